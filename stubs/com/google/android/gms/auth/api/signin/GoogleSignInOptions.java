// Stand-in for Google Sign-In (Play services auth): no Google account can sign in here.
package com.google.android.gms.auth.api.signin;
import com.google.android.gms.common.api.Scope;
import java.util.*;
public final class GoogleSignInOptions {
  /**
   * No scopes and no email here, whereas the SDK's default sign-in requests the user ID and basic
   * profile.
   */
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(Collections.emptyList(), false);
  final List<Scope> scopes; final boolean email;
  GoogleSignInOptions(List<Scope> s, boolean e) { scopes = s; email = e; }
  public static final class Builder {
    private final List<Scope> scopes; private boolean email;
    public Builder(GoogleSignInOptions o) { scopes = new ArrayList<>(o.scopes); email = o.email; }
    public Builder requestScopes(Scope s, Scope... more) { scopes.add(s); scopes.addAll(Arrays.asList(more)); return this; }
    public Builder requestEmail() { email = true; return this; }
    public GoogleSignInOptions build() { return new GoogleSignInOptions(scopes, email); }
  }
}
