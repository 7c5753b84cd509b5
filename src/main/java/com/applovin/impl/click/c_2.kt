package com.applovin.impl.click

import adapters.CSItemModel
import android.view.View
import androidx.fragment.app.DialogFragment
import app.ui.AppState
import ui.screen.ScreenFactory

/** The app's click actions (minified into this package); id picks the action. */
class c_2(private val o: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            10 -> (o as DialogFragment).dismiss()
            // a set's help icon outside the gallery: its help page over the calculator
            13 -> AppState.activity!!.let { ScreenFactory.createErrorDialog(it, (o as CSItemModel).helpId).show(it.supportFragmentManager, "") }
            else -> throw IllegalArgumentException("c_2 $id")
        }
    }
}
