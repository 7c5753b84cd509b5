package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import app.ui.click.ActionClickListener
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity

/**
 * Name entry for saving the current calculator set under a new name, or (page mode) a set read
 * from a set file; OK is ActionClickListener case 11.
 */
class SaveAsDialogFragment : ConfigDialogFragment() {
    @JvmField var activity: ConfigActivity? = null
    /** ARG_PAGE "true": the set comes from a loaded file (ConfigActivity.loadedPref). */
    val isPageMode get() = arguments?.getString("ARG_PAGE") == "true"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_edit_simple)
        (CalcUtils.setBackgroundAndFindView(0, window, dialog, androidx.core.R.id.title) as TextView).text = getString(R.string.config_msg_csetSaveAs)
        dialog.findViewById<EditText>(R.id.edit).setText(arguments?.getString("ARG_NAME") ?: "", TextView.BufferType.EDITABLE)
        dialog.findViewById<Button>(R.id.button_positive).apply { text = getString(R.string.generic_msg_ok) }
            .setOnClickListener(ActionClickListener(11, dialog, this))
        dialog.findViewById<Button>(R.id.button_negative).apply { text = getString(R.string.generic_msg_cancel) }
            .setOnClickListener(DismissClickListener2(this, 0))
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(DismissClickListener2(this, 1))
        return dialog
    }
}
