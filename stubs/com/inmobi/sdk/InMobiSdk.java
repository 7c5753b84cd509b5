// Stand-in for the InMobi SDK (com.inmobi): no ad network here.
package com.inmobi.sdk;
import android.content.Context;
import org.json.JSONObject;
public final class InMobiSdk {
  public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
  private static LogLevel level = LogLevel.NONE;
  /** Initialises at once and reports success (a null error). */
  public static void init(Context c, String accountId, JSONObject consent, SdkInitializationListener l) { if (l != null) l.onInitializationComplete(null); }
  public static void setLogLevel(LogLevel l) { level = l; }
  public enum LogLevel { NONE, ERROR, DEBUG }
}
