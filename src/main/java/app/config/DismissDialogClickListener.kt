/*
 * Click listener that dismisses the given TaxConfirmDialog; every mode value leads to dismiss.
 */
package app.config

import android.view.View

class DismissDialogClickListener(val target: TaxConfirmDialog, val mode: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(mode) {
      0 -> { target.dismiss() }
      else -> { target.dismiss() }
    }
  }

}
