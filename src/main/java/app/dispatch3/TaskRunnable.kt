package app.dispatch3

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.emoji2.text.p_2

import com.bumptech.glide.d_2
import com.google.android.gms.ads.AdSize
import com.google.android.gms.internal.play_billing.zzb
import com.inmobi.media.i8_2
import com.inmobi.media.j8_2
import com.inmobi.media.o8_2
import com.inmobi.media.s8_2
import com.inmobi.media.t1_2
import com.inmobi.media.u1_2
import com.inmobi.media.v5_2
import com.inmobi.media.x0_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdLoadListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.mediationsdk.testSuite.webView.c_2

import app.ui.ConsentAndRewardListener
import app.ui.AppState
import app.ui.BaseDialogFragment
import app.ui.DebugLog
import app.ui.DeferredActionRunnable
import app.ui.PartsAdapter
import app.dispatch2.ActionRunnable
import app.config.ColorSettingsFragment
import app.config.ConfigFragment
import app.config.ConfigSaveDialogFragment
import app.config.ExchangeRateConfigFragment
import app.config.GdsSaveDialogFragment
import app.config.InMobiBannerInitListener
import app.config.SetListRefreshTask
import app.config.SpinnerRefreshRunnable
import app.databinding.HistBinding
import app.billing.BillingResponses
import app.billing.BillingServiceConnection
import app.billing.PlayBillingClient
import app.billing.PurchasesReceiver
import app.barcode.MetadataKey
import app.callback.CaptureCallback
import app.scan.BarcodeScanResult
import app.scan.CaptureManager
import logging.LogBuilder as LogUtils

import jp.co.quadedex.calcbas.DB_Convert_00_DialogFragment
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.models.Parts

import kotlin.jvm.internal.Ref

import net.nend.android.NendAdNativeClient
import net.nend.android.NendAdView

import org.json.JSONException
import org.json.JSONObject

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CountDownLatch

// Runs one of several deferred actions, selected by kind, on the two captured values.
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    /**
     * Each kind casts first and second to its own types, so a mismatch throws ClassCastException
     * only when run, not when constructed.
     */
    override fun run() {
        when (kind) {
            0 -> s8_2.a(first as i8_2?, second as j8_2?)
            1 -> t1_2.a(first as t1_2?, second as u1_2?)
            2 -> v5_2.a(first as v5_2?, second as o8_2?)
            3 -> x0_2.b(first as com.inmobi.media.f_2?, second as String?)
            4 -> InMobiSdk.c(first as SdkInitializationListener?, second as String?)
            5 -> {
                val runnable = first as Runnable
                val latch = second as CountDownLatch
                // The runnable finishes before ActionRunnable receives the latch.
                runnable.run()
                ActionRunnable(latch, 20).run()
            }
            6 -> {
                val ad = first as LevelPlayNativeAd
                val error = second as IronSourceError
                (ad.c as NativeAdLoadListener?)?.onAdLoadFailed(ad, error)
            }
            7 -> {
                val logFile = first as com.ironsource.mediationsdk.testSuite.a_2
                val activity = second as TestSuiteActivity
                // The inner view goes into c before c is attached to the container.
                logFile.c?.addView(logFile.d)
                activity.getContainer().addView(logFile.c)
            }
            8 -> {
                val bridge = first as c_2
                val command = second as String
                // The command runs in the WebView as a javascript: URL.
                bridge.c.loadUrl("javascript:" + command)
            }
            9 -> {
                val scanner = first as CaptureCallback
                val result = second as BarcodeScanResult
                val view = scanner.target as CaptureManager
                val imagePath = if (view.returnBarcodeImagePath) {
                    val source = result.sourceData
                    val raw = source.image
                    val width = raw.width
                    val height = raw.height
                    val rect = Rect(0, 0, width, height)
                    val stream = ByteArrayOutputStream()
                    val img = YuvImage(raw.data, source.imageFormat, raw.width, raw.height, null)
                    // The whole frame goes to JPEG at quality 90, then is decoded at half size per
                    // side: 1280x720 becomes 640x360, a quarter of the pixels.
                    img.compressToJpeg(rect, 90, stream)
                    val yuv = stream.toByteArray()
                    val opts = BitmapFactory.Options().apply { inSampleSize = 2 }
                    var bmp = BitmapFactory.decodeByteArray(yuv, 0, yuv.size, opts)
                    // Rotation is applied only when nonzero, and false turns off filtering during
                    // the rotate.
                    if (source.rotation != 0) {
                        val mat = Matrix().apply { postRotate(source.rotation.toFloat()) }
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, mat, false)
                    }
                    try {
                        // If writing the temp file fails, the path is null and the image-path
                        // extra is left out of the reply.
                        val tmp = File.createTempFile("barcodeimage", ".jpg", view.activity.cacheDir)
                        val out = FileOutputStream(tmp)
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.close()
                        tmp.absolutePath
                    } catch (ex: IOException) {
                        ex.toString()
                        null
                    }
                } else null
                val replyIntent = Intent("com.google.zxing.client.android.SCAN").apply {
                    addFlags(524288)
                    putExtra("SCAN_RESULT", result.result.text)
                    putExtra("SCAN_RESULT_FORMAT", result.result.format.toString())
                    val bytes = result.result.rawBytes
                    // Raw bytes are attached only when present and non-empty.
                    if (bytes != null && bytes.size > 0) {
                        putExtra("SCAN_RESULT_BYTES", bytes)
                    }
                    val meta = result.result.resultMetadata
                    if (meta != null) {
                        if (meta.containsKey(MetadataKey.UPC_EAN_EXTENSION)) {
                            putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", meta.get(MetadataKey.UPC_EAN_EXTENSION).toString())
                        }
                        (meta.get(MetadataKey.ORIENTATION) as Number?)?.let { putExtra("SCAN_RESULT_ORIENTATION", it.toInt()) }
                        (meta.get(MetadataKey.ERROR_CORRECTION_LEVEL) as String?)?.let { putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", it) }
                        (meta.get(MetadataKey.BYTE_SEGMENTS) as Iterable<ByteArray>?)?.let {
                            // Segments are numbered from 0, giving SCAN_RESULT_BYTE_SEGMENTS_0, _1
                            // and so on.
                            for ((i, b) in it.withIndex()) {
                                putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", b)
                            }
                        }
                    }
                    if (imagePath != null) putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The result is set before finishing, so the caller receives RESULT_OK with this
                // intent.
                view.activity.setResult(Activity.RESULT_OK, replyIntent)
                view.finishCapture()
            }
            10 -> {
                val client = first as MainActivity
                val appContext = second as Context
                if (appContext == null) {
                    throw IllegalArgumentException("Please provide a valid Context.")
                } else if (client == null) {
                    throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
                }
                val billingClient = PlayBillingClient(appContext, client)
                client.billingClient = billingClient
                val startup = ConsentAndRewardListener(client)
                // The log text marks connection state 1 as connecting and 3 as closed; both report
                // back at once without binding.
                if (billingClient.isReady()) {
                    zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.")
                    billingClient.eventLogger.F(d_2.S1(6))
                    startup.onBillingSetupFinished(BillingResponses.ok)
                } else if (billingClient.connectionState == 1) {
                    zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.")
                    billingClient.eventLogger.E(d_2.R1(37, 6, BillingResponses.alreadyConnecting))
                    startup.onBillingSetupFinished(BillingResponses.alreadyConnecting)
                } else if (billingClient.connectionState == 3) {
                    zzb.zzj("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
                    billingClient.eventLogger.E(d_2.R1(38, 6, BillingResponses.clientClosed))
                    startup.onBillingSetupFinished(BillingResponses.clientClosed)
                } else {
                    // The state becomes 1 before the receiver is registered and the service bound,
                    // so a repeat call in between takes the connecting branch.
                    billingClient.connectionState = 1
                    val wrapper = billingClient.receiverManager
                    val intentFilter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                    intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
                    val broadcastReceiver = wrapper.c as PurchasesReceiver
                    val context = wrapper.b as Context
                    // The registered flag keeps repeated setups from registering the receiver
                    // twice.
                    if (!broadcastReceiver.registered) {
                        // API 33 and above register through a separate helper.
                        if (Build.VERSION.SDK_INT >= 33) {
                            com.applovin.exoplayer2.h0_2.p(context, broadcastReceiver.holder.c as PurchasesReceiver, intentFilter)
                        } else {
                            context.registerReceiver(broadcastReceiver.holder.c as PurchasesReceiver, intentFilter)
                        }
                        broadcastReceiver.registered = true
                    }
                    zzb.zzi("BillingClient", "Starting in-app billing setup.")
                    billingClient.serviceConnection = BillingServiceConnection(billingClient, startup)
                    val targetIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                    targetIntent.setPackage("com.android.vending")
                    val candidates = billingClient.appContext.getPackageManager().queryIntentServices(targetIntent, 0)
                    // Response code reported when the service cannot be bound
                    var code = 1
                    if (candidates != null && !candidates.isEmpty()) {
                        val serviceInfo = candidates.get(0).serviceInfo
                        if (serviceInfo != null) {
                            val pkg = serviceInfo.packageName
                            val cls = serviceInfo.name
                            if ("com.android.vending" == pkg && cls != null) {
                                val adjusted = Intent(targetIntent)
                                adjusted.component = ComponentName(pkg, cls)
                                adjusted.putExtra("playBillingLibraryVersion", billingClient.libraryVersion)
                                // On success this returns without calling onBillingSetupFinished;
                                // that result arrives through BillingServiceConnection instead.
                                if (billingClient.appContext.bindService(adjusted, billingClient.serviceConnection, 1)) {
                                    zzb.zzi("BillingClient", "Service was bonded successfully.")
                                    return
                                } else {
                                    zzb.zzj("BillingClient", "Connection to Billing service is blocked.")
                                    code = 39
                                }
                            } else {
                                zzb.zzj("BillingClient", "The device doesn't have valid Play Store.")
                                code = 40
                            }
                        }
                    } else {
                        code = 41
                    }
                    // Resetting to 0 lets a later call try the whole setup again.
                    billingClient.connectionState = 0
                    zzb.zzi("BillingClient", "Billing service unavailable on device.")
                    billingClient.eventLogger.E(d_2.R1(code, 6, BillingResponses.serviceUnavailable))
                    startup.onBillingSetupFinished(BillingResponses.serviceUnavailable)
                }
            }
            11 -> {
                val mainActivity = first as MainActivity
                val dialog = second as BaseDialogFragment
                if (DebugLog.isDebug()) {
                    p_2.e(mainActivity.logTag, ": DB_Convert_00 完了とともに再起動")
                }
                // The host activity is captured before dismiss, so the restart is still posted to
                // it once the dialog is gone.
                val actRef = Ref.ObjectRef<Activity>()
                actRef.element = (dialog as DB_Convert_00_DialogFragment).hostActivity as MainActivity
                (actRef.element as MainActivity).runOnUiThread(DeferredActionRunnable(0, actRef))
                dialog.dismiss()
            }
            12 -> {
                val channel = first as String?
                val activity = second as ConfigActivity
                // Only "ja" uses the Nend banner; any other value, including null, uses InMobi.
                if (channel != "ja") {
                    activity.adMode = 4
                    InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
                    val consentData = JSONObject()
                    try {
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
                    // This throws if display metrics are null.
                    activity.nendAdView?.setMinimumWidth(widthPx!!)
                    // -1 is opaque white in ARGB.
                    activity.nendAdView?.setBackgroundColor(-1)
                    container.setGravity(Gravity.CENTER or Gravity.BOTTOM)
                    // -2 is wrap_content for both dimensions; the container centres the banner at
                    // its bottom.
                    container.addView(activity.nendAdView, LinearLayout.LayoutParams(-2, -2))
                    if (DebugLog.isDebug()) {
                        LogUtils.logConcat(StringBuilder(), activity.logTag, ": LoadAdBanner: Nend LoadAd")
                    }
                    activity.nendAdView?.loadAd()
                }
            }
            13 -> {
                (first as Handler).post(SetListRefreshTask(second as ConfigFragment, 1))
            }
            14 -> {
                (first as Handler).post(SpinnerRefreshRunnable(second as ColorSettingsFragment, 1))
            }
            15 -> {
                val dialog = first as ExchangeRateConfigFragment
                val dataRef = second as Ref.ObjectRef<*>
                // The date text is set before the rates are applied.
                dialog.rateDateView?.setText(dataRef.element as CharSequence?)
                dialog.applyExchangeRates()
            }
            16 -> {
                val saveButton = first as Button
                val fragment = second as ConfigSaveDialogFragment
                saveButton.text = fragment.getString(R.string.generic_msg_ok)
                // The button is enabled only here, together with the positive style and OK
                // caption.
                saveButton.isEnabled = true
                saveButton.setBackgroundResource(R.drawable.bt_dialog_positive)
            }
            17 -> {
                val saveButton = first as Button
                val fragment = second as GdsSaveDialogFragment
                saveButton.text = fragment.getString(R.string.generic_msg_ok)
                // The button is enabled only here, together with the positive style and OK
                // caption.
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
                // The listener is detached while the adapter and selection are replaced, so the
                // rebuild is not reported to histActivity as a selection; it is attached again
                // afterwards.
                spinner.setOnItemSelectedListener(null)
                val items = ArrayList<Parts>()
                val styledAttributes = histActivity.getResources().obtainTypedArray(R.array.spinner_data_spcss)
                var p = 0
                var q = styledAttributes.length() - 1
                while (q >= 0) {
                    // p walks from index 0 up to q, the last index; an empty array gives q = -1,
                    // so the loop never runs. Entries whose resource id resolves to -1 are
                    // skipped.
                    val resId = styledAttributes.getResourceId(p, -1)
                    if (resId != -1) {
                        val parameters = resources.getStringArray(resId)
                        // Each referenced string array needs at least three entries: id, caption
                        // and a drawable name, lowercased in the default locale before lookup.
                        items.add(Parts(parameters[0], parameters[1], resources.getIdentifier(parameters[2].lowercase(Locale.getDefault()), "drawable", histActivity.getPackageName())))
                    }
                    if (p == q) break
                    p++
                }
                styledAttributes.recycle()
                // The widget entry always comes after the resource entries and before any set
                // entries.
                items.add(Parts("*WIDGET", histActivity.getString(R.string.grpCaptionWID), R.drawable.sel_cssshow))
                // A set is listed only when its name appears in the assigned parts; a name
                // repeated there still adds the set once.
                for (entry in AppState.activity!!.csetSetList) {
                    val name = entry.getPref_cset_name()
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
                        val caption = entry.getPref_cset_dispname()
                        val qualifier = histActivity.getFilesDir()!!
                        // Set entries carry drawable 0 and an image path built from the files
                        // directory and the set name.
                        items.add(Parts(name, caption, 0, com.applovin.exoplayer2.common.base.e_2.k(qualifier.getAbsolutePath(), "/CSS_", DebugLog.toFileName(name), ".png")))
                    }
                }
                val partsAdapter = PartsAdapter(histActivity, R.layout.spinner_dd_item2, items, 0)
                spinner.setAdapter(partsAdapter)
                // The stored value picks the initial item, and false skips the selection
                // animation.
                spinner.setSelection(partsAdapter.indexOfPartId(storedValue), false)
                spinner.setOnItemSelectedListener(histActivity)
                histActivity.cssAdapter = partsAdapter
            }
            19 -> {
                val historyActivity = first as HistActivity
                val success = second as Ref.BooleanRef
                if (DebugLog.isDebug()) {
                    p_2.e(historyActivity.logTag, ": PinHistSingle 画面更新開始")
                }
                if (historyActivity.adapter != null) {
                    // Both adapter fields point at the same histories list.
                    historyActivity.adapter!!.displayedItems = historyActivity.histories
                }
                if (historyActivity.adapter != null) {
                    historyActivity.adapter!!.items = historyActivity.histories
                }
                // Filtering runs only when either the date or the filter text is non-empty.
                if (historyActivity.dateText != "" || historyActivity.filterText != "") {
                    historyActivity.filterHistory(historyActivity.dateText.toString(), historyActivity.filterText.toString())
                }
                if (historyActivity.adapter != null) {
                    // Notify comes after any filtering so the list shows the filtered result.
                    historyActivity.adapter!!.notifyDataSetChanged()
                }
                historyActivity.recalcHistSum()
                // 0 is Toast.LENGTH_SHORT; the message follows the pin outcome.
                if (success.element) {
                    Toast.makeText(historyActivity, historyActivity.getString(R.string.hist_msg_pinned), 0).show()
                } else {
                    Toast.makeText(historyActivity, historyActivity.getString(R.string.hist_msg_unpinned), 0).show()
                }
            }
            20 -> net.nend.android.l.a_2.f(first as net.nend.android.l.a_2?, second as NendAdNativeClient.Callback?)
            else -> net.nend.android.p.a_2.l(first as net.nend.android.p.a_2?, second as String?)
        }
    }
}
