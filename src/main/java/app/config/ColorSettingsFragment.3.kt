package app.config

import android.os.Build
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.emoji2.text.p_2
import androidx.fragment.app.Fragment
import app.ui.AppState
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import app.ui.PartsAdapter
import app.ui.PartsAdapter2
import com.applovin.exoplayer2.common.base.e_2
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo

// Fragment for the colour and key configuration screen.
class ColorSettingsFragment : Fragment(), SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener,
    View.OnLongClickListener,
    OnColorChangedListener {
    val logTag: String = ""
    lateinit var prefInfo: PrefInfo
    var saveButton: Button? = null
    var deleteButton: Button? = null
    var exportButton: Button? = null
    var importButton: Button? = null
    var setUpButton: Button? = null
    var setDownButton: Button? = null
    var buttonModeSpinner: Spinner? = null
    var fourthGroupLayout: LinearLayout? = null
    var btn41: Button? = null
    var btn42: Button? = null
    var btn43: Button? = null
    var btn34: Button? = null
    var btn54: Button? = null
    var btn64: Button? = null
    var btn74: Button? = null
    var btn84: Button? = null
    var allButton: Button? = null
    var bgButton: Button? = null
    var button10a: Button? = null
    var bcolorLcdNgButton: Button? = null
    var button20a: Button? = null
    var bcolorLcdEdButton: Button? = null
    var button30a: Button? = null
    var bcolorLcdPrButton: Button? = null
    var applyButton: Button? = null
    var bgSizeBar: SeekBar? = null
    var bgSizeLabel: TextView? = null
    var alphaBar: SeekBar? = null
    var alphaCaption: TextView? = null
    var captionLabel: TextView? = null
    var titleText: TextView? = null
    var colorSpinner: Spinner? = null
    var fontSpinner: Spinner? = null
    var fontKeySpinner: Spinner? = null
    var bgModeSpinner: Spinner? = null
    var bgTypeSpinner: Spinner? = null
    var naviColsetSwitch: Switch? = null
    var growSwitch: Switch? = null
    var italicSwitch: Switch? = null
    var altSwitch: Switch? = null
    var picBtn1Spinner: Spinner? = null
    var picBtn2Spinner: Spinner? = null
    var picBtn3Spinner: Spinner? = null
    var picBtn4Spinner: Spinner? = null
    var picBtn5Spinner: Spinner? = null
    var picBtn6Spinner: Spinner? = null
    var picBtn7Spinner: Spinner? = null
    var picBtn8Spinner: Spinner? = null
    var showMenuSwitch: Switch? = null
    var buttonSpaceSpinner: Spinner? = null
    var bgModeAdapter: PairSpinnerAdapter? = null
    var buttonSpaceSelection: PairSpinnerAdapter? = null
    var bottomLayout: LinearLayout? = null
    var sizeM2Layout: LinearLayout? = null
    var sizeM1Layout: LinearLayout? = null
    var colorLayout: LinearLayout? = null
    var backgroundLayout: LinearLayout? = null
    var sizeP1Layout: LinearLayout? = null
    var sizeP2Layout: LinearLayout? = null
    var firstGroupLayout: LinearLayout? = null
    var keyLayout01B: LinearLayout? = null
    var keyLayout02A: LinearLayout? = null
    var keyLayout02B: LinearLayout? = null
    var keyLayout03A: LinearLayout? = null
    var keyLayout03B: LinearLayout? = null
    var fifthGroupLayout: LinearLayout? = null
    var keyLayout05B: LinearLayout? = null
    var keyLayout06B: LinearLayout? = null
    var keyLayout07A: LinearLayout? = null
    var keyLayout07B: LinearLayout? = null
    var keyLayout08A: LinearLayout? = null
    var keyLayout08B: LinearLayout? = null
    var btn11: Button? = null
    var btn12: Button? = null
    var btn13: Button? = null
    var btn21: Button? = null
    var btn22: Button? = null
    var btn23: Button? = null
    var btn31: Button? = null
    var btn32: Button? = null
    var btn33: Button? = null
    var btn51: Button? = null
    var btn52: Button? = null
    var btn53: Button? = null
    var btn61: Button? = null
    var btn62: Button? = null
    var btn63: Button? = null
    var btn71: Button? = null
    var btn72: Button? = null
    var btn73: Button? = null
    var btn81: Button? = null
    var btn82: Button? = null
    var btn83: Button? = null
    var fragmentHelper: PartsAdapter? = null
    var fontsAdapter: PartsAdapter2? = null
    var fontsKeyAdapter: PartsAdapter2? = null
    var fontPosSelection: PartsAdapter2? = null
    var btn24: Button? = null
    var button1s: Button? = null
    var button2s: Button? = null
    var button3s: Button? = null
    var button4s: Button? = null
    var statButton: Button? = null
    var naviButton: Button? = null
    var button45: Button? = null
    var bgTypeAdapter: PartsAdapter2? = null
    var colorSelAdapter: PairSpinnerAdapter? = null
    var rootView: View? = null
    var buttonSetAdmin: Button? = null
    var btn14: Button? = null

    // Binds the views, wires their listeners and fills the spinners and switches from the saved preferences.
    fun initControls(ca: ConfigActivity) {
        // logTag is empty, so every debug line from this method is written with an empty tag.
        if (DebugLog.isDebug()) p_2.e(logTag, ": InitControls in")

        // All binding happens only when rootView has been set. If it is null, nothing is bound,
        // every view field keeps its previous value and only the debug line below runs.
        rootView?.let { root ->
            titleText = root.findViewById(R.id.capMainTitle)
            root.findViewById<Button>(R.id.btn_qr_show)?.setOnClickListener(this)
            root.findViewById<Button>(R.id.btn_qr_read)?.setOnClickListener(this)

            picBtn1Spinner = root.findViewById(R.id.pref_pic_btn1)
            picBtn2Spinner = root.findViewById(R.id.pref_pic_btn2)
            picBtn3Spinner = root.findViewById(R.id.pref_pic_btn3)
            picBtn5Spinner = root.findViewById(R.id.pref_pic_btn5)
            picBtn6Spinner = root.findViewById(R.id.pref_pic_btn6)
            picBtn7Spinner = root.findViewById(R.id.pref_pic_btn7)
            // The eighth spinner, picBtn4Spinner, is bound from the id pref_pic_btnB4, not
            // pref_pic_btn4.
            picBtn8Spinner = root.findViewById(R.id.pref_pic_btn8)
            picBtn4Spinner = root.findViewById(R.id.pref_pic_btnB4)

            // The field names do not follow the id numbers. firstGroupLayout holds keyLayout01A,
            // fourthGroupLayout holds keyLayout05A and fifthGroupLayout holds keyLayout06A.
            // colorLayout and backgroundLayout hold the B04 rows.
            firstGroupLayout = root.findViewById(R.id.keyLayout01A)
            keyLayout01B = root.findViewById(R.id.keyLayout01B)
            keyLayout02A = root.findViewById(R.id.keyLayout02A)
            keyLayout02B = root.findViewById(R.id.keyLayout02B)
            keyLayout03A = root.findViewById(R.id.keyLayout03A)
            keyLayout03B = root.findViewById(R.id.keyLayout03B)
            fourthGroupLayout = root.findViewById(R.id.keyLayout05A)
            keyLayout05B = root.findViewById(R.id.keyLayout05B)
            fifthGroupLayout = root.findViewById(R.id.keyLayout06A)
            keyLayout06B = root.findViewById(R.id.keyLayout06B)
            keyLayout07A = root.findViewById(R.id.keyLayout07A)
            keyLayout07B = root.findViewById(R.id.keyLayout07B)
            keyLayout08A = root.findViewById(R.id.keyLayout08A)
            keyLayout08B = root.findViewById(R.id.keyLayout08B)
            colorLayout = root.findViewById(R.id.keyLayoutB04A)
            backgroundLayout = root.findViewById(R.id.keyLayoutB04B)

            // The admin button gets its click listener but starts hidden.
            buttonSetAdmin = root.findViewById<Button>(R.id.button_set_admin)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                visibility = View.GONE
            }

            root.findViewById<Button>(R.id.generic_msg_reset)?.setOnClickListener(this)
            applyButton = root.findViewById<Button>(R.id.button_color_reset)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            // The save button starts hidden while still wired for clicks.
            saveButton = root.findViewById<Button>(R.id.button_save)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                visibility = View.GONE
            }
            deleteButton = root.findViewById<Button>(R.id.button_del)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            exportButton = root.findViewById<Button>(R.id.button_color_exp)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            importButton = root.findViewById<Button>(R.id.button_color_imp)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            setUpButton = root.findViewById<Button>(R.id.button_set_up)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            setDownButton = root.findViewById<Button>(R.id.button_set_down)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }

            setupButtonModeSpinner()

            buttonSpaceSpinner = root.findViewById(R.id.pref_button_space)
            // The saved value is passed as text to preselect the matching entry. The !! means the
            // layout must contain this spinner or this throws.
            buttonSpaceSelection = initPairSpinner(
                ca,
                buttonSpaceSpinner!!,
                R.array.spinner_data_button_space,
                prefInfo.pref_button_space.toString()
            )

            // The stored button space is logged only in debug builds, after its spinner is set.
            if (DebugLog.isDebug()) {
                e_2.t(logTag, ": pref_button_space [", prefInfo.pref_button_space, "]")
            }

            bgModeSpinner = root.findViewById(R.id.pref_bg_mode)
            bgModeAdapter = initPairSpinner(
                ca,
                bgModeSpinner!!,
                R.array.spinner_data_bg_mode,
                prefInfo.pref_bg_mode.toString()
            )

            btn11 = root.findViewById<Button>(R.id.button_11)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn12 = root.findViewById<Button>(R.id.button_12)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn13 = root.findViewById<Button>(R.id.button_13)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn21 = root.findViewById<Button>(R.id.button_21)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn22 = root.findViewById<Button>(R.id.button_22)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn23 = root.findViewById<Button>(R.id.button_23)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn31 = root.findViewById<Button>(R.id.button_31)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn32 = root.findViewById<Button>(R.id.button_32)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn33 = root.findViewById<Button>(R.id.button_33)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn51 = root.findViewById<Button>(R.id.button_51)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn52 = root.findViewById<Button>(R.id.button_52)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn53 = root.findViewById<Button>(R.id.button_53)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn61 = root.findViewById<Button>(R.id.button_61)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn62 = root.findViewById<Button>(R.id.button_62)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn63 = root.findViewById<Button>(R.id.button_63)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn71 = root.findViewById<Button>(R.id.button_71)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn72 = root.findViewById<Button>(R.id.button_72)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn73 = root.findViewById<Button>(R.id.button_73)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn81 = root.findViewById<Button>(R.id.button_81)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn82 = root.findViewById<Button>(R.id.button_82)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn83 = root.findViewById<Button>(R.id.button_83)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            // btn41 to btn43 are bound to the B41 to B43 ids. B44 is kept in allButton below.
            btn41 = root.findViewById<Button>(R.id.button_B41)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn42 = root.findViewById<Button>(R.id.button_B42)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn43 = root.findViewById<Button>(R.id.button_B43)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button1s = root.findViewById<Button>(R.id.button_1s)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button2s = root.findViewById<Button>(R.id.button_2s)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button3s = root.findViewById<Button>(R.id.button_3s)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button4s = root.findViewById<Button>(R.id.button_4s)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button45 = root.findViewById<Button>(R.id.button_45)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn14 = root.findViewById<Button>(R.id.button_14)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn24 = root.findViewById<Button>(R.id.button_24)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn34 = root.findViewById<Button>(R.id.button_34)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn54 = root.findViewById<Button>(R.id.button_54)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn64 = root.findViewById<Button>(R.id.button_64)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn74 = root.findViewById<Button>(R.id.button_74)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn84 = root.findViewById<Button>(R.id.button_84)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }

            allButton = root.findViewById<Button>(R.id.button_B44)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            // bgButton and the 10a to 31a buttons below take only a click listener, so long
            // presses on them are not handled here.
            bgButton = root.findViewById<Button>(R.id.button_1b)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }

            button10a = root.findViewById<Button>(R.id.button_10a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            bcolorLcdNgButton = root.findViewById<Button>(R.id.button_11a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            button20a = root.findViewById<Button>(R.id.button_20a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            bcolorLcdEdButton = root.findViewById<Button>(R.id.button_21a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            button30a = root.findViewById<Button>(R.id.button_30a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            bcolorLcdPrButton = root.findViewById<Button>(R.id.button_31a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            statButton = root.findViewById<Button>(R.id.button_stat)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            naviButton = root.findViewById<Button>(R.id.button_navi)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }

            if (DebugLog.isDebug()) {
                p_2.e(logTag, ": InitControls 1")
            }
            // These two calls come after every key button field is assigned. Moving them above the
            // button binding would leave those fields null on a first call.
            applyColors()
            refreshKeyPics()

            bgSizeBar = root.findViewById(R.id.pref_bg_size)
            // The bar counts in steps of 10 starting at 50, so a saved size of 150 gives progress
            // 10. Integer division drops remainders, so 155 also gives 10.
            bgSizeBar?.progress = (prefInfo.pref_bg_size - 50) / 10
            bgSizeBar?.setOnSeekBarChangeListener(this)
            bgSizeLabel = root.findViewById(R.id.pref_bg_size_caption)
            if (bgSizeLabel != null) {
                // The caption shows the saved size divided by 100 with the pattern "0.0", so a
                // size of 150 reads as a factor of 1.5 next to the caption string.
                val s = ca.getString(R.string.pref_bg_size_caption)
                val f = prefInfo.pref_bg_size.toDouble()
                bgSizeLabel!!.setText(
                    s + "(x " + DebugLog.formatDecimal(
                        "0.0",
                        f / 100.0
                    ) + ")"
                )
            }
            root.findViewById<Button>(R.id.btn_bgsize_reset)?.setOnClickListener(this)

            captionLabel = root.findViewById(R.id.tvPreset)
            captionLabel?.text = ca.getString(R.string.presetmsg)

            if (DebugLog.isDebug()) {
                p_2.e(logTag, ": InitControls 2")
            }

            // AppState.activity must be set here or the !! throws. This call runs before colorSets
            // is read below, so keep the two in this order.
            AppState.activity!!.expandCsList(false)
            if (DebugLog.isDebug()) {
                p_2.e(logTag, ": InitControls 3")
            }

            showMenuSwitch = root.findViewById(R.id.css_showmenu)
            // The menu switch starts off and stays off when no colour set's name equals
            // colstr_sel. With duplicate names, the first match in list order decides.
            showMenuSwitch?.isChecked = false
            // This throws if the activity is gone or its colorSets is null. Both must be present
            // when this method runs.
            val csList = AppState.activity?.colorSets!!
            var selected: ColorSet? = null
            for (item in csList) {
                if (item.pref_color_name == prefInfo.colstr_sel) {
                    selected = item
                    break
                }
            }
            if (selected != null) {
                showMenuSwitch?.isChecked = selected.pref_showmenu
            }

            colorSpinner = root.findViewById(R.id.pref_colsel)
            // The colour-set spinner is given colstr_sel, the same name used for the menu-switch
            // lookup above.
            colorSelAdapter = initColorSetSpinner(ca, colorSpinner!!, prefInfo.colstr_sel)

            bgTypeSpinner = root.findViewById(R.id.pref_bg_type)
            bgTypeAdapter = setupBackgroundSpinner(
                ca,
                bgTypeSpinner!!,
                prefInfo.pref_bg_type.toString()
            )
            root.findViewById<Button>(R.id.pref_button_bg)?.setOnClickListener(this)
            root.findViewById<TextView>(R.id.pref_bg_url)?.setOnClickListener(this)
            val isBg00 = prefInfo.pref_bg_type == "BG00"

            if (DebugLog.isDebug()) {
                p_2.e(logTag, ": InitControls 4")
            }

            growSwitch = root.findViewById(R.id.pref_grow)
            growSwitch?.isChecked = prefInfo.pref_grow
            // One listener class serves both switches. The second argument, 0 for grow and 1 for
            // italic, tells them apart.
            growSwitch?.setOnCheckedChangeListener(GrowItalicListener(this, 0))
            // The grow switch is loaded and listened to but hidden, so its saved value is still
            // shown internally and kept.
            growSwitch?.visibility = View.GONE

            italicSwitch = root.findViewById(R.id.pref_italic)
            italicSwitch?.isChecked = prefInfo.pref_italic
            italicSwitch?.setOnCheckedChangeListener(GrowItalicListener(this, 1))

            altSwitch = root.findViewById(R.id.fsc_stat_colset)
            altSwitch?.isChecked = prefInfo.fsc_stat_colset
            // The index 0 marks the status colour-set switch, and 1 on the navigation switch below
            // marks the other one.
            altSwitch?.setOnCheckedChangeListener(SwitchCheckedListener(this, ca, 0))
            // The status button label is set once from the saved flag. Keeping it in step with the
            // switch after this point is up to the listener.
            if (prefInfo.fsc_stat_colset) {
                statButton?.setText(ca.getString(R.string.generic_msg_on))
            } else {
                statButton?.setText(ca.getString(R.string.generic_msg_off))
            }

            naviColsetSwitch = root.findViewById(R.id.fsc_navi_colset)
            naviColsetSwitch?.isChecked = prefInfo.fsc_navi_colset
            naviColsetSwitch?.setOnCheckedChangeListener(SwitchCheckedListener(this, ca, 1))
            if (prefInfo.fsc_navi_colset) {
                naviButton?.setText(ca.getString(R.string.generic_msg_on))
            } else {
                naviButton?.setText(ca.getString(R.string.generic_msg_off))
            }

            val tvFscColset = root.findViewById<TextView>(R.id.tv_fsc_colset)
            // From API 21 on, the explanatory text is hidden and the status and navigation
            // colour-set controls stay usable. Below API 21, the text is shown and the two buttons
            // and two switches are disabled, though they still hold the saved values. findViewById
            // is not null-checked here, so the layout must contain tv_fsc_colset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tvFscColset.visibility = View.GONE
            } else {
                statButton?.isEnabled = false
                naviButton?.isEnabled = false
                altSwitch?.isEnabled = false
                naviColsetSwitch?.isEnabled = false
                tvFscColset.visibility = View.VISIBLE
            }
            root.findViewById<Button>(R.id.button_btn_all)?.setOnClickListener(this)

            alphaBar = root.findViewById(R.id.led_bg_alpha)
            // The alpha bar takes the stored value directly as progress, with no offset or
            // scaling, unlike the size bar.
            alphaBar?.progress = prefInfo.led_bg_alpha
            alphaBar?.setOnSeekBarChangeListener(this)
            alphaCaption = root.findViewById(R.id.led_bg_alpha_caption)
            alphaCaption?.text =
                (ca.getString(R.string.led_bg_alpha)
                        + "("
                        + DebugLog.toPercent(prefInfo.led_bg_alpha)
                        + "%)")

            fontSpinner = root.findViewById(R.id.pref_fonts)
            fontsAdapter = setupResourceSpinner(
                ca, fontSpinner!!,
                R.array.spinner_data_fonts,
                prefInfo.pref_fonts.toString()
            )

            fontKeySpinner = root.findViewById(R.id.pref_fonts_key)
            fontsKeyAdapter = setupResourceSpinner(
                ca, fontKeySpinner!!,
                R.array.spinner_data_fonts_key,
                prefInfo.pref_fonts_key.toString()
            )

            // fontPosSpinner is kept only as a local, so only its adapter survives this method.
            val fontPosSpinner = root.findViewById<Spinner>(R.id.keytop_font_pos)
            fontPosSelection = setupResourceSpinner(
                ca, fontPosSpinner!!,
                R.array.spinner_data_fonts_posmain,
                prefInfo.pref_fonts_key_pos.toString()
            )

            root.findViewById<Button>(R.id.button_size_all)?.setOnClickListener(this)

            sizeM2Layout = root.findViewById(R.id.size_m2)
            sizeM1Layout = root.findViewById(R.id.size_m1)
            bottomLayout = root.findViewById(R.id.size_z0)
            sizeP1Layout = root.findViewById(R.id.size_p1)
            sizeP2Layout = root.findViewById(R.id.size_p2)
            // The size row backgrounds are set before their click listeners are attached below.
            updateMenuSwitchBackgrounds()
            // Indices 0 to 4 run in order from m2 through m1, z0 and p1 to p2. The z0 row is kept
            // in bottomLayout.
            sizeM2Layout?.setOnClickListener(FontSizeClickListener(this, 0))
            sizeM1Layout?.setOnClickListener(FontSizeClickListener(this, 1))
            bottomLayout?.setOnClickListener(FontSizeClickListener(this, 2))
            sizeP1Layout?.setOnClickListener(FontSizeClickListener(this, 3))
            sizeP2Layout?.setOnClickListener(FontSizeClickListener(this, 4))

            root.findViewById<Button>(R.id.help_button_01)?.setOnClickListener(this)
            root.findViewById<Button>(R.id.help_button_04)?.setOnClickListener(this)

            // This runs last so that every button and layout field above has already been assigned
            // when it reads them.
            updateButtonStates()
        } ?: run {
            if (DebugLog.isDebug()) {
                p_2.e(logTag, ": InitControls staticview == null")
            }
        }
        if (DebugLog.isDebug()) p_2.e(logTag, ": InitControls out")
    }

}
