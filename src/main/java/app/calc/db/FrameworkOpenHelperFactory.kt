package app.calc.db

import android.content.Context
import db.sqlite.c_2
import db.sqlite.d_2
import db.sqlite.e_2
import x1.h_2

/**
 * OpenHelperを生成する(バックアップ対象外ディレクトリを使用)
 * @property context Context
 */
class FrameworkOpenHelperFactory(
    private val context: Context
) : d_2 {

    /**
     * OpenHelperを生成する
     * @param configuration 元の設定
     * @return OpenHelper
     */
    override fun d(configuration: c_2): e_2 {
        // requireNotNull and require throw IllegalArgumentException, so a missing callback or a
        // null or empty name fails here.
        val callback = requireNotNull(configuration.c) {
            "Must set a callback to create the configuration."
        }
        val name = configuration.b
        require(!name.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }

        // Only the name and callback are carried over. The context comes from this factory, and
        // the flag is always true.
        val noBackupConfiguration = c_2(context, name, callback, true)
        return h_2(noBackupConfiguration.a,
                noBackupConfiguration.b,
                noBackupConfiguration.c,
                noBackupConfiguration.d,
                noBackupConfiguration.e
        )
    }
}
