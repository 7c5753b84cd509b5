package adapters

import com.mikepenz.iconics.IconicsDrawable

// Applies one of the q0_2 icon styles (colour and size) to an icon.
internal fun IconicsDrawable.applyStyle(style: (Any?) -> Any?) { style(this) }
