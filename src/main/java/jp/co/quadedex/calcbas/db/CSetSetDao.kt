/*
 * Room data-access interface for the csetset table. It offers suspend and blocking versions of
 * insert and update, lookups by id or name, and name-ordered listing. The vorder column gives a
 * second ordering: getFirst returns the lowest vorder, maxVorder looks only at rows with uuid
 * 'system' and an empty arr, and addVorder shifts every row at or above a position. insertSync
 * returns the row id that Room reports for the insert.
 */
package jp.co.quadedex.calcbas.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import jp.co.quadedex.calcbas.models.CSetSet

@Dao
interface CSetSetDao {
    // データ挿入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(css: CSetSet)

    // 挿入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun  insertSync(css: CSetSet): Long

    // 削除
    @Delete
    suspend fun delete(css: CSetSet)

    // 削除
    @Query("delete from csetset where id = :id")
    suspend fun deleteById(id: Int)

    // 特定のテーブルのすべてのデータを削除
    @Query("delete from csetset")
    suspend fun deleteAll()

    /**
     * Update matches by primary key; a row that is not already stored is not inserted, so nothing
     * changes.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(css: CSetSet)

    /**
     * Blocking twin of update, for callers already off the main thread.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateSync(css: CSetSet)


    /**
     * Returns null when no row has that name; when several rows share it, only one of them is
     * returned.
     */
    @Query("select * from csetset where name = :name")
    suspend fun findByName(name: String): CSetSet?

    @Query("select * from csetset order by name")
    suspend fun list(): List<CSetSet>

    /**
     * Blocking twin of list with the same name ordering.
     */
    @Query("select * from csetset order by name")
    fun listSync(): List<CSetSet>

    /**
     * Returns null when the id is absent.
     */
    @Query("select * from csetset where id = :id")
    suspend fun getById(id: Int): CSetSet?

    @Query("select * from csetset order by vorder limit 0, 1")
    suspend fun getFirst(): CSetSet?

    @Query("select max(vorder) from csetset where uuid = 'system' and arr = ''")
    fun  maxVorder(): Int

    /**
     * Renames all rows named name; the query does not check whether newDispName is already taken,
     * which isExist can answer.
     */
    @Query("update csetset set name = :newDispName where name = :name")
    suspend fun updateName(name: String, newDispName: String)

    // addVal には vorder に加算する値を与える
    @Query("update csetset set vorder = vorder + :addVal where vorder >= :id")
    suspend fun addVorder(id: Int, addVal: Int)

    // 名前一致の有無を確認
    @Query("select exists(select id from csetset where name = :name)")
    fun  isExist(name: String): Boolean

    /**
     * Deletes every row with this name, which may be more than one.
     */
    @Query("delete from csetset where name = :name")
    suspend fun deleteByName(name: String)
}
