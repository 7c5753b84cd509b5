package app.buttonset.db;

import java.util.concurrent.Callable;

import app.history.dao.HistoryDaoImpl;

import kotlin.Unit;

import app.menu.e_2;
import r1.b0_2;
import db.sqlite.h_2;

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
            // A null stringKey goes to k0 and a non-null one to Q, always at position 1.
            final h_2 _stmt = ((e_2) holder.countByTypeStatement).c();
            if (stringKey == null) {
                _stmt.k0(1);
            }
            else {
                _stmt.Q(1, stringKey);
            }
            ((b0_2) holder.database).c();
            try {
                // Whatever h() yields is not kept; the task returns Unit.INSTANCE in either mode.
                _stmt.h();
                ((b0_2) holder.database).o();
                return Unit.INSTANCE;
            }
            finally {
                ((b0_2) holder.database).k();
                ((e_2) holder.countByTypeStatement).i(_stmt);
            }
        }
        default: {
            final h_2 _stmt = ((e_2) holder.selectStatementPool).c();
            if (stringKey == null) {
                _stmt.k0(1);
            }
            else {
                _stmt.Q(1, stringKey);
            }
            ((b0_2) holder.database).c();
            try {
                _stmt.h();
                ((b0_2) holder.database).o();
                return Unit.INSTANCE;
            }
            finally {
                ((b0_2) holder.database).k();
                ((e_2) holder.selectStatementPool).i(_stmt);
            }
        }
        }
    }
}
