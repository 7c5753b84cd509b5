/*
 * Runs the calculator's main screen. At start it reads stored settings into prefInfo, inflates the
 * layout and links CalcView with its background, size and debug views. It also starts background
 * loading of calculator sets (CSS), color sets (CS) and button sets (BS), then applies pending
 * one-time migrations keyed by pref_update_NN_done flags. Loaders and readers meet through four
 * SharedCountGuard latches: armLatch creates them, awaitLatch waits and latchCountDown releases,
 * so arming must come first. A set switch runs applyColorSetByName, then saveAndRestoreState, then
 * applyCSetSet, keeping each set's calculator state in SharedPreferences. The rest drives ads,
 * billing, server checks, the drawer and the 3×3 set menu.
 */
package jp.co.quadedex.calcbas

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.text.format.Formatter
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartForResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.emoji2.text.DebugLogger
import androidx.fragment.app.FragmentManager
import app.colorpicker.TaxRateDialog
import app.dispatch3.TaskRunnable
import app.ui.loadActivity
import app.ui.AdFreeLayoutUpdater
import app.ui.AdInitListener
import app.ui.AdLoadFailureHandler
import app.ui.AdsLoadCallback
import app.ui.AppState
import app.ui.BaseDialogFragment
import app.ui.CSetInsertLambda
import app.ui.CSetSetInitializer
import app.ui.CSetSetInsertTask
import app.ui.CSetSetLoadLambda
import app.ui.CSetSetSyncCoroutine
import app.ui.CSetSetUpdateTask
import app.ui.CSetUpdateCoroutine
import app.ui.CSetVorderUpdateCoroutine
import app.ui.CalcDbTask
import app.ui.CalcDbUpdater
import app.ui.CalcUtils
import app.ui.ClearCacheLambda
import app.ui.colorSetInitializer
import app.ui.ColorSetInserter2
import app.ui.ColorSetLoader
import app.ui.ColorSetSaveTask
import app.ui.ColorSetSyncCoroutine
import app.ui.ColorSetSyncTask
import app.ui.ColorSetSyncTask2
import app.ui.ColorSetUpdateCoroutine
import app.ui.ColorSetUpdateTask
import app.ui.ColorSetUpdateTask2
import app.ui.ConsentAndRewardListener
import app.ui.CopyFragment
import app.ui.CssDbUpdateTask
import app.ui.DebugLog
import app.ui.defaultSetInitializer
import app.ui.DrawerSetupTask
import app.ui.HideOnClickListener
import app.ui.InMobiInitListener
import app.ui.InsertCSetSetCoroutine
import app.ui.InsertCSetSetLambda2
import app.ui.InsertColorSetCoroutine
import app.ui.InsertColorSetLambda
import app.ui.InsertDefaultCSetSetCoroutine
import app.ui.InsertSetLambda
import app.ui.InsertSetRefLambda
import app.ui.InventoryCallback
import app.ui.LoadButtonSetsTask
import app.ui.LoadItemPricesTask
import app.ui.MainActionRunnable
import app.ui.MainActivityCallbacks
import app.ui.MainActivityInitCoroutine
import app.ui.MainActivityInvokeCoroutine
import app.ui.MainMenuListener
import app.ui.PrefToggleListener
import app.ui.MainStartupTask
import app.ui.insertMultiTaxSet
import app.ui.PrefItemCheckTask
import app.ui.PrepareRoomDbCoroutine
import app.ui.PresetEffectLoader
import app.ui.ProductAdapter
import app.ui.ProviderInstallCallback
import app.ui.RateTaskTimer
import app.ui.RateUpdater
import app.ui.RefreshMainActivityAction
import app.ui.ReloadLambda
import app.ui.RemoteTextFetcher
import app.ui.RunOnUiLambda
import app.ui.SaveCSetSetAction
import app.ui.SaveCSetSetTask
import app.ui.SaveCSetSetTask2
import app.ui.SaveColorSetLambda
import app.ui.SaveColorSetTask
import app.ui.SaveColorSetTask2
import app.ui.SaveColorSetTask3
import app.ui.SelectionDialogFragment
import app.ui.SharedCountGuard
import app.ui.StartupDelayTask
import app.ui.StartupNetworkCheck
import app.ui.SubmitTaskLambda
import app.ui.ThankYouDialogFragment
import app.ui.TutorialDialogFragment
import app.ui.TutorialDialogFragment3
import app.ui.Update19Dialog
import app.ui.Update21DialogFragment
import app.ui.Update21DialogFragment2
import app.ui.fetchUpdateDates
import app.ui.UpdateDialogFragment
import app.ui.VibrateCoroutine
import app.ui.VoidCheckTask
import app.ui.DebugLog.debugLog
import app.ui.DebugLog.isDebug as isDebugMode
import app.ui.DebugLog.isNetworkConnected as isOnline
import calc.draw.ButtonRenderer
import calc.draw.CalcSurface
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.applovin.exoplayer2.common.base.e_2
import com.applovin.exoplayer2.m.t_2
import com.battleent.ribbonviews.RibbonTag
import com.bumptech.glide.Glide
import com.bumptech.glide.f_2
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.facebook.ads.NativeAdsManager
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.json.JsonMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.InMobiNative
import com.inmobi.sdk.InMobiSdk
import com.nightonke.boommenu.BoomMenuButton
import com.plattysoft.leonids.ParticleSystem
import com.plattysoft.leonids.d_2
import app.ui.AppState as AppHolder
import app.ui.DebugLog as CalcUtil
import app.ui.RemoteTextFetcher as HttpFetcher
import app.ui.MainHelper
import app.ui.PurchaseHolder as PurchaseEntry
import androidx.core.content.ContextCompat as ContextColors
import app.ui.AppState as Globals
import core.MainBoomListener
import app.ui.RateUsDialog as RateUsDialogFragment
import app.ui.TaxChangeDialogFragment as TaxChangeDialog
import app.ui.DebugLog as Utils
import coroutines.CoroutineLauncher
import calc.draw.ButtonRenderer as HollyView
import com.mikepenz.iconics.IconicsDrawable as ColorState
import androidx.core.content.ContextCompat as DrawableLoader
import effects.AngleSpeed
import effects.RangeModifier
import effects.SpeedXY
import effects.Tilt
import http.HttpCallFactory
import http.HttpClient
import http.HttpRequest
import http.RequestBuilder
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer
import jp.co.quadedex.calcbas.calcview.BGView
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.DebugView
import jp.co.quadedex.calcbas.calcview.SizeView
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.CSetSetModule
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.ColorSetModule
import jp.co.quadedex.calcbas.models.Particle
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import calc.draw.SoundPreparationTask
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogBuilder
import logging.LogBuilder as LogHelper
import logging.LogBuilder as LogText
import logging.LogBuilder as LogFormat
import modifiers.AcmModifier
import modifiers.ScmModifier
import modifiers.TimedValue
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import net.nend.android.NendAdView
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import shared.SharedCallbacks
import util.StringUtil as LogStrings
import app.ui.CalcViewRefresher
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon
import logging.LogBuilder as BuilderLogger

/**
 * Besides being the activity, it receives view clicks, drawer events, nend banner and interstitial
 * callbacks and billing results. The nend, drawer-slide and click callbacks only log or do
 * nothing; the billing and drawer open/close callbacks act.
 */
class MainActivity : AppCompatActivity(),
    View.OnClickListener,
    DrawerLayout.DrawerListener,
    NendAdListener,
    NendAdInterstitial.OnCompletionListener,
    PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener {


    /** Facebook ビューと何か */
    var facebookAdView: com.facebook.ads.AdView? = null

    //広告制御（新）
    //nend関連
    /** nend ビューと何か */
    var nendAdView: NendAdView? = null

    /** バナー広告のview */
    var bannerAd: InMobiBanner? = null

    /** 動画広告 */
    var rewardedAd: RewardedAd? = null

    /** あどもぶの広告です */
    var interstitialAd: InterstitialAd? = null

    //Facebook関連
    var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null

    /**
     * showFullScreenAd shows the nend interstitial while this is true and clears it after a single
     * show.
     */
    var facebookInterstitialLoaded = false

    /** InMobiのインターステイシャル広告 */
    var inMobiInterstitial: InMobiInterstitial? = null

    /**
     * Set by markNativeAdsReady and cleared at the start of every prepareNativeAds run, before the
     * old native ads are thrown away.
     */
    var inMobiInterstitialLoaded = false

    /** Facebookのネイティブ広告で使う */
    var nativeAdsManager: NativeAdsManager? = null
    var adLoader: AdsLoadCallback? = null

    /** 定数のつもり */
    val adSlotId = 300

    /**
     * Every entry is destroyed before it is dropped, both by prepareNativeAds before a new load
     * and by onDestroy.
     */
    val inMobiNativeAds = ArrayList<InMobiNative>()
    var adLoader2: AdLoader? = null

    /**
     * prepareNativeAds destroys and removes the entries from the end; onDestroy destroys them
     * without emptying the list.
     */
    val admobNativeAds = ArrayList<NativeAd>()
    /**
     * Reset to 0 by prepareNativeAds each time the previous native ads are discarded.
     */
    var pendingCount = 0

    /**
     * This is a single instance mutated in place. Every readPreferences call overwrites its fields
     * from storage and keeps no values from an earlier call.
     */
    // データ用の設定データ
    val prefInfo = PrefInfo()
    /**
     * Set to true as the first step of doDoCreate.
     */
    var created = false

    /**
     * setWakeLock only acts through this object: while it is null, neither the wake lock nor the
     * keep-screen-on window flag is changed.
     */
    var wakeLock: PowerManager.WakeLock? = null

    /**
     * Progress of expandCssList: 0 means not started, so armLatch may still create cssLatch; 1
     * means loading; 2 means ready, set by markCSSReady. Calls made in state 1 or 2 return at
     * once, so only the first call loads.
     */
    var cssLatchState = 0

    /**
     * Progress of expandCsList, with the same 0, 1, 2 meaning as cssLatchState; markCSReady sets
     * it to 2 and armLatch creates csLatch only while it is 0.
     */
    var retryCount = 0

    /**
     * The activity sets this before readPreferences runs. The method dereferences it with !!, so
     * calling it while app is null throws NullPointerException.
     */
    // アクティビティ間の共通変数など
    var app: CalcbasApp? = null

    /**
     * Progress of expandBsList, with the same 0, 1, 2 meaning; the mapper path and the error path
     * set it to 2 after releasing the BS latch.
     */
    var adIndex = defaultZeroInt

    var displayMode =defaultZeroInt

    var historyIndex =defaultZeroInt

    /**
     * Holds the CalcSurface built in doDoCreate when surface drawing is chosen.
     * applyColorSetByName, refreshCalcView, setupCalcView and dismissDialog pause, resume or
     * relink drawing through it, using !! where calcViewHelperEnabled is true.
     */
    var billingListener: CalcSurface? = null

    var adsEnabled = false

    var colorDirty = false

    var interstitialLoaded =false

    var statusFlag = false

    var menuIndex = defaultZeroInt

    //広告非表示タイマー
    var particleSystem: d_2? = null

    /**
     * Set by checkMaintenance: true when the server reports maintenance or the device is offline,
     * with the message in lastValue; false when the service reports WORKING.
     */
    var rewardedLoaded =false

    /**
     * While false, doCreate2 arms the latches and launches both the refresh action and the Room
     * preparation coroutine.
     */
    var adLoaded = false

    /**
     * Guard for beginOnce: the first call claims it, and later calls are refused until
     * enableMenuItem or onDrawerOpened clears it.
     */
    var drawerBusy = false

    /**
     * Currency list text stored under curr_list. readPreferences restores it, doDoCreate fetches
     * rates when it is empty, and getRateTask rewrites it after a newer download.
     */
    var currList = ""

    // 広告
    var adHelper: BaseDialogFragment? = null

    /**
     * True when the default locale is laid out right to left; doDoCreate sets it after the views
     * are linked.
     */
    var calcViewReady = false

    /**
     * onKeyDown gives the back key to this dialog first, then to adHelper, and stops there when
     * either is set.
     */
    var adManagerB: BaseDialogFragment? = null
    //BillingService関連
    var billingClient: BillingClient? = null
    /**
     * getInventory only queries products while this is true; its debug log treats false as the
     * billing client not being connected.
     */
    var adShown = false

    /**
     * Purchase list from the last onPurchasesUpdated call that reported OK with a non-null list.
     */
    var items: List<Purchase>? = null

    /** 広告に関する許可情報いんすた */
    var consentInformation: ConsentInformation? = null

    var bridge: ProductAdapter? = null

    /** 音声合成いんすた */
    var tts: TextToSpeech? = null

    // ObjectMapper_Variables
    // Json変換
    var jsonMapper: ObjectMapper? = null
    /**
     * Released once by prepareMapper after the JSON modules are registered. The mapper paths of
     * expandBsList, expandCsList and expandCssList wait on it before parsing, and armLatch
     * replaces it on every call.
     */
    var mapperLatch: SharedCountGuard? = null
    /**
     * Released by markCSSReady. The migrations in doDoCreate and waitForCssReady wait on it so
     * csetSetList is loaded before they read or extend it.
     */
    var cssLatch: SharedCountGuard? = null
    /**
     * Released by markCSReady. The colour-set migrations and waitForCsReady wait on it so
     * colorSets is loaded before use.
     */
    var csLatch: SharedCountGuard? = null
    /**
     * Released by expandBsList once the button sets are parsed, or after a parse error.
     */
    var bsLatch: SharedCountGuard? = null
    var counter = defaultZeroInt
    var adView: com.google.android.gms.ads.AdView? = null

    /**
     * Holds the shortcut action (SM_HIST, SM_NEW, SM_COPY or SM_CFG) that doCreate2 takes from the
     * launch intent; doDoCreate performs the matching step as its last act. Any other action
     * leaves it empty.
     */
    var cssHelpFileContent = ""
    val logTag: String = "MainActivity"
    // Coroutine
    val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Set from the use_surface setting in onCreate. When true, drawing goes through a CalcSurface
     * and is paused and resumed around set, theme and view changes.
     */
    var calcViewHelperEnabled = true
    /**
     * Purchases that checkVoidPurchases sends, one at a time, to the server's void check.
     */
    val adUnits = arrayListOf<PurchaseEntry>()
    /**
     * Calculator sets (CSS), filled by expandCssList or its loader. Order matters: boom-menu
     * panels keep an index into this list as panelType, and the migrations take entry 0 as the
     * source of tax and currency rates.
     */
    var csetSetList: MutableList<CSetSet> = arrayListOf()
    /**
     * Color sets (CS), looked up by pref_color_name in applyThemeByName and in the update-16
     * migration.
     */
    var colorSets: MutableList<ColorSet> = arrayListOf()
    /**
     * Button sets (BS), replaced as a whole by expandBsList when it parses btnstr_set.
     */
    var bsItems: MutableList<ButtonSet> = arrayListOf()
    /**
     * Per-set state slots. The position of a set name here is the n in keys such as stat_json_n
     * and lstHistA_json_n. Deleted names therefore become "" instead of being removed, so later
     * names keep their numbers, and registerFunction reuses the first blank slot.
     */
    val functionList: ArrayList<String> = arrayListOf()
    /**
     * Name of the set that was selected before the current switch. applyColorSetByName stores it,
     * and saveAndRestoreState reads it as the set being left.
     */
    var cssHelp = ""
    // 関数リスト展開
    var cssHelpList = ""
    /**
     * Filled by readCSSHelpMap with name → number pairs; the insertion order of the help list is
     * kept.
     */
    val settingsMap: LinkedHashMap<String, Int> = LinkedHashMap()
    /**
     * Message from checkMaintenance while maintenance is reported, or the offline text; "" when
     * the service runs.
     */
    var lastValue= ""
    var cssHelpText =""

    /**
     * Remote gallery stamp compared with galdate_stamp in onDrawerOpened. The NEW ribbon is
     * considered only when both this and lastInfoDate are non-empty.
     */
    var lastGalDate =""

    /**
     * Starts as 0xff000000, opaque black, the same value readPreferences uses as the default
     * status bar colour. doCreate2 replaces it with the window's status bar colour on Lollipop and
     * later.
     */
    var defStatusBarColor = 0xff000000.toInt()

    /**
     * Starts as 0xfffbfbfb, the same value readPreferences uses as the default navigation bar
     * colour. doCreate2 replaces it with the window's navigation bar colour on Lollipop and later.
     */
    var backgroundColor = 0xfffbfbfb.toInt()

    /**
     * Request flag read by dispatchKeyEvent: when it is set, the next key event calls
     * forceCalcViewFocus and clears it. An open boom menu clears it too.
     */
    var                                     bannerLoaded = false


    val TAG: String = "MainActivity"

    val guard: CoroutineScope = CoroutineScope(Dispatchers.Main)

    var interstitialLoaded2 = false



    /**
     * doDoCreate checks this flag, not calcViewHelperEnabled, to choose between building the
     * CalcSurface (hiding the BGView) and hiding the SurfaceView. The JvmName keeps the Java
     * setter named setIsCalcViewHelperEnabled.
     */
    @set:JvmName("setIsCalcViewHelperEnabled")
    var isCalcViewHelperEnabled = false

    var lastResult: Int = 0

    var selectedIndex: Int = 0

    var itemList: List<Any>? = null

    var labelList: List<Any>? = null

    var valueList: List<Any>? = null

    /**
     * firstDrawSurfaceLoop sets bFirstDraw on this surface when surface drawing is on.
     */
    var csSur: CalcSurface? = null

    /** Added to a balloon's re-notify threshold each time it is shown again. */
    private val renotifyStep = 20

    /**
     * When true, dismissDialog pauses drawing on billingListener; the drawer and menu paths call
     * dismissDialog before opening.
     */
    private var helperEnabled = false

    private var stateFlag = false

    /**
     * Written by setPendingRow and returned by presetReadyState; -1 means nothing is pending.
     */
    private var pendingRow = -1

    /**
     * Written by setPendingCol and returned by getPendingCol; -1 means nothing is pending.
     */
    private var pendingCol = -1

    var notificationLoaded: Boolean = false

    /**
     * Assigned only inside prepareNativeAds, so reading it before the first load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var admobLoader: AdLoader

    var lastKey: String? = null


    /**
     * onDestroy stops this surface's draw thread and drops it; applyThemeByName pauses and resumes
     * drawing through it with !! when surface drawing is on.
     */
    var calcSurface: CalcSurface? = null //別スレッドの処理系

    /**
     * Set to true after an Enter key in the boom menu switches the calculator set.
     */
    var csetChanged = false




    /**
     * Remote information stamp compared with infodate_stamp in onDrawerOpened to decide on the NEW
     * ribbon.
     */
    var lastInfoDate = ""

    init {
        // 生成するだけで保持しない
        ArrayList<Any>()
    }

    /**
     * Each launcher sends its result to MainActivityCallbacks with its own id: 0 here, 1 and 2
     * below. registerForActivityResult has to be called before the activity reaches STARTED, which
     * field initializers guarantee. openHistActivity launches through this one.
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
        // If cssHelpList is still empty, the list is first parsed from the asset csshelplist.txt.
        // When online, the server file's last-modified time is compared with app.cssHelpListDate,
        // and a newer server copy replaces the list. The Ref.LongRef holders let the
        // Main-dispatcher blocks share the start and end times with this coroutine.
        val startTime = Ref.LongRef()
        val endTime = Ref.LongRef()
        try {
            //time check
            startTime.element = System.nanoTime()
            // Only the debug log runs on Main; the download and parsing stay on the caller's
            // dispatcher.
            withContext(Dispatchers.Main) {
                if (isDebugMode()) debugLog("cssHelpListTask onPreExecute [${startTime.element}]")
            }

            debugLog("cssHelpListTask doInBackground() IN")
            // Only a first run reads the asset; on later runs readPreferences has already restored
            // the list from the csshelplist key.
            if (cssHelpList == "") {
                if (isDebugMode()) debugLog("cssHelpListTask 初回起動につきアセットファイル参照")
                //assetManager
                try {
                    val assetManager = this.assets
                    val fin = assetManager?.open("csshelplist.txt")
                    val reader = BufferedReader(InputStreamReader(fin))
                    // Only the first line of the asset is read, so the whole list must be on one
                    // line. A null line becomes the text "null", which parses to no entries, so
                    // readCSSHelpList returns false.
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
            // When offline, the method returns here and keeps the list and map built from the
            // asset or preferences; the end-of-task timing log is skipped.
            if (!isOnline(this)) {
                if (isDebugMode()) debugLog("cssHelpListTask オフラインでした")
                return
            }
            //server data
            try {
                val rtf = RemoteTextFetcher()
                val ts = rtf.fetchLastModified()
                if (isDebugMode()) debugLog("cssHelpListTask タイムスタンプ比較 SVR:[${ts}] LCL:[${app!!.cssHelpListDate}]")
                // A time of 0 means the server gave none. Example: server 1700 against stored 1600
                // downloads the text; 1600 against 1600 logs that nothing changed.
                if (!(ts== 0L) and (ts > app!!.cssHelpListDate)) {
                    var text: String =
                        rtf.fetchText("https://www.calcsite.example/calcbas/csshelplist.txt").trim()
                    if (readCSSHelpList((text ?: "").trim()) == false) {
                        if (isDebugMode()) debugLog("cssHelpListTask サーバ側ファイルの読み取りに失敗しました")
                    } else {
                        if (isDebugMode()) debugLog("cssHelpListTask サーバ側ファイルを読み取りました")//アプリ上の値を書き換える
                        // The server time is stored only after the text parsed into at least one
                        // entry, so a bad download is tried again on the next run.
                        this.app!!.cssHelpListDate = ts
                        val editor = this.app!!.prefs().edit()
                        editor.putLong("urldate_csshelpfile", ts)
                        editor.commit()
                    }
                } else {
                    if (isDebugMode()) debugLog("cssHelpListTask 更新されていなかった")
                }
                // The map is rebuilt from whichever list is current, whether or not the server
                // copy was newer.
                readCSSHelpMap(cssHelpList)
            } catch (e: Exception) {
                // Network and parse errors, including a non-numeric number in readCSSHelpMap, are
                // logged and leave the list as it was.
                if (isDebugMode()) debugLog("cssHelpListTask サーバ側データを確認できませんでした [${e.toString()}]")
            }

            //time check
            withContext(Dispatchers.Main) {
                endTime.element = System.nanoTime()
                if (isDebugMode()) debugLog("cssHelpListTask onPostExecute [${(endTime.element - startTime.element) / 1000000}ms]")
            }
        }
        catch (e: Exception) {
            // withContext throws CancellationException when the coroutine is cancelled; this catch
            // logs it instead of passing it on.
            debugLog("cssHelpListTask キャンセルされた : $e")
        }

    }

    /**
     * maintenanceCheckTask
     *
     * サーバのfile(maintenance.txt)とAPIを呼び出してメンテナンス情報が設定されているか確認する。
     */
    suspend fun checkMaintenance() {
        // Sets rewardedLoaded and lastValue. maintenance.txt is read first, and an empty reply
        // counts as WORKING. Only on WORKING is the message API asked; its reply, with double
        // quotes removed, becomes the message unless it is blank or WORKING. Example: file ""
        // counts as WORKING, then API reply "Closed" gives flag true and lastValue Closed.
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
                // Being offline is reported like maintenance, with the offline error string as the
                // message.
                if (!isOnline(this)) {
                    this.rewardedLoaded = true
                    lastValue = getString(R.string.gall_msg_offline_err)
                    return
                }
                val rtf  = RemoteTextFetcher()
                val url1 = "https://www.calcsite.example/calcbas/maintenance.txt"
                val url2 = "https://calcapi.calcsite.example/calcbasapi/message?hl=${language}"
                // maintenance.txt を取りに行く
                var text = rtf.fetchText(url1).trim()
                var calx = (text ?: "").trim()
                // An empty maintenance file means the service is running.
                if (calx == "") calx = working
                if (isDebugMode()) debugLog("maintenanceCheckTask: $url1: [${calx}]")
                // maintenance.txt が WORKING の場合
                if (calx == working) {
                    text = rtf.fetchText(url2).trim()
                    calx = (text ?: "1").trim()
                    // A blank or single-space API reply also means the service is running.
                    if (calx == "" || calx == " ") calx = working
                    calx = calx.replace("\"", "")
                    if (isDebugMode()) debugLog("maintenanceCheckTask: $url2: [${calx}]")
                }
                // Any text other than WORKING, from either source, is the maintenance message.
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
                // On a network or other error, rewardedLoaded and lastValue keep their previous
                // values.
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

    /**
     * Writes one string and commits it, which blocks until it is written. strKey "data" uses the
     * app's data preferences; any other value opens the preferences file of that name through this
     * package's context, such as "widget" for the widget's state.
     */
    fun updatePrefString(configKey: String, strValue: String, strKey: String) {
        var prefs1: SharedPreferences
        prefs1 = app!!.dataPrefs()
        if (strKey != "data") {
            prefs1 =
                createPackageContext("jp.co.quadedex.calcbas", MODE_MULTI_PROCESS).getSharedPreferences(
                    strKey,
                    MODE_PRIVATE
                )
        }
        val mainEditor1 = prefs1.edit()
        mainEditor1.putString(configKey, strValue)
        mainEditor1.commit()
    }

    /**
     * Removes, in a single commit, every set's indexed state copies (keys ending in _i for each
     * non-empty slot i) and the shared unindexed keys. It then empties functionList and stores an
     * empty stat_list. Example: ["A","","C"] removes the _0 and _2 keys and skips slot 1.
     */
    fun deleteStatListAll() {
        val pref = app!!.dataPrefs()

        val editor1 = pref.edit()
        val saveList: MutableIterator<String?> = functionList.iterator()
        var i = 0
        while (saveList.hasNext()) {
            val strItem = saveList.next()
            if (strItem != "") {
                editor1.remove("stat_json_$i")
                editor1.remove("stat_json1_$i")
                editor1.remove("stat_json2_$i")
                editor1.remove("indState_json_$i")
                editor1.remove("indState1_json_$i")
                editor1.remove("indState2_json_$i")
                editor1.remove("stat_jsonHS_$i")
                editor1.remove("lstHistA_json_$i")
                editor1.remove("lstHistB_json_$i")
                editor1.remove("lstHistA1_json_$i")
                editor1.remove("lstHistB1_json_$i")
                editor1.remove("lstHistP_json_$i")
            }
            // i also advances for blank slots, so it always equals the slot position used in the
            // keys.
            i++
        }
        editor1.remove("stat_json")
        editor1.remove("stat_json1")
        editor1.remove("stat_json2")
        editor1.remove("indState_json")
        editor1.remove("indState1_json")
        editor1.remove("indState2_json")
        editor1.remove("stat_jsonHS")
        editor1.remove("lstHistA_json")
        editor1.remove("lstHistB_json")
        editor1.remove("lstHistA1_json")
        editor1.remove("lstHistB1_json")
        editor1.remove("lstHistP_json")

        // The list is emptied in memory before the empty stat_list is committed, so the two agree
        // once this returns.
        functionList.clear()
        editor1.putString("stat_list", "")
        editor1.commit()
    }

    /**
     * Joins the trimmed names with commas into stat_list. Blank slots keep their empty field, so
     * positions survive a reload: ["A","","C"] is stored as "A,,C".
     */
    fun saveStatList() {
        var StatList_tmp = ""
        for (strItem in functionList) {
            if (StatList_tmp != "") {
                StatList_tmp += ","
            }
            StatList_tmp = StatList_tmp + strItem.trim()
        }
        updatePrefString("stat_list", StatList_tmp, "data")
    }

    /**
     * Clears the name from the history table, drops that set's indexed state keys, and blanks its
     * slot instead of removing it, so later sets keep their numbers. A name not in the list only
     * clears the history.
     */
    suspend fun deleteStatListEntry(szKey: String) {
        app!!.historyDao!!.clearNameByName(szKey)
        val index2 = functionList.indexOf(szKey)
        if (index2 != -1) {
            val editor1 = app!!.dataPrefs().edit()
            editor1.remove("stat_json_$index2")
            editor1.remove("stat_json1_$index2")
            editor1.remove("stat_json2_$index2")
            editor1.remove("indState_json_$index2")
            editor1.remove("indState1_json_$index2")
            editor1.remove("indState2_json_$index2")
            editor1.remove("stat_jsonHS_$index2")
            editor1.remove("lstHistA_json_$index2")
            editor1.remove("lstHistB_json_$index2")
            editor1.remove("lstHistA1_json_$index2")
            editor1.remove("lstHistB1_json_$index2")
            editor1.remove("lstHistP_json_$index2")
            editor1.commit()
            // Blanking keeps the slot free for registerFunction, which reuses the first "" it
            // finds.
            functionList[index2] = ""
            saveStatList()
        }
    }

    /**
     * Asks every CalcWidget to refresh: it signals that the list data changed, then broadcasts
     * ACTION_APPWIDGET_UPDATE with all widget ids and a FORCE extra equal to bForce.
     */
    fun updateWidget(bForce: Boolean) {
        val widgetManager = AppWidgetManager.getInstance(applicationContext)
        val wIntent = Intent(this@MainActivity, CalcWidget::class.java)
        wIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        var ids: IntArray? = null
        if (widgetManager != null) {
            ids = widgetManager.getAppWidgetIds(
                ComponentName(
                    application,
                    CalcWidget::class.java
                )
            )
            widgetManager.notifyAppWidgetViewDataChanged(ids, android.R.id.list);
        }
        // ids stays null if the widget manager is missing, and the broadcast is still sent.
        wIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        if (bForce) {
            wIntent.putExtra("FORCE", true)
        } else {
            wIntent.putExtra("FORCE", false)
        }
        sendBroadcast(wIntent)
    }

    /**
     * Main start-up, run after doCreate2 has armed the latches and launched the loaders. It reads
     * settings, inflates and links the views, chooses between ads and ad-free, runs the pending
     * migrations in a fixed order, shows at most one announcement dialog, starts the remaining
     * tasks, and finally performs the saved shortcut action. The migrations block on the CSS or CS
     * latch until the lists they touch are loaded.
     */
    fun doDoCreate() {
        val nTimeStart: Long = System.nanoTime()
        val nTimeMillisStart: Long
        val nTimeEnd: Long
        created = true

        val strLocale: String = Locale.getDefault().getLanguage()
        if (DebugLog.isDebug()) LogFormat.logBracketed(TAG, ": DoCreate in [", strLocale, "]")

        // These two loaders run in the app-wide scope, so they continue if this activity goes
        // away.
        CoroutineLauncher.launch(app!!.appScope, null, { PresetEffectLoader(this@MainActivity).load() }, 3)
        CoroutineLauncher.launch(app!!.appScope, null, { fetchUpdateDates(this@MainActivity) }, 3)

        // prefInfo must be filled here, because every step below reads it.
        readPreferences(this)
        val window: Window = getWindow()
        DebugLog.applySystemUiVisibility(window, prefInfo)
        runStartupThread()
        ProviderInstaller.installIfNeededAsync(this, ProviderInstallCallback(this))

        if (DebugLog.isDebug()) {
            LogFormat.logAppend(
                StringBuilder().append(TAG).append(": DoCreate pref_exch_auto[").append(prefInfo.pref_exch_auto)
                    .append("] curr_list[").append(currList), "]"
            )
        }
        // Rates are fetched when no currency list is stored yet or when automatic updating is on.
        if ((currList == "") || prefInfo.pref_exch_auto) {
            CoroutineLauncher.launch(scope, null, { getRateTask(false, false) }, 3)
        }

        if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate SetContentView in")
        nTimeMillisStart = System.currentTimeMillis()
        // findViewById only finds the views below after this call.
        setContentView(R.layout.homescreen)
        nTimeEnd = System.currentTimeMillis() - nTimeMillisStart
        if (DebugLog.isDebug()) e_2.u(TAG, ": DoCreate SetContentView out ", nTimeEnd, "(ms)")

        // The keep-screen-on step is posted to the UI thread; an exception from posting it is
        // ignored.
        if (prefInfo.pref_wake_lock) {
            DebugLogger.e(TAG, ": DoCreate FLAG_KEEP_SCREEN_ON")
            try {
                runOnUiThread(MainActionRunnable(4, this))
            } catch (unused: Exception) {
            }
        }

        val cv: CalcView? = findViewById<CalcView?>(R.id.calcview)
        val bg: BGView? = findViewById<BGView?>(R.id.linearLayoutMainBG)
        val sf: SurfaceView? = findViewById<SurfaceView?>(R.id.surfaceview)

        // Only one drawing path stays visible: with the surface, the BGView is hidden; without it,
        // the SurfaceView is. Both branches use !!, so the layout must contain these views.
        if (this.isCalcViewHelperEnabled) {
            DebugLog.log(TAG + ": DoCreate SurfaceView利用")
            this.billingListener = CalcSurface(this, sf!!, cv!!)
            bg!!.setVisibility(View.GONE)
        } else {
            DebugLog.log(TAG + ": DoCreate SurfaceView利用しない")
            sf!!.setVisibility(View.GONE)
        }

        // Cross-links CalcView with its helper views; the ?. calls skip any view the layout does
        // not have.
        cv?.bgview = bg
        bg?.calcview = cv
        val dv: DebugView? = findViewById<DebugView?>(R.id.debugView)
        val sv: SizeView? = findViewById<SizeView?>(R.id.sizeView)
        cv?.sizeview = sv
        sv?.calcview = cv
        cv?.debugview = dv
        dv?.calcview = cv
        this.calcViewReady = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
        if (DebugLog.isDebug()) LogFormat.logFlag(TAG, ": DoCreate getLayoutDirectionFromLocale bRTL:[", this.calcViewReady, "]")

        // The help list and the invoke coroutine run in this activity's Default scope, next to the
        // loaders already started.
        CoroutineLauncher.launch(scope, null, { loadCssHelpList() }, 3)
        CoroutineLauncher.launch(scope, null, { MainActivityInvokeCoroutine(this@MainActivity)() }, 3)
        // A purchased ad-free item hides the ad container. Without it, a reward video seen in the
        // last 30 minutes also hides it, and otherwise the InMobi SDK may be started.
        if (prefInfo.pref_item_01) {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_item_01 true 広告なし")
            (findViewById<LinearLayout>(R.id.adContainer))!!.setVisibility(View.GONE)
            updateAdFree(true)
        } else {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_item_01 false 広告あり")
            var isInValidRewardPeriod: Boolean = false
            if (prefInfo.pref_video_done != 0L) {
                // Example: a video seen 10 minutes ago gives 600,000 ms, inside 1,800,000, so ads
                // stay hidden. After 40 minutes, or with a negative difference from a clock set
                // back, the stamp is reset to 0 and saved.
                val tp13m: Long = System.currentTimeMillis() - prefInfo.pref_video_done
                if (tp13m > 0 && tp13m < 30 * 60 * 1000L) {
                    isInValidRewardPeriod = true
                } else {
                    prefInfo.pref_video_done = 0L
                    saveConfigData(this, "pref_video_done", "0")
                    isInValidRewardPeriod = false
                }
            }
            if (isInValidRewardPeriod) {
                (findViewById<LinearLayout>(R.id.adContainer))!!.setVisibility(View.GONE)
            } else {

                // The InMobi SDK is only initialized when the app language is not Japanese; the
                // consent object marks consent as available and gdpr as "0".
                if ((app!!.getLanguageCode() != "ja")) {
                    InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)

                    val consent: JSONObject = JSONObject()

                    try {
                        consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                        consent.put("gdpr", "0")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    InMobiSdk.init(
                        this,
                        "YOUR_INMOBI_ACCOUNT_ID",
                        consent,
                        InMobiInitListener(this, 1)
                    )
                }
            }
        }
        val laAB = getSupportActionBar()
        if (laAB != null) {
            laAB.hide()
        }

        // These three start-up jobs run on their own plain threads, with no fixed order between
        // them or with the code below.
        thread(
            block = DrawerSetupTask(
                this
            )
        )
        thread(
            block = MainStartupTask(
                1,
                this
            )
        )
        thread(
            block = MainStartupTask(
                2,
                this
            )
        )

        // When ads are on, a task is scheduled every 60 s after a first 60 s delay; onDestroy
        // cancels it.
        if (!prefInfo.pref_item_01) {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate timerSeconds in")
            this.particleSystem = d_2(this)

            val timer: Timer = Timer()
            timer.schedule(this.particleSystem!!, (60 * 1000).toLong(), (60 * 1000).toLong())

            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate timerSeconds out")
        }

        if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate pref_rate_count " + prefInfo.pref_rate_count)

        // A stored count of 0 never grows; any other count goes up by one per start. onKeyDown
        // shows the rating dialog once it passes 15, so from the default 1 that takes 15 starts.
        if (prefInfo.pref_rate_count != 0.toLong()) {
            prefInfo.pref_rate_count++
        }
        saveConfigData(this, "pref_rate_count", prefInfo.pref_rate_count.toString())

        if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate out 0")
        // bOpenDialog limits a start to one announcement dialog (the tutorial or an update
        // dialog). The update-12 block also sets it. MainStartupTask 4 runs at the end only if it
        // is still false.
        var bOpenDialog: Boolean = false
        if (!prefInfo.pref_update_10_done) {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_10_done == false")
            val prefs: SharedPreferences = app!!.getPrefs()

            // No stored button key means a fresh install. The first set is selected and every
            // migration is marked done, since a new install already gets current data.
            if ((prefs.getString("btn_key", "NONE") == "NONE")) {
                if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate まるで初回起動 in")

                // まるで初回起動
                prefInfo.setstr_sel = "*SET01"
                prefInfo.setstr_selw = prefInfo.setstr_sel
                prefInfo.setstr_selalt = false
                saveConfigData(this, "setstr_sel", prefInfo.setstr_sel)
                saveConfigData(this, "setstr_selw", prefInfo.setstr_selw)
                saveConfigData(this, "setstr_selalt", prefInfo.setstr_selalt.toString())
                saveConfigData(this, "setstr_set", "[]")
                val strList: List<String> = mutableListOf(
                    "pref_update_10_done",
                    "pref_update_11_done",
                    "pref_update_12_done",
                    "pref_update_13_done",
                    "pref_update_14_done",
                    "pref_update_15_done",
                    "pref_update_16_done",
                    "pref_update_17_done",
                    "pref_update_18_done",
                    "pref_update_19_done",
                    "pref_update_20_done",
                    "pref_update_21_done",
                    "pref_update_22_done",
                    "pref_update_23_done",
                    "pref_update_24_done",
                    "pref_update_25_done"
                )


                for (strKey: String in strList) {
                    saveConfigData(this, strKey, "true")
                }
                prefInfo.pref_update_10_done = true
                prefInfo.pref_update_11_done = true
                prefInfo.pref_update_12_done = true
                prefInfo.pref_update_13_done = true
                prefInfo.pref_update_14_done = true
                prefInfo.pref_update_15_done = true
                prefInfo.pref_update_16_done = true
                prefInfo.pref_update_17_done = true
                prefInfo.pref_update_18_done = true
                prefInfo.pref_update_19_done = true
                prefInfo.pref_update_20_done = true
                prefInfo.pref_update_21_done = true
                prefInfo.pref_update_22_done = true
                prefInfo.pref_update_23_done = true
                prefInfo.pref_update_24_done = true
                prefInfo.pref_update_25_done = true
                prefInfo.pref_update_26_done = true

                // Waits for the CSS loader, because the set list is read next.
                awaitLatch(2, "DoCreate まるで初回起動")


                // The loaded list must contain at least one set here.
                val cs: CSetSet = csetSetList.get(0)

                if (DebugLog.isDebug()) LogFormat.logBracketed(TAG, ": DoCreate まるで初回起動 CSS適用 [", cs.pref_cset_dispname, "]")

                // The first set takes over the stored currency rates, names and type before it is
                // applied both to the app and to the widget.
                cs.pref_exch_c1 = prefInfo.pref_exch_c1

                cs.pref_exch_c2 = prefInfo.pref_exch_c2
                cs.pref_exch_c3 = prefInfo.pref_exch_c3
                cs.pref_exch_c4 = prefInfo.pref_exch_c4
                cs.pref_exch_memo1 = prefInfo.pref_exch_memo1
                cs.pref_exch_memo2 = prefInfo.pref_exch_memo2
                cs.pref_exch_memo3 = prefInfo.pref_exch_memo3
                cs.pref_exch_memo4 = prefInfo.pref_exch_memo4
                cs.pref_exch_type = prefInfo.pref_exch_type
                applyCSetSetDefault(this, cs)
                applyCSetSetToWidget(this, cs)
                cv?.let { thread(block = SoundPreparationTask(it, 0)) }

                if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate taxrate.text read 税率設定データを解釈開始(アセット)")
                // Chooses the default tax rate from the asset taxrate.txt. If the device country
                // code appears nowhere in its first line, "US" is used. The date stored as
                // pref_taxc_donedate makes checkTaxChange skip tax changes that start on or before
                // today.
                val dtn: Int = DebugLog.dateToInt(Date())
                var cont: String = Locale.getDefault().getCountry()
                cont = cont.uppercase(Locale.getDefault())
                var isp: InputStream? = null
                var fxr: InputStreamReader? = null
                var bfr: BufferedReader? = null


                // First line of the asset: "|"-separated entries of "country#name#rates"
                try {
                    val assets: AssetManager? = getAssets()
                    isp = if (assets != null) assets.open("taxrate.txt") else null
                    fxr = InputStreamReader(isp)
                    bfr = BufferedReader(fxr)
                    val str: String = bfr.readLine().toString()
                    // The test is a substring search over the whole line, so the code also counts
                    // when it appears inside another entry.
                    if (str.indexOf(cont, 0) == -1) {
                        cont = "US"
                    }

                    for (item: String in str.split("|")) {
                        val str2: String = item.trim()
                        if (str2 != "") {
                            val st2: List<String> = str2.split("#")
                            // Entries that do not have exactly three #-separated fields are
                            // skipped.
                            if (st2.size != 3) continue
                            var nc: String = ""
                            var nn: String = ""
                            var np: String = ""


                            try {
                                nc = st2[0].trim()
                                nn = st2[1].trim()
                                np = st2[2].trim()
                            } catch (unused2: Exception) {
                                break
                            }
                            // Example: the entry "JP#Japan#10,8" gives np "10|8", so
                            // changeTaxRateAuto receives ",,,10|8,10|8".
                            np = np.replace(",", "|")
                            // The first entry whose country matches exactly is used, and the loop
                            // stops there.
                            if (cont == nc) {
                                if (DebugLog.isDebug()) {
                                    DebugLog.log(
                                        "$TAG: DoCreate TAX [$cont][$nn][$np]"
                                    )
                                }
                                RateUpdater.changeTaxRateAuto(this, ",,," + np + "," + np, false)
                                updatePrefString("pref_taxc_donedate", dtn.toString(), "data")
                                break
                            }
                        }
                    }
                } catch (unused2: Exception) {
                }

                if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate まるで初回起動 out")

                // The tutorial counts as this start's one dialog.
                val tutorialDialogFragment: TutorialDialogFragment = TutorialDialogFragment()
                tutorialDialogFragment.show(supportFragmentManager, "")
                bOpenDialog = true

            } else {
                // On an existing install, a missing setstr_set means the set list was never
                // stored. The current settings become a user set named SET00, which is selected,
                // and every migration is marked done.
                val setstr_set: String? = prefs.getString("setstr_set", "NONE")
                prefInfo.setstr_set = setstr_set ?: "NONE"


                if (prefInfo.setstr_set == "NONE") {
                    awaitLatch(2, "OnCreate CSS利用 初回")

                    // Waits for the CSS list first, so the new set is appended to a loaded list.
                    com.bumptech.glide.d_2.u1(this, prefs, prefInfo, 3)
                    prefInfo.pref_use_count = false
                    val adRef = Ref.ObjectRef<CSetSet>()
                    val ds: String = getString(R.string.setsel_user)
                    // The set is added to the list at once while its database insert runs in the
                    // background, so later code sees it right away.
                    adRef.element = createDefaultSet(ds)
                    CoroutineLauncher.launch(app!!.appScope, null, { InsertSetRefLambda(this@MainActivity, adRef).run() }, 3)
                    csetSetList.add(adRef.element)

                    prefInfo.setstr_sel = "SET00"
                    prefInfo.setstr_selw = prefInfo.setstr_sel
                    prefInfo.setstr_selalt = false

                    if (DebugLog.isDebug()) LogFormat.logBracketed(TAG, ": DoCreate CSS利用 初回 ユーザ設定保存 [", adRef.element.pref_cset_dispname, "]")

                    applyCSetSetToWidget(this, adRef.element)
                    saveConfigData(this, "setstr_sel", prefInfo.setstr_sel)
                    saveConfigData(this, "setstr_selw", prefInfo.setstr_selw)
                    saveConfigData(this, "setstr_selalt", prefInfo.setstr_selalt.toString())
                    val strList: List<String> = mutableListOf(
                        "pref_update_10_done",
                        "pref_update_11_done",
                        "pref_update_12_done",
                        "pref_update_13_done",
                        "pref_update_14_done",
                        "pref_update_15_done",
                        "pref_update_16_done",
                        "pref_update_17_done",
                        "pref_update_18_done",
                        "pref_update_19_done",
                        "pref_update_20_done",
                        "pref_update_21_done",
                        "pref_update_22_done",
                        "pref_update_23_done",
                        "pref_update_24_done",
                        "pref_update_25_done",
                        "pref_update_26_done"
                    )


                    for (strKey: String in strList) {
                        saveConfigData(this, strKey, "true")
                    }
                    prefInfo.pref_update_10_done = true
                    prefInfo.pref_update_11_done = true
                    prefInfo.pref_update_12_done = true
                    prefInfo.pref_update_13_done = true
                    prefInfo.pref_update_14_done = true
                    prefInfo.pref_update_15_done = true
                    prefInfo.pref_update_16_done = true
                    prefInfo.pref_update_17_done = true
                    prefInfo.pref_update_18_done = true
                    prefInfo.pref_update_19_done = true
                    prefInfo.pref_update_20_done = true
                    prefInfo.pref_update_21_done = true
                    prefInfo.pref_update_22_done = true
                    prefInfo.pref_update_23_done = true
                    prefInfo.pref_update_24_done = true
                    prefInfo.pref_update_25_done = true
                    prefInfo.pref_update_26_done = true
                }
            }
        }

        // From here on, each block runs only while its flag is unset and saves the flag when done,
        // so it never repeats. The order is fixed, and each block waits on the latch of the list
        // it reads.
        if (!prefInfo.pref_update_11_done) {
            awaitLatch(2, "DoCreate pref_update_11_done")
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_11_done CSS EZSHOP10 追加")
            // The EZSHOP10 presets are only inserted for a Japanese locale, but the flag is saved
            // for every locale.
            if (strLocale == "ja") {
                val res: Resources = getResources()
                DebugLog.loadCSetPresets(res)


                CoroutineLauncher.launch(app!!.appScope, null, { CSetSetInitializer(this@MainActivity).initialize() }, 3)
            }
            saveConfigData(this, "pref_update_11_done", "true")
        }

        // Update 13 inserts the MULTITAX, AR7778 and VL80 data in the background. The two preset
        // copies get the first set's five tax rates, or zero when there is no set.
        if (!prefInfo.pref_update_13_done) {
            awaitLatch(2, "DoCreate pref_update_13_done")
            if (DebugLog.isDebug()) DebugLogger.e(
                TAG,
                ": DoCreate pref_update_13_done CSS MULTITAX/AR7778/VL80 追加"
            )
            if (strLocale == "ja") {
                CoroutineLauncher.launch(app!!.appScope, null, { insertMultiTaxSet() }, 3)
            }

            val csNew: CSetSet? = csetSetList.getOrNull(0)
            val csMTX: CSetSet = DebugLog.presetMultiTax()
            csMTX.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
            csMTX.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            csMTX.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            csMTX.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            csMTX.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO
            val csAR7778: CSetSet = DebugLog.presetAr7778()
            csAR7778.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
            csAR7778.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            csAR7778.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            csAR7778.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            csAR7778.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO

            CoroutineLauncher.launch(app!!.appScope, null, { InsertDefaultCSetSetCoroutine(this@MainActivity)() }, 3)
            CoroutineLauncher.launch(app!!.appScope, null, { defaultSetInitializer(this@MainActivity) }, 3)

            saveConfigData(this, "pref_update_13_done", "true")
        }

        // Update 12 applies the widget preset to the widget preferences and counts as this start's
        // dialog.
        if (!prefInfo.pref_update_12_done) {
            awaitLatch(2, "DoCreate pref_update_12_done")
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_12_done ウィジェット初対応")

            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)
            val cset: CSetSet = DebugLog.presetWidget()
            applyCSetSetToWidget(this, cset)
            saveConfigData(this, "pref_update_12_done", "true")
            bOpenDialog = true
        }

        // Update 14 runs MainStartupTask 3 on its own thread and marks the step done at once,
        // without waiting for it.
        if (!prefInfo.pref_update_14_done) {
            awaitLatch(2, "DoCreate pref_update_14_done")
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_14_done 税率訂正")


            thread(
                block = MainStartupTask(
                    3,
                    this
                )
            )

            saveConfigData(this, "pref_update_14_done", "true")
        }

        // Update 15 needs no list, so it does not wait on a latch; it turns on set thumbnails.
        if (!prefInfo.pref_update_15_done) {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_15_done 選択サムネイル利用")
            prefInfo.pref_update_15_done = true
            saveConfigData(this, "pref_update_15_done", "true")
            prefInfo.pref_thumb_cs = true
            saveConfigData(this, "pref_thumb_cs", "true")
        }

        // Update 16 refreshes the LCD colours of the *SET05 calculator set and of the named stock
        // colour sets from their presets, saving each through a background task. A set that is not
        // in the list is skipped.
        if (!prefInfo.pref_update_16_done) {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_16_done CSS/CS色訂正")
            awaitLatch(2, "DoCreate pref_update_16_done")
            var res: Resources = getResources()
            DebugLog.loadCSetPresets(res)
            run {
                val adRef = Ref.ObjectRef<CSetSet?>()
                adRef.element =
                    csetSetList.firstOrNull { cset: CSetSet -> cset.pref_cset_name == "*SET05" }
                val cs: CSetSet? = adRef.element

                if (cs != null) {
                    val csReviewNew: CSetSet = DebugLog.presetSet05()
                    adRef.element?.pref_color_lcd1 = csReviewNew.pref_color_lcd1
                    adRef.element?.pref_color_lcd3 = csReviewNew.pref_color_lcd3
                    adRef.element?.pref_color_lcd4 = csReviewNew.pref_color_lcd4
                    adRef.element?.pref_color_lcd1 = 0
                    if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_16_done CSS色訂正 DB更新 in")
                    CoroutineLauncher.launch(app!!.appScope, null, { SaveCSetSetAction(this@MainActivity, adRef as Ref.ObjectRef<CSetSet>).execute() }, 3)
                    if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_16_done CSS色訂正 DB更新 out")
                }
            }


            // The colour-set half needs colorSets, so it also waits on the CS latch.
            awaitLatch(3, "DoCreate pref_update_16_done")
            res = getResources()
            DebugLog.loadColorPresets(res)
            val adRef2 = Ref.ObjectRef<ColorSet?>()
            run {
                adRef2.element = colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*Carbon" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetCarbon()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetCarbon()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetCarbon()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { ColorSetSaveTask(this@MainActivity, adRef2).run() }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*Leather" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetLeather()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetLeather()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetLeather()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { ColorSetUpdateTask(this@MainActivity, adRef2)() }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*MetalPlate" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetMetalPlate()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetMetalPlate()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetMetalPlate()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { SaveColorSetLambda(this@MainActivity, adRef2 as Ref.ObjectRef<ColorSet>).invoke() }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*Wood" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetWood()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetWood()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetWood()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { SaveColorSetTask(this@MainActivity, adRef2).run() }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*Rattan" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetRattan()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetRattan()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetRattan()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { SaveColorSetTask(this@MainActivity, adRef2).run() }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*Leafs" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetLeafs()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetLeafs()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetLeafs()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { SaveColorSetTask2(this@MainActivity, adRef2 as Ref.ObjectRef<ColorSet>).run() }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*Seawater" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetSeawater()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetSeawater()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetSeawater()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { ColorSetUpdateTask2(this@MainActivity, adRef2 as Ref.ObjectRef<ColorSet>).updateColorSet() }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*Fur" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetFur()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetFur()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetFur()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { SaveColorSetTask3(this@MainActivity, adRef2 as Ref.ObjectRef<ColorSet>).execute() }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*Leopard" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetLeopard()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetLeopard()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetLeopard()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { ColorSetUpdateCoroutine(this@MainActivity, adRef2 as Ref.ObjectRef<Any>) }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*ArgylePink" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetArgylePink()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetArgylePink()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetArgylePink()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { ColorSetSyncCoroutine(this@MainActivity, adRef2 as Ref.ObjectRef<Any>) }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*TartanRed" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetTartanRed()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetTartanRed()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetTartanRed()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { ColorSetSyncTask(this@MainActivity, adRef2).sync() }, 3)
                }
            }

            run {
                adRef2.element =
                    colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*TartanBeige" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetTartanBeige()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetTartanBeige()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetTartanBeige()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.appScope, null, { ColorSetSyncTask2(this@MainActivity, adRef2).run() }, 3)
                }
            }


            prefInfo.pref_update_16_done = true
            saveConfigData(this, "pref_update_16_done", "true")
        }

        // Update 17 adds the JC, DLR, PNRS and SOL sets. Tax rates come from the first set, or
        // zero when there is none, but the currency rates and names are taken with !!, so a first
        // set must exist. Each set is appended right after its insert task starts, and the tasks
        // share updateCount.
        if (!prefInfo.pref_update_17_done) {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_17_done CSS追加")
            awaitLatch(2, "DoCreate pref_update_17_done")


            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)
            val csNew: CSetSet? = csetSetList.getOrNull(0)
            val csJC: CSetSet = DebugLog.presetJc()
            csJC.pref_tax_rate = csNew?.pref_tax_rate
            csJC.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            csJC.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            csJC.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            csJC.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO
            csJC.pref_exch_c1 = csNew?.pref_exch_c1!!
            csJC.pref_exch_c2 = csNew?.pref_exch_c2!!
            csJC.pref_exch_c3 = csNew?.pref_exch_c3!!
            csJC.pref_exch_c4 = csNew?.pref_exch_c4!!
            csJC.pref_exch_memo1 = csNew?.pref_exch_memo1!!
            csJC.pref_exch_memo2 = csNew?.pref_exch_memo2!!
            csJC.pref_exch_memo3 = csNew?.pref_exch_memo3!!
            csJC.pref_exch_memo4 = csNew?.pref_exch_memo4!!
            val data_DLR: CSetSet = DebugLog.presetDlr()
            data_DLR.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
            data_DLR.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            data_DLR.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            data_DLR.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            data_DLR.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO
            data_DLR.pref_exch_c1 = csNew?.pref_exch_c1!!
            data_DLR.pref_exch_c2 = csNew?.pref_exch_c2!!
            data_DLR.pref_exch_c3 = csNew?.pref_exch_c3!!
            data_DLR.pref_exch_c4 = csNew?.pref_exch_c4!!
            data_DLR.pref_exch_memo1 = csNew?.pref_exch_memo1!!
            data_DLR.pref_exch_memo2 = csNew?.pref_exch_memo2!!
            data_DLR.pref_exch_memo3 = csNew?.pref_exch_memo3!!
            data_DLR.pref_exch_memo4 = csNew?.pref_exch_memo4!!
            val data_PNRS: CSetSet = DebugLog.presetPnrs()
            data_PNRS.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
            data_PNRS.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            data_PNRS.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            data_PNRS.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            data_PNRS.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO
            data_PNRS.pref_exch_c1 = csNew?.pref_exch_c1!!
            data_PNRS.pref_exch_c2 = csNew?.pref_exch_c2!!
            data_PNRS.pref_exch_c3 = csNew?.pref_exch_c3!!
            data_PNRS.pref_exch_c4 = csNew?.pref_exch_c4!!
            data_PNRS.pref_exch_memo1 = csNew?.pref_exch_memo1!!
            data_PNRS.pref_exch_memo2 = csNew?.pref_exch_memo2!!
            data_PNRS.pref_exch_memo3 = csNew?.pref_exch_memo3!!
            data_PNRS.pref_exch_memo4 = csNew?.pref_exch_memo4!!
            val data_SOL: CSetSet = DebugLog.presetSol()
            data_SOL.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
            data_SOL.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            data_SOL.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            data_SOL.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            data_SOL.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO
            data_SOL.pref_exch_c1 = csNew?.pref_exch_c1!!
            data_SOL.pref_exch_c2 = csNew?.pref_exch_c2!!
            data_SOL.pref_exch_c3 = csNew?.pref_exch_c3!!
            data_SOL.pref_exch_c4 = csNew?.pref_exch_c4!!
            data_SOL.pref_exch_memo1 = csNew?.pref_exch_memo1!!
            data_SOL.pref_exch_memo2 = csNew?.pref_exch_memo2!!
            data_SOL.pref_exch_memo3 = csNew?.pref_exch_memo3!!
            data_SOL.pref_exch_memo4 = csNew?.pref_exch_memo4!!

            val updateCount = Ref.IntRef()
            CoroutineLauncher.launch(app!!.appScope, null, { CSetInsertLambda(this@MainActivity, updateCount)() }, 3)
            csetSetList.add(csJC)
            CoroutineLauncher.launch(app!!.appScope, null, { InsertCSetSetCoroutine(this@MainActivity, updateCount).run() }, 3)
            csetSetList.add(data_DLR)
            CoroutineLauncher.launch(app!!.appScope, null, { InsertCSetSetLambda2(this@MainActivity, updateCount).invoke() }, 3)
            csetSetList.add(data_PNRS)
            CoroutineLauncher.launch(app!!.appScope, null, { InsertSetLambda(this@MainActivity, updateCount).run() }, 3)
            csetSetList.add(data_SOL)

            prefInfo.pref_update_17_done = true
            saveConfigData(this, "pref_update_17_done", "true")
        }

        // Update 18 adds four preset colour sets, each appended to colorSets right after its
        // insert task starts; the tasks share one counter.
        if (!prefInfo.pref_update_18_done) {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_18_done")
            awaitLatch(3, "DoCreate pref_update_18_done")
            val res: Resources = getResources()
            DebugLog.loadColorPresets(res)
            val adRef = Ref.IntRef()
            CoroutineLauncher.launch(app!!.appScope, null, { InsertColorSetLambda(this@MainActivity, adRef).run() }, 3)
            colorSets.add(DebugLog.presetColorUpdate18First()!!)
            CoroutineLauncher.launch(app!!.appScope, null, { InsertColorSetCoroutine(this@MainActivity, adRef)() }, 3)
            colorSets.add(DebugLog.presetColorUpdate18Second()!!)
            CoroutineLauncher.launch(app!!.appScope, null, { colorSetInitializer(this@MainActivity, adRef) }, 3)
            colorSets.add(DebugLog.presetColorUpdate18Third()!!)
            CoroutineLauncher.launch(app!!.appScope, null, { ColorSetInserter2(this@MainActivity, adRef, DebugLog.presetColorUpdate18Fourth()!!).insert() }, 3)
            colorSets.add(DebugLog.presetColorUpdate18Fourth()!!)

            prefInfo.pref_update_18_done = true
            saveConfigData(this, "pref_update_18_done", "true")
        }

        // Update 19 waits for both lists, clears lstBI and starts two database update tasks. It
        // then adds the RE, CTN and MF sets with the first set's tax rates, and shows
        // Update19Dialog if no dialog was shown yet.
        if (!prefInfo.pref_update_19_done) {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_19_done")
            awaitLatch(2, "DoCreate pref_update_19_done")
            awaitLatch(3, "DoCreate pref_update_19_done")

            saveConfigData(this, "lstBI", "")

            CoroutineLauncher.launch(app!!.appScope, null, { CalcDbUpdater(this@MainActivity).update() }, 3)
            CoroutineLauncher.launch(app!!.appScope, null, { CssDbUpdateTask(this@MainActivity).run() }, 3)


            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)

            // The list is reached through AppState.getActivity(), so this needs that holder to
            // point at an activity.
            val csNew: CSetSet? = AppState.getActivity()!!.csetSetList.getOrNull(0)
            val csRE: CSetSet = DebugLog.presetRe()
            csRE.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
            csRE.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            csRE.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            csRE.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            csRE.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO
            val csCTN: CSetSet = DebugLog.presetCtn()
            csCTN.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
            csCTN.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            csCTN.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            csCTN.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            csCTN.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO
            val csMF: CSetSet = DebugLog.presetMf()
            csMF.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
            csMF.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            csMF.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            csMF.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            csMF.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO

            val updateCount = Ref.IntRef()
            CoroutineLauncher.launch(app!!.appScope, null, { CSetSetInsertTask(this@MainActivity, updateCount, csRE)() }, 3)
            csetSetList.add(csRE)
            CoroutineLauncher.launch(app!!.appScope, null, { CSetSetInsertTask(this@MainActivity, updateCount, csCTN)() }, 3)
            csetSetList.add(csCTN)
            CoroutineLauncher.launch(app!!.appScope, null, { CSetSetInsertTask(this@MainActivity, updateCount, csMF)() }, 3)
            csetSetList.add(csMF)

            prefInfo.pref_update_19_done = true
            saveConfigData(this, "pref_update_19_done", "true")
            if (!bOpenDialog) {
                val update19Dialog: Update19Dialog = Update19Dialog()

                update19Dialog.show(supportFragmentManager, "")
                bOpenDialog = true
            }
        }

        // Update 20 adds one preset colour set and shows UpdateDialogFragment if no dialog was
        // shown yet.
        if (!prefInfo.pref_update_20_done) {
            if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate pref_update_20_done")
            awaitLatch(3, "DoCreate pref_update_20_done")
            val res: Resources = getResources()
            DebugLog.loadColorPresets(res)

            val adRef = Ref.IntRef()
            CoroutineLauncher.launch(app!!.appScope, null, { ColorSetInserter2(this@MainActivity, adRef, DebugLog.presetColorUpdate20()!!).insert() }, 3)
            colorSets.add(DebugLog.presetColorUpdate20()!!)


            prefInfo.pref_update_20_done = true
            saveConfigData(this, "pref_update_20_done", "true")

            if (!bOpenDialog) {
                val updateDialogFragment: UpdateDialogFragment = UpdateDialogFragment()

                updateDialogFragment.show(supportFragmentManager, "")
                bOpenDialog = true
            }
        }

        // Update 21 adds the LxRate set with the first set's tax rates and shows
        // Update21DialogFragment if no dialog was shown yet.
        if (!prefInfo.pref_update_21_done) {
            awaitLatch(2, "DoCreate pref_update_21_done")

            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)

            val csNew: CSetSet? = AppState.getActivity()!!.csetSetList.getOrNull(0)
            val csLxRate: CSetSet = DebugLog.presetLxRate()
            csLxRate.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
            csLxRate.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
            csLxRate.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
            csLxRate.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
            csLxRate.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO

            CoroutineLauncher.launch(app!!.appScope, null, { CSetSetInsertTask(this@MainActivity, Ref.IntRef(), csLxRate)() }, 3)
            csetSetList.add(csLxRate)

            prefInfo.pref_update_21_done = true
            saveConfigData(this, "pref_update_21_done", "true")
            if (!bOpenDialog) {
                val update21DialogFragment: Update21DialogFragment = Update21DialogFragment()

                update21DialogFragment.show(supportFragmentManager, "")
                bOpenDialog = true
            }
        }

        // Update 22 clears a colour selection of *CleanOfs on the column A and B presets, and a
        // button selection of *BUISI on the B group, saving each changed set in the background. An
        // exception ends the loop, but the flag is still saved.
        if (!prefInfo.pref_update_22_done) {
            DebugLog.log(TAG + ": DoCreate update_22 CSSプリセット書き換え")
            awaitLatch(2, "DoCreate pref_update_22_done")

            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)

            DebugLog.log(TAG + ": DoCreate update_22 開始")
            var cs: CSetSet
            try {
                for (csOri: CSetSet in csetSetList) {
                    if ((csOri.pref_cset_name == DebugLog.presetColA1().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA2().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA3().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA4().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA5().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA6().pref_cset_name)) {
                        cs = csOri
                        DebugLog.log(TAG + ": DoCreate update_22 col A [" + cs.pref_cset_name + "]")
                        if (cs.colstr_sel == "*CleanOfs") {
                            cs.colstr_sel = ""
                            DebugLog.log(TAG + ": DoCreate update_22 col A [" + cs.pref_cset_name + "] 更新")
                            CoroutineLauncher.launch(app!!.appScope, null, { SaveCSetSetTask(this@MainActivity, cs).run() }, 3)
                        }
                    }
                    if ((csOri.pref_cset_name == DebugLog.presetColB1().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetMultiTax().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetAr7778().pref_cset_name)) {
                        cs = csOri
                        DebugLog.log(TAG + ": DoCreate update_22 col B [" + cs.pref_cset_name + "]")
                        if (cs.colstr_sel == "*CleanOfs") {
                            cs.colstr_sel = ""
                            DebugLog.log(TAG + ": DoCreate update_22 col B [" + cs.pref_cset_name + "] 更新")
                            CoroutineLauncher.launch(app!!.appScope, null, { CSetSetUpdateTask(this@MainActivity, cs).updateCSetSet() }, 3)
                        }
                        if (cs.btnstr_sel == "*BUISI") {
                            cs.btnstr_sel = ""
                            DebugLog.log(TAG + ": DoCreate update_22 btn B [" + cs.pref_cset_name + "] 更新")
                            CoroutineLauncher.launch(app!!.appScope, null, { CSetSetSyncCoroutine(this@MainActivity, cs)(this) }, 3)
                        }
                    }
                }
            } catch (e: Exception) {
                if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate update_22 " + e)
            }

            prefInfo.pref_update_22_done = true
            saveConfigData(this, "pref_update_22_done", "true")
        }


        // Update 25 gives eight presets the first set's tax rates and passes them together to
        // CSetVorderUpdateCoroutine. It does not wait on a latch and shows Update21DialogFragment2
        // if no dialog was shown yet.
        if (!prefInfo.pref_update_25_done) {
            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)

            val csNew: CSetSet? = AppState.getActivity()!!.csetSetList.getOrNull(0)
            val rates = Ref.ObjectRef<List<CSetSet>>()
            rates.element = listOf(
                DebugLog.presetUpdate25First(),
                DebugLog.presetUpdate25Second(),
                DebugLog.presetUpdate25Third(),
                DebugLog.presetUpdate25Fourth(),
                DebugLog.presetUpdate25Fifth(),
                DebugLog.presetUpdate25Sixth(),
                DebugLog.presetUpdate25Seventh(),
                DebugLog.presetUpdate25Eighth()
            )
            for (csNew2: CSetSet in rates.element) {
                csNew2.pref_tax_rate = csNew?.pref_tax_rate ?: BigDecimal.ZERO
                csNew2.pref_tax_rate2 = csNew?.pref_tax_rate2 ?: BigDecimal.ZERO
                csNew2.pref_tax_rate3 = csNew?.pref_tax_rate3 ?: BigDecimal.ZERO
                csNew2.pref_tax_rate4 = csNew?.pref_tax_rate4 ?: BigDecimal.ZERO
                csNew2.pref_tax_rate5 = csNew?.pref_tax_rate5 ?: BigDecimal.ZERO
            }

            val updateCount = Ref.IntRef()
            CoroutineLauncher.launch(
                app!!.appScope,
                null,
                { CSetVorderUpdateCoroutine(this@MainActivity, rates, updateCount) },
                3
            )


            prefInfo.pref_update_25_done = true
            saveConfigData(this, "pref_update_25_done", "true")
            if (!bOpenDialog) {
                val update21DialogFragment2: Update21DialogFragment2 = Update21DialogFragment2()


                update21DialogFragment2.show(supportFragmentManager, "")
                bOpenDialog = true
            }
        }

        // Update 26 reverses the direction of the stored rates: every rate other than -1 and 0
        // becomes its reciprocal at 6 decimals, rounded HALF_UP. Example: 141.7830 becomes
        // 0.007053, and 0.9091 becomes 1.099989.
        if (!prefInfo.pref_update_26_done) {
            DebugLog.log(TAG + ": DoCreate update_22 通貨換算レート書き換え")
            awaitLatch(2, "DoCreate pref_update_26_done")

            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)

            DebugLog.log(TAG + ": DoCreate update_26 開始")
            // Stored exchange rates are inverted (1 / rate) unless they are -1 or 0
            try {
                var v2: BigDecimal? = prefInfo.pref_exch_c2
                var v3: BigDecimal? = prefInfo.pref_exch_c3
                var v4: BigDecimal? = prefInfo.pref_exch_c4
                DebugLog.log(
                    (TAG + ": DoCreate update_26 ローカル C2:[" + v2) + "] C3:[" + v3 + "] C4:[" + v4 + "]"
                )
                try {
                    if ((prefInfo.pref_exch_c2 != BigDecimal.valueOf(1).negate()) and (prefInfo.pref_exch_c2 != BigDecimal.valueOf(
                            0
                        ))
                    ) {
                        prefInfo.pref_exch_c2 =
                            BigDecimal.valueOf(1).divide(prefInfo.pref_exch_c2, 6, RoundingMode.HALF_UP)
                    }
                    if ((prefInfo.pref_exch_c3 != BigDecimal.valueOf(1).negate()) and (prefInfo.pref_exch_c3 != BigDecimal.valueOf(
                            0
                        ))
                    ) {
                        prefInfo.pref_exch_c3 =
                            BigDecimal.valueOf(1).divide(prefInfo.pref_exch_c3, 6, RoundingMode.HALF_UP)
                    }
                    if ((prefInfo.pref_exch_c4 != BigDecimal.valueOf(1).negate()) and (prefInfo.pref_exch_c4 != BigDecimal.valueOf(
                            0
                        ))
                    ) {
                        prefInfo.pref_exch_c4 =
                            BigDecimal.valueOf(1).divide(prefInfo.pref_exch_c4, 6, RoundingMode.HALF_UP)
                    }
                    v2 = prefInfo.pref_exch_c2
                    v3 = prefInfo.pref_exch_c3
                    v4 = prefInfo.pref_exch_c4
                    DebugLog.log(
                        (TAG + ": DoCreate update_26 ローカル C2:[" + v2) + "] C3:[" + v3 + "] C4:[" + v4 + "]"
                    )
                    // The app-wide rates are committed together; each set's new rates are saved by
                    // its own background task further down.
                    val editor: SharedPreferences.Editor = app!!.getPrefs().edit()
                    editor.putString("pref_exch_c2", DebugLog.formatDecimal(18, prefInfo.pref_exch_c2))
                    editor.putString("pref_exch_c3", DebugLog.formatDecimal(18, prefInfo.pref_exch_c3))
                    editor.putString("pref_exch_c4", DebugLog.formatDecimal(18, prefInfo.pref_exch_c4))
                    editor.commit()
                } catch (e2: Exception) {
                    // An error in one conversion leaves later rates in this block unconverted, yet
                    // the flag is still saved.
                    if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate update_26 inner " + e2)
                }
            } catch (e: Exception) {
                if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate update_26 ローカル " + e)
            }

            try {
                for (csOri: CSetSet in csetSetList) {
                    var c2: BigDecimal?
                    var c3: BigDecimal?
                    var c4: BigDecimal?
                    val cs: CSetSet = csOri
                    c2 = cs.pref_exch_c2
                    c3 = cs.pref_exch_c3
                    c4 = cs.pref_exch_c4
                    DebugLog.log(
                        (((TAG + ": DoCreate update_26 CSS [" + cs.pref_cset_name) + "] C2:[" + c2) + "] C3:[" + c3) + "] C4:[" + c4 + "]"
                    )
                    try {
                        if ((cs.pref_exch_c2 != BigDecimal.valueOf(1).negate()) and (cs.pref_exch_c2 != BigDecimal.valueOf(
                                0
                            ))
                        ) {
                            cs.pref_exch_c2 = BigDecimal.valueOf(1)
                                .divide(cs.pref_exch_c2, 6, RoundingMode.HALF_UP)
                        }
                        if ((cs.pref_exch_c3 != BigDecimal.valueOf(1).negate()) and (cs.pref_exch_c3 != BigDecimal.valueOf(
                                0
                            ))
                        ) {
                            cs.pref_exch_c3 = BigDecimal.valueOf(1)
                                .divide(cs.pref_exch_c3, 6, RoundingMode.HALF_UP)
                        }
                        if ((cs.pref_exch_c4 != BigDecimal.valueOf(1).negate()) and (cs.pref_exch_c4 != BigDecimal.valueOf(
                                0
                            ))
                        ) {
                            cs.pref_exch_c4 = BigDecimal.valueOf(1)
                                .divide(cs.pref_exch_c4, 6, RoundingMode.HALF_UP)
                        }
                        c2 = cs.pref_exch_c2
                        c3 = cs.pref_exch_c3
                        c4 = cs.pref_exch_c4
                        DebugLog.log(
                            (TAG + ": DoCreate update_26 CSS                        C2:[" + c2) + "] C3:[" + c3 + "] C4:[" + c4 + "]"
                        )
                    } catch (e2: Exception) {
                        if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate update_26 inner " + e2)
                    }
                    // Every set is saved, whether or not its rates changed.
                    CoroutineLauncher.launch(app!!.appScope, null, { SaveCSetSetTask2(this@MainActivity, cs).execute() }, 3)
                }
            } catch (e: Exception) {
                if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate update_26 " + e)
            }

            prefInfo.pref_update_26_done = true
            saveConfigData(this, "pref_update_26_done", "true")
        }
        // MainStartupTask 4 only runs when no announcement dialog was shown during this start.
        if (!bOpenDialog) {
            thread(
                block = MainStartupTask(
                    4,
                    this
                )
            )
        }

        thread(block = PrefItemCheckTask(this))

        CoroutineLauncher.launch(app!!.appScope, null, { StartupDelayTask(this@MainActivity).run() }, 3)
        CoroutineLauncher.launch(app!!.appScope, null, { StartupNetworkCheck(this@MainActivity)() }, 3)

        CoroutineLauncher.launch(app!!.appScope, null, { VoidCheckTask(this@MainActivity).invoke() }, 3)
        CoroutineLauncher.launch(app!!.appScope, null, { SubmitTaskLambda(this@MainActivity).run() }, 3)
        // The reload task only runs when ads are on.
        if (!prefInfo.pref_item_01) CoroutineLauncher.launch(app!!.appScope, null, { ReloadLambda(this@MainActivity).run() }, 3)


        CoroutineLauncher.launch(scope, null, { loadActivity() }, 3)


        // Counts this start toward re-showing the menu balloons.
        checkMenuRenotify()

        var nTimeEnd1 = System.nanoTime()
        if (nTimeStart != 0.toLong()) {
            nTimeEnd1 = nTimeEnd1 - nTimeStart
            if (DebugLog.isDebug()) {
                e_2.u(TAG, ": DoCreate out 1 ", nTimeEnd1 / (1000 * 1000), "(ms)")
            }
        }

        // Performs the shortcut action that doCreate2 stored. SM_NEW and SM_COPY first wait on the
        // CalcView's statLatch, if it has one, so its state is loaded.
        when (cssHelpFileContent) {
            "jp.co.quadedex.calcbas.SM_HIST" -> {
                if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate out 履歴参照")
                openHistActivity(0)
            }

            "jp.co.quadedex.calcbas.SM_NEW" -> {
                if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate out 新規計算")
                if (cv != null) {
                    if (cv.statLatch != null) {
                        DebugLog.log(TAG + ": statLatch 待機開始")
                        cv.statLatch!!.acquire()
                        DebugLog.log(TAG + ": statLatch 待機通過")
                    }
                    // Clears all three calculation modes, then recomputes and redraws.
                    cv.clearByMode(0)
                    cv.clearByMode(1)
                    cv.clearByMode(2)

                    cv.refreshValues()
                    cv.invalidate()
                }
            }

            "jp.co.quadedex.calcbas.SM_COPY" -> {
                if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate out コピー")
                if (cv != null) {
                    if (cv.statLatch != null) {
                        DebugLog.log(TAG + ": statLatch 待機開始")
                        cv.statLatch!!.acquire()
                        DebugLog.log(TAG + ": statLatch 待機通過")
                    }
                    if (cv.bUseDUAL && (cv.pref.pref_dual_mode == 2)) cv.copyToClipboard(1, 1)
                    else cv.copyToClipboard(1, 0)
                }
            }

            "jp.co.quadedex.calcbas.SM_CFG" -> {
                if (DebugLog.isDebug()) DebugLogger.e(TAG, ": DoCreate out 設定")
                // Opens the settings the same way as drawer entry 4.
                MainMenuListener(4, this).onClick(window.decorView)
            }
        }
        // History rows are also written at the end of start-up, not only in onPause.
        updateHists()
    }

    fun waitForCsReady(strMsg: String) {
        // Blocks the caller until the colour sets are loaded (CS latch).
        LogBuilder.appendAndLog(StringBuilder(), logTag, ": WaitForCSReady")
        awaitLatch(3, strMsg)
    }

    /**
     * Second start stage. It waits for shared preferences, arms the latches and launches the
     * loaders unless adLoaded is set, and requests the ad consent state. It also saves the default
     * bar colours, applies a pending set selection, records the shortcut action and applies the
     * orientation setting, then calls doDoCreate.
     */
    fun doCreate2() {
        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 in")

        if (app!!.spLatch != null) {
            if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 in spLatch 待機開始")
            app!!.spLatch!!.acquire()
            if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 in spLatch 待機完了")
        }
        if (!adLoaded) {
            // armLatch runs before the loaders start, so their releases and the migrations' waits
            // use the same latch objects.
            armLatch()
            CoroutineLauncher.launch(app!!.scope,
                null, { RefreshMainActivityAction(this@MainActivity).execute() },3
            )
        }
        if (!adLoaded) {
            CoroutineLauncher.launch(app!!.scope, null, { PrepareRoomDbCoroutine(this@MainActivity).invokeSuspend() }, 3)
        }

        consentInformation = ConsentInformation.getInstance(applicationContext)
        val publisherIds = arrayOf("pub-0000000000000000")
        if (consentInformation != null) {
            consentInformation!!.requestConsentInfoUpdate(publisherIds, ConsentAndRewardListener(this))
        }

        // ステータスバー/ナビゲーションバーの既定色を保存
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.defStatusBarColor = this.window.statusBarColor
            this.backgroundColor = this.window.navigationBarColor
            if (DebugLog.isDebug()) LogBuilder.logConcat(LogStrings.join(logTag, ": OnCreate def_stat_color:[", this.defStatusBarColor, "] def_navi_color:[", this.backgroundColor), "]")
        }

        // ウィジェットから起動したかを判別
        val intent = this.intent
        // Becomes 1 when the FWIDGET extra is "TRUE"; a launch from the widget skips the
        // setstr_prev step below.
        var fromWidget = 0
        if (intent != null) {
            val str = intent.getStringExtra("FWIDGET") ?: ""
            if (str == "TRUE") {
                fromWidget = 1
                if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 インテント判別：ウィジェットからの起動")
            } else {


                if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 インテント判別：ウィジェットからの起動ではない")
            }
        } else {


            if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 インテント判別：インテントではない")
        }

        val pref = this.prefInfo

        // ウィジェットから起動の場合は不要処理
        if (fromWidget != 1) {

            if (app!!.spLatch != null) {
                if (DebugLog.isDebug()) DebugLogger.e(logTag, ": OnNewIntent spLatch 待機開始")
                app!!.spLatch!!.acquire()
                if (DebugLog.isDebug()) DebugLogger.e(logTag, ": OnNewIntent spLatch 待機完了")
            }

            val sp = (this.application as CalcbasApp).preferences()
            val sp_str = sp.getString("setstr_prev", "") ?: ""
            // A non-empty setstr_prev replaces the selected set once and is then cleared, so later
            // starts use the normal selection.
            if (sp_str != "") {
                // 書き込み
                if (DebugLog.isDebug()) LogBuilder.logConcat(LogBuilder.concat(logTag, ": OnNewIntent setstr_sel 上書き [", sp_str, "]→[", pref.setstr_sel), "] ")
                pref.setstr_sel = sp_str
                // 保存
                val speditor = (this.application as CalcbasApp).preferences().edit()
                speditor.putString("setstr_sel", pref.setstr_sel)
                speditor.putString("setstr_prev", "") // 次回のために空にしておく
                speditor.commit()
            }
        }

        // Only these four actions are remembered in cssHelpFileContent; any other action is just
        // logged.
        if (intent != null) {
            val action = intent.action
            if (action != null) {
                when (action) {
                    "jp.co.quadedex.calcbas.SM_CFG" -> {
                        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 Intent: [設定]")
                        cssHelpFileContent = "jp.co.quadedex.calcbas.SM_CFG"
                    }
                    "jp.co.quadedex.calcbas.SM_NEW" -> {
                        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 Intent: [新規計算]")
                        cssHelpFileContent = "jp.co.quadedex.calcbas.SM_NEW"
                    }
                    "jp.co.quadedex.calcbas.SM_COPY" -> {
                        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 Intent: [コピー]")
                        cssHelpFileContent = "jp.co.quadedex.calcbas.SM_COPY"
                    }
                    "jp.co.quadedex.calcbas.SM_HIST" -> {
                        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 Intent: [履歴表示]")
                        cssHelpFileContent = "jp.co.quadedex.calcbas.SM_HIST"
                    }
                    else -> {
                        if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": DoCreate0 Intent: [" + intent + "]")
                    }
                }
            } else {
                if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": DoCreate0 Intent: [" + intent + "]")
            }
        }
        if (app!!.spLatch != null) {
            if (DebugLog.isDebug()) DebugLogger.e(logTag, ": OnCreate in spLatch 待機開始")
            app!!.spLatch!!.acquire()
            if (DebugLog.isDebug()) DebugLogger.e(logTag, ": OnCreate in spLatch 待機完了")
        }

        val sp = app!!.preferences()


        if (sp != null) {
            val orientation = this.resources.configuration.orientation
            pref.fsc_rotate =
                DebugLog.parseIntOrDefault(0, sp.getString("fsc_rotate", "0")!!)
            if (DebugLog.isDebug()) e_2.t(logTag, ": OnCreate 回転判別 pref.fsc_rotate:[", pref.fsc_rotate, "]")
            // For fsc_rotate, 1 and 2 only log a mismatch with the current orientation, and other
            // values log auto-rotation; applyOrientation then applies the setting.
            when (pref.fsc_rotate) {
                1 -> {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": OnCreate ヨコ状態：タテ指定")
                    }
                }
                2 -> {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": OnCreate タテ状態：ヨコ指定")
                    }
                }
                else -> {
                    if (orientation == 2) {
                        if (DebugLog.isDebug()) {
                            DebugLogger.e(logTag,
                                ": OnCreate ヨコ状態：自動回転指定")
                        }
                    } else { //orientation==1
                        if (DebugLog.isDebug()) DebugLogger.e(logTag,
                            ": OnCreate タテ状態：自動回転指定")
                    }
                }
            }
            DebugLog.applyOrientation(this, pref)
        }
        // doDoCreate runs synchronously here, on the same thread as the rest of onCreate.
        doDoCreate()
        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": DoCreate0 out")
    }

    fun waitForCssReady(strMsg: String) {
        LogBuilder.appendAndLog(StringBuilder(), logTag,
            ": WaitForCSSReady")
        // Blocks the caller until the calculator sets are loaded (CSS latch).
        awaitLatch(2, strMsg)
    }

    fun markTutorialDone() {
        // Stores pref_tutorial_done as "true" in the data preferences.
        updatePrefString("pref_tutorial_done", "true", "data")
    }

    // latchNo: 1=MAPPER, 2=CSS, 3=CS, 4=BS
    fun awaitLatch(latchNo: Int, strMsg: String) {
        // Blocks on the latch with the given number. A latch that was never armed is logged and
        // skipped, so the caller goes on without waiting. An unknown number waits on nothing.
        when (latchNo) {
            2 -> if (cssLatch != null) {
                if (DebugLog.isDebug()) CalcUtils.logConcatenated("Latch.await() 待機開始 [", "LATCH_CSS", "] [", strMsg, "]")
                cssLatch!!.acquire()
            } else {
                if (DebugLog.isDebug()) CalcUtils.logConcatenated("Latch.await() 待機開始失敗 [", "LATCH_CSS", "] [", strMsg, "]")
            }
            3 -> if (csLatch != null) {
                if (DebugLog.isDebug()) CalcUtils.logConcatenated("Latch.await() 待機開始 [", "LATCH_CS", "] [", strMsg, "]")
                csLatch!!.acquire()
            } else {
                if (DebugLog.isDebug()) CalcUtils.logConcatenated("Latch.await() 待機開始失敗 [", "LATCH_CS", "] [", strMsg, "]")
            }
            1 -> if (mapperLatch != null) {
                if (DebugLog.isDebug()) CalcUtils.logConcatenated("Latch.await() 待機開始 [", "LATCH_MAPPER", "] [", strMsg, "]")
                mapperLatch!!.acquire()
            } else {
                if (DebugLog.isDebug()) CalcUtils.logConcatenated("Latch.await() 待機開始失敗 [", "LATCH_MAPPER", "] [", strMsg, "]")
            }
            4 -> if (bsLatch != null) {
                if (DebugLog.isDebug()) CalcUtils.logConcatenated("Latch.await() 待機開始 [", "LATCH_BS", "] [", strMsg, "]")
                bsLatch!!.acquire()
            } else {
                if (DebugLog.isDebug()) CalcUtils.logConcatenated("Latch.await() 待機開始失敗 [", "LATCH_BS", "] [", strMsg, "]")
            }
        }
        if (DebugLog.isDebug()) CalcUtils.logConcatenated("Latch.await() 待機通過 [",
            when (latchNo) {
                2 -> "LATCH_CSS"
                3 -> "LATCH_CS"
                1 -> "LATCH_MAPPER"
                4 -> "LATCH_BS"
                else -> ""
            }, "] [", strMsg, "]")
    }

    fun enableMenuItem() {
        if (DebugLog.isDebug()) LogBuilder.appendAndLog(StringBuilder(), logTag,
            ": EnableMenuItem [true]")
        // Makes beginOnce accept the next request.
        drawerBusy = false
    }

    /**
     * BS展開
     */
    fun expandBsList(isMapper: Boolean) {
        // States 2 (ready) and 1 (working) return at once, so only the first call loads. The
        // mapper path parses the JSON in btnstr_set after the mapper latch; empty text keeps
        // bsItems as it is. Either way the BS latch is released and the state becomes 2.
        if (adIndex == 2) {
            if (DebugLog.isDebug()) e_2.t(logTag,
                ": ExpandBSList Ready exit [", bsItems.size, "]")
            return
        }
        if (adIndex == 1) {
            if (DebugLog.isDebug()) DebugLogger.e(logTag, ": ExpandBSList Working exit")
            return
        }
        var stime: Long = 0
        var etime: Long
        adIndex = 1
        if (DebugLog.isDebug()) LogBuilder.logParts(logTag, ": ExpandBSList BS展開 開始 [", prefInfo.btnstr_set, "]")
        try {
            stime = System.nanoTime()
            if (isMapper) {
                val trimTrans = prefInfo.btnstr_set.trim()
                if (trimTrans == "") {
                    if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandBSList BS展開 終了 元文字なし")
                } else {
                    if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandBSList BS展開 Mapper")
                    // 展開
                    awaitLatch(1, "BS展開")
                    // The parsed list replaces bsItems as a whole; a null mapper makes !! throw,
                    // which the catch below handles.
                    bsItems = jsonMapper?.readValue<MutableList<ButtonSet>>(prefInfo.btnstr_set)!!
                }
                latchCountDown(4, "")
                adIndex = 2
            } else {
                MainStartupTask(5, this)
                // This path starts LoadButtonSetsTask and neither releases the BS latch nor
                // changes the state.
                CoroutineLauncher.launch(
                    app!!.scope,
                    null, { LoadButtonSetsTask(this@MainActivity).run() }, 3
                )
            }
            etime = System.nanoTime()
            // stime is still 0 only if the try failed before the timer was read.
            if (stime != 0L) {  // 開始時間が正常に(0でない)なら、Mapper時間を計算
                etime = (etime - stime) / 1000000
                if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandBSList BS展開 終了 " + etime + "(ms) Count:[" + bsItems.size + "]")
            }
        } catch (e: Exception) {
            // On any error the latch is still released and the state set to ready, so no waiter
            // stays blocked.
            latchCountDown(4, "")
            adIndex = 2
            if (DebugLog.isDebug()) DebugLogger.f(logTag, ": ExpandBSList BS展開 エラー [", e, "]")
        }
    }

    /**
     * CS展開
     */
    fun expandCsList(isMapper: Boolean) {
        // Same scheme as expandBsList for colour sets: states 2 and 1 return at once, the mapper
        // path parses colstr_set after the mapper latch, and markCSReady releases the CS latch and
        // sets state 2.
        if (retryCount == 2) {
            if (DebugLog.isDebug()) e_2.t(logTag,
                ": ExpandCSList Ready exit [", colorSets.size, "]")
            return
        }
        if (retryCount == 1) {
            if (DebugLog.isDebug()) DebugLogger.e(logTag, ": ExpandCSList Working exit")
            return
        }
        var stime: Long = 0
        var etime: Long
        retryCount = 1
        if(DebugLog.isDebug())LogBuilder.logParts(logTag,": ExpandCSList CS展開 開始 [", prefInfo.colstr_set, "]")
        try {
            stime = System.nanoTime()
            if(isMapper){
                if(prefInfo.colstr_set.trim() == ""){
                    if(DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandCSList CS展開 終了 元文字なし")
                }else{
                    if(DebugLog.isDebug())DebugLog.logMessage(logTag + ": ExpandCSList CS展開 Mapper")

                    // 展開
                    awaitLatch(1, "CS展開")
                    // Replaces colorSets as a whole with the parsed list.
                    colorSets = jsonMapper?.readValue<MutableList<ColorSet>>(prefInfo.colstr_set)!!
                }
                markCSReady()
            }else{
                MainStartupTask(6, this)
                // This path starts ColorSetLoader and does not release the CS latch itself.
                CoroutineLauncher.launch(
                        app!!.scope,
                        null, { ColorSetLoader(this@MainActivity).run() }, 3
                )
            }
            etime = System.nanoTime()
            if (stime != 0L) { // 開始時間が正常に(0でない)なら、計算＆Log処理
                etime = (etime - stime) / 1000000
                if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandCSList CS展開 終了 " + etime + "(ms) Count:[" + colorSets.size + "]")
            }
        } catch (e: Exception) {
            // Errors still release the latch and mark the colour sets ready.
            markCSReady()
            if (DebugLog.isDebug()) DebugLogger.f(logTag, ": ExpandCSList CSS展開 エラー [", e, "]")
        }
    }

    /**
     * CSS展開
     */
    fun expandCssList(isMapper: Boolean) {
        // Same scheme for calculator sets: the mapper path parses setstr_set after the mapper
        // latch, and markCSSReady releases the CSS latch and sets state 2.
        if (cssLatchState == 2) {
            if (DebugLog.isDebug()) e_2.t(logTag,
                ": ExpandCSSList Ready exit [", csetSetList.size, "]")
            return
        }
        if (cssLatchState == 1) {
            if (DebugLog.isDebug()) DebugLogger.e(logTag, ": ExpandCSSList Working exit")
            return
        }
        var stime: Long = 0
        var etime: Long
        cssLatchState = 1
        if (DebugLog.isDebug()) LogBuilder.logParts(logTag, ": ExpandCSSList CSS展開 開始 [", prefInfo.setstr_set, "]")
        try {
            stime = System.nanoTime()
            if (isMapper) {
                if (prefInfo.setstr_set.trim() == "") {
                    if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandCSSList CSS展開 終了 元文字なし")
                } else {
                    MainStartupTask(7, this)
                    // 展開
                    awaitLatch(1, "CSS展開")
                    // Replaces csetSetList as a whole, so references to the old list no longer see
                    // changes.
                    csetSetList = jsonMapper?.readValue<MutableList<CSetSet>>(prefInfo.setstr_set)!!
                }
                markCSSReady()
            } else {
                MainStartupTask(8, this)
                // This path starts CSetSetLoadLambda and does not release the CSS latch itself.
                CoroutineLauncher.launch(
                    app!!.scope,
                    null, { CSetSetLoadLambda(this@MainActivity).run() }, 3
                )
            }
            etime = System.nanoTime()
            if (stime != 0L) { // 開始時間が正常に(0でない)なら、計算＆Log処理
                etime = (etime - stime) / 1000000
                if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandCSSList CSS展開 終了 " + etime + "(ms) Count:[" + csetSetList.size + "]")
            }
        } catch (e: Exception) {
            // Errors still release the latch and mark the calculator sets ready, so the migrations
            // waiting in doDoCreate go on.
            markCSSReady()
            if (DebugLog.isDebug()) DebugLogger.f(logTag, ": ExpandCSSList CSS展開 エラー [", e, "]")
        }
    }

    fun forceCalcViewFocus() {
        // Only writes a debug log; dispatchKeyEvent, onKeyDown, onKeyUp, onDrawerOpened and
        // refreshCalcView call it.
        if (DebugLog.isDebug()) LogBuilder.appendAndLog(StringBuilder(), logTag,": forceCalcViewFocus")
    }

    /**
     * Releases the latch of the given kind (1 mapper, 2 CSS, 3 CS, 4 BS).
     */
    fun latchCountDown(latch: Int, strMsg: String) {
        // Releases the latch with the given number once; a latch that was never armed is logged
        // and skipped. The name is used only in the log lines.
        val strLatchName = when (latch) {
            1 -> {
                "LATCH_MAPPER"
            }

            2 -> {
                "LATCH_CSS"
            }

            3 -> {
                "LATCH_CS"
            }

            4 -> {
                "LATCH_BS"
            }

            else -> {
                ""
            }
        }
        when (latch) {
            1 -> {
                if (mapperLatch != null) {
                    if (DebugLog.isDebug()) {
                        CalcUtils.logConcatenated(
                            "Latch.countDown() 待機解放 [", strLatchName,
                            "] [", strMsg, "]"
                        )
                    }
                    mapperLatch?.release()
                } else {
                    if (DebugLog.isDebug()) {
                        CalcUtils.logConcatenated(
                            "Latch.countDown() 待機解放失敗 [", strLatchName,
                            "] [", strMsg, "]"
                        )
                    }
                }
            }

            2 -> {
                if (cssLatch != null) {
                    if (DebugLog.isDebug()) {
                        CalcUtils.logConcatenated(
                            "Latch.countDown() 待機解放 [", strLatchName,
                            "] [", strMsg, "]"
                        )
                    }
                    cssLatch?.release()
                } else {
                    if (DebugLog.isDebug()) {
                        CalcUtils.logConcatenated(
                            "Latch.countDown() 待機解放失敗 [", strLatchName,
                            "] [", strMsg, "]"
                        )
                    }
                }
            }

            3 -> {
                if (csLatch != null) {
                    if (DebugLog.isDebug()) {
                        CalcUtils.logConcatenated(
                            "Latch.countDown() 待機解放 [", strLatchName,
                            "] [", strMsg, "]"
                        )
                    }
                    csLatch?.release()
                } else {
                    if (DebugLog.isDebug()) {
                        CalcUtils.logConcatenated(
                            "Latch.countDown() 待機解放失敗 [", strLatchName,
                            "] [", strMsg, "]"
                        )
                    }
                }
            }

            4 -> {
                if (bsLatch != null) {
                    if (DebugLog.isDebug()) {
                        CalcUtils.logConcatenated(
                            "Latch.countDown() 待機解放 [", strLatchName,
                            "] [", strMsg, "]"
                        )
                    }
                    bsLatch?.release()
                } else {
                    if (DebugLog.isDebug()) {
                        CalcUtils.logConcatenated(
                            "Latch.countDown() 待機解放失敗 [", strLatchName,
                            "] [", strMsg, "]"
                        )
                    }
                }
            }
        }
        if (DebugLog.isDebug()) {
            CalcUtils.logConcatenated(
                "Latch.countDown() 待機解放完了 [", strLatchName, "] [", strMsg, "]"
            )
        }
    }

    fun firstDrawSurfaceLoop() {
        // Marks the surface for a first full draw; it does nothing unless surface drawing is on
        // and csSur is set.
        if (calcViewHelperEnabled) {
            if (csSur != null) {
                if (DebugLog.isDebug()) {
                    LogBuilder.appendLog(
                        StringBuilder(), logTag, ": FirstDrawSurfaceLoop"
                    )
                }
                csSur?.bFirstDraw = true
            }
        }
    }

    fun getInventory() {
        if (DebugLog.isDebug()) {
            DebugLogger.e(logTag, ": GetInventory in")
        }
        // Only runs while adShown is true, then asks asynchronously for the details of the single
        // in-app product; InventoryCallback receives the reply.
        if (!adShown) {
            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": GetInventory not isBillingClientConnected")
            }
            return
        }
        val builder = SkuDetailsParams.newBuilder()
        val allProducts = ArrayList(listOf("jp.co.quadedex.calcbas.01"))
        builder.setSkusList(allProducts).setType("inapp")
        val client = billingClient
        if (client != null) {
            val callback = InventoryCallback(this)
            client.querySkuDetailsAsync(builder.build(), callback)
        }
    }

    /**
     * Returns the index of strName; a new name takes the first empty slot or is appended,
     * and then the negated index is returned.
     */
    fun registerFunction(strName: String): Int {
        // An existing name returns its index, 0 or more. A new name is stored in the first blank
        // slot or appended, stat_list is saved, and the index is returned negated. Example with
        // ["A","","C"]: "C" gives 2, "B" fills slot 1 and gives -1, then "D" is appended and gives
        // -3.
        val sz = functionList.size
        var nRet: Int
        val nLoop = functionList.indexOf(strName)
        if (nLoop == -1) {
            var fnd = false
            var nLoop2 = 0
            for (str in functionList) {
                if (str == "") {
                    fnd = true
                    break
                }
                nLoop2++
            }
            if (fnd) {
                nRet = nLoop2
                functionList[nLoop2] = strName
                saveStatList()
            } else {
                nRet = sz
                functionList.add(strName)
                saveStatList()
            }
            // The sign tells saveAndRestoreState whether a saved state already exists for this
            // set.
            val o = nRet * -1
            nRet = o
        } else {
            nRet = nLoop
        }
        return nRet
    }

    /**
     * Runs MainStartupTask on a background thread.
     */
    fun runStartupThread() {
        thread(block = MainStartupTask(9, this))
    }

    /**
     * 位置と粒子リストで破裂エフェクト
     * @param posX 位置x
     * @param posY 位置y
     * @param parList 粒子リスト
     */
    fun playEffects(posX: Int, posY: Int, parList: MutableList<Particle>) {
        // Builds one ParticleSystem per particle description, walking the list from last to first,
        // and emits each one at (posX, posY).
        val index = parList.asReversed()
        index.forEach {
            if (DebugLog.isDebug()) {
                LogBuilder.appendLog(StringBuilder(), logTag, ": playEffect")
            }

            // The image is looked up by file name among the drawables; getIdentifier returns 0
            // when no drawable has that name.
            it.nPicId = resources.getIdentifier(
                it.strFN, "drawable",
                packageName
            )
            val ps = ParticleSystem(
                this, it.maxParticles, it.nPicId, it.timeToLive.toLong()
            )

            when (it.modeSpeed) {
                1 -> {
                    // Angle Speed (range)
                    var min = it.minAngle
                    var max = it.maxAngle
                    // Makes the angle range run forward: min 300 with max 60 becomes 300 to 420
                    // degrees.
                    while (max < min) {
                        max += 360
                    }
                    // Speeds are given in dp per millisecond and scaled to pixels.
                    ps.mInitializers.add(
                        AngleSpeed(
                            min, max, it.speedMin * ps.mDpToPxScale,
                            it.speedMax * ps.mDpToPxScale, 1
                        )
                    )
                }

                2 -> {
                    // X Y speed: the speed in x and y coordinates (range)
                    ps.mInitializers.add(
                        SpeedXY(
                            it.speedMinX * ps.mDpToPxScale, it.speedMaxX
                                    * ps.mDpToPxScale, it.speedMinY * ps.mDpToPxScale, it.speedMaxY
                                    * ps.mDpToPxScale
                        )
                    )
                }
            }

            when (it.modeRotation) {
                1 -> {
                    // Rotation speed
                    val rotation = (it.rotationSpeed)
                    // Mode 1 uses a fixed rotation speed, since min and max are the same; mode 2
                    // uses the given range.
                    ps.mInitializers.add(
                        RangeModifier(
                            rotation,
                            rotation, 0
                        )
                    )
                }

                2 -> {
                    ps.mInitializers.add(
                        RangeModifier(
                            it.minRotationSpeed,
                            it.maxRotationSpeed, 0
                        )
                    )
                }
            }

            when (it.modeAccel) {
                1 -> {
                    // Acceleration (range)
                    ps.mInitializers.add(
                        AngleSpeed(
                            it.minAccAngle, it.maxAccAngle,
                            it.minAcceleration * 1e-6f * ps.mDpToPxScale,
                            it.maxAcceleration *
                                    1e-6f * ps.mDpToPxScale, 0
                        )
                    )
                }

                2 -> {
                    // Example: an acceleration of 2000 becomes 0.002.
                    val acc = (it.acceleration * 1e-6f) // per s² to per ms²
                    // Acceleration in one direction (polar)
                    ps.mInitializers.add(
                        AngleSpeed(
                            it.angle, it.angle, acc, acc, 0
                        )
                    )
                }
            }

            if (it.useTiltAngle) {
                ps.mInitializers.add(
                    Tilt(
                        it.minTiltAngle, it.maxTiltAngle
                    )
                )
            }
            if (it.useScaleRange) {
                ps.mInitializers.add(
                    RangeModifier(
                        it.minScale, it.maxScale, 1
                    )
                )
            }

            val fadeDuration = it.fadeDuration // Extra ms to fade out
            // Fade out linearly over the last fadeDuration ms of the time to live
            val fader = LinearInterpolator()
            // Example: a time to live of 1000 ms with fadeDuration 200 fades alpha from 255 to 0
            // between 800 and 1000 ms.
            ps.mModifiers.add(
                TimedValue(
                    255, 0,
                    ps.mTimeToLive - fadeDuration, ps.mTimeToLive, fader
                )
            )

            if (it.useSCM) {
                ps.addModifier(
                    ScmModifier(
                        it.scmInitialValue,
                        it.scmFinalValue, it.scmStartMilis, it.scmEndMilis
                    )
                )
            }
            if (it.useACM) {
                ps.addModifier(
                    AcmModifier(
                        it.acmVelocity * 0.01f,
                        it.acmAngle
                    )
                )
            }
            if (it.useALM) {
                ps.addModifier(
                    TimedValue(
                        it.almInitialValue,
                        it.almFinalValue, it.almStartMilis, it.almEndMilis
                    )
                )
            }
            // Emits numParticles particles at once, for the particle's timeToLive.
            ps.emit(
                posX,
                posY, it.numParticles, it.timeToLive
            )
        }
    }

    /**
     * Starts VibrateCoroutine as a standalone coroutine on the default dispatcher.
     */
    fun launchVibrate() {
        GlobalScope.launch(Dispatchers.Default) { VibrateCoroutine(this@MainActivity) }
    }

    fun markCSReady() {
        // Releases the CS latch and marks the colour sets ready, so later expandCsList calls
        // return at once.
        LogBuilder.appendLog(StringBuilder(), logTag, ": MarkCSReady")
        latchCountDown(3, "")
        retryCount = 2
    }

    fun markCSSReady() {
        // Releases the CSS latch and marks the calculator sets ready, so later expandCssList calls
        // return at once.
        DebugLog.log("$logTag: MarkCSSReady")
        latchCountDown(2, "")
        cssLatchState = 2
    }

    /**
     * Downloads the exchange-rate data and stores its timestamp and currency list.
     */
    suspend fun getRateTask(
        applyForConfig: Boolean,
        notifyUi: Boolean
    ) {
        // Downloads the rate data, compares its timestamp with pref_exch_date and, when it is new,
        // stores the timestamp and the cut-down currency list. With notifyUi it posts
        // MainActionRunnable 0 (offline), 1 (empty reply), 2 (same timestamp) or 3 (updated) to
        // the UI thread. applyForConfig also applies the currencies to the settings.
        try {
            var timStr: String
            var ix: Int
            val jobStart = Ref.LongRef()
            jobStart.element = System.nanoTime()
            val jobElapsed = Ref.LongRef()
            CoroutineLauncher.withContext(
                Dispatchers.Main,
                { if (DebugLog.isDebug()) DebugLog.log("getRateTask onPreExecute [${jobStart.element}]") }
            )

            DebugLog.log(
                "getRateTask doInBackground()" +
                        " IN" + " [" + prefInfo.pref_exch_memo1 + "|" +
                        prefInfo.pref_exch_memo2 + "|" +
                        prefInfo.pref_exch_memo3 + "|" +
                        prefInfo.pref_exch_memo4 + "]"
            )
            try {
                val setLog = DebugLog.isNetworkAvailable(this)
                if (!setLog) {
                    // offline
                    if (notifyUi) {
                        runOnUiThread(MainActionRunnable(0, this))
                    }
                    return
                }

                val calcApp: CalcbasApp = AppState.app!!
                val httpClient: HttpClient = calcApp.httpClient!!
                val httpBuilder = RequestBuilder()
                httpBuilder.url("https://api.example/rates/curdata.xml")
                val request: HttpRequest = httpBuilder.build()

                val responseBody = FirebasePerfOkHttpClient.execute(
                    HttpCallFactory.newCall(httpClient, request, false)
                ).body
                // A missing body becomes an empty string, which is handled as an empty reply.
                val strRet: String = (responseBody?.string() ?: "").trim()

                var strRetOrg = strRet.trim()
                if (strRetOrg == "") {
                    strRetOrg = ""
                }
                // データ無かったらブレークする
                if (strRetOrg == "") {
                    if (notifyUi) {
                        runOnUiThread(MainActionRunnable(1, this))
                    }
                } else {

                    // タイムスタンプチェック
                    ix = strRetOrg.indexOf("timestamp", 0) + 11
                    // Adding 11 skips the key and the two characters after it (a closing quote and
                    // a colon in "timestamp":), so 10 characters are taken from the value. toInt
                    // throws on a non-numeric slice, and the catch below logs it.
                    timStr = DebugLog.midString(ix, 10, strRetOrg)

                    // 前回の読み込みと時間が一致あれば終了
                    if (timStr.toInt() == prefInfo.pref_exch_date) {
                        if (DebugLog.isDebug()) {
                            DebugLog.log("getRateTask: タイムスタンプ同一 [$timStr]")
                        }
                        if (notifyUi) {
                            runOnUiThread(MainActionRunnable(2, this))
                        }
                    } else {
                        // The new timestamp is saved before the list is processed.
                        updatePrefString("pref_exch_date", timStr, "data")
                        prefInfo.pref_exch_date = timStr.toInt()

                        // 要らない箇所を切る
                        ix = strRetOrg.indexOf("quotes", 0) + 9
                        // Adding 9 skips "quotes" and the three characters after it. Example:
                        // "quotes":{"USDJPY":141.78,"USDEUR":0.91}} becomes JPY:141.78,EUR:0.91
                        // after the replacements below.
                        timStr = strRetOrg.substring(ix)
                        // 外側の{}は除く
                        timStr = timStr.replace("{", "").replace("}", "")
                        // 通貨名からUSDを取り除く
                        timStr = timStr.replace("\"USD", "")
                        // 余分な"を除く
                        timStr = timStr.replace("\"", "")
                        currList = timStr
                        updatePrefString("curr_list", currList!!, "data")
                        this@MainActivity.currList = this@MainActivity.currList
                        DebugLog.log("getRateTask: curr_list [$currList]")
                        // Only an updated list is applied to the settings, never an unchanged one.
                        if (applyForConfig) {
                            RateUpdater.applyCurrencyForConfig(this)
                        }

                        if (notifyUi) {
                            runOnUiThread(MainActionRunnable(3, this))
                        }
                    }
                }
            } catch (e: Exception) {
                if (DebugLog.isDebug()) {
                    DebugLog.log("getRateTask ERR:[" + e.toString() + "]")
                }
            }
            // Timing runs on Main after every path except the offline return.
            CoroutineLauncher.withContext(
                Dispatchers.Main,
                { RateTaskTimer(jobElapsed, jobStart).run() }
            )
        } catch (e: Exception) {
            DebugLog.log("getRateTask キャンセルされた : $e")
        }
    }

    fun checkMenuRenotify() {
        // Each start raises both no-change counters by one and saves them. When a counter reaches
        // its threshold, the balloon is marked not shown, the counter restarts at 0 and the
        // threshold grows by renotifyStep. Example: count 19 with threshold 20 becomes 20, which
        // is at least 20, so the balloon shows again and the next threshold is 40.
        prefInfo.apply {
            pref_9menu_nocount += 1
            pref_12menu_nocount += 1
            updatePrefString("pref_9menu_nocount", pref_9menu_nocount.toString(), "data")
            updatePrefString("pref_12menu_nocount", pref_12menu_nocount.toString(), "data")

            if (DebugLog.isDebug()) {
                "$logTag: MenuRenotifyBaloonCheck バルーン再確認 9menu:[$pref_9menu_nocount/$pref_9menu_recount] ギャラリー:[$pref_12menu_nocount/$pref_12menu_recount]".also(
                    DebugLog::log
                )
            }

            // 9メニュー無変更回数カウンタにて再通知？
            if (pref_9menu_nocount >= pref_9menu_recount) {
                // 通知時カウンターリセット
                pref_9menu_done = false
                pref_9menu_nocount = 0
                pref_9menu_recount += renotifyStep
                updatePrefString("pref_9menu_done", pref_9menu_done.toString(), "data")
                updatePrefString("pref_9menu_nocount", pref_9menu_nocount.toString(), "data")
                updatePrefString("pref_9menu_recount", pref_9menu_recount.toString(), "data")
                if (DebugLog.isDebug()) "$logTag: MenuRenotifyBaloonCheck バルーン再確認 9menu 再通知 次回:[$pref_9menu_recount]".also(
                    DebugLog::log
                )
            }

            // ギャラリー無変更カウンタにて再通知？
            if (pref_12menu_nocount >= pref_12menu_recount) {
                // 通知時カウンターリセット
                pref_menu_done2 = false
                pref_12menu_nocount = 0
                pref_12menu_recount += renotifyStep
                updatePrefString("pref_menu_done2", pref_menu_done2.toString(), "data")
                updatePrefString("pref_12menu_nocount", pref_12menu_nocount.toString(), "data")
                updatePrefString("pref_12menu_recount", pref_12menu_recount.toString(), "data")
                if (DebugLog.isDebug()) "$logTag: MenuRenotifyBaloonCheck バルーン再確認 ギャラリー 再通知 次回:[$pref_12menu_recount]".also(
                    DebugLog::log
                )
            }
        }
    }

    fun isDialogFragmentOpened(): Boolean {
        val tag = "$logTag: "
        // Any fragment whose tag lacks "bumptech" counts as an open dialog, which leaves out the
        // image loader's own fragments. A fragment with a null tag makes !! throw, which the catch
        // turns into false.
        return try {
            var opened = false
            val frList = supportFragmentManager.fragments
            if (frList.isNotEmpty()) { // フラグメント数を取得
                for (fr in frList) {
                    if (DebugLog.isDebug()) "${tag}isDialogFragmentOpened [${fr.tag}]".also(
                        DebugLog::log
                    )
                    // タグから判定 (Glide のフラグメントは除外)
                    val tagKeep = fr.tag!!.indexOf("bumptech")
                    if (tagKeep == -1) {
                        opened = true
                    }
                }
            }
            if (opened) {
            if (DebugLog.isDebug()) "${tag}isDialogFragmentOpened なにかダイアログ開いている".also(
                DebugLog::log
            )
                return true
            }
            false
        } catch (error: Exception) {
            if (DebugLog.isDebug()) "${tag}isDialogFragmentOpened [$error]".also(DebugLog::log)
            false
        }
    }

    fun openDrawerMenu() {
        if (DebugLog.isDebug()) "${logTag}: OpenDrawerMenu in".also(DebugLog::log)

        // Refuses to open the drawer over a dialog; otherwise it pauses drawing, brings the drawer
        // to the front and opens it from the start edge.
        if (isDialogFragmentOpened()) return

        findViewById<DrawerLayout>(R.id.drawer_layout)?.let {
            dismissDialog()
            if (DebugLog.isDebug()) "${logTag}: OpenDrawerMenu open".also(DebugLog::log)
            it.bringToFront()
            it.openDrawer(GravityCompat.START)
        }
    }

    fun isDrawerOpened(): Boolean {
        // Only the start drawer is checked; a missing drawer layout counts as closed.
        findViewById<DrawerLayout>(R.id.drawer_layout)?.let {
            if (it.isDrawerOpen(GravityCompat.START)) {
                if (DebugLog.isDebug()) "$logTag: isDrawerOpened ドロワ開いている".also(
                    DebugLog::log
                )
                return true
            }
        }
        return false
    }

    fun beginOnce(startThread: Boolean): Boolean {
        // Returns true when a run is already in progress. Otherwise it claims the run, starts
        // MainStartupTask 10 when asked, and returns false.
        if (drawerBusy) return true
        drawerBusy = true
        if (startThread) thread(block = MainStartupTask(10, this))
        return false
    }

    fun setPendingRow(row: Int) {
        pendingRow = row
    }

    fun setPendingCol(col: Int) {
        pendingCol = col
    }
    fun getPendingCol() = pendingCol
    /**
     * Returns the row stored by setPendingRow.
     */
    fun presetReadyState() = pendingRow

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only logs the result; a failed acknowledgement is not retried here.
        val i = billingResult.responseCode
        if (i != BillingClient.BillingResponseCode.OK) {
            if (DebugLog.isDebug()) "$logTag: onAcknowledgePurchaseResponse: Error [$i]".also(
                DebugLog::log
            )
        } else {
            if (DebugLog.isDebug()) "${logTag}: onAcknowledgePurchaseResponse: OK".also(DebugLog::log)
        }
    }

    fun dismissDialog() {
        // Only pauses surface drawing, and only when helperEnabled is set.
        if (helperEnabled) billingListener?.pauseDrawing(true)
    }

    // 関数リスト作成
    fun readCSSHelpList(strList: String) : Boolean {
        // Parses lines of "number,name" into "name,number|" entries, skipping blank lines and
        // lines starting with #. Example: "12,Sum" and "#x" give "Sum,12|". Fields beyond the
        // second are ignored. A non-empty result is saved to csshelplist and cssHelpList and
        // returns true; an empty one returns false and changes neither.
        var list = ""
        for (strWorkList in strList.split("\n")) {
            val strText = strWorkList.toString().trim()
            if (strText != "" && strText.first().toString() != "#") {
                val values = strText.split(",")
                if (values.size > 1) list = list + values[1].trim() + "," + values[0].trim() + "|"
            }
        }
        list = list.trim()
        if (list != "") {
            updatePrefString("csshelplist", list.also { cssHelpList = it }, "data")
            if (DebugLog.isDebug()) "readCSSHelpList データファイル → csshelplist 展開完了".also(DebugLog::trace)
            return true
        }
        if (DebugLog.isDebug()) "readCSSHelpList データファイル → csshelplist 展開失敗".also(DebugLog::trace)
        return false
    }

    fun readCSSHelpMap(strList: String) {
        // Rebuilds settingsMap from "name,number|" text; empty input keeps the old map. The empty
        // piece after the last | fails the size check and is skipped. Example: "Sum,12|Avg,7|"
        // gives {Sum=12, Avg=7}. A non-numeric number throws NumberFormatException after the map
        // has been cleared.
        if (strList.trim() == "") return
        settingsMap.clear()
        for (strWorkList in strList.split("|")) {
            val strText = strWorkList.toString().trim()
            val values = strText.split(",")
            if (values.size == 2) {
                val ci = values[0].trim()
                val cn = values[1].trim().toInt()
                settingsMap[ci] = cn
            }
        }
        if (DebugLog.isDebug()) "readCSSHelpMap csshelplist → cssHelpMap 展開完了".also(DebugLog::trace)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // With OK and at least one purchase, every purchased item that is not yet acknowledged is
        // acknowledged, and the result goes to onAcknowledgePurchaseResponse; pending ones are
        // only logged. Afterwards the thank-you dialog opens and the inventory is queried again,
        // even if all purchases were pending. ITEM_ALREADY_OWNED posts MainActionRunnable 8; other
        // codes only log.
        val i = billingResult.responseCode
        if (i == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                items = purchases
                if (purchases.size >= 1) {
                    items?.forEach { purchase ->
                        if (DebugLog.isDebug()) "${logTag}: handlePurchase in".also(DebugLog::log)

                        val state = when (purchase.purchaseState) {
                            Purchase.PurchaseState.UNSPECIFIED_STATE -> "unspecified state"
                            Purchase.PurchaseState.PURCHASED -> {
                                if (DebugLog.isDebug()) "${logTag}: handlePurchase 1 [purchased]".also(
                                    DebugLog::log
                                )
                                if (!purchase.isAcknowledged) {
                                    if (DebugLog.isDebug()) "${logTag}: handlePurchase 2 isAcknowledged False".also(
                                        DebugLog::log
                                    )

                                    val params = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build()
                                    billingClient?.acknowledgePurchase(params, this)
                                }
                                "purchased"
                            }
                            Purchase.PurchaseState.PENDING -> "pending"
                            else -> "error"
                        }
                        if (DebugLog.isDebug()) "$logTag: handlePurchase out [$state]".also(
                            DebugLog::log
                        )
                        if (DebugLog.isDebug()) "$logTag: onPurchasesUpdated: OK SKU:[${purchase.skus}] state[$state]".also(
                            DebugLog::log
                        )
                    }
                    // メッセージ
                    try {
                        ThankYouDialogFragment().show(supportFragmentManager, "")
                        getInventory()
                        if (DebugLog.isDebug()) "$logTag: onPurchasesUpdated: OKs".also(DebugLog::log)
                    } catch (e: Exception) {
                        DebugLog.log("${logTag}: onPurchasesUpdated $e")
                    }
                }
            }
        } else if (i == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                if (DebugLog.isDebug()) "${logTag}: onPurchasesUpdated: ITEM_ALREADY_OWNED".also(
                    DebugLog::log
                )
                runOnUiThread(MainActionRunnable(8, this))
        } else if (i == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (DebugLog.isDebug()) "${logTag}: onPurchasesUpdated: USER_CANCELED".also(DebugLog::log)
        } else
            if (DebugLog.isDebug()) "$logTag: onPurchasesUpdated: Error [$i]".also(
                DebugLog::log
            )
    }

    override fun attachBaseContext(newBase: Context) {
        // Uses the context returned by DebugLog.wrapContext when there is one, otherwise the
        // original context.
        if (DebugLog.isDebug()) "${logTag}: attachBaseContext".also(DebugLog::log)
        val newContext: Context? = DebugLog.wrapContext(newBase)
        if (newContext != null) {
            super.attachBaseContext(newContext)
            if (DebugLog.isDebug()) "${logTag}: attachBaseContext out set".also(DebugLog::log)
        } else {
            super.attachBaseContext(newBase)
            if (DebugLog.isDebug()) "${logTag}: attachBaseContext out default".also(DebugLog::log)
        }
    }

    fun showEyeMessagePopup(v: TextView, strMsg: String, icon: ColorState, bottomShow: Boolean) {
        // Inflates the balloon, sets its icon, resized when popupIconSize gives a size, and its
        // text, then shows it below or above v. Any error is only logged.
        try {
            val bubbleLayout =
                LayoutInflater.from(AppState.activity).inflate(R.layout.layout_eye_popup, null) as BubbleLayout?
            bubbleLayout?.let {
                val bubblePopupWindow =
                    BubblePopupHelper.create(
                        AppState.activity!!,
                        bubbleLayout
                    )

                // アイコン変更
                bubbleLayout.findViewById<ImageView>(R.id.msg_img)?.let { img ->
                    SharedCallbacks.popupIconSize()?.let { iconSize ->
                        com.bumptech.glide.d_2.G1(icon, iconSize)
                    }
                    img.setImageDrawable(icon)
                }
                bubbleLayout.setOnClickListener(HideOnClickListener(1))
                // メッセージ
                val message =
                    bubbleLayout.findViewById<TextView>(R.id.msg_text)
                message?.let {
                    message.text = strMsg
                }

                // The arrow x is the view's horizontal middle. For a view at (100, 500) with width
                // 40 and height 40, x is 120. A balloon below the view sits at y = 500 + 52; one
                // above it sits at y = 500 − 92.
                val offsetArrow = v.width
                val offset = v.height.toDouble()
                val location = IntArray(2)
                v.getLocationInWindow(location)
                var x = 0
                var y = 0
                if (bottomShow) {
                    bubbleLayout.setArrowDirection(ArrowDirection.TOP)
                    x = location[0] + offsetArrow / 2
                    y = (offset * 1.3).toInt() + location[1]
                } else {
                    bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM)
                    x = location[0] + offsetArrow / 2
                    y = location[1] - (offset * 2.3).toInt()
                }
                bubblePopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y)
            }
        } catch (e: Exception) {
            DebugLog.log("${logTag}: PopupEyeMessage error [$e]")
        }
    }

    fun showEyeMessagePos(v: CalcView, nXOffset: Int, nYOffset: Int, strMsg: String, icon: ColorState) {
        // デフォルトのバルーン方向
        val bblDirection: ArrowDirection = ArrowDirection.TOP_CENTER

    // Shows the balloon with its arrow at top centre, centred on the view's x plus nXOffset, at
    // the view's y plus nYOffset. Example: a measured width of 200 gives xAdd -100, so a view at x
    // 0 with nXOffset 540 puts the left edge at 440.
    val inflater = LayoutInflater.from(this)
    val bubbleLayout = inflater.inflate(R.layout.layout_eye_popup, null) as BubbleLayout?
    if (bubbleLayout != null) {
        val bubblePopupWindow = BubblePopupHelper.create(this, bubbleLayout)

        // アイコン変更
        bubbleLayout.findViewById<ImageView>(R.id.msg_img)?.let { img ->
            SharedCallbacks.posIconSize()?.let { com.bumptech.glide.d_2.G1(icon, it) }
            img.setImageDrawable(icon)
        }
        // メッセージ
        bubbleLayout.setOnClickListener(HideOnClickListener(0))
        val message = bubbleLayout.findViewById<TextView>(R.id.msg_text)
        message?.let {
            message.text = strMsg
        }

        // 表示位置の場所とサイズを取得
        val locations = IntArray(2)
        
        val xWW = v.width
        val bubbleTemp = bubblePopupWindow.contentView
        // Measured with UNSPECIFIED specs, so the balloon reports its natural size before it is
        // shown.
        bubbleTemp.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val measureWidth = bubbleTemp.measuredWidth
        val measureHeight = bubbleTemp.measuredHeight
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos w[$measureWidth] h[$measureHeight]".also(DebugLog::log)

        // バルーン幅の半分だけ左へずらして中央に合わせる
        val xAdd = measureWidth / 2 * -1
        
        v.getLocationInWindow(locations)
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos location[0][${locations[0]}] location[1][${locations[1]}]".also(DebugLog::log)
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos ww[$xWW]".also(DebugLog::log)
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos x[$nXOffset] y[$nYOffset]".also(DebugLog::log)
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos xAdd[$xAdd]".also(DebugLog::log)
        
        //CalcView が解放されてるとエラーになるのん
        if (v.isAttachedToWindow) {
        bubbleLayout.setArrowDirection(bblDirection)
            bubblePopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, locations[0] + nXOffset + xAdd, locations[1] + nYOffset + 0)
        } else {
            if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos CalcView が解放されている".also(DebugLog::log)
        }
    }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Runs before onKeyDown and onKeyUp for every key event. While the boom menu is open (e1
        // == 1) it refocuses and clears the bannerLoaded request; otherwise it refocuses only when
        // asked. It never consumes the event; super decides.
        if(DebugLog.isEnabled())
            DebugLogger.e(logTag, ": dispatchKeyEvent")

        val calc1: CalcView? = findViewById(R.id.calcview)
        if (calc1 != null) {
            DebugLogger.e(logTag, ": dispatchKeyEvent")
        }

        var bflag: Boolean = false
        val bmb: BoomMenuButton? = findViewById(R.id.bmb1)

        bflag = bmb?.e1 == 1
        if (bflag) {
            if(DebugLog.isEnabled())
                e_2.t(logTag, ": dispatchKeyEvent : BoomMenu が開いている [", bmb!!.pos, "]")
            forceCalcViewFocus()

            bannerLoaded = false
        } else {
            if (bannerLoaded) {
                if(DebugLog.isEnabled())
                    DebugLogger.e(logTag, ": dispatchKeyEvent : forceCalcViewFocus を呼び出し要請あり")

                forceCalcViewFocus()
                bannerLoaded = false
            }
        }

        return super.dispatchKeyEvent(event)
    }

    fun prepareMapper() {
        // Builds the JSON mapper with case-insensitive property names and the CSetSet and ColorSet
        // modules, then releases the mapper latch. The expand methods parse only after that
        // release, so the modules must be registered before latchCountDown(1).
        var tsBegin = System.nanoTime()

        if(DebugLog.isEnabled())
            DebugLogger.e(logTag, ": PrepareMapper 初期化開始")

        var tsTmp: Long = System.currentTimeMillis()

        jsonMapper = JsonMapper.builder().build()
        jsonMapper?.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)

        var tsSpan: Long = System.currentTimeMillis() - tsTmp
        if(DebugLog.isEnabled())
            e_2.u(logTag, ": PrepareMapper 作成 ", tsSpan, "(ms)")

        tsTmp = System.currentTimeMillis()

        jsonMapper?.registerModule(CSetSetModule())
        jsonMapper?.registerModule(ColorSetModule())

        tsSpan = System.currentTimeMillis() - tsTmp
        if(DebugLog.isEnabled())
            e_2.u(logTag, ": PrepareMapper モジュール登録 ", tsSpan, "(ms)")

        this@MainActivity.latchCountDown(1, "PrepareMapper mapper")

        val tsEnd: Long = System.nanoTime()
        if(tsBegin != 0.toLong())
        {
            tsSpan = (tsEnd - tsBegin) / 1000 / 1000
            if (DebugLog.isEnabled())
                e_2.u(logTag, ": PrepareMapper 初期化終了 ", tsSpan, "(ms)")
        }
    }

    fun prepareNativeAds() {
        // Discards the previous native ads. Then, unless a reward video was watched in the last 30
        // minutes, it starts a load of two native ads. The npa=1 extras are added when
        // ad_personalized is stored as 1.
        if(DebugLog.isEnabled())
            DebugLogger.e(logTag, ": PrepareNativeAds in")
        if (inMobiInterstitialLoaded)
        inMobiInterstitialLoaded = false
        if (nativeAdsManager != null)
        nativeAdsManager = null

        if (inMobiNativeAds.size!=0) {
            var n = inMobiNativeAds.size
            // Walks from the end, so removeAt does not shift the entries still to be visited.
            while(n > 0) {
                n--
                val nad: InMobiNative = inMobiNativeAds[n]
                inMobiNativeAds.removeAt(n)
                nad.destroy()
            }
            inMobiNativeAds.clear()
        }
        run {
            var n = admobNativeAds.size
            while (n > 0) {
                n--
                val nad = admobNativeAds[n]
                (nad as NativeAd).let {
                    admobNativeAds.removeAt(n)
                    it.destroy()
                }
            }
        }
        pendingCount = 0

        // 動画リワード視聴から30分以内はネイティブ広告を読み込まない
        val reward_ok: Boolean = run {
            if (prefInfo.pref_video_done!=0L) {
                val tsBoot = prefInfo.pref_video_done

                val tsDef = System.currentTimeMillis() - tsBoot
                // 1000*60*30 is 1,800,000 ms; an older or future stamp is reset to 0 and saved.
                if (tsDef>0 && tsDef<1000*60*30) {
                    true
                } else {
                    prefInfo.pref_video_done = 0L
                    updatePrefString("pref_video_done", "0", "data")
                    false
                }
            } else {
                false
            }
        }
        if (reward_ok) {
            if(DebugLog.isEnabled())
                DebugLogger.e(logTag, ": PrepareNativeAdsFAN rewarded")
            return
        }

        // adSlotId is always 300, so this branch always runs.
        if (adSlotId!=-1) {
            MobileAds.initialize(this, AdInitListener(0))

            val extrasBundle: Bundle = Bundle()
            val b = AdLoader.Builder(this,  "ca-app-pub-0000000000000000/0000000000")
            b.forNativeAd(MainActivityCallbacks(3,this))
            b.withAdListener(AdLoadFailureHandler(this, 0))

            admobLoader = b.build()
            val arb: AdRequest.Builder = AdRequest.Builder()
            if (app!!.getPrefs().getInt("ad_personalized", -1)==1) {
                extrasBundle.putString("npa", "1")
                arb.addNetworkExtrasBundle(AdMobAdapter::class.java, extrasBundle)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Both SDK branches load two ads in the same way.
                admobLoader.loadAds(arb.build(), 2)
            } else {
                admobLoader.loadAds(arb.build(), 2)
            }
        }

        if(DebugLog.isEnabled())
            DebugLogger.e(logTag, ": PrepareNativeAds out")
    }

    fun quitApplication(bStarting: Boolean) {
        // Closes the drawer, updates the display in key mode 0, clears the image cache and ends
        // the task. With bStarting it first arranges a restart: on Android 10 and later it starts
        // a fresh task and exits the process, so nothing after exit(0) runs; on older versions an
        // alarm relaunches MainActivity 500 ms later.
        if(DebugLog.isEnabled())
            DebugLogger.e(logTag, ": QuitApplication in")

        val dl: DrawerLayout? = findViewById(R.id.drawer_layout)
        dl?.closeDrawers()

        val calcview = findViewById<CalcView>(R.id.calcview)!!
        if(calcview.pref.pref_k_mode == 0) {
            calcview.setBCA510(true)
            calcview.updateDisplay(true)
        }

        clearGlideCache()

        if(bStarting)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                if(DebugLog.isEnabled())
                    DebugLogger.e(logTag, ": QuitApplication Android 10以降")

                this.onPause()

                // 新しいタスクで起動し直してからプロセスを終了する
                val intent = Intent(applicationContext, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK starts the activity in a new task and clears
                // any existing task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()

                if(DebugLog.isEnabled())
                    DebugLogger.e(logTag, ": QuitApplication プロセス打ち切り")

                Runtime.getRuntime().exit(0)
            }
            else
            {
                if(DebugLog.isEnabled())
                    DebugLogger.e(logTag, ": QuitApplication 再起動インテント指定あり")

                val mStartActivity = Intent(this, MainActivity::class.java)

                // From Android 12 a mutability flag is required, so FLAG_MUTABLE is added there.
                // FLAG_CANCEL_CURRENT replaces an earlier pending intent with the same request
                // code.
                val newPendingIntent = PendingIntent.getActivity(
                    this,                   /* context */
                    123456,                 /* リクエストID */
                    mStartActivity,         /* 起動するアクティビティ */
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                    else
                        PendingIntent.FLAG_CANCEL_CURRENT
                )

                val mgr = getSystemService(Context.ALARM_SERVICE)

                // 500ms 後にアラームで再起動させる
                (mgr as AlarmManager).set(
                    AlarmManager.RTC, System.currentTimeMillis() + 500, newPendingIntent
                )
            }
        }

        if(DebugLog.isEnabled())
            DebugLogger.e(logTag, ": QuitApplication アプリケーションまで終了")

        // finishAndRemoveTask also removes the task from the recent apps; before Lollipop,
        // finishAffinity is used instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            setResult(Activity.RESULT_CANCELED)
            finishAndRemoveTask()
        }
        else
        {
            setResult(Activity.RESULT_CANCELED)
            finishAffinity()
        }

        if(DebugLog.isEnabled())
            DebugLogger.e(logTag, ": QuitApplication out")
    }

    /**
     * 環境設定ファイルの読み出し
     *
     * @param context 呼び出し元のコンテキスト
     */
    fun readPreferences(
        context: Context) {
        // ミリ秒計測開始
        val nanoSecStart = System.nanoTime()

        // Fills prefInfo field by field from the data preferences, plus pref_lang from the
        // settings preferences. Values are stored as strings and parsed with a default when
        // missing or unreadable. It also sets cssHelpList and currList and writes back first-run
        // stamps. app must be set before this runs.
        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 0")

        // Preferencesのインスタンスを取得
        val prefs: SharedPreferences = app!!.dataPreferences()
        val prefs2: SharedPreferences = app!!.settingPreferences()
        com.bumptech.glide.d_2.u1(context, prefs, prefInfo, 3)

        // プリファレンスヘッダ
        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 1")
        var spName: String = prefs2.getString("pref_lang", "default")!!
        prefInfo.pref_lang = spName

        spName = prefs.getString("quit_noconfirm", "False")!!
        prefInfo.quit_noconfirm = DebugLog.parseBoolean(spName, false)

        // サポートコード
        spName = prefs.getString("pref_support_key", "")!!
        prefInfo.pref_support_key = spName
        spName = prefs.getString("pref_support_name", "")!!
        prefInfo.pref_support_name = spName
        spName = prefs.getString("pref_support_code", "0")!!
        prefInfo.pref_support_code = DebugLog.parseInt(0, spName)
        spName = prefs.getString("pref_support_ver", "0")!!
        prefInfo.pref_support_ver = DebugLog.parseInt(0, spName)

        spName = prefs.getString("pref_9menu_nocount", "0")!!
        prefInfo.pref_9menu_nocount = DebugLog.parseInt(0, spName)
        spName = prefs.getString("pref_9menu_recount", "20")!!
        prefInfo.pref_9menu_recount = DebugLog.parseInt(20, spName)

        spName = prefs.getString("pref_12menu_nocount", "0")!!
        prefInfo.pref_12menu_nocount = DebugLog.parseInt(0, spName)
        spName = prefs.getString("pref_12menu_recount", "20")!!
        prefInfo.pref_12menu_recount = DebugLog.parseInt(20, spName)

        spName = prefs.getString("csshelplist", "")!!
        cssHelpList = spName

        // アイテム01
        spName = prefs.getString("pref_item_01", "False")!!
        prefInfo.pref_item_01 = DebugLog.parseBoolean(spName, false)
        // Support code bits: 1 forces the ad-free item on and 2 forces it off. Bit 2 is applied
        // last, so a code of 3 ends with ads on.
        if ((prefInfo.pref_support_code and 1) != 0) {
            prefInfo.pref_item_01 = true
            if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences サポートコード SUPPORT_ITEM_01")
        }
        if ((prefInfo.pref_support_code and 2) != 0) {
            prefInfo.pref_item_01 = false
            if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences サポートコード SUPPORT_ITEM_02")
        }

        // 権限
        spName = prefs.getString("pref_perm_01", "False")!!
        prefInfo.pref_perm_01 = DebugLog.parseBoolean(spName, false)

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 2")

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 3")
        // プレファレンス(1) ----------------
        spName = prefs.getString("pref_update_10_done", "False")!!
        // Migration flags: doDoCreate runs each block whose flag is false.
        prefInfo.pref_update_10_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_11_done", "False")!!
        prefInfo.pref_update_11_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_12_done", "False")!!
        prefInfo.pref_update_12_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_13_done", "False")!!
        prefInfo.pref_update_13_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_14_done", "False")!!
        prefInfo.pref_update_14_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_15_done", "False")!!
        prefInfo.pref_update_15_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_16_done", "False")!!
        prefInfo.pref_update_16_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_17_done", "False")!!
        prefInfo.pref_update_17_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_18_done", "False")!!
        prefInfo.pref_update_18_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_19_done", "False")!!
        prefInfo.pref_update_19_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_20_done", "False")!!
        prefInfo.pref_update_20_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_21_done", "False")!!
        prefInfo.pref_update_21_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_22_done", "False")!!
        prefInfo.pref_update_22_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_23_done", "False")!!
        prefInfo.pref_update_23_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_24_done", "False")!!
        prefInfo.pref_update_24_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_25_done", "False")!!
        prefInfo.pref_update_25_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_update_26_done", "False")!!
        prefInfo.pref_update_26_done = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("fsc_fullscreen", "False")!!
        prefInfo.fsc_fullscreen = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_hide_stat", "False")!!
        prefInfo.fsc_hide_stat = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_hide_navi", "False")!!
        prefInfo.fsc_hide_navi = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_stat_colset", "False")!!
        prefInfo.fsc_stat_colset = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_navi_colset", "False")!!
        prefInfo.fsc_navi_colset = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("fsc_stat_color", "-16777216")!!
        prefInfo.fsc_stat_color = DebugLog.parseInt(-16777216, spName)  // 0xff000000 #000000 AARRGGBB
        spName = prefs.getString("fsc_navi_color", "-263173")!!
        prefInfo.fsc_navi_color = DebugLog.parseInt(-263173, spName)    // 0xfffbfbfb #fbfbfb AARRGGBB

        spName = prefs.getString("pref_exch_auto", "True")!!
        prefInfo.pref_exch_auto = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_exch_date", "")!!
        // An empty or unreadable stored date parses to 0, which no downloaded timestamp matches.
        prefInfo.pref_exch_date = DebugLog.parseInt(0, spName)
        spName = prefs.getString("curr_list", "")!!
        this.currList = spName

        spName = prefs.getString("pref_sound", "False")!!
        prefInfo.pref_sound = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_soundout", "0")!!
        // This value is parsed with toInt and no default, so a non-numeric stored value throws out
        // of this method.
        prefInfo.pref_soundout = spName.toInt()

        spName = prefs.getString("pref_tts", "False")!!
        prefInfo.pref_tts = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_tts_rate", "10")!!
        prefInfo.pref_tts_rate = DebugLog.parseInt(10, spName)
        spName = prefs.getString("pref_tts_pitch", "10")!!
        prefInfo.pref_tts_pitch = DebugLog.parseInt(10, spName)

        // 消費税率
        spName = prefs.getString("pref_tax_country", "")!!
        prefInfo.pref_tax_country = spName

        // 演出
        spName = prefs.getString("pref_effect", "false")!!
        prefInfo.pref_effect = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_music", "false")!!
        prefInfo.pref_music = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_vibration", "True")!!
        prefInfo.pref_vibration = DebugLog.parseBoolean(spName, true)

        spName = prefs.getString("pref_switch_datamode", "2")!!
        prefInfo.pref_switch_datamode = DebugLog.parseInt(2, spName)

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 4")
        // プレファレンス(2) --------------------
        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences in 5")

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences 6")
        spName = prefs.getString("pref_exch_hist", "True")!!
        prefInfo.pref_exch_hist = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_exch_c1", "1")!!
        prefInfo.pref_exch_c1 = DebugLog.parseBigDecimal(spName)
        spName = prefs.getString("pref_exch_c2", "1")!!
        prefInfo.pref_exch_c2 = DebugLog.parseBigDecimal(spName)
        spName = prefs.getString("pref_exch_c3", "1")!!
        prefInfo.pref_exch_c3 = DebugLog.parseBigDecimal(spName)
        spName = prefs.getString("pref_exch_c4", "1")!!
        prefInfo.pref_exch_c4 = DebugLog.parseBigDecimal(spName)
        spName = prefs.getString("pref_exch_memo1", "")!!
        prefInfo.pref_exch_memo1 = spName
        spName = prefs.getString("pref_exch_memo2", "")!!
        prefInfo.pref_exch_memo2 = spName
        spName = prefs.getString("pref_exch_memo3", "")!!
        prefInfo.pref_exch_memo3 = spName
        spName = prefs.getString("pref_exch_memo4", "")!!
        prefInfo.pref_exch_memo4 = spName

        // 通貨メモがブランクの場合は言語別の初期値を補完
        if (prefInfo.pref_exch_memo1 == "") {
            // When no currency names are stored, names and rates are filled from the language: ja,
            // ko, de/es and zh (CN or not) each have a list, and any other language gets the
            // fallback. Each list has four |-separated entries, and the first entry has rate 1.
            // These defaults stay in memory until saved elsewhere.
            val langstr = this.app!!.lang
            val countrystr = this.app!!.countryDefault
            if (DebugLog.isDebug()) DebugLog.log( logTag + ": ReadPreferences 7 lang:[" + langstr + "] countryDefault:[" + countrystr + "] pref_exch_memo1 ブランク")
            var memostr = ""
            var ratestr = ""
            if (langstr == "ja") {
                memostr = "JPY|USD|EUR|GBP"
                ratestr = "1|141.7830|155.9542|181.0200"
            }
            if (langstr == "ko") {
                memostr = "KRW|USD|EUR|GBP"
                ratestr = "1|1293.1500|1422.4003|1650.8340"
            }
            if ((langstr == "de") || (langstr == "es")) {      // ユーロの国
                memostr = "EUR|USD|GBP|JPY"
                ratestr = "1|0.9091|1.1609|1.1609"
            }
            if (langstr == "zh") {      // 中国本土 or 台湾
                if (countrystr == "CN") {
                    memostr = "CNY|USD|EUR|GBP"
                    ratestr = "1|7.1114|7.8223|9.0105"
                } else {
                    memostr = "TWD|USD|EUR|GBP"
                    ratestr = "1|31.2365|34.3503|39.8848"
                }
            }
            if (memostr == "") {        // その他の国
                memostr = "USD|EUR|GBP|JPY"
                ratestr = "1|1.1000|1.2767|0.0071"
            }
            val memos = memostr.split("|")
            val exch_rate = ratestr.split("|")
            prefInfo.pref_exch_c1 = DebugLog.parseBigDecimal(exch_rate[0])
            prefInfo.pref_exch_c2 = DebugLog.parseBigDecimal(exch_rate[1])
            prefInfo.pref_exch_c3 = DebugLog.parseBigDecimal(exch_rate[2])
            prefInfo.pref_exch_c4 = DebugLog.parseBigDecimal(exch_rate[3])
            prefInfo.pref_exch_memo1 = memos[0]
            prefInfo.pref_exch_memo2 = memos[1]
            prefInfo.pref_exch_memo3 = memos[2]
            prefInfo.pref_exch_memo4 = memos[3]
        }
        if (DebugLog.isDebug()) {
            DebugLog.log( logTag + ": ReadPreferences 7 [" + prefInfo.pref_exch_memo1 + "][" + prefInfo.pref_exch_memo2 + "][" + prefInfo.pref_exch_memo3 + "][" + prefInfo.pref_exch_memo4 + "]" )
            DebugLog.log( logTag + ": ReadPreferences 7 [" + prefInfo.pref_exch_c1 + "][" + prefInfo.pref_exch_c2 + "][" + prefInfo.pref_exch_c3 + "][" + prefInfo.pref_exch_c4 + "]" )
        }

        spName = prefs.getString("pref_thumb_cs", "true")!!
        prefInfo.pref_thumb_cs = DebugLog.parseBoolean(spName, true)

        // When pref_guide_done was never stored, it follows whether pref_rate_count was stored; it
        // is then forced on below either way.
        val pref_rate_count = prefs.getString("pref_rate_count", "-")!!
        var pref_guide_done = prefs.getString("pref_guide_done", "-")!!
        if(DebugLog.isDebug()) DebugLog.log(logTag +": ReadPreferences 8 pref_rate_count : {" + pref_rate_count + "}")
        if(DebugLog.isDebug()) DebugLog.log(logTag +": ReadPreferences 8 pref_guide_done : {" + pref_guide_done + "}")
        if(pref_guide_done == "-") prefInfo.pref_guide_done = (pref_rate_count != "-") else {
            spName = prefs.getString("pref_guide_done", "False")!!
            prefInfo.pref_guide_done = DebugLog.parseBoolean(spName, false)
        }

        prefInfo.pref_guide_done = true   // 強制有効化
        if(DebugLog.isDebug()) DebugLog.log(logTag +": ReadPreferences: pref.pref_guide_done : {" + prefInfo.pref_guide_done + "}")
        // The counters are stored as text and parsed to Long with defaults of 1, 1, 0 and 0.
        spName = prefs.getString("pref_void_count", "1")!!
        prefInfo.pref_void_count = DebugLog.parseLong(1L, spName)
        spName = prefs.getString("pref_rate_count", "1")!!
        prefInfo.pref_rate_count = DebugLog.parseLong(1L, spName)
        spName = prefs.getString("pref_ad_count", "0")!!
        prefInfo.pref_ad_count = DebugLog.parseLong(0L, spName)
        spName = prefs.getString("pref_video_done", "0")!!
        prefInfo.pref_video_done = DebugLog.parseLong(0L, spName)
        spName = prefs.getString("pref_menu_done", "False")!!
        prefInfo.pref_menu_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_menu_done2", "False")!!
        prefInfo.pref_menu_done2 = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_9menu_done", "False")!!
        prefInfo.pref_9menu_done = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_tutorial_done", "False")!!
        prefInfo.pref_tutorial_done = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("vercheck", "True")!!
        prefInfo.vercheck = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_keep_theme", "False")!!
        prefInfo.pref_keep_theme = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("pref_keep_font", "False")!!
        prefInfo.pref_keep_font = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_thumb_anim", "True")!!
        prefInfo.pref_thumb_anim = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_wake_lock", "False")!!
        prefInfo.pref_wake_lock = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_use_cache", "True")!!
        prefInfo.pref_use_cache = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_use_fcache", "True")!!
        prefInfo.pref_use_fcache = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_hw_accel", "true")!!         // ハードウェア アクセラレーションの基本は on
        prefInfo.pref_hw_accel = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_boom_menu", "True")!!
        prefInfo.pref_boom_menu = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_9menu_prev", "True")!!
        prefInfo.pref_9menu_prev = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_use_ez", "True")!!
        prefInfo.pref_use_ez = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_boom_skey", "True")!!
        prefInfo.pref_boom_skey = DebugLog.parseBoolean(spName, true)
        if (DebugLog.isDebug()) {
            DebugLog.log(logTag + ": ReadPreferences: pref.pref_use_cache : " + prefInfo.pref_use_cache)
            DebugLog.log(logTag + ": ReadPreferences: pref.pref_use_fcache : " + prefInfo.pref_use_fcache)
        }

        spName = prefs.getString("pref_share_button", "True")!!
        prefInfo.pref_share_button = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("pref_share_size", "0")!!
        prefInfo.pref_share_size = DebugLog.parseInt(0, spName)

        spName = prefs.getString("pref_size_disable", "False")!!
        prefInfo.pref_size_disable = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_size_lock", "False")!!
        prefInfo.pref_size_lock = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("pref_switch_note1", "False")!!
        prefInfo.pref_switch_note1 = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("pref_switch_datamode", "2")!!
        prefInfo.pref_switch_datamode = DebugLog.parseInt(2, spName)
        spName = prefs.getString("pref_switch_menuclose", "True")!!
        prefInfo.pref_switch_menuclose =  DebugLog.parseBoolean(spName, true)

        // With no stored selection, the *CleanOfs colour set and the *Amari button set are used.
        spName = prefs.getString("colstr_sel", "*CleanOfs")!!
        prefInfo.colstr_sel = spName
        spName = prefs.getString("btnstr_sel", "*Amari")!!      // 余り
        prefInfo.btnstr_sel = spName

        spName = prefs.getString("setstr_selalt", "False")!!
        prefInfo.setstr_selalt = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("colstr_selalt", "False")!!
        prefInfo.colstr_selalt = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("btnstr_selalt", "False")!!
        prefInfo.btnstr_selalt = DebugLog.parseBoolean(spName, false)

        spName = prefs.getString("wid_alpha", "80")!!      // 透明度
        prefInfo.wid_alpha = DebugLog.parseInt(80, spName)
        spName = prefs.getString("wid_grid", "False")!!
        prefInfo.wid_grid = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("wid_vibration", "True")!!
        prefInfo.wid_vibration = DebugLog.parseBoolean(spName, false)
        spName = prefs.getString("wid_tap", "True")!!
        prefInfo.wid_tap = DebugLog.parseBoolean(spName, true)
        spName = prefs.getString("wid_scale", "1.0")!!
        // toFloat has no fallback, so an unreadable scale throws out of this method.
        prefInfo.wid_scale = spName.toFloat()

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences out A")

        spName = prefs.getString("vercheck_date", "")!!
        prefInfo.vercheck_date = spName
        // vercheck_date is set to today's date the first time it is found empty, and saved.
        if (prefInfo.vercheck_date == "") {
            val calendarNow: Date = Date(System.currentTimeMillis())
            if (prefInfo.vercheck_date == "") {
                prefInfo.vercheck_date = DebugLog.formatDateWithLocale(calendarNow).toString()
                updatePrefString("vercheck_date", prefInfo.vercheck_date, "data")
            }
        }

        spName = prefs.getString("galdate_stamp", "")!!      // yyyy-MM-dd HH:mm:ss
        prefInfo.galdate_stamp = spName
        spName = prefs.getString("infodate_stamp", "")!!      // yyyy-MM-dd HH:mm:ss
        prefInfo.infodate_stamp = spName
        // Missing stamps start at the current time. The zero-padded yyyy-MM-dd HH:mm:ss format
        // lets onDrawerOpened compare them as plain strings.
        if( (prefInfo.galdate_stamp == "") || (prefInfo.infodate_stamp == "") ){
            val calendarNow = Date(System.currentTimeMillis())
            val todayDateStr = DebugLog.formatDateWithLocale(calendarNow, "yyyy-MM-dd HH:mm:ss")!!
            if (prefInfo.galdate_stamp == "") {
                prefInfo.galdate_stamp = todayDateStr
                updatePrefString("galdate_stamp", prefInfo.galdate_stamp, "data")
            }
            if (prefInfo.infodate_stamp == "") {
                prefInfo.infodate_stamp = todayDateStr
                updatePrefString("infodate_stamp", prefInfo.infodate_stamp, "data")
            }
        }

        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences out B")

        spName = prefs.getString("setstr_sel", "")!!
        prefInfo.setstr_sel = spName

        spName = prefs.getString("setstr_selw", "")!!
        prefInfo.setstr_selw = spName

        spName = prefs.getString("user_keytop", "")!!
        prefInfo.user_keytop = spName

        spName = prefs.getString("user_keytopsize", "DOT,2/|")!!
        prefInfo.user_keytopsize = spName

        spName = prefs.getString("user_fonts_key_pos", "")!!
        prefInfo.user_fonts_key_pos = spName

        // ナノ秒経過時間
        val nanoSecEnd = System.nanoTime()
        if ( nanoSecStart != 0L ) {
            // Elapsed time in ms, logged only in debug builds.
            val timeToSeconds = ((nanoSecEnd - nanoSecStart) / 1000000)
            if (DebugLog.isDebug()) DebugLog.log(logTag + ": ReadPreferences out " + timeToSeconds + "(ms)")
        }
    }

    fun applyColorSet(
        cs: ColorSet,                 // 色設定
        bWidget: Boolean,             // 色設定：ウイジェット用
        PREF_KEEP_FONT: Boolean   // 色設定：フォント設定・文字サイズ等を維持する
    ) {
        // Applies cs to prefInfo and commits the resulting settings to the data preferences, or to
        // the widget preferences when bWidget is set. When the selected calculator set is found by
        // name, it is updated the same way and saved in the background. Errors are only logged.
        val pref: PrefInfo = prefInfo
        val TAG: String = logTag

        if (DebugLog.isDebug()) DebugLog.log(
            TAG + ": ApplyCS:[" + cs.pref_color_name + "] bWidget:[" + bWidget + "] keep_font:[" + PREF_KEEP_FONT + "]"
        )

        try {
            com.bumptech.glide.d_2.f(pref, cs, PREF_KEEP_FONT)
            val PSFNAME = if (bWidget) "widget" else "data"
            var mPref2: SharedPreferences = app!!.getPrefs()
            if (PSFNAME != "data") {
                mPref2 = createPackageContext("jp.co.quadedex.calcbas", Context.CONTEXT_RESTRICTED)
                    .getSharedPreferences(PSFNAME, Context.MODE_PRIVATE)
            }
            val prefEditor = mPref2.edit()
            com.bumptech.glide.d_2.p1(prefEditor, pref, 5)
            prefEditor.commit()

            // カラー設定データのDBへの更新
            val prefCS = Ref.ObjectRef<CSetSet?>()
            // Matched by setstr_sel, so for *WIDGET only a set actually named *WIDGET is found.
            prefCS.element = csetSetList.firstOrNull { it.pref_cset_name == pref.setstr_sel }
            if (prefCS.element != null) {
                com.bumptech.glide.d_2.i(prefCS.element!!, pref, 5)
                if (DebugLog.isDebug()) DebugLog.log("$TAG: ApplyCS CSS反映 DB更新 in")
                CoroutineLauncher.launch(
                    app!!.appScope,
                    null,
                    { CSetUpdateCoroutine(this@MainActivity, prefCS as Ref.ObjectRef<Any>) },
                    3
                )
                if (DebugLog.isDebug()) DebugLog.log("$TAG: ApplyCS CSS反映 DB更新 out")
            }
        } catch (e: Exception) {
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCS: [" + e.toString() + "]")
        }

    }

    fun markNativeAdsReady() {
        // Marks the native ads as loaded.
        val TAG = logTag
        if (DebugLog.isDebug()) DebugLog.log(TAG + ": ReadyAds Native")
        inMobiInterstitialLoaded = true
    }

    // 色セット名を指定して、計算画面の色セットを切り替える。
    fun applyColorSetByName(
        nAnimType: Int,       // 0:指定無し（通常） 2:右からスライド 3:左からスライド
        strName: String,      // 新しく設定する色セット名（*WIDGETも可）
        bqPersisted: Boolean
    ) {
        // Switches the calculator to strName: it saves the current state, applies the new set,
        // rebuilds the CalcView and animates the change. mode 1 is a switch to *WIDGET, whose real
        // set is setstr_selw; that path skips applyCSetSet and shows a toast instead of a
        // snackbar. An unknown name returns before anything changes.
        val TAG = logTag
        var strNameCtrl = strName
        val calcView = Ref.ObjectRef<View>()
        calcView.element = findViewById(R.id.calcview)
        if (calcView.element == null) {
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: calcView is null")
            return
        }

        (calcView.element as CalcView).lstKeycodeStat.clear()

        app!!.getPrefs()
        val setstrSel = prefInfo.setstr_sel
        val mode: Int

        if (setstrSel == "*WIDGET") {
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: [*WIDGET]>[" + strName + "]")
            mode = 0
        } else if (strNameCtrl == "*WIDGET") {
            strNameCtrl = prefInfo.setstr_selw
            if (DebugLog.isDebug()) DebugLog.log(
                TAG + ": ApplyCSetByName: [" + setstrSel +
                        "]>[" + strName + "\$](" + strNameCtrl + "\$) WIDGET"
            )
            mode = 1
        } else {
            if (DebugLog.isDebug()) DebugLog.log(
                TAG + ": ApplyCSetByName: [" + setstrSel + "]>[" + strName + "]"
            )
            mode = 0
        }

        // The lookup uses the resolved name, so *WIDGET finds the widget's real set.
        val setBook = csetSetList.firstOrNull { it.pref_cset_name == strNameCtrl } ?: return

        // Order matters: the old name goes into cssHelp and the new name into setstr_sel before
        // saveAndRestoreState, which reads both.
        cssHelp = setstrSel

        // 色セット名の情報登録
        prefInfo.setstr_sel = strName

        // Surface drawing stays paused while the state is saved and the view rebuilt;
        // endCalcViewUpdate resumes it.
        if (calcViewHelperEnabled) billingListener!!.pauseDrawing(true)
        saveAndRestoreState()

        if (mode == 0) {
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: ApplyCSetSet in")
            applyCSetSet(setBook, bqPersisted)
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: ApplyCSetSet out")
            val snackbarName =
                DebugLog.stringFormat(setBook.pref_cset_dispname, getString(R.string.button_set_done))
            Snackbar.make(calcView.element, snackbarName as CharSequence, Snackbar.LENGTH_SHORT).show()
        } else {
            val warning = getString(R.string.button_set_done)
            val warningTitle = getString(R.string.grpCaptionWID)
            val dlg =
                DebugLog.stringFormat(warningTitle, warning)
            Toast.makeText(this, dlg, Toast.LENGTH_SHORT).show()
        }

        System.gc()

        if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: ApplyCSetSet CalcView 切り替え開始")
        if (mode != 0) {
            (calcView.element as CalcView).bWidget = false
            (calcView.element as CalcView).bWidgetAPP = true
            (calcView.element as CalcView).CLASSNAME = "CalcView [APPW]"
            (calcView.element as CalcView).prefName = "widget"
        } else {
            (calcView.element as CalcView).bWidget = false
            (calcView.element as CalcView).bWidgetAPP = false
            (calcView.element as CalcView).CLASSNAME = "CalcView"
            (calcView.element as CalcView).prefName = "data"
        }
        // Cached button images are dropped, and bInit stays false until every init step below has
        // finished.
        HollyView.deleteCachedBitmaps(calcView.element as CalcView, false)
        (calcView.element as CalcView).bInit = false
        // The CalcViewRefresher thread starts before the init calls below, which run on this
        // thread.
        @Suppress("UNCHECKED_CAST") thread(block = CalcViewRefresher(calcView as Ref.ObjectRef<CalcView?>))
        (calcView.element as CalcView).loadSetting(false)
        (calcView.element as CalcView).initButtons()
        (calcView.element as CalcView).initColors()
        (calcView.element as CalcView).initFonts()
        (calcView.element as CalcView).initLayout()
        (calcView.element as CalcView).nInitLayout = 0
        (calcView.element as CalcView).bInit = true
        // Asks the surface for a full first draw of the rebuilt view.
        firstDrawSurfaceLoop()
        if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: ApplyCSetSet CalcView 切り替え完了")

        endCalcViewUpdate()

        if (calcViewHelperEnabled) {
            billingListener!!.pauseDrawing(false)
        } else {
            (calcView.element as CalcView).invalidate()
            val bgView: BGView? = findViewById(R.id.linearLayoutMainBG)
            if (bgView != null) {
                if (DebugLog.isDebug()) DebugLog.log(
                    TAG + ": launcher_ACT_COMP_CONFIG bgView!!.invalidate()"
                )
                bgView!!.invalidate()
            }

            // スライドアニメーション
            var anim: Animation
            var nAnimType = nAnimType
            // No animation when pref_thumb_anim is off. Type 2 slides in from 100 px to the right,
            // type 3 from 100 px to the left, and any other non-zero type zooms from 60%. All of
            // them fade in from 50% alpha over 600 ms and keep their end state.
            if (!prefInfo.pref_thumb_anim) nAnimType = 0

            if (nAnimType != 0) {
                val animationSet = AnimationSet(false)

                if (nAnimType == 2) {
                    anim = TranslateAnimation(100f, 0f, 0f, 0f)
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    anim.interpolator = AccelerateInterpolator()
                    animationSet.addAnimation(anim)
                    anim = ScaleAnimation(
                        1.0f, 1.0f,  // Start and end values for the X axis scaling
                        0.6f, 1.0f,  // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )  // Pivot point of Y scaling
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    animationSet.addAnimation(anim)
                }
                if (nAnimType == 3) {
                    anim = TranslateAnimation(-100f, 0f, 0f, 0f)
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    anim.interpolator = AccelerateInterpolator()
                    animationSet.addAnimation(anim)
                    anim = ScaleAnimation(
                        1.0f, 1.0f,  // Start and end values for the X axis scaling
                        0.6f, 1.0f,  // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )  // Pivot point of Y scaling
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    animationSet.addAnimation(anim)
                }
                if (nAnimType != 2 && nAnimType != 3) {
                    anim = ScaleAnimation(
                        0.6f, 1.0f,  // Start and end values for the X axis scaling
                        0.6f, 1.0f,  // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )  // Pivot point of Y scaling
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    animationSet.addAnimation(anim)
                }
                anim = AlphaAnimation(0.5f, 1.0f)
                anim.duration = 600
                anim.repeatCount = 0
                anim.fillAfter = true
                animationSet.addAnimation(anim)
                // 第1引数　始まりの透明度（0:透明 1:デフォルトの透明度）
                // 第2引数　終わりの透明度

                (calcView.element as CalcView).startAnimation(animationSet) // 数式エリア

                //　背景画像
                bgView!!.startAnimation(animationSet)
            }
        }

        if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: added CalcView")

        if (prefInfo.pref_switch_menuclose) {
            val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
            drawer.closeDrawers()
        }

        val strInfos = strName
        // The IOSR set shows its swipe tutorial while pref_update_24_done and pref_swipe_bs are
        // both false.
        if (strInfos == "IOSR" && !prefInfo.pref_update_24_done) {
            if (!prefInfo.pref_swipe_bs) {
                val dialog = TutorialDialogFragment3()
                dialog.mainActivity = this
                dialog.show(supportFragmentManager, "")
            }
        }

        // With ads on, MainStartupTask 0 runs after every set switch.
        if (!prefInfo.pref_item_01) {
            thread(block = MainStartupTask(0, this))
        }
    }

    // 計算画面の状態を保存し、CalcViewを作り直す
    fun refreshCalcView() {
        // Saves the CalcView's state to its own preferences file (data or widget). It then
        // replaces the view with a new CalcView under the same id and relinks it with the helper
        // views and the surface.
        val TAG = logTag
        DebugLog.log(TAG + ": ★RefreshCalcView in")
        val calcView: CalcView = findViewById<CalcView>(R.id.calcview)!!
        updatePrefString("stat_json", calcView.getStatJson(0), calcView.prefName)
        updatePrefString("stat_json1", calcView.getStatJson(1), calcView.prefName)
        updatePrefString("stat_json2", calcView.getStatJson(2), calcView.prefName)
        updatePrefString("indState_json", calcView.getIndStateJson(0), calcView.prefName)
        updatePrefString("indState1_json", calcView.getIndStateJson(1), calcView.prefName)
        updatePrefString("indState2_json", calcView.getIndStateJson(2), calcView.prefName)
        updatePrefString("stat_jsonHS", calcView.getStatJsonHS(), calcView.prefName)
        updatePrefString("lstHistA_json", calcView.getHistJson(0), calcView.prefName)
        updatePrefString("lstHistB_json", calcView.getHistJson(1), calcView.prefName)
        updatePrefString("lstHistA1_json", calcView.getHistJson(2), calcView.prefName)
        updatePrefString("lstHistB1_json", calcView.getHistJson(3), calcView.prefName)
        updatePrefString("lstHistP_json", calcView.getHistJson(4), calcView.prefName)
        forceCalcViewFocus()
        HollyView.deleteCachedBitmaps(calcView, false)
        val linearLayoutMain =
            findViewById<View>(R.id.linearLayoutMain) as LinearLayout
        // All children of linearLayoutMain are removed, so the new CalcView becomes its only
        // child.
        linearLayoutMain.removeAllViews()
        val cv = CalcView(this, 0)
        cv.setId(R.id.calcview)
        linearLayoutMain.addView(cv)

        val bgview: BGView? = findViewById(R.id.linearLayoutMainBG)
        cv.bgview = bgview
        if (bgview != null) bgview.calcview = cv
        val sizeview: SizeView? = findViewById(R.id.sizeView)
        cv.sizeview = sizeview
        if (sizeview != null) sizeview.calcview = cv
        val debugView: DebugView? = findViewById(R.id.debugView)
        cv.debugview = debugView
        if (debugView != null) debugView.calcview = cv
        if (calcViewHelperEnabled) billingListener!!.setCalcView(cv)
        DebugLog.log(TAG + ": ★RefreshCalcView out")
    }

    fun applyCSetSet(css: CSetSet, keepTheme: Boolean) {
        // Marks the set as selected (for *WIDGET, as the widget's set) and applies it to prefInfo.
        // Sound is turned off when music is on, and the alt flags are cleared. The selection keys
        // are committed to the data preferences, and keepTheme chooses the write mode.
        val pref = prefInfo
        val TAG = logTag
        if (DebugLog.isDebug()) DebugLog.log(
            TAG + ": ApplyCSetSet: [" + css.pref_cset_name + "] keepTheme:[" + keepTheme + "]"
        )
        try {
            if (pref.setstr_sel == "*WIDGET") {
                pref.setstr_sel = "*WIDGET"
                pref.setstr_selw = css.pref_cset_name
            } else {
                pref.setstr_sel = css.pref_cset_name
            }
            com.bumptech.glide.d_2.d(pref, css, keepTheme)
            if (pref.pref_music) {
                pref.pref_sound = false
            }
            pref.setstr_selalt = false
            pref.setstr_selalt = false
            pref.colstr_selalt = false
            val PSFNAME = "data"
            var mPref: SharedPreferences = app!!.getPrefs()
            if (PSFNAME != "data") {
                mPref = createPackageContext("jp.co.quadedex.calcbas", Context.CONTEXT_RESTRICTED)
                    .getSharedPreferences(PSFNAME, Context.MODE_PRIVATE)
            }
            val editor = mPref.edit()
            if (keepTheme) {
                com.bumptech.glide.d_2.p1(editor, pref, 4)
            } else {
                com.bumptech.glide.d_2.p1(editor, pref, 3)
            }
            editor.putString("pref_sound", pref.pref_sound.toString())
            editor.putString("setstr_sel", pref.setstr_sel.toString())
            editor.putString("setstr_selw", pref.setstr_selw.toString())
            editor.putString("setstr_selalt", pref.setstr_selalt.toString())
            editor.putString("colstr_sel", pref.colstr_sel.toString())
            editor.putString("btnstr_sel", pref.btnstr_sel.toString())
            editor.commit()
        } catch (e: Exception) {
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetSet: [" + e.toString() + "]")
        }
    }

    fun endCalcViewUpdate() {
        // Resumes surface drawing when that path is on; otherwise it does nothing.
        if (calcViewHelperEnabled) {
            val surface = billingListener
            if (surface != null) {
                surface.pauseDrawing(false)
            }
        }
    }

    // サイドメニューでの計算機セット切り替え時に、切り替え元の状態を保存し、切り替え先の状態を用意する
    // The chosen set (and the widget's set) is stored, so the next start opens with it.
    fun applyCsetSelection() {
        updatePrefString("setstr_sel", prefInfo.setstr_sel, "data")
        updatePrefString("setstr_selw", prefInfo.setstr_selw, "data")
    }

    fun saveAndRestoreState() {

        // Moves calculator state from the set being left (cssHelp) to the set being entered
        // (setstr_sel). For the same set it only saves. Otherwise it saves the state (to the
        // widget file when leaving the widget, else to data, plus the set's indexed copy in mode
        // 2) and stores the selection. It then prepares the target's keys: mode 2 loads its copy
        // or a cleared state; modes 0 and 1 copy the state across when entering the widget, and
        // mode 0 adjusts dual and check keys.
        val calcView = findViewById<CalcView>(R.id.calcview)!!
        val prefs = app!!.dataPrefs()
        val widgetPrefs = app!!.widgetPrefs()

        // 切り替え元のCSS
        val cssHelpFrom = this.cssHelp

        // 切り替え先のCSS
        val prefInfo = this.prefInfo
        val cssHelpTo = prefInfo.setstr_sel

        val switchToWidget: Int
        val switchFromWidget: Int
        // listCSetSet から探す計算機セット名（ウィジェットへの切り替え時はウィジェット用の設定）
        val targetCss: String?
        if (cssHelpFrom == "*WIDGET") {
            if (DebugLog.isEnabled()) {
                LogText.logConcat(logTag, ": SaveAndResotreState: [*WIDGET]>[", cssHelpTo, "]")
            }
            switchFromWidget = 1
            switchToWidget = 0
            targetCss = cssHelpTo
        }
        else if (cssHelpTo == "*WIDGET") {
            targetCss = prefInfo.setstr_selw
            if (DebugLog.isEnabled()) {
                DebugLog.log(LogText.startBuilder(logTag, ": SaveAndResotreState: [", cssHelpFrom, "]>[", cssHelpTo)
                    .append("\$](").append(targetCss).append("\$) WIDGET").toString())
            }
            switchFromWidget = 0
            switchToWidget = 1
        }
        else {
            if (DebugLog.isEnabled()) {
                LogText.logBuilder(LogText.startBuilder(logTag, ": SaveAndResotreState: [", cssHelpFrom, "]>[", cssHelpTo), "]")
            }
            switchFromWidget = 0
            switchToWidget = 0
            targetCss = cssHelpTo
        }

        // Same set: only the current state is saved, to the widget file if the set is *WIDGET.
        if (cssHelpFrom == cssHelpTo) {
            if (DebugLog.isEnabled()) {
                LogText.logBuilder(LogText.startBuilder(logTag, ": SaveAndResotreState: [", cssHelpFrom, "]>[", cssHelpTo),
                    "] CSS選択変更なし")
            }

            val kyara = if (switchToWidget != 0) "widget" else "data"

            // 現在の計算機セットの状態を保存
            if (prefInfo.pref_switch_datamode == 1) {
                calcView.allClear(0)
                calcView.allClear(1)
                calcView.allClear(2)
                calcView.allClearCheck()
            }
            val pjson0 = calcView.getStatJson(0)
            val pjson1 = calcView.getStatJson(1)
            val pjson2 = calcView.getStatJson(2)
            val sjson0 = calcView.getIndStateJson(0)
            val sjson1 = calcView.getIndStateJson(1)
            val sjson2 = calcView.getIndStateJson(2)
            val statjsonHS = calcView.getStatJsonHS()
            val rechecklis0 = calcView.getHistJson(0)
            val rechecklis1 = calcView.getHistJson(1)
            val rechecklis2 = calcView.getHistJson(2)
            val rechecklis3 = calcView.getHistJson(3)
            val rechecklisstk = calcView.getHistJson(4)

            updatePrefString("stat_json", pjson0, kyara)
            updatePrefString("stat_json1", pjson1, kyara)
            updatePrefString("stat_json2", pjson2, kyara)
            updatePrefString("indState_json", sjson0, kyara)
            updatePrefString("indState1_json", sjson1, kyara)
            updatePrefString("indState2_json", sjson2, kyara)
            updatePrefString("stat_jsonHS", statjsonHS, kyara)

            // 再計算や格納庫を保存
            updatePrefString("lstHistA_json", rechecklis0, kyara)
            updatePrefString("lstHistB_json", rechecklis1, kyara)
            updatePrefString("lstHistA1_json", rechecklis2, kyara)
            updatePrefString("lstHistB1_json", rechecklis3, kyara)
            updatePrefString("lstHistP_json", rechecklisstk, kyara)
            return
        }

        var btn_key: String

        val pjson0: String
        val pjson1: String
        val pjson2: String
        val sjson0: String
        val sjson1: String
        val sjson2: String
        val statjsonHS: String
        val rechecklis0: String
        val rechecklis1: String
        val rechecklis2: String
        val rechecklis3: String
        val rechecklisstk: String

        // When the source set is not found in the list, the state is still saved, but btn_key
        // stays empty and no indexed copy is written.
        if (switchFromWidget == 0) {
            val mCsetSet = csetSetList.firstOrNull { it.pref_cset_name == targetCss }
            if (mCsetSet == null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(logTag + ": SaveAndResotreState: listCSetSet で特定できなかった [" + targetCss + "]")
                }
                if (prefInfo.pref_switch_datamode == 1) {
                    calcView.allClear(0)
                    calcView.allClear(1)
                    calcView.allClear(2)
                    calcView.allClearCheck()
                }
                val prefsEditor = prefs.edit()
                pjson0 = calcView.getStatJson(0)
                prefsEditor.putString("stat_json", pjson0)
                pjson1 = calcView.getStatJson(1)
                prefsEditor.putString("stat_json1", pjson1)
                pjson2 = calcView.getStatJson(2)
                prefsEditor.putString("stat_json2", pjson2)
                sjson0 = calcView.getIndStateJson(0)
                prefsEditor.putString("indState_json", sjson0)
                sjson1 = calcView.getIndStateJson(1)
                prefsEditor.putString("indState1_json", sjson1)
                sjson2 = calcView.getIndStateJson(2)
                prefsEditor.putString("indState2_json", sjson2)
                statjsonHS = calcView.getStatJsonHS()
                prefsEditor.putString("stat_jsonHS", statjsonHS)
                rechecklis0 = calcView.getHistJson(0)
                prefsEditor.putString("lstHistA_json", rechecklis0)
                rechecklis1 = calcView.getHistJson(1)
                prefsEditor.putString("lstHistB_json", rechecklis1)
                rechecklis2 = calcView.getHistJson(2)
                prefsEditor.putString("lstHistA1_json", rechecklis2)
                rechecklis3 = calcView.getHistJson(3)
                prefsEditor.putString("lstHistB1_json", rechecklis3)
                rechecklisstk = calcView.getHistJson(4)
                prefsEditor.putString("lstHistP_json", rechecklisstk)
                prefsEditor.commit()
                btn_key = ""
            }
            else {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(logTag + ": SaveAndResotreState: listCSetSet で特定できた [" + targetCss + "]")
                }
                btn_key = mCsetSet.btn_key
                mCsetSet.btn_skey
                if (prefInfo.pref_switch_datamode == 1) {
                    calcView.allClear(0)
                    calcView.allClear(1)
                    calcView.allClear(2)
                    calcView.allClearCheck()
                }
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(logTag, ": SaveAndResotreState: CalcView の状態を保存 in")
                }
                val prefsEditor = prefs.edit()
                pjson0 = calcView.getStatJson(0)
                prefsEditor.putString("stat_json", pjson0)
                pjson1 = calcView.getStatJson(1)
                prefsEditor.putString("stat_json1", pjson1)
                pjson2 = calcView.getStatJson(2)
                prefsEditor.putString("stat_json2", pjson2)
                sjson0 = calcView.getIndStateJson(0)
                prefsEditor.putString("indState_json", sjson0)
                sjson1 = calcView.getIndStateJson(1)
                prefsEditor.putString("indState1_json", sjson1)
                sjson2 = calcView.getIndStateJson(2)
                prefsEditor.putString("indState2_json", sjson2)
                statjsonHS = calcView.getStatJsonHS()
                prefsEditor.putString("stat_jsonHS", statjsonHS)
                rechecklis0 = calcView.getHistJson(0)
                prefsEditor.putString("lstHistA_json", rechecklis0)
                rechecklis1 = calcView.getHistJson(1)
                prefsEditor.putString("lstHistB_json", rechecklis1)
                rechecklis2 = calcView.getHistJson(2)
                prefsEditor.putString("lstHistA1_json", rechecklis2)
                rechecklis3 = calcView.getHistJson(3)
                prefsEditor.putString("lstHistB1_json", rechecklis3)
                rechecklisstk = calcView.getHistJson(4)
                prefsEditor.putString("lstHistP_json", rechecklisstk)
                prefsEditor.commit()
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(logTag, ": SaveAndResotreState: CalcView の状態を保存 out")
                }

                // 個別保存モードでは、切り替え元の計算機セット番号付きのキーにも保存する
                if (prefInfo.pref_switch_datamode == 2) {
                    val n = Math.abs(registerFunction(cssHelpFrom))
                    if (DebugLog.isEnabled()) {
                        LogText.logBuilder(LogText.startBuilderWithNumber(logTag, ": SaveAndResotreState: Save [", cssHelpFrom, "] n[", n), "] in")
                    }
                    val indexedEditor = prefs.edit()
                    indexedEditor.putString("stat_json_$n", pjson0)
                    indexedEditor.putString("stat_json1_$n", pjson1)
                    indexedEditor.putString("stat_json2_$n", pjson2)
                    indexedEditor.putString("indState_json_$n", sjson0)
                    indexedEditor.putString("indState1_json_$n", sjson1)
                    indexedEditor.putString("indState2_json_$n", sjson2)
                    indexedEditor.putString("stat_jsonHS_$n", statjsonHS)
                    indexedEditor.putString("lstHistA_json_$n", rechecklis0)
                    indexedEditor.putString("lstHistB_json_$n", rechecklis1)
                    indexedEditor.putString("lstHistA1_json_$n", rechecklis2)
                    indexedEditor.putString("lstHistB1_json_$n", rechecklis3)
                    indexedEditor.putString("lstHistP_json_$n", rechecklisstk)
                    indexedEditor.commit()
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(e_2.m(logTag, ": SaveAndResotreState: stat_json_", n, ":[", pjson0).append("]").toString())
                        DebugLog.log(logTag + ": SaveAndResotreState: stat_json1_" + n + ":[" + pjson1 + "]")
                        DebugLog.log(logTag + ": SaveAndResotreState: stat_json2_" + n + ":[" + pjson2 + "]")
                        DebugLog.log(logTag + ": SaveAndResotreState: indState_json_" + n + ":[" + sjson0 + "]")
                        DebugLog.log(logTag + ": SaveAndResotreState: indState1_json_" + n + ":[" + sjson1 + "]")
                        DebugLog.log(logTag + ": SaveAndResotreState: indState2_json_" + n + ":[" + sjson2 + "]")
                        DebugLog.log(logTag + ": SaveAndResotreState: stat_jsonHS_" + n + ":[" + statjsonHS + "]")
                        DebugLog.log(logTag + ": SaveAndResotreState: lstHistA_json_" + n + ":[" + rechecklis0 + "]")
                        DebugLog.log(logTag + ": SaveAndResotreState: lstHistB_json_" + n + ":[" + rechecklis1 + "]")
                        DebugLog.log(logTag + ": SaveAndResotreState: lstHistA1_json_" + n + ":[" + rechecklis2 + "]")
                        DebugLog.log(logTag + ": SaveAndResotreState: lstHistB1_json_" + n + ":[" + rechecklis3 + "]")
                        BuilderLogger.appendAndLog(StringBuilder().append(logTag).append(": SaveAndResotreState: lstHistP_json_")
                            .append(n), ":[", rechecklisstk, "]")
                    }
                    if (DebugLog.isEnabled()) {
                        LogText.logBuilder(LogText.startBuilderWithNumber(logTag, ": SaveAndResotreState: Save [", cssHelpFrom, "] n [", n), "] out")
                    }
                }
            }
        }
        else {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": SaveAndResotreState: ウィジェットから切り替え ウィジェットの状態を保存")
            }
            // Leaving the widget saves the state only to the widget file.
            val widgetEditor = widgetPrefs.edit()
            pjson0 = calcView.getStatJson(0)
            widgetEditor.putString("stat_json", pjson0)
            pjson1 = calcView.getStatJson(1)
            widgetEditor.putString("stat_json1", pjson1)
            pjson2 = calcView.getStatJson(2)
            widgetEditor.putString("stat_json2", pjson2)
            sjson0 = calcView.getIndStateJson(0)
            widgetEditor.putString("indState_json", sjson0)
            sjson1 = calcView.getIndStateJson(1)
            widgetEditor.putString("indState1_json", sjson1)
            sjson2 = calcView.getIndStateJson(2)
            widgetEditor.putString("indState2_json", sjson2)
            statjsonHS = calcView.getStatJsonHS()
            widgetEditor.putString("stat_jsonHS", statjsonHS)
            rechecklis0 = calcView.getHistJson(0)
            widgetEditor.putString("lstHistA_json", rechecklis0)
            rechecklis1 = calcView.getHistJson(1)
            widgetEditor.putString("lstHistB_json", rechecklis1)
            rechecklis2 = calcView.getHistJson(2)
            widgetEditor.putString("lstHistA1_json", rechecklis2)
            rechecklis3 = calcView.getHistJson(3)
            widgetEditor.putString("lstHistB1_json", rechecklis3)
            rechecklisstk = calcView.getHistJson(4)
            widgetEditor.putString("lstHistP_json", rechecklisstk)
            widgetEditor.commit()
            if (DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": SaveAndResotreState: 切り替え前、ウィジェット、ステータス書き出し完了")
            }
            btn_key = ""
        }

        // The new selection is committed before the target's keys are prepared.
        applyCsetSelection()

        val kyara: String
        if (switchToWidget != 0) {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": SaveAndResotreState: アプリウィジェットへの切り替え開始")
            }
            kyara = "widget"
        }
        else {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": SaveAndResotreState: 一般計算機セットへの切り替え開始")
            }
            kyara = "data"
        }

        // Mode 2 continues below; modes 0 and 1 skip ahead, and any other mode stops here.
        val switchDatamode = prefInfo.pref_switch_datamode
        if (switchDatamode != 0 && switchDatamode != 1) {
            if (switchDatamode != 2) {
                return
            }
            // 個別の計算機セット状態の再取得
            if (DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": SaveAndResotreState: 個別の計算機セット状態を再取得")
            }
            if (switchToWidget == 0) {
                // A negative n means the set was just registered, so no copy exists and a cleared
                // state is written instead. Example: entering *SET01 in slot 1 gives n 1, and
                // stat_json_1 and the others are copied into stat_json and so on.
                var n = registerFunction(cssHelpTo)
                val bExists: Boolean // プリファレンスに状態が保存されている場合true
                if (n < 0) {
                    n = Math.abs(n)
                    bExists = false
                }
                else {
                    bExists = true
                }
                if (DebugLog.isEnabled()) {
                    LogText.logBuilder(LogText.startBuilderWithNumber(logTag, ": SaveAndResotreState: Load [", cssHelpTo, "] n [", n), "] in")
                }
                if (bExists) {
                    val pjson0w = prefs.getString("stat_json_$n", "")
                    updatePrefString("stat_json", pjson0w ?: "", kyara)
                    val pjson1w = prefs.getString("stat_json1_$n", "")
                    updatePrefString("stat_json1", pjson1w ?: "", kyara)
                    val pjson2w = prefs.getString("stat_json2_$n", "")
                    updatePrefString("stat_json2", pjson2w ?: "", kyara)
                    val sjson0w = prefs.getString("indState_json_$n", "")
                    updatePrefString("indState_json", sjson0w ?: "", kyara)
                    val sjson1w = prefs.getString("indState1_json_$n", "")
                    updatePrefString("indState1_json", sjson1w ?: "", kyara)
                    val sjson2w = prefs.getString("indState2_json_$n", "")
                    updatePrefString("indState2_json", sjson2w ?: "", kyara)
                    val statjsonHSw = prefs.getString("stat_jsonHS_$n", "")
                    updatePrefString("stat_jsonHS", statjsonHSw ?: "", kyara)

                    // 再計算や格納庫を保存
                    val rechecklis0w = prefs.getString("lstHistA_json_$n", "")
                    updatePrefString("lstHistA_json", rechecklis0w ?: "", kyara)
                    val rechecklis1w = prefs.getString("lstHistB_json_$n", "")
                    updatePrefString("lstHistB_json", rechecklis1w ?: "", kyara)
                    val rechecklis2w = prefs.getString("lstHistA1_json_$n", "")
                    updatePrefString("lstHistA1_json", rechecklis2w ?: "", kyara)
                    val rechecklis3w = prefs.getString("lstHistB1_json_$n", "")
                    updatePrefString("lstHistB1_json", rechecklis3w ?: "", kyara)
                    val rechecklisstkw = prefs.getString("lstHistP_json_$n", "")
                    updatePrefString("lstHistP_json", rechecklisstkw ?: "", kyara)
                }
                else {
                    if (DebugLog.isEnabled()) {
                        DebugLogger.e(logTag, ": SaveAndResotreState: stat_list: not found 2")
                    }
                    // A new set starts from a cleared calculator in every mode.
                    calcView.allClear(0)
                    calcView.allClear(1)
                    calcView.allClear(2)
                    calcView.allClearCheck()
                    updatePrefString("stat_json", calcView.getStatJson(0), kyara)
                    updatePrefString("stat_json1", calcView.getStatJson(1), kyara)
                    updatePrefString("stat_json2", calcView.getStatJson(2), kyara)
                    updatePrefString("indState_json", calcView.getIndStateJson(0), kyara)
                    updatePrefString("indState1_json", calcView.getIndStateJson(1), kyara)
                    updatePrefString("indState2_json", calcView.getIndStateJson(2), kyara)
                    updatePrefString("stat_jsonHS", calcView.getStatJsonHS(), kyara)

                    // 再計算や格納庫を保存
                    updatePrefString("lstHistA_json", calcView.getHistJson(0), kyara)
                    updatePrefString("lstHistB_json", calcView.getHistJson(1), kyara)
                    updatePrefString("lstHistA1_json", calcView.getHistJson(2), kyara)
                    updatePrefString("lstHistB1_json", calcView.getHistJson(3), kyara)
                    updatePrefString("lstHistP_json", calcView.getHistJson(4), kyara)
                }
                if (DebugLog.isEnabled()) {
                    LogText.logBuilder(LogText.startBuilderWithNumber(logTag, ": SaveAndResotreState: Load [", cssHelpTo, "] n [", n), "] out")
                    return
                }
            }
            return
        }

        if (DebugLog.isEnabled()) {
            DebugLogger.e(logTag, ": SaveAndResotreState: ステータスの転記 SWITCHMODE_TAKEOVER, SWITCHMODE_AC")
        }
        if (DebugLog.isEnabled()) {
            DebugLogger.e(logTag, ": SaveAndResotreState: ステータスの転記 SWITCHMODE_TAKEOVER, SWITCHMODE_AC")
        }
        // switchToWidget and 0 is always 0, so this branch is taken when leaving the widget. The
        // next one is taken when neither side is the widget, and only a switch into the widget
        // copies the saved values across.
        if (switchFromWidget != (switchToWidget and 0)) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(logTag + ": SaveAndResotreState: [ウィジェットでない]>[ウィジェットでない]")
                DebugLog.log(logTag + ": SaveAndResotreState: ステータスの転記 しないでそのまま利用")
            }
        }
        else if (switchFromWidget == (switchToWidget and 1)) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(logTag + ": SaveAndResotreState: [ウィジェット]>[ウィジェット]")
                DebugLog.log(logTag + ": SaveAndResotreState: ステータスの転記 しないでそのまま利用")
            }
        }
        else {
            updatePrefString("stat_json", pjson0, kyara)
            updatePrefString("stat_json1", pjson1, kyara)
            updatePrefString("stat_json2", pjson2, kyara)
            updatePrefString("indState_json", sjson0, kyara)
            updatePrefString("indState1_json", sjson1, kyara)
            updatePrefString("indState2_json", sjson2, kyara)
            updatePrefString("stat_jsonHS", statjsonHS, kyara)

            // 再計算や格納庫を保存
            updatePrefString("lstHistA_json", rechecklis0, kyara)
            updatePrefString("lstHistB_json", rechecklis1, kyara)
            updatePrefString("lstHistA1_json", rechecklis2, kyara)
            updatePrefString("lstHistB1_json", rechecklis3, kyara)
            updatePrefString("lstHistP_json", rechecklisstk, kyara)

            if (DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": SaveAndResotreState: ステータスの転記 完了")
            }
        }

        // Mode 0 carries the state over, so it must match the target's buttons. Dual keys are
        // DUAL/, DUP/, DDOWN/, DCOPY/ and DAC/ in btn_key. Example: leaving a dual set for a set
        // without them writes pref_dual_mode 0. Going the other way clears mode 2, copies mode 0
        // into mode 1 and writes pref_dual_mode 1.
        if (prefInfo.pref_switch_datamode == 0) {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": SaveAndResotreState: 引き継ぎモードなので、デュアル切り替え・検算切り替えを確認")
            }
            val bUseDUAL = calcView.bUseDUAL
            val bUseCheck = calcView.bUseCheck
            // For the widget, the button keys come from the widget preferences, not from the set
            // list.
            if (switchToWidget != 0) {
                btn_key = ""
                val widgetBtnKey = widgetPrefs.getString("btn_key", "")
                if (widgetBtnKey != null) {
                    btn_key = widgetBtnKey
                }
            }

            // 切り替え先のボタンセットにデュアル系のキーがあるか
            val hasDualKey: Int
            if (btn_key.indexOf("DUAL/") == -1 && btn_key.indexOf("DUP/") == -1
                && btn_key.indexOf("DDOWN/") == -1 && btn_key.indexOf("DCOPY/") == -1
                && btn_key.indexOf("DAC/") == -1) {
                hasDualKey = 0
            }
            else {
                hasDualKey = 1
            }
            if (bUseDUAL && hasDualKey == 0) {
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(logTag, ": SaveAndResotreState: デュアル→シングル")
                }
                updatePrefString("pref_dual_mode", "0", kyara)
            }
            if (!bUseDUAL && hasDualKey == 1) {
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(logTag, ": SaveAndResotreState: シングル→デュアル")
                }
                calcView.allClear(2)
                calcView.allClearCheck()
                val statJson0 = calcView.getStatJson(0)
                updatePrefString("stat_json", statJson0, kyara)
                updatePrefString("stat_json1", statJson0, kyara)
                updatePrefString("stat_json2", calcView.getStatJson(2), kyara)
                val indStateJson0 = calcView.getIndStateJson(0)
                updatePrefString("indState_json", indStateJson0, kyara)
                updatePrefString("indState1_json", indStateJson0, kyara)
                updatePrefString("indState2_json", calcView.getIndStateJson(2), kyara)
                updatePrefString("stat_jsonHS", calcView.getStatJsonHS(), kyara)
                updatePrefString("lstHistA_json", calcView.getHistJson(0), kyara)
                updatePrefString("lstHistB_json", calcView.getHistJson(1), kyara)
                updatePrefString("lstHistA1_json", calcView.getHistJson(2), kyara)
                updatePrefString("lstHistB1_json", calcView.getHistJson(3), kyara)
                updatePrefString("lstHistP_json", calcView.getHistJson(4), kyara)
                updatePrefString("pref_dual_mode", "1", kyara)
            }

            // 切り替え先のボタンセットに検算系のキーがあるか
            val hasCheckKey: Int
            // Check keys: a change in check support in either direction clears the check state and
            // copies mode 0 into mode 1.
            if (btn_key.indexOf("RECHECK/") == -1 && btn_key.indexOf("GOTO/") == -1
                && btn_key.indexOf("ANSCHECK/") == -1 && btn_key.indexOf("CHECKBACK/") == -1
                && btn_key.indexOf("CHECKFWD/") == -1 && btn_key.indexOf("CHECKBACK/") == -1
                && btn_key.indexOf("INSERT/") == -1 && btn_key.indexOf("DELETE/") == -1
                && btn_key.indexOf("AUTOREV/") == -1 && btn_key.indexOf("CORRECT/") == -1) {
                hasCheckKey = 0
            }
            else {
                hasCheckKey = 1
            }
            if (bUseCheck && hasCheckKey == 0 && DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": SaveAndResotreState: 検算あり→検算なし")
            }
            if (!bUseCheck && hasCheckKey == 1 && DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": SaveAndResotreState: 検算なし→検算あり")
            }
            if (bUseCheck && hasCheckKey == 0 || !bUseCheck && hasCheckKey == 1) {
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(logTag, ": SaveAndResotreState: 検算系をACにする")
                }
                calcView.allClearCheck()
                val statJson0 = calcView.getStatJson(0)
                updatePrefString("stat_json", statJson0, kyara)
                updatePrefString("stat_json1", statJson0, kyara)
                updatePrefString("stat_json2", calcView.getStatJson(2), kyara)
                val indStateJson0 = calcView.getIndStateJson(0)
                updatePrefString("indState_json", indStateJson0, kyara)
                updatePrefString("indState1_json", indStateJson0, kyara)
                updatePrefString("indState2_json", calcView.getIndStateJson(2), kyara)
                updatePrefString("stat_jsonHS", calcView.getStatJsonHS(), kyara)
                updatePrefString("lstHistA_json", calcView.getHistJson(0), kyara)
                updatePrefString("lstHistB_json", calcView.getHistJson(1), kyara)
                updatePrefString("lstHistA1_json", calcView.getHistJson(2), kyara)
                updatePrefString("lstHistB1_json", calcView.getHistJson(3), kyara)
                updatePrefString("lstHistP_json", calcView.getHistJson(4), kyara)
            }
        }
    }

    /*WAKE LOCK制御*/
    fun setWakeLock(SetFlag: Boolean) {
        // Turns the keep-screen-on flag and the wake lock on or off together. The lock is only
        // acquired when it is not held and pref_wake_lock is on, and only released when held. Any
        // error is logged.
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: SetWakeLock $SetFlag")
        }
        try {
            wakeLock?.run {
                if (SetFlag) {
                    try {
                        // 画面点灯を維持する
                        runOnUiThread { window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
                    } catch (e: Exception) {
                    }

                    if (wakeLock?.isHeld == false) {
                        if (prefInfo.pref_wake_lock) {
                            wakeLock?.acquire()
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.log("$logTag: SetWakeLock Acquired")
                            }

                        } else {
                            // 設定がオフなのでこれ以上の処理はない
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.log("$logTag: SetWakeLock Passed (1) pref_wake_lock = 0")
                            }
                        }
                    } else {
                        // 取得済みなのでこれ以上の処理はない
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.log("$logTag: SetWakeLock Passed (2) Already locked.")
                        }
                    }
                } else {
                    try {
                        // 画面点灯の維持を解除する
                        runOnUiThread { window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
                    } catch (e: Exception) {
                    }

                    if (wakeLock?.isHeld == true) {
                        wakeLock?.release()
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.log("$logTag: SetWakeLock Released")
                        }
                    } else {
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.log("$logTag: SetWakeLock Release Passed")
                        }
                    }
                }
            }
        } catch (detacharg: Exception) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: SetWakeLock ERR [$detacharg]")
            }
        }
    }

    /**
     * Switches the colour set. It stores colstr_sel, pauses drawing and drops cached button images
     * (both kinds for the widget). It then applies the colours to the app or widget preferences
     * and, on the UI thread, reloads settings and colours with the button mode restored. A missing
     * CalcView or an unknown name returns before any change.
     */
    fun applyThemeByName(strName: String, keep_font: Boolean) {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ApplyThemeByName: [$strName] keep_font:[$keep_font]")
        }
        var calcView = findViewById<CalcView>(R.id.calcview)
        if (calcView == null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: ApplyThemeByName: calcView is null")
            }
            return
        }
        prefInfo.setstr_sel
        val widget: Boolean = prefInfo.setstr_sel == "*WIDGET"
        app!!.prefs()
        val colorSet: ColorSet =
                (colorSets?.firstOrNull { it.pref_color_name == strName }) ?: return

        //選択項目を更新
        prefInfo.colstr_sel = strName
        updatePrefString("colstr_sel", prefInfo.colstr_sel, "data")

        if (calcViewHelperEnabled) {
            calcSurface!!.pauseDrawing(true)
        }
        // 描画停止
        calcView.bInit = false

        // 今のボタン画像を削除する
        if (widget) {
            ButtonRenderer.deleteCachedBitmaps(calcView, false)
            ButtonRenderer.deleteCachedBitmaps(calcView, true)
        } else {
            ButtonRenderer.deleteCachedBitmaps(calcView, false)
        }

        // ボタンモードを退避
        var buttonMode = prefInfo.pref_button_mode


        // 新しい色で再表示
        if (widget) {
            applyColorSet(colorSet, true, keep_font)
        } else {
            applyColorSet(colorSet, false, keep_font)
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ApplyThemeByName: CalcView 再作成")
        }
        /*キャンバス作り直し*/
        runOnUiThread {
            // ボタンモードを戻して描画を再開する
            prefInfo.pref_button_mode = buttonMode
            // The button mode is restored first, so loadSetting reads it.
            calcView.loadSetting(false); calcView.initColors()
            calcView.bInit = true
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ApplyThemeByName: CalcView 再作成 完了")
        }
        // runOnUiThread runs the block at once only when already on the UI thread; otherwise the
        // block is queued, and this call can run before the reload.
        calcView.updateDisplay(false)
        // 描画再開
        if (calcViewHelperEnabled) {
            calcSurface!!.pauseDrawing(false)

        } else {
            calcView.invalidate()
            val bgView = findViewById<BGView>(R.id.linearLayoutMainBG)
            if (bgView != null) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: launcher_ACT_COMP_CONFIG bgView!!.invalidate()")
                }
                bgView.invalidate()
            }
        }
        val doneText = getString(R.string.button_theme_done)
        Toast.makeText(this@MainActivity, LogStrings.join(colorSet.pref_color_dispname, doneText), Toast.LENGTH_SHORT).show()
        System.gc()

        if (prefInfo.pref_switch_menuclose) {
            findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawers()
        }
    }

    fun armLatch() {

        // Makes a new mapper latch on every call. The CSS, CS and BS latches are only made while
        // their load is in state 0, so a later call keeps the latch that a running load will
        // release.
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ArmLatch in")
        }
        mapperLatch = SharedCountGuard()
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ArmLatch mapperLatchアーミング 完了")
        }

        //CountDownLatch制御
        if (cssLatchState == 0) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: ArmLatch CSSLatchアーミング 完了")
            }
            cssLatch = SharedCountGuard()
        }
        if (retryCount == 0) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: ArmLatch CSLatchアーミング 完了")
            }
            csLatch = SharedCountGuard()
        }
        if (adIndex == 0) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: ArmLatch BSLatchアーミング 完了")
            }
            bsLatch = SharedCountGuard()
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ArmLatch out")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only calls super and logs; results are handled through the registered launchers.
        super.onActivityResult(requestCode, resultCode, data)
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: onActivityResult [$requestCode][$resultCode]")
        }
        try {
            val calcView = findViewById<CalcView>(R.id.calcview)
        } catch (e: Exception) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: onActivityResult " + e.toString())
                DebugLog.log("$logTag: onActivityResult " + e.message)
                DebugLog.log("$logTag: onActivityResult " + e.stackTraceToString())
            }
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onCompletion(status: NendAdInterstitial.NendAdInterstitialStatusCode?) {
        // Failed downloads, invalid responses and failed requests dismiss the nend interstitial;
        // success is only logged.
        try {
            if (status == NendAdInterstitial.NendAdInterstitialStatusCode.SUCCESS) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: onCompletion: Nend SUCCESS")
                }
            }
            if (status == NendAdInterstitial.NendAdInterstitialStatusCode.FAILED_AD_DOWNLOAD) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: onCompletion: Nend FAILED_AD_DOWNLOAD")
                }
                NendAdInterstitial.dismissAd()
            }
            if (status == NendAdInterstitial.NendAdInterstitialStatusCode.INVALID_RESPONSE_TYPE) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: onCompletion: Nend INVALID_RESPONSE_TYPE")
                }
                NendAdInterstitial.dismissAd()
            }
            if (status == NendAdInterstitial.NendAdInterstitialStatusCode.FAILED_AD_REQUEST) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: onCompletion: Nend FAILED_AD_REQUEST")
                }
                NendAdInterstitial.dismissAd()
            }
        } catch (e: Exception) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: admobAdListener onAdLoaded ERR: $e")
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Order: screen size into MainHelper, wait for shared preferences, read use_surface, then
        // the one-time database conversion check. When conversion is needed (a stored btn_key
        // other than NONE), doCreate2 is posted to Main and onCreate returns without the hardware
        // flag. Otherwise both flags are saved and doCreate2 runs directly.
        val t0 = System.nanoTime()
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: OnCreate in ★")
        }
        super.onCreate(savedInstanceState)

        DebugLog.log("$logTag: OnCreate MainHelper 初期化 開始")
        app = application as CalcbasApp

        // MainHelper 初期化：画面サイズと密度を取得する
        MainHelper.activity = this
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$MainHelper: newInstance in")
        }
        val windowManager = MainHelper.activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val point = Point()
        // getRealSize includes the system bars, unlike the app area size.
        defaultDisplay.getRealSize(point)
        MainHelper.realWidth = point.x
        MainHelper.realHeight = point.y
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$MainHelper: newInstance in [${MainHelper.realWidth}]x[${MainHelper.realHeight}]")
        }
        MainHelper.density = MainHelper.activity!!.resources.displayMetrics.density
        MainHelper.widthPixels = MainHelper.activity!!.resources.displayMetrics.widthPixels
        thread(block = LoadItemPricesTask())

        DebugLog.log("$logTag: OnCreate MainHelper 初期化 終了")

        // シェアードプリファレンス読み出しが完了していない場合は、読み出し処理の終了を待つ
        if (app!!.spLatch != null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnCreate in spLatch 待機開始")
            }
            app!!.spLatch!!.acquire()
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnCreate in spLatch 待機完了")
            }
        }
        calcViewHelperEnabled = app!!.settings().getBoolean("use_surface", false);
        DebugLog.log("$logTag: OnCreate use_surface:[$calcViewHelperEnabled]")

        val dbConvert = (application as CalcbasApp).settings().getString("db_convert_00", "False")
        if (!DebugLog.parseFlag(dbConvert!!, false)) {
            DebugLog.log("$logTag: OnCreate コンバート処理未完了")
            val btnKey = (application as CalcbasApp).prefs().getString("btn_key", "NONE")
            if (btnKey != "NONE") {
                DebugLog.log("$logTag: OnCreate コンバート処理 必要")
                // A RESET key is turned into NONE before the conversion runs.
                if (btnKey == "RESET") {
                    DebugLog.log("$logTag: OnCreate コンバート処理 RESET 処理受け")
                    val editor = (application as CalcbasApp).prefs().edit()
                    editor.putString("btn_key", "NONE")
                    editor.commit()
                }
                // コンバート処理後に初期化を続ける
                scope.launch(Dispatchers.Main) {
                    doCreate2()
                }
                return
            }
            DebugLog.log("$logTag: OnCreate コンバート処理 新規ユーザにつき不要")
            DebugLog.log("$logTag: OnCreate db_convert_00 / pref_update_23_done")
            // New users need no conversion, so both flags are marked done.
            app!!.settings().edit().putString("db_convert_00", "true").apply()
            app!!.prefs().edit().putString("pref_update_23_done", "true").apply()
        }

        val pref_hw_accel = DebugLog.parseFlag(app!!.prefs().getString("pref_hw_accel", "True")!!, true);
        if (pref_hw_accel) {
            DebugLog.log("$logTag: OnCreate pref_hw_accel true");
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        doCreate2()

        val t1 = System.nanoTime()
        if (t0 != 0L) {
            val t = (t1 - t0) / (1000 * 1000)
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnCreate out $t(ms)")
            }
        }

    }

    // Leaving the screen (history screen, another app) writes the pending history rows.
    override fun onPause() {
        super.onPause()
        updateHists()
    }

    override fun onDestroy() {
        // Releases in order: the wake lock, the billing connection, the banner views, the native
        // ads, the repeating timer task and the surface's draw thread.
        super.onDestroy()
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: OnDestroy in")
        }

        /*WakeLock オフ*/setWakeLock(false)
        val bc = billingClient
        if (bc != null) {
            bc.endConnection()
        }

        if (facebookAdView != null) {
            facebookAdView!!.destroy()
        }
        if (nendAdView != null) {
            nendAdView!!.removeListener()
        }
        if (nativeAdsManager != null) {
            nativeAdsManager = null
        }
        if (inMobiNativeAds.size != 0) {
            for (nativeAd in inMobiNativeAds) {
                nativeAd.destroy()
            }
            inMobiNativeAds.clear()
        }
        if (admobNativeAds != null && admobNativeAds.size != 0) {
            for (nativeAd in admobNativeAds) {
                nativeAd.destroy()
            }
        }
        if (particleSystem != null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnDestroy timerAdfree 破棄")
            }
            particleSystem!!.cancel()
        }
        if (calcSurface != null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnDestroy calcSurface 破棄")
            }
            val surface = calcSurface
            if (surface != null) {
                // 描画スレッドを停止する
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("${surface.tag}: StopThread")
                }
                // stopRequested lets the draw loop end, and interrupt wakes the thread if it is
                // blocked.
                surface.stopRequested = true
                surface.drawThread?.interrupt()
                surface.drawThread = null
            }
            calcSurface = null
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: OnDestroy out")
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        // Locks the drawer closed so a swipe cannot reopen it, restores CalcView input and marks
        // the menu as seen. When due, it shows the 9-dot balloon, using the second text once the
        // threshold has grown past 20.
        if (DebugLog.isDebugEnabled()) {

            DebugLog.log("$logTag: onDrawerClosed")
        }
        endCalcViewUpdate()

        //閉じたらロックする
        //ロックするとスワイプでも開かなくなる
        val drawer: DrawerLayout? = findViewById(R.id.drawer_layout)
        drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        //カーソル反応を元に戻す
        val calcView = findViewById<CalcView>(R.id.calcview)
        calcView?.setMenuClosed(true)

        if (!prefInfo.pref_menu_done) {//未表示なら表示済みにする
            prefInfo.pref_menu_done = true
            updatePrefString("pref_menu_done", "true", "data")
        }
        if (prefInfo.pref_boom_menu) {//ブーメランメニュー
            //9dotメニューのお知らせを表示（メニュー操作回数が多いときは別メッセージ）
            if (!prefInfo.pref_9menu_done) {
                // Example: on a 1080×1920 screen the balloon goes to x 540, y 120.
                val x: Int = (resources.displayMetrics.widthPixels / 2.0f).toInt()
                val y: Int = (resources.displayMetrics.heightPixels / 16.0f).toInt()
                if (prefInfo.pref_9menu_recount > 20) {
                    showEyeMessagePos(calcView!!, x, y, getString(R.string.home_menu_9dot_popup2), ColorState(this, FontAwesomeIcon.faw_th))
                } else {
                    showEyeMessagePos(calcView!!, x, y, getString(R.string.home_menu_9dot_popup), ColorState(this, FontAwesomeIcon.faw_th))
                }
            }
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerOpened(drawerView: View) {
        // Unlocks the drawer, starts the sidebar setup coroutine and frees beginOnce. It shows the
        // first-time or re-notify balloons, makes the gallery entry blink when due, and decides on
        // the NEW ribbon.
        var menuBlinkFlagB = false
        if (DebugLog.isEnabled()) LogHelper.logWithValue(logTag, ": onDrawerOpened pref_menu_done:[", prefInfo.pref_menu_done, "]")
        forceCalcViewFocus()
        dismissDialog()
        val dw: DrawerLayout? = findViewById(R.id.drawer_layout)
        if (dw != null) dw.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        //サイドバー初期化をコルーチンで起動
        CoroutineLauncher.launch(scope, null, { MainActivityInitCoroutine(this@MainActivity) }, 3)
        drawerBusy = false
        if (!prefInfo.pref_menu_done2) {
            //電脳メッセージポップアップ
            if (prefInfo.pref_12menu_recount > 20) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onDrawerOpened メニュー案内バルーン再表示")
                val menu10: TextView? = findViewById(R.id.home_menu12)
                if (menu10 != null) {
                    val menuEye10Str = getString(R.string.home_menu_item12_popup2)
                    showEyeMessagePopup(
                        menu10,
                        menuEye10Str,
                        ColorState(this@MainActivity, FontAwesomeIcon.faw_cloud_download_alt),
                        true
                    )
                }
            } else {
                val menu0: TextView? = findViewById(R.id.home_menu0a)
                if (menu0 != null) {
                    val menuEye0Str = getString(R.string.home_menu_item0a_popup)
                    showEyeMessagePopup(
                        menu0,
                        menuEye0Str,
                        ColorState(this@MainActivity, FontAwesomeIcon.faw_smile),
                        false
                    )
                }
                val menu10: TextView? = findViewById(R.id.home_menu12)
                if (menu10 != null) {
                    val menuEye10Str = getString(R.string.home_menu_item12_popup)
                    showEyeMessagePopup(
                        menu10,
                        menuEye10Str,
                        ColorState(this@MainActivity, FontAwesomeIcon.faw_cloud_download_alt),
                        true
                    )
                }
            }
            prefInfo.pref_menu_done2 = true
            updatePrefString("pref_menu_done2", "true", "data")
            menuBlinkFlagB = true
        }
        val menu2: LinearLayout? = findViewById(R.id.home_menu12layout)
        if (menu2 != null) {
            // Blinks after a balloon was just shown, or after more than 10 starts without a
            // gallery visit; otherwise the animation is cleared.
            if (menuBlinkFlagB || prefInfo.pref_12menu_nocount > 10) {
                // AlphaAnimation Objectの作成（0％透明〜100％透明）
                val aa: Animation = AlphaAnimation(1.0f, 0.0f)
                // Animationの時間設定（1000＝1秒）
                aa.setDuration(1000)
                // 繰り返し回数（-1は無限ループ）
                aa.setRepeatCount(-1)
                // 繰り返しのメソッド（REVERSE：反転、RESTART：繰り返し）
                aa.setRepeatMode(Animation.REVERSE)
                // 再生（Viewにアニメーションを起動）
                menu2.setBackground(getResources().getDrawable(R.drawable.bgrad))
                menu2.startAnimation(aa)
            } else {
                menu2.clearAnimation()
                menu2.setBackgroundColor(Color.WHITE)
            }
        }
        val tag: RibbonTag? = findViewById(R.id.ribbonTag)
        if (tag != null) {
            tag.setVisibility(View.GONE)
            tag.setTagText("")
            // The NEW ribbon needs both remote stamps. It shows when either stored stamp is
            // earlier than its remote one.
            var ngflag: Boolean = lastInfoDate == ""
            var galNgflag: Boolean = lastGalDate == ""
            if (!ngflag && !galNgflag) {
                ngflag = false
                if (prefInfo.galdate_stamp.compareTo(lastGalDate) < 0) ngflag = true
                //インフォメーションのスタンプを比較
                if (prefInfo.infodate_stamp.compareTo(lastInfoDate) < 0) ngflag = true
                if (ngflag) {
                    tag.setVisibility(View.VISIBLE)
                    tag.setTagText("NEW")
                    tag.setRibbonColor(
                        ContextColors.getColor(
                            this,
                            R.color.colorRibbon1
                        )
                    )
                    tag.setTextSize(16.0f)
                }
            }
        }
    }

    /**
     * Nend広告をロード失敗の場合の対応
     * @param nadView netAdView
     */
    override fun onFailedToReceiveAd(nadView: NendAdView) {
        // Only logs the error code and message; no retry is made here.
        try {
            val err: NendAdView.NendError = nadView.getNendError() as NendAdView.NendError
            val i = err.getCode()
            if (DebugLog.isEnabled()) {
                val m: String? = err.getMessage()
                DebugLog.log("$logTag: Nend onFailedToReceiveAd $i $m")
            }
        } catch (ex: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: Nend onFailedToReceiveAd ERR: $ex")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes, in order: an open base dialog (adManagerB, then adHelper), the drawer, or
        // the boom menu. Otherwise it shows the rating dialog once pref_rate_count passes 15, or
        // finishes the activity. After finish, Back still falls through to the key handling below.
        var ret = false
        if (DebugLog.isEnabled()) e_2.t(logTag, ": onKeyDown: keyCode:[", keyCode, "]")
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fun LOG(s: String) { if (DebugLog.isEnabled()) DebugLogger.e(logTag, s) }

            LOG(": onKeyDown Back")
            if (adManagerB != null) {
                LOG(": onKeyDown Back : openedBaseDialog2 がある")
                adManagerB!!.handleBackKey()
                return ret
            }
            if (adHelper != null) {
                LOG(": onKeyDown Back : openedBaseDialog がある")
                adHelper!!.handleBackKey()
                return ret
            }
            if (isDrawerOpened()) {
                LOG(": onKeyDown Back : ドロワメニューが開いている")
                val drawer: DrawerLayout? = findViewById(R.id.drawer_layout)
                drawer?.closeDrawers()
                return ret
            }
            val bmb: BoomMenuButton? = findViewById(R.id.bmb1)
            if (bmb != null && bmb.e1 == 1) {
                LOG(": onKeyDown Back : BoomMenu が開いている")
                bmb.q()
                return ret
            }
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onKeyDown pref_rate_count " + prefInfo.pref_rate_count)
            //アプリ終了フロー
            if (prefInfo.pref_rate_count > 15) {
                LOG(": onKeyDown RateUsDialogFlagment")
                val manager: FragmentManager = getSupportFragmentManager()
                val fragment = RateUsDialogFragment()
                fragment.show(manager, "")
                return ret
            }
            LOG(": onKeyDown out exit")
            finish()
            moveTaskToBack(true)
        }
        val bmb: BoomMenuButton? = findViewById(R.id.bmb1)
        if (bmb != null && bmb.e1 == 1) {
            if (DebugLog.isEnabled()) e_2.t(logTag, ": onKeyDown : BoomMenu が開いている [", bmb.pos, "]")
            forceCalcViewFocus()
        } else {
            val calc: CalcView? = findViewById(R.id.calcview)
            // Any key not handled above goes to CalcView unless the boom menu is open.
            if (null != calc) ret = calc.handleKey(keyCode, true)
        }
        if (DebugLog.isEnabled()) LogHelper.logWithValue(logTag, ": onKeyDown out [", ret, "]")
        if (ret) return ret
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // While the boom menu is open, the key is matched by the names in CalcView's key map and
        // moves or acts on the selection in the 3×3 grid (positions 0–8 by rows). Otherwise the
        // key goes to CalcView.
        if (DebugLog.isEnabled()) e_2.t(logTag, ": onKeyUp: keyCode:[", keyCode, "]")
        val calc: CalcView? = findViewById(R.id.calcview)
        val bmb: BoomMenuButton? = findViewById(R.id.bmb1)
        var ret = true
        run boomKeys@{
            if (bmb != null && bmb.e1 == 1) {
                if (DebugLog.isEnabled()) e_2.t(logTag, ": onKeyUp : BoomMenu が開いている [", bmb.pos, "]")
                //BoomMenu操作に使うキー名と操作タイプ
                val keyTypes = ArrayList<Pair<String, Int>>()
                keyTypes.add(Pair("PCUP", 1))
                keyTypes.add(Pair("PCDOWN", 2))
                keyTypes.add(Pair("PCLEFT", 3))
                keyTypes.add(Pair("PCRIGHT", 4))
                keyTypes.add(Pair("PENT", 5))
                keyTypes.add(Pair("PESC", 6))
                if (prefInfo.pref_boom_skey) {
                    keyTypes.add(Pair("NUM1", 11))
                    keyTypes.add(Pair("NUM2", 12))
                    keyTypes.add(Pair("NUM3", 13))
                    keyTypes.add(Pair("NUM4", 14))
                    keyTypes.add(Pair("NUM5", 15))
                    keyTypes.add(Pair("NUM6", 16))
                    keyTypes.add(Pair("NUM7", 17))
                    keyTypes.add(Pair("NUM8", 18))
                    keyTypes.add(Pair("NUM9", 19))
                }
                //押されたキーのキーマップを探す
                val keymap = calc!!.lstKeymap.firstOrNull { it.keyCode == keyCode }
                var lType = 0
                if (keymap != null) {
                    for ((lKname, type) in keyTypes) {
                        if (keymap.keyNames.contains(lKname)) {
                            LogHelper.logMessage(LogHelper.buildMessage(logTag, ": onKeyUp : BoomMenu kname:[", lKname, "] type:[", type), "]")
                            lType = type
                        }
                    }
                }
                if (lType != 0) {
                    val currentPosition = bmb.d1
                    var lClose = false
                    //パネルは3x3で並んでいる
                    when (lType) {
                        // Example at 4: PCUP gives 1, PCDOWN gives 7 if that panel exists, PCLEFT
                        // gives 3 and PCRIGHT gives 5. Left and right are not limited to the row,
                        // so LEFT from 3 gives 2.
                        1 -> {
                            if (currentPosition > 2) {
                                bmb.d1 = currentPosition - 3
                            }
                        }
                        2 -> {
                            if (currentPosition < 6) {
                                val bb = bmb.g(currentPosition + 3)
                                if (bb != null && bb.panelType != -1) {
                                    bmb.d1 += 3
                                }
                            }
                        }
                        3 -> {
                            if (currentPosition > 0) {
                                bmb.d1 = currentPosition - 1
                            }
                        }
                        4 -> {
                            if (currentPosition < 8) {
                                val bb = bmb.g(currentPosition + 1)
                                if (bb != null && bb.panelType != -1) {
                                    bmb.d1++
                                }
                            }
                        }
                        5 -> {
                            // -1 means no panel is selected, so Enter closes the menu and resets
                            // the selection to 0.
                            if (currentPosition == -1) {
                                lClose = true
                            } else {
                                val bb = bmb.g(currentPosition)
                                if (bb != null) {
                                    val index = bmb.d1
                                    if (!bmb.m()) {
                                        val listener = bmb.W
                                        if (listener != null) {
                                            //選択されたパネルの計算セットに切り替える
                                            val boomListener = listener as MainBoomListener
                                            val panelType = bb.panelType
                                            val activity = boomListener.activity
                                            // panelType is the set's index in csetSetList, given
                                            // when setupBoomMenu added the panel.
                                            val set = activity.csetSetList[panelType]
                                            val set1 = activity.csetSetList[index]
                                            DebugLog.log("onKeyClicked nIndex:[" + panelType + "][" + set.pref_cset_name + "]")
                                            DebugLog.log("onKeyClicked index :[" + index + "][" + set1.pref_cset_name + "]")
                                            activity.applyColorSetByName(1, set.pref_cset_name, activity.prefInfo.pref_keep_theme)
                                            activity.csetChanged = true
                                            thread(block = MainStartupTask(13, activity))
                                        }
                                        if (bmb.g0) {
                                            bmb.q()
                                        }
                                    }
                                }
                            }
                        }
                        //ESCキー
                        6 -> {
                            if (bmb.m()) {
                                return@boomKeys
                            }
                            if (bmb.W != null) {
                                //背景クリックはリスナー側で何もしない
                            }
                            if (bmb.f0) {
                                bmb.q()
                            }
                            return@boomKeys
                        }
                        //numeric
                        11 -> {
                            // Number keys follow a keypad: 7 8 9 pick the top row (0–2), 4 5 6 the
                            // middle row (3–5), 1 2 3 the bottom row (6–8).
                            val bb = bmb.g(6)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(6, bb)
                            }
                        }
                        12 -> {
                            val bb = bmb.g(7)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(7, bb)
                            }
                        }
                        13 -> {
                            val bb = bmb.g(8)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(8, bb)
                            }
                        }
                        14 -> {
                            val bb = bmb.g(3)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(3, bb)
                            }
                        }
                        15 -> {
                            val bb = bmb.g(4)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(4, bb)
                            }
                        }
                        16 -> {
                            val bb = bmb.g(5)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(5, bb)
                            }
                        }
                        17 -> {
                            val bb = bmb.g(0)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(0, bb)
                            }
                        }
                        18 -> {
                            val bb = bmb.g(1)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(1, bb)
                            }
                        }
                        19 -> {
                            val bb = bmb.g(2)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(2, bb)
                            }
                        }
                        else -> {
                        }
                    } //when
                    // Only a moved selection redraws the old and the new panel.
                    if (currentPosition != bmb.d1) {
                        val bb = bmb.g(currentPosition)
                        if (bb != null) {
                            bb.setSelected(false)
                            bb.invalidate() //再描画
                            bb.requestLayout() //レイアウト見直し
                        }
                        val bbNext = bmb.g(bmb.d1)
                        if (bbNext != null) {
                            bbNext.setSelected(true)
                            bbNext.invalidate() //再描画
                            bbNext.requestLayout() //レイアウト見直し
                        }
                        DebugLog.log("BOOM: sendKeyCode ["
                                + java.lang.Integer.toString(currentPosition) + " -> " + java.lang.Integer.toString(
                            bmb.d1) + "] パネル選択移動")
                    }
                    if (lClose) {
                        bmb.d1 = 0
                        val bb: View? = bmb.g(0)
                        if (bb != null) {
                            bb.invalidate()
                            bb.requestLayout()
                        }
                    }
                } else {
                    ret = false
                }
            } else if (null != calc) {
                ret = calc.handleKey(keyCode, false)
            } else {
                ret = false
            }
        }
        LogHelper.logWithValue(logTag, ": onKeyUp: out [", ret, "]")
        if (ret) return ret
        return super.onKeyUp(keyCode, event)
    }

    override fun onLowMemory() {
        if (DebugLog.isEnabled()) {
            LogHelper.appendAndLog(StringBuilder(), logTag, ": onLowMemory")
        }
        super.onLowMemory()
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // フルスクリーン広告を表示してみる
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun showFullScreenAd() {
        // Shows every interstitial that is ready, not just one. AdMob, Facebook and nend each
        // reset pref_ad_count to 0; InMobi shows without resetting it. The nend flag is cleared
        // after a single show.
        var bShow: Boolean = false
        val _TAG: String = logTag + ": ShowFullScreenAd"
        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} in")
        }

        // 広告がロード済みの場合は表示する
        if (interstitialAd != null) {
            if (DebugLog.isDebug()) {
                DebugLog.log("${_TAG} AdMob ロード済み V20")
            }
            interstitialAd?.setImmersiveMode(false) // disabled
            interstitialAd?.show(this)

            // カウント初期化
            prefInfo.pref_ad_count = 0
            updatePrefString("pref_ad_count", prefInfo.pref_ad_count.toString(), "data")

            bShow = true
        }
        if (facebookInterstitialAd?.isAdLoaded == true) {
            if (DebugLog.isDebug()) {
                DebugLog.log("${_TAG} FAN ロード済み")
            }

            facebookInterstitialAd?.show()

            // カウント初期化
            prefInfo.pref_ad_count = 0
            updatePrefString("pref_ad_count", prefInfo.pref_ad_count.toString(), "data")

            bShow = true
        }
        // Nend インタースティシャルのロード成功有無を見て表示する
        if (facebookInterstitialLoaded) {
            if (DebugLog.isDebug()) {
                DebugLog.log("${_TAG} Nend ロード済み")
            }
            NendAdInterstitial.showAd(this) // フルスクリーンで広告表示

            // カウント初期化
            prefInfo.pref_ad_count = 0
            updatePrefString("pref_ad_count", prefInfo.pref_ad_count.toString(), "data")
            // 一度表示したらおしまい
            facebookInterstitialLoaded = false

            bShow = true
        }
        if (inMobiInterstitial?.isReady == true) {
            if (DebugLog.isDebug()) {
                DebugLog.log("${_TAG} InMobi ロード済み")
            }

            inMobiInterstitial?.show()

            bShow = true
        }

        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} out 表示[${bShow}]")
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // デバッグ用のメモリチェック
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun checkMemoryFree(): Int {
        // Returns used heap as a whole percentage of the maximum heap, counted in MB. Example: 64
        // MB used of 256 MB returns 25. The device memory figures are computed only for the debug
        // log.
        val _TAG: String = logTag + ": CheckMemoryFree"
        if (DebugLog.isDebug()) {
            val actManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            actManager.getMemoryInfo(memInfo)
            var totalMemSize = memInfo.totalMem
            var availableMemSize = memInfo.availMem
            val diffSize = totalMemSize - availableMemSize
            val convSize = Formatter.formatFileSize(this, totalMemSize)
            val availConvSize = Formatter.formatFileSize(this, availableMemSize)
            val diffConvSize = Formatter.formatFileSize(this, diffSize)
            val percentage = diffSize * 100 / totalMemSize
            DebugLog.log("${_TAG} total:${convSize} free:${availConvSize} used:${diffConvSize} (${percentage}%)")
        }

        // ヒープはMB単位で見る
        val runtime = Runtime.getRuntime()
        val usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        val maxHeapMem = runtime.maxMemory() / 1048576L
        val availHeapMem = maxHeapMem - usedMemInMB
        val percentage = usedMemInMB * 100 / maxHeapMem
        if (DebugLog.isDebug())
            DebugLog.log(_TAG + " (runtime) total:" + maxHeapMem + "MB free:" + availHeapMem + "MB used:" + usedMemInMB + "MB (" + percentage + "%)")

        return percentage.toInt()
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 履歴スクリーンを開く
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun openHistActivity(type: Int) {

        // ダイアログがRactivityなど開いているならキャンセル
        if ((type != 0) and isDialogFragmentOpened()) {
            // Only a non-zero type is refused while a dialog is open; `and` evaluates both sides
            // either way.
            return
        }

        // A non-zero type is passed as the sptype extra, and the result returns through
        // importLauncher's callback.
        val intent = Intent(this, HistActivity::class.java)
        if (type != 0) {
            intent.putExtra("sptype", type.toString())
        }
        importLauncher.launch(intent)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 【重要】グライドのキャッシュを削除する
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun clearGlideCache() {
        // Glide clears its memory cache on the main thread here; ClearCacheLambda gets the Glide
        // instance on a new thread.
        val _TAG: String = logTag + ": ClearGlideCache"
        if (DebugLog.isDebug()) {
            DebugLog.log(_TAG)
        }
        // Clear the image cache
        val glide = Glide.get(this)
        glide.clearMemory()
        thread(block = ClearCacheLambda(ref(glide)))
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 選択ダイアログを表示する
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun showSelBActivity(bType: Int) {

        // bType is passed as the fragment tag; nothing opens while another dialog is open.
        val _TAG: String = logTag + ": ShowSelBActivity"
        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} [${bType}]")
        }

        // ダイアログがBaseActivityなど開いているならキャンセル
        if (isDialogFragmentOpened()) return

        val dlg = SelectionDialogFragment()
        dlg.show(supportFragmentManager, bType.toString())
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // コピーフラグメントを表示する
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun showCopyFragment() {

        // ダイアログがRactivityなど開いているならキャンセル
        if (isDialogFragmentOpened()) return

        // コピーダイアログを出す
        var dlg = CopyFragment()
        // Opens in mode 0, and only when no other dialog is open.
        dlg.mode = 0
        dlg.show(supportFragmentManager, "copyFragment")
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 税率変更ダイアログを表示する
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun showColorPicker(colorType: Int) {

        // ダイアログがRactivityなど開いているならキャンセル
        if ((colorType != 0) and isDialogFragmentOpened()) return

        // Opens TaxRateDialog with colorType as ARG_TYPE; type 0 opens even while another dialog
        // is open.
        var dlg: TaxRateDialog? = null
        ///// 遷移アクティビティに渡すため引数設定
        val bundle = Bundle()
        bundle.putString("ARG_TYPE", colorType.toString())

        dlg = TaxRateDialog()
        dlg.mainActivity = this
        dlg.arguments = bundle

        dlg.show(supportFragmentManager, "")
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // サムネイル画像を削除して戻る
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun deleteThumbnailBitmap(name: String, bCurrency: Boolean, bHistmode: Boolean) {
        // Builds the thumbnail file name and deletes the file from the app's files folder if it
        // exists; errors are ignored. For names that sanitizeFileName leaves as they are: history
        // mode "X_KY" gives "X_KY.png", currency "CSS_Foo" gives "CSSB_Foo.png", otherwise
        // "CS_Foo" gives "CSB_Foo.png".
        var imageNameBK: String = DebugLog.sanitizeFileName(name)
        // 履歴表示ON時
        if (bHistmode) {
            imageNameBK += ".png"
        } else {
            // カレンシー
            if (bCurrency) {
                imageNameBK = "CSSB_" + imageNameBK.replace("CSS_", "") + ".png"
            } else {
                imageNameBK = "CSB_" + imageNameBK.replace("CS_", "") + ".png"
            }
        }
        if (DebugLog.isDebug()) {
            DebugLog.log(logTag + ": DeleteThumbnailBitmap [" + imageNameBK + "]")
        }

        try {
            // 情報ファイルがあるならば削除
            val deleteFile = getFileStreamPath(imageNameBK)

            // 存在したら　
            if (deleteFile.exists()) {
                deleteFile.delete()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    // 課金情報取り込み
    fun startBillingItemSetup(context: MainActivity) {
        // Posts TaskRunnable 10 to the UI thread with this activity and the given one.
        if (DebugLog.isDebug()) {
            DebugLog.log(logTag + ": StartBillingItemSetup in")
        }

        runOnUiThread(TaskRunnable(10, this, context))
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // プロかどうかに応じて広告表示更新　プレミアムからビデオでもこちら
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun updateAdFree(bPRO: Boolean) {
        // Needs both the ad container and menu_cont, otherwise it returns. When ad-free (purchased
        // or bPRO), RunOnUiLambda updates the layout from a new thread. Otherwise it posts
        // MainActionRunnable 7, checks the 30-minute reward window of 1,800,000 ms (resetting an
        // expired stamp), and posts AdFreeLayoutUpdater with its arguments ordered for hiding or
        // showing.
        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: UpdateAdFree: in bPRO=$bPRO")
        }
        val ofLinearLayout2 = findViewById<View>(R.id.adContainer)
        val adView = findViewById<View>(R.id.calcview)

        if (ofLinearLayout2 == null) {
            return
        }

        var mDrawerLayout: View?
        try {
            mDrawerLayout = findViewById<View>(R.id.menu_cont)
        } catch (ex: Exception) {
            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree; [left_drawer] [$ex]")
            }
            mDrawerLayout = null
        }

        if (mDrawerLayout == null) {
            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree: left_drawer is null")
            }
            return
        }

        // プロ購入済みの場合
        if (prefInfo.pref_item_01 || bPRO) {
            // レイアウトを更新させる
            thread(block = RunOnUiLambda(this, ref(ofLinearLayout2)))
        } else {

            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree: bNotPro in")
            }
            runOnUiThread(MainActionRunnable(7, this))

            // 広告非表示期限を確認する
            var timeSpan: Long
            var bHideAd = false
            when {
                prefInfo.pref_video_done != 0L -> {
                    val datDone = prefInfo.pref_video_done
                    val datNow = System.currentTimeMillis()
                    timeSpan = datNow - datDone
                    if (timeSpan > 0 && timeSpan < 1800000L) {
                        if (DebugLog.isDebug()) {
                            DebugLog.log(
                                "$logTag: UpdateAdFree: datDone:" + datDone + " timeSpan:" + timeSpan + " VIDEO_REWARD_MIN:1800000"
                            )
                            DebugLog.log(
                                logTag + ": UpdateAdFree: AdFreeWithVideo"
                            )
                        }
                        bHideAd = true
                    } else {
                        if (DebugLog.isDebug()) {
                            DebugLog.log(
                                "$logTag: UpdateAdFree: datDone:" + datDone + " timeSpan:" + timeSpan + " VIDEO_REWARD_MIN:1800000"
                            )
                            DebugLog.log(
                                logTag + ": UpdateAdFree: Not AdFreeWithVideo"
                            )
                        }
                        prefInfo.pref_video_done = 0
                        updatePrefString("pref_video_done", "0", "data")
                    }
                }
            }

            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree: bHideAd [$bHideAd]")
            }

            if (bHideAd == true) {
                if (DebugLog.isDebug()) {
                    DebugLog.log("$logTag: UpdateAdFree: bNotPro hideAd")
                }
                runOnUiThread(AdFreeLayoutUpdater(this, ref(ofLinearLayout2 as LinearLayout), ref(adView as CalcView?)))
            } else {
                runOnUiThread(AdFreeLayoutUpdater(ref(ofLinearLayout2 as LinearLayout), this, ref(adView as CalcView?)))
            }

            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree: bNotPro out")
            }
        }

        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: UpdateAdFree: out")
        }
    }

    fun deleteThumbnails(name: String, bCurrency: Boolean) {
        // Deletes the four history thumbnails name_KY, _K1, _K2 and _K3; history mode is used, so
        // bCurrency has no effect.
        deleteThumbnailBitmap(name + "_KY", bCurrency, true)
        deleteThumbnailBitmap(name + "_K1", bCurrency, true)
        deleteThumbnailBitmap(name + "_K2", bCurrency, true)
        deleteThumbnailBitmap(name + "_K3", bCurrency, true)
    }

    fun updateHists() {
        // Moves history once from the old preferences to the second store: when hist_json is
        // non-empty, it and the two memo keys are copied over and blanked at the source, so the
        // move does not repeat. CalcDbTask then runs in the app scope. Nothing happens without a
        // CalcView.
        val _TAG: String = logTag + ": UpdateHists"
        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} in")
        }
        val calcView = findViewById<CalcView>(R.id.calcview)
        if (calcView != null) {
            // 履歴の保存先の移行処理
            val pref = app!!.getPreferences()
            val pref2 = app!!.getPreferences2()

            if (pref.getString(
                    "hist_json",
                    ""
                ) != ""
            ) {
                if (DebugLog.isDebug()) {
                    DebugLog.log(
                        logTag + ": UpdateHists 履歴保存先の変更 SharedPref -> hist in"
                    )
                }
                // 履歴を取得
                val editPref = pref.edit()
                val editPref2 = pref2.edit()
                editPref2.putString(
                    "hist_json",
                    pref.getString("hist_json", "")
                )
                editPref.putString("hist_json", "")
                // 履歴メモを取得
                editPref2.putString(
                    "hist_json_memo1",
                    pref.getString("hist_json_memo1", "")
                )
                editPref.putString("hist_json_memo1", "")
                editPref2.putString(
                    "hist_json_memo2",
                    pref.getString("hist_json_memo2", "")
                )
                editPref.putString("hist_json_memo2", "")

                // The source is committed first, then the target.
                editPref.commit()
                editPref2.commit()
                if (DebugLog.isDebug()) {
                    DebugLog.log(
                        logTag + ": UpdateHists 履歴保存先の変更 SharedPref -> hist out"
                    )
                }
            }


            // 履歴を取得
            app!!.appScope.launch { CalcDbTask(this@MainActivity, calcView).run() }
        }
        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} out")
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 左ドロワーメニューのOFF/ON関係のメニューを更新する
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun updateOnOffMenu() {

        // Draws each drawer toggle from the CalcView's settings when a CalcView exists, otherwise
        // from prefInfo. A missing view throws at its !!, and the catch skips the toggles that
        // follow.
        try {
            var _prefInfo: PrefInfo = prefInfo
            val adView = findViewById<CalcView>(R.id.calcview)
            if (adView != null) {
                _prefInfo = adView.pref
            }

            // サウンドON項目
            var tv0: ImageView
            val ofLinearLayout = findViewById<LinearLayout>(R.id.home_menu0blayout)!!
            val ofLinearLayout9 = findViewById<LinearLayout>(R.id.home_menu9layout)!!
            val ofLinearLayout8 = findViewById<LinearLayout>(R.id.home_menu8layout)!!
            val ofLinearLayout7 = findViewById<LinearLayout>(R.id.home_menu7layout)!!
            val ofLinearLayout13 = findViewById<LinearLayout>(R.id.home_menu13layout)!!
            val ofLinearLayout14 = findViewById<LinearLayout>(R.id.home_menu14layout)!!
            val ofLinearLayout17 = findViewById<LinearLayout>(R.id.home_menu17layout)!!
            val ofLinearLayout18 = findViewById<LinearLayout>(R.id.home_menu18layout)!!
            val ofLinearLayout20 = findViewById<LinearLayout>(R.id.home_menu20layout)!!

            tv0 = findViewById<ImageView>(R.id.home_menu0bicon)!!
            val tv1 = findViewById<TextView>(R.id.home_menu0b)!!
            if (_prefInfo.pref_sound == true) {                  //サウンド
                tv0.setImageResource(R.drawable.home_menu0b)
                tv1.text = getString(R.string.home_menu_item0b)
                ofLinearLayout.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch1_left_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu0boff)
                tv1.text = getString(R.string.home_menu_item0boff)
                ofLinearLayout.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch1_left)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu9icon)!!
            val tv9 = findViewById<TextView>(R.id.home_menu9)!!
            if (_prefInfo.pref_music == true) {                  // ミュージック
                tv0.setImageResource(R.drawable.home_menu9)
                tv9.text = getString(R.string.home_menu_item9)
                ofLinearLayout9.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch1_right_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu9off)
                tv9.text = getString(R.string.home_menu_item9off)
                ofLinearLayout9.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch1_right)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu8icon)!!
            val tv8 = findViewById<TextView>(R.id.home_menu8)!!
            if (_prefInfo.pref_tts == true) {                    //音声
                tv0.setImageResource(R.drawable.home_menu8)
                tv8.text = getString(R.string.home_menu_item8)
                ofLinearLayout8.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu8off)
                tv8.text = getString(R.string.home_menu_item8off)
                ofLinearLayout8.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu7icon)!!
            val tv7 = findViewById<TextView>(R.id.home_menu7)!!
            if (_prefInfo.pref_effect == true) {                //エフェクト
                tv0.setImageResource(R.drawable.home_menu7)
                tv7.text = getString(R.string.home_menu_item7)
                ofLinearLayout7.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu7off)
                tv7.text = getString(R.string.home_menu_item7off)
                ofLinearLayout7.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu13icon)!!
            val tv13 = findViewById<TextView>(R.id.home_menu13)!!
            if (_prefInfo.pref_vibration == true) {                //バイブレーション
                tv0.setImageResource(R.drawable.home_menu13)
                tv13.text = getString(R.string.home_menu_item13)
                ofLinearLayout13.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu13off)
                tv13.text = getString(R.string.home_menu_item13)
                ofLinearLayout13.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu14icon)!!
            // Data modes 0 and 1 and any other value each have their own icon; rotation settings
            // 1, 2 and others likewise below.
            when (_prefInfo.pref_switch_datamode) {
                0 -> tv0.setImageResource(R.drawable.home_menu14a)
                1 -> tv0.setImageResource(R.drawable.home_menu14b)
                else -> {
                    tv0.setImageResource(R.drawable.home_menu14c)
                }
            }

            tv0 = findViewById<ImageView>(R.id.home_menu17icon)!!
            if (_prefInfo.fsc_fullscreen == true) { // フルスクリーン
                tv0.setImageResource(R.drawable.home_menu17on)
                ofLinearLayout17.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu17off)
                ofLinearLayout17.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu18icon)!!
            when (_prefInfo.fsc_rotate) {
                1 -> tv0.setImageResource(R.drawable.home_menu18b)
                2 -> tv0.setImageResource(R.drawable.home_menu18c)
                else -> {
                    tv0.setImageResource(R.drawable.home_menu18a)
                }
            }

            tv0 = findViewById<ImageView>(R.id.home_menu20icon)!!
            if (_prefInfo.calc_prev == true) {      // プレビュー   (計算結果のプレビュー有無)
                tv0.setImageResource(R.drawable.home_menu20on)
                ofLinearLayout20.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch3_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu20off)
                ofLinearLayout20.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch3_center)
            }
        } catch (ex: Exception) {
            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateOnOffMenu Error:[$ex]")
            }
        }
    }

    override fun onReceiveAd(nendAdView: NendAdView) {}

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // onDismissScreen
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onDismissScreen(nendAdView: NendAdView) {}

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // onClick
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onClick(nendAdView: NendAdView) {}

    /**
     * Binds the drawer's entries: the index in menus is the MainMenuListener id, the index in
     * toggles the PrefToggleListener mode. Then the on/off states are drawn.
     */
    fun setupDrawerMenu(drawer: DrawerLayout, menu: LinearLayout) {
        // The order of this array sets the MainMenuListener id, so inserting an entry renumbers
        // every entry after it.
        val menus = intArrayOf(
            R.id.home_menu0c, R.id.home_menu12, R.id.home_menu19, R.id.home_menu11, R.id.home_menu1,
            R.id.home_menu3, R.id.home_menu4, R.id.home_menu5, R.id.home_menu6, R.id.home_menu2,
            R.id.home_menu2a, R.id.img_qapp, R.id.home_menu17layout, R.id.home_menu20layout, R.id.home_menu0a,
        )
        menus.forEachIndexed { i, id -> menu.findViewById<View>(id)?.setOnClickListener(MainMenuListener(i, this)) }
        val toggles = intArrayOf(
            R.id.home_menu0blayout, R.id.home_menu7layout, R.id.home_menu8layout, R.id.home_menu9layout,
            R.id.home_menu13layout, R.id.home_menu14layout, R.id.home_menu18layout,
        )
        val calcView = Ref.ObjectRef<View>()
        toggles.forEachIndexed { i, id -> menu.findViewById<View>(id)?.setOnClickListener(PrefToggleListener(this, calcView, i)) }
        updateOnOffMenu()
        setupBoomMenu()
    }

    /** Fills the 3×3 set menu with the sets shown in the menu; panelType is the set's index in csetSetList. */
    fun setupBoomMenu() {
        val bmb: BoomMenuButton = findViewById(R.id.bmb1) ?: return
        bmb.visibility = if (prefInfo.pref_boom_menu) View.VISIBLE else View.GONE
        bmb.clearPanels()
        var n = 0
        csetSetList.forEachIndexed { i, cs ->
            if (cs.pref_showmenu && n < 9) {
                if (cs.pref_cset_name == prefInfo.setstr_sel) bmb.d1 = n
                bmb.addPanel(cs.pref_cset_dispname, null, i)
                n++
            }
        }
        bmb.W = MainBoomListener(this)
    }

    /** The user's first set: the current settings under "SET00", shown as dispName. */
    private fun createDefaultSet(dispName: String) = CSetSet().also {
        com.bumptech.glide.d_2.i(it, prefInfo, 5)
        it.pref_cset_name = "SET00"
        it.pref_cset_dispname = dispName
    }

    /**
     * Wraps v in a Ref.ObjectRef so a task can share it.
     */
    private fun <T> ref(v: T?) = Ref.ObjectRef<T>().also { it.element = v }

    /** Links a newly added CalcView with the background, size and debug views and the drawing surface. */
    fun setupCalcView() {
        val cv = findViewById<CalcView>(R.id.calcview) ?: return
        findViewById<BGView>(R.id.linearLayoutMainBG)?.let { cv.bgview = it; it.calcview = cv }
        findViewById<SizeView>(R.id.sizeView)?.let { cv.sizeview = it; it.calcview = cv }
        findViewById<DebugView>(R.id.debugView)?.let { cv.debugview = it; it.calcview = cv }
        if (calcViewHelperEnabled) billingListener!!.setCalcView(cv)
    }

    /** Where the CS*_ thumbnail images are kept (getFileStreamPath). */
    val thumbsFolder: File get() = filesDir

    companion object {
        const val defaultZeroInt =0

        /**
         * Writes to the data preferences through updatePrefString.
         */
        @JvmStatic
        fun saveConfigData(baseActivity1: MainActivity, key: String, content: String) {
            baseActivity1.updatePrefString(key, content, "data")
        }

        // 税率変更データを確認し、自国の変更が施行されていればダイアログを表示する
        @JvmStatic
        suspend fun checkTaxChange(activity: MainActivity) {
            // Runs at most once a day: when the stored check date is 0 or earlier than today, the
            // tax-change list is fetched. Its first-line version is compared with the local copy
            // TAXCHANGE.TXT, and the newer one is kept. The device country's line with five fields
            // opens TaxChangeDialog when its start date (field 2) is today or earlier and later
            // than pref_taxc_donedate. The check date is then set to today.
            var startTimeNtp = System.nanoTime()
            var endTimeNtp = 0L
            try {
                withContext(Dispatchers.Main) {
                    startTimeNtp = System.nanoTime()
                }
                try {
                    val taxChangeMetaFileNameTxt = "TAXCHANGE.TXT"
                    // local
                    var vdir = File(activity.filesDir!!.absolutePath)
                    val prefs = activity.app!!.preferences()
                    val currentDateInt         = Utils.dateToInt(Date())
                    var ckDateInt   = Utils.parseIntOrDefault(0, prefs.getString("pref_taxc_checkdate", "0")!!)
                    var localVersion         = 0
                    var done            = 0

                    localVersion = Utils.parseIntOrDefault(0, prefs.getString("pref_taxc_dataver", "0")!!)
                    // With no done date stored, today is used, so only changes starting after
                    // today can show.
                    done    = Utils.parseIntOrDefault(currentDateInt, prefs.getString("pref_taxc_donedate",currentDateInt.toString())!!)

                    var isDebug = Utils.isDebug()
                    if (isDebug)
                        Utils.log("taxChangeCheckTask: [$currentDateInt][$ckDateInt][$localVersion][$done]")


                    // Example: a check date of 0 checks; a stored date earlier than today checks;
                    // the same day skips.
                    var needCheck = if (ckDateInt == 0) {
                        true
                    } else if (currentDateInt > ckDateInt) {
                        if (Utils.isDebug())
                            Utils.log("taxChangeCheckTask: [$currentDateInt][$ckDateInt]")
                        true
                    } else {
                        false
                    }

                    if (needCheck) {
                        // Offline returns without saving the check date, so the next start tries
                        // again.
                        if (!Utils.isNetworkAvailable(activity)) {
                            return
                        } else {

                            //
                            // サーバーにアクセスし、ファイルをダウンロードする
                            //
                            var               server_data: String = ""
                            var               server_ver  = 0
                            try {
                                val okClient             = Globals.app!!.httpClient!!
                                val urlst                = "https://calc-api.example/calcbas/taxchange.txt"
                                val reqq_web              = Request.Builder().url(urlst).build()
                                val res_web              = FirebasePerfOkHttpClient.execute(okClient.newCall(reqq_web)).body
                                server_data = res_web?.string() ?: ""
                                server_data = server_data.trim()
                                // The version is the integer on the first line; an empty reply
                                // counts as version 0.
                                if (server_data == ""){
                                    server_ver = 0
                                } else {
                                    var a = server_data.split( "\n" )
                                    if ( a[0].toString() != "" ) {
                                        server_ver    = Integer.parseInt( a[0])
                                    } else {
                                        server_ver    = 0
                                    }
                                }
                            } catch (e: Exception) {
                                if (Utils.isDebug())
                                    Utils.log("taxChangeCheckTask: HttpClien error [$e]")
                                // A network or parse failure returns without updating the check
                                // date.
                                return
                            }
                            //
                            // ローカルファイルの読み込み
                            //
                            var               local_data  = ""
                            var               local_ver  = 0
                            // localVersion 0 means no local file was ever saved, so none is read.
                            if (localVersion == 0) {
                                local_ver = 0
                            } else {
                                val kemcoVds  = activity.getFileStreamPath(taxChangeMetaFileNameTxt)!!
                                if ( kemcoVds.exists() ) {
                                    val kemData  = vdir.let { File(it, taxChangeMetaFileNameTxt) }.inputStream()
                                    local_data = kemData.bufferedReader().use { it.readText() }
                                    var a = local_data.split( "\n" )
                                    if ( a[0].toString() != "" ) {
                                        local_ver    = Integer.parseInt( a[0])
                                    } else {
                                        local_ver    = 0
                                    }
                                }
                            }

                            //
                            // どっちが最新かをチェック
                            //
                            var needsUpdate: Boolean = false
                            var updateVersion = 0
                            var updateData: String
                            // With both versions 0 there is nothing to check. Otherwise the higher
                            // version wins and a tie keeps the local copy. Example: server 5 with
                            // local 4 saves the server text as version 5.
                            if (server_ver == 0) {
                                if (local_ver == 0) {
                                    updateVersion = 0
                                    updateData = ""
                                    needCheck = false
                                } else {
                                    updateVersion = local_ver
                                    updateData = local_data
                                }
                            } else {
                                if (local_ver == 0) {
                                    updateVersion = server_ver
                                    updateData = server_data
                                    needsUpdate = true
                                } else {
                                    if (server_ver > local_ver) {
                                        updateVersion = server_ver
                                        updateData = server_data
                                        needsUpdate = true
                                    } else {
                                        updateVersion = local_ver
                                        updateData = local_data
                                        needsUpdate = false
                                    }
                                }
                            }
                            if (Utils.isDebug()) {
                                Utils.log("taxChangeCheckTask: サーバ：[$server_data][$server_ver] ローカル:[$local_data][$local_ver]")
                            }
                            //
                            // バージョンファイルが違うのでセットする
                            //
                            if (needsUpdate) {
                                // The stored version and the file are rewritten only when the
                                // server copy wins.
                                activity.updatePrefString(
                                    "pref_taxc_dataver",
                                    updateVersion.toString(),
                                    "data"
                                )
                                val kemcoVds  = activity.getFileStreamPath(taxChangeMetaFileNameTxt)!!
                                if ( kemcoVds.exists() ) {
                                    kemcoVds.delete()
                                }
                                val fos = FileOutputStream(File(vdir, taxChangeMetaFileNameTxt))
                                fos.use {
                                    it.write(updateData.toByteArray())
                                }
                            }
                            if (needCheck) {
                                var vds  = updateData.split( "\n" )
                                val currentCountryCode       = java.util.Locale.getDefault().country
                                var ck = currentCountryCode.uppercase(Locale.getDefault())
                                updateData = ""
                                run loop@{
                                    vds.forEach {

                                        // Matches the country code followed by a comma anywhere in
                                        // the line. The first matching line ends the loop, whether
                                        // or not a dialog is shown.
                                        updateData = it.trim()

                                        // 自分の地域？
                                        if (updateData.indexOf("$ck,") == -1) {
                                        } else {
                                            if (Utils.isDebug())
                                                Utils.log("taxChangeCheckTask: [$updateData]")
                                            var vds  = updateData.split( "," )
                                            // Example, using integers from dateToInt: today 150,
                                            // field 120 and done 100 show the dialog; with done
                                            // 130 nothing shows.
                                            if (vds.size == 5) {
                                                // 運用開始日が本日以前であればチェック開始
                                                if (currentDateInt >= Integer.parseInt(vds[1])) {
                                                    // 前回実施日より後か？
                                                    if (Integer.parseInt(vds[1]) > done) {
                                                        try {
                                                            val ca = Globals.mainActivity()!!
                                                            val bundle = Bundle()
                                                            bundle.putString("ARG_KEY", updateData)
                                                            val f = TaxChangeDialog()
                                                            f.mainActivity = ca
                                                            f.arguments = bundle
                                                            f.show(Globals.mainActivity()?.supportFragmentManager!!, "")
                                                        } catch (e: Exception) {
                                                            if (Utils.isDebug())
                                                                Utils.log("taxChangeCheckTask: error [$e]")
                                                        }
                                                    }
                                                }
                                            }
                                            // すぐに抜ける
                                            return@loop
                                        }
                                    }
                                }
                                // チェックしたのでチェック日を更新する
                                Globals.mainActivity()?.updatePrefString(
                                    "pref_taxc_checkdate",
                                    currentDateInt.toString(),
                                    "data"
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    if (Utils.isDebug())
                        Utils.log("taxChangeCheckTask ERR:[$e]")
                }
                withContext(Dispatchers.Main) {
                    endTimeNtp = System.nanoTime()
                }
            } catch (e: Exception) {
                Utils.log("taxChangeCheckTask キャンセルされた : $e")
            }
        }


        @JvmStatic
        suspend fun checkVersionAsync(m: MainActivity) {
            // Reads the latest version code from the server, where an empty reply counts as 1, and
            // compares it with the installed one; a higher server value posts MainActionRunnable
            // 9. Example: installed 50, server 51 notifies. vercheck_date is then set to today. A
            // failure, including a non-numeric reply, skips both steps.
            try {
                var startTime = System.nanoTime()
                var endTime = 0L
                withContext(Dispatchers.Main) {
                    startTime = System.nanoTime()
                }

                try {
                    val app = AppHolder.app!!

                    var str: String?
                    val url = "https://www.vendor.example/app/ver2.txt"
                    val request = Request.Builder()
                    request.url(url)

                    val response = FirebasePerfOkHttpClient.execute(
                        app.httpClient!!.newCall(request.build())
                    ).body

                    str = response?.string()

                    var lstrVerToCheck = (str ?: "").trim()
                    if (lstrVerToCheck.isEmpty()) {
                        lstrVerToCheck = "1"
                    }

                    if (CalcUtil.isDebug()) {
                        val logstr = "vercheckTask: ver.txt [$lstrVerToCheck]"
                        CalcUtil.log(logstr)
                    }

                    val versionCode: Int
                    val packageInfo: PackageInfo = m.packageManager.getPackageInfo(m.packageName, 0)

                    // longVersionCode exists from Android 9; earlier versions use the deprecated
                    // int field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        versionCode = packageInfo.longVersionCode.toInt()
                    } else {
                        @Suppress("DEPRECATION")
                        versionCode = packageInfo.versionCode
                    }

                    // A newer version is published: notify on the UI thread
                    if (versionCode < lstrVerToCheck.toInt()) {
                        val r = MainActionRunnable(9, m)
                        m.runOnUiThread(r)
                    }

                    var lstrVerCheckDate =
                        CalcUtil.formatDateWithLocale(Date(System.currentTimeMillis()))
                    m.prefInfo?.vercheck_date = lstrVerCheckDate.toString()

                    m.updatePrefString("vercheck_date", lstrVerCheckDate.toString(), "data")
                } catch (e: Exception) {
                    if (CalcUtil.isDebug()) {
                        val logstr = "vercheckTask ERR:[$e]"
                        CalcUtil.log(logstr)
                    }
                }

                withContext(Dispatchers.Main) {
                    endTime = System.nanoTime() - startTime
                }
            } catch (ce: Exception) {
                val logstr = "vercheckTask キャンセルされた : $ce"
                CalcUtil.log(logstr)
            }
        }

        @JvmStatic
        suspend fun checkVoidPurchases(m: MainActivity) {
            // For each stored purchase with a token, asks the server whether it was voided. A
            // reply of "true", in any letter case, consumes the purchase and stores pref_item_01
            // as false. Any exception ends the loop and is logged.
            try {
                var startTime = System.nanoTime()
                var endTime = 0L
                withContext(Dispatchers.Main) {
                    startTime = System.nanoTime()
                }

                try {
                    val pVM: HttpFetcher = HttpFetcher()
                    var fAdData: PurchaseEntry
                    var szPurchaseToken: String?
                    var szURL: String
                    for (element in m.adUnits) {
                        fAdData = element
                        if (fAdData.purchase != null) {
                            szPurchaseToken =
                                fAdData.purchase?.purchaseToken;
                            if (szPurchaseToken != null) {
                                szURL = "https://www.vendor.example/app/voidpurchase.php?purchaseToken=" + szPurchaseToken.trim()
                                var szCheckPurchase: String =
                                    pVM.fetchText(szURL)
                                szCheckPurchase =
                                    szCheckPurchase.trim().lowercase()

                                var szCheckDate : String = "";
                                if (fAdData.purchase?.purchaseTime != null) {
                                    szCheckDate = CalcUtil.formatDateTime(fAdData.purchase?.purchaseTime!!)
                                }

                                if (CalcUtil.isDebug()) {
                                    val logstr =
                                        "VoidCheckAsyncTask: CheckVoidPurchase [" + szCheckDate + "][" + szCheckPurchase + "][" + szURL + "]"
                                    CalcUtil.log(logstr)
                                }
                                // The purchase was voided: consume it and revoke the item
                                if (szCheckPurchase == "true") {
                                    val params = ConsumeParams.newBuilder()
                                        .setPurchaseToken(szPurchaseToken)
                                        .build()
                                    // billingClient is used with !!, so it must exist before this
                                    // check runs.
                                    m.billingClient!!.consumeAsync(params, t_2(29))
                                    m.updatePrefString("pref_item_01", "false", "data")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    if (CalcUtil.isDebug()) {
                        val logstr = "voidCheckTask ERR:[$e]"
                        CalcUtil.log(logstr)
                    }
                }

                withContext(Dispatchers.Main) {
                    endTime = System.nanoTime() - startTime
                }
            } catch (e: Exception) {
                CalcUtil.log("voidCheckTask キャンセルされた : $e")
            }
        }

        @JvmStatic
        fun applyCSetSetDefault(activity: MainActivity, cSet: CSetSet) {
            activity.applyCSetSet(cSet, false)
        }

        @JvmStatic
        fun applyCSetSetToWidget(
            activity: MainActivity,
            cSet: CSetSet
        ) {
            // Uses a fresh PrefInfo so the app's own settings stay untouched, and commits the
            // result only to the widget preferences. Exceptions are ignored.
            val prefs1 = PrefInfo()
            try {
                com.bumptech.glide.d_2.d(prefs1, cSet, false)
                prefs1.setstr_selalt = false
                prefs1.setstr_selalt = false
                prefs1.colstr_selalt = false

                val editor1 =
                    activity.app!!.widgetPrefs().edit()
                com.bumptech.glide.d_2.p1(editor1, prefs1, 3)
                editor1.putString("pref_sound", prefs1.pref_sound.toString())
                editor1.putString("setstr_sel", prefs1.setstr_sel.toString())
                editor1.putString("setstr_selw", prefs1.setstr_selw.toString())
                editor1.putString("setstr_selalt", prefs1.setstr_selalt.toString())
                editor1.putString("colstr_sel", prefs1.colstr_sel.toString())
                editor1.putString("btnstr_sel", prefs1.btnstr_sel.toString())

                editor1.commit()
            } catch (e: Exception) {
            }
        }
    }

}
