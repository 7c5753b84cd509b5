// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
/** Native ads: the stand-in has none to give, so a load answers no fill and the texts stay empty. */
public abstract class NativeAdBase implements Ad {
  private final String placementId; private boolean destroyed;
  NativeAdBase(Context c, String placementId) { this.placementId = placementId; }
  public LoadConfig.Builder buildLoadAdConfig() { return new LoadConfig.Builder(); }
  public void loadAd() { loadAd(null); }
  public void loadAd(LoadConfig config) {
    AdListener l = config == null ? null : config.listener;
    if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
  }
  public String getAdvertiserName() { return null; }
  public String getAdBodyText() { return null; }
  public String getAdSocialContext() { return null; }
  public String getSponsoredTranslation() { return null; }
  public String getAdCallToAction() { return null; }
  public boolean hasCallToAction() { return false; }
  public void unregisterView() {}
  @Override public String getPlacementId() { return placementId; }
  @Override public boolean isAdInvalidated() { return destroyed; }
  @Override public void destroy() { destroyed = true; }
}
