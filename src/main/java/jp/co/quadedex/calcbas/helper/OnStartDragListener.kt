package jp.co.quadedex.calcbas.helper

import androidx.recyclerview.widget.RecyclerView

/** Told when the user starts dragging a list row. */
interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
