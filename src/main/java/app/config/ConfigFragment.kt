/*
 * Runs the settings page for calculator key sets. onCreateView binds switches, spinners, a seek
 * bar and buttons to the PrefInfo shared with the hosting ConfigActivity, and the fragment itself
 * listens for every spinner selection, seek bar change and button click. Choosing a set in the
 * main spinner copies that CSetSet into prefInfo, writes it to the app preferences and refreshes
 * the preview. The widget spinners instead fill a separate PrefInfo and write it to the widget
 * preferences. The setstr_selalt, colstr_selalt and btnstr_selalt flags mark unsaved edits; they
 * are cleared whenever a set is applied or saved, and pending edits are saved before switching
 * sets or pausing. The in-memory csetSetList is changed first and the database copy afterwards on
 * the app coroutine scope, while export and import move sets as 'CSS:'-prefixed JSON,
 * gzip-compressed and Base64-encoded, through the clipboard or a QR code.
 */
package app.config

import android.Manifest
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.AndroidRuntimeException
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.zxing.WriterException as CodeWriterException
import com.bumptech.glide.d_2
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import app.ui.AppState
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import dialogs.DialogFactory
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon
import com.mikepenz.iconics.IconicsDrawable as ColorState
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.ScannerActivity
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import qrcode.QrCodeWriter
import calc.draw.ButtonRenderer
import com.journeyapps.barcodescanner.ScanOptions as BarcodeScanOptions
import ui.screen.ScreenFactory
import snackbar.SnackbarBuilder

/**
 * Calls the given lambda with the drawable as its argument and drops the result, so the style
 * helpers passed in onClick receive the icon drawable to configure.
 */
private fun ColorState.setStyle(style: (Any?) -> Any?) { style(this) }

/**
 * One instance is the listener for all spinners, the alpha seek bar and all buttons, so
 * onItemSelected and onClick branch on the view id to tell the sources apart.
 */
class ConfigFragment :
    Fragment(),
    AdapterView.OnItemSelectedListener,
    SeekBar.OnSeekBarChangeListener,
    View.OnClickListener {

    /**
     * Set in onAttach. Every later callback reads preferences, helpers and the fragment manager
     * through it, so nothing may touch it before attach.
     */
    lateinit var configActivity: ConfigActivity
    /**
     * These adapters let onItemSelected map a selected position back to its key/name pair. They
     * stay null until onCreateView builds them.
     */
    var setAdapter: PairSpinnerAdapter? = null
    var setWidgetAdapter: PairSpinnerAdapter? = null
    var colorAdapter: PairSpinnerAdapter? = null
    var datamodeAdapter: PairSpinnerAdapter? = null
    var speedScaleAdapter: PairSpinnerAdapter? = null
    /**
     * onCreate replaces this with the activity's pref object, so edits made here by switches, the
     * seek bar and spinners land in the same instance the activity saves.
     */
    var prefInfo: PrefInfo = PrefInfo()
    val pref get() = prefInfo
    val logTag = "ConfigFragment0a"
    /**
     * Last trimmed key read from the main set spinner; it is compared with prefInfo.setstr_sel so
     * that picking the current set again does nothing.
     */
    var selectedSetName = ""
    /**
     * Same role as selectedSetName, for the widget set spinner and prefInfo.setstr_selw.
     */
    var selectedSetWidName = ""
    var lastSetName = ""
    /**
     * Holds the set parsed by a clipboard import, kept on the fragment when CSetSaveAsDialog is
     * shown. It stays null until an import parses.
     */
    var pendingCSetSet: CSetSet? = null
    /** JSON text of a set read from a QR code, until it is parsed. */
    var keySetCache = ""

    /**
     * saveCSetAs searches this view for the set spinner when setSpinner is still null.
     */
    var rootView: View? = null
    var titleView: TextView? = null
    var setSpinner: Spinner? = null
    var setWidgetSpinner: Spinner? = null
    var presetMessageView: TextView? = null
    var prevMenuSwitch: Switch? = null
    var showMenuSwitch: Switch? = null
    var boomMenuSwitch: Switch? = null
    var mainThemeSwitch: Switch? = null
    var boomSkeySwitch: Switch? = null
    var thumbAnimSwitch: Switch? = null
    var setSaveButton: Button? = null
    var setLoadButton: Button? = null
    var clearInfoButton: Button? = null
    var exportButton: Button? = null
    var importButton: Button? = null
    var saveButton: Button? = null
    var deleteButton: Button? = null
    var resetButton: Button? = null
    var setAdminButton: Button? = null
    var alphaSeekBar: SeekBar? = null
    var alphaCaption: TextView? = null
    var gridSwitch: Switch? = null
    var vibrationSwitch: Switch? = null
    var tapSwitch: Switch? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        configActivity = context as ConfigActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onCreate")
        super.onCreate(savedInstanceState)
        // This runs after onAttach, so configActivity is already set. Because the object is shared
        // rather than copied, nothing has to be written back to the activity.
        prefInfo = configActivity.pref
    }

    /**
     * Each widget's stored state is set before its listener is attached, so restoring values does
     * not fire the change handlers. Spinners are filled through helpers that detach and reattach
     * the listener for the same reason.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.configlayout0a, container, false)
        this.rootView = view
        val act = configActivity

        titleView = view.findViewById(R.id.capMainTitle)
        titleView?.text = getString(R.string.capMainTitle0a)

        view.findViewById<Button?>(R.id.btn_qr_show)?.setOnClickListener(this)
        view.findViewById<Button?>(R.id.btn_qr_read)?.setOnClickListener(this)
        resetButton = view.findViewById<Button?>(R.id.button_set_reset)
        resetButton?.setOnClickListener(this)
        setAdminButton = view.findViewById<Button?>(R.id.button_set_admin)
        setAdminButton?.setOnClickListener(this)
        // The admin and save buttons start hidden, though both still get this fragment as their
        // click listener.
        setAdminButton?.visibility = View.GONE
        saveButton = view.findViewById<Button?>(R.id.button_save)
        saveButton?.setOnClickListener(this)
        saveButton?.visibility = View.GONE
        deleteButton = view.findViewById<Button?>(R.id.button_del)
        deleteButton?.setOnClickListener(this)
        exportButton = view.findViewById<Button?>(R.id.button_set_exp)
        exportButton?.setOnClickListener(this)
        importButton = view.findViewById<Button?>(R.id.button_set_imp)
        importButton?.setOnClickListener(this)
        view.findViewById<Button?>(R.id.button_set_up)?.setOnClickListener(this)
        view.findViewById<Button?>(R.id.button_set_down)?.setOnClickListener(this)
        clearInfoButton = view.findViewById<Button?>(R.id.pref_info_clear)
        clearInfoButton?.setOnClickListener(this)
        setSaveButton = view.findViewById<Button?>(R.id.button_set_save)
        setSaveButton?.setOnClickListener(this)
        setLoadButton = view.findViewById<Button?>(R.id.button_set_load)
        setLoadButton?.setOnClickListener(this)
        prevMenuSwitch = view.findViewById<Switch?>(R.id.pref_9menu_prev)
        prevMenuSwitch?.isChecked = prefInfo.pref_9menu_prev
        // Each switch gets its own SettingSwitchListener with a distinct number from 0 to 7, in
        // the order the switches are bound in this method.
        prevMenuSwitch?.setOnCheckedChangeListener(SettingSwitchListener(this, 0))
        // Both calls dereference AppState.activity with !!, so this view can only be built while
        // that reference is set.
        AppState.activity!!.expandCssList(false)
        AppState.activity!!.expandCsList(false)
        //
        setSpinner = view.findViewById<Spinner?>(R.id.pref_setsel)
        // If the saved selection key is empty, setupSetSpinner puts a blank first entry so the
        // empty key still has a row to select.
        setAdapter = setupSetSpinner(act, setSpinner!!, prefInfo.setstr_sel)
        setWidgetSpinner = view.findViewById<Spinner?>(R.id.pref_setselw)
        setWidgetAdapter = setupSetSpinner(act, setWidgetSpinner!!, prefInfo.setstr_selw)
        showMenuSwitch = view.findViewById<Switch?>(R.id.css_showmenu)
        // The switch starts off and is turned on only when a set's trimmed name equals the trimmed
        // selection. An empty selection never matches, and with duplicate names the last match
        // wins.
        showMenuSwitch?.isChecked = false
        AppState.activity?.csetSetList?.forEach {
            if ((prefInfo.setstr_sel.trim() != "") and (it.pref_cset_name.trim() == prefInfo.setstr_sel.trim())) {
                showMenuSwitch?.isChecked = it.pref_showmenu
            }
        }
        // BOOMボタンスイッチ
        boomMenuSwitch = view.findViewById<Switch?>(R.id.pref_boom_menu)
        boomMenuSwitch?.isChecked = prefInfo.pref_boom_menu
        boomMenuSwitch?.setOnCheckedChangeListener(SettingSwitchListener(this, 1))
        // メインテーマ維持スイッチ
        mainThemeSwitch = view.findViewById<Switch?>(R.id.setsel_main_theme)
        mainThemeSwitch?.isChecked = prefInfo.pref_keep_theme
        mainThemeSwitch?.setOnCheckedChangeListener(SettingSwitchListener(this, 2))
        boomSkeySwitch = view.findViewById<Switch?>(R.id.pref_boom_skey)
        boomSkeySwitch?.isChecked = prefInfo.pref_boom_skey
        boomSkeySwitch?.setOnCheckedChangeListener(SettingSwitchListener(this, 3))
        thumbAnimSwitch = view.findViewById<Switch?>(R.id.pref_thumb_anim)
        thumbAnimSwitch?.isChecked = prefInfo.pref_thumb_anim
        thumbAnimSwitch?.setOnCheckedChangeListener(SettingSwitchListener(this, 4))
        //
        val datamodeSpinner: Spinner? = view.findViewById<Spinner?>(R.id.pref_switch_datamode)
        // Data mode 2 is the only value that enables the clear-info button and the previous-menu
        // switch. onItemSelected applies the same rule when the mode changes, and the stored mode
        // is looked up by its string form, so mode 2 selects the key "2".
        datamodeAdapter = setupTypedSpinner(act, datamodeSpinner!!, R.array.spinner_data_switch_datamode, prefInfo.pref_switch_datamode.toString())
        if (prefInfo.pref_switch_datamode == 2) {
            clearInfoButton?.isEnabled = true
            prevMenuSwitch?.isEnabled = true
        } else {
            clearInfoButton?.isEnabled = false
            prevMenuSwitch?.isEnabled = false
        }
        //
        alphaSeekBar = view.findViewById<SeekBar?>(R.id.SeekBarWid)
        // The bar starts at the stored widget alpha. Only onProgressChanged changes that value
        // afterwards.
        alphaSeekBar?.progress = prefInfo.wid_alpha
        alphaSeekBar?.setOnSeekBarChangeListener(this)
        alphaCaption = view.findViewById<TextView?>(R.id.wid_alpha_caption)
        // The caption appends the value in parentheses; an alpha of 128 gives the caption text
        // followed by " (128)".
        alphaCaption?.text = act.getString(R.string.wid_alpha_caption) + " (" + prefInfo.wid_alpha + ")"
        gridSwitch = view.findViewById<Switch?>(R.id.wid_grid)
        gridSwitch?.isChecked = prefInfo.wid_grid
        gridSwitch?.setOnCheckedChangeListener(SettingSwitchListener(this, 5))
        vibrationSwitch = view.findViewById<Switch?>(R.id.wid_vibration)
        vibrationSwitch?.isChecked = prefInfo.wid_vibration
        vibrationSwitch?.setOnCheckedChangeListener(SettingSwitchListener(this, 6))
        tapSwitch = view.findViewById<Switch?>(R.id.wid_tap)
        tapSwitch?.isChecked = prefInfo.wid_tap
        tapSwitch?.setOnCheckedChangeListener(SettingSwitchListener(this, 7))
        // ウィジット色の項目初期化
        val prefPs = AppState.app!!.getPrefs()
        val str1 = prefPs.getString("colstr_selw", "").toString()
        //
        val colorSpinner: Spinner? = view.findViewById<Spinner?>(R.id.pref_colselw)
        //
        colorSpinner!!.onItemSelectedListener = null
        // The color spinner is filled here rather than through a helper. A default entry with a
        // blank key always comes first, then one entry per color set. The listener, removed just
        // above, is restored only after setSelection, so the initial position is not handled as a
        // user choice.
        val pCol: ArrayList<Pair<String, String>> = ArrayList<Pair<String, String>>()
        pCol.add(Pair("", act.getString(R.string.colselw_default)))
        AppState.activity?.colorSets?.forEach {
            pCol.add(Pair(it.pref_color_name, it.pref_color_dispname))
        }
        val adapter2 = PairSpinnerAdapter(act, pCol)
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        colorSpinner.setAdapter(adapter2)
        adapter2.notifyDataSetChanged()
        // A stored empty value has the same key as the default entry added first.
        val cPos1: Int = adapter2.indexOfKey(str1)
        colorSpinner.setSelection(cPos1, false)
        colorSpinner.onItemSelectedListener = this
        //
        colorAdapter = adapter2
        //
        val scaleSpinner: Spinner? = view.findViewById<Spinner?>(R.id.speedscale)
        // The scale spinner is keyed by the float's toString form, so a stored 1.0f is looked up
        // as "1.0".
        speedScaleAdapter = setupTypedSpinner(act, scaleSpinner!!, R.array.speedscale_items, prefInfo.wid_scale.toString())
        // プリセット警告
        presetMessageView = view.findViewById<TextView?>(R.id.tvPreset)
        presetMessageView?.text = act.getString(R.string.presetmsg)
        //
        updateButtonState()
        view.findViewById<Button?>(R.id.help_button_01)?.setOnClickListener(this)
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onCreateView out")
        return view
    }

    /**
     * Stores the show-menu switch state into the selected set before the page goes away. The
     * database is written only when the value differs: the in-memory set changes at once and the
     * DAO update runs later on the app scope.
     */
    override fun onPause() {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onPause")
        if (prefInfo.setstr_sel.trim() != "") {
            val cssSet = AppState.activity?.csetSetList?.firstOrNull { it.pref_cset_name == prefInfo.setstr_sel }
            if (cssSet != null) {
                if (cssSet.pref_showmenu != showMenuSwitch?.isChecked) {
                    cssSet.pref_showmenu = showMenuSwitch?.isChecked ?: false
                    AppState.app!!.appScope.launch {
                        AppState.app?.csetSetDao?.update(cssSet)
                    }
                }
            }
        }
        // 未保存の変更があれば保存
        if (prefInfo.setstr_selalt) {
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onPause CSS変更あり・要保存")
            // Unsaved key-set edits are saved through the activity before super.onPause runs,
            // using the same arguments as the set-switch path in onItemSelected.
            configActivity.saveSelectedSets(3, true)
        }
        super.onPause()
    }

    override fun onDestroy() {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onDestroy [0]x")
        // Tells the pager adapter to clear page 0 before the fragment is destroyed. pagerAdapter
        // must exist here or the !! throws.
        configActivity.pagerAdapter!!.clearFragment(0)
        super.onDestroy()
    }

    /**
     * Only user drags on the alpha bar are handled, so programmatic changes such as the one in
     * onCreateView leave prefInfo alone. The value goes only into prefInfo.wid_alpha and the
     * caption; nothing in this method writes it to storage.
     */
    override fun onProgressChanged(seek: SeekBar?, progress: Int, fromTouch: Boolean) {
        if (seek != null) {
            if (fromTouch) {
                when (seek.id) {
                    R.id.SeekBarWid -> {
                        prefInfo.wid_alpha = progress
                        alphaCaption?.text = configActivity.getString(R.string.wid_alpha_caption) + " (" + prefInfo.wid_alpha + ")"
                    }
                }
            }
        }
    }

    /**
     * Both tracking callbacks are required by the interface and do nothing, because the value is
     * taken on every progress change.
     */
    override fun onStartTrackingTouch(p0: SeekBar?) {
    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
    }

    /**
     * Built once when the class's companion is initialised, and exposed as a static field to Java
     * callers.
     */
    companion object { @JvmField val DEFAULT_DIALOG_CONFIG = ScreenFactory(28) }

    /**
     * Moves a spinner to the row whose key matches item without firing onItemSelected: the
     * listener is removed, the selection is set without animation, and this fragment is
     * reattached. The cast assumes the spinner holds a PairSpinnerAdapter.
     */
    fun selectSpinnerItem(spinner: Spinner, item: String) {
        spinner.onItemSelectedListener = null
        val adapter = spinner.adapter as PairSpinnerAdapter
        val selectPos = adapter.indexOfKey(item)
        spinner.setSelection(selectPos, false)
        spinner.onItemSelectedListener = this
    }

    /**
     * Builds key/name pairs from a typed array resource whose entries each point to a string
     * array. The first item of each array is the key and the second the display name, and entries
     * with no resource id (-1) are skipped. For example, an entry pointing to ["2", label] yields
     * the pair ("2", label).
     */
    fun setupTypedSpinner(context: Context, spinner: Spinner, resourceId: Int, defaultValue: String): PairSpinnerAdapter {
        val res = context.resources
        spinner.onItemSelectedListener = null
        val pairList: ArrayList<Pair<String, String>> = ArrayList<Pair<String, String>>()
        val array = context.resources.obtainTypedArray(resourceId)
        val count = array.length()
        for (i in 0..count - 1) {
            val id = array.getResourceId(i, -1)
            if (id != -1) {
                val pair = res.getStringArray(id)
                val key = pair[0]
                val name = pair[1]
                pairList.add(Pair(key, name))
            }
        }
        // The typed array is recycled only after the loop has copied every string out of it.
        array.recycle()
        val mAdapter = PairSpinnerAdapter(context, pairList)
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = mAdapter
        val selectPos: Int = mAdapter.indexOfKey(defaultValue)
        spinner.setSelection(selectPos, false)
        spinner.onItemSelectedListener = this
        return mAdapter
    }

    /**
     * Lists every set by name and display name from AppState.activity, with a blank pair first
     * when nothing is selected. The move buttons call it again so the spinner follows the
     * reordered list, and callers store the returned adapter in place of the old one.
     */
    fun setupSetSpinner(context: ConfigActivity, spinner: Spinner, defaultValue: String): PairSpinnerAdapter {
        context.resources
        spinner.onItemSelectedListener = null
        val pairList: ArrayList<Pair<String, String>> = ArrayList<Pair<String, String>>()
        if (defaultValue == "") pairList.add(Pair("", ""))
        AppState.activity?.csetSetList?.forEach {
            pairList.add(Pair(it.pref_cset_name, it.pref_cset_dispname))
        }
        val mAdapter = PairSpinnerAdapter(context, pairList)
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = mAdapter
        val selectPos: Int = mAdapter.indexOfKey(defaultValue)
        spinner.setSelection(selectPos, false)
        spinner.onItemSelectedListener = this
        return mAdapter
    }

    /**
     * Dispatches on the id of the spinner that changed. Each branch reads its pair from the
     * matching adapter at the selected position, so each spinner's adapter field must be the
     * adapter actually set on that spinner.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onItemSelected")
        parent?.let {
            it.selectedItemPosition
            if (it.id == R.id.pref_switch_datamode) {
                // A missing pair gives mode 0, which disables the clear button and the
                // previous-menu switch like any mode other than 2. A key that is not a number
                // makes toInt throw.
                val pair = datamodeAdapter?.getItem(it.selectedItemPosition) as Pair<String, String>?
                prefInfo.pref_switch_datamode = pair?.first?.toInt() ?: 0
                if (prefInfo.pref_switch_datamode == 2) {
                    clearInfoButton?.isEnabled = true
                    prevMenuSwitch?.isEnabled = true
                } else {
                    clearInfoButton?.isEnabled = false
                    prevMenuSwitch?.isEnabled = false
                }
            }
            if (it.id == R.id.pref_setsel) {
                val pair = setAdapter?.getItem(it.selectedItemPosition) as Pair<String, String>?
                selectedSetName = pair?.first?.trim() ?: ""
                // Pending edits are saved first so they go into the old set before the new one is
                // loaded.
                if (selectedSetName != prefInfo.setstr_sel) {
                    // 未保存の変更があれば先に保存
                    if (prefInfo.setstr_selalt) {
                        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onItemSelected CSS変更あり・要保存")
                        configActivity.saveSelectedSets(3, true)
                    }
                    // The blank entry only clears the selection and the edit flags; no set is
                    // loaded.
                    if (selectedSetName == "") {
                        prefInfo.setstr_selalt = false
                        prefInfo.colstr_selalt = false
                        prefInfo.btnstr_selalt = false
                        prefInfo.setstr_sel = selectedSetName
                    } else {
                        // prefInfo.setstr_sel still names the old set during this call, and
                        // applyCSetByName uses it to save the old set's show-menu state. Assigning
                        // the new name first would write that state into the new set instead.
                        // After the call the flags are cleared again and the spinner is moved
                        // silently to the new key.
                        applyCSetByName(selectedSetName)
                        prefInfo.setstr_selalt = false
                        prefInfo.colstr_selalt = false
                        prefInfo.btnstr_selalt = false
                        prefInfo.setstr_sel = selectedSetName
                        selectSpinnerItem(setSpinner!!, prefInfo.setstr_sel)
                    }
                }
            }
            if (it.id == R.id.pref_setselw) {
                val pair = setWidgetAdapter?.getItem(it.selectedItemPosition) as Pair<String, String>?
                selectedSetWidName = pair?.first?.trim() ?: ""
                if (selectedSetWidName != prefInfo.setstr_selw) {
                    // Choosing the blank row puts the previous widget set back rather than
                    // clearing it.
                    if (selectedSetWidName == "") {
                        // 未選択時は元の選択に戻す
                        selectSpinnerItem(setWidgetSpinner!!, prefInfo.setstr_selw)
                    } else {
                        val prefPs = AppState.app!!.getPrefs()
                        // With a stored widget color, the set is applied with keepTheme true and
                        // that color set is applied after it. Without one, applyCSetSetToWidget
                        // runs with keepTheme false and no color set follows.
                        val safeColstrIn = prefPs.getString("colstr_selw", "").toString().trim()
                        if (safeColstrIn != "") {
                            applyCSetSetToWidget(selectedSetWidName, true)
                            // colorSets is dereferenced with !!, so this throws if
                            // AppState.activity or its color list is null. A stored name with no
                            // matching color set is skipped.
                            val cSet = AppState.activity?.colorSets!!.firstOrNull { cs -> cs.pref_color_name == safeColstrIn }
                            if (cSet != null) {
                                applyColorSet(cSet)
                            }
                        } else {
                            applyCSetSetToWidget(selectedSetWidName, false)
                        }
                        prefInfo.setstr_selw = selectedSetWidName
                        selectSpinnerItem(setWidgetSpinner!!, prefInfo.setstr_selw)
                    }
                }
            }
            if (it.id == R.id.pref_colselw) {
                val pair = colorAdapter?.getItem(it.selectedItemPosition) as Pair<String, String>?
                val colorWidget = pair?.first?.trim() ?: ""
                // A blank key means the default colors: the current widget set is applied again
                // with keepTheme false.
                if (colorWidget != "") {
                    val cSet = AppState.activity?.colorSets!!.firstOrNull { cs -> cs.pref_color_name == colorWidget }
                    if (cSet != null) {
                        applyColorSet(cSet)
                    }
                } else {
                    applyCSetSetToWidget(prefInfo.setstr_selw, false)
                }
                // The choice is stored even when no color set matched, so the next widget set
                // change looks the same name up again.
                configActivity.putPrefString("colstr_selw", colorWidget)
            }
            //
            if (it.id == R.id.speedscale) {
                // Falls back to "1.0" when no pair is found, and toFloat throws on a key that is
                // not a number. The value is saved as a string, so a key of "1.5" is stored as
                // "1.5".
                val speedScale = (speedScaleAdapter?.getItem(it.selectedItemPosition) as Pair<String, String>?)?.first ?: "1.0"
                prefInfo.wid_scale = speedScale.toFloat()
                configActivity.putPrefString("wid_scale", prefInfo.wid_scale.toString())
            }
        }
    }

    /**
     * Nothing to do: each spinner keeps its last value.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Switches the page to set strName. First the show-menu switch state is saved into the set
     * still named by prefInfo.setstr_sel. Then the new set is passed with prefInfo to d_2.d, the
     * edit flags are cleared, prefInfo is written to the app preferences and the preview is
     * refreshed. Callers assign prefInfo.setstr_sel after this returns. For an unknown name only
     * the old-set step and updateButtonState run.
     */
    fun applyCSetByName(strName: String) {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetByName NEW strName:[" + strName + "]")
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetByName OLD pref.setstr_sel:[" + prefInfo.setstr_sel + "]")
        // 直前のセットのメニュー表示設定を保存
        val cssOld = AppState.activity?.csetSetList?.firstOrNull { it.pref_cset_name == prefInfo.setstr_sel }
        if (cssOld != null) {
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetByName cssOld.pref_showmenu:[" + cssOld.pref_cset_dispname + "][" + cssOld.pref_showmenu + "->" + (showMenuSwitch?.isChecked ?: false) + "]")
            // The database is updated only when the switch differs from the stored value, and a
            // null switch is written as off.
            if (cssOld.pref_showmenu != showMenuSwitch?.isChecked) {
                cssOld.pref_showmenu = showMenuSwitch?.isChecked ?: false
                AppState.app!!.appScope.launch {
                    AppState.app?.csetSetDao?.update(cssOld)
                }
            }
        }
        val cset = AppState.activity?.csetSetList?.firstOrNull { it.pref_cset_name == strName }
        if (cset != null) {
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetSet [" + cset.pref_cset_name + "]")
            // キー設定
            d_2.d(prefInfo, cset, false)
            // 色設定とボタン設定リセット
            prefInfo.setstr_selalt = false
            prefInfo.colstr_selalt = false
            prefInfo.btnstr_selalt = false
            // Once a set is loaded here, music on forces sound off, so both never come out on
            // together from this path.
            if (prefInfo.pref_music) {
                prefInfo.pref_sound = false
            }
            prefInfo.pref_dual_mode = cset.pref_dual_mode
            //
            val edit = AppState.app!!.getPrefs().edit()
            // All writes go through one editor, and apply stores them asynchronously. An exception
            // is only logged, leaving prefInfo changed in memory even if the write failed.
            try {
                d_2.p1(edit, prefInfo, 3)
                // Every value is stored as a string, flags included; a false flag is written as
                // "false".
                edit.putString("setstr_sel", prefInfo.setstr_sel.toString())
                edit.putString("colstr_sel", prefInfo.colstr_sel.toString())
                edit.putString("btnstr_sel", prefInfo.btnstr_sel.toString())
                edit.putString("setstr_selalt", prefInfo.setstr_selalt.toString())
                edit.putString("colstr_selalt", prefInfo.colstr_selalt.toString())
                edit.putString("btnstr_selalt", prefInfo.btnstr_selalt.toString())
                edit.apply()
            } catch (ex: Exception) {
                if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetSet " + ex.toString())
            }
            //
            configActivity.updatePreview()
            // The flag is cleared again after the preview refresh, and the switch takes the new
            // set's value. That is why the old set's switch state had to be saved at the start of
            // this method.
            prefInfo.setstr_selalt = false
            showMenuSwitch?.isChecked = cset.pref_showmenu
        }
        // Runs even when no set matched, so the title and buttons always follow the current flags.
        updateButtonState()
    }

    /**
     * Writes set strName into the widget preferences without touching the page's prefInfo. A new
     * PrefInfo is filled from the set, music is forced off, and the values are written with
     * commit, which blocks until they are stored. Then the on-screen CalcView's cached button
     * bitmaps are deleted and the preview is refreshed. keepTheme selects d_2.p1 mode 4 when true
     * and 3 when false. An unknown name does nothing.
     */
    fun applyCSetSetToWidget(strName: String, keepTheme: Boolean) {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetByNameToWidget in [" + strName + "] bKeepTheme:[" + keepTheme + "]")
        val cset = AppState.activity?.csetSetList?.firstOrNull { it.pref_cset_name == strName }
        if (cset != null) {
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetSetToWidget in [" + cset.pref_cset_name + "] bKeepTheme:[" + keepTheme + "]")
            //
            val prefInfo2 = PrefInfo()
            prefInfo2.setstr_sel = cset.pref_cset_name
            prefInfo2.setstr_selalt = false
            // キー設定
            d_2.d(prefInfo2, cset, keepTheme)
            // 音楽はリセットして
            prefInfo2.pref_music = false
            //
            try {
                val edit = AppState.app!!.widgetPrefs.edit()
                if (keepTheme) {
                    d_2.p1(edit, prefInfo2, 4)
                } else {
                    d_2.p1(edit, prefInfo2, 3)
                }
                // Written after d_2.p1, so this false value wins if that call wrote the same key.
                edit.putString("pref_music", prefInfo2.pref_music.toString())
                //
                edit.putString("setstr_sel", prefInfo2.setstr_sel.toString())
                edit.putString("setstr_selalt", prefInfo2.setstr_selalt.toString())
                edit.putString("btnstr_sel", prefInfo2.btnstr_sel.toString())
                edit.commit()
            } catch (ex: Exception) {
                if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetSetToWidget " + ex.toString())
            }
            //
            val calc: CalcView? = AppState.activity?.findViewById(R.id.calcview)
            if (calc != null) {
                ButtonRenderer.deleteCachedBitmaps(calc, true)
            } else {
                if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetSetToWidget CalcView 取得できなかった")
            }
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetSetToWidget out")
            configActivity.updatePreview()
        }
    }

    /**
     * Writes one color set into the widget preferences on its own: a new PrefInfo is filled from
     * cs, its name is stored as colstr_sel, and d_2.p1 mode 5 writes it before commit. The
     * CalcView's cached button bitmaps are then deleted. onItemSelected calls this after a widget
     * set so the chosen colors are written last. Failures are only logged.
     */
    fun applyColorSet(cs: ColorSet) {
        val info2 = PrefInfo()
        d_2.f(info2, cs, false)
        info2.colstr_sel = cs.pref_color_name
        //
        try {
            val edit = AppState.app!!.widgetPrefs.edit()
            d_2.p1(edit, info2, 5)
            edit.putString("colstr_sel", info2.colstr_sel.toString())
            edit.commit()
            val calc: CalcView? = AppState.activity?.findViewById(R.id.calcview)
            if (calc != null) {
                ButtonRenderer.deleteCachedBitmaps(calc, true)
            } else {
                if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetSetToWidget CalcView 取得できなかった")
            }
        } catch (ex: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ApplyCSetSetToWidget " + ex.toString())
        }
    }

    /**
     * Saves the page's current state as a set. An empty name overwrites the selected set in place,
     * while any other name builds a new CSetSet through the activity and appends it. In both cases
     * the set spinner is refilled from the list, the resulting name is selected without firing
     * onItemSelected, the buttons are updated and the activity is asked to refresh its other
     * fragments.
     */
    fun saveCSetAs(strName: String) {
        var strName2 = strName
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": CSetSaveAs " + strName2)
        // 変更された、ＣＳ、ＢＳはゼロクリアして、値使わない
        if (prefInfo.colstr_selalt) {
            prefInfo.colstr_sel = ""
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": CSetSaveAs " + strName2 + " CS連動はずし")
        }
        if (prefInfo.btnstr_selalt) {
            prefInfo.btnstr_sel = ""
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": CSetSaveAs " + strName2 + " BS連動はずし")
        }
        prefInfo.colstr_selalt = false
        prefInfo.btnstr_selalt = false
        //
        if (strName2 == "") {
            // 保存ではなく上書き
            strName2 = prefInfo.setstr_sel
            // If the selected name is not in the list (-1), or there is no list (null), nothing is
            // saved, though the flags, selection and spinner below are still updated.
            val indexCss: Int? = AppState.activity?.csetSetList?.indexOfFirst { it.pref_cset_name == strName2 }
            if (indexCss != -1 && indexCss != null) {
                // pref_cset_alt is set below to true only when the name is in the '|'-delimited
                // list and setstr_selalt is still set at that point. Appending '|' to the name
                // stops a shorter name from matching the start of a longer entry.
                val css = AppState.activity?.csetSetList!![indexCss]
                AppState.activity?.csetSetList!![indexCss] = css
                //
                css.pref_cset_alt = ("*SET01|*SET02|*SET03|*SET04|*SET05|*SET06|*SET07|*SET08|EZSHOP10|MULTITAX|AR7778|VL80|FOREXSHOP|JS40B|AZ26S|FOREX|GSTC|RECHECK|MJ12VC|*SET09|*SET10|IOSR|EL128C|ELG37|ELN431|ELN942|ELNA92|ELS952|ELVW31|JW200TC|".indexOf(prefInfo.setstr_sel + "|") != -1) and prefInfo.setstr_selalt
                css.pref_showmenu = showMenuSwitch?.isChecked ?: false
                d_2.i(css, prefInfo, 3)
                //
                if (DebugLog.isEnabled()) {
                    DebugLog.log(logTag + ": CSetSaveAs listCSetSet update [" + strName2 + "]")
                    DebugLog.log(logTag + ": CSetSaveAs listCSetSet update [" + css.btn_key + "]")
                }
                //
                AppState.activity?.csetSetList!![indexCss] = css
                //
                AppState.app!!.appScope.launch {
                    AppState.app?.csetSetDao?.update(css)
                }
                // Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one. PostCssRunnable gets the list index and mode 1 and runs on a new
                // thread.
                val hand = Handler()
                val thread = Thread(PostCssRunnable(hand, indexCss, 1))
                thread.start()
            }
        } else {
            // 新規保存
            val cssSet: CSetSet = configActivity.buildCurrentCSet()
            cssSet.pref_cset_name = strName2
            cssSet.pref_cset_dispname = strName2
            cssSet.pref_cset_alt = false
            cssSet.pref_showmenu = showMenuSwitch?.isChecked ?: false
            val hand = Handler()
            val thread = Thread(PostCssRunnable(hand, cssSet, 2))
            thread.start()
            //
            AppState.app!!.appScope.launch {
                // The id arrives asynchronously, so right after saving, the listed set does not
                // yet have the id from this insert.
                cssSet.id = AppState.app?.csetSetDao?.insertSync(cssSet)?.toInt() // the id a later delete of this set reads
            }
            //
            AppState.activity?.csetSetList?.add(cssSet)
        }
        // For both paths the resulting name becomes the selection and the set edit flag is
        // cleared.
        prefInfo.setstr_selalt = false
        prefInfo.setstr_sel = strName2
        // Spinner更新
        setAdapter?.clear()
        AppState.activity?.csetSetList?.forEach {
            setAdapter?.add(Pair(it.pref_cset_name, it.pref_cset_dispname))
        }
        setAdapter?.notifyDataSetChanged()
        // setSpinner is null if this runs before onCreateView stored it, so the root view is
        // searched. Nothing is selected if that view is absent as well.
        if (setSpinner == null) setSpinner = rootView?.findViewById<Spinner?>(R.id.pref_setsel)
        setSpinner?.let { selectSpinnerItem(it, prefInfo.setstr_sel) }
        updateButtonState()
        //
        configActivity.updateFragmentsIfNeeded()
    }

    /**
     * Works out the title and button enablement again from scratch each time: every button is
     * enabled first and then some are disabled by the category of the selected name, so no earlier
     * call leaves anything behind.
     */
    fun updateButtonState() {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ChangeButtonState " + prefInfo.setstr_sel)
        //
        deleteButton?.isEnabled = true
        saveButton?.isEnabled = true
        exportButton?.isEnabled = true
        importButton?.isEnabled = true
        resetButton?.isEnabled = true
        setSaveButton?.isEnabled = true
        setLoadButton?.isEnabled = true
        //
        if (prefInfo.setstr_selalt) {
            // The title carries the changed-suffix string while setstr_selalt is set.
            titleView?.text = getString(R.string.capMainTitle0a) + getString(R.string.generic_msg_alter)
        } else {
            titleView?.text = getString(R.string.capMainTitle0a)
        }
        // 0: プリセット以外, 1: プリセット, 2: 同梱テーマ
        var chkPreset = if ((prefInfo.setstr_sel.trim() != "") and ("*SET01|*SET02|*SET03|*SET04|*SET05|*SET06|*SET07|*SET08|EZSHOP10|MULTITAX|AR7778|VL80|FOREXSHOP|JS40B|AZ26S|FOREX|GSTC|RECHECK|MJ12VC|*SET09|*SET10|IOSR|EL128C|ELG37|ELN431|ELN942|ELNA92|ELS952|ELVW31|JW200TC|".indexOf(prefInfo.setstr_sel + "|") != -1)) 1 else 0
        // The test above gives 1 when the trimmed name is not empty and the name followed by '|'
        // occurs in the list, otherwise 0. A "CSS_" prefix then overrides either with 2; for
        // example "CSS_X" gives 2 and an empty name gives 0.
        if (prefInfo.setstr_sel.startsWith("CSS_")) {
            chkPreset = 2
        }
        //
        presetMessageView?.visibility = View.GONE
        // Category 1 has no branch, so listed names keep every button enabled, reset included.
        // Category 0 loses only reset, and category 2 also loses export and set-save.
        when (chkPreset) {
            0 -> {
                resetButton?.isEnabled = false
            }
            2 -> {
                exportButton?.isEnabled = false
                resetButton?.isEnabled = false
                setSaveButton?.isEnabled = false
                //
                presetMessageView?.visibility = View.VISIBLE
                presetMessageView?.text = configActivity.getString(R.string.presetmsg)
            }
        }
    }

    /**
     * Restores a preset by name from the preset objects held in DebugLog fields. Before that, the
     * preset's colors and options are refreshed from the color set and button set it links to. The
     * preset is then loaded into prefInfo and handed to PostCssRunnable with mode 0. A name with
     * no preset only updates the buttons, and errors are logged, not raised.
     */
    fun resetPresetCSetToFactory(strName: String) {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ResetPresetCSetToFactory " + strName)
        val resources = configActivity.resources
        // The DebugLog preset fields are read right after this call, which receives the activity's
        // resources.
        DebugLog.initResources(resources)
        val presets = listOf(
            DebugLog.cssSet00, DebugLog.cssSet01, DebugLog.cssSet02, DebugLog.cssSet03,
            DebugLog.cssSet04, DebugLog.cssSet05, DebugLog.cssSet06, DebugLog.cssSet07,
            DebugLog.cssSet00J, DebugLog.cssSet01J, DebugLog.cssSet08, DebugLog.cssSet09,
            DebugLog.cssSet10, DebugLog.css11, DebugLog.css12, DebugLog.css13,
            DebugLog.css14, DebugLog.css15, DebugLog.css16, DebugLog.css17,
            DebugLog.css18, DebugLog.css19, DebugLog.cssSet20, DebugLog.cssSet21,
            DebugLog.cssSet22, DebugLog.cssSet23, DebugLog.cssSet24, DebugLog.cssSet25,
            DebugLog.cssSet26, DebugLog.cssSet27
        )
        // The first preset with exactly that name is used; names are compared without trimming.
        val cset = presets.firstOrNull { it.pref_cset_name == strName }
        if (cset != null) {
            try {
                // 連動しているCSの現在の内容を取り込む
                if (cset.colstr_sel != "") {
                    // Only a linked color set that still exists in AppState.activity.colorSets is
                    // copied. If it is not found, the preset's own values stay.
                    val cs = AppState.activity?.colorSets?.firstOrNull { it.pref_color_name == cset.colstr_sel }
                    if (cs != null) {
                        // Before copying, each pref_color_btnN4 of -99 takes pref_color_btnN3 and
                        // pref_color_lcd6 of -99 takes pref_color_lcd2. These assignments change
                        // the ColorSet object found in the list, not only the preset.
                        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ResetPresetCSetToFactory CSS中のCSを現在の内容に書き換え")
                        // 未設定の色は隣の色で代替
                        if (cs.pref_color_btn14 == -99) cs.pref_color_btn14 = cs.pref_color_btn13
                        if (cs.pref_color_btn24 == -99) cs.pref_color_btn24 = cs.pref_color_btn23
                        if (cs.pref_color_btn34 == -99) cs.pref_color_btn34 = cs.pref_color_btn33
                        if (cs.pref_color_btn44 == -99) cs.pref_color_btn44 = cs.pref_color_btn43
                        if (cs.pref_color_btn54 == -99) cs.pref_color_btn54 = cs.pref_color_btn53
                        if (cs.pref_color_btn64 == -99) cs.pref_color_btn64 = cs.pref_color_btn63
                        if (cs.pref_color_btn74 == -99) cs.pref_color_btn74 = cs.pref_color_btn73
                        if (cs.pref_color_btn84 == -99) cs.pref_color_btn84 = cs.pref_color_btn83
                        if (cs.pref_color_lcd6 == -99) cs.pref_color_lcd6 = cs.pref_color_lcd2
                        // From here the preset takes layout, background, font and color fields
                        // from the color set. Fonts are copied only when not empty, key font size
                        // only when not -9 and key font position only when not -1, so those values
                        // in the color set leave the preset's own values in place.
                        cset.pref_button_mode = cs.pref_button_mode
                        cset.pref_button_space = cs.pref_button_space
                        // Names differ between the two types here: the color set's pref_keybg and
                        // pref_bg fill the preset's pref_keybg_type and pref_bg_type.
                        cset.pref_keybg_type = cs.pref_keybg
                        cset.pref_keybg_uri = cs.pref_keybg_uri
                        cset.pref_bg_type = cs.pref_bg
                        cset.pref_bg_uri = cs.pref_bg_uri
                        cset.pref_bg_mode = cs.pref_bg_mode
                        cset.pref_bg_size = cs.pref_bg_size
                        if (cs.pref_fonts != "") {
                            cset.pref_fonts = cs.pref_fonts
                        }
                        if (cs.pref_fonts_key != "") {
                            cset.pref_fonts_key = cs.pref_fonts_key
                        }
                        if (cs.pref_fonts_key_size != -9) {
                            cset.pref_fonts_key_size = cs.pref_fonts_key_size
                        }
                        if (cs.pref_fonts_key_pos != -1) {
                            cset.pref_fonts_key_pos = cs.pref_fonts_key_pos
                        }
                        cset.pref_color_bg = cs.pref_color_bg
                        cset.pref_grow = cs.pref_grow
                        cset.pref_italic = cs.pref_italic
                        cset.pref_color_lcd1 = cs.pref_color_lcd1
                        cset.pref_color_lcd2 = cs.pref_color_lcd2
                        cset.pref_color_lcd3 = cs.pref_color_lcd3
                        cset.pref_color_lcd4 = cs.pref_color_lcd4
                        cset.pref_color_lcd5 = cs.pref_color_lcd5
                        cset.pref_color_lcd6 = cs.pref_color_lcd6
                        cset.pref_border_lcd6 = cs.pref_border_lcd6
                        cset.pref_blur_lcd6 = cs.pref_blur_lcd6
                        cset.pref_color_btn11 = cs.pref_color_btn11
                        cset.pref_color_btn12 = cs.pref_color_btn12
                        cset.pref_color_btn13 = cs.pref_color_btn13
                        cset.pref_color_btn21 = cs.pref_color_btn21
                        cset.pref_color_btn22 = cs.pref_color_btn22
                        cset.pref_color_btn23 = cs.pref_color_btn23
                        cset.pref_color_btn31 = cs.pref_color_btn31
                        cset.pref_color_btn32 = cs.pref_color_btn32
                        cset.pref_color_btn33 = cs.pref_color_btn33
                        cset.pref_color_btn41 = cs.pref_color_btn41
                        cset.pref_color_btn42 = cs.pref_color_btn42
                        cset.pref_color_btn43 = cs.pref_color_btn43
                        cset.pref_color_btn51 = cs.pref_color_btn51
                        cset.pref_color_btn52 = cs.pref_color_btn52
                        cset.pref_color_btn53 = cs.pref_color_btn53
                        cset.pref_color_btn61 = cs.pref_color_btn61
                        cset.pref_color_btn62 = cs.pref_color_btn62
                        cset.pref_color_btn63 = cs.pref_color_btn63
                        cset.pref_color_btn71 = cs.pref_color_btn71
                        cset.pref_color_btn72 = cs.pref_color_btn72
                        cset.pref_color_btn73 = cs.pref_color_btn73
                        cset.pref_color_btn81 = cs.pref_color_btn81
                        cset.pref_color_btn82 = cs.pref_color_btn82
                        cset.pref_color_btn83 = cs.pref_color_btn83
                        cset.pref_color_btn14 = cs.pref_color_btn14
                        cset.pref_color_btn24 = cs.pref_color_btn24
                        cset.pref_color_btn34 = cs.pref_color_btn34
                        cset.pref_color_btn44 = cs.pref_color_btn44
                        cset.pref_color_btn54 = cs.pref_color_btn54
                        cset.pref_color_btn64 = cs.pref_color_btn64
                        cset.pref_color_btn74 = cs.pref_color_btn74
                        cset.pref_color_btn84 = cs.pref_color_btn84
                        cset.pref_border_btn14 = cs.pref_border_btn14
                        cset.pref_border_btn24 = cs.pref_border_btn24
                        cset.pref_border_btn34 = cs.pref_border_btn34
                        cset.pref_border_btn44 = cs.pref_border_btn44
                        cset.pref_border_btn54 = cs.pref_border_btn54
                        cset.pref_border_btn64 = cs.pref_border_btn64
                        cset.pref_border_btn74 = cs.pref_border_btn74
                        cset.pref_border_btn84 = cs.pref_border_btn84
                        cset.pref_blur_btn14 = cs.pref_blur_btn14
                        cset.pref_blur_btn24 = cs.pref_blur_btn24
                        cset.pref_blur_btn34 = cs.pref_blur_btn34
                        cset.pref_blur_btn44 = cs.pref_blur_btn44
                        cset.pref_blur_btn54 = cs.pref_blur_btn54
                        cset.pref_blur_btn64 = cs.pref_blur_btn64
                        cset.pref_blur_btn74 = cs.pref_blur_btn74
                        cset.pref_blur_btn84 = cs.pref_blur_btn84
                        cset.pref_pic_btn1 = cs.pref_pic_btn1
                        cset.pref_pic_btn2 = cs.pref_pic_btn2
                        cset.pref_pic_btn3 = cs.pref_pic_btn3
                        cset.pref_pic_btn4 = cs.pref_pic_btn4
                        cset.pref_pic_btn5 = cs.pref_pic_btn5
                        cset.pref_pic_btn6 = cs.pref_pic_btn6
                        cset.pref_pic_btn7 = cs.pref_pic_btn7
                        cset.pref_pic_btn8 = cs.pref_pic_btn8
                        cset.pref_color_lcd_ng = cs.pref_color_lcd_ng
                        cset.pref_bcolor_lcd_ng = cs.pref_bcolor_lcd_ng
                        cset.pref_border_lcd_ng = cs.pref_border_lcd_ng
                        cset.pref_blur_lcd_ng = cs.pref_blur_lcd_ng
                        cset.pref_color_lcd_ed = cs.pref_color_lcd_ed
                        cset.pref_bcolor_lcd_ed = cs.pref_bcolor_lcd_ed
                        cset.pref_border_lcd_ed = cs.pref_border_lcd_ed
                        cset.pref_blur_lcd_ed = cs.pref_blur_lcd_ed
                        cset.pref_color_lcd_pr = cs.pref_color_lcd_pr
                        cset.pref_bcolor_lcd_pr = cs.pref_bcolor_lcd_pr
                        cset.pref_border_lcd_pr = cs.pref_border_lcd_pr
                        cset.pref_blur_lcd_pr = cs.pref_blur_lcd_pr
                        cset.fsc_stat_color = cs.fsc_stat_color
                        cset.fsc_navi_color = cs.fsc_navi_color
                        cset.led_bg_alpha = cs.led_bg_alpha
                    }
                }
                // 連動しているBSの現在の内容を取り込む
                if (cset.btnstr_sel != "") {
                    // The linked button set, found by pref_set_name in bsItems, supplies the key
                    // layout. If it is not found, the preset's keys stay.
                    val bs = AppState.activity?.bsItems?.firstOrNull { it.pref_set_name == cset.btnstr_sel }
                    if (bs != null) {
                        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ResetPresetCSetToFactory CSS中のBSを現在の内容に書き換え")
                        cset.btn_key = bs.Get_btn_key()
                        // num_mode packs two digits: the tens go to btn_numpos and the units to
                        // btn_numkey, so 37 gives position 3 and key 7. Zero is handled apart and
                        // gives position 5, key 0.
                        val numMode = bs.num_mode
                        if (numMode == 0) {
                            cset.btn_numpos = 5
                            cset.btn_numkey = 0
                        } else {
                            cset.btn_numpos = numMode / 10
                            cset.btn_numkey = numMode % 10
                        }
                    }
                }
                // The restored preset is then loaded into prefInfo with the same d_2.d arguments
                // applyCSetByName uses, and the edit flag is cleared.
                d_2.d(prefInfo, cset, false)
                prefInfo.setstr_selalt = false
                showMenuSwitch?.isChecked = cset.pref_showmenu
                // As in saveCSetAs, Handler() needs a looper on the calling thread. Mode 0 passes
                // the preset object itself.
                val hand = Handler()
                val thread = Thread(PostCssRunnable(hand, cset, 0))
                thread.start()
            } catch (ex: Exception) {
                if (DebugLog.isEnabled()) DebugLog.log(logTag + ": ResetPresetCSetToFactory ERR:[" + ex + "]")
            }
        }
        updateButtonState()
    }

    /**
     * Brings only the show-menu switch back in line with the selected set, using the same trimmed
     * match as onCreateView; spinners and other switches are left as they are.
     */
    fun updateFragment() {
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": UpdateFragment in")
        showMenuSwitch?.isChecked = false
        AppState.activity?.csetSetList?.forEach {
            if ((prefInfo.setstr_sel.trim() != "") and (it.pref_cset_name.trim() == prefInfo.setstr_sel.trim())) {
                showMenuSwitch?.isChecked = it.pref_showmenu
            }
        }
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": UpdateFragment out")
    }

    /**
     * One handler for every button, keyed by view id. The JSON mapper is the activity's when it
     * has one and a new Jackson mapper otherwise, and the clipboard service is fetched for every
     * click.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            val mapper = configActivity.mapper ?: jacksonObjectMapper()
            //
            val clipboard = configActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            //
            when (view.id) {
                R.id.btn_qr_read -> {
                    // QR reading is refused once the list holds 50 or more sets, and 50 is put
                    // into the message for {0}. With no list the count stays 0.
                    var lstCount = 0
                    AppState.activity?.csetSetList?.let {
                        lstCount = it.size
                    }
                    //
                    if (lstCount >= 50) {
                        val str = configActivity.getString(R.string.config_msg_themeQRMax)
                        val str2 = str.replace("{0}", "50")
                        Toast.makeText(configActivity, str2, Toast.LENGTH_LONG).show()
                        return
                    }
                    //
                    val options = BarcodeScanOptions()
                    // Only QR codes are accepted. The prompt names this page, orientation is
                    // locked, the beep is off, the scanned image is returned, and ScannerActivity
                    // is the capture screen.
                    options.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"))
                    val guide = activity!!.getString(R.string.qr_read_guide).replace("{0}", activity!!.getString(R.string.capMainTitle0a))
                    options.addExtra("PROMPT_MESSAGE", guide)
                    options.addExtra("SCAN_ORIENTATION_LOCKED", true)
                    options.addExtra("BEEP_ENABLED", false)
                    options.addExtra("BARCODE_IMAGE_ENABLED", true)
                    options.setCaptureActivity(ScannerActivity::class.java)
                    // The scan result goes to the activity's launcher, not to this fragment.
                    // tabIndex is set to 1 before the scan starts.
                    configActivity.tabIndex = 1
                    // QRコード読み取りを起動
                    configActivity.imagePickLauncher?.launch(options)
                } // end case
                //
                R.id.btn_qr_show -> {
                    // QR export builds the current state into a set and encodes it in the
                    // clipboard format as a 400 by 400 code. Overlays mark the code as invalid
                    // when it must not be shared.
                    var strGuide = activity!!.getString(R.string.qr_disp_guide)
                    strGuide = strGuide.replace("{0}", activity!!.getString(R.string.capMainTitle0a))
                    val cssSet = configActivity.buildCurrentCSet()
                    // Background types BG00 and BG99 are cleared in the exported set, and a note
                    // is added to the guide.
                    if ((cssSet.pref_bg_type == "BG00") or (cssSet.pref_bg_type == "BG99")) {
                        // 出力テーマはカスタム背景なしに強制
                        cssSet.pref_bg_type = ""
                        cssSet.pref_bg_uri = ""
                        strGuide = strGuide + "\r\n" + activity!!.getString(R.string.qr_disp_msg1)
                    }
                    // Same format as clipboard export and import: "CSS:" plus the JSON,
                    // gzip-compressed and then Base64-encoded.
                    val jsonText = "CSS:" + mapper.writeValueAsString(cssSet)
                    val strBase64 = Base64.encodeToString(configActivity.compressGzip(jsonText), Base64.DEFAULT)
                    //
                    try {
                        val writer = QrCodeWriter(23)
                        var bitmap1 = writer.encode(strBase64, 400, 400)
                        // Two conditions mark the code invalid: a KEYBG99 key background, or a
                        // selected name with the "CSS_" prefix. Either one replaces the guide text
                        // and puts the bitmap on a white background. If both hold, the "CSS_"
                        // message wins because it is set last.
                        val validFlg: Boolean
                        // キーボード背景を指定したCSはQRコード無効
                        if (cssSet.pref_keybg_type == "KEYBG99") {
                            strGuide = activity!!.getString(R.string.qr_disp_msg2)
                            bitmap1 = configActivity.withWhiteBackground(bitmap1)
                            validFlg = false
                        } else {
                            validFlg = true
                        }
                        var valid = validFlg
                        // 同梱テーマも無効
                        if (prefInfo.setstr_sel.startsWith("CSS_")) {
                            strGuide = activity!!.getString(R.string.qr_disp_msg3)
                            bitmap1 = configActivity.withWhiteBackground(bitmap1)
                            valid = false
                        }
                        //
                        if (!valid) {
                            // 枠を作成して元画像に重ねる
                            val frameColor = DebugLog.createTintedBitmap(resources, R.drawable.keyparts_frame, 300, 300, Color.BLUE)
                            // An invalid code is covered with a blue frame 300 pixels square and
                            // then a grey QR icon 280 pixels square. The !! throws if either
                            // tinted bitmap could not be made.
                            bitmap1 = configActivity.overlayBitmap(bitmap1, frameColor!!)
                            val iconColor = DebugLog.createTintedBitmap(resources, R.drawable.ic_qr_show, 280, 280, Color.LTGRAY)
                            bitmap1 = configActivity.overlayBitmap(bitmap1, iconColor!!)
                        }
                        // QRコード中央にアイコンを重ねる
                        val square0 = ColorState(configActivity, FontAwesomeIcon.faw_square1)
                        // Every code, valid or not, then gets a square icon and a calculator icon
                        // layered on top, each styled by a StyleBuilderLambda variant through the
                        // setStyle extension.
                        square0.setStyle(StyleBuilderLambda.styleVariant12)
                        val bitmap2 = square0.toBitmap()
                        bitmap1 = configActivity.overlayBitmap(bitmap1, bitmap2)
                        val square1 = ColorState(configActivity, FontAwesomeIcon.faw_calculator)
                        square1.setStyle(StyleBuilderLambda.styleVariant11)
                        val bitmap3 = square1.toBitmap()
                        bitmap1 = configActivity.overlayBitmap(bitmap1, bitmap3)
                        val title = activity!!.getString(R.string.capMainTitle0a)
                        val dialog2 = ScreenFactory.createQrDialog(valid, bitmap1, strGuide, title, "css.png", configActivity)
                        dialog2.show(activity?.supportFragmentManager!!, "")
                    } catch (e: CodeWriterException) {
                        // An encoder failure is rethrown as an unchecked AndroidRuntimeException
                        // rather than shown to the user.
                        throw AndroidRuntimeException("Barcode Error.", e)
                    }
                } // end case
                // セットリセット
                R.id.button_set_reset -> {
                    // No check of the selection is made here; updateButtonState disables this
                    // button for category 0 and 2 names.
                    CsetResetDialog().show(configActivity.supportFragmentManager, "")
                } // end case
                //
                R.id.button_save -> {
                    // Refused with a message while the activity reports unsaved changes. Otherwise
                    // the save dialog opens with mode 3 and true, the same pair onPause passes to
                    // saveSelectedSets.
                    if (configActivity.unsaved) {
                        Toast.makeText(configActivity, getString(R.string.msg_histkeys), Toast.LENGTH_LONG).show()
                        return
                    }
                    val ad = DialogFactory.createSaveDialog(configActivity, 3, true)
                    ad.show(configActivity.supportFragmentManager, "")
                } // end case
                //
                R.id.button_del -> {
                    // The dialog gets the activity reference directly, before it is shown.
                    val dlg = DeleteSetDialogFragment()
                    dlg.configActivity = configActivity
                    dlg.show(configActivity.supportFragmentManager, "")
                } // end case
                //
                R.id.button_set_save -> {
                    // カレントセットを保存
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On Android 6 and later, the first press only records pref_perm_01 as
                        // true, both in prefInfo and in the stored preferences, and shows the
                        // storage dialog with page 1. Later presses save straight away on the main
                        // dispatcher, and older versions save at once.
                        if (!prefInfo.pref_perm_01) {
                            prefInfo.pref_perm_01 = true
                            configActivity.putPrefString("pref_perm_01", "true")
                            DialogFactory.createStorageDialog(1, configActivity).show(configActivity.supportFragmentManager, "")
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                configActivity.saveSetFile()
                            }
                        }
                    } else {
                        configActivity.saveSetFile()
                    }
                } // end case
                //
                R.id.button_set_load -> {
                    // カレントセットを読み込み
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Same first-press rule as set save, using storage dialog page 0 and
                        // pickSetFile.
                        if (!prefInfo.pref_perm_01) {
                            prefInfo.pref_perm_01 = true
                            configActivity.putPrefString("pref_perm_01", "true")
                            DialogFactory.createStorageDialog(0, configActivity).show(configActivity.supportFragmentManager, "")
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                configActivity.pickSetFile()
                            }
                        }
                    } else {
                        // セットファイルを開く
                        configActivity.pickSetFile()
                    }
                } // end case
                //
                R.id.button_set_admin -> {
                    // Writes the full set list and then the color-set list as UTF-8 JSON into the
                    // app's external Downloads directory; the !! throws if that directory is
                    // unavailable. FileOutputStream replaces any existing file of the same name
                    // there.
                    val file1 = configActivity.applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                    // 一覧
                    val strJson = mapper.writeValueAsString(AppState.activity?.csetSetList)
                    val fileJson = configActivity.getFileStreamPath("listCSS.json")
                    if (fileJson.exists()) {
                        // ファイル削除
                        fileJson.delete()
                    }
                    // ファイル保存
                    if (DebugLog.isEnabled()) DebugLog.log(logTag + ": 管理者ファイル保存 [" + file1 + "] [listCSS.json]")
                    FileOutputStream(File(file1, "listCSS.json")).use {
                        it.write(strJson.toByteArray(Charsets.UTF_8))
                    }
                    // 一覧
                    val strJson2 = mapper.writeValueAsString(AppState.activity?.colorSets)
                    val fileJson2 = configActivity.getFileStreamPath("listCS.json")
                    if (fileJson2.exists()) {
                        // ファイル削除
                        fileJson2.delete()
                    }
                    // ファイル保存
                    if (DebugLog.isEnabled()) DebugLog.log(logTag + ": 管理者ファイル保存 [" + file1 + "] [listCS.json]")
                    FileOutputStream(File(file1, "listCS.json")).use {
                        it.write(strJson2.toByteArray(Charsets.UTF_8))
                    }
                    return
                } // end case
                //
                R.id.button_set_exp -> {
                    // 現状のテーマデータをクリップボードへ
                    // JSONテキストにCSS:付与してgzip圧縮後BASE64テキストに変換
                    val jsonText: String = "CSS:" + mapper.writeValueAsString(configActivity.buildCurrentCSet())
                    // Clipboard export uses the same encoding as the QR code, but skips the
                    // background clearing and validity checks done there.
                    val base64Text: String = Base64.encodeToString(configActivity.compressGzip(jsonText), Base64.DEFAULT)
                    val clip: ClipData = ClipData.newPlainText("", base64Text)
                    clipboard.setPrimaryClip(clip)
                    // Below API 33 a toast confirms the copy. From 33 on a snackbar is shown
                    // instead, with a 48 bottom margin and centred horizontally.
                    if (Build.VERSION.SDK_INT < 33) {
                        Toast.makeText(configActivity, configActivity.getString(R.string.config_msg_color_exp_done), Toast.LENGTH_LONG).show()
                    } else {
                        val str = getString(R.string.config_msg_color_exp_done)
                        val bar = SnackbarBuilder(configActivity)
                        bar.message = str
                        bar.textColor = Color.BLACK
                        // The background is opaque pale yellow: alpha 255, red 255, green 255,
                        // blue 225.
                        bar.backgroundColor = Color.argb(255, 255, 255, 225)
                        bar.applyDefaults()
                        bar.setActionColor(Color.BLUE)
                        bar.bottomMargin = 48
                        bar.gravity = Gravity.CENTER_HORIZONTAL
                        bar.show()
                    }
                }  // end case
                //
                R.id.button_set_imp -> {
                    // Import has the same 50-set cap as QR reading, with its own message.
                    val lstCount = AppState.activity?.csetSetList?.size ?: 0
                    //
                    if (lstCount >= 50) {
                        val str = configActivity.getString(R.string.config_msg_themeSaveMax)
                        val str2 = str.replace("{0}", "50")
                        Toast.makeText(configActivity, str2, Toast.LENGTH_LONG).show()
                        return
                    }
                    // クリップボードから配色データ読み込み
                    if (clipboard.hasPrimaryClip() == false) {
                        Toast.makeText(configActivity, configActivity.getString(R.string.config_msg_color_imp_err), Toast.LENGTH_SHORT).show()
                        return
                    }
                    //
                    val description = clipboard.primaryClipDescription!!
                    if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == false) {
                        Toast.makeText(configActivity, configActivity.getString(R.string.config_msg_color_imp_err), Toast.LENGTH_SHORT).show()
                        return
                    }
                    //
                    try {
                        // No clip, a clip that is not plain text, bad Base64, an empty gzip
                        // result, no "CSS:" prefix, unparsable JSON or a null set name all end in
                        // the same import error toast.
                        val clip = clipboard.primaryClip!!
                        val bytes = Base64.decode(clip.getItemAt(0).text.toString().trim(), Base64.DEFAULT)
                        val newJsonText = configActivity.decompressGzip(bytes)
                        if (newJsonText == "") {
                            Toast.makeText(configActivity, configActivity.getString(R.string.config_msg_color_imp_err), Toast.LENGTH_SHORT).show()
                            return
                        }
                        // 先頭のCSS:を外して読み込み
                        if (DebugLog.safeSubstring(0, 4, newJsonText) == "CSS:") {
                            // The first four characters must be "CSS:", and only the rest is
                            // parsed; "CSS:{...}" leaves "{...}" for Jackson.
                            val jsonText = newJsonText.substring(4)
                            // The parsed set is kept in pendingCSetSet. Its -99 colors are then
                            // replaced from the neighbouring color as in resetPresetCSetToFactory,
                            // with 0 as the fallback when the set is null.
                            pendingCSetSet = mapper.readValue<CSetSet?>(jsonText)
                            // 未設定の色は隣の色で代替
                            if (pendingCSetSet?.pref_color_btn14 == -99) pendingCSetSet?.pref_color_btn14 = pendingCSetSet?.pref_color_btn13 ?: 0
                            if (pendingCSetSet?.pref_color_btn24 == -99) pendingCSetSet?.pref_color_btn24 = pendingCSetSet?.pref_color_btn23 ?: 0
                            if (pendingCSetSet?.pref_color_btn34 == -99) pendingCSetSet?.pref_color_btn34 = pendingCSetSet?.pref_color_btn33 ?: 0
                            if (pendingCSetSet?.pref_color_btn44 == -99) pendingCSetSet?.pref_color_btn44 = pendingCSetSet?.pref_color_btn43 ?: 0
                            if (pendingCSetSet?.pref_color_btn54 == -99) pendingCSetSet?.pref_color_btn54 = pendingCSetSet?.pref_color_btn53 ?: 0
                            if (pendingCSetSet?.pref_color_btn64 == -99) pendingCSetSet?.pref_color_btn64 = pendingCSetSet?.pref_color_btn63 ?: 0
                            if (pendingCSetSet?.pref_color_btn74 == -99) pendingCSetSet?.pref_color_btn74 = pendingCSetSet?.pref_color_btn73 ?: 0
                            if (pendingCSetSet?.pref_color_btn84 == -99) pendingCSetSet?.pref_color_btn84 = pendingCSetSet?.pref_color_btn83 ?: 0
                            // LCD背景代替
                            if (pendingCSetSet?.pref_color_lcd6 == -99) pendingCSetSet?.pref_color_lcd6 = pendingCSetSet?.pref_color_lcd2 ?: 0
                        } else {
                            Toast.makeText(configActivity, configActivity.getString(R.string.config_msg_color_imp_err), Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The test is also true when the parse gave null, so both a null set and a
                        // set without a name are rejected.
                        if (pendingCSetSet?.pref_cset_name == null) {
                            Toast.makeText(configActivity, configActivity.getString(R.string.config_msg_color_imp_err), Toast.LENGTH_SHORT).show()
                            return
                        }
                        // セット名をつけて保存
                        val css = CSetSaveAsDialog()
                        // The branch ends once the dialog is shown, with pendingCSetSet holding
                        // the parsed set.
                        css.show(configActivity.supportFragmentManager, "")
                    } catch (ex: Exception) {
                        Toast.makeText(configActivity, configActivity.getString(R.string.config_msg_color_imp_err), Toast.LENGTH_SHORT).show()
                        return
                    }
                } // end case
                //
                R.id.pref_info_clear -> {
                    // The clear-info button is enabled only in data mode 2, so this dialog opens
                    // only in that mode.
                    ClearInfoDialogFragment().show(configActivity.supportFragmentManager, "")
                } // end case
                //
                R.id.button_set_up -> {
                    // 選択セットを上へ移動
                    val index = AppState.activity?.csetSetList?.indexOfFirst { it.pref_cset_name == prefInfo.setstr_sel }
                    // Moving up swaps the selected set with the one above it in the list and swaps
                    // their vorder values too, so list position and stored order move together.
                    // The first row, or a selection not in the list, does nothing. Sets A (vorder
                    // 1) and B (vorder 2) at indices 0 and 1 become B (1) and A (2).
                    if (index != null && index != -1) {
                        if (index != 0) {
                            val list = AppState.activity?.csetSetList!!
                            val tmp = list[index - 1]
                            //
                            list[index - 1] = list[index]
                            list[index] = tmp
                            //
                            val vOrder1 = list[index - 1].vorder
                            val vOrder2 = list[index].vorder
                            //
                            list[index - 1].vorder = vOrder2
                            list[index].vorder = vOrder1
                            //
                            AppState.app!!.appScope.launch {
                                // Both rows are written back later on the app scope, read from the
                                // list when the coroutine runs.
                                AppState.app?.csetSetDao?.update(list[index])
                                AppState.app?.csetSetDao?.update(list[index - 1])
                            }
                            //
                            setAdapter = setupSetSpinner(configActivity, setSpinner!!, prefInfo.setstr_sel)
                            //
                            val strMessage = configActivity.getString(R.string.button_set_up_done)
                            // After the swap the moved set sits at index - 1, so its display name
                            // goes into the message.
                            val strMessage2 = strMessage.replace("{0}", list[index - 1].pref_cset_dispname)
                            Toast.makeText(configActivity, strMessage2, Toast.LENGTH_SHORT).show()
                        }
                    }
                } // end case
                //
                R.id.button_set_down -> {
                    // 選択セットを下へ移動
                    val size = AppState.activity?.csetSetList?.size ?: 0
                    val index = AppState.activity?.csetSetList?.indexOfFirst { it.pref_cset_name == prefInfo.setstr_sel }
                    if (index != null && index != -1) {
                        // Moving down mirrors moving up: the last row does nothing. Without a
                        // list, size is 0 and no found index can equal -1.
                        if (index != size - 1) {
                            val list = AppState.activity?.csetSetList!!
                            val tmp = list[index + 1]
                            //
                            list[index + 1] = list[index]
                            list[index] = tmp
                            //
                            val vOrder1 = list[index + 1].vorder
                            val vOrder2 = list[index].vorder
                            //
                            list[index + 1].vorder = vOrder2
                            list[index].vorder = vOrder1
                            //
                            AppState.app!!.appScope.launch {
                                AppState.app?.csetSetDao?.update(list[index])
                                AppState.app?.csetSetDao?.update(list[index + 1])
                            }
                            //
                            setAdapter = setupSetSpinner(configActivity, setSpinner!!, prefInfo.setstr_sel)
                            //
                            val strMessage = configActivity.getString(R.string.button_set_down_done)
                            // After the swap the moved set sits at index + 1.
                            val strMessage2 = strMessage.replace("{0}", list[index + 1].pref_cset_dispname)
                            Toast.makeText(configActivity, strMessage2, Toast.LENGTH_SHORT).show()
                        }
                    }
                } // end case
                //
                R.id.help_button_01 -> {
                    // The help for this page is the dialog ScreenFactory builds for argument 2.
                    val dialog = ScreenFactory.createErrorDialog(configActivity, 2)
                    dialog.show(activity?.supportFragmentManager!!, "")
                } // end case
                //
            }
        }
    }

    // Storage permission asked from the permission dialog: page 0 then opens a set file, page 1 saves one.
    suspend fun requestPermistion(): Boolean = d_2.y1(configActivity,
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE,
        configActivity.getString(R.string.perm_write_storage_title), configActivity.getString(R.string.perm_write_storage_msg)) != null
    /**
     * Same call as requestPermistion: both suspend until d_2.y1 returns and give true when its
     * result is not null.
     */
    suspend fun checkPermistionSuspend() = requestPermistion()
    /**
     * Forwards to the activity's pickSetFile.
     */
    fun starSharePage() = configActivity.pickSetFile()
    /**
     * Forwards to the activity's saveSetFile.
     */
    fun starAppInfoLostfocus() = configActivity.saveSetFile()
}

/**
 * Second name for the same class; either name can be used for this fragment.
 */
typealias SettingsFragment = ConfigFragment
