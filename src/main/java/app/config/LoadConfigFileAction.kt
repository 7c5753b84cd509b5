package app.config

import android.net.Uri
import android.widget.Button
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref

class LoadConfigFileAction(private val activity: ConfigActivity, private val nameRef: Ref.ObjectRef<String?>, private val uri: Uri, private val buttonRef: Ref.ObjectRef<Button?>) {
    suspend operator fun invoke() {
        // Both refs are read at invoke time, so values assigned after construction are used.
        ConfigActivity.downloadManual(activity, nameRef.element, uri, buttonRef.element)
    }
}
