package jp.co.quadedex.calcbas

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppState
import app.ui.HelpDialogFragment
import app.ui.RateUsDialog
import app.ui.TutorialDialogFragment
import app.ui.Update21DialogFragment
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.slide.SlideActivity02
import jp.co.quadedex.calcbas.slide.SlideActivity03
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Guides, notices, help and pages as the app opens them from its start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GuideTest {
    companion object { // the app's client is built at its start: the server runs before it
        val data: File = Files.createTempDirectory("server-data").toFile()
        var server: StubServer? = null
        @JvmStatic @BeforeClass fun serve() { server = StubServer.start(0, data) }
        @JvmStatic @AfterClass fun stop() { server?.stop(); data.deleteRecursively() }
    }
    private val app get() = RuntimeEnvironment.getApplication() as CalcbasApp
    private val prefs get() = app.dataPrefs()

    @Before fun copyData() { data.deleteRecursively(); File("stubs/server-data").copyRecursively(data) }

    private fun idle(ms: Long = 0) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }
    private fun launch(): MainActivity {
        AppState.activity = null // a new process: no activity of an earlier launch
        val a = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        repeat(20) { idle(100) }
        return a
    }
    private fun dialogs(a: MainActivity) = a.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
    private fun DialogFragment.click(id: Int) { requireDialog().findViewById<Button>(id).performClick(); idle() }
    /** A second start of the app after a first one whose dialogs were closed. */
    private fun secondStart(edit: (android.content.SharedPreferences.Editor) -> Unit = {}): MainActivity {
        val a = launch()
        dialogs(a).forEach { it.dismiss() }
        a.finish(); idle()
        prefs.edit().also(edit).commit()
        return launch()
    }

    /** First start: the tutorial dialog, its yes opens the slides; once through them no tutorial on the next start. */
    @Test
    fun tutorialOnFirstStartOnly() {
        val a = launch()
        val t = dialogs(a).single() as TutorialDialogFragment
        t.click(R.id.button_positive)
        val slides = shadowOf(a).nextStartedActivity
        assertEquals(SlideActivity02::class.java.name, slides.component!!.className)
        val s = Robolectric.buildActivity(SlideActivity02::class.java, slides).setup().get()
        repeat(s.layoutIds.size) { s.findViewById<Button>(R.id.btn_next).performClick(); idle() }
        assertTrue(s.isFinishing)
        assertEquals("true", prefs.getString("pref_tutorial_done", ""))
        a.finish(); idle()
        val b = launch()
        assertTrue(dialogs(b).none { it is TutorialDialogFragment })
        assertTrue(b.prefInfo.pref_tutorial_done)
    }

    /** The set slide (no route in the app starts it: opened by its intent) puts the chosen set's keys on the calculator. */
    @Test
    fun firstSetSlideSetsTheChosenSet() {
        val a = launch()
        dialogs(a).forEach { it.dismiss() }
        prefs.edit().putString("show_count_mem", "1").commit() // count memory shown, as set on the settings screen
        val s = Robolectric.buildActivity(SlideActivity03::class.java, Intent(a, SlideActivity03::class.java)).setup().get()
        s.viewPager!!.currentItem = 3 // swiped to the page of *SET03
        idle()
        s.pagerAdapter!!.getView(3)!!.findViewById<Button>(R.id.sl_btn_0304).performClick()
        idle()
        assertEquals(10, s.viewPager!!.currentItem)
        s.findViewById<Button>(R.id.btn_next).performClick()
        assertTrue(s.isFinishing)
        a.finish(); idle()
        val b = launch()
        assertEquals("*SET03", b.prefInfo.setstr_sel)
        assertEquals(0, b.prefInfo.show_count_mem)
        val keys = b.findViewById<CalcView>(R.id.calcview).key_name!!.filter { it != "BLANK" && !it.startsWith("NUM") }
        assertEquals(b.csetSetList.single { it.pref_cset_name == "*SET03" }.btn_key.split("/").toSet() - "BLANK", keys.toSet())
    }

    @Test
    fun updateNoticeShowsOnce() {
        val a = secondStart { it.putString("pref_update_21_done", "false") }
        assertTrue(dialogs(a).single() is Update21DialogFragment)
        dialogs(a).single().click(R.id.close_button)
        a.finish(); idle()
        assertTrue(dialogs(launch()).isEmpty())
    }

    @Test
    fun backKeyAfterEnoughUsesOffersRateUs() {
        val a = secondStart { it.putString("pref_rate_count", "15") } // this start is the 16th use
        assertEquals(16L, a.prefInfo.pref_rate_count)
        a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        assertTrue(dialogs(a).single() is RateUsDialog)
        assertFalse(a.isFinishing)
    }

    /** Opens the help of the settings' first page as a user would: drawer → settings → help button; the lines it shows. */
    private fun configHelp(before: () -> Unit = {}): List<CharSequence> {
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "android" }) // the system package a device has
        val a = launch()
        dialogs(a).forEach { it.dismiss() }
        idle(2500) // the drawer items are bound after 2 s
        a.findViewById<android.view.View>(R.id.home_menu1).performClick()
        idle()
        val c = Robolectric.buildActivity(ConfigActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        idle(500)
        before()
        c.findViewById<android.view.View>(R.id.help_button_01).performClick()
        idle()
        val h = c.supportFragmentManager.fragments.single { it is HelpDialogFragment } as HelpDialogFragment
        val rv = h.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)
        repeat(50) { if (rv.adapter == null) idle(100) }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 3000)
        return (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text }
    }

    @Test
    fun helpItemFromTheServerRendersFormatted() {
        val texts = configHelp()
        val head = texts[0] as Spanned
        assertEquals("Calculator sets", head.toString())
        assertTrue(head.getSpans(0, head.length, HeadingSpan::class.java).isNotEmpty())
        val body = texts[1] as Spanned
        assertEquals("keys", body.getSpans(0, body.length, StrongEmphasisSpan::class.java).single().let { body.substring(body.getSpanStart(it), body.getSpanEnd(it)) })
    }

    /** The chosen language goes with the request; Traditional Chinese (zh_TW) asks for plain zh. */
    @Test
    fun helpIsAskedInTheChosenLanguage() {
        File(data, "api/help/2.zh.md").writeText("# 計算機組合")
        val texts = configHelp { prefs.edit().putString("pref_lang", "zh_TW").commit() }
        assertEquals("計算機組合", texts.single().toString())
    }

    /** Close lowers the count by 2, "not now" sets it to 1, after which the back key quits without asking. */
    @Test
    fun rateUsChoicesLowerTheCount() {
        val a = secondStart { it.putString("pref_rate_count", "15") }
        val back = { a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); idle() }
        back()
        dialogs(a).single().click(R.id.close_button)
        assertEquals("14", prefs.getString("pref_rate_count", ""))
        back()
        assertTrue(dialogs(a).isEmpty() && a.isFinishing)
        val b = secondStart { it.putString("pref_rate_count", "20") }
        b.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); idle()
        dialogs(b).single().click(R.id.button_neutral)
        assertEquals(1L, b.prefInfo.pref_rate_count)
        assertEquals("1", prefs.getString("pref_rate_count", ""))
    }

    /** The notice's yes switches the calculator to *SET10; with two notices due only the first shows. */
    @Test
    fun updateNoticeYesSwitchesSetAndOnlyOneShows() {
        val a = secondStart { it.putString("pref_update_21_done", "false").putString("pref_update_25_done", "false") }
        val d = dialogs(a).single() as Update21DialogFragment
        d.click(R.id.button_positive)
        assertEquals("*SET10", a.prefInfo.setstr_sel)
        val keys = a.findViewById<CalcView>(R.id.calcview).key_name!!.toList()
        assertTrue(keys.containsAll(listOf("TALK1", "TALK2", "TALK6")))
        assertEquals("true", prefs.getString("pref_update_25_done", ""))
    }

    /** Skipping the set slide marks the guide done and leaves the set as it was. */
    @Test
    fun skippingTheSetSlideKeepsTheSet() {
        val a = launch()
        dialogs(a).forEach { it.dismiss() }
        val s = Robolectric.buildActivity(SlideActivity03::class.java, Intent(a, SlideActivity03::class.java)).setup().get()
        s.findViewById<Button>(R.id.btn_skip).performClick()
        assertTrue(s.isFinishing)
        assertEquals("true", prefs.getString("pref_guide_done", ""))
        assertEquals("*SET01", prefs.getString("setstr_sel", ""))
    }

    /** With the server down the help dialog shows the communication error instead. */
    @Test
    fun helpWithServerDownShowsTheError() {
        try {
            val texts = configHelp { server!!.stop(); server = null }
            assertEquals(app.getString(R.string.gall_msg_comm_err), texts.single().toString())
        } finally { serve() }
    }

    /** The drawer's FAQ item opens the web page activity on the FAQ address under the item's title. */
    @Test
    fun faqItemOpensWebViewOnItsUrl() {
        val a = launch()
        dialogs(a).forEach { it.dismiss() }
        idle(2500) // the drawer items are bound after 2 s
        a.findViewById<android.view.View>(R.id.home_menu3).performClick()
        idle()
        val i: Intent = shadowOf(a).nextStartedActivity
        val w = Robolectric.buildActivity(WebViewActivity::class.java, i).setup().get()
        val web = w.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView
        assertEquals(i.getStringExtra("url"), shadowOf(web).lastLoadedUrl)
        assertTrue(web.url!!.contains("/faq/"))
        assertEquals(app.getString(R.string.home_menu_item3), w.title)
    }
}
