package app.buttonset.db;

import jp.co.quadedex.calcbas.db.CalcDB;
import androidx.room.SharedSQLiteStatement;

/** ColorSet テーブル②  {@link e_2} 実装 */
public final class ColorSetQuery extends SharedSQLiteStatement {
    /** 0: DELETE(ID指定), 1: DELETE(全件), それ以外: UPDATE */
    public final int kind;

    /**
     * iniit {@link ColorSetQuery}
     * @param db {@link CalcDB}
     * @param kind {@link #kind}
     */
    public ColorSetQuery(CalcDB db, int kind) {
        super(db);
        this.kind = kind;
    }

    /**
     * Kind 1 has no placeholder. Kind 0 binds id at 1. The UPDATE binds the display name at 1 and
     * the name it matches at 2.
     */
    @Override public final String createQuery() {
        switch(kind) {
        case 0: return "DELETE FROM colorset WHERE id=?";
        case 1: return "DELETE FROM colorset";
        default: return "UPDATE colorset SET pref_color_dispname=? WHERE pref_color_name=?";
        }
    }
}
