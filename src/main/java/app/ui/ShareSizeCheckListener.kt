/*
 * Handles RadioGroup selection changes for two screens, chosen by mode. In mode 0, callback is
 * cast to the share Dialog and fragment to ShareDialogFragment; the branch writes a share-size
 * code to the activity's prefInfo and also passes it to updatePrefString. In every other mode,
 * callback is cast to a View inside TtsConfigFragment, and only the in-memory pref_ttsmode1 is
 * set. Each branch looks up the button again by checkedId and acts only if it is checked. A
 * checkedId outside the three listed per branch changes nothing.
 */
package app.ui

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import app.config.TtsConfigFragment
import jp.co.quadedex.calcbas.R

internal class ShareSizeCheckListener(val callback: KeyEvent.Callback, val fragment: Fragment, val mode: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (mode) {
            0 -> {
                // Both casts throw ClassCastException if the caller pairs mode 0 with anything
                // other than a Dialog and a ShareDialogFragment.
                val dialog = callback as Dialog
                val shareFragment = fragment as ShareDialogFragment
                val defaultPage = ShareDialogFragment.DEFAULT_PAGE

                when (checkedId) {
                    R.id.menu_share_size_s -> {
                        val button = dialog.findViewById<RadioButton>(checkedId)
                        if (button.isChecked) {
                            // The codes do not follow size order: small stores 2, medium 0, large
                            // 1. This write uses safe calls and is skipped when mainActivity or
                            // prefInfo is null, but the !! on the next call throws when
                            // mainActivity is null.
                            shareFragment.mainActivity?.prefInfo?.pref_share_size = 2
                            shareFragment.mainActivity!!.updatePrefString(
                                "pref_share_size",
                                "2", "data"
                            )
                        }
                    }
                    R.id.menu_share_size_m -> {
                        val button = dialog.findViewById<RadioButton>(checkedId)
                        if (button.isChecked) {
                            // For example, checking menu_share_size_m sets pref_share_size to 0
                            // and passes "pref_share_size", "0", "data" to updatePrefString.
                            shareFragment.mainActivity?.prefInfo?.pref_share_size = 0
                            shareFragment.mainActivity!!.updatePrefString(
                                "pref_share_size",
                                "0", "data"
                            )
                        }
                    }
                    R.id.menu_share_size_l -> {
                        val button = dialog.findViewById<RadioButton>(checkedId)
                        if (button.isChecked) {
                            shareFragment.mainActivity?.prefInfo?.pref_share_size = 1
                            shareFragment.mainActivity!!.updatePrefString(
                                "pref_share_size",
                                "1", "data"
                            )
                        }
                    }
                }
            }
            else -> {
                // In this branch callback must be a View that contains the radio buttons, or the
                // cast throws.
                val view = callback as View
                val ttsFragment = fragment as TtsConfigFragment
                val defaultVersion = TtsConfigFragment.DEFAULT_VERSION

                when (checkedId) {
                    R.id.pref_ttsmode10 -> {
                        val button = view.findViewById<RadioButton>(checkedId)
                        if (button.isChecked) {
                            // The three TTS choices map in order: ttsmode10 to 0, ttsmode11 to 1,
                            // ttsmode12 to 2. Nothing is passed to updatePrefString here, unlike
                            // the share branch.
                            ttsFragment.prefs.pref_ttsmode1 = 0
                        }
                    }
                    R.id.pref_ttsmode11 -> {
                        val button = view.findViewById<RadioButton>(checkedId)
                        if (button.isChecked) {
                            ttsFragment.prefs.pref_ttsmode1 = 1
                        }
                    }
                    R.id.pref_ttsmode12 -> {
                        val button = view.findViewById<RadioButton>(checkedId)
                        if (button.isChecked) {
                            ttsFragment.prefs.pref_ttsmode1 = 2
                        }
                    }
                }
            }
        }
    }
}
