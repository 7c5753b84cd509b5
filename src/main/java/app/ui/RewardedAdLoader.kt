/*
 * Receives the result of an AdMob rewarded ad load and updates the positive button of
 * RewardedVideoFragment's dialog to match.
 */
package app.ui

import android.widget.Button
import androidx.emoji2.text.DebugLogger
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import util.MathStringUtils

class RewardedAdLoader(
    private val activity: MainActivity,
    private val dialogFragment: RewardedVideoFragment,
    private val fullScreenCallback: FullScreenContentCallback,
) : RewardedAdLoadCallback() {

    /**
     * On failure the button shows the error text and is disabled; activity.rewardedAd is left
     * unchanged.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        if (DebugLog.isEnabled()) MathStringUtils.logConcat(
            activity.logTag,
            ": PrepareRewardedAd: 広告ロード失敗 [",
            loadAdError.message,
            "]"
        )

        // The dialog is null when it is not showing, and the button may not be found; in both
        // cases the button update is skipped.
        val dialog = dialogFragment.dialog
        val bt1 = dialog?.findViewById<Button>(R.id.button_positive)
        if (bt1 != null) {
            bt1.setText(activity.getString(R.string.msg_advid_error))
            bt1.setEnabled(false)
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        super.onAdLoaded(rewardedAd)
        if (DebugLog.isEnabled()) DebugLogger.e(activity.logTag, ": PrepareRewardedAd: 広告ロード完了")
        val dialog = dialogFragment.dialog
        val bt1 = dialog?.findViewById<Button>(R.id.button_positive)
        if (bt1 != null) {
            bt1.text = activity.getString(R.string.msg_advid_show)
            // The button is enabled and restyled only once an ad is ready.
            bt1.isEnabled = true
            bt1.setBackgroundResource(R.drawable.bt_dialog_positive)
        }
        // MainActivity に参照と全画面コールバックを保存
        activity.rewardedAd = rewardedAd
        // The ad is stored first, and the full-screen callback and the verification options below
        // are then set on that stored ad.
        activity.rewardedAd?.setFullScreenContentCallback(fullScreenCallback)
        // サーバサイド検証用に固定の user_id を設定する
        val config = ServerSideVerificationOptions.Builder()
            .setUserId("pub-0000000000000000")
            .build()

        // These options are applied only after a successful load; failed loads set none.
        activity.rewardedAd?.setServerSideVerificationOptions(config)

    }
}
