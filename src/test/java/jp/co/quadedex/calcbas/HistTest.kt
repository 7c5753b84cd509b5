package jp.co.quadedex.calcbas

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import app.ui.AppState
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.dialog.AnsDialog
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.models.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The history screen as the HIST key opens it from the launched calculator, and its result back on the display. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HistTest {
    private val app get() = RuntimeEnvironment.getApplication() as CalcbasApp
    private lateinit var mc: ActivityController<MainActivity>
    private lateinit var calc: CalcView
    private lateinit var hist: HistActivity
    private var histIntent: Intent? = null

    private fun settle(n: Int = 10) = repeat(n) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    @Before
    fun start() {
        AppState.activity = null // a new process: no activity of an earlier launch
        mc = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle(20)
        mc.get().supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() } // the first-run guide
        settle(1)
        calc = mc.get().findViewById(R.id.calcview)
        press("NUM1", "NUM2", "PLUS", "NUM7", "EQ", "NUM3", "MULTI", "NUM4", "EQ", "NUM5", "MINUS", "NUM2", "EQ")
    }

    private fun press(vararg keys: String) = keys.forEach { calc.executeKey(it); Thread.sleep(2) } // rows sort by tickDate (ms)

    /** HIST key: the calculator leaves the screen (onPause) and the history screen starts from the intent it sent. */
    private fun open(): HistActivity {
        press("HIST")
        histIntent = shadowOf(mc.get()).nextStartedActivityForResult.intent
        mc.pause().stop()
        settle(5)
        hist = Robolectric.buildActivity(HistActivity::class.java, histIntent).setup().get()
        settle()
        return hist
    }

    /** Back on the calculator with the screen's result. */
    private fun back() {
        hist.finish()
        shadowOf(mc.get()).receiveResult(histIntent, shadowOf(hist).resultCode, shadowOf(hist).resultIntent)
        mc.restart().resume()
        settle(3)
    }

    private fun shown() = hist.adapter!!.let { a -> (0 until a.count).map { a.getItem(it) } }
    private fun values() = shown().map { it.decValR.stripTrailingZeros().toPlainString() }
    private fun rows(): List<History> = runBlocking(Dispatchers.IO) { app.historyDao.listByType(0) }

    /** Taps row pos, then a button of the dialog that opens. */
    private fun item(pos: Int, button: Int) {
        val lv = hist.binding.listView
        lv.performItemClick(lv.adapter.getView(pos, null, lv), pos, pos.toLong())
        click(button)
    }

    private fun click(button: Int) {
        settle(1)
        (hist.supportFragmentManager.fragments.last() as DialogFragment).dialog!!.findViewById<Button>(button).performClick()
        settle(5)
    }

    private fun type(text: String, openWith: () -> Unit) {
        openWith()
        settle(1)
        (hist.supportFragmentManager.fragments.last() as DialogFragment).dialog!!.findViewById<AutoCompleteTextView>(R.id.autocomp).setText(text)
        click(R.id.button_positive)
    }

    /** Results of keys pressed since the start, listed newest first. */
    @Test
    fun listsTheCalculationsNewestFirst() {
        open()
        assertEquals(listOf("3", "12", "19"), values())
    }

    /** A search word keeps the rows whose memo holds it (any case) and is stored first in the word list; clearing the filter shows all. */
    @Test
    fun searchNarrowsTheList() {
        open()
        type("Rent") { item(1, R.id.button_edit) }
        type("Food") { item(2, R.id.button_edit) }
        type("rent") { hist.findViewById<Button>(R.id.button_search).performClick() }
        assertEquals(listOf("12"), values())
        assertEquals("rent", app.getSharedPreferences("data", 0).getString("pref_hist_list", "")!!.split('|')[0])
        shadowOf(hist).clickMenuItem(R.id.menu_hist_clearfilter)
        settle(3)
        assertEquals(3, shown().size)
    }

    /** Rounded half up to two decimals, a sum of 34.995 shows as 35.00: the carry reaches the integer part. */
    @Test
    fun roundingCarriesIntoTheIntegerPart() {
        app.getSharedPreferences("data", 0).edit().putString("pref_round_sel", "3").putString("pref_dec_sel", "2").commit()
        press("NUM1", "NUM9", "NUM9", "DIV", "NUM2", "NUM0", "NUM0", "EQ")
        open()
        assertEquals("35.00", hist.binding.sumValue00.text.toString())
    }

    /** A memo and a pin are stored: the next opening lists the pinned row first with the memo kept. */
    @Test
    fun memoAndPinPersist() {
        open()
        type("Rent") { item(1, R.id.button_edit) }
        item(2, R.id.button_pin)
        assertEquals(listOf("19", "3", "12"), values())
        back()
        open()
        assertEquals(listOf("19", "3", "12"), values())
        assertEquals(listOf(true, false, false), shown().map { it.bPin })
        assertEquals("Rent", shown()[2].strMemo1)
    }

    /** Delete removes the row from list and table; clear removes the rest. */
    @Test
    fun deleteAndClearRemoveRows() {
        open()
        item(0, R.id.button_delete)
        assertEquals(listOf("12", "19"), values())
        assertEquals(listOf("12", "19"), rows().map { it.decValR.stripTrailingZeros().toPlainString() }.reversed())
        hist.findViewById<Button>(R.id.button_clear).performClick()
        click(R.id.button_positive)
        assertEquals(0, shown().size)
        assertEquals(0, rows().size)
    }

    /** ANS on a row returns its value to the calculator, which computes on with it. */
    @Test
    fun ansPutsTheRowOnTheDisplay() {
        open()
        item(1, R.id.button_ans)
        assertEquals(Activity.RESULT_OK, shadowOf(hist).resultCode)
        back()
        assertEquals("12", calc.strDISP.trimEnd('.'))
        press("PLUS", "NUM1", "EQ")
        assertEquals("13", calc.strDISP.trimEnd('.'))
    }

    /** Clear (tap) keeps pinned rows; clear by long press removes them too. */
    @Test
    fun tapClearKeepsPinnedRowsLongPressClearsAll() {
        open()
        item(1, R.id.button_pin)
        hist.findViewById<Button>(R.id.button_clear).performClick()
        click(R.id.button_positive)
        assertEquals(listOf("12"), values())
        hist.findViewById<Button>(R.id.button_clear).performLongClick()
        click(R.id.button_positive)
        assertEquals(0, shown().size)
        assertEquals(0, rows().size)
    }

    /** The oldest-first order from the menu, pinned rows still first, is kept for the next opening. */
    @Test
    fun oldestFirstOrderIsKeptForTheNextOpening() {
        open()
        item(2, R.id.button_pin)
        item(2, R.id.button_pin) // 19 then 12 pinned: a pin re-inserts the row as the newest
        assertEquals(listOf("12", "19", "3"), values())
        shadowOf(hist).clickMenuItem(R.id.menuitem_hist_sort2)
        assertEquals(listOf("19", "12", "3"), values())
        back()
        open()
        assertEquals(listOf("19", "12", "3"), values())
    }

    /** Copy of a row puts its formula on the clipboard; copy all puts every row and the sums. */
    @Test
    fun copyPutsRowsOnTheClipboard() {
        open()
        item(0, R.id.button_copy)
        val cm = hist.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("5 - 2 = 3", cm.primaryClip!!.getItemAt(0).text.toString())
        hist.findViewById<Button>(R.id.button_copy).performClick()
        click(R.id.button_positive)
        val all = cm.primaryClip!!.getItemAt(0).text.lines()
        assertEquals(listOf("5 - 2 = 3", "3 × 4 = 12", "12 + 7 = 19"), all.take(3))
        assertTrue(all.any { it.endsWith(": 34") }) // the sums follow the rows
    }

    /** Long press on paste-answer opens the ANS picker; a picked row lands on the display. */
    @Test
    fun ansDialogFromPasteAnswerPicksARow() {
        val main = mc.get()
        main.showCopyFragment()
        settle(1)
        (main.supportFragmentManager.findFragmentByTag("copyFragment") as DialogFragment).dialog!!.findViewById<Button>(R.id.button_paste_ans).performLongClick()
        val req = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(AnsDialog::class.java.name, req.component!!.className)
        mc.pause().stop()
        settle(5)
        val d = Robolectric.buildActivity(AnsDialog::class.java, req).setup().get()
        settle()
        val lv = d.findViewById<ListView>(R.id.list_view)
        assertEquals(3, lv.adapter.count)
        lv.performItemClick(null, 2, 2)
        shadowOf(main).receiveResult(req, shadowOf(d).resultCode, shadowOf(d).resultIntent)
        mc.restart().resume()
        settle(3)
        assertEquals("19", calc.strDISP.trimEnd('.'))
    }
}
