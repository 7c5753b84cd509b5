/*
 * Robolectric tests of the navigation drawer. launch starts MainActivity, waits for the drawer
 * items to be bound and dismisses any dialogs shown at start. tap then clicks an item after the
 * drawer's busy period and returns the next activity intent started. The tests check what each
 * item opens, that the toggles flip and survive a relaunch, and that turning sound on turns music
 * off.
 */
package jp.co.quadedex.calcbas

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.ui.AppState
import app.ui.AppQuitDialog
import app.ui.RewardedVideoFragment
import app.ui.SetSelectDialogFragment
import app.ui.ShopDialogFragment
import app.ui.ThemeDialog
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.inquiry.InquiryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's items, bound from the start by DrawerSetupTask → setupDrawerMenu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DrawerTest {
    /**
     * Sleeps first so that timed work comes due, then runs everything queued on the main looper.
     */
    private fun idle(ms: Long = 0) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }

    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        AppState.activity = null
        val a = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle(2500) // DrawerSetupTask binds the items after 2 s
        // Every fragment present is cast to DialogFragment, so a non-dialog fragment here would
        // fail the test.
        a.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() } // the first-run guide, closed as a user would
        idle()
        return a
    }

    private fun tap(a: MainActivity, id: Int): Intent? {
        idle(1700) // beginOnce keeps the drawer busy 1.5 s after an item opened something
        a.findViewById<android.view.View>(id).performClick()
        idle()
        // Returns null when the click started no activity.
        return shadowOf(a).nextStartedActivity
    }

    @Test
    fun itemsOpenWhatTheyName() {
        val a = launch()
        assertEquals(ConfigActivity::class.java.name, tap(a, R.id.home_menu1)!!.component!!.className)
        assertEquals(GalleryActivity::class.java.name, tap(a, R.id.home_menu12)!!.component!!.className)
        assertEquals(InquiryActivity::class.java.name, tap(a, R.id.home_menu19)!!.component!!.className)
        // The FAQ item opens WebViewActivity with a url extra containing "faq"; item 4 also points
        // at such a url.
        val faq = tap(a, R.id.home_menu3)!!
        assertEquals(WebViewActivity::class.java.name, faq.component!!.className)
        assertTrue(faq.getStringExtra("url")!!.contains("faq"))
        assertTrue(tap(a, R.id.home_menu4)!!.getStringExtra("url")!!.contains("faq"))
        // Item 5 starts a plain VIEW intent rather than an app screen.
        assertEquals(Intent.ACTION_VIEW, tap(a, R.id.home_menu5)!!.action)
        for ((id, kind) in listOf(R.id.home_menu2 to ShopDialogFragment::class.java, R.id.home_menu2a to RewardedVideoFragment::class.java,
                R.id.home_menu0c to ThemeDialog::class.java, R.id.home_menu0a to SetSelectDialogFragment::class.java, R.id.img_qapp to AppQuitDialog::class.java)) {
            tap(a, id)
            // single() requires exactly one fragment, so each dialog is dismissed and idled away
            // before the next tap.
            val f = a.supportFragmentManager.fragments.single() as DialogFragment
            assertEquals(kind, f.javaClass)
            f.dismiss()
            idle()
        }
    }

    @Test
    fun togglesPersistAcrossRestart() {
        val a = launch()
        val p = a.prefInfo
        val before = listOf(p.pref_effect, p.pref_tts, p.pref_vibration, p.fsc_fullscreen, p.calc_prev)
        val mode = p.pref_switch_datamode
        // Together the six items flip the five booleans and advance the data mode by one modulo 3;
        // for example, mode 2 becomes 0.
        for (id in intArrayOf(R.id.home_menu7layout, R.id.home_menu8layout, R.id.home_menu13layout, R.id.home_menu17layout, R.id.home_menu20layout, R.id.home_menu14layout))
            a.findViewById<android.view.View>(id).performClick()
        idle()
        val after = listOf(p.pref_effect, p.pref_tts, p.pref_vibration, p.fsc_fullscreen, p.calc_prev)
        assertEquals(before.map { !it }, after)
        assertEquals((mode + 1) % 3, p.pref_switch_datamode)
        // A second launch must read back the same values that the first one saved.
        val b = launch().prefInfo
        assertEquals(after, listOf(b.pref_effect, b.pref_tts, b.pref_vibration, b.fsc_fullscreen, b.calc_prev))
        assertEquals(p.pref_switch_datamode, b.pref_switch_datamode)
    }

    @Test
    fun soundAndMusicExcludeEachOther() {
        val a = launch()
        // Clicking toggles music, so a second click is needed if the first turned it off; either
        // way music ends up on.
        a.findViewById<android.view.View>(R.id.home_menu9layout).performClick() // music
        if (!a.prefInfo.pref_music) a.findViewById<android.view.View>(R.id.home_menu9layout).performClick()
        // Turning sound on must turn music off.
        a.findViewById<android.view.View>(R.id.home_menu0blayout).performClick() // sound on
        assertTrue(a.prefInfo.pref_sound)
        assertTrue(!a.prefInfo.pref_music)
    }

    @Test
    fun configAndHistoryShowFromTheirIntents() {
        val a = launch()
        val cfg = tap(a, R.id.home_menu1)!!
        // Builds the settings screen from the intent the drawer produced and checks that its
        // window is shown.
        val c = Robolectric.buildActivity(ConfigActivity::class.java, cfg).setup().get()
        idle(500)
        assertTrue(c.window.decorView.isShown)
        // openHistActivity(1) starts HistActivity; the recorded intent is then used to build that
        // screen.
        a.openHistActivity(1)
        val hi = shadowOf(a).nextStartedActivity
        assertEquals(HistActivity::class.java.name, hi.component!!.className)
        val h = Robolectric.buildActivity(HistActivity::class.java, hi).setup().get()
        idle(500)
        assertTrue(h.window.decorView.isShown)
    }
}
