/*
 * Launches MainActivity under Robolectric with a StubServer. The server's files are refilled from
 * stubs/server-data before each test and edited with `put` to steer each start-up check. `start`
 * clears AppState.activity, gives the active network Wi-Fi transport and builds the activity.
 * `until` polls the main looper in 100 ms rounds. Results are read from activity fields and the
 * data preferences: message texts, update offer, rates, tax change notice, help list, thumbnails,
 * and two settings pages opened from the drawer. Dates such as vercheck_date and
 * pref_taxc_checkdate are written between starts to make a check due or already done.
 */
package jp.co.quadedex.calcbas

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.config.VersionCheckDialogFragment
import app.config.VersionInfoDialog
import app.gallery.MarkdownFragment
import app.ui.TaxChangeDialogFragment
import app.ui.AppState
import app.ui.DebugLog
import app.ui.UpdateNoticeDialog
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.io.File
import java.nio.file.Files
import java.util.Date
import java.util.Locale

/** The server checks of the start (maintenance, version, rates) against the stand-in server, and with it down. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ServerChecksTest {
    companion object { // the app's client is built at its start: the server runs before it
        val data: File = Files.createTempDirectory("server-data").toFile()
        var server: StubServer? = null
        @JvmStatic @BeforeClass fun serve() { server = StubServer.start(0, data) }
        @JvmStatic @AfterClass fun stop() { server?.stop(); data.deleteRecursively() }
    }
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CalcbasApp

    @Before fun copyData() { data.deleteRecursively(); File("stubs/server-data").copyRecursively(data) }
    /**
     * A test that stops the server sets it to null, and this starts a new one for the tests that
     * follow.
     */
    @After fun restart() { if (server == null) serve() }

    private fun put(path: String, text: String) = File(data, path).writeText(text)
    private fun start(): MainActivity {
        AppState.activity = null // a new process: no activity of an earlier test
        val cm = app.getSystemService(ConnectivityManager::class.java) // the device is on Wi-Fi
        // Replaces the active network's capabilities with a fresh set whose only transport is
        // Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    }
    /**
     * Two days (2 × 86 400 000 ms) before now, formatted as the app formats dates. Written as
     * vercheck_date, it makes the last check look old.
     */
    private val dayAgo = DebugLog.formatDateWithLocale(Date(System.currentTimeMillis() - 2 * 86400000L))
    /** A second start a day after the first, when the version check is due. */
    private fun startNextDay(): MainActivity {
        // The first start is finished, and about 2 s pass for its checks to end, before the check
        // date is moved back.
        start().finish(); until(20) { false }
        app.dataPrefs().edit().putString("vercheck_date", dayAgo).commit()
        return start()
    }
    /**
     * The default of 100 rounds waits up to about 10 s.
     */
    private fun until(tenths: Int = 100, cond: () -> Boolean): Boolean {
        repeat(tenths) { shadowOf(Looper.getMainLooper()).idle(); if (cond()) return true; Thread.sleep(100) }
        return false
    }
    /** The gallery's first page as the gallery opens (its pages 2-4 show the maintenance text). */
    private fun galleryPage(): Any? {
        val g = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        // About 1 s for the gallery's fragments to attach.
        until(10) { false }
        return g.supportFragmentManager.fragments.firstOrNull { it is MarkdownFragment }
    }

    @Test
    fun maintenanceTextIsShown() {
        put("calcbas/maintenance.txt", "Closed until 12:00")
        val m = start()
        // The flag turns true once the text has been taken, and lastValue must then equal the
        // file's text exactly.
        assertTrue(until { m.rewardedLoaded })
        assertEquals("Closed until 12:00", m.lastValue)
        assertTrue(galleryPage() is MarkdownFragment)
    }

    @Test
    fun apiMessageIsShownAndWorkingRunsOn() {
        put("api/message.txt", "API down")
        val m = start()
        assertTrue(until { m.lastValue == "API down" })
        put("api/message.txt", "WORKING")
        m.onDrawerOpened(m.findViewById(R.id.left_drawer)) // as the drawer calls it: opening it checks again
        // After WORKING the flag goes back to false and lastValue is emptied, so no message
        // remains.
        assertTrue(until { !m.rewardedLoaded && m.lastValue == "" })
    }

    @Test
    fun newerVersionOffersUpdate() {
        // A version number the test expects to be newer than the app's own.
        put("app/ver2.txt", "999999")
        val m = startNextDay()
        assertTrue(until { m.supportFragmentManager.fragments.any { it is UpdateNoticeDialog } })
    }

    @Test
    fun rateFileUpdatesRates() {
        // The quotes are keyed as source plus currency. The expected list drops the USD prefix and
        // keeps the file's order: USDJPY 160.5 becomes JPY:160.5.
        put("rates/curdata.xml", """{"success":true,"timestamp":1765800000,"source":"USD","quotes":{"USDUSD":1,"USDJPY":160.5,"USDEUR":0.9}}""")
        val m = start()
        assertTrue(until { m.currList != "" })
        assertEquals("USD:1,JPY:160.5,EUR:0.9", m.currList)
        assertEquals("USD:1,JPY:160.5,EUR:0.9", app.dataPrefs().getString("curr_list", ""))
        assertEquals(1765800000, m.prefInfo.pref_exch_date)
    }

    @Test
    fun serverDownEachCheckFailsQuietly() {
        // With the server stopped, the next-day start runs the version check too, and every
        // request fails.
        server!!.stop(); server = null
        val m = startNextDay()
        // About 6 s for all the failing checks to run.
        until(60) { false }
        assertFalse(m.rewardedLoaded)
        assertEquals("", m.lastValue)
        assertEquals("", m.currList)
        assertFalse(m.supportFragmentManager.fragments.any { it is UpdateNoticeDialog })
        assertEquals(dayAgo, app.dataPrefs().getString("vercheck_date", "")) // recorded only after a check that got through
    }

    /**
     * The app's integer form of the date `offset` days from now, as a string; day(0) is today.
     */
    private fun day(offset: Int) = DebugLog.dateToInt(Date(System.currentTimeMillis() + offset * 86400000L)).toString()
    private fun taxDialog(m: MainActivity) = m.supportFragmentManager.fragments.filterIsInstance<TaxChangeDialogFragment>().firstOrNull()

    @Test
    fun taxChangeInForceShowsOnce() {
        // One entry for the device's country whose date is yesterday, so the change is already in
        // force.
        put("calcbas/taxchange.txt", "2\n${Locale.getDefault().country},${day(-1)},Rate 8% -> 10%,8,10")
        val first = start()
        until(30) { false }
        assertEquals(day(0), app.dataPrefs().getString("pref_taxc_checkdate", "")) // checked,
        assertEquals(null, taxDialog(first)) // but a change already in force at the first start is not told
        first.finish()
        // as if that start was two days ago, before the change came into force
        app.dataPrefs().edit().putString("pref_taxc_checkdate", day(-2)).putString("pref_taxc_donedate", day(-2)).commit()
        // With check and done dates two days back, a change dated yesterday now falls after the
        // last check.
        val m = start()
        assertTrue(until { taxDialog(m) != null })
        taxDialog(m)!!.dialog!!.findViewById<Button>(R.id.button_negative).performClick()
        // Backdating only the check date makes the next start check again. The dialog must not
        // come back once answered.
        app.dataPrefs().edit().putString("pref_taxc_checkdate", day(-1)).commit()
        val n = start()
        until(40) { false }
        assertEquals(null, taxDialog(n))
    }

    @Test
    fun cssHelpListRefreshesWhenTheServerFileIsNewer() {
        put("calcbas/csshelplist.txt", "201,NEWSET")
        val m = start()
        assertTrue(until { m.settingsMap["NEWSET"] == 201 })
        val stamp = app.dataPrefs().getLong("urldate_csshelpfile", 0)
        // The stored stamp has whole seconds, so the file time is cut the same way: 12 345 ms
        // gives 12 000.
        assertEquals(File(data, "calcbas/csshelplist.txt").lastModified() / 1000 * 1000, stamp)
        put("calcbas/csshelplist.txt", "202,OLDER")
        // Sixty seconds before the stamp the app keeps, so the newer server content must be
        // ignored.
        File(data, "calcbas/csshelplist.txt").setLastModified(stamp - 60000) // older than the list the app has
        val n = start()
        until(40) { false }
        assertEquals(201, n.settingsMap["NEWSET"])
        assertFalse(n.settingsMap.containsKey("OLDER"))
    }

    @Test
    fun presetThumbnailsAreFetched() {
        val m = start()
        for (f in listOf("CSS_SET01.png", "CS_Orange.png")) // a set's and a colour set's (*Orange), as the server has them
            // Each file may take up to 12 s and must match the server's bytes exactly.
            assertTrue(f, until(120) { File(m.filesDir, f).let { it.isFile && it.readBytes().contentEquals(File(data, "preset/$f").readBytes()) } })
    }

    /** Opens the settings from the drawer and shows page [page]. */
    private fun config(page: Int): ConfigActivity {
        val m = start()
        until(25) { false } // DrawerSetupTask binds the items after 2 s
        m.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() }
        // A further 1.7 s after the dialogs are dismissed.
        until(17) { false }
        m.findViewById<android.view.View>(R.id.home_menu1).performClick()
        val c = Robolectric.buildActivity(ConfigActivity::class.java, shadowOf(m).nextStartedActivity).setup().get()
        // Jumps straight to the page without animation. Page 10 is used for the version check and
        // page 11 for the manual.
        c.findViewById<ViewPager2>(R.id.pager).setCurrentItem(page, false)
        until(5) { false }
        return c
    }
    private fun dialogOf(c: ConfigActivity) = c.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    @Test
    fun settingsVersionCheckOffersTheUpdate() {
        put("app/ver2.txt", "999999")
        val c = config(10)
        // Backdated before the tap, so the date checked afterwards must come from this check.
        app.dataPrefs().edit().putString("vercheck_date", dayAgo).commit()
        c.findViewById<Button>(R.id.button_vercheck).performClick()
        until(2) { false }
        (dialogOf(c) as VersionCheckDialogFragment).dialog!!.findViewById<Button>(R.id.button_positive).performClick()
        assertTrue(until { dialogOf(c) is VersionInfoDialog })
        // Only the part before the first space is compared, so the time of day does not matter.
        assertTrue(app.dataPrefs().getString("vercheck_date", "")!!.startsWith(DebugLog.formatDateWithLocale(Date())!!.substringBefore(' ')))
    }

    @Test
    fun manualPdfIsDownloadedToTheChosenFile() {
        val c = config(11)
        val man = c.findViewById<Button>(R.id.button_man)
        man.performClick() // the first tap only tells what comes
        until(2) { false }
        dialogOf(c)?.dismiss()
        man.performClick()
        until(2) { false }
        // The second tap starts a create-document request for a result.
        val pick = shadowOf(c).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.intent.action)
        val out = File(c.cacheDir, "manual.pdf")
        // Answers the request with a file Uri in the cache directory as the chosen target.
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(out)))
        // The button's tag is emptied once the download has been written.
        assertTrue(until { man.tag == "" })
        assertTrue(File(data, "manual/MAN300EN.PDF").readBytes().contentEquals(out.readBytes()))
    }
}
