package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A long press on a row starts dragging it through the adapter's drag listener. */
class DragLongClickListener(private val adapter: CSItemAdapter, private val holder: RecyclerView.ViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        adapter.dragListener?.onStartDrag(holder)
        return true
    }
}
