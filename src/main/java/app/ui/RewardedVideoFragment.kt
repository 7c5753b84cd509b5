/*
 * Dialog offering a rewarded video. Loading starts as soon as the fragment attaches, and the
 * dialog shows a title, a message and three buttons whose clicks go to DialogButtonClickListener5
 * with flags 0, 1 and 2. The AdRequest is built from the stored ad preference, and the load result
 * goes to RewardedAdLoader together with this fragment and an AdFullScreenCallback.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import androidx.emoji2.text.DebugLogger
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import app.ui.CalcUtils.setupDialogWindow
import app.ui.CalcUtils.setBackgroundAndFindView
import app.ui.DebugLog.isDebugEnabled

class RewardedVideoFragment : BaseDialogFragment() {
    val TAG = "VideoFragment"
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a MainActivity; any other context makes this cast throw
        // ClassCastException.
        val activity = context as MainActivity
        mainActivity = activity
        if (isDebugEnabled()) DebugLogger.e(activity.logTag, ": PrepareRewardedAd: in")


        val callback = AdFullScreenCallback( 1, activity )
        val builder = AdRequest.Builder()

        val model = activity.app!!
        val sharedPreferences = model.sharedPrefs
        // A missing key reads as -1. Only the value 1 adds the "npa"="1" extra, the AdMob flag for
        // non-personalized ads, so -1 and 0 send a default request.
        val personalized = sharedPreferences.getInt("ad_personalized", -1)
        if (personalized == 1 ) {
            val extras: Bundle = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras);
        }
        val adRequest = builder.build()
        if (isDebugEnabled()) DebugLogger.e(activity.logTag,": PrepareRewardedAd: 広告リクエスト")

        // Loading begins here, before onCreateDialog, so the ad can arrive while the dialog is
        // being built.
        RewardedAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, RewardedAdLoader( activity, this, callback ) )
    }

    override fun onCreateDialog(savedState: Bundle?): Dialog {
        val layoutId = R.layout.fragment_default
        val theme = R.style.DialogAnimTheme
        val dialog: Dialog = Dialog(requireActivity(), theme)
        dialog.apply {
            val w = setupDialogWindow(1, 1024, 256, layoutId)
            val title = setBackgroundAndFindView(0, w, dialog, androidx.core.R.id.title) as TextView
            title.setText(getString(R.string.msg_advid_titile))

            val message = findViewById<TextView>(com.daasuu.bl.R.id.message)
            message.text = getString(R.string.msg_advid_main)

            val okBtn = findViewById<Button>(R.id.button_positive)
            // The positive button starts disabled, labelled as loading and drawn with the
            // negative-button background.
            okBtn.isEnabled = false
            okBtn.text = getString(R.string.msg_advid_loading)
            okBtn.setBackgroundResource(R.drawable.bt_dialog_negative)
            okBtn.setOnClickListener( DialogButtonClickListener5( this@RewardedVideoFragment, 0 ) )

            val ngButton = findViewById<Button>(R.id.button_negative)
            ngButton.text = getString(R.string.generic_msg_cancel)
            // Cancel uses flag 1, close uses DEFAULT_FLAG+2, which is 2, and OK uses 0.
            ngButton.setOnClickListener( DialogButtonClickListener5( this@RewardedVideoFragment, 1 ) )

            val closeBtn = findViewById<Button>(R.id.close_button)
            closeBtn.setOnClickListener(DialogButtonClickListener5(
                this@RewardedVideoFragment, DEFAULT_FLAG + 2
            ))
        }
        return dialog
    }
}
