/*
 * Click listener that maps an integer action code to a change in HistActivity's summary area. Most
 * codes call setSumDispType with a display type from 0 to 10. Several codes share the same type,
 * so the table in onClick alone fixes the mapping. Codes 26 and 27 instead toggle the summary
 * panel and save its open state.
 */
package app.history

import android.view.View
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity

class HistActivityClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // For example, codes 3, 11 and 15 all select type 1, and any code above 28 or below 0
            // falls through to type 4.
            0 -> activity.setSumDispType(0)
            1 -> activity.setSumDispType(10)
            2 -> activity.setSumDispType(0)
            3 -> activity.setSumDispType(1)
            4 -> activity.setSumDispType(2)
            5 -> activity.setSumDispType(3)
            6 -> activity.setSumDispType(4)
            7 -> activity.setSumDispType(5)
            8 -> activity.setSumDispType(6)
            9 -> activity.setSumDispType(7)
            10 -> activity.setSumDispType(8)
            11 -> activity.setSumDispType(1)
            12 -> activity.setSumDispType(9)
            13 -> activity.setSumDispType(10)
            14 -> activity.setSumDispType(0)
            15 -> activity.setSumDispType(1)
            16 -> activity.setSumDispType(2)
            17 -> activity.setSumDispType(3)
            18 -> activity.setSumDispType(4)
            19 -> activity.setSumDispType(5)
            20 -> activity.setSumDispType(6)
            21 -> activity.setSumDispType(7)
            22 -> activity.setSumDispType(2)
            23 -> activity.setSumDispType(8)
            24 -> activity.setSumDispType(9)
            25 -> activity.setSumDispType(10)
            26 -> {
                // The flag is flipped first, so the saved "sum_open" preference (stored as the
                // text "true" or "false") and the panel visibility both follow the new value.
                activity.isFiltering = !activity.isFiltering
                activity.putPrefString("sum_open", activity.isFiltering.toString())
                // When open, the panel is shown with the hist_down arrow. When closed, it is set
                // to GONE, so it takes no layout space, and the arrow shows hist_up.
                if (activity.isFiltering) {
                    activity.binding.sumPanel.setVisibility(View.VISIBLE)
                    activity.binding.sumArrow.setImageResource(R.drawable.hist_down)
                } else {
                    activity.binding.sumPanel.setVisibility(View.GONE)
                    activity.binding.sumArrow.setImageResource(R.drawable.hist_up)
                }
            }
            27 -> {
                activity.isFiltering = !activity.isFiltering
                activity.putPrefString("sum_open", activity.isFiltering.toString())
                if (activity.isFiltering) {
                    activity.binding.sumPanel.setVisibility(View.VISIBLE)
                    activity.binding.sumArrow.setImageResource(R.drawable.hist_down)
                } else {
                    activity.binding.sumPanel.setVisibility(View.GONE)
                    activity.binding.sumArrow.setImageResource(R.drawable.hist_up)
                }
            }
            28 -> activity.setSumDispType(3)
            else -> activity.setSumDispType(4)
        }
    }

    constructor(activity: HistActivity, action: Int) : super() {
        this.activity = activity
        this.action = action
    }

    private var activity: HistActivity
    private var action: Int
}
