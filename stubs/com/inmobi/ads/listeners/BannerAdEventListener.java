// Stand-in for the InMobi SDK (com.inmobi): no ad network here.
package com.inmobi.ads.listeners;
import com.inmobi.ads.*;
import java.util.Map;
/**
 * Every callback is empty, so a subclass overrides only those it needs.
 */
public abstract class BannerAdEventListener {
  public void onAdLoadSucceeded(InMobiBanner ad, AdMetaInfo info) {}
  public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {}
  public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {}
  public void onAdImpression(InMobiBanner ad) {}
  public void onAdDisplayed(InMobiBanner ad) {}
  public void onAdDismissed(InMobiBanner ad) {}
  public void onUserLeftApplication(InMobiBanner ad) {}
  public void onRewardsUnlocked(InMobiBanner ad, Map<Object, Object> rewards) {}
}
