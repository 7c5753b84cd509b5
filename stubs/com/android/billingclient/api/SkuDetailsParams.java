// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
import java.util.ArrayList;
import java.util.List;
public class SkuDetailsParams {
  private String type; private List<String> skus;
  public String getSkuType() { return type; }
  public List<String> getSkusList() { return skus; }
  public static Builder newBuilder() { return new Builder(); }
  public static class Builder {
    private String type; private List<String> skus;
    public Builder setSkusList(List<String> l) { skus = new ArrayList<>(l); return this; }
    public Builder setType(String t) { type = t; return this; }
    /**
     * Play Billing rejects a missing type or list; this build keeps nulls.
     */
    public SkuDetailsParams build() { SkuDetailsParams p = new SkuDetailsParams(); p.type = type; p.skus = skus; return p; }
  }
}
