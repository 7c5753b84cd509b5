/*
 * Opens a URL string as an `InputStream` through `FirebasePerfUrlConnection`; a malformed string
 * throws `MalformedURLException`, which is an `IOException`.
 */
package net

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ironsource.sdk.utils.loaders.a_2
import java.io.IOException
import java.io.InputStream
import java.net.URL

object UrlStreamLoader : a_2 {
    @Throws(IOException::class)
    override fun a(url: String): InputStream {
        return FirebasePerfUrlConnection.openStream(URL(url))
    }
}
