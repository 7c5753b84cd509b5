package app.ui

import jp.co.quadedex.calcbas.MainActivity

/** Writes every colour set of activity.colorSets (ids, order and contents) back to the database. */
class ColorSetSaveLambda(private val activity: MainActivity) {
    suspend fun run() {
        activity.colorSets.forEach { activity.app!!.colorSetDao.update(it) }
    }
}
