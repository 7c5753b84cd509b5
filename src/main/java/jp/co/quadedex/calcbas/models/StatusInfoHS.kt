/*
 * Groups mutable calculator state as plain public fields with no methods, so any code holding an
 * instance can read or change it directly. Most fields start at zero, an empty string, false or
 * BigDecimal.ZERO. The exceptions are textInputCOR, which starts as the text "0", and two start
 * values built by DebugLog.decimalOf(0).
 */
package jp.co.quadedex.calcbas.models

import app.ui.DebugLog
import java.math.BigDecimal

class StatusInfoHS {
    /**
     * Kept as text, not a number, so its default is the digit string "0" rather than empty.
     */
    var textInputCOR = "0"
    var OperationCor = ""
    var calcMemCorStart = DebugLog.decimalOf(0)
    var calcGTCorStart = DebugLog.decimalOf(0)
    var cntGT = 0
    var cntM = 0
    var strNGStep = ""
    var strNGPrev = ""
    var strKEYPrev = ""
    var nScreenCor = 0     //修正入力画面
    var colMemo1Cor = 0
    var colMemo2Cor = 0
    var nCountREV = 0
    var nCountREVprev = 0
    var nViewREV = 0
    var bViewPrev = false
    var nRevEdit = 0
    var bDAYH = false
    var nHistMODE = 0
    var strHistNUM = ""
    var strHistOPE = ""
    var bErrorREV = false
    var bHMScor = false
    var bRCM  = false
    var nReCheckErr = 0
    var nReCheckErrDesc = 0
    var nStepJump = 0
    var nRevMode = 0
    var bDIV0 = false
    var bHistHMS = false
    var bRevGoto = false
    var decValRcor = BigDecimal.ZERO
    var devValQUOcor = BigDecimal.ZERO
    var devValREMcor = BigDecimal.ZERO
    var bCCE = false
    var bLstHistClear = false
    var bCorrectDirty = false
    var bRevCorrect = false

    var bHistDATE = false
    var bDATEcor = false
}
