package app.ui

import android.content.res.Resources
import android.graphics.Color
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSetSet

// One of nine parts of the DebugLog object. It builds the preset calculator settings
// (CSetSet), partly in code and partly from embedded JSON.
// Used here, declared in other parts:
//   var cssSet00: CSetSet
//   var cssSet00J: CSetSet
//   var cssSet01: CSetSet
//   var cssSet01J: CSetSet
//   var cssSet02: CSetSet
//   var cssSet03: CSetSet
//   var cssSet04: CSetSet
//   var cssSet05: CSetSet
//   var cssSet06: CSetSet
//   var cssSet07: CSetSet
//   var cssSet08: CSetSet
//   var cssSet09: CSetSet
//   var cssSet10: CSetSet
//   var css11: CSetSet
//   var css12: CSetSet
//   var css14: CSetSet
//   var css15: CSetSet
//   var css16: CSetSet
//   var css17: CSetSet
//   var css18: CSetSet
//   var css19: CSetSet
//   var cssSet20: CSetSet
//   var cssSet21: CSetSet
//   var cssSet22: CSetSet
//   var cssSet23: CSetSet
//   var cssSet24: CSetSet
//   var cssSet25: CSetSet
//   var cssSet26: CSetSet
//   var cssSet27: CSetSet
//   fun isDebugLogEnabled(): Boolean
//   fun debugLog(message: String)
//   fun lightenColor(amount: Float, color: Int): Int
//   fun darkenColor(amount: Float, color: Int): Int
object DebugLog {
    /**
     * Assigned only at the css13 step of loadPresetCSetSets. Reading it before that call gets
     * there throws UninitializedPropertyAccessException. So does reading it after an exception has
     * ended the load earlier.
     */
    lateinit var css13: CSetSet

    /**
     * Builds every preset CSetSet once per load, guarded by the activity's pending-collection
     * flag: 1 while building, 2 once the build has run to the end. A call that finds the flag at 1
     * or 2 returns at once and leaves the presets as they are. Presets 00–07, 17 and 18 take their
     * internal and display names from the spinner_data_setsel array. The rest use a fixed internal
     * name and a display name from string resources. AppState.activity must be set on entry. The
     * !! on the next line sits outside the try, so a null activity throws NullPointerException to
     * the caller before the flag is touched.
     */
    fun loadPresetCSetSets(resources: Resources) {
        // Flag 2 means an earlier call reached the end of the load. Returning here keeps the
        // existing instances, so references already handed out stay the ones in use.
        if ( AppState.activity!!.getPendingCol() == 2) {
            if (isDebugLogEnabled()) debugLog("PresetCSetSets Ready exit")
            return
        }
        // Flag 1 means a call has started the build and not yet set 2. This call neither waits nor
        // builds, so the presets can still be unassigned when it returns.
        if ( AppState.activity!!.getPendingCol() == 1) {
            if (isDebugLogEnabled()) debugLog("PresetCSetSets Working exit")
            return
        }

        // Set before anything is built, so a second call during the build stops at the check above
        // instead of building every preset again.
        AppState.activity!!.setPendingCol(1)

        var mapperL: ObjectMapper?
        if (AppState.activity == null) {
            mapperL = jacksonObjectMapper()
            mapperL.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            if (isDebugLogEnabled()) debugLog("PresetCSetSets parent mapper null")
        } else {
            // Reuses the mapper the activity hands out, with whatever configuration it carries.
            // Only the fallback below is known to match property names case-insensitively.
            mapperL = AppState.activity!!.getMapper()
            if (isDebugLogEnabled()) debugLog("PresetCSetSets parent mapper available")
        }
        // getMapper() may return null, and then a fresh Jackson mapper with case-insensitive
        // property matching takes its place. From here on mapperL is smart-cast to non-null, which
        // lets the readValue calls below compile without !!.
        if (mapperL == null) {
            mapperL = jacksonObjectMapper()
            mapperL.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            if (isDebugLogEnabled()) debugLog("PresetCSetSets parent mapper null 2")
        }

        if (isDebugLogEnabled()) debugLog("PresetCSetSets: in bPresetCSSReady[" + AppState.activity!!.getPendingCol() + "]")

        // Every step up to the lotd_mode lines sits in this one try. The first exception skips
        // every preset after it, along with the tax_opt_code and lotd_mode assignments. The catch
        // only logs, and the flag is still set to 2 afterwards.
        try {
            // STRING-ARRAY から名前と表示名を取得
            val spinnerData = mutableListOf<Pair<String, String>>()
            // Each entry of spinner_data_setsel is read as a reference to another string array
            // holding [name, display name]. If the outer array cannot be found, obtainTypedArray
            // throws Resources.NotFoundException. That lands in the catch before any preset is
            // built.
            val typedArray = resources.obtainTypedArray(R.array.spinner_data_setsel)
            for (i in 0 until typedArray.length()) {
                // getResourceId returns the -1 default for an entry that is not a resource
                // reference. Such an entry is skipped, not added, so every entry after it moves
                // down one index in spinnerData.
                val resId = typedArray.getResourceId(i, -1)
                if (resId != -1) {
                    // getStringArray throws if resId is not a string array. item[1] throws
                    // ArrayIndexOutOfBoundsException when the inner array has fewer than two
                    // items. Either one ends the whole load in the catch.
                    val item = resources.getStringArray(resId)
                    val name = item[0]
                    val display = item[1]
                    spinnerData.add(Pair(name, display))
                }
            }
            // Hands the TypedArray back to the framework. It must not be read after this line.
            // This line runs only when the loop finishes without an exception.
            typedArray.recycle()

            // spinnerData indices are tied to position. Entries 0–7 feed cssSet00–cssSet07, 8
            // feeds css17 and 9 feeds css18. The resource array therefore needs at least ten
            // usable entries in that order. With fewer, the first index past the end throws
            // IndexOutOfBoundsException and that preset and all later ones stay unassigned.
            // Reordering the resource array swaps the names of these presets.
            cssSet00 = CSetSet()
            cssSet00.apply {
                pref_cset_name = spinnerData[0].first
                pref_cset_dispname = spinnerData[0].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = "*CleanOfs"
                btnstr_sel = "*Amari"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                // toBigDecimal on a Long gives a scale-0 BigDecimal, so the rate is exactly 8 with
                // no fraction digits.
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXMINUS/PCT/DAYH/REM/MC/MR/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 5

                pref_grow = false

                // Color.argb packs alpha, red, green and blue into one Int as 0xAARRGGBB. With
                // alpha 0xff the packed Int is negative, which is why the presets written as raw
                // Ints further down hold negative numbers. For example argb(0xff, 6, 7, 9) is
                // 0xFF060709, which is -16382199.
                pref_color_bg = Color.argb(0xff, 0xef, 0xed, 0xf2)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd4 = Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 0xec, 0xea, 0xed)
                pref_color_btn13 = Color.argb(0xff, 62, 59, 54)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 0x43, 0x48, 0x70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                // 255 and 0xff are the same alpha value; both spellings appear side by side in
                // these blocks.
                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                // Each copy takes the value its btnX3 holds at this moment. A later change to
                // btnX3 does not carry over, so every copy must stay below the btnX3 line it
                // reads.
                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                // shr(24) moves the alpha byte down, and "and 0xff" strips the sign bits that shr
                // copies in from a negative Int. With lcd2 = argb(0xff, 6, 7, 9) the alpha is 255,
                // so this gives argb(255, 255, 0, 0), opaque red. A translucent lcd2 yields an
                // equally translucent red, so this must stay after lcd2 is set.
                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                // pref_border_lcd6 and pref_blur_lcd6 are not set in this block. The ng, ed and pr
                // entries therefore copy whatever value CSetSet starts with.
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                // Same alpha rule as the ng colours, with blue in place of red. The opaque lcd2
                // above gives argb(255, 0, 0, 255).
                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                // Reads lcd2 as set higher up, so it must stay after that assignment. Placed
                // earlier, it would lighten the CSetSet default instead.
                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                // pref_color_lcd6 is not assigned in this block, so the pressed background comes
                // from lightening the CSetSet default for lcd6.
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Name and display name come from spinner entry 1. The closing ng, ed and pr lines
            // follow the same order rules as in cssSet00.
            cssSet01 = CSetSet()
            cssSet01.apply {
                pref_cset_name = spinnerData[1].first
                pref_cset_dispname = spinnerData[1].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*DUAL"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = false
                pref_use_count = false
                pref_use_memdisp = false
                pref_use_formdisp = false
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "PLUSMINUS/ROUTE/PCT/TAXMINUS/TAXPLUS/MC/MR/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/DAC/DUP/DDOWN/DCOPY/DUAL"
                btn_numpos = 5

                pref_grow = false
                pref_color_bg = Color.argb(0xff, 0xef, 0xed, 0xf2)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd4 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 0xec, 0xea, 0xed)
                pref_color_btn13 = Color.argb(0xff, 62, 59, 54)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 0x43, 0x48, 0x70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 2. It has the same btnstr_sel and the same btn_key string as cssSet00J
            // further down. They are separate objects, so editing one layout leaves the other
            // unchanged.
            cssSet02 = CSetSet()
            cssSet02.apply {
                pref_cset_name = spinnerData[2].first
                pref_cset_dispname = spinnerData[2].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*EZSHOP"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = false
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 0
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "BS/TAXMINUS/TAXMINUS/TAXPLUS/TAXPLUS/C/PLUSMINUS/DIV/MULTI/MINUS/C/MINUS/AC/PLUS/AC/PLUS/0/00/DOT/EQ/EQ/BS/POFF/POFF/WOFF/WOFF"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 0xef, 0xed, 0xf2)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd4 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 0xec, 0xea, 0xed)
                pref_color_btn13 = Color.argb(0xff, 62, 59, 54)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 0x43, 0x48, 0x70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 3. As in cssSet02, pref_dec_sel is 0 here, where most presets use 4.
            cssSet03 = CSetSet()
            cssSet03.apply {
                pref_cset_name = spinnerData[3].first
                pref_cset_dispname = spinnerData[3].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*DUALSHOP"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false

                pref_dual_mode = 0

                pref_disp_brace = false
                pref_use_count = false
                pref_use_memdisp = false
                pref_use_formdisp = false

                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 0
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0

                btn_key = "POFF/POFF/WOFF/WOFF/DIV/DAC/COMP/DCOPY/DUAL/MULTI/BS/MINUS/C/PLUS/AC/PLUS/0/00/DOT/EQ/EQ/TAXMINUS/TAXMINUS/TAXPLUS/TAXPLUS/PLUSMINUS"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 0xef, 0xed, 0xf2)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd4 =  Color.argb(0xff, 0x6b, 0x70, 0x8d)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 0xec, 0xea, 0xed)
                pref_color_btn13 = Color.argb(0xff, 62, 59, 54)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 0x43, 0x48, 0x70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 4. This preset also gets tax_opt_code 1 and lotd_mode 1 near the end
            // of the try, so it only has those values if every later preset loads too.
            cssSet04 = CSetSet()
            cssSet04.apply {
                pref_cset_name = spinnerData[4].first
                pref_cset_dispname = spinnerData[4].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*BUISI"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "HMS/PLUSMINUS/ROUTE/PCT/REM/MC/MR/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/GT/POFF/WOFF/TAXMINUS/TAXPLUS"
                btn_key = "HMS/PCT/ROUTE/BS/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/TAXMINUS/TAXPLUS"
                btn_key = "HMS/PCT/ROUTE/BS/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/TAXMINUS/TAXPLUS"
                btn_numpos = 5

                pref_grow = false

                // Colours here are written with decimal channels instead of hex. The packed Int is
                // the same either way, e.g. 48, 32, 16 equals 0x30, 0x20, 0x10.
                pref_color_bg = Color.argb(0xff, 217, 217, 215)
                pref_color_lcd1 = Color.argb(0xff, 207, 227, 228)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 82, 82, 80)
                pref_color_lcd4 = Color.argb(0xff, 173, 174, 179)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn12 = Color.argb(0xff, 251, 253, 252)
                pref_color_btn13 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn21 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn22 = Color.argb(0xff, 188, 191, 198)
                pref_color_btn23 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn31 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn32 = Color.argb(0xff, 242, 132, 145)
                pref_color_btn33 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 48, 32, 16)
                pref_color_btn52 = Color.argb(0xff, 251, 253, 252)
                pref_color_btn53 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn61 = Color.argb(255, 48, 32, 16)
                pref_color_btn62 = Color.argb(0xff, 137, 211, 194)
                pref_color_btn63 = Color.argb(0xff, 56, 55, 60)

                pref_color_btn71 = Color.argb(255, 48, 32, 16)
                pref_color_btn72 = Color.argb(0xff, 100, 78, 205)
                pref_color_btn73 = Color.argb(255, 251, 253, 252)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 5. It is the only one of entries 0–7 that sets pref_bg_type to a value
            // other than BG00. Its colours are given as raw packed Ints.
            cssSet05 = CSetSet()
            cssSet05.apply {
                pref_cset_name = spinnerData[5].first
                pref_cset_dispname = spinnerData[5].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = "*Carbon"
                btnstr_sel = "*EXPRT"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG13"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "MC/MR/MMINUS/MPLUS/MSTOR/HMS/PLUSMINUS/DISP/REM/C/BS/AC/MULTI/DIV/PLUS/MINUS/0/DOT/EXP/ANS/EQ/GT/ROUTE/PCT/TAXMINUS/TAXPLUS"
                btn_key = "MC/MR/MMINUS/MPLUS/MSTOR/GT/PLUSMINUS/HMS/REM/C/BS/AC/MULTI/DIV/PLUS/MINUS/0/DOT/EXP/ANS/EQ/PI/SQ/ROUTE/REV/PCT"
                btn_numpos = 4

                pref_grow = false

                // Raw packed ARGB Ints: -1 is 0xFFFFFFFF (opaque white) and -16777216 is
                // 0xFF000000 (opaque black). lcd2 here, -16382199, is the same colour as
                // argb(0xff, 6, 7, 9) in the other presets, so the ng and ed colours below come
                // out opaque.
                pref_color_bg = -1053198
                pref_color_lcd1 = -257840212
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -261198482
                pref_color_lcd4 = -267646966
                pref_color_lcd5 = -1

                pref_color_btn11 = -9542043
                pref_color_btn12 = -14606047
                pref_color_btn13 = -1

                pref_color_btn21 = -9542043
                pref_color_btn22 = -1250579
                pref_color_btn23    = -16777216

                pref_color_btn31 = -9542043
                pref_color_btn32 = -13610842
                pref_color_btn33 = -1

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1

                pref_color_btn51 = -9542043
                pref_color_btn52 = -14606047
                pref_color_btn53 = -1

                pref_color_btn61 = -9542043
                pref_color_btn62 = -14606047
                pref_color_btn63    = -1

                pref_color_btn71 = -9542043
                pref_color_btn72 = -14606047
                pref_color_btn73    = -1

                pref_color_btn81 = -9542043
                pref_color_btn82 = -14606047
                pref_color_btn83    = -1

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 6. Gets tax_opt_code 1 and lotd_mode 1 near the end of the try.
            cssSet06 = CSetSet()
            cssSet06.apply {

                pref_cset_name = spinnerData[6].first
                pref_cset_dispname = spinnerData[6].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*BUISI2"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXMINUS/PCT/BS/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 217, 220, 226)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 77, 77, 88)
                pref_color_lcd4 = Color.argb(0xff, 10, 9, 14)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 155, 157, 172)
                pref_color_btn13 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 34, 34, 43)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xbb, 0x81, 0x97)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 0x0b, 0x9f, 0xa9)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 7. One of the few built-in presets with a non-empty colstr_sel. Also
            // gets tax_opt_code 1 and lotd_mode 1 near the end of the try.
            cssSet07 = CSetSet()
            cssSet07.apply {
                pref_cset_name = spinnerData[7].first
                pref_cset_dispname = spinnerData[7].second
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = "*MS120BM"
                btnstr_sel = "*BUISI3"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 11
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "COST/SELL/MAR/TAXMINUS/TAXPLUS/PCT/MRC/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 191, 190, 179)
                pref_color_lcd1 = Color.argb(0xff, 0xCF, 0xE3, 0xE4)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 160, 157, 150)
                pref_color_lcd4 = Color.argb(0xff, 82, 80, 81)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn12 = Color.argb(0xff, 111, 108, 101)
                pref_color_btn13 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn21 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn22 = Color.argb(0xff, 70, 70, 70)
                pref_color_btn23 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn31 = Color.argb(0xff, 0x30, 0x20, 0x10)
                pref_color_btn32 = Color.argb(0xff, 0xff, 106, 0)
                pref_color_btn33 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 111, 108, 101)
                pref_color_btn53 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 78, 167, 183)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 111, 108, 101)
                pref_color_btn83 = Color.argb(0xff, 255, 155, 0)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // First preset with a fixed internal name. Its display name comes from a string
            // resource, so changes to the spinner array do not rename it. It shares btnstr_sel and
            // btn_key with cssSet02 but has its own colours and a first tax rate of 10.
            cssSet00J = CSetSet()
            cssSet00J.apply {
                pref_cset_name = "EZSHOP10"
                pref_cset_dispname = resources.getString(R.string.addset_css00j)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = "*EZSHOP"

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = false
                pref_use_formdisp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 0
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                // Identical to the btn_key of cssSet02. Changing the layout of both presets means
                // editing both strings.
                btn_key = "BS/TAXMINUS/TAXMINUS/TAXPLUS/TAXPLUS/C/PLUSMINUS/DIV/MULTI/MINUS/C/MINUS/AC/PLUS/AC/PLUS/0/00/DOT/EQ/EQ/BS/POFF/POFF/WOFF/WOFF"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 255, 255, 255)
                pref_color_lcd1 = Color.argb(0xff, 212, 226, 227)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 14, 34, 148)
                pref_color_lcd4 = Color.argb(0xff, 48, 66, 221)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 106, 107, 113)
                pref_color_btn12 = Color.argb(0xff, 238, 237, 243)
                pref_color_btn13 = Color.argb(0xff, 32, 41, 218)

                pref_color_btn21 = Color.argb(0xff, 61, 69, 67)
                pref_color_btn22 = Color.argb(0xff, 49, 66, 239)
                pref_color_btn23 = Color.argb(0xff, 240, 239, 231)

                pref_color_btn31 = Color.argb(0xff, 72, 63, 73)
                pref_color_btn32 = Color.argb(0xff, 220, 201, 12)
                pref_color_btn33 = Color.argb(0xff, 100, 100, 105)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn52 = Color.argb(0xff, 0x78, 0x7a, 0xc4)
                pref_color_btn53 = Color.argb(255, 255, 255, 255)

                pref_color_btn61 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn62 = Color.argb(0xff, 0x53, 0xb4, 0xba)
                pref_color_btn63 = Color.argb(255, 255, 255, 255)

                pref_color_btn71 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn72 = Color.argb(0xff, 0x48, 0x47, 0xC0)
                pref_color_btn73 = Color.argb(255, 255, 255, 255)

                pref_color_btn81 = Color.argb(255, 0x30, 0x20, 0x10)
                pref_color_btn82 = Color.argb(0xff, 3, 160, 181)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Here each btnX4 colour is set directly, not copied from btnX3, and can differ from
            // it. For example btn14 is -13093060 while btn13 is -1. pref_color_lcd6 is still left
            // at the CSetSet default.
            cssSet01J = CSetSet()
            cssSet01J.apply {
                pref_cset_name = "MULTITAX"
                pref_cset_dispname = resources.getString(R.string.addset_css01j)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                // The order of the two rates is the reverse of most presets: 10 first, 8 second.
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 14
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXMINUS/TAXPLUS2/TAXMINUS2/TAXGT/PLUSMINUS/MRC/MMINUS/MPLUS/DIV/BS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/PCT/GT/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -5855578
                pref_color_lcd1 = -3087131
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -11382192
                pref_color_lcd4 = -9408400
                pref_color_lcd5 = -1

                pref_color_btn11 = -13623280
                pref_color_btn12 = -10526881
                pref_color_btn13 = -1
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -14672868
                pref_color_btn23 = -3
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -11245686
                pref_color_btn33 = -1
                pref_color_btn34 = -13093060

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -10526881
                pref_color_btn53 = -1
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -9456691
                pref_color_btn63 = -1
                pref_color_btn64 = -13093060

                pref_color_btn71 = -13623280
                pref_color_btn72 = -10203443
                pref_color_btn73 = -262660
                pref_color_btn74 = -262660

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Fixed internal name. One of the two code-built presets with pref_music true.
            cssSet08 = CSetSet()
            cssSet08.apply {
                pref_cset_name = "AR7778"
                pref_cset_dispname = resources.getString(R.string.addset_css08)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = true
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXMINUS/HMS/C/AC/PLUSMINUS/MPLUS/MMINUS/MRC/GT/PCT/BS/MULTI/DIV/PLUS/MINUS/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 4

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 217, 217, 215)
                pref_color_lcd1 = Color.argb(0xff, 207, 227, 228)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 82, 82, 80)
                pref_color_lcd4 = Color.argb(0xff, 173, 174, 179)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn12 = Color.argb(0xff, 225, 225, 223)
                pref_color_btn13 = Color.argb(0xff, 41, 42, 46)

                pref_color_btn21 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn22 = Color.argb(0xff, 60, 59, 64)
                pref_color_btn23 = Color.argb(0xff, 217, 220, 227)

                pref_color_btn31 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn32 = Color.argb(0xff, 143, 34, 75)
                pref_color_btn33 = Color.argb(0xff, 255, 212, 231)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 48, 32, 16)
                pref_color_btn52 = Color.argb(0xff, 56, 94, 169)
                pref_color_btn53 = Color.argb(0xff, 248, 246, 255)

                pref_color_btn61 = Color.argb(255, 48, 32, 16)
                pref_color_btn62 = Color.argb(0xff, 56, 94, 169)
                pref_color_btn63 = Color.argb(0xff, 248, 246, 255)

                pref_color_btn71 = Color.argb(255, 48, 32, 16)
                pref_color_btn72 = Color.argb(0xff, 60, 59, 64)
                pref_color_btn73 = Color.argb(0xff, 217, 220, 227)

                pref_color_btn81 = Color.argb(255, 48, 32, 16)
                pref_color_btn82 = Color.argb(0xff, 11, 159, 169)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // pref_music is true here too, but with pref_music_arr "*02" and pref_music_next
            // false, unlike the other presets.
            cssSet09 = CSetSet()
            cssSet09.apply {
                pref_cset_name = "VL80"
                pref_cset_dispname = resources.getString(R.string.addset_css09)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = true
                pref_music_mode = "*02"
                pref_music_arr = "*02"
                pref_music_next = false
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "BLANK/BLANK/BLANK/BLANK/BLANK/PLUSMINUS/MC/MR/MMINUS/MPLUS/PCT/DIV/ROUTE/MULTI/C/MINUS/AC/0/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = Color.argb(0xff, 177, 181, 180)
                pref_color_lcd1 = Color.argb(0xff, 207, 227, 228)
                pref_color_lcd2 = Color.argb(0xff, 6, 7, 9)
                pref_color_lcd3 = Color.argb(0xff, 82, 82, 80)
                pref_color_lcd4 = Color.argb(0xff, 70, 74, 75)
                pref_color_lcd5 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn11 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn12 = Color.argb(0xff, 206, 224, 234)
                pref_color_btn13 = Color.argb(0xff, 76, 86, 96)

                pref_color_btn21 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn22 = Color.argb(0xff, 206, 224, 234)
                pref_color_btn23 = Color.argb(0xff, 76, 86, 96)

                pref_color_btn31 = Color.argb(0xff, 48, 32, 16)
                pref_color_btn32 = Color.argb(0xff, 225, 225, 223)
                pref_color_btn33 = Color.argb(0xff, 41, 42, 46)

                pref_color_btn41 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn42 = Color.argb(0xff, 255, 255, 255)
                pref_color_btn43 = Color.argb(0xff, 255, 255, 255)

                pref_color_btn51 = Color.argb(255, 48, 32, 16)
                pref_color_btn52 = Color.argb(0xff, 48, 102, 146)
                pref_color_btn53 = Color.argb(0xff, 248, 246, 255)

                pref_color_btn61 = Color.argb(255, 48, 32, 16)
                pref_color_btn62 = Color.argb(0xff, 56, 94, 169)
                pref_color_btn63 = Color.argb(0xff, 248, 246, 255)

                pref_color_btn71 = Color.argb(255, 48, 32, 16)
                pref_color_btn72 = Color.argb(0xff, 60, 59, 64)
                pref_color_btn73 = Color.argb(0xff, 217, 220, 227)

                pref_color_btn81 = Color.argb(255, 48, 32, 16)
                pref_color_btn82 = Color.argb(0xff, 11, 159, 169)
                pref_color_btn83 = Color.argb(255, 255, 255, 255)

                pref_color_btn14 = pref_color_btn13
                pref_color_btn24 = pref_color_btn23
                pref_color_btn34 = pref_color_btn33
                pref_color_btn44 = pref_color_btn43
                pref_color_btn54 = pref_color_btn53
                pref_color_btn64 = pref_color_btn63
                pref_color_btn74 = pref_color_btn73
                pref_color_btn84 = pref_color_btn83

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Colours as raw Ints, with the lcd group after the button group. The order of plain
            // assignments does not matter. Only lcd2 and lcd6 must come before the derived lines
            // at the end.
            cssSet10 = CSetSet()
            cssSet10.apply {
                pref_cset_name = "FOREXSHOP"
                pref_cset_dispname = resources.getString(R.string.addset_css10)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 1
                pref_dec_sel = 2
                pref_fonts = "OCRB2"
                pref_button_mode = 9
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "C2C1/TAXMINUS/TAXMINUS/TAXPLUS/TAXPLUS/BS/PLUSMINUS/DIV/MULTI/MINUS/C/MINUS/AC/PLUS/AC/PLUS/0/00/DOT/EQ/EQ/C1C2/POFF/POFF/WOFF/WOFF/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -1053198
                pref_color_btn11 = -13623280
                pref_color_btn12 = -1250579
                pref_color_btn13 = -12698826
                pref_color_btn14 = -12698826

                pref_color_btn21 = -13623280
                pref_color_btn22 = -12367760
                pref_color_btn23 = -1
                pref_color_btn24 = -1

                pref_color_btn31 = -13623280
                pref_color_btn32 = -4488809
                pref_color_btn33 = -1
                pref_color_btn34 = -1

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -8881468
                pref_color_btn53 = -1
                pref_color_btn54 = -1

                pref_color_btn61 = -13623280
                pref_color_btn62 = -11291462
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -12040256
                pref_color_btn73 = -1
                pref_color_btn74 = -1

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -9736051
                pref_color_lcd4 = -9736051
                pref_color_lcd5 = -1
                // 0 is a fully transparent colour (alpha 0). The bcolor_lcd_pr line at the end
                // reads this value, so lightenColor gets a transparent input here, not the CSetSet
                // default used in cssSet00–cssSet09.
                pref_color_lcd6 = 0

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Fixed internal name, with pref_nums 14 where the other built-in presets use 10 or
            // 12. lcd6 is set to transparent 0 before the derived lines read it.
            css11 = CSetSet()
            css11.apply {
                pref_cset_name = "JS40B"
                pref_cset_dispname = resources.getString(R.string.addset_css11)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 14
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "MEX/PCT/ROUTE/BS/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/TAXMINUS/TAXPLUS/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -5527634
                pref_color_btn11 = -13623280
                pref_color_btn12 = -10659755
                pref_color_btn13 = -855310
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -14408668
                pref_color_btn23 = -1315861
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -8094599
                pref_color_btn33 = -2391236
                pref_color_btn34 = -13093060

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -9606810
                pref_color_btn53 = -15198697
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -10659755
                pref_color_btn63 = -855310
                pref_color_btn64 = -13093060

                pref_color_btn71 = -13623280
                pref_color_btn72 = -10203443
                pref_color_btn73 = -262660
                pref_color_btn74 = -262660

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -2890780
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -12303544
                pref_color_lcd4 = -14408666
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Fixed internal name. Gets tax_opt_code 1 and lotd_mode 1 near the end of the try,
            // like cssSet04, cssSet06 and cssSet07.
            css12 = CSetSet()
            css12.apply {
                pref_cset_name = "AZ26S"
                pref_cset_dispname = resources.getString(R.string.addset_css12)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "HMS/PCT/BS/ROUTE/GT/MC/MR/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/AC/MINUS/C/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/RESET/DAY/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -1184002
                pref_color_btn11 = -13623280
                pref_color_btn12 = -7830122
                pref_color_btn13 = -591108
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -12237222
                pref_color_btn23 = -591108
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -3833951
                pref_color_btn33 = -591108
                pref_color_btn34 = -13093060

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -9209664
                pref_color_btn53 = -591108
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -7744574
                pref_color_btn63 = -591108
                pref_color_btn64 = -13093060

                pref_color_btn71 = -13623280
                pref_color_btn72 = -10440009
                pref_color_btn73 = -262660
                pref_color_btn74 = -262660

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -1776150
                pref_color_lcd4 = -5395530
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // The one preset whose lateinit property is declared in this part of DebugLog.
            css13 = CSetSet()
            css13.apply {
                pref_cset_name = "FOREX"
                pref_cset_dispname = resources.getString(R.string.addset_css13)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 8L.toBigDecimal()
                pref_tax_rate2 = 10L.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "OCRB2"
                pref_button_mode = 12
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "C1C2/C2C1/C1C3/C3C1/DAYH/BS/MRC/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/PCT/TAXMINUS/TAXPLUS/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -1053198
                pref_color_btn11 = -13623280
                pref_color_btn12 = -1250579
                pref_color_btn13 = -12698826
                pref_color_btn14 = -12698826

                pref_color_btn21 = -13623280
                pref_color_btn22 = -12367760
                pref_color_btn23 = -1
                pref_color_btn24 = -1

                pref_color_btn31 = -13623280
                pref_color_btn32 = -4488809
                pref_color_btn33 = -1
                pref_color_btn34 = -1

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -8881468
                pref_color_btn53 = -1
                pref_color_btn54 = -1

                pref_color_btn61 = -13623280
                pref_color_btn62 = -11291462
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -12040256
                pref_color_btn73 = -1
                pref_color_btn74 = -1

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -9736051
                pref_color_lcd4 = -9736051
                pref_color_lcd5 = -1
                // lcd6 equals lcd2 here. bcolor_lcd_pr and color_lcd_pr below therefore both come
                // from lightenColor(0.5f, -16382199) and hold the same value.
                pref_color_lcd6 = -16382199

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Sets all five tax rates; presets above it set only the first two and leave
            // rate3–rate5 at the CSetSet default.
            css14 = CSetSet()
            css14.apply {
                pref_cset_name = "GSTC"
                pref_cset_dispname = resources.getString(R.string.addset_css14)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                // Int.toBigDecimal gives the same scale-0 result as the 8L form used elsewhere.
                // The fifth rate, 0, is a BigDecimal zero, not an unset value.
                pref_tax_rate = 28.toBigDecimal()
                pref_tax_rate2 = 18.toBigDecimal()
                pref_tax_rate3 = 12.toBigDecimal()
                pref_tax_rate4 = 5.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "OCRB2"
                pref_button_mode = 11
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100

                btn_numkey = 0
                btn_key = "TAXPLUS/TAXPLUS2/TAXPLUS3/TAXPLUS4/TAXPLUS5/BS/MRC/MMINUS/MPLUS/DIV/PLUSMINUS/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/SELB/SELB/BLANK/GT/TAXGT/"
                btn_numpos = 5

                pref_grow = false

                pref_color_bg = -10000790
                pref_color_btn11 = -13623280
                pref_color_btn12 = -10198428
                pref_color_btn13 = -1
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -10198428
                pref_color_btn23 = -1
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -7690929
                pref_color_btn33 = -1
                pref_color_btn34 = -13093060

                pref_color_btn41 = -1
                pref_color_btn42 = -1
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -13623280
                pref_color_btn52 = -10198428
                pref_color_btn53 = -1
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -986896
                pref_color_btn63 = -16777216
                pref_color_btn64 = -13093060

                pref_color_btn71 = -13623280
                pref_color_btn72 = -10198428
                pref_color_btn73 = -1
                pref_color_btn74 = -13093060

                pref_color_btn81 = -13623280
                pref_color_btn82 = -10198428
                pref_color_btn83 = -1
                pref_color_btn84 = -13093060

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -14145496
                pref_color_lcd4 = -5394765
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_bcolor_lcd_ng = Color.argb(pref_color_lcd2.shr(24) and 0xff ,0xff, 0, 0)
                pref_border_lcd_ng = pref_border_lcd6
                pref_blur_lcd_ng = pref_blur_lcd6

                pref_color_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_bcolor_lcd_ed = Color.argb(pref_color_lcd2.shr(24) and 0xff, 0, 0, 0xff)
                pref_border_lcd_ed = pref_border_lcd6
                pref_blur_lcd_ed = pref_blur_lcd6

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // This block has no argb(alpha of lcd2, …) lines. The ed and ng colours are set as
            // constants instead, and the ed and ng blur keep the CSetSet default.
            css15 = CSetSet()
            css15.apply {
                pref_cset_name = "RECHECK"
                pref_cset_dispname = resources.getString(R.string.addset_css15)
                pref_cset_alt = false

                pref_showmenu = true
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_tax_rate3 = 0.toBigDecimal()
                pref_tax_rate4 = 0.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "7SEG"
                pref_button_mode = 11
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 5

                btn_numkey = 0
                btn_key = "BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/RECHECK/GOTO/AUTOREV/CORRECT/CHECKBACK/CHECKFWD/BLANK/PLUSMINUS/MPLUS/MMINUS/MRC/TAXMINUS/TAXPLUS/BLANK/BS/PCT/GT/BLANK/C/MULTI/DIV/BLANK/AC/PLUS/MINUS/BLANK/0/00/000/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/"
                btn_numpos = 5

                pref_grow = false

                // The ed and ng backgrounds and borders are forced to 0 here. In the earlier
                // blocks they are derived from lcd2's alpha or copied from the lcd6 border.
                pref_bcolor_lcd_ed = 0
                pref_bcolor_lcd_ng = 0
                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                pref_color_bg = -1053198
                pref_color_btn11 = -1644826
                pref_color_btn12 = -1
                pref_color_btn13 = -16777216
                pref_color_btn14 = -1

                pref_color_btn21 = -1644826
                pref_color_btn22 = -1
                pref_color_btn23 = -16777216
                pref_color_btn24 = -1

                pref_color_btn31 = -1644826
                pref_color_btn32 = -4488809
                pref_color_btn33 = -13030096
                pref_color_btn34 = -1

                pref_color_btn41 = -1644826
                pref_color_btn42 = -128
                pref_color_btn43 = -16777216
                pref_color_btn44 = -1

                pref_color_btn51 = -1644826
                pref_color_btn52 = -1
                pref_color_btn53 = -16777216
                pref_color_btn54 = -1

                pref_color_btn61 = -1644826
                pref_color_btn62 = -1
                pref_color_btn63 = -16744448
                pref_color_btn64 = -1

                pref_color_btn71 = -1644826
                pref_color_btn72 = -1
                pref_color_btn73 = -16777216
                pref_color_btn74 = -1

                pref_color_btn81 = -1644826
                pref_color_btn82 = -1
                pref_color_btn83 = -16777216
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -9736051
                pref_color_lcd4 = -1644826
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                // -16776961 is 0xFF0000FF and -65536 is 0xFFFF0000. These are the same opaque blue
                // and red that the derived argb lines produce when lcd2 is opaque, written here as
                // constants.
                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // The only code-built preset with pref_pct_mode 1. css17 to css19 set it to 0 and the
            // earlier blocks leave it at the default. Also gets tax_opt_code 2 and lotd_mode 1
            // near the end of the try.
            css16 = CSetSet()
            css16.apply {
                pref_cset_name = "MJ12VC"
                pref_cset_dispname = resources.getString(R.string.addset_css16)
                pref_cset_alt = false

                pref_showmenu = true
                pref_pct_mode = 1
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_tax_rate3 = 0.toBigDecimal()
                pref_tax_rate4 = 0.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "7SEG"
                pref_button_mode = 18
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 5

                btn_numkey = 0
                btn_key = "DISP/AUTOREV/CORRECT/CHECKBACK/CHECKFWD/ROUTE/MRC/MMINUS/MPLUS/DIV/PCT/MULTI/C/MINUS/AC/PLUS/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK/"
                btn_numpos = 5

                pref_grow = false

                // Unlike css15, the ed and ng backgrounds are given non-zero colours here. Only
                // the borders are forced to 0.
                pref_bcolor_lcd_ed = -14352640
                pref_bcolor_lcd_ng = -65496
                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                pref_color_bg = -1053198
                pref_color_btn11 = -1644826
                pref_color_btn12 = -1
                pref_color_btn13 = -16777216
                pref_color_btn14 = -1

                pref_color_btn21 = -1644826
                pref_color_btn22 = -2960686
                pref_color_btn23 = -16777216
                pref_color_btn24 = -1

                pref_color_btn31 = -1644826
                pref_color_btn32 = -12032
                pref_color_btn33 = -13030096
                pref_color_btn34 = -1

                pref_color_btn41 = -1644826
                pref_color_btn42 = -8355712
                pref_color_btn43 = -1
                pref_color_btn44 = -1

                pref_color_btn51 = -1644826
                pref_color_btn52 = -1
                pref_color_btn53 = -16777216
                pref_color_btn54 = -1

                pref_color_btn61 = -1644826
                pref_color_btn62 = -1
                pref_color_btn63 = -16744448
                pref_color_btn64 = -1

                pref_color_btn71 = -1644826
                pref_color_btn72 = -1
                pref_color_btn73 = -16777216
                pref_color_btn74 = -1

                pref_color_btn81 = -1644826
                pref_color_btn82 = -1
                pref_color_btn83 = -16777216
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -9736051
                pref_color_lcd4 = -2960686
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 8. These names come from the array, while the presets around it use
            // fixed names. So index 8 must stay the entry meant for this preset.
            css17 = CSetSet()
            css17.apply {
                pref_cset_name = spinnerData[8].first
                pref_cset_dispname = spinnerData[8].second
                pref_cset_alt = false

                pref_showmenu = true
                pref_pct_mode = 0
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_tax_rate3 = 0.toBigDecimal()
                pref_tax_rate4 = 0.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "7SEG"
                pref_button_mode = 11
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 5

                btn_numkey = 0
                btn_key = "SELB/SELB/BLANK/BLANK/DAY/HMS/COPY/RECHECK/GOTO/AUTOREV/CORRECT/CHECKBACK/CHECKFWD/PASTE/MEX/MC/MR/MMINUS/MPLUS/GT/ROUTE/PLUSMINUS/TAXMINUS2/TAXPLUS2/REM/BS/PCT/DIV/HIST/C/MULTI/MINUS/MEMO1/AC/TAXGT/TAXMINUS/TAXPLUS/PLUS/EQ/MEMO2/0/00/000/DOT/PLUS/EQ/MEMO3/"
                btn_numpos = 2

                pref_grow = false

                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                pref_color_bg = -4211021
                pref_color_btn11 = -13623280
                pref_color_btn12 = -5132120
                pref_color_btn13 = -1
                pref_color_btn14 = -1

                pref_color_btn21 = -13623280
                pref_color_btn22 = -12171706
                pref_color_btn23 = -1
                pref_color_btn24 = -1

                pref_color_btn31 = -13623280
                pref_color_btn32 = -38400
                pref_color_btn33 = -1
                pref_color_btn34 = -1

                pref_color_btn41 = -1644826
                pref_color_btn42 = -128
                pref_color_btn43 = -16777216
                pref_color_btn44 = -16777216

                pref_color_btn51 = -13623280
                pref_color_btn52 = -9459099
                pref_color_btn53 = -1
                pref_color_btn54 = -1

                pref_color_btn61 = -13623280
                pref_color_btn62 = -11622473
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -12040256
                pref_color_btn73 = -1
                pref_color_btn74 = -1

                pref_color_btn81 = -13623280
                pref_color_btn82 = -9474971
                pref_color_btn83 = -25856
                pref_color_btn84 = -25856

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -6251114
                pref_color_lcd4 = -11382703
                pref_color_lcd5 = -1
                pref_color_lcd6 = -16382199

                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            // Spinner entry 9 is the highest index read. It is why the spinner array must yield at
            // least ten usable entries.
            css18 = CSetSet()
            css18.apply {
                pref_cset_name = spinnerData[9].first
                pref_cset_dispname = spinnerData[9].second
                pref_cset_alt = false

                pref_showmenu = true
                pref_pct_mode = 0
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_mode = "*02"
                pref_music_arr = "*01"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = true
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = true
                pref_tax_rate = 10L.toBigDecimal()
                pref_tax_rate2 = 8L.toBigDecimal()
                pref_tax_rate3 = 0.toBigDecimal()
                pref_tax_rate4 = 0.toBigDecimal()
                pref_tax_rate5 = 0.toBigDecimal()
                pref_disp_format = 0
                pref_nums = 12
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 3
                pref_fonts = "OCRB2"
                pref_button_mode = 18
                pref_button_space = 1
                pref_bg_type = "BG00"
                pref_bg_uri = ""
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 5

                btn_numkey = 0
                // The Japanese layout has extra speech keys
                if (AppState.app!!.getLanguage() != "ja") {
                    // The two strings differ only in slots 3 to 5, where this one has BLANK,
                    // BLANK, TALK6 in place of TALK3 to TALK5. The slot count is the same either
                    // way. The check is an exact string compare, so only a value of exactly "ja"
                    // selects the other layout. AppState.app!! throws NullPointerException when
                    // app is null. The catch then swallows it, leaving css18 partly filled and
                    // css19 and later unassigned.
                    btn_key = "TALK1/TALK2/BLANK/BLANK/TALK6/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/TAXPLUS/TAXMINUS/PCT/DAYH/REM/BLANK/BLANK/PLUSMINUS/DIV/BLANK/BLANK/BS/MULTI/BLANK/BLANK/C/MINUS/BLANK/BLANK/AC/MRC/MMINUS/MPLUS/PLUS/BLANK/BLANK/0/00/DOT/EQ/PLUS/BLANK/BLANK/"
                } else {
                    btn_key = "TALK1/TALK2/TALK3/TALK4/TALK5/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/TAXPLUS/TAXMINUS/PCT/DAYH/REM/BLANK/BLANK/PLUSMINUS/DIV/BLANK/BLANK/BS/MULTI/BLANK/BLANK/C/MINUS/BLANK/BLANK/AC/MRC/MMINUS/MPLUS/PLUS/BLANK/BLANK/0/00/DOT/EQ/PLUS/BLANK/BLANK/"
                }
                btn_numpos = 2

                pref_grow = false

                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                pref_color_bg = -2500137
                pref_color_btn11 = -13623280
                pref_color_btn12 = -262660
                pref_color_btn13 = -13093060
                pref_color_btn14 = -13093060

                pref_color_btn21 = -13623280
                pref_color_btn22 = -4407354
                pref_color_btn23 = -13093060
                pref_color_btn24 = -13093060

                pref_color_btn31 = -13623280
                pref_color_btn32 = -883567
                pref_color_btn33 = -13093060
                pref_color_btn34 = -13093060

                pref_color_btn41 = -13623280
                pref_color_btn42 = -4407354
                pref_color_btn43 = -13093060
                pref_color_btn44 = -13093060

                pref_color_btn51 = -13623280
                pref_color_btn52 = -262660
                pref_color_btn53 = -13093060
                pref_color_btn54 = -13093060

                pref_color_btn61 = -13623280
                pref_color_btn62 = -13060489
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -32704
                pref_color_btn73 = -262660
                pref_color_btn74 = -262660

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                pref_color_lcd1 = -3152924
                pref_color_lcd2 = -16382199
                pref_color_lcd3 = -11382192
                pref_color_lcd4 = -5394765
                pref_color_lcd5 = -1
                pref_color_lcd6 = -16382199

                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                pref_color_lcd_pr = lightenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = lightenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6
            }
            css19 = CSetSet()
            css19.apply {
                pref_cset_name = "IOSR"
                pref_cset_dispname = resources.getString(R.string.addset_css17)
                pref_cset_alt = false

                pref_showmenu = true
                pref_pct_mode = 0
                colstr_sel = ""
                btnstr_sel = ""

                pref_music = false
                pref_music_arr = "*01"
                pref_music_mode = "*02"
                pref_music_next = true
                pref_music_sharp = true

                pref_dual_clear = false
                pref_dual_mode = 0

                pref_disp_brace = true
                pref_use_count = false
                pref_use_memdisp = true
                pref_use_formdisp = true
                pref_tax_disp = false
                pref_tax_country = ""
                pref_tax_rate = 99.toBigDecimal()
                pref_tax_rate2 = 99.toBigDecimal()
                pref_tax_rate3 = 99.toBigDecimal()
                pref_tax_rate4 = 99.toBigDecimal()
                pref_tax_rate5 = 99.toBigDecimal()
                pref_disp_format = 1
                pref_nums = 10
                pref_nModMode = 0

                pref_round_sel = 0
                pref_dec_sel = 4
                pref_days_sel = 0
                pref_fonts = "OPSANS"
                pref_button_mode = 20
                pref_button_space = 2
                pref_bg_type = "BG00"
                pref_bg_uri = "BGFILE"
                pref_bg_mode = 1
                pref_bg_size = 100
                led_bg_alpha = 0

                btn_numkey = 0
                btn_key = "BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/CAC/PLUSMINUS/PCT/DIV/BLANK/BLANK/BLANK/MULTI/BLANK/BLANK/BLANK/MINUS/BLANK/BLANK/BLANK/PLUS/BLANK/BLANK/BLANK/0/0/DOT/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/"
                btn_numpos = 5

                pref_grow = false

                pref_bcolor_lcd_ed = -16776961
                pref_bcolor_lcd_ng = -65536

                // Opaque black background (-16777216) with white LCD text (lcd2 = -1 below).
                pref_color_bg = -16777216
                pref_color_btn11 = -13623280
                pref_color_btn12 = -941253
                pref_color_btn13 = -1
                pref_color_btn14 = -1

                pref_color_btn21 = -13623280
                pref_color_btn22 = -13421773
                pref_color_btn23 = -1
                pref_color_btn24 = -1

                pref_color_btn31 = -13623280
                pref_color_btn32 = -5921371
                pref_color_btn33 = -16777216
                pref_color_btn34 = -16777216

                // 0 makes all four btn4x colours fully transparent.
                pref_color_btn41 = 0
                pref_color_btn42 = 0
                pref_color_btn43 = 0
                pref_color_btn44 = 0

                pref_color_btn51 = -13623280
                pref_color_btn52 = -8881468
                pref_color_btn53 = -1
                pref_color_btn54 = -1

                pref_color_btn61 = -13623280
                pref_color_btn62 = -11291462
                pref_color_btn63 = -1
                pref_color_btn64 = -1

                pref_color_btn71 = -13623280
                pref_color_btn72 = -12040256
                pref_color_btn73 = -1
                pref_color_btn74 = -1

                pref_color_btn81 = -13623280
                pref_color_btn82 = -16015447
                pref_color_btn83 = -1
                pref_color_btn84 = -1

                // lcd1, lcd3, lcd4 and lcd6 are transparent (0) and lcd2 is opaque white (-1). The
                // derived pressed colours below start from these values.
                pref_color_lcd1 = 0
                pref_color_lcd2 = -1
                pref_color_lcd3 = 0
                pref_color_lcd4 = 0
                pref_color_lcd5 = -1
                pref_color_lcd6 = 0

                pref_color_lcd_ed = -16776961
                pref_color_lcd_ng = -65536

                btn_downstep = "10"
                btn_upstep = "0"
                btn_stepbreak = true
                btn_minrows = 0
                fsc_navi_color = -263173
                fsc_stat_color = -16777216

                pref_blur_btn14 = 0
                pref_blur_btn24 = 0
                pref_blur_btn34 = 0
                pref_blur_btn44 = 0
                pref_blur_btn54 = 0
                pref_blur_btn64 = 0
                pref_blur_btn74 = 0
                pref_blur_btn84 = 0
                // The lcd6 blur and border are zeroed before the _pr copies at the end of this
                // block read them. Moved below those copies, the copies would take the CSetSet
                // defaults instead.
                pref_blur_lcd6 = 0
                pref_blur_lcd_ed = 0
                pref_blur_lcd_ng = 0

                pref_border_btn14 = 0
                pref_border_btn24 = 0
                pref_border_btn34 = 0
                pref_border_btn44 = 0
                pref_border_btn54 = 0
                pref_border_btn64 = 0
                pref_border_btn74 = 0
                pref_border_btn84 = 0
                pref_border_lcd6 = 0
                pref_border_lcd_ed = 0
                pref_border_lcd_ng = 0

                // Uses darkenColor where every other code-built preset uses lightenColor. The
                // inputs are white text (lcd2 = -1) and a transparent lcd6 (0).
                pref_color_lcd_pr = darkenColor(0.5f,pref_color_lcd2)
                pref_bcolor_lcd_pr = darkenColor(0.5f,pref_color_lcd6)
                pref_border_lcd_pr = pref_border_lcd6
                pref_blur_lcd_pr = pref_blur_lcd6

                pref_exch_hist = true
                pref_fonts_key = "VAGR"
                pref_fonts_key_pos = -1
                pref_fonts_key_size = 0
                pref_hist_use = true
                pref_italic = false
                pref_k_mode = 0
                pref_keybg_type = ""
                pref_keybg_uri = ""
                pref_line_mode = 1
                pref_nModGT = false
                pref_pic_btn1 = ""
                pref_pic_btn2 = ""
                pref_pic_btn3 = ""
                pref_pic_btn4 = ""
                pref_pic_btn5 = ""
                pref_pic_btn6 = ""
                pref_pic_btn7 = ""
                pref_pic_btn8 = ""
            }

            // The following presets are read from embedded JSON and then renamed
            cssSet20 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"CHECKPREV/AUTOREV/BLANK/BLANK/BLANK/BLANK/BLANK/CHECKNEXT/CORRECT/TAXPLUS/TAXMINUS/CA/BLANK/BLANK/RCM/MMINUS/MPLUS/BLANK/CCE/BLANK/BLANK/PCT/BSS/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":3,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-12237501,\"pref_color_btn11\":-16777216,\"pref_color_btn12\":-15724528,\"pref_color_btn13\":-1,\"pref_color_btn14\":-1,\"pref_color_btn21\":-16777216,\"pref_color_btn22\":-15724528,\"pref_color_btn23\":-1,\"pref_color_btn24\":-1,\"pref_color_btn31\":-16777216,\"pref_color_btn32\":-2213821,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-16777216,\"pref_color_btn52\":-15724528,\"pref_color_btn53\":-1,\"pref_color_btn54\":-1,\"pref_color_btn61\":-16777216,\"pref_color_btn62\":-15724528,\"pref_color_btn63\":-13824,\"pref_color_btn64\":-1,\"pref_color_btn71\":-16777216,\"pref_color_btn72\":-15724528,\"pref_color_btn73\":-1,\"pref_color_btn74\":-1,\"pref_color_btn81\":-16777216,\"pref_color_btn82\":-15724528,\"pref_color_btn83\":-10369334,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-16777216,\"pref_color_lcd4\":-12237501,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":false,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":true,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            // readValue is reified, so the target type is taken from the declared type of the
            // preset property, CSetSet. The JSON holds the placeholder names "CSSNAME" and
            // "DISPNAME", and this apply replaces them. The display name is read through
            // getString, so it follows the string resources of the current configuration. A parse
            // or binding error throws into the catch, which skips this preset and every later one.
            cssSet20.apply {
                pref_cset_name = "EL128C"
                pref_cset_dispname = resources.getString(R.string.addset_css20)
                // Same values as the JSON already holds (false and true). Assigning them here
                // makes these two fields hold these values even if the JSON text changes.
                pref_cset_alt = false
                pref_showmenu = true
            }
            // Same pattern as cssSet20. Its own JSON has btn_minrows 2 and show_count_mem 2.
            cssSet21 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"DAYH/BLANK/BLANK/SELB/SELB/BLANK/BLANK/GT/PLUSMINUS/ROUTE/BSS/CA/BLANK/BLANK/CM/RM/MMINUS/MPLUS/CS/BLANK/BLANK/PCT/CE/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-4341569,\"pref_color_btn11\":-16777216,\"pref_color_btn12\":-7764086,\"pref_color_btn13\":-1,\"pref_color_btn14\":-1,\"pref_color_btn21\":-16777216,\"pref_color_btn22\":-15724528,\"pref_color_btn23\":-1,\"pref_color_btn24\":-1,\"pref_color_btn31\":-16777216,\"pref_color_btn32\":-1998441,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-16777216,\"pref_color_btn52\":-7764086,\"pref_color_btn53\":-10369334,\"pref_color_btn54\":-1,\"pref_color_btn61\":-16777216,\"pref_color_btn62\":-7764086,\"pref_color_btn63\":-13824,\"pref_color_btn64\":-1,\"pref_color_btn71\":-16777216,\"pref_color_btn72\":-7764086,\"pref_color_btn73\":-1,\"pref_color_btn74\":-1,\"pref_color_btn81\":-16777216,\"pref_color_btn82\":-7764086,\"pref_color_btn83\":-16777216,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-13488340,\"pref_color_lcd4\":-15197925,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":false,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":true,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":2}")
            cssSet21.apply {
                pref_cset_name = "ELG37"
                pref_cset_dispname = resources.getString(R.string.addset_css21)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with pref_button_mode 11, pref_use_count false, pref_tax_disp true and
            // btn_upstep "0".
            cssSet22 = mapperL.readValue("{\"btn_downstep\":\"10\",\"btn_key\":\"BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/TAXPLUS/TAXMINUS/GT/BSS/CA/BLANK/BLANK/CM/RM/MMINUS/MPLUS/CCE/BLANK/BLANK/PCT/PLUSMINUS/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":3,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":11,\"pref_button_space\":2,\"pref_color_bg\":-855312,\"pref_color_btn11\":-1644826,\"pref_color_btn12\":-1,\"pref_color_btn13\":-13948369,\"pref_color_btn14\":-1,\"pref_color_btn21\":-1644826,\"pref_color_btn22\":-3094328,\"pref_color_btn23\":-13948369,\"pref_color_btn24\":-1,\"pref_color_btn31\":-1644826,\"pref_color_btn32\":-3325620,\"pref_color_btn33\":-13948369,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-1644826,\"pref_color_btn52\":-1,\"pref_color_btn53\":-13948369,\"pref_color_btn54\":-1,\"pref_color_btn61\":-1644826,\"pref_color_btn62\":-16538494,\"pref_color_btn63\":-1,\"pref_color_btn64\":-1,\"pref_color_btn71\":-1644826,\"pref_color_btn72\":-1,\"pref_color_btn73\":-13948369,\"pref_color_btn74\":-1,\"pref_color_btn81\":-1644826,\"pref_color_btn82\":-789517,\"pref_color_btn83\":-13948369,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-9736051,\"pref_color_lcd4\":-1644826,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":true,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":false,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet22.apply {
                pref_cset_name = "ELN431"
                pref_cset_dispname = resources.getString(R.string.addset_css22)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with btn_minrows 2 and btn_upstep "2,1,0"; its key layout includes RTHMS
            // and MPDAY.
            cssSet23 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"TAXPLUS/TAXMINUS/BLANK/SELB/SELB/BLANK/BLANK/GT/PLUSMINUS/RTHMS/BSS/CA/BLANK/BLANK/CM/RM/MMINUS/MPDAY/CS/BLANK/BLANK/PCT/CE/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-4341569,\"pref_color_btn11\":-16777216,\"pref_color_btn12\":-7764086,\"pref_color_btn13\":-1,\"pref_color_btn14\":-1,\"pref_color_btn21\":-16777216,\"pref_color_btn22\":-15724528,\"pref_color_btn23\":-1,\"pref_color_btn24\":-1,\"pref_color_btn31\":-16777216,\"pref_color_btn32\":-1998441,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-16777216,\"pref_color_btn52\":-7764086,\"pref_color_btn53\":-10369334,\"pref_color_btn54\":-1,\"pref_color_btn61\":-16777216,\"pref_color_btn62\":-7764086,\"pref_color_btn63\":-13824,\"pref_color_btn64\":-1,\"pref_color_btn71\":-16777216,\"pref_color_btn72\":-7764086,\"pref_color_btn73\":-16777216,\"pref_color_btn74\":-1,\"pref_color_btn81\":-16777216,\"pref_color_btn82\":-7764086,\"pref_color_btn83\":-16777216,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-13488340,\"pref_color_lcd4\":-15197925,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":false,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":true,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet23.apply {
                pref_cset_name = "ELN942"
                pref_cset_dispname = resources.getString(R.string.addset_css23)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset whose key layout uses TAXPLUS2, TAXPLUS3 and TAXMINUS3 alongside
            // TAXPLUS. All five rates are 99 in the JSON.
            cssSet24 = mapperL.readValue("{\"btn_downstep\":\"10\",\"btn_key\":\"SELS/SELS/DAYH/ROUTE/CA/BLANK/BLANK/TAXPLUS/TAXPLUS2/TAXPLUS3/TAXMINUS3/CCE/BLANK/BLANK/GT/RCM/MMINUS/MPLUS/BSS/BLANK/BLANK/PCT/PLUSMINUS/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":11,\"pref_button_space\":2,\"pref_color_bg\":-855312,\"pref_color_btn11\":-1644826,\"pref_color_btn12\":-789517,\"pref_color_btn13\":-13948369,\"pref_color_btn14\":-1,\"pref_color_btn21\":-1644826,\"pref_color_btn22\":-1,\"pref_color_btn23\":-13948369,\"pref_color_btn24\":-1,\"pref_color_btn31\":-1644826,\"pref_color_btn32\":-789517,\"pref_color_btn33\":-3325620,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-1644826,\"pref_color_btn52\":-789517,\"pref_color_btn53\":-14977612,\"pref_color_btn54\":-1,\"pref_color_btn61\":-1644826,\"pref_color_btn62\":-14977612,\"pref_color_btn63\":-1,\"pref_color_btn64\":-1,\"pref_color_btn71\":-1644826,\"pref_color_btn72\":-16538494,\"pref_color_btn73\":-1,\"pref_color_btn74\":-1,\"pref_color_btn81\":-1644826,\"pref_color_btn82\":-789517,\"pref_color_btn83\":-13948369,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-9736051,\"pref_color_lcd4\":-1644826,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":true,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":false,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet24.apply {
                pref_cset_name = "ELNA92"
                pref_cset_dispname = resources.getString(R.string.addset_css24)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with btn_numpos 5, where cssSet20 to cssSet24 use 4.
            cssSet25 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/SELB/SELB/BLANK/BLANK/RTHMS/CA/BLANK/TAXPLUS/TAXMINUS/PLUSMINUS/PCT/DIV/CM/BLANK/GT/MULTI/RM/BLANK/BSS/MINUS/MMINUS/BLANK/CE/PLUS/MPDAY/BLANK/CS/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":5,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-4341569,\"pref_color_btn11\":-16777216,\"pref_color_btn12\":-7764086,\"pref_color_btn13\":-1,\"pref_color_btn14\":-1,\"pref_color_btn21\":-16777216,\"pref_color_btn22\":-15724528,\"pref_color_btn23\":-1,\"pref_color_btn24\":-1,\"pref_color_btn31\":-16777216,\"pref_color_btn32\":-1998441,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-16777216,\"pref_color_btn52\":-7764086,\"pref_color_btn53\":-10369334,\"pref_color_btn54\":-1,\"pref_color_btn61\":-16777216,\"pref_color_btn62\":-7764086,\"pref_color_btn63\":-13824,\"pref_color_btn64\":-1,\"pref_color_btn71\":-16777216,\"pref_color_btn72\":-7764086,\"pref_color_btn73\":-16777216,\"pref_color_btn74\":-1,\"pref_color_btn81\":-16777216,\"pref_color_btn82\":-7764086,\"pref_color_btn83\":-16777216,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-13488340,\"pref_color_lcd4\":-15197925,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":false,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":true,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet25.apply {
                pref_cset_name = "ELS952"
                pref_cset_dispname = resources.getString(R.string.addset_css25)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with pref_nums 10, where the other JSON presets use 12.
            cssSet26 = mapperL.readValue("{\"btn_downstep\":\"10\",\"btn_key\":\"BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/TAXPLUS/TAXMINUS/ROUTE/BSS/CA/BLANK/BLANK/CM/RM/MMINUS/MPLUS/CCE/BLANK/BLANK/PCT/PLUSMINUS/BLANK/BLANK/MULTI/DIV/BLANK/BLANK/PLUS/MINUS/BLANK/BLANK/0/00/DOT/PLUS/EQ/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":3,\"btn_numkey\":0,\"btn_numpos\":4,\"btn_stepbreak\":true,\"btn_upstep\":\"0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":0,\"pref_bcolor_lcd_ng\":0,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":11,\"pref_button_space\":2,\"pref_color_bg\":-1515822,\"pref_color_btn11\":-1644826,\"pref_color_btn12\":-329227,\"pref_color_btn13\":-13948369,\"pref_color_btn14\":-1,\"pref_color_btn21\":-1644826,\"pref_color_btn22\":-329227,\"pref_color_btn23\":-13948369,\"pref_color_btn24\":-1,\"pref_color_btn31\":-1644826,\"pref_color_btn32\":-329227,\"pref_color_btn33\":-65536,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-1,\"pref_color_btn51\":-1644826,\"pref_color_btn52\":-329227,\"pref_color_btn53\":-13948369,\"pref_color_btn54\":-1,\"pref_color_btn61\":-1644826,\"pref_color_btn62\":-329227,\"pref_color_btn63\":-13948369,\"pref_color_btn64\":-1,\"pref_color_btn71\":-1644826,\"pref_color_btn72\":-329227,\"pref_color_btn73\":-13948369,\"pref_color_btn74\":-1,\"pref_color_btn81\":-1644826,\"pref_color_btn82\":-329227,\"pref_color_btn83\":-13948369,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-4808570,\"pref_color_lcd4\":-1515822,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":1,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":10,\"pref_pct_mode\":1,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":true,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":false,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":1}")
            cssSet26.apply {
                pref_cset_name = "ELVW31"
                pref_cset_dispname = resources.getString(R.string.addset_css26)
                pref_cset_alt = false
                pref_showmenu = true
            }
            // JSON preset with pref_k_mode 0, pref_pct_mode 0, show_count_mem 0 and non-zero ed
            // and ng backgrounds. It is the only JSON preset given tax_opt_code 2 below.
            cssSet27 = mapperL.readValue("{\"btn_downstep\":\"1,2,10\",\"btn_key\":\"SELC/SELC/BLANK/BLANK/BLANK/BLANK/BLANK/RATE1/RATE2/TAXMINUSA/TAXPLUSA/GT/BLANK/BLANK/PCT/MRC/MMINUS/MPLUS/DIV/BLANK/BLANK/BS/MULTI/BLANK/BLANK/C/MINUS/BLANK/BLANK/AC/PLUS/BLANK/BLANK/0/00/DOT/EQ/PLUS/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/BLANK/\",\"btn_minrows\":2,\"btn_numkey\":0,\"btn_numpos\":5,\"btn_stepbreak\":true,\"btn_upstep\":\"2,1,0\",\"btnstr_sel\":\"\",\"calc_prev\":false,\"colstr_sel\":\"\",\"fsc_navi_color\":-263173,\"fsc_stat_color\":-16777216,\"led_bg_alpha\":5,\"pref_bcolor_lcd_ed\":-16776961,\"pref_bcolor_lcd_ng\":-65536,\"pref_bcolor_lcd_pr\":8355711,\"pref_bg_mode\":1,\"pref_bg_size\":100,\"pref_bg_type\":\"BG00\",\"pref_bg_uri\":\"BGFILE\",\"pref_blur_btn14\":0,\"pref_blur_btn24\":0,\"pref_blur_btn34\":0,\"pref_blur_btn44\":0,\"pref_blur_btn54\":0,\"pref_blur_btn64\":0,\"pref_blur_btn74\":0,\"pref_blur_btn84\":0,\"pref_blur_lcd6\":0,\"pref_blur_lcd_ed\":0,\"pref_blur_lcd_ng\":0,\"pref_blur_lcd_pr\":0,\"pref_border_btn14\":0,\"pref_border_btn24\":0,\"pref_border_btn34\":0,\"pref_border_btn44\":0,\"pref_border_btn54\":0,\"pref_border_btn64\":0,\"pref_border_btn74\":0,\"pref_border_btn84\":0,\"pref_border_lcd6\":0,\"pref_border_lcd_ed\":0,\"pref_border_lcd_ng\":0,\"pref_border_lcd_pr\":0,\"pref_button_mode\":12,\"pref_button_space\":2,\"pref_color_bg\":-1974041,\"pref_color_btn11\":-13623280,\"pref_color_btn12\":-1,\"pref_color_btn13\":-12698826,\"pref_color_btn14\":-12698826,\"pref_color_btn21\":-13623280,\"pref_color_btn22\":-3488309,\"pref_color_btn23\":-12698826,\"pref_color_btn24\":-12698826,\"pref_color_btn31\":-13623280,\"pref_color_btn32\":-11486501,\"pref_color_btn33\":-1,\"pref_color_btn34\":-1,\"pref_color_btn41\":0,\"pref_color_btn42\":0,\"pref_color_btn43\":0,\"pref_color_btn44\":-12698826,\"pref_color_btn51\":-13623280,\"pref_color_btn52\":-1,\"pref_color_btn53\":-12698826,\"pref_color_btn54\":-12698826,\"pref_color_btn61\":-13623280,\"pref_color_btn62\":-1,\"pref_color_btn63\":-13210768,\"pref_color_btn64\":-1,\"pref_color_btn71\":-13623280,\"pref_color_btn72\":-1,\"pref_color_btn73\":-12698826,\"pref_color_btn74\":-12698826,\"pref_color_btn81\":-13623280,\"pref_color_btn82\":-9578540,\"pref_color_btn83\":-1,\"pref_color_btn84\":-1,\"pref_color_lcd1\":-3152924,\"pref_color_lcd2\":-16382199,\"pref_color_lcd3\":-12698826,\"pref_color_lcd4\":-1974041,\"pref_color_lcd5\":-1,\"pref_color_lcd6\":0,\"pref_color_lcd_ed\":-16776961,\"pref_color_lcd_ng\":-65536,\"pref_color_lcd_pr\":-8223868,\"pref_cset_alt\":false,\"pref_cset_dispname\":\"DISPNAME\",\"pref_cset_name\":\"CSSNAME\",\"pref_days_sel\":0,\"pref_dec_sel\":4,\"pref_disp_brace\":true,\"pref_disp_format\":0,\"pref_dual_clear\":false,\"pref_dual_mode\":0,\"pref_exch_c1\":1.000000000000000000,\"pref_exch_c2\":1.000000000000000000,\"pref_exch_c3\":1.000000000000000000,\"pref_exch_c4\":1.000000000000000000,\"pref_exch_hist\":true,\"pref_exch_memo1\":\"\",\"pref_exch_memo2\":\"\",\"pref_exch_memo3\":\"\",\"pref_exch_memo4\":\"\",\"pref_fonts\":\"7SEG\",\"pref_fonts_key\":\"POPPINS\",\"pref_fonts_key_pos\":-1,\"pref_fonts_key_size\":0,\"pref_grow\":false,\"pref_gtans_sel\":0,\"pref_hist_use\":true,\"pref_italic\":false,\"pref_k_mode\":0,\"pref_keybg_type\":\"\",\"pref_keybg_uri\":\"\",\"pref_line_mode\":0,\"pref_music\":false,\"pref_music_arr\":\"*01\",\"pref_music_mode\":\"*02\",\"pref_music_next\":true,\"pref_music_sharp\":true,\"pref_nModGT\":false,\"pref_nModMode\":0,\"pref_nums\":12,\"pref_pct_mode\":0,\"pref_pic_btn1\":\"\",\"pref_pic_btn2\":\"\",\"pref_pic_btn3\":\"\",\"pref_pic_btn4\":\"\",\"pref_pic_btn5\":\"\",\"pref_pic_btn6\":\"\",\"pref_pic_btn7\":\"\",\"pref_pic_btn8\":\"\",\"pref_round_sel\":0,\"pref_showmenu\":true,\"pref_tax_country\":\"\",\"pref_tax_disp\":true,\"pref_tax_rate\":99,\"pref_tax_rate2\":99,\"pref_tax_rate3\":99,\"pref_tax_rate4\":99,\"pref_tax_rate5\":99,\"pref_use_count\":false,\"pref_use_formdisp\":true,\"pref_use_memdisp\":true,\"show_count_mem\":0}")
            cssSet27.apply {
                pref_cset_name = "JW200TC"
                pref_cset_dispname = resources.getString(R.string.addset_css27)
                pref_cset_alt = false
                pref_showmenu = true
            }

            // These lines read every preset built above, so they must stay after the last
            // readValue. Eleven presets get 1 and four get 2. All others keep the CSetSet default.
            // If any earlier step threw, none of these run.
            cssSet04.tax_opt_code = 1
            cssSet06.tax_opt_code = 1
            cssSet07.tax_opt_code = 1
            css12.tax_opt_code = 1
            cssSet20.tax_opt_code = 1
            cssSet21.tax_opt_code = 1
            cssSet22.tax_opt_code = 1
            cssSet23.tax_opt_code = 1
            cssSet24.tax_opt_code = 1
            cssSet25.tax_opt_code = 1
            cssSet26.tax_opt_code = 1
            cssSet00.tax_opt_code = 2
            css15.tax_opt_code = 2
            css16.tax_opt_code = 2
            cssSet27.tax_opt_code = 2

            // The same fifteen presets that get a tax_opt_code above get lotd_mode 1; every other
            // preset keeps the default.
            cssSet04.lotd_mode = 1
            cssSet06.lotd_mode = 1
            cssSet07.lotd_mode = 1
            css12.lotd_mode = 1
            cssSet20.lotd_mode = 1
            cssSet21.lotd_mode = 1
            cssSet22.lotd_mode = 1
            cssSet23.lotd_mode = 1
            cssSet24.lotd_mode = 1
            cssSet25.lotd_mode = 1
            cssSet26.lotd_mode = 1
            cssSet00.lotd_mode = 1
            css15.lotd_mode = 1
            css16.lotd_mode = 1
            cssSet27.lotd_mode = 1

        } catch (e: Exception) {
            // The exception is dropped after optional logging. The caller gets no sign that some
            // presets were never assigned.
            if (isDebugLogEnabled()) debugLog("PresetCSetSets: ex: " + e)
        }
        // Runs after a caught exception as well as after success. A failed build is still marked
        // finished, and later calls return at the first check without retrying. An exception
        // thrown between setting the flag to 1 and entering the try, such as from getMapper() or
        // from the activity becoming null, skips this line. The flag then stays at 1 and every
        // later call returns at the second check.
        AppState.activity!!.setPendingCol(2)
        if (isDebugLogEnabled()) debugLog("PresetCSetSets: out")
    }

}
