// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
public class BillingFlowParams {
  private SkuDetails sku;
  public SkuDetails getSkuDetails() { return sku; }
  public static Builder newBuilder() { return new Builder(); }
  public static class Builder {
    private SkuDetails sku;
    public Builder setSkuDetails(SkuDetails s) { sku = s; return this; }
    public BillingFlowParams build() { BillingFlowParams p = new BillingFlowParams(); p.sku = sku; return p; }
  }
}
