/*
 * Turns the rows of a prepared Room query into History objects or strings, and the integer mode
 * fixed at construction decides the shape of the result. call() sends modes 0 through 15 to
 * loadHistories and every other value to loadHistory. loadHistories then picks either a full-row
 * list reader (written inline or in one of the readHistoryList helpers) or a reader that collects
 * column 0 as strings. loadHistory reads only the first row, if there is one. Every path gets its
 * cursor from e_2.g0 with the DAO's database and the stored query, then closes that cursor and
 * releases the query in a finally block, so a loader serves a single call.
 */
package app.buttonset.db;

import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jp.co.quadedex.calcbas.models.History;

import app.history.dao.HistoryDaoImpl;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Implements the raw Callable, so call() is typed as Object and the caller must cast according to
 * the mode. Modes 0 to 13 give an ArrayList of History. Modes 14 and 15 give an ArrayList of
 * String whose entries may be null. Any other mode, negative values included, gives one History or
 * null.
 */
public final class HistoryLoader implements Callable {

    /**
     * DAO whose database field supplies the database for every query in this class. The field is
     * cast to RoomDatabase at each use, so a value of any other type fails there with a
     * ClassCastException before a cursor is opened.
     */
    public final HistoryDaoImpl source;
    /**
     * Prepared statement run by whichever branch the mode selects. Every branch releases it in its
     * finally block, so once call() has returned, this object must not be bound or run again.
     */
    public final RoomSQLiteQuery query;
    /**
     * Selects both the result shape and the reader. It is set once in the constructor and read by
     * call(), loadHistories and loadHistory, so all three switch on the same value and agree on
     * the branch taken.
     */
    public final int mode;

    /**
     * Stores its arguments as given and never checks n, so any int is accepted. Values outside 0
     * to 17 fall into default branches: 20 and -3 both end in loadHistory's default and yield a
     * single History or null.
     */
    public HistoryLoader(HistoryDaoImpl source, RoomSQLiteQuery query, int n) {
        this.mode = n;
        this.source = source;
        this.query = query;
    }

    // Modes up to 15 produce a list, 16 and above a single history row.
    @Override
    public final Object call() {
        // Modes 0 to 15 go to loadHistories and everything else to loadHistory; loadHistories
        // switches on the same mode again to choose its reader. For example, mode 5 goes to
        // loadHistories, whose case 5 calls readHistoryList3, and mode 17 goes to loadHistory case
        // 17. A negative mode matches no case here and takes the default, so it reads a single row
        // rather than a list.
        switch (mode) {
            // Cases 0 to 13 end in readers that build a History from all 23 named columns for
            // every row, so the returned list holds only History objects.
            case 0:  return loadHistories();
            case 1:  return loadHistories();
            case 2:  return loadHistories();
            case 3:  return loadHistories();
            case 4:  return loadHistories();
            case 5:  return loadHistories();
            case 6:  return loadHistories();
            case 7:  return loadHistories();
            case 8:  return loadHistories();
            case 9:  return loadHistories();
            case 10: return loadHistories();
            case 11: return loadHistories();
            case 12: return loadHistories();
            case 13: return loadHistories();
            // Mode 14 also goes through loadHistories, but there it reads only column 0 of each
            // row as a string, so the list holds strings rather than History objects.
            case 14: return loadHistories();
            // Mode 15 has no case of its own in loadHistories and is handled by that method's
            // default branch, which also collects column 0 as strings.
            case 15: return loadHistories();
            // Cases 16 and 17 and the default all run loadHistory, whose three branches read the
            // same columns in the same way, so past this point the exact mode value no longer
            // changes what is returned.
            case 16: return loadHistory();
            case 17: return loadHistory();
            default: return loadHistory();
        }
    }

    /**
     * Reached only from loadHistories case 3. Builds one History per row, finding each column by
     * name, and returns the filled list. The cursor is closed and the query released whether the
     * loop ends normally or a getter throws part way through.
     */
    private ArrayList readHistoryList1() {
        // Casts the DAO's database field to RoomDatabase; a field of any other type would fail
        // here, before any cursor exists.
        RoomDatabase database = (RoomDatabase) source.database;
        // Local copy of the field under the same name. The finally block releases this local,
        // which is the same object as this.query.
        RoomSQLiteQuery query = this.query;
        // The cursor comes from e_2.g0 with the database and the query. It is obtained before the
        // try, so the finally block below covers only the work done once a cursor exists.
        Cursor c = e_2.g0(database, query);
        try {
            // Each column position comes from d_2.q0 with the cursor and a column name, and is
            // fetched once before the loop. Every row is then read by these positions, so what
            // matters is the column names, not their order in the SELECT.
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            // The list is sized to the cursor's row count up front. A query with no rows returns
            // an empty list, never null.
            final ArrayList list = new ArrayList(c.getCount());
            // A cursor starts before its first row; moveToNext steps to each row in turn and
            // returns false after the last, so the body runs exactly once per row.
            while (c.moveToNext()) {
                // A new History is made for each row, so no object is shared between list entries
                // and changing one entry leaves the others alone.
                final History e = new History();
                Object value;
                // id is nullable. A NULL column gives setId(null); otherwise the int is boxed, so
                // a stored 42 becomes Integer 42 and passes through the Object local before the
                // cast back to Integer.
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                e.setId((Integer) value);
                // type is read without a null check, unlike the text columns around it.
                e.setType(c.getInt(index2));
                // pref_cset_name, histDate, strOperator and both memo texts follow the same rule:
                // a NULL column stays null rather than becoming an empty string.
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                // tickDate is the only column read with getLong, so its whole 64-bit stored value
                // is kept; it has no null check.
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                // decValA is read as text, and that text is handed to e_2.D0 before being stored,
                // even when the column is NULL and the text is null. decValB, decValR, devValQUO
                // and devValREM below go through the same call.
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                e.setDecValA(e_2.D0(s2));
                // Flags are stored as integers and any non-zero value counts as true: 1 and -1
                // both give true, and only 0 gives false.
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                // strMemo2 starts from the null local s and is replaced only when the column is
                // not NULL. The result is the same as the if/else form used for the other text
                // columns.
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                // Both memo colours and nScreen are plain ints read without a null check.
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                e.setBPin(c.getInt(index23) != 0);
                // Rows are added in cursor order, so the list keeps whatever order the query
                // itself gives.
                list.add(e);
            }
            // Returning from inside the try still runs the finally block before the caller gets
            // the list.
            return list;
        }
        finally {
            // Closing the cursor frees its row window. This runs on every exit from the try,
            // including an exception thrown by a getter.
            c.close();
            // release() hands the statement back to Room's shared pool. This is why a loader's
            // query is not used again once any branch has finished.
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 4. It reads the same 23 columns with the same null and
     * boolean rules as readHistoryList1 and returns one History per row.
     */
    private ArrayList readHistoryList2() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        // As in every reader here, the cursor is obtained before the try, and the query is
        // released only after the cursor is closed.
        Cursor c = e_2.g0(database, query);
        try {
            // The lookups run once per call, not once per row: with 100 rows that makes 23 lookups
            // rather than 2,300.
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            // getCount() only sets the starting capacity; the list's final size equals the number
            // of loop passes.
            final ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                // The cast works in both branches: null casts to Integer, and a boxed int already
                // is an Integer.
                e.setId((Integer) value);
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                // tickDate keeps its long value, while type, the colours and nScreen use getInt.
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                e.setDecValA(e_2.D0(s2));
                // bHMSA and bDATEA come from comparing the stored integer with zero: 0 gives false
                // and 2 gives true.
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                // bPin uses the same non-zero test as the other flags, so any stored value other
                // than 0 pins the entry.
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            return list;
        }
        finally {
            c.close();
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 5. It returns a list of fully populated History objects
     * built by the same steps as the other full-row readers.
     */
    private ArrayList readHistoryList3() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        Cursor c = e_2.g0(database, query);
        try {
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            // If the cursor reports zero rows, the loop body never runs and the caller gets an
            // empty list of capacity zero.
            final ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                // History ids are kept as Integer rather than int, so a missing id stays
                // distinguishable from an id of 0.
                e.setId((Integer) value);
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                // The same e_2.D0 call is used for each decimal text column, so whatever it does
                // with a null argument also happens for every NULL decValA in this list.
                e.setDecValA(e_2.D0(s2));
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            return list;
        }
        finally {
            // The cursor is closed before the query is released, the same order every branch in
            // this class follows.
            c.close();
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 6. It fills a History from every row, and the columns
     * are read in the same order as the setters are called.
     */
    private ArrayList readHistoryList4() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        Cursor c = e_2.g0(database, query);
        try {
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            // Capacity comes from the row count, so for 50 rows the list is created able to hold
            // 50 entries before any row is read.
            final ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                e.setId((Integer) value);
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                // No null check is made for tickDate, in contrast to the text columns that come
                // just before and after it.
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                e.setDecValA(e_2.D0(s2));
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                // devValREM, like devValQUO above, is stored as text and goes through e_2.D0 with
                // null passed unchanged for a NULL column.
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            // The returned list belongs to the caller, since a new one is made on each call.
            return list;
        }
        finally {
            c.close();
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 7. Same row-to-History mapping as the other
     * readHistoryList methods; only the mode that leads here differs.
     */
    private ArrayList readHistoryList5() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        Cursor c = e_2.g0(database, query);
        try {
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            final ArrayList list = new ArrayList(c.getCount());
            // Each pass handles the row the cursor has just moved to; column positions found above
            // stay valid for every row because they depend only on the result's columns.
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                e.setId((Integer) value);
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                e.setDecValA(e_2.D0(s2));
                // A row with bHMSA stored as 1 and bDATEA stored as 0 gives setBHMSA(true) and
                // setBDATEA(false).
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            return list;
        }
        finally {
            // Runs whether the loop completed or threw, so no cursor stays open after this method.
            c.close();
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 8. It builds one History per row from the 23 named
     * columns and returns them in cursor order.
     */
    private ArrayList readHistoryList6() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        Cursor c = e_2.g0(database, query);
        try {
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            // An empty result gives an empty, non-null list.
            final ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                // A NULL id yields a History whose id is null; a stored 7 yields Integer 7.
                e.setId((Integer) value);
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                e.setDecValA(e_2.D0(s2));
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                // colMemo1 and colMemo2 go into int setters straight from getInt, with no
                // conversion.
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            return list;
        }
        finally {
            c.close();
            // After release the query belongs to Room's pool again, so this loader must not run
            // another branch with it.
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 9. Reads every row into a History and leaves the cursor
     * closed and the query released before returning.
     */
    private ArrayList readHistoryList7() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        Cursor c = e_2.g0(database, query);
        try {
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            // Row count of zero means the list starts with capacity zero and is returned empty.
            final ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                e.setId((Integer) value);
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                // decValA is stored as text; its string, or null, goes to e_2.D0 and the result
                // goes into setDecValA.
                e.setDecValA(e_2.D0(s2));
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                // bPin is true for any non-zero stored value, so a stored 5 also pins the entry.
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            return list;
        }
        finally {
            c.close();
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 10. Same full-row mapping as the other list readers.
     */
    private ArrayList readHistoryList8() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        Cursor c = e_2.g0(database, query);
        try {
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            // Sizing the list from getCount() spares growth steps as rows are added; it does not
            // cap the list.
            final ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                e.setId((Integer) value);
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                // tickDate is read with getLong, so a value above the int range is kept whole.
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                e.setDecValA(e_2.D0(s2));
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            return list;
        }
        finally {
            c.close();
            // The finally block returns the statement to Room's pool after the cursor is closed.
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 11. It turns every row into a History, with nullable
     * text and id columns kept as null.
     */
    private ArrayList readHistoryList9() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        Cursor c = e_2.g0(database, query);
        try {
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            // No rows means an empty list comes back, not null.
            final ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                e.setId((Integer) value);
                // type has no null check and is stored straight through setType.
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                e.setDecValA(e_2.D0(s2));
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                // strMemo2 ends up null whenever the column is NULL, because string4 starts from
                // the null local and is only reassigned for non-NULL values.
                e.setStrMemo2(string4);
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            return list;
        }
        finally {
            c.close();
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 12. Same 23-column mapping as the other full-row
     * readers.
     */
    private ArrayList readHistoryList10() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        Cursor c = e_2.g0(database, query);
        try {
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            final ArrayList list = new ArrayList(c.getCount());
            // The loop stops when moveToNext returns false after the last row, so two rows give
            // exactly two History objects.
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                } else {
                    value = c.getInt(index);
                }
                e.setId((Integer) value);
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                } else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                } else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                } else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                } else {
                    s2 = c.getString(index7);
                }
                e.setDecValA(e_2.D0(s2));
                // Any non-zero integer counts as true for both the A-side flags, so 1 and 255 both
                // give true.
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                } else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                } else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                } else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                } else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                } else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            return list;
        }
        finally {
            c.close();
            // Released after closing, as in every branch, so the same query object is never handed
            // to another cursor from this loader.
            query.release();
        }
    }

    /**
     * Reached only from loadHistories case 13, the last of the modes that delegate to a helper.
     */
    private ArrayList readHistoryList11() {
        RoomDatabase database = (RoomDatabase) source.database;
        RoomSQLiteQuery query = this.query;
        Cursor c = e_2.g0(database, query);
        try {
            final int index = d_2.q0(c, "id");
            final int index2 = d_2.q0(c, "type");
            final int index3 = d_2.q0(c, "pref_cset_name");
            final int index4 = d_2.q0(c, "tickDate");
            final int index5 = d_2.q0(c, "histDate");
            final int index6 = d_2.q0(c, "strOperator");
            final int index7 = d_2.q0(c, "decValA");
            final int index8 = d_2.q0(c, "bHMSA");
            final int index9 = d_2.q0(c, "bDATEA");
            final int index10 = d_2.q0(c, "decValB");
            final int index11 = d_2.q0(c, "bHMSB");
            final int index12 = d_2.q0(c, "bDATEB");
            final int index13 = d_2.q0(c, "decValR");
            final int index14 = d_2.q0(c, "bHMSR");
            final int index15 = d_2.q0(c, "bDATER");
            final int index16 = d_2.q0(c, "devValQUO");
            final int index17 = d_2.q0(c, "devValREM");
            final int index18 = d_2.q0(c, "strMemo1");
            final int index19 = d_2.q0(c, "strMemo2");
            final int index20 = d_2.q0(c, "colMemo1");
            final int index21 = d_2.q0(c, "colMemo2");
            final int index22 = d_2.q0(c, "nScreen");
            final int index23 = d_2.q0(c, "bPin");
            // Capacity equals the row count; a query with three rows gives a list of exactly three
            // History objects.
            final ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                final History e = new History();
                Object value;
                if (c.isNull(index)) {
                    value = null;
                }
                else {
                    value = c.getInt(index);
                }
                // The Object-to-Integer cast accepts both the null and the boxed case.
                e.setId((Integer)value);
                e.setType(c.getInt(index2));
                final boolean nameNull = c.isNull(index3);
                final String s = null;
                String string;
                if (nameNull) {
                    string = null;
                }
                else {
                    string = c.getString(index3);
                }
                e.setPref_cset_name(string);
                e.setTickDate(c.getLong(index4));
                String string2;
                if (c.isNull(index5)) {
                    string2 = null;
                }
                else {
                    string2 = c.getString(index5);
                }
                e.setHistDate(string2);
                String string3;
                if (c.isNull(index6)) {
                    string3 = null;
                }
                else {
                    string3 = c.getString(index6);
                }
                e.setStrOperator(string3);
                String s2;
                if (c.isNull(index7)) {
                    s2 = null;
                }
                else {
                    s2 = c.getString(index7);
                }
                // The text of decValA, null included, goes through e_2.D0 before reaching the
                // setter.
                e.setDecValA(e_2.D0(s2));
                e.setBHMSA(c.getInt(index8) != 0);
                e.setBDATEA(c.getInt(index9) != 0);
                String s3;
                if (c.isNull(index10)) {
                    s3 = null;
                }
                else {
                    s3 = c.getString(index10);
                }
                e.setDecValB(e_2.D0(s3));
                e.setBHMSB(c.getInt(index11) != 0);
                e.setBDATEB(c.getInt(index12) != 0);
                String s4;
                if (c.isNull(index13)) {
                    s4 = null;
                }
                else {
                    s4 = c.getString(index13);
                }
                e.setDecValR(e_2.D0(s4));
                e.setBHMSR(c.getInt(index14) != 0);
                e.setBDATER(c.getInt(index15) != 0);
                String s5;
                if (c.isNull(index16)) {
                    s5 = null;
                }
                else {
                    s5 = c.getString(index16);
                }
                e.setDevValQUO(e_2.D0(s5));
                String s6;
                if (c.isNull(index17)) {
                    s6 = null;
                }
                else {
                    s6 = c.getString(index17);
                }
                e.setDevValREM(e_2.D0(s6));
                String s7;
                if (c.isNull(index18)) {
                    s7 = null;
                }
                else {
                    s7 = c.getString(index18);
                }
                e.setStrMemo1(s7);
                String string4 = s;
                if (!c.isNull(index19)) {
                    string4 = c.getString(index19);
                }
                e.setStrMemo2(string4);
                e.setColMemo1(c.getInt(index20));
                e.setColMemo2(c.getInt(index21));
                e.setNScreen(c.getInt(index22));
                e.setBPin(c.getInt(index23) != 0);
                list.add(e);
            }
            // The caller receives this list only after the finally block below has closed the
            // cursor.
            return list;
        }
        finally {
            c.close();
            query.release();
        }
    }

    /**
     * Public and also reachable apart from call(); it switches on the stored mode again. Modes 0,
     * 1 and 2 read full rows inline, 3 to 13 delegate to the readHistoryList helpers
     * (readHistoryListK serves mode K+2), and 14 plus every unmatched value read column 0 as
     * strings.
     */
    public final ArrayList loadHistories() {
        // The fields are copied into locals so every branch below works with the same query and
        // DAO references.
        final int mode = this.mode;
        final RoomSQLiteQuery query = this.query;
        final HistoryDaoImpl source = this.source;
        // The cases run from the default down to 0 in source order, but a switch picks by value,
        // so their order here has no effect.
        switch (mode) {
            // Reached through call() only for mode 15; a direct call with a mode such as 20 or -1
            // also ends up here.
            default: {
                // Single-column query: collects the first column as strings
                final Cursor c = e_2.g0((RoomDatabase)source.database, query);
                // The try starts after the cursor exists, so the finally block always has a cursor
                // to close.
                try {
                    // The list is sized to the row count; no rows give an empty list.
                    final ArrayList list = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        String string;
                        // Column 0 is read by position, not by name, so this branch depends on the
                        // query selecting the wanted value as its first column.
                        if (c.isNull(0)) {
                            string = null;
                        }
                        else {
                            string = c.getString(0);
                        }
                        // A NULL value is added as a null entry rather than skipped, so the list
                        // size always equals the row count: rows "a", NULL, "b" give a list of
                        // three with null in the middle.
                        list.add(string);
                    }
                    return list;
                }
                finally {
                    // The cursor is closed before the statement goes back to the pool.
                    c.close();
                    query.release();
                }
            }
            // Mode 14 does exactly what the default branch does: it collects column 0 of every row
            // as a string.
            case 14: {
                final Cursor c2 = e_2.g0((RoomDatabase)source.database, query);
                try {
                    final ArrayList list2 = new ArrayList(c2.getCount());
                    while (c2.moveToNext()) {
                        String string5;
                        if (c2.isNull(0)) {
                            string5 = null;
                        }
                        else {
                            // The value is read as a string, so a numeric first column comes back
                            // in text form.
                            string5 = c2.getString(0);
                        }
                        list2.add(string5);
                    }
                    return list2;
                }
                finally {
                    c2.close();
                    // The query is released here too, so even the string-list modes leave the
                    // statement unusable afterwards.
                    query.release();
                }
            }
            // Modes 3 to 13 each hand off to one helper; the helper number is always the mode
            // minus two, so mode 13 uses readHistoryList11.
            case 13: {
                return this.readHistoryList11();
            }
            case 12: {
                return this.readHistoryList10();
            }
            case 11: {
                return this.readHistoryList9();
            }
            case 10: {
                return this.readHistoryList8();
            }
            case 9: {
                return this.readHistoryList7();
            }
            case 8: {
                return this.readHistoryList6();
            }
            case 7: {
                return this.readHistoryList5();
            }
            case 6: {
                return this.readHistoryList4();
            }
            case 5: {
                return this.readHistoryList3();
            }
            case 4: {
                return this.readHistoryList2();
            }
            // Mode 3 is the lowest mode that delegates; modes 0 to 2 below read the rows inline
            // instead.
            case 3: {
                return this.readHistoryList1();
            }
            // Mode 2 reads full rows inline with the same column names and the same null and
            // boolean rules as the helpers.
            case 2: {
                final Cursor c3 = e_2.g0((RoomDatabase)source.database, query);
                try {
                    // The 23 positions are fetched once by name before the loop and reused for
                    // every row.
                    final int index24 = d_2.q0(c3, "id");
                    final int index25 = d_2.q0(c3, "type");
                    final int index26 = d_2.q0(c3, "pref_cset_name");
                    final int index27 = d_2.q0(c3, "tickDate");
                    final int index28 = d_2.q0(c3, "histDate");
                    final int index29 = d_2.q0(c3, "strOperator");
                    final int index30 = d_2.q0(c3, "decValA");
                    final int index31 = d_2.q0(c3, "bHMSA");
                    final int index32 = d_2.q0(c3, "bDATEA");
                    final int index33 = d_2.q0(c3, "decValB");
                    final int index34 = d_2.q0(c3, "bHMSB");
                    final int index35 = d_2.q0(c3, "bDATEB");
                    final int index36 = d_2.q0(c3, "decValR");
                    final int index37 = d_2.q0(c3, "bHMSR");
                    final int index38 = d_2.q0(c3, "bDATER");
                    final int index39 = d_2.q0(c3, "devValQUO");
                    final int index40 = d_2.q0(c3, "devValREM");
                    final int index41 = d_2.q0(c3, "strMemo1");
                    final int index42 = d_2.q0(c3, "strMemo2");
                    final int index43 = d_2.q0(c3, "colMemo1");
                    final int index44 = d_2.q0(c3, "colMemo2");
                    final int index45 = d_2.q0(c3, "nScreen");
                    final int index46 = d_2.q0(c3, "bPin");
                    // An empty result gives an empty list of History.
                    final ArrayList list3 = new ArrayList(c3.getCount());
                    while (c3.moveToNext()) {
                        final History e2 = new History();
                        Object value2;
                        if (c3.isNull(index24)) {
                            value2 = null;
                        }
                        else {
                            value2 = c3.getInt(index24);
                        }
                        // A NULL id becomes a null Integer; a stored 12 becomes Integer 12.
                        e2.setId((Integer)value2);
                        e2.setType(c3.getInt(index25));
                        final boolean null2 = c3.isNull(index26);
                        final String s8 = null;
                        String string6;
                        if (null2) {
                            string6 = null;
                        }
                        else {
                            string6 = c3.getString(index26);
                        }
                        e2.setPref_cset_name(string6);
                        e2.setTickDate(c3.getLong(index27));
                        String string7;
                        if (c3.isNull(index28)) {
                            string7 = null;
                        }
                        else {
                            string7 = c3.getString(index28);
                        }
                        e2.setHistDate(string7);
                        String string8;
                        if (c3.isNull(index29)) {
                            string8 = null;
                        }
                        else {
                            string8 = c3.getString(index29);
                        }
                        e2.setStrOperator(string8);
                        String s9;
                        if (c3.isNull(index30)) {
                            s9 = null;
                        }
                        else {
                            s9 = c3.getString(index30);
                        }
                        // The decimal text, or null, passes through e_2.D0 before the setter, as
                        // in the helpers.
                        e2.setDecValA(e_2.D0(s9));
                        // Flags compare the stored integer with zero, so 0 gives false and any
                        // other value gives true.
                        e2.setBHMSA(c3.getInt(index31) != 0);
                        e2.setBDATEA(c3.getInt(index32) != 0);
                        String s10;
                        if (c3.isNull(index33)) {
                            s10 = null;
                        }
                        else {
                            s10 = c3.getString(index33);
                        }
                        e2.setDecValB(e_2.D0(s10));
                        e2.setBHMSB(c3.getInt(index34) != 0);
                        e2.setBDATEB(c3.getInt(index35) != 0);
                        String s11;
                        if (c3.isNull(index36)) {
                            s11 = null;
                        }
                        else {
                            s11 = c3.getString(index36);
                        }
                        e2.setDecValR(e_2.D0(s11));
                        e2.setBHMSR(c3.getInt(index37) != 0);
                        e2.setBDATER(c3.getInt(index38) != 0);
                        String s12;
                        if (c3.isNull(index39)) {
                            s12 = null;
                        }
                        else {
                            s12 = c3.getString(index39);
                        }
                        e2.setDevValQUO(e_2.D0(s12));
                        String s13;
                        if (c3.isNull(index40)) {
                            s13 = null;
                        }
                        else {
                            s13 = c3.getString(index40);
                        }
                        e2.setDevValREM(e_2.D0(s13));
                        String s14;
                        if (c3.isNull(index41)) {
                            s14 = null;
                        }
                        else {
                            s14 = c3.getString(index41);
                        }
                        e2.setStrMemo1(s14);
                        String string9 = s8;
                        if (!c3.isNull(index42)) {
                            string9 = c3.getString(index42);
                        }
                        e2.setStrMemo2(string9);
                        e2.setColMemo1(c3.getInt(index43));
                        e2.setColMemo2(c3.getInt(index44));
                        e2.setNScreen(c3.getInt(index45));
                        e2.setBPin(c3.getInt(index46) != 0);
                        list3.add(e2);
                    }
                    return list3;
                }
                finally {
                    c3.close();
                    // Released after the cursor is closed, as on every path.
                    query.release();
                }
            }
            // Mode 1 is another inline full-row reader, identical in its mapping to mode 2.
            case 1: {
                final Cursor c4 = e_2.g0((RoomDatabase)source.database, query);
                try {
                    final int index47 = d_2.q0(c4, "id");
                    final int index48 = d_2.q0(c4, "type");
                    final int index49 = d_2.q0(c4, "pref_cset_name");
                    final int index50 = d_2.q0(c4, "tickDate");
                    final int index51 = d_2.q0(c4, "histDate");
                    final int index52 = d_2.q0(c4, "strOperator");
                    final int index53 = d_2.q0(c4, "decValA");
                    final int index54 = d_2.q0(c4, "bHMSA");
                    final int index55 = d_2.q0(c4, "bDATEA");
                    final int index56 = d_2.q0(c4, "decValB");
                    final int index57 = d_2.q0(c4, "bHMSB");
                    final int index58 = d_2.q0(c4, "bDATEB");
                    final int index59 = d_2.q0(c4, "decValR");
                    final int index60 = d_2.q0(c4, "bHMSR");
                    final int index61 = d_2.q0(c4, "bDATER");
                    final int index62 = d_2.q0(c4, "devValQUO");
                    final int index63 = d_2.q0(c4, "devValREM");
                    final int index64 = d_2.q0(c4, "strMemo1");
                    final int index65 = d_2.q0(c4, "strMemo2");
                    final int index66 = d_2.q0(c4, "colMemo1");
                    final int index67 = d_2.q0(c4, "colMemo2");
                    final int index68 = d_2.q0(c4, "nScreen");
                    final int index69 = d_2.q0(c4, "bPin");
                    // The capacity is the row count; for zero rows the list is returned empty.
                    final ArrayList list4 = new ArrayList(c4.getCount());
                    while (c4.moveToNext()) {
                        final History e3 = new History();
                        Object value3;
                        if (c4.isNull(index47)) {
                            value3 = null;
                        }
                        else {
                            value3 = c4.getInt(index47);
                        }
                        e3.setId((Integer)value3);
                        e3.setType(c4.getInt(index48));
                        final boolean null3 = c4.isNull(index49);
                        final String s15 = null;
                        String string10;
                        if (null3) {
                            string10 = null;
                        }
                        else {
                            string10 = c4.getString(index49);
                        }
                        e3.setPref_cset_name(string10);
                        // tickDate alone is read as a long.
                        e3.setTickDate(c4.getLong(index50));
                        String string11;
                        if (c4.isNull(index51)) {
                            string11 = null;
                        }
                        else {
                            string11 = c4.getString(index51);
                        }
                        e3.setHistDate(string11);
                        String string12;
                        if (c4.isNull(index52)) {
                            string12 = null;
                        }
                        else {
                            string12 = c4.getString(index52);
                        }
                        e3.setStrOperator(string12);
                        String s16;
                        if (c4.isNull(index53)) {
                            s16 = null;
                        }
                        else {
                            s16 = c4.getString(index53);
                        }
                        e3.setDecValA(e_2.D0(s16));
                        e3.setBHMSA(c4.getInt(index54) != 0);
                        e3.setBDATEA(c4.getInt(index55) != 0);
                        String s17;
                        if (c4.isNull(index56)) {
                            s17 = null;
                        }
                        else {
                            s17 = c4.getString(index56);
                        }
                        e3.setDecValB(e_2.D0(s17));
                        e3.setBHMSB(c4.getInt(index57) != 0);
                        e3.setBDATEB(c4.getInt(index58) != 0);
                        String s18;
                        if (c4.isNull(index59)) {
                            s18 = null;
                        }
                        else {
                            s18 = c4.getString(index59);
                        }
                        e3.setDecValR(e_2.D0(s18));
                        e3.setBHMSR(c4.getInt(index60) != 0);
                        e3.setBDATER(c4.getInt(index61) != 0);
                        String s19;
                        if (c4.isNull(index62)) {
                            s19 = null;
                        }
                        else {
                            s19 = c4.getString(index62);
                        }
                        e3.setDevValQUO(e_2.D0(s19));
                        String s20;
                        if (c4.isNull(index63)) {
                            s20 = null;
                        }
                        else {
                            s20 = c4.getString(index63);
                        }
                        e3.setDevValREM(e_2.D0(s20));
                        String s21;
                        if (c4.isNull(index64)) {
                            s21 = null;
                        }
                        else {
                            s21 = c4.getString(index64);
                        }
                        e3.setStrMemo1(s21);
                        // strMemo2 begins as the null local and takes the column's text only when
                        // it is not NULL.
                        String string13 = s15;
                        if (!c4.isNull(index65)) {
                            string13 = c4.getString(index65);
                        }
                        e3.setStrMemo2(string13);
                        e3.setColMemo1(c4.getInt(index66));
                        e3.setColMemo2(c4.getInt(index67));
                        e3.setNScreen(c4.getInt(index68));
                        e3.setBPin(c4.getInt(index69) != 0);
                        list4.add(e3);
                    }
                    // The list is returned only after the finally block has closed c4 and released
                    // the query.
                    return list4;
                }
                finally {
                    c4.close();
                    query.release();
                }
            }
            // Mode 0 is the third inline full-row reader, with the same mapping as modes 1 and 2.
            case 0: {
                final Cursor c5 = e_2.g0((RoomDatabase)source.database, query);
                try {
                    final int index70 = d_2.q0(c5, "id");
                    final int index71 = d_2.q0(c5, "type");
                    final int index72 = d_2.q0(c5, "pref_cset_name");
                    final int index73 = d_2.q0(c5, "tickDate");
                    final int index74 = d_2.q0(c5, "histDate");
                    final int index75 = d_2.q0(c5, "strOperator");
                    final int index76 = d_2.q0(c5, "decValA");
                    final int index77 = d_2.q0(c5, "bHMSA");
                    final int index78 = d_2.q0(c5, "bDATEA");
                    final int index79 = d_2.q0(c5, "decValB");
                    final int index80 = d_2.q0(c5, "bHMSB");
                    final int index81 = d_2.q0(c5, "bDATEB");
                    final int index82 = d_2.q0(c5, "decValR");
                    final int index83 = d_2.q0(c5, "bHMSR");
                    final int index84 = d_2.q0(c5, "bDATER");
                    final int index85 = d_2.q0(c5, "devValQUO");
                    final int index86 = d_2.q0(c5, "devValREM");
                    final int index87 = d_2.q0(c5, "strMemo1");
                    final int index88 = d_2.q0(c5, "strMemo2");
                    final int index89 = d_2.q0(c5, "colMemo1");
                    final int index90 = d_2.q0(c5, "colMemo2");
                    final int index91 = d_2.q0(c5, "nScreen");
                    final int index92 = d_2.q0(c5, "bPin");
                    // Zero rows give an empty list of History, not null.
                    final ArrayList list5 = new ArrayList(c5.getCount());
                    while (c5.moveToNext()) {
                        final History e4 = new History();
                        Object value4;
                        if (c5.isNull(index70)) {
                            value4 = null;
                        }
                        else {
                            value4 = c5.getInt(index70);
                        }
                        // Ids stay nullable Integers, so a NULL id never becomes 0.
                        e4.setId((Integer)value4);
                        e4.setType(c5.getInt(index71));
                        final boolean null4 = c5.isNull(index72);
                        final String s22 = null;
                        String string14;
                        if (null4) {
                            string14 = null;
                        }
                        else {
                            string14 = c5.getString(index72);
                        }
                        e4.setPref_cset_name(string14);
                        e4.setTickDate(c5.getLong(index73));
                        String string15;
                        if (c5.isNull(index74)) {
                            string15 = null;
                        }
                        else {
                            string15 = c5.getString(index74);
                        }
                        e4.setHistDate(string15);
                        String string16;
                        if (c5.isNull(index75)) {
                            string16 = null;
                        }
                        else {
                            string16 = c5.getString(index75);
                        }
                        e4.setStrOperator(string16);
                        String s23;
                        if (c5.isNull(index76)) {
                            s23 = null;
                        }
                        else {
                            s23 = c5.getString(index76);
                        }
                        e4.setDecValA(e_2.D0(s23));
                        e4.setBHMSA(c5.getInt(index77) != 0);
                        e4.setBDATEA(c5.getInt(index78) != 0);
                        String s24;
                        if (c5.isNull(index79)) {
                            s24 = null;
                        }
                        else {
                            s24 = c5.getString(index79);
                        }
                        e4.setDecValB(e_2.D0(s24));
                        e4.setBHMSB(c5.getInt(index80) != 0);
                        e4.setBDATEB(c5.getInt(index81) != 0);
                        String s25;
                        if (c5.isNull(index82)) {
                            s25 = null;
                        }
                        else {
                            s25 = c5.getString(index82);
                        }
                        e4.setDecValR(e_2.D0(s25));
                        e4.setBHMSR(c5.getInt(index83) != 0);
                        e4.setBDATER(c5.getInt(index84) != 0);
                        String s26;
                        if (c5.isNull(index85)) {
                            s26 = null;
                        }
                        else {
                            s26 = c5.getString(index85);
                        }
                        e4.setDevValQUO(e_2.D0(s26));
                        String s27;
                        if (c5.isNull(index86)) {
                            s27 = null;
                        }
                        else {
                            s27 = c5.getString(index86);
                        }
                        e4.setDevValREM(e_2.D0(s27));
                        String s28;
                        if (c5.isNull(index87)) {
                            s28 = null;
                        }
                        else {
                            s28 = c5.getString(index87);
                        }
                        e4.setStrMemo1(s28);
                        String string17 = s22;
                        if (!c5.isNull(index88)) {
                            string17 = c5.getString(index88);
                        }
                        e4.setStrMemo2(string17);
                        e4.setColMemo1(c5.getInt(index89));
                        e4.setColMemo2(c5.getInt(index90));
                        e4.setNScreen(c5.getInt(index91));
                        // bPin is true for any non-zero stored value.
                        e4.setBPin(c5.getInt(index92) != 0);
                        list5.add(e4);
                    }
                    return list5;
                }
                finally {
                    c5.close();
                    // Releasing the query ends its use by this loader.
                    query.release();
                }
            }
        }
    }

    /**
     * Reads at most one History, the first row of the result, for any mode, and returns null when
     * the query yields no rows. All three branches read the same 23 columns in the same way, and
     * each closes the cursor and releases the query in finally.
     */
    public final History loadHistory() {
        // Modes 16 and 17 have their own cases, and every other value, such as 0 on a direct call
        // or -5, takes the default; the three branches produce the same result for the same data.
        switch (mode) {
            default: {
                // The cursor comes from e_2.g0 with the database and query, and it is obtained
                // before the try.
                Cursor c = e_2.g0((RoomDatabase) source.database, query);
                try {
                    // Column positions are found by name before moving to a row, so they are ready
                    // when moveToFirst succeeds.
                    int index = d_2.q0(c, "id");
                    int index2 = d_2.q0(c, "type");
                    int index3 = d_2.q0(c, "pref_cset_name");
                    int index4 = d_2.q0(c, "tickDate");
                    int index5 = d_2.q0(c, "histDate");
                    int index6 = d_2.q0(c, "strOperator");
                    int index7 = d_2.q0(c, "decValA");
                    int index8 = d_2.q0(c, "bHMSA");
                    int index9 = d_2.q0(c, "bDATEA");
                    int index10 = d_2.q0(c, "decValB");
                    int index11 = d_2.q0(c, "bHMSB");
                    int index12 = d_2.q0(c, "bDATEB");
                    int index13 = d_2.q0(c, "decValR");
                    int index14 = d_2.q0(c, "bHMSR");
                    int index15 = d_2.q0(c, "bDATER");
                    int index16 = d_2.q0(c, "devValQUO");
                    int index17 = d_2.q0(c, "devValREM");
                    int index18 = d_2.q0(c, "strMemo1");
                    int index19 = d_2.q0(c, "strMemo2");
                    int index20 = d_2.q0(c, "colMemo1");
                    int index21 = d_2.q0(c, "colMemo2");
                    int index22 = d_2.q0(c, "nScreen");
                    int index23 = d_2.q0(c, "bPin");
                    History history;
                    // moveToFirst returns false for an empty result, which leads to the null
                    // return below. If there are several rows, only the first is read and the rest
                    // are ignored.
                    if (c.moveToFirst()) {
                        history = new History();
                        Integer valueOf;
                        if (c.isNull(index)) {
                            valueOf = null;
                        } else {
                            // Integer.valueOf boxes the id explicitly; a NULL id still gives null.
                            valueOf = Integer.valueOf(c.getInt(index));
                        }
                        history.setId(valueOf);
                        history.setType(c.getInt(index2));
                        String string;
                        if (c.isNull(index3)) {
                            string = null;
                        } else {
                            string = c.getString(index3);
                        }
                        history.setPref_cset_name(string);
                        history.setTickDate(c.getLong(index4));
                        String string2;
                        if (c.isNull(index5)) {
                            string2 = null;
                        } else {
                            string2 = c.getString(index5);
                        }
                        history.setHistDate(string2);
                        String string3;
                        if (c.isNull(index6)) {
                            string3 = null;
                        } else {
                            string3 = c.getString(index6);
                        }
                        history.setStrOperator(string3);
                        String string4;
                        if (c.isNull(index7)) {
                            string4 = null;
                        } else {
                            string4 = c.getString(index7);
                        }
                        // The decimal text or null is passed through e_2.D0, as in the list
                        // readers.
                        history.setDecValA(e_2.D0(string4));
                        // A flag is true for any non-zero stored integer, so 1 gives true and 0
                        // gives false.
                        history.setBHMSA(c.getInt(index8) != 0);
                        history.setBDATEA(c.getInt(index9) != 0);
                        String string5;
                        if (c.isNull(index10)) {
                            string5 = null;
                        } else {
                            string5 = c.getString(index10);
                        }
                        history.setDecValB(e_2.D0(string5));
                        history.setBHMSB(c.getInt(index11) != 0);
                        history.setBDATEB(c.getInt(index12) != 0);
                        String string6;
                        if (c.isNull(index13)) {
                            string6 = null;
                        } else {
                            string6 = c.getString(index13);
                        }
                        history.setDecValR(e_2.D0(string6));
                        history.setBHMSR(c.getInt(index14) != 0);
                        history.setBDATER(c.getInt(index15) != 0);
                        String string7;
                        if (c.isNull(index16)) {
                            string7 = null;
                        } else {
                            string7 = c.getString(index16);
                        }
                        history.setDevValQUO(e_2.D0(string7));
                        String string8;
                        if (c.isNull(index17)) {
                            string8 = null;
                        } else {
                            string8 = c.getString(index17);
                        }
                        history.setDevValREM(e_2.D0(string8));
                        String string9;
                        if (c.isNull(index18)) {
                            string9 = null;
                        } else {
                            string9 = c.getString(index18);
                        }
                        history.setStrMemo1(string9);
                        String string10;
                        // strMemo2 uses the plain if/else form here, with the same outcome as the
                        // list readers: NULL gives null.
                        if (c.isNull(index19)) {
                            string10 = null;
                        } else {
                            string10 = c.getString(index19);
                        }
                        history.setStrMemo2(string10);
                        history.setColMemo1(c.getInt(index20));
                        history.setColMemo2(c.getInt(index21));
                        history.setNScreen(c.getInt(index22));
                        history.setBPin(c.getInt(index23) != 0);
                    } else {
                        // No row means no History is built; callers must be ready for null.
                        history = null;
                    }
                    // The finally block runs before the caller receives the History or null.
                    return history;
                }
                finally {
                    // The cursor is closed whether a History was built, no row was found, or a
                    // getter threw.
                    c.close();
                    // The statement goes back to Room's pool, so this loader cannot run its query
                    // again.
                    query.release();
                }
            }
            // Mode 17 reads the first row the same way as the default branch.
            case 17: {
                Cursor c2 = e_2.g0((RoomDatabase) source.database, query);
                try {
                    int index24 = d_2.q0(c2, "id");
                    int index25 = d_2.q0(c2, "type");
                    int index26 = d_2.q0(c2, "pref_cset_name");
                    int index27 = d_2.q0(c2, "tickDate");
                    int index28 = d_2.q0(c2, "histDate");
                    int index29 = d_2.q0(c2, "strOperator");
                    int index30 = d_2.q0(c2, "decValA");
                    int index31 = d_2.q0(c2, "bHMSA");
                    int index32 = d_2.q0(c2, "bDATEA");
                    int index33 = d_2.q0(c2, "decValB");
                    int index34 = d_2.q0(c2, "bHMSB");
                    int index35 = d_2.q0(c2, "bDATEB");
                    int index36 = d_2.q0(c2, "decValR");
                    int index37 = d_2.q0(c2, "bHMSR");
                    int index38 = d_2.q0(c2, "bDATER");
                    int index39 = d_2.q0(c2, "devValQUO");
                    int index40 = d_2.q0(c2, "devValREM");
                    int index41 = d_2.q0(c2, "strMemo1");
                    int index42 = d_2.q0(c2, "strMemo2");
                    int index43 = d_2.q0(c2, "colMemo1");
                    int index44 = d_2.q0(c2, "colMemo2");
                    int index45 = d_2.q0(c2, "nScreen");
                    int index46 = d_2.q0(c2, "bPin");
                    History history2;
                    // An empty result skips building and yields null; otherwise only the first row
                    // is mapped.
                    if (c2.moveToFirst()) {
                        history2 = new History();
                        Integer valueOf2;
                        if (c2.isNull(index24)) {
                            valueOf2 = null;
                        } else {
                            valueOf2 = Integer.valueOf(c2.getInt(index24));
                        }
                        history2.setId(valueOf2);
                        history2.setType(c2.getInt(index25));
                        String string11;
                        if (c2.isNull(index26)) {
                            string11 = null;
                        } else {
                            string11 = c2.getString(index26);
                        }
                        history2.setPref_cset_name(string11);
                        history2.setTickDate(c2.getLong(index27));
                        String string12;
                        if (c2.isNull(index28)) {
                            string12 = null;
                        } else {
                            string12 = c2.getString(index28);
                        }
                        history2.setHistDate(string12);
                        String string13;
                        if (c2.isNull(index29)) {
                            string13 = null;
                        } else {
                            string13 = c2.getString(index29);
                        }
                        history2.setStrOperator(string13);
                        String string14;
                        if (c2.isNull(index30)) {
                            string14 = null;
                        } else {
                            string14 = c2.getString(index30);
                        }
                        // decValA text or null goes through e_2.D0 before the setter.
                        history2.setDecValA(e_2.D0(string14));
                        history2.setBHMSA(c2.getInt(index31) != 0);
                        history2.setBDATEA(c2.getInt(index32) != 0);
                        String string15;
                        if (c2.isNull(index33)) {
                            string15 = null;
                        } else {
                            string15 = c2.getString(index33);
                        }
                        history2.setDecValB(e_2.D0(string15));
                        history2.setBHMSB(c2.getInt(index34) != 0);
                        history2.setBDATEB(c2.getInt(index35) != 0);
                        String string16;
                        if (c2.isNull(index36)) {
                            string16 = null;
                        } else {
                            string16 = c2.getString(index36);
                        }
                        history2.setDecValR(e_2.D0(string16));
                        history2.setBHMSR(c2.getInt(index37) != 0);
                        history2.setBDATER(c2.getInt(index38) != 0);
                        String string17;
                        if (c2.isNull(index39)) {
                            string17 = null;
                        } else {
                            string17 = c2.getString(index39);
                        }
                        history2.setDevValQUO(e_2.D0(string17));
                        String string18;
                        if (c2.isNull(index40)) {
                            string18 = null;
                        } else {
                            string18 = c2.getString(index40);
                        }
                        history2.setDevValREM(e_2.D0(string18));
                        String string19;
                        if (c2.isNull(index41)) {
                            string19 = null;
                        } else {
                            string19 = c2.getString(index41);
                        }
                        history2.setStrMemo1(string19);
                        String string20;
                        // strMemo2 stays null for a NULL column and otherwise holds the column's
                        // text.
                        if (c2.isNull(index42)) {
                            string20 = null;
                        } else {
                            string20 = c2.getString(index42);
                        }
                        history2.setStrMemo2(string20);
                        history2.setColMemo1(c2.getInt(index43));
                        history2.setColMemo2(c2.getInt(index44));
                        history2.setNScreen(c2.getInt(index45));
                        history2.setBPin(c2.getInt(index46) != 0);
                    } else {
                        // With no rows, mode 17 returns null, exactly as the default branch does.
                        history2 = null;
                    }
                    return history2;
                }
                finally {
                    c2.close();
                    // Released after close, as on every path.
                    query.release();
                }
            }
            // Mode 16 is the third single-row branch and matches the other two in mapping and in
            // its null result for an empty query.
            case 16: {
                Cursor c3 = e_2.g0((RoomDatabase) source.database, query);
                try {
                    int index47 = d_2.q0(c3, "id");
                    int index48 = d_2.q0(c3, "type");
                    int index49 = d_2.q0(c3, "pref_cset_name");
                    int index50 = d_2.q0(c3, "tickDate");
                    int index51 = d_2.q0(c3, "histDate");
                    int index52 = d_2.q0(c3, "strOperator");
                    int index53 = d_2.q0(c3, "decValA");
                    int index54 = d_2.q0(c3, "bHMSA");
                    int index55 = d_2.q0(c3, "bDATEA");
                    int index56 = d_2.q0(c3, "decValB");
                    int index57 = d_2.q0(c3, "bHMSB");
                    int index58 = d_2.q0(c3, "bDATEB");
                    int index59 = d_2.q0(c3, "decValR");
                    int index60 = d_2.q0(c3, "bHMSR");
                    int index61 = d_2.q0(c3, "bDATER");
                    int index62 = d_2.q0(c3, "devValQUO");
                    int index63 = d_2.q0(c3, "devValREM");
                    int index64 = d_2.q0(c3, "strMemo1");
                    int index65 = d_2.q0(c3, "strMemo2");
                    int index66 = d_2.q0(c3, "colMemo1");
                    int index67 = d_2.q0(c3, "colMemo2");
                    int index68 = d_2.q0(c3, "nScreen");
                    int index69 = d_2.q0(c3, "bPin");
                    History history3;
                    // Only the first row is read even if the query returns several; none returns
                    // null.
                    if (c3.moveToFirst()) {
                        history3 = new History();
                        Integer valueOf3;
                        if (c3.isNull(index47)) {
                            valueOf3 = null;
                        } else {
                            // A stored id of 9 becomes Integer 9; NULL stays null.
                            valueOf3 = Integer.valueOf(c3.getInt(index47));
                        }
                        history3.setId(valueOf3);
                        history3.setType(c3.getInt(index48));
                        String string21;
                        if (c3.isNull(index49)) {
                            string21 = null;
                        } else {
                            string21 = c3.getString(index49);
                        }
                        history3.setPref_cset_name(string21);
                        history3.setTickDate(c3.getLong(index50));
                        String string22;
                        if (c3.isNull(index51)) {
                            string22 = null;
                        } else {
                            string22 = c3.getString(index51);
                        }
                        history3.setHistDate(string22);
                        String string23;
                        if (c3.isNull(index52)) {
                            string23 = null;
                        } else {
                            string23 = c3.getString(index52);
                        }
                        history3.setStrOperator(string23);
                        String string24;
                        if (c3.isNull(index53)) {
                            string24 = null;
                        } else {
                            string24 = c3.getString(index53);
                        }
                        history3.setDecValA(e_2.D0(string24));
                        history3.setBHMSA(c3.getInt(index54) != 0);
                        history3.setBDATEA(c3.getInt(index55) != 0);
                        String string25;
                        if (c3.isNull(index56)) {
                            string25 = null;
                        } else {
                            string25 = c3.getString(index56);
                        }
                        history3.setDecValB(e_2.D0(string25));
                        history3.setBHMSB(c3.getInt(index57) != 0);
                        history3.setBDATEB(c3.getInt(index58) != 0);
                        String string26;
                        if (c3.isNull(index59)) {
                            string26 = null;
                        } else {
                            string26 = c3.getString(index59);
                        }
                        history3.setDecValR(e_2.D0(string26));
                        history3.setBHMSR(c3.getInt(index60) != 0);
                        history3.setBDATER(c3.getInt(index61) != 0);
                        String string27;
                        if (c3.isNull(index62)) {
                            string27 = null;
                        } else {
                            string27 = c3.getString(index62);
                        }
                        history3.setDevValQUO(e_2.D0(string27));
                        String string28;
                        if (c3.isNull(index63)) {
                            string28 = null;
                        } else {
                            string28 = c3.getString(index63);
                        }
                        history3.setDevValREM(e_2.D0(string28));
                        String string29;
                        if (c3.isNull(index64)) {
                            string29 = null;
                        } else {
                            string29 = c3.getString(index64);
                        }
                        history3.setStrMemo1(string29);
                        String string30;
                        if (c3.isNull(index65)) {
                            string30 = null;
                        } else {
                            string30 = c3.getString(index65);
                        }
                        history3.setStrMemo2(string30);
                        history3.setColMemo1(c3.getInt(index66));
                        history3.setColMemo2(c3.getInt(index67));
                        history3.setNScreen(c3.getInt(index68));
                        // bPin is set from a non-zero test, so a stored 1 gives true and 0 gives
                        // false.
                        history3.setBPin(c3.getInt(index69) != 0);
                    } else {
                        // No row leaves history3 null, and that null is what the caller receives.
                        history3 = null;
                    }
                    // Returned after the finally block below has closed c3 and released the query.
                    return history3;
                }
                finally {
                    // Closing happens even when a getter throws while the row is being mapped.
                    c3.close();
                    // Releasing the query here completes this loader's only use of it.
                    query.release();
                }
            }
        }
    }

}
