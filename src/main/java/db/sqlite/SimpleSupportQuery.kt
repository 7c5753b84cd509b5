package db.sqlite

import storage.SupportStatement

/**
 * A [SupportQuery] given as plain SQL text, with no arguments to bind.
 */
class SimpleSupportQuery(private val query: String) : SupportQuery {

    /**
     * Any placeholders in this text stay unbound, since bindTo does nothing.
     */
    override fun getSql(): String {
        return query
    }

    override fun bindTo(statement: SupportStatement) {
        // Cannot bind any argument so do nothing.
    }
}
