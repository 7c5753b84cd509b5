package com.applovin.impl.adview

import android.app.Activity
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import jp.co.quadedex.calcbas.R

/** The app's UI-thread actions (minified into this package); id picks the action. */
class i0_2(private val id: Int, private val tv: TextView, private val act: Activity, private val pb: ProgressBar, private val btn: Button) : Runnable {
    override fun run() {
        when (id) {
            // the database conversion is done: last step, full bar, and the button to go on
            9 -> { tv.text = act.getString(R.string.db_conv_00_step5); pb.progress = 100; btn.isEnabled = true }
            else -> throw IllegalArgumentException("i0_2 $id")
        }
    }
}
