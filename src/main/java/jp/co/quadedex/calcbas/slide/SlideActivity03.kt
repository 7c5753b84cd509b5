/*
 * Runs an eleven-page swipeable guide in a ViewPager, with a row of dot indicators and next/skip
 * buttons whose clicks go to Slide03FinishClickListener. onCreate loads the saved selection keys
 * and the list of CSetSet entries, taken from JSON in preferences or else from AppState.activity.
 * Each time a page is selected, onPageSelected redraws the dots and wires that page's buttons to
 * onClick. A set button stores its name in selectedSet and jumps to the last page, which previews
 * it; the makeit button copies the matching CSetSet into shared preferences through selectCSetSet,
 * marks the guide done and finishes with RESULT_OK. selectedSet and the layout list can also be
 * written to a Parcel.
 */
package jp.co.quadedex.calcbas.slide

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import app.ui.AppState
import app.ui.DebugLog

import androidx.viewpager.widget.ViewPager.OnPageChangeListener as PageChangeListener

import androidx.core.content.res.ResourcesCompat as ResourceDrawables

import logging.LogBuilder as LogText

import logging.LogBuilder

import app.guide.LayoutPagerAdapter
import app.guide.Slide03FinishClickListener
import app.guide.SlideActivity04Creator

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.PrefInfo

/**
 * Acts as its own page-change listener and its own click target for buttons inside pages, so one
 * onClick handles every page's buttons.
 */
class SlideActivity03: AppCompatActivity(),
    View.OnClickListener,
    PageChangeListener,
    Parcelable {
    /**
     * The view fields stay null until onCreate binds them. Every use goes through ?., so a call
     * made before onCreate does nothing instead of throwing.
     */
    var viewPager: ViewPager? = null
    var panelLayout: LinearLayout? = null
    var nextButton: Button? = null
    var skipButton: Button? = null
    var pagerAdapter: LayoutPagerAdapter? = null

    val logTag: String = "SlideActivity03"
    /**
     * Rebuilt on every updateDots call. Index i holds the dot for slide i, which lets updateDots
     * recolour the dot for the current page by position.
     */
    var dotViews: ArrayList<TextView> = ArrayList()



    /**
     * Copies a set's fields into a fresh PrefInfo and commits them as strings to the app
     * preferences. selectCSetSet calls it right after its own commit, so for every key both write,
     * this later write is the one stored.
     */
    fun applyCSetSetToWidget(css: CSetSet) {
        // Because this PrefInfo is new, fields not copied from css below, such as setstr_selw and
        // pref_fonts_key, are written with whatever a new PrefInfo holds, not with values from the
        // set.
        val PrefLocal = PrefInfo()
        try {
            PrefLocal.setstr_sel = css.pref_cset_name
            PrefLocal.setstr_selalt = false
            PrefLocal.colstr_sel = css.colstr_sel
            PrefLocal.setstr_selalt = false
            PrefLocal.btnstr_sel = css.btnstr_sel
            PrefLocal.colstr_selalt = false
            PrefLocal.pref_dual_clear = css.pref_dual_clear
            PrefLocal.pref_use_count = css.pref_use_count
            PrefLocal.pref_use_memdisp = css.pref_use_memdisp
            PrefLocal.pref_use_formdisp = css.pref_use_formdisp
            PrefLocal.calc_prev = css.calc_prev
            PrefLocal.show_count_mem = css.show_count_mem
            PrefLocal.pref_tax_rate = css.pref_tax_rate
            PrefLocal.pref_disp_format = css.pref_disp_format
            PrefLocal.pref_nums = css.pref_nums
            PrefLocal.pref_nModMode = css.pref_nModMode
            PrefLocal.pref_round_sel = css.pref_round_sel
            PrefLocal.pref_dec_sel = css.pref_dec_sel
            PrefLocal.pref_gtans_sel = css.pref_gtans_sel
            PrefLocal.pref_fonts = css.pref_fonts
            PrefLocal.pref_button_mode = css.pref_button_mode
            PrefLocal.pref_bg_type = css.pref_bg_type
            PrefLocal.pref_bg_uri = css.pref_bg_uri
            PrefLocal.pref_bg_mode = css.pref_bg_mode
            PrefLocal.btn_numkey = css.btn_numkey
            PrefLocal.btn_key = css.btn_key
            PrefLocal.btn_numpos = css.btn_numpos
            PrefLocal.btn_minrows = css.btn_minrows
            PrefLocal.pref_color_bg = css.pref_color_bg
            PrefLocal.pref_color_lcd1 = css.pref_color_lcd1
            PrefLocal.pref_color_lcd2 = css.pref_color_lcd2
            PrefLocal.pref_color_lcd3 = css.pref_color_lcd3
            PrefLocal.pref_color_lcd4 = css.pref_color_lcd4
            PrefLocal.pref_color_lcd5 = css.pref_color_lcd5
            PrefLocal.pref_color_btn11 = css.pref_color_btn11
            PrefLocal.pref_color_btn12 = css.pref_color_btn12
            PrefLocal.pref_color_btn13 = css.pref_color_btn13
            PrefLocal.pref_color_btn21 = css.pref_color_btn21
            PrefLocal.pref_color_btn22 = css.pref_color_btn22
            PrefLocal.pref_color_btn23 = css.pref_color_btn23
            PrefLocal.pref_color_btn31 = css.pref_color_btn31
            PrefLocal.pref_color_btn32 = css.pref_color_btn32
            PrefLocal.pref_color_btn33 = css.pref_color_btn33
            PrefLocal.pref_color_btn41 = css.pref_color_btn41
            PrefLocal.pref_color_btn42 = css.pref_color_btn42
            PrefLocal.pref_color_btn43 = css.pref_color_btn43
            PrefLocal.pref_color_btn51 = css.pref_color_btn51
            PrefLocal.pref_color_btn52 = css.pref_color_btn52
            PrefLocal.pref_color_btn53 = css.pref_color_btn53
            PrefLocal.pref_color_btn61 = css.pref_color_btn61
            PrefLocal.pref_color_btn62 = css.pref_color_btn62
            PrefLocal.pref_color_btn63 = css.pref_color_btn63
            PrefLocal.pref_color_btn71 = css.pref_color_btn71
            PrefLocal.pref_color_btn72 = css.pref_color_btn72
            PrefLocal.pref_color_btn73 = css.pref_color_btn73
            PrefLocal.pref_color_btn81 = css.pref_color_btn81
            PrefLocal.pref_color_btn82 = css.pref_color_btn82
            PrefLocal.pref_color_btn83 = css.pref_color_btn83

            // Every value is stored through toString, so booleans and numbers become text, e.g.
            // false becomes "false". Readers of these keys must parse them back from strings.
            val isEdit = AppState.app!!.preferences.edit()
            isEdit.putString("setstr_sel",PrefLocal.setstr_sel.toString())
            isEdit.putString("setstr_selw",PrefLocal.setstr_selw.toString())
            isEdit.putString("setstr_selalt",PrefLocal.setstr_selalt.toString())
            isEdit.putString("colstr_sel",PrefLocal.colstr_sel.toString())
            isEdit.putString("btnstr_sel",PrefLocal.btnstr_sel.toString())
            isEdit.putString("pref_dual_clear",PrefLocal.pref_dual_clear.toString())
            isEdit.putString("pref_use_count",PrefLocal.pref_use_count.toString())
            isEdit.putString("pref_use_memdisp",PrefLocal.pref_use_memdisp.toString())
            isEdit.putString("pref_use_formdisp",PrefLocal.pref_use_formdisp.toString())
            isEdit.putString("calc_prev",PrefLocal.calc_prev.toString())
            isEdit.putString("show_count_mem",PrefLocal.show_count_mem.toString())
            isEdit.putString("pref_tax_rate",PrefLocal.pref_tax_rate.toString())
            isEdit.putString("pref_disp_format",PrefLocal.pref_disp_format.toString())
            isEdit.putString("pref_nums",PrefLocal.pref_nums.toString())
            isEdit.putString("pref_nModMode",PrefLocal.pref_nModMode.toString())
            isEdit.putString("pref_round_sel",PrefLocal.pref_round_sel.toString())
            isEdit.putString("pref_dec_sel",PrefLocal.pref_dec_sel.toString())
            isEdit.putString("pref_gtans_sel",PrefLocal.pref_gtans_sel.toString())
            isEdit.putString("pref_fonts",PrefLocal.pref_fonts.toString())
            isEdit.putString("pref_fonts_key",PrefLocal.pref_fonts_key.toString())
            isEdit.putString("pref_button_mode",PrefLocal.pref_button_mode.toString())
            isEdit.putString("pref_bg_type",PrefLocal.pref_bg_type.toString())
            isEdit.putString("pref_bg_uri",PrefLocal.pref_bg_uri.toString())
            isEdit.putString("pref_bg_mode",PrefLocal.pref_bg_mode.toString())
            isEdit.putString("btn_numkey",PrefLocal.btn_numkey.toString())
            isEdit.putString("btn_key",PrefLocal.btn_key.toString())
            isEdit.putString("btn_numpos",PrefLocal.btn_numpos.toString())
            isEdit.putString("btn_minrows",PrefLocal.btn_minrows.toString())
            isEdit.putString("pref_color_bg",PrefLocal.pref_color_bg.toString())
            isEdit.putString("pref_color_lcd1",PrefLocal.pref_color_lcd1.toString())
            isEdit.putString("pref_color_lcd2",PrefLocal.pref_color_lcd2.toString())
            isEdit.putString("pref_color_lcd3",PrefLocal.pref_color_lcd3.toString())
            isEdit.putString("pref_color_lcd4",PrefLocal.pref_color_lcd4.toString())
            isEdit.putString("pref_color_lcd5",PrefLocal.pref_color_lcd5.toString())
            isEdit.putString("pref_color_btn11",PrefLocal.pref_color_btn11.toString())
            isEdit.putString("pref_color_btn12",PrefLocal.pref_color_btn12.toString())
            isEdit.putString("pref_color_btn13",PrefLocal.pref_color_btn13.toString())
            isEdit.putString("pref_color_btn21",PrefLocal.pref_color_btn21.toString())
            isEdit.putString("pref_color_btn22",PrefLocal.pref_color_btn22.toString())
            isEdit.putString("pref_color_btn23",PrefLocal.pref_color_btn23.toString())
            isEdit.putString("pref_color_btn31",PrefLocal.pref_color_btn31.toString())
            isEdit.putString("pref_color_btn32",PrefLocal.pref_color_btn32.toString())
            isEdit.putString("pref_color_btn33",PrefLocal.pref_color_btn33.toString())
            isEdit.putString("pref_color_btn41",PrefLocal.pref_color_btn41.toString())
            isEdit.putString("pref_color_btn42",PrefLocal.pref_color_btn42.toString())
            isEdit.putString("pref_color_btn43",PrefLocal.pref_color_btn43.toString())
            isEdit.putString("pref_color_btn51",PrefLocal.pref_color_btn51.toString())
            isEdit.putString("pref_color_btn52",PrefLocal.pref_color_btn52.toString())
            isEdit.putString("pref_color_btn53",PrefLocal.pref_color_btn53.toString())
            isEdit.putString("pref_color_btn61",PrefLocal.pref_color_btn61.toString())
            isEdit.putString("pref_color_btn62",PrefLocal.pref_color_btn62.toString())
            isEdit.putString("pref_color_btn63",PrefLocal.pref_color_btn63.toString())
            isEdit.putString("pref_color_btn71",PrefLocal.pref_color_btn71.toString())
            isEdit.putString("pref_color_btn72",PrefLocal.pref_color_btn72.toString())
            isEdit.putString("pref_color_btn73",PrefLocal.pref_color_btn73.toString())
            isEdit.putString("pref_color_btn81",PrefLocal.pref_color_btn81.toString())
            isEdit.putString("pref_color_btn82",PrefLocal.pref_color_btn82.toString())
            isEdit.putString("pref_color_btn83",PrefLocal.pref_color_btn83.toString())
            // commit writes synchronously before returning, so the values are on disk before
            // selectCSetSet continues. Its boolean result is ignored.
            isEdit.commit()
        } catch (ex: Exception) {
            if(DebugLog.isDebugEnabled()) {
                LogBuilder.appendPartsAndLog(StringBuilder(), logTag, ": ApplyCSetSetToWidget: [", ex.toString(), "]")
            }
        }
    }
    /**
     * The set the guide will apply. onCreate sets it from preferences, the set buttons in onClick
     * change it, and page previews and makeit read it.
     */
    var selectedSet: String = "*SET01"
    /**
     * Replaced in onCreate and loaded with setstr_set, setstr_sel and setstr_selw. selectCSetSet
     * reads setstr_sel from it to pick the *WIDGET branch.
     */
    var prefInfo = PrefInfo()
    /**
     * Looks up the set named strSelection and, if one is found, writes its values to preferences
     * twice (here and through applyCSetSetToWidget). The selection keys are then written in every
     * case, even when no set matched.
     */
    fun selectCSetSet(strSelection: String) {

        var css: CSetSet? = null
        // This is a linear search that stops at the first name match, so when names repeat, the
        // earliest entry in cSetSets wins. With no match, css stays null and only the three key
        // writes at the end run.
        for (item in cSetSets) {
            if (item.pref_cset_name == strSelection) {
                css = item
                break
            }
        }
        if (css != null) {
            if(DebugLog.isDebugEnabled()){
                LogText.logConcat(logTag, ": ApplyCSetSet: [", css.pref_cset_name, "]")
            }
            try {
                // When the stored selection is the *WIDGET marker, the marker is kept and the set
                // name goes to setstr_selw instead. For example, setstr_sel "*WIDGET" and a set
                // "*SET02" give setstr_sel "*WIDGET" and setstr_selw "*SET02" in prefInfo.
                if (prefInfo.setstr_sel == "*WIDGET") {
                    prefInfo.setstr_sel = "*WIDGET"
                    prefInfo.setstr_selw = css.pref_cset_name
                } else {
                    prefInfo.setstr_sel = css.pref_cset_name
                }
                prefInfo.setstr_selalt = false
                prefInfo.colstr_sel = css.colstr_sel
                prefInfo.setstr_selalt = false
                prefInfo.btnstr_sel = css.btnstr_sel
                prefInfo.colstr_selalt = false
                prefInfo.pref_dual_clear = css.pref_dual_clear
                prefInfo.pref_use_count = css.pref_use_count
                prefInfo.pref_use_memdisp = css.pref_use_memdisp
                prefInfo.pref_use_formdisp = css.pref_use_formdisp
                prefInfo.calc_prev = css.calc_prev
                prefInfo.show_count_mem = css.show_count_mem
                prefInfo.pref_tax_rate = css.pref_tax_rate
                prefInfo.pref_disp_format = css.pref_disp_format
                prefInfo.pref_nums = css.pref_nums
                prefInfo.pref_nModMode = css.pref_nModMode
                prefInfo.pref_round_sel = css.pref_round_sel
                prefInfo.pref_dec_sel = css.pref_dec_sel
                prefInfo.pref_gtans_sel = css.pref_gtans_sel
                prefInfo.pref_fonts = css.pref_fonts
                prefInfo.pref_button_mode = css.pref_button_mode
                prefInfo.pref_bg_type = css.pref_bg_type
                prefInfo.pref_bg_uri = css.pref_bg_uri
                prefInfo.pref_bg_mode = css.pref_bg_mode
                prefInfo.btn_numkey = css.btn_numkey
                prefInfo.btn_key = css.btn_key
                // btn_skey is copied into prefInfo but is not among the keys written below.
                prefInfo.btn_skey = css.btn_skey
                prefInfo.btn_numpos = css.btn_numpos
                prefInfo.btn_minrows = css.btn_minrows
                prefInfo.pref_color_bg = css.pref_color_bg
                prefInfo.pref_color_lcd1 = css.pref_color_lcd1
                prefInfo.pref_color_lcd2 = css.pref_color_lcd2
                prefInfo.pref_color_lcd3 = css.pref_color_lcd3
                prefInfo.pref_color_lcd4 = css.pref_color_lcd4
                prefInfo.pref_color_lcd5 = css.pref_color_lcd5
                prefInfo.pref_color_btn11 = css.pref_color_btn11
                prefInfo.pref_color_btn12 = css.pref_color_btn12
                prefInfo.pref_color_btn13 = css.pref_color_btn13
                prefInfo.pref_color_btn21 = css.pref_color_btn21
                prefInfo.pref_color_btn22 = css.pref_color_btn22
                prefInfo.pref_color_btn23 = css.pref_color_btn23
                prefInfo.pref_color_btn31 = css.pref_color_btn31
                prefInfo.pref_color_btn32 = css.pref_color_btn32
                prefInfo.pref_color_btn33 = css.pref_color_btn33
                prefInfo.pref_color_btn41 = css.pref_color_btn41
                prefInfo.pref_color_btn42 = css.pref_color_btn42
                prefInfo.pref_color_btn43 = css.pref_color_btn43
                prefInfo.pref_color_btn51 = css.pref_color_btn51
                prefInfo.pref_color_btn52 = css.pref_color_btn52
                prefInfo.pref_color_btn53 = css.pref_color_btn53
                prefInfo.pref_color_btn61 = css.pref_color_btn61
                prefInfo.pref_color_btn62 = css.pref_color_btn62
                prefInfo.pref_color_btn63 = css.pref_color_btn63
                prefInfo.pref_color_btn71 = css.pref_color_btn71
                prefInfo.pref_color_btn72 = css.pref_color_btn72
                prefInfo.pref_color_btn73 = css.pref_color_btn73
                prefInfo.pref_color_btn81 = css.pref_color_btn81
                prefInfo.pref_color_btn82 = css.pref_color_btn82
                prefInfo.pref_color_btn83 = css.pref_color_btn83

                // This writes the same keys as applyCSetSetToWidget, but from the long-lived
                // prefInfo, so the *WIDGET handling above reaches storage here.
                val isEdit = AppState.app!!.preferences.edit()
                isEdit.putString("setstr_sel",prefInfo.setstr_sel.toString())
                isEdit.putString("setstr_selw",prefInfo.setstr_selw.toString())
                isEdit.putString("setstr_selalt",prefInfo.setstr_selalt.toString())
                isEdit.putString("colstr_sel",prefInfo.colstr_sel.toString())
                isEdit.putString("btnstr_sel",prefInfo.btnstr_sel.toString())
                isEdit.putString("pref_dual_clear",prefInfo.pref_dual_clear.toString())
                isEdit.putString("pref_use_count",prefInfo.pref_use_count.toString())
                isEdit.putString("pref_use_memdisp",prefInfo.pref_use_memdisp.toString())
                isEdit.putString("pref_use_formdisp",prefInfo.pref_use_formdisp.toString())
                isEdit.putString("calc_prev",prefInfo.calc_prev.toString())
                isEdit.putString("show_count_mem",prefInfo.show_count_mem.toString())
                isEdit.putString("pref_tax_rate",prefInfo.pref_tax_rate.toString())
                isEdit.putString("pref_disp_format",prefInfo.pref_disp_format.toString())
                isEdit.putString("pref_nums",prefInfo.pref_nums.toString())
                isEdit.putString("pref_nModMode",prefInfo.pref_nModMode.toString())
                isEdit.putString("pref_round_sel",prefInfo.pref_round_sel.toString())
                isEdit.putString("pref_dec_sel",prefInfo.pref_dec_sel.toString())
                isEdit.putString("pref_gtans_sel",prefInfo.pref_gtans_sel.toString())
                isEdit.putString("pref_fonts",prefInfo.pref_fonts.toString())
                isEdit.putString("pref_fonts_key",prefInfo.pref_fonts_key.toString())
                isEdit.putString("pref_button_mode",prefInfo.pref_button_mode.toString())
                isEdit.putString("pref_bg_type",prefInfo.pref_bg_type.toString())
                isEdit.putString("pref_bg_uri",prefInfo.pref_bg_uri.toString())
                isEdit.putString("pref_bg_mode",prefInfo.pref_bg_mode.toString())
                isEdit.putString("btn_numkey",prefInfo.btn_numkey.toString())
                isEdit.putString("btn_key",prefInfo.btn_key.toString())
                isEdit.putString("btn_numpos",prefInfo.btn_numpos.toString())
                isEdit.putString("btn_minrows",prefInfo.btn_minrows.toString())
                isEdit.putString("pref_color_bg",prefInfo.pref_color_bg.toString())
                isEdit.putString("pref_color_lcd1",prefInfo.pref_color_lcd1.toString())
                isEdit.putString("pref_color_lcd2",prefInfo.pref_color_lcd2.toString())
                isEdit.putString("pref_color_lcd3",prefInfo.pref_color_lcd3.toString())
                isEdit.putString("pref_color_lcd4",prefInfo.pref_color_lcd4.toString())
                isEdit.putString("pref_color_lcd5",prefInfo.pref_color_lcd5.toString())
                isEdit.putString("pref_color_btn11",prefInfo.pref_color_btn11.toString())
                isEdit.putString("pref_color_btn12",prefInfo.pref_color_btn12.toString())
                isEdit.putString("pref_color_btn13",prefInfo.pref_color_btn13.toString())
                isEdit.putString("pref_color_btn21",prefInfo.pref_color_btn21.toString())
                isEdit.putString("pref_color_btn22",prefInfo.pref_color_btn22.toString())
                isEdit.putString("pref_color_btn23",prefInfo.pref_color_btn23.toString())
                isEdit.putString("pref_color_btn31",prefInfo.pref_color_btn31.toString())
                isEdit.putString("pref_color_btn32",prefInfo.pref_color_btn32.toString())
                isEdit.putString("pref_color_btn33",prefInfo.pref_color_btn33.toString())
                isEdit.putString("pref_color_btn41",prefInfo.pref_color_btn41.toString())
                isEdit.putString("pref_color_btn42",prefInfo.pref_color_btn42.toString())
                isEdit.putString("pref_color_btn43",prefInfo.pref_color_btn43.toString())
                isEdit.putString("pref_color_btn51",prefInfo.pref_color_btn51.toString())
                isEdit.putString("pref_color_btn52",prefInfo.pref_color_btn52.toString())
                isEdit.putString("pref_color_btn53",prefInfo.pref_color_btn53.toString())
                isEdit.putString("pref_color_btn61",prefInfo.pref_color_btn61.toString())
                isEdit.putString("pref_color_btn62",prefInfo.pref_color_btn62.toString())
                isEdit.putString("pref_color_btn63",prefInfo.pref_color_btn63.toString())
                isEdit.putString("pref_color_btn71",prefInfo.pref_color_btn71.toString())
                isEdit.putString("pref_color_btn72",prefInfo.pref_color_btn72.toString())
                isEdit.putString("pref_color_btn73",prefInfo.pref_color_btn73.toString())
                isEdit.putString("pref_color_btn81",prefInfo.pref_color_btn81.toString())
                isEdit.putString("pref_color_btn82",prefInfo.pref_color_btn82.toString())
                isEdit.putString("pref_color_btn83",prefInfo.pref_color_btn83.toString())
                // commit is synchronous. If it throws, the exception is caught below and
                // applyCSetSetToWidget still runs.
                isEdit.commit()
            } catch (ex: Exception) {
                if(DebugLog.isDebugEnabled()) {
                    LogText.logConcat(logTag, ": ColorChanged: [", ex.toString(), "]")
                }

            }
            // This runs the second write. For "*SET03" with stored setstr_sel "*WIDGET", the
            // commit above stores "*WIDGET", and this call then stores "*SET03" for setstr_sel.
            applyCSetSetToWidget(css)
        }
        // These three writes run whether or not a set matched. setstr_sel and setstr_selw both end
        // up equal to strSelection, and setstr_selalt ends up as the text "false".
        savePrefString(this,"setstr_sel",strSelection)
        savePrefString(this,"setstr_selw",strSelection)
        savePrefString(this,"setstr_selalt","false")
        val hm = HashMap<String, String>().apply {
            put("setstr_sel", strSelection)
        }
    }
    /**
     * Stores one string key and commits it at once. The context parameter is not used; the
     * app-wide preferences from AppState are used instead.
     */
    fun savePrefString(context: Context, configKey: String, strValue: String) {
        if(DebugLog.isDebugEnabled()){
            val builder = StringBuilder()
            LogText.appendParts(builder, logTag, ": UpdatePrefStr ", configKey, " / ")
            LogText.appendAndLog(builder, strValue)
        }
        // AppState.app must be set before this call. The !! here is outside any try, so a null app
        // throws to the caller.
        val editor = AppState.app!!.preferences.edit()
        editor.putString(configKey, strValue)
        editor.commit()
    }
    /**
     * Written first by writeToParcel so that a reader can tell which layout of fields follows.
     */
    val parcelVersion = 2
    companion object {
        @JvmField
        val CREATOR = SlideActivity04Creator()
    }
    /**
     * Redraws the whole indicator row for the page at position. Each dot is a TextView holding a
     * bullet, and the dot for the current page gets the brighter entry from dotCurrent.
     */
    fun updateDots(position: Int) {
        dotViews = ArrayList()
        // Both colour arrays have 16 entries that repeat every four. position indexes them
        // directly, so it must stay below 16 and below the slide count. For example, position 5
        // reads entry 5 of each array.
        val dotColor = arrayOf(
            "#d1395c", "#14a895", "#2278d4", "#a854d4", "#d1395c", "#14a895", "#2278d4", "#a854d4", "#d1395c", "#14a895",
            "#2278d4", "#a854d4", "#d1395c", "#14a895", "#2278d4", "#a854d4"
        )
        val dotCurrent = arrayOf(
            "#f98da5", "#8cf9eb", "#93c6fd", "#e4b5fc", "#f98da5", "#8cf9eb", "#93c6fd", "#e4b5fc", "#f98da5", "#8cf9eb",
            "#93c6fd", "#e4b5fc", "#f98da5", "#8cf9eb", "#93c6fd", "#e4b5fc"
        )
        // Clearing the panel first keeps repeated calls from stacking a new row of dots after the
        // old one.
        panelLayout?.removeAllViews()
        for(i in 0 until slideLayouts.count()) {
            val tv = TextView(this@SlideActivity03)
            // fromHtml without flags is deprecated from API 24 (N). The older overload is used
            // only below that level.
            @Suppress("DEPRECATION")
            val dotTxt = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml("\u2022", Html.FROM_HTML_MODE_LEGACY)
            else
                Html.fromHtml("\u2022")
            // Only the plain text is kept, so any spans produced by fromHtml are dropped.
            tv.text = dotTxt.toString()
            tv.textSize = 35F
            // every dot takes the colour of the selected page
            tv.setTextColor(Color.parseColor(dotColor[position]))
            dotViews.add(tv)
            panelLayout?.addView(tv)
        }
        // This guard matters only for an empty slideLayouts. Otherwise dotViews has one entry per
        // slide and position selects the current dot.
        if(dotViews.count() > 0) {
            dotViews[position].setTextColor(Color.parseColor(dotCurrent[position]))
        }
    }

    /**
     * The order matters: the layout is inflated before views are looked up, and the views are
     * bound before updateDots and the adapter use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(DebugLog.isDebugEnabled()){
            LogText.appendPairAndLog(StringBuilder(), logTag, ": onCreate")
        }
        // Starts from a fresh PrefInfo, so values from an earlier instance of this activity do not
        // carry over.
        prefInfo = PrefInfo()

        supportActionBar?.hide()
        setContentView(R.layout.slidenav)
        viewPager = findViewById<ViewPager>(R.id.viewPager)
        panelLayout = findViewById<LinearLayout>(R.id.layoutPanel)
        nextButton = findViewById<Button>(R.id.btn_next)
        skipButton = findViewById<Button>(R.id.btn_skip)
        // The dots can be drawn before the adapter exists because slideLayouts is a property
        // initialised at construction, before onCreate runs.
        updateDots(0)

        // The adapter gets the same slideLayouts array, so a page's position matches its index
        // there and in the dot arrays.
        pagerAdapter = LayoutPagerAdapter(1, this, slideLayouts)
        viewPager?.setAdapter(pagerAdapter)
        // Without this listener, onPageSelected would never run, and buttons inside pages would
        // get no click handler.
        viewPager?.addOnPageChangeListener(this)
        // Both buttons share one listener class and differ only in the integer passed to it.
        nextButton?.setOnClickListener(Slide03FinishClickListener(this,0))
        skipButton?.setOnClickListener(Slide03FinishClickListener(this,1))


        val ci = AppState.app!!.preferences
        run {
            prefInfo.setstr_set = ci.getString("setstr_set", "NONE")!!
            prefInfo.setstr_sel = ci.getString("setstr_sel", "")!!
            prefInfo.setstr_selw = ci.getString("setstr_selw", "")!!
            // Any stored selection that does not contain "*SET" falls back to "*SET01". For
            // example, "" or "*WIDGET" give "*SET01", while "*SET04" is kept as is.
            selectedSet = if(prefInfo.setstr_sel != null &&
                            prefInfo.setstr_sel!!.indexOf("*SET") == -1) {
                "*SET01"
            } else {
                prefInfo.setstr_sel ?: ""
            }
        }


        // Property names in the stored JSON are matched to CSetSet fields without regard to case.
        @Suppress("BlockingMethodInNonBlockingContext")
        val mapper = jacksonObjectMapper().apply {
            configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
        }
        // setstr_set holds the saved sets as a JSON list. When it holds none, the calculator's
        // sets (from the database) are used.
        val csstr = ci.getString("setstr_set", "")
        // JSON is parsed only when the key holds a non-empty string. A parse error is not caught
        // here and propagates out of onCreate.
        if(csstr != "") {
            @Suppress("BlockingMethodInNonBlockingContext")
            cSetSets = mapper.readValue(csstr!!, object : TypeReference<List<CSetSet>>() {})
        }
        // This covers both a missing key and a JSON list with no entries. If AppState.activity is
        // null, cSetSets stays empty and selectCSetSet then finds no match.
        if (cSetSets.isEmpty()) cSetSets = AppState.activity?.csetSetList.orEmpty()
    }
    /**
     * Declared after onCreate but initialised during construction, so this empty default is set
     * before onCreate assigns the loaded list.
     */
    var cSetSets: List<CSetSet> = listOf()

    /**
     * Scroll progress is not used; only page selection drives the UI.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
    /**
     * Handlers for a page's buttons are attached only when that page becomes selected, so a button
     * has no handler from this class until its page has been selected once.
     */
    override fun onPageSelected(position: Int) {
        try {
            updateDots(position)
            // The view comes from the adapter by position. If it is null, every ?. call below does
            // nothing.
            val skidkid = pagerAdapter?.getView(position)

            // The when yields the page's set button, and the trailing ?.setOnClickListener wires
            // it to onClick. Branches that return null get no listener from that call.
            when(position) {
                // The mapping runs from position to button to set: 1 to 0302 to *SET01, 2 to 0303
                // to *SET02, 3 to 0304 to *SET03, 4 to 0306 to *SET05, 6 to 0305 to *SET04, 7 to
                // 0308 to *SET07, 8 to 0309 to *SET08 and 9 to 0307 to *SET06.
                1 -> {
                    skidkid?.findViewById<Button>(R.id.sl_btn_0302)
                }
                2 -> {
                    skidkid?.findViewById<Button>(R.id.sl_btn_0303)
                }
                3 -> {
                    skidkid?.findViewById<Button>(R.id.sl_btn_0304)
                }
                4 -> {
                    skidkid?.findViewById<Button>(R.id.sl_btn_0306)
                }
                // Page 5 wires two buttons itself and previews the current selectedSet. It returns
                // null, so nothing more is wired after the when.
                5 -> {
                    skidkid?.findViewById<Button>(R.id.seenext)
                        ?.setOnClickListener(this)
                    skidkid?.findViewById<Button>(R.id.makeit)
                        ?.setOnClickListener(this)
                    val cset = skidkid?.findViewById<ImageView>(R.id.image)
                    // Each recognised set name maps to its own drawable. Any other value,
                    // including a name read from preferences that is not one of the eight, shows
                    // cset01.
                    cset?.setImageResource(
                        when(selectedSet) {
                            "*SET01" -> R.drawable.cset01
                            "*SET02" -> R.drawable.cset02
                            "*SET03" -> R.drawable.cset03
                            "*SET04" -> R.drawable.cset04
                            "*SET05" -> R.drawable.cset05
                            "*SET06" -> R.drawable.cset06
                            "*SET07" -> R.drawable.cset07
                            "*SET08" -> R.drawable.cset08
                            else -> R.drawable.cset01
                        }
                    )
                    null
                }
                6 -> {
                    skidkid?.findViewById<Button>(R.id.sl_btn_0305)
                }
                7 -> {
                    skidkid?.findViewById<Button>(R.id.sl_btn_0308)
                }
                8 -> {
                    skidkid?.findViewById<Button>(R.id.sl_btn_0309)
                }
                9 -> {
                    skidkid?.findViewById<Button>(R.id.sl_btn_0307)
                }
                // Page 10 is the page that set buttons jump to. Because onClick sets selectedSet
                // before the jump, this preview shows the newly chosen set.
                10 -> {
                    val cset = skidkid?.findViewById<ImageView>(R.id.image)
                    cset?.setImageResource(
                        when(selectedSet) {
                            "*SET01" -> R.drawable.cset01
                            "*SET02" -> R.drawable.cset02
                            "*SET03" -> R.drawable.cset03
                            "*SET04" -> R.drawable.cset04
                            "*SET05" -> R.drawable.cset05
                            "*SET06" -> R.drawable.cset06
                            "*SET07" -> R.drawable.cset07
                            "*SET08" -> R.drawable.cset08
                            else -> R.drawable.cset01
                        }
                    )
                    null
                }
                else -> {
                    null
                }
            }?.setOnClickListener(this)
            // On the last page the next button changes look and text, and skip is hidden. Any
            // other page restores both, so swiping back from the last page undoes it.
            if(position == slideLayouts.size-1) {
                nextButton?.text = getString(R.string.start)
                nextButton?.background = ResourceDrawables.getDrawable(
                    resources,R.drawable.bt_dialog_positive,null)
                skipButton?.visibility = View.GONE
            }
            else {
                nextButton?.text = getString(R.string.next)
                // The drawable background set on the last page is replaced here with plain colour
                // 0.
                nextButton?.setBackgroundColor(0)
                skipButton?.visibility = View.VISIBLE
            }
        }
        catch (e:Exception) {
            if(DebugLog.isDebugEnabled()){
                LogBuilder.appendPartsAndLog(StringBuilder(), logTag, ": onPageSelected: [", e.toString(), "]")
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
    /**
     * Page order is fixed by this array. onPageSelected switches on these positions, and onClick
     * jumps to index 10 (slide1_99, the last entry), so inserting or removing a layout shifts
     * those numbers. The dot colour arrays cap the count at 16.
     */
    val slideLayouts = intArrayOf(
        R.layout.slide1_1,
        R.layout.slide3_2,
        R.layout.slide3_3,
        R.layout.slide3_4,
        R.layout.slide3_6,
        R.layout.slide1_88,
        R.layout.slide3_5,
        R.layout.slide3_8,
        R.layout.slide3_9,
        R.layout.slide3_7,
        R.layout.slide1_99
    )

    /**
     * A null view is ignored. Every handled id comes from a button that onPageSelected attached to
     * this listener.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (val id = v.getId()) {
                // Applies the chosen set, records that the guide is done, and closes with
                // RESULT_OK, so the caller sees a successful result only on this path.
                R.id.makeit -> {
                    selectCSetSet(selectedSet)
                    savePrefString(this,"pref_guide_done","true")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                R.id.seenext -> {
                    // Advances one page from the current one. For example, from page 5 it goes to
                    // 6. On the last page nothing happens, because the next index would be out of
                    // range.
                    val nextSlide = (viewPager?.getCurrentItem() ?: 0) + 1
                    if(nextSlide < slideLayouts.size)
                        viewPager?.setCurrentItem(nextSlide)
                }
                // Each set button records its set name and then scrolls, with animation, to page
                // 10, where onPageSelected shows the preview for that name.
                R.id.sl_btn_0302 -> {
                    selectedSet = "*SET01"
                    viewPager?.setCurrentItem(10,true)
                }
                R.id.sl_btn_0303 -> {
                    selectedSet = "*SET02"
                    viewPager?.setCurrentItem(10,true)
                }
                R.id.sl_btn_0304 -> {
                    selectedSet = "*SET03"
                    viewPager?.setCurrentItem(10,true)
                }
                R.id.sl_btn_0305 -> {
                    selectedSet = "*SET04"
                    viewPager?.setCurrentItem(10,true)
                }
                R.id.sl_btn_0306 -> {
                    selectedSet = "*SET05"
                    viewPager?.setCurrentItem(10,true)
                }
                R.id.sl_btn_0307 -> {
                    selectedSet = "*SET06"
                    viewPager?.setCurrentItem(10,true)
                }
                R.id.sl_btn_0308 -> {
                    selectedSet = "*SET07"
                    viewPager?.setCurrentItem(10,true)
                }
                R.id.sl_btn_0309 -> {
                    selectedSet = "*SET08"
                    viewPager?.setCurrentItem(10,true)
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * The base context is replaced by the one DebugLog.getLocalizedContext returns. newBase is
     * kept when that result is null.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            DebugLog.getLocalizedContext(newBase) ?: newBase)
    }

    /**
     * Returning 0 means no special objects, such as file descriptors, are written to the parcel.
     */
    override fun describeContents() = 0
    /**
     * Writes the version, then selectedSet, then the layout array. Under the Parcel contract, a
     * reader must read them back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(parcelVersion)
        out.writeString(selectedSet)
        out.writeIntArray(slideLayouts)
    }
}
