// Stand-in for the nend ad SDK (net.nend.android): no ad network here.
package net.nend.android;
public interface NendAdListener { void onReceiveAd(NendAdView v); void onFailedToReceiveAd(NendAdView v); void onClick(NendAdView v); void onDismissScreen(NendAdView v); }
