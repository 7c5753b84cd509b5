/*
 * Callbacks for moving an item between positions, for the end of a move, and for dismissing the
 * item at a position.
 */
package jp.co.quadedex.calcbas.adapter

interface ItemTouchHelperAdapter2 {
	fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
	fun onItemMoveCompleted()
	fun onItemDismiss(position: Int)
}
