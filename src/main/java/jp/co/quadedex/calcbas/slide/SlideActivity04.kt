/*
 * Runs a four-page swipe tutorial in which pages 1 and 2 offer buttons that set
 * pref_switch_datamode, with animated GIFs matching the choice. onCreate binds the shared slidenav
 * layout, builds the dot row and installs a LayoutPagerAdapter. It registers the activity itself
 * as page-change listener, while two DataModeClickListener instances handle next and skip. A mode
 * button writes into prefInfo and jumps to page 3, where onPageSelected reads that mode back to
 * pick the image. The activity is also Parcelable, writing and reading pageType, setKey and
 * layoutIds in one fixed order.
 */
package jp.co.quadedex.calcbas.slide

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.guide.DataModeClickListener
import app.guide.LayoutPagerAdapter
import app.guide.SlideActivity04ParcelCreator
import app.ui.AppState
import app.ui.DebugLog
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey as SignatureKey
import com.bumptech.glide.request.RequestOptions as ImageOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.PrefInfo
import logging.LogBuilder as LogWriter
import androidx.viewpager.widget.ViewPager.OnPageChangeListener as PageChangeListener
import androidx.core.content.res.ResourcesCompat as ResourceDrawables

/**
 * Serves as its own click listener for the mode buttons and its own page-change listener, so the
 * same instance goes to setOnClickListener and addOnPageChangeListener.
 */
class SlideActivity04() : AppCompatActivity(), View.OnClickListener, Parcelable,
    PageChangeListener {

    val tag = SlideActivity04::class.java.simpleName

    var viewPager: ViewPager? = null
    var layoutPanel: LinearLayout? = null
    var nextButton: Button? = null
    var skipButton: Button? = null
    var pagerAdapter: LayoutPagerAdapter? = null
    /**
     * Created fresh in onCreate and filled from preferences; onClick writes its mode and
     * onPageSelected reads it.
     */
    var prefInfo: PrefInfo? = null
    var dotViews = ArrayList<TextView>()
    /**
     * In this file pageType and setKey are read and written only by the Parcelable code.
     */
    var pageType = 2
    var setKey = "*SET01"
    /**
     * Four pages; index 3 is the last, so it gets the start label and is where both mode buttons
     * jump.
     */
    var layoutIds = intArrayOf(
        R.layout.slide4_1,
        R.layout.slide4_2,
        R.layout.slide4_3,
        R.layout.slide4_99
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
        // reflection.
        @JvmField
        val CREATOR = SlideActivity04ParcelCreator()
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so a change to one order must be
     * copied to the other. The !! calls throw if the parcel holds null for setKey or layoutIds.
     */
    constructor(parcel: Parcel) : this() {
        pageType = parcel.readInt()
        setKey = parcel.readString()!!
        layoutIds = parcel.createIntArray()!!
    }

    /**
     * Uses DebugLog's wrapped context when it returns one, and otherwise the original base
     * unchanged.
     */
    override fun attachBaseContext(base: Context?) {
        val ctx = DebugLog.wrapContext(base)
        if (ctx != null) {
            super.attachBaseContext(ctx)

        } else {
            super.attachBaseContext(base)
        }
    }

    /**
     * Rebuilds the whole dot row on each call. Every dot takes the current page's color and that
     * page's dot is then lightened; for example, pageIdx 1 paints all four dots #14a895 and dot 1
     * #8cf9eb. With four pages, only the first four palette entries are reached.
     */
    fun showDotIndicators(pageIdx: Int) {
        dotViews = ArrayList()
        val dotColorStr = arrayOf("#d1395c","#14a895","#2278d4","#a854d4","#d1395c","#14a895","#2278d4")
        val dotLightColorStr = arrayOf("#f98da5","#8cf9eb","#93c6fd","#e4b5fc","#f98da5","#8cf9eb","#93c6fd")

        layoutPanel?.removeAllViews()

        for (idx in layoutIds.indices) {
            val textView = TextView(this@SlideActivity04)
            // The flags overload of Html.fromHtml exists only from API 24 (N); older versions use
            // the single-argument form.
            val spanText = if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml("\u2022", Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml("\u2022")
            }

            // toString drops any spans, leaving only the bullet character.
            textView.text = spanText.toString()
            textView.textSize = 35f
            textView.setTextColor(Color.parseColor(dotColorStr[pageIdx]))

            dotViews.add(textView)

            layoutPanel?.addView(textView)
        }

        // Highlights the dot of the current page.
        if (dotViews.size > 0) dotViews[pageIdx].setTextColor(Color.parseColor(dotLightColorStr[pageIdx]))

    }

    /**
     * Page 1's button selects mode 0 and page 2's selects mode 2; both then scroll with animation
     * to page 3. Only the in-memory prefInfo changes here, and if prefInfo is null the assignment
     * does nothing while the jump still happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sl_btn_0402 -> {
                prefInfo?.pref_switch_datamode = 0
                viewPager?.setCurrentItem(3, true)
            }
            R.id.sl_btn_0403 -> {
                prefInfo?.pref_switch_datamode = 2
                viewPager?.setCurrentItem(3, true)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DebugLog.isLogEnabled()) LogWriter.write(StringBuilder(), tag, ": onCreate")

        // Must exist before the preference loading below and before any onClick, which writes into
        // it.
        prefInfo = PrefInfo()

        getSupportActionBar()?.hide()
        setContentView(R.layout.slidenav)

        // Views can be found only after setContentView; showDotIndicators needs layoutPanel set,
        // or it adds no dots.
        viewPager = findViewById<View>(R.id.viewPager) as ViewPager
        layoutPanel = findViewById<View>(R.id.layoutPanel) as LinearLayout
        nextButton = findViewById<View>(R.id.btn_next) as Button
        skipButton = findViewById<View>(R.id.btn_skip) as Button

        showDotIndicators(0)

        pagerAdapter =
            LayoutPagerAdapter(2, this@SlideActivity04, layoutIds)

        viewPager?.setAdapter(pagerAdapter)

        // The activity itself handles page selection, so onPageSelected below drives the dots,
        // images and button labels.
        viewPager?.addOnPageChangeListener(this)

        // The int argument, 0 here and 1 for skip, is the only difference between the two
        // listeners.
        nextButton?.setOnClickListener(
            DataModeClickListener(
                this@SlideActivity04,
                0
            )
        )
        skipButton?.setOnClickListener(
            DataModeClickListener(
                this@SlideActivity04,
                1
            )
        )

        val pref = AppState.app!!.getPrefs()

        // load prefInfo
        if (prefInfo != null) {
            // The mode is stored as a string and parsed. A missing key parses the default "0",
            // while a stored non-integer makes toInt throw, and nothing here catches it.
            val strSwitchTheme = pref.getString("pref_switch_datamode", "0")!!
            prefInfo!!.pref_switch_datamode = strSwitchTheme.toInt()
        }

    }

    // This method will be invoked when a new page becomes selected.
    override fun onPageSelected(position: Int) {
        // Dots are redrawn first, so they update even when the page view is unavailable.
        showDotIndicators(position)

        // getView may give null for a page the adapter has not built; image loading is then
        // skipped, but the button lookup below still runs.
        val view = pagerAdapter?.getView(position)

        if (view != null) {
            // Each page layout must contain R.id.image; otherwise the non-null cast throws.
            val image = view.findViewById<View>(R.id.image) as ImageView

            when (position) {
                1 -> {
                    // Skipping the memory cache and keying the request with the current time gives
                    // each selection a new cache key, so the GIF is fetched again instead of
                    // reused. The error drawable shows if the load fails.
                    val options = ImageOptions()
                        .error(R.drawable.tuto_05)
                        .apply(ImageOptions.skipMemoryCacheOf(true))
                        .apply(ImageOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                        .apply(ImageOptions.signatureOf(SignatureKey(System.currentTimeMillis())))

                    try {
                        // Synchronous failures are swallowed, including a null context failing the
                        // cast to Activity. Asynchronous load failures show the error drawable
                        // instead.
                        Glide.with(pagerAdapter?.context as Activity)
                            .load("https://www.tutorial-media.example/app/TUTO-02.gif")
                            .apply(options)
                            .into(image)
                    } catch (ex: Exception) {
                        // a failed load is ignored
                    }
                }
                2 -> {
                    val options = ImageOptions()
                        .error(R.drawable.tuto_06)
                        .apply(ImageOptions.skipMemoryCacheOf(true))
                        .apply(ImageOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                        .apply(ImageOptions.signatureOf(SignatureKey(System.currentTimeMillis())))

                    try {
                        Glide.with(pagerAdapter?.context as Activity)
                            .load("https://www.tutorial-media.example/app/TUTO-11.gif")
                            .apply(options)
                            .into(image)
                    } catch (ex: Exception) {
                        // a failed load is ignored
                    }
                }
                3 -> {

                    // Page 3 repeats page 1's GIF for mode 0 and page 2's for mode 2; any other
                    // value, or a null prefInfo, leaves the image untouched.
                    val integer = prefInfo?.pref_switch_datamode;
                    if (integer == 0) {
                        val options = ImageOptions()
                            .error(R.drawable.tuto_05)
                            .apply(ImageOptions.skipMemoryCacheOf(true))
                            .apply(ImageOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                            .apply(ImageOptions.signatureOf(SignatureKey(System.currentTimeMillis())))

                        try {
                            Glide.with(pagerAdapter?.context as Activity)
                                .load("https://www.tutorial-media.example/app/TUTO-02.gif")
                                .apply(options)
                                .into(image)
                        } catch (ex: Exception) {
                            // a failed load is ignored
                        }
                    }
                    else if (integer == 2) {
                        val options = ImageOptions()
                            .error(R.drawable.tuto_06)
                            .apply(ImageOptions.skipMemoryCacheOf(true))
                            .apply(ImageOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                            .apply(ImageOptions.signatureOf(SignatureKey(System.currentTimeMillis())))

                        try {
                            Glide.with(pagerAdapter?.context as Activity)
                                .load("https://www.tutorial-media.example/app/TUTO-11.gif")
                                .apply(options)
                                .into(image)
                        } catch (ex: Exception) {
                            // a failed load is ignored
                        }
                    }
                }
            }
        }

        // Only pages 1 and 2 carry a mode button, and the non-null cast throws if that page's view
        // or button is missing. Attaching again on each selection just replaces the listener with
        // the same instance.
        var noadButton: Button? = null;
        when (position) {
            1 -> noadButton = view?.findViewById<View>(R.id.sl_btn_0402) as Button
            2 -> noadButton = view?.findViewById<View>(R.id.sl_btn_0403) as Button
        }

        noadButton?.setOnClickListener(this)

        // With four layouts the last index is 3, the page both mode buttons jump to, so that page
        // shows the start label and hides skip.
        if (position == (layoutIds.size - 1)) {
            nextButton?.setText(getString(R.string.start)) // label for the last page
            nextButton?.setBackground(
                ResourceDrawables.getDrawable(resources, R.drawable.bt_dialog_positive, null))

            skipButton?.visibility = View.GONE

        } else {
            nextButton?.setText(getString(R.string.next)) // label for the other pages
            nextButton?.setBackgroundColor(0) // 0 = transparent
            skipButton?.visibility = View.VISIBLE
        }
    }

    // This method will be invoked when the current page is scrolled
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    // Called when the scroll state changes:
    // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Only these three fields go into the parcel; views, adapter and prefInfo are set up in
     * onCreate.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageType)
        parcel.writeString(setKey)
        parcel.writeIntArray(layoutIds)
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
