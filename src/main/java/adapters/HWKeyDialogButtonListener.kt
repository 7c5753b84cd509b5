/*
 * Handles the dialog's three buttons: action 0 is OK, 1 is Cancel and any other value is Close.
 * Every action dismisses the dialog.
 */
package adapters

import android.view.View

internal class HWKeyDialogButtonListener(private val dialog: HWKeyAddDialogFragment, private val action:Int):
  View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
          0 -> {
              // OK Button
              if (dialog.pendingKeyCode != HWKeyAddDialogFragment.NO_VALUE) {
                  // Only OK with a recorded key notifies the listener.
                  dialog.keyAddListener?.onHWKeyAdded(dialog.pendingKeyCode)
              }
              dialog.dismiss()
          }
          1 -> {
              // Cancel button
              dialog.dismiss()
          }
          else -> {
              // Close button
              dialog.dismiss()
          }
        }
    }
  }
