package androidx.lifecycle

import android.content.Context
import android.os.Vibrator
import app.config.ConfigPrefsFragment
import app.ui.AppState
import com.applovin.exoplayer2.h0_2
import app.gallery.GalleryInfoFragment

/** The app's background actions (minified into this package); id picks the action. */
class r0_2(private val o: Any, private val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            // the settings' test vibration, with the length and strength being set
            9 -> (o as ConfigPrefsFragment).run { (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(h0_2.i(prefs.pref_vibstr, prefs.pref_viblen.toLong())) }
            // keeps the downloaded info list for when the server cannot be reached
            11 -> (o as GalleryInfoFragment).run { AppState.app!!.prefs().edit().putString("gal_json_info", getGalleryActivity.jsonMapper!!.writeValueAsString(items)).apply() }
            else -> throw IllegalArgumentException("r0_2 $id")
        }
    }
}
