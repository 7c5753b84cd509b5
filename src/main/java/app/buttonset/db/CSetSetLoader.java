/*
 * Loads CSetSet objects from a Room database cursor, either every row as a list or a single row,
 * through a Callable whose call() picks the path from the kind given at construction. The
 * constructor stores a CSetSetDaoImpl and a RoomSQLiteQuery. Each read path gets the RoomDatabase
 * from CSetSetDaoImpl.getDatabase and passes it with the query to e_2.g0 to obtain a Cursor. It
 * takes one column position per name from d_2.q0, copies each column of a row into a new CSetSet
 * through its setters, then closes the cursor and releases the query in a finally block. Kind 0
 * yields an ArrayList, and every other kind yields one CSetSet or null; because the query is
 * released at the end of each load, one loader instance serves one load.
 */
package app.buttonset.db;

import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.calc.db.CSetSetDaoImpl;
import jp.co.quadedex.calcbas.models.CSetSet;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Implements the raw Callable, so call() is declared to return Object and callers must cast the
 * result themselves: an ArrayList of CSetSet for kind 0, otherwise a CSetSet or null. The instance
 * holds no mutable state; its three fields are final and set once by the constructor, and every
 * read path uses them only to obtain the database and the query.
 */
public final class CSetSetLoader implements Callable{
	
	/**
	 * Selects the read path twice, first in call() and again in querySet(): 0 gives the list
	 * reader, 1 gives queryFirstSet, 2 gives queryFirstSetAlt, and any other value gives
	 * queryFirstSetAlt2. Nothing checks its range, so for example -5 or 7 still loads one row
	 * through queryFirstSetAlt2 rather than failing.
	 */
	public final int kind;
	/**
	 * Source of the RoomDatabase. Each read path passes it to the static
	 * CSetSetDaoImpl.getDatabase instead of calling an instance method on it, so the database is
	 * fetched again on every load rather than cached in this loader.
	 */
	public final CSetSetDaoImpl database;
	/**
	 * The query whose result rows are mapped. Every read path hands it to e_2.g0 and calls
	 * release() on it in its finally block, so after one completed or failed load this loader's
	 * query has already been handed back and serves no second load.
	 */
	public final RoomSQLiteQuery query;
	
	/**
	 * Stores the three arguments as given without any check; a null database or query is passed
	 * straight on to whichever read path call() later selects.
	 */
	public CSetSetLoader(CSetSetDaoImpl database, RoomSQLiteQuery query, int kind){
		this.kind = kind;
		this.database = database;
		this.query = query;
	}
	
	// Kind 0 loads every row, any other kind loads only the first row.
	@Override
	public final Object call(){
		// First of two dispatches on kind: only 0 leads to the list reader here. Cases 1, 2 and
		// the fall-through after the switch all end in querySet(), which switches on the same
		// field again to choose which single-row reader runs.
		switch (kind){
			case 0:
				return queryAllSets();
				
			// Cases 1 and 2 make the same call as the default path below, so at this level they
			// only document the expected values; the real split between them happens inside
			// querySet().
			case 1:
				return querySet();
				
			case 2:
				return querySet();
		}
		
		// Reached for any kind other than 0, 1 and 2, and it also returns a single CSetSet or
		// null. For example, kind 3 reaches this line, and querySet then falls past both of its
		// cases to queryFirstSetAlt2.
		return querySet();
	}

	/**
	 * Chooses the single-row reader by kind and returns its CSetSet, or null when the query yields
	 * no rows. Because it is public it can also be called directly on a kind-0 loader; that call
	 * falls to queryFirstSetAlt2 and returns at most the first row instead of the list call()
	 * would give.
	 */
	public final CSetSet querySet(){
		switch (kind){
			// Kind 1 goes to queryFirstSet; the three single-row readers have the same body, so
			// the kind chooses the method but not the mapping. A change made to one reader and not
			// the others would make results depend on the kind.
			case 1:
				return queryFirstSet();
				
			// Kind 2 goes to queryFirstSetAlt.
			case 2:
				return queryFirstSetAlt();
		}
		
		// Every kind that is neither 1 nor 2 lands here, including 0 when this method is called
		// directly rather than through call().
		return queryFirstSetAlt2();
	}

	/**
	 * Reads every row the query returns, in cursor order, into a new ArrayList with one CSetSet
	 * per row; an empty result gives an empty list, never null. For each row every column is read
	 * into a final local temporary, converted where needed, and passed to the matching setter
	 * before the item is added.
	 */
	public final ArrayList queryAllSets() {
		// The database is looked up through the static helper on each call, so it reflects
		// whatever the DAO holds at load time rather than at construction time.
		RoomDatabase db = CSetSetDaoImpl.getDatabase(database);
		// Obtained before the try block, so the finally that closes the cursor and releases the
		// query covers everything after this line but not this call itself.
		final Cursor _cursor = e_2.g0(db, query);
		// All cursor reading sits inside try so that the cursor is closed and the query released
		// whether the mapping returns normally or throws partway through a row.
		try {		
			// Each int in this block is what d_2.q0 returns for the cursor and one column name. It
			// is computed once, before any row is visited, and reused as the index in every row's
			// isNull, getInt and getString calls, so a name here must match the column the later
			// read expects.
			final int _cursorIndexOfId = d_2.q0(_cursor, "id");
			// vorder is later read as a plain int with no NULL test, unlike id above it.
			final int _cursorIndexOfVorder = d_2.q0(_cursor, "vorder");
			// The two name columns are both mapped as nullable text.
			final int _cursorIndexOfPrefCsetName = d_2.q0(_cursor, "pref_cset_name");
			final int _cursorIndexOfPrefCsetDispname = d_2.q0(_cursor, "pref_cset_dispname");
			// pref_cset_alt and pref_showmenu are flags; the loop turns each stored integer into a
			// boolean by comparing it with zero.
			final int _cursorIndexOfPrefCsetAlt = d_2.q0(_cursor, "pref_cset_alt");
			final int _cursorIndexOfPrefShowmenu = d_2.q0(_cursor, "pref_showmenu");
			// colstr_sel and btnstr_sel are kept as nullable text, with SQL NULL passed on as Java
			// null.
			final int _cursorIndexOfColstrSel = d_2.q0(_cursor, "colstr_sel");
			final int _cursorIndexOfBtnstrSel = d_2.q0(_cursor, "btnstr_sel");
			// Lookups for the pref_exch_ columns. The loop reads pref_exch_hist as a flag, c1 to
			// c4 as text passed through e_2.D0 into BigDecimal fields, memo1 to memo4 as nullable
			// text, and pref_exch_type as a plain int.
			final int _cursorIndexOfPrefExchHist = d_2.q0(_cursor, "pref_exch_hist");
			final int _cursorIndexOfPrefExchC1 = d_2.q0(_cursor, "pref_exch_c1");
			final int _cursorIndexOfPrefExchC2 = d_2.q0(_cursor, "pref_exch_c2");
			final int _cursorIndexOfPrefExchC3 = d_2.q0(_cursor, "pref_exch_c3");
			final int _cursorIndexOfPrefExchC4 = d_2.q0(_cursor, "pref_exch_c4");
			final int _cursorIndexOfPrefExchMemo1 = d_2.q0(_cursor, "pref_exch_memo1");
			final int _cursorIndexOfPrefExchMemo2 = d_2.q0(_cursor, "pref_exch_memo2");
			final int _cursorIndexOfPrefExchMemo3 = d_2.q0(_cursor, "pref_exch_memo3");
			final int _cursorIndexOfPrefExchMemo4 = d_2.q0(_cursor, "pref_exch_memo4");
			final int _cursorIndexOfPrefExchType = d_2.q0(_cursor, "pref_exch_type");
			// Music columns: pref_music, pref_music_next and pref_music_sharp become booleans by
			// the zero test, while pref_music_mode and pref_music_arr stay nullable text.
			final int _cursorIndexOfPrefMusic = d_2.q0(_cursor, "pref_music");
			final int _cursorIndexOfPrefMusicMode = d_2.q0(_cursor, "pref_music_mode");
			final int _cursorIndexOfPrefMusicArr = d_2.q0(_cursor, "pref_music_arr");
			final int _cursorIndexOfPrefMusicNext = d_2.q0(_cursor, "pref_music_next");
			final int _cursorIndexOfPrefMusicSharp = d_2.q0(_cursor, "pref_music_sharp");
			// Tax columns: pref_tax_disp is a flag, pref_tax_country is nullable text, and the
			// five rate columns take the same text-then-e_2.D0 path into BigDecimal as the
			// pref_exch_c values.
			final int _cursorIndexOfPrefTaxDisp = d_2.q0(_cursor, "pref_tax_disp");
			final int _cursorIndexOfPrefTaxCountry = d_2.q0(_cursor, "pref_tax_country");
			final int _cursorIndexOfPrefTaxRate = d_2.q0(_cursor, "pref_tax_rate");
			final int _cursorIndexOfPrefTaxRate2 = d_2.q0(_cursor, "pref_tax_rate2");
			final int _cursorIndexOfPrefTaxRate3 = d_2.q0(_cursor, "pref_tax_rate3");
			final int _cursorIndexOfPrefTaxRate4 = d_2.q0(_cursor, "pref_tax_rate4");
			final int _cursorIndexOfPrefTaxRate5 = d_2.q0(_cursor, "pref_tax_rate5");
			// tax_opt_code and lotd_mode are both read as plain ints with no NULL test.
			final int _cursorIndexOfTaxOptCode = d_2.q0(_cursor, "tax_opt_code");
			final int _cursorIndexOfLotdMode = d_2.q0(_cursor, "lotd_mode");
			// From pref_hist_use through calc_prev every column becomes a boolean except
			// pref_dual_mode, which is kept as an int.
			final int _cursorIndexOfPrefHistUse = d_2.q0(_cursor, "pref_hist_use");
			final int _cursorIndexOfPrefDualClear = d_2.q0(_cursor, "pref_dual_clear");
			final int _cursorIndexOfPrefDualMode = d_2.q0(_cursor, "pref_dual_mode");
			final int _cursorIndexOfPrefDispBrace = d_2.q0(_cursor, "pref_disp_brace");
			final int _cursorIndexOfPrefUseCount = d_2.q0(_cursor, "pref_use_count");
			final int _cursorIndexOfPrefUseMemdisp = d_2.q0(_cursor, "pref_use_memdisp");
			final int _cursorIndexOfPrefUseFormdisp = d_2.q0(_cursor, "pref_use_formdisp");
			final int _cursorIndexOfCalcPrev = d_2.q0(_cursor, "calc_prev");
			// From show_count_mem through pref_gtans_sel every column is kept as an int except
			// pref_nModGT, which gets the zero test. The names keep their mixed case exactly as
			// written, for example pref_nModMode.
			final int _cursorIndexOfShowCountMem = d_2.q0(_cursor, "show_count_mem");
			final int _cursorIndexOfPrefDispFormat = d_2.q0(_cursor, "pref_disp_format");
			final int _cursorIndexOfPrefNums = d_2.q0(_cursor, "pref_nums");
			final int _cursorIndexOfPrefNModMode = d_2.q0(_cursor, "pref_nModMode");
			final int _cursorIndexOfPrefNModGT = d_2.q0(_cursor, "pref_nModGT");
			final int _cursorIndexOfPrefPctMode = d_2.q0(_cursor, "pref_pct_mode");
			final int _cursorIndexOfPrefKMode = d_2.q0(_cursor, "pref_k_mode");
			final int _cursorIndexOfPrefLineMode = d_2.q0(_cursor, "pref_line_mode");
			final int _cursorIndexOfPrefCsmMode = d_2.q0(_cursor, "pref_csm_mode");
			final int _cursorIndexOfPrefDaysSel = d_2.q0(_cursor, "pref_days_sel");
			final int _cursorIndexOfPrefRoundSel = d_2.q0(_cursor, "pref_round_sel");
			final int _cursorIndexOfPrefDecSel = d_2.q0(_cursor, "pref_dec_sel");
			final int _cursorIndexOfPrefGtansSel = d_2.q0(_cursor, "pref_gtans_sel");
			// Among these btn_ columns, btn_key and btn_skey are nullable text, while btn_numkey,
			// btn_numpos and btn_minrows are ints.
			final int _cursorIndexOfBtnNumkey = d_2.q0(_cursor, "btn_numkey");
			final int _cursorIndexOfBtnKey = d_2.q0(_cursor, "btn_key");
			final int _cursorIndexOfBtnNumpos = d_2.q0(_cursor, "btn_numpos");
			final int _cursorIndexOfBtnMinrows = d_2.q0(_cursor, "btn_minrows");
			final int _cursorIndexOfBtnSkey = d_2.q0(_cursor, "btn_skey");
			// pref_button_mode and pref_button_space are ints; the keybg and bg type and uri
			// columns that follow are nullable text, and pref_bg_mode and pref_bg_size are ints
			// again.
			final int _cursorIndexOfPrefButtonMode = d_2.q0(_cursor, "pref_button_mode");
			final int _cursorIndexOfPrefButtonSpace = d_2.q0(_cursor, "pref_button_space");
			final int _cursorIndexOfPrefKeybgType = d_2.q0(_cursor, "pref_keybg_type");
			final int _cursorIndexOfPrefKeybgUri = d_2.q0(_cursor, "pref_keybg_uri");
			final int _cursorIndexOfPrefBgType = d_2.q0(_cursor, "pref_bg_type");
			final int _cursorIndexOfPrefBgUri = d_2.q0(_cursor, "pref_bg_uri");
			final int _cursorIndexOfPrefBgMode = d_2.q0(_cursor, "pref_bg_mode");
			final int _cursorIndexOfPrefBgSize = d_2.q0(_cursor, "pref_bg_size");
			// btn_downstep and btn_upstep are nullable text, and btn_stepbreak is a flag.
			final int _cursorIndexOfBtnDownstep = d_2.q0(_cursor, "btn_downstep");
			final int _cursorIndexOfBtnUpstep = d_2.q0(_cursor, "btn_upstep");
			final int _cursorIndexOfBtnStepbreak = d_2.q0(_cursor, "btn_stepbreak");
			// pref_fonts and pref_fonts_key are nullable text; the size, pos and pref_color_bg
			// columns are ints; pref_grow and pref_italic are flags.
			final int _cursorIndexOfPrefFonts = d_2.q0(_cursor, "pref_fonts");
			final int _cursorIndexOfPrefFontsKey = d_2.q0(_cursor, "pref_fonts_key");
			final int _cursorIndexOfPrefFontsKeySize = d_2.q0(_cursor, "pref_fonts_key_size");
			final int _cursorIndexOfPrefFontsKeyPos = d_2.q0(_cursor, "pref_fonts_key_pos");
			final int _cursorIndexOfPrefColorBg = d_2.q0(_cursor, "pref_color_bg");
			final int _cursorIndexOfPrefGrow = d_2.q0(_cursor, "pref_grow");
			final int _cursorIndexOfPrefItalic = d_2.q0(_cursor, "pref_italic");
			// The six pref_color_lcd columns and the border and blur columns for lcd6 are all
			// plain ints.
			final int _cursorIndexOfPrefColorLcd1 = d_2.q0(_cursor, "pref_color_lcd1");
			final int _cursorIndexOfPrefColorLcd2 = d_2.q0(_cursor, "pref_color_lcd2");
			final int _cursorIndexOfPrefColorLcd3 = d_2.q0(_cursor, "pref_color_lcd3");
			final int _cursorIndexOfPrefColorLcd4 = d_2.q0(_cursor, "pref_color_lcd4");
			final int _cursorIndexOfPrefColorLcd5 = d_2.q0(_cursor, "pref_color_lcd5");
			final int _cursorIndexOfPrefColorLcd6 = d_2.q0(_cursor, "pref_color_lcd6");
			final int _cursorIndexOfPrefBorderLcd6 = d_2.q0(_cursor, "pref_border_lcd6");
			final int _cursorIndexOfPrefBlurLcd6 = d_2.q0(_cursor, "pref_blur_lcd6");
			// Grid of pref_color_btn columns named by two digits. These lookups cover first digits
			// 1 to 8 with second digits 1 to 3, listed row by row. Second digit 4 follows in its
			// own block, so adding a grid entry needs a lookup here, a read in the loop, and the
			// same two steps in each single-row reader.
			final int _cursorIndexOfPrefColorBtn11 = d_2.q0(_cursor, "pref_color_btn11");
			final int _cursorIndexOfPrefColorBtn12 = d_2.q0(_cursor, "pref_color_btn12");
			final int _cursorIndexOfPrefColorBtn13 = d_2.q0(_cursor, "pref_color_btn13");
			final int _cursorIndexOfPrefColorBtn21 = d_2.q0(_cursor, "pref_color_btn21");
			final int _cursorIndexOfPrefColorBtn22 = d_2.q0(_cursor, "pref_color_btn22");
			final int _cursorIndexOfPrefColorBtn23 = d_2.q0(_cursor, "pref_color_btn23");
			final int _cursorIndexOfPrefColorBtn31 = d_2.q0(_cursor, "pref_color_btn31");
			final int _cursorIndexOfPrefColorBtn32 = d_2.q0(_cursor, "pref_color_btn32");
			final int _cursorIndexOfPrefColorBtn33 = d_2.q0(_cursor, "pref_color_btn33");
			final int _cursorIndexOfPrefColorBtn41 = d_2.q0(_cursor, "pref_color_btn41");
			final int _cursorIndexOfPrefColorBtn42 = d_2.q0(_cursor, "pref_color_btn42");
			final int _cursorIndexOfPrefColorBtn43 = d_2.q0(_cursor, "pref_color_btn43");
			final int _cursorIndexOfPrefColorBtn51 = d_2.q0(_cursor, "pref_color_btn51");
			final int _cursorIndexOfPrefColorBtn52 = d_2.q0(_cursor, "pref_color_btn52");
			final int _cursorIndexOfPrefColorBtn53 = d_2.q0(_cursor, "pref_color_btn53");
			final int _cursorIndexOfPrefColorBtn61 = d_2.q0(_cursor, "pref_color_btn61");
			final int _cursorIndexOfPrefColorBtn62 = d_2.q0(_cursor, "pref_color_btn62");
			final int _cursorIndexOfPrefColorBtn63 = d_2.q0(_cursor, "pref_color_btn63");
			final int _cursorIndexOfPrefColorBtn71 = d_2.q0(_cursor, "pref_color_btn71");
			final int _cursorIndexOfPrefColorBtn72 = d_2.q0(_cursor, "pref_color_btn72");
			final int _cursorIndexOfPrefColorBtn73 = d_2.q0(_cursor, "pref_color_btn73");
			final int _cursorIndexOfPrefColorBtn81 = d_2.q0(_cursor, "pref_color_btn81");
			final int _cursorIndexOfPrefColorBtn82 = d_2.q0(_cursor, "pref_color_btn82");
			final int _cursorIndexOfPrefColorBtn83 = d_2.q0(_cursor, "pref_color_btn83");
			// The second-digit-4 entries are looked up after the whole 1-to-3 grid rather than
			// between its rows; only the name-to-index pairing matters, not this order.
			final int _cursorIndexOfPrefColorBtn14 = d_2.q0(_cursor, "pref_color_btn14");
			final int _cursorIndexOfPrefColorBtn24 = d_2.q0(_cursor, "pref_color_btn24");
			final int _cursorIndexOfPrefColorBtn34 = d_2.q0(_cursor, "pref_color_btn34");
			final int _cursorIndexOfPrefColorBtn44 = d_2.q0(_cursor, "pref_color_btn44");
			final int _cursorIndexOfPrefColorBtn54 = d_2.q0(_cursor, "pref_color_btn54");
			final int _cursorIndexOfPrefColorBtn64 = d_2.q0(_cursor, "pref_color_btn64");
			final int _cursorIndexOfPrefColorBtn74 = d_2.q0(_cursor, "pref_color_btn74");
			final int _cursorIndexOfPrefColorBtn84 = d_2.q0(_cursor, "pref_color_btn84");
			// Border and blur columns exist only for second digit 4, for first digits 1 to 8, and
			// are read as ints.
			final int _cursorIndexOfPrefBorderBtn14 = d_2.q0(_cursor, "pref_border_btn14");
			final int _cursorIndexOfPrefBorderBtn24 = d_2.q0(_cursor, "pref_border_btn24");
			final int _cursorIndexOfPrefBorderBtn34 = d_2.q0(_cursor, "pref_border_btn34");
			final int _cursorIndexOfPrefBorderBtn44 = d_2.q0(_cursor, "pref_border_btn44");
			final int _cursorIndexOfPrefBorderBtn54 = d_2.q0(_cursor, "pref_border_btn54");
			final int _cursorIndexOfPrefBorderBtn64 = d_2.q0(_cursor, "pref_border_btn64");
			final int _cursorIndexOfPrefBorderBtn74 = d_2.q0(_cursor, "pref_border_btn74");
			final int _cursorIndexOfPrefBorderBtn84 = d_2.q0(_cursor, "pref_border_btn84");
			final int _cursorIndexOfPrefBlurBtn14 = d_2.q0(_cursor, "pref_blur_btn14");
			final int _cursorIndexOfPrefBlurBtn24 = d_2.q0(_cursor, "pref_blur_btn24");
			final int _cursorIndexOfPrefBlurBtn34 = d_2.q0(_cursor, "pref_blur_btn34");
			final int _cursorIndexOfPrefBlurBtn44 = d_2.q0(_cursor, "pref_blur_btn44");
			final int _cursorIndexOfPrefBlurBtn54 = d_2.q0(_cursor, "pref_blur_btn54");
			final int _cursorIndexOfPrefBlurBtn64 = d_2.q0(_cursor, "pref_blur_btn64");
			final int _cursorIndexOfPrefBlurBtn74 = d_2.q0(_cursor, "pref_blur_btn74");
			final int _cursorIndexOfPrefBlurBtn84 = d_2.q0(_cursor, "pref_blur_btn84");
			// pref_pic_btn1 to pref_pic_btn8 are the only numbered button columns mapped as
			// nullable text.
			final int _cursorIndexOfPrefPicBtn1 = d_2.q0(_cursor, "pref_pic_btn1");
			final int _cursorIndexOfPrefPicBtn2 = d_2.q0(_cursor, "pref_pic_btn2");
			final int _cursorIndexOfPrefPicBtn3 = d_2.q0(_cursor, "pref_pic_btn3");
			final int _cursorIndexOfPrefPicBtn4 = d_2.q0(_cursor, "pref_pic_btn4");
			final int _cursorIndexOfPrefPicBtn5 = d_2.q0(_cursor, "pref_pic_btn5");
			final int _cursorIndexOfPrefPicBtn6 = d_2.q0(_cursor, "pref_pic_btn6");
			final int _cursorIndexOfPrefPicBtn7 = d_2.q0(_cursor, "pref_pic_btn7");
			final int _cursorIndexOfPrefPicBtn8 = d_2.q0(_cursor, "pref_pic_btn8");
			// The ng, ed and pr groups each look up four int columns in the same order: color,
			// bcolor, border and blur.
			final int _cursorIndexOfPrefColorLcdNg = d_2.q0(_cursor, "pref_color_lcd_ng");
			final int _cursorIndexOfPrefBcolorLcdNg = d_2.q0(_cursor, "pref_bcolor_lcd_ng");
			final int _cursorIndexOfPrefBorderLcdNg = d_2.q0(_cursor, "pref_border_lcd_ng");
			final int _cursorIndexOfPrefBlurLcdNg = d_2.q0(_cursor, "pref_blur_lcd_ng");
			final int _cursorIndexOfPrefColorLcdEd = d_2.q0(_cursor, "pref_color_lcd_ed");
			final int _cursorIndexOfPrefBcolorLcdEd = d_2.q0(_cursor, "pref_bcolor_lcd_ed");
			final int _cursorIndexOfPrefBorderLcdEd = d_2.q0(_cursor, "pref_border_lcd_ed");
			final int _cursorIndexOfPrefBlurLcdEd = d_2.q0(_cursor, "pref_blur_lcd_ed");
			final int _cursorIndexOfPrefColorLcdPr = d_2.q0(_cursor, "pref_color_lcd_pr");
			final int _cursorIndexOfPrefBcolorLcdPr = d_2.q0(_cursor, "pref_bcolor_lcd_pr");
			final int _cursorIndexOfPrefBorderLcdPr = d_2.q0(_cursor, "pref_border_lcd_pr");
			final int _cursorIndexOfPrefBlurLcdPr = d_2.q0(_cursor, "pref_blur_lcd_pr");
			// Last lookups; led_bg_alpha is also the last column the loop sets before adding the
			// item.
			final int _cursorIndexOfFscStatColor = d_2.q0(_cursor, "fsc_stat_color");
			final int _cursorIndexOfFscNaviColor = d_2.q0(_cursor, "fsc_navi_color");
			final int _cursorIndexOfLedBgAlpha = d_2.q0(_cursor, "led_bg_alpha");
			// Initial capacity equals getCount(), so adding one item per row never forces the list
			// to grow. With 0 rows it starts at capacity 0 and is returned empty.
			final ArrayList _result = new ArrayList(_cursor.getCount());
			// An Android cursor starts before the first row, so the first moveToNext() lands on
			// row 0. It returns false once past the last row, which ends the loop; on an empty
			// cursor the body never runs.
			while(_cursor.moveToNext()) {
				final CSetSet _item;
				// A fresh CSetSet for each row, so list entries never share an object and setting
				// a field on one leaves the others unchanged.
				_item = new CSetSet();
				final Integer _tmpId;
				// id is the only int-valued column mapped to a nullable Integer. A SQL NULL
				// becomes null without calling getInt; for example, a NULL id leads to
				// setId(null), while a stored 7 leads to setId(7).
				if (_cursor.isNull(_cursorIndexOfId)) {
					_tmpId = null;
				} else {
					// Autoboxes the int returned by getInt into the Integer temporary.
					_tmpId = _cursor.getInt(_cursorIndexOfId);
				}
				// Each value goes to its setter right after it is read, so when a later column
				// throws, the half-filled item is simply dropped with the exception.
				_item.setId(_tmpId);
				final int _tmpVorder;
				// No NULL test here; whatever getInt returns for a NULL vorder is what gets
				// stored.
				_tmpVorder = _cursor.getInt(_cursorIndexOfVorder);
				_item.setVorder(_tmpVorder);
				final String _tmpPref_cset_name;
				// Text columns follow one pattern: isNull first, then getString only for a
				// non-NULL value. The setter therefore receives null for SQL NULL and the stored
				// text otherwise, including an empty string when one is stored.
				if (_cursor.isNull(_cursorIndexOfPrefCsetName)) {
					_tmpPref_cset_name = null;
				} else {
					_tmpPref_cset_name = _cursor.getString(_cursorIndexOfPrefCsetName);
				}
				_item.setPref_cset_name(_tmpPref_cset_name);
				final String _tmpPref_cset_dispname;
				// Same nullable-text pattern, applied independently, so a NULL display name does
				// not affect the name read just before it.
				if (_cursor.isNull(_cursorIndexOfPrefCsetDispname)) {
					_tmpPref_cset_dispname = null;
				} else {
					_tmpPref_cset_dispname = _cursor.getString(_cursorIndexOfPrefCsetDispname);
				}
				_item.setPref_cset_dispname(_tmpPref_cset_dispname);
				final boolean _tmpPref_cset_alt;
				final int _tmp;
				// Flags are stored as integers and become booleans by comparing with zero: 0 gives
				// false, and any other value such as 1, 2 or -1 gives true. There is no NULL test,
				// so a NULL reaches the comparison as whatever getInt returns for it.
				_tmp = _cursor.getInt(_cursorIndexOfPrefCsetAlt);
				_tmpPref_cset_alt = _tmp != 0;
				_item.setPref_cset_alt(_tmpPref_cset_alt);
				final boolean _tmpPref_showmenu;
				final int _tmp_1;
				// Same zero test with its own temporary. The _tmp counters run across the whole
				// row and are shared by the flag reads and the BigDecimal text reads, so _tmp_3
				// further down belongs to pref_exch_c1, not to a flag.
				_tmp_1 = _cursor.getInt(_cursorIndexOfPrefShowmenu);
				_tmpPref_showmenu = _tmp_1 != 0;
				_item.setPref_showmenu(_tmpPref_showmenu);
				final String _tmpColstr_sel;
				// colstr_sel keeps SQL NULL as Java null rather than an empty string.
				if (_cursor.isNull(_cursorIndexOfColstrSel)) {
					_tmpColstr_sel = null;
				} else {
					_tmpColstr_sel = _cursor.getString(_cursorIndexOfColstrSel);
				}
				_item.setColstr_sel(_tmpColstr_sel);
				final String _tmpBtnstr_sel;
				// btnstr_sel gets the same treatment as colstr_sel.
				if (_cursor.isNull(_cursorIndexOfBtnstrSel)) {
					_tmpBtnstr_sel = null;
				} else {
					_tmpBtnstr_sel = _cursor.getString(_cursorIndexOfBtnstrSel);
				}
				_item.setBtnstr_sel(_tmpBtnstr_sel);
				final boolean _tmpPref_exch_hist;
				final int _tmp_2;
				// pref_exch_hist uses _tmp_2; the numbering continues in the four BigDecimal reads
				// that follow.
				_tmp_2 = _cursor.getInt(_cursorIndexOfPrefExchHist);
				_tmpPref_exch_hist = _tmp_2 != 0;
				_item.setPref_exch_hist(_tmpPref_exch_hist);
				final BigDecimal _tmpPref_exch_c1;
				final String _tmp_3;
				// BigDecimal columns are read as text first: the string, or null for SQL NULL, is
				// passed to e_2.D0, and whatever that returns is what the setter stores. The
				// isNull check decides only what string is passed, not whether e_2.D0 is called.
				if (_cursor.isNull(_cursorIndexOfPrefExchC1)) {
					_tmp_3 = null;
				} else {
					_tmp_3 = _cursor.getString(_cursorIndexOfPrefExchC1);
				}
				// Called on every row even when _tmp_3 is null, so the null case is left entirely
				// to e_2.D0.
				_tmpPref_exch_c1 = e_2.D0(_tmp_3);
				_item.setPref_exch_c1(_tmpPref_exch_c1);
				final BigDecimal _tmpPref_exch_c2;
				final String _tmp_4;
				// pref_exch_c2 repeats the c1 path with _tmp_4; c3 and c4 below use _tmp_5 and
				// _tmp_6.
				if (_cursor.isNull(_cursorIndexOfPrefExchC2)) {
					_tmp_4 = null;
				} else {
					_tmp_4 = _cursor.getString(_cursorIndexOfPrefExchC2);
				}
				_tmpPref_exch_c2 = e_2.D0(_tmp_4);
				_item.setPref_exch_c2(_tmpPref_exch_c2);
				final BigDecimal _tmpPref_exch_c3;
				final String _tmp_5;
				// Third of the four pref_exch_c conversions.
				if (_cursor.isNull(_cursorIndexOfPrefExchC3)) {
					_tmp_5 = null;
				} else {
					_tmp_5 = _cursor.getString(_cursorIndexOfPrefExchC3);
				}
				_tmpPref_exch_c3 = e_2.D0(_tmp_5);
				_item.setPref_exch_c3(_tmpPref_exch_c3);
				final BigDecimal _tmpPref_exch_c4;
				final String _tmp_6;
				// Last pref_exch_c conversion; after it the temporary numbering resumes at _tmp_7
				// with pref_music.
				if (_cursor.isNull(_cursorIndexOfPrefExchC4)) {
					_tmp_6 = null;
				} else {
					_tmp_6 = _cursor.getString(_cursorIndexOfPrefExchC4);
				}
				_tmpPref_exch_c4 = e_2.D0(_tmp_6);
				_item.setPref_exch_c4(_tmpPref_exch_c4);
				final String _tmpPref_exch_memo1;
				// The four pref_exch_memo columns are nullable text, read one after another with
				// separate isNull checks.
				if (_cursor.isNull(_cursorIndexOfPrefExchMemo1)) {
					_tmpPref_exch_memo1 = null;
				} else {
					_tmpPref_exch_memo1 = _cursor.getString(_cursorIndexOfPrefExchMemo1);
				}
				_item.setPref_exch_memo1(_tmpPref_exch_memo1);
				final String _tmpPref_exch_memo2;
				if (_cursor.isNull(_cursorIndexOfPrefExchMemo2)) {
					_tmpPref_exch_memo2 = null;
				} else {
					_tmpPref_exch_memo2 = _cursor.getString(_cursorIndexOfPrefExchMemo2);
				}
				_item.setPref_exch_memo2(_tmpPref_exch_memo2);
				final String _tmpPref_exch_memo3;
				if (_cursor.isNull(_cursorIndexOfPrefExchMemo3)) {
					_tmpPref_exch_memo3 = null;
				} else {
					_tmpPref_exch_memo3 = _cursor.getString(_cursorIndexOfPrefExchMemo3);
				}
				_item.setPref_exch_memo3(_tmpPref_exch_memo3);
				final String _tmpPref_exch_memo4;
				if (_cursor.isNull(_cursorIndexOfPrefExchMemo4)) {
					_tmpPref_exch_memo4 = null;
				} else {
					_tmpPref_exch_memo4 = _cursor.getString(_cursorIndexOfPrefExchMemo4);
				}
				_item.setPref_exch_memo4(_tmpPref_exch_memo4);
				final int _tmpPref_exch_type;
				// pref_exch_type is an int with no NULL test and no range check; a stored 3 or -1
				// reaches the setter unchanged.
				_tmpPref_exch_type = _cursor.getInt(_cursorIndexOfPrefExchType);
				_item.setPref_exch_type(_tmpPref_exch_type);
				final boolean _tmpPref_music;
				final int _tmp_7;
				// pref_music uses _tmp_7; pref_music_next and pref_music_sharp below use _tmp_8
				// and _tmp_9.
				_tmp_7 = _cursor.getInt(_cursorIndexOfPrefMusic);
				_tmpPref_music = _tmp_7 != 0;
				_item.setPref_music(_tmpPref_music);
				final String _tmpPref_music_mode;
				// pref_music_mode stays text, so no numeric check is applied to it here.
				if (_cursor.isNull(_cursorIndexOfPrefMusicMode)) {
					_tmpPref_music_mode = null;
				} else {
					_tmpPref_music_mode = _cursor.getString(_cursorIndexOfPrefMusicMode);
				}
				_item.setPref_music_mode(_tmpPref_music_mode);
				final String _tmpPref_music_arr;
				// pref_music_arr is also passed through as nullable text, without any splitting or
				// parsing at this point.
				if (_cursor.isNull(_cursorIndexOfPrefMusicArr)) {
					_tmpPref_music_arr = null;
				} else {
					_tmpPref_music_arr = _cursor.getString(_cursorIndexOfPrefMusicArr);
				}
				_item.setPref_music_arr(_tmpPref_music_arr);
				final boolean _tmpPref_music_next;
				final int _tmp_8;
				_tmp_8 = _cursor.getInt(_cursorIndexOfPrefMusicNext);
				_tmpPref_music_next = _tmp_8 != 0;
				_item.setPref_music_next(_tmpPref_music_next);
				final boolean _tmpPref_music_sharp;
				final int _tmp_9;
				_tmp_9 = _cursor.getInt(_cursorIndexOfPrefMusicSharp);
				_tmpPref_music_sharp = _tmp_9 != 0;
				_item.setPref_music_sharp(_tmpPref_music_sharp);
				final boolean _tmpPref_tax_disp;
				final int _tmp_10;
				// pref_tax_disp is the flag that opens the tax group; it uses _tmp_10.
				_tmp_10 = _cursor.getInt(_cursorIndexOfPrefTaxDisp);
				_tmpPref_tax_disp = _tmp_10 != 0;
				_item.setPref_tax_disp(_tmpPref_tax_disp);
				final String _tmpPref_tax_country;
				// pref_tax_country is passed as nullable text.
				if (_cursor.isNull(_cursorIndexOfPrefTaxCountry)) {
					_tmpPref_tax_country = null;
				} else {
					_tmpPref_tax_country = _cursor.getString(_cursorIndexOfPrefTaxCountry);
				}
				_item.setPref_tax_country(_tmpPref_tax_country);
				final BigDecimal _tmpPref_tax_rate;
				final String _tmp_11;
				// pref_tax_rate takes the same text-then-e_2.D0 path as the pref_exch_c values,
				// with _tmp_11; rates 2 to 5 use _tmp_12 to _tmp_15.
				if (_cursor.isNull(_cursorIndexOfPrefTaxRate)) {
					_tmp_11 = null;
				} else {
					_tmp_11 = _cursor.getString(_cursorIndexOfPrefTaxRate);
				}
				// As with pref_exch_c1, e_2.D0 runs even for a NULL rate.
				_tmpPref_tax_rate = e_2.D0(_tmp_11);
				_item.setPref_tax_rate(_tmpPref_tax_rate);
				final BigDecimal _tmpPref_tax_rate2;
				final String _tmp_12;
				if (_cursor.isNull(_cursorIndexOfPrefTaxRate2)) {
					_tmp_12 = null;
				} else {
					_tmp_12 = _cursor.getString(_cursorIndexOfPrefTaxRate2);
				}
				// Second rate; each rate is converted independently, so one NULL rate does not
				// affect the others.
				_tmpPref_tax_rate2 = e_2.D0(_tmp_12);
				_item.setPref_tax_rate2(_tmpPref_tax_rate2);
				final BigDecimal _tmpPref_tax_rate3;
				final String _tmp_13;
				if (_cursor.isNull(_cursorIndexOfPrefTaxRate3)) {
					_tmp_13 = null;
				} else {
					_tmp_13 = _cursor.getString(_cursorIndexOfPrefTaxRate3);
				}
				// Third rate column.
				_tmpPref_tax_rate3 = e_2.D0(_tmp_13);
				_item.setPref_tax_rate3(_tmpPref_tax_rate3);
				final BigDecimal _tmpPref_tax_rate4;
				final String _tmp_14;
				if (_cursor.isNull(_cursorIndexOfPrefTaxRate4)) {
					_tmp_14 = null;
				} else {
					_tmp_14 = _cursor.getString(_cursorIndexOfPrefTaxRate4);
				}
				// Fourth rate column.
				_tmpPref_tax_rate4 = e_2.D0(_tmp_14);
				_item.setPref_tax_rate4(_tmpPref_tax_rate4);
				final BigDecimal _tmpPref_tax_rate5;
				final String _tmp_15;
				if (_cursor.isNull(_cursorIndexOfPrefTaxRate5)) {
					_tmp_15 = null;
				} else {
					_tmp_15 = _cursor.getString(_cursorIndexOfPrefTaxRate5);
				}
				// Fifth and last rate; the flag temporaries resume at _tmp_16 after it.
				_tmpPref_tax_rate5 = e_2.D0(_tmp_15);
				_item.setPref_tax_rate5(_tmpPref_tax_rate5);
				final int _tmpTax_opt_code;
				// tax_opt_code is stored as read, with no mapping of codes at this point.
				_tmpTax_opt_code = _cursor.getInt(_cursorIndexOfTaxOptCode);
				_item.setTax_opt_code(_tmpTax_opt_code);
				final int _tmpLotd_mode;
				// lotd_mode is likewise copied straight to its setter.
				_tmpLotd_mode = _cursor.getInt(_cursorIndexOfLotdMode);
				_item.setLotd_mode(_tmpLotd_mode);
				final boolean _tmpPref_hist_use;
				final int _tmp_16;
				// pref_hist_use flag, _tmp_16; the zero test makes every non-zero value true.
				_tmp_16 = _cursor.getInt(_cursorIndexOfPrefHistUse);
				_tmpPref_hist_use = _tmp_16 != 0;
				_item.setPref_hist_use(_tmpPref_hist_use);
				final boolean _tmpPref_dual_clear;
				final int _tmp_17;
				// pref_dual_clear flag with _tmp_17.
				_tmp_17 = _cursor.getInt(_cursorIndexOfPrefDualClear);
				_tmpPref_dual_clear = _tmp_17 != 0;
				_item.setPref_dual_clear(_tmpPref_dual_clear);
				final int _tmpPref_dual_mode;
				// Unlike its neighbours, pref_dual_mode is kept as an int, so values other than 0
				// and 1 survive.
				_tmpPref_dual_mode = _cursor.getInt(_cursorIndexOfPrefDualMode);
				_item.setPref_dual_mode(_tmpPref_dual_mode);
				final boolean _tmpPref_disp_brace;
				final int _tmp_18;
				// pref_disp_brace flag with _tmp_18.
				_tmp_18 = _cursor.getInt(_cursorIndexOfPrefDispBrace);
				_tmpPref_disp_brace = _tmp_18 != 0;
				_item.setPref_disp_brace(_tmpPref_disp_brace);
				final boolean _tmpPref_use_count;
				final int _tmp_19;
				// pref_use_count flag with _tmp_19.
				_tmp_19 = _cursor.getInt(_cursorIndexOfPrefUseCount);
				_tmpPref_use_count = _tmp_19 != 0;
				_item.setPref_use_count(_tmpPref_use_count);
				final boolean _tmpPref_use_memdisp;
				final int _tmp_20;
				// pref_use_memdisp flag with _tmp_20.
				_tmp_20 = _cursor.getInt(_cursorIndexOfPrefUseMemdisp);
				_tmpPref_use_memdisp = _tmp_20 != 0;
				_item.setPref_use_memdisp(_tmpPref_use_memdisp);
				final boolean _tmpPref_use_formdisp;
				final int _tmp_21;
				// pref_use_formdisp flag with _tmp_21.
				_tmp_21 = _cursor.getInt(_cursorIndexOfPrefUseFormdisp);
				_tmpPref_use_formdisp = _tmp_21 != 0;
				_item.setPref_use_formdisp(_tmpPref_use_formdisp);
				final boolean _tmpCalc_prev;
				final int _tmp_22;
				// calc_prev flag with _tmp_22; its column name lacks the pref_ prefix but it is
				// mapped the same way.
				_tmp_22 = _cursor.getInt(_cursorIndexOfCalcPrev);
				_tmpCalc_prev = _tmp_22 != 0;
				_item.setCalc_prev(_tmpCalc_prev);
				final int _tmpShow_count_mem;
				// show_count_mem is an int, not a flag, so a count such as 5 is stored as 5.
				_tmpShow_count_mem = _cursor.getInt(_cursorIndexOfShowCountMem);
				_item.setShow_count_mem(_tmpShow_count_mem);
				final int _tmpPref_disp_format;
				// pref_disp_format is copied as an int without range checks.
				_tmpPref_disp_format = _cursor.getInt(_cursorIndexOfPrefDispFormat);
				_item.setPref_disp_format(_tmpPref_disp_format);
				final int _tmpPref_nums;
				// pref_nums is copied as read; no clamping, so a stored -1 or 999 reaches
				// setPref_nums unchanged.
				_tmpPref_nums = _cursor.getInt(_cursorIndexOfPrefNums);
				_item.setPref_nums(_tmpPref_nums);
				final int _tmpPref_nModMode;
				// pref_nModMode is an int; its boolean partner pref_nModGT follows.
				_tmpPref_nModMode = _cursor.getInt(_cursorIndexOfPrefNModMode);
				_item.setPref_nModMode(_tmpPref_nModMode);
				final boolean _tmpPref_nModGT;
				final int _tmp_23;
				// pref_nModGT uses _tmp_23 and the zero test.
				_tmp_23 = _cursor.getInt(_cursorIndexOfPrefNModGT);
				_tmpPref_nModGT = _tmp_23 != 0;
				_item.setPref_nModGT(_tmpPref_nModGT);
				final int _tmpPref_pct_mode;
				// pref_pct_mode, and the k, line and csm modes after it, are plain int copies.
				_tmpPref_pct_mode = _cursor.getInt(_cursorIndexOfPrefPctMode);
				_item.setPref_pct_mode(_tmpPref_pct_mode);
				final int _tmpPref_k_mode;
				_tmpPref_k_mode = _cursor.getInt(_cursorIndexOfPrefKMode);
				_item.setPref_k_mode(_tmpPref_k_mode);
				final int _tmpPref_line_mode;
				_tmpPref_line_mode = _cursor.getInt(_cursorIndexOfPrefLineMode);
				_item.setPref_line_mode(_tmpPref_line_mode);
				final int _tmpPref_csm_mode;
				_tmpPref_csm_mode = _cursor.getInt(_cursorIndexOfPrefCsmMode);
				_item.setPref_csm_mode(_tmpPref_csm_mode);
				final int _tmpPref_days_sel;
				// pref_days_sel, pref_round_sel, pref_dec_sel and pref_gtans_sel are plain int
				// copies with no NULL test.
				_tmpPref_days_sel = _cursor.getInt(_cursorIndexOfPrefDaysSel);
				_item.setPref_days_sel(_tmpPref_days_sel);
				final int _tmpPref_round_sel;
				_tmpPref_round_sel = _cursor.getInt(_cursorIndexOfPrefRoundSel);
				_item.setPref_round_sel(_tmpPref_round_sel);
				final int _tmpPref_dec_sel;
				_tmpPref_dec_sel = _cursor.getInt(_cursorIndexOfPrefDecSel);
				_item.setPref_dec_sel(_tmpPref_dec_sel);
				final int _tmpPref_gtans_sel;
				_tmpPref_gtans_sel = _cursor.getInt(_cursorIndexOfPrefGtansSel);
				_item.setPref_gtans_sel(_tmpPref_gtans_sel);
				final int _tmpBtn_numkey;
				// btn_numkey is an int, while btn_key right after it is text; the two are read
				// independently.
				_tmpBtn_numkey = _cursor.getInt(_cursorIndexOfBtnNumkey);
				_item.setBtn_numkey(_tmpBtn_numkey);
				final String _tmpBtn_key;
				// btn_key is nullable text.
				if (_cursor.isNull(_cursorIndexOfBtnKey)) {
					_tmpBtn_key = null;
				} else {
					_tmpBtn_key = _cursor.getString(_cursorIndexOfBtnKey);
				}
				_item.setBtn_key(_tmpBtn_key);
				final int _tmpBtn_numpos;
				// btn_numpos and btn_minrows are plain ints.
				_tmpBtn_numpos = _cursor.getInt(_cursorIndexOfBtnNumpos);
				_item.setBtn_numpos(_tmpBtn_numpos);
				final int _tmpBtn_minrows;
				_tmpBtn_minrows = _cursor.getInt(_cursorIndexOfBtnMinrows);
				_item.setBtn_minrows(_tmpBtn_minrows);
				final String _tmpBtn_skey;
				// btn_skey is nullable text.
				if (_cursor.isNull(_cursorIndexOfBtnSkey)) {
					_tmpBtn_skey = null;
				} else {
					_tmpBtn_skey = _cursor.getString(_cursorIndexOfBtnSkey);
				}
				_item.setBtn_skey(_tmpBtn_skey);
				final int _tmpPref_button_mode;
				// pref_button_mode and pref_button_space are plain ints.
				_tmpPref_button_mode = _cursor.getInt(_cursorIndexOfPrefButtonMode);
				_item.setPref_button_mode(_tmpPref_button_mode);
				final int _tmpPref_button_space;
				_tmpPref_button_space = _cursor.getInt(_cursorIndexOfPrefButtonSpace);
				_item.setPref_button_space(_tmpPref_button_space);
				final String _tmpPref_keybg_type;
				// The keybg type and uri are nullable text; a URI string is stored as text here
				// and not parsed.
				if (_cursor.isNull(_cursorIndexOfPrefKeybgType)) {
					_tmpPref_keybg_type = null;
				} else {
					_tmpPref_keybg_type = _cursor.getString(_cursorIndexOfPrefKeybgType);
				}
				_item.setPref_keybg_type(_tmpPref_keybg_type);
				final String _tmpPref_keybg_uri;
				if (_cursor.isNull(_cursorIndexOfPrefKeybgUri)) {
					_tmpPref_keybg_uri = null;
				} else {
					_tmpPref_keybg_uri = _cursor.getString(_cursorIndexOfPrefKeybgUri);
				}
				_item.setPref_keybg_uri(_tmpPref_keybg_uri);
				final String _tmpPref_bg_type;
				// The bg type and uri follow the same nullable-text pattern.
				if (_cursor.isNull(_cursorIndexOfPrefBgType)) {
					_tmpPref_bg_type = null;
				} else {
					_tmpPref_bg_type = _cursor.getString(_cursorIndexOfPrefBgType);
				}
				_item.setPref_bg_type(_tmpPref_bg_type);
				final String _tmpPref_bg_uri;
				if (_cursor.isNull(_cursorIndexOfPrefBgUri)) {
					_tmpPref_bg_uri = null;
				} else {
					_tmpPref_bg_uri = _cursor.getString(_cursorIndexOfPrefBgUri);
				}
				_item.setPref_bg_uri(_tmpPref_bg_uri);
				final int _tmpPref_bg_mode;
				// pref_bg_mode and pref_bg_size are plain ints.
				_tmpPref_bg_mode = _cursor.getInt(_cursorIndexOfPrefBgMode);
				_item.setPref_bg_mode(_tmpPref_bg_mode);
				final int _tmpPref_bg_size;
				_tmpPref_bg_size = _cursor.getInt(_cursorIndexOfPrefBgSize);
				_item.setPref_bg_size(_tmpPref_bg_size);
				final String _tmpBtn_downstep;
				// btn_downstep and btn_upstep are nullable text.
				if (_cursor.isNull(_cursorIndexOfBtnDownstep)) {
					_tmpBtn_downstep = null;
				} else {
					_tmpBtn_downstep = _cursor.getString(_cursorIndexOfBtnDownstep);
				}
				_item.setBtn_downstep(_tmpBtn_downstep);
				final String _tmpBtn_upstep;
				if (_cursor.isNull(_cursorIndexOfBtnUpstep)) {
					_tmpBtn_upstep = null;
				} else {
					_tmpBtn_upstep = _cursor.getString(_cursorIndexOfBtnUpstep);
				}
				_item.setBtn_upstep(_tmpBtn_upstep);
				final boolean _tmpBtn_stepbreak;
				final int _tmp_24;
				// btn_stepbreak flag with _tmp_24.
				_tmp_24 = _cursor.getInt(_cursorIndexOfBtnStepbreak);
				_tmpBtn_stepbreak = _tmp_24 != 0;
				_item.setBtn_stepbreak(_tmpBtn_stepbreak);
				final String _tmpPref_fonts;
				// pref_fonts and pref_fonts_key are nullable text.
				if (_cursor.isNull(_cursorIndexOfPrefFonts)) {
					_tmpPref_fonts = null;
				} else {
					_tmpPref_fonts = _cursor.getString(_cursorIndexOfPrefFonts);
				}
				_item.setPref_fonts(_tmpPref_fonts);
				final String _tmpPref_fonts_key;
				if (_cursor.isNull(_cursorIndexOfPrefFontsKey)) {
					_tmpPref_fonts_key = null;
				} else {
					_tmpPref_fonts_key = _cursor.getString(_cursorIndexOfPrefFontsKey);
				}
				_item.setPref_fonts_key(_tmpPref_fonts_key);
				final int _tmpPref_fonts_key_size;
				// Font key size and position are plain ints.
				_tmpPref_fonts_key_size = _cursor.getInt(_cursorIndexOfPrefFontsKeySize);
				_item.setPref_fonts_key_size(_tmpPref_fonts_key_size);
				final int _tmpPref_fonts_key_pos;
				_tmpPref_fonts_key_pos = _cursor.getInt(_cursorIndexOfPrefFontsKeyPos);
				_item.setPref_fonts_key_pos(_tmpPref_fonts_key_pos);
				final int _tmpPref_color_bg;
				// pref_color_bg is stored as the raw int from the cursor.
				_tmpPref_color_bg = _cursor.getInt(_cursorIndexOfPrefColorBg);
				_item.setPref_color_bg(_tmpPref_color_bg);
				final boolean _tmpPref_grow;
				final int _tmp_25;
				// pref_grow flag with _tmp_25; pref_italic below uses _tmp_26, the last numbered
				// temporary in the row.
				_tmp_25 = _cursor.getInt(_cursorIndexOfPrefGrow);
				_tmpPref_grow = _tmp_25 != 0;
				_item.setPref_grow(_tmpPref_grow);
				final boolean _tmpPref_italic;
				final int _tmp_26;
				_tmp_26 = _cursor.getInt(_cursorIndexOfPrefItalic);
				_tmpPref_italic = _tmp_26 != 0;
				_item.setPref_italic(_tmpPref_italic);
				final int _tmpPref_color_lcd1;
				// The six pref_color_lcd values are raw ints with no NULL test; lcd6 alone also
				// has border and blur values after it.
				_tmpPref_color_lcd1 = _cursor.getInt(_cursorIndexOfPrefColorLcd1);
				_item.setPref_color_lcd1(_tmpPref_color_lcd1);
				final int _tmpPref_color_lcd2;
				_tmpPref_color_lcd2 = _cursor.getInt(_cursorIndexOfPrefColorLcd2);
				_item.setPref_color_lcd2(_tmpPref_color_lcd2);
				final int _tmpPref_color_lcd3;
				_tmpPref_color_lcd3 = _cursor.getInt(_cursorIndexOfPrefColorLcd3);
				_item.setPref_color_lcd3(_tmpPref_color_lcd3);
				final int _tmpPref_color_lcd4;
				_tmpPref_color_lcd4 = _cursor.getInt(_cursorIndexOfPrefColorLcd4);
				_item.setPref_color_lcd4(_tmpPref_color_lcd4);
				final int _tmpPref_color_lcd5;
				_tmpPref_color_lcd5 = _cursor.getInt(_cursorIndexOfPrefColorLcd5);
				_item.setPref_color_lcd5(_tmpPref_color_lcd5);
				final int _tmpPref_color_lcd6;
				_tmpPref_color_lcd6 = _cursor.getInt(_cursorIndexOfPrefColorLcd6);
				_item.setPref_color_lcd6(_tmpPref_color_lcd6);
				final int _tmpPref_border_lcd6;
				// Border and blur for lcd6 are separate int columns, each read independently.
				_tmpPref_border_lcd6 = _cursor.getInt(_cursorIndexOfPrefBorderLcd6);
				_item.setPref_border_lcd6(_tmpPref_border_lcd6);
				final int _tmpPref_blur_lcd6;
				_tmpPref_blur_lcd6 = _cursor.getInt(_cursorIndexOfPrefBlurLcd6);
				_item.setPref_blur_lcd6(_tmpPref_blur_lcd6);
				final int _tmpPref_color_btn11;
				// Start of the button colour grid, read in the same order as the lookups: second
				// digits 1 to 3 for first digits 1 through 8.
				_tmpPref_color_btn11 = _cursor.getInt(_cursorIndexOfPrefColorBtn11);
				_item.setPref_color_btn11(_tmpPref_color_btn11);
				final int _tmpPref_color_btn12;
				_tmpPref_color_btn12 = _cursor.getInt(_cursorIndexOfPrefColorBtn12);
				_item.setPref_color_btn12(_tmpPref_color_btn12);
				final int _tmpPref_color_btn13;
				_tmpPref_color_btn13 = _cursor.getInt(_cursorIndexOfPrefColorBtn13);
				_item.setPref_color_btn13(_tmpPref_color_btn13);
				final int _tmpPref_color_btn21;
				// Row 2 of the 1-to-3 grid.
				_tmpPref_color_btn21 = _cursor.getInt(_cursorIndexOfPrefColorBtn21);
				_item.setPref_color_btn21(_tmpPref_color_btn21);
				final int _tmpPref_color_btn22;
				_tmpPref_color_btn22 = _cursor.getInt(_cursorIndexOfPrefColorBtn22);
				_item.setPref_color_btn22(_tmpPref_color_btn22);
				final int _tmpPref_color_btn23;
				_tmpPref_color_btn23 = _cursor.getInt(_cursorIndexOfPrefColorBtn23);
				_item.setPref_color_btn23(_tmpPref_color_btn23);
				final int _tmpPref_color_btn31;
				// Row 3.
				_tmpPref_color_btn31 = _cursor.getInt(_cursorIndexOfPrefColorBtn31);
				_item.setPref_color_btn31(_tmpPref_color_btn31);
				final int _tmpPref_color_btn32;
				_tmpPref_color_btn32 = _cursor.getInt(_cursorIndexOfPrefColorBtn32);
				_item.setPref_color_btn32(_tmpPref_color_btn32);
				final int _tmpPref_color_btn33;
				_tmpPref_color_btn33 = _cursor.getInt(_cursorIndexOfPrefColorBtn33);
				_item.setPref_color_btn33(_tmpPref_color_btn33);
				final int _tmpPref_color_btn41;
				// Row 4.
				_tmpPref_color_btn41 = _cursor.getInt(_cursorIndexOfPrefColorBtn41);
				_item.setPref_color_btn41(_tmpPref_color_btn41);
				final int _tmpPref_color_btn42;
				_tmpPref_color_btn42 = _cursor.getInt(_cursorIndexOfPrefColorBtn42);
				_item.setPref_color_btn42(_tmpPref_color_btn42);
				final int _tmpPref_color_btn43;
				_tmpPref_color_btn43 = _cursor.getInt(_cursorIndexOfPrefColorBtn43);
				_item.setPref_color_btn43(_tmpPref_color_btn43);
				final int _tmpPref_color_btn51;
				// Row 5.
				_tmpPref_color_btn51 = _cursor.getInt(_cursorIndexOfPrefColorBtn51);
				_item.setPref_color_btn51(_tmpPref_color_btn51);
				final int _tmpPref_color_btn52;
				_tmpPref_color_btn52 = _cursor.getInt(_cursorIndexOfPrefColorBtn52);
				_item.setPref_color_btn52(_tmpPref_color_btn52);
				final int _tmpPref_color_btn53;
				_tmpPref_color_btn53 = _cursor.getInt(_cursorIndexOfPrefColorBtn53);
				_item.setPref_color_btn53(_tmpPref_color_btn53);
				final int _tmpPref_color_btn61;
				// Row 6.
				_tmpPref_color_btn61 = _cursor.getInt(_cursorIndexOfPrefColorBtn61);
				_item.setPref_color_btn61(_tmpPref_color_btn61);
				final int _tmpPref_color_btn62;
				_tmpPref_color_btn62 = _cursor.getInt(_cursorIndexOfPrefColorBtn62);
				_item.setPref_color_btn62(_tmpPref_color_btn62);
				final int _tmpPref_color_btn63;
				_tmpPref_color_btn63 = _cursor.getInt(_cursorIndexOfPrefColorBtn63);
				_item.setPref_color_btn63(_tmpPref_color_btn63);
				final int _tmpPref_color_btn71;
				// Row 7.
				_tmpPref_color_btn71 = _cursor.getInt(_cursorIndexOfPrefColorBtn71);
				_item.setPref_color_btn71(_tmpPref_color_btn71);
				final int _tmpPref_color_btn72;
				_tmpPref_color_btn72 = _cursor.getInt(_cursorIndexOfPrefColorBtn72);
				_item.setPref_color_btn72(_tmpPref_color_btn72);
				final int _tmpPref_color_btn73;
				_tmpPref_color_btn73 = _cursor.getInt(_cursorIndexOfPrefColorBtn73);
				_item.setPref_color_btn73(_tmpPref_color_btn73);
				final int _tmpPref_color_btn81;
				// Row 8, the last of the 1-to-3 grid.
				_tmpPref_color_btn81 = _cursor.getInt(_cursorIndexOfPrefColorBtn81);
				_item.setPref_color_btn81(_tmpPref_color_btn81);
				final int _tmpPref_color_btn82;
				_tmpPref_color_btn82 = _cursor.getInt(_cursorIndexOfPrefColorBtn82);
				_item.setPref_color_btn82(_tmpPref_color_btn82);
				final int _tmpPref_color_btn83;
				_tmpPref_color_btn83 = _cursor.getInt(_cursorIndexOfPrefColorBtn83);
				_item.setPref_color_btn83(_tmpPref_color_btn83);
				final int _tmpPref_color_btn14;
				// The second-digit-4 colours for first digits 1 to 8, read after the whole 1-to-3
				// grid.
				_tmpPref_color_btn14 = _cursor.getInt(_cursorIndexOfPrefColorBtn14);
				_item.setPref_color_btn14(_tmpPref_color_btn14);
				final int _tmpPref_color_btn24;
				_tmpPref_color_btn24 = _cursor.getInt(_cursorIndexOfPrefColorBtn24);
				_item.setPref_color_btn24(_tmpPref_color_btn24);
				final int _tmpPref_color_btn34;
				_tmpPref_color_btn34 = _cursor.getInt(_cursorIndexOfPrefColorBtn34);
				_item.setPref_color_btn34(_tmpPref_color_btn34);
				final int _tmpPref_color_btn44;
				_tmpPref_color_btn44 = _cursor.getInt(_cursorIndexOfPrefColorBtn44);
				_item.setPref_color_btn44(_tmpPref_color_btn44);
				final int _tmpPref_color_btn54;
				_tmpPref_color_btn54 = _cursor.getInt(_cursorIndexOfPrefColorBtn54);
				_item.setPref_color_btn54(_tmpPref_color_btn54);
				final int _tmpPref_color_btn64;
				_tmpPref_color_btn64 = _cursor.getInt(_cursorIndexOfPrefColorBtn64);
				_item.setPref_color_btn64(_tmpPref_color_btn64);
				final int _tmpPref_color_btn74;
				_tmpPref_color_btn74 = _cursor.getInt(_cursorIndexOfPrefColorBtn74);
				_item.setPref_color_btn74(_tmpPref_color_btn74);
				final int _tmpPref_color_btn84;
				_tmpPref_color_btn84 = _cursor.getInt(_cursorIndexOfPrefColorBtn84);
				_item.setPref_color_btn84(_tmpPref_color_btn84);
				final int _tmpPref_border_btn14;
				// Border values exist only for the second-digit-4 buttons, one per first digit
				// from 1 to 8.
				_tmpPref_border_btn14 = _cursor.getInt(_cursorIndexOfPrefBorderBtn14);
				_item.setPref_border_btn14(_tmpPref_border_btn14);
				final int _tmpPref_border_btn24;
				_tmpPref_border_btn24 = _cursor.getInt(_cursorIndexOfPrefBorderBtn24);
				_item.setPref_border_btn24(_tmpPref_border_btn24);
				final int _tmpPref_border_btn34;
				_tmpPref_border_btn34 = _cursor.getInt(_cursorIndexOfPrefBorderBtn34);
				_item.setPref_border_btn34(_tmpPref_border_btn34);
				final int _tmpPref_border_btn44;
				_tmpPref_border_btn44 = _cursor.getInt(_cursorIndexOfPrefBorderBtn44);
				_item.setPref_border_btn44(_tmpPref_border_btn44);
				final int _tmpPref_border_btn54;
				_tmpPref_border_btn54 = _cursor.getInt(_cursorIndexOfPrefBorderBtn54);
				_item.setPref_border_btn54(_tmpPref_border_btn54);
				final int _tmpPref_border_btn64;
				_tmpPref_border_btn64 = _cursor.getInt(_cursorIndexOfPrefBorderBtn64);
				_item.setPref_border_btn64(_tmpPref_border_btn64);
				final int _tmpPref_border_btn74;
				_tmpPref_border_btn74 = _cursor.getInt(_cursorIndexOfPrefBorderBtn74);
				_item.setPref_border_btn74(_tmpPref_border_btn74);
				final int _tmpPref_border_btn84;
				_tmpPref_border_btn84 = _cursor.getInt(_cursorIndexOfPrefBorderBtn84);
				_item.setPref_border_btn84(_tmpPref_border_btn84);
				final int _tmpPref_blur_btn14;
				// Blur values also exist only for the second-digit-4 buttons.
				_tmpPref_blur_btn14 = _cursor.getInt(_cursorIndexOfPrefBlurBtn14);
				_item.setPref_blur_btn14(_tmpPref_blur_btn14);
				final int _tmpPref_blur_btn24;
				_tmpPref_blur_btn24 = _cursor.getInt(_cursorIndexOfPrefBlurBtn24);
				_item.setPref_blur_btn24(_tmpPref_blur_btn24);
				final int _tmpPref_blur_btn34;
				_tmpPref_blur_btn34 = _cursor.getInt(_cursorIndexOfPrefBlurBtn34);
				_item.setPref_blur_btn34(_tmpPref_blur_btn34);
				final int _tmpPref_blur_btn44;
				_tmpPref_blur_btn44 = _cursor.getInt(_cursorIndexOfPrefBlurBtn44);
				_item.setPref_blur_btn44(_tmpPref_blur_btn44);
				final int _tmpPref_blur_btn54;
				_tmpPref_blur_btn54 = _cursor.getInt(_cursorIndexOfPrefBlurBtn54);
				_item.setPref_blur_btn54(_tmpPref_blur_btn54);
				final int _tmpPref_blur_btn64;
				_tmpPref_blur_btn64 = _cursor.getInt(_cursorIndexOfPrefBlurBtn64);
				_item.setPref_blur_btn64(_tmpPref_blur_btn64);
				final int _tmpPref_blur_btn74;
				_tmpPref_blur_btn74 = _cursor.getInt(_cursorIndexOfPrefBlurBtn74);
				_item.setPref_blur_btn74(_tmpPref_blur_btn74);
				final int _tmpPref_blur_btn84;
				_tmpPref_blur_btn84 = _cursor.getInt(_cursorIndexOfPrefBlurBtn84);
				_item.setPref_blur_btn84(_tmpPref_blur_btn84);
				final String _tmpPref_pic_btn1;
				// The eight pref_pic_btn columns are nullable text, each checked with its own
				// isNull.
				if (_cursor.isNull(_cursorIndexOfPrefPicBtn1)) {
					_tmpPref_pic_btn1 = null;
				} else {
					_tmpPref_pic_btn1 = _cursor.getString(_cursorIndexOfPrefPicBtn1);
				}
				_item.setPref_pic_btn1(_tmpPref_pic_btn1);
				final String _tmpPref_pic_btn2;
				if (_cursor.isNull(_cursorIndexOfPrefPicBtn2)) {
					_tmpPref_pic_btn2 = null;
				} else {
					_tmpPref_pic_btn2 = _cursor.getString(_cursorIndexOfPrefPicBtn2);
				}
				_item.setPref_pic_btn2(_tmpPref_pic_btn2);
				final String _tmpPref_pic_btn3;
				if (_cursor.isNull(_cursorIndexOfPrefPicBtn3)) {
					_tmpPref_pic_btn3 = null;
				} else {
					_tmpPref_pic_btn3 = _cursor.getString(_cursorIndexOfPrefPicBtn3);
				}
				_item.setPref_pic_btn3(_tmpPref_pic_btn3);
				final String _tmpPref_pic_btn4;
				if (_cursor.isNull(_cursorIndexOfPrefPicBtn4)) {
					_tmpPref_pic_btn4 = null;
				} else {
					_tmpPref_pic_btn4 = _cursor.getString(_cursorIndexOfPrefPicBtn4);
				}
				_item.setPref_pic_btn4(_tmpPref_pic_btn4);
				final String _tmpPref_pic_btn5;
				if (_cursor.isNull(_cursorIndexOfPrefPicBtn5)) {
					_tmpPref_pic_btn5 = null;
				} else {
					_tmpPref_pic_btn5 = _cursor.getString(_cursorIndexOfPrefPicBtn5);
				}
				_item.setPref_pic_btn5(_tmpPref_pic_btn5);
				final String _tmpPref_pic_btn6;
				if (_cursor.isNull(_cursorIndexOfPrefPicBtn6)) {
					_tmpPref_pic_btn6 = null;
				} else {
					_tmpPref_pic_btn6 = _cursor.getString(_cursorIndexOfPrefPicBtn6);
				}
				_item.setPref_pic_btn6(_tmpPref_pic_btn6);
				final String _tmpPref_pic_btn7;
				if (_cursor.isNull(_cursorIndexOfPrefPicBtn7)) {
					_tmpPref_pic_btn7 = null;
				} else {
					_tmpPref_pic_btn7 = _cursor.getString(_cursorIndexOfPrefPicBtn7);
				}
				_item.setPref_pic_btn7(_tmpPref_pic_btn7);
				final String _tmpPref_pic_btn8;
				if (_cursor.isNull(_cursorIndexOfPrefPicBtn8)) {
					_tmpPref_pic_btn8 = null;
				} else {
					_tmpPref_pic_btn8 = _cursor.getString(_cursorIndexOfPrefPicBtn8);
				}
				_item.setPref_pic_btn8(_tmpPref_pic_btn8);
				final int _tmpPref_color_lcd_ng;
				// ng group: color, bcolor, border and blur, all raw ints.
				_tmpPref_color_lcd_ng = _cursor.getInt(_cursorIndexOfPrefColorLcdNg);
				_item.setPref_color_lcd_ng(_tmpPref_color_lcd_ng);
				final int _tmpPref_bcolor_lcd_ng;
				_tmpPref_bcolor_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBcolorLcdNg);
				_item.setPref_bcolor_lcd_ng(_tmpPref_bcolor_lcd_ng);
				final int _tmpPref_border_lcd_ng;
				_tmpPref_border_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBorderLcdNg);
				_item.setPref_border_lcd_ng(_tmpPref_border_lcd_ng);
				final int _tmpPref_blur_lcd_ng;
				_tmpPref_blur_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBlurLcdNg);
				_item.setPref_blur_lcd_ng(_tmpPref_blur_lcd_ng);
				final int _tmpPref_color_lcd_ed;
				// ed group, in the same four-value order as ng.
				_tmpPref_color_lcd_ed = _cursor.getInt(_cursorIndexOfPrefColorLcdEd);
				_item.setPref_color_lcd_ed(_tmpPref_color_lcd_ed);
				final int _tmpPref_bcolor_lcd_ed;
				_tmpPref_bcolor_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBcolorLcdEd);
				_item.setPref_bcolor_lcd_ed(_tmpPref_bcolor_lcd_ed);
				final int _tmpPref_border_lcd_ed;
				_tmpPref_border_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBorderLcdEd);
				_item.setPref_border_lcd_ed(_tmpPref_border_lcd_ed);
				final int _tmpPref_blur_lcd_ed;
				_tmpPref_blur_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBlurLcdEd);
				_item.setPref_blur_lcd_ed(_tmpPref_blur_lcd_ed);
				final int _tmpPref_color_lcd_pr;
				// pr group, in the same four-value order as ng and ed.
				_tmpPref_color_lcd_pr = _cursor.getInt(_cursorIndexOfPrefColorLcdPr);
				_item.setPref_color_lcd_pr(_tmpPref_color_lcd_pr);
				final int _tmpPref_bcolor_lcd_pr;
				_tmpPref_bcolor_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBcolorLcdPr);
				_item.setPref_bcolor_lcd_pr(_tmpPref_bcolor_lcd_pr);
				final int _tmpPref_border_lcd_pr;
				_tmpPref_border_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBorderLcdPr);
				_item.setPref_border_lcd_pr(_tmpPref_border_lcd_pr);
				final int _tmpPref_blur_lcd_pr;
				_tmpPref_blur_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBlurLcdPr);
				_item.setPref_blur_lcd_pr(_tmpPref_blur_lcd_pr);
				final int _tmpFsc_stat_color;
				// fsc_stat_color and fsc_navi_color are raw ints.
				_tmpFsc_stat_color = _cursor.getInt(_cursorIndexOfFscStatColor);
				_item.setFsc_stat_color(_tmpFsc_stat_color);
				final int _tmpFsc_navi_color;
				_tmpFsc_navi_color = _cursor.getInt(_cursorIndexOfFscNaviColor);
				_item.setFsc_navi_color(_tmpFsc_navi_color);
				final int _tmpLed_bg_alpha;
				// led_bg_alpha is the last column read; the item is complete after this setter.
				_tmpLed_bg_alpha = _cursor.getInt(_cursorIndexOfLedBgAlpha);
				_item.setLed_bg_alpha(_tmpLed_bg_alpha);
				// Added only after every column is set, so a throw partway through a row leaves
				// that item out, and the list itself is lost as the exception propagates.
				_result.add(_item);
			}
			// Returned from inside try; the finally block still runs first, and the CSetSet
			// objects hold only values already read out, not the cursor.
			return _result;
		}finally {
			// Runs on both normal return and exception, closing the cursor before the query is
			// released.
			_cursor.close();
			// Releases the query even after a failure, so this loader cannot run a second load
			// with it.
			query.release();
		}
	}
	
    /**
     * Maps the first row of the cursor into a CSetSet, or returns null when there is no row;
     * querySet() reaches it for kind 1. The lookups and per-column reads match queryAllSets column
     * for column, applied once after moveToFirst() instead of inside a loop.
     */
    private CSetSet queryFirstSet() {
    	// Same static lookup of the database as the list reader.
    	RoomDatabase db = CSetSetDaoImpl.getDatabase(database);
        // As in the list reader, the cursor is obtained before try, so the finally covers only
        // what follows.
        final Cursor _cursor = e_2.g0(db, query);
        // Guarantees the cursor is closed and the query released on return and on exceptions.
        try {		
            // Positions are fetched for every column even though only one row is read; they are
            // fixed before moveToFirst and do not depend on the current row.
            final int _cursorIndexOfId = d_2.q0(_cursor, "id");
            final int _cursorIndexOfVorder = d_2.q0(_cursor, "vorder");
            final int _cursorIndexOfPrefCsetName = d_2.q0(_cursor, "pref_cset_name");
            final int _cursorIndexOfPrefCsetDispname = d_2.q0(_cursor, "pref_cset_dispname");
            final int _cursorIndexOfPrefCsetAlt = d_2.q0(_cursor, "pref_cset_alt");
            final int _cursorIndexOfPrefShowmenu = d_2.q0(_cursor, "pref_showmenu");
            final int _cursorIndexOfColstrSel = d_2.q0(_cursor, "colstr_sel");
            final int _cursorIndexOfBtnstrSel = d_2.q0(_cursor, "btnstr_sel");
            final int _cursorIndexOfPrefExchHist = d_2.q0(_cursor, "pref_exch_hist");
            final int _cursorIndexOfPrefExchC1 = d_2.q0(_cursor, "pref_exch_c1");
            final int _cursorIndexOfPrefExchC2 = d_2.q0(_cursor, "pref_exch_c2");
            final int _cursorIndexOfPrefExchC3 = d_2.q0(_cursor, "pref_exch_c3");
            final int _cursorIndexOfPrefExchC4 = d_2.q0(_cursor, "pref_exch_c4");
            final int _cursorIndexOfPrefExchMemo1 = d_2.q0(_cursor, "pref_exch_memo1");
            final int _cursorIndexOfPrefExchMemo2 = d_2.q0(_cursor, "pref_exch_memo2");
            final int _cursorIndexOfPrefExchMemo3 = d_2.q0(_cursor, "pref_exch_memo3");
            final int _cursorIndexOfPrefExchMemo4 = d_2.q0(_cursor, "pref_exch_memo4");
            final int _cursorIndexOfPrefExchType = d_2.q0(_cursor, "pref_exch_type");
            final int _cursorIndexOfPrefMusic = d_2.q0(_cursor, "pref_music");
            final int _cursorIndexOfPrefMusicMode = d_2.q0(_cursor, "pref_music_mode");
            final int _cursorIndexOfPrefMusicArr = d_2.q0(_cursor, "pref_music_arr");
            final int _cursorIndexOfPrefMusicNext = d_2.q0(_cursor, "pref_music_next");
            final int _cursorIndexOfPrefMusicSharp = d_2.q0(_cursor, "pref_music_sharp");
            final int _cursorIndexOfPrefTaxDisp = d_2.q0(_cursor, "pref_tax_disp");
            final int _cursorIndexOfPrefTaxCountry = d_2.q0(_cursor, "pref_tax_country");
            final int _cursorIndexOfPrefTaxRate = d_2.q0(_cursor, "pref_tax_rate");
            final int _cursorIndexOfPrefTaxRate2 = d_2.q0(_cursor, "pref_tax_rate2");
            final int _cursorIndexOfPrefTaxRate3 = d_2.q0(_cursor, "pref_tax_rate3");
            final int _cursorIndexOfPrefTaxRate4 = d_2.q0(_cursor, "pref_tax_rate4");
            final int _cursorIndexOfPrefTaxRate5 = d_2.q0(_cursor, "pref_tax_rate5");
            final int _cursorIndexOfTaxOptCode = d_2.q0(_cursor, "tax_opt_code");
            final int _cursorIndexOfLotdMode = d_2.q0(_cursor, "lotd_mode");
            final int _cursorIndexOfPrefHistUse = d_2.q0(_cursor, "pref_hist_use");
            final int _cursorIndexOfPrefDualClear = d_2.q0(_cursor, "pref_dual_clear");
            final int _cursorIndexOfPrefDualMode = d_2.q0(_cursor, "pref_dual_mode");
            final int _cursorIndexOfPrefDispBrace = d_2.q0(_cursor, "pref_disp_brace");
            final int _cursorIndexOfPrefUseCount = d_2.q0(_cursor, "pref_use_count");
            final int _cursorIndexOfPrefUseMemdisp = d_2.q0(_cursor, "pref_use_memdisp");
            final int _cursorIndexOfPrefUseFormdisp = d_2.q0(_cursor, "pref_use_formdisp");
            final int _cursorIndexOfCalcPrev = d_2.q0(_cursor, "calc_prev");
            final int _cursorIndexOfShowCountMem = d_2.q0(_cursor, "show_count_mem");
            final int _cursorIndexOfPrefDispFormat = d_2.q0(_cursor, "pref_disp_format");
            final int _cursorIndexOfPrefNums = d_2.q0(_cursor, "pref_nums");
            final int _cursorIndexOfPrefNModMode = d_2.q0(_cursor, "pref_nModMode");
            final int _cursorIndexOfPrefNModGT = d_2.q0(_cursor, "pref_nModGT");
            final int _cursorIndexOfPrefPctMode = d_2.q0(_cursor, "pref_pct_mode");
            final int _cursorIndexOfPrefKMode = d_2.q0(_cursor, "pref_k_mode");
            final int _cursorIndexOfPrefLineMode = d_2.q0(_cursor, "pref_line_mode");
            final int _cursorIndexOfPrefCsmMode = d_2.q0(_cursor, "pref_csm_mode");
            final int _cursorIndexOfPrefDaysSel = d_2.q0(_cursor, "pref_days_sel");
            final int _cursorIndexOfPrefRoundSel = d_2.q0(_cursor, "pref_round_sel");
            final int _cursorIndexOfPrefDecSel = d_2.q0(_cursor, "pref_dec_sel");
            final int _cursorIndexOfPrefGtansSel = d_2.q0(_cursor, "pref_gtans_sel");
            final int _cursorIndexOfBtnNumkey = d_2.q0(_cursor, "btn_numkey");
            final int _cursorIndexOfBtnKey = d_2.q0(_cursor, "btn_key");
            final int _cursorIndexOfBtnNumpos = d_2.q0(_cursor, "btn_numpos");
            final int _cursorIndexOfBtnMinrows = d_2.q0(_cursor, "btn_minrows");
            final int _cursorIndexOfBtnSkey = d_2.q0(_cursor, "btn_skey");
            final int _cursorIndexOfPrefButtonMode = d_2.q0(_cursor, "pref_button_mode");
            final int _cursorIndexOfPrefButtonSpace = d_2.q0(_cursor, "pref_button_space");
            final int _cursorIndexOfPrefKeybgType = d_2.q0(_cursor, "pref_keybg_type");
            final int _cursorIndexOfPrefKeybgUri = d_2.q0(_cursor, "pref_keybg_uri");
            final int _cursorIndexOfPrefBgType = d_2.q0(_cursor, "pref_bg_type");
            final int _cursorIndexOfPrefBgUri = d_2.q0(_cursor, "pref_bg_uri");
            final int _cursorIndexOfPrefBgMode = d_2.q0(_cursor, "pref_bg_mode");
            final int _cursorIndexOfPrefBgSize = d_2.q0(_cursor, "pref_bg_size");
            final int _cursorIndexOfBtnDownstep = d_2.q0(_cursor, "btn_downstep");
            final int _cursorIndexOfBtnUpstep = d_2.q0(_cursor, "btn_upstep");
            final int _cursorIndexOfBtnStepbreak = d_2.q0(_cursor, "btn_stepbreak");
            final int _cursorIndexOfPrefFonts = d_2.q0(_cursor, "pref_fonts");
            final int _cursorIndexOfPrefFontsKey = d_2.q0(_cursor, "pref_fonts_key");
            final int _cursorIndexOfPrefFontsKeySize = d_2.q0(_cursor, "pref_fonts_key_size");
            final int _cursorIndexOfPrefFontsKeyPos = d_2.q0(_cursor, "pref_fonts_key_pos");
            final int _cursorIndexOfPrefColorBg = d_2.q0(_cursor, "pref_color_bg");
            final int _cursorIndexOfPrefGrow = d_2.q0(_cursor, "pref_grow");
            final int _cursorIndexOfPrefItalic = d_2.q0(_cursor, "pref_italic");
            final int _cursorIndexOfPrefColorLcd1 = d_2.q0(_cursor, "pref_color_lcd1");
            final int _cursorIndexOfPrefColorLcd2 = d_2.q0(_cursor, "pref_color_lcd2");
            final int _cursorIndexOfPrefColorLcd3 = d_2.q0(_cursor, "pref_color_lcd3");
            final int _cursorIndexOfPrefColorLcd4 = d_2.q0(_cursor, "pref_color_lcd4");
            final int _cursorIndexOfPrefColorLcd5 = d_2.q0(_cursor, "pref_color_lcd5");
            final int _cursorIndexOfPrefColorLcd6 = d_2.q0(_cursor, "pref_color_lcd6");
            final int _cursorIndexOfPrefBorderLcd6 = d_2.q0(_cursor, "pref_border_lcd6");
            final int _cursorIndexOfPrefBlurLcd6 = d_2.q0(_cursor, "pref_blur_lcd6");
            final int _cursorIndexOfPrefColorBtn11 = d_2.q0(_cursor, "pref_color_btn11");
            final int _cursorIndexOfPrefColorBtn12 = d_2.q0(_cursor, "pref_color_btn12");
            final int _cursorIndexOfPrefColorBtn13 = d_2.q0(_cursor, "pref_color_btn13");
            final int _cursorIndexOfPrefColorBtn21 = d_2.q0(_cursor, "pref_color_btn21");
            final int _cursorIndexOfPrefColorBtn22 = d_2.q0(_cursor, "pref_color_btn22");
            final int _cursorIndexOfPrefColorBtn23 = d_2.q0(_cursor, "pref_color_btn23");
            final int _cursorIndexOfPrefColorBtn31 = d_2.q0(_cursor, "pref_color_btn31");
            final int _cursorIndexOfPrefColorBtn32 = d_2.q0(_cursor, "pref_color_btn32");
            final int _cursorIndexOfPrefColorBtn33 = d_2.q0(_cursor, "pref_color_btn33");
            final int _cursorIndexOfPrefColorBtn41 = d_2.q0(_cursor, "pref_color_btn41");
            final int _cursorIndexOfPrefColorBtn42 = d_2.q0(_cursor, "pref_color_btn42");
            final int _cursorIndexOfPrefColorBtn43 = d_2.q0(_cursor, "pref_color_btn43");
            final int _cursorIndexOfPrefColorBtn51 = d_2.q0(_cursor, "pref_color_btn51");
            final int _cursorIndexOfPrefColorBtn52 = d_2.q0(_cursor, "pref_color_btn52");
            final int _cursorIndexOfPrefColorBtn53 = d_2.q0(_cursor, "pref_color_btn53");
            final int _cursorIndexOfPrefColorBtn61 = d_2.q0(_cursor, "pref_color_btn61");
            final int _cursorIndexOfPrefColorBtn62 = d_2.q0(_cursor, "pref_color_btn62");
            final int _cursorIndexOfPrefColorBtn63 = d_2.q0(_cursor, "pref_color_btn63");
            final int _cursorIndexOfPrefColorBtn71 = d_2.q0(_cursor, "pref_color_btn71");
            final int _cursorIndexOfPrefColorBtn72 = d_2.q0(_cursor, "pref_color_btn72");
            final int _cursorIndexOfPrefColorBtn73 = d_2.q0(_cursor, "pref_color_btn73");
            final int _cursorIndexOfPrefColorBtn81 = d_2.q0(_cursor, "pref_color_btn81");
            final int _cursorIndexOfPrefColorBtn82 = d_2.q0(_cursor, "pref_color_btn82");
            final int _cursorIndexOfPrefColorBtn83 = d_2.q0(_cursor, "pref_color_btn83");
            final int _cursorIndexOfPrefColorBtn14 = d_2.q0(_cursor, "pref_color_btn14");
            final int _cursorIndexOfPrefColorBtn24 = d_2.q0(_cursor, "pref_color_btn24");
            final int _cursorIndexOfPrefColorBtn34 = d_2.q0(_cursor, "pref_color_btn34");
            final int _cursorIndexOfPrefColorBtn44 = d_2.q0(_cursor, "pref_color_btn44");
            final int _cursorIndexOfPrefColorBtn54 = d_2.q0(_cursor, "pref_color_btn54");
            final int _cursorIndexOfPrefColorBtn64 = d_2.q0(_cursor, "pref_color_btn64");
            final int _cursorIndexOfPrefColorBtn74 = d_2.q0(_cursor, "pref_color_btn74");
            final int _cursorIndexOfPrefColorBtn84 = d_2.q0(_cursor, "pref_color_btn84");
            final int _cursorIndexOfPrefBorderBtn14 = d_2.q0(_cursor, "pref_border_btn14");
            final int _cursorIndexOfPrefBorderBtn24 = d_2.q0(_cursor, "pref_border_btn24");
            final int _cursorIndexOfPrefBorderBtn34 = d_2.q0(_cursor, "pref_border_btn34");
            final int _cursorIndexOfPrefBorderBtn44 = d_2.q0(_cursor, "pref_border_btn44");
            final int _cursorIndexOfPrefBorderBtn54 = d_2.q0(_cursor, "pref_border_btn54");
            final int _cursorIndexOfPrefBorderBtn64 = d_2.q0(_cursor, "pref_border_btn64");
            final int _cursorIndexOfPrefBorderBtn74 = d_2.q0(_cursor, "pref_border_btn74");
            final int _cursorIndexOfPrefBorderBtn84 = d_2.q0(_cursor, "pref_border_btn84");
            final int _cursorIndexOfPrefBlurBtn14 = d_2.q0(_cursor, "pref_blur_btn14");
            final int _cursorIndexOfPrefBlurBtn24 = d_2.q0(_cursor, "pref_blur_btn24");
            final int _cursorIndexOfPrefBlurBtn34 = d_2.q0(_cursor, "pref_blur_btn34");
            final int _cursorIndexOfPrefBlurBtn44 = d_2.q0(_cursor, "pref_blur_btn44");
            final int _cursorIndexOfPrefBlurBtn54 = d_2.q0(_cursor, "pref_blur_btn54");
            final int _cursorIndexOfPrefBlurBtn64 = d_2.q0(_cursor, "pref_blur_btn64");
            final int _cursorIndexOfPrefBlurBtn74 = d_2.q0(_cursor, "pref_blur_btn74");
            final int _cursorIndexOfPrefBlurBtn84 = d_2.q0(_cursor, "pref_blur_btn84");
            final int _cursorIndexOfPrefPicBtn1 = d_2.q0(_cursor, "pref_pic_btn1");
            final int _cursorIndexOfPrefPicBtn2 = d_2.q0(_cursor, "pref_pic_btn2");
            final int _cursorIndexOfPrefPicBtn3 = d_2.q0(_cursor, "pref_pic_btn3");
            final int _cursorIndexOfPrefPicBtn4 = d_2.q0(_cursor, "pref_pic_btn4");
            final int _cursorIndexOfPrefPicBtn5 = d_2.q0(_cursor, "pref_pic_btn5");
            final int _cursorIndexOfPrefPicBtn6 = d_2.q0(_cursor, "pref_pic_btn6");
            final int _cursorIndexOfPrefPicBtn7 = d_2.q0(_cursor, "pref_pic_btn7");
            final int _cursorIndexOfPrefPicBtn8 = d_2.q0(_cursor, "pref_pic_btn8");
            final int _cursorIndexOfPrefColorLcdNg = d_2.q0(_cursor, "pref_color_lcd_ng");
            final int _cursorIndexOfPrefBcolorLcdNg = d_2.q0(_cursor, "pref_bcolor_lcd_ng");
            final int _cursorIndexOfPrefBorderLcdNg = d_2.q0(_cursor, "pref_border_lcd_ng");
            final int _cursorIndexOfPrefBlurLcdNg = d_2.q0(_cursor, "pref_blur_lcd_ng");
            final int _cursorIndexOfPrefColorLcdEd = d_2.q0(_cursor, "pref_color_lcd_ed");
            final int _cursorIndexOfPrefBcolorLcdEd = d_2.q0(_cursor, "pref_bcolor_lcd_ed");
            final int _cursorIndexOfPrefBorderLcdEd = d_2.q0(_cursor, "pref_border_lcd_ed");
            final int _cursorIndexOfPrefBlurLcdEd = d_2.q0(_cursor, "pref_blur_lcd_ed");
            final int _cursorIndexOfPrefColorLcdPr = d_2.q0(_cursor, "pref_color_lcd_pr");
            final int _cursorIndexOfPrefBcolorLcdPr = d_2.q0(_cursor, "pref_bcolor_lcd_pr");
            final int _cursorIndexOfPrefBorderLcdPr = d_2.q0(_cursor, "pref_border_lcd_pr");
            final int _cursorIndexOfPrefBlurLcdPr = d_2.q0(_cursor, "pref_blur_lcd_pr");
            final int _cursorIndexOfFscStatColor = d_2.q0(_cursor, "fsc_stat_color");
            final int _cursorIndexOfFscNaviColor = d_2.q0(_cursor, "fsc_navi_color");
            final int _cursorIndexOfLedBgAlpha = d_2.q0(_cursor, "led_bg_alpha");
            // Declared final without an initializer, so each branch of the if below must assign it
            // exactly once, a rule the compiler enforces.
            final CSetSet _result;
            // moveToFirst() returns false for an empty cursor, which selects the null branch.
            // Otherwise only row 0 is read: with 3 matching rows, rows 2 and 3 are ignored, so the
            // query's row order decides which one is returned.
            if (_cursor.moveToFirst()) {
                // Allocated only when a row exists, so an empty result costs no CSetSet.
                _result = new CSetSet();
                final Integer _tmpId;
                // Every read below uses the row moveToFirst selected; none of them moves the
                // cursor.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final int _tmpVorder;
                _tmpVorder = _cursor.getInt(_cursorIndexOfVorder);
                _result.setVorder(_tmpVorder);
                final String _tmpPref_cset_name;
                if (_cursor.isNull(_cursorIndexOfPrefCsetName)) {
                    _tmpPref_cset_name = null;
                } else {
                    _tmpPref_cset_name = _cursor.getString(_cursorIndexOfPrefCsetName);
                }
                _result.setPref_cset_name(_tmpPref_cset_name);
                final String _tmpPref_cset_dispname;
                if (_cursor.isNull(_cursorIndexOfPrefCsetDispname)) {
                    _tmpPref_cset_dispname = null;
                } else {
                    _tmpPref_cset_dispname = _cursor.getString(_cursorIndexOfPrefCsetDispname);
                }
                _result.setPref_cset_dispname(_tmpPref_cset_dispname);
                final boolean _tmpPref_cset_alt;
                final int _tmp;
                // Same zero test for flags as in the list reader: 0 gives false and any non-zero
                // value gives true.
                _tmp = _cursor.getInt(_cursorIndexOfPrefCsetAlt);
                _tmpPref_cset_alt = _tmp != 0;
                _result.setPref_cset_alt(_tmpPref_cset_alt);
                final boolean _tmpPref_showmenu;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrefShowmenu);
                _tmpPref_showmenu = _tmp_1 != 0;
                _result.setPref_showmenu(_tmpPref_showmenu);
                final String _tmpColstr_sel;
                if (_cursor.isNull(_cursorIndexOfColstrSel)) {
                    _tmpColstr_sel = null;
                } else {
                    _tmpColstr_sel = _cursor.getString(_cursorIndexOfColstrSel);
                }
                _result.setColstr_sel(_tmpColstr_sel);
                final String _tmpBtnstr_sel;
                if (_cursor.isNull(_cursorIndexOfBtnstrSel)) {
                    _tmpBtnstr_sel = null;
                } else {
                    _tmpBtnstr_sel = _cursor.getString(_cursorIndexOfBtnstrSel);
                }
                _result.setBtnstr_sel(_tmpBtnstr_sel);
                final boolean _tmpPref_exch_hist;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPrefExchHist);
                _tmpPref_exch_hist = _tmp_2 != 0;
                _result.setPref_exch_hist(_tmpPref_exch_hist);
                final BigDecimal _tmpPref_exch_c1;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPrefExchC1)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfPrefExchC1);
                }
                // Same text-then-e_2.D0 path for BigDecimal columns, called even when the text is
                // null.
                _tmpPref_exch_c1 = e_2.D0(_tmp_3);
                _result.setPref_exch_c1(_tmpPref_exch_c1);
                final BigDecimal _tmpPref_exch_c2;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPrefExchC2)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfPrefExchC2);
                }
                _tmpPref_exch_c2 = e_2.D0(_tmp_4);
                _result.setPref_exch_c2(_tmpPref_exch_c2);
                final BigDecimal _tmpPref_exch_c3;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfPrefExchC3)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfPrefExchC3);
                }
                _tmpPref_exch_c3 = e_2.D0(_tmp_5);
                _result.setPref_exch_c3(_tmpPref_exch_c3);
                final BigDecimal _tmpPref_exch_c4;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfPrefExchC4)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfPrefExchC4);
                }
                _tmpPref_exch_c4 = e_2.D0(_tmp_6);
                _result.setPref_exch_c4(_tmpPref_exch_c4);
                final String _tmpPref_exch_memo1;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo1)) {
                    _tmpPref_exch_memo1 = null;
                } else {
                    _tmpPref_exch_memo1 = _cursor.getString(_cursorIndexOfPrefExchMemo1);
                }
                _result.setPref_exch_memo1(_tmpPref_exch_memo1);
                final String _tmpPref_exch_memo2;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo2)) {
                    _tmpPref_exch_memo2 = null;
                } else {
                    _tmpPref_exch_memo2 = _cursor.getString(_cursorIndexOfPrefExchMemo2);
                }
                _result.setPref_exch_memo2(_tmpPref_exch_memo2);
                final String _tmpPref_exch_memo3;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo3)) {
                    _tmpPref_exch_memo3 = null;
                } else {
                    _tmpPref_exch_memo3 = _cursor.getString(_cursorIndexOfPrefExchMemo3);
                }
                _result.setPref_exch_memo3(_tmpPref_exch_memo3);
                final String _tmpPref_exch_memo4;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo4)) {
                    _tmpPref_exch_memo4 = null;
                } else {
                    _tmpPref_exch_memo4 = _cursor.getString(_cursorIndexOfPrefExchMemo4);
                }
                _result.setPref_exch_memo4(_tmpPref_exch_memo4);
                final int _tmpPref_exch_type;
                _tmpPref_exch_type = _cursor.getInt(_cursorIndexOfPrefExchType);
                _result.setPref_exch_type(_tmpPref_exch_type);
                final boolean _tmpPref_music;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfPrefMusic);
                _tmpPref_music = _tmp_7 != 0;
                _result.setPref_music(_tmpPref_music);
                final String _tmpPref_music_mode;
                if (_cursor.isNull(_cursorIndexOfPrefMusicMode)) {
                    _tmpPref_music_mode = null;
                } else {
                    _tmpPref_music_mode = _cursor.getString(_cursorIndexOfPrefMusicMode);
                }
                _result.setPref_music_mode(_tmpPref_music_mode);
                final String _tmpPref_music_arr;
                if (_cursor.isNull(_cursorIndexOfPrefMusicArr)) {
                    _tmpPref_music_arr = null;
                } else {
                    _tmpPref_music_arr = _cursor.getString(_cursorIndexOfPrefMusicArr);
                }
                _result.setPref_music_arr(_tmpPref_music_arr);
                final boolean _tmpPref_music_next;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfPrefMusicNext);
                _tmpPref_music_next = _tmp_8 != 0;
                _result.setPref_music_next(_tmpPref_music_next);
                final boolean _tmpPref_music_sharp;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfPrefMusicSharp);
                _tmpPref_music_sharp = _tmp_9 != 0;
                _result.setPref_music_sharp(_tmpPref_music_sharp);
                final boolean _tmpPref_tax_disp;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfPrefTaxDisp);
                _tmpPref_tax_disp = _tmp_10 != 0;
                _result.setPref_tax_disp(_tmpPref_tax_disp);
                final String _tmpPref_tax_country;
                if (_cursor.isNull(_cursorIndexOfPrefTaxCountry)) {
                    _tmpPref_tax_country = null;
                } else {
                    _tmpPref_tax_country = _cursor.getString(_cursorIndexOfPrefTaxCountry);
                }
                _result.setPref_tax_country(_tmpPref_tax_country);
                final BigDecimal _tmpPref_tax_rate;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfPrefTaxRate);
                }
                // The five tax rates share the pref_exch_c conversion path here as well.
                _tmpPref_tax_rate = e_2.D0(_tmp_11);
                _result.setPref_tax_rate(_tmpPref_tax_rate);
                final BigDecimal _tmpPref_tax_rate2;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate2)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfPrefTaxRate2);
                }
                _tmpPref_tax_rate2 = e_2.D0(_tmp_12);
                _result.setPref_tax_rate2(_tmpPref_tax_rate2);
                final BigDecimal _tmpPref_tax_rate3;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate3)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfPrefTaxRate3);
                }
                _tmpPref_tax_rate3 = e_2.D0(_tmp_13);
                _result.setPref_tax_rate3(_tmpPref_tax_rate3);
                final BigDecimal _tmpPref_tax_rate4;
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate4)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfPrefTaxRate4);
                }
                _tmpPref_tax_rate4 = e_2.D0(_tmp_14);
                _result.setPref_tax_rate4(_tmpPref_tax_rate4);
                final BigDecimal _tmpPref_tax_rate5;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate5)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfPrefTaxRate5);
                }
                _tmpPref_tax_rate5 = e_2.D0(_tmp_15);
                _result.setPref_tax_rate5(_tmpPref_tax_rate5);
                final int _tmpTax_opt_code;
                _tmpTax_opt_code = _cursor.getInt(_cursorIndexOfTaxOptCode);
                _result.setTax_opt_code(_tmpTax_opt_code);
                final int _tmpLotd_mode;
                _tmpLotd_mode = _cursor.getInt(_cursorIndexOfLotdMode);
                _result.setLotd_mode(_tmpLotd_mode);
                final boolean _tmpPref_hist_use;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfPrefHistUse);
                _tmpPref_hist_use = _tmp_16 != 0;
                _result.setPref_hist_use(_tmpPref_hist_use);
                final boolean _tmpPref_dual_clear;
                final int _tmp_17;
                _tmp_17 = _cursor.getInt(_cursorIndexOfPrefDualClear);
                _tmpPref_dual_clear = _tmp_17 != 0;
                _result.setPref_dual_clear(_tmpPref_dual_clear);
                final int _tmpPref_dual_mode;
                _tmpPref_dual_mode = _cursor.getInt(_cursorIndexOfPrefDualMode);
                _result.setPref_dual_mode(_tmpPref_dual_mode);
                final boolean _tmpPref_disp_brace;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfPrefDispBrace);
                _tmpPref_disp_brace = _tmp_18 != 0;
                _result.setPref_disp_brace(_tmpPref_disp_brace);
                final boolean _tmpPref_use_count;
                final int _tmp_19;
                _tmp_19 = _cursor.getInt(_cursorIndexOfPrefUseCount);
                _tmpPref_use_count = _tmp_19 != 0;
                _result.setPref_use_count(_tmpPref_use_count);
                final boolean _tmpPref_use_memdisp;
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfPrefUseMemdisp);
                _tmpPref_use_memdisp = _tmp_20 != 0;
                _result.setPref_use_memdisp(_tmpPref_use_memdisp);
                final boolean _tmpPref_use_formdisp;
                final int _tmp_21;
                _tmp_21 = _cursor.getInt(_cursorIndexOfPrefUseFormdisp);
                _tmpPref_use_formdisp = _tmp_21 != 0;
                _result.setPref_use_formdisp(_tmpPref_use_formdisp);
                final boolean _tmpCalc_prev;
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfCalcPrev);
                _tmpCalc_prev = _tmp_22 != 0;
                _result.setCalc_prev(_tmpCalc_prev);
                final int _tmpShow_count_mem;
                _tmpShow_count_mem = _cursor.getInt(_cursorIndexOfShowCountMem);
                _result.setShow_count_mem(_tmpShow_count_mem);
                final int _tmpPref_disp_format;
                _tmpPref_disp_format = _cursor.getInt(_cursorIndexOfPrefDispFormat);
                _result.setPref_disp_format(_tmpPref_disp_format);
                final int _tmpPref_nums;
                _tmpPref_nums = _cursor.getInt(_cursorIndexOfPrefNums);
                _result.setPref_nums(_tmpPref_nums);
                final int _tmpPref_nModMode;
                _tmpPref_nModMode = _cursor.getInt(_cursorIndexOfPrefNModMode);
                _result.setPref_nModMode(_tmpPref_nModMode);
                final boolean _tmpPref_nModGT;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfPrefNModGT);
                _tmpPref_nModGT = _tmp_23 != 0;
                _result.setPref_nModGT(_tmpPref_nModGT);
                final int _tmpPref_pct_mode;
                _tmpPref_pct_mode = _cursor.getInt(_cursorIndexOfPrefPctMode);
                _result.setPref_pct_mode(_tmpPref_pct_mode);
                final int _tmpPref_k_mode;
                _tmpPref_k_mode = _cursor.getInt(_cursorIndexOfPrefKMode);
                _result.setPref_k_mode(_tmpPref_k_mode);
                final int _tmpPref_line_mode;
                _tmpPref_line_mode = _cursor.getInt(_cursorIndexOfPrefLineMode);
                _result.setPref_line_mode(_tmpPref_line_mode);
                final int _tmpPref_csm_mode;
                _tmpPref_csm_mode = _cursor.getInt(_cursorIndexOfPrefCsmMode);
                _result.setPref_csm_mode(_tmpPref_csm_mode);
                final int _tmpPref_days_sel;
                _tmpPref_days_sel = _cursor.getInt(_cursorIndexOfPrefDaysSel);
                _result.setPref_days_sel(_tmpPref_days_sel);
                final int _tmpPref_round_sel;
                _tmpPref_round_sel = _cursor.getInt(_cursorIndexOfPrefRoundSel);
                _result.setPref_round_sel(_tmpPref_round_sel);
                final int _tmpPref_dec_sel;
                _tmpPref_dec_sel = _cursor.getInt(_cursorIndexOfPrefDecSel);
                _result.setPref_dec_sel(_tmpPref_dec_sel);
                final int _tmpPref_gtans_sel;
                _tmpPref_gtans_sel = _cursor.getInt(_cursorIndexOfPrefGtansSel);
                _result.setPref_gtans_sel(_tmpPref_gtans_sel);
                final int _tmpBtn_numkey;
                _tmpBtn_numkey = _cursor.getInt(_cursorIndexOfBtnNumkey);
                _result.setBtn_numkey(_tmpBtn_numkey);
                final String _tmpBtn_key;
                if (_cursor.isNull(_cursorIndexOfBtnKey)) {
                    _tmpBtn_key = null;
                } else {
                    _tmpBtn_key = _cursor.getString(_cursorIndexOfBtnKey);
                }
                _result.setBtn_key(_tmpBtn_key);
                final int _tmpBtn_numpos;
                _tmpBtn_numpos = _cursor.getInt(_cursorIndexOfBtnNumpos);
                _result.setBtn_numpos(_tmpBtn_numpos);
                final int _tmpBtn_minrows;
                _tmpBtn_minrows = _cursor.getInt(_cursorIndexOfBtnMinrows);
                _result.setBtn_minrows(_tmpBtn_minrows);
                final String _tmpBtn_skey;
                if (_cursor.isNull(_cursorIndexOfBtnSkey)) {
                    _tmpBtn_skey = null;
                } else {
                    _tmpBtn_skey = _cursor.getString(_cursorIndexOfBtnSkey);
                }
                _result.setBtn_skey(_tmpBtn_skey);
                final int _tmpPref_button_mode;
                _tmpPref_button_mode = _cursor.getInt(_cursorIndexOfPrefButtonMode);
                _result.setPref_button_mode(_tmpPref_button_mode);
                final int _tmpPref_button_space;
                _tmpPref_button_space = _cursor.getInt(_cursorIndexOfPrefButtonSpace);
                _result.setPref_button_space(_tmpPref_button_space);
                final String _tmpPref_keybg_type;
                if (_cursor.isNull(_cursorIndexOfPrefKeybgType)) {
                    _tmpPref_keybg_type = null;
                } else {
                    _tmpPref_keybg_type = _cursor.getString(_cursorIndexOfPrefKeybgType);
                }
                _result.setPref_keybg_type(_tmpPref_keybg_type);
                final String _tmpPref_keybg_uri;
                if (_cursor.isNull(_cursorIndexOfPrefKeybgUri)) {
                    _tmpPref_keybg_uri = null;
                } else {
                    _tmpPref_keybg_uri = _cursor.getString(_cursorIndexOfPrefKeybgUri);
                }
                _result.setPref_keybg_uri(_tmpPref_keybg_uri);
                final String _tmpPref_bg_type;
                if (_cursor.isNull(_cursorIndexOfPrefBgType)) {
                    _tmpPref_bg_type = null;
                } else {
                    _tmpPref_bg_type = _cursor.getString(_cursorIndexOfPrefBgType);
                }
                _result.setPref_bg_type(_tmpPref_bg_type);
                final String _tmpPref_bg_uri;
                if (_cursor.isNull(_cursorIndexOfPrefBgUri)) {
                    _tmpPref_bg_uri = null;
                } else {
                    _tmpPref_bg_uri = _cursor.getString(_cursorIndexOfPrefBgUri);
                }
                _result.setPref_bg_uri(_tmpPref_bg_uri);
                final int _tmpPref_bg_mode;
                _tmpPref_bg_mode = _cursor.getInt(_cursorIndexOfPrefBgMode);
                _result.setPref_bg_mode(_tmpPref_bg_mode);
                final int _tmpPref_bg_size;
                _tmpPref_bg_size = _cursor.getInt(_cursorIndexOfPrefBgSize);
                _result.setPref_bg_size(_tmpPref_bg_size);
                final String _tmpBtn_downstep;
                if (_cursor.isNull(_cursorIndexOfBtnDownstep)) {
                    _tmpBtn_downstep = null;
                } else {
                    _tmpBtn_downstep = _cursor.getString(_cursorIndexOfBtnDownstep);
                }
                _result.setBtn_downstep(_tmpBtn_downstep);
                final String _tmpBtn_upstep;
                if (_cursor.isNull(_cursorIndexOfBtnUpstep)) {
                    _tmpBtn_upstep = null;
                } else {
                    _tmpBtn_upstep = _cursor.getString(_cursorIndexOfBtnUpstep);
                }
                _result.setBtn_upstep(_tmpBtn_upstep);
                final boolean _tmpBtn_stepbreak;
                final int _tmp_24;
                _tmp_24 = _cursor.getInt(_cursorIndexOfBtnStepbreak);
                _tmpBtn_stepbreak = _tmp_24 != 0;
                _result.setBtn_stepbreak(_tmpBtn_stepbreak);
                final String _tmpPref_fonts;
                if (_cursor.isNull(_cursorIndexOfPrefFonts)) {
                    _tmpPref_fonts = null;
                } else {
                    _tmpPref_fonts = _cursor.getString(_cursorIndexOfPrefFonts);
                }
                _result.setPref_fonts(_tmpPref_fonts);
                final String _tmpPref_fonts_key;
                if (_cursor.isNull(_cursorIndexOfPrefFontsKey)) {
                    _tmpPref_fonts_key = null;
                } else {
                    _tmpPref_fonts_key = _cursor.getString(_cursorIndexOfPrefFontsKey);
                }
                _result.setPref_fonts_key(_tmpPref_fonts_key);
                final int _tmpPref_fonts_key_size;
                _tmpPref_fonts_key_size = _cursor.getInt(_cursorIndexOfPrefFontsKeySize);
                _result.setPref_fonts_key_size(_tmpPref_fonts_key_size);
                final int _tmpPref_fonts_key_pos;
                _tmpPref_fonts_key_pos = _cursor.getInt(_cursorIndexOfPrefFontsKeyPos);
                _result.setPref_fonts_key_pos(_tmpPref_fonts_key_pos);
                final int _tmpPref_color_bg;
                _tmpPref_color_bg = _cursor.getInt(_cursorIndexOfPrefColorBg);
                _result.setPref_color_bg(_tmpPref_color_bg);
                final boolean _tmpPref_grow;
                final int _tmp_25;
                _tmp_25 = _cursor.getInt(_cursorIndexOfPrefGrow);
                _tmpPref_grow = _tmp_25 != 0;
                _result.setPref_grow(_tmpPref_grow);
                final boolean _tmpPref_italic;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfPrefItalic);
                _tmpPref_italic = _tmp_26 != 0;
                _result.setPref_italic(_tmpPref_italic);
                final int _tmpPref_color_lcd1;
                _tmpPref_color_lcd1 = _cursor.getInt(_cursorIndexOfPrefColorLcd1);
                _result.setPref_color_lcd1(_tmpPref_color_lcd1);
                final int _tmpPref_color_lcd2;
                _tmpPref_color_lcd2 = _cursor.getInt(_cursorIndexOfPrefColorLcd2);
                _result.setPref_color_lcd2(_tmpPref_color_lcd2);
                final int _tmpPref_color_lcd3;
                _tmpPref_color_lcd3 = _cursor.getInt(_cursorIndexOfPrefColorLcd3);
                _result.setPref_color_lcd3(_tmpPref_color_lcd3);
                final int _tmpPref_color_lcd4;
                _tmpPref_color_lcd4 = _cursor.getInt(_cursorIndexOfPrefColorLcd4);
                _result.setPref_color_lcd4(_tmpPref_color_lcd4);
                final int _tmpPref_color_lcd5;
                _tmpPref_color_lcd5 = _cursor.getInt(_cursorIndexOfPrefColorLcd5);
                _result.setPref_color_lcd5(_tmpPref_color_lcd5);
                final int _tmpPref_color_lcd6;
                _tmpPref_color_lcd6 = _cursor.getInt(_cursorIndexOfPrefColorLcd6);
                _result.setPref_color_lcd6(_tmpPref_color_lcd6);
                final int _tmpPref_border_lcd6;
                _tmpPref_border_lcd6 = _cursor.getInt(_cursorIndexOfPrefBorderLcd6);
                _result.setPref_border_lcd6(_tmpPref_border_lcd6);
                final int _tmpPref_blur_lcd6;
                _tmpPref_blur_lcd6 = _cursor.getInt(_cursorIndexOfPrefBlurLcd6);
                _result.setPref_blur_lcd6(_tmpPref_blur_lcd6);
                // The button grid is read in the same order as in the list reader; a column added
                // there must also be added here.
                final int _tmpPref_color_btn11;
                _tmpPref_color_btn11 = _cursor.getInt(_cursorIndexOfPrefColorBtn11);
                _result.setPref_color_btn11(_tmpPref_color_btn11);
                final int _tmpPref_color_btn12;
                _tmpPref_color_btn12 = _cursor.getInt(_cursorIndexOfPrefColorBtn12);
                _result.setPref_color_btn12(_tmpPref_color_btn12);
                final int _tmpPref_color_btn13;
                _tmpPref_color_btn13 = _cursor.getInt(_cursorIndexOfPrefColorBtn13);
                _result.setPref_color_btn13(_tmpPref_color_btn13);
                final int _tmpPref_color_btn21;
                _tmpPref_color_btn21 = _cursor.getInt(_cursorIndexOfPrefColorBtn21);
                _result.setPref_color_btn21(_tmpPref_color_btn21);
                final int _tmpPref_color_btn22;
                _tmpPref_color_btn22 = _cursor.getInt(_cursorIndexOfPrefColorBtn22);
                _result.setPref_color_btn22(_tmpPref_color_btn22);
                final int _tmpPref_color_btn23;
                _tmpPref_color_btn23 = _cursor.getInt(_cursorIndexOfPrefColorBtn23);
                _result.setPref_color_btn23(_tmpPref_color_btn23);
                final int _tmpPref_color_btn31;
                _tmpPref_color_btn31 = _cursor.getInt(_cursorIndexOfPrefColorBtn31);
                _result.setPref_color_btn31(_tmpPref_color_btn31);
                final int _tmpPref_color_btn32;
                _tmpPref_color_btn32 = _cursor.getInt(_cursorIndexOfPrefColorBtn32);
                _result.setPref_color_btn32(_tmpPref_color_btn32);
                final int _tmpPref_color_btn33;
                _tmpPref_color_btn33 = _cursor.getInt(_cursorIndexOfPrefColorBtn33);
                _result.setPref_color_btn33(_tmpPref_color_btn33);
                final int _tmpPref_color_btn41;
                _tmpPref_color_btn41 = _cursor.getInt(_cursorIndexOfPrefColorBtn41);
                _result.setPref_color_btn41(_tmpPref_color_btn41);
                final int _tmpPref_color_btn42;
                _tmpPref_color_btn42 = _cursor.getInt(_cursorIndexOfPrefColorBtn42);
                _result.setPref_color_btn42(_tmpPref_color_btn42);
                final int _tmpPref_color_btn43;
                _tmpPref_color_btn43 = _cursor.getInt(_cursorIndexOfPrefColorBtn43);
                _result.setPref_color_btn43(_tmpPref_color_btn43);
                final int _tmpPref_color_btn51;
                _tmpPref_color_btn51 = _cursor.getInt(_cursorIndexOfPrefColorBtn51);
                _result.setPref_color_btn51(_tmpPref_color_btn51);
                final int _tmpPref_color_btn52;
                _tmpPref_color_btn52 = _cursor.getInt(_cursorIndexOfPrefColorBtn52);
                _result.setPref_color_btn52(_tmpPref_color_btn52);
                final int _tmpPref_color_btn53;
                _tmpPref_color_btn53 = _cursor.getInt(_cursorIndexOfPrefColorBtn53);
                _result.setPref_color_btn53(_tmpPref_color_btn53);
                final int _tmpPref_color_btn61;
                _tmpPref_color_btn61 = _cursor.getInt(_cursorIndexOfPrefColorBtn61);
                _result.setPref_color_btn61(_tmpPref_color_btn61);
                final int _tmpPref_color_btn62;
                _tmpPref_color_btn62 = _cursor.getInt(_cursorIndexOfPrefColorBtn62);
                _result.setPref_color_btn62(_tmpPref_color_btn62);
                final int _tmpPref_color_btn63;
                _tmpPref_color_btn63 = _cursor.getInt(_cursorIndexOfPrefColorBtn63);
                _result.setPref_color_btn63(_tmpPref_color_btn63);
                final int _tmpPref_color_btn71;
                _tmpPref_color_btn71 = _cursor.getInt(_cursorIndexOfPrefColorBtn71);
                _result.setPref_color_btn71(_tmpPref_color_btn71);
                final int _tmpPref_color_btn72;
                _tmpPref_color_btn72 = _cursor.getInt(_cursorIndexOfPrefColorBtn72);
                _result.setPref_color_btn72(_tmpPref_color_btn72);
                final int _tmpPref_color_btn73;
                _tmpPref_color_btn73 = _cursor.getInt(_cursorIndexOfPrefColorBtn73);
                _result.setPref_color_btn73(_tmpPref_color_btn73);
                final int _tmpPref_color_btn81;
                _tmpPref_color_btn81 = _cursor.getInt(_cursorIndexOfPrefColorBtn81);
                _result.setPref_color_btn81(_tmpPref_color_btn81);
                final int _tmpPref_color_btn82;
                _tmpPref_color_btn82 = _cursor.getInt(_cursorIndexOfPrefColorBtn82);
                _result.setPref_color_btn82(_tmpPref_color_btn82);
                final int _tmpPref_color_btn83;
                _tmpPref_color_btn83 = _cursor.getInt(_cursorIndexOfPrefColorBtn83);
                _result.setPref_color_btn83(_tmpPref_color_btn83);
                final int _tmpPref_color_btn14;
                _tmpPref_color_btn14 = _cursor.getInt(_cursorIndexOfPrefColorBtn14);
                _result.setPref_color_btn14(_tmpPref_color_btn14);
                final int _tmpPref_color_btn24;
                _tmpPref_color_btn24 = _cursor.getInt(_cursorIndexOfPrefColorBtn24);
                _result.setPref_color_btn24(_tmpPref_color_btn24);
                final int _tmpPref_color_btn34;
                _tmpPref_color_btn34 = _cursor.getInt(_cursorIndexOfPrefColorBtn34);
                _result.setPref_color_btn34(_tmpPref_color_btn34);
                final int _tmpPref_color_btn44;
                _tmpPref_color_btn44 = _cursor.getInt(_cursorIndexOfPrefColorBtn44);
                _result.setPref_color_btn44(_tmpPref_color_btn44);
                final int _tmpPref_color_btn54;
                _tmpPref_color_btn54 = _cursor.getInt(_cursorIndexOfPrefColorBtn54);
                _result.setPref_color_btn54(_tmpPref_color_btn54);
                final int _tmpPref_color_btn64;
                _tmpPref_color_btn64 = _cursor.getInt(_cursorIndexOfPrefColorBtn64);
                _result.setPref_color_btn64(_tmpPref_color_btn64);
                final int _tmpPref_color_btn74;
                _tmpPref_color_btn74 = _cursor.getInt(_cursorIndexOfPrefColorBtn74);
                _result.setPref_color_btn74(_tmpPref_color_btn74);
                final int _tmpPref_color_btn84;
                _tmpPref_color_btn84 = _cursor.getInt(_cursorIndexOfPrefColorBtn84);
                _result.setPref_color_btn84(_tmpPref_color_btn84);
                final int _tmpPref_border_btn14;
                _tmpPref_border_btn14 = _cursor.getInt(_cursorIndexOfPrefBorderBtn14);
                _result.setPref_border_btn14(_tmpPref_border_btn14);
                final int _tmpPref_border_btn24;
                _tmpPref_border_btn24 = _cursor.getInt(_cursorIndexOfPrefBorderBtn24);
                _result.setPref_border_btn24(_tmpPref_border_btn24);
                final int _tmpPref_border_btn34;
                _tmpPref_border_btn34 = _cursor.getInt(_cursorIndexOfPrefBorderBtn34);
                _result.setPref_border_btn34(_tmpPref_border_btn34);
                final int _tmpPref_border_btn44;
                _tmpPref_border_btn44 = _cursor.getInt(_cursorIndexOfPrefBorderBtn44);
                _result.setPref_border_btn44(_tmpPref_border_btn44);
                final int _tmpPref_border_btn54;
                _tmpPref_border_btn54 = _cursor.getInt(_cursorIndexOfPrefBorderBtn54);
                _result.setPref_border_btn54(_tmpPref_border_btn54);
                final int _tmpPref_border_btn64;
                _tmpPref_border_btn64 = _cursor.getInt(_cursorIndexOfPrefBorderBtn64);
                _result.setPref_border_btn64(_tmpPref_border_btn64);
                final int _tmpPref_border_btn74;
                _tmpPref_border_btn74 = _cursor.getInt(_cursorIndexOfPrefBorderBtn74);
                _result.setPref_border_btn74(_tmpPref_border_btn74);
                final int _tmpPref_border_btn84;
                _tmpPref_border_btn84 = _cursor.getInt(_cursorIndexOfPrefBorderBtn84);
                _result.setPref_border_btn84(_tmpPref_border_btn84);
                final int _tmpPref_blur_btn14;
                _tmpPref_blur_btn14 = _cursor.getInt(_cursorIndexOfPrefBlurBtn14);
                _result.setPref_blur_btn14(_tmpPref_blur_btn14);
                final int _tmpPref_blur_btn24;
                _tmpPref_blur_btn24 = _cursor.getInt(_cursorIndexOfPrefBlurBtn24);
                _result.setPref_blur_btn24(_tmpPref_blur_btn24);
                final int _tmpPref_blur_btn34;
                _tmpPref_blur_btn34 = _cursor.getInt(_cursorIndexOfPrefBlurBtn34);
                _result.setPref_blur_btn34(_tmpPref_blur_btn34);
                final int _tmpPref_blur_btn44;
                _tmpPref_blur_btn44 = _cursor.getInt(_cursorIndexOfPrefBlurBtn44);
                _result.setPref_blur_btn44(_tmpPref_blur_btn44);
                final int _tmpPref_blur_btn54;
                _tmpPref_blur_btn54 = _cursor.getInt(_cursorIndexOfPrefBlurBtn54);
                _result.setPref_blur_btn54(_tmpPref_blur_btn54);
                final int _tmpPref_blur_btn64;
                _tmpPref_blur_btn64 = _cursor.getInt(_cursorIndexOfPrefBlurBtn64);
                _result.setPref_blur_btn64(_tmpPref_blur_btn64);
                final int _tmpPref_blur_btn74;
                _tmpPref_blur_btn74 = _cursor.getInt(_cursorIndexOfPrefBlurBtn74);
                _result.setPref_blur_btn74(_tmpPref_blur_btn74);
                final int _tmpPref_blur_btn84;
                _tmpPref_blur_btn84 = _cursor.getInt(_cursorIndexOfPrefBlurBtn84);
                _result.setPref_blur_btn84(_tmpPref_blur_btn84);
                final String _tmpPref_pic_btn1;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn1)) {
                    _tmpPref_pic_btn1 = null;
                } else {
                    _tmpPref_pic_btn1 = _cursor.getString(_cursorIndexOfPrefPicBtn1);
                }
                _result.setPref_pic_btn1(_tmpPref_pic_btn1);
                final String _tmpPref_pic_btn2;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn2)) {
                    _tmpPref_pic_btn2 = null;
                } else {
                    _tmpPref_pic_btn2 = _cursor.getString(_cursorIndexOfPrefPicBtn2);
                }
                _result.setPref_pic_btn2(_tmpPref_pic_btn2);
                final String _tmpPref_pic_btn3;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn3)) {
                    _tmpPref_pic_btn3 = null;
                } else {
                    _tmpPref_pic_btn3 = _cursor.getString(_cursorIndexOfPrefPicBtn3);
                }
                _result.setPref_pic_btn3(_tmpPref_pic_btn3);
                final String _tmpPref_pic_btn4;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn4)) {
                    _tmpPref_pic_btn4 = null;
                } else {
                    _tmpPref_pic_btn4 = _cursor.getString(_cursorIndexOfPrefPicBtn4);
                }
                _result.setPref_pic_btn4(_tmpPref_pic_btn4);
                final String _tmpPref_pic_btn5;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn5)) {
                    _tmpPref_pic_btn5 = null;
                } else {
                    _tmpPref_pic_btn5 = _cursor.getString(_cursorIndexOfPrefPicBtn5);
                }
                _result.setPref_pic_btn5(_tmpPref_pic_btn5);
                final String _tmpPref_pic_btn6;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn6)) {
                    _tmpPref_pic_btn6 = null;
                } else {
                    _tmpPref_pic_btn6 = _cursor.getString(_cursorIndexOfPrefPicBtn6);
                }
                _result.setPref_pic_btn6(_tmpPref_pic_btn6);
                final String _tmpPref_pic_btn7;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn7)) {
                    _tmpPref_pic_btn7 = null;
                } else {
                    _tmpPref_pic_btn7 = _cursor.getString(_cursorIndexOfPrefPicBtn7);
                }
                _result.setPref_pic_btn7(_tmpPref_pic_btn7);
                final String _tmpPref_pic_btn8;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn8)) {
                    _tmpPref_pic_btn8 = null;
                } else {
                    _tmpPref_pic_btn8 = _cursor.getString(_cursorIndexOfPrefPicBtn8);
                }
                _result.setPref_pic_btn8(_tmpPref_pic_btn8);
                final int _tmpPref_color_lcd_ng;
                _tmpPref_color_lcd_ng = _cursor.getInt(_cursorIndexOfPrefColorLcdNg);
                _result.setPref_color_lcd_ng(_tmpPref_color_lcd_ng);
                final int _tmpPref_bcolor_lcd_ng;
                _tmpPref_bcolor_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBcolorLcdNg);
                _result.setPref_bcolor_lcd_ng(_tmpPref_bcolor_lcd_ng);
                final int _tmpPref_border_lcd_ng;
                _tmpPref_border_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBorderLcdNg);
                _result.setPref_border_lcd_ng(_tmpPref_border_lcd_ng);
                final int _tmpPref_blur_lcd_ng;
                _tmpPref_blur_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBlurLcdNg);
                _result.setPref_blur_lcd_ng(_tmpPref_blur_lcd_ng);
                final int _tmpPref_color_lcd_ed;
                _tmpPref_color_lcd_ed = _cursor.getInt(_cursorIndexOfPrefColorLcdEd);
                _result.setPref_color_lcd_ed(_tmpPref_color_lcd_ed);
                final int _tmpPref_bcolor_lcd_ed;
                _tmpPref_bcolor_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBcolorLcdEd);
                _result.setPref_bcolor_lcd_ed(_tmpPref_bcolor_lcd_ed);
                final int _tmpPref_border_lcd_ed;
                _tmpPref_border_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBorderLcdEd);
                _result.setPref_border_lcd_ed(_tmpPref_border_lcd_ed);
                final int _tmpPref_blur_lcd_ed;
                _tmpPref_blur_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBlurLcdEd);
                _result.setPref_blur_lcd_ed(_tmpPref_blur_lcd_ed);
                final int _tmpPref_color_lcd_pr;
                _tmpPref_color_lcd_pr = _cursor.getInt(_cursorIndexOfPrefColorLcdPr);
                _result.setPref_color_lcd_pr(_tmpPref_color_lcd_pr);
                final int _tmpPref_bcolor_lcd_pr;
                _tmpPref_bcolor_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBcolorLcdPr);
                _result.setPref_bcolor_lcd_pr(_tmpPref_bcolor_lcd_pr);
                final int _tmpPref_border_lcd_pr;
                _tmpPref_border_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBorderLcdPr);
                _result.setPref_border_lcd_pr(_tmpPref_border_lcd_pr);
                final int _tmpPref_blur_lcd_pr;
                _tmpPref_blur_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBlurLcdPr);
                _result.setPref_blur_lcd_pr(_tmpPref_blur_lcd_pr);
                final int _tmpFsc_stat_color;
                _tmpFsc_stat_color = _cursor.getInt(_cursorIndexOfFscStatColor);
                _result.setFsc_stat_color(_tmpFsc_stat_color);
                final int _tmpFsc_navi_color;
                _tmpFsc_navi_color = _cursor.getInt(_cursorIndexOfFscNaviColor);
                _result.setFsc_navi_color(_tmpFsc_navi_color);
                final int _tmpLed_bg_alpha;
                _tmpLed_bg_alpha = _cursor.getInt(_cursorIndexOfLedBgAlpha);
                // Last setter for the single row; after it the object is complete.
                _result.setLed_bg_alpha(_tmpLed_bg_alpha);
            } else {
                // No row gives null rather than an empty CSetSet, so callers must check for null,
                // unlike kind 0, which returns an empty list.
                _result = null;
            }
            // Returned from inside try, so the finally below runs before the caller receives the
            // object or null.
            return _result;
        }finally {
            // Closed on every path; the returned object keeps only copied values.
            _cursor.close();
            // Released after the close; the loader's query serves only this one load.
            query.release();
        }
	}
	
	/**
	 * Reached from querySet() for kind 2. The body matches queryFirstSet: it returns the first row
	 * as a CSetSet or null for an empty cursor, so kind 2 differs from kind 1 only in which method
	 * name runs.
	 */
	private CSetSet queryFirstSetAlt() {
		// Database obtained the same way as in the other readers.
		RoomDatabase db = CSetSetDaoImpl.getDatabase(database);
        // Cursor obtained outside try, as in the other readers.
        final Cursor _cursor = e_2.g0(db, query);
        try {		
            // Column positions are computed before moveToFirst and stay valid for the single row
            // read.
            final int _cursorIndexOfId = d_2.q0(_cursor, "id");
            final int _cursorIndexOfVorder = d_2.q0(_cursor, "vorder");
            final int _cursorIndexOfPrefCsetName = d_2.q0(_cursor, "pref_cset_name");
            final int _cursorIndexOfPrefCsetDispname = d_2.q0(_cursor, "pref_cset_dispname");
            final int _cursorIndexOfPrefCsetAlt = d_2.q0(_cursor, "pref_cset_alt");
            final int _cursorIndexOfPrefShowmenu = d_2.q0(_cursor, "pref_showmenu");
            final int _cursorIndexOfColstrSel = d_2.q0(_cursor, "colstr_sel");
            final int _cursorIndexOfBtnstrSel = d_2.q0(_cursor, "btnstr_sel");
            final int _cursorIndexOfPrefExchHist = d_2.q0(_cursor, "pref_exch_hist");
            final int _cursorIndexOfPrefExchC1 = d_2.q0(_cursor, "pref_exch_c1");
            final int _cursorIndexOfPrefExchC2 = d_2.q0(_cursor, "pref_exch_c2");
            final int _cursorIndexOfPrefExchC3 = d_2.q0(_cursor, "pref_exch_c3");
            final int _cursorIndexOfPrefExchC4 = d_2.q0(_cursor, "pref_exch_c4");
            final int _cursorIndexOfPrefExchMemo1 = d_2.q0(_cursor, "pref_exch_memo1");
            final int _cursorIndexOfPrefExchMemo2 = d_2.q0(_cursor, "pref_exch_memo2");
            final int _cursorIndexOfPrefExchMemo3 = d_2.q0(_cursor, "pref_exch_memo3");
            final int _cursorIndexOfPrefExchMemo4 = d_2.q0(_cursor, "pref_exch_memo4");
            final int _cursorIndexOfPrefExchType = d_2.q0(_cursor, "pref_exch_type");
            final int _cursorIndexOfPrefMusic = d_2.q0(_cursor, "pref_music");
            final int _cursorIndexOfPrefMusicMode = d_2.q0(_cursor, "pref_music_mode");
            final int _cursorIndexOfPrefMusicArr = d_2.q0(_cursor, "pref_music_arr");
            final int _cursorIndexOfPrefMusicNext = d_2.q0(_cursor, "pref_music_next");
            final int _cursorIndexOfPrefMusicSharp = d_2.q0(_cursor, "pref_music_sharp");
            final int _cursorIndexOfPrefTaxDisp = d_2.q0(_cursor, "pref_tax_disp");
            final int _cursorIndexOfPrefTaxCountry = d_2.q0(_cursor, "pref_tax_country");
            final int _cursorIndexOfPrefTaxRate = d_2.q0(_cursor, "pref_tax_rate");
            final int _cursorIndexOfPrefTaxRate2 = d_2.q0(_cursor, "pref_tax_rate2");
            final int _cursorIndexOfPrefTaxRate3 = d_2.q0(_cursor, "pref_tax_rate3");
            final int _cursorIndexOfPrefTaxRate4 = d_2.q0(_cursor, "pref_tax_rate4");
            final int _cursorIndexOfPrefTaxRate5 = d_2.q0(_cursor, "pref_tax_rate5");
            final int _cursorIndexOfTaxOptCode = d_2.q0(_cursor, "tax_opt_code");
            final int _cursorIndexOfLotdMode = d_2.q0(_cursor, "lotd_mode");
            final int _cursorIndexOfPrefHistUse = d_2.q0(_cursor, "pref_hist_use");
            final int _cursorIndexOfPrefDualClear = d_2.q0(_cursor, "pref_dual_clear");
            final int _cursorIndexOfPrefDualMode = d_2.q0(_cursor, "pref_dual_mode");
            final int _cursorIndexOfPrefDispBrace = d_2.q0(_cursor, "pref_disp_brace");
            final int _cursorIndexOfPrefUseCount = d_2.q0(_cursor, "pref_use_count");
            final int _cursorIndexOfPrefUseMemdisp = d_2.q0(_cursor, "pref_use_memdisp");
            final int _cursorIndexOfPrefUseFormdisp = d_2.q0(_cursor, "pref_use_formdisp");
            final int _cursorIndexOfCalcPrev = d_2.q0(_cursor, "calc_prev");
            final int _cursorIndexOfShowCountMem = d_2.q0(_cursor, "show_count_mem");
            final int _cursorIndexOfPrefDispFormat = d_2.q0(_cursor, "pref_disp_format");
            final int _cursorIndexOfPrefNums = d_2.q0(_cursor, "pref_nums");
            final int _cursorIndexOfPrefNModMode = d_2.q0(_cursor, "pref_nModMode");
            final int _cursorIndexOfPrefNModGT = d_2.q0(_cursor, "pref_nModGT");
            final int _cursorIndexOfPrefPctMode = d_2.q0(_cursor, "pref_pct_mode");
            final int _cursorIndexOfPrefKMode = d_2.q0(_cursor, "pref_k_mode");
            final int _cursorIndexOfPrefLineMode = d_2.q0(_cursor, "pref_line_mode");
            final int _cursorIndexOfPrefCsmMode = d_2.q0(_cursor, "pref_csm_mode");
            final int _cursorIndexOfPrefDaysSel = d_2.q0(_cursor, "pref_days_sel");
            final int _cursorIndexOfPrefRoundSel = d_2.q0(_cursor, "pref_round_sel");
            final int _cursorIndexOfPrefDecSel = d_2.q0(_cursor, "pref_dec_sel");
            final int _cursorIndexOfPrefGtansSel = d_2.q0(_cursor, "pref_gtans_sel");
            final int _cursorIndexOfBtnNumkey = d_2.q0(_cursor, "btn_numkey");
            final int _cursorIndexOfBtnKey = d_2.q0(_cursor, "btn_key");
            final int _cursorIndexOfBtnNumpos = d_2.q0(_cursor, "btn_numpos");
            final int _cursorIndexOfBtnMinrows = d_2.q0(_cursor, "btn_minrows");
            final int _cursorIndexOfBtnSkey = d_2.q0(_cursor, "btn_skey");
            final int _cursorIndexOfPrefButtonMode = d_2.q0(_cursor, "pref_button_mode");
            final int _cursorIndexOfPrefButtonSpace = d_2.q0(_cursor, "pref_button_space");
            final int _cursorIndexOfPrefKeybgType = d_2.q0(_cursor, "pref_keybg_type");
            final int _cursorIndexOfPrefKeybgUri = d_2.q0(_cursor, "pref_keybg_uri");
            final int _cursorIndexOfPrefBgType = d_2.q0(_cursor, "pref_bg_type");
            final int _cursorIndexOfPrefBgUri = d_2.q0(_cursor, "pref_bg_uri");
            final int _cursorIndexOfPrefBgMode = d_2.q0(_cursor, "pref_bg_mode");
            final int _cursorIndexOfPrefBgSize = d_2.q0(_cursor, "pref_bg_size");
            final int _cursorIndexOfBtnDownstep = d_2.q0(_cursor, "btn_downstep");
            final int _cursorIndexOfBtnUpstep = d_2.q0(_cursor, "btn_upstep");
            final int _cursorIndexOfBtnStepbreak = d_2.q0(_cursor, "btn_stepbreak");
            final int _cursorIndexOfPrefFonts = d_2.q0(_cursor, "pref_fonts");
            final int _cursorIndexOfPrefFontsKey = d_2.q0(_cursor, "pref_fonts_key");
            final int _cursorIndexOfPrefFontsKeySize = d_2.q0(_cursor, "pref_fonts_key_size");
            final int _cursorIndexOfPrefFontsKeyPos = d_2.q0(_cursor, "pref_fonts_key_pos");
            final int _cursorIndexOfPrefColorBg = d_2.q0(_cursor, "pref_color_bg");
            final int _cursorIndexOfPrefGrow = d_2.q0(_cursor, "pref_grow");
            final int _cursorIndexOfPrefItalic = d_2.q0(_cursor, "pref_italic");
            final int _cursorIndexOfPrefColorLcd1 = d_2.q0(_cursor, "pref_color_lcd1");
            final int _cursorIndexOfPrefColorLcd2 = d_2.q0(_cursor, "pref_color_lcd2");
            final int _cursorIndexOfPrefColorLcd3 = d_2.q0(_cursor, "pref_color_lcd3");
            final int _cursorIndexOfPrefColorLcd4 = d_2.q0(_cursor, "pref_color_lcd4");
            final int _cursorIndexOfPrefColorLcd5 = d_2.q0(_cursor, "pref_color_lcd5");
            final int _cursorIndexOfPrefColorLcd6 = d_2.q0(_cursor, "pref_color_lcd6");
            final int _cursorIndexOfPrefBorderLcd6 = d_2.q0(_cursor, "pref_border_lcd6");
            final int _cursorIndexOfPrefBlurLcd6 = d_2.q0(_cursor, "pref_blur_lcd6");
            final int _cursorIndexOfPrefColorBtn11 = d_2.q0(_cursor, "pref_color_btn11");
            final int _cursorIndexOfPrefColorBtn12 = d_2.q0(_cursor, "pref_color_btn12");
            final int _cursorIndexOfPrefColorBtn13 = d_2.q0(_cursor, "pref_color_btn13");
            final int _cursorIndexOfPrefColorBtn21 = d_2.q0(_cursor, "pref_color_btn21");
            final int _cursorIndexOfPrefColorBtn22 = d_2.q0(_cursor, "pref_color_btn22");
            final int _cursorIndexOfPrefColorBtn23 = d_2.q0(_cursor, "pref_color_btn23");
            final int _cursorIndexOfPrefColorBtn31 = d_2.q0(_cursor, "pref_color_btn31");
            final int _cursorIndexOfPrefColorBtn32 = d_2.q0(_cursor, "pref_color_btn32");
            final int _cursorIndexOfPrefColorBtn33 = d_2.q0(_cursor, "pref_color_btn33");
            final int _cursorIndexOfPrefColorBtn41 = d_2.q0(_cursor, "pref_color_btn41");
            final int _cursorIndexOfPrefColorBtn42 = d_2.q0(_cursor, "pref_color_btn42");
            final int _cursorIndexOfPrefColorBtn43 = d_2.q0(_cursor, "pref_color_btn43");
            final int _cursorIndexOfPrefColorBtn51 = d_2.q0(_cursor, "pref_color_btn51");
            final int _cursorIndexOfPrefColorBtn52 = d_2.q0(_cursor, "pref_color_btn52");
            final int _cursorIndexOfPrefColorBtn53 = d_2.q0(_cursor, "pref_color_btn53");
            final int _cursorIndexOfPrefColorBtn61 = d_2.q0(_cursor, "pref_color_btn61");
            final int _cursorIndexOfPrefColorBtn62 = d_2.q0(_cursor, "pref_color_btn62");
            final int _cursorIndexOfPrefColorBtn63 = d_2.q0(_cursor, "pref_color_btn63");
            final int _cursorIndexOfPrefColorBtn71 = d_2.q0(_cursor, "pref_color_btn71");
            final int _cursorIndexOfPrefColorBtn72 = d_2.q0(_cursor, "pref_color_btn72");
            final int _cursorIndexOfPrefColorBtn73 = d_2.q0(_cursor, "pref_color_btn73");
            final int _cursorIndexOfPrefColorBtn81 = d_2.q0(_cursor, "pref_color_btn81");
            final int _cursorIndexOfPrefColorBtn82 = d_2.q0(_cursor, "pref_color_btn82");
            final int _cursorIndexOfPrefColorBtn83 = d_2.q0(_cursor, "pref_color_btn83");
            final int _cursorIndexOfPrefColorBtn14 = d_2.q0(_cursor, "pref_color_btn14");
            final int _cursorIndexOfPrefColorBtn24 = d_2.q0(_cursor, "pref_color_btn24");
            final int _cursorIndexOfPrefColorBtn34 = d_2.q0(_cursor, "pref_color_btn34");
            final int _cursorIndexOfPrefColorBtn44 = d_2.q0(_cursor, "pref_color_btn44");
            final int _cursorIndexOfPrefColorBtn54 = d_2.q0(_cursor, "pref_color_btn54");
            final int _cursorIndexOfPrefColorBtn64 = d_2.q0(_cursor, "pref_color_btn64");
            final int _cursorIndexOfPrefColorBtn74 = d_2.q0(_cursor, "pref_color_btn74");
            final int _cursorIndexOfPrefColorBtn84 = d_2.q0(_cursor, "pref_color_btn84");
            final int _cursorIndexOfPrefBorderBtn14 = d_2.q0(_cursor, "pref_border_btn14");
            final int _cursorIndexOfPrefBorderBtn24 = d_2.q0(_cursor, "pref_border_btn24");
            final int _cursorIndexOfPrefBorderBtn34 = d_2.q0(_cursor, "pref_border_btn34");
            final int _cursorIndexOfPrefBorderBtn44 = d_2.q0(_cursor, "pref_border_btn44");
            final int _cursorIndexOfPrefBorderBtn54 = d_2.q0(_cursor, "pref_border_btn54");
            final int _cursorIndexOfPrefBorderBtn64 = d_2.q0(_cursor, "pref_border_btn64");
            final int _cursorIndexOfPrefBorderBtn74 = d_2.q0(_cursor, "pref_border_btn74");
            final int _cursorIndexOfPrefBorderBtn84 = d_2.q0(_cursor, "pref_border_btn84");
            final int _cursorIndexOfPrefBlurBtn14 = d_2.q0(_cursor, "pref_blur_btn14");
            final int _cursorIndexOfPrefBlurBtn24 = d_2.q0(_cursor, "pref_blur_btn24");
            final int _cursorIndexOfPrefBlurBtn34 = d_2.q0(_cursor, "pref_blur_btn34");
            final int _cursorIndexOfPrefBlurBtn44 = d_2.q0(_cursor, "pref_blur_btn44");
            final int _cursorIndexOfPrefBlurBtn54 = d_2.q0(_cursor, "pref_blur_btn54");
            final int _cursorIndexOfPrefBlurBtn64 = d_2.q0(_cursor, "pref_blur_btn64");
            final int _cursorIndexOfPrefBlurBtn74 = d_2.q0(_cursor, "pref_blur_btn74");
            final int _cursorIndexOfPrefBlurBtn84 = d_2.q0(_cursor, "pref_blur_btn84");
            final int _cursorIndexOfPrefPicBtn1 = d_2.q0(_cursor, "pref_pic_btn1");
            final int _cursorIndexOfPrefPicBtn2 = d_2.q0(_cursor, "pref_pic_btn2");
            final int _cursorIndexOfPrefPicBtn3 = d_2.q0(_cursor, "pref_pic_btn3");
            final int _cursorIndexOfPrefPicBtn4 = d_2.q0(_cursor, "pref_pic_btn4");
            final int _cursorIndexOfPrefPicBtn5 = d_2.q0(_cursor, "pref_pic_btn5");
            final int _cursorIndexOfPrefPicBtn6 = d_2.q0(_cursor, "pref_pic_btn6");
            final int _cursorIndexOfPrefPicBtn7 = d_2.q0(_cursor, "pref_pic_btn7");
            final int _cursorIndexOfPrefPicBtn8 = d_2.q0(_cursor, "pref_pic_btn8");
            final int _cursorIndexOfPrefColorLcdNg = d_2.q0(_cursor, "pref_color_lcd_ng");
            final int _cursorIndexOfPrefBcolorLcdNg = d_2.q0(_cursor, "pref_bcolor_lcd_ng");
            final int _cursorIndexOfPrefBorderLcdNg = d_2.q0(_cursor, "pref_border_lcd_ng");
            final int _cursorIndexOfPrefBlurLcdNg = d_2.q0(_cursor, "pref_blur_lcd_ng");
            final int _cursorIndexOfPrefColorLcdEd = d_2.q0(_cursor, "pref_color_lcd_ed");
            final int _cursorIndexOfPrefBcolorLcdEd = d_2.q0(_cursor, "pref_bcolor_lcd_ed");
            final int _cursorIndexOfPrefBorderLcdEd = d_2.q0(_cursor, "pref_border_lcd_ed");
            final int _cursorIndexOfPrefBlurLcdEd = d_2.q0(_cursor, "pref_blur_lcd_ed");
            final int _cursorIndexOfPrefColorLcdPr = d_2.q0(_cursor, "pref_color_lcd_pr");
            final int _cursorIndexOfPrefBcolorLcdPr = d_2.q0(_cursor, "pref_bcolor_lcd_pr");
            final int _cursorIndexOfPrefBorderLcdPr = d_2.q0(_cursor, "pref_border_lcd_pr");
            final int _cursorIndexOfPrefBlurLcdPr = d_2.q0(_cursor, "pref_blur_lcd_pr");
            final int _cursorIndexOfFscStatColor = d_2.q0(_cursor, "fsc_stat_color");
            final int _cursorIndexOfFscNaviColor = d_2.q0(_cursor, "fsc_navi_color");
            final int _cursorIndexOfLedBgAlpha = d_2.q0(_cursor, "led_bg_alpha");
            // Assigned exactly once by one of the two branches below.
            final CSetSet _result;
            // An empty cursor selects the null branch; otherwise extra rows beyond the first are
            // never visited.
            if (_cursor.moveToFirst()) {
                _result = new CSetSet();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                // id again becomes a nullable Integer; the other int columns have no NULL test.
                _result.setId(_tmpId);
                final int _tmpVorder;
                _tmpVorder = _cursor.getInt(_cursorIndexOfVorder);
                _result.setVorder(_tmpVorder);
                final String _tmpPref_cset_name;
                if (_cursor.isNull(_cursorIndexOfPrefCsetName)) {
                    _tmpPref_cset_name = null;
                } else {
                    _tmpPref_cset_name = _cursor.getString(_cursorIndexOfPrefCsetName);
                }
                _result.setPref_cset_name(_tmpPref_cset_name);
                final String _tmpPref_cset_dispname;
                if (_cursor.isNull(_cursorIndexOfPrefCsetDispname)) {
                    _tmpPref_cset_dispname = null;
                } else {
                    _tmpPref_cset_dispname = _cursor.getString(_cursorIndexOfPrefCsetDispname);
                }
                _result.setPref_cset_dispname(_tmpPref_cset_dispname);
                final boolean _tmpPref_cset_alt;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPrefCsetAlt);
                _tmpPref_cset_alt = _tmp != 0;
                _result.setPref_cset_alt(_tmpPref_cset_alt);
                final boolean _tmpPref_showmenu;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrefShowmenu);
                _tmpPref_showmenu = _tmp_1 != 0;
                _result.setPref_showmenu(_tmpPref_showmenu);
                final String _tmpColstr_sel;
                if (_cursor.isNull(_cursorIndexOfColstrSel)) {
                    _tmpColstr_sel = null;
                } else {
                    _tmpColstr_sel = _cursor.getString(_cursorIndexOfColstrSel);
                }
                _result.setColstr_sel(_tmpColstr_sel);
                final String _tmpBtnstr_sel;
                if (_cursor.isNull(_cursorIndexOfBtnstrSel)) {
                    _tmpBtnstr_sel = null;
                } else {
                    _tmpBtnstr_sel = _cursor.getString(_cursorIndexOfBtnstrSel);
                }
                _result.setBtnstr_sel(_tmpBtnstr_sel);
                final boolean _tmpPref_exch_hist;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPrefExchHist);
                _tmpPref_exch_hist = _tmp_2 != 0;
                _result.setPref_exch_hist(_tmpPref_exch_hist);
                final BigDecimal _tmpPref_exch_c1;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPrefExchC1)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfPrefExchC1);
                }
                // BigDecimal fields again come from text passed through e_2.D0.
                _tmpPref_exch_c1 = e_2.D0(_tmp_3);
                _result.setPref_exch_c1(_tmpPref_exch_c1);
                final BigDecimal _tmpPref_exch_c2;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPrefExchC2)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfPrefExchC2);
                }
                _tmpPref_exch_c2 = e_2.D0(_tmp_4);
                _result.setPref_exch_c2(_tmpPref_exch_c2);
                final BigDecimal _tmpPref_exch_c3;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfPrefExchC3)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfPrefExchC3);
                }
                _tmpPref_exch_c3 = e_2.D0(_tmp_5);
                _result.setPref_exch_c3(_tmpPref_exch_c3);
                final BigDecimal _tmpPref_exch_c4;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfPrefExchC4)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfPrefExchC4);
                }
                _tmpPref_exch_c4 = e_2.D0(_tmp_6);
                _result.setPref_exch_c4(_tmpPref_exch_c4);
                final String _tmpPref_exch_memo1;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo1)) {
                    _tmpPref_exch_memo1 = null;
                } else {
                    _tmpPref_exch_memo1 = _cursor.getString(_cursorIndexOfPrefExchMemo1);
                }
                _result.setPref_exch_memo1(_tmpPref_exch_memo1);
                final String _tmpPref_exch_memo2;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo2)) {
                    _tmpPref_exch_memo2 = null;
                } else {
                    _tmpPref_exch_memo2 = _cursor.getString(_cursorIndexOfPrefExchMemo2);
                }
                _result.setPref_exch_memo2(_tmpPref_exch_memo2);
                final String _tmpPref_exch_memo3;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo3)) {
                    _tmpPref_exch_memo3 = null;
                } else {
                    _tmpPref_exch_memo3 = _cursor.getString(_cursorIndexOfPrefExchMemo3);
                }
                _result.setPref_exch_memo3(_tmpPref_exch_memo3);
                final String _tmpPref_exch_memo4;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo4)) {
                    _tmpPref_exch_memo4 = null;
                } else {
                    _tmpPref_exch_memo4 = _cursor.getString(_cursorIndexOfPrefExchMemo4);
                }
                _result.setPref_exch_memo4(_tmpPref_exch_memo4);
                final int _tmpPref_exch_type;
                _tmpPref_exch_type = _cursor.getInt(_cursorIndexOfPrefExchType);
                _result.setPref_exch_type(_tmpPref_exch_type);
                final boolean _tmpPref_music;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfPrefMusic);
                _tmpPref_music = _tmp_7 != 0;
                _result.setPref_music(_tmpPref_music);
                final String _tmpPref_music_mode;
                if (_cursor.isNull(_cursorIndexOfPrefMusicMode)) {
                    _tmpPref_music_mode = null;
                } else {
                    _tmpPref_music_mode = _cursor.getString(_cursorIndexOfPrefMusicMode);
                }
                _result.setPref_music_mode(_tmpPref_music_mode);
                final String _tmpPref_music_arr;
                if (_cursor.isNull(_cursorIndexOfPrefMusicArr)) {
                    _tmpPref_music_arr = null;
                } else {
                    _tmpPref_music_arr = _cursor.getString(_cursorIndexOfPrefMusicArr);
                }
                _result.setPref_music_arr(_tmpPref_music_arr);
                final boolean _tmpPref_music_next;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfPrefMusicNext);
                _tmpPref_music_next = _tmp_8 != 0;
                _result.setPref_music_next(_tmpPref_music_next);
                final boolean _tmpPref_music_sharp;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfPrefMusicSharp);
                _tmpPref_music_sharp = _tmp_9 != 0;
                _result.setPref_music_sharp(_tmpPref_music_sharp);
                final boolean _tmpPref_tax_disp;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfPrefTaxDisp);
                _tmpPref_tax_disp = _tmp_10 != 0;
                _result.setPref_tax_disp(_tmpPref_tax_disp);
                final String _tmpPref_tax_country;
                if (_cursor.isNull(_cursorIndexOfPrefTaxCountry)) {
                    _tmpPref_tax_country = null;
                } else {
                    _tmpPref_tax_country = _cursor.getString(_cursorIndexOfPrefTaxCountry);
                }
                _result.setPref_tax_country(_tmpPref_tax_country);
                final BigDecimal _tmpPref_tax_rate;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfPrefTaxRate);
                }
                _tmpPref_tax_rate = e_2.D0(_tmp_11);
                _result.setPref_tax_rate(_tmpPref_tax_rate);
                final BigDecimal _tmpPref_tax_rate2;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate2)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfPrefTaxRate2);
                }
                _tmpPref_tax_rate2 = e_2.D0(_tmp_12);
                _result.setPref_tax_rate2(_tmpPref_tax_rate2);
                final BigDecimal _tmpPref_tax_rate3;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate3)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfPrefTaxRate3);
                }
                _tmpPref_tax_rate3 = e_2.D0(_tmp_13);
                _result.setPref_tax_rate3(_tmpPref_tax_rate3);
                final BigDecimal _tmpPref_tax_rate4;
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate4)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfPrefTaxRate4);
                }
                _tmpPref_tax_rate4 = e_2.D0(_tmp_14);
                _result.setPref_tax_rate4(_tmpPref_tax_rate4);
                final BigDecimal _tmpPref_tax_rate5;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate5)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfPrefTaxRate5);
                }
                _tmpPref_tax_rate5 = e_2.D0(_tmp_15);
                _result.setPref_tax_rate5(_tmpPref_tax_rate5);
                final int _tmpTax_opt_code;
                _tmpTax_opt_code = _cursor.getInt(_cursorIndexOfTaxOptCode);
                _result.setTax_opt_code(_tmpTax_opt_code);
                final int _tmpLotd_mode;
                _tmpLotd_mode = _cursor.getInt(_cursorIndexOfLotdMode);
                _result.setLotd_mode(_tmpLotd_mode);
                final boolean _tmpPref_hist_use;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfPrefHistUse);
                _tmpPref_hist_use = _tmp_16 != 0;
                _result.setPref_hist_use(_tmpPref_hist_use);
                final boolean _tmpPref_dual_clear;
                final int _tmp_17;
                _tmp_17 = _cursor.getInt(_cursorIndexOfPrefDualClear);
                _tmpPref_dual_clear = _tmp_17 != 0;
                _result.setPref_dual_clear(_tmpPref_dual_clear);
                final int _tmpPref_dual_mode;
                _tmpPref_dual_mode = _cursor.getInt(_cursorIndexOfPrefDualMode);
                _result.setPref_dual_mode(_tmpPref_dual_mode);
                final boolean _tmpPref_disp_brace;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfPrefDispBrace);
                _tmpPref_disp_brace = _tmp_18 != 0;
                _result.setPref_disp_brace(_tmpPref_disp_brace);
                final boolean _tmpPref_use_count;
                final int _tmp_19;
                _tmp_19 = _cursor.getInt(_cursorIndexOfPrefUseCount);
                _tmpPref_use_count = _tmp_19 != 0;
                _result.setPref_use_count(_tmpPref_use_count);
                final boolean _tmpPref_use_memdisp;
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfPrefUseMemdisp);
                _tmpPref_use_memdisp = _tmp_20 != 0;
                _result.setPref_use_memdisp(_tmpPref_use_memdisp);
                final boolean _tmpPref_use_formdisp;
                final int _tmp_21;
                _tmp_21 = _cursor.getInt(_cursorIndexOfPrefUseFormdisp);
                _tmpPref_use_formdisp = _tmp_21 != 0;
                _result.setPref_use_formdisp(_tmpPref_use_formdisp);
                final boolean _tmpCalc_prev;
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfCalcPrev);
                _tmpCalc_prev = _tmp_22 != 0;
                _result.setCalc_prev(_tmpCalc_prev);
                final int _tmpShow_count_mem;
                _tmpShow_count_mem = _cursor.getInt(_cursorIndexOfShowCountMem);
                _result.setShow_count_mem(_tmpShow_count_mem);
                final int _tmpPref_disp_format;
                _tmpPref_disp_format = _cursor.getInt(_cursorIndexOfPrefDispFormat);
                _result.setPref_disp_format(_tmpPref_disp_format);
                final int _tmpPref_nums;
                _tmpPref_nums = _cursor.getInt(_cursorIndexOfPrefNums);
                _result.setPref_nums(_tmpPref_nums);
                final int _tmpPref_nModMode;
                _tmpPref_nModMode = _cursor.getInt(_cursorIndexOfPrefNModMode);
                _result.setPref_nModMode(_tmpPref_nModMode);
                final boolean _tmpPref_nModGT;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfPrefNModGT);
                _tmpPref_nModGT = _tmp_23 != 0;
                _result.setPref_nModGT(_tmpPref_nModGT);
                final int _tmpPref_pct_mode;
                _tmpPref_pct_mode = _cursor.getInt(_cursorIndexOfPrefPctMode);
                _result.setPref_pct_mode(_tmpPref_pct_mode);
                final int _tmpPref_k_mode;
                _tmpPref_k_mode = _cursor.getInt(_cursorIndexOfPrefKMode);
                _result.setPref_k_mode(_tmpPref_k_mode);
                final int _tmpPref_line_mode;
                _tmpPref_line_mode = _cursor.getInt(_cursorIndexOfPrefLineMode);
                _result.setPref_line_mode(_tmpPref_line_mode);
                final int _tmpPref_csm_mode;
                _tmpPref_csm_mode = _cursor.getInt(_cursorIndexOfPrefCsmMode);
                _result.setPref_csm_mode(_tmpPref_csm_mode);
                final int _tmpPref_days_sel;
                _tmpPref_days_sel = _cursor.getInt(_cursorIndexOfPrefDaysSel);
                _result.setPref_days_sel(_tmpPref_days_sel);
                final int _tmpPref_round_sel;
                _tmpPref_round_sel = _cursor.getInt(_cursorIndexOfPrefRoundSel);
                _result.setPref_round_sel(_tmpPref_round_sel);
                final int _tmpPref_dec_sel;
                _tmpPref_dec_sel = _cursor.getInt(_cursorIndexOfPrefDecSel);
                _result.setPref_dec_sel(_tmpPref_dec_sel);
                final int _tmpPref_gtans_sel;
                _tmpPref_gtans_sel = _cursor.getInt(_cursorIndexOfPrefGtansSel);
                _result.setPref_gtans_sel(_tmpPref_gtans_sel);
                final int _tmpBtn_numkey;
                _tmpBtn_numkey = _cursor.getInt(_cursorIndexOfBtnNumkey);
                _result.setBtn_numkey(_tmpBtn_numkey);
                final String _tmpBtn_key;
                if (_cursor.isNull(_cursorIndexOfBtnKey)) {
                    _tmpBtn_key = null;
                } else {
                    _tmpBtn_key = _cursor.getString(_cursorIndexOfBtnKey);
                }
                _result.setBtn_key(_tmpBtn_key);
                final int _tmpBtn_numpos;
                _tmpBtn_numpos = _cursor.getInt(_cursorIndexOfBtnNumpos);
                _result.setBtn_numpos(_tmpBtn_numpos);
                final int _tmpBtn_minrows;
                _tmpBtn_minrows = _cursor.getInt(_cursorIndexOfBtnMinrows);
                _result.setBtn_minrows(_tmpBtn_minrows);
                final String _tmpBtn_skey;
                if (_cursor.isNull(_cursorIndexOfBtnSkey)) {
                    _tmpBtn_skey = null;
                } else {
                    _tmpBtn_skey = _cursor.getString(_cursorIndexOfBtnSkey);
                }
                _result.setBtn_skey(_tmpBtn_skey);
                final int _tmpPref_button_mode;
                _tmpPref_button_mode = _cursor.getInt(_cursorIndexOfPrefButtonMode);
                _result.setPref_button_mode(_tmpPref_button_mode);
                final int _tmpPref_button_space;
                _tmpPref_button_space = _cursor.getInt(_cursorIndexOfPrefButtonSpace);
                _result.setPref_button_space(_tmpPref_button_space);
                final String _tmpPref_keybg_type;
                if (_cursor.isNull(_cursorIndexOfPrefKeybgType)) {
                    _tmpPref_keybg_type = null;
                } else {
                    _tmpPref_keybg_type = _cursor.getString(_cursorIndexOfPrefKeybgType);
                }
                _result.setPref_keybg_type(_tmpPref_keybg_type);
                final String _tmpPref_keybg_uri;
                if (_cursor.isNull(_cursorIndexOfPrefKeybgUri)) {
                    _tmpPref_keybg_uri = null;
                } else {
                    _tmpPref_keybg_uri = _cursor.getString(_cursorIndexOfPrefKeybgUri);
                }
                _result.setPref_keybg_uri(_tmpPref_keybg_uri);
                final String _tmpPref_bg_type;
                if (_cursor.isNull(_cursorIndexOfPrefBgType)) {
                    _tmpPref_bg_type = null;
                } else {
                    _tmpPref_bg_type = _cursor.getString(_cursorIndexOfPrefBgType);
                }
                _result.setPref_bg_type(_tmpPref_bg_type);
                final String _tmpPref_bg_uri;
                if (_cursor.isNull(_cursorIndexOfPrefBgUri)) {
                    _tmpPref_bg_uri = null;
                } else {
                    _tmpPref_bg_uri = _cursor.getString(_cursorIndexOfPrefBgUri);
                }
                _result.setPref_bg_uri(_tmpPref_bg_uri);
                final int _tmpPref_bg_mode;
                _tmpPref_bg_mode = _cursor.getInt(_cursorIndexOfPrefBgMode);
                _result.setPref_bg_mode(_tmpPref_bg_mode);
                final int _tmpPref_bg_size;
                _tmpPref_bg_size = _cursor.getInt(_cursorIndexOfPrefBgSize);
                _result.setPref_bg_size(_tmpPref_bg_size);
                final String _tmpBtn_downstep;
                if (_cursor.isNull(_cursorIndexOfBtnDownstep)) {
                    _tmpBtn_downstep = null;
                } else {
                    _tmpBtn_downstep = _cursor.getString(_cursorIndexOfBtnDownstep);
                }
                _result.setBtn_downstep(_tmpBtn_downstep);
                final String _tmpBtn_upstep;
                if (_cursor.isNull(_cursorIndexOfBtnUpstep)) {
                    _tmpBtn_upstep = null;
                } else {
                    _tmpBtn_upstep = _cursor.getString(_cursorIndexOfBtnUpstep);
                }
                _result.setBtn_upstep(_tmpBtn_upstep);
                final boolean _tmpBtn_stepbreak;
                final int _tmp_24;
                _tmp_24 = _cursor.getInt(_cursorIndexOfBtnStepbreak);
                _tmpBtn_stepbreak = _tmp_24 != 0;
                _result.setBtn_stepbreak(_tmpBtn_stepbreak);
                final String _tmpPref_fonts;
                if (_cursor.isNull(_cursorIndexOfPrefFonts)) {
                    _tmpPref_fonts = null;
                } else {
                    _tmpPref_fonts = _cursor.getString(_cursorIndexOfPrefFonts);
                }
                _result.setPref_fonts(_tmpPref_fonts);
                final String _tmpPref_fonts_key;
                if (_cursor.isNull(_cursorIndexOfPrefFontsKey)) {
                    _tmpPref_fonts_key = null;
                } else {
                    _tmpPref_fonts_key = _cursor.getString(_cursorIndexOfPrefFontsKey);
                }
                _result.setPref_fonts_key(_tmpPref_fonts_key);
                final int _tmpPref_fonts_key_size;
                _tmpPref_fonts_key_size = _cursor.getInt(_cursorIndexOfPrefFontsKeySize);
                _result.setPref_fonts_key_size(_tmpPref_fonts_key_size);
                final int _tmpPref_fonts_key_pos;
                _tmpPref_fonts_key_pos = _cursor.getInt(_cursorIndexOfPrefFontsKeyPos);
                _result.setPref_fonts_key_pos(_tmpPref_fonts_key_pos);
                final int _tmpPref_color_bg;
                _tmpPref_color_bg = _cursor.getInt(_cursorIndexOfPrefColorBg);
                _result.setPref_color_bg(_tmpPref_color_bg);
                final boolean _tmpPref_grow;
                final int _tmp_25;
                _tmp_25 = _cursor.getInt(_cursorIndexOfPrefGrow);
                _tmpPref_grow = _tmp_25 != 0;
                _result.setPref_grow(_tmpPref_grow);
                final boolean _tmpPref_italic;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfPrefItalic);
                _tmpPref_italic = _tmp_26 != 0;
                _result.setPref_italic(_tmpPref_italic);
                final int _tmpPref_color_lcd1;
                _tmpPref_color_lcd1 = _cursor.getInt(_cursorIndexOfPrefColorLcd1);
                _result.setPref_color_lcd1(_tmpPref_color_lcd1);
                final int _tmpPref_color_lcd2;
                _tmpPref_color_lcd2 = _cursor.getInt(_cursorIndexOfPrefColorLcd2);
                _result.setPref_color_lcd2(_tmpPref_color_lcd2);
                final int _tmpPref_color_lcd3;
                _tmpPref_color_lcd3 = _cursor.getInt(_cursorIndexOfPrefColorLcd3);
                _result.setPref_color_lcd3(_tmpPref_color_lcd3);
                final int _tmpPref_color_lcd4;
                _tmpPref_color_lcd4 = _cursor.getInt(_cursorIndexOfPrefColorLcd4);
                _result.setPref_color_lcd4(_tmpPref_color_lcd4);
                final int _tmpPref_color_lcd5;
                _tmpPref_color_lcd5 = _cursor.getInt(_cursorIndexOfPrefColorLcd5);
                _result.setPref_color_lcd5(_tmpPref_color_lcd5);
                final int _tmpPref_color_lcd6;
                _tmpPref_color_lcd6 = _cursor.getInt(_cursorIndexOfPrefColorLcd6);
                _result.setPref_color_lcd6(_tmpPref_color_lcd6);
                final int _tmpPref_border_lcd6;
                _tmpPref_border_lcd6 = _cursor.getInt(_cursorIndexOfPrefBorderLcd6);
                _result.setPref_border_lcd6(_tmpPref_border_lcd6);
                final int _tmpPref_blur_lcd6;
                _tmpPref_blur_lcd6 = _cursor.getInt(_cursorIndexOfPrefBlurLcd6);
                _result.setPref_blur_lcd6(_tmpPref_blur_lcd6);
                // The button colour grid is read in the same fixed order as in the other readers.
                final int _tmpPref_color_btn11;
                _tmpPref_color_btn11 = _cursor.getInt(_cursorIndexOfPrefColorBtn11);
                _result.setPref_color_btn11(_tmpPref_color_btn11);
                final int _tmpPref_color_btn12;
                _tmpPref_color_btn12 = _cursor.getInt(_cursorIndexOfPrefColorBtn12);
                _result.setPref_color_btn12(_tmpPref_color_btn12);
                final int _tmpPref_color_btn13;
                _tmpPref_color_btn13 = _cursor.getInt(_cursorIndexOfPrefColorBtn13);
                _result.setPref_color_btn13(_tmpPref_color_btn13);
                final int _tmpPref_color_btn21;
                _tmpPref_color_btn21 = _cursor.getInt(_cursorIndexOfPrefColorBtn21);
                _result.setPref_color_btn21(_tmpPref_color_btn21);
                final int _tmpPref_color_btn22;
                _tmpPref_color_btn22 = _cursor.getInt(_cursorIndexOfPrefColorBtn22);
                _result.setPref_color_btn22(_tmpPref_color_btn22);
                final int _tmpPref_color_btn23;
                _tmpPref_color_btn23 = _cursor.getInt(_cursorIndexOfPrefColorBtn23);
                _result.setPref_color_btn23(_tmpPref_color_btn23);
                final int _tmpPref_color_btn31;
                _tmpPref_color_btn31 = _cursor.getInt(_cursorIndexOfPrefColorBtn31);
                _result.setPref_color_btn31(_tmpPref_color_btn31);
                final int _tmpPref_color_btn32;
                _tmpPref_color_btn32 = _cursor.getInt(_cursorIndexOfPrefColorBtn32);
                _result.setPref_color_btn32(_tmpPref_color_btn32);
                final int _tmpPref_color_btn33;
                _tmpPref_color_btn33 = _cursor.getInt(_cursorIndexOfPrefColorBtn33);
                _result.setPref_color_btn33(_tmpPref_color_btn33);
                final int _tmpPref_color_btn41;
                _tmpPref_color_btn41 = _cursor.getInt(_cursorIndexOfPrefColorBtn41);
                _result.setPref_color_btn41(_tmpPref_color_btn41);
                final int _tmpPref_color_btn42;
                _tmpPref_color_btn42 = _cursor.getInt(_cursorIndexOfPrefColorBtn42);
                _result.setPref_color_btn42(_tmpPref_color_btn42);
                final int _tmpPref_color_btn43;
                _tmpPref_color_btn43 = _cursor.getInt(_cursorIndexOfPrefColorBtn43);
                _result.setPref_color_btn43(_tmpPref_color_btn43);
                final int _tmpPref_color_btn51;
                _tmpPref_color_btn51 = _cursor.getInt(_cursorIndexOfPrefColorBtn51);
                _result.setPref_color_btn51(_tmpPref_color_btn51);
                final int _tmpPref_color_btn52;
                _tmpPref_color_btn52 = _cursor.getInt(_cursorIndexOfPrefColorBtn52);
                _result.setPref_color_btn52(_tmpPref_color_btn52);
                final int _tmpPref_color_btn53;
                _tmpPref_color_btn53 = _cursor.getInt(_cursorIndexOfPrefColorBtn53);
                _result.setPref_color_btn53(_tmpPref_color_btn53);
                final int _tmpPref_color_btn61;
                _tmpPref_color_btn61 = _cursor.getInt(_cursorIndexOfPrefColorBtn61);
                _result.setPref_color_btn61(_tmpPref_color_btn61);
                final int _tmpPref_color_btn62;
                _tmpPref_color_btn62 = _cursor.getInt(_cursorIndexOfPrefColorBtn62);
                _result.setPref_color_btn62(_tmpPref_color_btn62);
                final int _tmpPref_color_btn63;
                _tmpPref_color_btn63 = _cursor.getInt(_cursorIndexOfPrefColorBtn63);
                _result.setPref_color_btn63(_tmpPref_color_btn63);
                final int _tmpPref_color_btn71;
                _tmpPref_color_btn71 = _cursor.getInt(_cursorIndexOfPrefColorBtn71);
                _result.setPref_color_btn71(_tmpPref_color_btn71);
                final int _tmpPref_color_btn72;
                _tmpPref_color_btn72 = _cursor.getInt(_cursorIndexOfPrefColorBtn72);
                _result.setPref_color_btn72(_tmpPref_color_btn72);
                final int _tmpPref_color_btn73;
                _tmpPref_color_btn73 = _cursor.getInt(_cursorIndexOfPrefColorBtn73);
                _result.setPref_color_btn73(_tmpPref_color_btn73);
                final int _tmpPref_color_btn81;
                _tmpPref_color_btn81 = _cursor.getInt(_cursorIndexOfPrefColorBtn81);
                _result.setPref_color_btn81(_tmpPref_color_btn81);
                final int _tmpPref_color_btn82;
                _tmpPref_color_btn82 = _cursor.getInt(_cursorIndexOfPrefColorBtn82);
                _result.setPref_color_btn82(_tmpPref_color_btn82);
                final int _tmpPref_color_btn83;
                _tmpPref_color_btn83 = _cursor.getInt(_cursorIndexOfPrefColorBtn83);
                _result.setPref_color_btn83(_tmpPref_color_btn83);
                final int _tmpPref_color_btn14;
                _tmpPref_color_btn14 = _cursor.getInt(_cursorIndexOfPrefColorBtn14);
                _result.setPref_color_btn14(_tmpPref_color_btn14);
                final int _tmpPref_color_btn24;
                _tmpPref_color_btn24 = _cursor.getInt(_cursorIndexOfPrefColorBtn24);
                _result.setPref_color_btn24(_tmpPref_color_btn24);
                final int _tmpPref_color_btn34;
                _tmpPref_color_btn34 = _cursor.getInt(_cursorIndexOfPrefColorBtn34);
                _result.setPref_color_btn34(_tmpPref_color_btn34);
                final int _tmpPref_color_btn44;
                _tmpPref_color_btn44 = _cursor.getInt(_cursorIndexOfPrefColorBtn44);
                _result.setPref_color_btn44(_tmpPref_color_btn44);
                final int _tmpPref_color_btn54;
                _tmpPref_color_btn54 = _cursor.getInt(_cursorIndexOfPrefColorBtn54);
                _result.setPref_color_btn54(_tmpPref_color_btn54);
                final int _tmpPref_color_btn64;
                _tmpPref_color_btn64 = _cursor.getInt(_cursorIndexOfPrefColorBtn64);
                _result.setPref_color_btn64(_tmpPref_color_btn64);
                final int _tmpPref_color_btn74;
                _tmpPref_color_btn74 = _cursor.getInt(_cursorIndexOfPrefColorBtn74);
                _result.setPref_color_btn74(_tmpPref_color_btn74);
                final int _tmpPref_color_btn84;
                _tmpPref_color_btn84 = _cursor.getInt(_cursorIndexOfPrefColorBtn84);
                _result.setPref_color_btn84(_tmpPref_color_btn84);
                final int _tmpPref_border_btn14;
                _tmpPref_border_btn14 = _cursor.getInt(_cursorIndexOfPrefBorderBtn14);
                _result.setPref_border_btn14(_tmpPref_border_btn14);
                final int _tmpPref_border_btn24;
                _tmpPref_border_btn24 = _cursor.getInt(_cursorIndexOfPrefBorderBtn24);
                _result.setPref_border_btn24(_tmpPref_border_btn24);
                final int _tmpPref_border_btn34;
                _tmpPref_border_btn34 = _cursor.getInt(_cursorIndexOfPrefBorderBtn34);
                _result.setPref_border_btn34(_tmpPref_border_btn34);
                final int _tmpPref_border_btn44;
                _tmpPref_border_btn44 = _cursor.getInt(_cursorIndexOfPrefBorderBtn44);
                _result.setPref_border_btn44(_tmpPref_border_btn44);
                final int _tmpPref_border_btn54;
                _tmpPref_border_btn54 = _cursor.getInt(_cursorIndexOfPrefBorderBtn54);
                _result.setPref_border_btn54(_tmpPref_border_btn54);
                final int _tmpPref_border_btn64;
                _tmpPref_border_btn64 = _cursor.getInt(_cursorIndexOfPrefBorderBtn64);
                _result.setPref_border_btn64(_tmpPref_border_btn64);
                final int _tmpPref_border_btn74;
                _tmpPref_border_btn74 = _cursor.getInt(_cursorIndexOfPrefBorderBtn74);
                _result.setPref_border_btn74(_tmpPref_border_btn74);
                final int _tmpPref_border_btn84;
                _tmpPref_border_btn84 = _cursor.getInt(_cursorIndexOfPrefBorderBtn84);
                _result.setPref_border_btn84(_tmpPref_border_btn84);
                final int _tmpPref_blur_btn14;
                _tmpPref_blur_btn14 = _cursor.getInt(_cursorIndexOfPrefBlurBtn14);
                _result.setPref_blur_btn14(_tmpPref_blur_btn14);
                final int _tmpPref_blur_btn24;
                _tmpPref_blur_btn24 = _cursor.getInt(_cursorIndexOfPrefBlurBtn24);
                _result.setPref_blur_btn24(_tmpPref_blur_btn24);
                final int _tmpPref_blur_btn34;
                _tmpPref_blur_btn34 = _cursor.getInt(_cursorIndexOfPrefBlurBtn34);
                _result.setPref_blur_btn34(_tmpPref_blur_btn34);
                final int _tmpPref_blur_btn44;
                _tmpPref_blur_btn44 = _cursor.getInt(_cursorIndexOfPrefBlurBtn44);
                _result.setPref_blur_btn44(_tmpPref_blur_btn44);
                final int _tmpPref_blur_btn54;
                _tmpPref_blur_btn54 = _cursor.getInt(_cursorIndexOfPrefBlurBtn54);
                _result.setPref_blur_btn54(_tmpPref_blur_btn54);
                final int _tmpPref_blur_btn64;
                _tmpPref_blur_btn64 = _cursor.getInt(_cursorIndexOfPrefBlurBtn64);
                _result.setPref_blur_btn64(_tmpPref_blur_btn64);
                final int _tmpPref_blur_btn74;
                _tmpPref_blur_btn74 = _cursor.getInt(_cursorIndexOfPrefBlurBtn74);
                _result.setPref_blur_btn74(_tmpPref_blur_btn74);
                final int _tmpPref_blur_btn84;
                _tmpPref_blur_btn84 = _cursor.getInt(_cursorIndexOfPrefBlurBtn84);
                _result.setPref_blur_btn84(_tmpPref_blur_btn84);
                final String _tmpPref_pic_btn1;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn1)) {
                    _tmpPref_pic_btn1 = null;
                } else {
                    _tmpPref_pic_btn1 = _cursor.getString(_cursorIndexOfPrefPicBtn1);
                }
                _result.setPref_pic_btn1(_tmpPref_pic_btn1);
                final String _tmpPref_pic_btn2;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn2)) {
                    _tmpPref_pic_btn2 = null;
                } else {
                    _tmpPref_pic_btn2 = _cursor.getString(_cursorIndexOfPrefPicBtn2);
                }
                _result.setPref_pic_btn2(_tmpPref_pic_btn2);
                final String _tmpPref_pic_btn3;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn3)) {
                    _tmpPref_pic_btn3 = null;
                } else {
                    _tmpPref_pic_btn3 = _cursor.getString(_cursorIndexOfPrefPicBtn3);
                }
                _result.setPref_pic_btn3(_tmpPref_pic_btn3);
                final String _tmpPref_pic_btn4;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn4)) {
                    _tmpPref_pic_btn4 = null;
                } else {
                    _tmpPref_pic_btn4 = _cursor.getString(_cursorIndexOfPrefPicBtn4);
                }
                _result.setPref_pic_btn4(_tmpPref_pic_btn4);
                final String _tmpPref_pic_btn5;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn5)) {
                    _tmpPref_pic_btn5 = null;
                } else {
                    _tmpPref_pic_btn5 = _cursor.getString(_cursorIndexOfPrefPicBtn5);
                }
                _result.setPref_pic_btn5(_tmpPref_pic_btn5);
                final String _tmpPref_pic_btn6;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn6)) {
                    _tmpPref_pic_btn6 = null;
                } else {
                    _tmpPref_pic_btn6 = _cursor.getString(_cursorIndexOfPrefPicBtn6);
                }
                _result.setPref_pic_btn6(_tmpPref_pic_btn6);
                final String _tmpPref_pic_btn7;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn7)) {
                    _tmpPref_pic_btn7 = null;
                } else {
                    _tmpPref_pic_btn7 = _cursor.getString(_cursorIndexOfPrefPicBtn7);
                }
                _result.setPref_pic_btn7(_tmpPref_pic_btn7);
                final String _tmpPref_pic_btn8;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn8)) {
                    _tmpPref_pic_btn8 = null;
                } else {
                    _tmpPref_pic_btn8 = _cursor.getString(_cursorIndexOfPrefPicBtn8);
                }
                _result.setPref_pic_btn8(_tmpPref_pic_btn8);
                final int _tmpPref_color_lcd_ng;
                _tmpPref_color_lcd_ng = _cursor.getInt(_cursorIndexOfPrefColorLcdNg);
                _result.setPref_color_lcd_ng(_tmpPref_color_lcd_ng);
                final int _tmpPref_bcolor_lcd_ng;
                _tmpPref_bcolor_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBcolorLcdNg);
                _result.setPref_bcolor_lcd_ng(_tmpPref_bcolor_lcd_ng);
                final int _tmpPref_border_lcd_ng;
                _tmpPref_border_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBorderLcdNg);
                _result.setPref_border_lcd_ng(_tmpPref_border_lcd_ng);
                final int _tmpPref_blur_lcd_ng;
                _tmpPref_blur_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBlurLcdNg);
                _result.setPref_blur_lcd_ng(_tmpPref_blur_lcd_ng);
                final int _tmpPref_color_lcd_ed;
                _tmpPref_color_lcd_ed = _cursor.getInt(_cursorIndexOfPrefColorLcdEd);
                _result.setPref_color_lcd_ed(_tmpPref_color_lcd_ed);
                final int _tmpPref_bcolor_lcd_ed;
                _tmpPref_bcolor_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBcolorLcdEd);
                _result.setPref_bcolor_lcd_ed(_tmpPref_bcolor_lcd_ed);
                final int _tmpPref_border_lcd_ed;
                _tmpPref_border_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBorderLcdEd);
                _result.setPref_border_lcd_ed(_tmpPref_border_lcd_ed);
                final int _tmpPref_blur_lcd_ed;
                _tmpPref_blur_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBlurLcdEd);
                _result.setPref_blur_lcd_ed(_tmpPref_blur_lcd_ed);
                final int _tmpPref_color_lcd_pr;
                _tmpPref_color_lcd_pr = _cursor.getInt(_cursorIndexOfPrefColorLcdPr);
                _result.setPref_color_lcd_pr(_tmpPref_color_lcd_pr);
                final int _tmpPref_bcolor_lcd_pr;
                _tmpPref_bcolor_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBcolorLcdPr);
                _result.setPref_bcolor_lcd_pr(_tmpPref_bcolor_lcd_pr);
                final int _tmpPref_border_lcd_pr;
                _tmpPref_border_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBorderLcdPr);
                _result.setPref_border_lcd_pr(_tmpPref_border_lcd_pr);
                final int _tmpPref_blur_lcd_pr;
                _tmpPref_blur_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBlurLcdPr);
                _result.setPref_blur_lcd_pr(_tmpPref_blur_lcd_pr);
                final int _tmpFsc_stat_color;
                _tmpFsc_stat_color = _cursor.getInt(_cursorIndexOfFscStatColor);
                _result.setFsc_stat_color(_tmpFsc_stat_color);
                final int _tmpFsc_navi_color;
                _tmpFsc_navi_color = _cursor.getInt(_cursorIndexOfFscNaviColor);
                _result.setFsc_navi_color(_tmpFsc_navi_color);
                final int _tmpLed_bg_alpha;
                _tmpLed_bg_alpha = _cursor.getInt(_cursorIndexOfLedBgAlpha);
                _result.setLed_bg_alpha(_tmpLed_bg_alpha);
            } else {
                // Null for no rows, the same contract as queryFirstSet.
                _result = null;
            }
            // The finally block runs before this value reaches the caller.
            return _result;
        }finally {
            // Cursor closed on success and on failure.
            _cursor.close();
            // Query released here as well, ending this loader's use of it.
            query.release();
        }
	}
	
	/**
	 * Reached from querySet() for every kind other than 1 and 2, including kind 0 when querySet is
	 * called directly. It returns the first row as a CSetSet or null for an empty cursor, with the
	 * same column mapping as the other two single-row readers.
	 */
	private CSetSet queryFirstSetAlt2() {
		// Same database lookup as the other readers.
		RoomDatabase db = CSetSetDaoImpl.getDatabase(database);
        // Cursor obtained before try, as elsewhere.
        final Cursor _cursor = e_2.g0(db, query);
        try {		
            // Lookups precede any row access and use the same column names as every other reader.
            final int _cursorIndexOfId = d_2.q0(_cursor, "id");
            final int _cursorIndexOfVorder = d_2.q0(_cursor, "vorder");
            final int _cursorIndexOfPrefCsetName = d_2.q0(_cursor, "pref_cset_name");
            final int _cursorIndexOfPrefCsetDispname = d_2.q0(_cursor, "pref_cset_dispname");
            final int _cursorIndexOfPrefCsetAlt = d_2.q0(_cursor, "pref_cset_alt");
            final int _cursorIndexOfPrefShowmenu = d_2.q0(_cursor, "pref_showmenu");
            final int _cursorIndexOfColstrSel = d_2.q0(_cursor, "colstr_sel");
            final int _cursorIndexOfBtnstrSel = d_2.q0(_cursor, "btnstr_sel");
            final int _cursorIndexOfPrefExchHist = d_2.q0(_cursor, "pref_exch_hist");
            final int _cursorIndexOfPrefExchC1 = d_2.q0(_cursor, "pref_exch_c1");
            final int _cursorIndexOfPrefExchC2 = d_2.q0(_cursor, "pref_exch_c2");
            final int _cursorIndexOfPrefExchC3 = d_2.q0(_cursor, "pref_exch_c3");
            final int _cursorIndexOfPrefExchC4 = d_2.q0(_cursor, "pref_exch_c4");
            final int _cursorIndexOfPrefExchMemo1 = d_2.q0(_cursor, "pref_exch_memo1");
            final int _cursorIndexOfPrefExchMemo2 = d_2.q0(_cursor, "pref_exch_memo2");
            final int _cursorIndexOfPrefExchMemo3 = d_2.q0(_cursor, "pref_exch_memo3");
            final int _cursorIndexOfPrefExchMemo4 = d_2.q0(_cursor, "pref_exch_memo4");
            final int _cursorIndexOfPrefExchType = d_2.q0(_cursor, "pref_exch_type");
            final int _cursorIndexOfPrefMusic = d_2.q0(_cursor, "pref_music");
            final int _cursorIndexOfPrefMusicMode = d_2.q0(_cursor, "pref_music_mode");
            final int _cursorIndexOfPrefMusicArr = d_2.q0(_cursor, "pref_music_arr");
            final int _cursorIndexOfPrefMusicNext = d_2.q0(_cursor, "pref_music_next");
            final int _cursorIndexOfPrefMusicSharp = d_2.q0(_cursor, "pref_music_sharp");
            final int _cursorIndexOfPrefTaxDisp = d_2.q0(_cursor, "pref_tax_disp");
            final int _cursorIndexOfPrefTaxCountry = d_2.q0(_cursor, "pref_tax_country");
            final int _cursorIndexOfPrefTaxRate = d_2.q0(_cursor, "pref_tax_rate");
            final int _cursorIndexOfPrefTaxRate2 = d_2.q0(_cursor, "pref_tax_rate2");
            final int _cursorIndexOfPrefTaxRate3 = d_2.q0(_cursor, "pref_tax_rate3");
            final int _cursorIndexOfPrefTaxRate4 = d_2.q0(_cursor, "pref_tax_rate4");
            final int _cursorIndexOfPrefTaxRate5 = d_2.q0(_cursor, "pref_tax_rate5");
            final int _cursorIndexOfTaxOptCode = d_2.q0(_cursor, "tax_opt_code");
            final int _cursorIndexOfLotdMode = d_2.q0(_cursor, "lotd_mode");
            final int _cursorIndexOfPrefHistUse = d_2.q0(_cursor, "pref_hist_use");
            final int _cursorIndexOfPrefDualClear = d_2.q0(_cursor, "pref_dual_clear");
            final int _cursorIndexOfPrefDualMode = d_2.q0(_cursor, "pref_dual_mode");
            final int _cursorIndexOfPrefDispBrace = d_2.q0(_cursor, "pref_disp_brace");
            final int _cursorIndexOfPrefUseCount = d_2.q0(_cursor, "pref_use_count");
            final int _cursorIndexOfPrefUseMemdisp = d_2.q0(_cursor, "pref_use_memdisp");
            final int _cursorIndexOfPrefUseFormdisp = d_2.q0(_cursor, "pref_use_formdisp");
            final int _cursorIndexOfCalcPrev = d_2.q0(_cursor, "calc_prev");
            final int _cursorIndexOfShowCountMem = d_2.q0(_cursor, "show_count_mem");
            final int _cursorIndexOfPrefDispFormat = d_2.q0(_cursor, "pref_disp_format");
            final int _cursorIndexOfPrefNums = d_2.q0(_cursor, "pref_nums");
            final int _cursorIndexOfPrefNModMode = d_2.q0(_cursor, "pref_nModMode");
            final int _cursorIndexOfPrefNModGT = d_2.q0(_cursor, "pref_nModGT");
            final int _cursorIndexOfPrefPctMode = d_2.q0(_cursor, "pref_pct_mode");
            final int _cursorIndexOfPrefKMode = d_2.q0(_cursor, "pref_k_mode");
            final int _cursorIndexOfPrefLineMode = d_2.q0(_cursor, "pref_line_mode");
            final int _cursorIndexOfPrefCsmMode = d_2.q0(_cursor, "pref_csm_mode");
            final int _cursorIndexOfPrefDaysSel = d_2.q0(_cursor, "pref_days_sel");
            final int _cursorIndexOfPrefRoundSel = d_2.q0(_cursor, "pref_round_sel");
            final int _cursorIndexOfPrefDecSel = d_2.q0(_cursor, "pref_dec_sel");
            final int _cursorIndexOfPrefGtansSel = d_2.q0(_cursor, "pref_gtans_sel");
            final int _cursorIndexOfBtnNumkey = d_2.q0(_cursor, "btn_numkey");
            final int _cursorIndexOfBtnKey = d_2.q0(_cursor, "btn_key");
            final int _cursorIndexOfBtnNumpos = d_2.q0(_cursor, "btn_numpos");
            final int _cursorIndexOfBtnMinrows = d_2.q0(_cursor, "btn_minrows");
            final int _cursorIndexOfBtnSkey = d_2.q0(_cursor, "btn_skey");
            final int _cursorIndexOfPrefButtonMode = d_2.q0(_cursor, "pref_button_mode");
            final int _cursorIndexOfPrefButtonSpace = d_2.q0(_cursor, "pref_button_space");
            final int _cursorIndexOfPrefKeybgType = d_2.q0(_cursor, "pref_keybg_type");
            final int _cursorIndexOfPrefKeybgUri = d_2.q0(_cursor, "pref_keybg_uri");
            final int _cursorIndexOfPrefBgType = d_2.q0(_cursor, "pref_bg_type");
            final int _cursorIndexOfPrefBgUri = d_2.q0(_cursor, "pref_bg_uri");
            final int _cursorIndexOfPrefBgMode = d_2.q0(_cursor, "pref_bg_mode");
            final int _cursorIndexOfPrefBgSize = d_2.q0(_cursor, "pref_bg_size");
            final int _cursorIndexOfBtnDownstep = d_2.q0(_cursor, "btn_downstep");
            final int _cursorIndexOfBtnUpstep = d_2.q0(_cursor, "btn_upstep");
            final int _cursorIndexOfBtnStepbreak = d_2.q0(_cursor, "btn_stepbreak");
            final int _cursorIndexOfPrefFonts = d_2.q0(_cursor, "pref_fonts");
            final int _cursorIndexOfPrefFontsKey = d_2.q0(_cursor, "pref_fonts_key");
            final int _cursorIndexOfPrefFontsKeySize = d_2.q0(_cursor, "pref_fonts_key_size");
            final int _cursorIndexOfPrefFontsKeyPos = d_2.q0(_cursor, "pref_fonts_key_pos");
            final int _cursorIndexOfPrefColorBg = d_2.q0(_cursor, "pref_color_bg");
            final int _cursorIndexOfPrefGrow = d_2.q0(_cursor, "pref_grow");
            final int _cursorIndexOfPrefItalic = d_2.q0(_cursor, "pref_italic");
            final int _cursorIndexOfPrefColorLcd1 = d_2.q0(_cursor, "pref_color_lcd1");
            final int _cursorIndexOfPrefColorLcd2 = d_2.q0(_cursor, "pref_color_lcd2");
            final int _cursorIndexOfPrefColorLcd3 = d_2.q0(_cursor, "pref_color_lcd3");
            final int _cursorIndexOfPrefColorLcd4 = d_2.q0(_cursor, "pref_color_lcd4");
            final int _cursorIndexOfPrefColorLcd5 = d_2.q0(_cursor, "pref_color_lcd5");
            final int _cursorIndexOfPrefColorLcd6 = d_2.q0(_cursor, "pref_color_lcd6");
            final int _cursorIndexOfPrefBorderLcd6 = d_2.q0(_cursor, "pref_border_lcd6");
            final int _cursorIndexOfPrefBlurLcd6 = d_2.q0(_cursor, "pref_blur_lcd6");
            final int _cursorIndexOfPrefColorBtn11 = d_2.q0(_cursor, "pref_color_btn11");
            final int _cursorIndexOfPrefColorBtn12 = d_2.q0(_cursor, "pref_color_btn12");
            final int _cursorIndexOfPrefColorBtn13 = d_2.q0(_cursor, "pref_color_btn13");
            final int _cursorIndexOfPrefColorBtn21 = d_2.q0(_cursor, "pref_color_btn21");
            final int _cursorIndexOfPrefColorBtn22 = d_2.q0(_cursor, "pref_color_btn22");
            final int _cursorIndexOfPrefColorBtn23 = d_2.q0(_cursor, "pref_color_btn23");
            final int _cursorIndexOfPrefColorBtn31 = d_2.q0(_cursor, "pref_color_btn31");
            final int _cursorIndexOfPrefColorBtn32 = d_2.q0(_cursor, "pref_color_btn32");
            final int _cursorIndexOfPrefColorBtn33 = d_2.q0(_cursor, "pref_color_btn33");
            final int _cursorIndexOfPrefColorBtn41 = d_2.q0(_cursor, "pref_color_btn41");
            final int _cursorIndexOfPrefColorBtn42 = d_2.q0(_cursor, "pref_color_btn42");
            final int _cursorIndexOfPrefColorBtn43 = d_2.q0(_cursor, "pref_color_btn43");
            final int _cursorIndexOfPrefColorBtn51 = d_2.q0(_cursor, "pref_color_btn51");
            final int _cursorIndexOfPrefColorBtn52 = d_2.q0(_cursor, "pref_color_btn52");
            final int _cursorIndexOfPrefColorBtn53 = d_2.q0(_cursor, "pref_color_btn53");
            final int _cursorIndexOfPrefColorBtn61 = d_2.q0(_cursor, "pref_color_btn61");
            final int _cursorIndexOfPrefColorBtn62 = d_2.q0(_cursor, "pref_color_btn62");
            final int _cursorIndexOfPrefColorBtn63 = d_2.q0(_cursor, "pref_color_btn63");
            final int _cursorIndexOfPrefColorBtn71 = d_2.q0(_cursor, "pref_color_btn71");
            final int _cursorIndexOfPrefColorBtn72 = d_2.q0(_cursor, "pref_color_btn72");
            final int _cursorIndexOfPrefColorBtn73 = d_2.q0(_cursor, "pref_color_btn73");
            final int _cursorIndexOfPrefColorBtn81 = d_2.q0(_cursor, "pref_color_btn81");
            final int _cursorIndexOfPrefColorBtn82 = d_2.q0(_cursor, "pref_color_btn82");
            final int _cursorIndexOfPrefColorBtn83 = d_2.q0(_cursor, "pref_color_btn83");
            final int _cursorIndexOfPrefColorBtn14 = d_2.q0(_cursor, "pref_color_btn14");
            final int _cursorIndexOfPrefColorBtn24 = d_2.q0(_cursor, "pref_color_btn24");
            final int _cursorIndexOfPrefColorBtn34 = d_2.q0(_cursor, "pref_color_btn34");
            final int _cursorIndexOfPrefColorBtn44 = d_2.q0(_cursor, "pref_color_btn44");
            final int _cursorIndexOfPrefColorBtn54 = d_2.q0(_cursor, "pref_color_btn54");
            final int _cursorIndexOfPrefColorBtn64 = d_2.q0(_cursor, "pref_color_btn64");
            final int _cursorIndexOfPrefColorBtn74 = d_2.q0(_cursor, "pref_color_btn74");
            final int _cursorIndexOfPrefColorBtn84 = d_2.q0(_cursor, "pref_color_btn84");
            final int _cursorIndexOfPrefBorderBtn14 = d_2.q0(_cursor, "pref_border_btn14");
            final int _cursorIndexOfPrefBorderBtn24 = d_2.q0(_cursor, "pref_border_btn24");
            final int _cursorIndexOfPrefBorderBtn34 = d_2.q0(_cursor, "pref_border_btn34");
            final int _cursorIndexOfPrefBorderBtn44 = d_2.q0(_cursor, "pref_border_btn44");
            final int _cursorIndexOfPrefBorderBtn54 = d_2.q0(_cursor, "pref_border_btn54");
            final int _cursorIndexOfPrefBorderBtn64 = d_2.q0(_cursor, "pref_border_btn64");
            final int _cursorIndexOfPrefBorderBtn74 = d_2.q0(_cursor, "pref_border_btn74");
            final int _cursorIndexOfPrefBorderBtn84 = d_2.q0(_cursor, "pref_border_btn84");
            final int _cursorIndexOfPrefBlurBtn14 = d_2.q0(_cursor, "pref_blur_btn14");
            final int _cursorIndexOfPrefBlurBtn24 = d_2.q0(_cursor, "pref_blur_btn24");
            final int _cursorIndexOfPrefBlurBtn34 = d_2.q0(_cursor, "pref_blur_btn34");
            final int _cursorIndexOfPrefBlurBtn44 = d_2.q0(_cursor, "pref_blur_btn44");
            final int _cursorIndexOfPrefBlurBtn54 = d_2.q0(_cursor, "pref_blur_btn54");
            final int _cursorIndexOfPrefBlurBtn64 = d_2.q0(_cursor, "pref_blur_btn64");
            final int _cursorIndexOfPrefBlurBtn74 = d_2.q0(_cursor, "pref_blur_btn74");
            final int _cursorIndexOfPrefBlurBtn84 = d_2.q0(_cursor, "pref_blur_btn84");
            final int _cursorIndexOfPrefPicBtn1 = d_2.q0(_cursor, "pref_pic_btn1");
            final int _cursorIndexOfPrefPicBtn2 = d_2.q0(_cursor, "pref_pic_btn2");
            final int _cursorIndexOfPrefPicBtn3 = d_2.q0(_cursor, "pref_pic_btn3");
            final int _cursorIndexOfPrefPicBtn4 = d_2.q0(_cursor, "pref_pic_btn4");
            final int _cursorIndexOfPrefPicBtn5 = d_2.q0(_cursor, "pref_pic_btn5");
            final int _cursorIndexOfPrefPicBtn6 = d_2.q0(_cursor, "pref_pic_btn6");
            final int _cursorIndexOfPrefPicBtn7 = d_2.q0(_cursor, "pref_pic_btn7");
            final int _cursorIndexOfPrefPicBtn8 = d_2.q0(_cursor, "pref_pic_btn8");
            final int _cursorIndexOfPrefColorLcdNg = d_2.q0(_cursor, "pref_color_lcd_ng");
            final int _cursorIndexOfPrefBcolorLcdNg = d_2.q0(_cursor, "pref_bcolor_lcd_ng");
            final int _cursorIndexOfPrefBorderLcdNg = d_2.q0(_cursor, "pref_border_lcd_ng");
            final int _cursorIndexOfPrefBlurLcdNg = d_2.q0(_cursor, "pref_blur_lcd_ng");
            final int _cursorIndexOfPrefColorLcdEd = d_2.q0(_cursor, "pref_color_lcd_ed");
            final int _cursorIndexOfPrefBcolorLcdEd = d_2.q0(_cursor, "pref_bcolor_lcd_ed");
            final int _cursorIndexOfPrefBorderLcdEd = d_2.q0(_cursor, "pref_border_lcd_ed");
            final int _cursorIndexOfPrefBlurLcdEd = d_2.q0(_cursor, "pref_blur_lcd_ed");
            final int _cursorIndexOfPrefColorLcdPr = d_2.q0(_cursor, "pref_color_lcd_pr");
            final int _cursorIndexOfPrefBcolorLcdPr = d_2.q0(_cursor, "pref_bcolor_lcd_pr");
            final int _cursorIndexOfPrefBorderLcdPr = d_2.q0(_cursor, "pref_border_lcd_pr");
            final int _cursorIndexOfPrefBlurLcdPr = d_2.q0(_cursor, "pref_blur_lcd_pr");
            final int _cursorIndexOfFscStatColor = d_2.q0(_cursor, "fsc_stat_color");
            final int _cursorIndexOfFscNaviColor = d_2.q0(_cursor, "fsc_navi_color");
            final int _cursorIndexOfLedBgAlpha = d_2.q0(_cursor, "led_bg_alpha");
            // Final local, so each branch below must assign it once.
            final CSetSet _result;
            // An empty result yields null; otherwise only the first row is mapped and later rows
            // are ignored.
            if (_cursor.moveToFirst()) {
                _result = new CSetSet();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                // A NULL id gives setId(null); a stored value is autoboxed.
                _result.setId(_tmpId);
                final int _tmpVorder;
                _tmpVorder = _cursor.getInt(_cursorIndexOfVorder);
                _result.setVorder(_tmpVorder);
                final String _tmpPref_cset_name;
                if (_cursor.isNull(_cursorIndexOfPrefCsetName)) {
                    _tmpPref_cset_name = null;
                } else {
                    _tmpPref_cset_name = _cursor.getString(_cursorIndexOfPrefCsetName);
                }
                _result.setPref_cset_name(_tmpPref_cset_name);
                final String _tmpPref_cset_dispname;
                if (_cursor.isNull(_cursorIndexOfPrefCsetDispname)) {
                    _tmpPref_cset_dispname = null;
                } else {
                    _tmpPref_cset_dispname = _cursor.getString(_cursorIndexOfPrefCsetDispname);
                }
                _result.setPref_cset_dispname(_tmpPref_cset_dispname);
                final boolean _tmpPref_cset_alt;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPrefCsetAlt);
                _tmpPref_cset_alt = _tmp != 0;
                _result.setPref_cset_alt(_tmpPref_cset_alt);
                final boolean _tmpPref_showmenu;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrefShowmenu);
                _tmpPref_showmenu = _tmp_1 != 0;
                _result.setPref_showmenu(_tmpPref_showmenu);
                final String _tmpColstr_sel;
                if (_cursor.isNull(_cursorIndexOfColstrSel)) {
                    _tmpColstr_sel = null;
                } else {
                    _tmpColstr_sel = _cursor.getString(_cursorIndexOfColstrSel);
                }
                _result.setColstr_sel(_tmpColstr_sel);
                final String _tmpBtnstr_sel;
                if (_cursor.isNull(_cursorIndexOfBtnstrSel)) {
                    _tmpBtnstr_sel = null;
                } else {
                    _tmpBtnstr_sel = _cursor.getString(_cursorIndexOfBtnstrSel);
                }
                _result.setBtnstr_sel(_tmpBtnstr_sel);
                final boolean _tmpPref_exch_hist;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPrefExchHist);
                _tmpPref_exch_hist = _tmp_2 != 0;
                _result.setPref_exch_hist(_tmpPref_exch_hist);
                final BigDecimal _tmpPref_exch_c1;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPrefExchC1)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfPrefExchC1);
                }
                // Text passed to e_2.D0 even when null, as in the other readers.
                _tmpPref_exch_c1 = e_2.D0(_tmp_3);
                _result.setPref_exch_c1(_tmpPref_exch_c1);
                final BigDecimal _tmpPref_exch_c2;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfPrefExchC2)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfPrefExchC2);
                }
                _tmpPref_exch_c2 = e_2.D0(_tmp_4);
                _result.setPref_exch_c2(_tmpPref_exch_c2);
                final BigDecimal _tmpPref_exch_c3;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfPrefExchC3)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfPrefExchC3);
                }
                _tmpPref_exch_c3 = e_2.D0(_tmp_5);
                _result.setPref_exch_c3(_tmpPref_exch_c3);
                final BigDecimal _tmpPref_exch_c4;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfPrefExchC4)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfPrefExchC4);
                }
                _tmpPref_exch_c4 = e_2.D0(_tmp_6);
                _result.setPref_exch_c4(_tmpPref_exch_c4);
                final String _tmpPref_exch_memo1;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo1)) {
                    _tmpPref_exch_memo1 = null;
                } else {
                    _tmpPref_exch_memo1 = _cursor.getString(_cursorIndexOfPrefExchMemo1);
                }
                _result.setPref_exch_memo1(_tmpPref_exch_memo1);
                final String _tmpPref_exch_memo2;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo2)) {
                    _tmpPref_exch_memo2 = null;
                } else {
                    _tmpPref_exch_memo2 = _cursor.getString(_cursorIndexOfPrefExchMemo2);
                }
                _result.setPref_exch_memo2(_tmpPref_exch_memo2);
                final String _tmpPref_exch_memo3;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo3)) {
                    _tmpPref_exch_memo3 = null;
                } else {
                    _tmpPref_exch_memo3 = _cursor.getString(_cursorIndexOfPrefExchMemo3);
                }
                _result.setPref_exch_memo3(_tmpPref_exch_memo3);
                final String _tmpPref_exch_memo4;
                if (_cursor.isNull(_cursorIndexOfPrefExchMemo4)) {
                    _tmpPref_exch_memo4 = null;
                } else {
                    _tmpPref_exch_memo4 = _cursor.getString(_cursorIndexOfPrefExchMemo4);
                }
                _result.setPref_exch_memo4(_tmpPref_exch_memo4);
                final int _tmpPref_exch_type;
                _tmpPref_exch_type = _cursor.getInt(_cursorIndexOfPrefExchType);
                _result.setPref_exch_type(_tmpPref_exch_type);
                final boolean _tmpPref_music;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfPrefMusic);
                _tmpPref_music = _tmp_7 != 0;
                _result.setPref_music(_tmpPref_music);
                final String _tmpPref_music_mode;
                if (_cursor.isNull(_cursorIndexOfPrefMusicMode)) {
                    _tmpPref_music_mode = null;
                } else {
                    _tmpPref_music_mode = _cursor.getString(_cursorIndexOfPrefMusicMode);
                }
                _result.setPref_music_mode(_tmpPref_music_mode);
                final String _tmpPref_music_arr;
                if (_cursor.isNull(_cursorIndexOfPrefMusicArr)) {
                    _tmpPref_music_arr = null;
                } else {
                    _tmpPref_music_arr = _cursor.getString(_cursorIndexOfPrefMusicArr);
                }
                _result.setPref_music_arr(_tmpPref_music_arr);
                final boolean _tmpPref_music_next;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfPrefMusicNext);
                _tmpPref_music_next = _tmp_8 != 0;
                _result.setPref_music_next(_tmpPref_music_next);
                final boolean _tmpPref_music_sharp;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfPrefMusicSharp);
                _tmpPref_music_sharp = _tmp_9 != 0;
                _result.setPref_music_sharp(_tmpPref_music_sharp);
                final boolean _tmpPref_tax_disp;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfPrefTaxDisp);
                _tmpPref_tax_disp = _tmp_10 != 0;
                _result.setPref_tax_disp(_tmpPref_tax_disp);
                final String _tmpPref_tax_country;
                if (_cursor.isNull(_cursorIndexOfPrefTaxCountry)) {
                    _tmpPref_tax_country = null;
                } else {
                    _tmpPref_tax_country = _cursor.getString(_cursorIndexOfPrefTaxCountry);
                }
                _result.setPref_tax_country(_tmpPref_tax_country);
                final BigDecimal _tmpPref_tax_rate;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfPrefTaxRate);
                }
                _tmpPref_tax_rate = e_2.D0(_tmp_11);
                _result.setPref_tax_rate(_tmpPref_tax_rate);
                final BigDecimal _tmpPref_tax_rate2;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate2)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfPrefTaxRate2);
                }
                _tmpPref_tax_rate2 = e_2.D0(_tmp_12);
                _result.setPref_tax_rate2(_tmpPref_tax_rate2);
                final BigDecimal _tmpPref_tax_rate3;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate3)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfPrefTaxRate3);
                }
                _tmpPref_tax_rate3 = e_2.D0(_tmp_13);
                _result.setPref_tax_rate3(_tmpPref_tax_rate3);
                final BigDecimal _tmpPref_tax_rate4;
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate4)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfPrefTaxRate4);
                }
                _tmpPref_tax_rate4 = e_2.D0(_tmp_14);
                _result.setPref_tax_rate4(_tmpPref_tax_rate4);
                final BigDecimal _tmpPref_tax_rate5;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfPrefTaxRate5)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfPrefTaxRate5);
                }
                _tmpPref_tax_rate5 = e_2.D0(_tmp_15);
                _result.setPref_tax_rate5(_tmpPref_tax_rate5);
                final int _tmpTax_opt_code;
                _tmpTax_opt_code = _cursor.getInt(_cursorIndexOfTaxOptCode);
                _result.setTax_opt_code(_tmpTax_opt_code);
                final int _tmpLotd_mode;
                _tmpLotd_mode = _cursor.getInt(_cursorIndexOfLotdMode);
                _result.setLotd_mode(_tmpLotd_mode);
                final boolean _tmpPref_hist_use;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfPrefHistUse);
                _tmpPref_hist_use = _tmp_16 != 0;
                _result.setPref_hist_use(_tmpPref_hist_use);
                final boolean _tmpPref_dual_clear;
                final int _tmp_17;
                _tmp_17 = _cursor.getInt(_cursorIndexOfPrefDualClear);
                _tmpPref_dual_clear = _tmp_17 != 0;
                _result.setPref_dual_clear(_tmpPref_dual_clear);
                final int _tmpPref_dual_mode;
                _tmpPref_dual_mode = _cursor.getInt(_cursorIndexOfPrefDualMode);
                _result.setPref_dual_mode(_tmpPref_dual_mode);
                final boolean _tmpPref_disp_brace;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfPrefDispBrace);
                _tmpPref_disp_brace = _tmp_18 != 0;
                _result.setPref_disp_brace(_tmpPref_disp_brace);
                final boolean _tmpPref_use_count;
                final int _tmp_19;
                _tmp_19 = _cursor.getInt(_cursorIndexOfPrefUseCount);
                _tmpPref_use_count = _tmp_19 != 0;
                _result.setPref_use_count(_tmpPref_use_count);
                final boolean _tmpPref_use_memdisp;
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfPrefUseMemdisp);
                _tmpPref_use_memdisp = _tmp_20 != 0;
                _result.setPref_use_memdisp(_tmpPref_use_memdisp);
                final boolean _tmpPref_use_formdisp;
                final int _tmp_21;
                _tmp_21 = _cursor.getInt(_cursorIndexOfPrefUseFormdisp);
                _tmpPref_use_formdisp = _tmp_21 != 0;
                _result.setPref_use_formdisp(_tmpPref_use_formdisp);
                final boolean _tmpCalc_prev;
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfCalcPrev);
                _tmpCalc_prev = _tmp_22 != 0;
                _result.setCalc_prev(_tmpCalc_prev);
                final int _tmpShow_count_mem;
                _tmpShow_count_mem = _cursor.getInt(_cursorIndexOfShowCountMem);
                _result.setShow_count_mem(_tmpShow_count_mem);
                final int _tmpPref_disp_format;
                _tmpPref_disp_format = _cursor.getInt(_cursorIndexOfPrefDispFormat);
                _result.setPref_disp_format(_tmpPref_disp_format);
                final int _tmpPref_nums;
                _tmpPref_nums = _cursor.getInt(_cursorIndexOfPrefNums);
                _result.setPref_nums(_tmpPref_nums);
                final int _tmpPref_nModMode;
                _tmpPref_nModMode = _cursor.getInt(_cursorIndexOfPrefNModMode);
                _result.setPref_nModMode(_tmpPref_nModMode);
                final boolean _tmpPref_nModGT;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfPrefNModGT);
                _tmpPref_nModGT = _tmp_23 != 0;
                _result.setPref_nModGT(_tmpPref_nModGT);
                final int _tmpPref_pct_mode;
                _tmpPref_pct_mode = _cursor.getInt(_cursorIndexOfPrefPctMode);
                _result.setPref_pct_mode(_tmpPref_pct_mode);
                final int _tmpPref_k_mode;
                _tmpPref_k_mode = _cursor.getInt(_cursorIndexOfPrefKMode);
                _result.setPref_k_mode(_tmpPref_k_mode);
                final int _tmpPref_line_mode;
                _tmpPref_line_mode = _cursor.getInt(_cursorIndexOfPrefLineMode);
                _result.setPref_line_mode(_tmpPref_line_mode);
                final int _tmpPref_csm_mode;
                _tmpPref_csm_mode = _cursor.getInt(_cursorIndexOfPrefCsmMode);
                _result.setPref_csm_mode(_tmpPref_csm_mode);
                final int _tmpPref_days_sel;
                _tmpPref_days_sel = _cursor.getInt(_cursorIndexOfPrefDaysSel);
                _result.setPref_days_sel(_tmpPref_days_sel);
                final int _tmpPref_round_sel;
                _tmpPref_round_sel = _cursor.getInt(_cursorIndexOfPrefRoundSel);
                _result.setPref_round_sel(_tmpPref_round_sel);
                final int _tmpPref_dec_sel;
                _tmpPref_dec_sel = _cursor.getInt(_cursorIndexOfPrefDecSel);
                _result.setPref_dec_sel(_tmpPref_dec_sel);
                final int _tmpPref_gtans_sel;
                _tmpPref_gtans_sel = _cursor.getInt(_cursorIndexOfPrefGtansSel);
                _result.setPref_gtans_sel(_tmpPref_gtans_sel);
                final int _tmpBtn_numkey;
                _tmpBtn_numkey = _cursor.getInt(_cursorIndexOfBtnNumkey);
                _result.setBtn_numkey(_tmpBtn_numkey);
                final String _tmpBtn_key;
                if (_cursor.isNull(_cursorIndexOfBtnKey)) {
                    _tmpBtn_key = null;
                } else {
                    _tmpBtn_key = _cursor.getString(_cursorIndexOfBtnKey);
                }
                _result.setBtn_key(_tmpBtn_key);
                final int _tmpBtn_numpos;
                _tmpBtn_numpos = _cursor.getInt(_cursorIndexOfBtnNumpos);
                _result.setBtn_numpos(_tmpBtn_numpos);
                final int _tmpBtn_minrows;
                _tmpBtn_minrows = _cursor.getInt(_cursorIndexOfBtnMinrows);
                _result.setBtn_minrows(_tmpBtn_minrows);
                final String _tmpBtn_skey;
                if (_cursor.isNull(_cursorIndexOfBtnSkey)) {
                    _tmpBtn_skey = null;
                } else {
                    _tmpBtn_skey = _cursor.getString(_cursorIndexOfBtnSkey);
                }
                _result.setBtn_skey(_tmpBtn_skey);
                final int _tmpPref_button_mode;
                _tmpPref_button_mode = _cursor.getInt(_cursorIndexOfPrefButtonMode);
                _result.setPref_button_mode(_tmpPref_button_mode);
                final int _tmpPref_button_space;
                _tmpPref_button_space = _cursor.getInt(_cursorIndexOfPrefButtonSpace);
                _result.setPref_button_space(_tmpPref_button_space);
                final String _tmpPref_keybg_type;
                if (_cursor.isNull(_cursorIndexOfPrefKeybgType)) {
                    _tmpPref_keybg_type = null;
                } else {
                    _tmpPref_keybg_type = _cursor.getString(_cursorIndexOfPrefKeybgType);
                }
                _result.setPref_keybg_type(_tmpPref_keybg_type);
                final String _tmpPref_keybg_uri;
                if (_cursor.isNull(_cursorIndexOfPrefKeybgUri)) {
                    _tmpPref_keybg_uri = null;
                } else {
                    _tmpPref_keybg_uri = _cursor.getString(_cursorIndexOfPrefKeybgUri);
                }
                _result.setPref_keybg_uri(_tmpPref_keybg_uri);
                final String _tmpPref_bg_type;
                if (_cursor.isNull(_cursorIndexOfPrefBgType)) {
                    _tmpPref_bg_type = null;
                } else {
                    _tmpPref_bg_type = _cursor.getString(_cursorIndexOfPrefBgType);
                }
                _result.setPref_bg_type(_tmpPref_bg_type);
                final String _tmpPref_bg_uri;
                if (_cursor.isNull(_cursorIndexOfPrefBgUri)) {
                    _tmpPref_bg_uri = null;
                } else {
                    _tmpPref_bg_uri = _cursor.getString(_cursorIndexOfPrefBgUri);
                }
                _result.setPref_bg_uri(_tmpPref_bg_uri);
                final int _tmpPref_bg_mode;
                _tmpPref_bg_mode = _cursor.getInt(_cursorIndexOfPrefBgMode);
                _result.setPref_bg_mode(_tmpPref_bg_mode);
                final int _tmpPref_bg_size;
                _tmpPref_bg_size = _cursor.getInt(_cursorIndexOfPrefBgSize);
                _result.setPref_bg_size(_tmpPref_bg_size);
                final String _tmpBtn_downstep;
                if (_cursor.isNull(_cursorIndexOfBtnDownstep)) {
                    _tmpBtn_downstep = null;
                } else {
                    _tmpBtn_downstep = _cursor.getString(_cursorIndexOfBtnDownstep);
                }
                _result.setBtn_downstep(_tmpBtn_downstep);
                final String _tmpBtn_upstep;
                if (_cursor.isNull(_cursorIndexOfBtnUpstep)) {
                    _tmpBtn_upstep = null;
                } else {
                    _tmpBtn_upstep = _cursor.getString(_cursorIndexOfBtnUpstep);
                }
                _result.setBtn_upstep(_tmpBtn_upstep);
                final boolean _tmpBtn_stepbreak;
                final int _tmp_24;
                _tmp_24 = _cursor.getInt(_cursorIndexOfBtnStepbreak);
                _tmpBtn_stepbreak = _tmp_24 != 0;
                _result.setBtn_stepbreak(_tmpBtn_stepbreak);
                final String _tmpPref_fonts;
                if (_cursor.isNull(_cursorIndexOfPrefFonts)) {
                    _tmpPref_fonts = null;
                } else {
                    _tmpPref_fonts = _cursor.getString(_cursorIndexOfPrefFonts);
                }
                _result.setPref_fonts(_tmpPref_fonts);
                final String _tmpPref_fonts_key;
                if (_cursor.isNull(_cursorIndexOfPrefFontsKey)) {
                    _tmpPref_fonts_key = null;
                } else {
                    _tmpPref_fonts_key = _cursor.getString(_cursorIndexOfPrefFontsKey);
                }
                _result.setPref_fonts_key(_tmpPref_fonts_key);
                final int _tmpPref_fonts_key_size;
                _tmpPref_fonts_key_size = _cursor.getInt(_cursorIndexOfPrefFontsKeySize);
                _result.setPref_fonts_key_size(_tmpPref_fonts_key_size);
                final int _tmpPref_fonts_key_pos;
                _tmpPref_fonts_key_pos = _cursor.getInt(_cursorIndexOfPrefFontsKeyPos);
                _result.setPref_fonts_key_pos(_tmpPref_fonts_key_pos);
                final int _tmpPref_color_bg;
                _tmpPref_color_bg = _cursor.getInt(_cursorIndexOfPrefColorBg);
                _result.setPref_color_bg(_tmpPref_color_bg);
                final boolean _tmpPref_grow;
                final int _tmp_25;
                _tmp_25 = _cursor.getInt(_cursorIndexOfPrefGrow);
                _tmpPref_grow = _tmp_25 != 0;
                _result.setPref_grow(_tmpPref_grow);
                final boolean _tmpPref_italic;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfPrefItalic);
                _tmpPref_italic = _tmp_26 != 0;
                _result.setPref_italic(_tmpPref_italic);
                final int _tmpPref_color_lcd1;
                _tmpPref_color_lcd1 = _cursor.getInt(_cursorIndexOfPrefColorLcd1);
                _result.setPref_color_lcd1(_tmpPref_color_lcd1);
                final int _tmpPref_color_lcd2;
                _tmpPref_color_lcd2 = _cursor.getInt(_cursorIndexOfPrefColorLcd2);
                _result.setPref_color_lcd2(_tmpPref_color_lcd2);
                final int _tmpPref_color_lcd3;
                _tmpPref_color_lcd3 = _cursor.getInt(_cursorIndexOfPrefColorLcd3);
                _result.setPref_color_lcd3(_tmpPref_color_lcd3);
                final int _tmpPref_color_lcd4;
                _tmpPref_color_lcd4 = _cursor.getInt(_cursorIndexOfPrefColorLcd4);
                _result.setPref_color_lcd4(_tmpPref_color_lcd4);
                final int _tmpPref_color_lcd5;
                _tmpPref_color_lcd5 = _cursor.getInt(_cursorIndexOfPrefColorLcd5);
                _result.setPref_color_lcd5(_tmpPref_color_lcd5);
                final int _tmpPref_color_lcd6;
                _tmpPref_color_lcd6 = _cursor.getInt(_cursorIndexOfPrefColorLcd6);
                _result.setPref_color_lcd6(_tmpPref_color_lcd6);
                final int _tmpPref_border_lcd6;
                _tmpPref_border_lcd6 = _cursor.getInt(_cursorIndexOfPrefBorderLcd6);
                _result.setPref_border_lcd6(_tmpPref_border_lcd6);
                final int _tmpPref_blur_lcd6;
                _tmpPref_blur_lcd6 = _cursor.getInt(_cursorIndexOfPrefBlurLcd6);
                _result.setPref_blur_lcd6(_tmpPref_blur_lcd6);
                // The button grid follows the same row-by-row order as in the lookups.
                final int _tmpPref_color_btn11;
                _tmpPref_color_btn11 = _cursor.getInt(_cursorIndexOfPrefColorBtn11);
                _result.setPref_color_btn11(_tmpPref_color_btn11);
                final int _tmpPref_color_btn12;
                _tmpPref_color_btn12 = _cursor.getInt(_cursorIndexOfPrefColorBtn12);
                _result.setPref_color_btn12(_tmpPref_color_btn12);
                final int _tmpPref_color_btn13;
                _tmpPref_color_btn13 = _cursor.getInt(_cursorIndexOfPrefColorBtn13);
                _result.setPref_color_btn13(_tmpPref_color_btn13);
                final int _tmpPref_color_btn21;
                _tmpPref_color_btn21 = _cursor.getInt(_cursorIndexOfPrefColorBtn21);
                _result.setPref_color_btn21(_tmpPref_color_btn21);
                final int _tmpPref_color_btn22;
                _tmpPref_color_btn22 = _cursor.getInt(_cursorIndexOfPrefColorBtn22);
                _result.setPref_color_btn22(_tmpPref_color_btn22);
                final int _tmpPref_color_btn23;
                _tmpPref_color_btn23 = _cursor.getInt(_cursorIndexOfPrefColorBtn23);
                _result.setPref_color_btn23(_tmpPref_color_btn23);
                final int _tmpPref_color_btn31;
                _tmpPref_color_btn31 = _cursor.getInt(_cursorIndexOfPrefColorBtn31);
                _result.setPref_color_btn31(_tmpPref_color_btn31);
                final int _tmpPref_color_btn32;
                _tmpPref_color_btn32 = _cursor.getInt(_cursorIndexOfPrefColorBtn32);
                _result.setPref_color_btn32(_tmpPref_color_btn32);
                final int _tmpPref_color_btn33;
                _tmpPref_color_btn33 = _cursor.getInt(_cursorIndexOfPrefColorBtn33);
                _result.setPref_color_btn33(_tmpPref_color_btn33);
                final int _tmpPref_color_btn41;
                _tmpPref_color_btn41 = _cursor.getInt(_cursorIndexOfPrefColorBtn41);
                _result.setPref_color_btn41(_tmpPref_color_btn41);
                final int _tmpPref_color_btn42;
                _tmpPref_color_btn42 = _cursor.getInt(_cursorIndexOfPrefColorBtn42);
                _result.setPref_color_btn42(_tmpPref_color_btn42);
                final int _tmpPref_color_btn43;
                _tmpPref_color_btn43 = _cursor.getInt(_cursorIndexOfPrefColorBtn43);
                _result.setPref_color_btn43(_tmpPref_color_btn43);
                final int _tmpPref_color_btn51;
                _tmpPref_color_btn51 = _cursor.getInt(_cursorIndexOfPrefColorBtn51);
                _result.setPref_color_btn51(_tmpPref_color_btn51);
                final int _tmpPref_color_btn52;
                _tmpPref_color_btn52 = _cursor.getInt(_cursorIndexOfPrefColorBtn52);
                _result.setPref_color_btn52(_tmpPref_color_btn52);
                final int _tmpPref_color_btn53;
                _tmpPref_color_btn53 = _cursor.getInt(_cursorIndexOfPrefColorBtn53);
                _result.setPref_color_btn53(_tmpPref_color_btn53);
                final int _tmpPref_color_btn61;
                _tmpPref_color_btn61 = _cursor.getInt(_cursorIndexOfPrefColorBtn61);
                _result.setPref_color_btn61(_tmpPref_color_btn61);
                final int _tmpPref_color_btn62;
                _tmpPref_color_btn62 = _cursor.getInt(_cursorIndexOfPrefColorBtn62);
                _result.setPref_color_btn62(_tmpPref_color_btn62);
                final int _tmpPref_color_btn63;
                _tmpPref_color_btn63 = _cursor.getInt(_cursorIndexOfPrefColorBtn63);
                _result.setPref_color_btn63(_tmpPref_color_btn63);
                final int _tmpPref_color_btn71;
                _tmpPref_color_btn71 = _cursor.getInt(_cursorIndexOfPrefColorBtn71);
                _result.setPref_color_btn71(_tmpPref_color_btn71);
                final int _tmpPref_color_btn72;
                _tmpPref_color_btn72 = _cursor.getInt(_cursorIndexOfPrefColorBtn72);
                _result.setPref_color_btn72(_tmpPref_color_btn72);
                final int _tmpPref_color_btn73;
                _tmpPref_color_btn73 = _cursor.getInt(_cursorIndexOfPrefColorBtn73);
                _result.setPref_color_btn73(_tmpPref_color_btn73);
                final int _tmpPref_color_btn81;
                _tmpPref_color_btn81 = _cursor.getInt(_cursorIndexOfPrefColorBtn81);
                _result.setPref_color_btn81(_tmpPref_color_btn81);
                final int _tmpPref_color_btn82;
                _tmpPref_color_btn82 = _cursor.getInt(_cursorIndexOfPrefColorBtn82);
                _result.setPref_color_btn82(_tmpPref_color_btn82);
                final int _tmpPref_color_btn83;
                _tmpPref_color_btn83 = _cursor.getInt(_cursorIndexOfPrefColorBtn83);
                _result.setPref_color_btn83(_tmpPref_color_btn83);
                final int _tmpPref_color_btn14;
                _tmpPref_color_btn14 = _cursor.getInt(_cursorIndexOfPrefColorBtn14);
                _result.setPref_color_btn14(_tmpPref_color_btn14);
                final int _tmpPref_color_btn24;
                _tmpPref_color_btn24 = _cursor.getInt(_cursorIndexOfPrefColorBtn24);
                _result.setPref_color_btn24(_tmpPref_color_btn24);
                final int _tmpPref_color_btn34;
                _tmpPref_color_btn34 = _cursor.getInt(_cursorIndexOfPrefColorBtn34);
                _result.setPref_color_btn34(_tmpPref_color_btn34);
                final int _tmpPref_color_btn44;
                _tmpPref_color_btn44 = _cursor.getInt(_cursorIndexOfPrefColorBtn44);
                _result.setPref_color_btn44(_tmpPref_color_btn44);
                final int _tmpPref_color_btn54;
                _tmpPref_color_btn54 = _cursor.getInt(_cursorIndexOfPrefColorBtn54);
                _result.setPref_color_btn54(_tmpPref_color_btn54);
                final int _tmpPref_color_btn64;
                _tmpPref_color_btn64 = _cursor.getInt(_cursorIndexOfPrefColorBtn64);
                _result.setPref_color_btn64(_tmpPref_color_btn64);
                final int _tmpPref_color_btn74;
                _tmpPref_color_btn74 = _cursor.getInt(_cursorIndexOfPrefColorBtn74);
                _result.setPref_color_btn74(_tmpPref_color_btn74);
                final int _tmpPref_color_btn84;
                _tmpPref_color_btn84 = _cursor.getInt(_cursorIndexOfPrefColorBtn84);
                _result.setPref_color_btn84(_tmpPref_color_btn84);
                final int _tmpPref_border_btn14;
                _tmpPref_border_btn14 = _cursor.getInt(_cursorIndexOfPrefBorderBtn14);
                _result.setPref_border_btn14(_tmpPref_border_btn14);
                final int _tmpPref_border_btn24;
                _tmpPref_border_btn24 = _cursor.getInt(_cursorIndexOfPrefBorderBtn24);
                _result.setPref_border_btn24(_tmpPref_border_btn24);
                final int _tmpPref_border_btn34;
                _tmpPref_border_btn34 = _cursor.getInt(_cursorIndexOfPrefBorderBtn34);
                _result.setPref_border_btn34(_tmpPref_border_btn34);
                final int _tmpPref_border_btn44;
                _tmpPref_border_btn44 = _cursor.getInt(_cursorIndexOfPrefBorderBtn44);
                _result.setPref_border_btn44(_tmpPref_border_btn44);
                final int _tmpPref_border_btn54;
                _tmpPref_border_btn54 = _cursor.getInt(_cursorIndexOfPrefBorderBtn54);
                _result.setPref_border_btn54(_tmpPref_border_btn54);
                final int _tmpPref_border_btn64;
                _tmpPref_border_btn64 = _cursor.getInt(_cursorIndexOfPrefBorderBtn64);
                _result.setPref_border_btn64(_tmpPref_border_btn64);
                final int _tmpPref_border_btn74;
                _tmpPref_border_btn74 = _cursor.getInt(_cursorIndexOfPrefBorderBtn74);
                _result.setPref_border_btn74(_tmpPref_border_btn74);
                final int _tmpPref_border_btn84;
                _tmpPref_border_btn84 = _cursor.getInt(_cursorIndexOfPrefBorderBtn84);
                _result.setPref_border_btn84(_tmpPref_border_btn84);
                final int _tmpPref_blur_btn14;
                _tmpPref_blur_btn14 = _cursor.getInt(_cursorIndexOfPrefBlurBtn14);
                _result.setPref_blur_btn14(_tmpPref_blur_btn14);
                final int _tmpPref_blur_btn24;
                _tmpPref_blur_btn24 = _cursor.getInt(_cursorIndexOfPrefBlurBtn24);
                _result.setPref_blur_btn24(_tmpPref_blur_btn24);
                final int _tmpPref_blur_btn34;
                _tmpPref_blur_btn34 = _cursor.getInt(_cursorIndexOfPrefBlurBtn34);
                _result.setPref_blur_btn34(_tmpPref_blur_btn34);
                final int _tmpPref_blur_btn44;
                _tmpPref_blur_btn44 = _cursor.getInt(_cursorIndexOfPrefBlurBtn44);
                _result.setPref_blur_btn44(_tmpPref_blur_btn44);
                final int _tmpPref_blur_btn54;
                _tmpPref_blur_btn54 = _cursor.getInt(_cursorIndexOfPrefBlurBtn54);
                _result.setPref_blur_btn54(_tmpPref_blur_btn54);
                final int _tmpPref_blur_btn64;
                _tmpPref_blur_btn64 = _cursor.getInt(_cursorIndexOfPrefBlurBtn64);
                _result.setPref_blur_btn64(_tmpPref_blur_btn64);
                final int _tmpPref_blur_btn74;
                _tmpPref_blur_btn74 = _cursor.getInt(_cursorIndexOfPrefBlurBtn74);
                _result.setPref_blur_btn74(_tmpPref_blur_btn74);
                final int _tmpPref_blur_btn84;
                _tmpPref_blur_btn84 = _cursor.getInt(_cursorIndexOfPrefBlurBtn84);
                _result.setPref_blur_btn84(_tmpPref_blur_btn84);
                final String _tmpPref_pic_btn1;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn1)) {
                    _tmpPref_pic_btn1 = null;
                } else {
                    _tmpPref_pic_btn1 = _cursor.getString(_cursorIndexOfPrefPicBtn1);
                }
                _result.setPref_pic_btn1(_tmpPref_pic_btn1);
                final String _tmpPref_pic_btn2;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn2)) {
                    _tmpPref_pic_btn2 = null;
                } else {
                    _tmpPref_pic_btn2 = _cursor.getString(_cursorIndexOfPrefPicBtn2);
                }
                _result.setPref_pic_btn2(_tmpPref_pic_btn2);
                final String _tmpPref_pic_btn3;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn3)) {
                    _tmpPref_pic_btn3 = null;
                } else {
                    _tmpPref_pic_btn3 = _cursor.getString(_cursorIndexOfPrefPicBtn3);
                }
                _result.setPref_pic_btn3(_tmpPref_pic_btn3);
                final String _tmpPref_pic_btn4;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn4)) {
                    _tmpPref_pic_btn4 = null;
                } else {
                    _tmpPref_pic_btn4 = _cursor.getString(_cursorIndexOfPrefPicBtn4);
                }
                _result.setPref_pic_btn4(_tmpPref_pic_btn4);
                final String _tmpPref_pic_btn5;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn5)) {
                    _tmpPref_pic_btn5 = null;
                } else {
                    _tmpPref_pic_btn5 = _cursor.getString(_cursorIndexOfPrefPicBtn5);
                }
                _result.setPref_pic_btn5(_tmpPref_pic_btn5);
                final String _tmpPref_pic_btn6;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn6)) {
                    _tmpPref_pic_btn6 = null;
                } else {
                    _tmpPref_pic_btn6 = _cursor.getString(_cursorIndexOfPrefPicBtn6);
                }
                _result.setPref_pic_btn6(_tmpPref_pic_btn6);
                final String _tmpPref_pic_btn7;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn7)) {
                    _tmpPref_pic_btn7 = null;
                } else {
                    _tmpPref_pic_btn7 = _cursor.getString(_cursorIndexOfPrefPicBtn7);
                }
                _result.setPref_pic_btn7(_tmpPref_pic_btn7);
                final String _tmpPref_pic_btn8;
                if (_cursor.isNull(_cursorIndexOfPrefPicBtn8)) {
                    _tmpPref_pic_btn8 = null;
                } else {
                    _tmpPref_pic_btn8 = _cursor.getString(_cursorIndexOfPrefPicBtn8);
                }
                _result.setPref_pic_btn8(_tmpPref_pic_btn8);
                final int _tmpPref_color_lcd_ng;
                _tmpPref_color_lcd_ng = _cursor.getInt(_cursorIndexOfPrefColorLcdNg);
                _result.setPref_color_lcd_ng(_tmpPref_color_lcd_ng);
                final int _tmpPref_bcolor_lcd_ng;
                _tmpPref_bcolor_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBcolorLcdNg);
                _result.setPref_bcolor_lcd_ng(_tmpPref_bcolor_lcd_ng);
                final int _tmpPref_border_lcd_ng;
                _tmpPref_border_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBorderLcdNg);
                _result.setPref_border_lcd_ng(_tmpPref_border_lcd_ng);
                final int _tmpPref_blur_lcd_ng;
                _tmpPref_blur_lcd_ng = _cursor.getInt(_cursorIndexOfPrefBlurLcdNg);
                _result.setPref_blur_lcd_ng(_tmpPref_blur_lcd_ng);
                final int _tmpPref_color_lcd_ed;
                _tmpPref_color_lcd_ed = _cursor.getInt(_cursorIndexOfPrefColorLcdEd);
                _result.setPref_color_lcd_ed(_tmpPref_color_lcd_ed);
                final int _tmpPref_bcolor_lcd_ed;
                _tmpPref_bcolor_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBcolorLcdEd);
                _result.setPref_bcolor_lcd_ed(_tmpPref_bcolor_lcd_ed);
                final int _tmpPref_border_lcd_ed;
                _tmpPref_border_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBorderLcdEd);
                _result.setPref_border_lcd_ed(_tmpPref_border_lcd_ed);
                final int _tmpPref_blur_lcd_ed;
                _tmpPref_blur_lcd_ed = _cursor.getInt(_cursorIndexOfPrefBlurLcdEd);
                _result.setPref_blur_lcd_ed(_tmpPref_blur_lcd_ed);
                final int _tmpPref_color_lcd_pr;
                _tmpPref_color_lcd_pr = _cursor.getInt(_cursorIndexOfPrefColorLcdPr);
                _result.setPref_color_lcd_pr(_tmpPref_color_lcd_pr);
                final int _tmpPref_bcolor_lcd_pr;
                _tmpPref_bcolor_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBcolorLcdPr);
                _result.setPref_bcolor_lcd_pr(_tmpPref_bcolor_lcd_pr);
                final int _tmpPref_border_lcd_pr;
                _tmpPref_border_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBorderLcdPr);
                _result.setPref_border_lcd_pr(_tmpPref_border_lcd_pr);
                final int _tmpPref_blur_lcd_pr;
                _tmpPref_blur_lcd_pr = _cursor.getInt(_cursorIndexOfPrefBlurLcdPr);
                _result.setPref_blur_lcd_pr(_tmpPref_blur_lcd_pr);
                final int _tmpFsc_stat_color;
                _tmpFsc_stat_color = _cursor.getInt(_cursorIndexOfFscStatColor);
                _result.setFsc_stat_color(_tmpFsc_stat_color);
                final int _tmpFsc_navi_color;
                _tmpFsc_navi_color = _cursor.getInt(_cursorIndexOfFscNaviColor);
                _result.setFsc_navi_color(_tmpFsc_navi_color);
                final int _tmpLed_bg_alpha;
                _tmpLed_bg_alpha = _cursor.getInt(_cursorIndexOfLedBgAlpha);
                _result.setLed_bg_alpha(_tmpLed_bg_alpha);
            } else {
                // Null result when the cursor had no row.
                _result = null;
            }
            // The caller receives this after the finally block has closed the cursor.
            return _result;
        }finally {
            // Closed whether the mapping finished or threw.
            _cursor.close();
            // The query is released last, after which this loader's query serves no further load.
            query.release();
        }
	}
}
