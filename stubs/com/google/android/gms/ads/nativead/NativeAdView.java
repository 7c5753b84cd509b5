// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads.nativead;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
public class NativeAdView extends FrameLayout {
  private View headline, body, cta, icon, price, stars, store, advertiser; private MediaView media; private NativeAd ad;
  public NativeAdView(Context c) { super(c); }
  public NativeAdView(Context c, AttributeSet a) { super(c, a); }
  public MediaView getMediaView() { return media; }
  public void setMediaView(MediaView v) { media = v; }
  public View getHeadlineView() { return headline; }
  public void setHeadlineView(View v) { headline = v; }
  public View getBodyView() { return body; }
  public void setBodyView(View v) { body = v; }
  public View getCallToActionView() { return cta; }
  public void setCallToActionView(View v) { cta = v; }
  public View getIconView() { return icon; }
  public void setIconView(View v) { icon = v; }
  public View getPriceView() { return price; }
  public void setPriceView(View v) { price = v; }
  public View getStarRatingView() { return stars; }
  public void setStarRatingView(View v) { stars = v; }
  public View getStoreView() { return store; }
  public void setStoreView(View v) { store = v; }
  public View getAdvertiserView() { return advertiser; }
  public void setAdvertiserView(View v) { advertiser = v; }
  /**
   * Only stores the ad here, unlike the SDK, where setNativeAd registers the asset views set above
   * for click and impression tracking.
   */
  public void setNativeAd(NativeAd a) { ad = a; }
  public void destroy() { ad = null; }
}
