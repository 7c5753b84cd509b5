package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

// =============================================================================
// DeleteConfirmDialogFragment — Delete confirmation dialog
// =============================================================================

/**
 * Delete confirmation dialog for a theme (page 5) or a button (other pages).
 * Title and message depend on the "ARG_PAGE" argument.
 */

class DeleteConfirmDialogFragment : ConfigDialogFragment() {

    /** Set in onCreateDialog from arguments. Default "0". */
    var page: Int = 0

    val TAG = "ThemeDeleteDialogFragment"

    /** =============================================================================
    // Dialog creation
    // ============================================================================= */

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // ── Step 1: Read page ARG ──
        val pageStr = arguments?.getString("ARG_PAGE") ?: "0"
        // Throws NumberFormatException when ARG_PAGE is not a decimal integer; a missing argument
        // falls back to "0", which is treated as a button delete.
        page = pageStr.toInt()

        // ── Step 2: Create Dialog ──
        val ctx = activity!!
        val dialog = Dialog(ctx, R.style.DialogAnimTheme)

        // ── Step 3: Setup window ──
        val decorView = CalcUtils.setupDialogWindow(
            dialog,
            1,
            1024,
            256,
            R.layout.fragment_default
        )

        // ── Step 4: Title ──
        val titleView = CalcUtils.setBackgroundAndFindView(
            0,
            decorView,
            dialog,
            androidx.core.R.id.title
        ) as TextView

        // Page 5 selects the theme texts; every other page, including 0, gets the button texts.
        if (page == 5) {
            // theme delete
            titleView.text = getString(R.string.colsel_caption)
        } else {
            // button delete
            titleView.text = getString(R.string.capMainTitle2a)
        }

        // ── Step 5: Message ──
        val messageView = dialog.findViewById<TextView>(
            com.daasuu.bl.R.id.message
        )
        // Uses the same test as the title, so the title and message always describe the same kind
        // of delete.
        if (page == 5) {
            messageView.text = getString(R.string.config_msg_themeDel)
        } else {
            messageView.text = getString(R.string.config_msg_buttonDel)
        }

        // ── Step 6: Button handling ──
        // button_positive -> "OK"
        val okButton = dialog.findViewById<Button>(
            R.id.button_positive
        )
        okButton.text = getString(R.string.generic_msg_ok)
        // The listener mode identifies the button: 0 for OK, 1 for cancel, 2 for close.
        okButton.setOnClickListener(DialogButtonListener2(this, 0))

        // button_negative -> "cancel"
        val cancelButton = dialog.findViewById<Button>(
            R.id.button_negative
        )
        cancelButton.text = getString(R.string.generic_msg_cancel)
        cancelButton.setOnClickListener(DialogButtonListener2(this, 1))

        // close_button
        dialog.findViewById<Button>(R.id.close_button)
            .setOnClickListener(DialogButtonListener2(this, 2))

        return dialog
    }
}
