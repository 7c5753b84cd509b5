/*
 * Runs the shared statement held in the DAO's fileProvider for one name inside a transaction and
 * returns Unit. The name, or SQL NULL when it is null, fills the single parameter; the transaction
 * is marked successful only if executeUpdateDelete returns without throwing.
 */
package androidx.loader.content;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.calc.db.CSetSetDaoImpl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** CSetSetDao.deleteByName task (mode 2): deletes the csetset rows of one name in a transaction. */
public final class g_2 implements Callable<Object> {
    public final CSetSetDaoImpl dao;
    public final String name;
    public final int mode;

    public g_2(CSetSetDaoImpl dao, String name, int mode) {
        this.dao = dao;
        this.name = name;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement query = (SharedSQLiteStatement) dao.fileProvider;
        RoomDatabase db = (RoomDatabase) dao.db;
        SupportSQLiteStatement stmt = query.acquire();
        if (name == null) stmt.bindNull(1);
        else stmt.bindString(1, name);
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
            query.release(stmt);
        }
    }
}
