// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
public interface NativeAdListener extends AdListener { void onMediaDownloaded(Ad ad); }
