package app.ui

import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.h_2
import androidx.appcompat.app.AlertDialog
import androidx.emoji2.text.p_2
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.d_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import billing.BillingOutcome
import billing.BillingOutcomes
import billing.BuyIntentTask
import billing.FlowParams
import billing.PurchaseTask
import jp.co.quadedex.calcbas.R
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import util.CommonUtils

class ShopDialogFragment : BaseDialogFragment(), AdapterView.OnItemClickListener {
    val logTag: String = "ShopFlagment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached to an activity here.
        val dlgBuilder = AlertDialog.Builder(activity!!)
        dlgBuilder.setTitle(getString(R.string.msg_shop_titile))
        dlgBuilder.setNegativeButton(getString(R.string.generic_msg_cancel)) { dialog, _ -> }

        val dlgInf = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // A null or empty adUnits list shows a centred message instead of a list, so no item
        // clicks can occur.
        if(mainActivity?.adUnits == null || mainActivity?.adUnits!!.size == 0) {
            val tv = dlgInf.inflate(R.layout.textview, null) as TextView
            tv.text = getString(R.string.msg_shop_none)
            tv.gravity = Gravity.CENTER
            dlgBuilder.setView(tv)
            if (DebugLog.isEnabled()) p_2.e(logTag, ": onCreateDialog: text_view: none")
        } else {
            val lv = dlgInf.inflate(R.layout.listview, null) as ListView
            lv.onItemClickListener = this@ShopDialogFragment
            if (DebugLog.isEnabled()) p_2.e(logTag, ": onCreateDialog: this.activity._productsAdapter")
            // The adapter is stored on the main activity as bridge and is replaced each time the
            // dialog is created.
            mainActivity!!.bridge = ProductAdapter(requireActivity(), mainActivity!!.adUnits)
            if (DebugLog.isEnabled()) p_2.e(logTag, ": onCreateDialog: list_view.Adapter")
            lv.adapter = mainActivity!!.bridge
            if (DebugLog.isEnabled()) p_2.e(logTag, ": onCreateDialog: list_view.Adapter")
            dlgBuilder.setView(lv)
        }
        return dlgBuilder.create()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if(view != null){
            (view.findViewById<View>(R.id.textName) as TextView?)?.text
        }
        if(view != null){
            (view.findViewById<View>(R.id.textCode) as TextView?)?.text
        }

        // A position outside adUnits skips the purchase and leaves the dialog open.
        if(position < mainActivity!!.adUnits?.size!!){
            val holder = (mainActivity!!.adUnits!!.get(position) as PurchaseHolder)
            // Items that already hold a purchase start no billing flow but still dismiss the
            // dialog.
            if(holder?.purchase == null){
                mainActivity?.let {
                    holder?.skuDetails?.apply {
                        if(getSku() != null) {

                            if(DebugLog.isEnabled())CommonUtils.logJoined(it.logTag, ": StartBillingIAP:[", getSku(), "]")

                            // Purchase parameters for the selected SKU
                            val skuList = ArrayList<SkuDetails>()
                            skuList.add(this)
                            // skuList always holds exactly the one non-null SKU added above, so
                            // neither check below throws.
                            val hasSkus = !skuList.isEmpty()
                            if (!hasSkus) {
                                throw IllegalArgumentException("Details of the products must be provided.")
                            }
                            if ((skuList as List<SkuDetails?>).contains(null)) {
                                throw IllegalArgumentException("SKU cannot be null.")
                            }
                            // These checks only run with two or more SKUs. play_pass_subs on
                            // either side exempts a pair from the type and package checks. Each
                            // SKU is compared with the first, including the first itself.
                            if (skuList.size > 1) {
                                val first = skuList[0]
                                val firstType = first.type
                                for (index in 0 until skuList.size) {
                                    val other = skuList[index]
                                    if (firstType != "play_pass_subs" && other.type != "play_pass_subs"
                                        && firstType != other.type) {
                                        throw IllegalArgumentException("SKUs should have the same type.")
                                    }
                                }
                                val firstPackage = first.b.optString("packageName")
                                for (index in 0 until skuList.size) {
                                    val other = skuList[index]
                                    if (firstType != "play_pass_subs" && other.type != "play_pass_subs"
                                        && firstPackage != other.b.optString("packageName")) {
                                        throw IllegalArgumentException("All SKUs must have the same package name.")
                                    }
                                }
                            }
                            val params = FlowParams()
                            // This is true only when the first SKU's JSON has a non-empty
                            // packageName. It feeds hasExtraParams.
                            params.hasPackageName = hasSkus && !skuList[0].b.optString("packageName").isEmpty()
                            params.obfuscatedAccountId = null
                            params.obfuscatedProfileId = null
                            // TextUtils.isEmpty(null) is true, so both flags are false and the
                            // exception below is not thrown.
                            val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
                            val hasExternalTransactionId = !TextUtils.isEmpty(null)
                            if (hasOldPurchase && hasExternalTransactionId) {
                                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                            }
                            val updateParams = h_2(null)
                            updateParams.c = null
                            updateParams.a = 0
                            updateParams.b = 0
                            updateParams.d = null
                            params.subscriptionUpdateParams = updateParams
                            params.skuDetailsList = ArrayList(skuList)
                            params.offerPersonalized = false
                            params.productDetailsList = zzu.zzk()

                            // Launches the billing flow; null when there is no billing client
                            val client = it.billingClient
                            // The result is null when the main activity has no billing client. The
                            // outcome is only used for the debug log below.
                            val outcome: BillingOutcome? = run launch@{
                                if (client == null) {
                                    return@launch null
                                }
                                // Each failed precondition below is logged, passed to reportResult
                                // and returned. The first unmet check decides the outcome. The
                                // final OK is returned without reportResult.
                                if (!client.isReady()) {
                                    val failure = BillingOutcomes.DISCONNECTED
                                    client.logger.E(d_2.R1(2, 2, failure))
                                    client.reportResult(failure)
                                    return@launch failure
                                }
                                val skus = ArrayList<SkuDetails>()
                                skus.addAll(params.skuDetailsList)
                                val productDetails = params.productDetailsList
                                val details = zzz.zza(skus, null) as SkuDetails
                                CommonUtils.checkValue(zzz.zza(productDetails, null))
                                val sku = details.sku
                                val skuType = details.type
                                // Subscription SKUs are refused before any request is made when
                                // the client lacks subscription support.
                                if (skuType == "subs" && !client.subscriptionsSupported) {
                                    zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
                                    val failure = BillingOutcomes.SUBSCRIPTIONS_NOT_SUPPORTED
                                    client.logger.E(d_2.R1(9, 2, failure))
                                    client.reportResult(failure)
                                    return@launch failure
                                }
                                val update = params.subscriptionUpdateParams
                                // This is true if any optional field is set. With the values
                                // assigned above (null ids, null d, a and b at 0,
                                // offerPersonalized false), it equals params.hasPackageName. So a
                                // SKU with a packageName needs extraParamsSupported.
                                val hasExtraParams = !(params.obfuscatedAccountId == null && params.obfuscatedProfileId == null
                                        && (update.d as String?) == null && update.a == 0 && update.b == 0
                                        && !params.hasPackageName && !params.offerPersonalized)
                                if (hasExtraParams && !client.extraParamsSupported) {
                                    zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.")
                                    val failure = BillingOutcomes.EXTRA_PARAMS_NOT_SUPPORTED
                                    client.logger.E(d_2.R1(18, 2, failure))
                                    client.reportResult(failure)
                                    return@launch failure
                                }
                                if (skus.size > 1 && !client.multiItemSupported) {
                                    zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.")
                                    val failure = BillingOutcomes.MULTI_ITEM_NOT_SUPPORTED
                                    client.logger.E(d_2.R1(19, 2, failure))
                                    client.reportResult(failure)
                                    return@launch failure
                                }
                                if (!productDetails.isEmpty() && !client.productDetailsSupported) {
                                    zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                                    val failure = BillingOutcomes.PRODUCT_DETAILS_NOT_SUPPORTED
                                    client.logger.E(d_2.R1(20, 2, failure))
                                    client.reportResult(failure)
                                    return@launch failure
                                }
                                val handler = client.handler
                                val future: Future<*>
                                // Clients with extra-param support get BuyIntentTask with the full
                                // bundle. Other clients get PurchaseTask, which receives no
                                // bundle, so none of the options built here reach it.
                                if (client.extraParamsSupported) {
                                    val pendingPurchases = client.pendingPurchasesEnabled
                                    val alternativeBilling = client.alternativeBillingEnabled
                                    val bundle = Bundle()
                                    bundle.putString("playBillingLibraryVersion", client.libraryVersion)
                                    val prorationParams = params.subscriptionUpdateParams
                                    // Zero means unset, and b takes precedence over a. Both are
                                    // set to 0 above, so no prorationMode key is added.
                                    if (prorationParams.b != 0) {
                                        bundle.putInt("prorationMode", prorationParams.b)
                                    } else if (prorationParams.a != 0) {
                                        bundle.putInt("prorationMode", prorationParams.a)
                                    }
                                    if (!TextUtils.isEmpty(params.obfuscatedAccountId)) {
                                        bundle.putString("accountId", params.obfuscatedAccountId)
                                    }
                                    if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                                        bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId)
                                    }
                                    if (params.offerPersonalized) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList<String?>(null)))
                                    }
                                    if (!TextUtils.isEmpty(params.subscriptionUpdateParams.c as String?)) {
                                        bundle.putString("oldSkuPurchaseToken", params.subscriptionUpdateParams.c as String?)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null)
                                    }
                                    if (!TextUtils.isEmpty(params.subscriptionUpdateParams.d as String?)) {
                                        bundle.putString("originalExternalTransactionId", params.subscriptionUpdateParams.d as String?)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null)
                                    }
                                    if (pendingPurchases) {
                                        bundle.putBoolean("enablePendingPurchases", true)
                                    }
                                    if (alternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true)
                                    }
                                    if (!skus.isEmpty()) {
                                        val skuDetailsTokens = ArrayList<String>()
                                        val offerIdTokens = ArrayList<String>()
                                        val offerIds = ArrayList<String>()
                                        val offerTypes = ArrayList<Int>()
                                        val serializedDocIds = ArrayList<String>()
                                        var hasOfferIdToken = false
                                        var hasOfferId = false
                                        var hasOfferType = false
                                        var hasSerializedDocId = false
                                        // offerIdTokens, offerIds, offerTypes and serializedDocIds
                                        // get one entry per SKU, even when the entry is empty or
                                        // 0, so index i matches skus[i]. Each list is only put
                                        // when at least one entry is non-empty or non-zero. For
                                        // example, with two SKUs where only the second has
                                        // offer_id "x", SKU_OFFER_ID_LIST is ["", "x"].
                                        // skuDetailsTokens keeps only non-empty tokens, so it is
                                        // not index-aligned.
                                        for (skuDetails in skus) {
                                            val json = skuDetails.b
                                            if (!json.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(json.optString("skuDetailsToken"))
                                            }
                                            // The camelCase key is preferred and the snake_case
                                            // key is the fallback.
                                            var offerIdToken = json.optString("offerIdToken")
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = json.optString("offer_id_token")
                                            }
                                            val offerId = json.optString("offer_id")
                                            val offerType = json.optInt("offer_type")
                                            val serializedDocId = json.optString("serializedDocid")
                                            offerIdTokens.add(offerIdToken)
                                            hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                                            offerIds.add(offerId)
                                            hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                                            offerTypes.add(offerType)
                                            hasOfferType = hasOfferType or (offerType != 0)
                                            hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                                            serializedDocIds.add(serializedDocId)
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                        }
                                        if (hasOfferIdToken) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                                        }
                                        if (hasSerializedDocId) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                        }
                                        // The first SKU is sent separately as sku. Only the SKUs
                                        // from index 1 onward go into additionalSkus, in order,
                                        // with their types in the matching positions.
                                        if (skus.size > 1) {
                                            val additionalSkus = ArrayList<String>(skus.size - 1)
                                            val additionalSkuTypes = ArrayList<String>(skus.size - 1)
                                            for (index in 1 until skus.size) {
                                                additionalSkus.add(skus[index].sku)
                                                additionalSkuTypes.add(skus[index].type)
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                        }
                                    } else {
                                        // This branch is only reached when skus is empty.
                                        // SKU_OFFER_ID_TOKEN_LIST is put here even when it is
                                        // empty, so the offer-token support check below still
                                        // applies.
                                        val additionalSkus = ArrayList<String>(productDetails.size - 1)
                                        val additionalSkuTypes = ArrayList<String>(productDetails.size - 1)
                                        val skuDetailsTokens = ArrayList<String>()
                                        val offerIdTokens = ArrayList<String>()
                                        val serializedDocIds = ArrayList<String>()
                                        if (productDetails.size > 0) {
                                            CommonUtils.checkValue(productDetails[0])
                                            throw NullPointerException()
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                        }
                                    }
                                    // This check runs after the bundle is built because the
                                    // offer-token list is only present when at least one SKU had a
                                    // non-empty token. In the product-details branch it is always
                                    // present.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerTokenSupported) {
                                        val failure = BillingOutcomes.OFFER_TOKEN_NOT_SUPPORTED
                                        client.logger.E(d_2.R1(21, 2, failure))
                                        client.reportResult(failure)
                                        return@launch failure
                                    }
                                    // skuPackageName comes from the first SKU only. hasSkuPackage
                                    // later decides whether version 15 is eligible.
                                    val detailsJson = details.b
                                    val hasSkuPackage: Boolean
                                    if (!TextUtils.isEmpty(detailsJson.optString("packageName"))) {
                                        bundle.putString("skuPackageName", detailsJson.optString("packageName"))
                                        hasSkuPackage = true
                                    } else {
                                        hasSkuPackage = false
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null)
                                    }
                                    // The proxy package comes from the main activity's launch
                                    // intent. If that package is not installed, the version is
                                    // recorded as "package not found" instead of failing the
                                    // launch.
                                    val activityIntent: Intent? = it.intent
                                    if (activityIntent == null) {
                                        zzb.zzj("BillingClient", "Activity's intent is null.")
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
                                        bundle.putString("proxyPackage", proxyPackage)
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                client.context.packageManager.getPackageInfo(proxyPackage!!, 0).versionName)
                                        } catch (e: PackageManager.NameNotFoundException) {
                                            bundle.putString("proxyPackageVersion", "package not found")
                                        }
                                    }
                                    // The first matching rule picks the version. It is 17 when
                                    // product details are supported and the list is non-empty, 15
                                    // when SKU package names are supported and the SKU JSON has a
                                    // packageName, 9 when pending purchases are enabled, and 6
                                    // otherwise. For example, a client without product-details
                                    // support but with package-name support, buying a SKU whose
                                    // JSON carries packageName, gets 15.
                                    val apiVersion = if (client.productDetailsSupported && !productDetails.isEmpty()) 17
                                        else if (client.skuPackageNameSupported && hasSkuPackage) 15
                                        else if (client.pendingPurchasesEnabled) 9
                                        else 6
                                    future = client.execute(BuyIntentTask(client, apiVersion, sku, skuType, params, bundle), 5000L, null, handler)
                                } else {
                                    future = client.execute(PurchaseTask(client, sku, skuType, 2), 5000L, null, handler)
                                }
                                try {
                                    // This waits at most 5000 ms, the same value passed to
                                    // execute. A response code of 0 means success. Any other code
                                    // is copied, with its debug message, into a new outcome that
                                    // is logged, reported and returned.
                                    val response = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                                    val responseCode = zzb.zzb(response, "BillingClient")
                                    val debugMessage = zzb.zzf(response, "BillingClient")
                                    if (responseCode != 0) {
                                        zzb.zzj("BillingClient", "Unable to buy item, Error response code: $responseCode")
                                        val failure = BillingOutcome()
                                        failure.responseCode = responseCode
                                        failure.debugMessage = debugMessage
                                        client.logger.E(d_2.R1(3, 2, failure))
                                        client.reportResult(failure)
                                        return@launch failure
                                    }
                                    // This is only reached with response code 0. The PendingIntent
                                    // from the response is handed to ProxyBillingActivity, which
                                    // is started from the main activity.
                                    val buyIntent = Intent(it, ProxyBillingActivity::class.java)
                                    buyIntent.putExtra("BUY_INTENT", response!!.getParcelable<PendingIntent>("BUY_INTENT"))
                                    it.startActivity(buyIntent)
                                } catch (e: Exception) {
                                    // A timeout or cancellation while waiting becomes TIMEOUT. Any
                                    // other exception, including one thrown by startActivity,
                                    // becomes DISCONNECTED.
                                    if (e is TimeoutException || e is CancellationException) {
                                        zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                                        val failure = BillingOutcomes.TIMEOUT
                                        client.logger.E(d_2.R1(4, 2, failure))
                                        client.reportResult(failure)
                                        return@launch failure
                                    }
                                    zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                                    val failure = BillingOutcomes.DISCONNECTED
                                    client.logger.E(d_2.R1(5, 2, failure))
                                    client.reportResult(failure)
                                    return@launch failure
                                }
                                BillingOutcomes.OK
                            }
                            if (DebugLog.isEnabled()) {
                                DebugLog.log("${it.logTag}: StartBillingIAP: responseCode:[${outcome?.responseCode}]")
                            }
                        }
                    }
                }
            }
            // This runs for every in-range position, whatever the billing outcome, after any
            // billing activity has been started.
            dismiss()
        }
    }

    companion object{
        val NONE: Int = 0
    }
}
