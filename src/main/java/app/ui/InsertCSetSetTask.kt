package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

/**
 * Inserts the given CSetSet at the end of the display order and stores the new id.
 */
internal class InsertCSetSetTask(
        private val activity: MainActivity,
        private val insertedId: Ref.IntRef, private val set: CSetSet
) {
    suspend fun run() {
        // The order value is set before the insert so that it is stored with the row.
        set.vorder = activity.app!!.cSetSetDao!!.maxVorder()
        // The generated Long id is narrowed to Int.
        insertedId.element = activity.app!!.cSetSetDao!!.insertSync(set).toInt()
        // The id is copied back so the in-memory CSetSet matches the inserted row.
        set.id = insertedId.element
    }

}
