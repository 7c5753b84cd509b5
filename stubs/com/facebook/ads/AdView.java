// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
/** A banner is a plain view of the banner's height; a load answers onAdLoaded on the main thread. */
public class AdView extends View implements Ad {
  private final String placementId; private final AdSize size; private boolean destroyed;
  public AdView(Context c, String placementId, AdSize size) { super(c); this.placementId = placementId; this.size = size; }
  public LoadConfig.Builder buildLoadAdConfig() { return new LoadConfig.Builder(); }
  public void loadAd() { loadAd(null); }
  public void loadAd(LoadConfig config) {
    AdListener l = config == null ? null : config.listener;
    if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onAdLoaded(this));
  }
  @Override public String getPlacementId() { return placementId; }
  @Override public boolean isAdInvalidated() { return destroyed; }
  @Override public void destroy() { destroyed = true; }
  @Override protected void onMeasure(int w, int h) {
    int px = Math.round(size.getHeight() * getResources().getDisplayMetrics().density);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), w), resolveSize(px, h));
  }
}
