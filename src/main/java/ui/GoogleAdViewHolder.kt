package ui

/** Fill and stroke colours of a drawn button (SizeView); the third value is its stroke width. */
class GoogleAdViewHolder(val fillColor: Int, val strokeColor: Int, val strokeWidth: Int)
