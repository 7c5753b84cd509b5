/*
 * Gives the calculator view its feedback for key presses: vibration, asset sounds through a shared
 * SoundPool, media playback from a URI, particle effects, and text-to-speech with Japanese number
 * reading. createSoundPool must set sp before loadSound registers each asset's sample id in
 * rawIdToMusicId, and playMusic later looks ids up there by asset path. Several paths hand work to
 * GlobalScope coroutines or a plain thread, so the caller returns before the sound or vibration
 * happens. Most settings come from pref, which is dereferenced with !! and so must be set before
 * these functions run.
 */
package calc.draw

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import app.ui.AppState
import app.ui.DebugLog
import common.CommonHelpers
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.CalcViewActions
import jp.co.quadedex.calcbas.calcview.btnTalkClick
import kotlin.concurrent.thread
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogBuilder as LogJoiner
import ttscompat.TtsHelper

/**
 * On API 26 and up it vibrates with the value the helper call builds from pref_vibstr and
 * pref_viblen, using alarm-usage attributes; below that it uses the plain duration overload. Any
 * exception, including a null ctx or pref, is caught here and logged only in debug builds.
 */
fun CalcView.vibrate() {
    try {
        val v = ctx!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val ver3 = Build.VERSION.SDK_INT
        // The Lollipop-to-O path and the pre-Lollipop path make the same duration-only call, so
        // only API 26 and up behaves differently.
        if (ver3 >= Build.VERSION_CODES.LOLLIPOP) {
            if (ver3 >= Build.VERSION_CODES.O) {
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
                v.vibrate(
                    com.applovin.exoplayer2.h0_2.i(pref!!.pref_vibstr, pref!!.pref_viblen.toLong()),
                    audioAttributes
                )
            } else {
                v.vibrate(pref!!.pref_viblen.toLong())
            }
        } else {
            v.vibrate(pref!!.pref_viblen.toLong())
        }
    } catch (e: Exception) {
        if (DebugLog.isDebug()) LogJoiner.logJoin(CLASSNAME, ": DoVib [", e.toString(), "]")
    }
}

/**
 * Returns before the sound starts, because preparation runs asynchronously. The player releases
 * itself when playback completes. An IOException from setDataSource releases it at once, while
 * other exceptions propagate to the caller.
 */
fun CalcView.playUriSound(uri: Uri) {
    DebugLog.log(CLASSNAME + ": MPplayUriSound [" + uri + "] in")
    var mediaPlayer: MediaPlayer? = null
    try {
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(context, uri)
        mediaPlayer.setOnCompletionListener(MediaPlayer.OnCompletionListener { mp -> mp.release() })
        // playback may only start once the asynchronous preparation has finished
        mediaPlayer.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp -> mp.start() })
        mediaPlayer.prepareAsync()
    } catch (e: IOException) {
        mediaPlayer?.release()
        if (DebugLog.isDebug()) {
            CommonHelpers.logJoin(CLASSNAME, ": MPplayUriSound ", e.toString())
        }
    }
    DebugLog.log(CLASSNAME + ": MPplayUriSound [" + uri + "] out")
}

fun CalcView.startReadAloudA() {
    // GlobalScope means the read-aloud coroutine is not tied to the view's lifecycle and keeps
    // running after the view goes away.
    GlobalScope.launch {
        VibrateCoroutine(this@startReadAloudA)(this)
    }
}

fun CalcView.startReadAloudB() {
    GlobalScope.launch {
        VibrateWithDelayCoroutine(this@startReadAloudB)(this)
    }
}

/**
 * Maps a key label to an asset path using the layout in pref_music_arr, then pref_music_mode swaps
 * the instrument part of the path, and finally the preloaded sample plays. For example, layout
 * "*03", key "=" and mode "*02" give "sounds/vl1_pia_m14.ogg", which becomes
 * "sounds/vl1_fan_m14.ogg". A key missing from the chosen table leaves nid empty, and then nothing
 * plays.
 */
fun CalcView.playMusic(numberText: String) {
    if (bWidget) return
    if (!pref!!.pref_music) return
    var nid: String = ""
    if (pref!!.pref_music_arr.equals("*01")) {
        // The sharp tables apply only when pref_music_sharp is on and the nidPM button state is 1.
        // They have no entries for "3" or "7", so those keys stay silent while sharp is active.
        if (pref!!.pref_music_sharp && buttonState[nidPM] == 1) {
            when (numberText) {
                "1" -> nid = "sounds/vl1_pia_m1s.ogg"
                "2" -> nid = "sounds/vl1_pia_m2s.ogg"
                "4" -> nid = "sounds/vl1_pia_m4s.ogg"
                "5" -> nid = "sounds/vl1_pia_m5s.ogg"
                "6" -> nid = "sounds/vl1_pia_m6s.ogg"
                "8" -> nid = "sounds/vl1_pia_m8s.ogg"
                "9" -> nid = "sounds/vl1_pia_m9s.ogg"
                "-" -> nid = "sounds/vl1_pia_m11s.ogg"
                "×" -> nid = "sounds/vl1_pia_m12s.ogg"
                "÷" -> nid = "sounds/vl1_pia_m13s.ogg"
            }
        } else {
            when (numberText) {
                "1" -> nid = "sounds/vl1_pia_m1.ogg"
                "2" -> nid = "sounds/vl1_pia_m2.ogg"
                "3" -> nid = "sounds/vl1_pia_m3.ogg"
                "4" -> nid = "sounds/vl1_pia_m4.ogg"
                "5" -> nid = "sounds/vl1_pia_m5.ogg"
                "6" -> nid = "sounds/vl1_pia_m6.ogg"
                "7" -> nid = "sounds/vl1_pia_m7.ogg"
                "8" -> nid = "sounds/vl1_pia_m8.ogg"
                "9" -> nid = "sounds/vl1_pia_m9.ogg"
                "+" -> nid = "sounds/vl1_pia_m10.ogg"
                "-" -> nid = "sounds/vl1_pia_m11.ogg"
                "×" -> nid = "sounds/vl1_pia_m12.ogg"
                "÷" -> nid = "sounds/vl1_pia_m13.ogg"
                "=" -> nid = "sounds/vl1_pia_m14.ogg"
            }
        }
    }
    // Layout "*02" assigns the operators differently from "*01". For example, "+" plays m13 here
    // but m10 in "*01", and "=" and "." use the m2m and m1m samples.
    if (pref!!.pref_music_arr.equals("*02")) {
        if (pref!!.pref_music_sharp && buttonState[nidPM] == 1) {
            when (numberText) {
                "1" -> nid = "sounds/vl1_pia_m1s.ogg"
                "2" -> nid = "sounds/vl1_pia_m2s.ogg"
                "4" -> nid = "sounds/vl1_pia_m4s.ogg"
                "5" -> nid = "sounds/vl1_pia_m5s.ogg"
                "6" -> nid = "sounds/vl1_pia_m6s.ogg"
                "8" -> nid = "sounds/vl1_pia_m8s.ogg"
                "9" -> nid = "sounds/vl1_pia_m9s.ogg"
                "-" -> nid = "sounds/vl1_pia_m12s.ogg"
                "×" -> nid = "sounds/vl1_pia_m11s.ogg"
                "+" -> nid = "sounds/vl1_pia_m13s.ogg"
                "." -> nid = "sounds/vl1_pia_m1ms.ogg"
                "=" -> nid = "sounds/vl1_pia_m2ms.ogg"
            }
        } else {
            when (numberText) {
                "0" -> nid = "sounds/vl1_pia_m0.ogg"
                "1" -> nid = "sounds/vl1_pia_m1.ogg"
                "2" -> nid = "sounds/vl1_pia_m2.ogg"
                "3" -> nid = "sounds/vl1_pia_m3.ogg"
                "4" -> nid = "sounds/vl1_pia_m4.ogg"
                "5" -> nid = "sounds/vl1_pia_m5.ogg"
                "6" -> nid = "sounds/vl1_pia_m6.ogg"
                "7" -> nid = "sounds/vl1_pia_m7.ogg"
                "8" -> nid = "sounds/vl1_pia_m8.ogg"
                "9" -> nid = "sounds/vl1_pia_m9.ogg"
                "+" -> nid = "sounds/vl1_pia_m13.ogg"
                "-" -> nid = "sounds/vl1_pia_m12.ogg"
                "÷" -> nid = "sounds/vl1_pia_m10.ogg"
                "×" -> nid = "sounds/vl1_pia_m11.ogg"
                "=" -> nid = "sounds/vl1_pia_m2m.ogg"
                "." -> nid = "sounds/vl1_pia_m1m.ogg"
            }
        }
    }
    // Layout "*03" has no sharp variant and is the only layout that maps "PLUSMINUS".
    if (pref!!.pref_music_arr.equals("*03")) {
        when (numberText) {
            "0" -> nid = "sounds/vl1_pia_m0.ogg"
            "1" -> nid = "sounds/vl1_pia_m1.ogg"
            "2" -> nid = "sounds/vl1_pia_m2.ogg"
            "3" -> nid = "sounds/vl1_pia_m3.ogg"
            "4" -> nid = "sounds/vl1_pia_m4.ogg"
            "5" -> nid = "sounds/vl1_pia_m5.ogg"
            "6" -> nid = "sounds/vl1_pia_m6.ogg"
            "7" -> nid = "sounds/vl1_pia_m7.ogg"
            "8" -> nid = "sounds/vl1_pia_m8.ogg"
            "9" -> nid = "sounds/vl1_pia_m9.ogg"
            "+" -> nid = "sounds/vl1_pia_m13.ogg"
            "-" -> nid = "sounds/vl1_pia_m12.ogg"
            "÷" -> nid = "sounds/vl1_pia_m10.ogg"
            "×" -> nid = "sounds/vl1_pia_m11.ogg"
            "=" -> nid = "sounds/vl1_pia_m14.ogg"
            "PLUSMINUS" -> nid = "sounds/vl1_pia_m2m.ogg"
            "." -> nid = "sounds/vl1_pia_m1m.ogg"
        }
    }
    // Layout "*04" maps only digits and ".", so operator keys produce no sound.
    if (pref!!.pref_music_arr.equals("*04")) {
        when (numberText) {
            "0" -> nid = "sounds/vl1_pia_m0.ogg"
            "1" -> nid = "sounds/vl1_pia_m1.ogg"
            "2" -> nid = "sounds/vl1_pia_m2.ogg"
            "3" -> nid = "sounds/vl1_pia_m3.ogg"
            "4" -> nid = "sounds/vl1_pia_m4.ogg"
            "5" -> nid = "sounds/vl1_pia_m5.ogg"
            "6" -> nid = "sounds/vl1_pia_m6.ogg"
            "7" -> nid = "sounds/vl1_pia_m7.ogg"
            "8" -> nid = "sounds/vl1_pia_m8.ogg"
            "9" -> nid = "sounds/vl1_pia_m9.ogg"
            "." -> nid = "sounds/vl1_pia_m1m.ogg"
        }
    }
    // "*01" replaces the text with itself and so keeps the piano path. Any other unknown mode also
    // leaves the path unchanged.
    when (pref!!.pref_music_mode) {
        "*01" -> nid = nid.replace("_pia_", "_pia_")
        "*02" -> nid = nid.replace("_pia_", "_fan_")
        "*03" -> nid = nid.replace("_pia_", "_flu_")
    }
    if (nid != "") {
        try {
            if (sp != null) {
                if (pref!!.pref_music) {
                    // The key is the asset path exactly as loadSound registered it.
                    val i = rawIdToMusicId[nid]
                    // A sample id of 0 or -1 is skipped. For any other id, playback runs in a
                    // coroutine so the key handler is not blocked.
                    if (i != 0 && i != -1) {
                        GlobalScope.launch {
                            playMusicSoundCoroutine(this@playMusic, i)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            if (DebugLog.isDebug()) CommonHelpers.logJoin(CLASSNAME, ": PlayMusicSound ", e.toString())
        }
    }
}

fun CalcView.playKeySound(keycode: Int) {
    // The "out" log line below is written right after the launch, usually before the coroutine has
    // played anything.
    if (DebugLog.isDebug()) com.applovin.exoplayer2.common.base.e_2.t(CLASSNAME, ": PlayKeySound [", keycode, "] in")
    GlobalScope.launch {
        playKeySoundCoroutine(this@playKeySound, keycode)
    }
    if (DebugLog.isDebug()) com.applovin.exoplayer2.common.base.e_2.t(CLASSNAME, ": PlayKeySound [", keycode, "] out")
}

/** Effect slots 1..5: number, operator, "=", clear and other keys; the slot's preset bursts where the key was released. */
fun CalcView.playKeyEffect(idx: Int, x: Float, y: Float) {
    // key_name must be non-null and idx must be a valid index, otherwise this throws.
    val k = key_name!![idx]
    val type = when {
        // The number slot covers names starting with "NUM" or "0", plus "DOT".
        k.startsWith("NUM") || k.startsWith("0") || k == "DOT" -> pref.pref_ef1_type
        k == "PLUS" || k == "MINUS" || k == "MULTI" || k == "DIV" -> pref.pref_ef2_type
        k == "EQ" -> pref.pref_ef3_type
        k == "AC" || k == "C" || k == "CE" || k == "BS" -> pref.pref_ef4_type
        else -> pref.pref_ef5_type
    }
    // An effect type outside "*01".."*08" returns here without showing any effect.
    val list = when (type) {
        "*01" -> DebugLog.effectParticles01; "*02" -> DebugLog.effectParticles02; "*03" -> DebugLog.effectParticles03; "*04" -> DebugLog.effectParticles04
        "*05" -> DebugLog.effectParticles05; "*06" -> DebugLog.effectParticles06; "*07" -> DebugLog.effectParticles07; "*08" -> DebugLog.effectParticles08
        else -> null
    } ?: return
    // Converts the view-local touch point to window coordinates. With the view at (0, 300) in the
    // window, a touch at x=50, y=20 bursts at (50, 320).
    val at = IntArray(2).also { getLocationInWindow(it) }
    // toMutableList hands playEffects its own copy, so the shared DebugLog particle list is not
    // passed directly.
    AppState.mainActivity?.playEffects(at[0] + x.toInt(), at[1] + y.toInt(), list.toMutableList())
}

/**
 * Does nothing in widget mode, in reverse mode, or when the activity has no tts engine, and
 * AppState.mainActivity must be non-null. bforce lets a caller speak even when pref_tts is off.
 */
fun CalcView.speak(mode: Int, strTSS: String, bforce: Boolean = false) {
    if (bWidget) return
    if (nRevMode != 0) return  // onReverseMode

    var nmode = 0
    nmode = mode
    // A mode of -1 is the caller's way of asking to flush the speech queue.
    if (nmode == -1) {
        nmode = TextToSpeech.QUEUE_FLUSH
    }

    // Queuing behind earlier speech happens only when pref_tts_wait is set; otherwise new speech
    // interrupts what is playing.
    if (nmode == TextToSpeech.QUEUE_ADD && !pref!!.pref_tts_wait) {
        nmode = TextToSpeech.QUEUE_FLUSH
    }

    val activity = AppState.mainActivity!!
    if (activity.tts != null) {
        if (pref!!.pref_tts_init) {
            // Pitch and rate are stored in tenths, so a stored 12 becomes 1.2 and 10 is normal
            // speed.
            activity.tts!!.setPitch(pref!!.pref_tts_pitch.toFloat() / 10f)
            activity.tts!!.setSpeechRate(pref!!.pref_tts_rate.toFloat() / 10f)
        }
        if (pref!!.pref_tts or bforce) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) TtsHelper.speak(
                activity.tts!!,
                strTSS,
                nmode
            )
            else {
                // Before Lollipop, the engine takes a HashMap of parameters, here carrying the
                // fixed utterance id "1".
                val map = CommonHelpers.singletonHashMap(
                    TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                    "1"
                )
                activity.tts!!.speak(strTSS, nmode, map)
            }
        }
    }
}

fun CalcView.speakResultMode1() {
    if (nRevMode != 0) return  // onReverseMode
    if (!pref!!.pref_tts) return
    // Speaks the result only when pref_ttsmode1 is 2.
    if (pref!!.pref_ttsmode1 == 2) btnTalkClick(pref!!.pref_tts_result)
}

fun CalcView.speakResultMode3() {
    // Besides the guards in mode 1, this is skipped while calcStatE is set, and it speaks only
    // when pref_ttsmode3 is 1.
    if (calcStatE) return
    if (nRevMode != 0) return  // onReverseMode
    if (!pref!!.pref_tts) return
    if (pref!!.pref_ttsmode3 == 1) btnTalkClick(pref!!.pref_tts_result)
}

fun CalcView.prepareSound() {
    if (bWidget) return
    if (DebugLog.isDebug()) androidx.emoji2.text.DebugLogger.e(CLASSNAME, ": PrepareSound in")
    // Sound preparation runs on a new background thread so loading assets does not block the UI
    // thread.
    thread {
        val task = SoundPreparationTask(this, 3)
        task.runTask()
    }
}

/**
 * Lets callers that hold a view reference call loadSound without extension syntax.
 */
fun loadSound(view: CalcView, strURL: String) = view.loadSound(strURL)

/**
 * The extension compiles to a static loadSound(CalcView, String) with the same JVM signature as
 * the wrapper above, so it needs a different JVM name.
 */
@JvmName("loadSoundOf")
fun CalcView.loadSound(strURL: String) {
    val i: Int?
    i = context.assets.openFd(strURL).use { sp?.load(it, 1) }
    if (i != null) {
        rawIdToMusicId.put(strURL, i)
    }
}

fun CalcView.createSoundPool() {
    // Does nothing while a pool exists, so a change to pref_soundout takes effect only once sp is
    // null again. A pref_soundout of 0 routes sound to the media output, and any other value
    // routes it to notifications.
    if (sp == null) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (pref!!.pref_soundout == 0)
                sp = SoundPool(4, AudioManager.STREAM_MUSIC, 0) else
                sp = SoundPool(4, AudioManager.STREAM_NOTIFICATION, 0)
        } else {
            if (pref!!.pref_soundout == 0) {
                run {
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                    // The pool plays at most four sounds at once.
                    sp = SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(4)
                        .build()
                }
            } else {
                run {
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                    sp = SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(4)
                        .build()
                }
            }
        }
    }
}

fun CalcView.releaseSoundPool() {
    if (sp != null) {
        sp!!.release()
    }
}

fun CalcView.nextMusicMode() {
    if (!pref!!.pref_music) return
    if (!pref!!.pref_music_next) return
    // Cycles "*01" → "*02" → "*03" → "*01". An unrecognised value is left unchanged but is still
    // saved.
    when (pref!!.pref_music_mode) {
        "*01" -> pref!!.pref_music_mode = "*02"
        "*02" -> pref!!.pref_music_mode = "*03"
        "*03" -> pref!!.pref_music_mode = "*01"
    }
    savePrefString("pref_music_mode", pref!!.pref_music_mode)
}

/**
 * pref_tts_alttxt holds comma-separated "from:to" pairs, and each pair matches the whole trimmed
 * text. Pairs are applied in order, so "1:one,one:ichi" turns "1" into "ichi". Entries with more
 * than one colon are ignored. Any exception returns the input unchanged.
 */
fun CalcView.applyTtsAltText(strFrom: String): String {
    var strFrom = strFrom
    try {
        if (pref!!.pref_tts_alt && pref!!.pref_tts_alttxt.trim() != "") {
            var strTo1 = strFrom
            for (strItem in pref!!.pref_tts_alttxt.trim().split(",")) {
                val strLine = strItem.trim()
                if (strLine.indexOf(":") != -1) {
                    val str = strLine.split(":")
                    if (str.size == 2) {
                        if (strTo1 == str.get(0).trim()) {
                            strTo1 = str.get(1).trim()
                        }
                    }
                }
            }
            strFrom = strTo1
        }
    } catch (ex: Exception) {
    }
    return strFrom
}

/**
 * strList holds pipe-separated words for the digits 0..9. For example, "3" with
 * "zero|one|two|three" gives "three". Input that is not a single digit, or a digit past the end of
 * the list, comes back unchanged.
 */
fun CalcView.applyTtsAltListText(strFrom: String, strList: String): String {
    var strTo1 = strFrom
    try {
        val strTok = strList.split("|")
        when (strFrom.trim()) {
            "0" -> strTo1 = strTok.get(0).trim()
            "1" -> strTo1 = strTok.get(1).trim()
            "2" -> strTo1 = strTok.get(2).trim()
            "3" -> strTo1 = strTok.get(3).trim()
            "4" -> strTo1 = strTok.get(4).trim()
            "5" -> strTo1 = strTok.get(5).trim()
            "6" -> strTo1 = strTok.get(6).trim()
            "7" -> strTo1 = strTok.get(7).trim()
            "8" -> strTo1 = strTok.get(8).trim()
            "9" -> strTo1 = strTok.get(9).trim()
        }
    } catch (ex: Exception) {
    }
    return strTo1
}

/**
 * Reads the integer part in Japanese, with the units 千, 百 and 十 and special forms for one and two
 * of each unit. For example, 1203 gives 1 thousand ("いっせん"), then 2 hundreds ("ふたひゃく"), then no
 * tens, then 3, so the result is "いっせんふたひゃく三". numberTxt accepts only 0..9, so the value must be
 * between 0 and 9999.
 */
fun CalcView.applyTtsAltNumberJapanese(decVal: BigDecimal): String {
    val strUnitA = arrayOf("千", "百", "十")
    val decUnitA =
        arrayOf<BigDecimal>(BigDecimal.valueOf(1000), BigDecimal.valueOf(100), BigDecimal.valueOf(10))
    var strRetStr: String
    var decCurr: BigDecimal
    var decMod: BigDecimal
    var decDiv: BigDecimal
    var nUnit: Int
    strRetStr = ""
    decCurr = decVal
    nUnit = 0
    while (nUnit <= strUnitA.size - 1) {
        // Dividing by 1000, 100 or 10 always terminates, so divide without a MathContext cannot
        // throw. Setting the scale to 0 with DOWN then truncates the quotient to its whole digit.
        decDiv = decCurr
            .setScale(20, RoundingMode.DOWN).divide(decUnitA[nUnit])
            .setScale(20, RoundingMode.DOWN).setScale(0, RoundingMode.DOWN)
        if (decDiv != BigDecimal.valueOf(0)) {
            decMod = decCurr.subtract(decDiv.multiply(decUnitA[nUnit]))
            var strToTmp = numberTxt(decDiv.toInt()) + strUnitA[nUnit]
            if (strToTmp.equals("一千")) strToTmp = "いっせん"
            if (strToTmp.equals("一百")) strToTmp = "いっぴゃく"
            if (strToTmp.equals("一十")) strToTmp = "十"
            if (strToTmp.equals("ふた千")) strToTmp = "ふたせん"
            if (strToTmp.equals("ふた百")) strToTmp = "ふたひゃく"
            if (strToTmp.equals("ふた十")) strToTmp = "ふたじゅう"
            strRetStr = strRetStr + strToTmp
            decCurr = decMod
        }
        nUnit++
    }
    // A zero remainder adds nothing, so 1000 reads as just "いっせん". toInt drops any fractional
    // part.
    if (decCurr.signum() != 0) {
        val strToTmp = numberTxt(decCurr.toInt())
        strRetStr = strRetStr + strToTmp
    }
    return strRetStr
}

/**
 * Two and four use kana readings. Any index outside 0..9 throws.
 */
fun CalcView.numberTxt(number1: Int): String {
    val strNumText = arrayOf("〇", "一", "ふた", "三", "よん", "五", "六", "七", "八", "九")
    return strNumText[number1]
}
