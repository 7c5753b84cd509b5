/*
 * Robolectric tests of ads and purchases. Each test seeds the billing store, starts MainActivity
 * from the launcher intent and drives the drawer, shop and rewarded-video dialogs, then checks the
 * preferences and the ad container's visibility. clearStore runs before every test, so a purchase
 * added in one test is gone in the next. settle pumps the main looper with real sleeps in between,
 * which lets background work post its results.
 */
package jp.co.quadedex.calcbas

import adapters.CSItemAdapter
import adapters.CSItemModel
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import app.ui.AppState
import app.ui.ConsentAndRewardListener
import app.ui.RewardedVideoFragment
import app.ui.ShopDialogFragment
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.TestStore
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.rewarded.RewardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Banner, shop and rewarded video from the start, with the ad and billing stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AdsTest {
    /**
     * This is the in-app product id that the shop lists first and that purchases refer to.
     */
    private val sku = "jp.co.quadedex.calcbas.01"

    @Before
    fun clearStore() {
        // The store lists are shared across tests, so they are emptied first. Then the one product
        // is offered, with no purchase.
        TestStore.SKUS.clear(); TestStore.PURCHASES.clear()
        TestStore.SKUS.add(SkuDetails("""{"productId":"$sku","type":"inapp","title":"No ads","price":"¥480"}"""))
    }

    private fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        AppState.activity = null // a new process: no activity of an earlier test
        // setup() runs create, start and resume. settle(50) then pumps the looper for about five
        // seconds so that start-up work finishes.
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        settle(50)
        return activity
    }

    /**
     * Each round runs every task queued on the main looper, then sleeps 100 ms so that other
     * threads can post. The default of 10 rounds gives about a second.
     */
    private fun settle(n: Int = 10) = repeat(n) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
    /**
     * Flattens a view tree depth-first, root first, so that views inside a dialog window can be
     * found.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    private fun MainActivity.ads() = findViewById<LinearLayout>(R.id.adContainer)
    /**
     * Returns the stored flag as a string, or an empty string when the key is absent.
     */
    private fun MainActivity.storedItem01() = app!!.getPrefs().getString("pref_item_01", "")

    @Test
    fun unpaidShowsBannerAndShopPurchaseStaysUnpaid() {
        val a = start()
        assertFalse(a.prefInfo.pref_item_01)
        // When unpaid, the ad container is visible and holds a shown AdView.
        assertEquals(View.VISIBLE, a.ads().visibility)
        assertTrue((0 until a.ads().childCount).any { a.ads().getChildAt(it) is AdView && a.ads().getChildAt(it).isShown })
        a.findViewById<View>(R.id.home_menu2).performClick()
        settle()
        val shop = a.supportFragmentManager.fragments.filterIsInstance<ShopDialogFragment>().single()
        val list = views(shop.dialog!!.window!!.decorView).filterIsInstance<ListView>().single()
        assertEquals(sku, (list.adapter.getItem(0) as app.ui.PurchaseHolder).skuDetails!!.sku)
        // Clicking the product while the store holds no purchase leaves the flag false, stores
        // "false" and closes the shop without a thank-you dialog.
        list.performItemClick(list, 0, 0)
        settle()
        assertFalse(a.prefInfo.pref_item_01)
        assertEquals("false", a.storedItem01())
        assertTrue(a.supportFragmentManager.fragments.none { it is ShopDialogFragment || it is app.ui.ThankYouDialogFragment })
        assertEquals(View.VISIBLE, a.ads().visibility)
    }

    @Test
    fun purchaseInStoreHidesBanner() {
        // A purchase present before start is read during start-up, which sets and stores the flag
        // and hides the banner.
        TestStore.PURCHASES.add(Purchase("""{"productId":"$sku","purchaseToken":"t1","purchaseState":0}""", ""))
        val a = start()
        assertTrue(a.prefInfo.pref_item_01)
        assertEquals("true", a.storedItem01())
        assertEquals(View.GONE, a.ads().visibility)
    }

    @Test
    fun rewardGrantsThirtyMinutesOnlyWhenReported() {
        val a = start()
        a.findViewById<View>(R.id.home_menu2a).performClick()
        settle()
        val video = a.supportFragmentManager.fragments.filterIsInstance<RewardedVideoFragment>().single()
        val show = video.dialog!!.findViewById<Button>(R.id.button_positive)
        assertTrue(show.isEnabled)
        show.performClick() // the stand-in plays the video without a reward
        settle()
        // pref_video_done stays 0 until a reward is reported.
        assertEquals(0L, a.prefInfo.pref_video_done)
        assertEquals(View.VISIBLE, a.ads().visibility)
        // Reporting a reward directly sets pref_video_done to the current time and hides the
        // banner.
        ConsentAndRewardListener(a).onUserEarnedReward(object : RewardItem {
            override fun getType() = "adfree"
            override fun getAmount() = 1
        })
        settle()
        // Being less than a minute old shows the value was set during this test.
        assertTrue(System.currentTimeMillis() - a.prefInfo.pref_video_done < 60_000)
        assertEquals(View.GONE, a.ads().visibility)
        val b = start() // the next start still within the 30 minutes
        assertEquals(View.GONE, b.ads().visibility)
        b.prefInfo.pref_video_done = System.currentTimeMillis() - 31 * 60 * 1000L // the 30 minutes are over
        // With pref_video_done back-dated 31 minutes, updateAdFree(false) resets it to 0 and shows
        // the banner again.
        b.updateAdFree(false)
        settle()
        assertEquals(0L, b.prefInfo.pref_video_done)
        assertEquals(View.VISIBLE, b.ads().visibility)
    }

    /** With native ads on (AdMob failed, Audience Network's two ads), a set dragged onto the ad row after the list stays put. */
    @Test
    fun setDraggedOntoNativeAdRowIsNotMoved() {
        val a = start()
        a.pendingCount = 3 // the fallback after AdMob's native ads fail
        // The adapter has two items plus the ad row, so position 2, after the list, is the ad row.
        // Moving item 1 onto it must return false.
        val sets = CSItemAdapter(a, null, 0, arrayListOf(CSItemModel("a", "A", 0), CSItemModel("b", "B", 1)), null, false, 1)
        assertEquals(sets.adType, sets.getItemViewType(2))
        assertFalse(sets.onItemMove(1, 2))
    }
}
