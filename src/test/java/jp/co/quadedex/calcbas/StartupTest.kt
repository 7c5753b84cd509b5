/*
 * Checks that the launcher intent starts MainActivity under CalcbasApp and that the calculator
 * view is shown after one pass of the main looper.
 */
package jp.co.quadedex.calcbas

import android.os.Looper
import app.ui.AppState
import jp.co.quadedex.calcbas.calcview.CalcView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartupTest {
    @Test
    fun launcherStartsAppAndShowsCalculator() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CalcbasApp)
        AppState.activity = null // a new process: no activity of an earlier test
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // One idle pass runs what setup posted before the view is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val calc = activity.findViewById<CalcView>(R.id.calcview)
        assertNotNull(calc)
        assertTrue(calc.isShown)
    }
}
