package app.ui

import android.content.res.Resources
import android.graphics.Color
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet

// Builds the preset colour sets from the array resource and stores them in the object's fields.
object DebugLog {
    @JvmField var colorSetA: ColorSet? = null
    @JvmField var colorSetB: ColorSet? = null
    @JvmField var colorSetC: ColorSet? = null
    @JvmField var colorSetD: ColorSet? = null
    @JvmField var colorSetE: ColorSet? = null
    @JvmField var colorSetF: ColorSet? = null
    @JvmField var colorSetG: ColorSet? = null
    @JvmField var colorSetH: ColorSet? = null
    @JvmField var colorSetI: ColorSet? = null
    @JvmField var colorSetJ: ColorSet? = null
    @JvmField var colorSetK: ColorSet? = null
    @JvmField var colorSetL: ColorSet? = null
    @JvmField var colorSetM: ColorSet? = null
    @JvmField var colorSetN: ColorSet? = null
    @JvmField var colorSetO: ColorSet? = null
    @JvmField var colorSetP: ColorSet? = null
    @JvmField var colorSetQ: ColorSet? = null
    @JvmField var colorSetR: ColorSet? = null
    @JvmField var colorSetS: ColorSet? = null
    @JvmField var colorSetT: ColorSet? = null
    @JvmField var colorSetU: ColorSet? = null
    @JvmField var colorSetV: ColorSet? = null
    @JvmField var colorSetW: ColorSet? = null
    @JvmField var colorSetX: ColorSet? = null
    @JvmField var colorSetY: ColorSet? = null
    @JvmField var colorSetZ: ColorSet? = null
    @JvmField var calcColorSet: ColorSet? = null
    @JvmField var colorSet05: ColorSet? = null
    @JvmField var colorSetG2: ColorSet? = null
    @JvmField var colorSet07: ColorSet? = null
    @JvmField var colorSet02: ColorSet? = null
    @JvmField var colorSet03: ColorSet? = null
    @JvmField var cSetSetB: CSetSet? = null
    @JvmField var cSetSetE: CSetSet? = null
    @JvmField var cSetSetI: CSetSet? = null
    @JvmField var cSetSetR: CSetSet? = null
    @JvmField var cSetSetS: CSetSet? = null
    @JvmField var cSetSetU: CSetSet? = null

    /**
     * Builds every preset ColorSet once and stores each in its field of this object. It does
     * nothing when the state reported by the activity is 1 or 2. Presets are built in a fixed
     * order: E through Z, then A through D, then calcColorSet, colorSet05, colorSetG2, colorSet07,
     * colorSet02 and colorSet03. An exception stops the sequence at the failing preset, and every
     * field later in that order keeps its earlier value.
     */
    @JvmStatic
    fun loadPresets(resources: Resources) {
        // Proceeds only when the state is neither 2 nor 1. activity!! throws NullPointerException
        // when no activity is held. That happens outside the try, so it reaches the caller before
        // any state is changed.
        if (AppContainer.activity!!.presetReadyState() == 2) {
            if (isDebugLogEnabled()) {
                debugLog("PresetColors Ready exit")
            }
            return
        } else if (AppContainer.activity!!.presetReadyState() == 1) {
            if (isDebugLogEnabled()) {
                debugLog("PresetColors Working exit")
            }
            return
        }
        // 1: presets are being built, 2: presets are ready
        AppContainer.activity!!.setPendingRow(1)
        // Logs the state right after setPendingRow(1), as reported by presetReadyState.
        if (isDebugLogEnabled()) {
            debugLog("PresetColors: in nPresetCSReady[${AppContainer.activity!!.presetReadyState()}]")
        }
        try {
            val selList = ArrayList<Pair<String, String>>()
            // Entries of spinner_data_colsel are resource ids of string arrays. The first two
            // strings of each become one selList pair, and presets take their title pair from it
            // by position.
            val ta = resources.obtainTypedArray(R.array.spinner_data_colsel)
            // For an empty typed array the range 0..-1 is empty, and selList stays empty. The
            // first access, selList[0], then throws and the catch ends the build with no presets
            // assigned.
            for (i in 0..ta.length() - 1) {
                val titleResId = ta.getResourceId(i, -1)
                // getResourceId returns the -1 default for an entry that is not a resource
                // reference, and that entry is skipped without a placeholder. Every later title
                // then moves down one slot in selList. The fixed selList indexes used below would
                // then pair presets with the wrong title, or run past the end.
                if (titleResId != -1) {
                    val sl = resources.getStringArray(titleResId)
                    // Each referenced string array must hold at least two strings. A shorter one
                    // throws IndexOutOfBoundsException here, which the catch below absorbs, so no
                    // preset at all is built.
                    selList.add(Pair(sl[0], sl[1]))
                }
            }
            // Recycling is needed only once the loop has finished reading. Moving it above the
            // loop, or into it, would make the later getResourceId calls read a released array.
            ta.recycle()
            // Parameters not passed to setValuesOld keep their default values
            ColorSet().apply {
                // The field is assigned before setValuesOld runs. If setValuesOld throws,
                // colorSetE still refers to a partly filled set, and the catch below leaves it
                // there. The same holds for every preset assigned this way.
                colorSetE = this
                // colorSetE uses selList[0] as its title pair and passes true as the fourth
                // argument, which colorSetF through colorSetI do not. The long list of colours
                // fills positional parameters, so inserting or dropping one shifts every later
                // colour into a different field.
                setValuesOld(
                    selList[0].first, selList[0].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 180, 30, 32), Color.argb(255, 226, 148, 39), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 65, 65, 67), Color.argb(255, 238, 237, 243), Color.argb(255, 241, 145, 32),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 233, 145, 35), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 227, 200, 31), Color.argb(255, 103, 100, 103),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The eight btnX4 colours copy btnX3 and must run after setValuesOld. Placed before
            // it, they would copy whatever btnX3 held in a fresh ColorSet, and setValuesOld would
            // not correct them.
            colorSetE?.pref_color_btn14 =  colorSetE?.pref_color_btn13 ?: 0
            colorSetE?.pref_color_btn24 =  colorSetE?.pref_color_btn23 ?: 0
            colorSetE?.pref_color_btn34 =  colorSetE?.pref_color_btn33 ?: 0
            colorSetE?.pref_color_btn44 =  colorSetE?.pref_color_btn43 ?: 0
            colorSetE?.pref_color_btn54 =  colorSetE?.pref_color_btn53 ?: 0
            colorSetE?.pref_color_btn64 =  colorSetE?.pref_color_btn63 ?: 0
            colorSetE?.pref_color_btn74 =  colorSetE?.pref_color_btn73 ?: 0
            colorSetE?.pref_color_btn84 =  colorSetE?.pref_color_btn83 ?: 0
            // The alpha byte of pref_color_lcd2 is reused with pure red. shr is an arithmetic
            // shift, so the mask is what keeps the result in 0..255. For example, 0x80123456 shr
            // 24 gives -128; and 0xff turns that into 128, so the result is 0x80FF0000. A
            // translucent lcd2 therefore gives a translucent ng colour.
            colorSetE?.pref_color_lcd_ng =  Color.argb(((((colorSetE?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetE?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetE?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            // The ng state takes its border and blur from the lcd6 values stored by setValuesOld.
            // The ?: 0 fallback only applies if the field was reset to null by something else in
            // between.
            colorSetE?.pref_border_lcd_ng =  colorSetE?.pref_border_lcd6 ?: 0
            colorSetE?.pref_blur_lcd_ng =  colorSetE?.pref_blur_lcd6 ?: 0
            // The ed colours use the same lcd2 alpha as ng, with Color.argb channel order giving
            // blue 0xff and red and green 0. With an opaque lcd2 this is 0xFF0000FF.
            colorSetE?.pref_color_lcd_ed =  Color.argb(((((colorSetE?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetE?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetE?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetE?.pref_border_lcd_ed =  colorSetE?.pref_border_lcd6 ?: 0
            colorSetE?.pref_blur_lcd_ed =  colorSetE?.pref_blur_lcd6 ?: 0
            // pref_color_lcd_pr is derived from pref_color_lcd2 and pref_bcolor_lcd_pr from
            // pref_color_lcd6, both through lightenColor with factor 0.5f. Changing lcd2 or lcd6
            // after this line leaves the pr colours out of step.
            colorSetE?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetE?.pref_color_lcd2 ?: 0)
            colorSetE?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetE?.pref_color_lcd6 ?: 0)
            colorSetE?.pref_border_lcd_pr =  colorSetE?.pref_border_lcd6 ?: 0
            colorSetE?.pref_blur_lcd_pr =  colorSetE?.pref_blur_lcd6 ?: 0

            // colorSetF takes selList[1] and passes false as the fourth argument. Its derived
            // fields follow the same rules as colorSetE.
            ColorSet().apply {
                colorSetF = this
                setValuesOld(
                    selList[1].first, selList[1].second, false, false, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 215, 188, 102), Color.argb(255, 247, 222, 74), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 65, 65, 67), Color.argb(255, 238, 237, 243), Color.argb(255, 165, 166, 172),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 255, 222, 82), Color.argb(255, 117, 105, 117),
                    Color.argb(255, 70, 53, 23), Color.argb(255, 233, 148, 2), Color.argb(255, 255, 247, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The same btnX4 copy as colorSetE. It must stay after setValuesOld for colorSetF.
            colorSetF?.pref_color_btn14 =  colorSetF?.pref_color_btn13 ?: 0
            colorSetF?.pref_color_btn24 =  colorSetF?.pref_color_btn23 ?: 0
            colorSetF?.pref_color_btn34 =  colorSetF?.pref_color_btn33 ?: 0
            colorSetF?.pref_color_btn44 =  colorSetF?.pref_color_btn43 ?: 0
            colorSetF?.pref_color_btn54 =  colorSetF?.pref_color_btn53 ?: 0
            colorSetF?.pref_color_btn64 =  colorSetF?.pref_color_btn63 ?: 0
            colorSetF?.pref_color_btn74 =  colorSetF?.pref_color_btn73 ?: 0
            colorSetF?.pref_color_btn84 =  colorSetF?.pref_color_btn83 ?: 0
            colorSetF?.pref_color_lcd_ng =  Color.argb(((((colorSetF?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetF?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetF?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetF?.pref_border_lcd_ng =  colorSetF?.pref_border_lcd6 ?: 0
            colorSetF?.pref_blur_lcd_ng =  colorSetF?.pref_blur_lcd6 ?: 0
            colorSetF?.pref_color_lcd_ed =  Color.argb(((((colorSetF?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetF?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetF?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetF?.pref_border_lcd_ed =  colorSetF?.pref_border_lcd6 ?: 0
            colorSetF?.pref_blur_lcd_ed =  colorSetF?.pref_blur_lcd6 ?: 0
            colorSetF?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetF?.pref_color_lcd2 ?: 0)
            colorSetF?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetF?.pref_color_lcd6 ?: 0)
            colorSetF?.pref_border_lcd_pr =  colorSetF?.pref_border_lcd6 ?: 0
            colorSetF?.pref_blur_lcd_pr =  colorSetF?.pref_blur_lcd6 ?: 0

            // colorSetG takes selList[2] and passes false as the fourth argument.
            ColorSet().apply {
                colorSetG = this
                setValuesOld(
                    selList[2].first, selList[2].second, false, false, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 101, 152, 5), Color.argb(255, 132, 206, 82), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 238, 237, 243), Color.argb(255, 132, 206, 74),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 123, 214, 74), Color.argb(255, 222, 239, 239),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 232, 204, 1), Color.argb(255, 99, 101, 105),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetG, after setValuesOld.
            colorSetG?.pref_color_btn14 =  colorSetG?.pref_color_btn13 ?: 0
            colorSetG?.pref_color_btn24 =  colorSetG?.pref_color_btn23 ?: 0
            colorSetG?.pref_color_btn34 =  colorSetG?.pref_color_btn33 ?: 0
            colorSetG?.pref_color_btn44 =  colorSetG?.pref_color_btn43 ?: 0
            colorSetG?.pref_color_btn54 =  colorSetG?.pref_color_btn53 ?: 0
            colorSetG?.pref_color_btn64 =  colorSetG?.pref_color_btn63 ?: 0
            colorSetG?.pref_color_btn74 =  colorSetG?.pref_color_btn73 ?: 0
            colorSetG?.pref_color_btn84 =  colorSetG?.pref_color_btn83 ?: 0
            colorSetG?.pref_color_lcd_ng =  Color.argb(((((colorSetG?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetG?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetG?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetG?.pref_border_lcd_ng =  colorSetG?.pref_border_lcd6 ?: 0
            colorSetG?.pref_blur_lcd_ng =  colorSetG?.pref_blur_lcd6 ?: 0
            colorSetG?.pref_color_lcd_ed =  Color.argb(((((colorSetG?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetG?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetG?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetG?.pref_border_lcd_ed =  colorSetG?.pref_border_lcd6 ?: 0
            colorSetG?.pref_blur_lcd_ed =  colorSetG?.pref_blur_lcd6 ?: 0
            colorSetG?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetG?.pref_color_lcd2 ?: 0)
            colorSetG?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetG?.pref_color_lcd6 ?: 0)
            colorSetG?.pref_border_lcd_pr =  colorSetG?.pref_border_lcd6 ?: 0
            colorSetG?.pref_blur_lcd_pr =  colorSetG?.pref_blur_lcd6 ?: 0

            // colorSetH takes selList[3] and passes false as the fourth argument.
            ColorSet().apply {
                colorSetH = this
                setValuesOld(
                    selList[3].first, selList[3].second, false, false, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 202, 67, 156), Color.argb(255, 222, 132, 198), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 238, 237, 243), Color.argb(255, 223, 114, 179),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 206, 123, 190), Color.argb(255, 240, 239, 231),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 220, 201, 12), Color.argb(255, 100, 100, 105),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetH, after setValuesOld.
            colorSetH?.pref_color_btn14 =  colorSetH?.pref_color_btn13 ?: 0
            colorSetH?.pref_color_btn24 =  colorSetH?.pref_color_btn23 ?: 0
            colorSetH?.pref_color_btn34 =  colorSetH?.pref_color_btn33 ?: 0
            colorSetH?.pref_color_btn44 =  colorSetH?.pref_color_btn43 ?: 0
            colorSetH?.pref_color_btn54 =  colorSetH?.pref_color_btn53 ?: 0
            colorSetH?.pref_color_btn64 =  colorSetH?.pref_color_btn63 ?: 0
            colorSetH?.pref_color_btn74 =  colorSetH?.pref_color_btn73 ?: 0
            colorSetH?.pref_color_btn84 =  colorSetH?.pref_color_btn83 ?: 0
            colorSetH?.pref_color_lcd_ng =  Color.argb(((((colorSetH?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetH?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetH?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetH?.pref_border_lcd_ng =  colorSetH?.pref_border_lcd6 ?: 0
            colorSetH?.pref_blur_lcd_ng =  colorSetH?.pref_blur_lcd6 ?: 0
            colorSetH?.pref_color_lcd_ed =  Color.argb(((((colorSetH?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetH?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetH?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetH?.pref_border_lcd_ed =  colorSetH?.pref_border_lcd6 ?: 0
            colorSetH?.pref_blur_lcd_ed =  colorSetH?.pref_blur_lcd6 ?: 0
            colorSetH?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetH?.pref_color_lcd2 ?: 0)
            colorSetH?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetH?.pref_color_lcd6 ?: 0)
            colorSetH?.pref_border_lcd_pr =  colorSetH?.pref_border_lcd6 ?: 0
            colorSetH?.pref_blur_lcd_pr =  colorSetH?.pref_blur_lcd6 ?: 0

            // colorSetI takes selList[4] and passes false as the fourth argument.
            ColorSet().apply {
                colorSetI = this
                setValuesOld(
                    selList[4].first, selList[4].second, false, false, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 67, 15, 149), Color.argb(255, 123, 90, 214), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 238, 237, 243), Color.argb(255, 118, 71, 219),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 132, 82, 222), Color.argb(255, 240, 239, 231),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 220, 201, 12), Color.argb(255, 100, 100, 105),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetI, after setValuesOld.
            colorSetI?.pref_color_btn14 =  colorSetI?.pref_color_btn13 ?: 0
            colorSetI?.pref_color_btn24 =  colorSetI?.pref_color_btn23 ?: 0
            colorSetI?.pref_color_btn34 =  colorSetI?.pref_color_btn33 ?: 0
            colorSetI?.pref_color_btn44 =  colorSetI?.pref_color_btn43 ?: 0
            colorSetI?.pref_color_btn54 =  colorSetI?.pref_color_btn53 ?: 0
            colorSetI?.pref_color_btn64 =  colorSetI?.pref_color_btn63 ?: 0
            colorSetI?.pref_color_btn74 =  colorSetI?.pref_color_btn73 ?: 0
            colorSetI?.pref_color_btn84 =  colorSetI?.pref_color_btn83 ?: 0
            colorSetI?.pref_color_lcd_ng =  Color.argb(((((colorSetI?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetI?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetI?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetI?.pref_border_lcd_ng =  colorSetI?.pref_border_lcd6 ?: 0
            colorSetI?.pref_blur_lcd_ng =  colorSetI?.pref_blur_lcd6 ?: 0
            colorSetI?.pref_color_lcd_ed =  Color.argb(((((colorSetI?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetI?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetI?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetI?.pref_border_lcd_ed =  colorSetI?.pref_border_lcd6 ?: 0
            colorSetI?.pref_blur_lcd_ed =  colorSetI?.pref_blur_lcd6 ?: 0
            colorSetI?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetI?.pref_color_lcd2 ?: 0)
            colorSetI?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetI?.pref_color_lcd6 ?: 0)
            colorSetI?.pref_border_lcd_pr =  colorSetI?.pref_border_lcd6 ?: 0
            colorSetI?.pref_blur_lcd_pr =  colorSetI?.pref_blur_lcd6 ?: 0

            // colorSetJ takes selList[5] and passes true as the fourth argument, like colorSetE.
            ColorSet().apply {
                colorSetJ = this
                setValuesOld(
                    selList[5].first, selList[5].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 255, 255, 255), Color.argb(255, 212, 226, 227), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 14, 34, 148), Color.argb(255, 48, 66, 221), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 238, 237, 243), Color.argb(255, 32, 41, 218),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 49, 66, 239), Color.argb(255, 240, 239, 231),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 220, 201, 12), Color.argb(255, 100, 100, 105),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetJ, after setValuesOld.
            colorSetJ?.pref_color_btn14 =  colorSetJ?.pref_color_btn13 ?: 0
            colorSetJ?.pref_color_btn24 =  colorSetJ?.pref_color_btn23 ?: 0
            colorSetJ?.pref_color_btn34 =  colorSetJ?.pref_color_btn33 ?: 0
            colorSetJ?.pref_color_btn44 =  colorSetJ?.pref_color_btn43 ?: 0
            colorSetJ?.pref_color_btn54 =  colorSetJ?.pref_color_btn53 ?: 0
            colorSetJ?.pref_color_btn64 =  colorSetJ?.pref_color_btn63 ?: 0
            colorSetJ?.pref_color_btn74 =  colorSetJ?.pref_color_btn73 ?: 0
            colorSetJ?.pref_color_btn84 =  colorSetJ?.pref_color_btn83 ?: 0
            colorSetJ?.pref_color_lcd_ng =  Color.argb(((((colorSetJ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetJ?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetJ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetJ?.pref_border_lcd_ng =  colorSetJ?.pref_border_lcd6 ?: 0
            colorSetJ?.pref_blur_lcd_ng =  colorSetJ?.pref_blur_lcd6 ?: 0
            colorSetJ?.pref_color_lcd_ed =  Color.argb(((((colorSetJ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetJ?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetJ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetJ?.pref_border_lcd_ed =  colorSetJ?.pref_border_lcd6 ?: 0
            colorSetJ?.pref_blur_lcd_ed =  colorSetJ?.pref_blur_lcd6 ?: 0
            colorSetJ?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetJ?.pref_color_lcd2 ?: 0)
            colorSetJ?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetJ?.pref_color_lcd6 ?: 0)
            colorSetJ?.pref_border_lcd_pr =  colorSetJ?.pref_border_lcd6 ?: 0
            colorSetJ?.pref_blur_lcd_pr =  colorSetJ?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetK = this
                // colorSetK takes selList[9], not the next index in field order. colorSetO,
                // colorSetP and colorSetQ fill selList[8], selList[6] and selList[7] further down,
                // so the title mapping depends on these literal indexes rather than on position.
                setValuesOld(
                    selList[9].first, selList[9].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 239, 237, 242), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 107, 112, 141), Color.argb(255, 107, 112, 141), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 67, 72, 112), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 187, 129, 151), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 11, 159, 169), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetK, after setValuesOld.
            colorSetK?.pref_color_btn14 =  colorSetK?.pref_color_btn13 ?: 0
            colorSetK?.pref_color_btn24 =  colorSetK?.pref_color_btn23 ?: 0
            colorSetK?.pref_color_btn34 =  colorSetK?.pref_color_btn33 ?: 0
            colorSetK?.pref_color_btn44 =  colorSetK?.pref_color_btn43 ?: 0
            colorSetK?.pref_color_btn54 =  colorSetK?.pref_color_btn53 ?: 0
            colorSetK?.pref_color_btn64 =  colorSetK?.pref_color_btn63 ?: 0
            colorSetK?.pref_color_btn74 =  colorSetK?.pref_color_btn73 ?: 0
            colorSetK?.pref_color_btn84 =  colorSetK?.pref_color_btn83 ?: 0
            colorSetK?.pref_color_lcd_ng =  Color.argb(((((colorSetK?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetK?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetK?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetK?.pref_border_lcd_ng =  colorSetK?.pref_border_lcd6 ?: 0
            colorSetK?.pref_blur_lcd_ng =  colorSetK?.pref_blur_lcd6 ?: 0
            colorSetK?.pref_color_lcd_ed =  Color.argb(((((colorSetK?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetK?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetK?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetK?.pref_border_lcd_ed =  colorSetK?.pref_border_lcd6 ?: 0
            colorSetK?.pref_blur_lcd_ed =  colorSetK?.pref_blur_lcd6 ?: 0
            colorSetK?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetK?.pref_color_lcd2 ?: 0)
            colorSetK?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetK?.pref_color_lcd6 ?: 0)
            colorSetK?.pref_border_lcd_pr =  colorSetK?.pref_border_lcd6 ?: 0
            colorSetK?.pref_blur_lcd_pr =  colorSetK?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetL = this
                // colorSetL takes selList[10].
                setValuesOld(
                    selList[10].first, selList[10].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 56, 48, 48), Color.argb(255, 212, 230, 231), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 104, 100, 101), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 65, 65, 67), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 248, 167, 49), Color.argb(255, 0, 0, 0),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 232, 80, 72), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 0, 0, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 196, 218, 109), Color.argb(255, 0, 0, 0)
                )
            }
            // The btnX4 copy for colorSetL, after setValuesOld.
            colorSetL?.pref_color_btn14 =  colorSetL?.pref_color_btn13 ?: 0
            colorSetL?.pref_color_btn24 =  colorSetL?.pref_color_btn23 ?: 0
            colorSetL?.pref_color_btn34 =  colorSetL?.pref_color_btn33 ?: 0
            colorSetL?.pref_color_btn44 =  colorSetL?.pref_color_btn43 ?: 0
            colorSetL?.pref_color_btn54 =  colorSetL?.pref_color_btn53 ?: 0
            colorSetL?.pref_color_btn64 =  colorSetL?.pref_color_btn63 ?: 0
            colorSetL?.pref_color_btn74 =  colorSetL?.pref_color_btn73 ?: 0
            colorSetL?.pref_color_btn84 =  colorSetL?.pref_color_btn83 ?: 0
            colorSetL?.pref_color_lcd_ng =  Color.argb(((((colorSetL?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetL?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetL?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetL?.pref_border_lcd_ng =  colorSetL?.pref_border_lcd6 ?: 0
            colorSetL?.pref_blur_lcd_ng =  colorSetL?.pref_blur_lcd6 ?: 0
            colorSetL?.pref_color_lcd_ed =  Color.argb(((((colorSetL?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetL?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetL?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetL?.pref_border_lcd_ed =  colorSetL?.pref_border_lcd6 ?: 0
            colorSetL?.pref_blur_lcd_ed =  colorSetL?.pref_blur_lcd6 ?: 0
            colorSetL?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetL?.pref_color_lcd2 ?: 0)
            colorSetL?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetL?.pref_color_lcd6 ?: 0)
            colorSetL?.pref_border_lcd_pr =  colorSetL?.pref_border_lcd6 ?: 0
            colorSetL?.pref_blur_lcd_pr =  colorSetL?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetM = this
                // colorSetM takes selList[11]. Its first twelve colour arguments match
                // colorSetK's; the remaining ones differ.
                setValuesOld(
                    selList[11].first, selList[11].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 239, 237, 242), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 107, 112, 141), Color.argb(255, 107, 112, 141), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 236, 234, 237), Color.argb(255, 62, 59, 54),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 67, 72, 112), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 187, 129, 151), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 11, 159, 169), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetM, after setValuesOld.
            colorSetM?.pref_color_btn14 =  colorSetM?.pref_color_btn13 ?: 0
            colorSetM?.pref_color_btn24 =  colorSetM?.pref_color_btn23 ?: 0
            colorSetM?.pref_color_btn34 =  colorSetM?.pref_color_btn33 ?: 0
            colorSetM?.pref_color_btn44 =  colorSetM?.pref_color_btn43 ?: 0
            colorSetM?.pref_color_btn54 =  colorSetM?.pref_color_btn53 ?: 0
            colorSetM?.pref_color_btn64 =  colorSetM?.pref_color_btn63 ?: 0
            colorSetM?.pref_color_btn74 =  colorSetM?.pref_color_btn73 ?: 0
            colorSetM?.pref_color_btn84 =  colorSetM?.pref_color_btn83 ?: 0
            colorSetM?.pref_color_lcd_ng =  Color.argb(((((colorSetM?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetM?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetM?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetM?.pref_border_lcd_ng =  colorSetM?.pref_border_lcd6 ?: 0
            colorSetM?.pref_blur_lcd_ng =  colorSetM?.pref_blur_lcd6 ?: 0
            colorSetM?.pref_color_lcd_ed =  Color.argb(((((colorSetM?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetM?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetM?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetM?.pref_border_lcd_ed =  colorSetM?.pref_border_lcd6 ?: 0
            colorSetM?.pref_blur_lcd_ed =  colorSetM?.pref_blur_lcd6 ?: 0
            colorSetM?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetM?.pref_color_lcd2 ?: 0)
            colorSetM?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetM?.pref_color_lcd6 ?: 0)
            colorSetM?.pref_border_lcd_pr =  colorSetM?.pref_border_lcd6 ?: 0
            colorSetM?.pref_blur_lcd_pr =  colorSetM?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetN = this
                // colorSetN takes selList[12].
                setValuesOld(
                    selList[12].first, selList[12].second, false, true, 12, 2,
                    "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 252, 226, 237), Color.argb(255, 254, 213, 215), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 222, 22, 111), Color.argb(255, 243, 168, 198), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 106, 107, 113), Color.argb(255, 240, 156, 190), Color.argb(255, 222, 22, 111),
                    Color.argb(255, 61, 69, 67), Color.argb(255, 243, 200, 217), Color.argb(255, 56, 71, 156),
                    Color.argb(255, 72, 63, 73), Color.argb(255, 232, 80, 72), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 227, 200, 31), Color.argb(255, 103, 100, 103),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 243, 200, 217), Color.argb(255, 3, 168, 91),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 3, 160, 181), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 196, 218, 109), Color.argb(255, 0, 0, 0)
                )
            }
            // The btnX4 copy for colorSetN, after setValuesOld.
            colorSetN?.pref_color_btn14 =  colorSetN?.pref_color_btn13 ?: 0
            colorSetN?.pref_color_btn24 =  colorSetN?.pref_color_btn23 ?: 0
            colorSetN?.pref_color_btn34 =  colorSetN?.pref_color_btn33 ?: 0
            colorSetN?.pref_color_btn44 =  colorSetN?.pref_color_btn43 ?: 0
            colorSetN?.pref_color_btn54 =  colorSetN?.pref_color_btn53 ?: 0
            colorSetN?.pref_color_btn64 =  colorSetN?.pref_color_btn63 ?: 0
            colorSetN?.pref_color_btn74 =  colorSetN?.pref_color_btn73 ?: 0
            colorSetN?.pref_color_btn84 =  colorSetN?.pref_color_btn83 ?: 0
            colorSetN?.pref_color_lcd_ng =  Color.argb(((((colorSetN?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetN?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetN?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetN?.pref_border_lcd_ng =  colorSetN?.pref_border_lcd6 ?: 0
            colorSetN?.pref_blur_lcd_ng =  colorSetN?.pref_blur_lcd6 ?: 0
            colorSetN?.pref_color_lcd_ed =  Color.argb(((((colorSetN?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetN?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetN?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetN?.pref_border_lcd_ed =  colorSetN?.pref_border_lcd6 ?: 0
            colorSetN?.pref_blur_lcd_ed =  colorSetN?.pref_blur_lcd6 ?: 0
            colorSetN?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetN?.pref_color_lcd2 ?: 0)
            colorSetN?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetN?.pref_color_lcd6 ?: 0)
            colorSetN?.pref_border_lcd_pr =  colorSetN?.pref_border_lcd6 ?: 0
            colorSetN?.pref_blur_lcd_pr =  colorSetN?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetO = this
                // colorSetO takes selList[8] even though it is built after colorSetN. Renumbering
                // or reordering the array resource must keep this index in step.
                setValuesOld(
                    selList[8].first, selList[8].second, false, true,
                    12, 2, "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 191, 190, 179), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 160, 157, 150), Color.argb(255, 82, 80, 81), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 111, 108, 101), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 70, 70, 70), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 255, 106, 0), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 111, 108, 101), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 78, 167, 183), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 111, 108, 101), Color.argb(255, 255, 155, 0)
                )
            }
            // The btnX4 copy for colorSetO, after setValuesOld.
            colorSetO?.pref_color_btn14 =  colorSetO?.pref_color_btn13 ?: 0
            colorSetO?.pref_color_btn24 =  colorSetO?.pref_color_btn23 ?: 0
            colorSetO?.pref_color_btn34 =  colorSetO?.pref_color_btn33 ?: 0
            colorSetO?.pref_color_btn44 =  colorSetO?.pref_color_btn43 ?: 0
            colorSetO?.pref_color_btn54 =  colorSetO?.pref_color_btn53 ?: 0
            colorSetO?.pref_color_btn64 =  colorSetO?.pref_color_btn63 ?: 0
            colorSetO?.pref_color_btn74 =  colorSetO?.pref_color_btn73 ?: 0
            colorSetO?.pref_color_btn84 =  colorSetO?.pref_color_btn83 ?: 0
            colorSetO?.pref_color_lcd_ng =  Color.argb(((((colorSetO?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetO?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetO?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetO?.pref_border_lcd_ng =  colorSetO?.pref_border_lcd6 ?: 0
            colorSetO?.pref_blur_lcd_ng =  colorSetO?.pref_blur_lcd6 ?: 0
            // The ed border copies pref_border_lcd6 in the same way as the ng border above.
            colorSetO?.pref_color_lcd_ed =  Color.argb(((((colorSetO?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetO?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetO?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetO?.pref_border_lcd_ed =  colorSetO?.pref_border_lcd6 ?: 0
            colorSetO?.pref_blur_lcd_ng =  colorSetO?.pref_blur_lcd6 ?: 0
            colorSetO?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetO?.pref_color_lcd2 ?: 0)
            colorSetO?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetO?.pref_color_lcd6 ?: 0)
            colorSetO?.pref_border_lcd_pr =  colorSetO?.pref_border_lcd6 ?: 0
            colorSetO?.pref_blur_lcd_pr =  colorSetO?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetP = this
                // colorSetP takes selList[6].
                setValuesOld(
                    selList[6].first, selList[6].second, false, true,
                    12, 2, "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 217, 217, 215), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 82, 82, 80), Color.argb(255, 173, 174, 179), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 251, 253, 252), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 188, 191, 198), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 242, 132, 145), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 251, 253, 252), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 137, 211, 194), Color.argb(255, 56, 55, 60),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 100, 78, 205), Color.argb(255, 251, 253, 252),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 11, 159, 169), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetP, after setValuesOld.
            colorSetP?.pref_color_btn14 =  colorSetP?.pref_color_btn13 ?: 0
            colorSetP?.pref_color_btn24 =  colorSetP?.pref_color_btn23 ?: 0
            colorSetP?.pref_color_btn34 =  colorSetP?.pref_color_btn33 ?: 0
            colorSetP?.pref_color_btn44 =  colorSetP?.pref_color_btn43 ?: 0
            colorSetP?.pref_color_btn54 =  colorSetP?.pref_color_btn53 ?: 0
            colorSetP?.pref_color_btn64 =  colorSetP?.pref_color_btn63 ?: 0
            colorSetP?.pref_color_btn74 =  colorSetP?.pref_color_btn73 ?: 0
            colorSetP?.pref_color_btn84 =  colorSetP?.pref_color_btn83 ?: 0
            colorSetP?.pref_color_lcd_ng =  Color.argb(((((colorSetP?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetP?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetP?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetP?.pref_border_lcd_ng =  colorSetP?.pref_border_lcd6 ?: 0
            colorSetP?.pref_blur_lcd_ng =  colorSetP?.pref_blur_lcd6 ?: 0
            colorSetP?.pref_color_lcd_ed =  Color.argb(((((colorSetP?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetP?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetP?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetP?.pref_border_lcd_ed =  colorSetP?.pref_border_lcd6 ?: 0
            colorSetP?.pref_blur_lcd_ed =  colorSetP?.pref_blur_lcd6 ?: 0
            colorSetP?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetP?.pref_color_lcd2 ?: 0)
            colorSetP?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetP?.pref_color_lcd6 ?: 0)
            colorSetP?.pref_border_lcd_pr =  colorSetP?.pref_border_lcd6 ?: 0
            colorSetP?.pref_blur_lcd_pr =  colorSetP?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetQ = this
                // colorSetQ takes selList[7].
                setValuesOld(
                    selList[7].first, selList[7].second, false, true,
                    12, 2, "", "", "BG00", "", 0, 100, false,
                    Color.argb(255, 217, 220, 226), Color.argb(255, 207, 227, 228), Color.argb(255, 6, 7, 9),
                    Color.argb(255, 77, 77, 88), Color.argb(255, 10, 9, 14), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 155, 157, 172), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 34, 34, 43), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 187, 129, 151), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 120, 122, 196), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 83, 180, 186), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 72, 71, 192), Color.argb(255, 255, 255, 255),
                    Color.argb(255, 48, 32, 16), Color.argb(255, 11, 159, 169), Color.argb(255, 255, 255, 255)
                )
            }
            // The btnX4 copy for colorSetQ, after setValuesOld.
            colorSetQ?.pref_color_btn14 =  colorSetQ?.pref_color_btn13 ?: 0
            colorSetQ?.pref_color_btn24 =  colorSetQ?.pref_color_btn23 ?: 0
            colorSetQ?.pref_color_btn34 =  colorSetQ?.pref_color_btn33 ?: 0
            colorSetQ?.pref_color_btn44 =  colorSetQ?.pref_color_btn43 ?: 0
            colorSetQ?.pref_color_btn54 =  colorSetQ?.pref_color_btn53 ?: 0
            colorSetQ?.pref_color_btn64 =  colorSetQ?.pref_color_btn63 ?: 0
            colorSetQ?.pref_color_btn74 =  colorSetQ?.pref_color_btn73 ?: 0
            colorSetQ?.pref_color_btn84 =  colorSetQ?.pref_color_btn83 ?: 0
            colorSetQ?.pref_color_lcd_ng =  Color.argb(((((colorSetQ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetQ?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetQ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetQ?.pref_border_lcd_ng =  colorSetQ?.pref_border_lcd6 ?: 0
            colorSetQ?.pref_blur_lcd_ng =  colorSetQ?.pref_blur_lcd6 ?: 0
            colorSetQ?.pref_color_lcd_ed =  Color.argb(((((colorSetQ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetQ?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetQ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetQ?.pref_border_lcd_ed =  colorSetQ?.pref_border_lcd6 ?: 0
            colorSetQ?.pref_blur_lcd_ed =  colorSetQ?.pref_blur_lcd6 ?: 0
            colorSetQ?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetQ?.pref_color_lcd2 ?: 0)
            colorSetQ?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetQ?.pref_color_lcd6 ?: 0)
            colorSetQ?.pref_border_lcd_pr =  colorSetQ?.pref_border_lcd6 ?: 0
            colorSetQ?.pref_blur_lcd_pr =  colorSetQ?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetR = this
                // From colorSetR on, colours are passed as raw Int literals in the same packed
                // ARGB form that Color.argb returns, rather than through Color.argb. The first
                // numeric arguments also change from 12 and 2 to 9 and 2, and the numbers after
                // the background string differ per preset.
                setValuesOld(
                    selList[13].first, selList[13].second, false, true,
                    9, 2, "", "", "BG12", "", 1, 300, false,
                    -1053198, -3152924, -16382199, -9736051, -9736051, -1,
                    -13623280, -1250579, -12698826, -13623280, -12367760, -1,
                    -13623280, -4488809, -1, -1, -1, -1,
                    -13623280, -1250579, -12698826, -13623280, -1250579, -12698826,
                    -13623280, -1250579, -12698826, -13623280, -16015447, -1
                )
            }
            // For colorSetR the btnX4 copy reads btnX3 values that came from raw Int literals. The
            // copy keeps their alpha unchanged.
            colorSetR?.pref_color_btn14 =  colorSetR?.pref_color_btn13 ?: 0
            colorSetR?.pref_color_btn24 =  colorSetR?.pref_color_btn23 ?: 0
            colorSetR?.pref_color_btn34 =  colorSetR?.pref_color_btn33 ?: 0
            colorSetR?.pref_color_btn44 =  colorSetR?.pref_color_btn43 ?: 0
            colorSetR?.pref_color_btn54 =  colorSetR?.pref_color_btn53 ?: 0
            colorSetR?.pref_color_btn64 =  colorSetR?.pref_color_btn63 ?: 0
            colorSetR?.pref_color_btn74 =  colorSetR?.pref_color_btn73 ?: 0
            colorSetR?.pref_color_btn84 =  colorSetR?.pref_color_btn83 ?: 0
            // With raw literals, pref_color_lcd2 may carry an alpha below 255. The masked shift
            // passes that alpha on to the ng and ed colours.
            colorSetR?.pref_color_lcd_ng =  Color.argb(((((colorSetR?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetR?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetR?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetR?.pref_border_lcd_ng =  colorSetR?.pref_border_lcd6 ?: 0
            colorSetR?.pref_blur_lcd_ng =  colorSetR?.pref_blur_lcd6 ?: 0
            colorSetR?.pref_color_lcd_ed =  Color.argb(((((colorSetR?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetR?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetR?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetR?.pref_border_lcd_ed =  colorSetR?.pref_border_lcd6 ?: 0
            colorSetR?.pref_blur_lcd_ed =  colorSetR?.pref_blur_lcd6 ?: 0
            colorSetR?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetR?.pref_color_lcd2 ?: 0)
            colorSetR?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetR?.pref_color_lcd6 ?: 0)
            colorSetR?.pref_border_lcd_pr =  colorSetR?.pref_border_lcd6 ?: 0
            colorSetR?.pref_blur_lcd_pr =  colorSetR?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetS = this
                // colorSetS takes selList[14] and the background string BG13.
                setValuesOld(
                    selList[14].first, selList[14].second, false, true,
                    9, 2, "", "", "BG13", "", 1, 100, false,
                    -1053198, -257840212, -16382199, -261198482, -267646966, -1,
                    -9542043, -14606047, -1, -9542043, -1250579, -16777216,
                    -9542043, -13610842, -1, -1, -1, -1,
                    -9542043, -14606047, -1, -9542043, -14606047, -1,
                    -9542043, -14606047, -1, -9542043, -14606047, -1
                )
            }
            // The btnX4 copy for colorSetS, after setValuesOld.
            colorSetS?.pref_color_btn14 =  colorSetS?.pref_color_btn13 ?: 0
            colorSetS?.pref_color_btn24 =  colorSetS?.pref_color_btn23 ?: 0
            colorSetS?.pref_color_btn34 =  colorSetS?.pref_color_btn33 ?: 0
            colorSetS?.pref_color_btn44 =  colorSetS?.pref_color_btn43 ?: 0
            colorSetS?.pref_color_btn54 =  colorSetS?.pref_color_btn53 ?: 0
            colorSetS?.pref_color_btn64 =  colorSetS?.pref_color_btn63 ?: 0
            colorSetS?.pref_color_btn74 =  colorSetS?.pref_color_btn73 ?: 0
            colorSetS?.pref_color_btn84 =  colorSetS?.pref_color_btn83 ?: 0
            colorSetS?.pref_color_lcd_ng =  Color.argb(((((colorSetS?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetS?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetS?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetS?.pref_border_lcd_ng =  colorSetS?.pref_border_lcd6 ?: 0
            colorSetS?.pref_blur_lcd_ng =  colorSetS?.pref_blur_lcd6 ?: 0
            colorSetS?.pref_color_lcd_ed =  Color.argb(((((colorSetS?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetS?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetS?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetS?.pref_border_lcd_ed =  colorSetS?.pref_border_lcd6 ?: 0
            colorSetS?.pref_blur_lcd_ed =  colorSetS?.pref_blur_lcd6 ?: 0
            colorSetS?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetS?.pref_color_lcd2 ?: 0)
            colorSetS?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetS?.pref_color_lcd6 ?: 0)
            colorSetS?.pref_border_lcd_pr =  colorSetS?.pref_border_lcd6 ?: 0
            colorSetS?.pref_blur_lcd_pr =  colorSetS?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetT = this
                // colorSetT takes selList[15].
                setValuesOld(
                    selList[15].first, selList[15].second, false, true,
                    9, 2, "", "", "BG14", "", 1, 300, false,
                    -1053198, -257840212, -16382199, -261198482, -267646966, -1,
                    -16053494, -1872008341, -1, -9542043, 15526655, -1,
                    -9542043, 1016070401, -1, -1, -1, -1,
                    -16053494, 1013870190, -1, -9542043, -1608441567, -1,
                    -9542043, -1608441567, -1, -9542043, -1608441567, -1
                )
            }
            // The btnX4 copy for colorSetT, after setValuesOld.
            colorSetT?.pref_color_btn14 =  colorSetT?.pref_color_btn13 ?: 0
            colorSetT?.pref_color_btn24 =  colorSetT?.pref_color_btn23 ?: 0
            colorSetT?.pref_color_btn34 =  colorSetT?.pref_color_btn33 ?: 0
            colorSetT?.pref_color_btn44 =  colorSetT?.pref_color_btn43 ?: 0
            colorSetT?.pref_color_btn54 =  colorSetT?.pref_color_btn53 ?: 0
            colorSetT?.pref_color_btn64 =  colorSetT?.pref_color_btn63 ?: 0
            colorSetT?.pref_color_btn74 =  colorSetT?.pref_color_btn73 ?: 0
            colorSetT?.pref_color_btn84 =  colorSetT?.pref_color_btn83 ?: 0
            colorSetT?.pref_color_lcd_ng =  Color.argb(((((colorSetT?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetT?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetT?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetT?.pref_border_lcd_ng =  colorSetT?.pref_border_lcd6 ?: 0
            colorSetT?.pref_blur_lcd_ng =  colorSetT?.pref_blur_lcd6 ?: 0
            colorSetT?.pref_color_lcd_ed =  Color.argb(((((colorSetT?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetT?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetT?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetT?.pref_border_lcd_ed =  colorSetT?.pref_border_lcd6 ?: 0
            colorSetT?.pref_blur_lcd_ed =  colorSetT?.pref_blur_lcd6 ?: 0
            colorSetT?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetT?.pref_color_lcd2 ?: 0)
            colorSetT?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetT?.pref_color_lcd6 ?: 0)
            colorSetT?.pref_border_lcd_pr =  colorSetT?.pref_border_lcd6 ?: 0
            colorSetT?.pref_blur_lcd_pr =  colorSetT?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetU = this
                // colorSetU takes selList[16].
                setValuesOld(
                    selList[16].first, selList[16].second, false, true,
                    9, 2, "", "", "BG15", "", 1, 100, false,
                    -1053198, -257840212, -16382199, -261198482, -267646966, -1,
                    -16053494, -596939925, -1, -9542043, -1595086099, -16777216,
                    -9542043, -13610842, -1, -1, -1, -1,
                    -9542043, -1608441567, -1, -9542043, -1608441567, -1,
                    -9542043, -1608441567, -1, -9542043, -1608441567, -1
                )
            }
            // The btnX4 copy for colorSetU, after setValuesOld.
            colorSetU?.pref_color_btn14 =  colorSetU?.pref_color_btn13 ?: 0
            colorSetU?.pref_color_btn24 =  colorSetU?.pref_color_btn23 ?: 0
            colorSetU?.pref_color_btn34 =  colorSetU?.pref_color_btn33 ?: 0
            colorSetU?.pref_color_btn44 =  colorSetU?.pref_color_btn43 ?: 0
            colorSetU?.pref_color_btn54 =  colorSetU?.pref_color_btn53 ?: 0
            colorSetU?.pref_color_btn64 =  colorSetU?.pref_color_btn63 ?: 0
            colorSetU?.pref_color_btn74 =  colorSetU?.pref_color_btn73 ?: 0
            colorSetU?.pref_color_btn84 =  colorSetU?.pref_color_btn83 ?: 0
            colorSetU?.pref_color_lcd_ng =  Color.argb(((((colorSetU?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetU?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetU?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetU?.pref_border_lcd_ng =  colorSetU?.pref_border_lcd6 ?: 0
            colorSetU?.pref_blur_lcd_ng =  colorSetU?.pref_blur_lcd6 ?: 0
            colorSetU?.pref_color_lcd_ed =  Color.argb(((((colorSetU?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetU?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetU?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetU?.pref_border_lcd_ed =  colorSetU?.pref_border_lcd6 ?: 0
            colorSetU?.pref_blur_lcd_ed =  colorSetU?.pref_blur_lcd6 ?: 0
            colorSetU?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetU?.pref_color_lcd2 ?: 0)
            colorSetU?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetU?.pref_color_lcd6 ?: 0)
            colorSetU?.pref_border_lcd_pr =  colorSetU?.pref_border_lcd6 ?: 0
            colorSetU?.pref_blur_lcd_pr =  colorSetU?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetV = this
                // colorSetV takes selList[17]. Its colour arguments and the numbers after its
                // background string match colorSetX exactly; only the background string differs.
                setValuesOld(
                    selList[17].first, selList[17].second, false, true,
                    9, 2, "", "", "BG16", "", 1, 200, false,
                    -1053198, -255082593, -16382199, -257449074, -257856978, -1,
                    -13623280, -1600494294, -1, -13623280, -1934532342, -1,
                    -13623280, -1597799638, -1, -1, -1, -1,
                    -13623280, -1598859773, -1, -13623280, -1602402014, -1,
                    -13623280, -1597996469, -1, -13623280, -1599977725, -1
                )
            }
            // The btnX4 copy for colorSetV, after setValuesOld.
            colorSetV?.pref_color_btn14 =  colorSetV?.pref_color_btn13 ?: 0
            colorSetV?.pref_color_btn24 =  colorSetV?.pref_color_btn23 ?: 0
            colorSetV?.pref_color_btn34 =  colorSetV?.pref_color_btn33 ?: 0
            colorSetV?.pref_color_btn44 =  colorSetV?.pref_color_btn43 ?: 0
            colorSetV?.pref_color_btn54 =  colorSetV?.pref_color_btn53 ?: 0
            colorSetV?.pref_color_btn64 =  colorSetV?.pref_color_btn63 ?: 0
            colorSetV?.pref_color_btn74 =  colorSetV?.pref_color_btn73 ?: 0
            colorSetV?.pref_color_btn84 =  colorSetV?.pref_color_btn83 ?: 0
            colorSetV?.pref_color_lcd_ng =  Color.argb(((((colorSetV?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetV?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetV?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetV?.pref_border_lcd_ng =  colorSetV?.pref_border_lcd6 ?: 0
            colorSetV?.pref_blur_lcd_ng =  colorSetV?.pref_blur_lcd6 ?: 0
            colorSetV?.pref_color_lcd_ed =  Color.argb(((((colorSetV?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetV?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetV?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetV?.pref_border_lcd_ed =  colorSetV?.pref_border_lcd6 ?: 0
            colorSetV?.pref_blur_lcd_ed =  colorSetV?.pref_blur_lcd6 ?: 0
            colorSetV?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetV?.pref_color_lcd2 ?: 0)
            colorSetV?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetV?.pref_color_lcd6 ?: 0)
            colorSetV?.pref_border_lcd_pr =  colorSetV?.pref_border_lcd6 ?: 0
            colorSetV?.pref_blur_lcd_pr =  colorSetV?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetW = this
                // colorSetW takes selList[18].
                setValuesOld(
                    selList[18].first, selList[18].second, false, true,
                    9, 2, "", "", "BG17", "", 1, 100, false,
                    -1053198, -255476833, -16382199, -257251694, -256607958, -1,
                    -13623280, -1599047368, -1, -13623280, -1931887764, -1,
                    -13623280, -1600760308, -1, -1, -1, -1,
                    -13623280, -1595889049, -1, -13623280, -1599705031, -1,
                    -13623280, -1595889049, -1, -13623280, -1599977725, -1
                )
            }
            // The btnX4 copy for colorSetW, after setValuesOld.
            colorSetW?.pref_color_btn14 =  colorSetW?.pref_color_btn13 ?: 0
            colorSetW?.pref_color_btn24 =  colorSetW?.pref_color_btn23 ?: 0
            colorSetW?.pref_color_btn34 =  colorSetW?.pref_color_btn33 ?: 0
            colorSetW?.pref_color_btn44 =  colorSetW?.pref_color_btn43 ?: 0
            colorSetW?.pref_color_btn54 =  colorSetW?.pref_color_btn53 ?: 0
            colorSetW?.pref_color_btn64 =  colorSetW?.pref_color_btn63 ?: 0
            colorSetW?.pref_color_btn74 =  colorSetW?.pref_color_btn73 ?: 0
            colorSetW?.pref_color_btn84 =  colorSetW?.pref_color_btn83 ?: 0
            colorSetW?.pref_color_lcd_ng =  Color.argb(((((colorSetW?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetW?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetW?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetW?.pref_border_lcd_ng =  colorSetW?.pref_border_lcd6 ?: 0
            colorSetW?.pref_blur_lcd_ng =  colorSetW?.pref_blur_lcd6 ?: 0
            colorSetW?.pref_color_lcd_ed =  Color.argb(((((colorSetW?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetW?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetW?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetW?.pref_border_lcd_ed =  colorSetW?.pref_border_lcd6 ?: 0
            colorSetW?.pref_blur_lcd_ed =  colorSetW?.pref_blur_lcd6 ?: 0
            colorSetW?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetW?.pref_color_lcd2 ?: 0)
            colorSetW?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetW?.pref_color_lcd6 ?: 0)
            colorSetW?.pref_border_lcd_pr =  colorSetW?.pref_border_lcd6 ?: 0
            colorSetW?.pref_blur_lcd_pr =  colorSetW?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetX = this
                // colorSetX takes selList[19]. Apart from BG18, its arguments are identical to
                // colorSetV's.
                setValuesOld(
                    selList[19].first, selList[19].second, false, true,
                    9, 2, "", "", "BG18", "", 1, 200, false,
                    -1053198, -255082593, -16382199, -257449074, -257856978, -1,
                    -13623280, -1600494294, -1, -13623280, -1934532342, -1,
                    -13623280, -1597799638, -1, -1, -1, -1,
                    -13623280, -1598859773, -1, -13623280, -1602402014, -1,
                    -13623280, -1597996469, -1, -13623280, -1599977725, -1
                )
            }
            // The btnX4 copy for colorSetX, after setValuesOld.
            colorSetX?.pref_color_btn14 =  colorSetX?.pref_color_btn13 ?: 0
            colorSetX?.pref_color_btn24 =  colorSetX?.pref_color_btn23 ?: 0
            colorSetX?.pref_color_btn34 =  colorSetX?.pref_color_btn33 ?: 0
            colorSetX?.pref_color_btn44 =  colorSetX?.pref_color_btn43 ?: 0
            colorSetX?.pref_color_btn54 =  colorSetX?.pref_color_btn53 ?: 0
            colorSetX?.pref_color_btn64 =  colorSetX?.pref_color_btn63 ?: 0
            colorSetX?.pref_color_btn74 =  colorSetX?.pref_color_btn73 ?: 0
            colorSetX?.pref_color_btn84 =  colorSetX?.pref_color_btn83 ?: 0
            colorSetX?.pref_color_lcd_ng =  Color.argb(((((colorSetX?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetX?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetX?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetX?.pref_border_lcd_ng =  colorSetX?.pref_border_lcd6 ?: 0
            colorSetX?.pref_blur_lcd_ng =  colorSetX?.pref_blur_lcd6 ?: 0
            colorSetX?.pref_color_lcd_ed =  Color.argb(((((colorSetX?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetX?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetX?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetX?.pref_border_lcd_ed =  colorSetX?.pref_border_lcd6 ?: 0
            colorSetX?.pref_blur_lcd_ed =  colorSetX?.pref_blur_lcd6 ?: 0
            colorSetX?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetX?.pref_color_lcd2 ?: 0)
            colorSetX?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetX?.pref_color_lcd6 ?: 0)
            colorSetX?.pref_border_lcd_pr =  colorSetX?.pref_border_lcd6 ?: 0
            colorSetX?.pref_blur_lcd_pr =  colorSetX?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetY = this
                // colorSetY takes selList[20].
                setValuesOld(
                    selList[20].first, selList[20].second, false, true,
                    9, 2, "", "", "BG19", "", 1, 200, false,
                    -1, -258562099, -16382199, -261261173, -266124110, -1,
                    -9802895, -1846612493, -14669350, -12761789, 1683996139, -987161,
                    -12042423, -1609350525, -1, -1, -1, -1,
                    -12042423, -1605338406, -1, -13623280, -1605126982, -1,
                    -13623280, -1555544128, -1, -13623280, -1610374987, -1
                )
            }
            // The btnX4 copy for colorSetY, after setValuesOld.
            colorSetY?.pref_color_btn14 =  colorSetY?.pref_color_btn13 ?: 0
            colorSetY?.pref_color_btn24 =  colorSetY?.pref_color_btn23 ?: 0
            colorSetY?.pref_color_btn34 =  colorSetY?.pref_color_btn33 ?: 0
            colorSetY?.pref_color_btn44 =  colorSetY?.pref_color_btn43 ?: 0
            colorSetY?.pref_color_btn54 =  colorSetY?.pref_color_btn53 ?: 0
            colorSetY?.pref_color_btn64 =  colorSetY?.pref_color_btn63 ?: 0
            colorSetY?.pref_color_btn74 =  colorSetY?.pref_color_btn73 ?: 0
            colorSetY?.pref_color_btn84 =  colorSetY?.pref_color_btn83 ?: 0
            colorSetY?.pref_color_lcd_ng =  Color.argb(((((colorSetY?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetY?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetY?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetY?.pref_border_lcd_ng =  colorSetY?.pref_border_lcd6 ?: 0
            colorSetY?.pref_blur_lcd_ng =  colorSetY?.pref_blur_lcd6 ?: 0
            colorSetY?.pref_color_lcd_ed =  Color.argb(((((colorSetY?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetY?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetY?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetY?.pref_border_lcd_ed =  colorSetY?.pref_border_lcd6 ?: 0
            colorSetY?.pref_blur_lcd_ed =  colorSetY?.pref_blur_lcd6 ?: 0
            colorSetY?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetY?.pref_color_lcd2 ?: 0)
            colorSetY?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetY?.pref_color_lcd6 ?: 0)
            colorSetY?.pref_border_lcd_pr =  colorSetY?.pref_border_lcd6 ?: 0
            colorSetY?.pref_blur_lcd_pr =  colorSetY?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetZ = this
                // colorSetZ takes selList[21].
                setValuesOld(
                    selList[21].first, selList[21].second, false, true,
                    9, 2, "", "", "BG20", "", 1, 100, false,
                    -1053198, -257840212, -16382199, -261460112, -267646966, -1,
                    -16053494, -1872008341, -1, -9542043, 1013673070, -16777216,
                    -9542043, 1016070401, -1, -1, -1, -1,
                    -16053494, 1013870190, -1, -9542043, 1679892769, -1,
                    -9542043, 1679892769, -1, -9542043, -1608441567, -1
                )
            }
            // The btnX4 copy for colorSetZ, after setValuesOld.
            colorSetZ?.pref_color_btn14 =  colorSetZ?.pref_color_btn13 ?: 0
            colorSetZ?.pref_color_btn24 =  colorSetZ?.pref_color_btn23 ?: 0
            colorSetZ?.pref_color_btn34 =  colorSetZ?.pref_color_btn33 ?: 0
            colorSetZ?.pref_color_btn44 =  colorSetZ?.pref_color_btn43 ?: 0
            colorSetZ?.pref_color_btn54 =  colorSetZ?.pref_color_btn53 ?: 0
            colorSetZ?.pref_color_btn64 =  colorSetZ?.pref_color_btn63 ?: 0
            colorSetZ?.pref_color_btn74 =  colorSetZ?.pref_color_btn73 ?: 0
            colorSetZ?.pref_color_btn84 =  colorSetZ?.pref_color_btn83 ?: 0
            colorSetZ?.pref_color_lcd_ng =  Color.argb(((((colorSetZ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetZ?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetZ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetZ?.pref_border_lcd_ng =  colorSetZ?.pref_border_lcd6 ?: 0
            colorSetZ?.pref_blur_lcd_ng =  colorSetZ?.pref_blur_lcd6 ?: 0
            colorSetZ?.pref_color_lcd_ed =  Color.argb(((((colorSetZ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetZ?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetZ?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetZ?.pref_border_lcd_ed =  colorSetZ?.pref_border_lcd6 ?: 0
            colorSetZ?.pref_blur_lcd_ed =  colorSetZ?.pref_blur_lcd6 ?: 0
            colorSetZ?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetZ?.pref_color_lcd2 ?: 0)
            colorSetZ?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetZ?.pref_color_lcd6 ?: 0)
            colorSetZ?.pref_border_lcd_pr =  colorSetZ?.pref_border_lcd6 ?: 0
            colorSetZ?.pref_blur_lcd_pr =  colorSetZ?.pref_blur_lcd6 ?: 0

            // colorSetA through colorSetD are filled after colorSetZ and read selList[22] to
            // selList[25]. A failure at or before selList[22] leaves them unset even though they
            // are declared first.
            ColorSet().apply {
                colorSetA = this
                // colorSetA takes selList[22].
                setValuesOld(
                    selList[22].first, selList[22].second, false, true,
                    9, 2, "", "", "BG21", "", 1, 100, false,
                    -1, -253966452, -16382199, -258173060, -254363832, -1,
                    -12500669, -1595827422, -1, -13623280, -1596803191, -1,
                    -12176105, -1612082174, -1, -1, -1, -1,
                    -13623280, -1600494326, -1, -13623280, -1661477302, -1,
                    -13623280, -1593854208, -1, -13623280, -1661477302, -1
                )
            }
            // The btnX4 copy for colorSetA, after setValuesOld.
            colorSetA?.pref_color_btn14 =  colorSetA?.pref_color_btn13 ?: 0
            colorSetA?.pref_color_btn24 =  colorSetA?.pref_color_btn23 ?: 0
            colorSetA?.pref_color_btn34 =  colorSetA?.pref_color_btn33 ?: 0
            colorSetA?.pref_color_btn44 =  colorSetA?.pref_color_btn43 ?: 0
            colorSetA?.pref_color_btn54 =  colorSetA?.pref_color_btn53 ?: 0
            colorSetA?.pref_color_btn64 =  colorSetA?.pref_color_btn63 ?: 0
            colorSetA?.pref_color_btn74 =  colorSetA?.pref_color_btn73 ?: 0
            colorSetA?.pref_color_btn84 =  colorSetA?.pref_color_btn83 ?: 0
            colorSetA?.pref_color_lcd_ng =  Color.argb(((((colorSetA?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetA?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetA?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetA?.pref_border_lcd_ng =  colorSetA?.pref_border_lcd6 ?: 0
            colorSetA?.pref_blur_lcd_ng =  colorSetA?.pref_blur_lcd6 ?: 0
            colorSetA?.pref_color_lcd_ed =  Color.argb(((((colorSetA?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetA?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetA?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetA?.pref_border_lcd_ed =  colorSetA?.pref_border_lcd6 ?: 0
            colorSetA?.pref_blur_lcd_ed =  colorSetA?.pref_blur_lcd6 ?: 0
            colorSetA?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetA?.pref_color_lcd2 ?: 0)
            colorSetA?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetA?.pref_color_lcd6 ?: 0)
            colorSetA?.pref_border_lcd_pr =  colorSetA?.pref_border_lcd6 ?: 0
            colorSetA?.pref_blur_lcd_pr =  colorSetA?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetB = this
                // colorSetB takes selList[23].
                setValuesOld(
                    selList[23].first, selList[23].second, false, true,
                    9, 2, "", "", "BG22", "", 1, 100, false,
                    -1053198, -254562876, -16382199, -256729939, -253784140, -1,
                    -13623280, -1595231026, -1, -13623280, -1930043672, -1,
                    -13623280, -1596559713, -1, -1, -1, -1,
                    -13623280, -1648861303, -1, -13623280, -1596559713, -1,
                    -13623280, -1598137462, -1, -13623280, -1600821876, -1
                )
            }
            // The btnX4 copy for colorSetB, after setValuesOld.
            colorSetB?.pref_color_btn14 =  colorSetB?.pref_color_btn13 ?: 0
            colorSetB?.pref_color_btn24 =  colorSetB?.pref_color_btn23 ?: 0
            colorSetB?.pref_color_btn34 =  colorSetB?.pref_color_btn33 ?: 0
            colorSetB?.pref_color_btn44 =  colorSetB?.pref_color_btn43 ?: 0
            colorSetB?.pref_color_btn54 =  colorSetB?.pref_color_btn53 ?: 0
            colorSetB?.pref_color_btn64 =  colorSetB?.pref_color_btn63 ?: 0
            colorSetB?.pref_color_btn74 =  colorSetB?.pref_color_btn73 ?: 0
            colorSetB?.pref_color_btn84 =  colorSetB?.pref_color_btn83 ?: 0
            colorSetB?.pref_color_lcd_ng =  Color.argb(((((colorSetB?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetB?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetB?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetB?.pref_border_lcd_ng =  colorSetB?.pref_border_lcd6 ?: 0
            colorSetB?.pref_blur_lcd_ng =  colorSetB?.pref_blur_lcd6 ?: 0
            colorSetB?.pref_color_lcd_ed =  Color.argb(((((colorSetB?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetB?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetB?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetB?.pref_border_lcd_ed =  colorSetB?.pref_border_lcd6 ?: 0
            colorSetB?.pref_blur_lcd_ed =  colorSetB?.pref_blur_lcd6 ?: 0
            colorSetB?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetB?.pref_color_lcd2 ?: 0)
            colorSetB?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetB?.pref_color_lcd6 ?: 0)
            colorSetB?.pref_border_lcd_pr =  colorSetB?.pref_border_lcd6 ?: 0
            colorSetB?.pref_blur_lcd_pr =  colorSetB?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetC = this
                // colorSetC takes selList[24].
                setValuesOld(
                    selList[24].first, selList[24].second, false, true,
                    9, 2, "", "", "BG23", "", 1, 100, false,
                    -1, -254962274, -16382199, -259096702, -255655106, -1,
                    -12500669, -1259409933, -5679609, -13623280, -1929431552, -1,
                    -13623280, -625712628, -1, -1, -1, -1,
                    -13623280, -1261859239, -1, -13623280, -1599705781, -1,
                    -13623280, -1599515129, -1, -13623280, -1599705781, -1
                )
            }
            // The btnX4 copy for colorSetC, after setValuesOld.
            colorSetC?.pref_color_btn14 =  colorSetC?.pref_color_btn13 ?: 0
            colorSetC?.pref_color_btn24 =  colorSetC?.pref_color_btn23 ?: 0
            colorSetC?.pref_color_btn34 =  colorSetC?.pref_color_btn33 ?: 0
            colorSetC?.pref_color_btn44 =  colorSetC?.pref_color_btn43 ?: 0
            colorSetC?.pref_color_btn54 =  colorSetC?.pref_color_btn53 ?: 0
            colorSetC?.pref_color_btn64 =  colorSetC?.pref_color_btn63 ?: 0
            colorSetC?.pref_color_btn74 =  colorSetC?.pref_color_btn73 ?: 0
            colorSetC?.pref_color_btn84 =  colorSetC?.pref_color_btn83 ?: 0
            colorSetC?.pref_color_lcd_ng =  Color.argb(((((colorSetC?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetC?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetC?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetC?.pref_border_lcd_ng =  colorSetC?.pref_border_lcd6 ?: 0
            colorSetC?.pref_blur_lcd_ng =  colorSetC?.pref_blur_lcd6 ?: 0
            colorSetC?.pref_color_lcd_ed =  Color.argb(((((colorSetC?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetC?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetC?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetC?.pref_border_lcd_ed =  colorSetC?.pref_border_lcd6 ?: 0
            colorSetC?.pref_blur_lcd_ed =  colorSetC?.pref_blur_lcd6 ?: 0
            colorSetC?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetC?.pref_color_lcd2 ?: 0)
            colorSetC?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetC?.pref_color_lcd6 ?: 0)
            colorSetC?.pref_border_lcd_pr =  colorSetC?.pref_border_lcd6 ?: 0
            colorSetC?.pref_blur_lcd_pr =  colorSetC?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetD = this
                // colorSetD takes selList[25].
                setValuesOld(
                    selList[25].first, selList[25].second, false, true,
                    9, 2, "", "", "BG24", "", 1, 100, false,
                    -1053198, -257119328, -16382199, -259946621, -260216246, -1,
                    -13623280, -1603044783, -3024669, -13623280, -1931354665, -12175818,
                    -13623280, -1601819630, -1, -1, -1, -1,
                    -13623280, -1601748698, -1, -13623280, -1602402014, -1,
                    -13623280, -1597996469, -1, -13623280, -1602402014, -1
                )
            }
            // The btnX4 copy for colorSetD, after setValuesOld.
            colorSetD?.pref_color_btn14 =  colorSetD?.pref_color_btn13 ?: 0
            colorSetD?.pref_color_btn24 =  colorSetD?.pref_color_btn23 ?: 0
            colorSetD?.pref_color_btn34 =  colorSetD?.pref_color_btn33 ?: 0
            colorSetD?.pref_color_btn44 =  colorSetD?.pref_color_btn43 ?: 0
            colorSetD?.pref_color_btn54 =  colorSetD?.pref_color_btn53 ?: 0
            colorSetD?.pref_color_btn64 =  colorSetD?.pref_color_btn63 ?: 0
            colorSetD?.pref_color_btn74 =  colorSetD?.pref_color_btn73 ?: 0
            colorSetD?.pref_color_btn84 =  colorSetD?.pref_color_btn83 ?: 0
            colorSetD?.pref_color_lcd_ng =  Color.argb(((((colorSetD?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetD?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetD?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetD?.pref_border_lcd_ng =  colorSetD?.pref_border_lcd6 ?: 0
            colorSetD?.pref_blur_lcd_ng =  colorSetD?.pref_blur_lcd6 ?: 0
            colorSetD?.pref_color_lcd_ed =  Color.argb(((((colorSetD?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetD?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetD?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetD?.pref_border_lcd_ed =  colorSetD?.pref_border_lcd6 ?: 0
            colorSetD?.pref_blur_lcd_ed =  colorSetD?.pref_blur_lcd6 ?: 0
            colorSetD?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetD?.pref_color_lcd2 ?: 0)
            colorSetD?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetD?.pref_color_lcd6 ?: 0)
            colorSetD?.pref_border_lcd_pr =  colorSetD?.pref_border_lcd6 ?: 0
            colorSetD?.pref_blur_lcd_pr =  colorSetD?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                calcColorSet = this
                // calcColorSet takes selList[26] and passes 18 and 1 as its first numeric
                // arguments, unlike the presets around it. Its derived fields follow the shared
                // btnX4 and lcd rules.
                setValuesOld(
                    selList[26].first, selList[26].second, false, true,
                    18, 1, "", "", "BG00", "", 0, 100, false,
                    -1778481, -3152924, -16382199, -9736051, -9736051, -1,
                    -13623280, -1512981, -12698826, -13623280, -1578544, -12698826,
                    -13623280, -34304, -12698826, -1, -1, -1,
                    -13623280, -8881468, -1, -13623280, -8156029, -1,
                    -13623280, -12040256, -1, -13623280, -16015447, -1
                )
            }
            // calcColorSet's btnX4 colours mirror btnX3 after setValuesOld, as for the letter
            // presets.
            calcColorSet?.pref_color_btn14 =  calcColorSet?.pref_color_btn13 ?: 0
            calcColorSet?.pref_color_btn24 =  calcColorSet?.pref_color_btn23 ?: 0
            calcColorSet?.pref_color_btn34 =  calcColorSet?.pref_color_btn33 ?: 0
            calcColorSet?.pref_color_btn44 =  calcColorSet?.pref_color_btn43 ?: 0
            calcColorSet?.pref_color_btn54 =  calcColorSet?.pref_color_btn53 ?: 0
            calcColorSet?.pref_color_btn64 =  calcColorSet?.pref_color_btn63 ?: 0
            calcColorSet?.pref_color_btn74 =  calcColorSet?.pref_color_btn73 ?: 0
            calcColorSet?.pref_color_btn84 =  calcColorSet?.pref_color_btn83 ?: 0
            // The ng colour of calcColorSet takes its alpha from pref_color_lcd2 as set by
            // setValuesOld.
            calcColorSet?.pref_color_lcd_ng =  Color.argb(((((calcColorSet?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            calcColorSet?.pref_bcolor_lcd_ng =  Color.argb(((((calcColorSet?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            calcColorSet?.pref_border_lcd_ng =  calcColorSet?.pref_border_lcd6 ?: 0
            calcColorSet?.pref_blur_lcd_ng =  calcColorSet?.pref_blur_lcd6 ?: 0
            calcColorSet?.pref_color_lcd_ed =  Color.argb(((((calcColorSet?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            calcColorSet?.pref_bcolor_lcd_ed =  Color.argb(((((calcColorSet?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            calcColorSet?.pref_border_lcd_ed =  calcColorSet?.pref_border_lcd6 ?: 0
            calcColorSet?.pref_blur_lcd_ed =  calcColorSet?.pref_blur_lcd6 ?: 0
            calcColorSet?.pref_color_lcd_pr =  lightenColor(0.5f, calcColorSet?.pref_color_lcd2 ?: 0)
            calcColorSet?.pref_bcolor_lcd_pr =  lightenColor(0.5f, calcColorSet?.pref_color_lcd6 ?: 0)
            calcColorSet?.pref_border_lcd_pr =  calcColorSet?.pref_border_lcd6 ?: 0
            calcColorSet?.pref_blur_lcd_pr =  calcColorSet?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSet05 = this
                // colorSet05 takes selList[27] and passes a non-empty first image string, KEYBG51.
                // Its btnX4, border, blur and picture fields are then overwritten explicitly
                // instead of being copied.
                setValuesOld(
                    selList[27].first, selList[27].second, false, true,
                    7, 1, "KEYBG51", "", "BG12", "", 1, 50, false,
                    -3623, 701682643, -16382199, -1285068952, -1295859519, -1,
                    -13623280, -1250579, -5906689, -13623280, -1250579, -1,
                    -13623280, -4488809, -1, -1, -1, -1,
                    -13623280, -8881468, -1, -13623280, -1250579, -1,
                    -13623280, -12040256, -1, -13623280, -1250579, -1
                )
            }
            // Unlike the earlier presets, colorSet05 sets each btnX4 colour explicitly instead of
            // copying btnX3. It writes the same value to positions 1, 2, 6 and 8, and -1 to the
            // rest.
            colorSet05?.pref_color_btn14 = -12698826
            colorSet05?.pref_color_btn24 = -12698826
            // -1 as an Int colour has every byte set, so these rows use an opaque colour with
            // every channel at its maximum.
            colorSet05?.pref_color_btn34 = -1
            colorSet05?.pref_color_btn44 = -1
            colorSet05?.pref_color_btn54 = -1
            colorSet05?.pref_color_btn64 = -12698826
            // Row 7 gets -1 here while rows 6 and 8 share the other colour, so this layout is not
            // a simple copy of any btnX3 value.
            colorSet05?.pref_color_btn74 = -1
            colorSet05?.pref_color_btn84 = -12698826
            // Border widths for the fourth slot of each button row. Rows 3, 4, 5 and 7 get 0 and
            // the others get 5 or 7.
            colorSet05?.pref_border_btn14 = 7
            colorSet05?.pref_border_btn24 = 5
            colorSet05?.pref_border_btn34 = 0
            colorSet05?.pref_border_btn44 = 0
            colorSet05?.pref_border_btn54 = 0
            colorSet05?.pref_border_btn64 = 5
            colorSet05?.pref_border_btn74 = 0
            colorSet05?.pref_border_btn84 = 5
            // The lcd6 colour, border and blur are overridden before the ng, ed and pr fields
            // further down read them. The copies therefore take these overridden values, not the
            // ones setValuesOld stored. Moving these lines below the derived block would change
            // pref_bcolor_lcd_pr, pref_border_lcd_* and pref_blur_lcd_*.
            colorSet05?.pref_color_lcd6 = -16382199
            colorSet05?.pref_border_lcd6 = 0
            // All btnX4 and lcd6 blur values are forced to 0, overriding anything setValuesOld
            // stored.
            colorSet05?.pref_blur_btn14 = 0
            colorSet05?.pref_blur_btn24 = 0
            colorSet05?.pref_blur_btn34 = 0
            colorSet05?.pref_blur_btn44 = 0
            colorSet05?.pref_blur_btn54 = 0
            colorSet05?.pref_blur_btn64 = 0
            colorSet05?.pref_blur_btn74 = 0
            colorSet05?.pref_blur_btn84 = 0
            colorSet05?.pref_blur_lcd6 = 0
            // Each string names the picture for that button row. Row 4 gets an empty string,
            // matching its 0 border and blur above.
            colorSet05?.pref_pic_btn1 = "KEY_00"    // 00
            colorSet05?.pref_pic_btn2 = "KEY_10"    // 10
            colorSet05?.pref_pic_btn3 = "KEY_20"    // 20
            // An empty picture string is stored, not null, so readers see an empty name for row 4.
            colorSet05?.pref_pic_btn4 = ""
            colorSet05?.pref_pic_btn5 = "KEY_30"    // 30
            colorSet05?.pref_pic_btn6 = "KEY_40"    // 40
            colorSet05?.pref_pic_btn7 = "KEY_50"    // 50
            colorSet05?.pref_pic_btn8 = "KEY_60"    // 60
            // For colorSet05 the ng colour uses the alpha of pref_color_lcd2 from setValuesOld,
            // since lcd2 is not overridden above, while border and blur come from the overridden
            // lcd6 values.
            colorSet05?.pref_color_lcd_ng =  Color.argb(((((colorSet05?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSet05?.pref_bcolor_lcd_ng =  Color.argb(((((colorSet05?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSet05?.pref_border_lcd_ng =  colorSet05?.pref_border_lcd6 ?: 0
            colorSet05?.pref_blur_lcd_ng =  colorSet05?.pref_blur_lcd6 ?: 0
            colorSet05?.pref_color_lcd_ed =  Color.argb(((((colorSet05?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSet05?.pref_bcolor_lcd_ed =  Color.argb(((((colorSet05?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSet05?.pref_border_lcd_ed =  colorSet05?.pref_border_lcd6 ?: 0
            colorSet05?.pref_blur_lcd_ed =  colorSet05?.pref_blur_lcd6 ?: 0
            colorSet05?.pref_color_lcd_pr =  lightenColor(0.5f, colorSet05?.pref_color_lcd2 ?: 0)
            // This lightens the pref_color_lcd6 value assigned a few lines above, not the one
            // setValuesOld stored.
            colorSet05?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSet05?.pref_color_lcd6 ?: 0)
            colorSet05?.pref_border_lcd_pr =  colorSet05?.pref_border_lcd6 ?: 0
            colorSet05?.pref_blur_lcd_pr =  colorSet05?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSetG2 = this
                // colorSetG2 takes selList[28] with KEYBG52 and BG05. It is then overridden the
                // same way as colorSet05.
                setValuesOld(
                    selList[28].first, selList[28].second, false, true,
                    7, 1, "KEYBG52", "", "BG05", "", 1, 50, false,
                    -3623, -923166, -16382199, -5385352, -5054233, -1,
                    -13623280, -1250579, -12698826, -13623280, -1250579, -1,
                    -13623280, -4488809, -1, -1, -1, -1,
                    -13623280, -1250579, -1, -13623280, -1250579, -1,
                    -13623280, -1250579, -1, -13623280, -1250579, -1
                )
            }
            // colorSetG2 also sets every btnX4 colour explicitly. Only rows 3 and 4 differ from
            // the rest.
            colorSetG2?.pref_color_btn14 = -12698826
            colorSetG2?.pref_color_btn24 = -12698826
            // Rows 3 and 4 get -1, an opaque colour with every channel at its maximum. The other
            // rows share one colour.
            colorSetG2?.pref_color_btn34 = -1
            colorSetG2?.pref_color_btn44 = -1
            colorSetG2?.pref_color_btn54 = -12698826
            colorSetG2?.pref_color_btn64 = -12698826
            // Row 7 uses the shared colour in colorSetG2, unlike colorSet05, where it is -1.
            colorSetG2?.pref_color_btn74 = -12698826
            colorSetG2?.pref_color_btn84 = -12698826
            // Border widths per row. Rows 1, 3 and 4 get 0, the rest get 5.
            colorSetG2?.pref_border_btn14 = 0
            colorSetG2?.pref_border_btn24 = 5
            colorSetG2?.pref_border_btn34 = 0
            colorSetG2?.pref_border_btn44 = 0
            colorSetG2?.pref_border_btn54 = 5
            colorSetG2?.pref_border_btn64 = 5
            colorSetG2?.pref_border_btn74 = 5
            colorSetG2?.pref_border_btn84 = 5
            // As in colorSet05, these lcd6 overrides must stay ahead of the derived lcd fields
            // below, which read pref_color_lcd6, pref_border_lcd6 and pref_blur_lcd6.
            colorSetG2?.pref_color_lcd6 = -16382199
            colorSetG2?.pref_border_lcd6 = 0
            colorSetG2?.pref_blur_btn14 = 0
            colorSetG2?.pref_blur_btn24 = 0
            colorSetG2?.pref_blur_btn34 = 0
            colorSetG2?.pref_blur_btn44 = 0
            colorSetG2?.pref_blur_btn54 = 0
            colorSetG2?.pref_blur_btn64 = 0
            colorSetG2?.pref_blur_btn74 = 0
            colorSetG2?.pref_blur_btn84 = 0
            colorSetG2?.pref_blur_lcd6 = 0
            // Same picture names as colorSet05, except that rows 2 and 8 are swapped.
            colorSetG2?.pref_pic_btn1 = "KEY_00"    // 00
            colorSetG2?.pref_pic_btn2 = "KEY_60"    // 60
            colorSetG2?.pref_pic_btn3 = "KEY_20"    // 20
            // Row 4 again gets an empty picture string, consistent with its 0 border.
            colorSetG2?.pref_pic_btn4 = ""
            colorSetG2?.pref_pic_btn5 = "KEY_30"    // 30
            colorSetG2?.pref_pic_btn6 = "KEY_40"    // 40
            colorSetG2?.pref_pic_btn7 = "KEY_50"    // 50
            colorSetG2?.pref_pic_btn8 = "KEY_10"    // 10
            colorSetG2?.pref_color_lcd_ng =  Color.argb(((((colorSetG2?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetG2?.pref_bcolor_lcd_ng =  Color.argb(((((colorSetG2?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSetG2?.pref_border_lcd_ng =  colorSetG2?.pref_border_lcd6 ?: 0
            colorSetG2?.pref_blur_lcd_ng =  colorSetG2?.pref_blur_lcd6 ?: 0
            colorSetG2?.pref_color_lcd_ed =  Color.argb(((((colorSetG2?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetG2?.pref_bcolor_lcd_ed =  Color.argb(((((colorSetG2?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSetG2?.pref_border_lcd_ed =  colorSetG2?.pref_border_lcd6 ?: 0
            colorSetG2?.pref_blur_lcd_ed =  colorSetG2?.pref_blur_lcd6 ?: 0
            colorSetG2?.pref_color_lcd_pr =  lightenColor(0.5f, colorSetG2?.pref_color_lcd2 ?: 0)
            // This lightens the overridden pref_color_lcd6 of colorSetG2.
            colorSetG2?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSetG2?.pref_color_lcd6 ?: 0)
            colorSetG2?.pref_border_lcd_pr =  colorSetG2?.pref_border_lcd6 ?: 0
            colorSetG2?.pref_blur_lcd_pr =  colorSetG2?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSet07 = this
                // colorSet07 takes selList[29] with KEYBG54 and BG04, followed by explicit per-row
                // overrides.
                setValuesOld(
                    selList[29].first, selList[29].second, false, true,
                    7, 1, "KEYBG54", "", "BG04", "", 1, 100, false,
                    -1053198, -589435398, -16382199, -13787874, -5971019, -1,
                    -13623280, -1931354665, -12175818, -13623280, -1931354665, -12175818,
                    -13623280, -1601819630, -1, -1, -1, -1,
                    -13623280, -1601819630, -1, -13623280, -1601819630, -1,
                    -13623280, -1601819630, -1, -13623280, -1931354665, -12175818
                )
            }
            // colorSet07 sets explicit btnX4 colours. The trailing labels match the picture
            // assigned to the same row below.
            colorSet07?.pref_color_btn14 = -1  // 50
            colorSet07?.pref_color_btn24 = -1  // 10
            // Rows with KEY_20, KEY_30, KEY_70 and KEY_00 pictures share one colour. The others
            // get -1.
            colorSet07?.pref_color_btn34 = -13355720  // 20
            colorSet07?.pref_color_btn44 = -1  // blank
            colorSet07?.pref_color_btn54 = -13355720  // 30
            colorSet07?.pref_color_btn64 = -13355720  // 70
            colorSet07?.pref_color_btn74 = -13355720  // 00
            colorSet07?.pref_color_btn84 = -1  // 40
            // Every row has border 3 except row 4, which has no picture and a 0 border.
            colorSet07?.pref_border_btn14 = 3
            colorSet07?.pref_border_btn24 = 3
            colorSet07?.pref_border_btn34 = 3
            colorSet07?.pref_border_btn44 = 0
            colorSet07?.pref_border_btn54 = 3
            colorSet07?.pref_border_btn64 = 3
            colorSet07?.pref_border_btn74 = 3
            colorSet07?.pref_border_btn84 = 3
            // These lcd6 overrides also come before the derived ng, ed and pr fields, which copy
            // or lighten them. Reordering would silently change those results.
            colorSet07?.pref_color_lcd6 = -16382199
            colorSet07?.pref_border_lcd6 = 0
            colorSet07?.pref_blur_btn14 = 0
            colorSet07?.pref_blur_btn24 = 0
            colorSet07?.pref_blur_btn34 = 0
            colorSet07?.pref_blur_btn44 = 0
            colorSet07?.pref_blur_btn54 = 0
            colorSet07?.pref_blur_btn64 = 0
            colorSet07?.pref_blur_btn74 = 0
            colorSet07?.pref_blur_btn84 = 0
            colorSet07?.pref_blur_lcd6 = 0
            // Picture order differs from colorSet05 and colorSetG2, including a KEY_70 that
            // neither of those uses. Row 4 is left empty.
            colorSet07?.pref_pic_btn1 = "KEY_50"
            colorSet07?.pref_pic_btn2 = "KEY_10"
            colorSet07?.pref_pic_btn3 = "KEY_20"
            // Row 4 is left with an empty picture, matching its 0 border and the "blank" label
            // above.
            colorSet07?.pref_pic_btn4 = ""
            colorSet07?.pref_pic_btn5 = "KEY_30"
            colorSet07?.pref_pic_btn6 = "KEY_70"
            colorSet07?.pref_pic_btn7 = "KEY_00"
            colorSet07?.pref_pic_btn8 = "KEY_40"
            colorSet07?.pref_color_lcd_ng =  Color.argb(((((colorSet07?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSet07?.pref_bcolor_lcd_ng =  Color.argb(((((colorSet07?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0xff, 0x00, 0x00)
            colorSet07?.pref_border_lcd_ng =  colorSet07?.pref_border_lcd6 ?: 0
            colorSet07?.pref_blur_lcd_ng =  colorSet07?.pref_blur_lcd6 ?: 0
            colorSet07?.pref_color_lcd_ed =  Color.argb(((((colorSet07?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSet07?.pref_bcolor_lcd_ed =  Color.argb(((((colorSet07?.pref_color_lcd2 ?: 0) shr 24)) and 0xff), 0x00, 0x00, 0xff)
            colorSet07?.pref_border_lcd_ed =  colorSet07?.pref_border_lcd6 ?: 0
            colorSet07?.pref_blur_lcd_ed =  colorSet07?.pref_blur_lcd6 ?: 0
            colorSet07?.pref_color_lcd_pr =  lightenColor(0.5f, colorSet07?.pref_color_lcd2 ?: 0)
            // This lightens the overridden pref_color_lcd6 of colorSet07.
            colorSet07?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSet07?.pref_color_lcd6 ?: 0)
            colorSet07?.pref_border_lcd_pr =  colorSet07?.pref_border_lcd6 ?: 0
            colorSet07?.pref_blur_lcd_pr =  colorSet07?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSet02 = this
                // colorSet02 takes selList[30] and passes a full argument list, from colours and
                // numbers through trailing strings and flags. No parameter is left at its default.
                setValuesOld(
                    selList[30].first, selList[30].second, false, true,
                    14, 2, "", "", "BG00", "", 0, 100, false, -990256,
                    -16777216, -46080, -9934230, -5060140, -1,
                    -13623280, -10198944, -259, -13623280, -14934236, -259,
                    -13623280, -2070702, -6188, -13623280, -1578544,
                    -12698826, -13623280, -13478278, -1, -13623280, -8156029, -1,
                    -13623280, -12040256, -1, -13623280, -16015447,
                    -1, -12698826, -12698826, -12698826, -12698826, -1, -1,
                    -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, -520117248, 10,
                    0, 0, 0, 0, 0, 0, 0, 0,
                    1, "", "", "", "", "", "", "", "", -65536, -65536,
                    0, 0, -16776961, -16776961, 0, 0, -16777216, -263173,
                    10, "NIXIE", "POPPINS", 1
                )
            }
            // colorSet02 receives a full argument list, so only the four pr fields are derived
            // here. The btnX4 copy and the ng and ed derivation used by earlier presets are not
            // applied. Those fields keep whatever setValuesOld stored from the arguments.
            colorSet02?.pref_color_lcd_pr =  lightenColor(0.5f, colorSet02?.pref_color_lcd2 ?: 0)
            colorSet02?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSet02?.pref_color_lcd6 ?: 0)
            // The pr border and blur copy the lcd6 values that colorSet02 received through its
            // argument list.
            colorSet02?.pref_border_lcd_pr =  colorSet02?.pref_border_lcd6 ?: 0
            colorSet02?.pref_blur_lcd_pr = colorSet02?.pref_blur_lcd6 ?: 0

            ColorSet().apply {
                colorSet03 = this
                // colorSet03 takes selList[31], the highest index used, so spinner_data_colsel
                // needs at least 32 usable entries. With fewer, this access throws and only
                // colorSet03 is left unset.
                setValuesOld(
                    selList[31].first, selList[31].second, false, true,
                    20, 2, "", "", "BG00", "", 1, 100, false,
                    -16777216, 0, -1, 0, 0, -1, -13623280,
                    -941253, -1, -13623280, -13421773, -1, -13623280,
                    -5921371, -16777216, 0, 0, 0, -13623280,
                    -8881468, -1, -13623280, -11291462, -1, -13623280,
                    -12040256, -1, -13623280, -16015447, -1,
                    -1, -1, -16777216, 0, -1, -1, -1, -1, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, "", "", "", "", "", "", "", "", -65536, -65536,
                    0, 0, -16776961, -16776961, 0, 0, -16777216, -263173,
                    0, "OPSANS", "VAGR", 0
                )
            }
            // As with colorSet02, only the pr fields are derived. Everything else for colorSet03
            // comes directly from the long setValuesOld argument list.
            colorSet03?.pref_color_lcd_pr =  lightenColor(0.5f, colorSet03?.pref_color_lcd2 ?: 0)
            colorSet03?.pref_bcolor_lcd_pr =  lightenColor(0.5f, colorSet03?.pref_color_lcd6 ?: 0)
            // The pr border and blur copy the lcd6 values that colorSet03 received through its
            // argument list.
            colorSet03?.pref_border_lcd_pr =  colorSet03?.pref_border_lcd6 ?: 0
            colorSet03?.pref_blur_lcd_pr = colorSet03?.pref_blur_lcd6 ?: 0
        } catch (ex: Exception) {
            // The exception text is the only record of where the build stopped. The fields already
            // assigned show how far it got.
            if (isDebugLogEnabled()) {
                debugLog("PresetColors: ex: ${ex}")
            }
        }
        // This line runs after the try/catch, so the state becomes 2 even when building stopped
        // part-way with an exception. When presetReadyState reports this value, later calls take
        // the "Ready" early return and never rebuild. Every preset field assigned before the
        // failure keeps its set; every field after it stays as it was, usually null.
        AppContainer.activity!!.setPendingRow(2)
        // "out" is logged on both the success and the exception path, since it follows the
        // try/catch.
        if (isDebugLogEnabled()) {
            debugLog("PresetColors: out")
        }
    }
}
