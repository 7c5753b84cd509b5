/*
 * Handles clicks on a help dialog's buttons. Mode 0 dismisses the dialog, and modes 1 and 2 run
 * save or share directly below API 23. On 23 and up, the first click marks pref_perm_01 and shows
 * a PermissionDialogFragment whose kind matches the mode; later clicks call loadContents with that
 * kind.
 */
package app.ui

import android.os.Build
import android.view.View

class PermissionClickListener(
    private val mode: Int,
    private val dialog: HelpDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val logTag = HelpDialogFragment.defaultType
                dialog.dismiss()
            }

            1 -> {
                val logTag = HelpDialogFragment.defaultType
                // Runtime permissions start at API 23, so older devices skip the explanation
                // dialog.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!dialog.prefInfo.pref_perm_01) {
                        // The flag is set before the dialog is shown, and it is persisted as
                        // "true" in the data store when a main activity exists, so the next click
                        // goes to loadContents.
                        dialog.prefInfo.pref_perm_01 = true
                        val mainAct = AppState.getMainAct()
                        if (mainAct != null) {
                            mainAct.updatePrefString("pref_perm_01", "true", "data")
                        }
                        val kindStr = PermissionDialogFragment.DEFAULT_KIND
                        val pd = PermissionDialogFragment()
                        pd.kind = 0
                        pd.settings = dialog
                        pd.mainActivity = AppState.getMainAct()
                        // The !! throws if no config activity is registered; the fragment is shown
                        // with an empty tag.
                        pd.show(AppState.getConfigAct()!!.supportFragmentManager, "")
                    } else {
                        dialog.loadContents(0)
                    }
                } else {
                    dialog.saveContents()
                }
            }

            else -> {
                // Every mode other than 0 and 1 takes this share path with kind 1.
                val logTag = HelpDialogFragment.defaultType
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!dialog.prefInfo.pref_perm_01) {
                        dialog.prefInfo.pref_perm_01 = true
                        val mainAct = AppState.getMainAct()
                        if (mainAct != null) {
                            mainAct.updatePrefString("pref_perm_01", "true", "data")
                        }
                        val kindStr = PermissionDialogFragment.DEFAULT_KIND
                        val pd = PermissionDialogFragment()
                        pd.kind = 1
                        pd.settings = dialog
                        pd.mainActivity = AppState.getMainAct()
                        pd.show(AppState.getConfigAct()!!.supportFragmentManager, "")
                    } else {
                        dialog.loadContents(1)
                    }
                } else {
                    dialog.shareContents()
                }
            }
        }
    }
}
