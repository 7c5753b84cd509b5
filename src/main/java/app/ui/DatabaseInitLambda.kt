package app.ui

import androidx.room.Room
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.db.CalcDB
import app.buttonset.db.MigrationConstants

/**
 * Opens calcdb.db, seeded from the asset db/prefab.db, with migrations 7 through 11, then exposes
 * its four DAOs on the app.
 */
class DatabaseInitLambda(private val app: CalcbasApp) {
    fun run() {
        if (DebugLog.isDebugEnabled()) {
            androidx.emoji2.text.DebugLogger.e(app.logTag, ": PrepareRoomDBApp in")
        }
        try {
            // A fresh guard is made before the build. It is released after every DAO is assigned.
            // If anything throws first, the follow-up task is skipped, the error is logged in
            // debug and the guard is released, so that MainActivity's PrepareRoomDbCoroutine sets
            // the missing DAOs.
            app.dbGuard = SharedCountGuard()
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("${app.logTag}: PrepareRoomDBApp build in")
            }
            // Database builder seeded from the bundled asset copy.
            val builder = Room.databaseBuilder(app, CalcDB::class.java, "calcdb.db")
            builder.createFromAsset("db/prefab.db")
            builder.fallbackToDestructiveMigrationOnDowngrade()
            builder.addMigrations(
                MigrationConstants.MIGRATION_7,
                MigrationConstants.MIGRATION_8,
                MigrationConstants.MIGRATION_9,
                MigrationConstants.MIGRATION_10,
                MigrationConstants.MIGRATION_11
            )
            app.calcDB = builder.build()
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("${app.logTag}: PrepareRoomDBApp build out")
            }
            app.csetSetDao = app.db.getCSetSetDao()
            app.colorSetDaoOrNull = app.db.getColorSetDao()
            app.buttonSetDaoOrNull = app.db.getButtonSetDao()
            app.historyDaoOrNull = app.db.getHistoryDao()
            app.dbGuard!!.release()
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("${app.logTag}: PrepareRoomDBApp dao out")
            }
            // Started only after the DAOs are in place.
            sc.h0_2.f(app.appScope, null, { DbUpdateNamesLangTask(app).runTask() }, 3)
        } catch (e: Exception) {
            if (DebugLog.isDebugEnabled()) {
                androidx.emoji2.text.DebugLogger.f(
                    app.logTag,
                    ": PrepareRoomDBApp ERR:[",
                    e,
                    "]"
                )
            }
            app.dbGuard?.release()
        }
        if (DebugLog.isDebugEnabled()) {
            androidx.emoji2.text.DebugLogger.e(app.logTag, ": PrepareRoomDBApp out")
        }
    }
}
