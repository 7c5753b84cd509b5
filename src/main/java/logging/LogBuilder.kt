/*
 * Joins any number of parts into text and either writes it to the debug log under the "CALCBAS"
 * tag or returns the result. cat does the joining and out logs cat's text. Every public method
 * except appendPair forwards to one of those two and differs only in whether it logs, returns the
 * builder or returns a String. appendPair appends to the builder it is given and logs nothing.
 */
package logging

import android.util.Log

/**
 * The app's log helpers, which the minifier left under many names: each joins its parts in order
 * (into the StringBuilder when the first part is one) and logs the line under "CALCBAS", or
 * returns the joined builder or text.
 */
object LogBuilder {
    /**
     * When the first part is a StringBuilder, that builder is appended to and returned, and it is
     * not appended as a part. For example, builderOf(sb, "a", 1) returns sb with "a1" added. Any
     * other first part starts a new builder and is appended like the rest. A null part appends as
     * "null".
     */
    private fun cat(p: Array<out Any?>): StringBuilder {
        val first = p.firstOrNull()
        val b = first as? StringBuilder ?: StringBuilder()
        for (i in (if (first is StringBuilder) 1 else 0) until p.size) b.append(p[i])
        return b
    }

    /**
     * A caller's leading builder is still changed when the line is logged.
     */
    private fun out(p: Array<out Any?>) { Log.d("CALCBAS", cat(p).toString()) }

    @JvmStatic fun log(vararg p: Any?) = out(p)
    @JvmStatic fun appendAndLog(vararg p: Any?) = out(p)
    @JvmStatic fun appendLog(vararg p: Any?) = out(p)
    @JvmStatic fun append(vararg p: Any?) = out(p)
    fun appendPartsAndLog(vararg p: Any?) = out(p)
    fun appendPairAndLog(vararg p: Any?) = out(p)
    /** Appends the parts to the builder without logging. */
    fun appendPair(b: StringBuilder, vararg p: Any?) { p.forEach { b.append(it) } }
    fun appendTail(vararg p: Any?) = out(p)
    fun appendAndBuild(vararg p: Any?) = out(p)
    fun concat4(vararg p: Any?) = out(p)
    fun finish(vararg p: Any?) = out(p)
    fun finishLog(vararg p: Any?) = out(p)
    fun logAppend(vararg p: Any?) = out(p)
    fun logAppended(vararg p: Any?) = out(p)
    fun logBracketed(vararg p: Any?) = out(p)
    fun logBuilder(vararg p: Any?) = out(p)
    fun logConcat(vararg p: Any?) = out(p)
    fun logFlag(vararg p: Any?) = out(p)
    fun logIndexed(vararg p: Any?) = out(p)
    fun logJoin(vararg p: Any?) = out(p)
    fun logJoined(vararg p: Any?) = out(p)
    fun logV(vararg p: Any?) = out(p)
    fun logMessage(vararg p: Any?) = out(p)
    fun logParts(vararg p: Any?) = out(p)
    fun logStrings(vararg p: Any?) = out(p)
    fun logWithFlag(vararg p: Any?) = out(p)
    fun logWithValue(vararg p: Any?) = out(p)
    fun prepareLogger(vararg p: Any?) = out(p)
    fun write(vararg p: Any?) = out(p)

    fun builderOf(vararg p: Any?) = cat(p)
    fun build(vararg p: Any?) = cat(p)
    fun start(vararg p: Any?) = cat(p)
    fun startBuilder(vararg p: Any?) = cat(p)
    fun startBuilderWithNumber(vararg p: Any?) = cat(p)
    fun startLog(vararg p: Any?) = cat(p)
    fun startDecimalLog(vararg p: Any?) = cat(p)
    fun appendAll(vararg p: Any?) = cat(p)
    fun appendParts(vararg p: Any?) = cat(p)
    fun appendIntPairs(vararg p: Any?) = cat(p)
    fun appendValues(vararg p: Any?) = cat(p)
    fun appendTwoValues(vararg p: Any?) = cat(p)

    /**
     * These return a String, and a leading StringBuilder is still appended to.
     */
    fun concat(vararg p: Any?) = cat(p).toString()
    fun buildMessage(vararg p: Any?) = cat(p).toString()
    fun join(vararg p: Any?) = cat(p).toString()
}
