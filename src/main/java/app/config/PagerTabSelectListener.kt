package app.config

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Tab selection of the settings (mode 0) and gallery (mode 1) pagers: shows the chosen page. */
class PagerTabSelectListener(val activity: AppCompatActivity, val pager: ViewPager2, val mode: Int) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = pager.setCurrentItem(tab.position, false)
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
