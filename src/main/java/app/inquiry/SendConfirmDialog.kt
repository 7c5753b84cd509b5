/*
 * Confirms and sends the inquiry form. On OK, the dialog reads the form fragment on pager page 0,
 * rejects a blank memo and otherwise passes the form's texts to the activity's sendInquiry.
 * Cancel, the close button and a cancel by back press or outside touch all call giveBack, which
 * restyles the form's send button.
 */
package app.inquiry

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.CalcUtils
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.inquiry.InquiryActivity

/** Confirms the send of the inquiry form (page 0); OK posts it, anything else gives the form back. */
class SendConfirmDialog : DialogFragment() {
    var inquiryActivity: InquiryActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if attached to any activity other than an InquiryActivity.
        inquiryActivity = context as InquiryActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ia = inquiryActivity!!
        // Takes the form once, when the dialog is built, so the OK handler reads its fields as
        // they stand at the click.
        val form = ia.pagerAdapter!!.getItemInstanced(0) as InquiryFragment
        val dialog = Dialog(ia, R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)
        (CalcUtils.setBackgroundAndFindView(0, window, dialog, R.id.title) as TextView).text = getString(R.string.inq_send_title)
        dialog.requireViewById<TextView>(R.id.message).text = getString(R.string.inq_send_confirm)
        val ok = dialog.requireViewById<Button>(R.id.button_positive)
        ok.text = getString(R.string.generic_msg_ok)
        ok.setOnClickListener {
            // Dismisses before sending. Dismiss does not run onCancel, so OK leaves the send
            // button as it is.
            dismiss()
            // an empty memo is not sent
            if (form.memoText.trim() == "") {
                form.showError(getString(R.string.inq_send_error))
            } else {
                // Attaches the calculation text only while the info switch is on. Its placeholder
                // is swapped for the localized message, and the same is done for the app text
                // below.
                val calc = if (form.infoSwitch?.isChecked == true) form.resultText.replace("[inq_calc_msg1]", getString(R.string.inq_calc_msg1)) else ""
                ia.sendInquiry(form.calcKey, form.memoText, form.settingsText, calc,
                    form.appText.replace("[inq_sys_msg1]", getString(R.string.inq_sys_msg1)), form.osInfo + " / " + form.androidInfo)
            }
        }
        val cancel = dialog.requireViewById<Button>(R.id.button_negative)
        cancel.text = getString(R.string.generic_msg_cancel)
        // Cancel and close also restyle the form's send button, just as a back press does through
        // onCancel.
        cancel.setOnClickListener { dismiss(); giveBack() }
        dialog.requireViewById<Button>(R.id.close_button).setOnClickListener { dismiss(); giveBack() }
        return dialog
    }

    /** Closing without sending enables the form's send button again. */
    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        giveBack()
    }

    private fun giveBack() {
        // Looks the form up again and returns quietly if the pager or page 0 is gone.
        val form = inquiryActivity?.pagerAdapter?.getItemInstanced(0) as? InquiryFragment ?: return
        form.positiveButton?.let { form.styleButton(it, true) }
    }
}
