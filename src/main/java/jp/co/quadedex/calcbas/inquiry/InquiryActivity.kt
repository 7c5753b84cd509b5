package jp.co.quadedex.calcbas.inquiry

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.config.PagerAdapter
import app.dispatch.DispatchHandler
import app.inquiry.InquiryCont2Callback
import app.inquiry.InquiryInitCallback
import app.inquiry.InquiryPersistTask
import app.ui.AppState
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.IApiService
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.Inquiry
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Inquiry screen: tab 0 the form (InquiryFragment), tab 1 the past inquiries (InquiryFragment2). */
class InquiryActivity : AppCompatActivity() {
    val logTag = "InquiryActivity"
    var pagerAdapter: PagerAdapter? = null
    var inquiries = ArrayList<Inquiry>()
    var mapper: ObjectMapper? = jacksonObjectMapper()
    var apiService: IApiService? = null
    var calcDialog: WorkingDialog? = null
    var prefs = PrefInfo()
    var adMode = -1

    /** Stored list of sent inquiries ("json_hist_inquiry"). */
    val inquiryHistoryJson: String get() = getSharedPreferences("inq", MODE_PRIVATE).getString("json_hist_inquiry", "") ?: ""

    /** Shown while an inquiry is sent and fetched back. */
    class WorkingDialog(a: AppCompatActivity) {
        private val dialog = Dialog(a).apply {
            setContentView(TextView(a).apply { setText(R.string.generic_msg_working); setPadding(48, 48, 48, 48) })
            setCancelable(false)
            show()
        }
        fun dismissDialog() = dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppState.inquiryActivity = this
        AppState.activity?.prefInfo?.let { prefs = it }
        setContentView(R.layout.gallerylayout_tab)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        apiService = Retrofit.Builder()
            .baseUrl("https://api.example/inquiryapi/")
            .addConverterFactory(GsonConverterFactory.create())
            .client((application as CalcbasApp).httpClient)
            .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(this)) // answers on the main thread, as Retrofit gives them on Android
            .build().create(IApiService::class.java)
        val vpPager = requireViewById<ViewPager2>(R.id.pager)
        vpPager.adapter = PagerAdapter(this, supportFragmentManager).also { pagerAdapter = it }
        TabLayoutMediator(requireViewById<TabLayout>(R.id.sliding_tabs), vpPager, DispatchHandler(this, 0)).attach()
        // the stored inquiries, then their states from the server
        thread(block = InquiryPersistTask(this, 2))
    }

    /** Sends the form: its answer (the new qguid) goes to InquirySendCallback. */
    fun sendInquiry(data1: String, memo1: String, appinfo1: String, appinfo2: String, sysinfo1: String, sysinfo2: String) {
        calcDialog = WorkingDialog(this)
        (apiService!!.inquiry(data1, memo1, appinfo1, appinfo2, sysinfo1, sysinfo2) as Call<Any>).enqueue(app.inquiry.InquirySendCallback())
    }

    /** First fetch of a sent inquiry. */
    fun fetchInquiry(qguid: String) {
        (apiService!!.inqcont(qguid) as Call<Any>).enqueue(InquiryInitCallback())
    }

    /** Refetch of an inquiry whose state changed on the server. */
    fun fetchInquiryUpdate(inquiry: Inquiry) {
        (apiService!!.inqcont(inquiry.qguid) as Call<Any>).enqueue(InquiryCont2Callback(inquiry))
    }

    /** This screen loads no banner of its own: nothing to show or load next. */
    fun updateAdVisibility() {}

    fun loadNextAdBanner() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        if (AppState.inquiryActivity === this) AppState.inquiryActivity = null
        super.onDestroy()
    }
}
