// Stand-in for the nend ad SDK (net.nend.android): no ad network here.
package net.nend.android;
import android.app.Activity;
/** Interstitials: the stand-in has none to show. */
public final class NendAdInterstitial {
  public static NendAdInterstitialShowResult showAd(Activity a) { return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE; }
  public static boolean dismissAd() { return false; }
  public interface OnCompletionListener { void onCompletion(NendAdInterstitialStatusCode status); }
  public enum NendAdInterstitialStatusCode { SUCCESS, INVALID_RESPONSE_TYPE, FAILED_AD_REQUEST, FAILED_AD_INCOMPLETE, FAILED_AD_DOWNLOAD }
  public enum NendAdInterstitialShowResult { AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE, AD_REQUEST_INCOMPLETE, AD_DOWNLOAD_INCOMPLETE, AD_FREQUENCY_NOT_REACHABLE, AD_SHOW_ALREADY }
}
