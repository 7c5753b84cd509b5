// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads.rewarded;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.*;
/** Loads at once; show() opens and closes without a reward: only a caller's own onUserEarnedReward grants one. */
public class RewardedAd {
  private FullScreenContentCallback callback; private ServerSideVerificationOptions options;
  public static void load(Context c, String unitId, AdRequest r, RewardedAdLoadCallback cb) { new Handler(Looper.getMainLooper()).post(() -> cb.onAdLoaded(new RewardedAd())); }
  public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
  public void setServerSideVerificationOptions(ServerSideVerificationOptions o) { options = o; }
  public void show(Activity a, OnUserEarnedRewardListener l) { if (callback != null) { callback.onAdShowedFullScreenContent(); callback.onAdDismissedFullScreenContent(); } }
}
