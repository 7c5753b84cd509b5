/*
 * One click listener serves several dialogs and views: kind picks the action, and owner is cast to
 * the type that branch needs. Six kinds close a dialog. Kinds 11 and 12 first save a switch state
 * to the main activity's preferences. Kind 13 opens an error dialog for an item's help id, and
 * kind 16 reports a native ad click. Any other kind does nothing.
 */
package com.applovin.impl.a.a

import android.view.View
import android.widget.Switch


import app.ui.AppContainer
import app.ui.DbConvertDialog
import app.ui.SetSelectDialogFragment
import app.ui.SharePermDialog
import app.ui.BaseDialogFragment
import app.dispatch2.ActionRunnable
import adapters.CsItemModel
import ui.screen.ScreenFactory

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.dialog.AnsDialog

import app.gallery.GalleryInfoFragment
import app.gallery.InMobiAdListener2


/**
 * The owner must be the type that kind expects, or the cast throws ClassCastException.
 */
class c_2(val owner: Any, val kind: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            9 -> {
                val dialog = owner as DbConvertDialog
                val main2 = dialog.activity as MainActivity
                // Clicks arrive on the UI thread, so runOnUiThread runs ActionRunnable(dialog, 28)
                // at once, before the dismiss.
                main2.runOnUiThread(ActionRunnable(dialog, 28))
                dialog.dismiss()
            }
            10 -> {
                val dialog = owner as SharePermDialog
                dialog.dismiss()
            }
            11 -> {
                val t = owner as SetSelectDialogFragment
                // The dialog must contain keep_theme and mainActivity and prefInfo must be set, or
                // a !! throws NullPointerException.
                val swKeepTheme: Switch? = t.requireDialog().findViewById(R.id.keep_theme)
                t.mainActivity!!.prefInfo!!.pref_keep_theme = swKeepTheme?.isChecked!!
                // The in-memory value is set first, then stored as the string "true" or "false"
                // under "data".
                t.mainActivity!!.updatePrefString(
                    "pref_keep_theme",
                    t.mainActivity!!.prefInfo!!.pref_keep_theme.toString(),
                    "data"
                )
                t.mainActivity!!.colorDirty = false
                t.dismiss()
            }
            12 -> {
                val p = owner as BaseDialogFragment
                val swKeepFont: Switch? = p.requireDialog().findViewById(R.id.keep_font)
                // Same steps as kind 11, but for keep_font on a BaseDialogFragment.
                p.mainActivity!!.prefInfo!!.pref_keep_font = swKeepFont?.isChecked!!
                p.mainActivity!!.updatePrefString(
                    "pref_keep_font",
                    p.mainActivity!!.prefInfo!!.pref_keep_font.toString(),
                    "data"
                )
                p.mainActivity!!.colorDirty = false
                p.dismiss()
            }
            13 -> {
                val itemData = owner as CsItemModel
                // AppContainer.activity must be non-null. The error dialog is shown with an empty
                // tag.
                val errorDialog = ScreenFactory.createErrorDialog(AppContainer.activity!!, itemData.helpId)
                errorDialog.show(AppContainer.activity!!.supportFragmentManager!!, "")
            }
            14 -> {
                val dialog = owner as AnsDialog
                dialog.finish()
            }
            15 -> {
                val dialog = owner as GalleryInfoFragment.InfoDialogFragment
                dialog.dismiss()
            }
            16 -> {
                val inadNativeAd = owner as InMobiAdListener2
                val adView = inadNativeAd.activity.inMobiNative
                // When the activity has no native ad, the click does nothing.
                if (adView != null) {
                    adView.reportAdClickAndOpenLandingPage()
                }
            }
        }
    }
}
