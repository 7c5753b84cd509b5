/*
 * Runs as a coroutine block that saves two neighbouring list entries, first the one at index+1 and
 * then the one at index, through the set DAO. It reads both refs only when it runs, and index+1
 * must be inside the list.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class MoveSetLambda(private val setListRef: Ref.ObjectRef<List<CSetSet>>, private val indexRef: Ref.ObjectRef<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppState.apply {
            app!!.cSetSetDao!!.update(
                setListRef.element[indexRef.element + 1]
            )
            app!!.cSetSetDao!!.update(
                setListRef.element[indexRef.element]
            )
        }
    }
}
