/*
 * Abstract request base. It builds requests with h_2.Builder, and attaches a handler that logs the
 * response time and passes each response to a.b or a.a. Ads that have a cache directory path are
 * handed to a_2.e and a.
 */
package net.nend.android.p

import android.content.Context
import android.text.TextUtils
import net.nend.android.q.k_2

/**
 * A null context throws NullPointerException at construction, even though the parameter is
 * nullable.
 */
abstract class g_2(context: Context?) : net.nend.android.j.a_2(context!!) {

    fun a(ad: net.nend.android.i.d_2) {
        // Ads whose cacheDirectoryPath is null or empty are skipped entirely.
        if (!TextUtils.isEmpty(ad.cacheDirectoryPath)) {
            a_2.e.a(ad)
            a.c(ad.cacheDirectoryPath)
        }
    }

    fun <V : net.nend.android.i.d_2> b(spotId: Int, apiKey: String?, mediationName: String?, userId: String?,
                                       downloadable: net.nend.android.w.g_2.d_2<V>): k_2<V> {
        // The context is read once, before the request is made, and the handler below captures it.
        // If b yields null, the call throws before any request is made.
        val context = b.get() ?: throw IllegalStateException("Context is null")
        return a(spotId, apiKey, mediationName, userId, downloadable)
            .b(net.nend.android.q.g_2 { response: net.nend.android.i.d_2? ->
                net.nend.android.w.a_2.a("ApiResponseTimeEvent", System.currentTimeMillis() - d)
                // A null response throws IllegalStateException inside the handler.
                response?.let {
                    // An empty or null y selects a.b, and any other value selects a.a.
                    if (TextUtils.isEmpty(it.y)) {
                        a.b(it, context)
                    } else {
                        a.a(it, context)
                    }
                } ?: throw IllegalStateException("Response data is null")
            })
    }

    public override fun a(spotId: Int, apiKey: String?, mediationName: String?): net.nend.android.j.e_2.b_2<*> {
        // Only spotId, apiKey and mediationName go into the builder.
        return h_2.Builder().spotId(spotId).a(apiKey).mediationName(mediationName)
    }
}
