package jp.co.quadedex.calcbas

import adapters.HWKeyAddDialogFragment
import adapters.HWKeyDialogFragment
import adapters.KeyAdapter
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.ColorPickerDialog
import app.colorpicker.PaletteColorDialog
import app.config.CsetResetDialog
import app.config.DeleteSetDialogFragment
import app.config.SaveAsDialogFragment
import app.config.SaveSelectDialog
import app.config.TaxRateDialog
import app.ui.AppState
import com.google.android.material.tabs.TabLayout
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.ColorPickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The settings screen opened from the drawer, its tabs, and the result back on the calculator. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsTest {
    private fun idle(ms: Long = 0) { Thread.sleep(ms); shadowOf(Looper.getMainLooper()).idle() }
    private lateinit var main: MainActivity
    private lateinit var req: Intent

    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        AppState.activity = null
        main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle(2500)
        main.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() }
        idle()
        return main
    }

    private fun openSettings(): ConfigActivity = main.openSettings().also { req = it.second }.first

    private fun tab(c: ConfigActivity, i: Int): Fragment {
        val t = c.findViewById<TabLayout>(R.id.sliding_tabs)
        t.getTabAt(i)!!.select()
        idle(300)
        return c.pagerAdapter!!.getItemInstanced(i)!!
    }

    /** Leaves the settings with Back and hands its result to the calculator, as the system does. */
    private fun back(c: ConfigActivity, deliver: Boolean = true): Int {
        c.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        val r = shadowOf(c).resultCode
        if (deliver) shadowOf(main).receiveResult(req, r, shadowOf(c).resultIntent)
        idle(500)
        return r
    }

    /** The dialog of type T now shown over the settings. */
    private inline fun <reified T : DialogFragment> dialog(c: ConfigActivity) = c.supportFragmentManager.fragments.filterIsInstance<T>().single().dialog!!
    private fun storedSets() = runBlocking(Dispatchers.IO) { (main.application as CalcbasApp).cSetSetDao.listSync().map { it.pref_cset_name } }

    /** Presses keys by name on the calculator now shown (a digit d is the key NUMd), returns the display. */
    private fun press(vararg names: String): String {
        val calc = main.findViewById<CalcView>(R.id.calcview)
        for (n in names) calc.pressButton(calc.key_name!!.indexOf(if (n.length == 1 && n[0] in '1'..'9') "NUM$n" else n).also { assertTrue("no key $n", it >= 0) })
        return calc.strDISP.trimEnd('.')
    }

    /** Each of the twelve tabs shows; leaving unchanged gives RESULT_OK. */
    @Test
    fun everyTabShows() {
        launch()
        val c = openSettings()
        for (i in 0 until 12) assertTrue("tab $i", tab(c, i).view!!.isShown)
        assertEquals(Activity.RESULT_OK, back(c))
    }

    /** The calculator's own tax-rate dialog, as the system rebuilds it (no activity handed in), opens on its rate. */
    @Test
    fun calculatorTaxDialogRebuiltBySystemOpens() {
        launch()
        val d = app.colorpicker.TaxRateDialog().apply { arguments = Bundle().apply { putString("ARG_TYPE", "1") } }
        d.show(main.supportFragmentManager, "")
        idle()
        assertTrue(d.dialog!!.isShowing)
        assertEquals(main.getString(R.string.pref_tax_rate_caption), d.taxRateCaption!!.text.toString())
    }

    /** Rounding 5/4, two decimals and a 10 % rate set on the calculation tab compute on the calculator. */
    @Test
    fun taxRateRoundingAndDecimalsComputeOnReturn() {
        launch()
        val c = openSettings()
        val t = tab(c, 1).view!!
        t.findViewById<Spinner>(R.id.pref_round_sel).setSelection(3) // 5/4
        t.findViewById<Spinner>(R.id.pref_dec_sel).setSelection(2)
        idle()
        t.findViewById<View>(R.id.button_tax).performClick()
        idle()
        val d = c.supportFragmentManager.fragments.filterIsInstance<TaxRateDialog>().single()
        d.rateEdit1!!.setText("10")
        d.dialog!!.findViewById<View>(R.id.button_save).performClick()
        idle()
        back(c)
        assertEquals("0.67", press("AC", "2", "DIV", "3", "EQ"))
        assertEquals("1100", press("AC", "1", "0", "0", "0", "TAXPLUS"))
    }

    /** The tax dialog's search list fills the first rate with the picked country's first rate (Germany 19,7 gives 19). */
    @Test
    fun countryPickedFromTheSearchListGivesItsFirstRate() {
        launch()
        val c = openSettings()
        val t = tab(c, 1).view!!
        t.findViewById<View>(R.id.button_tax).performClick()
        idle()
        val d = c.supportFragmentManager.fragments.filterIsInstance<TaxRateDialog>().single()
        d.dialog!!.findViewById<View>(R.id.button_search).performClick()
        idle()
        val list = (shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as ViewGroup).getChildAt(2) as ListView
        val pos = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Germany" }
        list.performItemClick(list.adapter.getView(pos, null, list), pos, 0)
        idle()
        assertEquals("19", d.rateEdit1!!.text.toString())
        d.dialog!!.findViewById<View>(R.id.button_save).performClick()
        idle()
        assertTrue(t.findViewById<TextView>(R.id.pref_tax_digest).text.startsWith("Germany19.00%"))
        back(c)
        assertEquals("238", press("AC", "2", "0", "0", "TAXPLUS"))
    }


    /** Sets tab: save-as adds the set to the list and the database; delete removes it from both. */
    @Test
    fun setSavedUnderANewNameThenDeleted() {
        launch()
        val c = openSettings()
        val t = tab(c, 0).view!!
        t.findViewById<View>(R.id.button_save).performClick()
        idle()
        dialog<SaveSelectDialog>(c).findViewById<View>(R.id.button_negative).performClick() // save under a new name
        idle()
        val d = dialog<SaveAsDialogFragment>(c)
        d.findViewById<EditText>(R.id.edit).setText("Shop")
        d.findViewById<View>(R.id.button_positive).performClick()
        idle(500)
        assertTrue(main.csetSetList!!.any { it.pref_cset_name == "Shop" })
        assertTrue("Shop" in storedSets())
        assertEquals("Shop", c.pref.setstr_sel)
        t.findViewById<View>(R.id.button_del).performClick()
        idle()
        dialog<DeleteSetDialogFragment>(c).findViewById<View>(R.id.button_positive).performClick()
        idle(500)
        assertTrue(main.csetSetList!!.none { it.pref_cset_name == "Shop" })
        assertTrue("Shop" !in storedSets())
    }

    /** Colours tab: a key colour changed in the picker reaches the calculator and a new start. */
    @Test
    fun keyColourPersists() {
        launch()
        val c = openSettings()
        val before = c.pref.pref_color_btn11
        tab(c, 3).view!!.findViewById<View>(R.id.button_11).performClick()
        idle()
        val d = dialog<ColorPickerDialog>(c)
        d.findViewById<View>(if (Color.red(before) > 0) R.id.button_Rm else R.id.button_Rp).performClick()
        d.findViewById<View>(R.id.button_ok).performClick()
        idle()
        val after = c.pref.pref_color_btn11
        assertNotEquals(before, after)
        back(c)
        assertEquals(after, main.findViewById<CalcView>(R.id.calcview).pref.pref_color_btn11)
        assertEquals(after, launch().prefInfo.pref_color_btn11)
    }

    /** Colours tab, the picker: opaque white typed as hex is taken, the label shows on the OK box, the palette opens. */
    @Test
    fun colourPickerTakesWhiteShowsItsLabelAndOpensThePalette() {
        launch()
        val c = openSettings()
        tab(c, 3).view!!.findViewById<View>(R.id.button_11).performClick()
        idle()
        val d = dialog<ColorPickerDialog>(c)
        d.findViewById<View>(R.id.edit_button).performClick()
        idle()
        val input = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(input).view as EditText).setText("FFFFFFFF")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val v = d.findViewById<ColorPickerView>(R.id.colorPickerView)
        assertEquals(Color.WHITE, v.mOKPaint.color)
        v.layout(0, 0, 500, 500)
        val drawn = mutableListOf<String>()
        v.draw(object : Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += "label"; super.drawText(text, x, y, paint) }
            override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { drawn += "box"; super.drawRoundRect(rect, rx, ry, paint) }
        })
        assertEquals(listOf("box", "label"), drawn)
        val pal = v.palRect!!
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            v.onTouchEvent(MotionEvent.obtain(0, 0, action, pal.exactCenterX() + v.CENTER_X, pal.exactCenterY() + v.CENTER_Y, 0))
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is PaletteColorDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    /** Colours tab: a colour set picked from the list is applied and its LCD colour shows on the swatch. */
    @Test
    fun colourSetPickedFromTheListIsApplied() {
        launch()
        val c = openSettings()
        val t = tab(c, 3).view!!
        val sp = t.findViewById<Spinner>(R.id.pref_colsel)
        val pos = (1 until sp.adapter.count).first { (sp.adapter.getItem(it) as Pair<*, *>).first.let { n -> n != c.pref.colstr_sel && !(n as String).endsWith("X") } }
        val name = (sp.adapter.getItem(pos) as Pair<*, *>).first
        sp.setSelection(pos)
        idle()
        assertEquals(name, c.pref.colstr_sel)
        assertEquals(main.colorSets.first { it.pref_color_name == name }.pref_color_lcd1, (t.findViewById<View>(R.id.button_1s).background as ColorDrawable).color)
    }

    /** Sets tab: the boom-key switch shows its own setting, not the thumbnail animation's. */
    @Test
    fun boomKeySwitchShowsItsOwnSetting() {
        launch()
        var c = openSettings()
        tab(c, 0).view!!.findViewById<CompoundButton>(R.id.pref_thumb_anim).performClick()
        idle()
        assertNotEquals(c.pref.pref_thumb_anim, c.pref.pref_boom_skey)
        back(c)
        c = openSettings()
        assertEquals(c.pref.pref_boom_skey, tab(c, 0).view!!.findViewById<CompoundButton>(R.id.pref_boom_skey).isChecked)
    }

    /** Key layout tab: a chosen button set lays out the calculator's keys. */
    @Test
    fun chosenButtonSetShowsOnTheCalculator() {
        launch()
        val c = openSettings()
        val sp = tab(c, 4).view!!.findViewById<Spinner>(R.id.pref_btnsel)
        val first = main.findViewById<CalcView>(R.id.calcview).key_name!![0]
        val set = main.bsItems.first { it.pref_set_name != c.pref.btnstr_sel && it.key_11 != first }
        sp.setSelection((0 until sp.adapter.count).first { (sp.adapter.getItem(it) as Pair<*, *>).first == set.pref_set_name })
        idle()
        assertEquals(set.pref_set_name, c.pref.btnstr_sel)
        back(c)
        assertEquals(set.key_11, main.findViewById<CalcView>(R.id.calcview).key_name!![0])
    }

    /** Sets tab: resetting a preset brings back its own values. */
    @Test
    fun presetResetUndoesAChange() {
        launch()
        val c = openSettings()
        val dec = c.pref.pref_dec_sel
        tab(c, 1).view!!.findViewById<Spinner>(R.id.pref_dec_sel).setSelection((dec + 1) % 5)
        idle()
        assertNotEquals(dec, c.pref.pref_dec_sel)
        tab(c, 0).view!!.findViewById<View>(R.id.button_set_reset).performClick()
        idle()
        dialog<CsetResetDialog>(c).findViewById<View>(R.id.button_positive).performClick()
        idle(500)
        assertEquals(dec, c.pref.pref_dec_sel)
        assertEquals(dec, main.csetSetList!!.first { it.pref_cset_name == c.pref.setstr_sel }.pref_dec_sel)
    }

    /** Sets tab: moving a set down swaps it with the next, in memory and in the stored order. */
    @Test
    fun setMovesDownAndSwapsStoredOrder() {
        launch()
        val c = openSettings()
        val list = main.csetSetList!!
        val name = c.pref.setstr_sel
        val i = list.indexOfFirst { it.pref_cset_name == name }
        val next = list[i + 1].pref_cset_name
        val orders = listOf(list[i].vorder, list[i + 1].vorder)
        tab(c, 0).view!!.findViewById<View>(R.id.button_set_down).performClick()
        idle(500)
        assertEquals(listOf(next, name), listOf(list[i].pref_cset_name, list[i + 1].pref_cset_name))
        val stored = runBlocking(Dispatchers.IO) { (main.application as CalcbasApp).cSetSetDao.listSync().associate { it.pref_cset_name to it.vorder } }
        assertEquals(orders.reversed(), listOf(stored[name], stored[next])) // each takes the other's place
    }

    /** A changed key font returns -98 and the calculator view is built anew with it. */
    @Test
    fun keyFontChangeRebuildsTheCalculator() {
        launch()
        val old = main.findViewById<CalcView>(R.id.calcview)
        val c = openSettings()
        val sp = tab(c, 3).view!!.findViewById<Spinner>(R.id.pref_fonts_key)
        sp.setSelection((sp.selectedItemPosition + 1) % sp.adapter.count)
        idle()
        val font = c.pref.pref_fonts_key
        assertEquals(-98, back(c))
        val calc = main.findViewById<CalcView>(R.id.calcview)
        assertTrue(calc !== old)
        assertEquals(font, calc.pref.pref_fonts_key)
    }

    /** Hardware keys tab: a keyboard key bound to 7 presses 7 on the calculator. */
    @Test
    fun hardwareKeyBoundInSettingsPressesItsKey() {
        launch()
        val c = openSettings()
        val rv = tab(c, 5).view!!.findViewById<RecyclerView>(R.id.list_view)
        val pos = (rv.adapter as KeyAdapter).items!!.indexOfFirst { it.id == "NUM7" }
        rv.scrollToPosition(pos)
        idle()
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.imageIcon).performClick()
        idle()
        dialog<HWKeyDialogFragment>(c).findViewById<View>(R.id.button_add).performClick()
        idle()
        val add = dialog<HWKeyAddDialogFragment>(c)
        add.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5)) // the key pressed on the keyboard
        add.findViewById<View>(R.id.button_positive).performClick()
        idle()
        dialog<HWKeyDialogFragment>(c).findViewById<View>(R.id.button_positive).performClick()
        idle()
        back(c)
        press("AC")
        for (a in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) main.dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_F5))
        idle()
        assertEquals("7", press())
    }

    /** General tab: the share-button switch shows on return and is kept. */
    @Test
    fun shareButtonSwitchShowsOnReturnAndPersists() {
        launch()
        val c = openSettings()
        val sw = tab(c, 10).view!!.findViewById<CompoundButton>(R.id.pref_share_button)
        val on = !sw.isChecked
        sw.performClick()
        idle()
        back(c)
        assertEquals(if (on) View.VISIBLE else View.GONE, main.findViewById<View>(R.id.sharelayout).visibility)
        assertEquals(on, launch().prefInfo.pref_share_button)
    }

    /** A changed language returns -99 (restart). */
    @Test
    fun languageChangeAsksForARestart() {
        launch()
        val c = openSettings()
        val sp = tab(c, 11).view!!.findViewById<Spinner>(R.id.pref_lang)
        sp.setSelection((sp.selectedItemPosition + 1) % sp.adapter.count)
        idle()
        assertEquals(-99, back(c, deliver = false)) // delivered, it ends the process to start anew
    }
}
