/*
 * Handles a click on one of the consent dialog's buttons, choosing what to do by the action code
 * given at construction. Yes and No set the consent status, store the choice under ad_personalized
 * (0 for personalized, 1 for non-personalized) and close the owner. The confirm code opens a new
 * GdprDialogFragment with the owner's host activity.
 */
package app.ui

import android.view.View
import com.google.ads.consent.ConsentStatus

class ConsentDialogClickListener(private val owner: GdprDialogFragment, private val action: Int) : View.OnClickListener {
    /// ------------------------------
    // 同意ボタン (確認 = 0, YES = 1, NO = 2, その他 = 閉じる)
    ///
    override fun onClick(v: View?) {
        when (action) {
            YES_SELECTED -> {
                if (DEBUG) {
                    androidx.emoji2.text.DebugLogger.e(owner.logTag, ": button_positive")
                }
                // consent (YesBtn)
                // Update your AppState with the user's consent choice
                AppState.activity!!.consentInformation!!.setConsentStatus(ConsentStatus.PERSONALIZED)
                // commit writes synchronously, so the stored choice is saved before the dialog is
                // dismissed.
                val editor = AppState.app!!.getPrefs().edit()
                editor.putInt("ad_personalized", 0)
                editor.commit()
                owner.dismiss()
            }
            NO_SELECTED -> {
                // observer (NoBtn)
                // Update your AppState with the user's consent choice
                AppState.activity!!.consentInformation!!.setConsentStatus(ConsentStatus.NON_PERSONALIZED)
                val editor = AppState.app!!.getPrefs().edit()
                editor.putInt("ad_personalized", 1)
                editor.commit()
                owner.dismiss()
            }
            CONFIRM_SELECTED -> {
                //回答を求める
                val dialog2 = GdprDialogFragment()
                dialog2.hostActivity = owner.hostActivity
                // The owner is not dismissed here. The new dialog is shown with an empty tag.
                dialog2.show(owner.requireActivity().getSupportFragmentManager(), "")
            }
            else -> {
                owner.dismiss()
            }
        }
    }

    companion object{
        private val NO_SELECTED = 2
        private val YES_SELECTED = 1
        private val CONFIRM_SELECTED = 0
    }

}
