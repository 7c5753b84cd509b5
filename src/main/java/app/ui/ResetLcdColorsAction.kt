/*
 * Resets the error, edit and preset LCD colours of every colour set and saves each one.
 */
package app.ui

import android.graphics.Color
import jp.co.quadedex.calcbas.MainActivity

internal class ResetLcdColorsAction(
    private val activity: MainActivity
) {
    suspend fun execute() {
        for (cset in activity.csetSetList) {
            // The alpha is the top byte of pref_color_lcd2; for 0xFF000000, shr 24 gives -1, and
            // the mask turns it into 255.
            val alpha = (cset.pref_color_lcd2 shr 24) and 0xff
            // The three states get red, blue and dark grey (40,40,40), all with that alpha, and
            // borders and blur copied from lcd6.
            cset.pref_color_lcd_ng = Color.argb(alpha, 255, 0, 0)
            cset.pref_bcolor_lcd_ng = Color.argb(alpha, 255, 0, 0)
            cset.pref_border_lcd_ng = cset.pref_border_lcd6
            cset.pref_blur_lcd_ng = cset.pref_blur_lcd6
            cset.pref_color_lcd_ed = Color.argb(alpha, 0, 0, 255)
            cset.pref_bcolor_lcd_ed = Color.argb(alpha, 0, 0, 255)
            cset.pref_border_lcd_ed = cset.pref_border_lcd6
            cset.pref_blur_lcd_ed = cset.pref_blur_lcd6
            cset.pref_color_lcd_pr = Color.argb(alpha, 40, 40, 40)
            cset.pref_bcolor_lcd_pr = Color.argb(alpha, 40, 40, 40)
            cset.pref_border_lcd_pr = cset.pref_border_lcd6
            cset.pref_blur_lcd_pr = cset.pref_blur_lcd6
            // Each set is saved as soon as it is changed; a null app or DAO throws.
            activity.app!!.csetSetDao!!.updateSync(cset)
        }
    }
}
