// Stand-in for the Google consent SDK: the status is kept in preferences; the consent server is not reachable.
package com.google.ads.consent;
import android.content.Context;
import android.content.SharedPreferences;
public final class ConsentInformation {
  private static ConsentInformation instance;
  private final SharedPreferences prefs;
  private ConsentInformation(Context c) { prefs = c.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE); }
  public static synchronized ConsentInformation getInstance(Context c) { if (instance == null) instance = new ConsentInformation(c.getApplicationContext()); return instance; }
  /** With no consent server the location stays unknown, and the update fails. */
  public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener l) { l.onFailedToUpdateConsentInfo("Consent server unavailable"); }
  public boolean isRequestLocationInEeaOrUnknown() { return true; }
  public void setConsentStatus(ConsentStatus s) { prefs.edit().putString("consent_status", s.name()).apply(); }
}
