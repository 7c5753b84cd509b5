// Stand-in for Play services GoogleApiAvailability: Play services are absent here.
package com.google.android.gms.common;
import android.content.Context;
public class GoogleApiAvailability {
  public static final int SERVICE_MISSING = 1;
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
  public static GoogleApiAvailability getInstance() { return INSTANCE; }
  public int isGooglePlayServicesAvailable(Context c) { return SERVICE_MISSING; }
  public void showErrorNotification(Context c, int errorCode) {}
}
