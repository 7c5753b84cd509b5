/*
 * Handles button clicks from many dialogs, list rows and settings screens through one
 * View.OnClickListener, where the integer caseId chooses which handler runs. Each handler casts
 * capturedValue and outerThis to the types its case expects, so the pair given at construction
 * must match the caseId or onClick throws a ClassCastException at the cast. Most handlers follow
 * the same path. They read input from a dialog, change the shared CSetSet list held by
 * AppState.activity, and launch saving on AppState.app's appScope or a new thread. They then write
 * matching SharedPreferences keys, show a toast and dismiss the dialog. Cases 15 and 16 go to
 * applyTaxSettings and saveNamedSet, and any caseId without its own branch falls through to
 * clearOrDeleteHistory.
 */
package app.ui.click

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import app.history.CommonUtils
import app.inquiry.DeleteConfirmDialog
import app.inquiry.InquiryPersistTask
import app.config.ApplyFontSetTask
import app.config.ColorSettingsFragment
import app.config.ConfigFragment
import app.config.ConfigFragment3
import app.config.ConfigTextImportTask
import app.config.CSetSaveAsDialog
import app.config.CSetUpdateCoroutine
import app.config.FontApplyDialogFragment
import app.config.InsertColorSetCoroutine
import app.config.KeypadFragment
import app.config.PostCssRunnable
import app.config.SaveCSetSet
import app.config.SaveSetCoroutine
import app.config.SaveSetLambda
import app.config.SupportDialogFragment
import app.config.TaxConfirmDialog
import app.config.ThemeSaveAsDialog
import app.config.CSetSetUpdater as UpdateCSetSetAction2
import app.config.SaveAsDialogFragment
import app.ui.AppQuitDialog
import app.ui.AppState
import app.ui.CSetSetUpdateLambda
import app.ui.DebugLog
import app.ui.SelectionDialogFragment
import app.ui.SetSelectDialogFragment
import app.ui.SharePermDialog
import app.ui.ShareDialogFragment as ShareSizeDialogFragment
import app.ui.StoragePermissionTask
import app.ui.ThemeDialog as ThemeDialogFragment
import adapters.CsItemModel
import adapters.CsItemViewHolder
import adapters.KeyCodeSwViewHolder
import calc.draw.ButtonRenderer
import logging.LogBuilder as LogJoiner
import snackbar.SnackbarBuilder as StyledToast
import ui.screen.ScreenFactory
import com.bumptech.glide.d_2
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.adapter.KeyCodeSWEvents
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.TaxDialog
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

// caseId selects which captured click handler runs
class ActionClickListener(
    val caseId: Int,
    val capturedValue: Any?,
    val outerThis: Any?
) : View.OnClickListener {

    /**
     * Copies tax settings from the config activity's pref into every CSetSet and into
     * SharedPreferences. capturedValue must be a Ref.IntRef whose element picks the scope: 1
     * copies the first rate, 2 the second rate, and 9 the country plus all five rates. outerThis
     * must be the TaxConfirmDialog. Any other element value writes nothing, and the dialog is
     * dismissed in every case.
     */
    private fun applyTaxSettings() {

        val ti = capturedValue as Ref.IntRef
        val td = outerThis as TaxConfirmDialog

            // Each of the three blocks below runs the same steps in order: pause the page at pager
            // index 1, update the sets only when the page at index 0 exists, then commit the
            // preference and show a toast. A null configActivity skips the whole block.
            if (ti.element == 1) {
                var c = td.configActivity
                if (c != null) {
                    if (DebugLog.isDebugEnabled()) {
                        androidx.emoji2.text.DebugLogger.e(c.logTag, ": ApplyTax")
                    }


                    // getItemInstanced can return null when that page was never created; the safe
                    // call then skips onPause and the method goes on to read c.pref.
                    val fg3spj:ConfigFragment3?= c.pagerAdapter?.getItemInstanced(1) as ConfigFragment3?
                    fg3spj?.onPause()

                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebug(c.logTag + ": ApplyTax [{" + c.pref + ".pref_tax_rate}]")
                    }

                    // The set list is changed only when the page at index 0 exists, but the
                    // preference write below happens either way.
                    val fgspj: ConfigFragment? = c.pagerAdapter?.getItemInstanced(0) as ConfigFragment?

                    if (fgspj != null) {

                        val csList = AppState.activity?.csetSetList

                        // Each set is changed in memory first, then its save is launched as a
                        // separate coroutine per set, so the saves can finish in any order after
                        // this method returns.
                        csList?.forEach {
                                cset ->
                            cset.pref_tax_rate = c.pref.pref_tax_rate

                            AppState.app!!.appScope.launch(block = SaveSetLambda(cset))
                        }



                    }




                    // The rate is stored as a string made by formatDecimal with 2 as its first
                    // argument; commit writes synchronously on this thread. If prefs() returns
                    // null, nothing is stored but the toast still shows.
                    val edit: SharedPreferences.Editor? = AppState.app!!.prefs()?.edit()
                    edit?.putString("pref_tax_rate", DebugLog.formatDecimal(2, c.pref.pref_tax_rate))
                    edit?.commit()
                    Toast.makeText(c, c.getString(R.string.cfg_tax_done), Toast.LENGTH_LONG).show()
                }
            }



            // Element 2 touches only pref_tax_rate2; the other tax fields of each set are left as
            // they are.
            if (ti.element == 2) {
                var c = td.configActivity
                if (c != null) {
                    if (DebugLog.isDebugEnabled()) {
                        androidx.emoji2.text.DebugLogger.e(c.logTag, ": ApplyTax2")
                    }


                    val fg3spj:ConfigFragment3?= c.pagerAdapter?.getItemInstanced(1) as ConfigFragment3?
                    fg3spj?.onPause()

                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebug(c.logTag + ": ApplyTax2 [{" + c.pref + ".pref_tax_rate2}]")
                    }


                    val fgspj: ConfigFragment? = c.pagerAdapter?.getItemInstanced(0) as ConfigFragment?

                    if (fgspj != null) {
                        val csList = AppState.activity?.csetSetList

                        csList?.forEach {
                                cset ->
                            cset.pref_tax_rate2 = c.pref.pref_tax_rate2
                            AppState.app!!.appScope.launch { CSetUpdateCoroutine(cset) }
                        }
                    }


                    val edit: SharedPreferences.Editor? = AppState.app!!.prefs()?.edit()
                    // Same key pattern as element 1, but under pref_tax_rate2.
                    edit?.putString("pref_tax_rate2", DebugLog.formatDecimal(2, c.pref.pref_tax_rate2))
                    edit?.commit()
                    Toast.makeText(c, c.getString(R.string.cfg_tax_done), Toast.LENGTH_LONG).show()
                }
            }


            // Element 9 copies the country and all five rates together, so every set ends with the
            // same tax setup as c.pref.
            if (ti.element == 9) {
                var c = td.configActivity
                if (c != null) {
                    if (DebugLog.isDebugEnabled()) {
                        androidx.emoji2.text.DebugLogger.e(c.logTag, ": ApplyTaxAll")
                    }


                    val fg3spj:ConfigFragment3?= c.pagerAdapter?.getItemInstanced(1) as ConfigFragment3?
                    fg3spj?.onPause()

                    if (DebugLog.isDebugEnabled()) {
                        androidx.emoji2.text.DebugLogger.e(c.logTag, ": ApplyTaxAll")
                    }


                    val fgspj: ConfigFragment? = c.pagerAdapter?.getItemInstanced(0) as ConfigFragment?

                    if (fgspj != null) {
                        val csList = AppState.activity?.csetSetList

                        csList?.forEach {
                                cset ->
                            cset.pref_tax_country = c.pref.pref_tax_country
                            cset.pref_tax_rate = c.pref.pref_tax_rate
                            cset.pref_tax_rate2 = c.pref.pref_tax_rate2
                            cset.pref_tax_rate3 = c.pref.pref_tax_rate3
                            cset.pref_tax_rate4 = c.pref.pref_tax_rate4
                            cset.pref_tax_rate5 = c.pref.pref_tax_rate5

                            AppState.app!!.appScope.launch(block = UpdateCSetSetAction2(cset))

                        }
                    }


                    // All six keys go into one editor with one commit, so they are written
                    // together. The country is stored as is; the rates go through formatDecimal.
                    val edit: SharedPreferences.Editor? = AppState.app!!.prefs()?.edit()
                        edit?.putString("pref_tax_country", c.pref.pref_tax_country)
                        edit?.putString("pref_tax_rate", DebugLog.formatDecimal(2, c.pref.pref_tax_rate))
                        edit?.putString("pref_tax_rate2", DebugLog.formatDecimal(2, c.pref.pref_tax_rate2))
                        edit?.putString("pref_tax_rate3", DebugLog.formatDecimal(2, c.pref.pref_tax_rate3))
                        edit?.putString("pref_tax_rate4", DebugLog.formatDecimal(2, c.pref.pref_tax_rate4))
                        edit?.putString("pref_tax_rate5", DebugLog.formatDecimal(2, c.pref.pref_tax_rate5))
                        edit?.commit()
                    Toast.makeText(c, c.getString(R.string.cfg_tax_done), Toast.LENGTH_LONG).show()
                }
            }





        // Dismissal runs for every element value, including values that matched no block.
        td.dismiss()

    }

    /**
     * Saves the current colour set (page 5) or button set (any other page) under the name typed
     * into the dialog's R.id.edit field. capturedValue is the Dialog and outerThis the
     * ThemeSaveAsDialog. An empty name or a name already in use is rejected with a toast, and the
     * dialog is dismissed whatever the outcome.
     */
    private fun saveNamedSet() {

        val view = capturedValue as Dialog
        val sd = outerThis as ThemeSaveAsDialog

            // Surrounding whitespace is trimmed first, so a name made only of spaces counts as
            // empty and is rejected below.
            val edit = (view.findViewById<EditText>(R.id.edit).text ?: "").toString().trim()
            if (edit == "") {

                Toast.makeText(sd.activity, sd.getString(R.string.config_msg_themeSaveAsErr2), Toast.LENGTH_LONG).show()

            } else {
                // Only page 5 means colour sets; every other page value takes the button-set path.
                if (sd.page == 5) {

                    // Page index 3 is expected to hold the ColorSettingsFragment. If it is not
                    // instantiated, nothing is saved, but the dialog still closes.
                    val cf4: ColorSettingsFragment? = sd.configActivity?.pagerAdapter?.getItemInstanced(3) as ColorSettingsFragment?
                    if (cf4 != null) {



                        // Names are compared with exact equality, so a name that differs only in
                        // letter case counts as new.
                        val existsColorSet = AppState.activity?.colorSets?.firstOrNull { it.pref_color_name == edit }

                        if (existsColorSet != null) {

                            Toast.makeText(sd.activity, sd.getString(R.string.config_msg_themeSaveAsErr1), Toast.LENGTH_LONG).show()

                        } else {


                            // The rename and insert need a loaded colorSet; the save-done toast
                            // after this block shows either way.
                            if (cf4.colorSet != null) {
                                // The fragment's own colorSet object is renamed in place, so the
                                // fragment sees the new name from now on.
                                val x = cf4.colorSet!!
                                x.pref_color_name = edit
                                x.pref_color_dispname = edit
                                x.pref_showmenu = true
                                // The insert runs on the app scope; the toasts that follow are
                                // shown right away, before the insert finishes.
                                AppState.app!!.appScope.launch { InsertColorSetCoroutine(cf4)() }
                                Toast.makeText(cf4.configActivity, cf4.configActivity.getString(R.string.config_msg_color_imp_done), Toast.LENGTH_LONG).show()
                            }

                            Toast.makeText(sd.activity, sd.getString(R.string.config_msg_themeSaveDone), Toast.LENGTH_LONG).show()
                        }



                    }

                } else {


                    // Any page other than 5 treats the page at index 4 as a KeypadFragment that
                    // holds the button set.
                    val cf5: KeypadFragment? = sd.configActivity?.pagerAdapter?.getItemInstanced(4) as KeypadFragment?
                    if (cf5 != null) {



                        // The duplicate check runs against the button-set names held by
                        // AppState.activity.
                        val existsButtonStr = AppState.activity?.bsItems?.firstOrNull { it.pref_set_name == edit }

                        if (existsButtonStr != null) {

                            Toast.makeText(sd.activity, sd.getString(R.string.config_msg_themeSaveAsErr1), Toast.LENGTH_LONG).show()

                        } else {


                            val x = cf5.buttonSet
                            if (x != null) {
                            x.pref_set_name = edit
                            x.pref_set_dispname = edit


                            // The renamed buttonSet is added to the shared list, and then the
                            // whole list is written as JSON into prefInfo.btnstr_set, so the
                            // stored string includes the new entry.
                            AppState.activity?.bsItems?.add(x)

                            // Falls back to a fresh Jackson mapper when the activity holds none.
                            var cb = cf5.configActivity.mapper
                                ?: jacksonObjectMapper()

                            val btsetjsonStr = cb.writeValueAsString( AppState.activity?.bsItems)
                            cf5.prefInfo.btnstr_set = btsetjsonStr

                            // The adapter is rebuilt from scratch: a blank pair first, then one
                            // (name, display name) pair per set in list order. For example, sets A
                            // and B give three rows: blank, A, B.
                            cf5.btnStrAdapter?.clear()
                            cf5.btnStrAdapter?.add(Pair("",""))
                            AppState.activity?.bsItems?.forEach {
                                cf5.btnStrAdapter?.add(Pair(it.pref_set_name, it.pref_set_dispname))
                            }

                        cf5.btnStrAdapter?.notifyDataSetChanged()

                            Toast.makeText(cf5.configActivity, cf5.getString(R.string.config_msg_color_imp_done), Toast.LENGTH_LONG).show()
                            }

                            Toast.makeText(sd.activity, sd.getString(R.string.config_msg_themeSaveDone), Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }


        // Closes the dialog on every path, including rejected names and missing pages.
        sd.dismiss()

    }

    /**
     * Clears or shortens the inquiry history of the DeleteConfirmDialog's inquiryActivity, then
     * saves the result on a new thread. capturedValue is a Ref.IntRef mode and outerThis the
     * dialog. This is the fallback for every caseId that onClick does not handle itself.
     */
    private fun clearOrDeleteHistory() {

        val nModei = capturedValue as Ref.IntRef
        val dcd = outerThis as DeleteConfirmDialog
        // -1 clears the whole history, otherwise element is the index to remove
        if (nModei.element == -1) {

            // inquiryActivity must be set on the dialog; the !! throws before the try otherwise.
            val inquiryActivity = dcd.inquiryActivity!!
            try {
                inquiryActivity.inquiries.clear()
                // Saving runs on a background thread; the second InquiryPersistTask argument is 0
                // after clearing and 1 after a single removal.
                thread(block = InquiryPersistTask(inquiryActivity, 0))
            } catch (e: Exception) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("ClearHistInquiry: Error " + e.toString())
                }
            }
        } else {

            val inquiryActivity = dcd.inquiryActivity!!
            try {
                // removeAt throws for an index outside the list. The catch logs this only in debug
                // mode, no save thread is started, and both dialogs still close.
                inquiryActivity.inquiries.removeAt(nModei.element)
                thread(block = InquiryPersistTask(inquiryActivity, 1))
            } catch (e: Exception) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("DeleteHistInquiry: Error " + e.toString())
                }
            }

        }
        // Both the listener dialog and the confirm dialog are dismissed after either branch,
        // whether or not it succeeded.
        dcd.listener?.dismiss()
        dcd.dismiss()

    }

    /**
     * The opt-in is needed because case 3 launches on GlobalScope.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun onClick(view: View?) {
        // Each branch casts capturedValue and outerThis to its own types; a pair that does not
        // match the caseId throws ClassCastException at the cast.
        when (caseId) {
            // Starts the storage permission task on the main dispatcher for the share dialog's
            // main activity, then dismisses the dialog even if there is no activity.
            3 -> {
                val nMode = capturedValue as Ref.IntRef
                val ps = outerThis as SharePermDialog

                val act = ps.mainActivity
                if (act != null) {
                    GlobalScope.launch(Dispatchers.Main) { StoragePermissionTask(act).execute() }
                }
                ps.dismiss()
            }
            // Quit confirmation. Here capturedValue is the dialog and outerThis is the switch, the
            // reverse of most cases.
            4 -> {

                val inf = capturedValue as AppQuitDialog
                val button_noconfirm = outerThis as Switch

                if (DebugLog.isDebugEnabled()) {
                    androidx.emoji2.text.DebugLogger.e(inf.logTag, ": button_positive")
                }

                // When the no-confirm switch is on, the flag is set in memory and also written to
                // the "data" preference file.
                if (button_noconfirm.isChecked) {
                    inf.mainActivity!!.prefInfo.quit_noconfirm = true
                    inf.mainActivity!!.updatePrefString("quit_noconfirm", "true", "data")
                }
                // Calls quitApplication with false, then dismisses the dialog.
                inf.mainActivity?.quitApplication(false)
                inf.dismiss()
            }
            // Applies the days, rounding, decimal and grand-total choices from the
            // SelectionDialogFragment. They are saved to preferences, to the selected CSetSet and
            // to the live CalcView, in that order.
            5 -> {
                val siddf = capturedValue as SelectionDialogFragment
                val spk = outerThis as SharedPreferences


                // The days value comes from a plain SeekBar progress; the other bars are read
                // through their value property.
                siddf.daysSelection = siddf.daysSeekBar!!.progress
                // In selectionMode 0 the round and decimal bars map directly. In any other mode
                // the two bars swap roles, so roundSeekBar feeds decimalSelection.
                if (siddf.selectionMode == 0) {
                    siddf.roundSelection = siddf.roundSeekBar!!.value
                    siddf.decimalSelection = siddf.decimalSeekBar!!.value
                    siddf.gtansSelection = CommonUtils.getIntPref(spk, "pref_gtans_sel", "0")
                } else {
                    siddf.decimalSelection = siddf.roundSeekBar!!.value
                    siddf.roundSelection = siddf.decimalSeekBar!!.value
                    // A decimal value of 99 is replaced by decimal 4 and round 0. For example,
                    // bars reading 99 and 2 end as decimal 4 and round 0.
                    if (siddf.decimalSelection == 99) {
                        siddf.decimalSelection = 4
                        siddf.roundSelection = 0
                    }
                    // With kMode 0 the grand-total value is read back from the stored
                    // pref_gtans_sel, defaulting to "0"; otherwise it comes from gtansSeekBar.
                    if (siddf.kMode == 0) siddf.gtansSelection =
                        CommonUtils.getIntPref(spk, "pref_gtans_sel", "0") else siddf.gtansSelection =
                        siddf.gtansSeekBar!!.value
                }
                // All four values are written to the "data" preference file before the set and the
                // view are updated.
                siddf.mainActivity!!.updatePrefString("pref_days_sel", siddf.daysSelection.toString(), "data")
                siddf.mainActivity!!.updatePrefString(
                    "pref_round_sel",
                    siddf.roundSelection.toString(),
                    "data"
                )
                siddf.mainActivity!!.updatePrefString(
                    "pref_dec_sel",
                    siddf.decimalSelection.toString(),
                    "data"
                )
                siddf.mainActivity!!.updatePrefString(
                    "pref_gtans_sel",
                    siddf.gtansSelection.toString(),
                    "data"
                )

                var csetSet :CSetSet?= null

                // The selected set is the one whose pref_cset_name equals prefInfo.setstr_sel.
                // With no match, only the preferences and the view change.
                csetSet = AppState.activity?.csetSetList?.find {
                    it.pref_cset_name == AppState.activity?.prefInfo?.setstr_sel
                }

                if (csetSet != null) {
                    csetSet!!.pref_days_sel = siddf.daysSelection
                    csetSet!!.pref_round_sel = siddf.roundSelection
                    csetSet!!.pref_dec_sel = siddf.decimalSelection
                    csetSet!!.pref_gtans_sel = siddf.gtansSelection

                    // The set is wrapped in a Ref.ObjectRef for CSetSetUpdateLambda, which runs on
                    // the app scope.
                    AppState.app!!.appScope.launch { CSetSetUpdateLambda(Ref.ObjectRef<CSetSet?>().also { it.element = csetSet }).run() }

                }

                // The CalcView is looked up in the dialog's host activity; if it is not there, the
                // view update is skipped.
                val x = siddf.activity
                var calcview = x?.findViewById<CalcView?>(R.id.calcview)
                if (calcview != null) {
                    calcview.pref.pref_days_sel = siddf.daysSelection
                    calcview.pref.pref_round_sel = siddf.roundSelection
                    calcview.pref.pref_dec_sel = siddf.decimalSelection
                    calcview.pref.pref_gtans_sel = siddf.gtansSelection
                    // nRoundSelect and nMinSelect are set alongside pref so that the view uses the
                    // new values without reloading.
                    calcview.nRoundSelect = siddf.roundSelection
                    calcview.nMinSelect = siddf.decimalSelection
                    System.gc()
                    // Cached button bitmaps for both boolean variants are removed before
                    // refreshButtons(true), so the buttons are drawn again with the new settings.
                    ButtonRenderer.deleteCachedBitmaps(calcview, false)
                    ButtonRenderer.deleteCachedBitmaps(calcview, true)

                    calcview.refreshButtons(true)
                }
                siddf.dismiss()
            }
            // Stores the keep_theme switch state in prefInfo and in the "data" preference file.
            // The dialog must contain R.id.keep_theme, because the !! after isChecked throws
            // otherwise.
            6 -> {
                val view2 = capturedValue as Dialog
                val sft = outerThis as SetSelectDialogFragment

                val switch = view2.findViewById<Switch?>(R.id.keep_theme)
                sft.mainActivity!!.prefInfo!!.pref_keep_theme = switch?.isChecked!!
                sft.mainActivity!!.updatePrefString("pref_keep_theme", sft.mainActivity!!.prefInfo!!.pref_keep_theme.toString(), "data")
                sft.dismiss()
            }
            7 -> {
                // pref_share_size 0 1 2 => 450*800 630*1120 270*480 の画像を生成して共有
                val nMode = capturedValue as Ref.IntRef
                val ssd = outerThis as ShareSizeDialogFragment

                val act = ssd.mainActivity
                if (act != null) {
                    try {

                        // The size stays 450x800 for pref_share_size 0 and also for any value not
                        // listed below.
                        var ix = 450
                        var iy = 800
                        when (act.prefInfo.pref_share_size) {
                            1 -> {
                                ix = 630
                                iy = 1120
                            }
                            2 -> {
                                ix = 270
                                iy = 480
                            }
                        }
                        val calcv2 = act.findViewById<CalcView>(R.id.calcview)

                        // The current state of the on-screen calculator is saved to its preference
                        // file first, so the off-screen CalcView created below can load it with
                        // loadState(true).
                        act.updatePrefString("stat_json", calcv2.getStatJson(0), calcv2.prefName)
                        act.updatePrefString("stat_json1", calcv2.getStatJson(1), calcv2.prefName)
                        act.updatePrefString("stat_json2", calcv2.getStatJson(2), calcv2.prefName)
                        act.updatePrefString("indState_json", calcv2.getIndStateJson(0), calcv2.prefName)
                        act.updatePrefString("indState1_json", calcv2.getIndStateJson(1), calcv2.prefName)
                        act.updatePrefString("indState2_json", calcv2.getIndStateJson(2), calcv2.prefName)

                        // History lists 0 to 4 are stored under five keys whose names do not
                        // follow the index; for example, index 2 goes to lstHistA1_json.
                        act.updatePrefString("stat_jsonHS", calcv2.getStatJsonHS(), calcv2.prefName)
                        act.updatePrefString("lstHistA_json", calcv2.getHistJson(0), calcv2.prefName)
                        act.updatePrefString("lstHistB_json", calcv2.getHistJson(1), calcv2.prefName)
                        act.updatePrefString("lstHistA1_json", calcv2.getHistJson(2), calcv2.prefName)
                        act.updatePrefString("lstHistB2_json", calcv2.getHistJson(3), calcv2.prefName)
                        act.updatePrefString("lstHistP_json", calcv2.getHistJson(4), calcv2.prefName)

                        // A separate CalcView renders the image, so the layout call below does not
                        // change the visible view.
                        val calcView = CalcView(act, 0)

                        // Cached bitmaps are cleared before drawing and again after the share
                        // chooser starts.
                        ButtonRenderer.deleteCachedBitmaps(calcView, false)
                        calcView.loadState(true)
                        calcView.initButtons()
                        calcView.refreshDisplay()


                        // ARGB_8888 uses 4 bytes per pixel, so 630x1120 takes about 2.8 MB and
                        // 270x480 about 0.5 MB.
                        val bitmap = Bitmap.createBitmap(
                            ix,iy,
                            Bitmap.Config.ARGB_8888
                        )

                        val canvas = Canvas(bitmap)
                        // layout gives the new, unattached view the bitmap's size before draw;
                        // without it the view keeps zero-sized bounds.
                        calcView.layout(0,0,ix,iy)
                        calcView.draw(canvas)

                        // bitmap to png
                        val directory: File = act.applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                        // The same file name is overwritten on every share, in the app's external
                        // Downloads files directory. getExternalFilesDir can return null when
                        // external storage is unavailable, and the !! then throws into the catch
                        // below.
                        val file = File(directory,"sharing.png")
                        val fOut = FileOutputStream(file)

                        // The quality value is ignored for PNG, which is lossless; the bitmap is
                        // recycled once it has been written.
                        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                        fOut.close()
                        bitmap?.recycle()

                        // The share intent carries a text line and the PNG stream, with the type
                        // set to image/png.
                        val share = ShareCompat.IntentBuilder.from(act)
                        share.setChooserTitle(act.getString(R.string.menu_share))
                        share.setText(act.getString(R.string.menu_share_text))
                        share.setType("image/png")
                        // The file is shared through a FileProvider whose authority is the package
                        // name plus ".provider". That authority must match a declared provider, or
                        // getUriForFile throws into the catch.
                        val contentUri = FileProvider.getUriForFile(
                            act,
                            act.applicationContext.packageName + ".provider",
                            file
                        )


                        share.addStream(contentUri)
                        share.startChooser()
                        ButtonRenderer.deleteCachedBitmaps(calcView, false)


                    } catch (e: Exception) {

                        // The log is written only when debug is on; the error toast is always
                        // shown.
                        if (DebugLog.isDebugEnabled()) {
                            val se = e.toString()
                            CommonUtils.appendFourAndLog(StringBuilder(), act.logTag, ": MakeScreenShot [", se, "]")
                        }
                        Toast.makeText(act, act.getString(R.string.menu_share_err), Toast.LENGTH_LONG)
                            .show()
                    }
                }
                // The dialog is dismissed whether the share succeeded, failed, or had no activity.
                ssd.dismiss()
            }
            // Same pattern as case 6, but for the keep_font switch and the pref_keep_font key.
            8 -> {
                val view2 = capturedValue as Dialog
                val tft = outerThis as ThemeDialogFragment

                val switch = view2.findViewById<Switch?>(R.id.keep_font)
                tft.mainActivity!!.prefInfo!!.pref_keep_font = switch?.isChecked!!
                tft.mainActivity!!.updatePrefString("pref_keep_font", tft.mainActivity!!.prefInfo!!.pref_keep_font.toString(), "data")
                tft.dismiss()
            }
            // Shows the dialog built by ScreenFactory.createErrorDialog for the item's helpId. The
            // holder's activity must be a GalleryActivity, because the cast to reach its fragment
            // manager requires it.
            9 -> {
                val gizmo = capturedValue as CsItemModel
                val ssgvh: CsItemViewHolder = outerThis as CsItemViewHolder

                val hid = gizmo.helpId
                val df: DialogFragment = ScreenFactory.createErrorDialog(ssgvh.activity!!, hid)

                df.show((ssgvh.activity as GalleryActivity).supportFragmentManager, "")
            }

            // Removes the first adapter item equal to the captured name. Nothing happens when the
            // name is absent or the adapter is null.
            10 -> {
                val viewHolder: KeyCodeSwViewHolder = capturedValue as KeyCodeSwViewHolder
                val itemname: String = outerThis as String



                if (DebugLog.isDebugEnabled()) {
                    LogJoiner.log(viewHolder.logTag, ": RemoveItemByName [", itemname, "]")
                }



                val adapter = viewHolder.adapter
                if (adapter != null) {
                    val objecttest = itemname
                    val index = adapter.items.indexOfFirst { it == objecttest }
                    if (index != -1) {
                        try {
                            adapter.items.removeAt(index)

                            // The keyEvents listener is told after the removal and before the list
                            // is redrawn.
                            val keyEventsStub: KeyCodeSWEvents? = adapter.keyEvents
                            keyEventsStub?.onKeyCodeSWDeleted()

                            adapter.notifyDataSetChanged()
                        }
                        catch (e: Exception) {
                            if (DebugLog.isDebugEnabled()) {
                                val se = e.toString()
                                CommonUtils.appendFourAndLog(StringBuilder(), adapter.logTag, ": RemoveItem [", se, "]")
                            }
                        }
                    }
                }
            }
            // Save-as for a CSetSet. It rejects empty or taken names, then either builds a new set
            // from loadedPref (page mode) or hands the name to ConfigFragment.saveCSetAs.
            11 -> {
                val view = capturedValue as Dialog
                val sad = outerThis as SaveAsDialogFragment

                val edit = (view.findViewById<EditText>(R.id.edit).text ?: "").toString().trim()
                if (edit == "") {

                    Toast.makeText(sad.activity, sad.getString(R.string.config_msg_csetSaveAsErr2), Toast.LENGTH_LONG).show()

                } else {

                    var existsCsetSet: CSetSet? = null

                    // Everything below needs the page at index 0; without it, nothing is saved and
                    // the dialog just closes.
                    val cf3: ConfigFragment? = sad.configActivity?.pagerAdapter?.getItemInstanced(0) as ConfigFragment?
                    if (cf3 != null) {

                        existsCsetSet = AppState.activity?.csetSetList?.firstOrNull { it.pref_cset_name == edit }

                        if (existsCsetSet != null) {


                            Toast.makeText(sad.activity, sad.getString(R.string.config_msg_csetSaveAsErr1), Toast.LENGTH_LONG).show()
                        } else {


                            if (sad.isPageMode) {

                                val ac = sad.configActivity

                                if (ac != null) {
                                    val pAd: ConfigFragment? = ac.pagerAdapter?.getItemInstanced(0) as ConfigFragment?
                                    if (pAd != null) {



                                        var loadedPref: PrefInfo? = ac.loadedPref
                                        if (loadedPref != null) {

                                            // The new set gets the typed name as both its name and
                                            // display name before the d_2.i call.
                                            var csetSet : CSetSet?
                                            csetSet = CSetSet()


                                            csetSet?.pref_cset_name = edit
                                            csetSet?.pref_cset_dispname = edit
                                            csetSet?.pref_cset_alt = false
                                            csetSet?.pref_showmenu = true

                                            d_2.i(
                                                csetSet,
                                                loadedPref!!,
                                                3
                                            )

                                            // The save is launched and the set is added to the
                                            // shared list at once, so the list can show it before
                                            // the save finishes.
                                            AppState.app!!.appScope.launch(block = SaveCSetSet(csetSet))


                                            AppState.activity?.csetSetList?.add(csetSet)

                                            // The set adapter is rebuilt from the whole list in
                                            // order, with no blank first row, unlike the
                                            // button-set list in saveNamedSet.
                                            pAd.setAdapter?.clear()

                                            AppState.activity?.csetSetList?.forEach {
                                                   cset ->

                                                    pAd.setAdapter?.add(
                                                        Pair(
                                                            cset.pref_cset_name,
                                                            cset.pref_cset_dispname
                                                        )
                                                    )

                                            }
                                            pAd.setAdapter?.notifyDataSetChanged()
                                            // Handler() binds to the current thread's looper,
                                            // which is the UI thread in a click callback;
                                            // PostCssRunnable gets it together with the set on a
                                            // new thread.
                                            val handler = Handler()

                                            Thread(PostCssRunnable(handler, csetSet, 3)).start()
                                            Toast.makeText(
                                                pAd.configActivity,
                                                pAd.configActivity.getString(R.string.config_msg_csetLoadFileDone),
                                                Toast.LENGTH_LONG
                                            ).show()
                                            Toast.makeText(sad.activity, sad.getString(R.string.config_msg_csetSaveDone), Toast.LENGTH_LONG).show()


                                        } else {
                                            // A missing loadedPref, or a missing page here, shows
                                            // the load-file error instead of saving.
                                            Toast.makeText(ac, ac.getString(R.string.config_msg_csetLoadFileErr), Toast.LENGTH_LONG).show()
                                        }


                                    } else {
                                        Toast.makeText(ac, ac.getString(R.string.config_msg_csetLoadFileErr), Toast.LENGTH_LONG).show()
                                    }
                                }

                            } else {
                                // Outside page mode, the fragment does the whole save under the
                                // typed name.
                                cf3.saveCSetAs(edit)
                                // The done toast is shown only after a save is made.
                                Toast.makeText(sad.activity, sad.getString(R.string.config_msg_csetSaveDone), Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }

                sad.dismiss()
            }
            // Renames the fragment's pendingCSetSet to the typed name and saves it through
            // SaveSetCoroutine. A rejected name or a null pending set saves nothing, and the
            // dialog closes either way.
            12 -> {
                val view = capturedValue as Dialog
                val caf = outerThis as CSetSaveAsDialog

                val edit = (view.findViewById<EditText>(R.id.edit).text ?: "").toString().trim()
                if (edit == "") {

                    Toast.makeText(caf.activity, caf.getString(R.string.config_msg_csetSaveAsErr2), Toast.LENGTH_LONG).show()

                } else {

                    var existsCsetSet: CSetSet? = null

                    val cf3: ConfigFragment? = caf.configActivity?.pagerAdapter?.getItemInstanced(0) as ConfigFragment?
                    if (cf3 != null) {

                        existsCsetSet = AppState.activity?.csetSetList?.firstOrNull { it.pref_cset_name == edit }

                        if (existsCsetSet != null) {

                            Toast.makeText(caf.activity, caf.getString(R.string.config_msg_csetSaveAsErr1), Toast.LENGTH_LONG).show()
                        } else {
                            // The pending set is renamed in place and marked with pref_showmenu
                            // before the save coroutine is launched for the fragment.
                            val csetSet = cf3.pendingCSetSet
                            if (csetSet != null) {
                            csetSet.pref_cset_name = edit
                            csetSet.pref_cset_dispname = edit
                            csetSet.pref_showmenu = true

                            AppState.app!!.appScope.launch(block = SaveSetCoroutine(cf3))

                            Toast.makeText(cf3.configActivity, cf3.configActivity.getString(R.string.config_msg_color_imp_done), Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }

                caf.dismiss()
            }
            // The switches build a bit mask: keytop_apply1 to keytop_apply4 set bits 1, 2, 4 and
            // 8. For example, switches 1 and 3 on give 5.
            13 -> {
                val view = capturedValue as Dialog
                val fad = outerThis as FontApplyDialogFragment


                var checked:Int = 0
                if (view.findViewById<Switch>(R.id.keytop_apply1).isChecked()) {
                    checked = checked or 1
                }
                if (view.findViewById<Switch>(R.id.keytop_apply2).isChecked()) {
                    checked = checked or 2
                }
                if (view.findViewById<Switch>(R.id.keytop_apply3).isChecked()) {
                    checked = checked or 4
                }
                if (view.findViewById<Switch>(R.id.keytop_apply4).isChecked()) {
                    checked = checked or 8
                }
                // With no switch on, only a toast shows and the dialog stays open, because dismiss
                // sits only in the else branch.
                if (checked == 0) {
                    Toast.makeText(fad.activity, fad.getString(R.string.generic_msg_notselected), Toast.LENGTH_LONG).show()
                } else {

                        val c = fad.configActivity!!

                        if (DebugLog.isDebugEnabled()) {
                            com.applovin.exoplayer2.common.base.e_2.t(c.logTag, ": ApplyFontAll [", checked, "]")
                        }


                        // As in applyTaxSettings, the page at index 1 is paused before c.pref is
                        // copied.
                        val fg3zp:ConfigFragment3?= c.pagerAdapter?.getItemInstanced(1) as ConfigFragment3?
                        fg3zp?.onPause()



                        if (DebugLog.isDebugEnabled()) {
                            androidx.emoji2.text.DebugLogger.e(c.logTag, ": ApplyFontAll")
                        }

                        val fg3spj: ConfigFragment? = c.pagerAdapter?.getItemInstanced(0) as ConfigFragment?

                        if (fg3spj != null) {


                            val csList = AppState.activity?.csetSetList

                            // Each bit copies its own fields from c.pref into every set, and bit 2
                            // also carries pref_italic. For example, mask 5 copies only pref_fonts
                            // and pref_fonts_key_size.
                            csList?.forEach {
                                    cset ->
                                if ((checked and 1) != 0) {
                                    cset.pref_fonts = c.pref.pref_fonts
                                }


                                if ((checked and 2) != 0) {
                                    cset.pref_fonts_key = c.pref.pref_fonts_key
                                    cset.pref_italic = c.pref.pref_italic
                                }

                                if ((checked and 4) != 0) {
                                    cset.pref_fonts_key_size = c.pref.pref_fonts_key_size
                                }

                                if ((checked and 8) != 0) {
                                    cset.pref_fonts_key_pos = c.pref.pref_fonts_key_pos
                                }

                                // One font-apply task is launched per set on the app scope.
                                AppState.app!!.appScope.launch(block = ApplyFontSetTask(cset))
                            }
                        }




                        val edit: SharedPreferences.Editor? = AppState.app!!.prefs()?.edit()

                        var editor: SharedPreferences.Editor? = edit

                        // Preference keys follow the same bits; sizes and positions are stored as
                        // strings through toString.
                        if ((checked and 1) != 0 && editor != null) {
                            editor.putString("pref_fonts", c.pref.pref_fonts)
                        }
                        if ((checked and 2) != 0 && editor != null) {
                            editor.putString("pref_fonts_key", c.pref.pref_fonts_key)
                        }
                        if ((checked and 4) != 0 && editor != null) {
                            editor.putString("pref_fonts_key_size", c.pref.pref_fonts_key_size.toString())
                        }
                        if ((checked and 8) != 0 && editor != null) {
                            editor.putString("pref_fonts_key_pos", c.pref.pref_fonts_key_pos.toString())
                        }

                        if ((checked and 16) != 0 && editor != null) {
                            editor.putString("pref_fonts_key_btw", c.pref.pref_fonts_key_btw.toString())
                        }

                        // One commit covers all selected keys; nothing is written if prefs()
                        // returned null.
                        if (editor != null) {
                            editor.commit()
                        }
                        Toast.makeText(c, c.getString(R.string.keytop_apply_done), Toast.LENGTH_LONG).show()



                    fad.dismiss()


                }
            }
            // Trims the captured EditText text and, if it is not empty, passes it to
            // ConfigTextImportTask on the ConfigActivity scope. The dialog closes either way.
            14 -> {

                val edit = capturedValue as EditText
                val csd = outerThis as SupportDialogFragment

                if (edit.text.trim().toString() != ""){
                    var editText: CharSequence = edit.text.trim()

                    // at most 10 characters are used
                    if (editText.length >= 10) {
                        // For example, a 12-character input keeps characters 0 to 9, and input of
                        // exactly 10 characters stays as it is.
                        editText = editText.subSequence(0,  10 ).toString()
                    }

                        // csd.activity must be a ConfigActivity, or the cast throws.
                        val mainActivity = csd.activity as ConfigActivity
                        mainActivity.scope.launch { ConfigTextImportTask(Ref.ObjectRef<ConfigActivity>().also { it.element = mainActivity }, Ref.ObjectRef<Any>().also { it.element = editText }).run() }

                }

                csd.dismiss()

            }
            15 -> applyTaxSettings()
            16 -> saveNamedSet()
            // Copies the element of outerThis to the clipboard as plain text. Below API 33 it
            // confirms with a plain Toast; from API 33 on, with a StyledToast.
            17 -> {
                val csd = capturedValue as TaxDialog.TaxCopyDialog
                val valStr = outerThis as Ref.ObjectRef<*>

                // The cast throws if mainActivity is null, because null cannot be cast to the
                // non-null ClipboardManager type.
                val clipboardManager = csd.mainActivity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", valStr.element as CharSequence?))
                if (Build.VERSION.SDK_INT < 33) {
                    Toast.makeText(csd.mainActivity!!, csd.getString(R.string.msg_copy1), Toast.LENGTH_LONG).show()
                } else {
                    val string = csd.getString(R.string.msg_copy1)
                    val styledToast = StyledToast(csd.mainActivity!!)
                    styledToast.text = string
                    styledToast.textColor = -16777216
                    styledToast.backgroundColor = Color.argb(255, 255, 255, 225)
                    styledToast.applyBackground()
                    styledToast.setBorderColor(-16776961)
                    styledToast.gravity = 48
                    styledToast.duration = 1
                    styledToast.show()
                }
                csd.dismiss()
            }
            else -> {
                // Every other caseId ends here, including 0 to 2, so its listener must be built
                // with an IntRef and a DeleteConfirmDialog.
                clearOrDeleteHistory()
            }
        }
    }

}
