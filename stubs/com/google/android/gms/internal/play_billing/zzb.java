// Stand-in for Play Billing internals (com.google.android.gms.internal.play_billing) that the app calls.
package com.google.android.gms.internal.play_billing;
import android.os.Bundle;
import android.util.Log;
/** Logging and response-bundle helpers. */
public final class zzb {
  public static void zzi(String tag, String msg) { if (Log.isLoggable(tag, Log.VERBOSE)) Log.v(tag, msg); }
  public static void zzj(String tag, String msg) { if (Log.isLoggable(tag, Log.WARN)) Log.w(tag, msg); }
  public static void zzk(String tag, String msg, Throwable t) { if (Log.isLoggable(tag, Log.WARN)) Log.w(tag, msg, t); }
  /** The RESPONSE_CODE of a service answer: 6 (error) when there is no bundle or the value is not an int, 0 when absent. */
  public static int zzb(Bundle b, String tag) {
    if (b == null) { zzj(tag, "Unexpected null bundle received!"); return 6; }
    Object o = b.get("RESPONSE_CODE");
    if (o == null) return 0;
    if (o instanceof Integer) return (Integer) o;
    zzj(tag, "Unexpected type for bundle response code: " + o.getClass().getName());
    return 6;
  }
  public static String zzf(Bundle b, String tag) {
    if (b == null) return "";
    Object o = b.get("DEBUG_MESSAGE");
    return o instanceof String ? (String) o : "";
  }
  /** Extra parameters of a purchases query. */
  public static Bundle zzc(boolean sendVersion, boolean subs, boolean pending, boolean history, String version) {
    Bundle b = new Bundle();
    if (sendVersion) b.putString("playBillingLibraryVersion", version);
    if (sendVersion && pending) b.putBoolean("enablePendingPurchases", true);
    return b;
  }
}
