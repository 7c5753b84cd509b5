/*
 * Concrete CalcDB that builds the SQLite open helper, the invalidation tracker and the four DAOs.
 * Each DAO is created lazily on the first call to its getter and reused after that.
 * createOpenHelper wraps a RoomOpenHelper around a SchemaDelegate for version 6 and hands it to
 * the factory from the configuration. clearAllTables empties all four tables in one transaction.
 * callbacks, database and internalInit make protected RoomDatabase members reachable from outside
 * the class.
 */
package jp.co.quadedex.calcbas.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.buttonset.db.CalcSetDaoImpl
import app.calc.db.CSetSetDaoImpl
import app.calc.db.SchemaDelegate
import app.history.dao.HistoryDaoImpl

import java.util.Collections

@Suppress("ClassName", "RedundantVisibilityModifier")
public class CalcDB_Impl : CalcDB() {
  /**
   * lazy gives thread-safe, one-time construction, so every caller receives the same DAO instance.
   */
  private val _cSetSetDao: Lazy<CSetSetDao> = lazy {
    CSetSetDaoImpl(this)
  }

  /**
   * ColorSetDao and ButtonSetDao share the CalcSetDaoImpl class; only the second constructor
   * argument differs, 1 here and 0 for buttons.
   */
  private val _colorSetDao: Lazy<ColorSetDao> = lazy {
    CalcSetDaoImpl(this, 1)
  }

  private val _buttonSetDao: Lazy<ButtonSetDao> = lazy {
    CalcSetDaoImpl(this, 0)
  }

  private val _historyDao: Lazy<HistoryDao> = lazy {
    HistoryDaoImpl(this)
  }

  /**
   * Called by RoomDatabase during initialisation; the returned helper opens the database file and
   * runs the schema callbacks.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // SchemaDelegate receives this database together with 6 and 1; the 6 matches the version
    // declared on CalcDB.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        SchemaDelegate(this, 6, 1), "4c76c9a862a9063b4e1cd262f1549967", "f0902f65ab508e76c74ac44a3f8ccb04")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false)
    // The helper comes from whichever factory the configuration supplies, not from a fixed
    // implementation.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The shadow-table and view maps are empty, so only the four base tables are tracked for change
   * notifications.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "csetset", "colorset",
        "buttonset", "history")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, because the deletes below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The four deletes commit together or not at all; an exception skips
      // setTransactionSuccessful, so endTransaction rolls them back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `csetset`")
      _db.execSQL("DELETE FROM `colorset`")
      _db.execSQL("DELETE FROM `buttonset`")
      _db.execSQL("DELETE FROM `history`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after the transaction closes, whether or not it committed; the WAL checkpoint and the
      // VACUUM reclaim file space. VACUUM cannot run inside a transaction, so the inTransaction
      // check skips it while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Every DAO maps to an empty list, meaning none of them needs type converters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(CSetSetDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ColorSetDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ButtonSetDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(HistoryDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * The list is empty, so Room supplies no auto-migrations; version changes rely on migrations
       * configured elsewhere or fail.
       */
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }


  public override fun getCSetSetDao(): CSetSetDao = _cSetSetDao.value

  public override fun getColorSetDao(): ColorSetDao = _colorSetDao.value

  public override fun getButtonSetDao(): ButtonSetDao = _buttonSetDao.value

  public override fun getHistoryDao(): HistoryDao = _historyDao.value

  /**
   * A null mCallbacks is reported as an empty list, so callers can iterate without a null check.
   */
  val callbacks: List<Callback> get() = mCallbacks ?: emptyList()
  /**
   * Read-write public view of the protected mDatabase field.
   */
  var database: SupportSQLiteDatabase? get() = mDatabase; set(value) { mDatabase = value }
  /**
   * Forwards to RoomDatabase's invalidation-tracker setup for the given open database.
   */
  fun internalInit(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)
}
