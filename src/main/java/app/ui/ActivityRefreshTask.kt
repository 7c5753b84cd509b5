/*
 * Suspend extension on MainActivity that only calls getRateTask with true and false.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

suspend fun MainActivity.refreshActivity(): Unit {
    getRateTask(true, false)
}
