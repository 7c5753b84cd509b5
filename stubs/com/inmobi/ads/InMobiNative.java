// Stand-in for the InMobi SDK (com.inmobi): no ad network here.
package com.inmobi.ads;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.inmobi.ads.listeners.*;
/** Native ads: the stand-in has none to give, so a load answers no fill. */
public class InMobiNative {
  private final NativeAdEventListener listener;
  public InMobiNative(Context c, long placementId, NativeAdEventListener l) { listener = l; }
  public void setVideoEventListener(VideoEventListener l) {}
  public void load() { new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL)); }); }
  public boolean isReady() { return false; }
  public String getAdIconUrl() { return null; }
  public String getAdTitle() { return null; }
  public String getAdDescription() { return null; }
  public String getAdCtaText() { return null; }
  public float getAdRating() { return 0f; }
  public View getPrimaryViewOfWidth(Context c, View convertView, ViewGroup parent, int width) { return new View(c); }
  public void reportAdClickAndOpenLandingPage() {}
  public void destroy() {}
}
