/*
 * Shows a two-page swipe tutorial that ends with a button closing the activity with RESULT_OK.
 * onCreate sets up the same pager layout, dots, adapter and page listener as the four-page
 * tutorial and attaches the Slide10 next and skip listeners. Each onPageSelected redraws the dots,
 * wires the finish button on page 1 to onClick and switches the next and skip buttons between the
 * first-page and last-page states.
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
import g9.Slide10NextClickListener
import g9.Slide10SkipClickListener

class SlideActivity10 : AppCompatActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {
    private var viewPager: ViewPager? = null
    private var layoutPanel: LinearLayout? = null
    private var nextButton: Button? = null
    private var skipButton: Button? = null
    private var adapter: LayoutPagerAdapter? = null

    private val TAG: String = "SlideActivity10"
    private var dots: MutableList<TextView> = ArrayList()

    /**
     * Index 1 is both the last page and the page that holds the finish button.
     */
    private var layouts: IntArray = intArrayOf(
            R.layout.slide10_1,
            R.layout.slide10_2
    )

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(AppUtils.wrapContext(context) ?: context)
    }

    /**
     * Same dot scheme: every dot in color[index] and the selected dot in colorc[index]. For
     * example, index 0 gives all dots #d1395c and dot 0 #f98da5. index must stay within layouts
     * and the color arrays.
     */
    private fun updateDots(index: Int) {
        val color = arrayOf("#d1395c", "#14a895", "#2278d4", "#a854d4", "#d1395c", "#14a895", "#2278d4")
        val colorc = arrayOf("#f98da5", "#8cf9eb", "#93c6fd", "#e4b5fc", "#f98da5", "#8cf9eb", "#93c6fd")
        //対象画面のドット数分
        dots = ArrayList()
        layoutPanel?.removeAllViews()
        for (i in layouts.indices) {
            //ドットを画面数分作成
            val dot = TextView(this)
            //UTF-8文字でドット作成
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dot.text = Html.fromHtml("\u2022", Html.FROM_HTML_MODE_LEGACY).toString()
            } else {
                // derecated
                dot.text = Html.fromHtml("\u2022").toString()
            }
            dot.textSize = 35f
            dot.setTextColor(Color.parseColor(color[index]))
            dots.add(dot)
            layoutPanel?.addView(dot)
        }
        //選択ドットを変更
        if(dots.size > 0) {
            dots[index].setTextColor(Color.parseColor(colorc[index]))
        }
    }

    /**
     * Only sl_btn_1002, wired when page 1 is selected, is handled; it sets the result before
     * finishing so the caller receives RESULT_OK.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.sl_btn_1002 -> {        //終了
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The views must be found before updateDots(0) fills layoutPanel and before the adapter and
     * listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(AppUtils.isLogEnabled()) {
            // ログ出力なし
        }

        //アクションバー操作
        supportActionBar?.g()

        //ビューページャーのセット
        setContentView(R.layout.slidenav)
        viewPager = findViewById<View>(R.id.viewPager) as ViewPager
        layoutPanel = findViewById<View>(R.id.layoutPanel) as LinearLayout
        nextButton = findViewById<View>(R.id.btn_next) as Button
        skipButton = findViewById<View>(R.id.btn_skip) as Button

        updateDots(0)

        adapter = LayoutPagerAdapter(this, layouts)
        viewPager?.setAdapter(adapter)
        viewPager?.b(this)

        nextButton?.setOnClickListener(Slide10NextClickListener(this, 3))
        skipButton?.setOnClickListener(Slide10SkipClickListener(this, 3))
    }

    override fun onPageScrollStateChanged(position: Int) {

    }

    override fun onPageScrolled(position: Int, optionalOffset: Float, optionalOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        updateDots(position)

        var view: View? = null
        // Null when the page has not been inflated yet; no finish button is wired in that case.
        view = adapter?.getPageView(position)

        //スライドしたページにより対応ボタンを表示
        var button: Button? = null
        when(position) {
            0 -> {
                //通常//
            }
            // The generic findViewById returns a Button, or null when the id is missing, and the
            // ?. call below then skips wiring.
            1 -> {
                // 終了
                button = view?.findViewById(R.id.sl_btn_1002)
            }
        }
        button?.setOnClickListener(this)

        //最後のスライドの場合、スキップボタンを非表示にしテキスト変更
        if(position == layouts.size - 1) {
            nextButton?.text = getString(R.string.start)
            skipButton?.visibility = View.GONE
        } else {
            nextButton?.text = getString(R.string.next)
            skipButton?.visibility = View.VISIBLE
        }
    }

    class LayoutPagerAdapter(
            val context: Context,
            val layouts: IntArray): PagerAdapter() {

        /**
         * Filled by instantiateItem and never cleared, so getPageView may return a detached view.
         */
        private var views = arrayOfNulls<View>(layouts.size)

        fun getPageView(position: Int) : View? {
            return if(views[position] != null) views[position] else null
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun getCount(): Int {
            return layouts.size
        }

        /**
         * Inflates without attaching, adds the view itself and records it for getPageView.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(layouts[position], container, false)
            views[position] = view
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }
    }

    companion object {
        private val INITIAL_PAGE = 0
    }

}
