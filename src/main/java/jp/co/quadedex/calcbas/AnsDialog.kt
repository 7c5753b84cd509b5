/*
 * Shows calculation history as a transparent, fullscreen dialog and hands one picked value back to
 * the activity that started it. onCreate reads display preferences from the app's shared
 * preferences and binds the list's row taps to this activity. It then starts loadHistory on the
 * app-wide coroutine scope and, once loading ends, posts an ErrorReportTask to the UI thread.
 * loadHistory rebuilds the history list, putting pinned records ahead of unpinned ones. A tap
 * picks a value from the tapped record according to its operator, returns it with an "hms" flag
 * via setResult, and closes the dialog.
 */
package jp.co.quadedex.calcbas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.AppState
import app.ui.DebugLog as AppUtils
import common.CloseClickListener
import common.ErrorReportTask
import common.SystemUiListener
import jp.co.quadedex.calcbas.models.History
import kotlinx.coroutines.launch

class AnsDialog : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemClickListener {
    private val tag = "AnsDialog"
    private lateinit var historyList: ListView
    private var roundSel: Int =0
    private var decSel: Int =0
    private var histCount: Int =0
    private var histOrder: Int =0
    private var dispFormat: Int =0
    private var modMode: Int =0
    /**
     * Row positions in onItemClick index straight into this list, so its order must match what the
     * list view shows.
     */
    var history: MutableList<History> =mutableListOf<History>()

    companion object {
        // @JvmField makes this a plain static field when read from Java.
        @JvmField
        val ZERO = 0
    }

    //****************
    // コンテキスト設定
    //****************
    override fun attachBaseContext(base:Context) {
        // wrapContext may return null, in which case the unwrapped base context is used.
        val con = AppUtils.wrapContext(base)
        if (con != null) {
            super.attachBaseContext(con)
        } else {
            super.attachBaseContext(base)
        }
    }

    //****************
    // 履歴取得
    //****************
    suspend fun loadHistory(pcrateType: Int){
        if(AppUtils.isDebug()){puts(tag+": GetHistFromDao 履歴取得 in")}
        val histList1:MutableList<History> = mutableListOf<History>()
        // A fresh list is assigned before loading, so repeated calls never append duplicates to
        // earlier results.
        history=mutableListOf<History>()
        // Both branches add pinned records before unpinned ones; only the query order differs.
        // With 2 pinned and 3 unpinned records, positions 0–1 are pinned and 2–4 unpinned. A
        // histOrder of 1 uses the reversed queries.
        if(histOrder==1){
            //  ピンあり
            val histData1 = AppState.mainActivity!!.calcbasApp!!.histDao!!.getPinnedReversed(pcrateType)
            history.addAll(histData1)
            if(AppUtils.isDebug()){puts(tag+": GetHistFromDao ピンあり [" +histData1.size+ "]")}
            //  ピンなし
            val histData2 = AppState.mainActivity!!.calcbasApp!!.histDao!!.getUnpinnedReversed(pcrateType)
            history.addAll(histData2)
            if(AppUtils.isDebug()){puts(tag+": GetHistFromDao ピンなし [" +histData2.size+ "]")}
        }else{
            val histData1 = AppState.mainActivity!!.calcbasApp!!.histDao!!.getPinned(pcrateType)
            history.addAll(histData1)
            if(AppUtils.isDebug()){puts(tag+": GetHistFromDao ピンあり [" +histData1.size+ "]")}
            val histData2 = AppState.mainActivity!!.calcbasApp!!.histDao!!.getUnpinned(pcrateType)
            history.addAll(histData2)
            if(AppUtils.isDebug()){puts(tag+": GetHistFromDao ピンなし [" +histData2.size+ "]")}
        }
        if(AppUtils.isDebug()){puts(tag+": GetHistFromDao 履歴取得 out [" + history.size + "]")}
    }

    //****************
    // onCreate
    //****************
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var preferences: SharedPreferences
        if(AppUtils.isDebug()){puts(tag+": onCreate")}
        // hide system UI
        if(AppUtils.isDebug()){puts(tag+": hideSystemUI")}
        val windows: Window = window
        // Immersive-sticky flags hide the status and navigation bars; the listener set next is
        // notified when that visibility changes.
        windows.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        windows.decorView.setOnSystemUiVisibilityChangeListener(SystemUiListener.INSTANCE)
        //  タイトル
        setTitle(R.string.grpCaption01)
        windows.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.fragment_ans)
        //  背景を透明に
        windows.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        this.supportActionBar?.g()
        history=mutableListOf<History>()

        // Preferences are stored as strings and converted with toInt, so a non-numeric stored
        // value throws NumberFormatException.
        preferences=AppState.mainActivity!!.calcbasApp!!.getSharedPrefs()
        histCount  = AppUtils.orDefault(preferences.getString("pref_nums", "10"),"10").toInt()
        roundSel  = AppUtils.orDefault(preferences.getString("pref_round_sel", "0"),"0").toInt()
        decSel  = AppUtils.orDefault(preferences.getString("pref_dec_sel", "5"),"5").toInt()
        histOrder = preferences.getString("pref_hist_order", "0")!!.toInt()
        dispFormat = AppUtils.orDefault(preferences.getString("pref_disp_format", "0"),"0").toInt()
        modMode = AppUtils.orDefault(preferences.getString("pref_nModMode", "0"),"0").toInt()
        AppUtils.parseBoolean(preferences.getString("pref_hist_unlimit", "False")!! ,false)
        // These re-read the same keys and overwrite the values assigned above.
        histCount  = preferences.getString("pref_nums", "10")!!.toInt()
        roundSel   = preferences.getString("pref_round_sel", "0")!!.toInt()
        decSel     = preferences.getString("pref_dec_sel", "5")!!.toInt()
        historyList    = findViewById(R.id.hist_list)
        // Row taps are routed to onItemClick.
        historyList.onItemClickListener = this
        //***************************
        //  履歴読み込み
        //***************************
        AppState.mainActivity!!.calcbasApp!!.appScope.launch {
            loadHistory(0)
            runOnUiThread(ErrorReportTask(this@AnsDialog, 0))
        }
        // tvTitle テキスト変更
        val tvTitle=findViewById<TextView>(R.id.title)
        tvTitle.text=getString(R.string.hist_msg_ans_main)

        //  close ボタン制御
        findViewById<Button>(R.id.close_button).setOnClickListener(
            CloseClickListener(this, 0)
        )
    }

    //****************
    // 項目選択
    //****************
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent     =Intent()
        val bundle     =Bundle()
        val thisHist:History
        // A position past the end of the list is ignored: no result is set and the dialog stays
        // open.
        if(position<history.size) {
            thisHist=history[position]
            // For margin-type records, COST returns decValA, SELL returns decValB and MAR returns
            // decValR. MAR1–MAR3 all return decValB minus decValA; for example, decValA 80 and
            // decValB 100 give 20.
            if(thisHist.strOperator=="COST" || thisHist.strOperator=="SELL" || thisHist.strOperator=="MAR" || thisHist.strOperator=="MAR1" || thisHist.strOperator=="MAR2" || thisHist.strOperator=="MAR3") {
                if (thisHist.strOperator == "COST") {
                    bundle.putString("hist", thisHist.decValA.toString())
                }
                if (thisHist.strOperator == "SELL") {
                    bundle.putString("hist", thisHist.decValB.toString())
                }
                if (thisHist.strOperator == "MAR") {
                    bundle.putString("hist", thisHist.decValR.toString())
                }
                if (thisHist.strOperator == "MAR1") {
                    bundle.putString("hist", (thisHist.decValB-thisHist.decValA).toString())
                }
                if (thisHist.strOperator == "MAR2") {
                    bundle.putString("hist", (thisHist.decValB-thisHist.decValA).toString())
                }
                if (thisHist.strOperator == "MAR3") {
                    bundle.putString("hist", (thisHist.decValB-thisHist.decValA).toString())
                }
            }else if(thisHist.strOperator=="REM"){
                // For remainder records, modMode 0 returns the quotient; any other mode returns
                // the remainder.
                if(modMode==0){
                    bundle.putString("hist", thisHist.devValQUO.toString())
                }else{
                    bundle.putString("hist", thisHist.devValREM.toString())
                }
            }else{
                // Every other operator returns its result value decValR.
                bundle.putString("hist", thisHist.decValR.toString())
            }
            // The hms flag is sent with every value, whichever field was picked.
            bundle.putBoolean("hms", thisHist.bHMSR)
            intent.putExtras(bundle)
            Toast.makeText(this, getString(R.string.hist_msg_ans_done), Toast.LENGTH_SHORT).show()
            // The caller receives the "hist" string and the "hms" flag as extras, with RESULT_OK.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Finishes only when the clicked view is the close button; a null view or any other id is
     * ignored.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id) {
                R.id.close_button -> finish()
            }
        }
    }

}

// デバッグ出力（何もしない）
private fun puts(str: String) {
}
