package jp.co.quadedex.calcbas

import android.content.res.Configuration
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.p_2
import app.ui.AdsLoadCallback
import app.ui.BaseDialogFragment
import app.ui.CSetSetLoadLambda
import app.ui.CalcUtils
import app.ui.ColorSetLoader
import app.ui.ConsentAndRewardListener
import app.ui.DebugLog
import app.ui.LoadButtonSetsTask
import app.ui.MainStartupTask
import app.ui.PrepareRoomDbCoroutine
import app.ui.RefreshMainActivityAction
import app.ui.SharedCountGuard
import billing.BillingCallback
import billing.TextJoin
import com.applovin.exoplayer2.common.base.e_2
import com.facebook.ads.NativeAdsManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.inmobi.ads.InMobiInterstitial
import coroutine.CoroutineLauncher
import dialog.DeleteDialogButtonListener
import java.util.ArrayList
import jp.co.quadedex.calcbas.models.PrefInfo
import logging.LogBuilder
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import strings.LogStrings

class MainActivity : AppCompatActivity(),
    DeleteDialogButtonListener,
    View.OnClickListener,
    TextJoin,
    NendAdListener,
    NendAdInterstitial.OnCompletionListener,
    BillingCallback {
    var interstitialAd: InterstitialAd? = null
    var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null
    var facebookInterstitialLoaded = false
    var inMobiInterstitial: InMobiInterstitial? = null
    var nativeAdsManager: NativeAdsManager? = null

    val logTag: String
    var app: CalcbasApp? = null
    var csetSetList: List<ColorSetDto>
    var bsItems: List<ButtonSetDto>
    var adLoader: AdsLoadCallback? = null
    var cssLatchState = 0 // 0:Init, 1:Execute, 2:Finish
    var adLoaded = false
    var drawerBusy = false
    var cssHelpFileContent = ""
    var colorSets: List<CalcSetDto>
    var adHelper: BaseDialogFragment? = null
    var adShown = false
    var consentInformation: ConsentInformation? = null

    // ObjectMapper_Variables
    var jsonMapper: ObjectMapper? = null
    var mapperLatch: SharedCountGuard? = null
    var cssLatch: SharedCountGuard? = null
    var csLatch: SharedCountGuard? = null
    var bsLatch: SharedCountGuard? = null
    val prefInfo: PrefInfo
    val adSlotId: Int
    val admobNativeAds: ArrayList<Any?>
    var adIndex = 0
    var retryCount = 0
    var defStatusBarColor = 0
    var backgroundColor = 0

    /**
     * Waits on the CS guard (latch 3).
     */
    fun waitForCsReady(strMsg: String) {
        LogBuilder.appendAndLog(StringBuilder(), logTag, ": WaitForCSReady")
        awaitLatch(3, strMsg)
    }

    fun doCreate2() {
        if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 in")

        // Every preference read below waits on app.spLatch first when it is set.
        if (app!!.spLatch != null) {
            if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 in spLatch 待機開始")
            app!!.spLatch!!.acquire()
            if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 in spLatch 待機完了")
        }
        // Both background jobs start only while adLoaded is false.
        if (!adLoaded) {
            // armLatch runs before the launch, so whatever it sets up is in place before
            // RefreshMainActivityAction starts.
            armLatch()
            CoroutineLauncher.launch(app!!.scope,
                null, RefreshMainActivityAction(this, null),3
            )
        }
        if (!adLoaded) {
            CoroutineLauncher.launch(app!!.scope, null, PrepareRoomDbCoroutine(this, null), 3)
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
        var fromWidget = 0
        if (intent != null) {
            val str = intent.getStringExtra("FWIDGET") ?: ""
            // Only the exact extra value "TRUE" counts as a widget launch. A missing extra becomes
            // "" and counts as a normal launch.
            if (str == "TRUE") {
                fromWidget = 1
                if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 インテント判別：ウィジェットからの起動")
            } else {


                if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 インテント判別：ウィジェットからの起動ではない")
            }
        } else {


            if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 インテント判別：インテントではない")
        }

        val pref = this.prefInfo

        // ウィジェットから起動の場合は不要処理
        if (fromWidget != 1) {

            if (app!!.spLatch != null) {
                if (DebugLog.isDebug()) p_2.e(logTag, ": OnNewIntent spLatch 待機開始")
                app!!.spLatch!!.acquire()
                if (DebugLog.isDebug()) p_2.e(logTag, ": OnNewIntent spLatch 待機完了")
            }

            val sp = (this.application as CalcbasApp).preferences()
            // setstr_prev is a one-shot value. When it is present it replaces setstr_sel and is
            // then cleared, so it is applied only once.
            val sp_str = sp.getString("setstr_prev", "") ?: ""
            if (sp_str != "") {
                // 書き込み
                if (DebugLog.isDebug()) LogBuilder.logConcat(LogBuilder.concat(logTag, ": OnNewIntent setstr_sel 上書き [", sp_str, "]→[", pref.setstr_sel), "] ")
                pref.setstr_sel = sp_str
                // 保存
                val speditor = (this.application as CalcbasApp).preferences().edit()
                speditor.putString("setstr_sel", pref.setstr_sel)
                speditor.putString("setstr_prev", "") // 次回のために空にしておく
                // commit writes synchronously, so both keys are stored before startup goes on.
                speditor.commit()
            }
        }

        if (intent != null) {
            val action = intent.action
            if (action != null) {
                // A known shortcut action is kept in cssHelpFileContent. Any other action, or
                // none, leaves it unchanged.
                when (action) {
                    "jp.co.quadedex.calcbas.SM_CFG" -> {
                        if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 Intent: [設定]")
                        cssHelpFileContent = "jp.co.quadedex.calcbas.SM_CFG"
                    }
                    "jp.co.quadedex.calcbas.SM_NEW" -> {
                        if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 Intent: [新規計算]")
                        cssHelpFileContent = "jp.co.quadedex.calcbas.SM_NEW"
                    }
                    "jp.co.quadedex.calcbas.SM_COPY" -> {
                        if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 Intent: [コピー]")
                        cssHelpFileContent = "jp.co.quadedex.calcbas.SM_COPY"
                    }
                    "jp.co.quadedex.calcbas.SM_HIST" -> {
                        if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 Intent: [履歴表示]")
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
            if (DebugLog.isDebug()) p_2.e(logTag, ": OnCreate in spLatch 待機開始")
            app!!.spLatch!!.acquire()
            if (DebugLog.isDebug()) p_2.e(logTag, ": OnCreate in spLatch 待機完了")
        }

        val sp = app!!.preferences()


        if (sp != null) {
            val orientation = this.resources.configuration.orientation
            pref.fsc_rotate =
                DebugLog.toIntOrDefault(0, sp.getString("fsc_rotate", "0")!!)
            if (DebugLog.isDebug()) e_2.t(logTag, ": OnCreate 回転判別 pref.fsc_rotate:[", pref.fsc_rotate, "]")
            // These branches only log. applyRotation below applies the setting.
            when (pref.fsc_rotate) {
                1 -> {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (DebugLog.isDebug()) p_2.e(logTag, ": OnCreate ヨコ状態：タテ指定")
                    }
                }
                2 -> {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (DebugLog.isDebug()) p_2.e(logTag, ": OnCreate タテ状態：ヨコ指定")
                    }
                }
                else -> {
                    // 2 is Configuration.ORIENTATION_LANDSCAPE.
                    if (orientation == 2) {
                        if (DebugLog.isDebug()) {
                            p_2.e(logTag,
                                ": OnCreate ヨコ状態：自動回転指定")
                        }
                    } else { //orientation==1
                        if (DebugLog.isDebug()) p_2.e(logTag,
                            ": OnCreate タテ状態：自動回転指定")
                    }
                }
            }
            DebugLog.applyRotation(this, pref)
        }
        // doCreate runs last, after preferences, intent handling and rotation have been settled.
        doCreate()
        if (DebugLog.isDebug()) p_2.e(logTag, ": DoCreate0 out")
    }

    /**
     * Waits on the CSS guard (latch 2).
     */
    fun waitForCssReady(strMsg: String) {
        LogBuilder.appendAndLog(StringBuilder(), logTag,
            ": WaitForCSSReady")
        awaitLatch(2, strMsg)
    }

    /**
     * Stores "true" under pref_tutorial_done.
     */
    fun markTutorialDone() {
        updatePrefString("pref_tutorial_done", "true", "data")
    }

    // latchNo: 1=MAPPER, 2=CSS, 3=CS, 4=BS
    fun awaitLatch(latchNo: Int, strMsg: String) {
        // The latch number chooses a guard: 1 mapper, 2 CSS, 3 CS, 4 BS. A null guard is only
        // logged and the call goes on without waiting. An unknown number waits on nothing and logs
        // an empty name.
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

    /**
     * Clearing drawerBusy is the only state change. The flag is cleared, not set.
     */
    fun enableMenuItem() {
        if (DebugLog.isDebug()) LogBuilder.appendAndLog(StringBuilder(), logTag,
            ": EnableMenuItem [true]")
        drawerBusy = false
    }

    /**
     * BS展開
     */
    fun expandBsList(isMapper: Boolean) {
        // adIndex is a three-state flag for the BS list: 0 not started, 1 in progress, 2 ready.
        // Calls made while it is 1 or 2 return at once, so the list is expanded at most once.
        if (adIndex == 2) {
            if (DebugLog.isDebug()) e_2.t(logTag,
                ": ExpandBSList Ready exit [", bsItems.size, "]")
            return
        }
        if (adIndex == 1) {
            if (DebugLog.isDebug()) p_2.e(logTag, ": ExpandBSList Working exit")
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
                // A blank btnstr_set leaves bsItems as it was, yet it still counts down latch 4
                // and sets the state to ready.
                if (trimTrans == "") {
                    if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandBSList BS展開 終了 元文字なし")
                } else {
                    if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandBSList BS展開 Mapper")
                    // 展開
                    awaitLatch(1, "BS展開")
                    // awaitLatch(1) runs first because jsonMapper is only read once the mapper
                    // latch opens. If jsonMapper is still null, the !! throws and the catch below
                    // marks the list finished.
                    bsItems = jsonMapper?.readValue<List<ButtonSetDto>>(prefInfo.btnstr_set)!!
                }
                countDownLatch(4, "")
                adIndex = 2
            } else {
                MainStartupTask(5, this)
                CoroutineLauncher.launch(
                    app!!.scope,
                    null, LoadButtonSetsTask(this, null), 3
                )
            }
            etime = System.nanoTime()
            if (stime != 0L) {  // 開始時間が正常に(0でない)なら、Mapper時間を計算
                // Nanoseconds become whole milliseconds by integer division, e.g. 2,500,000 ns
                // gives 2 ms.
                etime = (etime - stime) / 1000000
                if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandBSList BS展開 終了 " + etime + "(ms) Count:[" + bsItems.size + "]")
            }
        } catch (e: Exception) {
            countDownLatch(4, "")
            adIndex = 2
            if (DebugLog.isDebug()) p_2.f(logTag, ": ExpandBSList BS展開 エラー [", e, "]")
        }
    }


    /**
     * CS展開
     */
    fun expandCsList(isMapper: Boolean) {
        // retryCount is the CS list's state flag with the same 0, 1, 2 meaning as adIndex.
        if (retryCount == 2) {
            if (DebugLog.isDebug()) e_2.t(logTag,
                ": ExpandCSList Ready exit [", colorSets.size, "]")
            return
        }
        if (retryCount == 1) {
            if (DebugLog.isDebug()) p_2.e(logTag, ": ExpandCSList Working exit")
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
                    colorSets = jsonMapper?.readValue<List<CalcSetDto>>(prefInfo.colstr_set)!!
                }
                finishCsList()
            }else{
                MainStartupTask(6, this)
                CoroutineLauncher.launch(
                        app!!.scope,
                        null, ColorSetLoader(this, null), 3
                )
            }
            etime = System.nanoTime()
            if (stime != 0L) { // 開始時間が正常に(0でない)なら、計算＆Log処理
                etime = (etime - stime) / 1000000
                if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandCSList CS展開 終了 " + etime + "(ms) Count:[" + colorSets.size + "]")
            }
        } catch (e: Exception) {
            finishCsList()
            if (DebugLog.isDebug()) p_2.f(logTag, ": ExpandCSList CSS展開 エラー [", e, "]")
        }
    }

    /**
     * CSS展開
     */
    fun expandCssList(isMapper: Boolean) {
        // Same once-only guard as the BS and CS lists, using cssLatchState.
        if (cssLatchState == 2) {
            if (DebugLog.isDebug()) e_2.t(logTag,
                ": ExpandCSSList Ready exit [", csetSetList.size, "]")
            return
        }
        if (cssLatchState == 1) {
            if (DebugLog.isDebug()) p_2.e(logTag, ": ExpandCSSList Working exit")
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
                    csetSetList = jsonMapper?.readValue<List<ColorSetDto>>(prefInfo.setstr_set)!!
                }
                finishCssList()
            } else {
                MainStartupTask(8, this)
                CoroutineLauncher.launch(
                    app!!.scope,
                    null, CSetSetLoadLambda(this, null), 3
                )
            }
            etime = System.nanoTime()
            if (stime != 0L) { // 開始時間が正常に(0でない)なら、計算＆Log処理
                etime = (etime - stime) / 1000000
                if (DebugLog.isDebug()) DebugLog.logMessage(logTag + ": ExpandCSSList CSS展開 終了 " + etime + "(ms) Count:[" + csetSetList.size + "]")
            }
        } catch (e: Exception) {
            finishCssList()
            if (DebugLog.isDebug()) p_2.f(logTag, ": ExpandCSSList CSS展開 エラー [", e, "]")
        }
    }

    fun forceCalcViewFocus() {
        if (DebugLog.isDebug()) LogBuilder.appendAndLog(StringBuilder(), logTag,": forceCalcViewFocus")
    }
}
