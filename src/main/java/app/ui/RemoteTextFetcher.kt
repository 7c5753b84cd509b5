/*
 * Runs blocking HTTP requests through the app's shared OkHttpClient, with FirebasePerfOkHttpClient
 * wrapping each call. fetchText does a GET and returns the body text. fetchLastModified sends a
 * HEAD to a fixed URL and returns its Last-Modified time in epoch milliseconds.
 */
package app.ui

import okhttp3.OkHttpClient as i0_2
import http.HttpCallFactory as m0_2
import okhttp3.Request.Builder as n0_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException

class RemoteTextFetcher {
        val httpClient: i0_2
        init {
            // The client is read at construction, so AppState.app and its httpClient must already
            // be set or this throws NullPointerException.
            httpClient = AppState.app!!.httpClient!!
        }
        @Throws(IOException::class)
        fun fetchText(url: String): String {
            val builder = n0_2()
            builder.url(url)
            val request = builder.build()
            val t = httpClient
            // A response with no body yields an empty string.
            val result = FirebasePerfOkHttpClient.execute(m0_2.newCall(t, request, false)).body?.string() ?: ""
            return result
        }
        @Throws(IOException::class)
        fun fetchLastModified(): Long {
            val builder = n0_2()
            builder.url("https://www.app-vendor.example/calcbas/csshelplist.txt")
            builder.method("HEAD", null)
            val request = builder.build()
            val t = httpClient
            val response = FirebasePerfOkHttpClient.execute(m0_2.newCall(t, request, false))
            val lastModified = response.headers["Last-Modified"]
            val date = if (lastModified != null) response.headers.getDate("Last-Modified") else null
            // Returns 0 when the header is missing or cannot be parsed as a date.
            val result = date?.time ?: 0L
            return result
        }
    }
