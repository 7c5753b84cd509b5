package app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

/**
 * Lists the colour themes shown in the menu; a tap applies one, keeping the font settings when
 * pref_keep_font is set.
 */
class ThemeDialog : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val act = AppState.activity!!
        // The theme list must be ready before colorSets is read.
        act.expandCsList(false)
        act.waitForCsReady("")
        val themes = act.colorSets.filter { it.pref_showmenu }
        return AlertDialog.Builder(requireActivity())
            .setItems(themes.map { it.pref_color_dispname }.toTypedArray()) { _, which ->
                act.applyThemeByName(themes[which].pref_color_name, act.prefInfo.pref_keep_font)
            }.create()
    }
}
