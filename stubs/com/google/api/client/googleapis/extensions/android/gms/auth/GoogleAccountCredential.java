// Stand-in for the Google Drive API client: Drive is not reachable here.
package com.google.api.client.googleapis.extensions.android.gms.auth;
import android.accounts.Account;
import android.content.Context;
import java.util.*;
public class GoogleAccountCredential {
  private final Collection<String> scopes; private Account account;
  GoogleAccountCredential(Collection<String> s) { scopes = s; }
  /**
   * This stub does not check that the scope list is non-empty, which the client library rejects.
   */
  public static GoogleAccountCredential usingOAuth2(Context c, Collection<String> scopes) { return new GoogleAccountCredential(new ArrayList<>(scopes)); }
  public GoogleAccountCredential setSelectedAccount(Account a) { account = a; return this; }
  public String getSelectedAccountName() { return account == null ? null : account.name; }
}
