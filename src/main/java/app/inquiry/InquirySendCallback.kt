/*
 * Handles the reply to sending an inquiry. A non-empty String body is taken as the new qguid; it
 * is stored on the fragment at pager index 0 and passed to activity.fetchInquiry. A network
 * failure closes calcDialog and shows the throwable on that fragment. An exception in either path,
 * such as "[0013]" for a null body or "[0014]" for an empty one, is posted to the UI thread of
 * AppState.activity as DeferredActionRunnable, with code 13 from onFailure and 12 from onResponse.
 */
package app.inquiry

import app.ui.AppState
import app.ui.DebugLog
import app.ui.DeferredActionRunnable
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InquirySendCallback : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {

        if (DebugLog.isEnabled()) {
            DebugLog.log("ApiDataCallbackInquiry: SendInquiry 通報送信 onFailure [" + t + "]")
        }

        try {
            (AppState.inquiryActivity
                    ?: throw Exception("[0011]")).let { activity ->

                activity.calcDialog!!.dismissDialog()
                (activity.pagerAdapter?.getItemInstanced(0) as InquiryFragment).let { fragment ->
                    fragment.showError(t.toString())
                }
            }
        } catch (e: Exception) {
            val message = Ref.ObjectRef<String>()
            message.element = e.message.toString().trim()
            AppState.activity!!.runOnUiThread(DeferredActionRunnable(13, message))
        }
    }

    /**
     * Unlike onFailure, this path does not dismiss calcDialog.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        try {
            (AppState.inquiryActivity
                    ?: throw Exception("[0011]")).let { activity ->

                (activity.pagerAdapter?.getItemInstanced(0) as InquiryFragment).let { fragment ->

                    ((response.body() as String?) ?: throw Exception("[0013]")).let { body ->

                        if (body.isEmpty()) throw Exception("[0014]")

                        // qguid
                        body.toString().let { qguid ->

                            if (DebugLog.isEnabled()) {
                                DebugLog.log("ApiDataCallbackInquiry: SendInquiry 通報送信 onResponse [" + qguid + "]")
                            }
                            // The qguid is set on the fragment before fetchInquiry is called with
                            // the same value.
                            fragment.qguid = qguid

                            activity.fetchInquiry(qguid)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            val message = Ref.ObjectRef<String>()
            message.element = e.message.toString().trim()
            AppState.activity!!.runOnUiThread(DeferredActionRunnable(12, message))
        }
    }
}
