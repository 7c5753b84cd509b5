package com.applovin.impl.sdk

import android.os.Build
import android.widget.Toast
import app.ui.AppState
import jp.co.quadedex.calcbas.R

/** The app's UI-thread actions (minified into this package); id picks the action. */
class m0_2(private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            // an inquiry was copied; from API 33 the system confirms copies itself
            14 -> if (Build.VERSION.SDK_INT < 33) AppState.activity?.let { Toast.makeText(it, it.getString(R.string.msg_copy1), Toast.LENGTH_LONG).show() }
            // the inquiry history was cleared (12) or one inquiry deleted (13)
            12, 13 -> AppState.activity?.let { Toast.makeText(it, it.getString(R.string.inq_del_done), Toast.LENGTH_LONG).show() }
            else -> throw IllegalArgumentException("m0_2 $id")
        }
    }
}
