/*
 * Builds a dialog from the fragment_two_tuto layout with a fixed title, message and icon, an OK
 * button and a close button, and hides the negative button. Both visible buttons set
 * dismissedByUser before dismissing, so code that reads the flag can tell a button dismissal from
 * any other.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.quadedex.calcbas.R
import app.ui.CalcUtils.setBackgroundAndFindView
import app.ui.CalcUtils.setupDialogWindow

class UpdateDialogFragment : BaseDialogFragment() {
    // 定数
    val logTag = "Update20DialogFragment"
    /**
     * Only the two click listeners set this flag, and nothing here resets it once it is true.
     */
    var dismissedByUser = false

    // クラス定数クラス
    companion object {
        @JvmField
        val DEFAULT_ID = 0
    }

    // ダイアログ表示処理
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)

        // The layout has to be installed here first, because every findViewById below looks its
        // view up in it.
        val window = dialog.setupDialogWindow(1, 1024, 256, R.layout.fragment_two_tuto)

        // The cast assumes R.id.title is a TextView in that layout; any other view type throws.
        val title = setBackgroundAndFindView(0, window, dialog, R.id.title) as TextView
        title.text = getString(R.string.sl_msg_2001_title)

        val message = dialog.findViewById<TextView>(R.id.message)
        message.text = getString(R.string.sl_msg_2001_msg)

        // アイコンを設定
        val icon = dialog.findViewById<ImageView>(R.id.icon)
        val iconDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ficon06)
        icon.setImageDrawable(iconDrawable)

        val pb = dialog.findViewById<Button>(R.id.button_positive)
        pb.text = getString(R.string.generic_msg_ok)
        pb.setOnClickListener { dismissedByUser = true; dismiss() }

        val nb = dialog.findViewById<Button>(R.id.button_negative)
        nb.visibility = View.GONE

        val cb = dialog.findViewById<Button>(R.id.close_button)
        cb.setOnClickListener { dismissedByUser = true; dismiss() }

        return dialog
    }
}
