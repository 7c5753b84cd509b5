package app.config

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

/** Shown on leaving the settings with unsaved changes: OK leaves without saving, cancel stays. */
class UnsavedChangesDialog : ConfigDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity()).setMessage(R.string.config_msg_unsaved)
            .setPositiveButton(R.string.generic_msg_ok) { _, _ -> configActivity?.finish() }
            .setNegativeButton(R.string.generic_msg_cancel, null).create()
}
