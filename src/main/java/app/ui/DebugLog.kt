package app.ui

import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.Particle
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.quadedex.calcbas.models.PrefInfo
import android.content.Context
import android.graphics.Paint
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.google.android.gms.ads.internal.overlay.b_2
import g0.a_2
import java.security.MessageDigest
import java.text.ParseException
import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import logging.LogBuilder as LogConcat
import util.StringUtil as StringConcat
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.LocaleList
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.nend.NendAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.text.DateFormat
import java.util.LinkedHashSet
import java.util.TimeZone
import net.nend.android.NendAdInterstitial
import jp.co.quadedex.calcbas.R
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import android.graphics.LightingColorFilter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.MessageFormat
import util.StringUtil as CommonUtils
import logging.LogBuilder as LogUtils
import util.MathStringUtils

object DebugLog {
/**
 * Abstract, so it is never instantiated; all state lives in the companion and is reached as
 * DebugLog.name.
 */

    /**
     * Companion properties act as process-wide singletons. Every var here is shared,
     * unsynchronized mutable state, so concurrent writers can overwrite one another.
     */
        /**
         * Every set field starts null and stays null until something assigns it, so readers must
         * handle null.
         */
        var csetSetA: CSetSet? = null
        var csetSetB: CSetSet? = null
        var csetSetC: CSetSet? = null
        var csetSetD: CSetSet? = null


        var csetSetA2: CSetSet? = null
        var colorSetA0: ColorSet? = null
        var csetSetB2: CSetSet? = null
        var colorSetB0: ColorSet? = null
        var csetSetC2: CSetSet? = null
        var colorSetC0: ColorSet? = null
        var csetSetD2: CSetSet? = null
        var colorSetD0: ColorSet? = null
        var csetSetE2: CSetSet? = null
        var colorSetE0: ColorSet? = null
        var csetSetF2: CSetSet? = null
        var colorSetF0: ColorSet? = null
        var csetSetG2: CSetSet? = null
        var colorSetG0: ColorSet? = null
        var csetSetH2: CSetSet? = null
        var colorSetH0: ColorSet? = null
        var csetSetI2: CSetSet? = null
        var colorSetI0: ColorSet? = null
        var csetSetJ2: CSetSet? = null
        var colorSetJ0: ColorSet? = null
        var csetSetK2: CSetSet? = null
        var buttonSetK0: ButtonSet? = null
        var csetSetL2: CSetSet? = null
        var buttonSetL0: ButtonSet? = null
        var csetSetM2: CSetSet? = null
        var buttonSetM0: ButtonSet? = null
        var csetSetN2: CSetSet? = null
        var buttonSetN0: ButtonSet? = null
        var csetSetO2: CSetSet? = null
        var buttonSetO0: ButtonSet? = null
        var csetSetP2: CSetSet? = null
        var buttonSetP0: ButtonSet? = null
        var csetSetQ2: CSetSet? = null
        var buttonSetQ0: ButtonSet? = null
        var csetSetR2: CSetSet? = null
        var buttonSetR0: ButtonSet? = null
        var csetSetS2: CSetSet? = null
        var buttonSetS0: ButtonSet? = null
        var csetSetT2: CSetSet? = null
        var buttonSetT0: ButtonSet? = null
        var csetSetU2: CSetSet? = null
        var buttonSetU0: ButtonSet? = null
        var csetSetV2: CSetSet? = null
        var buttonSetV0: ButtonSet? = null
        var csetSetW2: CSetSet? = null
        var buttonSetW0: ButtonSet? = null
        var csetSetX2: CSetSet? = null
        var buttonSetX0: ButtonSet? = null
        var csetSetY2: CSetSet? = null
        var buttonSetY0: ButtonSet? = null
        var csetSetZ2: CSetSet? = null

        /**
         * Each list starts empty, but the type still allows null to be assigned later, so readers
         * should handle both empty and null. mutableListOf() gives a list that is not thread-safe.
         */
        var effectList01: List<Particle>? = mutableListOf()
        var effectList02: List<Particle>? = mutableListOf()
        var effectList03: List<Particle>? = mutableListOf()
        var effectList04: List<Particle>? = mutableListOf()
        var effectList05: List<Particle>? = mutableListOf()
        var effectList06: List<Particle>? = mutableListOf()
        var effectList07: List<Particle>? = mutableListOf()
        var effectList08: List<Particle>? = mutableListOf()
        val effectParticles01: List<Particle>? get() = effectList01
        val effectParticles02: List<Particle>? get() = effectList02
        val effectParticles03: List<Particle>? get() = effectList03
        val effectParticles04: List<Particle>? get() = effectList04
        val effectParticles05: List<Particle>? get() = effectList05
        val effectParticles06: List<Particle>? get() = effectList06
        val effectParticles07: List<Particle>? get() = effectList07
        val effectParticles08: List<Particle>? get() = effectList08

        // Assigned in the companion's initializer
        /**
         * Unlike the fields above, these vals are fixed once the companion has initialized and
         * cannot be reassigned.
         */

// Particle effect presets, each held as a JSON array of emitter settings.
    /**
     * The class is abstract and holds nothing but this companion, so it is never instantiated. It
     * only serves as a holder for the preset strings.
     */
        @JvmField
        val dustPresets = "[" +
                "{\"acceleration\":5.1,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":231,\"fadeDuration\":1000,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":276,\"maxParticles\":1,\"maxRotationSpeed\":39.6,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":5.5,\"minAngle\":264,\"minRotationSpeed\":-48.6,\"minScale\":1.8,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":2,\"modeSpeed\":1,\"numParticles\":1,\"preWait\":0,\"rotationSpeed\":25.7,\"scmEndMilis\":1500,\"scmFinalValue\":2.0,\"scmInitialValue\":0.1,\"scmStartMilis\":0,\"speedMax\":0.1,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_dust01\",\"strNAME\":\"スモーク\",\"timeToLive\":1200,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":false,\"useTiltAngle\":true,\"npicId\":2130837603}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":1000,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":1,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":1.0,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":0,\"numParticles\":1,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":2.0,\"scmInitialValue\":-0.2,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_particle03\",\"strNAME\":\"インパクト\",\"timeToLive\":1100,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":false,\"useTiltAngle\":false,\"npicId\":2130837610}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":800,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":1,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":1.7,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":0,\"numParticles\":1,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_particle05\",\"strNAME\":\"新規エフェクト\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837612}]"
                /**
                 * Each piece except the last ends in a comma, and only the last one closes the
                 * array with "]". To add a preset, put a comma after the piece before it. To drop
                 * the final preset, move the "]" to the new last piece.
                 */
                ;

        /**
         * The second entry runs its scm values downward, from scmInitialValue 2.0 to scmFinalValue
         * -0.8 between 0 and 1000. Entries elsewhere run upward, so the initial value is not
         * always the smaller one.
         */
        @JvmField
        val starPresets = "[" +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":900,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":5,\"maxRotationSpeed\":360.0,\"maxScale\":1.3,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":1.9,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":0,\"modeSpeed\":1,\"numParticles\":5,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.2,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_star03\",\"strNAME\":\"オーブ\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837618}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":800,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":2,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.6,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":0,\"modeSpeed\":0,\"numParticles\":2,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1000,\"scmFinalValue\":-0.8,\"scmInitialValue\":2.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_donuts003\",\"strNAME\":\"新規エフェクト\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837599}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":800,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":1,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":2.0,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":0,\"numParticles\":1,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":500,\"scmFinalValue\":2.0,\"scmInitialValue\":1.7,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_particle05\",\"strNAME\":\"事前\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":false,\"useTiltAngle\":false,\"npicId\":2130837612}]"
                /**
                 * The string ends at the "]" on the line above. To append an entry, add a comma
                 * after the current last object and move the bracket to the new last piece.
                 */
                ;

        /**
         * The first entry is the only one in this file whose numParticles (6) differs from its
         * maxParticles (8). In every other entry the two are equal.
         */
        @JvmField
        val sparkPresets = "[" +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":900,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":8,\"maxRotationSpeed\":360.0,\"maxScale\":1.8,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.7,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":1,\"numParticles\":6,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":500,\"scmFinalValue\":2.0,\"scmInitialValue\":-0.6,\"scmStartMilis\":0,\"speedMax\":0.2,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_star01\",\"strNAME\":\"オーブ\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837616}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":800,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":2,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.0,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":0,\"numParticles\":2,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":2.0,\"scmInitialValue\":-0.3,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_particle03\",\"strNAME\":\"新規エフェクト\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837610}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":800,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":5,\"maxRotationSpeed\":360.0,\"maxScale\":0.7,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.3,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":1,\"numParticles\":5,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":2.0,\"scmInitialValue\":0.5,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_spark02\",\"strNAME\":\"事前\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":true,\"npicId\":2130837615}]"
                ;

        /**
         * The first entry is the only one in this file with useACM true. This entry, like every
         * other, keeps acmAngle at 90.0 and acmVelocity at 0.1.
         */
        @JvmField
        val auroraPresets = "[" +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":900,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":295,\"maxParticles\":5,\"maxRotationSpeed\":360.0,\"maxScale\":0.5,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":246,\"minRotationSpeed\":-360.0,\"minScale\":1.4,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":0,\"modeSpeed\":1,\"numParticles\":5,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.2,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_particle02\",\"strNAME\":\"オーブ\",\"timeToLive\":1000,\"useACM\":true,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837609}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":800,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":5,\"maxRotationSpeed\":360.0,\"maxScale\":1.3,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.6,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":1,\"numParticles\":5,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_aurora_r\",\"strNAME\":\"新規エフェクト\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837596}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":800,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":1,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":1.0,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":0,\"numParticles\":1,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":800,\"scmFinalValue\":2.0,\"scmInitialValue\":0.5,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_particle03\",\"strNAME\":\"事前\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":false,\"useTiltAngle\":false,\"npicId\":2130837610}]"
                ;

        /**
         * In every entry of every list, fadeDuration stays below timeToLive. Here it is 600
         * against 800, a gap of 200. In the first dust entry it is 1000 against 1200.
         */
        @JvmField
        val notePresets = "[" +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":600,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":3,\"maxRotationSpeed\":360.0,\"maxScale\":1.6,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.6,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":0,\"modeSpeed\":1,\"numParticles\":3,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":600,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_note1\",\"strNAME\":\"音符\",\"timeToLive\":800,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837605}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":600,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":6,\"maxRotationSpeed\":360.0,\"maxScale\":0.6,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.1,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":0,\"modeSpeed\":1,\"numParticles\":6,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_spark01\",\"strNAME\":\"赤\",\"timeToLive\":800,\"useACM\":false,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837614}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":600,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":3,\"maxRotationSpeed\":360.0,\"maxScale\":1.1,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.3,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":1,\"numParticles\":3,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_smile\",\"strNAME\":\"緑\",\"timeToLive\":800,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837613}]"
                ;

        /**
         * Wherever an strFN value repeats in this file it comes with the same npicId, so keep the
         * two paired. For example, ef_aurora_r here and in the second aurora entry both use
         * 2130837596, and ef_particle03 uses 2130837610 in all four of its entries. The three
         * entries in this list differ only in strFN, npicId, strNAME, minScale and maxScale.
         */
        @JvmField
        val auroraColorPresets = "[" +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":600,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":3,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.6,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":0,\"modeSpeed\":1,\"numParticles\":3,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_aurora_b\",\"strNAME\":\"青\",\"timeToLive\":800,\"useACM\":false,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837594}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":600,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":3,\"maxRotationSpeed\":360.0,\"maxScale\":1.7,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.7,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":0,\"modeSpeed\":1,\"numParticles\":3,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_aurora_r\",\"strNAME\":\"赤\",\"timeToLive\":800,\"useACM\":false,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837596}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":600,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":3,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":0.6,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":0,\"modeSpeed\":1,\"numParticles\":3,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_aurora_g\",\"strNAME\":\"緑\",\"timeToLive\":800,\"useACM\":false,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837595}]"
                ;

        /**
         * The second entry is the only one in this file with useALM true. Its alm fields are also
         * the only ones that differ from the 255, 0, 1000 and 3000 shared by every other entry: it
         * runs from 166 to 57, with a start of 200 and an end of 600. Its scmFinalValue of -2.0
         * shows that these scale fields are not limited to positive numbers.
         */
        @JvmField
        val windPresets = "[" +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":600,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":1,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":2.0,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":0,\"numParticles\":1,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":500,\"scmFinalValue\":2.0,\"scmInitialValue\":0.3,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_wind01\",\"strNAME\":\"風\",\"timeToLive\":800,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837621}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":600,\"almFinalValue\":57,\"almInitialValue\":166,\"almStartMilis\":200,\"angle\":90,\"fadeDuration\":600,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":1,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":2.0,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":0,\"modeSpeed\":0,\"numParticles\":1,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":-2.0,\"scmInitialValue\":1.1,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_donuts005\",\"strNAME\":\"赤\",\"timeToLive\":800,\"useACM\":false,\"useALM\":true,\"useSCM\":true,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837601}," +
                "{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":600,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":8,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":1.5,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":1,\"numParticles\":8,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":1.5,\"scmInitialValue\":0.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_star02\",\"strNAME\":\"緑\",\"timeToLive\":800,\"useACM\":false,\"useALM\":false,\"useSCM\":false,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837617}]"
                ;

        /**
         * This list sits on one line, unlike the others, but follows the same rules: three
         * objects, each followed by a comma except the last, inside one pair of brackets. Its
         * first entry has the same angle, acceleration and speed values as the first dust entry.
         * It differs in using ef_thunder01, 8 particles, wider rotation speeds and an scmEndMilis
         * of 500. Its second entry matches the second dust entry except that useTiltAngle is true
         * here.
         */
        @JvmField
        val jw200tcPresetList = "[{\"acceleration\":5.1,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":231,\"fadeDuration\":1000,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":276,\"maxParticles\":8,\"maxRotationSpeed\":150.8,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":5.5,\"minAngle\":264,\"minRotationSpeed\":-172.0,\"minScale\":2.0,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":2,\"modeSpeed\":0,\"numParticles\":8,\"preWait\":0,\"rotationSpeed\":25.7,\"scmEndMilis\":500,\"scmFinalValue\":2.0,\"scmInitialValue\":0.1,\"scmStartMilis\":0,\"speedMax\":0.1,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_thunder01\",\"strNAME\":\"サンダー\",\"timeToLive\":1200,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":true,\"useTiltAngle\":true,\"npicId\":2130837620},{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":1000,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":1,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":1.0,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":0,\"numParticles\":1,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":1500,\"scmFinalValue\":2.0,\"scmInitialValue\":-0.2,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_particle03\",\"strNAME\":\"インパクト\",\"timeToLive\":1100,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":false,\"useTiltAngle\":true,\"npicId\":2130837610},{\"acceleration\":3.0,\"acmAngle\":90.0,\"acmVelocity\":0.1,\"almEndMilis\":3000,\"almFinalValue\":0,\"almInitialValue\":255,\"almStartMilis\":1000,\"angle\":90,\"fadeDuration\":800,\"maxAccAngle\":10,\"maxAcceleration\":2.0,\"maxAngle\":360,\"maxParticles\":1,\"maxRotationSpeed\":360.0,\"maxScale\":2.0,\"maxTiltAngle\":360,\"minAccAngle\":0,\"minAcceleration\":0.1,\"minAngle\":0,\"minRotationSpeed\":-360.0,\"minScale\":1.7,\"minTiltAngle\":0,\"modeAccel\":0,\"modeRotation\":1,\"modeSpeed\":0,\"numParticles\":1,\"preWait\":0,\"rotationSpeed\":120.0,\"scmEndMilis\":400,\"scmFinalValue\":-0.4,\"scmInitialValue\":2.0,\"scmStartMilis\":0,\"speedMax\":0.3,\"speedMaxX\":0.3,\"speedMaxY\":0.3,\"speedMin\":0.0,\"speedMinX\":-0.3,\"speedMinY\":-0.3,\"strFN\":\"ef_donuts005\",\"strNAME\":\"新規エフェクト\",\"timeToLive\":1000,\"useACM\":false,\"useALM\":false,\"useSCM\":true,\"useScaleRange\":true,\"useTiltAngle\":false,\"npicId\":2130837601}]"
                /**
                 * The semicolon on its own line ends the declaration. The string itself ends at
                 * the closing bracket on the line above.
                 */
                ;

    private var entryList0: MutableList<Any?> = ArrayList()
    private var el128cPresetList: MutableList<Any?> = ArrayList()
    private var elg37PresetList: MutableList<Any?> = ArrayList()
    private var eln431PresetList: MutableList<Any?> = ArrayList()
    private var eln942PresetList: MutableList<Any?> = ArrayList()
    private var elna92PresetList: MutableList<Any?> = ArrayList()
    private var els952PresetList: MutableList<Any?> = ArrayList()
    private var elvw31PresetList: MutableList<Any?> = ArrayList()
    lateinit var cssSet24: CSetSet
    lateinit var cssSet25: CSetSet
    lateinit var cssSet26: CSetSet
    lateinit var cssSet27: CSetSet
    lateinit var cssSet20: CSetSet
    lateinit var cssSet21: CSetSet
    lateinit var cssSet22: CSetSet
    lateinit var cssSet23: CSetSet
    private var colorSet18: ColorSet? = null

    /**
     * Locale.ENGLISH fixes the digit and decimal symbols regardless of the device locale.
     * RoundingMode.DOWN truncates, so "0.00" formats 1.239 as "1.23".
     */
    fun formatInt(value: Int): String {
        val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        val formatter = DecimalFormat("0", symbols)
        formatter.setRoundingMode(RoundingMode.DOWN)
        val formatted = formatter.format(value.toLong())
        return formatted
    }

    fun formatDouble(pattern: String, value: Double): String {
        val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        val formatter = DecimalFormat(pattern, symbols)
        formatter.setRoundingMode(RoundingMode.DOWN)
        val formatted = formatter.format(value)
        return formatted
    }

    fun formatBigDecimal(pattern: String, value: BigDecimal): String {
        val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        val formatter = DecimalFormat(pattern, symbols)
        formatter.setRoundingMode(RoundingMode.DOWN)
        val formatted = formatter.format(value)
        return formatted
    }

    fun now(): Long {
        val now = System.currentTimeMillis()
        return now
    }

    /**
     * Output is 24-hour time to the minute in the device default time zone.
     */
    fun formatDateTime(value: Long): String {
        val now = Date(value)
        val formatDate_Japan = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.ENGLISH)
        val formatted = formatDate_Japan.format(now)
        return formatted
    }

    /**
     * offset multiplies each RGB channel, so 1.0 keeps the color, 0.0 gives black, and 0.5 turns
     * red 200 into 100. Alpha is kept. Offsets outside 0..1 return argb unchanged.
     */
    fun darkenColor(offset: Float, argb: Int): Int {

        if ((offset < 0.0f) || (offset > 1.0f)) {
            return argb
        }

        return Color.argb(
            Color.alpha(argb),
            Math.max((Color.red(argb) * offset).toInt(), 0),
            Math.max((Color.green(argb) * offset).toInt(), 0),
            Math.max((Color.blue(argb) * offset).toInt(), 0))
    }

    /**
     * Moves channel toward targetChannel by scale times their distance, truncated toward channel.
     * For example, scale 0.5 from 100 toward 200 gives 150, and from 200 toward 100 also gives
     * 150.
     */
    fun interpolateChannel(scale: Float, channel: Int, targetChannel: Int): Int {
        if (channel > targetChannel) {
            var res = (scale * (channel - targetChannel)).toInt();
            return (channel - res);
        } else {
            var res = (scale * (targetChannel - channel)).toInt();
            return (channel + res);
        }
    }

    /**
     * An offset at or below 0 returns srcColor and one at or above 1 returns targetColor. Between
     * these, only RGB is blended and alpha is always taken from srcColor.
     */
    fun blendColor(offset: Float, srcColor: Int, targetColor: Int): Int {

        if (offset <= 0.0f) {
            return srcColor
        } else if (offset >= 1.0f) {
            return targetColor
        }

        val alfa = Color.alpha(srcColor)

        var resR = 0
        var srcR = Color.red(srcColor)
        var targR = Color.red(targetColor)
        resR = interpolateChannel(offset, srcR, targR)

        var resG = 0
        var srcG = Color.green(srcColor)
        var targetG = Color.green(targetColor)
        resG = interpolateChannel(offset, srcG, targetG)
        var resB = 0
        var srcB = Color.blue(srcColor)
        var targB = Color.blue(targetColor)
        resB = interpolateChannel(offset, srcB, targB)
        return Color.argb(alfa, Math.max(resR, 0), Math.max(resG, 0), Math.max(resB, 0))
    }

    /**
     * Months map to fixed start days of a non-leap year, so March always starts at day 60 (1 + 31
     * + 28). For example "0315" gives 60 + 15 - 1 = 74. Input shorter than four characters throws,
     * and non-digit month or day text throws from toInt.
     */
    fun mmddToDayOfYear(strMMDD: String): Int {
        var nMonth = 0
        var nDay = 0

        if (strMMDD.length < 4) {
            throw Exception("Invalid MMDD")
        }

        var strM = substringSafe(target = strMMDD, start = 0, length = 2).trim()
        var strD = substringSafe(0 + 2, 2, strMMDD)

        nMonth = strM.toInt()
        nDay = strD.toInt()

        if ((nMonth < 1) || (12 < nMonth)) {
            throw Exception("Invalid nMonth")
        }
        var dayOfYear = 0
        when (nMonth) {
            1 -> dayOfYear = 1
            2 -> dayOfYear = 32
            3 -> dayOfYear = 60
            4 -> dayOfYear = 91
            5 -> dayOfYear = 121
            6 -> dayOfYear = 152
            7 -> dayOfYear = 182
            8 -> dayOfYear = 213
            9 -> dayOfYear = 244
            10 -> dayOfYear = 274
            11 -> dayOfYear = 305
            12 -> dayOfYear = 335
        }
        dayOfYear = dayOfYear + nDay - 1
        return dayOfYear
    }

    /**
     * For example, padNumber(7, 3) gives "007". Numbers wider than keta are not cut.
     */
    fun padNumber(n: Int, keta: Int): String {
        var strFormat = "%0" + keta.toString() + "d"
        var strResult =
            String.format(Locale.ENGLISH, strFormat, n)

        return strResult
    }

    /**
     * n of 0 or less returns "".
     */
    fun makeZeroString(n: Int): String {
        var strResult = ""

        for (i in 0..n - 1) {
            strResult = strResult + "0"
        }
        return strResult
    }

    /**
     * Strings shorter than two characters throw.
     */
    fun lastTwoChars(strFrom: String): String {
        return strFrom.substring(strFrom.length - 2)
    }

    /**
     * Returns "" instead of throwing when start or start + length falls outside target.
     */
    fun substringSafe(start: Int, length: Int, target: String): String {
        try {
            return target.substring(start, start + length)
        } catch (ex: Exception) {
            return ""
        }
    }

    fun applyOrientation(act: Activity, pref: PrefInfo) {
        //手動で向きを設定する場合
        when (pref.fsc_rotate) {
            1 -> {
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            2 -> {
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            else -> {
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

    /**
     * Numeric conversions here all truncate to 18 decimal places, so 5 becomes
     * 5.000000000000000000.
     */
    fun intToBigDecimalNum(num: Int): BigDecimal {
        val bDec = BigDecimal.valueOf(num.toLong())
        return bDec.setScale(18, BigDecimal.ROUND_DOWN)
    }

    fun doubleToBigDecimal(num: Double): BigDecimal {
        // Going through toString keeps the short decimal form, so 0.1 becomes 0.100000000000000000
        // rather than the exact binary expansion of the double. NaN or infinity throws here.
        val bD = num.toString()
        return BigDecimal(bD).setScale(18, BigDecimal.ROUND_DOWN)
    }

    fun parseBigDecimalHms(numStr: String): BigDecimal {
        val numStr1 = numStr.trim()
        return BigDecimal(numStr1).setScale(18, BigDecimal.ROUND_DOWN)
    }

    fun intToBigDecimalHms(num: Int): BigDecimal {
        return BigDecimal.valueOf(num.toLong()).setScale(18, BigDecimal.ROUND_DOWN)
    }

    fun scaleBigDecimal(num: BigDecimal): BigDecimal {
        val bD = num
        return bD.setScale(18, BigDecimal.ROUND_DOWN)
    }

    /**
     * The pattern is only n zeros with no decimal point, so the integer part is padded to n digits
     * and the fraction is rounded away with the default half-even mode. For example, n = 3 turns
     * 7.5 into "008".
     */
    fun formatWithDecimalPlaces(numFragNum: Int, num: BigDecimal): String {
        var meFormat : String
        meFormat = ""
        for (x in 0 until numFragNum) {
            meFormat = meFormat + "0"
        }
        val symbols = DecimalFormatSymbols(Locale.ENGLISH)
        val formatter = DecimalFormat(meFormat, symbols)
        val formatted = formatter.format(num)
        return formatted
    }

    //非英語圏locale対応
    fun parseLocalizedBigDecimal(numStr: String): BigDecimal {
        var result: BigDecimal
        var bD = BigDecimal.valueOf(0)

        val numStrX: String
        numStrX = numStr.replace(" ", "")
        try {
            var nf: DecimalFormat
            // A '.' selects English parsing, where '.' is the decimal mark and ',' groups, so
            // "1,234.5" gives 1234.5. Without a '.', German parsing treats ',' as the decimal
            // mark, so "1,5" gives 1.5.
            if (numStrX.contains(".")) {
                nf = NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
            } else {
                //. が無ければデフォルトで欧州形式で解釈
                nf = NumberFormat.getInstance(Locale.GERMAN) as DecimalFormat
            }
            nf.setParseBigDecimal(true)
            nf.setParseIntegerOnly(false)
            bD = nf.parse(numStrX) as BigDecimal
            result = bD.setScale(18, BigDecimal.ROUND_DOWN)
            return result
        } catch (e: Exception) {
            DebugLog.debugLog("toBigDecimalNUM ERR:[" + e + "]")
            bD = BigDecimal.valueOf(0)
        }

        result = bD.setScale(18, BigDecimal.ROUND_DOWN)
        return result
    }

    /**
     * Parsing follows the device default locale after spaces and apostrophes are removed, so
     * "1'234" reads as 1234. Unlike parseLocalizedBigDecimal, a parse failure reaches the caller.
     */
    fun parseGroupedBigDecimal(numStr: String): BigDecimal {
        var rntVal: BigDecimal
        val nfG = NumberFormat.getInstance() as DecimalFormat
        nfG.setParseBigDecimal(true);
        nfG.setParseIntegerOnly(false)

        val numStrX: String
        numStrX = numStr.replace(" ", "")
        var numStrY = numStrX.replace("'", "")

        rntVal = nfG.parse(numStrY) as BigDecimal
        rntVal = rntVal.setScale(18, BigDecimal.ROUND_DOWN)
        return rntVal
    }

    //画面サイズにあった広告バナーサイズにする
    fun getAdSize(act: Activity, adview: AdView, mANmode: Boolean): AdSize {
        val display: Display = act.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()

        display.getMetrics(outMetrics)

        var density = outMetrics.density
        var adWidthPixels = adview.width.toFloat()
        // The view width is 0 until it has been laid out, so the full screen width is used
        // instead.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        debugLog("getAdSize adWidthPixels:[" + adWidthPixels + "] outMetrics:[" + outMetrics.widthPixels.toFloat() + " x " + outMetrics.heightPixels.toFloat() + "]")

        // The adaptive banner call takes dp, not pixels. For example, 1080 px at density 2.625
        // gives 411 dp.
        var adWidth = (adWidthPixels / density).toInt()

        if (mANmode) {
            //画面サイズを判定
            val scrSize =
                act.getResources().getDimensionPixelSize(jp.co.quadedex.calcbas.R.dimen.screen_size);
            debugLog("getAdSize screen_size:[" + scrSize + "]")
            // When screen_size resolves to 0, the adaptive width is kept but the height is forced
            // to 50.
            if (scrSize == 0) {
                //小さいサイズだった場合はサイズを本来より小さくして広告を表示する
                var adAppBannerSize1 =
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth)
                debugLog("getAdSize adSize:[" + adAppBannerSize1.getWidth() + " x " + adAppBannerSize1.getHeight() + "] 50強制")
                adAppBannerSize1 = AdSize(adAppBannerSize1.getWidth(), 50)
                return adAppBannerSize1
            }
        }
        var adAppBannerSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth)

        debugLog("getAdSize adSize:[" + adAppBannerSize.getWidth() + " x " + adAppBannerSize.getHeight() + "] 判断に任せる")

        return adAppBannerSize
    }

    fun createTintedBitmap(resources: Resources, drawableId: Int, width: Int, height: Int, color: Int): Bitmap {
        val drawable = resources.getDrawable(drawableId).mutate()

        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        // BlendModeColorFilter exists only from API 29, so older devices use the PorterDuff form.
        // SRC_ATOP keeps the drawable's alpha shape and replaces its color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val blendModeColorFilter =
                BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            drawable.colorFilter = blendModeColorFilter
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        // Without bounds the drawable would draw nothing onto the bitmap.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Returns the stored list itself, so callers' changes alter the list held here. The same
     * applies to the other getEntryList methods.
     */
    fun getEntryList0(): MutableList<Any?> {
        return entryList0
    }

    fun getEntryList1(): MutableList<Any?> {
        return el128cPresetList
    }

    fun getEntryList2(): MutableList<Any?> {
        return elg37PresetList
    }

    fun getEntryList3(): MutableList<Any?> {
        return eln431PresetList
    }

    fun getEntryList4(): MutableList<Any?> {
        return eln942PresetList
    }

    fun getEntryList5(): MutableList<Any?> {
        return elna92PresetList
    }

    fun getEntryList6(): MutableList<Any?> {
        return els952PresetList
    }

    fun getEntryList7(): MutableList<Any?> {
        return elvw31PresetList
    }

    fun getColorSet18(): ColorSet? {
        return colorSet18
    }

    // --- 定数 ---
    private const val DEBUG_TAG = "CALCBAS"

    // --- カラーセット ---
    @JvmField var colorSet01: ColorSet? = null
    @JvmField var colorSet02: ColorSet? = null
    @JvmField var colorSet03: ColorSet? = null
    @JvmField var colorSet04: ColorSet? = null
    @JvmField var colorSet05: ColorSet? = null
    @JvmField var colorSet06: ColorSet? = null
    @JvmField var colorSet07: ColorSet? = null
    @JvmField var colorSet08: ColorSet? = null
    @JvmField var colorSet09: ColorSet? = null
    @JvmField var colorSet10: ColorSet? = null
    @JvmField var colorSet11: ColorSet? = null
    @JvmField var colorSet12: ColorSet? = null
    @JvmField var colorSet13: ColorSet? = null
    @JvmField var colorSet14: ColorSet? = null
    @JvmField var colorSet15: ColorSet? = null
    @JvmField var colorSet16: ColorSet? = null
    @JvmField var colorSet17: ColorSet? = null

    @JvmField var colorSetGroup1: CSetSet? = null
    @JvmField var colorSetGroup2: CSetSet? = null
    @JvmField var colorSetGroup3: CSetSet? = null
    @JvmField var colorSetGroup4: CSetSet? = null
    @JvmField var colorSetGroup5: CSetSet? = null
    @JvmField var colorSetGroup6: CSetSet? = null

    // --- ヘルパー関数群 ---

    fun md5Hex(s: String): String {
        // Output is 32 lowercase hex characters. "%02x" formats a negative Byte as its unsigned
        // value, so each byte always gives two characters.
        val md = MessageDigest.getInstance("MD5")

        // MD5を実行
        val digest = md.digest(s.toByteArray(Charsets.UTF_8))

        // 16進数文字列に変換して連結
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }

    fun formatDecimal(
        decimalPlaces: Int,
        nVal: BigDecimal
    ): String {
        // 動的にフォーマット文字列を作成 (例: "%.5f")
        val format = "%.${decimalPlaces}f"
        // Locale.ENGLISH keeps '.' as the separator. BigDecimal is rounded half-up, so 1.005 with
        // 2 places gives "1.01". Negative decimalPlaces makes the format throw.
        return String.format(java.util.Locale.ENGLISH, format, nVal)
    }

    /**
     * Needs at least 26 entries, indexes 0 to 25. The result is 33 entries: seven rows, each
     * ending in "BLANK", with from[21..25] moved to the first row. If the input is short, the
     * exception is logged and the entries added so far are returned.
     */
    fun convertButtonKeys2to3(from: List<String>): MutableList<String> {
        if (isDebugLogEnabled()) {
            debugLog("ConverBtnKey2to3: from [${from.size}]")
        }
        var arrKeys3D = mutableListOf("")
        try {
            arrKeys3D.clear()

            arrKeys3D.add(from[21])
            arrKeys3D.add(from[22])
            arrKeys3D.add(from[23])
            arrKeys3D.add(from[24])
            arrKeys3D.add(from[25])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[0])
            arrKeys3D.add(from[1])
            arrKeys3D.add(from[2])
            arrKeys3D.add(from[3])
            arrKeys3D.add(from[4])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[5])
            arrKeys3D.add(from[6])
            arrKeys3D.add(from[7])
            arrKeys3D.add(from[8])
            arrKeys3D.add(from[9])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[10])
            arrKeys3D.add(from[11])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[12])
            arrKeys3D.add(from[13])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[14])
            arrKeys3D.add(from[15])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[16])
            arrKeys3D.add(from[17])
            arrKeys3D.add(from[18])
            arrKeys3D.add(from[19])
            arrKeys3D.add(from[20])
            arrKeys3D.add("BLANK")
        } catch (ex: Exception) {
            if (isDebugLogEnabled()) {
                LogConcat.logConcat("ConverBtnKey2to3: ERR [", ex.toString(), "]")
            }
        }

        if (isDebugLogEnabled()) {
            debugLog("ConverBtnKey2to3: out [${arrKeys3D.size}]")
        }
        return arrKeys3D
    }

    fun parseDecimalOrDefault(
        strInput: String,
        decDefault: BigDecimal
    ): BigDecimal {
        // Accepts an optional minus, digits, an optional possessive ".digits" and an optional
        // ",digits", so "1.5,2" matches. "+1", "1." and ".5" fall back to decDefault.
        val patternDecimal = "-?\\d+(\\.\\d+)?+(\\,\\d+)?"
        val regex = Regex(patternDecimal)
        return if (regex.matches(strInput)) {
            // 正規表現に一致する場合は解析を続行
            parseLocalizedBigDecimal(strInput)
        } else {
            // 一致しない場合はデフォルト値を返す
            decDefault
        }
    }

    fun parseLongOrDefault(
        nDefault: Long,
        strInput: String
    ): Long {
        // No trimming is done, so " 5" or "5 " returns nDefault, as does a value out of Long
        // range.
        strInput.toLongOrNull()?.let { return it }
        return nDefault
    }

    fun parseIntOrDefault(
        nDefault: Int,
        strInput: String
    ): Int {
        strInput.toIntOrNull()?.let { return it }
        return nDefault
    }

    fun parseColorOrDefault(
        nDefault: Int,
        str: String
    ): Int {
        return try {
            // A missing '#' is added, so "ff0000" and "#ff0000" are equal. Color.parseColor throws
            // on an unknown format, which yields nDefault.
            val s = if (!str.startsWith("#")) "#$str" else str
            Color.parseColor(s)
        } catch (ex: Exception) {
            nDefault
        }
    }

    fun parseBoolOrDefault(
        strInput: String,
        boolDefault: Boolean
    ): Boolean {
        // Comparison is case-insensitive after trimming. Anything other than true/false, including
        // "1" or "yes", gives boolDefault.
        val str = strInput.lowercase(Locale.getDefault()).trim()
        if (!(str == "false" || str == "true")) {
            return boolDefault
        }
        return str.toBoolean()
    }

    /**
     * Splits the decimal string into 4-digit groups from the right and appends arrKanji[i] to
     * group i. For 123456789 the groups are 1, 2345 and 6789, with units arrKanji[2], arrKanji[1]
     * and none. Zero-valued groups are dropped entirely, and zero itself gives "".
     */
    fun toKanjiNumber(nVal: BigDecimal): String {
        val str = nVal.toString()
        val length = str.length
        val arrKanji = arrayOf("", "\u4E07", "\u5104", "\u5146", "\u4EAC", "\u5793")
        var sTmp = ""

        val groupCount = ceil(length.toDouble() / 4).toInt()

        for (i in 0 until groupCount) {
            val i3: Int = length - (i + 1) * 4
            val i4: Int = length - i * 4

            val i3Safe = if (i3 < 0) 0 else i3
            val i4Safe = if (i4 < 0) 0 else i4

            // Assumes a non-negative integer of at most 24 digits. A sign, decimal point or
            // exponent in toString() makes toInt() throw, and a seventh group overruns arrKanji.
            val sTmp2 = str.substring(i3Safe, i4Safe).toInt()
            if (sTmp2 != 0) {
                sTmp = sTmp2.toString() + arrKanji[i]+ sTmp
            }
        }
        return sTmp
    }

    fun dayOfYearToMmdd(nDayOfYear: Int): String {
        // 1〜365以外は未対応とする
        if (nDayOfYear < 1 || nDayOfYear > 365) {
            throw Exception("Invalid dayOfYear.")
        }

        val locale = Locale.ENGLISH

        val inputFormat = SimpleDateFormat("yyyy/MM/dd", locale)
        val outputFormat = SimpleDateFormat("Mdd", locale)

        // 閏年ではない年を基準にする
        val startDate = inputFormat.parse("2002/01/01")

        val calendar = Calendar.getInstance().apply {
            time = startDate!!
            // nDayOfYear = 1日目は1/1であるため -1
            add(Calendar.DATE, nDayOfYear - 1)
        }

        // 先頭を空白で埋めて4桁にする (SimpleDateFormatの"M"は先頭に0を付けないため)
        val rawMMdd = ("    " + outputFormat.format(calendar.time)).takeLast(4)
        return rawMMdd
    }

    /**
     * Alpha is not included. The result is RRGGBB in upper case.
     */
    fun colorToHex(color: Int): String {
        val r =
            lastTwoChars("00" + Color.red(color).toString(16))
                .uppercase(Locale.getDefault())
        val g =
            lastTwoChars("00" + Color.green(color).toString(16))
                .uppercase(Locale.getDefault())
        val b =
            lastTwoChars("00" + Color.blue(color).toString(16))
                .uppercase(Locale.getDefault())
        return StringConcat.concat3(r, g, b)
    }

    // 色を反転する
    fun invertColor(color: Int): Int =
        Color.argb(
            255,
            255 - Color.red(color),
            255 - Color.green(color),
            255 - Color.blue(color)
        ) // 完全不透明

    fun lightenColor(
        factor: Float,
        color: Int
    ): Int {
        // 透明度は変更しない
        val alpha = Color.alpha(color)

        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        // 各RGB成分に対して明度を上げる処理 (係数0.0〜1.0のうち、0.0が元の色、1.0が白)
        val newR = ((r * (1 - factor) / 255f + factor) * 255f).toInt()
        val newG = ((g * (1 - factor) / 255f + factor) * 255f).toInt()
        val newB = ((b * (1 - factor) / 255f + factor) * 255f).toInt()

        return Color.argb(alpha, newR, newG, newB)
    }

    /**
     * "CALCBAS" logs at DEBUG only if the device log level for the tag has been lowered. The
     * default level is INFO, so this returns false unless enabled.
     */
    fun isDebugLogEnabled(): Boolean = Log.isLoggable(DEBUG_TAG, Log.DEBUG)

    // The logger under the other names its callers use: the checks answer isDebugLogEnabled(),
    // the writers send one line to the log under "CALCBAS".
    const val CALCBAS = DEBUG_TAG
    @get:JvmName("isEnabledFlag") val isEnabled: Boolean get() = isDebugLogEnabled()
    @get:JvmName("isDebugEnabledFlag") val isDebugEnabled: Boolean get() = isDebugLogEnabled()
    @get:JvmName("isDebugLogEnabledFlag") val isDebugLogEnabled: Boolean get() = isDebugLogEnabled()
    @JvmStatic fun isEnabled() = isDebugLogEnabled()
    @JvmStatic fun IsEnabled() = isDebugLogEnabled()
    @JvmStatic fun isDebug() = isDebugLogEnabled()
    @JvmStatic fun isDebugEnabled() = isDebugLogEnabled()
    @JvmStatic fun isDebugOn() = isDebugLogEnabled()
    @JvmStatic fun isLoggable() = isDebugLogEnabled()
    @JvmStatic fun isLogEnabled() = isDebugLogEnabled()
    @JvmStatic fun getDebug() = isDebugLogEnabled()
    @JvmStatic fun d() = isDebugLogEnabled()
    @JvmStatic fun log(msg: Any?) { Log.d(DEBUG_TAG, msg.toString()) }
    @JvmStatic fun d(tag: String?, msg: Any?) = log("$tag$msg")
    @JvmStatic fun AppLog(tag: String?, msg: Any?) = log("$tag$msg")
    fun logDebug(msg: Any?) = log(msg)
    fun logMessage(msg: Any?) = log(msg)
    fun debugMessage(msg: Any?) = log(msg)
    fun print(msg: Any?) = log(msg)
    fun write(msg: Any?) = log(msg)
    fun trace(msg: Any?) = log(msg)
    fun report(msg: Any?) = log(msg)
    fun r(msg: Any?) = log(msg)
    fun Err(msg: Any?) { Log.e(DEBUG_TAG, msg.toString()) }
    @JvmStatic fun flush() {}
    @JvmStatic fun throwAppended(vararg p: Any?) = log(p.joinToString(""))
    @JvmStatic fun throwAppendedWithInt(vararg p: Any?) = log(p.joinToString(""))

    // The helpers below under the other names their callers use.
    fun decimalOf(n: Int): BigDecimal = BigDecimal.valueOf(n.toLong())
    fun decimalOfInt(n: Int): BigDecimal = BigDecimal.valueOf(n.toLong())
    fun bigDecimalOf(n: Int): BigDecimal = BigDecimal.valueOf(n.toLong())
    fun toDecimal(n: Int): BigDecimal = BigDecimal.valueOf(n.toLong())
    fun toDecimal(s: String): BigDecimal = BigDecimal(s.trim())
    fun decimalOfDouble(d: Double): BigDecimal = doubleToBigDecimal(d)
    fun parseDecimal(s: String): BigDecimal = BigDecimal(s.trim())
    fun parseDecimal(s: String, def: BigDecimal): BigDecimal = parseDecimalOrDefault(s, def)
    fun parseBigDecimal(s: String): BigDecimal = BigDecimal(s.trim())
    fun parseBoolean(s: String, def: Boolean): Boolean = parseBoolOrDefault(s, def)
    fun parseBooleanOr(s: String, def: Boolean): Boolean = parseBoolOrDefault(s, def)
    fun parseFlag(s: String, def: Boolean): Boolean = parseBoolOrDefault(s, def)
    fun parseInt(def: Int, s: String): Int = parseIntOrDefault(def, s)
    fun toIntOr(def: Int, s: String): Int = parseIntOrDefault(def, s)
    fun parseIntOr(def: Int, s: String): Int = parseIntOrDefault(def, s)
    fun parseLong(def: Long, s: String): Long = parseLongOrDefault(def, s)
    fun formatDecimal(pattern: String, value: Double): String = formatDouble(pattern, value)
    fun formatNumber(value: Int): String = formatInt(value)
    fun formatNumber(n: Int, digits: Int): String = padNumber(n, digits)
    fun formatNumber(pattern: String, value: Double): String = formatDouble(pattern, value)
    fun textColorFor(color: Int): Int = invertColor(color)
    fun lighten(f: Float, color: Int): Int = lightenColor(f, color)
    fun tintColor(f: Float, color: Int): Int = lightenColor(f, color)
    fun darken(f: Float, color: Int): Int = darkenColor(f, color)
    fun shadeColor(f: Float, color: Int): Int = darkenColor(f, color)
    fun scaleValue(f: Float, color: Int): Int = darkenColor(f, color)
    fun parseColor(def: Int, hex: String): Int = parseColorOrDefault(def, hex)
    fun colorOf(def: Int, hex: String): Int = parseColorOrDefault(def, hex)
    fun zeroString(n: Int): String = makeZeroString(n)
    fun pad(n: Int, digits: Int): String = padNumber(n, digits)
    fun midString(start: Int, length: Int, text: String): String = substringSafe(start, length, text)
    fun mid(start: Int, length: Int, text: String): String = substringSafe(start, length, text)
    fun substringOf(start: Int, length: Int, text: String): String = substringSafe(start, length, text)
    fun safeName(name: String): String = sanitizeFileName(name)
    fun fitTextScaleX(s: String, width: Float, paint: Paint?, limit: Boolean): Float = fitTextScale(s, width, paint, limit)
    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)
    fun isOnline(context: Context): Boolean = isNetworkConnected(context)
    fun lookupArrayValue(context: Activity, resourceId: Int, key: String): String = getArrayValueByKey(context, resourceId, key)
    fun loadCSetPresets(resources: Resources) = loadPresetCSetSets(resources)
    fun initCSetPresets(resources: Resources) = loadPresetCSetSets(resources)
    fun loadColorPresets(resources: Resources) = loadPresets(resources)
    fun initColorPresets(resources: Resources) = loadPresets(resources)
    fun initButtonPresets() = loadPresetButtons()
    fun loadSetResources(resources: Resources) = loadPresetCSetSets(resources)
    fun initResources(resources: Resources) = loadPresetCSetSets(resources)
    fun loadExtraResources(resources: Resources) = loadPresets(resources)
    fun computeTextScaleX(s: String, width: Float, paint: Paint?, limit: Boolean): Float = fitTextScale(s, width, paint, limit)
    fun computeTextSize(s: String, width: Float, height: Float, paint: Paint?): Float = findTextSize(s, width, height, paint)
    fun cutString(start: Int, length: Int, text: String): String = substringSafe(start, length, text)
    fun safeSubstring(start: Int, length: Int, text: String): String = substringSafe(start, length, text)
    fun padDigits(n: Int, digits: Int): String = padNumber(n, digits)
    fun padded(n: Int, digits: Int): String = padNumber(n, digits)
    fun padDecimal(places: Int, value: BigDecimal): String = formatWithDecimalPlaces(places, value)
    fun toColorHex(color: Int): String = colorToHex(color)
    fun localizedContext(base: Context?): Context? = getLocalizedContext(base)
    fun toLongOr(def: Long, s: String): Long = parseLongOrDefault(def, s)
    fun convertDateFormat(date: String): String = convertGmtDate(date)
    fun loadTintedBitmap(resources: Resources, id: Int, width: Int, height: Int, color: Int): Bitmap = createTintedBitmap(resources, id, width, height, color)
    fun logOpenUrl(ctx: Context, url: String) = openUrl(ctx, url)
    fun download(act: Activity, url: String, fileName: String): Boolean = saveUrlToFile(act, url, fileName)
    fun scaleColor(f: Float, color: Int): Int = darkenColor(f, color)
    fun resolveColor(def: Int, hex: String): Int = parseColorOrDefault(def, hex)
    fun colorFor(def: Int, hex: String): Int = parseColorOrDefault(def, hex)
    fun appendAndLog(vararg p: Any?) = log(p.joinToString(""))
    fun formatDateOptional(date: Date, pattern: String, mask: Int) = formatDateWithLocale(date, pattern)
    fun stringFormat(arg: String, template: String): String = formatMessage(arg, template)
    fun decimalOfString(s: String): BigDecimal = BigDecimal(s.trim())
    fun toCalcValue(n: Int): BigDecimal = intToBigDecimalNum(n)
    fun wrapContext(base: Context?): Context? = getLocalizedContext(base)
    fun isLogAble() = isDebugLogEnabled()
    fun prepare() = this
    fun zeroPad(n: Int, digits: Int): String = padNumber(n, digits)
    fun orDefault(s: String?, def: String): String = s ?: def
    fun orSample(s: String, sample: String): String = s.ifEmpty { sample }
    fun formatExchange(list: String, key: String, def: String) = getKeyValue(list, key, def)
    fun fitTextSize(s: String, width: Float, height: Float, paint: Paint?): Float = findTextSize(s, width, height, paint)

    fun parseDate(
        dateStr: String,
        pattern: String
    ): Date? {
        // An invalid pattern or unparseable text yields null. SimpleDateFormat is lenient, so a
        // month of 13 rolls into the next year. Trailing text after a parsed prefix is ignored.
        val formatter: SimpleDateFormat? =
            try {
                SimpleDateFormat(pattern, Locale.ENGLISH)
            } catch (e: IllegalArgumentException) {
                null
            }

        return formatter?.let {
            try {
                it.parse(dateStr)
            } catch (e: ParseException) {
                null
            }
        }
    }

    // Locale指定可能版

    fun formatDateWithLocale(
        date: Date,
        pattern: String = "M/dd/yyyy hh:mm:ss a",
        loc: Locale = Locale.ENGLISH
    ): String? {
        val formatter: SimpleDateFormat? =
            try {
                SimpleDateFormat(pattern, loc)
            } catch (e: IllegalArgumentException) {
                null
            }

        return formatter?.let {
            try {
                it.format(date)
            } catch (e: ParseException) {
                null
            }
        }
    }

    // 英語ロケール

    fun formatDate(
        d: Date,
        strFormat: String
    ): String = SimpleDateFormat(strFormat, Locale.ENGLISH).format(d)

    /** t in the typed pattern; a text that is no valid pattern for t comes back as typed. */
    fun formatOrAsTyped(t: java.time.temporal.TemporalAccessor, pattern: String): String = try {
        java.time.format.DateTimeFormatter.ofPattern(pattern).format(t)
    } catch (e: IllegalArgumentException) {
        pattern
    } catch (e: java.time.DateTimeException) {
        pattern
    }

    // よく使う定型フォーマット

    fun formatDateTime(d: Date): String = SimpleDateFormat("M/dd/yyyy hh:mm:ss a", Locale.ENGLISH).format(d)

    /**
     * Year-month-day digits as one Int, so numeric order matches calendar order for four-digit
     * years.
     */
    fun dateToInt(d: Date): Int = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(d).toInt()

    fun getColorSet06(): ColorSet? = colorSet06

    fun getColorSet07(): ColorSet? = colorSet07

    fun getColorSet08(): ColorSet? = colorSet08

    fun getColorSet09(): ColorSet? = colorSet09

    fun getColorSet10(): ColorSet? = colorSet10

    fun getColorSet11(): ColorSet? = colorSet11

    fun getColorSet12(): ColorSet? = colorSet12

    fun getColorSet13(): ColorSet? = colorSet13

    fun getColorSet14(): ColorSet? = colorSet14

    fun getColorSet15(): ColorSet? = colorSet15

    fun getColorSet16(): ColorSet? = colorSet16

    fun getColorSet17(): ColorSet? = colorSet17

    // Wi-Fi・モバイル・VPN/Ethernet のいずれかで接続されているか
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val systemService = context.getSystemService("connectivity") as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= 23) {
            if (systemService == null) {
                return false
            }
            val networkCapabilities =
                systemService.getNetworkCapabilities(systemService.activeNetwork) ?: return false
            return b_2.z(networkCapabilities) ||
                b_2.B(networkCapabilities) ||
                b_2.t(networkCapabilities)
        } else {
            if (systemService == null) {
                return false
            }
            val activeNetworkInfo = systemService.activeNetworkInfo ?: return false
            return activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE ||
                activeNetworkInfo.type == ConnectivityManager.TYPE_VPN
        }
    }

    @Suppress("DEPRECATION")
    fun applySystemUiVisibility(
        window: Window,
        pref: PrefInfo
    ) {
        val currentApiVersion = Build.VERSION.SDK_INT
        var flags: Int
        var naviLight = 0
        if (DebugLog.isDebugLogEnabled()) {
            DebugLog.debugLog("hideSystemUI")
        }

        // --- 新しいAndroid OSの場合 ---
        if (currentApiVersion >= Build.VERSION_CODES.O) {
            if (DebugLog.isDebugLogEnabled()) {
                DebugLog.debugLog("hideSystemUI API26")
            }

            if (pref.fsc_navi_colset) {
                // ナビゲーションバーの色設定が有効な場合
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI API26 ナビゲーションバー色指定あり")
                }
                val aLabXYZ = DoubleArray(3)
                a_2.a(
                    Color.red(pref.fsc_navi_color),
                    Color.green(pref.fsc_navi_color),
                    Color.blue(pref.fsc_navi_color),
                    aLabXYZ
                )
                // XYZ から L*a*b* に変換
                val fx: Double = a_2.f(aLabXYZ[0] / 95.047)
                val fy: Double = a_2.f(aLabXYZ[1] / 100.0)
                val fz: Double = a_2.f(aLabXYZ[2] / 108.883)
                aLabXYZ[0] = max(0.0, 116.0 * fy - 16.0)
                aLabXYZ[1] = (fx - fy) * 500.0
                aLabXYZ[2] = (fy - fz) * 200.0

                // L* above 50 means the navigation bar is light, so light-bar mode is requested
                // for dark icons.
                if (aLabXYZ.first() > 50.0) { // 色が明るい場合
                    flags =
                        window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.decorView.systemUiVisibility = flags
                    naviLight = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    if (DebugLog.isDebugLogEnabled()) {
                        DebugLog.debugLog("hideSystemUI API26 ナビゲーションバー Lightモード(白背景)")
                    }
                } else { // 色が暗い場合
                    // 現在のフラグのLightナビゲーションバーのビットを解除
                    flags =
                        window.decorView.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    window.decorView.systemUiVisibility = flags
                    if (DebugLog.isDebugLogEnabled()) {
                        DebugLog.debugLog(
                            "hideSystemUI API26 ナビゲーションバー Lightモード(白背景) 剥奪"
                        )
                    }
                }
            }
        }

        // --- ステータスバーとナビゲーションバーの色設定 ---
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0 (API 21) 以上
            // ステータスバーの色設定
            if (pref.fsc_stat_colset) {
                window.statusBarColor = pref.fsc_stat_color
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI ステータスバー色指定 あり")
                }
            } else {
                // AppState.activity must be set here, otherwise `!!` throws. The same holds for
                // the navigation bar branch below.
                window.statusBarColor =
                    AppState.activity!!.defStatusBarColor
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI ステータスバー色指定 なし")
                }
            }

            // ナビゲーションバーの色設定
            if (pref.fsc_navi_colset) {
                window.navigationBarColor = pref.fsc_navi_color
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI ナビゲーションバー色指定 あり")
                }
            } else {
                window.navigationBarColor =
                    AppState.activity!!.backgroundColor
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI ナビゲーションバー色指定 なし")
                }
            }
        }

        // --- 表示モードの設定 ---
        if ((pref.fsc_hide_stat and pref.fsc_hide_navi) or pref.fsc_fullscreen) {
            // フルスクリーンモード (ステータスバーとナビゲーションバーを隠す)
            if (DebugLog.isDebugLogEnabled()) {
                DebugLog.debugLog("hideSystemUI no navi/no stat")
            }
            window.decorView.systemUiVisibility =
                (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or naviLight
                )
        } else if (pref.fsc_hide_stat) {
            // ステータスバーのみを隠す
            if (DebugLog.isDebugLogEnabled()) {
                DebugLog.debugLog("hideSystemUI no stat")
            }
            window.decorView.systemUiVisibility =
                (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or naviLight
                )
        } else if (pref.fsc_hide_navi) {
            // ナビゲーションバーのみを隠す
            if (DebugLog.isDebugLogEnabled()) {
                DebugLog.debugLog("hideSystemUI no navi")
            }
            window.decorView.systemUiVisibility =
                (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or naviLight
                )
        } else {
            // すべてを表示 (デフォルトの状態)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE or naviLight
        }
        if (DebugLog.isDebugLogEnabled()) {
            DebugLog.debugLog("hideSystemUI out")
        }
    }

    fun findTextSize(
        s: String,
        targetWidthPx: Float,
        targetHeightPx: Float,
        paint: Paint?
    ): Float {
        // Without a Paint nothing can be measured, so a fixed size of 105 is returned.
        if (paint == null) return 210.0f / 2

        // Works on a copy so the caller's textSize and textScaleX stay unchanged. Resetting
        // textScaleX to 1 measures unstretched width.
        val tmpPaint = Paint(paint)
        tmpPaint.textScaleX = 1.0f

        var minSizePx = 10.0f
        var maxSizePx = 300.0f
        var previousAttempt = 0.0f

        // 二分探索のループ
        for (i in 0 until 100) {
            val currentAttempt = (minSizePx + maxSizePx) / 2
            tmpPaint.textSize = currentAttempt

            // サイズが安定したら終了
            if (previousAttempt == currentAttempt) break

            tmpPaint.fontMetrics
            val measuredWidthPx = tmpPaint.measureText(s, 0, s.length)
            // getFontMetrics(null) returns the recommended line spacing, which is compared against
            // the target height.
            val measuredHeightPx = tmpPaint.getFontMetrics(null)

            if (measuredWidthPx <= targetWidthPx && measuredHeightPx <= targetHeightPx) {
                minSizePx = currentAttempt // もっと大きくできるかも
            } else {
                maxSizePx = currentAttempt // 大きすぎるのでサイズを下げる
            }
            previousAttempt = currentAttempt
        }
        // The largest size that fitted both width and height. This is 10 if even that was never
        // tried successfully.
        return minSizePx
    }

    fun fitTextScale(s: String, targetWidthPx: Float, paint: Paint?, bLimitSize: Boolean = false): Float {
        if (paint == null) {
            return 1.0f
        }

        var fScale = 1.0f

        val tmpPaint = Paint(paint)
        val baseWidth = tmpPaint.measureText(s, 0, s.length)
        tmpPaint.getFontMetrics(null)

        if (baseWidth <= targetWidthPx) {
            // 収まっていて拡大しない場合は等倍
            if (!bLimitSize) {
                return fScale
            }
            // 幅に合わせたスケール (0.01 刻みで切り捨て)
            fScale = floor(targetWidthPx / baseWidth * 100.0f) / 100.0f
            if (fScale != 0.0f) {
                return fScale
            }
        } else {
            // はみ出る場合：幅に収まるスケール (0.01 刻みで切り捨て)
            fScale = floor(targetWidthPx / baseWidth * 100.0f) / 100.0f
            if (fScale != 0.0f) {
                return fScale
            }
        }

        // スケールが 0 になる場合の最小値
        return 0.1f
    }

    /**
     * These lateinit properties throw UninitializedPropertyAccessException if they are read before
     * they are assigned.
     */
    lateinit var cssSet00: CSetSet
    lateinit var cssSet01: CSetSet
    lateinit var cssSet02: CSetSet
    lateinit var cssSet03: CSetSet
    lateinit var cssSet04: CSetSet
    lateinit var cssSet05: CSetSet
    lateinit var cssSet06: CSetSet
    lateinit var cssSet07: CSetSet
    lateinit var cssSet00J: CSetSet
    lateinit var cssSet01J: CSetSet
    lateinit var cssSet08: CSetSet
    lateinit var cssSet09: CSetSet
    lateinit var cssSet10: CSetSet
    lateinit var css11: CSetSet
    lateinit var css12: CSetSet
    lateinit var css13: CSetSet
    lateinit var css14: CSetSet
    lateinit var css15: CSetSet
    lateinit var css16: CSetSet
    lateinit var css17: CSetSet

    lateinit var colorSet00: ColorSet

    lateinit var buttonSet00: ButtonSet
    lateinit var buttonSet01: ButtonSet
    lateinit var buttonSet02: ButtonSet
    lateinit var buttonSet03: ButtonSet
    lateinit var buttonSet04: ButtonSet
    lateinit var buttonSet05: ButtonSet
    lateinit var buttonSet06: ButtonSet

    /**
     * Requires at least 33 entries (indices 0 to 32), otherwise indexing throws; entries past
     * index 32 are dropped. The 33 inputs become 47 outputs: 6 "BLANK" markers are inserted
     * between groups and 8 more are appended.
     */
    fun convertButtonKey3to4(from: List<String>): MutableList<String> {
        if (isDebugLogEnabled()) debugLog("ConverBtnKey3to4: from [" + from.size + "]")
        var out0:   MutableList<String> = ArrayList()
        out0.clear()
        out0.add(from[0])
        out0.add(from[1])
        out0.add(from[2])
        out0.add(from[3])
        out0.add(from[4])
        out0.add(from[5])
        out0.add("BLANK")
        out0.add(from[6])
        out0.add(from[7])
        out0.add(from[8])
        out0.add(from[9])
        out0.add(from[10])
        out0.add(from[11])
        out0.add("BLANK")
        out0.add(from[12])
        out0.add(from[13])
        out0.add(from[14])
        out0.add(from[15])
        out0.add(from[16])
        out0.add(from[17])
        out0.add("BLANK")
        out0.add(from[18])
        out0.add(from[19])
        out0.add(from[20])
        out0.add("BLANK")
        out0.add(from[21])
        out0.add(from[22])
        out0.add(from[23])

        out0.add("BLANK")
        out0.add(from[24])
        out0.add(from[25])
        out0.add(from[26])
        out0.add("BLANK")
        out0.add(from[27])
        out0.add(from[28])
        out0.add(from[29])

        out0.add(from[30])
        out0.add(from[31])
        out0.add(from[32])

        out0.add("BLANK")
        out0.add("BLANK")
        out0.add("BLANK")
        out0.add("BLANK")

        out0.add("BLANK")
        out0.add("BLANK")
        out0.add("BLANK")
        out0.add("BLANK")

        if (isDebugLogEnabled()) debugLog("ConverBtnKey3to4: out [" + out0.size + "]")
        return  out0
    }

    fun countTripleBarSeparators(strFrom:String): Int {
        // 指定された"|||"の個数
        val tmpTxt: String = strFrom

        val baseRowCnt = tmpTxt.length
        val rxc0 = tmpTxt.replace("|||", "")
        val rResultCnt = rxc0.length

        // Replacement removes non-overlapping matches from left to right. "a|||b|||c" shrinks from
        // 9 to 3 characters, so the result is 6 / 3 = 2. "||||" gives (4 - 1) / 3 = 1.
        val out0 = (baseRowCnt - rResultCnt) / 3
        return out0
    }

    fun createPaint(typeFam: Typeface, col: Int): Paint {
        // ***********************
        // 塗料を作る
        // ***********************
        val paint: Paint = Paint()
        paint.color  = col
        paint?.typeface = typeFam
        // Anti-aliasing smooths the edges of drawn text and shapes.
        paint.isAntiAlias = true
        return paint
    }

    fun formatBarSeparators(decimalMode: Int, button: String): String {
        // Only a mode of exactly 1 maps "|" to "."; every other mode maps it to a double quote.
        val result: String = if (decimalMode.equals(1)) {
            button.replace("|", ".")
        } else {
            button.replace("|", "\"")
        }
        return result
    }

    /**
     * Removes characters that are not allowed in file names. The result can be empty if every
     * character is removed.
     */
    fun sanitizeFileName(originalFileName: String): String {
        var fileName: String = originalFileName
        fileName = fileName.replace("<", "")
        fileName = fileName.replace(">", "")
        fileName = fileName.replace(" ", "")
        fileName = fileName.replace(":", "")
        fileName = fileName.replace("*", "")
        fileName = fileName.replace("?", "")
        fileName = fileName.replace("\"", "")
        fileName = fileName.replace("/", "")
        fileName = fileName.replace("\\", "")
        fileName = fileName.replace("?", "")
        fileName = fileName.replace("|", "")
        return fileName
    }

    fun getLocalizedContext(base: Context?): Context? {
        if (base == null) {
            return null
        } else {
            var tmpPref: SharedPreferences? = null
            if (MainHelper.ma != null && MainHelper.Capp != null) {
                tmpPref = MainHelper.Capp!!.sharedPrefsBoot
            }
            // When MainHelper is not ready yet, the "boot" preferences are read through a package
            // context instead.
            if (tmpPref  == null) {
                tmpPref = base.createPackageContext("jp.co.quadedex.calcbas", Context.CONTEXT_RESTRICTED).getSharedPreferences("boot", Context.MODE_PRIVATE)
            }
            var pref_lang_str: String? = tmpPref!!.getString("pref_lang", "default")
            if (pref_lang_str == null) {
                pref_lang_str = "default"
            }
            DebugLog.debugLog("GetLangContext pref_lang:[" + pref_lang_str + "]")

            DebugLog.debugLog("GetLangContext resources:[" + Locale.getDefault().getLanguage() + "(" + Locale.getDefault().getCountry() + ")]")

            // A null result means no language override: either the preference is "default" or it
            // is missing.
            if (pref_lang_str.equals("default")) {
                return null
            } else {
                // "lang_country" is split into language and country
                var kn   = pref_lang_str
                var cn = ""
                if (pref_lang_str.indexOf("_") != -1) {
                    // Only the first two parts are used, so "pt_BR" becomes language "pt" and
                    // country "BR". Without "_", the country stays "".
                    val arr = pref_lang_str.split('_')
                    kn = arr[0]
                    cn = arr[1]
                }
                if (DebugLog.isDebugLogEnabled()) { DebugLog.debugLog("GetLangContext [" + kn + "(" + cn + ")]") }
                val newLocale = Locale(kn, cn)
                DebugLog.debugLog("GetLangContext newLocale [" + newLocale.getLanguage() + "(" + newLocale.getCountry() + ")]")

                // Works on a copy so the base context's configuration is left unchanged.
                val configuration = Configuration(base.getResources().getConfiguration())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val list = LinkedHashSet<Locale>()
                    list.add(newLocale)
                    val localeList = LocaleList.getDefault()
                    for (i in 0 until localeList.size()) {
                        list.add(localeList.get(i))
                    }
                    list.toTypedArray()
                    configuration.setLocales(LocaleList(newLocale))
                    return base.createConfigurationContext(configuration)
                }
                configuration.setLocale(newLocale)
                return base.createConfigurationContext(configuration)
            }
        }
    }

    // Converts a GMT "yyyy-MM-dd HH:mm:ss" date into local "yyyy/MM/dd HH:mm:ss"
    fun convertGmtDate(strDate: String): String {
        val inFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        inFormat.timeZone = TimeZone.getTimeZone("GMT")
        // The input is parsed as GMT and formatted in the device's default time zone. A malformed
        // string throws ParseException, which is not caught here.
        val date = inFormat.parse(strDate)
        val outFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val strOut = outFormat.format(date!!)
        return strOut
    }

    // Returns the entry following strKey in a "||"-separated list, else the first entry
    fun getValueByKey(strKey: String, strList: String): String {
        if (strList.trim() == "") {
            return ""
        }
        if (strList.indexOf("||") == -1) {
            return strList.trim()
        }
        val list = strList.split("||")
        var found = false
        var result = ""
        for (item in list) {
            if (found) {
                result = item.trim()
                break
            }
            if (strKey.trim() == item.trim()) {
                found = true
            }
        }
        // The first entry is also the fallback when the key is the last entry, when the key is
        // absent, or when the following entry is blank. With "a||b||c", key "b" gives "c" and key
        // "c" gives "a".
        if (result == "") {
            result = if (list.size == 0) {
                strList.trim()
            } else {
                list[0].trim()
            }
        }
        return result
    }

    // Looks up the second item of the string array whose first item matches defaultValue
    fun getArrayValueByKey(context: Activity, resourceId: Int, defaultValue: String): String {
        val resources = context.resources
        val array = context.resources.obtainTypedArray(resourceId)
        var result = ""
        // Matching continues after a hit, so the last matching array wins, and "" is returned when
        // none match. Each referenced array needs at least two items.
        for (i in 0 until array.length()) {
            val id = array.getResourceId(i, -1)
            if (id != -1) {
                val stringArray = resources.getStringArray(id)
                if (defaultValue.trim() == stringArray[0].toString().trim()) {
                    result = stringArray[1].toString().trim()
                }
            }
        }
        // The TypedArray must be recycled once reading is finished.
        array.recycle()
        return result
    }

    // Reads the value of "key:value" from a comma-separated string
    fun getKeyValue(strFrom: String, strKey: String, strDefault: String): String {
        var result = strDefault
        try {
            val keyLength = strKey.trim().length + 1
            // The leading comma lets the first key match and shifts the prefixed index by one, so
            // start equals the key's index in strFrom. With "a:1,bb:2" and key "bb", start is 4
            // and the value begins at 4 + 3 = 7, giving "2".
            val start = ("," + strFrom).indexOf("," + strKey + ":")
            if (start != -1) {
                val end = strFrom.indexOf(",", start + 2)
                result = if (end != -1) {
                    strFrom.substring(start + keyLength, end)
                } else {
                    strFrom.substring(start + keyLength)
                }
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun openUrl(ctx: Context, url: String) {
        // urlからインテントを作成
        val t: String = if (url.trim() == "") {
            "https://www.google.com"
        } else {
            url
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(t))
        // インテント開始
        ctx?.startActivity(intent)
    }

    fun loadFullScreenAd() {
        // Earlier ad references are cleared and any shown Nend interstitial is dismissed before
        // the counter is checked.
        if (MainHelper.ma != null) {
            MainHelper.ma!!.interstitialAd = null
            MainHelper.ma!!.facebookInterstitialAd = null
            MainHelper.ma!!.inMobiInterstitial = null
            MainHelper.ma!!.facebookInterstitialLoaded = false
            NendAdInterstitial.dismissAd()
            val c = MainHelper.ma!!
            val appL = c.app!!
            val isJp = appL.lang == "ja"
            if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(c.logTag + ": CheckFullScreenAd: [" + (c.prefInfo.pref_ad_count + 1) + "]/[5]")
            val writeTime: Long = c.prefInfo.pref_video_done
            var resultTime: Long = 0L
            if (writeTime != 0L){
                val now = System.currentTimeMillis()
                resultTime = now - writeTime
            }


            // skip within 30 minutes after a video was watched
            var resultFlag: Boolean = true
            // A zero pref_video_done means no video was recorded. A timestamp later than now gives
            // a negative difference and does not suppress the ad. 1800000 ms is 30 minutes.
            if (resultTime > 0L && resultTime < 1800000L) {
                resultFlag = false
            }
            val pc = c.prefInfo.pref_ad_count
            if (resultFlag) {
                // When pref_item_01 is set, the counter is reset to 0 and no ad is requested.
                if (c.prefInfo.pref_item_01) {
                    c.prefInfo.pref_ad_count = 0L
                    c.updatePrefString("pref_ad_count", c.prefInfo.pref_ad_count.toString(), "data")
                } else {
                    c.prefInfo.pref_ad_count = pc + 1
                    c.updatePrefString("pref_ad_count", c.prefInfo.pref_ad_count.toString(), "data")
                    // The counter is stored on every call and is not reset here. Once it reaches
                    // 5, every later call outside the video window requests another ad.
                    if (c.prefInfo.pref_ad_count >= 5) {
                        if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(c.logTag + ": CheckFullScreenAd: Admob Interstitial: Loading")


                        var bundle = Bundle()
                        bundle.putSerializable(
                            "key_interstitial_type",
                            NendAdapter.InterstitialType.TYPE_NORMAL
                        )
                        val requestBuilder = AdRequest.Builder()
                            .addNetworkExtrasBundle(NendAdapter::class.java, bundle)
                        val appL = c.app!!
                        // A stored value of 1 adds "npa"="1" to the AdMob extras. A missing value
                        // (-1) or any other value adds nothing.
                        if (appL.sharedPrefs.getInt("ad_personalized", -1) == 1) {
                            bundle = Bundle()
                            bundle.putString("npa", "1")
                            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                        }
                        val request = requestBuilder.build()

                        InterstitialAd.load(c, "ca-app-pub-0000000000000000/0000000000", request, InterstitialAdCallback(c))
                    }
                }
            }
        }
    }

// Holds the debug logger, the CSS set accessors, and the loader that builds the
// preset button sets from the spinner data array.
    fun debugLog(str: String) {}
    /**
     * Each lateinit set is assigned only by loadPresetButtons. Reading one before that call, or
     * after a load that failed before reaching it, throws UninitializedPropertyAccessException.
     */
    lateinit var css1: CSetSet
    lateinit var buisiButtonSet: ButtonSet
    lateinit var presetButtonSet2: ButtonSet
    lateinit var buisi2ButtonSet: ButtonSet
    lateinit var cssSecondary: CSetSet
    lateinit var buisi3ButtonSet: ButtonSet

    lateinit var ar7778ButtonSet: ButtonSet
    lateinit var cssTertiary: CSetSet
    lateinit var presetButtonSet8: ButtonSet
    lateinit var presetButtonSet6: ButtonSet
    lateinit var presetButtonSet7: ButtonSet



    lateinit var cssQuaternary: CSetSet
    lateinit var az26sButtonSet: ButtonSet

    lateinit var presetButtonSet10: ButtonSet
    lateinit var presetButtonSet11: ButtonSet
    lateinit var presetButtonSet12: ButtonSet
    lateinit var presetButtonSet13: ButtonSet
    lateinit var presetButtonSet14: ButtonSet
    lateinit var presetButtonSet15: ButtonSet

    /**
     * Builds the fifteen preset button sets in a fixed order. Each set takes its name and value
     * from the matching entry of spinner_data_btnstr. The order of the assignments below must
     * follow the order of that array.
     */
    fun loadPresetButtons() {
        if (isDebugLogEnabled()) {
            debugLog("PresetButtons in")
        }
        // This runs outside the try, so a missing activity throws NullPointerException to the
        // caller instead of being logged.
        val activity = AppState.getActivity()!!
        val resources = activity.resources!!

        try {
            val presetPairs = mutableListOf<Pair<String, String>>()

            // The typed array is read in full and recycled before any set is built, so the sets
            // depend only on the collected pairs.
            val typedArray = resources.obtainTypedArray(R.array.spinner_data_btnstr)
            for (i in 0 until typedArray.length()) {
                val resourceId = typedArray.getResourceId(i, -1)
                // A null id comes back as -1 and is skipped, so presetPairs holds only the valid
                // entries. A preset therefore takes the i-th valid entry, not the i-th array slot:
                // if slot 2 has no id, buisi2ButtonSet gets the entry from slot 3.
                if (resourceId != -1) {
                    // Each referenced string array must hold at least two items, a name then a
                    // value. A shorter one throws here, and the catch below ends loading at that
                    // point.
                    val resourceArray = resources.getStringArray(resourceId)
                    val pairName = resourceArray[0]
                    val pairValue = resourceArray[1]
                    presetPairs.add(Pair(pairName, pairValue))
                }
            }
            typedArray.recycle()
            // This indexes presetPairs, and the first argument passes i + 1, so preset ids are
            // 1-based. Pair 0 becomes id 1 and pair 14 becomes id 15.
            var i = 0
            // At least 15 pairs are needed. With fewer, the first out-of-range index throws. Sets
            // assigned before it keep their values and later ones stay unassigned.
            buisiButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK","BLANK", "BLANK", "BLANK", "BLANK", "BLANK", "HMS",
                    "ROUTE", "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PLUSMINUS",
                    "MRC", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS", "MULTI",
                    "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK", "AC", "PLUS",
                    "BLANK", "BLANK", "0", "00", "DOT", "EQ", "PLUS", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK"
            )
            i = 1
            presetButtonSet2 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK","BLANK", "HMS",
                    "ROUTE", "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "PLUSMINUS",
                    "MULTI", "BLANK", "BLANK", "BS", "MINUS", "BLANK", "BLANK",
                    "C", "PLUS", "BLANK", "BLANK", "AC", "0", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 2
            buisi2ButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "GT", "PLUSMINUS",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 3
            buisi3ButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BS", "TAXMINUS", "TAXMINUS",
                    "TAXPLUS", "TAXPLUS", "BLANK", "BLANK", "C", "PLUSMINUS",
                    "DIV", "MULTI", "MINUS", "BLANK", "BLANK", "C", "MINUS",
                    "BLANK", "BLANK", "AC", "PLUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 4
            ar7778ButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "OKUMAN","ROUTE",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PLUSMINUS",
                    "MRC", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 5
            presetButtonSet6 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "INDIA","ROUTE",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PLUSMINUS",
                    "MRC", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 6
            presetButtonSet7 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "TAXPLUS","TAXMINUS",
                    "PCT", "HMS", "REM", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 7
            // This preset and presetButtonSet13 pass 40 as the fifth argument, and every other
            // preset passes 0.
            presetButtonSet8 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 40,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "GT", "ROUTE",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PLUSMINUS",
                    "MRC", "MMINUS", "MPLUS", "C", "BLANK", "BLANK", "BS",
                    "AC", "BLANK", "BLANK", "MULTI", "DIV", "BLANK", "BLANK",
                    "PLUS", "MINUS", "BLANK", "BLANK", "0", "DOT", "EXP", "ANS",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 8
            // This preset fills the first five key slots, where most presets leave them BLANK.
            az26sButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "DAC", "DUP", "DDOWN", "DCOPY", "DUAL", "BLANK", "BLANK",
                    "PLUSMINUS", "ROUTE",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 9
            // This preset also fills the leading key slots, and it repeats several keys across
            // neighbouring positions.
            presetButtonSet10 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BS", "POFF", "POFF", "WOFF", "WOFF", "BLANK", "BLANK", "BS",
                    "TAXMINUS", "TAXMINUS",
                    "TAXPLUS", "TAXPLUS", "BLANK", "BLANK", "C", "PLUSMINUS",
                    "DIV", "MULTI", "MINUS", "BLANK", "BLANK", "C", "MINUS",
                    "BLANK", "BLANK", "AC", "PLUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 10
            // Unlike the other presets, this one starts with TAXMINUS and TAXPLUS in the leading
            // slots.
            presetButtonSet11 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "TAXMINUS", "TAXMINUS", "TAXPLUS", "TAXPLUS", "PLUSMINUS",
                    "BLANK", "BLANK", "POFF", "POFF", "WOFF", "WOFF",
                    "DIV", "BLANK", "BLANK", "DAC", "COMP", "DCOPY", "DUAL",
                    "MULTI", "BLANK", "BLANK", "BS",
                    "MINUS", "BLANK", "BLANK", "C", "PLUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 11
            // SELB takes the first two slots here.
            presetButtonSet12 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "SELB", "SELB", "BLANK", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK",
                    "HMS", "PCT", "ROUTE",
                    "BS", "GT", "BLANK", "BLANK", "MC", "MR",
                    "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "PLUSMINUS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 12
            // This preset fills every leading slot with keys such as PI and SQ.
            presetButtonSet13 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 40,
                    "PI", "SQ", "ROUTE", "REV", "PCT", "BLANK", "BLANK",
                    "MC", "MR", "MMINUS", "MPLUS", "MSTOR", "BLANK", "BLANK",
                    "GT", "PLUSMINUS", "HMS", "REM", "C", "BLANK", "BLANK",
                    "BS", "AC", "BLANK", "BLANK", "MULTI", "DIV", "BLANK", "BLANK",
                    "PLUS", "MINUS", "BLANK", "BLANK", "0", "DOT", "EXP", "ANS",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 13
            presetButtonSet14 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "TAXPLUS", "TAXMINUS",
                    "PCT", "BS", "GT", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "PLUSMINUS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 14
            presetButtonSet15 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "COST", "SELL",
                    "MAR", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PCT",
                    "MRC", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "PLUSMINUS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
        } catch (e: Exception) {
            if (isDebugLogEnabled()) {
                debugLog("PresetButtons: ex: $e")
            }
        }

        // This runs whether or not loading failed, so an "out" line does not mean every set was
        // assigned.
        if (isDebugLogEnabled()) {
            debugLog("PresetButtons out")
        }
    } // fun loadPresetButtons()

// One of nine parts of the DebugLog object. It builds the preset calculator settings
// (CSetSet), partly in code and partly from embedded JSON.
// Used here, declared in other parts:
//   var cssSet00: CSetSet
//   var cssSet00J: CSetSet
//   var cssSet01: CSetSet
//   var cssSet01J: CSetSet
//   var cssSet02: CSetSet
//   var cssSet03: CSetSet
//   var cssSet04: CSetSet
//   var cssSet05: CSetSet
//   var cssSet06: CSetSet
//   var cssSet07: CSetSet
//   var cssSet08: CSetSet
//   var cssSet09: CSetSet
//   var cssSet10: CSetSet
//   var css11: CSetSet
//   var css12: CSetSet
//   var css14: CSetSet
//   var css15: CSetSet
//   var css16: CSetSet
//   var css17: CSetSet
//   var css18: CSetSet
//   var css19: CSetSet
//   var cssSet20: CSetSet
//   var cssSet21: CSetSet
//   var cssSet22: CSetSet
//   var cssSet23: CSetSet
//   var cssSet24: CSetSet
//   var cssSet25: CSetSet
//   var cssSet26: CSetSet
//   var cssSet27: CSetSet
//   fun isDebugLogEnabled(): Boolean
//   fun debugLog(message: String)
//   fun lightenColor(amount: Float, color: Int): Int
//   fun darkenColor(amount: Float, color: Int): Int
    /**
     * Assigned only at the css13 step of loadPresetCSetSets. Reading it before that call gets
     * there throws UninitializedPropertyAccessException. So does reading it after an exception has
     * ended the load earlier.
     */

    /**
     * Builds every preset CSetSet once per load, guarded by the activity's pending-collection
     * flag: 1 while building, 2 once the build has run to the end. A call that finds the flag at 1
     * or 2 returns at once and leaves the presets as they are. Presets 00–07, 17 and 18 take their
     * internal and display names from the spinner_data_setsel array. The rest use a fixed internal
     * name and a display name from string resources. AppState.activity must be set on entry. The
     * !! on the next line sits outside the try, so a null activity throws NullPointerException to
     * the caller before the flag is touched.
     */
    fun loadPresetCSetSets(resources: Resources) {
        // Flag 2 means an earlier call reached the end of the load. Returning here keeps the
        // existing instances, so references already handed out stay the ones in use.
        if ( AppState.activity!!.getPendingCol() == 2) {
            if (isDebugLogEnabled()) debugLog("PresetCSetSets Ready exit")
            return
        }
        // Flag 1 means a call has started the build and not yet set 2. This call neither waits nor
        // builds, so the presets can still be unassigned when it returns.
        if ( AppState.activity!!.getPendingCol() == 1) {
            if (isDebugLogEnabled()) debugLog("PresetCSetSets Working exit")
            return
        }

        // Set before anything is built, so a second call during the build stops at the check above
        // instead of building every preset again.
        AppState.activity!!.setPendingCol(1)

        var mapperL: ObjectMapper?
        if (AppState.activity == null) {
            mapperL = jacksonObjectMapper()
            mapperL.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            if (isDebugLogEnabled()) debugLog("PresetCSetSets parent mapper null")
        } else {
            // Reuses the mapper the activity hands out, with whatever configuration it carries.
            // Only the fallback below is known to match property names case-insensitively.
            mapperL = AppState.activity!!.jsonMapper
            if (isDebugLogEnabled()) debugLog("PresetCSetSets parent mapper available")
        }
        // getMapper() may return null, and then a fresh Jackson mapper with case-insensitive
        // property matching takes its place. From here on mapperL is smart-cast to non-null, which
        // lets the readValue calls below compile without !!.
        if (mapperL == null) {
            mapperL = jacksonObjectMapper()
            mapperL.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            if (isDebugLogEnabled()) debugLog("PresetCSetSets parent mapper null 2")
        }

        if (isDebugLogEnabled()) debugLog("PresetCSetSets: in bPresetCSSReady[" + AppState.activity!!.getPendingCol() + "]")

        // Every step up to the lotd_mode lines sits in this one try. The first exception skips
        // every preset after it, along with the tax_opt_code and lotd_mode assignments. The catch
        // only logs, and the flag is still set to 2 afterwards.
        try {
            // STRING-ARRAY から名前と表示名を取得
            val spinnerData = mutableListOf<Pair<String, String>>()
            // Each entry of spinner_data_setsel is read as a reference to another string array
            // holding [name, display name]. If the outer array cannot be found, obtainTypedArray
            // throws Resources.NotFoundException. That lands in the catch before any preset is
            // built.
            val typedArray = resources.obtainTypedArray(R.array.spinner_data_setsel)
            for (i in 0 until typedArray.length()) {
                // getResourceId returns the -1 default for an entry that is not a resource
                // reference. Such an entry is skipped, not added, so every entry after it moves
                // down one index in spinnerData.
                val resId = typedArray.getResourceId(i, -1)
                if (resId != -1) {
                    // getStringArray throws if resId is not a string array. item[1] throws
                    // ArrayIndexOutOfBoundsException when the inner array has fewer than two
                    // items. Either one ends the whole load in the catch.
                    val item = resources.getStringArray(resId)
                    val name = item[0]
                    val display = item[1]
                    spinnerData.add(Pair(name, display))
                }
            }
            // Hands the TypedArray back to the framework. It must not be read after this line.
            // This line runs only when the loop finishes without an exception.
            typedArray.recycle()

            // spinnerData indices are tied to position. Entries 0–7 feed cssSet00–cssSet07, 8
            // feeds css17 and 9 feeds css18. The resource array therefore needs at least ten
            // usable entries in that order. With fewer, the first index past the end throws
            // IndexOutOfBoundsException and that preset and all later ones stay unassigned.
            // Reordering the resource array swaps the names of these presets.
            cssSet00 = CSetSet()
            cssSet00.apply {
                pref_cset_name = spinnerData[0].first
                pref_cset_dispname = spinnerData[0].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = "*CleanOfs"
                btnstr_sel = "*Amari"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                // toBigDecimal on a Long gives a scale-0 BigDecimal, so the rate is exactly 8 with
                // no fraction digits.
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXMINUS/PCT/DAYH/REM/MC/MR/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 5

                pref_grow = false

                // Color.argb packs alpha, red, green and blue into one Int as 0xAARRGGBB. With
                // alpha 0xff the packed Int is negative, which is why the presets written as raw
                // Ints further down hold negative numbers. For example argb(0xff, 6, 7, 9) is
                // 0xFF060709, which is -16382199.
                pref_color_bg = Color.argb(0xff, 0xef, 0xed, 0xf2)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd4 = Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 0xec, 0xea, 0xed)
                pref_color_btn13 = Color.argb(0xff, 62, 59, 54)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 0x43, 0x48, 0x70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                // 255 and 0xff are the same alpha value; both spellings appear side by side in
                // these blocks.
                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                // Each copy takes the value its btnX3 holds at this moment. A later change to
                // btnX3 does not carry over, so every copy must stay below the btnX3 line it
                // reads.
                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                // shr(24) moves the alpha byte down, and "and 0xff" strips the sign bits that shr
                // copies in from a negative Int. With lcd2 = argb(0xff, 6, 7, 9) the alpha is 255,
                // so this gives argb(255, 255, 0, 0), opaque red. A translucent lcd2 yields an
                // equally translucent red, so this must stay after lcd2 is set.
                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                // pref_border_lcd6 and pref_blur_lcd6 are not set in this block. The ng, ed and pr
                // entries therefore copy whatever value CSetSet starts with.
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                // Same alpha rule as the ng colours, with blue in place of red. The opaque lcd2
                // above gives argb(255, 0, 0, 255).
                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                // Reads lcd2 as set higher up, so it must stay after that assignment. Placed
                // earlier, it would lighten the CSetSet default instead.
                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                // pref_color_lcd6 is not assigned in this block, so the pressed background comes
                // from lightening the CSetSet default for lcd6.
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Name and display name come from spinner entry 1. The closing ng, ed and pr lines
            // follow the same order rules as in cssSet00.
            cssSet01 = CSetSet()
            cssSet01.apply {
                pref_cset_name = spinnerData[1].first
                pref_cset_dispname = spinnerData[1].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*DUAL"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = false
                pref_use_count = false
                pref_use_memdisp = false
                pref_use_formdisp = false
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "PLUSMINUS/ROUTE/PCT/TAXMINUS/TAXPLUS/MC/MR/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/DAC/DUP/DDOWN/DCOPY/DUAL"
                btn_numpos = 5

                pref_grow = false
                pref_color_bg = Color.argb(0xff, 0xef, 0xed, 0xf2)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd4 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 0xec, 0xea, 0xed)
                pref_color_btn13 = Color.argb(0xff, 62, 59, 54)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 0x43, 0x48, 0x70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 2. It has the same btnstr_sel and the same btn_key string as cssSet00J
            // further down. They are separate objects, so editing one layout leaves the other
            // unchanged.
            cssSet02 = CSetSet()
            cssSet02.apply {
                pref_cset_name = spinnerData[2].first
                pref_cset_dispname = spinnerData[2].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*EZSHOP"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = false
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 0
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "BS/TAXMINUS/TAXMINUS/TAXPLUS/TAXPLUS/C/PLUSMINUS/DIV/MULTI/MINUS/C/MINUS/AC/PLUS/AC/PLUS/0/00/DOT/EQ/EQ/BS/POFF/POFF/WOFF/WOFF"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 0xef, 0xed, 0xf2)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd4 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 0xec, 0xea, 0xed)
                pref_color_btn13 = Color.argb(0xff, 62, 59, 54)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 0x43, 0x48, 0x70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 3. As in cssSet02, pref_dec_sel is 0 here, where most presets use 4.
            cssSet03 = CSetSet()
            cssSet03.apply {
                pref_cset_name = spinnerData[3].first
                pref_cset_dispname = spinnerData[3].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*DUALSHOP"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false

                pref_dual_mode = 0

                pref_disp_brace = false
                pref_use_count = false
                pref_use_memdisp = false
                pref_use_formdisp = false

                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 0
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0

                btn_key = "POFF/POFF/WOFF/WOFF/DIV/DAC/COMP/DCOPY/DUAL/MULTI/BS/MINUS/C/PLUS/AC/PLUS/0/00/DOT/EQ/EQ/TAXMINUS/TAXMINUS/TAXPLUS/TAXPLUS/PLUSMINUS"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 0xef, 0xed, 0xf2)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd4 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 0xec, 0xea, 0xed)
                pref_color_btn13 = Color.argb(0xff, 62, 59, 54)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 0x43, 0x48, 0x70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 4. This preset also gets tax_opt_code 1 and lotd_mode 1 near the end
            // of the try, so it only has those values if every later preset loads too.
            cssSet04 = CSetSet()
            cssSet04.apply {
                pref_cset_name = spinnerData[4].first
                pref_cset_dispname = spinnerData[4].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*BUISI"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "HMS/PLUSMINUS/ROUTE/PCT/REM/MC/MR/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/GT/POFF/WOFF/TAXMINUS/TAXPLUS"
                btn_key = "HMS/PCT/ROUTE/BS/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/TAXMINUS/TAXPLUS"
                btn_key = "HMS/PCT/ROUTE/BS/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/TAXMINUS/TAXPLUS"
                btn_numpos = 5

                pref_grow = false

                // Colours here are written with decimal channels instead of hex. The packed Int is
                // the same either way, e.g. 48, 32, 16 equals 0x30, 0x20, 0x10.
                pref_color_bg = Color.argb(0xff, 217, 217, 215)
                pref_color_lcd1 = Color.argb(0xff, 207, 227, 228)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 82, 82, 80)
                pref_color_lcd4 = Color.argb(0xff, 173, 174, 179)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn12 = Color.argb(0xff, 251, 253, 252)
                pref_color_btn13 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn21 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn22 = Color.argb(0xff, 188, 191, 198)
                pref_color_btn23 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn31 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn32 = Color.argb(0xff, 242, 132, 145)
                pref_color_btn33 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 48, 32, 16)
                pref_color_btn52 = Color.argb(0xff, 251, 253, 252)
                pref_color_btn53 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn61 = Color.argb(255, 48, 32, 16)
                pref_color_btn62 = Color.argb(0xff, 137, 211, 194)
                pref_color_btn63 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn71 = Color.argb(255, 48, 32, 16)
                pref_color_btn72 = Color.argb(0xff, 100, 78, 205)
                pref_color_btn73 = Color.argb(255, 251, 253, 252)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 5. It is the only one of entries 0–7 that sets pref_bg_type to a value
            // other than BG00. Its colours are given as raw packed Ints.
            cssSet05 = CSetSet()
            cssSet05.apply {
                pref_cset_name = spinnerData[5].first
                pref_cset_dispname = spinnerData[5].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = "*Carbon"
                btnstr_sel = "*EXPRT"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG13"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "MC/MR/MMINUS/MPLUS/MSTOR/HMS/PLUSMINUS/DISP/REM/C/BS/AC/MULTI/DIV/PLUS/MINUS/0/DOT/EXP/ANS/EQ/GT/ROUTE/PCT/TAXMINUS/TAXPLUS"
                btn_key = "MC/MR/MMINUS/MPLUS/MSTOR/GT/PLUSMINUS/HMS/REM/C/BS/AC/MULTI/DIV/PLUS/MINUS/0/DOT/EXP/ANS/EQ/PI/SQ/ROUTE/REV/PCT"
                btn_numpos = 4

                pref_grow = false

                // Raw packed ARGB Ints: -1 is 0xFFFFFFFF (opaque white) and -16777216 is
                // 0xFF000000 (opaque black). lcd2 here, -16382199, is the same colour as
                // argb(0xff, 6, 7, 9) in the other presets, so the ng and ed colours below come
                // out opaque.
                pref_color_bg = -1053198
                pref_color_lcd1 = -257840212
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -261198482
                pref_color_lcd4 = -267646966
                pref_color_lcd5 = -1

                pref_color_btn11 = -9542043
                pref_color_btn12 = -14606047
                pref_color_btn13 = -1

                pref_color_btn21 = -9542043
                pref_color_btn22 = -1250579
                pref_color_btn23    = -16777216

                pref_color_btn31 = -9542043
                pref_color_btn32 = -13610842
                pref_color_btn33 = -1

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1

                pref_color_btn51 = -9542043
                pref_color_btn52 = -14606047
                pref_color_btn53 = -1

                pref_color_btn61 = -9542043
                pref_color_btn62 = -14606047
                pref_color_btn63    = -1

                pref_color_btn71 = -9542043
                pref_color_btn72 = -14606047
                pref_color_btn73    = -1

                pref_color_btn81 = -9542043
                pref_color_btn82 = -14606047
                pref_color_btn83    = -1

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 6. Gets tax_opt_code 1 and lotd_mode 1 near the end of the try.
            cssSet06 = CSetSet()
            cssSet06.apply {

                pref_cset_name = spinnerData[6].first
                pref_cset_dispname = spinnerData[6].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*BUISI2"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXMINUS/PCT/BS/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 217, 220, 226)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 77, 77, 88)
                pref_color_lcd4 = Color.argb(0xff, 10, 9, 14)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 155, 157, 172)
                pref_color_btn13 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 34, 34, 43)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 7. One of the few built-in presets with a non-empty colstr_sel. Also
            // gets tax_opt_code 1 and lotd_mode 1 near the end of the try.
            cssSet07 = CSetSet()
            cssSet07.apply {
                pref_cset_name = spinnerData[7].first
                pref_cset_dispname = spinnerData[7].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = "*MS120BM"
                btnstr_sel = "*BUISI3"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 11
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "COST/SELL/MAR/TAXMINUS/TAXPLUS/PCT/MRC/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 191, 190, 179)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 160, 157, 150)
                pref_color_lcd4 = Color.argb(0xff, 82, 80, 81)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 111, 108, 101)
                pref_color_btn13 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 70, 70, 70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xff, 106, 0)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 111, 108, 101)
                pref_color_btn53 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 78, 167, 183)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 111, 108, 101)
                pref_color_btn83 = Color.argb(0xff, 255, 155, 0)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // First preset with a fixed internal name. Its display name comes from a string
            // resource, so changes to the spinner array do not rename it. It shares btnstr_sel and
            // btn_key with cssSet02 but has its own colours and a first tax rate of 10.
            cssSet00J = CSetSet()
            cssSet00J.apply {
                pref_cset_name = "EZSHOP10"
                pref_cset_dispname = resources.getString(R.string.addset_css00j)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*EZSHOP"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = false
                pref_use_formdisp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 0
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                // Identical to the btn_key of cssSet02. Changing the layout of both presets means
                // editing both strings.
                btn_key = "BS/TAXMINUS/TAXMINUS/TAXPLUS/TAXPLUS/C/PLUSMINUS/DIV/MULTI/MINUS/C/MINUS/AC/PLUS/AC/PLUS/0/00/DOT/EQ/EQ/BS/POFF/POFF/WOFF/WOFF"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 255, 255, 255)
                pref_color_lcd1 = Color.argb(0xff, 212, 226, 227)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 14, 34, 148)
                pref_color_lcd4 = Color.argb(0xff, 48, 66, 221)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 106, 107, 113)
                pref_color_btn12 = Color.argb(0xff, 238, 237, 243)
                pref_color_btn13 = Color.argb(0xff, 32, 41, 218)

                pref_color_btn21 = Color.argb(0xff, 61, 69, 67)
                pref_color_btn22 = Color.argb(0xff, 49, 66, 239)
                pref_color_btn23 = Color.argb(0xff, 240, 239, 231)

                pref_color_btn31 = Color.argb(0xff, 72, 63, 73)
                pref_color_btn32 = Color.argb(0xff, 220, 201, 12)
                pref_color_btn33 = Color.argb(0xff, 100, 100, 105)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 3, 160, 181)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Here each btnX4 colour is set directly, not copied from btnX3, and can differ from
            // it. For example btn14 is -13093060 while btn13 is -1. pref_color_lcd6 is still left
            // at the CSetSet default.
            cssSet01J = CSetSet()
            cssSet01J.apply {
                pref_cset_name = "MULTITAX"
                pref_cset_dispname = resources.getString(R.string.addset_css01j)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                // The order of the two rates is the reverse of most presets: 10 first, 8 second.
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 14
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXMINUS/TAXPLUS2/TAXMINUS2/TAXGT/PLUSMINUS/MRC/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/PCT/GT/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -5855578
                pref_color_lcd1 = -3087131
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -11382192
                pref_color_lcd4 = -9408400
                pref_color_lcd5 = -1

                pref_color_btn11 = -13623280
                pref_color_btn12 = -10526881
                pref_color_btn13 = -1
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -14672868
                pref_color_btn23 = -3
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -11245686
                pref_color_btn33 = -1
                pref_color_btn34 = -13093060

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -10526881
                pref_color_btn53 = -1
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -9456691
                pref_color_btn63 = -1
                pref_color_btn64 = -13093060

                pref_color_btn71 = -13623280
                pref_color_btn72 = -10203443
                pref_color_btn73 = -262660
                pref_color_btn74 = -262660

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Fixed internal name. One of the two code-built presets with pref_music true.
            cssSet08 = CSetSet()
            cssSet08.apply {
                pref_cset_name = "AR7778"
                pref_cset_dispname = resources.getString(R.string.addset_css08)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = true
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXMINUS/HMS/C/AC/PLUSMINUS/MPLUS/MMINUS/MRC/GT/PCT/BS/MULTI/DIV/PLUS/MINUS/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 4

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 217, 217, 215)
                pref_color_lcd1 = Color.argb(0xff, 207, 227, 228)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 82, 82, 80)
                pref_color_lcd4 = Color.argb(0xff, 173, 174, 179)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn12 = Color.argb(0xff, 225, 225, 223)
                pref_color_btn13 = Color.argb(0xff, 41, 42, 46)

                pref_color_btn21 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn22 = Color.argb(0xff, 60, 59, 64)
                pref_color_btn23 = Color.argb(0xff, 217, 220, 227)

                pref_color_btn31 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn32 = Color.argb(0xff, 143, 34, 75)
                pref_color_btn33 = Color.argb(0xff, 255, 212, 231)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 48, 32, 16)
                pref_color_btn52 = Color.argb(0xff, 56, 94, 169)
                pref_color_btn53 = Color.argb(0xff, 248, 246, 255)

                pref_color_btn61 = Color.argb(255, 48, 32, 16)
                pref_color_btn62 = Color.argb(0xff, 56, 94, 169)
                pref_color_btn63 = Color.argb(0xff, 248, 246, 255)

                pref_color_btn71 = Color.argb(255, 48, 32, 16)
                pref_color_btn72 = Color.argb(0xff, 60, 59, 64)
                pref_color_btn73 = Color.argb(0xff, 217, 220, 227)

                pref_color_btn81 = Color.argb(255, 48, 32, 16)
                pref_color_btn82 = Color.argb(0xff, 11, 159, 169)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // pref_music is true here too, but with pref_music_arr "*02" and pref_music_next
            // false, unlike the other presets.
            cssSet09 = CSetSet()
            cssSet09.apply {
                pref_cset_name = "VL80"
                pref_cset_dispname = resources.getString(R.string.addset_css09)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = true
                pref_music_mode = "*02"
                pref_music_arr = "*02"
                pref_music_next = false
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "BLANK/BLANK/BLANK/BLANK/BLANK/PLUSMINUS/MC/MR/MMINUS/MPLUS/PCT/DIV/ROUTE/MULTI/C/MINUS/AC/0/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 177, 181, 180)
                pref_color_lcd1 = Color.argb(0xff, 207, 227, 228)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 82, 82, 80)
                pref_color_lcd4 = Color.argb(0xff, 70, 74, 75)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn12 = Color.argb(0xff, 206, 224, 234)
                pref_color_btn13 = Color.argb(0xff, 76, 86, 96)

                pref_color_btn21 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn22 = Color.argb(0xff, 206, 224, 234)
                pref_color_btn23 = Color.argb(0xff, 76, 86, 96)

                pref_color_btn31 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn32 = Color.argb(0xff, 225, 225, 223)
                pref_color_btn33 = Color.argb(0xff, 41, 42, 46)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 48, 32, 16)
                pref_color_btn52 = Color.argb(0xff, 48, 102, 146)
                pref_color_btn53 = Color.argb(0xff, 248, 246, 255)

                pref_color_btn61 = Color.argb(255, 48, 32, 16)
                pref_color_btn62 = Color.argb(0xff, 56, 94, 169)
                pref_color_btn63 = Color.argb(0xff, 248, 246, 255)

                pref_color_btn71 = Color.argb(255, 48, 32, 16)
                pref_color_btn72 = Color.argb(0xff, 60, 59, 64)
                pref_color_btn73 = Color.argb(0xff, 217, 220, 227)

                pref_color_btn81 = Color.argb(255, 48, 32, 16)
                pref_color_btn82 = Color.argb(0xff, 11, 159, 169)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Colours as raw Ints, with the lcd group after the button group. The order of plain
            // assignments does not matter. Only lcd2 and lcd6 must come before the derived lines
            // at the end.
            cssSet10 = CSetSet()
            cssSet10.apply {
                pref_cset_name = "FOREXSHOP"
                pref_cset_dispname = resources.getString(R.string.addset_css10)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 1
                pref_dec_sel = 2
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "C2C1/TAXMINUS/TAXMINUS/TAXPLUS/TAXPLUS/BS/PLUSMINUS/DIV/MULTI/MINUS/C/MINUS/AC/PLUS/AC/PLUS/0/00/DOT/EQ/EQ/C1C2/POFF/POFF/WOFF/WOFF/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -1053198
                pref_color_btn11 = -13623280
                pref_color_btn12 = -1250579
                pref_color_btn13 = -12698826
                pref_color_btn14 = -12698826

                pref_color_btn21 = -13623280
                pref_color_btn22 = -12367760
                pref_color_btn23 = -1
                pref_color_btn24 = -1

                pref_color_btn31 = -13623280
                pref_color_btn32 = -4488809
                pref_color_btn33 = -1
                pref_color_btn34 = -1

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -8881468
                pref_color_btn53 = -1
                pref_color_btn54 = -1

                pref_color_btn61 = -13623280
                pref_color_btn62 = -11291462
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -12040256
                pref_color_btn73 = -1
                pref_color_btn74 = -1

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -9736051
                pref_color_lcd4 = -9736051
                pref_color_lcd5 = -1
                // 0 is a fully transparent colour (alpha 0). The bcolor_lcd_pr line at the end
                // reads this value, so lightenColor gets a transparent input here, not the CSetSet
                // default used in cssSet00–cssSet09.
                pref_color_lcd6 = 0

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Fixed internal name, with pref_nums 14 where the other built-in presets use 10 or
            // 12. lcd6 is set to transparent 0 before the derived lines read it.
            css11 = CSetSet()
            css11.apply {
                pref_cset_name = "JS40B"
                pref_cset_dispname = resources.getString(R.string.addset_css11)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 14
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "MEX/PCT/ROUTE/BS/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/TAXMINUS/TAXPLUS/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -5527634
                pref_color_btn11 = -13623280
                pref_color_btn12 = -10659755
                pref_color_btn13 = -855310
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -14408668
                pref_color_btn23 = -1315861
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -8094599
                pref_color_btn33 = -2391236
                pref_color_btn34 = -13093060

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -9606810
                pref_color_btn53 = -15198697
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -10659755
                pref_color_btn63 = -855310
                pref_color_btn64 = -13093060

                pref_color_btn71 = -13623280
                pref_color_btn72 = -10203443
                pref_color_btn73 = -262660
                pref_color_btn74 = -262660

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -2890780
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -12303544
                pref_color_lcd4 = -14408666
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Fixed internal name. Gets tax_opt_code 1 and lotd_mode 1 near the end of the try,
            // like cssSet04, cssSet06 and cssSet07.
            css12 = CSetSet()
            css12.apply {
                pref_cset_name = "AZ26S"
                pref_cset_dispname = resources.getString(R.string.addset_css12)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "HMS/PCT/BS/ROUTE/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/AC/MINUS/C/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/RESET/DAY/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -1184002
                pref_color_btn11 = -13623280
                pref_color_btn12 = -7830122
                pref_color_btn13 = -591108
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -12237222
                pref_color_btn23 = -591108
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -3833951
                pref_color_btn33 = -591108
                pref_color_btn34 = -13093060

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -9209664
                pref_color_btn53 = -591108
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -7744574
                pref_color_btn63 = -591108
                pref_color_btn64 = -13093060

                pref_color_btn71 = -13623280
                pref_color_btn72 = -10440009
                pref_color_btn73 = -262660
                pref_color_btn74 = -262660

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -1776150
                pref_color_lcd4 = -5395530
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // The one preset whose lateinit property is declared in this part of DebugLog.
            css13 = CSetSet()
            css13.apply {
                pref_cset_name = "FOREX"
                pref_cset_dispname = resources.getString(R.string.addset_css13)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "C1C2/C2C1/C1C3/C3C1/DAYH/BS/MRC/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/PCT/TAXMINUS/TAXPLUS/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -1053198
                pref_color_btn11 = -13623280
                pref_color_btn12 = -1250579
                pref_color_btn13 = -12698826
                pref_color_btn14 = -12698826

                pref_color_btn21 = -13623280
                pref_color_btn22 = -12367760
                pref_color_btn23 = -1
                pref_color_btn24 = -1

                pref_color_btn31 = -13623280
                pref_color_btn32 = -4488809
                pref_color_btn33 = -1
                pref_color_btn34 = -1

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -8881468
                pref_color_btn53 = -1
                pref_color_btn54 = -1

                pref_color_btn61 = -13623280
                pref_color_btn62 = -11291462
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -12040256
                pref_color_btn73 = -1
                pref_color_btn74 = -1

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -9736051
                pref_color_lcd4 = -9736051
                pref_color_lcd5 = -1
                // lcd6 equals lcd2 here. bcolor_lcd_pr and color_lcd_pr below therefore both come
                // from lightenColor(0.5f, -16382199) and hold the same value.
                pref_color_lcd6 = -16382199

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Sets all five tax rates; presets above it set only the first two and leave
            // rate3–rate5 at the CSetSet default.
            css14 = CSetSet()
            css14.apply {
                pref_cset_name = "GSTC"
                pref_cset_dispname = resources.getString(R.string.addset_css14)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                // Int.toBigDecimal gives the same scale-0 result as the 8L form used elsewhere.
                // The fifth rate, 0, is a BigDecimal zero, not an unset value.
                pref_tax_rate = 28.toBigDecimal()
                pref_tax_rate2 = 18.toBigDecimal()
                pref_tax_rate3 = 12.toBigDecimal()
                pref_tax_rate4 = 5.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "OCRB2"
                pref_button_mode = 11
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXPLUS2/TAXPLUS3/TAXPLUS4/TAXPLUS5/BS/MRC/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/GT/TAXGT/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -10000790
                pref_color_btn11 = -13623280
                pref_color_btn12 = -10198428
                pref_color_btn13 = -1
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -10198428
                pref_color_btn23 = -1
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -7690929
                pref_color_btn33 = -1
                pref_color_btn34 = -13093060

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -10198428
                pref_color_btn53 = -1
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -986896
                pref_color_btn63 = -16777216
                pref_color_btn64 = -13093060

                pref_color_btn71 = -13623280
                pref_color_btn72 = -10198428
                pref_color_btn73 = -1
                pref_color_btn74 = -13093060

                pref_color_btn81 = -13623280
                pref_color_btn82 = -10198428
                pref_color_btn83 = -1
                pref_color_btn84 = -13093060

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -14145496
                pref_color_lcd4 = -5394765
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // This block has no argb(alpha of lcd2, …) lines. The ed and ng colours are set as
            // constants instead, and the ed and ng blur keep the CSetSet default.
            css15 = CSetSet()
            css15.apply {
                pref_cset_name = "RECHECK"
                pref_cset_dispname = resources.getString(R.string.addset_css15)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_tax_rate3 = 0.toBigDecimal()
                pref_tax_rate4 = 0.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "7SEG"
                pref_button_mode = 11
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 5

                btn_numkey = 0
                btn_key = "BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/RECHECK/GOTO/AUTOREV/CORRECT/CHECKBACK/CHECKFWD/BLANK/PLUSMINUS/MPLUS/MMINUS/MRC/TAXMINUS/TAXPLUS/BLANK/BS/PCT/GT/BLANK/C/MULTI/DIV/BLANK/AC/PLUS/MINUS/BLANK/0/00/000/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/"
                btn_numpos = 5

                pref_grow = false

                // The ed and ng backgrounds and borders are forced to 0 here. In the earlier
                // blocks they are derived from lcd2's alpha or copied from the lcd6 border.
                pref_bcolor_lcd_ed = 0
                pref_bcolor_lcd_ng = 0
                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                pref_color_bg = -1053198
                pref_color_btn11 = -1644826
                pref_color_btn12 = -1
                pref_color_btn13 = -16777216
                pref_color_btn14 = -1

                pref_color_btn21 = -1644826
                pref_color_btn22 = -1
                pref_color_btn23 = -16777216
                pref_color_btn24 = -1

                pref_color_btn31 = -1644826
                pref_color_btn32 = -4488809
                pref_color_btn33 = -13030096
                pref_color_btn34 = -1

                pref_color_btn41 = -1644826
                pref_color_btn42 = -128
                pref_color_btn43 = -16777216
                pref_color_btn44 = -1

                pref_color_btn51 = -1644826
                pref_color_btn52 = -1
                pref_color_btn53 = -16777216
                pref_color_btn54 = -1

                pref_color_btn61 = -1644826
                pref_color_btn62 = -1
                pref_color_btn63 = -16744448
                pref_color_btn64 = -1

                pref_color_btn71 = -1644826
                pref_color_btn72 = -1
                pref_color_btn73 = -16777216
                pref_color_btn74 = -1

                pref_color_btn81 = -1644826
                pref_color_btn82 = -1
                pref_color_btn83 = -16777216
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -9736051
                pref_color_lcd4 = -1644826
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                // -16776961 is 0xFF0000FF and -65536 is 0xFFFF0000. These are the same opaque blue
                // and red that the derived argb lines produce when lcd2 is opaque, written here as
                // constants.
                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // The only code-built preset with pref_pct_mode 1. css17 to css19 set it to 0 and the
            // earlier blocks leave it at the default. Also gets tax_opt_code 2 and lotd_mode 1
            // near the end of the try.
            css16 = CSetSet()
            css16.apply {
                pref_cset_name = "MJ12VC"
                pref_cset_dispname = resources.getString(R.string.addset_css16)
                pref_cset_alt = false

                pref_showmenu = true
                pref_pct_mode = 1
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_tax_rate3 = 0.toBigDecimal()
                pref_tax_rate4 = 0.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "7SEG"
                pref_button_mode = 18
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 5

                btn_numkey = 0
                btn_key = "DISP/AUTOREV/CORRECT/CHECKBACK/CHECKFWD/ROUTE/MRC/MMINUS/MPLUS/DIV/PCT/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK/"
                btn_numpos = 5

                pref_grow = false

                // Unlike css15, the ed and ng backgrounds are given non-zero colours here. Only
                // the borders are forced to 0.
                pref_bcolor_lcd_ed = -14352640
                pref_bcolor_lcd_ng = -65496
                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                pref_color_bg = -1053198
                pref_color_btn11 = -1644826
                pref_color_btn12 = -1
                pref_color_btn13 = -16777216
                pref_color_btn14 = -1

                pref_color_btn21 = -1644826
                pref_color_btn22 = -2960686
                pref_color_btn23 = -16777216
                pref_color_btn24 = -1

                pref_color_btn31 = -1644826
                pref_color_btn32 = -12032
                pref_color_btn33 = -13030096
                pref_color_btn34 = -1

                pref_color_btn41 = -1644826
                pref_color_btn42 = -8355712
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -1644826
                pref_color_btn52 = -1
                pref_color_btn53 = -16777216
                pref_color_btn54 = -1

                pref_color_btn61 = -1644826
                pref_color_btn62 = -1
                pref_color_btn63 = -16744448
                pref_color_btn64 = -1

                pref_color_btn71 = -1644826
                pref_color_btn72 = -1
                pref_color_btn73 = -16777216
                pref_color_btn74 = -1

                pref_color_btn81 = -1644826
                pref_color_btn82 = -1
                pref_color_btn83 = -16777216
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -9736051
                pref_color_lcd4 = -2960686
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 8. These names come from the array, while the presets around it use
            // fixed names. So index 8 must stay the entry meant for this preset.
            css17 = CSetSet()
            css17.apply {
                pref_cset_name = spinnerData[8].first
                pref_cset_dispname = spinnerData[8].second
                pref_cset_alt = false

                pref_showmenu = true
                pref_pct_mode = 0
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_tax_rate3 = 0.toBigDecimal()
                pref_tax_rate4 = 0.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "7SEG"
                pref_button_mode = 11
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 5

                btn_numkey = 0
                btn_key = "SELB/SELB/BLANK/BLANK/DAY/HMS/COPY/RECHECK/GOTO/AUTOREV/CORRECT/CHECKBACK/CHECKFWD/PASTE/MEX/MC/MR/MMINUS/MPLUS/GT/ROUTE/PLUSMINUS/TAXMINUS2/TAXPLUS2/REM/BS/PCT/DIV/HIST/C/MULTI/MINUS/MEMO1/AC/TAXGT/TAXMINUS/TAXPLUS/PLUS/EQ/MEMO2/0/00/000/DOT/PLUS/EQ/MEMO3/"
                btn_numpos = 2

                pref_grow = false

                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                pref_color_bg = -4211021
                pref_color_btn11 = -13623280
                pref_color_btn12 = -5132120
                pref_color_btn13 = -1
                pref_color_btn14 = -1

                pref_color_btn21 = -13623280
                pref_color_btn22 = -12171706
                pref_color_btn23 = -1
                pref_color_btn24 = -1

                pref_color_btn31 = -13623280
                pref_color_btn32 = -38400
                pref_color_btn33 = -1
                pref_color_btn34 = -1

                pref_color_btn41 = -1644826
                pref_color_btn42 = -128
                pref_color_btn43 = -16777216
                pref_color_btn44 = -16777216

                pref_color_btn51 = -13623280
                pref_color_btn52 = -9459099
                pref_color_btn53 = -1
                pref_color_btn54 = -1

                pref_color_btn61 = -13623280
                pref_color_btn62 = -11622473
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -12040256
                pref_color_btn73 = -1
                pref_color_btn74 = -1

                pref_color_btn81 = -13623280
                pref_color_btn82 = -9474971
                pref_color_btn83 = -25856
                pref_color_btn84 = -25856

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -6251114
                pref_color_lcd4 = -11382703
                pref_color_lcd5 = -1
                pref_color_lcd6 = -16382199

                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 9 is the highest index read. It is why the spinner array must yield at
            // least ten usable entries.
            css18 = CSetSet()
            css18.apply {
                pref_cset_name = spinnerData[9].first
                pref_cset_dispname = spinnerData[9].second
                pref_cset_alt = false

                pref_showmenu = true
                pref_pct_mode = 0
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_tax_rate3 = 0.toBigDecimal()
                pref_tax_rate4 = 0.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "OCRB2"
                pref_button_mode = 18
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 5

                btn_numkey = 0
                // The Japanese layout has extra speech keys
                if (AppState.app!!.getLanguage() != "ja") {
                    // The two strings differ only in slots 3 to 5, where this one has BLANK,
                    // BLANK, TALK6 in place of TALK3 to TALK5. The slot count is the same either
                    // way. The check is an exact string compare, so only a value of exactly "ja"
                    // selects the other layout. AppState.app!! throws NullPointerException when
                    // app is null. The catch then swallows it, leaving css18 partly filled and
                    // css19 and later unassigned.
                    btn_key = "TALK1/TALK2/BLANK/BLANK/TALK6/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/TAXPLUS/TAXMINUS/PCT/DAYH/REM/BLANK/BLANK/PLUSMINUS/DIV/BLANK/BLANK/BS/MULTI/BLANK/BLANK/C/MINUS/BLANK/BLANK/AC/MRC/MMINUS/MPLUS/PLUS/BLANK/BLANK/0/00/DOT/EQ/PLUS/BLANK/BLANK/"
                } else {
                    btn_key = "TALK1/TALK2/TALK3/TALK4/TALK5/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/TAXPLUS/TAXMINUS/PCT/DAYH/REM/BLANK/BLANK/PLUSMINUS/DIV/BLANK/BLANK/BS/MULTI/BLANK/BLANK/C/MINUS/BLANK/BLANK/AC/MRC/MMINUS/MPLUS/PLUS/BLANK/BLANK/0/00/DOT/EQ/PLUS/BLANK/BLANK/"
                }
                btn_numpos = 2

                pref_grow = false

                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                pref_color_bg = -2500137
                pref_color_btn11 = -13623280
                pref_color_btn12 = -262660
                pref_color_btn13 = -13093060
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -4407354
                pref_color_btn23 = -13093060
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -883567
                pref_color_btn33 = -13093060
                pref_color_btn34 = -13093060

                pref_color_btn41 = -13623280
                pref_color_btn42 = -4407354
                pref_color_btn43 = -13093060
                pref_color_btn44 = -13093060

                pref_color_btn51 = -13623280
                pref_color_btn52 = -262660
                pref_color_btn53 = -13093060
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -13060489
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -32704
                pref_color_btn73 = -262660
                pref_color_btn74 = -262660

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -11382192
                pref_color_lcd4 = -5394765
                pref_color_lcd5 = -1
                pref_color_lcd6 = -16382199

                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            css19 = CSetSet()
            css19.apply {
                pref_cset_name = "IOSR"
                pref_cset_dispname = resources.getString(R.string.addset_css17)
                pref_cset_alt = false

                pref_showmenu = true
                pref_pct_mode = 0
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_arr = "*01"
                pref_music_mode = "*02"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = false
                pref_tax_country = ""
                pref_tax_rate = 99.toBigDecimal()
                pref_tax_rate2 = 99.toBigDecimal()
                pref_tax_rate3 = 99.toBigDecimal()
                pref_tax_rate4 = 99.toBigDecimal()
                pref_tax_rate5 = 99.toBigDecimal()
                pref_disp_format = 1
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_days_sel = 0
                pref_fonts = "OPSANS"
                pref_button_mode = 20
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = "BGFILE"
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 0

                btn_numkey = 0
                btn_key = "BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/CAC/PLUSMINUS/PCT/DIV/BLANK/BLANK/BLANK/MULTI/BLANK/BLANK/BLANK/MINUS/BLANK/BLANK/BLANK/PLUS/BLANK/BLANK/BLANK/0/0/DOT/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/"
                btn_numpos = 5

                pref_grow = false

                pref_bcolor_lcd_ed = -16776961
                pref_bcolor_lcd_ng = -65536

                // Opaque black background (-16777216) with white LCD text (lcd2 = -1 below).
                pref_color_bg = -16777216
                pref_color_btn11 = -13623280
                pref_color_btn12 = -941253
                pref_color_btn13 = -1
                pref_color_btn14 = -1

                pref_color_btn21 = -13623280
                pref_color_btn22 = -13421773
                pref_color_btn23 = -1
                pref_color_btn24 = -1

                pref_color_btn31 = -13623280
                pref_color_btn32 = -5921371
                pref_color_btn33 = -16777216
                pref_color_btn34 = -16777216

                // 0 makes all four btn4x colours fully transparent.
                pref_color_btn41 = 0
                pref_color_btn42 = 0
                pref_color_btn43 = 0
                pref_color_btn44 = 0

                pref_color_btn51 = -13623280
                pref_color_btn52 = -8881468
                pref_color_btn53 = -1
                pref_color_btn54 = -1

                pref_color_btn61 = -13623280
                pref_color_btn62 = -11291462
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -12040256
                pref_color_btn73 = -1
                pref_color_btn74 = -1

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                // lcd1, lcd3, lcd4 and lcd6 are transparent (0) and lcd2 is opaque white (-1). The
                // derived pressed colours below start from these values.
                pref_color_lcd1 = 0
                pref_color_lcd2 = -1
                pref_color_lcd3 = 0
                pref_color_lcd4 = 0
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                btn_downstep = "10"
                btn_upstep = "0"
                btn_stepbreak = true
                btn_minrows = 0
                fsc_navi_color = -263173
                fsc_stat_color = -16777216

                pref_blur_btn14 = 0
                pref_blur_btn24 = 0
                pref_blur_btn34 = 0
                pref_blur_btn44 = 0
                pref_blur_btn54 = 0
                pref_blur_btn64 = 0
                pref_blur_btn74 = 0
                pref_blur_btn84 = 0
                // The lcd6 blur and border are zeroed before the _pr copies at the end of this
                // block read them. Moved below those copies, the copies would take the CSetSet
                // defaults instead.
                pref_blur_lcd6 = 0
                pref_blur_lcd_ed = 0
                pref_blur_lcd_ng = 0

                pref_border_btn14 = 0
                pref_border_btn24 = 0
                pref_border_btn34 = 0
                pref_border_btn44 = 0
                pref_border_btn54 = 0
                pref_border_btn64 = 0
                pref_border_btn74 = 0
                pref_border_btn84 = 0
                pref_border_lcd6 = 0
                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                // Uses darkenColor where every other code-built preset uses lightenColor. The
                // inputs are white text (lcd2 = -1) and a transparent lcd6 (0).
                pref_color_lcd_pr = darkenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = darkenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6

                pref_exch_hist = true
                pref_fonts_key = "VAGR"
                pref_fonts_key_pos = -1
                pref_fonts_key_size = 0
                pref_hist_use = true
                pref_italic = false
                pref_k_mode = 0
                pref_keybg_type = ""
                pref_keybg_uri = ""
                pref_line_mode = 1
                pref_nModGT = false
                pref_pic_btn1 = ""
                pref_pic_btn2 = ""
                pref_pic_btn3 = ""
                pref_pic_btn4 = ""
                pref_pic_btn5 = ""
                pref_pic_btn6 = ""
                pref_pic_btn7 = ""
                pref_pic_btn8 = ""
            }

            // The following presets are read from embedded JSON and then renamed
            cssSet20 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"CHECKPREV/AUTOREV/BLANK/BLANK/BLANK/BLANK/BLANK/CHECKNEXT/CORRECT/TAXPLUS/TAXMINUS/CA/BLANK/BLANK/RCM/MMINUS/MPLUS/BLANK/CCE/BLANK/BLANK/PCT/BSS/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":3,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-12237501,\"pref_color_btn11\":-16777216,\"pref_color_btn12\":-15724528,\"pref_color_btn13\":-1,\"pref_color_btn14\":-1,\"pref_color_btn21\":-16777216,\"pref_color_btn22\":-15724528,\"pref_color_btn23\":-1,\"pref_color_btn24\":-1,\"pref_color_btn31\":-16777216,\"pref_color_btn32\":-2213821,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-16777216,\"pref_color_btn52\":-15724528,\"pref_color_btn53\":-1,\"pref_color_btn54\":-1,\"pref_color_btn61\":-16777216,\"pref_color_btn62\":-15724528,\"pref_color_btn63\":-13824,\"pref_color_btn64\":-1,\"pref_color_btn71\":-16777216,\"pref_color_btn72\":-15724528,\"pref_color_btn73\":-1,\"pref_color_btn74\":-1,\"pref_color_btn81\":-16777216,\"pref_color_btn82\":-15724528,\"pref_color_btn83\":-10369334,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-16777216,\"pref_color_lcd4\":-12237501,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":false,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":true,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            // readValue is reified, so the target type is taken from the declared type of the
            // preset property, CSetSet. The JSON holds the placeholder names "CSSNAME" and
            // "DISPNAME", and this apply replaces them. The display name is read through
            // getString, so it follows the string resources of the current configuration. A parse
            // or binding error throws into the catch, which skips this preset and every later one.
            cssSet20.apply {
                pref_cset_name = "EL128C"
                pref_cset_dispname = resources.getString(R.string.addset_css20)
                // Same values as the JSON already holds (false and true). Assigning them here
                // makes these two fields hold these values even if the JSON text changes.
                pref_cset_alt = false
                pref_showmenu = true
            }
            // Same pattern as cssSet20. Its own JSON has btn_minrows 2 and show_count_mem 2.
            cssSet21 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"DAYH/BLANK/BLANK/SELB/SELB/BLANK/BLANK/GT/PLUSMINUS/ROUTE/BSS/CA/BLANK/BLANK/CM/RM/MMINUS/MPLUS/CS/BLANK/BLANK/PCT/CE/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-4341569,\"pref_color_btn11\":-16777216,\"pref_color_btn12\":-7764086,\"pref_color_btn13\":-1,\"pref_color_btn14\":-1,\"pref_color_btn21\":-16777216,\"pref_color_btn22\":-15724528,\"pref_color_btn23\":-1,\"pref_color_btn24\":-1,\"pref_color_btn31\":-16777216,\"pref_color_btn32\":-1998441,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-16777216,\"pref_color_btn52\":-7764086,\"pref_color_btn53\":-10369334,\"pref_color_btn54\":-1,\"pref_color_btn61\":-16777216,\"pref_color_btn62\":-7764086,\"pref_color_btn63\":-13824,\"pref_color_btn64\":-1,\"pref_color_btn71\":-16777216,\"pref_color_btn72\":-7764086,\"pref_color_btn73\":-1,\"pref_color_btn74\":-1,\"pref_color_btn81\":-16777216,\"pref_color_btn82\":-7764086,\"pref_color_btn83\":-16777216,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-13488340,\"pref_color_lcd4\":-15197925,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":false,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":true,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":2}")
            cssSet21.apply {
                pref_cset_name = "ELG37"
                pref_cset_dispname = resources.getString(R.string.addset_css21)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with pref_button_mode 11, pref_use_count false, pref_tax_disp true and
            // btn_upstep "0".
            cssSet22 = mapperL.readValue("{\"btn_downstep\":\"10\",\"btn_key\":\"BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/TAXPLUS/TAXMINUS/GT/BSS/CA/BLANK/BLANK/CM/RM/MMINUS/MPLUS/CCE/BLANK/BLANK/PCT/PLUSMINUS/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":3,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":11,\"pref_button_space\":2,\"pref_color_bg\":-855312,\"pref_color_btn11\":-1644826,\"pref_color_btn12\":-1,\"pref_color_btn13\":-13948369,\"pref_color_btn14\":-1,\"pref_color_btn21\":-1644826,\"pref_color_btn22\":-3094328,\"pref_color_btn23\":-13948369,\"pref_color_btn24\":-1,\"pref_color_btn31\":-1644826,\"pref_color_btn32\":-3325620,\"pref_color_btn33\":-13948369,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-1644826,\"pref_color_btn52\":-1,\"pref_color_btn53\":-13948369,\"pref_color_btn54\":-1,\"pref_color_btn61\":-1644826,\"pref_color_btn62\":-16538494,\"pref_color_btn63\":-1,\"pref_color_btn64\":-1,\"pref_color_btn71\":-1644826,\"pref_color_btn72\":-1,\"pref_color_btn73\":-13948369,\"pref_color_btn74\":-1,\"pref_color_btn81\":-1644826,\"pref_color_btn82\":-789517,\"pref_color_btn83\":-13948369,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-9736051,\"pref_color_lcd4\":-1644826,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":true,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":false,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet22.apply {
                pref_cset_name = "ELN431"
                pref_cset_dispname = resources.getString(R.string.addset_css22)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with btn_minrows 2 and btn_upstep "2,1,0"; its key layout includes RTHMS
            // and MPDAY.
            cssSet23 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"TAXPLUS/TAXMINUS/BLANK/SELB/SELB/BLANK/BLANK/GT/PLUSMINUS/RTHMS/BSS/CA/BLANK/BLANK/CM/RM/MMINUS/MPDAY/CS/BLANK/BLANK/PCT/CE/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-4341569,\"pref_color_btn11\":-16777216,\"pref_color_btn12\":-7764086,\"pref_color_btn13\":-1,\"pref_color_btn14\":-1,\"pref_color_btn21\":-16777216,\"pref_color_btn22\":-15724528,\"pref_color_btn23\":-1,\"pref_color_btn24\":-1,\"pref_color_btn31\":-16777216,\"pref_color_btn32\":-1998441,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-16777216,\"pref_color_btn52\":-7764086,\"pref_color_btn53\":-10369334,\"pref_color_btn54\":-1,\"pref_color_btn61\":-16777216,\"pref_color_btn62\":-7764086,\"pref_color_btn63\":-13824,\"pref_color_btn64\":-1,\"pref_color_btn71\":-16777216,\"pref_color_btn72\":-7764086,\"pref_color_btn73\":-16777216,\"pref_color_btn74\":-1,\"pref_color_btn81\":-16777216,\"pref_color_btn82\":-7764086,\"pref_color_btn83\":-16777216,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-13488340,\"pref_color_lcd4\":-15197925,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":false,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":true,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet23.apply {
                pref_cset_name = "ELN942"
                pref_cset_dispname = resources.getString(R.string.addset_css23)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset whose key layout uses TAXPLUS2, TAXPLUS3 and TAXMINUS3 alongside
            // TAXPLUS. All five rates are 99 in the JSON.
            cssSet24 = mapperL.readValue("{\"btn_downstep\":\"10\",\"btn_key\":\"SELS/SELS/DAYH/ROUTE/CA/BLANK/BLANK/TAXPLUS/TAXPLUS2/TAXPLUS3/TAXMINUS3/CCE/BLANK/BLANK/GT/RCM/MMINUS/MPLUS/BSS/BLANK/BLANK/PCT/PLUSMINUS/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":11,\"pref_button_space\":2,\"pref_color_bg\":-855312,\"pref_color_btn11\":-1644826,\"pref_color_btn12\":-789517,\"pref_color_btn13\":-13948369,\"pref_color_btn14\":-1,\"pref_color_btn21\":-1644826,\"pref_color_btn22\":-1,\"pref_color_btn23\":-13948369,\"pref_color_btn24\":-1,\"pref_color_btn31\":-1644826,\"pref_color_btn32\":-789517,\"pref_color_btn33\":-3325620,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-1644826,\"pref_color_btn52\":-789517,\"pref_color_btn53\":-14977612,\"pref_color_btn54\":-1,\"pref_color_btn61\":-1644826,\"pref_color_btn62\":-14977612,\"pref_color_btn63\":-1,\"pref_color_btn64\":-1,\"pref_color_btn71\":-1644826,\"pref_color_btn72\":-16538494,\"pref_color_btn73\":-1,\"pref_color_btn74\":-1,\"pref_color_btn81\":-1644826,\"pref_color_btn82\":-789517,\"pref_color_btn83\":-13948369,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-9736051,\"pref_color_lcd4\":-1644826,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":true,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":false,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet24.apply {
                pref_cset_name = "ELNA92"
                pref_cset_dispname = resources.getString(R.string.addset_css24)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with btn_numpos 5, where cssSet20 to cssSet24 use 4.
            cssSet25 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/SELB/SELB/BLANK/BLANK/RTHMS/CA/BLANK/TAXPLUS/TAXMINUS/PLUSMINUS/PCT/DIV/CM/BLANK/GT/MULTI/RM/BLANK/BSS/MINUS/MMINUS/BLANK/CE/PLUS/MPDAY/BLANK/CS/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":5,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-4341569,\"pref_color_btn11\":-16777216,\"pref_color_btn12\":-7764086,\"pref_color_btn13\":-1,\"pref_color_btn14\":-1,\"pref_color_btn21\":-16777216,\"pref_color_btn22\":-15724528,\"pref_color_btn23\":-1,\"pref_color_btn24\":-1,\"pref_color_btn31\":-16777216,\"pref_color_btn32\":-1998441,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-16777216,\"pref_color_btn52\":-7764086,\"pref_color_btn53\":-10369334,\"pref_color_btn54\":-1,\"pref_color_btn61\":-16777216,\"pref_color_btn62\":-7764086,\"pref_color_btn63\":-13824,\"pref_color_btn64\":-1,\"pref_color_btn71\":-16777216,\"pref_color_btn72\":-7764086,\"pref_color_btn73\":-16777216,\"pref_color_btn74\":-1,\"pref_color_btn81\":-16777216,\"pref_color_btn82\":-7764086,\"pref_color_btn83\":-16777216,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-13488340,\"pref_color_lcd4\":-15197925,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":false,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":true,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet25.apply {
                pref_cset_name = "ELS952"
                pref_cset_dispname = resources.getString(R.string.addset_css25)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with pref_nums 10, where the other JSON presets use 12.
            cssSet26 = mapperL.readValue("{\"btn_downstep\":\"10\",\"btn_key\":\"BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/TAXPLUS/TAXMINUS/ROUTE/BSS/CA/BLANK/BLANK/CM/RM/MMINUS/MPLUS/CCE/BLANK/BLANK/PCT/PLUSMINUS/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":3,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":11,\"pref_button_space\":2,\"pref_color_bg\":-1515822,\"pref_color_btn11\":-1644826,\"pref_color_btn12\":-329227,\"pref_color_btn13\":-13948369,\"pref_color_btn14\":-1,\"pref_color_btn21\":-1644826,\"pref_color_btn22\":-329227,\"pref_color_btn23\":-13948369,\"pref_color_btn24\":-1,\"pref_color_btn31\":-1644826,\"pref_color_btn32\":-329227,\"pref_color_btn33\":-65536,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-1644826,\"pref_color_btn52\":-329227,\"pref_color_btn53\":-13948369,\"pref_color_btn54\":-1,\"pref_color_btn61\":-1644826,\"pref_color_btn62\":-329227,\"pref_color_btn63\":-13948369,\"pref_color_btn64\":-1,\"pref_color_btn71\":-1644826,\"pref_color_btn72\":-329227,\"pref_color_btn73\":-13948369,\"pref_color_btn74\":-1,\"pref_color_btn81\":-1644826,\"pref_color_btn82\":-329227,\"pref_color_btn83\":-13948369,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-4808570,\"pref_color_lcd4\":-1515822,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":10,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":true,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":false,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet26.apply {
                pref_cset_name = "ELVW31"
                pref_cset_dispname = resources.getString(R.string.addset_css26)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with pref_k_mode 0, pref_pct_mode 0, show_count_mem 0 and non-zero ed
            // and ng backgrounds. It is the only JSON preset given tax_opt_code 2 below.
            cssSet27 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"SELC/SELC/BLANK/BLANK/BLANK/BLANK/BLANK/RATE1/RATE2/TAXMINUSA/TAXPLUSA/GT/BLANK/BLANK/PCT/MRC/MMINUS/MPLUS/DIV/BLANK/BLANK/BS/MULTI/BLANK/BLANK/C/MINUS/BLANK/BLANK/AC/PLUS/BLANK/BLANK/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":5,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":-16776961,\"pref_bcolor_lcd_ng\":-65536,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-1974041,\"pref_color_btn11\":-13623280,\"pref_color_btn12\":-1,\"pref_color_btn13\":-12698826,\"pref_color_btn14\":-12698826,\"pref_color_btn21\":-13623280,\"pref_color_btn22\":-3488309,\"pref_color_btn23\":-12698826,\"pref_color_btn24\":-12698826,\"pref_color_btn31\":-13623280,\"pref_color_btn32\":-11486501,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-12698826,\"pref_color_btn51\":-13623280,\"pref_color_btn52\":-1,\"pref_color_btn53\":-12698826,\"pref_color_btn54\":-12698826,\"pref_color_btn61\":-13623280,\"pref_color_btn62\":-1,\"pref_color_btn63\":-13210768,\"pref_color_btn64\":-1,\"pref_color_btn71\":-13623280,\"pref_color_btn72\":-1,\"pref_color_btn73\":-12698826,\"pref_color_btn74\":-12698826,\"pref_color_btn81\":-13623280,\"pref_color_btn82\":-9578540,\"pref_color_btn83\":-1,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-12698826,\"pref_color_lcd4\":-1974041,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":0,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":0,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":true,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":false,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":0}")
            cssSet27.apply {
                pref_cset_name = "JW200TC"
                pref_cset_dispname = resources.getString(R.string.addset_css27)
                pref_cset_alt = false
                pref_showmenu = true
            }

            // These lines read every preset built above, so they must stay after the last
            // readValue. Eleven presets get 1 and four get 2. All others keep the CSetSet default.
            // If any earlier step threw, none of these run.
            cssSet04.tax_opt_code = 1
            cssSet06.tax_opt_code = 1
            cssSet07.tax_opt_code = 1
            css12.tax_opt_code = 1
            cssSet20.tax_opt_code = 1
            cssSet21.tax_opt_code = 1
            cssSet22.tax_opt_code = 1
            cssSet23.tax_opt_code = 1
            cssSet24.tax_opt_code = 1
            cssSet25.tax_opt_code = 1
            cssSet26.tax_opt_code = 1
            cssSet00.tax_opt_code = 2
            css15.tax_opt_code = 2
            css16.tax_opt_code = 2
            cssSet27.tax_opt_code = 2

            // The same fifteen presets that get a tax_opt_code above get lotd_mode 1; every other
            // preset keeps the default.
            cssSet04.lotd_mode = 1
            cssSet06.lotd_mode = 1
            cssSet07.lotd_mode = 1
            css12.lotd_mode = 1
            cssSet20.lotd_mode = 1
            cssSet21.lotd_mode = 1
            cssSet22.lotd_mode = 1
            cssSet23.lotd_mode = 1
            cssSet24.lotd_mode = 1
            cssSet25.lotd_mode = 1
            cssSet26.lotd_mode = 1
            cssSet00.lotd_mode = 1
            css15.lotd_mode = 1
            css16.lotd_mode = 1
            cssSet27.lotd_mode = 1

        } catch (e: Exception) {
            // The exception is dropped after optional logging. The caller gets no sign that some
            // presets were never assigned.
            if (isDebugLogEnabled()) debugLog("PresetCSetSets: ex: " + e)
        }
        // Runs after a caught exception as well as after success. A failed build is still marked
        // finished, and later calls return at the first check without retrying. An exception
        // thrown between setting the flag to 1 and entering the try, such as from getMapper() or
        // from the activity becoming null, skips this line. The flag then stays at 1 and every
        // later call returns at the second check.
        AppState.activity!!.setPendingCol(2)
        if (isDebugLogEnabled()) debugLog("PresetCSetSets: out")
    }


// Builds the preset colour sets from the array resource and stores them in the object's fields.
    @JvmField var colorSetA: ColorSet? = null
    @JvmField var colorSetB: ColorSet? = null
    @JvmField var colorSetC: ColorSet? = null
    @JvmField var colorSetD: ColorSet? = null
    @JvmField var colorSetE: ColorSet? = null
    @JvmField var colorSetF: ColorSet? = null
    @JvmField var colorSetG: ColorSet? = null
    @JvmField var colorSetH: ColorSet? = null
    @JvmField var colorSetI: ColorSet? = null
    @JvmField var colorSetJ: ColorSet? = null
    @JvmField var colorSetK: ColorSet? = null
    @JvmField var colorSetL: ColorSet? = null
    @JvmField var colorSetM: ColorSet? = null
    @JvmField var colorSetN: ColorSet? = null
    @JvmField var colorSetO: ColorSet? = null
    @JvmField var colorSetP: ColorSet? = null
    @JvmField var colorSetQ: ColorSet? = null
    @JvmField var colorSetR: ColorSet? = null
    @JvmField var colorSetS: ColorSet? = null
    @JvmField var colorSetT: ColorSet? = null
    @JvmField var colorSetU: ColorSet? = null
    @JvmField var colorSetV: ColorSet? = null
    @JvmField var colorSetW: ColorSet? = null
    @JvmField var colorSetX: ColorSet? = null
    @JvmField var colorSetY: ColorSet? = null
    @JvmField var colorSetZ: ColorSet? = null
    @JvmField var calcColorSet: ColorSet? = null
    @JvmField var colorSetG2: ColorSet? = null
    @JvmField var cSetSetB: CSetSet? = null
    @JvmField var cSetSetE: CSetSet? = null
    @JvmField var cSetSetI: CSetSet? = null
    @JvmField var cSetSetR: CSetSet? = null
    @JvmField var cSetSetS: CSetSet? = null
    @JvmField var cSetSetU: CSetSet? = null

    /**
     * Builds every preset ColorSet once and stores each in its field of this object. It does
     * nothing when the state reported by the activity is 1 or 2. Presets are built in a fixed
     * order: E through Z, then A through D, then calcColorSet, colorSet05, colorSetG2, colorSet07,
     * colorSet02 and colorSet03. An exception stops the sequence at the failing preset, and every
     * field later in that order keeps its earlier value.
     */
    @JvmStatic
    fun loadPresets(resources: Resources) {
        // Proceeds only when the state is neither 2 nor 1. activity!! throws NullPointerException
        // when no activity is held. That happens outside the try, so it reaches the caller before
        // any state is changed.
        if (AppContainer.activity!!.presetReadyState() == 2) {
            if (isDebugLogEnabled()) {
                debugLog("PresetColors Ready exit")
            }
            return
        } else if (AppContainer.activity!!.presetReadyState() == 1) {
            if (isDebugLogEnabled()) {
                debugLog("PresetColors Working exit")
            }
            return
        }
        // 1: presets are being built, 2: presets are ready
        AppContainer.activity!!.setPendingRow(1)
        // Logs the state right after setPendingRow(1), as reported by presetReadyState.
        if (isDebugLogEnabled()) {
            debugLog("PresetColors: in nPresetCSReady[${AppContainer.activity!!.presetReadyState()}]")
        }
        try {
            val selList = ArrayList<Pair<String, String>>()
            // Entries of spinner_data_colsel are resource ids of string arrays. The first two
            // strings of each become one selList pair, and presets take their title pair from it
            // by position.
            val ta = resources.obtainTypedArray(R.array.spinner_data_colsel)
            // For an empty typed array the range 0..-1 is empty, and selList stays empty. The
            // first access, selList[0], then throws and the catch ends the build with no presets
            // assigned.
            for (i in 0..ta.length() - 1) {
                val titleResId = ta.getResourceId(i, -1)
                // getResourceId returns the -1 default for an entry that is not a resource
                // reference, and that entry is skipped without a placeholder. Every later title
                // then moves down one slot in selList. The fixed selList indexes used below would
                // then pair presets with the wrong title, or run past the end.
                if (titleResId != -1) {
                    val sl = resources.getStringArray(titleResId)
                    // Each referenced string array must hold at least two strings. A shorter one
                    // throws IndexOutOfBoundsException here, which the catch below absorbs, so no
                    // preset at all is built.
                    selList.add(Pair(sl[0], sl[1]))
                }
            }
            // Recycling is needed only once the loop has finished reading. Moving it above the
            // loop, or into it, would make the later getResourceId calls read a released array.
            ta.recycle()
            // Parameters not passed to setValuesOld keep their default values
            ColorSet().apply {
                // The field is assigned before setValuesOld runs. If setValuesOld throws,
                // colorSetE still refers to a partly filled set, and the catch below leaves it
                // there. The same holds for every preset assigned this way.
                colorSetE = this
                // colorSetE uses selList[0] as its title pair and passes true as the fourth
                // argument, which colorSetF through colorSetI do not. The long list of colours
                // fills positional parameters, so inserting or dropping one shifts every later
                // colour into a different field.
                setValuesOld(
                    selList[0].first, selList[0].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 180, 30, 32), Color.argb(255, 226, 148, 39), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 65, 65, 67), Color.argb(255, 238, 237, 243), Color.argb(255, 241, 145, 32),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 233, 145, 35), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 227, 200, 31), Color.argb(255, 103, 100, 103),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The eight btnX4 colours copy btnX3 and must run after setValuesOld. Placed before
            // it, they would copy whatever btnX3 held in a fresh ColorSet, and setValuesOld would
            // not correct them.
            colorSetE?.pref_color_btn14 =  colorSetE?.pref_color_btn13 ?: 0
            colorSetE?.pref_color_btn24 =  colorSetE?.pref_color_btn23 ?: 0
            colorSetE?.pref_color_btn34 =  colorSetE?.pref_color_btn33 ?: 0
            colorSetE?.pref_color_btn44 =  colorSetE?.pref_color_btn43 ?: 0
            colorSetE?.pref_color_btn54 =  colorSetE?.pref_color_btn53 ?: 0
            colorSetE?.pref_color_btn64 =  colorSetE?.pref_color_btn63 ?: 0
            colorSetE?.pref_color_btn74 =  colorSetE?.pref_color_btn73 ?: 0
            colorSetE?.pref_color_btn84 =  colorSetE?.pref_color_btn83 ?: 0
            // The alpha byte of pref_color_lcd2 is reused with pure red. shr is an arithmetic
            // shift, so the mask is what keeps the result in 0..255. For example, 0x80123456 shr
            // 24 gives -128; and 0xff turns that into 128, so the result is 0x80FF0000. A
            // translucent lcd2 therefore gives a translucent ng colour.
            colorSetE?.pref_color_lcd_ng =  Color.argb(((((colorSetE?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetE?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetE?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            // The ng state takes its border and blur from the lcd6 values stored by setValuesOld.
            // The ?: 0 fallback only applies if the field was reset to null by something else in
            // between.
            colorSetE?.pref_border_lcd_ng =  colorSetE?.pref_border_lcd6 ?: 0
            colorSetE?.pref_blur_lcd_ng =  colorSetE?.pref_blur_lcd6 ?: 0
            // The ed colours use the same lcd2 alpha as ng, with Color.argb channel order giving
            // blue 0xff and red and green 0. With an opaque lcd2 this is 0xFF0000FF.
            colorSetE?.pref_color_lcd_ed =  Color.argb(((((colorSetE?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetE?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetE?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetE?.pref_border_lcd_ed =  colorSetE?.pref_border_lcd6 ?: 0
            colorSetE?.pref_blur_lcd_ed =  colorSetE?.pref_blur_lcd6 ?: 0
            // pref_color_lcd_pr is derived from pref_color_lcd2 and pref_bcolor_lcd_pr from
            // pref_color_lcd6, both through lightenColor with factor 0.5f. Changing lcd2 or lcd6
            // after this line leaves the pr colours out of step.
            colorSetE?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetE?.pref_color_lcd2 ?: 0)
            colorSetE?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetE?.pref_color_lcd6 ?: 0)
            colorSetE?.pref_border_lcd_pr =  colorSetE?.pref_border_lcd6 ?: 0
            colorSetE?.pref_blur_lcd_pr =  colorSetE?.pref_blur_lcd6 ?: 0

            // colorSetF takes selList[1] and passes false as the fourth argument. Its derived
            // fields follow the same rules as colorSetE.
            ColorSet().apply {
                colorSetF = this
                setValuesOld(
                    selList[1].first, selList[1].second, false, false, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 215, 188, 102), Color.argb(255, 247, 222, 74), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 65, 65, 67), Color.argb(255, 238, 237, 243), Color.argb(255, 165, 166, 172),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 255, 222, 82), Color.argb(255, 117, 105, 117),
                    Color.argb(255, 70, 53, 23), Color.argb(255, 233, 148, 2), Color.argb(255, 255, 247, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The same btnX4 copy as colorSetE. It must stay after setValuesOld for colorSetF.
            colorSetF?.pref_color_btn14 =  colorSetF?.pref_color_btn13 ?: 0
            colorSetF?.pref_color_btn24 =  colorSetF?.pref_color_btn23 ?: 0
            colorSetF?.pref_color_btn34 =  colorSetF?.pref_color_btn33 ?: 0
            colorSetF?.pref_color_btn44 =  colorSetF?.pref_color_btn43 ?: 0
            colorSetF?.pref_color_btn54 =  colorSetF?.pref_color_btn53 ?: 0
            colorSetF?.pref_color_btn64 =  colorSetF?.pref_color_btn63 ?: 0
            colorSetF?.pref_color_btn74 =  colorSetF?.pref_color_btn73 ?: 0
            colorSetF?.pref_color_btn84 =  colorSetF?.pref_color_btn83 ?: 0
            colorSetF?.pref_color_lcd_ng =  Color.argb(((((colorSetF?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetF?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetF?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetF?.pref_border_lcd_ng =  colorSetF?.pref_border_lcd6 ?: 0
            colorSetF?.pref_blur_lcd_ng =  colorSetF?.pref_blur_lcd6 ?: 0
            colorSetF?.pref_color_lcd_ed =  Color.argb(((((colorSetF?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetF?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetF?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetF?.pref_border_lcd_ed =  colorSetF?.pref_border_lcd6 ?: 0
            colorSetF?.pref_blur_lcd_ed =  colorSetF?.pref_blur_lcd6 ?: 0
            colorSetF?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetF?.pref_color_lcd2 ?: 0)
            colorSetF?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetF?.pref_color_lcd6 ?: 0)
            colorSetF?.pref_border_lcd_pr =  colorSetF?.pref_border_lcd6 ?: 0
            colorSetF?.pref_blur_lcd_pr =  colorSetF?.pref_blur_lcd6 ?: 0

            // colorSetG takes selList[2] and passes false as the fourth argument.
            ColorSet().apply {
                colorSetG = this
                setValuesOld(
                    selList[2].first, selList[2].second, false, false, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 101, 152, 5), Color.argb(255, 132, 206, 82), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 238, 237, 243), Color.argb(255, 132, 206, 74),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 123, 214, 74), Color.argb(255, 222, 239, 239),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 232, 204, 1), Color.argb(255, 99, 101, 105),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetG, after setValuesOld.
            colorSetG?.pref_color_btn14 =  colorSetG?.pref_color_btn13 ?: 0
            colorSetG?.pref_color_btn24 =  colorSetG?.pref_color_btn23 ?: 0
            colorSetG?.pref_color_btn34 =  colorSetG?.pref_color_btn33 ?: 0
            colorSetG?.pref_color_btn44 =  colorSetG?.pref_color_btn43 ?: 0
            colorSetG?.pref_color_btn54 =  colorSetG?.pref_color_btn53 ?: 0
            colorSetG?.pref_color_btn64 =  colorSetG?.pref_color_btn63 ?: 0
            colorSetG?.pref_color_btn74 =  colorSetG?.pref_color_btn73 ?: 0
            colorSetG?.pref_color_btn84 =  colorSetG?.pref_color_btn83 ?: 0
            colorSetG?.pref_color_lcd_ng =  Color.argb(((((colorSetG?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetG?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetG?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetG?.pref_border_lcd_ng =  colorSetG?.pref_border_lcd6 ?: 0
            colorSetG?.pref_blur_lcd_ng =  colorSetG?.pref_blur_lcd6 ?: 0
            colorSetG?.pref_color_lcd_ed =  Color.argb(((((colorSetG?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetG?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetG?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetG?.pref_border_lcd_ed =  colorSetG?.pref_border_lcd6 ?: 0
            colorSetG?.pref_blur_lcd_ed =  colorSetG?.pref_blur_lcd6 ?: 0
            colorSetG?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetG?.pref_color_lcd2 ?: 0)
            colorSetG?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetG?.pref_color_lcd6 ?: 0)
            colorSetG?.pref_border_lcd_pr =  colorSetG?.pref_border_lcd6 ?: 0
            colorSetG?.pref_blur_lcd_pr =  colorSetG?.pref_blur_lcd6 ?: 0

            // colorSetH takes selList[3] and passes false as the fourth argument.
            ColorSet().apply {
                colorSetH = this
                setValuesOld(
                    selList[3].first, selList[3].second, false, false, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 202, 67, 156), Color.argb(255, 222, 132, 198), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 238, 237, 243), Color.argb(255, 223, 114, 179),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 206, 123, 190), Color.argb(255, 240, 239, 231),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 220, 201, 12), Color.argb(255, 100, 100, 105),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetH, after setValuesOld.
            colorSetH?.pref_color_btn14 =  colorSetH?.pref_color_btn13 ?: 0
            colorSetH?.pref_color_btn24 =  colorSetH?.pref_color_btn23 ?: 0
            colorSetH?.pref_color_btn34 =  colorSetH?.pref_color_btn33 ?: 0
            colorSetH?.pref_color_btn44 =  colorSetH?.pref_color_btn43 ?: 0
            colorSetH?.pref_color_btn54 =  colorSetH?.pref_color_btn53 ?: 0
            colorSetH?.pref_color_btn64 =  colorSetH?.pref_color_btn63 ?: 0
            colorSetH?.pref_color_btn74 =  colorSetH?.pref_color_btn73 ?: 0
            colorSetH?.pref_color_btn84 =  colorSetH?.pref_color_btn83 ?: 0
            colorSetH?.pref_color_lcd_ng =  Color.argb(((((colorSetH?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetH?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetH?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetH?.pref_border_lcd_ng =  colorSetH?.pref_border_lcd6 ?: 0
            colorSetH?.pref_blur_lcd_ng =  colorSetH?.pref_blur_lcd6 ?: 0
            colorSetH?.pref_color_lcd_ed =  Color.argb(((((colorSetH?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetH?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetH?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetH?.pref_border_lcd_ed =  colorSetH?.pref_border_lcd6 ?: 0
            colorSetH?.pref_blur_lcd_ed =  colorSetH?.pref_blur_lcd6 ?: 0
            colorSetH?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetH?.pref_color_lcd2 ?: 0)
            colorSetH?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetH?.pref_color_lcd6 ?: 0)
            colorSetH?.pref_border_lcd_pr =  colorSetH?.pref_border_lcd6 ?: 0
            colorSetH?.pref_blur_lcd_pr =  colorSetH?.pref_blur_lcd6 ?: 0

            // colorSetI takes selList[4] and passes false as the fourth argument.
            ColorSet().apply {
                colorSetI = this
                setValuesOld(
                    selList[4].first, selList[4].second, false, false, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 67, 15, 149), Color.argb(255, 123, 90, 214), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 238, 237, 243), Color.argb(255, 118, 71, 219),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 132, 82, 222), Color.argb(255, 240, 239, 231),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 220, 201, 12), Color.argb(255, 100, 100, 105),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetI, after setValuesOld.
            colorSetI?.pref_color_btn14 =  colorSetI?.pref_color_btn13 ?: 0
            colorSetI?.pref_color_btn24 =  colorSetI?.pref_color_btn23 ?: 0
            colorSetI?.pref_color_btn34 =  colorSetI?.pref_color_btn33 ?: 0
            colorSetI?.pref_color_btn44 =  colorSetI?.pref_color_btn43 ?: 0
            colorSetI?.pref_color_btn54 =  colorSetI?.pref_color_btn53 ?: 0
            colorSetI?.pref_color_btn64 =  colorSetI?.pref_color_btn63 ?: 0
            colorSetI?.pref_color_btn74 =  colorSetI?.pref_color_btn73 ?: 0
            colorSetI?.pref_color_btn84 =  colorSetI?.pref_color_btn83 ?: 0
            colorSetI?.pref_color_lcd_ng =  Color.argb(((((colorSetI?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetI?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetI?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetI?.pref_border_lcd_ng =  colorSetI?.pref_border_lcd6 ?: 0
            colorSetI?.pref_blur_lcd_ng =  colorSetI?.pref_blur_lcd6 ?: 0
            colorSetI?.pref_color_lcd_ed =  Color.argb(((((colorSetI?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetI?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetI?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetI?.pref_border_lcd_ed =  colorSetI?.pref_border_lcd6 ?: 0
            colorSetI?.pref_blur_lcd_ed =  colorSetI?.pref_blur_lcd6 ?: 0
            colorSetI?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetI?.pref_color_lcd2 ?: 0)
            colorSetI?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetI?.pref_color_lcd6 ?: 0)
            colorSetI?.pref_border_lcd_pr =  colorSetI?.pref_border_lcd6 ?: 0
            colorSetI?.pref_blur_lcd_pr =  colorSetI?.pref_blur_lcd6 ?: 0

            // colorSetJ takes selList[5] and passes true as the fourth argument, like colorSetE.
            ColorSet().apply {
                colorSetJ = this
                setValuesOld(
                    selList[5].first, selList[5].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 14, 34, 148), Color.argb(255, 48, 66, 221), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 238, 237, 243), Color.argb(255, 32, 41, 218),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 49, 66, 239), Color.argb(255, 240, 239, 231),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 220, 201, 12), Color.argb(255, 100, 100, 105),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetJ, after setValuesOld.
            colorSetJ?.pref_color_btn14 =  colorSetJ?.pref_color_btn13 ?: 0
            colorSetJ?.pref_color_btn24 =  colorSetJ?.pref_color_btn23 ?: 0
            colorSetJ?.pref_color_btn34 =  colorSetJ?.pref_color_btn33 ?: 0
            colorSetJ?.pref_color_btn44 =  colorSetJ?.pref_color_btn43 ?: 0
            colorSetJ?.pref_color_btn54 =  colorSetJ?.pref_color_btn53 ?: 0
            colorSetJ?.pref_color_btn64 =  colorSetJ?.pref_color_btn63 ?: 0
            colorSetJ?.pref_color_btn74 =  colorSetJ?.pref_color_btn73 ?: 0
            colorSetJ?.pref_color_btn84 =  colorSetJ?.pref_color_btn83 ?: 0
            colorSetJ?.pref_color_lcd_ng =  Color.argb(((((colorSetJ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetJ?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetJ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetJ?.pref_border_lcd_ng =  colorSetJ?.pref_border_lcd6 ?: 0
            colorSetJ?.pref_blur_lcd_ng =  colorSetJ?.pref_blur_lcd6 ?: 0
            colorSetJ?.pref_color_lcd_ed =  Color.argb(((((colorSetJ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetJ?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetJ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetJ?.pref_border_lcd_ed =  colorSetJ?.pref_border_lcd6 ?: 0
            colorSetJ?.pref_blur_lcd_ed =  colorSetJ?.pref_blur_lcd6 ?: 0
            colorSetJ?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetJ?.pref_color_lcd2 ?: 0)
            colorSetJ?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetJ?.pref_color_lcd6 ?: 0)
            colorSetJ?.pref_border_lcd_pr =  colorSetJ?.pref_border_lcd6 ?: 0
            colorSetJ?.pref_blur_lcd_pr =  colorSetJ?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetK = this
                // colorSetK takes selList[9], not the next index in field order. colorSetO,
                // colorSetP and colorSetQ fill selList[8], selList[6] and selList[7] further down,
                // so the title mapping depends on these literal indexes rather than on position.
                setValuesOld(
                    selList[9].first, selList[9].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 239, 237, 242), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 107, 112, 141), Color.argb(255, 107, 112, 141), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 67, 72, 112), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 187, 129, 151), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 11, 159, 169), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetK, after setValuesOld.
            colorSetK?.pref_color_btn14 =  colorSetK?.pref_color_btn13 ?: 0
            colorSetK?.pref_color_btn24 =  colorSetK?.pref_color_btn23 ?: 0
            colorSetK?.pref_color_btn34 =  colorSetK?.pref_color_btn33 ?: 0
            colorSetK?.pref_color_btn44 =  colorSetK?.pref_color_btn43 ?: 0
            colorSetK?.pref_color_btn54 =  colorSetK?.pref_color_btn53 ?: 0
            colorSetK?.pref_color_btn64 =  colorSetK?.pref_color_btn63 ?: 0
            colorSetK?.pref_color_btn74 =  colorSetK?.pref_color_btn73 ?: 0
            colorSetK?.pref_color_btn84 =  colorSetK?.pref_color_btn83 ?: 0
            colorSetK?.pref_color_lcd_ng =  Color.argb(((((colorSetK?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetK?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetK?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetK?.pref_border_lcd_ng =  colorSetK?.pref_border_lcd6 ?: 0
            colorSetK?.pref_blur_lcd_ng =  colorSetK?.pref_blur_lcd6 ?: 0
            colorSetK?.pref_color_lcd_ed =  Color.argb(((((colorSetK?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetK?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetK?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetK?.pref_border_lcd_ed =  colorSetK?.pref_border_lcd6 ?: 0
            colorSetK?.pref_blur_lcd_ed =  colorSetK?.pref_blur_lcd6 ?: 0
            colorSetK?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetK?.pref_color_lcd2 ?: 0)
            colorSetK?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetK?.pref_color_lcd6 ?: 0)
            colorSetK?.pref_border_lcd_pr =  colorSetK?.pref_border_lcd6 ?: 0
            colorSetK?.pref_blur_lcd_pr =  colorSetK?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetL = this
                // colorSetL takes selList[10].
                setValuesOld(
                    selList[10].first, selList[10].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 56, 48, 48), Color.argb(255, 212, 230, 231), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 104, 100, 101), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 65, 65, 67), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 248, 167, 49), Color.argb(255, 0, 0, 0),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 232, 80, 72), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 196, 218, 109), Color.argb(255, 0, 0, 0)
                )
            }
            // The btnX4 copy for colorSetL, after setValuesOld.
            colorSetL?.pref_color_btn14 =  colorSetL?.pref_color_btn13 ?: 0
            colorSetL?.pref_color_btn24 =  colorSetL?.pref_color_btn23 ?: 0
            colorSetL?.pref_color_btn34 =  colorSetL?.pref_color_btn33 ?: 0
            colorSetL?.pref_color_btn44 =  colorSetL?.pref_color_btn43 ?: 0
            colorSetL?.pref_color_btn54 =  colorSetL?.pref_color_btn53 ?: 0
            colorSetL?.pref_color_btn64 =  colorSetL?.pref_color_btn63 ?: 0
            colorSetL?.pref_color_btn74 =  colorSetL?.pref_color_btn73 ?: 0
            colorSetL?.pref_color_btn84 =  colorSetL?.pref_color_btn83 ?: 0
            colorSetL?.pref_color_lcd_ng =  Color.argb(((((colorSetL?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetL?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetL?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetL?.pref_border_lcd_ng =  colorSetL?.pref_border_lcd6 ?: 0
            colorSetL?.pref_blur_lcd_ng =  colorSetL?.pref_blur_lcd6 ?: 0
            colorSetL?.pref_color_lcd_ed =  Color.argb(((((colorSetL?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetL?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetL?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetL?.pref_border_lcd_ed =  colorSetL?.pref_border_lcd6 ?: 0
            colorSetL?.pref_blur_lcd_ed =  colorSetL?.pref_blur_lcd6 ?: 0
            colorSetL?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetL?.pref_color_lcd2 ?: 0)
            colorSetL?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetL?.pref_color_lcd6 ?: 0)
            colorSetL?.pref_border_lcd_pr =  colorSetL?.pref_border_lcd6 ?: 0
            colorSetL?.pref_blur_lcd_pr =  colorSetL?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetM = this
                // colorSetM takes selList[11]. Its first twelve colour arguments match
                // colorSetK's; the remaining ones differ.
                setValuesOld(
                    selList[11].first, selList[11].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 239, 237, 242), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 107, 112, 141), Color.argb(255, 107, 112, 141), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 67, 72, 112), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 187, 129, 151), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 11, 159, 169), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetM, after setValuesOld.
            colorSetM?.pref_color_btn14 =  colorSetM?.pref_color_btn13 ?: 0
            colorSetM?.pref_color_btn24 =  colorSetM?.pref_color_btn23 ?: 0
            colorSetM?.pref_color_btn34 =  colorSetM?.pref_color_btn33 ?: 0
            colorSetM?.pref_color_btn44 =  colorSetM?.pref_color_btn43 ?: 0
            colorSetM?.pref_color_btn54 =  colorSetM?.pref_color_btn53 ?: 0
            colorSetM?.pref_color_btn64 =  colorSetM?.pref_color_btn63 ?: 0
            colorSetM?.pref_color_btn74 =  colorSetM?.pref_color_btn73 ?: 0
            colorSetM?.pref_color_btn84 =  colorSetM?.pref_color_btn83 ?: 0
            colorSetM?.pref_color_lcd_ng =  Color.argb(((((colorSetM?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetM?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetM?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetM?.pref_border_lcd_ng =  colorSetM?.pref_border_lcd6 ?: 0
            colorSetM?.pref_blur_lcd_ng =  colorSetM?.pref_blur_lcd6 ?: 0
            colorSetM?.pref_color_lcd_ed =  Color.argb(((((colorSetM?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetM?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetM?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetM?.pref_border_lcd_ed =  colorSetM?.pref_border_lcd6 ?: 0
            colorSetM?.pref_blur_lcd_ed =  colorSetM?.pref_blur_lcd6 ?: 0
            colorSetM?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetM?.pref_color_lcd2 ?: 0)
            colorSetM?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetM?.pref_color_lcd6 ?: 0)
            colorSetM?.pref_border_lcd_pr =  colorSetM?.pref_border_lcd6 ?: 0
            colorSetM?.pref_blur_lcd_pr =  colorSetM?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetN = this
                // colorSetN takes selList[12].
                setValuesOld(
                    selList[12].first, selList[12].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 252, 226, 237), Color.argb(255, 254, 213, 215), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 222, 22, 111), Color.argb(255, 243, 168, 198), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 240, 156, 190), Color.argb(255, 222, 22, 111),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 243, 200, 217), Color.argb(255, 56, 71, 156),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 232, 80, 72), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 227, 200, 31), Color.argb(255, 103, 100, 103),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 243, 200, 217), Color.argb(255, 3, 168, 91),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 196, 218, 109), Color.argb(255, 0, 0, 0)
                )
            }
            // The btnX4 copy for colorSetN, after setValuesOld.
            colorSetN?.pref_color_btn14 =  colorSetN?.pref_color_btn13 ?: 0
            colorSetN?.pref_color_btn24 =  colorSetN?.pref_color_btn23 ?: 0
            colorSetN?.pref_color_btn34 =  colorSetN?.pref_color_btn33 ?: 0
            colorSetN?.pref_color_btn44 =  colorSetN?.pref_color_btn43 ?: 0
            colorSetN?.pref_color_btn54 =  colorSetN?.pref_color_btn53 ?: 0
            colorSetN?.pref_color_btn64 =  colorSetN?.pref_color_btn63 ?: 0
            colorSetN?.pref_color_btn74 =  colorSetN?.pref_color_btn73 ?: 0
            colorSetN?.pref_color_btn84 =  colorSetN?.pref_color_btn83 ?: 0
            colorSetN?.pref_color_lcd_ng =  Color.argb(((((colorSetN?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetN?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetN?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetN?.pref_border_lcd_ng =  colorSetN?.pref_border_lcd6 ?: 0
            colorSetN?.pref_blur_lcd_ng =  colorSetN?.pref_blur_lcd6 ?: 0
            colorSetN?.pref_color_lcd_ed =  Color.argb(((((colorSetN?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetN?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetN?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetN?.pref_border_lcd_ed =  colorSetN?.pref_border_lcd6 ?: 0
            colorSetN?.pref_blur_lcd_ed =  colorSetN?.pref_blur_lcd6 ?: 0
            colorSetN?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetN?.pref_color_lcd2 ?: 0)
            colorSetN?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetN?.pref_color_lcd6 ?: 0)
            colorSetN?.pref_border_lcd_pr =  colorSetN?.pref_border_lcd6 ?: 0
            colorSetN?.pref_blur_lcd_pr =  colorSetN?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetO = this
                // colorSetO takes selList[8] even though it is built after colorSetN. Renumbering
                // or reordering the array resource must keep this index in step.
                setValuesOld(
                    selList[8].first, selList[8].second, false, true,
                    12, 2, "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 191, 190, 179), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 160, 157, 150), Color.argb(255, 82, 80, 81), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 111, 108, 101), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 70, 70, 70), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 255, 106, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 111, 108, 101), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 78, 167, 183), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 111, 108, 101), Color.argb(255, 255, 155, 0)
                )
            }
            // The btnX4 copy for colorSetO, after setValuesOld.
            colorSetO?.pref_color_btn14 =  colorSetO?.pref_color_btn13 ?: 0
            colorSetO?.pref_color_btn24 =  colorSetO?.pref_color_btn23 ?: 0
            colorSetO?.pref_color_btn34 =  colorSetO?.pref_color_btn33 ?: 0
            colorSetO?.pref_color_btn44 =  colorSetO?.pref_color_btn43 ?: 0
            colorSetO?.pref_color_btn54 =  colorSetO?.pref_color_btn53 ?: 0
            colorSetO?.pref_color_btn64 =  colorSetO?.pref_color_btn63 ?: 0
            colorSetO?.pref_color_btn74 =  colorSetO?.pref_color_btn73 ?: 0
            colorSetO?.pref_color_btn84 =  colorSetO?.pref_color_btn83 ?: 0
            colorSetO?.pref_color_lcd_ng =  Color.argb(((((colorSetO?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetO?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetO?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetO?.pref_border_lcd_ng =  colorSetO?.pref_border_lcd6 ?: 0
            colorSetO?.pref_blur_lcd_ng =  colorSetO?.pref_blur_lcd6 ?: 0
            // The ed border copies pref_border_lcd6 in the same way as the ng border above.
            colorSetO?.pref_color_lcd_ed =  Color.argb(((((colorSetO?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetO?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetO?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetO?.pref_border_lcd_ed =  colorSetO?.pref_border_lcd6 ?: 0
            colorSetO?.pref_blur_lcd_ed =  colorSetO?.pref_blur_lcd6 ?: 0
            colorSetO?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetO?.pref_color_lcd2 ?: 0)
            colorSetO?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetO?.pref_color_lcd6 ?: 0)
            colorSetO?.pref_border_lcd_pr =  colorSetO?.pref_border_lcd6 ?: 0
            colorSetO?.pref_blur_lcd_pr =  colorSetO?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetP = this
                // colorSetP takes selList[6].
                setValuesOld(
                    selList[6].first, selList[6].second, false, true,
                    12, 2, "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 217, 217, 215), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 82, 82, 80), Color.argb(255, 173, 174, 179), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 251, 253, 252), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 188, 191, 198), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 242, 132, 145), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 251, 253, 252), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 137, 211, 194), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 100, 78, 205), Color.argb(255, 251, 253, 252),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 11, 159, 169), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetP, after setValuesOld.
            colorSetP?.pref_color_btn14 =  colorSetP?.pref_color_btn13 ?: 0
            colorSetP?.pref_color_btn24 =  colorSetP?.pref_color_btn23 ?: 0
            colorSetP?.pref_color_btn34 =  colorSetP?.pref_color_btn33 ?: 0
            colorSetP?.pref_color_btn44 =  colorSetP?.pref_color_btn43 ?: 0
            colorSetP?.pref_color_btn54 =  colorSetP?.pref_color_btn53 ?: 0
            colorSetP?.pref_color_btn64 =  colorSetP?.pref_color_btn63 ?: 0
            colorSetP?.pref_color_btn74 =  colorSetP?.pref_color_btn73 ?: 0
            colorSetP?.pref_color_btn84 =  colorSetP?.pref_color_btn83 ?: 0
            colorSetP?.pref_color_lcd_ng =  Color.argb(((((colorSetP?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetP?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetP?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetP?.pref_border_lcd_ng =  colorSetP?.pref_border_lcd6 ?: 0
            colorSetP?.pref_blur_lcd_ng =  colorSetP?.pref_blur_lcd6 ?: 0
            colorSetP?.pref_color_lcd_ed =  Color.argb(((((colorSetP?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetP?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetP?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetP?.pref_border_lcd_ed =  colorSetP?.pref_border_lcd6 ?: 0
            colorSetP?.pref_blur_lcd_ed =  colorSetP?.pref_blur_lcd6 ?: 0
            colorSetP?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetP?.pref_color_lcd2 ?: 0)
            colorSetP?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetP?.pref_color_lcd6 ?: 0)
            colorSetP?.pref_border_lcd_pr =  colorSetP?.pref_border_lcd6 ?: 0
            colorSetP?.pref_blur_lcd_pr =  colorSetP?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetQ = this
                // colorSetQ takes selList[7].
                setValuesOld(
                    selList[7].first, selList[7].second, false, true,
                    12, 2, "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 217, 220, 226), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 77, 77, 88), Color.argb(255, 10, 9, 14), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 155, 157, 172), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 34, 34, 43), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 187, 129, 151), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 11, 159, 169), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetQ, after setValuesOld.
            colorSetQ?.pref_color_btn14 =  colorSetQ?.pref_color_btn13 ?: 0
            colorSetQ?.pref_color_btn24 =  colorSetQ?.pref_color_btn23 ?: 0
            colorSetQ?.pref_color_btn34 =  colorSetQ?.pref_color_btn33 ?: 0
            colorSetQ?.pref_color_btn44 =  colorSetQ?.pref_color_btn43 ?: 0
            colorSetQ?.pref_color_btn54 =  colorSetQ?.pref_color_btn53 ?: 0
            colorSetQ?.pref_color_btn64 =  colorSetQ?.pref_color_btn63 ?: 0
            colorSetQ?.pref_color_btn74 =  colorSetQ?.pref_color_btn73 ?: 0
            colorSetQ?.pref_color_btn84 =  colorSetQ?.pref_color_btn83 ?: 0
            colorSetQ?.pref_color_lcd_ng =  Color.argb(((((colorSetQ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetQ?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetQ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetQ?.pref_border_lcd_ng =  colorSetQ?.pref_border_lcd6 ?: 0
            colorSetQ?.pref_blur_lcd_ng =  colorSetQ?.pref_blur_lcd6 ?: 0
            colorSetQ?.pref_color_lcd_ed =  Color.argb(((((colorSetQ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetQ?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetQ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetQ?.pref_border_lcd_ed =  colorSetQ?.pref_border_lcd6 ?: 0
            colorSetQ?.pref_blur_lcd_ed =  colorSetQ?.pref_blur_lcd6 ?: 0
            colorSetQ?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetQ?.pref_color_lcd2 ?: 0)
            colorSetQ?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetQ?.pref_color_lcd6 ?: 0)
            colorSetQ?.pref_border_lcd_pr =  colorSetQ?.pref_border_lcd6 ?: 0
            colorSetQ?.pref_blur_lcd_pr =  colorSetQ?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetR = this
                // From colorSetR on, colours are passed as raw Int literals in the same packed
                // ARGB form that Color.argb returns, rather than through Color.argb. The first
                // numeric arguments also change from 12 and 2 to 9 and 2, and the numbers after
                // the background string differ per preset.
                setValuesOld(
                    selList[13].first, selList[13].second, false, true,
                    9, 2, "", "", "BG12", "", 1, 300, false,
                    -1053198, -3152924, -16382199, -9736051, -9736051, -1,
                    -13623280, -1250579, -12698826, -13623280, -12367760, -1,
                    -13623280, -4488809, -1, -1, -1, -1,
                    -13623280, -1250579, -12698826, -13623280, -1250579, -12698826,
                    -13623280, -1250579, -12698826, -13623280, -16015447, -1
                )
            }
            // For colorSetR the btnX4 copy reads btnX3 values that came from raw Int literals. The
            // copy keeps their alpha unchanged.
            colorSetR?.pref_color_btn14 =  colorSetR?.pref_color_btn13 ?: 0
            colorSetR?.pref_color_btn24 =  colorSetR?.pref_color_btn23 ?: 0
            colorSetR?.pref_color_btn34 =  colorSetR?.pref_color_btn33 ?: 0
            colorSetR?.pref_color_btn44 =  colorSetR?.pref_color_btn43 ?: 0
            colorSetR?.pref_color_btn54 =  colorSetR?.pref_color_btn53 ?: 0
            colorSetR?.pref_color_btn64 =  colorSetR?.pref_color_btn63 ?: 0
            colorSetR?.pref_color_btn74 =  colorSetR?.pref_color_btn73 ?: 0
            colorSetR?.pref_color_btn84 =  colorSetR?.pref_color_btn83 ?: 0
            // With raw literals, pref_color_lcd2 may carry an alpha below 255. The masked shift
            // passes that alpha on to the ng and ed colours.
            colorSetR?.pref_color_lcd_ng =  Color.argb(((((colorSetR?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetR?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetR?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetR?.pref_border_lcd_ng =  colorSetR?.pref_border_lcd6 ?: 0
            colorSetR?.pref_blur_lcd_ng =  colorSetR?.pref_blur_lcd6 ?: 0
            colorSetR?.pref_color_lcd_ed =  Color.argb(((((colorSetR?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetR?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetR?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetR?.pref_border_lcd_ed =  colorSetR?.pref_border_lcd6 ?: 0
            colorSetR?.pref_blur_lcd_ed =  colorSetR?.pref_blur_lcd6 ?: 0
            colorSetR?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetR?.pref_color_lcd2 ?: 0)
            colorSetR?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetR?.pref_color_lcd6 ?: 0)
            colorSetR?.pref_border_lcd_pr =  colorSetR?.pref_border_lcd6 ?: 0
            colorSetR?.pref_blur_lcd_pr =  colorSetR?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetS = this
                // colorSetS takes selList[14] and the background string BG13.
                setValuesOld(
                    selList[14].first, selList[14].second, false, true,
                    9, 2, "", "", "BG13", "", 1, 100, false,
                    -1053198, -257840212, -16382199, -261198482, -267646966, -1,
                    -9542043, -14606047, -1, -9542043, -1250579, -16777216,
                    -9542043, -13610842, -1, -1, -1, -1,
                    -9542043, -14606047, -1, -9542043, -14606047, -1,
                    -9542043, -14606047, -1, -9542043, -14606047, -1
                )
            }
            // The btnX4 copy for colorSetS, after setValuesOld.
            colorSetS?.pref_color_btn14 =  colorSetS?.pref_color_btn13 ?: 0
            colorSetS?.pref_color_btn24 =  colorSetS?.pref_color_btn23 ?: 0
            colorSetS?.pref_color_btn34 =  colorSetS?.pref_color_btn33 ?: 0
            colorSetS?.pref_color_btn44 =  colorSetS?.pref_color_btn43 ?: 0
            colorSetS?.pref_color_btn54 =  colorSetS?.pref_color_btn53 ?: 0
            colorSetS?.pref_color_btn64 =  colorSetS?.pref_color_btn63 ?: 0
            colorSetS?.pref_color_btn74 =  colorSetS?.pref_color_btn73 ?: 0
            colorSetS?.pref_color_btn84 =  colorSetS?.pref_color_btn83 ?: 0
            colorSetS?.pref_color_lcd_ng =  Color.argb(((((colorSetS?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetS?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetS?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetS?.pref_border_lcd_ng =  colorSetS?.pref_border_lcd6 ?: 0
            colorSetS?.pref_blur_lcd_ng =  colorSetS?.pref_blur_lcd6 ?: 0
            colorSetS?.pref_color_lcd_ed =  Color.argb(((((colorSetS?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetS?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetS?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetS?.pref_border_lcd_ed =  colorSetS?.pref_border_lcd6 ?: 0
            colorSetS?.pref_blur_lcd_ed =  colorSetS?.pref_blur_lcd6 ?: 0
            colorSetS?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetS?.pref_color_lcd2 ?: 0)
            colorSetS?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetS?.pref_color_lcd6 ?: 0)
            colorSetS?.pref_border_lcd_pr =  colorSetS?.pref_border_lcd6 ?: 0
            colorSetS?.pref_blur_lcd_pr =  colorSetS?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetT = this
                // colorSetT takes selList[15].
                setValuesOld(
                    selList[15].first, selList[15].second, false, true,
                    9, 2, "", "", "BG14", "", 1, 300, false,
                    -1053198, -257840212, -16382199, -261198482, -267646966, -1,
                    -16053494, -1872008341, -1, -9542043, 15526655, -1,
                    -9542043, 1016070401, -1, -1, -1, -1,
                    -16053494, 1013870190, -1, -9542043, -1608441567, -1,
                    -9542043, -1608441567, -1, -9542043, -1608441567, -1
                )
            }
            // The btnX4 copy for colorSetT, after setValuesOld.
            colorSetT?.pref_color_btn14 =  colorSetT?.pref_color_btn13 ?: 0
            colorSetT?.pref_color_btn24 =  colorSetT?.pref_color_btn23 ?: 0
            colorSetT?.pref_color_btn34 =  colorSetT?.pref_color_btn33 ?: 0
            colorSetT?.pref_color_btn44 =  colorSetT?.pref_color_btn43 ?: 0
            colorSetT?.pref_color_btn54 =  colorSetT?.pref_color_btn53 ?: 0
            colorSetT?.pref_color_btn64 =  colorSetT?.pref_color_btn63 ?: 0
            colorSetT?.pref_color_btn74 =  colorSetT?.pref_color_btn73 ?: 0
            colorSetT?.pref_color_btn84 =  colorSetT?.pref_color_btn83 ?: 0
            colorSetT?.pref_color_lcd_ng =  Color.argb(((((colorSetT?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetT?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetT?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetT?.pref_border_lcd_ng =  colorSetT?.pref_border_lcd6 ?: 0
            colorSetT?.pref_blur_lcd_ng =  colorSetT?.pref_blur_lcd6 ?: 0
            colorSetT?.pref_color_lcd_ed =  Color.argb(((((colorSetT?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetT?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetT?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetT?.pref_border_lcd_ed =  colorSetT?.pref_border_lcd6 ?: 0
            colorSetT?.pref_blur_lcd_ed =  colorSetT?.pref_blur_lcd6 ?: 0
            colorSetT?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetT?.pref_color_lcd2 ?: 0)
            colorSetT?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetT?.pref_color_lcd6 ?: 0)
            colorSetT?.pref_border_lcd_pr =  colorSetT?.pref_border_lcd6 ?: 0
            colorSetT?.pref_blur_lcd_pr =  colorSetT?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetU = this
                // colorSetU takes selList[16].
                setValuesOld(
                    selList[16].first, selList[16].second, false, true,
                    9, 2, "", "", "BG15", "", 1, 100, false,
                    -1053198, -257840212, -16382199, -261198482, -267646966, -1,
                    -16053494, -596939925, -1, -9542043, -1595086099, -16777216,
                    -9542043, -13610842, -1, -1, -1, -1,
                    -9542043, -1608441567, -1, -9542043, -1608441567, -1,
                    -9542043, -1608441567, -1, -9542043, -1608441567, -1
                )
            }
            // The btnX4 copy for colorSetU, after setValuesOld.
            colorSetU?.pref_color_btn14 =  colorSetU?.pref_color_btn13 ?: 0
            colorSetU?.pref_color_btn24 =  colorSetU?.pref_color_btn23 ?: 0
            colorSetU?.pref_color_btn34 =  colorSetU?.pref_color_btn33 ?: 0
            colorSetU?.pref_color_btn44 =  colorSetU?.pref_color_btn43 ?: 0
            colorSetU?.pref_color_btn54 =  colorSetU?.pref_color_btn53 ?: 0
            colorSetU?.pref_color_btn64 =  colorSetU?.pref_color_btn63 ?: 0
            colorSetU?.pref_color_btn74 =  colorSetU?.pref_color_btn73 ?: 0
            colorSetU?.pref_color_btn84 =  colorSetU?.pref_color_btn83 ?: 0
            colorSetU?.pref_color_lcd_ng =  Color.argb(((((colorSetU?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetU?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetU?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetU?.pref_border_lcd_ng =  colorSetU?.pref_border_lcd6 ?: 0
            colorSetU?.pref_blur_lcd_ng =  colorSetU?.pref_blur_lcd6 ?: 0
            colorSetU?.pref_color_lcd_ed =  Color.argb(((((colorSetU?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetU?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetU?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetU?.pref_border_lcd_ed =  colorSetU?.pref_border_lcd6 ?: 0
            colorSetU?.pref_blur_lcd_ed =  colorSetU?.pref_blur_lcd6 ?: 0
            colorSetU?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetU?.pref_color_lcd2 ?: 0)
            colorSetU?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetU?.pref_color_lcd6 ?: 0)
            colorSetU?.pref_border_lcd_pr =  colorSetU?.pref_border_lcd6 ?: 0
            colorSetU?.pref_blur_lcd_pr =  colorSetU?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetV = this
                // colorSetV takes selList[17]. Its colour arguments and the numbers after its
                // background string match colorSetX exactly; only the background string differs.
                setValuesOld(
                    selList[17].first, selList[17].second, false, true,
                    9, 2, "", "", "BG16", "", 1, 200, false,
                    -1053198, -255082593, -16382199, -257449074, -257856978, -1,
                    -13623280, -1600494294, -1, -13623280, -1934532342, -1,
                    -13623280, -1597799638, -1, -1, -1, -1,
                    -13623280, -1598859773, -1, -13623280, -1602402014, -1,
                    -13623280, -1597996469, -1, -13623280, -1599977725, -1
                )
            }
            // The btnX4 copy for colorSetV, after setValuesOld.
            colorSetV?.pref_color_btn14 =  colorSetV?.pref_color_btn13 ?: 0
            colorSetV?.pref_color_btn24 =  colorSetV?.pref_color_btn23 ?: 0
            colorSetV?.pref_color_btn34 =  colorSetV?.pref_color_btn33 ?: 0
            colorSetV?.pref_color_btn44 =  colorSetV?.pref_color_btn43 ?: 0
            colorSetV?.pref_color_btn54 =  colorSetV?.pref_color_btn53 ?: 0
            colorSetV?.pref_color_btn64 =  colorSetV?.pref_color_btn63 ?: 0
            colorSetV?.pref_color_btn74 =  colorSetV?.pref_color_btn73 ?: 0
            colorSetV?.pref_color_btn84 =  colorSetV?.pref_color_btn83 ?: 0
            colorSetV?.pref_color_lcd_ng =  Color.argb(((((colorSetV?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetV?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetV?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetV?.pref_border_lcd_ng =  colorSetV?.pref_border_lcd6 ?: 0
            colorSetV?.pref_blur_lcd_ng =  colorSetV?.pref_blur_lcd6 ?: 0
            colorSetV?.pref_color_lcd_ed =  Color.argb(((((colorSetV?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetV?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetV?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetV?.pref_border_lcd_ed =  colorSetV?.pref_border_lcd6 ?: 0
            colorSetV?.pref_blur_lcd_ed =  colorSetV?.pref_blur_lcd6 ?: 0
            colorSetV?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetV?.pref_color_lcd2 ?: 0)
            colorSetV?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetV?.pref_color_lcd6 ?: 0)
            colorSetV?.pref_border_lcd_pr =  colorSetV?.pref_border_lcd6 ?: 0
            colorSetV?.pref_blur_lcd_pr =  colorSetV?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetW = this
                // colorSetW takes selList[18].
                setValuesOld(
                    selList[18].first, selList[18].second, false, true,
                    9, 2, "", "", "BG17", "", 1, 100, false,
                    -1053198, -255476833, -16382199, -257251694, -256607958, -1,
                    -13623280, -1599047368, -1, -13623280, -1931887764, -1,
                    -13623280, -1600760308, -1, -1, -1, -1,
                    -13623280, -1595889049, -1, -13623280, -1599705031, -1,
                    -13623280, -1595889049, -1, -13623280, -1599977725, -1
                )
            }
            // The btnX4 copy for colorSetW, after setValuesOld.
            colorSetW?.pref_color_btn14 =  colorSetW?.pref_color_btn13 ?: 0
            colorSetW?.pref_color_btn24 =  colorSetW?.pref_color_btn23 ?: 0
            colorSetW?.pref_color_btn34 =  colorSetW?.pref_color_btn33 ?: 0
            colorSetW?.pref_color_btn44 =  colorSetW?.pref_color_btn43 ?: 0
            colorSetW?.pref_color_btn54 =  colorSetW?.pref_color_btn53 ?: 0
            colorSetW?.pref_color_btn64 =  colorSetW?.pref_color_btn63 ?: 0
            colorSetW?.pref_color_btn74 =  colorSetW?.pref_color_btn73 ?: 0
            colorSetW?.pref_color_btn84 =  colorSetW?.pref_color_btn83 ?: 0
            colorSetW?.pref_color_lcd_ng =  Color.argb(((((colorSetW?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetW?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetW?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetW?.pref_border_lcd_ng =  colorSetW?.pref_border_lcd6 ?: 0
            colorSetW?.pref_blur_lcd_ng =  colorSetW?.pref_blur_lcd6 ?: 0
            colorSetW?.pref_color_lcd_ed =  Color.argb(((((colorSetW?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetW?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetW?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetW?.pref_border_lcd_ed =  colorSetW?.pref_border_lcd6 ?: 0
            colorSetW?.pref_blur_lcd_ed =  colorSetW?.pref_blur_lcd6 ?: 0
            colorSetW?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetW?.pref_color_lcd2 ?: 0)
            colorSetW?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetW?.pref_color_lcd6 ?: 0)
            colorSetW?.pref_border_lcd_pr =  colorSetW?.pref_border_lcd6 ?: 0
            colorSetW?.pref_blur_lcd_pr =  colorSetW?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetX = this
                // colorSetX takes selList[19]. Apart from BG18, its arguments are identical to
                // colorSetV's.
                setValuesOld(
                    selList[19].first, selList[19].second, false, true,
                    9, 2, "", "", "BG18", "", 1, 200, false,
                    -1053198, -255082593, -16382199, -257449074, -257856978, -1,
                    -13623280, -1600494294, -1, -13623280, -1934532342, -1,
                    -13623280, -1597799638, -1, -1, -1, -1,
                    -13623280, -1598859773, -1, -13623280, -1602402014, -1,
                    -13623280, -1597996469, -1, -13623280, -1599977725, -1
                )
            }
            // The btnX4 copy for colorSetX, after setValuesOld.
            colorSetX?.pref_color_btn14 =  colorSetX?.pref_color_btn13 ?: 0
            colorSetX?.pref_color_btn24 =  colorSetX?.pref_color_btn23 ?: 0
            colorSetX?.pref_color_btn34 =  colorSetX?.pref_color_btn33 ?: 0
            colorSetX?.pref_color_btn44 =  colorSetX?.pref_color_btn43 ?: 0
            colorSetX?.pref_color_btn54 =  colorSetX?.pref_color_btn53 ?: 0
            colorSetX?.pref_color_btn64 =  colorSetX?.pref_color_btn63 ?: 0
            colorSetX?.pref_color_btn74 =  colorSetX?.pref_color_btn73 ?: 0
            colorSetX?.pref_color_btn84 =  colorSetX?.pref_color_btn83 ?: 0
            colorSetX?.pref_color_lcd_ng =  Color.argb(((((colorSetX?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetX?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetX?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetX?.pref_border_lcd_ng =  colorSetX?.pref_border_lcd6 ?: 0
            colorSetX?.pref_blur_lcd_ng =  colorSetX?.pref_blur_lcd6 ?: 0
            colorSetX?.pref_color_lcd_ed =  Color.argb(((((colorSetX?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetX?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetX?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetX?.pref_border_lcd_ed =  colorSetX?.pref_border_lcd6 ?: 0
            colorSetX?.pref_blur_lcd_ed =  colorSetX?.pref_blur_lcd6 ?: 0
            colorSetX?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetX?.pref_color_lcd2 ?: 0)
            colorSetX?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetX?.pref_color_lcd6 ?: 0)
            colorSetX?.pref_border_lcd_pr =  colorSetX?.pref_border_lcd6 ?: 0
            colorSetX?.pref_blur_lcd_pr =  colorSetX?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetY = this
                // colorSetY takes selList[20].
                setValuesOld(
                    selList[20].first, selList[20].second, false, true,
                    9, 2, "", "", "BG19", "", 1, 200, false,
                    -1, -258562099, -16382199, -261261173, -266124110, -1,
                    -9802895, -1846612493, -14669350, -12761789, 1683996139, -987161,
                    -12042423, -1609350525, -1, -1, -1, -1,
                    -12042423, -1605338406, -1, -13623280, -1605126982, -1,
                    -13623280, -1555544128, -1, -13623280, -1610374987, -1
                )
            }
            // The btnX4 copy for colorSetY, after setValuesOld.
            colorSetY?.pref_color_btn14 =  colorSetY?.pref_color_btn13 ?: 0
            colorSetY?.pref_color_btn24 =  colorSetY?.pref_color_btn23 ?: 0
            colorSetY?.pref_color_btn34 =  colorSetY?.pref_color_btn33 ?: 0
            colorSetY?.pref_color_btn44 =  colorSetY?.pref_color_btn43 ?: 0
            colorSetY?.pref_color_btn54 =  colorSetY?.pref_color_btn53 ?: 0
            colorSetY?.pref_color_btn64 =  colorSetY?.pref_color_btn63 ?: 0
            colorSetY?.pref_color_btn74 =  colorSetY?.pref_color_btn73 ?: 0
            colorSetY?.pref_color_btn84 =  colorSetY?.pref_color_btn83 ?: 0
            colorSetY?.pref_color_lcd_ng =  Color.argb(((((colorSetY?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetY?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetY?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetY?.pref_border_lcd_ng =  colorSetY?.pref_border_lcd6 ?: 0
            colorSetY?.pref_blur_lcd_ng =  colorSetY?.pref_blur_lcd6 ?: 0
            colorSetY?.pref_color_lcd_ed =  Color.argb(((((colorSetY?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetY?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetY?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetY?.pref_border_lcd_ed =  colorSetY?.pref_border_lcd6 ?: 0
            colorSetY?.pref_blur_lcd_ed =  colorSetY?.pref_blur_lcd6 ?: 0
            colorSetY?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetY?.pref_color_lcd2 ?: 0)
            colorSetY?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetY?.pref_color_lcd6 ?: 0)
            colorSetY?.pref_border_lcd_pr =  colorSetY?.pref_border_lcd6 ?: 0
            colorSetY?.pref_blur_lcd_pr =  colorSetY?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetZ = this
                // colorSetZ takes selList[21].
                setValuesOld(
                    selList[21].first, selList[21].second, false, true,
                    9, 2, "", "", "BG20", "", 1, 100, false,
                    -1053198, -257840212, -16382199, -261460112, -267646966, -1,
                    -16053494, -1872008341, -1, -9542043, 1013673070, -16777216,
                    -9542043, 1016070401, -1, -1, -1, -1,
                    -16053494, 1013870190, -1, -9542043, 1679892769, -1,
                    -9542043, 1679892769, -1, -9542043, -1608441567, -1
                )
            }
            // The btnX4 copy for colorSetZ, after setValuesOld.
            colorSetZ?.pref_color_btn14 =  colorSetZ?.pref_color_btn13 ?: 0
            colorSetZ?.pref_color_btn24 =  colorSetZ?.pref_color_btn23 ?: 0
            colorSetZ?.pref_color_btn34 =  colorSetZ?.pref_color_btn33 ?: 0
            colorSetZ?.pref_color_btn44 =  colorSetZ?.pref_color_btn43 ?: 0
            colorSetZ?.pref_color_btn54 =  colorSetZ?.pref_color_btn53 ?: 0
            colorSetZ?.pref_color_btn64 =  colorSetZ?.pref_color_btn63 ?: 0
            colorSetZ?.pref_color_btn74 =  colorSetZ?.pref_color_btn73 ?: 0
            colorSetZ?.pref_color_btn84 =  colorSetZ?.pref_color_btn83 ?: 0
            colorSetZ?.pref_color_lcd_ng =  Color.argb(((((colorSetZ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetZ?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetZ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetZ?.pref_border_lcd_ng =  colorSetZ?.pref_border_lcd6 ?: 0
            colorSetZ?.pref_blur_lcd_ng =  colorSetZ?.pref_blur_lcd6 ?: 0
            colorSetZ?.pref_color_lcd_ed =  Color.argb(((((colorSetZ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetZ?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetZ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetZ?.pref_border_lcd_ed =  colorSetZ?.pref_border_lcd6 ?: 0
            colorSetZ?.pref_blur_lcd_ed =  colorSetZ?.pref_blur_lcd6 ?: 0
            colorSetZ?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetZ?.pref_color_lcd2 ?: 0)
            colorSetZ?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetZ?.pref_color_lcd6 ?: 0)
            colorSetZ?.pref_border_lcd_pr =  colorSetZ?.pref_border_lcd6 ?: 0
            colorSetZ?.pref_blur_lcd_pr =  colorSetZ?.pref_blur_lcd6 ?: 0

            // colorSetA through colorSetD are filled after colorSetZ and read selList[22] to
            // selList[25]. A failure at or before selList[22] leaves them unset even though they
            // are declared first.
            ColorSet().apply {
                colorSetA = this
                // colorSetA takes selList[22].
                setValuesOld(
                    selList[22].first, selList[22].second, false, true,
                    9, 2, "", "", "BG21", "", 1, 100, false,
                    -1, -253966452, -16382199, -258173060, -254363832, -1,
                    -12500669, -1595827422, -1, -13623280, -1596803191, -1,
                    -12176105, -1612082174, -1, -1, -1, -1,
                    -13623280, -1600494326, -1, -13623280, -1661477302, -1,
                    -13623280, -1593854208, -1, -13623280, -1661477302, -1
                )
            }
            // The btnX4 copy for colorSetA, after setValuesOld.
            colorSetA?.pref_color_btn14 =  colorSetA?.pref_color_btn13 ?: 0
            colorSetA?.pref_color_btn24 =  colorSetA?.pref_color_btn23 ?: 0
            colorSetA?.pref_color_btn34 =  colorSetA?.pref_color_btn33 ?: 0
            colorSetA?.pref_color_btn44 =  colorSetA?.pref_color_btn43 ?: 0
            colorSetA?.pref_color_btn54 =  colorSetA?.pref_color_btn53 ?: 0
            colorSetA?.pref_color_btn64 =  colorSetA?.pref_color_btn63 ?: 0
            colorSetA?.pref_color_btn74 =  colorSetA?.pref_color_btn73 ?: 0
            colorSetA?.pref_color_btn84 =  colorSetA?.pref_color_btn83 ?: 0
            colorSetA?.pref_color_lcd_ng =  Color.argb(((((colorSetA?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetA?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetA?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetA?.pref_border_lcd_ng =  colorSetA?.pref_border_lcd6 ?: 0
            colorSetA?.pref_blur_lcd_ng =  colorSetA?.pref_blur_lcd6 ?: 0
            colorSetA?.pref_color_lcd_ed =  Color.argb(((((colorSetA?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetA?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetA?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetA?.pref_border_lcd_ed =  colorSetA?.pref_border_lcd6 ?: 0
            colorSetA?.pref_blur_lcd_ed =  colorSetA?.pref_blur_lcd6 ?: 0
            colorSetA?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetA?.pref_color_lcd2 ?: 0)
            colorSetA?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetA?.pref_color_lcd6 ?: 0)
            colorSetA?.pref_border_lcd_pr =  colorSetA?.pref_border_lcd6 ?: 0
            colorSetA?.pref_blur_lcd_pr =  colorSetA?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetB = this
                // colorSetB takes selList[23].
                setValuesOld(
                    selList[23].first, selList[23].second, false, true,
                    9, 2, "", "", "BG22", "", 1, 100, false,
                    -1053198, -254562876, -16382199, -256729939, -253784140, -1,
                    -13623280, -1595231026, -1, -13623280, -1930043672, -1,
                    -13623280, -1596559713, -1, -1, -1, -1,
                    -13623280, -1648861303, -1, -13623280, -1596559713, -1,
                    -13623280, -1598137462, -1, -13623280, -1600821876, -1
                )
            }
            // The btnX4 copy for colorSetB, after setValuesOld.
            colorSetB?.pref_color_btn14 =  colorSetB?.pref_color_btn13 ?: 0
            colorSetB?.pref_color_btn24 =  colorSetB?.pref_color_btn23 ?: 0
            colorSetB?.pref_color_btn34 =  colorSetB?.pref_color_btn33 ?: 0
            colorSetB?.pref_color_btn44 =  colorSetB?.pref_color_btn43 ?: 0
            colorSetB?.pref_color_btn54 =  colorSetB?.pref_color_btn53 ?: 0
            colorSetB?.pref_color_btn64 =  colorSetB?.pref_color_btn63 ?: 0
            colorSetB?.pref_color_btn74 =  colorSetB?.pref_color_btn73 ?: 0
            colorSetB?.pref_color_btn84 =  colorSetB?.pref_color_btn83 ?: 0
            colorSetB?.pref_color_lcd_ng =  Color.argb(((((colorSetB?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetB?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetB?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetB?.pref_border_lcd_ng =  colorSetB?.pref_border_lcd6 ?: 0
            colorSetB?.pref_blur_lcd_ng =  colorSetB?.pref_blur_lcd6 ?: 0
            colorSetB?.pref_color_lcd_ed =  Color.argb(((((colorSetB?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetB?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetB?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetB?.pref_border_lcd_ed =  colorSetB?.pref_border_lcd6 ?: 0
            colorSetB?.pref_blur_lcd_ed =  colorSetB?.pref_blur_lcd6 ?: 0
            colorSetB?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetB?.pref_color_lcd2 ?: 0)
            colorSetB?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetB?.pref_color_lcd6 ?: 0)
            colorSetB?.pref_border_lcd_pr =  colorSetB?.pref_border_lcd6 ?: 0
            colorSetB?.pref_blur_lcd_pr =  colorSetB?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetC = this
                // colorSetC takes selList[24].
                setValuesOld(
                    selList[24].first, selList[24].second, false, true,
                    9, 2, "", "", "BG23", "", 1, 100, false,
                    -1, -254962274, -16382199, -259096702, -255655106, -1,
                    -12500669, -1259409933, -5679609, -13623280, -1929431552, -1,
                    -13623280, -625712628, -1, -1, -1, -1,
                    -13623280, -1261859239, -1, -13623280, -1599705781, -1,
                    -13623280, -1599515129, -1, -13623280, -1599705781, -1
                )
            }
            // The btnX4 copy for colorSetC, after setValuesOld.
            colorSetC?.pref_color_btn14 =  colorSetC?.pref_color_btn13 ?: 0
            colorSetC?.pref_color_btn24 =  colorSetC?.pref_color_btn23 ?: 0
            colorSetC?.pref_color_btn34 =  colorSetC?.pref_color_btn33 ?: 0
            colorSetC?.pref_color_btn44 =  colorSetC?.pref_color_btn43 ?: 0
            colorSetC?.pref_color_btn54 =  colorSetC?.pref_color_btn53 ?: 0
            colorSetC?.pref_color_btn64 =  colorSetC?.pref_color_btn63 ?: 0
            colorSetC?.pref_color_btn74 =  colorSetC?.pref_color_btn73 ?: 0
            colorSetC?.pref_color_btn84 =  colorSetC?.pref_color_btn83 ?: 0
            colorSetC?.pref_color_lcd_ng =  Color.argb(((((colorSetC?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetC?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetC?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetC?.pref_border_lcd_ng =  colorSetC?.pref_border_lcd6 ?: 0
            colorSetC?.pref_blur_lcd_ng =  colorSetC?.pref_blur_lcd6 ?: 0
            colorSetC?.pref_color_lcd_ed =  Color.argb(((((colorSetC?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetC?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetC?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetC?.pref_border_lcd_ed =  colorSetC?.pref_border_lcd6 ?: 0
            colorSetC?.pref_blur_lcd_ed =  colorSetC?.pref_blur_lcd6 ?: 0
            colorSetC?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetC?.pref_color_lcd2 ?: 0)
            colorSetC?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetC?.pref_color_lcd6 ?: 0)
            colorSetC?.pref_border_lcd_pr =  colorSetC?.pref_border_lcd6 ?: 0
            colorSetC?.pref_blur_lcd_pr =  colorSetC?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetD = this
                // colorSetD takes selList[25].
                setValuesOld(
                    selList[25].first, selList[25].second, false, true,
                    9, 2, "", "", "BG24", "", 1, 100, false,
                    -1053198, -257119328, -16382199, -259946621, -260216246, -1,
                    -13623280, -1603044783, -3024669, -13623280, -1931354665, -12175818,
                    -13623280, -1601819630, -1, -1, -1, -1,
                    -13623280, -1601748698, -1, -13623280, -1602402014, -1,
                    -13623280, -1597996469, -1, -13623280, -1602402014, -1
                )
            }
            // The btnX4 copy for colorSetD, after setValuesOld.
            colorSetD?.pref_color_btn14 =  colorSetD?.pref_color_btn13 ?: 0
            colorSetD?.pref_color_btn24 =  colorSetD?.pref_color_btn23 ?: 0
            colorSetD?.pref_color_btn34 =  colorSetD?.pref_color_btn33 ?: 0
            colorSetD?.pref_color_btn44 =  colorSetD?.pref_color_btn43 ?: 0
            colorSetD?.pref_color_btn54 =  colorSetD?.pref_color_btn53 ?: 0
            colorSetD?.pref_color_btn64 =  colorSetD?.pref_color_btn63 ?: 0
            colorSetD?.pref_color_btn74 =  colorSetD?.pref_color_btn73 ?: 0
            colorSetD?.pref_color_btn84 =  colorSetD?.pref_color_btn83 ?: 0
            colorSetD?.pref_color_lcd_ng =  Color.argb(((((colorSetD?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetD?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetD?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetD?.pref_border_lcd_ng =  colorSetD?.pref_border_lcd6 ?: 0
            colorSetD?.pref_blur_lcd_ng =  colorSetD?.pref_blur_lcd6 ?: 0
            colorSetD?.pref_color_lcd_ed =  Color.argb(((((colorSetD?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetD?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetD?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetD?.pref_border_lcd_ed =  colorSetD?.pref_border_lcd6 ?: 0
            colorSetD?.pref_blur_lcd_ed =  colorSetD?.pref_blur_lcd6 ?: 0
            colorSetD?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetD?.pref_color_lcd2 ?: 0)
            colorSetD?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetD?.pref_color_lcd6 ?: 0)
            colorSetD?.pref_border_lcd_pr =  colorSetD?.pref_border_lcd6 ?: 0
            colorSetD?.pref_blur_lcd_pr =  colorSetD?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                calcColorSet = this
                // calcColorSet takes selList[26] and passes 18 and 1 as its first numeric
                // arguments, unlike the presets around it. Its derived fields follow the shared
                // btnX4 and lcd rules.
                setValuesOld(
                    selList[26].first, selList[26].second, false, true,
                    18, 1, "", "", "BG00", "", 0, 100, false,
                    -1778481, -3152924, -16382199, -9736051, -9736051, -1,
                    -13623280, -1512981, -12698826, -13623280, -1578544, -12698826,
                    -13623280, -34304, -12698826, -1, -1, -1,
                    -13623280, -8881468, -1, -13623280, -8156029, -1,
                    -13623280, -12040256, -1, -13623280, -16015447, -1
                )
            }
            // calcColorSet's btnX4 colours mirror btnX3 after setValuesOld, as for the letter
            // presets.
            calcColorSet?.pref_color_btn14 =  calcColorSet?.pref_color_btn13 ?: 0
            calcColorSet?.pref_color_btn24 =  calcColorSet?.pref_color_btn23 ?: 0
            calcColorSet?.pref_color_btn34 =  calcColorSet?.pref_color_btn33 ?: 0
            calcColorSet?.pref_color_btn44 =  calcColorSet?.pref_color_btn43 ?: 0
            calcColorSet?.pref_color_btn54 =  calcColorSet?.pref_color_btn53 ?: 0
            calcColorSet?.pref_color_btn64 =  calcColorSet?.pref_color_btn63 ?: 0
            calcColorSet?.pref_color_btn74 =  calcColorSet?.pref_color_btn73 ?: 0
            calcColorSet?.pref_color_btn84 =  calcColorSet?.pref_color_btn83 ?: 0
            // The ng colour of calcColorSet takes its alpha from pref_color_lcd2 as set by
            // setValuesOld.
            calcColorSet?.pref_color_lcd_ng =  Color.argb(((((calcColorSet?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            calcColorSet?.pref_bcolor_lcd_ng =  Color.argb(((((calcColorSet?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            calcColorSet?.pref_border_lcd_ng =  calcColorSet?.pref_border_lcd6 ?: 0
            calcColorSet?.pref_blur_lcd_ng =  calcColorSet?.pref_blur_lcd6 ?: 0
            calcColorSet?.pref_color_lcd_ed =  Color.argb(((((calcColorSet?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            calcColorSet?.pref_bcolor_lcd_ed =  Color.argb(((((calcColorSet?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            calcColorSet?.pref_border_lcd_ed =  calcColorSet?.pref_border_lcd6 ?: 0
            calcColorSet?.pref_blur_lcd_ed =  calcColorSet?.pref_blur_lcd6 ?: 0
            calcColorSet?.pref_color_lcd_pr =  lightenColor(0.5f, calcColorSet?.pref_color_lcd2 ?: 0)
            calcColorSet?.pref_bcolor_lcd_pr =  lightenColor(0.5f, calcColorSet?.pref_color_lcd6 ?: 0)
            calcColorSet?.pref_border_lcd_pr =  calcColorSet?.pref_border_lcd6 ?: 0
            calcColorSet?.pref_blur_lcd_pr =  calcColorSet?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSet05 = this
                // colorSet05 takes selList[27] and passes a non-empty first image string, KEYBG51.
                // Its btnX4, border, blur and picture fields are then overwritten explicitly
                // instead of being copied.
                setValuesOld(
                    selList[27].first, selList[27].second, false, true,
                    7, 1, "KEYBG51", "", "BG12", "", 1, 50, false,
                    -3623, 701682643, -16382199, -1285068952, -1295859519, -1,
                    -13623280, -1250579, -5906689, -13623280, -1250579, -1,
                    -13623280, -4488809, -1, -1, -1, -1,
                    -13623280, -8881468, -1, -13623280, -1250579, -1,
                    -13623280, -12040256, -1, -13623280, -1250579, -1
                )
            }
            // Unlike the earlier presets, colorSet05 sets each btnX4 colour explicitly instead of
            // copying btnX3. It writes the same value to positions 1, 2, 6 and 8, and -1 to the
            // rest.
            colorSet05?.pref_color_btn14 = -12698826
            colorSet05?.pref_color_btn24 = -12698826
            // -1 as an Int colour has every byte set, so these rows use an opaque colour with
            // every channel at its maximum.
            colorSet05?.pref_color_btn34 = -1
            colorSet05?.pref_color_btn44 = -1
            colorSet05?.pref_color_btn54 = -1
            colorSet05?.pref_color_btn64 = -12698826
            // Row 7 gets -1 here while rows 6 and 8 share the other colour, so this layout is not
            // a simple copy of any btnX3 value.
            colorSet05?.pref_color_btn74 = -1
            colorSet05?.pref_color_btn84 = -12698826
            // Border widths for the fourth slot of each button row. Rows 3, 4, 5 and 7 get 0 and
            // the others get 5 or 7.
            colorSet05?.pref_border_btn14 = 7
            colorSet05?.pref_border_btn24 = 5
            colorSet05?.pref_border_btn34 = 0
            colorSet05?.pref_border_btn44 = 0
            colorSet05?.pref_border_btn54 = 0
            colorSet05?.pref_border_btn64 = 5
            colorSet05?.pref_border_btn74 = 0
            colorSet05?.pref_border_btn84 = 5
            // The lcd6 colour, border and blur are overridden before the ng, ed and pr fields
            // further down read them. The copies therefore take these overridden values, not the
            // ones setValuesOld stored. Moving these lines below the derived block would change
            // pref_bcolor_lcd_pr, pref_border_lcd_* and pref_blur_lcd_*.
            colorSet05?.pref_color_lcd6 = -16382199
            colorSet05?.pref_border_lcd6 = 0
            // All btnX4 and lcd6 blur values are forced to 0, overriding anything setValuesOld
            // stored.
            colorSet05?.pref_blur_btn14 = 0
            colorSet05?.pref_blur_btn24 = 0
            colorSet05?.pref_blur_btn34 = 0
            colorSet05?.pref_blur_btn44 = 0
            colorSet05?.pref_blur_btn54 = 0
            colorSet05?.pref_blur_btn64 = 0
            colorSet05?.pref_blur_btn74 = 0
            colorSet05?.pref_blur_btn84 = 0
            colorSet05?.pref_blur_lcd6 = 0
            // Each string names the picture for that button row. Row 4 gets an empty string,
            // matching its 0 border and blur above.
            colorSet05?.pref_pic_btn1 = "KEY_00"    // 00
            colorSet05?.pref_pic_btn2 = "KEY_10"    // 10
            colorSet05?.pref_pic_btn3 = "KEY_20"    // 20
            // An empty picture string is stored, not null, so readers see an empty name for row 4.
            colorSet05?.pref_pic_btn4 = ""
            colorSet05?.pref_pic_btn5 = "KEY_30"    // 30
            colorSet05?.pref_pic_btn6 = "KEY_40"    // 40
            colorSet05?.pref_pic_btn7 = "KEY_50"    // 50
            colorSet05?.pref_pic_btn8 = "KEY_60"    // 60
            // For colorSet05 the ng colour uses the alpha of pref_color_lcd2 from setValuesOld,
            // since lcd2 is not overridden above, while border and blur come from the overridden
            // lcd6 values.
            colorSet05?.pref_color_lcd_ng =  Color.argb(((((colorSet05?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSet05?.pref_bcolor_lcd_ng =  Color.argb(((((colorSet05?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSet05?.pref_border_lcd_ng =  colorSet05?.pref_border_lcd6 ?: 0
            colorSet05?.pref_blur_lcd_ng =  colorSet05?.pref_blur_lcd6 ?: 0
            colorSet05?.pref_color_lcd_ed =  Color.argb(((((colorSet05?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSet05?.pref_bcolor_lcd_ed =  Color.argb(((((colorSet05?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSet05?.pref_border_lcd_ed =  colorSet05?.pref_border_lcd6 ?: 0
            colorSet05?.pref_blur_lcd_ed =  colorSet05?.pref_blur_lcd6 ?: 0
            colorSet05?.pref_color_lcd_pr =  lightenColor(0.5f, colorSet05?.pref_color_lcd2 ?: 0)
            // This lightens the pref_color_lcd6 value assigned a few lines above, not the one
            // setValuesOld stored.
            colorSet05?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSet05?.pref_color_lcd6 ?: 0)
            colorSet05?.pref_border_lcd_pr =  colorSet05?.pref_border_lcd6 ?: 0
            colorSet05?.pref_blur_lcd_pr =  colorSet05?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetG2 = this
                // colorSetG2 takes selList[28] with KEYBG52 and BG05. It is then overridden the
                // same way as colorSet05.
                setValuesOld(
                    selList[28].first, selList[28].second, false, true,
                    7, 1, "KEYBG52", "", "BG05", "", 1, 50, false,
                    -3623, -923166, -16382199, -5385352, -5054233, -1,
                    -13623280, -1250579, -12698826, -13623280, -1250579, -1,
                    -13623280, -4488809, -1, -1, -1, -1,
                    -13623280, -1250579, -1, -13623280, -1250579, -1,
                    -13623280, -1250579, -1, -13623280, -1250579, -1
                )
            }
            // colorSetG2 also sets every btnX4 colour explicitly. Only rows 3 and 4 differ from
            // the rest.
            colorSetG2?.pref_color_btn14 = -12698826
            colorSetG2?.pref_color_btn24 = -12698826
            // Rows 3 and 4 get -1, an opaque colour with every channel at its maximum. The other
            // rows share one colour.
            colorSetG2?.pref_color_btn34 = -1
            colorSetG2?.pref_color_btn44 = -1
            colorSetG2?.pref_color_btn54 = -12698826
            colorSetG2?.pref_color_btn64 = -12698826
            // Row 7 uses the shared colour in colorSetG2, unlike colorSet05, where it is -1.
            colorSetG2?.pref_color_btn74 = -12698826
            colorSetG2?.pref_color_btn84 = -12698826
            // Border widths per row. Rows 1, 3 and 4 get 0, the rest get 5.
            colorSetG2?.pref_border_btn14 = 0
            colorSetG2?.pref_border_btn24 = 5
            colorSetG2?.pref_border_btn34 = 0
            colorSetG2?.pref_border_btn44 = 0
            colorSetG2?.pref_border_btn54 = 5
            colorSetG2?.pref_border_btn64 = 5
            colorSetG2?.pref_border_btn74 = 5
            colorSetG2?.pref_border_btn84 = 5
            // As in colorSet05, these lcd6 overrides must stay ahead of the derived lcd fields
            // below, which read pref_color_lcd6, pref_border_lcd6 and pref_blur_lcd6.
            colorSetG2?.pref_color_lcd6 = -16382199
            colorSetG2?.pref_border_lcd6 = 0
            colorSetG2?.pref_blur_btn14 = 0
            colorSetG2?.pref_blur_btn24 = 0
            colorSetG2?.pref_blur_btn34 = 0
            colorSetG2?.pref_blur_btn44 = 0
            colorSetG2?.pref_blur_btn54 = 0
            colorSetG2?.pref_blur_btn64 = 0
            colorSetG2?.pref_blur_btn74 = 0
            colorSetG2?.pref_blur_btn84 = 0
            colorSetG2?.pref_blur_lcd6 = 0
            // Same picture names as colorSet05, except that rows 2 and 8 are swapped.
            colorSetG2?.pref_pic_btn1 = "KEY_00"    // 00
            colorSetG2?.pref_pic_btn2 = "KEY_60"    // 60
            colorSetG2?.pref_pic_btn3 = "KEY_20"    // 20
            // Row 4 again gets an empty picture string, consistent with its 0 border.
            colorSetG2?.pref_pic_btn4 = ""
            colorSetG2?.pref_pic_btn5 = "KEY_30"    // 30
            colorSetG2?.pref_pic_btn6 = "KEY_40"    // 40
            colorSetG2?.pref_pic_btn7 = "KEY_50"    // 50
            colorSetG2?.pref_pic_btn8 = "KEY_10"    // 10
            colorSetG2?.pref_color_lcd_ng =  Color.argb(((((colorSetG2?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetG2?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetG2?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetG2?.pref_border_lcd_ng =  colorSetG2?.pref_border_lcd6 ?: 0
            colorSetG2?.pref_blur_lcd_ng =  colorSetG2?.pref_blur_lcd6 ?: 0
            colorSetG2?.pref_color_lcd_ed =  Color.argb(((((colorSetG2?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetG2?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetG2?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetG2?.pref_border_lcd_ed =  colorSetG2?.pref_border_lcd6 ?: 0
            colorSetG2?.pref_blur_lcd_ed =  colorSetG2?.pref_blur_lcd6 ?: 0
            colorSetG2?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetG2?.pref_color_lcd2 ?: 0)
            // This lightens the overridden pref_color_lcd6 of colorSetG2.
            colorSetG2?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetG2?.pref_color_lcd6 ?: 0)
            colorSetG2?.pref_border_lcd_pr =  colorSetG2?.pref_border_lcd6 ?: 0
            colorSetG2?.pref_blur_lcd_pr =  colorSetG2?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSet07 = this
                // colorSet07 takes selList[29] with KEYBG54 and BG04, followed by explicit per-row
                // overrides.
                setValuesOld(
                    selList[29].first, selList[29].second, false, true,
                    7, 1, "KEYBG54", "", "BG04", "", 1, 100, false,
                    -1053198, -589435398, -16382199, -13787874, -5971019, -1,
                    -13623280, -1931354665, -12175818, -13623280, -1931354665, -12175818,
                    -13623280, -1601819630, -1, -1, -1, -1,
                    -13623280, -1601819630, -1, -13623280, -1601819630, -1,
                    -13623280, -1601819630, -1, -13623280, -1931354665, -12175818
                )
            }
            // colorSet07 sets explicit btnX4 colours. The trailing labels match the picture
            // assigned to the same row below.
            colorSet07?.pref_color_btn14 = -1  // 50
            colorSet07?.pref_color_btn24 = -1  // 10
            // Rows with KEY_20, KEY_30, KEY_70 and KEY_00 pictures share one colour. The others
            // get -1.
            colorSet07?.pref_color_btn34 = -13355720  // 20
            colorSet07?.pref_color_btn44 = -1  // blank
            colorSet07?.pref_color_btn54 = -13355720  // 30
            colorSet07?.pref_color_btn64 = -13355720  // 70
            colorSet07?.pref_color_btn74 = -13355720  // 00
            colorSet07?.pref_color_btn84 = -1  // 40
            // Every row has border 3 except row 4, which has no picture and a 0 border.
            colorSet07?.pref_border_btn14 = 3
            colorSet07?.pref_border_btn24 = 3
            colorSet07?.pref_border_btn34 = 3
            colorSet07?.pref_border_btn44 = 0
            colorSet07?.pref_border_btn54 = 3
            colorSet07?.pref_border_btn64 = 3
            colorSet07?.pref_border_btn74 = 3
            colorSet07?.pref_border_btn84 = 3
            // These lcd6 overrides also come before the derived ng, ed and pr fields, which copy
            // or lighten them. Reordering would silently change those results.
            colorSet07?.pref_color_lcd6 = -16382199
            colorSet07?.pref_border_lcd6 = 0
            colorSet07?.pref_blur_btn14 = 0
            colorSet07?.pref_blur_btn24 = 0
            colorSet07?.pref_blur_btn34 = 0
            colorSet07?.pref_blur_btn44 = 0
            colorSet07?.pref_blur_btn54 = 0
            colorSet07?.pref_blur_btn64 = 0
            colorSet07?.pref_blur_btn74 = 0
            colorSet07?.pref_blur_btn84 = 0
            colorSet07?.pref_blur_lcd6 = 0
            // Picture order differs from colorSet05 and colorSetG2, including a KEY_70 that
            // neither of those uses. Row 4 is left empty.
            colorSet07?.pref_pic_btn1 = "KEY_50"
            colorSet07?.pref_pic_btn2 = "KEY_10"
            colorSet07?.pref_pic_btn3 = "KEY_20"
            // Row 4 is left with an empty picture, matching its 0 border and the "blank" label
            // above.
            colorSet07?.pref_pic_btn4 = ""
            colorSet07?.pref_pic_btn5 = "KEY_30"
            colorSet07?.pref_pic_btn6 = "KEY_70"
            colorSet07?.pref_pic_btn7 = "KEY_00"
            colorSet07?.pref_pic_btn8 = "KEY_40"
            colorSet07?.pref_color_lcd_ng =  Color.argb(((((colorSet07?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSet07?.pref_bcolor_lcd_ng =  Color.argb(((((colorSet07?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSet07?.pref_border_lcd_ng =  colorSet07?.pref_border_lcd6 ?: 0
            colorSet07?.pref_blur_lcd_ng =  colorSet07?.pref_blur_lcd6 ?: 0
            colorSet07?.pref_color_lcd_ed =  Color.argb(((((colorSet07?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSet07?.pref_bcolor_lcd_ed =  Color.argb(((((colorSet07?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSet07?.pref_border_lcd_ed =  colorSet07?.pref_border_lcd6 ?: 0
            colorSet07?.pref_blur_lcd_ed =  colorSet07?.pref_blur_lcd6 ?: 0
            colorSet07?.pref_color_lcd_pr =  lightenColor(0.5f, colorSet07?.pref_color_lcd2 ?: 0)
            // This lightens the overridden pref_color_lcd6 of colorSet07.
            colorSet07?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSet07?.pref_color_lcd6 ?: 0)
            colorSet07?.pref_border_lcd_pr =  colorSet07?.pref_border_lcd6 ?: 0
            colorSet07?.pref_blur_lcd_pr =  colorSet07?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSet02 = this
                // colorSet02 takes selList[30] and passes a full argument list, from colours and
                // numbers through trailing strings and flags. No parameter is left at its default.
                setValuesOld(
                    selList[30].first, selList[30].second, false, true,
                    14, 2, "", "", "BG00", "", 0, 100, false, -990256,
                    -16777216, -46080, -9934230, -5060140, -1,
                    -13623280, -10198944, -259, -13623280, -14934236, -259,
                    -13623280, -2070702, -6188, -13623280, -1578544,
                    -12698826, -13623280, -13478278, -1, -13623280, -8156029, -1,
                    -13623280, -12040256, -1, -13623280, -16015447,
                    -1, -12698826, -12698826, -12698826, -12698826, -1, -1,
                    -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, -520117248, 10,
                    0, 0, 0, 0, 0, 0, 0, 0,
                    1, "", "", "", "", "", "", "", "", -65536, -65536,
                    0, 0, -16776961, -16776961, 0, 0, -16777216, -263173,
                    10, "NIXIE", "POPPINS", 1
                )
            }
            // colorSet02 receives a full argument list, so only the four pr fields are derived
            // here. The btnX4 copy and the ng and ed derivation used by earlier presets are not
            // applied. Those fields keep whatever setValuesOld stored from the arguments.
            colorSet02?.pref_color_lcd_pr =  lightenColor(0.5f, colorSet02?.pref_color_lcd2 ?: 0)
            colorSet02?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSet02?.pref_color_lcd6 ?: 0)
            // The pr border and blur copy the lcd6 values that colorSet02 received through its
            // argument list.
            colorSet02?.pref_border_lcd_pr =  colorSet02?.pref_border_lcd6 ?: 0
            colorSet02?.pref_blur_lcd_pr = colorSet02?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSet03 = this
                // colorSet03 takes selList[31], the highest index used, so spinner_data_colsel
                // needs at least 32 usable entries. With fewer, this access throws and only
                // colorSet03 is left unset.
                setValuesOld(
                    selList[31].first, selList[31].second, false, true,
                    20, 2, "", "", "BG00", "", 1, 100, false,
                    -16777216, 0, -1, 0, 0, -1, -13623280,
                    -941253, -1, -13623280, -13421773, -1, -13623280,
                    -5921371, -16777216, 0, 0, 0, -13623280,
                    -8881468, -1, -13623280, -11291462, -1, -13623280,
                    -12040256, -1, -13623280, -16015447, -1,
                    -1, -1, -16777216, 0, -1, -1, -1, -1, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, "", "", "", "", "", "", "", "", -65536, -65536,
                    0, 0, -16776961, -16776961, 0, 0, -16777216, -263173,
                    0, "OPSANS", "VAGR", 0
                )
            }
            // As with colorSet02, only the pr fields are derived. Everything else for colorSet03
            // comes directly from the long setValuesOld argument list.
            colorSet03?.pref_color_lcd_pr =  lightenColor(0.5f, colorSet03?.pref_color_lcd2 ?: 0)
            colorSet03?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSet03?.pref_color_lcd6 ?: 0)
            // The pr border and blur copy the lcd6 values that colorSet03 received through its
            // argument list.
            colorSet03?.pref_border_lcd_pr =  colorSet03?.pref_border_lcd6 ?: 0
            colorSet03?.pref_blur_lcd_pr = colorSet03?.pref_blur_lcd6 ?: 0
        } catch (ex: Exception) {
            // The exception text is the only record of where the build stopped. The fields already
            // assigned show how far it got.
            if (isDebugLogEnabled()) {
                debugLog("PresetColors: ex: ${ex}")
            }
        }
        // This line runs after the try/catch, so the state becomes 2 even when building stopped
        // part-way with an exception. When presetReadyState reports this value, later calls take
        // the "Ready" early return and never rebuild. Every preset field assigned before the
        // failure keeps its set; every field after it stays as it was, usually null.
        AppContainer.activity!!.setPendingRow(2)
        // "out" is logged on both the success and the exception path, since it follows the
        // try/catch.
        if (isDebugLogEnabled()) {
            debugLog("PresetColors: out")
        }
    }

    // カラーセット(color set)

    // CSSSET
    lateinit var csetSetE: CSetSet

    // CSSSET
    lateinit var csetSetO: CSetSet

    // CSSSET

    // CSSSET

    // CSSSET

    // CSSSET

    // CSSSET
    lateinit var css18: CSetSet

    // CSSSET
    lateinit var css19: CSetSet

    // CSSSET

    // CSSSET

    // CSSSET

    // CSSSET

    lateinit var buttonSet1: ButtonSet

    lateinit var buttonSet2: ButtonSet

    lateinit var buttonSet3: ButtonSet

    lateinit var buttonSet4: ButtonSet

    lateinit var buttonSet5: ButtonSet


    fun getValueFromList(list: String, key: String, def: String) = getKeyValue(list, key, def)
    fun lookupValue(list: String, key: String, def: String) = getKeyValue(list, key, def)

    // Converts a unit code, or two codes joined by "|", to their display names
    fun normalizeUnit(strFrom: String): String {
		var strTo: String = ""
        // The split always gives at least two parts here, so strVal[1] exists; any parts after the
        // second are dropped.
        if (strFrom.indexOf("|", 0) != -1) {
            val strVal = strFrom.split("|")
            // A blank side is kept as it is, without a lookup.
            strTo = CommonUtils.concat(
                if (MathStringUtils.isTrimmedEqual(strVal[0], ""))
                    strVal[0]
                else
                    getValueFromList(
                        "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                        strVal[0],
                        strVal[0]
                    ),
                "|",
                if (MathStringUtils.isTrimmedEqual(strVal[1], ""))
                    strVal[1]
                else
                    getValueFromList(
                        "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                        strVal[1],
                        strVal[1]
                    )
            )
        } else
            strTo = getValueFromList(
                "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                strFrom,
                strFrom
            )

        return strTo
    }

    /**
     * An empty strFNTmp falls back to the last segment of the URL path. Any failure, including
     * read and write errors, is logged and returns false.
     */
    fun saveUrlToFile(act: Activity, strURL: String, strFNTmp: String): Boolean {
        var strFN: String = strFNTmp
        try {
            val u = URL(strURL)
            val strFNurl = File(u.path).getName()
            if (strFN == "")
                strFN = strFNurl
            if (isDebugLogEnabled()) {
                debugLog("SaveURLtoFile: [$strURL][$strFN]")
            }
            val ins = FirebasePerfUrlConnection.openStream(u)
            try {
                // The file goes into the app's private files directory and overwrites any file
                // with the same name.
                val fou = FileOutputStream(File(act.filesDir!!.getAbsolutePath(), strFN))
                try {
                    val buf = ByteArray(4096)
                    var n: Int
                    // read returns -1 at end of stream; also stores the byte count in n before the
                    // comparison.
                    while (ins.read(buf, 0, buf.size).also { n = it } != -1) {
                        fou.write(buf, 0, n)
                    }
                } catch (e: Exception) {
                    if (isDebugLogEnabled()) {
                        debugLog("SaveURLtoFile: reading file error [$e]")
                    }
                    return false
                } finally {
                    fou.close()
                }
            } catch (e: Exception) {
                if (isDebugLogEnabled()) {
                    debugLog("SaveURLtoFile: OutputStream error [$e]")
                }
                return false
            } finally {
                ins.close()
            }
        } catch (e: Exception) {
            if (isDebugLogEnabled()) {
                LogUtils.logConcat(
                    "SaveURLtoFile: openStream error [", e.toString(), "]"
                )
            }
            return false
        }

        return true
    }

	// TEST デバイスに登録
    fun configureTestDevices() {
        val testDeviceList: MutableList<String?> = ArrayList()
        testDeviceList.add("B3EEABB8EE11C2BE770B684D95219ECB")
        testDeviceList.add("EE4D015A633F1BEAF003D5E594B7E89E")
        testDeviceList.add("33286151547ECBB4BF8840CFFF0F8027")
        testDeviceList.add("BF0F64F4BF7E4FA51241D1D4BE91757B")
        // This applies to ad requests made after this call.
        val requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceList)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
    }

    /**
     * Works on a mutable ARGB_8888 copy so that Canvas can draw on it. orgBitmap is recycled, so
     * callers must not use it after this call. If a step throws, the bitmap is returned as far as
     * it got: the copy, or the scaled copy.
     */
    fun tintBitmap(orgBitmap: Bitmap, color: Int, factor: Float, dot: Boolean): Bitmap {
        var basBitmap: Bitmap =
            orgBitmap.copy(
                Bitmap.Config.ARGB_8888, true
            )
        try {
            val w = basBitmap.getWidth()
            val h = basBitmap.getHeight()
            var wok = w
            var hok = h
            // Sizes are clamped to at least 1 because createScaledBitmap rejects a zero width or
            // height.
            if (wok < 1)
                wok = 1
            if (hok < 1)
                hok = 1
            if (dot) {
                // Example: width 10 with factor 0.05 gives 0, which is then raised to 1.
                val wScaled = (wok * factor).toInt()
                val hScaled = (hok * factor).toInt()
                basBitmap = Bitmap.createScaledBitmap(
                    basBitmap,
                    if (wScaled < 1) 1 else wScaled,
                    if (hScaled < 1) 1 else hScaled,
                    true
                )
            } else {
                basBitmap = Bitmap.createScaledBitmap(
                    basBitmap, wok, hok, true
                )
            }

            // オリジナルの解放
            orgBitmap.recycle()

            val canvas = Canvas(basBitmap)
            val basicColor = basBitmap.getPixel(0, 0)
            // The top-left pixel is the multiply colour and color is added on top, so the tint
            // depends on that corner pixel.
            val fil = LightingColorFilter(basicColor, color)
            val paint = Paint()
            paint.setColorFilter(fil)
            paint.setFilterBitmap(true)
            canvas.drawBitmap(basBitmap, 0f, 0f, paint)
        } catch (e: Exception) {
            if (isDebugLogEnabled()) {
                LogUtils.logConcat(
                    "SetBitmapColor: error [", e.toString(), "]"
                )
            }
        }

        return basBitmap
    }
    fun formatMessage(digit1: String, template: String): String {
        // The template refers to digit1 as {0}; single quotes in the template escape text. A null
        // result becomes "".
        return MessageFormat.format(template, digit1) ?: ""
    }

    // Preset getters under the names the callers use; the CSS presets in the load order above.
    fun presetSet01() = cssSet00; fun presetSet02() = cssSet01; fun presetSet03() = cssSet02; fun presetSet04() = cssSet03
    fun presetSet05() = cssSet04; fun presetSet06() = cssSet05; fun presetSet07() = cssSet06; fun presetSet08() = cssSet07
    fun presetEzshop10() = cssSet00J; fun presetMultitax() = cssSet01J; fun presetMultiTax() = cssSet01J
    fun presetAr7778() = cssSet08; fun presetVl80() = cssSet09; fun presetForexshop() = cssSet10; fun presetJs40b() = css11
    fun presetAz26s() = css12; fun presetForex() = css13; fun presetGstc() = css14; fun presetRecheck() = css15
    fun presetMj12vc() = css16; fun presetSet09() = css17; fun presetSet10() = css18; fun presetIosr() = css19
    fun presetEl128c() = cssSet20; fun presetElg37() = cssSet21; fun presetEln431() = cssSet22; fun presetEln942() = cssSet23
    fun presetElna92() = cssSet24; fun presetEls952() = cssSet25; fun presetElvw31() = cssSet26; fun presetJw200tc() = cssSet27
    // Sets added by the start-up updates: 12 widget, 17 (four), 19 (three), 21 (one), 22 (groups A/B), 25 (eight).
    fun presetWidget() = cssSet00
    fun presetJc() = cssSet10; fun presetDlr() = css11; fun presetPnrs() = css12; fun presetSol() = css13
    fun presetRe() = css15; fun presetCtn() = css14; fun presetMf() = css16; fun presetLxRate() = css18
    fun presetColA1() = cssSet01; fun presetColA2() = cssSet02; fun presetColA3() = cssSet03
    fun presetColA4() = cssSet04; fun presetColA5() = cssSet06; fun presetColA6() = cssSet00J; fun presetColB1() = cssSet09
    fun presetUpdate25First() = cssSet20; fun presetUpdate25Second() = cssSet21; fun presetUpdate25Third() = cssSet22
    fun presetUpdate25Fourth() = cssSet23; fun presetUpdate25Fifth() = cssSet24; fun presetUpdate25Sixth() = cssSet25
    fun presetUpdate25Seventh() = cssSet26; fun presetUpdate25Eighth() = cssSet27
    // Colour presets in spinner_data_colsel order; the last five came with updates 18 and 20.
    fun colorPresets() = listOf(colorSetE, colorSetF, colorSetG, colorSetH, colorSetI, colorSetJ, colorSetP, colorSetQ,
        colorSetO, colorSetK, colorSetL, colorSetM, colorSetN, colorSetR, colorSetS, colorSetT, colorSetU, colorSetV,
        colorSetW, colorSetX, colorSetY, colorSetZ, colorSetA, colorSetB, colorSetC, colorSetD, calcColorSet,
        colorSet05, colorSetG2, colorSet07, colorSet02, colorSet03)
    fun colorPresetNamed(name: String) = colorPresets().firstOrNull { it?.pref_color_name == name }
    fun presetCarbon() = colorPresetNamed("*Carbon"); fun presetLeather() = colorPresetNamed("*Leather")
    fun presetMetalPlate() = colorPresetNamed("*MetalPlate"); fun presetWood() = colorPresetNamed("*Wood")
    fun presetRattan() = colorPresetNamed("*Rattan"); fun presetLeafs() = colorPresetNamed("*Leafs")
    fun presetSeawater() = colorPresetNamed("*Seawater"); fun presetFur() = colorPresetNamed("*Fur")
    fun presetLeopard() = colorPresetNamed("*Leopard"); fun presetArgylePink() = colorPresetNamed("*ArgylePink")
    fun presetTartanRed() = colorPresetNamed("*TartanRed"); fun presetTartanBeige() = colorPresetNamed("*TartanBeige")
    fun presetColorUpdate18First() = colorSet05; fun presetColorUpdate18Second() = colorSetG2
    fun presetColorUpdate18Third() = colorSet07; fun presetColorUpdate18Fourth() = colorSet02; fun presetColorUpdate20() = colorSet03
}
