/*
 * Runs one shared statement from holder inside a Room transaction, with the int key bound at
 * placeholder 1. Mode 0 uses holder.deleteByIdStatement and any other mode uses
 * holder.deleteByTypeStatement. call forwards to runInTransaction, which drops the row count from
 * executeUpdateDelete and returns Unit.INSTANCE.
 */
package app.buttonset.db;

import java.util.concurrent.Callable;

import app.history.dao.HistoryDaoImpl;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Int のキーを 1 番目にバインドして文をトランザクション内で実行する Task.
 */
public final class IntKeyTask implements Callable<Object> {
    /** 実行モード 0: DELETE(id 指定), それ以外: DELETE(type 指定) */
    public final int mode;

    /** DELETE系列を実装した {@link HistoryDaoImpl} */
    public final HistoryDaoImpl holder;
    /** Int のキー */
    public final int numericKey;

    /** @param mode {@link #mode} */
    public IntKeyTask(HistoryDaoImpl holder, int numericKey, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.numericKey = numericKey;
    }

    @SuppressWarnings("boxing")
    public final Unit runInTransaction() {
        switch(mode) {
        case 0: {
            // The statement is acquired and bound before the transaction begins. It is released in
            // finally after endTransaction, so the shared statement goes back to holder even when
            // execution fails.
            final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) holder.deleteByIdStatement).acquire();
            // The int key is widened to long for bindLong.
            _stmt.bindLong(1, numericKey);
            ((RoomDatabase) holder.database).beginTransaction();
            try {
                // If this throws, setTransactionSuccessful is skipped and Room rolls the
                // transaction back.
                _stmt.executeUpdateDelete();
                ((RoomDatabase) holder.database).setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                ((RoomDatabase) holder.database).endTransaction();
                ((SharedSQLiteStatement) holder.deleteByIdStatement).release(_stmt);
            }
        }
        // Same sequence as mode 0, with holder.deleteByTypeStatement in place of the id statement.
        default: {
            final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) holder.deleteByTypeStatement).acquire();
            _stmt.bindLong(1, numericKey);
            ((RoomDatabase) holder.database).beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                ((RoomDatabase) holder.database).setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                ((RoomDatabase) holder.database).endTransaction();
                ((SharedSQLiteStatement) holder.deleteByTypeStatement).release(_stmt);
            }
        }
        }
    }

    @Override
    public final Object call() {
        switch(mode) {
        case 0: return runInTransaction();
        default: return runInTransaction();
        }
    }
}
