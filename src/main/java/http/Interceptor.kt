package http

import app.net.interceptor.InterceptorChain
import okhttp3.Response

/** An okhttp3 interceptor written against the app's chain wrapper. */
interface Interceptor : okhttp3.Interceptor {
    fun intercept(chain: InterceptorChain): Response
    override fun intercept(chain: okhttp3.Interceptor.Chain): Response = intercept(InterceptorChain(chain))
}
