// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;
/** Native ads: the stand-in has none to give, so every load answers no fill. */
public final class AdLoader {
  private final AdListener listener;
  AdLoader(AdListener l) { listener = l; }
  public boolean isLoading() { return false; }
  public void loadAd(AdRequest r) { loadAds(r, 1); }
  public void loadAds(AdRequest r, int count) { new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdFailedToLoad(LoadAdError.noFill()); }); }
  public static final class Builder {
    private AdListener listener;
    public Builder(Context c, String unitId) {}
    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { return this; }
    public Builder withAdListener(AdListener l) { listener = l; return this; }
    public AdLoader build() { return new AdLoader(listener); }
  }
}
