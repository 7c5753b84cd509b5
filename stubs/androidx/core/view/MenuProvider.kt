// Stands in for androidx.core.view.MenuProvider (androidx.core 1.7+, whose resources need API 31 for aapt).
package androidx.core.view

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

interface MenuProvider {
    fun onCreateMenu(menu: Menu, menuInflater: MenuInflater)
    fun onMenuItemSelected(menuItem: MenuItem): Boolean
    fun onPrepareMenu(menu: Menu) {}
    fun onMenuClosed(menu: Menu) {}
}
