package jp.co.quadedex.calcbas

import android.graphics.Bitmap
import android.graphics.Canvas
import jp.co.quadedex.calcbas.calcview.CalcView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The calculator as launched, keys pressed by their index in the view's key list as the touch handler does. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CalcTest {
    private lateinit var calc: CalcView

    private fun launch(): CalcView = launchMain().findViewById(R.id.calcview)

    private fun press(vararg names: String) = calc.press(*names)

    @Before
    fun start() { calc = launch() }

    @Test
    fun firstAndSecondLaunchCompute() {
        assertEquals("19", press("1", "2", "PLUS", "7", "EQ"))
        calc = launch()
        assertTrue(calc.key_name!!.contains("TAXPLUS"))
        assertEquals("12", press("3", "MULTI", "4", "EQ"))
    }

    @Test
    fun percentOfProduct() = assertEquals("8", press("1", "0", "0", "MULTI", "8", "PCT"))

    @Test
    fun divideByZeroIsAnErrorTillAllClear() {
        press("5", "DIV", "0", "EQ")
        assertTrue(calc.calcStatE)
        press("PLUS", "2", "EQ")
        assertTrue(calc.calcStatE)
        assertEquals("0", press("AC"))
        assertFalse(calc.calcStatE)
        assertEquals("3", press("1", "PLUS", "2", "EQ"))
    }

    @Test
    fun resultOverTheDigitLimitIsAnError() {
        val big = Array(calc.nMax) { "9" }
        press(*big, "MULTI", *big, "EQ")
        assertTrue(calc.calcStatE)
    }

    @Test
    fun backspaceAndClearEntry() {
        assertEquals("12", press("1", "2", "3", "BS"))
        assertEquals("0", press("PLUS", "9", "C"))
        assertEquals("15", press("3", "EQ"))
        assertEquals("0", press("AC"))
    }

    @Test
    fun memoryAddsResults() {
        press("2", "MULTI", "3", "EQ", "MPLUS", "4", "PLUS", "5", "EQ", "MPLUS", "AC")
        assertEquals("15", press("MR"))
    }

    /** REM with a negative dividend: the drawn display shows both quotient and remainder. */
    @Test
    fun negativeRemainderDivisionIsShownWhole() {
        calc = launchMain().useSetWith("PI")
        assertEquals("-3--2", press("1", "7", "PLUSMINUS", "REM", "5", "EQ"))
        calc.draw(Canvas(Bitmap.createBitmap(calc.width, calc.height, Bitmap.Config.ARGB_8888)))
        assertEquals("-3--2", calc.strDISPw)
    }

    /** The first start applies the country's rates of the asset taxrate.txt (Germany 19 and 7) to the sets; tax in and out compute with them. */
    @Test
    @Config(qualifiers = "de-rDE-w411dp-h891dp-xxhdpi")
    fun firstStartAppliesTheCountryRates() {
        calc = launch()
        assertEquals(listOf(19, 7), listOf(calc.pref.pref_tax_rate.toInt(), calc.pref.pref_tax_rate2.toInt()))
        assertEquals("119", press("1", "0", "0", "TAXPLUS"))
        assertEquals("100", press("TAXMINUS"))
    }

    /** A country that the table doesn't list gets the US entry's rate. */
    @Test
    @Config(qualifiers = "pt-rBR-w411dp-h891dp-xxhdpi")
    fun countryWithoutEntryGetsTheUsRate() = assertEquals(0, calc.pref.pref_tax_rate.signum())
}
