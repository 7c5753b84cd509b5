/*
 * Adds the stored item price pairs to AppState.itemPrices, overwriting equal keys without clearing
 * older entries.
 */
package app.ui

import util.MathStringUtils

// Reads the "item_prices" preference ("key,value|key,value|...") and stores each pair in AppState.itemPrices.
class LoadItemPricesTask : () -> Unit {

    override fun invoke() {
        val context = AppState.activity!!
        val string = context.createPackageContext("jp.co.quadedex.calcbas", 4)
            .getSharedPreferences("data", 0)
            .getString("item_prices", "")!!
        val s = string.trim()
        if (s != "") {
            val list = s.split("|")
            for (s1 in list) {
                val pair = s1.trim().split(",")
                // For example, "apple,120|pen" stores only apple → 120, because "pen" has no
                // comma; empty entries and empty keys are skipped, and fields after the second are
                // ignored.
                if (!MathStringUtils.areEqual(s1, "") && !MathStringUtils.areEqual(pair[0], "") && pair.size > 1) {
                    AppState.itemPrices[pair[0].trim()] = pair[1].trim()
                }
            }
        }
    }
}
