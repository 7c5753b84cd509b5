package app.ui

import jp.co.quadedex.calcbas.MainActivity

suspend fun MainActivity.loadActivity(): Unit {
    // Suspend wrapper that hands loading to MainActivity.loadData for this activity.
    MainActivity.loadData(this)
}
