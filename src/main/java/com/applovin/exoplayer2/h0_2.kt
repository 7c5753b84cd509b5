package com.applovin.exoplayer2

import android.os.VibrationEffect

/** The app's vibration helper (minified into this package). */
object h0_2 {
    @JvmStatic fun i(amplitude: Int, ms: Long): VibrationEffect = VibrationEffect.createOneShot(ms, amplitude)
}
