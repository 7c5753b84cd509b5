// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads.interstitial;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.*;
/** Loads at once; show() reports the ad shown and then closed. */
public class InterstitialAd {
  private FullScreenContentCallback callback;
  public static void load(Context c, String unitId, AdRequest r, InterstitialAdLoadCallback cb) { new Handler(Looper.getMainLooper()).post(() -> cb.onAdLoaded(new InterstitialAd())); }
  public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
  public void setImmersiveMode(boolean on) {}
  public void show(Activity a) { if (callback != null) { callback.onAdShowedFullScreenContent(); callback.onAdDismissedFullScreenContent(); } }
}
