package com.applovin.exoplayer2.m

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.inmobi.media.s0_2

import app.ui.DebugLog

import billing.BillingResult

import jp.co.quadedex.calcbas.R

import net.nend.android.NendAdLogger
import net.nend.android.NendAdLogging

import textinput.ConfigFragmentManager

import transport.FailureHandler
import transport.ResultSink
import eventstore.CursorMapper
import eventstore.TransportStore
import runtime.TransportContexts
import priority.PriorityMapper
import synchronization.StoreException
import shape.FloatHolder
import shape.FloatWrapper
import shape.Wrapper
import shape.WrapperFactory
import marker.Marker
import callbacks.BaseCallback
import com.applovin.exoplayer2.g_2
import builders.LayoutBuilder

/**
 * One class serves many callback roles, and the constructor's kind picks which behaviour apply and
 * extract perform.
 */
class t_2(val kind: Int): g_2.a_2<g_2>, ResultSink, CursorMapper, WrapperFactory, Marker, ConfigFragmentManager, LibraryVersionComponent.VersionExtractor<Context>, FailureHandler, OnSuccessListener<AppSetIdInfo>, NendAdLogging, BaseCallback {

    override fun wrap(value: Wrapper): Wrapper {
        if (value is FloatHolder) {
            return FloatWrapper(value.value)
        }
        return value
    }

    override fun apply(t: Any?): Any? {

        // Each kind expects its own argument type, so t is cast per branch and a mismatched
        // argument throws ClassCastException.
        return when (kind) {

            3 -> {
                val db = t as SQLiteDatabase
                // The join keeps only contexts with at least one event, and DISTINCT collapses the
                // repeat rows a context gets for each of its events.
                val subQuery =
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"

                // Rows are mapped by kind 7, which reads columns 1 to 3, so the SELECT column
                // order must stay _id, backend_name, priority, extras.
                TransportStore.readAll(
                    db.rawQuery(subQuery, arrayOfNulls<String>(0)),
                    t_2(7)
                )
            }

            4 -> throw StoreException("Timed out while trying to open db.", t as Throwable)

            5 -> {
                val cursor = t as Cursor
                // Reads the first column of the first row; an empty cursor gives 0.
                if (cursor.moveToNext()) {

                    cursor.getLong(0)
                } else {
                    0L
                }
            }

            6 -> throw StoreException("Timed out while trying to acquire the lock.", t as Throwable)

            7 -> {
                val cursor = t as Cursor
                val result = ArrayList<Any?>()

                while (cursor.moveToNext()) {
                    val builder = TransportContexts.create()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityMapper.fromCode(cursor.getInt(2)))
                    val rawExtras = cursor.getString(3)

                    // Extras are stored as Base64 text with default flags; a null column stays
                    // null instead of becoming an empty array.
                    builder.extras = if (rawExtras == null) null else Base64.decode(rawExtras, 0)
                    result.add(builder.build())
                }

                result
            }

            // Unlike kind 5, an empty cursor gives null here, so callers can tell "no row" from a
            // stored 0.
            8 -> {
                val cursor = t as Cursor
                if (cursor.moveToNext()) {

                    cursor.getLong(0)
                } else {
                    null
                }
            }

            9 -> {
                val cursor = t as Cursor

                // This checks that rows exist without moving the cursor.
                cursor.count > 0
            }

            10 -> (t as Cursor).moveToNext()

            11 -> {
                // Joins the blobs of all rows into one array
                val cursor = t as Cursor
                val blobs = ArrayList<ByteArray>()
                // Sizes are summed first so the result is allocated once; blobs of 3 and 5 bytes
                // give 8 bytes, with the second copied at offset 3. No rows gives an empty array.
                var totalSize = 0
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    blobs.add(blob)
                    totalSize += blob.size
                }
                val merged = ByteArray(totalSize)
                var offset = 0
                for (i in 0 until blobs.size) {
                    val part = blobs[i]
                    System.arraycopy(part, 0, merged, offset, part.size)
                    offset += part.size
                }
                merged
            }

            // Every kind not listed, including those used only by extract, falls through to
            // PerfMetric serialization.
            22 -> DataTransportCrashlyticsReportSender.a(t as CrashlyticsReport)
            else -> (t as PerfMetric).toByteArray()
        }
    }

    override fun onFailure(exception: Exception) {
        // failures are ignored
    }

    override fun configure(builder: LayoutBuilder) {
        builder.layoutRes = R.layout.adapter_table_block
        builder.viewId = R.id.table_layout
        builder.build()
    }

    override fun extract(context: Context): String? {
        // Kinds 18 to 20 pick specific extractors; any other kind uses FirebaseCommonRegistrar.a.
        return when (kind) {
            18 -> FirebaseCommonRegistrar.b(context)
            19 -> FirebaseCommonRegistrar.c(context)
            20 -> FirebaseCommonRegistrar.d(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    override fun fromBundle(bundle: Bundle): g_2 {
        return o_2.a(bundle)
    }

    override fun logMessage(message: String, level: NendAdLogger.LogLevel) {
        // Nend SDK log messages are discarded
    }

    override fun onSuccess(result: AppSetIdInfo) {
        s0_2.a(result)
    }

    companion object {

        @JvmStatic
        fun handleConsumeResult(billingResult: BillingResult, purchaseToken: String) {
            val responseCode = billingResult.responseCode
            // A response code of 0 means the consume succeeded; the other codes are only logged
            // when debug logging is on.
            if (responseCode == 0) {
                if (DebugLog.isDebugLogEnabled()) {
                    "VoidCheckAsyncTask: GetInventory: consumed"
                }
            } else if (DebugLog.isDebugLogEnabled()) {

                DebugLog.debugLog("VoidCheckAsyncTask: GetInventory: consume [$responseCode]")
            }
        }
    }
}
