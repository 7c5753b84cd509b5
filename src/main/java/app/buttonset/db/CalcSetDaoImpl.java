/*
 * Reads and writes two Room tables, buttonset and colorset, behind the ButtonSetDao and
 * ColorSetDao interfaces. The kind passed to the constructor chooses which adapters and statements
 * get built, and which branch each switch takes. Suspending methods wrap their work in a task
 * object, or in a loader over a prepared RoomSQLiteQuery, and hand it with the database and the
 * caller's Continuation to f_2.A for writes or f_2.z for reads. Synchronous methods run on the
 * calling thread: they assert no suspending transaction is open, open a cursor through e_2.g0,
 * read columns by index, and close the cursor and release the query in a finally block. Several
 * colorset methods never switch on kind themselves, though insertSync and updateSync use adapters
 * the constructor chose by it.
 */
package app.buttonset.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import billing.DeleteAllCallable;
import billing.PurchaseTask;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;

import java.util.ArrayList;
import java.util.List;

import app.ui.CalcUtils;

import jp.co.quadedex.calcbas.db.ButtonSetDao;
import jp.co.quadedex.calcbas.db.CalcDB;
import jp.co.quadedex.calcbas.db.ColorSetDao;
import jp.co.quadedex.calcbas.models.ButtonSet;
import jp.co.quadedex.calcbas.models.ColorSet;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * One DAO for both tables; {@code kind} 0 serves button sets, 1 serves color sets.
 */
public final class CalcSetDaoImpl implements ButtonSetDao, ColorSetDao {
    /**
     * Selects the table this instance serves; switch statements treat 0 as buttonset and every
     * other value as colorset, while the constructor treats only 1 as colorset.
     */
    public final int kind;
    /**
     * Database every query and task in this class runs against; it is the same object as the
     * database field.
     */
    public final RoomDatabase __db;
    /**
     * Second reference to the database held by __db; the constructor assigns both from one
     * argument, so they never differ.
     */
    public final RoomDatabase database;
    /**
     * Insert adapter used by insertSync; it is built with code 7 for button sets or 9 for color
     * sets, and receives this DAO as well as the database.
     */
    public final InsertAdapter colorSetInsertAdapter;
    /**
     * Adapter built with code 0 of the kind-specific mutation class; the field name is its only
     * label here.
     */
    public final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Adapter built with code 1 of the kind-specific mutation class; updateSync passes its entity
     * to this adapter's handle method.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Shared statement built with code 1 of the kind-specific statement class.
     */
    public final SharedSQLiteStatement deleteAllQuery;
    /**
     * Shared statement built with code 0 of the kind-specific statement class.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Shared statement built with code 2 of the kind-specific statement class.
     */
    public final SharedSQLiteStatement updateNameQuery;

    /**
     * Builds the adapter and statement set for one table up front, so later calls reuse them
     * instead of recompiling SQL; each field is assigned exactly once on either path.
     */
    public CalcSetDaoImpl(CalcDB __db, int kind) {
        this.kind = kind;
        // Any kind other than 1 takes the buttonset path here. For example, kind 2 builds
        // buttonset adapters even though the switches below route kind 2 to colorset queries.
        if (kind != 1) {
            this.__db = this.database = __db;
            this.colorSetInsertAdapter = new InsertAdapter(this, __db, 7);
            this.deleteAdapter = new ButtonSetMutationAdapter(__db, 0);
            this.updateAdapter = new ButtonSetMutationAdapter(__db, 1);
            this.deleteByIdStatement = new ButtonSetStatement(__db, 0);
            this.deleteAllQuery = new ButtonSetStatement(__db, 1);
            this.updateNameQuery = new ButtonSetStatement(__db, 2);
            return;
        }
        // Only kind 1 reaches the colorset adapters; the codes 0, 1 and 2 are passed to
        // colorset-specific classes rather than the buttonset ones above.
        this.__db = this.database = __db;
        this.colorSetInsertAdapter = new InsertAdapter(this, __db, 9);
        this.deleteAdapter = new ColorSetDeleteUpdate(__db, 0);
        this.updateAdapter = new ColorSetDeleteUpdate(__db, 1);
        this.deleteByIdStatement = new ColorSetQuery(__db, 0);
        this.deleteAllQuery = new ColorSetQuery(__db, 1);
        this.updateNameQuery = new ColorSetQuery(__db, 2);
    }

    /**
     * Loads every colorset row into ColorSet objects on the calling thread; listSync uses it for
     * any kind other than 0.
     */
    private ArrayList readColorSets() {
        // Descending vorder puts the highest order first. For example, rows with vorder 3, 1 and 2
        // come back as 3, 2, 1. The 0 tells Room the query has no bind arguments.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM colorset ORDER BY vorder DESC", 0);
        RoomDatabase __db = this.__db;
        // Room throws if the calling thread is inside a suspending transaction, which keeps this
        // blocking read out of coroutine transactions.
        __db.assertNotSuspendingTransaction();
        // The cursor is opened before the try block, so the finally block below only runs once a
        // cursor exists to close.
        Cursor _cursor = e_2.g0(__db, sql);
        try {
            // Column indices are resolved once, before the row loop, so each row is read by index
            // instead of looking up names again; the lookup goes through d_2.q0 for every column.
            int idIndex = d_2.q0(_cursor, "id");
            int vorderIndex = d_2.q0(_cursor, "vorder");
            int prefColorNameIndex = d_2.q0(_cursor, "pref_color_name");
            int prefColorDispnameIndex = d_2.q0(_cursor, "pref_color_dispname");
            int prefColorAltIndex = d_2.q0(_cursor, "pref_color_alt");
            int prefShowmenuIndex = d_2.q0(_cursor, "pref_showmenu");
            int prefButtonModeIndex = d_2.q0(_cursor, "pref_button_mode");
            int prefButtonSpaceIndex = d_2.q0(_cursor, "pref_button_space");
            int prefKeybgIndex = d_2.q0(_cursor, "pref_keybg");
            int prefKeybgUriIndex = d_2.q0(_cursor, "pref_keybg_uri");
            int prefBgIndex = d_2.q0(_cursor, "pref_bg");
            int prefBgUriIndex = d_2.q0(_cursor, "pref_bg_uri");
            int prefBgModeIndex = d_2.q0(_cursor, "pref_bg_mode");
            int prefBgSizeIndex = d_2.q0(_cursor, "pref_bg_size");
            int btnDownstepIndex = d_2.q0(_cursor, "btn_downstep");
            int btnUpstepIndex = d_2.q0(_cursor, "btn_upstep");
            int btnStepBreakIndex = d_2.q0(_cursor, "btn_stepbreak");
            int prefFontsIndex = d_2.q0(_cursor, "pref_fonts");
            int prefFontsKeyIndex = d_2.q0(_cursor, "pref_fonts_key");
            int prefFontsKeySizeIndex = d_2.q0(_cursor, "pref_fonts_key_size");
            int prefFontsKeyPosIndex = d_2.q0(_cursor, "pref_fonts_key_pos");
            int prefColorBgIndex = d_2.q0(_cursor, "pref_color_bg");
            int prefGrowIndex = d_2.q0(_cursor, "pref_grow");
            int prefItalicIndex = d_2.q0(_cursor, "pref_italic");
            int prefColorLcd1Index = d_2.q0(_cursor, "pref_color_lcd1");
            int prefColorLcd2Index = d_2.q0(_cursor, "pref_color_lcd2");
            int prefColorLcd3Index = d_2.q0(_cursor, "pref_color_lcd3");
            int prefColorLcd4Index = d_2.q0(_cursor, "pref_color_lcd4");
            int prefColorLcd5Index = d_2.q0(_cursor, "pref_color_lcd5");
            int prefColorLcd6Index = d_2.q0(_cursor, "pref_color_lcd6");
            int prefBorderLcd6Index = d_2.q0(_cursor, "pref_border_lcd6");
            int prefBlurLcd6Index = d_2.q0(_cursor, "pref_blur_lcd6");
            int prefColorBtn11Index = d_2.q0(_cursor, "pref_color_btn11");
            int prefColorBtn12Index = d_2.q0(_cursor, "pref_color_btn12");
            int prefColorBtn13Index = d_2.q0(_cursor, "pref_color_btn13");
            int prefColorBtn21Index = d_2.q0(_cursor, "pref_color_btn21");
            int prefColorBtn22Index = d_2.q0(_cursor, "pref_color_btn22");
            int prefColorBtn23Index = d_2.q0(_cursor, "pref_color_btn23");
            int prefColorBtn31Index = d_2.q0(_cursor, "pref_color_btn31");
            int prefColorBtn32Index = d_2.q0(_cursor, "pref_color_btn32");
            int prefColorBtn33Index = d_2.q0(_cursor, "pref_color_btn33");
            int prefColorBtn41Index = d_2.q0(_cursor, "pref_color_btn41");
            int prefColorBtn42Index = d_2.q0(_cursor, "pref_color_btn42");
            int prefColorBtn43Index = d_2.q0(_cursor, "pref_color_btn43");
            int prefColorBtn51Index = d_2.q0(_cursor, "pref_color_btn51");
            int prefColorBtn52Index = d_2.q0(_cursor, "pref_color_btn52");
            int prefColorBtn53Index = d_2.q0(_cursor, "pref_color_btn53");
            int prefColorBtn61Index = d_2.q0(_cursor, "pref_color_btn61");
            int prefColorBtn62Index = d_2.q0(_cursor, "pref_color_btn62");
            int prefColorBtn63Index = d_2.q0(_cursor, "pref_color_btn63");
            int prefColorBtn71Index = d_2.q0(_cursor, "pref_color_btn71");
            int prefColorBtn72Index = d_2.q0(_cursor, "pref_color_btn72");
            int prefColorBtn73Index = d_2.q0(_cursor, "pref_color_btn73");
            int prefColorBtn81Index = d_2.q0(_cursor, "pref_color_btn81");
            int prefColorBtn82Index = d_2.q0(_cursor, "pref_color_btn82");
            int prefColorBtn83Index = d_2.q0(_cursor, "pref_color_btn83");
            int prefColorBtn14Index = d_2.q0(_cursor, "pref_color_btn14");
            int prefColorBtn24Index = d_2.q0(_cursor, "pref_color_btn24");
            int prefColorBtn34Index = d_2.q0(_cursor, "pref_color_btn34");
            int prefColorBtn44Index = d_2.q0(_cursor, "pref_color_btn44");
            int prefColorBtn54Index = d_2.q0(_cursor, "pref_color_btn54");
            int prefColorBtn64Index = d_2.q0(_cursor, "pref_color_btn64");
            int prefColorBtn74Index = d_2.q0(_cursor, "pref_color_btn74");
            int prefColorBtn84Index = d_2.q0(_cursor, "pref_color_btn84");
            int prefBorderBtn14Index = d_2.q0(_cursor, "pref_border_btn14");
            int prefBorderBtn24Index = d_2.q0(_cursor, "pref_border_btn24");
            int prefBorderBtn34Index = d_2.q0(_cursor, "pref_border_btn34");
            int prefBorderBtn44Index = d_2.q0(_cursor, "pref_border_btn44");
            int prefBorderBtn54Index = d_2.q0(_cursor, "pref_border_btn54");
            int prefBorderBtn64Index = d_2.q0(_cursor, "pref_border_btn64");
            int prefBorderBtn74Index = d_2.q0(_cursor, "pref_border_btn74");
            int prefBorderBtn84Index = d_2.q0(_cursor, "pref_border_btn84");
            int prefBlurBtn14Index = d_2.q0(_cursor, "pref_blur_btn14");
            int prefBlurBtn24Index = d_2.q0(_cursor, "pref_blur_btn24");
            int prefBlurBtn34Index = d_2.q0(_cursor, "pref_blur_btn34");
            int prefBlurBtn44Index = d_2.q0(_cursor, "pref_blur_btn44");
            int prefBlurBtn54Index = d_2.q0(_cursor, "pref_blur_btn54");
            int prefBlurBtn64Index = d_2.q0(_cursor, "pref_blur_btn64");
            int prefBlurBtn74Index = d_2.q0(_cursor, "pref_blur_btn74");
            int prefBlurBtn84Index = d_2.q0(_cursor, "pref_blur_btn84");
            int prefPicBtn1Index = d_2.q0(_cursor, "pref_pic_btn1");
            int prefPicBtn2Index = d_2.q0(_cursor, "pref_pic_btn2");
            int prefPicBtn3Index = d_2.q0(_cursor, "pref_pic_btn3");
            int prefPicBtn4Index = d_2.q0(_cursor, "pref_pic_btn4");
            int prefPicBtn5Index = d_2.q0(_cursor, "pref_pic_btn5");
            int prefPicBtn6Index = d_2.q0(_cursor, "pref_pic_btn6");
            int prefPicBtn7Index = d_2.q0(_cursor, "pref_pic_btn7");
            int prefPicBtn8Index = d_2.q0(_cursor, "pref_pic_btn8");
            int prefColorLcdNgIndex = d_2.q0(_cursor, "pref_color_lcd_ng");
            int prefBcolorLcdNgIndex = d_2.q0(_cursor, "pref_bcolor_lcd_ng");
            int prefBorderLcdNgIndex = d_2.q0(_cursor, "pref_border_lcd_ng");
            int prefBlurLcdNgIndex = d_2.q0(_cursor, "pref_blur_lcd_ng");
            int prefColorLcdEdIndex = d_2.q0(_cursor, "pref_color_lcd_ed");
            int prefBcolorLcdEdIndex = d_2.q0(_cursor, "pref_bcolor_lcd_ed");
            int prefBorderLcdEdIndex = d_2.q0(_cursor, "pref_border_lcd_ed");
            int prefBlurLcdEdIndex = d_2.q0(_cursor, "pref_blur_lcd_ed");
            int prefColorLcdPrIndex = d_2.q0(_cursor, "pref_color_lcd_pr");
            int prefBcolorLcdPrIndex = d_2.q0(_cursor, "pref_bcolor_lcd_pr");
            int prefBorderLcdPrIndex = d_2.q0(_cursor, "pref_border_lcd_pr");
            int prefBlurLcdPrIndex = d_2.q0(_cursor, "pref_blur_lcd_pr");
            int fscStatColorIndex = d_2.q0(_cursor, "fsc_stat_color");
            int fscNaviColorIndex = d_2.q0(_cursor, "fsc_navi_color");
            int ledBgAlphaIndex = d_2.q0(_cursor, "led_bg_alpha");
            // Sizing the list from getCount avoids regrowth; an empty table yields an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            // Each moveToNext advances one row; the loop ends after the last row, so a zero-row
            // cursor skips the body entirely.
            while (_cursor.moveToNext()) {
                ColorSet _item = new ColorSet();
                // The id is read as a nullable Integer, so a NULL id becomes null rather than 0.
                _item.setId(_cursor.isNull(idIndex) ? null : Integer.valueOf(_cursor.getInt(idIndex)));
                // Integer columns such as vorder are read with getInt and no isNull check; the
                // result for a NULL in these columns is whatever the cursor returns.
                _item.setVorder(_cursor.getInt(vorderIndex));
                // Text columns are null-checked, so SQL NULL maps to a Java null and stored text
                // is passed through unchanged.
                _item.setPref_color_name(_cursor.isNull(prefColorNameIndex) ? null : _cursor.getString(prefColorNameIndex));
                _item.setPref_color_dispname(_cursor.isNull(prefColorDispnameIndex) ? null : _cursor.getString(prefColorDispnameIndex));
                // Booleans are stored as integers; any nonzero value, for example 1 or 2, becomes
                // true and only 0 becomes false.
                _item.setPref_color_alt(_cursor.getInt(prefColorAltIndex) != 0);
                _item.setPref_showmenu(_cursor.getInt(prefShowmenuIndex) != 0);
                _item.setPref_button_mode(_cursor.getInt(prefButtonModeIndex));
                _item.setPref_button_space(_cursor.getInt(prefButtonSpaceIndex));
                _item.setPref_keybg(_cursor.isNull(prefKeybgIndex) ? null : _cursor.getString(prefKeybgIndex));
                _item.setPref_keybg_uri(_cursor.isNull(prefKeybgUriIndex) ? null : _cursor.getString(prefKeybgUriIndex));
                _item.setPref_bg(_cursor.isNull(prefBgIndex) ? null : _cursor.getString(prefBgIndex));
                _item.setPref_bg_uri(_cursor.isNull(prefBgUriIndex) ? null : _cursor.getString(prefBgUriIndex));
                _item.setPref_bg_mode(_cursor.getInt(prefBgModeIndex));
                _item.setPref_bg_size(_cursor.getInt(prefBgSizeIndex));
                _item.setBtn_downstep(_cursor.isNull(btnDownstepIndex) ? null : _cursor.getString(btnDownstepIndex));
                _item.setBtn_upstep(_cursor.isNull(btnUpstepIndex) ? null : _cursor.getString(btnUpstepIndex));
                _item.setBtn_stepbreak(_cursor.getInt(btnStepBreakIndex) != 0);
                _item.setPref_fonts(_cursor.isNull(prefFontsIndex) ? null : _cursor.getString(prefFontsIndex));
                _item.setPref_fonts_key(_cursor.isNull(prefFontsKeyIndex) ? null : _cursor.getString(prefFontsKeyIndex));
                _item.setPref_fonts_key_size(_cursor.getInt(prefFontsKeySizeIndex));
                _item.setPref_fonts_key_pos(_cursor.getInt(prefFontsKeyPosIndex));
                _item.setPref_color_bg(_cursor.getInt(prefColorBgIndex));
                _item.setPref_grow(_cursor.getInt(prefGrowIndex) != 0);
                _item.setPref_italic(_cursor.getInt(prefItalicIndex) != 0);
                _item.setPref_color_lcd1(_cursor.getInt(prefColorLcd1Index));
                _item.setPref_color_lcd2(_cursor.getInt(prefColorLcd2Index));
                _item.setPref_color_lcd3(_cursor.getInt(prefColorLcd3Index));
                _item.setPref_color_lcd4(_cursor.getInt(prefColorLcd4Index));
                _item.setPref_color_lcd5(_cursor.getInt(prefColorLcd5Index));
                _item.setPref_color_lcd6(_cursor.getInt(prefColorLcd6Index));
                _item.setPref_border_lcd6(_cursor.getInt(prefBorderLcd6Index));
                _item.setPref_blur_lcd6(_cursor.getInt(prefBlurLcd6Index));
                _item.setPref_color_btn11(_cursor.getInt(prefColorBtn11Index));
                _item.setPref_color_btn12(_cursor.getInt(prefColorBtn12Index));
                _item.setPref_color_btn13(_cursor.getInt(prefColorBtn13Index));
                _item.setPref_color_btn21(_cursor.getInt(prefColorBtn21Index));
                _item.setPref_color_btn22(_cursor.getInt(prefColorBtn22Index));
                _item.setPref_color_btn23(_cursor.getInt(prefColorBtn23Index));
                _item.setPref_color_btn31(_cursor.getInt(prefColorBtn31Index));
                _item.setPref_color_btn32(_cursor.getInt(prefColorBtn32Index));
                _item.setPref_color_btn33(_cursor.getInt(prefColorBtn33Index));
                _item.setPref_color_btn41(_cursor.getInt(prefColorBtn41Index));
                _item.setPref_color_btn42(_cursor.getInt(prefColorBtn42Index));
                _item.setPref_color_btn43(_cursor.getInt(prefColorBtn43Index));
                _item.setPref_color_btn51(_cursor.getInt(prefColorBtn51Index));
                _item.setPref_color_btn52(_cursor.getInt(prefColorBtn52Index));
                _item.setPref_color_btn53(_cursor.getInt(prefColorBtn53Index));
                _item.setPref_color_btn61(_cursor.getInt(prefColorBtn61Index));
                _item.setPref_color_btn62(_cursor.getInt(prefColorBtn62Index));
                _item.setPref_color_btn63(_cursor.getInt(prefColorBtn63Index));
                _item.setPref_color_btn71(_cursor.getInt(prefColorBtn71Index));
                _item.setPref_color_btn72(_cursor.getInt(prefColorBtn72Index));
                _item.setPref_color_btn73(_cursor.getInt(prefColorBtn73Index));
                _item.setPref_color_btn81(_cursor.getInt(prefColorBtn81Index));
                _item.setPref_color_btn82(_cursor.getInt(prefColorBtn82Index));
                _item.setPref_color_btn83(_cursor.getInt(prefColorBtn83Index));
                _item.setPref_color_btn14(_cursor.getInt(prefColorBtn14Index));
                _item.setPref_color_btn24(_cursor.getInt(prefColorBtn24Index));
                _item.setPref_color_btn34(_cursor.getInt(prefColorBtn34Index));
                _item.setPref_color_btn44(_cursor.getInt(prefColorBtn44Index));
                _item.setPref_color_btn54(_cursor.getInt(prefColorBtn54Index));
                _item.setPref_color_btn64(_cursor.getInt(prefColorBtn64Index));
                _item.setPref_color_btn74(_cursor.getInt(prefColorBtn74Index));
                _item.setPref_color_btn84(_cursor.getInt(prefColorBtn84Index));
                _item.setPref_border_btn14(_cursor.getInt(prefBorderBtn14Index));
                _item.setPref_border_btn24(_cursor.getInt(prefBorderBtn24Index));
                _item.setPref_border_btn34(_cursor.getInt(prefBorderBtn34Index));
                _item.setPref_border_btn44(_cursor.getInt(prefBorderBtn44Index));
                _item.setPref_border_btn54(_cursor.getInt(prefBorderBtn54Index));
                _item.setPref_border_btn64(_cursor.getInt(prefBorderBtn64Index));
                _item.setPref_border_btn74(_cursor.getInt(prefBorderBtn74Index));
                _item.setPref_border_btn84(_cursor.getInt(prefBorderBtn84Index));
                _item.setPref_blur_btn14(_cursor.getInt(prefBlurBtn14Index));
                _item.setPref_blur_btn24(_cursor.getInt(prefBlurBtn24Index));
                _item.setPref_blur_btn34(_cursor.getInt(prefBlurBtn34Index));
                _item.setPref_blur_btn44(_cursor.getInt(prefBlurBtn44Index));
                _item.setPref_blur_btn54(_cursor.getInt(prefBlurBtn54Index));
                _item.setPref_blur_btn64(_cursor.getInt(prefBlurBtn64Index));
                _item.setPref_blur_btn74(_cursor.getInt(prefBlurBtn74Index));
                _item.setPref_blur_btn84(_cursor.getInt(prefBlurBtn84Index));
                // The eight pref_pic_btn columns are nullable text, mapped the same way as the
                // other string columns.
                _item.setPref_pic_btn1(_cursor.isNull(prefPicBtn1Index) ? null : _cursor.getString(prefPicBtn1Index));
                _item.setPref_pic_btn2(_cursor.isNull(prefPicBtn2Index) ? null : _cursor.getString(prefPicBtn2Index));
                _item.setPref_pic_btn3(_cursor.isNull(prefPicBtn3Index) ? null : _cursor.getString(prefPicBtn3Index));
                _item.setPref_pic_btn4(_cursor.isNull(prefPicBtn4Index) ? null : _cursor.getString(prefPicBtn4Index));
                _item.setPref_pic_btn5(_cursor.isNull(prefPicBtn5Index) ? null : _cursor.getString(prefPicBtn5Index));
                _item.setPref_pic_btn6(_cursor.isNull(prefPicBtn6Index) ? null : _cursor.getString(prefPicBtn6Index));
                _item.setPref_pic_btn7(_cursor.isNull(prefPicBtn7Index) ? null : _cursor.getString(prefPicBtn7Index));
                _item.setPref_pic_btn8(_cursor.isNull(prefPicBtn8Index) ? null : _cursor.getString(prefPicBtn8Index));
                _item.setPref_color_lcd_ng(_cursor.getInt(prefColorLcdNgIndex));
                _item.setPref_bcolor_lcd_ng(_cursor.getInt(prefBcolorLcdNgIndex));
                _item.setPref_border_lcd_ng(_cursor.getInt(prefBorderLcdNgIndex));
                _item.setPref_blur_lcd_ng(_cursor.getInt(prefBlurLcdNgIndex));
                _item.setPref_color_lcd_ed(_cursor.getInt(prefColorLcdEdIndex));
                _item.setPref_bcolor_lcd_ed(_cursor.getInt(prefBcolorLcdEdIndex));
                _item.setPref_border_lcd_ed(_cursor.getInt(prefBorderLcdEdIndex));
                _item.setPref_blur_lcd_ed(_cursor.getInt(prefBlurLcdEdIndex));
                _item.setPref_color_lcd_pr(_cursor.getInt(prefColorLcdPrIndex));
                _item.setPref_bcolor_lcd_pr(_cursor.getInt(prefBcolorLcdPrIndex));
                _item.setPref_border_lcd_pr(_cursor.getInt(prefBorderLcdPrIndex));
                _item.setPref_blur_lcd_pr(_cursor.getInt(prefBlurLcdPrIndex));
                _item.setFsc_stat_color(_cursor.getInt(fscStatColorIndex));
                _item.setFsc_navi_color(_cursor.getInt(fscNaviColorIndex));
                _item.setLed_bg_alpha(_cursor.getInt(ledBgAlphaIndex));
                arrayList.add(_item);
            }
            // The list is returned from inside try, so the finally block still closes the cursor
            // and releases the query afterwards.
            return arrayList;
        } finally {
            // The cursor is closed before the query is released, and this happens on both the
            // normal and the exception path.
            _cursor.close();
            sql.release();
        }
    }

    /**
     * Deletes a color set by handing a ColorSetWriteTask with code 1 to f_2.A. It does not check
     * kind, so it uses the same task whichever table this instance was built for.
     */
    @Override
    public final Object delete(final ColorSet colorSet, final Continuation continuation) {
        return f_2.A(this.__db, new ColorSetWriteTask(this, colorSet, 1), continuation);
    }

    /**
     * Chooses the task code by kind: 2 for kind 0 and 4 for any other kind, both wrapped in a
     * DeleteAllCallable that holds this DAO.
     */
    @Override
    public final Object deleteAll(final Continuation continuation) {
        switch (this.kind) {
            case 0:
                return f_2.A(this.__db, new DeleteAllCallable(this, 2), continuation);
            default:
                return f_2.A(this.__db, new DeleteAllCallable(this, 4), continuation);
        }
    }

    /**
     * Wraps the id in a DeleteByIdTask with code 0 for kind 0 or code 2 otherwise, and runs it
     * through f_2.A with the caller's continuation.
     */
    @Override
    public final Object deleteById(final int id, final Continuation continuation) {
        switch (this.kind) {
            case 0:
                return f_2.A(this.__db, new DeleteByIdTask(this, id, 0), continuation);
            default:
                return f_2.A(this.__db, new DeleteByIdTask(this, id, 2), continuation);
        }
    }

    /**
     * Looks up a single row by its name column in the table chosen by kind and returns the
     * suspending result of f_2.z.
     */
    @Override
    public final Object findByName(final String name, final Continuation continuation) {
        switch (this.kind) {
            case 0:
                // For button sets, ORDER BY id with LIMIT 1 picks the row with the lowest id when
                // several share a name.
                RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM buttonset WHERE pref_set_name=? ORDER BY id LIMIT 1", 1);
                // A null name is bound as SQL NULL. Since "= NULL" is never true in SQL, the query
                // then matches no rows.
                if (name == null) {
                    _statement.bindNull(1);
                } else {
                    _statement.bindString(1, name);
                }
                // A fresh CancellationSignal is created per call; the loader gets the bound
                // statement and code 2.
                return f_2.z(this.__db, new CancellationSignal(), new ButtonSetLoader(this, _statement, 2), continuation);
            default:
                // For color sets, ties on the name are broken by the highest vorder rather than
                // the lowest id.
                RoomSQLiteQuery _statement2 = RoomSQLiteQuery.acquire("SELECT * FROM colorset WHERE pref_color_name=? ORDER BY vorder DESC LIMIT 1", 1);
                if (name == null) {
                    _statement2.bindNull(1);
                } else {
                    _statement2.bindString(1, name);
                }
                // ColorSetLoader receives the same code 2 that the buttonset branch gives
                // ButtonSetLoader.
                return f_2.z(this.__db, new CancellationSignal(), new ColorSetLoader(this, _statement2, 2), continuation);
        }
    }

    /**
     * Fetches one row by primary key from the table chosen by kind. The statement declares one
     * argument, and the id is not bound in this method.
     */
    @Override
    public final Object getById(final int id, final Continuation continuation) {
        switch (this.kind) {
            case 0:
                RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM buttonset WHERE id=?", 1);
                // The statement, parameter index 1 and the id are passed to
                // CalcUtils.newCancellationSignal, whose result serves as the cancellation signal;
                // the loader gets code 1.
                return f_2.z(this.__db, CalcUtils.newCancellationSignal(_statement, 1, id), new ButtonSetLoader(this, _statement, 1), continuation);
            default:
                RoomSQLiteQuery _statement2 = RoomSQLiteQuery.acquire("SELECT * FROM colorset WHERE id=?", 1);
                return f_2.z(this.__db, CalcUtils.newCancellationSignal(_statement2, 1, id), new ColorSetLoader(this, _statement2, 1), continuation);
        }
    }

    /**
     * Inserts a color set through a ColorSetWriteTask with code 0. This shares the task class with
     * delete and update, which differ only by code.
     */
    @Override
    public final Object insert(final ColorSet colorSet, final Continuation continuation) {
        return f_2.A(this.__db, new ColorSetWriteTask(this, colorSet, 0), continuation);
    }

    /**
     * Inserts on the calling thread and returns the id produced by colorSetInsertAdapter; its
     * transaction wraps a single insert.
     */
    @Override
    public final long insertSync(ColorSet colorSet) {
        // Room throws if this runs inside a suspending transaction on this thread, so callers must
        // use insert instead there.
        this.__db.assertNotSuspendingTransaction();
        // The transaction is opened before try, so endTransaction in finally always pairs with a
        // begun transaction.
        this.__db.beginTransaction();
        try {
            // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back; the exception then reaches the caller.
            long result = this.colorSetInsertAdapter.insertAndReturnId(colorSet);
            // Marking success must come after the insert and before endTransaction; without this
            // call the insert would be rolled back.
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            // The transaction ends even when the insert failed.
            this.__db.endTransaction();
        }
    }

    /**
     * Reports whether any colorset row has the given pref_color_name, regardless of kind.
     */
    @Override
    public final boolean isExist(String key) {
        // EXISTS yields one row holding 0 or 1, so the result needs no row mapping.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM colorset WHERE pref_color_name=?)", 1);
        // Binding NULL makes the comparison unknown for every row, so a null key gives false.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        this.__db.assertNotSuspendingTransaction();
        // This read runs synchronously on the calling thread, as with the other non-suspending
        // methods.
        Cursor _cursor = e_2.g0(this.__db, _statement);
        try {
            // When the cursor has no row, moveToFirst fails and the method returns false;
            // otherwise any nonzero first column counts as existing.
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0) != 0;
            }
            return false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows of the kind's table as a suspending result, in the same order listSync
     * uses.
     */
    @Override
    public final Object list(final Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Button sets are ordered by ascending id. The loader's code 0 is its list mode,
                // matching the codes 1 and 2 used by getById and findByName.
                RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM buttonset ORDER BY id", 0);
                return f_2.z(this.__db, new CancellationSignal(), new ButtonSetLoader(this, _statement, 0), continuation);
            default:
                // Color sets use the same descending vorder order as readColorSets.
                RoomSQLiteQuery _statement2 = RoomSQLiteQuery.acquire("SELECT * FROM colorset ORDER BY vorder DESC", 0);
                return f_2.z(this.__db, new CancellationSignal(), new ColorSetLoader(this, _statement2, 0), continuation);
        }
    }

    /**
     * Blocking version of list. Kind 0 maps buttonset rows here; any other kind delegates to
     * readColorSets.
     */
    @Override
    public final List listSync() {
        switch (this.kind) {
            case 0:
                // Uses the same SQL as list for kind 0, so both methods return button sets in the
                // same order.
                RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM buttonset ORDER BY id", 0);
                RoomDatabase __db = this.__db;
                __db.assertNotSuspendingTransaction();
                Cursor _cursor = e_2.g0(__db, sql);
                try {
                    // As in readColorSets, every column index is looked up once before iterating.
                    int idIndex = d_2.q0(_cursor, "id");
                    int prefSetNameIndex = d_2.q0(_cursor, "pref_set_name");
                    int prefSetDispnameIndex = d_2.q0(_cursor, "pref_set_dispname");
                    int prefSetAltIndex = d_2.q0(_cursor, "pref_set_alt");
                    int numModeIndex = d_2.q0(_cursor, "num_mode");
                    // Key columns are named key_ plus a row digit and a column digit. Rows 1, 2,
                    // 3, 7 and 8 have columns 1 through 7.
                    int key11Index = d_2.q0(_cursor, "key_11");
                    int key12Index = d_2.q0(_cursor, "key_12");
                    int key13Index = d_2.q0(_cursor, "key_13");
                    int key14Index = d_2.q0(_cursor, "key_14");
                    int key15Index = d_2.q0(_cursor, "key_15");
                    int key16Index = d_2.q0(_cursor, "key_16");
                    int key17Index = d_2.q0(_cursor, "key_17");
                    int key21Index = d_2.q0(_cursor, "key_21");
                    int key22Index = d_2.q0(_cursor, "key_22");
                    int key23Index = d_2.q0(_cursor, "key_23");
                    int key24Index = d_2.q0(_cursor, "key_24");
                    int key25Index = d_2.q0(_cursor, "key_25");
                    int key26Index = d_2.q0(_cursor, "key_26");
                    int key27Index = d_2.q0(_cursor, "key_27");
                    int key31Index = d_2.q0(_cursor, "key_31");
                    int key32Index = d_2.q0(_cursor, "key_32");
                    int key33Index = d_2.q0(_cursor, "key_33");
                    int key34Index = d_2.q0(_cursor, "key_34");
                    int key35Index = d_2.q0(_cursor, "key_35");
                    int key36Index = d_2.q0(_cursor, "key_36");
                    int key37Index = d_2.q0(_cursor, "key_37");
                    // Rows 4, 5 and 6 only have key columns 1, 5, 6 and 7, so key_42 to key_44 and
                    // the matching keys in rows 5 and 6 are never read.
                    int key41Index = d_2.q0(_cursor, "key_41");
                    int key45Index = d_2.q0(_cursor, "key_45");
                    int key46Index = d_2.q0(_cursor, "key_46");
                    int key47Index = d_2.q0(_cursor, "key_47");
                    int key51Index = d_2.q0(_cursor, "key_51");
                    int key55Index = d_2.q0(_cursor, "key_55");
                    int key56Index = d_2.q0(_cursor, "key_56");
                    int key57Index = d_2.q0(_cursor, "key_57");
                    int key61Index = d_2.q0(_cursor, "key_61");
                    int key65Index = d_2.q0(_cursor, "key_65");
                    int key66Index = d_2.q0(_cursor, "key_66");
                    int key67Index = d_2.q0(_cursor, "key_67");
                    int key71Index = d_2.q0(_cursor, "key_71");
                    int key72Index = d_2.q0(_cursor, "key_72");
                    int key73Index = d_2.q0(_cursor, "key_73");
                    int key74Index = d_2.q0(_cursor, "key_74");
                    int key75Index = d_2.q0(_cursor, "key_75");
                    int key76Index = d_2.q0(_cursor, "key_76");
                    int key77Index = d_2.q0(_cursor, "key_77");
                    int key81Index = d_2.q0(_cursor, "key_81");
                    int key82Index = d_2.q0(_cursor, "key_82");
                    int key83Index = d_2.q0(_cursor, "key_83");
                    int key84Index = d_2.q0(_cursor, "key_84");
                    int key85Index = d_2.q0(_cursor, "key_85");
                    int key86Index = d_2.q0(_cursor, "key_86");
                    int key87Index = d_2.q0(_cursor, "key_87");
                    // Capacity is taken from the row count; an empty table returns an empty list.
                    ArrayList arrayList = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The arguments are positional and must follow the ButtonSet constructor's
                        // order: id, name, display name, alt flag, num_mode, then the 47 key
                        // strings row by row. Each nullable column maps NULL to null, and only the
                        // alt flag is turned into a boolean.
                        arrayList.add(new ButtonSet(_cursor.isNull(idIndex) ? null : Integer.valueOf(_cursor.getInt(idIndex)), _cursor.isNull(prefSetNameIndex) ? null : _cursor.getString(prefSetNameIndex), _cursor.isNull(prefSetDispnameIndex) ? null : _cursor.getString(prefSetDispnameIndex), _cursor.getInt(prefSetAltIndex) != 0, _cursor.getInt(numModeIndex), _cursor.isNull(key11Index) ? null : _cursor.getString(key11Index), _cursor.isNull(key12Index) ? null : _cursor.getString(key12Index), _cursor.isNull(key13Index) ? null : _cursor.getString(key13Index), _cursor.isNull(key14Index) ? null : _cursor.getString(key14Index), _cursor.isNull(key15Index) ? null : _cursor.getString(key15Index), _cursor.isNull(key16Index) ? null : _cursor.getString(key16Index), _cursor.isNull(key17Index) ? null : _cursor.getString(key17Index), _cursor.isNull(key21Index) ? null : _cursor.getString(key21Index), _cursor.isNull(key22Index) ? null : _cursor.getString(key22Index), _cursor.isNull(key23Index) ? null : _cursor.getString(key23Index), _cursor.isNull(key24Index) ? null : _cursor.getString(key24Index), _cursor.isNull(key25Index) ? null : _cursor.getString(key25Index), _cursor.isNull(key26Index) ? null : _cursor.getString(key26Index), _cursor.isNull(key27Index) ? null : _cursor.getString(key27Index), _cursor.isNull(key31Index) ? null : _cursor.getString(key31Index), _cursor.isNull(key32Index) ? null : _cursor.getString(key32Index), _cursor.isNull(key33Index) ? null : _cursor.getString(key33Index), _cursor.isNull(key34Index) ? null : _cursor.getString(key34Index), _cursor.isNull(key35Index) ? null : _cursor.getString(key35Index), _cursor.isNull(key36Index) ? null : _cursor.getString(key36Index), _cursor.isNull(key37Index) ? null : _cursor.getString(key37Index), _cursor.isNull(key41Index) ? null : _cursor.getString(key41Index), _cursor.isNull(key45Index) ? null : _cursor.getString(key45Index), _cursor.isNull(key46Index) ? null : _cursor.getString(key46Index), _cursor.isNull(key47Index) ? null : _cursor.getString(key47Index), _cursor.isNull(key51Index) ? null : _cursor.getString(key51Index), _cursor.isNull(key55Index) ? null : _cursor.getString(key55Index), _cursor.isNull(key56Index) ? null : _cursor.getString(key56Index), _cursor.isNull(key57Index) ? null : _cursor.getString(key57Index), _cursor.isNull(key61Index) ? null : _cursor.getString(key61Index), _cursor.isNull(key65Index) ? null : _cursor.getString(key65Index), _cursor.isNull(key66Index) ? null : _cursor.getString(key66Index), _cursor.isNull(key67Index) ? null : _cursor.getString(key67Index), _cursor.isNull(key71Index) ? null : _cursor.getString(key71Index), _cursor.isNull(key72Index) ? null : _cursor.getString(key72Index), _cursor.isNull(key73Index) ? null : _cursor.getString(key73Index), _cursor.isNull(key74Index) ? null : _cursor.getString(key74Index), _cursor.isNull(key75Index) ? null : _cursor.getString(key75Index), _cursor.isNull(key76Index) ? null : _cursor.getString(key76Index), _cursor.isNull(key77Index) ? null : _cursor.getString(key77Index), _cursor.isNull(key81Index) ? null : _cursor.getString(key81Index), _cursor.isNull(key82Index) ? null : _cursor.getString(key82Index), _cursor.isNull(key83Index) ? null : _cursor.getString(key83Index), _cursor.isNull(key84Index) ? null : _cursor.getString(key84Index), _cursor.isNull(key85Index) ? null : _cursor.getString(key85Index), _cursor.isNull(key86Index) ? null : _cursor.getString(key86Index), _cursor.isNull(key87Index) ? null : _cursor.getString(key87Index)));
                    }
                    return arrayList;
                } finally {
                    _cursor.close();
                    sql.release();
                }
            default:
                // Every kind other than 0 reaches this branch, including values the constructor
                // treated as buttonset.
                return readColorSets();
        }
    }

    /**
     * Returns one more than the largest colorset vorder, for use as the next order value. For
     * example, vorders 0, 3 and 5 give 6.
     */
    @Override
    public final int maxVorder() {
        int result;
        // An aggregate without GROUP BY returns one row even on an empty table; there MAX is NULL
        // and so is NULL+1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT (MAX(vorder)+1) FROM colorset", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = e_2.g0(this.__db, _statement);
        try {
            // The 0 fallback only applies when the cursor has no first row.
            if (_cursor.moveToFirst()) {
                result = _cursor.getInt(0);
            } else {
                result = 0;
            }
            return result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Updates a color set through a ColorSetWriteTask with code 2, independent of kind.
     */
    @Override
    public final Object update(final ColorSet colorSet, final Continuation continuation) {
        return f_2.A(this.__db, new ColorSetWriteTask(this, colorSet, 2), continuation);
    }

    /**
     * Renames rows in the kind's table through a PurchaseTask, using code 4 for kind 0 and 6
     * otherwise.
     */
    @Override
    public final Object updateName(String oldName, String newName, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // PurchaseTask receives newName before oldName, the reverse of this method's
                // parameter order, followed by the code and this DAO.
                return f_2.A(this.__db, new PurchaseTask(newName, oldName, 4, this), continuation);
            default:
                return f_2.A(this.__db, new PurchaseTask(newName, oldName, 6, this), continuation);
        }
    }

    /**
     * Applies updateAdapter inside a transaction on the calling thread. Like insertSync, it is
     * rolled back if the adapter throws.
     */
    @Override
    public final void updateSync(ColorSet colorSet) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter used here is the one the constructor picked for kind, even though this
            // method takes a ColorSet.
            this.updateAdapter.handle(colorSet);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes a button set with ButtonSetWriteTask code 1; the codes 0, 1 and 2 mean insert,
     * delete and update across these three methods.
     */
    @Override
    public final Object delete(final ButtonSet buttonSet, final Continuation continuation) {
        return f_2.A(this.__db, new ButtonSetWriteTask(this, buttonSet, 1), continuation);
    }

    /**
     * Inserts a button set with ButtonSetWriteTask code 0, independent of kind.
     */
    @Override
    public final Object insert(final ButtonSet buttonSet, final Continuation continuation) {
        return f_2.A(this.__db, new ButtonSetWriteTask(this, buttonSet, 0), continuation);
    }

    /**
     * Updates a button set with ButtonSetWriteTask code 2, run through f_2.A like the other
     * writes.
     */
    @Override
    public final Object update(final ButtonSet buttonSet, final Continuation continuation) {
        return f_2.A(this.__db, new ButtonSetWriteTask(this, buttonSet, 2), continuation);
    }
}
