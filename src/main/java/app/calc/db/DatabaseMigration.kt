/*
 * Defines Room schema migrations whose SQL is chosen by a single migrationId. The secondary
 * constructor maps that id to the start and end versions Room sees, and migrate switches on the
 * same id to run the matching statements. Ids 0 to 6 change the workspec-related tables, while 7
 * and up change the app's csetset and colorset tables. Branch 7 also reads rows back through a
 * cursor to fill its new columns. Branches 7 and 10 rethrow a failure, which aborts the upgrade,
 * whereas 8, 9 and the else branch only log it and let the upgrade go on.
 */
package app.calc.db

import android.os.Build
import app.ui.DebugLog
import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as c_2

/**
 * Runs one SQL statement that returns no rows; every schema change and update in migrate goes
 * through this helper.
 */
private fun c_2.g(sql: String) = execSQL(sql)
/**
 * Runs a SELECT and returns a Cursor positioned before the first row; the caller owns the cursor
 * and must close it.
 */
private fun c_2.a(sql: String) = query(sql)

/**
 * DBMigrationクラス：マージしてバージョンUP
 * @param startVersion Int
 * @param endVersion Int
 * @param migrationId Int
 */
class DatabaseMigration(
    startVersion: Int,
    endVersion: Int,
    private val migrationId: Int
) : a_2(startVersion, endVersion) {

    /**
     * DBMigrationクラスコンストラクタ
     * @param migrationId Int
     */
    constructor(migrationId: Int) : this(
        when (migrationId) {
            // Ids 8 to 11 each get their own consecutive start version, so id 10 becomes a 4 to 5
            // migration; every other id, including 0 through 7, is declared as starting at 1.
            8 -> 2
            9 -> 3
            10 -> 4
            11 -> 5
            else -> 1
        },
        when (migrationId) {
            // The end version is always one above the start chosen above, so each instance covers
            // exactly one version step, for example 11 gives 5 to 6.
            8 -> 3
            9 -> 4
            10 -> 5
            11 -> 6
            else -> 2
        },
        migrationId
    )

    /**
     * migrationIdに応じたマイグレーションを実行する
     */
    override fun migrate(database: c_2) {
        // Ids 0 to 10 have explicit branches, and id 11 or any other id falls into the else
        // branch; for example, DatabaseMigration(9) reports versions 3 to 4 and runs the btn_skey
        // branch.
        when (migrationId) {
            0 -> {
                // The table must exist before the copy below, and the copy must finish before
                // alarmInfo is dropped, or its rows would be lost.
                database.g("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                database.g("INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo")
                database.g("DROP TABLE IF EXISTS alarmInfo")
                // OR IGNORE skips any workspec row whose insert would break a constraint on
                // worktag, instead of failing the whole statement.
                database.g("INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec")
            }
            1 -> {
                // Below API 23 this branch changes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only rows still holding -1 with a nonzero interval_duration and a state
                    // outside the listed values are reset to 0.
                    database.g("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0")
                }
            }
            2 -> {
                // SQLite needs a non-null DEFAULT to add a NOT NULL column, so existing rows
                // receive -1 in both new columns.
                database.g("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1")
                database.g("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1")
            }
            3 -> {
                // The cascading foreign key deletes or rekeys a progress row together with its
                // WorkSpec row.
                database.g("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            }
            4 -> {
                database.g("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)")
            }
            5 -> {
                database.g("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
            }
            6 -> {
                database.g("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0")
            }

            7 -> {
                // A failing statement, such as an ALTER on a column that already exists, skips the
                // rest of the block. The error is logged and then rethrown.
                try {
                    // All eleven columns are added first, because both SELECTs below filter on the
                    // four new _pr columns and would fail without them.
                    database.g("ALTER TABLE csetset ADD COLUMN `calc_prev` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE csetset ADD COLUMN `pref_gtans_sel` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE csetset ADD COLUMN `pref_color_lcd_pr` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE csetset ADD COLUMN `pref_bcolor_lcd_pr` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE csetset ADD COLUMN `pref_border_lcd_pr` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE csetset ADD COLUMN `pref_blur_lcd_pr` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE csetset ADD COLUMN `show_count_mem` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE colorset ADD COLUMN `pref_color_lcd_pr` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE colorset ADD COLUMN `pref_bcolor_lcd_pr` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE colorset ADD COLUMN `pref_border_lcd_pr` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE colorset ADD COLUMN `pref_blur_lcd_pr` INTEGER NOT NULL DEFAULT 0;")

                    // csetset更新
                    var step = 0
                    // Right after the ALTERs every row holds 0 in all four _pr columns, so a first
                    // run selects every csetset row; columns 1 to 4 are the source values passed
                    // to scaleValue.
                    var rec = database.a("SELECT id, pref_color_lcd2, pref_color_lcd6, pref_border_lcd6, pref_blur_lcd6 from csetset WHERE pref_color_lcd_pr=0 AND pref_bcolor_lcd_pr=0 AND pref_border_lcd_pr=0 AND pref_blur_lcd_pr=0;")
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop body never runs.
                    rec.moveToFirst()
                    while (!rec.isAfterLast) {
                        // step numbers the rows from 1 only for the log line.
                        ++step
                        val id = rec.getLong(0)
                        val colorlcd2 = rec.getInt(1)
                        val colorlcd6 = rec.getInt(2)
                        val colorborder6 = rec.getInt(3)
                        val colorblur6 = rec.getInt(4)

                        // The four values and the id are spliced into the SQL text, so one UPDATE
                        // runs per row, keyed by that row's id.
                        val strSQL = "UPDATE csetset SET " +
                                "pref_color_lcd_pr=" + DebugLog.scaleValue(0.5f, colorlcd2) + ", " +
                                "pref_bcolor_lcd_pr=" + DebugLog.scaleValue(0.5f, colorlcd6) + ", " +
                                "pref_border_lcd_pr=" + DebugLog.scaleValue(0.5f, colorborder6) + ", " +
                                "pref_blur_lcd_pr=" + DebugLog.scaleValue(0.5f, colorblur6) + " " +
                                "WHERE id=" + id.toString() + ";"
                        DebugLog.log("Migration(1, 2): CSetSet [${DebugLog.padNumber(step, 3)}][${strSQL}]")
                        database.g(strSQL.trimIndent())
                        rec.moveToNext()
                    }
                    // The cursor is closed before rec is reassigned to the colorset query.
                    rec.close()

                    // colorset更新
                    step = 0
                    // Same pass as above for colorset, reading the same source columns by
                    // position.
                    rec = database.a("SELECT id, pref_color_lcd2, pref_color_lcd6, pref_border_lcd6, pref_blur_lcd6 from colorset WHERE pref_color_lcd_pr=0 AND pref_bcolor_lcd_pr=0 AND pref_border_lcd_pr=0 AND pref_blur_lcd_pr=0;")
                    rec.moveToFirst()
                    while (!rec.isAfterLast) {
                        ++step
                        val id = rec.getLong(0)
                        val colorlcd2 = rec.getInt(1)
                        val colorlcd6 = rec.getInt(2)
                        val colorborder6 = rec.getInt(3)
                        val colorblur6 = rec.getInt(4)

                        val strSQL = "UPDATE colorset SET " +
                                "pref_color_lcd_pr=" + DebugLog.scaleValue(0.5f, colorlcd2) + ", " +
                                "pref_bcolor_lcd_pr=" + DebugLog.scaleValue(0.5f, colorlcd6) + ", " +
                                "pref_border_lcd_pr=" + DebugLog.scaleValue(0.5f, colorborder6) + ", " +
                                "pref_blur_lcd_pr=" + DebugLog.scaleValue(0.5f, colorblur6) + " " +
                                "WHERE id=" + id.toString() + ";"
                        DebugLog.log("Migration(1, 2): ColorSet [${DebugLog.padNumber(step, 3)}][${strSQL}]")
                        database.g(strSQL.trimIndent())
                        rec.moveToNext()
                    }
                    rec.close()
                } catch (e: Exception) {
                    DebugLog.log("Migration(1, 2): ERROR: [$e.toString()]")
                    // Rethrowing lets the exception leave migrate, so the upgrade stops instead of
                    // continuing with a partly converted schema.
                    throw e
                }
            }
            8 -> {
                try {
                    database.g("ALTER TABLE csetset ADD COLUMN `pref_csm_mode` INTEGER NOT NULL DEFAULT 0;")
                } catch (e: Exception) {
                    // Errors are only logged here, so a failed ALTER, such as one on an existing
                    // column, still lets the upgrade continue.
                    DebugLog.log("Migration(2, 3): ERROR: [$e.toString()]")
                }
            }
            9 -> {
                try {
                    database.g("ALTER TABLE csetset ADD COLUMN `btn_skey` TEXT NOT NULL DEFAULT '';")
                    database.g("UPDATE csetset SET btn_skey='';")
                } catch (e: Exception) {
                    DebugLog.log("Migration(3, 4): ERROR: [$e.toString()]")
                }
            }
            10 -> {
                try {
                    database.g("ALTER TABLE csetset ADD COLUMN `tax_opt_code` INTEGER NOT NULL DEFAULT 0;")
                    database.g("ALTER TABLE csetset ADD COLUMN `lotd_mode` INTEGER NOT NULL DEFAULT 0;")
                    // Both columns are first reset on every row, then the two pattern updates
                    // below raise only matching rows.
                    database.g("UPDATE csetset SET tax_opt_code=0;")
                    database.g("UPDATE csetset SET lotd_mode=0;")
                    // A row whose pref_cset_dispname contains any listed substring gets
                    // tax_opt_code 1 and lotd_mode 1; the surrounding % lets the match occur
                    // anywhere in the name.
                    database.g("UPDATE csetset SET tax_opt_code=1, lotd_mode=1 WHERE (pref_cset_dispname LIKE '%JF-120GT%') OR (pref_cset_dispname LIKE '%MS-120BM%') OR (pref_cset_dispname LIKE '%JS-10TV%') OR (pref_cset_dispname LIKE '%AZ-26S%') OR (pref_cset_dispname LIKE '%EL-%') ")
                    // This runs after the update above, so a name matching both lists ends with
                    // tax_opt_code 2, going 0, then 1, then 2.
                    database.g("UPDATE csetset SET tax_opt_code=2, lotd_mode=1 WHERE (pref_cset_dispname LIKE '%MP-12R%') OR (pref_cset_dispname LIKE '%MJ-120W%') OR (pref_cset_dispname LIKE '%MJ-12VC%') OR (pref_cset_dispname LIKE '%JW-200TC%') ")
                } catch (e: Exception) {
                    DebugLog.log("Migration(4, 5): ERROR: [$e.toString()]")
                    // Unlike 8, 9 and the else branch, a failure here aborts the upgrade.
                    throw e
                }
            }
            else -> {
                try {
                    // Reached for id 11, the 5 to 6 step, and for any id without its own branch;
                    // failures are logged and ignored.
                    database.g("ALTER TABLE csetset ADD COLUMN `pref_exch_type` INTEGER NOT NULL DEFAULT 0;")
                    database.g("UPDATE csetset SET pref_exch_type=0;")
                } catch (e: Exception) {
                    DebugLog.log("Migration(5, 6): ERROR: [$e.toString()]")
                }
            }
        }
    }
}
