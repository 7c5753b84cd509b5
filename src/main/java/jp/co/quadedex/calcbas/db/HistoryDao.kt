/*
 * Room data-access interface for the history table, whose rows are grouped by an integer geztype
 * and optionally by name. Queries list a type's rows by id, oldest or newest first, and split them
 * on the pin column so pinned rows can be shown separately or ahead of the rest. Names are listed
 * in the order of their most recent row. Several operations come as suspend and blocking Sync
 * pairs with identical SQL. truncateByType keeps the newest nLimit rows of a type: with 12 rows
 * and nLimit 10 it deletes the two lowest ids, and with 8 rows max(0, -2) deletes none.
 */
package jp.co.quadedex.calcbas.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import java.math.BigDecimal

import jp.co.quadedex.calcbas.models.History

@Dao
interface HistoryDao {
    // データ挿入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(hist: History)

    // 挿入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun  insertSync(hist: History): Long

    // 削除
    @Delete
    suspend fun delete(hist: History)

    /**
     * Deletes the row with this id; deleteByIdSync runs the same SQL and blocks.
     */
    @Query("delete from history where id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Empties the whole table across every geztype and name.
     */
    @Query("delete from history")
    suspend fun deleteAll()

    /**
     * Update matches the row by primary key and leaves the table unchanged when that key is
     * absent.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(hist: History)

    /**
     * Blocking twin of update.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateSync(hist: History)

    // 指定したgezTypeの個数
    @Query("select count(*) from history where geztype = :type")
    fun countByType(type: Int): Int

    // 指定したgezTypeで指定した名前のAのみのレコードの個数
    @Query("select count(*) from history where geztype = :type and name = :name and valB = '' limit 1")
    fun countByTypeName(name: String, type: Int): Int

    // 指定した名前を持つレコードを取得する
    @Query("select * from history where geztype = :type and name = :name and vala = '' order by id")
    suspend fun listByName(name: String, type: Int): List<History>

    // 指定した名前を持つレコードを取得する
    @Query("select * from history where geztype = :type and name = :name and vala = '' order by pin desc, id desc")
    suspend fun listByNamePinned(name: String, type: Int): List<History>

    // 指定した名前を持つレコードを取得する
    @Query("select * from history where geztype = :type and name = :name and vala = '' order by pin desc, id asc")
    suspend fun listByNamePinnedRev(name: String, type: Int): List<History>

    // 指定した名前を持つレコードを取得する
    @Query("select * from history where geztype = :type and name = :name and vala = '' order by id desc")
    suspend fun listByNameRev(name: String, type: Int): List<History>

    // 指定した名前を持つレコードを取得する
    @Query("select * from history where geztype = :type and name = :name and vala = '' and pin = 0 order by id")
    suspend fun listByNameNotPinned(name: String, type: Int): List<History>

    // 指定した名前を持つレコードを取得する
    @Query("select * from history where geztype = :type and name = :name and vala = '' and pin = 0 order by id desc")
    suspend fun listByNameNotPinnedRev(name: String, type: Int): List<History>

    // リストに記録されている名前を取得
    @Query("select name from (select name, max(id) as maxid from history group by name order by maxid) qry")
    suspend fun listNames(): List<String>

    // typeを指定して、名前のユニークリスト
    @Query("select name from (select name, max(id) as maxid from history where geztype = :type group by name order by maxid asc) qry")
    suspend fun listNamesByType(type: Int): List<String>

    // 指定した型の履歴を古い順に取得する
    @Query("select * from history where geztype = :type order by id")
    suspend fun listByType(type: Int): List<History>

    // 指定した型の履歴を新しい順に取得する
    @Query("select * from history where geztype = :type order by id desc")
    suspend fun listByTypeRev(type: Int): List<History>

    // 指定した型でかつピン止めされたもののリスト
    @Query("select * from history where geztype = :type and pin = :nPin order by id")
    suspend fun listByTypePin(type: Int, nPin: Int): List<History>

    // 指定した型でかつピン止めされたもののリスト
    @Query("select * from history where geztype = :type and pin = :nPin order by id desc")
    suspend fun listByTypePinRev(type: Int, nPin: Int): List<History>

    // 指定したtypeかつピン止めされている履歴の一覧を取得する（ピン止めは最優先でかつ常に新しい順）
    @Query("select * from history where geztype = :type and pin = 1 order by id desc")
    suspend fun listPinned(type: Int): List<History>

    // ピン止めされておらず指定したtypeの履歴の一覧を取得する
    @Query("select * from history where geztype = :type and pin = 0 order by id")
    suspend fun listNotPinned(type: Int): List<History>

    // 指定したtypeかつピン止めされている履歴の一覧を古い順に取得する
    @Query("select * from history where geztype = :type and pin = 1 order by id")
    suspend fun listPinnedRev(type: Int): List<History>

    // ピン止めされておらず指定したtypeの履歴の一覧を取得する
    @Query("select * from history where geztype = :type and pin <> 1 order by id desc")
    suspend fun listNotPinnedRev(type: Int): List<History>

    // IDを指定して１件取得
    @Query("select * from history where id = :id")
    suspend fun getById(id: Int): History?

    @Query("select * from history where geztype = :type and pin = 0 order by id desc limit 0, 1")
    suspend fun getByTypeLast(type: Int): History?

    @Query("select * from history where geztype = :type and pin = 0 order by id desc limit 0, 1")
    fun getByTypeLastSync(type: Int): History?

    @Query("select * from history where geztype = :type and name = :name and pin = 0 order by id desc limit 0, 1")
    suspend fun getByTypeNameLast(name: String, type: Int): History?

    @Query("select * from history where geztype = :type and name = :name and pin = 0 order by id desc limit 0, 1")
    fun getByTypeNameLastSync(name: String, type: Int): History?

    // 指定したtypeの最新レコードが指定した名前なら、そのＡを更新
    @Query("update history set vala = :valA where geztype = :type and name = :name and id in (select id from history where geztype = :type order by id desc limit 0, 1)")
    fun updateValAByTypeNameSync(name: String, type: Int, valA: BigDecimal)

    /**
     * Suspend twin of updateValAByTypeNameSync. Only the single highest-id row of the type is a
     * candidate, and it changes only if its name also matches. Example: type 2 has rows with id 5
     * named X and id 7 named Y; passing name X changes nothing, because the subquery picks id 7.
     */
    @Query("update history set vala = :valA where geztype = :type and name = :name and id in (select id from history where geztype = :type order by id desc limit 0, 1)")
    suspend fun updateValAByTypeName(name: String, type: Int, valA: BigDecimal)

    // 指定したtypeのデータを古い順に削除してnLimit件に収める
    @Query("delete from history where geztype = :type and id in (select id from history where geztype = :type order by id limit 0, max(0, (select count(*)-:nLimit from history where geztype = :type)))")
    suspend fun truncateByType(type: Int, nLimit: Int)

    // 指定したtypeのデータを全件削除。種別指定のみで削除を行う場合
    @Query("delete from history where geztype = :type")
    fun deleteByTypeSync(type: Int)

    /**
     * Suspend twin of deleteByTypeSync; pinned and unpinned rows of the type are removed alike.
     */
    @Query("delete from history where geztype = :type")
    suspend fun deleteByType(type: Int)

    // 指定したtypeと名前のデータを削除
    @Query("delete from history where geztype = :type and name = :name")
    fun deleteByTypeNameSync(name: String, type: Int)

    /**
     * Suspend twin of deleteByTypeNameSync; pinned rows with that name are deleted too.
     */
    @Query("delete from history where geztype = :type and name = :name")
    suspend fun deleteByTypeName(name: String, type: Int)

    // IDを指定して削除
    @Query("delete from history where id = :id")
    fun deleteByIdSync(id: Int)

    /**
     * Deletes by name across every geztype, unlike deleteByTypeName; clearNameByName instead keeps
     * the rows and blanks their name.
     */
    @Query("delete from history where name = :name")
    suspend fun deleteByName(name: String)

    // 指定した名前を持つデータの名前の列をクリアする。
    @Query("update history set name = '' where name = :name")
    suspend fun clearNameByName(name: String)
}
