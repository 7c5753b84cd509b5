/*
 * Runs one CSetSet write on a CSetSetDaoImpl inside a Room transaction, using the same begin,
 * mark-successful and end steps as ButtonSetWriteTask. The DAO's database and adapter fields are
 * read as Object and cast to RoomDatabase and the Room adapter types at each use.
 */
package app.buttonset.db;

import java.util.concurrent.Callable;

import app.calc.db.CSetSetDaoImpl;

import jp.co.quadedex.calcbas.models.CSetSet;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

public final class CSetSetWriteTask implements Callable {
    // 0 deletes, 1 updates, anything else inserts
    public final int type;
    public final CSetSetDaoImpl dao;
    public final CSetSet cSetSet;

    /**
     * Every branch calls execute, which makes the type choice.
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
     * Type numbering differs from ButtonSetWriteTask, where 0 inserts. Here 0 deletes, and
     * inserting needs any value other than 0 or 1.
     */
    public CSetSetWriteTask(CSetSetDaoImpl dao, CSetSet cSetSet, int i) {
        this.type = i;
        this.dao = dao;
        this.cSetSet = cSetSet;
    }

    /**
     * A cast throws ClassCastException if dao.db or an adapter field holds another type. Because
     * setTransactionSuccessful is skipped whenever the adapter throws, endTransaction then rolls
     * the write back.
     */
    public final Unit execute() {
        switch (this.type) {
            case 0: {
                Object database = dao.db;
                ((RoomDatabase) database).beginTransaction();
                try {
                    ((EntityDeletionOrUpdateAdapter) dao.deleteAdapter).handle(cSetSet);
                    ((RoomDatabase) database).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RoomDatabase) database).endTransaction();
                }
            }
            case 1: {
                Object database2 = dao.db;
                ((RoomDatabase) database2).beginTransaction();
                try {
                    ((EntityDeletionOrUpdateAdapter) dao.updateAdapter).handle(cSetSet);
                    ((RoomDatabase) database2).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RoomDatabase) database2).endTransaction();
                }
            }
            default: {
                Object database3 = dao.db;
                ((RoomDatabase) database3).beginTransaction();
                try {
                    ((EntityInsertionAdapter) dao.insertAdapter).insert(cSetSet);
                    ((RoomDatabase) database3).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RoomDatabase) database3).endTransaction();
                }
            }
        }
    }
}
