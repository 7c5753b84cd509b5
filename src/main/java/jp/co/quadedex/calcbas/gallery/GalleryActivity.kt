/*
 * Hosts a tabbed ViewPager2 gallery and publishes itself as AppContainer.galleryActivity. It
 * shares prefInfo and the JSON mapper with AppContainer.activity when that exists. onCreate reads
 * purchase and download history JSON and parses it on a worker thread. It also decides from
 * preferences whether native ads are requested; ads that arrive go through
 * GalleryActivityCallbacks, and onAdsReady rebuilds gallery pages 2 and 3. Back and home
 * navigation first ask canExitWithoutAds, which may step page 2 back one view mode instead of
 * finishing the activity.
 */
package jp.co.quadedex.calcbas.gallery

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.DebugLogger
import androidx.viewpager2.widget.ViewPager2
import app.config.PagerAdapter
import app.config.PagerTabSelectListener
import app.gallery.FacebookAdsListener
import app.gallery.GalleryActivityCallbacks
import app.gallery.GalleryFragment
import logging.LogBuilder as LogUtil
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import app.ui.AdInitListener
import app.ui.AdLoadFailureHandler
import app.ui.AppContainer
import app.ui.CalcUtils
import app.ui.DebugLog
import com.android.billingclient.api.PurchasesUpdatedListener as BillingListener
import com.android.billingclient.api.BillingResult
import com.bumptech.glide.Glide
import com.facebook.ads.NativeAdsManager
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.ironsource.mediationsdk.IronSource
import jp.co.quadedex.calcbas.R
import com.inmobi.ads.InMobiNative
import jp.co.quadedex.calcbas.models.PrefInfo
import jp.co.quadedex.calcbas.models.Purchase
import kotlin.concurrent.thread

class GalleryActivity : AppCompatActivity() , BillingListener {

    val logTag = "GalleryActivity"
    /**
     * Either borrowed from the main activity or created in onCreate with case-insensitive property
     * matching.
     */
    var jsonMapper: ObjectMapper? = null
    var pagerAdapter: PagerAdapter? = null
    /**
     * Set to true when pref_item_01 is on or a video finished within the last 30 minutes; in both
     * cases no native ad request is made and the ad limits become -1.
     */
    var adsEnabled = false
    var facebookAdsManager : NativeAdsManager? = null
    var adListener : FacebookAdsListener? = null
    var prefInfo = PrefInfo()
    var purchaseHistoryJson = ""
    var purchaseList: List<Purchase>? = null
    var downloadItems: List<*> = arrayListOf<Any>()
    var downloadHistoryJson = ""
    var downloadedList: java.util.ArrayList<*> = arrayListOf<Any>()
    /**
     * Set by onAdsReady for ad numbers 1 and 2; the pref_item_01 path in onCreate sets both to
     * true directly.
     */
    var firstAdReady = true
    var secondAdReady = false
    var loadedAdCount = 0
    lateinit var admobLoader:AdLoader
    var retryCount = 0
    /**
     * Both are -1 when no ads are requested; otherwise the limit is 9, or 300 on API level 21 and
     * below.
     */
    var nativeAdIndex = -1
    var nativeAdLimit = 9
    val cachedViews = arrayListOf<InMobiNative>()
    /**
     * Every ad held here is destroyed and removed in onDestroy.
     */
    val admobNativeAds = arrayListOf<NativeAd>()

    override fun attachBaseContext(base: Context?) {
        val baseContext = DebugLog.localizedContext(base)

        if (baseContext != null) {
            super.attachBaseContext(baseContext)
            return
        }
        super.attachBaseContext(base)
    }

    /**
     * If AppContainer.activity is null, the update is dropped without being recorded.
     */
    override fun onPurchasesUpdated(p0: BillingResult, purchases: MutableList<com.android.billingclient.api.Purchase>?) {
        // Purchases are acknowledged and recorded where the billing client lives.
        AppContainer.activity?.onPurchasesUpdated(p0, purchases)
    }

    // Returns true when the gallery page stepped back one view mode instead of closing
    fun canExitWithoutAds(): Boolean {
        // Only runs when the main activity exists and its rewardedLoaded is false. For page 2's
        // viewMode: 0, 2 and 3 give -1 (false); 1 becomes 0 and 9 becomes 1, each rebuilding
        // controls and returning true; any other mode returns true unchanged.
        var exited = false

        if (AppContainer.activity != null && !AppContainer.activity?.rewardedLoaded!!) {

            val fragment = pagerAdapter?.getItemInstanced(2)

            if (fragment != null) {
                val result = (fragment as GalleryFragment).let {
                    when (it.viewMode) {
                        0 -> -1
                        1 -> {
                            it.viewMode = 0
                            it.initControls(it.getGalleryActivity())
                            it.viewMode
                        }
                        9 -> {
                            it.viewMode = 1
                            it.initControls(it.getGalleryActivity())
                            it.viewMode
                        }
                        2, 3 -> -1
                        else -> {
                            it.viewMode
                        }
                    }
                }

                if (result != -1) {
                    exited = true
                }
            }

        }
        return exited
    }

    fun onAdsReady(number: Int) {
        if (DebugLog.isDebug()) {
            LogUtil.appendLog(StringBuilder(), logTag, ": ReadyAds [", number, "]")
        }

        // Any other number does not set a flag, but it still triggers the page rebuilds below.
        if(number == 1) firstAdReady = true
        if(number == 2) secondAdReady = true

        // Rebuilds are skipped when there is no main activity or its rewardedLoaded is true.
        if (AppContainer.activity != null && !AppContainer.activity?.rewardedLoaded!!) {

            // Pages 2 and 3 are cast to GalleryFragment. Page 2 is given the ad number, and page 3
            // is rebuilt without it; a page not yet attached builds itself when its data arrives.
            pagerAdapter?.getItemInstanced(2)?.takeIf { it.isAdded }?.let {
                (it as GalleryFragment).buildRecycleViewHome(number)
            }
            pagerAdapter?.getItemInstanced(3)?.takeIf { it.isAdded }?.let {
                (it as GalleryFragment).buildRecycleViewItem()
            }

        }
    }

    fun savePrefString(configKey: String, strValue: String) {
        if (DebugLog.isDebug()) {
            val builder = StringBuilder()
            LogUtil.appendAll(builder, logTag, ": UpdatePrefStr ", configKey, " / ")
            LogUtil.logAppend(builder, strValue)
        }
        val realPref = AppContainer.app!!.getPrefs()
        val editor = realPref.edit()
        editor.putString(configKey, strValue)
        // commit writes synchronously on the calling thread, so the value is stored before this
        // method returns.
        editor.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Published before any other setup, so code that reads AppContainer.galleryActivity can
        // reach this instance from here on.
        AppContainer.galleryActivity = this

        if (DebugLog.isDebug()) {
            DebugLogger.e(logTag, ": onCreate")
        }

        // The memory cache is cleared on the calling thread and the disk cache on a new thread,
        // because Glide requires clearDiskCache to run off the main thread.
        Glide.get(this).apply {
            clearMemory()
            thread { clearDiskCache() }
        }

        AppContainer.activity?.let {
            prefInfo = it.prefInfo
            jsonMapper = AppContainer.activity!!.jsonMapper
            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": onCreate parent mapper available")
            }
        } ?: let{
            jsonMapper = jacksonObjectMapper()
            jsonMapper!!.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": onCreate parent mapper null")
            }
        }

        if (DebugLog.isDebug()) {
            DebugLogger.e(logTag, ": ReadPreferences in")
        }

// プリファレンス値の読み出しと復元
        val realPref = (AppContainer.app!!.getPrefs())
        // The empty-string default marks missing history, and the parser below skips it.
        purchaseHistoryJson = (realPref.getString("json_hist_purchase", ""))!!
        downloadHistoryJson = (realPref.getString("json_hist_dl", ""))!!

        // purchaseList and downloadItems are assigned from this worker thread without
        // synchronization, so main-thread code may still see their initial values until parsing
        // ends. Download history is read as a list of Purchase too.
        thread(block = {
            if (purchaseHistoryJson.isNotEmpty()) {
                purchaseList = jsonMapper!!.readValue<List<Purchase>>(purchaseHistoryJson)
            }
            if (downloadHistoryJson.isNotEmpty()) {
                downloadItems = jsonMapper!!.readValue<List<Purchase>>(downloadHistoryJson)
            }
        })

        // その他のデータを読み取り
        prefInfo.pref_item_01 = DebugLog.parseBoolean(realPref.getString("pref_item_01", "False")!!, false)
        // Bit 1 of the support code forces pref_item_01 on and bit 2 forces it off; bit 2 is
        // checked last, so a code of 3 ends as false.
        if (prefInfo.pref_support_code and 1 != 0) {
            prefInfo.pref_item_01 = true
            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": ReadPreferences サポートコード SUPPORT_ITEM_01")
            }
        }
        if (prefInfo.pref_support_code and 2 != 0) {
            prefInfo.pref_item_01 = false
            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": ReadPreferences サポートコード SUPPORT_ITEM_02")
            }
        }

// ユーザー固有IDを読み取り
        prefInfo.pref_uguid = realPref.getString("pref_uguid", "-1")!!

        if (DebugLog.isDebug()) {
            DebugLogger.e(logTag, ": ReadPreferences out")
        }

        val actionBar = supportActionBar
        // アクションバーに戻るボタンを表示
        actionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.gallerylayout_tab)


        // AdMobの読み込みセットアップ

        if (prefInfo.pref_item_01) {
            if (DebugLog.isDebug()) {
                LogUtil.logWithFlag(logTag, ": onCreate pref_item_01:[", prefInfo.pref_item_01, "] 広告なし")
            }
            adsEnabled = true
            nativeAdLimit = -1
            nativeAdIndex = nativeAdLimit
            firstAdReady = true
            secondAdReady = firstAdReady
        } else {
            if (DebugLog.isDebug()) {
                LogUtil.logWithFlag(logTag, ": onCreate pref_item_01:[", prefInfo.pref_item_01, "] 広告あり")
            }

            // pref_video_done is a millisecond timestamp. A video 10 minutes ago gives 600000,
            // which is under 1800000, so adsEnabled is set. A gap of zero or less, or of 30
            // minutes or more, clears the value and stores "0".
            if (prefInfo.pref_video_done != 0L) {
                val videoSeenTime = System.currentTimeMillis() - prefInfo.pref_video_done
                if (videoSeenTime > 0 && videoSeenTime < 30 * 60 * 1000) {
                    adsEnabled = true
                } else {
                    prefInfo.pref_video_done = 0L
                    savePrefString("pref_video_done", "0")
                }
            }
            if (adsEnabled) {
                nativeAdLimit = -1
                nativeAdIndex = nativeAdLimit
            } else {
                nativeAdIndex = -1
                nativeAdLimit = 9
                val apiVersion = Build.VERSION.SDK_INT
                if (apiVersion <= 21) {
                    // Sets 300 instead of 9 on these older API levels.
                    nativeAdLimit = 3 * 100
                }

                if (DebugLog.isDebug()) {
                    DebugLogger.e(logTag, ": PrepareNativeAds in")
                }

                // The loader sends loaded native ads to GalleryActivityCallbacks and failures to
                // AdLoadFailureHandler with code 1.
                MobileAds.initialize(this, AdInitListener(1))
                AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000").forNativeAd(GalleryActivityCallbacks(this)).withAdListener(AdLoadFailureHandler(this, 1)).build().also { admobLoader = it }

                // Request an ad -- Supply an ad request.
                val builder = AdRequest.Builder()


                val prefManager = AppContainer.app!!.getPrefs()
                val ad_personalized = prefManager.getInt("ad_personalized", -1)
                // Only the value 1 adds the "npa" extra, which asks the ads SDK for
                // non-personalized ads; the default -1 and other values leave the request
                // unchanged.
                if (ad_personalized == 1) {
                    val EMPTY_EXTRAS = Bundle()
                    EMPTY_EXTRAS.putString("npa", "1")
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, EMPTY_EXTRAS)
                }



                val request = builder.build()
                // Both branches request two native ads in one call.
                if (apiVersion >= 24) admobLoader.loadAds(request,2) else admobLoader.loadAds(request,2)

                if (DebugLog.isDebug()) {
                    DebugLogger.e(logTag, ": PrepareNativeAds out")
                }
            }
        }

        // スライディングタブ
        val tabLayout = findViewById<TabLayout>(R.id.sliding_tabs)
        val vpPager = findViewById<ViewPager2>(R.id.pager)
        // The adapter is kept so that canExitWithoutAds and onAdsReady can reach page instances
        // through getItemInstanced.
        vpPager.adapter = PagerAdapter(this,supportFragmentManager).also { pagerAdapter = it }
        TabMediator(tabLayout, vpPager, GalleryActivityCallbacks(this)).attach()
        tabLayout.addOnTabSelectedListener(PagerTabSelectListener(this, vpPager, 1))
        // Opens on page 2, the GalleryFragment whose viewMode drives back navigation.
        vpPager.setCurrentItem(2,false)
    }

    override fun onStop() {
        if (DebugLog.isDebug()) {
            LogUtil.logConcat(StringBuilder(), logTag, ": onStop")
        }
        super.onStop()
    }

    override fun onPause() {
        if (DebugLog.isDebug()) {
            LogUtil.logConcat(StringBuilder(), logTag, ": onPause")
        }
        super.onPause()
        // IronSource is paused and resumed in step with this activity's lifecycle.
        IronSource.onPause(this);
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this);
    }

    override fun onDestroy() {
        if (DebugLog.isDebug()) {
            LogUtil.logConcat(StringBuilder(), logTag, ": onDestroy")
        }

        // Removes from the end and destroys each ad, so the list is empty before super.onDestroy.
        while(admobNativeAds.size > 0){
            admobNativeAds.removeAt(admobNativeAds.size-1).destroy()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> // ナビゲーションバーの[戻る]キーが押された時の処理
                if (!canExitWithoutAds()) {
                    setResult(RESULT_OK)
                    finish()
                    return true
                } else {
                    return false
                }
            else -> {
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                if (!canExitWithoutAds()) {
                    setResult(RESULT_OK)
                    finish()
                    return true
                } else {
                    return false
                }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
