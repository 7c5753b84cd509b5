/*
 * Fills one ad row of a recycler list once its native ad request ends, using state kept on the
 * adapter. Success binds the ad into the holder and records it under the row position in both
 * unusedList and nendAdsByPosition. Failure shows an ad already stored for a randomly picked
 * recorded position. The position is read from the IntRef each time a callback runs.
 */
package app.gallery

import ad.callback.dispatch.MultiCallback
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebugLog
import com.applovin.exoplayer2.common.base.e_2
import java.util.Collections
import kotlin.jvm.internal.Ref
import net.nend.android.NendAdNative
import net.nend.android.NendAdNativeClient

/**
 * NendAdNativeClientのコールバック
 */
class NendRecyclerAdCallback(adapter: CategoryAdapter, position: Ref.IntRef, holder: RecyclerView.ViewHolder) : NendAdNativeClient.Callback {
    private val adapter: CategoryAdapter
    private val position: Ref.IntRef
    private val holder: RecyclerView.ViewHolder

    override fun onSuccess(nendAdNative: NendAdNative) {
        if (DebugLog.isEnabled()) {
            e_2.t(adapter.tag, ": onBindViewHolder [position:", position.element, "] TYPE_AD Nend AdLoaderd")
        }
        adapter.unusedList.add(position.element)
        // Keeps this holder out of recycling so the bound ad view is not reused for another row.
        holder.setIsRecyclable(false)
        holder.itemView.tag = position.element
        when (holder) {
            is NendAdViewHolder -> {
                nendAdNative.intoView(holder.adItemView, holder.normalBinder)
            }
        }
        nendAdNative.setOnClickListener(MultiCallback(15, adapter, position))
        adapter.nendAdsByPosition.put(position.element, nendAdNative)
    }

    override fun onFailure(nendError: NendAdNativeClient.NendError) {
        if (DebugLog.isEnabled()) {
            e_2.t(adapter.tag, ": onBindViewHolder [position:", position.element, "] TYPE_AD Nend onFailure")
        }
        // With no ad stored yet there is nothing to fall back on, so the row stays unfilled.
        if (adapter.nendAdsByPosition.isEmpty()) return
        // Fall back to a randomly chosen ad that was already loaded
        val unusedList = adapter.unusedList
        // Shuffles the adapter's own list in place, so its order changes for every other user of
        // it.
        Collections.shuffle(unusedList)
        when (holder) {
            is NendAdViewHolder -> {
                // Uses whichever position comes first after the shuffle, and a missing map entry
                // ends the fallback.
                val nativeAd = adapter.nendAdsByPosition.get(unusedList.get(0)) as NendAdNative? ?: return
                nativeAd.intoView(holder.adItemView, holder.normalBinder)
            }
        }
    }

    init {
        this.adapter = adapter
        this.position = position
        this.holder = holder
    }
}
