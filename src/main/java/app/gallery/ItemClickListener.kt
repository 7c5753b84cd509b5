/*
 * Opens GalleryItemActivity for a tapped gallery row. The adapter position becomes an item index
 * by subtracting the ad rows before it, and the matching item from the GalleryFragment's itemItems
 * is copied field by field into Intent extras.
 */
package app.gallery

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.DebugLog
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity

class ItemClickListener(private val activity: GalleryActivity, private val fragment: Fragment, private val position: Int) : View.OnClickListener {

    private val logTag:String = "ItemClickListener"

    override fun onClick(v: View) {
        var index = this.position
        if (activity.nativeAdLimit != -1) {
            // With nativeAdLimit 5, positions 4 and 9 hold ads, so position 10 gives 10 - 10/5 =
            // 8. For item rows this matches the adapter's floor((position + 1) / limit), because
            // position + 1 is never a multiple of the limit there.
            val ln = this.position / activity.nativeAdLimit
            index = index - ln
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: onClick [$position][$index]")
        }

        // The fragment must be a GalleryFragment or the cast throws ClassCastException, and the
        // index is looked up in its itemItems rather than the adapter's listCAT.
        val item = (fragment as GalleryFragment).itemItems.get(index) as ItemModel
        val intent = Intent(activity, GalleryItemActivity::class.java)
        intent.putExtra("id", item.id)
        intent.putExtra("itid", item.itemTypeId)
        intent.putExtra("keyname", item.keyName)
        intent.putExtra("name", item.name)
        intent.putExtra("title", item.title)
        intent.putExtra("description", item.description)
        intent.putExtra("tags", item.tags)
        intent.putExtra("picture1", item.picture1)
        intent.putExtra("picture2", item.picture2)
        intent.putExtra("picture3", item.picture3)
        intent.putExtra("picture4", item.picture4)
        intent.putExtra("data", item.data)
        intent.putExtra("md5", item.md5)
        intent.putExtra("flags", item.flags)
        intent.putExtra("authorid", item.authorId)
        intent.putExtra("price", item.price)
        intent.putExtra("ticketcls", item.ticketClass)
        intent.putExtra("formatid", item.formatId)
        intent.putExtra("vernum", item.versionNumber)
        intent.putExtra("createdate", item.createDate)

        (activity).startActivity(intent)
    }

}
