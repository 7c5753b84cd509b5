/*
 * Backs the text-to-speech page of the configuration screen. It loads a PrefInfo from the host
 * ConfigActivity and mirrors it into switches, seek bars, radio buttons, alt-text fields and a
 * result spinner, then writes user changes back into prefs. onAttach must run first, because every
 * later step reaches the activity through the lateinit configActivity. onCreate and onResume fetch
 * prefs, and onCreateView inflates the layout and calls setupViews, which onResume and
 * updateFragment repeat. Seek bar and spinner callbacks update prefs directly, switches delegate
 * to TtsSettingListener, and onClick handles the test and sample buttons, speaking through the
 * main activity's TextToSpeech via the companion speak.
 */
package app.config

import dialogs.DialogFactory
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.history.CommonUtils
import app.ui.AppState
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import app.ui.ShareSizeCheckListener
import ttscompat.TtsHelper
import java.time.LocalDate
import java.time.LocalTime
import java.util.Date
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.CalcViewActions
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.PrefInfo
import ui.screen.ScreenFactory
import util.MathStringUtils

/**
 * Implements the seek bar, spinner and click listener interfaces itself, so the seek bars, the
 * result spinner and the buttons wired in setupViews all report to this one instance, which tells
 * them apart by view id.
 */
class TtsConfigFragment : Fragment(), SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
    private val logTag = "ConfigFragment2d"
    /**
     * Set by onCreateView; while it is null setupViews returns at once and changes nothing.
     */
    var rootView: View? = null
    var ttsSwitch: Switch? = null
    var ttsMode2Switch: Switch? = null
    var ttsMode3Switch: Switch? = null
    var rateSeekBar: SeekBar? = null
    var pitchSeekBar: SeekBar? = null
    var waitSwitch: Switch? = null
    var initSwitch: Switch? = null
    var altSwitch: Switch? = null
    var altTextEdit: EditText? = null
    var altTextHmsEdit: EditText? = null
    var altTextDateEdit: EditText? = null
    var altTextRemEdit: EditText? = null
    var resultAdapter: PairSpinnerAdapter? = null
    /**
     * Assigned in onAttach; reading it earlier through getConfigActivity throws, because the
     * property is lateinit.
     */
    private lateinit var configActivity: ConfigActivity
    /**
     * The default instance is replaced in onCreate by the activity's pref; the handlers in this
     * class read and write this object.
     */
    var prefs: PrefInfo = PrefInfo()

    /**
     * Looks up each control under rootView, sets its state from prefs and only then attaches its
     * listener. Runs from onCreateView, onResume and updateFragment, so each repeat sets every
     * state again and replaces the listeners. Ends by filling the result spinner and refreshing
     * the alt-text backgrounds.
     */
    fun setupViews(ca: ConfigActivity) {

        val thisView = rootView
        val rsc = ca.resources

        if (thisView == null) {
            return
        }

        // The main switch state comes from pref_tts; its TtsSettingListener gets index 0, and the
        // switches below get indices 1 to 5 in the order they are set up.
        val _tts: Switch? = thisView.findViewById(R.id.pref_tts) as Switch?
        ttsSwitch = _tts
        if (_tts != null) {
            _tts.isChecked = prefs.pref_tts
        }
        if (ttsSwitch != null) {
            ttsSwitch!!.setOnCheckedChangeListener(TtsSettingListener(this, 0))
        }
        // This button and every sample and test button below route to onClick.
        val _pref_tts_test: Button? = thisView.findViewById(R.id.pref_tts_test) as Button?
        if (_pref_tts_test != null) {
            _pref_tts_test.setOnClickListener(this)
        }



        var sb: SeekBar?
        val resultItems = arrayListOf<Pair<String, String>>()

        // Unlike the optional controls, the radio group is cast without a null check, so the
        // layout must contain it.
        val radioGroup = thisView.findViewById(R.id.RadioGroup) as RadioGroup
        radioGroup.setOnCheckedChangeListener(
            ShareSizeCheckListener(
                thisView, this, 1
            )
        )




        // Exactly one of the three mode buttons is checked when pref_ttsmode1 is 0, 1 or 2; any
        // other value leaves all three buttons as they were.
        when (prefs.pref_ttsmode1) {
            0 -> {
                (thisView.findViewById(R.id.pref_ttsmode10) as RadioButton).isChecked =
                    true
                (thisView.findViewById(R.id.pref_ttsmode11) as RadioButton).isChecked =
                    false
                (thisView.findViewById(R.id.pref_ttsmode12) as RadioButton).isChecked =
                    false
            }

            1 -> {
                (thisView.findViewById(R.id.pref_ttsmode10) as RadioButton).isChecked =
                    false
                (thisView.findViewById(R.id.pref_ttsmode11) as RadioButton).isChecked =
                    true
                (thisView.findViewById(R.id.pref_ttsmode12) as RadioButton).isChecked =
                    false
            }

            2 -> {
                (thisView.findViewById(R.id.pref_ttsmode10) as RadioButton).isChecked =
                    false
                (thisView.findViewById(R.id.pref_ttsmode11) as RadioButton).isChecked =
                    false
                (thisView.findViewById(R.id.pref_ttsmode12) as RadioButton).isChecked =
                    true
            }
        }





        ttsMode2Switch =
            thisView.findViewById(R.id.pref_ttsmode2) as Switch?
        if (ttsMode2Switch != null) {
            // The mode 2 and mode 3 prefs are stored as Int, and only the value 1 counts as on.
            ttsMode2Switch!!.isChecked = prefs.pref_ttsmode2 == 1
        }
        if (ttsMode2Switch != null) {
            ttsMode2Switch!!.setOnCheckedChangeListener(TtsSettingListener(this, 1))
        }

        ttsMode3Switch =
            thisView.findViewById(R.id.pref_ttsmode3) as Switch?
        if (ttsMode3Switch != null) {
            ttsMode3Switch!!.isChecked = prefs.pref_ttsmode3 == 1
        }
        if (ttsMode3Switch != null) {
            ttsMode3Switch!!.setOnCheckedChangeListener(TtsSettingListener(this, 2))
        }
        sb = thisView.findViewById(R.id.pref_tts_rate)
        rateSeekBar = sb
        if (sb != null) {
            // Prefs hold rate and pitch one higher than the seek bar progress, matching
            // onProgressChanged; for example pref_tts_rate 10 shows as progress 9.
            sb.progress = prefs.pref_tts_rate - 1
        }

        if (rateSeekBar != null) {
            // Attached after progress is set; onProgressChanged ignores changes that do not come
            // from the user anyway.
            rateSeekBar!!.setOnSeekBarChangeListener(this)
        }



        sb = thisView.findViewById(R.id.pref_tts_pitch)
        pitchSeekBar = sb
        if (sb != null) {
            sb.progress = prefs.pref_tts_pitch - 1
        }

        if (pitchSeekBar != null) {
            pitchSeekBar!!.setOnSeekBarChangeListener(this)
        }




        waitSwitch =
            thisView.findViewById(R.id.pref_tts_wait) as Switch?
        if (waitSwitch != null) {
            // wait and init are Boolean prefs, unlike the Int mode flags above.
            waitSwitch!!.isChecked = prefs.pref_tts_wait
        }
        if (waitSwitch != null) {
            waitSwitch!!.setOnCheckedChangeListener(TtsSettingListener(this, 3))
        }

        initSwitch =
            thisView.findViewById(R.id.pref_tts_init) as Switch?
        if (initSwitch != null) {
            initSwitch!!.isChecked = prefs.pref_tts_init
        }
        if (initSwitch != null) {
            initSwitch!!.setOnCheckedChangeListener(TtsSettingListener(this, 4))
        }


        // Opens the help dialog through onClick.
        val helpButton = thisView.findViewById(R.id.help_button_01) as Button?
        if (helpButton != null) {
            helpButton.setOnClickListener(this)
        }



        // Each sample button fills its field with sample text; each test button further below
        // speaks what its field holds.
        val _pref_sample_alttext: Button? = thisView.findViewById(R.id.pref_sample_alttext) as Button?
        if (_pref_sample_alttext != null) {
            _pref_sample_alttext.setOnClickListener(this)
        }
        val _pref_sample_alttextHms: Button? = thisView.findViewById(R.id.pref_sample_alttexthms) as Button?
        if (_pref_sample_alttextHms != null) {
            _pref_sample_alttextHms.setOnClickListener(this)
        }
        val _pref_sample_alttextDate: Button? = thisView.findViewById(R.id.pref_sample_alttextdate) as Button?
        if (_pref_sample_alttextDate != null) {
            _pref_sample_alttextDate.setOnClickListener(this)
        }
        val _pref_sample_alttextRem: Button? = thisView.findViewById(R.id.pref_sample_alttextrem) as Button?
        if (_pref_sample_alttextRem != null) {
            _pref_sample_alttextRem.setOnClickListener(this)
        }


        val _pref_test_alttext: Button? = thisView.findViewById(R.id.pref_test_alttext) as Button?
        if (_pref_test_alttext != null) {
            _pref_test_alttext.setOnClickListener(this)
        }
        val _pref_test_alttextHms: Button? = thisView.findViewById(R.id.pref_test_alttexthms) as Button?
        if (_pref_test_alttextHms != null) {
            _pref_test_alttextHms.setOnClickListener(this)
        }
        val _pref_test_alttextDate: Button? = thisView.findViewById(R.id.pref_test_alttextdate) as Button?
        if (_pref_test_alttextDate != null) {
            _pref_test_alttextDate.setOnClickListener(this)
        }
        val _pref_test_alttextRem: Button? = thisView.findViewById(R.id.pref_test_alttextrem) as Button?
        if (_pref_test_alttextRem != null) {
            _pref_test_alttextRem.setOnClickListener(this)
        }


        // The pref behind this switch also chooses the field backgrounds in updateBackgrounds.
        altSwitch =
            thisView.findViewById(R.id.pref_tts_alt) as Switch?
        if (altSwitch != null) {
            altSwitch!!.isChecked = prefs.pref_tts_alt
        }
        if (altSwitch != null) {
            altSwitch!!.setOnCheckedChangeListener(TtsSettingListener(this, 5))
        }


        /////////////////////////////// AltText ///////////////////////////////

        altTextEdit = thisView.findViewById(R.id.pref_tts_alttxt) as EditText?
        if (prefs.pref_tts_alttxt.trim() != "") {
            // Non-blank pref text is shown exactly as stored, surrounding spaces included; a pref
            // that is empty or only spaces, such as "  ", clears the field instead. All four
            // alt-text fields follow this rule.
            if (altTextEdit != null) {
                altTextEdit!!.setText(prefs.pref_tts_alttxt, TextView.BufferType.NORMAL)
            }
        } else {
            if (altTextEdit != null) {
                altTextEdit!!.setText("")
            }
        }

        altTextHmsEdit = thisView.findViewById(R.id.pref_tts_alttxthms) as EditText?
        if (prefs.pref_tts_alttxt_hms.trim() != "") {
            if (altTextHmsEdit != null) {
                altTextHmsEdit!!.setText(prefs.pref_tts_alttxt_hms, TextView.BufferType.NORMAL)
            }
        } else {
            if (altTextHmsEdit != null) {
                altTextHmsEdit!!.setText("")
            }
        }

        altTextDateEdit = thisView.findViewById(R.id.pref_tts_alttxtdate) as EditText?
        if (prefs.pref_tts_alttxt_date.trim() != "") {
            if (altTextDateEdit != null) {
                altTextDateEdit!!.setText(prefs.pref_tts_alttxt_date, TextView.BufferType.NORMAL)
            }
        } else {
            if (altTextDateEdit != null) {
                altTextDateEdit!!.setText("")
            }
        }

        altTextRemEdit = thisView.findViewById(R.id.pref_tts_alttxtrem) as EditText?
        if (prefs.pref_tts_alttxt_rem.trim() != "") {
            if (altTextRemEdit != null) {
                altTextRemEdit!!.setText(prefs.pref_tts_alttxt_rem, TextView.BufferType.NORMAL)
            }
        } else {
            if (altTextRemEdit != null) {
                altTextRemEdit!!.setText("")
            }
        }
        /////////////////////////////////////////////////////////////////////////////////


        val spinner = thisView.findViewById<Spinner?>(R.id.pref_tts_result)!!
        // The pref holds an Int key; it is matched as a string against the keys read from
        // resources below.
        val tts_current_pos = prefs.pref_tts_result.toString()
        // The listener stays detached while the adapter and the initial selection are set, and is
        // attached again at the end of this setup.
        spinner.onItemSelectedListener = null

        // Each entry of tts_result_items refers to a string array holding a key and a label
        val resultItemsStrArr: TypedArray = rsc.obtainTypedArray(R.array.tts_result_items)
        // last is -1 for an empty array; the guard then skips the loop and the spinner gets no
        // entries.
        val last: Int = resultItemsStrArr.length() - 1
        if (last >= 0) {
            var k = 0
            do {
                // Entries that do not reference a resource give -1 and are skipped.
                val p = resultItemsStrArr.getResourceId(k, -1)
                if (p != -1) {
                    // Each referenced array must hold at least two strings, with the key at index
                    // 0 and the label at index 1; the key must parse as Int, because
                    // onItemSelected converts it back.
                    val q = rsc.getStringArray(p)
                    val left = q[0]
                    val right = q[1]
                    resultItems.add(Pair<String, String>(left, right))
                }
                // The break comes after index last has been processed, so each index from 0 to
                // last is read once.
                if (k == last) {
                    break
                }
                k += 1
            } while (true)
        }
        // The TypedArray is recycled only after every resource id has been read from it.
        resultItemsStrArr.recycle()

        val adapter: PairSpinnerAdapter? = PairSpinnerAdapter(ca, resultItems)
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        // Finds the list position of the stored key, so the spinner opens on the saved choice.
        val ttsResultPos = adapter?.indexOfKey(tts_current_pos)
        spinner.setSelection(ttsResultPos!!, false)
        spinner.onItemSelectedListener = this
        resultAdapter = adapter

        // Must come after the four alt-text fields are looked up, because updateBackgrounds reads
        // all of them.
        updateBackgrounds()

    }


    /**
     * Reloads prefs from the activity and rebuilds the view state through setupViews; the debug
     * entries are written only when DebugLog reports debugging as enabled.
     */
    fun updateFragment() {
        if (DebugLog.isDebugEnabled()) {
            androidx.emoji2.text.DebugLogger.e(this.logTag, ": UpdateFragment in")
        }
        prefs = getConfigActivity().pref


        setupViews(getConfigActivity())
        if (DebugLog.isDebugEnabled()) {
            androidx.emoji2.text.DebugLogger.e(this.logTag, ": UpdateFragment out")
        }
    }


    /**
     * Passes the enabled frame resource when pref_tts_alt is true and the disabled one otherwise,
     * and sets the same returned value as background on all four alt-text fields. All four fields
     * must be non-null, so this can run only after setupViews has found them.
     */
    fun updateBackgrounds() {

        if (prefs.pref_tts_alt) {
            val drawable = com.bumptech.glide.c_2.q0(getConfigActivity(), R.drawable.edit_bg_frame)
            altTextEdit!!.background = drawable
            altTextHmsEdit!!.background = drawable
            altTextDateEdit!!.background = drawable
            altTextRemEdit!!.background = drawable
        } else {
            val drawable = com.bumptech.glide.c_2.q0(getConfigActivity(), R.drawable.edit_bg_frame_disabled)
            altTextEdit!!.background = drawable
            altTextHmsEdit!!.background = drawable
            altTextDateEdit!!.background = drawable
            altTextRemEdit!!.background = drawable

        }
        return
    }


    /**
     * Throws from the lateinit property until onAttach has run.
     */
    fun getConfigActivity(): ConfigActivity {
        return this.configActivity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be a ConfigActivity; any other host makes it throw
        // ClassCastException.
        this.configActivity = context as ConfigActivity
    }


    companion object {
        @JvmField val DEFAULT_VERSION = DialogFactory(8, 0)

        // Speaks the text with the main activity's TextToSpeech engine, if one exists
        fun speak(queueMode: Int, strTSS: String) {
            // queueMode is passed through unchanged; callers pass 1 when pref_tts_wait is set and
            // 0 otherwise, which in TextToSpeech are QUEUE_ADD and QUEUE_FLUSH.
            // AppState.getActivity() must return an activity here.
            if (AppState.getActivity()!!.tts != null) {
                // API level 21 and later go through TtsHelper; older levels use the map-based
                // speak overload with the utterance id "1".
                if (Build.VERSION.SDK_INT >= 21) {
                    TtsHelper.speak(AppState.getActivity()!!.tts!!, strTSS, queueMode)
                } else {
                    AppState.getActivity()!!.tts!!.speak(strTSS, queueMode, CommonUtils.singleEntryMap("utteranceId", "1"))
                }
            }
        }
    }

    /**
     * A null view or an unknown id does nothing. Each test branch copies its field text into prefs
     * first and speaks only when the main activity has a TextToSpeech.
     */
    override fun onClick(view: View?) {

        if (view != null) {
            val viewId = view.id
            // The dialog is shown through the hosting activity's support fragment manager, which
            // must be present.
            if (viewId == R.id.help_button_01) {
                ScreenFactory.createErrorDialog(getConfigActivity(), 13)
                    .show(this.activity?.supportFragmentManager!!, "")
            } else if (viewId == R.id.pref_tts_test) {


                if (AppState.getActivity()!!.tts != null) {
                    // Pitch and rate are scaled by one tenth, so a stored 10 gives 1.0 and 15
                    // gives 1.5; every test branch below applies the same scaling before speaking.
                    AppState.getActivity()!!.tts!!.setPitch(prefs.pref_tts_pitch.toFloat() / 10.0f)
                    AppState.getActivity()!!.tts!!.setSpeechRate(
                        prefs.pref_tts_rate.toFloat() / 10.0f
                    )


                    // The sample is talked through the main activity's CalcView; when that view is
                    // not found, nothing is spoken.
                    val cv: CalcView? =
                        AppState.getActivity()!!.findViewById(R.id.calcview) as CalcView?
                    if (cv != null) {
                        var str1 = ""
                        var str2 = ""
                        // str1 and str2 are sample operands, set only for modes 1 and 2; mode 0
                        // never passes them.
                        when (prefs.pref_ttsmode1) {
                            1, 2 -> {
                                str1 = "204"
                                str2 = "1010"
                            }
                        }
                        // str3 goes between the operands: a plain space, or " + " when
                        // pref_ttsmode2 is 1.
                        var str3 = " "
                        if (prefs.pref_ttsmode2 == 1) {
                            str3 = " + "
                        }
                        // str4 is the text after " = ", and stays empty unless pref_ttsmode3 is 1.
                        var str4 = ""
                        if (prefs.pref_ttsmode3 == 1) {

                            str4 = "1214"
                        }

                        // Each mode talks its pieces in order; the first argument is either
                        // pref_tts_result or the literal 2, and which piece gets which differs by
                        // mode.
                        when (prefs.pref_ttsmode1) {
                            // Mode 0 has no operands: str3, then " = ", then str4, with the outer
                            // pieces using pref_tts_result.
                            0 -> {
                                CalcViewActions.btnTalkClick(prefs.pref_tts_result, str3, cv, false)
                                CalcViewActions.btnTalkClick(2, " = ", cv, false)
                                CalcViewActions.btnTalkClick(prefs.pref_tts_result, str4, cv, false)
                            }

                            // Mode 1 passes both operands and the separator with 2, so only the
                            // last piece uses pref_tts_result.
                            1 -> {
                                CalcViewActions.btnTalkClick(2, str1, cv, false)
                                CalcViewActions.btnTalkClick(2, str3, cv, false)
                                CalcViewActions.btnTalkClick(2, str2, cv, false)
                                CalcViewActions.btnTalkClick(2, " = ", cv, false)
                                CalcViewActions.btnTalkClick(prefs.pref_tts_result, str4, cv, false)
                            }


                            // Mode 2 passes both operands with pref_tts_result, and the separator
                            // and " = " with 2.
                            2 -> {
                                CalcViewActions.btnTalkClick(prefs.pref_tts_result, str1, cv, false)
                                CalcViewActions.btnTalkClick(2, str3, cv, false)
                                CalcViewActions.btnTalkClick(
                                    prefs.pref_tts_result,
                                    str2,
                                    cv,
                                    false
                                )
                                CalcViewActions.btnTalkClick(2, " = ", cv, false)
                                CalcViewActions.btnTalkClick(prefs.pref_tts_result, str4, cv, false)
                            }

                        }

                    }

                }

            } else if (viewId == R.id.pref_sample_alttext) {

                // This sample button writes the resource text directly; the other three first pass
                // the current text through DebugLog.orSample.
                if (altTextEdit != null) {
                    altTextEdit!!.setText(
                        this.resources.getString(R.string.pref_tts_sampletext),
                        TextView.BufferType.NORMAL)
                }
                // The pref is stored trimmed, while the field keeps the text as set.
                prefs.pref_tts_alttxt = altTextEdit!!.text.toString().trim()


            } else if (viewId == R.id.pref_sample_alttexthms) {
                prefs.pref_tts_alttxt_hms = altTextHmsEdit!!.text.toString().trim()
                // The trimmed field text and the sample string go to DebugLog.orSample, and its
                // result becomes both the pref and the field text; the date and remainder buttons
                // do the same.
                prefs.pref_tts_alttxt_hms = DebugLog.orSample(prefs.pref_tts_alttxt_hms,
                    this.resources.getString(R.string.pref_tts_sampletexthms))
                if (altTextHmsEdit != null) {
                    altTextHmsEdit!!.setText(prefs.pref_tts_alttxt_hms, TextView.BufferType.NORMAL)
                }

            } else if (viewId == R.id.pref_sample_alttextdate) {
                prefs.pref_tts_alttxt_date = altTextDateEdit!!.text.toString().trim()
                prefs.pref_tts_alttxt_date = DebugLog.orSample(prefs.pref_tts_alttxt_date,
                    this.resources.getString(R.string.pref_tts_sampletextdate)
                )
                if (altTextDateEdit != null) {
                    altTextDateEdit!!.setText(prefs.pref_tts_alttxt_date, TextView.BufferType.NORMAL)
                }

            } else if (viewId == R.id.pref_sample_alttextrem) {
                prefs.pref_tts_alttxt_rem = altTextRemEdit!!.text.toString().trim()
                prefs.pref_tts_alttxt_rem = DebugLog.orSample(prefs.pref_tts_alttxt_rem,
                    this.resources.getString(R.string.pref_tts_sampletextrem))
                if (altTextRemEdit != null) {
                    altTextRemEdit!!.setText(prefs.pref_tts_alttxt_rem, TextView.BufferType.NORMAL)
                }


            } else if (viewId == R.id.pref_test_alttext) {

                // The copy happens before the TextToSpeech check, so prefs change even when
                // nothing can be spoken.
                prefs.pref_tts_alttxt = altTextEdit!!.text.toString().trim()
                if (AppState.getActivity()!!.tts != null) {
                    AppState.getActivity()!!.tts!!.setPitch(prefs.pref_tts_pitch.toFloat() / 10.0f)
                    AppState.getActivity()!!.tts!!.setSpeechRate(
                        prefs.pref_tts_rate.toFloat() / 10.0f
                    )
                    val explodekeyandvalue =
                        altTextEdit!!.text.toString().trim()
                    // The text is already trimmed, so a field of only spaces speaks nothing.
                    if (explodekeyandvalue != "") {
                        // Entries are "key:value" pairs separated by commas; only the values are spoken
                        val explodedArr =
                            explodekeyandvalue.trim()
                                .split(",").toTypedArray<String>()
                        // Example: "a:one, b:two" gives the entries "a:one" and "b:two", which
                        // speak "one" and then "two".
                        for (s in explodedArr) {
                            val tmp = s.trim()
                            // Entries without a colon, such as "hello", are skipped.
                            val firstComma = tmp.indexOf(":")
                            if (firstComma != -1) {
                                val keyandvaluearr = tmp.split(":")
                                    .toTypedArray<String>()
                                // An entry with more than one colon, such as "a:b:c", splits into
                                // three parts and is skipped; "a:" splits into "a" and an empty
                                // value, and that empty value is still spoken.
                                if (keyandvaluearr.size == 2) {
                                    val speakTxt =
                                        keyandvaluearr[1].trim()
                                    // With wait on, QUEUE_ADD lets the values play in turn; with
                                    // it off, QUEUE_FLUSH makes each value drop whatever is still
                                    // queued, so the last value may be the only one heard.
                                    if (prefs.pref_tts_wait) {
                                        speak(1, speakTxt)
                                    } else {
                                        speak(0, speakTxt)
                                    }
                                }
                            }
                        }
                    }

                }


            } else if (viewId == R.id.pref_test_alttexthms) {
                // As in the other test branches, the field text is copied into prefs before
                // anything is spoken.
                prefs.pref_tts_alttxt_hms = altTextHmsEdit!!.text.toString().trim()
                if (AppState.getActivity()!!.tts != null) {
                    AppState.getActivity()!!.tts!!.setPitch(prefs.pref_tts_pitch.toFloat() / 10.0f)
                    AppState.getActivity()!!.tts!!.setSpeechRate(
                        prefs.pref_tts_rate.toFloat() / 10.0f
                    )
                    val tmp = altTextHmsEdit!!.text.toString().trim()

                    // There are three cases. Empty text speaks the current time in a fixed form.
                    // Text without placeholders goes to DebugLog.formatOrAsTyped with the current
                    // time. Text with placeholders has them replaced.
                    var speakTxt = (
                            if (tmp == "") {
                                val now = Date()
                                val format = "hhmmss"
                                val simpleDateFormat =
                                    DebugLog.formatDate(now, format)
                                // The pieces passed are hour, "-", minute, "'" and second, and a
                                // double quote is appended to the result; if they are joined in
                                // order and formatDate gives 14, 3 and 9, the text reads 14-3'9".
                                MathStringUtils.buildFiveStrings(
                                    DebugLog.formatDate(now, "H"),
                                    "-",
                                    DebugLog.formatDate(now, "m"),
                                    "'",
                                    DebugLog.formatDate(now, "s")).append("\"").toString()
                            } else {
                                val now = Date()
                                val format = "hhmmss"
                                val simpleDateFormat =
                                    DebugLog.formatDate(now, format)
                                // Without (H)/(M)/(S) placeholders the text is used as a time pattern
                                if (tmp.indexOf("(H)") == -1 && tmp.indexOf("(M)") == -1 && tmp.indexOf(
                                        "(S)"
                                    ) == -1
                                ) {
                                    // toInt needs formatDate to return plain digits for H, m and
                                    // s, and LocalTime.of then needs an hour from 0 to 23 and a
                                    // minute and second from 0 to 59.
                                    DebugLog.formatOrAsTyped(LocalTime.of(
                                        DebugLog.formatDate(now, "H").toInt(),
                                        DebugLog.formatDate(now, "m").toInt(),
                                        DebugLog.formatDate(now, "s").toInt()
                                    ), tmp)
                                } else {
                                    // Example: "(H) hours (M) minutes" with formatDate giving 14
                                    // and 3 becomes "14 hours 3 minutes"; (S) is replaced the same
                                    // way.
                                    tmp.replace(
                                        "(H)",
                                        DebugLog.formatDate(now, "H")
                                    ).replace(
                                        "(M)",
                                        DebugLog.formatDate(now, "m")
                                    ).replace(
                                        "(S)",
                                        DebugLog.formatDate(now, "s")
                                    )
                                }
                            }
                            )
                    // The queue choice matches the alt-text test: 1 when pref_tts_wait is set,
                    // otherwise 0.
                    if (prefs.pref_tts_wait) {
                        speak(1, speakTxt)
                    } else {
                        speak(0, speakTxt)
                    }
                }

            } else if (viewId == R.id.pref_test_alttextdate) {
                // Same flow as the time test, with month and day in place of hour, minute and
                // second.
                prefs.pref_tts_alttxt_date = altTextDateEdit!!.text.toString().trim()
                if (AppState.getActivity()!!.tts != null) {
                    AppState.getActivity()!!.tts!!.setPitch(prefs.pref_tts_pitch.toFloat() / 10.0f)
                    AppState.getActivity()!!.tts!!.setSpeechRate(
                        prefs.pref_tts_rate.toFloat() / 10.0f
                    )
                    val tmp = altTextDateEdit!!.text.toString().trim()
                    var speakTxt = (
                            if (tmp == "") {
                                val now = Date()
                                val format = "hhmmss"
                                val simpleDateFormat =
                                    DebugLog.formatDate(now, format)
                                // The default text is month, "-", day; if these are joined in
                                // order, formatDate results 7 and 4 give 7-4.
                                CommonUtils.concat(
                                    DebugLog.formatDate(now, "M"),
                                    "-",
                                    DebugLog.formatDate(now, "d")
                                )
                            } else {
                                val now = Date()
                                val format = "hhmmss"
                                val simpleDateFormat =
                                    DebugLog.formatDate(now, format)
                                // Without (M)/(D) placeholders the text is used as a date pattern
                                if (tmp.indexOf("(M)") == -1 && tmp.indexOf("(D)") == -1) {
                                    // The year is fixed at 2000; because 2000 is a leap year,
                                    // LocalDate.of also accepts February 29.
                                    DebugLog.formatOrAsTyped(LocalDate.of(
                                        2000,
                                        DebugLog.formatDate(now, "M").toInt(),
                                        DebugLog.formatDate(now, "d").toInt()
                                    ), tmp)
                                } else {
                                    // Example: "(M)/(D)" with month 7 and day 4 becomes "7/4".
                                    tmp.replace(
                                        "(M)",
                                        DebugLog.formatDate(now, "M")
                                    ).replace(
                                        "(D)",
                                        DebugLog.formatDate(now, "d")
                                    )
                                }
                            }
                            )
                    if (prefs.pref_tts_wait) {
                        speak(1, speakTxt)
                    } else {
                        speak(0, speakTxt)
                    }
                }

            } else if (viewId == R.id.pref_test_alttextrem) {
                prefs.pref_tts_alttxt_rem = altTextRemEdit!!.text.toString().trim()
                if (AppState.getActivity()!!.tts != null) {
                    AppState.getActivity()!!.tts!!.setPitch(prefs.pref_tts_pitch.toFloat() / 10.0f)
                    AppState.getActivity()!!.tts!!.setSpeechRate(
                        prefs.pref_tts_rate.toFloat() / 10.0f
                    )
                    val tmp = altTextRemEdit!!.text.toString().trim()
                    // Unlike the time and date tests, empty text speaks nothing here.
                    if (tmp != "") {
                        // (Q) and (R) are replaced by the fixed digits shown, so "(Q) r (R)"
                        // becomes "123 r 45".
                        var speakTxt = (tmp.replace("(Q)", "123").replace("(R)", "45"))

                        if (prefs.pref_tts_wait) {
                            speak(1, speakTxt)
                        } else {
                            speak(0, speakTxt)
                        }

                    }
                }
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isDebugEnabled()) {
            val marker = this.logTag
            StringBuilder().append(marker).append(": onCreate").toString()
        }

        super.onCreate(savedInstanceState)
        // Replaces the default PrefInfo with the activity's pref before any view is built;
        // onAttach has already run by this point.
        prefs = getConfigActivity().pref

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated without attaching to container, because the framework adds the returned view
        // itself.
        val layout = inflater.inflate(R.layout.configlayout2d, container, false)
        rootView = layout
        // rootView must be set first, because setupViews returns at once while it is null.
        setupViews(getConfigActivity())

        if (DebugLog.isDebugEnabled()) {
            run {
                val marker = this.logTag
                StringBuilder().append(marker).append(": onCreateView out").toString()
            };
        }
        return layout
    }

    override fun onDestroy() {
        if (DebugLog.isDebugEnabled()) {
            val marker = this.logTag
            StringBuilder().append(marker).append(": onDestroy [8]x").toString()
        }

        // The activity's pagerAdapter must be non-null here; clearFragment(8) runs before
        // super.onDestroy.
        val adapter: PagerAdapter? = getConfigActivity().pagerAdapter
        adapter!!.clearFragment(8)
        super.onDestroy()
    }

    /**
     * Stores the key of the selected entry in pref_tts_result; the entries come from
     * resultAdapter, which setupViews builds.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var item: Pair<String, String>? = null
        if (adapterView != null) {
            adapterView.selectedItemPosition
        }
        if (adapterView != null) {
            when (adapterView.id) {
                R.id.pref_tts_result -> {

                    if (resultAdapter != null) {
                        // Reads the item at the spinner's current selection, not at the position
                        // argument.
                        item = resultAdapter!!.getItem(adapterView.selectedItemPosition) as Pair<String, String>?
                    }
                    val pref=prefs
                    // Example: a selected key "2" stores 2. With no adapter or no item the pref
                    // falls back to 0, and a non-numeric key makes toInt throw
                    // NumberFormatException.
                    pref.pref_tts_result = if (item != null && item.first != null) item.first.toInt() else 0

                }
            }
        }


    }

    /**
     * Leaves pref_tts_result unchanged.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

    /**
     * Nothing in prefs is written here; the call goes on to the superclass.
     */
    override fun onPause() {
        if (DebugLog.isDebugEnabled()) {
            val marker = this.logTag
            StringBuilder().append(marker).append(": onPause").toString()
        }
        val activity = getConfigActivity()
        activity.javaClass
        super.onPause()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, b: Boolean) {
        // b is the fromUser flag, so progress set from code in setupViews is not written back.
        if (seekBar != null && b) {
            when (seekBar.id) {
                R.id.pref_tts_pitch -> {
                    // Progress 0 maps to 1, so stored pitch and rate never reach 0; progress 14
                    // stores 15.
                    prefs.pref_tts_pitch = progress + 1


                }
                R.id.pref_tts_rate -> {
                    prefs.pref_tts_rate = progress + 1

                }
            }
        }
    }

    /**
     * Rereads prefs and rebuilds the view state on every resume, so the controls match the
     * activity's pref once more.
     */
    override fun onResume() {
        super.onResume()
        if (DebugLog.isDebugEnabled()) {
            val marker = this.logTag
            StringBuilder().append(marker).append(": onResume").toString()
        }


        prefs = getConfigActivity().pref


        setupViews(getConfigActivity())
    }

    /**
     * Nothing happens at drag start or end, because prefs are already updated in
     * onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
