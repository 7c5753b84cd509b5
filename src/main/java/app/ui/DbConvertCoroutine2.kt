/*
 * Moves settings and history into DAO-backed tables, working through four sections in a fixed
 * order: switch sets, color sets, button sets, then history. Each of the first three sections
 * clears its table, inserts rows with ids counted from 1, and then replaces the matching list on
 * the activity with what the DAO lists back, so the in-memory state matches the stored rows.
 * History is parsed from four JSON strings in shared preferences and inserted with a type of 0 to
 * 3. Those preference keys are then blanked. Widgets are only updated through runnables posted to
 * the UI thread, at steps 0, 1 and 2 and once more at the end.
 */
package app.ui

import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.emoji2.text.DebugLogger
import com.applovin.exoplayer2.common.base.e_2
import com.applovin.impl.adview.i0_2
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import com.bumptech.glide.d_2
import jp.co.quadedex.calcbas.models.History
import logging.LogBuilder as TagLog
import app.config.CommonUtils

/**
 * 設定・履歴の保存データをDBへ移行する
 */
class DbConvertCoroutine2(
    activity: MainActivity,
    text3: TextView,
    progressBar: ProgressBar,
    button: Button
) {
    /**
     * The three widget fields are only handed to runnables passed to activity.runOnUiThread, so
     * the views are changed from the UI thread and not from the coroutine running this code.
     */
    private val activity: MainActivity = activity
    private val statusText: TextView = text3
    private val progressBar: ProgressBar = progressBar
    private val actionButton: Button = button

    /**
     * The sections run one after another, and only the history inserts are wrapped in try/catch,
     * so a DAO failure in the first three sections propagates out of run and the later sections
     * are skipped.
     */
    suspend fun run() {

        // uxxint_id is the shared counter for id and vorder; each section resets it to 0, so every
        // table's ids start again at 1.
        var uxxint_id = 0
        if(DebugLog.isDebug()) DebugLogger.e(activity.logTag,":" +
                " DB_Convert_00 launch in")

        // Progress step 0 is posted before the switch-set table is cleared.
        activity.runOnUiThread(
            ProgressStepUpdater(statusText, activity, progressBar, 0)
            )
        //ここからデータベース登録
        uxxint_id = 0
        //スイッチ設定
        activity.app!!.cSetSetDao!!.deleteAll()
        // 1件目を自機分に変更
        uxxint_id = uxxint_id + 1
        // The own entry is filled from the current preferences, named SET00 and given a display
        // name from a string resource; because it is inserted first it always gets id 1 and vorder
        // 1.
        val ownCSetSet = CSetSet().also { d_2.i(it, activity.prefInfo, 3); it.pref_cset_name = "SET00"; it.pref_cset_dispname = activity.getString(R.string.setsel_user) }
        ownCSetSet.id = uxxint_id
        ownCSetSet.vorder = uxxint_id
        activity.app!!.cSetSetDao!!.insert(ownCSetSet)

        // The activity's list is walked in reverse, starting at id 2, so for a list [A, B, C] the
        // rows become C=2, B=3, A=4; the id and vorder are written onto the activity's own
        // objects.
        for (i in activity.csetSetList.asReversed()){

            uxxint_id = uxxint_id + 1
            i.id = uxxint_id
            i.vorder = uxxint_id
            activity.app!!.cSetSetDao!!.insert(i)

            if(DebugLog.isDebug()) CommonUtils.appendAndLog(StringBuilder().append(
                activity.logTag).append(":" +
                    " DB_Convert_00 CSetSet: [").append(i.id).append("][").append(i.pref_cset_name), "][", i.pref_cset_dispname, "]")

        }
        // Reloading from the DAO replaces the list object, so the list now also holds the own
        // entry with id 1.
        activity.csetSetList.clear()
        activity.csetSetList = activity.app!!.cSetSetDao!!.list().toMutableList()


        // Progress step 1 is posted once the switch sets are stored.
        activity.runOnUiThread(
            ProgressStepUpdater(statusText, activity, progressBar, 1)
            )

        //ここからデータベース登録
        // 1件目を自機分に変更
        uxxint_id = 0
        //色設定クリア
        activity.app!!.colorSetDao!!.deleteAll()
        // Color sets use the same numbering as switch sets: the own entry at 1, then the existing
        // entries in reverse from 2.
        uxxint_id = uxxint_id + 1
        // The own entry is built from the current settings.
        val ownColorSet = ColorSet().also { d_2.h(it, activity.prefInfo) }
        ownColorSet.id = uxxint_id
        ownColorSet.vorder = uxxint_id
        activity.app!!.colorSetDao!!.insert(ownColorSet)

        // Reverse order again, so the last color set in the activity's list gets id 2.
        for (i in activity.colorSets.asReversed()){

            uxxint_id = uxxint_id + 1
            i.id = uxxint_id
            i.vorder = uxxint_id
            activity.app!!.colorSetDao!!.insert(i)

            if(DebugLog.isDebug()) CommonUtils.appendAndLog(StringBuilder().append(
                activity.logTag).append(":" +
                    " DB_Convert_00 ColorSet: [").append(i.id).append("][").append(i.pref_color_name), "][", i.pref_color_dispname, "]")

        }
        // The color list is swapped for the stored rows, own entry included.
        activity.colorSets.clear()
        activity.colorSets = activity.app!!.colorSetDao!!.list().toMutableList()

        //▼▼▼▼▼▼▼▼▼▼▼▼▼ ここから ボタン設定 ▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼
        //
        //ボタン配置設定
        if(activity.prefInfo.btnstr_set.trim() == ""){
            // This branch is taken when btnstr_set is empty or only whitespace: the button table
            // is neither cleared nor written, and the reload below reads whatever rows it already
            // holds.
            if(DebugLog.isDebug()) TagLog.appendAndLog(StringBuilder(), activity.logTag,
                ":" + " DB_Convert_00 ButtonSet: " +
                        "既存JSONデータ未展開につき、Prefab データ利用"
            )
        }else{
            // Button sets keep list order, with no reversal and no own entry; only the id is set,
            // counting from 1, and vorder is left as it is.
            uxxint_id = 0
            //ボタン設定クリア
            activity.app!!.buttonSetDao!!.deleteAll()
            for (i in activity.bsItems) {
                uxxint_id = uxxint_id + 1
                i.id = uxxint_id
                activity.app!!.buttonSetDao!!.insert(i)
                if (DebugLog.isDebug()) CommonUtils.appendAndLog(StringBuilder().append(
                    activity.logTag).append(":" +
                            " DB_Convert_00 ButtonSet: [").append(i.id).append("][").append(i.pref_set_name),
                    "][",
                    i.pref_set_dispname, "]")

            }
        }
        // This reload runs in both branches, so bsItems is always replaced by the DAO's current
        // rows.
        activity.bsItems.clear()
        activity.bsItems = activity.app!!.buttonSetDao!!.list().toMutableList()

        //▲▲▲▲▲▲ ここまで ボタン設定 ▲▲▲▲▲▲▲▲▲▲

        //▼▼▼▼▼▼▼▼▼▼▼▼▼ ここから 履歴設定 ▼▼▼▼▼▼▼▼▼▼▼▼▼▼▼
        activity.runOnUiThread(
            ProgressStepUpdater(statusText, activity, progressBar, 2)
            )
            // Progress step 2 has been posted; the history section follows.
            if (DebugLog.isDebug()) DebugLogger.e(activity.logTag,
                    ":" +
                    " DB_Convert_00 履歴")


            //履歴 SEARCH
            var pref_json_tmp: String?
            var hist_json_store:List<History>
            // A missing key gives the default "", and that string is passed to readHistJson as it
            // is.
            pref_json_tmp = activity.app!!.getPrefs().getString("hist_json", "")!!

            // The parsed size is logged so it can be compared with the per-type counts logged
            // after all the inserts.
            hist_json_store = StateJsonReader.readHistJson(pref_json_tmp, null)
            e_2.t(activity.logTag,":" +
                    " DB_Convert_00 hist_json [", hist_json_store.size, "]")
            for (hist_tmp2 in hist_json_store) {
                // Blanking pref_cset_name and setting type 0 marks these entries as the main
                // history, which countByType(0) reads below.
                hist_tmp2.id = null //Autoincrement
                hist_tmp2.pref_cset_name = ""     //スイッチ設定名がみつからない
                hist_tmp2.type = 0
                // Each insert has its own try/catch, so a failing entry is logged and skipped and
                // the loop goes on with the next; that entry is lost once the key is blanked
                // below.
                try {
                    activity.app!!.historyDao!!.insertSync(hist_tmp2)
                }catch(e:Exception) {
                    DebugLogger.f(activity.logTag,":" +
                            " DB_Convert_00 hist_json ERR:[", e, "]")
                }
                DebugLogger.e(activity.logTag,":" +
                        " DB_Convert_00 hist_json")

            }

            //履歴 SEARCH
            pref_json_tmp = activity.app!!.getPrefs().getString("hist_json_memo1", "")!!

            // Same steps as the main history, but for hist_json_memo1 with type 1.
            hist_json_store = StateJsonReader.readHistJson(pref_json_tmp, null)
            e_2.t(activity.logTag,":" +
                    " DB_Convert_00 hist_json_memo1 [", hist_json_store.size, "]")
            for (hist_tmp2 in hist_json_store) {
                hist_tmp2.id = null //Autoincrement
                hist_tmp2.pref_cset_name = ""     //スイッチ設定名がみつからない
                hist_tmp2.type = 1      //固定memo1
                try {
                    activity.app!!.historyDao!!.insertSync(hist_tmp2)
                }catch(e:Exception) {
                    DebugLogger.f(activity.logTag,":" +
                            " DB_Convert_00 hist_json_memo1 ERR:[", e, "]")
                }
                DebugLogger.e(activity.logTag,":" +
                        " DB_Convert_00 hist_json_memo1")
            }

            //履歴 SEARCH
            pref_json_tmp = activity.app!!.getPrefs().getString("hist_json_memo2", "")!!

            // Same steps for hist_json_memo2 with type 2.
            hist_json_store = StateJsonReader.readHistJson(pref_json_tmp, null)
            e_2.t(activity.logTag,":" +
                    " DB_Convert_00 hist_json_memo2 [", hist_json_store.size, "]")
            for (hist_tmp2 in hist_json_store) {
                hist_tmp2.id = null //Autoincrement
                hist_tmp2.pref_cset_name = ""     //スイッチ設定名がみつからない
                hist_tmp2.type = 2     //固定memo2
                try {
                    activity.app!!.historyDao!!.insertSync(hist_tmp2)
                }catch(e:Exception) {
                    DebugLogger.f(activity.logTag,":" +
                            " DB_Convert_00 hist_json_memo2 ERR:[", e, "]")
                }
                DebugLogger.e(activity.logTag,":" +
                        " DB_Convert_00 hist_json_memo2")

            }


            //履歴 SEARCH
            pref_json_tmp = activity.app!!.getPrefs().getString("hist_json_memo3", "")!!

            // Same steps for hist_json_memo3 with type 3.
            hist_json_store = StateJsonReader.readHistJson(pref_json_tmp, null)
            e_2.t(activity.logTag,":" +
                    " DB_Convert_00 hist_json_memo3 [", hist_json_store.size, "]")
            for (hist_tmp2 in hist_json_store) {
                hist_tmp2.id = null //Autoincrement
                hist_tmp2.pref_cset_name = ""     //スイッチ設定名がみつからない
                hist_tmp2.type = 3     //固定memo3
                try {
                    activity.app!!.historyDao!!.insertSync(hist_tmp2)
                }catch(e:Exception) {
                    DebugLogger.f(activity.logTag,":" +
                            " DB_Convert_00 hist_json_memo3 ERR:[", e, "]")
                }
                DebugLogger.e(activity.logTag,":" +
                        " DB_Convert_00 hist_json_memo3")

            }


        // These counts come from the table after all four loops have finished, one per type value.
        e_2.t(activity.logTag,":" +
                " DB_Convert_00 hist_json 結果 [", activity.app!!.historyDao!!.countByType(0), "]")
        e_2.t(activity.logTag,":" +
                " DB_Convert_00 hist_json_memo1 結果 [", activity.app!!.historyDao!!.countByType(1), "]")
        e_2.t(activity.logTag,":" +
                " DB_Convert_00 hist_json_memo2 結果 [", activity.app!!.historyDao!!.countByType(2), "]")
        e_2.t(activity.logTag,":" +
                " DB_Convert_00 hist_json_memo3 結果 [", activity.app!!.historyDao!!.countByType(3), "]")

        //履歴設定 Json
        activity.app!!.getPrefs().edit().putString("hist_json", "").commit()
        // The keys are blanked only after every insert has been tried; each is set to "" rather
        // than removed, with commit() writing it synchronously.
        activity.app!!.getPrefs().edit().putString("hist_json_memo1", "").commit()
        activity.app!!.getPrefs().edit().putString("hist_json_memo2", "").commit()
        activity.app!!.getPrefs().edit().putString("hist_json_memo3", "").commit()

        //▲▲▲▲▲▲ ここまで 履歴設定 ▲▲▲▲▲▲▲▲▲▲

        if(DebugLog.isDebug()) {
            DebugLogger.e(activity.logTag, ":"
                    + " DB_Convert_00 launch out")
        }
            // The final runnable is posted with the value 9, the widgets and the action button,
            // once all the database work above has run.
            activity.runOnUiThread(
                i0_2(9, statusText, activity, progressBar, actionButton)
                )
    }

}
