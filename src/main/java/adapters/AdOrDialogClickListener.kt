package adapters

import android.view.View
import com.inmobi.ads.InMobiNative

/** Click on a native ad's action button: kind 3 opens the InMobi ad's landing page. */
class AdOrDialogClickListener<T>(private val kind: Int, private val target: T) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 3) (target as InMobiNative).reportAdClickAndOpenLandingPage()
    }
}
