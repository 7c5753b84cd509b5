package jp.co.quadedex.calcbas

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import billing.BillingHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.applovin.exoplayer2.dispatch.t_2
import com.bumptech.glide.d_2
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import common.ActivityRunnable
import common.AdHelper
import common.AppHolder
import common.CalcBridge
import common.CalcUtil
import common.HttpFetcher
import common.PurchaseEntry
import common.ViewController
import billing.b_2
import billing.h_2
import java.util.ArrayList
import java.util.Date
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import okhttp3.Request
import x0.c_2

class MainActivity : AppCompatActivity(), c_2, View.OnClickListener,
    h_2, NendAdListener, NendAdInterstitial.OnCompletionListener, b_2 {

    var bannerAd: InMobiBanner? = null
    var rewardedAd: RewardedAd? = null
    var inMobiInterstitial: InMobiInterstitial? = null

    var app: CalcbasApp? = null
    var billingListener: BillingHandler? = null
    var bannerLoaded = false
    var interstitialLoaded = false
    var adLoaded = false
    var rewardedLoaded = false

    var adHelper: AdHelper? = null
    var adManagerB: AdHelper? = null
    var billingClient: BillingClient? = null

    var bridge: CalcBridge? = null
    var tts: TextToSpeech? = null
    var jsonMapper: ObjectMapper? = null;

    var viewController: ViewController? = null
    var cssHelpFileContent: String = "";

    val TAG: String = "MainActivity"
    val guard: CoroutineScope = CoroutineScope(Dispatchers.Main)

    val adUnits: ArrayList<PurchaseEntry> = ArrayList()
    var calcViewHelperEnabled = false;

    companion object {

        @JvmStatic
        suspend fun checkVersionAsync(m: MainActivity) {
            try {
                var startTime = System.nanoTime()
                var endTime = 0L
                withContext(Dispatchers.Main) {
                    startTime = System.nanoTime()
                }

                try {
                    val app = AppHolder.app!!

                    var str: String?
                    val url = "https://www.vendor.example/app/ver2.txt"
                    val request = Request.Builder()
                    request.url(url)

                    val response = FirebasePerfOkHttpClient.execute(
                        app.httpClient!!.newCall(request.build())
                    ).body

                    str = response?.string()

                    // A blank or missing body falls back to "1", which is below any version code
                    // of 1 or more, so no notice is shown.
                    var lstrVerToCheck = (str ?: "").trim()
                    if (lstrVerToCheck.isEmpty()) {
                        lstrVerToCheck = "1"
                    }

                    if (CalcUtil.isDebug()) {
                        val logstr = "vercheckTask: ver.txt [$lstrVerToCheck]"
                        CalcUtil.log(logstr)
                    }

                    val versionCode: Int
                    val packageInfo: PackageInfo = m.packageManager.getPackageInfo(m.packageName, 0)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // toInt() keeps only the low 32 bits of longVersionCode, which is all the
                        // older versionCode field holds.
                        versionCode = packageInfo.longVersionCode.toInt()
                    } else {
                        @Suppress("DEPRECATION")
                        versionCode = packageInfo.versionCode
                    }

                    // A newer version is published: notify on the UI thread
                    if (versionCode < lstrVerToCheck.toInt()) {
                        val r = ActivityRunnable(9, m)
                        m.runOnUiThread(r)
                    }

                    // The check date is recorded only after a successful compare, in both the
                    // in-memory PrefInfo and the data prefs.
                    var lstrVerCheckDate =
                        CalcUtil.formatDate(Date(System.currentTimeMillis()), null, 3)
                    m.prefInfo?.setVercheck_date(lstrVerCheckDate.toString())

                    m.updatePrefString("vercheck_date", lstrVerCheckDate.toString(), "data")
                } catch (e: Exception) {
                    if (CalcUtil.isDebug()) {
                        val logstr = "vercheckTask ERR:[$e]"
                        CalcUtil.log(logstr)
                    }
                }

                withContext(Dispatchers.Main) {
                    endTime = System.nanoTime() - startTime
                }
            } catch (ce: Exception) {
                val logstr = "vercheckTask キャンセルされた : $ce"
                CalcUtil.log(logstr)
            }
        }

        @JvmStatic
        suspend fun checkVoidPurchases(m: MainActivity) {
            try {
                var startTime = System.nanoTime()
                var endTime = 0L
                withContext(Dispatchers.Main) {
                    startTime = System.nanoTime()
                }

                try {
                    val pVM: HttpFetcher = HttpFetcher()
                    var fAdData: PurchaseEntry
                    var szPurchaseToken: String?
                    var szURL: String
                    // Any exception, from a fetch or a null billingClient, leaves the loop, so the
                    // entries after it go unchecked in this pass.
                    for (element in m.adUnits) {
                        fAdData = element
                        if (fAdData.purchase != null) {
                            szPurchaseToken =
                                fAdData.purchase?.purchaseToken;
                            if (szPurchaseToken != null) {
                                szURL = "https://www.vendor.example/app/voidpurchase.php?purchaseToken=" + szPurchaseToken.trim()
                                var szCheckPurchase: String =
                                    pVM.fetch(szURL)
                                // The reply is trimmed and lower-cased, so "TRUE" or "true\n"
                                // still count as voided.
                                szCheckPurchase =
                                    szCheckPurchase.trim().toLowerCase()

                                var szCheckDate : String = "";
                                if (fAdData.purchase?.purchaseTime != null) {
                                    szCheckDate = CalcUtil.formatTime(fAdData.purchase?.purchaseTime!!)
                                }

                                if (CalcUtil.isDebug()) {
                                    val logstr =
                                        "VoidCheckAsyncTask: CheckVoidPurchase [" + szCheckDate + "][" + szCheckPurchase + "][" + szURL + "]"
                                    CalcUtil.log(logstr)
                                }
                                // The purchase was voided: consume it and revoke the item
                                if (szCheckPurchase == "true") {
                                    val params = ConsumeParams.newBuilder()
                                        .setPurchaseToken(szPurchaseToken)
                                        .build()
                                    m.billingClient!!.consumeAsync(params, t_2(29))
                                    // The item flag is cleared right away, without waiting for the
                                    // consume callback.
                                    m.updatePrefString("pref_item_01", "false", "data")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    if (CalcUtil.isDebug()) {
                        val logstr = "voidCheckTask ERR:[$e]"
                        CalcUtil.log(logstr)
                    }
                }

                withContext(Dispatchers.Main) {
                    endTime = System.nanoTime() - startTime
                }
            } catch (e: Exception) {
                CalcUtil.log("voidCheckTask キャンセルされた : $e")
            }
        }

        @JvmStatic
        fun applyCSetSetDefault(activity: MainActivity, cSet: CSetSet) {
            activity.applyCSetSet(cSet, false)
        }

        /**
         * Copies the set into a fresh PrefInfo, clears its alternate-selection flags and writes it
         * to the widget prefs.
         */
        @JvmStatic
        fun applyCSetSetToWidget(
            activity: MainActivity,
            cSet: CSetSet
        ) {
            val prefs1 = PrefInfo()
            try {
                d_2.d(prefs1, cSet, false)
                prefs1.setSetstr_selalt(false)
                prefs1.setSetstr_selalt(false)
                prefs1.setColstr_selalt(false)

                val editor1 =
                    activity.app!!.widgetPrefs().edit()
                d_2.p1(editor1, prefs1, 3)
                editor1.putString("pref_sound", prefs1.getPref_sound().toString())
                editor1.putString("setstr_sel", prefs1.getSetstr_sel().toString())
                editor1.putString("setstr_selw", prefs1.getSetstr_selw().toString())
                editor1.putString("setstr_selalt", prefs1.getSetstr_selalt().toString())
                editor1.putString("colstr_sel", prefs1.getColstr_sel().toString())
                editor1.putString("btnstr_sel", prefs1.getBtnstr_sel().toString())

                // commit() writes synchronously, so the values are on disk before any widget
                // refresh that reads them.
                editor1.commit()
            } catch (e: Exception) {
            }
        }
    }

    val prefInfo: PrefInfo? = PrefInfo()

    val functionList: ArrayList<String> = ArrayList()

    /**
     * strKey "data" uses the app's data prefs; any other value names a separate prefs file opened
     * through this package's context.
     */
    fun updatePrefString(configKey: String, strValue: String, strKey: String) {
        var prefs1: SharedPreferences
        prefs1 = app!!.dataPrefs()
        if (strKey != "data") {
            prefs1 =
                createPackageContext("jp.co.quadedex.calcbas", MODE_MULTI_PROCESS).getSharedPreferences(
                    strKey,
                    MODE_PRIVATE
                )
        }
        val mainEditor1 = prefs1.edit()
        mainEditor1.putString(configKey, strValue)
        // commit() is synchronous, so a read right after this call sees the new value.
        mainEditor1.commit()
    }

    /**
     * The counter advances on blank slots too, so each suffix matches the slot's position in
     * functionList, not its rank among live entries.
     */
    fun deleteStatListAll() {
        val pref = app!!.dataPrefs()

        val editor1 = pref.edit()
        val saveList: MutableIterator<String?> = functionList.iterator()
        var i = 0
        while (saveList.hasNext()) {
            val strItem = saveList.next()
            if (strItem != "") {
                editor1.remove("stat_json_$i")
                editor1.remove("stat_json1_$i")
                editor1.remove("stat_json2_$i")
                editor1.remove("indState_json_$i")
                editor1.remove("indState1_json_$i")
                editor1.remove("indState2_json_$i")
                editor1.remove("stat_jsonHS_$i")
                editor1.remove("lstHistA_json_$i")
                editor1.remove("lstHistB_json_$i")
                editor1.remove("lstHistA1_json_$i")
                editor1.remove("lstHistB1_json_$i")
                editor1.remove("lstHistP_json_$i")
            }
            i++
        }
        // Keys without an index suffix are cleared as well, then the list and stat_list are
        // emptied in the same commit.
        editor1.remove("stat_json")
        editor1.remove("stat_json1")
        editor1.remove("stat_json2")
        editor1.remove("indState_json")
        editor1.remove("indState1_json")
        editor1.remove("indState2_json")
        editor1.remove("stat_jsonHS")
        editor1.remove("lstHistA_json")
        editor1.remove("lstHistB_json")
        editor1.remove("lstHistA1_json")
        editor1.remove("lstHistB1_json")
        editor1.remove("lstHistP_json")

        functionList.clear()
        editor1.putString("stat_list", "")
        editor1.commit()
    }

    /**
     * Joins trimmed entries with commas, keeping blank slots as empty fields, e.g. ["a", "", " b"]
     * becomes "a,,b".
     */
    fun saveStatList() {
        var StatList_tmp = ""
        for (strItem in functionList) {
            if (StatList_tmp != "") {
                StatList_tmp += ","
            }
            StatList_tmp = StatList_tmp + strItem.trim()
        }
        updatePrefString("stat_list", StatList_tmp, "data")
    }

    /**
     * Slots are blanked rather than removed so that every later entry keeps the index its
     * stat_json_N style keys were saved under.
     */
    suspend fun deleteStatListEntry(szKey: String) {
        app!!.historyDao!!.clearNameByName(szKey)
        val index2 = functionList.indexOf(szKey)
        if (index2 != -1) {
            val editor1 = app!!.dataPrefs().edit()
            editor1.remove("stat_json_$index2")
            editor1.remove("stat_json1_$index2")
            editor1.remove("stat_json2_$index2")
            editor1.remove("indState_json_$index2")
            editor1.remove("indState1_json_$index2")
            editor1.remove("indState2_json_$index2")
            editor1.remove("stat_jsonHS_$index2")
            editor1.remove("lstHistA_json_$index2")
            editor1.remove("lstHistB_json_$index2")
            editor1.remove("lstHistA1_json_$index2")
            editor1.remove("lstHistB1_json_$index2")
            editor1.remove("lstHistP_json_$index2")
            editor1.commit()
            // The history rows go first; if no slot matches szKey, no prefs are touched and
            // stat_list is not rewritten.
            functionList[index2] = ""
            saveStatList()
        }
    }


    fun updateWidget(bForce: Boolean) {
        val widgetManager = AppWidgetManager.getInstance(applicationContext)
        val wIntent = Intent(this@MainActivity, CalcWidget::class.java)
        wIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        // If no widget manager is available, ids stays null and the broadcast is still sent
        // without ids.
        var ids: IntArray? = null
        if (widgetManager != null) {
            ids = widgetManager.getAppWidgetIds(
                ComponentName(
                    application,
                    CalcWidget::class.java
                )
            )
            // The list view of each widget is marked stale before the update broadcast goes out.
            widgetManager.notifyAppWidgetViewDataChanged(ids, android.R.id.list);
        }
        wIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        // FORCE is always set, so the receiver never needs to guess a default.
        if (bForce) {
            wIntent.putExtra("FORCE", true)
        } else {
            wIntent.putExtra("FORCE", false)
        }
        sendBroadcast(wIntent)
    }

}
