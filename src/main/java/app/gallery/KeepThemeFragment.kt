/*
 * Shows the main activity's saved settings sets in a two-column, drag-reorderable grid and applies
 * the one the user picks, or the special "*WIDGET" set through a separate button. onAttach stores
 * the host GalleryActivity, and onCreateView inflates rootView. onResume, which needs both,
 * rebuilds items from csetSetList, builds the adapter and grid, and sets up the widget button and
 * the touch helper. onClick applies the chosen set with the keep-theme switch state, saves that
 * switch state as a preference, and finishes the gallery. onStartDrag vibrates and starts the drag
 * on the current helper.
 */
package app.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapters.AdSpanSizeLookup
import adapters.CSItemAdapter
import adapters.CSItemModel as CsItemModel
import app.history.CommonUtils
import androidx.core.content.res.ResourcesCompat as ResourceDrawables
import app.touch.ItemTouchCallback
import app.ui.AppState
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.helper.OnStartDragListener
import jp.co.quadedex.calcbas.models.PrefInfo
import shared.SharedCallbacks
import util.MathStringUtils
import kotlin.jvm.internal.Ref

/**
 * Acts as click listener for both the adapter items and the widget button, and as the drag
 * listener that the adapter calls back.
 */
class KeepThemeFragment : Fragment(), View.OnClickListener, OnStartDragListener {
    private lateinit var rootView: View
    /**
     * Public and lateinit, so code outside this class can read it. Reading it before onAttach or a
     * setter call throws.
     */
    lateinit var ga: GalleryActivity
    var galleryActivity: GalleryActivity get() = ga; set(v) { ga = v }
    private var adapter: CSItemAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private val tag = "GalleryFragment0"

    init {
        // Constructed and discarded; the fragment keeps no reference to it.
        PrefInfo()
    }

    private val items = ArrayList<CsItemModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val a: GalleryActivity = context as GalleryActivity
        this.ga = a
    }

    override fun onClick(v: View?) {
        val rootView = this.rootView
        val c = AppState.activity
        v?.apply {
            // The widget button is checked by id before any tag is read, so it always applies the
            // fixed name "*WIDGET" and never the tag.
            if (id == R.id.button_widget) {
                val swkeep: Switch? = rootView.findViewById(R.id.keep_theme)
                c?.apply {
                    applyColorSetByName(0, "*WIDGET", swkeep?.isChecked!!)
                }
                // prefInfo is updated first because the next line reads the value back from it.
                // The value is stored as the text of the Boolean, for example "true", under
                // "data".
                c!!.prefInfo!!.pref_keep_theme = swkeep?.isChecked!!
                c.updatePrefString("pref_keep_theme", c.prefInfo!!.pref_keep_theme.toString(), "data")

                val d = AppState.galleryActivity!!
                d.finish()
                return
            }

            // Here the receiver is the clicked View, so this is its tag, which serves as the set
            // name. A blank tag falls through and nothing happens.
            val theme: String = this.tag.toString().trim()
            if (theme != "") {
                if (app.ui.DebugLog.isEnabled()) app.ui.DebugLog.appendAndLog(
                    StringBuilder(),
                    this@KeepThemeFragment.tag,
                    ": onClick: [",
                    theme,
                    "]"
                )
                // Same sequence as the widget branch: apply the named set at position 0, save the
                // switch state, then close the gallery.
                val swkeep: Switch? = rootView.findViewById(R.id.keep_theme)
                c?.apply {
                    applyColorSetByName(0, theme, swkeep?.isChecked!!)
                }
                c!!.prefInfo!!.pref_keep_theme = swkeep?.isChecked!!
                c.updatePrefString("pref_keep_theme", c.prefInfo!!.pref_keep_theme.toString(), "data")
                val d = AppState.galleryActivity!!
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
        rootView = inflater.inflate(R.layout.gallerylayout0, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        if (app.ui.DebugLog.isEnabled()) {
            val sbj: StringBuilder = StringBuilder()
            MathStringUtils.appendAndThrowPair(sbj, tag, ": onDestroy")
        }
        ga.pagerAdapter!!.clearFragment(DEFAULT_INDEX)
        super.onDestroy()
    }

    override fun onPause() {
        if (app.ui.DebugLog.isEnabled()) {
            val sbj: StringBuilder = StringBuilder()
            MathStringUtils.appendAndThrowPair(sbj, tag, ": onPause")
        }
        kotlin.concurrent.thread(block = SharedCallbacks.pauseTask)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (app.ui.DebugLog.isEnabled()) androidx.emoji2.text.DebugLogger.e(tag, ": onResume")
        val ga = this.ga
        if (app.ui.DebugLog.isEnabled()) androidx.emoji2.text.DebugLogger.e(tag, ": InitControls in")
        val rootView = this.rootView
        val r = ga.resources

        val swkeep: Switch? = rootView.findViewById(R.id.keep_theme)
        swkeep?.apply {
            // The initial state comes from the gallery activity's prefInfo, while onClick writes
            // to the prefInfo of AppState.activity.
            isChecked = ga.prefInfo.pref_keep_theme
        }

        // The activity is held in an ObjectRef so that the same holder can be handed to
        // MainActivityAction on another thread below. css is read from it once here.
        val ref = Ref.ObjectRef<MainActivity?>()
        ref.element = AppState.activity
        val css: MainActivity? = ref.element
        if (css?.csetSetList != null) {
            // Cleared before refilling so that repeated resumes do not stack duplicate entries.
            items.clear()
            css?.apply {
                csetSetList?.forEachIndexed { i, cset ->
                    if (cset.pref_showmenu) {
                        // Looks up the set's name in settingsMap and falls back to 0 when there is
                        // no entry. Example: a name missing from the map gives an item with
                        // csIndex 0.
                        val csIndex = AppState.activity!!.settingsMap[cset.pref_cset_name]
                        val mitem: CsItemModel = CsItemModel(
                            1,
                            cset.pref_cset_name,
                            cset.pref_cset_dispname,
                            i,
                            csIndex ?: 0,
                            cset.pref_k_mode,
                        )
                        this@KeepThemeFragment.items.add(mitem)
                        // Marks the item whose set name equals setstr_sel, so the adapter can show
                        // the current selection.
                        if (cset.pref_cset_name == prefInfo?.setstr_sel) {
                            mitem.flags = "sel"
                        }
                    }
                }
            }

            // Starts MainActivityAction on a new thread with the shared ref, and the adapter is
            // then built without waiting for it.
            kotlin.concurrent.thread(block = MainActivityAction(ref as Ref.ObjectRef<MainActivity>))
            // Ads stay off only when adsEnabled is false and the interstitial has loaded.
            val enableAds = ga.adsEnabled || !css!!.inMobiInterstitialLoaded
            val mgr = css!!.nativeAdsManager
            adapter = CSItemAdapter(css, this, 1, items, mgr, enableAds, 1)
            adapter?.apply {
                // Unlike in the font fragment, the adapter is also given the gallery activity.
                activity = ga
                clickListener = this@KeepThemeFragment
            }
            recyclerView = rootView.findViewById(R.id.rviewBody)
            AppState.activity!!.applicationContext
            val lm: GridLayoutManager = GridLayoutManager(AppState.activity!!.applicationContext, 2)
            lm.spanSizeLookup = AdSpanSizeLookup(adapter!!)
            recyclerView!!.apply {
                layoutManager = lm
                adapter = this@KeepThemeFragment.adapter
                isNestedScrollingEnabled = true
            }
            val btn = rootView.findViewById<Button>(R.id.button_widget)
            val setstr = css?.prefInfo?.setstr_sel
            // When "*WIDGET" is already selected, the button gets the neutral background and this
            // pass gives it no click listener. Otherwise it becomes clickable with the negative2
            // background.
            if (setstr == "*WIDGET") {
                // getDrawable is called with a null theme, so the drawable is resolved without a
                // theme.
                btn.background = ResourceDrawables.getDrawable(r, R.drawable.bt_dialog_neutral,null)
            } else {
                btn.setOnClickListener(this)
                btn.background = ResourceDrawables.getDrawable(r, R.drawable.bt_dialog_negative2,null)
            }

            val callback: ItemTouchCallback = ItemTouchCallback(adapter)
            // Detaches the helper from the previous resume before creating a new one, so only one
            // helper handles gestures on the list.
            itemTouchHelper?.attachToRecyclerView(null)
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper?.attachToRecyclerView(recyclerView)
        }
        if (app.ui.DebugLog.isEnabled()) androidx.emoji2.text.DebugLogger.e(tag, ": InitControls out")
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Acts only once onResume has created a helper. Otherwise it vibrates and then starts the
        // drag.
        itemTouchHelper?.apply {
            val c = AppState.activity
            c?.launchVibrate()
            itemTouchHelper?.startDrag(viewHolder)
        }
    }

    companion object {
        /**
         * The pager slot of this fragment, cleared in onDestroy.
         */
        private const val DEFAULT_INDEX = 0
    }
}
