package jp.co.quadedex.calcbas

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home-screen widget added through Robolectric's AppWidgetManager, tapped through the intents it sets on its grid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetTest {
    private val app get() = RuntimeEnvironment.getApplication() as CalcbasApp
    private var id = 0

    private fun idle(ms: Long = 0) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }

    @Before
    fun add() {
        AppState.activity = null
        CalcWidget.sharedCalcView = null // a new process, in which the app is opened before the widget is added
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        repeat(20) { idle(100) }
        id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(CalcWidget::class.java, R.layout.calcwidgetnew)
        repeat(20) { idle(100) } // the widget's view sets itself up on its own thread
    }

    /** The tap intent the widget set on grid cell n, sent as the home screen does. */
    private fun tap(n: Int) {
        val i = Intent(app, CalcWidget::class.java).setAction("jp.co.quadedex.calcbas.ft").putExtra("GRIDNUM", "%03d".format(n))
        PendingIntent.getBroadcast(app, n, i, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!.send()
        idle(200)
    }

    /** A grid cell (below the open-app rows) over the key of that name. */
    private fun cellOf(key: String): Int {
        val v = CalcWidget.sharedCalcView!!
        val k = v.key_name!!.indexOf(key)
        return (121..400).first { n ->
            val w = v.viewWidth / 20f; val h = v.viewHeight / 20f
            v.buttonIndexAt((w / 2 + (n - 1) % 20 * w).toInt(), (h / 2 + (n - 1) / 20 * h).toInt()) == k
        }
    }

    @Test
    fun addingDrawsTheCalculator() {
        val w = shadowOf(AppWidgetManager.getInstance(app)).getAppWidgetProviderFor(id) as CalcWidget
        val shown = w.widgetViews!!.apply(app, FrameLayout(app))
        val bmp = (shown.findViewById<ImageView>(R.id.calcview).drawable as BitmapDrawable).bitmap
        assertEquals(600, bmp.width)
        assertTrue((0 until bmp.height step 10).map { bmp.getPixel(300, it) }.toSet().size > 10) // display and keys drawn
    }

    @Test
    fun keyTapsComputeAndWriteHistory() {
        val before = runBlocking(Dispatchers.IO) { app.historyDao.listByType(0).size }
        for (k in listOf("NUM3", "PLUS", "NUM4", "EQ")) tap(cellOf(k))
        assertEquals("7", CalcWidget.sharedCalcView!!.strDISP.trimEnd('.'))
        idle(500)
        assertTrue(runBlocking(Dispatchers.IO) { app.historyDao.listByType(0).size } > before)
    }

    @Test
    fun topTapOpensTheApp() {
        tap(5)
        val started = shadowOf(app).nextStartedActivity
        assertNotNull(started)
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("TRUE", started.getStringExtra("FWIDGET"))
    }

    /** Open-app taps swap the selected set for *WIDGET once, keeping the one before; with wid_tap off they open nothing. */
    @Test
    fun openAppTapKeepsThePriorSetAndObeysWidTap() {
        val d = app.getSharedPreferences("data", 0)
        val sel = d.getString("setstr_sel", "")
        tap(5); tap(5)
        assertEquals("*WIDGET", d.getString("setstr_sel", ""))
        assertEquals(sel, d.getString("setstr_prev", ""))
        shadowOf(app).clearNextStartedActivities()
        d.edit().putString("wid_tap", "False").commit()
        tap(5)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
