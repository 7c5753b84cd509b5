package app.ui

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.CSetSet

// Holds the debug logger, the CSS set accessors, and the loader that builds the
// preset button sets from the spinner data array.
object DebugLog {
    fun debugLog(str: String) {}
    /**
     * Each lateinit set is assigned only by loadPresetButtons. Reading one before that call, or
     * after a load that failed before reaching it, throws UninitializedPropertyAccessException.
     */
    lateinit var css1: CSetSet
    lateinit var buisiButtonSet: ButtonSet
    lateinit var presetButtonSet2: ButtonSet
    lateinit var buisi2ButtonSet: ButtonSet
    lateinit var cssSecondary: CSetSet
    lateinit var buisi3ButtonSet: ButtonSet

    lateinit var ar7778ButtonSet: ButtonSet
    lateinit var cssTertiary: CSetSet
    lateinit var presetButtonSet8: ButtonSet
    lateinit var presetButtonSet6: ButtonSet
    lateinit var presetButtonSet7: ButtonSet

    lateinit var css11: CSetSet

    lateinit var css12: CSetSet

    lateinit var cssQuaternary: CSetSet
    lateinit var az26sButtonSet: ButtonSet

    lateinit var presetButtonSet10: ButtonSet
    lateinit var presetButtonSet11: ButtonSet
    lateinit var presetButtonSet12: ButtonSet
    lateinit var presetButtonSet13: ButtonSet
    lateinit var presetButtonSet14: ButtonSet
    lateinit var presetButtonSet15: ButtonSet

    /**
     * Builds the fifteen preset button sets in a fixed order. Each set takes its name and value
     * from the matching entry of spinner_data_btnstr. The order of the assignments below must
     * follow the order of that array.
     */
    fun loadPresetButtons() {
        if (isDebugLogEnabled()) {
            debugLog("PresetButtons in")
        }
        // This runs outside the try, so a missing activity throws NullPointerException to the
        // caller instead of being logged.
        val activity = AppState.getActivity()!!
        val resources = activity.resources!!

        try {
            val presetPairs = mutableListOf<Pair<String, String>>()

            // The typed array is read in full and recycled before any set is built, so the sets
            // depend only on the collected pairs.
            val typedArray = resources.obtainTypedArray(R.array.spinner_data_btnstr)
            for (i in 0 until typedArray.length()) {
                val resourceId = typedArray.getResourceId(i, -1)
                // A null id comes back as -1 and is skipped, so presetPairs holds only the valid
                // entries. A preset therefore takes the i-th valid entry, not the i-th array slot:
                // if slot 2 has no id, buisi2ButtonSet gets the entry from slot 3.
                if (resourceId != -1) {
                    // Each referenced string array must hold at least two items, a name then a
                    // value. A shorter one throws here, and the catch below ends loading at that
                    // point.
                    val resourceArray = resources.getStringArray(resourceId)
                    val pairName = resourceArray[0]
                    val pairValue = resourceArray[1]
                    presetPairs.add(Pair(pairName, pairValue))
                }
            }
            typedArray.recycle()
            // This indexes presetPairs, and the first argument passes i + 1, so preset ids are
            // 1-based. Pair 0 becomes id 1 and pair 14 becomes id 15.
            var i = 0
            // At least 15 pairs are needed. With fewer, the first out-of-range index throws. Sets
            // assigned before it keep their values and later ones stay unassigned.
            buisiButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK","BLANK", "BLANK", "BLANK", "BLANK", "BLANK", "HMS",
                    "ROUTE", "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PLUSMINUS",
                    "MRC", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS", "MULTI",
                    "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK", "AC", "PLUS",
                    "BLANK", "BLANK", "0", "00", "DOT", "EQ", "PLUS", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK"
            )
            i = 1
            presetButtonSet2 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK","BLANK", "HMS",
                    "ROUTE", "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "PLUSMINUS",
                    "MULTI", "BLANK", "BLANK", "BS", "MINUS", "BLANK", "BLANK",
                    "C", "PLUS", "BLANK", "BLANK", "AC", "0", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 2
            buisi2ButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "GT", "PLUSMINUS",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 3
            buisi3ButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BS", "TAXMINUS", "TAXMINUS",
                    "TAXPLUS", "TAXPLUS", "BLANK", "BLANK", "C", "PLUSMINUS",
                    "DIV", "MULTI", "MINUS", "BLANK", "BLANK", "C", "MINUS",
                    "BLANK", "BLANK", "AC", "PLUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 4
            ar7778ButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "OKUMAN","ROUTE",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PLUSMINUS",
                    "MRC", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 5
            presetButtonSet6 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "INDIA","ROUTE",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PLUSMINUS",
                    "MRC", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 6
            presetButtonSet7 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "TAXPLUS","TAXMINUS",
                    "PCT", "HMS", "REM", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 7
            // This preset and presetButtonSet13 pass 40 as the fifth argument, and every other
            // preset passes 0.
            presetButtonSet8 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 40,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "GT", "ROUTE",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PLUSMINUS",
                    "MRC", "MMINUS", "MPLUS", "C", "BLANK", "BLANK", "BS",
                    "AC", "BLANK", "BLANK", "MULTI", "DIV", "BLANK", "BLANK",
                    "PLUS", "MINUS", "BLANK", "BLANK", "0", "DOT", "EXP", "ANS",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 8
            // This preset fills the first five key slots, where most presets leave them BLANK.
            az26sButtonSet = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "DAC", "DUP", "DDOWN", "DCOPY", "DUAL", "BLANK", "BLANK",
                    "PLUSMINUS", "ROUTE",
                    "PCT", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "BS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 9
            // This preset also fills the leading key slots, and it repeats several keys across
            // neighbouring positions.
            presetButtonSet10 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BS", "POFF", "POFF", "WOFF", "WOFF", "BLANK", "BLANK", "BS",
                    "TAXMINUS", "TAXMINUS",
                    "TAXPLUS", "TAXPLUS", "BLANK", "BLANK", "C", "PLUSMINUS",
                    "DIV", "MULTI", "MINUS", "BLANK", "BLANK", "C", "MINUS",
                    "BLANK", "BLANK", "AC", "PLUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 10
            // Unlike the other presets, this one starts with TAXMINUS and TAXPLUS in the leading
            // slots.
            presetButtonSet11 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "TAXMINUS", "TAXMINUS", "TAXPLUS", "TAXPLUS", "PLUSMINUS",
                    "BLANK", "BLANK", "POFF", "POFF", "WOFF", "WOFF",
                    "DIV", "BLANK", "BLANK", "DAC", "COMP", "DCOPY", "DUAL",
                    "MULTI", "BLANK", "BLANK", "BS",
                    "MINUS", "BLANK", "BLANK", "C", "PLUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 11
            // SELB takes the first two slots here.
            presetButtonSet12 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "SELB", "SELB", "BLANK", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK",
                    "HMS", "PCT", "ROUTE",
                    "BS", "GT", "BLANK", "BLANK", "MC", "MR",
                    "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "PLUSMINUS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 12
            // This preset fills every leading slot with keys such as PI and SQ.
            presetButtonSet13 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 40,
                    "PI", "SQ", "ROUTE", "REV", "PCT", "BLANK", "BLANK",
                    "MC", "MR", "MMINUS", "MPLUS", "MSTOR", "BLANK", "BLANK",
                    "GT", "PLUSMINUS", "HMS", "REM", "C", "BLANK", "BLANK",
                    "BS", "AC", "BLANK", "BLANK", "MULTI", "DIV", "BLANK", "BLANK",
                    "PLUS", "MINUS", "BLANK", "BLANK", "0", "DOT", "EXP", "ANS",
                    "EQ", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 13
            presetButtonSet14 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "TAXPLUS", "TAXMINUS",
                    "PCT", "BS", "GT", "BLANK", "BLANK", "MC",
                    "MR", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "PLUSMINUS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
            i = 14
            presetButtonSet15 = ButtonSet(
                    i + 1,
                    presetPairs[i].first, presetPairs[i].second, false, 0,
                    "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "COST", "SELL",
                    "MAR", "TAXMINUS", "TAXPLUS", "BLANK", "BLANK", "PCT",
                    "MRC", "MMINUS", "MPLUS", "DIV", "BLANK", "BLANK", "PLUSMINUS",
                    "MULTI", "BLANK", "BLANK", "C", "MINUS", "BLANK", "BLANK",
                    "AC", "PLUS", "BLANK", "BLANK", "0", "00", "DOT", "EQ",
                    "PLUS", "BLANK", "BLANK", "BLANK", "BLANK", "BLANK",
                    "BLANK", "BLANK", "BLANK", "BLANK"
            )
        } catch (e: Exception) {
            if (isDebugLogEnabled()) {
                debugLog("PresetButtons: ex: $e")
            }
        }

        // This runs whether or not loading failed, so an "out" line does not mean every set was
        // assigned.
        if (isDebugLogEnabled()) {
            debugLog("PresetButtons out")
        }
    } // fun loadPresetButtons()
}
