package app.net.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** okhttp3's interceptor chain under the app's name: copy(...) goes on with the given request. */
class InterceptorChain(private val chain: Interceptor.Chain) {
    val request: Request get() = chain.request()
    val index = 0
    val calls = 0
    val connection get() = chain.connection()
    fun copy(request: Request, index: Int, calls: Int, connection: Any?): Response = chain.proceed(request)
}
