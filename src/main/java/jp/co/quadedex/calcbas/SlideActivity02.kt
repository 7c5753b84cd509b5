/*
 * Runs a six-page swipeable tutorial: a pager shows one inflated layout per entry in layouts, a
 * row of bullet dots tracks the current page, and next and skip buttons sit below it. The nested
 * adapter inflates each page and keeps it in an array by position. On every page selection, the
 * listener recolours the dots and fetches that cached page view. For pages 1 to 4 it loads an
 * animated image into the page's image view, and on the last page it gives the next button its
 * final look. Any exception during a selection closes the activity, and a separate method stores a
 * tutorial-done flag in the app's preferences.
 */
package jp.co.quadedex.calcbas

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import app.ui.AppState
import app.ui.DebugLog as AppUtils
import g9.NextClickListener
import g9.SkipClickListener
import logging.LogBuilder as LogUtils
import m3.g_2
import w2.l_2

class SlideActivity02 : AppCompatActivity() {
    var pager: ViewPager? = null
    var dotsLayout: LinearLayout? = null
    var nextButton: Button? = null
    var skipButton: Button? = null
    var adapter: SlidePagerAdapter? = null
    /**
     * Prefix placed before every debug log message written by this activity.
     */
    val TAG = "SlideActivity02"

    /**
     * Replaced by a fresh list on each updateDots call, so index i always holds the dot for page i
     * of the current rebuild.
     */
    var dots: MutableList<TextView> = ArrayList()

    /**
     * Array order is page order; its size sets the adapter's page count, the number of dots, and
     * which position counts as the last page.
     */
    var layouts = intArrayOf(
        R.layout.slide2_1,
        R.layout.slide2_2,
        R.layout.slide2_6,
        R.layout.slide2_3,
        R.layout.slide2_5,
        R.layout.slide2_4
    )

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context is used only when the helper returns one; a null result falls back
        // to the unmodified base context.
        val updatedContext: Context? = AppUtils.wrapContext(newBase)
        if (updatedContext == null) {
            super.attachBaseContext(newBase)
        } else {
            super.attachBaseContext(updatedContext)
        }
    }

    /**
     * Any failure, including a null from either non-null assertion, is caught and only logged in
     * debug builds, so the flag may silently stay unset.
     */
    fun markTutorialDone() {
        try {
            val preferenceManager = AppState.mainActivity!!.calcbasApp!!.getPrefs()
            // Stores the text "true" rather than a boolean, so any reader must fetch it as a
            // string; commit writes synchronously on the calling thread.
            preferenceManager.edit().putString("pref_tutorial_done", "true").commit()
        } catch(e: Exception) {
            if (AppUtils.isDebug()) {
                val str = "$e"
                LogUtils.log(StringBuilder(), TAG, ": UpdateDonePref: ", str, "str")
            }
        }
    }

    /**
     * Rebuilds the dot row from scratch instead of recolouring existing dots, so it can be called
     * for any page without tracking the previous one.
     */
    fun updateDots(position: Int) {

        dots = ArrayList()

        // Both palettes are indexed by the page position rather than the dot index, so the whole
        // row changes hue as pages change; pages 0 to 5 use entries 0 to 5 of the seven.
        val dotsColor = arrayOf("#d1395c", "#14a895", "#2278d4", "#a854d4", "#d1395c", "#14a895", "#2278d4")
        val dotsColorActive = arrayOf("#f98da5", "#8cf9eb", "#93c6fd", "#e4b5fc", "#f98da5", "#8cf9eb", "#93c6fd")

        // Clearing first keeps the row at one dot per layout instead of adding a new set on each
        // page change.
        if (dotsLayout != null) {
            dotsLayout?.removeAllViews()
        }

        // 新しいドットを作成
        for (layout in layouts) {
            val dot = TextView(this)
            // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the deprecated
            // one-argument form; either way the result is turned into a plain string holding the
            // bullet.
            dot.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml("\u2022", Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml("\u2022")
            }.toString()

            dot.textSize = 35F
            // Every dot first gets the base colour of the current page, not one based on its own
            // index.
            dot.setTextColor(Color.parseColor(dotsColor[position]))
            dots.add(dot)
            dotsLayout?.addView(dot)
        }

        // アクティブなドットの色を設定
        if (dots.isNotEmpty()) {
            // For position 2, all six dots get dotsColor[2] and dot 2 is then set to
            // dotsColorActive[2], making it the highlighted one.
            dots[position].setTextColor(Color.parseColor(dotsColorActive[position]))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        if (AppUtils.isDebug()) {
            val str = StringBuilder().append(TAG).append(": onCreate")
        }

        supportActionBar?.g()
        // The layout must be set before the findViewById lookups below, or they would return null
        // and the casts would throw.
        setContentView(R.layout.slidenav)

        pager = findViewById<View>(R.id.viewPager) as ViewPager
        dotsLayout = findViewById<View>(R.id.layoutPanel) as LinearLayout
        nextButton = findViewById<View>(R.id.btn_next) as Button
        skipButton = findViewById<View>(R.id.btn_skip) as Button

        // ドットを初期更新
        updateDots(0)

        // The dots for page 0 are drawn before the adapter is set, and the adapter gets the same
        // layouts array, so the page count and dot count stay equal.
        adapter = SlidePagerAdapter(this, layouts)
        pager?.adapter = adapter

        // All per-page work happens in onPageSelected; the scroll and scroll-state callbacks are
        // left empty.
        pager?.b(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                try {
                    updateDots(position)

                    // Returns the view cached when the adapter inflated this position, or null if
                    // that position was never inflated.
                    val view = adapter?.getViewAt(position)

                    // If no view is cached, the cast of null to ImageView throws, and the outer
                    // catch ends the activity.
                    val itemImage = view?.findViewById<View>(R.id.image) as ImageView

                    // Pages 1 to 4 each load their own animated image with a different drawable in
                    // the option chain; pages 0 and 5 load nothing.
                    if (position == 1) {
                        val cartoonOptions = g_2()
                            .i(R.drawable.tuto_01)
                            .a(
                                g_2.t(
                                    true
                                )
                            )
                            .a(
                                g_2.r(
                                    l_2.c
                                )
                            )
                            .a(g_2.s(p3.d_2(System.currentTimeMillis())))
                        try {
                            val url = "https://media.example/tutorial/TUTO-01.gif"
                            // Glideインスタンスを取得し、画像をロード
                            val activity = adapter?.context as Activity
                            // Getting the request manager for the activity binds the load to that
                            // activity's lifecycle; a failure only affects this page's image
                            // because the inner catch absorbs it.
                            Glide.get(activity).requestManagerRetriever.get(activity)
                                .load(url)
                                .apply(cartoonOptions)
                                .into(itemImage)
                        } catch (e: Exception) {
                            if (AppUtils.isDebug()) {
                                val str = TAG + ": onPageSelected (1): " + e
                            }
                        }
                    } else if(position == 2) {
                        val bmOptions = g_2()
                            .i(R.drawable.tuto_03)
                            .a(
                                g_2.t(
                                    true
                                )
                            )
                            .a(
                                g_2.r(
                                    l_2.c
                                )
                            )
                            .a(g_2.s(p3.d_2(System.currentTimeMillis())))
                        try {
                            val url = "https://media.example/tutorial/TUTO-02.gif"
                            // Glideインスタンスを取得し、画像をロード
                            val activity = adapter?.context as Activity
                            Glide.get(activity).requestManagerRetriever.get(activity)
                                .load(url)
                                .apply(bmOptions)
                                .into(itemImage)
                        } catch (e: Exception) {
                            if (AppUtils.isDebug()) {
                                val str = TAG + ": onPageSelected (2): " + e
                            }
                        }
                    } else if(position == 3) {
                        val bmOptions = g_2()
                            .i(R.drawable.tuto_02)
                            .a(
                                g_2.t(
                                    true
                                )
                            )
                            .a(
                                g_2.r(
                                    l_2.c
                                )
                            )
                            .a(g_2.s(p3.d_2(System.currentTimeMillis())))
                        try {
                            val url = "https://media.example/tutorial/TUTO-03.gif"
                            // Glideインスタンスを取得し、画像をロード
                            val activity = adapter?.context as Activity
                            Glide.get(activity).requestManagerRetriever.get(activity)
                                .load(url)
                                .apply(bmOptions)
                                .into(itemImage)
                        } catch (e: Exception) {
                            if (AppUtils.isDebug()) {
                                val str = TAG + ": onPageSelected (3): " + e
                            }
                        }
                    } else if(position == 4) {
                        val bmOptions = g_2()
                            .i(R.drawable.tuto_04)
                            .a(
                                g_2.t(
                                    true
                                )
                            )
                            .a(
                                g_2.r(
                                    l_2.c
                                )
                            )
                            .a(g_2.s(p3.d_2(System.currentTimeMillis())))
                        try {
                            val url = "https://media.example/tutorial/TUTO-04.gif"
                            // Glideインスタンスを取得し、画像をロード
                            val activity = adapter?.context as Activity
                            Glide.get(activity).requestManagerRetriever.get(activity)
                                .load(url)
                                .apply(bmOptions)
                                .into(itemImage)
                        } catch (e: Exception) {
                            if (AppUtils.isDebug()) {
                                val str = TAG + ": onPageSelected (4): " + e
                            }
                        }
                    }

                    // With six layouts, the last page is position 5. Only that page shows the
                    // start label and the dialog button background and hides skip.
                    if (position == layouts.size - 1) {
                        nextButton?.text = getString(R.string.start)
                        nextButton?.background = i0.g_2.a(
                            resources,
                            R.drawable.bt_dialog_positive,
                            null
                        )
                        skipButton?.visibility = View.GONE // スキップボタンを非表示
                    } else {
                        nextButton?.text = getString(R.string.next)
                        // A colour of 0 is fully transparent, which clears the background set on
                        // the last page when the user swipes back.
                        nextButton?.setBackgroundColor(0)
                        skipButton?.visibility = View.VISIBLE // スキップボタンを表示
                    }
                } catch (e: Exception) {
                    if (AppUtils.isDebug()) {
                        val str = "$e"
                        LogUtils.log(StringBuilder(), TAG, ": ViewPager_PageSelected: ", str, "str")
                    }
                    // Any error in this callback, such as the ImageView cast above, closes the
                    // tutorial instead of leaving it half updated.
                    finish()
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        nextButton?.setOnClickListener(NextClickListener(this, 4))

        skipButton?.setOnClickListener(SkipClickListener(this, 3))
    }

    /**
     * Pages are plain inflated views; the view itself serves as the page key, which is why
     * isViewFromObject compares the two directly.
     */
    class SlidePagerAdapter(context: Context, layouts: IntArray) : u1.a_2() {
        val context: Context
        val layouts = layouts
        /**
         * Each slot is filled only when its page is first instantiated, so it stays null for pages
         * not yet shown.
         */
        var views: Array<View?> = arrayOfNulls<View>(layouts.size)


        init {
            this.context = context
        }

        override fun getCount(): Int {
            return layouts.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // It is inflated with attachToRoot false and added by hand, so the same view object
            // can be cached, added and returned.
            val view = inflater.inflate(layouts[position], container, false)
            views[position] = view
            container.addView(view)

            return view
        }

        /**
         * The views array entry is not cleared here, so getViewAt can still return a page view
         * after it has been removed from the container.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (container).removeView(obj as View)
        }

        /**
         * Returns the cached view, or null for a slot never filled; it does not check whether the
         * view is still attached to the pager.
         */
        fun getViewAt(position: Int): View? {
            val view = views[position]
            return if (view == null)
                null
            else
                view
        }

    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
