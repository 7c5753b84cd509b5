/*
 * Reads and writes calculator history rows in a Room database, offering many operations as
 * suspend-style methods (a Continuation in, Object out) and some also as blocking Sync methods.
 * Suspend reads acquire a RoomSQLiteQuery, bind its parameters and hand it with a coded
 * HistoryLoader to f_2.z; suspend writes wrap the record or keys in a small task object and hand
 * it to f_2.A. Blocking methods run on the caller's thread: they open a cursor through e_2.g0 and
 * map it by hand, or run a shared statement or adapter inside an explicit transaction. All state
 * is the database plus the adapters and statements built once in the constructor, reached through
 * casts.
 */
package app.history.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.math.BigDecimal;

import app.buttonset.db.InsertAdapter;
import app.buttonset.db.AdapterFactory;
import app.buttonset.db.HistoryLoader;
import app.buttonset.db.HistoryQuery;
import app.buttonset.db.HistoryWriteTask;
import app.buttonset.db.IntKeyTask;
import app.buttonset.db.PairUpdateTask;
import app.buttonset.db.StringIntTask;
import app.buttonset.db.StringKeyTask;
import androidx.room.SharedSQLiteStatement;
import app.ui.CalcUtils;
import billing.DeleteAllCallable;
import androidx.sqlite.db.SupportSQLiteStatement;
import jp.co.quadedex.calcbas.db.CalcDB;
import jp.co.quadedex.calcbas.db.HistoryDao;
import jp.co.quadedex.calcbas.models.History;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import writers.UpdateValAWriter;

/**
 * Every public method here overrides HistoryDao, so a signature change here needs the same change
 * in that interface.
 */
public final class HistoryDaoImpl implements HistoryDao {
    /**
     * Fields are typed Object, so the casts at each use fix what they must hold: database a
     * RoomDatabase, insertAdapter an EntityInsertionAdapter, updateAdapter an
     * EntityDeletionOrUpdateAdapter, and the update and delete statements SharedSQLiteStatement
     * instances; a mismatch shows up only as a ClassCastException at the first call that casts it.
     * They are public and mutable, so replacing one after construction changes every later call.
     */
    public Object database;
    public Object insertAdapter;
    public Object insertStatementPool;
    public Object updateAdapter;
    /**
     * Each of these shared statements is acquired and released around one call of its Sync method,
     * so one compiled statement is reused across calls instead of being rebuilt.
     */
    public Object updateValAStatement;
    public Object deleteByIdStatement;
    public Object countByTypeStatement;
    public Object deleteByTypeStatement;
    public Object deleteByTypeNameStatement;
    public Object listStatementPool;
    public Object selectStatementPool;
    public Object aggregateStatementPool;

    /**
     * insert, update and delete build the same HistoryWriteTask and differ only in its last code,
     * 0 for insert, 2 for update and 1 for delete, so that code alone selects the write.
     */
    @Override
    public Object insert(History history, Continuation $completion) {
        // The Object returned is whatever f_2.A gives back for this Continuation, which is how a
        // Kotlin caller sees insert as a suspending call.
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new HistoryWriteTask(this, history, 0), $completion);
    }

    @Override
    public Object update(History history, Continuation $completion) {
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new HistoryWriteTask(this, history, 2), $completion);
    }

    @Override
    public Object delete(History history, Continuation $completion) {
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new HistoryWriteTask(this, history, 1), $completion);
    }

    /**
     * The single placeholder id is not bound here; the query, index 1 and id go to
     * CalcUtils.newCancellationSignal, and the query methods below hand their last int parameter
     * over the same way, except listNames, which has no parameter.
     */
    @Override
    public Object getById(int id, Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE id=?", 1);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 1, id);
        // The HistoryLoader code, 18 here, differs for each of the nineteen query methods in this
        // file, which use 0 through 18 once each.
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs,
                new HistoryLoader(this, q, 18), $completion);
    }

    @Override
    public Object listByType(int type, Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE type=? ORDER BY id", 1);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 1, type);

        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs,
                new HistoryLoader(this, q, 0), $completion);
    }

    @Override
    public Object listByName(String name, int type,
                             Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE pref_cset_name=? AND type=? ORDER BY id", 2);
        CancellationSignal cs;
        // Binding NULL makes pref_cset_name=? never true in SQL, so a null name yields an empty
        // list rather than the rows whose name is NULL; this holds for every name filter in this
        // file.
        if (name == null) q.bindNull(1);
        else q.bindString(1, name);
        // Index 1 is already bound above, so only type, at index 2, is handed to
        // newCancellationSignal with the query.
        cs = CalcUtils.newCancellationSignal(q, 2, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs,
                new HistoryLoader(this, q, 4), $completion);
    }

    @Override
    public Object listByTypeRev(int type, Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE type=? ORDER BY id DESC", 1);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 1, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 1), $completion);
    }

    @Override
    public Object listByNameRev(String name, int type, Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE pref_cset_name=? AND type=? ORDER BY id DESC", 2);
        CancellationSignal cs;
        if (name == null) q.bindNull(1);
        else q.bindString(1, name);
        cs = CalcUtils.newCancellationSignal(q, 2, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs,
                new HistoryLoader(this, q, 5), $completion);
    }

    @Override
    public Object listByTypePinRev(int type, int pin, Continuation $completion) {
        // Here type is bound directly at index 1 and pin, the second placeholder, goes to
        // newCancellationSignal; pin is compared with bPin as given, so listByTypePinRev(t, 1)
        // selects and orders the same rows as listPinnedRev(t).
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE type=? AND bPin=? ORDER BY id DESC", 2);
        q.bindLong(1, type);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 2, pin);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 3), $completion);
    }

    @Override
    public Object listByTypePin(int type, int pin, Continuation $completion) {
        // listByTypePin(t, 0) matches the same rows as listNotPinned(t) but orders them by id,
        // whereas listNotPinned orders by tickDate.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE type=? AND bPin=? ORDER BY id", 2);
        q.bindLong(1, type);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 2, pin);

        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs,
                new HistoryLoader(this, q, 2), $completion);
    }

    @Override
    public Object listPinnedRev(int type, Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE type=? AND bPin=1 ORDER BY id DESC", 1);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 1, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs,
                new HistoryLoader(this, q, 7), $completion);
    }

    @Override
    public Object listPinned(int type, Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE type=? AND bPin=1 ORDER BY id", 1);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 1, type);

        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs,
                new HistoryLoader(this, q, 6), $completion);
    }

    @Override
    public Object listNotPinned(int type, Continuation $completion) {
        // Not-pinned rows are ordered by tickDate rather than id, so a row with tickDate 100 comes
        // before one with tickDate 200 even when its id is higher; rows with equal tickDate have
        // no fixed order.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE type=? AND bPin=0 ORDER BY tickDate", 1);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 1, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs,
                new HistoryLoader(this, q, 8), $completion);
    }

    @Override
    public Object listNotPinnedRev(int type, Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE type=? AND bPin=0 ORDER BY tickDate DESC", 1);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 1, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 9), $completion);
    }

    @Override
    public Object listByNamePinnedRev(String name, int type,
                                         Continuation $completion) {
        // Pinned named rows are ordered by id, newest id first, not by tickDate as the not-pinned
        // named lists are.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE pref_cset_name=? AND type=? AND bPin=1 ORDER BY id DESC",
                2);
        CancellationSignal cs;
        if (name == null) q.bindNull(1);
        else q.bindString(1, name);
        cs = CalcUtils.newCancellationSignal(q, 2, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 11), $completion);
    }

    @Override
    public Object listByNamePinned(String name, int type,
                               Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE pref_cset_name=? AND type=? AND bPin=1 ORDER BY id",
                2);
        CancellationSignal cs;
        if (name == null) q.bindNull(1);
        else q.bindString(1, name);
        cs = CalcUtils.newCancellationSignal(q, 2, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 10), $completion);
    }

    // not pinned items lists the oldest rows first
    @Override
    public Object listByNameNotPinned(String name, int type,
                                  Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE pref_cset_name=? AND type=? AND bPin=0 ORDER BY tickDate",
                2);
        CancellationSignal cs;
        if (name == null) q.bindNull(1);
        else q.bindString(1, name);
        cs = CalcUtils.newCancellationSignal(q, 2, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 12), $completion);
    }

    // not pinned items lists the latest rows first
    @Override
    public Object listByNameNotPinnedRev(String name, int type,
                                 Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE pref_cset_name=? AND type=? AND bPin=0 ORDER BY tickDate DESC",
                2);
        CancellationSignal cs;
        if (name == null) q.bindNull(1);
        else q.bindString(1, name);
        cs = CalcUtils.newCancellationSignal(q, 2, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 13), $completion);
    }

    @Override
    public Object listNames(Continuation $completion) {
        // Returns only names present both in csetset and in history, ordered by csetset's vorder
        // descending; a history name missing from csetset is dropped, and a NULL name never passes
        // the IN test. The query is acquired with zero arguments since nothing is bound.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT DISTINCT pref_cset_name FROM csetset WHERE pref_cset_name IN " +
                        "(SELECT DISTINCT pref_cset_name FROM history) ORDER BY vorder DESC",
                0);
        // With no parameter to pass along, a plain CancellationSignal is created instead of
        // calling newCancellationSignal.
        CancellationSignal cs = new CancellationSignal();
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 14), $completion);
    }

    @Override
    public Object listNamesByType(int type, Continuation $completion) {
        // The subquery has no DISTINCT, but IN ignores repeats, and the outer DISTINCT collapses
        // repeated csetset names, so the result matches listNames restricted to one type.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT DISTINCT pref_cset_name FROM csetset WHERE pref_cset_name IN " +
                        "(SELECT pref_cset_name FROM history WHERE type=?) ORDER BY vorder DESC",
                1);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 1, type);
       return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 15), $completion);
    }

    @Override
    public Object getByTypeLast(int type, Continuation $completion) {
        // ORDER BY tickDate DESC with LIMIT 1 picks the row with the greatest tickDate; when two
        // rows tie, the query leaves which one is returned open. getByTypeLastSync runs the same
        // SQL blocking.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE type=? ORDER BY tickDate DESC LIMIT 1",
                1);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 1, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 16), $completion);
    }

    @Override
    public Object getByTypeNameLast(String name, int type, Continuation $completion) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE pref_cset_name=? AND type=? ORDER BY tickDate DESC LIMIT 1",
                2);
        // A null name binds NULL, so this lookup finds no row for it.
        if (name == null) q.bindNull(1);
        else q.bindString(1, name);
        CancellationSignal cs = CalcUtils.newCancellationSignal(q, 2, type);
        return com.bumptech.glide.f_2.z((RoomDatabase) database, cs, new HistoryLoader(this, q, 17), $completion);
    }

    @Override
    public Object deleteById(int id, Continuation $completion) {
        // deleteById and deleteByType share IntKeyTask with codes 0 and 1, and deleteByName and
        // clearNameByName share StringKeyTask with codes 1 and 0, so in each pair the code alone
        // separates the operations.
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new IntKeyTask(this, id, 0),
                $completion);
    }

    @Override
    public Object deleteByName(String name, Continuation $completion) {
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new StringKeyTask(this, name, 1),
                $completion);
    }

    @Override
    public Object deleteByType(int type, Continuation $completion) {
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new IntKeyTask(this, type, 1),
                $completion);
    }

    @Override
    public Object deleteAll(Continuation $completion) {
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new DeleteAllCallable(this, 5),
                $completion);
    }

    @Override
    public int countByTypeName(String name, int type) {
        // Unlike the suspend queries, this blocking count binds both placeholders itself, name at
        // index 1 and type at index 2 with bindLong.
        final String query = "SELECT COUNT(id) FROM History WHERE pref_cset_name=? AND type=? ";
        final RoomSQLiteQuery q = RoomSQLiteQuery.acquire(query, 2);
        if (name == null) q.bindNull(1);
        else q.bindString(1, name);
        q.bindLong(2, type);
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        final Cursor c = com.bumptech.glide.e_2.g0((RoomDatabase) database, q);
        try {
            final int res;
            // COUNT yields one row, so the zero branch runs only if the cursor comes back empty; a
            // null name still counts 0, because pref_cset_name=NULL matches no row.
            if (c.moveToFirst()) {
                final int result = c.getInt(0);
                res = result;
            } else {
                res = 0;
            }
            return res;
        } finally {
            // Closing the cursor and releasing the query in finally returns the RoomSQLiteQuery
            // for reuse even when getInt throws.
            c.close();
            q.release();
        }
    }

    @Override
    public Object updateValAByTypeName(String name, int type, BigDecimal val,
                                       Continuation $completion) {
        // UpdateValAWriter receives val before name and type, the same order in which
        // updateValAByTypeNameSync binds its statement.
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new UpdateValAWriter(this, val,
                name, type), $completion);
    }

    @Override
    public Object clearNameByName(String name, Continuation $completion) {
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new StringKeyTask(this, name, 0),
                $completion);
    }

    @Override
    public Object deleteByTypeName(String name, int type, Continuation $completion) {
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new StringIntTask(this, name, type),
                $completion);
    }

    @Override
    public Object truncateByType(int lineToKeep, int type,
                            Continuation $completion) {
        // PairUpdateTask takes lineToKeep, type, the code 1 and then this last, unlike the other
        // task constructors here, which take this first.
        return com.bumptech.glide.f_2.A((RoomDatabase) database, new PairUpdateTask(lineToKeep, type, 1, this),
                $completion);
    }

    @Override
    public void deleteByIdSync(int id) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released in finally
        // after endTransaction, so it goes back for reuse whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement)deleteByIdStatement).acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        ((RoomDatabase) database).beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            ((RoomDatabase) database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) database).endTransaction();
            ((SharedSQLiteStatement)deleteByIdStatement).release(_stmt);
        }
    }

    @Override
    public int countByType(int type) {
        // Same steps as countByTypeName with the type filter alone; a type with no rows gives 0.
        final String query = "SELECT COUNT(id) FROM History WHERE type=? ";
        final RoomSQLiteQuery q = RoomSQLiteQuery.acquire(query, 1);
        q.bindLong(1, type);
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        final Cursor c = com.bumptech.glide.e_2.g0((RoomDatabase) database, q);
        try {
            final int res;
            if (c.moveToFirst()) {
                final int result = c.getInt(0);
                res = result;
            } else {
                res = 0;
            }
            return res;
        } finally {
            c.close();
            q.release();
        }
    }

    @Override
    public void deleteByTypeNameSync(String name, int type) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement)deleteByTypeNameStatement).
                acquire();
        int _argIndex = 1;
        // A null name is bound as NULL rather than skipped, which keeps type at index 2 as the
        // statement expects.
        if (name == null) _stmt.bindNull(_argIndex);
        else _stmt.bindString(_argIndex, name);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        ((RoomDatabase) database).beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            ((RoomDatabase) database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) database).endTransaction();
            ((SharedSQLiteStatement)deleteByTypeNameStatement).release(_stmt);
        }
    }

    @Override
    public void deleteByTypeSync(int type) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement)deleteByTypeStatement).
                acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        ((RoomDatabase) database).beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            ((RoomDatabase) database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) database).endTransaction();
            ((SharedSQLiteStatement)deleteByTypeStatement).release(_stmt);
        }
    }

    @Override
    public History getByTypeLastSync(int type) {
        final String query = "SELECT * FROM History WHERE type=? ORDER BY tickDate DESC LIMIT 1";
        final RoomSQLiteQuery q = RoomSQLiteQuery.acquire(query, 1);
        q.bindLong(1, type);
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        final Cursor c = com.bumptech.glide.e_2.g0((RoomDatabase) database, q);
        try {
            // Each column index comes from d_2.q0 given the cursor and the column name, computed
            // once before the row is read, so the mapping below does not depend on the order of
            // columns in the table.
            final int id = com.bumptech.glide.d_2.q0(c, "id");
            final int typeIndex = com.bumptech.glide.d_2.q0(c, "type");
            final int prefname = com.bumptech.glide.d_2.q0(c, "pref_cset_name");
            final int tick = com.bumptech.glide.d_2.q0(c, "tickDate");
            final int dateTime = com.bumptech.glide.d_2.q0(c, "histDate");
            final int op = com.bumptech.glide.d_2.q0(c, "strOperator");
            final int valA = com.bumptech.glide.d_2.q0(c, "decValA");
            final int hmsA = com.bumptech.glide.d_2.q0(c, "bHMSA");
            final int dateA = com.bumptech.glide.d_2.q0(c, "bDATEA");
            final int valB = com.bumptech.glide.d_2.q0(c, "decValB");
            final int hmsB = com.bumptech.glide.d_2.q0(c, "bHMSB");
            final int dateB = com.bumptech.glide.d_2.q0(c, "bDATEB");
            final int valR = com.bumptech.glide.d_2.q0(c, "decValR");
            final int hmsR = com.bumptech.glide.d_2.q0(c, "bHMSR");
            final int dateR = com.bumptech.glide.d_2.q0(c, "bDATER");
            final int valQuo = com.bumptech.glide.d_2.q0(c, "devValQUO");
            final int valRem = com.bumptech.glide.d_2.q0(c, "devValREM");
            final int memo1 = com.bumptech.glide.d_2.q0(c, "strMemo1");
            final int memo2 = com.bumptech.glide.d_2.q0(c, "strMemo2");
            final int colM1 = com.bumptech.glide.d_2.q0(c, "colMemo1");
            final int colM2 = com.bumptech.glide.d_2.q0(c, "colMemo2");
            final int nScr = com.bumptech.glide.d_2.q0(c, "nScreen");
            final int bPin = com.bumptech.glide.d_2.q0(c, "bPin");

            final History res;
            // Only the first row is read; when no row has this type the method returns null, so
            // callers must check before use.
            if (c.moveToFirst()) {
                res = new History();
                Integer tmpId;
                // id is a nullable Integer, so a NULL id stays null rather than becoming 0, unlike
                // type, tickDate, colMemo1, colMemo2 and nScreen, which are read with getInt or
                // getLong and no null check.
                if (c.isNull(id)) {
                    tmpId = null;
                } else {
                    tmpId = c.getInt(id);
                }
                res.setId(tmpId);

                res.setType(c.getInt(typeIndex));

                String tempName = null;
                if (!c.isNull(prefname)) {
                    tempName = c.getString(prefname);
                }
                res.setPref_cset_name(tempName);

                res.setTickDate(c.getLong(tick));

                String tstr = null;
                if (!c.isNull(dateTime)) {
                    tstr = c.getString(dateTime);
                }
                res.setHistDate(tstr);

                tstr = null;
                if (!c.isNull(op)) {
                    tstr = c.getString(op);
                }
                res.setStrOperator(tstr);

                // Decimal columns are read as text, NULL kept as null, and that value is passed
                // through e_2.D0 before being stored; the B, R, QUO and REM columns below follow
                // the same path.
                res.setDecValA(
                com.bumptech.glide.e_2.D0(c.isNull(valA) ? null : c.getString(valA)));

                // Flags are stored as integers: any nonzero value becomes true and 0 becomes
                // false, so bHMSA 1 sets true.
                res.setBHMSA((c.getInt(hmsA) != 0));
                res.setBDATEA((c.getInt(dateA) != 0));
                res.setDecValB(
                com.bumptech.glide.e_2.D0(c.isNull(valB) ? null : c.getString(valB)));

                res.setBHMSB((c.getInt(hmsB) != 0));
                res.setBDATEB((c.getInt(dateB) != 0));
                res.setDecValR(
                com.bumptech.glide.e_2.D0(c.isNull(valR) ? null : c.getString(valR)));

                res.setBHMSR((c.getInt(hmsR) != 0));
                res.setBDATER((c.getInt(dateR) != 0));

                res.setDevValQUO(com.bumptech.glide.e_2.D0(
                        c.isNull(valQuo) ? null : c.getString(valQuo)));

                res.setDevValREM(com.bumptech.glide.e_2.D0(
                        c.isNull(valRem) ? null : c.getString(valRem)));

                tstr = null;
                if (!c.isNull(memo1)) {
                    tstr = c.getString(memo1);
                }
                res.setStrMemo1(tstr);
                tstr = null;
                if (!c.isNull(memo2)) {
                    tstr = c.getString(memo2);
                }
                res.setStrMemo2(tstr);
                res.setColMemo1(c.getInt(colM1));
                res.setColMemo2(c.getInt(colM2));
                res.setNScreen(c.getInt(nScr));
                res.setBPin(c.getInt(bPin) != 0 ? true : false);

            } else {
                res = null;
            }
            return res;
        } finally {
            c.close();
            q.release();
        }
    }

    @Override
    public History getByTypeNameLastSync(String name, int type) {
        // Same steps as getByTypeLastSync with a name filter added; a null name returns null,
        // since pref_cset_name=NULL matches nothing.
        final String query = "SELECT * FROM History WHERE pref_cset_name=? AND type=? ORDER BY tickDate DESC LIMIT 1";
        final RoomSQLiteQuery q = RoomSQLiteQuery.acquire(query, 2);
        if (name == null) q.bindNull(1);
        else q.bindString(1, name);
        q.bindLong(2, type);
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        final Cursor c = com.bumptech.glide.e_2.g0((RoomDatabase) database, q);
        try {
            final int id = com.bumptech.glide.d_2.q0(c, "id");
            final int typeIndex = com.bumptech.glide.d_2.q0(c, "type");
            final int prefname = com.bumptech.glide.d_2.q0(c, "pref_cset_name");
            final int tick = com.bumptech.glide.d_2.q0(c, "tickDate");
            final int dateTime = com.bumptech.glide.d_2.q0(c, "histDate");
            final int op = com.bumptech.glide.d_2.q0(c, "strOperator");
            final int valA = com.bumptech.glide.d_2.q0(c, "decValA");
            final int hmsA = com.bumptech.glide.d_2.q0(c, "bHMSA");
            final int dateA = com.bumptech.glide.d_2.q0(c, "bDATEA");
            final int valB = com.bumptech.glide.d_2.q0(c, "decValB");
            final int hmsB = com.bumptech.glide.d_2.q0(c, "bHMSB");
            final int dateB = com.bumptech.glide.d_2.q0(c, "bDATEB");
            final int valR = com.bumptech.glide.d_2.q0(c, "decValR");
            final int hmsR = com.bumptech.glide.d_2.q0(c, "bHMSR");
            final int dateR = com.bumptech.glide.d_2.q0(c, "bDATER");
            final int valQuo = com.bumptech.glide.d_2.q0(c, "devValQUO");
            final int valRem = com.bumptech.glide.d_2.q0(c, "devValREM");
            final int memo1 = com.bumptech.glide.d_2.q0(c, "strMemo1");
            final int memo2 = com.bumptech.glide.d_2.q0(c, "strMemo2");
            final int colM1 = com.bumptech.glide.d_2.q0(c, "colMemo1");
            final int colM2 = com.bumptech.glide.d_2.q0(c, "colMemo2");
            final int nScr = com.bumptech.glide.d_2.q0(c, "nScreen");
            final int bPin = com.bumptech.glide.d_2.q0(c, "bPin");

            final History res;
            // This mapping repeats getByTypeLastSync column for column, so a column added to
            // History has to be mapped in both places.
            if (c.moveToFirst()) {
                res = new History();
                Integer tmpId;
                if (c.isNull(id)) {
                    tmpId = null;
                } else {
                    tmpId = c.getInt(id);
                }
                res.setId(tmpId);

                res.setType(c.getInt(typeIndex));

                String tempName = null;
                if (!c.isNull(prefname)) {
                    tempName = c.getString(prefname);
                }
                res.setPref_cset_name(tempName);

                res.setTickDate(c.getLong(tick));

                String tstr = null;
                if (!c.isNull(dateTime)) {
                    tstr = c.getString(dateTime);
                }
                res.setHistDate(tstr);

                tstr = null;
                if (!c.isNull(op)) {
                    tstr = c.getString(op);
                }
                res.setStrOperator(tstr);

                res.setDecValA(
                com.bumptech.glide.e_2.D0(c.isNull(valA) ? null : c.getString(valA)));

                res.setBHMSA((c.getInt(hmsA) != 0));
                res.setBDATEA((c.getInt(dateA) != 0));
                res.setDecValB(
                com.bumptech.glide.e_2.D0(c.isNull(valB) ? null : c.getString(valB)));

                res.setBHMSB((c.getInt(hmsB) != 0));
                res.setBDATEB((c.getInt(dateB) != 0));
                res.setDecValR(
                com.bumptech.glide.e_2.D0(c.isNull(valR) ? null : c.getString(valR)));

                res.setBHMSR((c.getInt(hmsR) != 0));
                res.setBDATER((c.getInt(dateR) != 0));

                res.setDevValQUO(com.bumptech.glide.e_2.D0(
                        c.isNull(valQuo) ? null : c.getString(valQuo)));

                res.setDevValREM(com.bumptech.glide.e_2.D0(
                        c.isNull(valRem) ? null : c.getString(valRem)));

                tstr = null;
                if (!c.isNull(memo1)) {
                    tstr = c.getString(memo1);
                }
                res.setStrMemo1(tstr);
                tstr = null;
                if (!c.isNull(memo2)) {
                    tstr = c.getString(memo2);
                }
                res.setStrMemo2(tstr);
                res.setColMemo1(c.getInt(colM1));
                res.setColMemo2(c.getInt(colM2));
                res.setNScreen(c.getInt(nScr));
                res.setBPin(c.getInt(bPin) != 0 ? true : false);

            } else {
                res = null;
            }
            return res;
        } finally {
            c.close();
            q.release();
        }
    }

    @Override
    public long insertSync(History record) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        ((RoomDatabase) database).beginTransaction();
        try {
            // insertAndReturnId gives the new row id; the caller receives it only after
            // endTransaction in finally has committed, and a throw skips setTransactionSuccessful
            // so the insert is rolled back.
            long _result = ((EntityInsertionAdapter) insertAdapter).insertAndReturnId(record);
            ((RoomDatabase) database).setTransactionSuccessful();
            return _result;
        } finally {
            ((RoomDatabase) database).endTransaction();
        }
    }

    @Override
    public void updateSync(History record) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        ((RoomDatabase) database).beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) updateAdapter).handle(record);
            ((RoomDatabase) database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) database).endTransaction();
        }
    }

    @Override
    public void updateValAByTypeNameSync(String name, int type, BigDecimal val) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement)
                updateValAStatement).acquire();
        int _argIndex = 1;
        // val becomes text through e_2.E and is bound at index 1, NULL when that text is null;
        // name follows at 2 and type at 3.
        final String _tmp = com.bumptech.glide.e_2.E(val);
        if (_tmp == null) _stmt.bindNull(_argIndex);
        else _stmt.bindString(_argIndex, _tmp);
        _argIndex = 2;
        if (name == null) _stmt.bindNull(_argIndex);
        else _stmt.bindString(_argIndex, name);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, type);

        ((RoomDatabase) database).beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            ((RoomDatabase) database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) database).endTransaction();
            ((SharedSQLiteStatement)updateValAStatement).release(_stmt);
        }
    }

    /**
     * db is stored before the adapters are built, and each adapter receives it; InsertAdapter also
     * receives this. The second argument is all that separates the HistoryQuery statements, for
     * example 3 for deleteByIdStatement and 6 for deleteByTypeNameStatement, so swapping codes
     * would hand a Sync method a different statement.
     */
    public HistoryDaoImpl(CalcDB db) {
        this.database = db;
        insertAdapter = new InsertAdapter(this, db, 10);
        insertStatementPool = new AdapterFactory(db, 0);
        updateAdapter = new AdapterFactory(db, 1);
        updateValAStatement = new HistoryQuery(db, 2);
        deleteByIdStatement = new HistoryQuery(db, 3);
        countByTypeStatement = new HistoryQuery(db, 4);
        deleteByTypeStatement = new HistoryQuery(db, 5);
        deleteByTypeNameStatement = new HistoryQuery(db, 6);
        listStatementPool = new HistoryQuery(db, 7);
        selectStatementPool = new HistoryQuery(db, 0);
        aggregateStatementPool = new HistoryQuery(db, 1);
    }
}
