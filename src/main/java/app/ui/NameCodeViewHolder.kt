/*
 * Keeps a row view and its name and code TextViews together.
 */
package app.ui

import android.view.View
import android.widget.TextView

class NameCodeViewHolder(
    val textName: TextView,
    val textCode: TextView,
    val view: View
)
