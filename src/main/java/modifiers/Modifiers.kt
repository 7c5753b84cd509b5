package modifiers

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.plattysoft.leonids.Particle
import com.plattysoft.leonids.ParticleModifier
import kotlin.math.cos
import kotlin.math.sin

private fun Interpolator.between(from: Float, to: Float, ms: Long, start: Long, end: Long) = when {
    ms < start -> from
    ms > end -> to
    else -> from + (to - from) * getInterpolation((ms - start).toFloat() / (end - start).coerceAtLeast(1))
}

/** Alpha from initial to final between start and end ms of a particle's life. */
class TimedValue(private val initial: Int, private val final: Int, private val start: Long, private val end: Long,
                 private val interpolator: Interpolator = LinearInterpolator()) : ParticleModifier {
    override fun apply(p: Particle, milliseconds: Long) {
        p.mAlpha = interpolator.between(initial.toFloat(), final.toFloat(), milliseconds, start, end).toInt()
    }
}

/** Scale from initial to final between start and end ms of a particle's life. */
class ScmModifier(private val initial: Float, private val final: Float, private val start: Int, private val end: Int) : ParticleModifier {
    private val linear = LinearInterpolator()
    override fun apply(p: Particle, milliseconds: Long) {
        p.mScale = linear.between(initial, final, milliseconds, start.toLong(), end.toLong())
    }
}

/** Constant acceleration (per ms²) in the direction angle, in degrees. */
class AcmModifier(velocity: Float, angle: Float) : ParticleModifier {
    private val vx = (velocity * cos(Math.toRadians(angle.toDouble()))).toFloat()
    private val vy = (velocity * sin(Math.toRadians(angle.toDouble()))).toFloat()
    override fun apply(p: Particle, milliseconds: Long) {
        val t2 = milliseconds.toFloat() * milliseconds
        p.mCurrentX += vx * t2
        p.mCurrentY += vy * t2
    }
}
