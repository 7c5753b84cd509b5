package jp.co.quadedex.calcbas

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.p_2
import billing.ClientCallback
import billing.TextJoin
import com.applovin.exoplayer2.common.base.e_2
import app.ui.DebugLog
import dialog.DeleteDialogButtonListener
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.PrefInfo
import logging.LogText
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import util.BuilderLogger

/**
 * Activity that hosts CalcView. It keeps the selected calculator-set name (cssHelp), the loaded
 * preferences (prefInfo) and the list of calculator sets, all of which saveAndRestoreState reads.
 */
class MainActivity : AppCompatActivity(), DeleteDialogButtonListener,
                                    View.OnClickListener, TextJoin,
                                    NendAdListener, NendAdInterstitial.OnCompletionListener, ClientCallback {
    var app: CalcbasApp? = null
    lateinit var logTag: String
    lateinit var prefInfo: PrefInfo

    lateinit var csetSetList: List<CSetSet>
    lateinit var cssHelp: String
    var calcViewReady: Boolean = false
    var adShown: Boolean = false

    // サイドメニューでの計算機セット切り替え時に、切り替え元の状態を保存し、切り替え先の状態を用意する
    fun saveAndRestoreState() {

        // cssHelp must hold the set being left and prefInfo.setstr_sel the set being switched to.
        // Both are lateinit, so reading them before they are assigned throws.
        val calcView = findViewById<CalcView>(R.id.calcview)
        val prefs = app!!.getDataPrefs()
        val widgetPrefs = app!!.getWidgetPrefs()

        // 切り替え元のCSS
        val cssHelpFrom = this.cssHelp

        // 切り替え先のCSS
        val prefInfo = this.prefInfo
        val cssHelpTo = prefInfo.setstr_sel

        // Both flags are 0 or 1. The branches below never set both to 1. A switch from "*WIDGET"
        // is checked first, so "*WIDGET" to "*WIDGET" ends with from = 1 and to = 0.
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
            // When switching to the widget, the set list is searched by the set the widget is
            // configured with (setstr_selw), not by the literal "*WIDGET".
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

        // Reselecting the current set only saves the view's state and returns. applyCsetSelection
        // is not called and no mode-specific restore runs.
        if (cssHelpFrom == cssHelpTo) {
            if (DebugLog.isEnabled()) {
                LogText.logBuilder(LogText.startBuilder(logTag, ": SaveAndResotreState: [", cssHelpFrom, "]>[", cssHelpTo),
                    "] CSS選択変更なし")
            }

            // kyara is the store name passed to every updatePrefString call, "widget" or "data",
            // chosen by the target side.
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

        // These twelve values are assigned in every branch of the if below. They hold the outgoing
        // state and are copied into the target store further down.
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

        if (switchFromWidget == 0) {
            // Only the first set whose pref_cset_name matches is used. If no name matches, the
            // null branch still saves the state.
            val mCsetSet = csetSetList.firstOrNull { it.pref_cset_name == targetCss }
            // When the set is not found, the state is still written to the data store. btn_key
            // stays "", so the later key checks find no dual or check keys.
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
                // commit() writes synchronously, so the outgoing state is stored before
                // applyCsetSelection runs.
                prefsEditor.commit()
                btn_key = ""
            }
            else {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(logTag + ": SaveAndResotreState: listCSetSet で特定できた [" + targetCss + "]")
                }
                // btn_key holds the target set's button keys. The dual and check tests further
                // down search it.
                btn_key = mCsetSet.btn_key
                mCsetSet.btn_skey
                if (prefInfo.pref_switch_datamode == 1) {
                    calcView.allClear(0)
                    calcView.allClear(1)
                    calcView.allClear(2)
                    calcView.allClearCheck()
                }
                if (DebugLog.isEnabled()) {
                    p_2.e(logTag, ": SaveAndResotreState: CalcView の状態を保存 in")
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
                    p_2.e(logTag, ": SaveAndResotreState: CalcView の状態を保存 out")
                }

                // 個別保存モードでは、切り替え元の計算機セット番号付きのキーにも保存する
                if (prefInfo.pref_switch_datamode == 2) {
                    // getCsetIndex is negative when no state is stored for that set. Taking the
                    // absolute value gives the same number either way, so saving and loading use
                    // matching keys. For example, -3 gives "stat_json_3", "lstHistP_json_3" and so
                    // on.
                    val n = Math.abs(getCsetIndex(cssHelpFrom))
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
                p_2.e(logTag, ": SaveAndResotreState: ウィジェットから切り替え ウィジェットの状態を保存")
            }
            // Leaving the widget saves into the widget store, not the data store. btn_key is reset
            // to "" here.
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
                p_2.e(logTag, ": SaveAndResotreState: 切り替え前、ウィジェット、ステータス書き出し完了")
            }
            btn_key = ""
        }

        // This runs between saving the outgoing state and preparing the target state.
        applyCsetSelection()

        val kyara: String
        if (switchToWidget != 0) {
            if (DebugLog.isEnabled()) {
                p_2.e(logTag, ": SaveAndResotreState: アプリウィジェットへの切り替え開始")
            }
            kyara = "widget"
        }
        else {
            if (DebugLog.isEnabled()) {
                p_2.e(logTag, ": SaveAndResotreState: 一般計算機セットへの切り替え開始")
            }
            kyara = "data"
        }

        val switchDatamode = prefInfo.pref_switch_datamode
        // A mode other than 0, 1 or 2 returns here. The selection is applied, but no state is
        // prepared for the target.
        if (switchDatamode != 0 && switchDatamode != 1) {
            if (switchDatamode != 2) {
                return
            }
            // 個別の計算機セット状態の再取得
            if (DebugLog.isEnabled()) {
                p_2.e(logTag, ": SaveAndResotreState: 個別の計算機セット状態を再取得")
            }
            // In mode 2 a switch to the widget restores nothing and returns at the end of this
            // block.
            if (switchToWidget == 0) {
                // A negative result means the target set has no numbered state saved. For example,
                // -2 becomes n = 2 with bExists = false.
                var n = getCsetIndex(cssHelpTo)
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
                    // getString defaults to "" and the elvis falls back to "". A missing numbered
                    // key therefore writes "" into the working key rather than null.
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
                        p_2.e(logTag, ": SaveAndResotreState: stat_list: not found 2")
                    }
                    // With no saved state for the target, the view is cleared and that empty state
                    // is written, so the target set starts from all clear.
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
            p_2.e(logTag, ": SaveAndResotreState: ステータスの転記 SWITCHMODE_TAKEOVER, SWITCHMODE_AC")
        }
        if (DebugLog.isEnabled()) {
            p_2.e(logTag, ": SaveAndResotreState: ステータスの転記 SWITCHMODE_TAKEOVER, SWITCHMODE_AC")
        }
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
            // Carries the outgoing set's state into the target store (takeover), using the values
            // saved before applyCsetSelection.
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
                p_2.e(logTag, ": SaveAndResotreState: ステータスの転記 完了")
            }
        }

        // Mode 0 takes the state over, so it must be adjusted when the target's buttons support
        // dual or check use and the source's did not, or the other way round.
        if (prefInfo.pref_switch_datamode == 0) {
            if (DebugLog.isEnabled()) {
                p_2.e(logTag, ": SaveAndResotreState: 引き継ぎモードなので、デュアル切り替え・検算切り替えを確認")
            }
            // Both flags are read from the view and describe the set being left.
            val bUseDUAL = calcView.bUseDUAL
            val bUseCheck = calcView.bUseCheck
            if (switchToWidget != 0) {
                btn_key = ""
                // For the widget, btn_key comes from the widget store. A null result leaves
                // btn_key as "".
                val widgetBtnKey = widgetPrefs.getString("btn_key", "")
                if (widgetBtnKey != null) {
                    btn_key = widgetBtnKey
                }
            }

            // 切り替え先のボタンセットにデュアル系のキーがあるか
            val hasDualKey: Int
            // Plain substring search for each key name with its trailing "/". For example, btn_key
            // "7/8/DUAL/+/" gives hasDualKey = 1, and "7/8/+/" gives 0.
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
                    p_2.e(logTag, ": SaveAndResotreState: デュアル→シングル")
                }
                // Going from dual to single only turns the dual flag off. The stored registers are
                // kept.
                updatePrefString("pref_dual_mode", "0", kyara)
            }
            if (!bUseDUAL && hasDualKey == 1) {
                if (DebugLog.isEnabled()) {
                    p_2.e(logTag, ": SaveAndResotreState: シングル→デュアル")
                }
                // Going from single to dual clears register 2 and the check state, then writes
                // register 0's state into both stat_json and stat_json1. Both dual sides therefore
                // start from the same value.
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
            // The target counts as having check keys if any of these names, each with its trailing
            // "/", appears in btn_key.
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
                p_2.e(logTag, ": SaveAndResotreState: 検算あり→検算なし")
            }
            if (!bUseCheck && hasCheckKey == 1 && DebugLog.isEnabled()) {
                p_2.e(logTag, ": SaveAndResotreState: 検算なし→検算あり")
            }
            // A change in either direction clears only the check state and then rewrites every
            // stored key. Register 0's state is copied to side 1, as in the dual case.
            if (bUseCheck && hasCheckKey == 0 || !bUseCheck && hasCheckKey == 1) {
                if (DebugLog.isEnabled()) {
                    p_2.e(logTag, ": SaveAndResotreState: 検算系をACにする")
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

}
