/*
 * Deletes one row by id through a DAO's shared delete statement inside a Room transaction. Type 1
 * treats dao as a CSetSetDaoImpl; 0 and every other value treat it as a CalcSetDaoImpl. The dao
 * passed must therefore match the type, or the cast throws ClassCastException. Each path acquires
 * the statement and binds the id, runs the statement in a transaction, and then in finally ends
 * the transaction and releases the statement.
 */
package app.buttonset.db;

import java.util.concurrent.Callable;

import app.calc.db.CSetSetDaoImpl;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class DeleteByIdTask implements Callable {
    // selects which DAO the delete runs on
    public final int type;
    public final Object dao;
    public final int id;

    /**
     * Arguments come in the order dao, id, type. The id is bound as a long at placeholder 1.
     */
    public DeleteByIdTask(Object dao, int id, int type) {
        this.type = type;
        this.dao = dao;
        this.id = id;
    }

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

    public final Unit execute() {
        switch (this.type) {
            case 0: {
                CalcSetDaoImpl calcSetDao = (CalcSetDaoImpl) dao;
                SharedSQLiteStatement deleteStatement = calcSetDao.deleteByIdStatement;
                // Both locals read the same field, so the statement is released back to the same
                // shared statement it was acquired from.
                SharedSQLiteStatement releaseTarget = calcSetDao.deleteByIdStatement;
                // The statement is acquired and bound outside the transaction; only its execution
                // runs inside it.
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindLong(1, this.id);
                RoomDatabase database = calcSetDao.database;
                database.beginTransaction();
                try {
                    // The affected-row count is discarded, so an id with no matching row completes
                    // normally.
                    statement.executeUpdateDelete();
                    ((CalcSetDaoImpl) dao).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The transaction is ended before the statement is released, on success and on
                    // exception alike.
                    database.endTransaction();
                    releaseTarget.release(statement);
                }
            }
            // Same steps on a CSetSetDaoImpl, whose statement and database fields are Object and
            // are cast at each use.
            case 1: {
                CSetSetDaoImpl cSetSetDao = (CSetSetDaoImpl) dao;
                Object deleteStatement2 = cSetSetDao.deleteByIdStatement;
                Object releaseTarget2 = cSetSetDao.deleteByIdStatement;
                SupportSQLiteStatement statement2 = ((SharedSQLiteStatement) deleteStatement2).acquire();
                statement2.bindLong(1, this.id);
                Object database2 = cSetSetDao.db;
                ((RoomDatabase) database2).beginTransaction();
                try {
                    statement2.executeUpdateDelete();
                    ((RoomDatabase) ((CSetSetDaoImpl) dao).db).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RoomDatabase) database2).endTransaction();
                    ((SharedSQLiteStatement) releaseTarget2).release(statement2);
                }
            }
            // Identical to type 0, so any value other than 1 deletes through CalcSetDaoImpl.
            default: {
                CalcSetDaoImpl calcSetDao3 = (CalcSetDaoImpl) dao;
                SharedSQLiteStatement deleteStatement3 = calcSetDao3.deleteByIdStatement;
                SharedSQLiteStatement releaseTarget3 = calcSetDao3.deleteByIdStatement;
                SupportSQLiteStatement statement3 = deleteStatement3.acquire();
                statement3.bindLong(1, this.id);
                RoomDatabase database3 = calcSetDao3.database;
                database3.beginTransaction();
                try {
                    statement3.executeUpdateDelete();
                    ((CalcSetDaoImpl) dao).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database3.endTransaction();
                    releaseTarget3.release(statement3);
                }
            }
        }
    }
}
