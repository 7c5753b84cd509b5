package app.buttonset.db;

import jp.co.quadedex.calcbas.db.CalcDB;
import jp.co.quadedex.calcbas.models.ColorSet;
import r1.i_2;
import db.sqlite.h_2;

/**
 * ColorSet テーブル①  DELETE、UPDATE 用アダプタ.
 */
public final class ColorSetDeleteUpdate extends i_2 {
    /** 0: DELETE, それ以外: UPDATE */
    public final int kind;

    /**
     * iniit {@link ColorSetDeleteUpdate}
     * @param db {@link CalcDB}
     */
    public ColorSetDeleteUpdate(CalcDB db, int kind) {
        super(db, 0);
        this.kind = kind;
    }

    /**
     * Any kind other than 0 yields the UPDATE, so kind 1, 2 and so on all behave the same.
     */
    @Override public final String e() {
        switch(kind) {
        case 0:
            return "DELETE FROM `colorset` WHERE `id` = ?";
        default:
            // Any kind other than 0 selects this UPDATE. It has 104 placeholders: 103 in SET, then
            // `id` in WHERE at position 104. Adding or removing a SET column shifts the WHERE
            // index. "OR ABORT" makes SQLite abort this statement on a constraint violation and
            // raise an error.
            return "UPDATE OR ABORT `colorset` SET `id` = ?,`vorder` = ?,`pref_color_name` = ?,"
                    + "`pref_color_dispname` = ?,`pref_color_alt` = ?,`pref_showmenu` = ?,`pref_button_mode` = ?,"
                    + "`pref_button_space` = ?,`pref_keybg` = ?,`pref_keybg_uri` = ?,`pref_bg` = ?,`pref_bg_uri` = ?,"
                    + "`pref_bg_mode` = ?,`pref_bg_size` = ?,`btn_downstep` = ?,`btn_upstep` = ?,"
                    + "`btn_stepbreak` = ?,`pref_fonts` = ?,`pref_fonts_key` = ?,`pref_fonts_key_size` = ?,"
                    + "`pref_fonts_key_pos` = ?,`pref_color_bg` = ?,`pref_grow` = ?,`pref_italic` = ?,"
                    + "`pref_color_lcd1` = ?,`pref_color_lcd2` = ?,`pref_color_lcd3` = ?,`pref_color_lcd4` = ?,"
                    + "`pref_color_lcd5` = ?,`pref_color_lcd6` = ?,`pref_border_lcd6` = ?,`pref_blur_lcd6` = ?,"
                    + "`pref_color_btn11` = ?,`pref_color_btn12` = ?,`pref_color_btn13` = ?,`pref_color_btn21` = ?,"
                    + "`pref_color_btn22` = ?,`pref_color_btn23` = ?,`pref_color_btn31` = ?,`pref_color_btn32` = ?,"
                    + "`pref_color_btn33` = ?,`pref_color_btn41` = ?,`pref_color_btn42` = ?,`pref_color_btn43` = ?,"
                    + "`pref_color_btn51` = ?,`pref_color_btn52` = ?,`pref_color_btn53` = ?,`pref_color_btn61` = ?,"
                    + "`pref_color_btn62` = ?,`pref_color_btn63` = ?,`pref_color_btn71` = ?,`pref_color_btn72` = ?,"
                    + "`pref_color_btn73` = ?,`pref_color_btn81` = ?,`pref_color_btn82` = ?,`pref_color_btn83` = ?,"
                    + "`pref_color_btn14` = ?,`pref_color_btn24` = ?,`pref_color_btn34` = ?,`pref_color_btn44` = ?,"
                    + "`pref_color_btn54` = ?,`pref_color_btn64` = ?,`pref_color_btn74` = ?,`pref_color_btn84` = ?,"
                    + "`pref_border_btn14` = ?,`pref_border_btn24` = ?,`pref_border_btn34` = ?,`pref_border_btn44` = ?,"
                    + "`pref_border_btn54` = ?,`pref_border_btn64` = ?,`pref_border_btn74` = ?,`pref_border_btn84` = ?,"
                    + "`pref_blur_btn14` = ?,`pref_blur_btn24` = ?,`pref_blur_btn34` = ?,`pref_blur_btn44` = ?,"
                    + "`pref_blur_btn54` = ?,`pref_blur_btn64` = ?,`pref_blur_btn74` = ?,`pref_blur_btn84` = ?,"
                    + "`pref_pic_btn1` = ?,`pref_pic_btn2` = ?,`pref_pic_btn3` = ?,`pref_pic_btn4` = ?,"
                    + "`pref_pic_btn5` = ?,`pref_pic_btn6` = ?,`pref_pic_btn7` = ?,`pref_pic_btn8` = ?,"
                    + "`pref_color_lcd_ng` = ?,`pref_bcolor_lcd_ng` = ?,`pref_border_lcd_ng` = ?,`pref_blur_lcd_ng` = ?,"
                    + "`pref_color_lcd_ed` = ?,`pref_bcolor_lcd_ed` = ?,`pref_border_lcd_ed` = ?,`pref_blur_lcd_ed` = ?,"
                    + "`pref_color_lcd_pr` = ?,`pref_bcolor_lcd_pr` = ?,`pref_border_lcd_pr` = ?,`pref_blur_lcd_pr` = ?,"
                    + "`fsc_stat_color` = ?,`fsc_navi_color` = ?,`led_bg_alpha` = ? WHERE `id` = ?";
        }
    }

    /**
     * The value must be a ColorSet, or the cast throws ClassCastException. A null value fails
     * inside bindColorSet at getId().
     */
    @Override public final void m(h_2 stmt, Object value) {
        bindColorSet(stmt, (ColorSet) value);
    }

    /** SQL にパラメータをバインドする */
    public final void bindColorSet(h_2 stmt, ColorSet entity) {
        // The indexes bound here must match the placeholder order of e() for the same kind. DELETE
        // uses only position 1, and UPDATE uses positions 1 to 104.
        switch(kind) {
        case 0:
            // getId() can return null, so it is checked and sent to k0 instead of Z.
            if (entity.getId() == null) {
                stmt.k0(1);
            }
            else {
                stmt.Z(1, entity.getId());
            }
            break; // DELETE
        default:
            if (entity.getId() == null) {
                stmt.k0(1);
            }
            else {
                stmt.Z(1, entity.getId());
            }
            // Unlike the id and the string columns, vorder is bound with no null check.
            stmt.Z(2, entity.getVorder());
            if (entity.getPref_color_name() == null) {
                stmt.k0(3);
            }
            else {
                stmt.Q(3, entity.getPref_color_name());
            }
            if (entity.getPref_color_dispname() == null) {
                stmt.k0(4);
            }
            else {
                stmt.Q(4, entity.getPref_color_dispname());
            }
            // Booleans are stored as integers: true binds 1 and false binds 0. The same applies at
            // 6, 17, 23 and 24.
            stmt.Z(5, entity.getPref_color_alt() ? 1 : 0);
            stmt.Z(6, entity.getPref_showmenu() ? 1 : 0);
            stmt.Z(7, entity.getPref_button_mode());
            stmt.Z(8, entity.getPref_button_space());
            if (entity.getPref_keybg() == null) {
                stmt.k0(9);
            }
            else {
                stmt.Q(9, entity.getPref_keybg());
            }
            if (entity.getPref_keybg_uri() == null) {
                stmt.k0(10);
            }
            else {
                stmt.Q(10, entity.getPref_keybg_uri());
            }
            if (entity.getPref_bg() == null) {
                stmt.k0(11);
            }
            else {
                stmt.Q(11, entity.getPref_bg());
            }
            if (entity.getPref_bg_uri() == null) {
                stmt.k0(12);
            }
            else {
                stmt.Q(12, entity.getPref_bg_uri());
            }
            stmt.Z(13, entity.getPref_bg_mode());
            stmt.Z(14, entity.getPref_bg_size());
            if (entity.getBtn_downstep() == null) {
                stmt.k0(15);
            }
            else {
                stmt.Q(15, entity.getBtn_downstep());
            }
            if (entity.getBtn_upstep() == null) {
                stmt.k0(16);
            }
            else {
                stmt.Q(16, entity.getBtn_upstep());
            }
            stmt.Z(17, entity.getBtn_stepbreak() ? 1 : 0);
            if (entity.getPref_fonts() == null) {
                stmt.k0(18);
            }
            else {
                stmt.Q(18, entity.getPref_fonts());
            }
            if (entity.getPref_fonts_key() == null) {
                stmt.k0(19);
            }
            else {
                stmt.Q(19, entity.getPref_fonts_key());
            }
            stmt.Z(20, entity.getPref_fonts_key_size());
            stmt.Z(21, entity.getPref_fonts_key_pos());
            stmt.Z(22, entity.getPref_color_bg());
            stmt.Z(23, entity.getPref_grow() ? 1 : 0);
            stmt.Z(24, entity.getPref_italic() ? 1 : 0);
            stmt.Z(25, entity.getPref_color_lcd1());
            stmt.Z(26, entity.getPref_color_lcd2());
            stmt.Z(27, entity.getPref_color_lcd3());
            stmt.Z(28, entity.getPref_color_lcd4());
            stmt.Z(29, entity.getPref_color_lcd5());
            stmt.Z(30, entity.getPref_color_lcd6());
            stmt.Z(31, entity.getPref_border_lcd6());
            stmt.Z(32, entity.getPref_blur_lcd6());
            // Positions follow the SET order, not the numeric suffix. The btnX1 to btnX3 colours
            // fill 33 to 56, row by row, so pref_color_btn83 is 56.
            stmt.Z(33, entity.getPref_color_btn11());
            stmt.Z(34, entity.getPref_color_btn12());
            stmt.Z(35, entity.getPref_color_btn13());
            stmt.Z(36, entity.getPref_color_btn21());
            stmt.Z(37, entity.getPref_color_btn22());
            stmt.Z(38, entity.getPref_color_btn23());
            stmt.Z(39, entity.getPref_color_btn31());
            stmt.Z(40, entity.getPref_color_btn32());
            stmt.Z(41, entity.getPref_color_btn33());
            stmt.Z(42, entity.getPref_color_btn41());
            stmt.Z(43, entity.getPref_color_btn42());
            stmt.Z(44, entity.getPref_color_btn43());
            stmt.Z(45, entity.getPref_color_btn51());
            stmt.Z(46, entity.getPref_color_btn52());
            stmt.Z(47, entity.getPref_color_btn53());
            stmt.Z(48, entity.getPref_color_btn61());
            stmt.Z(49, entity.getPref_color_btn62());
            stmt.Z(50, entity.getPref_color_btn63());
            stmt.Z(51, entity.getPref_color_btn71());
            stmt.Z(52, entity.getPref_color_btn72());
            stmt.Z(53, entity.getPref_color_btn73());
            stmt.Z(54, entity.getPref_color_btn81());
            stmt.Z(55, entity.getPref_color_btn82());
            stmt.Z(56, entity.getPref_color_btn83());
            // The column-4 colours come after all rows, at 57 to 64. For example, pref_color_btn14
            // is 57 and pref_color_btn84 is 64. Borders then take 65 to 72 and blurs take 73 to
            // 80.
            stmt.Z(57, entity.getPref_color_btn14());
            stmt.Z(58, entity.getPref_color_btn24());
            stmt.Z(59, entity.getPref_color_btn34());
            stmt.Z(60, entity.getPref_color_btn44());
            stmt.Z(61, entity.getPref_color_btn54());
            stmt.Z(62, entity.getPref_color_btn64());
            stmt.Z(63, entity.getPref_color_btn74());
            stmt.Z(64, entity.getPref_color_btn84());
            stmt.Z(65, entity.getPref_border_btn14());
            stmt.Z(66, entity.getPref_border_btn24());
            stmt.Z(67, entity.getPref_border_btn34());
            stmt.Z(68, entity.getPref_border_btn44());
            stmt.Z(69, entity.getPref_border_btn54());
            stmt.Z(70, entity.getPref_border_btn64());
            stmt.Z(71, entity.getPref_border_btn74());
            stmt.Z(72, entity.getPref_border_btn84());
            stmt.Z(73, entity.getPref_blur_btn14());
            stmt.Z(74, entity.getPref_blur_btn24());
            stmt.Z(75, entity.getPref_blur_btn34());
            stmt.Z(76, entity.getPref_blur_btn44());
            stmt.Z(77, entity.getPref_blur_btn54());
            stmt.Z(78, entity.getPref_blur_btn64());
            stmt.Z(79, entity.getPref_blur_btn74());
            stmt.Z(80, entity.getPref_blur_btn84());
            // The eight picture strings are nullable and occupy 81 to 88, in button order.
            if (entity.getPref_pic_btn1() == null) {
                stmt.k0(81);
            }
            else {
                stmt.Q(81, entity.getPref_pic_btn1());
            }
            if (entity.getPref_pic_btn2() == null) {
                stmt.k0(82);
            }
            else {
                stmt.Q(82, entity.getPref_pic_btn2());
            }
            if (entity.getPref_pic_btn3() == null) {
                stmt.k0(83);
            }
            else {
                stmt.Q(83, entity.getPref_pic_btn3());
            }
            if (entity.getPref_pic_btn4() == null) {
                stmt.k0(84);
            }
            else {
                stmt.Q(84, entity.getPref_pic_btn4());
            }
            if (entity.getPref_pic_btn5() == null) {
                stmt.k0(85);
            }
            else {
                stmt.Q(85, entity.getPref_pic_btn5());
            }
            if (entity.getPref_pic_btn6() == null) {
                stmt.k0(86);
            }
            else {
                stmt.Q(86, entity.getPref_pic_btn6());
            }
            if (entity.getPref_pic_btn7() == null) {
                stmt.k0(87);
            }
            else {
                stmt.Q(87, entity.getPref_pic_btn7());
            }
            if (entity.getPref_pic_btn8() == null) {
                stmt.k0(88);
            }
            else {
                stmt.Q(88, entity.getPref_pic_btn8());
            }
            // Three groups of four, ng, ed and pr, each in the order color, bcolor, border, blur.
            // Together they fill 89 to 100.
            stmt.Z(89, entity.getPref_color_lcd_ng());
            stmt.Z(90, entity.getPref_bcolor_lcd_ng());
            stmt.Z(91, entity.getPref_border_lcd_ng());
            stmt.Z(92, entity.getPref_blur_lcd_ng());
            stmt.Z(93, entity.getPref_color_lcd_ed());
            stmt.Z(94, entity.getPref_bcolor_lcd_ed());
            stmt.Z(95, entity.getPref_border_lcd_ed());
            stmt.Z(96, entity.getPref_blur_lcd_ed());
            stmt.Z(97, entity.getPref_color_lcd_pr());
            stmt.Z(98, entity.getPref_bcolor_lcd_pr());
            stmt.Z(99, entity.getPref_border_lcd_pr());
            stmt.Z(100, entity.getPref_blur_lcd_pr());
            stmt.Z(101, entity.getFsc_stat_color());
            stmt.Z(102, entity.getFsc_navi_color());
            stmt.Z(103, entity.getLed_bg_alpha());
            // The WHERE id is bound from the same getId() as position 1. The row is located by its
            // current id, and SET `id` rewrites that same value.
            if (entity.getId() == null) {
                stmt.k0(104);
            }
            else {
                stmt.Z(104, entity.getId());
            }
            break; // UPDATE
        }
    }
}
