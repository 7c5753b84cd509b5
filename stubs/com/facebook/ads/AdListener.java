// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
public interface AdListener { void onError(Ad ad, AdError e); void onAdLoaded(Ad ad); void onAdClicked(Ad ad); void onLoggingImpression(Ad ad); }
