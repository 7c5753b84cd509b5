/*
 * Runs a four-page swipe tutorial that also records a choice between two data-mode values, 0 and
 * 2. onCreate inflates the shared pager layout, draws the page dots, attaches LayoutPagerAdapter
 * and registers this activity as page listener, then seeds prefInfo from the stored
 * "pref_switch_datamode" string. Each onPageSelected redraws the dots, loads an animated image
 * into pages 1 to 3, wires the choice button of page 1 or 2 to onClick, and restyles the next and
 * skip buttons. onClick stores the chosen mode in prefInfo and jumps to the last page, where
 * onPageSelected picks that page's image from the mode. The class also writes three fields to a
 * Parcel and rebuilds them through CREATOR.
 */
package jp.co.quadedex.calcbas

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import app.ui.DebugLog as AppUtils
import app.ui.AppState
import g9.Slide04NextClickListener
import g9.Slide04SkipClickListener

import jp.co.quadedex.calcbas.models.PrefInfo

class SlideActivity04() : AppCompatActivity(), View.OnClickListener, ViewPager.OnPageChangeListener, Parcelable {
    private var viewPager: ViewPager? = null
    private var layoutPanel: LinearLayout? = null
    private var nextButton: Button? = null
    private var skipButton: Button? = null
    /**
     * Holds the inflated pages; onPageSelected reads the selected page's view from it.
     */
    private var adapter: LayoutPagerAdapter? = null
    /**
     * Created in onCreate and set there from preferences, then changed by onClick; the image on
     * page 3 depends on its pref_switch_datamode.
     */
    private var prefInfo: PrefInfo? = null

    private val TAG: String = "SlideActivity04"
    /**
     * Replaced on every updateDots call with one TextView per layout.
     */
    private var dots: MutableList<TextView> = ArrayList()
    /**
     * savedPage and setCode are read and written only by the Parcel constructor and writeToParcel.
     */
    private var savedPage: Int = 2
    private var setCode: String = "*SET01"

    /**
     * Array order fixes the page indices 0 to 3 used in onClick and onPageSelected; index 3 is the
     * last page, where the next button becomes the start button.
     */
    private var layouts: IntArray = intArrayOf(
            R.layout.slide4_1,
            R.layout.slide4_2,
            R.layout.slide4_3,
            R.layout.slide4_99
    )

    /**
     * Reads the fields in the order writeToParcel writes them (int, string, int array); the !!
     * throws NullPointerException if the string or array comes back null.
     */
    constructor(parcel: Parcel) : this() {
        savedPage = parcel.readInt()
        setCode = parcel.readString()!!
        layouts = parcel.createIntArray()!!
    }

    /**
     * Falls back to the given context when AppUtils.wrapContext returns null.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(AppUtils.wrapContext(context) ?: context)
    }

    /**
     * Clears layoutPanel and adds one bullet per layout, all in color[index], then recolors the
     * selected dot with colorc[index], so every dot takes the current page's hue. For example,
     * index 1 gives all dots #14a895 and dot 1 #8cf9eb. index must be below both layouts.size and
     * the seven color entries, or the array lookups throw.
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
                // Passing the bullet through fromHtml and toString yields plain text; API 24 and
                // up need the overload that takes a mode flag.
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
     * Only the two choice buttons wired in onPageSelected reach this handler; any other id is
     * ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            // This button is wired when page 2 is selected and sets mode 2.
            R.id.sl_btn_0403 -> {        //データモード接続
                //データモードを接続(2)に設定
                prefInfo?.pref_switch_datamode = 2

                // Scrolls smoothly to the last page, so onPageSelected(3) shows the image for the
                // value just set.
                viewPager?.setCurrentItem(3,true)
            }
            // This button is wired when page 1 is selected and sets mode 0.
            R.id.sl_btn_0402 -> {        //データモード未接続
                //データモードを未接続(0)に設定
                prefInfo?.pref_switch_datamode = 0

                viewPager?.setCurrentItem(3,true)
            }
        }
    }

    /**
     * The views must be looked up before updateDots(0), which fills layoutPanel. The preferences
     * read at the end uses !! on AppState.mainActivity, its calcbasApp and the stored string, and
     * toInt throws on a non-numeric value; a missing key gives the default "0".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(AppUtils.isLogEnabled()) {
            // ログ出力なし
        }
        prefInfo = PrefInfo()

        //アクションバー操作
        supportActionBar?.g()

        //ビューページャーのセット
        setContentView(R.layout.slidenav)
        viewPager = findViewById<View>(R.id.viewPager) as ViewPager
        layoutPanel = findViewById<View>(R.id.layoutPanel) as LinearLayout
        nextButton = findViewById<View>(R.id.btn_next) as Button
        skipButton = findViewById<View>(R.id.btn_skip) as Button

        // Draws the dots for page 0 directly, before any page selection arrives through the
        // listener.
        updateDots(0)

        adapter = LayoutPagerAdapter(this, layouts)
        viewPager?.setAdapter(adapter)
        viewPager?.b(this)

        nextButton?.setOnClickListener(Slide04NextClickListener(this, 3))
        skipButton?.setOnClickListener(Slide04SkipClickListener(this, 1))

        // 前回の状態を反映
        val accountPref: SharedPreferences = AppState.mainActivity!!.calcbasApp!!.getPreferences()
        // データモード(0,2:固定)
        prefInfo?.pref_switch_datamode = accountPref.getString("pref_switch_datamode","0")!!.toInt()
    }

    override fun onPageScrollStateChanged(position: Int) {

    }

    override fun onPageScrolled(position: Int, optionalOffset: Float, optionalOffsetPixels: Int) {

    }

    /**
     * Order per selection: dots, then the page image, then the page's choice button, then the
     * bottom buttons. The bottom buttons are restyled even when the page view is not available
     * yet.
     */
    override fun onPageSelected(position: Int) {
        updateDots(position)

        var view: View? = null
        // getPageView returns null for a page the adapter has not inflated; the image step is then
        // skipped.
        view = adapter?.getPageView(position)

        if (view != null) {
            var image: ImageView? = null
            // The cast runs for every selected page whose view exists, page 0 included, so each
            // layout needs an ImageView with id image.
            image = view.findViewById<View>(R.id.image) as ImageView
            when(position) {
                1 -> {
                    // skipMemoryCache and a signature built from the current time give each
                    // selection a new cache key, so the image is fetched again rather than reused.
                    val opt = RequestOptions()
                            .i(R.drawable.tuto_05)   //未接続用の画像
                            .apply(RequestOptions.skipMemoryCacheOf(true))     //画像をメモリキャッシュしない
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.c))    //ディスクキャッシュ設定
                            .apply(RequestOptions.signatureOf(ObjectKey(System.currentTimeMillis())))   //キャンシュクリア
                    try {
                        // Glide is called only when the adapter context is an Activity; any
                        // exception is swallowed and the ImageView keeps its old content.
                        when(val ctx = adapter?.context) {
                            is Activity ->
                                Glide.with(ctx).load("https://www.app-vendor.example/calcbas/TUTO-02.gif")
                                    .apply(opt)
                                    .into(image)
                        }
                    } catch (e: Exception) {
                        //TODO ログ２
                    }
                }
                // Same steps as page 1, with the other drawable and image.
                2 -> {
                    val opt = RequestOptions()
                            .i(R.drawable.tuto_06)   //接続済用の画像
                            .apply(RequestOptions.skipMemoryCacheOf(true))     //画像をメモリキャッシュしない
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.c))   //ディスクキャッシュ設定
                            .apply(RequestOptions.signatureOf(ObjectKey(System.currentTimeMillis())))  //キャンシュクリア
                    try {
                        when(val ctx = adapter?.context) {
                            is Activity ->
                                Glide.with(ctx).load("https://www.app-vendor.example/calcbas/TUTO-11.gif")
                                    .apply(opt)
                                    .into(image)
                        }
                    } catch (e: Exception) {
                        //TODO ログ２
                    }
                }
                3 -> {
                    // データモード未接続と接続切替
                    image = view.findViewById<View>(R.id.image) as ImageView
                    // Page 3 builds its options from the current mode; any value other than 0 or 2
                    // gives null and loads nothing.
                    val opt = when(prefInfo?.pref_switch_datamode) {
                        0 -> {
                            RequestOptions()
                                    .i(R.drawable.tuto_05)   //未接続用の画像
                                    .apply(RequestOptions.skipMemoryCacheOf(true))     //画像をメモリキャッシュしない
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.c))    //ディスクキャッシュ設定
                                    .apply(RequestOptions.signatureOf(ObjectKey(System.currentTimeMillis())))   //キャンシュクリア
                        }
                        2 -> {
                            RequestOptions()
                                    .i(R.drawable.tuto_06)   //接続済用の画像
                                    .apply(RequestOptions.skipMemoryCacheOf(true))     //画像をメモリキャッシュしない
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.c))   //ディスクキャッシュ設定
                                    .apply(RequestOptions.signatureOf(ObjectKey(System.currentTimeMillis())))  //キャンシュクリア
                        }
                        else -> null
                    }
                    if(opt != null) {
                        // The image is picked by the same mode as the options above, so the
                        // drawable and the image match.
                        when(prefInfo?.pref_switch_datamode) {
                            0 -> {
                                try {
                                    when(val ctx = adapter?.context) {
                                        is Activity -> Glide.with(ctx)
                                                .load("https://www.app-vendor.example/calcbas/TUTO-02.gif")
                                                .apply(opt)
                                                .into(image)
                                    }
                                } catch (e: Exception) {
                                    //TODO ログ２
                                }
                            }
                            2 -> {
                                try {
                                    when(val ctx = adapter?.context) {
                                        is Activity -> Glide.with(ctx)
                                                .load("https://www.app-vendor.example/calcbas/TUTO-11.gif")
                                                .apply(opt)
                                                .into(image)
                                    }
                                } catch (e: Exception) {
                                    //TODO ログ２
                                }
                            }
                        }
                    }
                }
            }
        }
        //スライドしたページにより対応ボタンを表示
        var button: Button? = null
        // Pages 1 and 2 carry the choice buttons, and they are re-wired every time their page is
        // selected; pages 0 and 3 get no button.
        when(position) {
            0 -> {
                //通常//
            }
            1 -> {
                // データモード
                button = view?.findViewById<View>(R.id.sl_btn_0402) as Button
            }
            2 -> {
                // データモード
                button = view?.findViewById<View>(R.id.sl_btn_0403) as Button
            }
        }
        button?.setOnClickListener(this)

        //最後のスライドの場合、スキップボタンを非表示にしテキスト変更
        if(position == layouts.size - 1) {
            nextButton?.text = getString(R.string.start)
            nextButton?.background = ResourcesCompat.getDrawable(resources, R.drawable.bt_dialog_positive, null)
            skipButton?.visibility = View.GONE
        } else {
            nextButton?.text = getString(R.string.next)
            // Color 0 is fully transparent ARGB, which undoes the positive background set on the
            // last page.
            nextButton?.setBackgroundColor(0)
            skipButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps each inflated page in views, indexed by position, so the activity can look up a page's
     * child views.
     */
    class LayoutPagerAdapter(
            val context: Context,
            val layouts: IntArray): PagerAdapter() {

        /**
         * Entries are set in instantiateItem and never cleared, so after destroyItem getPageView
         * can return a view that is no longer attached.
         */
        private var views = arrayOfNulls<View>(layouts.size)

        fun getPageView(position: Int) : View? {
            // Returns views[position] as it is; a position outside layouts throws.
            return if(views[position] != null) views[position] else null
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun getCount(): Int {
            return layouts.size
        }

        /**
         * Inflates without attaching, adds the view itself, and records it for getPageView.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(layouts[position], container, false)
            views[position] = view
            container.addView(view)
            return view
        }

        /**
         * The page view itself is the key object returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }
    }

    /**
     * The write order must match the Parcel constructor: int, string, int array.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(savedPage)
        parcel.writeString(setCode)
        parcel.writeIntArray(layouts)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Rebuilds instances through the Parcel constructor; newArray gives an array of nulls.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<SlideActivity04> {
            override fun createFromParcel(parcel: Parcel): SlideActivity04 = SlideActivity04(parcel)
            override fun newArray(size: Int): Array<SlideActivity04?> = arrayOfNulls(size)
        }
    }

}
