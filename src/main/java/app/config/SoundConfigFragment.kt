/*
 * Backs a settings page with a seek bar for an automatic wait time in milliseconds and two sound
 * slots, numbered 7 and 8, each chosen from a spinner of keys and playable as a preview. The host
 * ConfigActivity is captured in onAttach, and its pref object is loaded in onCreate. setupViews
 * then copies those values into the inflated layout from onCreateView, onResume and reloadPrefs.
 * Edits from the seek bar, the spinners and the reset button are written straight back into prefs.
 * Button clicks either launch a document picker through the activity or play the chosen sound from
 * an asset or a content URI with MediaPlayer, and onSoundPicked applies a picked URI to the slot
 * recorded by the last click.
 */
package app.config

import logging.LogBuilder as LogHelper
import dialogs.DialogFactory
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.emoji2.text.DebugLogger
import androidx.fragment.app.Fragment

import app.ui.DebugLog
import app.ui.PairSpinnerAdapter

import java.io.IOException

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.PrefInfo

import shared.SharedCallbacks
import ui.screen.ScreenFactory
import util.MathStringUtils

import kotlin.concurrent.thread

class SoundConfigFragment : Fragment(), AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener,
    View.OnClickListener {

    /**
     * Set in onAttach by casting the host context, so the fragment must be attached to a
     * ConfigActivity; onCreate and the later callbacks read it.
     */
    lateinit var configActivity: ConfigActivity
    /**
     * Null until onCreateView inflates the layout; setupViews does nothing while it is null.
     */
    private var rootView: View? = null
    private val logTag = "ConfigFragment5"
    /**
     * Holds the adapter returned by the most recent initSoundSpinner call; onItemSelected looks up
     * the selected pair through it.
     */
    private var soundAdapter: PairSpinnerAdapter? = null

    /**
     * Slot number (7 or 8) of the select button clicked last; onSoundPicked uses it to choose the
     * slot that receives the URI. onClick resets it to 0 on every click, so a click on any other
     * control clears it.
     */
    private var selectSlot = 0
    /**
     * Slot number (7 or 8) of the play button in the current onClick; 0 means no preview is
     * requested.
     */
    private var playSlot = 0

    private var chkWaitCaption: TextView? = null
    private var chkWaitBar: SeekBar? = null

    private var sd7TypeSpinner: Spinner? = null
    private var sd7UriView: TextView? = null
    private var sd7SelButton: Button? = null
    private var sd8TypeSpinner: Spinner? = null
    private var sd8UriView: TextView? = null
    private var sd8SelButton: Button? = null

    /* 多数の初期Preference */
    private var prefs: PrefInfo = PrefInfo()

    companion object { @JvmField val defaults = DialogFactory(7, 0) }

    /***********************************************************/

    fun setupViews(activity: ConfigActivity) {
        val resource = activity.resources
        rootView?.let {

            // Maps the wait in ms to seek bar steps of 200 ms starting at 200 ms: 1000 ms gives
            // (1000 - 200) / 200 = 4. Values between steps truncate, e.g. 500 ms gives 1.5 and the
            // bar shows 1, while prefs keeps 500 until the user moves the bar.
            var iValue = (prefs.nAutoRevWait.toDouble() - 200.0) / 200.0
            chkWaitBar = it.findViewById(R.id.pref_chkwait)
            if (null != chkWaitBar) chkWaitBar!!.progress = iValue.toInt()
            if (null != chkWaitBar) chkWaitBar!!.setOnSeekBarChangeListener(this)

            chkWaitCaption = it.findViewById(R.id.pref_chkwait_caption)
            // The caption repeats the current wait, formatted by DebugLog.formatNumber, in
            // parentheses after the label.
            if (null != chkWaitCaption) chkWaitCaption!!.text = activity.getString(R.string.pref_chkwait) + " (" + DebugLog.formatNumber(prefs.nAutoRevWait.toInt()) + "ms)"

            val btnMemRec: Button? = it.findViewById(R.id.btn_chkwait_reset)
            if (null != btnMemRec) {
                btnMemRec.setOnClickListener(this)
            }

            val btnSd7Play: Button? = it.findViewById(R.id.pref_sd7_play)
            if (null != btnSd7Play) {
                btnSd7Play.setOnClickListener(this)
            }

            sd7SelButton = it.findViewById(R.id.pref_sd7_sel)
            if (null != sd7SelButton) {
                sd7SelButton!!.setOnClickListener(this)
            }

            sd7TypeSpinner = it.findViewById(R.id.pref_sd7_type)
            // The spinner must exist in the layout, since it is dereferenced with !!; its
            // selection starts at the stored type key.
            soundAdapter = initSoundSpinner(activity, sd7TypeSpinner!!, R.array.spinner_data_sd_type, prefs.pref_sd7_type)

            val buttonL: Button? = it.findViewById(R.id.pref_sd7_play)
            if (null != buttonL) buttonL.setOnClickListener(this)
            sd7UriView = it.findViewById(R.id.pref_sd7_uri)
            if (null != sd7UriView) sd7UriView!!.text = ""
            // The stored URI is shown only when the type key contains *SOUND0, the key under which
            // onClick plays a URI; for asset keys the view stays empty.
            if (-1 != prefs.pref_sd7_type.indexOf("*SOUND0")) {
                if (null != sd7UriView) sd7UriView!!.text = prefs.pref_sd7_uri
            }

            val btnSd8Play: Button? = it.findViewById(R.id.pref_sd8_play)
            if (null != btnSd8Play) btnSd8Play.setOnClickListener(this)
            sd8SelButton = it.findViewById(R.id.pref_sd8_sel)
            if (null != sd8SelButton) sd8SelButton!!.setOnClickListener(this)
            sd8TypeSpinner = it.findViewById(R.id.pref_sd8_type)
            soundAdapter = initSoundSpinner(activity, sd8TypeSpinner!!, R.array.spinner_data_sd_type, prefs.pref_sd8_type)

            val buttonR: Button? = it.findViewById(R.id.pref_sd8_play)
            if (null != buttonR) buttonR.setOnClickListener(this)
            sd8UriView = it.findViewById(R.id.pref_sd8_uri)
            if (null != sd8UriView) sd8UriView!!.text = ""
            if (-1 != prefs.pref_sd8_type.indexOf("*SOUND0")) {
                if (null != sd8UriView) sd8UriView!!.text = prefs.pref_sd8_uri
            }

            // URI表示とファイル選択ボタンは非表示にする
            if (null != sd7UriView) sd7UriView!!.visibility = View.GONE
            if (null != sd8UriView) sd8UriView!!.visibility = View.GONE
            if (null != sd7SelButton) sd7SelButton!!.visibility = View.GONE
            if (null != sd8SelButton) sd8SelButton!!.visibility = View.GONE

            // Both help buttons route to onClick, which shows a dialog built by ScreenFactory for
            // each.
            val help01: Button? = it.findViewById(R.id.help_button_01)
            if (null != help01) help01.setOnClickListener(this)

            val help02: Button? = it.findViewById(R.id.help_button_02)
            if (null != help02) help02.setOnClickListener(this)
        }
    }

    // ファイル選択の結果を反映する
    fun onSoundPicked(uri: Uri) {
        // Only slots 7 and 8 are handled; with selectSlot at 0 the picked URI is dropped. The
        // slot's type is forced to *SOUND0 so that its play button reads the new URI, and the
        // spinner is moved to that key through selectSpinnerItem.
        when (selectSlot) {
            7 -> {
                prefs.pref_sd7_uri = uri.toString()
                prefs.pref_sd7_type = "*SOUND0"
                sd7UriView!!.text = prefs.pref_sd7_uri
                selectSpinnerItem(sd7TypeSpinner!!, prefs.pref_sd7_type)
            }
            8 -> {
                prefs.pref_sd8_uri = uri.toString()
                prefs.pref_sd8_type = "*SOUND0"
                sd8UriView!!.text = prefs.pref_sd8_uri
                selectSpinnerItem(sd8TypeSpinner!!, prefs.pref_sd8_type)
            }
        }
    }

    // PairSpinnerAdapter型のSpinner用
    fun selectSpinnerItem(spinner: Spinner, key: String) {
        // The listener is removed while the selection is set and restored to this fragment
        // afterwards. The spinner's adapter must be a PairSpinnerAdapter or the cast throws;
        // indexOfKey turns the key into a position.
        spinner.onItemSelectedListener = null
        val adapter = spinner.adapter as PairSpinnerAdapter
        spinner.setSelection(adapter.indexOfKey(key), false)
        spinner.onItemSelectedListener = this
    }

    // サウンドリストはデータからリストを動的に生成
    fun initSoundSpinner(
        context: Context,
        spinner: Spinner,
        arrayResId: Int,
        defaultKey: String
    ): PairSpinnerAdapter? {
        val resource = context.resources
        spinner.onItemSelectedListener = null

        // Each entry of the typed array names another string array; elements 0 and 1 of that array
        // become one Pair, so every referenced array needs at least two items. Entries whose id
        // cannot be read come back as -1 and are skipped. An empty array gives last = -1, the loop
        // runs zero times and the spinner gets no items.
        val items = ArrayList<Pair<String, String>>()
        val array = context.resources.obtainTypedArray(arrayResId)
        val last = array.length() - 1
        for (i in 0..last) {
            val resId = array.getResourceId(i, -1)
            if (-1 == resId) continue
            val params = resource.getStringArray(resId)
            items.add(Pair(params[0], params[1]))
        }
        // A TypedArray must be recycled once read; the resource ids already taken from it stay
        // usable.
        array.recycle()

        val adapter = PairSpinnerAdapter(context, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        // Selects the entry whose key equals defaultKey without animation, before the listener is
        // attached again.
        spinner.setSelection(adapter.indexOfKey(defaultKey), false)
        spinner.onItemSelectedListener = this

        return adapter
    }

    // --- Preferenceを再読込する ---
    fun reloadPrefs() {
        // Replaces prefs with the activity's current pref object and refills all controls from it;
        // it needs configActivity, so it can only run after onAttach.
        if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": UpdateFragment in")

        prefs = configActivity.pref
        setupViews(configActivity)

        if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": UpdateFragment out")
    }

    // 試聴でアセット音源を再生
    fun playAssetSound(path: String) {
        try {
            // openFd gives a descriptor into the packaged asset plus an offset and a length, so
            // all three are passed to setDataSource. The descriptor is closed right after, since
            // MediaPlayer no longer needs it once setDataSource returns.
            val afd = context?.assets?.openFd(path) as AssetFileDescriptor
            val mp = MediaPlayer().apply {
                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                afd.close()
                // prepare() is synchronous, so start() follows once the data is ready. Only
                // IOException is caught and logged, and the player is not kept in a field.
                setOnCompletionListener(PlaybackCompletionListener(3))
                prepare()
                start()
            }
        } catch (e: IOException) {
            if (DebugLog.isEnabled())
                LogHelper.logConcat(StringBuilder(), logTag, ": playAssetSound ", e.toString())
        }
    }

    /*************************************************************/
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captures the host before onCreate runs, which reads configActivity.pref.
        configActivity = context as ConfigActivity
    }

    /***********************************************************/
    override fun onClick(v: View?) {
        // 外部から参照するフラグのリセット
        var sdPref: String = ""
        var sdPath: String = ""
        // Both slot markers are cleared before the view is checked, so each click starts with no
        // selection and no playback pending.
        selectSlot = 0
        playSlot = 0
        if (v == null) return

        // Reset sets the wait to 1000 ms and moves the bar to (1000 - 200) / 200 = 4.
        // onProgressChanged ignores this programmatic change because fromUser is false.
        if (v.id == R.id.btn_chkwait_reset) {  //待ち時間の設定を初期化
            prefs.nAutoRevWait = 1000
            var iValue = (prefs.nAutoRevWait.toDouble() - 200.0) / 200.0
            if (null != chkWaitBar) chkWaitBar!!.progress = iValue.toInt()
            if (null != chkWaitCaption) chkWaitCaption!!.text = configActivity.getString(R.string.pref_chkwait) + " (" + DebugLog.formatNumber(prefs.nAutoRevWait.toInt()) + "ms)"
        } else if (v.id == R.id.help_button_01) {
            // The dialog is shown on the host's fragment manager, which is taken with !!, so the
            // fragment must still be attached.
            ScreenFactory.createErrorDialog(configActivity, 3).show(activity?.supportFragmentManager!!, "")
        } else if (v.id == R.id.help_button_02) {
            ScreenFactory.createErrorDialog(configActivity, 4).show(activity?.supportFragmentManager!!, "")
        } else if (v.id == R.id.pref_sd7_play) {  //設定１の再生ボタン
            sdPref = prefs.pref_sd7_type
            sdPath = prefs.pref_sd7_uri
            playSlot = 7
        } else if (v.id == R.id.pref_sd8_play) {  //設定２の再生ボタン
            sdPref = prefs.pref_sd8_type
            sdPath = prefs.pref_sd8_uri
            playSlot = 8
        } else if (v.id == R.id.pref_sd7_sel) {  //設定１の選択ボタン
            sdPref = prefs.pref_sd7_type
            sdPath = prefs.pref_sd7_uri
            selectSlot = 7
        } else if (v.id == R.id.pref_sd8_sel) {  //設定２の選択ボタン
            sdPref = prefs.pref_sd8_type
            sdPath = prefs.pref_sd8_uri
            selectSlot = 8
        }

        // A select click opens the system document picker, limited to audio and wrapped in a
        // chooser, through the activity's bgPickLauncher, and then ends the click without
        // playback.
        if (0 != selectSlot) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "audio/*"
            configActivity.bgPickLauncher.launch(Intent.createChooser(intent, "Select Sound"))
            return
        }

        //試聴処理
        if (0 != playSlot) {
            // *SOUND0 means the slot plays its stored content URI; any other key is looked up as a
            // packaged asset. A path that trims to empty ends the click without playing.
            if (sdPref == "*SOUND0") {    //サウンドファイルの再生
                if (MathStringUtils.isTrimmedEqual(sdPath, "")) return

                // Turns the string saved by onSoundPicked back into a Uri.
                val uri = Uri.parse(sdPath)    //URIのファイルを再生する
                // Only read access is persisted here. A refused grant is logged and playback is
                // still attempted.
                try {
                    configActivity.contentResolver.takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: SecurityException) {
                    if (DebugLog.isEnabled())
                        LogHelper.logConcat(StringBuilder(), logTag, ": persistUriPermission ", e.toString())
                }
                // If loading fails, the catch releases the player. If it succeeds, the player
                // keeps playing with a PlaybackCompletionListener attached.
                val mp = MediaPlayer()
                try {
                    mp.apply {
                        setDataSource(context!!, uri)
                        setOnCompletionListener(PlaybackCompletionListener(4))
                        prepare()
                        start()
                    }
                } catch (e: IOException) {
                    mp.release()
                    if (DebugLog.isEnabled())
                        LogHelper.logConcat(StringBuilder(), logTag, ": playUriSound ", e.toString())
                }

            } else {    //アセット音源の再生
                // Each asset key maps to an .ogg file under sounds/ in the assets; a key not
                // listed here plays nothing.
                when (sdPref) {
                    "*KEY1" -> playAssetSound("sounds/key1.ogg")
                    "*KEY2" -> playAssetSound("sounds/key2.ogg")
                    "*KEY3" -> playAssetSound("sounds/key3.ogg")
                    "*KEY4" -> playAssetSound("sounds/key4.ogg")
                    "*KEY5" -> playAssetSound("sounds/key5.ogg")
                    "*KEY6" -> playAssetSound("sounds/key6.ogg")
                    "*KEY7" -> playAssetSound("sounds/key7.ogg")
                    "*KEY8" -> playAssetSound("sounds/key8.ogg")

                    "*ERROR1" -> playAssetSound("sounds/error1.ogg")
                    "*ERROR2" -> playAssetSound("sounds/error2.ogg")
                    "*ERROR3" -> playAssetSound("sounds/error3.ogg")
                    "*ERROR4" -> playAssetSound("sounds/error4.ogg")

                    "*BEEP1" -> playAssetSound("sounds/beep1.ogg")
                    "*BEEP2" -> playAssetSound("sounds/beep2.ogg")
                    "*BEEP3" -> playAssetSound("sounds/beep3.ogg")
                    "*BEEP4" -> playAssetSound("sounds/beep4.ogg")
                    "*BEEP5" -> playAssetSound("sounds/beep5.ogg")
                    "*BEEP6" -> playAssetSound("sounds/beep6.ogg")

                    "*BELL1" -> playAssetSound("sounds/bell1.ogg")
                    "*BELL2" -> playAssetSound("sounds/bell2.ogg")
                    "*BELL3" -> playAssetSound("sounds/bell3.ogg")
                    "*BELL4" -> playAssetSound("sounds/bell4.ogg")
                }
            }
        }
    }
    /***********************************************************/
    /** onCreate  */
    /***********************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {

        if (DebugLog.isEnabled()) MathStringUtils.logJoined(StringBuilder(), logTag, ": onCreate")

        super.onCreate(savedInstanceState)

        // Runs after onAttach, so configActivity is already set; the controls are not filled until
        // onCreateView calls setupViews.
        prefs = configActivity.pref  // prefsに初期Preferencesを読み込む
    }

    /** onCreateView  */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, because a fragment returns its view
        // unattached.
        rootView = inflater.inflate(R.layout.configlayout5, container, false)

        setupViews(configActivity)

        if (DebugLog.isEnabled()) MathStringUtils.logJoined(StringBuilder(), logTag, ": onCreateView out")

        return rootView
    }

    /** onDestroy  */
    override fun onDestroy() {
        if (DebugLog.isEnabled()) MathStringUtils.logJoined(StringBuilder(), logTag, ": onDestroy [6]x")

        // Tells the activity's pager adapter to clear its stored fragment entry before this
        // fragment is destroyed; pagerAdapter must be non-null here.
        val adapter: PagerAdapter? = (configActivity.pagerAdapter)
        adapter!!.clearFragment(6)

        super.onDestroy()
    }

    /** onResume  */
    override fun onResume() {
        super.onResume()

        if (DebugLog.isEnabled()) MathStringUtils.logJoined(StringBuilder(), logTag, ": onResume")

        // Refills the controls each time the page resumes, so the views match the current prefs
        // again.
        setupViews(configActivity)
    }

    /** onPause */
    override fun onPause() {
        if (DebugLog.isEnabled()) MathStringUtils.logJoined(StringBuilder(), logTag, ": onPause")
        // SharedCallbacks.pauseTask runs on a new background thread, so onPause does not wait for
        // it to finish.
        thread(block = SharedCallbacks.pauseTask)

        super.onPause()
    }

    /** onItemSelected  */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Writes the key (first of the pair) of the chosen entry into the slot that matches the
        // spinner's id. A missing item stores an empty key, for which the play button finds no
        // matching sound.
        if (parent == null) return
        val selectedItemPosition = parent.selectedItemPosition

        if (parent.id == R.id.pref_sd7_type) {              //設定１のリスト選択
            val item = soundAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            prefs.pref_sd7_type = item?.first ?: ""
        }
        if (parent.id == R.id.pref_sd8_type) {              //設定２のリスト選択
            val item = soundAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            prefs.pref_sd8_type = item?.first ?: ""
        }

    }

    /*********************************************************/
    /** onNothingSelected  */
    override fun onNothingSelected(arg0: AdapterView<*>?) {}


    /*********************************************************/
    /** onProgressChanged  */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val iValue: Int
        // Only user drags change the wait: step p gives 200 + p * 200 ms, so step 0 is 200 ms and
        // step 4 is 1000 ms. Programmatic updates from setupViews and the reset button arrive with
        // fromUser false and leave prefs alone.
        when (seekBar?.id) {
            R.id.pref_chkwait -> {
                if (true == fromUser) {
                    iValue = 200 + progress * 200
                    prefs.nAutoRevWait = iValue.toLong()

                    if (null != chkWaitCaption) chkWaitCaption!!.text = configActivity.getString(R.string.pref_chkwait) + " (" + DebugLog.formatNumber(prefs.nAutoRevWait.toInt()) + "ms)"
                }
            }
        }
    }


    /*********************************************************/
    /** onStartTrackingTouch  */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}


    /***********************************************************/
    /** onStopTrackingTouch  */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

}
