/*
 * Deletes the referenced ColorSet row by id through the app-wide DAO, then logs its id and name
 * when debug logging is on.
 */
package app.gallery

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

suspend fun deleteColorSetCoroutine(color: Ref.ObjectRef<ColorSet>) {
    AppState.app!!.colorSetDao!!.deleteById(color.element.id!!)
    if (DebugLog.isEnabled()) app.ui.DebugLog.log("DownloadJSONAsyncTask: 既存データ削除 CS [${color.element.id}][${color.element.pref_color_name}]")
}
