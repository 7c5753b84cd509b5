// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads.rewarded;
public final class ServerSideVerificationOptions {
  private final String userId;
  ServerSideVerificationOptions(String u) { userId = u; }
  public String getUserId() { return userId; }
  public static final class Builder {
    private String userId = "";
    public Builder setUserId(String u) { userId = u; return this; }
    public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(userId); }
  }
}
