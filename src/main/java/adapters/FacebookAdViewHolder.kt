/*
 * Holds the child views of a Facebook Audience Network native ad layout as public fields. They are
 * found once when the holder is created, so the code that binds a loaded ad can fill them
 * directly.
 */
package adapters

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import jp.co.quadedex.calcbas.R

class FacebookAdViewHolder(val nativeAdLayout: NativeAdLayout) :
            RecyclerView.ViewHolder(nativeAdLayout) {
        // Views for the ad
        val mediaView = nativeAdLayout.findViewById<View>(R.id.native_ad_media) as MediaView
        /**
         * Each lookup is cast with as, so a layout missing one of these ids, or using another view
         * type for it, fails when the holder is built.
         */
        val iconView = nativeAdLayout.findViewById<View>(R.id.native_ad_icon) as MediaView
        val titleView = nativeAdLayout.findViewById<View>(R.id.native_ad_title) as TextView
        val bodyView = nativeAdLayout.findViewById<View>(R.id.native_ad_body) as TextView
        val socialContextView = nativeAdLayout.findViewById<View>(R.id.native_ad_social_context) as TextView
        val sponsoredLabelView = nativeAdLayout.findViewById<View>(R.id.native_ad_sponsored_label) as TextView
        val callToActionButton = nativeAdLayout.findViewById<View>(R.id.native_ad_call_to_action) as Button

        // AdChoices icon container
        val adChoicesContainer = nativeAdLayout.findViewById<View>(R.id.ad_choices_container) as LinearLayout
   }
