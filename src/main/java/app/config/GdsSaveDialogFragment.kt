/*
 * Builds the dialog that offers to back up settings to Google Drive. The positive button starts
 * disabled, styled as negative and labeled as working, and is then passed to configReadyUiUpdate
 * on the app scope. The positive, negative and close buttons share ExportMenuClickListener and are
 * told apart by indices 0, 1 and 2.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import coroutines.CoroutineLauncher
import app.ui.AppState
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

// GoogleDriveへの設定保存ダイアログ
class GdsSaveDialogFragment : ConfigDialogFragment() {
    val logTag = "ConfigSaveDialogGDFragment"
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // Requires the fragment to be attached, since activity!! throws otherwise.
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        val setupDialogWindow =
            CalcUtils.setupDialogWindow(
                dialog,
                1,
                1024,
                256,
                R.layout.fragment_two_export,
            )
        // The title view comes back from setBackgroundAndFindView, and the same variable is then
        // reused for the message view.
        var tex00 =
            CalcUtils.setBackgroundAndFindView(
                0,
                setupDialogWindow,
                dialog,
                androidx.core.R.id.title,
            ) as TextView
        tex00.setText(getString(R.string.config_msg_gds_backup))
        tex00 = dialog.findViewById(com.daasuu.bl.R.id.message)
        tex00.setText(getString(R.string.config_msg_gds_save1))
        val imageView = dialog.findViewById<ImageView>(androidx.core.R.id.icon)
        imageView.setImageDrawable(com.bumptech.glide.c_2.q0(activity!!, R.drawable.ficon03))
        val button_positive = dialog.findViewById<Button>(R.id.button_positive)
        button_positive.setEnabled(false)
        button_positive.setBackgroundResource(R.drawable.bt_dialog_negative)
        button_positive.setText(getString(R.string.generic_msg_working))
        // Set while the button is disabled, so it only fires once the button has been enabled.
        button_positive.setOnClickListener(ExportMenuClickListener(this, 0))
        val button_negative = dialog.findViewById<Button>(R.id.button_negative)
        button_negative.setText(getString(R.string.generic_msg_cancel))
        button_negative.setOnClickListener(ExportMenuClickListener(this, 1))
        val close_button = dialog.findViewById<Button>(R.id.close_button)
        close_button.setOnClickListener(ExportMenuClickListener(this, 2))
        // configReadyUiUpdate receives the disabled positive button, and onCreateDialog returns
        // without waiting for it.
        CoroutineLauncher.launch(
            AppState.getApp()!!.appScope,
            null,
            { configReadyUiUpdate(button_positive) },
            3,
        )
        return dialog
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
