// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
public final class AcknowledgePurchaseParams {
  private String token;
  public String getPurchaseToken() { return token; }
  public static Builder newBuilder() { return new Builder(); }
  public static final class Builder {
    private String token;
    public Builder setPurchaseToken(String t) { token = t; return this; }
    public AcknowledgePurchaseParams build() { AcknowledgePurchaseParams p = new AcknowledgePurchaseParams(); p.token = token; return p; }
  }
}
