/*
 * Builds the GDPR consent dialog from the gdpr_01 layout and attaches a ConsentDialogClickListener
 * to each of four views, each with its own integer flag. The text view gets 0, and the positive,
 * negative and close buttons get 1, 2 and 3.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import jp.co.quadedex.calcbas.R

class GdprDialogFragment : BaseDialogFragment() {
    /**
     * The caller sets this before show, because the fragment never assigns it itself.
     */
    var hostActivity: Activity? = null
    val logTag = "GDPR01DialogFragment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val rootLayout = CalcUtils.setupDialogWindow(
            dialog,
            1,
            1024,
            256,
            R.layout.gdpr_01
        )

        val tvGDPR01 = CalcUtils.setBackgroundAndFindView(
            0,
            rootLayout,
            dialog,
            R.id.tvGDPR01
        ) as TextView
        tvGDPR01.setOnClickListener(ConsentDialogClickListener(this, DEFAULT_FLAG))

        dialog.findViewById<Button>(R.id.button_positive).setOnClickListener(ConsentDialogClickListener(this, 1))
        dialog.findViewById<Button>(R.id.button_negative).setOnClickListener(ConsentDialogClickListener(this, 2))
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(ConsentDialogClickListener(this, 3))

        return dialog
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
