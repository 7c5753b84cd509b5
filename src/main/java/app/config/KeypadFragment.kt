package app.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.ui.AppState
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.Parts
import jp.co.quadedex.calcbas.models.PrefInfo
import ui.screen.ScreenFactory

/**
 * Key layout tab (page 4 of the settings pager): the "/"-separated key list of btn_key, the button
 * set spinner and the key marks the SHIFT popup menu sets while it is open.
 */
class KeypadFragment : Fragment(), AdapterView.OnItemSelectedListener {
    lateinit var configActivity: ConfigActivity
    lateinit var prefInfo: PrefInfo
    var keyList: MutableList<String> = ArrayList()
    val logTag = "ConfigFragment2a"
    var rootView: View? = null
    var bankSpinner: Spinner? = null
    var btnStrAdapter: PairSpinnerAdapter? = null
    val buttonBankSpinnerAdapter get() = btnStrAdapter
    /** A button set read from the clipboard or a QR code, until it is saved under a name. */
    var buttonSet: ButtonSet? = null
    var selectedName = ""
    /** The open SHIFT popup menu, null when none is shown. */
    var popupHolder: Any? = null
    /** Menu colour settings as colour strings; empty ones fall back to each caller's default. */
    var accentColor = ""
    var blueColorPref = ""
    var greenColorPref = ""
    var colorCoral = ""
    var colorGreen = ""
    var themeName = ""
    var colorSetting = ""
    /** Mark of each key: 0 none, 1 red (source), 2 blue (target), 3 both. */
    var keyMarks = IntArray(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: onCreate")
        configActivity = requireActivity() as ConfigActivity
        prefInfo = configActivity.pref
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.configlayout2a, container, false)
        refreshViews()
        return rootView
    }

    /** Rebuilds the button set spinner from the main activity's list and selects btnstr_sel. */
    fun refreshViews() {
        val view = rootView ?: return
        bankSpinner = view.findViewById(R.id.pref_btnsel)
        val items = arrayListOf(Pair("", ""))
        AppState.activity?.bsItems?.forEach { items.add(Pair(it.pref_set_name, it.pref_set_dispname)) }
        btnStrAdapter = PairSpinnerAdapter(configActivity, items)
        bankSpinner?.let {
            it.onItemSelectedListener = null
            it.adapter = btnStrAdapter
            selectSpinnerItem(it, prefInfo.btnstr_sel)
            it.onItemSelectedListener = this
        }
        refreshButtonStates()
    }

    fun selectSpinnerItem(spinner: Spinner, key: String) {
        val adapter = spinner.adapter as PairSpinnerAdapter? ?: return
        spinner.setSelection(maxOf(0, adapter.indexOfKey(key)), false)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val name = btnStrAdapter?.getItem(position)?.first ?: return
        if (name != "" && name != prefInfo.btnstr_sel) loadButtonSet(name)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /** Joins the key list back into the btn_key form. */
    fun buildKeyListString(): String = keyList.joinToString("/")

    /** Selects the named button set and applies its keys. */
    fun loadButtonSet(name: String) {
        val set = AppState.activity?.bsItems?.firstOrNull { it.pref_set_name == name } ?: return
        applyButtonSet(set)
    }

    fun applyButtonSet(set: ButtonSet) {
        prefInfo.btnstr_sel = set.pref_set_name
        prefInfo.btnstr_selalt = false
        val keys = ButtonSet::class.java.declaredFields.filter { it.name.startsWith("key_") }.sortedBy { it.name }
        applyKeyLayout(keys.joinToString("/") { it.isAccessible = true; it.get(set) as String })
    }

    /** Takes a btn_key string as the current key layout, completed to the 47-key form. */
    fun applyKeyLayout(btnKey: String) {
        var list = btnKey.split("/").toMutableList()
        if (list.size < 31) list = list.fillTo31()
        if (list.size < 45) list = list.fillTo45()
        keyList = list
        prefInfo.btn_key = buildKeyListString()
        keyMarks = IntArray(keyList.size)
        ConfigActivity.markSelectedSetDirty(configActivity)
        refreshButtonStates()
    }

    /** Takes the number keys' position from a button set. */
    fun applyKeyLayout(numPos: Int) {
        prefInfo.btn_numpos = numPos
        ConfigActivity.markSelectedSetDirty(configActivity)
        refreshButtonStates()
    }

    fun markButtonSetDirty(isAlt: Boolean = true) {
        prefInfo.btnstr_selalt = isAlt
        ConfigActivity.markSelectedSetDirty(configActivity)
    }

    fun refreshButtonStates() {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: refreshButtonStates [${prefInfo.btnstr_sel}] alt:[${prefInfo.btnstr_selalt}]")
    }

    /** Called before the SHIFT menu is built: the marks start from none. */
    fun prepareMenu() = clearAllKeyColors()

    fun clearAllKeyColors() {
        keyMarks = IntArray(keyList.size)
    }

    fun markKey(index: Int) = mark(index, 3)
    fun markRedKeys(index: Int) = mark(index, 1)
    fun markBlueKeys(index: Int) = mark(index, 2)
    fun highlightKey(from: Int, to: Int) {
        mark(from, 1)
        mark(to, 2)
    }

    private fun mark(index: Int, kind: Int) {
        if (keyMarks.size != keyList.size) keyMarks = IntArray(keyList.size)
        if (index in keyMarks.indices) keyMarks[index] = keyMarks[index] or kind
    }

    /** SHIFT menu: erase the key at row (index), or move it up/down one place in the list. */
    fun handleMenuSelection(menuId: Int, row: Int, column: Int) {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: handleMenuSelection [$menuId] [$row] [$column]")
        if (row !in keyList.indices) return
        when (menuId) {
            R.string.key_shift_menu11, R.string.key_shift_menu21 -> keyList[row] = "BLANK"
            R.string.key_shift_menu12 -> if (row > 0) java.util.Collections.swap(keyList, row, row - 1)
            R.string.key_shift_menu13 -> if (row < keyList.size - 1) java.util.Collections.swap(keyList, row, row + 1)
            else -> return
        }
        prefInfo.btn_key = buildKeyListString()
        markButtonSetDirty()
    }

    companion object {
        @JvmField val CONFIG_RANGE = ScreenFactory(29)
        /** Key parts listed in R.array.spinner_data_key, filled by the pager. */
        val sharedKeys = ArrayList<Parts>()
    }
}

typealias ConfigFragment2a = KeypadFragment

fun MutableList<String>.fillTo31(): MutableList<String> = DebugLog.convertButtonKeys2to3(this)
fun MutableList<String>.fillTo45(): MutableList<String> = DebugLog.convertButtonKey3to4(this)
