package app.buttonset.db;

import jp.co.quadedex.calcbas.db.CalcDB;
import androidx.room.SharedSQLiteStatement;

/** History テーブル DELETE、UPDATE  {@link e_2} 実装 */
public final class HistoryQuery extends SharedSQLiteStatement {
    /** 0: DELETE(colorset name 指定)
     *  1: DELETE(全件)
     *  2: UPDATE(history decValA)
     *  3: DELETE(ID指定)
     *  4: UPDATE(colorset name)
     *  5: DELETE(Type指定)
     *  6: DELETE(colorset name・Type指定)
     *  それ以外: DELETE(type 指定、新しい順に件数を超えた分)
     */
    public final int kind;

    /**
     * iniit {@link HistoryQuery}
     * @param db {@link CalcDB}
     * @param kind {@link #kind}
     */
    public HistoryQuery(CalcDB db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch(kind) {
        case 0: return "DELETE FROM History WHERE pref_cset_name=?";
        case 1: return "DELETE FROM History";
        case 2: return "UPDATE History SET decValA=? WHERE pref_cset_name=? AND type=?";
        case 3: return "DELETE FROM History WHERE id=?";
        // Kind 4 keeps the rows and only blanks their colorset name to ''.
        case 4: return "UPDATE History SET pref_cset_name='' WHERE pref_cset_name=?";
        case 5: return "DELETE FROM History WHERE type=?";
        case 6: return "DELETE FROM History WHERE pref_cset_name=? AND type=?";
        // Keeps the N unpinned rows of a type with the highest ids. Type binds at 1 and 2, and N
        // binds at 3. For example, N = 50 with 60 unpinned rows deletes the 10 with the lowest
        // ids. Rows with bpin other than 0 are never removed.
        default: return "DELETE FROM History WHERE type=? AND bpin=0 AND id NOT IN "
                + "(SELECT id FROM History WHERE type=? AND bpin=0 ORDER BY id DESC LIMIT ?)";
        }
    }
}
