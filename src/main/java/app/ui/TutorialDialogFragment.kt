/*
 * Builds the tutorial dialog as a plain Dialog with an animation style and a custom layout. Its
 * title, message, icon and button labels come from resources. The yes, no and close buttons each
 * get a listener of the same type, told apart by the indices 0, 1 and 2.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.quadedex.calcbas.R
import app.ui.CalcUtils.setupDialogWindow
import app.ui.CalcUtils.setBackgroundAndFindView

class TutorialDialogFragment : BaseDialogFragment() {

    companion object {
        const val DEFAULT_FLAG : Int = 0
    }

    val logTag: String = "TutorialDialogFragment"

    override fun onCreateDialog(state: Bundle?): Dialog {
        // Views are later looked up on this Dialog itself, so the layout set by the window helper
        // must contain each id used below, or the casts fail on a null view.
        val builder = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val window = setupDialogWindow(
            builder,
            1,
            1024,
            256,
            R.layout.fragment_two_tuto)
        // タイトル
        val title = setBackgroundAndFindView(
            0,
            window,
            builder,
            R.id.title) as TextView
        title.text = getString(R.string.tutorial_title)
        // メッセージ
        val message = builder.findViewById(R.id.message) as TextView
        message.text = getString(R.string.tutorial_1)
        // アイコンイメージ
        val icon = builder.findViewById(R.id.icon) as ImageView
        icon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ficon06))
        // 肯定ボタン
        val okButton = builder.findViewById(R.id.button_positive) as Button
        okButton.text = getString(R.string.tutorial_yes)
        okButton.setOnClickListener(
            DialogButtonClickListener(this, 0))
        // 否定ボタン
        val cancelButton = builder.findViewById(R.id.button_negative) as Button
        cancelButton.text = getString(R.string.tutorial_no)
        cancelButton.setOnClickListener(
            DialogButtonClickListener(this, 1))
        // ダイアログ閉じる
        val closeButton = builder.findViewById(R.id.close_button) as Button
        closeButton.setOnClickListener(
            DialogButtonClickListener(this, 2))
        // mainActivity is nullable, so with no main activity the mark is skipped. Otherwise the
        // mark happens while the dialog is being built, before any button is pressed.
        mainActivity?.markTutorialDone()
        return builder
    }
}
