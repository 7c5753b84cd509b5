/*
 * Gives the gallery activity its tab titles and collects native ads as they arrive. Each loaded ad
 * is appended to the activity's list, and once the activity's ad loader reports that it is no
 * longer loading, the activity is told that the ads are ready.
 */
package app.gallery

import com.google.android.gms.ads.nativead.NativeAd
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import app.ui.DebugLog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class GalleryActivityCallbacks internal constructor(private val activity: GalleryActivity) : TabLayoutMediator.TabConfigurationStrategy, NativeAd.OnNativeAdLoadedListener {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The position indexes straight into the string array, so the array needs at least as many
        // entries as there are tabs.
        val tabTitle = activity.resources.getStringArray(R.array.tab_title_gallery)
        tab.setText(tabTitle[position])
    }

    // UnifiedAdを受け取った時の処理
    override fun onNativeAdLoaded(ad: NativeAd) {
        activity.admobNativeAds.add(ad)
        // Ready fires only after the last ad of the batch.
        if (!activity.admobLoader!!.isLoading) {
            if (DebugLog.d()) DebugLog.log("${activity.logTag}: PrepareNativeAds forUnifiedNativeAd")
            activity.onAdsReady(2)
        }
    }
}
