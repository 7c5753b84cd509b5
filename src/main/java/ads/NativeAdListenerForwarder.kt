/*
 * Adapts four `CsetDeleteDialog` callbacks (load success, load failure, click and impression) onto
 * the `InternalNativeAdListener` given at construction. Callbacks that are not overridden keep the
 * superclass behaviour.
 */
package ads

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.internal.InternalNativeAdListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import dialog.CsetDeleteDialog

class NativeAdListenerForwarder(@JvmField val mNativeAdListener: InternalNativeAdListener) : CsetDeleteDialog(5) {

    /**
     * The argument order changes on the way through: the `AdInfo` goes first, then the ad data and
     * the binder.
     */
    override fun b(adapterNativeAdData: AdapterNativeAdData, nativeAdViewBinder: AdapterNativeAdViewBinder, adInfo: AdInfo?) {
        mNativeAdListener.onNativeAdLoaded(adInfo, adapterNativeAdData, nativeAdViewBinder)
    }

    override fun e(error: IronSourceError?) {
        mNativeAdListener.onNativeAdLoadFailed(error)
    }

    /**
     * Only the `AdInfo` reaches the listener; the placement is dropped.
     */
    override fun g(placement: Placement, adInfo: AdInfo?) {
        mNativeAdListener.onNativeAdClicked(adInfo)
    }

    override fun q(adInfo: AdInfo?) {
        mNativeAdListener.onNativeAdImpression(adInfo)
    }
}
