package androidx.emoji2.text

import android.app.Activity
import android.widget.TextView
import app.config.ConfigPrefsFragment
import jp.co.quadedex.calcbas.R

/** The app's UI-thread actions (minified into this package); id picks the action. */
class o_2(private val id: Int, private val o: Any, private val s: String, private val act: Activity) : Runnable {
    override fun run() {
        when (id) {
            // the version check's new date under its switch in the settings
            28 -> (o as ConfigPrefsFragment).view?.findViewById<TextView>(R.id.vercheck_caption)?.text = s
            else -> throw IllegalArgumentException("o_2 $id")
        }
    }
}
