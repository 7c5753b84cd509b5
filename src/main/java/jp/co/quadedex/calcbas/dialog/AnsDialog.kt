/*
 * An activity shown as a dialog lists calculation history records and hands one chosen value back
 * to the activity that started it. onCreate reads display settings from preferences and an
 * optional name from the intent. It then launches a coroutine on the app scope that loads history
 * through the DAO and, once loading returns, attaches a HistoryAdapter on the UI thread. Tapping a
 * row picks a value from that record according to its operator, returns it under "hist" together
 * with the "hms" flag, and finishes with RESULT_OK. The close button finishes without a result.
 */
package jp.co.quadedex.calcbas.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.History
import kotlinx.coroutines.launch
import app.history.CommonUtils
import app.history.HistoryAdapter

class AnsDialog() : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemClickListener {
    private var listView: ListView? = null
    private var roundSel = DEFAULT_VALUE
    private var decSel = DEFAULT_VALUE
    private var numDigits = DEFAULT_VALUE
    private var histOrder = DEFAULT_VALUE  // 1:日時順 それ以外:逆日時順

    private var dispFormat = DEFAULT_VALUE
    private var modMode = DEFAULT_VALUE


    private val tag = "AnsDialog"

    // 履歴
    private var histories = ArrayList<History>()

    private var csetName: String = ""

    /**
     * Uses the context returned by DebugLog.wrapContext when it is non-null, and falls back to the
     * plain base context otherwise.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = DebugLog.wrapContext(newBase)
        if (context != null) {
            super.attachBaseContext(context)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Fills histories with pinned rows first and unpinned rows after, so pinned records always
     * lead the list whichever order is chosen. histOrder 1 uses the forward queries and any other
     * value uses the Rev queries. An empty csetName queries across all names; otherwise only rows
     * for that name are fetched.
     */
    private suspend fun loadHistory(id: Int) {
        if (DebugLog.isDebug()) {
            DebugLog.AppLog(tag, ": GetHistFromDao 履歴取得 in")
        }
        var loadedHistories: List<History>
        loadedHistories = ArrayList()

        // A new list object is assigned here, and the adapter built after loading receives this
        // object.
        histories = ArrayList()
        // Both !! operators throw if the application or its DAO has not been set up yet.
        val dao = AppState.app!!.historyDao!!
        if (histOrder == 1) {
            val row = if (csetName == "") dao.listPinned(0) else dao.listByNamePinned(csetName, 0)
            histories.addAll(row)
            if (DebugLog.isDebug()) {
                DebugLog.AppLog(tag, ": GetHistFromDao ピンあり [" + row.size + "]")
            }

            val row2 = if (csetName == "") dao.listNotPinned(0) else dao.listByNameNotPinned(csetName, 0)
            histories.addAll(row2)
            if (DebugLog.isDebug()) {
                DebugLog.AppLog(tag, ": GetHistFromDao ピンなし [" + row2.size + "]")
            }
        } else {
            val row = if (csetName == "") dao.listPinnedRev(0) else dao.listByNamePinnedRev(csetName, 0)
            histories.addAll(row)
            if (DebugLog.isDebug()) {
                DebugLog.AppLog(tag, ": GetHistFromDao ピンあり [" + row.size + "]")
            }

            val row2 =
                if (csetName == "") dao.listNotPinnedRev(0) else dao.listByNameNotPinnedRev(csetName, 0)
            histories.addAll(row2)
            if (DebugLog.isDebug()) {
                DebugLog.AppLog(tag, ": GetHistFromDao ピンなし [" + row2.size + "]")
            }
        }
        if (DebugLog.isDebug()) {
            DebugLog.AppLog(tag, ": GetHistFromDao 履歴取得 out [" + histories.size + "]")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DebugLog.isDebug()) {
            DebugLog.AppLog(tag, ": onCreate")
        }
        if (DebugLog.isDebug()) {
            DebugLog.AppLog(tag, ": hideSystemUI")
        }
        val decorView = this.window
        decorView.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)     // hide status bar
        decorView.decorView
            .setOnSystemUiVisibilityChangeListener { }

        setTitle(R.string.grpCaption01)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.fragment_ans)
        this.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val actionBar = supportActionBar
        actionBar?.hide()
        histories = ArrayList<History>()

        // String preferences are parsed with toInt, so a stored value that is not numeric throws
        // NumberFormatException here.
        val prefs = AppState.app!!.getPrefs()
        var nums = prefs.getString("pref_nums", "10")
        numDigits = (nums ?: "10").toInt()
        val roundSel1 = prefs.getString("pref_round_sel", "0")
        roundSel = (roundSel1 ?: "0").toInt()
        val decSel1 = prefs.getString("pref_dec_sel", "5")
        decSel = (decSel1 ?: "5").toInt()
        histOrder = CommonUtils.getIntPref(prefs, "pref_hist_order", "0")
        val dispFormat1 = prefs.getString("pref_disp_format", "0")
        dispFormat = (dispFormat1 ?: "0").toInt()
        val modMode1 = prefs.getString("pref_nModMode", "0")
        modMode = (modMode1 ?: "0").toInt()
        nums = prefs.getString(
            "pref_hist_unlimit",
            "False"
        )
        DebugLog.parseBoolean(nums!!, false)
        nums = prefs.getString(
            "pref_nums",
            "10"
        )
        // numDigits, roundSel and decSel are assigned again here, and these later values are the
        // ones the adapter receives.
        numDigits = nums!!.toInt()
        roundSel = CommonUtils.getIntPref(prefs, "pref_round_sel", "0")
        decSel = CommonUtils.getIntPref(prefs, "pref_dec_sel", "5")

        listView = findViewById<View>(R.id.list_view) as ListView
        listView?.onItemClickListener = this
        // A missing extra becomes an empty string, which loadHistory treats as no name filter.
        // Surrounding spaces are trimmed before the name is compared.
        val extra = intent.getStringExtra("pref_cset_name")
        csetName = extra?.trim()?:""

        // 履歴を取得
        AppState.app!!.appScope.launch {
            // The adapter is created only after loadHistory has returned, so it always sees the
            // fully built list. runOnUiThread posts the assignment to the main thread, where the
            // ListView must be changed.
            loadHistory(0)
            runOnUiThread { listView?.adapter = HistoryAdapter(this@AnsDialog, histories, numDigits, roundSel, decSel, dispFormat) }
        }
        (findViewById<View>(R.id.title) as TextView).text =
            getString(R.string.hist_msg_ans_main)
        findViewById<Button>(R.id.close_button).setOnClickListener {
            this.finish()
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives the default canceled result.
     */
    override fun onClick(view: View?) {
        if(view?.id == R.id.close_button){
            // 選択なし（キャンセル）
            finish()
        }
    }

    /**
     * The position is checked against histories, so a tap beyond the loaded list does nothing and
     * the dialog stays open.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        if (pos < histories.size) {

            // 履歴から選択された場合
            val history = histories[pos]
            val intent = Intent()
            val bundle = Bundle()
            // For COST the result is decValA, for SELL it is decValB and for MAR it is decValR.
            // MAR1, MAR2 and MAR3 all return decValB minus decValA; for example, B of 150 and A of
            // 100 gives "50".
            if (history.strOperator == "COST"
                || history.strOperator == "SELL"
                || history.strOperator == "MAR"
                || history.strOperator == "MAR1"
                || history.strOperator == "MAR2"
                || history.strOperator == "MAR3"
            ) {
                if (history.strOperator == "COST") bundle.putString("hist", history.decValA.toString())
                if (history.strOperator == "SELL") bundle.putString("hist", history.decValB.toString())
                if (history.strOperator == "MAR") bundle.putString("hist", history.decValR.toString())
                if (history.strOperator == "MAR1") bundle.putString("hist", (history.decValB.subtract( history.decValA)) .toString())
                if (history.strOperator == "MAR2") bundle.putString("hist", (history.decValB.subtract( history.decValA)) .toString())
                if (history.strOperator == "MAR3") bundle.putString("hist", (history.decValB.subtract( history.decValA)) .toString())
            } else {
                // For REM records, modMode 0 returns the quotient field and any other mode returns
                // the remainder field. All remaining operators return decValR.
                if (history.strOperator == "REM") {
                    if ( modMode == 0) {
                        bundle.putString("hist", history.devValQUO.toString())
                    }else{
                        bundle.putString("hist", history.devValREM.toString())
                    }
                }else{
                    bundle.putString("hist", history.decValR.toString())
                }
            }
            // The bHMSR flag is sent alongside the value, so the caller can tell how to read it.
            // The toast is shown and the result set before finish, so the caller gets the data
            // when this activity closes.
            bundle.putBoolean("hms", history.bHMSR)
            intent.putExtras(bundle)
            Toast.makeText(this, getString(R.string.hist_msg_ans_done), Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        /**
         * Initial value of the setting fields until onCreate reads preferences. For histOrder, 0
         * selects the reverse-order queries.
         */
        const val DEFAULT_VALUE = 0
    }
}
