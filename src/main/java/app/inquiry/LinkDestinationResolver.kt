package app.inquiry

import android.net.Uri
import android.text.TextUtils
import app.ui.UrlResolver
import com.bumptech.glide.d_2

class LinkDestinationResolver : d_2() {
    private val processor = UrlResolver()

    override fun o1(destination: String): String {
        // destinationがURIかURLか.
        var uriStr = destination

        val u = Uri.parse(uriStr)

        val schemeNull = TextUtils.isEmpty(u.scheme)

        if (schemeNull) {
            uriStr = processor.o1(uriStr)
        }
        return uriStr
    }
}
