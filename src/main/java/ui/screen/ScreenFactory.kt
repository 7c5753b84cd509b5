/*
 * Builds the list, config and dialog fragments used by the screens. Each method creates a fresh
 * fragment, fills its properties or a Bundle of string arguments inside apply, and returns it
 * without showing it. Only newListFragment depends on instance state. The HelpDialogFragment
 * builders differ by contentType and by which of title, message, url, QR bitmap or item id they
 * set.
 */
package ui.screen

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import app.config.BackgroundFragment
import app.config.ConfigConfirmDialog
import app.config.ConfigFragment2a
import app.config.SaveAsDialogFragment
import app.config.SettingsFragment
import app.config.TaxRateFragment
import app.ui.ChoiceDialogFragment
import app.ui.HelpDialogFragment
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.inquiry.InquiryActivity

/**
 * 画面の生成を行う
 */
class ScreenFactory {
    /**
     * This value can change after construction. newListFragment reaches it only through applyType,
     * where any value other than 26, 27 or 28 takes the else branch.
     */
    var type: Int = 0

    constructor(type: Int) {
        this.type = type
    }

    fun applyType() {
        when (type) {
            26 -> BackgroundFragment.DEFAULT_ARGS
            27 -> TaxRateFragment.DEFAULT_ARGS
            28 -> SettingsFragment.DEFAULT_DIALOG_CONFIG
            else -> ConfigFragment2a.CONFIG_RANGE
        }
    }

    /** リスト画面の生成 */
    fun newListFragment(activity: ConfigActivity): TaxRateFragment {
        val args = Bundle()
        // ARG_PAGE is always an empty string here, while newConfigFragment stores Boolean text
        // under the same key.
        args.putString("ARG_PAGE", "")
        applyType()

        return TaxRateFragment().apply {
            configActivity = activity
            arguments = args
        }
    }

    companion object {

        /** 指定 ID のダイアログ */
        fun createErrorDialog(activity: Activity, itemId: Int): HelpDialogFragment {
            return HelpDialogFragment().apply {
                // This builder sets contentType 0 with a caller-chosen itemId. The inquiry, web
                // and QR builders set typeLocal, typeUrl or typeQr instead, and leave itemId at 0
                // or unset.
                contentType = 0
                this.activity = activity
                this.itemId = itemId
            }
        }

        /** アラートダイアログ */
        fun createAlertDialog(title: String, message: String, onResult: (m: Any?) -> Unit): ChoiceDialogFragment {
            return ChoiceDialogFragment().apply {
                this.title = title
                this.message = message
                this.onResult = onResult
                hideNegative = false
            }
        }

        /** コンフィグダイアログ */
        fun createAllButtonsDialog(activity: ConfigActivity): ConfigConfirmDialog =
                ConfigConfirmDialog().apply {
                    configActivity = activity
                }

        /** コンフィグ画面の生成 */
        fun newConfigFragment(newPage: Boolean, activity: ConfigActivity): SaveAsDialogFragment {
            val args = Bundle()
            // The Boolean is stored as the text "true" or "false", so the reader must parse a
            // string rather than call getBoolean.
            args.putString("ARG_PAGE", newPage.toString())
            args.putString("ARG_NAME", "")

            return SaveAsDialogFragment().apply {
                this.activity = activity
                arguments = args
            }
        }

        /** 問い合わせダイアログ */
        fun createInquiryDialog(activity: InquiryActivity, message: String, title: String): HelpDialogFragment {
            return HelpDialogFragment().apply {
                contentType = typeLocal
                this.activity = activity
                itemId = 0
                this.title = title
                this.message = message
            }
        }

        /** URL 表示ダイアログ */
        fun createWebDialog(activity: MainActivity, urlStr: String, title: String): HelpDialogFragment {
            return HelpDialogFragment().apply {
                contentType = typeUrl
                this.activity = activity
                itemId = 0

                // The url string is passed through as given, with no parsing or check here.
                url = urlStr
                this.title = title
            }
        }

        /** QR表示ダイアログ */
        fun createQrDialog(
            enableShare: Boolean,
            qrBitmap: Bitmap,
            message: String,
            title: String,
            fileName: String,
            activity: ConfigActivity
        ): HelpDialogFragment {
            return HelpDialogFragment().apply {
                contentType = typeQr
                this.activity = activity

                this.qrBitmap = qrBitmap
                shareEnabled = enableShare
                this.message = message
                this.title = title
                this.fileName = fileName
            }
        }

    }
}
