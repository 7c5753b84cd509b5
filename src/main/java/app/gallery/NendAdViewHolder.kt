/*
 * Holds a native ad cell for the nend network, keeping the root view and the binder whose ids
 * locate the ad's parts.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.nend.android.NendAdNativeViewBinder

/**
 * 広告 画面 要素を保持するクラス
 */
class NendAdViewHolder(itemView: View, binder: NendAdNativeViewBinder?) :
        RecyclerView.ViewHolder(itemView) {
    lateinit var adItemView //広告全体を包括するView
            : View
    lateinit var normalBinder //広告要素のビュー設定
            : NendAdNativeViewBinder
    init {
        // Both lateinit fields are set only when a binder is given. With a null binder, reading
        // either field throws UninitializedPropertyAccessException.
        if (binder != null) {
            this.adItemView = itemView
            this.normalBinder = binder
            // If a view's type does not match its id, the lookup raises a ClassCastException,
            // which is swallowed.
            try {
                val logo     = itemView.findViewById<ImageView>(binder.logoImageId)
                val title    = itemView.findViewById<TextView>(binder.titleId)
                val desc     = itemView.findViewById<TextView>(binder.contentId)
                val contains = itemView.findViewById<TextView>(binder.prId)
                val button   = itemView.findViewById<TextView>(binder.actionId)

            } catch (ignore: ClassCastException) {
                // Do nothing.
            }
        }
    }
}
