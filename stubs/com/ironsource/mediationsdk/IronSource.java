// Stand-in for the ironSource mediation SDK: no ad network here; only the lifecycle calls the app makes.
package com.ironsource.mediationsdk;
import android.app.Activity;
public final class IronSource {
  public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER, NATIVE_AD }
  public static void onResume(Activity a) {}
  public static void onPause(Activity a) {}
}
