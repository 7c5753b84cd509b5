/*
 * Handles the background reset dialog's buttons. Code 0 clears the stored background image and
 * sets the background type back to BG00 on the colour settings page, then redraws that page and
 * shows a toast. Every code then closes the dialog.
 */
package app.config

import android.view.View
import android.widget.Toast
import jp.co.quadedex.calcbas.R

/**
 * クリックリスナークラス
 *
 * @param action ボタンコード
 */
class BackgroundResetClickListener(val owner: BackgroundResetDialog, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {
            0 -> {
                // Page 3 of the config pager is taken as the colour settings page. If the pager
                // holds no instance, the reset and toast are skipped and only the dismiss runs.
                val fragment = owner.configActivity?.pagerAdapter
                    ?.getItemInstanced(3) as ColorSettingsFragment?
                fragment?.run {
                    prefInfo?.pref_bg_uri = ""
                    prefInfo?.pref_bg_type = "BG00"
                    initControls(owner.configActivity!!)
                    Toast.makeText(owner.activity, owner.getString(R.string.config_msg_picResetDone), Toast.LENGTH_LONG).show()
                }
                owner.dismiss()
            }
            1 -> {

                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
