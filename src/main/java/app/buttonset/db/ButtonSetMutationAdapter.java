/*
 * Binds a ButtonSet to one of two Room statements, chosen once at construction: a delete keyed by
 * id, or a full-row update that rewrites all 52 columns and matches the row by id. createQuery
 * supplies the SQL for the chosen mode. bind forwards each entity to bindButtonSet, which fills
 * the placeholders in the exact order of that SQL. Room's adapter gets the statement from
 * createQuery and fills it through bind when handle runs, so the placeholder numbering in the two
 * methods must stay in step.
 */
package app.buttonset.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.quadedex.calcbas.db.CalcDB;
import jp.co.quadedex.calcbas.models.ButtonSet;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class ButtonSetMutationAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes by id, anything else updates the whole row
    public final int type;

    /**
     * The type is fixed for the adapter's lifetime, so one instance serves only deletes or only
     * updates. The database goes to the base adapter, which compiles the statement from
     * createQuery.
     */
    public ButtonSetMutationAdapter(CalcDB db, int i) {
        super(db);
        this.type = i;
    }

    /**
     * Nullable string and id fields bind SQL NULL when absent. Every other value binds at a fixed
     * 1-based index that mirrors createQuery for the same type, so the two switches must branch on
     * type identically.
     */
    public final void bindButtonSet(SupportSQLiteStatement databaseModel, ButtonSet buttonSet) {
        switch (this.type) {
            // Delete mode has a single placeholder. A null id binds NULL, and because id = NULL is
            // never true in SQL, the delete then affects no row.
            case 0:
                if (buttonSet.getId() == null) {
                    databaseModel.bindNull(1);
                    return;
                } else {
                    // The id is read through intValue and widened to long by bindLong.
                    databaseModel.bindLong(1, buttonSet.getId().intValue());
                    return;
                }
            // Update mode binds 53 placeholders: 1 is the id, 2 the name, 3 the display name, 4
            // the alt flag and 5 num_mode. Indexes 6 to 52 hold the 47 key columns, and 53 holds
            // the id again for WHERE.
            default:
                if (buttonSet.getId() == null) {
                    databaseModel.bindNull(1);
                } else {
                    databaseModel.bindLong(1, buttonSet.getId().intValue());
                }
                if (buttonSet.getPref_set_name() == null) {
                    databaseModel.bindNull(2);
                } else {
                    databaseModel.bindString(2, buttonSet.getPref_set_name());
                }
                if (buttonSet.getPref_set_dispname() == null) {
                    databaseModel.bindNull(3);
                } else {
                    databaseModel.bindString(3, buttonSet.getPref_set_dispname());
                }
                // The boolean is stored as 1 or 0 because SQLite has no boolean column type.
                databaseModel.bindLong(4, buttonSet.getPref_set_alt() ? 1L : 0L);
                // num_mode is bound with no null check, unlike the string columns.
                databaseModel.bindLong(5, buttonSet.getNum_mode());
                // Key columns take consecutive indexes from 6 in column order, so an index does
                // not follow the key's number. Adding or removing a key means renumbering every
                // later bind and editing the SQL string to match.
                if (buttonSet.getKey_11() == null) {
                    databaseModel.bindNull(6);
                } else {
                    databaseModel.bindString(6, buttonSet.getKey_11());
                }
                if (buttonSet.getKey_12() == null) {
                    databaseModel.bindNull(7);
                } else {
                    databaseModel.bindString(7, buttonSet.getKey_12());
                }
                if (buttonSet.getKey_13() == null) {
                    databaseModel.bindNull(8);
                } else {
                    databaseModel.bindString(8, buttonSet.getKey_13());
                }
                if (buttonSet.getKey_14() == null) {
                    databaseModel.bindNull(9);
                } else {
                    databaseModel.bindString(9, buttonSet.getKey_14());
                }
                if (buttonSet.getKey_15() == null) {
                    databaseModel.bindNull(10);
                } else {
                    databaseModel.bindString(10, buttonSet.getKey_15());
                }
                if (buttonSet.getKey_16() == null) {
                    databaseModel.bindNull(11);
                } else {
                    databaseModel.bindString(11, buttonSet.getKey_16());
                }
                if (buttonSet.getKey_17() == null) {
                    databaseModel.bindNull(12);
                } else {
                    databaseModel.bindString(12, buttonSet.getKey_17());
                }
                // Each full row of seven keys takes seven indexes: key_11 to key_17 use 6 to 12,
                // key_21 to key_27 use 13 to 19, and key_31 to key_37 use 20 to 26.
                if (buttonSet.getKey_21() == null) {
                    databaseModel.bindNull(13);
                } else {
                    databaseModel.bindString(13, buttonSet.getKey_21());
                }
                if (buttonSet.getKey_22() == null) {
                    databaseModel.bindNull(14);
                } else {
                    databaseModel.bindString(14, buttonSet.getKey_22());
                }
                if (buttonSet.getKey_23() == null) {
                    databaseModel.bindNull(15);
                } else {
                    databaseModel.bindString(15, buttonSet.getKey_23());
                }
                if (buttonSet.getKey_24() == null) {
                    databaseModel.bindNull(16);
                } else {
                    databaseModel.bindString(16, buttonSet.getKey_24());
                }
                if (buttonSet.getKey_25() == null) {
                    databaseModel.bindNull(17);
                } else {
                    databaseModel.bindString(17, buttonSet.getKey_25());
                }
                if (buttonSet.getKey_26() == null) {
                    databaseModel.bindNull(18);
                } else {
                    databaseModel.bindString(18, buttonSet.getKey_26());
                }
                if (buttonSet.getKey_27() == null) {
                    databaseModel.bindNull(19);
                } else {
                    databaseModel.bindString(19, buttonSet.getKey_27());
                }
                if (buttonSet.getKey_31() == null) {
                    databaseModel.bindNull(20);
                } else {
                    databaseModel.bindString(20, buttonSet.getKey_31());
                }
                if (buttonSet.getKey_32() == null) {
                    databaseModel.bindNull(21);
                } else {
                    databaseModel.bindString(21, buttonSet.getKey_32());
                }
                if (buttonSet.getKey_33() == null) {
                    databaseModel.bindNull(22);
                } else {
                    databaseModel.bindString(22, buttonSet.getKey_33());
                }
                if (buttonSet.getKey_34() == null) {
                    databaseModel.bindNull(23);
                } else {
                    databaseModel.bindString(23, buttonSet.getKey_34());
                }
                if (buttonSet.getKey_35() == null) {
                    databaseModel.bindNull(24);
                } else {
                    databaseModel.bindString(24, buttonSet.getKey_35());
                }
                if (buttonSet.getKey_36() == null) {
                    databaseModel.bindNull(25);
                } else {
                    databaseModel.bindString(25, buttonSet.getKey_36());
                }
                if (buttonSet.getKey_37() == null) {
                    databaseModel.bindNull(26);
                } else {
                    databaseModel.bindString(26, buttonSet.getKey_37());
                }
                // The 41, 51 and 61 groups each hold four keys (x1, x5, x6, x7) and take 27 to 30,
                // 31 to 34 and 35 to 38. For example, key_45 sits at 28, right after key_41,
                // because keys 42 to 44 have no column.
                if (buttonSet.getKey_41() == null) {
                    databaseModel.bindNull(27);
                } else {
                    databaseModel.bindString(27, buttonSet.getKey_41());
                }
                if (buttonSet.getKey_45() == null) {
                    databaseModel.bindNull(28);
                } else {
                    databaseModel.bindString(28, buttonSet.getKey_45());
                }
                if (buttonSet.getKey_46() == null) {
                    databaseModel.bindNull(29);
                } else {
                    databaseModel.bindString(29, buttonSet.getKey_46());
                }
                if (buttonSet.getKey_47() == null) {
                    databaseModel.bindNull(30);
                } else {
                    databaseModel.bindString(30, buttonSet.getKey_47());
                }
                if (buttonSet.getKey_51() == null) {
                    databaseModel.bindNull(31);
                } else {
                    databaseModel.bindString(31, buttonSet.getKey_51());
                }
                if (buttonSet.getKey_55() == null) {
                    databaseModel.bindNull(32);
                } else {
                    databaseModel.bindString(32, buttonSet.getKey_55());
                }
                if (buttonSet.getKey_56() == null) {
                    databaseModel.bindNull(33);
                } else {
                    databaseModel.bindString(33, buttonSet.getKey_56());
                }
                if (buttonSet.getKey_57() == null) {
                    databaseModel.bindNull(34);
                } else {
                    databaseModel.bindString(34, buttonSet.getKey_57());
                }
                if (buttonSet.getKey_61() == null) {
                    databaseModel.bindNull(35);
                } else {
                    databaseModel.bindString(35, buttonSet.getKey_61());
                }
                if (buttonSet.getKey_65() == null) {
                    databaseModel.bindNull(36);
                } else {
                    databaseModel.bindString(36, buttonSet.getKey_65());
                }
                if (buttonSet.getKey_66() == null) {
                    databaseModel.bindNull(37);
                } else {
                    databaseModel.bindString(37, buttonSet.getKey_66());
                }
                if (buttonSet.getKey_67() == null) {
                    databaseModel.bindNull(38);
                } else {
                    databaseModel.bindString(38, buttonSet.getKey_67());
                }
                // The seven-key rows resume here: key_71 to key_77 take 39 to 45, and key_81 to
                // key_87 take 46 to 52.
                if (buttonSet.getKey_71() == null) {
                    databaseModel.bindNull(39);
                } else {
                    databaseModel.bindString(39, buttonSet.getKey_71());
                }
                if (buttonSet.getKey_72() == null) {
                    databaseModel.bindNull(40);
                } else {
                    databaseModel.bindString(40, buttonSet.getKey_72());
                }
                if (buttonSet.getKey_73() == null) {
                    databaseModel.bindNull(41);
                } else {
                    databaseModel.bindString(41, buttonSet.getKey_73());
                }
                if (buttonSet.getKey_74() == null) {
                    databaseModel.bindNull(42);
                } else {
                    databaseModel.bindString(42, buttonSet.getKey_74());
                }
                if (buttonSet.getKey_75() == null) {
                    databaseModel.bindNull(43);
                } else {
                    databaseModel.bindString(43, buttonSet.getKey_75());
                }
                if (buttonSet.getKey_76() == null) {
                    databaseModel.bindNull(44);
                } else {
                    databaseModel.bindString(44, buttonSet.getKey_76());
                }
                if (buttonSet.getKey_77() == null) {
                    databaseModel.bindNull(45);
                } else {
                    databaseModel.bindString(45, buttonSet.getKey_77());
                }
                if (buttonSet.getKey_81() == null) {
                    databaseModel.bindNull(46);
                } else {
                    databaseModel.bindString(46, buttonSet.getKey_81());
                }
                if (buttonSet.getKey_82() == null) {
                    databaseModel.bindNull(47);
                } else {
                    databaseModel.bindString(47, buttonSet.getKey_82());
                }
                if (buttonSet.getKey_83() == null) {
                    databaseModel.bindNull(48);
                } else {
                    databaseModel.bindString(48, buttonSet.getKey_83());
                }
                if (buttonSet.getKey_84() == null) {
                    databaseModel.bindNull(49);
                } else {
                    databaseModel.bindString(49, buttonSet.getKey_84());
                }
                if (buttonSet.getKey_85() == null) {
                    databaseModel.bindNull(50);
                } else {
                    databaseModel.bindString(50, buttonSet.getKey_85());
                }
                if (buttonSet.getKey_86() == null) {
                    databaseModel.bindNull(51);
                } else {
                    databaseModel.bindString(51, buttonSet.getKey_86());
                }
                if (buttonSet.getKey_87() == null) {
                    databaseModel.bindNull(52);
                } else {
                    databaseModel.bindString(52, buttonSet.getKey_87());
                }
                // id again for the WHERE clause
                if (buttonSet.getId() == null) {
                    // Both this WHERE id and the SET id come from getId, so the row's id stays
                    // unchanged. A null id binds NULL here, which matches no row.
                    databaseModel.bindNull(53);
                    return;
                } else {
                    databaseModel.bindLong(53, buttonSet.getId().intValue());
                    return;
                }
        }
    }

    /**
     * Identifiers are backtick-quoted. UPDATE OR ABORT makes SQLite abort only this statement and
     * undo its own changes on a constraint conflict, then report the error to the caller.
     */
    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM `buttonset` WHERE `id` = ?";
            default:
                // The 53 placeholders in this string must match the 53 binds in bindButtonSet in
                // both count and order.
                return "UPDATE OR ABORT `buttonset` SET `id` = ?,`pref_set_name` = ?,`pref_set_dispname` = ?,`pref_set_alt` = ?,`num_mode` = ?,`key_11` = ?,`key_12` = ?,`key_13` = ?,`key_14` = ?,`key_15` = ?,`key_16` = ?,`key_17` = ?,`key_21` = ?,`key_22` = ?,`key_23` = ?,`key_24` = ?,`key_25` = ?,`key_26` = ?,`key_27` = ?,`key_31` = ?,`key_32` = ?,`key_33` = ?,`key_34` = ?,`key_35` = ?,`key_36` = ?,`key_37` = ?,`key_41` = ?,`key_45` = ?,`key_46` = ?,`key_47` = ?,`key_51` = ?,`key_55` = ?,`key_56` = ?,`key_57` = ?,`key_61` = ?,`key_65` = ?,`key_66` = ?,`key_67` = ?,`key_71` = ?,`key_72` = ?,`key_73` = ?,`key_74` = ?,`key_75` = ?,`key_76` = ?,`key_77` = ?,`key_81` = ?,`key_82` = ?,`key_83` = ?,`key_84` = ?,`key_85` = ?,`key_86` = ?,`key_87` = ? WHERE `id` = ?";
        }
    }

    /**
     * Both branches make the same call because bindButtonSet makes the type choice itself. Any
     * object other than a ButtonSet fails the cast with ClassCastException.
     */
    @Override
    public final void bind(SupportSQLiteStatement databaseModel, Object obj) {
        switch (this.type) {
            case 0:
                bindButtonSet(databaseModel, (ButtonSet) obj);
                return;
            default:
                bindButtonSet(databaseModel, (ButtonSet) obj);
                return;
        }
    }
}
