package app.buttonset.db;

import java.util.concurrent.Callable;

import app.history.dao.HistoryDaoImpl;

import kotlin.Unit;

import app.menu.e_2;
import r1.b0_2;
import db.sqlite.h_2;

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
        // The string key binds at position 1 and index at position 2. A null key goes through k0.
        final h_2 _stmt = ((e_2) holder.deleteByTypeNameStatement).c();
        if (stringKey == null) {
            _stmt.k0(1);
        }
        else {
            _stmt.Q(1, stringKey);
        }
        _stmt.Z(2, index);
        ((b0_2) holder.database).c();
        try {
            _stmt.h();
            ((b0_2) holder.database).o();
        }
        finally {
            ((b0_2) holder.database).k();
            ((e_2) holder.deleteByTypeNameStatement).i(_stmt);
        }
        // Reached only if h() returns. If h() throws, the finally still runs k() and i(), and then
        // the exception propagates.
        return Unit.INSTANCE;
    }
}
