/*
 * Runs one History write inside a Room transaction, choosing by mode. Mode 0 inserts through
 * holder.insertAdapter, mode 1 hands the row to the adapter held in holder.insertStatementPool,
 * and any other mode hands it to holder.updateAdapter. call forwards to runInTransaction, and
 * holder's fields are cast to Room types at each use.
 */
package app.buttonset.db;

import java.util.concurrent.Callable;

import app.history.dao.HistoryDaoImpl;
import jp.co.quadedex.calcbas.models.History;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

/**
 * 1つの INSERT、DELETE、または UPDATE をトランザクションとして実行するための Task.
 */
public final class HistoryWriteTask implements Callable<Object> {
    /** 実行モード 0: INSERT, 1: DELETE, それ以外: UPDATE */
    public final int mode;

    /** INSERT(系列) を実装した履歴 {@link HistoryDaoImpl} */
    public final HistoryDaoImpl holder;
    /** 対象のデータテーブルモデル */
    public final History history;

    public HistoryWriteTask(HistoryDaoImpl holder, History history, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.history = history;
    }

    /**
     * Every case ends in runInTransaction, which does its own switch on mode and always returns
     * Unit.INSTANCE.
     */
    @Override
    public final Object call() {
        switch(mode) {
        case 0: return runInTransaction();
        case 1: return runInTransaction();
        default: return runInTransaction();
        }
    }

    public final Unit runInTransaction() {
        switch(mode) {
        case 0: {
            // These casts throw ClassCastException if holder's fields do not hold these Room
            // types, and that happens before the transaction opens.
            final RoomDatabase _db = (RoomDatabase) holder.database;
            _db.beginTransaction();
            try {
                ((EntityInsertionAdapter) holder.insertAdapter).insert(history);
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                // endTransaction runs even when the adapter throws, and because
                // setTransactionSuccessful was not reached, Room rolls the write back.
                _db.endTransaction();
            }
        }
        case 1: {
            final RoomDatabase _db = (RoomDatabase) holder.database;
            _db.beginTransaction();
            try {
                ((EntityDeletionOrUpdateAdapter) holder.insertStatementPool).handle(history);
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                _db.endTransaction();
            }
        }
        default: {
            final RoomDatabase _db = (RoomDatabase) holder.database;
            _db.beginTransaction();
            try {
                ((EntityDeletionOrUpdateAdapter) holder.updateAdapter).handle(history);
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                _db.endTransaction();
            }
        }
        }
    }
}
