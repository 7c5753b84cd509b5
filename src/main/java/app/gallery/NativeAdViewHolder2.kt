/*
 * Holds the child views of a Facebook native ad layout, so an adapter can fill in the title, body,
 * media, icon, labels, button and AdChoices area without looking them up again. All lookups run
 * once, in init, when the holder is created, and each id is expected to exist in the inflated
 * layout.
 */
package app.gallery

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import jp.co.quadedex.calcbas.R

class NativeAdViewHolder2(val adLayout: NativeAdLayout) : RecyclerView.ViewHolder(adLayout) {
    val mediaView: MediaView
    val titleView: TextView
    val bodyView: TextView
    val socialContextView: TextView
    val sponsoredLabelView: TextView
    val callToActionButton: Button
    val iconView: MediaView
    val adChoicesContainer: LinearLayout

    init {
        mediaView = adLayout.findViewById(R.id.native_ad_media)
        titleView = adLayout.findViewById(R.id.native_ad_title)
        bodyView = adLayout.findViewById(R.id.native_ad_body)
        socialContextView = adLayout.findViewById(R.id.native_ad_social_context)
        sponsoredLabelView = adLayout.findViewById(R.id.native_ad_sponsored_label)
        callToActionButton = adLayout.findViewById(R.id.native_ad_call_to_action)
        iconView = adLayout.findViewById(R.id.native_ad_icon)
        adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container)
    }
}
