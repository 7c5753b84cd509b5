/*
 * Binds a settings page's switches, two seek bars, a speed-scale spinner and several buttons to a
 * PrefInfo taken from the hosting ConfigActivity. onAttach stores the activity, onCreate copies
 * the activity's pref into prefs, and onCreateView inflates the layout before setupViews loads the
 * stored values into the widgets and registers listeners. onResume and refreshSettings repeat that
 * load. Seek bar and spinner changes are written straight into prefs. Switches are handed to
 * CommonUtils.setCheckListener with this fragment, while buttons open dialogs or start a
 * background test thread.
 */
package app.config

import dialogs.DialogFactory
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.emoji2.text.DebugLogger
import androidx.fragment.app.Fragment
import app.ui.AppState
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import ui.screen.ScreenFactory
import logging.LogBuilder as LogHelper

/**
 * This fragment is the listener for both seek bars, the spinner and every button, so each callback
 * branches on the view id.
 */
class ConfigPrefsFragment : Fragment(), SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    private var histLineNumSwitch: Switch? = null
    private var verCheckSwitch: Switch? = null
    private var speedScaleAdapter: PairSpinnerAdapter? = null
    private var speedScaleAutoSwitch: Switch? = null
    private var speedScaleMemSwitch: Switch? = null
    /**
     * Assigned in onAttach; getConfigActivity, and so every method that calls it, throws
     * UninitializedPropertyAccessException if used before attach.
     */
    private lateinit var ca: ConfigActivity
    /**
     * Set in onCreateView; while it is null, setupViews returns without touching any widget.
     */
    private var rootView: View? = null
    /**
     * Seeded in setupViews from the app preference "use_surface" (default false), not from prefs,
     * and shown on useSurfaceSwitch.
     */
    var useSurface = false

    private var vibrationSwitch: Switch? = null
    private var swipeBsSwitch: Switch? = null
    private var wakeLockSwitch: Switch? = null
    private var saveStateSwitch: Switch? = null
    private var sizeLockSwitch: Switch? = null
    private var menuGuideSwitch: Switch? = null
    private var useEzSwitch: Switch? = null
    private var useCacheSwitch: Switch? = null
    private var useFcacheSwitch: Switch? = null
    private var hwAccelSwitch: Switch? = null
    private var useSurfaceSwitch: Switch? = null
    private var menuCloseSwitch: Switch? = null
    private var thumbCsSwitch: Switch? = null
    private var shareButtonSwitch: Switch? = null
    private var quitNoConfirmSwitch: Switch? = null
    private var hideStatSwitch: Switch? = null
    private var hideNaviSwitch: Switch? = null
    private var fontsKeyBtwSwitch: Switch? = null
    var vibrationLengthBar: SeekBar? = null
    var vibrationStrengthBar: SeekBar? = null
    /**
     * Stands in until onCreate or refreshSettings assigns the activity's pref; the seek bars and
     * spinner write into whatever object it holds.
     */
    var prefs: PrefInfo = PrefInfo()
    private var histUnlimitSwitch: Switch? = null
    private var histUnlimitDesc: TextView? = null
    /**
     * Prefix for this fragment's log lines.
     */
    private val tag = "ConfigFragment3"

    /**
     * Loads prefs into the widgets of rootView and registers their listeners. It runs from
     * onCreateView, onResume and refreshSettings, so it must stay repeatable: each call looks the
     * views up again and sets their state and listeners again.
     */
    fun setupViews(ca: ConfigActivity) {
        val resources = ca.resources
        val view = rootView ?: return
        useSurface = AppState.app!!.getPreferences().getBoolean("use_surface", false)
        vibrationLengthBar = view.findViewById(R.id.SeekBarVib)
        // Progress maps to vibration length in steps of 20 from 20. For example, pref_viblen 100
        // gives (100-20)/20 = 4, and onProgressChanged maps 4 back to 100. Integer division drops
        // remainders, so a length of 50 shows as 1, which becomes 40 only if the user moves the
        // bar.
        vibrationLengthBar?.let { it.setProgress((prefs.pref_viblen - 20) / 20) }
        vibrationLengthBar?.let { it.setOnSeekBarChangeListener(this) }
        vibrationStrengthBar = view.findViewById(R.id.SeekBarStr)
        // Strength is offset by one: pref_vibstr 3 shows as progress 2, and onProgressChanged adds
        // the 1 back.
        vibrationStrengthBar?.let { it.setProgress(prefs.pref_vibstr - 1) }
        vibrationStrengthBar?.let { it.setOnSeekBarChangeListener(this) }
        vibrationSwitch = view.findViewById(R.id.pref_vibration)
        vibrationSwitch?.let { it.setChecked(prefs.pref_vibration) }
        // Each switch in this method is passed to CommonUtils.setCheckListener with its own
        // integer, covering 0 through 22.
        vibrationSwitch?.let { CommonUtils.setCheckListener(this, 0, it) }
        val layout = view.findViewById<View>(R.id.layout_vibstr) as LinearLayout
        // The layout_vibstr row is shown only on API level 26 and later and is GONE otherwise; the
        // strength seek bar above is set up regardless of this check.
        if (Build.VERSION.SDK_INT >= 26) {
            layout.setVisibility(View.VISIBLE)
        } else {
            layout.setVisibility(View.GONE)
        }
        swipeBsSwitch = view.findViewById(R.id.pref_swipe_bs)
        swipeBsSwitch?.let { it.setChecked(prefs.pref_swipe_bs) }
        swipeBsSwitch?.let { CommonUtils.setCheckListener(this, 11, it) }
        wakeLockSwitch = view.findViewById(R.id.pref_wake_lock)
        wakeLockSwitch?.let { it.setChecked(prefs.pref_wake_lock) }
        wakeLockSwitch?.let { CommonUtils.setCheckListener(this, 15, it) }
        saveStateSwitch = view.findViewById(R.id.pref_save_state)
        saveStateSwitch?.let { it.setChecked(prefs.pref_save_state) }
        saveStateSwitch?.let { CommonUtils.setCheckListener(this, 16, it) }
        menuGuideSwitch = view.findViewById(R.id.pref_menu_guide)
        menuGuideSwitch?.let { it.setChecked(prefs.pref_menu_guide) }
        menuGuideSwitch?.let { CommonUtils.setCheckListener(this, 17, it) }
        sizeLockSwitch = view.findViewById(R.id.pref_size_lock)
        sizeLockSwitch?.let { it.setChecked(prefs.pref_size_disable) }
        sizeLockSwitch?.let { CommonUtils.setCheckListener(this, 18, it) }
        useEzSwitch = view.findViewById(R.id.pref_use_ez)
        useEzSwitch?.let { it.setChecked(prefs.pref_use_ez) }
        useEzSwitch?.let { CommonUtils.setCheckListener(this, 19, it) }
        // Checked and wired like the others, then hidden with GONE, so it takes no space and the
        // user cannot toggle it.
        useEzSwitch?.let { it.setVisibility(View.GONE) }
        useCacheSwitch = view.findViewById(R.id.pref_use_cache)
        useCacheSwitch?.let { it.setChecked(prefs.pref_use_cache) }
        useCacheSwitch?.let { CommonUtils.setCheckListener(this, 20, it) }
        useFcacheSwitch = view.findViewById(R.id.pref_use_fcache)
        useFcacheSwitch?.let { it.setChecked(prefs.pref_use_fcache) }
        useFcacheSwitch?.let { CommonUtils.setCheckListener(this, 21, it) }
        hwAccelSwitch = view.findViewById(R.id.pref_hw_accel)
        hwAccelSwitch?.let { it.setChecked(prefs.pref_hw_accel) }
        hwAccelSwitch?.let { CommonUtils.setCheckListener(this, 22, it) }
        useSurfaceSwitch = view.findViewById(R.id.use_surface)
        // Uses the useSurface value read at the top of the method, not a prefs member.
        useSurfaceSwitch?.let { it.setChecked(useSurface) }
        useSurfaceSwitch?.let { CommonUtils.setCheckListener(this, 1, it) }
        menuCloseSwitch = view.findViewById(R.id.pref_switch_menuclose)
        menuCloseSwitch?.let { it.setChecked(prefs.pref_switch_menuclose) }
        menuCloseSwitch?.let { CommonUtils.setCheckListener(this, 2, it) }
        thumbCsSwitch = view.findViewById(R.id.pref_thumb_cs)
        thumbCsSwitch?.let { it.setChecked(prefs.pref_thumb_cs) }
        thumbCsSwitch?.let { CommonUtils.setCheckListener(this, 3, it) }
        shareButtonSwitch = view.findViewById(R.id.pref_share_button)
        shareButtonSwitch?.let { it.setChecked(prefs.pref_share_button) }
        shareButtonSwitch?.let { CommonUtils.setCheckListener(this, 4, it) }
        quitNoConfirmSwitch = view.findViewById(R.id.quit_noconfirm)
        quitNoConfirmSwitch?.let { it.setChecked(prefs.quit_noconfirm) }
        quitNoConfirmSwitch?.let { CommonUtils.setCheckListener(this, 5, it) }
        hideStatSwitch = view.findViewById(R.id.fsc_hide_stat)
        hideStatSwitch?.let { it.setChecked(prefs.fsc_hide_stat) }
        hideStatSwitch?.let { CommonUtils.setCheckListener(this, 6, it) }
        hideNaviSwitch = view.findViewById(R.id.fsc_hide_navi)
        hideNaviSwitch?.let { it.setChecked(prefs.fsc_hide_navi) }
        hideNaviSwitch?.let { CommonUtils.setCheckListener(this, 7, it) }
        (view.findViewById<View>(R.id.tv_fsc_hide_navi) as TextView).setVisibility(View.GONE)
        fontsKeyBtwSwitch = view.findViewById(R.id.pref_fonts_key_btw)
        fontsKeyBtwSwitch?.let { it.setChecked(prefs.pref_fonts_key_btw) }
        fontsKeyBtwSwitch?.let { CommonUtils.setCheckListener(this, 8, it) }
        // A single local Button variable is reused for each click-only button; if a view is absent
        // it stays null and the let skips it.
        var button: Button? = view.findViewById(R.id.button_tutorial_clear)
        button?.let { it.setOnClickListener(this) }
        button = view.findViewById(R.id.button_vercheck)
        button?.let { it.setOnClickListener(this) }
        button = view.findViewById(R.id.button_hist_findclear)
        button?.let { it.setOnClickListener(this) }
        histUnlimitSwitch = view.findViewById(R.id.pref_hist_unlimit)
        histUnlimitSwitch?.let { it.setChecked(prefs.pref_hist_unlimit) }
        histUnlimitSwitch?.let { CommonUtils.setCheckListener(this, 9, it) }
        // From here on, lookups use rootView!!, which cannot fail because the early return already
        // checked rootView.
        histUnlimitDesc = rootView!!.findViewById(R.id.pref_hist_unlimit_desc)
        val string = ca.getString(R.string.pref_hist_unlimit_desc)
        // The {0} placeholder in the description is filled with the fixed text 999.
        val replace = string.replace("{0}", "999")
        histUnlimitDesc!!.setText(replace)
        // When unlimited history is on and ca.selectedIndex is above 999, the over-limit
        // description replaces the normal one, again with {0} set to 999. For example, 1000 picks
        // it and 999 does not.
        if (prefs.pref_hist_unlimit && ca.selectedIndex > 999) {
            val string2 = ca.getString(R.string.pref_hist_unlimit_desc_over)
            val replace2 = string2.replace("{0}", "999")
            histUnlimitDesc!!.setText(replace2)
        }
        histLineNumSwitch = rootView!!.findViewById(R.id.pref_hist_linenum)
        histLineNumSwitch?.let { it.setChecked(prefs.pref_hist_linenum) }
        histLineNumSwitch?.let { CommonUtils.setCheckListener(this, 10, it) }
        verCheckSwitch = rootView!!.findViewById(R.id.vercheck)
        verCheckSwitch?.let { it.setChecked(prefs.vercheck) }
        verCheckSwitch?.let { CommonUtils.setCheckListener(this, 12, it) }
        (rootView!!.findViewById<View>(R.id.vercheck_caption) as TextView?)?.setText(prefs.vercheck_date)
        button = rootView!!.findViewById(R.id.button_test)
        button?.let { it.setOnClickListener(this) }
        button = rootView!!.findViewById(R.id.button_thumb)
        button?.let { it.setOnClickListener(this) }
        val spinner = rootView!!.findViewById<View>(R.id.speedscale) as Spinner
        // The key is the float's string form, so 1.0f becomes "1.0". It must equal a pair's first
        // string exactly for indexOfKey to match.
        val speedScale = prefs.speedscale.toString() + ""
        val res = resources
        // The fragment is detached as listener while the adapter and initial selection are
        // replaced, and reattached after setSelection.
        spinner.setOnItemSelectedListener(null as AdapterView.OnItemSelectedListener?)
        val arrayList = ArrayList<Pair<String, String>>()
        // speedscale_items holds string-array resource ids; each referenced array supplies a pair
        // made of its first two items. An empty typed array yields an empty adapter.
        val items = ca.resources.obtainTypedArray(
            R.array.speedscale_items
        )
        for (i in 0..items.length() - 1) {
            val resourceId =
                items.getResourceId(i, -1)
            val list: Pair<String, String>
            // getResourceId returns the given default -1 for entries that are not resources. Those
            // entries are skipped, so the adapter can hold fewer pairs than items.length().
            if (resourceId != -1) {
                val stringArray = res.getStringArray(resourceId)
                list = Pair(
                    stringArray[0],
                    stringArray[1]
                )
                arrayList.add(list)
            }
        }
        // A TypedArray must be recycled once read, and items is not used after this.
        items.recycle()
        val pairSpinnerAdapter = PairSpinnerAdapter(ca, arrayList)
        pairSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.setAdapter(pairSpinnerAdapter)
        val indexOfKey = pairSpinnerAdapter.indexOfKey(speedScale)
        // The false argument turns off the selection animation.
        spinner.setSelection(indexOfKey, false)
        spinner.setOnItemSelectedListener(this)
        // Kept so onItemSelected can turn a position back into its pair.
        speedScaleAdapter = pairSpinnerAdapter
        speedScaleAutoSwitch = rootView!!.findViewById(R.id.speedscale_auto)
        speedScaleAutoSwitch?.let { it.setChecked(prefs.speedscale_auto) }
        speedScaleAutoSwitch?.let { CommonUtils.setCheckListener(this, 13, it) }
        speedScaleMemSwitch = rootView!!.findViewById(R.id.speedscale_mem)
        speedScaleMemSwitch?.let { it.setChecked(prefs.speedscale_mem) }
        speedScaleMemSwitch?.let { CommonUtils.setCheckListener(this, 14, it) }
        button = rootView!!.findViewById(R.id.help_button_01)
        button?.let { it.setOnClickListener(this) }
    }

    /**
     * Replaces prefs with the activity's current pref and reruns setupViews so the widgets show
     * it. Before onCreateView it changes only prefs, because setupViews returns early.
     */
    fun refreshSettings() {
        if (DebugLog.isEnabled()) {
            DebugLogger.e(tag, ": UpdateFragment in")
        }
        prefs = getConfigActivity().pref
        setupViews(getConfigActivity())
        if (DebugLog.isEnabled()) {
            DebugLogger.e(tag, ": UpdateFragment out")
        }
    }

    fun getConfigActivity(): ConfigActivity = ca

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        ca = context as ConfigActivity
    }

    override fun onClick(view: View?) {
        view?.let {
            if (it.id == R.id.help_button_01) {
                // The help button shows the dialog ScreenFactory.createErrorDialog builds with 12,
                // using the host activity's support fragment manager.
                ScreenFactory.createErrorDialog(
                    getConfigActivity(),
                    12
                ).show(getActivity()?.getSupportFragmentManager()!!, "")
            } else if (it.id == R.id.button_test) {
                if (DebugLog.isEnabled()) {
                    // Logs the length and strength currently in prefs, which the seek bars have
                    // already updated.
                    DebugLog.log(tag + ": MakeVib [" + prefs.pref_viblen + "] [" + prefs.pref_vibstr + "]")
                }
                // Runs the test vibration off the UI thread
                thread(block = androidx.lifecycle.r0_2(this, 9))
            } else if (it.id == R.id.button_thumb) {
                ThumbnailDialogFragment().show(getConfigActivity().supportFragmentManager, "")
            } else if (it.id == R.id.button_tutorial_clear) {
                TutorialResetDialog().show(getConfigActivity().supportFragmentManager, "")
            } else if (it.id == R.id.button_vercheck) {
                // The dialog's configActivity is assigned before show is called.
                VersionCheckDialogFragment().also { it.configActivity = getConfigActivity() }.show(getConfigActivity().supportFragmentManager, "")
            } else if (it.id == R.id.button_hist_findclear) {
                HistClearDialogFragment().show(getConfigActivity().supportFragmentManager, "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isEnabled()) {
            LogHelper.logAppend(StringBuilder(), tag, ": onCreate")
        }
        super.onCreate(savedInstanceState)
        // Runs after onAttach, so ca is set; only prefs is filled here because no view exists yet.
        prefs = getConfigActivity().pref
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // attachToRoot is false because the fragment container adds the returned view itself.
        rootView = layoutInflater.inflate(R.layout.configlayout3, viewGroup, false)
        setupViews(getConfigActivity())
        if (DebugLog.isEnabled()) {
            LogHelper.logAppend(StringBuilder(), tag, ": onCreateView out")
        }
        return rootView!!
    }

    override fun onDestroy() {
        if (DebugLog.isEnabled()) {
            LogHelper.logAppend(StringBuilder(), tag, ": onDestroy [10]x")
        }
        // Runs before super.onDestroy, while ca is still set; the !! throws if the activity's
        // pagerAdapter is null.
        getConfigActivity().pagerAdapter!!.clearFragment(10)
        super.onDestroy()
    }

    /**
     * Only the speedscale spinner is handled. The selected pair's first string is parsed into
     * prefs.speedscale, and if the adapter or item is missing the value falls back to "1.0". A key
     * that is not a number makes toFloat throw NumberFormatException.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        var str: String?
        adapterView?.let {
            it.getSelectedItemPosition()
            if (it.id == R.id.speedscale) {
                    str = (
                        (
                            (if (speedScaleAdapter != null) speedScaleAdapter!!.getItem(
                                it.getSelectedItemPosition()
                            ) else null) as Pair<String, String>?
                            )?.first ?: "1.0")
                prefs.speedscale = str!!.toFloat()
            }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

    override fun onPause() {
        if (DebugLog.isEnabled()) {
            LogHelper.logAppend(StringBuilder(), tag, ": onPause")
        }
        super.onPause()
    }

    /**
     * Only user-made changes (z true) are stored, so the setProgress calls in setupViews never
     * write back into prefs.
     */
    override fun onProgressChanged(seekBar: SeekBar?, i: Int, z: Boolean) {
        var str: String
        seekBar?.let {
            if (z) {
                val id = it.id
                if (id == R.id.SeekBarVib) {
                    str =
                        tag
                    // This reverses the setupViews mapping: progress 0 stores 20 and progress 4
                    // stores 100.
                    val i3 = i * 20 + 20
                    prefs.pref_viblen = i3
                    if (DebugLog.isEnabled()) {
                        LogHelper.logConcat(CommonUtils.buildWithInts(str, ": onProgressChanged [", i, "][", i3), "]")
                    }
                } else if (id == R.id.SeekBarStr) {
                    str =
                        tag
                    // Progress 0 stores strength 1.
                    val i4 = i + 1
                    prefs.pref_vibstr = i4
                    if (DebugLog.isEnabled()) {
                        LogHelper.logConcat(CommonUtils.buildWithInts(str, ": onProgressChanged pref_vibstr [", i, "][", i4), "]")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (DebugLog.isEnabled()) {
            LogHelper.logAppend(StringBuilder(), tag, ": onResume")
        }
        // Reloads the widgets from prefs each time the fragment resumes.
        setupViews(getConfigActivity())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    companion object { @JvmField val DEFAULT_ARGS = DialogFactory(10, 0) }
}
