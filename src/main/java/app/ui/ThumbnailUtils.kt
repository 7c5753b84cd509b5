/*
 * Builds, fetches, deletes and shows preview images for ColorSet and CSetSet entries, as
 * MainActivity extension functions plus a static-style ThumbnailUtils wrapper. Each preview is a
 * PNG in the app's files folder named CS_ or CSS_ plus the sanitized set name, and the file's
 * presence marks that set as done. createThumbnailBitmapAll and downloadThumbBitmapAll walk both
 * set lists and skip names whose file exists. They share the adsEnabled flag, so a call that finds
 * the flag set returns at once. saveThumbnailBitmap renders a detached CalcView into a 450x800
 * bitmap, then rotates, scales and crops it to 240x240 before saving.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.os.Environment
import android.view.View
import com.bumptech.glide.e
import com.bumptech.glide.g
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.util.Locale
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.History

/**
 * Walks csetSetList and colorSets in step. For each set with no PNG yet, it posts a UiTaskRunnable
 * to the UI thread, with code 2 for a CSetSet and 3 for a ColorSet. It then updates menuIndex as a
 * percentage and pauses. Sets already on disk are passed over with no post and no pause.
 */
internal fun MainActivity.createThumbnailBitmapAll() {
    if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll In")

    // 多重実行防止
    if (adsEnabled) {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll working exit")
        return
    }
    adsEnabled = true

    try {
        // ss and cc stay 0 when a list is null, so a null list simply contributes no items.
        var ss = 0
        var cc = 0
        if (csetSetList != null) {
            if (DebugLog.isEnabled())
                DebugLog.log("$logTag: CreateThumbnailBitmapAll CSS [${csetSetList!!.size}]")
            ss = csetSetList!!.size
        }
        if (colorSets != null) {
            if (DebugLog.isEnabled())
                DebugLog.log("$logTag: CreateThumbnailBitmapAll CS [${colorSets!!.size}]")
            cc = colorSets!!.size
        }

        // i runs from 0 through maxdup inclusive and interleaves the two lists. With ss = 2 and cc
        // = 3 the order is CSS0, CS0, CSS1, CS1, CS2; at i = 3 both bounds checks fail and nothing
        // happens.
        val maxdup = if (cc > ss) cc else ss
        var ii = 0
        for (i in 0..maxdup) {
            if (i < ss) {
                val cset = csetSetList!![i]
                // ii counts every set visited, whether or not its file exists, so skipped sets
                // also count toward the progress value.
                ii++
                if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll CSS [$i][${DebugLog.safeName(cset.pref_cset_name)}]")

                var fname = "CSS_${DebugLog.safeName(cset.pref_cset_name)}.png"
                // getFileStreamPath resolves the name inside filesDir. saveThumbnailBitmap writes
                // to the same folder when it has no admin file name.
                var fi = getFileStreamPath(fname)
                // サムネイルBitmapチェック
                if (!fi.exists()) {
                    // サムネイルBitmap保存
                    if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll CSS Save [$fname]")
                    // ref wraps the set in an ObjectRef holder before it is handed to the
                    // runnable.
                    val cp = UiTaskRunnable(this,ref(cset), 2)
                    runOnUiThread(cp)
                    // Progress is a percentage over both lists combined. With ss = 2 and cc = 3,
                    // the second item gives ii = 2 and 2 / 5 * 100 = 40. The float division keeps
                    // 2 / 5 from truncating to 0 before scaling.
                    menuIndex = (ii.toFloat() / (cc + ss).toFloat() * 100).toInt()
                    // The pause spaces out successive posts: 1 s when colorDirty is set and 3 s
                    // otherwise. Thread.sleep blocks whichever thread called this function.
                    if (colorDirty) {
                        Thread.sleep(1000)
                        if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll CSS WAIT [1]")
                    } else {
                        Thread.sleep(3000)
                        if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll CSS WAIT [3]")
                    }
                }
            }

            if (i < cc) {
                val colorSet = colorSets!![i]
                ii++
                if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll CS [$i][${DebugLog.safeName(colorSet.pref_color_name)}]")

                var fname = "CS_${DebugLog.safeName(colorSet.pref_color_name)}.png"
                var fi = getFileStreamPath(fname)
                // サムネイルBitmapチェック
                if (!fi.exists()) {
                    // サムネイルBitmap保存
                    if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll CS Save [$fname]")
                    // Mirrors the CSetSet branch, with code 3 for a ColorSet and the same shared
                    // ii counter.
                    val cp = UiTaskRunnable(this,ref(colorSet), 3)
                    runOnUiThread(cp)
                    menuIndex = (ii.toFloat() / (cc + ss).toFloat() * 100).toInt()
                    if (colorDirty) {
                        Thread.sleep(1000)
                        if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll CS WAIT [1]")
                    } else {
                        Thread.sleep(3000)
                        if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll CS WAIT [3]")
                    }
                }
            }
        }

    } catch (ex: java.lang.Exception) {
        // Any Exception, including an interrupted sleep, ends the whole pass; sets not yet reached
        // still lack files and are picked up by a later call.
        if (DebugLog.isEnabled())
            DebugLog.log(logTag + ": CreateThumbnailBitmapAll Err " + ex.toString())
    }
    if (DebugLog.isEnabled()) DebugLog.log("$logTag: CreateThumbnailBitmapAll End")
    // Reached both after normal completion and after a caught Exception, so the busy flag is
    // released on either path.
    adsEnabled = false
}

/**
 * Considers only regular files named BG-*.png in filesDir and deletes those that fail the checks
 * below; all other files are left alone.
 */
internal fun MainActivity.cleanUpImageFiles() {
    try {
        // Both stored background URIs are read once before the loop, one from the app preferences
        // and one from the widget preferences.
        val bgPref: String = AppState.app!!.preferences.getString("pref_bg_uri", "").toString()
        val bgCset: String? = AppState.app!!.widgetPrefs.getString("pref_bg_uri", "")
        val dir = filesDir.absolutePath
        val fOBJ = File(dir)
        // list() gives bare names, so each one is re-joined with dir for the directory test and
        // resolved again with getFileStreamPath before deleting.
        val ff = fOBJ.list()

        for (sf in ff) {
            val b = File("$dir/$sf").isDirectory
            val ext1 = sf.startsWith("BG-") && sf.endsWith(".png")
            if (!b && ext1) {
                // 設定で参照され、かつ両方のDAOに存在する画像以外は削除
                val imgUsed = bgPref.contains(sf) || bgCset!!.contains(sf)

                // bExist becomes true only if imgUsed holds and both DAO checks pass; colorSetDao
                // is asked only after cSetSetDao says yes. The reference test uses contains, a
                // substring match, so a URI that merely includes the file name counts as using it.
                var bExist = false
                if (imgUsed)
                    bExist = app!!.cSetSetDao.isExist(sf)
                if (bExist)
                    bExist = app!!.colorSetDao.isExist(sf)

                if (!bExist) {
                    val file = getFileStreamPath(sf)
                    if (file.exists()) {
                        file.delete()
                        if (DebugLog.isEnabled()) DebugLog.log("$logTag: CleanUpImageFiles [$sf]")
                    }
                }
            }
        }
    } catch (ex: java.lang.Exception) {
        // An exception, such as the widget URI being null at the !! above, stops the scan; files
        // not yet reached are kept.
        if (DebugLog.isEnabled()) {
            DebugLog.log("$logTag: CleanUpImageFiles [${ex.toString()}]")
        }
    }
}

/**
 * Calls clearGlideCache first, then deletes only regular files whose names start with CS_ or CSS_
 * and end in .png. ThumbnailUtils.deleteAllThumbnails uses a looser filter that also matches other
 * PNGs starting with CS.
 */
internal fun MainActivity.deleteAllThumbnailBitmaps() {
    try {
        clearGlideCache()
        val dir = filesDir.absolutePath
        val fOBJ = File(dir)
        val ff = fOBJ.listFiles()

        // A null listing throws at !!, and the catch below logs it. In that case nothing is
        // deleted, although clearGlideCache has already run.
        for (f in ff!!) {
            val b = f.isFile
            if (b) {
                if (f.name.endsWith(".png") && (f.name.startsWith("CS_") || f.name.startsWith("CSS_"))) {
                    f.delete()
                }
            }
        }
    } catch (ex: java.lang.Exception) {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": DeleteAllThumbnailBitmap Err " + ex.toString())
    }

}

/**
 * Renders one preview for a ColorSet, a CSetSet or both, optionally restoring saved calculator
 * state from JSON, and writes it as a 240x240 PNG. With the defaults, the file is CS_ or CSS_ plus
 * the name in filesDir. A non-empty strFNAdmin replaces the name and sends the output to the
 * external Downloads folder. When both sets are given, the CSetSet block runs last, so its name
 * and settings win.
 */
internal fun MainActivity.saveThumbnailBitmap(
    colorSet: ColorSet?,
    cset: CSetSet?,
    strFNAdmin: String = "",
    strSTATJson: String = "",
    strINDJson: String = "",
    strSTATJson2: String = "",
    strINDJson2: String = "",
    stat_jsonHS: String = "",
    lstHistA_json: String = "",
    lstHistB_json: String = "",
    lstHistA1_json: String = "",
    lstHistB1_json: String = "",
    lstHistP_json: String = "")
{
    // fname stays empty until a set branch assigns it. The catch block uses it to find the file to
    // remove.
    var fname = ""

    try {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveThumbnailBitmap 1")
        // A detached CalcView that is never attached to a window, so its size and layout are set
        // by hand further down.
        val cPallet = CalcView(this, -97)

        // テスト用表示データ作成
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveThumbnailBitmap 2")

        // Clears mode and status flags so the preview starts from a neutral state before any
        // sample or JSON values are applied.
        cPallet.calcViewMode = 0
        cPallet.bHMSin = false
        cPallet.calcStatK = false
        cPallet.calcStatGT = false
        cPallet.calcStatE = false
        cPallet.calcMem = DebugLog.toDecimal(0)
        cPallet.bTaxIn = false
        cPallet.bTaxOut = false
        cPallet.lastOperation = ""
        cPallet.bCSM = false

        cPallet.pref.wid_alpha = 255
        cPallet.pref.wid_grid = false
        // Sample display content: a history of 1234 + 5678 and memory 123, which replaces the 0
        // set above. Key-top settings are copied from the live prefInfo.
        val hh = History()
        hh.decValA = DebugLog.toDecimal(1_234)
        hh.decValB = DebugLog.toDecimal(5_678)
        hh.strOperator = "+"
        cPallet.hist = hh
        cPallet.calcMem = DebugLog.toDecimal(123)
        cPallet.pref.user_keytop = prefInfo.user_keytop
        cPallet.pref.user_keytopsize = prefInfo.user_keytopsize
        cPallet.pref.user_fonts_key_pos = prefInfo.user_fonts_key_pos

        // テスト用表示データ作成-------------------
        if (colorSet != null) {
            // A non-empty strFNAdmin overrides the generated name here and again in the CSetSet
            // branch.
            fname = "CS_${DebugLog.safeName(colorSet.pref_color_name)}.png"
            if (strFNAdmin != "") fname = strFNAdmin
            // The ColorSet preview uses fixed sample settings: a 12-digit input, fixed fonts and
            // key layout, and tax rates 10 and 8 with the other three at -99. pref.g(colorSet) is
            // called after all of them.
            cPallet.textInput = "123456789012"
            cPallet.pref.pref_fonts = "OCRB2"
            cPallet.pref.pref_fonts_key = "ZEKTON"
            cPallet.pref.pref_fonts_key_size = 0
            cPallet.pref.pref_fonts_key_pos = -1
            cPallet.pref.pref_fonts_key_btw = true
            cPallet.pref.pref_disp_brace = true
            cPallet.pref.pref_use_count = true
            cPallet.pref.pref_use_memdisp = true
            cPallet.pref.pref_use_formdisp = true
            cPallet.pref.calc_prev = false
            cPallet.pref.pref_dual_mode = 0
            cPallet.pref.btn_numkey = 0
            cPallet.pref.btn_numpos = 5
            cPallet.pref.btn_minrows = 3
            cPallet.pref.btn_key = "TAXPLUS/TAXMINUS/PCT/HMS/REM/MC/MR/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
            // This second btn_key assignment is the one in effect when the view is built.
            cPallet.pref.btn_key = "TAXPLUS/TAXMINUS/PCT/PLUSMINUS/REM/MC/MR/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
            cPallet.pref.pref_tax_disp = false
            cPallet.pref.pref_tax_rate = BigDecimal.valueOf(10)
            cPallet.pref.pref_tax_rate2 = BigDecimal.valueOf(8)
            cPallet.pref.pref_tax_rate3 = BigDecimal.valueOf(99L).negate()
            cPallet.pref.pref_tax_rate4 = BigDecimal.valueOf(99L).negate()
            cPallet.pref.pref_tax_rate5 = BigDecimal.valueOf(99L).negate()
            cPallet.pref.pref_disp_format = 0
            cPallet.pref.tax_opt_code = 0
            cPallet.pref.lotd_mode = 0
            cPallet.pref.pref_days_sel = 0
            cPallet.pref.pref_round_sel = 0
            cPallet.pref.pref_dec_sel = 5
            cPallet.pref.pref_gtans_sel = 0
            cPallet.pref.pref_nums = 12
            cPallet.pref.pref_nModMode = 0
            cPallet.pref.g(colorSet)
        }

        // bCSS is true only when a CSetSet comes with state JSON. It adds a "u" before .png in the
        // name and selects the special rotation and crop below.
        var bCSS = false
        if (cset != null) {
            var imgCSS = ""
            if (strSTATJson != "") {
                imgCSS = "u"
                bCSS = true
            }
            fname = "CSS_${DebugLog.safeName(cset.pref_cset_name)}$imgCSS.png"
            if (strFNAdmin != "") fname = strFNAdmin
            // The sample input length follows the set's digit count. For any value other than 14,
            // 12, 10 or 8, textInput keeps its earlier value, which is the 12-digit sample when a
            // ColorSet was also given.
            when (cset.pref_nums) {
                14 -> {
                    cPallet.textInput = "12345678901234"
                }
                12 -> {
                    cPallet.textInput = "123456789012"
                }
                10 -> {
                    cPallet.textInput = "1234567890"
                }
                8 -> {
                    cPallet.textInput = "12345678"
                }
            }
            cPallet.pref.e(cset)
        }

        // State JSON, when present, overwrites the sample state field by field, including
        // textInput and hist, so the 1234 + 5678 sample is not drawn. strINDJson is read only on
        // this path.
        if (strSTATJson != "") {
            cPallet.indState = cPallet.parseIndState(strINDJson)
            val si = StateJsonReader.readStatusJson(strSTATJson)
            cPallet.hist = si.hist
            cPallet.strFormat = si.strFormat
            cPallet.strFormat = si.strFormat
            cPallet.lastOperation = si.lastOperation
            cPallet.lastOperation2 = si.lastOperation2
            cPallet.calcStatE = si.CalcStatE
            cPallet.eValueStr = si.EValueStr
            cPallet.calcResultPCT = si.calcResultPCT
            cPallet.calcResultFix = si.calcResultFix
            cPallet.calcResult = si.calcResult
            cPallet.calcResultN = si.calcResultN
            cPallet.textInput = si.textInput
            cPallet.calcStatK = si.CalcStatK
            cPallet.calcK = si.calcK
            cPallet.bHMSk = si.bHMSk
            cPallet.bDATEk = si.bDATEk
            cPallet.calcMem = si.calcMem
            cPallet.bHMSMem = si.bHMSMem
            cPallet.bDATEMem = si.bDATEMem
            cPallet.bOperation = si.bOperation
            cPallet.bNumber = si.bNumber
            cPallet.bMRC = si.bMRC
            cPallet.bHMSgt = si.bHMSgt
            cPallet.calcGT = si.calcGT
            cPallet.calcStatGT = si.CalcStatGT
            cPallet.bTaxOut = si.bTaxOut
            cPallet.bTaxIn = si.bTaxIn
            cPallet.bTaxOnly = si.bTaxOnly
            cPallet.nTaxMode = si.nTaxMode
            cPallet.nTaxRate = si.nTaxRate
            cPallet.nTAXStat = si.nTAXStat
            cPallet.TAXSel = si.TAXSel
            cPallet.decTAX_INPUTraw = si.decTAX_INPUTraw
            cPallet.decTAX_INPUT = si.decTAX_INPUT
            cPallet.decTAX_IN = si.decTAX_IN
            cPallet.decTAX_OUT = si.decTAX_OUT
            cPallet.decTAX = si.decTAX
            cPallet.bDAYmode = si.bDAYmode
            cPallet.bTIMEmode = si.bTIMEmode
            cPallet.calcViewMode = si.CalcViewMode
            cPallet.bWari = si.bWari
            cPallet.nHMSMode = si.nHMSMode
            cPallet.bDATEin = si.bDATEin
            cPallet.bDATEinf = si.bDATEinf
            cPallet.bDATEr = si.bDATEr
            cPallet.strDATEm = si.strDATEm
            cPallet.strDATEd = si.strDATEd
            cPallet.bHMSin = si.bHMSin
            cPallet.bHMSinf = si.bHMSinf
            cPallet.bHMSr = si.bHMSr
            cPallet.bHMSsign = si.bHMSsign
            cPallet.nHMS = si.nHMS
            cPallet.strHMSh = si.strHMSh
            cPallet.strHMSm = si.strHMSm
            cPallet.strHMSs = si.strHMSs
            cPallet.strDISP = si.strDISP
            cPallet.strDISPw = si.strDISPw
            cPallet.bMod = si.bMod
            cPallet.bModModeDisp = si.bModModeDisp
            cPallet.bCalcStatQuo = si.bCalcStatQuo
            cPallet.bCalcStatRem = si.bCalcStatRem
            cPallet.calcResultQUO = si.calcResultQUO
            cPallet.calcResultREM = si.calcResultREM
            cPallet.bEXT = si.bEXT
            cPallet.nCount = si.nCount
            cPallet.nCountState = si.nCountState

            cPallet.bCSM = si.bCSM
            cPallet.decCSM_COST = si.decCSM_COST
            cPallet.decCSM_SELL = si.decCSM_SELL
            cPallet.decCSM_MAR = si.decCSM_MAR
            cPallet.nCSMInd = si.nCSMInd
            cPallet.bMAR = si.bMAR
            cPallet.aryCSM = si.aryCSM
            cPallet.bEXCH = si.bEXCH
            cPallet.decEXCH_in = si.decEXCH_in
            cPallet.nEXCH1 = si.nEXCH1
            cPallet.nEXCH2 = si.nEXCH2
            cPallet.nEXCHshow = si.nEXCHshow
        }
        // The second state is stored whole in si2 with its own indicator state rather than copied
        // field by field.
        if (strSTATJson2 != "") {
            cPallet.indState2 = cPallet.parseIndState(strINDJson2)
            val si2 = StateJsonReader.readStatusJson(strSTATJson2)
            cPallet.si2 = si2
        }
        // History and review state are read independently of the main state JSON, so they apply on
        // top of either the sample or the restored state.
        if (stat_jsonHS != "") {
            val shs = StateJsonReader.readStatusJsonHS(stat_jsonHS)
            cPallet.nHistMODE = shs.nHistMODE
            cPallet.strHistNUM = shs.strHistNUM
            cPallet.strHistOPE = shs.strHistOPE
            cPallet.bHistHMS = shs.bHistHMS
            cPallet.bHistDATE = shs.bHistDATE
            cPallet.nRevMode = shs.nRevMode
            cPallet.bRevCorrect = shs.bRevCorrect
            cPallet.nRevEdit = shs.nRevEdit
            cPallet.bRevGoto = shs.bRevGoto
            cPallet.nReCheckErr = shs.nReCheckErr
            cPallet.nReCheckErrDesc = shs.nReCheckErrDesc
            cPallet.bDIV0 = shs.bDIV0
            cPallet.bErrorREV = shs.bErrorREV
            cPallet.nCountREV = shs.nCountREV
            cPallet.nViewREV = shs.nViewREV
            cPallet.nCountREVprev = shs.nCountREVprev
            cPallet.nStepJump = shs.nStepJump
            cPallet.bLstHistClear = shs.bLstHistClear
            cPallet.bCorrectDirty = shs.bCorrectDirty
            cPallet.textInputCOR = shs.textInputCOR
            cPallet.bHMScor = shs.bHMScor
            cPallet.bDATEcor = shs.bDATEcor
            cPallet.operationCor = shs.OperationCor
            cPallet.colMemo1Cor = shs.colMemo1Cor
            cPallet.colMemo2Cor = shs.colMemo2Cor
            cPallet.calcMemCorStart = shs.calcMemCorStart
            cPallet.calcGTCorStart = shs.calcGTCorStart
            cPallet.strNGStep = shs.strNGStep
            cPallet.bViewPrev = shs.bViewPrev
            cPallet.strNGPrev = shs.strNGPrev
            cPallet.strKEYPrev = shs.strKEYPrev
            cPallet.decValRcor = shs.decValRcor
            cPallet.devValQUOcor = shs.devValQUOcor
            cPallet.devValREMcor = shs.devValREMcor
            cPallet.nScreenCor = shs.nScreenCor
            cPallet.bCCE = shs.bCCE
            cPallet.bRCM = shs.bRCM
            cPallet.bDAYH = shs.bDAYH
            cPallet.cntGT = shs.cntGT
            cPallet.cntM = shs.cntM
        }
        // Each history list is replaced only when its JSON is non-empty; otherwise the CalcView
        // keeps its own list.
        if (lstHistA_json != "") cPallet.lstHistA = StateJsonReader.readHistList(lstHistA_json)
        if (lstHistB_json != "") cPallet.lstHistB = StateJsonReader.readHistList(lstHistB_json)
        if (lstHistA1_json != "") cPallet.lstHistA1 = StateJsonReader.readHistList(lstHistA1_json)
        if (lstHistB1_json != "") cPallet.lstHistB1 = StateJsonReader.readHistList(lstHistB1_json)
        if (lstHistP_json != "") cPallet.lstHistP = StateJsonReader.readHistList(lstHistP_json)
        // サムネイルCalcで画像キャッシュは作成しない
        cPallet.pref.pref_use_cache = false
        // These setup calls run only after every field and preference above is assigned, including
        // pref_use_cache, so they work from the final values; bInit is set after them.
        cPallet.applyPrefs()
        cPallet.initKeys()
        cPallet.initializeViews()
        cPallet.initLayout()
        cPallet.bInit = true
        // The bitmap and the layout bounds share the same 450x800 size, so the view draws exactly
        // into the bitmap.
        val cVIEW = Bitmap.createBitmap(450, 800, Bitmap.Config.ARGB_8888)
        val cCanvas = Canvas(cVIEW)

        cPallet.layout(0, 0, 450, 800) //l, t, r, b

        // runOnUiThread runs the draw at once when the caller is already on the UI thread and
        // queues it otherwise. The view and the canvas are each wrapped by ref and passed with
        // code 1.
        val cp = CalcViewDrawRunnable(ref(cPallet),ref(cCanvas),1)
        runOnUiThread(cp)
        // 回転
        val matrix = Matrix()
        if (bCSS) {
            if (prefInfo.pref_9menu_prev && prefInfo.pref_switch_datamode == 2)
                matrix.postRotate(1F)
            else
                if (colorSet != null) {
                    matrix.postRotate(-20F)
                } else {
                    matrix.postRotate(20F)
                }
        } else {
            if (colorSet != null) {
                matrix.postRotate(-20F)
            } else {
                matrix.postRotate(20F)
            }
        }
        // preScale puts the 0.7 scale before the rotation. For 20 degrees, 450x800 scales to
        // 315x560, and the rotated bounds are about 315·cos20 + 560·sin20 ≈ 488 wide by 315·sin20
        // + 560·cos20 ≈ 634 high. That is roughly the size of the bitmap createBitmap returns.
        matrix.preScale(0.7f, 0.7f)
        val rotate_bmp = Bitmap.createBitmap(cVIEW, 0, 0, cVIEW.width, cVIEW.height, matrix, true)
        // The unrotated bitmap is not needed once the transformed copy exists, so it is recycled
        // right away to free its pixels.
        cVIEW.recycle()

        // A 240x240 window is cut from the rotated bitmap. At 20 degrees, offset (150, 120)
        // reaches x 390 and y 360, inside about 488x634. At 1 degree the bitmap is about 325x565,
        // and offset (80, 5) reaches x 320. An offset past an edge makes createBitmap throw, and
        // the catch handles it.
        val rot_Create: Bitmap?
        if (bCSS) {
            if (prefInfo.pref_9menu_prev && prefInfo.pref_switch_datamode == 2)
                rot_Create = Bitmap.createBitmap(rotate_bmp, 80, 5, 240, 240, null, true)
            else if (colorSet != null)
                rot_Create = Bitmap.createBitmap(rotate_bmp, 90, 120, 240, 240, null, true)
            else
                rot_Create = Bitmap.createBitmap(rotate_bmp, 150, 120, 240, 240, null, true)
        } else {
            if (colorSet != null)
                rot_Create = Bitmap.createBitmap(rotate_bmp, 90, 120, 240, 240, null, true)
            else
                rot_Create = Bitmap.createBitmap(rotate_bmp, 150, 120, 240, 240, null, true)
        }
        // The crop is smaller than its source, so createBitmap returned a separate bitmap and this
        // one can be recycled.
        rotate_bmp.recycle()

        var path = filesDir.absolutePath
        // With an admin file name, the PNG goes to the app's external Downloads folder instead of
        // filesDir.
        if (strFNAdmin != "") path = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()

        // FileOutputStream creates or truncates the file, so an older preview with the same name
        // is replaced.
        val f = File(path, fname)
// convert bitmap to stream
        val stream = FileOutputStream(f)
// compress bitmap data
        rot_Create?.compress(Bitmap.CompressFormat.PNG, 100, stream)
        // PNG is lossless, so the quality value 100 does not change the output. The stream is
        // closed before the cropped bitmap is recycled.
        stream.close()
        rot_Create?.recycle()

        if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveThumbnailBitmap [$fname]")

    } catch (ex: java.lang.Exception) {
        // Removes a partly written file from its output folder so that the existence check in
        // createThumbnailBitmapAll does not count it as finished.
        val file = if (strFNAdmin != "") File(applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(), fname) else getFileStreamPath(fname)
        if (file.exists()) {
            file.delete()
        }
        if (DebugLog.isEnabled())
            DebugLog.log("$logTag: SaveThumbnailBitmap [${ex.toString()}]")
    }
}

/**
 * Looks up the live calculator view by id. If found, it posts a UiTaskRunnable for that view with
 * code 1; if findViewById returns null, nothing is posted.
 */
internal fun MainActivity.rebuildCurrentThumb() {
    // カレントのCS/CSSサムネイルを再作成
    if (DebugLog.isEnabled()) DebugLog.log("$logTag: RebuildCurrentThumb in")
    val view = findViewById<View>(R.id.calcview)
    if (view != null) {
        val cp = UiTaskRunnable(this,ref(view), 1)
        runOnUiThread(cp)
    }
    if (DebugLog.isEnabled()) DebugLog.log("$logTag: RebuildCurrentThumb out")
}

/**
 * Builds the same CS_ or CSS_ name that createThumbnailBitmapAll checks and deletes that file if
 * present. A "u"-suffixed CSS file for the same set has a different name and is left in place.
 */
internal fun MainActivity.deleteThumbnailBitmap(name: String, bCSSThumb: Boolean) {
    var fname = ""

    if (bCSSThumb)
        fname = "CSS_" + DebugLog.safeName(name) + ".png"
    else {
        fname = "CS_" + DebugLog.safeName(name) + ".png"
    }

    if (DebugLog.isEnabled()) DebugLog.log("$logTag: DeleteThumbnailBitmap [$fname]")

    // Any exception is swallowed without logging, so a failed delete passes silently.
    try {
        val file = getFileStreamPath(fname)
        if (file.exists()) {
            file.delete()
        }
    } catch (ex: java.lang.Exception) {
    }
}

/**
 * Shows ShareDialogFragment on page 0. The page is stored as a string under ARG_PAGE, and the
 * activity is handed over through the mainActivity field before show.
 */
internal fun MainActivity.showThumbnailDialog() {
    val page = 0
    val args = Bundle()
    args.putString("ARG_PAGE", page.toString())
    val df = ShareDialogFragment()
    df.mainActivity = this@showThumbnailDialog
    df.arguments = args // Argumentをセットする
    df.show(supportFragmentManager, "")
}

/**
 * Walks both set lists in step, like createThumbnailBitmapAll. For each missing file, it passes a
 * preset URL built from the file name to DebugLog.download instead of rendering it. Only names
 * found in the two pipe-separated lists are requested, and there is no pause and no progress
 * update.
 */
internal fun MainActivity.downloadThumbBitmapAll() {
    // 全部ダウンロードしない
    val cssName_list_download = "|SET01|SET02|SET03|SET04|SET05|SET06|SET07|SET08|SET09|SET10|EZSHOP10|MULTITAX|AR7778|VL80|FOREXSHOP|JS40B|AZ26S|FOREX|GSTC|RECHECK|MJ12VC|IOSR|EL128C|ELG37|ELN431|ELN942|ELNA92|ELS952|ELVW31|JW200TC|"
    val csName_list_download = "|ORANGE|YELLOW|GREEN|PINK|PURPLE|BLUE|MP-12R(JP)|MP-12R(INT)|CLEANOFS|SAKURA|MS120BM|JF120GT|JS10TV|STAINLESS|CARBON|LEATHER|METALPLATE|WOOD|RATTAN|LEAFS|SEAWATER|FUR|LEOPARD|ARGYLEPINK|TARTANRED|TARTANBEIGE|CLASSIC1|STAINLKEY|FANCYKEY|LEAFKEY|NIXIE|IOSR|"

    if (DebugLog.isEnabled()) DebugLog.log("$logTag: DownloadThumbBitmapAll In")

    // 多重実行防止
    if (adsEnabled) {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: DownloadThumbBitmapAll working exit")
        return
    }
    // Shares the busy flag with createThumbnailBitmapAll, so either one started while the other
    // holds it returns at once.
    adsEnabled = true

    try {
        var ss = 0
        var cc = 0
        if (csetSetList != null) {
            if (DebugLog.isEnabled())
                DebugLog.log("$logTag: DownloadThumbBitmapAll CSS [${csetSetList!!.size}]")
            ss = csetSetList!!.size
        }
        if (colorSets != null) {
            if (DebugLog.isEnabled())
                DebugLog.log("$logTag: DownloadThumbBitmapAll CS [${colorSets!!.size}]")
            cc = colorSets!!.size
        }

        val maxdup = if (cc > ss) cc else ss
        for (i in 0..maxdup) {
            if (i < ss) {
                val cset = csetSetList!![i]

                if (DebugLog.isEnabled()) DebugLog.log("$logTag: DownloadThumbBitmapAll CSS [$i][${DebugLog.safeName(cset.pref_cset_name)}]")

                var fname = "CSS_${DebugLog.safeName(cset.pref_cset_name)}.png"
                // Membership test: the upper-cased name is wrapped in pipes and searched in the
                // list, so only whole entries match. A name that upper-cases to SET0 becomes
                // |SET0|, which is not found even though SET01 is listed.
                val cssNameUpper = DebugLog.safeName(cset.pref_cset_name).uppercase(Locale.getDefault())

                // ダウンロード対象でCSSは対象のみ 抽出
                if (cssName_list_download.indexOf("|${cssNameUpper}|", 0) != -1) {
                    var fi = getFileStreamPath(fname)
                    // サムネイルBitmapチェック
                    if (!fi.exists()) {
                        // サムネイルBitmap保存(http通信)
                        val strURL = "https://calcapi.example/preset/$fname"
                        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": DownloadThumbBitmapAll CSS Save [" + strURL + "]")
                        // The request uses the same fname the existence check used, so a later
                        // pass skips this set once that file exists in filesDir.
                        DebugLog.download(this, strURL, "")
                    }
                } else {
                    if (DebugLog.isEnabled()) DebugLog.log(logTag + ": DownloadThumbBitmapAll CSS 対象外 [" + fname + "]")
                }
            }

            if (i < cc) {
                val colorSet = colorSets!![i]

                if (DebugLog.isEnabled()) DebugLog.log("$logTag: DownloadThumbBitmapAll CS [$i][${DebugLog.safeName(colorSet.pref_color_name)}]")

                var fname = "CS_${DebugLog.safeName(colorSet.pref_color_name)}.png"
                val csNameUpper = DebugLog.safeName(colorSet.pref_color_name).uppercase(Locale.getDefault())

                // ダウンロード対象でCSは対象のみ 抽出
                if (csName_list_download.indexOf("|${csNameUpper}|", 0) != -1) {
                    var fi = getFileStreamPath(fname)
                    // サムネイルBitmapチェック
                    if (!fi.exists()) {
                        // サムネイルBitmap保存(http通信)
                        val strURL = "https://calcapi.example/preset/$fname"
                        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": DownloadThumbBitmapAll CS Save [" + strURL + "]")
                        DebugLog.download(this, strURL, "")
                    }
                } else {
                    if (DebugLog.isEnabled()) DebugLog.log(logTag + ": DownloadThumbBitmapAll CS 対象外 [" + fname + "]")
                }
            }
        }

    } catch (ex: java.lang.Exception) {
        // An Exception ends the pass and is only logged; the busy flag is still cleared below.
        if (DebugLog.isEnabled())
            DebugLog.log(logTag + ": DownloadThumbBitmapAll Err " + ex.toString())
    }
    if (DebugLog.isEnabled()) DebugLog.log("$logTag: DownloadThumbBitmapAll Out")
    adsEnabled = false
}

// The functions above as the static calls their callers make; mask 8188 leaves all but the sets at their defaults.
object ThumbnailUtils {
    /**
     * Forwards only the two sets to saveThumbnailBitmap, which then uses its default arguments: a
     * generated name in filesDir and the sample calculator state.
     */
    fun saveThumbnailBitmap(a: MainActivity, cs: ColorSet?, css: CSetSet?, fn: String?, mask: Int) = a.saveThumbnailBitmap(cs, css)
    fun applyThumbnailStyle(a: MainActivity, cs: ColorSet?, css: CSetSet?, fn: String?, mask: Int) = a.saveThumbnailBitmap(cs, css)
    fun rebuildThumbnailSet(a: MainActivity, cs: ColorSet?, css: CSetSet?, fn: String?, mask: Int) = a.saveThumbnailBitmap(cs, css)
    fun saveThumbnail(a: MainActivity, cs: ColorSet?, css: CSetSet?, fn: String?) = a.saveThumbnailBitmap(cs, css)
    fun deleteAllThumbnailBitmaps(a: MainActivity) = a.deleteAllThumbnailBitmaps()
    fun deleteThumbnailBitmap(a: MainActivity, name: String, css: Boolean) = a.deleteThumbnailBitmap(name, css)
    fun showThumbnailDialog(a: MainActivity) = a.showThumbnailDialog()
    fun createThumbnailBitmapAll(a: MainActivity) = a.createThumbnailBitmapAll()
    /** Deletes every thumbnail image (CS_, CSS_, CSB_, CSSB_ … .png) in the folder; other files stay. */
    fun deleteAllThumbnails(dir: File?) = dir?.listFiles()?.filter { it.isFile && it.name.startsWith("CS") && it.name.endsWith(".png") }?.forEach { it.delete() }
    /**
     * Delegates to deleteAllThumbnails. A null dir or a null listing makes the call return null
     * without deleting anything.
     */
    fun deleteAllThumbnailsAPI26(dir: File?) = deleteAllThumbnails(dir)
}

/**
 * Wraps a value in a Kotlin Ref.ObjectRef so runnables receive a holder whose element field
 * carries it. A null v gives a holder with a null element.
 */
private fun <T> ref(v: T?) = kotlin.jvm.internal.Ref.ObjectRef<T>().also { it.element = v }
