/*
 * Handles clicks on head grid items in the gallery. It maps the clicked position to an index in
 * the fragment's categoryItems by removing the ad slots, then acts on the item's actType. Type 10
 * opens a URL dialog. Type 40 drills into a category and rebuilds the fragment's controls.
 */
package app.gallery

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.DebugLog
import jp.co.quadedex.calcbas.gallery.GalleryActivity

class HeadItemClickListener(
    private val activity: GalleryActivity,
    private val fragment: Fragment,
    private val position: Int): View.OnClickListener {

    private val tag: String = "HeadItemClickListener"

    override fun onClick(v: View) {
        val adapterPosition = if (activity.nativeAdIndex == -1) {
            position
        } else {
            // Takes out one slot per nativeAdIndex positions. For example, with nativeAdIndex 5,
            // position 12 becomes 12 - 12/5 = 10.
            position - position / activity.nativeAdIndex
        }
        if (DebugLog.isEnabled()) app.ui.DebugLog.log("$tag: onClick [${position}][$adapterPosition]")

        // The cast smart-casts fragment to GalleryFragment for the rest of the method.
        fragment as GalleryFragment
        val pos = fragment.categoryItems[adapterPosition] as CategoryModel
        // Any other actType does nothing.
        when (pos.actType) {
            10 -> {
                val dialog = UrlDialogFragment()
                dialog.galleryActivity = activity
                dialog.url = pos.actValue
                dialog.show(activity.supportFragmentManager, "")
            }
            40 -> {
                fragment.categoryId = pos.actValue.toInt()
                activity.title = pos.name
                val layoutManager: StaggeredGridLayoutManager = fragment.binding!!.rviewHead.layoutManager as StaggeredGridLayoutManager
                // This gives one position per span, but only the first span's position is saved
                // below.
                val positions = layoutManager.findFirstCompletelyVisibleItemPositions(null)
                fragment.headScrollPos = positions[0]
                fragment.viewMode = 1
                // The body and item scroll positions are reset to -1 so the new category view does
                // not reuse old offsets.
                fragment.bodyScrollPos = -1
                fragment.itemScrollPos = -1
                fragment.initControls(activity)
            }
        }
    }
}
