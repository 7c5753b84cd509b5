/*
 * Holds three untyped slots (owner, state, lazyStatement) whose contents depend on the constructor
 * used. With a Context they support menu-item wrapping, where state becomes a cache from compat
 * items to their wrappers. With a Database, state is an AtomicBoolean that guards one shared,
 * lazily compiled statement, claimed through acquireStatement and freed through releaseStatement.
 * With a size they hold a float array and an int array, and owner stays null.
 */
package app.menu

import android.content.Context
import android.view.MenuItem
import androidx.lifecycle.r0_2
import collection.IndexedMap
import compat.CompatMenuItem
import db.Database
import db.sqlite.DatabaseModel
import dialogs.DeleteDialogButtonListener
import java.util.concurrent.atomic.AtomicBoolean

abstract class SqlMenuWrapper {

    /**
     * Holds a Boolean flag, a wrapper cache or a float array, depending on the constructor. Every
     * method casts it to the type it expects.
     */
    var state: Any? = null
    var lazyStatement: Any? = null
    var owner: Any? = null

    constructor(context: Context) {
        this.owner = context
    }

    /**
     * The flag starts false, so the first acquireStatement call claims the shared statement.
     */
    constructor(database: Database) {
        this.owner = database
        this.state = AtomicBoolean(false)
        this.lazyStatement = lazy(r0_2(this, 1))
    }

    constructor(size: Int) {
        // Two floats per slot: size 4 gives a FloatArray of 8 next to an IntArray of 4.
        this.state = FloatArray(size * 2)
        this.lazyStatement = IntArray(size)
    }

    /**
     * Returns the shared statement if it is free, otherwise compiles a new one.
     */
    fun acquireStatement(): DatabaseModel {
        (owner as Database).checkAccess()

        // Claim the shared statement if nobody holds it.
        return if ((state as AtomicBoolean).compareAndSet(false, true)) {
            (lazyStatement as Lazy<*>).value as DatabaseModel
        } else {
            // Fallback while the shared statement is held: each such call compiles a new statement
            // from getSql after checking database access and state again.
            val sql = getSql()
            val db = owner as Database
            db.checkAccess()
            db.checkState()
            db.getHelper().getDatabase().compileStatement(sql)
        }
    }

    abstract fun onStop()
    abstract fun onStart()
    abstract fun onDestroy()
    abstract fun clearCache()
    abstract fun getSql(): String
    abstract fun invalidate()

    abstract fun bind(listener: DeleteDialogButtonListener?)

    /**
     * Wraps a compat menu item, reusing the wrapper created for it before.
     */
    @Suppress("UNCHECKED_CAST")
    fun wrapMenuItem(item: MenuItem): MenuItem {
        // Items that are not CompatMenuItem are returned unchanged, and no cache is created for
        // them.
        if (item is CompatMenuItem) {
            if (state == null) {
                // The cache is created on first use, so a Context-built instance only gets one
                // when it wraps its first compat item.
                state = IndexedMap<CompatMenuItem, MenuItem>()
            }
            var wrapped = (state as IndexedMap<CompatMenuItem, MenuItem>).getOrDefault(item, null)
            if (wrapped == null) {
                // A wrapper is built once per compat item and then returned on every later call
                // for that same item.
                wrapped = MenuItemWrapper(owner as Context, item)
                (state as IndexedMap<CompatMenuItem, MenuItem>).put(item, wrapped)
            }
            return wrapped
        }
        return item
    }

    /**
     * Frees the shared statement for reuse when it is the one passed in.
     */
    fun releaseStatement(statement: DatabaseModel) {
        // Identity comparison: only the shared statement frees the flag, while statements compiled
        // in the fallback branch leave it untouched. Reading value creates the shared statement if
        // it did not exist yet. For example, acquire gives the shared one, a second acquire
        // compiles a new one, and releasing the shared one lets the next acquire reuse it.
        if (statement === (lazyStatement as Lazy<*>).value) {
            (state as AtomicBoolean).set(false)
        }
    }

}
