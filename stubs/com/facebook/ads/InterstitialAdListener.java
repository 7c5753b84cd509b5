// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
public interface InterstitialAdListener extends AdListener { void onInterstitialDisplayed(Ad ad); void onInterstitialDismissed(Ad ad); }
