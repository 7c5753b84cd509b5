package slides

import android.view.View
import androidx.viewpager.widget.ViewPager
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.slide.SlideActivity02

/** Page listener of the tutorial slides: the dots follow the page; on the last page next reads start and skip hides. */
class SlidePageListener(private val activity: SlideActivity02, private val kind: Int) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        activity.showDotIndicators(position)
        val last = position == activity.layoutIds.size - 1
        activity.nextButton?.text = activity.getString(if (last) R.string.start else R.string.next)
        activity.skipButton?.visibility = if (last) View.GONE else View.VISIBLE
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
