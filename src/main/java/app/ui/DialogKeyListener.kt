package app.ui

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.Switch
import androidx.fragment.app.DialogFragment
import adapters.HWKeyAddDialogFragment
import adapters.HWKeyDialogFragment
import adapters.KeyAdapter
import app.config.KeyConfigFragment
import jp.co.quadedex.calcbas.R

/**
 * Routes key events by initInt: 0 help, 1 SelectDialogFragment, 2 ThemeSelectDialogFragment,
 * anything else HWKeyAddDialogFragment. dialog must match, or the cast throws ClassCastException.
 */
class DialogKeyListener(
    private val dialog: DialogFragment,
    private val initInt: Int
) : DialogInterface.OnKeyListener {
    /**
     * バックキー対応下位分岐 DialogInterface.OnKeyListener のオーバーライド
     * @param di : DialogInterface (onKeyListener Support)
     * @param keyCode : Int
     * @param event : KeyEvent
     * @return Boolean (true: 処理済で抜ける)
     */
    override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        when (initInt) {
            1 -> {
                return keyListener1(dialog as SetSelectDialogFragment, keyCode, event)
            }
            2 -> {
                return keyListener2(dialog as ThemeDialog, keyCode, event)
            }
            0 -> {
                return keyListener0(dialog as HelpDialogFragment, keyCode, event)
            }
            else -> {
                return keyListener3(dialog as HWKeyAddDialogFragment, keyCode, event)
            }
        }
    }
    /**
     * ヘルプダイアログ キー
     * @param dialog : DialogInterface (onKeyListener Support)
     * @param keyCode : Int
     * @param event : KeyEvent
     * @return Boolean (true: 処理済で抜ける)
     */
    fun keyListener0(dialog: HelpDialogFragment, keyCode: Int, event: KeyEvent): Boolean {
        // ACTION_DOWN では何もしない
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
            }
            KeyEvent.ACTION_UP -> {
                // Back closes on key release; the event is still not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                }
            }
        }
        // 本メソッドは、戻り値 true を返した場合に処理済みとしてイベントを消費する
        return false
    }
    /**
     * HW対応キーの選択ダイアログキー
     * @param dialog : DialogInterface (onKeyListener Support)
     * @param keyCode : Int
     * @param event : KeyEvent
     * @return Boolean (true: 処理済で抜ける)
     */
    fun keyListener3(dialog: HWKeyAddDialogFragment, keyCode: Int, event: KeyEvent): Boolean {
        // キーコードの表示
        if (event.action == KeyEvent.ACTION_DOWN) {
            DebugLog.log("${dialog.javaClass.simpleName}: setOnKeyListener [$keyCode]")
            // キーコード対応名称を得る
            val configActivity = AppState.configActivity
            // Falls back to the unknown label when no config activity is open or keyIdList has no
            // entry for the code.
            val keyName =
                configActivity?.keyIdList?.find { it.first == keyCode }?.second
                    ?: dialog.getString(R.string.generic_msg_unknown)
            // キーコードと対応名称を表示
            dialog.keyCodeView?.text = "$keyName ($keyCode)"
            // 対応する機能の有無を表示
            dialog.pendingKeyCode = keyCode
            // Throws if there is no config activity or page 5 instance, and page 5 must be a
            // KeyConfigFragment.
            val kcListFragment =
                (AppState.configActivity?.pagerAdapter?.getItemInstanced(5) as KeyConfigFragment?)!!
            var keyConfig = ""
            val hwKeyConfig = kcListFragment.skeyGroups.find { it.id == keyCode }
            if (hwKeyConfig != null) {
                // Builds a comma list; for example, ids 3 and 7 where only 3 has a part give "Name
                // [3],7".
                for (partsId in hwKeyConfig.keyNames) {
                    if (keyConfig != "") {
                        keyConfig += ","
                    }
                    val parts =
                        ((dialog.keyAddListener as HWKeyDialogFragment).hwKeyEvents as KeyAdapter)
                            .items?.find { it.id == partsId }
                    if (parts != null) {
                        keyConfig += "${parts.name} [$partsId]"
                    } else {
                        keyConfig += partsId
                    }
                }
            }
            dialog.otherKeyNameView?.text = keyConfig
            // 表示／非表示の設定
            if (keyConfig == "") {
                dialog.otherMsgView?.visibility = View.INVISIBLE
            } else {
                dialog.otherMsgView?.visibility = View.VISIBLE
            }
        }
        // Never consumes, so the key still reaches the normal dialog handling.
        return false
    }
    /**
     * テーマ保持スイッチ付きダイアログ キー
     * @param dialog : DialogInterface (onKeyListener Support)
     * @param keyCode : Int
     * @param event : KeyEvent
     * @return Boolean (true: 処理済で抜ける)
     */
    fun keyListener1(dialog: SetSelectDialogFragment, keyCode: Int, event: KeyEvent): Boolean {
        // The switch state is saved and the dialog dismissed only on a back key press, for which
        // true is returned.
        val consumed = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        if (!consumed) return false
        val keepSwitch =
            dialog.requireDialog().findViewById<Switch>(R.id.keep_theme)
        // Throws if the keep_theme switch is not in the dialog view.
        dialog.mainActivity!!.prefInfo!!.pref_keep_theme = (keepSwitch?.isChecked)!!
        dialog.mainActivity!!.updatePrefString(
            "pref_keep_theme",
            dialog.mainActivity!!.prefInfo!!.pref_keep_theme.toString(),
            "data"
        )
        dialog.mainActivity!!.colorDirty = false
        dialog.dismiss()
        // 本メソッドは、戻り値 true を返した場合に処理済みとしてイベントを消費する
        return consumed
    }
    /**
     * フォント保持スイッチ付きダイアログ キー
     * @param dialog : DialogInterface (onKeyListener Support)
     * @param keyCode : Int
     * @param event : KeyEvent
     * @return Boolean (true: 処理済で抜ける)
     */
    fun keyListener2(dialog: ThemeDialog, keyCode: Int, event: KeyEvent): Boolean {
        // Same flow as keyListener1, using the keep_font switch and pref_keep_font.
        val consumed = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        if (!consumed) return false
        val keepSwitch = dialog.requireDialog().findViewById<Switch>(R.id.keep_font)
        dialog.mainActivity!!.prefInfo!!.pref_keep_font = (keepSwitch?.isChecked)!!
        dialog.mainActivity!!.updatePrefString(
            "pref_keep_font",
            dialog.mainActivity!!.prefInfo!!.pref_keep_font.toString(),
            "data"
        )
        dialog.mainActivity!!.colorDirty = false
        dialog.dismiss()
        // 本メソッドは、戻り値 true を返した場合に処理済みとしてイベントを消費する
        return consumed

    }
}
