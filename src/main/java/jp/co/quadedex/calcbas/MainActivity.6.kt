package jp.co.quadedex.calcbas

import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.k_2
import androidx.emoji2.text.p_2
import billing.BillingClient
import billing.BillingListener
import billing.BillingQueryTask
import billing.BillingResults
import billing.TextJoin
import calc.draw.CalcSurface
import app.ui.AppState
import app.ui.BaseDialogFragment
import app.ui.CalcUtils
import app.ui.DebugLog
import app.ui.InventoryCallback
import app.ui.MainActionRunnable
import app.ui.MainStartupTask
import app.ui.ProductAdapter
import app.ui.RateTaskTimer
import app.ui.RateTaskTimerEnd
import app.ui.RateUpdater
import app.ui.SharedCountGuard
import app.ui.VibrateCoroutine
import com.bumptech.glide.d_2
import com.facebook.ads.AdView
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.internal.play_billing.zzb
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.plattysoft.leonids.ParticleSystem
import coroutine.AbstractCoroutine
import coroutine.CoroutineContexts
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import coroutine.LazyCoroutine
import coroutine.StandaloneCoroutine
import dialog.DeleteDialogButtonListener
import effects.AngleSpeed
import effects.RangeModifier
import effects.SpeedXY
import effects.Tilt
import http.HttpCallFactory
import http.HttpClient
import http.HttpRequest
import http.RequestBuilder
import jp.co.quadedex.calcbas.models.Particle
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import logging.LogBuilder
import modifiers.AcmModifier
import modifiers.ScmModifier
import modifiers.TimedValue
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import scope.AppCoroutineScope
import scope.MainDispatcherHolder
import sku.SkuParamsBuilder

class MainActivity :
    AppCompatActivity(),
    DeleteDialogButtonListener, View.OnClickListener, TextJoin, NendAdListener,
    NendAdInterstitial.OnCompletionListener, BillingListener {
    val logTag: String = "MainActivity"

    val prefInfo: PrefInfo = PrefInfo()
    var facebookAdView: AdView? = null
    var adLoader2: AdLoader? = null
    var lastResult: Int = 0
    var wakeLock: PowerManager.WakeLock? = null
    var cssLatchState: Int = 0
    var retryCount: Int = 0
    lateinit var app: CalcbasApp
    var displayMode: Int = 0
    var selectedIndex: Int = 0
    var bannerLoaded: Boolean = false
    var interstitialLoaded: Boolean = false
    var adLoaded: Boolean = false
    var adHelper: BaseDialogFragment? = null
    var adManagerB: BaseDialogFragment? = null
    var billingClient: BillingClient? = null
    var adShown: Boolean = false
    var bridge: ProductAdapter? = null

    var mapperLatch: SharedCountGuard? = null
    var cssLatch: SharedCountGuard? = null
    var csLatch: SharedCountGuard? = null
    var bsLatch: SharedCountGuard? = null
    var adView: com.google.android.gms.ads.AdView? = null
    val admobNativeAds: ArrayList<Any> = ArrayList()

    var itemList: List<Any>? = null
    var labelList: List<Any>? = null
    var valueList: List<Any>? = null

    var currList: String? = null

    /**
     * Releases the latch of the given kind (1 mapper, 2 CSS, 3 CS, 4 BS).
     */
    fun latchCountDown(latch: Int, strMsg: String) {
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
        // A null latch is only logged. An unknown kind gets an empty name and releases nothing.
        // The completion log below runs in every case, even when nothing was released.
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

    val functionList: ArrayList<String> = ArrayList()

    var tts: TextToSpeech? = null

    var csSur: CalcSurface? = null

    var jsonMapper: ObjectMapper? = null

    lateinit var scope: AppCoroutineScope

    var calcViewHelperEnabled: Boolean = false

    fun firstDrawSurfaceLoop() {
        // The first-draw flag is set only when the helper is enabled and a surface exists.
        // Otherwise this call does nothing.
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
            p_2.e(logTag, ": GetInventory in")
        }
        // Inventory is queried only while adShown is true. Otherwise nothing is requested and the
        // callback never runs. The same holds when billingClient is null.
        if (!adShown) {
            if (DebugLog.isDebug()) {
                p_2.e(logTag, ": GetInventory not isBillingClientConnected")
            }
            return
        }
        val builder = SkuParamsBuilder()
        // Only this one product id is queried, as the in-app type.
        val allProducts = ArrayList(listOf("jp.co.quadedex.calcbas.01"))
        builder.skusList = allProducts
        val client = billingClient
        if (client != null) {
            // One callback takes every outcome. The not-ready, empty-type and not-scheduled
            // results are delivered at once on the calling thread. The same callback is handed to
            // the query task, which runs with a 30000 ms (30 s) timeout.
            val callback = InventoryCallback(this)
            if (!client.isReady()) {
                val result = BillingResults.SERVICE_NOT_READY
                client.logger.E(d_2.R1(2, 8, result))
                callback.onResponse(result, null)
            } else if (TextUtils.isEmpty("inapp")) {
                zzb.zzj("BillingClient", "Please fix the input params. SKU type can't be empty.")
                val result = BillingResults.EMPTY_SKU_TYPE
                client.logger.E(d_2.R1(49, 8, result))
                callback.onResponse(result, null)
            } else if (client.executeAsync(
                    BillingQueryTask(client, "inapp", allProducts, callback), 30000L,
                    k_2(client, callback, 11), client.uiHandler()
                ) == null
            ) {
                // the query could not be scheduled
                val result = client.currentBillingResult()
                client.logger.E(d_2.R1(25, 8, result))
                callback.onResponse(result, null)
            }
        }
    }

    /**
     * Returns the index of strName; a new name takes the first empty slot or is appended,
     * and then the negated index is returned.
     */
    fun registerFunction(strName: String): Int {
        val sz = functionList.size
        var nRet: Int
        // An existing name returns its index unchanged, which is zero or more. A new name reuses
        // the first "" slot or is appended, and its slot comes back negated. For example, a new
        // name stored at slot 3 returns -3.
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
                C0()
            } else {
                nRet = sz
                functionList.add(strName)
                C0()
            }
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
        // thread() starts MainStartupTask at once on a new thread, off the main thread.
        thread(block = MainStartupTask(9, this))
    }

    /**
     * 位置と粒子リストで破裂エフェクト
     * @param posX 位置x
     * @param posY 位置y
     * @param parList 粒子リスト
     */
    fun playEffects(posX: Int, posY: Int, parList: MutableList<Particle>) {
        // The list is walked from last to first, so the last entry's system is built and emitted
        // first. asReversed gives a view, so parList is not copied.
        val index = parList.asReversed()
        index.forEach {
            if (DebugLog.isDebug()) {
                LogBuilder.appendLog(StringBuilder(), logTag, ": playEffect")
            }

            // getIdentifier returns 0 when no drawable of that name exists in the package.
            it.nPicId = resources.getIdentifier(
                it.strFN, "drawable",
                packageName
            )
            val ps = ParticleSystem(
                this, it.maxParticles, it.nPicId, it.timeToLive
            )

            // Speeds are given in dp and scaled to pixels. A modeSpeed other than 1 or 2 adds no
            // speed initializer, and the same holds for the rotation and acceleration modes below.
            when (it.modeSpeed) {
                1 -> {
                    // Angle Speed (range)
                    var min = it.minAngle
                    var max = it.maxAngle
                    // max is pushed forward until it is at least min, so a range that crosses 0
                    // stays one sweep. For example, min 350 and max 10 become 350 to 370.
                    while (max < min) {
                        max += 360
                    }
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

            // Mode 1 fixes one rotation speed by passing it as both ends of the range. Mode 2
            // draws from a min to max range.
            when (it.modeRotation) {
                1 -> {
                    // Rotation speed
                    val rotation = (it.rotationSpeed)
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
            // As a worked case, with a time to live of 1000 and a fadeDuration of 300, alpha falls
            // from 255 at 700 ms to 0 at 1000 ms. A fadeDuration longer than the time to live
            // makes the fade start at a negative time.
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
            // Each entry emits its own burst at the same posX and posY, all from this one call.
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
        val block = VibrateCoroutine(this, null)
        val start = 1
        var context: CoroutineContext =
            CoroutineContexts.newCoroutineContext(EmptyCoroutineContext, EmptyCoroutineContext, true)
        val dispatcher = CoroutineDispatchers.defaultDispatcher
        // The default dispatcher is added only when the context carries no interceptor of its own.
        if (context !== dispatcher && context[ContinuationInterceptor] == null) {
            context = context.plus(dispatcher)
        }
        val coroutine: AbstractCoroutine = if (start == 2) {
            LazyCoroutine(context, block)
        } else {
            StandaloneCoroutine(context, true)
        }
        coroutine.start(start, coroutine, block)
    }

    fun markCSReady() {
        LogBuilder.appendLog(StringBuilder(), logTag, ": MarkCSReady")
        latchCountDown(3, "")
        // retryCount is set only after the CS latch has been released.
        retryCount = 2
    }

    fun markCSSReady() {
        DebugLog.log("$logTag: MarkCSSReady")
        latchCountDown(2, "")
        // cssLatchState is set only after the CSS latch has been released.
        cssLatchState = 2
    }

    /**
     * Downloads the exchange-rate data and stores its timestamp and currency list.
     */
    suspend fun getRateTask(
        applyForConfig: Boolean,
        notifyUi: Boolean
    ) {
        try {
            var timStr: String
            var ix: Int
            val jobStart = Ref.LongRef()
            // The start time lives in a shared ref that is handed to both timer calls.
            jobStart.element = System.nanoTime()
            val jobElapsed = Ref.LongRef()
            CoroutineLauncher.withContext(
                MainDispatcherHolder.dispatcher,
                RateTaskTimer(jobStart, null)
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
                        // The codes passed to MainActionRunnable are 0 offline, 1 empty response,
                        // 2 unchanged timestamp and 3 new data stored. Each is posted only when
                        // notifyUi is true.
                        runOnUiThread(MainActionRunnable(0, this))
                    }
                    // This return leaves the function from inside the try, so the end-timer call
                    // after the catch is not reached on the offline path.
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
                // A missing body is read as an empty string and takes the no-data path below.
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
                    // ix lands 11 characters past the start of "timestamp": the 9-letter key plus
                    // two more characters. Ten characters are read from there. If the key is
                    // missing, indexOf gives -1 and ix becomes 10. A value that isn't all digits
                    // makes toInt throw, and the inner catch only logs that.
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
                        A0("pref_exch_date", timStr, "data")
                        // The in-memory date is updated before the currency list is parsed. If the
                        // parsing below throws, a later run with the same timestamp stops at the
                        // match check above, and the list is not rebuilt.
                        prefInfo.pref_exch_date = timStr.toInt()

                        // 要らない箇所を切る
                        ix = strRetOrg.indexOf("quotes", 0) + 9
                        // This skips the 6-letter "quotes" key plus three characters. The
                        // stripping below turns "USDJPY":150.1,"USDEUR":0.9 into
                        // JPY:150.1,EUR:0.9. USD is removed only where it directly follows a
                        // double quote.
                        timStr = strRetOrg.substring(ix)
                        // 外側の{}は除く
                        timStr = timStr.replace("{", "").replace("}", "")
                        // 通貨名からUSDを取り除く
                        timStr = timStr.replace("\"USD", "")
                        // 余分な"を除く
                        timStr = timStr.replace("\"", "")
                        currList = timStr
                        A0("curr_list", currList!!, "data")
                        this@MainActivity.currList = this@MainActivity.currList
                        DebugLog.log("getRateTask: curr_list [$currList]")
                        if (applyForConfig) {
                            RateUpdater.applyCurrencyForConfig(this)
                        }

                        if (notifyUi) {
                            runOnUiThread(MainActionRunnable(3, this))
                        }
                    }
                }
            } catch (e: Exception) {
                // Network, HTTP and parse failures end here and are logged only in debug mode. The
                // end-timer call below still runs.
                if (DebugLog.isDebug()) {
                    DebugLog.log("getRateTask ERR:[" + e.toString() + "]")
                }
            }
            CoroutineLauncher.withContext(
                MainDispatcherHolder.dispatcher,
                RateTaskTimerEnd(jobElapsed, jobStart, null)
            )
        } catch (e: Exception) {
            // Only failures the inner catch did not take reach here, such as those from the two
            // timer calls.
            DebugLog.log("getRateTask キャンセルされた : $e")
        }
    }

}
