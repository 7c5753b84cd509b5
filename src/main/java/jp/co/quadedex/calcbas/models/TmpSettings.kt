/*
 * Holds a flat, mutable set of button-layout and appearance settings as public properties with
 * defaults and no behaviour. Any code holding an instance reads and writes fields directly, and
 * each field keeps the default below until assigned.
 */
package jp.co.quadedex.calcbas.models

class TmpSettings {
    /**
     * The String fields in this class that are not given a value start as empty strings.
     */
    public var btn_key: String = ""
    public var btn_minrows: Int = 3
    public var btn_numkey: Int = 0
    public var btn_numpos: Int = 0
    public var btn_stepbreak: Boolean = false

    public var pref_keybg_type: String = ""
    public var pref_keybg_uri: String = ""
    public var pref_bg_type: String = ""
    public var pref_bg_size: Int = 100

    /**
     * The eight picture slots default to KEY_ codes. Slots 4 and 5 both start at KEY_30, so from
     * slot 5 on each default's tens digit is one lower than its slot number.
     */
    public var pref_pic_btn1: String = "KEY_00"
    public var pref_pic_btn2: String = "KEY_10"
    public var pref_pic_btn3: String = "KEY_20"
    public var pref_pic_btn4: String = "KEY_30"
    public var pref_pic_btn5: String = "KEY_30"
    public var pref_pic_btn6: String = "KEY_40"
    public var pref_pic_btn7: String = "KEY_50"
    public var pref_pic_btn8: String = "KEY_60"
    public var pref_grow: Boolean = false
    public var pref_button_mode: Int = 0
    public var pref_button_space: Int = 2

    /**
     * The trailing digit pair follows the grid used by the pref_color_btn fields: the first digit
     * runs 1 to 8 and the second is always 4.
     */
    public var pref_blur_btn14: Int = 0
    public var pref_blur_btn24: Int = 0
    public var pref_blur_btn34: Int = 0
    public var pref_blur_btn44: Int = 0
    public var pref_blur_btn54: Int = 0
    public var pref_blur_btn64: Int = 0
    public var pref_blur_btn74: Int = 0
    public var pref_blur_btn84: Int = 0

    public var pref_border_btn14: Int = 0
    public var pref_border_btn24: Int = 0
    public var pref_border_btn34: Int = 0
    public var pref_border_btn44: Int = 0
    public var pref_border_btn54: Int = 0
    public var pref_border_btn64: Int = 0
    public var pref_border_btn74: Int = 0
    public var pref_border_btn84: Int = 0

    public var pref_color_bg: Int = 0
    public var pref_bg_mode: Int = 0
    public var pref_italic: Boolean = false
    public var pref_color_lcd1: Int = 0
    public var pref_color_lcd2: Int = 0
    public var pref_color_lcd3: Int = 0
    public var pref_color_lcd4: Int = 0
    public var pref_color_lcd5: Int = 0

    /**
     * Two-digit suffixes read as first digit 1 to 8 and second digit 1 to 4. The first digit 4
     * only has a 44 entry (below), so the grid is not complete.
     */
    public var pref_color_btn11: Int = 0
    public var pref_color_btn12: Int = 0
    public var pref_color_btn13: Int = 0
    public var pref_color_btn14: Int = 0
    public var pref_color_btn21: Int = 0
    public var pref_color_btn22: Int = 0
    public var pref_color_btn23: Int = 0
    public var pref_color_btn24: Int = 0
    public var pref_color_btn31: Int = 0
    public var pref_color_btn32: Int = 0
    public var pref_color_btn33: Int = 0
    public var pref_color_btn34: Int = 0

    public var pref_color_btn44: Int = 0
    public var pref_color_btn51: Int = 0
    public var pref_color_btn52: Int = 0
    public var pref_color_btn53: Int = 0
    public var pref_color_btn54: Int = 0
    public var pref_color_btn61: Int = 0
    public var pref_color_btn62: Int = 0
    public var pref_color_btn63: Int = 0
    public var pref_color_btn64: Int = 0
    public var pref_color_btn71: Int = 0
    public var pref_color_btn72: Int = 0
    public var pref_color_btn73: Int = 0
    public var pref_color_btn74: Int = 0
    public var pref_color_btn81: Int = 0
    public var pref_color_btn82: Int = 0
    public var pref_color_btn83: Int = 0
    public var pref_color_btn84: Int = 0

    /**
     * The suffixes ed, ng and pr each get a matching bcolor, blur, border and color field across
     * these four groups.
     */
    public var pref_bcolor_lcd_ed: Int = 0
    public var pref_bcolor_lcd_ng: Int = 0
    public var pref_bcolor_lcd_pr: Int = 0

    public var pref_blur_lcd_ed: Int = 0
    public var pref_blur_lcd_ng: Int = 0
    public var pref_blur_lcd_pr: Int = 0

    public var pref_border_lcd_ed: Int = 0
    public var pref_border_lcd_ng: Int = 0
    public var pref_border_lcd_pr: Int = 0

    public var pref_color_lcd_ed: Int = 0
    public var pref_color_lcd_ng: Int = 0
    public var pref_color_lcd_pr: Int = 0

    /**
     * These step values are held as Strings, not Ints, so readers must parse them before any
     * arithmetic.
     */
    public var btn_downstep: String = "10"
    public var btn_upstep: String = "0"
}
