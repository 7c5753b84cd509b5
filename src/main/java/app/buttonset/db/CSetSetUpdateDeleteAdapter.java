/*
 * Binds a CSetSet entity to one of two Room statements on the csetset table, chosen once by the
 * kind passed to the constructor: kind 0 deletes the row whose id matches, and any other kind
 * rewrites every listed column of that row. createQuery and bindSet both switch on the same kind,
 * so the SQL text and the values bound agree in placeholder count and order. Room compiles the
 * SQL, then for each entity it handles it calls bind, which casts the object and passes it to
 * bindSet before the statement runs.
 */
package app.buttonset.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import jp.co.quadedex.calcbas.db.CalcDB;
import jp.co.quadedex.calcbas.models.CSetSet;
import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Room's deletion-or-update adapter runs each bound statement as an update or delete and reports
 * how many rows it changed.
 */
public final class CSetSetUpdateDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Fixed for the life of the instance: 0 selects delete-by-id and every other value selects the
     * full-row update.
     */
    public final int kind;

    /**
     * The database is handed to Room, which compiles the statement against it; kind only steers
     * the switches in createQuery and bindSet.
     */
    public CSetSetUpdateDeleteAdapter(CalcDB calcDB, int kind) {
        super(calcDB);
        this.kind = kind;
    }

    /**
     * Room compiles this text and reuses the statement, so the result must depend only on kind,
     * which is final.
     */
    @Override // r1.i_2
    public final String createQuery() {
        // Kind 0 yields a statement with one placeholder; any other kind yields 156, which are 155
        // in the SET list plus the id in the WHERE clause.
        switch (this.kind) {
            case 0:
                return "DELETE FROM `csetset` WHERE `id` = ?";
            // The column order in this SET list is the contract bindSet follows: adding, removing
            // or moving a column means renumbering every later bind. OR ABORT makes SQLite stop
            // this statement and undo its own changes on a constraint conflict. Positions 1 and
            // 156 both take the entity's id, so the row keeps its id and only the other columns
            // change.
            default:
                return "UPDATE OR ABORT `csetset` SET `id` = ?,`vorder` = ?,`pref_cset_name` = ?,`pref_cset_dispname` = ?,`pref_cset_alt` = ?,`pref_showmenu` = ?,`colstr_sel` = ?,`btnstr_sel` = ?,`pref_exch_hist` = ?,`pref_exch_c1` = ?,`pref_exch_c2` = ?,`pref_exch_c3` = ?,`pref_exch_c4` = ?,`pref_exch_memo1` = ?,`pref_exch_memo2` = ?,`pref_exch_memo3` = ?,`pref_exch_memo4` = ?,`pref_exch_type` = ?,`pref_music` = ?,`pref_music_mode` = ?,`pref_music_arr` = ?,`pref_music_next` = ?,`pref_music_sharp` = ?,`pref_tax_disp` = ?,`pref_tax_country` = ?,`pref_tax_rate` = ?,`pref_tax_rate2` = ?,`pref_tax_rate3` = ?,`pref_tax_rate4` = ?,`pref_tax_rate5` = ?,`tax_opt_code` = ?,`lotd_mode` = ?,`pref_hist_use` = ?,`pref_dual_clear` = ?,`pref_dual_mode` = ?,`pref_disp_brace` = ?,`pref_use_count` = ?,`pref_use_memdisp` = ?,`pref_use_formdisp` = ?,`calc_prev` = ?,`show_count_mem` = ?,`pref_disp_format` = ?,`pref_nums` = ?,`pref_nModMode` = ?,`pref_nModGT` = ?,`pref_pct_mode` = ?,`pref_k_mode` = ?,`pref_line_mode` = ?,`pref_csm_mode` = ?,`pref_days_sel` = ?,`pref_round_sel` = ?,`pref_dec_sel` = ?,`pref_gtans_sel` = ?,`btn_numkey` = ?,`btn_key` = ?,`btn_numpos` = ?,`btn_minrows` = ?,`btn_skey` = ?,`pref_button_mode` = ?,`pref_button_space` = ?,`pref_keybg_type` = ?,`pref_keybg_uri` = ?,`pref_bg_type` = ?,`pref_bg_uri` = ?,`pref_bg_mode` = ?,`pref_bg_size` = ?,`btn_downstep` = ?,`btn_upstep` = ?,`btn_stepbreak` = ?,`pref_fonts` = ?,`pref_fonts_key` = ?,`pref_fonts_key_size` = ?,`pref_fonts_key_pos` = ?,`pref_color_bg` = ?,`pref_grow` = ?,`pref_italic` = ?,`pref_color_lcd1` = ?,`pref_color_lcd2` = ?,`pref_color_lcd3` = ?,`pref_color_lcd4` = ?,`pref_color_lcd5` = ?,`pref_color_lcd6` = ?,`pref_border_lcd6` = ?,`pref_blur_lcd6` = ?,`pref_color_btn11` = ?,`pref_color_btn12` = ?,`pref_color_btn13` = ?,`pref_color_btn21` = ?,`pref_color_btn22` = ?,`pref_color_btn23` = ?,`pref_color_btn31` = ?,`pref_color_btn32` = ?,`pref_color_btn33` = ?,`pref_color_btn41` = ?,`pref_color_btn42` = ?,`pref_color_btn43` = ?,`pref_color_btn51` = ?,`pref_color_btn52` = ?,`pref_color_btn53` = ?,`pref_color_btn61` = ?,`pref_color_btn62` = ?,`pref_color_btn63` = ?,`pref_color_btn71` = ?,`pref_color_btn72` = ?,`pref_color_btn73` = ?,`pref_color_btn81` = ?,`pref_color_btn82` = ?,`pref_color_btn83` = ?,`pref_color_btn14` = ?,`pref_color_btn24` = ?,`pref_color_btn34` = ?,`pref_color_btn44` = ?,`pref_color_btn54` = ?,`pref_color_btn64` = ?,`pref_color_btn74` = ?,`pref_color_btn84` = ?,`pref_border_btn14` = ?,`pref_border_btn24` = ?,`pref_border_btn34` = ?,`pref_border_btn44` = ?,`pref_border_btn54` = ?,`pref_border_btn64` = ?,`pref_border_btn74` = ?,`pref_border_btn84` = ?,`pref_blur_btn14` = ?,`pref_blur_btn24` = ?,`pref_blur_btn34` = ?,`pref_blur_btn44` = ?,`pref_blur_btn54` = ?,`pref_blur_btn64` = ?,`pref_blur_btn74` = ?,`pref_blur_btn84` = ?,`pref_pic_btn1` = ?,`pref_pic_btn2` = ?,`pref_pic_btn3` = ?,`pref_pic_btn4` = ?,`pref_pic_btn5` = ?,`pref_pic_btn6` = ?,`pref_pic_btn7` = ?,`pref_pic_btn8` = ?,`pref_color_lcd_ng` = ?,`pref_bcolor_lcd_ng` = ?,`pref_border_lcd_ng` = ?,`pref_blur_lcd_ng` = ?,`pref_color_lcd_ed` = ?,`pref_bcolor_lcd_ed` = ?,`pref_border_lcd_ed` = ?,`pref_blur_lcd_ed` = ?,`pref_color_lcd_pr` = ?,`pref_bcolor_lcd_pr` = ?,`pref_border_lcd_pr` = ?,`pref_blur_lcd_pr` = ?,`fsc_stat_color` = ?,`fsc_navi_color` = ?,`led_bg_alpha` = ? WHERE `id` = ?";
        }
    }

    /**
     * Room calls this with the compiled statement once per entity, before executing it.
     */
    @Override // r1.i_2
    public final void bind(SupportSQLiteStatement databaseModel, Object obj) {
        // Both branches do the same thing; the split between delete and update happens inside
        // bindSet through the same kind field. The cast throws ClassCastException if anything
        // other than a CSetSet is passed.
        switch (this.kind) {
            case 0:
                bindSet(databaseModel, (CSetSet) obj);
                return;
            default:
                bindSet(databaseModel, (CSetSet) obj);
                return;
        }
    }

    /**
     * Fills placeholders in exactly the order of the columns named in createQuery for this kind.
     * Nullable object fields become SQL NULL, booleans become 1 or 0, and numeric fields go
     * through bindLong without a null check. A mismatch between a position here and the column
     * list would silently write a value into the wrong column, not fail.
     */
    public final void bindSet(SupportSQLiteStatement _diaplodb_query, CSetSet _table) {
        switch (this.kind) {
            case 0:
                // getId is boxed and may be null; intValue narrows it to int before it widens to
                // long. A null id binds NULL, and because id = NULL is never true in SQL, the
                // delete then removes no row rather than failing.
                if (_table.getId() == null) {
                    _diaplodb_query.bindNull(1);
                } else {
                    _diaplodb_query.bindLong(1, _table.getId().intValue());
                }
                return;
            default:
                // Position 1 is the SET value for id; the same id is bound again at 156 for the
                // WHERE clause, so both are read from the same entity and the row is not
                // renumbered.
                if (_table.getId() == null) {
                    _diaplodb_query.bindNull(1);
                } else {
                    _diaplodb_query.bindLong(1, _table.getId().intValue());
                }
                // vorder has no null branch, so this position is always filled with the entity's
                // ordering value.
                _diaplodb_query.bindLong(2, _table.getVorder());
                // The name and display name are nullable strings at 3 and 4, so an entity without
                // a display name stores NULL instead of an empty string.
                if (_table.getPref_cset_name() == null) {
                    _diaplodb_query.bindNull(3);
                } else {
                    _diaplodb_query.bindString(3, _table.getPref_cset_name());
                }
                if (_table.getPref_cset_dispname() == null) {
                    _diaplodb_query.bindNull(4);
                } else {
                    _diaplodb_query.bindString(4, _table.getPref_cset_dispname());
                }
                // Booleans are stored as integers: true binds 1 and false binds 0, the same
                // mapping used for every flag below.
                _diaplodb_query.bindLong(5, _table.getPref_cset_alt() ? 1L : 0L);
                _diaplodb_query.bindLong(6, _table.getPref_showmenu() ? 1L : 0L);
                // colstr_sel and btnstr_sel at 7 and 8 are nullable strings bound as they are.
                if (_table.getColstr_sel() == null) {
                    _diaplodb_query.bindNull(7);
                } else {
                    _diaplodb_query.bindString(7, _table.getColstr_sel());
                }
                if (_table.getBtnstr_sel() == null) {
                    _diaplodb_query.bindNull(8);
                } else {
                    _diaplodb_query.bindString(8, _table.getBtnstr_sel());
                }
                _diaplodb_query.bindLong(9, _table.getPref_exch_hist() ? 1L : 0L);
                // The four exch_c values are not bound directly: each goes through e_2.E, and only
                // its String result is stored at 10 to 13, or NULL when that result is null.
                String exchC1 = com.bumptech.glide.e_2.E(_table.getPref_exch_c1());
                if (exchC1 == null) {
                    _diaplodb_query.bindNull(10);
                } else {
                    _diaplodb_query.bindString(10, exchC1);
                }
                String exchC2 = com.bumptech.glide.e_2.E(_table.getPref_exch_c2());
                if (exchC2 == null) {
                    _diaplodb_query.bindNull(11);
                } else {
                    _diaplodb_query.bindString(11, exchC2);
                }
                String exchC3 = com.bumptech.glide.e_2.E(_table.getPref_exch_c3());
                if (exchC3 == null) {
                    _diaplodb_query.bindNull(12);
                } else {
                    _diaplodb_query.bindString(12, exchC3);
                }
                String exchC4 = com.bumptech.glide.e_2.E(_table.getPref_exch_c4());
                if (exchC4 == null) {
                    _diaplodb_query.bindNull(13);
                } else {
                    _diaplodb_query.bindString(13, exchC4);
                }
                // Unlike the exch_c values, the four memo strings at 14 to 17 are bound as they
                // are, with NULL for a null memo.
                if (_table.getPref_exch_memo1() == null) {
                    _diaplodb_query.bindNull(14);
                } else {
                    _diaplodb_query.bindString(14, _table.getPref_exch_memo1());
                }
                if (_table.getPref_exch_memo2() == null) {
                    _diaplodb_query.bindNull(15);
                } else {
                    _diaplodb_query.bindString(15, _table.getPref_exch_memo2());
                }
                if (_table.getPref_exch_memo3() == null) {
                    _diaplodb_query.bindNull(16);
                } else {
                    _diaplodb_query.bindString(16, _table.getPref_exch_memo3());
                }
                if (_table.getPref_exch_memo4() == null) {
                    _diaplodb_query.bindNull(17);
                } else {
                    _diaplodb_query.bindString(17, _table.getPref_exch_memo4());
                }
                // pref_exch_type sits at 18, between the memo strings and the music flag at 19;
                // shifting it by one would move every later value into its neighbour's column.
                _diaplodb_query.bindLong(18, _table.getPref_exch_type());
                _diaplodb_query.bindLong(19, _table.getPref_music() ? 1L : 0L);
                // pref_music_mode and pref_music_arr at 20 and 21 are nullable strings, followed
                // by the two music flags at 22 and 23.
                if (_table.getPref_music_mode() == null) {
                    _diaplodb_query.bindNull(20);
                } else {
                    _diaplodb_query.bindString(20, _table.getPref_music_mode());
                }
                if (_table.getPref_music_arr() == null) {
                    _diaplodb_query.bindNull(21);
                } else {
                    _diaplodb_query.bindString(21, _table.getPref_music_arr());
                }
                _diaplodb_query.bindLong(22, _table.getPref_music_next() ? 1L : 0L);
                _diaplodb_query.bindLong(23, _table.getPref_music_sharp() ? 1L : 0L);
                _diaplodb_query.bindLong(24, _table.getPref_tax_disp() ? 1L : 0L);
                // The tax country at 25 is a nullable string bound as it is, while the tax rates
                // after it take the converted path.
                if (_table.getPref_tax_country() == null) {
                    _diaplodb_query.bindNull(25);
                } else {
                    _diaplodb_query.bindString(25, _table.getPref_tax_country());
                }
                // The five tax rates follow the same E-then-NULL pattern as the exch_c values, at
                // positions 26 to 30 in order rate, rate2, rate3, rate4, rate5.
                String taxRate = com.bumptech.glide.e_2.E(_table.getPref_tax_rate());
                if (taxRate == null) {
                    _diaplodb_query.bindNull(26);
                } else {
                    _diaplodb_query.bindString(26, taxRate);
                }
                String taxRate2 = com.bumptech.glide.e_2.E(_table.getPref_tax_rate2());
                if (taxRate2 == null) {
                    _diaplodb_query.bindNull(27);
                } else {
                    _diaplodb_query.bindString(27, taxRate2);
                }
                String taxRate3 = com.bumptech.glide.e_2.E(_table.getPref_tax_rate3());
                if (taxRate3 == null) {
                    _diaplodb_query.bindNull(28);
                } else {
                    _diaplodb_query.bindString(28, taxRate3);
                }
                String taxRate4 = com.bumptech.glide.e_2.E(_table.getPref_tax_rate4());
                if (taxRate4 == null) {
                    _diaplodb_query.bindNull(29);
                } else {
                    _diaplodb_query.bindString(29, taxRate4);
                }
                String taxRate5 = com.bumptech.glide.e_2.E(_table.getPref_tax_rate5());
                if (taxRate5 == null) {
                    _diaplodb_query.bindNull(30);
                } else {
                    _diaplodb_query.bindString(30, taxRate5);
                }
                // From 31 to 54 every field is numeric or a flag with no null branch, so each of
                // those positions is always filled.
                _diaplodb_query.bindLong(31, _table.getTax_opt_code());
                _diaplodb_query.bindLong(32, _table.getLotd_mode());
                _diaplodb_query.bindLong(33, _table.getPref_hist_use() ? 1L : 0L);
                _diaplodb_query.bindLong(34, _table.getPref_dual_clear() ? 1L : 0L);
                _diaplodb_query.bindLong(35, _table.getPref_dual_mode());
                _diaplodb_query.bindLong(36, _table.getPref_disp_brace() ? 1L : 0L);
                _diaplodb_query.bindLong(37, _table.getPref_use_count() ? 1L : 0L);
                _diaplodb_query.bindLong(38, _table.getPref_use_memdisp() ? 1L : 0L);
                _diaplodb_query.bindLong(39, _table.getPref_use_formdisp() ? 1L : 0L);
                _diaplodb_query.bindLong(40, _table.getCalc_prev() ? 1L : 0L);
                // 41 to 44 are numbers, 45 is the nModGT flag, and 46 to 54 are numbers again,
                // ending with btn_numkey.
                _diaplodb_query.bindLong(41, _table.getShow_count_mem());
                _diaplodb_query.bindLong(42, _table.getPref_disp_format());
                _diaplodb_query.bindLong(43, _table.getPref_nums());
                _diaplodb_query.bindLong(44, _table.getPref_nModMode());
                _diaplodb_query.bindLong(45, _table.getPref_nModGT() ? 1L : 0L);
                _diaplodb_query.bindLong(46, _table.getPref_pct_mode());
                _diaplodb_query.bindLong(47, _table.getPref_k_mode());
                _diaplodb_query.bindLong(48, _table.getPref_line_mode());
                _diaplodb_query.bindLong(49, _table.getPref_csm_mode());
                _diaplodb_query.bindLong(50, _table.getPref_days_sel());
                _diaplodb_query.bindLong(51, _table.getPref_round_sel());
                _diaplodb_query.bindLong(52, _table.getPref_dec_sel());
                _diaplodb_query.bindLong(53, _table.getPref_gtans_sel());
                _diaplodb_query.bindLong(54, _table.getBtn_numkey());
                // btn_key at 55 and btn_skey at 58 are nullable strings; btn_numpos and
                // btn_minrows between them are numbers.
                if (_table.getBtn_key() == null) {
                    _diaplodb_query.bindNull(55);
                } else {
                    _diaplodb_query.bindString(55, _table.getBtn_key());
                }
                _diaplodb_query.bindLong(56, _table.getBtn_numpos());
                _diaplodb_query.bindLong(57, _table.getBtn_minrows());
                if (_table.getBtn_skey() == null) {
                    _diaplodb_query.bindNull(58);
                } else {
                    _diaplodb_query.bindString(58, _table.getBtn_skey());
                }
                _diaplodb_query.bindLong(59, _table.getPref_button_mode());
                _diaplodb_query.bindLong(60, _table.getPref_button_space());
                // 61 to 64 are four nullable strings, in the column order keybg_type, keybg_uri,
                // bg_type, bg_uri, followed by the numeric bg_mode and bg_size at 65 and 66.
                if (_table.getPref_keybg_type() == null) {
                    _diaplodb_query.bindNull(61);
                } else {
                    _diaplodb_query.bindString(61, _table.getPref_keybg_type());
                }
                if (_table.getPref_keybg_uri() == null) {
                    _diaplodb_query.bindNull(62);
                } else {
                    _diaplodb_query.bindString(62, _table.getPref_keybg_uri());
                }
                if (_table.getPref_bg_type() == null) {
                    _diaplodb_query.bindNull(63);
                } else {
                    _diaplodb_query.bindString(63, _table.getPref_bg_type());
                }
                if (_table.getPref_bg_uri() == null) {
                    _diaplodb_query.bindNull(64);
                } else {
                    _diaplodb_query.bindString(64, _table.getPref_bg_uri());
                }
                _diaplodb_query.bindLong(65, _table.getPref_bg_mode());
                _diaplodb_query.bindLong(66, _table.getPref_bg_size());
                // btn_downstep and btn_upstep at 67 and 68 are nullable strings, and btn_stepbreak
                // at 69 is a flag.
                if (_table.getBtn_downstep() == null) {
                    _diaplodb_query.bindNull(67);
                } else {
                    _diaplodb_query.bindString(67, _table.getBtn_downstep());
                }
                if (_table.getBtn_upstep() == null) {
                    _diaplodb_query.bindNull(68);
                } else {
                    _diaplodb_query.bindString(68, _table.getBtn_upstep());
                }
                _diaplodb_query.bindLong(69, _table.getBtn_stepbreak() ? 1L : 0L);
                // The font names at 70 and 71 are the last nullable strings before the long
                // numeric run.
                if (_table.getPref_fonts() == null) {
                    _diaplodb_query.bindNull(70);
                } else {
                    _diaplodb_query.bindString(70, _table.getPref_fonts());
                }
                if (_table.getPref_fonts_key() == null) {
                    _diaplodb_query.bindNull(71);
                } else {
                    _diaplodb_query.bindString(71, _table.getPref_fonts_key());
                }
                // 72 to 132 are all numeric or flags and are bound unconditionally; 75 and 76 are
                // the only flags in that range.
                _diaplodb_query.bindLong(72, _table.getPref_fonts_key_size());
                _diaplodb_query.bindLong(73, _table.getPref_fonts_key_pos());
                _diaplodb_query.bindLong(74, _table.getPref_color_bg());
                _diaplodb_query.bindLong(75, _table.getPref_grow() ? 1L : 0L);
                _diaplodb_query.bindLong(76, _table.getPref_italic() ? 1L : 0L);
                // 77 to 82 are lcd colors 1 to 6, followed at 83 and 84 by border and blur for
                // lcd6 only.
                _diaplodb_query.bindLong(77, _table.getPref_color_lcd1());
                _diaplodb_query.bindLong(78, _table.getPref_color_lcd2());
                _diaplodb_query.bindLong(79, _table.getPref_color_lcd3());
                _diaplodb_query.bindLong(80, _table.getPref_color_lcd4());
                _diaplodb_query.bindLong(81, _table.getPref_color_lcd5());
                _diaplodb_query.bindLong(82, _table.getPref_color_lcd6());
                _diaplodb_query.bindLong(83, _table.getPref_border_lcd6());
                _diaplodb_query.bindLong(84, _table.getPref_blur_lcd6());
                // The 3-by-8 grid of button colors is bound row by row: pref_color_btnRC sits at
                // 85 + (R-1)*3 + (C-1), so btn53 lands at 85 + 12 + 2 = 99, and btn83 closes the
                // grid at 108.
                _diaplodb_query.bindLong(85, _table.getPref_color_btn11());
                _diaplodb_query.bindLong(86, _table.getPref_color_btn12());
                _diaplodb_query.bindLong(87, _table.getPref_color_btn13());
                _diaplodb_query.bindLong(88, _table.getPref_color_btn21());
                _diaplodb_query.bindLong(89, _table.getPref_color_btn22());
                _diaplodb_query.bindLong(90, _table.getPref_color_btn23());
                _diaplodb_query.bindLong(91, _table.getPref_color_btn31());
                _diaplodb_query.bindLong(92, _table.getPref_color_btn32());
                _diaplodb_query.bindLong(93, _table.getPref_color_btn33());
                _diaplodb_query.bindLong(94, _table.getPref_color_btn41());
                _diaplodb_query.bindLong(95, _table.getPref_color_btn42());
                _diaplodb_query.bindLong(96, _table.getPref_color_btn43());
                _diaplodb_query.bindLong(97, _table.getPref_color_btn51());
                _diaplodb_query.bindLong(98, _table.getPref_color_btn52());
                _diaplodb_query.bindLong(99, _table.getPref_color_btn53());
                _diaplodb_query.bindLong(100, _table.getPref_color_btn61());
                _diaplodb_query.bindLong(101, _table.getPref_color_btn62());
                _diaplodb_query.bindLong(102, _table.getPref_color_btn63());
                _diaplodb_query.bindLong(103, _table.getPref_color_btn71());
                _diaplodb_query.bindLong(104, _table.getPref_color_btn72());
                _diaplodb_query.bindLong(105, _table.getPref_color_btn73());
                _diaplodb_query.bindLong(106, _table.getPref_color_btn81());
                _diaplodb_query.bindLong(107, _table.getPref_color_btn82());
                _diaplodb_query.bindLong(108, _table.getPref_color_btn83());
                // The fourth color of each of the eight rows is a separate run at 108 + R, so
                // btn64 is at 114; the runs after it follow the same per-row order.
                _diaplodb_query.bindLong(109, _table.getPref_color_btn14());
                _diaplodb_query.bindLong(110, _table.getPref_color_btn24());
                _diaplodb_query.bindLong(111, _table.getPref_color_btn34());
                _diaplodb_query.bindLong(112, _table.getPref_color_btn44());
                _diaplodb_query.bindLong(113, _table.getPref_color_btn54());
                _diaplodb_query.bindLong(114, _table.getPref_color_btn64());
                _diaplodb_query.bindLong(115, _table.getPref_color_btn74());
                _diaplodb_query.bindLong(116, _table.getPref_color_btn84());
                // Borders for the fourth column sit at 116 + R, so row 6 gives 122.
                _diaplodb_query.bindLong(117, _table.getPref_border_btn14());
                _diaplodb_query.bindLong(118, _table.getPref_border_btn24());
                _diaplodb_query.bindLong(119, _table.getPref_border_btn34());
                _diaplodb_query.bindLong(120, _table.getPref_border_btn44());
                _diaplodb_query.bindLong(121, _table.getPref_border_btn54());
                _diaplodb_query.bindLong(122, _table.getPref_border_btn64());
                _diaplodb_query.bindLong(123, _table.getPref_border_btn74());
                _diaplodb_query.bindLong(124, _table.getPref_border_btn84());
                // Blurs for the fourth column sit at 124 + R, so row 6 gives 130, and row 8 ends
                // the run at 132.
                _diaplodb_query.bindLong(125, _table.getPref_blur_btn14());
                _diaplodb_query.bindLong(126, _table.getPref_blur_btn24());
                _diaplodb_query.bindLong(127, _table.getPref_blur_btn34());
                _diaplodb_query.bindLong(128, _table.getPref_blur_btn44());
                _diaplodb_query.bindLong(129, _table.getPref_blur_btn54());
                _diaplodb_query.bindLong(130, _table.getPref_blur_btn64());
                _diaplodb_query.bindLong(131, _table.getPref_blur_btn74());
                _diaplodb_query.bindLong(132, _table.getPref_blur_btn84());
                // The eight pref_pic_btn strings take 133 to 140, at 132 + N, and are the only
                // nullable values between position 72 and the trailing id.
                if (_table.getPref_pic_btn1() == null) {
                    _diaplodb_query.bindNull(133);
                } else {
                    _diaplodb_query.bindString(133, _table.getPref_pic_btn1());
                }
                if (_table.getPref_pic_btn2() == null) {
                    _diaplodb_query.bindNull(134);
                } else {
                    _diaplodb_query.bindString(134, _table.getPref_pic_btn2());
                }
                if (_table.getPref_pic_btn3() == null) {
                    _diaplodb_query.bindNull(135);
                } else {
                    _diaplodb_query.bindString(135, _table.getPref_pic_btn3());
                }
                if (_table.getPref_pic_btn4() == null) {
                    _diaplodb_query.bindNull(136);
                } else {
                    _diaplodb_query.bindString(136, _table.getPref_pic_btn4());
                }
                if (_table.getPref_pic_btn5() == null) {
                    _diaplodb_query.bindNull(137);
                } else {
                    _diaplodb_query.bindString(137, _table.getPref_pic_btn5());
                }
                if (_table.getPref_pic_btn6() == null) {
                    _diaplodb_query.bindNull(138);
                } else {
                    _diaplodb_query.bindString(138, _table.getPref_pic_btn6());
                }
                if (_table.getPref_pic_btn7() == null) {
                    _diaplodb_query.bindNull(139);
                } else {
                    _diaplodb_query.bindString(139, _table.getPref_pic_btn7());
                }
                if (_table.getPref_pic_btn8() == null) {
                    _diaplodb_query.bindNull(140);
                } else {
                    _diaplodb_query.bindString(140, _table.getPref_pic_btn8());
                }
                // Three blocks of four follow, each in the order color, bcolor, border, blur: ng
                // at 141 to 144, ed at 145 to 148, pr at 149 to 152.
                _diaplodb_query.bindLong(141, _table.getPref_color_lcd_ng());
                _diaplodb_query.bindLong(142, _table.getPref_bcolor_lcd_ng());
                _diaplodb_query.bindLong(143, _table.getPref_border_lcd_ng());
                _diaplodb_query.bindLong(144, _table.getPref_blur_lcd_ng());
                _diaplodb_query.bindLong(145, _table.getPref_color_lcd_ed());
                _diaplodb_query.bindLong(146, _table.getPref_bcolor_lcd_ed());
                _diaplodb_query.bindLong(147, _table.getPref_border_lcd_ed());
                _diaplodb_query.bindLong(148, _table.getPref_blur_lcd_ed());
                _diaplodb_query.bindLong(149, _table.getPref_color_lcd_pr());
                _diaplodb_query.bindLong(150, _table.getPref_bcolor_lcd_pr());
                _diaplodb_query.bindLong(151, _table.getPref_border_lcd_pr());
                _diaplodb_query.bindLong(152, _table.getPref_blur_lcd_pr());
                // 153 to 155 close the SET list, and led_bg_alpha at 155 is its last column.
                _diaplodb_query.bindLong(153, _table.getFsc_stat_color());
                _diaplodb_query.bindLong(154, _table.getFsc_navi_color());
                _diaplodb_query.bindLong(155, _table.getLed_bg_alpha());
                // Position 156 is the WHERE id. A null id binds NULL, which matches no row, so the
                // update changes nothing instead of raising an error.
                if (_table.getId() == null) {
                    _diaplodb_query.bindNull(156);
                } else {
                    _diaplodb_query.bindLong(156, _table.getId().intValue());
                }
                return;
        }
    }
}
