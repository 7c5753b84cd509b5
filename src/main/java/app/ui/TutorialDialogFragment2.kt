/*
 * Shows a tutorial notice with a fixed title, message and icon. OK and close are visible; each is
 * wired to CloseClickListener with its own index.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import jp.co.quadedex.calcbas.R

class TutorialDialogFragment2 : BaseDialogFragment() {

    override fun onCreateDialog(bundle: Bundle?): Dialog {

        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(
            0,
            CalcUtils.setupDialogWindow(
                dialog,
                1,
                1024,
                256,
                R.layout.fragment_two_tuto
            ),
            dialog,
            R.id.title
        ) as TextView).setText(
            getString(R.string.sslup_msg_title)
        )
        dialog.findViewById<TextView>(R.id.message).setText(
            getString(R.string.sslup_msg_msg)
        )
        (dialog.findViewById<ImageView>(R.id.icon)).setImageDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ficon12
            )
        )
        val button = dialog.findViewById<Button>(R.id.button_positive)
        button.setText(
            getString(R.string.generic_msg_ok)
        )
        // Indices 0, 1 and 2 let CloseClickListener tell OK, cancel and close apart.
        button.setOnClickListener(CloseClickListener(this, 0))
        val button1 = dialog.findViewById<Button>(R.id.button_negative)
        // 8 is View.GONE, so the cancel button is hidden even though its text and listener are
        // still set.
        button1.setVisibility(8)
        button1.setText(getString(R.string.generic_msg_cancel))
        button1.setOnClickListener(CloseClickListener(this, 1))
        dialog.findViewById<Button>(R.id.close_button)
            .setOnClickListener(CloseClickListener(this, 2))
        return dialog
    }
}
