/*
 * Draws a calculator into a bitmap and shows it as a home-screen widget whose face is covered by a
 * 20 x 20 grid of click targets. Each cell sends a broadcast back to this provider carrying its
 * number. onReceive maps that number to a point on a shared CalcView, presses the button found
 * there, stores the view's state and history, redraws it into a new bitmap and pushes that to the
 * widgets. onUpdate redraws from restored state, and both paths shrink the bitmap step by step
 * when the widget manager rejects it. The view, the grid flag and the id list sit in the companion
 * object so they are kept from one broadcast to the next.
 */
package jp.co.quadedex.calcbas

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlinx.coroutines.launch
import calc.draw.ButtonRenderer
import calc.draw.startReadAloudA
import kotlin.math.floor

/**
 * Instance fields hold the RemoteViews, bitmap and scale for the broadcast being handled. The
 * scale is reloaded from the "data" preferences at the start of onReceive and onUpdate, and the
 * calculator view and widget ids come from the companion object.
 */
class CalcWidget : AppWidgetProvider() {

    val logTag = "CalcWidget"

    /**
     * Last RemoteViews built by buildUpdate or buildPartialUpdate; buildPartialUpdate returns this
     * field rather than a local.
     */
    var widgetViews: RemoteViews? = null
    /**
     * Bitmap the calculator is drawn into before it goes into RemoteViews; replaced on each redraw
     * and by scaled copies during the retry loops.
     */
    var widgetBitmap: Bitmap? = null

    /**
     * Unscaled drawing size in pixels. CalcView is laid out to exactly this box before each draw,
     * and with ARGB_4444 at 2 bytes per pixel the bitmap takes 600 x 820 x 2 = 984,000 bytes.
     */
    val bitmapWidth = 600
    val bitmapHeight = 820
    /**
     * Action set on every grid PendingIntent; onReceive compares the incoming action with it to
     * tell a cell tap from other broadcasts.
     */
    val touchAction = "jp.co.quadedex.calcbas.ft"
    /**
     * Multiplier applied to the 600 x 820 bitmap before sending. It is read from the "wid_scale"
     * preference, and the retry loops lower it through 2.0, 1.5, 1.0, 0.8, 0.6 and 0.4, writing
     * each new value back.
     */
    var widgetScale = 1.0f

    companion object {
        /**
         * Single calculator view reused across broadcasts. It is created lazily in onEnabled,
         * onReceive or onUpdate, and replaced outright on a forced update.
         */
        var sharedCalcView: CalcView? = null
        /**
         * Set to true by buildUpdate; nothing in this class sets it back to false.
         */
        var gridReady = false
        /**
         * Widget ids seen so far. updateWidgetIds keeps it free of duplicates and onDeleted
         * removes ids by value. When it is empty, onReceive falls back to a full update through
         * the ComponentName instead of per-id partial updates.
         */
        val widgetIds = ArrayList<Int>()
    }

    /**
     * Moves pending history entries from the view's four in-memory lists into the database through
     * historyDao. Each list stamps its own type value, 0 to 3, onto its entries. A list is cleared
     * only after every entry in it has been inserted. Any exception, including a null app or
     * historyDao hitting !!, ends the whole pass in the catch, so that list and all later lists
     * keep their entries. Nothing is rethrown. onReceive launches this on the app scope after a
     * button press.
     */
    suspend fun updateHistByDao(app: CalcbasApp?, myView: CalcView) {
        if (DebugLog.isDebugOn()) {
            // UpdateHistByDao in
            val sb = StringBuilder(logTag)
            sb.append(": UpdateHistByDao in")
            DebugLog.log(sb.toString())
        }

        try {
            // Null or empty lists are skipped. For example, three entries in lstHistNew become
            // three inserts of type 0, and then the list is emptied.
            myView.lstHistNew?.let { newList ->
                if (newList.size > 0) {
                    for (entry in newList) {
                        entry.id = null
                        entry.type = 0
                        app!!.historyDao!!.insert(entry)
                        if (DebugLog.isDebugOn()) {
                            // UpdateHistByDao onMem
                            DebugLog.log("${logTag}: UpdateHistByDao onMem [${entry.histDate}]")
                        }
                    }
                    myView.lstHistNew?.clear()
                }
            }
            // Same steps for the second list, stamped type 1; the third and fourth lists below use
            // types 2 and 3.
            myView.lstHistNew1?.let { newList ->
                if (newList.size > 0) {
                    for (entry in newList) {
                        entry.id = null
                        entry.type = 1
                        app!!.historyDao!!.insert(entry)
                        if (DebugLog.isDebugOn()) {
                            // UpdateHistByDao onMem1
                            DebugLog.log("${logTag}: UpdateHistByDao onMem1 [${entry.histDate}]")
                        }
                    }
                    myView.lstHistNew1?.clear()
                }
            }
            myView.lstHistNew2?.let { newList ->
                if (newList.size > 0) {
                    for (entry in newList) {
                        entry.id = null
                        entry.type = 2
                        app!!.historyDao!!.insert(entry)
                        if (DebugLog.isDebugOn()) {
                            // UpdateHistByDao onMem2
                            DebugLog.log("${logTag}: UpdateHistByDao onMem2 [${entry.histDate}]")
                        }
                    }
                    myView.lstHistNew2?.clear()
                }
            }
            myView.lstHistNew3?.let { newList ->
                if (newList.size > 0) {
                    for (entry in newList) {
                        entry.id = null
                        entry.type = 3
                        app!!.historyDao!!.insert(entry)
                        if (DebugLog.isDebugOn()) {
                            // UpdateHistByDao onMem3
                            DebugLog.log("${logTag}: UpdateHistByDao onMem3 [${entry.histDate}]")
                        }
                    }
                    myView.lstHistNew3?.clear()
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, and only when debug logging is on.
            if (DebugLog.isDebugOn()) {
                // UpdateHistByDao ERR
                DebugLog.log("$logTag: UpdateHistByDao ERR:[$e]")
            }
        }

        if (DebugLog.isDebugOn()) {
            // UpdateHistByDao out
            DebugLog.log("$logTag: UpdateHistByDao out")
        }
    }

    /**
     * Merges the given ids into the companion list, skipping ones already present, so the order of
     * first sight is kept. With a stored list [5] and input [5, 7], the list becomes [5, 7] and
     * the log reads "[5][7] -> [5][7]". An empty array changes nothing.
     */
    fun updateWidgetIds(appWidgetIds: IntArray) {
        var strDebug = ""
        var strDebug_org = ""
        for (id in appWidgetIds) {
            if (!widgetIds.contains(id)) {
                widgetIds.add(id)
            }
        }
        for (id in appWidgetIds) {
            strDebug_org += "[" + id.toString() + "]"
        }
        for (id in widgetIds) {
            strDebug += "[" + id.toString() + "]"
        }
        if (DebugLog.isDebugOn()) {
            // UpdateMyAppWidgetIds
            DebugLog.log("$logTag: UpdateMyAppWidgetIds $strDebug_org -> $strDebug")
        }
    }

    /**
     * Builds a full RemoteViews. The bitmap goes into the calcview image, and each cell id named
     * "grid" plus DebugLog.padded(i, 3), for i from 1 to 400, gets its own broadcast PendingIntent
     * from buildGridIntent. nMode appears only in the log lines: onUpdate passes 0 and onReceive
     * passes the cell number. The click intents are attached here, which suits updateAppWidget,
     * since that replaces the widget's views wholesale.
     */
    fun buildUpdate(context: Context, bmp: Bitmap, nMode: Int): RemoteViews {
        if (DebugLog.isDebugOn()) {
            // buildUpdate
            DebugLog.log("$logTag: buildUpdate [$nMode]")
        }
        val start = System.nanoTime()
        if (DebugLog.isDebugOn()) {
            // buildUpdate RemoteViews初期化
            DebugLog.log("$logTag: buildUpdate RemoteViews初期化")
        }

        // A fresh RemoteViews on each call, stored in widgetViews as well as returned.
        var views = RemoteViews(context.packageName, R.layout.calcwidgetnew)
        widgetViews = views
        // Set before the check below, so the grid block runs on every call.
        gridReady = true

        if (DebugLog.isDebugOn()) {
            // buildUpdate 2
            DebugLog.log("$logTag: buildUpdate 2")
        }

        views.setImageViewBitmap(R.id.calcview, bmp)
        if (DebugLog.isDebugOn()) {
            // buildUpdate 3
            DebugLog.log("$logTag: buildUpdate 3")
        }

        var r = context.resources
        if (DebugLog.isDebugOn()) {
            // buildUpdate 4
            DebugLog.log("$logTag: buildUpdate 4")
        }

        if (gridReady) {
            if (DebugLog.isDebugOn()) {
                // buildUpdate グリッド準備 in
                DebugLog.log("$logTag: buildUpdate グリッド準備 in")
            }
            // 400 = 20 rows x 20 columns, matching the cell numbers decoded in onReceive.
            for (i in 1..400) {
                try {
                    val grid = "grid" + DebugLog.padded(i, 3)
                    // getIdentifier looks the id up by name at runtime, because the 400 ids are
                    // built from a counter rather than referenced as R.id constants.
                    val nID = r.getIdentifier(grid, "id", context.packageName)
                    views.setOnClickPendingIntent(nID, buildGridIntent(context, DebugLog.padded(i, 3)))
                } catch (e: Exception) {
                    if (DebugLog.isDebugOn()) {
                        // buildUpdate ERR:
                        DebugLog.log("$logTag: buildUpdate ERR: [$e]")
                    }
                    // The first failure stops the loop, so cells after it get no click handler in
                    // this build.
                    break
                }
            }
            if (DebugLog.isDebugOn()) {
                // buildUpdate グリッド準備 out
                DebugLog.log("$logTag: buildUpdate グリッド準備 out")
            }
        }

        val end = System.nanoTime()
        if (start != 0L) {
            // Nanoseconds to whole milliseconds, truncated: 12,700,000 ns gives 12 ms.
            val diff = (end - start) / 1000000
            if (DebugLog.isDebugOn()) {
                // buildUpdate out
                DebugLog.log("$logTag: buildUpdate out [$nMode] $diff(ms)")
            }
        }
        gridReady = true
        return views
    }

    /**
     * Builds a RemoteViews that sets only the new bitmap. It is meant for
     * partiallyUpdateAppWidget, which merges it into the views already on the home screen, so the
     * grid click handlers from an earlier buildUpdate stay in place. nGridNum appears only in the
     * log.
     */
    fun buildPartialUpdate(
        context: Context,
        bmp: Bitmap,
        nGridNum: Int,
        bUpdateGrid: Boolean
    ): RemoteViews {
        if (DebugLog.isDebugOn()) {
            val sb = StringBuilder(logTag)
            sb.append(": buildUpdatePart [")
            sb.append(nGridNum)
            sb.append("] bUpdateGrid:[")
            sb.append(bUpdateGrid)
            sb.append("]")
            DebugLog.log(sb.toString())
        }
        val start = System.nanoTime()
        // The apply block makes the new object the receiver, so setImageViewBitmap and the
        // widgetViews assignment act on it.
        RemoteViews(context.packageName, R.layout.calcwidgetnew).apply {
            widgetViews = this
            setImageViewBitmap(R.id.calcview, bmp)

            val end = System.nanoTime()
            if (start != 0L) {
                val diff = (end - start) / 1000000
                if (DebugLog.isDebugOn()) {
                    val sb = StringBuilder(logTag)
                    sb.append(": buildUpdatePart out [")
                    sb.append(nGridNum)
                    sb.append("]")
                    sb.append(diff)
                    sb.append("(ms)")
                    DebugLog.log(sb.toString())
                }
            }
        }
        // widgetViews was assigned inside the apply block, so the !! reads the object just built.
        return widgetViews!!
    }

    /**
     * Helper function to generate the PendingIntent for grid clicks.
     */
    fun buildGridIntent(context: Context, strNum: String): PendingIntent {
        // Explicit intent to this provider class, so the tap comes back to onReceive here.
        val intent = Intent(context, CalcWidget::class.java)
        intent.action = touchAction
        // The cell number as a string, read back in onReceive under "GRIDNUM".
        intent.putExtra("GRIDNUM", strNum)

        // The request code is the cell number, so "125" gives 125 and the 400 PendingIntents stay
        // distinct. With one shared code, intents differing only in extras would resolve to the
        // same PendingIntent, and FLAG_UPDATE_CURRENT would give every cell the last number. From
        // API 31 a mutability flag must be given, hence the split. toInt throws on a non-numeric
        // string.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.getBroadcast(
            context, strNum.toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        } else {
        PendingIntent.getBroadcast(
            context, strNum.toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        }
        return pendingIntent
    }


    /**
     * Records the resized widget's id so later pushes reach it, and logs the size bounds from the
     * options bundle. getInt gives 0 for a missing key, and the values are null only when
     * newOptions is null. No redraw happens here.
     */
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        if (DebugLog.isDebugOn()) {
            // onAppWidgetOptionsChanged
            DebugLog.log("${logTag}: onAppWidgetOptionsChanged")
        }

        val list = ArrayList<Int>()
        list.add(appWidgetId)
        updateWidgetIds(list.toIntArray())

        val minWidth = newOptions?.getInt("appWidgetMinWidth")
        val minHeight = newOptions?.getInt("appWidgetMinHeight")
        val maxWidth = newOptions?.getInt("appWidgetMaxWidth")
        val maxHeight = newOptions?.getInt("appWidgetMaxHeight")

        if (DebugLog.isDebugOn()) {
            val sb = StringBuilder(logTag)
            sb.append(": onAppWidgetOptionsChanged appWidgetId:[")
            sb.append(appWidgetId)
            sb.append("]  minWidth:[")
            sb.append(minWidth)
            sb.append("] minHeight:[")
            sb.append(minHeight)
            sb.append("]  maxWidth:[")
            sb.append(maxWidth)
            sb.append("] maxHeight:[")
            sb.append(maxHeight)
            sb.append("]")
            DebugLog.log(sb.toString())
        }
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    /**
     * Drops the deleted ids from the companion list and logs the list before and after. A null
     * array goes straight to super.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        if (DebugLog.isDebugOn()) {
            // onDeleted
            DebugLog.log("$logTag: onDeleted")
        }
        if (DebugLog.isDebugOn()) {
            val sb = StringBuilder(logTag).apply { append(": onDeleted in N:[") }
            sb.append(appWidgetIds?.size.toString())
            sb.append("]")
            DebugLog.log(sb.toString())

            appWidgetIds?.forEach {
                val s = StringBuilder(logTag).append(": onDeleted in appWidgetId:[").append(it).append("]")
                DebugLog.log(s.toString())
            }
        }
        if (appWidgetIds != null) {
            var strDebug = ""
            var strDebug_org = ""

            // remove takes the Int as an element, not an index, so id 7 is removed wherever it
            // sits; ids not in the list are ignored.
            appWidgetIds.forEach {
                widgetIds.remove(it)
            }
            appWidgetIds.forEach {
                strDebug_org += "[" + it.toString() + "]"
            }
            widgetIds.forEach {
                strDebug += "[" + it.toString() + "]"
            }

            if (DebugLog.isDebugOn()) {
                // RemoveMyAppWidgetIds
                val sb = StringBuilder(logTag)
                sb.append(": RemoveMyAppWidgetIds ")
                sb.append(strDebug_org)
                sb.append(" -> ")
                sb.append(strDebug)
                DebugLog.log(sb.toString())
            }
        }
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Only logs; the shared CalcView and the id list are left as they are.
     */
    override fun onDisabled(context: Context) {
        if (DebugLog.isDebugOn()) {
            // onDisabled
            DebugLog.log("$logTag: onDisabled")
        }
        super.onDisabled(context)
    }

    /**
     * Creates the shared CalcView if none exists, passing -99 as every creation site in this class
     * does. It then calls ButtonRenderer.deleteCachedBitmaps on the view with true, whether the
     * view is new or reused.
     */
    override fun onEnabled(context: Context) {
        if (DebugLog.isDebugOn()) {
            // onEnabled
            val name = context.javaClass.name
            val sb = StringBuilder(logTag)
            sb.append(": onEnabled [")
            sb.append(this)
            sb.append("] [")
            sb.append(name)
            sb.append("]")
            DebugLog.log(sb.toString())
        }

        if (sharedCalcView == null) {
            if (DebugLog.isDebugOn()) {
                // onEnabled CalcView new
                DebugLog.log("$logTag: onEnabled CalcView new")
            }
            sharedCalcView = CalcView(context, -99)
        } else {
            if (DebugLog.isDebugOn()) {
                // onEnabled CalcView exists
                DebugLog.log("$logTag: onEnabled CalcView exists")
            }
        }
        sharedCalcView?.let { ButtonRenderer.deleteCachedBitmaps(it, true) }
    }

    /**
     * Entry point for all broadcasts. It first refreshes the id list from the widget manager and
     * reloads widgetScale, then handles a cell tap: cells below 120 may launch the app, and higher
     * cells press a calculator button and redraw. ACTION_APPWIDGET_UPDATE with the FORCE extra
     * swaps in a new CalcView. super.onReceive runs last, so the base class's dispatch to
     * onUpdate, onDeleted and the rest sees the state set up here. A null intent throws at the
     * first !!.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val start = System.nanoTime()
        // Own package name, used to open a package context for the "data" preferences.
        val packageName = "jp.co.quadedex.calcbas"

        var action = intent!!.action.toString()
        if (DebugLog.isDebugOn()) {
            // onReceive
            val name = context!!.applicationContext.javaClass.name
            val sb = StringBuilder(logTag)
            sb.append(": onReceive [")
            sb.append(action)
            sb.append("] [")
            sb.append(this)
            sb.append("] [")
            sb.append(name)
            sb.append("]")
            DebugLog.log(sb.toString())
        }

        // DebugLog.wrapContext may return null, in which case the incoming context is used as is.
        val contextBase = DebugLog.wrapContext(context) ?: context

        val appWidgetManager = AppWidgetManager.getInstance(contextBase)
        // Ids currently placed for this provider. Merging them into widgetIds lets a newly added
        // widget receive the partial updates after a tap.
        val appWidgetIds = appWidgetManager?.getAppWidgetIds(ComponentName(contextBase!!, CalcWidget::class.java.name))
        val list = ArrayList<Int>()
        appWidgetIds?.forEach {
            list.add(it)
        }
        updateWidgetIds(list.toIntArray())

        // Package context on this app with CONTEXT_RESTRICTED; its "data" preferences hold the
        // widget settings read below.
        val context_configured = contextBase!!.createPackageContext(packageName, Context.CONTEXT_RESTRICTED)
        val pref_configured = context_configured.getSharedPreferences("data", Context.MODE_PRIVATE)
        var strScale = pref_configured.getString("wid_scale", "1.0")!!
        // toFloat throws NumberFormatException on a stored value that is not a number; the default
        // "1.0" means no scaling.
        widgetScale = strScale.toFloat()

        // Cell taps carry touchAction and the "GRIDNUM" extra set by buildGridIntent; a tap intent
        // without that extra throws at the !!.
        if (action == touchAction) {
            var strGrid = intent.getStringExtra("GRIDNUM")!!
            // From here on, action holds the cell number, so the closing timing log shows which
            // cell was tapped.
            action = strGrid
            var nGrid = DebugLog.parseIntOr(0, strGrid)
            var strWid = intent.getIntExtra("appWidgetId", 0)

            if (DebugLog.isDebugOn()) {
                // onReceive touch in GRIDNUM:[
                val sb = StringBuilder(logTag)
                sb.append(": onReceive touch in GRIDNUM:[")
                sb.append(strGrid)
                sb.append("] appWidgetId:[")
                sb.append(strWid.toString())
                sb.append("]")

                DebugLog.log(sb.toString())
            }

            // 120 = 6 rows x 20 columns, so this branch covers the first six rows except their
            // last cell; cell 120 and above take the button path.
            if (nGrid < 120) {
                // Grids below 120 open the app when wid_tap is set
                val prefData = context_configured.getSharedPreferences("data", Context.MODE_PRIVATE)
                // A missing "wid_tap" key defaults to "True", so the app opens unless the setting
                // was stored as false.
                var strData = prefData.getString("wid_tap", "True")!!
                val bData = DebugLog.parseBooleanOr(strData, true)

                if (bData) {
                    if (DebugLog.isDebugOn()) {
                        // onReceive touch calling app
                        DebugLog.log("$logTag: onReceive touch calling app")
                    }
                    // Cached button bitmaps are dropped with false before the app opens.
                    if (sharedCalcView != null) {
                        ButtonRenderer.deleteCachedBitmaps(sharedCalcView!!, false)
                    }
                    val pref_data = context_configured.getSharedPreferences("data", Context.MODE_PRIVATE)
                    val ed = pref_data.edit()
                    // The current "setstr_sel" is copied into "setstr_prev" only when it is not
                    // already "*WIDGET", so repeated taps do not overwrite the saved value with
                    // the marker itself. commit writes synchronously, so both values are stored
                    // before the activity starts.
                    val strPrev = pref_data.getString("setstr_sel", "")
                    if (strPrev != "*WIDGET") {
                        ed.putString("setstr_sel", "*WIDGET")
                        ed.putString("setstr_prev", strPrev)
                        ed.commit()
                    }
                    val wificator = Intent(contextBase, MainActivity::class.java)
                    // A broadcast receiver has no activity task of its own, so starting an
                    // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                    wificator.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    wificator.putExtra("FWIDGET", "TRUE")
                    contextBase.startActivity(wificator)
                }
            } else {
                if (sharedCalcView == null) {
                    if (DebugLog.isDebugOn()) {
                        // onReceive CalcView new
                        DebugLog.log("$logTag: onReceive CalcView new")
                    }
                    // A view created on this path is laid out to the 600 x 820 box before its size
                    // is used for the cell mapping below.
                    sharedCalcView = CalcView(contextBase, -99)
                    sharedCalcView!!.layout(0, 0, bitmapWidth, bitmapHeight)
                } else {
                    if (DebugLog.isDebugOn()) {
                        // onReceive CalcView exists
                        DebugLog.log("$logTag: onReceive CalcView exists")
                    }
                }
                val prefData = context_configured.getSharedPreferences("data", Context.MODE_PRIVATE)
                val strData = prefData.getString("wid_grid", "False")!!
                val bData = DebugLog.parseBooleanOr(strData, false)

                if (DebugLog.isDebugOn()) {
                    // onReceive [...] wid_grid [false] タップ判別開始
                    DebugLog.log("$logTag: onReceive [$strGrid] wid_grid [false] タップ判別開始")
                }
                if (sharedCalcView == null) {
                    if (DebugLog.isDebugOn()) {
                        // onReceive CalcView WidgetTouch前 CalcView=null
                        DebugLog.log("$logTag: onReceive CalcView WidgetTouch前 CalcView=null")
                    }
                } else {
                    if (DebugLog.isDebugOn()) {
                        // onReceive WidgetTouch 開始
                        DebugLog.log("$logTag: onReceive WidgetTouch 開始")
                    }
                    // From here the non-null shared view is used through this local.
                    val calcView = sharedCalcView!!

                    // Map the grid number (20 x 20 cells) to a button index of the calculator
                    val nRow: Int
                    val nCol: Int
                    var x: Int
                    var y: Int
                    var retIndex = -1
                    // toInt throws on a non-numeric extra. Values above 400 skip the mapping and
                    // leave retIndex at -1, so nothing is pressed.
                    val nPos = strGrid.toInt()
                    if (nPos <= 400) {
                        // Cells run 1 to 400 row by row. For nPos 125, 124 / 20.0 is 6.2, floored
                        // to 6, so nRow is 7 and nCol is 125 - 6 x 20 = 5. For nPos 20, 19 / 20.0
                        // floors to 0, giving row 1, column 20.
                        nRow = floor(((nPos - 1) / 20.0).toDouble()).toInt() + 1
                        nCol = nPos - (nRow - 1) * 20
                        // x and y are the centre of the cell in view coordinates: half a cell plus
                        // the full cells before it. With a viewWidth of 600 and viewHeight of 820,
                        // cell 125 gives x = 15 + 4 x 30 = 135 and y = 20.5 + 6 x 41 = 266.5,
                        // truncated to 266.
                        x = ((calcView.viewWidth / 20.0f) / 2.0f + (nCol - 1.0f) * (calcView.viewWidth / 20.0f)).toInt()
                        y = ((calcView.viewHeight / 20.0f) / 2.0f + (nRow - 1.0f) * (calcView.viewHeight / 20.0f)).toInt()
                        // A result of -1 means no button sits at that point; the else branch
                        // further down then only logs.
                        retIndex = calcView.buttonIndexAt(x, y)
                        if (DebugLog.isDebugOn()) {
                            // GetWidgetButtonIndex
                            val sb = StringBuilder(calcView.logTag)
                            sb.append(": GetWidgetButtonIndex: nPos:[")
                            sb.append(nPos.toString())
                            sb.append("] -> nRow:nCol:[")
                            sb.append(nRow)
                            sb.append(":")
                            sb.append(nCol.toString())
                            sb.append("] -> x:y[")
                            sb.append(x.toString())
                            sb.append(":")
                            sb.append(y.toString())
                            sb.append("] -> retIndex:[")
                            sb.append(retIndex.toString())
                            sb.append("]")

                            DebugLog.log(sb.toString())
                        }
                    }
                    if (retIndex != -1) {
                        if (DebugLog.isDebugOn()) {
                            // WidgetTouch
                            val sb =
                                StringBuilder(calcView.logTag).apply { append(": WidgetTouch: ") }
                            sb.append(nPos.toString())
                            sb.append(" > ")
                            sb.append(retIndex.toString())
                            DebugLog.log(sb.toString())
                        }
                        val cfg = calcView.settings

                        if (cfg.wid_vibration) {
                            calcView.startReadAloudA()
                        }

                        // After the press, the view's state, indicator state and histories are
                        // serialised and stored in the "widget" preferences.
                        calcView.pressButton(retIndex)
                        val bDUAL = calcView.bUseDUAL
                        val statData = calcView.getStatJson(0)
                        val IndStateData = calcView.getIndStateJson(0)
                        val statData1: String
                        val statData2: String
                        val IndStateData1: String
                        val IndStateData2: String

                        // In DUAL mode, state and indicator blocks 1 and 2 are read as well.
                        // Otherwise the empty strings are never stored, because the puts below are
                        // guarded by the same flag.
                        if (bDUAL) {
                            statData1 = calcView.getStatJson(1)
                            statData2 = calcView.getStatJson(2)
                            IndStateData1 = calcView.getIndStateJson(1)
                            IndStateData2 = calcView.getIndStateJson(2)
                        } else {
                            statData1 = ""
                            statData2 = ""
                            IndStateData1 = ""
                            IndStateData2 = ""
                        }
                        val statDataDbg = calcView.getStatJsonHS()
                        // History indexes 0 to 4 go to the A, B, A1, B1 and P keys, in that order.
                        val StrHisA = calcView.getHistJson(0)
                        val StrHisB = calcView.getHistJson(1)
                        val StrHisA1 = calcView.getHistJson(2)
                        val StrHisB1 = calcView.getHistJson(3)
                        val StrHisP = calcView.getHistJson(4)
                        // A separate preferences file, "widget", from the "data" file that holds
                        // the settings.
                        val prefPrefData =
                            context_configured.getSharedPreferences(
                                "widget",
                                Context.MODE_PRIVATE
                            )
                        val ed = prefPrefData.edit()
                        ed.putString("stat_json", statData)
                        ed.putString("indState_json", IndStateData)
                        if (bDUAL) {
                            ed.putString("stat_json1", statData1)
                            ed.putString("stat_json2", statData2)
                            ed.putString("indState_json1", IndStateData1)
                            ed.putString("indState_json2", IndStateData2)
                        }
                        ed.putString("stat_jsonHS", statDataDbg)
                        ed.putString("lstHistA_json", StrHisA)
                        ed.putString("lstHistB_json", StrHisB)
                        ed.putString("lstHistA1_json", StrHisA1)
                        ed.putString("lstHistB1_json", StrHisB1)
                        ed.putString("lstHistP_json", StrHisP)
                        // commit writes synchronously on this thread, so the saved state is on
                        // disk before the redraw and the widget push.
                        ed.commit()

                        if (widgetBitmap != null) {
                            widgetBitmap!!.recycle()
                            widgetBitmap = null
                        }
                        widgetBitmap = null
                        // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, which keeps the
                        // bitmap carried by RemoteViews smaller.
                        widgetBitmap =
                            Bitmap.createBitmap(
                                bitmapWidth,
                                bitmapHeight,
                                Bitmap.Config.ARGB_4444
                            )
                        val canvas: Canvas = Canvas(widgetBitmap!!)
                        // Laid out again to the bitmap box before drawing, so the view fills the
                        // 600 x 820 canvas.
                        calcView.layout(0, 0, bitmapWidth, bitmapHeight)
                        calcView.draw(canvas)

                        // AppState.app is dereferenced with !!, so a missing application object
                        // throws here, before the history write and the widget push.
                        val app = AppState.app!!
                        if (DebugLog.isDebugOn()) {
                            // onReceive 2 calcDB:[
                            val strDebug = StringBuilder(logTag)
                            strDebug.append(": onReceive 2 calcDB:[")
                            strDebug.append(app.calcDB)
                            strDebug.append("] historyDao:[")
                            strDebug.append(app.historyDao)
                            strDebug.append("]")
                            DebugLog.log(strDebug.toString())
                        }
                        try {
                            // The history write is launched on the app's coroutine scope and not
                            // awaited; the widget push below does not wait for it. The catch
                            // covers only a failure to launch, and errors inside are handled in
                            // updateHistByDao.
                            app.appScope.launch {
                                updateHistByDao(app, calcView)
                            }
                        } catch (cc: Exception) {
                            if (DebugLog.isDebugOn()) {
                                val sb = StringBuilder(logTag)
                                sb.append(": onReceive 2 ERR:[")
                                sb.append(cc.toString())
                                sb.append("] A")
                                DebugLog.log(sb.toString())
                            }
                        }

                        val widman = AppWidgetManager.getInstance(contextBase)
                        // A stored scale other than 1.0 resizes the drawn bitmap: at 1.5 it
                        // becomes 900 x 1230, and at 0.8 it becomes 480 x 656.
                        if (widgetScale != 1.0f) {
                            var scale_width = (widgetBitmap!!.width * widgetScale).toInt()
                            var scale_height = (widgetBitmap!!.height * widgetScale).toInt()
                            if (DebugLog.isDebugOn()) {
                                // onReceive 2 : appWidgetManager.updateAppWidget スケールダウン [
                                val strDebug = StringBuilder(logTag)
                                strDebug.append(": onReceive 2 : appWidgetManager.updateAppWidget スケールダウン [")
                                strDebug.append(widgetScale)
                                strDebug.append("] [")
                                strDebug.append(widgetBitmap!!.width.toString())
                                strDebug.append("x")
                                strDebug.append(widgetBitmap!!.height.toString())
                                strDebug.append("]→[")
                                strDebug.append(scale_width.toString())
                                strDebug.append("x")
                                strDebug.append(scale_height.toString())
                                strDebug.append("]")
                                DebugLog.log(strDebug.toString())
                            }
                            widgetBitmap = Bitmap.createScaledBitmap(widgetBitmap!!, scale_width, scale_height, true)
                        }
                        var bLoop :Boolean
                        do {
                            bLoop = false
                            try {
                                // With no known ids, the whole provider is updated by
                                // ComponentName using buildUpdate, which also installs the cell
                                // click handlers. Otherwise each known id gets a partial update
                                // carrying only the bitmap, with one RemoteViews object reused for
                                // all of them.
                                if (widgetIds.size == 0) {
                                    if (DebugLog.isDebugOn()) {
                                        // onReceive 2 updateAppWidget single
                                        DebugLog.log("$logTag: onReceive 2 updateAppWidget single")
                                    }
                                    widgetViews = buildUpdate(contextBase, widgetBitmap!!, nPos)
                                    widman.updateAppWidget(ComponentName(contextBase, CalcWidget::class.java.name), widgetViews)
                                } else {
                                    widgetViews = buildPartialUpdate(
                                        contextBase,
                                        widgetBitmap!!,
                                        nPos,
                                        false
                                    )

                                    // n only numbers the ids in the log.
                                    var n = 1
                                    widgetIds.forEach { one ->
                                        if (DebugLog.isDebugOn()) {
                                            // onReceive 2 partiallyUpdateAppWidget
                                            val strDebug = StringBuilder(logTag)
                                            strDebug.append(": onReceive 2 partiallyUpdateAppWidget ")
                                            strDebug.append(n.toString())
                                            strDebug.append(":[")
                                            strDebug.append(one.toString())
                                            strDebug.append("]")
                                            DebugLog.log(strDebug.toString())
                                        }
                                        n += 1
                                        widman.partiallyUpdateAppWidget(one, widgetViews!!)
                                    }
                                }
                            } catch (iae: IllegalArgumentException) {
                                if (DebugLog.isDebugOn()) {
                                    // onReceive 2 ERR: appWidgetManager.updateAppWidget リトライ
                                    DebugLog.log("$logTag: onReceive 2 ERR: appWidgetManager.updateAppWidget リトライ  [$iae]")
                                }
                                // updateAppWidget and partiallyUpdateAppWidget throw
                                // IllegalArgumentException when the bitmaps in the RemoteViews
                                // exceed the system's memory limit. Each catch steps widgetScale
                                // down one notch and divides the current bitmap by the ratio
                                // between the old and new scale, keeping it near 600 x 820 times
                                // the new scale. From 1.0, the steps give 480 x 656, then 360 x
                                // 492, then 240 x 328. From 2.0, 1200 / 1.3333334 truncates to
                                // 899. A scale outside the chain, or 0.4 itself, has no next step,
                                // so the loop ends without a successful push.
                                var bScaleUpdated = false
                                var scaleRatio: Float = 1.0f
                                if (widgetScale == 2.0f) {
                                    widgetScale = 1.5f
                                    scaleRatio = 1.3333334f
                                    bScaleUpdated = true
                                } else if (widgetScale == 1.5f) {
                                    widgetScale = 1.0f
                                    scaleRatio = 1.5f
                                    bScaleUpdated = true
                                } else if (widgetScale == 1.0f) {
                                    widgetScale = 0.8f
                                    scaleRatio = 1.25f
                                    bScaleUpdated = true
                                } else if (widgetScale == 0.8f) {
                                    widgetScale = 0.6f
                                    scaleRatio = 1.3333333f
                                    bScaleUpdated = true
                                } else if (widgetScale == 0.6f) {
                                    widgetScale = 0.4f
                                    scaleRatio = 1.5f
                                    bScaleUpdated = true
                                }

                                if (bScaleUpdated == true) {
                                    // Dividing the already scaled bitmap, not the 600 x 820
                                    // original, is why the ratio is the old scale over the new:
                                    // 0.8 / 0.6 = 1.3333333.
                                    val scale_width =
                                        (widgetBitmap!!.width / scaleRatio).toInt()
                                    val scale_height =
                                        (widgetBitmap!!.height / scaleRatio).toInt()
                                    if (DebugLog.isDebugOn()) {
                                        // onReceive 2 : appWidgetManager.updateAppWidget スケールダウン [
                                        val strDebug = StringBuilder(logTag)
                                        strDebug.append(": onReceive 2 : appWidgetManager.updateAppWidget スケールダウン [")
                                        strDebug.append(widgetScale)
                                        strDebug.append("] [")
                                        strDebug.append(widgetBitmap!!.width.toString())
                                        strDebug.append("x")
                                        strDebug.append(widgetBitmap!!.height.toString())
                                        strDebug.append("]→[")
                                        strDebug.append(scale_width.toString())
                                        strDebug.append("x")
                                        strDebug.append(scale_height.toString())
                                        strDebug.append("]")
                                        DebugLog.log(strDebug.toString())
                                    }
                                    widgetBitmap = Bitmap.createScaledBitmap(
                                        widgetBitmap!!,
                                        scale_width,
                                        scale_height,
                                        true
                                    )

                                    val context_configured = contextBase.createPackageContext(
                                        packageName,
                                        Context.CONTEXT_RESTRICTED
                                    )
                                    val prefPrefData =
                                        context_configured.getSharedPreferences(
                                            "data",
                                            Context.MODE_PRIVATE
                                        )
                                    val ed = prefPrefData.edit()
                                    // The new scale is committed to "data", so the next onReceive
                                    // or onUpdate starts from the reduced size instead of
                                    // repeating the failed attempts.
                                    ed.putString("wid_scale", widgetScale.toString())
                                    ed.commit()

                                    // Loop again with the smaller bitmap. Exceptions other than
                                    // IllegalArgumentException are not caught here and leave
                                    // onReceive.
                                    bLoop = true
                                } else {
                                    if (DebugLog.isDebugOn()) {
                                        // onReceive 2 : appWidgetManager.updateAppWidget スケールダウンできない
                                        DebugLog.log("$logTag: onReceive 2 : appWidgetManager.updateAppWidget スケールダウンできない")
                                    }
                                }
                            }
                        } while (bLoop)
                    } else {
                        if (DebugLog.isDebugOn()) {
                            // 判別できず
                            DebugLog.log("${calcView.logTag}: WidgetTouch: 判別できず")
                        }
                        if (DebugLog.isDebugOn()) {
                            // onReceive WidgetTouch false
                            DebugLog.log("$logTag: onReceive WidgetTouch false")
                        }
                    }
                }
            }
            if (DebugLog.isDebugOn()) {
                // onReceive touch out
                DebugLog.log("$logTag: onReceive touch out")
            }
        } else {
            // Besides taps, only the update action is handled. With FORCE true, a new CalcView
            // replaces the shared one and is laid out to the bitmap box. super.onReceive below
            // then calls onUpdate when the intent carries widget ids, and onUpdate draws the new
            // view.
            if (action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                if (DebugLog.isDebugOn()) {
                    // onReceive アップデート in
                    DebugLog.log("$logTag: onReceive アップデート in")
                }
                var bForce = intent.getBooleanExtra("FORCE", false)
                if (bForce) {
                    if (DebugLog.isDebugOn()) {
                        // onReceive アップデート 強制更新
                        DebugLog.log("$logTag: onReceive アップデート 強制更新")
                    }
                    sharedCalcView = CalcView(contextBase, -99)
                    sharedCalcView!!.layout(0, 0, bitmapWidth, bitmapHeight)
                }

                if (DebugLog.isDebugOn()) {
                    // onReceive アップデート out
                    DebugLog.log("$logTag: onReceive アップデート out")
                }
            }
        }
        val end = System.nanoTime()

        if (start != 0L) {
            val diff = (end - start) / 1000000
            if (DebugLog.isDebugOn()) {
                DebugLog.log("$logTag: onReceive [$action] out $diff(ms)")
            }
        }
        // super.onReceive gets the wrapped context. For update, delete, options and enable/disable
        // actions, it calls the matching callbacks in this class.
        super.onReceive(contextBase, intent)
    }

    /**
     * Redraws every widget of this provider from stored calculator state. With at least one id,
     * the shared view is created, or reset and refilled from storage, then drawn into a fresh 600
     * x 820 bitmap and scaled by "wid_scale". The result goes out through updateAppWidget by
     * ComponentName, which covers all instances at once and reinstalls the grid click handlers.
     * The same shrink-and-retry loop as in onReceive applies, while other exceptions end the loop
     * after a log line instead of propagating.
     */
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // AppState.activity is read only for the debug log.
        var activityAlive = AppState.activity
        if (DebugLog.isDebugOn()) {
            // onUpdate in
            val strCalcView = (sharedCalcView != null).toString()
            val strMainActivity = (activityAlive != null).toString()
            val name = context.javaClass.name

            val sb = StringBuilder(logTag)
            sb.append(": onUpdate in [")
            sb.append(this)
            sb.append("] CalcView:[")
            sb.append(strCalcView)
            sb.append("] MainActivity:[")
            sb.append(strMainActivity)
            sb.append("] [")
            sb.append(name)
            sb.append("]")
            DebugLog.log(sb.toString())
        }

        val start = System.nanoTime()
        // DebugLog.wrapContext may return null, in which case the given context is used.
        val contextBase = DebugLog.wrapContext(context) ?: context

        // Merging the ids here means later taps send partial updates to these widgets.
        updateWidgetIds(appWidgetIds)
        val N = appWidgetIds.size

        if (DebugLog.isDebugOn()) {
            // onUpdate in N:[
            DebugLog.log("$logTag: onUpdate in N:[${appWidgetIds.size}]")
            appWidgetIds.forEach {
                val name = "$logTag: onUpdate in appWidgetId:[$it]"

                DebugLog.log(name)
            }
        }

        // An empty id array leaves the view and the widgets untouched.
        if(N > 0) {
            if (sharedCalcView == null) {
                if (DebugLog.isDebugOn()) {
                    // onUpdate CalcView new
                    DebugLog.log("$logTag: onUpdate CalcView new")
                }
                sharedCalcView = CalcView(contextBase, -99)
            } else {
                if (DebugLog.isDebugOn()) {
                    // onUpdate CalcView exists
                    DebugLog.log("$logTag: onUpdate CalcView exists")
                }
                // Reset first, then restore, so the widget shows stored state rather than whatever
                // the shared view last held; bInit is set to true between the two groups.
                sharedCalcView?.resetStat()
                sharedCalcView?.resetHist()
                sharedCalcView?.resetIndState()
                sharedCalcView?.resetButtons()

                sharedCalcView?.bInit = true
                sharedCalcView?.restoreStat()
                sharedCalcView?.restoreHist()
                sharedCalcView?.restoreButtons()
            }
            val context_configured = contextBase.createPackageContext(
                "jp.co.quadedex.calcbas",
                Context.CONTEXT_RESTRICTED
            )
            val prefPrefData =
                context_configured.getSharedPreferences("data", Context.MODE_PRIVATE)
            // Read only for the boolean below; the scale read next is what changes the output.
            val strData_grid = prefPrefData.getString("wid_grid", "False")!!
            val bData_grid = DebugLog.parseBooleanOr(strData_grid, false)

            val strData_scale = prefPrefData.getString("wid_scale", "1.0")!!
            // widgetScale is reloaded here too, picking up any value a previous retry loop
            // committed.
            widgetScale = strData_scale.toFloat()

            if (
                sharedCalcView == null
            ) {
                if (DebugLog.isDebugOn()) {
                    // onUpdate CalcView = null
                    DebugLog.log("$logTag: onUpdate CalcView = null")
                }
            } else {
                // The previous bitmap's pixels are released with recycle before a new one is
                // allocated.
                if (widgetBitmap != null) {
                    widgetBitmap!!.recycle()
                    widgetBitmap = null
                }
                widgetBitmap = null

                widgetBitmap =
                    Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444)
                val canvas: Canvas = Canvas(widgetBitmap!!)
                sharedCalcView?.layout(0, 0, bitmapWidth, bitmapHeight)
                sharedCalcView?.draw(canvas)

                if (widgetBitmap != null) {
                    // widgetBitmap was just assigned, so this check always passes; the scale block
                    // then works as in onReceive, for example 0.6 giving 360 x 492.
                    if (widgetScale != 1.0f) {
                        var scale_width = (widgetBitmap!!.width * widgetScale).toInt()
                        var scale_height = (widgetBitmap!!.height * widgetScale).toInt()
                        if (DebugLog.isDebugOn()) {
                            // onUpdate 2 : appWidgetManager.updateAppWidget スケールダウン [
                            val sb = StringBuilder(logTag)
                            sb.append(": onUpdate 2 : appWidgetManager.updateAppWidget スケールダウン [")
                            sb.append(widgetScale)
                            sb.append("] [")
                            sb.append(widgetBitmap!!.width.toString())
                            sb.append("x")
                            sb.append(widgetBitmap!!.height.toString())
                            sb.append("]→[")
                            sb.append(scale_width.toString())
                            sb.append("x")
                            sb.append(scale_height.toString())
                            sb.append("]")
                            DebugLog.log(sb.toString())
                        }

                        widgetBitmap =
                            Bitmap.createScaledBitmap(widgetBitmap!!, scale_width, scale_height, true)

                        if (DebugLog.isDebugOn()) {
                            // onUpdate 2 : appWidgetManager.updateAppWidget スケールダウン [
                            val strDebug = StringBuilder(logTag)
                            strDebug.append(": onUpdate 2 : appWidgetManager.updateAppWidget スケールダウン [")
                            strDebug.append(widgetBitmap?.byteCount.toString())
                            strDebug.append("]")
                            DebugLog.log(strDebug.toString())
                        }
                    }

                    var bLoop : Boolean
                    do {
                        bLoop = false
                        try {
                            if (DebugLog.isDebugOn()) {
                                // onUpdate updateAppWidget
                                DebugLog.log("$logTag: onUpdate updateAppWidget")
                            }
                            // buildUpdate runs again on each retry, so the RemoteViews carry the
                            // newly scaled bitmap and a fresh set of click handlers.
                            widgetViews = buildUpdate(contextBase, widgetBitmap!!, 0)
                            appWidgetManager.updateAppWidget(
                                ComponentName(
                                    contextBase,
                                    CalcWidget::class.java.name
                                ), widgetViews
                            )
                        } catch (iae: IllegalArgumentException) {
                            if (DebugLog.isDebugOn()) {
                                // onUpdate 2 ERR: appWidgetManager.updateAppWidget リトライ
                                DebugLog.log("$logTag: onUpdate 2 ERR: appWidgetManager.updateAppWidget リトライ [$iae]")
                            }
                            var bUpdated = false
                            var scaleRatio: Float = 1.0f
                            // Same step-down chain as in onReceive: 2.0, 1.5, 1.0, 0.8, 0.6, 0.4,
                            // each paired with the ratio of the old scale to the new one.
                            if (widgetScale == 2.0f) {
                                widgetScale = 1.5f
                                scaleRatio = 1.3333334f
                                bUpdated = true
                            } else if (widgetScale == 1.5f) {
                                widgetScale = 1.0f
                                scaleRatio = 1.5f
                                bUpdated = true
                            } else if (widgetScale == 1.0f) {
                                widgetScale = 0.8f
                                scaleRatio = 1.25f
                                bUpdated = true
                            } else if (widgetScale == 0.8f) {
                                widgetScale = 0.6f
                                scaleRatio = 1.3333333f
                                bUpdated = true
                            } else if (widgetScale == 0.6f) {
                                widgetScale = 0.4f
                                scaleRatio = 1.5f
                                bUpdated = true
                            }

                            if (bUpdated == true) {
                                val scale_width = (widgetBitmap!!.width / scaleRatio).toInt()
                                val scale_height = (widgetBitmap!!.height / scaleRatio).toInt()
                                if (DebugLog.isDebugOn()) {
                                    // onUpdate 2 : appWidgetManager.updateAppWidget スケールダウン [
                                    val strDebug = StringBuilder(logTag)
                                    strDebug.append(": onUpdate 2 : appWidgetManager.updateAppWidget スケールダウン [")
                                    strDebug.append(widgetScale)
                                    strDebug.append("] [")
                                    strDebug.append(widgetBitmap!!.width.toString())
                                    strDebug.append("x")
                                    strDebug.append(widgetBitmap!!.height.toString())
                                    strDebug.append("]→[")
                                    strDebug.append(scale_width.toString())
                                    strDebug.append("x")
                                    strDebug.append(scale_height.toString())
                                    strDebug.append("]")
                                    DebugLog.log(strDebug.toString())
                                }
                                widgetBitmap = Bitmap.createScaledBitmap(
                                    widgetBitmap!!,
                                    scale_width,
                                    scale_height,
                                    true
                                )
                                if (DebugLog.isDebugOn()) {
                                    // onUpdate 2 : appWidgetManager.updateAppWidget スケールダウン [
                                    val strDebug2 = StringBuilder(logTag)
                                    strDebug2.append(": onUpdate 2 : appWidgetManager.updateAppWidget スケールダウン [")
                                    strDebug2.append(widgetBitmap?.byteCount.toString())
                                    strDebug2.append("]")
                                    DebugLog.log(strDebug2.toString())
                                }

                                // Written through the same "data" preferences object read above,
                                // so the next update starts at this scale.
                                val ed = prefPrefData.edit()
                                ed.putString("wid_scale", widgetScale.toString())
                                ed.commit()

                                // Retry with the smaller bitmap; when the scale has no next step,
                                // bLoop stays false and the loop ends.
                                bLoop = true
                            } else {
                                if (DebugLog.isDebugOn()) {
                                    // onUpdate 2 : appWidgetManager.updateAppWidget スケールダウンできない
                                    DebugLog.log("$logTag: onUpdate 2 : appWidgetManager.updateAppWidget スケールダウンできない")
                                }
                            }
                        } catch (e: Exception) {
                            // Any other failure is logged, and bLoop stays false, so no retry
                            // follows.
                            if (DebugLog.isDebugOn()) {
                                // onUpdate 2 ERR: appWidgetManager.updateAppWidget Exception
                                DebugLog.log("$logTag: onUpdate 2 ERR: appWidgetManager.updateAppWidget Exception [$e]")
                            }
                        }
                    } while (bLoop)

                    if (DebugLog.isDebugOn()) {
                        // onUpdate 2 準備完了
                        DebugLog.log("$logTag: onUpdate 2 準備完了 ")
                    }
                }
            }
        } else {
            if (DebugLog.isDebugOn()) {
                // onUpdate through
                DebugLog.log("$logTag: onUpdate through")
            }
        }
        val end = System.nanoTime()
        if (start != 0L) {
            val diff = (end - start) / 1000000
            if (DebugLog.isDebugOn()) {
                DebugLog.log("$logTag: onUpdate out $diff(ms)")
            }
        }
    }
}
