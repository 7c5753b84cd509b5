/*
 * Holds a view together with a TextView so both can be passed around as one value.
 */
package app.ui

import android.view.View
import android.widget.TextView

class ViewTextPair(
    val view: View,
    val textView: TextView
)
