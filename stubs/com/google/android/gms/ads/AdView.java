// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
/** A banner is a plain view of the banner's size; a load answers onAdLoaded on the main thread. */
public final class AdView extends View {
  private AdSize size = AdSize.BANNER; private String unitId; private AdListener listener;
  public AdView(Context c) { super(c); }
  public void setAdSize(AdSize s) { size = s; requestLayout(); }
  public void setAdUnitId(String id) { unitId = id; }
  public String getAdUnitId() { return unitId; }
  public void setAdListener(AdListener l) { listener = l; }
  public AdListener getAdListener() { return listener; }
  public void loadAd(AdRequest r) { new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdLoaded(); }); }
  public void pause() {}
  public void resume() {}
  public void destroy() { listener = null; }
  @Override protected void onMeasure(int w, int h) {
    setMeasuredDimension(resolveSize(size.getWidthInPixels(getContext()), w), resolveSize(size.getHeightInPixels(getContext()), h));
  }
}
