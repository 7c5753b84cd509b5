/*
 * Sets a button's label to the given text; a null button is ignored.
 */
package app.config

import android.widget.Button

fun setStatusText(view: Button?, text: String) {
    view?.text = text
}
