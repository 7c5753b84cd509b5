/*
 * Starts the manual PDF download on the configuration activity, using the file name, URI and
 * button held by the caller.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import android.view.View
import android.net.Uri
import android.widget.Button
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref

class LoadConfigFileAction(private val activity: ConfigActivity, private val nameRef: Ref.ObjectRef<String>, private val uri: Uri, private val buttonRef: Ref.ObjectRef<View?>, c: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null view passes through as null, but any view that is not a Button throws
        // ClassCastException.
        activity.manualPdfDownloadTask(nameRef.element, uri, buttonRef.element as Button?)
    }
}
