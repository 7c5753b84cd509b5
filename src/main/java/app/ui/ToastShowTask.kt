/*
 * Shows a short toast with whatever string the shared reference holds when show is called.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import kotlin.jvm.internal.Ref

class ToastShowTask(
    val context: Context,
    val nameDisp: Ref.ObjectRef<String>
) {
    fun show() {
        Toast.makeText(context, nameDisp.element, Toast.LENGTH_SHORT).show()
    }
}
