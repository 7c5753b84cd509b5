/*
 * Builds the settings screen's dialog fragments without showing them. Most carry their inputs as
 * string arguments in a Bundle, a few as fields set on the instance, and the QR and error dialogs
 * come from ScreenFactory. Several factories are alternative names that forward to one builder, so
 * a change to a dialog's arguments belongs in that builder.
 */
package dialogs

import android.app.Activity
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import app.config.DeleteConfirmDialogFragment
import app.config.FontApplyDialogFragment
import app.config.OkIconDialogFragment
import app.config.PermissionDialogFragment
import app.config.ResetConfirmDialog
import app.config.SaveSelectDialog
import app.config.TaxConfirmDialog
import app.config.ThemeSaveAsDialog
import app.ui.ChoiceDialogFragment
import jp.co.quadedex.calcbas.config.ConfigActivity
import ui.screen.ScreenFactory

/**
 * The settings screen's dialogs, each built with the arguments it reads. An instance stands for a
 * tab's default arguments (type, value).
 */
class DialogFactory(val type: Int, val value: Int) {
    fun prepareArgs() {}

    companion object {
        /**
         * Replaces any earlier arguments with a new Bundle of the pairs and returns the fragment
         * itself, so it can end an expression; numbers travel as their text.
         */
        private fun <T : Fragment> T.args(vararg kv: Pair<String, String>): T = apply { arguments = android.os.Bundle().apply { kv.forEach { putString(it.first, it.second) } } }

        /** Message with an icon and OK. */
        @JvmStatic fun create(msg: String?, title: String?, icon: Int, activity: Activity) =
            OkIconDialogFragment().args("ARG_TITLE" to (title ?: ""), "ARG_MSG" to (msg ?: ""), "ARG_ICON" to icon.toString())
        /**
         * Aliases of create; a null message or title is passed on as empty text.
         */
        @JvmStatic fun createMessageDialog(msg: String?, title: String?, icon: Int, activity: Activity) = create(msg, title, icon, activity)
        @JvmStatic fun createIconDialog(msg: String?, title: String?, icon: Int, activity: Activity) = create(msg, title, icon, activity)
        @JvmStatic fun newMessageDialog(msg: String?, title: String?, icon: Int, activity: Activity) = create(msg, title, icon, activity)

        /** Storage permission explanation; page 0 set file load, 1 set file save, 2 manual PDF. */
        @JvmStatic fun createStorageDialog(page: Int, activity: ConfigActivity) = PermissionDialogFragment().args("ARG_PAGE" to "$page")
        /**
         * The overload of create picked by an Int first argument; it is the same as
         * createStorageDialog.
         */
        @JvmStatic fun create(page: Int, activity: ConfigActivity) = createStorageDialog(page, activity)

        /** Overwrite or save-as choice for mode 3 (calculator set), 5 (colour set), 6 (button set). */
        @JvmStatic fun createSaveDialog(activity: ConfigActivity, mode: Int, overwrite: Boolean) =
            SaveSelectDialog().also { it.mode = mode; it.overwrite = overwrite }
        /**
         * Tax confirmation; the mode travels as text under ARG_MODE.
         */
        @JvmStatic fun create_spec(mode: Int, activity: ConfigActivity) = TaxConfirmDialog().args("ARG_MODE" to "$mode")
        /**
         * Delete and reset confirmations for the page, which travels as text under ARG_PAGE.
         */
        @JvmStatic fun createDeleteDialog(page: Int, activity: ConfigActivity) = DeleteConfirmDialogFragment().args("ARG_PAGE" to "$page")
        @JvmStatic fun createResetDialog(page: Int, activity: ConfigActivity) = ResetConfirmDialog().args("ARG_PAGE" to "$page")
        /** Name entry for an imported colour set (page 5) or button set (page 6). */
        @JvmStatic fun createDialog(page: Int, activity: ConfigActivity) = ThemeSaveAsDialog().args("ARG_PAGE" to "$page")
        @JvmStatic fun createImportDialog(page: Int, activity: ConfigActivity) = createDialog(page, activity)
        /**
         * Font-size confirmation, built with no arguments.
         */
        @JvmStatic fun createSizeAllDialog(activity: ConfigActivity) = FontApplyDialogFragment()

        /**
         * A choice dialog set up through fields rather than arguments: title, message, the result
         * callback, and hideNegative false.
         */
        @JvmStatic fun build(title: String, message: String, onResult: (Int) -> Unit) = ChoiceDialogFragment().also {
            it.title = title; it.message = message; it.onResult = onResult; it.hideNegative = false
        }
        /**
         * QR and error dialogs are built by ScreenFactory with the arguments passed through
         * unchanged.
         */
        @JvmStatic fun buildQr(share: Boolean, qr: Bitmap, message: String, title: String, fileName: String, activity: ConfigActivity) =
            ScreenFactory.createQrDialog(share, qr, message, title, fileName, activity)
        @JvmStatic fun buildError(activity: Activity, itemId: Int) = ScreenFactory.createErrorDialog(activity, itemId)
    }
}
