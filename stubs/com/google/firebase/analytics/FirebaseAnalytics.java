// Stand-in for Firebase: no Firebase project here.
package com.google.firebase.analytics;
import android.content.Context;
import android.os.Bundle;
/** Events are kept in memory: there is nowhere to send them. */
public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;
  public final java.util.List<String> events = new java.util.ArrayList<>();
  public static synchronized FirebaseAnalytics getInstance(Context c) { if (instance == null) instance = new FirebaseAnalytics(); return instance; }
  public void logEvent(String name, Bundle params) { events.add(name); }
}
