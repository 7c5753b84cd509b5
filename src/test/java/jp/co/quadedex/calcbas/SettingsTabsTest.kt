package jp.co.quadedex.calcbas

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.colorpicker.CurSelDialog
import app.config.ConfigResetDialogFragment
import app.config.ConfigSaveDialogFragment
import app.config.UpdateDialogFragment
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.ui.AppState
import app.ui.DebugLog
import com.google.android.material.tabs.TabLayout
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.config.ConfigActivity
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.io.File
import java.math.BigDecimal
import java.nio.file.Files

/** The exchange-rate, sound, speech, effect and backup tabs of the settings, changed through their own views. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsTabsTest {
    companion object { // the app's client is built at its start: the server runs before it
        val data: File = Files.createTempDirectory("server-data").toFile()
        var server: StubServer? = null
        @JvmStatic @BeforeClass fun serve() { server = StubServer.start(0, data) }
        @JvmStatic @AfterClass fun stop() { server?.stop(); data.deleteRecursively() }
    }
    @Before fun copyData() { data.deleteRecursively(); File("stubs/server-data").copyRecursively(data) }

    private val app get() = RuntimeEnvironment.getApplication() as CalcbasApp
    private fun idle(ms: Long = 0) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }
    private fun until(tenths: Int = 50, cond: () -> Boolean): Boolean {
        repeat(tenths) { idle(); if (cond()) return true; Thread.sleep(100) }
        return false
    }
    private lateinit var main: MainActivity
    private lateinit var req: Intent

    private fun launch(): MainActivity {
        AppState.activity = null
        val cm = app.getSystemService(ConnectivityManager::class.java) // the device is on Wi-Fi
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        until(30) { main.currList != "" }
        idle(500)
        main.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() }
        idle()
        return main
    }

    private fun openSettings(): ConfigActivity = main.openSettings().also { req = it.second }.first

    private fun tab(c: ConfigActivity, i: Int): View {
        c.findViewById<TabLayout>(R.id.sliding_tabs).getTabAt(i)!!.select()
        idle(300)
        return c.pagerAdapter!!.getItemInstanced(i)!!.view!!
    }

    private fun back(c: ConfigActivity): Int {
        c.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        val r = shadowOf(c).resultCode
        shadowOf(main).receiveResult(req, r, shadowOf(c).resultIntent)
        idle(500)
        return r
    }

    private val calc get() = main.findViewById<CalcView>(R.id.calcview)
    private fun Spinner.pick(key: String) = setSelection((0 until adapter.count).first { (adapter.getItem(it) as Pair<*, *>).first == key }).also { idle() }
    /** Touches a seek bar where its progress is p, as a finger does. */
    private fun SeekBar.drag(p: Int) {
        val x = paddingLeft + (width - paddingLeft - paddingRight) * (p - min) / (max - min).toFloat()
        for (a in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, height / 2f, 0))
    }
    private val spoken get() = shadowOf(main.tts!!).spokenTextList

    /** Exchange tab: a currency searched and picked in CurSelDialog shows on the tab and reaches the calculator. */
    @Test
    fun currencyPickedInTheListReachesTheCalculator() {
        assertEquals("GBP", launch().prefInfo.pref_exch_memo3) // the first start's third currency
        val c = openSettings()
        val t = tab(c, 2)
        t.findViewById<View>(R.id.button_c3).performClick()
        idle()
        val d = ShadowDialog.getLatestDialog() as CurSelDialog
        val lv = d.findViewById<ListView>(R.id.list_view)
        val all = lv.adapter.count
        d.findViewById<EditText>(R.id.txtSearch).setText("CHF") // the search box narrows the list
        assertTrue(until { lv.adapter.count in 1 until all })
        val pos = (0 until lv.adapter.count).first { (lv.adapter.getItem(it) as Pair<*, *>).first == "CHF" }
        lv.performItemClick(null, pos, 0)
        idle()
        assertTrue(!d.isShowing)
        assertEquals("CHF", c.pref.pref_exch_memo3)
        assertTrue(t.findViewById<TextView>(R.id.pref_exch_memo3).text.contains("CHF"))
        back(c)
        assertEquals("CHF", calc.pref.pref_exch_memo3)
    }

    /** Exchange tab: "update" fetches the server's newer rates, stores them and shows their date; "refresh" puts them on the tab and the calculator. */
    @Test
    fun onlineUpdateStoresNewRates() {
        launch()
        File(data, "rates/curdata.xml").writeText("""{"success":true,"timestamp":1765900000,"source":"USD","quotes":{"USDUSD":1,"USDJPY":200,"USDEUR":0.5,"USDGBP":0.8}}""")
        val c = openSettings()
        val t = tab(c, 2)
        val memos = listOf(main.prefInfo.pref_exch_memo1, main.prefInfo.pref_exch_memo2)
        t.findViewById<View>(R.id.pref_exch_update).performClick()
        idle()
        c.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single().dialog!!.findViewById<View>(R.id.button_positive).performClick()
        assertTrue(until { main.currList.startsWith("USD:1,JPY:200") })
        assertEquals("1765900000", app.dataPrefs().getString("pref_exch_date", ""))
        assertEquals(listOf("USD", "EUR"), memos) // the first start's set
        assertEquals("2.000000000000000000", app.dataPrefs().getString("pref_exch_c2", "")) // 1 EUR in USD
        assertEquals(0, BigDecimal(app.dataPrefs().getString("pref_exch_c3", "")).compareTo(BigDecimal("1.25"))) // 1 GBP, not cut to whole USD
        assertTrue(until { t.findViewById<TextView>(R.id.msg_rate_date).text.toString() != c.getString(R.string.msg_rate_datenone) })
        t.findViewById<View>(R.id.pref_exch_ref).performClick() // the tab's rates from the new list
        assertEquals("2.000000000000000000", t.findViewById<TextView>(R.id.pref_exch_c2).text.toString())
        back(c)
        assertEquals(0, calc.pref.pref_exch_c2!!.compareTo(BigDecimal(2)))
    }

    /** Sounds tab: the sound chosen for a key slot plays from its asset, is kept and used by the calculator. */
    @Test
    fun keySoundChoiceIsKept() {
        launch()
        val c = openSettings()
        val t = tab(c, 7)
        t.findViewById<Spinner>(R.id.pref_sd2_type).pick("*BEEP3")
        assertEquals("*BEEP3", c.pref.pref_sd2_type)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        val played = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> played.add(shadow) }
        t.findViewById<View>(R.id.pref_sd2_play).performClick()
        idle()
        assertEquals(ShadowMediaPlayer.State.STARTED, played.single().state)
        back(c)
        assertEquals("*BEEP3", calc.pref.pref_sd2_type)
        launch()
        assertEquals("*BEEP3", calc.pref.pref_sd2_type) // and on a new start
    }

    /** Check-mode sounds tab: the step wait dragged on its bar and the check sound are kept; reset gives 1000 ms again. */
    @Test
    fun checkModeWaitAndSoundAreKept() {
        launch()
        val c = openSettings()
        val t = tab(c, 6)
        t.findViewById<SeekBar>(R.id.pref_chkwait).drag(10)
        assertEquals(2200L, c.pref.nAutoRevWait)
        assertTrue(t.findViewById<TextView>(R.id.pref_chkwait_caption).text.endsWith("(${DebugLog.formatNumber(2200)}ms)"))
        t.findViewById<Spinner>(R.id.pref_sd7_type).pick("*BELL2")
        back(c)
        assertEquals(2200L, calc.pref.nAutoRevWait)
        assertEquals("*BELL2", calc.pref.pref_sd7_type)
        val c2 = openSettings()
        tab(c2, 6).findViewById<View>(R.id.btn_chkwait_reset).performClick()
        assertEquals(1000L, c2.pref.nAutoRevWait)
    }

    /** Speech tab: mode 1 and a rate set there are kept, and the test button reads the sample sum key by key. */
    @Test
    fun speechTestReadsTheSample() {
        launch()
        val c = openSettings()
        val t = tab(c, 8)
        t.findViewById<View>(R.id.pref_ttsmode11).performClick()
        t.findViewById<SeekBar>(R.id.pref_tts_rate).drag(14)
        idle()
        assertEquals(1, c.pref.pref_ttsmode1)
        assertEquals(15, c.pref.pref_tts_rate)
        t.findViewById<View>(R.id.pref_tts_test).performClick()
        idle(300)
        assertEquals("2 0 4 + 1 0 1 0 = 1214".split(" "), spoken) // mode 1: key by key, then the result
        back(c)
        assertEquals(15, calc.pref.pref_tts_rate)
    }

    /** Speech tab: the alternative texts typed there are read by their test button and kept. */
    @Test
    fun alternativeTextsAreReadAndKept() {
        launch()
        val c = openSettings()
        val t = tab(c, 8)
        t.findViewById<EditText>(R.id.pref_tts_alttxt).setText("1:one, 2:two, bad")
        t.findViewById<View>(R.id.pref_test_alttext).performClick()
        idle(300)
        assertEquals(listOf("one", "two"), spoken)
        back(c)
        assertEquals("1:one, 2:two, bad", calc.pref.pref_tts_alttxt)
    }

    /** Speech tab: a time text without (H), (M) or (S) that is no time pattern is read as it is. */
    @Test
    fun timeTextThatIsNoPatternIsRead() {
        launch()
        val t = tab(openSettings(), 8)
        t.findViewById<EditText>(R.id.pref_tts_alttxthms).setText("time")
        t.findViewById<View>(R.id.pref_test_alttexthms).performClick()
        idle(300)
        assertEquals(listOf("time"), spoken)
    }

    /** Effects tab: a type chosen for a slot is kept, and its play button bursts the preset over the screen. */
    @Test
    fun effectTypeChosenAndPlayed() {
        launch()
        val c = openSettings()
        val t = tab(c, 9)
        t.findViewById<Spinner>(R.id.pref_ef3_type).pick("*04")
        assertEquals("*04", c.pref.pref_ef3_type)
        val root = c.findViewById<ViewGroup>(android.R.id.content)
        val views = root.childCount
        t.findViewById<View>(R.id.pref_ef3_play).performClick()
        assertTrue(root.childCount > views)
        back(c)
        assertEquals("*04", calc.pref.pref_ef3_type)
    }

    private fun storedSets() = runBlocking(Dispatchers.IO) { app.cSetSetDao.listSync().map { it.pref_cset_name } }

    /** Backup tab: "save" writes the stored set lists into the settings and then enables OK. */
    @Test
    fun settingsSaveStoresTheSetLists() {
        launch()
        app.dataPrefs().edit().remove("setstr_set").commit()
        val c = openSettings()
        tab(c, 11).findViewById<View>(R.id.button_cfg_save).performClick()
        idle()
        val ok = c.supportFragmentManager.fragments.filterIsInstance<ConfigSaveDialogFragment>().single().dialog!!.findViewById<View>(R.id.button_positive)
        assertTrue(until { ok.isEnabled })
        val saved = ObjectMapper().readTree(app.dataPrefs().getString("setstr_set", "[]")).map { it["pref_cset_name"].asText() }
        assertEquals(storedSets(), saved)
    }

    /** Backup tab: "reset" clears the settings, stores the presets anew and asks for a restart (-99). */
    @Test
    fun resetRestoresPresetsAndRestarts() {
        launch()
        app.dataPrefs().edit().putString("pref_sd2_type", "*BEEP3").commit()
        val c = openSettings()
        tab(c, 11).findViewById<View>(R.id.button_cfg_reset).performClick()
        idle()
        c.supportFragmentManager.fragments.filterIsInstance<ConfigResetDialogFragment>().single().dialog!!.findViewById<View>(R.id.button_positive).performClick()
        assertTrue(until { c.isFinishing })
        assertEquals(-99, shadowOf(c).resultCode)
        assertEquals("?", app.dataPrefs().getString("pref_sd2_type", "?"))
        assertEquals(main.csetSetList!!.map { it.pref_cset_name }, storedSets()) // the presets in their order
        assertTrue("*SET01" in storedSets())
    }
}
