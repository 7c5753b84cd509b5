/*
 * Shows the color sets of the current main activity as a two-column, drag-reorderable grid inside
 * the gallery, and applies the one the user taps. onAttach stores the host GalleryActivity, and
 * onCreateView inflates the layout into rootView. Those two calls must come before onResume, which
 * reads both. onResume rebuilds the shared items list from AppState.activity.colorSets, wraps it
 * in a CSItemAdapter and attaches an ItemTouchHelper. Taps come back through onClick, and drag
 * starts come back through onStartDrag. A tap applies the theme with the keep-font switch state
 * and then closes the gallery activity.
 */
package app.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapters.AdSpanSizeLookup
import adapters.CSItemAdapter
import adapters.CSItemModel as CsItemModel
import app.history.CommonUtils
import app.touch.ItemTouchCallback
import app.ui.AppState
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.helper.OnStartDragListener
import jp.co.quadedex.calcbas.models.PrefInfo
import shared.SharedCallbacks
import util.MathStringUtils

/**
 * Receives item clicks as a View.OnClickListener, because onResume registers it as the adapter's
 * clickListener. Receives drag starts as an OnStartDragListener, because it is passed to the
 * adapter as the second constructor argument.
 */
class KeepFontFragment : Fragment(), View.OnClickListener, OnStartDragListener {
    private lateinit var rootView: View
    private lateinit var ga: GalleryActivity
    /**
     * Reading this property before onAttach or a setter call throws
     * UninitializedPropertyAccessException, because it reads the lateinit field ga.
     */
    var galleryActivity: GalleryActivity get() = ga; set(v) { ga = v }
    private var adapter: CSItemAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private val tag = "GalleryFragment1"

    init {
        // Constructed and discarded; the fragment keeps no reference to it.
        PrefInfo()
    }

    /**
     * Filled in onResume and handed to the adapter, so the adapter and this fragment see the same
     * list object.
     */
    private val items = ArrayList<CsItemModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // host.
        val a: GalleryActivity = context as GalleryActivity
        this.ga = a
    }

    override fun onClick(v: View?) {
        val rootView = this.rootView
        val c = AppState.activity
        v?.apply {
            // Inside apply the receiver is the clicked View, so this reads the view's tag, which
            // the code uses as the theme name, trimmed of spaces.
            val theme: String = this.tag.toString().trim()
            // A tag that is empty or only spaces does nothing: no theme change, and the gallery
            // stays open.
            if (theme != "") {
                if (app.ui.DebugLog.isEnabled()) app.ui.DebugLog.appendAndLog(
                    StringBuilder(),
                    this@KeepFontFragment.tag,
                    ": onClick: [",
                    theme,
                    "]"
                )
                // The switch is read when the tap happens, so the user's last toggle is the value
                // passed to applyThemeByName.
                val swkeep: Switch = rootView.findViewById(R.id.keep_font)
                c?.applyThemeByName(theme, swkeep.isChecked)
                val d = AppState.galleryActivity!!
                // The theme is applied before the gallery activity is finished. The return then
                // skips the rest of the apply block.
                d.finish()
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (app.ui.DebugLog.isEnabled()) app.ui.DebugLog.log(tag + ": onCreate [" + isAdded + "]")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.gallerylayout1, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        if (app.ui.DebugLog.isEnabled()) {
            val sbj: StringBuilder = StringBuilder()
            MathStringUtils.appendAndThrowPair(sbj, tag, ": onDestroy")
        }
        // Clears pager slot 1, which is this fragment's DEFAULT_INDEX, before the base class tears
        // the fragment down.
        ga.pagerAdapter!!.clearFragment(DEFAULT_INDEX)
        super.onDestroy()
    }

    override fun onPause() {
        if (app.ui.DebugLog.isEnabled()) {
            val sbj: StringBuilder = StringBuilder()
            MathStringUtils.appendAndThrowPair(sbj, tag, ": onPause")
        }
        // Runs SharedCallbacks.pauseTask on a newly started thread, so onPause returns without
        // waiting for it.
        kotlin.concurrent.thread(block = SharedCallbacks.pauseTask)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (app.ui.DebugLog.isEnabled()) androidx.emoji2.text.DebugLogger.e(tag, ": onResume")
        ga.let {
            if (app.ui.DebugLog.isEnabled()) androidx.emoji2.text.DebugLogger.e(tag, ": InitControls in")
            val css = AppState.activity
            val rootView = this.rootView
            it.resources
            rootView.findViewById<TextView>(com.daasuu.bl.R.id.message).text = it.getString(R.string.theme_main)

            val swkeep: Switch? = rootView.findViewById(R.id.keep_font)
            swkeep?.apply {
                // Resets the switch from the saved pref_keep_font on every resume, which drops any
                // toggle that was never applied.
                isChecked = css!!.prefInfo!!.pref_keep_font
            }

            if (css?.colorSets != null) {
                // Rebuilt from scratch on each resume, so resuming twice does not duplicate
                // entries.
                items.clear()
                css?.apply {
                    colorSets?.forEachIndexed { i, cset ->
                        if (cset.pref_showmenu) {
                            val mitem: CsItemModel = CsItemModel(
                                cset.pref_color_name,
                                cset.pref_color_dispname,
                                i,
                            )
                            this@KeepFontFragment.items.add(mitem)
                            // The flag is set after the item is added, but it is the same object,
                            // so the adapter still sees the mark on the set whose name equals
                            // colstr_sel.
                            if (cset.pref_color_name == prefInfo?.colstr_sel) {
                                mitem.flags = "sel"
                            }
                        }
                    }
                }

                // Ads are off only when adsEnabled is false and the interstitial is loaded. Every
                // other combination of the two values turns them on.
                val enableAds = it.adsEnabled || !css!!.inMobiInterstitialLoaded
                val mgr = css!!.nativeAdsManager
                adapter = CSItemAdapter(css, this, 0, items, mgr, enableAds, 1)
                adapter?.apply {
                    clickListener = this@KeepFontFragment
                }
                recyclerView = rootView.findViewById(R.id.rviewBody)
                AppState.activity!!.applicationContext
                val lm: GridLayoutManager = GridLayoutManager(AppState.activity!!.applicationContext, 2)
                // Two columns. AdSpanSizeLookup asks the adapter how many of the two spans each
                // position takes.
                lm.spanSizeLookup = AdSpanSizeLookup(adapter!!)
                recyclerView!!.apply {
                    layoutManager = lm
                    adapter = this@KeepFontFragment.adapter
                    isNestedScrollingEnabled = true
                }

                val callback: ItemTouchCallback = ItemTouchCallback(adapter)
                // A fresh helper built on the new adapter is attached on every resume.
                itemTouchHelper = ItemTouchHelper(callback)
                itemTouchHelper?.attachToRecyclerView(recyclerView)
            }
            if (app.ui.DebugLog.isEnabled()) androidx.emoji2.text.DebugLogger.e(tag, ": InitControls out")
        }
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Does nothing until onResume has created the helper. Otherwise it vibrates first and then
        // hands the holder to startDrag.
        itemTouchHelper?.apply {
            val c = AppState.activity
            c?.launchVibrate()
            itemTouchHelper?.startDrag(viewHolder)
        }
    }

    companion object {
        /**
         * The slot of this fragment in the gallery pager adapter, cleared in onDestroy.
         */
        private const val DEFAULT_INDEX = 1
    }
}
