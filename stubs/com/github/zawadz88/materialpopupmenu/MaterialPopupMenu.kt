// Stand-in for MaterialPopupMenu (com.github.zawadz88.materialpopupmenu), not served by any registry: a popup of titled sections of items.
package com.github.zawadz88.materialpopupmenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

fun popupMenu(init: MaterialPopupMenuBuilder.() -> Unit): MaterialPopupMenu = MaterialPopupMenuBuilder().apply(init).build()

class MaterialPopupMenuBuilder {
    var style = 0
    var dropdownGravity = Gravity.NO_GRAVITY
    var dropDownVerticalOffset = 0
    var dropDownHorizontalOffset = 0
    internal val sections = ArrayList<SectionHolder>()
    fun section(init: SectionHolder.() -> Unit) { sections += SectionHolder().apply(init) }
    // Unlike the library, which throws when no section was added and applies style as the popup's
    // theme, this build accepts an empty menu and drops style.
    fun build() = MaterialPopupMenu(sections, dropdownGravity, dropDownHorizontalOffset, dropDownVerticalOffset)

    class SectionHolder {
        var title: CharSequence? = null
        internal val items = ArrayList<ItemHolder>()
        fun item(init: ItemHolder.() -> Unit) { items += ItemHolder().apply(init) }
    }

    class ItemHolder {
        var label: CharSequence? = null
        var labelRes = 0
        var labelColor = Color.BLACK
        var icon = 0
        var iconColor = 0
        var enabled = true
        var dismissOnSelect = true
        var callback: () -> Unit = {}
    }
}

class MaterialPopupMenu internal constructor(private val sections: List<MaterialPopupMenuBuilder.SectionHolder>, private val gravity: Int, private val xOff: Int = 0, private val yOff: Int = 0) {
    private var window: PopupWindow? = null
    private var onDismiss: (() -> Unit)? = null

    fun show(context: Context, anchor: View) {
        val d = context.resources.displayMetrics.density
        val pad = (12 * d).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        val popup = PopupWindow(ScrollView(context).apply { addView(list) }, (240 * d).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for (s in sections) {
            s.title?.let { t -> list.addView(TextView(context).apply { text = t; setPadding(pad, pad, pad, pad / 2); setTextColor(Color.GRAY) }) }
            for (i in s.items) {
                val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(pad, pad, pad, pad); isEnabled = i.enabled }
                if (i.icon != 0) row.addView(ImageView(context).apply { setImageResource(i.icon); if (i.iconColor != 0) setColorFilter(i.iconColor); setPadding(0, 0, pad, 0) })
                row.addView(TextView(context).apply { text = i.label ?: if (i.labelRes != 0) context.getString(i.labelRes) else ""; setTextColor(i.labelColor) })
                if (i.enabled) row.setOnClickListener { i.callback(); if (i.dismissOnSelect) popup.dismiss() }
                list.addView(row)
            }
        }
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.setOnDismissListener { onDismiss?.invoke() }
        popup.showAsDropDown(anchor, xOff, yOff, gravity)
        window = popup
    }

    fun dismiss() { window?.dismiss() }

    fun setOnDismissListener(listener: (() -> Unit)?) { onDismiss = listener }
}
