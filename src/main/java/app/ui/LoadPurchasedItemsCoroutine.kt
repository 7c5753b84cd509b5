package app.ui

import android.text.TextUtils
import androidx.appcompat.widget.k_2
import com.bumptech.glide.d_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import billing.l_2
import billing.o_2
import jp.co.quadedex.calcbas.MainActivity

class LoadPurchasedItemsCoroutine(private val activity: MainActivity) {
        suspend fun run() {
            if (DebugLog.isDebug()) {
                androidx.emoji2.text.p_2.e(activity.logTag, ": LoadPurchasedItems in")
            }
            // When adShown is false, no query is made and only the not-connected log is written.
            if (activity.adShown) {
                val n = activity.billingClient!!
                val wrapper = MainActivityCallbacks(4, activity)
                // Query owned in-app purchases; on failure the callback gets the error and an empty list
                if (!n.b()) {
                    n.f.E(d_2.R1(2, 9, l_2.k))
                    wrapper.c(l_2.k, zzu.zzk())
                } else if (TextUtils.isEmpty("inapp")) {
                    zzb.zzj("BillingClient", "Please provide a valid product type.")
                    n.f.E(d_2.R1(50, 9, l_2.f))
                    wrapper.c(l_2.f, zzu.zzk())
                } else if (n.g(o_2(n, "inapp", wrapper, 3), 30000L, k_2(n, wrapper, 12), n.c()) == null) {
                    val e = n.e()
                    n.f.E(d_2.R1(25, 9, e))
                    wrapper.c(e, zzu.zzk())
                }
                if (DebugLog.isDebug()) {
                    // The count logs as null when items has not been filled yet.
                    DebugLog.log(activity.logTag + ": LoadPurchasedItems: Count:" + (if (activity.items != null) activity.items!!.size else null))
                }
            } else if (DebugLog.isDebug()) {
                androidx.emoji2.text.p_2.e(activity.logTag, ": LoadPurchasedItems not isBillingClientConnected")
            }
            // This runs on every path, including when the query is skipped or fails.
            activity.afterLoadPurchasedItems()
        }
    }
