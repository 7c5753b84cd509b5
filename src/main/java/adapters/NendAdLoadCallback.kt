/*
 * Receives the result of a nend native ad load for one adapter position. On success, it records
 * the position, pins the holder, draws the ad into it and stores the ad. On failure, it only logs.
 */
package adapters

import app.ui.DebugLog
import androidx.recyclerview.widget.RecyclerView
import net.nend.android.NendAdNative
import net.nend.android.NendAdNativeClient
import ui.sheet.SheetClickHandler

/**
 * nend広告ロードコールバック。
 */
internal class NendAdLoadCallback(
    private val adapter: CSItemAdapter,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : NendAdNativeClient.Callback {
    override fun onSuccess(nendAdNative: NendAdNative) {
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("${adapter.logTag}: onBindViewHolder [position:$position] Nend AdLoaderd")
        }
        adapter.nativeAdsCache.add(position)

        // Keeps this holder from being recycled for another position while it shows the ad.
        holder.setIsRecyclable(false)
        holder.itemView.tag = position

        // The ad is drawn only into a NativeAdViewHolder; a holder of any other type still gets
        // the tag, click handler and cache entry.
        if (holder is NativeAdViewHolder) {
            nendAdNative.intoView(holder.myItemView, holder.normalBinder)
        }
        nendAdNative.setOnClickListener(SheetClickHandler(adapter, position))
        adapter.nendAds.put(position, nendAdNative)
    }

    /**
     * Nothing is added to nativeAdsCache or nendAds here, so the position is not marked as loaded.
     */
    override fun onFailure(nendError: NendAdNativeClient.NendError) {
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("${adapter.logTag}: onFailure [position:$position] Nend [${nendError.code}:${nendError.message}]")
        }
    }
}
