/*
 * Holds settings for a particle effect as mutable fields, each preset to a default so a new
 * instance is usable before anything is assigned; nothing here reads or checks the values.
 */
package jp.co.quadedex.calcbas.models

class Particle {
    var strNAME = ""
    var strFN = ""
    var numParticles = 10
    var maxParticles = 10
    var timeToLive = 3000
    var fadeDuration = 2000
    var speedMin = (0).toFloat()
    var speedMax = (0.3).toFloat()
    var speedMinX = (-0.3).toFloat()
    var speedMaxX = (0.3).toFloat()
    var speedMinY = (-0.3).toFloat()
    var speedMaxY = (0.3).toFloat()
    var nPicId = 0
    var scmInitialValue = (0).toFloat()
    var scmFinalValue = (1.5).toFloat()
    var scmStartMilis = 0
    var scmEndMilis = 1500
    var acmVelocity = (0.1).toFloat()
    var acmAngle = (90).toFloat()
    var almInitialValue = 255
    /**
     * These two alm timings are Long, unlike the Int scm timings above, so callers assigning them
     * need Long values such as 1000L.
     */
    var almStartMilis = 1000.toLong()
    var almEndMilis = 3000.toLong()
    var almFinalValue = 0
    var useScaleRange = false
    var useTiltAngle = false
    var maxTiltAngle = 360
    var minTiltAngle = 0
    var minScale = (1.0).toFloat()
    var maxScale = (2.0).toFloat()
    var rotationSpeed = (120).toFloat()
    var minRotationSpeed = (-360).toFloat()
    var maxRotationSpeed = (360).toFloat()
    var minAcceleration = (0.1).toFloat()
    var maxAcceleration = (2.0).toFloat()
    var minAngle = 0
    var maxAngle = 360
    var minAccAngle = 0
    var maxAccAngle = 360
    var acceleration = (3.0).toFloat()
    var angle = 90
    var preWait = 0
    var modeSpeed = 0
    var modeAccel = 0
    var modeRotation = 0
    /**
     * All three use flags default to false.
     */
    var useSCM = false
    var useACM = false
    var useALM = false
}
