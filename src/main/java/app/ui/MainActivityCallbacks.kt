/*
 * Receives the results of three activity launchers, picked by kind, plus purchase lists from
 * billing and native ad loads, and applies them to MainActivity. Kinds 0 and 1 apply a returned
 * history value to the CalcView. Any other kind handles the result logged as
 * launcher_ACT_COMP_CONFIG: code -99 clears bitmap and Glide caches and quits the app, and -98
 * saves the view's state and swaps in a new CalcView. Every other code reinitializes the existing
 * view in place. Each path finds the view through R.id.calcview and shares the activity's prefInfo
 * and preferences. Failures are caught and logged only when debug logging is on, so callers never
 * see an exception.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.emoji2.text.DebugLogger
import app.history.CommonUtils
import com.android.billingclient.api.BillingResult as BillingResponse
import calc.draw.ButtonRenderer
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.applovin.exoplayer2.common.base.e_2
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.BGView
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.DebugView
import jp.co.quadedex.calcbas.calcview.SizeView
import java.math.BigDecimal
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import logging.LogBuilder as LogFormat

/**
 * kind is fixed at construction and chooses the branch of onActivityResult, so each launcher needs
 * its own instance. The same object also listens for native ads, while onPurchasesLoaded is not an
 * interface override and must be called directly.
 */
class MainActivityCallbacks(
    val kind: Int,
    val activity: MainActivity
) : ActivityResultCallback<ActivityResult>, NativeAd.OnNativeAdLoadedListener {

    /**
     * Dispatches on kind: 0 and 1 are the two history-returning launchers, and every other value,
     * not only 2, takes the config path.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // The parameter is already typed ActivityResult, so this cast cannot fail.
                val activityResult = result as ActivityResult
                val mainActivity = activity
                DebugLogger.e(mainActivity.logTag, ": launcher_ACT_COMP_HIST")

                try {
                    // -1 is Activity.RESULT_OK; a cancel (0) or any other code does nothing here,
                    // not even the preference reload.
                    if (activityResult.resultCode == -1) {
                        DebugLog.log(mainActivity.logTag + ": launcher_ACT_COMP_HIST" + " OK");
                        val view: CalcView? = mainActivity.findViewById(R.id.calcview)
                        val data = activityResult.data
                        // The "hist" extra must be a plain decimal string. For example "12.5"
                        // becomes BigDecimal 12.5, while a non-numeric value throws
                        // NumberFormatException, is caught below, and skips the gc and the reload.
                        // "hms" defaults to false when absent.
                        if (data != null && data.getStringExtra("hist") != null) {
                            val ans = BigDecimal(data.getStringExtra("hist")!!)
                            val zHistMSClear = data.getBooleanExtra("hms", false)
                            // If no CalcView is found, the value is dropped silently, but the
                            // preference reload below still runs.
                            view?.applyHistory(ans, zHistMSClear)
                        }
                        Runtime.getRuntime().gc()
                        // Only kind 0 rereads preferences after applying history; kind 1 stops
                        // after the gc.
                        mainActivity.readPreferences(mainActivity)
                    }
                } catch (e: Exception) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(mainActivity.logTag + ": launcher_ACT_COMP_HIST" + " " + e.toString());
                        DebugLog.log(mainActivity.logTag + ": launcher_ACT_COMP_HIST" + " " + e.message);
                        CommonUtils.logConcat(mainActivity.logTag, ": launcher_ACT_COMP_HIST" + " ", e.stackTraceToString());
                    }
                }
            }
            // Same flow as kind 0 except that preferences are not reread afterwards.
            1 -> {
                val activityResult = result as ActivityResult
                val mainActivity = activity
                DebugLogger.e(mainActivity.logTag, ": launcher_ACT_COMP_ANS")
                try {
                    if (activityResult.resultCode == -1) {
                        DebugLog.log(mainActivity.logTag + ": launcher_ACT_COMP_ANS" + " OK");
                        val view: CalcView? = mainActivity.findViewById(R.id.calcview)
                        val data = activityResult.data
                        if (data != null && data.getStringExtra("hist") != null) {
                            val ans = BigDecimal(data.getStringExtra("hist")!!)
                            val zHistMSClear = data.getBooleanExtra("hms", false)
                            view?.applyHistory(ans, zHistMSClear)
                        }
                        Runtime.getRuntime().gc()
                    }
                } catch (e: Exception) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(mainActivity.logTag + ": launcher_ACT_COMP_ANS" + " " + e.toString());
                        DebugLog.log(mainActivity.logTag + ": launcher_ACT_COMP_ANS" + " " + e.message);
                        CommonUtils.logConcat(mainActivity.logTag, ": launcher_ACT_COMP_ANS" + " ", e.stackTraceToString());
                    }
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                val mainActivity = activity
                val logTag = mainActivity.logTag
                DebugLogger.e(logTag, ": launcher_ACT_COMP_CONFIG")
                try {
                    // -99 means a full restart: cached button bitmaps and the Glide cache are
                    // dropped before the app is asked to quit.
                    if (activityResult.resultCode == -99) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.log(
                                logTag + ": " +
                                        "launcher_ACT_COMP_CONFIG" + " " +
                                        "App Restarting"
                            );
                        }

                        val calcView: CalcView? = mainActivity.findViewById(R.id.calcview)
                        if (calcView != null) {
                            // Deletes both cached bitmap sets, the false and the true variant; the
                            // rebuild path below deletes only the false set.
                            ButtonRenderer.deleteCachedBitmaps(calcView, false);
                            ButtonRenderer.deleteCachedBitmaps(calcView, true);
                        }
                        mainActivity.clearGlideCache();
                        mainActivity.quitApplication(true);
                    } else {
                        // The view sits in a Ref so the rebuild path can replace it with a new
                        // CalcView and the refresh path can hand the same holder to the
                        // CalcViewRefresher thread.
                        val ref = Ref.ObjectRef<CalcView?>()
                        ref.element = mainActivity.findViewById(R.id.calcview)
                        val pref = mainActivity.prefInfo
                        // This inner try covers both the -98 rebuild and the in-place refresh. An
                        // exception stops the rest of that path, including the preference reload
                        // and the startup task.
                        try {
                            // -98 rebuilds the calculator view from scratch instead of
                            // reinitializing it.
                            if (activityResult.resultCode == -98) {
                                if (DebugLog.isEnabled()) {
                                    DebugLog.log(logTag + ": " +
                                            "launcher_ACT_COMP_CONFIG" + " " +
                                            "View Restarting"
                                    );
                                }
                                Runtime.getRuntime().gc()

                                // Here sharelayout must exist, because !! throws into the inner
                                // catch. The refresh branch tolerates a missing layout.
                                val a_layout: LinearLayout = mainActivity.findViewById<LinearLayout>(R.id.sharelayout)!!
                                if (pref.pref_share_button) {
                                    a_layout.visibility = View.VISIBLE
                                } else {
                                    a_layout.visibility = View.GONE
                                }

                                mainActivity.saveAndRestoreState()
                                mainActivity.clearGlideCache()

                                // Only when a CalcView exists: its state is saved under its own
                                // prefName before it is removed. That state is stat JSON for
                                // indices 0 to 2, indicator state 0 to 2, the HS stat, and history
                                // lists 0 to 4. Without a view, the rebuild is skipped, but the
                                // preferences are still reread below.
                                ref.element?.let { view ->
                                    mainActivity.updatePrefString(
                                        "stat_json",
                                        view.getStatJson(0),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "stat_json1",
                                        ref.element!!.getStatJson(1),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "stat_json2",
                                        ref.element!!.getStatJson(2),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "indState_json",
                                        ref.element!!.getIndStateJson(0),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "indState1_json",
                                        ref.element!!.getIndStateJson(1),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "indState2_json",
                                        ref.element!!.getIndStateJson(2),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "stat_jsonHS",
                                        ref.element!!.getStatJsonHS(),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "lstHistA_json",
                                        ref.element!!.getHistJson(0),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "lstHistB_json",
                                        ref.element!!.getHistJson(1),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "lstHistA1_json",
                                        ref.element!!.getHistJson(2),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "lstHistB1_json",
                                        ref.element!!.getHistJson(3),
                                        ref.element!!.prefName
                                    )
                                    mainActivity.updatePrefString(
                                        "lstHistP_json",
                                        ref.element!!.getHistJson(4),
                                        ref.element!!.prefName
                                    )
                                    // Focus is forced and the old view's false-set bitmaps are
                                    // freed before the layout is emptied.
                                    mainActivity.forceCalcViewFocus()
                                    ButtonRenderer.deleteCachedBitmaps(ref.element!!, false)
                                    val layoutMain =
                                        mainActivity.findViewById<LinearLayout>(R.id.linearLayoutMain)!!
                                    // Removes every child of linearLayoutMain, not only the old
                                    // CalcView.
                                    layoutMain.removeAllViews()

                                    // Recreate the calculator view from scratch
                                    ref.element = CalcView(mainActivity, 0)
                                    // The new view takes R.id.calcview so that later findViewById
                                    // calls, including those in other launcher results, reach it
                                    // rather than the removed one.
                                    ref.element!!.id = R.id.calcview
                                    layoutMain.addView(ref.element)

                                    // The background, size and debug views are each linked both
                                    // ways to the new CalcView. When one is missing, both sides of
                                    // that link stay unset, because the safe call skips the
                                    // assignment on the null side.
                                    val bgView: BGView? =
                                        mainActivity.findViewById(R.id.linearLayoutMainBG)
                                    ref.element?.bgview = bgView
                                    bgView?.calcview = ref.element
                                    val sizeView: SizeView? =
                                        mainActivity.findViewById(R.id.sizeView)
                                    ref.element?.sizeview = sizeView
                                    sizeView?.calcview = ref.element
                                    val debugView: DebugView? =
                                        mainActivity.findViewById(R.id.debugView)
                                    ref.element?.debugview = debugView
                                    debugView?.calcview = ref.element

                                    // When the helper is enabled, billingListener must be
                                    // non-null. Otherwise !! throws into the inner catch, and the
                                    // draw loop and preference reload are skipped.
                                    if (mainActivity.calcViewHelperEnabled) {
                                        mainActivity.billingListener!!.setCalcView(ref.element!!)
                                    }
                                    // The first draw loop runs and the update is closed only after
                                    // the new view is attached and linked.
                                    mainActivity.firstDrawSurfaceLoop()
                                    mainActivity.endCalcViewUpdate()
                                    if (bgView != null) {
                                        if (DebugLog.isEnabled()) {
                                            DebugLog.log(logTag + ": " +
                                                    "launcher_ACT_COMP_CONFIG" + " " +
                                                    "bgView!!.invalidate()"
                                            );
                                        }
                                        bgView.invalidate()
                                    }
                                }

                                // Preferences are reread after the view work, so this runs even
                                // when no CalcView was found.
                                Runtime.getRuntime().gc()

                                // Both switches are stored as strings. A missing key yields the
                                // given default, "2" for data mode and "True" for menu close, and
                                // the same defaults, 2 and true, are passed to the parsers.
                                val p = mainActivity.app!!.preferences()
                                val s_m1 = p.getString("pref_switch_datamode", "2")!!
                                pref.pref_switch_datamode = DebugLog.toIntOr(2, s_m1)

                                val s_m2 = p.getString("pref_switch_menuclose", "True")!!
                                pref.pref_switch_menuclose = DebugLog.parseBoolean(s_m2, true)

                                // readPreferences runs after the two switches are set on prefInfo.
                                mainActivity.readPreferences(mainActivity)
                                // MainStartupTask runs with code 11 on a new thread, while the
                                // refresh branch uses 12. The widget update follows without
                                // waiting for that thread.
                                thread(block = MainStartupTask(11, mainActivity))
                                mainActivity.updateWidget(true)

                                // In this branch home_menu1alayout must exist (!!); the refresh
                                // branch checks for null instead.
                                val home_menu1a: LinearLayout = mainActivity.findViewById<LinearLayout>(R.id.home_menu1alayout)!!
                                home_menu1a.visibility = View.GONE
                            } else {
                                // Every other result code, including RESULT_OK and cancel,
                                // refreshes the existing view in place.
                                if (DebugLog.isEnabled()) {
                                    DebugLog.log(logTag + ": " +
                                            "launcher_ACT_COMP_CONFIG" + " " +
                                            "View refresh"
                                    );
                                }
                                // The share layout follows pref_share_button as in the rebuild
                                // branch, but a missing layout is skipped here instead of
                                // throwing.
                                Runtime.getRuntime().gc()

                                val a_layout: LinearLayout? = mainActivity.findViewById(R.id.sharelayout)
                                if (pref.pref_share_button) {
                                    if (a_layout != null) {
                                        a_layout.visibility = View.VISIBLE
                                    }
                                } else {
                                    if (a_layout != null) {
                                        a_layout.visibility = View.GONE
                                    }
                                }

                                mainActivity.saveAndRestoreState()
                                mainActivity.clearGlideCache()

                                // Only this branch reapplies system UI visibility from the current
                                // prefs to the window.
                                DebugLog.applySystemUiVisibility(mainActivity.window, pref)

                                // If no CalcView is found, the reinit, refresher thread, draw loop
                                // and background invalidate are all skipped; the preference reload
                                // below still runs.
                                ref.element?.let { view ->
                                    view.bInit = false

                                    // When the billing listener owns a lock, the reinit runs while
                                    // holding it, so it cannot overlap other code that takes the
                                    // same lock.
                                    if (mainActivity.billingListener != null
                                        && mainActivity.billingListener!!.lock != null
                                    ) {

                                        // The lock is read again. If it is null at this point,
                                        // neither the locked nor the unlocked reinit runs.
                                        val lock = mainActivity.billingListener?.lock
                                        if (lock != null) {
                                            lock.lock()
                                            try {
                                                if (DebugLog.isEnabled()) {
                                                    DebugLog.log(logTag + ": " +
                                                            "launcher_ACT_COMP_CONFIG" + " " +
                                                            "View refresh ロックあり in"
                                                    );
                                                }

                                                ButtonRenderer.deleteCachedBitmaps(
                                                    ref.element!!,
                                                    false
                                                )
                                                ButtonRenderer.deleteCachedBitmaps(
                                                    ref.element!!,
                                                    true
                                                )
                                                // Same order as the unlocked branch: saved settings, layout, sizes,
                                                // bitmaps, keys, buttons; keep both lists identical.
                                                ref.element!!.loadSetting(false)
                                                ref.element!!.initLayout(true)
                                                ref.element!!.initSizes()
                                                ref.element!!.initBitmaps()
                                                ref.element!!.initKeys()
                                                ref.element!!.initButtons()
                                                // nInitLayout is reset to 0 before bInit is set to
                                                // true and the view is invalidated.
                                                ref.element!!.nInitLayout = 0
                                                ref.element!!.bInit = true
                                                ref.element!!.invalidate()

                                                if (DebugLog.isEnabled()) {
                                                    DebugLog.log(logTag + ": " +
                                                            "launcher_ACT_COMP_CONFIG" + " " +
                                                            "View refresh ロックあり out"
                                                    );
                                                }
                                            } finally {
                                                // Unlocking in finally keeps the lock from staying
                                                // held when an init step throws; that exception then
                                                // reaches the inner catch.
                                                lock.unlock()
                                            }
                                        }

                                    } else {
                                        if (DebugLog.isEnabled()) {
                                            DebugLog.log(logTag + ": " +
                                                    "launcher_ACT_COMP_CONFIG" + " " +
                                                    "View refresh ロックなし"
                                            );
                                        }
                                        // Same deletes and init order as the locked branch,
                                        // without taking any lock.
                                        ButtonRenderer.deleteCachedBitmaps(ref.element!!, false)
                                        ButtonRenderer.deleteCachedBitmaps(ref.element!!, true)
                                        ref.element!!.loadSetting(false)
                                        ref.element!!.initLayout(true)
                                        ref.element!!.initSizes()
                                        ref.element!!.initBitmaps()
                                        ref.element!!.initKeys()
                                        ref.element!!.initButtons()
                                        ref.element!!.nInitLayout = 0
                                        ref.element!!.bInit = true
                                        ref.element!!.invalidate()
                                    }

                                    // The refresher thread gets the Ref holder, not the view
                                    // itself, and starts before the draw loop runs on this thread.
                                    thread(block = CalcViewRefresher(ref))
                                    mainActivity.firstDrawSurfaceLoop()
                                    mainActivity.endCalcViewUpdate()

                                    val bgView: BGView? =
                                        mainActivity.findViewById(R.id.linearLayoutMainBG)
                                    if (bgView != null) {
                                        if (DebugLog.isEnabled()) {
                                            DebugLog.log(logTag + ": " +
                                                    "launcher_ACT_COMP_CONFIG" + " " +
                                                    "bgView!!.invalidate()"
                                            );
                                        }
                                        bgView.invalidate()
                                    }
                                }

                                // From here on, the steps mirror the rebuild branch except that
                                // MainStartupTask gets code 12.
                                Runtime.getRuntime().gc()

                                val p = mainActivity.app!!.preferences()
                                val s_m1 = p.getString("pref_switch_datamode", "2")!!
                                pref.pref_switch_datamode = DebugLog.toIntOr(2, s_m1)

                                val s_m2 = p.getString("pref_switch_menuclose", "True")!!
                                pref.pref_switch_menuclose = DebugLog.parseBoolean(s_m2, true)

                                mainActivity.readPreferences(mainActivity)
                                thread(block = MainStartupTask(12, mainActivity))
                                mainActivity.updateWidget(true)

                                // A missing home_menu1alayout is tolerated here instead of
                                // throwing.
                                val home_menu1a: LinearLayout? = mainActivity.findViewById(R.id.home_menu1alayout)
                                if (home_menu1a != null) {
                                    home_menu1a.visibility = View.GONE
                                }
                            }
                        } catch (e: Exception) {
                            // Logs three forms of the error (toString, message and the full stack
                            // trace) and only when debug logging is enabled; otherwise the failure
                            // leaves no trace.
                            if (DebugLog.isEnabled()) {
                                DebugLog.log(logTag + ": " +
                                        "launcher_ACT_COMP_CONFIG" + " " +
                                        "ERR: " + e.toString()
                                );
                                DebugLog.log(logTag + ": " +
                                        "launcher_ACT_COMP_CONFIG" + " " +
                                        "ERR: " + e.message
                                );
                                CommonUtils.logConcat(logTag, ": " +
                                        "launcher_ACT_COMP_CONFIG" + " " +
                                        "ERR: ", e.stackTraceToString()
                                );
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Catches failures outside the inner try, such as those on the -99 restart
                    // path or in reading prefInfo.
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(logTag + ": " +
                                "launcher_ACT_COMP_CONFIG" + " " +
                                "ERR: " + e.toString()
                        );
                        DebugLog.log(logTag + ": " +
                                "launcher_ACT_COMP_CONFIG" + " " +
                                "ERR: " + e.message
                        );
                        CommonUtils.logConcat(logTag, ": " +
                                "launcher_ACT_COMP_CONFIG" + " " +
                                "ERR: ", e.stackTraceToString()
                        );
                    }
                }

            }
        }
    }

    /**
     * Stores the purchase list on the activity only when the response code is OK and the list is
     * not empty. An empty list or an error code leaves any earlier items unchanged and only logs.
     */
    fun onPurchasesLoaded(billingResult: BillingResponse, purchaseList: List<Purchase>) {
        val mainActivity = activity

        if (billingResult.responseCode == BillingResponseCode.OK) {
            if (purchaseList.isNotEmpty()) {
                // Replaces the previous items wholesale rather than merging them.
                mainActivity.items = purchaseList
                val logTag = mainActivity.logTag
                if (DebugLog.isEnabled()) {
                    e_2.t(logTag, ": LoadPurchasedItems purchasesList [", mainActivity.items!!.size, "]")
                }
                if (mainActivity.items != null) {
                    // Logs each purchase's package name, SKUs, purchase token and acknowledgement
                    // state, only when debug logging is on.
                    for (purchase in mainActivity.items!!) {
                        if (DebugLog.isEnabled()) {
                            LogFormat.appendAndLog(
                                StringBuilder().append(logTag)
                                    .append(": LoadPurchasedItems purchasesList packageName:[").append(purchase.packageName)
                                    .append("] sku:[").append(purchase.skus)
                                    .append("] purchaseToken:[").append(purchase.purchaseToken)
                                    .append("] isAcknowledged:[").append(purchase.isAcknowledged),
                                "]"
                            )
                        }
                    }
                }
            } else {
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(mainActivity.logTag, ": " +
                            "LoadPurchasedItems"  + " " +
                            "purchasesList"  + " " +
                            "empty."
                    );
                }
            }
        } else {
            // Any non-OK response code is logged only and does not change items.
            if (DebugLog.isEnabled()) {
                e_2.t(mainActivity.logTag, ": LoadPurchasedItems purchasesList Error [", billingResult.responseCode, "]")
            }
        }
    }

    /**
     * Each loaded ad is appended to admobNativeAds. Ads are marked ready only once the loader
     * reports it is no longer loading, so a multi-ad request calls markNativeAdsReady after its
     * final ad rather than after each one.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val mainActivity = activity
        mainActivity.admobNativeAds.add(nativeAd)
        val loader: AdLoader = mainActivity.admobLoader
        if (!loader.isLoading) {
            if (DebugLog.isEnabled()) {
                LogFormat.prepareLogger(StringBuilder(), mainActivity.logTag, ": " + "PrepareNativeAds" + " " + "forUnifiedNativeAd")
            }
            mainActivity.markNativeAdsReady()
        }
    }

}
