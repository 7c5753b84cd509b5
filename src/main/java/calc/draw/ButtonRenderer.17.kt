package calc.draw

import app.ui.CalcUtils
import util.StringUtil
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView

// Works out the key-top text, colour type, text size and text position for a single button
// of the calculator view.
object ButtonRenderer {

    /**
     * Fills lstBI[i] with the colour type, key-top text, text size and text position for the key
     * named key_name[i]. Keys named BLANK and buttons whose nShape is 3 or 4 are skipped and left
     * as they were.
     */
    fun updateKeyTop(view: CalcView, i: Int) {
        val buttonInfo = view.lstBI[i]
        // key_name and lstBI are indexed with the same i, so they must line up and both hold at
        // least i+1 entries. A null key_name throws NullPointerException here.
        val keyName = view.key_name!![i]
        val shape = view.lstBI[i].nShape
        // Keys missing from keyTopSizeMap or keyTopPosMap get 0 for size and position; these
        // values are only stored if the method reaches the end.
        val textSize = view.keyTopSizeMap[keyName] ?: 0
        val textPos = view.keyTopPosMap[keyName] ?: 0
        // BLANK keys return before anything is written, as shapes 3 and 4 do below, so the
        // ButtonInfo keeps the colour type, text, size and position it already had.
        if (keyName == "BLANK") {
            return
        }
        // Only CHECKFWD, CHECKBACK, CHECKNEXT and CHECKPREV keep this default; every other branch,
        // including else, sets its own colour type.
        var colorType = 3
        // This is checked before any text is worked out, so the size and position looked up above
        // are never stored for these shapes.
        if (shape == 3 || shape == 4) {
            return
        }
        // Shared by C and CS: both show "C" unless keyTopMap gives them their own text.
        var clearText = "C"
        // Keys without a default text of their own fall back to this placeholder
        var keyTopText = "[PRESET]"
        // An entry in keyTopMap takes precedence over every default below, including the resource
        // strings, so custom text is used as stored. A missing entry gives null, and the branch's
        // own default applies.
        val keyTop = view.keyTopMap[keyName]
        when (keyName) {
            "AC" -> {
                keyTopText = keyTop ?: "AC"
                colorType = 2
            }
            "APLUS" -> {
                keyTopText = keyTop ?: "+|="
                colorType = 0
            }
            "ANS" -> {
                keyTopText = keyTop ?: "ANS"
                colorType = 0
            }
            "AMINUS" -> {
                keyTopText = keyTop ?: "-|="
                colorType = 2
            }
            "BSS" -> {
                // Without a keyTopMap entry this branch only changes the colour type, since
                // keyTopText still holds the placeholder.
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "BTW" -> {
                keyTopText = keyTop ?: "\uff5e"
                colorType = 0
            }
            "BS" -> {
                keyTopText = keyTop ?: ">"
                colorType = 0
            }
            "C" -> {
                clearText = keyTop ?: clearText
                keyTopText = clearText
                colorType = 2
            }
            "CA" -> {
                keyTopText = keyTop ?: "CA"
                colorType = 0
            }
            "CAC" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 2
            }
            "CE" -> {
                keyTopText = keyTop ?: "CE"
                colorType = 0
            }
            "CCE" -> {
                keyTopText = keyTop ?: "C\uff65CE"
                colorType = 2
            }
            "CHECKFWD" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_chkfwd, "resources.getString(R.string.button_chkfwd)")
            }
            "DAC" -> {
                keyTopText = keyTop ?: "DAC"
                colorType = 2
            }
            "DAY" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_day, "resources.getString(R.string.button_day)")
                colorType = 6
            }
            "DAYH" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_dayh, "resources.getString(R.string.button_dayh)")
                colorType = 6
            }
            "DOT" -> {
                keyTopText = keyTop ?: "."
                colorType = 1
            }
            "EQ" -> {
                keyTopText = keyTop ?: "="
                colorType = 0
            }
            "GT" -> {
                keyTopText = keyTop ?: "GT"
                // GT takes colour type 4, as the memory keys do, only when pref_k_mode is 1; any
                // other mode gives 0.
                colorType = if (view.pref.pref_k_mode == 1) 4 else 0
            }
            "GOTO" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_goto, "resources.getString(R.string.button_goto)")
                colorType = 7
            }
            "HMS" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_hms, "resources.getString(R.string.button_hms)")
                colorType = 6
            }
            "IC" -> {
                keyTopText = keyTop ?: "IC"
                colorType = 0
            }
            "INSERT" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_ins, "resources.getString(R.string.button_ins)")
                colorType = 7
            }
            "DDOWN" -> {
                keyTopText = keyTop ?: "}"
                colorType = 7
            }
            "INDIA" -> {
                keyTopText = keyTop ?: "INDIA"
                colorType = 0
            }
            "ITAVG" -> {
                keyTopText = keyTop ?: "IT"
                colorType = 0
            }
            "AUTOREV" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_autorev, "resources.getString(R.string.button_autorev)")
                colorType = 7
            }
            "DCOPY" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 7
            }
            "CHECKBACK" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_chkback, "resources.getString(R.string.button_chkback)")
            }
            "CHECKNEXT" -> {
                keyTopText = keyTop ?: keyTopText
            }
            "CHECKPREV" -> {
                keyTopText = keyTop ?: keyTopText
            }
            "COMP" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_comp, "resources.getString(R.string.button_comp)")
                colorType = 7
            }
            "COPY" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_copy, "resources.getString(R.string.button_copy)")
                colorType = 0
            }
            "COST" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_cost, "resources.getString(R.string.button_cost)")
                colorType = 7
            }
            "DISP" -> {
                keyTopText = keyTop ?: "DISP"
                colorType = 0
            }
            "DUAL" -> {
                keyTopText = keyTop ?: "DUAL"
                colorType = 7
            }
            "DELCOR" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 7
            }
            "DIV" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "DUP" -> {
                keyTopText = keyTop ?: "{"
                colorType = 7
            }
            "EXP" -> {
                keyTopText = keyTop ?: "x10|"
                colorType = 0
            }
            "HIST" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_hist, "resources.getString(R.string.button_hist)")
                colorType = 0
            }
            "MAR" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_mar, "resources.getString(R.string.button_mar)")
                colorType = 7
            }
            "MC" -> {
                keyTopText = keyTop ?: "MC"
                colorType = 4
            }
            "CM" -> {
                keyTopText = keyTop ?: "CM"
                colorType = 4
            }
            "MEMO1" -> {
                keyTopText = keyTop ?: "MEMO|1"
                colorType = 0
            }
            "MEMO2" -> {
                keyTopText = keyTop ?: "MEMO|2"
                colorType = 0
            }
            "MEMO3" -> {
                keyTopText = keyTop ?: "MEMO|3"
                colorType = 0
            }
            "MEX" -> {
                keyTopText = keyTop ?: "M/EX"
                colorType = 0
            }
            "MINUS" -> {
                keyTopText = keyTop ?: "-"
                colorType = 0
            }
            "MPDAY" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "MMINUS" -> {
                keyTopText = keyTop ?: "M-"
                colorType = 4
            }
            "MPLUS" -> {
                keyTopText = keyTop ?: "M+"
                colorType = 4
            }
            "MRC" -> {
                keyTopText = keyTop ?: "MRC"
                colorType = 4
            }
            "MSTOR" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "MULTI" -> {
                keyTopText = keyTop ?: "*"
                colorType = 0
            }
            "MUMD" -> {
                keyTopText = keyTop ?: "MU|MD"
                colorType = 0
            }
            "MU" -> {
                keyTopText = keyTop ?: "MU"
                colorType = 0
            }
            "MR" -> {
                keyTopText = keyTop ?: "MR"
                colorType = 4
            }
            "NUM1" -> {
                keyTopText = keyTop ?: "1"
                colorType = 1
            }
            "NUM2" -> {
                keyTopText = keyTop ?: "2"
                colorType = 1
            }
            "NUM3" -> {
                keyTopText = keyTop ?: "3"
                colorType = 1
            }
            "NUM4" -> {
                keyTopText = keyTop ?: "4"
                colorType = 1
            }
            "NUM5" -> {
                keyTopText = keyTop ?: "5"
                colorType = 1
            }
            "NUM6" -> {
                keyTopText = keyTop ?: "6"
                colorType = 1
            }
            "NUM7" -> {
                keyTopText = keyTop ?: "7"
                colorType = 1
            }
            "NUM8" -> {
                keyTopText = keyTop ?: "8"
                colorType = 1
            }
            "NUM9" -> {
                keyTopText = keyTop ?: "9"
                colorType = 1
            }
            "OKUMAN" -> {
                keyTopText = keyTop ?: "\u5104\u4e07"
                colorType = 0
            }
            "PASTE" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_paste, "resources.getString(R.string.button_paste)")
                colorType = 0
            }
            "PCT" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "PI" -> {
                keyTopText = keyTop ?: "π"
                colorType = 0
            }
            "PLUS" -> {
                keyTopText = keyTop ?: "+"
                colorType = 0
            }
            "PLUSI" -> {
                keyTopText = keyTop ?: "+I"
                colorType = 4
            }
            "PLUSMINUS" -> {
                keyTopText = keyTop ?: "+/-"
                colorType = 0
            }
            "POFF" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_poff, "resources.getString(R.string.button_poff)")
                colorType = 5
            }
            "RATE1" -> {
                // The rate keys add a space and their digit to the shared tax-rate string, so
                // RATE3 ends in " 3". They read view.resources directly rather than going through
                // CalcUtils.getViewString.
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 1")
                colorType = 7
            }
            "RATE2" -> {
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 2")
                colorType = 7
            }
            "RATE3" -> {
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 3")
                colorType = 7
            }
            "RATE4" -> {
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 4")
                colorType = 7
            }
            "RATE5" -> {
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 5")
                colorType = 7
            }
            "RCI" -> {
                keyTopText = keyTop ?: "RCI"
                colorType = 4
            }
            "RECHECK" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_recheck, "resources.getString(R.string.button_recheck)")
                colorType = 7
            }
            "RCM" -> {
                keyTopText = keyTop ?: "R\uff65CM"
                colorType = 4
            }
            "REM" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_rem, "resources.getString(R.string.button_rem)")
                colorType = 7
            }
            "REV" -> {
                keyTopText = keyTop ?: "1/x"
                colorType = 0
            }
            "RM" -> {
                keyTopText = keyTop ?: "RM"
                colorType = 4
            }
            "ROUTE" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "RTHMS" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "CORRECT" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_correct, "resources.getString(R.string.button_correct)")
                colorType = 7
            }
            "SELB" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "SELC" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "SELS" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "SELL" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_sell, "resources.getString(R.string.button_sell)")
                colorType = 7
            }
            "SHOW1" -> {
                keyTopText = keyTop ?: "SHOW|1"
                colorType = 0
            }
            "SHOW2" -> {
                keyTopText = keyTop ?: "SHOW|2"
                colorType = 0
            }
            "SHOW3" -> {
                keyTopText = keyTop ?: "SHOW|3"
                colorType = 0
            }
            "SQ" -> {
                keyTopText = keyTop ?: "x²"
                colorType = 0
            }
            "CS" -> {
                clearText = keyTop ?: clearText
                keyTopText = clearText
                colorType = 2
            }
            "DELETE" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_del, "resources.getString(R.string.button_del)")
                colorType = 7
            }
            "RESET" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_reset, "resources.getString(R.string.button_reset)")
                colorType = 0
            }
            "TAXGT" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxgt, "resources.getString(R.string.button_taxgt)")
                colorType = 5
            }
            "ANSCHECK" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_anscheck, "resources.getString(R.string.button_anscheck)")
                colorType = 7
            }
            "TAXMINUSA" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxminus, "resources.getString(R.string.button_taxminus)")
                colorType = 5
            }
            "TAXMINUS" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxminus, "resources.getString(R.string.button_taxminus)")
                colorType = 5
            }
            "TAXMINUS2" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxminus2, "resources.getString(R.string.button_taxminus2)")
                colorType = 5
            }
            "TAXMINUS3" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxminus3, "resources.getString(R.string.button_taxminus3)")
                colorType = 5
            }
            "TAXMINUS4" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxminus4, "resources.getString(R.string.button_taxminus4)")
                colorType = 5
            }
            "TAXMINUS5" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxminus5, "resources.getString(R.string.button_taxminus5)")
                colorType = 5
            }
            "TAXPLUSA" -> {
                // TAXPLUSA and TAXPLUS share button_taxplus, as TAXMINUSA and TAXMINUS share
                // button_taxminus, so only a keyTopMap entry can give the two keys different
                // texts.
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxplus, "resources.getString(R.string.button_taxplus)")
                colorType = 5
            }
            "TAXPLUS" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxplus, "resources.getString(R.string.button_taxplus)")
                colorType = 5
            }
            "TAXPLUS2" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxplus2, "resources.getString(R.string.button_taxplus2)")
                colorType = 5
            }
            "TAXPLUS3" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxplus3, "resources.getString(R.string.button_taxplus3)")
                colorType = 5
            }
            "TAXPLUS4" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxplus4, "resources.getString(R.string.button_taxplus4)")
                colorType = 5
            }
            "TAXPLUS5" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_taxplus5, "resources.getString(R.string.button_taxplus5)")
                colorType = 5
            }
            "TC1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "TC2" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "TC3" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "TC4" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C1C2" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C1C3" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C1C4" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C2C1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C3C1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C4C1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C2" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C3" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C4" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "00" -> {
                keyTopText = keyTop ?: "00"
                colorType = 1
            }
            "0" -> {
                keyTopText = keyTop ?: "0"
                colorType = 1
            }
            "000" -> {
                keyTopText = keyTop ?: "000"
                colorType = 1
            }
            "WOFF" -> {
                keyTopText = keyTop ?: CalcUtils.getViewString(view, R.string.button_woffb, "resources.getString(R.string.button_woffb)")
                colorType = 5
            }
            else -> {
                // Key names not listed above get an empty text, not the "[PRESET]" placeholder,
                // unless keyTopMap has an entry for them.
                keyTopText = keyTop ?: ""
                colorType = 0
            }
        }
        // Button mode 20 gives a few keys their own colour type
        if (view.pref.pref_button_mode == 20) {
            // This runs after the main when, so for REM, PCT and PLUSMINUS these values replace
            // the ones set there. REM goes from 7 to 0, and PCT and PLUSMINUS go from 0 to 2,
            // whatever their key-top text is.
            when (keyName) {
                "REM" -> {
                    colorType = 0
                }
                "PCT" -> {
                    colorType = 2
                }
                "PLUSMINUS" -> {
                    colorType = 2
                }
            }
        }
        // buttonInfo2 refers to the same object as buttonInfo, taken from view.lstBI[i], so these
        // writes update the list element in place; the method returns nothing.
        val buttonInfo2 = buttonInfo
        buttonInfo2.nColorType = colorType
        buttonInfo2.strText = keyTopText
        buttonInfo2.intTextSize = textSize
        buttonInfo2.intTextPos = textPos
    }
}
