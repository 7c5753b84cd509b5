package app.ui

import jp.co.quadedex.calcbas.MainActivity

suspend fun MainActivity.loadActivity(): Unit {
    // Suspend wrapper that hands loading to MainActivity.checkTaxChange for this activity.
    MainActivity.checkTaxChange(this)
}
