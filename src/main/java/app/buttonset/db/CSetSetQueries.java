/*
 * Supplies the SQL text for Room shared statements on the csetset table, chosen by the kind fixed
 * at construction: kinds 0 to 2 delete by id, by pref_cset_name or every row, and kind 3 renames
 * pref_cset_dispname.
 */
package app.buttonset.db;

import androidx.room.SharedSQLiteStatement;
import jp.co.quadedex.calcbas.db.CalcDB;

public final class CSetSetQueries extends SharedSQLiteStatement {
    public final int kind;

    public CSetSetQueries(CalcDB calcDb, int kind) {
        super(calcDb);
        this.kind = kind;
    }

    @Override // app.menu.SqlMenuWrapper
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM csetset WHERE id=?";
            case 1:
                return "DELETE FROM csetset WHERE pref_cset_name=?";
            case 2:
                return "DELETE FROM csetset";
            case 3:
                // Binding order is the new display name first, then the pref_cset_name that picks
                // the rows to change.
                return "UPDATE csetset SET pref_cset_dispname=? WHERE pref_cset_name=?";
            default:
                // Any kind other than 0 to 3 lands here; the first placeholder is the amount added
                // to vorder, so a negative value lowers it, and the second is the row id.
                return "UPDATE csetset SET vorder=vorder+? WHERE id=?";
        }
    }
}
