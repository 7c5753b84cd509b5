/*
 * Pairs a fixed SkuDetails with a Purchase that stays null until assigned, so null means none
 * recorded.
 */
package app.ui;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

// 課金アイテム保持用構造体 (ほぼ SkuDetails に毛が生えたレベル）
public final class PurchaseHolder {
    public final SkuDetails skuDetails;
    public Purchase purchase = null;
    public PurchaseHolder( final SkuDetails skuDetails ){
        this.skuDetails= skuDetails;
    }
}
