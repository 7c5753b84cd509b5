/*
 * Binds a string key at placeholder 1 and an int at placeholder 2 into
 * holder.deleteByTypeNameStatement, executes it inside a Room transaction and returns
 * Unit.INSTANCE.
 */
package app.buttonset.db;

import java.util.concurrent.Callable;

import app.history.dao.HistoryDaoImpl;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * String の副キーと Int の引数をバインドして文をトランザクション内で実行する Task.
 */
public final class StringIntTask implements Callable<Object> {
    /** 実行する文を持つ {@link HistoryDaoImpl} */
    public final HistoryDaoImpl holder;
    /** String の副キー */
    public final String stringKey;
    /** Int の引数項目 */
    public final int index;

    public StringIntTask(HistoryDaoImpl holder, String stringKey, int index) {
        this.holder = holder;
        this.stringKey = stringKey;
        this.index = index;
    }

    @SuppressWarnings("boxing")
    @Override
    public final Object call() {
        final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) holder.deleteByTypeNameStatement).acquire();
        // bindString rejects null, so a null stringKey is bound as SQL NULL instead.
        if (stringKey == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, stringKey);
        }
        _stmt.bindLong(2, index);
        ((RoomDatabase) holder.database).beginTransaction();
        try {
            // On failure, the finally block ends the transaction without the success mark, which
            // rolls it back. It still releases the statement to holder before the exception
            // propagates.
            _stmt.executeUpdateDelete();
            ((RoomDatabase) holder.database).setTransactionSuccessful();
        }
        finally {
            ((RoomDatabase) holder.database).endTransaction();
            ((SharedSQLiteStatement) holder.deleteByTypeNameStatement).release(_stmt);
        }
        return Unit.INSTANCE;
    }
}
