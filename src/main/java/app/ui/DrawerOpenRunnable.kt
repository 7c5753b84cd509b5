/*
 * A Runnable that calls setupDrawerMenu with the drawer and the LinearLayout in drawerRef. The ref
 * is read at run time, so it can be filled after construction. Every mode does the same.
 */
package app.ui

import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class DrawerOpenRunnable(
    private val activity: MainActivity,
    private val drawer: DrawerLayout,
    private val drawerRef: Ref.ObjectRef<*>,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            // The non-null cast throws if the element is null or not a LinearLayout.
            0 -> activity.setupDrawerMenu(drawer, drawerRef.element as LinearLayout)
            else -> activity.setupDrawerMenu(drawer, drawerRef.element as LinearLayout)
        }
    }
}
