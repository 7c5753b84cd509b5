/*
 * Click listener for HistActivity's summary area that chooses its behaviour by the action code
 * given at construction. Codes 0 to 4 set summary display types 5 to 9, each being the code plus
 * 5. Codes 5 to 14, and any other code, format one of the activity's summary values with the
 * adapter's formatNumber and pass the text to copyAndShowMessage.
 */
package app.history

import android.view.View
import java.math.BigDecimal
import jp.co.quadedex.calcbas.hist.HistActivity

class HistSummaryClickListener(activity: HistActivity, action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.setSumDispType(5)
            1 -> activity.setSumDispType(6)
            2 -> activity.setSumDispType(7)
            3 -> activity.setSumDispType(8)
            4 -> activity.setSumDispType(9)
            // When adapter is null, the ?. call yields null, and that null is what
            // copyAndShowMessage receives.
            5 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.itemValue00,
                true, false))
            6 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.itemValue10,
                true, false))
            7 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.adjustedSum,
                true, false))
            8 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.average,
                true, false))
            9 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.itemValue03,
                true, false))
            10 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.itemValue04,
                true, false))
            11 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.countValue,
                true, false))
            12 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.itemValue06,
                true, false))
            13 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.itemValue07,
                true, false))
            14 -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.itemValue08,
                true, false))
            else -> activity.copyAndShowMessage(activity.adapter?.formatNumber(activity.itemValue09,
                true, false))
        }
    }

    private val action: Int
    private val activity: HistActivity

    /**
     * The constructor parameters are copied into the same-named private fields here. Inside init
     * the plain names refer to the parameters, while this. selects the fields.
     */
    init {
        this.activity = activity
        this.action = action
    }
}
