/*
 * Waits on the activity's latch 1, then uses the shared `jsonMapper` to parse eight preset sources
 * from `DebugLog` into `effectList01` through `effectList08`. All eight reads use one
 * `TypeRefParticleList`. The elapsed time is logged in milliseconds.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.TypeRefParticleList

class PresetEffectLoader(private val activity: MainActivity) {

    suspend fun load() {
        // Parsing starts only after this suspend call returns.
        activity.awaitLatch(1, "DoCreate mapper PresetEffect")

        // マッパー作成
        val nanoStart: Long = System.nanoTime()
        if (DebugLog.isLoggable()) androidx.emoji2.text.DebugLogger.e(
            activity.logTag,
            ": DoCreate mapper PresetEffect in"
        )

        // A single type-reference instance is reused for all eight reads.
        val refList = TypeRefParticleList()
        // One try covers all eight reads, so a failure keeps the lists assigned before it and
        // leaves the later ones at their previous values.
        try {
            // Without a mapper, nothing is parsed, no error is logged, and the lists keep their
            // earlier contents.
            if (AppState.activity?.jsonMapper != null) {
                val mapper = AppState.activity!!.jsonMapper!!
                DebugLog.effectList01 = mapper.readValue(DebugLog.dustPresets, refList)
                DebugLog.effectList02 = mapper.readValue(DebugLog.starPresets, refList)
                DebugLog.effectList03 = mapper.readValue(DebugLog.sparkPresets, refList)
                DebugLog.effectList04 = mapper.readValue(DebugLog.auroraPresets, refList)
                DebugLog.effectList05 = mapper.readValue(DebugLog.notePresets, refList)
                DebugLog.effectList06 = mapper.readValue(DebugLog.auroraColorPresets, refList)
                DebugLog.effectList07 = mapper.readValue(DebugLog.windPresets, refList)
                DebugLog.effectList08 = mapper.readValue(DebugLog.jw200tcPresetList, refList)
            }
        } catch (ex: Exception) {
            if (DebugLog.isLoggable()) {
                DebugLog.logMessage("PresetEffect: ERROR: [$ex]")
            }
        }

        val nanoEnd: Long = System.nanoTime()
        if (nanoStart != 0L) {
            // Integer division truncates; a difference of 12,900,000 ns logs as 12 ms.
            val timer = (nanoEnd - nanoStart) / 1000000
            if (DebugLog.isLoggable()) com.applovin.exoplayer2.common.base.e_2.u(
                activity.logTag,
                ": DoCreate mapper PresetEffect out ",
                timer,
                "(ms)"
            )
        }
    }
}
