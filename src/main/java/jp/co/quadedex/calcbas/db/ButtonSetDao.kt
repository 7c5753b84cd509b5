/*
 * Room data-access interface for the buttonset table, covering insert, delete, update, lookup by
 * id or name, name-ordered listing and renaming. Every method is a suspend function run from a
 * coroutine, except listSync, which blocks the calling thread.
 */
package jp.co.quadedex.calcbas.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import jp.co.quadedex.calcbas.models.ButtonSet

@Dao
interface ButtonSetDao {
    /**
     * With REPLACE, a row that clashes on the primary or a unique key is deleted and the new row
     * is inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bs: ButtonSet)

    @Delete
    suspend fun delete(bs: ButtonSet)

    @Query("delete from buttonset where id = :id")
    suspend fun deleteById(id: Int)

    @Query("delete from buttonset")
    suspend fun deleteAll()

    /**
     * Update matches rows by primary key, so an entity whose key is absent changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(bs: ButtonSet)

    @Query("select * from buttonset where id = :id")
    suspend fun getById(id: Int): ButtonSet?

    @Query("select * from buttonset where name = :name")
    suspend fun findByName(name: String): ButtonSet?

    @Query("select * from buttonset order by name")
    suspend fun list(): List<ButtonSet>

    /**
     * Blocking twin of list with the same name ordering; Room rejects it on the main thread unless
     * main-thread queries are allowed.
     */
    @Query("select * from buttonset order by name")
    fun listSync(): List<ButtonSet>

    /**
     * Renames every row whose name matches exactly and leaves the table unchanged when none match.
     */
    @Query("update buttonset set name = :newDispName where name = :name")
    suspend fun updateName(name: String, newDispName: String)
}
