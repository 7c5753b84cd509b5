/*
 * Launches the main activity under Robolectric, presses calculator keys by their index in the key
 * name list, and reads the history rows back from the database. `settle` lets work from background
 * threads reach the main thread. `updateHists` runs before the rows are read. The rows must hold
 * the two results with their operators, newest first.
 */
package jp.co.quadedex.calcbas

import android.os.Looper
import app.ui.AppState
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Results of keys pressed on the launched calculator land in the History table, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HistoryRowsTest {
    /**
     * Twenty rounds of idling the main looper and sleeping 100 ms take about 2 s, so background
     * work has time to post back to the main thread.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    @Test
    fun resultsLandInHistoryNewestFirst() {
        val app = RuntimeEnvironment.getApplication() as CalcbasApp
        AppState.activity = null // a new process: no activity of an earlier launch
        val a = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        settle()
        val calc = a.findViewById<CalcView>(R.id.calcview)
        for (n in listOf("NUM1", "NUM2", "PLUS", "NUM7", "EQ", "NUM3", "MULTI", "NUM4", "EQ")) { calc.pressButton(calc.key_name!!.indexOf(n)); Thread.sleep(2) } // rows sort by tickDate (ms)
        a.updateHists()
        settle()
        // Pinned rows come before unpinned ones, and each list is newest first. So 3×4=12 comes
        // before 12+7=19.
        val rows = runBlocking(Dispatchers.IO) { app.historyDao.listPinnedRev(0) + app.historyDao.listNotPinnedRev(0) }
        // BigDecimal.equals also compares scale, so stripping trailing zeros makes a stored 12.00
        // equal BigDecimal("12").
        assertEquals(listOf(BigDecimal("12"), BigDecimal("19")), rows.map { it.decValR!!.stripTrailingZeros() })
        assertEquals(listOf("×", "+"), rows.map { it.strOperator })
    }
}
