package touch

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment

/** Closes the dialog fragment when a touch lands outside its window (the window watches outside touches). */
class OutsideTouchListener(private val kind: Int, private val owner: DialogFragment, private val dialog: Dialog) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_OUTSIDE) return false
        owner.dismiss()
        return true
    }
}
