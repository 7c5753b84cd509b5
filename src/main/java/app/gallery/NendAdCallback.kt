/*
 * Receives the result of loading a Nend native ad for one gallery position. The position is read
 * from a shared IntRef when the callback runs. On success, the position goes into the adapter's
 * placeholders, the holder is pinned and bound to the ad, and the ad is cached in nendAds under
 * that position. On failure, when any ad is cached, one is chosen by shuffling placeholders and
 * reused in this holder.
 */
package app.gallery

import ad.callback.dispatch.MultiCallback
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebugLog
import kotlin.jvm.internal.Ref
import net.nend.android.NendAdNative
import net.nend.android.NendAdNativeClient

class NendAdCallback(
    private val adapter: GalleryAdapter,
    private val positionRef: Ref.IntRef,
    private val holder: RecyclerView.ViewHolder): NendAdNativeClient.Callback {

    override fun onFailure(nendError: NendAdNativeClient.NendError) {
        if (DebugLog.isEnabled()) DebugLog.log("${adapter.logTag}: onFailure [position:${positionRef.element}] Nend")
        if (adapter.nendAds.isNotEmpty()) {
            // After shuffling, the first placeholder is a random earlier success. The ?. skips
            // binding when nendAds holds nothing under it.
            adapter.placeholders.shuffle()
            when (holder) {
                is NendAdViewHolder -> {
                    adapter.nendAds[adapter.placeholders[0]]?.intoView(holder.adItemView, holder.normalBinder)
                }
            }
        }

    }

    override fun onSuccess(nendAdNative: NendAdNative) {
        if (DebugLog.isEnabled()) DebugLog.log("${adapter.logTag}: onBindViewHolder [position:${positionRef.element}] Nend AdLoaderd")
        adapter.placeholders.add(positionRef.element)
        // A holder that is not recyclable is not reused by RecyclerView for other positions, so
        // the bound ad stays with it.
        holder.setIsRecyclable(false)
        holder.itemView.tag = positionRef.element
        when (holder) {
            is NendAdViewHolder -> {
                nendAdNative.intoView(holder.adItemView, holder.normalBinder)
            }
        }
        nendAdNative.setOnClickListener(
            MultiCallback(
                16,
                adapter,
                positionRef
            )
        )
        // Caching the ad under its position lets later failures at other positions show it again.
        adapter.nendAds[positionRef.element] = nendAdNative
    }

}
