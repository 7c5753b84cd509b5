package app.config

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.emoji2.text.p_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.r0_2
import app.ui.AppState
import app.ui.PairSpinnerAdapter
import app.ui.PartsAdapter2
import app.ui.Utils
import coroutine.CoroutineLauncher
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.jvm.internal.Ref
import logging.LogBuilder
import menu.PopupBuilder
import popup.PopupHolder

// This excerpt is the closing part of a larger fragment class. It covers long-press handling
// on the color buttons, pausing and saving, slider changes, spinner setup and the
// key font size menu switch backgrounds. The property initializers, the remaining listener
// methods and these members are declared elsewhere in the class:
//   fun initControls(ca: ConfigActivity)
//   fun markColorSetDirty(z: Boolean)
class BackgroundFragment : Fragment(), AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnLongClickListener, OnColorChangedListener {
    var buttonSpaceSelection: PairSpinnerAdapter? = null
    var colorSelAdapter: PairSpinnerAdapter? = null
    var bgTypeAdapter: PartsAdapter2? = null
    var backgroundLayout: LinearLayout? = null
    var bgTypeSpinner: Spinner? = null
    var layoutQ1: LinearLayout? = null
    var buttonQa: Button? = null
    var altSwitch: Switch? = null
    var colorSpinner: Spinner? = null
    var colorAdapter: PartsAdapter2? = null
    var buttonModeSpinner: Spinner? = null
    var layoutR1: LinearLayout? = null
    var buttonSpaceSpinner: Spinner? = null
    var bottomLayout: LinearLayout? = null
    var layoutT1: LinearLayout? = null
    var bgSizeBar: SeekBar? = null
    var bgSizeLabel: TextView? = null
    var alphaCaption: TextView? = null
    var labelText: TextView? = null
    var layoutU1: LinearLayout? = null
    var saveButton: Button? = null
    lateinit var ca: ConfigActivity
    var rootView: View? = null
    var colorPicker: PopupHolder? = null
    val logTag: String
    var prefInfo: PrefInfo
    var showMenuSwitch: Switch? = null
    var btn72: Button? = null

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Returning true consumes the long press for the mapped color buttons; unmapped ids return
     * false so the view handles the press itself.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v != null) {
            // Button group: 1-8 rows, 97 status bar, 98 navigation bar, 99 other keys, 0 none
            val colorContextIndex = when (v.id) {
                R.id.button_11 -> 1
                R.id.button_12 -> 1
                R.id.button_13 -> 1
                R.id.button_14 -> 1

                R.id.button_1s -> 99
                R.id.button_2s -> 99
                R.id.button_3s -> 99
                R.id.button_45 -> 99

                R.id.button_21 -> 2
                R.id.button_22 -> 2
                R.id.button_23 -> 2
                R.id.button_24 -> 2

                R.id.button_31 -> 3
                R.id.button_32 -> 3
                R.id.button_33 -> 3
                R.id.button_34 -> 3

                R.id.button_B41 -> 4
                R.id.button_B42 -> 4
                R.id.button_B43 -> 4
                R.id.button_B44 -> 4

                R.id.button_4s -> 99

                R.id.button_51 -> 5
                R.id.button_52 -> 5
                R.id.button_53 -> 5
                R.id.button_54 -> 5

                R.id.button_61 -> 6
                R.id.button_62 -> 6
                R.id.button_63 -> 6
                R.id.button_64 -> 6

                R.id.button_71 -> 7
                R.id.button_72 -> 7
                R.id.button_73 -> 7
                R.id.button_74 -> 7

                R.id.button_81 -> 8
                R.id.button_82 -> 8
                R.id.button_83 -> 8
                R.id.button_84 -> 8

                R.id.button_stat -> 97
                R.id.button_navi -> 98

                else -> 0
            }
            if (colorContextIndex != 0) {
                // For the button rows, only the text before the first space of the button caption is used
                val btnName = when(colorContextIndex){
                    97 -> ca.getString(R.string.fsc_stat_color)
                    98 -> ca.getString(R.string.fsc_navi_color)
                    // The caption must contain a space: indexOf returns -1 otherwise and
                    // substring(0, -1) throws.
                    1 -> ca.getString(R.string.colbtn_11).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    2 -> ca.getString(R.string.colbtn_21).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    3 -> ca.getString(R.string.colbtn_31).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    4 -> ca.getString(R.string.colbtn_B41).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    5 -> ca.getString(R.string.colbtn_51).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    6 -> ca.getString(R.string.colbtn_61).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    7 -> ca.getString(R.string.colbtn_71).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    8 -> ca.getString(R.string.colbtn_81).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    else -> ca.getString(R.string.grpCaption08) + " "
                }

                // The flag is passed by reference, so the popup module and this method share one
                // flag rather than a copy.
                val canEdit = Ref.BooleanRef()
                canEdit.element = true
                // With no color set selected (empty key, the blank first entry of the color set
                // spinner), the popup opens read-only.
                if (ca.lastSetSel == "") {
                    canEdit.element = false // 設定できない。
                }
                val mod = MraidModule(btnName, this, colorContextIndex, canEdit)

                val picker = PopupBuilder.createWithListener(mod).build()
                colorPicker = picker
                picker.show(ca, v)
                picker.setOnColorChangedListener(r0_2(this, 7))
                return true
            }
        }
        return false
    }

    override fun onPause() {
        if (Utils.isLogEnabled()) p_2.e(logTag, ": onPause")

        val targetColorSet = Ref.ObjectRef<ColorSet?>()
        // Throws if AppState.activity or its colorSets is null; a missing matching name leaves the
        // element null and skips the update.
        targetColorSet.element = AppState.activity?.colorSets!!.firstOrNull{ it.pref_color_name == prefInfo.colstr_sel }

        var modC = false
        if(targetColorSet.element != null){
            // The set is written only when the switch differs from the stored value; an unset
            // switch counts as false.
            if(targetColorSet.element!!.pref_showmenu != showMenuSwitch?.isChecked){ targetColorSet.element!!.pref_showmenu = showMenuSwitch?.isChecked ?:false
                modC = true;
            }
            //↓DB格納は非同期でやっているので問題ないのか？
            if(modC) run{ CoroutineLauncher.launch(AppState.app!!.appScope, null, UpdateColorSetTask(targetColorSet, null), 3) }
        }



        // Popup teardown errors are only logged, so pausing and saving still run.
        try {
            colorPicker?.listPopup?.let {
                it.j.dismiss()
                it.j.setContentView(null)
            }
        } catch (e: Exception) {
            if (Utils.isLogEnabled()) p_2.f(logTag, ": onPause error [", e, "]")
        }
        // カラーセットの設定が変更されている場合に保存する。
        if (prefInfo.colstr_selalt) {
            if (Utils.isLogEnabled()) p_2.e(logTag, ": onPause CS変更あり・要保存")
            ca.saveSelectedSets(5, true)
        }

        // super.onPause runs last, after the popup is closed and changes are queued.
        super.onPause()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean){
        if ( seekBar != null ) {
            // Only user drags count; setProgress calls made while restoring controls must not mark
            // the color set dirty.
            if(fromUser) {
                when (seekBar.id) {
                    R.id.led_bg_alpha -> {
                        prefInfo.led_bg_alpha = progress
                        alphaCaption?.text = ca.getString(R.string.led_bg_alpha) + "(" +
                                Utils.percentText(prefInfo.led_bg_alpha) + "%)"
                        // Alpha is written to preferences at once, while the background size below
                        // is only held in prefInfo and flagged dirty.
                        ca.putPrefString("led_bg_alpha", prefInfo.led_bg_alpha.toString())
                        markColorSetDirty(true)
                    }
                    R.id.pref_bg_size -> {
                        // Slider steps of 10 from a base of 50: progress 0 gives 50 (x 0.5),
                        // progress 5 gives 100 (x 1.0), progress 10 gives 150 (x 1.5).
                        prefInfo.pref_bg_size = 50 + progress * 10
                        if (bgSizeLabel != null) bgSizeLabel?.text = ca.getString(R.string.pref_bg_size_caption) +
                                "(x " + Utils.formatNumber("0.0", prefInfo.pref_bg_size.toDouble() / 100.0) + ")"
                        markColorSetDirty(true)
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onResume() {
        super.onResume()
        if (Utils.isLogEnabled()) LogBuilder.log(StringBuilder(), logTag, ": onResume")
        // Controls are rebuilt from prefInfo on every resume, so changes made elsewhere while
        // paused show up.
        initControls(ca)
    }

    fun setKeyValueSelection(spinner: Spinner, item: String) {
        try {
            // The listener is detached so the programmatic selection does not fire onItemSelected
            // and count as a user edit.
            spinner.onItemSelectedListener = null
            // Only valid for spinners backed by a PairSpinnerAdapter; any other adapter throws
            // here and is only logged.
            val adt = spinner.adapter as PairSpinnerAdapter
            val nPos = adt.indexOfKey(item)
            spinner.setSelection(nPos, false)
            spinner.onItemSelectedListener = this
        } catch (e: Exception) {
            if (Utils.isLogEnabled()) ConfigLog.log(StringBuilder(), logTag, ": SetSelection ", e.toString())
        }
    }


    fun setPartsSelection(spinner: Spinner, item: String) {
        try {
            spinner.onItemSelectedListener = null
            // The item is matched by id through PartsAdapter2, not by display position.
            val adt = spinner.adapter as PartsAdapter2
            val nPos = adt.findPositionById(item)
            spinner.setSelection(nPos, false)
            spinner.onItemSelectedListener = this
        } catch (e: Exception) {
            if (Utils.isLogEnabled()) ConfigLog.log(StringBuilder(), logTag, ": SetSelection ", e.toString())
        }
    }

    fun initPairSpinner(context: Context, spinner: Spinner, resourceId: Int, defaultValue: String): PairSpinnerAdapter {
        val resources = context.resources
        // 既存のリスナーを破棄する。
        spinner.onItemSelectedListener = null
        val labels = mutableListOf<Pair<String, String>>()
        // resourceId names a typed array of string-array references; each inner array gives the
        // key at index 0 and the label at index 1.
        val ta = context.resources.obtainTypedArray(resourceId)
        for (i in 0..(ta.length() - 1)) {
            val idArray = ta.getResourceId(i, -1)
            // Entries with no resource reference are skipped; an inner array with fewer than two
            // items throws.
            if (idArray != -1) {
                val s = resources.getStringArray(idArray)
                labels.add(Pair<String, String>(s.get(0), s.get(1)))
            }
        }
        // TypedArray must be recycled once read.
        ta.recycle()

        val adapter = PairSpinnerAdapter(context, labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        val nPos = adapter.indexOfKey(defaultValue)
        spinner.setSelection(nPos, false)
        spinner.onItemSelectedListener = this
        return adapter
    }

    fun initColorSetSpinner(context: Context, spinner: Spinner, defaultValue: String): PairSpinnerAdapter {
        val resources = context.resources
        // 既存のリスナーを破棄する。
        spinner.onItemSelectedListener = null
        val labels = mutableListOf<Pair<String, String>>()
        // Position 0 is a blank entry with an empty key, so no color set can be selected; without
        // color sets it is the only entry.
        labels.add(Pair("", ""))

        val mainActivity = AppState.activity
        if (mainActivity?.colorSets != null) {
            mainActivity.colorSets?.let {
                for (cs in it) {
                    // The key is the internal color set name and the label is its display name.
                    labels.add(Pair(cs.pref_color_name, cs.pref_color_dispname))
                }
            }
        }

        val adapter = PairSpinnerAdapter(context, labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        adapter.notifyDataSetChanged()
        val nPos = adapter.indexOfKey(defaultValue)
        spinner.setSelection(nPos, false)
        spinner.onItemSelectedListener = this
        return adapter
    }

    fun refreshFragment() {
        if (Utils.isLogEnabled()) p_2.e(logTag, ": UpdateFragment in")
        initControls(ca)
        if (Utils.isLogEnabled()) p_2.e(logTag, ": UpdateFragment out")
    }

    fun updateMenuSwitchBackgrounds() {
        // All five segments are first reset to off, so at most one shows as on afterwards.
        layoutQ1?.setBackgroundResource(R.drawable.bt_menu_switch_left)
        layoutR1?.setBackgroundResource(R.drawable.bt_menu_switch_center)
        bottomLayout?.setBackgroundResource(R.drawable.bt_menu_switch_center)
        layoutT1?.setBackgroundResource(R.drawable.bt_menu_switch_center)
        layoutU1?.setBackgroundResource(R.drawable.bt_menu_switch_right)
        // Font size runs from -2 to 2 across the five segments; a value outside that range leaves
        // every segment off.
        when(prefInfo.pref_fonts_key_size){
            -2 -> layoutQ1?.setBackgroundResource(R.drawable.bt_menu_switch_left_on)
            -1 -> layoutR1?.setBackgroundResource(R.drawable.bt_menu_switch_center_on)
             0 -> bottomLayout?.setBackgroundResource(R.drawable.bt_menu_switch_center_on)
             1 -> layoutT1?.setBackgroundResource(R.drawable.bt_menu_switch_center_on)
             2 -> layoutU1?.setBackgroundResource(R.drawable.bt_menu_switch_right_on)
        }
    }

    companion object

}
