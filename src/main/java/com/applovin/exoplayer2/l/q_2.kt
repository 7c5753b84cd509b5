package com.applovin.exoplayer2.l

import android.util.Log

/** The app's warning logger (minified into this package). */
object q_2 {
    @JvmStatic fun h(tag: String?, msg: String?) { Log.w(tag, msg.toString()) }
}
