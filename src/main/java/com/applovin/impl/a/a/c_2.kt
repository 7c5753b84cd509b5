package com.applovin.impl.a.a

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Switch

import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.c7_2
import com.inmobi.media.p4_2
import com.inmobi.media.p8_2

import app.ui.AppContainer
import app.ui.DbConvertDialog
import app.ui.SelectDialogFragment
import app.ui.SharePermDialog
import app.ui.ThemeSelectDialogFragment
import textinput.ActivityHelper
import textinput.PasswordToggleHolder
import textinput.RequestCallback
import app.dispatch2.ActionRunnable
import adapters.CsItemModel
import ui.screen.ScreenFactory

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.dialog.AnsDialog

import app.gallery.GalleryInfoFragment
import app.gallery.InMobiAdListener2

import net.nend.android.c.b_2

/**
 * The owner must be the type that kind expects, or the cast throws ClassCastException; kinds above
 * 16 go to b_2.
 */
class c_2(val owner: Any, val kind: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> a_2.e(owner as a_2, view)
            1 -> com.applovin.impl.a.a.b.a.c_2.a(owner as com.applovin.impl.a.a.b.a.c_2, view)
            2 -> MaxNativeAdView.b(owner as MaxNativeAd, view)
            3 -> {
                val helper = owner as ActivityHelper
                val input = helper.input
                if (input != null) {
                    val text1 = input.text
                    text1?.clear()
                    helper.refresh()
                }
            }
            4 -> {
                val callback = owner as RequestCallback
                callback.dispatch()
            }
            5 -> {
                val holder = owner as PasswordToggleHolder

                if (holder.passwordInput != null) {
                    // The cursor position is saved before the transformation switches so it can be
                    // put back afterwards; it is not restored when the end is negative.
                    val pos = holder.passwordInput!!.getSelectionEnd()

                    // A null transformation shows the text in plain form, and the
                    // PasswordTransformationMethod instance masks it again.
                    if ((holder.passwordInput != null) && (holder.passwordInput?.getTransformationMethod() is PasswordTransformationMethod)) {
                        // パスワードを表示に設定
                        holder.passwordInput?.setTransformationMethod(null)
                    } else {

                        // パスワードを非表示に設定
                        holder.passwordInput?.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }

                    if (pos >= 0) {
                        holder.passwordInput?.setSelection(pos)
                    }
                    holder.refresh()
                }
            }
            6 -> c7_2.a(owner as c7_2, view)
            7 -> p4_2.a(owner as p4_2, view)
            8 -> p8_2.a(owner as p8_2, view)
            9 -> {
                val dialog = owner as DbConvertDialog
                val main2 = dialog.activity as MainActivity
                // onClick runs on the UI thread, so runOnUiThread executes the action at once,
                // before dismiss.
                main2.runOnUiThread(ActionRunnable(dialog, 28))
                dialog.dismiss()
            }
            10 -> {
                val dialog = owner as SharePermDialog
                dialog.dismiss()
            }
            11 -> {
                val t = owner as SelectDialogFragment
                val swKeepTheme: Switch? = t.requireDialog().findViewById(R.id.keep_theme)
                // The dialog must contain the keep_theme switch; the !! makes a missing view
                // throw.
                t.mainActivity!!.prefInfo!!.pref_keep_theme = swKeepTheme?.isChecked!!
                // The flag is saved as the string "true" or "false" under the "data" group.
                t.mainActivity!!.updatePrefString(
                    "pref_keep_theme",
                    t.mainActivity!!.prefInfo!!.pref_keep_theme.toString(),
                    "data"
                )
                // colorDirty is cleared before the dialog closes.
                t.mainActivity!!.colorDirty = false
                t.dismiss()
            }
            12 -> {
                val p = owner as ThemeSelectDialogFragment
                val swKeepFont: Switch? = p.requireDialog().findViewById(R.id.keep_font)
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
                // AppContainer.activity must be set before this click arrives.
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
                val adView = inadNativeAd.activity.adView
                // The click is ignored while the ad view is null.
                if (adView != null) {
                    adView.reportAdClickAndOpenLandingPage()
                }
            }
            else -> b_2.c(owner as b_2, view)
        }
    }
}
