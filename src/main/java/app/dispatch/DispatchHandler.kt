package app.dispatch

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.documentfile.provider.a_2
import androidx.documentfile.provider.b_2
import androidx.documentfile.provider.c_2
import androidx.work.p_2

import com.anggrayudi.storage.R
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import jp.co.quadedex.calcbas.gallery.GalleryItemActivity
import jp.co.quadedex.calcbas.inquiry.InquiryActivity

import kotlin.jvm.internal.Ref
import kotlin.text.StringsKt

import ads.AdVideoCallbacks
import compat.CompatHolder
import compat.DialogBuilder
import compat.DialogParams
import app.ui.DebugLog
import device.DeviceInfoReader
import documents.DocumentFiles
import inputcontent.InputContentImpl
import lambdas.ListCallback
import metrics.ClientMetrics
import permission.PermissionRequest
import permission.PermissionResult
import responses.LogResponse
import runtime.TransportContext
import scheduling.ServiceFactory
import scheduling.WorkInitializer
import storage.ActivityWrapper
import storage.AppSettingsListener
import storage.CreateFileCallback
import storage.DismissListener
import storage.HelperDialogListener
import storage.OpenFolderPickerListener
import storage.StorageAccessCallback
import storage.VolumeAccess
import storageinfo.DownloadsTreeResolver
import storageinfo.PublicDirectory
import storageinfo.StorageType
import storageinfo.StorageUtils
import store.MetadataEntry
import store.SqliteEventStore
import store.StoreOperation
import store.Transform
import sync.GuardedTask
import tabs.TabConfigurator
import tabs.TabEntry
import time.Clock
import transport.HttpRequest
import transport.HttpResponse
import transport.TransportBackend
import viewcompat.ContentInfoBuilder
import viewcompat.ViewContent
import viewsupport.CommitContentListener
import viewsupport.ViewAction

/**
 * One object serves many single-method callbacks. target is the object each call is forwarded to,
 * and it is cast to the type that method expects. For interfaces with several branches, type picks
 * the branch. A mismatched target and type pairing fails with ClassCastException only when the
 * callback fires.
 */
@Suppress("UNCHECKED_CAST")
class DispatchHandler(
    @JvmField val target: Any?,
    @JvmField val type: Int,
) : ActivityResultCallback<Any?>,
    com.applovin.exoplayer2.e.a_2.d_2,
    com.applovin.exoplayer2.c.i_2.a_2<com.applovin.exoplayer2.c.i_2>,
    com.applovin.exoplayer2.m.m_2.b_2.a_2,
    com.applovin.impl.privacy.a.c_2.a_2,
    GuardedTask<Any?>,
    Transform<Any?, Any?>,
    ViewAction,
    CommitContentListener,
    Deferred.DeferredHandler<CrashlyticsNativeComponent>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    NativeAd.OnNativeAdLoadedListener,
    TabConfigurator,
    net.nend.android.q.d_2 {

    override fun a(o: Any?) {
        net.nend.android.c.b_2.b(target as NendAdNative.Callback, o as Throwable)
    }

    /**
     * Type 9 performs one gzip-compressed JSON POST and maps every outcome to an HttpResponse. Any
     * other type folds cursor rows into the map given as target.
     */
    override fun apply(input: Any?): Any? {
        when (type) {
            9 -> {
                val backend = target as TransportBackend
                val request = input as HttpRequest
                val url = request.url
                if (Log.isLoggable(d_2.K0("CctTransportBackend"), Log.INFO)) {
                    String.format("Making request to: %s", url)
                }
                val conn = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 000 ms (30 s). The read timeout comes from
                // the backend instance.
                conn.connectTimeout = 30000
                conn.readTimeout = backend.readTimeout
                conn.doOutput = true
                // Redirects are not followed here. 301, 302 and 307 are handed back with their
                // Location, and the caller decides whether to retry at the new URL.
                conn.instanceFollowRedirects = false
                conn.requestMethod = "POST"
                conn.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                // This header must stay in step with the GZIPOutputStream below, or the server
                // cannot decode the JSON body.
                conn.setRequestProperty("Content-Encoding", "gzip")
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The API key header is sent only when the request carries a key.
                if (apiKey != null) {
                    conn.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // ConnectException and UnknownHostException are subclasses of IOException, so
                // their catch clauses must stay above the IOException one. If they moved below it,
                // connection failures would report 400 instead of 500.
                try {
                    // The gzip stream is closed inside the connection's output stream, so the gzip
                    // trailer is written before the request body ends. A truncated trailer would
                    // leave the server with an incomplete body.
                    conn.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzipOutputStream ->
                            backend.dataEncoder.encode(
                                request.requestBody,
                                BufferedWriter(OutputStreamWriter(gzipOutputStream))
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    // A failure to connect or to resolve the host maps to 500. An encoding or
                    // other I/O failure while writing the body maps to 400. Either way the wait
                    // value is 0.
                    d_2.K0("CctTransportBackend")
                    return HttpResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    d_2.K0("CctTransportBackend")
                    return HttpResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    d_2.K0("CctTransportBackend")
                    return HttpResponse(400, null, 0L)
                } catch (e: IOException) {
                    d_2.K0("CctTransportBackend")
                    return HttpResponse(400, null, 0L)
                }

                // Reading the status sends the finished request and blocks until the server
                // answers. The body must therefore be fully written above first.
                val responseCode = conn.responseCode
                if (Log.isLoggable(d_2.K0("CctTransportBackend"), Log.INFO)) {
                    String.format("Status Code: %d", responseCode)
                }
                d_2.h0("CctTransportBackend", "Content-Type: %s", conn.getHeaderField("Content-Type"))
                d_2.h0("CctTransportBackend", "Content-Encoding: %s", conn.getHeaderField("Content-Encoding"))

                // Only 301, 302 and 307 count as redirects. Other 3xx codes fall through to the
                // non-200 branch below.
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307
                ) {
                    val redirect = conn.getHeaderField("Location")
                    return HttpResponse(responseCode, URL(redirect), 0L)
                }
                // Any other non-200 status returns its code with no redirect URL and a wait of 0,
                // and the body is not read.
                if (responseCode != 200) {
                    return HttpResponse(responseCode, null, 0L)
                }
                // The response body is decompressed only when the server labels it gzip, which the
                // Accept-Encoding header above allows. Both streams are closed after parsing. The
                // parsed nextRequestWaitMillis becomes the third field of the response.
                return conn.inputStream.use { inputStream ->
                    val stream =
                        if ("gzip" == conn.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                    stream.use {
                        val body = LogResponse.parse(BufferedReader(InputStreamReader(stream)))
                        HttpResponse(responseCode, null, body.nextRequestWaitMillis)
                    }
                }
            }
            27 -> {
                // Device names from InfoTask: the system table of the inquiry form, then sending is allowed.
                val fragment = target as app.inquiry.InquiryFragment
                val info = input as app.device.DeviceInfoReader
                fragment.extraA = info.manufacturer ?: ""
                fragment.extraB = info.model ?: ""
                fragment.extraC = info.device ?: ""
                fragment.appText = "#### [inq_sys_msg1] \r\n \r\n| ${fragment.getString(jp.co.quadedex.calcbas.R.string.inq_tab_title)} | ${fragment.getString(jp.co.quadedex.calcbas.R.string.inq_tab_value)} |  \r\n| --- | --- | \r\n" +
                    "| Device | ${fragment.extraA} ${fragment.extraB} (${fragment.extraC}) |  \r\n| OS | ${fragment.osInfo} |  \r\n| Android | ${fragment.androidInfo} |  \r\n"
                fragment.appButton?.let { fragment.styleButton(it, true) }
                fragment.positiveButton?.let { fragment.styleButton(it, true) }
                return null
            }
            else -> {
                // Each row is read as (id, key, value) from columns 0, 1 and 2. Rows sharing an id
                // are collected into one set, created on first use. An empty cursor leaves the map
                // unchanged. The return value is always null because the result lives in the map.
                val contentMap = target as MutableMap<Long, MutableSet<MetadataEntry>>
                val query = input as Cursor
                while (query.moveToNext()) {
                    val contextId = query.getLong(0)
                    val extra = contentMap.getOrPut(contextId) { HashSet() }
                    extra.add(MetadataEntry(query.getString(1), query.getString(2)))
                }
                return null
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (type) {
            2 -> {
                val wrapper = target as ActivityWrapper
                val activityResult = result as ActivityResult
                val storage = wrapper.storage
                val requestCode = wrapper.requestCode
                val resultCode = activityResult.resultCode
                storage.checkRequestCodes()
                val intent = activityResult.data
                var basePath = ""
                if (requestCode == storage.requestCodeStorageAccess) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent != null) {
                            val uri = intent.data
                            if (uri != null) {
                                val storageId = d_2.J0(storage.context, uri)
                                val selectedStorageType = p_2.m(storageId)
                                val sdkInt = Build.VERSION.SDK_INT
                                // Above Q (API 30 and later), the picked folder must match the
                                // expected storage type, where UNKNOWN accepts any type. It must
                                // also match the expected base path when one is set. Otherwise the
                                // user is asked again and this result is dropped.
                                if (sdkInt > Build.VERSION_CODES.Q) {
                                    val folder = DocumentFiles.fromTreeUri(storage.context, uri) ?: return
                                    val expectedType = storage.expectedStorageType
                                    val typeMatches = expectedType == StorageType.UNKNOWN || expectedType == selectedStorageType
                                    val expectedPath = storage.expectedBasePath
                                    if (!typeMatches || !(expectedPath.isNullOrEmpty()
                                                || e_2.H(folder, storage.context) == storage.expectedBasePath)
                                    ) {
                                        // The user picked a folder other than the expected one: ask again
                                        val callback = storage.storageAccessCallback
                                        if (callback != null) {
                                            val expectedBasePath = storage.expectedBasePath!!
                                            val expectedStorageType = storage.expectedStorageType
                                            val helper = callback.helper
                                            val context: Context = helper.storage.context
                                            val message = context.getString(
                                                when (expectedStorageType.ordinal) {
                                                    0 -> R.string.ss_please_select_base_path_with_storage_type_primary
                                                    2 -> R.string.ss_please_select_base_path_with_storage_type_sd_card
                                                    else -> R.string.ss_please_select_base_path
                                                },
                                                expectedBasePath
                                            )
                                            val builder = DialogBuilder(helper.storage.context)
                                            (builder.params as DialogParams).cancelable = false
                                            builder.setMessage(message)
                                            builder.setNegativeButton(android.R.string.cancel, HelperDialogListener(helper, 1))
                                            builder.setPositiveButton(
                                                android.R.string.ok,
                                                OpenFolderPickerListener(helper, expectedStorageType, expectedBasePath)
                                            )
                                            builder.create().show()
                                        }
                                        return
                                    }
                                } else {
                                    // On Q and below, only the storage type is checked. On a
                                    // mismatch, the resolved path of the picked folder is reported
                                    // through onRootPathNotSelected.
                                    val expectedType = storage.expectedStorageType
                                    if (!(expectedType == StorageType.UNKNOWN || expectedType == selectedStorageType)) {
                                        val folder = DocumentFiles.fromTreeUri(storage.context, uri)
                                        val path = if (folder != null) e_2.F(folder, storage.context) else null
                                        if (path != null) {
                                            basePath = path
                                        }
                                        storage.storageAccessCallback?.onRootPathNotSelected(
                                            basePath, uri, selectedStorageType, storage.expectedStorageType
                                        )
                                        return
                                    }
                                }

                                // This chain is ordered and the first matching branch wins.
                                // Reordering it changes which API levels accept which URIs.
                                if (d_2.U0(uri)) {
                                    // Only the exact Downloads tree root is accepted. Any other
                                    // URI in this branch is reported against the public Downloads
                                    // path.
                                    if (uri.toString() == "content://com.android.providers.downloads.documents/tree/downloads") {
                                        storage.saveUriPermission(uri)
                                        val callback = storage.storageAccessCallback
                                        if (callback != null) {
                                            val root = DocumentFiles.fromTreeUri(storage.context, uri)
                                            if (root != null) {
                                                callback.onStorageAccessGranted(requestCode, root)
                                            }
                                        }
                                    } else {
                                        storage.storageAccessCallback?.onRootPathNotSelected(
                                            PublicDirectory.DOWNLOADS.absolutePath(), uri,
                                            StorageType.EXTERNAL, storage.expectedStorageType
                                        )
                                    }
                                } else if (d_2.T0(uri)) {
                                    // Only the exact "home" tree root is accepted. Any other URI
                                    // in this branch is reported against the public Documents
                                    // path.
                                    if (uri.toString() == "content://com.android.externalstorage.documents/tree/home%3A") {
                                        storage.saveUriPermission(uri)
                                        val callback = storage.storageAccessCallback
                                        if (callback != null) {
                                            val root = DocumentFiles.fromTreeUri(storage.context, uri)
                                            if (root != null) {
                                                callback.onStorageAccessGranted(requestCode, root)
                                            }
                                        }
                                    } else {
                                        storage.storageAccessCallback?.onRootPathNotSelected(
                                            PublicDirectory.DOCUMENTS.absolutePath(), uri,
                                            StorageType.EXTERNAL, storage.expectedStorageType
                                        )
                                    }
                                } else if (sdkInt < Build.VERSION_CODES.R && !d_2.W0(uri)) {
                                    storage.storageAccessCallback?.onRootPathNotSelected(
                                        p_2.p(), uri, StorageType.EXTERNAL, storage.expectedStorageType
                                    )
                                } else if (sdkInt < Build.VERSION_CODES.Q && storageId == "primary") {
                                    storage.saveUriPermission(uri)
                                    val callback = storage.storageAccessCallback
                                    if (callback != null) {
                                        val root = DocumentFiles.fromTreeUri(storage.context, uri)
                                        if (root != null) {
                                            callback.onStorageAccessGranted(requestCode, root)
                                        }
                                    }
                                } else if (sdkInt < Build.VERSION_CODES.R && !StorageUtils.isRootUri(uri)) {
                                    if (storageId == "primary") {
                                        storage.storageAccessCallback?.onRootPathNotSelected(
                                            p_2.p(), uri, StorageType.EXTERNAL, storage.expectedStorageType
                                        )
                                    } else {
                                        if (sdkInt >= Build.VERSION_CODES.N && sdkInt < Build.VERSION_CODES.Q) {
                                            // Ask the system for access to the first removable volume
                                            val storageManager =
                                                storage.context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                                            val volume = storageManager.storageVolumes.firstOrNull { !it.isPrimary }
                                            if (volume != null) {
                                                val accessIntent = VolumeAccess.createIntent(volume)
                                                if (accessIntent != null) {
                                                    // If the launch succeeds, this result ends here and
                                                    // the next one arrives with the same requestCode. If
                                                    // the launch fails, the helper is reset and a toast
                                                    // is shown.
                                                    if (!(storage.wrapper as ActivityWrapper).launch(requestCode, accessIntent)) {
                                                        val callback = storage.storageAccessCallback
                                                        if (callback != null) {
                                                            val helper = callback.helper
                                                            helper.reset()
                                                            Toast.makeText(
                                                                helper.storage.context,
                                                                R.string.ss_missing_saf_activity_handler,
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                            return
                                                        }
                                                    }
                                                    return
                                                }
                                            }
                                        }
                                        // This is reached when there is no removable volume or no
                                        // access intent, or on API levels outside N through P.
                                        storage.storageAccessCallback?.onRootPathNotSelected(
                                            "/storage/$storageId", uri, StorageType.SD_CARD, storage.expectedStorageType
                                        )
                                    }
                                } else if (storage.saveUriPermission(uri)) {
                                    val callback = storage.storageAccessCallback
                                    if (callback != null) {
                                        val root = DocumentFiles.fromTreeUri(storage.context, uri)
                                        if (root != null) {
                                            callback.onStorageAccessGranted(requestCode, root)
                                        }
                                    }
                                } else {
                                    storage.storageAccessCallback?.onStoragePermissionDenied()
                                }
                            }
                        }
                    } else {
                        // A cancelled or failed access request only resets the helper, and no
                        // callback fires.
                        storage.storageAccessCallback?.helper?.reset()
                    }
                } else if (requestCode == storage.requestCodeFolderPicker) {
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        val uri = intent.data
                        if (uri != null) {
                            val folder = DocumentFiles.fromTreeUri(storage.context, uri)
                            val storageId = d_2.J0(storage.context, uri)
                            val storageType = p_2.m(storageId)
                            if (folder != null) {
                                val context = storage.context
                                if (folder.a() && e_2.Y(folder, context)) {
                                    val uriString = uri.toString()
                                    if (uriString == "content://com.android.providers.downloads.documents/tree/downloads"
                                        || uriString == "content://com.android.externalstorage.documents/tree/home%3A"
                                    ) {
                                        // The Downloads and "home" tree roots always have their
                                        // permission saved.
                                        storage.saveUriPermission(uri)
                                    } else if (StorageUtils.isRootUri(uri)) {
                                        val sdkInt = Build.VERSION.SDK_INT
                                        // Other root URIs are saved here only on pre-N SD cards or
                                        // on exactly Q, and only while access is not yet granted.
                                        if ((sdkInt < Build.VERSION_CODES.N && storageType == StorageType.SD_CARD
                                                    || sdkInt == Build.VERSION_CODES.Q)
                                            && !StorageUtils.isAccessGranted(storage.context, storageId)
                                        ) {
                                            storage.saveUriPermission(uri)
                                        }
                                    }
                                    val sdkInt = Build.VERSION.SDK_INT
                                    // On R and above, when the first clause holds,
                                    // saveUriPermission runs as part of this test. Below R the
                                    // second clause short-circuits, so nothing is saved here.
                                    if ((sdkInt >= Build.VERSION_CODES.Q || storageType != StorageType.EXTERNAL)
                                        && (sdkInt < Build.VERSION_CODES.R || !storage.saveUriPermission(uri))
                                    ) {
                                        val currentContext = storage.context
                                        if (!(folder.a() && e_2.Y(folder, currentContext))
                                            || !d_2.T0(uri) && d_2.W0(uri)
                                        ) {
                                            StorageUtils.isAccessGranted(storage.context, storageId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (requestCode == storage.requestCodeFilePicker) {
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        val clipData = intent.clipData
                        // A multiple selection arrives in clipData and takes precedence. Otherwise
                        // the single data URI is used, and if neither is present the list is
                        // empty.
                        var uris: List<Uri>? = null
                        if (clipData != null) {
                            val clipUris = ArrayList<Uri>()
                            for (i in 0 until clipData.itemCount) {
                                clipUris.add(clipData.getItemAt(i).uri)
                            }
                            if (clipUris.isNotEmpty()) {
                                uris = clipUris
                            }
                        }
                        if (uris == null) {
                            val single = intent.data
                            uris = if (single != null) listOf(single) else emptyList()
                        }
                        val selectedFiles = ArrayList<a_2>()
                        for (fileUri in uris) {
                            var file: a_2? = null
                            // Below P, paths passing the "/document/raw:" check are wrapped as
                            // plain files rather than documents.
                            if (d_2.U0(fileUri) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                val path = fileUri.path
                                if (path != null && StringsKt.A(path, "/document/raw:")) {
                                    file = b_2(File(StringsKt.H(fileUri.path ?: "")))
                                }
                            }
                            if (file == null) {
                                var document: a_2? = null
                                try {
                                    // A construction failure is swallowed, and that URI is simply
                                    // left out of the selection.
                                    document = c_2(storage.context, fileUri, 0)
                                } catch (e: Exception) {
                                }
                                // Below LOLLIPOP, a document whose root path matches the SD-card
                                // pattern is replaced by a file built from its full path.
                                if (document != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    val rootPath = e_2.O(document, storage.context)
                                    if (StorageUtils.SD_CARD_PATH_REGEX.matches(rootPath)) {
                                        document = b_2(StorageUtils.toFile(e_2.H(document, storage.context)))
                                    }
                                }
                                file = document
                            }
                            if (file != null) {
                                selectedFiles.add(file)
                            }
                        }
                        // Only entries passing g() are kept. An empty selection does nothing
                        // further.
                        val files = selectedFiles.filter { it.g() }
                        if (files.isNotEmpty()) {
                            files.all { it.a() }
                        }
                    }
                } else if (requestCode == storage.requestCodeCreateFile) {
                    // A result without data counts as cancelled and only resets the create-file
                    // helper.
                    val uri = intent?.data
                    if (uri != null) {
                        val context = storage.context
                        var file: a_2?
                        if (d_2.Y0(uri)) {
                            val path = uri.path
                            val rawFile = if (path != null) File(path) else null
                            file = if (rawFile != null && rawFile.canRead()) b_2(rawFile) else null
                        } else if (d_2.Z0(uri)) {
                            val treeFile = DocumentFiles.fromTreeUri(context, uri)
                            file = treeFile
                            if (treeFile != null) {
                                if (e_2.U(treeFile)) {
                                    if (e_2.U(treeFile)) {
                                        val treeUri = treeFile.c
                                        val path = treeUri.path ?: ""
                                        // The exact Downloads document URI is kept only if e_2.Y
                                        // passes for it.
                                        if (treeUri.toString() ==
                                            "content://com.android.providers.downloads.documents/tree/downloads/document/downloads"
                                        ) {
                                            if (!e_2.Y(treeFile, context)) {
                                                file = null
                                            }
                                        } else {
                                            val sdkInt = Build.VERSION.SDK_INT
                                            // On Q and later, raw Downloads paths are resolved
                                            // under the public Downloads folder. A direct File is
                                            // used when it meets the requirements, and otherwise
                                            // the Downloads tree is resolved.
                                            if (sdkInt >= Build.VERSION_CODES.Q
                                                && (StringsKt.A(path, "/tree/downloads/document/raw:")
                                                        || StringsKt.A(path, "/document/raw:"))
                                            ) {
                                                // Resolve the raw path relative to the public Downloads folder
                                                val directory = PublicDirectory.DOWNLOADS
                                                // The folder goes through an ObjectRef so the
                                                // resolver receives the same reference that was
                                                // filled here.
                                                val folderRef = Ref.ObjectRef<File>()
                                                val downloads = Environment.getExternalStoragePublicDirectory(directory.folderName)
                                                folderRef.element = downloads
                                                var downloadsFolder: a_2?
                                                if (DocumentFiles.checkRequirements(downloads, context, false, false)) {
                                                    downloadsFolder = b_2(folderRef.element)
                                                } else {
                                                    downloadsFolder = DownloadsTreeResolver(context, "", false, folderRef)
                                                        .invoke("content://com.android.providers.downloads.documents/tree/downloads") as a_2?
                                                    if (downloadsFolder == null || !downloadsFolder.a()) {
                                                        downloadsFolder = null
                                                    }
                                                }
                                                file = if (downloadsFolder != null) {
                                                    e_2.r(
                                                        downloadsFolder, context,
                                                        StringsKt.C(StringsKt.H(path), "/" + Environment.DIRECTORY_DOWNLOADS),
                                                        true
                                                    )
                                                } else {
                                                    null
                                                }
                                            } else if ((sdkInt < Build.VERSION_CODES.Q
                                                        || !Regex("/document/ms[f,d]:\\d+").matches(path)
                                                        && !Regex("/tree/ms[f,d]:\\d+(.*?)").matches(path)
                                                        && !Regex("/tree/downloads/document/ms[f,d]:\\d+").matches(path))
                                                && (sdkInt >= Build.VERSION_CODES.Q
                                                        || !StringsKt.A(path, "/tree/raw:")
                                                        && !StringsKt.A(path, "/tree/downloads/document/raw:")
                                                        && !Regex("/document/\\d+").matches(path))
                                                || !e_2.Y(treeFile, context)
                                            ) {
                                                file = null
                                            }
                                        }
                                    } else {
                                        file = null
                                    }
                                }
                            }
                        } else {
                            var document: c_2? = null
                            try {
                                document = c_2(context, uri, 0)
                            } catch (e: Exception) {
                            }
                            file = if (document != null) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    val rootPath = e_2.O(document, context)
                                    if (StorageUtils.SD_CARD_PATH_REGEX.matches(rootPath)) {
                                        b_2(StorageUtils.toFile(e_2.H(document, context)))
                                    } else {
                                        document
                                    }
                                } else {
                                    document
                                }
                            } else {
                                null
                            }
                        }
                        if (file != null) {
                            val callback: CreateFileCallback? = storage.createFileCallback
                            if (callback != null) {
                                // The helper is reset before onFileCreated runs. A null file skips
                                // the callback entirely, and the helper is not reset in that case.
                                callback.helper.reset()
                                callback.onFileCreated?.invoke(requestCode, file)
                            }
                        }
                    } else {
                        storage.createFileCallback?.helper?.reset()
                    }
                }
            }
            else -> {
                val request = target as PermissionRequest
                val results = result as Map<String, Boolean>
                // The capacity equals the number of results, since each one adds exactly one
                // entry.
                val permissionResults = ArrayList<PermissionResult>(results.size)
                for ((permission, isGranted) in results) {
                    // Denied and no rationale to show: the user blocked the permission
                    val isBlocked = if (!isGranted) {
                        !PermissionCompat.shouldShowRequestPermissionRationale(request.activity, permission)
                    } else {
                        false
                    }
                    permissionResults.add(PermissionResult(permission, isGranted, isBlocked))
                }
                val blockedPermissions = permissionResults.filter { it.isBlocked }
                val callback: StorageAccessCallback = request.callback
                // With no blocked permission, every result is delivered. Otherwise the user is
                // sent toward app settings instead.
                if (blockedPermissions.isEmpty()) {
                    callback.onPermissionsChecked(ListCallback(permissionResults, 4))
                } else {
                    val helper = callback.helper
                    val context = helper.storage.context
                    val builder = DialogBuilder(context)
                    val params = builder.params as DialogParams
                    params.message = params.context.getText(R.string.ss_storage_permission_permanently_disabled)
                    builder.setNegativeButton(android.R.string.cancel, DismissListener(0))
                    builder.setPositiveButton(android.R.string.ok, AppSettingsListener(context, 0))
                    builder.create().show()
                    // The pending result is delivered once as false and then cleared, so it cannot
                    // fire a second time.
                    helper.onPermissionResult?.invoke(false)
                    helper.onPermissionResult = null
                }
            }
        }
    }

    override fun onCommitContent(inputContent: CompatHolder, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        var extras = opts
        // Flag bit 1 asks for a read grant on the content URI, and this is honoured only from
        // N_MR1. If the permission request throws, the commit is refused with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and 1) != 0) {
            try {
                (inputContent.impl as InputContentImpl).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val info = (inputContent.impl as InputContentImpl).unwrap() as InputContentInfo
            // The caller's bundle is copied rather than changed before the content info is added.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val clip = ClipData(
            (inputContent.impl as InputContentImpl).description,
            ClipData.Item((inputContent.impl as InputContentImpl).contentUri())
        )
        val payload = CompatHolder(clip, 2)
        (payload.impl as ContentInfoBuilder).setLinkUri((inputContent.impl as InputContentImpl).linkUri())
        (payload.impl as ContentInfoBuilder).setExtras(extras)
        // performReceiveContent returns the content it did not consume. Null means everything was
        // taken, so true is returned.
        return ViewContent.performReceiveContent(view, (payload.impl as ContentInfoBuilder).build()) == null
    }

    override fun execute(): Any? {
        return when (type) {
            10 -> {
                val store = target as SqliteEventStore
                // The cutoff is the current time minus the clean-up age, in the clock's units. For
                // example, 1 000 000 − 600 000 = 400 000. The store call returns an Int count.
                val cutoff = (store.wallClock as Clock).currentTime() - store.config.eventCleanUpAge
                (store.inTransaction(com.applovin.exoplayer2.a.m_2(store, cutoff, 1)) as Int).toInt()
            }
            11 -> {
                val store = (target as ServiceFactory).eventStore as SqliteEventStore
                store.inTransaction(StoreOperation(store, 0))
                null
            }
            12 -> {
                val store = target as SqliteEventStore
                val metricsBuilder = DeviceInfoReader(8)
                val droppedCounts = HashMap<Any?, Any?>()
                val database = store.database()
                // The drop counts are read inside a transaction. setTransactionSuccessful runs
                // only after the cursor has been processed. endTransaction in finally rolls back
                // if reading throws, and the exception still propagates.
                database.beginTransaction()
                val metrics: ClientMetrics
                try {
                    metrics = SqliteEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        com.applovin.exoplayer2.a.w_2(7, store, droppedCounts, metricsBuilder)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                metrics
            }
            else -> {
                val initializer = target as WorkInitializer
                val store = initializer.eventStore as SqliteEventStore
                val contexts = store.inTransaction(com.applovin.exoplayer2.m.t_2(3)) as Iterable<TransportContext>
                // Every context returned by the store is scheduled with attempt value 1. An empty
                // result schedules nothing.
                for (transportContext in contexts) {
                    initializer.scheduler.schedule(transportContext, 1)
                }
                null
            }
        }
    }

    override fun perform(view: View?): Boolean {
        return (target as BottomSheetDragHandleView).d()
    }

    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        com.applovin.exoplayer2.m.m_2.a(target as com.applovin.exoplayer2.m.m_2, display)
    }

    override fun onFlowCompleted(flow: com.applovin.impl.privacy.a.a_2?) {
        com.applovin.impl.privacy.a.c_2.d(target as com.applovin.impl.privacy.a.c_2, flow)
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val activity = target as GalleryItemActivity
        val inflater: LayoutInflater = activity.layoutInflater
        val adView: NativeAdView = inflater.inflate(jp.co.quadedex.calcbas.R.layout.ad_unified, null) as NativeAdView
        DebugLog.isEnabled()
        val currentNativeAd = activity.admobNativeAd
        // The previous ad is destroyed before the new one replaces it, so only one ad is held at a
        // time.
        currentNativeAd?.destroy()
        activity.admobNativeAd = ad
        adView.mediaView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_media)
        adView.headlineView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_headline)
        adView.bodyView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_body)
        adView.callToActionView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_app_icon)
        adView.priceView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_price)
        adView.starRatingView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_stars)
        adView.storeView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_store)
        adView.advertiserView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_advertiser)
        (adView.headlineView as TextView).text = ad.headline
        val body = ad.body
        if (body == null) {
            // Missing text assets use INVISIBLE, which keeps their space in the layout. A missing
            // icon uses GONE instead.
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = body
        }
        val callToAction = ad.callToAction
        if (callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = callToAction
        }
        val icon = ad.icon
        if (icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        val price = ad.price
        if (price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = price
        }
        val store = ad.store
        if (store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = store
        }
        val starRating = ad.starRating
        if (starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = starRating.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        val advertiser = ad.advertiser
        if (advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }
        // The ad is attached only after every asset view has been filled. A null mediaContent
        // throws here.
        adView.setNativeAd(ad)
        val vc = ad.mediaContent!!.videoController
        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = AdVideoCallbacks()
        }
        DebugLog.isEnabled()
        // The container is emptied first, so at most one ad view is shown.
        activity.binding.adContainer.removeAllViews()
        activity.binding.adContainer.addView(adView)
        activity.binding.adContainer.visibility = View.VISIBLE
    }

    override fun releaseOutputBuffer(outputBuffer: com.applovin.exoplayer2.c.i_2) {
        when (type) {
            // Type 5 releases the buffer through the static helper. Any other type calls
            // releaseOutputBuffer on the target directly.
            5 -> com.applovin.exoplayer2.i.c_2.a(
                target as com.applovin.exoplayer2.i.c_2,
                outputBuffer as com.applovin.exoplayer2.i.k_2
            )
            else -> (target as com.applovin.exoplayer2.i.d_2).releaseOutputBuffer(
                outputBuffer as com.applovin.exoplayer2.i.k_2
            )
        }
    }

    override fun then(result: Any?): Task<Any?> {
        return ConfigFetchHandler.d(
            target as ConfigFetchHandler.FetchResponse,
            result as ConfigContainer
        ) as Task<Any?>
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as com.applovin.exoplayer2.e.p_2).an(timeUs)
    }

    override fun onConfigureTab(tab: TabEntry, position: Int) {
        val activity = target as InquiryActivity
        val stringArray = activity.resources.getStringArray(jp.co.quadedex.calcbas.R.array.tab_title_inquiry)
        // position indexes the string array. The array needs at least as many entries as there are
        // tabs, or this throws ArrayIndexOutOfBoundsException.
        tab.setText(stringArray[position])
    }

    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            // Type 22 forwards the task to the session coordinator. Any other type pairs it with
            // the CountDownLatch given as target.
            22 -> SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
            else -> Utils.c(target as CountDownLatch, task)
        }
    }
}
