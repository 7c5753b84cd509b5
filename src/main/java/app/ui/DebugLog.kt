package app.ui

import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet

/**
 * Abstract, so it is never instantiated; all state lives in the companion and is reached as
 * DebugLog.name.
 */
abstract class DebugLog {

    /**
     * Companion properties act as process-wide singletons. Every var here is shared,
     * unsynchronized mutable state, so concurrent writers can overwrite one another.
     */
    companion object {
        /**
         * Every set field starts null and stays null until something assigns it, so readers must
         * handle null.
         */
        var csetSetA: CSetSet? = null
        var csetSetB: CSetSet? = null
        var csetSetC: CSetSet? = null
        var csetSetD: CSetSet? = null

        var colorSetE: ColorSet? = null
        var colorSetF: ColorSet? = null
        var colorSetG: ColorSet? = null
        var colorSetH: ColorSet? = null
        var colorSetI: ColorSet? = null
        var colorSetJ: ColorSet? = null
        var colorSetK: ColorSet? = null
        var colorSetL: ColorSet? = null
        var colorSetM: ColorSet? = null
        var colorSetN: ColorSet? = null
        var colorSetO: ColorSet? = null
        var colorSetP: ColorSet? = null
        var colorSetQ: ColorSet? = null
        var colorSetR: ColorSet? = null
        var colorSetS: ColorSet? = null
        var colorSetT: ColorSet? = null
        var colorSetU: ColorSet? = null
        var colorSetV: ColorSet? = null
        var colorSetW: ColorSet? = null
        var colorSetX: ColorSet? = null
        var colorSetY: ColorSet? = null
        var colorSetZ: ColorSet? = null

        var csetSetA2: CSetSet? = null
        var colorSetA0: ColorSet? = null
        var csetSetB2: CSetSet? = null
        var colorSetB0: ColorSet? = null
        var csetSetC2: CSetSet? = null
        var colorSetC0: ColorSet? = null
        var csetSetD2: CSetSet? = null
        var colorSetD0: ColorSet? = null
        var csetSetE2: CSetSet? = null
        var colorSetE0: ColorSet? = null
        var csetSetF2: CSetSet? = null
        var colorSetF0: ColorSet? = null
        var csetSetG2: CSetSet? = null
        var colorSetG0: ColorSet? = null
        var csetSetH2: CSetSet? = null
        var colorSetH0: ColorSet? = null
        var csetSetI2: CSetSet? = null
        var colorSetI0: ColorSet? = null
        var csetSetJ2: CSetSet? = null
        var colorSetJ0: ColorSet? = null
        var csetSetK2: CSetSet? = null
        var buttonSetK0: ButtonSet? = null
        var csetSetL2: CSetSet? = null
        var buttonSetL0: ButtonSet? = null
        var csetSetM2: CSetSet? = null
        var buttonSetM0: ButtonSet? = null
        var csetSetN2: CSetSet? = null
        var buttonSetN0: ButtonSet? = null
        var csetSetO2: CSetSet? = null
        var buttonSetO0: ButtonSet? = null
        var csetSetP2: CSetSet? = null
        var buttonSetP0: ButtonSet? = null
        var csetSetQ2: CSetSet? = null
        var buttonSetQ0: ButtonSet? = null
        var csetSetR2: CSetSet? = null
        var buttonSetR0: ButtonSet? = null
        var csetSetS2: CSetSet? = null
        var buttonSetS0: ButtonSet? = null
        var csetSetT2: CSetSet? = null
        var buttonSetT0: ButtonSet? = null
        var csetSetU2: CSetSet? = null
        var buttonSetU0: ButtonSet? = null
        var csetSetV2: CSetSet? = null
        var buttonSetV0: ButtonSet? = null
        var csetSetW2: CSetSet? = null
        var buttonSetW0: ButtonSet? = null
        var csetSetX2: CSetSet? = null
        var buttonSetX0: ButtonSet? = null
        var csetSetY2: CSetSet? = null
        var buttonSetY0: ButtonSet? = null
        var csetSetZ2: CSetSet? = null

        /**
         * Each list starts empty, but the type still allows null to be assigned later, so readers
         * should handle both empty and null. mutableListOf() gives a list that is not thread-safe.
         */
        var listZ0: MutableList<Any?>? = mutableListOf()
        var listA0: MutableList<Any?>? = mutableListOf()
        var listB0: MutableList<Any?>? = mutableListOf()
        var listC0: MutableList<Any?>? = mutableListOf()
        var listD0: MutableList<Any?>? = mutableListOf()
        var listE0: MutableList<Any?>? = mutableListOf()
        var listF0: MutableList<Any?>? = mutableListOf()
        var listG0: MutableList<Any?>? = mutableListOf()

        // Assigned in the companion's initializer
        val stringConstH0: String
        /**
         * Unlike the fields above, these vals are fixed once the companion has initialized and
         * cannot be reassigned.
         */
        val stringConstI0: String
        val stringConstJ0: String
        val stringConstK0: String
        val stringConstL0: String
        val stringConstM0: String
        val stringConstN0: String
        val stringConstO0: String
    }
}
