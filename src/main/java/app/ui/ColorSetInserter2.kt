/*
 * Inserts a ColorSet through colorSetDao, first stamping it with the DAO's maxVorder.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class ColorSetInserter2(val activity: MainActivity, val idResult: Ref.IntRef, val set: ColorSet) {
    /**
     * Inserts the given preset.
     */
    fun insert() {
        set.vorder =
            activity.app!!.colorSetDao!!.maxVorder()
        // The new row id goes both into the caller's IntRef and onto the set itself.
        idResult.element =
            activity.app!!.colorSetDao!!.insertSync(set).toInt()
        set.id = idResult.element
    }
}
