/*
 * Drives the inquiry screen against a StubServer serving a temp directory, which is refilled from
 * stubs/server-data before each test. `open` launches the main activity and waits for the drawer.
 * It then dismisses the first dialogs, clicks the menu item and builds the started InquiryActivity
 * from the recorded intent. `send` types a memo and confirms it. `until` polls the main looper in
 * 100 ms steps until a condition holds. Tests check the dialogs, the JSON files the server writes
 * under api/inquiry, and the status rows of the list page.
 */
package jp.co.quadedex.calcbas

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.inquiry.DeleteConfirmDialog
import app.inquiry.InquiryFragment
import app.inquiry.ResultDialog
import app.inquiry.SendConfirmDialog
import app.inquiry.SendErrorDialog
import app.ui.AppState
import jp.co.quadedex.calcbas.inquiry.InquiryActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File
import java.nio.file.Files

/** The inquiry screen from the drawer, sending to and reading back from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class InquiryTest {
    /**
     * One server and one data directory serve every test of the class. The directory is deleted
     * when the class ends.
     */
    companion object {
        val data: File = Files.createTempDirectory("server-data").toFile()
        var server: StubServer? = null
        @JvmStatic @BeforeClass fun serve() { server = StubServer.start(0, data) }
        @JvmStatic @AfterClass fun stop() { server?.stop(); data.deleteRecursively() }
    }

    /**
     * A test that stops the server sets it to null. Starting it again here lets later tests run
     * against a live server.
     */
    @After fun restart() { if (server == null) serve() }
    /**
     * Removes whatever the previous test wrote, so each test starts from the same seed files.
     */
    @Before fun copyData() { data.deleteRecursively(); File("stubs/server-data").copyRecursively(data) }

    private fun idle(ms: Long = 0) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Runs up to `tenths` rounds of idle, check and 100 ms sleep; the default of 50 is about 5 s.
     * It returns false instead of failing, so `until(20) { false }` simply waits about 2 s.
     */
    private fun until(tenths: Int = 50, cond: () -> Boolean): Boolean {
        repeat(tenths) { idle(); if (cond()) return true; Thread.sleep(100) }
        return false
    }

    /** Starts the app and opens the inquiry screen from the drawer's item. */
    private fun open(): InquiryActivity {
        val app = RuntimeEnvironment.getApplication()
        AppState.activity = null
        val a = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle(2500) // DrawerSetupTask binds the items after 2 s
        // Every fragment present here is cast to DialogFragment; any other fragment type would
        // throw ClassCastException.
        a.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() }
        idle(1700)
        a.findViewById<android.view.View>(R.id.home_menu19).performClick()
        idle()
        // Under Robolectric the click only records the intent. Building InquiryActivity from
        // nextStartedActivity creates the screen with that same intent.
        val i = Robolectric.buildActivity(InquiryActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        until { form(i).positiveButton?.isEnabled == true } // InfoTask has read the device names
        return i
    }
    /**
     * Page 0 of the pager must hold the form fragment, or the cast fails.
     */
    private fun form(i: InquiryActivity) = i.pagerAdapter!!.getItemInstanced(0) as InquiryFragment
    /**
     * Returns the most recently added dialog fragment, or null when none is open.
     */
    private fun dialog(i: InquiryActivity) = i.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    /**
     * Status text of the nth list child. It is null until the list has laid out that many rows, so
     * callers poll it.
     */
    private fun row(i: InquiryActivity, n: Int) = i.findViewById<ListView>(R.id.list_view)?.getChildAt(n)?.findViewById<TextView>(R.id.textStat)

    /** Types the memo, taps send and OK in the confirmation. */
    private fun send(i: InquiryActivity, memo: String) {
        i.findViewById<EditText>(R.id.inq_memo).setText(memo)
        i.findViewById<Button>(R.id.button_positive).performClick()
        idle()
        val c = dialog(i) as SendConfirmDialog
        c.dialog!!.findViewById<Button>(R.id.button_positive).performClick()
        idle()
    }

    @Test
    fun drawerItemOpensTheForm() {
        val i = open()
        assertTrue(i.findViewById<EditText>(R.id.inq_memo).isShown)
        assertTrue(form(i).appText.contains("| Android |"))
    }

    @Test
    fun emptyMemoIsRefusedWithItsMessage() {
        val i = open()
        // A memo of only spaces. It must bring the error dialog, leave send enabled and store
        // nothing on the server.
        send(i, "  ")
        val e = dialog(i) as SendErrorDialog
        assertEquals(i.getString(R.string.inq_send_error), e.dialog!!.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(form(i).positiveButton!!.isEnabled)
        // list() is null when the directory does not exist, so this covers both no directory and
        // an empty one.
        assertTrue(File(data, "api/inquiry").list().isNullOrEmpty())
    }

    @Test
    fun sentInquiryGetsItsIdAndIsListed() {
        val i = open()
        send(i, "How do I clear GT?")
        assertTrue(until { dialog(i) is ResultDialog }) // the app's own answer to a sent inquiry
        // single() also asserts that exactly one inquiry is kept.
        val q = i.inquiries.single()
        val stored = File(data, "api/inquiry/${q.qguid}.json")
        assertTrue(stored.readText().contains("How do I clear GT?"))
        assertEquals("How do I clear GT?", q.memo1)
        // Page 1 of the pager is the list of sent inquiries.
        assertEquals(1, i.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertTrue(until { row(i, 0)?.text == "Received" })
    }

    @Test
    fun storedReplyShowsWithItsStatus() {
        open().let { send(it, "Tax key rounds wrong"); assertTrue(until { it.inquiries.isNotEmpty() }) }
        val f = File(data, "api/inquiry").listFiles()!!.single()
        val sent = f.readText()
        // Puts a reply into the stored record while its status stays 0. The next open must
        // therefore not show it.
        f.writeText(sent.replace("\"stat\":0", "\"stat\":0,\"memo2\":\"Use the round setting.\""))
        open().let { until(20) { false }; assertEquals("", it.inquiries.single().memo2) } // an unchanged status fetches nothing
        // Now the status goes to 20 together with the reply, and the row should read Answered.
        f.writeText(sent.replace("\"stat\":0", "\"stat\":20,\"memo2\":\"Use the round setting.\",\"repdate\":\"2026-12-16 10:00:00\""))
        val i = open() // the stored inquiries are polled as the screen opens
        i.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        assertTrue(until { row(i, 0)?.text == "Answered" })
        val list = i.findViewById<ListView>(R.id.list_view)
        list.performItemClick(list.getChildAt(0), 0, 0)
        idle()
        // Text of each TextView child of the detail dialog's recycler. Other children become the
        // string "null".
        val texts = (dialog(i)!!.dialog!!.findViewById<RecyclerView>(R.id.recycler_view)).let { r -> (0 until r.childCount).map { (r.getChildAt(it) as? TextView)?.text.toString() } }
        assertTrue(texts.toString(), texts.any { "Use the round setting." in it })
    }

    @Test
    fun sendWithTheServerDownShowsTheFailure() {
        val i = open()
        // Clearing the field makes the After hook start a fresh server for the next test.
        server!!.stop(); server = null
        send(i, "Anyone there?")
        assertTrue(until { dialog(i) is SendErrorDialog })
        assertTrue(dialog(i)!!.dialog!!.findViewById<TextView>(R.id.message).text.contains("api.example"))
        assertTrue(form(i).positiveButton!!.isEnabled)
        assertTrue(i.inquiries.isEmpty())
    }

    @Test
    fun deletedInquiryStaysDeleted() {
        open().let { send(it, "Never mind"); assertTrue(until { it.inquiries.isNotEmpty() }) }
        val i = open()
        i.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        assertTrue(until { row(i, 0) != null })
        val list = i.findViewById<ListView>(R.id.list_view)
        list.performItemClick(list.getChildAt(0), 0, 0)
        idle()
        dialog(i)!!.dialog!!.findViewById<Button>(R.id.button_delete).performClick()
        idle()
        (dialog(i) as DeleteConfirmDialog).dialog!!.findViewById<Button>(R.id.button_positive).performClick()
        // Both the activity's list and the list view's adapter must be empty.
        assertTrue(until { i.inquiries.isEmpty() && list.adapter.count == 0 })
        // Waits about 1 s so the deletion's background work can end before the screen is opened
        // again.
        until(10) { false }
        assertTrue(open().inquiries.isEmpty())
    }
}
