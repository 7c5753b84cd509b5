/*
 * Shows a fixed-layout dialog for adding a hardware key and hands the chosen key code to
 * keyAddListener. Key presses go to a DialogKeyListener and the three buttons go to
 * HWKeyDialogButtonListener with actions 0, 1 and 2. pendingKeyCode starts as NO_VALUE, and the OK
 * button reports it only when something has set it to another value.
 */
package adapters

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.CalcUtils
import app.ui.DebugLog
import app.ui.DialogKeyListener
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.adapter.HWKeyAddEvents
import jp.co.quadedex.calcbas.config.ConfigActivity

/**
 * HWキー追加ダイアログ
 *
 * キー追加ダイアログを表示する。
 */
class HWKeyAddDialogFragment: DialogFragment() {
    var otherMsgView: TextView? = null

    var keyCodeView: TextView? = null
    var otherKeyNameView: TextView? = null
    private val logTag = "HWKeyAddFlagment"

    var keyAddListener: HWKeyAddEvents? = null

    /**
     * Stays NO_VALUE until a key is recorded; OK with NO_VALUE just closes the dialog without
     * notifying the listener.
     */
    var pendingKeyCode = HWKeyAddDialogFragment.NO_VALUE

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ConfigActivity 以外にアタッチされた場合は ClassCastException となる
        context as ConfigActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (DebugLog.isDebugEnabled)
            DebugLog.log("$logTag: onCreateDialog")

        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)

        val lp = CalcUtils.setupDialogWindow(dialog, 1, 1024,256,R.layout.fragment_keyadd)

        // The key code and other-key name start empty, and the other-key message starts invisible,
        // for each newly created dialog.
        keyCodeView = CalcUtils.setBackgroundAndFindView(0, lp, dialog, R.id.txtKeyCode) as TextView?
        keyCodeView?.text = ""
        otherMsgView = dialog.findViewById(R.id.txtOther_msg)
        otherMsgView!!.visibility = View.INVISIBLE
        otherKeyNameView = dialog.findViewById(R.id.txtOther_KeyName)
        otherKeyNameView?.text = ""

        dialog.setOnKeyListener(DialogKeyListener(this, 3))

        val btn = dialog.findViewById<Button>(R.id.button_positive)
        btn?.setOnClickListener(HWKeyDialogButtonListener(this, 0))
        dialog.findViewById<Button>(R.id.button_negative).setOnClickListener(HWKeyDialogButtonListener(this, 1))
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(HWKeyDialogButtonListener(this, 2))

        return dialog
    }
    /**
     * Pausing always dismisses the dialog, so a pending key is dropped without reaching
     * keyAddListener.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }
    companion object {
        /** 未指定値 */
        const val NO_VALUE:Int = -1
    }
}
