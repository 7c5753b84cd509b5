/*
 * Handles the clicks on the consent dialog's buttons, choosing the action by the integer fixed at
 * construction. For the privacy-policy action, it builds a web dialog and shows it through the
 * fragment manager of whichever activity hosts the consent dialog.
 */
package app.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import androidx.emoji2.text.DebugLogger
import ui.screen.ScreenFactory

/**
 * Button handler of the consent dialog: 0 opens the privacy policy, 1 is the positive button,
 * anything else just closes the dialog.
 */
internal class DialogClickListener(
        private val dialog: GdprDialogFragment,
        private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The action code is fixed per listener instance, so each button gets its own listener.
        when (action) {
            0 -> {
                val htmlFileNamex = "https://www.app-maker.example/app-privacy/"
                val attributionsTextx = dialog.getString(R.string.grpCaptionPP)
                // The web dialog is built with the main activity from AppState, whichever activity
                // hosts the consent dialog.
                val htmlDialog: DialogFragment =
                        ScreenFactory.createWebDialog(
                                AppState.activity!!,
                                htmlFileNamex,
                                attributionsTextx,
                        )
                // The host is matched by class name. Main and config activities each use their own
                // fragment manager. If the host is any other activity, the web dialog is created
                // but never shown.
                if (dialog.hostActivity!!.javaClass.name == MainActivity::class.java.name) {
                    htmlDialog.show(AppState.activity!!.supportFragmentManager, "")
                }
                if (dialog.hostActivity!!.javaClass.name == ConfigActivity::class.java.name) {
                    htmlDialog.show(AppState.configActivity!!.supportFragmentManager, "")
                }
            }
            // The positive button does nothing more than dismiss the dialog, apart from a debug
            // log.
            1 -> {
                if (DebugLog.isDebug()) {
                    DebugLogger.e(dialog.logTag, ": button_positive")
                }
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
