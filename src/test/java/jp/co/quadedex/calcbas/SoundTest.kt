/*
 * Checks that key presses on CalcView give speech, custom key sounds, vibration and screen effects
 * as the stored settings say. Each test launches twice: the first start lays down what it applies,
 * the test's strings are committed to the data preferences, and the second start reads them. Keys
 * are pressed with real down and up touch events at each key's centre, and the results are read
 * from Robolectric's shadows of the activity's speech engine, MediaPlayer and Vibrator.
 */
package jp.co.quadedex.calcbas

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.ViewGroup
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Speech, key sounds, vibration and effects on key presses, with the settings as the settings tabs store them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SoundTest {
    private val app get() = RuntimeEnvironment.getApplication() as CalcbasApp
    private lateinit var a: MainActivity
    private lateinit var calc: CalcView

    /**
     * Sleeps first so background work can post before the main looper is drained.
     */
    private fun idle(ms: Long = 0) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }

    private fun start() {
        AppState.activity = null
        a = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // About two seconds of idling for the start to settle before the calculator view is looked
        // up.
        repeat(20) { idle(100) }
        calc = a.findViewById(R.id.calcview)
    }

    /** A first start (which applies the first set), the settings stored, then the start that uses them. */
    private fun launch(vararg settings: Pair<String, String>) {
        start()
        // Every value is a string, flags as "True"/"False" too; commit writes them before the
        // second start reads them.
        app.dataPrefs().edit().apply { settings.forEach { putString(it.first, it.second) } }.commit()
        start()
    }

    /** Taps each key as a finger does: down and up at its centre. */
    private fun tap(vararg keys: String) {
        for (k in keys) {
            val i = calc.key_name!!.indexOf(k)
            val b = calc.lstBI[i]; val g = calc.gridViewInfo[i]
            // The point is halfway between the grid cell's left/top and the key's right/bottom.
            val x = (g.lpos + b.right) / 2; val y = (g.tpos + b.bottom) / 2
            val t = SystemClock.uptimeMillis()
            calc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            // Same point, 50 ms after the down, so the pair reads as a tap.
            calc.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        }
        Thread.sleep(300) // vibration and sounds run in coroutines
    }

    private val spoken get() = shadowOf(a.tts!!).spokenTextList

    @Test
    fun speechReadsKeysAndResult() {
        launch("pref_tts" to "True", "pref_ttsmode1" to "1", "pref_ttsmode2" to "1", "pref_ttsmode3" to "1")
        tap("NUM1", "PLUS", "NUM2", "EQ")
        assertEquals(listOf("1", "+", "2", "=", "3"), spoken)
    }

    /** Mode 2 reads whole numbers before an operator or "=", mode 0 of the operator says nothing; with speech off nothing is spoken. */
    @Test
    fun wholeNumberModeAndSpeechOff() {
        launch("pref_tts" to "True", "pref_ttsmode1" to "2", "pref_ttsmode2" to "0", "pref_ttsmode3" to "1")
        tap("NUM1", "NUM2", "PLUS", "NUM3", "EQ")
        // Traced: 1 and 2 are spoken together as "12" before "+", which mode 0 keeps silent; "3"
        // is spoken before "=", then "=" and the result "15".
        assertEquals(listOf("12", "3", "=", "15"), spoken)
        launch("pref_tts" to "False", "pref_ttsmode1" to "1")
        tap("NUM1", "PLUS", "NUM2", "EQ")
        // spoken reads the new activity's engine, so speech from the first launch is not counted.
        assertEquals(listOf<String>(), spoken)
    }

    @Test
    fun alternativeTextsReplaceDigits() {
        // Pairs are digit:text separated by commas; 3 has no pair and is spoken as it is.
        launch("pref_tts" to "True", "pref_ttsmode1" to "1", "pref_tts_alt" to "True", "pref_tts_alttxt" to "1:one, 2:two")
        tap("NUM1", "NUM2", "NUM3")
        assertEquals(listOf("one", "two", "3"), spoken)
    }

    @Test
    fun customKeySoundPlaysThroughMediaPlayer() {
        val uri = Uri.parse("content://media/external/audio/media/7")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(200, 0))
        launch("pref_sound" to "True", "pref_sd1_type" to "*SOUND0", "pref_sd1_uri" to uri.toString())
        val played = ArrayList<ShadowMediaPlayer>()
        // Set after launch, so only players created by the tap are collected.
        ShadowMediaPlayer.setCreateListener { _, shadow -> played.add(shadow) }
        tap("NUM5")
        repeat(10) { idle(100) } // the sound is played from a coroutine
        assertEquals(DataSource.toDataSource(app, uri), played.single().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, played.single().state)
    }

    @Test
    fun vibrationAndEffectOnlyWhenSwitchedOn() {
        launch("pref_vibration" to "False", "pref_effect" to "False", "pref_ef1_type" to "*01")
        val vib = shadowOf(app.getSystemService(Vibrator::class.java))
        // Child count of the content view before the tap; an effect adds views to it.
        val views = a.findViewById<ViewGroup>(android.R.id.content).childCount
        tap("NUM5")
        assertEquals(0L, vib.milliseconds)
        assertEquals(views, a.findViewById<ViewGroup>(android.R.id.content).childCount)
        launch("pref_vibration" to "True", "pref_effect" to "True", "pref_ef1_type" to "*01")
        tap("NUM5")
        // The vibration lasts exactly pref_viblen milliseconds.
        assertEquals(calc.pref.pref_viblen.toLong(), vib.milliseconds)
        assertTrue(a.findViewById<ViewGroup>(android.R.id.content).childCount > views) // the preset's particle fields over the screen
    }
}
