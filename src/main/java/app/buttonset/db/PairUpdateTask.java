package app.buttonset.db;

import java.util.concurrent.Callable;

import app.calc.db.CSetSetDaoImpl;
import app.history.dao.HistoryDaoImpl;
import app.menu.SqlMenuWrapper;

import db.sqlite.DatabaseModel;

import kotlin.Unit;

import roomdb.Database;

/**
 * runs one update statement in a transaction: type 0 on CSetSetDaoImpl, any other type on
 * HistoryDaoImpl
 */
public final class PairUpdateTask implements Callable {
    // selects which DAO the update runs on
    public final int type;
    public final Object dao;
    public final int id;
    public final int mId;

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return execute();
            default:
                return execute();
        }
    }

    /**
     * arguments come as id, mId, type, dao, unlike the field order
     */
    public PairUpdateTask(int i, int i2, int i3, Object obj) {
        this.type = i3;
        this.dao = obj;
        this.id = i;
        this.mId = i2;
    }

    public final Unit execute() {
        switch (this.type) {
            case 0: {
                CSetSetDaoImpl cSetSetDao = (CSetSetDaoImpl) dao;
                // acquired before the transaction and released in finally after endTransaction,
                // even if the update throws
                DatabaseModel statement = ((SqlMenuWrapper) cSetSetDao.updatePairStatement).acquireStatement();
                // id goes to position 1 and mId to position 2 of the pair statement
                statement.bindLong(1, this.id);
                statement.bindLong(2, this.mId);
                Object database = cSetSetDao.db;
                ((Database) database).beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((Database) ((CSetSetDaoImpl) dao).db).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((Database) database).endTransaction();
                    ((SqlMenuWrapper) cSetSetDao.updatePairStatement).releaseStatement(statement);
                }
            }
            default: {
                HistoryDaoImpl history = (HistoryDaoImpl) dao;
                DatabaseModel statement2 = ((SqlMenuWrapper) history.updateStatement).acquireStatement();
                // id is bound at both 1 and 2, mId at 3; the history statement takes three values
                long id = this.id;
                statement2.bindLong(1, id);
                statement2.bindLong(2, id);
                statement2.bindLong(3, this.mId);
                ((Database) history.database).beginTransaction();
                try {
                    statement2.executeUpdateDelete();
                    ((Database) ((HistoryDaoImpl) dao).database).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((Database) history.database).endTransaction();
                    ((SqlMenuWrapper) history.updateStatement).releaseStatement(statement2);
                }
            }
        }
    }
}
