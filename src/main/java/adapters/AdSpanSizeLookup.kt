package adapters

import androidx.recyclerview.widget.GridLayoutManager

/** Ad rows of a CSItemAdapter grid take a whole row (2 spans); set rows one span. */
class AdSpanSizeLookup(private val adapter: CSItemAdapter) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == adapter.adType) 2 else 1
}
