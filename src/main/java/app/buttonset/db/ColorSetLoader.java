/*
 * Reads color-set rows through a query and copies each row's columns into a ColorSet model, one
 * setter per column. The mode chosen at construction sets the shape of the result. With mode 0,
 * call() walks every row into a list. Any other mode goes through loadColorSet to fetchColorSet,
 * which maps only the first row or returns null. Both paths open a cursor from the owner's
 * database and the query, and find each column's index by name before reading any row. Both close
 * the cursor and then release the query in a finally block.
 */
package app.buttonset.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jp.co.quadedex.calcbas.models.ColorSet;

import androidx.room.RoomSQLiteQuery;

/**
 * The three final fields carry everything one load needs, so the work can be deferred until call()
 * runs. The raw Callable returns Object, so a caller must cast by mode: an ArrayList of ColorSet
 * objects for mode 0, and a ColorSet or null for any other value.
 */
public final class ColorSetLoader implements Callable {

    // 0 loads every row as a list; any other value loads only the first row.
    public final int mode;
    /**
     * Only its database field is read here. Both load paths pass it with the query when opening
     * their cursor, so a null owner fails at that first step, before any try block is entered.
     */
    public final CalcSetDaoImpl owner;
    /**
     * Both paths share this query, and both release it in their finally blocks. Once a load has
     * returned or thrown from inside its try, this loader has already released the query.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the arguments as given, with no validation. Any int is accepted for mode, but only 0
     * selects the list path in call(); every other value, negative ones included, gives the
     * single-row result.
     */
    public ColorSetLoader(CalcSetDaoImpl calcSetDaoImpl, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.owner = calcSetDaoImpl;
        this.query = query;
    }

    /**
     * Maps at most one row. It positions on the first row and, if there is one, copies every
     * column into a new ColorSet. With an empty result it returns null, and any rows after the
     * first are never read.
     */
    private ColorSet fetchColorSet() {
        // The cursor is obtained before the try. If this call throws, there is no cursor to close,
        // and the finally block, including the query release, does not run.
        Cursor cursor = com.bumptech.glide.e_2.g0(owner.database, query);
        // Stays null unless moveToFirst finds a row. That null is what an empty result returns.
        ColorSet colorSet = null;
        // Starts true for pref_grow and is cleared further down only when the stored value is 0.
        boolean flag = true;
        try {
            // Each column index is resolved by name once, up front, before the cursor is
            // positioned. The per-row reads then pass plain int indices to isNull, getInt and
            // getString. Adding or renaming a column takes three matching edits: a lookup here, a
            // read in this method, and the same pair in call()'s list path.
            int col_id = com.bumptech.glide.d_2.q0(cursor, "id");
            int col_vorder = com.bumptech.glide.d_2.q0(cursor, "vorder");
            int col_pref_color_name = com.bumptech.glide.d_2.q0(cursor, "pref_color_name");
            int col_pref_color_dispname = com.bumptech.glide.d_2.q0(cursor, "pref_color_dispname");
            int col_pref_color_alt = com.bumptech.glide.d_2.q0(cursor, "pref_color_alt");
            int col_pref_showmenu = com.bumptech.glide.d_2.q0(cursor, "pref_showmenu");
            int col_pref_button_mode = com.bumptech.glide.d_2.q0(cursor, "pref_button_mode");
            int col_pref_button_space = com.bumptech.glide.d_2.q0(cursor, "pref_button_space");
            int col_pref_keybg = com.bumptech.glide.d_2.q0(cursor, "pref_keybg");
            int col_pref_keybg_uri = com.bumptech.glide.d_2.q0(cursor, "pref_keybg_uri");
            int col_pref_bg = com.bumptech.glide.d_2.q0(cursor, "pref_bg");
            int col_pref_bg_uri = com.bumptech.glide.d_2.q0(cursor, "pref_bg_uri");
            int col_pref_bg_mode = com.bumptech.glide.d_2.q0(cursor, "pref_bg_mode");
            int col_pref_bg_size = com.bumptech.glide.d_2.q0(cursor, "pref_bg_size");
            // The two step columns are text and the stepbreak column is a stored boolean. All
            // three are read with the patterns used for other columns of their kind further down.
            int col_btn_downstep = com.bumptech.glide.d_2.q0(cursor, "btn_downstep");
            int col_btn_upstep = com.bumptech.glide.d_2.q0(cursor, "btn_upstep");
            int col_btn_stepbreak = com.bumptech.glide.d_2.q0(cursor, "btn_stepbreak");
            int col_pref_fonts = com.bumptech.glide.d_2.q0(cursor, "pref_fonts");
            int col_pref_fonts_key = com.bumptech.glide.d_2.q0(cursor, "pref_fonts_key");
            int col_pref_fonts_key_size = com.bumptech.glide.d_2.q0(cursor, "pref_fonts_key_size");
            int col_pref_fonts_key_pos = com.bumptech.glide.d_2.q0(cursor, "pref_fonts_key_pos");
            int col_pref_color_bg = com.bumptech.glide.d_2.q0(cursor, "pref_color_bg");
            int col_pref_grow = com.bumptech.glide.d_2.q0(cursor, "pref_grow");
            int col_pref_italic = com.bumptech.glide.d_2.q0(cursor, "pref_italic");
            int col_pref_color_lcd1 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd1");
            int col_pref_color_lcd2 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd2");
            int col_pref_color_lcd3 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd3");
            int col_pref_color_lcd4 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd4");
            int col_pref_color_lcd5 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd5");
            int col_pref_color_lcd6 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd6");
            int col_pref_border_lcd6 = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd6");
            int col_pref_blur_lcd6 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd6");
            // These 24 button colors are grouped by the first digit 1 to 8 and then the second
            // digit 1 to 3. The fourth-position entries for each first digit follow in their own
            // blocks for color, border and blur.
            int col_pref_color_btn11 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn11");
            int col_pref_color_btn12 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn12");
            int col_pref_color_btn13 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn13");
            int col_pref_color_btn21 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn21");
            int col_pref_color_btn22 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn22");
            int col_pref_color_btn23 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn23");
            int col_pref_color_btn31 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn31");
            int col_pref_color_btn32 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn32");
            int col_pref_color_btn33 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn33");
            int col_pref_color_btn41 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn41");
            int col_pref_color_btn42 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn42");
            int col_pref_color_btn43 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn43");
            int col_pref_color_btn51 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn51");
            int col_pref_color_btn52 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn52");
            int col_pref_color_btn53 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn53");
            int col_pref_color_btn61 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn61");
            int col_pref_color_btn62 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn62");
            int col_pref_color_btn63 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn63");
            int col_pref_color_btn71 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn71");
            int col_pref_color_btn72 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn72");
            int col_pref_color_btn73 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn73");
            int col_pref_color_btn81 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn81");
            int col_pref_color_btn82 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn82");
            int col_pref_color_btn83 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn83");
            int col_pref_color_btn14 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn14");
            int col_pref_color_btn24 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn24");
            int col_pref_color_btn34 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn34");
            int col_pref_color_btn44 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn44");
            int col_pref_color_btn54 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn54");
            int col_pref_color_btn64 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn64");
            int col_pref_color_btn74 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn74");
            int col_pref_color_btn84 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn84");
            int col_pref_border_btn14 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn14");
            int col_pref_border_btn24 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn24");
            int col_pref_border_btn34 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn34");
            int col_pref_border_btn44 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn44");
            int col_pref_border_btn54 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn54");
            int col_pref_border_btn64 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn64");
            int col_pref_border_btn74 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn74");
            int col_pref_border_btn84 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn84");
            int col_pref_blur_btn14 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn14");
            int col_pref_blur_btn24 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn24");
            int col_pref_blur_btn34 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn34");
            int col_pref_blur_btn44 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn44");
            int col_pref_blur_btn54 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn54");
            int col_pref_blur_btn64 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn64");
            int col_pref_blur_btn74 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn74");
            int col_pref_blur_btn84 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn84");
            // The eight picture columns are resolved here and read later as nullable text.
            int col_pref_pic_btn1 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn1");
            int col_pref_pic_btn2 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn2");
            int col_pref_pic_btn3 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn3");
            int col_pref_pic_btn4 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn4");
            int col_pref_pic_btn5 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn5");
            int col_pref_pic_btn6 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn6");
            int col_pref_pic_btn7 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn7");
            int col_pref_pic_btn8 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn8");
            // Three groups follow, ng, ed and pr. Each resolves the same four kinds of value in
            // the same order: color, bcolor, border, blur.
            int col_pref_color_lcd_ng = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd_ng");
            int col_pref_bcolor_lcd_ng = com.bumptech.glide.d_2.q0(cursor, "pref_bcolor_lcd_ng");
            int col_pref_border_lcd_ng = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd_ng");
            int col_pref_blur_lcd_ng = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd_ng");
            int col_pref_color_lcd_ed = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd_ed");
            int col_pref_bcolor_lcd_ed = com.bumptech.glide.d_2.q0(cursor, "pref_bcolor_lcd_ed");
            int col_pref_border_lcd_ed = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd_ed");
            int col_pref_blur_lcd_ed = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd_ed");
            int col_pref_color_lcd_pr = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd_pr");
            int col_pref_bcolor_lcd_pr = com.bumptech.glide.d_2.q0(cursor, "pref_bcolor_lcd_pr");
            int col_pref_border_lcd_pr = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd_pr");
            int col_pref_blur_lcd_pr = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd_pr");
            // The last three columns are plain integers and are read without a null check.
            int col_fsc_stat_color = com.bumptech.glide.d_2.q0(cursor, "fsc_stat_color");
            int col_fsc_navi_color = com.bumptech.glide.d_2.q0(cursor, "fsc_navi_color");
            int col_led_bg_alpha = com.bumptech.glide.d_2.q0(cursor, "led_bg_alpha");
            // moveToFirst returns false on an empty result, which skips the whole block and leaves
            // colorSet null. When it returns true, the cursor is on the first row, and every
            // getter below reads from that row.
            if (cursor.moveToFirst()) {
                colorSet = new ColorSet();
                // Among the numeric columns, only id goes through isNull, so a SQL NULL id becomes
                // a null Integer. vorder and the other int columns are passed straight to getInt.
                colorSet.setId(cursor.isNull(col_id) ? null : Integer.valueOf(cursor.getInt(col_id)));
                colorSet.setVorder(cursor.getInt(col_vorder));
                // Text columns use the isNull-then-getString pattern, so a SQL NULL reaches the
                // model as a Java null rather than as a string.
                colorSet.setPref_color_name(cursor.isNull(col_pref_color_name) ? null : cursor.getString(col_pref_color_name));
                colorSet.setPref_color_dispname(cursor.isNull(col_pref_color_dispname) ? null : cursor.getString(col_pref_color_dispname));
                // Booleans are stored as integers, and any nonzero value reads as true. For
                // example, stored 0 gives false, while 1 or 5 give true.
                colorSet.setPref_color_alt(cursor.getInt(col_pref_color_alt) != 0);
                colorSet.setPref_showmenu(cursor.getInt(col_pref_showmenu) != 0);
                // Mode, spacing, size and position values are copied as raw ints, with no range
                // check. Whatever the row holds is what the model receives.
                colorSet.setPref_button_mode(cursor.getInt(col_pref_button_mode));
                colorSet.setPref_button_space(cursor.getInt(col_pref_button_space));
                colorSet.setPref_keybg(cursor.isNull(col_pref_keybg) ? null : cursor.getString(col_pref_keybg));
                colorSet.setPref_keybg_uri(cursor.isNull(col_pref_keybg_uri) ? null : cursor.getString(col_pref_keybg_uri));
                colorSet.setPref_bg(cursor.isNull(col_pref_bg) ? null : cursor.getString(col_pref_bg));
                colorSet.setPref_bg_uri(cursor.isNull(col_pref_bg_uri) ? null : cursor.getString(col_pref_bg_uri));
                colorSet.setPref_bg_mode(cursor.getInt(col_pref_bg_mode));
                colorSet.setPref_bg_size(cursor.getInt(col_pref_bg_size));
                colorSet.setBtn_downstep(cursor.isNull(col_btn_downstep) ? null : cursor.getString(col_btn_downstep));
                colorSet.setBtn_upstep(cursor.isNull(col_btn_upstep) ? null : cursor.getString(col_btn_upstep));
                colorSet.setBtn_stepbreak(cursor.getInt(col_btn_stepbreak) != 0);
                colorSet.setPref_fonts(cursor.isNull(col_pref_fonts) ? null : cursor.getString(col_pref_fonts));
                colorSet.setPref_fonts_key(cursor.isNull(col_pref_fonts_key) ? null : cursor.getString(col_pref_fonts_key));
                colorSet.setPref_fonts_key_size(cursor.getInt(col_pref_fonts_key_size));
                colorSet.setPref_fonts_key_pos(cursor.getInt(col_pref_fonts_key_pos));
                colorSet.setPref_color_bg(cursor.getInt(col_pref_color_bg));
                // Written as clear-on-zero against the true default, which gives the same result
                // as the != 0 tests: stored 0 gives false, and 1, 2 or -1 leave it true. The flag
                // is used only for this column, so the single reset cannot affect another setter.
                if (cursor.getInt(col_pref_grow) == 0) {
                    flag = false;
                }
                colorSet.setPref_grow(flag);
                colorSet.setPref_italic(cursor.getInt(col_pref_italic) != 0);
                // The six lcd colors and the border and blur of lcd6 are copied as raw ints in
                // column order, with no null check.
                colorSet.setPref_color_lcd1(cursor.getInt(col_pref_color_lcd1));
                colorSet.setPref_color_lcd2(cursor.getInt(col_pref_color_lcd2));
                colorSet.setPref_color_lcd3(cursor.getInt(col_pref_color_lcd3));
                colorSet.setPref_color_lcd4(cursor.getInt(col_pref_color_lcd4));
                colorSet.setPref_color_lcd5(cursor.getInt(col_pref_color_lcd5));
                colorSet.setPref_color_lcd6(cursor.getInt(col_pref_color_lcd6));
                colorSet.setPref_border_lcd6(cursor.getInt(col_pref_border_lcd6));
                colorSet.setPref_blur_lcd6(cursor.getInt(col_pref_blur_lcd6));
                // The setters follow the same order as the lookups above, so each col_ local pairs
                // with the setter of the same suffix. Matching is by name only; swapping two
                // locals would silently move values between fields.
                colorSet.setPref_color_btn11(cursor.getInt(col_pref_color_btn11));
                colorSet.setPref_color_btn12(cursor.getInt(col_pref_color_btn12));
                colorSet.setPref_color_btn13(cursor.getInt(col_pref_color_btn13));
                colorSet.setPref_color_btn21(cursor.getInt(col_pref_color_btn21));
                colorSet.setPref_color_btn22(cursor.getInt(col_pref_color_btn22));
                colorSet.setPref_color_btn23(cursor.getInt(col_pref_color_btn23));
                colorSet.setPref_color_btn31(cursor.getInt(col_pref_color_btn31));
                colorSet.setPref_color_btn32(cursor.getInt(col_pref_color_btn32));
                colorSet.setPref_color_btn33(cursor.getInt(col_pref_color_btn33));
                colorSet.setPref_color_btn41(cursor.getInt(col_pref_color_btn41));
                colorSet.setPref_color_btn42(cursor.getInt(col_pref_color_btn42));
                colorSet.setPref_color_btn43(cursor.getInt(col_pref_color_btn43));
                colorSet.setPref_color_btn51(cursor.getInt(col_pref_color_btn51));
                colorSet.setPref_color_btn52(cursor.getInt(col_pref_color_btn52));
                colorSet.setPref_color_btn53(cursor.getInt(col_pref_color_btn53));
                colorSet.setPref_color_btn61(cursor.getInt(col_pref_color_btn61));
                colorSet.setPref_color_btn62(cursor.getInt(col_pref_color_btn62));
                colorSet.setPref_color_btn63(cursor.getInt(col_pref_color_btn63));
                colorSet.setPref_color_btn71(cursor.getInt(col_pref_color_btn71));
                colorSet.setPref_color_btn72(cursor.getInt(col_pref_color_btn72));
                colorSet.setPref_color_btn73(cursor.getInt(col_pref_color_btn73));
                colorSet.setPref_color_btn81(cursor.getInt(col_pref_color_btn81));
                colorSet.setPref_color_btn82(cursor.getInt(col_pref_color_btn82));
                colorSet.setPref_color_btn83(cursor.getInt(col_pref_color_btn83));
                colorSet.setPref_color_btn14(cursor.getInt(col_pref_color_btn14));
                colorSet.setPref_color_btn24(cursor.getInt(col_pref_color_btn24));
                colorSet.setPref_color_btn34(cursor.getInt(col_pref_color_btn34));
                colorSet.setPref_color_btn44(cursor.getInt(col_pref_color_btn44));
                colorSet.setPref_color_btn54(cursor.getInt(col_pref_color_btn54));
                colorSet.setPref_color_btn64(cursor.getInt(col_pref_color_btn64));
                colorSet.setPref_color_btn74(cursor.getInt(col_pref_color_btn74));
                colorSet.setPref_color_btn84(cursor.getInt(col_pref_color_btn84));
                colorSet.setPref_border_btn14(cursor.getInt(col_pref_border_btn14));
                colorSet.setPref_border_btn24(cursor.getInt(col_pref_border_btn24));
                colorSet.setPref_border_btn34(cursor.getInt(col_pref_border_btn34));
                colorSet.setPref_border_btn44(cursor.getInt(col_pref_border_btn44));
                colorSet.setPref_border_btn54(cursor.getInt(col_pref_border_btn54));
                colorSet.setPref_border_btn64(cursor.getInt(col_pref_border_btn64));
                colorSet.setPref_border_btn74(cursor.getInt(col_pref_border_btn74));
                colorSet.setPref_border_btn84(cursor.getInt(col_pref_border_btn84));
                colorSet.setPref_blur_btn14(cursor.getInt(col_pref_blur_btn14));
                colorSet.setPref_blur_btn24(cursor.getInt(col_pref_blur_btn24));
                colorSet.setPref_blur_btn34(cursor.getInt(col_pref_blur_btn34));
                colorSet.setPref_blur_btn44(cursor.getInt(col_pref_blur_btn44));
                colorSet.setPref_blur_btn54(cursor.getInt(col_pref_blur_btn54));
                colorSet.setPref_blur_btn64(cursor.getInt(col_pref_blur_btn64));
                colorSet.setPref_blur_btn74(cursor.getInt(col_pref_blur_btn74));
                colorSet.setPref_blur_btn84(cursor.getInt(col_pref_blur_btn84));
                // The eight picture values are nullable text and get the same null guard as the
                // other strings.
                colorSet.setPref_pic_btn1(cursor.isNull(col_pref_pic_btn1) ? null : cursor.getString(col_pref_pic_btn1));
                colorSet.setPref_pic_btn2(cursor.isNull(col_pref_pic_btn2) ? null : cursor.getString(col_pref_pic_btn2));
                colorSet.setPref_pic_btn3(cursor.isNull(col_pref_pic_btn3) ? null : cursor.getString(col_pref_pic_btn3));
                colorSet.setPref_pic_btn4(cursor.isNull(col_pref_pic_btn4) ? null : cursor.getString(col_pref_pic_btn4));
                colorSet.setPref_pic_btn5(cursor.isNull(col_pref_pic_btn5) ? null : cursor.getString(col_pref_pic_btn5));
                colorSet.setPref_pic_btn6(cursor.isNull(col_pref_pic_btn6) ? null : cursor.getString(col_pref_pic_btn6));
                colorSet.setPref_pic_btn7(cursor.isNull(col_pref_pic_btn7) ? null : cursor.getString(col_pref_pic_btn7));
                colorSet.setPref_pic_btn8(cursor.isNull(col_pref_pic_btn8) ? null : cursor.getString(col_pref_pic_btn8));
                // Each of the ng, ed and pr groups fills color, bcolor, border and blur in the
                // same order as their lookups.
                colorSet.setPref_color_lcd_ng(cursor.getInt(col_pref_color_lcd_ng));
                colorSet.setPref_bcolor_lcd_ng(cursor.getInt(col_pref_bcolor_lcd_ng));
                colorSet.setPref_border_lcd_ng(cursor.getInt(col_pref_border_lcd_ng));
                colorSet.setPref_blur_lcd_ng(cursor.getInt(col_pref_blur_lcd_ng));
                colorSet.setPref_color_lcd_ed(cursor.getInt(col_pref_color_lcd_ed));
                colorSet.setPref_bcolor_lcd_ed(cursor.getInt(col_pref_bcolor_lcd_ed));
                colorSet.setPref_border_lcd_ed(cursor.getInt(col_pref_border_lcd_ed));
                colorSet.setPref_blur_lcd_ed(cursor.getInt(col_pref_blur_lcd_ed));
                colorSet.setPref_color_lcd_pr(cursor.getInt(col_pref_color_lcd_pr));
                colorSet.setPref_bcolor_lcd_pr(cursor.getInt(col_pref_bcolor_lcd_pr));
                colorSet.setPref_border_lcd_pr(cursor.getInt(col_pref_border_lcd_pr));
                colorSet.setPref_blur_lcd_pr(cursor.getInt(col_pref_blur_lcd_pr));
                colorSet.setFsc_stat_color(cursor.getInt(col_fsc_stat_color));
                colorSet.setFsc_navi_color(cursor.getInt(col_fsc_navi_color));
                colorSet.setLed_bg_alpha(cursor.getInt(col_led_bg_alpha));
            }
            // The return value is computed before the finally block runs, so the caller gets the
            // object only after the cursor is closed and the query released. The ColorSet holds
            // the values read out of the row, not the cursor itself.
            return colorSet;
        } finally {
            // Runs on the normal return and when any getter throws. In the throwing case, the
            // exception propagates after cleanup, and nothing is returned.
            cursor.close();
            // Released after the cursor is closed, so the query is not given up while its cursor
            // is still open.
            query.release();
        }
    }

    /**
     * The case 1 branch and the default branch both call fetchColorSet, so every mode value gives
     * the same result: the first row as a ColorSet, or null. There is no check for mode 0, so
     * calling this directly on a list-mode loader still returns a single row.
     */
    public final ColorSet loadColorSet() {
        switch (mode) {
            case 1:
                return fetchColorSet();
            default:
                return fetchColorSet();
        }
    }

    /**
     * Entry point for the Callable. Mode 0 breaks out of the switch and reaches the list read
     * below, and every other value returns loadColorSet's result. For example, over three rows,
     * mode 0 gives an ArrayList of three ColorSet objects, while mode 2 gives one ColorSet built
     * from the first row. Over zero rows, mode 0 gives an empty list and mode 2 gives null.
     */
    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                // break, rather than return, exits the switch, so execution continues into the
                // cursor code after it. No other case reaches that code.
                break;
            case 1:
                return loadColorSet();
            default:
                return loadColorSet();
        }
        // Opened outside the try, as in fetchColorSet. A failure here leaves the query unreleased
        // and skips the finally block.
        Cursor cursor = com.bumptech.glide.e_2.g0(owner.database, query);
        try {
            // This lookup block repeats fetchColorSet's, name for name. The two paths map columns
            // independently, so a column added in one path and not the other leaves that field
            // unset in the other path's objects.
            int col_id = com.bumptech.glide.d_2.q0(cursor, "id");
            int col_vorder = com.bumptech.glide.d_2.q0(cursor, "vorder");
            int col_pref_color_name = com.bumptech.glide.d_2.q0(cursor, "pref_color_name");
            int col_pref_color_dispname = com.bumptech.glide.d_2.q0(cursor, "pref_color_dispname");
            int col_pref_color_alt = com.bumptech.glide.d_2.q0(cursor, "pref_color_alt");
            int col_pref_showmenu = com.bumptech.glide.d_2.q0(cursor, "pref_showmenu");
            int col_pref_button_mode = com.bumptech.glide.d_2.q0(cursor, "pref_button_mode");
            int col_pref_button_space = com.bumptech.glide.d_2.q0(cursor, "pref_button_space");
            int col_pref_keybg = com.bumptech.glide.d_2.q0(cursor, "pref_keybg");
            int col_pref_keybg_uri = com.bumptech.glide.d_2.q0(cursor, "pref_keybg_uri");
            int col_pref_bg = com.bumptech.glide.d_2.q0(cursor, "pref_bg");
            int col_pref_bg_uri = com.bumptech.glide.d_2.q0(cursor, "pref_bg_uri");
            int col_pref_bg_mode = com.bumptech.glide.d_2.q0(cursor, "pref_bg_mode");
            int col_pref_bg_size = com.bumptech.glide.d_2.q0(cursor, "pref_bg_size");
            int col_btn_downstep = com.bumptech.glide.d_2.q0(cursor, "btn_downstep");
            int col_btn_upstep = com.bumptech.glide.d_2.q0(cursor, "btn_upstep");
            int col_btn_stepbreak = com.bumptech.glide.d_2.q0(cursor, "btn_stepbreak");
            int col_pref_fonts = com.bumptech.glide.d_2.q0(cursor, "pref_fonts");
            int col_pref_fonts_key = com.bumptech.glide.d_2.q0(cursor, "pref_fonts_key");
            int col_pref_fonts_key_size = com.bumptech.glide.d_2.q0(cursor, "pref_fonts_key_size");
            int col_pref_fonts_key_pos = com.bumptech.glide.d_2.q0(cursor, "pref_fonts_key_pos");
            int col_pref_color_bg = com.bumptech.glide.d_2.q0(cursor, "pref_color_bg");
            int col_pref_grow = com.bumptech.glide.d_2.q0(cursor, "pref_grow");
            int col_pref_italic = com.bumptech.glide.d_2.q0(cursor, "pref_italic");
            int col_pref_color_lcd1 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd1");
            int col_pref_color_lcd2 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd2");
            int col_pref_color_lcd3 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd3");
            int col_pref_color_lcd4 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd4");
            int col_pref_color_lcd5 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd5");
            int col_pref_color_lcd6 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd6");
            int col_pref_border_lcd6 = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd6");
            int col_pref_blur_lcd6 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd6");
            int col_pref_color_btn11 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn11");
            int col_pref_color_btn12 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn12");
            int col_pref_color_btn13 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn13");
            int col_pref_color_btn21 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn21");
            int col_pref_color_btn22 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn22");
            int col_pref_color_btn23 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn23");
            int col_pref_color_btn31 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn31");
            int col_pref_color_btn32 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn32");
            int col_pref_color_btn33 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn33");
            int col_pref_color_btn41 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn41");
            int col_pref_color_btn42 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn42");
            int col_pref_color_btn43 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn43");
            int col_pref_color_btn51 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn51");
            int col_pref_color_btn52 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn52");
            int col_pref_color_btn53 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn53");
            int col_pref_color_btn61 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn61");
            int col_pref_color_btn62 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn62");
            int col_pref_color_btn63 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn63");
            int col_pref_color_btn71 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn71");
            int col_pref_color_btn72 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn72");
            int col_pref_color_btn73 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn73");
            int col_pref_color_btn81 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn81");
            int col_pref_color_btn82 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn82");
            int col_pref_color_btn83 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn83");
            int col_pref_color_btn14 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn14");
            int col_pref_color_btn24 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn24");
            int col_pref_color_btn34 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn34");
            int col_pref_color_btn44 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn44");
            int col_pref_color_btn54 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn54");
            int col_pref_color_btn64 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn64");
            int col_pref_color_btn74 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn74");
            int col_pref_color_btn84 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn84");
            int col_pref_border_btn14 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn14");
            int col_pref_border_btn24 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn24");
            int col_pref_border_btn34 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn34");
            int col_pref_border_btn44 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn44");
            int col_pref_border_btn54 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn54");
            int col_pref_border_btn64 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn64");
            int col_pref_border_btn74 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn74");
            int col_pref_border_btn84 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn84");
            int col_pref_blur_btn14 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn14");
            int col_pref_blur_btn24 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn24");
            int col_pref_blur_btn34 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn34");
            int col_pref_blur_btn44 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn44");
            int col_pref_blur_btn54 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn54");
            int col_pref_blur_btn64 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn64");
            int col_pref_blur_btn74 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn74");
            int col_pref_blur_btn84 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn84");
            int col_pref_pic_btn1 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn1");
            int col_pref_pic_btn2 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn2");
            int col_pref_pic_btn3 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn3");
            int col_pref_pic_btn4 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn4");
            int col_pref_pic_btn5 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn5");
            int col_pref_pic_btn6 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn6");
            int col_pref_pic_btn7 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn7");
            int col_pref_pic_btn8 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn8");
            int col_pref_color_lcd_ng = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd_ng");
            int col_pref_bcolor_lcd_ng = com.bumptech.glide.d_2.q0(cursor, "pref_bcolor_lcd_ng");
            int col_pref_border_lcd_ng = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd_ng");
            int col_pref_blur_lcd_ng = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd_ng");
            int col_pref_color_lcd_ed = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd_ed");
            int col_pref_bcolor_lcd_ed = com.bumptech.glide.d_2.q0(cursor, "pref_bcolor_lcd_ed");
            int col_pref_border_lcd_ed = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd_ed");
            int col_pref_blur_lcd_ed = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd_ed");
            int col_pref_color_lcd_pr = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd_pr");
            int col_pref_bcolor_lcd_pr = com.bumptech.glide.d_2.q0(cursor, "pref_bcolor_lcd_pr");
            int col_pref_border_lcd_pr = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd_pr");
            int col_pref_blur_lcd_pr = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd_pr");
            int col_fsc_stat_color = com.bumptech.glide.d_2.q0(cursor, "fsc_stat_color");
            int col_fsc_navi_color = com.bumptech.glide.d_2.q0(cursor, "fsc_navi_color");
            int col_led_bg_alpha = com.bumptech.glide.d_2.q0(cursor, "led_bg_alpha");
            // The list is sized from the row count before iterating, so appends do not resize it.
            // With zero rows the result is an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0.
            // The loop ends when moveToNext returns false after the last row. Rows are appended in
            // cursor order, so the list keeps the query's ordering.
            while (cursor.moveToNext()) {
                // Declared fresh in each iteration, so an id from one row cannot carry into the
                // next. A SQL NULL id becomes a null Integer, as in the single-row path.
                Integer valueOf;
                // A new ColorSet is built for each row, and none is reused across iterations. Each
                // list element therefore holds only its own row's values.
                ColorSet colorSet = new ColorSet();
                if (cursor.isNull(col_id)) {
                    valueOf = null;
                } else {
                    valueOf = Integer.valueOf(cursor.getInt(col_id));
                }
                colorSet.setId(valueOf);
                colorSet.setVorder(cursor.getInt(col_vorder));
                colorSet.setPref_color_name(cursor.isNull(col_pref_color_name) ? null : cursor.getString(col_pref_color_name));
                colorSet.setPref_color_dispname(cursor.isNull(col_pref_color_dispname) ? null : cursor.getString(col_pref_color_dispname));
                // One boolean local is reused for every stored-boolean column. Each use assigns it
                // right before its setter reads it, so no value carries over from one column to
                // the next.
                boolean flag = cursor.getInt(col_pref_color_alt) != 0;
                colorSet.setPref_color_alt(flag);
                flag = cursor.getInt(col_pref_showmenu) != 0;
                colorSet.setPref_showmenu(flag);
                colorSet.setPref_button_mode(cursor.getInt(col_pref_button_mode));
                colorSet.setPref_button_space(cursor.getInt(col_pref_button_space));
                colorSet.setPref_keybg(cursor.isNull(col_pref_keybg) ? null : cursor.getString(col_pref_keybg));
                colorSet.setPref_keybg_uri(cursor.isNull(col_pref_keybg_uri) ? null : cursor.getString(col_pref_keybg_uri));
                colorSet.setPref_bg(cursor.isNull(col_pref_bg) ? null : cursor.getString(col_pref_bg));
                colorSet.setPref_bg_uri(cursor.isNull(col_pref_bg_uri) ? null : cursor.getString(col_pref_bg_uri));
                colorSet.setPref_bg_mode(cursor.getInt(col_pref_bg_mode));
                colorSet.setPref_bg_size(cursor.getInt(col_pref_bg_size));
                colorSet.setBtn_downstep(cursor.isNull(col_btn_downstep) ? null : cursor.getString(col_btn_downstep));
                colorSet.setBtn_upstep(cursor.isNull(col_btn_upstep) ? null : cursor.getString(col_btn_upstep));
                flag = cursor.getInt(col_btn_stepbreak) != 0;
                colorSet.setBtn_stepbreak(flag);
                colorSet.setPref_fonts(cursor.isNull(col_pref_fonts) ? null : cursor.getString(col_pref_fonts));
                colorSet.setPref_fonts_key(cursor.isNull(col_pref_fonts_key) ? null : cursor.getString(col_pref_fonts_key));
                colorSet.setPref_fonts_key_size(cursor.getInt(col_pref_fonts_key_size));
                colorSet.setPref_fonts_key_pos(cursor.getInt(col_pref_fonts_key_pos));
                colorSet.setPref_color_bg(cursor.getInt(col_pref_color_bg));
                // The direct != 0 test here matches fetchColorSet's clear-on-zero form, so both
                // paths give the same pref_grow for the same row.
                flag = cursor.getInt(col_pref_grow) != 0;
                colorSet.setPref_grow(flag);
                flag = cursor.getInt(col_pref_italic) != 0;
                colorSet.setPref_italic(flag);
                // Numeric columns are copied in the same order and with the same lack of null
                // checks as in the single-row path.
                colorSet.setPref_color_lcd1(cursor.getInt(col_pref_color_lcd1));
                colorSet.setPref_color_lcd2(cursor.getInt(col_pref_color_lcd2));
                colorSet.setPref_color_lcd3(cursor.getInt(col_pref_color_lcd3));
                colorSet.setPref_color_lcd4(cursor.getInt(col_pref_color_lcd4));
                colorSet.setPref_color_lcd5(cursor.getInt(col_pref_color_lcd5));
                colorSet.setPref_color_lcd6(cursor.getInt(col_pref_color_lcd6));
                colorSet.setPref_border_lcd6(cursor.getInt(col_pref_border_lcd6));
                colorSet.setPref_blur_lcd6(cursor.getInt(col_pref_blur_lcd6));
                colorSet.setPref_color_btn11(cursor.getInt(col_pref_color_btn11));
                colorSet.setPref_color_btn12(cursor.getInt(col_pref_color_btn12));
                colorSet.setPref_color_btn13(cursor.getInt(col_pref_color_btn13));
                colorSet.setPref_color_btn21(cursor.getInt(col_pref_color_btn21));
                colorSet.setPref_color_btn22(cursor.getInt(col_pref_color_btn22));
                colorSet.setPref_color_btn23(cursor.getInt(col_pref_color_btn23));
                colorSet.setPref_color_btn31(cursor.getInt(col_pref_color_btn31));
                colorSet.setPref_color_btn32(cursor.getInt(col_pref_color_btn32));
                colorSet.setPref_color_btn33(cursor.getInt(col_pref_color_btn33));
                colorSet.setPref_color_btn41(cursor.getInt(col_pref_color_btn41));
                colorSet.setPref_color_btn42(cursor.getInt(col_pref_color_btn42));
                colorSet.setPref_color_btn43(cursor.getInt(col_pref_color_btn43));
                colorSet.setPref_color_btn51(cursor.getInt(col_pref_color_btn51));
                colorSet.setPref_color_btn52(cursor.getInt(col_pref_color_btn52));
                colorSet.setPref_color_btn53(cursor.getInt(col_pref_color_btn53));
                colorSet.setPref_color_btn61(cursor.getInt(col_pref_color_btn61));
                colorSet.setPref_color_btn62(cursor.getInt(col_pref_color_btn62));
                colorSet.setPref_color_btn63(cursor.getInt(col_pref_color_btn63));
                colorSet.setPref_color_btn71(cursor.getInt(col_pref_color_btn71));
                colorSet.setPref_color_btn72(cursor.getInt(col_pref_color_btn72));
                colorSet.setPref_color_btn73(cursor.getInt(col_pref_color_btn73));
                colorSet.setPref_color_btn81(cursor.getInt(col_pref_color_btn81));
                colorSet.setPref_color_btn82(cursor.getInt(col_pref_color_btn82));
                colorSet.setPref_color_btn83(cursor.getInt(col_pref_color_btn83));
                colorSet.setPref_color_btn14(cursor.getInt(col_pref_color_btn14));
                colorSet.setPref_color_btn24(cursor.getInt(col_pref_color_btn24));
                colorSet.setPref_color_btn34(cursor.getInt(col_pref_color_btn34));
                colorSet.setPref_color_btn44(cursor.getInt(col_pref_color_btn44));
                colorSet.setPref_color_btn54(cursor.getInt(col_pref_color_btn54));
                colorSet.setPref_color_btn64(cursor.getInt(col_pref_color_btn64));
                colorSet.setPref_color_btn74(cursor.getInt(col_pref_color_btn74));
                colorSet.setPref_color_btn84(cursor.getInt(col_pref_color_btn84));
                colorSet.setPref_border_btn14(cursor.getInt(col_pref_border_btn14));
                colorSet.setPref_border_btn24(cursor.getInt(col_pref_border_btn24));
                colorSet.setPref_border_btn34(cursor.getInt(col_pref_border_btn34));
                colorSet.setPref_border_btn44(cursor.getInt(col_pref_border_btn44));
                colorSet.setPref_border_btn54(cursor.getInt(col_pref_border_btn54));
                colorSet.setPref_border_btn64(cursor.getInt(col_pref_border_btn64));
                colorSet.setPref_border_btn74(cursor.getInt(col_pref_border_btn74));
                colorSet.setPref_border_btn84(cursor.getInt(col_pref_border_btn84));
                colorSet.setPref_blur_btn14(cursor.getInt(col_pref_blur_btn14));
                colorSet.setPref_blur_btn24(cursor.getInt(col_pref_blur_btn24));
                colorSet.setPref_blur_btn34(cursor.getInt(col_pref_blur_btn34));
                colorSet.setPref_blur_btn44(cursor.getInt(col_pref_blur_btn44));
                colorSet.setPref_blur_btn54(cursor.getInt(col_pref_blur_btn54));
                colorSet.setPref_blur_btn64(cursor.getInt(col_pref_blur_btn64));
                colorSet.setPref_blur_btn74(cursor.getInt(col_pref_blur_btn74));
                colorSet.setPref_blur_btn84(cursor.getInt(col_pref_blur_btn84));
                // Picture values keep the null guard, so a missing picture stays null in each list
                // element.
                colorSet.setPref_pic_btn1(cursor.isNull(col_pref_pic_btn1) ? null : cursor.getString(col_pref_pic_btn1));
                colorSet.setPref_pic_btn2(cursor.isNull(col_pref_pic_btn2) ? null : cursor.getString(col_pref_pic_btn2));
                colorSet.setPref_pic_btn3(cursor.isNull(col_pref_pic_btn3) ? null : cursor.getString(col_pref_pic_btn3));
                colorSet.setPref_pic_btn4(cursor.isNull(col_pref_pic_btn4) ? null : cursor.getString(col_pref_pic_btn4));
                colorSet.setPref_pic_btn5(cursor.isNull(col_pref_pic_btn5) ? null : cursor.getString(col_pref_pic_btn5));
                colorSet.setPref_pic_btn6(cursor.isNull(col_pref_pic_btn6) ? null : cursor.getString(col_pref_pic_btn6));
                colorSet.setPref_pic_btn7(cursor.isNull(col_pref_pic_btn7) ? null : cursor.getString(col_pref_pic_btn7));
                colorSet.setPref_pic_btn8(cursor.isNull(col_pref_pic_btn8) ? null : cursor.getString(col_pref_pic_btn8));
                // The ng, ed and pr groups are filled with the same four-part pattern used in
                // fetchColorSet.
                colorSet.setPref_color_lcd_ng(cursor.getInt(col_pref_color_lcd_ng));
                colorSet.setPref_bcolor_lcd_ng(cursor.getInt(col_pref_bcolor_lcd_ng));
                colorSet.setPref_border_lcd_ng(cursor.getInt(col_pref_border_lcd_ng));
                colorSet.setPref_blur_lcd_ng(cursor.getInt(col_pref_blur_lcd_ng));
                colorSet.setPref_color_lcd_ed(cursor.getInt(col_pref_color_lcd_ed));
                colorSet.setPref_bcolor_lcd_ed(cursor.getInt(col_pref_bcolor_lcd_ed));
                colorSet.setPref_border_lcd_ed(cursor.getInt(col_pref_border_lcd_ed));
                colorSet.setPref_blur_lcd_ed(cursor.getInt(col_pref_blur_lcd_ed));
                colorSet.setPref_color_lcd_pr(cursor.getInt(col_pref_color_lcd_pr));
                colorSet.setPref_bcolor_lcd_pr(cursor.getInt(col_pref_bcolor_lcd_pr));
                colorSet.setPref_border_lcd_pr(cursor.getInt(col_pref_border_lcd_pr));
                colorSet.setPref_blur_lcd_pr(cursor.getInt(col_pref_blur_lcd_pr));
                colorSet.setFsc_stat_color(cursor.getInt(col_fsc_stat_color));
                colorSet.setFsc_navi_color(cursor.getInt(col_fsc_navi_color));
                colorSet.setLed_bg_alpha(cursor.getInt(col_led_bg_alpha));
                // Added only after all of its fields are set, so the list never holds a partly
                // filled ColorSet.
                arrayList.add(colorSet);
            }

            // As in fetchColorSet, the list is returned from inside the try. The cursor is closed
            // and the query released before the caller receives it.
            return arrayList;
        } finally {
            // Same cleanup order as the single-row path: close the cursor, then release the query.
            // Both run even when a row read throws.
            cursor.close();
            query.release();
        }
    }

}
