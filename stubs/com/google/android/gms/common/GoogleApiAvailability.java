// Stand-in for Play services GoogleApiAvailability: Play services are absent here.
package com.google.android.gms.common;
import android.content.Context;
public class GoogleApiAvailability {
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
  public static GoogleApiAvailability getInstance() { return INSTANCE; }
  public void showErrorNotification(Context c, int errorCode) {}
}
