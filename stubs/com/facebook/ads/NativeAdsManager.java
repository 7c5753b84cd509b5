// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
/** Holds no ads: loadAds answers no fill. */
public class NativeAdsManager {
  private Listener listener;
  public NativeAdsManager(Context c, String placementId, int count) {}
  public void setListener(Listener l) { listener = l; }
  public void loadAds() { if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onAdError(AdError.NO_FILL)); }
  public NativeAd nextNativeAd() { return null; }
  public interface Listener { void onAdsLoaded(); void onAdError(AdError e); }
}
