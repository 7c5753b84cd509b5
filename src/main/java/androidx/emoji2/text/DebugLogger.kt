/*
 * Helpers writing to the Android error log: f joins three parts and t writes ": " plus the
 * object's simple class name, both through e.
 */
package androidx.emoji2.text

import android.util.Log

/** The app's debug logger (minified into this package). */
object DebugLogger {
    @JvmStatic fun e(tag: String?, msg: String?) { Log.e(tag, msg.toString()) }
    @JvmStatic fun f(tag: String?, a: String?, b: Any?, c: String?) = e(tag, b(a, b, c))
    @JvmStatic fun b(a: String?, b: Any?, c: String?): String = "$a$b$c"
    @JvmStatic fun t(obj: Any, tag: String?) = e(tag, ": " + obj.javaClass.simpleName)
}
