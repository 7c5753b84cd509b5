/*
 * Hands the referenced text, converted with toString, to checkSupportKey on the referenced
 * ConfigActivity when run.
 */
package app.config

import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref

internal class ConfigTextImportTask(
    private val activityRef: Ref.ObjectRef<ConfigActivity>,
    private val textRef: Ref.ObjectRef<Any>,
) {
    suspend fun run() {
        val activity = activityRef.element
        activity.checkSupportKey(textRef.element.toString())
    }
}
