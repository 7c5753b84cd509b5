package jp.co.quadedex.calcbas

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.activity.result.b_2
import androidx.appcompat.app.a_2
import androidx.emoji2.text.p_2
import billing.BillingCallback
import billing.TextJoin
import calc.draw.CalcSurface
import com.applovin.exoplayer2.common.base.e_2
import com.bumptech.glide.f_2
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.security.ProviderInstaller
import com.inmobi.sdk.InMobiSdk
import com.plattysoft.leonids.d_2
import app.ui.ActivityLoadTask
import core.AppModule
import app.ui.AppState
import app.ui.CSetInsertLambda
import app.ui.CSetSetInitializer
import app.ui.CSetSetInsertTask
import core.CSetSetInsertTask2
import core.CSetSetInsertTask3
import app.ui.CSetSetSyncCoroutine
import app.ui.CSetSetUpdateTask
import app.ui.CSetVorderUpdateCoroutine
import app.ui.CalcDbUpdater
import app.ui.ColorSetInitializer
import app.ui.ColorSetInserter
import app.ui.ColorSetInserter2
import app.ui.ColorSetSaveTask
import app.ui.ColorSetSaver
import app.ui.ColorSetSyncCoroutine
import app.ui.ColorSetSyncTask
import app.ui.ColorSetSyncTask2
import app.ui.ColorSetUpdateCoroutine
import app.ui.ColorSetUpdateTask
import app.ui.ColorSetUpdateTask2
import core.CreateInitCoroutine
import app.ui.CssDbUpdateTask
import app.ui.DebugLog
import app.ui.DefaultSetInitializer
import app.ui.DrawerSetupTask
import core.EventHandler
import core.ExchangeRateUpdateCoroutine
import app.ui.InMobiInitListener
import app.ui.InsertCSetSetCoroutine
import app.ui.InsertCSetSetLambda2
import app.ui.InsertColorSetCoroutine
import app.ui.InsertColorSetLambda
import app.ui.InsertDefaultCSetSetCoroutine
import app.ui.InsertSetLambda
import app.ui.InsertSetRefLambda
import core.LxRateInsertCoroutine
import app.ui.MainActionRunnable
import app.ui.MainActivityInvokeCoroutine
import app.ui.MainStartupTask
import app.ui.MultiTaxInserter
import app.ui.PrefItemCheckTask
import app.ui.PresetEffectLoader
import app.ui.ProviderInstallCallback
import app.ui.RateUpdater
import app.ui.ReloadLambda
import app.ui.SaveCSetSetAction
import app.ui.SaveCSetSetTask
import app.ui.SaveCSetSetTask2
import app.ui.SaveColorSetLambda
import app.ui.SaveColorSetTask
import app.ui.SaveColorSetTask2
import app.ui.SaveColorSetTask3
import app.ui.SharedCountGuard
import app.ui.StartupDelayTask
import app.ui.StartupNetworkCheck
import app.ui.SubmitTaskLambda
import app.ui.TutorialDialogFragment
import app.ui.Update19Dialog
import app.ui.Update21DialogFragment
import app.ui.Update21DialogFragment2
import app.ui.UpdateDateFetcher
import app.ui.UpdateDialogFragment
import app.ui.VoidCheckTask
import coroutine.CoroutineLauncher
import listeners.ScreenListener
import logs.LogFormat
import scopes.AppCoroutineScope
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.Locale
import java.util.Timer
import jp.co.quadedex.calcbas.calcview.BGView
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.DebugView
import jp.co.quadedex.calcbas.calcview.SizeView
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import org.json.JSONException
import org.json.JSONObject

/**
 * Activity hosting the calculator view. It also receives ad, billing and screen callbacks;
 * doDoCreate holds its startup sequence.
 */
class MainActivity : a_2(), ScreenListener, View.OnClickListener, TextJoin, NendAdListener,
    NendAdInterstitial.OnCompletionListener, BillingCallback {
    var interstitialAd: InterstitialAd? = null
    var adLoader2: AdLoader? = null
    var backgroundColor = 0
    var created = false
    var wakeLock: PowerManager.WakeLock? = null
    var defStatusBarColor = 0
    var menuIndex = 0
    var app: CalcbasApp? = null
    var adIndex = 0
    var historyIndex = 0
    var billingListener: CalcSurface? = null
    var bannerLoaded = false
    var interstitialLoaded2 = false
    var adsEnabled = false
    var pendingCount = 0
    var particleSystem: d_2? = null
    var colorDirty = false
    var calcViewReady = false
    var am: AppModule? = null
    var adShown = false
    var items: List<Any?>? = null
    var consentInformation: ConsentInformation? = null
    var handler: EventHandler? = null
    var tts: TextToSpeech? = null
    var jsonMapper: ObjectMapper? = null
    var cssLatch: SharedCountGuard? = null
    var mapperLatch: SharedCountGuard? = null
    var bsLatch: SharedCountGuard? = null
    /**
     * This starts as "" and is matched against action strings at the end of doDoCreate to pick a
     * follow-up action.
     */
    var cssHelpFileContent: String? = ""
    val TAG: String
    val scope: AppCoroutineScope
    var isCalcViewHelperEnabled = false
    val admobNativeAds: ArrayList<Any?>
    val prefInfo: PrefInfo
    var csetSetList: MutableList<CSetSet>
    /**
     * Entries are added to this list in memory while their database inserts run asynchronously.
     */
    var colorSets: MutableList<ColorSet>
    var bsItems: List<Any?>? = null
    val functionList: ArrayList<Any?>
    var lastValue: String? = null
    var cssHelpText: String? = null
    val settingsMap: LinkedHashMap<Any?, Any?>
    var cssHelp: String? = null
    var currList: String? = null
    var cssHelpList: String? = null
    var retryCount = 0
    var cssLatchState = 0
    val importLauncher: b_2<String?>
    val exportLauncher: b_2<String?>
    val configLauncher: b_2<Intent?>

    /**
     * Startup work for the activity. It reads preferences, inflates and links the views, and sets
     * up ads unless pref_item_01 is set. It then applies the one-time update steps guarded by the
     * pref_update_N_done flags and starts background threads and coroutines. It runs on the
     * calling thread and may block in awaitLatch and on statLatch.
     */
    fun doDoCreate() {
        val nTimeStart: Long = System.nanoTime()
        val nTimeMillisStart: Long
        val nTimeEnd: Long
        created = true

        val strLocale: String = Locale.getDefault().getLanguage()
        if (DebugLog.isDebug()) LogFormat.logBracketed(TAG, ": DoCreate in [", strLocale, "]")

        CoroutineLauncher.launch(app!!.getAppScope(), null, PresetEffectLoader(this, null), 3)
        CoroutineLauncher.launch(app!!.getAppScope(), null, UpdateDateFetcher(this, null), 3)

        // readPreferences fills prefInfo, which every check below reads, so it must stay ahead of
        // them.
        readPreferences(this)
        val window: Window = getWindow()
        DebugLog.applyWindowPrefs(window, prefInfo)
        setupScreen()
        ProviderInstaller.installIfNeededAsync(this, ProviderInstallCallback(this))

        if (DebugLog.isDebug()) {
            LogFormat.logAppend(
                StringBuilder().append(TAG).append(": DoCreate pref_exch_auto[").append(prefInfo.pref_exch_auto)
                    .append("] curr_list[").append(currList), "]"
            )
        }
        // Rates are refreshed when no currency list is stored or when automatic exchange is on.
        if ((currList == "") || prefInfo.pref_exch_auto) {
            CoroutineLauncher.launch(scope, null, ExchangeRateUpdateCoroutine(this, null), 3)
        }

        if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate SetContentView in")
        nTimeMillisStart = System.currentTimeMillis()
        setContentView(R.layout.homescreen)
        nTimeEnd = System.currentTimeMillis() - nTimeMillisStart
        if (DebugLog.isDebug()) e_2.u(TAG, ": DoCreate SetContentView out ", nTimeEnd, "(ms)")

        if (prefInfo.pref_wake_lock) {
            p_2.e(TAG, ": DoCreate FLAG_KEEP_SCREEN_ON")
            try {
                // A failure to post this runnable is ignored, and startup continues.
                runOnUiThread(MainActionRunnable(4, this))
            } catch (unused: Exception) {
            }
        }

        val cv: CalcView? = findViewById<CalcView?>(R.id.calcview)
        val bg: BGView? = findViewById<BGView?>(R.id.linearLayoutMainBG)
        val sf: SurfaceView? = findViewById<SurfaceView?>(R.id.surfaceview)

        // Only one drawing path stays visible. With the helper enabled, BGView is hidden and
        // CalcSurface draws on the SurfaceView; otherwise the SurfaceView is hidden. Both branches
        // use !!, so the layout must contain these views.
        if (this.isCalcViewHelperEnabled) {
            DebugLog.log(TAG + ": DoCreate SurfaceView利用")
            this.billingListener = CalcSurface(this, sf!!, cv!!)
            bg!!.setVisibility(View.GONE)
        } else {
            DebugLog.log(TAG + ": DoCreate SurfaceView利用しない")
            sf!!.setVisibility(View.GONE)
        }

        // The views are linked in both directions. The safe calls skip a link when a view is
        // absent from the layout.
        cv?.setBgview(bg)
        bg?.setCalcview(cv)
        val dv: DebugView? = findViewById<DebugView?>(R.id.debugView)
        val sv: SizeView? = findViewById<SizeView?>(R.id.sizeView)
        cv?.setSizeview(sv)
        sv?.setCalcview(cv)
        cv?.setDebugview(dv)
        dv?.setCalcview(cv)
        // This is true when the default locale lays text out right to left. It is computed once,
        // here.
        this.calcViewReady = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
        if (DebugLog.isDebug()) LogFormat.logFlag(TAG, ": DoCreate getLayoutDirectionFromLocale bRTL:[", this.calcViewReady, "]")

        f_2.b(this)

        CoroutineLauncher.launch(scope, null, CreateInitCoroutine(this, null), 3)
        CoroutineLauncher.launch(scope, null, MainActivityInvokeCoroutine(this, null), 3)
        // With pref_item_01 set, the ad container is hidden and no ad SDK is initialised. The ad
        // timer and ReloadLambda further down are skipped as well.
        if (prefInfo.pref_item_01) {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_item_01 true 広告なし")
            (findViewById<LinearLayout>(R.id.adContainer)).setVisibility(View.GONE)
            setAdFree(true)
        } else {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_item_01 false 広告あり")
            var isInValidRewardPeriod: Boolean = false
            // A nonzero pref_video_done is a time in milliseconds. Ads stay hidden while less than
            // 30 minutes (30 × 60 × 1000 = 1,800,000 ms) have passed since then. An elapsed time
            // of zero or less, for example after the clock was set back, counts as expired. In
            // that case the stamp is reset to 0 and saved.
            if (prefInfo.pref_video_done != 0L) {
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
                (findViewById<LinearLayout>(R.id.adContainer)).setVisibility(View.GONE)
            } else {

                // InMobi is initialised only when the app language code is not "ja". Consent is
                // marked as available, with "gdpr" set to "0".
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
            laAB.g()
        }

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

        if (!prefInfo.pref_item_01) {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate timerSeconds in")
            this.particleSystem = d_2(this)

            val timer: Timer = Timer()
            // The task first runs 60,000 ms (60 s) after scheduling and then every 60 s. It is
            // scheduled only when pref_item_01 is false.
            timer.schedule(this.particleSystem!!, (60 * 1000).toLong(), (60 * 1000).toLong())

            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate timerSeconds out")
        }

        if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate pref_rate_count " + prefInfo.pref_rate_count)

        // A count of 0 stays 0, and any other value grows by one per creation. The value is saved
        // in both cases.
        if (prefInfo.pref_rate_count != 0.toLong()) {
            prefInfo.pref_rate_count++
        }
        saveConfigData(this, "pref_rate_count", prefInfo.pref_rate_count.toString())

        if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate out 0")
        var bOpenDialog: Boolean = false
        if (!prefInfo.pref_update_10_done) {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_10_done == false")
            val prefs: SharedPreferences = app!!.getPrefs()

            // When no "btn_key" is stored, the app sets up as on a first install. It writes
            // default selections, and all update flags are set in memory so none of the update
            // blocks below run on this launch. Flags 10 to 25 are written to storage; flag 26 is
            // set only in memory.
            if ((prefs.getString("btn_key", "NONE") == "NONE")) {
                if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate まるで初回起動 in")

                // まるで初回起動
                prefInfo.setstr_sel = "*SET01"
                prefInfo.setstr_selw = prefInfo.setstr_sel
                prefInfo.setstr_selalt = false
                saveConfigData(this, "setstr_sel", prefInfo.setstr_sel)
                saveConfigData(this, "setstr_selw", prefInfo.setstr_selw)
                saveConfigData(this, "setstr_selalt", prefInfo.setstr_selalt.toString())
                saveConfigData(this, "setstr_set", "{}")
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

                // csetSetList is read right after this wait. get(0) throws when the list is empty,
                // and nothing in this method catches it.
                awaitLatch(2, "DoCreate まるで初回起動")


                val cs: CSetSet = csetSetList.get(0)

                if (DebugLog.isDebug()) LogFormat.logBracketed(TAG, ": DoCreate まるで初回起動 CSS適用 [", cs.pref_cset_dispname, "]")

                cs.pref_exch_c1 = prefInfo.pref_exch_c1

                cs.pref_exch_c2 = prefInfo.pref_exch_c2
                cs.pref_exch_c3 = prefInfo.pref_exch_c3
                cs.pref_exch_c4 = prefInfo.pref_exch_c4
                cs.pref_exch_memo1 = prefInfo.pref_exch_memo1
                cs.pref_exch_memo2 = prefInfo.pref_exch_memo2
                cs.pref_exch_memo3 = prefInfo.pref_exch_memo3
                cs.pref_exch_memo4 = prefInfo.pref_exch_memo4
                cs.pref_exch_type = prefInfo.pref_exch_type
                applyCSetSet(this, cs)
                applyCSetSetToWidget(this, cs)

                if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate taxrate.text read 税率設定データを解釈開始(アセット)")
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
                    // This is a substring search over the whole first line, not a match on the
                    // country field. When the upper-cased country code appears nowhere in the
                    // line, "US" is used instead. On an empty file, readLine gives null and
                    // toString turns it into the text "null", so no entry matches and no tax rate
                    // is applied.
                    if (str.indexOf(cont, 0) == -1) {
                        cont = "US"
                    }

                    for (item: String in str.split("|")) {
                        val str2: String = item.trim()
                        if (str2 != "") {
                            val st2: List<String> = str2.split("#")
                            // An entry without exactly three "#"-separated fields is skipped. Only
                            // the first entry whose code equals cont is applied; the loop then
                            // stops.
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
                            // Commas in the rate field become "|", and the result goes into the
                            // two positions passed below. For example, an entry "XX#Name#10,8"
                            // gives np "10|8", and changeTaxRateAuto receives ",,,10|8,10|8".
                            np = np.replace(",", "|")
                            if (cont == nc) {
                                if (DebugLog.isDebug()) {
                                    DebugLog.log(
                                        "$TAG: DoCreate TAX [$cont][$nn][$np]"
                                    )
                                }
                                RateUpdater.changeTaxRateAuto(this, ",,," + np + "," + np, false)
                                // dtn is today's date as an int, saved only when a country entry
                                // was applied.
                                updatePrefString("pref_taxc_donedate", dtn.toString(), "data")
                                break
                            }
                        }
                    }
                } catch (unused2: Exception) {
                }

                if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate まるで初回起動 out")

                // Showing the tutorial sets bOpenDialog, which keeps every later update dialog and
                // MainStartupTask(4) from starting on this launch.
                val tutorialDialogFragment: TutorialDialogFragment = TutorialDialogFragment()
                tutorialDialogFragment.show(supportFragmentManager, "")
                bOpenDialog = true

            } else {
                val setstr_set: String? = prefs.getString("setstr_set", "NONE")
                prefInfo.setstr_set = setstr_set ?: "NONE"


                // "NONE" is the fallback when "setstr_set" was never saved. This path creates the
                // user set, selects "SET00" and marks flags 10 to 26 done, both in storage and in
                // memory.
                if (prefInfo.setstr_set == "NONE") {
                    awaitLatch(2, "OnCreate CSS利用 初回")

                    com.bumptech.glide.d_2.u1(this, prefs, prefInfo, 3)
                    prefInfo.pref_use_count = false
                    val adRef = Ref.ObjectRef<CSetSet>()
                    val ds: String = getString(R.string.setsel_user)
                    adRef.element = createDefaultSet(ds)
                    // The database insert runs asynchronously, while the same object is added to
                    // csetSetList at once. The Ref hands the coroutine the set assigned just
                    // above.
                    CoroutineLauncher.launch(app!!.getAppScope(), null, InsertSetRefLambda(this, null, adRef), 3)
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

        // Each update block runs only while its flag is false and saves the flag at its end. The
        // blocks run in the order written here (11, 13, 12, 14, …), not by number. An uncaught
        // exception inside a block leaves its flag unsaved, so that block runs again on the next
        // launch.
        if (!prefInfo.pref_update_11_done) {
            awaitLatch(2, "DoCreate pref_update_11_done")
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_11_done CSS EZSHOP10 追加")
            // The presets are added only under a Japanese locale, but the flag is saved either
            // way. A device switched to Japanese later therefore never receives them.
            if (strLocale == "ja") {
                val res: Resources = getResources()
                DebugLog.loadCSetPresets(res)


                CoroutineLauncher.launch(app!!.getAppScope(), null, CSetSetInitializer(this, null), 3)
            }
            saveConfigData(this, "pref_update_11_done", "true")
        }

        if (!prefInfo.pref_update_13_done) {
            awaitLatch(2, "DoCreate pref_update_13_done")
            if (DebugLog.isDebug()) p_2.e(
                TAG,
                ": DoCreate pref_update_13_done CSS MULTITAX/AR7778/VL80 追加"
            )
            if (strLocale == "ja") {
                CoroutineLauncher.launch(app!!.getAppScope(), null, MultiTaxInserter(this, null), 3)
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

            CoroutineLauncher.launch(app!!.getAppScope(), null, InsertDefaultCSetSetCoroutine(this, null), 3)
            CoroutineLauncher.launch(app!!.getAppScope(), null, DefaultSetInitializer(this, null), 3)

            saveConfigData(this, "pref_update_13_done", "true")
        }

        if (!prefInfo.pref_update_12_done) {
            awaitLatch(2, "DoCreate pref_update_12_done")
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_12_done ウィジェット初対応")

            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)
            val cset: CSetSet = DebugLog.presetWidget()
            applyCSetSetToWidget(this, cset)
            saveConfigData(this, "pref_update_12_done", "true")
            // bOpenDialog is set here although this block shows no dialog. This suppresses the
            // later update dialogs and the MainStartupTask(4) thread for this launch.
            bOpenDialog = true
        }

        if (!prefInfo.pref_update_14_done) {
            awaitLatch(2, "DoCreate pref_update_14_done")
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_14_done 税率訂正")


            thread(
                block = MainStartupTask(
                    3,
                    this
                )
            )

            saveConfigData(this, "pref_update_14_done", "true")
        }

        if (!prefInfo.pref_update_15_done) {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_15_done 選択サムネイル利用")
            prefInfo.pref_update_15_done = true
            saveConfigData(this, "pref_update_15_done", "true")
            prefInfo.pref_thumb_cs = true
            saveConfigData(this, "pref_thumb_cs", "true")
        }

        if (!prefInfo.pref_update_16_done) {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_16_done CSS/CS色訂正")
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
                    if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_16_done CSS色訂正 DB更新 in")
                    CoroutineLauncher.launch(app!!.getAppScope(), null, SaveCSetSetAction(this, null, adRef), 3)
                    if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_16_done CSS色訂正 DB更新 out")
                }
            }


            // Latch 3 is awaited before colorSets is searched.
            awaitLatch(3, "DoCreate pref_update_16_done")
            res = getResources()
            DebugLog.loadColorPresets(res)
            val adRef2 = Ref.ObjectRef<ColorSet?>()
            run {
                adRef2.element = colorSets.firstOrNull { cset: ColorSet -> cset.pref_color_name == "*Carbon" }
                val cs: ColorSet? = adRef2.element

                if (cs != null) {
                    // The preset getters use !!, so a missing preset throws. The rest of this
                    // block, including the flag save, then does not run.
                    adRef2.element?.pref_color_lcd1 = DebugLog.presetCarbon()?.pref_color_lcd1!!
                    adRef2.element?.pref_color_lcd3 = DebugLog.presetCarbon()?.pref_color_lcd3!!
                    adRef2.element?.pref_color_lcd4 = DebugLog.presetCarbon()?.pref_color_lcd4!!

                    CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetSaveTask(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetUpdateTask(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, SaveColorSetLambda(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, SaveColorSetTask(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetSaver(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, SaveColorSetTask2(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetUpdateTask2(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, SaveColorSetTask3(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetUpdateCoroutine(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetSyncCoroutine(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetSyncTask(this, null, adRef2), 3)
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

                    CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetSyncTask2(this, null, adRef2), 3)
                }
            }


            prefInfo.pref_update_16_done = true
            saveConfigData(this, "pref_update_16_done", "true")
        }

        if (!prefInfo.pref_update_17_done) {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_17_done CSS追加")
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
            // The exchange fields use !!, so this block throws when csetSetList is empty, while
            // the tax rate fields fall back to zero. A set must exist before this update runs.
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

            // The four insert coroutines share this counter. Each launch returns at once, so the
            // in-memory adds below do not wait for the database.
            val updateCount = Ref.IntRef()
            CoroutineLauncher.launch(app!!.getAppScope(), null, CSetInsertLambda(this, updateCount, null), 3)
            csetSetList.add(csJC)
            CoroutineLauncher.launch(app!!.getAppScope(), null, InsertCSetSetCoroutine(this, updateCount, null), 3)
            csetSetList.add(data_DLR)
            CoroutineLauncher.launch(app!!.getAppScope(), null, InsertCSetSetLambda2(this, updateCount, null), 3)
            csetSetList.add(data_PNRS)
            CoroutineLauncher.launch(app!!.getAppScope(), null, InsertSetLambda(this, updateCount, null), 3)
            csetSetList.add(data_SOL)

            prefInfo.pref_update_17_done = true
            saveConfigData(this, "pref_update_17_done", "true")
        }

        if (!prefInfo.pref_update_18_done) {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_18_done")
            awaitLatch(3, "DoCreate pref_update_18_done")
            val res: Resources = getResources()
            DebugLog.loadColorPresets(res)
            val adRef = Ref.IntRef()
            CoroutineLauncher.launch(app!!.getAppScope(), null, InsertColorSetLambda(this, adRef, null), 3)
            // Each preset uses !!, which throws unless loadColorPresets above supplied it. The
            // flag is then not saved.
            colorSets.add(DebugLog.presetColorUpdate18First()!!)
            CoroutineLauncher.launch(app!!.getAppScope(), null, InsertColorSetCoroutine(this, adRef, null), 3)
            colorSets.add(DebugLog.presetColorUpdate18Second()!!)
            CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetInitializer(this, adRef, null), 3)
            colorSets.add(DebugLog.presetColorUpdate18Third()!!)
            CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetInserter2(this, adRef, null), 3)
            colorSets.add(DebugLog.presetColorUpdate18Fourth()!!)

            prefInfo.pref_update_18_done = true
            saveConfigData(this, "pref_update_18_done", "true")
        }

        if (!prefInfo.pref_update_19_done) {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_19_done")
            // Both latches are awaited before the two database updaters launch and the new sets
            // are added to csetSetList.
            awaitLatch(2, "DoCreate pref_update_19_done")
            awaitLatch(3, "DoCreate pref_update_19_done")

            saveConfigData(this, "lstBI", "")

            CoroutineLauncher.launch(app!!.getAppScope(), null, CalcDbUpdater(this, null), 3)
            CoroutineLauncher.launch(app!!.getAppScope(), null, CssDbUpdateTask(this, null), 3)


            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)

            // getActivity()!! throws when AppState holds no activity. The tax rates copied below
            // come from the first set in that activity's list, or zero if it is empty.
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
            CoroutineLauncher.launch(app!!.getAppScope(), null, CSetSetInsertTask(this, updateCount, null), 3)
            csetSetList.add(csRE)
            CoroutineLauncher.launch(app!!.getAppScope(), null, CSetSetInsertTask2(this, updateCount, null), 3)
            csetSetList.add(csCTN)
            CoroutineLauncher.launch(app!!.getAppScope(), null, CSetSetInsertTask3(this, updateCount, null), 3)
            csetSetList.add(csMF)

            prefInfo.pref_update_19_done = true
            saveConfigData(this, "pref_update_19_done", "true")
            // At most one dialog opens per launch. The first pending block that reaches its check
            // shows a dialog; later blocks only save their flags.
            if (!bOpenDialog) {
                val update19Dialog: Update19Dialog = Update19Dialog()

                update19Dialog.show(supportFragmentManager, "")
                bOpenDialog = true
            }
        }

        if (!prefInfo.pref_update_20_done) {
            if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate pref_update_20_done")
            awaitLatch(3, "DoCreate pref_update_20_done")
            val res: Resources = getResources()
            DebugLog.loadColorPresets(res)

            val adRef = Ref.IntRef()
            CoroutineLauncher.launch(app!!.getAppScope(), null, ColorSetInserter(this, adRef, null), 3)
            colorSets.add(DebugLog.presetColorUpdate20()!!)


            prefInfo.pref_update_20_done = true
            saveConfigData(this, "pref_update_20_done", "true")

            if (!bOpenDialog) {
                val updateDialogFragment: UpdateDialogFragment = UpdateDialogFragment()

                updateDialogFragment.show(supportFragmentManager, "")
                bOpenDialog = true
            }
        }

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

            CoroutineLauncher.launch(app!!.getAppScope(), null, LxRateInsertCoroutine(this, null), 3)
            csetSetList.add(csLxRate)

            prefInfo.pref_update_21_done = true
            saveConfigData(this, "pref_update_21_done", "true")
            if (!bOpenDialog) {
                val update21DialogFragment: Update21DialogFragment = Update21DialogFragment()

                update21DialogFragment.show(supportFragmentManager, "")
                bOpenDialog = true
            }
        }

        if (!prefInfo.pref_update_22_done) {
            DebugLog.log(TAG + ": DoCreate update_22 CSSプリセット書き換え")
            awaitLatch(2, "DoCreate pref_update_22_done")

            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)

            DebugLog.log(TAG + ": DoCreate update_22 開始")
            var cs: CSetSet
            try {
                for (csOri: CSetSet in csetSetList) {
                    // `or` does not short-circuit, so every preset name is looked up for each set.
                    // A matching set whose colstr_sel is "*CleanOfs" has it cleared and saved.
                    if ((csOri.pref_cset_name == DebugLog.presetColA1().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA2().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA3().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA4().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA5().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetColA6().pref_cset_name)) {
                        cs = csOri
                        DebugLog.log(TAG + ": DoCreate update_22 col A [" + cs.pref_cset_name + "]")
                        if (cs.colstr_sel == "*CleanOfs") {
                            cs.colstr_sel = ""
                            DebugLog.log(TAG + ": DoCreate update_22 col A [" + cs.pref_cset_name + "] 更新")
                            CoroutineLauncher.launch(app!!.getAppScope(), null, SaveCSetSetTask(this, cs, null), 3)
                        }
                    }
                    // Sets in this group also have btnstr_sel "*BUISI" cleared. Each change is
                    // saved by its own coroutine.
                    if ((csOri.pref_cset_name == DebugLog.presetColB1().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetMultiTax().pref_cset_name) or (csOri.pref_cset_name == DebugLog.presetAr7778().pref_cset_name)) {
                        cs = csOri
                        DebugLog.log(TAG + ": DoCreate update_22 col B [" + cs.pref_cset_name + "]")
                        if (cs.colstr_sel == "*CleanOfs") {
                            cs.colstr_sel = ""
                            DebugLog.log(TAG + ": DoCreate update_22 col B [" + cs.pref_cset_name + "] 更新")
                            CoroutineLauncher.launch(app!!.getAppScope(), null, CSetSetUpdateTask(this, cs, null), 3)
                        }
                        if (cs.btnstr_sel == "*BUISI") {
                            cs.btnstr_sel = ""
                            DebugLog.log(TAG + ": DoCreate update_22 btn B [" + cs.pref_cset_name + "] 更新")
                            CoroutineLauncher.launch(app!!.getAppScope(), null, CSetSetSyncCoroutine(this, cs, null), 3)
                        }
                    }
                }
            } catch (e: Exception) {
                if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate update_22 " + e)
            }

            prefInfo.pref_update_22_done = true
            saveConfigData(this, "pref_update_22_done", "true")
        }


        if (!prefInfo.pref_update_25_done) {
            val res: Resources = getResources()
            DebugLog.loadCSetPresets(res)

            // The eight presets get the tax rates of the first set, or zero when the list is
            // empty. The Ref passes the whole list to one coroutine, which does the work for all
            // eight.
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
                app!!.getAppScope(),
                null,
                CSetVorderUpdateCoroutine(this, rates, updateCount, null),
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

        // One-time step that replaces each stored exchange rate with its reciprocal. It runs first
        // on the preference values and then on every set in csetSetList. The flag is saved only
        // after both passes. If the process stops after the preference commit but before the flag
        // save, the next launch inverts the already inverted values a second time.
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
                    // The values -1 and 0 are left unchanged, because dividing by 0 would throw.
                    // The test uses BigDecimal equals, which also compares scale, so a zero stored
                    // as 0.00 is not caught by it and divide throws. A null value throws as well.
                    // Either exception lands in the inner catch, which skips every later
                    // conversion and the commit below.
                    if ((prefInfo.pref_exch_c2 != BigDecimal.valueOf(1).negate()) and (prefInfo.pref_exch_c2 != BigDecimal.valueOf(
                            0
                        ))
                    ) {
                        // The result is rounded half up to six decimal places. For example, 150
                        // becomes 1/150 = 0.0066666…, stored as 0.006667, and 0.5 becomes
                        // 2.000000.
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
                    // commit writes synchronously, so the converted values are stored before the
                    // per-set pass starts. If any earlier division threw, this write never happens
                    // and the preferences keep their old values.
                    val editor: SharedPreferences.Editor = app!!.getPrefs().edit()
                    editor.putString("pref_exch_c2", DebugLog.formatDecimal(18, prefInfo.pref_exch_c2))
                    editor.putString("pref_exch_c3", DebugLog.formatDecimal(18, prefInfo.pref_exch_c3))
                    editor.putString("pref_exch_c4", DebugLog.formatDecimal(18, prefInfo.pref_exch_c4))
                    editor.commit()
                } catch (e2: Exception) {
                    if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate update_26 inner " + e2)
                }
            } catch (e: Exception) {
                if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate update_26 ローカル " + e)
            }

            try {
                // An exception outside the inner try ends the loop for all remaining sets. The
                // flag below is saved anyway, so those sets are never converted.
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
                    // A failure here only skips the remaining inversions of this one set. The save
                    // launched below is outside this try, so it runs for every set, converted or
                    // not.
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
                    // Each set is saved by its own coroutine, launched only after its fields were
                    // changed in memory.
                    CoroutineLauncher.launch(app!!.getAppScope(), null, SaveCSetSetTask2(this, cs, null), 3)
                }
            } catch (e: Exception) {
                if (DebugLog.isDebug()) DebugLog.log(TAG + ": DoCreate update_26 " + e)
            }

            prefInfo.pref_update_26_done = true
            saveConfigData(this, "pref_update_26_done", "true")
        }
        // MainStartupTask(4) starts only when no dialog was shown or claimed above.
        if (!bOpenDialog) {
            thread(
                block = MainStartupTask(
                    4,
                    this
                )
            )
        }

        thread(block = PrefItemCheckTask(this))

        CoroutineLauncher.launch(app!!.getAppScope(), null, StartupDelayTask(this, null), 3)
        CoroutineLauncher.launch(app!!.getAppScope(), null, StartupNetworkCheck(this, null), 3)

        CoroutineLauncher.launch(app!!.getAppScope(), null, VoidCheckTask(this, null), 3)
        CoroutineLauncher.launch(app!!.getAppScope(), null, SubmitTaskLambda(this, null), 3)
        if (!prefInfo.pref_item_01) CoroutineLauncher.launch(app!!.getAppScope(), null, ReloadLambda(this, null), 3)


        CoroutineLauncher.launch(scope, null, ActivityLoadTask(this, null), 3)


        checkMenuRenotify()

        var nTimeEnd1 = System.nanoTime()
        // Elapsed nanoseconds divided by 1,000,000 give milliseconds; for example, 42,000,000 ns
        // is logged as 42.
        if (nTimeStart != 0.toLong()) {
            nTimeEnd1 = nTimeEnd1 - nTimeStart
            if (DebugLog.isDebug()) {
                e_2.u(TAG, ": DoCreate out 1 ", nTimeEnd1 / (1000 * 1000), "(ms)")
            }
        }

        // Picks a follow-up action from cssHelpFileContent. A null value, or one matching none of
        // the four strings, does nothing.
        when (cssHelpFileContent) {
            "jp.co.quadedex.calcbas.SM_HIST" -> {
                if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate out 履歴参照")
                showHistory(0)
            }

            "jp.co.quadedex.calcbas.SM_NEW" -> {
                if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate out 新規計算")
                if (cv != null) {
                    // When statLatch is set, this waits on it before the view is cleared or
                    // copied. The wait blocks the thread running this method.
                    if (cv.statLatch != null) {
                        DebugLog.log(TAG + ": statLatch 待機開始")
                        cv.statLatch!!.acquire()
                        DebugLog.log(TAG + ": statLatch 待機通過")
                    }
                    cv.clearByMode(0)
                    cv.clearByMode(1)
                    cv.clearByMode(2)

                    cv.refreshValues()
                    cv.invalidate()
                }
            }

            "jp.co.quadedex.calcbas.SM_COPY" -> {
                if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate out コピー")
                if (cv != null) {
                    if (cv.statLatch != null) {
                        DebugLog.log(TAG + ": statLatch 待機開始")
                        cv.statLatch!!.acquire()
                        DebugLog.log(TAG + ": statLatch 待機通過")
                    }
                    // copyToClipboard gets 1 as its second argument only in DUAL mode with
                    // pref_dual_mode 2; otherwise it gets 0.
                    if (cv.bUseDUAL && (cv.pref.pref_dual_mode == 2)) cv.copyToClipboard(1, 1)
                    else cv.copyToClipboard(1, 0)
                }
            }

            "jp.co.quadedex.calcbas.SM_CFG" -> {
                if (DebugLog.isDebug()) p_2.e(TAG, ": DoCreate out 設定")
                showConfigActivity()
            }
        }
        // finishCreate runs last, after any follow-up action above.
        finishCreate()
    }
}
