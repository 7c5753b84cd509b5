/*
 * A plain mutable holder for the calculator's working state: display strings, BigDecimal
 * registers, flags and menu settings, each starting at a fixed default. It declares no methods, so
 * its values change only when other code assigns them directly. The same instance would have to be
 * shared for one part's writes to be seen by another.
 */
package jp.co.quadedex.calcbas.models

import util.decimalOf
import java.math.BigDecimal

/**
 * No constructor parameters, so every new instance starts from the same defaults shown below.
 */
class StatusInfo {

    //---------------------------------------
    // 表示系
    //---------------------------------------
    // ディスプレイ表示文字列
    var strDISP: String = "0"
    
    // ディスプレイ表示文字列(小数点まで)
    var strDISPw: String = "0."

    /**
     * Unlike most Int fields here, which start at 0, this one starts at 2.
     */
    var CalcViewMode: Int = 2
    var EValueStr: String = ""
    var calcResult: BigDecimal = decimalOf(0)   // 計算結果
    /**
     * Starts at zero, the same as calcResult, so the two are equal until one of them is
     * reassigned.
     */
    var calcResultN: BigDecimal = decimalOf(0)
    var textInput: String = "0"
    var calcResultPCT: BigDecimal = decimalOf(0)    // ％計算用の計算結果
    var lastOperation2: String = "" // 1つ前の演算子
    /**
     * Both operator fields start as empty strings.
     */
    var lastOperation: String = ""  // 1つ前の演算子

    //---------------------------------------
    // 定数系
    //---------------------------------------
    var calcK: BigDecimal = decimalOf(0)	// Ｋ計算用

    //---------------------------------------
    // M(メモリ)計算特化
    //---------------------------------------
    var calcMem: BigDecimal = decimalOf(0)


    //---------------------------------------
    // 総計
    //---------------------------------------
    var calcGT: BigDecimal = decimalOf(0)

    //---------------------------------------
    // 時計系
    //---------------------------------------
    // 時
    var strHMSh: String = ""
    // 分
    var strHMSm: String = ""
    // 秒
    var strHMSs: String = ""

    //---------------------------------------
    // 原価・売価計算
    //---------------------------------------
    // 原価・売価・利益率計算用
    var decCSM_COST: BigDecimal? = decimalOf(0)
    /**
     * The three decCSM_ values are nullable BigDecimal, so readers must handle null even though
     * each starts at zero.
     */
    var decCSM_SELL: BigDecimal? = decimalOf(0)
    var decCSM_MAR: BigDecimal? = decimalOf(0)

    var resultCSM: Int = 0
    /**
     * Defaults to two zero fields joined by a pipe character, kept as a single String rather than
     * an array.
     */
    var aryCSM: String = "0|0"

    var nCSMInd: Int = 0

    //---------------------------------------
    // 日付計算用
    //---------------------------------------
    var nDATE: Int = 0

    var strFormat: String = ""

    //---------------------------------------
    // 外貨換算用
    //---------------------------------------
    var nEXCHshow: Int = 0
    /**
     * Nullable like the decCSM_ values, although it starts at zero.
     */
    var decEXCH_in: BigDecimal? = decimalOf(0)

    //---------------------------------------
    // 消費税計算用
    //---------------------------------------
    var nTaxRate: Int = 1
    var decTAX_INPUTraw: BigDecimal = decimalOf(0)
    /**
     * decTAX_INPUTraw and decTAX_INPUT are separate registers that both start at zero.
     */
    var decTAX_INPUT: BigDecimal = decimalOf(0)
    var decTAX_IN: BigDecimal = decimalOf(0)
    var decTAX_OUT: BigDecimal = decimalOf(0)
    var decTAX: BigDecimal = decimalOf(0)

    var strDATEm: String = ""
    var strDATEd: String = ""

    // 税計算用レジスター
    var calcTAX: BigDecimal = decimalOf(0)
    /**
     * The five calcTAX registers are independent BigDecimal fields, and all of them start at zero.
     */
    var calcTAX2: BigDecimal = decimalOf(0)
    var calcTAX3: BigDecimal = decimalOf(0)
    var calcTAX4: BigDecimal = decimalOf(0)
    var calcTAX5: BigDecimal = decimalOf(0)

    // 商・余り
    var calcResultQUO: BigDecimal = decimalOf(0)
    /**
     * Together with calcResultQUO, holds a quotient and remainder pair, both starting at zero.
     */
    var calcResultREM: BigDecimal = decimalOf(0)

    //---------------------------------------
    //モード系
    //---------------------------------------
    // HMS追加
    var bHMSsign: Boolean = false

    //---------------------------------------
    // フラグ
    //---------------------------------------
    var calcResultFix: Boolean = false
    var bNumber: Boolean = false
    var bOperation: Boolean = false
    var bMod: Boolean = false
    var bWari: Boolean = false // 割り算ON
    var bModModeDisp: Boolean = false

    // キーの状態
    var bTaxIn: Boolean = false // IN
    var bTaxOut: Boolean = false // OUT
    var bTaxOnly: Boolean = false // TAX
    var bMRC: Boolean = false
    var bDATEk: Boolean = false
    var bDATEr: Boolean = false
    var bHMSk: Boolean = false
    var bHMSr: Boolean = false
    var bDATEMem: Boolean = false
    var bHMSMem: Boolean = false

    // CSMの動作状態
    var nCountState: Int = 0

    //-------------------------
    // 履歴
    //-------------------------
    var hist: History? = null


    //-------------------------
    // メニュー設定系
    //-------------------------
    var nModMode: Int = 0

    // ％
    var bUseCheck: Boolean = false
    var bUseANS: Boolean = false

    // MEX
    var bUseMEX: Boolean = false

    // HMS関連
    var nHMS: Int = 0
    var bHMSin: Boolean = false
    var bHMSgt: Boolean = false
    var nHMSMode: Int = 0
    var nEXCH1: Int = 0
    var nEXCH2: Int = 0

    // CALC0/MEX
    var CalcStatE: Boolean = false
    var CalcStatGT: Boolean = false

    // DREM(DUAL)
    var bUseDUAL: Boolean = false
    /**
     * Has the same nullable History type as hist and also starts as null, but it is a separate
     * reference.
     */
    var histANS: History? = null

    // REM
    var bUseRem: Boolean = false
    var pref_dual_mode: Int = 0
    var bCSM: Boolean = false
    var bMAR: Boolean = false
    var bCalcStatQuo: Boolean = false
    var bCalcStatRem: Boolean = false
    var CalcStatK: Boolean = false

    // 拡張機能
    var bEXT: Boolean = true
    var bDAYmode: Boolean = false
    var bUseDAY: Boolean = false
    var bUseDAYH: Boolean = false
    var bTIMEmode: Boolean = false
    var bEXCH: Boolean = false
    var nMax: Int = 0
    var bUseGT: Boolean = false
    var bUseAutoRev: Boolean = false
    /**
     * Defaults to true, unlike the other flags in this group.
     */
    var bShowAC: Boolean = true

    var nCount: Int = 0

    // DATE
    var bDATEin: Boolean = false
    var bDATEinf: Boolean = false
    var bHMSinf: Boolean = false

    var nMinSelect: Int = 0

    // TAX
    var nTaxMode: Int = 0
    var strTaxBox0: String = ""
    var strTaxBoxS: String = ""
    var nTAXStat: Int = 0
    /**
     * Starts at 0, like nTaxMode and nTAXStat.
     */
    var nRoundSelect: Int = 0;		// 端数の処理
    var TAXSel: String = ""

    var nHnum: Int = 0


}
