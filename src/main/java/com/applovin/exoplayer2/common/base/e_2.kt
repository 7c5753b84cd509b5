/*
 * Static forwarders: t and u both pass their four arguments to DebugLogger.f, while k, i and m
 * join their arguments in order, writing null as "null", m into an open StringBuilder.
 */
package com.applovin.exoplayer2.common.base

import androidx.emoji2.text.DebugLogger

/** The app's log and concatenation helpers (minified into this package). */
object e_2 {
    @JvmStatic fun t(tag: String?, a: String?, b: Any?, c: String?) = DebugLogger.f(tag, a, b, c)
    @JvmStatic fun u(tag: String?, a: String?, b: Any?, c: String?) = DebugLogger.f(tag, a, b, c)
    @JvmStatic fun k(a: Any?, b: Any?, c: Any?, d: Any?): String = "$a$b$c$d"
    @JvmStatic fun i(a: String?, b: String?): String = "$a$b"
    @JvmStatic fun m(a: String?, b: String?, c: Any?, d: String?, e: Any?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)
}
