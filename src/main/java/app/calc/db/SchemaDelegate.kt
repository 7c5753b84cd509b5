/*
 * Describes a four-table schema (csetset, colorset, buttonset and history) to Room's open helper,
 * and checks an existing database file against it. The helper calls createAllTables on a fresh
 * file and then onCreate. It calls dropAllTables during a destructive migration, onPreMigrate and
 * onPostMigrate around migrations, onValidateSchema to compare the file with the expected layout,
 * and onOpen once the file is usable. The create statements, the drop list and the validation
 * descriptions must agree on every column, type, nullability flag, default and index, or
 * validation rejects the file. Three of the methods cast the shared database field to CalcDB_Impl
 * and pass each event on to its registered callbacks.
 */
package app.calc.db

import androidx.room.RoomOpenHelper.ValidationResult as FileUtils
import androidx.room.util.dropFtsSyncTriggers

import jp.co.quadedex.calcbas.db.CalcDB_Impl

import androidx.room.RoomDatabase as Database
import androidx.room.RoomOpenHelper.Delegate as SupportCallback

import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index

import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase

/**
 * Reorders the arguments into TableInfo.Column's own order (name, type, notNull, primary-key
 * position, default, created-from), so each validation line below can start with the primary-key
 * position. Overload resolution picks this function because its first parameter is an Int, while
 * the constructor's first parameter is a String. A pk of 0 means the column is not part of the
 * primary key. A pk of 1 marks the first key column, as every id entry below uses. The last
 * argument is passed through unchanged as createdFrom, and every call here passes 1.
 */
private fun Column(pk: Int, name: String, type: String, default: String?, notNull: Boolean, from: Int) = Column(name, type, notNull, pk, default, from)

/**
 * Open-helper delegate for this schema. database is the RoomDatabase whose callbacks are relayed.
 * dropAllTables, onCreate and onOpen cast it to CalcDB_Impl, so passing any other RoomDatabase
 * subclass makes those three methods throw ClassCastException. callbackVersion is handed straight
 * to the superclass constructor. Each method below branches on version through a when that has
 * only an else branch.
 */
class SchemaDelegate(
    val database: Database,
    callbackVersion: Int,
    version: Int
) : SupportCallback(callbackVersion) {

    // Builds the full schema on an empty file: each table, then that table's indexes, then Room's
    // master table with its identity-hash row. IF NOT EXISTS lets a rerun skip objects that
    // already exist instead of failing. It never alters an existing table, though, so a table left
    // in an older shape survives untouched and is then reported by onValidateSchema.
    override fun createAllTables(db: SqlDatabase) {
        // With only an else branch, every version value runs the same statements; the same holds
        // for each when in the methods below.
        when (version) {
            else -> {
                // csetset is the widest table, with 155 columns counting id. id is INTEGER PRIMARY
                // KEY AUTOINCREMENT, so SQLite hands out increasing ids and never reuses the id of
                // a deleted row. Every column except id, pref_exch_c1 to pref_exch_c4 and
                // pref_tax_rate is NOT NULL. Only calc_prev, show_count_mem and the four _lcd_pr
                // columns carry DEFAULT 0, so an insert must supply every other NOT NULL column.
                // This column list must stay in step with the 155 entries in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `csetset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `vorder` INTEGER NOT NULL, `pref_cset_name` TEXT NOT NULL, `pref_cset_dispname` TEXT NOT NULL, `pref_cset_alt` INTEGER NOT NULL, `pref_showmenu` INTEGER NOT NULL, `colstr_sel` TEXT NOT NULL, `btnstr_sel` TEXT NOT NULL, `pref_exch_hist` INTEGER NOT NULL, `pref_exch_c1` TEXT, `pref_exch_c2` TEXT, `pref_exch_c3` TEXT, `pref_exch_c4` TEXT, `pref_exch_memo1` TEXT NOT NULL, `pref_exch_memo2` TEXT NOT NULL, `pref_exch_memo3` TEXT NOT NULL, `pref_exch_memo4` TEXT NOT NULL, `pref_exch_type` INTEGER NOT NULL, `pref_music` INTEGER NOT NULL, `pref_music_mode` TEXT NOT NULL, `pref_music_arr` TEXT NOT NULL, `pref_music_next` INTEGER NOT NULL, `pref_music_sharp` INTEGER NOT NULL, `pref_tax_disp` INTEGER NOT NULL, `pref_tax_country` TEXT NOT NULL, `pref_tax_rate` TEXT, `pref_tax_rate2` TEXT NOT NULL, `pref_tax_rate3` TEXT NOT NULL, `pref_tax_rate4` TEXT NOT NULL, `pref_tax_rate5` TEXT NOT NULL, `tax_opt_code` INTEGER NOT NULL, `lotd_mode` INTEGER NOT NULL, `pref_hist_use` INTEGER NOT NULL, `pref_dual_clear` INTEGER NOT NULL, `pref_dual_mode` INTEGER NOT NULL, `pref_disp_brace` INTEGER NOT NULL, `pref_use_count` INTEGER NOT NULL, `pref_use_memdisp` INTEGER NOT NULL, `pref_use_formdisp` INTEGER NOT NULL, `calc_prev` INTEGER NOT NULL DEFAULT 0, `show_count_mem` INTEGER NOT NULL DEFAULT 0, `pref_disp_format` INTEGER NOT NULL, `pref_nums` INTEGER NOT NULL, `pref_nModMode` INTEGER NOT NULL, `pref_nModGT` INTEGER NOT NULL, `pref_pct_mode` INTEGER NOT NULL, `pref_k_mode` INTEGER NOT NULL, `pref_line_mode` INTEGER NOT NULL, `pref_csm_mode` INTEGER NOT NULL, `pref_days_sel` INTEGER NOT NULL, `pref_round_sel` INTEGER NOT NULL, `pref_dec_sel` INTEGER NOT NULL, `pref_gtans_sel` INTEGER NOT NULL, `btn_numkey` INTEGER NOT NULL, `btn_key` TEXT NOT NULL, `btn_numpos` INTEGER NOT NULL, `btn_minrows` INTEGER NOT NULL, `btn_skey` TEXT NOT NULL, `pref_button_mode` INTEGER NOT NULL, `pref_button_space` INTEGER NOT NULL, `pref_keybg_type` TEXT NOT NULL, `pref_keybg_uri` TEXT NOT NULL, `pref_bg_type` TEXT NOT NULL, `pref_bg_uri` TEXT NOT NULL, `pref_bg_mode` INTEGER NOT NULL, `pref_bg_size` INTEGER NOT NULL, `btn_downstep` TEXT NOT NULL, `btn_upstep` TEXT NOT NULL, `btn_stepbreak` INTEGER NOT NULL, `pref_fonts` TEXT NOT NULL, `pref_fonts_key` TEXT NOT NULL, `pref_fonts_key_size` INTEGER NOT NULL, `pref_fonts_key_pos` INTEGER NOT NULL, `pref_color_bg` INTEGER NOT NULL, `pref_grow` INTEGER NOT NULL, `pref_italic` INTEGER NOT NULL, `pref_color_lcd1` INTEGER NOT NULL, `pref_color_lcd2` INTEGER NOT NULL, `pref_color_lcd3` INTEGER NOT NULL, `pref_color_lcd4` INTEGER NOT NULL, `pref_color_lcd5` INTEGER NOT NULL, `pref_color_lcd6` INTEGER NOT NULL, `pref_border_lcd6` INTEGER NOT NULL, `pref_blur_lcd6` INTEGER NOT NULL, `pref_color_btn11` INTEGER NOT NULL, `pref_color_btn12` INTEGER NOT NULL, `pref_color_btn13` INTEGER NOT NULL, `pref_color_btn21` INTEGER NOT NULL, `pref_color_btn22` INTEGER NOT NULL, `pref_color_btn23` INTEGER NOT NULL, `pref_color_btn31` INTEGER NOT NULL, `pref_color_btn32` INTEGER NOT NULL, `pref_color_btn33` INTEGER NOT NULL, `pref_color_btn41` INTEGER NOT NULL, `pref_color_btn42` INTEGER NOT NULL, `pref_color_btn43` INTEGER NOT NULL, `pref_color_btn51` INTEGER NOT NULL, `pref_color_btn52` INTEGER NOT NULL, `pref_color_btn53` INTEGER NOT NULL, `pref_color_btn61` INTEGER NOT NULL, `pref_color_btn62` INTEGER NOT NULL, `pref_color_btn63` INTEGER NOT NULL, `pref_color_btn71` INTEGER NOT NULL, `pref_color_btn72` INTEGER NOT NULL, `pref_color_btn73` INTEGER NOT NULL, `pref_color_btn81` INTEGER NOT NULL, `pref_color_btn82` INTEGER NOT NULL, `pref_color_btn83` INTEGER NOT NULL, `pref_color_btn14` INTEGER NOT NULL, `pref_color_btn24` INTEGER NOT NULL, `pref_color_btn34` INTEGER NOT NULL, `pref_color_btn44` INTEGER NOT NULL, `pref_color_btn54` INTEGER NOT NULL, `pref_color_btn64` INTEGER NOT NULL, `pref_color_btn74` INTEGER NOT NULL, `pref_color_btn84` INTEGER NOT NULL, `pref_border_btn14` INTEGER NOT NULL, `pref_border_btn24` INTEGER NOT NULL, `pref_border_btn34` INTEGER NOT NULL, `pref_border_btn44` INTEGER NOT NULL, `pref_border_btn54` INTEGER NOT NULL, `pref_border_btn64` INTEGER NOT NULL, `pref_border_btn74` INTEGER NOT NULL, `pref_border_btn84` INTEGER NOT NULL, `pref_blur_btn14` INTEGER NOT NULL, `pref_blur_btn24` INTEGER NOT NULL, `pref_blur_btn34` INTEGER NOT NULL, `pref_blur_btn44` INTEGER NOT NULL, `pref_blur_btn54` INTEGER NOT NULL, `pref_blur_btn64` INTEGER NOT NULL, `pref_blur_btn74` INTEGER NOT NULL, `pref_blur_btn84` INTEGER NOT NULL, `pref_pic_btn1` TEXT NOT NULL, `pref_pic_btn2` TEXT NOT NULL, `pref_pic_btn3` TEXT NOT NULL, `pref_pic_btn4` TEXT NOT NULL, `pref_pic_btn5` TEXT NOT NULL, `pref_pic_btn6` TEXT NOT NULL, `pref_pic_btn7` TEXT NOT NULL, `pref_pic_btn8` TEXT NOT NULL, `pref_color_lcd_ng` INTEGER NOT NULL, `pref_bcolor_lcd_ng` INTEGER NOT NULL, `pref_border_lcd_ng` INTEGER NOT NULL, `pref_blur_lcd_ng` INTEGER NOT NULL, `pref_color_lcd_ed` INTEGER NOT NULL, `pref_bcolor_lcd_ed` INTEGER NOT NULL, `pref_border_lcd_ed` INTEGER NOT NULL, `pref_blur_lcd_ed` INTEGER NOT NULL, `pref_color_lcd_pr` INTEGER NOT NULL DEFAULT 0, `pref_bcolor_lcd_pr` INTEGER NOT NULL DEFAULT 0, `pref_border_lcd_pr` INTEGER NOT NULL DEFAULT 0, `pref_blur_lcd_pr` INTEGER NOT NULL DEFAULT 0, `fsc_stat_color` INTEGER NOT NULL, `fsc_navi_color` INTEGER NOT NULL, `led_bg_alpha` INTEGER NOT NULL)")
                // Non-unique index on pref_cset_name. Validation expects an index with exactly
                // this name, this single column and ascending order, so renaming it here alone
                // makes the csetset check fail.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_csetset_pref_cset_name` ON `csetset` (`pref_cset_name`)")
                // Second csetset index, on vorder alone. It pairs with the index_csetset_vorder
                // entry in _csetsetIndices.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_csetset_vorder` ON `csetset` (`vorder`)")
                // colorset has 103 columns. From pref_button_mode onward it repeats csetset's
                // display columns, except that its background columns are named pref_keybg and
                // pref_bg where csetset uses pref_keybg_type and pref_bg_type. Besides id it has
                // no nullable column. It lacks calc_prev and show_count_mem, so the four _lcd_pr
                // columns are its only DEFAULT 0 columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `colorset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `vorder` INTEGER NOT NULL, `pref_color_name` TEXT NOT NULL, `pref_color_dispname` TEXT NOT NULL, `pref_color_alt` INTEGER NOT NULL, `pref_showmenu` INTEGER NOT NULL, `pref_button_mode` INTEGER NOT NULL, `pref_button_space` INTEGER NOT NULL, `pref_keybg` TEXT NOT NULL, `pref_keybg_uri` TEXT NOT NULL, `pref_bg` TEXT NOT NULL, `pref_bg_uri` TEXT NOT NULL, `pref_bg_mode` INTEGER NOT NULL, `pref_bg_size` INTEGER NOT NULL, `btn_downstep` TEXT NOT NULL, `btn_upstep` TEXT NOT NULL, `btn_stepbreak` INTEGER NOT NULL, `pref_fonts` TEXT NOT NULL, `pref_fonts_key` TEXT NOT NULL, `pref_fonts_key_size` INTEGER NOT NULL, `pref_fonts_key_pos` INTEGER NOT NULL, `pref_color_bg` INTEGER NOT NULL, `pref_grow` INTEGER NOT NULL, `pref_italic` INTEGER NOT NULL, `pref_color_lcd1` INTEGER NOT NULL, `pref_color_lcd2` INTEGER NOT NULL, `pref_color_lcd3` INTEGER NOT NULL, `pref_color_lcd4` INTEGER NOT NULL, `pref_color_lcd5` INTEGER NOT NULL, `pref_color_lcd6` INTEGER NOT NULL, `pref_border_lcd6` INTEGER NOT NULL, `pref_blur_lcd6` INTEGER NOT NULL, `pref_color_btn11` INTEGER NOT NULL, `pref_color_btn12` INTEGER NOT NULL, `pref_color_btn13` INTEGER NOT NULL, `pref_color_btn21` INTEGER NOT NULL, `pref_color_btn22` INTEGER NOT NULL, `pref_color_btn23` INTEGER NOT NULL, `pref_color_btn31` INTEGER NOT NULL, `pref_color_btn32` INTEGER NOT NULL, `pref_color_btn33` INTEGER NOT NULL, `pref_color_btn41` INTEGER NOT NULL, `pref_color_btn42` INTEGER NOT NULL, `pref_color_btn43` INTEGER NOT NULL, `pref_color_btn51` INTEGER NOT NULL, `pref_color_btn52` INTEGER NOT NULL, `pref_color_btn53` INTEGER NOT NULL, `pref_color_btn61` INTEGER NOT NULL, `pref_color_btn62` INTEGER NOT NULL, `pref_color_btn63` INTEGER NOT NULL, `pref_color_btn71` INTEGER NOT NULL, `pref_color_btn72` INTEGER NOT NULL, `pref_color_btn73` INTEGER NOT NULL, `pref_color_btn81` INTEGER NOT NULL, `pref_color_btn82` INTEGER NOT NULL, `pref_color_btn83` INTEGER NOT NULL, `pref_color_btn14` INTEGER NOT NULL, `pref_color_btn24` INTEGER NOT NULL, `pref_color_btn34` INTEGER NOT NULL, `pref_color_btn44` INTEGER NOT NULL, `pref_color_btn54` INTEGER NOT NULL, `pref_color_btn64` INTEGER NOT NULL, `pref_color_btn74` INTEGER NOT NULL, `pref_color_btn84` INTEGER NOT NULL, `pref_border_btn14` INTEGER NOT NULL, `pref_border_btn24` INTEGER NOT NULL, `pref_border_btn34` INTEGER NOT NULL, `pref_border_btn44` INTEGER NOT NULL, `pref_border_btn54` INTEGER NOT NULL, `pref_border_btn64` INTEGER NOT NULL, `pref_border_btn74` INTEGER NOT NULL, `pref_border_btn84` INTEGER NOT NULL, `pref_blur_btn14` INTEGER NOT NULL, `pref_blur_btn24` INTEGER NOT NULL, `pref_blur_btn34` INTEGER NOT NULL, `pref_blur_btn44` INTEGER NOT NULL, `pref_blur_btn54` INTEGER NOT NULL, `pref_blur_btn64` INTEGER NOT NULL, `pref_blur_btn74` INTEGER NOT NULL, `pref_blur_btn84` INTEGER NOT NULL, `pref_pic_btn1` TEXT NOT NULL, `pref_pic_btn2` TEXT NOT NULL, `pref_pic_btn3` TEXT NOT NULL, `pref_pic_btn4` TEXT NOT NULL, `pref_pic_btn5` TEXT NOT NULL, `pref_pic_btn6` TEXT NOT NULL, `pref_pic_btn7` TEXT NOT NULL, `pref_pic_btn8` TEXT NOT NULL, `pref_color_lcd_ng` INTEGER NOT NULL, `pref_bcolor_lcd_ng` INTEGER NOT NULL, `pref_border_lcd_ng` INTEGER NOT NULL, `pref_blur_lcd_ng` INTEGER NOT NULL, `pref_color_lcd_ed` INTEGER NOT NULL, `pref_bcolor_lcd_ed` INTEGER NOT NULL, `pref_border_lcd_ed` INTEGER NOT NULL, `pref_blur_lcd_ed` INTEGER NOT NULL, `pref_color_lcd_pr` INTEGER NOT NULL DEFAULT 0, `pref_bcolor_lcd_pr` INTEGER NOT NULL DEFAULT 0, `pref_border_lcd_pr` INTEGER NOT NULL DEFAULT 0, `pref_blur_lcd_pr` INTEGER NOT NULL DEFAULT 0, `fsc_stat_color` INTEGER NOT NULL, `fsc_navi_color` INTEGER NOT NULL, `led_bg_alpha` INTEGER NOT NULL)")
                // Non-unique index on pref_color_name, mirrored by index_colorset_pref_color_name
                // in _colorsetIndices.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_colorset_pref_color_name` ON `colorset` (`pref_color_name`)")
                // vorder index for colorset; the name differs from csetset's only in the table
                // part, and both must match their validation entries.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_colorset_vorder` ON `colorset` (`vorder`)")
                // buttonset has 52 columns: id, pref_set_name, pref_set_dispname, pref_set_alt,
                // num_mode and 47 TEXT columns named key_ plus two digits. First digits 1, 2, 3, 7
                // and 8 pair with second digits 1 to 7. First digits 4, 5 and 6 pair only with 1,
                // 5, 6 and 7. Every column but id is NOT NULL with no default.
                db.execSQL("CREATE TABLE IF NOT EXISTS `buttonset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pref_set_name` TEXT NOT NULL, `pref_set_dispname` TEXT NOT NULL, `pref_set_alt` INTEGER NOT NULL, `num_mode` INTEGER NOT NULL, `key_11` TEXT NOT NULL, `key_12` TEXT NOT NULL, `key_13` TEXT NOT NULL, `key_14` TEXT NOT NULL, `key_15` TEXT NOT NULL, `key_16` TEXT NOT NULL, `key_17` TEXT NOT NULL, `key_21` TEXT NOT NULL, `key_22` TEXT NOT NULL, `key_23` TEXT NOT NULL, `key_24` TEXT NOT NULL, `key_25` TEXT NOT NULL, `key_26` TEXT NOT NULL, `key_27` TEXT NOT NULL, `key_31` TEXT NOT NULL, `key_32` TEXT NOT NULL, `key_33` TEXT NOT NULL, `key_34` TEXT NOT NULL, `key_35` TEXT NOT NULL, `key_36` TEXT NOT NULL, `key_37` TEXT NOT NULL, `key_41` TEXT NOT NULL, `key_45` TEXT NOT NULL, `key_46` TEXT NOT NULL, `key_47` TEXT NOT NULL, `key_51` TEXT NOT NULL, `key_55` TEXT NOT NULL, `key_56` TEXT NOT NULL, `key_57` TEXT NOT NULL, `key_61` TEXT NOT NULL, `key_65` TEXT NOT NULL, `key_66` TEXT NOT NULL, `key_67` TEXT NOT NULL, `key_71` TEXT NOT NULL, `key_72` TEXT NOT NULL, `key_73` TEXT NOT NULL, `key_74` TEXT NOT NULL, `key_75` TEXT NOT NULL, `key_76` TEXT NOT NULL, `key_77` TEXT NOT NULL, `key_81` TEXT NOT NULL, `key_82` TEXT NOT NULL, `key_83` TEXT NOT NULL, `key_84` TEXT NOT NULL, `key_85` TEXT NOT NULL, `key_86` TEXT NOT NULL, `key_87` TEXT NOT NULL)")
                // Only index on buttonset, on pref_set_name; _buttonsetIndices expects exactly
                // one.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_buttonset_pref_set_name` ON `buttonset` (`pref_set_name`)")
                // history has 23 columns. The five value columns decValA, decValB, decValR,
                // devValQUO and devValREM are nullable TEXT. Every other column except id is NOT
                // NULL without a default. No foreign key is declared, so SQLite enforces no link
                // between history.pref_cset_name and csetset.pref_cset_name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `pref_cset_name` TEXT NOT NULL, `tickDate` INTEGER NOT NULL, `histDate` TEXT NOT NULL, `strOperator` TEXT NOT NULL, `decValA` TEXT, `bHMSA` INTEGER NOT NULL, `bDATEA` INTEGER NOT NULL, `decValB` TEXT, `bHMSB` INTEGER NOT NULL, `bDATEB` INTEGER NOT NULL, `decValR` TEXT, `bHMSR` INTEGER NOT NULL, `bDATER` INTEGER NOT NULL, `devValQUO` TEXT, `devValREM` TEXT, `strMemo1` TEXT NOT NULL, `strMemo2` TEXT NOT NULL, `colMemo1` INTEGER NOT NULL, `colMemo2` INTEGER NOT NULL, `nScreen` INTEGER NOT NULL, `bPin` INTEGER NOT NULL)")
                // Composite index with pref_cset_name first and type second. Validation expects
                // this column order, with one ASC per column.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_pref_cset_name_type` ON `history` (`pref_cset_name`, `type`)")
                // Single-column index on pref_cset_name, listed separately in _historyIndices.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_pref_cset_name` ON `history` (`pref_cset_name`)")
                // Composite index on type then bPin; both are NOT NULL INTEGER columns.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_type_bPin` ON `history` (`type`, `bPin`)")
                // Room's bookkeeping table. onValidateSchema does not check it; the open helper
                // reads it for its identity check.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE leaves a single row with id 42, whatever was stored there
                // before. The quoted string is the identity hash that Room's open helper compares
                // on later opens. It must equal the hash the helper was built with, or opening
                // fails. Change it only together with that hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c76c9a862a9063b4e1cd262f1549967')")
            }
        }
    }

    // Removes the four app tables during a destructive migration, then tells every registered
    // callback. Indexes need no separate drop, because SQLite drops a table's indexes with it.
    // room_master_table is left in place, and createAllTables' INSERT OR REPLACE later rewrites
    // its row.
    override fun dropAllTables(db: SqlDatabase) {
        // Same single-branch when as in createAllTables; every version drops the same four tables.
        when (version) {
            else -> {
                // IF EXISTS turns each drop into a no-op for a table that was never created, so
                // the method also works on a partly built file.
                db.execSQL("DROP TABLE IF EXISTS `csetset`")
                // Order among the four drops does not matter here, since no table references
                // another through a foreign key.
                db.execSQL("DROP TABLE IF EXISTS `colorset`")
                db.execSQL("DROP TABLE IF EXISTS `buttonset`")
                db.execSQL("DROP TABLE IF EXISTS `history`")
                // Keeps the SupportSQLiteDatabase under another name, because the next line reuses
                // the name db for the Room object. From here on, db means the CalcDB_Impl and
                // sqlDb means the SQL connection.
                val sqlDb = db
                // Throws ClassCastException if database is not a CalcDB_Impl; callbacks is read
                // from that type.
                val db = database as CalcDB_Impl
                // A null callbacks list means no callback was registered, and the loop is skipped.
                if (db.callbacks != null) {
                    // Walks the list by index, from 0 upward, so callbacks run in list order.
                    for (i in db.callbacks.indices) {
                        val callback = db.callbacks[i]
                        // fails on a null callback entry
                        callback.javaClass
                        // Each callback receives the raw connection only after all four drops have
                        // run, so it sees a file without the app tables. An exception thrown here
                        // stops the loop, and later callbacks are not called.
                        callback.onDestructiveMigration(sqlDb)
                    }
                }
            }
        }
    }

    // Runs after a fresh file has been created. The open helper calls createAllTables first, so
    // each callback's onCreate sees the complete schema and the identity row. This method creates
    // nothing itself; it only relays the event.
    override fun onCreate(db: SqlDatabase) {
        when (version) {
            else -> {
                // Same renaming as in dropAllTables: sqlDb keeps the connection before db is
                // rebound to the Room object.
                val sqlDb = db
                // Same cast and same ClassCastException precondition as in dropAllTables.
                val db = database as CalcDB_Impl
                // Skips the relay entirely when no callback list exists.
                if (db.callbacks != null) {
                    for (i in db.callbacks.indices) {
                        val callback = db.callbacks[i]
                        // fails on a null callback entry
                        callback.javaClass
                        // Passes the connection, not the Room object, so a callback works directly
                        // on SQL at creation time. A throwing callback stops the loop before the
                        // callbacks after it.
                        callback.onCreate(sqlDb)
                    }
                }
            }
        }
    }

    // Runs each time the file is opened, after creation, migration or validation has succeeded. It
    // first hands the connection to the Room object, then runs internalInit, then relays onOpen to
    // every callback. That order means callbacks see a database that has already gone through both
    // earlier steps.
    override fun onOpen(db: SqlDatabase) {
        when (version) {
            else -> {
                // Cast to CalcDB_Impl, throwing ClassCastException for any other RoomDatabase
                // subclass.
                val calcDb = database as CalcDB_Impl
                // Stores the connection on the Room object before anything else, so any code that
                // reads calcDb.database from this point gets this connection.
                calcDb.database = db
                // internalInit gets the same connection and runs before any callback, so each
                // callback's onOpen sees the database after that step.
                calcDb.internalInit(db)
                // No callback list means nothing further to do after internalInit.
                if (calcDb.callbacks != null) {
                    var i = 0
                    // size is read once, before the loop, so a callback appended to the list
                    // during the loop is not visited in this pass.
                    val size = calcDb.callbacks.size
                    while (i < size) {
                        val callback = calcDb.callbacks[i]
                        // fails on a null callback entry
                        callback.javaClass
                        // i is incremented only after the call returns. A callback that throws
                        // therefore ends the loop and leaves every later callback uncalled for
                        // this open.
                        callback.onOpen(db)
                        i++
                    }
                }
            }
        }
    }

    // Empty: nothing extra is done after migrations finish.
    override fun onPostMigrate(db: SqlDatabase) {}
    // Called by the open helper before any migration step. Every version passes the connection to
    // dropFtsSyncTriggers, which removes Room's FTS content-sync triggers from the file.
    // createAllTables here creates no FTS table or trigger.
    override fun onPreMigrate(db: SqlDatabase) {
        when (version) {
            else -> dropFtsSyncTriggers(db)
        }
    }

    // Checks the open file against the expected schema in a fixed order: csetset, colorset,
    // buttonset, history. For each table it builds a TableInfo from literal column, foreign-key
    // and index descriptions, reads the real one with TableInfo.read, and compares the two. It
    // returns a failed result at the first table that differs, so later tables are not read. Only
    // when all four match does it return a valid result with a null message. The open helper
    // rejects the file on a failed result.
    override fun onValidateSchema(db: SqlDatabase): FileUtils {
        // Single-branch when again: every version is checked against this one layout.
        when (version) {
            else -> {
                // Keyed by column name, with one entry per column of the csetset CREATE statement;
                // 155 puts follow, matching the capacity. A HashMap asked for capacity 155 rounds
                // up to 256 buckets, with a resize threshold of 0.75 × 256 = 192. So it never
                // resizes while being filled. A name put twice would keep only the later entry and
                // leave one column short.
                val _csetsetColumns: HashMap<String, Column> = HashMap(155)
                // id: primary-key position 1 and notNull false. SQLite reports notnull 0 for an
                // INTEGER PRIMARY KEY declared without NOT NULL, so setting this flag to true
                // would make the comparison fail.
                _csetsetColumns.put("id", Column(1, "id", "INTEGER", null, false, 1))
                // Ordinary columns pass pk 0 and notNull true, mirroring NOT NULL in the CREATE
                // statement. The type string, INTEGER or TEXT, must match the SQL declaration as
                // well.
                _csetsetColumns.put("vorder", Column(0, "vorder", "INTEGER", null, true, 1))
                // pref_cset_name is also the single column of index_csetset_pref_cset_name below
                // and of history's pref_cset_name indexes.
                _csetsetColumns.put("pref_cset_name", Column(0, "pref_cset_name", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_cset_dispname", Column(0, "pref_cset_dispname", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_cset_alt", Column(0, "pref_cset_alt", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_showmenu", Column(0, "pref_showmenu", "INTEGER", null, true, 1))
                _csetsetColumns.put("colstr_sel", Column(0, "colstr_sel", "TEXT", null, true, 1))
                _csetsetColumns.put("btnstr_sel", Column(0, "btnstr_sel", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_exch_hist", Column(0, "pref_exch_hist", "INTEGER", null, true, 1))
                // pref_exch_c1 to pref_exch_c4 are the first nullable columns. notNull false
                // matches their TEXT declaration without NOT NULL.
                _csetsetColumns.put("pref_exch_c1", Column(0, "pref_exch_c1", "TEXT", null, false, 1))
                _csetsetColumns.put("pref_exch_c2", Column(0, "pref_exch_c2", "TEXT", null, false, 1))
                _csetsetColumns.put("pref_exch_c3", Column(0, "pref_exch_c3", "TEXT", null, false, 1))
                _csetsetColumns.put("pref_exch_c4", Column(0, "pref_exch_c4", "TEXT", null, false, 1))
                // The memo columns beside them are NOT NULL, so the four c and four memo flags
                // differ even though the names pair up.
                _csetsetColumns.put("pref_exch_memo1", Column(0, "pref_exch_memo1", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_exch_memo2", Column(0, "pref_exch_memo2", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_exch_memo3", Column(0, "pref_exch_memo3", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_exch_memo4", Column(0, "pref_exch_memo4", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_exch_type", Column(0, "pref_exch_type", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_music", Column(0, "pref_music", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_music_mode", Column(0, "pref_music_mode", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_music_arr", Column(0, "pref_music_arr", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_music_next", Column(0, "pref_music_next", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_music_sharp", Column(0, "pref_music_sharp", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_tax_disp", Column(0, "pref_tax_disp", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_tax_country", Column(0, "pref_tax_country", "TEXT", null, true, 1))
                // pref_tax_rate is nullable while pref_tax_rate2 to pref_tax_rate5 are NOT NULL.
                // Each flag follows its own SQL column, not its neighbours.
                _csetsetColumns.put("pref_tax_rate", Column(0, "pref_tax_rate", "TEXT", null, false, 1))
                _csetsetColumns.put("pref_tax_rate2", Column(0, "pref_tax_rate2", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_tax_rate3", Column(0, "pref_tax_rate3", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_tax_rate4", Column(0, "pref_tax_rate4", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_tax_rate5", Column(0, "pref_tax_rate5", "TEXT", null, true, 1))
                _csetsetColumns.put("tax_opt_code", Column(0, "tax_opt_code", "INTEGER", null, true, 1))
                _csetsetColumns.put("lotd_mode", Column(0, "lotd_mode", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_hist_use", Column(0, "pref_hist_use", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_dual_clear", Column(0, "pref_dual_clear", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_dual_mode", Column(0, "pref_dual_mode", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_disp_brace", Column(0, "pref_disp_brace", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_use_count", Column(0, "pref_use_count", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_use_memdisp", Column(0, "pref_use_memdisp", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_use_formdisp", Column(0, "pref_use_formdisp", "INTEGER", null, true, 1))
                // calc_prev and show_count_mem pass default "0", the literal text of DEFAULT 0 in
                // the CREATE statement. Columns without a DEFAULT clause pass null. Keep the SQL
                // default and this string in step, or validation can report a mismatch.
                _csetsetColumns.put("calc_prev", Column(0, "calc_prev", "INTEGER", "0", true, 1))
                _csetsetColumns.put("show_count_mem", Column(0, "show_count_mem", "INTEGER", "0", true, 1))
                _csetsetColumns.put("pref_disp_format", Column(0, "pref_disp_format", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_nums", Column(0, "pref_nums", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_nModMode", Column(0, "pref_nModMode", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_nModGT", Column(0, "pref_nModGT", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_pct_mode", Column(0, "pref_pct_mode", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_k_mode", Column(0, "pref_k_mode", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_line_mode", Column(0, "pref_line_mode", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_csm_mode", Column(0, "pref_csm_mode", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_days_sel", Column(0, "pref_days_sel", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_round_sel", Column(0, "pref_round_sel", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_dec_sel", Column(0, "pref_dec_sel", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_gtans_sel", Column(0, "pref_gtans_sel", "INTEGER", null, true, 1))
                _csetsetColumns.put("btn_numkey", Column(0, "btn_numkey", "INTEGER", null, true, 1))
                _csetsetColumns.put("btn_key", Column(0, "btn_key", "TEXT", null, true, 1))
                _csetsetColumns.put("btn_numpos", Column(0, "btn_numpos", "INTEGER", null, true, 1))
                _csetsetColumns.put("btn_minrows", Column(0, "btn_minrows", "INTEGER", null, true, 1))
                _csetsetColumns.put("btn_skey", Column(0, "btn_skey", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_button_mode", Column(0, "pref_button_mode", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_button_space", Column(0, "pref_button_space", "INTEGER", null, true, 1))
                // csetset calls these columns pref_keybg_type and pref_bg_type, while colorset
                // uses pref_keybg and pref_bg. The two maps are therefore not interchangeable.
                _csetsetColumns.put("pref_keybg_type", Column(0, "pref_keybg_type", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_keybg_uri", Column(0, "pref_keybg_uri", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_bg_type", Column(0, "pref_bg_type", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_bg_uri", Column(0, "pref_bg_uri", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_bg_mode", Column(0, "pref_bg_mode", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_bg_size", Column(0, "pref_bg_size", "INTEGER", null, true, 1))
                _csetsetColumns.put("btn_downstep", Column(0, "btn_downstep", "TEXT", null, true, 1))
                _csetsetColumns.put("btn_upstep", Column(0, "btn_upstep", "TEXT", null, true, 1))
                _csetsetColumns.put("btn_stepbreak", Column(0, "btn_stepbreak", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_fonts", Column(0, "pref_fonts", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_fonts_key", Column(0, "pref_fonts_key", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_fonts_key_size", Column(0, "pref_fonts_key_size", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_fonts_key_pos", Column(0, "pref_fonts_key_pos", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_bg", Column(0, "pref_color_bg", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_grow", Column(0, "pref_grow", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_italic", Column(0, "pref_italic", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_lcd1", Column(0, "pref_color_lcd1", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_lcd2", Column(0, "pref_color_lcd2", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_lcd3", Column(0, "pref_color_lcd3", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_lcd4", Column(0, "pref_color_lcd4", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_lcd5", Column(0, "pref_color_lcd5", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_lcd6", Column(0, "pref_color_lcd6", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_lcd6", Column(0, "pref_border_lcd6", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_lcd6", Column(0, "pref_blur_lcd6", "INTEGER", null, true, 1))
                // Map order plays no part in the comparison, because columns are matched by name.
                // The pref_color_btn entries only follow the CREATE order for readability.
                _csetsetColumns.put("pref_color_btn11", Column(0, "pref_color_btn11", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn12", Column(0, "pref_color_btn12", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn13", Column(0, "pref_color_btn13", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn21", Column(0, "pref_color_btn21", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn22", Column(0, "pref_color_btn22", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn23", Column(0, "pref_color_btn23", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn31", Column(0, "pref_color_btn31", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn32", Column(0, "pref_color_btn32", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn33", Column(0, "pref_color_btn33", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn41", Column(0, "pref_color_btn41", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn42", Column(0, "pref_color_btn42", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn43", Column(0, "pref_color_btn43", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn51", Column(0, "pref_color_btn51", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn52", Column(0, "pref_color_btn52", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn53", Column(0, "pref_color_btn53", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn61", Column(0, "pref_color_btn61", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn62", Column(0, "pref_color_btn62", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn63", Column(0, "pref_color_btn63", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn71", Column(0, "pref_color_btn71", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn72", Column(0, "pref_color_btn72", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn73", Column(0, "pref_color_btn73", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn81", Column(0, "pref_color_btn81", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn82", Column(0, "pref_color_btn82", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn83", Column(0, "pref_color_btn83", "INTEGER", null, true, 1))
                // The btn14 to btn84 colour, border and blur entries form three groups of eight;
                // each name must match the SQL exactly, since a single differing character counts
                // as a missing column.
                _csetsetColumns.put("pref_color_btn14", Column(0, "pref_color_btn14", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn24", Column(0, "pref_color_btn24", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn34", Column(0, "pref_color_btn34", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn44", Column(0, "pref_color_btn44", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn54", Column(0, "pref_color_btn54", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn64", Column(0, "pref_color_btn64", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn74", Column(0, "pref_color_btn74", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_btn84", Column(0, "pref_color_btn84", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_btn14", Column(0, "pref_border_btn14", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_btn24", Column(0, "pref_border_btn24", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_btn34", Column(0, "pref_border_btn34", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_btn44", Column(0, "pref_border_btn44", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_btn54", Column(0, "pref_border_btn54", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_btn64", Column(0, "pref_border_btn64", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_btn74", Column(0, "pref_border_btn74", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_btn84", Column(0, "pref_border_btn84", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_btn14", Column(0, "pref_blur_btn14", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_btn24", Column(0, "pref_blur_btn24", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_btn34", Column(0, "pref_blur_btn34", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_btn44", Column(0, "pref_blur_btn44", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_btn54", Column(0, "pref_blur_btn54", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_btn64", Column(0, "pref_blur_btn64", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_btn74", Column(0, "pref_blur_btn74", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_btn84", Column(0, "pref_blur_btn84", "INTEGER", null, true, 1))
                // The eight pref_pic_btn columns are TEXT NOT NULL, unlike the INTEGER colour
                // columns around them.
                _csetsetColumns.put("pref_pic_btn1", Column(0, "pref_pic_btn1", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_pic_btn2", Column(0, "pref_pic_btn2", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_pic_btn3", Column(0, "pref_pic_btn3", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_pic_btn4", Column(0, "pref_pic_btn4", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_pic_btn5", Column(0, "pref_pic_btn5", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_pic_btn6", Column(0, "pref_pic_btn6", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_pic_btn7", Column(0, "pref_pic_btn7", "TEXT", null, true, 1))
                _csetsetColumns.put("pref_pic_btn8", Column(0, "pref_pic_btn8", "TEXT", null, true, 1))
                // The _ng and _ed groups each have four INTEGER NOT NULL columns with no default.
                _csetsetColumns.put("pref_color_lcd_ng", Column(0, "pref_color_lcd_ng", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_bcolor_lcd_ng", Column(0, "pref_bcolor_lcd_ng", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_lcd_ng", Column(0, "pref_border_lcd_ng", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_lcd_ng", Column(0, "pref_blur_lcd_ng", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_color_lcd_ed", Column(0, "pref_color_lcd_ed", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_bcolor_lcd_ed", Column(0, "pref_bcolor_lcd_ed", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_border_lcd_ed", Column(0, "pref_border_lcd_ed", "INTEGER", null, true, 1))
                _csetsetColumns.put("pref_blur_lcd_ed", Column(0, "pref_blur_lcd_ed", "INTEGER", null, true, 1))
                // The four _lcd_pr columns are csetset's other DEFAULT 0 columns, each passing "0"
                // to match the SQL.
                _csetsetColumns.put("pref_color_lcd_pr", Column(0, "pref_color_lcd_pr", "INTEGER", "0", true, 1))
                _csetsetColumns.put("pref_bcolor_lcd_pr", Column(0, "pref_bcolor_lcd_pr", "INTEGER", "0", true, 1))
                _csetsetColumns.put("pref_border_lcd_pr", Column(0, "pref_border_lcd_pr", "INTEGER", "0", true, 1))
                _csetsetColumns.put("pref_blur_lcd_pr", Column(0, "pref_blur_lcd_pr", "INTEGER", "0", true, 1))
                _csetsetColumns.put("fsc_stat_color", Column(0, "fsc_stat_color", "INTEGER", null, true, 1))
                _csetsetColumns.put("fsc_navi_color", Column(0, "fsc_navi_color", "INTEGER", null, true, 1))
                // Last of the 155 csetset entries. A column added to the CREATE statement needs a
                // matching put here, or the csetset comparison fails.
                _csetsetColumns.put("led_bg_alpha", Column(0, "led_bg_alpha", "INTEGER", null, true, 1))
                // Empty, because csetset declares no foreign keys; the file's foreign-key list
                // must be empty too for the descriptions to match.
                val _csetsetForeignKeys: HashSet<ForeignKey> = HashSet(0)
                // Two indexes are expected, both non-unique with ascending order.
                val _csetsetIndices: HashSet<Index> = HashSet(2)
                // Index takes a name, a unique flag, a column list and an order list. The two
                // lists are positional, with one order per column.
                _csetsetIndices.add(
                    Index(
                        "index_csetset_pref_cset_name",
                        false, listOf("pref_cset_name"), listOf("ASC")
                    )
                )
                _csetsetIndices.add(Index("index_csetset_vorder", false, listOf("vorder"), listOf("ASC")))
                // The expected description: table name, column map, foreign-key set and index set.
                val _csetsetInfo = TableInfo("csetset", _csetsetColumns, _csetsetForeignKeys, _csetsetIndices)
                // TableInfo.read describes csetset as the open file has it. For a table that does
                // not exist, it yields a description with no columns, which then fails the
                // comparison below.
                val _existingcsetset: TableInfo =
                    TableInfo.read(db, "csetset")
                // The comparison covers name, columns, foreign keys and indexes. A difference in
                // any column's type, nullability, key position or default, or in an index, can end
                // validation here.
                if (!_csetsetInfo.equals(_existingcsetset)) {
                    // Failed result: the message names the table and its entity class, then prints
                    // the expected and found descriptions one after the other.
                    return FileUtils(
                        false,
                        "csetset(jp.co.quadedex.calcbas.models.CSetSet).\n" +
                                " Expected:\n" + _csetsetInfo + "\n" +
                                " Found:\n" + _existingcsetset
                    )
                }
                // 103 entries for colorset, one per column in its CREATE statement; the capacity
                // equals the number of puts below.
                val _colorsetColumns: HashMap<String, Column> = HashMap(103)
                // Same id rule as csetset: key position 1 and notNull false.
                _colorsetColumns.put("id", Column(1, "id", "INTEGER", null, false, 1))
                _colorsetColumns.put("vorder", Column(0, "vorder", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_name", Column(0, "pref_color_name", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_color_dispname", Column(0, "pref_color_dispname", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_color_alt", Column(0, "pref_color_alt", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_showmenu", Column(0, "pref_showmenu", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_button_mode", Column(0, "pref_button_mode", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_button_space", Column(0, "pref_button_space", "INTEGER", null, true, 1))
                // colorset's own names for the background columns. Copying csetset's
                // pref_keybg_type or pref_bg_type here would fail the check.
                _colorsetColumns.put("pref_keybg", Column(0, "pref_keybg", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_keybg_uri", Column(0, "pref_keybg_uri", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_bg", Column(0, "pref_bg", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_bg_uri", Column(0, "pref_bg_uri", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_bg_mode", Column(0, "pref_bg_mode", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_bg_size", Column(0, "pref_bg_size", "INTEGER", null, true, 1))
                _colorsetColumns.put("btn_downstep", Column(0, "btn_downstep", "TEXT", null, true, 1))
                _colorsetColumns.put("btn_upstep", Column(0, "btn_upstep", "TEXT", null, true, 1))
                _colorsetColumns.put("btn_stepbreak", Column(0, "btn_stepbreak", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_fonts", Column(0, "pref_fonts", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_fonts_key", Column(0, "pref_fonts_key", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_fonts_key_size", Column(0, "pref_fonts_key_size", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_fonts_key_pos", Column(0, "pref_fonts_key_pos", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_bg", Column(0, "pref_color_bg", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_grow", Column(0, "pref_grow", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_italic", Column(0, "pref_italic", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_lcd1", Column(0, "pref_color_lcd1", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_lcd2", Column(0, "pref_color_lcd2", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_lcd3", Column(0, "pref_color_lcd3", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_lcd4", Column(0, "pref_color_lcd4", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_lcd5", Column(0, "pref_color_lcd5", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_lcd6", Column(0, "pref_color_lcd6", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_lcd6", Column(0, "pref_border_lcd6", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_lcd6", Column(0, "pref_blur_lcd6", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn11", Column(0, "pref_color_btn11", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn12", Column(0, "pref_color_btn12", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn13", Column(0, "pref_color_btn13", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn21", Column(0, "pref_color_btn21", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn22", Column(0, "pref_color_btn22", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn23", Column(0, "pref_color_btn23", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn31", Column(0, "pref_color_btn31", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn32", Column(0, "pref_color_btn32", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn33", Column(0, "pref_color_btn33", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn41", Column(0, "pref_color_btn41", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn42", Column(0, "pref_color_btn42", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn43", Column(0, "pref_color_btn43", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn51", Column(0, "pref_color_btn51", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn52", Column(0, "pref_color_btn52", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn53", Column(0, "pref_color_btn53", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn61", Column(0, "pref_color_btn61", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn62", Column(0, "pref_color_btn62", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn63", Column(0, "pref_color_btn63", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn71", Column(0, "pref_color_btn71", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn72", Column(0, "pref_color_btn72", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn73", Column(0, "pref_color_btn73", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn81", Column(0, "pref_color_btn81", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn82", Column(0, "pref_color_btn82", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn83", Column(0, "pref_color_btn83", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn14", Column(0, "pref_color_btn14", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn24", Column(0, "pref_color_btn24", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn34", Column(0, "pref_color_btn34", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn44", Column(0, "pref_color_btn44", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn54", Column(0, "pref_color_btn54", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn64", Column(0, "pref_color_btn64", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn74", Column(0, "pref_color_btn74", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_btn84", Column(0, "pref_color_btn84", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_btn14", Column(0, "pref_border_btn14", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_btn24", Column(0, "pref_border_btn24", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_btn34", Column(0, "pref_border_btn34", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_btn44", Column(0, "pref_border_btn44", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_btn54", Column(0, "pref_border_btn54", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_btn64", Column(0, "pref_border_btn64", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_btn74", Column(0, "pref_border_btn74", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_btn84", Column(0, "pref_border_btn84", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_btn14", Column(0, "pref_blur_btn14", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_btn24", Column(0, "pref_blur_btn24", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_btn34", Column(0, "pref_blur_btn34", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_btn44", Column(0, "pref_blur_btn44", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_btn54", Column(0, "pref_blur_btn54", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_btn64", Column(0, "pref_blur_btn64", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_btn74", Column(0, "pref_blur_btn74", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_btn84", Column(0, "pref_blur_btn84", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_pic_btn1", Column(0, "pref_pic_btn1", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_pic_btn2", Column(0, "pref_pic_btn2", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_pic_btn3", Column(0, "pref_pic_btn3", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_pic_btn4", Column(0, "pref_pic_btn4", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_pic_btn5", Column(0, "pref_pic_btn5", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_pic_btn6", Column(0, "pref_pic_btn6", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_pic_btn7", Column(0, "pref_pic_btn7", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_pic_btn8", Column(0, "pref_pic_btn8", "TEXT", null, true, 1))
                _colorsetColumns.put("pref_color_lcd_ng", Column(0, "pref_color_lcd_ng", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_bcolor_lcd_ng", Column(0, "pref_bcolor_lcd_ng", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_lcd_ng", Column(0, "pref_border_lcd_ng", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_lcd_ng", Column(0, "pref_blur_lcd_ng", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_color_lcd_ed", Column(0, "pref_color_lcd_ed", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_bcolor_lcd_ed", Column(0, "pref_bcolor_lcd_ed", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_border_lcd_ed", Column(0, "pref_border_lcd_ed", "INTEGER", null, true, 1))
                _colorsetColumns.put("pref_blur_lcd_ed", Column(0, "pref_blur_lcd_ed", "INTEGER", null, true, 1))
                // colorset's only default-bearing columns, each passing "0" to match DEFAULT 0 in
                // the SQL.
                _colorsetColumns.put("pref_color_lcd_pr", Column(0, "pref_color_lcd_pr", "INTEGER", "0", true, 1))
                _colorsetColumns.put("pref_bcolor_lcd_pr", Column(0, "pref_bcolor_lcd_pr", "INTEGER", "0", true, 1))
                _colorsetColumns.put("pref_border_lcd_pr", Column(0, "pref_border_lcd_pr", "INTEGER", "0", true, 1))
                _colorsetColumns.put("pref_blur_lcd_pr", Column(0, "pref_blur_lcd_pr", "INTEGER", "0", true, 1))
                _colorsetColumns.put("fsc_stat_color", Column(0, "fsc_stat_color", "INTEGER", null, true, 1))
                _colorsetColumns.put("fsc_navi_color", Column(0, "fsc_navi_color", "INTEGER", null, true, 1))
                _colorsetColumns.put("led_bg_alpha", Column(0, "led_bg_alpha", "INTEGER", null, true, 1))
                // No foreign keys for colorset either.
                val _colorsetForeignKeys: HashSet<ForeignKey> = HashSet(0)
                // Two expected indexes, named index_colorset_pref_color_name and
                // index_colorset_vorder.
                val _colorsetIndices: HashSet<Index> = HashSet(2)
                _colorsetIndices.add(
                    Index(
                        "index_colorset_pref_color_name",
                        false, listOf("pref_color_name"), listOf("ASC")
                    )
                )
                _colorsetIndices.add(Index("index_colorset_vorder", false, listOf("vorder"), listOf("ASC")))
                // Built and compared only after csetset has matched.
                val _colorsetInfo = TableInfo("colorset", _colorsetColumns, _colorsetForeignKeys, _colorsetIndices)
                val _existingcolorset: TableInfo =
                    TableInfo.read(db, "colorset")
                // A mismatch here means csetset already matched, and buttonset and history are not
                // read.
                if (!_colorsetInfo.equals(_existingcolorset)) {
                    return FileUtils(
                        false,
                        "colorset(jp.co.quadedex.calcbas.models.ColorSet).\n" +
                                " Expected:\n" + _colorsetInfo + "\n" +
                                " Found:\n" + _existingcolorset
                    )
                }
                // 52 entries: id, the four set-level columns, then the 47 key_ columns.
                val _buttonsetColumns: HashMap<String, Column> = HashMap(52)
                // id follows the same key position 1 and notNull false rule as the other tables.
                _buttonsetColumns.put("id", Column(1, "id", "INTEGER", null, false, 1))
                _buttonsetColumns.put("pref_set_name", Column(0, "pref_set_name", "TEXT", null, true, 1))
                _buttonsetColumns.put("pref_set_dispname", Column(0, "pref_set_dispname", "TEXT", null, true, 1))
                _buttonsetColumns.put("pref_set_alt", Column(0, "pref_set_alt", "INTEGER", null, true, 1))
                // num_mode is the only INTEGER column besides id and pref_set_alt.
                _buttonsetColumns.put("num_mode", Column(0, "num_mode", "INTEGER", null, true, 1))
                // Every key_ column is TEXT NOT NULL with no default, matching the CREATE
                // statement.
                _buttonsetColumns.put("key_11", Column(0, "key_11", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_12", Column(0, "key_12", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_13", Column(0, "key_13", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_14", Column(0, "key_14", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_15", Column(0, "key_15", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_16", Column(0, "key_16", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_17", Column(0, "key_17", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_21", Column(0, "key_21", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_22", Column(0, "key_22", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_23", Column(0, "key_23", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_24", Column(0, "key_24", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_25", Column(0, "key_25", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_26", Column(0, "key_26", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_27", Column(0, "key_27", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_31", Column(0, "key_31", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_32", Column(0, "key_32", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_33", Column(0, "key_33", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_34", Column(0, "key_34", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_35", Column(0, "key_35", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_36", Column(0, "key_36", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_37", Column(0, "key_37", "TEXT", null, true, 1))
                // After key_41 come key_45 to key_47, as in the SQL. The key_4, key_5 and key_6
                // groups have no second digits 2 to 4, so adding one would need a new SQL column
                // too.
                _buttonsetColumns.put("key_41", Column(0, "key_41", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_45", Column(0, "key_45", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_46", Column(0, "key_46", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_47", Column(0, "key_47", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_51", Column(0, "key_51", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_55", Column(0, "key_55", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_56", Column(0, "key_56", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_57", Column(0, "key_57", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_61", Column(0, "key_61", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_65", Column(0, "key_65", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_66", Column(0, "key_66", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_67", Column(0, "key_67", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_71", Column(0, "key_71", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_72", Column(0, "key_72", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_73", Column(0, "key_73", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_74", Column(0, "key_74", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_75", Column(0, "key_75", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_76", Column(0, "key_76", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_77", Column(0, "key_77", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_81", Column(0, "key_81", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_82", Column(0, "key_82", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_83", Column(0, "key_83", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_84", Column(0, "key_84", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_85", Column(0, "key_85", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_86", Column(0, "key_86", "TEXT", null, true, 1))
                _buttonsetColumns.put("key_87", Column(0, "key_87", "TEXT", null, true, 1))
                val _buttonsetForeignKeys: HashSet<ForeignKey> = HashSet(0)
                // Exactly one index expected for buttonset.
                val _buttonsetIndices: HashSet<Index> = HashSet(1)
                _buttonsetIndices.add(
                    Index(
                        "index_buttonset_pref_set_name",
                        false, listOf("pref_set_name"), listOf("ASC")
                    )
                )
                val _buttonsetInfo =
                    TableInfo("buttonset", _buttonsetColumns, _buttonsetForeignKeys, _buttonsetIndices)
                // Read from the file only after csetset and colorset have both matched.
                val _existingbuttonset: TableInfo =
                    TableInfo.read(db, "buttonset")
                if (!_buttonsetInfo.equals(_existingbuttonset)) {
                    return FileUtils(
                        false,
                        "buttonset(jp.co.quadedex.calcbas.models.ButtonSet).\n" +
                                " Expected:\n" + _buttonsetInfo + "\n" +
                                " Found:\n" + _existingbuttonset
                    )
                }
                // 23 entries for history, matching the capacity.
                val _historyColumns: HashMap<String, Column> = HashMap(23)
                _historyColumns.put("id", Column(1, "id", "INTEGER", null, false, 1))
                _historyColumns.put("type", Column(0, "type", "INTEGER", null, true, 1))
                _historyColumns.put("pref_cset_name", Column(0, "pref_cset_name", "TEXT", null, true, 1))
                // tickDate is INTEGER and histDate is TEXT, and both are NOT NULL.
                _historyColumns.put("tickDate", Column(0, "tickDate", "INTEGER", null, true, 1))
                _historyColumns.put("histDate", Column(0, "histDate", "TEXT", null, true, 1))
                _historyColumns.put("strOperator", Column(0, "strOperator", "TEXT", null, true, 1))
                // decValA is nullable, as are decValB, decValR, devValQUO and devValREM. The bHMS
                // and bDATE INTEGER flags beside them are NOT NULL.
                _historyColumns.put("decValA", Column(0, "decValA", "TEXT", null, false, 1))
                _historyColumns.put("bHMSA", Column(0, "bHMSA", "INTEGER", null, true, 1))
                _historyColumns.put("bDATEA", Column(0, "bDATEA", "INTEGER", null, true, 1))
                _historyColumns.put("decValB", Column(0, "decValB", "TEXT", null, false, 1))
                _historyColumns.put("bHMSB", Column(0, "bHMSB", "INTEGER", null, true, 1))
                _historyColumns.put("bDATEB", Column(0, "bDATEB", "INTEGER", null, true, 1))
                _historyColumns.put("decValR", Column(0, "decValR", "TEXT", null, false, 1))
                _historyColumns.put("bHMSR", Column(0, "bHMSR", "INTEGER", null, true, 1))
                _historyColumns.put("bDATER", Column(0, "bDATER", "INTEGER", null, true, 1))
                _historyColumns.put("devValQUO", Column(0, "devValQUO", "TEXT", null, false, 1))
                _historyColumns.put("devValREM", Column(0, "devValREM", "TEXT", null, false, 1))
                _historyColumns.put("strMemo1", Column(0, "strMemo1", "TEXT", null, true, 1))
                _historyColumns.put("strMemo2", Column(0, "strMemo2", "TEXT", null, true, 1))
                _historyColumns.put("colMemo1", Column(0, "colMemo1", "INTEGER", null, true, 1))
                _historyColumns.put("colMemo2", Column(0, "colMemo2", "INTEGER", null, true, 1))
                _historyColumns.put("nScreen", Column(0, "nScreen", "INTEGER", null, true, 1))
                // bPin is the second column of index_history_type_bPin.
                _historyColumns.put("bPin", Column(0, "bPin", "INTEGER", null, true, 1))
                val _historyForeignKeys: HashSet<ForeignKey> = HashSet(0)
                // Three indexes expected.
                val _historyIndices: HashSet<Index> = HashSet(3)
                // The column list and the order list run in parallel, so two columns need two ASC
                // entries, in the order pref_cset_name, type.
                _historyIndices.add(
                    Index(
                        "index_history_pref_cset_name_type",
                        false,
                        listOf("pref_cset_name", "type"),
                        listOf("ASC", "ASC")
                    )
                )
                // Single-column index on pref_cset_name, separate from the composite one above.
                _historyIndices.add(Index("index_history_pref_cset_name", false, listOf("pref_cset_name"), listOf("ASC")))
                // type first, then bPin; swapping them would no longer match the SQL index.
                _historyIndices.add(Index("index_history_type_bPin", false, listOf("type", "bPin"), listOf("ASC", "ASC")))
                val _historyInfo = TableInfo("history", _historyColumns, _historyForeignKeys, _historyIndices)
                val _existinghistory: TableInfo =
                    TableInfo.read(db, "history")
                if (!_historyInfo.equals(_existinghistory)) {
                    // Failure for the last table, with the same message layout as the other three.
                    return FileUtils(
                        false,
                        "history(jp.co.quadedex.calcbas.models.History).\n" +
                                " Expected:\n" + _historyInfo + "\n" +
                                " Found:\n" + _existinghistory
                    )
                }
                // Reached only when all four tables matched. The valid result carries no message.
                return FileUtils(true, null)
            }
        }
    }
}
