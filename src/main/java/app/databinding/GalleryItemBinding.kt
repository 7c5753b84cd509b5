/*
 * Looks up the gallery item screen's views once, from the activity's current content. Each
 * requireViewById throws if its id is absent, so build this only after the activity has set its
 * layout.
 */
package app.databinding

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.quadedex.calcbas.R

/** View binding of R.layout.activity_gallery_item. */
class GalleryItemBinding(a: Activity) {
    val title: TextView = a.requireViewById(R.id.title)
    val description: TextView = a.requireViewById(R.id.message)
    val tags: TextView = a.requireViewById(R.id.textTags)
    val pictures: RecyclerView = a.requireViewById(R.id.rviewBody)
    val saveButton: Button = a.requireViewById(R.id.button_set_save)
    val adView: View = a.requireViewById(R.id.adView)
    val adContainer: LinearLayout = a.requireViewById(R.id.adContainer)
}
