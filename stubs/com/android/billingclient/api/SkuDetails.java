// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
import org.json.*;
/** An item for sale as Play describes it, read from its JSON. */
public class SkuDetails {
  private final String json; private final JSONObject o;
  public SkuDetails(String json) throws JSONException { this.json = json; o = new JSONObject(json); }
  public String getOriginalJson() { return json; }
  public String getSku() { return o.optString("productId"); }
  public String getType() { return o.optString("type"); }
  public String getPrice() { return o.optString("price"); }
  public long getPriceAmountMicros() { return o.optLong("price_amount_micros"); }
  public String getPriceCurrencyCode() { return o.optString("price_currency_code"); }
  public String getTitle() { return o.optString("title"); }
  public String getDescription() { return o.optString("description"); }
  @Override public String toString() { return "SkuDetails: " + json; }
}
