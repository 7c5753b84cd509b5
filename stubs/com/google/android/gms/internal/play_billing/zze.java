// Stand-in for Play Billing internals (com.google.android.gms.internal.play_billing) that the app calls.
package com.google.android.gms.internal.play_billing;
import android.os.Bundle;
import android.os.RemoteException;
/** The Play Store billing service interface (IInAppBillingService); nothing here implements it. */
public interface zze {
  int zza(int api, String pkg, String token) throws RemoteException;
  Bundle zzd(int api, String pkg, String token, Bundle extras) throws RemoteException;
  Bundle zze(int api, String pkg, String token, Bundle extras) throws RemoteException;
  Bundle zzf(int api, String pkg, String sku, String type, String payload) throws RemoteException;
  Bundle zzg(int api, String pkg, String sku, String type, String payload, Bundle extras) throws RemoteException;
  Bundle zzi(int api, String pkg, String type, String token) throws RemoteException;
  Bundle zzj(int api, String pkg, String type, String token, Bundle extras) throws RemoteException;
}
