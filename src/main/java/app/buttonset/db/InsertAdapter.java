package app.buttonset.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.function.BiConsumer;

import jp.co.quadedex.calcbas.db.CalcDB;

/**
 * INSERT OR REPLACE for one table (7 buttonset, 8 csetset, 9 colorset, other history). It binds
 * through the table's update adapter, which puts the id at 1 and at n+1 and the columns between,
 * so the statement takes its id from ?(n+1) and the columns from ?2 to ?n.
 */
public final class InsertAdapter extends EntityInsertionAdapter {
    private final String sql;
    private final BiConsumer<SupportSQLiteStatement, Object> binder;

    public InsertAdapter(Object dao, RoomDatabase db, int kind) {
        super(db);
        CalcDB c = (CalcDB) db;
        String update;
        if (kind == 7) { ButtonSetMutationAdapter a = new ButtonSetMutationAdapter(c, 1); update = a.createQuery(); binder = a::bind; }
        else if (kind == 8) { CSetSetUpdateDeleteAdapter a = new CSetSetUpdateDeleteAdapter(c, 1); update = a.createQuery(); binder = a::bind; }
        else if (kind == 9) { ColorSetDeleteUpdate a = new ColorSetDeleteUpdate(c, 1); update = a.createQuery(); binder = a::bind; }
        else { AdapterFactory a = new AdapterFactory(c, 1); update = a.createQuery(); binder = a::bind; }
        String[] cols = update.substring(update.indexOf(" SET ") + 5, update.indexOf(" WHERE ")).replace(" = ?", "").split(",");
        StringBuilder values = new StringBuilder("nullif(?" + (cols.length + 1) + ", 0)");
        for (int i = 2; i <= cols.length; i++) values.append(",?").append(i);
        sql = "INSERT OR REPLACE INTO " + update.substring(16, update.indexOf(" SET ")) + " (" + String.join(",", cols) + ") VALUES (" + values + ")";
    }

    @Override
    public final String createQuery() {
        return sql;
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        binder.accept(stmt, entity);
    }
}
