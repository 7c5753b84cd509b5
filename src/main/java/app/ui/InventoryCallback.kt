/*
 * Handles the result of a SKU details query. On success it rebuilds activity.adUnits with one
 * PurchaseHolder per returned SKU, attaching any purchase from activity.items whose SKU id matches
 * after trimming. While walking the list it tracks whether the target SKU id was among the
 * purchases. It then stores that flag in prefInfo.pref_item_01, persists it and passes it to
 * updateAdFree, unless the support code has the 2 bit set, which forces the flag off. If
 * activity.items is null here, no purchases are attached.
 */
package app.ui

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetails
import jp.co.quadedex.calcbas.MainActivity

class InventoryCallback(private val activity: MainActivity) : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(result: BillingResult, skus: MutableList<SkuDetails>?) {
        val bResponseCode: Int = result.responseCode
        when (bResponseCode) {
            // 0 is the billing library's OK response code; any other code is only logged, and
            // adUnits and the stored flag stay untouched.
            0 -> {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("${activity.logTag}: GetInventory BillingResponse OK")
                }
                // Cleared before the null check, so a successful response with a null list leaves
                // adUnits empty.
                activity.adUnits.clear()
                if (skus != null) {
                    // Declared outside the SKU loop, so once a match sets it true it stays true
                    // for the remaining SKUs.
                    var bFound01: Boolean = false
                    for (sku in skus) {
                        val adItem: PurchaseHolder = PurchaseHolder(sku)
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebug("${activity.logTag}: GetInventory Title:[${sku.title}] Sku[${sku.sku}] Price:[${sku.price}]")
                        }
                        if (activity.items != null) {
                            for (purchase in activity.items!!) {
                                for (purchSku in purchase.skus) {
                                    // Both keys are trimmed before comparing; if the holder yields
                                    // no SKU id, skuKey stays null and never equals a purchase
                                    // key.
                                    val purchKey: String? = purchSku.trim()
                                    var skuKey: String? = null
                                    val skuString: String? = if (adItem.skuDetails != null) adItem.skuDetails!!.sku else null
                                    if (skuString != null) {
                                        skuKey = skuString.trim()
                                    }
                                    if (purchKey == skuKey) {
                                        adItem.purchase = purchase
                                        // Unlike the attach test above, this comparison uses the
                                        // untrimmed purchase SKU.
                                        if (purchSku == "jp.co.quadedex.calcbas.01") {
                                            if (DebugLog.isDebugEnabled()) {
                                                DebugLog.logDebug("${activity.logTag}: GetInventory target item found")
                                            }
                                            bFound01 = true
                                        }
                                        if (DebugLog.isDebugEnabled()) {
                                            DebugLog.logDebug("${activity.logTag}: GetInventory: Purchased:$purchSku")
                                        }
                                    }
                                }
                            }
                        }
                        activity.adUnits.add(adItem)
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebug("${activity.logTag}: GetInventory: Count:[${activity.adUnits.size}]")
                        }
                        // This block sits inside the SKU loop, so the flag is written once per
                        // SKU; with three SKUs and the match in the second, the writes are false,
                        // true, true. An empty list writes nothing.
                        if ((activity.prefInfo.pref_support_code and 2) != 0) {
                            activity.prefInfo.pref_item_01 = false
                            activity.updatePrefString("pref_item_01", "false", "data")
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.logDebug("${activity.logTag}: ReadPreferences サポートコード SUPPORT_ITEM_02")
                            }
                        } else {
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.logDebug("${activity.logTag}: GetInventory: bFound01:[$bFound01]")
                            }
                            activity.prefInfo.pref_item_01 = bFound01
                            activity.updatePrefString("pref_item_01", java.lang.Boolean.toString(bFound01), "data")
                            activity.updateAdFree(bFound01)
                        }
                    }
                } else {
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebug("${activity.logTag}: GetInventory: No SKU")
                    }
                }
            }
            else -> {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug(activity.logTag + ": GetInventory BillingResponse Err [" + bResponseCode + "]")
                }
            }
        }
    }
}
