/*
 * Shows and edits sound and music settings for a ConfigActivity host, working on the activity's
 * pref object and handing it back when paused. bindViews copies pref values into switches and
 * key-value spinners, and the spinner, switch and click listeners write changes back into pref;
 * onItemSelected handles spinner picks and onClick handles preview, file-pick and help buttons.
 * Six sound slots each hold a type key and a URI: built-in keys map to bundled .ogg assets, while
 * "*SOUND0" means a user-chosen document whose URI onSoundPicked stores for the slot remembered in
 * selectSlot. Binding needs ca from onAttach and rootView from onCreateView, and it runs again on
 * every resume.
 */
package app.config

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.settings.SettingsCheckListener
import app.ui.DebugLog
import dialogs.DialogFactory
import app.ui.PairSpinnerAdapter as KeyValuePairAdapter
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.PrefInfo
import ui.screen.ScreenFactory
import util.MathStringUtils
import java.io.IOException

/**
 * Registered as the item listener for every spinner and the click listener for every button it
 * binds, so both callbacks dispatch on the view id.
 */
class ConfigSoundFragment : Fragment(), AdapterView.OnItemSelectedListener, View.OnClickListener {
    private val logTag = "ConfigFragment2b"
    /**
     * Working settings object. It is replaced with ca.pref in onCreate and reload, edited in place
     * by the handlers below, and handed to the activity in onPause.
     */
    private var pref: PrefInfo = PrefInfo()
    /**
     * Read-only access to the current pref reference for code holding this fragment.
     */
    val prefs get() = pref
    /**
     * Inflated layout. It stays null until onCreateView, and bindViews does nothing while it is
     * null.
     */
    private var rootView: View? = null
    /**
     * Reassigned for each of the six slot spinners, so after binding it is the adapter of slot 6.
     * All six come from the same array resource, so reading an item by position from it yields the
     * same key any slot's adapter would.
     */
    private var soundAdapter: KeyValuePairAdapter? = null
    /**
     * Host activity, set in onAttach. Because it is lateinit, any member that touches it before
     * attachment throws.
     */
    lateinit var ca: ConfigActivity
    private var musicModeAdapter: KeyValuePairAdapter? = null
    private var musicArrAdapter: KeyValuePairAdapter? = null
    private var soundOutAdapter: KeyValuePairAdapter? = null
    var musicSwitch: Switch? = null
    private var musicNextSwitch: Switch? = null
    private var musicSharpSwitch: Switch? = null
    private var soundSwitch: Switch? = null
    private var sd1TypeSpinner: Spinner? = null
    private var sd2TypeSpinner: Spinner? = null
    private var sd3TypeSpinner: Spinner? = null
    private var sd4TypeSpinner: Spinner? = null
    private var sd5TypeSpinner: Spinner? = null
    private var sd6TypeSpinner: Spinner? = null

    private var sd1UriView: TextView? = null
    private var sd2UriView: TextView? = null
    private var sd3UriView: TextView? = null
    private var sd4UriView: TextView? = null
    private var sd5UriView: TextView? = null
    private var sd6UriView: TextView? = null

    private var sd1SelectButton: Button? = null
    private var sd2SelectButton: Button? = null
    private var sd3SelectButton: Button? = null
    private var sd4SelectButton: Button? = null
    private var sd5SelectButton: Button? = null
    private var sd6SelectButton: Button? = null

    /**
     * Slot 1 to 6 whose select button was tapped last, or 0. onClick resets it on every click, and
     * onSoundPicked reads it to know where the picked URI goes.
     */
    private var selectSlot: Int = 0
    /**
     * Slot 1 to 6 whose play button is being handled in onClick, or 0 for none.
     */
    private var playSlot: Int = 0

    companion object{
        @JvmField
        val ZERO = DialogFactory(0, 0)
    }

    /**
     * Pushes the current pref values into every control and reattaches listeners. It is called
     * from onCreateView, onResume and reload, and can run repeatedly because each call only
     * reassigns the same listeners and selections.
     */
    fun bindViews(
        ca: ConfigActivity
    ) {
        // Before onCreateView there are no views, so binding is skipped.
        rootView ?: return

        soundSwitch = rootView!!.findViewById(R.id.pref_sound)
        soundSwitch?.isChecked = pref.pref_sound
        // Index 1 tells SettingsCheckListener which switch this is; unlike the music switch
        // listeners, it does not receive ca.
        val cls = SettingsCheckListener(this, 1)
        soundSwitch?.setOnCheckedChangeListener(cls)

        rootView!!.findViewById<Button>(R.id.pref_sd1_play)?.setOnClickListener(this)
        sd1SelectButton = rootView!!.findViewById<Button>(R.id.pref_sd1_sel)
        sd1SelectButton?.setOnClickListener(this)
        sd1TypeSpinner = rootView!!.findViewById(R.id.pref_sd1_type)
        // Selects the stored type key, for example "*KEY3", among the entries of
        // spinner_data_sd_type.
        soundAdapter = setupSpinner(
            ca,
            sd1TypeSpinner!!,
            R.array.spinner_data_sd_type,
            pref.pref_sd1_type
        )
        rootView!!.findViewById<Button>(R.id.pref_sd1_play)?.setOnClickListener(this)
        sd1UriView = rootView!!.findViewById<TextView>(R.id.pref_sd1_uri)
        sd1UriView?.text = ""
        // The label shows the stored URI only when the slot's type contains "*SOUND0". For a type
        // such as "*KEY1" it stays blank, so a URI from an earlier custom pick is not shown.
        if (pref.pref_sd1_type.indexOf("*SOUND0") != -1) {
            sd1UriView?.text = pref.pref_sd1_uri
        }

        rootView!!.findViewById<Button>(R.id.pref_sd2_play)?.setOnClickListener(this)
        sd2SelectButton = rootView!!.findViewById<Button>(R.id.pref_sd2_sel)
        sd2SelectButton?.setOnClickListener(this)
        sd2TypeSpinner = rootView!!.findViewById(R.id.pref_sd2_type)
        soundAdapter = setupSpinner(
            ca,
            sd2TypeSpinner!!,
            R.array.spinner_data_sd_type,
            pref.pref_sd2_type
        )
        rootView!!.findViewById<Button>(R.id.pref_sd2_play)?.setOnClickListener(this)
        sd2UriView = rootView!!.findViewById<TextView>(R.id.pref_sd2_uri)
        sd2UriView?.text = ""
        if (pref.pref_sd2_type.indexOf("*SOUND0") != -1) {
            sd2UriView?.text = pref.pref_sd2_uri
        }

        rootView!!.findViewById<Button>(R.id.pref_sd3_play)?.setOnClickListener(this)
        sd3SelectButton = rootView!!.findViewById<Button>(R.id.pref_sd3_sel)
        sd3SelectButton?.setOnClickListener(this)
        sd3TypeSpinner = rootView!!.findViewById(R.id.pref_sd3_type)
        soundAdapter = setupSpinner(
            ca,
            sd3TypeSpinner!!,
            R.array.spinner_data_sd_type,
            pref.pref_sd3_type
        )
        rootView!!.findViewById<Button>(R.id.pref_sd3_play)?.setOnClickListener(this)
        sd3UriView = rootView!!.findViewById<TextView>(R.id.pref_sd3_uri)
        sd3UriView?.text = ""
        if (pref.pref_sd3_type.indexOf("*SOUND0") != -1) {
            sd3UriView?.text = pref.pref_sd3_uri
        }

        rootView!!.findViewById<Button>(R.id.pref_sd4_play)?.setOnClickListener(this)
        sd4SelectButton = rootView!!.findViewById<Button>(R.id.pref_sd4_sel)
        sd4SelectButton?.setOnClickListener(this)
        sd4TypeSpinner = rootView!!.findViewById(R.id.pref_sd4_type)
        soundAdapter = setupSpinner(
            ca,
            sd4TypeSpinner!!,
            R.array.spinner_data_sd_type,
            pref.pref_sd4_type
        )
        rootView!!.findViewById<Button>(R.id.pref_sd4_play)?.setOnClickListener(this)
        sd4UriView = rootView!!.findViewById<TextView>(R.id.pref_sd4_uri)
        sd4UriView?.text = ""
        if (pref.pref_sd4_type.indexOf("*SOUND0") != -1) {
            sd4UriView?.text = pref.pref_sd4_uri
        }

        rootView!!.findViewById<Button>(R.id.pref_sd5_play)?.setOnClickListener(this)
        sd5SelectButton = rootView!!.findViewById<Button>(R.id.pref_sd5_sel)
        sd5SelectButton?.setOnClickListener(this)
        sd5TypeSpinner = rootView!!.findViewById(R.id.pref_sd5_type)
        soundAdapter = setupSpinner(
            ca,
            sd5TypeSpinner!!,
            R.array.spinner_data_sd_type,
            pref.pref_sd5_type
        )
        rootView!!.findViewById<Button>(R.id.pref_sd5_play)?.setOnClickListener(this)
        sd5UriView = rootView!!.findViewById<TextView>(R.id.pref_sd5_uri)
        sd5UriView?.text = ""
        if (pref.pref_sd5_type.indexOf("*SOUND0") != -1) {
            sd5UriView?.text = pref.pref_sd5_uri
        }

        rootView!!.findViewById<Button>(R.id.pref_sd6_play)?.setOnClickListener(this)
        sd6SelectButton = rootView!!.findViewById<Button>(R.id.pref_sd6_sel)
        sd6SelectButton?.setOnClickListener(this)
        sd6TypeSpinner = rootView!!.findViewById(R.id.pref_sd6_type)
        soundAdapter = setupSpinner(
            ca,
            sd6TypeSpinner!!,
            R.array.spinner_data_sd_type,
            pref.pref_sd6_type
        )
        rootView!!.findViewById<Button>(R.id.pref_sd6_play)?.setOnClickListener(this)
        sd6UriView = rootView!!.findViewById<TextView>(R.id.pref_sd6_uri)
        sd6UriView?.text = ""
        if (pref.pref_sd6_type.indexOf("*SOUND0") != -1) {
            sd6UriView?.text = pref.pref_sd6_uri
        }

        // All six URI labels and select buttons are hidden after being filled, whatever each
        // slot's type is.
        sd1UriView?.visibility = View.GONE
        sd2UriView?.visibility = View.GONE
        sd3UriView?.visibility = View.GONE
        sd4UriView?.visibility = View.GONE
        sd5UriView?.visibility = View.GONE
        sd6UriView?.visibility = View.GONE

        sd1SelectButton?.visibility = View.GONE
        sd2SelectButton?.visibility = View.GONE
        sd3SelectButton?.visibility = View.GONE
        sd4SelectButton?.visibility = View.GONE
        sd5SelectButton?.visibility = View.GONE
        sd6SelectButton?.visibility = View.GONE

        musicSwitch = rootView!!.findViewById(R.id.pref_music)
        musicSwitch?.isChecked = pref.pref_music
        // The third argument (0, 1 or 2) distinguishes the three music switches that share
        // PrefToggleListener2.
        musicSwitch?.setOnCheckedChangeListener(PrefToggleListener2(this, ca, 0))

        rootView!!.findViewById<Button>(R.id.pref_music_test)?.setOnClickListener(this)

        musicModeAdapter = setupSpinner(
            ca,
            rootView!!.findViewById(R.id.pref_music_mode),
            R.array.spinner_data_music_type,
            pref.pref_music_mode
        )
        musicArrAdapter = setupSpinner(
            ca,
            rootView!!.findViewById(R.id.pref_music_arr),
            R.array.spinner_data_music_arr,
            pref.pref_music_arr
        )

        musicNextSwitch = rootView!!.findViewById(R.id.pref_music_next)
        musicNextSwitch?.isChecked = pref.pref_music_next
        musicNextSwitch?.setOnCheckedChangeListener(PrefToggleListener2(this, ca, 1))

        musicSharpSwitch = rootView!!.findViewById(R.id.pref_music_sharp)
        musicSharpSwitch?.isChecked = pref.pref_music_sharp
        musicSharpSwitch?.setOnCheckedChangeListener(PrefToggleListener2(this, ca, 2))

        // pref_soundout is stored as an Int while spinner keys are strings, so it is converted for
        // the lookup. onItemSelected converts the chosen key back with toInt.
        soundOutAdapter = setupSpinner(
            ca,
            rootView!!.findViewById(R.id.pref_soundout),
            R.array.soundout_items,
            pref.pref_soundout.toString()
        )

        rootView!!.findViewById<Button>(R.id.help_button_01)?.setOnClickListener(this)
    }

    /**
     * Applies a URI chosen through the document picker to the slot in selectSlot: it stores the
     * URI, forces the slot type to "*SOUND0", shows the URI and moves the type spinner to that
     * entry. With selectSlot 0 or outside 1 to 6 nothing changes, for example when another button
     * was clicked after the picker was launched.
     */
    fun onSoundPicked(uri: Uri) {
        when (selectSlot) {
            1 -> {
                pref.pref_sd1_uri = uri.toString()
                pref.pref_sd1_type = "*SOUND0"
                sd1UriView?.setText(uri.toString())
                // Going through selectSpinnerItem keeps onItemSelected from running during the
                // call and overwriting the type just set.
                selectSpinnerItem(sd1TypeSpinner!!, pref.pref_sd1_type)
            }

            2 -> {
                pref.pref_sd2_uri = uri.toString()
                pref.pref_sd2_type = "*SOUND0"
                sd2UriView?.setText(pref.pref_sd2_uri)
                selectSpinnerItem(sd2TypeSpinner!!, pref.pref_sd2_type)
            }

            3 -> {
                pref.pref_sd3_uri = uri.toString()
                pref.pref_sd3_type = "*SOUND0"
                sd3UriView!!.setText(pref.pref_sd3_uri)
                selectSpinnerItem(sd3TypeSpinner!!, pref.pref_sd3_type)
            }

            4 -> {
                pref.pref_sd4_uri = uri.toString()
                pref.pref_sd4_type = "*SOUND0"
                sd4UriView!!.setText(pref.pref_sd4_uri)
                selectSpinnerItem(sd4TypeSpinner!!, pref.pref_sd4_type)
            }

            5 -> {
                pref.pref_sd5_uri = uri.toString()
                pref.pref_sd5_type = "*SOUND0"
                sd5UriView!!.setText(pref.pref_sd5_uri)
                selectSpinnerItem(sd5TypeSpinner!!, pref.pref_sd5_type)
            }

            6 -> {
                pref.pref_sd6_uri = uri.toString()
                pref.pref_sd6_type = "*SOUND0"
                sd6UriView!!.setText(pref.pref_sd6_uri)
                selectSpinnerItem(sd6TypeSpinner!!, pref.pref_sd6_type)
            }

            else -> {
            }
        }
    }

    /**
     * Selects the entry whose key equals item without reporting it through this fragment's
     * listener. The spinner must already hold a KeyValuePairAdapter from setupSpinner, or the cast
     * fails.
     */
    fun selectSpinnerItem(
        spinner: Spinner,
        item: String
    ) {
        // Detaching first means the programmatic selection is not seen by onItemSelected during
        // the call; the listener is restored afterwards.
        spinner.onItemSelectedListener = null
        val adapter = (spinner.adapter as KeyValuePairAdapter)
        val index = adapter.indexOfKey(item)
        // Passing false turns off the selection animation.
        spinner.setSelection(index, false)
        spinner.onItemSelectedListener = this
    }

    /**
     * Builds a KeyValuePairAdapter from a typed array of string-array resources, installs it on
     * the spinner, selects defaultValue's key and only then attaches this fragment as listener.
     * Each entry of the typed array names a string array whose item 0 is the key and item 1 the
     * label; for example, a sub-array {"*KEY1", label} becomes Pair("*KEY1", label). Entries that
     * do not resolve to a resource id (-1) are skipped.
     */
    fun setupSpinner(
        context: Context,
        spinner: Spinner,
        resourceId: Int,
        defaultValue: String
    ): KeyValuePairAdapter {
        val res = context.resources
        spinner.onItemSelectedListener = null

        val items = arrayListOf<Pair<String, String>>()
        // obtainTypedArray must be paired with recycle once the ids are read, which happens right
        // after the loop.
        val ta = context.resources.obtainTypedArray(resourceId)
        for (i in 0 until ta.length()) {
            val id = ta.getResourceId(i, -1)
            if (id != -1) {
                // A sub-array with fewer than two items throws ArrayIndexOutOfBoundsException
                // here.
                val pair = res.getStringArray(id)   // key, label
                items.add(Pair(pair[0], pair[1]))
            }
        }
        ta.recycle()
        val adapter = KeyValuePairAdapter(context, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        // The stored preference key picks the initial row, so the spinner reflects pref rather
        // than simply showing the first entry.
        val index = adapter.indexOfKey(defaultValue)
        spinner.setSelection(index, false)
        spinner.onItemSelectedListener = this
        return adapter
    }


    /**
     * Re-reads the activity's pref and rebinds every control, so the views show whatever ca.pref
     * now holds.
     */
    fun reload() {
        val isDebugLog = DebugLog.isDebug()
        if (isDebugLog) {
            Log.e(logTag, ": UpdateFragment in")
        }
        this.pref = ca.pref
        bindViews(ca)
        if (DebugLog.isDebug()) {
            Log.e(logTag, ": UpdateFragment out")
        }
    }

    /**
     * Plays a bundled asset once through a new MediaPlayer. strName is a path relative to the
     * assets root, such as "sounds/key1.ogg".
     */
    fun playAssetSound(strName: String) {
        try {
            val ctx = this@ConfigSoundFragment.context
            // openFd throws an IOException for an asset that cannot be opened, which the catch
            // below logs. A null context throws a NullPointerException instead, which is not
            // caught.
            val afd = ctx?.assets!!.openFd(strName)!!

            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            // The descriptor can be closed as soon as setDataSource returns.
            afd.close()
            // Asset playback passes 2 to PlaybackCompletionListener; URI playback in onClick
            // passes 1.
            mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(2))
            // prepare() is synchronous, so start() can follow directly.
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: IOException) {
            if (DebugLog.isDebug()) {
                Log.e(logTag, ": playAssetSound " + e.toString())
            }
        }
    }

    /**
     * The host must be a ConfigActivity; any other host makes the cast throw ClassCastException.
     * ca is needed by onCreate, which runs after attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ca = context as ConfigActivity
    }

    /**
     * Dispatches on the clicked view id. At most one branch sets selectSlot or playSlot, and the
     * two blocks at the end act on those, so one click does a file pick, a preview, the music test
     * or the help dialog. For example, tapping pref_sd3_play sets playSlot to 3 and name to
     * pref_sd3_type; if that type is "*BEEP2", sounds/beep2.ogg is played.
     */
    override fun onClick(view: View?) {
        if (view == null) return

        // Both slots are reset on every click, so a pick or play from an earlier click is never
        // repeated.
        playSlot = 0
        selectSlot = 0
        var name = ""
        var uri = ""
        if (view.id == R.id.pref_music_test) {
            // Only modes "*01", "*02" and "*03" have a test sound; any other mode plays nothing.
            when (pref.pref_music_mode) {
                "*01" -> {
                    playAssetSound("sounds/vl1_pia_m1.ogg")
                }

                "*02" -> {
                    playAssetSound("sounds/vl1_fan_m1.ogg")
                }

                "*03" -> {
                    playAssetSound("sounds/vl1_flu_m1.ogg")
                }
            }
        } else if (view.id == R.id.pref_sd1_sel) {
            selectSlot = 1
            name = pref.pref_sd1_type
            uri = pref.pref_sd1_uri
        } else if (view.id == R.id.pref_sd2_sel) {
            selectSlot = 2
            name = pref.pref_sd2_type
            uri = pref.pref_sd2_uri
        } else if (view.id == R.id.pref_sd3_sel) {
            selectSlot = 3
            name = pref.pref_sd3_type
            uri = pref.pref_sd3_uri
        } else if (view.id == R.id.pref_sd4_sel) {
            selectSlot = 4
            name = pref.pref_sd4_type
            uri = pref.pref_sd4_uri
        } else if (view.id == R.id.pref_sd5_sel) {
            selectSlot = 5
            name = pref.pref_sd5_type
            uri = pref.pref_sd5_uri
        } else if (view.id == R.id.pref_sd6_sel) {
            selectSlot = 6
            name = pref.pref_sd6_type
            uri = pref.pref_sd6_uri



        } else if (view.id == R.id.pref_sd1_play) {
            playSlot = 1
            name = pref.pref_sd1_type
            uri = pref.pref_sd1_uri
        } else if (view.id == R.id.pref_sd2_play) {
            playSlot = 2
            name = pref.pref_sd2_type
            uri = pref.pref_sd2_uri
        } else if (view.id == R.id.pref_sd3_play) {
            playSlot = 3
            name = pref.pref_sd3_type
            uri = pref.pref_sd3_uri
        } else if (view.id == R.id.pref_sd4_play) {
            playSlot = 4
            name = pref.pref_sd4_type
            uri = pref.pref_sd4_uri
        } else if (view.id == R.id.pref_sd5_play) {
            playSlot = 5
            name = pref.pref_sd5_type
            uri = pref.pref_sd5_uri
        } else if (view.id == R.id.pref_sd6_play) {
            playSlot = 6
            name = pref.pref_sd6_type
            uri = pref.pref_sd6_uri
        } else if (view.id == R.id.help_button_01) {
            val instance = ScreenFactory
            // The help button shows the dialog ScreenFactory builds for number 14, using the
            // activity's supportFragmentManager.
            val dialog = instance.createErrorDialog(ca, 14)
            val fm = this@ConfigSoundFragment.activity?.supportFragmentManager
            dialog.show(fm!!, "")
        }

        // SD選択
        if (selectSlot != 0) {

            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to audio documents
            // that can be opened as streams. URIs from this action can be given a persistable
            // permission, which the play branch requests.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "audio/*"
            }

            val i = Intent.createChooser(intent, "Select Sound")

            // The result arrives through the activity's launcher. selectSlot keeps its slot until
            // then so onSoundPicked knows where to put the URI.
            ca.bgPickLauncher.launch(i)
        }

        // サウンド再生
        if (playSlot != 0) {
            // "*SOUND0" plays the stored document URI; every other type is looked up among the
            // bundled assets below.
            if (name == "*SOUND0") {
                // When trimIsEqual finds the stored URI equal to an empty string, for example
                // because nothing has been picked yet, playback is skipped.
                if (!MathStringUtils.trimIsEqual(uri, "")) {
                    val ppp = Uri.parse(uri)
                    // Only read access is persisted here. A refused grant is logged and playback is
                    // still attempted.
                    try {
                        ca.contentResolver.takePersistableUriPermission(
                            ppp,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    } catch (e: SecurityException) {
                        if (DebugLog.isDebug()) {
                            Log.e(logTag, ": persistUriPermission " + e.toString())
                        }
                    }

                    // mp is declared outside the try so the catch can release a player that failed
                    // in setDataSource or prepare.
                    var mp: MediaPlayer? = null
                    try {
                        mp = MediaPlayer()
                        // context!! throws if the fragment is detached when the click arrives.
                        mp.setDataSource(this@ConfigSoundFragment.context!!, ppp)
                        mp.setOnCompletionListener(PlaybackCompletionListener(1))
                        mp.prepare()
                        mp.start()
                    } catch (e: IOException) {
                        mp?.release()
                        if (DebugLog.isDebug()) {
                            Log.e(logTag, ": playUriSound " + e.toString())
                        }
                    }
                }
            } else {
                // Type keys map one-to-one to asset file names. A key not listed here, including
                // an empty type, plays nothing.
                when (name) {
                    "*KEY1" -> {
                        playAssetSound("sounds/key1.ogg")
                    }

                    "*KEY2" -> {
                        playAssetSound("sounds/key2.ogg")
                    }

                    "*KEY3" -> {
                        playAssetSound("sounds/key3.ogg")
                    }

                    "*KEY4" -> {
                        playAssetSound("sounds/key4.ogg")
                    }

                    "*KEY5" -> {
                        playAssetSound("sounds/key5.ogg")
                    }

                    "*KEY6" -> {
                        playAssetSound("sounds/key6.ogg")
                    }

                    "*KEY7" -> {
                        playAssetSound("sounds/key7.ogg")
                    }

                    "*KEY8" -> {
                        playAssetSound("sounds/key8.ogg")
                    }

                    "*ERROR1" -> {
                        playAssetSound("sounds/error1.ogg")
                    }

                    "*ERROR2" -> {
                        playAssetSound("sounds/error2.ogg")
                    }

                    "*ERROR3" -> {
                        playAssetSound("sounds/error3.ogg")
                    }

                    "*ERROR4" -> {
                        playAssetSound("sounds/error4.ogg")
                    }

                    "*BEEP1" -> {
                        playAssetSound("sounds/beep1.ogg")
                    }

                    "*BEEP2" -> {
                        playAssetSound("sounds/beep2.ogg")
                    }

                    "*BEEP3" -> {
                        playAssetSound("sounds/beep3.ogg")
                    }

                    "*BEEP4" -> {
                        playAssetSound("sounds/beep4.ogg")
                    }

                    "*BEEP5" -> {
                        playAssetSound("sounds/beep5.ogg")
                    }

                    "*BEEP6" -> {
                        playAssetSound("sounds/beep6.ogg")
                    }

                    "*BELL1" -> {
                        playAssetSound("sounds/bell1.ogg")
                    }

                    "*BELL2" -> {
                        playAssetSound("sounds/bell2.ogg")
                    }

                    "*BELL3" -> {
                        playAssetSound("sounds/bell3.ogg")
                    }

                    "*BELL4" -> {
                        playAssetSound("sounds/bell4.ogg")
                    }
                }
            }
        }
    }

    /**
     * ca is already set by onAttach, so pref can be taken from the activity here. The views are
     * not bound yet because onCreateView has not run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val isDebugLog = DebugLog.isDebug()
        if (isDebugLog) {
            Log.e(logTag, ": onCreate")
        }
        super.onCreate(savedInstanceState)
        pref = ca.pref
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching to container, because the fragment manager adds
        // it itself.
        val view = inflater.inflate(R.layout.configlayout2b, container, false)
        rootView = view

        // Binding here needs pref, which onCreate has already set.
        bindViews(ca)

        if (DebugLog.isDebug()) {
            Log.e(
                logTag,
                ": onCreateView out"
            )
        }

        return view
    }

    override fun onDestroy() {
        val isDebugLog = DebugLog.isDebug()
        if (isDebugLog) {
            Log.e(logTag, ": onDestroy [7]x")
        }
        // Clears entry 7 of the activity's pager adapter; pagerAdapter!! throws if the activity
        // has none by then.
        val adapter = ca.pagerAdapter!!
        adapter.clearFragment(7)
        super.onDestroy()
    }

    /**
     * Copies the key of the chosen row into the pref field that matches the spinner's id. Sound
     * slot spinners are read through soundAdapter. Sound output keys are parsed as Int: a chosen
     * key "2" stores 2, a missing item stores 0, and a non-numeric key throws
     * NumberFormatException.
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (parent == null) return

        val selectedPosition = parent.selectedItemPosition
        if (parent.id == R.id.pref_soundout) {
            val s = soundOutAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            pref.pref_soundout = s?.first?.toInt() ?: 0
        }

        if (parent.id == R.id.pref_sd1_type) {
            val s = soundAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            pref.pref_sd1_type = s?.first ?: ""
        }

        if (parent.id == R.id.pref_sd2_type) {
            val s = soundAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            pref.pref_sd2_type = s?.first ?: ""
        }

        if (parent.id == R.id.pref_sd3_type) {
            val s = soundAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            pref.pref_sd3_type = s?.first ?: ""
        }

        if (parent.id == R.id.pref_sd4_type) {
            val s = soundAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            pref.pref_sd4_type = s?.first ?: ""
        }

        if (parent.id == R.id.pref_sd5_type) {
            val s = soundAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            pref.pref_sd5_type = s?.first ?: ""
        }

        if (parent.id == R.id.pref_sd6_type) {
            val s =
                soundAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            pref.pref_sd6_type = s?.first ?: ""
        }

        // Music mode and arrangement mark the activity's selected set dirty only when the key
        // actually changes. With "*01" stored, choosing "*02" marks it dirty, while choosing "*01"
        // again does not.
        if (parent.id == R.id.pref_music_mode) {
            val s =
                musicModeAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            if (pref.pref_music_mode != s?.first!!) {
                ConfigActivity.markSelectedSetDirty(ca);
            }
            pref.pref_music_mode = s?.first ?: ""
        }

        if (parent.id == R.id.pref_music_arr) {
            val s =
                musicArrAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            if (pref.pref_music_arr != s?.first!!) {
                ConfigActivity.markSelectedSetDirty(ca);
            }
            pref.pref_music_arr = s?.first ?: ""
        }
    }

    /**
     * There is nothing to clear here; pref keeps its last value when a spinner loses its
     * selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onPause() {
        val isDebugLog = DebugLog.isDebug()
        if (isDebugLog) {
            Log.e(logTag, ": onPause")
        }
        // Hands the edited pref back to the activity before the fragment pauses, so every change
        // made on this page reaches the activity each time the page is left.
        ca.setSelectpref(pref)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (DebugLog.isDebug()) {
            Log.e(logTag, ": onResume")
        }
        // Rebinding on every resume makes the controls show pref's current values again.
        bindViews(ca)
    }
}
