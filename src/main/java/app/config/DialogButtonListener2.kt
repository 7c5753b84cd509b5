/*
 * Handles the buttons of the delete-confirmation dialog: index 0 deletes the selected item, and
 * any other index only dismisses. When the owner's page is 5, the selected color set is removed
 * from the color settings fragment's spinner, the activity's colorSets list and its thumbnails. It
 * is also deleted through an app-scope coroutine and cleared from every CSetSet that points at it.
 * On any other page, the selected button set gets the same treatment through the keypad fragment
 * and bsItems. The selection key is read from prefInfo before it is cleared, and all later lookups
 * use that saved key.
 */
package app.config

import android.view.View
import coroutines.CoroutineLauncher
import app.ui.AppState
import app.ui.DebugLog
import app.ui.ThumbnailUtils
import jp.co.quadedex.calcbas.models.CSetSet
import util.MathStringUtils
import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

/**
 * メッセージダイアログのボタン押下リスナクラス削除処理用
 */
class DialogButtonListener2(
    private val owner: DeleteConfirmDialogFragment,
    private val index: Int,
) : View.OnClickListener {

    /**
     * Deletion work happens only for index 0, but every index ends by dismissing, so the dialog
     * closes even when nothing was found to delete.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val page = owner.page
                val tag = owner.TAG
                // Page 5 selects the color set path; every other page value falls through to the
                // button set path.
                if (page == 5) {
                    val mainActivity = owner.configActivity
                    val pagerAdapter = mainActivity?.pagerAdapter
                    val colorSettingsFragment =
                        if (mainActivity != null &&
                            pagerAdapter != null
                        ) {
                            // Pager position 3 must hold a ColorSettingsFragment, because the cast
                            // below throws on any other type. A null activity or adapter yields
                            // null and skips all work.
                            pagerAdapter.getItemInstanced(3)
                        } else {
                            null
                        }
                    val colorSettingsFragment2 = colorSettingsFragment as ColorSettingsFragment?
                    if (colorSettingsFragment2 != null) {
                        // The key must be captured before colstr_sel is cleared, since every later
                        // lookup, removal and thumbnail deletion is keyed by this saved value.
                        val csel = colorSettingsFragment2.prefInfo.colstr_sel
                        colorSettingsFragment2.prefInfo.colstr_sel = ""
                        if (DebugLog.isDebug()) {
                            DebugLog.log(tag + ": button_positive [" + csel + "]")
                        }
                        val colorSetSpinnerAdapter =
                            colorSettingsFragment2.colorSelAdapter
                        // Removes the spinner entry whose key matches the deleted name, then
                        // refreshes the adapter so the entry disappears from the list.
                        colorSetSpinnerAdapter?.removeByKey(csel)
                        val colorSetSpinnerAdapter2 =
                            colorSettingsFragment2.colorSelAdapter
                        colorSetSpinnerAdapter2?.notifyDataSetChanged()
                        // Throws if colorSpinner is null; the spinner is then pointed at the
                        // now-cleared selection.
                        val cspinner = colorSettingsFragment2.colorSpinner!!
                        colorSettingsFragment2.setKeyValueSelection(
                            cspinner,
                            colorSettingsFragment2.prefInfo.colstr_sel,
                        )
                        colorSettingsFragment2.updateButtonStates()
                        val mainActivity2 = AppState.getActivity()
                        val list =
                            if (mainActivity2 !=
                                null
                            ) {
                                mainActivity2.colorSets
                            } else {
                                null
                            }
                        val colorSet =
                            if (mainActivity2 != null && list != null) {
                                // Only the first ColorSet with a matching pref_color_name is
                                // taken. With no match, the deletion steps are skipped, but
                                // colstr_selalt is still reset and CSetSet references are still
                                // cleared.
                                list.firstOrNull { it.pref_color_name == csel }
                            } else {
                                null
                            }
                        if (colorSet != null) {
                            // The stored deletion runs asynchronously on the app scope, so the
                            // in-memory removal and thumbnail cleanup below proceed without
                            // waiting for it.
                            CoroutineLauncher.launch(
                                AppState.getApp()!!.appScope,
                                null,
                                { deleteColorSetAction(Ref.ObjectRef<ColorSet>().apply { element = colorSet }) },
                                3,
                            )
                            // Each step re-reads AppState.getActivity() and skips itself on null,
                            // independently of the other steps.
                            val mainActivity3 = AppState.getActivity()
                            val list2 =
                                if (mainActivity3 !=
                                    null
                                ) {
                                    mainActivity3.colorSets
                                } else {
                                    null
                                }
                            if (list2 != null) {
                                list2.remove(colorSet)
                            }
                            val mainActivity4 = AppState.getActivity()
                            if (mainActivity4 != null) {
                                // Three thumbnail cleanups keyed by the deleted name follow: one
                                // through ThumbnailUtils and two through the activity.
                                ThumbnailUtils.deleteThumbnailBitmap(mainActivity4, csel, false)
                            }
                            val mainActivity5 = AppState.getActivity()
                            if (mainActivity5 != null) {
                                mainActivity5.deleteThumbnailBitmap(csel, false, false)
                            }
                            val mainActivity6 = AppState.getActivity()
                            if (mainActivity6 != null) {
                                mainActivity6.deleteThumbnails(csel, false)
                            }
                            if (DebugLog.isDebug()) {
                                DebugLog.log(tag + ": button_positive Deleted [" + csel + "]")
                            }
                        }
                        colorSettingsFragment2.prefInfo.colstr_selalt = false
                        val mainActivity7 = AppState.getActivity()
                        val list3 =
                            if (mainActivity7 !=
                                null
                            ) {
                                mainActivity7.csetSetList
                            } else {
                                null
                            }
                        if (list3 != null) {
                            // filter returns a separate list, so clearing fields while iterating
                            // does not disturb csetSetList. Each match gets its own launch; for
                            // example, three CSetSets using the name lead to three coroutines.
                            val list4 = list3.filter { it.colstr_sel == csel }
                            val it = list4.iterator()
                            while (it.hasNext()) {
                                val cSetSet = it.next() as CSetSet
                                // The reference to the deleted color set is cleared before the
                                // object is handed to SaveSetLambda2.
                                cSetSet.colstr_sel = ""
                                val cSetSet2 = cSetSet
                                CoroutineLauncher.launch(
                                    AppState.getApp()!!.appScope,
                                    null,
                                    SaveSetLambda2(cSetSet2),
                                    3,
                                )
                                if (DebugLog.isDebug()) {
                                    MathStringUtils.throwConcatenated(tag, ": ThemeSaveAs CS\u3092CSS\u306b\u53cd\u6620 [", cSetSet2.pref_cset_dispname, "]")
                                }
                            }
                        }
                    }
                } else {
                    // Other pages mirror the color path using pager position 4, which must hold a
                    // KeypadFragment or null, with btnstr_sel as the key.
                    val mainActivity8 = owner.configActivity
                    val pagerAdapter2 = mainActivity8?.pagerAdapter
                    val keypadFragment =
                        if (mainActivity8 != null &&
                            pagerAdapter2 != null
                        ) {
                            pagerAdapter2.getItemInstanced(4)
                        } else {
                            null
                        }
                    val keypadFragment2 = keypadFragment as KeypadFragment?
                    if (keypadFragment2 != null) {
                        // Saved before clearing for the same reason as the color key: the spinner,
                        // the bsItems lookup and the CSetSet filter all match against it.
                        val btnstr_sel = keypadFragment2.prefInfo.btnstr_sel
                        keypadFragment2.prefInfo.btnstr_sel = ""
                        val buttonBankSpinnerAdapter = keypadFragment2.buttonBankSpinnerAdapter
                        buttonBankSpinnerAdapter?.removeByKey(btnstr_sel)
                        val buttonBankSpinnerAdapter2 = keypadFragment2.buttonBankSpinnerAdapter
                        buttonBankSpinnerAdapter2?.notifyDataSetChanged()
                        // Throws if bankSpinner is null; the spinner selection is then reset to
                        // the cleared btnstr_sel.
                        val spinner = keypadFragment2.bankSpinner!!
                        keypadFragment2.selectSpinnerItem(
                            spinner,
                            keypadFragment2.prefInfo.btnstr_sel,
                        )
                        keypadFragment2.refreshButtonStates()
                        val mainActivity9 = AppState.getActivity()
                        val list5 =
                            if (mainActivity9 !=
                                null
                            ) {
                                mainActivity9.bsItems
                            } else {
                                null
                            }
                        val buttonSet =
                            if (mainActivity9 != null && list5 != null) {
                                // Only the first ButtonSet whose pref_set_name matches is deleted.
                                // With no match, only the btnstr_selalt reset and the CSetSet
                                // clearing below still run.
                                list5.firstOrNull { it.pref_set_name == btnstr_sel }
                            } else {
                                null
                            }
                        if (buttonSet != null) {
                            val mainActivity10 = AppState.getActivity()
                            if (mainActivity10 != null) {
                                val list6 = mainActivity10.bsItems
                                if (list6 != null) {
                                    // Here the item leaves bsItems before the deletion coroutine
                                    // is launched, the reverse of the color path's order. Neither
                                    // path waits for the stored deletion to finish.
                                    list6.remove(buttonSet)
                                }
                            }
                            CoroutineLauncher.launch(
                                AppState.getApp()!!.appScope,
                                null,
                                { deleteButtonSet(Ref.ObjectRef<ButtonSet>().apply { element = buttonSet }) },
                                3,
                            )
                        }
                        keypadFragment2.prefInfo.btnstr_selalt = false
                        val mainActivity11 = AppState.getActivity()
                        val list7 =
                            if (mainActivity11 !=
                                null
                            ) {
                                mainActivity11.csetSetList
                            } else {
                                null
                            }
                        if (list7 != null) {
                            // Every CSetSet whose btnstr_sel equals the deleted name has it
                            // cleared and is handed to its own CSetSetUpdater launch.
                            val list8 = list7.filter { it.btnstr_sel == btnstr_sel }
                            val it2 = list8.iterator()
                            while (it2.hasNext()) {
                                val cSetSet2 = it2.next() as CSetSet
                                cSetSet2.btnstr_sel = ""
                                val cSetSet3 = cSetSet2
                                CoroutineLauncher.launch(
                                    AppState.getApp()!!.appScope,
                                    null,
                                    CSetSetUpdater(cSetSet3),
                                    3,
                                )
                                if (DebugLog.isDebug()) {
                                    MathStringUtils.throwConcatenated(tag, ": CSS\u524a\u9664\u3092\u53cd\u6620 [", cSetSet2.pref_cset_dispname, "]")
                                }
                            }
                        }
                    }
                }
                // Reached after either page path, including when the fragment lookup produced
                // null.
                owner.dismiss()
            }
            // Cancel closes the dialog without touching selections or stored data.
            1 -> {
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
