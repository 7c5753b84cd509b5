package app.ui

import androidx.drawerlayout.widget.DrawerLayout

/** Posted once the drawer is found at start-up: gives the drawer the lock mode (0 = unlocked). */
class HomeScreenRefresher(private val drawer: DrawerLayout?, private val lockMode: Int) : Runnable {
    override fun run() {
        drawer?.setDrawerLockMode(lockMode)
    }
}
