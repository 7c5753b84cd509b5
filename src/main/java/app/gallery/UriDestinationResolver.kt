package app.gallery

import android.net.Uri
import android.text.TextUtils
import app.ui.UrlResolver

class UriDestinationResolver : com.bumptech.glide.d_2() {
    val processor: UrlResolver = UrlResolver()

    override fun o1(str: String): String {
        // Only strings without a scheme go through the resolver; absolute URIs are returned
        // unchanged.
        return if (TextUtils.isEmpty(Uri.parse(str).scheme)) {
            processor.o1(str)
        } else {
            str
        }
    }
}
