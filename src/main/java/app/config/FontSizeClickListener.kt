/*
 * Click handler for one key-font size button. It maps the button's index to a size offset in the
 * owner's preferences, refreshes the menu switch backgrounds and marks the color set as changed.
 */
package app.config

import android.view.View

internal class FontSizeClickListener(
    private val owner: ColorSettingsFragment,
    private val sizeIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Indices 0 to 3 give sizeIndex minus 2, so 0 gives -2 and 3 gives 1. Any other index,
        // such as 4, 7 or -1, falls to else and gives 2.
        when (sizeIndex) {
            0 -> {
                owner.prefInfo.pref_fonts_key_size = -2
                owner.updateMenuSwitchBackgrounds()
                owner.markColorSetDirty(true)
            }
            1 -> {
                owner.prefInfo.pref_fonts_key_size = -1
                owner.updateMenuSwitchBackgrounds()
                owner.markColorSetDirty(true)
            }
            2 -> {
                owner.prefInfo.pref_fonts_key_size = 0
                owner.updateMenuSwitchBackgrounds()
                owner.markColorSetDirty(true)
            }
            3 -> {
                owner.prefInfo.pref_fonts_key_size = 1
                owner.updateMenuSwitchBackgrounds()
                owner.markColorSetDirty(true)
            }
            else -> {
                owner.prefInfo.pref_fonts_key_size = 2
                owner.updateMenuSwitchBackgrounds()
                owner.markColorSetDirty(true)
            }
        }
    }
}
