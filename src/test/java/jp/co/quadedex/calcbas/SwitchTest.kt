/*
 * Switches the key set or theme through the same calls the set picker and ThemeDialog make, then
 * checks the calculator view changed and that a fresh launch shows the same, which proves the
 * choice was stored. Each launch clears AppState.activity to act as a new process, and settle
 * gives background work about two seconds.
 */
package jp.co.quadedex.calcbas

import android.os.Looper
import app.ui.AppState
import jp.co.quadedex.calcbas.calcview.CalcView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Switching set and theme from the start, calling what the set picker and ThemeDialog call on a tap. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SwitchTest {
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        AppState.activity = null
        val a = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        settle()
        return a
    }

    private fun calc(a: MainActivity) = a.findViewById<CalcView>(R.id.calcview)

    @Test
    fun switchingSetChangesKeysAndPersists() {
        val a = launch()
        val before = calc(a).key_name!!.toList()
        // A visible set with GT among its slash-separated keys that is not the selected one, so
        // the switch must change the keys.
        val gt = a.csetSetList.first { it.pref_showmenu && "GT" in it.btn_key.split("/") && it.pref_cset_name != a.prefInfo.setstr_sel }
        a.applyColorSetByName(0, gt.pref_cset_name, false) // SetSelectDialogFragment.onItemClick
        settle()
        val keys = calc(a).key_name!!.toList()
        assertNotEquals(before, keys)
        assertTrue(keys.contains("GT"))
        assertTrue(calc(a).bUseGT)
        // A new launch reads the stored choice, so its keys must match.
        assertEquals(keys, calc(launch()).key_name!!.toList())
    }

    @Test
    fun switchingThemeChangesKeyColours() {
        val a = launch()
        val cv = calc(a)
        val before = cv.colorBtn11
        // A theme whose key colour differs from the current one, so the checks below cannot pass
        // by chance.
        val theme = a.colorSets.first { it.pref_showmenu && it.pref_color_btn11 != before }
        a.applyThemeByName(theme.pref_color_name, a.prefInfo.pref_keep_font) // ThemeDialog's item tap
        settle()
        assertEquals(theme.pref_color_btn11, calc(a).colorBtn11)
        assertEquals(theme.pref_color_name, a.prefInfo.colstr_sel)
        assertEquals(theme.pref_color_btn11, calc(launch()).colorBtn11)
    }
}
