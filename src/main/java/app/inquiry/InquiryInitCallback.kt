/*
 * Handles the first fetch of one Inquiry. On success it closes the activity's calcDialog, stores
 * the body on the fragment at pager index 0, saves it and resets the input. On network failure it
 * closes the dialog and shows the throwable's text on that fragment. Any exception in either path,
 * for example "[0023]" for a null body, has its message posted to the UI thread of
 * AppState.activity as DeferredActionRunnable, with code 10 from onFailure and 11 from onResponse.
 */
package app.inquiry

import app.ui.AppState
import app.ui.DebugLog
import app.ui.DeferredActionRunnable
import jp.co.quadedex.calcbas.models.Inquiry
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InquiryInitCallback : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {

        if (DebugLog.isEnabled()) {
            DebugLog.log("ApiDataCallbackInqCont: GetInquiry 通報初回取得 onFailure [" + t + "]")
        }

        try {
            (AppState.inquiryActivity
                    ?: throw Exception("[0021]")).let { activity ->

                activity.calcDialog!!.dismissDialog()
                (activity.pagerAdapter?.getItemInstanced(0) as InquiryFragment).let { fragment ->
                    fragment.showError(t.toString())
                }
            }
        } catch (e: Exception) {
            // The message goes into a Ref.ObjectRef holder for the runnable. A null exception
            // message becomes the text "null" through toString.
            val message = Ref.ObjectRef<String>()
            message.element = e.message.toString().trim()
            AppState.activity!!.runOnUiThread(DeferredActionRunnable(10, message))
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (DebugLog.isEnabled()) {
            DebugLog.log("ApiDataCallbackInqCont: GetInquiry 通報初回取得 onResponse")
        }

        try {
            (AppState.inquiryActivity
                    ?: throw Exception("[0021]")).let { activity ->

                activity.calcDialog!!.dismissDialog()
                (activity.pagerAdapter?.getItemInstanced(0) as InquiryFragment).let { fragment ->

                    fragment.inquiry = (response.body() as Inquiry?) ?: throw Exception("[0023]")

                    if (DebugLog.isEnabled()) {
                        val inquiry = fragment.inquiry; DebugLog.log("ApiDataCallbackInqCont: GetInquiry 通報初回取得 onResponse [" + inquiry?.qguid + "]")
                    }

                    // saveInquiry runs only after fragment.inquiry has been set, and resetInput
                    // runs after it. A null body throws before either call runs.
                    fragment.saveInquiry()

                    fragment.resetInput()
                }
            }
        } catch (e: Exception) {
            val message = Ref.ObjectRef<String>()
            message.element = e.message.toString().trim()
            AppState.activity!!.runOnUiThread(DeferredActionRunnable(11, message))
        }
    }
}
