package snackbar

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * A short message shown at the bottom of the screen. The callers set its text, colours, offsets and
 * length (duration 1 long, else short) under several names, then show() it.
 */
class SnackbarBuilder(private val context: Context) {
    var message: CharSequence = ""
    @set:JvmName("putText") var text: CharSequence
        get() = message
        set(v) { message = v }
    @set:JvmName("putTextColor") var textColor = 0
    @set:JvmName("putBackgroundColor") var backgroundColor = 0
    private var actionColor = 0
    var gravity = Gravity.BOTTOM
    var offsetX = 0
    var offsetY = 0
    var bottomMargin by ::offsetY
    var margin by ::offsetY
    var textSize = 0
    var duration = 0

    fun setText(s: CharSequence) { message = s }
    fun setTextColor(c: Int) { textColor = c }
    fun setBackgroundColor(c: Int) { backgroundColor = c }
    fun setActionColor(c: Int) { actionColor = c }
    fun setActionTextColor(c: Int) = setActionColor(c)
    fun setBorderColor(c: Int) = setActionColor(c)
    fun centerText() { gravity = Gravity.CENTER }
    private var iconRes = 0
    fun setIconRes(id: Int) { iconRes = id }
    fun shortDuration() { duration = 0 }
    /** The style steps of the callers; the message keeps the settings made so far. */
    fun applyStyle() {}
    fun applyDefaults() = applyStyle()
    fun applyBackground() = applyStyle()
    fun buildView() = applyStyle()
    fun prepare() = applyStyle()

    fun show() {
        val toast = Toast.makeText(context, message, if (duration == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        if (iconRes != 0) toast.view?.findViewById<android.widget.TextView>(android.R.id.message)?.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        if (gravity != 0) toast.setGravity(gravity or Gravity.CENTER_HORIZONTAL, offsetX, offsetY)
        toast.show()
    }
}
