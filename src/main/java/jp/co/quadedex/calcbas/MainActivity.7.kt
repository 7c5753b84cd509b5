package jp.co.quadedex.calcbas

import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.AppState
import app.ui.DebugLog
import app.ui.HideOnClickListener
import app.ui.MainActionRunnable
import app.ui.MainStartupTask
import app.ui.ThankYouDialogFragment
import calc.draw.CalcSurface
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.google.android.gms.ads.AdView
import icons.ColorState
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import shared.SharedCallbacks
import x0.c_2

/**
 * Main calculator screen. It handles billing callbacks, ad callbacks, the drawer and the help
 * balloons, and it persists the balloon counters through updatePrefString.
 */
class MainActivity : AppCompatActivity(), c_2, View.OnClickListener, PurchasesUpdatedListener,
    NendAdListener, NendAdInterstitial.OnCompletionListener, AcknowledgePurchaseResponseListener {
    private val logTag = "CALC"
    private val pendingCount = 20

    private var app: CalcbasApp? = null

    private var billingListener: CalcSurface? = null
    private var helperEnabled = false
    private var stateFlag = false

    private var adView: AdView? = null

    private var billingClient: BillingClient? = null
    private var items: List<Purchase>? = null
    private var tts: TextToSpeech? = null

    private val prefInfo = PrefInfo()
    private val functionList = ArrayList<Any?>()
    private var cssHelp: String? = null

    /**
     * Call this once per event that should count toward re-showing the menu balloons. Both
     * counters rise and are saved before the threshold checks, so a saved count is never behind
     * the in-memory one.
     */
    fun checkMenuRenotify() {
        prefInfo.apply {
            pref_9menu_nocount += 1
            pref_12menu_nocount += 1
            updatePrefString("pref_9menu_nocount", pref_9menu_nocount.toString(), "data")
            updatePrefString("pref_12menu_nocount", pref_12menu_nocount.toString(), "data")

            if (DebugLog.isDebug()) {
                "$logTag: MenuRenotifyBaloonCheck バルーン再確認 9menu:[$pref_9menu_nocount/$pref_9menu_recount] ギャラリー:[$pref_12menu_nocount/$pref_12menu_recount]".also(
                    DebugLog::log
                )
            }

            // 9メニュー無変更回数カウンタにて再通知？
            if (pref_9menu_nocount >= pref_9menu_recount) {
                // 通知時カウンターリセット
                pref_9menu_done = false
                // The done flag, the count and the threshold are all saved together, so a restart
                // resumes the same schedule.
                pref_9menu_nocount = 0
                pref_9menu_recount += pendingCount
                updatePrefString("pref_9menu_done", pref_9menu_done.toString(), "data")
                updatePrefString("pref_9menu_nocount", pref_9menu_nocount.toString(), "data")
                updatePrefString("pref_9menu_recount", pref_9menu_recount.toString(), "data")
                if (DebugLog.isDebug()) "$logTag: MenuRenotifyBaloonCheck バルーン再確認 9menu 再通知 次回:[$pref_9menu_recount]".also(
                    DebugLog::log
                )
            }

            // ギャラリー無変更カウンタにて再通知？
            if (pref_12menu_nocount >= pref_12menu_recount) {
                // 通知時カウンターリセット
                pref_menu_done2 = false
                pref_12menu_nocount = 0
                pref_12menu_recount += pendingCount
                updatePrefString("pref_menu_done2", pref_menu_done2.toString(), "data")
                updatePrefString("pref_12menu_nocount", pref_12menu_nocount.toString(), "data")
                updatePrefString("pref_12menu_recount", pref_12menu_recount.toString(), "data")
                if (DebugLog.isDebug()) "$logTag: MenuRenotifyBaloonCheck バルーン再確認 ギャラリー 再通知 次回:[$pref_12menu_recount]".also(
                    DebugLog::log
                )
            }
        }
    }
    fun isDialogFragmentOpened(): Boolean {
        val tag = "$logTag: "
        return try {
            var opened = false
            val frList = supportFragmentManager.fragments
            if (frList.isNotEmpty()) { // フラグメント数を取得
                for (fr in frList) {
                    if (DebugLog.isDebug()) "${tag}isDialogFragmentOpened [${fr.tag}]".also(
                        DebugLog::log
                    )
                    // タグから判定 (Glide のフラグメントは除外)
                    val tagKeep = fr.tag!!.indexOf("bumptech")
                    if (tagKeep == -1) {
                        opened = true
                    }
                }
            }
            if (opened) {
            if (DebugLog.isDebug()) "${tag}isDialogFragmentOpened なにかダイアログ開いている".also(
                DebugLog::log
            )
                return true
            }
            false
        } catch (error: Exception) {
            if (DebugLog.isDebug()) "${tag}isDialogFragmentOpened [$error]".also(DebugLog::log)
            false
        }
    }
    fun openDrawerMenu() {
        if (DebugLog.isDebug()) "${logTag}: OpenDrawerMenu in".also(DebugLog::log)

        // The drawer is not opened over a dialog.
        if (isDialogFragmentOpened()) return

        findViewById<DrawerLayout>(R.id.drawer_layout)?.let {
            dismissDialog()
            if (DebugLog.isDebug()) "${logTag}: OpenDrawerMenu open".also(DebugLog::log)
            // bringToFront keeps the drawer above sibling views that may be drawn over it.
            it.bringToFront()
            it.openDrawer(GravityCompat.START)
        }
    }
    fun isDrawerOpened(): Boolean {
        findViewById<DrawerLayout>(R.id.drawer_layout)?.let {
            if (it.isDrawerOpen(GravityCompat.START)) {
                if (DebugLog.isDebug()) "$logTag: isDrawerOpened ドロワ開いている".also(
                    DebugLog::log
                )
                return true
            }
        }
        return false
    }
    private var drawerBusy = false
    /**
     * Returns false only on the first call, because drawerBusy is set true here and never cleared
     * in this class. Later calls return true and start no thread.
     */
    fun beginOnce(startThread: Boolean): Boolean {
        if (drawerBusy) return true
        drawerBusy = true
        if (startThread) thread(block = MainStartupTask(10, this))
        return false
    }

    private var pendingRow = -1
    fun setPendingRow(row: Int) {
        pendingRow = row
    }
    private var pendingCol = -1
    fun setPendingCol(col: Int) {
        pendingCol = col
    }

    /**
     * An acknowledgement result is only logged. A failed acknowledgement is not retried here.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val i = billingResult.responseCode
        if (i != BillingClient.BillingResponseCode.OK) {
            if (DebugLog.isDebug()) "$logTag: onAcknowledgePurchaseResponse: Error [$i]".also(
                DebugLog::log
            )
        } else {
            if (DebugLog.isDebug()) "${logTag}: onAcknowledgePurchaseResponse: OK".also(DebugLog::log)
        }
    }

    private var historyIndex: Int = -1
    private var displayMode = 0

    private val adUnits = arrayListOf<Any?>()
    
    fun dismissDialog() {
        // Drawing is paused only while helperEnabled is set. Otherwise this does nothing.
        if (helperEnabled) billingListener?.pauseDrawing(true)
    }
    // 関数リスト作成
    fun readCSSHelpList(strList: String) : Boolean {
        var list = ""
        for (strWorkList in strList.split("\n")) {
            val strText = strWorkList.toString().trim()
            if (strText != "" && strText.first().toString() != "#") {
                val values = strText.split(",")
                if (values.size > 1) list = list + values[1].trim() + "," + values[0].trim() + "|"
            }
        }
        list = list.trim()
        // If no line qualifies, neither the preference nor cssHelpList is touched, and false is
        // returned.
        if (list != "") {
            updatePrefString("csshelplist", list.also { cssHelpList = it }, "data")
            if (DebugLog.isDebug()) "readCSSHelpList データファイル → csshelplist 展開完了".also(DebugLog::trace)
            return true
        }
        if (DebugLog.isDebug()) "readCSSHelpList データファイル → csshelplist 展開失敗".also(DebugLog::trace)
        return false
    }
    // 関数リスト展開
    private var cssHelpList: String? = null
    private val settingsMap = linkedMapOf<String, Int>()
    /**
     * Reads the list that readCSSHelpList builds. "sin,12|" puts sin→12 into the map. Each number
     * must parse as Int, or toInt throws here.
     */
    fun readCSSHelpMap(strList: String) {
        // Blank input keeps the current map. Otherwise the map is rebuilt from scratch.
        if (strList.trim() == "") return
        settingsMap.clear()
        for (strWorkList in strList.split("|")) {
            val strText = strWorkList.toString().trim()
            val values = strText.split(",")
            // The empty piece after the trailing "|" splits to one field and is skipped. A
            // repeated key keeps its first position, but the later value replaces the earlier one.
            if (values.size == 2) {
                val ci = values[0].trim()
                val cn = values[1].trim().toInt()
                settingsMap[ci] = cn
            }
        }
        if (DebugLog.isDebug()) "readCSSHelpMap csshelplist → cssHelpMap 展開完了".also(DebugLog::trace)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val i = billingResult.responseCode
        // The thank-you dialog appears once per callback and only when the list is non-empty,
        // whatever state each purchase is in.
        if (i == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                items = purchases
                if (purchases.size >= 1) {
                    items?.forEach { purchase ->
                        if (DebugLog.isDebug()) "${logTag}: handlePurchase in".also(DebugLog::log)

                        val state = when (purchase.purchaseState) {
                            Purchase.PurchaseState.UNSPECIFIED_STATE -> "unspecified state"
                            Purchase.PurchaseState.PURCHASED -> {
                                if (DebugLog.isDebug()) "${logTag}: handlePurchase 1 [purchased]".also(
                                    DebugLog::log
                                )
                                // Google Play refunds purchases that are not acknowledged within
                                // three days. Each purchased, unacknowledged item is therefore
                                // acknowledged here, and the result arrives in
                                // onAcknowledgePurchaseResponse.
                                if (!purchase.isAcknowledged) {
                                    if (DebugLog.isDebug()) "${logTag}: handlePurchase 2 isAcknowledged False".also(
                                        DebugLog::log
                                    )

                                    val params = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build()
                                    billingClient?.acknowledgePurchase(params, this)
                                }
                                "purchased"
                            }
                            Purchase.PurchaseState.PENDING -> "pending"
                            else -> "error"
                        }
                        if (DebugLog.isDebug()) "$logTag: handlePurchase out [$state]".also(
                            DebugLog::log
                        )
                        if (DebugLog.isDebug()) "$logTag: onPurchasesUpdated: OK SKU:[${purchase.skus}] state[$state]".also(
                            DebugLog::log
                        )
                    }
                    // メッセージ
                    try {
                        ThankYouDialogFragment().show(supportFragmentManager, "")
                        refreshPurchaseState()
                        if (DebugLog.isDebug()) "$logTag: onPurchasesUpdated: OKs".also(DebugLog::log)
                    } catch (e: Exception) {
                        DebugLog.log("${logTag}: onPurchasesUpdated $e")
                    }
                }
            }
        } else if (i == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                if (DebugLog.isDebug()) "${logTag}: onPurchasesUpdated: ITEM_ALREADY_OWNED".also(
                    DebugLog::log
                )
                // runOnUiThread runs the runnable at once when already on the main thread, and
                // posts it otherwise.
                runOnUiThread(MainActionRunnable(8, this))
        } else if (i == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (DebugLog.isDebug()) "${logTag}: onPurchasesUpdated: USER_CANCELED".also(DebugLog::log)
        } else
            if (DebugLog.isDebug()) "$logTag: onPurchasesUpdated: Error [$i]".also(
                DebugLog::log
            )
    }

    /**
     * super.attachBaseContext must be called exactly once. The unwrapped context is the fallback
     * when the wrapper returns null.
     */
    override fun attachBaseContext(newBase: Context) {
        if (DebugLog.isDebug()) "${logTag}: attachBaseContext".also(DebugLog::log)
        val newContext: Context? = DebugLog.wrapContext(newBase)
        if (newContext != null) {
            super.attachBaseContext(newContext)
            if (DebugLog.isDebug()) "${logTag}: attachBaseContext out set".also(DebugLog::log)
        } else {
            super.attachBaseContext(newBase)
            if (DebugLog.isDebug()) "${logTag}: attachBaseContext out default".also(DebugLog::log)
        }
    }

    fun showEyeMessagePopup(v: TextView, strMsg: String, icon: ColorState, bottomShow: Boolean) {
        try {
            val bubbleLayout =
                LayoutInflater.from(AppState.activity).inflate(R.layout.layout_eye_popup, null) as BubbleLayout?
            bubbleLayout?.let {
                val bubblePopupWindow =
                    BubblePopupHelper.create(
                        AppState.activity!!,
                        bubbleLayout
                    )

                // アイコン変更
                bubbleLayout.findViewById<ImageView>(R.id.msg_img)?.let { img ->
                    SharedCallbacks.popupIconSize()?.let { iconSize ->
                        com.bumptech.glide.d_2.G1(icon, iconSize)
                    }
                    img.setImageDrawable(icon)
                }
                bubbleLayout.setOnClickListener(HideOnClickListener(1))
                // メッセージ
                val message =
                    bubbleLayout.findViewById<TextView>(R.id.msg_text)
                message?.let {
                    message.text = strMsg
                }

                // The arrow x uses half the view's height, not its width. For a view at (100, 500)
                // with height 40, x is 120. A balloon below the view sits at y = 500 + 52; one
                // above it sits at y = 500 − 92.
                val offsetArrow = v.height
                val offset = v.height.toDouble()
                val location = IntArray(2)
                // Window coordinates match what showAtLocation expects with NO_GRAVITY.
                v.getLocationInWindow(location)
                var x = 0
                var y = 0
                if (bottomShow) {
                    bubbleLayout.setArrowDirection(ArrowDirection.TOP)
                    x = location[0] + offsetArrow / 2
                    y = (offset * 1.3).toInt() + location[1]
                } else {
                    bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM)
                    x = location[0] + offsetArrow / 2
                    y = location[1] - (offset * 2.3).toInt()
                }
                bubblePopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y)
            }
        } catch (e: Exception) {
            DebugLog.log("${logTag}: PopupEyeMessage error [$e]")
        }
    }
    fun showEyeMessagePos(v: CalcView, nXOffset: Int, nYOffset: Int, strMsg: String, icon: ColorState) {
        // デフォルトのバルーン方向
        val bblDirection: ArrowDirection = ArrowDirection.TOP_CENTER

    val inflater = LayoutInflater.from(this)
    val bubbleLayout = inflater.inflate(R.layout.layout_eye_popup, null) as BubbleLayout?
    if (bubbleLayout != null) {
        val bubblePopupWindow = BubblePopupHelper.create(this, bubbleLayout)

        // アイコン変更
        bubbleLayout.findViewById<ImageView>(R.id.msg_img)?.let { img ->
            SharedCallbacks.posIconSize()?.let { com.bumptech.glide.d_2.G1(icon, it) }
            img.setImageDrawable(icon)
        }
        // メッセージ
        bubbleLayout.setOnClickListener(HideOnClickListener(0))
        val message = bubbleLayout.findViewById<TextView>(R.id.msg_text)
        message?.let {
            message.text = strMsg
        }

        // 表示位置の場所とサイズを取得
        val locations = IntArray(2)
        
        val xWW = v.width
        val bubbleTemp = bubblePopupWindow.contentView
        // The balloon is measured with UNSPECIFIED specs to get its natural size before it is
        // shown, since it has no parent to lay it out yet.
        bubbleTemp.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val measureWidth = bubbleTemp.measuredWidth
        val measureHeight = bubbleTemp.measuredHeight
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos w[$measureWidth] h[$measureHeight]".also(DebugLog::log)

        // バルーン幅の半分だけ左へずらして中央に合わせる
        val xAdd = measureWidth / 2 * -1
        
        v.getLocationInWindow(locations)
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos location[0][${locations[0]}] location[1][${locations[1]}]".also(DebugLog::log)
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos ww[$xWW]".also(DebugLog::log)
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos x[$nXOffset] y[$nYOffset]".also(DebugLog::log)
        if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos xAdd[$xAdd]".also(DebugLog::log)
        
        //CalcView が解放されてるとエラーになるのん
        if (v.isAttachedToWindow) {
        bubbleLayout.setArrowDirection(bblDirection)
            bubblePopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, locations[0] + nXOffset + xAdd, locations[1] + nYOffset + 0)
        } else {
            if (DebugLog.isDebug()) "$logTag: PopupEyeMessagePos CalcView が解放されている".also(DebugLog::log)
        }
    }
    }
}
