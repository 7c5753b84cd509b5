/*
 * Restores a CalcView from its SharedPreferences. The preferences object is fetched once into
 * editorRef, two fresh StatusInfo objects are filled through loadStatusInfo, and then two groups
 * of coroutines are launched on the given scope. When pref_save_state is set, a first group reads
 * status and indicator JSON and is handed to d_2.D. A second group is launched in every case: it
 * restores the HS status fields, the four history lists and saveHistoryCoroutine, and is also
 * handed to d_2.D. Only after that does refreshAfterReload run and statLatch get released.
 */
package calc.draw

import android.content.SharedPreferences
import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog
import app.ui.StateJsonReader
import com.bumptech.glide.d_2
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.History
import jp.co.quadedex.calcbas.models.StatusInfo
import kotlin.jvm.internal.Ref
import logging.LogBuilder as LogUtil
import coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope as TaskScope
import logging.LogBuilder as TraceLog

/**
 * 保存した状態と履歴を SharedPreferences から並行して読み込む
 */
class ReloadStatusWork(private val view: CalcView) {

    suspend fun run(scope: TaskScope) {
        // Held in a Ref so the lambdas and the helper coroutines below all share one holder; it is
        // filled before any task is launched, since each of them dereferences element.
        var editorRef = Ref.ObjectRef<SharedPreferences>()
        //Prefデータの読み込み
        if(DebugLog.isEnabled())TraceLog.logParts(view.CLASSNAME, ": ReloadStatusAsyncWork: GetSP in [", view.prefName, "]")

        editorRef.element = view.sharedPrefs(view.prefName)

        if(DebugLog.isEnabled())DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork: GetSP out")
        //保存した pref 状態を読み込む

        view.si1 = StatusInfo()
        // Both StatusInfo objects are recreated and filled through loadStatusInfo on every run,
        // before and regardless of pref_save_state.
        view.loadStatusInfo(view.si1!!)
        view.si2 = StatusInfo()
        view.loadStatusInfo(view.si2!!)

        if (view.pref.pref_save_state) {
            val jobsSiSub = mutableListOf<Any>()

            // ★ ReadSi
            jobsSiSub += CoroutineLauncher.launch(scope) { saveStatCoroutine(view, editorRef) }
            // saveStat1Coroutine and saveStat2Coroutine run only when bUseDUAL is true and bSNAP
            // is false. When bUseDUAL and bSNAP are both true, neither is launched and nothing is
            // logged, while a non-dual view only logs the skip.
            if (view.bUseDUAL) {
                if (!view.bSNAP) {
                    // ★ Save1
                    jobsSiSub += CoroutineLauncher.launch(scope) { saveStat1Coroutine(view, editorRef) }
                    // ★ Save2
                    jobsSiSub += CoroutineLauncher.launch(scope) { saveStat2Coroutine(view, editorRef) }
                }
            } else {
                DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork: 2画面でないので stat_json1/stat_json2 スキップ")
            }

            //インジケーター文字列を読み込む
            //保存したIND状態を読み込む
            jobsSiSub += CoroutineLauncher.launch(scope) {
                    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork ReadIndJSON in")
                    // getString returns the default "" when the key is absent, so the parse below
                    // is skipped and indState keeps its earlier value; the same holds for
                    // indState1 and indState2.
                    var strJson = editorRef.element.getString("indState_json", "")!!
                    if(DebugLog.isEnabled())LogUtil.logConcat(view.CLASSNAME, ": ReloadStatusAsyncWork: indState_json:", strJson)
                    if (strJson != ""){
                        view.indState = view.parseIndState(strJson)
                    }
                    //インジケーター状態を読み込む
                    if (view.bUseDUAL) {
                        strJson = editorRef.element.getString("indState1_json", "")!!
                        if(DebugLog.isEnabled())LogUtil.logConcat(view.CLASSNAME, ": ReloadStatusAsyncWork: indState1_json:", strJson)
                        if (strJson != ""){
                            view.indState1 = view.parseIndState(strJson)
                        }
                        //インジケーター状態を読み込む
                        strJson = editorRef.element.getString("indState2_json", "")!!
                        if(DebugLog.isEnabled())LogUtil.logConcat(view.CLASSNAME, ": ReloadStatusAsyncWork: indState2_json:", strJson)
                        if (strJson != ""){
                            view.indState2 = view.parseIndState(strJson)
                        }
                    }else{
                        DebugLogger.e(view.CLASSNAME, ": ReloadStatus: 2画面でないので indState1_json/indState2_json スキップ")
                    }
                    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork ReadIndJSON out")
            }
            DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork ReadSiSub in")
            // Receives the status and indicator jobs, two or four depending on bUseDUAL and bSNAP,
            // before the history group is launched.
            d_2.D(jobsSiSub)
            DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork ReadSiSub out 待機完了")
        }
        // 履歴s系のタスクをまとめて起動
        val jobsLstHist = mutableListOf<Any>()

        // The history group is launched whatever pref_save_state says.
        jobsLstHist += CoroutineLauncher.launch(scope) {
            DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork stat_jsonHS in")
            val strJson = editorRef.element.getString("stat_jsonHS", "")!!
            if(DebugLog.isEnabled())LogUtil.logConcat(view.CLASSNAME, ": ReloadStatusAsyncWork: stat_jsonHS:", strJson)
            if (strJson != ""){

                // Every field is copied from the parsed result onto view; with the key absent none
                // of these fields is touched, so the view keeps whatever values it held.
                val json = StateJsonReader.readStatusJsonHS(strJson)
                view.nHistMODE = json.nHistMODE
                view.strHistNUM = json.strHistNUM
                view.strHistOPE = json.strHistOPE
                view.bHistHMS = json.bHistHMS
                view.bHistDATE = json.bHistDATE

                view.nRevMode = json.nRevMode
                view.bRevCorrect = json.bRevCorrect
                view.nRevEdit = json.nRevEdit

                view.bRevGoto = json.bRevGoto
                view.nReCheckErr = json.nReCheckErr
                view.nReCheckErrDesc = json.nReCheckErrDesc
                view.bDIV0 = json.bDIV0
                view.bErrorREV = json.bErrorREV

                view.nCountREV = json.nCountREV
                view.nViewREV = json.nViewREV
                view.nCountREVprev = json.nCountREVprev
                view.nStepJump = json.nStepJump

                view.bLstHistClear = json.bLstHistClear

                view.bCorrectDirty = json.bCorrectDirty

                view.textInputCOR  = json.textInputCOR
                view.bHMScor = json.bHMScor
                view.bDATEcor = json.bDATEcor
                view.operationCor = json.OperationCor

                view.colMemo1Cor = json.colMemo1Cor
                view.colMemo2Cor = json.colMemo2Cor

                view.calcMemCorStart = json.calcMemCorStart
                view.calcGTCorStart = json.calcGTCorStart
                view.strNGStep = json.strNGStep
                view.bViewPrev = json.bViewPrev

                view.strNGPrev = json.strNGPrev
                view.strKEYPrev = json.strKEYPrev

                view.decValRcor = json.decValRcor
                view.devValQUOcor = json.devValQUOcor
                view.devValREMcor = json.devValREMcor
                view.nScreenCor = json.nScreenCor

                view.bCCE = json.bCCE
                view.bRCM = json.bRCM
                view.bDAYH = json.bDAYH

                view.cntGT = json.cntGT
                view.cntM = json.cntM
            }
            DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork stat_jsonHS out")

        }

        // 履歴Aの復元処理
        jobsLstHist += CoroutineLauncher.launch(scope) {
            DebugLog.log(view.CLASSNAME + ": ReloadStatusAsyncWork lstHistA_json in")
            //通常系の処理  lstHistA
            view.lstHistA = ArrayList<History>()
            view.saveHistList(editorRef.element, "lstHistA_json", view.lstHistA!!)
            DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork lstHistA_json out")
        }
        // 履歴Bの復元処理
        jobsLstHist += CoroutineLauncher.launch(scope) {
            DebugLog.log(view.CLASSNAME + ": ReloadStatusAsyncWork lstHistB_json in")
            //通常系の処理
            view.lstHistB = ArrayList<History>()
            view.saveHistList(editorRef.element, "lstHistB_json", view.lstHistB!!)
            DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork lstHistB_json out")
        }
        // 履歴Aの復元処理
        jobsLstHist += CoroutineLauncher.launch(scope) {
            DebugLog.log(view.CLASSNAME + ": ReloadStatusAsyncWork lstHistA1_json in")
            //通常系の処理
            view.lstHistA1 = ArrayList<History>()
            view.saveHistList(editorRef.element, "lstHistA1_json", view.lstHistA1!!)
            DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork lstHistA1_json out")
        }
        // 履歴Bの復元処理
        jobsLstHist += CoroutineLauncher.launch(scope) {
            DebugLog.log(view.CLASSNAME + ": ReloadStatusAsyncWork lstHistB1_json in")
            //通常系の処理
            view.lstHistB1 = ArrayList<History>()
            view.saveHistList(editorRef.element, "lstHistB1_json", view.lstHistB1!!)
            DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork lstHistB1_json out")
        }
        // ★ 履歴S
        jobsLstHist += CoroutineLauncher.launch(scope) { saveHistoryCoroutine(view, editorRef) }

        // ★ まとめて待機
        DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork lstHist in")
        // refreshAfterReload is called only after this call returns, so it follows both groups.
        d_2.D(jobsLstHist)
        DebugLog.log(view.CLASSNAME + ": ReloadStatusAsyncWork lstHist out 待機完了")

        ReloadStatusFinisher.refreshAfterReload(view)

        // ロック解放
        if (view.statLatch != null) {
            view.statLatch!!.release()
            view.statLatch = null
            DebugLogger.e(view.CLASSNAME, ": statLatch 解放")
        }
    }
}
