package app.ui

import jp.co.quadedex.calcbas.MainActivity

/**
 * Loads the set names behind the numbered stat_json_N keys: "stat_list" is comma-separated and
 * each name keeps its slot, blanks included, as saveStatList wrote them.
 */
class StatListLoader(private val activity: MainActivity) {
    suspend operator fun invoke() {
        val list = (activity.app!!.dataPrefs().getString("stat_list", "") ?: "").trim()
        activity.functionList.clear()
        if (list != "") list.split(',').forEach { activity.functionList.add(it.trim()) }
    }
}
