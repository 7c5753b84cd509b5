package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

/**
 * Confirms loading the settings that "cfg save" stored (the set lists in the data preferences):
 * OK writes them back through the full save, which syncs the set lists into the database.
 */
class ImportConfigDialogFragment : ConfigDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)
        (CalcUtils.setBackgroundAndFindView(0, window, dialog, androidx.core.R.id.title) as TextView).text = getString(R.string.cfg_load)
        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).text = getString(R.string.cfg_load_confirm)
        dialog.findViewById<Button>(R.id.button_positive).apply { text = getString(R.string.generic_msg_ok) }.setOnClickListener {
            configActivity?.let {
                it.updatePrefInfoAll()
                Toast.makeText(it, getString(R.string.cfg_load_done), Toast.LENGTH_LONG).show()
            }
            dismiss()
        }
        dialog.findViewById<Button>(R.id.button_negative).apply { text = getString(R.string.generic_msg_cancel) }.setOnClickListener { dismiss() }
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener { dismiss() }
        return dialog
    }
}
