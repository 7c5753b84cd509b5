// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads.nativead;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.VideoController;
/** No native ads are ever loaded by the stand-in; the type carries the getters the app reads. */
public abstract class NativeAd {
  public abstract String getHeadline();
  public abstract String getBody();
  public abstract String getCallToAction();
  public abstract Image getIcon();
  public abstract String getPrice();
  public abstract String getStore();
  public abstract Double getStarRating();
  public abstract String getAdvertiser();
  public abstract MediaContent getMediaContent();
  public abstract void destroy();
  public interface OnNativeAdLoadedListener { void onNativeAdLoaded(NativeAd ad); }
  public abstract static class Image { public abstract Drawable getDrawable(); }
  public interface MediaContent { VideoController getVideoController(); }
}
