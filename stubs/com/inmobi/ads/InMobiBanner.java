// Stand-in for the InMobi SDK (com.inmobi): no ad network here.
package com.inmobi.ads;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.inmobi.ads.listeners.BannerAdEventListener;
/** A banner is a plain view; a load answers onAdLoadSucceeded on the main thread. */
public class InMobiBanner extends FrameLayout {
  private BannerAdEventListener listener;
  public InMobiBanner(Context c, long placementId) { super(c); }
  public void setListener(BannerAdEventListener l) { listener = l; }
  public void setAnimationType(AnimationType t) {}
  public void load() { new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdLoadSucceeded(this, new AdMetaInfo("", 0)); }); }
  public void destroy() { listener = null; }
  public enum AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS }
}
