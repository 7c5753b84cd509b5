package jp.co.quadedex.calcbas

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.emoji2.text.p_2
import com.applovin.exoplayer2.common.base.e_2
import com.facebook.ads.NativeAdsManager
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.json.JsonMapper
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.inmobi.ads.InMobiNative
import com.nightonke.boommenu.BoomMenuButton
import app.ui.AdInitListener
import app.ui.AdLoadFailureHandler
import app.ui.BaseDialogFragment
import app.ui.DebugLog
import app.ui.MainActivityCallbacks
import app.ui.SharedCountGuard
import billing.BillingCallback
import billing.TextJoin
import dialog.DeleteDialogButtonListener
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.CSetSetModule
import jp.co.quadedex.calcbas.models.ColorSetModule
import jp.co.quadedex.calcbas.models.PrefInfo
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener

class MainActivity
    : AppCompatActivity(),
    DeleteDialogButtonListener,
    View.OnClickListener,
    TextJoin,
    NendAdListener,
    NendAdInterstitial.OnCompletionListener,
    BillingCallback
{
    val logTag: String = MainActivity::class.java.simpleName

    var app: CalcbasApp? = null

    var mapperLatch: SharedCountGuard? = null

    val prefInfo: PrefInfo = PrefInfo()

    var adsEnabled: Boolean = false
    var historyIndex: Int = 0
    var jsonMapper: ObjectMapper? = null

    var bannerLoaded: Boolean = false
    var notificationLoaded: Boolean = false
    var colorDirty: Boolean = false
    var calcViewHelperEnabled: Boolean = false

    var nativeAdsManager: NativeAdsManager? = null
    val inMobiNativeAds: ArrayList<InMobiNative> = ArrayList()
    val admobNativeAds: ArrayList<Any> = ArrayList()
    var pendingCount: Int = 0

    val adUnits: ArrayList<Any> = ArrayList()
    val adSlotId: Int = -1
    var inMobiInterstitialLoaded: Boolean = false
    lateinit var admobLoader: AdLoader

    var adHelper: BaseDialogFragment? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if(DebugLog.isEnabled())
            p_2.e(logTag, ": dispatchKeyEvent")

        val calc1: CalcView? = findViewById(R.id.calcview)
        if (calc1 != null) {
            p_2.e(logTag, ": dispatchKeyEvent")
        }

        var bflag: Boolean = false
        val bmb: BoomMenuButton? = findViewById(R.id.bmb1)

        // A null BoomMenuButton gives false here. Only e1 == 1 counts as the menu being open.
        bflag = bmb?.e1 == 1
        if (bflag) {
            if(DebugLog.isEnabled())
                e_2.t(logTag, ": dispatchKeyEvent : BoomMenu が開いている [", bmb!!.pos, "]")
            forceCalcViewFocus()

            // bannerLoaded acts as a one-shot refocus request. It is cleared after every refocus,
            // so each request is served once.
            bannerLoaded = false
        } else {
            if (bannerLoaded) {
                if(DebugLog.isEnabled())
                    p_2.e(logTag, ": dispatchKeyEvent : forceCalcViewFocus を呼び出し要請あり")

                forceCalcViewFocus()
                bannerLoaded = false
            }
        }

        return super.dispatchKeyEvent(event)
    }

    fun prepareMapper() {
        var tsBegin = System.nanoTime()

        if(DebugLog.isEnabled())
            p_2.e(logTag, ": PrepareMapper 初期化開始")

        var tsTmp: Long = System.currentTimeMillis()

        jsonMapper = JsonMapper.builder().build()
        // The case-insensitive setting is applied before the modules are registered below.
        jsonMapper?.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)

        var tsSpan: Long = System.currentTimeMillis() - tsTmp
        if(DebugLog.isEnabled())
            e_2.u(logTag, ": PrepareMapper 作成 ", tsSpan, "(ms)")

        tsTmp = System.currentTimeMillis()

        jsonMapper?.registerModule(CSetSetModule())
        jsonMapper?.registerModule(ColorSetModule())

        tsSpan = System.currentTimeMillis() - tsTmp
        if(DebugLog.isEnabled())
            e_2.u(logTag, ": PrepareMapper モジュール登録 ", tsSpan, "(ms)")

        this@MainActivity.logStep(1, "PrepareMapper mapper")

        val tsEnd: Long = System.nanoTime()
        if(tsBegin != 0.toLong())
        {
            // This converts nanoseconds to milliseconds, e.g. 25,000,000 ns / 1000 / 1000 = 25 ms.
            tsSpan = (tsEnd - tsBegin) / 1000 / 1000
            if (DebugLog.isEnabled())
                e_2.u(logTag, ": PrepareMapper 初期化終了 ", tsSpan, "(ms)")
        }
    }


    fun prepareNativeAds() {
        if(DebugLog.isEnabled())
            p_2.e(logTag, ": PrepareNativeAds in")
        if (inMobiInterstitialLoaded)
        inMobiInterstitialLoaded = false
        if (nativeAdsManager != null)
        nativeAdsManager = null

        if (inMobiNativeAds.size!=0) {
            var n = inMobiNativeAds.size
            // This walks backwards so removeAt(n) never shifts an element that has not been
            // visited yet. Each ad leaves the list before destroy() is called on it.
            while(n > 0) {
                n--
                val nad: InMobiNative = inMobiNativeAds[n]
                inMobiNativeAds.removeAt(n)
                nad.destroy()
            }
            inMobiNativeAds.clear()
        }
        run {
            var n = admobNativeAds.size
            while (n > 0) {
                n--
                val nad = admobNativeAds[n]
                (nad as NativeAd).let {
                    admobNativeAds.removeAt(n)
                    it.destroy()
                }
            }
        }
        // The counter restarts at 0 because every previously held native ad was destroyed above.
        pendingCount = 0

        // 動画リワード視聴から30分以内はネイティブ広告を読み込まない
        val reward_ok: Boolean = run {
            if (prefInfo.pref_video_done!=0L) {
                val tsBoot = prefInfo.pref_video_done

                val tsDef = System.currentTimeMillis() - tsBoot
                // The window is 1000*60*30 = 1,800,000 ms. A stamp of 0 means no rewarded viewing
                // is recorded. A stamp in the future (tsDef <= 0) counts as outside the window,
                // just like one older than 30 minutes.
                if (tsDef>0 && tsDef<1000*60*30) {
                    true
                } else {
                    // Outside the window, the stamp is cleared both in memory and in stored prefs,
                    // so later calls skip the time check and load ads normally.
                    prefInfo.pref_video_done = 0L
                    updatePrefString("pref_video_done", "0", "data")
                    false
                }
            } else {
                false
            }
        }
        if (reward_ok) {
            if(DebugLog.isEnabled())
                p_2.e(logTag, ": PrepareNativeAdsFAN rewarded")
            return
        }

        if (adSlotId!=-1) {
            MobileAds.initialize(this, AdInitListener(0))

            val extrasBundle: Bundle = Bundle()
            val b = AdLoader.Builder(this,  "ca-app-pub-0000000000000000/0000000000")
            b.forNativeAd(MainActivityCallbacks(3,this))
            b.withAdListener(AdLoadFailureHandler(this, 0))

            admobLoader = b.build()
            val arb: AdRequest.Builder = AdRequest.Builder()
            if (app!!.getPrefs().getInt("ad_personalized", -1)==1) {
                extrasBundle.putString("npa", "1")
                arb.addNetworkExtrasBundle(AdMobAdapter::class.java, extrasBundle)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                admobLoader.loadAds(arb.build(), 2)
            } else {
                admobLoader.loadAds(arb.build(), 2)
            }
        }

        if(DebugLog.isEnabled())
            p_2.e(logTag, ": PrepareNativeAds out")
    }

    fun quitApplication(bStarting: Boolean) {
        if(DebugLog.isEnabled())
            p_2.e(logTag, ": QuitApplication in")

        val dl: DrawerLayout? = findViewById(R.id.drawer_layout)
        dl?.c()

        // This throws if the current layout has no calcview.
        val calcview = findViewById<CalcView>(R.id.calcview)!!
        if(calcview.pref.pref_k_mode == 0) {
            calcview.setBCA510(true)
            calcview.updateDisplay(true)
        }

        // prepareQuit runs before any restart is scheduled, on both the restart and plain-exit
        // paths.
        prepareQuit()

        if(bStarting)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                if(DebugLog.isEnabled())
                    p_2.e(logTag, ": QuitApplication Android 10以降")

                this.onPause()

                // 新しいタスクで起動し直してからプロセスを終了する
                val intent = Intent(applicationContext, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()

                if(DebugLog.isEnabled())
                    p_2.e(logTag, ": QuitApplication プロセス打ち切り")

                // exit(0) ends the process and does not return. On this path, the
                // finishAndRemoveTask/finishAffinity step below is never reached. The new-task
                // start above has to be issued before this call.
                Runtime.getRuntime().exit(0)
            }
            else
            {
                if(DebugLog.isEnabled())
                    p_2.e(logTag, ": QuitApplication 再起動インテント指定あり")

                val mStartActivity = Intent(this, MainActivity::class.java)

                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 123456.
                // From Android 12 (S), a mutability flag must be given explicitly.
                val newPendingIntent = PendingIntent.getActivity(
                    this,                   /* context */
                    123456,                 /* リクエストID */
                    mStartActivity,         /* 起動するアクティビティ */
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                    else
                        PendingIntent.FLAG_CANCEL_CURRENT
                )

                val mgr = getSystemService(Context.ALARM_SERVICE)

                // 500ms 後にアラームで再起動させる
                (mgr as AlarmManager).set(
                    AlarmManager.RTC, System.currentTimeMillis() + 500, newPendingIntent
                )
            }
        }

        if(DebugLog.isEnabled())
            p_2.e(logTag, ": QuitApplication アプリケーションまで終了")

        // finishAndRemoveTask needs API 21 (LOLLIPOP). Older releases fall back to finishAffinity,
        // which leaves the task in recents.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            setResult(Activity.RESULT_CANCELED)
            finishAndRemoveTask()
        }
        else
        {
            setResult(Activity.RESULT_CANCELED)
            finishAffinity()
        }

        if(DebugLog.isEnabled())
            p_2.e(logTag, ": QuitApplication out")
    }
}
