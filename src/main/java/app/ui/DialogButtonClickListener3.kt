/*
 * Handles the buttons of the Update21 dialog, chosen by kind. Kind 0 applies preset set 10 and
 * stores the selection in the "data" preferences. It then replaces the calculator view with a new
 * one and marks the tutorial done. Kind 1 only dismisses, and any other kind marks the tutorial
 * done and dismisses.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import calc.draw.ButtonRenderer
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView

internal class DialogButtonClickListener3(
	private val owner: Update21DialogFragment,
	private val kind: Int,
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (kind) {
			// Positive button: switch to the "*SET10" set and rebuild the calculator view
			0 -> {
				if (DebugLog.isDebug()) {
					androidx.emoji2.text.DebugLogger.e(owner.tag, ": button_positive")
				}
				val resources = owner.resources
				DebugLog.initResources(resources)

				val mainActivity = owner.mainActivity
				mainActivity!!.applyCSetSet(DebugLog.presetSet10(), false)
				mainActivity.prefInfo.setstr_sel = "*SET10"
				mainActivity.updatePrefString(
					"setstr_sel",
					mainActivity.prefInfo.setstr_sel,
					"data"
				)
				mainActivity.updatePrefString("setstr_selalt", "false", "data")

				val activity = owner.activity
				val cv = activity?.findViewById<CalcView>(R.id.calcview)
				// The old view's cached button bitmaps are deleted before that view is removed,
				// and a collection is requested to reclaim them.
				ButtonRenderer.deleteCachedBitmaps(cv!!, false)
				System.gc()

				val linear =
					owner.requireActivity().findViewById<LinearLayout>(R.id.linearLayoutMain)
				linear.removeAllViews()
				val fragmentActivity = owner.requireActivity()
				val newCalcView = CalcView(fragmentActivity, 0)
				// The new view reuses R.id.calcview so lookups by that id find it, and
				// setupCalcView runs only after the view is attached.
				newCalcView.id = R.id.calcview
				linear.addView(newCalcView)

				mainActivity.setupCalcView()
				val update21Target = owner.mainActivity
				if (update21Target != null) {
					update21Target.markTutorialDone()
				}
				owner.dismiss()
			}

			1 -> {
				owner.dismiss()
			}

			else -> {
				val update21Target = owner.mainActivity
				if (update21Target != null) {
					update21Target.markTutorialDone()
				}
				owner.dismiss()
			}
		}
	}
}
