package app.config

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import app.ui.PartsAdapter
import app.ui.PartsAdapter2
import app.util.StringUtil
import java.io.File
import java.util.Locale
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.models.Parts
import jp.co.quadedex.calcbas.models.PrefInfo

/**
 * Builds the background, key image and resource spinners for the config screen and handles their
 * selection, click and color callbacks.
 */
class BackgroundFragment : Fragment(), SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener,
    View.OnClickListener, View.OnLongClickListener, OnColorChangedListener {
    lateinit var colorSelAdapter: PairSpinnerAdapter
    lateinit var growSwitch: Switch
    lateinit var colorAdapter: PartsAdapter2
    lateinit var fontsKeyAdapter: PartsAdapter2
    lateinit var fontPosSelection: PartsAdapter2
    lateinit var titleText: TextView
    lateinit var colorSpinner: Spinner
    var buttonModeAdapter: PartsAdapter2? = null
    var buttonModeSpinner: Spinner? = null
    lateinit var buttonSpaceSpinner: Spinner
    var rootView: View? = null
    lateinit var bottomLayout: LinearLayout
    lateinit var saveButton: Button
    private val logTag = "BackgroundFragment"
    lateinit var configActivity: ConfigActivity
    lateinit var prefInfo: PrefInfo
    /**
     * Marks the selection as altered, records the switch state and then refreshes the first tab so
     * it shows the change.
     */
    fun makeColorSetDirty(isSwitch: Boolean) {
        prefInfo.setstr_selalt = true
        prefInfo.colstr_selalt = isSwitch
        if (DebugLog.isLogEnabled()) {
            val setStrSelAlt = prefInfo.setstr_selalt
            val colStrSelAlt = prefInfo.colstr_selalt
            DebugLog.log(logTag + ": MakeColorSetDirty setstr_selalt:[" + setStrSelAlt + "] colstr_selalt:[" + colStrSelAlt + "]")
        }
        configActivity.refreshFirstTab()
    }

    fun setupButtonModeSpinner() {
        val buttonMode = prefInfo.pref_button_mode
        var selectedKey: String
        // Modes without their own case, such as 3, 5 or 13, fall back to the saved
        // pref_keybg_type, and an empty type selects KEYBG00.
        when (buttonMode) {
            0 -> selectedKey = "KEYBG00"

            1 -> selectedKey = "KEYBG01"

            2 -> selectedKey = "KEYBG02"

            4 -> selectedKey = "KEYBG04"

            9 -> selectedKey = "KEYBG09"

            10 -> selectedKey = "KEYBG10"

            11 -> selectedKey = "KEYBG11"

            12 -> selectedKey = "KEYBG12"

            14 -> selectedKey = "KEYBG14"

            15 -> selectedKey = "KEYBG15"

            16 -> selectedKey = "KEYBG16"

            17 -> selectedKey = "KEYBG17"

            18 -> selectedKey = "KEYBG18"

            19 -> selectedKey = "KEYBG19"

            20 -> selectedKey = "KEYBG20"

            else -> {
                val keybgType = prefInfo.pref_keybg_type
                selectedKey = if (keybgType == "") {"KEYBG00"} else { keybgType}
                if (selectedKey == "KEYBG99") {
                }
            }
        }
        // rootView must already be set, or this throws.
        val parent = this.rootView!!.findViewById<View>(R.id.pref_button_mode) as Spinner?
        buttonModeSpinner = parent
        val activity: ConfigActivity = this.configActivity
        val spinner = buttonModeSpinner!!
        val resources: Resources = activity.resources
        // The listener is detached while the list, adapter and selection are rebuilt, and attached
        // again only at the end.
        spinner.onItemSelectedListener = null
        val groupEntryList: MutableList<Parts> = ArrayList()
        val typedArrayButtons: TypedArray = activity.resources.obtainTypedArray(R.array.spinner_data_keybgres)
        val length: Int = typedArrayButtons.length()
        val dir: String = configActivity.filesDir.absolutePath
        // A saved key image of the selected set or color scheme adds the preset entry
        if (prefInfo.setstr_sel.startsWith("CSS_")) {
            val fileName =
                "CSS_" + this.prefInfo.setstr_sel.replace("CSS_", "") + "_KY.png"
            if (File(dir, fileName).exists()) {
                val presetLabel = resources.getString(R.string.preset)
                groupEntryList.add(Parts("KEYBG99", presetLabel, R.drawable.skeybg99))
            }
        }
        if (prefInfo.colstr_sel.startsWith("CS_")) {
            val fileName =
                "CS_" + this.prefInfo.colstr_sel.replace("CS_", "") + "_KY.png"
            if (File(dir, fileName).exists()) {
                val presetLabel = resources.getString(R.string.preset)
                groupEntryList.add(Parts("KEYBG99", presetLabel, R.drawable.skeybg99))
            }
        }
        // Each item of the typed array names a string array holding an id, a label and an image
        // name. The drawable is looked up as "s" plus the lowercased image name, so "ABC" becomes
        // "sabc".
        for (i in 0..length - 1) {
            val resourceId: Int = typedArrayButtons.getResourceId(i, -1)
            // Items that are not resource references return -1 and are skipped.
            if (resourceId != -1) {
                val buttons: Array<String> = resources.getStringArray(resourceId)
                val resolveDrawableId: Int =
                    resources.getIdentifier(
                            StringUtil.concat(
                                    "s",
                                    buttons[2].lowercase(Locale.getDefault())
                            ), "drawable", activity.packageName
                    )
                groupEntryList.add(Parts(buttons[0], buttons[1], resolveDrawableId))
            }
        }
        // Recycled only after the last read, since a recycled TypedArray must not be used again.
        typedArrayButtons.recycle()
        val spinnerAdapter = PartsAdapter2(R.layout.spinner_dd_drop, activity, groupEntryList)
        spinner.adapter = spinnerAdapter
        // The adapter's own marker and the spinner selection are both set to the same saved key.
        spinnerAdapter.selectedPosition = spinnerAdapter.findPositionById(selectedKey)
        spinner.setSelection(spinnerAdapter.findPositionById(selectedKey), false)
        spinner.onItemSelectedListener = this
        this.buttonModeAdapter = spinnerAdapter
    }

    /**
     * Returns an adapter listing only the key images that exist in app storage, with defaultValue
     * selected.
     */
    fun setupImageSpinner(
        context: ConfigActivity,
        spinner: Spinner,
        defaultValue: String
    ): PartsAdapter {
        context.resources
        spinner.onItemSelectedListener = null
        val mainSpinner: MutableList<Parts> = ArrayList()
        var index = 0
        // Collects the stored key images KEY_00s.png to KEY_70s.png that exist
        do {
            val key = "KEY_" + DebugLog.padNumber(index, 1) + "0"
            DebugLog.padNumber(index, 1)
            val fileName = StringUtil.append(key, "s.png")
            val imgFile = configActivity.getFileStreamPath(fileName)
            if (imgFile.exists()) {
                // Stored images carry their file path and no drawable id.
                mainSpinner.add(Parts(key, "", 0, imgFile.toString()))
            }
            // The test uses the value before the increment, so files for index 0 through 7 are
            // checked, eight in all.
            if ((index++) == 7) {
                break
            }
        } while (true)
        val spinnerAdapter = PartsAdapter(context, R.layout.spinner_dd_drop3, mainSpinner, 1)
        spinner.adapter = spinnerAdapter
        spinner.setSelection(spinnerAdapter.indexOfPartId(defaultValue), false)
        spinner.onItemSelectedListener = this

        return spinnerAdapter
    }

    fun setupBackgroundSpinner(
        context: Context,
        spinner: Spinner,
        defaultValue: String
    ): PartsAdapter2 {
        val resources = context.resources

        spinner.onItemSelectedListener = null

        val groupEntryList = mutableListOf<Parts>()
        val typedArrayBackgrounds = context.resources.obtainTypedArray(R.array.spinner_data_bgres)
        val length = typedArrayBackgrounds.length()
        // Either a set background such as "CSSB_3.png" or a color background such as "CSB_3.png"
        // adds a single BG99 entry. The color check only ever sets the flag to true.
        var hasCustomBg = false
        val dir = configActivity.filesDir.absolutePath
        if (prefInfo.setstr_sel.startsWith("CSS_")) {
            val fileName =
                "CSSB_" + prefInfo.setstr_sel.replace("CSS_", "") + ".png"
            val imgFile = File(dir, fileName)
            hasCustomBg = imgFile.exists()
        }
        if (prefInfo.colstr_sel.startsWith("CS_")) {
            val fileName = "CSB_" + prefInfo.colstr_sel.replace("CS_", "") + ".png"
            val imgFile = File(dir, fileName)
            if (imgFile.exists()) {
                hasCustomBg = true
            }
        }
        if (hasCustomBg) {
            val presetLabel = resources.getString(R.string.preset)
            groupEntryList.add(Parts("BG99", presetLabel, R.drawable.sbg99))
        }
        var i = 0
        val max = length - 1
        // An empty typed array skips the loop, so the list then holds at most the preset entry.
        if (i <= max) {
            while (true) {
                val resid = typedArrayBackgrounds.getResourceId(i, -1)
                var resId: Int
                if (resid != -1) {
                    val backgroundData = resources.getStringArray(resid)
                    resId = resources.getIdentifier(
                        StringUtil.concat("s", backgroundData[2].lowercase(Locale.getDefault())),
                        "drawable",
                        context.packageName
                    )
                    groupEntryList.add(Parts(backgroundData[0], backgroundData[1], resId))
                }
                // The loop breaks on the last index instead of testing before each pass.
                if (i == max) { break }
                i++
            }
        }

        typedArrayBackgrounds.recycle()

        val adapter =
            PartsAdapter2(R.layout.spinner_dd_drop, context, groupEntryList)
        spinner.adapter = adapter
        spinner.setSelection(adapter.findPositionById(defaultValue), false)
        spinner.onItemSelectedListener = this

        return adapter
    }

    fun setupResourceSpinner(
        context: Context,
        spinner: Spinner,
        arrayResId: Int,
        defaultValue: String
    ): PartsAdapter2 {
        val resources = context.resources

        spinner.onItemSelectedListener = null

        val groupEntryList = mutableListOf<Parts>()
        val typedArrayResources = context.resources.obtainTypedArray(arrayResId)
        val max = typedArrayResources.length() - 1
        if (0 <= max) {
            var i = 0
            while (true) {
                val resid = typedArrayResources.getResourceId(i, -1)
                if (resid != -1) {
                    val resourceData = resources.getStringArray(resid)
                    // Unlike the other spinners, the image name is used without the "s" prefix.
                    val resId = resources.getIdentifier(
                        resourceData[2].lowercase(Locale.getDefault()),
                        "drawable",
                        context.packageName
                    )
                    groupEntryList.add(Parts(resourceData[0], resourceData[1], resId))
                }
                if (i == max) { break }
                i++
            }
        }

        typedArrayResources.recycle()

        val adapter =
            PartsAdapter2(R.layout.spinner_dd_drop, context, groupEntryList)
        spinner.adapter = adapter
        spinner.setSelection(adapter.findPositionById(defaultValue), false)
        spinner.onItemSelectedListener = this

        return adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment must be hosted by a ConfigActivity, or this cast throws. Every setup method
        // reads configActivity, so they must run only after attach.
        configActivity = context as ConfigActivity
    }
}
