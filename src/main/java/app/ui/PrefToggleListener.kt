/*
 * Toggles or cycles one setting per click, chosen by the mode given at construction. Each new
 * value goes first into the activity's prefInfo, then into the data store as a string via
 * updatePrefString, then into the pref object of the CalcView found by id, when both exist. Modes
 * 0 to 4 flip sound, effect, TTS, music and vibration, and sound and music are kept from both
 * being on. Mode 5 cycles the data mode and any other mode cycles screen rotation, each through 0,
 * 1 and 2, and both announce the new state in a snackbar. Branches that make a change finish by
 * refreshing the on/off menu.
 */
package app.ui

import android.graphics.Color
import android.view.View
import calc.draw.prepareSound
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.jvm.internal.Ref
import snackbar.SnackbarBuilder
import util.MathStringUtils

/**
 * calcViewRef is a shared Kotlin Ref box. Every click overwrites its element with a fresh
 * findViewById lookup, so any holder of the same box sees the view found last, or null when the id
 * is absent from the current layout.
 */
class PrefToggleListener(
    private val activity: MainActivity,
    private val calcViewRef: Ref.ObjectRef<View>,
    private val mode: Int
) : View.OnClickListener {

    /**
     * mode is fixed per listener, so one instance always runs the same branch; values above 5 and
     * negative values all fall to the rotation branch.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val logTag = MainActivity.defaultZeroInt
                activity.prefInfo.pref_sound = !activity.prefInfo.pref_sound
                // Turning sound on forces music off, but turning sound off leaves music unchanged;
                // e.g. sound=false, music=true → click → sound=true, music=false.
                if (activity.prefInfo.pref_sound) {
                    activity.prefInfo.pref_music = false
                }
                // Both keys are written even when only one changed, so the stored pair always
                // matches prefInfo; values are stored as "true" or "false".
                activity.updatePrefString(
                    "pref_sound",
                    activity.prefInfo.pref_sound.toString(), "data"
                )
                activity.updatePrefString(
                    "pref_music",
                    activity.prefInfo.pref_music.toString(), "data"
                )
                calcViewRef.element = activity.findViewById(R.id.calcview)
                // The cast throws ClassCastException if the view with this id is not a CalcView;
                // when no view is found, only prefInfo and the store change.
                if (calcViewRef.element != null) {
                    val calcViewEf = calcViewRef.element as CalcView
                    if (calcViewEf.pref != null) {
                        // The view's flags are set field by field through its own pref reference;
                        // a null pref is skipped without error.
                        calcViewEf.pref!!.pref_sound = activity.prefInfo.pref_sound
                    }
                    // After both flags reach the view, prepareSound is called on it; only this
                    // mode does that, and only when the view was found.
                    val calcViewEf1 = calcViewRef.element as CalcView
                    if (calcViewEf1.pref != null) {
                        calcViewEf1.pref!!.pref_music = activity.prefInfo.pref_music
                    }
                    (calcViewRef.element as CalcView).prepareSound()
                }
                // Runs whether or not the view was found.
                activity.updateOnOffMenu()
            }

            1 -> {
                val logTag = MainActivity.defaultZeroInt
                // A plain flip with no linked setting, stored under pref_effect.
                activity.prefInfo.pref_effect = !activity.prefInfo.pref_effect
                activity.updatePrefString(
                    "pref_effect",
                    activity.prefInfo.pref_effect.toString(), "data"
                )
                calcViewRef.element = activity.findViewById(R.id.calcview)
                if (calcViewRef.element != null) {
                    val calcViewEf2 = calcViewRef.element as CalcView
                    if (calcViewEf2.pref != null) {
                        calcViewEf2.pref!!.pref_effect = activity.prefInfo.pref_effect
                    }
                }
                activity.updateOnOffMenu()
            }

            2 -> {
                val logTag = MainActivity.defaultZeroInt
                // A plain flip, stored under pref_tts.
                activity.prefInfo.pref_tts = !activity.prefInfo.pref_tts
                activity.updatePrefString(
                    "pref_tts",
                    activity.prefInfo.pref_tts.toString(), "data"
                )
                calcViewRef.element = activity.findViewById(R.id.calcview)
                if (calcViewRef.element != null) {
                    val calcViewEf3 = calcViewRef.element as CalcView
                    if (calcViewEf3.pref != null) {
                        calcViewEf3.pref!!.pref_tts = activity.prefInfo.pref_tts
                    }
                }
                activity.updateOnOffMenu()
            }

            3 -> {
                val logTag = MainActivity.defaultZeroInt
                // This mirrors mode 0: turning music on forces sound off, e.g. sound=true,
                // music=false → sound=false, music=true. Unlike mode 0, prepareSound is not
                // called.
                activity.prefInfo.pref_music = !activity.prefInfo.pref_music
                if (activity.prefInfo.pref_music) {
                    activity.prefInfo.pref_sound = false
                }
                activity.updatePrefString(
                    "pref_sound",
                    activity.prefInfo.pref_sound.toString(), "data"
                )
                activity.updatePrefString(
                    "pref_music",
                    activity.prefInfo.pref_music.toString(), "data"
                )
                calcViewRef.element = activity.findViewById(R.id.calcview)
                if (calcViewRef.element != null) {
                    val calcViewEf4 = calcViewRef.element as CalcView
                    if (calcViewEf4.pref != null) {
                        calcViewEf4.pref!!.pref_sound = activity.prefInfo.pref_sound
                    }
                    val calcViewEf5 = calcViewRef.element as CalcView
                    if (calcViewEf5.pref != null) {
                        calcViewEf5.pref!!.pref_music = activity.prefInfo.pref_music
                    }
                }
                activity.updateOnOffMenu()
            }

            4 -> {
                val logTag = MainActivity.defaultZeroInt
                // A plain flip, stored under pref_vibration.
                activity.prefInfo.pref_vibration = !activity.prefInfo.pref_vibration
                activity.updatePrefString(
                    "pref_vibration",
                    activity.prefInfo.pref_vibration.toString(), "data"
                )
                calcViewRef.element = activity.findViewById(R.id.calcview)
                if (calcViewRef.element != null) {
                    val calcViewEf6 = calcViewRef.element as CalcView
                    if (calcViewEf6.pref != null) {
                        calcViewEf6.pref!!.pref_vibration = activity.prefInfo.pref_vibration
                    }
                }
                activity.updateOnOffMenu()
            }

            5 -> {
                val logTag = MainActivity.defaultZeroInt
                // When beginOnce(false) returns true, the click is dropped: no value changes, no
                // snackbar appears and the menu is not refreshed.
                if (!activity.beginOnce(false)) {
                    // Cycles 0 → 1 → 2 → 0. A stored 5 becomes 6 and wraps to 0, while a negative
                    // value just increments, e.g. -1 → 0.
                    activity.prefInfo.pref_switch_datamode =
                        activity.prefInfo.pref_switch_datamode + 1
                    if (activity.prefInfo.pref_switch_datamode > 2) {
                        activity.prefInfo.pref_switch_datamode = 0
                    }
                    activity.updatePrefString(
                        "pref_switch_datamode",
                        activity.prefInfo.pref_switch_datamode.toString(), "data"
                    )
                    calcViewRef.element = activity.findViewById(R.id.calcview)
                    if (calcViewRef.element != null) {
                        val calcViewEf7 = calcViewRef.element as CalcView
                        if (calcViewEf7.pref != null) {
                            calcViewEf7.pref!!.pref_switch_datamode = activity.prefInfo.pref_switch_datamode
                        }
                    }
                    // The platform line separator splits the snackbar into a bracketed title line
                    // and a message line: "[" + title + "] " + separator + message.
                    val cr = System.getProperty("line.separator")
                    // Each data mode has its own strings, background, icon and action colour: 0
                    // uses the 0402 strings, 1 the 0404 strings and 2, via else, the 0403 strings.
                    when (activity.prefInfo.pref_switch_datamode) {
                        0 -> {
                            val line1 = activity.getString(R.string.sl_msg_0402_title)
                            val line2 = activity.getString(R.string.sl_msg_0402_msg)
                            val str = MathStringUtils.concatFive("[", line1, "] ", cr, line2)
                            val sb = SnackbarBuilder(activity)
                            sb.setText(str)
                            sb.setTextColor(Color.BLACK)
                            sb.setBackgroundColor(Color.argb(255, 108, 245, 238))
                            sb.setIconRes(R.drawable.home_menu14a)
                            sb.prepare()
                            sb.setActionColor(Color.BLUE)
                            sb.shortDuration()
                            sb.show()
                        }

                        1 -> {
                            val line1 = activity.getString(R.string.sl_msg_0404_title)
                            val line2 = activity.getString(R.string.sl_msg_0404_msg)
                            val str = MathStringUtils.concatFive("[", line1, "] ", cr, line2)
                            val sb = SnackbarBuilder(activity)
                            sb.setText(str)
                            sb.setTextColor(Color.BLACK)
                            sb.setBackgroundColor(Color.argb(255, 255, 147, 114))
                            sb.setIconRes(R.drawable.home_menu14b)
                            sb.prepare()
                            sb.setActionColor(Color.RED)
                            sb.shortDuration()
                            sb.show()
                        }

                        else -> {
                            val line1 = activity.getString(R.string.sl_msg_0403_title)
                            val line2 = activity.getString(R.string.sl_msg_0403_msg)
                            val str = MathStringUtils.concatFive("[", line1, "] ", cr, line2)
                            val sb = SnackbarBuilder(activity)
                            sb.setText(str)
                            sb.setTextColor(Color.BLACK)
                            sb.setBackgroundColor(Color.argb(255, 170, 255, 219))
                            // In this branch the icon is set after prepare rather than before it.
                            sb.prepare()
                            sb.setActionColor(Color.argb(255, 0, 153, 102))
                            sb.setIconRes(R.drawable.home_menu14c)
                            sb.shortDuration()
                            sb.show()
                        }
                    }
                    // The menu refresh and enableMenuItem run only when beginOnce let the change
                    // through.
                    activity.updateOnOffMenu()
                    activity.enableMenuItem()
                }
            }

            else -> {
                val logTag = MainActivity.defaultZeroInt
                if (!activity.beginOnce(false)) {
                    // Same 0 → 1 → 2 → 0 cycle as the data mode, stored under fsc_rotate.
                    activity.prefInfo.fsc_rotate = activity.prefInfo.fsc_rotate + 1
                    if (activity.prefInfo.fsc_rotate > 2) {
                        activity.prefInfo.fsc_rotate = 0
                    }
                    activity.updatePrefString(
                        "fsc_rotate",
                        activity.prefInfo.fsc_rotate.toString(), "data"
                    )
                    calcViewRef.element = activity.findViewById(R.id.calcview)
                    if (calcViewRef.element != null) {
                        val calcViewEf8 = calcViewRef.element as CalcView
                        if (calcViewEf8.pref != null) {
                            calcViewEf8.pref!!.fsc_rotate = activity.prefInfo.fsc_rotate
                        }
                    }
                    // applyOrientation gets prefInfo after fsc_rotate is updated, so it sees the
                    // new value.
                    DebugLog.applyOrientation(activity, activity.prefInfo)
                    val cr = System.getProperty("line.separator")
                    // Here 0 is the else branch: 1 shows sl_msg_18b, 2 shows sl_msg_18c and 0
                    // shows sl_msg_18a, all under the home_menu_item18 title.
                    when (activity.prefInfo.fsc_rotate) {
                        1 -> {
                            val line1 = activity.getString(R.string.home_menu_item18)
                            val line2 = activity.getString(R.string.sl_msg_18b)
                            val str = MathStringUtils.concatFive("[", line1, "] ", cr, line2)
                            val sb = SnackbarBuilder(activity)
                            sb.setText(str)
                            sb.setTextColor(Color.BLACK)
                            sb.setBackgroundColor(Color.argb(255, 108, 245, 238))
                            sb.setIconRes(R.drawable.home_menu18b)
                            sb.prepare()
                            sb.setActionColor(Color.BLUE)
                            sb.shortDuration()
                            sb.show()
                        }

                        2 -> {
                            val line1 = activity.getString(R.string.home_menu_item18)
                            val line2 = activity.getString(R.string.sl_msg_18c)
                            val str = MathStringUtils.concatFive("[", line1, "] ", cr, line2)
                            val sb = SnackbarBuilder(activity)
                            sb.setText(str)
                            sb.setTextColor(Color.BLACK)
                            sb.setBackgroundColor(Color.argb(255, 255, 187, 118))
                            sb.setIconRes(R.drawable.home_menu18c)
                            sb.prepare()
                            sb.setActionColor(Color.RED)
                            sb.shortDuration()
                            sb.show()
                        }

                        else -> {
                            val line1 = activity.getString(R.string.home_menu_item18)
                            val line2 = activity.getString(R.string.sl_msg_18a)
                            val str = MathStringUtils.concatFive("[", line1, "] ", cr, line2)
                            val sb = SnackbarBuilder(activity)
                            sb.setText(str)
                            sb.setTextColor(Color.BLACK)
                            sb.setBackgroundColor(Color.argb(255, 170, 255, 219))
                            sb.prepare()
                            sb.setActionColor(Color.argb(255, 0, 153, 102))
                            sb.setIconRes(R.drawable.home_menu18a)
                            sb.shortDuration()
                            sb.show()
                        }
                    }
                    activity.updateOnOffMenu()
                    activity.enableMenuItem()
                }
            }
        }
    }
}
