// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads.rewarded;
public interface RewardItem { String getType(); int getAmount(); }
