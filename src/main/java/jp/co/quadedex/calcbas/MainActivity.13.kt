package jp.co.quadedex.calcbas

import android.graphics.Color
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.emoji2.text.p_2
import androidx.fragment.app.FragmentManager
import billing.BillingConnection
import billing.ConnectionCallback
import billing.PurchaseCallback
import com.applovin.exoplayer2.common.base.e_2
import com.battleent.ribbonviews.RibbonTag
import com.fasterxml.jackson.databind.ObjectMapper
import com.nightonke.boommenu.BoomMenuButton
import compat.ContextColors
import core.ActivityTask
import core.BaseDialog
import app.ui.DebugLog
import core.LoadLatch
import app.ui.MainActivityInitCoroutine
import core.MainBoomListener
import core.RateUsDialogFragment
import core.ScreenController
import drawables.ColorState
import drawer.DrawerCallbacks
import ui.fonts.FontAwesomeIcon
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import logging.LogHelper
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import net.nend.android.NendAdView
import tasks.Launcher
import tasks.TaskScope

/**
 * Receives drawer, click, purchase, billing-connection and Nend banner and interstitial callbacks,
 * and routes hardware keys between dialogs, the drawer, the BoomMenu and the calculator view.
 */
class MainActivity : AppCompatActivity(), DrawerCallbacks, View.OnClickListener, PurchaseCallback,
    NendAdListener, NendAdInterstitial.OnCompletionListener, ConnectionCallback {
    var retryCount = 0
    var adsEnabled = false
    var csetChanged = false
    var adLoaded = false
    var adShown = false
    var drawerBusy = false
    var openedBaseDialog: BaseDialog? = null
    var openedBaseDialog2: BaseDialog? = null
    var billingClient: BillingConnection? = null
    var bannerLoaded = false
    var screenController: ScreenController? = null

    var tts: TextToSpeech? = null

    var jsonMapper: ObjectMapper? = null

    var mapperLatch: LoadLatch? = null
    var cssLatch: LoadLatch? = null
    var cssHelpFileContent = ""
    lateinit var logTag: String
    lateinit var scope: TaskScope
    lateinit var functionList: ArrayList<String>
    lateinit var prefInfo: PrefInfo
    lateinit var csetSetList: List<CSetSet>
    lateinit var adUnits: ArrayList<String>
    lateinit var settingsMap: LinkedHashMap<String, String>
    lateinit var lastInfoDate: String
    lateinit var lastGalDate: String

    override fun onDrawerOpened(drawerView: View) {
        // Becomes true only on the opening that shows the balloons, so the blink below starts on
        // that same opening.
        var menuBlinkFlagB = false
        if (DebugLog.isEnabled()) LogHelper.logWithValue(logTag, ": onDrawerOpened pref_menu_done:[", prefInfo.pref_menu_done, "]")
        forceCalcViewFocus()
        dismissDialog()
        val dw: DrawerLayout? = findViewById(R.id.drawer_layout)
        if (dw != null) dw.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        //サイドバー初期化をコルーチンで起動
        Launcher.launch(scope, null, MainActivityInitCoroutine(this@MainActivity, null), 3)
        drawerBusy = false
        // The balloons appear once: the flag is set and saved further down, so later openings skip
        // this block.
        if (!prefInfo.pref_menu_done2) {
            //電脳メッセージポップアップ
            if (prefInfo.pref_12menu_recount > 20) {
                if (DebugLog.isEnabled()) p_2.e(logTag, ": onDrawerOpened メニュー案内バルーン再表示")
                val menu10: TextView? = findViewById(R.id.home_menu12)
                if (menu10 != null) {
                    val menuEye10Str = getString(R.string.home_menu_item12_popup2)
                    showEyeMessagePopup(
                        menu10,
                        menuEye10Str,
                        ColorState(this@MainActivity, FontAwesomeIcon.faw_cloud_download_alt),
                        true
                    )
                }
            } else {
                // With a recount of 20 or lower, two balloons are shown, the first with false as
                // its last argument and the download item with true.
                val menu0: TextView? = findViewById(R.id.home_menu0a)
                if (menu0 != null) {
                    val menuEye0Str = getString(R.string.home_menu_item0a_popup)
                    showEyeMessagePopup(
                        menu0,
                        menuEye0Str,
                        ColorState(this@MainActivity, FontAwesomeIcon.faw_smile),
                        false
                    )
                }
                val menu10: TextView? = findViewById(R.id.home_menu12)
                if (menu10 != null) {
                    val menuEye10Str = getString(R.string.home_menu_item12_popup)
                    showEyeMessagePopup(
                        menu10,
                        menuEye10Str,
                        ColorState(this@MainActivity, FontAwesomeIcon.faw_cloud_download_alt),
                        true
                    )
                }
            }
            // The in-memory field is updated as well as the stored value, so this session and
            // later launches both see it as done.
            prefInfo.pref_menu_done2 = true
            updatePrefString("pref_menu_done2", "true", "data")
            menuBlinkFlagB = true
        }
        val menu2: LinearLayout? = findViewById(R.id.home_menu12layout)
        if (menu2 != null) {
            // Blinks when the balloons were just shown or nocount is 11 or more. The animation
            // repeats without end, so the else branch must clear it and restore the white
            // background.
            if (menuBlinkFlagB || prefInfo.pref_12menu_nocount > 10) {
                // AlphaAnimation Objectの作成（0％透明〜100％透明）
                val aa: Animation = AlphaAnimation(1.0f, 0.0f)
                // Animationの時間設定（1000＝1秒）
                aa.setDuration(1000)
                // 繰り返し回数（-1は無限ループ）
                aa.setRepeatCount(-1)
                // 繰り返しのメソッド（REVERSE：反転、RESTART：繰り返し）
                aa.setRepeatMode(Animation.REVERSE)
                // 再生（Viewにアニメーションを起動）
                menu2.setBackground(getResources().getDrawable(R.drawable.bgrad))
                menu2.startAnimation(aa)
            } else {
                menu2.clearAnimation()
                menu2.setBackgroundColor(Color.WHITE)
            }
        }
        val tag: RibbonTag? = findViewById(R.id.ribbonTag)
        if (tag != null) {
            // Hidden and emptied first so a NEW from an earlier opening does not stay when the
            // checks below fail.
            tag.setVisibility(View.GONE)
            tag.setTagText("")
            // An empty stamp string counts as not loaded; the ribbon then stays hidden.
            var ngflag: Boolean = lastInfoDate == ""
            var galNgflag: Boolean = lastGalDate == ""
            if (!ngflag && !galNgflag) {
                // Reused from the empty check above, so it is reset before the two comparisons.
                ngflag = false
                // compareTo is lexicographic: a stored stamp that sorts below the latest one marks
                // newer content. This matches date order only when both stamps share one
                // fixed-width format.
                if (prefInfo.galdate_stamp.compareTo(lastGalDate) < 0) ngflag = true
                //インフォメーションのスタンプを比較
                if (prefInfo.infodate_stamp.compareTo(lastInfoDate) < 0) ngflag = true
                if (ngflag) {
                    tag.setVisibility(View.VISIBLE)
                    tag.setTagText("NEW")
                    tag.setRibbonColor(
                        ContextColors.getColor(
                            this,
                            R.color.colorRibbon1
                        )
                    )
                    tag.setTextSize(16.0f)
                }
            }
        }
    }

    /**
     * Nend広告をロード失敗の場合の対応
     * @param nadView netAdView
     */
    override fun onFailedToReceiveAd(nadView: NendAdView) {
        try {
            // Any exception from the cast or the getters is caught and only logged; nothing else
            // is done on failure.
            val err: NendAdView.NendError = nadView.getNendError() as NendAdView.NendError
            val i = err.getCode()
            if (DebugLog.isEnabled()) {
                val m: String? = err.getMessage()
                DebugLog.log("$logTag: Nend onFailedToReceiveAd $i $m")
            }
        } catch (ex: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: Nend onFailedToReceiveAd ERR: $ex")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Every Back path below returns this false value without calling super.onKeyDown.
        var ret = false
        if (DebugLog.isEnabled()) e_2.t(logTag, ": onKeyDown: keyCode:[", keyCode, "]")
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fun LOG(s: String) { if (DebugLog.isEnabled()) p_2.e(logTag, s) }

            LOG(": onKeyDown Back")
            // Back is consumed in this order: second dialog, first dialog, drawer, BoomMenu, rate
            // dialog, then exit. Only the first match acts.
            if (openedBaseDialog2 != null) {
                LOG(": onKeyDown Back : openedBaseDialog2 がある")
                openedBaseDialog2!!.handleBackKey()
                return ret
            }
            if (openedBaseDialog != null) {
                LOG(": onKeyDown Back : openedBaseDialog がある")
                openedBaseDialog!!.handleBackKey()
                return ret
            }
            if (isDrawerOpened()) {
                LOG(": onKeyDown Back : ドロワメニューが開いている")
                val drawer: DrawerLayout? = findViewById(R.id.drawer_layout)
                drawer?.c()
                return ret
            }
            val bmb: BoomMenuButton? = findViewById(R.id.bmb1)
            if (bmb != null && bmb.e1 == 1) {
                LOG(": onKeyDown Back : BoomMenu が開いている")
                bmb.q()
                return ret
            }
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onKeyDown pref_rate_count " + prefInfo.pref_rate_count)
            //アプリ終了フロー
            if (prefInfo.pref_rate_count > 15) {
                LOG(": onKeyDown RateUsDialogFlagment")
                val manager: FragmentManager = getSupportFragmentManager()
                val fragment = RateUsDialogFragment()
                fragment.show(manager, "")
                return ret
            }
            LOG(": onKeyDown out exit")
            // There is no return after this, so the Back key also reaches the checks below.
            finish()
            moveTaskToBack(true)
        }
        val bmb: BoomMenuButton? = findViewById(R.id.bmb1)
        if (bmb != null && bmb.e1 == 1) {
            if (DebugLog.isEnabled()) e_2.t(logTag, ": onKeyDown : BoomMenu が開いている [", bmb.pos, "]")
            forceCalcViewFocus()
        } else {
            val calc: CalcView? = findViewById(R.id.calcview)
            if (null != calc) ret = calc.handleKey(keyCode, true)
        }
        if (DebugLog.isEnabled()) LogHelper.logWithValue(logTag, ": onKeyDown out [", ret, "]")
        // Only an unhandled key falls through to the default handling.
        if (ret) return ret
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (DebugLog.isEnabled()) e_2.t(logTag, ": onKeyUp: keyCode:[", keyCode, "]")
        val calc: CalcView? = findViewById(R.id.calcview)
        val bmb: BoomMenuButton? = findViewById(R.id.bmb1)
        // Starts as handled; only the branches that set false pass the key on to super.onKeyUp.
        var ret = true
        run boomKeys@{
            if (bmb != null && bmb.e1 == 1) {
                if (DebugLog.isEnabled()) e_2.t(logTag, ": onKeyUp : BoomMenu が開いている [", bmb.pos, "]")
                //BoomMenu操作に使うキー名と操作タイプ
                val keyTypes = ArrayList<Pair<String, Int>>()
                keyTypes.add(Pair("PCUP", 1))
                keyTypes.add(Pair("PCDOWN", 2))
                keyTypes.add(Pair("PCLEFT", 3))
                keyTypes.add(Pair("PCRIGHT", 4))
                keyTypes.add(Pair("PENT", 5))
                keyTypes.add(Pair("PESC", 6))
                if (prefInfo.pref_boom_skey) {
                    keyTypes.add(Pair("NUM1", 11))
                    keyTypes.add(Pair("NUM2", 12))
                    keyTypes.add(Pair("NUM3", 13))
                    keyTypes.add(Pair("NUM4", 14))
                    keyTypes.add(Pair("NUM5", 15))
                    keyTypes.add(Pair("NUM6", 16))
                    keyTypes.add(Pair("NUM7", 17))
                    keyTypes.add(Pair("NUM8", 18))
                    keyTypes.add(Pair("NUM9", 19))
                }
                //押されたキーのキーマップを探す
                val keymap = calc!!.lstKeymap.firstOrNull { it.keyCode == keyCode }
                var lType = 0
                if (keymap != null) {
                    // The loop never breaks, so the last matching name in list order wins. A key
                    // mapped to both PCUP and NUM1 gets type 11 when pref_boom_skey is on.
                    for ((lKname, type) in keyTypes) {
                        if (keymap.keyNames.contains(lKname)) {
                            LogHelper.logMessage(LogHelper.buildMessage(logTag, ": onKeyUp : BoomMenu kname:[", lKname, "] type:[", type), "]")
                            lType = type
                        }
                    }
                }
                // Type 0 means the key is not a BoomMenu key; ret becomes false so super handles
                // it.
                if (lType != 0) {
                    val currentPosition = bmb.d1
                    var lClose = false
                    //パネルは3x3で並んでいる
                    when (lType) {
                        1 -> {
                            // Indices 0 to 8 run row by row, so positions 0 to 2 are the top row.
                            // Up moves 5 to 2.
                            if (currentPosition > 2) {
                                bmb.d1 = currentPosition - 3
                            }
                        }
                        2 -> {
                            // Moves down only when the target panel exists and its panelType is
                            // not -1, e.g. 4 to 7.
                            if (currentPosition < 6) {
                                val bb = bmb.g(currentPosition + 3)
                                if (bb != null && bb.panelType != -1) {
                                    bmb.d1 += 3
                                }
                            }
                        }
                        3 -> {
                            // Left steps back one index and crosses rows, e.g. 3 to 2.
                            if (currentPosition > 0) {
                                bmb.d1 = currentPosition - 1
                            }
                        }
                        4 -> {
                            // Right steps forward one index, also across rows (2 to 3), and only
                            // onto a panel with panelType other than -1.
                            if (currentPosition < 8) {
                                val bb = bmb.g(currentPosition + 1)
                                if (bb != null && bb.panelType != -1) {
                                    bmb.d1++
                                }
                            }
                        }
                        5 -> {
                            // Position -1 means nothing is chosen. Enter then resets the position
                            // to 0 below.
                            if (currentPosition == -1) {
                                lClose = true
                            } else {
                                val bb = bmb.g(currentPosition)
                                if (bb != null) {
                                    val index = bmb.d1
                                    if (!bmb.m()) {
                                        val listener = bmb.W
                                        if (listener != null) {
                                            //選択されたパネルの計算セットに切り替える
                                            val boomListener = listener as MainBoomListener
                                            val panelType = bb.panelType
                                            val activity = boomListener.activity
                                            // panelType is used as an index into csetSetList, so
                                            // it must be below the list size. set1 is only logged.
                                            val set = activity.csetSetList[panelType]
                                            val set1 = activity.csetSetList[index]
                                            DebugLog.log("onKeyClicked nIndex:[" + panelType + "][" + set.pref_cset_name + "]")
                                            DebugLog.log("onKeyClicked index :[" + index + "][" + set1.pref_cset_name + "]")
                                            activity.applyCalcSet(1, set.pref_cset_name, activity.prefInfo.pref_keep_theme)
                                            activity.csetChanged = true
                                            // The task runs on a new thread after the set has been
                                            // applied on this one.
                                            thread(block = ActivityTask(13, activity))
                                        }
                                        if (bmb.g0) {
                                            bmb.q()
                                        }
                                    }
                                }
                            }
                        }
                        //ESCキー
                        6 -> {
                            if (bmb.m()) {
                                return@boomKeys
                            }
                            if (bmb.W != null) {
                                //背景クリックはリスナー側で何もしない
                            }
                            if (bmb.f0) {
                                bmb.q()
                            }
                            // Leaves the run block with ret still true, so the key counts as
                            // handled.
                            return@boomKeys
                        }
                        //numeric
                        11 -> {
                            // Digits follow the numeric keypad layout: 7, 8, 9 hit panels 0 to 2;
                            // 4, 5, 6 hit 3 to 5; 1, 2, 3 hit 6 to 8.
                            val bb = bmb.g(6)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(6, bb)
                            }
                        }
                        12 -> {
                            val bb = bmb.g(7)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(7, bb)
                            }
                        }
                        13 -> {
                            val bb = bmb.g(8)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(8, bb)
                            }
                        }
                        14 -> {
                            val bb = bmb.g(3)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(3, bb)
                            }
                        }
                        15 -> {
                            val bb = bmb.g(4)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(4, bb)
                            }
                        }
                        16 -> {
                            val bb = bmb.g(5)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(5, bb)
                            }
                        }
                        17 -> {
                            val bb = bmb.g(0)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(0, bb)
                            }
                        }
                        18 -> {
                            val bb = bmb.g(1)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(1, bb)
                            }
                        }
                        19 -> {
                            val bb = bmb.g(2)
                            if (bb != null && bb.panelType != -1) {
                                bmb.n(2, bb)
                            }
                        }
                        else -> {
                        }
                    } //when
                    // The old panel is deselected and the new one selected, and both are redrawn.
                    if (currentPosition != bmb.d1) {
                        val bb = bmb.g(currentPosition)
                        if (bb != null) {
                            bb.setSelected(false)
                            bb.invalidate() //再描画
                            bb.requestLayout() //レイアウト見直し
                        }
                        val bbNext = bmb.g(bmb.d1)
                        if (bbNext != null) {
                            bbNext.setSelected(true)
                            bbNext.invalidate() //再描画
                            bbNext.requestLayout() //レイアウト見直し
                        }
                        DebugLog.log("BOOM: sendKeyCode ["
                                + java.lang.Integer.toString(currentPosition) + " -> " + java.lang.Integer.toString(
                            bmb.d1) + "] パネル選択移動")
                    }
                    if (lClose) {
                        bmb.d1 = 0
                        val bb: View? = bmb.g(0)
                        if (bb != null) {
                            bb.invalidate()
                            bb.requestLayout()
                        }
                    }
                } else {
                    ret = false
                }
            } else if (null != calc) {
                ret = calc.handleKey(keyCode, false)
            } else {
                ret = false
            }
        }
        LogHelper.logWithValue(logTag, ": onKeyUp: out [", ret, "]")
        if (ret) return ret
        return super.onKeyUp(keyCode, event)
    }

    override fun onLowMemory() {
        if (DebugLog.isEnabled()) {
            LogHelper.appendAndLog(StringBuilder(), logTag, ": onLowMemory")
        }
        // Only logs before passing the call on; nothing is freed here.
        super.onLowMemory()
    }
}
