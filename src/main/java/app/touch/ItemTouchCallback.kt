/*
 * Moves grid rows in all four directions on a drag, with swiping turned off.
 */
package app.touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import jp.co.quadedex.calcbas.helper.ItemTouchHelperAdapter

/** Drag to reorder the rows of a grid: a drag started by the list goes to onItemMove; no swipe. */
class ItemTouchCallback(private val adapter: ItemTouchHelperAdapter?) : ItemTouchHelper.Callback() {
    /**
     * With long-press dragging off, a drag starts only when the list calls the helper's startDrag.
     */
    override fun isLongPressDragEnabled() = false
    override fun isItemViewSwipeEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    /**
     * A null adapter refuses every move. Positions go through unchecked, including -1 when a
     * holder has no binding position.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
        adapter?.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition) ?: false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter?.onItemDismiss(viewHolder.bindingAdapterPosition)
    }
}
