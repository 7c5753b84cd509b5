/*
 * Supplies one of three fixed SQL strings for a reusable Room statement, chosen by type. Type 0
 * deletes one buttonset row by id, 1 deletes every row, and any other value sets pref_set_dispname
 * on rows matching pref_set_name.
 */
package app.buttonset.db;

import androidx.room.SharedSQLiteStatement;

import jp.co.quadedex.calcbas.db.CalcDB;

public final class ButtonSetStatement extends SharedSQLiteStatement {
    // selects which statement getSql returns
    public final int type;

    public ButtonSetStatement(CalcDB calcDB, int i) {
        super(calcDB);
        this.type = i;
    }

    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM buttonset WHERE id=?";
            case 1:
                return "DELETE FROM buttonset";
            default:
                // Callers bind the new display name at placeholder 1 and the set name at 2.
                return "UPDATE buttonset SET pref_set_dispname=? WHERE pref_set_name=?";
        }
    }
}
