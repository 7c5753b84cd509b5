/*
 * Runs one two-parameter SQL update through a Room DAO inside a transaction, as a Callable that
 * returns Unit. The constructor fixes four things: a mode that picks the DAO type, the DAO object
 * and the two strings to bind. call routes every mode to runTransaction. runTransaction acquires a
 * shared statement, binds both strings, executes it in a transaction and then releases the
 * statement. Mode 5 expects a CSetSetDaoImpl, while mode 4 and every other value expect a
 * CalcSetDaoImpl, so passing the other DAO type fails with a ClassCastException.
 */
package billing;

import android.os.Bundle;
import android.os.RemoteException;

import app.buttonset.db.CalcSetDaoImpl;
import app.calc.db.CSetSetDaoImpl;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PurchaseTask implements Callable {
    /**
     * Selects the branch in runTransaction: 5 uses the CSetSetDaoImpl statement, and any other
     * value uses the CalcSetDaoImpl name update.
     */
    public final int mode;

    /**
     * Bound as SQL parameter 1. It is held as Object but cast to String, so it must be a String or
     * null.
     */
    public final Object client;
    /**
     * Bound as SQL parameter 2, under the same String-or-null rule as client.
     */
    public final Object input;
    /**
     * The DAO whose database and shared statement are used; its class must match mode.
     */
    public final Object callback;

    /** Modes 4, 5 and any other value run the database update (the billing modes 0 to 3 of the library are not used). */
    @Override
    public final Object call() throws RemoteException {
        int mode = this.mode;
        Object input = this.input;
        // All three arms make the same call, because the DAO is chosen inside runTransaction.
        switch (mode) {
            case 4:
                return runTransaction();
            case 5:
                return runTransaction();
            default:
                return runTransaction();
        }
    }

    // Binds the two strings to the update statement and runs it inside a transaction.
    public final Unit runTransaction() {
        int mode = this.mode;
        Object input = this.input;
        Object client = this.client;
        Object callback = this.callback;
        switch (mode) {
            case 4: {
                CalcSetDaoImpl calcSetDaoImpl = (CalcSetDaoImpl) callback;
                // Both names refer to the same SharedSQLiteStatement, so the statement goes back
                // to the pool it was acquired from.
                SharedSQLiteStatement pooledQueryWrapper = calcSetDaoImpl.updateNameQuery;
                SharedSQLiteStatement releaseQueryWrapper = calcSetDaoImpl.updateNameQuery;
                SupportSQLiteStatement statement = pooledQueryWrapper.acquire();
                String firstValue = (String) client;
                // A null string is bound as SQL NULL through bindNull instead of reaching
                // bindString; for example, client "a" and input null bind ("a", NULL).
                if (firstValue == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, firstValue);
                }
                String secondValue = (String) input;
                if (secondValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, secondValue);
                }
                RoomDatabase database = calcSetDaoImpl.database;
                // setTransactionSuccessful is reached only after execute returns, so if execute
                // throws, endTransaction in the finally block rolls the update back.
                database.beginTransaction();
                try {
                    statement.execute();
                    ((CalcSetDaoImpl) this.callback).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction and release run on both success and failure, and releasing
                    // lets the next call acquire the shared statement again.
                    database.endTransaction();
                    releaseQueryWrapper.release(statement);
                }
            }
            case 5: {
                CSetSetDaoImpl cSetSetDaoImpl = (CSetSetDaoImpl) callback;
                // The statement comes from migrationProvider cast to SharedSQLiteStatement, and
                // the same cast is used to release it below.
                SupportSQLiteStatement frameworkSQLiteStatement = ((SharedSQLiteStatement) cSetSetDaoImpl.migrationProvider).acquire();
                String firstValue = (String) client;
                if (firstValue == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, firstValue);
                }
                String secondValue = (String) input;
                if (secondValue == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, secondValue);
                }
                // db is cast to RoomDatabase to begin, mark and end the transaction.
                Object sqLiteOpenHelper = cSetSetDaoImpl.db;
                ((RoomDatabase) sqLiteOpenHelper).beginTransaction();
                try {
                    frameworkSQLiteStatement.execute();
                    ((RoomDatabase) ((CSetSetDaoImpl) this.callback).db).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RoomDatabase) sqLiteOpenHelper).endTransaction();
                    ((SharedSQLiteStatement) cSetSetDaoImpl.migrationProvider).release(frameworkSQLiteStatement);
                }
            }
            // Same steps as mode 4, using the name update statement and database of a
            // CalcSetDaoImpl.
            default: {
                CalcSetDaoImpl calcSetDaoImpl2 = (CalcSetDaoImpl) callback;
                SharedSQLiteStatement sqlMenuWrapper = calcSetDaoImpl2.updateNameQuery;
                SharedSQLiteStatement releaseQueryWrapper2 = calcSetDaoImpl2.updateNameQuery;
                SupportSQLiteStatement frameworkSQLiteStatement2 = sqlMenuWrapper.acquire();
                String firstValue = (String) client;
                if (firstValue == null) {
                    frameworkSQLiteStatement2.bindNull(1);
                } else {
                    frameworkSQLiteStatement2.bindString(1, firstValue);
                }
                String secondValue = (String) input;
                if (secondValue == null) {
                    frameworkSQLiteStatement2.bindNull(2);
                } else {
                    frameworkSQLiteStatement2.bindString(2, secondValue);
                }
                RoomDatabase database = calcSetDaoImpl2.database;
                database.beginTransaction();
                try {
                    frameworkSQLiteStatement2.execute();
                    ((CalcSetDaoImpl) this.callback).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releaseQueryWrapper2.release(frameworkSQLiteStatement2);
                }
            }
        }
    }

    /**
     * Arguments land in fields out of positional order: calcFile becomes parameter 1, pad becomes
     * parameter 2, number becomes the mode and db becomes the DAO.
     */
    public PurchaseTask(String calcFile, String pad, int number, Object db) {
        mode = number;
        callback = db;
        client = calcFile;
        input = pad;
    }

}
