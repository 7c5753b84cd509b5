/*
 * Maps an integer code to one UI step on MainActivity. The steps are rating toasts, keeping the
 * screen on or letting it sleep, adjusting a menu weight, a purchase or update dialog, native or
 * banner ad loading, delayed thumbnail creation, and forcing focus to the calc view. Each run
 * takes exactly one branch, and any code outside 0 to 12 falls through to the focus step.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.emoji2.text.DebugLogger
import app.config.CommonUtils
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R

// Runs one of several UI actions on the main activity, chosen by [action].
class MainActionRunnable(
    private val action: Int,
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        when (action) {
            // Codes 0 and 1 show the same error toast.
            0 -> {
                Toast.makeText(activity, activity.getString(R.string.msg_rate_err), Toast.LENGTH_LONG).show()

            }
            1 -> {
                Toast.makeText(activity, activity.getString(R.string.msg_rate_err), Toast.LENGTH_LONG).show()

            }
            2 -> {
                Toast.makeText(activity, activity.getString(R.string.msg_rate_same), Toast.LENGTH_LONG).show()

            }
            3 -> {
                Toast.makeText(activity, activity.getString(R.string.msg_rate_done), Toast.LENGTH_LONG).show()
            }
            4 -> {
                // Codes 4 and 5 both keep the screen awake, and code 6 removes that flag.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            5 -> {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            6 -> {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            7 -> {
                val menu2layout = activity.findViewById<LinearLayout>(R.id.home_menu2layout)
                menu2layout?.visibility = View.VISIBLE

                val menuLay = activity.findViewById<LinearLayout>(R.id.menu_item_layout)

                // The weight is 9 when the privacy row is visible and 8 when it is not. If that
                // row is not found, the weight is left unchanged.
                val espYN = activity.findViewById<LinearLayout>(R.id.home_menu2alayout)
                espYN?.let {
                    val enableSettingPrivacy = (it.visibility == View.VISIBLE)
                    val logTag = activity.logTag
                    if (enableSettingPrivacy) {
                        menuLay?.weightSum = 9.0f
                        DebugLogger.e(logTag, ": UpdateAdFree: weightSum [9] B")
                    } else {
                        menuLay?.weightSum = 8.0f
                        DebugLogger.e(logTag, ": UpdateAdFree: weightSum [8] B")

                    }
                }
            }
            8 -> {
                // Shows the "already owned" purchase message dialog
                val msg = activity.getString(R.string.iap_owned)
                val title = activity.getString(R.string.iap_caption)
                val args = Bundle()
                args.putString("ARG_MSG", msg)
                args.putString("ARG_TITLE", title)
                // The icon goes in as the decimal string of the resource id, so the dialog has to
                // parse it back to an int.
                args.putString("ARG_ICON", R.drawable.ficon09.toString())
                val dialog = OkDialogFragment()
                // The dialog gets a reference to the activity before it is shown.
                dialog.mainActivity = activity
                dialog.arguments = args
                dialog.show(activity.supportFragmentManager, "")

            }
            9 -> {
                // Showing a dialog can throw, for example after the activity has saved its state.
                // The error is logged only in debug builds and is otherwise swallowed.
                try {
                    val dialog = UpdateNoticeDialog()
                    dialog.show(activity.supportFragmentManager, "")
                } catch (e: Exception) {
                    if (DebugLog.isDebug()) {
                        CommonUtils.logConcat("vercheckTask: runOnUiThread err [", e.toString(), "]");
                    }
                }
            }
            10 -> {
                activity.nativeAdsManager?.loadAds()
            }
            11 -> {
                if (DebugLog.isDebug()) {
                    DebugLogger.e(activity.logTag, ": AdView init in")
                }

                val adWrap = activity.findViewById<View>(R.id.adContainer)
                val logTag = activity.logTag
                (adWrap as LinearLayout).visibility = View.VISIBLE;
                val ad = AdView(activity)
                activity.adView = ad

                ad.setAdSize(DebugLog.getAdSize(activity, ad, true))
                ad.adUnitId = "ca-app-pub-0000000000000000/0000000000"

                val adRequest = AdRequest.Builder()
                // The preference defaults to -1. Only the value 1 adds the npa=1 extra, which asks
                // AdMob for non-personalized ads.
                val itemType = activity.app!!.getPrefs().getInt("ad_personalized", -1)
                if (itemType == 1) {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }

                ad.loadAd(adRequest.build());

                val adListener = app.ui.AdLoadListener2(activity, activity.adView!!);
                ad.setAdListener(adListener);
                try {
                    ad.setFocusableInTouchMode(false)
                } catch (e: Exception) {
                    if (DebugLog.isDebug()) {
                        DebugLogger.f(logTag, ": AdView init エラー [", e, "]")
                    }
                }
                adWrap.addView(activity.adView!!)
                // Blocking descendant focus stops the banner from taking focus inside the
                // container.
                adWrap.descendantFocusability =
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS;

                if (DebugLog.isDebug()) {
                    DebugLogger.e(logTag, ": AdView init out");
                }
            }
            12 -> {
                // This blocks the running thread for 30 seconds before building thumbnails, so
                // this code must not run on the UI thread.
                Thread.sleep(30000)
                ThumbnailUtils.createThumbnailBitmapAll(activity)
            }
            else -> {
                // Any other code, negative ones included, forces focus back to the calc view.
                activity.forceCalcViewFocus()
            }
        }
    }
}
