/*
 * Dialog fragment tied to an InquiryActivity host: it keeps a typed reference to that activity
 * once attached and dismisses itself whenever the fragment pauses.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.quadedex.calcbas.inquiry.InquiryActivity

open class InquiryDialogFragment : DialogFragment() {
    var inquiryActivity: InquiryActivity? = null

    final override fun onAttach(con: Context) {
        super.onAttach(con)
        // Throws ClassCastException if the fragment is attached to any other kind of context.
        inquiryActivity = con as InquiryActivity
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onPause() {
        super.onPause()
        dismiss()
    }

}
