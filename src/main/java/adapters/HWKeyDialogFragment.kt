/*
 * Lets the user edit which hardware key codes trigger one button. onCreateDialog reads the button
 * id, icon and comma-separated codes from the arguments, fills a KeyCodeHwAdapter list and wires
 * six buttons to HWKeyClickListener. Codes added through the add-key dialog come back through
 * onHWKeyAdded, and the reset path refills the same adapter. onAttach and onCreateDialog must have
 * run before any button handler uses configActivity, keyId and keyAdapter.
 */
package adapters

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.CalcUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.adapter.HWKeyAddEvents
import jp.co.quadedex.calcbas.adapter.HWKeyEvents
import jp.co.quadedex.calcbas.config.ConfigActivity

/**
 * キーコード編集ダイアログ
 */
class HWKeyDialogFragment : DialogFragment(), HWKeyAddEvents {
    // ConfigActivity
    var configActivity: ConfigActivity? = null
    // ボタンアイコン
    var iconResId = DEFAULT_IDP
    // ログタグ
    val logTag: String = "HWKeyFlagment"
    // 親Activity用
    var hwKeyEvents: HWKeyEvents? = null
    // ボタンID
    var keyId: String = ""
    // キーコード配列。xxx,yyy,zzz形式
    var keyCodes: String = ""
    // アダプター
    var keyAdapter: KeyCodeHwAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is a ConfigActivity; the click handlers use
        // this reference for the fragment manager and strings.
        configActivity = context as ConfigActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must be set before showing. A missing bundle throws here, while missing
        // entries fall back to an empty id, DEFAULT_IDP and no codes.
        val bundle = arguments!!
        keyId = bundle.getString("id")?.trim() ?: ""
        iconResId = bundle.getInt("idp", DEFAULT_IDP)
        keyCodes = bundle.getString("keycode")?.trim() ?: ""

        if (DebugLog.isDebug()) {
            DebugLog.log("""$logTag: onCreateDialog [$keyId] [$iconResId] [$keyCodes]""")
        }

        val context = requireActivity()
        val dialog = Dialog(context, R.style.DialogAnimTheme)

        // ウィンドウ設定
        val window = CalcUtils.setupDialogWindow(
            dialog,
            1,
            1024,
            256,
            R.layout.fragment_keyhw
        )

        // タイトル設定
        CalcUtils.setBackgroundAndFindView(
            0,
            window,
            dialog,
            androidx.core.R.id.title
        )!!.let {
            val titleText = getString(R.string.hwkey_title)
            (it as TextView).text = titleText
        }

        // メッセージ
        dialog.findViewById<TextView>(R.id.txtMsg1)?.let {
            it.text = ""
        }

        // アイコン
        dialog.findViewById<ImageView>(R.id.imageIcon)?.setImageResource(iconResId)

        // リスト
        val listView = dialog.findViewById<ListView>(R.id.list_view)
        val defaultHwKeys = ArrayList<Int>()
        // Blank pieces are skipped, so " 24, ,151," gives [24, 151]; a piece that is not a whole
        // number makes toInt throw NumberFormatException.
        val hwKeys = keyCodes.split(",")
        for (hwKey in hwKeys) {
            val trim = hwKey.trim()
            if (trim != "") {
                defaultHwKeys.add(trim.toInt())
            }
        }
        // keyAdapter.items is the list that OK joins, onHWKeyAdded appends to, and the reset
        // clears and refills.
        keyAdapter = KeyCodeHwAdapter(requireActivity(), defaultHwKeys)
        listView?.adapter = keyAdapter

        // ボタン
        // キー追加
        dialog.findViewById<Button>(R.id.button_add)?.setOnClickListener(
            HWKeyClickListener(this, 0)
        )
        // OK(共通)
        dialog.findViewById<Button>(R.id.button_positive)?.setOnClickListener(
            HWKeyClickListener(this, 1)
        )
        // 復元
        dialog.findViewById<Button>(R.id.button_neutral)?.setOnClickListener(
            HWKeyClickListener(this, 2)
        )
        // ヘルプ
        dialog.findViewById<Button>(R.id.help_button)?.setOnClickListener(
            HWKeyClickListener(this, 3)
        )
        // Cancel
        dialog.findViewById<Button>(R.id.button_negative).setOnClickListener(
            HWKeyClickListener(this, 4)
        )
        // close(共通)
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(
            HWKeyClickListener(this, 5)
        )

        return dialog
    }

    override fun onHWKeyAdded(keyCode: Int) {

        if (DebugLog.isDebug()) {
            DebugLog.log("""${this.logTag}: onHWKeyAdded [$keyCode]""")
        }

        // -1 is skipped; any other code is appended even if it is already in the list.
        if (keyCode != -1) {
            this.keyAdapter?.items?.add(keyCode)
            this.keyAdapter?.notifyDataSetChanged()
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on every pause drops the dialog, along with any edits not yet confirmed with
        // OK, whenever the fragment leaves the foreground.
        this.dismiss()
    }

    companion object {
        const val DEFAULT_IDP = 0
    }
}
