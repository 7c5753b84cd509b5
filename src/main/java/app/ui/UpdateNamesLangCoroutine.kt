/*
 * Rewrites the stored display names of CSetSet, ColorSet and ButtonSet rows with strings from the
 * current locale's resources, then hands refreshed lists to the running activity. The work runs
 * only when the first CSetSet row has a blank display name; otherwise it just logs and returns. A
 * guard object is created on entry, and whatever its release returns is the function's result on
 * every return path. Name pairs come from three typed-array resources and are applied in order,
 * followed by fixed CSetSet names, locale-based deletions, three latch waits and the list reload.
 */
package app.ui

import android.util.Log
import java.util.Locale
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.R

/**
 * CSetSet・ColorSet・ButtonSet の表示名を現在のロケールのリソースで書き換える
 */
suspend fun CalcbasApp.updateNamesLang(): Unit? {
    // Set before any DAO access so that each return below can release it.
    guardOrNull = SharedCountGuard()

    // The !! throws if the DAO is unset, and that happens before the guard is released.
    val dao = csetSetDao!!
    val recCsetSet = dao.getFirst()

    if (recCsetSet == null) {
        if (DebugLog.isDebugLogEnabled()) {
            Log.w(logTag, ": DB_UpdateNamesLang_00 CSetSet レコードなし")
        }
    } else if (recCsetSet.pref_cset_dispname.trim() == "") {
        if (DebugLog.isDebugLogEnabled()) {
            Log.w(logTag, ": DB_UpdateNamesLang_00 CSetSet レコード書き換え未完了 [${recCsetSet.pref_cset_name}][${recCsetSet.pref_cset_dispname}]")
        }
        val dataListTMPSTR: MutableList<Pair<String, String>>

        // setsel 名称更新ループ
        run {
            dataListTMPSTR = mutableListOf()
            // Each entry of the typed array refers to a string array whose element 0 is the stored
            // name and element 1 is the localized name; an entry pointing to {"A","B"} becomes
            // updateName("A","B"). Entries that are not references read as -1 and are skipped.
            val setArray = resources.obtainTypedArray(R.array.spinner_data_setsel)
            for (i in 0 until setArray.length()) {
                val resId = setArray.getResourceId(i, -1)
                if (resId != -1) {
                    val item = resources.getStringArray(resId)
                    val pair = Pair(item[0], item[1])
                    dataListTMPSTR.add(pair)
                }
            }
            // recycle gives the TypedArray back after reading, so it must not be read afterwards.
            setArray.recycle()
            for (tmpstr in dataListTMPSTR) {
                Log.w(logTag, ": DB_UpdateNamesLang_00 CSetSet [${tmpstr.first}]->[${tmpstr.second}]")
                dao.updateName(tmpstr.first, tmpstr.second)
            }
            dataListTMPSTR.clear()
        }

        // colsel 名称更新ループ
        val dataList: MutableList<Pair<String, String>>
        run {
            dataList = mutableListOf()
            val setArray = resources.obtainTypedArray(R.array.spinner_data_colsel)
            for (i in 0 until setArray.length()) {
                val resId = setArray.getResourceId(i, -1)
                if (resId != -1) {
                    val item = resources.getStringArray(resId)
                    val pair = Pair(item[0], item[1])
                    dataList.add(pair)
                }
            }
            setArray.recycle()
            for (tmpstr in dataList) {
                Log.w(logTag, ": DB_UpdateNamesLang_00 ColorSet [${tmpstr.first}]->[${tmpstr.second}]")
                colorSetDao!!.updateName(tmpstr.first, tmpstr.second)
            }
            // Clearing matters because the btnstr loop reuses this list; without it, the ColorSet
            // pairs would also be sent to buttonSetDao.
            dataList.clear()
        }

        // btnstr 名称更新ループ
        run {
            val setArray = resources.obtainTypedArray(R.array.spinner_data_btnstr)
            for (i in 0 until setArray.length()) {
                val resId = setArray.getResourceId(i, -1)
                if (resId != -1) {
                    val item = resources.getStringArray(resId)
                    val pair = Pair(item[0], item[1])
                    dataList.add(pair)
                }
            }
            setArray.recycle()
            for (tmpstr in dataList) {
                Log.w(logTag, ": DB_UpdateNamesLang_00 ButtonSet [${tmpstr.first}]->[${tmpstr.second}]")
                buttonSetDao!!.updateName(tmpstr.first, tmpstr.second)
            }
        }

        // ここから CSetSet 書き換えとなる
        dao.updateName("EZSHOP10", resources.getString(R.string.addset_css00j))
        dao.updateName("MULTITAX", resources.getString(R.string.addset_css01j))
        dao.updateName("AR7778", resources.getString(R.string.addset_css08))
        dao.updateName("VL80", resources.getString(R.string.addset_css09))
        dao.updateName("FOREXSHOP", resources.getString(R.string.addset_css10))
        dao.updateName("JS40B", resources.getString(R.string.addset_css11))
        dao.updateName("AZ26S", resources.getString(R.string.addset_css12))
        dao.updateName("FOREX", resources.getString(R.string.addset_css13))
        dao.updateName("GSTC", resources.getString(R.string.addset_css14))
        dao.updateName("RECHECK", resources.getString(R.string.addset_css15))
        dao.updateName("MJ12VC", resources.getString(R.string.addset_css16))
        dao.updateName("IOSR", resources.getString(R.string.addset_css17))
        dao.updateName("EL128C", resources.getString(R.string.addset_css20))
        dao.updateName("ELG37", resources.getString(R.string.addset_css21))
        dao.updateName("ELN431", resources.getString(R.string.addset_css22))
        dao.updateName("ELN942", resources.getString(R.string.addset_css23))
        dao.updateName("ELNA92", resources.getString(R.string.addset_css24))
        dao.updateName("ELS952", resources.getString(R.string.addset_css25))
        dao.updateName("ELVW31", resources.getString(R.string.addset_css26))
        dao.updateName("JW200TC", resources.getString(R.string.addset_css27))

        if (Locale.getDefault().language != "ja") {
            // 日本語以外のロケールでは MULTITAX と EZSHOP10 を削除する
            dao.deleteByName("MULTITAX")
            dao.deleteByName("EZSHOP10")
        }

        // When there is no activity, the first run logs and yields null, and the second run
        // returns from the whole function with the guard's release result, so the latch waits and
        // the list reload are skipped.
        val mh = AppState.activity ?: run {
            if (DebugLog.isDebugLogEnabled()) {
                Log.w(logTag, ": DB_UpdateNamesLang_00 MainHelper.ma 存在しない")
            }
            return@run null
        } ?: run {
            return guardOrNull?.release()
        }
        // The three waits run in the order 2, 3, 4, and all of them finish before the lists are
        // reloaded.
        mh.awaitLatch(2, "DB_UpdateNamesLang_00")
        mh.awaitLatch(3, "DB_UpdateNamesLang_00")
        mh.awaitLatch(4, "DB_UpdateNamesLang_00")

        if (DebugLog.isDebugLogEnabled()) {
            Log.w(logTag, ": DB_UpdateNamesLang_00 リスト再取得 in")
        }
        // Each list is replaced with a fresh mutable copy of the DAO's current rows, so the
        // activity sees the renamed sets and, outside Japanese, the reduced CSetSet list.
        mh.csetSetList = dao.list().toMutableList()
        mh.colorSets = colorSetDao!!.list().toMutableList()
        mh.bsItems = buttonSetDao!!.list().toMutableList()

        if (DebugLog.isDebugLogEnabled()) {
            Log.w(logTag, ": DB_UpdateNamesLang_00 リスト再取得 out CSS:[${mh.csetSetList.size}] CS:[${mh.colorSets.size}] BS:[${mh.bsItems.size}]")
        }
    } else {
        if (DebugLog.isDebugLogEnabled()) {
            Log.w(logTag, ": DB_UpdateNamesLang_00 CSetSet レコード書き換え済み [${recCsetSet.pref_cset_name}][${recCsetSet.pref_cset_dispname}]")
        }
    }
    // Reached by the no-record branch, the already-rewritten branch and the completed rewrite
    // alike.
    return guardOrNull?.release()
}
