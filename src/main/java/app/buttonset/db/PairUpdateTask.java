/*
 * Runs an update through a DAO's shared statement inside a Room transaction, binding the two ints
 * it holds. Type 0 treats dao as a CSetSetDaoImpl and uses its updatePairStatement; any other type
 * treats dao as a HistoryDaoImpl and uses listStatementPool. The statement is acquired and bound
 * first, then executed in the transaction. In finally, the transaction is ended and the statement
 * released to the field it came from.
 */
package app.buttonset.db;

import java.util.concurrent.Callable;

import app.calc.db.CSetSetDaoImpl;
import app.history.dao.HistoryDaoImpl;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class PairUpdateTask implements Callable {
    // selects which DAO the update runs on
    public final int type;
    public final Object dao;
    public final int id;
    public final int mId;

    /**
     * Both branches call execute, which makes the type choice.
     */
    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return execute();
            default:
                return execute();
        }
    }

    /**
     * Parameters come in the order id, mId, type, dao, unlike DeleteByIdTask, which takes dao
     * first. For example, new PairUpdateTask(5, 9, 0, dao) binds 5 then 9.
     */
    public PairUpdateTask(int i, int i2, int i3, Object obj) {
        this.type = i3;
        this.dao = obj;
        this.id = i;
        this.mId = i2;
    }

    public final Unit execute() {
        switch (this.type) {
            case 0: {
                CSetSetDaoImpl cSetSetDao = (CSetSetDaoImpl) dao;
                SupportSQLiteStatement statement = ((SharedSQLiteStatement) cSetSetDao.updatePairStatement).acquire();
                // id fills placeholder 1 and mId fills placeholder 2.
                statement.bindLong(1, this.id);
                statement.bindLong(2, this.mId);
                Object database = cSetSetDao.db;
                ((RoomDatabase) database).beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((RoomDatabase) ((CSetSetDaoImpl) dao).db).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RoomDatabase) database).endTransaction();
                    ((SharedSQLiteStatement) cSetSetDao.updatePairStatement).release(statement);
                }
            }
            default: {
                HistoryDaoImpl history = (HistoryDaoImpl) dao;
                // Here id is bound twice, at 1 and 2, and mId at 3. With id 5 and mId 9 the binds
                // are 5, 5, 9.
                SupportSQLiteStatement statement2 = ((SharedSQLiteStatement) history.listStatementPool).acquire();
                long id = this.id;
                statement2.bindLong(1, id);
                statement2.bindLong(2, id);
                statement2.bindLong(3, this.mId);
                ((RoomDatabase) history.database).beginTransaction();
                try {
                    // The row count is discarded, so matching zero rows still returns Unit.
                    statement2.executeUpdateDelete();
                    ((RoomDatabase) ((HistoryDaoImpl) dao).database).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RoomDatabase) history.database).endTransaction();
                    ((SharedSQLiteStatement) history.listStatementPool).release(statement2);
                }
            }
        }
    }
}
