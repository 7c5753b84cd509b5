/*
 * Retrofit callback that stores a successful string reply on the MainActivity it was built with.
 * Retrofit calls onResponse or onFailure, and both branch on kind. The two branches differ only in
 * their log labels and in which activity field they write. Logging runs only when
 * DebugLog.isEnabled() returns true.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import logging.LogBuilder as LogParts
import logging.LogBuilder as LogText
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 0 writes the reply into lastGalDate; every other kind writes it into lastInfoDate. A failure
 * is only logged, so both fields keep their previous values.
 */
class ApiDataCallback(val kind: Int, val activity: MainActivity) : Callback<Any> {
    /**
     * t may be null; toString() on a null Throwable gives the text null, so the log line still
     * builds.
     */
    override fun onFailure(call: Call<Any>?, t: Throwable?) {
        when (kind) {
            0 -> {
                if (DebugLog.isEnabled()) LogText.logJoined(activity.logTag, ": ApiDataCallbackGalDate onFailure [", t.toString(), "]")
            }
            else -> {
                if (DebugLog.isEnabled()) LogText.logJoined(activity.logTag, ": ApiDataCallbackInfoDate onFailure [", t.toString(), "]")
            }
        }
    }

    override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
        when (kind) {
            0 -> {
                if (DebugLog.isEnabled()) androidx.emoji2.text.DebugLogger.e(activity.logTag, ": ApiDataCallbackGalDate onResponse")
                // A null response yields a null body, and a null or empty body leaves lastGalDate
                // as it was, so a blank reply never overwrites a stored date.
                val body = response?.body() as String?
                if (body != null) {
                    if (body.isNotEmpty()) {
                        val result = body.toString()
                        if (DebugLog.isEnabled()) LogParts.logJoined(activity.logTag, ": ApiDataCallbackGalDate ", result)
                        activity.lastGalDate = result
                    }
                }
            }
            else -> {
                if (DebugLog.isEnabled()) androidx.emoji2.text.DebugLogger.e(activity.logTag, ": ApiDataCallbackInfoDate onResponse")
                // As above, a null or empty body leaves lastInfoDate unchanged.
                val body = response?.body() as String?
                if (body != null) {
                    if (body.isNotEmpty()) {
                        val result = body.toString()
                        if (DebugLog.isEnabled()) LogParts.logJoined(activity.logTag, ": ApiDataCallbackInfoDate ", result)
                        activity.lastInfoDate = result
                    }
                }
            }
        }
    }
}
