/*
 * Adds rewarded-ad callbacks to the ad event contract: integer progress updates and dismissal,
 * optionally with a message.
 */
package ads.callbacks;

public interface RewardedAdListener extends AdEventListener {

        void onRewardProgress(String adId, int progress);

        void onRewardedAdDismissed(String adId);

        void onRewardedAdDismissedWithMessage(String adId, String message);
}
