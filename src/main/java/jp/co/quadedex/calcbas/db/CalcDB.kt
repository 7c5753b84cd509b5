/*
 * Declares the Room database at schema version 6 with four entity tables: csetset, colorset,
 * buttonset and history. It exposes one DAO per table through abstract getters, which CalcDB_Impl
 * implements.
 */
package jp.co.quadedex.calcbas.db

import androidx.room.Database
import androidx.room.RoomDatabase

import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.History

@Database(
    entities = [CSetSet::class, ColorSet::class, ButtonSet::class, History::class],
    version = 6
)
abstract class CalcDB : RoomDatabase(){
    abstract fun getCSetSetDao(): CSetSetDao
    abstract fun getColorSetDao(): ColorSetDao
    abstract fun getButtonSetDao(): ButtonSetDao
    abstract fun getHistoryDao(): HistoryDao
}
