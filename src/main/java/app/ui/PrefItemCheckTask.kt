/*
 * Reports pref_item_01 to updateAdFree. When the flag is false, it first waits 3 s and posts
 * MainActionRunnable 0x0b.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class PrefItemCheckTask(
    val activity: MainActivity
) : () -> Unit {
    override fun invoke() {

        if (!activity.prefInfo.pref_item_01) {
            Thread.sleep(3000)
            activity.runOnUiThread(MainActionRunnable(0x0b, activity))
        }
        activity.updateAdFree(activity.prefInfo.pref_item_01)
    }
}
