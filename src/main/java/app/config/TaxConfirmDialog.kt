/*
 * Builds a confirmation dialog for switching the consumption-tax rate. It shows a fixed title and
 * message and an OK button that passes action 15 and the mode from the arguments to
 * ActionClickListener. Cancel and close buttons pass this fragment to DismissDialogClickListener
 * with codes 0 and 1.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.click.ActionClickListener
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment

/**
 * 消費税率切替り確認ダイアログ
 */
class TaxConfirmDialog : ConfigDialogFragment() {

    companion object {
        val DEFAULT_MODE: Int = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 引数が無い場合のモードは "1"
        val mode = Ref.IntRef()
        // The mode sits in an IntRef so the OK listener holds the same holder; a non-numeric
        // ARG_MODE throws NumberFormatException here.
        mode.element = (arguments?.getString("ARG_MODE") ?: "1").toInt()

        val activity = getActivity()
        // getActivity() is null before attach or after detach, and the !! then throws.
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)

        // ウィンドウ設定とレイアウト設定の後、タイトル(固定)
        (CalcUtils.setBackgroundAndFindView(
            0,
            CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default),
            dialog,
            androidx.core.R.id.title) as TextView).apply {
            text = getString(R.string.cfg_tax_caption)
        }

        // メッセージ(固定)
        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).apply {
            text = getString(R.string.cfg_tax_confirm)
        }

        // 確定ボタン（モード変更）
        dialog.findViewById<Button>(R.id.button_positive).apply {
            text = getString(R.string.generic_msg_ok)
            setOnClickListener(
                ActionClickListener(15, mode, this@TaxConfirmDialog))
        }

        // キャンセルボタン
        dialog.findViewById<Button>(R.id.button_negative).apply {
            text = getString(R.string.generic_msg_cancel)
            setOnClickListener(
                DismissDialogClickListener(
                this@TaxConfirmDialog, 0))
        }

        // 閉じるボタン
        dialog.findViewById<Button>(R.id.close_button).apply {
            setOnClickListener(
                DismissDialogClickListener(
                this@TaxConfirmDialog, 1))
        }

        return dialog
    }
}
