/*
 * Reacts to full-screen ad events for the activity, with kind choosing between two paths. Kind 0
 * clears the activity's interstitial ad once it is shown and only logs on dismissal; any other
 * kind clears the rewarded ad on dismissal and only logs when shown. Logging runs only while
 * DebugLog is enabled.
 */
package app.ui;

import com.google.android.gms.ads.FullScreenContentCallback;

import jp.co.quadedex.calcbas.MainActivity;
import logging.LogBuilder;

// 全画面（広告ライフサイクルリスナ）
public final class AdFullScreenCallback extends FullScreenContentCallback {
    /**
     * 0 selects the interstitial path; every other value takes the rewarded path.
     */
    public final int kind;
    public final MainActivity activity;
    public AdFullScreenCallback( final int kind , final MainActivity activity ) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind){
            case 0:
                if ( DebugLog.isEnabled() ) androidx.emoji2.text.DebugLogger.e(activity.getLogTag(), ": CheckFullScreenAd: Admob Interstitial: " + "広告を閉じた");
                return;
            default:
                activity.setRewardedAd(null);
                if ( DebugLog.isEnabled() ) LogBuilder.log(new StringBuilder(), activity.getLogTag(), ": PrepareRewardedAd: 広告が表示終了した");
        }
    }
    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind){
            case 0:
                activity.setInterstitialAd(null);
                if ( DebugLog.isEnabled() ) LogBuilder.log(new StringBuilder(), activity.getLogTag(), ": CheckFullScreenAd: Admob Interstitial: " + "広告を表示できた");
                return;
            default:
                if ( DebugLog.isEnabled() ) androidx.emoji2.text.DebugLogger.e(activity.getLogTag(), ": PrepareRewardedAd: 広告が表示された");
        }
    }
}
