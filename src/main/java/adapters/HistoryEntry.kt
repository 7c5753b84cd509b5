package adapters

/** One search/memo suggestion: type 0 a stored search word, 1 a memo from the history rows. */
class HistoryEntry(val word: String, val type: Int) {
    override fun toString() = word
}
