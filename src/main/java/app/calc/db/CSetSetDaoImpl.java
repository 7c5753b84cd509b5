/*
 * Implements CSetSetDao for the csetset table on top of the Room database passed to the
 * constructor as a CalcDB. Asynchronous operations take a Continuation and return Object. Writes
 * pass the database, a task object built with this DAO, and the continuation to f_2.A. Reads
 * acquire a RoomSQLiteQuery, then pass a CancellationSignal and a CSetSetLoader holding that query
 * to f_2.z. Synchronous methods run on the calling thread after asserting it is not the main
 * thread. They either wrap a single adapter call in a transaction or read a cursor whose close and
 * query release sit in finally blocks.
 */
package app.calc.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.buttonset.db.InsertAdapter;

import app.ui.CalcUtils;
import app.buttonset.db.CSetSetQueries;
import app.buttonset.db.CSetSetLoader;
import app.buttonset.db.CSetSetUpdateDeleteAdapter;
import app.buttonset.db.CSetSetWriteTask;
import app.buttonset.db.DeleteByIdTask;
import app.buttonset.db.PairUpdateTask;

import billing.DeleteAllCallable;
import billing.PurchaseTask;

import java.util.ArrayList;
import java.util.List;
import jp.co.quadedex.calcbas.db.CSetSetDao;
import jp.co.quadedex.calcbas.db.CalcDB;
import jp.co.quadedex.calcbas.models.CSetSet;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;


/**
 * Every field is declared as Object, so each use casts it to the type it needs. A field holding
 * something of another type still compiles here and fails only when it is cast at run time.
 */
public final class CSetSetDaoImpl implements CSetSetDao {
    /**
     * This is one of five CSetSetQueries instances built in the constructor. They differ only in
     * the selector passed with the database, which is 0 for this one.
     */
    public final Object deleteByIdStatement;
    public final Object fileProvider;
    /**
     * Like insertAdapter and migrationProvider, this field is not final, so it can be reassigned
     * after construction. It is built with selector 4.
     */
    public Object updatePairStatement;
    /**
     * Holds the CalcDB given to the constructor. Every use of this field casts it to RoomDatabase,
     * so those casts succeed only because CalcDB is a RoomDatabase.
     */
    public final Object db;
    /**
     * Cast to EntityDeletionOrUpdateAdapter in updateSync, which is the only place in this class
     * that reads it.
     */
    public final Object updateAdapter;
    /**
     * Built from the same class as updateAdapter; the two differ only in the selector passed, 0
     * here and 1 there.
     */
    public final Object deleteAdapter;
    /**
     * Cast to EntityInsertionAdapter in insertSync to insert an entity and obtain its new row id.
     */
    public Object insertAdapter;
    public Object migrationProvider;
    public final Object setupProvider;

    /**
     * Builds the adapters and statements up front, so the DAO is usable once construction returns.
     * The CSetSetQueries objects receive selectors 0 to 4 and the two CSetSetUpdateDeleteAdapter
     * objects receive 0 and 1. The InsertAdapter also receives this DAO and the number 8.
     */
    public CSetSetDaoImpl(CalcDB calcDB) {
        this.db = calcDB;
        // InsertAdapter receives this DAO before the constructor finishes. Its own construction
        // therefore must not rely on any field assigned on the following lines, because those
        // fields are still null at that moment.
        this.insertAdapter = new InsertAdapter(this, calcDB, 8);
        this.deleteAdapter = new CSetSetUpdateDeleteAdapter(calcDB, 0);
        this.updateAdapter = new CSetSetUpdateDeleteAdapter(calcDB, 1);
        // The selector is the only thing that distinguishes these five instances. Renumbering or
        // reordering these lines changes which statement ends up in which field.
        this.deleteByIdStatement = new CSetSetQueries(calcDB, 0);
        this.fileProvider = new CSetSetQueries(calcDB, 1);
        this.setupProvider = new CSetSetQueries(calcDB, 2);
        this.migrationProvider = new CSetSetQueries(calcDB, 3);
        this.updatePairStatement = new CSetSetQueries(calcDB, 4);
    }

    /**
     * Static accessor that returns the DAO's db field cast to RoomDatabase, for code that holds a
     * DAO but needs the database itself.
     */
    public static RoomDatabase getDatabase(CSetSetDaoImpl dao) {
        return (RoomDatabase) dao.db;
    }

    /**
     * Asynchronous write that builds a PairUpdateTask from vorder and id. The task takes vorder
     * first and id second, the reverse of this method's parameter order, so keep that order when
     * editing the call.
     */
    @Override
    public Object addVorder(int id, int vorder, Continuation continuation) {
        // The third argument 0 and this DAO complete the task. The continuation is forwarded
        // unchanged, and whatever f_2.A returns is returned as is.
        return com.bumptech.glide.f_2.A((RoomDatabase) this.db, new PairUpdateTask(vorder, id, 0, this), continuation);
    }

    /**
     * Like the other Continuation-taking methods, this has the shape Kotlin gives a suspend
     * function seen from Java: the caller's Continuation comes last and the Object result is
     * returned directly. The CSetSetWriteTask gets selector 0 here, while update passes 1 and
     * insert passes 2. The arguments are otherwise identical, so the selector alone decides which
     * write happens.
     */
    @Override
    public Object delete(CSetSet set, Continuation continuation) {
        return com.bumptech.glide.f_2.A((RoomDatabase) this.db, new CSetSetWriteTask(this, set, 0), continuation);
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        // No argument besides the continuation is needed; the DeleteAllCallable receives only this
        // DAO and the selector 3.
        return com.bumptech.glide.f_2.A((RoomDatabase) this.db, new DeleteAllCallable(this, 3), continuation);
    }

    @Override
    public Object deleteById(int id, Continuation continuation) {
        // Deletes by primary key through a DeleteByIdTask, which takes the id in the middle
        // position, between this DAO and the selector 1.
        return com.bumptech.glide.f_2.A((RoomDatabase) this.db, new DeleteByIdTask(this, id, 1), continuation);
    }

    @Override
    public Object deleteByName(String name, Continuation continuation) {
        // Passes this DAO, the name and the selector 2 to g_2. No null check happens here, so a
        // null name is passed along as is.
        return com.bumptech.glide.f_2.A((RoomDatabase) this.db, new androidx.loader.content.g_2(this, name, 2), continuation);
    }

    /**
     * Loads, through CSetSetLoader selector 2, the row with the given pref_cset_name and the
     * highest vorder. ORDER BY vorder DESC LIMIT 1 makes the choice: with two rows of that name at
     * vorder 2 and 5, the row at 5 is returned.
     */
    @Override
    public Object findByName(String name, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM csetset WHERE pref_cset_name=? ORDER BY vorder DESC LIMIT 1", 1);
        // A null name binds SQL NULL. In SQL, pref_cset_name=NULL is never true, so a null
        // argument matches no row, not even rows whose stored name is NULL.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        // Each call creates a fresh CancellationSignal for f_2.z. The query object itself travels
        // inside the loader rather than being passed to f_2.z directly.
        CancellationSignal signal = new CancellationSignal();
        return com.bumptech.glide.f_2.z((RoomDatabase) this.db, signal, new CSetSetLoader(this, query, 2), continuation);
    }


    /**
     * Looks up a single row by primary key using CSetSetLoader selector 1. The query is acquired
     * with one argument slot for the id.
     */
    @Override
    public Object getById(int id, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM csetset WHERE id=?", 1);
        // The query, the argument position 1 and the id all go to CalcUtils.newCancellationSignal,
        // and its result serves as the signal for f_2.z. The other async reads instead create a
        // plain CancellationSignal and bind their own arguments.
        CancellationSignal signal = CalcUtils.newCancellationSignal(query, 1, id);
        return com.bumptech.glide.f_2.z((RoomDatabase) this.db, signal, new CSetSetLoader(this, query, 1), continuation);
    }

    /**
     * Returns the row with the smallest id, not the highest vorder that list and findByName use,
     * through CSetSetLoader selector 3. The query has no arguments, so acquire is given a count of
     * 0.
     */
    @Override
    public Object getFirst(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM csetset ORDER BY id LIMIT 1", 0);
        CancellationSignal signal = new CancellationSignal();
        return com.bumptech.glide.f_2.z((RoomDatabase) this.db, signal, new CSetSetLoader(this, query, 3), continuation);
    }

    /**
     * Asynchronous insert through the same CSetSetWriteTask used by delete and update, here with
     * selector 2.
     */
    @Override
    public Object insert(CSetSet set, Continuation continuation) {
        return com.bumptech.glide.f_2.A((RoomDatabase) this.db, new CSetSetWriteTask(this, set, 2), continuation);
    }

    /**
     * Inserts one entity in its own transaction and returns the row id produced by the insertion
     * adapter. It must run off the main thread, because assertNotMainThread throws there unless
     * the database permits main-thread queries.
     */
    @Override
    public long insertSync(CSetSet entity) {
        ((RoomDatabase) this.db).assertNotMainThread();
        ((RoomDatabase) this.db).beginTransaction();
        try {
            // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
            // in the finally block rolls the insert back before the exception propagates to the
            // caller.
            long rowId = ((EntityInsertionAdapter) this.insertAdapter).insertAndReturnId(entity);
            ((RoomDatabase) this.db).setTransactionSuccessful();
            // Returning from inside try still runs the finally block first, so the transaction is
            // ended and committed before the caller receives the id.
            return rowId;
        } finally {
            ((RoomDatabase) this.db).endTransaction();
        }
    }

    /**
     * Synchronous existence check by pref_cset_name. It runs on the calling thread, which must not
     * be the main thread.
     */
    @Override
    public boolean isExist(String str) {
        boolean exists;
        // EXISTS yields a single row holding 0 or 1. A name shared by several rows still gives 1,
        // so this reports presence, not a count.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM csetset WHERE pref_cset_name=?)", 1);
        // Binding NULL makes the comparison pref_cset_name=NULL, which SQL never treats as true.
        // As a result, isExist(null) returns false even when some rows store a NULL name.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        ((RoomDatabase) this.db).assertNotMainThread();
        // The cursor comes from e_2.g0, given the database and the query. Once it exists, the try
        // that follows guarantees it is closed and the query released, whether reading succeeds or
        // throws.
        Cursor cursor = com.bumptech.glide.e_2.g0((RoomDatabase) this.db, query);
        try {
            // The else branch matters only if no row comes back. With an EXISTS query one row is
            // expected, so in practice the result rests on its 0 or 1 value.
            if (cursor.moveToFirst()) {
                // Any nonzero value counts as true, which is the same rule listSync uses to read
                // its boolean columns.
                exists = cursor.getInt(0) != 0;
            } else {
                exists = false;
            }
            return exists;
        } finally {
            // The cursor is closed before the query is released. Release returns the
            // RoomSQLiteQuery to Room's shared pool, so neither object may be used after this
            // point.
            cursor.close();
            query.release();
        }
    }

    /**
     * Asynchronous list of every row, highest vorder first, through CSetSetLoader selector 0.
     * listSync runs the same SQL synchronously and builds the objects itself.
     */
    @Override
    public Object list(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM csetset ORDER BY vorder DESC", 0);
        CancellationSignal signal = new CancellationSignal();
        return com.bumptech.glide.f_2.z((RoomDatabase) this.db, signal, new CSetSetLoader(this, query, 0), continuation);
    }

    /**
     * Reads every csetset row into a new CSetSet on the calling thread, ordered by vorder
     * descending, so the first element has the largest vorder. An empty table produces an empty
     * list, not null.
     */
    @Override
    public List listSync() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM csetset ORDER BY vorder DESC", 0);
        ((RoomDatabase) this.db).assertNotMainThread();
        Cursor cursor = com.bumptech.glide.e_2.g0((RoomDatabase) this.db, query);
        try {
            // Each column index is fetched once here, by column name, through d_2.q0, and then
            // reused for every row. Adding a column to CSetSet therefore needs both a lookup in
            // this block and a setter call in the loop, and the name must match the table exactly.
            int colId = com.bumptech.glide.d_2.q0(cursor, "id");
            int colVorder = com.bumptech.glide.d_2.q0(cursor, "vorder");
            int colPrefCsetName = com.bumptech.glide.d_2.q0(cursor, "pref_cset_name");
            int colPrefCsetDispname = com.bumptech.glide.d_2.q0(cursor, "pref_cset_dispname");
            int colPrefCsetAlt = com.bumptech.glide.d_2.q0(cursor, "pref_cset_alt");
            int colPrefShowmenu = com.bumptech.glide.d_2.q0(cursor, "pref_showmenu");
            int colColstrSel = com.bumptech.glide.d_2.q0(cursor, "colstr_sel");
            int colBtnstrSel = com.bumptech.glide.d_2.q0(cursor, "btnstr_sel");
            int colPrefExchHist = com.bumptech.glide.d_2.q0(cursor, "pref_exch_hist");
            int colPrefExchC1 = com.bumptech.glide.d_2.q0(cursor, "pref_exch_c1");
            int colPrefExchC2 = com.bumptech.glide.d_2.q0(cursor, "pref_exch_c2");
            int colPrefExchC3 = com.bumptech.glide.d_2.q0(cursor, "pref_exch_c3");
            int colPrefExchC4 = com.bumptech.glide.d_2.q0(cursor, "pref_exch_c4");
            int colPrefExchMemo1 = com.bumptech.glide.d_2.q0(cursor, "pref_exch_memo1");
            int colPrefExchMemo2 = com.bumptech.glide.d_2.q0(cursor, "pref_exch_memo2");
            int colPrefExchMemo3 = com.bumptech.glide.d_2.q0(cursor, "pref_exch_memo3");
            int colPrefExchMemo4 = com.bumptech.glide.d_2.q0(cursor, "pref_exch_memo4");
            int colPrefExchType = com.bumptech.glide.d_2.q0(cursor, "pref_exch_type");
            int colPrefMusic = com.bumptech.glide.d_2.q0(cursor, "pref_music");
            int colPrefMusicMode = com.bumptech.glide.d_2.q0(cursor, "pref_music_mode");
            int colPrefMusicArr = com.bumptech.glide.d_2.q0(cursor, "pref_music_arr");
            int colPrefMusicNext = com.bumptech.glide.d_2.q0(cursor, "pref_music_next");
            int colPrefMusicSharp = com.bumptech.glide.d_2.q0(cursor, "pref_music_sharp");
            int colPrefTaxDisp = com.bumptech.glide.d_2.q0(cursor, "pref_tax_disp");
            int colPrefTaxCountry = com.bumptech.glide.d_2.q0(cursor, "pref_tax_country");
            int colPrefTaxRate = com.bumptech.glide.d_2.q0(cursor, "pref_tax_rate");
            int colPrefTaxRate2 = com.bumptech.glide.d_2.q0(cursor, "pref_tax_rate2");
            int colPrefTaxRate3 = com.bumptech.glide.d_2.q0(cursor, "pref_tax_rate3");
            int colPrefTaxRate4 = com.bumptech.glide.d_2.q0(cursor, "pref_tax_rate4");
            int colPrefTaxRate5 = com.bumptech.glide.d_2.q0(cursor, "pref_tax_rate5");
            int colTaxOptCode = com.bumptech.glide.d_2.q0(cursor, "tax_opt_code");
            int colLotdMode = com.bumptech.glide.d_2.q0(cursor, "lotd_mode");
            int colPrefHistUse = com.bumptech.glide.d_2.q0(cursor, "pref_hist_use");
            int colPrefDualClear = com.bumptech.glide.d_2.q0(cursor, "pref_dual_clear");
            int colPrefDualMode = com.bumptech.glide.d_2.q0(cursor, "pref_dual_mode");
            int colPrefDispBrace = com.bumptech.glide.d_2.q0(cursor, "pref_disp_brace");
            int colPrefUseCount = com.bumptech.glide.d_2.q0(cursor, "pref_use_count");
            int colPrefUseMemdisp = com.bumptech.glide.d_2.q0(cursor, "pref_use_memdisp");
            int colPrefUseFormdisp = com.bumptech.glide.d_2.q0(cursor, "pref_use_formdisp");
            int colCalcPrev = com.bumptech.glide.d_2.q0(cursor, "calc_prev");
            int colShowCountMem = com.bumptech.glide.d_2.q0(cursor, "show_count_mem");
            int colPrefDispFormat = com.bumptech.glide.d_2.q0(cursor, "pref_disp_format");
            int colPrefNums = com.bumptech.glide.d_2.q0(cursor, "pref_nums");
            int colPrefNModMode = com.bumptech.glide.d_2.q0(cursor, "pref_nModMode");
            int colPrefNModGT = com.bumptech.glide.d_2.q0(cursor, "pref_nModGT");
            int colPrefPctMode = com.bumptech.glide.d_2.q0(cursor, "pref_pct_mode");
            int colPrefKMode = com.bumptech.glide.d_2.q0(cursor, "pref_k_mode");
            int colPrefLineMode = com.bumptech.glide.d_2.q0(cursor, "pref_line_mode");
            int colPrefCsmMode = com.bumptech.glide.d_2.q0(cursor, "pref_csm_mode");
            int colPrefDaysSel = com.bumptech.glide.d_2.q0(cursor, "pref_days_sel");
            int colPrefRoundSel = com.bumptech.glide.d_2.q0(cursor, "pref_round_sel");
            int colPrefDecSel = com.bumptech.glide.d_2.q0(cursor, "pref_dec_sel");
            int colPrefGtansSel = com.bumptech.glide.d_2.q0(cursor, "pref_gtans_sel");
            int colBtnNumkey = com.bumptech.glide.d_2.q0(cursor, "btn_numkey");
            int colBtnKey = com.bumptech.glide.d_2.q0(cursor, "btn_key");
            int colBtnNumpos = com.bumptech.glide.d_2.q0(cursor, "btn_numpos");
            int colBtnMinrows = com.bumptech.glide.d_2.q0(cursor, "btn_minrows");
            int colBtnSkey = com.bumptech.glide.d_2.q0(cursor, "btn_skey");
            int colPrefButtonMode = com.bumptech.glide.d_2.q0(cursor, "pref_button_mode");
            int colPrefButtonSpace = com.bumptech.glide.d_2.q0(cursor, "pref_button_space");
            int colPrefKeybgType = com.bumptech.glide.d_2.q0(cursor, "pref_keybg_type");
            int colPrefKeybgUri = com.bumptech.glide.d_2.q0(cursor, "pref_keybg_uri");
            int colPrefBgType = com.bumptech.glide.d_2.q0(cursor, "pref_bg_type");
            int colPrefBgUri = com.bumptech.glide.d_2.q0(cursor, "pref_bg_uri");
            int colPrefBgMode = com.bumptech.glide.d_2.q0(cursor, "pref_bg_mode");
            int colPrefBgSize = com.bumptech.glide.d_2.q0(cursor, "pref_bg_size");
            int colBtnDownstep = com.bumptech.glide.d_2.q0(cursor, "btn_downstep");
            int colBtnUpstep = com.bumptech.glide.d_2.q0(cursor, "btn_upstep");
            int colBtnStepbreak = com.bumptech.glide.d_2.q0(cursor, "btn_stepbreak");
            int colPrefFonts = com.bumptech.glide.d_2.q0(cursor, "pref_fonts");
            int colPrefFontsKey = com.bumptech.glide.d_2.q0(cursor, "pref_fonts_key");
            int colPrefFontsKeySize = com.bumptech.glide.d_2.q0(cursor, "pref_fonts_key_size");
            int colPrefFontsKeyPos = com.bumptech.glide.d_2.q0(cursor, "pref_fonts_key_pos");
            int colPrefColorBg = com.bumptech.glide.d_2.q0(cursor, "pref_color_bg");
            int colPrefGrow = com.bumptech.glide.d_2.q0(cursor, "pref_grow");
            int colPrefItalic = com.bumptech.glide.d_2.q0(cursor, "pref_italic");
            int colPrefColorLcd1 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd1");
            int colPrefColorLcd2 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd2");
            int colPrefColorLcd3 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd3");
            int colPrefColorLcd4 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd4");
            int colPrefColorLcd5 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd5");
            int colPrefColorLcd6 = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd6");
            int colPrefBorderLcd6 = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd6");
            int colPrefBlurLcd6 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd6");
            int colPrefColorBtn11 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn11");
            int colPrefColorBtn12 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn12");
            int colPrefColorBtn13 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn13");
            int colPrefColorBtn21 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn21");
            int colPrefColorBtn22 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn22");
            int colPrefColorBtn23 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn23");
            int colPrefColorBtn31 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn31");
            int colPrefColorBtn32 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn32");
            int colPrefColorBtn33 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn33");
            int colPrefColorBtn41 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn41");
            int colPrefColorBtn42 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn42");
            int colPrefColorBtn43 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn43");
            int colPrefColorBtn51 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn51");
            int colPrefColorBtn52 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn52");
            int colPrefColorBtn53 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn53");
            int colPrefColorBtn61 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn61");
            int colPrefColorBtn62 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn62");
            int colPrefColorBtn63 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn63");
            int colPrefColorBtn71 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn71");
            int colPrefColorBtn72 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn72");
            int colPrefColorBtn73 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn73");
            int colPrefColorBtn81 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn81");
            int colPrefColorBtn82 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn82");
            int colPrefColorBtn83 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn83");
            int colPrefColorBtn14 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn14");
            int colPrefColorBtn24 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn24");
            int colPrefColorBtn34 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn34");
            int colPrefColorBtn44 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn44");
            int colPrefColorBtn54 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn54");
            int colPrefColorBtn64 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn64");
            int colPrefColorBtn74 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn74");
            int colPrefColorBtn84 = com.bumptech.glide.d_2.q0(cursor, "pref_color_btn84");
            int colPrefBorderBtn14 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn14");
            int colPrefBorderBtn24 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn24");
            int colPrefBorderBtn34 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn34");
            int colPrefBorderBtn44 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn44");
            int colPrefBorderBtn54 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn54");
            int colPrefBorderBtn64 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn64");
            int colPrefBorderBtn74 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn74");
            int colPrefBorderBtn84 = com.bumptech.glide.d_2.q0(cursor, "pref_border_btn84");
            int colPrefBlurBtn14 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn14");
            int colPrefBlurBtn24 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn24");
            int colPrefBlurBtn34 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn34");
            int colPrefBlurBtn44 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn44");
            int colPrefBlurBtn54 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn54");
            int colPrefBlurBtn64 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn64");
            int colPrefBlurBtn74 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn74");
            int colPrefBlurBtn84 = com.bumptech.glide.d_2.q0(cursor, "pref_blur_btn84");
            int colPrefPicBtn1 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn1");
            int colPrefPicBtn2 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn2");
            int colPrefPicBtn3 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn3");
            int colPrefPicBtn4 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn4");
            int colPrefPicBtn5 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn5");
            int colPrefPicBtn6 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn6");
            int colPrefPicBtn7 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn7");
            int colPrefPicBtn8 = com.bumptech.glide.d_2.q0(cursor, "pref_pic_btn8");
            int colPrefColorLcdNg = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd_ng");
            int colPrefBcolorLcdNg = com.bumptech.glide.d_2.q0(cursor, "pref_bcolor_lcd_ng");
            int colPrefBorderLcdNg = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd_ng");
            int colPrefBlurLcdNg = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd_ng");
            int colPrefColorLcdEd = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd_ed");
            int colPrefBcolorLcdEd = com.bumptech.glide.d_2.q0(cursor, "pref_bcolor_lcd_ed");
            int colPrefBorderLcdEd = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd_ed");
            int colPrefBlurLcdEd = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd_ed");
            int colPrefColorLcdPr = com.bumptech.glide.d_2.q0(cursor, "pref_color_lcd_pr");
            int colPrefBcolorLcdPr = com.bumptech.glide.d_2.q0(cursor, "pref_bcolor_lcd_pr");
            int colPrefBorderLcdPr = com.bumptech.glide.d_2.q0(cursor, "pref_border_lcd_pr");
            int colPrefBlurLcdPr = com.bumptech.glide.d_2.q0(cursor, "pref_blur_lcd_pr");
            int colFscStatColor = com.bumptech.glide.d_2.q0(cursor, "fsc_stat_color");
            int colFscNaviColor = com.bumptech.glide.d_2.q0(cursor, "fsc_navi_color");
            int colLedBgAlpha = com.bumptech.glide.d_2.q0(cursor, "led_bg_alpha");
            // Sized to the cursor's row count, so the list does not need to grow while rows are
            // added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop stops after the last row. With no rows, the body never runs.
            while (cursor.moveToNext()) {
                CSetSet cSetSet = new CSetSet();
                // id is nullable: a NULL column becomes a null Integer; otherwise the int read
                // from the cursor is boxed.
                cSetSet.setId(cursor.isNull(colId) ? null : Integer.valueOf(cursor.getInt(colId)));
                // vorder and the other plain int columns are read with getInt and no null check.
                cSetSet.setVorder(cursor.getInt(colVorder));
                // Nullable text columns all follow the same pattern: isNull is checked first, and
                // only then is getString called, so a NULL column sets the field to null.
                cSetSet.setPref_cset_name(cursor.isNull(colPrefCsetName) ? null : cursor.getString(colPrefCsetName));
                cSetSet.setPref_cset_dispname(cursor.isNull(colPrefCsetDispname) ? null : cursor.getString(colPrefCsetDispname));
                // Boolean flags are stored as integers. The getInt != 0 test turns 0 into false
                // and any other value, for example 1 or 2, into true.
                cSetSet.setPref_cset_alt(cursor.getInt(colPrefCsetAlt) != 0);
                cSetSet.setPref_showmenu(cursor.getInt(colPrefShowmenu) != 0);
                cSetSet.setColstr_sel(cursor.isNull(colColstrSel) ? null : cursor.getString(colColstrSel));
                cSetSet.setBtnstr_sel(cursor.isNull(colBtnstrSel) ? null : cursor.getString(colBtnstrSel));
                cSetSet.setPref_exch_hist(cursor.getInt(colPrefExchHist) != 0);
                // The four exch_c columns and the five tax rate columns are read as nullable
                // strings and passed through e_2.D0 before reaching their setters. The other text
                // columns go to their setters unchanged.
                cSetSet.setPref_exch_c1(com.bumptech.glide.e_2.D0(cursor.isNull(colPrefExchC1) ? null : cursor.getString(colPrefExchC1)));
                cSetSet.setPref_exch_c2(com.bumptech.glide.e_2.D0(cursor.isNull(colPrefExchC2) ? null : cursor.getString(colPrefExchC2)));
                cSetSet.setPref_exch_c3(com.bumptech.glide.e_2.D0(cursor.isNull(colPrefExchC3) ? null : cursor.getString(colPrefExchC3)));
                cSetSet.setPref_exch_c4(com.bumptech.glide.e_2.D0(cursor.isNull(colPrefExchC4) ? null : cursor.getString(colPrefExchC4)));
                cSetSet.setPref_exch_memo1(cursor.isNull(colPrefExchMemo1) ? null : cursor.getString(colPrefExchMemo1));
                cSetSet.setPref_exch_memo2(cursor.isNull(colPrefExchMemo2) ? null : cursor.getString(colPrefExchMemo2));
                cSetSet.setPref_exch_memo3(cursor.isNull(colPrefExchMemo3) ? null : cursor.getString(colPrefExchMemo3));
                cSetSet.setPref_exch_memo4(cursor.isNull(colPrefExchMemo4) ? null : cursor.getString(colPrefExchMemo4));
                // Mode, selection and type columns such as this one are plain ints, copied exactly
                // as stored.
                cSetSet.setPref_exch_type(cursor.getInt(colPrefExchType));
                cSetSet.setPref_music(cursor.getInt(colPrefMusic) != 0);
                cSetSet.setPref_music_mode(cursor.isNull(colPrefMusicMode) ? null : cursor.getString(colPrefMusicMode));
                cSetSet.setPref_music_arr(cursor.isNull(colPrefMusicArr) ? null : cursor.getString(colPrefMusicArr));
                cSetSet.setPref_music_next(cursor.getInt(colPrefMusicNext) != 0);
                cSetSet.setPref_music_sharp(cursor.getInt(colPrefMusicSharp) != 0);
                cSetSet.setPref_tax_disp(cursor.getInt(colPrefTaxDisp) != 0);
                cSetSet.setPref_tax_country(cursor.isNull(colPrefTaxCountry) ? null : cursor.getString(colPrefTaxCountry));
                cSetSet.setPref_tax_rate(com.bumptech.glide.e_2.D0(cursor.isNull(colPrefTaxRate) ? null : cursor.getString(colPrefTaxRate)));
                cSetSet.setPref_tax_rate2(com.bumptech.glide.e_2.D0(cursor.isNull(colPrefTaxRate2) ? null : cursor.getString(colPrefTaxRate2)));
                cSetSet.setPref_tax_rate3(com.bumptech.glide.e_2.D0(cursor.isNull(colPrefTaxRate3) ? null : cursor.getString(colPrefTaxRate3)));
                cSetSet.setPref_tax_rate4(com.bumptech.glide.e_2.D0(cursor.isNull(colPrefTaxRate4) ? null : cursor.getString(colPrefTaxRate4)));
                cSetSet.setPref_tax_rate5(com.bumptech.glide.e_2.D0(cursor.isNull(colPrefTaxRate5) ? null : cursor.getString(colPrefTaxRate5)));
                cSetSet.setTax_opt_code(cursor.getInt(colTaxOptCode));
                cSetSet.setLotd_mode(cursor.getInt(colLotdMode));
                cSetSet.setPref_hist_use(cursor.getInt(colPrefHistUse) != 0);
                cSetSet.setPref_dual_clear(cursor.getInt(colPrefDualClear) != 0);
                cSetSet.setPref_dual_mode(cursor.getInt(colPrefDualMode));
                cSetSet.setPref_disp_brace(cursor.getInt(colPrefDispBrace) != 0);
                cSetSet.setPref_use_count(cursor.getInt(colPrefUseCount) != 0);
                cSetSet.setPref_use_memdisp(cursor.getInt(colPrefUseMemdisp) != 0);
                cSetSet.setPref_use_formdisp(cursor.getInt(colPrefUseFormdisp) != 0);
                cSetSet.setCalc_prev(cursor.getInt(colCalcPrev) != 0);
                cSetSet.setShow_count_mem(cursor.getInt(colShowCountMem));
                cSetSet.setPref_disp_format(cursor.getInt(colPrefDispFormat));
                cSetSet.setPref_nums(cursor.getInt(colPrefNums));
                cSetSet.setPref_nModMode(cursor.getInt(colPrefNModMode));
                cSetSet.setPref_nModGT(cursor.getInt(colPrefNModGT) != 0);
                cSetSet.setPref_pct_mode(cursor.getInt(colPrefPctMode));
                cSetSet.setPref_k_mode(cursor.getInt(colPrefKMode));
                cSetSet.setPref_line_mode(cursor.getInt(colPrefLineMode));
                cSetSet.setPref_csm_mode(cursor.getInt(colPrefCsmMode));
                cSetSet.setPref_days_sel(cursor.getInt(colPrefDaysSel));
                cSetSet.setPref_round_sel(cursor.getInt(colPrefRoundSel));
                cSetSet.setPref_dec_sel(cursor.getInt(colPrefDecSel));
                cSetSet.setPref_gtans_sel(cursor.getInt(colPrefGtansSel));
                cSetSet.setBtn_numkey(cursor.getInt(colBtnNumkey));
                cSetSet.setBtn_key(cursor.isNull(colBtnKey) ? null : cursor.getString(colBtnKey));
                cSetSet.setBtn_numpos(cursor.getInt(colBtnNumpos));
                cSetSet.setBtn_minrows(cursor.getInt(colBtnMinrows));
                cSetSet.setBtn_skey(cursor.isNull(colBtnSkey) ? null : cursor.getString(colBtnSkey));
                cSetSet.setPref_button_mode(cursor.getInt(colPrefButtonMode));
                cSetSet.setPref_button_space(cursor.getInt(colPrefButtonSpace));
                cSetSet.setPref_keybg_type(cursor.isNull(colPrefKeybgType) ? null : cursor.getString(colPrefKeybgType));
                cSetSet.setPref_keybg_uri(cursor.isNull(colPrefKeybgUri) ? null : cursor.getString(colPrefKeybgUri));
                cSetSet.setPref_bg_type(cursor.isNull(colPrefBgType) ? null : cursor.getString(colPrefBgType));
                cSetSet.setPref_bg_uri(cursor.isNull(colPrefBgUri) ? null : cursor.getString(colPrefBgUri));
                cSetSet.setPref_bg_mode(cursor.getInt(colPrefBgMode));
                cSetSet.setPref_bg_size(cursor.getInt(colPrefBgSize));
                cSetSet.setBtn_downstep(cursor.isNull(colBtnDownstep) ? null : cursor.getString(colBtnDownstep));
                cSetSet.setBtn_upstep(cursor.isNull(colBtnUpstep) ? null : cursor.getString(colBtnUpstep));
                cSetSet.setBtn_stepbreak(cursor.getInt(colBtnStepbreak) != 0);
                cSetSet.setPref_fonts(cursor.isNull(colPrefFonts) ? null : cursor.getString(colPrefFonts));
                cSetSet.setPref_fonts_key(cursor.isNull(colPrefFontsKey) ? null : cursor.getString(colPrefFontsKey));
                cSetSet.setPref_fonts_key_size(cursor.getInt(colPrefFontsKeySize));
                cSetSet.setPref_fonts_key_pos(cursor.getInt(colPrefFontsKeyPos));
                cSetSet.setPref_color_bg(cursor.getInt(colPrefColorBg));
                cSetSet.setPref_grow(cursor.getInt(colPrefGrow) != 0);
                cSetSet.setPref_italic(cursor.getInt(colPrefItalic) != 0);
                // Color, border and blur values are ints copied as stored. The order of these
                // setter calls has no effect on the result, because each one reads through its own
                // precomputed index.
                cSetSet.setPref_color_lcd1(cursor.getInt(colPrefColorLcd1));
                cSetSet.setPref_color_lcd2(cursor.getInt(colPrefColorLcd2));
                cSetSet.setPref_color_lcd3(cursor.getInt(colPrefColorLcd3));
                cSetSet.setPref_color_lcd4(cursor.getInt(colPrefColorLcd4));
                cSetSet.setPref_color_lcd5(cursor.getInt(colPrefColorLcd5));
                cSetSet.setPref_color_lcd6(cursor.getInt(colPrefColorLcd6));
                cSetSet.setPref_border_lcd6(cursor.getInt(colPrefBorderLcd6));
                cSetSet.setPref_blur_lcd6(cursor.getInt(colPrefBlurLcd6));
                cSetSet.setPref_color_btn11(cursor.getInt(colPrefColorBtn11));
                cSetSet.setPref_color_btn12(cursor.getInt(colPrefColorBtn12));
                cSetSet.setPref_color_btn13(cursor.getInt(colPrefColorBtn13));
                cSetSet.setPref_color_btn21(cursor.getInt(colPrefColorBtn21));
                cSetSet.setPref_color_btn22(cursor.getInt(colPrefColorBtn22));
                cSetSet.setPref_color_btn23(cursor.getInt(colPrefColorBtn23));
                cSetSet.setPref_color_btn31(cursor.getInt(colPrefColorBtn31));
                cSetSet.setPref_color_btn32(cursor.getInt(colPrefColorBtn32));
                cSetSet.setPref_color_btn33(cursor.getInt(colPrefColorBtn33));
                cSetSet.setPref_color_btn41(cursor.getInt(colPrefColorBtn41));
                cSetSet.setPref_color_btn42(cursor.getInt(colPrefColorBtn42));
                cSetSet.setPref_color_btn43(cursor.getInt(colPrefColorBtn43));
                cSetSet.setPref_color_btn51(cursor.getInt(colPrefColorBtn51));
                cSetSet.setPref_color_btn52(cursor.getInt(colPrefColorBtn52));
                cSetSet.setPref_color_btn53(cursor.getInt(colPrefColorBtn53));
                cSetSet.setPref_color_btn61(cursor.getInt(colPrefColorBtn61));
                cSetSet.setPref_color_btn62(cursor.getInt(colPrefColorBtn62));
                cSetSet.setPref_color_btn63(cursor.getInt(colPrefColorBtn63));
                cSetSet.setPref_color_btn71(cursor.getInt(colPrefColorBtn71));
                cSetSet.setPref_color_btn72(cursor.getInt(colPrefColorBtn72));
                cSetSet.setPref_color_btn73(cursor.getInt(colPrefColorBtn73));
                cSetSet.setPref_color_btn81(cursor.getInt(colPrefColorBtn81));
                cSetSet.setPref_color_btn82(cursor.getInt(colPrefColorBtn82));
                cSetSet.setPref_color_btn83(cursor.getInt(colPrefColorBtn83));
                cSetSet.setPref_color_btn14(cursor.getInt(colPrefColorBtn14));
                cSetSet.setPref_color_btn24(cursor.getInt(colPrefColorBtn24));
                cSetSet.setPref_color_btn34(cursor.getInt(colPrefColorBtn34));
                cSetSet.setPref_color_btn44(cursor.getInt(colPrefColorBtn44));
                cSetSet.setPref_color_btn54(cursor.getInt(colPrefColorBtn54));
                cSetSet.setPref_color_btn64(cursor.getInt(colPrefColorBtn64));
                cSetSet.setPref_color_btn74(cursor.getInt(colPrefColorBtn74));
                cSetSet.setPref_color_btn84(cursor.getInt(colPrefColorBtn84));
                cSetSet.setPref_border_btn14(cursor.getInt(colPrefBorderBtn14));
                cSetSet.setPref_border_btn24(cursor.getInt(colPrefBorderBtn24));
                cSetSet.setPref_border_btn34(cursor.getInt(colPrefBorderBtn34));
                cSetSet.setPref_border_btn44(cursor.getInt(colPrefBorderBtn44));
                cSetSet.setPref_border_btn54(cursor.getInt(colPrefBorderBtn54));
                cSetSet.setPref_border_btn64(cursor.getInt(colPrefBorderBtn64));
                cSetSet.setPref_border_btn74(cursor.getInt(colPrefBorderBtn74));
                cSetSet.setPref_border_btn84(cursor.getInt(colPrefBorderBtn84));
                cSetSet.setPref_blur_btn14(cursor.getInt(colPrefBlurBtn14));
                cSetSet.setPref_blur_btn24(cursor.getInt(colPrefBlurBtn24));
                cSetSet.setPref_blur_btn34(cursor.getInt(colPrefBlurBtn34));
                cSetSet.setPref_blur_btn44(cursor.getInt(colPrefBlurBtn44));
                cSetSet.setPref_blur_btn54(cursor.getInt(colPrefBlurBtn54));
                cSetSet.setPref_blur_btn64(cursor.getInt(colPrefBlurBtn64));
                cSetSet.setPref_blur_btn74(cursor.getInt(colPrefBlurBtn74));
                cSetSet.setPref_blur_btn84(cursor.getInt(colPrefBlurBtn84));
                // The eight pic_btn columns are nullable text and use the same isNull check before
                // getString.
                cSetSet.setPref_pic_btn1(cursor.isNull(colPrefPicBtn1) ? null : cursor.getString(colPrefPicBtn1));
                cSetSet.setPref_pic_btn2(cursor.isNull(colPrefPicBtn2) ? null : cursor.getString(colPrefPicBtn2));
                cSetSet.setPref_pic_btn3(cursor.isNull(colPrefPicBtn3) ? null : cursor.getString(colPrefPicBtn3));
                cSetSet.setPref_pic_btn4(cursor.isNull(colPrefPicBtn4) ? null : cursor.getString(colPrefPicBtn4));
                cSetSet.setPref_pic_btn5(cursor.isNull(colPrefPicBtn5) ? null : cursor.getString(colPrefPicBtn5));
                cSetSet.setPref_pic_btn6(cursor.isNull(colPrefPicBtn6) ? null : cursor.getString(colPrefPicBtn6));
                cSetSet.setPref_pic_btn7(cursor.isNull(colPrefPicBtn7) ? null : cursor.getString(colPrefPicBtn7));
                cSetSet.setPref_pic_btn8(cursor.isNull(colPrefPicBtn8) ? null : cursor.getString(colPrefPicBtn8));
                cSetSet.setPref_color_lcd_ng(cursor.getInt(colPrefColorLcdNg));
                cSetSet.setPref_bcolor_lcd_ng(cursor.getInt(colPrefBcolorLcdNg));
                cSetSet.setPref_border_lcd_ng(cursor.getInt(colPrefBorderLcdNg));
                cSetSet.setPref_blur_lcd_ng(cursor.getInt(colPrefBlurLcdNg));
                cSetSet.setPref_color_lcd_ed(cursor.getInt(colPrefColorLcdEd));
                cSetSet.setPref_bcolor_lcd_ed(cursor.getInt(colPrefBcolorLcdEd));
                cSetSet.setPref_border_lcd_ed(cursor.getInt(colPrefBorderLcdEd));
                cSetSet.setPref_blur_lcd_ed(cursor.getInt(colPrefBlurLcdEd));
                cSetSet.setPref_color_lcd_pr(cursor.getInt(colPrefColorLcdPr));
                cSetSet.setPref_bcolor_lcd_pr(cursor.getInt(colPrefBcolorLcdPr));
                cSetSet.setPref_border_lcd_pr(cursor.getInt(colPrefBorderLcdPr));
                cSetSet.setPref_blur_lcd_pr(cursor.getInt(colPrefBlurLcdPr));
                cSetSet.setFsc_stat_color(cursor.getInt(colFscStatColor));
                cSetSet.setFsc_navi_color(cursor.getInt(colFscNaviColor));
                cSetSet.setLed_bg_alpha(cursor.getInt(colLedBgAlpha));
                // Every row produces a new CSetSet, so no object is shared between entries of the
                // returned list.
                arrayList.add(cSetSet);
            }
            return arrayList;
        } finally {
            // This finally block runs whether the loop completes or a getter throws, closing the
            // cursor and returning the query to Room's pool.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the vorder to use for a new row, which is one more than the current maximum. For
     * example, with rows at vorder 3 and 7 the query yields 8.
     */
    @Override
    public int maxVorder() {
        int i = 0;
        // MAX over an empty table is NULL, and NULL+1 stays NULL. On an empty table, the single
        // returned row therefore holds NULL rather than a number.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT (MAX(vorder)+1) FROM csetset", 0);
        ((RoomDatabase) this.db).assertNotMainThread();
        Cursor cursor = com.bumptech.glide.e_2.g0((RoomDatabase) this.db, query);
        try {
            // An aggregate query without GROUP BY returns exactly one row, so moveToFirst
            // succeeds, and the initial 0 is used only if it does not.
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            return i;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Asynchronous update through CSetSetWriteTask selector 1. updateSync performs the update
     * through updateAdapter on the calling thread instead.
     */
    @Override
    public Object update(CSetSet set, Continuation continuation) {
        return com.bumptech.glide.f_2.A((RoomDatabase) this.db, new CSetSetWriteTask(this, set, 1), continuation);
    }

    @Override
    public Object updateName(String name, String name2, Continuation continuation) {
        // PurchaseTask receives name2 before name, followed by selector 5 and this DAO. This
        // differs from the method's own parameter order and must be preserved when editing the
        // call.
        return com.bumptech.glide.f_2.A((RoomDatabase) this.db, new PurchaseTask(name2, name, 5, this), continuation);
    }

    /**
     * Updates one entity in its own transaction on a non-main thread. The row count returned by
     * handle is not kept, so the caller cannot tell whether any row matched the entity.
     */
    @Override
    public void updateSync(CSetSet entity) {
        ((RoomDatabase) this.db).assertNotMainThread();
        ((RoomDatabase) this.db).beginTransaction();
        // If handle throws, setTransactionSuccessful is skipped, and endTransaction in the finally
        // block then rolls the change back.
        try {
            ((EntityDeletionOrUpdateAdapter) this.updateAdapter).handle(entity);
            ((RoomDatabase) this.db).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.db).endTransaction();
        }
    }

}
