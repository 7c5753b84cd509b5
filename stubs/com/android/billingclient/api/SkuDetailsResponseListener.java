// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
import java.util.List;
public interface SkuDetailsResponseListener { void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skus); }
