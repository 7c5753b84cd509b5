/*
 * Hosts a one-page swipeable guide with the same structure as the other slide activities. onCreate
 * inflates slidenav, looks up the pager, dot panel and buttons, draws a single dot, and gives the
 * one layout to a LayoutPagerAdapter. Because the first page is also the last, onCreate itself
 * sets the start label and hides skip rather than waiting for a page change. The next and skip
 * buttons go through Slide12NextClickListener. onPageSelected still redraws the dots and relabels
 * the buttons whenever the pager reports a page.
 */
package jp.co.quadedex.calcbas.slide

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.ui.DebugLog as CommonUtils
import jp.co.quadedex.calcbas.R
import logging.LogBuilder as LogHelper
import app.guide.LayoutPagerAdapter
import app.guide.Slide12NextClickListener

class SlideActivity12 : AppCompatActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    val tag = SlideActivity12::class.java.simpleName

    var viewPager: ViewPager? = null
    var indicatorPanel: LinearLayout? = null
    var nextButton: Button? = null
    var skipButton: Button? = null
    var pagerAdapter: LayoutPagerAdapter? = null

    var dots = ArrayList<TextView>()

    companion object {
        const val FIRST_PAGE = 0
    }

    /**
     * Holds a single layout, so layoutIds.size - 1 is 0 and page 0 is both the first and the last
     * page.
     */
    val layoutIds = intArrayOf(
        R.layout.slide11_1
    )

    // Prefer the context prepared by CommonUtils; fall back to the given one
    override fun attachBaseContext(context: Context) {
        val wrappedContext = CommonUtils.wrapContext(context)
        if (wrappedContext != null) {
            super.attachBaseContext(wrappedContext)
            return
        }
        super.attachBaseContext(context)
    }

    fun showDots(page:Int) {
        dots = ArrayList()
        // The palettes are indexed by page. All dots get lbcolors[page], then the current dot gets
        // colors[page]. With one page, the loop colors the dot #d1395c and the highlight then
        // turns dot 0 to #f98da5.
        val lbcolors = arrayOf("#d1395c", "#14a895", "#2278d4", "#a854d4","#d1395c", "#14a895","#2278d4")
        val colors = arrayOf("#f98da5", "#8cf9eb", "#93c6fd", "#e4b5fc","#f98da5", "#8cf9eb","#93c6fd")
        // Clearing first keeps repeated calls from adding dots on top of the old ones.
        indicatorPanel?.removeAllViews()
        for( i in layoutIds.indices){
            val textView = TextView(this)

            // The flags overload of Html.fromHtml needs API 24 (N). Below that, the deprecated
            // one-argument form produces the same bullet text.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                @Suppress("DEPRECATION")
                textView.text = Html.fromHtml("\u2022").toString()
            } else {
                textView.text = Html.fromHtml("\u2022", Html.FROM_HTML_MODE_LEGACY).toString()
            }
            textView.textSize = 35F
            textView.setTextColor(Color.parseColor(lbcolors[page]))
            dots.add(textView)
            indicatorPanel?.addView(textView)
        }
        // Skips the highlight when layoutIds is empty and no dot was created.
        if (dots.size > 0) {
            dots[page].setTextColor(Color.parseColor(colors[page]))
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id) {
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (CommonUtils.isDebugEnabled()) {
            LogHelper.appendAndLog(StringBuilder(), tag, ": onCreate")
        }
        val actionbar = supportActionBar
        actionbar?.hide()
        setContentView(R.layout.slidenav)

        viewPager = findViewById<View>(R.id.viewPager) as ViewPager
        indicatorPanel = findViewById<View>(R.id.layoutPanel) as LinearLayout
        nextButton = findViewById<View>(R.id.btn_next) as Button
        skipButton = findViewById<View>(R.id.btn_skip) as Button

        // The dot is drawn before the adapter and listener exist, since no onPageSelected call
        // comes for the opening page.
        showDots(FIRST_PAGE)
        // Here 0 == 1 - 1, so the start label and hidden skip button are applied up front.
        // onPageSelected runs only on a page change, which a single page does not produce by
        // itself.
        if (FIRST_PAGE == layoutIds.size - 1) {
            nextButton?.text = getString(R.string.start)
            skipButton?.visibility = View.GONE
        }

        pagerAdapter = LayoutPagerAdapter(4,this, layoutIds)
        viewPager?.setAdapter(pagerAdapter)
        viewPager?.addOnPageChangeListener(this)

        // The second argument is the only thing that distinguishes the next listener from the skip
        // listener.
        nextButton?.setOnClickListener(Slide12NextClickListener(this, 0))
        skipButton?.setOnClickListener(Slide12NextClickListener(this, 1))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        showDots(position)
        val targetView = pagerAdapter?.getView(position)
        val descButton = if (position == 1 && targetView != null) targetView.findViewById<Button>(R.id.sl_btn_1002) else null
        if (descButton != null) {
            descButton.setOnClickListener(this)
        }
        // Applies the same last-page rule as onCreate. With one layout, only position 0 is valid,
        // and it matches this branch.
        if (position == layoutIds.size - 1) {
            nextButton?.text = getString(R.string.start)
            skipButton?.visibility = View.GONE
        } else {
            nextButton?.text = getString(R.string.next)
            skipButton?.visibility = View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

}
