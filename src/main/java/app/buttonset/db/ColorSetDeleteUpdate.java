/*
 * Builds and fills the SQL that Room's deletion-or-update adapter runs for one ColorSet row. The
 * kind given at construction picks the statement: kind 0 deletes by id, and any other kind
 * rewrites every column of the row matched by id. Room calls createQuery to prepare the shared
 * statement, then calls bind for each entity passed to handle, so both methods must read the same
 * kind. bind only casts the object and passes it to bindColorSet, which fills the placeholders in
 * the exact order they appear in the query text.
 */
package app.buttonset.db;

import jp.co.quadedex.calcbas.db.CalcDB;
import jp.co.quadedex.calcbas.models.ColorSet;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * ColorSet テーブル①  DELETE、UPDATE 用アダプタ.
 */
public final class ColorSetDeleteUpdate extends EntityDeletionOrUpdateAdapter {
    /** 0: DELETE, それ以外: UPDATE */
    public final int kind;

    /**
     * iniit {@link ColorSetDeleteUpdate}
     * @param db {@link CalcDB}
     */
    public ColorSetDeleteUpdate(CalcDB db, int kind) {
        // The database goes to Room's base adapter, which prepares the statement from createQuery
        // and reuses it for later entities.
        super(db);
        // kind is final because both the placeholder count in createQuery and the indices written
        // by bindColorSet depend on it, so the two switches must stay paired.
        this.kind = kind;
    }

    /**
     * SQLite placeholders are 1-based. The DELETE text has one placeholder. The UPDATE text has
     * 104: the first 103 for the SET columns in listed order and the last for the WHERE id.
     */
    @Override public final String createQuery() {
        switch(kind) {
        case 0:
            // Only placeholder 1 exists here, so the DELETE branch binds nothing but the id.
            return "DELETE FROM `colorset` WHERE `id` = ?";
        default:
            // SET id = ? is filled with the same id as the WHERE clause, so the key does not
            // change. OR ABORT makes SQLite cancel just this statement and undo its changes on a
            // constraint conflict. Adding a column here means inserting a bind at the matching
            // index in bindColorSet and shifting every later index, including the final id.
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
     * Room passes the entity as Object, so anything other than a ColorSet fails here with
     * ClassCastException before any value is bound.
     */
    @Override public final void bind(SupportSQLiteStatement stmt, Object value) {
        bindColorSet(stmt, (ColorSet) value);
    }

    /** SQL にパラメータをバインドする */
    public final void bindColorSet(SupportSQLiteStatement stmt, ColorSet entity) {
        // Each branch writes exactly the placeholders of its matching query, and binding an index
        // beyond that count makes SQLite reject the call.
        switch(kind) {
        case 0:
            // A null id is bound as SQL NULL. Because id = NULL is never true in SQL, the DELETE
            // then removes no row instead of failing.
            if (entity.getId() == null) {
                stmt.bindNull(1);
            }
            else {
                stmt.bindLong(1, entity.getId());
            }
            break; // DELETE
        default:
            // Placeholder 1 is the SET id value, and the WHERE id is bound separately at 104 at
            // the end.
            if (entity.getId() == null) {
                stmt.bindNull(1);
            }
            else {
                stmt.bindLong(1, entity.getId());
            }
            stmt.bindLong(2, entity.getVorder());
            // Nullable text columns follow one pattern: SQL NULL when the getter returns null,
            // otherwise bindString. The same pattern repeats for every text column below.
            if (entity.getPref_color_name() == null) {
                stmt.bindNull(3);
            }
            else {
                stmt.bindString(3, entity.getPref_color_name());
            }
            if (entity.getPref_color_dispname() == null) {
                stmt.bindNull(4);
            }
            else {
                stmt.bindString(4, entity.getPref_color_dispname());
            }
            // SQLite has no boolean type, so booleans are stored as 1 for true and 0 for false,
            // and every boolean column below uses the same mapping.
            stmt.bindLong(5, entity.getPref_color_alt() ? 1 : 0);
            stmt.bindLong(6, entity.getPref_showmenu() ? 1 : 0);
            // Button mode and space are bound straight from their getters with no null check,
            // unlike the text columns.
            stmt.bindLong(7, entity.getPref_button_mode());
            stmt.bindLong(8, entity.getPref_button_space());
            if (entity.getPref_keybg() == null) {
                stmt.bindNull(9);
            }
            else {
                stmt.bindString(9, entity.getPref_keybg());
            }
            if (entity.getPref_keybg_uri() == null) {
                stmt.bindNull(10);
            }
            else {
                stmt.bindString(10, entity.getPref_keybg_uri());
            }
            if (entity.getPref_bg() == null) {
                stmt.bindNull(11);
            }
            else {
                stmt.bindString(11, entity.getPref_bg());
            }
            if (entity.getPref_bg_uri() == null) {
                stmt.bindNull(12);
            }
            else {
                stmt.bindString(12, entity.getPref_bg_uri());
            }
            stmt.bindLong(13, entity.getPref_bg_mode());
            stmt.bindLong(14, entity.getPref_bg_size());
            if (entity.getBtn_downstep() == null) {
                stmt.bindNull(15);
            }
            else {
                stmt.bindString(15, entity.getBtn_downstep());
            }
            if (entity.getBtn_upstep() == null) {
                stmt.bindNull(16);
            }
            else {
                stmt.bindString(16, entity.getBtn_upstep());
            }
            stmt.bindLong(17, entity.getBtn_stepbreak() ? 1 : 0);
            if (entity.getPref_fonts() == null) {
                stmt.bindNull(18);
            }
            else {
                stmt.bindString(18, entity.getPref_fonts());
            }
            if (entity.getPref_fonts_key() == null) {
                stmt.bindNull(19);
            }
            else {
                stmt.bindString(19, entity.getPref_fonts_key());
            }
            // From here through index 80 the columns are numeric and are bound directly, in the
            // order the query lists them.
            stmt.bindLong(20, entity.getPref_fonts_key_size());
            stmt.bindLong(21, entity.getPref_fonts_key_pos());
            stmt.bindLong(22, entity.getPref_color_bg());
            stmt.bindLong(23, entity.getPref_grow() ? 1 : 0);
            stmt.bindLong(24, entity.getPref_italic() ? 1 : 0);
            stmt.bindLong(25, entity.getPref_color_lcd1());
            stmt.bindLong(26, entity.getPref_color_lcd2());
            stmt.bindLong(27, entity.getPref_color_lcd3());
            stmt.bindLong(28, entity.getPref_color_lcd4());
            stmt.bindLong(29, entity.getPref_color_lcd5());
            stmt.bindLong(30, entity.getPref_color_lcd6());
            stmt.bindLong(31, entity.getPref_border_lcd6());
            stmt.bindLong(32, entity.getPref_blur_lcd6());
            // The button colours follow the query order. First come rows 1 to 8 with suffixes 1, 2
            // and 3, taking indices 33 to 56. Then the suffix-4 colours, borders and blurs follow
            // as separate groups of eight, taking indices 57 to 80.
            stmt.bindLong(33, entity.getPref_color_btn11());
            stmt.bindLong(34, entity.getPref_color_btn12());
            stmt.bindLong(35, entity.getPref_color_btn13());
            stmt.bindLong(36, entity.getPref_color_btn21());
            stmt.bindLong(37, entity.getPref_color_btn22());
            stmt.bindLong(38, entity.getPref_color_btn23());
            stmt.bindLong(39, entity.getPref_color_btn31());
            stmt.bindLong(40, entity.getPref_color_btn32());
            stmt.bindLong(41, entity.getPref_color_btn33());
            stmt.bindLong(42, entity.getPref_color_btn41());
            stmt.bindLong(43, entity.getPref_color_btn42());
            stmt.bindLong(44, entity.getPref_color_btn43());
            stmt.bindLong(45, entity.getPref_color_btn51());
            stmt.bindLong(46, entity.getPref_color_btn52());
            stmt.bindLong(47, entity.getPref_color_btn53());
            stmt.bindLong(48, entity.getPref_color_btn61());
            stmt.bindLong(49, entity.getPref_color_btn62());
            stmt.bindLong(50, entity.getPref_color_btn63());
            stmt.bindLong(51, entity.getPref_color_btn71());
            stmt.bindLong(52, entity.getPref_color_btn72());
            stmt.bindLong(53, entity.getPref_color_btn73());
            stmt.bindLong(54, entity.getPref_color_btn81());
            stmt.bindLong(55, entity.getPref_color_btn82());
            stmt.bindLong(56, entity.getPref_color_btn83());
            stmt.bindLong(57, entity.getPref_color_btn14());
            stmt.bindLong(58, entity.getPref_color_btn24());
            stmt.bindLong(59, entity.getPref_color_btn34());
            stmt.bindLong(60, entity.getPref_color_btn44());
            stmt.bindLong(61, entity.getPref_color_btn54());
            stmt.bindLong(62, entity.getPref_color_btn64());
            stmt.bindLong(63, entity.getPref_color_btn74());
            stmt.bindLong(64, entity.getPref_color_btn84());
            stmt.bindLong(65, entity.getPref_border_btn14());
            stmt.bindLong(66, entity.getPref_border_btn24());
            stmt.bindLong(67, entity.getPref_border_btn34());
            stmt.bindLong(68, entity.getPref_border_btn44());
            stmt.bindLong(69, entity.getPref_border_btn54());
            stmt.bindLong(70, entity.getPref_border_btn64());
            stmt.bindLong(71, entity.getPref_border_btn74());
            stmt.bindLong(72, entity.getPref_border_btn84());
            stmt.bindLong(73, entity.getPref_blur_btn14());
            stmt.bindLong(74, entity.getPref_blur_btn24());
            stmt.bindLong(75, entity.getPref_blur_btn34());
            stmt.bindLong(76, entity.getPref_blur_btn44());
            stmt.bindLong(77, entity.getPref_blur_btn54());
            stmt.bindLong(78, entity.getPref_blur_btn64());
            stmt.bindLong(79, entity.getPref_blur_btn74());
            stmt.bindLong(80, entity.getPref_blur_btn84());
            // The eight picture columns take indices 81 to 88 and may be NULL.
            if (entity.getPref_pic_btn1() == null) {
                stmt.bindNull(81);
            }
            else {
                stmt.bindString(81, entity.getPref_pic_btn1());
            }
            if (entity.getPref_pic_btn2() == null) {
                stmt.bindNull(82);
            }
            else {
                stmt.bindString(82, entity.getPref_pic_btn2());
            }
            if (entity.getPref_pic_btn3() == null) {
                stmt.bindNull(83);
            }
            else {
                stmt.bindString(83, entity.getPref_pic_btn3());
            }
            if (entity.getPref_pic_btn4() == null) {
                stmt.bindNull(84);
            }
            else {
                stmt.bindString(84, entity.getPref_pic_btn4());
            }
            if (entity.getPref_pic_btn5() == null) {
                stmt.bindNull(85);
            }
            else {
                stmt.bindString(85, entity.getPref_pic_btn5());
            }
            if (entity.getPref_pic_btn6() == null) {
                stmt.bindNull(86);
            }
            else {
                stmt.bindString(86, entity.getPref_pic_btn6());
            }
            if (entity.getPref_pic_btn7() == null) {
                stmt.bindNull(87);
            }
            else {
                stmt.bindString(87, entity.getPref_pic_btn7());
            }
            if (entity.getPref_pic_btn8() == null) {
                stmt.bindNull(88);
            }
            else {
                stmt.bindString(88, entity.getPref_pic_btn8());
            }
            // Indices 89 to 100 hold three groups of four for ng, ed and pr, each in the order
            // color, bcolor, border, blur.
            stmt.bindLong(89, entity.getPref_color_lcd_ng());
            stmt.bindLong(90, entity.getPref_bcolor_lcd_ng());
            stmt.bindLong(91, entity.getPref_border_lcd_ng());
            stmt.bindLong(92, entity.getPref_blur_lcd_ng());
            stmt.bindLong(93, entity.getPref_color_lcd_ed());
            stmt.bindLong(94, entity.getPref_bcolor_lcd_ed());
            stmt.bindLong(95, entity.getPref_border_lcd_ed());
            stmt.bindLong(96, entity.getPref_blur_lcd_ed());
            stmt.bindLong(97, entity.getPref_color_lcd_pr());
            stmt.bindLong(98, entity.getPref_bcolor_lcd_pr());
            stmt.bindLong(99, entity.getPref_border_lcd_pr());
            stmt.bindLong(100, entity.getPref_blur_lcd_pr());
            stmt.bindLong(101, entity.getFsc_stat_color());
            stmt.bindLong(102, entity.getFsc_navi_color());
            stmt.bindLong(103, entity.getLed_bg_alpha());
            // The id bound again at 104 selects the row to overwrite. For example, an entity with
            // id 5 and a null pref_color_name binds 5 at 1, NULL at 3 and 5 at 104, rewriting all
            // 103 columns of row 5. A null id binds NULL here and updates nothing.
            if (entity.getId() == null) {
                stmt.bindNull(104);
            }
            else {
                stmt.bindLong(104, entity.getId());
            }
            // Executing and releasing the statement are left to the Room adapter that called bind.
            break; // UPDATE
        }
    }
}
