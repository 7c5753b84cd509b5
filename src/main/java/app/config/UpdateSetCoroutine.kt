/*
 * Updates whatever CSetSet the shared ObjectRef holds when this runs, not when it was constructed.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

class UpdateSetCoroutine(private val elementRef: Ref.ObjectRef<CSetSet>) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        AppState.app!!.cSetSetDao!!.update(elementRef.element)
    }
}
