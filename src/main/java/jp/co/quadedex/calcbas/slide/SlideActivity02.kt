/*
 * Shows a six-page swipeable guide with a row of bullet dots, one per page. onCreate binds the
 * shared slidenav layout and draws the dots. It then attaches a LayoutPagerAdapter over layoutIds
 * and hands page changes to a SlidePageListener, while two GuideNextClickListener instances serve
 * the next and skip buttons. markTutorialDone records completion in the app's shared preferences.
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
import app.guide.GuideNextClickListener
import app.guide.LayoutPagerAdapter
import app.ui.AppState
import app.ui.DebugLog
import logging.LogBuilder as ErrorWriter
import jp.co.quadedex.calcbas.R
import logging.LogBuilder as LogWriter
import slides.SlidePageListener

class SlideActivity02 : AppCompatActivity() {

    val tag = SlideActivity02::class.java.simpleName

    var viewPager: ViewPager? = null
    var layoutPanel: LinearLayout? = null
    var nextButton: Button? = null
    var skipButton: Button? = null
    var pagerAdapter: LayoutPagerAdapter? = null
    var dotViews = ArrayList<TextView>()
    /**
     * Page order is the array order, not the numeric suffix of the resource names; six entries
     * give six dots.
     */
    val layoutIds = intArrayOf(
        R.layout.slide2_1,
        R.layout.slide2_2,
        R.layout.slide2_6,
        R.layout.slide2_3,
        R.layout.slide2_5,
        R.layout.slide2_4
    )

    /**
     * Used both for the first dot highlight and for the adapter, so both start from the same
     * index.
     */
    companion object {
        const val startIndex = 0
    }

    /**
     * Uses DebugLog's wrapped context when it returns one, and otherwise the original base.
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
     * commit writes synchronously. Any exception, including a null AppState.app hitting the !!, is
     * caught and logged only when debug logging is on, so the caller never learns of a failed
     * write.
     */
    fun markTutorialDone() {
        try {
            val prefEdit = AppState.app!!.getPrefs().edit()
            prefEdit.putString("pref_tutorial_done", "true")
            prefEdit.commit()  // Editorのデータを保存する
        } catch (ex: Exception) {
            if (DebugLog.isLogEnabled()) ErrorWriter.write(StringBuilder(), tag, ": UpdateDonePref: ", ex.toString())
        }
    }

    /**
     * Clears and rebuilds one bullet per layout. Every dot first takes the current page's color,
     * then the current page's own dot is lightened; for example, pageIdx 0 paints all six dots
     * #d1395c and dot 0 #f98da5.
     */
    fun showDotIndicators(pageIdx: Int) {
        dotViews = ArrayList()
        val dotColorStr = arrayOf("#d1395c","#14a895","#2278d4","#a854d4","#d1395c","#14a895","#2278d4")
        val dotLightColorStr = arrayOf("#f98da5","#8cf9eb","#93c6fd","#e4b5fc","#f98da5","#8cf9eb","#93c6fd")

        layoutPanel?.removeAllViews()

        for (idx in layoutIds.indices) {
            val textView = TextView(this@SlideActivity02)
            // The flags overload of Html.fromHtml exists only from API 24 (N); older versions use
            // the single-argument form.
            val spanText = if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml("\u2022", Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml("\u2022")
            }

            // toString drops any spans, leaving just the bullet character as plain text.
            textView.text = spanText.toString()
            textView.textSize = 35f
            textView.setTextColor(Color.parseColor(dotColorStr[pageIdx]))

            dotViews.add(textView)

            layoutPanel?.addView(textView)
        }

        // Highlights the dot of the current page.
        if (dotViews.size > 0) dotViews[pageIdx].setTextColor(Color.parseColor(dotLightColorStr[pageIdx]))

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DebugLog.isLogEnabled()) LogWriter.write(StringBuilder(), tag, ": onCreate")

        getSupportActionBar()?.hide()
        setContentView(R.layout.slidenav)

        viewPager = findViewById<View>(R.id.viewPager) as ViewPager
        layoutPanel = findViewById<View>(R.id.layoutPanel) as LinearLayout
        nextButton = findViewById<View>(R.id.btn_next) as Button
        skipButton = findViewById<View>(R.id.btn_skip) as Button

        // Runs after layoutPanel is bound; with a null panel the safe calls would add no dots.
        showDotIndicators(startIndex)

        pagerAdapter =
            LayoutPagerAdapter(startIndex, this@SlideActivity02, layoutIds)

        viewPager?.setAdapter(pagerAdapter)

        viewPager?.addOnPageChangeListener(SlidePageListener(this@SlideActivity02, 1))

        // Both buttons use the same listener class, and the int argument, 0 for next and 1 for
        // skip, is what separates them.
        nextButton?.setOnClickListener(GuideNextClickListener(this@SlideActivity02, 0))
        skipButton?.setOnClickListener(GuideNextClickListener(this@SlideActivity02, 1))
    }
}
