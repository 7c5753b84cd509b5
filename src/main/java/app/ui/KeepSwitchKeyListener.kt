package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.Switch
import jp.co.quadedex.calcbas.R

// Saves the "keep" switch of the dialog and closes it on a back key press, which it reports as handled.
class KeepSwitchKeyListener(
    private val dialog: Dialog,
    private val owner: BaseDialogFragment,
    private val kind: Int,
) : DialogInterface.OnKeyListener {

    override fun onKey(
        di: DialogInterface,
        i: Int,
        event: KeyEvent
    ): Boolean {
        // kind 0 needs a SetSelectDialogFragment owner; any other kind needs a
        // ThemeDialogFragment.
        return when (kind) {
            0 -> {
        val owner = owner as SetSelectDialogFragment
        // Only a back key down saves the switch, dismisses the dialog and counts as handled.
        val handled = i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        if (!handled) return false
        val sw = dialog.findViewById<Switch?>(R.id.keep_theme)
        owner.mainActivity!!.prefInfo!!.apply {
            // Throws if the dialog has no keep_theme switch.
            pref_keep_theme = (sw?.isChecked)!!
        }
        // Stored in the "data" preferences as the text "true" or "false".
        owner.mainActivity!!.updatePrefString(
            "pref_keep_theme",
            owner.mainActivity!!.prefInfo!!.pref_keep_theme.toString(),
            "data"
        )
        owner.dismiss()
        handled }

            else -> {
            val owner = owner as ThemeDialog
                val handled = i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
                if (!handled) return false
                val sw = dialog.findViewById<Switch?>(R.id.keep_font)
            owner.mainActivity!!.prefInfo!!.apply {
                pref_keep_font = (sw?.isChecked)!!
            }
            owner.mainActivity!!.updatePrefString(
                "pref_keep_font",
                owner.mainActivity!!.prefInfo!!.pref_keep_font.toString(),
                "data"
            )
            owner.dismiss()
                handled
            }
        }
    }
}
