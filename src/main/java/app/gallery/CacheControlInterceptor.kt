/*
 * Rewrites the Cache-Control header of each outgoing request based on whether the fragment's
 * context is online, then passes the rewritten request down the chain.
 */
package app.gallery

import okhttp3.Interceptor.Chain as InterceptorChain
import app.ui.DebugLog
import http.HttpRequest
import http.HttpResponse
import http.Interceptor
import http.RequestBuilder

class CacheControlInterceptor(private val fragment: GalleryFragment) : Interceptor {

    override fun intercept(chain: InterceptorChain): HttpResponse {

        // Online: short-lived cache; offline: serve stale cached responses
        val request: HttpRequest
        // requireContext throws if the fragment is not attached, so this interceptor must only run
        // while the fragment is attached.
        if (DebugLog.isOnline(fragment.requireContext())) {

            val builder = RequestBuilder(chain.request())
            // max-age=20 lets a cached response be reused for 20 seconds.
            builder.headers.set("Cache-Control", "public, max-age=20")
            request = builder.build()

        } else {
            val builder = RequestBuilder(chain.request())
            // only-if-cached forbids using the network, and max-stale accepts cached copies up to
            // 604800 seconds past expiry.
            builder.headers.set("Cache-Control", "public, only-if-cached, max-stale=604800")
            request = builder.build()
        }
        return chain.proceed(request)
    }
}
