/*
 * Receives three kinds of callbacks on behalf of MainActivity: the Play Billing connection result,
 * the consent status from the Google consent SDK, and the rewarded-ad reward. A successful billing
 * connection sets the activity's adShown flag and launches LoadPurchasedItemsCoroutine on the
 * activity's scope, while a failed one clears the flag. Consent results become an ad_personalized
 * integer in the app's shared preferences, or, when the status is not settled, a
 * GdprDialogFragment that asks the user. A reward stores the current time in prefInfo and persists
 * it, calls updateAdFree, and logs an analytics event. The listener keeps no state of its own;
 * everything it changes lives on the activity or the application.
 */
package app.ui

import android.os.Bundle
import android.widget.Toast
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import androidx.emoji2.text.DebugLogger
import app.history.CommonUtils
import com.applovin.exoplayer2.common.base.e_2
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import logging.LogBuilder as LogUtil
import coroutines.CoroutineLauncher

class ConsentAndRewardListener(private val activity: MainActivity) : ConsentInfoUpdateListener, OnUserEarnedRewardListener, BillingClientStateListener {
    /**
     * Disconnection is ignored, so adShown keeps whatever value the last setup result left.
     */
    override fun onBillingServiceDisconnected() {}

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // 0 is the Play Billing OK response code. Any other code takes the else branch and sets
        // adShown to false.
        if (billingResult.responseCode == 0) {
            if (DebugLog.isDebug()) DebugLogger.e(activity.logTag, ": StartBillingItemSetup startConnection Connected")
            activity.adShown = true
            // Purchased items load in a coroutine on the activity's scope, so this callback
            // returns without waiting for them.
            CoroutineLauncher.launch(activity.scope) { LoadPurchasedItemsCoroutine(activity).invoke() }
        } else {
            if (DebugLog.isDebug()) e_2.t(activity.logTag, ": StartBillingItemSetup startConnection Error [", billingResult.responseCode, "]")
            activity.adShown = false
        }
    }

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus?) {
        if (DebugLog.isDebug()) DebugLogger.e(activity.logTag, ": onConsentInfoUpdated in")
        try {
            // Only users in the EEA, or whose location is unknown, have their status examined.
            // Everyone else gets ad_personalized 9 written without any check.
            if (ConsentInformation.getInstance(activity.applicationContext).isRequestLocationInEeaOrUnknown) {
                if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": onConsentInfoUpdated 判別処理")
                // A null status falls through and changes nothing.
                if (consentStatus != null) {
                    when (consentStatus) {
                        ConsentStatus.PERSONALIZED -> {
                            if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": onConsentInfoUpdated 判別 [" + consentStatus + "] 承認済み")
                            // -1 is the default when the key is absent, so a stored choice is
                            // never overwritten here. For example, an earlier 1 stays 1 even when
                            // the status now reads PERSONALIZED.
                            if ((activity.application as CalcbasApp).sharedPrefs.getInt("ad_personalized", -1) == -1) {
                                val editor = (activity.application as CalcbasApp).sharedPrefs.edit()
                                editor.putInt("ad_personalized", 0)
                                editor.commit()
                            }
                        }

                        ConsentStatus.NON_PERSONALIZED -> {
                            if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": onConsentInfoUpdated 判別 [" + consentStatus + "] 承認拒否")
                            if ((activity.application as CalcbasApp).sharedPrefs.getInt("ad_personalized", -1) == -1) {
                                val editor = (activity.application as CalcbasApp).sharedPrefs.edit()
                                editor.putInt("ad_personalized", 1)
                                editor.commit()
                            }
                        }

                        ConsentStatus.UNKNOWN -> {
                            if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": onConsentInfoUpdated 判別不明 1")
                            // An unsettled status opens the GDPR dialog, which is given this
                            // activity as hostActivity before it is shown.
                            val fragment = GdprDialogFragment()
                            fragment.hostActivity = activity
                            fragment.show(activity.supportFragmentManager, "")
                        }

                        else -> {
                            // Any other status takes the same path as UNKNOWN.
                            if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": onConsentInfoUpdated 判別不明 2")
                            val fragment = GdprDialogFragment()
                            fragment.hostActivity = activity
                            fragment.show(activity.supportFragmentManager, "")
                        }
                    }
                }
            } else {
                if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": onConsentInfoUpdated 判別対象外")
                // The !! on app throws when app is null, and the catch below swallows that
                // exception.
                val editor = activity.app!!.sharedPrefs.edit()
                editor.putInt("ad_personalized", 9)
                editor.commit()
            }
        } catch (e: Exception) {
            // Any failure here is only logged, and only when debug logging is on. Nothing is
            // retried.
            if (DebugLog.isDebug()) DebugLogger.f(activity.logTag, ": onConsentInfoUpdated ERROR:[", e, "]")
        }
    }

    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
        // A failed status lookup leaves ad_personalized untouched.
        if (DebugLog.isDebug()) LogUtil.logParts(activity.logTag, ": onFailedToUpdateConsentInfo GDPRステータス取得失敗 [", errorDescription, "]")
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val msgReward = "onRewarded! currency:[" + rewardItem.getType() + "] amount:[" + rewardItem.getAmount() + "]"
        if (DebugLog.isDebug()) CommonUtils.logConcat(activity.logTag, ": onUserEarnedReward ", msgReward)
        // The reward's wall-clock time is kept in memory on prefInfo and persisted as its decimal
        // string under pref_video_done.
        val stamp = System.currentTimeMillis()
        val prefInfo = activity.prefInfo
        prefInfo.pref_video_done = stamp
        activity.updatePrefString("pref_video_done", prefInfo.pref_video_done.toString(), "data")
        activity.updateAdFree(false)
        // The parameters are copied into a Bundle because logEvent takes one. The safe call skips
        // logging when firebaseAnalytics is null.
        val params: MutableMap<String, String> = HashMap()
        params["item_id"] = "2"
        params["item_name"] = "adfree reward"
        params["item_category"] = "reward"
        val app = activity.app!!
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value)
        }
        app.firebaseAnalytics?.logEvent("present_offer", bundle)
        // The toast uses AppState.activity as its context, not this listener's activity.
        Toast.makeText(AppState.activity, activity.getString(R.string.msg_advid_done), Toast.LENGTH_LONG).show()
    }
}
