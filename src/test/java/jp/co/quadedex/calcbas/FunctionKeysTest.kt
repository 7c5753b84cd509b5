package jp.co.quadedex.calcbas

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Function keys (cost/sell/margin, HMS, day, pi, square, reciprocal, root, sign, 00/000, copy/paste/ANS, memos) on preset sets that hold them. */
class FunctionKeysTest : KeyTestBase() {
    /** π enters pi to the digits shown; x² squares the input. */
    @Test
    fun piAndSquare() {
        use("PI")
        assertTrue(press("PI").startsWith("3.14159"))
        assertEquals("144", press("AC", "1", "2", "SQ"))
    }

    /** 1/x gives the reciprocal; of zero it is an error. */
    @Test
    fun reciprocalKey() {
        use("REV")
        assertEquals("0.25", press("4", "REV"))
        press("AC", "0", "REV")
        assertTrue(calc.calcStatE)
    }

    /** √ takes the square root of the input. */
    @Test
    fun rootKey() {
        use("ROUTE")
        assertEquals("4", press("1", "6", "ROUTE"))
    }

    /** ± flips the sign of the input, which then computes as negative. */
    @Test
    fun signKey() {
        use("PLUSMINUS")
        assertEquals("-5", press("5", "PLUSMINUS"))
        assertEquals("-2", press("PLUS", "3", "EQ"))
    }

    /** 00 and 000 append two and three zeros. */
    @Test
    fun doubleAndTripleZero() {
        use("000")
        assertEquals("100", press("1", "00"))
        assertEquals("1000", press("AC", "1", "000"))
    }

    /** COPY puts the value on the clipboard and PASTE enters it again. */
    @Test
    fun copyThenPaste() {
        use("COPY")
        press("4", "2", "COPY")
        val clip = act.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("42", clip.trimEnd('.'))
        assertEquals("42", press("AC", "PASTE"))
    }

    /** ANS enters the result of the last calculation. */
    @Test
    fun ansRecallsLastResult() {
        use("ANS")
        press("2", "PLUS", "3", "EQ", "AC", "ANS")
        settleMain()
        assertEquals("5", calc.strDISP.trimEnd('.'))
    }

    /** MEMO1 stores the result as a memo row of type 1, its operator marked with #. */
    @Test
    fun memoKeyStoresRow() {
        use("MEMO1")
        press("7", "PLUS", "1", "EQ", "MEMO1")
        assertEquals(1, calc.lstHistNew1.size)
        assertTrue(calc.lstHistNew1[0].strOperator.endsWith("#"))
    }

    /** With cost and sell set, MAR gives the margin rate, and pressed again the margin amount. */
    @Test
    fun costSellMargin() {
        use("COST")
        assertEquals("60", press("8", "0", "COST", "2", "0", "0", "SELL", "MAR"))
        assertEquals("120", press("MAR"))
    }

    /** HMS takes hours, minutes, seconds: 1 HMS 30 HMS 15 HMS is 1-30'15|, 5415 s; plus 2 hours is 12615 s, which HMS shows as 3-30'15|. */
    @Test
    fun hmsEntryAndSum() {
        use("HMS")
        assertEquals("1-30'15|", press("1", "HMS", "3", "0", "HMS", "1", "5", "HMS"))
        assertEquals("5415", calc.textInput)
        assertEquals("12615", press("PLUS", "2", "HMS", "HMS", "HMS", "EQ"))
        assertEquals("3-30'15|", press("HMS"))
    }

    /** DAY takes month then day: 12 DAY 25 DAY shows 12-25, worth its day of the year. */
    @Test
    fun dayEntry() {
        use("DAY")
        assertEquals("12-25", press("1", "2", "DAY", "2", "5", "DAY"))
        assertEquals("360", calc.textInput)
    }
}
