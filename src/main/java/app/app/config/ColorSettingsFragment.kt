package app.config

import android.os.Bundle
import android.view.View
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.emoji2.text.p_2
import androidx.fragment.app.Fragment
import app.ui.AppState
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import app.ui.PartsAdapter
import app.ui.PartsAdapter2
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo
import picker.PopupHolder
import util.MathStringUtils
import app.history.CommonUtils

/**
 * Settings screen for the color set. It edits the prefInfo field, opens a color picker popup on
 * click and writes the picked color back in onColorChanged.
 */
@Suppress("USELESS_ELVIS", "UNUSED_EXPRESSION")
class ColorSettingsFragment : Fragment(),
    SeekBar.OnSeekBarChangeListener, OnItemSelectedListener, View.OnClickListener, View.OnLongClickListener,
    OnColorChangedListener {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private val logTag: String = javaClass.simpleName
    private var rootView: View? = null

    private var colorSet: ColorSet? = null
    private var colorPicker: PopupHolder? = null

    private var fragmentHelper: PartsAdapter? = null

    private lateinit var prefInfo: PrefInfo

    /**
     * After onClick these hold the id of the view that opened the picker, not a color value.
     */
    @ColorInt var ptb2_color: Int = R.color.pref_bgcolor
    @ColorInt var ptb3_color: Int = R.color.pref_bgcolor

    @ColorInt var ptb1_bcolor: Int = R.color.pref_bgcolor

    private var buttonModeSpinner: Spinner? = null
    private var buttonSpaceSpinner: Spinner? = null
    private var bgTypeSpinner: Spinner? = null
    private var bgModeSpinner: Spinner? = null
    private var bgSizeBar: SeekBar? = null
    private var buttonSpaceSelection: PairSpinnerAdapter? = null
    private var bgModeAdapter: PairSpinnerAdapter? = null

    private var fontSpinner: Spinner? = null
    private var fontKeySpinner: Spinner? = null
    private var fontsKeyAdapter: PartsAdapter2? = null

    private var showMenuSwitch: Switch? = null
    private var growSwitch: Switch? = null
    private var italicSwitch: Switch? = null
    private var altSwitch: Switch? = null
    private var myFabLayout1: LinearLayout? = null
    private var myFabLayout2: LinearLayout? = null

    private var bcolorLcdNgButton: Button? = null
    private var bcolorLcdEdButton: Button? = null
    private var bcolorLcdPrButton: Button? = null

    private var colorSpinner: Spinner? = null
    private var colorAdapter: PartsAdapter2? = null

    private var bgButton: Button? = null

    private var saveButton: Button? = null
    private var requiresSetButton2: Button? = null
    private var requiresSetButton3: Button? = null
    private var applyButton: Button? = null
    private var requiresSetButton: Button?= null
    private var customSetButton: Button?= null
    private var themeActionButton: Button?= null

    private var titleText: TextView? = null
    private var captionLabel: TextView? = null

    private var lcdNgColorButton: Button? = null
    private var lcdEdColorButton: Button? = null
    private var lcdPrColorButton: Button? = null
    private var lcd1ColorButton: Button? = null
    private var lcd2ColorButton: Button? = null
    private var lcd3ColorButton: Button? = null
    private var lcd4ColorButton: Button? = null
    private var lcd6ColorButton: Button? = null
    private var statusBarColorButton: Button? = null
    private var naviBarColorButton: Button? = null

    private var btn11: Button? = null
    private var btn12: Button? = null
    private var btn13: Button? = null
    private var btn14: Button? = null
    private var btn21: Button? = null
    private var btn22: Button? = null
    private var btn23: Button? = null
    private var btn24: Button? = null
    private var btn31: Button? = null
    private var btn32: Button? = null
    private var btn33: Button? = null
    private var btn34: Button? = null
    private var btn41: Button? = null
    private var btn42: Button? = null
    private var btn43: Button? = null
    private var allButton: Button? = null
    private var btn51: Button? = null
    private var btn52: Button? = null
    private var btn53: Button? = null
    private var btn54: Button? = null
    private var btn61: Button? = null
    private var btn62: Button? = null
    private var btn63: Button? = null
    private var btn64: Button? = null
    private var btn71: Button? = null
    private var btn72: Button? = null
    private var btn73: Button? = null
    private var btn74: Button? = null
    private var btn81: Button? = null
    private var btn82: Button? = null
    private var btn83: Button? = null
    private var btn84: Button? = null

    override fun onClick(v: View) {
        // A new popup is built on every click, and the field keeps only the latest one.
        // AppState.activity must be non-null here.
        colorPicker = PopupHolder(AppState.activity!!)
        colorPicker!!.setListener(this)
        // This is the color shown when the clicked id matches no branch. As an ARGB int, -1 is
        // 0xFFFFFFFF, opaque white.
        var value: Int = -1
        // Each id family records itself in its own field: pref_bcolor* go to ptb1_bcolor,
        // color1..6, pref_color_lcd_* and pref_color11..84 go to ptb2_color, and pref_color1..6
        // plus pref_bgbutton go to ptb3_color. The value handed to the picker is the current
        // preference behind that view.
        when (v.id) {
            R.id.pref_bcolor1 -> {
                ptb1_bcolor = R.id.pref_bcolor1
                value = prefInfo.getPref_color_lcd1()
            }
            R.id.pref_bcolor2 -> {
                ptb1_bcolor = R.id.pref_bcolor2
                value = prefInfo.getPref_color_lcd2()
            }
            R.id.pref_bcolor3 -> {
                ptb1_bcolor = R.id.pref_bcolor3
                value = prefInfo.getPref_color_lcd3()
            }
            R.id.pref_bcolor4 -> {
                ptb1_bcolor = R.id.pref_bcolor4
                value = prefInfo.getPref_color_lcd4()
            }
            R.id.pref_bcolor6 -> {
                ptb1_bcolor = R.id.pref_bcolor6
                value = prefInfo.getPref_color_lcd6()
            }
            R.id.pref_bcolor_lcd_ng -> {
                ptb1_bcolor = R.id.pref_bcolor_lcd_ng
                value = prefInfo.getPref_color_lcd_ng()
            }
            R.id.pref_bcolor_lcd_ed -> {
                ptb1_bcolor = R.id.pref_bcolor_lcd_ed
                value = prefInfo.getPref_color_lcd_ed()
            }
            R.id.pref_bcolor_lcd_pr -> {
                ptb1_bcolor = R.id.pref_bcolor_lcd_pr
                value = prefInfo.getPref_color_lcd_pr()
            }
            R.id.pref_bcolor11 -> {
                ptb1_bcolor = R.id.pref_bcolor11
                value = prefInfo.getPref_color_btn11()
            }
            R.id.pref_bcolor12 -> {
                ptb1_bcolor = R.id.pref_bcolor12
                value = prefInfo.getPref_color_btn12()
            }
            R.id.pref_bcolor13 -> {
                ptb1_bcolor = R.id.pref_bcolor13
                value = prefInfo.getPref_color_btn13()
            }
            R.id.pref_bcolor14 -> {
                ptb1_bcolor = R.id.pref_bcolor14
                value = prefInfo.getPref_color_btn14()
            }
            R.id.pref_bcolor21 -> {
                ptb1_bcolor = R.id.pref_bcolor21
                value = prefInfo.getPref_color_btn21()
            }
            R.id.pref_bcolor22 -> {
                ptb1_bcolor = R.id.pref_bcolor22
                value = prefInfo.getPref_color_btn22()
            }
            R.id.pref_bcolor23 -> {
                ptb1_bcolor = R.id.pref_bcolor23
                value = prefInfo.getPref_color_btn23()
            }
            R.id.pref_bcolor24 -> {
                ptb1_bcolor = R.id.pref_bcolor24
                value = prefInfo.getPref_color_btn24()
            }
            R.id.pref_bcolor31 -> {
                ptb1_bcolor = R.id.pref_bcolor31
                value = prefInfo.getPref_color_btn31()
            }
            R.id.pref_bcolor32 -> {
                ptb1_bcolor = R.id.pref_bcolor32
                value = prefInfo.getPref_color_btn32()
            }
            R.id.pref_bcolor33 -> {
                ptb1_bcolor = R.id.pref_bcolor33
                value = prefInfo.getPref_color_btn33()
            }
            R.id.pref_bcolor34 -> {
                ptb1_bcolor = R.id.pref_bcolor34
                value = prefInfo.getPref_color_btn34()
            }
            R.id.pref_bcolor41 -> {
                ptb1_bcolor = R.id.pref_bcolor41
                value = prefInfo.getPref_color_btn41()
            }
            R.id.pref_bcolor42 -> {
                ptb1_bcolor = R.id.pref_bcolor42
                value = prefInfo.getPref_color_btn42()
            }
            R.id.pref_bcolor43 -> {
                ptb1_bcolor = R.id.pref_bcolor43
                value = prefInfo.getPref_color_btn43()
            }
            R.id.pref_bcolor44 -> {
                ptb1_bcolor = R.id.pref_bcolor44
                value = prefInfo.getPref_color_btn44()
            }
            R.id.pref_bcolor51 -> {
                ptb1_bcolor = R.id.pref_bcolor51
                value = prefInfo.getPref_color_btn51()
            }
            R.id.pref_bcolor52 -> {
                ptb1_bcolor = R.id.pref_bcolor52
                value = prefInfo.getPref_color_btn52()
            }
            R.id.pref_bcolor53 -> {
                ptb1_bcolor = R.id.pref_bcolor53
                value = prefInfo.getPref_color_btn53()
            }
            R.id.pref_bcolor54 -> {
                ptb1_bcolor = R.id.pref_bcolor54
                value = prefInfo.getPref_color_btn54()
            }
            R.id.pref_bcolor61 -> {
                ptb1_bcolor = R.id.pref_bcolor61
                value = prefInfo.getPref_color_btn61()
            }
            R.id.pref_bcolor62 -> {
                ptb1_bcolor = R.id.pref_bcolor62
                value = prefInfo.getPref_color_btn62()
            }
            R.id.pref_bcolor63 -> {
                ptb1_bcolor = R.id.pref_bcolor63
                value = prefInfo.getPref_color_btn63()
            }
            R.id.pref_bcolor64 -> {
                ptb1_bcolor = R.id.pref_bcolor64
                value = prefInfo.getPref_color_btn64()
            }
            R.id.pref_bcolor71 -> {
                ptb1_bcolor = R.id.pref_bcolor71
                value = prefInfo.getPref_color_btn71()
            }
            R.id.pref_bcolor72 -> {
                ptb1_bcolor = R.id.pref_bcolor72
                value = prefInfo.getPref_color_btn72()
            }
            R.id.pref_bcolor73 -> {
                ptb1_bcolor = R.id.pref_bcolor73
                value = prefInfo.getPref_color_btn73()
            }
            R.id.pref_bcolor74 -> {
                ptb1_bcolor = R.id.pref_bcolor74
                value = prefInfo.getPref_color_btn74()
            }
            R.id.pref_bcolor81 -> {
                ptb1_bcolor = R.id.pref_bcolor81
                value = prefInfo.getPref_color_btn81()
            }
            R.id.pref_bcolor82 -> {
                ptb1_bcolor = R.id.pref_bcolor82
                value = prefInfo.getPref_color_btn82()
            }
            R.id.pref_bcolor83 -> {
                ptb1_bcolor = R.id.pref_bcolor83
                value = prefInfo.getPref_color_btn83()
            }
            R.id.pref_bcolor84 -> {
                ptb1_bcolor = R.id.pref_bcolor84
                value = prefInfo.getPref_color_btn84()
            }
            R.id.color1 -> {
                ptb2_color = R.id.color1
                value = prefInfo.getPref_color_lcd1()
            }
            R.id.color2 -> {
                ptb2_color = R.id.color2
                value = prefInfo.getPref_color_lcd2()
            }
            R.id.color3 -> {
                ptb2_color = R.id.color3
                value = prefInfo.getPref_color_lcd3()
            }
            R.id.color4 -> {
                ptb2_color = R.id.color4
                value = prefInfo.getPref_color_lcd4()
            }
            R.id.color6 -> {
                ptb2_color = R.id.color6
                value = prefInfo.getPref_color_lcd6()
            }
            R.id.pref_color_lcd_ng -> {
                ptb2_color = R.id.pref_color_lcd_ng
                value = prefInfo.getPref_color_lcd_ng()
            }
            R.id.pref_color_lcd_ed -> {
                ptb2_color = R.id.pref_color_lcd_ed
                value = prefInfo.getPref_color_lcd_ed()
            }
            R.id.pref_color_lcd_pr -> {
                ptb2_color = R.id.pref_color_lcd_pr
                value = prefInfo.getPref_color_lcd_pr()
            }
            R.id.pref_color11 -> {
                ptb2_color = R.id.pref_color11
                value = prefInfo.getPref_color_btn11()
            }
            R.id.pref_color12 -> {
                ptb2_color = R.id.pref_color12
                value = prefInfo.getPref_color_btn12()
            }
            R.id.pref_color13 -> {
                ptb2_color = R.id.pref_color13
                value = prefInfo.getPref_color_btn13()
            }
            R.id.pref_color14 -> {
                ptb2_color = R.id.pref_color14
                value = prefInfo.getPref_color_btn14()
            }
            R.id.pref_color21 -> {
                ptb2_color = R.id.pref_color21
                value = prefInfo.getPref_color_btn21()
            }
            R.id.pref_color22 -> {
                ptb2_color = R.id.pref_color22
                value = prefInfo.getPref_color_btn22()
            }
            R.id.pref_color23 -> {
                ptb2_color = R.id.pref_color23
                value = prefInfo.getPref_color_btn23()
            }
            R.id.pref_color24 -> {
                ptb2_color = R.id.pref_color24
                value = prefInfo.getPref_color_btn24()
            }
            R.id.pref_color31 -> {
                ptb2_color = R.id.pref_color31
                value = prefInfo.getPref_color_btn31()
            }
            R.id.pref_color32 -> {
                ptb2_color = R.id.pref_color32
                value = prefInfo.getPref_color_btn32()
            }
            R.id.pref_color33 -> {
                ptb2_color = R.id.pref_color33
                value = prefInfo.getPref_color_btn33()
            }
            R.id.pref_color34 -> {
                ptb2_color = R.id.pref_color34
                value = prefInfo.getPref_color_btn34()
            }
            R.id.pref_color41 -> {
                ptb2_color = R.id.pref_color41
                value = prefInfo.getPref_color_btn41()
            }
            R.id.pref_color42 -> {
                ptb2_color = R.id.pref_color42
                value = prefInfo.getPref_color_btn42()
            }
            R.id.pref_color43 -> {
                ptb2_color = R.id.pref_color43
                value = prefInfo.getPref_color_btn43()
            }
            R.id.pref_color44 -> {
                ptb2_color = R.id.pref_color44
                value = prefInfo.getPref_color_btn44()
            }
            R.id.pref_color51 -> {
                ptb2_color = R.id.pref_color51
                value = prefInfo.getPref_color_btn51()
            }
            R.id.pref_color52 -> {
                ptb2_color = R.id.pref_color52
                value = prefInfo.getPref_color_btn52()
            }
            R.id.pref_color53 -> {
                ptb2_color = R.id.pref_color53
                value = prefInfo.getPref_color_btn53()
            }
            R.id.pref_color54 -> {
                ptb2_color = R.id.pref_color54
                value = prefInfo.getPref_color_btn54()
            }
            R.id.pref_color61 -> {
                ptb2_color = R.id.pref_color61
                value = prefInfo.getPref_color_btn61()
            }
            R.id.pref_color62 -> {
                ptb2_color = R.id.pref_color62
                value = prefInfo.getPref_color_btn62()
            }
            R.id.pref_color63 -> {
                ptb2_color = R.id.pref_color63
                value = prefInfo.getPref_color_btn63()
            }
            R.id.pref_color64 -> {
                ptb2_color = R.id.pref_color64
                value = prefInfo.getPref_color_btn64()
            }
            R.id.pref_color71 -> {
                ptb2_color = R.id.pref_color71
                value = prefInfo.getPref_color_btn71()
            }
            R.id.pref_color72 -> {
                ptb2_color = R.id.pref_color72
                value = prefInfo.getPref_color_btn72()
            }
            R.id.pref_color73 -> {
                ptb2_color = R.id.pref_color73
                value = prefInfo.getPref_color_btn73()
            }
            R.id.pref_color74 -> {
                ptb2_color = R.id.pref_color74
                value = prefInfo.getPref_color_btn74()
            }
            R.id.pref_color81 -> {
                ptb2_color = R.id.pref_color81
                value = prefInfo.getPref_color_btn81()
            }
            R.id.pref_color82 -> {
                ptb2_color = R.id.pref_color82
                value = prefInfo.getPref_color_btn82()
            }
            R.id.pref_color83 -> {
                ptb2_color = R.id.pref_color83
                value = prefInfo.getPref_color_btn83()
            }
            R.id.pref_color84 -> {
                ptb2_color = R.id.pref_color84
                value = prefInfo.getPref_color_btn84()
            }
            R.id.pref_color1 -> {
                ptb3_color = R.id.pref_color1
                value = prefInfo.getPref_color_lcd1()
            }
            R.id.pref_color2 -> {
                ptb3_color = R.id.pref_color2
                value = prefInfo.getPref_color_lcd2()
            }
            R.id.pref_color3 -> {
                ptb3_color = R.id.pref_color3
                value = prefInfo.getPref_color_lcd3()
            }
            R.id.pref_color4 -> {
                ptb3_color = R.id.pref_color4
                value = prefInfo.getPref_color_lcd4()
            }
            R.id.pref_color6 -> {
                ptb3_color = R.id.pref_color6
                value = prefInfo.getPref_color_lcd6()
            }
            R.id.pref_bgbutton -> {
                ptb3_color = R.id.pref_bgbutton
                value = prefInfo.getPref_color_bg()
            }
        }
        DebugLog.d("BtnBlue:", ptb1_bcolor)
        DebugLog.d("Blue:", ptb2_color)
        DebugLog.d("Yellow:", ptb3_color)
        colorPicker!!.show(value, getString(R.string.generic_msg_color))
        // The set is marked dirty as soon as the picker opens, before any color is chosen.
        markColorSetDirty()
    }

    /**
     * myFabLayout1 must be bound whenever showMenuSwitch is, or !! throws. The switch state and
     * the layout visibility both follow getMfab_show() == 1.
     */
    fun applyMenuFabSwitches() {
        if (showMenuSwitch != null) {
            showMenuSwitch!!.isChecked = prefInfo.getMfab_show() == 1
            if (showMenuSwitch != null)
                myFabLayout1!!.visibility = if (prefInfo.getMfab_show() == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Repaints every swatch from prefInfo. Each text color is computed from the same value as its
     * background, so a change to one call needs the matching change to the other. The null-safe
     * calls skip views that are not bound.
     */
    fun applyColors() {
        btn11?.setBackgroundColor(prefInfo.getPref_color_btn11())
        btn12?.setBackgroundColor(prefInfo.getPref_color_btn12())
        btn13?.setBackgroundColor(prefInfo.getPref_color_btn13())

        btn21?.setBackgroundColor(prefInfo.getPref_color_btn21())
        btn22?.setBackgroundColor(prefInfo.getPref_color_btn22())
        btn23?.setBackgroundColor(prefInfo.getPref_color_btn23())

        btn31?.setBackgroundColor(prefInfo.getPref_color_btn31())
        btn32?.setBackgroundColor(prefInfo.getPref_color_btn32())
        btn33?.setBackgroundColor(prefInfo.getPref_color_btn33())

        btn51?.setBackgroundColor(prefInfo.getPref_color_btn51())
        btn52?.setBackgroundColor(prefInfo.getPref_color_btn52())
        btn53?.setBackgroundColor(prefInfo.getPref_color_btn53())

        btn61?.setBackgroundColor(prefInfo.getPref_color_btn61())
        btn62?.setBackgroundColor(prefInfo.getPref_color_btn62())
        btn63?.setBackgroundColor(prefInfo.getPref_color_btn63())

        btn71?.setBackgroundColor(prefInfo.getPref_color_btn71())
        btn72?.setBackgroundColor(prefInfo.getPref_color_btn72())
        btn73?.setBackgroundColor(prefInfo.getPref_color_btn73())

        btn81?.setBackgroundColor(prefInfo.getPref_color_btn81())
        btn82?.setBackgroundColor(prefInfo.getPref_color_btn82())
        btn83?.setBackgroundColor(prefInfo.getPref_color_btn83())

        lcd1ColorButton?.setBackgroundColor(prefInfo.getPref_color_lcd1())
        lcd2ColorButton?.setBackgroundColor(prefInfo.getPref_color_lcd2())
        lcd3ColorButton?.setBackgroundColor(prefInfo.getPref_color_lcd3())
        lcd4ColorButton?.setBackgroundColor(prefInfo.getPref_color_lcd4())

        lcd6ColorButton?.setBackgroundColor(prefInfo.getPref_color_lcd6())

        bgButton?.setBackgroundColor(prefInfo.getPref_color_bg())

        btn14?.setBackgroundColor(prefInfo.getPref_color_btn14())
        btn24?.setBackgroundColor(prefInfo.getPref_color_btn24())
        btn34?.setBackgroundColor(prefInfo.getPref_color_btn34())
        btn54?.setBackgroundColor(prefInfo.getPref_color_btn54())
        btn64?.setBackgroundColor(prefInfo.getPref_color_btn64())
        btn74?.setBackgroundColor(prefInfo.getPref_color_btn74())
        btn84?.setBackgroundColor(prefInfo.getPref_color_btn84())

        btn41?.setBackgroundColor(prefInfo.getPref_color_btn41())
        btn42?.setBackgroundColor(prefInfo.getPref_color_btn42())
        btn43?.setBackgroundColor(prefInfo.getPref_color_btn43())
        // allButton shows the btn44 preference.
        allButton?.setBackgroundColor(prefInfo.getPref_color_btn44())

        btn11?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn11()))
        btn12?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn12()))
        btn13?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn13()))

        btn21?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn21()))
        btn22?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn22()))
        btn23?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn23()))

        btn31?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn31()))
        btn32?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn32()))
        btn33?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn33()))

        btn51?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn51()))
        btn52?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn52()))
        btn53?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn53()))

        btn61?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn61()))
        btn62?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn62()))
        btn63?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn63()))

        btn71?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn71()))
        btn72?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn72()))
        btn73?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn73()))

        btn81?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn81()))
        btn82?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn82()))
        btn83?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn83()))

        lcd1ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_lcd1()))
        lcd2ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_lcd2()))
        lcd3ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_lcd3()))
        lcd4ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_lcd4()))

        lcd6ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_lcd6()))

        bgButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_bg()))

        btn14?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn14()))
        btn24?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn24()))
        btn34?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn34()))
        btn54?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn54()))
        btn64?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn64()))
        btn74?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn74()))
        btn84?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn84()))

        lcdNgColorButton?.setBackgroundColor(prefInfo.getPref_color_lcd_ng())
        bcolorLcdNgButton?.setBackgroundColor(prefInfo.getPref_bcolor_lcd_ng())
        lcdEdColorButton?.setBackgroundColor(prefInfo.getPref_color_lcd_ed())
        bcolorLcdEdButton?.setBackgroundColor(prefInfo.getPref_bcolor_lcd_ed())
        lcdPrColorButton?.setBackgroundColor(prefInfo.getPref_color_lcd_pr())
        bcolorLcdPrButton?.setBackgroundColor(prefInfo.getPref_bcolor_lcd_pr())

        lcdNgColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_lcd_ng()))
        bcolorLcdNgButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_bcolor_lcd_ng()))
        lcdEdColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_lcd_ed()))
        bcolorLcdEdButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_bcolor_lcd_ed()))
        lcdPrColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_lcd_pr()))
        bcolorLcdPrButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_bcolor_lcd_pr()))

        btn41?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn41()))
        btn42?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn42()))
        btn43?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn43()))
        allButton?.setTextColor(DebugLog.textColorFor(prefInfo.getPref_color_btn44()))

        statusBarColorButton?.setBackgroundColor(prefInfo.getFsc_stat_color())
        naviBarColorButton?.setBackgroundColor(prefInfo.getFsc_navi_color())

        statusBarColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getFsc_stat_color()))
        naviBarColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.getFsc_navi_color()))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isDebug()) p_2.t(this, logTag)

        super.onCreate(savedInstanceState)

        // The result is compared with the activity's prefInfo in onResume, and equal values skip
        // the repaint there. AppState.activity and its prefInfo must be non-null.
        prefInfo = com.bumptech.glide.d_2.copy(AppState.activity!!.prefInfo!!)
        val viewTreeObserver = rootView?.viewTreeObserver
        // The listener is attached only if rootView already exists. It runs on every global layout
        // pass and is never removed.
        viewTreeObserver?.addOnGlobalLayoutListener { removeSavedState(R.id.pref_fragment) }
    }

    /**
     * With save disabled, the framework neither saves nor restores that view's state. Each id must
     * exist under rootView, or the call throws.
     */
    private fun removeSavedState(vararg ids: Int) {
        for (id in ids)
            rootView!!.findViewById<View>(id).isSaveEnabled = false
    }

    override fun onResume() {
        if (DebugLog.isDebug()) p_2.t(this, logTag)


        // Fills the status-bar and navigation-bar buttons with text built from the calculator's
        // current angle, output, base and number modes. AppState.activity and its androidCalc must
        // be non-null.
        fun WriteButonText() {
            val FSCStatus: util.History.UImodel.FSCStringBuffer = util.History.UImodel.FSCStringBuffer()
            FSCStatus.setAngleMode(AppState.activity!!.androidCalc!!.angleMode)
            FSCStatus.setOutputMode(AppState.activity!!.androidCalc!!.getValueMode())
            FSCStatus.setBaseNMode(AppState.activity!!.androidCalc!!.getVMode())
            FSCStatus.setNumberMode(AppState.activity!!.androidCalc!!.fmtNumberMode)

            // Both buttons carry prefInfo as their tag.
            statusBarColorButton?.tag = prefInfo
            naviBarColorButton?.tag = prefInfo
            statusBarColorButton?.text = FSCStatus.GetS0StringBufferResult().toString()
            naviBarColorButton?.text = FSCStatus.GetS1NaviStringResultForConfig(AppState.activity!!).toString()

        }

        // This compares with equals. When the two are equal the swatches are not repainted here,
        // though applyThemeByName below repaints them whenever a set name matches.
        if (prefInfo != AppState.activity!!.prefInfo) {
            applyColors()
        }

        AppState.activity!!.supportActionBar?.setTitle(R.string.capGeneralSettings)
        AppState.activity!!.displayName = AppState.activity!!.resources.getString(R.string.capGeneralSettings)
        AppState.activity!!.hideSpinner(true)
        applyMenuFabSwitches()

        if (DebugLog.isDebug()) p_2.e(logTag, ": Assign VN")

        // Re-applies the set named by getStr_title(), which rebinds the controls and refreshes the
        // button states.
        applyThemeByName(prefInfo.getStr_title())
        if (DebugLog.isDebug()) p_2.e(logTag, ": updateFabVisibility OK")
        super.onResume()
        // This runs after super.onResume, once the theme has been applied.
        WriteButonText()
    }

    /**
     * Stores the picked color into the prefInfo field chosen by the last onClick, then marks the
     * set dirty.
     */
    override fun onColorChanged(color: Int) {
        // This dispatches only on ptb1_bcolor, which onClick never resets, so it keeps the last id
        // stored there across clicks.
        when (ptb1_bcolor) {
            R.id.pref_bcolor1 -> prefInfo.setPref_color_lcd1(color)
            R.id.pref_bcolor2 -> prefInfo.setPref_color_lcd2(color)
            R.id.pref_bcolor3 -> prefInfo.setPref_color_lcd3(color)
            R.id.pref_bcolor4 -> prefInfo.setPref_color_lcd4(color)
            R.id.pref_bcolor6 -> prefInfo.setPref_color_lcd6(color)
            R.id.pref_bcolor_lcd_ng -> prefInfo.setPref_color_lcd_ng(color)
            R.id.pref_bcolor_lcd_ed -> prefInfo.setPref_color_lcd_ed(color)
            R.id.pref_bcolor_lcd_pr -> prefInfo.setPref_color_lcd_pr(color)
            R.id.pref_bcolor11 -> prefInfo.setPref_color_btn11(color)
            R.id.pref_bcolor12 -> prefInfo.setPref_color_btn12(color)
            R.id.pref_bcolor13 -> prefInfo.setPref_color_btn13(color)
            R.id.pref_bcolor14 -> prefInfo.setPref_color_btn14(color)
            R.id.pref_bcolor21 -> prefInfo.setPref_color_btn21(color)
            R.id.pref_bcolor22 -> prefInfo.setPref_color_btn22(color)
            R.id.pref_bcolor23 -> prefInfo.setPref_color_btn23(color)
            R.id.pref_bcolor24 -> prefInfo.setPref_color_btn24(color)
            R.id.pref_bcolor31 -> prefInfo.setPref_color_btn31(color)
            R.id.pref_bcolor32 -> prefInfo.setPref_color_btn32(color)
            R.id.pref_bcolor33 -> prefInfo.setPref_color_btn33(color)
            R.id.pref_bcolor34 -> prefInfo.setPref_color_btn34(color)
            R.id.pref_bcolor41 -> prefInfo.setPref_color_btn41(color)
            R.id.pref_bcolor42 -> prefInfo.setPref_color_btn42(color)
            R.id.pref_bcolor43 -> prefInfo.setPref_color_btn43(color)
            R.id.pref_bcolor44 -> prefInfo.setPref_color_btn44(color)
            R.id.pref_bcolor51 -> prefInfo.setPref_color_btn51(color)
            R.id.pref_bcolor52 -> prefInfo.setPref_color_btn52(color)
            R.id.pref_bcolor53 -> prefInfo.setPref_color_btn53(color)
            R.id.pref_bcolor54 -> prefInfo.setPref_color_btn54(color)
            R.id.pref_bcolor61 -> prefInfo.setPref_color_btn61(color)
            R.id.pref_bcolor62 -> prefInfo.setPref_color_btn62(color)
            R.id.pref_bcolor63 -> prefInfo.setPref_color_btn63(color)
            R.id.pref_bcolor64 -> prefInfo.setPref_color_btn64(color)
            R.id.pref_bcolor71 -> prefInfo.setPref_color_btn71(color)
            R.id.pref_bcolor72 -> prefInfo.setPref_color_btn72(color)
            R.id.pref_bcolor73 -> prefInfo.setPref_color_btn73(color)
            R.id.pref_bcolor74 -> prefInfo.setPref_color_btn74(color)
            R.id.pref_bcolor81 -> prefInfo.setPref_color_btn81(color)
            R.id.pref_bcolor82 -> prefInfo.setPref_color_btn82(color)
            R.id.pref_bcolor83 -> prefInfo.setPref_color_btn83(color)
            R.id.pref_bcolor84 -> prefInfo.setPref_color_btn84(color)
            R.id.color1 -> prefInfo.setPref_color_lcd1(color)
            R.id.color2 -> prefInfo.setPref_color_lcd2(color)
            R.id.color3 -> prefInfo.setPref_color_lcd3(color)
            R.id.color4 -> prefInfo.setPref_color_lcd4(color)
            R.id.color6 -> prefInfo.setPref_color_lcd6(color)
            R.id.pref_color_lcd_ng -> prefInfo.setPref_color_lcd_ng(color)
            R.id.pref_color_lcd_ed -> prefInfo.setPref_color_lcd_ed(color)
            R.id.pref_color_lcd_pr -> prefInfo.setPref_color_lcd_pr(color)
            R.id.pref_color11 -> prefInfo.setPref_color_btn11(color)
            R.id.pref_color12 -> prefInfo.setPref_color_btn12(color)
            R.id.pref_color13 -> prefInfo.setPref_color_btn13(color)
            R.id.pref_color14 -> prefInfo.setPref_color_btn14(color)
            R.id.pref_color21 -> prefInfo.setPref_color_btn21(color)
            R.id.pref_color22 -> prefInfo.setPref_color_btn22(color)
            R.id.pref_color23 -> prefInfo.setPref_color_btn23(color)
            R.id.pref_color24 -> prefInfo.setPref_color_btn24(color)
            R.id.pref_color31 -> prefInfo.setPref_color_btn31(color)
            R.id.pref_color32 -> prefInfo.setPref_color_btn32(color)
            R.id.pref_color33 -> prefInfo.setPref_color_btn33(color)
            R.id.pref_color34 -> prefInfo.setPref_color_btn34(color)
            R.id.pref_color41 -> prefInfo.setPref_color_btn41(color)
            R.id.pref_color42 -> prefInfo.setPref_color_btn42(color)
            R.id.pref_color43 -> prefInfo.setPref_color_btn43(color)
            R.id.pref_color44 -> prefInfo.setPref_color_btn44(color)
            R.id.pref_color51 -> prefInfo.setPref_color_btn51(color)
            R.id.pref_color52 -> prefInfo.setPref_color_btn52(color)
            R.id.pref_color53 -> prefInfo.setPref_color_btn53(color)
            R.id.pref_color54 -> prefInfo.setPref_color_btn54(color)
            R.id.pref_color61 -> prefInfo.setPref_color_btn61(color)
            R.id.pref_color62 -> prefInfo.setPref_color_btn62(color)
            R.id.pref_color63 -> prefInfo.setPref_color_btn63(color)
            R.id.pref_color64 -> prefInfo.setPref_color_btn64(color)
            R.id.pref_color71 -> prefInfo.setPref_color_btn71(color)
            R.id.pref_color72 -> prefInfo.setPref_color_btn72(color)
            R.id.pref_color73 -> prefInfo.setPref_color_btn73(color)
            R.id.pref_color74 -> prefInfo.setPref_color_btn74(color)
            R.id.pref_color81 -> prefInfo.setPref_color_btn81(color)
            R.id.pref_color82 -> prefInfo.setPref_color_btn82(color)
            R.id.pref_color83 -> prefInfo.setPref_color_btn83(color)
            R.id.pref_color84 -> prefInfo.setPref_color_btn84(color)
            R.id.pref_bgbutton -> prefInfo.setPref_color_bg(color)
        }

        // Each pass overwrites setstr_sel, so after the loop it holds the last name from
        // getSetNamesAll(). An empty list leaves it as it was.
        for (index in prefInfo.getSetNamesAll().indices) {
            prefInfo.setSetstr_sel(prefInfo.getSetNamesAll()[index])
        }

        DebugLog.d("Color", color.toString())
        markColorSetDirty()
    }

    /**
     * Long colors are only logged and mark the set dirty; nothing is stored in prefInfo.
     */
    override fun onColorChanged(color: Long) {
        DebugLog.d("Color", color.toString())
        markColorSetDirty()
    }

    /**
     * Only the popup currently held in colorPicker is dismissed.
     */
    override fun onDestroy() {
        if (DebugLog.isDebug()) p_2.t(this, logTag)
        if (colorPicker != null)
            colorPicker!!.dismiss()
        super.onDestroy()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Each branch only raises a flag. Returning false leaves the long click unconsumed, so the
     * platform continues its normal handling.
     */
    override fun onLongClick(v: View): Boolean {
        when (v.id) {
            R.id.alpha_tkey -> {
                dialog_win4_alpha = true
                return false
            }

            R.id.alpha_window1 -> {
                dialog_win1_alpha = true
                return false
            }

            R.id.alpha_spinner -> {
                dialog_spin_alpha = true
                return false
            }


        }
        return false
    }

    /**
     * Looks up a color set by name in the activity's list. When one is found, it is applied to
     * prefInfo, stored in shared preferences and pushed to every control. While rootView is null
     * nothing is bound or updated.
     */
    fun applyThemeByName(strName: String) {
        if (DebugLog.isDebug()) MathStringUtils.logConcat(logTag, ": ApplyThemeByName [", strName, "] in")
        val view = rootView
        if (view != null) {
            buttonModeSpinner = view.findViewById<View>(R.id.pref_button_mode) as Spinner?
            buttonSpaceSpinner = view.findViewById<View>(R.id.pref_button_space) as Spinner?
            bgTypeSpinner = view.findViewById<View>(R.id.pref_bg_type) as Spinner?
            bgModeSpinner = view.findViewById<View>(R.id.pref_bg_mode) as Spinner?
            bgSizeBar = view.findViewById<View>(R.id.pref_bg_size) as SeekBar?
            showMenuSwitch = view.findViewById<View>(R.id.css_showmenu) as Switch?
            growSwitch = view.findViewById<View>(R.id.pref_grow) as Switch?
            italicSwitch = view.findViewById<View>(R.id.pref_italic) as Switch?

            // Look up the color set with the given name
            val selectedSet: ColorSet? = AppState.activity?.colorSets?.find { it.getPref_color_name() == strName }

            if (selectedSet != null) {
                if (DebugLog.isDebug()) p_2.e(logTag, ": ApplyColorSet in")
                com.bumptech.glide.d_2.f(prefInfo, selectedSet, false)

                // Store the applied settings in the shared preferences
                try {
                    // A failure while storing is only logged; the controls below are still updated
                    // from prefInfo.
                    val prefChild = AppState.app!!.sharedPrefs()
                    val editor = prefChild.edit()
                    com.bumptech.glide.d_2.p1(editor, prefInfo, 5)
                    // All three values are written as strings through toString().
                    editor.putString("setstr_sel", prefInfo.getSetstr_sel().toString())
                    editor.putString("setstr_selalt", prefInfo.getSetstr_selalt().toString())
                    editor.putString("colstr_sel", prefInfo.getColstr_sel().toString())
                    editor.apply()
                } catch (e: Exception) {
                    if (DebugLog.isDebug()) CommonUtils.logConcat(logTag, ": ApplyCSetSetToWidget ", e.toString())
                }
                if (DebugLog.isDebug()) p_2.e(logTag, ": ApplyColorSet out")

                applyColors()

                setupButtonModeSpinner()
                // These spinners were just looked up; each must exist in the layout or !! throws.
                setKeyValueSelection(buttonSpaceSpinner!!, prefInfo.getPref_button_space().toString())
                setPartsSelection(bgTypeSpinner!!, prefInfo.getPref_bg_type())
                setKeyValueSelection(bgModeSpinner!!, prefInfo.getPref_bg_mode().toString())
                // Maps the size to progress in steps of 10 from 50: 150 gives 10 and 50 gives 0.
                // Integer division truncates toward zero, so both 59 and 45 give 0.
                bgSizeBar?.progress = (prefInfo.getPref_bg_size() - 50) / 10
                // fontSpinner and fontKeySpinner are not looked up in this method; they must
                // already be bound or !! throws.
                setPartsSelection(fontSpinner!!, prefInfo.getPref_fonts().toString())
                setPartsSelection(fontKeySpinner!!, prefInfo.getPref_fonts_key().toString())
                updateMenuSwitchBackgrounds()

                // The switches take their state from selectedSet, not from prefInfo.
                showMenuSwitch?.isChecked = selectedSet.getPref_showmenu()
                growSwitch?.isChecked = selectedSet.getPref_grow()
                italicSwitch?.isChecked = selectedSet.getPref_italic()

                // The dirty flag is cleared last, once every control has been set from the applied
                // set.
                markColorSetDirty(false)
            }
            // This runs whether or not a set matched the name.
            updateButtonStates()
        } else {
            if (DebugLog.isDebug()) p_2.e(logTag, ": ApplyThemeByName staticview == null")
        }
        if (DebugLog.isDebug()) MathStringUtils.logConcat(logTag, ": ApplyThemeByName [", strName, "] out")
    }

    /**
     * Every button is re-enabled first and then selectively disabled. Each call therefore
     * recomputes the whole state from prefInfo, and no disable from an earlier call survives.
     */
    fun updateButtonStates() {
        requiresSetButton2?.isEnabled = true
        requiresSetButton3?.isEnabled = true
        requiresSetButton?.isEnabled = true
        saveButton?.isEnabled = true
        customSetButton?.isEnabled = true
        themeActionButton?.isEnabled = true
        applyButton?.isEnabled = true

        if (prefInfo.getColstr_selalt()) {
            titleText?.text = getString(R.string.capMainTitle2) + getString(R.string.generic_msg_alter)
        } else {
            titleText?.text = getString(R.string.capMainTitle2)
        }

        // 1 when a built-in color set is selected, 2 for a preset
        var ngIndex: Int = if (prefInfo.getColstr_sel().trim() != "") 1 else 0
        // The second factor is 1 only when the selection plus a trailing "|" occurs in the list,
        // so "*Blue" matches while "*Bl" does not. Because this is a bitwise and, a blank
        // selection keeps the 0 from the line above whatever the lookup returns.
        ngIndex = ngIndex and
                (if ("*Orange|*Yellow|*Green|*Pink|*Purple|*Blue|*MP-12R(JP)|*MP-12R(INT)|*CleanOfs|*Sakura|*MS120BM|*JF120GT|*JS10TV|*Stainless|*Carbon|*Leather|*MetalPlate|*Wood|*Rattan|*Leafs|*Seawater|*Fur|*Leopard|*ArgylePink|*TartanRed|*TartanBeige|*Classic1|*StainLKey|*FancyKey|*LeafKey|*Nixie|*IOSR|"
                        .indexOf(prefInfo.getColstr_sel() + "|") == -1) 0 else 1)
        // This overrides the list check. ngIndex becomes 2 when setstr_sel starts with "CSS_" and
        // colstr_sel is blank, or when colstr_sel starts with "CS_", even if the name also matched
        // the list. The Boolean and/or here are infix functions, so every operand is evaluated.
        if ((prefInfo.getSetstr_sel()
                .startsWith("CSS_") and (prefInfo.getColstr_sel().trim() == "")).or(
                prefInfo.getColstr_sel().startsWith("CS_")
            )
        ) ngIndex = 2
        captionLabel?.visibility = View.GONE
        // 0 disables only Apply. 1 leaves every button enabled. 2 also disables the custom-set
        // button and shows the preset caption, which the line above hides again at the start of
        // every call.
        if (ngIndex != 0) {
            if (ngIndex == 2) {
                customSetButton?.isEnabled = false
                applyButton?.isEnabled = false
                captionLabel?.visibility = View.VISIBLE
                captionLabel?.text =
                    configActivity().getString(R.string.presetmsg)
            }
        } else {
            applyButton?.isEnabled = false
        }

        // This test is exact while the one above trims, so a whitespace-only selection gives
        // ngIndex 0 yet keeps the three requires-set buttons enabled.
        if (prefInfo.getColstr_sel() == "") {
            requiresSetButton?.isEnabled = false
            requiresSetButton2?.isEnabled = false
            requiresSetButton3?.isEnabled = false
        }
    }

}
