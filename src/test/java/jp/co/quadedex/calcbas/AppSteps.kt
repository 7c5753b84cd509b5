package jp.co.quadedex.calcbas

import android.content.Intent
import android.os.Looper
import android.view.View
import app.ui.AppState
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.config.ConfigActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Lets the app's background work finish and the main looper run what it posts. */
fun settleMain() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

/** Starts the app as a new process does: launcher intent → CalcbasApp → MainActivity, then lets it settle. */
fun launchMain(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    AppState.activity = null // a new process: no activity of an earlier launch
    return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get().also { settleMain() }
}

/** Switches to the first preset set holding key, as SetSelectDialogFragment.onItemClick does; gives the new calculator view. */
fun MainActivity.useSetWith(key: String): CalcView {
    applyColorSetByName(0, csetSetList.first { key in it.btn_key.split("/") }.pref_cset_name, false)
    settleMain()
    return findViewById(R.id.calcview)
}

/** Presses each key by name (a digit d is the key NUMd) by its index in the key list, as the touch handler does; gives the display. */
fun CalcView.press(vararg names: String): String {
    for (n in names) {
        val i = key_name!!.indexOf(if (n.length == 1 && n[0] in '1'..'9') "NUM$n" else n)
        assertTrue("no key $n in ${key_name!!.toList()}", i >= 0)
        pressButton(i)
    }
    return strDISP.trimEnd('.')
}

/** A launched calculator for the key tests: use(key) switches to a preset set holding key, press presses keys by name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class KeyTestBase {
    lateinit var act: MainActivity
    lateinit var calc: CalcView

    @Before
    fun launch() {
        act = launchMain()
        calc = act.findViewById(R.id.calcview)
    }

    fun use(key: String) { calc = act.useSetWith(key) }

    fun press(vararg names: String) = calc.press(*names)
}

/** Opens the settings from the drawer's item as the user does; gives the screen and the intent that started it (for its result). */
fun MainActivity.openSettings(): Pair<ConfigActivity, Intent> {
    fun idle(ms: Long) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }
    idle(1700)
    findViewById<View>(R.id.home_menu1).performClick()
    idle(0)
    val req = shadowOf(this).nextStartedActivityForResult.intent
    val c = Robolectric.buildActivity(ConfigActivity::class.java, req).setup().get()
    idle(500)
    return c to req
}
