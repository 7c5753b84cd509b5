// Stand-in for Google Sign-In (Play services auth): Play services' sign-in screen is not here; an
// account comes back only when the sign-in screen's answer names one (AccountManager's "authAccount").
package com.google.android.gms.auth.api.signin;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.*;
public final class GoogleSignIn {
  public static GoogleSignInClient getClient(Context c, GoogleSignInOptions o) { return new GoogleSignInClient(o); }
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    TaskCompletionSource<GoogleSignInAccount> t = new TaskCompletionSource<>();
    String name = data == null ? null : data.getStringExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME);
    if (name != null) t.setResult(new GoogleSignInAccount(new android.accounts.Account(name, "com.google")));
    else t.setException(new Exception("12501: Google sign-in is not available"));
    return t.getTask();
  }
}
