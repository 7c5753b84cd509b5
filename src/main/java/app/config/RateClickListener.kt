package app.config

import android.content.Intent
import android.net.Uri
import android.view.View

// Buttons of the new-version notice: 0 opens the app's store page, any other closes the notice.
class RateClickListener(private val owner: VersionInfoDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0) owner.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=jp.co.quadedex.calcbas")))
        owner.dismiss()
    }
}
