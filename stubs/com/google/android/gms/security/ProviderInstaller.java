// Stand-in for Play services ProviderInstaller: the security provider in use here is already current.
package com.google.android.gms.security;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
public final class ProviderInstaller {
  public interface ProviderInstallListener { void onProviderInstalled(); void onProviderInstallFailed(int errorCode, Intent recoveryIntent); }
  public static void installIfNeededAsync(Context c, ProviderInstallListener l) { new Handler(Looper.getMainLooper()).post(l::onProviderInstalled); }
}
