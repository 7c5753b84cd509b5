/*
 * One class carries several unrelated roles, set by the constructor and recorded in type, and each
 * method assumes that primary, secondary and flag hold the objects its role's constructor put
 * there. The request-tracking role keeps requests in primary, a weakly keyed set, and those parked
 * during a pause in secondary, a strong set. pauseRequests and resumeRequests move requests
 * between running and parked, and cancelRequest removes them from both sets. The loader role
 * passes data to callbacks and records delivery in flag, and the test-suite role launches only
 * when a shared-preference flag is set.
 */
package app.mediation

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.os.Build
import ad.bridge.AdBridgeTask
import ad.bridge.AdRequest2
import ad.bridge.DialogCancelListener
import ad.bridge.DialogClickListener
import ad.bridge.HeartbeatTask
import ad.bridge.MessageHandler
import ad.bridge.TaskExecutor
import ads.core.AppGlobals
import ads.loader.LoaderCallbacks
import ads.mediation.wrapper.LazySupplier
import ads.net.ResponseListener
import ads.request.Request
import ads.ui.ColorState
import ads.util.RequestUtils
import androidx.emoji2.text.v_2
import androidx.lifecycle.e0_2
import androidx.loader.content.e_2
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.google.android.ads.mediationtestsuite.dataobjects.ConfigResponse
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap

/**
 * Several small roles in one class, chosen by [type]:
 * 0 builds a monitor from a lazy supplier and a listener, 1 forwards loaded data to loader callbacks,
 * 3 tracks requests, 4 launches the Mediation Test Suite, other values (except 5) register the "Alert.show" handler.
 */
class MediationDebugHelper : e0_2, ResponseListener {

    companion object {
        @JvmField
        @Volatile
        var instance: MediationDebugHelper? = null

        /**
         * The first check skips the lock once an instance exists, and the check inside the lock
         * stops two threads that both saw null from each creating one. Only the application
         * context is passed, so the shared instance holds no shorter-lived context.
         */
        fun getInstance(context: Context): MediationDebugHelper {
            if (instance == null) {
                synchronized(MediationDebugHelper::class.java) {
                    if (instance == null) {
                        instance = MediationDebugHelper(context.applicationContext)
                    }
                }
            }

            return instance!!
        }
    }

    @JvmField
    val type: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var flag = false

    /**
     * Type 3 gets a weakly keyed set for tracked requests and a HashSet for parked ones; type 5
     * sets up nothing, and every other value registers this object for "Alert.show" messages.
     */
    constructor(i: Int) {
        type = i
        if (i == 3) {
            primary = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
            secondary = HashSet<Any?>()
        } else if (i != 5) {
            AppGlobals.addMessageListener("Alert.show", MessageHandler(this, 1))
        }
    }

    constructor(context: Context) {
        type = 0
        primary = HashSet<Any?>()
        val supplier = ContextSupplier(0, this, context)
        val lazySupplier = LazySupplier(supplier)
        val listener = ConnectivityListener(this)
        // Both branches get the same lazy supplier and listener; only the object built around them
        // depends on API level 24.
        secondary = if (Build.VERSION.SDK_INT >= 24) {
            HeartbeatTask(lazySupplier, listener)
        } else {
            v_2(context, lazySupplier, listener)
        }
    }

    /**
     * The string in primary and the option in flag are passed unchanged to
     * launchTestSuiteInternal.
     */
    constructor(activity: Context, str: String?, option: Boolean) {
        type = 4
        secondary = activity
        primary = str
        flag = option
    }

    constructor(requestType: e_2, requests: LoaderCallbacks) {
        type = 1
        flag = false
        secondary = requestType
        primary = requests
    }

    /**
     * Hands the stored e_2 and the data to the callbacks, then sets flag so later reads can tell
     * that a delivery happened.
     */
    override fun a(data: Any?) {
        (primary as LoaderCallbacks).onLoadFinished(secondary as e_2, data)
        flag = true
    }

    override fun launchTestSuite(data: Any?) {
        val response = data as ConfigResponse
        val context = secondary as Context
        // The suite launches only when TEST_DEVICE in that preference file is true; a missing
        // entry defaults to false and takes the logging branch.
        if (context.getSharedPreferences("com.google.android.gms.ads.SHARED_PREFS", 0)
                .getBoolean("com.google.android.gms.ads.TEST_DEVICE", false)) {
            MediationTestSuite.launchTestSuiteInternal(secondary as Context, primary as String?, flag)
        } else {
            MediationTestSuite.logNonDebuggableBuildError(secondary as Context)
        }
    }

    fun showAlert(request: AdRequest2) {
        // With no global context the method returns without building anything.
        val context = AppGlobals.context ?: return
        var builder: AlertDialog.Builder
        if (Build.VERSION.SDK_INT >= 21) {
            builder = AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
        } else {
            builder = AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog)
        }

        val adBridgeAdRequest2 = request.data
        // optString gives an empty string for absent keys, so a request without "negative" gets
        // only a positive button.
        val errMsg = adBridgeAdRequest2.optString("message")
        val nKey = adBridgeAdRequest2.optString("title")
        val pKey = adBridgeAdRequest2.optString("positive")
        val ntKey = adBridgeAdRequest2.optString("negative")
        builder.setMessage(errMsg)
        builder.setTitle(nKey)
        builder.setPositiveButton(pKey, DialogClickListener(this, request, 0))
        if (ntKey != "") {
            builder.setNegativeButton(ntKey, DialogClickListener(this, request, 1))
        }
        builder.setOnCancelListener(DialogCancelListener(this, request))
        // The finished builder is handed to an AdBridgeTask of kind 16 and run through
        // TaskExecutor instead of being shown here.
        TaskExecutor.execute(AdBridgeTask(16, this, builder))
    }

    /**
     * 요청을 두 집합에서 제거하고, 하나라도 제거되었으면 요청을 지운다.
     */
    fun cancelRequest(r: Request?): Boolean {
        // A null request counts as removed; secondary.remove is evaluated regardless, so a request
        // in either set leaves both, and one in neither returns false uncleared.
        var removed = true
        if (r == null) {
            return true
        }
        val remove = (primary as MutableSet<Any?>).remove(r)
        if (!(secondary as MutableSet<Any?>).remove(r) && !remove) {
            removed = false
        }
        if (removed) {
            r.clear()
        }
        return removed
    }

    fun onCreateDrawable(ctx: Context): StateListDrawable {
        return AppGlobals.createStateListDrawable(ctx, primary as ColorState?, secondary as ColorState?, flag)
    }

    /**
     * 완료되지도 지워지지도 않은 요청을 지운 뒤, 일시 중지 상태가 아니면 다시 시작하고 아니면 대기 목록에 넣는다.
     */
    fun pauseRequests() {
        // Looping over a snapshot lets the set change during iteration; continue ensures a
        // restarted request is never also parked.
        for (r in RequestUtils.getSnapshot(primary as Set<Request>)) {
            if (!r.isComplete() && !r.isCleared()) {
                r.clear()
                if (!flag) {
                    r.begin()
                    continue
                }
                (secondary as MutableSet<Any?>).add(r)
            }
        }
    }

    /**
     * Requests parked by pauseRequests are still in primary, so this loop restarts them; running
     * ones are skipped so none is begun twice.
     */
    fun resumeRequests() {
        flag = false
        for (r in RequestUtils.getSnapshot(primary as Set<Request>)) {
            if (!r.isComplete() && !r.isRunning()) {
                r.begin()
            }
        }

        (secondary as MutableSet<Any?>).clear()
    }

    /**
     * For type 3 with two tracked requests and no pause, the suffix reads {numRequests=2,
     * isPaused=false}.
     */
    override fun toString(): String {
        return when (type) {
            1 -> (primary as LoaderCallbacks).toString()
            3 -> super.toString() + "{numRequests=" + (primary as Set<*>).size + ", isPaused=" + flag + "}"
            else -> super.toString()
        }
    }
}
