package jp.co.quadedex.calcbas

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import callback.ActivityCallback
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.ui.BaseDialogFragment
import core.Globals
import app.ui.ProductAdapter
import core.ServiceLatch
import core.TaxChangeDialog
import core.Utils
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import okhttp3.Request
import store.IStoreListener
import store.StoreUpdateListener
import calc.draw.CalcSurface

class MainActivity : AppCompatActivity(), ActivityCallback,
    View.OnClickListener, StoreUpdateListener, NendAdListener, NendAdInterstitial.OnCompletionListener, IStoreListener {

    var                                     app: CalcbasApp? = null
    lateinit var                            billingListener: CalcSurface
    var                                     bannerLoaded = false
    var                                     adLoaded = false
    lateinit var                            adManagerB: BaseDialogFragment

    lateinit var                            bridge: ProductAdapter
    lateinit var                            tts: TextToSpeech               // TTSライブラリ
    lateinit var                            jsonMapper: ObjectMapper        // jsonライブラリ
    var                                     bsLatch: ServiceLatch? = null
    var                                     counter = 0
    lateinit var                            adView:            com.google.android.gms.ads.AdView
    var                                     cssHelpFileContent: String = ""
    val                                     logTag:            String

    // Coroutine
    val                                     scope: CoroutineScope

    var calcViewHelperEnabled: Boolean = false

    companion object {
        // 税率変更データを確認し、自国の変更が施行されていればダイアログを表示する
        @JvmStatic
        suspend fun checkTaxChange(activity: MainActivity) {
            var startTimeNtp = System.nanoTime()
            var endTimeNtp = 0L
            try {
                withContext(Dispatchers.Main) {
                    startTimeNtp = System.nanoTime()
                }
                val fn = Utils.cSetSet
                try {
                    val taxChangeMetaFileNameTxt = "TAXCHANGE.TXT"
                    // local
                    var vdir = File(activity.filesDir!!.absolutePath)
                    val prefs = activity.app!!.preferences()
                    val currentDateInt         = Utils.dateToInt(Date())
                    var ckDateInt   = Utils.toIntDefault(0, prefs.getString("pref_taxc_checkdate", "0")!!)
                    var localVersion         = 0
                    var done            = 0

                    localVersion = Utils.toIntDefault(0, prefs.getString("pref_taxc_dataver", "0")!!)
                    // A missing done date counts as today, so only a change whose start date is
                    // later than today can pass the check at the lookup.
                    done    = Utils.toIntDefault(currentDateInt, prefs.getString("pref_taxc_donedate",currentDateInt.toString())!!)

                    var isDebug = Utils.isDebug()
                    if (isDebug)
                        Utils.log("taxChangeCheckTask: [$currentDateInt][$ckDateInt][$localVersion][$done]")


                    // A check runs when none has been recorded yet or today's date value is past
                    // the stored one, so the server is asked at most once per date.
                    var needCheck = if (ckDateInt == 0) {
                        true
                    } else if (currentDateInt > ckDateInt) {
                        if (Utils.isDebug())
                            Utils.log("taxChangeCheckTask: [$currentDateInt][$ckDateInt]")
                        true
                    } else {
                        false
                    }

                    if (needCheck) {
                        if (!Utils.isNetworkAvailable(activity)) {
                            // Returning here leaves the check date unchanged, so the next call
                            // tries again.
                            return
                        } else {

                            //
                            // サーバーにアクセスし、ファイルをダウンロードする
                            //
                            var               server_data: String = ""
                            var               server_ver  = 0
                            try {
                                val okClient             = Globals.app!!.httpClient!!
                                val urlst                = "https://calc-api.example/calcbas/taxchange.txt"
                                val reqq_web              = Request.Builder().url(urlst).build()
                                val res_web              = FirebasePerfOkHttpClient.execute(okClient.newCall(reqq_web)).body
                                // A missing body becomes an empty string, which is read as version
                                // 0, meaning no server data.
                                server_data = res_web?.string() ?: ""
                                server_data = server_data.trim()
                                if (server_data == ""){
                                    server_ver = 0
                                } else {
                                    // The first line of the file holds the version number; every
                                    // line after it is a per-country record.
                                    var a = server_data.split( "\n" )
                                    if ( a[0].toString() != "" ) {
                                        // A non-numeric first line throws here and is caught
                                        // below, which ends the whole check without updating the
                                        // check date.
                                        server_ver    = Integer.parseInt( a[0])
                                    } else {
                                        server_ver    = 0
                                    }
                                }
                            } catch (e: Exception) {
                                if (Utils.isDebug())
                                    Utils.log("taxChangeCheckTask: HttpClien error [$e]")
                                // As with no network, the check date stays unchanged, so the
                                // download is retried on the next call.
                                return
                            }
                            //
                            // ローカルファイルの読み込み
                            //
                            var               local_data  = ""
                            var               local_ver  = 0
                            // The local file is read only when a nonzero data version was stored;
                            // otherwise it counts as version 0.
                            if (localVersion == 0) {
                                local_ver = 0
                            } else {
                                val kemcoVds  = activity.getFileStreamPath(taxChangeMetaFileNameTxt)!!
                                if ( kemcoVds.exists() ) {
                                    val kemData  = vdir.let { File(it, taxChangeMetaFileNameTxt) }.inputStream()
                                    local_data = kemData.bufferedReader().use { it.readText() }
                                    var a = local_data.split( "\n" )
                                    if ( a[0].toString() != "" ) {
                                        local_ver    = Integer.parseInt( a[0])
                                    } else {
                                        local_ver    = 0
                                    }
                                }
                            }

                            //
                            // どっちが最新かをチェック
                            //
                            var needsUpdate: Boolean = false
                            var updateVersion = 0
                            var updateData: String
                            // Pick the data set: with neither side having data, the country scan
                            // and the check-date update are both skipped. The server copy wins
                            // only when it is strictly newer, e.g. server 3 with local 2. Equal
                            // versions keep the local copy without rewriting it.
                            if (server_ver == 0) {
                                if (local_ver == 0) {
                                    updateVersion = 0
                                    updateData = ""
                                    needCheck = false
                                } else {
                                    updateVersion = local_ver
                                    updateData = local_data
                                }
                            } else {
                                if (local_ver == 0) {
                                    updateVersion = server_ver
                                    updateData = server_data
                                    needsUpdate = true
                                } else {
                                    if (server_ver > local_ver) {
                                        updateVersion = server_ver
                                        updateData = server_data
                                        needsUpdate = true
                                    } else {
                                        updateVersion = local_ver
                                        updateData = local_data
                                        needsUpdate = false
                                    }
                                }
                            }
                            if (Utils.isDebug()) {
                                Utils.log("taxChangeCheckTask: サーバ：[$server_data][$server_ver] ローカル:[$local_data][$local_ver]")
                            }
                            //
                            // バージョンファイルが違うのでセットする
                            //
                            if (needsUpdate) {
                                // The stored version is updated first, then the file is replaced
                                // with the newer data.
                                activity.updatePrefString(
                                    "pref_taxc_dataver",
                                    updateVersion.toString(),
                                    "data"
                                )
                                val kemcoVds  = activity.getFileStreamPath(taxChangeMetaFileNameTxt)!!
                                if ( kemcoVds.exists() ) {
                                    kemcoVds.delete()
                                }
                                // FileOutputStream truncates the target, so the delete above is
                                // not what clears the old content.
                                val fos = FileOutputStream(File(vdir, taxChangeMetaFileNameTxt))
                                fos.use {
                                    it.write(updateData.toByteArray())
                                }
                            }
                            // Scan the records for the device's region and show at most one
                            // dialog.
                            if (needCheck) {
                                var vds  = updateData.split( "\n" )
                                val currentCountryCode       = java.util.Locale.getDefault().country
                                // Region codes in the file are matched in upper case.
                                var ck = currentCountryCode.uppercase(Locale.getDefault())
                                updateData = ""
                                // return@loop leaves this run block, which stops the forEach after
                                // the first matching line.
                                run loop@{
                                    vds.forEach {

                                        updateData = it.trim()

                                        // 自分の地域？
                                        if (updateData.indexOf("$ck,") == -1) {
                                        } else {
                                            if (Utils.isDebug())
                                                Utils.log("taxChangeCheckTask: [$updateData]")
                                            var vds  = updateData.split( "," )
                                            // Only five-field records are evaluated; field 1 is
                                            // the start date, compared as an integer with today's
                                            // and the done date. A matching line of another shape
                                            // still ends the scan.
                                            if (vds.size == 5) {
                                                // 運用開始日が本日以前であればチェック開始
                                                if (currentDateInt >= Integer.parseInt(vds[1])) {
                                                    // 前回実施日より後か？
                                                    if (Integer.parseInt(vds[1]) > done) {
                                                        try {
                                                            // The dialog is shown on the activity held in
                                                            // Globals, not on the parameter; any failure is only
                                                            // logged, and the check date is still written.
                                                            val ca = Globals.mainActivity!!
                                                            val bundle = Bundle()
                                                            bundle.putString("ARG_KEY", updateData)
                                                            val f = TaxChangeDialog()
                                                            f.mainActivity = ca
                                                            f.arguments = bundle
                                                            f.show(Globals.mainActivity?.supportFragmentManager!!, "")
                                                        } catch (e: Exception) {
                                                            if (Utils.isDebug())
                                                                Utils.log("taxChangeCheckTask: error [$e]")
                                                        }
                                                    }
                                                }
                                            }
                                            // すぐに抜ける
                                            return@loop
                                        }
                                    }
                                }
                                // チェックしたのでチェック日を更新する
                                Globals.mainActivity?.updatePrefString(
                                    "pref_taxc_checkdate",
                                    currentDateInt.toString(),
                                    "data"
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    if (Utils.isDebug())
                        Utils.log("taxChangeCheckTask ERR:[$e]")
                }
                withContext(Dispatchers.Main) {
                    endTimeNtp = System.nanoTime()
                }
            } catch (e: Exception) {
                // Reached when a switch to the main dispatcher throws, such as on cancellation;
                // errors from the check itself are handled by the inner catch.
                Utils.log("taxChangeCheckTask キャンセルされた : $e")
            }
        }
    }
}
