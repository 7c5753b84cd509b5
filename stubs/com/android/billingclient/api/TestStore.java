// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
import java.util.ArrayList;
import java.util.List;
/** Stand-in only: what Play would know. Empty unless a test adds items for sale or a purchase it made. */
public final class TestStore {
  public static final List<SkuDetails> SKUS = new ArrayList<>();
  public static final List<Purchase> PURCHASES = new ArrayList<>();
}
