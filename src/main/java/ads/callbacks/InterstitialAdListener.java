/*
 * Adds interstitial callbacks to the ad event contract: shown and closed, each with an optional
 * message, and a reward carrying an integer currency amount.
 */
package ads.callbacks;

public interface InterstitialAdListener extends AdEventListener {

        void onInterstitialAdShown(String adId);

        void onInterstitialAdShownWithMessage(String adId, String message);

        void onInterstitialAdClosed(String adId);

        void onInterstitialAdClosedWithMessage(String adId, String message);

        void onInterstitialAdRewarded(String adId, int rewardedGameCurrency);
}
