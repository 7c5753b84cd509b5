/*
 * Builds SQLite open helpers that keep the database file in the app's no-backup directory. create
 * checks that the incoming configuration has a callback and a non-empty name, then hands a rebuilt
 * configuration with useNoBackupDirectory set to true to the framework factory.
 */
package app.calc.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as c_2
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * OpenHelperを生成する(バックアップ対象外ディレクトリを使用)
 * @property context Context
 */
class FrameworkOpenHelperFactory(
    private val context: Context
) : SupportSQLiteOpenHelper.Factory {

    /**
     * OpenHelperを生成する
     * @param configuration 元の設定
     * @return OpenHelper
     */
    override fun create(configuration: c_2): SupportSQLiteOpenHelper {
        val callback = requireNotNull(configuration.callback) {
            "Must set a callback to create the configuration."
        }
        val name = configuration.name
        require(!name.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }

        // The rebuilt configuration takes this factory's context, not the incoming one; both
        // checks above throw IllegalArgumentException before anything is opened.
        val noBackupConfiguration = c_2(context, name, callback, true)
        return FrameworkSQLiteOpenHelperFactory().create(c_2(noBackupConfiguration.context,
                noBackupConfiguration.name,
                noBackupConfiguration.callback,
                noBackupConfiguration.useNoBackupDirectory,
                noBackupConfiguration.allowDataLossOnRecovery
        ))
    }
}
