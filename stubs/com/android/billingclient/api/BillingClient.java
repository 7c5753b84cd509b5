// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
import android.app.Activity;
import android.content.Context;
public abstract class BillingClient {
  public interface BillingResponseCode {
    int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2,
        BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ERROR = 6, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
  }
  public interface SkuType { String INAPP = "inapp"; String SUBS = "subs"; }
  public static Builder newBuilder(Context c) { return new Builder(c); }
  public abstract boolean isReady();
  public abstract void startConnection(BillingClientStateListener listener);
  public abstract void endConnection();
  public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);
  public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);
  public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
  public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);
  public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);
  public static final class Builder {
    private final Context context; private PurchasesUpdatedListener listener;
    Builder(Context c) { context = c; }
    public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }
    public Builder enablePendingPurchases() { return this; }
    /**
     * Unlike Play Billing, which rejects a build without a listener or without
     * enablePendingPurchases, this build checks nothing and never uses the context.
     */
    public BillingClient build() { return new StandInBillingClient(listener); }
  }
}
