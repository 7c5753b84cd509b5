/*
 * Refreshes stored exchange rates and tax rates in three places: the activity's prefInfo with its
 * data prefs and CalcView, each set in activity.csetSetList, and the widget prefs.
 * applyCurrencyForConfig joins each place's four memo codes with "|", asks getRateList for four
 * rates, and overwrites a stored rate only where the returned slot is not "-1". changeTaxRateAuto
 * splits a comma-separated tax record into a current list and a new list, each "|"-joined. It
 * replaces up to five tax rates in a place when they match the current list, or, when bCheckMatch
 * is false, whenever that place is not "GSTC". Set saves run off the calling thread, while
 * preference edits are written with commit().
 */
package app.ui

import app.ui.AppState as AppHolder
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.concurrent.thread

object RateUpdater {
    /**
     * Recomputes rates 2 to 4 for each currency setup from its four memo codes; slot 0 from
     * getRateList is always 1 and is never stored. The order is prefInfo, then its copy in the
     * "data" prefs and the CalcView, then the cset sets after both latches, then the widget prefs.
     * AppHolder.app must be non-null, since the widget step uses !!.
     */
    @JvmStatic
    fun applyCurrencyForConfig(activity: MainActivity) {
        var sCurSet: String
        val prefInfo = activity.prefInfo
        val pref_exch_memo1 = prefInfo.pref_exch_memo1
        val pref_exch_memo2 = prefInfo.pref_exch_memo2
        val pref_exch_memo3 = prefInfo.pref_exch_memo3
        val pref_exch_memo4 = prefInfo.pref_exch_memo4
        // The first code is the base that every other slot is divided against in getRateList.
        sCurSet = pref_exch_memo1 + "|" + pref_exch_memo2 + "|" + pref_exch_memo3 + "|" + pref_exch_memo4

        // Get Latest Rate from Memo
        val sRateList = getRateList(sCurSet, activity)
        // getRateList always joins exactly four values, so indices 1 to 3 exist. Index 0 is the
        // base and is skipped, and a "-1" slot keeps the current rate.
        val arnuRateList = sRateList.split("|")
        if (arnuRateList[1] != "-1") prefInfo.pref_exch_c2 = DebugLog.parseDecimal(arnuRateList[1])
        if (arnuRateList[2] != "-1") prefInfo.pref_exch_c3 = DebugLog.parseDecimal(arnuRateList[2])
        if (arnuRateList[3] != "-1") prefInfo.pref_exch_c4 = DebugLog.parseDecimal(arnuRateList[3])

        // Save to Pref
        activity.updatePrefString("pref_exch_c2", DebugLog.formatDecimal(18, prefInfo.pref_exch_c2), "data")
        // Like the c2 write above, each rate is saved whether or not it changed, so an unchanged
        // slot is rewritten with its current value in formatDecimal(18, …) form.
        activity.updatePrefString("pref_exch_c3", DebugLog.formatDecimal(18, prefInfo.pref_exch_c3), "data")
        activity.updatePrefString("pref_exch_c4", DebugLog.formatDecimal(18, prefInfo.pref_exch_c4), "data")

        // Renew view prefs
        val cv: CalcView? = activity.findViewById(R.id.calcview)
        // The CalcView keeps its own pref object; without these assignments its copy keeps the old
        // rates. A missing view or a null pref skips the copy.
        if (cv != null) {
            cv.pref?.pref_exch_c2 = prefInfo.pref_exch_c2
            cv.pref?.pref_exch_c3 = prefInfo.pref_exch_c3
            cv.pref?.pref_exch_c4 = prefInfo.pref_exch_c4
        }

        if (DebugLog.isDebug()) DebugLog.log("ApplyCurrencyForConfig: [" + sCurSet + "]>[" + sRateList + "]")
        // The loop over csetSetList runs only after both awaitLatch calls return; moving it above
        // them would read the list before those waits.
        activity.awaitLatch(1, "ApplyCurrencyForConfig")
        activity.awaitLatch(2, "ApplyCurrencyForConfig")
        // A null csetSetList skips the loop. Each set is updated in memory at once and its save is
        // launched as a coroutine in activity.scope, so this method returns before the saves
        // finish.
        activity.csetSetList?.forEach { csetSet ->
            sCurSet = csetSet.pref_exch_memo1 + "|" + csetSet.pref_exch_memo2 + "|" + csetSet.pref_exch_memo3 +
                    "|" + csetSet.pref_exch_memo4

            // Get Latest Rate from Memo
            val arnuRateListSet = getRateList(sCurSet, activity).split("|")
            if (arnuRateListSet[1] != "-1") csetSet.pref_exch_c2 = DebugLog.parseDecimal(arnuRateListSet[1])
            if (arnuRateListSet[2] != "-1") csetSet.pref_exch_c3 = DebugLog.parseDecimal(arnuRateListSet[2])
            if (arnuRateListSet[3] != "-1") csetSet.pref_exch_c4 = DebugLog.parseDecimal(arnuRateListSet[3])
            activity.scope.launch { SaveCSetSetTask(activity, csetSet).run() }
        }

        // App Widget
        val app = AppHolder.app!!
        // The widget keeps its own memo codes and rates in widgetPrefs. Missing codes read as ""
        // and missing rates as "1", so a widget with no saved rates starts from 1.
        val sp = app.widgetPrefs()
        val wedit = sp.edit()
        val pref_exch_memo1w = sp.getString("pref_exch_memo1", "")!!
        val pref_exch_memo2w = sp.getString("pref_exch_memo2", "")!!
        val pref_exch_memo3w = sp.getString("pref_exch_memo3", "")!!
        val pref_exch_memo4w = sp.getString("pref_exch_memo4", "")!!
        sp.getString("pref_exch_type", "0")!!.toInt()
        var pref_exch_c2w = DebugLog.parseDecimal(sp.getString("pref_exch_c2", "1")!!)
        var pref_exch_c3w = DebugLog.parseDecimal(sp.getString("pref_exch_c3", "1")!!)
        var pref_exch_c4w = DebugLog.parseDecimal(sp.getString("pref_exch_c4", "1")!!)

        // Get Latest Rate from Memo
        sCurSet = pref_exch_memo1w + "|" + pref_exch_memo2w + "|" + pref_exch_memo3w + "|" + pref_exch_memo4w
        // Same "-1" rule as above, but applied to local copies that reach storage only through
        // wedit.
        val sRateList2 = getRateList(sCurSet, activity)
        val arRateList2 = sRateList2.split("|")
        pref_exch_c2w =
            if (arRateList2[1] == "-1") pref_exch_c2w else DebugLog.parseDecimal(arRateList2[1])
        pref_exch_c3w =
            if (arRateList2[2] == "-1") pref_exch_c3w else DebugLog.parseDecimal(arRateList2[2])
        pref_exch_c4w =
            if (arRateList2[3] == "-1") pref_exch_c4w else DebugLog.parseDecimal(arRateList2[3])
        wedit.putString("pref_exch_c2", DebugLog.formatDecimal(18, pref_exch_c2w))
        wedit.putString("pref_exch_c3", DebugLog.formatDecimal(18, pref_exch_c3w))
        wedit.putString("pref_exch_c4", DebugLog.formatDecimal(18, pref_exch_c4w))
        if (DebugLog.isDebug()) DebugLog.log("ApplyCurrencyForConfig: Widget [" + sCurSet + "]")
        // commit() writes the widget edits synchronously, so they are stored when this method
        // returns.
        wedit.commit()
    }

    /**
     * Applies a new tax-rate set to every cset set, to the main data prefs and CalcView, and to
     * the widget prefs. strTAX must have at least five comma-separated fields: field 3 lists the
     * rates in force and field 4 their replacements, both "|"-joined, up to five each. With
     * bCheckMatch true a place changes only if every listed current rate matches its stored one.
     * With it false the match result is discarded and every place not named or selected "GSTC" is
     * changed.
     */
    @JvmStatic
    fun changeTaxRateAuto(activity: MainActivity, strTAX: String, bCheckMatch: Boolean) {
        // For strTAX "a,b,c,10|8,12|8", arCurList is [10, 8] and arNewList is [12, 8]. Only rates
        // 1 and 2 are compared and replaced, and rates 3 to 5 keep their values.
        val arTAXList = strTAX.split(",")
        val pref_tax_curstr = arTAXList[3]
        val pref_tax_newstr = arTAXList[4]
        if (DebugLog.isDebug()) DebugLog.log(
            activity.logTag + ": ChangeTaxRateAuto: [" + pref_tax_curstr + "]->[" + pref_tax_newstr +
                    "] bCheckMatch[" + bCheckMatch + "] [" + activity.csetSetList?.size + "]"
        )
        val arCurList = pref_tax_curstr.split("|")
        val arNewList = pref_tax_newstr.split("|")

        var bEdit: Boolean
        // csetSetList must be non-null; a null list throws NullPointerException at the !!. An
        // empty list skips the cset loop, but the prefs steps below still run.
        val csetSetListSize = activity.csetSetList?.size!!
        val logTag = activity.logTag
        if (csetSetListSize > 0) {
            activity.csetSetList?.forEach { csetSet ->
                // Edit only when all current rates match
                var bSetEdit = true
                // Each stored rate goes through formatDecimal(2, …) and back through parseDecimal
                // before the compare, so both sides are compared in parsed form. One mismatch in
                // any listed position is enough to leave the set alone.
                if (arCurList.size >= 1 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, csetSet.pref_tax_rate)) != DebugLog.parseDecimal(arCurList[0])) bSetEdit = false
                if (arCurList.size >= 2 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, csetSet.pref_tax_rate2)) != DebugLog.parseDecimal(arCurList[1])) bSetEdit = false
                if (arCurList.size >= 3 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, csetSet.pref_tax_rate3)) != DebugLog.parseDecimal(arCurList[2])) bSetEdit = false
                if (arCurList.size >= 4 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, csetSet.pref_tax_rate4)) != DebugLog.parseDecimal(arCurList[3])) bSetEdit = false
                if (arCurList.size >= 5 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, csetSet.pref_tax_rate5)) != DebugLog.parseDecimal(arCurList[4])) bSetEdit = false

                // check bupdate or not
                if (!bCheckMatch) {
                    // Check Tax rate is not GST
                    bSetEdit = csetSet.pref_cset_name != "GSTC"
                }
                // Only positions present in arNewList are overwritten; the others keep their
                // current rates.
                if (bSetEdit) {
                    // Edit Tax
                    if (DebugLog.isDebug()) {
                        DebugLog.log(logTag + ": ChangeTaxRateAuto: [" + csetSet.pref_cset_name + "][" + csetSet.pref_cset_dispname + "]")
                        DebugLog.log(
                            logTag + ": ChangeTaxRateAuto:   Before [" + csetSet.pref_tax_rate + "/" + csetSet.pref_tax_rate2 +
                                    "/" + csetSet.pref_tax_rate3 + "/" + csetSet.pref_tax_rate4 + "/" + csetSet.pref_tax_rate5 + "]"
                        )
                    }
                    if (arNewList.size >= 1) csetSet.pref_tax_rate = DebugLog.parseDecimal(arNewList[0])
                    if (arNewList.size >= 2) csetSet.pref_tax_rate2 = DebugLog.parseDecimal(arNewList[1])
                    if (arNewList.size >= 3) csetSet.pref_tax_rate3 = DebugLog.parseDecimal(arNewList[2])
                    if (arNewList.size >= 4) csetSet.pref_tax_rate4 = DebugLog.parseDecimal(arNewList[3])
                    if (arNewList.size >= 5) csetSet.pref_tax_rate5 = DebugLog.parseDecimal(arNewList[4])
                    if (DebugLog.isDebug()) {
                        DebugLog.log(
                            logTag + ": ChangeTaxRateAuto:   After [" + csetSet.pref_tax_rate + "/" + csetSet.pref_tax_rate2 +
                                    "/" + csetSet.pref_tax_rate3 + "/" + csetSet.pref_tax_rate4 + "/" + csetSet.pref_tax_rate5 + "]"
                        )
                    }
                    try {
                        // The save runs on a new thread, so this try only covers starting the
                        // thread, not exceptions raised inside SaveCSetSetTask.run().
                        thread { SaveCSetSetTask(activity, csetSet).run() }
                    } catch (e: Exception) {
                        if (DebugLog.isDebug()) DebugLog.log(logTag + ": ChangeTaxRateAuto: ERR: [" + e + "]")
                    }
                } else {
                    // not need to change, "No Edit"
                    if (DebugLog.isDebug()) {
                        DebugLog.log(logTag + ": ChangeTaxRateAuto: [" + csetSet.pref_cset_name + "][" + csetSet.pref_cset_dispname + "]")
                        DebugLog.log(
                            logTag + ": ChangeTaxRateAuto:   NoEdit [" + csetSet.pref_tax_rate + "/" + csetSet.pref_tax_rate2 +
                                    "/" + csetSet.pref_tax_rate3 + "/" + csetSet.pref_tax_rate4 + "/" + csetSet.pref_tax_rate5 + "]"
                        )
                    }
                }
            }
        }

        val app = AppHolder.app!!
        // The main rates are stored as strings in dataPrefs, with defaults of 10, 8 and 99 for
        // missing keys. BigDecimal(String) throws NumberFormatException if a stored value is not a
        // plain number.
        val sp = app.dataPrefs()
        val weditk = sp.edit()
        sp.getString("btn_key", "")
        var pref_tax_rate_d = BigDecimal(sp.getString("pref_tax_rate", "10")!!)
        var pref_tax_rate2_d = BigDecimal(sp.getString("pref_tax_rate2", "8")!!)
        var pref_tax_rate3_d = BigDecimal(sp.getString("pref_tax_rate3", "99")!!)
        var pref_tax_rate4_d = BigDecimal(sp.getString("pref_tax_rate4", "99")!!)
        var pref_tax_rate5_d = BigDecimal(sp.getString("pref_tax_rate5", "99")!!)
        // bEdit starts true and is cleared by any mismatch below, the same rule used for the cset
        // sets.
        bEdit = true

        // Check Match or Force edit
        if (arCurList.size >= 1 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate_d)) != DebugLog.parseDecimal(arCurList[0])) bEdit = false
        if (arCurList.size >= 2 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate2_d)) != DebugLog.parseDecimal(arCurList[1])) bEdit = false
        if (arCurList.size >= 3 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate3_d)) != DebugLog.parseDecimal(arCurList[2])) bEdit = false
        if (arCurList.size >= 4 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate4_d)) != DebugLog.parseDecimal(arCurList[3])) bEdit = false
        if (arCurList.size >= 5 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate5_d)) != DebugLog.parseDecimal(arCurList[4])) bEdit = false
        val info = activity.prefInfo
        // When bCheckMatch is false, info.setstr_sel alone decides: anything but "GSTC" is edited,
        // even if the rates did not match.
        if (!bCheckMatch) {
            // Check Tax rate is not GST
            bEdit = info.setstr_sel != "GSTC"
        }

        if (bEdit) {
            if (DebugLog.isDebug()) DebugLog.log(
                activity.logTag + ": ChangeTaxRateAuto1: Before [" + pref_tax_rate_d + "/" + pref_tax_rate2_d + "/" +
                        pref_tax_rate3_d + "/" + pref_tax_rate4_d + "/" + pref_tax_rate5_d + "]"
            )
            // These local values are what the writes below save; the CalcView receives its own
            // parsed copies.
            if (arNewList.size >= 1) pref_tax_rate_d = DebugLog.parseDecimal(arNewList[0])
            if (arNewList.size >= 2) pref_tax_rate2_d = DebugLog.parseDecimal(arNewList[1])
            if (arNewList.size >= 3) pref_tax_rate3_d = DebugLog.parseDecimal(arNewList[2])
            if (arNewList.size >= 4) pref_tax_rate4_d = DebugLog.parseDecimal(arNewList[3])
            if (arNewList.size >= 5) pref_tax_rate5_d = DebugLog.parseDecimal(arNewList[4])

            // Update the calc view's prefs
            val cv: CalcView? = activity.findViewById(R.id.calcview)
            // Once the view exists its pref must be non-null, since each assignment uses !!.
            // refreshDisplay() runs after all listed slots are set, so the display is refreshed
            // with the new rates in place.
            if (cv != null) {
                if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": ChangeTaxRateAuto1: CalcView set")
                if (arNewList.size >= 1) cv.pref!!.pref_tax_rate = DebugLog.parseDecimal(arNewList[0])
                if (arNewList.size >= 2) cv.pref!!.pref_tax_rate2 = DebugLog.parseDecimal(arNewList[1])
                if (arNewList.size >= 3) cv.pref!!.pref_tax_rate3 = DebugLog.parseDecimal(arNewList[2])
                if (arNewList.size >= 4) cv.pref!!.pref_tax_rate4 = DebugLog.parseDecimal(arNewList[3])
                if (arNewList.size >= 5) cv.pref!!.pref_tax_rate5 = DebugLog.parseDecimal(arNewList[4])
                cv.refreshDisplay()
            } else {
                if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": ChangeTaxRateAuto1: CalcView = null")
            }
            if (DebugLog.isDebug()) {
                DebugLog.log(
                    activity.logTag + ": ChangeTaxRateAuto1: After [" + pref_tax_rate_d + "/" + pref_tax_rate2_d + "/" +
                            pref_tax_rate3_d + "/" + pref_tax_rate4_d + "/" + pref_tax_rate5_d + "]"
                )
            }
        }
        // The five rates are written back even when bEdit is false, so unchanged values are stored
        // again in their formatDecimal(2, …) form; commit() makes the write synchronous.
        weditk.putString("pref_tax_rate", DebugLog.formatDecimal(2, pref_tax_rate_d))
        weditk.putString("pref_tax_rate2", DebugLog.formatDecimal(2, pref_tax_rate2_d))
        weditk.putString("pref_tax_rate3", DebugLog.formatDecimal(2, pref_tax_rate3_d))
        weditk.putString("pref_tax_rate4", DebugLog.formatDecimal(2, pref_tax_rate4_d))
        weditk.putString("pref_tax_rate5", DebugLog.formatDecimal(2, pref_tax_rate5_d))
        weditk.commit()

        // Widget
        val app2 = AppHolder.app!!
        // Repeats the main block against widgetPrefs and info.setstr_selw, without touching the
        // CalcView.
        val sp2 = app2.widgetPrefs()
        val wedit = sp2.edit()
        sp2.getString("btn_key", "")
        var pref_tax_rate_d2 = BigDecimal(sp2.getString("pref_tax_rate", "10")!!)
        var pref_tax_rate2_d2 = BigDecimal(sp2.getString("pref_tax_rate2", "8")!!)
        var pref_tax_rate3_d2 = BigDecimal(sp2.getString("pref_tax_rate3", "99")!!)
        var pref_tax_rate4_d2 = BigDecimal(sp2.getString("pref_tax_rate4", "99")!!)
        val pref_tax_rate5_d2 = BigDecimal(sp2.getString("pref_tax_rate5", "99")!!)
        // Rate 5 is kept in a val plus a separate var. The Before log prints the old value, and
        // only pref_tax_rate5_d2New is saved.
        var pref_tax_rate5_d2New = pref_tax_rate5_d2
        bEdit = true

        // Check Match
        if (arCurList.size >= 1 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate_d2)) != DebugLog.parseDecimal(arCurList[0])) bEdit = false
        if (arCurList.size >= 2 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate2_d2)) != DebugLog.parseDecimal(arCurList[1])) bEdit = false
        if (arCurList.size >= 3 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate3_d2)) != DebugLog.parseDecimal(arCurList[2])) bEdit = false
        if (arCurList.size >= 4 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate4_d2)) != DebugLog.parseDecimal(arCurList[3])) bEdit = false
        if (arCurList.size >= 5 && DebugLog.parseDecimal(DebugLog.formatDecimal(2, pref_tax_rate5_d2)) != DebugLog.parseDecimal(arCurList[4])) bEdit = false
        if (!bCheckMatch) {
            // Check Tax rate is not GST
            bEdit = info.setstr_selw != "GSTC"
        }
        if (bEdit) {
            if (DebugLog.isDebug()) DebugLog.log(
                activity.logTag + ": ChangeTaxRateAutoW: Before [" + pref_tax_rate_d2 + "/" + pref_tax_rate2_d2 + "/" +
                        pref_tax_rate3_d2 + "/" + pref_tax_rate4_d2 + "/" + pref_tax_rate5_d2 + "]"
            )
            if (arNewList.size >= 1) pref_tax_rate_d2 = DebugLog.parseDecimal(arNewList[0])
            if (arNewList.size >= 2) pref_tax_rate2_d2 = DebugLog.parseDecimal(arNewList[1])
            if (arNewList.size >= 3) pref_tax_rate3_d2 = DebugLog.parseDecimal(arNewList[2])
            if (arNewList.size >= 4) pref_tax_rate4_d2 = DebugLog.parseDecimal(arNewList[3])
            if (arNewList.size >= 5) pref_tax_rate5_d2New = DebugLog.parseDecimal(arNewList[4])
            if (DebugLog.isDebug()) {
                DebugLog.log(
                    activity.logTag + ": ChangeTaxRateAutoW: After [" + pref_tax_rate_d2 + "/" + pref_tax_rate2_d2 + "/" +
                            pref_tax_rate3_d2 + "/" + pref_tax_rate4_d2 + "/" + pref_tax_rate5_d2New + "]"
                )
            }
        }
        wedit.putString("pref_tax_rate", DebugLog.formatDecimal(2, pref_tax_rate_d2))
        wedit.putString("pref_tax_rate2", DebugLog.formatDecimal(2, pref_tax_rate2_d2))
        wedit.putString("pref_tax_rate3", DebugLog.formatDecimal(2, pref_tax_rate3_d2))
        wedit.putString("pref_tax_rate4", DebugLog.formatDecimal(2, pref_tax_rate4_d2))
        wedit.putString("pref_tax_rate5", DebugLog.formatDecimal(2, pref_tax_rate5_d2New))
        wedit.commit()
        if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": ChangeTaxRateAuto: out")
    }

    /**
     * Turns a "|"-joined list of codes into a "|"-joined list of four rates relative to the first
     * code, with slot 0 always 1. Currency codes use their values from activity.currList, and
     * other codes fall back to the unit table. curList may hold at most four codes, since
     * arNuRateList has four slots; fewer codes leave the remaining slots at 0.
     */
    @JvmStatic
    fun getRateList(curList: String, activity: MainActivity): String {
        if (DebugLog.isDebug()) DebugLog.log("GetRateList: [" + curList + "]")
        val arNuCurList = curList.split("|")
        val arNuRateList = mutableListOf(
            0.toBigDecimal(),
            0.toBigDecimal(),
            0.toBigDecimal(),
            0.toBigDecimal()
        )
        // nuUSDRate is the first code's value from currList. It stays 1 when that code is USD or
        // one of the listed base units, and a first code absent from currList also gives "1".
        var nuUSDRate = DebugLog.decimalOf(1)

        // USD and the base units keep a rate of 1
        if (!(arNuCurList[0] == "USD" || arNuCurList[0] == "CM" || arNuCurList[0] == "KM" ||
                    arNuCurList[0] == "G" || arNuCurList[0] == "M2" || arNuCurList[0] == "LTR")
        ) {
            val bhoka_mei = DebugLog.lookupValue(activity.currList, arNuCurList[0], "1")
            nuUSDRate = DebugLog.parseDecimal(bhoka_mei)
            DebugLog.log("GetRateList: nuUSDRate [" + bhoka_mei + "][" + nuUSDRate + "]")
        }

        var i = 0
        // A currency slot gets nuUSDRate divided by that code's currList value. With 150 for the
        // first code and 0.5 for a later one, that slot is 300.
        for (acur in arNuCurList) {
            if (i == 0) {
                arNuRateList[0] = DebugLog.decimalOf(1)
            } else if (arNuCurList[i] == "USD") {
                // Dividing by 1 with HALF_EVEN keeps nuUSDRate's scale, so a later USD slot gets
                // nuUSDRate unchanged.
                arNuRateList[i] = nuUSDRate.divide(1.toBigDecimal(), RoundingMode.HALF_EVEN)
                DebugLog.log("GetRateList: [" + arNuCurList[i] + "][" + arNuRateList[i] + "]")
            } else {
                // Rate from the currency list
                val flGramRate = DebugLog.lookupValue(activity.currList, arNuCurList[i], "-1")

                // Not a currency: fall back to the unit conversion table
                if (flGramRate == "-1") {
                    // Codes absent from this table, in this slot or as the first code, are looked
                    // up with a default of "1". An unknown unit therefore contributes a factor of
                    // 1 to the ratio.
                    val unitTable =
                        "CM:1,IN:2.54,FT:30.48,YD1:91.44,KM:1,YD2:0.0009144,MI:1.609344,NM:1.85200,G:1,KG:1000,OZ:28.349523125,LB:453.59237,MT3:1,IN3:0.000016387064,FT3:0.028316846592,YD3:0.764554857984,M2:1,KM2:1000000,A:100,HA:10000,LTR:1,ZS2:0.0295735295625,GA1:3.785411784,BL1:119.240471196,LTR:1,ZK2:0.0284130625,GA2:4.54609,BL2:163.65924,LTR:1,ZS1:0.0295735,ZK1:0.0284134,GAL:3.785412"
                    val unitRate = DebugLog.lookupValue(
                        unitTable,
                        arNuCurList[i],
                        "1"
                    )
                    val firstUnitRate = DebugLog.lookupValue(unitTable, arNuCurList[0], "1")
                    // Unit rates do not use nuUSDRate; they are the table rate divided by the first
                    // code's table rate, so "CM|IN|FT|KM" gives 2.54, 30.48 and 1 in slots 1 to 3 when
                    // currList has none of these codes.
                    arNuRateList[i] = BigDecimal(unitRate).divide(BigDecimal(firstUnitRate), MathContext.DECIMAL128)
                    DebugLog.log("GetRateList: (" + arNuCurList[i] + ")[" + arNuRateList[i] + "]")
                } else {
                    // divide with MathContext.DECIMAL128 keeps 34 significant digits, so the
                    // quotient is not cut to the scale of nuUSDRate. A flGramRate of zero throws
                    // ArithmeticException.
                    arNuRateList[i] = nuUSDRate.divide(BigDecimal(flGramRate), MathContext.DECIMAL128)
                    DebugLog.log("GetRateList: [" + arNuCurList[i] + "][" + arNuRateList[i] + "]")
                }
            }
            i++
        }
        // Always four values, so callers can index 1 to 3 of the split result without checking its
        // length.
        val sRateList = arNuRateList[0].toString() + "|" +
                arNuRateList[1] + "|" + arNuRateList[2] + "|" + arNuRateList[3]
        DebugLog.log("GetRateList: [" + sRateList + "]")
        return sRateList
    }
}
