/*
 * Holds a row's text view, image view and root view together.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class KeyLabelHolder(val textView: TextView, val imageIcon: ImageView, val view: View)
