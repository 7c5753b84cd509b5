/*
 * Empties one table in a single transaction, using the DAO's prepared delete statement. The mode
 * picks the DAO type, and any mode other than 3 or 5 is treated as a CalcSetDaoImpl, so the DAO
 * passed in must match its mode or the cast throws.
 */
package billing;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.buttonset.db.CalcSetDaoImpl;
import app.calc.db.CSetSetDaoImpl;
import app.history.dao.HistoryDaoImpl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** deleteAll task: empties csetset (mode 3), history (5) or, through CalcSetDaoImpl, buttonset or colorset (2, 4). */
public final class DeleteAllCallable implements Callable<Object> {
    public final Object dao;
    public final int mode;

    public DeleteAllCallable(Object dao, int mode) {
        this.dao = dao;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        RoomDatabase db;
        SharedSQLiteStatement query;
        if (mode == 3) {
            db = (RoomDatabase) ((CSetSetDaoImpl) dao).db;
            query = (SharedSQLiteStatement) ((CSetSetDaoImpl) dao).setupProvider;
        } else if (mode == 5) {
            db = (RoomDatabase) ((HistoryDaoImpl) dao).database;
            query = (SharedSQLiteStatement) ((HistoryDaoImpl) dao).aggregateStatementPool;
        } else {
            db = ((CalcSetDaoImpl) dao).database;
            query = ((CalcSetDaoImpl) dao).deleteAllQuery;
        }
        // Acquires the shared statement before the transaction, and it is released only after the
        // transaction ends.
        SupportSQLiteStatement stmt = query.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Ends the transaction, which rolls back unless marked successful, then returns the
            // statement to the pool so it can be used again.
            db.endTransaction();
            query.release(stmt);
        }
    }
}
