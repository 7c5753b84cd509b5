package app.ui

import android.view.View
import android.widget.TextView

/**
 * Pairs a row's root view with its text view.
 */
class ItemViews(
    val view: View,
    val textView: TextView,
)
