package jp.co.quadedex.calcbas

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test

/** Recheck keys of the RECHECK set (picked as the set picker does), pressed by index as the touch handler does. */
class RecheckTest : KeyTestBase() {
    @Before
    fun start() {
        val css = act.csetSetList.first { it.pref_cset_name == "RECHECK" } // INSERT, DELETE put in its blank top row as the key layout settings do
        css.btn_key = css.btn_key.replaceFirst("BLANK/BLANK", "INSERT/DELETE")
        act.applyColorSetByName(0, "RECHECK", false) // SetSelectDialogFragment.onItemClick
        settleMain()
        calc = act.findViewById(R.id.calcview)
    }

    /** Steps back to the first entry of 12+7=, corrects it to 15 and reads the recomputed result. */
    @Test
    fun stepBackCorrectAndRecompute() {
        assertEquals("19", press("1", "2", "PLUS", "7", "EQ"))
        assertEquals("19", press("CHECKBACK"))
        assertEquals("7", press("CHECKBACK"))
        assertEquals("12", press("CHECKBACK"))
        assertEquals("15", press("CORRECT", "1", "5"))
        press("CORRECT")
        assertEquals("22", press("CHECKFWD", "CHECKFWD"))
        assertEquals("22", press("CHECKFWD"))
        assertEquals("29", press("PLUS", "7", "EQ"))
    }

    /** An operator pressed while correcting replaces the step's operator: 12×7 gives 84. */
    @Test
    fun correctedOperatorRecomputes() {
        press("1", "2", "PLUS", "7", "EQ", "CHECKBACK", "CHECKBACK", "CHECKBACK", "CORRECT", "MULTI", "CORRECT")
        assertEquals("84", press("CHECKFWD", "CHECKFWD"))
        assertEquals("\u00D7", calc.lstHistA[0].strOperator)
    }

    /** INSERT adds a step before the shown one (corrected to 3: 12+3+7=22); DELETE takes it out again (19). */
    @Test
    fun insertAndDeleteSteps() {
        press("1", "2", "PLUS", "7", "EQ")
        assertEquals("7", press("CHECKBACK", "CHECKBACK"))
        assertEquals("3", press("INSERT", "3"))
        press("CORRECT")
        assertEquals("22", press("CHECKFWD", "CHECKFWD"))
        assertEquals("3", press("CHECKBACK", "CHECKBACK"))
        assertEquals("7", press("DELETE"))
        assertEquals("19", press("CHECKFWD"))
        assertEquals(3, calc.nCountREV)
    }

    /** GOTO takes a typed step number; a result step is not corrected, keys do not calculate while reviewing, AC ends it. */
    @Test
    fun gotoStepAndFixedResult() {
        press("1", "2", "PLUS", "7", "EQ")
        assertEquals("2", press("GOTO", "2"))
        assertEquals("7", press("GOTO"))
        assertEquals("19", press("CHECKFWD", "CORRECT", "5", "PLUS"))
        assertFalse(calc.bRevCorrect)
        assertEquals("0", press("AC"))
        assertFalse(calc.bViewPrev)
    }

    /** BS on a typed GOTO step number drops its last digit: 17 becomes 1, and GOTO shows step 1. */
    @Test
    fun gotoBackspaceDropsLastDigit() {
        press("1", "2", "PLUS", "7", "EQ")
        assertEquals("1", press("GOTO", "1", "7", "BS"))
        assertEquals("12", press("GOTO"))
    }

    /** RECHECK: typing the calculation again, a differing entry is refused and marked, the right one goes on to the end. */
    @Test
    fun recheckComparesTypedSteps() {
        press("1", "2", "PLUS", "7", "EQ", "RECHECK")
        assertEquals(3, calc.nRevMode)
        press("1", "2", "PLUS", "8", "EQ")
        assertEquals(2, calc.nReCheckErr)
        assertEquals("19", press("BS", "7", "EQ"))
        assertEquals(1, calc.nReCheckErr)
        press("RECHECK")
        assertEquals(0, calc.nRevMode)
    }

    /** AUTOREV shows the steps one by one on its timer and stops at the last. */
    @Test
    fun autoReviewRunsToTheLastStep() {
        press("1", "2", "PLUS", "7", "EQ", "AUTOREV")
        assertEquals("12", calc.strDISP.trimEnd('.'))
        Thread.sleep(3500)
        assertEquals(1, calc.autoReviewState)
        assertEquals("19", press("AUTOREV").trimEnd('.'))
        assertFalse(calc.isAutoReviewMode)
    }
}
