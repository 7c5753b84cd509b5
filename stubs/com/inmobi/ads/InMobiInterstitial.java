// Stand-in for the InMobi SDK (com.inmobi): no ad network here.
package com.inmobi.ads;
import android.content.Context;
/** Interstitials: the stand-in has none; isReady stays false. */
public class InMobiInterstitial {
  public InMobiInterstitial(Context c, long placementId, Object listener) {}
  public void load() {}
  public boolean isReady() { return false; }
  public void show() {}
}
