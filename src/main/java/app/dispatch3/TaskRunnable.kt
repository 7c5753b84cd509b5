/*
 * Runs one deferred action picked by the integer kind, casting the two untyped constructor values
 * to whatever that branch expects, so pairing a kind with the wrong objects throws
 * ClassCastException. The branches cover billing client setup, the restart after a database
 * conversion, ad banner loading, posting refresh tasks to a Handler, showing an exchange rate
 * date, re-enabling save buttons, rebuilding the history style spinner and refreshing the history
 * list after a pin change. Any kind outside 10 to 19 falls through the when and does nothing.
 */
package app.dispatch3

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.emoji2.text.DebugLogger

import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdSize
import com.inmobi.sdk.InMobiSdk

import app.ui.ConsentAndRewardListener
import app.ui.AppState
import app.ui.BaseDialogFragment
import app.ui.DebugLog
import app.ui.DeferredActionRunnable
import app.ui.PartsAdapter
import app.config.ColorSettingsFragment
import app.config.ConfigFragment
import app.config.ConfigSaveDialogFragment
import app.config.ExchangeRateConfigFragment
import app.config.GdsSaveDialogFragment
import app.config.InMobiBannerInitListener
import app.config.SetListRefreshTask
import app.config.SpinnerRefreshRunnable
import app.databinding.HistBinding
import logging.LogBuilder as LogUtils

import app.ui.DbConvertDialog
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.models.Parts

import kotlin.jvm.internal.Ref

import net.nend.android.NendAdView

import org.json.JSONException
import org.json.JSONObject

import java.util.Locale

// Runs one of several deferred actions, selected by kind, on the two captured values.
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            10 -> {
                val client = first as MainActivity
                val appContext = second as Context
                if (appContext == null) {
                    throw IllegalArgumentException("Please provide a valid Context.")
                } else if (client == null) {
                    throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
                }
                // The MainActivity passed in is both the purchases listener and the owner of the
                // built client, which is stored on it before the connection starts so it is in
                // place when setup results arrive.
                val billingClient = BillingClient.newBuilder(appContext).setListener(client).enablePendingPurchases().build()
                client.billingClient = billingClient
                val startup = ConsentAndRewardListener(client)
                // The stand-in client reports the setup result to startup on the main thread.
                billingClient.startConnection(startup)
            }
            11 -> {
                val mainActivity = first as MainActivity
                val dialog = second as BaseDialogFragment
                if (DebugLog.isDebug()) {
                    DebugLogger.e(mainActivity.logTag, ": DB_Convert_00 完了とともに再起動")
                }
                // The activity is taken from the dialog's own mainActivity field and wrapped in a
                // Ref, which is what DeferredActionRunnable kind 0 receives on the UI thread.
                val actRef = Ref.ObjectRef<Activity>()
                actRef.element = (dialog as DbConvertDialog).mainActivity as MainActivity
                (actRef.element as MainActivity).runOnUiThread(DeferredActionRunnable(0, actRef))
                // The dialog is dismissed only after the runnable has been posted.
                dialog.dismiss()
            }
            12 -> {
                val channel = first as String?
                val activity = second as ConfigActivity
                // Any channel other than "ja", null included, takes the InMobi path; only "ja"
                // builds a Nend banner.
                if (channel != "ja") {
                    activity.adMode = 4
                    InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
                    val consentData = JSONObject()
                    try {
                        // The consent object is passed to InMobiSdk.init together with a listener
                        // built from the activity.
                        consentData.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                        consentData.put("gdpr", "0")
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                    InMobiSdk.init(activity, "YOUR_INMOBI_ACCOUNT_ID", consentData, InMobiBannerInitListener(activity))
                } else {
                    val widthPx = activity.getResources().getDisplayMetrics()?.widthPixels
                    val container = activity.findViewById<LinearLayout>(R.id.adContainer)
                    activity.nendAdView = NendAdView(activity, 0, "YOUR_NEND_API_KEY")
                    activity.adMode = 2
                    activity.nendAdView?.setListener(activity)
                    activity.nendAdView?.setMinimumHeight(AdSize.BANNER.getHeight())
                    // The minimum width is the screen width in pixels, and the !! throws if
                    // display metrics are null.
                    activity.nendAdView?.setMinimumWidth(widthPx!!)
                    // -1 is opaque white as a packed ARGB colour.
                    activity.nendAdView?.setBackgroundColor(-1)
                    container.setGravity(Gravity.CENTER or Gravity.BOTTOM)
                    // -2 is WRAP_CONTENT for both width and height.
                    container.addView(activity.nendAdView, LinearLayout.LayoutParams(-2, -2))
                    if (DebugLog.isDebug()) {
                        LogUtils.logConcat(StringBuilder(), activity.logTag, ": LoadAdBanner: Nend LoadAd")
                    }
                    activity.nendAdView?.loadAd()
                }
            }
            // Posting through the Handler runs the refresh on that Handler's thread rather than
            // inline.
            13 -> {
                (first as Handler).post(SetListRefreshTask(second as ConfigFragment, 1))
            }
            14 -> {
                (first as Handler).post(SpinnerRefreshRunnable(second as ColorSettingsFragment, 1))
            }
            15 -> {
                val dialog = first as ExchangeRateConfigFragment
                val dataRef = second as Ref.ObjectRef<*>
                // The date text comes from the Ref's element and may be null; exchange rates are
                // applied after the text is set.
                dialog.rateDateView?.setText(dataRef.element as CharSequence?)
                dialog.applyExchangeRates()
            }
            16 -> {
                // Puts the OK caption and the positive background back and enables the button
                // again.
                val saveButton = first as Button
                val fragment = second as ConfigSaveDialogFragment
                saveButton.text = fragment.getString(R.string.generic_msg_ok)
                saveButton.isEnabled = true
                saveButton.setBackgroundResource(R.drawable.bt_dialog_positive)
            }
            17 -> {
                val saveButton = first as Button
                val fragment = second as GdsSaveDialogFragment
                saveButton.text = fragment.getString(R.string.generic_msg_ok)
                saveButton.isEnabled = true
                saveButton.setBackgroundResource(R.drawable.bt_dialog_positive)
            }
            18 -> {
                val histActivity = first as HistActivity
                val assignedParts = second as Ref.ObjectRef<*>
                val dataBinding: HistBinding = histActivity.binding
                val spinner: Spinner = dataBinding.spCSS
                val storedValue = histActivity.blankMarker
                val parts = assignedParts.element as List<String?>
                val resources = histActivity.getResources()
                // The listener is removed so that setAdapter and setSelection below do not fire
                // onItemSelected into the activity; it is attached again once the new adapter is
                // in place.
                spinner.setOnItemSelectedListener(null)
                val items = ArrayList<Parts>()
                // Each entry of this typed array points to a string array read as id, caption and
                // drawable name, with the name lowercased before the drawable lookup.
                val styledAttributes = histActivity.getResources().obtainTypedArray(R.array.spinner_data_spcss)
                var p = 0
                var q = styledAttributes.length() - 1
                // q stays fixed at the last index and p walks upward until it reaches q. With 3
                // entries q is 2 and p takes 0, 1, 2 before the break; with 0 entries q is -1 and
                // the loop never runs. Entries whose resource id resolves to -1 are skipped.
                while (q >= 0) {
                    val resId = styledAttributes.getResourceId(p, -1)
                    if (resId != -1) {
                        val parameters = resources.getStringArray(resId)
                        items.add(Parts(parameters[0], parameters[1], resources.getIdentifier(parameters[2].lowercase(Locale.ROOT), "drawable", histActivity.getPackageName())))
                    }
                    if (p == q) break
                    p++
                }
                styledAttributes.recycle()
                // The widget item always follows the built-in styles and comes before the custom
                // sets.
                items.add(Parts("*WIDGET", histActivity.getString(R.string.grpCaptionWID), R.drawable.sel_cssshow))
                // AppState.activity must be set, or the !! throws. A set becomes an item only if
                // its name appears in parts, and the inner loop stops at the first match, so
                // repeated names in parts still yield one item per set.
                for (entry in AppState.activity!!.csetSetList) {
                    val name = entry.pref_cset_name
                    var enabled: Any? = null
                    val partsIter = parts.iterator()
                    while (partsIter.hasNext()) {
                        val candidate = partsIter.next()
                        if (candidate == name) {
                            enabled = candidate
                            break
                        }
                    }
                    if (enabled != null) {
                        val caption = entry.pref_cset_dispname
                        val qualifier = histActivity.getFilesDir()!!
                        // The image argument is built from the files directory path, "/CSS_", the
                        // set name passed through DebugLog.safeName, and ".png".
                        items.add(Parts(name, caption, 0, com.applovin.exoplayer2.common.base.e_2.k(qualifier.getAbsolutePath(), "/CSS_", DebugLog.safeName(name), ".png")))
                    }
                }
                val partsAdapter = PartsAdapter(histActivity, R.layout.spinner_dd_item2, items, 0)
                spinner.setAdapter(partsAdapter)
                // The spinner is placed on the item whose id equals blankMarker, without
                // animation.
                spinner.setSelection(partsAdapter.indexOfPartId(storedValue), false)
                spinner.setOnItemSelectedListener(histActivity)
                histActivity.cssAdapter = partsAdapter
            }
            19 -> {
                val historyActivity = first as HistActivity
                val success = second as Ref.BooleanRef
                if (DebugLog.isDebug()) {
                    DebugLogger.e(historyActivity.logTag, ": PinHistSingle 画面更新開始")
                }
                // The adapter is checked each time, so a missing adapter only skips the list
                // updates while the filter and the sum still run.
                if (historyActivity.adapter != null) {
                    historyActivity.adapter!!.displayedItems = historyActivity.histories
                }
                if (historyActivity.adapter != null) {
                    historyActivity.adapter!!.items = historyActivity.histories
                }
                // The date and text filter is applied again over the reloaded histories only when
                // either text is set.
                if (historyActivity.dateText != "" || historyActivity.filterText != "") {
                    historyActivity.filterHistory(historyActivity.dateText.toString(), historyActivity.filterText.toString())
                }
                if (historyActivity.adapter != null) {
                    historyActivity.adapter!!.notifyDataSetChanged()
                }
                // The sum is recalculated after filtering, so it reflects the list as it is now
                // displayed.
                historyActivity.recalcHistSum()
                // The Ref's flag selects the pinned or unpinned message; 0 is Toast.LENGTH_SHORT.
                if (success.element) {
                    Toast.makeText(historyActivity, historyActivity.getString(R.string.hist_msg_pinned), 0).show()
                } else {
                    Toast.makeText(historyActivity, historyActivity.getString(R.string.hist_msg_unpinned), 0).show()
                }
            }
        }
    }
}
