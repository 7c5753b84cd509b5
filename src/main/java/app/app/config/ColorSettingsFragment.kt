/*
 * Lets the user choose colors for entries of the preference object held in prefInfo, one entry per
 * clickable color view. onCreate fills prefInfo from the activity's prefInfo. onClick records the
 * tapped view's id in pickedColorId, reads that entry's current color and opens a PopupHolder with
 * this fragment as its listener. The picker then calls onColorChanged, which writes the chosen
 * color back into the entry for the same id, so onClick must run before onColorChanged. onResume
 * compares prefInfo with the activity's prefInfo to decide whether to reapply colors, and long
 * clicks set alpha flags.
 */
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
import androidx.emoji2.text.DebugLogger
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

// Second copy: only its members that app/config/ColorSettingsFragment.kt has in another form remain here.
@Suppress("USELESS_ELVIS", "UNUSED_EXPRESSION")
class ColorSettingsFragment : Fragment(),
    SeekBar.OnSeekBarChangeListener, OnItemSelectedListener, View.OnClickListener, View.OnLongClickListener,
    OnColorChangedListener {

    /**
     * View id of the most recently clicked color view. It starts as View.NO_ID, which matches no
     * branch in onColorChanged, so a color reported before any click writes no entry of prefInfo.
     */
    private var pickedColorId: Int = View.NO_ID

    /**
     * Handles a tap on any color view by opening a color picker that starts at the tapped entry's
     * current color.
     */
    override fun onClick(v: View) {
        // Stored before the picker is built, so that onColorChanged, called later by the picker,
        // finds the same entry that is read below.
        pickedColorId = v.id
        // Every click builds a new PopupHolder on AppState.activity and replaces the previous
        // reference, so onDestroy can dismiss only the one held last.
        colorPicker = PopupHolder(AppState.activity!!)
        colorPicker!!.setListener(this)
        // Stays -1 when the clicked id matches no branch below, and the picker is then opened with
        // -1 as its starting color.
        var value: Int = -1
        // Three id families map onto the same preference entries; for example pref_bcolor1, color1
        // and pref_color1 all read getPref_color_lcd1(). The family only decides which of
        // ptb1_bcolor, ptb2_color or ptb3_color records the id, and the other two keep whatever
        // they held from an earlier click.
        when (v.id) {
            // The pref_bcolor ids cover LCD entries 1, 2, 3, 4 and 6, the ng, ed and pr entries,
            // then button entries 11 to 84 in eight rows of four; each of these stores its id in
            // ptb1_bcolor.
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
            // The color ids, pref_color_lcd_ng/ed/pr and pref_color11 to pref_color84 read the
            // same entries as the pref_bcolor branches above, but record the id in ptb2_color
            // instead.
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
            // pref_color1 to pref_color6 and pref_bgbutton record the id in ptb3_color;
            // pref_bgbutton is the only branch that reads the background color entry.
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
        // All three ids are logged, so a value left over from an earlier click in another family
        // appears next to the current one.
        DebugLog.d("BtnBlue:", ptb1_bcolor)
        DebugLog.d("Blue:", ptb2_color)
        DebugLog.d("Yellow:", ptb3_color)
        // The picker opens on the color read above, titled with the generic color string; the
        // chosen color is not applied here but arrives later through onColorChanged.
        colorPicker!!.show(value, getString(R.string.generic_msg_color))
        // markColorSetDirty is called as soon as the picker opens, before any color has been
        // chosen.
        markColorSetDirty()
    }

    /**
     * Sets up prefInfo, which onClick, onResume and onColorChanged all read or write afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isDebug()) DebugLogger.t(this, logTag)

        super.onCreate(savedInstanceState)

        // prefInfo is filled from the activity's prefInfo passed through
        // com.bumptech.glide.d_2.copy. Both AppState.activity and its prefInfo are asserted with
        // !!, so if either is null here, this throws.
        prefInfo = com.bumptech.glide.d_2.copy(AppState.activity!!.prefInfo!!)
        // rootView is read with a safe call; if it is null at this point, no listener is
        // registered and removeSavedState does not run from this path.
        val viewTreeObserver = rootView?.viewTreeObserver
        // The listener is never removed, so it fires on every global layout pass and each time
        // turns state saving off again for the pref_fragment view.
        viewTreeObserver?.addOnGlobalLayoutListener { removeSavedState(R.id.pref_fragment) }
    }

    /**
     * Turns off automatic state saving on each listed view under rootView; with no ids passed
     * nothing changes. rootView is asserted with !!, so a call without a root view throws.
     */
    private fun removeSavedState(vararg ids: Int) {
        for (id in ids)
            rootView!!.findViewById<View>(id).isSaveEnabled = false
    }

    /**
     * Runs on every resume: reapplies colors when prefInfo differs, resets the action bar title
     * and display name, applies FAB switches and theme, and writes the two bar button labels last.
     */
    override fun onResume() {
        if (DebugLog.isDebug()) DebugLogger.t(this, logTag)


        // Local helper called at the end of onResume. It fills an FSCStringBuffer with the angle,
        // value, base and number-format modes of the activity's androidCalc and uses it to produce
        // the labels of the two bar color buttons.
        fun WriteButonText() {
            val FSCStatus: util.History.UImodel.FSCStringBuffer = util.History.UImodel.FSCStringBuffer()
            // Each step reads AppState.activity!!.androidCalc!!, so a null activity or calculator
            // throws here.
            FSCStatus.setAngleMode(AppState.activity!!.androidCalc!!.angleMode)
            FSCStatus.setOutputMode(AppState.activity!!.androidCalc!!.getValueMode())
            FSCStatus.setBaseNMode(AppState.activity!!.androidCalc!!.getVMode())
            FSCStatus.setNumberMode(AppState.activity!!.androidCalc!!.fmtNumberMode)

            // Both buttons are tagged with the current prefInfo; the safe calls skip a button that
            // is null without error.
            statusBarColorButton?.tag = prefInfo
            naviBarColorButton?.tag = prefInfo
            // The status bar label comes from GetS0StringBufferResult, and the navigation bar
            // label from GetS1NaviStringResultForConfig, which also takes the activity.
            statusBarColorButton?.text = FSCStatus.GetS0StringBufferResult().toString()
            naviBarColorButton?.text = FSCStatus.GetS1NaviStringResultForConfig(AppState.activity!!).toString()

        }

        // The != comparison calls equals, so applyColors runs only when this fragment's prefInfo
        // is not equal to the activity's prefInfo.
        if (prefInfo != AppState.activity!!.prefInfo) {
            applyColors()
        }

        // Both the action bar title and displayName use capGeneralSettings, and hideSpinner is
        // called with true on the activity.
        AppState.activity!!.supportActionBar?.setTitle(R.string.capGeneralSettings)
        AppState.activity!!.displayName = AppState.activity!!.resources.getString(R.string.capGeneralSettings)
        AppState.activity!!.hideSpinner(true)
        applyMenuFabSwitches()

        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": Assign VN")

        // The theme is picked by the name from getStr_title(), the same title that onColorChanged
        // matches against the set names.
        applyThemeByName(prefInfo.getStr_title())
        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": updateFabVisibility OK")
        // super.onResume() runs after this fragment's own setup, and WriteButonText runs after it,
        // so the button labels are written last.
        super.onResume()
        WriteButonText()
    }

    /**
     * Writes the picker's color into the prefInfo entry chosen by pickedColorId. For example,
     * after a click on pref_color23 the color goes to setPref_color_btn23. If no branch matches,
     * no entry changes, but the set-name step, logging and markColorSetDirty still run.
     */
    override fun onColorChanged(color: Int) {
        // This dispatches on the id of the view clicked last in onClick.
        when (pickedColorId) {
            // Each pref_bcolor id writes the same entry that onClick read for it, so the picker
            // starts from and saves to one entry.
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
            // The color ids call the same setters as the pref_bcolor ids above, so a color picked
            // from either view lands in one shared entry.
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
            // pref_bgbutton is the only id here that writes the background entry.
            R.id.pref_bgbutton -> prefInfo.setPref_color_bg(color)
        }

        // setstr_sel takes the name from getSetNamesAll() that matches getStr_title(). If none
        // matches it is left as it was.
        val setNames = prefInfo.getSetNamesAll()
        // If several names equal the title, each match sets the same value again, so the final
        // selection is the same as with one match.
        for (index in setNames.indices) {
            if (setNames[index] == prefInfo.getStr_title())
                prefInfo.setSetstr_sel(setNames[index])
        }

        DebugLog.d("Color", color.toString())
        // markColorSetDirty runs whether or not an entry was written above.
        markColorSetDirty()
    }

    /**
     * This Long overload only logs and marks the set dirty. It does not write into prefInfo, so a
     * color delivered through it leaves every entry unchanged.
     */
    override fun onColorChanged(color: Long) {
        DebugLog.d("Color", color.toString())
        markColorSetDirty()
    }

    /**
     * Dismisses the picker held in colorPicker, if there is one, before the fragment is torn down.
     */
    override fun onDestroy() {
        if (DebugLog.isDebug()) DebugLogger.t(this, logTag)
        if (colorPicker != null)
            colorPicker!!.dismiss()
        super.onDestroy()

    }

    /**
     * Sets one of three alpha flags for the long-pressed view: alpha_tkey sets dialog_win4_alpha,
     * alpha_window1 sets dialog_win1_alpha and alpha_spinner sets dialog_spin_alpha.
     */
    override fun onLongClick(v: View): Boolean {
        when (v.id) {
            R.id.alpha_tkey -> {
                dialog_win4_alpha = true
                // Returning false leaves the long press unconsumed, so the view's other touch
                // handling still goes ahead.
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
        // Ids without a branch set no flag and also return false, so no path of this method
        // consumes the long press.
        return false
    }
}
