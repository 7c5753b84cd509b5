package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

fun colorSetInitializer(
        activity: MainActivity, insertedId: Ref.IntRef
) {
    // Takes the current max vorder before inserting. The new row id is returned through insertedId
    // and also set on colorSet.
    colorSet!!.setVorder(
                activity.app!!.colorSetDao!!.maxVorder() )
    insertedId.element =
        activity.app!!.colorSetDao!!.insertSync(
            colorSet!!).toInt()
    colorSet!!.setId(insertedId.element )
}
