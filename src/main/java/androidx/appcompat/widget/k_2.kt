package androidx.appcompat.widget

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** The app's posted actions (minified into this package); id picks the action. */
class k_2(private val a: Any?, private val b: Any?, private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            // a colour value's edit box took focus: bring up the keyboard for it
            21 -> (b as EditText).let { (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
            else -> throw IllegalArgumentException("k_2 $id")
        }
    }
}
