/*
 * Runs one ButtonSet write on a CalcSetDaoImpl inside a Room transaction. It uses
 * colorSetInsertAdapter, deleteAdapter or updateAdapter from the DAO. call forwards to execute,
 * whose Unit result becomes the Callable's value.
 */
package app.buttonset.db;

import java.util.concurrent.Callable;

import jp.co.quadedex.calcbas.models.ButtonSet;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class ButtonSetWriteTask implements Callable {
    // 0 inserts, 1 deletes, anything else updates
    public final int type;
    public final CalcSetDaoImpl dao;
    public final ButtonSet buttonSet;

    /**
     * All three branches call the same execute, which switches on type itself.
     */
    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return execute();
            case 1:
                return execute();
            default:
                return execute();
        }
    }

    /**
     * The type is fixed at construction, so each task performs exactly one kind of write.
     */
    public ButtonSetWriteTask(CalcSetDaoImpl dao, ButtonSet buttonSet, int i) {
        this.type = i;
        this.dao = dao;
        this.buttonSet = buttonSet;
    }

    /**
     * Each branch begins a transaction, marks it successful only after the adapter returns, and
     * ends it in finally. If the adapter throws, the success mark is skipped, so endTransaction
     * rolls the write back before the exception propagates.
     */
    public final Unit execute() {
        switch (this.type) {
            case 0: {
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.colorSetInsertAdapter.insert(buttonSet);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 1: {
                RoomDatabase database2 = dao.database;
                database2.beginTransaction();
                try {
                    dao.deleteAdapter.handle(buttonSet);
                    database2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database2.endTransaction();
                }
            }
            default: {
                RoomDatabase database3 = dao.database;
                database3.beginTransaction();
                try {
                    dao.updateAdapter.handle(buttonSet);
                    database3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database3.endTransaction();
                }
            }
        }
    }
}
