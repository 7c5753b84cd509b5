// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
import java.util.ArrayList;
import org.json.*;
/** A purchase as Play reports it, read from its JSON; only a caller that has such JSON can make one. */
public class Purchase {
  public interface PurchaseState { int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2; }
  private final String json, signature; private final JSONObject o;
  public Purchase(String json, String signature) throws JSONException { this.json = json; this.signature = signature; o = new JSONObject(json); }
  public String getOriginalJson() { return json; }
  public String getSignature() { return signature; }
  public String getOrderId() { return o.optString("orderId"); }
  public String getPackageName() { return o.optString("packageName"); }
  public long getPurchaseTime() { return o.optLong("purchaseTime"); }
  public String getPurchaseToken() { return o.optString("token", o.optString("purchaseToken")); }
  public boolean isAcknowledged() { return o.optBoolean("acknowledged", true); }
  public boolean isAutoRenewing() { return o.optBoolean("autoRenewing"); }
  public int getPurchaseState() { return o.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED; }
  public ArrayList<String> getSkus() {
    ArrayList<String> l = new ArrayList<>();
    JSONArray a = o.optJSONArray("productIds");
    if (a != null) for (int i = 0; i < a.length(); i++) l.add(a.optString(i));
    else if (o.has("productId")) l.add(o.optString("productId"));
    return l;
  }
  @Override public String toString() { return "Purchase. Json: " + json; }
}
