/*
 * Room data-access interface for the colorset table, with the same shape as the csetset DAO. It
 * offers suspend and blocking insert and update, deletes by entity, id or all rows, lookups by id
 * or name, and name-ordered listing. It also renames rows and answers existence and max-vorder
 * queries. insertSync returns the row id that Room reports for the insert.
 */
package jp.co.quadedex.calcbas.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import jp.co.quadedex.calcbas.models.ColorSet

@Dao
interface ColorSetDao {
    // データ挿入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(cs: ColorSet)

    // 挿入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun  insertSync(cs: ColorSet): Long

    // 削除
    @Delete
    suspend fun delete(cs: ColorSet)

    /**
     * Deletes by primary key; an absent id deletes nothing.
     */
    @Query("delete from colorset where id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Removes every color set, including rows with uuid 'system'.
     */
    @Query("delete from colorset")
    suspend fun deleteAll()

    // 更新
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(cs: ColorSet)

    /**
     * Blocking update; it changes only a row whose primary key already exists.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateSync(cs: ColorSet)

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from colorset where id = :id")
    suspend fun getById(id: Int): ColorSet?

    @Query("select * from colorset where name = :name")
    suspend fun findByName(name: String): ColorSet?

    @Query("select * from colorset order by name")
    suspend fun list(): List<ColorSet>

    /**
     * Blocking twin of list with the same name ordering.
     */
    @Query("select * from colorset order by name")
    fun listSync(): List<ColorSet>

    /**
     * Renames every row with the old name; the query does not check whether newDispName is already
     * used.
     */
    @Query("update colorset set name = :newDispName where name = :name")
    suspend fun updateName(name: String, newDispName: String)

    /**
     * Only rows with uuid 'system' and an empty arr count toward the maximum.
     */
    @Query("select max(vorder) from colorset where uuid = 'system' and arr = ''")
    fun  maxVorder(): Int

    // 名前一致の有無を確認
    @Query("select exists(select id from colorset where name = :name)")
    fun  isExist(name: String): Boolean
}
