// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
public class BillingResult {
  /**
   * Writable public fields here; Play Billing exposes these only through getters.
   */
  public int responseCode;
  public String debugMessage = "";
  public BillingResult() {}
  public int getResponseCode() { return responseCode; }
  public String getDebugMessage() { return debugMessage; }
  public static Builder newBuilder() { return new Builder(); }
  public static class Builder {
    private final BillingResult r = new BillingResult();
    public Builder setResponseCode(int c) { r.responseCode = c; return this; }
    public Builder setDebugMessage(String m) { r.debugMessage = m; return this; }
    public BillingResult build() { BillingResult b = new BillingResult(); b.responseCode = r.responseCode; b.debugMessage = r.debugMessage; return b; }
  }
}
