/*
 * Drives the shop, support-key and voided-purchase flows from app start under Robolectric, with
 * StubServer serving files from a temporary directory and TestStore holding the billing products
 * and purchases. Each test writes the server files it needs, fills TestStore, starts MainActivity
 * as a new process and reads the outcome from the data preferences, the ad container, toasts and
 * the dialogs' ARG_MSG arguments. The server is started once for the class before any activity,
 * because the app builds its client at start. Before every test, reset restores the server data
 * and empties both TestStore lists. The until helper pumps the main looper while background work
 * finishes, and config reaches the settings page that holds the support key and purchase info.
 */
package jp.co.quadedex.calcbas

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.config.SupportDialogFragment
import app.ui.AppState
import app.ui.ShopDialogFragment
import app.ui.ThankYouDialogFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.TestStore
import jp.co.quadedex.calcbas.config.ConfigActivity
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
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.nio.file.Files

/** Shop, support key and voided-purchase check from the start, with the billing stand-in and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ShopTest {
    /**
     * StubServer.start takes the shared data directory, so files written by put are the ones the
     * server reads; serve is also called again by supportKeyWithServerDownChangesNothing to
     * restart the server that test stops.
     */
    companion object { // the app's client is built at its start: the server runs before it
        val data: File = Files.createTempDirectory("shop-data").toFile()
        var server: StubServer? = null
        @JvmStatic @BeforeClass fun serve() { server = StubServer.start(0, data) }
        @JvmStatic @AfterClass fun stop() { server?.stop(); data.deleteRecursively() }
    }
    private val sku = "jp.co.quadedex.calcbas.01"
    private val app get() = RuntimeEnvironment.getApplication() as CalcbasApp

    @Before fun reset() {
        // Copies stubs/server-data over a cleared directory, so no file a test puts is still there
        // in the next test; the TestStore lists are global and are emptied for the same reason.
        data.deleteRecursively(); File("stubs/server-data").copyRecursively(data)
        TestStore.SKUS.clear(); TestStore.PURCHASES.clear()
    }

    private fun put(path: String, text: String) = File(data, path).writeText(text)
    private fun forSale() = TestStore.SKUS.add(SkuDetails("""{"productId":"$sku","type":"inapp","title":"No ads","price":"¥480"}"""))
    /**
     * The product is listed only when none is, so forSale followed by bought does not add it
     * twice; the token given here is what voidpurchase.txt lines are compared with.
     */
    private fun bought(token: String) { if (TestStore.SKUS.isEmpty()) forSale(); TestStore.PURCHASES.add(Purchase("""{"productId":"$sku","purchaseToken":"$token","orderId":"GPA.1","purchaseTime":1765800000000}""", "")) }
    private fun start(): MainActivity {
        AppState.activity = null // a new process: no activity of an earlier test
        val a = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The condition is never true, so this just runs about 30 rounds of idle and 100 ms sleeps
        // for the start-up work to settle.
        until(30) { false }
        return a
    }
    /**
     * Each round idles the main looper, checks cond and sleeps 100 ms, returning true at the first
     * success; the default 100 rounds waits up to about ten seconds before returning false.
     */
    private fun until(tenths: Int = 100, cond: () -> Boolean): Boolean {
        repeat(tenths) { shadowOf(Looper.getMainLooper()).idle(); if (cond()) return true; Thread.sleep(100) }
        return false
    }
    /**
     * A missing key reads as "", which is why tests compare with "" to mean nothing was saved.
     */
    private fun stored(key: String) = app.dataPrefs().getString(key, "")
    private fun MainActivity.ads() = findViewById<LinearLayout>(R.id.adContainer)

    /** Opens the settings from the drawer on page 11 (support key, purchase info). */
    private fun config(m: MainActivity = start()): ConfigActivity {
        // Closes the dialogs the start opened so the drawer button can be clicked, then waits
        // about 1.7 s.
        m.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() }
        until(17) { false }
        m.findViewById<View>(R.id.home_menu1).performClick()
        // The click only records the intent, so the settings activity is built here from that
        // started intent.
        val c = Robolectric.buildActivity(ConfigActivity::class.java, shadowOf(m).nextStartedActivity).setup().get()
        c.findViewById<ViewPager2>(R.id.pager).setCurrentItem(11, false)
        until(5) { false }
        return c
    }
    private fun enterKey(c: ConfigActivity, key: String) {
        c.findViewById<Button>(R.id.pref_support_key).performClick()
        until(2) { false }
        // single() fails the test if the click opened no support dialog or more than one.
        val d = c.supportFragmentManager.fragments.filterIsInstance<SupportDialogFragment>().single().dialog!!
        d.findViewById<EditText>(R.id.edit).setText(key)
        d.findViewById<Button>(R.id.button_positive).performClick()
    }
    /**
     * Returns null when no fragment carries a message, which the server-down test relies on.
     */
    private fun message(c: ConfigActivity) = c.supportFragmentManager.fragments.mapNotNull { it.arguments?.getString("ARG_MSG") }.lastOrNull()

    @Test
    fun supportKeyKnownToServerMakesAdFree() {
        // Each line holds key, code, name and version separated by "|": K-77 has code 1, name
        // "Shop Team", version 3.
        put("app/supportkey.txt", "K-77|1|Shop Team|3\n")
        val c = config()
        // The spaces around the key check that it is stored trimmed, as "K-77".
        enterKey(c, " K-77 ")
        assertTrue(until { message(c) == c.getString(R.string.sk_valid) })
        // Traced from the line above: the name is stored lower-cased as "shop team", code "1",
        // version "3", and the item flag "true".
        assertEquals(listOf("K-77", "shop team", "1", "3", "true"), listOf("pref_support_key", "pref_support_name", "pref_support_code", "pref_support_ver", "pref_item_01").map(::stored))
        assertEquals("shop team", c.findViewById<Button>(R.id.pref_support_key).text.toString())
        val m = start() // the next start reads the code: no ads
        assertTrue(m.prefInfo.pref_item_01)
        assertEquals(View.GONE, m.ads().visibility)
    }

    @Test
    fun unknownSupportKeyIsRefused() {
        put("app/supportkey.txt", "K-77|1|Shop Team|3\n")
        val c = config()
        enterKey(c, "K-78")
        // A refused key shows a toast rather than a message dialog.
        assertTrue(until { ShadowToast.getTextOfLatestToast() == c.getString(R.string.sk_error) })
        assertEquals("", stored("pref_support_key"))
        assertFalse(c.pref.pref_item_01)
        val m = start()
        assertTrue(until { m.ads().visibility == View.VISIBLE })
    }

    @Test
    fun supportCodeZeroIsInvalidAndCodeTwoKeepsAdsDespitePurchase() {
        put("app/supportkey.txt", "K-0|0|none|1\nK-2|2|staff|1\n")
        val c = config()
        enterKey(c, "K-0")
        assertTrue(until { message(c) == c.getString(R.string.sk_invalid) })
        // Code 0 gives the sk_invalid message and leaves no code stored.
        assertEquals("", stored("pref_support_code"))
        // The purchase is added now so the next start sees the item as owned while key K-2 is
        // stored.
        bought("t2")
        enterKey(c, "K-2")
        assertTrue(until { message(c) == c.getString(R.string.sk_valid) })
        val m = start() // bit 2 forces ads on even with the item owned
        assertFalse(m.prefInfo.pref_item_01)
        // The start writes "false" back to the preferences even though TestStore holds a purchase.
        assertEquals("false", stored("pref_item_01"))
        assertTrue(until { m.ads().visibility == View.VISIBLE })
    }

    @Test
    fun supportKeyWithServerDownChangesNothing() {
        val c = config()
        // Stopped after the settings opened, so only the key request meets a dead server; the
        // finally block restarts it for later tests and for stop.
        server!!.stop()
        try {
            enterKey(c, "K-77")
            until(30) { false }
            assertNull(message(c))
            assertEquals("", stored("pref_support_key"))
        } finally { serve() }
    }

    @Test
    fun voidedPurchaseIsTakenBack() {
        bought("t-void")
        put("app/voidpurchase.txt", "t-other\nt-void\n")
        assertTrue(start().prefInfo.pref_item_01)
        app.dataPrefs().edit().putString("pref_void_count", "6").commit() // as after six starts: the check is due
        start()
        // The voided check runs in the background, so this waits up to about 30 s.
        assertTrue(until(300) { stored("pref_item_01") == "false" })
        assertTrue(TestStore.PURCHASES.isEmpty()) // consumed
        val m = start()
        assertFalse(m.prefInfo.pref_item_01)
        assertTrue(until { m.ads().visibility == View.VISIBLE })
    }

    @Test
    fun purchaseNotVoidedStays() {
        bought("t-kept")
        put("app/voidpurchase.txt", "t-other\n")
        start()
        app.dataPrefs().edit().putString("pref_void_count", "6").commit()
        start()
        // The counter going back to "1" shows the check ran; the wait after it gives a late change
        // time to appear.
        assertTrue(until(300) { stored("pref_void_count") == "1" }) // the check ran
        until(30) { false }
        assertEquals("true", stored("pref_item_01"))
        assertEquals(1, TestStore.PURCHASES.size)
        assertEquals(View.GONE, start().ads().visibility)
    }

    @Test
    fun shopWithNothingForSaleSaysSo() {
        val m = start()
        m.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() }
        until(17) { false }
        m.findViewById<View>(R.id.home_menu2).performClick()
        until(10) { false }
        val shop = m.supportFragmentManager.fragments.filterIsInstance<ShopDialogFragment>().single()
        // Searches every text in the shop dialog, walking its views with texts.
        assertTrue(shop.dialog!!.window!!.decorView.let { v -> listOf(v).flatMap(::texts) }.contains(m.getString(R.string.msg_shop_none)))
    }
    /**
     * Collects texts depth first; Button is a TextView, so button labels are included.
     */
    private fun texts(v: View): List<String> = (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    @Test
    fun purchaseReportedByPlayThanksAndHidesAdsAlreadyOwnedIsTold() {
        forSale()
        val m = start()
        m.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() }
        // Calls the activity's purchase listener directly, as billing would, with null purchases
        // for the already-owned case.
        fun report(code: Int, p: List<Purchase>?) = m.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), p?.toMutableList())
        report(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, null)
        assertTrue(until(10) { m.supportFragmentManager.fragments.any { it.arguments?.getString("ARG_MSG") == m.getString(R.string.iap_owned) } })
        bought("t-new") // what Play holds after the buy, reported as Play does
        report(BillingClient.BillingResponseCode.OK, TestStore.PURCHASES)
        assertTrue(until(10) { m.supportFragmentManager.fragments.any { it is ThankYouDialogFragment } })
        assertTrue(until { stored("pref_item_01") == "true" })
        assertTrue(until { m.ads().visibility == View.GONE })
    }

    @Test
    fun settingsShowPurchaseInfoAndCopyIt() {
        bought("t-info")
        val c = config()
        val info = c.findViewById<TextView>(R.id.txtIAPInfo).text.toString()
        // Both parts come from the JSON in bought: the title "No ads" and the order id "GPA.1".
        assertTrue(info, info.startsWith("No ads\n") && info.contains("GPA.1"))
        c.findViewById<Button>(R.id.button_iap_copy).also { assertTrue(it.isEnabled) }.performClick()
        // The clipboard must hold exactly the text shown.
        assertEquals(info, c.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }
}
