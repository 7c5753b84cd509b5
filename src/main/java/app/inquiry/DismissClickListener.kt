/*
 * Dismisses the inquiry dialog on click; both actionType branches do the same thing, so the value
 * has no effect on behaviour.
 */
package app.inquiry

import android.view.View
import app.inquiry.InquiryFragment2.InquiryDialogFragment

class DismissClickListener(val dialogHolder: InquiryDialogFragment, val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                dialogHolder.dismiss()
            }
            else -> {
                dialogHolder.dismiss()
            }
        }
    }

}
