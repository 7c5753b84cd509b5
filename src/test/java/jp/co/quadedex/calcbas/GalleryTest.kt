package jp.co.quadedex.calcbas

import android.Manifest
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.gallery.GalleryFragment
import app.gallery.GalleryMessageDialogFragment
import app.gallery.ItemModel
import app.gallery.MarkdownFragment
import app.ui.AppState
import com.google.android.material.tabs.TabLayout
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** The gallery opened from the drawer, against the stand-in server's gallery data (stubs/server-data/api). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["retrofit2"]) // a sandbox of its own: Retrofit's platform is read afresh (onDevice)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // windows count as shown, so pages lay out as tabs change
class GalleryTest {
    companion object { // the app's client is built at its start: the server runs before it
        val data: File = Files.createTempDirectory("server-data").toFile()
        var server: StubServer? = null
        @JvmStatic @BeforeClass fun serve() { server = StubServer.start(0, data); onDevice() }
        /** Retrofit answers on the main thread as on a device (it tells Android by the VM name; the host JVM has another). */
        private fun onDevice() {
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik"); Class.forName("retrofit2.Platform", true, GalleryTest::class.java.classLoader); System.setProperty("java.vm.name", vm)
        }
        @JvmStatic @AfterClass fun stop() { server?.stop(); data.deleteRecursively() }
    }
    private val app get() = RuntimeEnvironment.getApplication() as CalcbasApp

    @Before fun copyData() { data.deleteRecursively(); File("stubs/server-data").copyRecursively(data) }
    @After fun restart() { if (server == null) serve() }

    private fun until(tenths: Int = 100, cond: () -> Boolean): Boolean {
        repeat(tenths) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); if (cond()) return true; Thread.sleep(100) }
        return false
    }
    /** The launcher start; online: the device is on Wi-Fi. The first-run guide is closed as a user would. */
    private fun start(online: Boolean = true): MainActivity {
        AppState.activity = null // a new process: no activity of an earlier test
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { if (online) shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val a = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        until(25) { false } // DrawerSetupTask binds the drawer's items after 2 s
        a.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() }
        until(18) { false } // beginOnce keeps the drawer busy a moment
        return a
    }
    /** The drawer's gallery item tapped, and the gallery built from the intent it sends. */
    private fun openGallery(m: MainActivity = start()): GalleryActivity {
        m.findViewById<View>(R.id.home_menu12).performClick()
        val i = shadowOf(m).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, i.component!!.className)
        return Robolectric.buildActivity(GalleryActivity::class.java, i).setup().get().also { until(10) { false } }
    }
    /** The tab tapped, and its page once its list arrived. */
    private fun tab(g: GalleryActivity, n: Int): GalleryFragment {
        g.findViewById<TabLayout>(R.id.sliding_tabs).getTabAt(n)!!.select()
        var f: GalleryFragment? = null
        assertTrue(until { f = g.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().firstOrNull { it.isResumed && it == g.pagerAdapter!!.getItemInstanced(n) && it.itemEnabled }; f != null })
        return f!!
    }
    private fun titles(f: GalleryFragment) = f.itemItems.map { (it as ItemModel).title }
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    /** The item page opened by a tap on row `row` of tab `n`. */
    private fun itemPage(g: GalleryActivity, n: Int, row: Int): GalleryItemActivity {
        val f = tab(g, n)
        val rv = f.binding!!.rviewBody
        assertTrue(until { rv.findViewHolderForAdapterPosition(row) != null })
        rv.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val i = shadowOf(g).nextStartedActivity
        assertEquals(GalleryItemActivity::class.java.name, i.component!!.className)
        return Robolectric.buildActivity(GalleryItemActivity::class.java, i).setup().get()
    }
    /** The download button tapped (storage permission granted) and the message it ends with. */
    private fun download(p: GalleryItemActivity): String {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        p.findViewById<View>(R.id.button_set_save).performClick()
        var d: GalleryMessageDialogFragment? = null
        assertTrue(until { d = p.supportFragmentManager.fragments.filterIsInstance<GalleryMessageDialogFragment>().firstOrNull(); d != null })
        return d!!.dialog!!.findViewById<TextView>(R.id.message).text.toString()
    }
    private fun <T> db(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun drawerOpensGalleryHome() {
        val g = openGallery()
        val home = g.pagerAdapter!!.getItemInstanced(2) as GalleryFragment
        assertTrue(until { home.bodyEnabled && home.headEnabled })
        assertEquals(2, g.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertEquals(listOf("Calculator sets", "Colour sets"), home.bodyItems.map { (it as app.gallery.CategoryModel).name })
        assertEquals(View.VISIBLE, home.binding!!.rviewBody.visibility)
        assertEquals(g.getString(R.string.activity_gallery), g.title)
    }

    @Test
    fun tabsListServerItems() {
        val g = openGallery()
        assertEquals(listOf("Bright orange", "HMS and GT set"), titles(tab(g, 3))) // new: latest first
        assertEquals(listOf("HMS and GT set", "Bright orange"), titles(tab(g, 4))) // hot: most downloaded first
        g.findViewById<TabLayout>(R.id.sliding_tabs).getTabAt(5)!!.select()
        assertTrue(until { "Gallery opened" in texts(g.window.decorView) }) // info list
    }

    @Test
    fun keepTabsListTheCalculatorsSetsAndThemes() {
        val m = start()
        val g = openGallery(m)
        val tabs = g.findViewById<TabLayout>(R.id.sliding_tabs)
        tabs.getTabAt(0)!!.select()
        assertTrue(until { m.csetSetList.first { it.pref_showmenu }.pref_cset_dispname in texts(g.window.decorView) })
        tabs.getTabAt(1)!!.select()
        assertTrue(until { m.colorSets.first { it.pref_showmenu }.pref_color_dispname in texts(g.window.decorView) })
    }

    @Test
    fun itemPageOpens() {
        val p = itemPage(openGallery(), 3, 0)
        assertEquals("Bright orange", p.findViewById<TextView>(R.id.title).text)
        assertEquals("An orange colour set.", p.findViewById<TextView>(R.id.message).text)
    }

    @Test
    fun downloadedSetIsStoredAndCalculatorSwitchesToIt() {
        val m = start()
        val msg = download(itemPage(openGallery(m), 4, 0))
        assertEquals(app.getString(R.string.gal_download) + " : HMS and GT set", msg)
        val keys = db { app.cSetSetDao.findByName("GAL_HMS") }!!.btn_key.split("/")
        until(17) { false } // beginOnce keeps the drawer busy a moment after the gallery item
        m.findViewById<View>(R.id.home_menu0a).performClick() // back on the calculator, the drawer's set picker
        assertTrue(until(30) { m.csetSetList.any { it.pref_cset_name == "GAL_HMS" } })
        m.applyColorSetByName(0, "GAL_HMS", false) // the set picker's tap
        until(20) { false }
        assertTrue(m.findViewById<CalcView>(R.id.calcview).key_name!!.toList().containsAll(keys + "HMS")) // its keys, digits added by the view
        assertEquals("GAL_HMS", m.prefInfo.setstr_sel)
    }

    @Test
    fun downloadedColourSetIsListedByTheThemePicker() {
        val m = start()
        download(itemPage(openGallery(m), 3, 0)) // Bright orange, a colour set
        until(17) { false }
        m.findViewById<View>(R.id.home_menu0c).performClick() // back on the calculator, the drawer's theme picker
        assertTrue(until(30) { m.colorSets.any { it.pref_color_name == "GAL_ORANGE" } })
    }

    @Test
    fun offlineShowsOfflineMessage() {
        server!!.stop(); server = null
        val g = openGallery(start(online = false))
        assertTrue(g.pagerAdapter!!.getItemInstanced(2) is MarkdownFragment)
        assertTrue(until { g.getString(R.string.gall_msg_offline_err) in texts(g.window.decorView) })
    }

    @Test
    fun colourSetDownloadedTwiceIsStoredOnceAndCanBeApplied() {
        val g = openGallery()
        download(itemPage(g, 3, 0))
        download(itemPage(g, 3, 0))
        assertEquals(1, db { app.colorSetDao.list() }.count { it.pref_color_name == "GAL_ORANGE" })
        val m = start()
        m.applyThemeByName("GAL_ORANGE", m.prefInfo.pref_keep_font) // ThemeDialog's tap
        until(20) { false }
        assertEquals(-26624, m.findViewById<CalcView>(R.id.calcview).colorBtn11)
    }

    @Test
    fun dataNotMatchingItsChecksumIsNotStored() {
        val items = File(data, "api/items.json")
        items.writeText(items.readText().replace("HMS and GT set\\\"", "HMS and GT set (changed)\\\""))
        val msg = download(itemPage(openGallery(), 4, 0))
        assertEquals(app.getString(R.string.gall_msg_comm_err) + " [md5]", msg)
        assertNull(db { app.cSetSetDao.findByName("GAL_HMS") })
    }

    @Test
    fun categoryTapListsItsItemsAndBackStepsHome() {
        val g = openGallery()
        val home = g.pagerAdapter!!.getItemInstanced(2) as GalleryFragment
        assertTrue(until { home.bodyEnabled && home.binding!!.rviewBody.findViewHolderForAdapterPosition(1) != null })
        home.binding!!.rviewBody.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // "Colour sets"
        assertTrue(until { home.itemEnabled })
        assertEquals(1, home.viewMode)
        assertEquals("Colour sets", g.title)
        assertEquals(listOf("Bright orange"), titles(home))
        assertFalse(g.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) // steps back
        assertEquals(0, home.viewMode)
        assertFalse(g.isFinishing)
        assertTrue(g.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) // closes
        assertTrue(g.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(g).resultCode)
    }
}
