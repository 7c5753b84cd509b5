/*
 * Hosts a two-panel settings screen that binds keys to hardware key codes and keeps those bindings
 * in the btn_skey preference as one delimited string. setupContent rebuilds everything from
 * prefInfo and resources. It parses the keytop label, size and position preferences and the
 * btn_skey string into skeyGroups, then fills a software-key list and a hardware-key list whose
 * rows show the bindings each key belongs to. Edits reported through onHWKeyEdited and
 * onSWKeyEdited change skeyGroups, and reloadSKeys recomputes the binding text of both lists from
 * it. The standard-layout switch moves btn_skey between the sentinel REFSTD and a concrete string,
 * and the QR buttons export that string or launch a scan to import one.
 */
package app.config

import adapters.HWKeyAdapter
import adapters.KeyAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppState
import app.ui.DebugLog
import app.ui.KeyTypeSpinnerAdapter
import app.ui.PairSpinnerAdapter
import calc.draw.KeyBinding
import ad.callback.dispatch.SwitchLambda
import com.google.zxing.WriterException as CodeWriterException
import dialogs.DialogFactory
import com.mikepenz.iconics.IconicsDrawable as ColorState
import jp.co.quadedex.calcbas.KeyTypeEvents
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.ScannerActivity
import jp.co.quadedex.calcbas.adapter.HWKeyEvents
import jp.co.quadedex.calcbas.adapter.SWKeyEvents
import jp.co.quadedex.calcbas.bottombar.SmoothBottomBar
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.HWParts
import jp.co.quadedex.calcbas.models.Parts
import jp.co.quadedex.calcbas.models.PrefInfo
import qrcode.QrCodeWriter
import com.journeyapps.barcodescanner.ScanOptions as BarcodeScanOptions
import comparators.HwPartsComparator
import shared.SharedCallbacks
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon
import snackbar.SnackbarBuilder
import java.util.Arrays
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Calls style with the drawable as its argument, drops whatever style returns, and hands back the
 * same drawable so the call can be chained inline.
 */
private fun ColorState.styled(style: (Any?) -> Any?) = also { style(it) }

class KeyConfigFragment : Fragment(), AdapterView.OnItemSelectedListener, KeyTypeEvents, HWKeyEvents, SWKeyEvents, Filter.FilterListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Exposed as a static field so Java callers can reach this shared DialogFactory without going
     * through Companion.
     */
    companion object { @JvmField val DEFAULTS = DialogFactory(6, 0) }

    /**
     * Set in onAttach, so onCreate, setupContent and every callback may read it without a null
     * check.
     */
    lateinit var configActivity: ConfigActivity
    val logTag = "ConfigFragment6"

    var rootView: View? = null

    /**
     * Replaced by the activity's pref in onCreate and updateFromConfig; btn_skey and btn_skey_mode
     * are changed on this object directly.
     */
    var prefInfo: PrefInfo = PrefInfo()
    var keySetCache: String = ""

    // キーボードのキーテキストの置き換え
    val keytopLabels = linkedMapOf<String, String>()
    // キーボードのキーテキストのフォントサイズ
    val keytopSizes = linkedMapOf<String, Int>()
    // キーボードの選択テキスト
    val fontKeyPositions = linkedMapOf<String, Int>()
    val keyOptions = linkedMapOf<String, Int>()

    // キーコード変換用
    val skeyGroups = mutableListOf<KeyBinding>()
    var bottomBar: SmoothBottomBar? = null
    /**
     * Reset to 0 before each setupContent so that the first showPanel call only counts and every
     * later call shows a hint.
     */
    var tabVisitCount = 0
    var stdSwitch: Switch? = null
    var panelStd0: LinearLayout? = null
    var stdMsg0: TextView? = null
    var panelStd1: LinearLayout? = null
    var stdMsg1: TextView? = null
    var modeAdapter: PairSpinnerAdapter? = null

    lateinit var listView: RecyclerView
    lateinit var keyListAdapter: KeyAdapter

    lateinit var hwListView: RecyclerView
    lateinit var hwKeyAdapter: HWKeyAdapter

    var filterSpinner: Spinner? = null

    override fun onAttach(context: Context)
    { super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other host, so
        // only ConfigActivity can host it.
        val activity = context as ConfigActivity
        this.configActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) { if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onCreate") };super.onCreate(savedInstanceState)
        // Runs after onAttach, so configActivity is already set here.
        configActivity.let {
            prefInfo = it.pref
        }
    }

    override fun onPause() { if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onPause") }
        // pauseTask runs on a new background thread, so pausing does not wait for it to finish.
        thread(block = SharedCallbacks.pauseTask);super.onPause() }

    override fun onResume() { super.onResume();if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onResume") }
        tabVisitCount = 0
        // setupContent rebuilds the lists, adapters and listeners each time it runs, so settings
        // changed while paused show up again on return.
        setupContent(configActivity)
    }

    override fun onDestroy() { if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onDestroy [6]x") }
        // Tells the activity's pager adapter to drop its entry for this page before the fragment
        // goes away.
        configActivity.pagerAdapter!!.clearFragment(5);super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.configlayout6, container, false)
        // rootView must be assigned first, because setupContent returns at once while it is null.
        tabVisitCount = 0;setupContent(configActivity)
        if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onCreateView out") };return rootView!!
    }

    fun setupContent(ca: ConfigActivity)
    { val root = rootView;val res = ca.resources;if (root == null) return
        // Icons are set on the first two bar items by index, so the bar layout must define at
        // least two items.
        bottomBar = root.findViewById<View>(R.id.bottomBar) as SmoothBottomBar;bottomBar!!.items.let {
            it[0].colorState = ColorState(ca, FontAwesomeIcon.faw_calculator).styled(StyleBuilderLambda.styleVariant17)
            it[1].colorState = ColorState(ca, FontAwesomeIcon.faw_keyboard).styled(StyleBuilderLambda.styleVariant18)
        };bottomBar?.onItemSelected = SwitchLambda(6, this, root);bottomBar?.itemActiveIndex = 0
        showPanel(0, root)
        stdSwitch = root.findViewById(R.id.hwkey_stdconfig);panelStd0 = root.findViewById(R.id.panel_std0);panelStd1 = root.findViewById(R.id.panel_std1);
        stdMsg0 = root.findViewById(R.id.hwkey_stdmsg_0);stdMsg1 = root.findViewById(R.id.hwkey_stdmsg_1)
        root.findViewById<Button?>(R.id.btn_qr_show)?.setOnClickListener(this);root.findViewById<Button?>(R.id.btn_qr_read)?.setOnClickListener(this)
        root.findViewById<Button?>(R.id.help_button_01)?.setOnClickListener(this);root.findViewById<Button?>(R.id.button_0)?.setOnClickListener(this)
        root.findViewById<Button?>(R.id.button_1)?.setOnClickListener(this);root.findViewById<Button?>(R.id.button_2)?.setOnClickListener(this)
        // キー配置の設定
        val skeyModeSpinner = root.findViewById<Spinner>(R.id.btn_skey_mode);fun updateSkeyModeSpinner(value:String) { skeyModeSpinner.onItemSelectedListener = null; val rawData = res.obtainTypedArray(R.array.spinner_skeymode); val parsed = arrayListOf<Pair<String, String>>(); for (i in 0 until rawData.length()) { val resId = rawData.getResourceId(i, -1); if (resId != -1) { val arr = res.getStringArray(resId); parsed.add(Pair(arr[0], arr[1])) } }; rawData.recycle()
            // setSelection with animate false picks the row whose key matches the stored
            // btn_skey_mode, and only then is the listener attached again.
            val adapter = PairSpinnerAdapter(ca, parsed);adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);skeyModeSpinner.adapter = adapter;skeyModeSpinner.setSelection(adapter.indexOfKey(value), false);skeyModeSpinner.onItemSelectedListener = this@KeyConfigFragment;modeAdapter = adapter };updateSkeyModeSpinner(prefInfo.btn_skey_mode.toString());updateStdVisibility()
        // 標準キー配置のスイッチ設定
        stdSwitch?.setOnCheckedChangeListener(this)
        // キーボードのキーテキストの置き換え ＞ Pref 変換
        keytopLabels.clear();keytopSizes.clear();val fp = ca.pref.user_keytop
        // Entries are separated by "/|" and split at their first comma into key and label, so
        // "ADD,+/|SUB,-" gives ADD→"+" and SUB→"-". Blank pieces, such as the one after a trailing
        // "/|", are skipped.
        if (fp != "") { val sp = fp.split("/|");if (sp.size > 0) { sp.forEach { it.trim().let { vp ->
            if (vp != "") { keytopLabels[vp.substring(0, vp.indexOf(",")).trim()] = (vp.substring(vp.indexOf(",") + 1)).trim() } } } } }
        // テキストフォントサイズ ＞ Pref 変換
        val fs = ca.pref.user_keytopsize
        // Same format as the labels, but entries with an empty value after the comma are dropped
        // and the rest are converted to Int sizes.
        if (fs != "") { val sf = fs.split("/|");if (sf.size > 0) { sf.forEach { it.trim().let { vf ->
            if (vf != "") { val key = vf.substring(0, vf.indexOf(",")).trim();val value = (vf.substring(vf.indexOf(",") + 1)).trim();if (value != "") { keytopSizes[key] = DebugLog.parseIntOr(0, value) } } } } } }
        // キーボードのキーテキストの選択テキスト ＞ Pref 変換
        fontKeyPositions.clear();val fsel = ca.pref.user_fonts_key_pos.trim()
        // This preference is trimmed before splitting, and blank values are skipped here too.
        if (fsel != "") { val sf = fsel.split("/|");if (sf.size > 0) { sf.forEach { it.trim().let { vf ->
            if (vf != "") { val key = vf.substring(0, vf.indexOf(",")).trim();val value = (vf.substring(vf.indexOf(",") + 1)).trim();if (value != "") { fontKeyPositions[key] = DebugLog.parseIntOr(0, value) } } } } } }
        // キーボードのキーオプション ＞ Pref 変換
        keyOptions.clear();val fsex = "DOT,2/|".trim()
        if (fsex != "") { val sf = fsex.split("/|");if (sf.size > 0) { sf.forEach { it.trim().let { vf ->
            if (vf != "") { val key = vf.substring(0, vf.indexOf(",")).trim();val value = (vf.substring(vf.indexOf(",") + 1)).trim();if (value != "") { keyOptions[key] = DebugLog.parseIntOr(0, value) } }
        } }
        } }// skey
        // An empty btn_skey or the sentinel REFSTD both fall back to the standard binding string
        // btn_skey_std.
        skeyGroups.clear();var wk = prefInfo.btn_skey.trim();if (wk == "" || wk == "REFSTD") { wk = prefInfo.btn_skey_std.trim() }
        // Bindings are separated by "|" and each one is "id/name,name". For example,
        // "3/ADD,SUB|5/MUL" yields id 3 with [ADD, SUB] and id 5 with [MUL]. The id must be a
        // decimal integer for parseInt to succeed, and entries with nothing after the slash are
        // skipped.
        if (wk != "") { val sf = wk.split("|");if (sf.size > 0) { sf.forEach { it.trim().let { vf -> if (vf != "") { val i = vf.substring(0, vf.indexOf("/")).trim();val s = vf.substring(vf.indexOf("/") + 1).trim();if (s != "") { val p: List<String> = s.split(",");skeyGroups.add(KeyBinding(Integer.parseInt(i.trim()), s, p.toMutableList(), arrayListOf<String>())) } } } } } }
        // arrayId lists the keys shown in the software list, and arrayIdc holds per-key
        // descriptions that are looked up by the key name in their first element.
        val list = mutableListOf<Parts>();val arrayId = res.obtainTypedArray(R.array.spinner_data_key_hw);val arrayIdc = res.obtainTypedArray(R.array.desc_key)
        (0..arrayId.length() - 1).forEach {
            val resId = arrayId.getResourceId(it, -1);if (resId != -1) { val array = res.getStringArray(resId);val k1 = array[0].trim()
                // The third element names a drawable, lower-cased with Locale.ROOT so the lookup
                // does not depend on the device locale.
                val img = res.getIdentifier(array[2].lowercase(Locale.ROOT), "drawable", ca.packageName)
                var k2 = "";var keyCode = "";var keycrt = ""
                // This is a linear scan that stops at the first description whose name matches. If
                // none matches, k2, keyCode and keycrt stay empty.
                for (i in 0 until arrayIdc.length()) {
                    val resIdc = arrayIdc.getResourceId(i, -1);if (resIdc != -1) { val arrayc = res.getStringArray(resIdc);if (k1 == arrayc[0].trim()) { k2 = arrayc[1].trim();keyCode = arrayc[2].trim();keycrt = arrayc[3].trim();break } }
                }
                //swkey
                val kt = keytopLabels[k1] ?: ""
                val fs = keytopSizes[k1] ?: 0
                val sp = keyOptions[k1] ?: 0
                val fp = fontKeyPositions[k1] ?: 0
                var sk = ""
                // A key may belong to several bindings. With bindings 3:[ADD, SUB] and 5:[ADD],
                // key ADD gets "3,5", while a key in no binding gets "".
                val matchedKeybindings = skeyGroups.filter { keyBinding -> keyBinding.keyNames.contains(k1) }
                matchedKeybindings.forEach { keyBinding ->
                    if(sk != "")sk += ","
                    sk += keyBinding.id
                }

                list += Parts(k1, keyCode, img, "", array[3], k2, kt, keycrt, false, fs, sp, fp, sk)
            }
        }; arrayId.recycle(); arrayIdc.recycle()
        // items and allParts start as the same list, and reloadSKeys walks both of them.
        keyListAdapter = KeyAdapter(ca).apply { hwKeyListener = this@KeyConfigFragment;itemClickListener = this@KeyConfigFragment };keyListAdapter.items = list;keyListAdapter.allParts = list
        var cja = "";if (cja != "" && cja.indexOf(ca.histJson) != -1) { keyListAdapter.filter.filter(ca.histJson, this);cja = ca.histJson};if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onCreateDialog ListView展開 out") }
        listView = root.findViewById(R.id.list_view)
        // Each RecyclerView needs its own layout manager instance, which is why the hardware list
        // below creates a second one.
        val filteredListLayoutManager = LinearLayoutManager(ca.applicationContext)
        listView.layoutManager = filteredListLayoutManager
        listView.adapter = keyListAdapter

        // ハードウェアキーの登録
        val listh = mutableListOf<HWParts>()
        // When the activity's keyIdList is null, the hardware list is left empty.
        ca.keyIdList?.forEach { hwkey ->
            val kid = hwkey.first
            val hwcode = hwkey.second
            // The row shows the matching binding's keyName, the comma-joined key names it was
            // parsed from, or "" when no binding has that id.
            val keyBinding = skeyGroups.find { it.id == kid }?.keyName ?: ""
            listh.add(HWParts(kid, hwcode, keyBinding, ))
        }
        // Hardware rows report edits back to this fragment through the listener set here.
        hwKeyAdapter = HWKeyAdapter(ca );hwKeyAdapter.listener = this;hwKeyAdapter.items = listh
        hwListView = root.findViewById(R.id.list_view2)
        val layoutManager = LinearLayoutManager(ca.applicationContext)
        hwListView.layoutManager = layoutManager
        hwListView.adapter = hwKeyAdapter
        // Entries are string triples. As with the mode spinner, the listener is detached while the
        // adapter is replaced and the selection is set without animation.
        fun updateKeyTypeSpinner(json: String) {
            val spinner: Spinner = root.findViewById(R.id.spFilter)
            filterSpinner = spinner
            spinner.onItemSelectedListener = null;val rawData = res.obtainTypedArray(R.array.spinner_data_keytype_hw);val list = arrayListOf<Triple<String, String, String>>();
            (0..rawData.length() - 1).forEach {
                val resId = rawData.getResourceId(it, -1)
                if (resId != -1) { val item = res.getStringArray(resId)
                    list.add(Triple(item[0], item[1], item[2])) }
            }; rawData.recycle()

            val adapter = KeyTypeSpinnerAdapter(ca, list, this@KeyConfigFragment)
            adapter.setDropDownViewResource(R.layout.keytype_spinner_dropdown_item)
            spinner.adapter = adapter
            // The starting row is looked up by key through the adapter.
            spinner.setSelection(adapter.findPositionByKey(json), false)
            spinner.onItemSelectedListener = this@KeyConfigFragment
        }
        updateKeyTypeSpinner(cja)


    }

    /**
     * Unlike setupContent, this only swaps REFSTD for the standard string and does not trim it. An
     * empty strSet therefore leaves skeyGroups empty.
     */
    fun reloadSKeys(strSet : String){ if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: ReloadSKey [$strSet]") }
        skeyGroups.clear();var wk = strSet;if (wk == "REFSTD") { wk = prefInfo.btn_skey_std;if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: ReloadSKey 標準設定を参照 [$wk]") } }
        if (wk != "") { val sf = wk.split("|");if (sf.size > 0) { sf.forEach { it.trim().let { vf -> if (vf != "") { val i = vf.substring(0, vf.indexOf("/")).trim();val s = vf.substring(vf.indexOf("/") + 1).trim();if (s != "") { val p: List<String> = s.split(",");skeyGroups.add(KeyBinding(Integer.parseInt(i.trim()), s, p.toMutableList(), arrayListOf<String>())) } } } } } }

        // allParts and items are both updated, so each row's binding ids stay current whether or
        // not a filter is active.
        keyListAdapter.allParts?.forEach { p ->
            val matchedKeybindings = skeyGroups.filter { keyBinding -> keyBinding.keyNames.contains(p.id) }
            var sk = ""
            matchedKeybindings.forEach { keyBinding ->
                if(sk != "")sk += ","
                sk += keyBinding.id
            }
            // Each key's keyCode is overwritten with the comma-joined ids of the bindings that
            // list it.
            p.keyCode = sk
        }
        keyListAdapter.items?.forEach { p ->
            val matchedKeybindings = skeyGroups.filter { keyBinding -> keyBinding.keyNames.contains(p.id) }
            var sk = ""
            matchedKeybindings.forEach { keyBinding ->
                if(sk != "")sk += ","
                sk += keyBinding.id
            }
            p.keyCode = sk
        }
        keyListAdapter.notifyDataSetChanged()
        // Hardware rows are matched to bindings by keyCode, and ids becomes that binding's
        // keyName, or "" if the binding is gone.
        hwKeyAdapter.items?.forEach { p ->
            val matchedKeybindings = skeyGroups.find { it.id == p.keyCode }?.keyName ?: ""
            p.ids = matchedKeybindings
        }
        hwKeyAdapter.notifyDataSetChanged()
        if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: ReloadSKey out") }
    }
    /**
     * Takes the activity's current pref and rebuilds the whole screen from it.
     */
    fun updateFromConfig() { if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: UpdateFragment in") }
        tabVisitCount = 0;prefInfo = configActivity.pref
        setupContent(configActivity);if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: UpdateFragment out") } }
    override fun onSWKeyEdited(id: Int, ids: String) {
        DebugLog.logDebug("$logTag: onSWKeyEdited [$id][$ids]")
        // The edit itself is not read here; the bindings are re-parsed from the stored btn_skey.
        reloadSKeys(prefInfo.btn_skey.trim())
    }
    override fun onHWKeyEdited(strKey: String, strKeyCode: String) {
        DebugLog.logDebug("$logTag: onHWKeyEdited [$strKey][$strKeyCode]")
        val keyBindings = skeyGroups
        // The key is first removed from every binding, so re-adding it below never creates
        // duplicates.
        val keysToRemove = keyBindings.filter { it.keyNames.contains(strKey) }
        keysToRemove.forEach { keyBinding ->
            (keyBinding.keyNames as MutableList<String>).remove(strKey)
        }
        // A blank code string only unbinds the key. Otherwise the key is added to each listed id,
        // and a new binding is created for ids not seen before. For example, "3,7" with 3:[SUB]
        // gives 3:[SUB, ADD] and a new 7:[ADD].
        if(strKeyCode.trim() != ""){
            val codeStrings = strKeyCode.split(",")
            // 設定
            for (code in codeStrings) {
                val code2 = code.toInt()
                val existingBinding = keyBindings.find { it.id == code2 }
                if (existingBinding != null) {
                    (existingBinding.keyNames as MutableList<String>).add(strKey)
                } else {
                    // 存在しない場合は新しいKeyBindingを作成して追加
                    val newKeyNames = mutableListOf(strKey)
                    val newKeyCodes = arrayListOf<String>()
                    keyBindings.add(KeyBinding(code2, strKey, newKeyNames, newKeyCodes))
                }
            }
        }

        var sv = ""
        // Bindings are serialised in comparator order as "id/name,name" joined by "|". A binding
        // left with no names becomes "id/", which the reload below skips.
        keyBindings.sortedWith(HwPartsComparator(12)).forEach { cd ->
            var kv = ""
            cd.keyNames.forEach { key->
                if(kv != "")kv += ","
                kv += key
            }
            if(sv != "")sv += "|"
            sv += "${cd.id}/$kv"
        }
        prefInfo.btn_skey = sv;DebugLog.logDebug("$logTag: onHWKeyEdited btn_skey [${sv}]")
        // The string is committed straight to the app's preferences, and then the bindings are
        // re-parsed from it so skeyGroups and both lists agree.
        val editor = AppState.app!!.preferences?.edit();editor?.putString("btn_skey", prefInfo.btn_skey);editor?.commit()
        reloadSKeys(prefInfo.btn_skey.trim())
    }
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) { if (isChecked){
            // Only hardware rows with non-blank ids are included, written as "keyCode/ids" and
            // joined by "|", the same format reloadSKeys parses.
            val ss = hwKeyAdapter.items?.sortedWith(HwPartsComparator(11));var sv = ""; ss?.forEach { ps ->
                if(ps.ids.trim() != ""){ if(sv != "")sv += "|";sv += "${ps.keyCode}/${ps.ids}" }
            };prefInfo.btn_skey = sv
            // If the current bindings already equal the standard set, nothing is lost, so btn_skey
            // becomes the sentinel without asking.
            if(prefInfo.btn_skey_std == sv){
                prefInfo.btn_skey = "REFSTD"
                reloadSKeys(prefInfo.btn_skey)
                updateStdVisibility()
            } else { val q = DialogFactory.build(activity?.getString(R.string.hwkey_overwrite)!!, activity?.getString(R.string.hwkey_overwrite_msg)!!, KeyConfirmCallback(this, 1)); q.show(activity?.supportFragmentManager!!, "")
            }
        }else {
            // Turning the switch off copies the standard string into btn_skey, so later edits
            // change that copy and not the standard set.
            prefInfo.btn_skey = prefInfo.btn_skey_std;reloadSKeys(prefInfo.btn_skey);updateStdVisibility()
        }
    }
    /**
     * The listener is removed while setChecked runs, so the programmatic change does not call
     * onCheckedChanged again. It is attached again at the end.
     */
    fun updateStdVisibility() { stdSwitch?.setOnCheckedChangeListener(null);if (prefInfo.btn_skey.trim() == "REFSTD"){
            stdSwitch?.setChecked(true);panelStd0?.visibility = View.VISIBLE;panelStd1?.visibility = View.GONE;stdMsg0?.visibility = View.VISIBLE;stdMsg1?.visibility = View.GONE
        }else{
            stdSwitch?.setChecked(false);panelStd0?.visibility = View.GONE;panelStd1?.visibility = View.VISIBLE;stdMsg0?.visibility = View.GONE;stdMsg1?.visibility = View.VISIBLE
        }
        stdSwitch?.setOnCheckedChangeListener(this) }
    fun showPanel(position: Int, v: View) {
        // Both panels are hidden first, so exactly one is visible for position 0 or 1. Any other
        // position leaves both hidden.
        v.findViewById<LinearLayout>(R.id.panel01).visibility = View.GONE
        v.findViewById<LinearLayout>(R.id.panel02).visibility = View.GONE
        when (position) { 0 -> { v.findViewById<LinearLayout>(R.id.panel01).visibility = View.VISIBLE
                // The first call after a reset, which is the showPanel(0) made by setupContent,
                // only counts. Every later call shows the tab's hint in a snackbar.
                if (tabVisitCount < 1) { tabVisitCount++ }
                else { val text: String = getString(R.string.skey_tab_0);val snackbar = SnackbarBuilder(configActivity)
                    snackbar.message = text;snackbar.textColor = Color.BLACK;snackbar.backgroundColor = Color.argb(255, 108, 245, 238);snackbar.applyBackground();snackbar.setActionColor(Color.BLUE);snackbar.textSize = 48;snackbar.gravity = 0;snackbar.show()
                } }
            1 -> { v.findViewById<LinearLayout>(R.id.panel02).visibility = View.VISIBLE
                if (tabVisitCount < 1) { tabVisitCount++ } else { val text: String = getString(R.string.skey_tab_1);val snackbar = SnackbarBuilder(configActivity)
                    snackbar.message = text;snackbar.textColor = Color.BLACK;snackbar.backgroundColor = Color.argb(255, 108, 245, 238);snackbar.applyBackground();snackbar.setActionColor(Color.GREEN);snackbar.textSize = 48;snackbar.gravity = 0;snackbar.show()
                } }
        }
    }

    override fun onClick(view: View?) { if (view != null) {
        if(view.id == R.id.btn_qr_show){
            // The export uses the effective bindings, so REFSTD is swapped for the standard string
            // before the "HWK:" prefix is added.
            var sk = prefInfo.btn_skey.trim();if (sk == "REFSTD") { sk = prefInfo.btn_skey_std.trim() }
            sk = "HWK:" + sk

            // The prefixed text is gzip-compressed and Base64-encoded. Base64.DEFAULT adds line
            // breaks, and they become part of the QR payload.
            val qr = Base64.encodeToString(configActivity.compressGzip(sk), Base64.DEFAULT)
            try {
                val bm: Bitmap
                val bitmap = QrCodeWriter(23).createQrBitmap(qr, 360, 360)
                // Two icon bitmaps are laid over the 360×360 code in turn, the square first and
                // the keyboard on top of it.
                var bitmap1 = ColorState(configActivity, FontAwesomeIcon.faw_square1).styled(StyleBuilderLambda.styleVariant14).toBitmap()
                bm = configActivity.overlayBitmap(bitmap, bitmap1)
                bitmap1 = ColorState(configActivity, FontAwesomeIcon.faw_keyboard).styled(StyleBuilderLambda.styleVariant13).toBitmap()
                val bitmap3 = configActivity.overlayBitmap(bm, bitmap1)
                val q1 = DialogFactory.buildQr(true, bitmap3, getActivity()?.getString(R.string.qr_disp_guide)?.replace("{0}", getActivity()?.getString(R.string.grpCaptionKEY)!!)!!, getActivity()?.getString(R.string.grpCaptionKEY)!!, "hwkey.png", configActivity)
                q1.show(activity?.getSupportFragmentManager()!!, "")

            } catch (e: CodeWriterException) { throw AndroidRuntimeException("Barcode Error.", e) } } else if (view.id == R.id.btn_qr_read) {
            // The scan accepts only the QR_CODE format and uses ScannerActivity as its capture
            // screen.
            val options = BarcodeScanOptions();options.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"));val prompt = getActivity()?.getString(R.string.qr_read_guide)?.replace("{0}", getActivity()?.getString(R.string.grpCaptionKEY)!!)!!
            options.addExtra("PROMPT_MESSAGE", prompt);options.addExtra("SCAN_ORIENTATION_LOCKED", true)
            options.addExtra("BEEP_ENABLED", false);options.addExtra("BARCODE_IMAGE_ENABLED", true);options.setCaptureActivity(ScannerActivity::class.java)
            // tabIndex is set on the activity before the scan is launched through its launcher.
            configActivity.tabIndex = 4
            configActivity.imagePickLauncher?.launch(options)
        }else if (view.id == R.id.help_button_01) { val q1 = DialogFactory.buildError(configActivity, 19);q1.show(activity?.getSupportFragmentManager()!!, "")
        }else if (view.id == R.id.button_0) {  val q1 = DialogFactory.build(activity?.getString(R.string.hwkey_button0)!!, activity?.getString(R.string.hwkey_button0_msg)!!, KeyConfirmCallback(this, 2)); q1.show(activity?.getSupportFragmentManager()!!, "")
        }else if (view.id == R.id.button_1) {  val q1 = DialogFactory.build(activity?.getString(R.string.hwkey_button1)!!, activity?.getString(R.string.hwkey_button1_msg)!!, KeyConfirmCallback(this, 3)); q1.show(activity?.getSupportFragmentManager()!!, "")
        }else if (view.id == R.id.button_2) {  val q1 = DialogFactory.build(activity?.getString(R.string.hwkey_button2)!!, activity?.getString(R.string.hwkey_button2_msg)!!, KeyConfirmCallback(this, 4)); q1.show(activity?.getSupportFragmentManager()!!, "")
        }else if (view.id == R.id.list_view) { DebugLog.logDebug("$logTag: onClick list_view [${view.tag}]")
        }else { DebugLog.logDebug("$logTag: onClick ??? [${view.tag}]") }
    }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { if (parent != null) {
        // Only the mode spinner is handled here. Key-type choices come through onKeyTypeSelected
        // instead.
        val pos = parent.selectedItemPosition
        if(parent.id == R.id.btn_skey_mode){
            if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onItemSelected btn_skey_mode") }
            // The selected pair's first element is parsed as the mode number. A null item leaves
            // the value at 0.
            var ivalue:Int = 0;val item : Pair<String, String>? = modeAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            item?.first?.let { it -> ivalue = Integer.parseInt(it) }
            // Only the in-memory prefInfo is updated here; nothing is written to preferences.
            prefInfo.btn_skey_mode = ivalue
        }
    } }

    override fun onKeyTypeSelected(parent: AdapterView<*>, view: View?, position: Int, selectedId: String) {
        if (parent != null) {
        val pos = parent.selectedItemPosition
        if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onKeyTypeSelected position:[$position:$selectedId]") }
        try {
            // The Spinner's onDetachedFromWindow is looked up and called by reflection on the
            // filter spinner. Any failure in the lookup or the call is only logged and does not
            // stop the selection.
            val method = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow");method.isAccessible = true
            try { method.invoke(filterSpinner) }catch (e: Exception){ if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onKeyTypeSelected ex1: [$e]") }}
        } catch (e: Exception) { if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onKeyTypeSelected ex2: [$e]") }
        }
        // The selection is posted so it is applied after the current selection event has finished.
        filterSpinner?.post(Runnable { filterSpinner?.setSelection(position, false) })

        // The chosen type is kept on the activity as histJson, and the key list is then filtered
        // by it. The filter reports back to onFilterComplete, which only logs.
        configActivity.histJson = selectedId
        keyListAdapter.getFilter().filter(configActivity.histJson, this);keyListAdapter.notifyDataSetChanged()
     }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
    override fun onFilterComplete(count: Int) { if (DebugLog.isDebug()) { DebugLog.logDebug("$logTag: onFilterComplete") }
    }
    /**
     * Scrolls the hardware list so that the first row whose keyCode equals code sits at the top.
     * If no row matches, the index stays -1 and nothing scrolls.
     */
    fun scrollToHwKey(code: Int){
        var iEndIndex: Int = -1;hwKeyAdapter.items?.forEachIndexed { index, parts ->
            if (iEndIndex == -1 && parts.keyCode == code) { iEndIndex = index }
        };if (iEndIndex != -1) { DebugLog.logDebug("hwKeyClick [$code] [$iEndIndex]")
            (hwListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(iEndIndex, 0)
        }
    }
}
