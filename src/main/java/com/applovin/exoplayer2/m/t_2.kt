/*
 * Turns query cursors into values, configures Markwon table entries and takes Play Billing consume
 * results, all in one callback class. Only apply reads kind, which picks how the cursor is read. A
 * consume result goes to the static handler, which logs a line only for a non-zero response code.
 * Nend log messages are dropped.
 */
package com.applovin.exoplayer2.m

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import app.ui.DebugLog

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener

import jp.co.quadedex.calcbas.R

import net.nend.android.NendAdLogger
import net.nend.android.NendAdLogging

import io.noties.markwon.recycler.table.TableEntry

class t_2(val kind: Int): TableEntry.BuilderConfigure, NendAdLogging, ConsumeResponseListener {

    /**
     * Each branch casts t to Cursor, so any other type throws ClassCastException. A kind with no
     * branch throws IllegalArgumentException.
     */
    fun apply(t: Any?): Any? {

        return when (kind) {

            5 -> {
                val cursor = t as Cursor
                if (cursor.moveToNext()) {

                    // Reads column 0 of the next row only, and ignores any later rows.
                    cursor.getLong(0)
                } else {
                    // An empty result gives 0 here, while kind 8 gives null.
                    0L
                }
            }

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

                // count covers the whole result, whatever the cursor position.
                cursor.count > 0
            }

            10 -> (t as Cursor).moveToNext()

            11 -> {
                // Joins the blobs of all rows into one array
                val cursor = t as Cursor
                val blobs = ArrayList<ByteArray>()
                // Blobs of 3 and 5 bytes give totalSize 8. The second one is then copied at offset
                // 3.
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

            else -> throw IllegalArgumentException("t_2 kind " + kind)
        }
    }

    fun onFailure(exception: Exception) {
        // failures are ignored
    }

    override fun configure(builder: TableEntry.Builder) {
        builder.tableLayout(R.layout.adapter_table_block, R.id.table_layout)
            .textLayoutIsRoot(R.layout.view_table_entry_cell)
    }

    /**
     * Delegates to the static handler so it can also be called without an instance.
     */
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) = handleConsumeResult(result, purchaseToken)

    override fun logMessage(message: String, level: NendAdLogger.LogLevel) {
        // Nend SDK log messages are discarded
    }

    companion object {

        @JvmStatic
        fun handleConsumeResult(billingResult: BillingResult, purchaseToken: String) {
            val responseCode = billingResult.responseCode
            // Response code 0 is the Billing library's OK code, so only other codes write a debug
            // line, which includes the code.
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
