/*
 * Reads ButtonSet records from the Cursor that e_2.g0 returns for source.database and query, and
 * hands them back through Callable.call either as a list of all rows or as one object. The mode
 * fixed at construction picks the path: call handles 0 itself, sends 1 to load's own block, and
 * sends any other value through load's default to readFirst. All three readers follow the same
 * steps in the same order. Each one fetches the cursor and resolves 52 column indexes with d_2.q0.
 * It then copies each row's values into the 52-argument ButtonSet constructor, and closes the
 * cursor and releases the query in a finally block.
 */
package app.buttonset.db;

import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.quadedex.calcbas.models.ButtonSet;

import androidx.room.RoomSQLiteQuery;

/**
 * The raw Callable makes call return Object, so a caller has to cast the result itself: a
 * List<ButtonSet> when mode is 0, and a ButtonSet or null for every other mode. Nothing here
 * checks that the cast matches the mode, so a mismatch shows up only at the caller, as a
 * ClassCastException on a non-null result.
 */
public final class ButtonSetLoader
    implements Callable {
  /**
   * Only the database field of this DAO is read, once per reader run, as the first argument to
   * e_2.g0. No other state is taken from it, so the DAO has to stay usable until call runs, not
   * just until construction.
   */
  public final CalcSetDaoImpl source;
  /**
   * The same query object is given to e_2.g0 and then released in the finally block of whichever
   * reader ran. Nothing here binds values into it; it is used exactly as handed in.
   */
  public final RoomSQLiteQuery query;
  /**
   * Chooses the reader and the result type. Tracing the switches: 0 gives a List from call; 1 goes
   * from call to load's case 1; a value such as 2 or -1 goes from call's default to load's default
   * and then to readFirst. Because the field is final, one loader always takes the same path.
   */
  public final int mode;

  /**
   * Stores the three values without any check. A null source is not noticed here; it surfaces as a
   * NullPointerException only when a reader reads source.database.
   */
  public ButtonSetLoader(CalcSetDaoImpl source, RoomSQLiteQuery query, int mode) {
    this.mode = mode;
    this.source = source;
    this.query = query;
  }

  // Mode 0 returns every row as a list; any other mode returns the first row or null.
  @Override
  public final Object call() {
    // The default label is written first, but a Java switch matches case labels by value, not by
    // position. So mode 0 and mode 1 still reach their own cases below, and default catches only
    // the remaining values.
    switch (mode) {
      default: {
        // Reached only for modes other than 0 and 1, so the second switch inside load also lands
        // on its default. The work ends in readFirst, which returns one ButtonSet or null.
        return load();
      }
      case 0: {
        // The cursor is obtained before the try, so the finally block below only ever closes a
        // cursor that exists. From here on, closing and releasing happen whether the loop finishes
        // or a read throws.
        final Cursor _cursor = e_2.g0(source.database, query);
        try {
          // All 52 indexes are looked up once, before any row is read, and the same ints serve
          // every row in the loop. Each one is used only as the column argument of isNull, getInt
          // or getString, so a renamed column has to be renamed in this string as well.
          final int _cursorIndexOfId = d_2.q0(_cursor, "id");
          final int _cursorIndexOfPrefSetName = d_2.q0(_cursor, "pref_set_name");
          final int _cursorIndexOfPrefSetDispname = d_2.q0(_cursor, "pref_set_dispname");
          final int _cursorIndexOfPrefSetAlt = d_2.q0(_cursor, "pref_set_alt");
          final int _cursorIndexOfNumMode = d_2.q0(_cursor, "num_mode");
          // The key columns read are key_11 to key_17, key_21 to key_27, key_31 to key_37, key_41
          // with key_45 to key_47, key_51 with key_55 to key_57, key_61 with key_65 to key_67,
          // key_71 to key_77, and key_81 to key_87. That is 47 in all, with no lookup for key_42
          // to key_44, key_52 to key_54 or key_62 to key_64.
          final int _cursorIndexOfKey11 = d_2.q0(_cursor, "key_11");
          final int _cursorIndexOfKey12 = d_2.q0(_cursor, "key_12");
          final int _cursorIndexOfKey13 = d_2.q0(_cursor, "key_13");
          final int _cursorIndexOfKey14 = d_2.q0(_cursor, "key_14");
          final int _cursorIndexOfKey15 = d_2.q0(_cursor, "key_15");
          final int _cursorIndexOfKey16 = d_2.q0(_cursor, "key_16");
          final int _cursorIndexOfKey17 = d_2.q0(_cursor, "key_17");
          final int _cursorIndexOfKey21 = d_2.q0(_cursor, "key_21");
          final int _cursorIndexOfKey22 = d_2.q0(_cursor, "key_22");
          final int _cursorIndexOfKey23 = d_2.q0(_cursor, "key_23");
          final int _cursorIndexOfKey24 = d_2.q0(_cursor, "key_24");
          final int _cursorIndexOfKey25 = d_2.q0(_cursor, "key_25");
          final int _cursorIndexOfKey26 = d_2.q0(_cursor, "key_26");
          final int _cursorIndexOfKey27 = d_2.q0(_cursor, "key_27");
          final int _cursorIndexOfKey31 = d_2.q0(_cursor, "key_31");
          final int _cursorIndexOfKey32 = d_2.q0(_cursor, "key_32");
          final int _cursorIndexOfKey33 = d_2.q0(_cursor, "key_33");
          final int _cursorIndexOfKey34 = d_2.q0(_cursor, "key_34");
          final int _cursorIndexOfKey35 = d_2.q0(_cursor, "key_35");
          final int _cursorIndexOfKey36 = d_2.q0(_cursor, "key_36");
          final int _cursorIndexOfKey37 = d_2.q0(_cursor, "key_37");
          final int _cursorIndexOfKey41 = d_2.q0(_cursor, "key_41");
          final int _cursorIndexOfKey45 = d_2.q0(_cursor, "key_45");
          final int _cursorIndexOfKey46 = d_2.q0(_cursor, "key_46");
          final int _cursorIndexOfKey47 = d_2.q0(_cursor, "key_47");
          final int _cursorIndexOfKey51 = d_2.q0(_cursor, "key_51");
          final int _cursorIndexOfKey55 = d_2.q0(_cursor, "key_55");
          final int _cursorIndexOfKey56 = d_2.q0(_cursor, "key_56");
          final int _cursorIndexOfKey57 = d_2.q0(_cursor, "key_57");
          final int _cursorIndexOfKey61 = d_2.q0(_cursor, "key_61");
          final int _cursorIndexOfKey65 = d_2.q0(_cursor, "key_65");
          final int _cursorIndexOfKey66 = d_2.q0(_cursor, "key_66");
          final int _cursorIndexOfKey67 = d_2.q0(_cursor, "key_67");
          final int _cursorIndexOfKey71 = d_2.q0(_cursor, "key_71");
          final int _cursorIndexOfKey72 = d_2.q0(_cursor, "key_72");
          final int _cursorIndexOfKey73 = d_2.q0(_cursor, "key_73");
          final int _cursorIndexOfKey74 = d_2.q0(_cursor, "key_74");
          final int _cursorIndexOfKey75 = d_2.q0(_cursor, "key_75");
          final int _cursorIndexOfKey76 = d_2.q0(_cursor, "key_76");
          final int _cursorIndexOfKey77 = d_2.q0(_cursor, "key_77");
          final int _cursorIndexOfKey81 = d_2.q0(_cursor, "key_81");
          final int _cursorIndexOfKey82 = d_2.q0(_cursor, "key_82");
          final int _cursorIndexOfKey83 = d_2.q0(_cursor, "key_83");
          final int _cursorIndexOfKey84 = d_2.q0(_cursor, "key_84");
          final int _cursorIndexOfKey85 = d_2.q0(_cursor, "key_85");
          final int _cursorIndexOfKey86 = d_2.q0(_cursor, "key_86");
          final int _cursorIndexOfKey87 = d_2.q0(_cursor, "key_87");
          // Sizing the list to getCount lets it hold every row without growing while the loop adds
          // items. When the cursor has no rows, the capacity is 0 and an empty list is returned,
          // so mode 0 never returns null.
          final List<ButtonSet> _result = new ArrayList<ButtonSet>(_cursor.getCount());
          // An Android Cursor starts before its first row, so the first moveToNext lands on row 0.
          // It returns false once the last row has been passed, which ends the loop. Rows are
          // therefore added in the order the cursor yields them.
          while (_cursor.moveToNext()) {
            // Declared final and assigned only by the constructor call at the end of the loop
            // body, so each iteration builds a fresh ButtonSet rather than reusing one.
            final ButtonSet _item;
            final Integer _tmpId;
            // The id goes into an Integer, not an int, so this isNull check is what keeps a NULL
            // id distinct: a NULL gives null, while a stored 7 gives Integer 7.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              // getInt returns a primitive int, which Java autoboxes into the Integer. This line
              // only runs after the isNull check has ruled out NULL.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpPrefSetName;
            // Every String column follows the same two-step read: isNull first, then getString
            // only for a non-NULL value. A NULL column therefore reaches ButtonSet as a Java null.
            if (_cursor.isNull(_cursorIndexOfPrefSetName)) {
              _tmpPrefSetName = null;
            } else {
              _tmpPrefSetName = _cursor.getString(_cursorIndexOfPrefSetName);
            }
            final String _tmpPrefSetDispname;
            if (_cursor.isNull(_cursorIndexOfPrefSetDispname)) {
              _tmpPrefSetDispname = null;
            } else {
              _tmpPrefSetDispname = _cursor.getString(_cursorIndexOfPrefSetDispname);
            }
            final boolean _tmpPrefSetAlt;
            // Stored as an integer and turned into a boolean by comparing with 0: 0 gives false,
            // while 1, 2 or -1 all give true. Unlike the text columns, there is no isNull test
            // here.
            _tmpPrefSetAlt = _cursor.getInt(_cursorIndexOfPrefSetAlt) != 0;
            final int _tmpNumMode;
            // Read straight into a primitive int with no isNull test, so the value passed on is
            // whatever getInt returns for that column.
            _tmpNumMode = _cursor.getInt(_cursorIndexOfNumMode);
            final String _tmpKey11;
            // The first of the 47 key reads, all in the same null-preserving form as the name
            // columns. Each key's result goes to the matching constructor argument by position.
            if (_cursor.isNull(_cursorIndexOfKey11)) {
              _tmpKey11 = null;
            } else {
              _tmpKey11 = _cursor.getString(_cursorIndexOfKey11);
            }
            final String _tmpKey12;
            if (_cursor.isNull(_cursorIndexOfKey12)) {
              _tmpKey12 = null;
            } else {
              _tmpKey12 = _cursor.getString(_cursorIndexOfKey12);
            }
            final String _tmpKey13;
            if (_cursor.isNull(_cursorIndexOfKey13)) {
              _tmpKey13 = null;
            } else {
              _tmpKey13 = _cursor.getString(_cursorIndexOfKey13);
            }
            final String _tmpKey14;
            if (_cursor.isNull(_cursorIndexOfKey14)) {
              _tmpKey14 = null;
            } else {
              _tmpKey14 = _cursor.getString(_cursorIndexOfKey14);
            }
            final String _tmpKey15;
            if (_cursor.isNull(_cursorIndexOfKey15)) {
              _tmpKey15 = null;
            } else {
              _tmpKey15 = _cursor.getString(_cursorIndexOfKey15);
            }
            final String _tmpKey16;
            if (_cursor.isNull(_cursorIndexOfKey16)) {
              _tmpKey16 = null;
            } else {
              _tmpKey16 = _cursor.getString(_cursorIndexOfKey16);
            }
            final String _tmpKey17;
            if (_cursor.isNull(_cursorIndexOfKey17)) {
              _tmpKey17 = null;
            } else {
              _tmpKey17 = _cursor.getString(_cursorIndexOfKey17);
            }
            // The second key group, key_21 to key_27, starts here and is read in the same way as
            // the first.
            final String _tmpKey21;
            if (_cursor.isNull(_cursorIndexOfKey21)) {
              _tmpKey21 = null;
            } else {
              _tmpKey21 = _cursor.getString(_cursorIndexOfKey21);
            }
            final String _tmpKey22;
            if (_cursor.isNull(_cursorIndexOfKey22)) {
              _tmpKey22 = null;
            } else {
              _tmpKey22 = _cursor.getString(_cursorIndexOfKey22);
            }
            final String _tmpKey23;
            if (_cursor.isNull(_cursorIndexOfKey23)) {
              _tmpKey23 = null;
            } else {
              _tmpKey23 = _cursor.getString(_cursorIndexOfKey23);
            }
            final String _tmpKey24;
            if (_cursor.isNull(_cursorIndexOfKey24)) {
              _tmpKey24 = null;
            } else {
              _tmpKey24 = _cursor.getString(_cursorIndexOfKey24);
            }
            final String _tmpKey25;
            if (_cursor.isNull(_cursorIndexOfKey25)) {
              _tmpKey25 = null;
            } else {
              _tmpKey25 = _cursor.getString(_cursorIndexOfKey25);
            }
            final String _tmpKey26;
            if (_cursor.isNull(_cursorIndexOfKey26)) {
              _tmpKey26 = null;
            } else {
              _tmpKey26 = _cursor.getString(_cursorIndexOfKey26);
            }
            final String _tmpKey27;
            if (_cursor.isNull(_cursorIndexOfKey27)) {
              _tmpKey27 = null;
            } else {
              _tmpKey27 = _cursor.getString(_cursorIndexOfKey27);
            }
            // key_31 to key_37 form the third and last of the leading full groups of seven.
            final String _tmpKey31;
            if (_cursor.isNull(_cursorIndexOfKey31)) {
              _tmpKey31 = null;
            } else {
              _tmpKey31 = _cursor.getString(_cursorIndexOfKey31);
            }
            final String _tmpKey32;
            if (_cursor.isNull(_cursorIndexOfKey32)) {
              _tmpKey32 = null;
            } else {
              _tmpKey32 = _cursor.getString(_cursorIndexOfKey32);
            }
            final String _tmpKey33;
            if (_cursor.isNull(_cursorIndexOfKey33)) {
              _tmpKey33 = null;
            } else {
              _tmpKey33 = _cursor.getString(_cursorIndexOfKey33);
            }
            final String _tmpKey34;
            if (_cursor.isNull(_cursorIndexOfKey34)) {
              _tmpKey34 = null;
            } else {
              _tmpKey34 = _cursor.getString(_cursorIndexOfKey34);
            }
            final String _tmpKey35;
            if (_cursor.isNull(_cursorIndexOfKey35)) {
              _tmpKey35 = null;
            } else {
              _tmpKey35 = _cursor.getString(_cursorIndexOfKey35);
            }
            final String _tmpKey36;
            if (_cursor.isNull(_cursorIndexOfKey36)) {
              _tmpKey36 = null;
            } else {
              _tmpKey36 = _cursor.getString(_cursorIndexOfKey36);
            }
            final String _tmpKey37;
            if (_cursor.isNull(_cursorIndexOfKey37)) {
              _tmpKey37 = null;
            } else {
              _tmpKey37 = _cursor.getString(_cursorIndexOfKey37);
            }
            // From key_41 the pattern changes: this group reads key_41 and then jumps straight to
            // key_45, key_46 and key_47. The next two groups, starting at key_51 and key_61, skip
            // the same three positions.
            final String _tmpKey41;
            if (_cursor.isNull(_cursorIndexOfKey41)) {
              _tmpKey41 = null;
            } else {
              _tmpKey41 = _cursor.getString(_cursorIndexOfKey41);
            }
            final String _tmpKey45;
            if (_cursor.isNull(_cursorIndexOfKey45)) {
              _tmpKey45 = null;
            } else {
              _tmpKey45 = _cursor.getString(_cursorIndexOfKey45);
            }
            final String _tmpKey46;
            if (_cursor.isNull(_cursorIndexOfKey46)) {
              _tmpKey46 = null;
            } else {
              _tmpKey46 = _cursor.getString(_cursorIndexOfKey46);
            }
            final String _tmpKey47;
            if (_cursor.isNull(_cursorIndexOfKey47)) {
              _tmpKey47 = null;
            } else {
              _tmpKey47 = _cursor.getString(_cursorIndexOfKey47);
            }
            // key_51 is read alone and then key_55 to key_57, the same four-key shape as the
            // key_41 group.
            final String _tmpKey51;
            if (_cursor.isNull(_cursorIndexOfKey51)) {
              _tmpKey51 = null;
            } else {
              _tmpKey51 = _cursor.getString(_cursorIndexOfKey51);
            }
            final String _tmpKey55;
            if (_cursor.isNull(_cursorIndexOfKey55)) {
              _tmpKey55 = null;
            } else {
              _tmpKey55 = _cursor.getString(_cursorIndexOfKey55);
            }
            final String _tmpKey56;
            if (_cursor.isNull(_cursorIndexOfKey56)) {
              _tmpKey56 = null;
            } else {
              _tmpKey56 = _cursor.getString(_cursorIndexOfKey56);
            }
            final String _tmpKey57;
            if (_cursor.isNull(_cursorIndexOfKey57)) {
              _tmpKey57 = null;
            } else {
              _tmpKey57 = _cursor.getString(_cursorIndexOfKey57);
            }
            // key_61 with key_65 to key_67 makes the third four-key group; after it, the full
            // groups of seven resume.
            final String _tmpKey61;
            if (_cursor.isNull(_cursorIndexOfKey61)) {
              _tmpKey61 = null;
            } else {
              _tmpKey61 = _cursor.getString(_cursorIndexOfKey61);
            }
            final String _tmpKey65;
            if (_cursor.isNull(_cursorIndexOfKey65)) {
              _tmpKey65 = null;
            } else {
              _tmpKey65 = _cursor.getString(_cursorIndexOfKey65);
            }
            final String _tmpKey66;
            if (_cursor.isNull(_cursorIndexOfKey66)) {
              _tmpKey66 = null;
            } else {
              _tmpKey66 = _cursor.getString(_cursorIndexOfKey66);
            }
            final String _tmpKey67;
            if (_cursor.isNull(_cursorIndexOfKey67)) {
              _tmpKey67 = null;
            } else {
              _tmpKey67 = _cursor.getString(_cursorIndexOfKey67);
            }
            // The last two groups, key_71 to key_77 and key_81 to key_87, are full runs of seven
            // again, like the first three.
            final String _tmpKey71;
            if (_cursor.isNull(_cursorIndexOfKey71)) {
              _tmpKey71 = null;
            } else {
              _tmpKey71 = _cursor.getString(_cursorIndexOfKey71);
            }
            final String _tmpKey72;
            if (_cursor.isNull(_cursorIndexOfKey72)) {
              _tmpKey72 = null;
            } else {
              _tmpKey72 = _cursor.getString(_cursorIndexOfKey72);
            }
            final String _tmpKey73;
            if (_cursor.isNull(_cursorIndexOfKey73)) {
              _tmpKey73 = null;
            } else {
              _tmpKey73 = _cursor.getString(_cursorIndexOfKey73);
            }
            final String _tmpKey74;
            if (_cursor.isNull(_cursorIndexOfKey74)) {
              _tmpKey74 = null;
            } else {
              _tmpKey74 = _cursor.getString(_cursorIndexOfKey74);
            }
            final String _tmpKey75;
            if (_cursor.isNull(_cursorIndexOfKey75)) {
              _tmpKey75 = null;
            } else {
              _tmpKey75 = _cursor.getString(_cursorIndexOfKey75);
            }
            final String _tmpKey76;
            if (_cursor.isNull(_cursorIndexOfKey76)) {
              _tmpKey76 = null;
            } else {
              _tmpKey76 = _cursor.getString(_cursorIndexOfKey76);
            }
            final String _tmpKey77;
            if (_cursor.isNull(_cursorIndexOfKey77)) {
              _tmpKey77 = null;
            } else {
              _tmpKey77 = _cursor.getString(_cursorIndexOfKey77);
            }
            // key_81 to key_87 are the final reads before the ButtonSet is built; key_87 becomes
            // the last constructor argument.
            final String _tmpKey81;
            if (_cursor.isNull(_cursorIndexOfKey81)) {
              _tmpKey81 = null;
            } else {
              _tmpKey81 = _cursor.getString(_cursorIndexOfKey81);
            }
            final String _tmpKey82;
            if (_cursor.isNull(_cursorIndexOfKey82)) {
              _tmpKey82 = null;
            } else {
              _tmpKey82 = _cursor.getString(_cursorIndexOfKey82);
            }
            final String _tmpKey83;
            if (_cursor.isNull(_cursorIndexOfKey83)) {
              _tmpKey83 = null;
            } else {
              _tmpKey83 = _cursor.getString(_cursorIndexOfKey83);
            }
            final String _tmpKey84;
            if (_cursor.isNull(_cursorIndexOfKey84)) {
              _tmpKey84 = null;
            } else {
              _tmpKey84 = _cursor.getString(_cursorIndexOfKey84);
            }
            final String _tmpKey85;
            if (_cursor.isNull(_cursorIndexOfKey85)) {
              _tmpKey85 = null;
            } else {
              _tmpKey85 = _cursor.getString(_cursorIndexOfKey85);
            }
            final String _tmpKey86;
            if (_cursor.isNull(_cursorIndexOfKey86)) {
              _tmpKey86 = null;
            } else {
              _tmpKey86 = _cursor.getString(_cursorIndexOfKey86);
            }
            final String _tmpKey87;
            if (_cursor.isNull(_cursorIndexOfKey87)) {
              _tmpKey87 = null;
            } else {
              _tmpKey87 = _cursor.getString(_cursorIndexOfKey87);
            }
            // Arguments are matched to ButtonSet's constructor purely by position: id, name,
            // display name, alt flag and number mode, then the 47 keys in the order they were
            // read. All key arguments are Strings, so swapping two of them would still compile but
            // would put each value under the wrong key. This order must track the constructor.
            _item = new ButtonSet(_tmpId,_tmpPrefSetName,_tmpPrefSetDispname,_tmpPrefSetAlt,_tmpNumMode,_tmpKey11,_tmpKey12,_tmpKey13,_tmpKey14,_tmpKey15,_tmpKey16,_tmpKey17,_tmpKey21,_tmpKey22,_tmpKey23,_tmpKey24,_tmpKey25,_tmpKey26,_tmpKey27,_tmpKey31,_tmpKey32,_tmpKey33,_tmpKey34,_tmpKey35,_tmpKey36,_tmpKey37,_tmpKey41,_tmpKey45,_tmpKey46,_tmpKey47,_tmpKey51,_tmpKey55,_tmpKey56,_tmpKey57,_tmpKey61,_tmpKey65,_tmpKey66,_tmpKey67,_tmpKey71,_tmpKey72,_tmpKey73,_tmpKey74,_tmpKey75,_tmpKey76,_tmpKey77,_tmpKey81,_tmpKey82,_tmpKey83,_tmpKey84,_tmpKey85,_tmpKey86,_tmpKey87);
            // The item is added right after it is built, so the list holds one entry per row, in
            // the cursor's row order, duplicates included.
            _result.add(_item);
          }
          // Returning from inside the try still runs the finally block first, so the cursor is
          // closed before the caller sees the list. The list holds only ButtonSet objects built
          // from values already read out, so closing the cursor does not affect it.
          return _result;
        } finally {
          // Closed before the query is released. After this the cursor cannot be read again, which
          // is why every value was copied out above.
          _cursor.close();
          // Hands the RoomSQLiteQuery back to Room's shared pool once reading is done, also on the
          // exception path. This is the last use of the query in this reader.
          query.release();
        }
      }
      // Mode 1 is passed on to load, whose own switch sends it to its case 1 block, giving a
      // single ButtonSet or null instead of a list.
      case 1: {
        return load();
      }
    }
  }

  /**
   * Returns one ButtonSet, or null when the cursor has no rows. It switches on mode again, so a
   * direct call also depends on the mode: mode 1 runs its own block, and any other value, even 0,
   * goes to readFirst. A loader made with mode 0 therefore gives a list from call but only the
   * first row from load.
   */
  public final ButtonSet load() {
    switch (mode) {
      default: {
        // Every mode except 1 ends here. readFirst reads exactly as the case below does, so a
        // given cursor yields the same result either way.
        return readFirst();
      }
      case 1: {
        // As in call, the cursor is fetched before the try, so the finally block only cleans up a
        // cursor that was actually obtained.
        final Cursor _cursor = e_2.g0(source.database, query);
        try {
          // The same 52 column lookups as in call, in the same order. This block reads a single
          // row, so each index is used at most once.
          final int _cursorIndexOfId = d_2.q0(_cursor, "id");
          final int _cursorIndexOfPrefSetName = d_2.q0(_cursor, "pref_set_name");
          final int _cursorIndexOfPrefSetDispname = d_2.q0(_cursor, "pref_set_dispname");
          final int _cursorIndexOfPrefSetAlt = d_2.q0(_cursor, "pref_set_alt");
          final int _cursorIndexOfNumMode = d_2.q0(_cursor, "num_mode");
          final int _cursorIndexOfKey11 = d_2.q0(_cursor, "key_11");
          final int _cursorIndexOfKey12 = d_2.q0(_cursor, "key_12");
          final int _cursorIndexOfKey13 = d_2.q0(_cursor, "key_13");
          final int _cursorIndexOfKey14 = d_2.q0(_cursor, "key_14");
          final int _cursorIndexOfKey15 = d_2.q0(_cursor, "key_15");
          final int _cursorIndexOfKey16 = d_2.q0(_cursor, "key_16");
          final int _cursorIndexOfKey17 = d_2.q0(_cursor, "key_17");
          final int _cursorIndexOfKey21 = d_2.q0(_cursor, "key_21");
          final int _cursorIndexOfKey22 = d_2.q0(_cursor, "key_22");
          final int _cursorIndexOfKey23 = d_2.q0(_cursor, "key_23");
          final int _cursorIndexOfKey24 = d_2.q0(_cursor, "key_24");
          final int _cursorIndexOfKey25 = d_2.q0(_cursor, "key_25");
          final int _cursorIndexOfKey26 = d_2.q0(_cursor, "key_26");
          final int _cursorIndexOfKey27 = d_2.q0(_cursor, "key_27");
          final int _cursorIndexOfKey31 = d_2.q0(_cursor, "key_31");
          final int _cursorIndexOfKey32 = d_2.q0(_cursor, "key_32");
          final int _cursorIndexOfKey33 = d_2.q0(_cursor, "key_33");
          final int _cursorIndexOfKey34 = d_2.q0(_cursor, "key_34");
          final int _cursorIndexOfKey35 = d_2.q0(_cursor, "key_35");
          final int _cursorIndexOfKey36 = d_2.q0(_cursor, "key_36");
          final int _cursorIndexOfKey37 = d_2.q0(_cursor, "key_37");
          final int _cursorIndexOfKey41 = d_2.q0(_cursor, "key_41");
          final int _cursorIndexOfKey45 = d_2.q0(_cursor, "key_45");
          final int _cursorIndexOfKey46 = d_2.q0(_cursor, "key_46");
          final int _cursorIndexOfKey47 = d_2.q0(_cursor, "key_47");
          final int _cursorIndexOfKey51 = d_2.q0(_cursor, "key_51");
          final int _cursorIndexOfKey55 = d_2.q0(_cursor, "key_55");
          final int _cursorIndexOfKey56 = d_2.q0(_cursor, "key_56");
          final int _cursorIndexOfKey57 = d_2.q0(_cursor, "key_57");
          final int _cursorIndexOfKey61 = d_2.q0(_cursor, "key_61");
          final int _cursorIndexOfKey65 = d_2.q0(_cursor, "key_65");
          final int _cursorIndexOfKey66 = d_2.q0(_cursor, "key_66");
          final int _cursorIndexOfKey67 = d_2.q0(_cursor, "key_67");
          final int _cursorIndexOfKey71 = d_2.q0(_cursor, "key_71");
          final int _cursorIndexOfKey72 = d_2.q0(_cursor, "key_72");
          final int _cursorIndexOfKey73 = d_2.q0(_cursor, "key_73");
          final int _cursorIndexOfKey74 = d_2.q0(_cursor, "key_74");
          final int _cursorIndexOfKey75 = d_2.q0(_cursor, "key_75");
          final int _cursorIndexOfKey76 = d_2.q0(_cursor, "key_76");
          final int _cursorIndexOfKey77 = d_2.q0(_cursor, "key_77");
          final int _cursorIndexOfKey81 = d_2.q0(_cursor, "key_81");
          final int _cursorIndexOfKey82 = d_2.q0(_cursor, "key_82");
          final int _cursorIndexOfKey83 = d_2.q0(_cursor, "key_83");
          final int _cursorIndexOfKey84 = d_2.q0(_cursor, "key_84");
          final int _cursorIndexOfKey85 = d_2.q0(_cursor, "key_85");
          final int _cursorIndexOfKey86 = d_2.q0(_cursor, "key_86");
          final int _cursorIndexOfKey87 = d_2.q0(_cursor, "key_87");
          // Final and unassigned until one of the two branches below sets it, so Java's
          // definite-assignment rule ensures that both the row case and the empty case produce a
          // value.
          final ButtonSet _result;
          // moveToFirst returns false when the cursor has no rows, which gives null below. When
          // there are several rows, only the first is read: a cursor with 3 rows yields the row at
          // position 0, and the other two are never touched.
          if (_cursor.moveToFirst()) {
            final Integer _tmpId;
            // Same nullable-id read as in the list path: NULL gives null, and any stored number
            // gives that Integer.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpPrefSetName;
            if (_cursor.isNull(_cursorIndexOfPrefSetName)) {
              _tmpPrefSetName = null;
            } else {
              _tmpPrefSetName = _cursor.getString(_cursorIndexOfPrefSetName);
            }
            final String _tmpPrefSetDispname;
            if (_cursor.isNull(_cursorIndexOfPrefSetDispname)) {
              _tmpPrefSetDispname = null;
            } else {
              _tmpPrefSetDispname = _cursor.getString(_cursorIndexOfPrefSetDispname);
            }
            final boolean _tmpPrefSetAlt;
            // 0 maps to false and any other integer maps to true, with no isNull test before it.
            _tmpPrefSetAlt = _cursor.getInt(_cursorIndexOfPrefSetAlt) != 0;
            final int _tmpNumMode;
            // num_mode is copied as a plain int, read the same way as in call.
            _tmpNumMode = _cursor.getInt(_cursorIndexOfNumMode);
            final String _tmpKey11;
            // The key reads in this block match the list path column for column. The three readers
            // share no code, so a change to one key column has to be made in all three.
            if (_cursor.isNull(_cursorIndexOfKey11)) {
              _tmpKey11 = null;
            } else {
              _tmpKey11 = _cursor.getString(_cursorIndexOfKey11);
            }
            final String _tmpKey12;
            if (_cursor.isNull(_cursorIndexOfKey12)) {
              _tmpKey12 = null;
            } else {
              _tmpKey12 = _cursor.getString(_cursorIndexOfKey12);
            }
            final String _tmpKey13;
            if (_cursor.isNull(_cursorIndexOfKey13)) {
              _tmpKey13 = null;
            } else {
              _tmpKey13 = _cursor.getString(_cursorIndexOfKey13);
            }
            final String _tmpKey14;
            if (_cursor.isNull(_cursorIndexOfKey14)) {
              _tmpKey14 = null;
            } else {
              _tmpKey14 = _cursor.getString(_cursorIndexOfKey14);
            }
            final String _tmpKey15;
            if (_cursor.isNull(_cursorIndexOfKey15)) {
              _tmpKey15 = null;
            } else {
              _tmpKey15 = _cursor.getString(_cursorIndexOfKey15);
            }
            final String _tmpKey16;
            if (_cursor.isNull(_cursorIndexOfKey16)) {
              _tmpKey16 = null;
            } else {
              _tmpKey16 = _cursor.getString(_cursorIndexOfKey16);
            }
            final String _tmpKey17;
            if (_cursor.isNull(_cursorIndexOfKey17)) {
              _tmpKey17 = null;
            } else {
              _tmpKey17 = _cursor.getString(_cursorIndexOfKey17);
            }
            // key_21 to key_27, the second full group of seven, in the same order as the index
            // lookups above.
            final String _tmpKey21;
            if (_cursor.isNull(_cursorIndexOfKey21)) {
              _tmpKey21 = null;
            } else {
              _tmpKey21 = _cursor.getString(_cursorIndexOfKey21);
            }
            final String _tmpKey22;
            if (_cursor.isNull(_cursorIndexOfKey22)) {
              _tmpKey22 = null;
            } else {
              _tmpKey22 = _cursor.getString(_cursorIndexOfKey22);
            }
            final String _tmpKey23;
            if (_cursor.isNull(_cursorIndexOfKey23)) {
              _tmpKey23 = null;
            } else {
              _tmpKey23 = _cursor.getString(_cursorIndexOfKey23);
            }
            final String _tmpKey24;
            if (_cursor.isNull(_cursorIndexOfKey24)) {
              _tmpKey24 = null;
            } else {
              _tmpKey24 = _cursor.getString(_cursorIndexOfKey24);
            }
            final String _tmpKey25;
            if (_cursor.isNull(_cursorIndexOfKey25)) {
              _tmpKey25 = null;
            } else {
              _tmpKey25 = _cursor.getString(_cursorIndexOfKey25);
            }
            final String _tmpKey26;
            if (_cursor.isNull(_cursorIndexOfKey26)) {
              _tmpKey26 = null;
            } else {
              _tmpKey26 = _cursor.getString(_cursorIndexOfKey26);
            }
            final String _tmpKey27;
            if (_cursor.isNull(_cursorIndexOfKey27)) {
              _tmpKey27 = null;
            } else {
              _tmpKey27 = _cursor.getString(_cursorIndexOfKey27);
            }
            // key_31 to key_37 complete the three full groups of seven before the shorter groups
            // begin.
            final String _tmpKey31;
            if (_cursor.isNull(_cursorIndexOfKey31)) {
              _tmpKey31 = null;
            } else {
              _tmpKey31 = _cursor.getString(_cursorIndexOfKey31);
            }
            final String _tmpKey32;
            if (_cursor.isNull(_cursorIndexOfKey32)) {
              _tmpKey32 = null;
            } else {
              _tmpKey32 = _cursor.getString(_cursorIndexOfKey32);
            }
            final String _tmpKey33;
            if (_cursor.isNull(_cursorIndexOfKey33)) {
              _tmpKey33 = null;
            } else {
              _tmpKey33 = _cursor.getString(_cursorIndexOfKey33);
            }
            final String _tmpKey34;
            if (_cursor.isNull(_cursorIndexOfKey34)) {
              _tmpKey34 = null;
            } else {
              _tmpKey34 = _cursor.getString(_cursorIndexOfKey34);
            }
            final String _tmpKey35;
            if (_cursor.isNull(_cursorIndexOfKey35)) {
              _tmpKey35 = null;
            } else {
              _tmpKey35 = _cursor.getString(_cursorIndexOfKey35);
            }
            final String _tmpKey36;
            if (_cursor.isNull(_cursorIndexOfKey36)) {
              _tmpKey36 = null;
            } else {
              _tmpKey36 = _cursor.getString(_cursorIndexOfKey36);
            }
            final String _tmpKey37;
            if (_cursor.isNull(_cursorIndexOfKey37)) {
              _tmpKey37 = null;
            } else {
              _tmpKey37 = _cursor.getString(_cursorIndexOfKey37);
            }
            // key_41 stands alone before key_45 to key_47; no index is looked up for key_42 to
            // key_44 in this block either.
            final String _tmpKey41;
            if (_cursor.isNull(_cursorIndexOfKey41)) {
              _tmpKey41 = null;
            } else {
              _tmpKey41 = _cursor.getString(_cursorIndexOfKey41);
            }
            final String _tmpKey45;
            if (_cursor.isNull(_cursorIndexOfKey45)) {
              _tmpKey45 = null;
            } else {
              _tmpKey45 = _cursor.getString(_cursorIndexOfKey45);
            }
            final String _tmpKey46;
            if (_cursor.isNull(_cursorIndexOfKey46)) {
              _tmpKey46 = null;
            } else {
              _tmpKey46 = _cursor.getString(_cursorIndexOfKey46);
            }
            final String _tmpKey47;
            if (_cursor.isNull(_cursorIndexOfKey47)) {
              _tmpKey47 = null;
            } else {
              _tmpKey47 = _cursor.getString(_cursorIndexOfKey47);
            }
            // key_51 then key_55 to key_57, four keys, skipping key_52 to key_54.
            final String _tmpKey51;
            if (_cursor.isNull(_cursorIndexOfKey51)) {
              _tmpKey51 = null;
            } else {
              _tmpKey51 = _cursor.getString(_cursorIndexOfKey51);
            }
            final String _tmpKey55;
            if (_cursor.isNull(_cursorIndexOfKey55)) {
              _tmpKey55 = null;
            } else {
              _tmpKey55 = _cursor.getString(_cursorIndexOfKey55);
            }
            final String _tmpKey56;
            if (_cursor.isNull(_cursorIndexOfKey56)) {
              _tmpKey56 = null;
            } else {
              _tmpKey56 = _cursor.getString(_cursorIndexOfKey56);
            }
            final String _tmpKey57;
            if (_cursor.isNull(_cursorIndexOfKey57)) {
              _tmpKey57 = null;
            } else {
              _tmpKey57 = _cursor.getString(_cursorIndexOfKey57);
            }
            final String _tmpKey61;
            if (_cursor.isNull(_cursorIndexOfKey61)) {
              _tmpKey61 = null;
            } else {
              _tmpKey61 = _cursor.getString(_cursorIndexOfKey61);
            }
            final String _tmpKey65;
            if (_cursor.isNull(_cursorIndexOfKey65)) {
              _tmpKey65 = null;
            } else {
              _tmpKey65 = _cursor.getString(_cursorIndexOfKey65);
            }
            final String _tmpKey66;
            if (_cursor.isNull(_cursorIndexOfKey66)) {
              _tmpKey66 = null;
            } else {
              _tmpKey66 = _cursor.getString(_cursorIndexOfKey66);
            }
            final String _tmpKey67;
            if (_cursor.isNull(_cursorIndexOfKey67)) {
              _tmpKey67 = null;
            } else {
              _tmpKey67 = _cursor.getString(_cursorIndexOfKey67);
            }
            // key_71 opens the first of the two trailing groups of seven.
            final String _tmpKey71;
            if (_cursor.isNull(_cursorIndexOfKey71)) {
              _tmpKey71 = null;
            } else {
              _tmpKey71 = _cursor.getString(_cursorIndexOfKey71);
            }
            final String _tmpKey72;
            if (_cursor.isNull(_cursorIndexOfKey72)) {
              _tmpKey72 = null;
            } else {
              _tmpKey72 = _cursor.getString(_cursorIndexOfKey72);
            }
            final String _tmpKey73;
            if (_cursor.isNull(_cursorIndexOfKey73)) {
              _tmpKey73 = null;
            } else {
              _tmpKey73 = _cursor.getString(_cursorIndexOfKey73);
            }
            final String _tmpKey74;
            if (_cursor.isNull(_cursorIndexOfKey74)) {
              _tmpKey74 = null;
            } else {
              _tmpKey74 = _cursor.getString(_cursorIndexOfKey74);
            }
            final String _tmpKey75;
            if (_cursor.isNull(_cursorIndexOfKey75)) {
              _tmpKey75 = null;
            } else {
              _tmpKey75 = _cursor.getString(_cursorIndexOfKey75);
            }
            final String _tmpKey76;
            if (_cursor.isNull(_cursorIndexOfKey76)) {
              _tmpKey76 = null;
            } else {
              _tmpKey76 = _cursor.getString(_cursorIndexOfKey76);
            }
            final String _tmpKey77;
            if (_cursor.isNull(_cursorIndexOfKey77)) {
              _tmpKey77 = null;
            } else {
              _tmpKey77 = _cursor.getString(_cursorIndexOfKey77);
            }
            // key_81 to key_87 are the final group and the last values handed to the constructor.
            final String _tmpKey81;
            if (_cursor.isNull(_cursorIndexOfKey81)) {
              _tmpKey81 = null;
            } else {
              _tmpKey81 = _cursor.getString(_cursorIndexOfKey81);
            }
            final String _tmpKey82;
            if (_cursor.isNull(_cursorIndexOfKey82)) {
              _tmpKey82 = null;
            } else {
              _tmpKey82 = _cursor.getString(_cursorIndexOfKey82);
            }
            final String _tmpKey83;
            if (_cursor.isNull(_cursorIndexOfKey83)) {
              _tmpKey83 = null;
            } else {
              _tmpKey83 = _cursor.getString(_cursorIndexOfKey83);
            }
            final String _tmpKey84;
            if (_cursor.isNull(_cursorIndexOfKey84)) {
              _tmpKey84 = null;
            } else {
              _tmpKey84 = _cursor.getString(_cursorIndexOfKey84);
            }
            final String _tmpKey85;
            if (_cursor.isNull(_cursorIndexOfKey85)) {
              _tmpKey85 = null;
            } else {
              _tmpKey85 = _cursor.getString(_cursorIndexOfKey85);
            }
            final String _tmpKey86;
            if (_cursor.isNull(_cursorIndexOfKey86)) {
              _tmpKey86 = null;
            } else {
              _tmpKey86 = _cursor.getString(_cursorIndexOfKey86);
            }
            final String _tmpKey87;
            if (_cursor.isNull(_cursorIndexOfKey87)) {
              _tmpKey87 = null;
            } else {
              _tmpKey87 = _cursor.getString(_cursorIndexOfKey87);
            }
            // Built with the same positional argument list as in call, so any change to
            // ButtonSet's constructor needs the same edit here and in readFirst.
            _result = new ButtonSet(_tmpId,_tmpPrefSetName,_tmpPrefSetDispname,_tmpPrefSetAlt,_tmpNumMode,_tmpKey11,_tmpKey12,_tmpKey13,_tmpKey14,_tmpKey15,_tmpKey16,_tmpKey17,_tmpKey21,_tmpKey22,_tmpKey23,_tmpKey24,_tmpKey25,_tmpKey26,_tmpKey27,_tmpKey31,_tmpKey32,_tmpKey33,_tmpKey34,_tmpKey35,_tmpKey36,_tmpKey37,_tmpKey41,_tmpKey45,_tmpKey46,_tmpKey47,_tmpKey51,_tmpKey55,_tmpKey56,_tmpKey57,_tmpKey61,_tmpKey65,_tmpKey66,_tmpKey67,_tmpKey71,_tmpKey72,_tmpKey73,_tmpKey74,_tmpKey75,_tmpKey76,_tmpKey77,_tmpKey81,_tmpKey82,_tmpKey83,_tmpKey84,_tmpKey85,_tmpKey86,_tmpKey87);
          } else {
            // No row means no ButtonSet. The method returns null rather than throwing, so callers
            // of load, and of call in modes other than 0, must handle null.
            _result = null;
          }
          // The return value is fixed before the finally block runs, so the cursor is closed and
          // the query released before the caller gets the object.
          return _result;
        } finally {
          // Closing first and releasing second follows the same order as the list path.
          _cursor.close();
          // Released on both the found and the not-found branch, and also if any read above
          // throws.
          query.release();
        }
      }
    }
  }

  /**
   * Reached only from load's default branch, for any mode other than 0 and 1. It repeats load's
   * case 1 step for step with a local named cursor, returning the first row as a ButtonSet, or
   * null for an empty cursor.
   */
  private ButtonSet readFirst() {
    // Fetched outside the try, like in the other two readers, so the finally block closes a cursor
    // that exists.
    final Cursor cursor = e_2.g0(source.database, query);
    //noinspection TryFinallyCanBeTryWithResources
    try {
      // The same 52 lookups again. The column names here must stay in step with the other two
      // readers and with ButtonSet's constructor order.
      final int _cursorIndexOfId = d_2.q0(cursor, "id");
      final int _cursorIndexOfPrefSetName = d_2.q0(cursor, "pref_set_name");
      final int _cursorIndexOfPrefSetDispname = d_2.q0(cursor, "pref_set_dispname");
      final int _cursorIndexOfPrefSetAlt = d_2.q0(cursor, "pref_set_alt");
      final int _cursorIndexOfNumMode = d_2.q0(cursor, "num_mode");
      final int _cursorIndexOfKey11 = d_2.q0(cursor, "key_11");
      final int _cursorIndexOfKey12 = d_2.q0(cursor, "key_12");
      final int _cursorIndexOfKey13 = d_2.q0(cursor, "key_13");
      final int _cursorIndexOfKey14 = d_2.q0(cursor, "key_14");
      final int _cursorIndexOfKey15 = d_2.q0(cursor, "key_15");
      final int _cursorIndexOfKey16 = d_2.q0(cursor, "key_16");
      final int _cursorIndexOfKey17 = d_2.q0(cursor, "key_17");
      final int _cursorIndexOfKey21 = d_2.q0(cursor, "key_21");
      final int _cursorIndexOfKey22 = d_2.q0(cursor, "key_22");
      final int _cursorIndexOfKey23 = d_2.q0(cursor, "key_23");
      final int _cursorIndexOfKey24 = d_2.q0(cursor, "key_24");
      final int _cursorIndexOfKey25 = d_2.q0(cursor, "key_25");
      final int _cursorIndexOfKey26 = d_2.q0(cursor, "key_26");
      final int _cursorIndexOfKey27 = d_2.q0(cursor, "key_27");
      final int _cursorIndexOfKey31 = d_2.q0(cursor, "key_31");
      final int _cursorIndexOfKey32 = d_2.q0(cursor, "key_32");
      final int _cursorIndexOfKey33 = d_2.q0(cursor, "key_33");
      final int _cursorIndexOfKey34 = d_2.q0(cursor, "key_34");
      final int _cursorIndexOfKey35 = d_2.q0(cursor, "key_35");
      final int _cursorIndexOfKey36 = d_2.q0(cursor, "key_36");
      final int _cursorIndexOfKey37 = d_2.q0(cursor, "key_37");
      final int _cursorIndexOfKey41 = d_2.q0(cursor, "key_41");
      final int _cursorIndexOfKey45 = d_2.q0(cursor, "key_45");
      final int _cursorIndexOfKey46 = d_2.q0(cursor, "key_46");
      final int _cursorIndexOfKey47 = d_2.q0(cursor, "key_47");
      final int _cursorIndexOfKey51 = d_2.q0(cursor, "key_51");
      final int _cursorIndexOfKey55 = d_2.q0(cursor, "key_55");
      final int _cursorIndexOfKey56 = d_2.q0(cursor, "key_56");
      final int _cursorIndexOfKey57 = d_2.q0(cursor, "key_57");
      final int _cursorIndexOfKey61 = d_2.q0(cursor, "key_61");
      final int _cursorIndexOfKey65 = d_2.q0(cursor, "key_65");
      final int _cursorIndexOfKey66 = d_2.q0(cursor, "key_66");
      final int _cursorIndexOfKey67 = d_2.q0(cursor, "key_67");
      final int _cursorIndexOfKey71 = d_2.q0(cursor, "key_71");
      final int _cursorIndexOfKey72 = d_2.q0(cursor, "key_72");
      final int _cursorIndexOfKey73 = d_2.q0(cursor, "key_73");
      final int _cursorIndexOfKey74 = d_2.q0(cursor, "key_74");
      final int _cursorIndexOfKey75 = d_2.q0(cursor, "key_75");
      final int _cursorIndexOfKey76 = d_2.q0(cursor, "key_76");
      final int _cursorIndexOfKey77 = d_2.q0(cursor, "key_77");
      final int _cursorIndexOfKey81 = d_2.q0(cursor, "key_81");
      final int _cursorIndexOfKey82 = d_2.q0(cursor, "key_82");
      final int _cursorIndexOfKey83 = d_2.q0(cursor, "key_83");
      final int _cursorIndexOfKey84 = d_2.q0(cursor, "key_84");
      final int _cursorIndexOfKey85 = d_2.q0(cursor, "key_85");
      final int _cursorIndexOfKey86 = d_2.q0(cursor, "key_86");
      final int _cursorIndexOfKey87 = d_2.q0(cursor, "key_87");
      // Assigned in exactly one of the two branches below.
      final ButtonSet _result;
      // Only the first row is examined; with an empty cursor this is false and the result is null.
      if (cursor.moveToFirst()) {
        final Integer _tmpId;
        // A NULL id gives null; a stored value gives its Integer.
        if (cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpPrefSetName;
        // Name and display name keep NULL as null, the same as in the other readers.
        if (cursor.isNull(_cursorIndexOfPrefSetName)) {
          _tmpPrefSetName = null;
        } else {
          _tmpPrefSetName = cursor.getString(_cursorIndexOfPrefSetName);
        }
        final String _tmpPrefSetDispname;
        if (cursor.isNull(_cursorIndexOfPrefSetDispname)) {
          _tmpPrefSetDispname = null;
        } else {
          _tmpPrefSetDispname = cursor.getString(_cursorIndexOfPrefSetDispname);
        }
        final boolean _tmpPrefSetAlt;
        // Nonzero means true and zero means false; for example, a stored 1 gives true.
        _tmpPrefSetAlt = cursor.getInt(_cursorIndexOfPrefSetAlt) != 0;
        final int _tmpNumMode;
        // Plain int copy of num_mode, with no isNull test.
        _tmpNumMode = cursor.getInt(_cursorIndexOfNumMode);
        final String _tmpKey11;
        // Start of the 47 key reads; each NULL key stays null in the ButtonSet.
        if (cursor.isNull(_cursorIndexOfKey11)) {
          _tmpKey11 = null;
        } else {
          _tmpKey11 = cursor.getString(_cursorIndexOfKey11);
        }
        final String _tmpKey12;
        if (cursor.isNull(_cursorIndexOfKey12)) {
          _tmpKey12 = null;
        } else {
          _tmpKey12 = cursor.getString(_cursorIndexOfKey12);
        }
        final String _tmpKey13;
        if (cursor.isNull(_cursorIndexOfKey13)) {
          _tmpKey13 = null;
        } else {
          _tmpKey13 = cursor.getString(_cursorIndexOfKey13);
        }
        final String _tmpKey14;
        if (cursor.isNull(_cursorIndexOfKey14)) {
          _tmpKey14 = null;
        } else {
          _tmpKey14 = cursor.getString(_cursorIndexOfKey14);
        }
        final String _tmpKey15;
        if (cursor.isNull(_cursorIndexOfKey15)) {
          _tmpKey15 = null;
        } else {
          _tmpKey15 = cursor.getString(_cursorIndexOfKey15);
        }
        final String _tmpKey16;
        if (cursor.isNull(_cursorIndexOfKey16)) {
          _tmpKey16 = null;
        } else {
          _tmpKey16 = cursor.getString(_cursorIndexOfKey16);
        }
        final String _tmpKey17;
        if (cursor.isNull(_cursorIndexOfKey17)) {
          _tmpKey17 = null;
        } else {
          _tmpKey17 = cursor.getString(_cursorIndexOfKey17);
        }
        // key_21 to key_27, the second group, seven reads.
        final String _tmpKey21;
        if (cursor.isNull(_cursorIndexOfKey21)) {
          _tmpKey21 = null;
        } else {
          _tmpKey21 = cursor.getString(_cursorIndexOfKey21);
        }
        final String _tmpKey22;
        if (cursor.isNull(_cursorIndexOfKey22)) {
          _tmpKey22 = null;
        } else {
          _tmpKey22 = cursor.getString(_cursorIndexOfKey22);
        }
        final String _tmpKey23;
        if (cursor.isNull(_cursorIndexOfKey23)) {
          _tmpKey23 = null;
        } else {
          _tmpKey23 = cursor.getString(_cursorIndexOfKey23);
        }
        final String _tmpKey24;
        if (cursor.isNull(_cursorIndexOfKey24)) {
          _tmpKey24 = null;
        } else {
          _tmpKey24 = cursor.getString(_cursorIndexOfKey24);
        }
        final String _tmpKey25;
        if (cursor.isNull(_cursorIndexOfKey25)) {
          _tmpKey25 = null;
        } else {
          _tmpKey25 = cursor.getString(_cursorIndexOfKey25);
        }
        final String _tmpKey26;
        if (cursor.isNull(_cursorIndexOfKey26)) {
          _tmpKey26 = null;
        } else {
          _tmpKey26 = cursor.getString(_cursorIndexOfKey26);
        }
        final String _tmpKey27;
        if (cursor.isNull(_cursorIndexOfKey27)) {
          _tmpKey27 = null;
        } else {
          _tmpKey27 = cursor.getString(_cursorIndexOfKey27);
        }
        // key_31 to key_37, the last of the leading groups of seven.
        final String _tmpKey31;
        if (cursor.isNull(_cursorIndexOfKey31)) {
          _tmpKey31 = null;
        } else {
          _tmpKey31 = cursor.getString(_cursorIndexOfKey31);
        }
        final String _tmpKey32;
        if (cursor.isNull(_cursorIndexOfKey32)) {
          _tmpKey32 = null;
        } else {
          _tmpKey32 = cursor.getString(_cursorIndexOfKey32);
        }
        final String _tmpKey33;
        if (cursor.isNull(_cursorIndexOfKey33)) {
          _tmpKey33 = null;
        } else {
          _tmpKey33 = cursor.getString(_cursorIndexOfKey33);
        }
        final String _tmpKey34;
        if (cursor.isNull(_cursorIndexOfKey34)) {
          _tmpKey34 = null;
        } else {
          _tmpKey34 = cursor.getString(_cursorIndexOfKey34);
        }
        final String _tmpKey35;
        if (cursor.isNull(_cursorIndexOfKey35)) {
          _tmpKey35 = null;
        } else {
          _tmpKey35 = cursor.getString(_cursorIndexOfKey35);
        }
        final String _tmpKey36;
        if (cursor.isNull(_cursorIndexOfKey36)) {
          _tmpKey36 = null;
        } else {
          _tmpKey36 = cursor.getString(_cursorIndexOfKey36);
        }
        final String _tmpKey37;
        if (cursor.isNull(_cursorIndexOfKey37)) {
          _tmpKey37 = null;
        } else {
          _tmpKey37 = cursor.getString(_cursorIndexOfKey37);
        }
        // key_41 is followed directly by key_45, so this group and the next two each read four
        // keys instead of seven.
        final String _tmpKey41;
        if (cursor.isNull(_cursorIndexOfKey41)) {
          _tmpKey41 = null;
        } else {
          _tmpKey41 = cursor.getString(_cursorIndexOfKey41);
        }
        final String _tmpKey45;
        if (cursor.isNull(_cursorIndexOfKey45)) {
          _tmpKey45 = null;
        } else {
          _tmpKey45 = cursor.getString(_cursorIndexOfKey45);
        }
        final String _tmpKey46;
        if (cursor.isNull(_cursorIndexOfKey46)) {
          _tmpKey46 = null;
        } else {
          _tmpKey46 = cursor.getString(_cursorIndexOfKey46);
        }
        final String _tmpKey47;
        if (cursor.isNull(_cursorIndexOfKey47)) {
          _tmpKey47 = null;
        } else {
          _tmpKey47 = cursor.getString(_cursorIndexOfKey47);
        }
        // key_51 plus key_55 to key_57.
        final String _tmpKey51;
        if (cursor.isNull(_cursorIndexOfKey51)) {
          _tmpKey51 = null;
        } else {
          _tmpKey51 = cursor.getString(_cursorIndexOfKey51);
        }
        final String _tmpKey55;
        if (cursor.isNull(_cursorIndexOfKey55)) {
          _tmpKey55 = null;
        } else {
          _tmpKey55 = cursor.getString(_cursorIndexOfKey55);
        }
        final String _tmpKey56;
        if (cursor.isNull(_cursorIndexOfKey56)) {
          _tmpKey56 = null;
        } else {
          _tmpKey56 = cursor.getString(_cursorIndexOfKey56);
        }
        final String _tmpKey57;
        if (cursor.isNull(_cursorIndexOfKey57)) {
          _tmpKey57 = null;
        } else {
          _tmpKey57 = cursor.getString(_cursorIndexOfKey57);
        }
        // key_61 plus key_65 to key_67, the last short group.
        final String _tmpKey61;
        if (cursor.isNull(_cursorIndexOfKey61)) {
          _tmpKey61 = null;
        } else {
          _tmpKey61 = cursor.getString(_cursorIndexOfKey61);
        }
        final String _tmpKey65;
        if (cursor.isNull(_cursorIndexOfKey65)) {
          _tmpKey65 = null;
        } else {
          _tmpKey65 = cursor.getString(_cursorIndexOfKey65);
        }
        final String _tmpKey66;
        if (cursor.isNull(_cursorIndexOfKey66)) {
          _tmpKey66 = null;
        } else {
          _tmpKey66 = cursor.getString(_cursorIndexOfKey66);
        }
        final String _tmpKey67;
        if (cursor.isNull(_cursorIndexOfKey67)) {
          _tmpKey67 = null;
        } else {
          _tmpKey67 = cursor.getString(_cursorIndexOfKey67);
        }
        // The remaining groups, from key_71 on, are full runs of seven.
        final String _tmpKey71;
        if (cursor.isNull(_cursorIndexOfKey71)) {
          _tmpKey71 = null;
        } else {
          _tmpKey71 = cursor.getString(_cursorIndexOfKey71);
        }
        final String _tmpKey72;
        if (cursor.isNull(_cursorIndexOfKey72)) {
          _tmpKey72 = null;
        } else {
          _tmpKey72 = cursor.getString(_cursorIndexOfKey72);
        }
        final String _tmpKey73;
        if (cursor.isNull(_cursorIndexOfKey73)) {
          _tmpKey73 = null;
        } else {
          _tmpKey73 = cursor.getString(_cursorIndexOfKey73);
        }
        final String _tmpKey74;
        if (cursor.isNull(_cursorIndexOfKey74)) {
          _tmpKey74 = null;
        } else {
          _tmpKey74 = cursor.getString(_cursorIndexOfKey74);
        }
        final String _tmpKey75;
        if (cursor.isNull(_cursorIndexOfKey75)) {
          _tmpKey75 = null;
        } else {
          _tmpKey75 = cursor.getString(_cursorIndexOfKey75);
        }
        final String _tmpKey76;
        if (cursor.isNull(_cursorIndexOfKey76)) {
          _tmpKey76 = null;
        } else {
          _tmpKey76 = cursor.getString(_cursorIndexOfKey76);
        }
        final String _tmpKey77;
        if (cursor.isNull(_cursorIndexOfKey77)) {
          _tmpKey77 = null;
        } else {
          _tmpKey77 = cursor.getString(_cursorIndexOfKey77);
        }
        // key_81 to key_87 close the key reads.
        final String _tmpKey81;
        if (cursor.isNull(_cursorIndexOfKey81)) {
          _tmpKey81 = null;
        } else {
          _tmpKey81 = cursor.getString(_cursorIndexOfKey81);
        }
        final String _tmpKey82;
        if (cursor.isNull(_cursorIndexOfKey82)) {
          _tmpKey82 = null;
        } else {
          _tmpKey82 = cursor.getString(_cursorIndexOfKey82);
        }
        final String _tmpKey83;
        if (cursor.isNull(_cursorIndexOfKey83)) {
          _tmpKey83 = null;
        } else {
          _tmpKey83 = cursor.getString(_cursorIndexOfKey83);
        }
        final String _tmpKey84;
        if (cursor.isNull(_cursorIndexOfKey84)) {
          _tmpKey84 = null;
        } else {
          _tmpKey84 = cursor.getString(_cursorIndexOfKey84);
        }
        final String _tmpKey85;
        if (cursor.isNull(_cursorIndexOfKey85)) {
          _tmpKey85 = null;
        } else {
          _tmpKey85 = cursor.getString(_cursorIndexOfKey85);
        }
        final String _tmpKey86;
        if (cursor.isNull(_cursorIndexOfKey86)) {
          _tmpKey86 = null;
        } else {
          _tmpKey86 = cursor.getString(_cursorIndexOfKey86);
        }
        final String _tmpKey87;
        if (cursor.isNull(_cursorIndexOfKey87)) {
          _tmpKey87 = null;
        } else {
          _tmpKey87 = cursor.getString(_cursorIndexOfKey87);
        }
        // Positional constructor call, identical to the other two. The order of the 52 arguments
        // is the only link between each column and its ButtonSet field.
        _result = new ButtonSet(_tmpId,_tmpPrefSetName,_tmpPrefSetDispname,_tmpPrefSetAlt,_tmpNumMode,_tmpKey11,_tmpKey12,_tmpKey13,_tmpKey14,_tmpKey15,_tmpKey16,_tmpKey17,_tmpKey21,_tmpKey22,_tmpKey23,_tmpKey24,_tmpKey25,_tmpKey26,_tmpKey27,_tmpKey31,_tmpKey32,_tmpKey33,_tmpKey34,_tmpKey35,_tmpKey36,_tmpKey37,_tmpKey41,_tmpKey45,_tmpKey46,_tmpKey47,_tmpKey51,_tmpKey55,_tmpKey56,_tmpKey57,_tmpKey61,_tmpKey65,_tmpKey66,_tmpKey67,_tmpKey71,_tmpKey72,_tmpKey73,_tmpKey74,_tmpKey75,_tmpKey76,_tmpKey77,_tmpKey81,_tmpKey82,_tmpKey83,_tmpKey84,_tmpKey85,_tmpKey86,_tmpKey87);
      } else {
        // An empty cursor produces null here, matching load's case 1.
        _result = null;
      }
      // The value is fixed before the finally block runs, so the caller receives it only after
      // cleanup.
      return _result;
    } finally {
      // The cursor is closed first; the ButtonSet already holds every value it needs.
      cursor.close();
      // The query is returned to Room's pool last, on every exit from the try, including an
      // exception from any getInt or getString above.
      query.release();
    }
  }
}
