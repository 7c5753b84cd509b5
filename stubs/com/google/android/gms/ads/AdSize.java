// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads;
import android.content.Context;
public final class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);
  private final int w, h;
  public AdSize(int w, int h) { this.w = w; this.h = h; }
  public int getWidth() { return w; }
  public int getHeight() { return h; }
  public int getWidthInPixels(Context c) { return Math.round(w * c.getResources().getDisplayMetrics().density); }
  public int getHeightInPixels(Context c) { return Math.round(h * c.getResources().getDisplayMetrics().density); }
  /** Adaptive banners are 50 dp high on phones, 90 dp from 728 dp wide. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context c, int width) { return new AdSize(width, width >= 728 ? 90 : 50); }
}
