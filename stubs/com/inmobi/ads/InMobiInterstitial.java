// Stand-in for the InMobi SDK (com.inmobi): no ad network here.
package com.inmobi.ads;
/** Interstitials: the stand-in has none; isReady stays false. */
public class InMobiInterstitial {
  public boolean isReady() { return false; }
  public void show() {}
}
