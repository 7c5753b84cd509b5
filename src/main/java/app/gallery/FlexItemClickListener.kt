/*
 * Opens a category when its grid cell is tapped. It maps the adapter position to an index in the
 * fragment's bodyItems and stores the chosen category id and the current scroll position on the
 * fragment. It then switches the fragment to view mode 1 and rebuilds its controls.
 */
package app.gallery

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.DebugLog
import com.google.android.flexbox.FlexboxLayoutManager
import jp.co.quadedex.calcbas.gallery.GalleryActivity

class FlexItemClickListener(
    val activity: GalleryActivity,
    val fragment: Fragment,
    val position: Int
) : View.OnClickListener {
    val tag = "FlexItemClickListener"

    override fun onClick(v: View) {
        // 広告の分を除いた一覧上の位置
        var listIndex = position
        if (activity.nativeAdLimit != -1) {
            // Removes one ad slot for every nativeAdLimit positions. With a limit of 5, position 7
            // maps to index 6. A limit of -1 skips this step.
            listIndex -= listIndex / activity.nativeAdLimit
        }
        if (DebugLog.isDebug()) {
            val sb = java.lang.StringBuilder()
            sb.append(tag).append(": onClick [").append(position).append("][").append(listIndex).append("]")
            DebugLog.log(sb.toString())
        }
        // タイトルを変更
        val frag = fragment as GalleryFragment
        val category = frag.bodyItems[listIndex] as CategoryModel
        frag.categoryId = category.contentTypeId
        activity.title = category.name
        val manager = frag.binding!!.rviewBody.layoutManager as FlexboxLayoutManager
        frag.bodyScrollPos = manager.findFirstCompletelyVisibleItemPosition()
        frag.viewMode = 1
        frag.itemScrollPos = -1
        frag.initControls(activity)
    }
}
