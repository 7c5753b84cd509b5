/*
 * Sets a button's label to "File checked"; a null button is ignored.
 */
package app.config

import android.widget.Button

fun setFileChecked(view: Button?) {
    view?.text = "File checked"
}
