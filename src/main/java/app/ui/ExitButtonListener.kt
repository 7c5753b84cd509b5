/*
 * Handles the buttons of a ThankYouDialogFragment: arg 0 schedules MainActivity to start again
 * about half a second later, closes the current task and dismisses the dialog, while any other arg
 * only dismisses it.
 */
package app.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.emoji2.text.DebugLogger
import jp.co.quadedex.calcbas.MainActivity

class ExitButtonListener (private val dialog: ThankYouDialogFragment, private val arg: Int):
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (arg==0) {
            if (DebugLog.isDebugEnabled()) {
                DebugLogger.e(dialog.TAG,": PositiveButton")
            }

            val intent = Intent(dialog.getActivity(), MainActivity::class.java)
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
            // added; FLAG_CANCEL_CURRENT replaces any earlier intent with the same request code.
            val flgs = if ((Build.VERSION.SDK_INT ) >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
            val pendingIntent =  PendingIntent.getActivity(
                dialog.getActivity(),
                123456,
                intent,
                flgs
            )
            val mgr =  dialog.requireActivity().getSystemService(Context.ALARM_SERVICE)  as AlarmManager
            // RTC uses wall-clock time and does not wake the device.
            mgr[AlarmManager.RTC, System.currentTimeMillis() + 500] = pendingIntent
            // finishAndRemoveTask needs API 21; older versions use finishAffinity.
            if (Build.VERSION.SDK_INT  >= 21) {
                dialog.getActivity()?.setResult(0)
                dialog.getActivity()?.finishAndRemoveTask()
            } else {
                dialog.getActivity()?.setResult(0)
                dialog.getActivity()?.finishAffinity()
            }


            dialog.dismiss()
        } else {
            dialog.dismiss()
        }
    }
}
