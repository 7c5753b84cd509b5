// Stand-in for Google Sign-In (Play services auth): no Google account can sign in here.
package com.google.android.gms.auth.api.signin;
import android.content.Intent;
import com.google.android.gms.tasks.*;
public class GoogleSignInClient {
  final GoogleSignInOptions options;
  GoogleSignInClient(GoogleSignInOptions o) { options = o; }
  public Intent getSignInIntent() { return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms"); }
  public Task<Void> signOut() { TaskCompletionSource<Void> t = new TaskCompletionSource<>(); t.setResult(null); return t.getTask(); }
}
