/*
 * Handles a click in the delete-set dialog: code 0 deletes the selected CSetSet and selects
 * another, and any other code only dismisses. Deletion runs in this order: the adapter entry, the
 * matching list entry, a DeleteCSetSetAction launched on the app scope, then three thumbnail
 * deletions, all keyed by setstr_sel. The selection changes only after these steps, because the
 * old name is the key for each of them.
 */
package app.config

import android.view.View
import android.widget.Toast
import app.ui.AppState
import app.ui.DebugLog
import app.ui.ThumbnailUtils
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import logging.LogBuilder as StringLogUtils

class CsetDeleteClickListener(
    private val pref: DeleteSetDialogFragment,
    private val i: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (i) {
            0 -> {
                // If the fragment at page 0 cannot be obtained, nothing is deleted, but the dialog
                // is still dismissed.
                val settings = pref.configActivity?.pagerAdapter?.getItemInstanced(0) as ConfigFragment?
                if (settings != null) {
                    // 1. 删除数据及文件
                    settings.setAdapter?.removeByKey(settings.pref.setstr_sel)
                    settings.setAdapter?.notifyDataSetChanged()
                    // The Ref holder itself is handed to the launched action, so the action gets
                    // the CSetSet that the search below stores in it.
                    val c = Ref.ObjectRef<CSetSet?>()
                    c.element = null
                    val ma = AppState.activity
                    val list = ma?.csetSetList
                    if (ma != null && list != null) {
                        // Finds the first CSetSet whose pref_cset_name equals the selected name.
                        // If none matches, c stays null and the list, coroutine and thumbnail
                        // steps are skipped.
                        for (tmp in list) {
                            if (tmp is CSetSet) {
                                if (tmp.pref_cset_name == settings.pref.setstr_sel) {
                                    c.element = tmp
                                    break
                                }
                            }
                        }
                    }
                    if (c.element != null) {
                        if (DebugLog.isDebug()) {
                            val id = c.element!!.id
                            val csetName = c.element!!.pref_cset_name
                            StringLogUtils.appendAndLog(
                                StringBuilder().append(pref.logTag).append(": 削除 in [").append(id).append("]["),
                                csetName,
                                "]"
                            )
                        }
                        ma?.csetSetList?.remove(c.element!!)
                        val n = AppState.app
                        n!!.appScope.launch(block = DeleteCSetSetAction(c))
                        ma?.let { ThumbnailUtils.deleteThumbnailBitmap(it, settings.pref.setstr_sel, true) }
                        ma?.deleteThumbnailBitmap(settings.pref.setstr_sel, true, false)
                        ma?.deleteThumbnails(settings.pref.setstr_sel, true)
                    }
                    // 2. 選択値と表示を更新
                    settings.pref.setstr_selalt = false
                    // After removal, the first remaining entry's key becomes the selection; for
                    // example, deleting B from [A, B, C] selects A. An empty adapter resets the
                    // selection to the empty string.
                    if (settings.setAdapter?.count == 0) {
                        // 最後の入力セットを一つ削除したら、リセットしておく
                        settings.pref.setstr_sel = ""
                    } else {
                        val tmp = settings.setAdapter?.getItem(0) as Pair<String, String>?
                        settings.pref.setstr_sel = tmp?.first.toString()
                    }
                    settings.showMenuSwitch?.isChecked = true
                    // The applied set and the spinner are refreshed from the new selection, so
                    // these calls must follow the reassignment above.
                    settings.applyCSetByName(settings.pref.setstr_sel)
                    settings.selectSpinnerItem(settings.setSpinner!!, settings.pref.setstr_sel)
                    // 3. トーストを表示
                    val mes = pref.getString(R.string.config_msg_csetDelDone)
                    Toast.makeText(pref.getActivity(), mes, Toast.LENGTH_LONG).show()
                }
                // ダイアログを閉じる
                pref.dismiss()
            }
            else -> pref.dismiss()
        }
    }
}
