// Stand-in for Google Sign-In (Play services auth): no Google account can sign in here.
package com.google.android.gms.auth.api.signin;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.*;
public final class GoogleSignIn {
  public static GoogleSignInClient getClient(Context c, GoogleSignInOptions o) { return new GoogleSignInClient(o); }
  /** No account signs in here: the task fails. */
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    TaskCompletionSource<GoogleSignInAccount> t = new TaskCompletionSource<>();
    t.setException(new Exception("12501: Google sign-in is not available"));
    return t.getTask();
  }
}
