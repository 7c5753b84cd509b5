/*
 * Builds a full-screen share dialog. The page number from the arguments is passed to the OK
 * button's ActionClickListener, while cancel and close go to DismissClickListener2. A radio group
 * is preset from prefInfo.pref_share_size, and later changes to it go to ShareSizeCheckListener.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import jp.co.quadedex.calcbas.R
import app.ui.click.ActionClickListener
import kotlin.jvm.internal.Ref
import logging.LogBuilder as LogUtil

class ShareDialogFragment : BaseDialogFragment() {

    private val logTag = "ShareDialogFragment (MainActivity)"

    override fun onCreate(bundle: Bundle?) {
        // Logs only when DebugLog.isLogEnabled returns true, and it does so before super.onCreate
        // runs.
        if (DebugLog.isLogEnabled()) {
            LogUtil.logConcat(StringBuilder(), logTag, ": onCreate")
        }
        super.onCreate(bundle)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // Held in an IntRef so that ActionClickListener(7, ...) reads the page through this shared
        // object.
        val ref = Ref.IntRef()
        val arguments = getArguments()
        var string: String? = arguments?.getString("ARG_PAGE")
        // A missing bundle or key falls back to "0", giving page 0; "3" gives 3, and a non-numeric
        // string makes parseInt throw NumberFormatException.
        if (string == null) {
            string = "0"
        }
        ref.element = Integer.parseInt(string)

        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        // setLayout(-1, -1) means MATCH_PARENT for both width and height, so this dialog fills the
        // screen.
        CalcUtils.setupDialogWindow(
            dialog,
            1,
            1024,
            256,
            R.layout.fragment_share
        ).setLayout(-1, -1)
        // Throws if the dialog has no window at this point.
        val window: Window = dialog.window!!
        (CalcUtils.setBackgroundAndFindView(0, window, dialog, R.id.title) as TextView)
            .setText(
                getString(R.string.menu_share)
            )
        dialog.findViewById<TextView>(R.id.message).setText(
            getString(R.string.menu_share_msg)
        )
        val button = dialog.findViewById<Button>(R.id.button_positive)
        button.setText(
            getString(R.string.generic_msg_ok)
        )
        button.setOnClickListener(ActionClickListener(7, ref, this))
        val button1 = dialog.findViewById<Button>(R.id.button_negative)
        button1.setText(
            getString(R.string.generic_msg_cancel)
        )
        button1.setOnClickListener(DismissClickListener2(this, 0))
        dialog.findViewById<Button>(R.id.close_button)
            .setOnClickListener(DismissClickListener2(this, 1))
        val view: View = dialog.findViewById<View>(R.id.RadioGroup)
        (view as RadioGroup).setOnCheckedChangeListener(ShareSizeCheckListener(dialog, this, 0))
        // Null when mainActivity or prefInfo is null.
        val integer = mainActivity?.prefInfo?.pref_share_size
        // 1 checks L, 0 checks M and 2 checks S; null or any other value leaves the buttons as the
        // layout set them.
        when (integer) {
            1 -> {
                (dialog.findViewById<RadioButton>(R.id.menu_share_size_l)).setChecked(true)
                (dialog.findViewById<RadioButton>(R.id.menu_share_size_m)).setChecked(false)
                (dialog.findViewById<RadioButton>(R.id.menu_share_size_s)).setChecked(false)
            }
            0 -> {
                (dialog.findViewById<RadioButton>(R.id.menu_share_size_l)).setChecked(false)
                (dialog.findViewById<RadioButton>(R.id.menu_share_size_m)).setChecked(true)
                (dialog.findViewById<RadioButton>(R.id.menu_share_size_s)).setChecked(false)
            }
            2 -> {
                (dialog.findViewById<RadioButton>(R.id.menu_share_size_l)).setChecked(false)
                (dialog.findViewById<RadioButton>(R.id.menu_share_size_m)).setChecked(false)
                (dialog.findViewById<RadioButton>(R.id.menu_share_size_s)).setChecked(true)
            }
        }
        return dialog
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
