/*
 * Click listener for UpdateNoticeDialog buttons, chosen by which: 0 opens the market page in a
 * viewer, 1 marks the tutorial done when mainActivity exists, and any other value dismisses the
 * dialog.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View

class DialogButtonListener3(val fragment: UpdateNoticeDialog, val which: Int
)
    : View.OnClickListener
{

    override fun onClick(view: View?) {
        // Only the default branch dismisses; branches 0 and 1 leave the dialog open.
        when (which) {
            0 -> fragment.run {
                val _uriMarket = "https://market.android.com/details?id=jp.co.quadedex.calcbas"
                val _intent = Intent(Intent.ACTION_VIEW, Uri.parse(_uriMarket))
                fragment.startActivity(_intent)
            }
            1 -> fragment?.run {
                mainActivity?.markTutorialDone()
            }
            else -> fragment.run {
                fragment.dismiss()
            }
        }
    }
}
