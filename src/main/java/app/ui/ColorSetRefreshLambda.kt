/*
 * Rewrites the ng, ed and pr LCD styles of every color set in activity.colorSets. Their colours
 * take the alpha of pref_color_lcd2, and their border and blur are copied from the lcd6 settings.
 * Each set is then saved with updateSync.
 */
package app.ui

import android.graphics.Color
import jp.co.quadedex.calcbas.MainActivity

class ColorSetRefreshLambda(
    private val activity: MainActivity
) : suspend () -> Unit {
    override suspend fun invoke() {
        for (cs5 in activity.colorSets) {
            // shr 24 and 255 extracts the alpha byte, and the mask keeps it in 0–255 even when the
            // colour Int is negative. An alpha of 128 gives argb(128, 255, 0, 0), a
            // half-transparent red.
            cs5.pref_color_lcd_ng = Color.argb(cs5.pref_color_lcd2 shr 24 and 255, 255, 0, 0)
            cs5.pref_bcolor_lcd_ng = Color.argb(cs5.pref_color_lcd2 shr 24 and 255, 255, 0, 0)
            cs5.pref_border_lcd_ng = cs5.pref_border_lcd6
            cs5.pref_blur_lcd_ng = cs5.pref_blur_lcd6
            cs5.pref_color_lcd_ed = Color.argb(cs5.pref_color_lcd2 shr 24 and 255, 0, 0, 255)
            cs5.pref_bcolor_lcd_ed = Color.argb(cs5.pref_color_lcd2 shr 24 and 255, 0, 0, 255)
            cs5.pref_border_lcd_ed = cs5.pref_border_lcd6
            cs5.pref_blur_lcd_ed = cs5.pref_blur_lcd6
            cs5.pref_color_lcd_pr = Color.argb(cs5.pref_color_lcd2 shr 24 and 255, 40, 40, 40)
            cs5.pref_bcolor_lcd_pr = Color.argb(cs5.pref_color_lcd2 shr 24 and 255, 40, 40, 40)
            cs5.pref_border_lcd_pr = cs5.pref_border_lcd6
            cs5.pref_blur_lcd_pr = cs5.pref_blur_lcd6
            // Each set is persisted as soon as it is updated, so a throw midway leaves earlier
            // sets saved and later ones unsaved.
            val dao = activity.app!!.colorSetDao!!
            dao.updateSync(cs5)
        }
    }
}
