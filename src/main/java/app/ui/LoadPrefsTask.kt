package app.ui

import jp.co.quadedex.calcbas.MainActivity

/**
 * Copies three set strings from the app preferences into the activity's prefInfo, loads the
 * resources, shows a DbConvertDialog bound to the activity and then sets adLoaded.
 */
class LoadPrefsTask(private val activity: MainActivity) {

    fun execute() {
        val prefs = activity.app!!.preferences()
        activity.prefInfo.apply {
            // A missing key falls back to the given default before the non-null assertion.
            setstr_set = prefs.getString("setstr_set", "")!!
            colstr_set = prefs.getString("colstr_set", "")!!
            btnstr_set = prefs.getString("btnstr_set", "")!!
        }

        DebugLog.loadSetResources(activity.resources)
        DebugLog.loadExtraResources(activity.resources)

        // UI
        val itemData = DbConvertDialog()
        itemData.mainActivity = activity
        itemData.show(activity.supportFragmentManager, "")

        // The flag is set right after show is called, not when the dialog closes.
        activity.adLoaded = true
    }

}
