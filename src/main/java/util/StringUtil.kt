package util

/** The app's string joiners under the names its callers use: each returns its parts joined in order. */
object StringUtil {
    @JvmStatic fun concat(vararg p: Any?) = p.joinToString("")
    @JvmStatic fun join(vararg p: Any?) = p.joinToString("")
    fun concat3(vararg p: Any?) = p.joinToString("")
    fun append(vararg p: Any?) = p.joinToString("")
    fun appendSuffix(vararg p: Any?) = p.joinToString("")
    fun withSuffix(vararg p: Any?) = p.joinToString("")
    fun joinWith(vararg p: Any?) = p.joinToString("")
}
