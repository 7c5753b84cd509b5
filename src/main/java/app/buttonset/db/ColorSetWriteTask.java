/*
 * Runs one ColorSet insert, delete or update inside its own Room transaction, using the adapters
 * and database held by holder, with mode 0, 1 or any other value picking the operation. call
 * delegates to runInTransaction, which opens the transaction, hands colorSet to the matching
 * adapter and commits.
 */
package app.buttonset.db;

import java.util.concurrent.Callable;

import jp.co.quadedex.calcbas.models.ColorSet;

import kotlin.Unit;

import androidx.room.RoomDatabase;

/**
 * 1つの INSERT、DELETE、または UPDATE をトランザクションとして実行するための Task.
 */
public final class ColorSetWriteTask implements Callable<Object> {
    /** 実行モード 0: INSERT, 1: DELETE, それ以外: UPDATE */
    public final int mode;

    /** INSERT(系列) を実装した {@link ColorSetDaoImpl} */
    public final CalcSetDaoImpl holder;
    /** 対象のデータテーブルモデル */
    public final ColorSet colorSet;

    public ColorSetWriteTask(CalcSetDaoImpl holder, ColorSet colorSet, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.colorSet = colorSet;
    }

    /**
     * Each branch marks the transaction successful only after the adapter returns. If the adapter
     * throws, endTransaction in finally runs without that mark, Room rolls the work back, and the
     * exception reaches the caller.
     */
    @SuppressWarnings("boxing")
    public final Unit runInTransaction() {
        switch(mode) {
        case 0: {
            final RoomDatabase _db = holder.database;
            _db.beginTransaction();
            try {
                holder.colorSetInsertAdapter.insert(colorSet);
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                _db.endTransaction();
            }
        }
        case 1: {
            final RoomDatabase _db = holder.database;
            _db.beginTransaction();
            try {
                holder.deleteAdapter.handle(colorSet);
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                _db.endTransaction();
            }
        }
        default: {
            final RoomDatabase _db = holder.database;
            _db.beginTransaction();
            try {
                holder.updateAdapter.handle(colorSet);
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            }
            finally {
                _db.endTransaction();
            }
        }
        }
    }

    /**
     * All three cases call the same method, which does its own switch on mode, and the result is
     * always Unit.INSTANCE.
     */
    @Override
    public final Object call() {
        switch(mode) {
        case 0: return runInTransaction();
        case 1: return runInTransaction();
        default: return runInTransaction();
        }
    }
}
