/*
 * Deletes the referenced button set from the app-wide DAO by its id, so the reference must hold a
 * set with an id.
 */
package app.config

import jp.co.quadedex.calcbas.models.ButtonSet
import app.ui.AppState
import kotlin.jvm.internal.Ref

suspend fun deleteButtonSet(buttonSetRef: Ref.ObjectRef<ButtonSet>) {
    val context = AppState.app!!
    val dao = context.buttonSetDao!!
    val id = buttonSetRef.element!!.id!!
    dao.deleteById(id)
}
