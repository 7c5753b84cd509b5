/*
 * Inflates one layout resource per pager page from the given id array. Each inflated view is kept
 * by its position so getView can return it later.
 */
package app.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class LayoutPagerAdapter(
    private val mode: Int,
    val context: Context,
    private val layoutIds: IntArray
) : PagerAdapter() {

    /**
     * Each slot stays null until instantiateItem fills it. destroyItem does not clear it, so
     * getView may return a view already removed from its container.
     */
    private val views: Array<View?> = arrayOfNulls(layoutIds.size)

    override fun getCount(): Int = layoutIds.size

    fun getView(position: Int): View? = views[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layoutIds[position], container, false)
        views[position] = view
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (view == obj)
}
