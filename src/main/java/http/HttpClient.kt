/*
 * Puts okhttp3 under the app's names: type aliases, a call factory, and two builders that collect
 * settings and hand them to okhttp3's own builders.
 */
package http

import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

typealias HttpClient = okhttp3.OkHttpClient
typealias ConnectionSpecs = okhttp3.ConnectionSpec
typealias HttpRequest = okhttp3.Request
typealias HttpResponse = okhttp3.Response
typealias HttpCache = okhttp3.Cache

object HttpCallFactory {
    fun newCall(client: OkHttpClient, request: Request, forWebSocket: Boolean) = client.newCall(request)
}

/** okhttp3's Request.Builder, started empty or from a request, with its header setter as headers. */
class RequestBuilder(request: Request? = null) {
    /**
     * Starting from a request copies its URL, method, headers and body; changes affect only the
     * new request.
     */
    private val b = request?.newBuilder() ?: Request.Builder()
    val headers = Headers()
    /**
     * header replaces any earlier values of that name.
     */
    inner class Headers { fun set(name: String, value: String) { b.header(name, value) } }
    fun url(url: String) = apply { b.url(url) }
    fun build(): Request = b.build()
}

/** okhttp3's OkHttpClient.Builder with its settings as fields; timeouts are 10 of the unit given. */
class HttpClientBuilder {
    var cache: okhttp3.Cache? = null
    var proxy: Proxy? = null
    val interceptors = mutableListOf<okhttp3.Interceptor>()
    /**
     * Timeouts are (amount, unit) pairs and the setters change only the unit, so
     * setReadTimeout(TimeUnit.MILLISECONDS) gives 10 ms.
     */
    private var connect = 10L to TimeUnit.SECONDS
    private var read = 10L to TimeUnit.SECONDS
    private var write = 10L to TimeUnit.SECONDS
    /**
     * The call timeout amount stays 0, which okhttp3 treats as no overall limit.
     */
    private var call = 0L to TimeUnit.SECONDS
    fun setConnectTimeout(unit: TimeUnit) { connect = 10L to unit }
    fun setReadTimeout(unit: TimeUnit) { read = 10L to unit }
    fun setWriteTimeout(unit: TimeUnit) { write = 10L to unit }
    fun setCallTimeout(unit: TimeUnit) { call = 0L to unit }
    /**
     * Interceptors are added, and so run, in list order.
     */
    fun build(): OkHttpClient = OkHttpClient.Builder().cache(cache).proxy(proxy)
        .connectTimeout(connect.first, connect.second).readTimeout(read.first, read.second)
        .writeTimeout(write.first, write.second).callTimeout(call.first, call.second)
        .apply { interceptors.forEach { addInterceptor(it) } }.build()
}
