package com.bumptech.glide

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import java.math.BigDecimal

/** The app's database helpers (minified into this package): BigDecimal columns are stored as text. */
object e_2 {
    @JvmStatic fun D0(s: String?): BigDecimal? = s?.let { BigDecimal(it) }
    @JvmStatic fun E(v: BigDecimal?): String? = v?.toString()
    @JvmStatic fun g0(db: RoomDatabase, q: SupportSQLiteQuery): Cursor = query(db, q, false, null)
}
