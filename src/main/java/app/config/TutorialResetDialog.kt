/*
 * Builds the tutorial reset confirmation dialog. It uses a themed window from the default layout,
 * titled and worded with the tutorial-clear strings. Its OK, cancel and close buttons are wired to
 * TutorialResetClickListener with codes 0, 1 and 2, and that listener reads logTag and dismisses
 * this dialog.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

/**
 * チュートリアルリセット確認ダイアログ
 */
class TutorialResetDialog : ConfigDialogFragment() {
    /**
     * ダイアログ初期化
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // ベースとなるダイアログを設定する
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)

        (CalcUtils.setViewBg(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default), dialog, androidx.core.R.id.title) as TextView).text = getString(R.string.button_tutorial_clear)

        // メッセージ設定
        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).text = getString(R.string.config_msg_tutorial_clear)

        // 各ボタン設定
        dialog.findViewById<Button>(R.id.button_positive).run {
            // OKボタンを設定する
            text = getString(R.string.generic_msg_ok)
            // Code 0 is the only one that performs the reset; codes 1 and 2 just close the dialog.
            setOnClickListener(TutorialResetClickListener(this@TutorialResetDialog, 0))
        }
        dialog.findViewById<Button>(R.id.button_negative).run {
            // キャンセルボタンを設定する
            text = getString(R.string.generic_msg_cancel)
            setOnClickListener(TutorialResetClickListener(this@TutorialResetDialog, 1))
        }
        dialog.findViewById<Button>(R.id.close_button).run {
            // 閉じるボタンを設定する
            setOnClickListener(TutorialResetClickListener(this@TutorialResetDialog, 2))
        }

        // ダイアログを返す
        return dialog
    }

    /**
     * TutorialResetClickListener uses this as the tag for its debug and error logs.
     */
    val logTag = "TutorialResetDialogFlagment"

    companion object {
        /**
         * Constant 0, matching CsetResetDialog.requestCode; the shown code never reads it.
         */
        const val requestCode = 0
    }
}
