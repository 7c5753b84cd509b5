/*
 * Writes the music switches into the owner's prefs, chosen by index, and marks the selected set
 * dirty after every change. Turning music on also turns pref_sound off and syncs the sound switch,
 * while turning it off leaves pref_sound as it was. Index 1 sets pref_music_next, and any other
 * index sets pref_music_sharp.
 */
package app.config

import android.widget.CompoundButton
import jp.co.quadedex.calcbas.config.ConfigActivity

// 音楽設定スイッチの切り替えリスナ
class PrefToggleListener2(
    private val owner: ConfigSoundFragment,
    private val activity: ConfigActivity,
    private val index: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        z: Boolean,
    ) {
        when (index) {
            0 -> {
                owner.prefs.pref_music = z
                if (z) {
                    owner.prefs.pref_sound = false
                }
                // The switch is updated only if the owner's view exists; prefs stay changed either
                // way.
                val guiSwitch = owner.view?.findViewById<android.widget.Switch>(jp.co.quadedex.calcbas.R.id.pref_sound)
                guiSwitch?.isChecked = owner.prefs.pref_sound
                ConfigActivity.markSelectedSetDirty(activity)
            }
            1 -> {
                owner.prefs.pref_music_next = z
                ConfigActivity.markSelectedSetDirty(activity)
            }
            else -> {
                owner.prefs.pref_music_sharp = z
                ConfigActivity.markSelectedSetDirty(activity)
            }
        }
    }
}
