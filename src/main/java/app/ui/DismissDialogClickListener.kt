/*
 * Dismisses the owning dialog on click, and both kinds take the same action.
 */
package app.ui

import android.view.View

internal class DismissDialogClickListener(
	private val owner: BaseDialogFragment,
	private val kind: Int,
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (kind) {
			0 -> {
				owner.dismiss()
			}

			else -> {
				owner.dismiss()
			}
		}
	}
}
