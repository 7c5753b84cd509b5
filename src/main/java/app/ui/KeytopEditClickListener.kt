/*
 * Handles the keytop edit dialog's buttons. Mode 0 reports the trimmed text, size index and font
 * position to keytopEvents. Other modes reset the field and size to their defaults and report
 * empty text with font position 0. Both modes dismiss the dialog.
 */
package app.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import jp.co.quadedex.calcbas.KeytopEditEvents

class KeytopEditClickListener(
    private val editText: EditText?,
    private val dialog: KeytopEditDialogFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        var text: String?
        when (mode) {
            0 -> {
                // Mode 0 requires a non-null editText, whereas the reset branch tolerates null.
                text = editText!!.text.toString().trim().toString()
                // Text equal to the preset is reported as empty, so an untouched preset such as
                // "AC" is sent as "".
                if (text == dialog.presetText) {
                    text = ""
                }
                val events: KeytopEditEvents? = dialog.keytopEvents
                if (events != null) {
                    events.onKeytopEdited(dialog.keytopId, text, dialog.sizeIndex, dialog.fontPosition)
                }
                dialog.dismiss()
            }
            else -> {
                editText?.setText(dialog.presetText, TextView.BufferType.NORMAL)
                // sizeIndex is reset before it is read, so the event reports the default size, not
                // the user's choice.
                dialog.sizeIndex = dialog.defaultSizeIndex
                val idx = dialog.sizeIndex
                val events: KeytopEditEvents? = dialog.keytopEvents
                if (events != null) {
                    events.onKeytopEdited(dialog.keytopId, "", idx, 0)
                }
                dialog.dismiss()
            }
        }
    }
}
