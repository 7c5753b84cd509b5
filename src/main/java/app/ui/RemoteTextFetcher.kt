package app.ui

import cd.i0_2
import cd.m0_2
import cd.n0_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.net.interceptor.f_2
import java.io.IOException

class RemoteTextFetcher {
        val httpClient: i0_2
        init {
            // AppState.app and its httpClient must be set before construction, or this throws
            // NullPointerException.
            httpClient = AppState.app!!.httpClient!!
        }
        @Throws(IOException::class)
        fun fetchText(url: String): String {
            val builder = n0_2()
            builder.f(url)
            val request = builder.a()
            val t = httpClient
            // A response without a body yields an empty string; transport failures surface as
            // IOException.
            val result = FirebasePerfOkHttpClient.execute(m0_2.c(t, request, false)).g?.string() ?: ""
            return result
        }
        @Throws(IOException::class)
        fun fetchLastModified(): Long {
            val builder = n0_2()
            builder.f("https://www.app-vendor.example/calcbas/csshelplist.txt")
            // A HEAD request fetches only headers, which is all that Last-Modified needs.
            builder.b("HEAD", null)
            val request = builder.a()
            val t = httpClient
            val response = FirebasePerfOkHttpClient.execute(m0_2.c(t, request, false))
            val lastModified = response.f.c("Last-Modified")
            val date = if (lastModified != null) f_2.a(lastModified) else null
            // Returns 0 when the header is missing or when f_2.a gives no date.
            val result = date?.time ?: 0L
            return result
        }
    }
