/*
 * Runs a paged walkthrough in which the user picks one of eight CSetSet entries (*SET01 to *SET08)
 * and saves that entry's settings into the app's shared preferences. onCreate inflates the pager
 * screen, attaches SlideAdapter over the eleven slide layouts, registers this activity for clicks,
 * reads the saved selection, and parses the JSON list of CSetSet entries into cSetSets. Each page
 * change rebuilds the dot row and attaches listeners to that page's buttons. Choice buttons set
 * selectedSet and jump to the last page, whose image shows the choice. The makeit button saves the
 * chosen entry through selectCSetSet, marks the guide as done, and finishes with RESULT_OK.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import app.ui.AppState
import app.ui.DebugLog as AppUtils
import g9.NextClickListener
import g9.SkipClickListener

import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.PrefInfo

/**
 * Acts as its own click listener and page-change listener, so onClick and onPageSelected share the
 * fields below. The hard-coded positions 5 and 10 in those two methods depend on the order of
 * layoutIds.
 */
class SlideActivity03 : AppCompatActivity(),View.OnClickListener, ViewPager.OnPageChangeListener, Parcelable {
    var viewPager:ViewPager? = null
    var panelLayout:LinearLayout? = null
    var nextButton:Button? = null
    var skipButton:Button? = null
    /**
     * Keeps the adapter so onPageSelected can reach the inflated view of the newly selected page
     * through getPageView.
     */
    var pagerAdapter: SlideAdapter? = null

    val logTag = "SlideActivity03"

    /**
     * Replaced with a new list on every updateDots call. It holds one TextView per slide, in page
     * order.
     */
    var dots:MutableList<TextView> = ArrayList<TextView>()
    /**
     * Only written to the parcel. Nothing else in this class reads it.
     */
    var bulletCount = 2

    /**
     * Eleven slides, positions 0 to 10. Position 5 (slide1_88) carries the seenext and makeit
     * buttons. Position 10 (slide1_99) is the page that onClick jumps to after a choice, and it is
     * also the last page. Reordering or inserting entries shifts these positions, so the when
     * branches in onPageSelected and the setCurrentItem(10) calls in onClick must change with it.
     */
    var layoutIds = intArrayOf(
            R.layout.slide1_1
            ,R.layout.slide3_2
            ,R.layout.slide3_3
            ,R.layout.slide3_4
            ,R.layout.slide3_6
            ,R.layout.slide1_88
            ,R.layout.slide3_5
            ,R.layout.slide3_8
            ,R.layout.slide3_9
            ,R.layout.slide3_7
            ,R.layout.slide1_99
            )

    /**
     * The currently chosen entry name, from "*SET01" to "*SET08". onCreate may replace it with the
     * saved selection, and the choice buttons in onClick overwrite it. It picks the image on pages
     * 5 and 10 and is passed to selectCSetSet when makeit is pressed.
     */
    var selectedSet = "*SET01"

    /**
     * Writes three values in a fixed order: the Int, the String, then the IntArray. Anything that
     * reads this parcel has to read them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bulletCount)
        parcel.writeString(selectedSet)
        parcel.writeIntArray(layoutIds)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lets AppUtils.wrapContext supply a replacement base context. If it returns null, the
     * unwrapped context is attached instead, so super.attachBaseContext is called exactly once
     * either way.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = AppUtils.wrapContext(newBase)
        if (context!=null) {
            super.attachBaseContext(context)
        }
        else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        prefInfo = PrefInfo()

        val actionBar: ActionBar?
        actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.g()
        }

        // setContentView must run before the findViewById calls that follow, or they would return
        // null.
        setContentView(R.layout.slidenav)

        viewPager = findViewById<ViewPager>(R.id.viewPager)
        panelLayout = findViewById<LinearLayout>(R.id.layoutPanel)
        nextButton = findViewById<Button>(R.id.btn_next)
        skipButton = findViewById<Button>(R.id.btn_skip)

        // This works before the adapter exists because the dot count comes from layoutIds, not
        // from the pager. Page 0 never gets an onPageSelected callback at startup, so this call
        // draws its dots.
        updateDots(0)

        pagerAdapter =  SlideAdapter(this, layoutIds)
        viewPager?.setAdapter(pagerAdapter)
        viewPager?.b(this)

        // Next and Skip are handled by separate listener classes that receive this activity. The
        // in-page buttons are instead handled by this class's onClick.
        nextButton?.setOnClickListener(NextClickListener(this@SlideActivity03))
        skipButton?.setOnClickListener(SkipClickListener(this@SlideActivity03))

        val sharedPreferences = AppState.mainActivity!!.calcbasApp!!.getPreferences()
        if (prefInfo!=null) prefInfo.setstr_set = sharedPreferences.getString("setstr_set", "NONE")!!
        if (prefInfo!=null) prefInfo.setstr_sel = sharedPreferences.getString("setstr_sel", "")!!
        if (prefInfo!=null) prefInfo.setstr_selw = sharedPreferences.getString("setstr_selw", "")!!
        // The check is a substring match. For example, "*SET03" keeps "*SET03", while "*WIDGET" or
        // "" contains no "*SET" and resets the choice to "*SET01".
        if (prefInfo.setstr_sel.indexOf("*SET")!=-1) {
            selectedSet = prefInfo.setstr_sel
        }
        else {
            selectedSet = "*SET01"
        }

        val mapper = jacksonObjectMapper()
        // Case-insensitive matching lets stored JSON keys differ in letter case from the CSetSet
        // property names.
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
        val s = sharedPreferences.getString("setstr_set", "")
        // Runs only when the stored string is non-empty. The anonymous TypeReference subclass
        // carries the List<CSetSet> element type, which Kotlin generics would otherwise erase at
        // runtime.
        if (s!="") cSetSets = mapper.readValue(s!!, CSetSetListTypeRef())
    }

    /**
     * Required by ViewPager.OnPageChangeListener. Only page selection is acted on, so this and
     * onPageScrolled are left empty.
     */
    override fun onPageScrollStateChanged(state: Int){
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Inflates one view per position and keeps it in pageViews, so the activity can look up
     * buttons on the page that is currently shown.
     */
    class SlideAdapter(val context: Context, val layoutIds: IntArray): PagerAdapter() {
        /**
         * Indexed by position and sized to match layoutIds. An entry stays null until that
         * position is first instantiated. destroyItem does not clear it, so a later
         * instantiateItem replaces it.
         */
        var pageViews: Array<View?> = arrayOfNulls(layoutIds.size)

        /**
         * Returns the last view inflated for index, or null if that position has not been
         * instantiated yet. An index outside 0 until layoutIds.size throws.
         */
        fun getPageView(index:Int):View? {
            var page = pageViews[index]
            if (page!=null) return pageViews[index]
            else return null
        }

        override fun getCount(): Int {
            return layoutIds.size
        }

        /**
         * instantiateItem returns the page view itself as the key object, so comparing by equality
         * is enough to match a view to its key.
         */
        override fun isViewFromObject(view: View, anObject: Any): Boolean {
            return view == anObject
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE ) as LayoutInflater
            val layout = inflater.inflate(layoutIds[position], container, false)
            pageViews[position] = layout
            container.addView(layout)
            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    /**
     * Called on every page change. It refreshes the dots, attaches this activity as click listener
     * to the page's choice button, sets the preview image on pages 5 and 10, and switches the Next
     * and Skip buttons between last-page and ordinary modes. If the page is not cached yet, page
     * is null and nothing on it gets a listener. Any exception is swallowed.
     */
    override fun onPageSelected(position: Int) {
        try {
            updateDots(position)
            val page = pagerAdapter?.getPageView(position)
            val btn = when (position){
                1-> {
                    page?.findViewById<Button>(R.id.sl_btn_0302)
                }
                2-> {
                    page?.findViewById<Button>(R.id.sl_btn_0303)
                }
                3-> {
                    page?.findViewById<Button>(R.id.sl_btn_0304)
                }
                4-> {
                    page?.findViewById<Button>(R.id.sl_btn_0306)
                }
                5-> {
                    // The listeners are attached again on each visit. Setting a listener replaces
                    // the previous one, so repeat visits do not stack handlers.
                    page?.findViewById<Button>(R.id.seenext)?.setOnClickListener(this)
                    page?.findViewById<Button>(R.id.makeit)?.setOnClickListener(this)
                    val image = page?.findViewById<ImageView>(R.id.image)
                    // Any value other than *SET02 to *SET08 falls to cset01. That includes the
                    // default "*SET01".
                    val resource = when (selectedSet) {
                        "*SET02" -> {
                            R.drawable.cset02
                        }
                        "*SET03" -> {
                            R.drawable.cset03
                        }
                        "*SET04" -> {
                            R.drawable.cset04
                        }
                        "*SET05" -> {
                            R.drawable.cset05
                        }
                        "*SET06" -> {
                            R.drawable.cset06
                        }
                        "*SET07" -> {
                            R.drawable.cset07
                        }
                        "*SET08" -> {
                            R.drawable.cset08
                        }
                        else -> {
                            R.drawable.cset01
                        }
                    }
                    image?.setImageResource(resource)
                    null
                }
                6-> {
                    page?.findViewById<Button>(R.id.sl_btn_0305)
                }
                7-> {
                    page?.findViewById<Button>(R.id.sl_btn_0308)
                }
                8-> {
                    page?.findViewById<Button>(R.id.sl_btn_0309)
                }
                9-> {
                    page?.findViewById<Button>(R.id.sl_btn_0307)
                }
                // The last page shows the same image choice as page 5, so the entry picked with a
                // choice button is visible after the jump to position 10.
                10 -> {
                    val image = page?.findViewById<ImageView>(R.id.image)
                    val resource = when (selectedSet) {
                        "*SET02" -> {
                            R.drawable.cset02
                        }
                        "*SET03" -> {
                            R.drawable.cset03
                        }
                        "*SET04" -> {
                            R.drawable.cset04
                        }
                        "*SET05" -> {
                            R.drawable.cset05
                        }
                        "*SET06" -> {
                            R.drawable.cset06
                        }
                        "*SET07" -> {
                            R.drawable.cset07
                        }
                        "*SET08" -> {
                            R.drawable.cset08
                        }
                        else -> {
                            R.drawable.cset01
                        }
                    }
                    image?.setImageResource(resource)
                    null
                }
                else -> null
            }
            // btn is null for positions 0, 5 and 10, for any position without a cached page, and
            // whenever findViewById finds no such button.
            btn?.setOnClickListener(this)
            // layoutIds.size - 1 is 10. On that page Next gets the start label and a drawable
            // background, and Skip is hidden.
            if (position == layoutIds.size-1) {
                nextButton?.setText(getString(R.string.start))
                nextButton?.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bt_dialog_positive, null))
                skipButton?.setVisibility(View.GONE)
            }
            else {
                nextButton?.setText(getString(R.string.next))
                // 0x00000000 is fully transparent in ARGB. It removes the background that was set
                // on the last page.
                nextButton?.setBackgroundColor(0x00000000)
                skipButton?.setVisibility(View.VISIBLE)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Rebuilds the whole dot row from scratch. Every dot is coloured colDots[bullet], so the whole
     * row changes hue with the page, and the dot at position bullet is then recoloured with
     * colActive[bullet]. Both arrays hold 16 entries, so bullet must be in 0..15 and also below
     * the dot count. For bullet 2, all eleven dots get colDots[2] and dot 2 gets colActive[2].
     */
    fun updateDots(bullet: Int) {
        dots =  ArrayList<TextView>()
        val colDots = arrayOf("#d1395c","#14a895","#2278d4","#a854d4","#d1395c","#14a895","#2278d4","#a854d4","#d1395c","#14a895","#2278d4","#a854d4","#d1395c","#14a895","#2278d4","#a854d4")
        val colActive = arrayOf("#f98da5","#8cf9eb","#93c6fd","#e4b5fc","#f98da5","#8cf9eb","#93c6fd","#e4b5fc","#f98da5","#8cf9eb","#93c6fd","#e4b5fc","#f98da5","#8cf9eb","#93c6fd","#e4b5fc")
        // Clearing the panel first keeps the row at one dot per slide instead of adding another
        // set on every page change.
        panelLayout?.removeAllViews()
        // The loop runs once per layout ID. The ID value itself is not used, only the count.
        for (i in layoutIds)
        {
            val textView = TextView(this)
            val spannedText: Spanned
            // From API level N (24) onward, fromHtml needs a mode flag. The one-argument form is
            // kept for older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spannedText = Html.fromHtml("\u2022", Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                spannedText = Html.fromHtml("\u2022")
            }
            textView.text = spannedText.toString()
            textView.textSize = 35f
            textView.setTextColor(Color.parseColor(colDots[bullet]))
            dots.add(textView)
            panelLayout?.addView(textView)
        }
        // This guard only matters if layoutIds is empty, which would otherwise make the indexing
        // below fail.
        if (dots.size > 0) {
            dots[bullet].setTextColor(Color.parseColor(colActive[bullet]))
        }
    }

    /**
     * Returns the current pager position plus amount, counting from 0 when the pager is null. For
     * example, at position 5 with amount 1 it returns 6. It does not clamp, so the caller checks
     * the result against layoutIds.size.
     */
    fun offsetCurrentItem(amount: Int): Int {
        return (viewPager?.getCurrentItem() ?: 0) + amount
    }

    //セットセットテーブル (List<CSetSet> to ObjectMapper)
    class CSetSetListTypeRef : TypeReference<List<CSetSet>>()

    /**
     * Working copy of the settings. onCreate fills three set-selection fields from preferences,
     * and applyCSetSet overwrites the rest from a chosen entry before committing them all.
     */
    var prefInfo: PrefInfo = PrefInfo()
    /**
     * Starts empty and is replaced only when setstr_set holds a non-empty string. selectCSetSet
     * searches this list by pref_cset_name.
     */
    var cSetSets: List<CSetSet> = ArrayList<CSetSet>()

    /**
     * Copies the fields of css into prefInfo, then commits every field as a string, so booleans
     * and numbers are stored as text such as "false". dataNo is not read. Any exception, including
     * from the !! lookups, is swallowed and leaves the preferences unwritten.
     */
    fun applyCSetSet(css: CSetSet, dataNo: Int) {
        try {
            // When the current selection is "*WIDGET", setstr_sel keeps that value and the entry
            // name goes to setstr_selw. Otherwise the entry name becomes setstr_sel.
            if (prefInfo.setstr_sel == "*WIDGET") {
                prefInfo.setstr_sel = "*WIDGET"
                prefInfo.setstr_selw = css.pref_cset_name
            } else {
                prefInfo.setstr_sel = css.pref_cset_name
            }
            prefInfo.setstr_selalt = false
            prefInfo.colstr_sel = css.colstr_sel
            prefInfo.setstr_selalt = false
            prefInfo.btnstr_sel = css.btnstr_sel
            prefInfo.colstr_selalt = false
            prefInfo.pref_dual_clear = css.pref_dual_clear
            prefInfo.pref_use_count = css.pref_use_count
            prefInfo.pref_use_memdisp = css.pref_use_memdisp
            prefInfo.pref_use_formdisp = css.pref_use_formdisp
            prefInfo.calc_prev = css.calc_prev
            prefInfo.show_count_mem = css.show_count_mem
            prefInfo.pref_tax_rate = css.pref_tax_rate
            prefInfo.pref_disp_format = css.pref_disp_format
            prefInfo.pref_nums = css.pref_nums
            prefInfo.pref_nModMode = css.pref_nModMode
            prefInfo.pref_round_sel = css.pref_round_sel
            prefInfo.pref_dec_sel = css.pref_dec_sel
            prefInfo.pref_gtans_sel = css.pref_gtans_sel
            prefInfo.pref_fonts = css.pref_fonts
            prefInfo.pref_button_mode = css.pref_button_mode
            prefInfo.pref_bg_type = css.pref_bg_type
            prefInfo.pref_bg_uri = css.pref_bg_uri
            prefInfo.pref_bg_mode = css.pref_bg_mode
            prefInfo.btn_numkey = css.btn_numkey
            prefInfo.btn_key = css.btn_key
            prefInfo.btn_numpos = css.btn_numpos
            prefInfo.btn_minrows = css.btn_minrows
            prefInfo.pref_color_bg = css.pref_color_bg
            prefInfo.pref_color_lcd1 = css.pref_color_lcd1
            prefInfo.pref_color_lcd2 = css.pref_color_lcd2
            prefInfo.pref_color_lcd3 = css.pref_color_lcd3
            prefInfo.pref_color_lcd4 = css.pref_color_lcd4
            prefInfo.pref_color_lcd5 = css.pref_color_lcd5
            prefInfo.pref_color_btn11 = css.pref_color_btn11
            prefInfo.pref_color_btn12 = css.pref_color_btn12
            prefInfo.pref_color_btn13 = css.pref_color_btn13
            prefInfo.pref_color_btn21 = css.pref_color_btn21
            prefInfo.pref_color_btn22 = css.pref_color_btn22
            prefInfo.pref_color_btn23 = css.pref_color_btn23
            prefInfo.pref_color_btn31 = css.pref_color_btn31
            prefInfo.pref_color_btn32 = css.pref_color_btn32
            prefInfo.pref_color_btn33 = css.pref_color_btn33
            prefInfo.pref_color_btn41 = css.pref_color_btn41
            prefInfo.pref_color_btn42 = css.pref_color_btn42
            prefInfo.pref_color_btn43 = css.pref_color_btn43
            prefInfo.pref_color_btn51 = css.pref_color_btn51
            prefInfo.pref_color_btn52 = css.pref_color_btn52
            prefInfo.pref_color_btn53 = css.pref_color_btn53
            prefInfo.pref_color_btn61 = css.pref_color_btn61
            prefInfo.pref_color_btn62 = css.pref_color_btn62
            prefInfo.pref_color_btn63 = css.pref_color_btn63
            prefInfo.pref_color_btn71 = css.pref_color_btn71
            prefInfo.pref_color_btn72 = css.pref_color_btn72
            prefInfo.pref_color_btn73 = css.pref_color_btn73
            prefInfo.pref_color_btn81 = css.pref_color_btn81
            prefInfo.pref_color_btn82 = css.pref_color_btn82
            prefInfo.pref_color_btn83 = css.pref_color_btn83
            val sharedPreferences = AppState.mainActivity!!.calcbasApp!!.getPreferences()
            val editor = sharedPreferences.edit()
            editor.putString("setstr_sel", prefInfo.setstr_sel.toString())
            editor.putString("setstr_selw", prefInfo.setstr_selw.toString())
            editor.putString("setstr_selalt", prefInfo.setstr_selalt.toString())
            editor.putString("colstr_sel", prefInfo.colstr_sel.toString())
            editor.putString("btnstr_sel", prefInfo.btnstr_sel.toString())
            editor.putString("pref_dual_clear", prefInfo.pref_dual_clear.toString())
            editor.putString("pref_use_count", prefInfo.pref_use_count.toString())
            editor.putString("pref_use_memdisp", prefInfo.pref_use_memdisp.toString())
            editor.putString("pref_use_formdisp", prefInfo.pref_use_formdisp.toString())
            editor.putString("calc_prev", prefInfo.calc_prev.toString())
            editor.putString("show_count_mem", prefInfo.show_count_mem.toString())
            editor.putString("pref_tax_rate", prefInfo.pref_tax_rate.toString())
            editor.putString("pref_disp_format", prefInfo.pref_disp_format.toString())
            editor.putString("pref_nums", prefInfo.pref_nums.toString())
            editor.putString("pref_nModMode", prefInfo.pref_nModMode.toString())
            editor.putString("pref_round_sel", prefInfo.pref_round_sel.toString())
            editor.putString("pref_dec_sel", prefInfo.pref_dec_sel.toString())
            editor.putString("pref_gtans_sel", prefInfo.pref_gtans_sel.toString())
            editor.putString("pref_fonts", prefInfo.pref_fonts.toString())
            // pref_fonts_key is not copied from css above, so this writes the value prefInfo
            // already held.
            editor.putString("pref_fonts_key", prefInfo.pref_fonts_key.toString())
            editor.putString("pref_button_mode", prefInfo.pref_button_mode.toString())
            editor.putString("pref_bg_type", prefInfo.pref_bg_type.toString())
            editor.putString("pref_bg_uri", prefInfo.pref_bg_uri.toString())
            editor.putString("pref_bg_mode", prefInfo.pref_bg_mode.toString())
            editor.putString("btn_numkey", prefInfo.btn_numkey.toString())
            editor.putString("btn_key", prefInfo.btn_key.toString())
            editor.putString("btn_numpos", prefInfo.btn_numpos.toString())
            editor.putString("btn_minrows", prefInfo.btn_minrows.toString())
            editor.putString("pref_color_bg", prefInfo.pref_color_bg.toString())
            editor.putString("pref_color_lcd1", prefInfo.pref_color_lcd1.toString())
            editor.putString("pref_color_lcd2", prefInfo.pref_color_lcd2.toString())
            editor.putString("pref_color_lcd3", prefInfo.pref_color_lcd3.toString())
            editor.putString("pref_color_lcd4", prefInfo.pref_color_lcd4.toString())
            editor.putString("pref_color_lcd5", prefInfo.pref_color_lcd5.toString())
            editor.putString("pref_color_btn11", prefInfo.pref_color_btn11.toString())
            editor.putString("pref_color_btn12", prefInfo.pref_color_btn12.toString())
            editor.putString("pref_color_btn13", prefInfo.pref_color_btn13.toString())
            editor.putString("pref_color_btn21", prefInfo.pref_color_btn21.toString())
            editor.putString("pref_color_btn22", prefInfo.pref_color_btn22.toString())
            editor.putString("pref_color_btn23", prefInfo.pref_color_btn23.toString())
            editor.putString("pref_color_btn31", prefInfo.pref_color_btn31.toString())
            editor.putString("pref_color_btn32", prefInfo.pref_color_btn32.toString())
            editor.putString("pref_color_btn33", prefInfo.pref_color_btn33.toString())
            editor.putString("pref_color_btn41", prefInfo.pref_color_btn41.toString())
            editor.putString("pref_color_btn42", prefInfo.pref_color_btn42.toString())
            editor.putString("pref_color_btn43", prefInfo.pref_color_btn43.toString())
            editor.putString("pref_color_btn51", prefInfo.pref_color_btn51.toString())
            editor.putString("pref_color_btn52", prefInfo.pref_color_btn52.toString())
            editor.putString("pref_color_btn53", prefInfo.pref_color_btn53.toString())
            editor.putString("pref_color_btn61", prefInfo.pref_color_btn61.toString())
            editor.putString("pref_color_btn62", prefInfo.pref_color_btn62.toString())
            editor.putString("pref_color_btn63", prefInfo.pref_color_btn63.toString())
            editor.putString("pref_color_btn71", prefInfo.pref_color_btn71.toString())
            editor.putString("pref_color_btn72", prefInfo.pref_color_btn72.toString())
            editor.putString("pref_color_btn73", prefInfo.pref_color_btn73.toString())
            editor.putString("pref_color_btn81", prefInfo.pref_color_btn81.toString())
            editor.putString("pref_color_btn82", prefInfo.pref_color_btn82.toString())
            editor.putString("pref_color_btn83", prefInfo.pref_color_btn83.toString())
            // commit writes synchronously before returning. The writes that follow in
            // selectCSetSet therefore land after these and override any keys they share.
            editor.commit()
        } catch (ex: Exception) {
        }
    }

    //Set Set 登録
    fun selectCSetSet(strSelection: String) {
        //セットセットから呼び出し
        val css = cSetSets.find { it.pref_cset_name == strSelection }
        // If no entry has this name, the settings copy is skipped, but the three savePrefString
        // calls below still record the name.
        if (css!=null) {
            // Writes the entry through prefInfo first. The block below then writes the same keys
            // again from a fresh PrefInfo, so its values are the ones that remain.
            applyCSetSet(css, 0)

            //Widget表示ボタン設定
            val pi = PrefInfo()
            try {
                // Unlike applyCSetSet, this sets setstr_sel to the entry name even in the
                // "*WIDGET" case. setstr_selw and pref_fonts_key take whatever a new PrefInfo
                // holds.
                pi.setstr_sel = css.pref_cset_name
                pi.setstr_selalt = false
                pi.colstr_sel = css.colstr_sel
                pi.setstr_selalt = false
                pi.btnstr_sel = css.btnstr_sel
                pi.colstr_selalt = false
                pi.pref_dual_clear = css.pref_dual_clear
                pi.pref_use_count = css.pref_use_count
                pi.pref_use_memdisp = css.pref_use_memdisp
                pi.pref_use_formdisp = css.pref_use_formdisp
                pi.calc_prev = css.calc_prev
                pi.show_count_mem = css.show_count_mem
                pi.pref_tax_rate = css.pref_tax_rate
                pi.pref_disp_format = css.pref_disp_format
                pi.pref_nums = css.pref_nums
                pi.pref_nModMode = css.pref_nModMode
                pi.pref_round_sel = css.pref_round_sel
                pi.pref_dec_sel = css.pref_dec_sel
                pi.pref_gtans_sel = css.pref_gtans_sel
                pi.pref_fonts = css.pref_fonts
                pi.pref_button_mode = css.pref_button_mode
                pi.pref_bg_type = css.pref_bg_type
                pi.pref_bg_uri = css.pref_bg_uri
                pi.pref_bg_mode = css.pref_bg_mode
                pi.btn_numkey = css.btn_numkey
                pi.btn_key = css.btn_key
                pi.btn_numpos = css.btn_numpos
                pi.btn_minrows = css.btn_minrows
                pi.pref_color_bg = css.pref_color_bg
                pi.pref_color_lcd1 = css.pref_color_lcd1
                pi.pref_color_lcd2 = css.pref_color_lcd2
                pi.pref_color_lcd3 = css.pref_color_lcd3
                pi.pref_color_lcd4 = css.pref_color_lcd4
                pi.pref_color_lcd5 = css.pref_color_lcd5
                pi.pref_color_btn11 = css.pref_color_btn11
                pi.pref_color_btn12 = css.pref_color_btn12
                pi.pref_color_btn13 = css.pref_color_btn13
                pi.pref_color_btn21 = css.pref_color_btn21
                pi.pref_color_btn22 = css.pref_color_btn22
                pi.pref_color_btn23 = css.pref_color_btn23
                pi.pref_color_btn31 = css.pref_color_btn31
                pi.pref_color_btn32 = css.pref_color_btn32
                pi.pref_color_btn33 = css.pref_color_btn33
                pi.pref_color_btn41 = css.pref_color_btn41
                pi.pref_color_btn42 = css.pref_color_btn42
                pi.pref_color_btn43 = css.pref_color_btn43
                pi.pref_color_btn51 = css.pref_color_btn51
                pi.pref_color_btn52 = css.pref_color_btn52
                pi.pref_color_btn53 = css.pref_color_btn53
                pi.pref_color_btn61 = css.pref_color_btn61
                pi.pref_color_btn62 = css.pref_color_btn62
                pi.pref_color_btn63 = css.pref_color_btn63
                pi.pref_color_btn71 = css.pref_color_btn71
                pi.pref_color_btn72 = css.pref_color_btn72
                pi.pref_color_btn73 = css.pref_color_btn73
                pi.pref_color_btn81 = css.pref_color_btn81
                pi.pref_color_btn82 = css.pref_color_btn82
                pi.pref_color_btn83 = css.pref_color_btn83
                val sharedPreferences = AppState.mainActivity!!.calcbasApp!!.getPreferences()
                val editor = sharedPreferences.edit()
                editor.putString("setstr_sel", pi.setstr_sel.toString())
                editor.putString("setstr_selw", pi.setstr_selw.toString())
                editor.putString("setstr_selalt", pi.setstr_selalt.toString())
                editor.putString("colstr_sel", pi.colstr_sel.toString())
                editor.putString("btnstr_sel", pi.btnstr_sel.toString())
                editor.putString("pref_dual_clear", pi.pref_dual_clear.toString())
                editor.putString("pref_use_count", pi.pref_use_count.toString())
                editor.putString("pref_use_memdisp", pi.pref_use_memdisp.toString())
                editor.putString("pref_use_formdisp", pi.pref_use_formdisp.toString())
                editor.putString("calc_prev", pi.calc_prev.toString())
                editor.putString("show_count_mem", pi.show_count_mem.toString())
                editor.putString("pref_tax_rate", pi.pref_tax_rate.toString())
                editor.putString("pref_disp_format", pi.pref_disp_format.toString())
                editor.putString("pref_nums", pi.pref_nums.toString())
                editor.putString("pref_nModMode", pi.pref_nModMode.toString())
                editor.putString("pref_round_sel", pi.pref_round_sel.toString())
                editor.putString("pref_dec_sel", pi.pref_dec_sel.toString())
                editor.putString("pref_gtans_sel", pi.pref_gtans_sel.toString())
                editor.putString("pref_fonts", pi.pref_fonts.toString())
                editor.putString("pref_fonts_key", pi.pref_fonts_key.toString())
                editor.putString("pref_button_mode", pi.pref_button_mode.toString())
                editor.putString("pref_bg_type", pi.pref_bg_type.toString())
                editor.putString("pref_bg_uri", pi.pref_bg_uri.toString())
                editor.putString("pref_bg_mode", pi.pref_bg_mode.toString())
                editor.putString("btn_numkey", pi.btn_numkey.toString())
                editor.putString("btn_key", pi.btn_key.toString())
                editor.putString("btn_numpos", pi.btn_numpos.toString())
                editor.putString("btn_minrows", pi.btn_minrows.toString())
                editor.putString("pref_color_bg", pi.pref_color_bg.toString())
                editor.putString("pref_color_lcd1", pi.pref_color_lcd1.toString())
                editor.putString("pref_color_lcd2", pi.pref_color_lcd2.toString())
                editor.putString("pref_color_lcd3", pi.pref_color_lcd3.toString())
                editor.putString("pref_color_lcd4", pi.pref_color_lcd4.toString())
                editor.putString("pref_color_lcd5", pi.pref_color_lcd5.toString())
                editor.putString("pref_color_btn11", pi.pref_color_btn11.toString())
                editor.putString("pref_color_btn12", pi.pref_color_btn12.toString())
                editor.putString("pref_color_btn13", pi.pref_color_btn13.toString())
                editor.putString("pref_color_btn21", pi.pref_color_btn21.toString())
                editor.putString("pref_color_btn22", pi.pref_color_btn22.toString())
                editor.putString("pref_color_btn23", pi.pref_color_btn23.toString())
                editor.putString("pref_color_btn31", pi.pref_color_btn31.toString())
                editor.putString("pref_color_btn32", pi.pref_color_btn32.toString())
                editor.putString("pref_color_btn33", pi.pref_color_btn33.toString())
                editor.putString("pref_color_btn41", pi.pref_color_btn41.toString())
                editor.putString("pref_color_btn42", pi.pref_color_btn42.toString())
                editor.putString("pref_color_btn43", pi.pref_color_btn43.toString())
                editor.putString("pref_color_btn51", pi.pref_color_btn51.toString())
                editor.putString("pref_color_btn52", pi.pref_color_btn52.toString())
                editor.putString("pref_color_btn53", pi.pref_color_btn53.toString())
                editor.putString("pref_color_btn61", pi.pref_color_btn61.toString())
                editor.putString("pref_color_btn62", pi.pref_color_btn62.toString())
                editor.putString("pref_color_btn63", pi.pref_color_btn63.toString())
                editor.putString("pref_color_btn71", pi.pref_color_btn71.toString())
                editor.putString("pref_color_btn72", pi.pref_color_btn72.toString())
                editor.putString("pref_color_btn73", pi.pref_color_btn73.toString())
                editor.putString("pref_color_btn81", pi.pref_color_btn81.toString())
                editor.putString("pref_color_btn82", pi.pref_color_btn82.toString())
                editor.putString("pref_color_btn83", pi.pref_color_btn83.toString())
                editor.commit()
            } catch (ex: Exception) {
            }
        }

        // These writes come last, so the final stored setstr_sel and setstr_selw both equal
        // strSelection, and setstr_selalt is "false", whether or not a matching entry was found.
        savePrefString(this@SlideActivity03, "setstr_sel", strSelection)
        savePrefString(this@SlideActivity03, "setstr_selw", strSelection)
        savePrefString(this@SlideActivity03, "setstr_selalt", "false")

        // The map is filled locally and not passed anywhere within this method.
        val map: HashMap<String, String> = HashMap()
        map["setstr_sel"] = strSelection
    }

    /**
     * Choice buttons set selectedSet and animate to position 10. seenext advances one page,
     * staying within the last index. makeit saves the choice, marks the guide as done, and closes
     * the activity. Views with any other ID are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.sl_btn_0302 -> {
                selectedSet = "*SET01"
                // This jumps straight to the last page. That triggers onPageSelected(10), which
                // shows the image for the selectedSet that was just set.
                viewPager?.setCurrentItem(10, true)
            }
            R.id.sl_btn_0303 -> {
                selectedSet = "*SET02"
                viewPager?.setCurrentItem(10, true)
            }
            R.id.sl_btn_0304 -> {
                selectedSet = "*SET03"
                viewPager?.setCurrentItem(10, true)
            }
            R.id.sl_btn_0305 -> {
                selectedSet = "*SET04"
                viewPager?.setCurrentItem(10, true)
            }
            R.id.sl_btn_0306 -> {
                selectedSet = "*SET05"
                viewPager?.setCurrentItem(10, true)
            }
            R.id.sl_btn_0307 -> {
                selectedSet = "*SET06"
                viewPager?.setCurrentItem(10, true)
            }
            R.id.sl_btn_0308 -> {
                selectedSet = "*SET07"
                viewPager?.setCurrentItem(10, true)
            }
            R.id.sl_btn_0309 -> {
                selectedSet = "*SET08"
                viewPager?.setCurrentItem(10, true)
            }
            R.id.seenext -> {
                val nextItem = offsetCurrentItem(1)
                // For example, from position 5 the next item is 6, which is below 11, so the pager
                // moves. From position 10 the next item would be 11, so nothing happens.
                if (nextItem<layoutIds.size) {
                    viewPager?.setCurrentItem(nextItem)
                }
            }
            R.id.makeit -> {
                // Runs before finish so the preferences are committed while the activity is still
                // open.
                selectCSetSet(selectedSet)

                // Stored as the string "true", matching the all-string way this class writes
                // preferences.
                savePrefString(this, "pref_guide_done", "true")
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Writes one string value through the app's shared preferences, not through the context
     * argument, and commits synchronously. It needs AppState.mainActivity and its calcbasApp to be
     * non-null, otherwise the !! throws.
     */
    fun savePrefString(context: Context, configKey: String, strValue: String) {
        val sharedPreferences = AppState.mainActivity!!.calcbasApp!!.getPreferences()
        val editor = sharedPreferences.edit()
        editor.putString(configKey, strValue)
        editor.commit()
    }

    /**
     * Supplies the Parcelable creator required by the platform. It builds instances from a parcel
     * through the SlideActivity04(parcel) constructor, and newArray returns an array of nulls of
     * the given size.
     */
    companion object CREATOR : Parcelable.Creator<SlideActivity04> {
        override fun createFromParcel(parcel: Parcel): SlideActivity04 {
            return SlideActivity04(parcel)
        }

        override fun newArray(size: Int): Array<SlideActivity04?> {
            return arrayOfNulls(size)
        }
    }
}
