// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, nothing is ever paid.
package com.android.billingclient.api;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
/** With no Play Store to pay, the purchase flow ends as cancelled by the user, reported to the app's purchases receiver. */
public class ProxyBillingActivity extends Activity {
  @Override protected void onCreate(Bundle b) {
    super.onCreate(b);
    sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(getPackageName())
        .putExtra("RESPONSE_CODE", BillingClient.BillingResponseCode.USER_CANCELED).putExtra("DEBUG_MESSAGE", "No Play Store: purchase not made"));
    setResult(RESULT_CANCELED);
    finish();
  }
}
