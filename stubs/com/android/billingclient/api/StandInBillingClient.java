// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
/** Answers from TestStore: items for sale and owned purchases are only what a test put there; a purchase flow ends cancelled. */
final class StandInBillingClient extends BillingClient {
  private final PurchasesUpdatedListener listener; private boolean ready;
  StandInBillingClient(PurchasesUpdatedListener l) { listener = l; }
  private static BillingResult result(int code, String msg) { return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(msg).build(); }
  private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
  private BillingResult state() { return ready ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready"); }
  @Override public boolean isReady() { return ready; }
  @Override public void startConnection(BillingClientStateListener l) { ready = true; post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK, ""))); }
  @Override public void endConnection() { ready = false; }
  @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
    List<SkuDetails> found = new ArrayList<>();
    if (ready) for (SkuDetails s : TestStore.SKUS) if (p.getSkusList().contains(s.getSku()) && s.getType().equals(p.getSkuType())) found.add(s);
    BillingResult r = state();
    post(() -> l.onSkuDetailsResponse(r, found));
  }
  @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
    // The type argument is ignored: every stored purchase is returned, where Play Billing returns
    // only purchases of the asked type.
    List<Purchase> owned = ready ? new ArrayList<>(TestStore.PURCHASES) : new ArrayList<>();
    BillingResult r = state();
    post(() -> l.onQueryPurchasesResponse(r, owned));
  }
  @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
    if (!ready) return state();
    BillingResult r = result(BillingResponseCode.USER_CANCELED, "No Play Store: purchase not made");
    if (listener != null) post(() -> listener.onPurchasesUpdated(r, null));
    return r;
  }
  /**
   * An OK here leaves the stored purchase unchanged, so isAcknowledged still reads its JSON,
   * unlike Play, which records the acknowledgement.
   */
  @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { BillingResult r = owned(p.getPurchaseToken()); post(() -> l.onAcknowledgePurchaseResponse(r)); }
  @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
    BillingResult r = owned(p.getPurchaseToken());
    if (r.getResponseCode() == BillingResponseCode.OK) TestStore.PURCHASES.removeIf(x -> x.getPurchaseToken().equals(p.getPurchaseToken()));
    post(() -> l.onConsumeResponse(r, p.getPurchaseToken()));
  }
  private BillingResult owned(String token) {
    if (!ready) return state();
    for (Purchase x : TestStore.PURCHASES) if (x.getPurchaseToken().equals(token)) return result(BillingResponseCode.OK, "");
    return result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
  }
}
