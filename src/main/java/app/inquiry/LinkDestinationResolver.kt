/*
 * Adjusts Markwon image destinations: one whose parsed Uri has no scheme, such as a relative path,
 * is passed through UrlResolver, while one with a scheme is returned unchanged.
 */
package app.inquiry

import android.net.Uri
import android.text.TextUtils
import app.ui.UrlResolver
import io.noties.markwon.image.destination.ImageDestinationProcessor

class LinkDestinationResolver : ImageDestinationProcessor() {
    private val processor = UrlResolver()

    override fun process(destination: String): String {
        // destinationがURIかURLか.
        var uriStr = destination

        val u = Uri.parse(uriStr)

        // A null or empty scheme both count as missing, so "img/a.png" is resolved while a value
        // starting with a scheme such as http: is kept as is.
        val schemeNull = TextUtils.isEmpty(u.scheme)

        if (schemeNull) {
            uriStr = processor.process(uriStr)
        }
        return uriStr
    }
}
