// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
/** Full-screen ads: the stand-in has none, so a load answers no fill. */
public class InterstitialAd implements Ad {
  private final String placementId; private boolean destroyed;
  public InterstitialAd(Context c, String placementId) { this.placementId = placementId; }
  public LoadConfig.Builder buildLoadAdConfig() { return new LoadConfig.Builder(); }
  public void loadAd() { loadAd(null); }
  public void loadAd(LoadConfig config) {
    AdListener l = config == null ? null : config.listener;
    if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
  }
  public boolean isAdLoaded() { return false; }
  public boolean show() { return false; }
  @Override public String getPlacementId() { return placementId; }
  @Override public boolean isAdInvalidated() { return destroyed; }
  @Override public void destroy() { destroyed = true; }
}
