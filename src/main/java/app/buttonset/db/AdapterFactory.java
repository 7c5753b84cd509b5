/*
 * Room adapter for history rows whose SQL and binding both depend on kind: kind 0 deletes by id,
 * any other kind rewrites all 23 columns of the row with that id. bind lays the values out in the
 * same order as the placeholders and binds each by its runtime type, so the array and the query
 * text must change together. InsertAdapter builds its insert from this update form.
 */
package app.buttonset.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.quadedex.calcbas.db.CalcDB;
import jp.co.quadedex.calcbas.models.History;

/** History delete (kind 0) or update (any other kind) adapter: id at 1, the columns at 2 to 23, id again at 24. */
public final class AdapterFactory extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public AdapterFactory(CalcDB db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        return kind == 0 ? "DELETE FROM `history` WHERE `id` = ?"
                : "UPDATE OR ABORT `history` SET `id` = ?,`type` = ?,`pref_cset_name` = ?,`tickDate` = ?,`histDate` = ?,`strOperator` = ?,`decValA` = ?,`bHMSA` = ?,`bDATEA` = ?,`decValB` = ?,`bHMSB` = ?,`bDATEB` = ?,`decValR` = ?,`bHMSR` = ?,`bDATER` = ?,`devValQUO` = ?,`devValREM` = ?,`strMemo1` = ?,`strMemo2` = ?,`colMemo1` = ?,`colMemo2` = ?,`nScreen` = ?,`bPin` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        History h = (History) value;
        // For an update the last getId fills the WHERE placeholder, so the array has 24 entries
        // for 24 question marks; a delete has one entry for one.
        Object[] v = kind == 0 ? new Object[]{h.getId()} : new Object[]{h.getId(), h.getType(), h.getPref_cset_name(), h.getTickDate(),
                h.getHistDate(), h.getStrOperator(), com.bumptech.glide.e_2.E(h.getDecValA()), h.getBHMSA(), h.getBDATEA(),
                com.bumptech.glide.e_2.E(h.getDecValB()), h.getBHMSB(), h.getBDATEB(), com.bumptech.glide.e_2.E(h.getDecValR()),
                h.getBHMSR(), h.getBDATER(), com.bumptech.glide.e_2.E(h.getDevValQUO()), com.bumptech.glide.e_2.E(h.getDevValREM()),
                h.getStrMemo1(), h.getStrMemo2(), h.getColMemo1(), h.getColMemo2(), h.getNScreen(), h.getBPin(), h.getId()};
        // Placeholders count from 1, hence i + 1. Null binds as SQL NULL, a Boolean as 1 or 0, any
        // Number through longValue, and anything else as its toString text.
        for (int i = 0; i < v.length; i++) {
            Object o = v[i];
            if (o == null) stmt.bindNull(i + 1);
            else if (o instanceof Boolean) stmt.bindLong(i + 1, (Boolean) o ? 1 : 0);
            else if (o instanceof Number) stmt.bindLong(i + 1, ((Number) o).longValue());
            else stmt.bindString(i + 1, o.toString());
        }
    }
}
