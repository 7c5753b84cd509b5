package jp.co.quadedex.calcbas

import app.ui.SelectionDialogFragment
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

/** GT, K, remainder, selector and currency keys, each on a preset set that has the key (picked as the set picker does). */
class KeysTest : KeyTestBase() {
    /** GT sums the results of =; pressed twice it clears the total. */
    @Test
    fun grandTotalOfTwoResults() {
        use("GT")
        press("2", "MULTI", "3", "EQ", "4", "PLUS", "5", "EQ")
        assertEquals("15", press("GT"))
        press("GT")
        assertEquals(BigDecimal.ZERO, calc.calcGT)
        assertFalse(calc.calcStatGT)
    }

    /** An operator pressed twice keeps its first operand as the constant K. */
    @Test
    fun constantFactor() {
        assertEquals("6", press("2", "MULTI", "MULTI", "3", "EQ"))
        assertTrue(calc.calcStatK)
        assertEquals("8", press("4", "EQ"))
    }

    /** REM divides into quotient and remainder, shown as q-r; by zero it is an error. */
    @Test
    fun remainderDivision() {
        use("REM")
        assertEquals("3-2", press("1", "7", "REM", "5", "EQ"))
        press("AC", "4", "REM", "0", "EQ")
        assertTrue(calc.calcStatE)
    }

    /** SELB opens the rounding and decimals selector. */
    @Test
    fun selectorKeyOpensRoundingDialog() {
        use("SELB")
        act.supportFragmentManager.fragments.forEach { (it as DialogFragment).dismiss() } // the first-run guide, closed as a user would
        settleMain()
        press("SELB")
        settleMain()
        assertTrue(act.supportFragmentManager.findFragmentByTag(calc.pref.pref_k_mode.toString()) is SelectionDialogFragment)
    }

    /** C1C2 converts the input with the stored rates of currencies 1 and 2. */
    @Test
    fun currencyConversionWithStoredRates() {
        use("C1C2")
        act.updatePrefString("pref_exch_c2", "0.5", "data") // as RateUpdater stores an updated rate
        calc.pref.pref_exch_c2 = BigDecimal("0.5")
        val c1 = calc.pref.pref_exch_c1
        assertEquals(BigDecimal(100).multiply(c1).divide(BigDecimal("0.5")).stripTrailingZeros().toPlainString(), press("1", "0", "0", "C1C2"))
    }

    /** DDOWN moves the value to screen 2 and DUP to screen 1; DUAL shows the other screen, DAC clears both; DCOPY copies the shown screen to the other. */
    @Test
    fun dualScreenKeys() {
        use("DDOWN")
        assertEquals("12", press("1", "2", "DDOWN", "DUAL"))
        assertEquals("3", press("3", "DUP", "DUAL"))
        assertEquals("0", press("DAC", "DUAL"))
        assertEquals("5", press("5", "DCOPY", "DUAL")) // shown B to A
        assertEquals("7", press("7", "DCOPY", "DUAL")) // shown A to B
    }
}
