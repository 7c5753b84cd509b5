package jp.co.quadedex.calcbas

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import com.facebook.ads.AdView
import com.facebook.ads.NativeAdsManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.play_billing.zzb
import com.inmobi.ads.InMobiNative
import com.plattysoft.leonids.d_2
import app.ui.BaseDialogFragment
import app.ui.DebugLog
import app.ui.LoadItemPricesTask
import common.MainHelper
import app.ui.SharedCountGuard
import calc.draw.ButtonRenderer
import calc.draw.CalcSurface
import jp.co.quadedex.calcbas.calcview.BGView
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import net.nend.android.NendAdView

class MainActivity : androidx.appcompat.app.a_2()
        , x0.c_2
        , View.OnClickListener, d3.h_2
        , NendAdListener
        , NendAdInterstitial.OnCompletionListener
        , d3.b_2 {

    var adHelper: BaseDialogFragment? = null

    var wakeLock: PowerManager.WakeLock? = null

    val prefInfo: PrefInfo = PrefInfo()
    val logTag: String = javaClass.simpleName
    var app: CalcbasApp? = null

    val scope: CoroutineScope = MainScope()
    var currList: String? = null
    var cssHelpText: String? = null
    var colorSets: List<ColorSet>? = null
    var adShown = false
    var adLoaded = false
    var jsonMapper: ObjectMapper? = null
    var bsLatch: SharedCountGuard? = null //countDownLatch後始末待機用
    var cssLatch: SharedCountGuard? = null //countDownLatch後始末待機用
    // When this is zero, armLatch creates a new cssLatch.
    var cssLatchState: Int = 0
    var mapperLatch: SharedCountGuard? = null //countDownLatch後始末待機用
    var csLatch: SharedCountGuard? = null //countDownLatch後始末待機用
    var retryCount:Int =0
    var adIndex:Int =0
    // This is read from "use_surface" in onCreate. When true, applyThemeByName assumes calcSurface
    // is non-null.
    var calcViewHelperEnabled: Boolean = false

    //広告制御（新）
    //nend関連
    var nendAdView: NendAdView? = null

    //Facebook関連
    var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null
    var facebookAdView: AdView? = null
    val inMobiNativeAds = ArrayList<InMobiNative>()
    var nativeAdsManager: NativeAdsManager? = null
    val admobNativeAds: ArrayList<NativeAd>? = ArrayList()
    var adLoader2: AdLoader? = null

    //広告非表示タイマー
    var timerAdfree: d_2? = null

    //BillingService関連
    var billingClient: d3.c_2? = null
    var calcSurface: CalcSurface? = null //別スレッドの処理系

    /*WAKE LOCK制御*/
    fun setWakeLock(SetFlag: Boolean) {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: SetWakeLock $SetFlag")
        }
        try {
            // When wakeLock is null nothing runs, including the FLAG_KEEP_SCREEN_ON change.
            wakeLock?.run {
                if (SetFlag) {
                    try {
                        // 画面点灯を維持する
                        runOnUiThread { window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
                    } catch (e: Exception) {
                    }

                    // Wake locks are reference counted by default, so acquiring only when not held
                    // keeps a single release enough to free it.
                    if (wakeLock?.isHeld == false) {
                        if (prefInfo.pref_wake_lock) {
                            wakeLock?.acquire()
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.log("$logTag: SetWakeLock Acquired")
                            }

                        } else {
                            // 設定がオフなのでこれ以上の処理はない
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.log("$logTag: SetWakeLock Passed (1) pref_wake_lock = 0")
                            }
                        }
                    } else {
                        // 取得済みなのでこれ以上の処理はない
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.log("$logTag: SetWakeLock Passed (2) Already locked.")
                        }
                    }
                } else {
                    try {
                        // 画面点灯の維持を解除する
                        runOnUiThread { window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
                    } catch (e: Exception) {
                    }

                    // Releasing a reference-counted wake lock that is not held throws, so release
                    // only when held.
                    if (wakeLock?.isHeld == true) {
                        wakeLock?.release()
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.log("$logTag: SetWakeLock Released")
                        }
                    } else {
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.log("$logTag: SetWakeLock Release Passed")
                        }
                    }
                }
            }
        } catch (detacharg: Exception) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: SetWakeLock ERR [$detacharg]")
            }
        }
    }

    fun applyThemeByName(strName: String, keep_font: Boolean) {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ApplyThemeByName: [$strName] keep_font:[$keep_font]")
        }
        var calcView = findViewById<CalcView>(R.id.calcview)
        if (calcView == null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: ApplyThemeByName: calcView is null")
            }
            return
        }
        prefInfo.setstr_sel
        val widget: Boolean = prefInfo.setstr_sel == "*WIDGET"
        app!!.prefs()
        // With no matching colour set, the method returns before anything changes, so colstr_sel
        // keeps its old value.
        val colorSet: ColorSet =
                (colorSets?.firstOrNull { it.pref_color_name == strName }) ?: return

        //選択項目を更新
        prefInfo.colstr_sel = strName
        updatePrefString("colstr_sel", prefInfo.colstr_sel, "data")

        if (calcViewHelperEnabled) {
            // Drawing on the surface thread is paused before the cached bitmaps are deleted and
            // resumed only after updateDisplay.
            calcSurface!!.pauseDrawing(true)
        }
        // 描画停止
        calcView.setBInit(false)

        // 今のボタン画像を削除する
        if (widget) {
            // Widget mode deletes both cached bitmap sets. Other modes delete only the false set.
            ButtonRenderer.deleteCachedBitmaps(calcView, false)
            ButtonRenderer.deleteCachedBitmaps(calcView, true)
        } else {
            ButtonRenderer.deleteCachedBitmaps(calcView, false)
        }

        // ボタンモードを退避
        var buttonMode = prefInfo.pref_button_mode


        // 新しい色で再表示
        if (widget) {
            applyColorSet(colorSet, true, keep_font)
        } else {
            applyColorSet(colorSet, false, keep_font)
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ApplyThemeByName: CalcView 再作成")
        }
        /*キャンバス作り直し*/
        runOnUiThread {
            // ボタンモードを戻して描画を再開する
            prefInfo.pref_button_mode = buttonMode
            calcView.setBInit(true)
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ApplyThemeByName: CalcView 再作成 完了")
        }
        updateDisplay()
        // 描画再開
        if (calcViewHelperEnabled) {
            calcSurface!!.pauseDrawing(false)

        } else {
            // Without the surface helper, the views are invalidated directly to show the new
            // colours.
            calcView.invalidate()
            val bgView = findViewById<BGView>(R.id.linearLayoutMainBG)
            if (bgView != null) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: launcher_ACT_COMP_CONFIG bgView!!.invalidate()")
                }
                bgView.invalidate()
            }
        }
        val doneText = getString(R.string.button_theme_done)
        Toast.makeText(this@MainActivity, DebugLog.joinText(colorSet.pref_color_dispname, doneText), Toast.LENGTH_SHORT).show()
        System.gc()

        if (prefInfo.pref_switch_menuclose) {
            findViewById<DrawerLayout>(R.id.drawer_layout).c()
        }
    }

    fun armLatch() {

        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ArmLatch in")
        }
        // mapperLatch is replaced on every call. The other guards are replaced only while their
        // counters are zero, otherwise the current guard is kept, even if it is null.
        mapperLatch = SharedCountGuard()
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ArmLatch mapperLatchアーミング 完了")
        }

        //CountDownLatch制御
        if (cssLatchState == 0) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: ArmLatch CSSLatchアーミング 完了")
            }
            cssLatch = SharedCountGuard()
        }
        if (retryCount == 0) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: ArmLatch CSLatchアーミング 完了")
            }
            csLatch = SharedCountGuard()
        }
        if (adIndex == 0) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: ArmLatch BSLatchアーミング 完了")
            }
            bsLatch = SharedCountGuard()
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: ArmLatch out")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: onActivityResult [$requestCode][$resultCode]")
        }
        try {
            val calcView = findViewById<CalcView>(R.id.calcview)
        } catch (e: Exception) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: onActivityResult " + e.toString())
                DebugLog.log("$logTag: onActivityResult " + e.message)
                DebugLog.log("$logTag: onActivityResult " + e.stackTrace.toString())
            }
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onCompletion(status: NendAdInterstitial.NendAdInterstitialStatusCode?) {
        try {
            if (status == NendAdInterstitial.NendAdInterstitialStatusCode.SUCCESS) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: onCompletion: Nend SUCCESS")
                }
            }
            if (status == NendAdInterstitial.NendAdInterstitialStatusCode.FAILED_AD_DOWNLOAD) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: onCompletion: Nend FAILED_AD_DOWNLOAD")
                }
                NendAdInterstitial.dismissAd()
            }
            if (status == NendAdInterstitial.NendAdInterstitialStatusCode.INVALID_RESPONSE_TYPE) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: onCompletion: Nend INVALID_RESPONSE_TYPE")
                }
                NendAdInterstitial.dismissAd()
            }
            if (status == NendAdInterstitial.NendAdInterstitialStatusCode.FAILED_AD_REQUEST) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$logTag: onCompletion: Nend FAILED_AD_REQUEST")
                }
                NendAdInterstitial.dismissAd()
            }
        } catch (e: Exception) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: admobAdListener onAdLoaded ERR: $e")
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val t0 = System.nanoTime()
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: OnCreate in ★")
        }
        super.onCreate(savedInstanceState)

        DebugLog.log("$logTag: OnCreate MainHelper 初期化 開始")
        app = application as CalcbasApp

        // MainHelper 初期化：画面サイズと密度を取得する
        MainHelper.activity = this
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$MainHelper: newInstance in")
        }
        // MainHelper.activity must be assigned above, because the lines below dereference it with
        // !!.
        val windowManager = MainHelper.activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val point = Point()
        // The real size includes areas under the system bars, so realWidth can be larger than
        // widthPixels.
        defaultDisplay.getRealSize(point)
        MainHelper.realWidth = point.x
        MainHelper.realHeight = point.y
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$MainHelper: newInstance in [${MainHelper.realWidth}]x[${MainHelper.realHeight}]")
        }
        MainHelper.density = MainHelper.activity!!.resources.displayMetrics.density
        MainHelper.widthPixels = MainHelper.activity!!.resources.displayMetrics.widthPixels
        thread(block = LoadItemPricesTask())

        DebugLog.log("$logTag: OnCreate MainHelper 初期化 終了")

        // シェアードプリファレンス読み出しが完了していない場合は、読み出し処理の終了を待つ
        if (app!!.spLatch != null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnCreate in spLatch 待機開始")
            }
            // This blocks the main thread until the preference load releases spLatch; use_surface
            // and the other settings below are read only after that.
            app!!.spLatch!!.acquire()
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnCreate in spLatch 待機完了")
            }
        }
        calcViewHelperEnabled = app!!.settings().getBoolean("use_surface", false);
        DebugLog.log("$logTag: OnCreate use_surface:[$calcViewHelperEnabled]")

        val dbConvert = (application as CalcbasApp).settings().getString("db_convert_00", "False")
        if (!DebugLog.parseFlag(dbConvert!!, false)) {
            DebugLog.log("$logTag: OnCreate コンバート処理未完了")
            val btnKey = (application as CalcbasApp).prefs().getString("btn_key", "NONE")
            if (btnKey != "NONE") {
                DebugLog.log("$logTag: OnCreate コンバート処理 必要")
                // commit writes synchronously, so "NONE" is stored before doCreate2 starts and a
                // later launch does not see "RESET" again.
                if (btnKey == "RESET") {
                    DebugLog.log("$logTag: OnCreate コンバート処理 RESET 処理受け")
                    val editor = (application as CalcbasApp).prefs().edit()
                    editor.putString("btn_key", "NONE")
                    editor.commit()
                }
                // コンバート処理後に初期化を続ける
                scope.launch {
                    doCreate2()
                }
                return
            }
            DebugLog.log("$logTag: OnCreate コンバート処理 新規ユーザにつき不要")
            DebugLog.log("$logTag: OnCreate db_convert_00 / pref_update_23_done")
            // New users have nothing to convert, so both markers are set here with apply, which
            // writes asynchronously, and this branch is not entered on later launches.
            app!!.settings().edit().putString("db_convert_00", "true").apply()
            app!!.prefs().edit().putString("pref_update_23_done", "true").apply()
        }

        val pref_hw_accel = DebugLog.parseFlag(app!!.prefs().getString("pref_hw_accel", "True")!!, true);
        if (pref_hw_accel) {
            DebugLog.log("$logTag: OnCreate pref_hw_accel true");
            // The flag is set before doCreate2 runs, and only when pref_hw_accel parses as true. A
            // missing key counts as "True".
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        doCreate2()

        val t1 = System.nanoTime()
        if (t0 != 0L) {
            // Nanoseconds to whole milliseconds, truncated; for example 12_345_678 ns gives 12.
            val t = (t1 - t0) / (1000 * 1000)
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnCreate out $t(ms)")
            }
        }

    }




    override fun onDestroy() {
        super.onDestroy()
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: OnDestroy in")
        }

        /*WakeLock オフ*/setWakeLock(false)
        val bc = billingClient
        if (bc != null) {
            // This teardown runs only if a billing client was set. The connection fields are
            // cleared under the lock on conn.a, then the service is unbound only when both h and g
            // are set, then the executor is stopped with shutdownNow.
            bc.f.F(com.bumptech.glide.d_2.S1(12))
            try {
                bc.d.G()
                if (bc.h != null) {
                    val conn = bc.h
                    synchronized(conn.a) {
                        conn.c = null
                        conn.b = true
                    }
                }
                if (bc.h != null && bc.g != null) {
                    zzb.zzi("BillingClient", "Unbinding from service.")
                    bc.e.unbindService(bc.h)
                    bc.h = null
                }
                bc.g = null
                val executor = bc.t
                if (executor != null) {
                    executor.shutdownNow()
                    bc.t = null
                }
            } catch (e: Exception) {
                zzb.zzk("BillingClient", "There was an exception while ending connection!", e)
            } finally {
                // This is in finally, so the client state is set even when any teardown step above
                // throws.
                bc.a = 3
            }
        }

        if (facebookAdView != null) {
            facebookAdView!!.destroy()
        }
        if (nendAdView != null) {
            nendAdView!!.removeListener()
        }
        if (nativeAdsManager != null) {
            nativeAdsManager = null
        }
        if (inMobiNativeAds.size != 0) {
            for (nativeAd in inMobiNativeAds) {
                nativeAd.destroy()
            }
            inMobiNativeAds.clear()
        }
        if (admobNativeAds != null && admobNativeAds.size != 0) {
            for (nativeAd in admobNativeAds) {
                nativeAd.destroy()
            }
        }
        if (timerAdfree != null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnDestroy timerAdfree 破棄")
            }
            timerAdfree!!.cancel()
        }
        if (calcSurface != null) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("$logTag: OnDestroy calcSurface 破棄")
            }
            val surface = calcSurface
            if (surface != null) {
                // 描画スレッドを停止する
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("${surface.tag}: StopThread")
                }
                // stopRequested is set before the interrupt, so the draw loop sees the stop
                // request once it wakes.
                surface.stopRequested = true
                surface.drawThread?.interrupt()
                surface.drawThread = null
            }
            calcSurface = null
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: OnDestroy out")
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        if (DebugLog.isDebugEnabled()) {

            DebugLog.log("$logTag: onDrawerClosed")
        }
        endCalcViewUpdate()

        //閉じたらロックする
        //ロックするとスワイプでも開かなくなる
        val drawer: DrawerLayout? = findViewById(R.id.drawer_layout)
        // In LOCKED_CLOSED mode a swipe cannot open the drawer.
        drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        //カーソル反応を元に戻す
        val calcView = findViewById<CalcView>(R.id.calcview)
        calcView?.setMenuClosed(true)

        // The first close is stored once, and later closes skip the write.
        if (!prefInfo.pref_menu_done) {//未表示なら表示済みにする
            prefInfo.pref_menu_done = true
            updatePrefString("pref_menu_done", "true", "data")
        }
        if (prefInfo.pref_boom_menu) {//ブーメランメニュー
            //9dotメニューのお知らせを表示（メニュー操作回数が多いときは別メッセージ）
            if (!prefInfo.pref_9menu_done) {
                // The message is placed at half the width and one sixteenth of the height; for
                // example 1080x2400 gives (540, 150).
                val x: Int = (resources.displayMetrics.widthPixels / 2.0f).toInt()
                val y: Int = (resources.displayMetrics.heightPixels / 16.0f).toInt()
                // The second message is used only above 20, so a count of exactly 20 still shows
                // the first one.
                if (prefInfo.pref_9menu_recount > 20) {
                    showEyeMessagePos(calcView, x, y, getString(R.string.home_menu_9dot_popup2), qa.e_2(this, va.c_2.faw_th))
                } else {
                    showEyeMessagePos(calcView, x, y, getString(R.string.home_menu_9dot_popup), qa.e_2(this, va.c_2.faw_th))
                }
            }
        }
    }
}
