// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads;
import android.content.Context;
import com.google.android.gms.ads.initialization.*;
public final class MobileAds {
  private static RequestConfiguration config = new RequestConfiguration.Builder().build();
  public static void initialize(Context c) { initialize(c, null); }
  public static void initialize(Context c, OnInitializationCompleteListener l) { if (l != null) l.onInitializationComplete(new InitializationStatus() {}); }
  public static void setRequestConfiguration(RequestConfiguration c) { config = c; }
}
