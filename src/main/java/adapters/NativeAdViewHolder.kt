package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.nend.android.NendAdNativeViewBinder

/** A list row that shows a Nend native ad, drawn into the row view through the binder. */
class NativeAdViewHolder(val myItemView: View, val normalBinder: NendAdNativeViewBinder) : RecyclerView.ViewHolder(myItemView)
