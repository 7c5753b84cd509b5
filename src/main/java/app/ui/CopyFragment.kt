/*
 * Builds the copy/paste dialog: a full-screen window with a transparent background whose title
 * gets a main or sub suffix in dual mode. Each of its six buttons hands MenuClickListener a
 * distinct flag from 0 to 5, and the paste-answer button also reacts to a long click through
 * AnsDialogLaunchListener.
 */
package app.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.TextView
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import logging.LogBuilder as LogUtils
import app.ui.CalcUtils.setupDialogWindow
import app.ui.DebugLog.isDebugEnabled

class CopyFragment : BaseDialogFragment() {
    private val TAG = "CopyFlagment"
    /**
     * Chooses the title suffix: 0 appends hist_msg_main and any other value appends hist_msg_sub.
     * It is read in onCreateDialog, so it must be set before the dialog is created.
     */
    var mode: Int = 0

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateDialog(savedState: Bundle?): Dialog {
        if (isDebugEnabled()) LogUtils.appendAndLog(StringBuilder(), TAG, ": onCreateDialog")
        val theme = R.style.DialogAnimTheme
        val id = R.layout.fragment_copy
        val dialog: Dialog = Dialog(requireActivity(), theme)
        dialog.apply {
            val w = setupDialogWindow(1, 1024, 256, id)
            // Stretches the window to fill the screen after setupDialogWindow has prepared it.
            w.setLayout(MATCH_PARENT, MATCH_PARENT)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            if (activity != null) {
                val calcView: CalcView? = activity?.findViewById(R.id.calcview)
                // The suffix is added only when the activity holds a CalcView with bUseDUAL set;
                // otherwise the title keeps its layout text.
                if ( calcView != null && calcView.bUseDUAL) {
                    val tvTitle = dialog.findViewById<TextView>(androidx.core.R.id.title)
                    if (0 == mode)
                        tvTitle.text = tvTitle.text.toString() + getString(R.string.hist_msg_main)
                    else
                        tvTitle.text = tvTitle.text.toString() + getString(R.string.hist_msg_sub)
                }
            }

            // Flags run from DEFAULT_FLAG+0 to +5 in button order: copy text, copy value, paste
            // answer, copy-paste, copy, close.
            findViewById<Button>(R.id.button_copy_text).setOnClickListener(MenuClickListener(this@CopyFragment, DEFAULT_FLAG + 0))
            findViewById<Button>(R.id.button_copy_val).setOnClickListener(MenuClickListener(this@CopyFragment, DEFAULT_FLAG + 1))
            findViewById<Button>(R.id.button_paste_ans).apply {
                setOnClickListener(MenuClickListener(this@CopyFragment, DEFAULT_FLAG + 2))
                setOnLongClickListener(AnsDialogLaunchListener(this@CopyFragment))
            }
            findViewById<Button>(R.id.button_copy_paste).setOnClickListener(MenuClickListener(this@CopyFragment, DEFAULT_FLAG + 3))
            findViewById<Button>(R.id.button_copy).setOnClickListener(MenuClickListener(this@CopyFragment, DEFAULT_FLAG + 4))
            findViewById<Button>(R.id.close_button).setOnClickListener(MenuClickListener(this@CopyFragment, DEFAULT_FLAG + 5))
        }
        return dialog
    }
}
