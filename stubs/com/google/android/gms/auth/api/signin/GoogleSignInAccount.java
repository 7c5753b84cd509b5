// Stand-in for Google Sign-In (Play services auth): no Google account can sign in here.
package com.google.android.gms.auth.api.signin;
import android.accounts.Account;
public final class GoogleSignInAccount {
  private final Account account;
  GoogleSignInAccount(Account a) { account = a; }
  public Account getAccount() { return account; }
}
