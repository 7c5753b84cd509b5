package db.sqlite

import android.content.Context
import storage.SupportCallback

/**
 * Settings used to open a database.
 */
class DatabaseConfiguration(
    /**
     * Context to use to open or create the database.
     */
    val context: Context,
    /**
     * Name of the database file, may be null.
     */
    val name: String?,
    val callback: SupportCallback,
    val noBackup: Boolean
){
    /**
     * Always false; no constructor parameter can change it for any instance.
     */
    val multiInstance: Boolean = false
}
