/*
 * Leaves image destinations that carry a URI scheme unchanged and passes scheme-less ones, such as
 * relative paths, through UrlResolver for rewriting.
 */
package app.gallery

import android.net.Uri
import android.text.TextUtils
import app.ui.UrlResolver
import io.noties.markwon.image.destination.ImageDestinationProcessor

class UriDestinationResolver : ImageDestinationProcessor() {
    val processor: UrlResolver = UrlResolver()

    override fun process(str: String): String {
        return if (TextUtils.isEmpty(Uri.parse(str).scheme)) {
            processor.process(str)
        } else {
            str
        }
    }
}
