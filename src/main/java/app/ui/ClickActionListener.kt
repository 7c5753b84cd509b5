/*
 * Handles clicks for three kinds of target, with kind choosing how target is cast and what
 * happens: kind 0 opens a web dialog for a row of a PairListAdapter, kind 1 deletes a row from a
 * KeyCodeHwAdapter, and any other kind applies the rate typed into a TaxRateDialog. The meaning of
 * position depends on kind: a row index for kinds 0 and 1, and a tax slot number from 1 to 5
 * otherwise. On the tax path the dialog's loaded flag is cleared at the start of each click and
 * set again when input is rejected. Only a cleared flag lets the rate reach the preferences, the
 * selected CSetSet and the dismissal of the dialog.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.Toast

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSetSet

import logging.LogBuilder
import adapters.KeyCodeHwAdapter
import app.colorpicker.TaxRateDialog
import app.colorpicker.updateCSetSetSuspend
import ui.screen.ScreenFactory

import kotlin.jvm.internal.Ref

/**
 * target must be of the type that kind expects, or the cast at the start of that branch throws
 * ClassCastException.
 */
class ClickActionListener(
    private val target: Any,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as PairListAdapter
                // The pair's second element is passed before its first; both are cast to String.
                val dialog = ScreenFactory.createWebDialog(
                    AppState.activity!!,
                    (adapter.getItem(position)!! as Pair<*, *>).second as String,
                    (adapter.getItem(position)!! as Pair<*, *>).first as String
                )
                // The dialog is shown through the fragment manager of whichever activity matches
                // the adapter's context class. With any other context the dialog is built but
                // never shown.
                when (adapter.context.javaClass.name) {
                    "jp.co.quadedex.calcbas.MainActivity" ->
                        dialog.show(AppState.activity!!.supportFragmentManager, "")
                    "jp.co.quadedex.calcbas.Config.ConfigActivity" ->
                        dialog.show(AppState.configActivity!!.supportFragmentManager, "")
                }
                return
            }
            1 -> {
                val adapter = target as KeyCodeHwAdapter
                if (DebugLog.isDebugEnabled()) {
                    com.applovin.exoplayer2.common.base.e_2.t(
                        adapter.javaClass.simpleName,
                        ": RemoveAt [",
                        position,
                        "]"
                    )
                }
                try {
                    // A position outside the list throws here. The catch leaves the list unchanged
                    // and skips the refresh, logging only in debug.
                    adapter.items.removeAt(position)
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    if (DebugLog.isDebugEnabled()) {
                        LogBuilder.appendAndLog(StringBuilder(), adapter.javaClass.simpleName, ": RemoveItem [", e.toString(), "]")
                    }
                }
            }
            else -> {
                var settingRateStr = ""
                val dialog = target as TaxRateDialog
                // Clearing the flag first stops a rejection from an earlier click from blocking
                // this one.
                dialog.loaded = false
                val editText = dialog.taxRateInput!!
                // An empty field gives 99; unparsable or out-of-range input gives -1, which is rejected below.
                val newRate =
                    if (editText.text.toString().trim() == "") {
                        DebugLog.toDecimal(99)
                    } else {
                        DebugLog.parseDecimal(editText.text.toString(), DebugLog.toDecimal(1).negate()).run {
                            if (this < DebugLog.toDecimal(0) || this > DebugLog.toDecimal(40)) DebugLog.toDecimal(1).negate() else this
                        }
                    }
                // Rejected input sets loaded back to true and shows the error toast, so the block
                // below is skipped and the dialog stays open for correction. For example, typing
                // 45 exceeds 40, becomes -1 and ends here.
                if (newRate == DebugLog.toDecimal(1).negate()) {
                    dialog.loaded = true
                    val context: Context? = dialog.activity
                    Toast.makeText(context, context?.getString(R.string.err_tax_rate), Toast.LENGTH_LONG)
                        .show()
                }
                if (!dialog.loaded) {
                    // An unchanged rate saves nothing and just closes the dialog.
                    if (dialog.taxRate != newRate) {
                        // Each of positions 1 to 5 updates the matching pref_tax_rate field and
                        // records its key name for savePref.
                        when (position) {
                            1 -> {
                                settingRateStr = "pref_tax_rate"
                                dialog.calcView!!.pref.pref_tax_rate = newRate
                            }
                            2 -> {
                                settingRateStr = "pref_tax_rate2"
                                dialog.calcView!!.pref.pref_tax_rate2 = newRate
                            }
                            3 -> {
                                settingRateStr = "pref_tax_rate3"
                                dialog.calcView!!.pref.pref_tax_rate3 = newRate
                            }
                            4 -> {
                                settingRateStr = "pref_tax_rate4"
                                dialog.calcView!!.pref.pref_tax_rate4 = newRate
                            }
                            5 -> {
                                settingRateStr = "pref_tax_rate5"
                                dialog.calcView!!.pref.pref_tax_rate5 = newRate
                            }
                        }

                        // The key chosen above is saved with the string produced by
                        // formatDecimal(2, newRate).
                        dialog.calcView!!.savePref(settingRateStr, DebugLog.formatDecimal(2, newRate))
                        // The selected set is updated only when neither widget flag is set. On
                        // that path the dialog's activity must be a MainActivity, or the cast
                        // throws.
                        if (!dialog.calcView!!.bWidgetAPP && !dialog.calcView!!.bWidget) {
                            val selectedSet: Ref.ObjectRef<CSetSet?> = Ref.ObjectRef()
                            val activity: MainActivity = dialog.activity as MainActivity
                            // Takes the first set whose pref_cset_name equals the selected name.
                            // If none matches, only the preference changes.
                            val e =
                                activity.csetSetList.find { it.pref_cset_name == activity.prefInfo.setstr_sel }
                            selectedSet.element = e
                            if (e != null) {
                                when (position) {
                                    1 -> selectedSet.element!!.pref_tax_rate = newRate
                                    2 -> selectedSet.element!!.pref_tax_rate2 = newRate
                                    3 -> selectedSet.element!!.pref_tax_rate3 = newRate
                                    4 -> selectedSet.element!!.pref_tax_rate4 = newRate
                                    5 -> selectedSet.element!!.pref_tax_rate5 = newRate
                                }
                                // The lambda passes the holder, which now contains the edited set,
                                // to updateCSetSetSuspend.
                                sc.h0_2.f(AppState.app!!.appScope, null, { updateCSetSetSuspend(selectedSet as Ref.ObjectRef<CSetSet>) }, 3)
                            }
                        }

                        dialog.dismiss()
                    } else dialog.dismiss()
                }
            }
        }
    }
}
