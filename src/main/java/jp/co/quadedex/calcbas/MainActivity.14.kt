package jp.co.quadedex.calcbas

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import billing.BillingStateListener
import billing.TextJoin
import app.colorpicker.TaxRateDialog
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.inmobi.ads.InMobiInterstitial
import app.dispatch3.TaskRunnable
import drawables.DrawableLoader
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import listeners.DeleteDialogButtonListener
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import net.nend.android.NendAdView
import app.ui.AdFreeLayoutUpdater
import ui.BaseDialogFragment
import app.ui.CalcDbTask
import app.ui.ClearCacheLambda
import app.ui.CopyFragment
import app.ui.DebugLog
import app.ui.MainActionRunnable
import app.ui.RunOnUiLambda
import app.ui.SelectionDialogFragment
import app.ui.SharedCountGuard

class MainActivity : AppCompatActivity()
    , DeleteDialogButtonListener
    , BillingStateListener
    , View.OnClickListener
    , TextJoin
    , NendAdListener
    , NendAdInterstitial.OnCompletionListener {
    // アクティビティ間の共通変数など
    var app: CalcbasApp? = null

    // 広告
    var adHelper: BaseDialogFragment? = null
    var interstitialAd: InterstitialAd? = null
    var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null
    var facebookInterstitialLoaded = false
    var inMobiInterstitial: InMobiInterstitial? = null

    var tts: TextToSpeech? = null //TextToSpeechの変数宣言

    // Json変換
    lateinit var jsonMapper: ObjectMapper
    lateinit var mapperLatch: SharedCountGuard

    lateinit var cssLatch: SharedCountGuard
    lateinit var csLatch: SharedCountGuard
    lateinit var bsLatch: SharedCountGuard

    var counter: Int = 0
    lateinit var logTag: String

    // データ用の設定データ
    lateinit var prefInfo: PrefInfo

    var csetSetList: List<CsetSet>? = null

    lateinit var importLauncher: ActivityResultLauncher<Intent>

    lateinit var exportLauncher: ActivityResultLauncher<Intent>

    lateinit var configLauncher: ActivityResultLauncher<Intent>

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // フルスクリーン広告を表示してみる
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun showFullScreenAd() {
        var bShow: Boolean = false
        val _TAG: String = logTag + ": ShowFullScreenAd"
        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} in")
        }

        // 広告がロード済みの場合は表示する
        if (interstitialAd != null) {
            if (DebugLog.isDebug()) {
                DebugLog.log("${_TAG} AdMob ロード済み V20")
            }
            // AdMob shows in non-immersive mode.
            interstitialAd?.setImmersiveMode(false) // disabled
            interstitialAd?.show(this)

            // カウント初期化
            prefInfo.pref_ad_count = 0
            updatePrefString("pref_ad_count", prefInfo.pref_ad_count.toString(), "data")

            bShow = true
        }
        // Every network that has an ad ready is shown in the same call; the checks do not stop at
        // the first hit. The ad counter is reset for AdMob, FAN and Nend, but not for InMobi.
        if (facebookInterstitialAd?.isAdLoaded == true) {
            if (DebugLog.isDebug()) {
                DebugLog.log("${_TAG} FAN ロード済み")
            }

            facebookInterstitialAd?.show()

            // カウント初期化
            prefInfo.pref_ad_count = 0
            updatePrefString("pref_ad_count", prefInfo.pref_ad_count.toString(), "data")

            bShow = true
        }
        // Nend インタースティシャルのロード成功有無を見て表示する
        if (facebookInterstitialLoaded) {
            if (DebugLog.isDebug()) {
                DebugLog.log("${_TAG} Nend ロード済み")
            }
            NendAdInterstitial.showAd(this) // フルスクリーンで広告表示

            // カウント初期化
            prefInfo.pref_ad_count = 0
            updatePrefString("pref_ad_count", prefInfo.pref_ad_count.toString(), "data")
            // 一度表示したらおしまい
            facebookInterstitialLoaded = false

            bShow = true
        }
        if (inMobiInterstitial?.isReady == true) {
            if (DebugLog.isDebug()) {
                DebugLog.log("${_TAG} InMobi ロード済み")
            }

            inMobiInterstitial?.show()

            bShow = true
        }

        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} out 表示[${bShow}]")
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // デバッグ用のメモリチェック
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun checkMemoryFree(): Int {
        val _TAG: String = logTag + ": CheckMemoryFree"
        if (DebugLog.isDebug()) {
            val actManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            actManager.getMemoryInfo(memInfo)
            var totalMemSize = memInfo.totalMem
            var availableMemSize = memInfo.availMem
            val diffSize = totalMemSize - availableMemSize
            val convSize = Formatter.formatFileSize(this, totalMemSize)
            val availConvSize = Formatter.formatFileSize(this, availableMemSize)
            val diffConvSize = Formatter.formatFileSize(this, diffSize)
            val percentage = diffSize * 100 / totalMemSize
            DebugLog.log("${_TAG} total:${convSize} free:${availConvSize} used:${diffConvSize} (${percentage}%)")
        }

        // ヒープはMB単位で見る
        val runtime = Runtime.getRuntime()
        // 1048576 is 1024*1024, so these values are whole MB, truncated. For example, 96 MB used
        // of a 256 MB max gives 96*100/256 = 37%.
        val usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        val maxHeapMem = runtime.maxMemory() / 1048576L
        val availHeapMem = maxHeapMem - usedMemInMB
        val percentage = usedMemInMB * 100 / maxHeapMem
        if (DebugLog.isDebug())
            DebugLog.log(_TAG + " (runtime) total:" + maxHeapMem + "MB free:" + availHeapMem + "MB used:" + usedMemInMB + "MB (" + percentage + "%)")

        // The return value is always the heap percentage. The system memory figures above are
        // computed and logged only in debug builds.
        return percentage.toInt()
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 履歴スクリーンを開く
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun openHistActivity(type: Int) {

        // ダイアログがRactivityなど開いているならキャンセル
        if ((type != 0) and isDialogFragmentOpened()) {
            return
        }

        val intent = Intent(this, HistActivity::class.java)
        if (type != 0) {
            // The type is passed only when non-zero, and as a String, so HistActivity sees no
            // "sptype" extra for type 0.
            intent.putExtra("sptype", type.toString())
        }
        // HistActivity's result comes back through importLauncher.
        importLauncher.launch(intent)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 【重要】グライドのキャッシュを削除する
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun clearGlideCache() {
        val _TAG: String = logTag + ": ClearGlideCache"
        if (DebugLog.isDebug()) {
            DebugLog.log(_TAG)
        }
        // Clear the image cache
        val glide = Glide.get(this)
        glide.b()
        // The cache-clearing lambda runs on a new thread, off the main thread. Glide requires its
        // disk cache to be cleared off the main thread.
        thread(block = ClearCacheLambda(glide))
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 選択ダイアログを表示する
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun showSelBActivity(bType: Int) {

        val _TAG: String = logTag + ": ShowSelBActivity"
        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} [${bType}]")
        }

        // ダイアログがBaseActivityなど開いているならキャンセル
        if (isDialogFragmentOpened()) return

        val dlg = SelectionDialogFragment()
        // The selection type reaches the dialog only as its fragment tag string.
        dlg.show(supportFragmentManager, bType.toString())
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // コピーフラグメントを表示する
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun showCopyFragment() {

        // ダイアログがRactivityなど開いているならキャンセル
        if (isDialogFragmentOpened()) return

        // コピーダイアログを出す
        var dlg = CopyFragment()
        // The copy dialog is always opened in mode 0 from here.
        dlg.mode = 0
        dlg.show(supportFragmentManager, "copyFragment")
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 税率変更ダイアログを表示する
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun showColorPicker(colorType: Int) {

        // ダイアログがRactivityなど開いているならキャンセル
        if ((colorType != 0) and isDialogFragmentOpened()) return

        var dlg: TaxRateDialog? = null
        ///// 遷移アクティビティに渡すため引数設定
        val bundle = Bundle()
        // The type goes to the dialog as a String under "ARG_TYPE".
        bundle.putString("ARG_TYPE", colorType.toString())

        dlg = TaxRateDialog()
        // The dialog gets a direct reference to this activity as well as its arguments.
        dlg.mainActivity = this
        dlg.arguments = bundle

        dlg.show(supportFragmentManager, "")
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // サムネイル画像を削除して戻る
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun deleteThumbnailBitmap(name: String, bCurrency: Boolean, bHistmode: Boolean) {
        // The file name is built from the base name. In hist mode ".png" is only appended.
        // Otherwise "CSS_x" becomes "CSSB_x.png" for currency and "CS_x" becomes "CSB_x.png" for
        // the rest. replace() removes every occurrence of the prefix text, not just a leading one.
        var imageNameBK: String = DebugLog.toFileBaseName(name)
        // 履歴表示ON時
        if (bHistmode) {
            imageNameBK += ".png"
        } else {
            // カレンシー
            if (bCurrency) {
                imageNameBK = "CSSB_" + imageNameBK.replace("CSS_", "") + ".png"
            } else {
                imageNameBK = "CSB_" + imageNameBK.replace("CS_", "") + ".png"
            }
        }
        if (DebugLog.isDebug()) {
            DebugLog.log(logTag + ": DeleteThumbnailBitmap [" + imageNameBK + "]")
        }

        try {
            // 情報ファイルがあるならば削除
            val deleteFile = getFileStreamPath(imageNameBK)

            // 存在したら　
            if (deleteFile.exists()) {
                deleteFile.delete()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    // 課金情報取り込み
    fun startBillingItemSetup(context: MainActivity) {
        if (DebugLog.isDebug()) {
            DebugLog.log(logTag + ": StartBillingItemSetup in")
        }

        // Setup is posted to the UI thread as task 10; this method returns before it runs.
        runOnUiThread(TaskRunnable(10, this, context))
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // プロかどうかに応じて広告表示更新　プレミアムからビデオでもこちら
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun updateAdFree(bPRO: Boolean) {
        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: UpdateAdFree: in bPRO=$bPRO")
        }
        val ofLinearLayout2 = findViewById<View>(R.id.adContainer)
        val adView = findViewById<View>(R.id.calcview)

        // With no ad container or no drawer in the current layout, nothing is changed, not even
        // the saved video timestamp.
        if (ofLinearLayout2 == null) {
            return
        }

        var mDrawerLayout: View?
        try {
            mDrawerLayout = findViewById<View>(R.id.menu_cont)
        } catch (ex: Exception) {
            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree; [left_drawer] [$ex]")
            }
            mDrawerLayout = null
        }

        if (mDrawerLayout == null) {
            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree: left_drawer is null")
            }
            return
        }

        // プロ購入済みの場合
        if (prefInfo.pref_item_01 || bPRO) {
            // レイアウトを更新させる
            thread(block = RunOnUiLambda(this, ofLinearLayout2))
        } else {

            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree: bNotPro in")
            }
            runOnUiThread(MainActionRunnable(7, this))

            // 広告非表示期限を確認する
            var timeSpan: Long
            var bHideAd = false
            when {
                prefInfo.pref_video_done != 0L -> {
                    val datDone = prefInfo.pref_video_done
                    val datNow = System.currentTimeMillis()
                    timeSpan = datNow - datDone
                    // The ad-free window after a rewarded video is 1800000 ms, i.e. 30 minutes.
                    // For example, done at T and now T+1200000 gives 1200000, which is inside the
                    // window, so ads stay hidden. A span of zero or less, such as after the clock
                    // is set back, counts as expired.
                    if (timeSpan > 0 && timeSpan < 1800000L) {
                        if (DebugLog.isDebug()) {
                            DebugLog.log(
                                "$logTag: UpdateAdFree: datDone:" + datDone + " timeSpan:" + timeSpan + " VIDEO_REWARD_MIN:1800000"
                            )
                            DebugLog.log(
                                logTag + ": UpdateAdFree: AdFreeWithVideo"
                            )
                        }
                        bHideAd = true
                    } else {
                        if (DebugLog.isDebug()) {
                            DebugLog.log(
                                "$logTag: UpdateAdFree: datDone:" + datDone + " timeSpan:" + timeSpan + " VIDEO_REWARD_MIN:1800000"
                            )
                            DebugLog.log(
                                logTag + ": UpdateAdFree: Not AdFreeWithVideo"
                            )
                        }
                        // When the window has passed, the timestamp is cleared and saved, so later
                        // calls skip this check until a new video sets it again.
                        prefInfo.pref_video_done = 0
                        updatePrefString("pref_video_done", "0", "data")
                    }
                }
            }

            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree: bHideAd [$bHideAd]")
            }

            if (bHideAd == true) {
                if (DebugLog.isDebug()) {
                    DebugLog.log("$logTag: UpdateAdFree: bNotPro hideAd")
                }
                // The two branches differ only in the order of the first two constructor
                // arguments. That order is what tells the updater whether to hide or show the ad,
                // so keep it as is.
                runOnUiThread(AdFreeLayoutUpdater(this, ofLinearLayout2, adView))
            } else {
                runOnUiThread(AdFreeLayoutUpdater(ofLinearLayout2, this, adView))
            }

            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateAdFree: bNotPro out")
            }
        }

        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: UpdateAdFree: out")
        }
    }

    // Deletes the four thumbnails _KY, _K1, _K2 and _K3 for one name. Hist mode is always true
    // here, so bCurrency has no effect on the file names.
    fun deleteThumbnails(name: String, bCurrency: Boolean) {
        deleteThumbnailBitmap(name + "_KY", bCurrency, true)
        deleteThumbnailBitmap(name + "_K1", bCurrency, true)
        deleteThumbnailBitmap(name + "_K2", bCurrency, true)
        deleteThumbnailBitmap(name + "_K3", bCurrency, true)
    }

    fun updateHists() {
        val _TAG: String = logTag + ": UpdateHists"
        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} in")
        }
        val calcView = findViewById<CalcView>(R.id.calcview)
        if (calcView != null) {
            // 履歴の保存先の移行処理
            val pref = app!!.getPreferences()
            val pref2 = app!!.getPreferences2()

            // One-time move of the history and its two memos from the first preferences store to
            // the second. It runs only while hist_json is non-empty in the first store. Clearing
            // it to "" there keeps the move from running again.
            if (pref.getString(
                    "hist_json",
                    ""
                ) != ""
            ) {
                if (DebugLog.isDebug()) {
                    DebugLog.log(
                        logTag + ": UpdateHists 履歴保存先の変更 SharedPref -> hist in"
                    )
                }
                // 履歴を取得
                val editPref = pref.edit()
                val editPref2 = pref2.edit()
                editPref2.putString(
                    "hist_json",
                    pref.getString("hist_json", "")
                )
                editPref.putString("hist_json", "")
                // 履歴メモを取得
                editPref2.putString(
                    "hist_json_memo1",
                    pref.getString("hist_json_memo1", "")
                )
                editPref.putString("hist_json_memo1", "")
                editPref2.putString(
                    "hist_json_memo2",
                    pref.getString("hist_json_memo2", "")
                )
                editPref.putString("hist_json_memo2", "")

                // commit() writes synchronously, so the moved history is stored before the
                // database task below is launched.
                editPref.commit()
                editPref2.commit()
                if (DebugLog.isDebug()) {
                    DebugLog.log(
                        logTag + ": UpdateHists 履歴保存先の変更 SharedPref -> hist out"
                    )
                }
            }


            // 履歴を取得
            app!!.appScope.launch(block = CalcDbTask(this, calcView))
        }
        if (DebugLog.isDebug()) {
            DebugLog.log("${_TAG} out")
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 左ドロワーメニューのOFF/ON関係のメニューを更新する
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    fun updateOnOffMenu() {

        try {
            // The settings come from the CalcView when it is present, since they reflect its
            // current state; otherwise the activity's prefInfo is used.
            var _prefInfo: PrefInfo = prefInfo
            val adView = findViewById<CalcView>(R.id.calcview)
            if (adView != null) {
                _prefInfo = adView.getPref()
            }

            // サウンドON項目
            var tv0: ImageView
            // Any missing view throws on first use. The catch below then stops the update, so menu
            // items after that point keep their old look.
            val ofLinearLayout = findViewById<LinearLayout>(R.id.home_menu0blayout)
            val ofLinearLayout9 = findViewById<LinearLayout>(R.id.home_menu9layout)
            val ofLinearLayout8 = findViewById<LinearLayout>(R.id.home_menu8layout)
            val ofLinearLayout7 = findViewById<LinearLayout>(R.id.home_menu7layout)
            val ofLinearLayout13 = findViewById<LinearLayout>(R.id.home_menu13layout)
            val ofLinearLayout14 = findViewById<LinearLayout>(R.id.home_menu14layout)
            val ofLinearLayout17 = findViewById<LinearLayout>(R.id.home_menu17layout)
            val ofLinearLayout18 = findViewById<LinearLayout>(R.id.home_menu18layout)
            val ofLinearLayout20 = findViewById<LinearLayout>(R.id.home_menu20layout)

            tv0 = findViewById<ImageView>(R.id.home_menu0bicon)
            val tv1 = findViewById<TextView>(R.id.home_menu0b)
            if (_prefInfo.pref_sound == true) {                  //サウンド
                tv0.setImageResource(R.drawable.home_menu0b)
                tv1.text = getString(R.string.home_menu_item0b)
                ofLinearLayout.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch1_left_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu0boff)
                tv1.text = getString(R.string.home_menu_item0boff)
                ofLinearLayout.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch1_left)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu9icon)
            val tv9 = findViewById<TextView>(R.id.home_menu9)
            if (_prefInfo.pref_music == true) {                  // ミュージック
                tv0.setImageResource(R.drawable.home_menu9)
                tv9.text = getString(R.string.home_menu_item9)
                ofLinearLayout9.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch1_right_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu9off)
                tv9.text = getString(R.string.home_menu_item9off)
                ofLinearLayout9.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch1_right)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu8icon)
            val tv8 = findViewById<TextView>(R.id.home_menu8)
            if (_prefInfo.pref_tts == true) {                    //音声
                tv0.setImageResource(R.drawable.home_menu8)
                tv8.text = getString(R.string.home_menu_item8)
                ofLinearLayout8.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu8off)
                tv8.text = getString(R.string.home_menu_item8off)
                ofLinearLayout8.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu7icon)
            val tv7 = findViewById<TextView>(R.id.home_menu7)
            if (_prefInfo.pref_effect == true) {                //エフェクト
                tv0.setImageResource(R.drawable.home_menu7)
                tv7.text = getString(R.string.home_menu_item7)
                ofLinearLayout7.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu7off)
                tv7.text = getString(R.string.home_menu_item7off)
                ofLinearLayout7.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu13icon)
            val tv13 = findViewById<TextView>(R.id.home_menu13)
            if (_prefInfo.pref_vibration == true) {                //バイブレーション
                tv0.setImageResource(R.drawable.home_menu13)
                tv13.text = getString(R.string.home_menu_item13)
                ofLinearLayout13.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu13off)
                tv13.text = getString(R.string.home_menu_item13)
                ofLinearLayout13.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu14icon)
            // Data mode 0 and 1 have their own icons; every other value shares the third.
            when (_prefInfo.pref_switch_datamode) {
                0 -> tv0.setImageResource(R.drawable.home_menu14a)
                1 -> tv0.setImageResource(R.drawable.home_menu14b)
                else -> {
                    tv0.setImageResource(R.drawable.home_menu14c)
                }
            }

            tv0 = findViewById<ImageView>(R.id.home_menu17icon)
            if (_prefInfo.fsc_fullscreen == true) { // フルスクリーン
                tv0.setImageResource(R.drawable.home_menu17on)
                ofLinearLayout17.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu17off)
                ofLinearLayout17.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch_center)
            }

            tv0 = findViewById<ImageView>(R.id.home_menu18icon)
            // Rotation 1 and 2 have their own icons; every other value, 0 included, uses the
            // first.
            when (_prefInfo.fsc_rotate) {
                1 -> tv0.setImageResource(R.drawable.home_menu18b)
                2 -> tv0.setImageResource(R.drawable.home_menu18c)
                else -> {
                    tv0.setImageResource(R.drawable.home_menu18a)
                }
            }

            tv0 = findViewById<ImageView>(R.id.home_menu20icon)
            if (_prefInfo.calc_prev == true) {      // プレビュー   (計算結果のプレビュー有無)
                tv0.setImageResource(R.drawable.home_menu20on)
                ofLinearLayout20.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch3_center_on)
            } else {
                tv0.setImageResource(R.drawable.home_menu20off)
                ofLinearLayout20.background =
                    DrawableLoader.getDrawable(this, R.drawable.bt_menu_switch3_center)
            }
        } catch (ex: Exception) {
            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: UpdateOnOffMenu Error:[$ex]")
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // onDismissScreen
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onDismissScreen(nendAdView: NendAdView) {}

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // onClick
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onClick(nendAdView: NendAdView) {}

}
