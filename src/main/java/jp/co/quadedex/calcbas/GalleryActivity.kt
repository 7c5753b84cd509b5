/*
 * Hosts a six-page tabbed gallery and decides, at creation, whether native ads are loaded for it.
 * onCreate reads preferences from the application, picks or builds a JSON mapper, and parses
 * purchase history on a worker thread. It then either suppresses ads (ad-free flag or a recent
 * rewarded video) or starts AdMob native loading. The nested listeners for FAN and InMobi, and
 * AdmobAdListener, report completion through notifyAdsReady, which forwards to the list fragments
 * cached by GalleryPagerAdapter. Back and Up presses first go through consumeBackPress, so a list
 * in a sub-mode returns to its parent mode before the activity finishes.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import billing.BillingResultInfo
import billing.PurchaseUpdateCallback
import com.bumptech.glide.Glide
import com.facebook.ads.AdError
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
import com.google.android.material.tabs.TabLayoutMediator
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import common.AdmobAdListener
import app.ui.AppState
import app.ui.DebugLog as AppUtils
import common.FirstPageFragment
import common.GalleryListFragment
import common.InMobiInitCallback
import common.LastPageFragment
import common.MaintenanceFragment
import common.PrefReader
import common.SecondPageFragment
import java.util.Locale
import jp.co.quadedex.calcbas.models.PrefInfo
import jp.co.quadedex.calcbas.models.Purchase
import kotlin.concurrent.thread
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself in AppState.galleryActivity from onCreate until onDestroy, so other components
 * can reach the live instance.
 */
class GalleryActivity : AppCompatActivity(), PurchaseUpdateCallback {
    val logTag = "GalleryActivity"

    /**
     * Either shared with the main activity or built here; either way it is set in onCreate before
     * the purchase-parsing thread uses it.
     */
    private var jsonMapper: ObjectMapper? = null

    /**
     * True when no ads should be shown, either because the ad-free item is owned or a rewarded
     * video was finished less than 30 minutes ago.
     */
    private var adsSuppressed = false
    /**
     * Raw JSON strings copied from preferences in onCreate; an empty string means no stored
     * history.
     */
    private var purchaseJson = ""
    private var downloadJson = ""

    var prefInfo = PrefInfo()

    // 保存データ
    internal var purchases: List<Purchase> = ArrayList<Purchase>()      ///< プレミアム購入保存
    internal var purchaseHistory: List<Purchase>? = null    ///< アプリ内購入履歴
    private var fanListener: FanAdsListener? = null

    // 広告関連
    var fanAdsManager:NativeAdsManager? = null
    var admobReady = true
    var fanReady = false
    /**
     * Set to -1 on every onCreate path before any ad is loaded.
     */
    var nativeAdCount = -1
    /**
     * Set to -1 when ads are off, 9 by default, and 300 on API 21 and below.
     */
    var adDisplayFrequency = 9
    //  inmobi
    var inMobiNatives: MutableList<InMobiNative> = mutableListOf()
    /**
     * Counts InMobi load results of both outcomes; the fifth one triggers a single notifyAdsReady
     * call.
     */
    var inMobiLoadCount = 0
    // admob
    lateinit var admobLoader: AdLoader
    var admobNativeAds: ArrayList<NativeAd> = arrayListOf()
    // 広告モード
    var adMode = 0

    override fun onPurchasesChanged(p0: BillingResultInfo, list: List<com.android.billingclient.api.Purchase>?) {
        TODO("Not yet implemented")
    }

    /**
     * Uses the locale-adjusted context when the helper returns one, otherwise falls back to the
     * context the system passed in.
     */
    override fun attachBaseContext(newBase: Context?) {
        val localeContext = AppUtils.createLocaleContext(newBase)
        if ( localeContext != null ) {
            super.attachBaseContext(localeContext)
            return
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Read preferences.
     */
    override fun onCreate( savedInstanceState : Bundle? ) {
        super.onCreate( savedInstanceState )
        // Registered before anything else so notifyAdsReady and other callers can find this
        // activity while the rest of setup runs.
        AppState.galleryActivity = this
        if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: onCreate") }

        var glide = Glide.get(this)
        glide.c()
        // Glide's disk cache can only be cleared off the main thread, hence the separate thread.
        thread {
            glide.clearDiskCache()
        }

        // Reuses the main activity's mapper when it exists; otherwise builds one that matches JSON
        // property names case-insensitively.
        if ( AppState.mainActivity == null ) {
            jsonMapper = jacksonObjectMapper()
            jsonMapper!!.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: onCreate parent mapper null") }
        } else {
            // Mapper for json object
            jsonMapper = AppState.mainActivity!!.jsonMapper
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: onCreate parent mapper available") }
        }

        if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: ReadPreferences in") }

        // Read all values, from the app itself, as no main activity may exist.
        val prefs = (application as CalcbasApp).preferences()
        purchaseJson = prefs.getString("json_hist_purchase","")!!        // Purchase
        downloadJson = prefs.getString("json_hist_dl","")!!              // Download

        // Parsing runs in the background, so purchases keeps its empty initial list until the
        // thread finishes, and readers may see either value.
        thread {
            // 購入履歴の読み込み
            if ( purchaseJson.isNotEmpty() ) {
                purchases = jsonMapper!!.readValue(purchaseJson)
            }
        }

        // 広告設定
        var store = prefs.getString("pref_item_01","False")!!
        prefInfo.pref_item_01 = AppUtils.strToBool(store, false)
        // Bit 1 of the support code forces the ad-free flag on and bit 2 forces it off; bit 2 is
        // checked second and wins, so code 3 yields false.
        if ( (prefInfo.pref_support_code and 1) != 0 ) {
            prefInfo.pref_item_01 = true
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: ReadPreferences サポートコード SUPPORT_ITEM_01") }
        }
        if ( (prefInfo.pref_support_code and 2) != 0 ) {
            prefInfo.pref_item_01 = false
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: ReadPreferences サポートコード SUPPORT_ITEM_02") }
        }

        // "-1" is what is stored when no user id has been saved.
        store = prefs.getString("pref_uguid", "-1")!!
        prefInfo.pref_uguid = store

        if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: ReadPreferences out") }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView( R.layout.gallerylayout_tab )

        // When the item is owned, ad state is marked ready up front so nothing waits for ad SDK
        // callbacks.
        if ( prefInfo.pref_item_01 ) {
            // 広告なしの場合
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: onCreate pref_item_01:[${prefInfo.pref_item_01}] 広告なし") }
            adsSuppressed = true
            // ロード済みとしておく
            nativeAdCount = -1
            adDisplayFrequency = -1
            admobReady = true
            fanReady = true
        } else {
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: onCreate pref_item_01:[${prefInfo.pref_item_01}] 広告あり") }
            // A nonzero timestamp records when a rewarded video was finished.
            if ( prefInfo.pref_video_done != 0L ) {
                // 経過時間を測る
                val elapsed = System.currentTimeMillis() - prefInfo.pref_video_done
                // The window is 30*60*1000 = 1,800,000 ms; a video finished 10 minutes ago gives
                // elapsed 600,000 and suppresses ads, while 40 minutes (2,400,000) or a negative
                // value from a clock change resets the stored time to 0.
                if ( elapsed > 0 && elapsed < (30 * 60 * 1000) ) {
                    adsSuppressed = true
                } else {
                    // 30分経過していました
                    prefInfo.pref_video_done = 0
                    savePreference("pref_video_done", "0")
                }
            }
            if ( adsSuppressed ) {
                nativeAdCount = -1
                adDisplayFrequency = -1
            } else {
                // 広告準備

                //-----------------------------------------
                // Admob Native Ad
                //-----------------------------------------
                nativeAdCount = -1
                adDisplayFrequency = 9

                var sdk = Build.VERSION.SDK_INT
                // On API 21 and below, a frequency of 300 makes ads much rarer in the list.
                if ( sdk <= 21 ) adDisplayFrequency = 300

                AppUtils.nextRandom()
                if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: PrepareNativeAds in") }
                // Admob: 初期化
                MobileAds.initialize(this) { }
                admobLoader = AdLoader.Builder(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                    .forNativeAd(com.google.firebase.crashlytics.a_2(this))
                    .withAdListener(AdmobAdListener(this))
                    .build()

                val adRequest = AdRequest.Builder()
                // A stored value of 1 adds the npa=1 extra to the AdMob request so it asks for
                // non-personalized ads; -1 (missing) or any other value leaves the request
                // unchanged.
                if ( PrefReader.getInt(application as CalcbasApp, "ad_personalized", -1) == 1 ) {
                    // 非パーソナライズ広告指定
                    val nonPersonalizedAd = Bundle()
                    nonPersonalizedAd.putString("npa", "1")
                    adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, nonPersonalizedAd)
                }

                // Requests five native ads on Android 7.0 (API 24) and up, and two on older
                // versions.
                if ( sdk >= Build.VERSION_CODES.N ) { // 7.0
                    admobLoader.loadAds(adRequest.build(), 5)
                } else {
                    admobLoader.loadAds(adRequest.build(), 2)
                }
                if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: PrepareNativeAds out") }
            }
        }

        // cue page
        val tabLayout = findViewById<TabLayout>(R.id.sliding_tabs)
        val viewPager = findViewById<ViewPager2>(R.id.pager)

        val fragmentManager = supportFragmentManager
        val pageAdapter =
            GalleryPagerAdapter(this, fragmentManager)
        // Stored before any back press or ad callback can arrive, because consumeBackPress and
        // notifyAdsReady reach the pages only through this field.
        pagerAdapter = pageAdapter
        viewPager.adapter = pageAdapter

        // tab  mediator
        val mediator = TabLayoutMediator(tabLayout, viewPager, com.google.firebase.remoteconfig.d_2(this))
        mediator.a()

        // tab
        val tabListener = object : TabLayout.d_2 {
            override fun b(tab: TabLayout.Tab?) {
                LOG_BREADCRUMB("$logTag: onTabSelected")
                tab?.let {
                    viewPager.d(tab.d, false)
                }
            }
            override fun a(tab: TabLayout.Tab?) {
            }
            override fun c(tab: TabLayout.Tab?) {
            }
        }
        tabLayout.run {
            if (!H.contains(tabListener) ) H.add(tabListener)
        }
        viewPager.d(2, false)
    }

    override fun onDestroy() {
        if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: onDestroy") }
        // ネイティブ広告を破棄する
        for (i in admobNativeAds.size downTo 1) {
            // Walks from the last index down so each removeAt leaves the remaining indices valid;
            // every loaded native ad is destroyed and the list ends empty.
            val ad = admobNativeAds[i - 1]
            admobNativeAds.removeAt(i - 1)
            ad.destroy()
        }
        // Cleared only if the registry still points here, so a newer instance that registered
        // itself is not wiped out.
        if ( AppState.galleryActivity === this ) AppState.galleryActivity = null
        super.onDestroy()
    }

    /**
     * 閉じる処理を行う
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For Back, the press is consumed (returns false and stays open) when a list page stepped
        // back a mode; otherwise the activity finishes with RESULT_OK.
        when(keyCode){
            KeyEvent.KEYCODE_BACK -> {
                if ( !consumeBackPress() ) {
                    setResult(RESULT_OK)
                    this.finish()
                    return true
                }
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The action-bar Up button follows the same rule as the Back key.
        if (id == android.R.id.home) {
            if ( !consumeBackPress() ) {
                setResult(RESULT_OK)
                this.finish()
                return true
            }
            return false
        } else return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: onPause") }
        super.onPause()
        // IronSource is told about each pause and resume so it can follow the activity lifecycle.
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
    }

    override fun onStop() {
        if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: onStop") }
        super.onStop()
    }

    /**
     * Consume back press request.
     */
    fun consumeBackPress(): Boolean {
        // Only acts when the main activity exists and is not in maintenance, because only then is
        // page 2 a GalleryListFragment and the cast below holds.
        if ( AppState.mainActivity != null ) {
            val page = AppState.mainActivity?.maintenance!!
            if ( !page ) {
                if ( pagerAdapter != null ) {
                    val tab = pagerAdapter?.getFragment(2)
                    if ( tab != null ) {
                        val search = tab as GalleryListFragment
                        // Mode 1 steps back to 0 and mode 9 steps back to 1, rebuilding the list
                        // each time, so the press is consumed; modes 0, 2 and 3 map to -1 and let
                        // the activity close. Any other mode is returned as is and also counts as
                        // consumed unless it is -1.
                        val iResult = when (search.mode) {
                            0 -> -1
                            1 -> {
                                search.mode = 0
                                search.setListItems(search.createListItems()) // prepare list again.
                                search.mode
                            }
                            9 -> {
                                search.mode = 1
                                search.setListItems(search.createListItems()) // prepare list again.
                                search.mode
                            }
                            2, 3 -> -1
                            else -> search.mode
                        }
                        if ( iResult != -1 ) return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 広告SDK準備完了
     */
    fun notifyAdsReady(adp: Int) {
        if ( AppUtils.isLogAble() ) {
            LOG_BREADCRUMB("$logTag: ReadyAds [$adp]")
        }
        // adp 1 marks AdMob ready and 2 marks FAN ready; other values (such as the InMobi
        // threshold) only trigger the page refresh below.
        if ( adp == 1 ) admobReady = true
        if ( adp == 2 ) fanReady = true

        // Page 2 gets onAdsReady with the provider code and page 3 refreshes its ads; both are
        // skipped under maintenance, when those pages are MaintenanceFragment.
        if ( AppState.mainActivity != null ) {
            if ( !AppState.mainActivity?.maintenance!! ) {
                if ( pagerAdapter != null ) {
                    val tab = pagerAdapter?.getFragment(2)
                    if (tab != null) (tab as GalleryListFragment).onAdsReady(adp)
                    val faq = pagerAdapter?.getFragment(3)
                    if (faq != null) (faq as GalleryListFragment).refreshAds()
                }
            }
        }
    }

    /**
     * 設定値保持
     */
    fun savePreference(configKey: String, strValue: String) {
        if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$logTag: UpdatePrefStr ${configKey} / ${strValue}") }
        // commit() writes synchronously before returning; its boolean result is ignored.
        val d = (application as CalcbasApp).preferences().edit()
        d.putString(configKey, strValue)
        d.commit()
    }

    /**
     * タブページ
     */
    class GalleryPagerAdapter(context: GalleryActivity, fm: FragmentManager) : FragmentStateAdapter(context) {
        /**
         * Fixed page layout: 0 first page, 1 second page, 2–4 gallery lists (or maintenance
         * pages), 5 last page.
         */
        val pageCount = 6
        var activity:GalleryActivity = context
        /**
         * Cache of created fragments indexed by position, so getFragment can return the instance
         * actually shown.
         */
        var fragments: Array<Fragment?> = arrayOfNulls( pageCount )

        override fun getItemCount(): Int {
            return pageCount
        }

        override fun createFragment(position: Int): Fragment {
            if ( AppUtils.isLogAble() ) {
                val builder = StringBuilder()
                builder.append( "CustomPagerAdapter: getItem: [position:")
                builder.append( position )
                builder.append( "][bMaintenance:")
                builder.append( AppState.mainActivity?.maintenance )
                builder.append( "]" )
                LOG_BREADCRUMB(builder.toString())
            }
            // Each branch stores what it creates in fragments, so later getFragment calls return
            // the same instance.
            when (position) {
                0    -> {
                    var fragment = FirstPageFragment()
                    fragment.galleryActivity = activity
                    fragments[0] = fragment
                    return fragment
                }
                1    -> {
                    var fragment = SecondPageFragment()
                    fragment.galleryActivity = activity
                    fragments[1] = fragment
                    return fragment
                }
                2    -> {
                    // Under maintenance, pages 2–4 show a MaintenanceFragment; otherwise page 2
                    // gets list mode 0, page 3 mode 2 and page 4 mode 3.
                    if ( AppState.mainActivity?.maintenance == true ) {
                        var fragment = MaintenanceFragment.newInstance(activity)
                        fragments[2] = fragment
                        return fragment
                    } else {
                        var fragment = GalleryListFragment.newInstance(activity, 0)
                        fragments[2] = fragment
                        return fragment
                    }
                }
                3    -> {
                    if ( AppState.mainActivity?.maintenance == true ) {
                        var fragment = MaintenanceFragment.newInstance(activity)
                        fragments[3] = fragment
                        return fragment
                    } else {
                        var fragment = GalleryListFragment.newInstance(activity, 2)
                        fragments[3] = fragment
                        return fragment
                    }
                }
                4    -> {
                    if ( AppState.mainActivity?.maintenance == true ) {
                        var fragment = MaintenanceFragment.newInstance(activity)
                        fragments[4] = fragment
                        return fragment
                    } else {
                        var fragment = GalleryListFragment.newInstance(activity, 3)
                        fragments[4] = fragment
                        return fragment
                    }
                }
                5    -> {
                    var fragment = LastPageFragment()
                    fragment.galleryActivity = activity
                    fragments[5] = fragment
                    return fragment
                }
                6    -> {
                    var fragment = LastPageFragment()
                    fragment.galleryActivity = activity
                    return fragment
                }
                else -> {
                    var fragment = LastPageFragment()
                    fragment.galleryActivity = activity
                    return fragment
                }
            }
        }

        fun getFragment(position: Int): Fragment {
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("CustomPagerAdapter: GetItemInstanced: [${position}]")	}
            // Checks the cache first, then the fragment manager under tag "f" + position, the tag
            // FragmentStateAdapter gives pages with default item ids. A hit is cached; a miss
            // falls through to createFragment, which also caches the new instance.
            val f = fragments[position] ?: activity.supportFragmentManager.findFragmentByTag("f$position")
            if ( f != null ) { fragments[position] = f; return f!! }
            return createFragment(position)
        }

        /**
         * Drops the cached entry so the next getFragment looks it up again.
         */
        fun clearFragment(position: Int) {
            fragments[position] = null
        }
    }

    /**
     * Null until onCreate builds the adapter.
     */
    var pagerAdapter: GalleryPagerAdapter? = null

    companion object {
        const val NO_ACTION = 0
    }

    /**
     * Inner class so it can set the activity's adMode directly; adSlot is passed to notifyAdsReady
     * as the provider code.
     */
    inner class FanAdsListener(ga: GalleryActivity, b: Int) : NativeAdsManager.Listener {
        var activity:GalleryActivity = ga
        var adSlot = b
        val tag = "AdsMangerCallback FAN"
        override fun onAdError(adError: AdError?) {
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$tag: onAdError [$adSlot]") }
            // 取得失敗したら別SDKへ変更する。
            if ( Locale.getDefault().language == "ja" ) {
                // 日本語環境
                if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$tag: onAdError [$adSlot] falldown to Nend mode") }
                // On a Japanese-language device a FAN failure switches to mode 2 and reports ready
                // right away, without initializing another SDK.
                adMode = 2 // いったんnend固定
                notifyAdsReady(adSlot)
            } else {
                // inmobiへ遷移する
                if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$tag: onAdError [$adSlot] to InMobi mode") }
                // Elsewhere, mode 4 is selected and InMobi is initialized; readiness is reported
                // later, through the init callback and InMobiAdListener, not here.
                adMode = 4
                // 初期化色々
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
                // The consent object says consent information is available, with gdpr set to "0";
                // a JSON error is only printed and init proceeds with whatever was put.
                val consent: JSONObject = JSONObject()
                try {
                    consent.put("gdpr_consent_available", true)
                    consent.put("gdpr", "0")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                InMobiSdk.init(activity, "YOUR_INMOBI_ACCOUNT_ID", consent, InMobiInitCallback(this@GalleryActivity, this))
                if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$tag: onAdError InMobi Request & loaded requested.") }
            }
        }
        override fun onAdsLoaded() {
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$tag: onAdsLoaded [$adSlot]") }
            // A successful FAN load reports the same slot code that was given at construction.
            notifyAdsReady(adSlot)
        }
    }

    /**
     * loadThreshold, not adSlot, is the value passed to notifyAdsReady once five results have
     * arrived.
     */
    class InMobiAdListener(ga: GalleryActivity, b: Int, c: Int) : NativeAdEventListener() {
        var activity:GalleryActivity = ga
        var adSlot = b
        var loadThreshold = c
        val tag = "InMobi StrandAdListener"

        init {
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$tag: init") }
        }

        override fun onAdLoadSucceeded(inMobiNative: InMobiNative, adMetaInfo: AdMetaInfo) {
            super.onAdLoadSucceeded(inMobiNative, adMetaInfo)
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$tag: onAdLoadSucceeded [$adSlot]") }
            activity.inMobiNatives.add(inMobiNative)
            // Pre-increment means the fifth result of any kind fires the notification, and it
            // fires once because the count only rises past 5 after that.
            if ( ++activity.inMobiLoadCount == 5 ) activity.notifyAdsReady(loadThreshold)
        }

        override fun onAdLoadFailed(inMobiNative: InMobiNative, inMobiAdRequestStatus: InMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus)
            if ( AppUtils.isLogAble() ) { LOG_BREADCRUMB("$tag: onAdLoadFailed [$adSlot][${inMobiAdRequestStatus.getMessage()}]") }

            // Failures count toward the five as well, so readiness is still reported when some
            // loads fail.
            if ( ++activity.inMobiLoadCount == 5 ) activity.notifyAdsReady(loadThreshold)
        }

        /**
         * The remaining overrides only call the base implementation and add no behaviour.
         */
        override fun onAdFullScreenWillDisplay(inMobiNative: InMobiNative) {
            super.onAdFullScreenWillDisplay(inMobiNative)
        }

        override fun onAdFullScreenDisplayed(inMobiNative: InMobiNative) {
            super.onAdFullScreenDisplayed(inMobiNative)
        }

        override fun onAdFullScreenDismissed(inMobiNative: InMobiNative) {
            super.onAdFullScreenDismissed(inMobiNative)
        }

        override fun onUserWillLeaveApplication(inMobiNative: InMobiNative) {
            super.onUserWillLeaveApplication(inMobiNative)
        }

        override fun onAdImpressed(inMobiNative: InMobiNative) {
            super.onAdImpressed(inMobiNative)
        }

        override fun onAdClicked(inMobiNative: InMobiNative) {
            super.onAdClicked(inMobiNative)
        }

        override fun onAdStatusChanged(inMobiNative: InMobiNative) {
            super.onAdStatusChanged(inMobiNative)
        }
    }

}
