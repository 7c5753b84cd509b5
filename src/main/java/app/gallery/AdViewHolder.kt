/*
 * Wraps a card view that shows a native ad. On construction it inflates the ad layout, looks up
 * the icon, action button, title, description, content frame and rating bar, and adds that layout
 * to the card. Callers then fill these exposed views to show an ad.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity

/**
 * ViewHolderクラス
 */
class AdViewHolder(context: GalleryActivity, adCardView: View) : RecyclerView.ViewHolder(adCardView) {
    val adContainer: View
    val cardView: CardView
    val adLayout: View
    val adIcon: ImageView
    val adAction: Button
    val adTitle: TextView
    val adDescription: TextView
    val adContent: FrameLayout
    val adRating: RatingBar

    init {
        this.adContainer = adCardView
        // The item view must be a CardView; any other type makes this cast throw when the holder
        // is built.
        this.cardView = adCardView as CardView
        adLayout = LayoutInflater.from(context)
            .inflate(R.layout.inmobi_layout_ad, null)
        adIcon = adLayout.findViewById<View>(R.id.adIcon) as ImageView
        adAction = adLayout.findViewById<View>(R.id.adAction) as Button
        adTitle = adLayout.findViewById<View>(R.id.adTitle) as TextView
        adDescription = adLayout.findViewById<View>(R.id.adDescription) as TextView
        adContent = adLayout.findViewById<View>(R.id.adContent) as FrameLayout
        adRating = adLayout.findViewById<View>(R.id.adRating) as RatingBar

        // Each holder gets its own inflated ad layout, so the child views found above stay tied to
        // this card.
        cardView.addView(adLayout)
    }
}
