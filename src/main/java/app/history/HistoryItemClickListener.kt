/*
 * Handles clicks on a history row at a fixed position: action 0 deletes the row, 1 opens
 * EditMemoDialog for it, and any other value pins it. Action 0 and the pin branch check the
 * activity's class name before casting to HistActivity, so other hosts do nothing.
 */
package app.history

import android.os.Bundle
import android.view.View
import app.config.CommonUtils
import jp.co.quadedex.calcbas.hist.HistActivity

class HistoryItemClickListener(@JvmField val adapter: HistoryAdapter, @JvmField val position: Int, @JvmField val action: Int) : View.OnClickListener {

    /**
     * Shorthand with the arguments in swapped order that always selects action 1, the memo editor.
     */
    constructor(position: Int, adapter: HistoryAdapter) : this(adapter, position, 1)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                CommonUtils.logConcat("[", adapter.activity.localClassName, "]")

                if (adapter.activity.localClassName == "hist.HistActivity") {
                    val activity = adapter.activity as HistActivity

                    activity.deleteItem(position)
                }
            }
            1 -> {
                val editDialog = EditMemoDialog()
                val bundle = Bundle().apply {
                    // The dialog receives the row position as a string under the key POS.
                    this.putString("POS", position.toString())
                }

                editDialog.arguments = bundle
                editDialog.show((adapter.activity as HistActivity).supportFragmentManager, "")
            }
            else -> {
                if (adapter.activity.localClassName == "hist.HistActivity") {
                    val activity = adapter.activity as HistActivity

                    activity.pinHistoryItem(position)
                }
            }
        }
    }
}
