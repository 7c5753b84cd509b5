package jp.co.quadedex.calcbas

import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.AdsLoadCallback
import app.ui.BaseDialogFragment
import app.ui.MainActivityCallbacks
import app.ui.ProductAdapter
import app.ui.RemoteTextFetcher
import app.ui.SharedCountGuard
import app.ui.debugLog
import app.ui.isDebugMode
import app.ui.isOnline
import billing.BillingService
import billing.BillingStateListener
import billing.TextJoin
import calc.draw.CalcSurface
import com.facebook.ads.NativeAdsManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.plattysoft.leonids.d_2
import contract.StartForResultContract
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import net.nend.android.NendAdView
import widget.HostCallback
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import kotlin.jvm.internal.Ref

class MainActivity : AppCompatActivity(),
    HostCallback,
    View.OnClickListener,
    TextJoin,
    NendAdListener,
    NendAdInterstitial.OnCompletionListener,
    BillingStateListener {

    /** Facebook ビューと何か */
    var facebookAdView: com.facebook.ads.AdView? = null

    /** nend ビューと何か */
    var nendAdView: NendAdView? = null

    /** バナー広告のview */
    var bannerAd: InMobiBanner? = null

    /** 動画広告 */
    var rewardedAd: RewardedAd? = null

    /** あどもぶの広告です */
    var interstitialAd: InterstitialAd? = null

    var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null

    var facebookInterstitialLoaded = false

    /** InMobiのインターステイシャル広告 */
    var inMobiInterstitial: InMobiInterstitial? = null

    var inMobiInterstitialLoaded = false

    /** Facebookのネイティブ広告で使う */
    var nativeAdsManager: NativeAdsManager? = null
    var adLoader: AdsLoadCallback? = null

    /** 定数のつもり */
    val adSlotId = 300

    val inMobiNativeAds = ArrayList<Any>()
    var adLoader2: AdLoader? = null

    val admobNativeAds = ArrayList<Any>()
    var pendingCount = 0

    val prefInfo = PrefInfo()
    var created = false

    var wakeLock: PowerManager.WakeLock? = null

    var cssLatchState = 0

    var retryCount = 0

    var app: CalcbasApp? = null

    var adIndex = defaultZeroInt

    var displayMode =defaultZeroInt

    var historyIndex =defaultZeroInt

    var billingListener: CalcSurface? = null

    var adsEnabled = false

    var colorDirty = false

    var interstitialLoaded =false

    var statusFlag = false

    var menuIndex = defaultZeroInt

    var particleSystem: d_2? = null

    var rewardedLoaded =false

    var adLoaded = false

    var drawerBusy = false

    var currList = ""

    var adHelper: BaseDialogFragment? = null

    var calcViewReady = false

    var adManagerB: BaseDialogFragment? = null
    var billingClient: BillingService? = null
    var adShown = false

    var items: List<String>? = null

    /** 広告に関する許可情報いんすた */
    var consentInformation: ConsentInformation? = null

    var bridge: ProductAdapter? = null

    /** 音声合成いんすた */
    var tts: TextToSpeech? = null

    var jsonMapper: ObjectMapper? = null
    var mapperLatch: SharedCountGuard? = null
    var cssLatch: SharedCountGuard? = null
    var csLatch: SharedCountGuard? = null
    var bsLatch: SharedCountGuard? = null
    var counter = defaultZeroInt
    var adView: com.google.android.gms.ads.AdView? = null

    var cssHelpFileContent = ""
    val logTag: String = "MainActivity"
    /**
     * Work runs on the Default dispatcher, and the suspend functions switch to Main only to write
     * logs.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    var calcViewHelperEnabled = true
    val adUnits = arrayListOf<Any>()
    var csetSetList: MutableList<Any> = arrayListOf()
    var colorSets: MutableList<Any> = arrayListOf()
    var bsItems: MutableList<Any> = arrayListOf()
    val functionList: ArrayList<Any> = arrayListOf()
    var cssHelp = ""
    var cssHelpList = ""
    val settingsMap: LinkedHashMap<String, Any> = LinkedHashMap()
    var lastValue= ""
    var cssHelpText =""

    var lastGalDate =""

    /**
     * ARGB values: fully opaque black and a fully opaque near-white.
     */
    var defStatusBarColor = 0xff000000.toInt()

    var backgroundColor = 0xfffbfbfb.toInt()

    init {
        // 生成するだけで保持しない
        ArrayList<Any>()
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so the
     * launchers are created as field initializers during construction.
     */
    val importLauncher =

        registerForActivityResult(
            StartForResultContract(),
            MainActivityCallbacks(0, this)
        )
    val exportLauncher =

        registerForActivityResult(
            StartForResultContract(),
            MainActivityCallbacks(1, this)
        )

    val configLauncher =

        registerForActivityResult(
            StartForResultContract(),
            MainActivityCallbacks(2, this)
        )

    /**
     * cssHelpList
     *
     * 初回は assets の csshelplist.txt を開いて読み込み
     * サーバーにファイルがあれば、アップデートするかどうかのチェックを行い
     * 新しいファイルがあれば更新する。
     *
     * cssHelpList 変数にリストを設定
     * マップを展開する
     *
     */
    suspend fun loadCssHelpList() {
        // The start and end times are kept in Ref holders so the lambdas passed to withContext can
        // read and write them.
        val startTime = Ref.LongRef()
        val endTime = Ref.LongRef()
        try {
            //time check
            startTime.element = System.nanoTime()
            withContext(Dispatchers.Main) {
                if (isDebugMode()) debugLog("cssHelpListTask onPreExecute [${startTime.element}]")
            }

            debugLog("cssHelpListTask doInBackground() IN")
            // The asset is read only while cssHelpList is still empty, that is, the first time in
            // this instance.
            if (cssHelpList == "") {
                if (isDebugMode()) debugLog("cssHelpListTask 初回起動につきアセットファイル参照")
                //assetManager
                try {
                    val assetManager = this.assets
                    val fin = assetManager?.open("csshelplist.txt")
                    val reader = BufferedReader(InputStreamReader(fin))
                    // Only the first line of the asset is read, so the whole list must sit on one
                    // line.
                    val line = reader.readLine()
                    if (readCSSHelpList(line.toString()) == false) {
                        if (isDebugMode()) debugLog("cssHelpListTask アセットファイルの読み取りに失敗しました")
                    } else {
                        //map populate
                        readCSSHelpMap(cssHelpList)
                    }
                } catch (e: Exception) {
                    if (isDebugMode()) debugLog("cssHelpListTask アセットファイル cssihelplist.txt を読み取れませんでした [${e.toString()}]")
                }
            }
            if (!isOnline(this)) {
                if (isDebugMode()) debugLog("cssHelpListTask オフラインでした")
                // Returning here also skips the closing timing log on the main thread.
                return
            }
            //server data
            try {
                val rtf = RemoteTextFetcher()
                val ts = rtf.fetchLastModified()
                if (isDebugMode()) debugLog("cssHelpListTask タイムスタンプ比較 SVR:[${ts}] LCL:[${app!!.cssHelpListDate}]")
                // A zero timestamp from the server counts as unknown, so the list is refreshed
                // only when the server time is nonzero and newer than the stored date. Both sides
                // are always evaluated because "and" does not short-circuit.
                if (!(ts== 0L) and (ts > app!!.cssHelpListDate)) {
                    var text: String =
                        rtf.fetchText("https://www.calcsite.example/calcbas/csshelplist.txt").trim()
                    if (readCSSHelpList((text ?: "").trim()) == false) {
                        if (isDebugMode()) debugLog("cssHelpListTask サーバ側ファイルの読み取りに失敗しました")
                    } else {
                        if (isDebugMode()) debugLog("cssHelpListTask サーバ側ファイルを読み取りました")//アプリ上の値を書き換える
                        // The date is saved only after the server text parsed, so a failed parse
                        // leaves the old date and the download is tried again next time.
                        this.app!!.cssHelpListDate = ts
                        val editor = this.app!!.prefs().edit()
                        editor.putLong("urldate_csshelpfile", ts)
                        // commit writes synchronously, which is acceptable here because this code
                        // is off the main thread.
                        editor.commit()
                    }
                } else {
                    if (isDebugMode()) debugLog("cssHelpListTask 更新されていなかった")
                }
                // The map is rebuilt from whichever list is current, updated or not, so on a first
                // online run it is built twice.
                readCSSHelpMap(cssHelpList)
            } catch (e: Exception) {
                if (isDebugMode()) debugLog("cssHelpListTask サーバ側データを確認できませんでした [${e.toString()}]")
            }

            //time check
            withContext(Dispatchers.Main) {
                endTime.element = System.nanoTime()
                // Nanoseconds divided by 1,000,000 with integer division, for example 2,500,000 ns
                // logs as 2ms.
                if (isDebugMode()) debugLog("cssHelpListTask onPostExecute [${(endTime.element - startTime.element) / 1000000}ms]")
            }
        }
        catch (e: Exception) {
            debugLog("cssHelpListTask キャンセルされた : $e")
        }

    }

    /**
     * maintenanceCheckTask
     *
     * サーバのfile(maintenance.txt)とAPIを呼び出してメンテナンス情報が設定されているか確認する。
     */
    suspend fun checkMaintenance() {
        val startTime = Ref.LongRef()
        val endTime = Ref.LongRef()
        try {
            //time check
            startTime.element = System.nanoTime()
            withContext(Dispatchers.Main) {
                if (isDebugMode()) debugLog("maintenanceCheckTask onPreExecute [${startTime.element}]")
            }

            debugLog("maintenanceCheckTask doInBackground() IN")
            try {
                val language = Locale.getDefault().language
                val working = "WORKING"
                if (!isOnline(this)) {
                    // rewardedLoaded works as the stop flag here: true means the service is not
                    // available and lastValue holds the text to show.
                    this.rewardedLoaded = true
                    lastValue = getString(R.string.gall_msg_offline_err)
                    return
                }
                val rtf  = RemoteTextFetcher()
                val url1 = "https://www.calcsite.example/calcbas/maintenance.txt"
                // The language code of the device locale, such as "ja", is sent as hl so the
                // message comes in that language.
                val url2 = "https://calcapi.calcsite.example/calcbasapi/message?hl=${language}"
                // maintenance.txt を取りに行く
                var text = rtf.fetchText(url1).trim()
                var calx = (text ?: "").trim()
                // An empty maintenance.txt counts as WORKING, so the API message is checked next.
                if (calx == "") calx = working
                if (isDebugMode()) debugLog("maintenanceCheckTask: $url1: [${calx}]")
                // maintenance.txt が WORKING の場合
                if (calx == working) {
                    text = rtf.fetchText(url2).trim()
                    calx = (text ?: "1").trim()
                    // An empty or single-space API reply also counts as WORKING.
                    if (calx == "" || calx == " ") calx = working
                    calx = calx.t()
                    if (isDebugMode()) debugLog("maintenanceCheckTask: $url2: [${calx}]")
                }
                // Any text other than WORKING from either source becomes the message shown to the
                // user.
                if (calx == working) {
                    // サービス継続OK
                    this.rewardedLoaded = false
                    lastValue = ""
                } else {
                    this.rewardedLoaded = true
                    lastValue = calx
                }
                if (isDebugMode()) debugLog("maintenanceCheckTask: out [${this.rewardedLoaded}]")
            } catch (e: Exception) {
                if (isDebugMode()) debugLog("maintenanceCheckTask ERR:[${e.toString()}]")
            }

            //time check
            withContext(Dispatchers.Main) {
                endTime.element = System.nanoTime()
                if (isDebugMode()) debugLog("maintenanceCheckTask onPostExecute [${(endTime.element - startTime.element) / 1000000}ms]")
            }
        }
        catch (e: Exception) {
            debugLog("maintenanceCheckTask キャンセルされた : $e")
        }
    }

    companion object {
        const val defaultZeroInt =0

        @JvmStatic
        fun saveConfigData(baseActivity1: MainActivity, key: String, content: String) {
            baseActivity1.updatePrefString(key, content, "data")
        }
    }

}
