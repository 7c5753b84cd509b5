/*
 * Shows a slideshow of layouts in a ViewPager with a row of bullet dots as the page indicator and
 * Next and Skip buttons. onCreate looks up the views and draws the dots for initialPage. It then
 * attaches a SlideAdapter, which inflates each page on demand and remembers it by position, and
 * registers the activity as the page-change listener. Each time a page is selected, onPageSelected
 * redraws the dots, fetches that page's view from the adapter and sets the button label and Skip
 * visibility.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.DebugLog as AppUtils
import util.NextClickListener
import util.SkipClickListener

class SlideActivity12
    : AppCompatActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

  private val logTag = "SlideActivity12"
  private var pager: ViewPager? = null
  private var indicatorLayout: LinearLayout? = null
  private var dots: MutableList<TextView> = ArrayList()
  private var nextButton: Button? = null
  private var skipButton: Button? = null
  private val layouts: IntArray = intArrayOf(R.layout.slide11_1)
  private var adapter: SlideAdapter? = null

  // Uses the context returned by AppUtils.wrapContext when it is non-null, otherwise attaches the
  // plain base context.
  public override fun attachBaseContext(newBase: Context)
  {
    val wrappedContext = AppUtils.wrapContext(newBase)
    if (wrappedContext != null)
      super.attachBaseContext(wrappedContext)
    else
      super.attachBaseContext(newBase)
  }

  // Rebuilds the indicator from scratch: it clears the layout, adds one bullet per entry in
  // layouts, gives each the inactive colour for currentPage, then highlights the current dot. For
  // example, currentPage 0 colours every dot #d1395c and then dot 0 #f98da5. currentPage must be
  // below 7 and below layouts.size, or the lookups throw.
  private fun updateDots(currentPage: Int)
  {
    // A fresh list keeps dots in step with the views added to the cleared layout.
    dots = ArrayList()
    val inactiveColors = arrayOf(
        "#d1395c", "#14a895", "#2278d4", "#a854d4",
        "#d1395c", "#14a895", "#2278d4")
    val activeColors = arrayOf(
        "#f98da5", "#8cf9eb", "#93c6fd", "#e4b5fc",
        "#f98da5", "#8cf9eb", "#93c6fd")
    indicatorLayout?.removeAllViews()
    for(i: Int in layouts)
    {
      val dot = TextView(this)
      // From API 24 fromHtml takes a flags argument; older versions use the single-argument form.
      dot.text = (if (Build.VERSION.SDK_INT >= 24) Html.fromHtml("\u2022", 0) else Html.fromHtml(
          "\u2022")).toString()
      dot.textSize = 35f
      dot.setTextColor(Color.parseColor(inactiveColors[currentPage]))
      dots.add(dot)
      indicatorLayout?.addView(dot)
    }
    // With an empty layouts array there is no dot to highlight, so the lookup is skipped.
    if (dots.size > 0)
    {
      val activeColor = Color.parseColor(activeColors[currentPage])
      dots[currentPage].setTextColor(activeColor)
    }
  }

  override fun onClick(v: View?)
  {
    when(v?.id)
    {
      else -> {}
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?)
  {
    super.onCreate(savedInstanceState)
    if (AppUtils.isDebugLog())
    {
      val message = "$logTag: onCreate"
    }
    val ab = supportActionBar
    ab?.g()
    setContentView(R.layout.slidenav)
    pager = findViewById<View>(R.id.viewPager) as ViewPager
    indicatorLayout = findViewById<View>(R.id.layoutPanel) as LinearLayout
    nextButton = findViewById<View>(R.id.btn_next) as Button
    skipButton = findViewById<View>(R.id.btn_skip) as Button
    // The dots are drawn before the adapter exists, so they start on initialPage rather than on a
    // page callback.
    updateDots(initialPage)
    adapter = SlideAdapter(this, layouts)
    pager?.adapter = adapter
    pager?.addOnPageChangeListener(this)
    nextButton?.setOnClickListener(NextClickListener(this, 2))
    skipButton?.setOnClickListener(SkipClickListener(this, 3))
  }

  override fun onPageSelected(position: Int)
  {
    updateDots(position)
    // Null when the pager has not yet instantiated that position.
    val currentView = adapter?.getViewAt(position)
    val button = if (position == 1) currentView?.findViewById<View>(R.id.sl_btn_1002) as Button? else null
    button?.setOnClickListener(this)
    // With the single layout here, position 0 is also the last page, so selecting it shows the
    // start label and hides Skip.
    if (position == layouts.size - 1)
    {
      nextButton?.text = getString(R.string.start)
      skipButton?.visibility = View.GONE
    } else
    {
      nextButton?.text = getString(R.string.next)
      skipButton?.visibility = View.VISIBLE
    }
  }

  override fun onPageScrolled(
      position: Int,
      positionOffset: Float,
      positionOffsetPixels: Int
  )
  {
  }

  override fun onPageScrollStateChanged(state: Int)
  {
  }

  class SlideAdapter(
      private val context: Context,
      private val layouts: IntArray
  )
      : PagerAdapter()
  {
    /**
     * Caches each inflated page by position so the activity can reach its widgets; destroyItem
     * removes the view from the container but leaves it in this cache.
     */
    private val views = arrayOfNulls<View>(layouts.size)

    fun getViewAt(position: Int): View? {
      return views[position]?.run {
        this
      }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any)
    {
      val view = `object` as View
      container.removeView(view)
    }

    override fun getCount(): Int = layouts.size

    /**
     * Inflates without attaching, adds the view itself and returns it as the page key, which
     * isViewFromObject later matches by equality.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any
    {
      val inflater = context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val view = inflater.inflate(layouts[position], container, false)
      views[position] = view
      container.addView(view)
      return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        view == `object`
  }

  companion object
  {
    const val initialPage = 0
  }
}
