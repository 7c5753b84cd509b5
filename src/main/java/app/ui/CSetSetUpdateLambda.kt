package app.ui

import jp.co.quadedex.calcbas.models.CSetSet

import kotlin.jvm.internal.Ref

/** Writes the referenced set back to the database. */
class CSetSetUpdateLambda(private val elementRef: Ref.ObjectRef<CSetSet?>) {
    /**
     * Runs on the calling thread and throws if the referenced set is null.
     */
    fun run() {
        AppState.app!!.csetSetDao!!.updateSync(elementRef.element!!)
    }
}
