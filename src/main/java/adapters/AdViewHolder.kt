/*
 * Builds a recycler row for an ad. The row's root view must be a CardView. The constructor
 * inflates the inmobi_layout_ad content into it and keeps references to its icon, title,
 * description, action button, content frame and rating bar, so a binder can fill them without
 * looking them up again.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R

class AdViewHolder(
    context: MainActivity,
    adCardView: View
) : RecyclerView.ViewHolder(adCardView) {
    val adView = adCardView
    /**
     * The cast throws ClassCastException when the row view passed in is not a CardView, and adView
     * and cardView refer to the same object.
     */
    val cardView = adCardView as CardView

    val contentView: View
    val iconView: ImageView
    val titleView: TextView
    val descriptionView: TextView
    val actionButton: Button
    val contentFrame: FrameLayout
    val ratingBar: RatingBar

    init {
        // 広告側のコンテンツレイアウトを創成
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.inmobi_layout_ad, null)
        // 広告側の各コンポーネントを参照
        iconView = contentView.findViewById(R.id.adIcon)
        titleView = contentView.findViewById(R.id.adTitle)
        descriptionView = contentView.findViewById(R.id.adDescription)
        actionButton = contentView.findViewById(R.id.adAction)
        contentFrame = contentView.findViewById(R.id.adContent)
        ratingBar = contentView.findViewById(R.id.adRating)
        // カードにコンテンツレイアウトを追加
        cardView.addView(contentView)
    }
}
