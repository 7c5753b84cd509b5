/*
 * Holds a flat set of mutable Int, Boolean, String and BigDecimal values with no methods of its
 * own, each starting at the default written beside it. The class declares no constructor
 * parameters, so Kotlin gives it a no-argument constructor. Jackson can therefore create an
 * instance with all defaults and overwrite only the properties the input supplies, while absent
 * properties keep their defaults. No field checks its range or its relation to another field.
 */
package jp.co.quadedex.calcbas.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import util.bigDecimalOf
import java.math.BigDecimal

/**
 * Unknown properties in the input are skipped instead of making deserialization throw, so input
 * carrying extra keys still loads into the fields declared here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CSetSet {
    /**
     * The only nullable field; it stays null unless the input or a caller assigns it, so readers
     * must handle the null case.
     */
    var id: Int? = null

    var pref_cset_name = ""
    var pref_cset_dispname = ""

    var pref_music = false
    var pref_tax_disp = false
    var pref_showmenu = false
    var pref_dual_mode = 0
    var pref_grow = false
    var pref_italic = false
    var pref_cset_alt = false

    var pref_dec_sel = 0
    var pref_round_sel = 0
    var pref_pct_mode = 0
    var pref_days_sel = 0
    var pref_line_mode = 0
    /**
     * The first rate starts at BigDecimal.ZERO, while rates two to five all start from
     * bigDecimalOf(99); because these are vars holding immutable BigDecimal values, reassigning
     * one rate leaves the others unchanged.
     */
    var pref_tax_rate =BigDecimal.ZERO
    var pref_tax_rate2 = bigDecimalOf(99)
    var pref_tax_rate3 = bigDecimalOf(99)
    var pref_tax_rate4 = bigDecimalOf(99)
    var pref_tax_rate5 = bigDecimalOf(99)
    var pref_tax_country =""
    var tax_opt_code = 0
    var pref_disp_format = 0
    var pref_hist_use = true

    var colstr_sel= ""
    var btnstr_sel =""
    var pref_color_bg = 0
    var pref_pic_btn1 = ""
    var pref_pic_btn2 = ""
    var pref_pic_btn3 = ""
    var pref_pic_btn4 = ""
    var pref_pic_btn5 = ""
    var pref_pic_btn6 = ""
    var pref_pic_btn7 = ""
    var pref_pic_btn8 = ""

    var pref_color_lcd1 = 0
    var pref_color_lcd2 = 0
    var pref_color_lcd3 = 0
    var pref_color_lcd4 = 0
    var pref_color_lcd5 = 0
    var pref_color_lcd6 = 0
    var pref_color_lcd_ed = 0
    var pref_color_lcd_pr = 0
    var pref_color_lcd_ng = 0
    var pref_bcolor_lcd_ed = 0
    var pref_bcolor_lcd_pr = 0
    var pref_bcolor_lcd_ng = 0
    var pref_border_lcd6 = 0
    var pref_border_lcd_ed = 0
    var pref_border_lcd_pr = 0
    var pref_border_lcd_ng = 0
    var pref_blur_lcd6= 0
    var pref_blur_lcd_ed = 0
    var pref_blur_lcd_pr = 0
    var pref_blur_lcd_ng = 0

    var pref_color_btn11 = 0
    var pref_color_btn12 = 0
    var pref_color_btn13 = 0
    /**
     * In each of the eight pref_color_btnN groups the fourth field defaults to -99 rather than 0,
     * and only that fourth slot has matching pref_border_btn and pref_blur_btn fields further
     * down.
     */
    var pref_color_btn14 = -99
    var pref_color_btn21 = 0
    var pref_color_btn22 = 0
    var pref_color_btn23 = 0
    var pref_color_btn24 = -99
    var pref_color_btn31 = 0
    var pref_color_btn32 = 0
    var pref_color_btn33 = 0
    var pref_color_btn34 = -99
    var pref_color_btn41 = 0
    var pref_color_btn42 = 0
    var pref_color_btn43 = 0
    var pref_color_btn44 = -99
    var pref_color_btn51 = 0
    var pref_color_btn52 = 0
    var pref_color_btn53 = 0
    var pref_color_btn54 = -99
    var pref_color_btn61 = 0
    var pref_color_btn62 = 0
    var pref_color_btn63 = 0
    var pref_color_btn64 = -99
    var pref_color_btn71 = 0
    var pref_color_btn72 = 0
    var pref_color_btn73 = 0
    var pref_color_btn74 = -99
    var pref_color_btn81 = 0
    var pref_color_btn82 = 0
    var pref_color_btn83 = 0
    var pref_color_btn84 = -99
    var pref_border_btn14 = 0
    var pref_border_btn24 = 0
    var pref_border_btn34 = 0
    var pref_border_btn44 = 0
    var pref_border_btn54 = 0
    var pref_border_btn64 = 0
    var pref_border_btn74 = 0
    var pref_border_btn84 = 0
    var pref_blur_btn14 = 0
    var pref_blur_btn24 = 0
    var pref_blur_btn34 = 0
    var pref_blur_btn44 = 0
    var pref_blur_btn54 = 0
    var pref_blur_btn64 = 0
    var pref_blur_btn74 = 0
    var pref_blur_btn84 = 0
    var pref_fonts = "OCRB2"
    var pref_fonts_key = "ZEKTON"
    var pref_fonts_key_size = 0
    var pref_fonts_key_pos = -1
    var pref_disp_brace = true
    var pref_use_count = false
    var show_count_mem = 0
    var pref_use_memdisp = true
    var pref_use_formdisp = true

    var pref_exch_hist = true
    var pref_exch_type = 0
    var pref_exch_c1 =BigDecimal.ZERO
    var pref_exch_c2 =BigDecimal.ZERO
    var pref_exch_c3 =BigDecimal.ZERO
    var pref_exch_c4 =BigDecimal.ZERO
    var pref_exch_memo1 = ""
    var pref_exch_memo2 = ""
    var pref_exch_memo3 = ""
    var pref_exch_memo4 = ""

    var pref_nums = 10
    var pref_bg_type= ""
    var pref_bg_uri = ""
    var pref_bg_mode = 1
    var pref_bg_size = 100
    var pref_keybg_type = ""
    var pref_keybg_uri = ""
    var pref_dual_clear = false

    var pref_button_mode = 9
    var pref_button_space = 2
    var btn_numpos = 5
    var btn_key =""
    var btn_skey=""

    var btn_numkey = 0

    var btn_minrows = 3

    /**
     * The step values are held as strings, not numbers, so any code using them arithmetically has
     * to parse them and handle text that is not numeric.
     */
    var btn_downstep="10"
    var btn_upstep ="0"
    var btn_stepbreak = true

    var vorder = 0
    var pref_k_mode = 0
    var pref_csm_mode = 0

    var pref_nModGT = false
    var pref_nModMode = 0
    var pref_gtans_sel = 0

    var lotd_mode = 0

    /**
     * Written as negative hex literals because a value such as 0xFF000000 exceeds Int.MAX_VALUE
     * and Kotlin would type it as Long; -0x1000000 is the Int whose 32 bits equal 0xFF000000.
     */
    var fsc_stat_color =  -0x1000000
    var fsc_navi_color =  -0x40405

    var pref_music_mode ="*02"
    var pref_music_arr = "*01"
    var pref_music_next = true
    var pref_music_sharp = true

    var led_bg_alpha = 0

    var calc_prev =false

}
