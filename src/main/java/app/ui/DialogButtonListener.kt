/*
 * Handles a click on one of the buttons of Update19Dialog, choosing the action by the buttonId
 * fixed at construction. Id 0 applies the RECHECK preset, saves the selection to preferences,
 * rebuilds the calculator view, marks the tutorial done and dismisses. Id 1 only dismisses. Any
 * other id marks the tutorial done and dismisses.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import calc.draw.ButtonRenderer
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView

class DialogButtonListener(
    private val dialog: Update19Dialog,
    private val buttonId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (buttonId) {
            0 -> {
                if (DebugLog.isDebug()) androidx.emoji2.text.DebugLogger.e(dialog.dialogTag, ": button_positive")

                DebugLog.loadSetResources(dialog.resources)
                // The set resources are loaded from the dialog's resources just before the preset
                // is fetched and applied with false as the second argument.
                dialog.mainActivity!!.applyCSetSet(DebugLog.presetRecheck(), false)

                dialog.mainActivity!!.prefInfo.setstr_sel = "RECHECK"

                dialog.mainActivity!!.updatePrefString(
                    "setstr_sel", dialog.mainActivity!!.prefInfo.setstr_sel,
                    "data"
                )
                // The alternate selection flag is stored as the string "false", in the same "data"
                // group as the selection name.
                dialog.mainActivity!!.updatePrefString("setstr_selalt", "false", "data")

                val cv = dialog.activity?.findViewById<CalcView>(R.id.calcview)!!
                // Cached bitmaps of the current CalcView are deleted and a collection is requested
                // before that view is discarded below.
                ButtonRenderer.deleteCachedBitmaps(cv, false)
                System.gc()

                dialog.requireActivity()
                    .findViewById<LinearLayout>(R.id.linearLayoutMain).apply {
                        // The main layout is emptied and a fresh CalcView with the calcview id is
                        // added, so setupCalcView runs only after the new instance is attached.
                        this.removeAllViews()
                        val view = CalcView(dialog.requireActivity(), 0).apply {
                            id = R.id.calcview
                        }
                        this.addView(view)
                    }
                dialog.mainActivity!!.setupCalcView()
                dialog.mainActivity?.markTutorialDone()
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
            }

            else -> {
                // Every id other than 0 and 1 lands here.
                dialog.mainActivity?.markTutorialDone()
                dialog.dismiss()
            }
        }
    }

}
