/*
 * Runs one of three setup jobs on a CalcView, chosen by taskId, and can be called as a plain
 * no-argument function. Id 0 runs either the full initialization sequence or the snapshot
 * initialization, depending on bSNAP, and reports the elapsed time when debug logging is on. Ids 1
 * and 2 both delegate to prepareSound. Any other id prepares sp and empties the two id maps. It
 * then fills rawIdToSoundId for eight preference slots from each slot's type and URI, and finally
 * hands a fixed list of bundled asset paths to loadSound.
 */
package calc.draw

import androidx.emoji2.text.DebugLogger

import app.ui.DebugLog

import com.applovin.exoplayer2.common.base.e_2

import jp.co.quadedex.calcbas.calcview.CalcView

import util.MathStringUtils

/**
 * Runs the view initialization (0), [prepareSound] (1, 2) or the sound pool setup (others).
 */
class SoundPreparationTask(
    private val calcView: CalcView,
    private val taskId: Int
) : Function0<Unit> {
    /**
     * Makes the task usable wherever a () -> Unit is expected; calling it is the same as calling
     * runTask.
     */
    override fun invoke() = runTask()

    fun runTask() {
        // The branches are exclusive: a task object only ever performs the one job picked by the
        // taskId it was constructed with.
        when (taskId) {
            0 -> {
                // The start time is taken before anything else, so the reported figure covers the
                // whole branch, including the snapshot path; it is only printed when debug logging
                // is enabled.
                val longstarttime = System.nanoTime()
                if (DebugLog.isDebugEnabled()) {
                    DebugLogger.e(
                        calcView.CLASSNAME,
                        ": Initialize thread in スレッドを利用して初期化"
                    )
                }
                // When bSNAP is set, none of the four setup steps, bInit or afterInitialize run;
                // only initializeSnap(false) is called.
                if (!calcView.bSNAP) {
                    // The four steps run in this fixed order, each only after the previous one has
                    // returned.
                    calcView.prepareInitialize()
                    calcView.initializeValues()
                    calcView.initializeViews()
                    calcView.initializeLayout()
                    if (DebugLog.isDebugEnabled()) {
                        DebugLogger.e(
                            calcView.CLASSNAME,
                            ": Initialize thread bInit = true"
                        )
                    }
                    // bInit is raised after all four steps and before afterInitialize,
                    // initializeForApp and updateView, so code reached from those calls sees the
                    // view as initialized.
                    calcView.bInit = true
                    calcView.afterInitialize()
                    // initializeForApp is skipped when bWidget is set; updateView(true) runs in
                    // both cases.
                    if (!calcView.bWidget) {
                        calcView.initializeForApp()
                    }
                    calcView.updateView(true)
                } else {
                    calcView.initializeSnap(false)
                }
                if (DebugLog.isDebugEnabled()) {
                    val longendtime = System.nanoTime()
                    // The elapsed time is whole milliseconds by integer division: a difference of
                    // 12,700,000 ns becomes 12, not 13.
                    if (longstarttime != 0L) {
                        val longdiff = (longendtime - longstarttime) / 1000000
                        e_2.u(
                            calcView.CLASSNAME,
                            ": Initialize thread out ",
                            longdiff,
                            "(ms)"
                        )
                    }
                }
            }
            // Ids 1 and 2 take the same action here.
            1 -> calcView.prepareSound()
            2 -> calcView.prepareSound()
            else -> {
                calcView.releaseSoundPool()
                if (calcView.sp != null) {
                    calcView.releaseSoundPool()
                    calcView.sp = null
                }
                // createSoundPool is called only if sp is still null after the release steps
                // above, so the loads below use whatever sp holds at this point.
                if (calcView.sp == null) calcView.createSoundPool()
                // Both maps are reused and emptied when they already exist, or created fresh
                // otherwise, so no entry from an earlier run survives into this one.
                if (calcView.rawIdToSoundId == null) {
                    calcView.rawIdToSoundId = LinkedHashMap()
                } else {
                    calcView.rawIdToSoundId.clear()
                }
                if (calcView.rawIdToMusicId == null) {
                    calcView.rawIdToMusicId = LinkedHashMap()
                } else {
                    calcView.rawIdToMusicId.clear()
                }
                run {
                    // Both strings are overwritten at the top of every pass, because each of slots
                    // 1 to 8 sets them, so no value carries over from the previous slot.
                    var strSound = ""
                    var strURL = ""
                    // 1 until 9 excludes 9, giving exactly the eight slots 1 to 8 handled by the
                    // when below.
                    for (iNo in 1 until 9) {
                        when (iNo) {
                            1 -> {
                                strSound = calcView.pref.pref_sd1_type
                                strURL = calcView.pref.pref_sd1_uri
                            }
                            2 -> {
                                strSound = calcView.pref.pref_sd2_type
                                strURL = calcView.pref.pref_sd2_uri
                            }
                            3 -> {
                                strSound = calcView.pref.pref_sd3_type
                                strURL = calcView.pref.pref_sd3_uri
                            }
                            4 -> {
                                strSound = calcView.pref.pref_sd4_type
                                strURL = calcView.pref.pref_sd4_uri
                            }
                            5 -> {
                                strSound = calcView.pref.pref_sd5_type
                                strURL = calcView.pref.pref_sd5_uri
                            }
                            6 -> {
                                strSound = calcView.pref.pref_sd6_type
                                strURL = calcView.pref.pref_sd6_uri
                            }
                            7 -> {
                                strSound = calcView.pref.pref_sd7_type
                                strURL = calcView.pref.pref_sd7_uri
                            }
                            8 -> {
                                strSound = calcView.pref.pref_sd8_type
                                strURL = calcView.pref.pref_sd8_uri
                            }
                        }
                        // For the *SOUND0 type nothing is loaded. The slot records -1 when
                        // isTrimmedEqual finds strURL unequal to the empty string, and 0
                        // otherwise, so the stored URI only decides which marker is kept.
                        if (strSound == "*SOUND0") {
                            if (!MathStringUtils.isTrimmedEqual(strURL, "")) {
                                calcView.rawIdToSoundId.put(iNo, -1)
                            } else {
                                calcView.rawIdToSoundId.put(iNo, 0)
                            }
                        } else {
                            // Built-in sound names map to bundled asset files
                            when (strSound) {
                                "*KEY1" -> strURL = "sounds/key1.ogg"
                                "*KEY2" -> strURL = "sounds/key2.ogg"
                                "*KEY3" -> strURL = "sounds/key3.ogg"
                                "*KEY4" -> strURL = "sounds/key4.ogg"
                                "*KEY5" -> strURL = "sounds/key5.ogg"
                                "*KEY6" -> strURL = "sounds/key6.ogg"
                                "*KEY7" -> strURL = "sounds/key7.ogg"
                                "*KEY8" -> strURL = "sounds/key8.ogg"
                                "*ERROR1" -> strURL = "sounds/error1.ogg"
                                "*ERROR2" -> strURL = "sounds/error2.ogg"
                                "*ERROR3" -> strURL = "sounds/error3.ogg"
                                "*ERROR4" -> strURL = "sounds/error4.ogg"
                                "*BEEP1" -> strURL = "sounds/beep1.ogg"
                                "*BEEP2" -> strURL = "sounds/beep2.ogg"
                                "*BEEP3" -> strURL = "sounds/beep3.ogg"
                                "*BEEP4" -> strURL = "sounds/beep4.ogg"
                                "*BEEP5" -> strURL = "sounds/beep5.ogg"
                                "*BEEP6" -> strURL = "sounds/beep6.ogg"
                                "*BELL1" -> strURL = "sounds/bell1.ogg"
                                "*BELL2" -> strURL = "sounds/bell2.ogg"
                                "*BELL3" -> strURL = "sounds/bell3.ogg"
                                "*BELL4" -> strURL = "sounds/bell4.ogg"
                                else -> strURL = ""
                            }
                            // Any type not listed above, including an empty one, clears strURL, so
                            // the slot falls to the else branch and records 0. For example, *BELL2
                            // opens sounds/bell2.ogg, while an unknown type such as *KEY9 stores
                            // 0.
                            if (strURL != "") {
                                if (DebugLog.isDebugEnabled()) DebugLog.appendAndLog(
                                    calcView.CLASSNAME,
                                    ": PrepareSound strURL:[",
                                    strURL,
                                    "]"
                                )
                                // If openFd or load throws, the exception is only logged and the
                                // slot gets no entry in rawIdToSoundId at all. This differs from
                                // the 0 stored for an unknown type, so later lookups can see null
                                // for such a slot.
                                try {
                                    val assetFileDescriptor =
                                        calcView.getContext().getAssets()
                                            .openFd(strURL)
                                    var id: Int? = null
                                    val sp = calcView.sp
                                    // When sp is null no load happens, id stays null and the slot
                                    // is left out of the map, just as on the exception path.
                                    if (sp != null) {
                                        id = sp.load(assetFileDescriptor, 1)
                                    }
                                    assetFileDescriptor.close()
                                    if (id != null) {
                                        // The map is keyed by slot number: for slot 3 the value is
                                        // whatever load returned for that slot's asset.
                                        calcView.rawIdToSoundId.put(iNo, id)
                                    }
                                } catch (ee: Exception) {
                                    // Logging happens only when debug logging is enabled; in any
                                    // case the loop moves on to the next slot.
                                    if (DebugLog.isDebugEnabled()) MathStringUtils.logAppended(
                                        StringBuilder().append(calcView.CLASSNAME)
                                            .append(": PrepareSound strURL:[")
                                            .append(strURL)
                                            .append("] ERR:[")
                                            .append(ee),
                                        "]"
                                    )
                                }
                            } else {
                                // A slot whose type maps to no asset path stores 0, the same
                                // marker as a *SOUND0 slot with a blank URI.
                                calcView.rawIdToSoundId.put(iNo, 0)
                            }
                        }
                    }
                }
                // After the eight slots, fixed asset paths are passed to loadSound one at a time
                // in three groups of 29 (vl1_pia, vl1_fan, vl1_flu). Each group lists the same
                // note suffixes in the same order, so the groups stay parallel.
                loadSound(calcView, "sounds/vl1_pia_m1m.ogg")
                loadSound(calcView, "sounds/vl1_pia_m2m.ogg")
                loadSound(calcView, "sounds/vl1_pia_m0.ogg")
                loadSound(calcView, "sounds/vl1_pia_m1.ogg")
                loadSound(calcView, "sounds/vl1_pia_m2.ogg")
                loadSound(calcView, "sounds/vl1_pia_m3.ogg")
                loadSound(calcView, "sounds/vl1_pia_m4.ogg")
                loadSound(calcView, "sounds/vl1_pia_m5.ogg")
                loadSound(calcView, "sounds/vl1_pia_m6.ogg")
                loadSound(calcView, "sounds/vl1_pia_m7.ogg")
                loadSound(calcView, "sounds/vl1_pia_m8.ogg")
                loadSound(calcView, "sounds/vl1_pia_m9.ogg")
                loadSound(calcView, "sounds/vl1_pia_m10.ogg")
                loadSound(calcView, "sounds/vl1_pia_m11.ogg")
                loadSound(calcView, "sounds/vl1_pia_m12.ogg")
                loadSound(calcView, "sounds/vl1_pia_m13.ogg")
                loadSound(calcView, "sounds/vl1_pia_m14.ogg")
                loadSound(calcView, "sounds/vl1_pia_m2ms.ogg")
                loadSound(calcView, "sounds/vl1_pia_m1ms.ogg")
                loadSound(calcView, "sounds/vl1_pia_m1s.ogg")
                loadSound(calcView, "sounds/vl1_pia_m2s.ogg")
                loadSound(calcView, "sounds/vl1_pia_m4s.ogg")
                loadSound(calcView, "sounds/vl1_pia_m5s.ogg")
                loadSound(calcView, "sounds/vl1_pia_m6s.ogg")
                loadSound(calcView, "sounds/vl1_pia_m8s.ogg")
                loadSound(calcView, "sounds/vl1_pia_m9s.ogg")
                loadSound(calcView, "sounds/vl1_pia_m11s.ogg")
                loadSound(calcView, "sounds/vl1_pia_m12s.ogg")
                loadSound(calcView, "sounds/vl1_pia_m13s.ogg")
                // Second group of 29, with the same suffix sequence as the vl1_pia group above.
                loadSound(calcView, "sounds/vl1_fan_m1m.ogg")
                loadSound(calcView, "sounds/vl1_fan_m2m.ogg")
                loadSound(calcView, "sounds/vl1_fan_m0.ogg")
                loadSound(calcView, "sounds/vl1_fan_m1.ogg")
                loadSound(calcView, "sounds/vl1_fan_m2.ogg")
                loadSound(calcView, "sounds/vl1_fan_m3.ogg")
                loadSound(calcView, "sounds/vl1_fan_m4.ogg")
                loadSound(calcView, "sounds/vl1_fan_m5.ogg")
                loadSound(calcView, "sounds/vl1_fan_m6.ogg")
                loadSound(calcView, "sounds/vl1_fan_m7.ogg")
                loadSound(calcView, "sounds/vl1_fan_m8.ogg")
                loadSound(calcView, "sounds/vl1_fan_m9.ogg")
                loadSound(calcView, "sounds/vl1_fan_m10.ogg")
                loadSound(calcView, "sounds/vl1_fan_m11.ogg")
                loadSound(calcView, "sounds/vl1_fan_m12.ogg")
                loadSound(calcView, "sounds/vl1_fan_m13.ogg")
                loadSound(calcView, "sounds/vl1_fan_m14.ogg")
                loadSound(calcView, "sounds/vl1_fan_m2ms.ogg")
                loadSound(calcView, "sounds/vl1_fan_m1ms.ogg")
                loadSound(calcView, "sounds/vl1_fan_m1s.ogg")
                loadSound(calcView, "sounds/vl1_fan_m2s.ogg")
                loadSound(calcView, "sounds/vl1_fan_m4s.ogg")
                loadSound(calcView, "sounds/vl1_fan_m5s.ogg")
                loadSound(calcView, "sounds/vl1_fan_m6s.ogg")
                loadSound(calcView, "sounds/vl1_fan_m8s.ogg")
                loadSound(calcView, "sounds/vl1_fan_m9s.ogg")
                loadSound(calcView, "sounds/vl1_fan_m11s.ogg")
                loadSound(calcView, "sounds/vl1_fan_m12s.ogg")
                loadSound(calcView, "sounds/vl1_fan_m13s.ogg")
                // Third group of 29, again with the same suffix sequence.
                loadSound(calcView, "sounds/vl1_flu_m1m.ogg")
                loadSound(calcView, "sounds/vl1_flu_m2m.ogg")
                loadSound(calcView, "sounds/vl1_flu_m0.ogg")
                loadSound(calcView, "sounds/vl1_flu_m1.ogg")
                loadSound(calcView, "sounds/vl1_flu_m2.ogg")
                loadSound(calcView, "sounds/vl1_flu_m3.ogg")
                loadSound(calcView, "sounds/vl1_flu_m4.ogg")
                loadSound(calcView, "sounds/vl1_flu_m5.ogg")
                loadSound(calcView, "sounds/vl1_flu_m6.ogg")
                loadSound(calcView, "sounds/vl1_flu_m7.ogg")
                loadSound(calcView, "sounds/vl1_flu_m8.ogg")
                loadSound(calcView, "sounds/vl1_flu_m9.ogg")
                loadSound(calcView, "sounds/vl1_flu_m10.ogg")
                loadSound(calcView, "sounds/vl1_flu_m11.ogg")
                loadSound(calcView, "sounds/vl1_flu_m12.ogg")
                loadSound(calcView, "sounds/vl1_flu_m13.ogg")
                loadSound(calcView, "sounds/vl1_flu_m14.ogg")
                loadSound(calcView, "sounds/vl1_flu_m2ms.ogg")
                loadSound(calcView, "sounds/vl1_flu_m1ms.ogg")
                loadSound(calcView, "sounds/vl1_flu_m1s.ogg")
                loadSound(calcView, "sounds/vl1_flu_m2s.ogg")
                loadSound(calcView, "sounds/vl1_flu_m4s.ogg")
                loadSound(calcView, "sounds/vl1_flu_m5s.ogg")
                loadSound(calcView, "sounds/vl1_flu_m6s.ogg")
                loadSound(calcView, "sounds/vl1_flu_m8s.ogg")
                loadSound(calcView, "sounds/vl1_flu_m9s.ogg")
                loadSound(calcView, "sounds/vl1_flu_m11s.ogg")
                loadSound(calcView, "sounds/vl1_flu_m12s.ogg")
                loadSound(calcView, "sounds/vl1_flu_m13s.ogg")
                // This closing log is reached only for task ids other than 0, 1 and 2, after every
                // slot and every listed asset has been handled.
                if (DebugLog.isDebugEnabled()) DebugLogger.e(
                    calcView.CLASSNAME,
                    ": PrepareSound out"
                )
            }
        }
    }
}
