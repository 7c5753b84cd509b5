package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

/**
 * Writes the changed color set back to the database.
 */
internal class SaveColorSetTask(private val activity: MainActivity,
                                private val colorSet: Ref.ObjectRef<ColorSet?>
) {

    suspend fun run() {
        // This throws if the app, its DAO or the color set is null. Nothing here catches it.
        activity.app!!.colorSetDao!!.updateSync(colorSet.element!!)
    }

}
