package app.buttonset.db;

import java.util.concurrent.Callable;

import app.calc.db.CSetSetDaoImpl;
import app.menu.SqlMenuWrapper;

import db.sqlite.DatabaseModel;

import kotlin.Unit;

import roomdb.Database;

/**
 * deletes one row by id in a transaction; type 1 uses CSetSetDaoImpl, type 0 and every other value
 * CalcSetDaoImpl
 */
public final class DeleteByIdTask implements Callable {
    // selects which DAO the delete runs on
    public final int type;
    public final Object dao;
    public final int id;

    public DeleteByIdTask(Object dao, int id, int type) {
        this.type = type;
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() {
        // every case calls execute, which switches on type again, so only type decides the branch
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
                // dao must match the type, or this cast throws ClassCastException
                CalcSetDaoImpl calcSetDao = (CalcSetDaoImpl) dao;
                SqlMenuWrapper deleteStatement = calcSetDao.deleteByIdStatement;
                SqlMenuWrapper releaseTarget = calcSetDao.deleteByIdStatement;
                // acquired before the transaction begins and released in finally after
                // endTransaction, even when the delete throws
                DatabaseModel statement = deleteStatement.acquireStatement();
                statement.bindLong(1, this.id);
                Database database = calcSetDao.database;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((CalcSetDaoImpl) dao).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    releaseTarget.releaseStatement(statement);
                }
            }
            case 1: {
                CSetSetDaoImpl cSetSetDao = (CSetSetDaoImpl) dao;
                Object deleteStatement2 = cSetSetDao.deleteByIdStatement;
                Object releaseTarget2 = cSetSetDao.deleteByIdStatement;
                DatabaseModel statement2 = ((SqlMenuWrapper) deleteStatement2).acquireStatement();
                statement2.bindLong(1, this.id);
                // db is held as Object and cast to Database at each use
                Object database2 = cSetSetDao.db;
                ((Database) database2).beginTransaction();
                try {
                    statement2.executeUpdateDelete();
                    ((Database) ((CSetSetDaoImpl) dao).db).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((Database) database2).endTransaction();
                    ((SqlMenuWrapper) releaseTarget2).releaseStatement(statement2);
                }
            }
            default: {
                CalcSetDaoImpl calcSetDao3 = (CalcSetDaoImpl) dao;
                SqlMenuWrapper deleteStatement3 = calcSetDao3.deleteByIdStatement;
                SqlMenuWrapper releaseTarget3 = calcSetDao3.deleteByIdStatement;
                DatabaseModel statement3 = deleteStatement3.acquireStatement();
                statement3.bindLong(1, this.id);
                Database database3 = calcSetDao3.database;
                database3.beginTransaction();
                try {
                    statement3.executeUpdateDelete();
                    ((CalcSetDaoImpl) dao).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database3.endTransaction();
                    releaseTarget3.releaseStatement(statement3);
                }
            }
        }
    }
}
