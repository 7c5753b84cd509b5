package effects

import com.plattysoft.leonids.Particle
import com.plattysoft.leonids.ParticleInitializer
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

private fun Random.between(min: Float, max: Float) = min + nextFloat() * (max - min)
private fun Random.between(min: Int, max: Int) = if (max > min) min + nextInt(max - min) else min

/** Speed (mode 1) or acceleration (mode 0) of a random size in a random direction, angles in degrees. */
class AngleSpeed(private val minAngle: Int, private val maxAngle: Int, private val min: Float, private val max: Float, private val mode: Int) : ParticleInitializer {
    override fun initParticle(p: Particle, r: Random) {
        val value = r.between(min, max)
        val rad = Math.toRadians(r.between(minAngle, maxAngle).toDouble())
        val x = (value * cos(rad)).toFloat()
        val y = (value * sin(rad)).toFloat()
        if (mode == 1) { p.mSpeedX = x; p.mSpeedY = y } else { p.mAccelerationX = x; p.mAccelerationY = y }
    }
}

/** Speed drawn separately in x and y. */
class SpeedXY(private val minX: Float, private val maxX: Float, private val minY: Float, private val maxY: Float) : ParticleInitializer {
    override fun initParticle(p: Particle, r: Random) {
        p.mSpeedX = r.between(minX, maxX)
        p.mSpeedY = r.between(minY, maxY)
    }
}

/** Rotation speed in degrees per second (mode 0) or scale (mode 1), drawn from a range. */
class RangeModifier(private val min: Float, private val max: Float, private val mode: Int) : ParticleInitializer {
    override fun initParticle(p: Particle, r: Random) {
        if (mode == 0) p.mRotationSpeed = r.between(min, max) else p.mScale = r.between(min, max)
    }
}

/** Start rotation in degrees, drawn from a range. */
class Tilt(private val minAngle: Int, private val maxAngle: Int) : ParticleInitializer {
    override fun initParticle(p: Particle, r: Random) {
        p.mInitialRotation = r.between(minAngle, maxAngle).toFloat()
    }
}
