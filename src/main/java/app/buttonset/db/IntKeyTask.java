package app.buttonset.db;

import java.util.concurrent.Callable;

import app.history.dao.HistoryDaoImpl;

import kotlin.Unit;

import app.menu.e_2;
import r1.b0_2;
import db.sqlite.h_2;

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
            // The statement is taken and bound before the try, so the finally covers only the work
            // from c() on the database onward.
            final h_2 _stmt = ((e_2) holder.deleteByIdStatement).c();
            // numericKey always goes to position 1. Mode 0 uses deleteByIdStatement, and any other
            // mode uses deleteByTypeStatement.
            _stmt.Z(1, numericKey);
            ((b0_2) holder.database).c();
            try {
                _stmt.h();
                ((b0_2) holder.database).o();
                return Unit.INSTANCE;
            }
            finally {
                ((b0_2) holder.database).k();
                ((e_2) holder.deleteByIdStatement).i(_stmt);
            }
        }
        default: {
            final h_2 _stmt = ((e_2) holder.deleteByTypeStatement).c();
            _stmt.Z(1, numericKey);
            ((b0_2) holder.database).c();
            try {
                _stmt.h();
                ((b0_2) holder.database).o();
                return Unit.INSTANCE;
            }
            finally {
                ((b0_2) holder.database).k();
                ((e_2) holder.deleteByTypeStatement).i(_stmt);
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
