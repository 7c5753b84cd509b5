/*
 * A bottom tab bar drawn by hand. Its titles are read once, at construction, from the
 * android:entries string array in the layout attributes, and the width is split equally among
 * them. onDraw paints each cell's highlight, icon and title. onTouchEvent turns a finger lift into
 * a cell index and reports it through both the lambda and the listener form of each callback.
 */
package jp.co.quadedex.calcbas.bottombar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Bottom tab bar: one cell per entry of android:entries (title and icon); a tap activates the cell and reports its index. */
class SmoothBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    class BottomBarItem(var title: String, var colorState: Drawable? = null)

    /**
     * The attribute resolves to 0 when it is absent, and the bar then has no cells.
     */
    val items: List<BottomBarItem> = (attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0) ?: 0)
        .let { id -> if (id == 0) emptyList() else context.resources.getStringArray(id).map { BottomBarItem(it) } }
    /**
     * Any change redraws; an index outside items highlights no cell.
     */
    var itemActiveIndex = 0
        set(v) { field = v; invalidate() }
    var onItemSelected: (Int) -> Any? = {}
    var onItemReselected: (Int) -> Any? = {}
    var onItemSelectedListener: OnItemSelectedListener? = null
    var onItemReselectedListener: OnItemReselectedListener? = null
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 12 * density }

    /**
     * Width takes what the parent offers; height asks for 56 dp, which an exact parent height
     * overrides.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) =
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthSpec), resolveSize((56 * density).toInt(), heightSpec))

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        val cw = width / items.size.toFloat()
        // Icons are square, 45% of the bar height, 4 dp from the top. Example: a 360 px bar with 4
        // items has 90 px cells centred at 45, 135, 225 and 315.
        val size = (height * 0.45f).toInt()
        items.forEachIndexed { i, item ->
            val cx = cw * i + cw / 2
            if (i == itemActiveIndex) { paint.color = 0x22000000; canvas.drawRoundRect(cw * i + 4 * density, 4 * density, cw * (i + 1) - 4 * density, height - 4 * density, 12 * density, 12 * density, paint) }
            item.colorState?.let { it.setBounds((cx - size / 2).toInt(), (4 * density).toInt(), (cx + size / 2).toInt(), (4 * density).toInt() + size); it.draw(canvas) }
            paint.color = if (i == itemActiveIndex) Color.BLACK else Color.GRAY
            canvas.drawText(item.title, cx, height - 8 * density, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the lift acts, but every event is claimed so that the lift still arrives.
        if (event.action != MotionEvent.ACTION_UP || items.isEmpty()) return true
        // Example: width 400, 4 items and x = 250 give cell 2; coerceIn keeps a lift past either
        // edge in range.
        val i = (event.x / (width / items.size.toFloat())).toInt().coerceIn(0, items.size - 1)
        if (i == itemActiveIndex) { onItemReselected(i); onItemReselectedListener?.onItemReselect(i) }
        else { itemActiveIndex = i; onItemSelected(i); onItemSelectedListener?.onItemSelect(i) }
        return true
    }
}
