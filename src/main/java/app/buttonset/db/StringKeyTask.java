/*
 * Runs one shared statement from holder inside a Room transaction, with a string key bound at
 * placeholder 1. Mode 0 takes holder.countByTypeStatement and any other mode takes
 * holder.selectStatementPool. call forwards to runInTransaction, whose two branches differ only in
 * which statement they acquire and release, and the result is always Unit.INSTANCE.
 */
package app.buttonset.db;

import java.util.concurrent.Callable;

import app.history.dao.HistoryDaoImpl;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * String のキーを 1 番目にバインドして文をトランザクション内で実行する Task.
 */
public final class StringKeyTask implements Callable<Object> {
    /** 実行モード 0: {@link HistoryDaoImpl#countByTypeStatement}, それ以外: {@link HistoryDaoImpl#selectStatementPool} */
    public final int mode;

    /** 実行する文を持つ {@link HistoryDaoImpl} */
    public final HistoryDaoImpl holder;
    /** String の副キー */
    public final String stringKey;

    /** @param mode {@link #mode} */
    public StringKeyTask(HistoryDaoImpl holder, String stringKey, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.stringKey = stringKey;
    }

    @Override
    public final Object call() {
        switch(mode) {
        case 0: return runInTransaction();
        default: return runInTransaction();
        }
    }

    public final Unit runInTransaction() {
        switch(mode) {
        case 0: {
            // The statement is acquired before beginTransaction and released after endTransaction
            // in finally, so it returns to holder whether or not execution succeeds.
            final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) holder.countByTypeStatement).acquire();
            // bindString rejects null, so a null key is bound as SQL NULL.
            if (stringKey == null) {
                _stmt.bindNull(1);
            }
            else {
                _stmt.bindString(1, stringKey);
            }
            ((RoomDatabase) holder.database).beginTransaction();
            try {
                // executeUpdateDelete runs the statement, and its returned row count is not used.
                // A throw here skips setTransactionSuccessful, so Room rolls the transaction back.
                _stmt.executeUpdateDelete();
                ((RoomDatabase) holder.database).setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                ((RoomDatabase) holder.database).endTransaction();
                ((SharedSQLiteStatement) holder.countByTypeStatement).release(_stmt);
            }
        }
        default: {
            // Same sequence as mode 0, using holder.selectStatementPool. The statement must be
            // released to the same holder field it was acquired from.
            final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) holder.selectStatementPool).acquire();
            if (stringKey == null) {
                _stmt.bindNull(1);
            }
            else {
                _stmt.bindString(1, stringKey);
            }
            ((RoomDatabase) holder.database).beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                ((RoomDatabase) holder.database).setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                ((RoomDatabase) holder.database).endTransaction();
                ((SharedSQLiteStatement) holder.selectStatementPool).release(_stmt);
            }
        }
        }
    }
}
