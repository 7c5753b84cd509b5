/*
 * Builds a full-screen picker dialog that lists every key defined in the resource arrays and
 * returns the chosen key name, or "BLANK", to an OnKeySelListener together with the id it was
 * created with. onCreateDialog first parses three preference strings (key-top labels, key-top
 * sizes and text positions) into per-key maps. It then merges each key row with its matching
 * description row into a Parts list for PartsKeyAdapter. A key-type spinner filters that adapter.
 * Its current value is kept in ConfigActivity.histJson, so the last chosen filter is applied again
 * the next time the dialog opens.
 */
package app.colorpicker

import android.app.Dialog
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.Filter
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.AppState
import app.ui.CalcUtils
import app.ui.DebugLog
import app.ui.KeyTypeSpinnerAdapter
import app.ui.PartsKeyAdapter
import java.util.Locale
import jp.co.quadedex.calcbas.KeyTypeEvents
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnKeySelListener
import jp.co.quadedex.calcbas.models.Parts
import ui.screen.ScreenFactory

class KeyPickerDialog(
    _context: ConfigActivity,
    mListener: OnKeySelListener,
    c: Int,
    strDefault: String
) :
    DialogFragment(), Filter.FilterListener,
    AdapterView.OnItemSelectedListener, KeyTypeEvents, View.OnClickListener {
    var listView: ListView? = null
    private val appContext: Context = _context
    private val listener: OnKeySelListener = mListener
    /**
     * Only passed back untouched with every KeySelected call, so the listener can tell which slot
     * the chosen key belongs to.
     */
    private val selectionId: Int = c
    /**
     * Key name that starts out selected. "BLANK" means the slot is currently empty, which makes
     * onCreateDialog apply the saved key-type filter unconditionally.
     */
    private val defaultKey: String = strDefault
    var configActivity: ConfigActivity? = null
    var notSelectedView: TextView? = null
    private val logTag = "KeyPickerDialog"

    var filterSpinner: Spinner? = null
    var keyAdapter: PartsKeyAdapter? = null
    var noneButton: Button? = null
    /**
     * Filled in onCreateDialog from pref.user_keytop. For example "A, x /|B,y" gives A→x and B→y.
     * Insertion order is kept, and a later duplicate key name overwrites the earlier value.
     */
    val keytopLabels: MutableMap<String, String> =
        LinkedHashMap() // user key top labels by key name
    /**
     * Filled from pref.user_keytopsize. A size that parses to no number is stored as 0 through
     * parseIntOr's fallback, and an empty size is not stored at all.
     */
    val keytopSizes: MutableMap<String, Int> =
        LinkedHashMap() // user key top character sizes by key name

    /**
     * Shows the "not selected" hint and disables the none button while no key is selected.
     */
    fun updateNotSelectedState() {
        // A null selectedId is turned into "" so that null, "" and "BLANK" all land in the same
        // branch.
        val uid: String = keyAdapter!!.selectedId ?: "" // "" / "BLANK" / Parts.id
        // null -> treat as nothing selected
        if (uid == "" || uid == "BLANK") {
            // With no real key selected, the hint is shown and the none button is disabled, since
            // choosing none would change nothing. Any Parts id reverses both.
            notSelectedView?.visibility = View.VISIBLE
            noneButton?.isEnabled = false
        } else {
            notSelectedView?.visibility = View.GONE
            noneButton?.isEnabled = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast makes attaching the dialog to any activity other than ConfigActivity throw.
        // Every later configActivity!! relies on this having run before onCreateDialog.
        configActivity = context as ConfigActivity
    }

    override fun onClick(v: View?) {
        if (v == null) return
        if (v.id == R.id.button_ok) {
            // selectedId may be null here and is passed to the listener as is. Only the none
            // button substitutes "BLANK".
            val uid = keyAdapter!!.selectedId
            listener.KeySelected(uid, selectionId)
            dismiss()
        } else if (v.id == R.id.button_cancel) {
            dismiss()
        } else if (v.id == R.id.button_none) {
            listener.KeySelected("BLANK", selectionId)
            dismiss()
        } else if (v.id == R.id.close_button) {
            dismiss()
        } else if (v.id == R.id.help_button) {
            // Opens the shared error/help dialog with message number 7 on the host activity's
            // fragment manager.
            ScreenFactory.createErrorDialog(configActivity!!, 7).show(activity?.supportFragmentManager!!, "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreate")
        }
        // The title is removed and the fullscreen flag set before setContentView, because a window
        // feature cannot be requested after content is added.
        val dialog = Dialog(requireActivity())
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.setContentView(R.layout.keypicker)
        // ダイアログのテーマ設定
        val tv =
            CalcUtils.setBackgroundAndFindView(0, dialog.window!!, dialog, androidx.core.R.id.title) as TextView
        // ダイアログのタイトルを設定
        tv.text = getString(R.string.msg_keysel_title)

        //ウィンドウをスクリーン幅一杯の大きさに変更（マージン）
        val windowManager =
            appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val sizePoint = Point()

        display.getSize(sizePoint)

        val lp1 = dialog.window!!.attributes
        // This width is overridden by the setLayout call below, which sets the effective width.
        lp1.width = (sizePoint.x * 1.0).toInt()

        // 変更を反映
        dialog.window!!.attributes = lp1
        // The width is AppState.mode minus ten times AppState.scale. For example, mode 1080 and
        // scale 3.0 give 1080 − 30 = 1050 px, and the height wraps the content.
        dialog.window!!.setLayout(
            (AppState.mode - AppState.scale * 10).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setGravity(Gravity.CENTER)
        if (DebugLog.isDebugEnabled) {
            DebugLog.log(
                ("$logTag: onCreateDialog widthPx:" + AppState.mode) + " density:" + AppState.scale
            )
        }

        (dialog.findViewById<View>(R.id.button_ok) as Button?)?.setOnClickListener(this)
        (dialog.findViewById<View>(R.id.button_cancel) as Button?)?.setOnClickListener(this)
        val button3 = dialog.findViewById<View>(R.id.close_button) as Button?
        button3?.setOnClickListener(this)
        noneButton = dialog.findViewById<View>(R.id.button_none) as Button?
        noneButton?.setOnClickListener(this)
        (dialog.findViewById<View>(R.id.help_button) as Button?)?.setOnClickListener(this)
        // ユーザキートップ展開
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreateDialog ユーザ入力キートップ展開 in")
        }
        val str = configActivity!!.pref.user_keytop
        if (str != "") {
            // Entries are separated by the two-character sequence "/|". Each entry is split at its
            // first comma into a key name and a value, and both are trimmed.
            val array = str.split("/|")
            if (array.isNotEmpty()) {
                // 対応表がある場合の処理

                // 対応表のデータ分(いわゆる行数分) ループ
                for (value in array) {
                    val keyDat = value.trim()
                    // Blank entries are skipped, such as the empty piece left after a trailing
                    // "/|".
                    if (keyDat != "") {
                        // キー名★カンマ★キートップ名をsubstringで分かち、
                        // その後、trimで空白をのぞく
                        keytopLabels[keyDat.substring(0, keyDat.indexOf(",")).trim()
                        ] = keyDat.substring(keyDat.indexOf(",") + 1).trim()
                    }
                }
            }
        }
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreateDialog ユーザ入力キートップ展開 out")
        }
        // ユーザ入力キー文字サイズ展開
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreateDialog ユーザ入力キー文字サイズ展開 in")
        }
        val ukStr = configActivity!!.pref.user_keytopsize
        if (ukStr != "") {
            val array = ukStr.split("/|")
            if (array.isNotEmpty()) {
                // 対応表がある場合の処理

                // 対応表のデータ分(いわゆる行数分) ループ
                for (value in array) {
                    val keyDat = value.trim()
                    if (keyDat != "") {
                        // キー名★カンマ★キートップ名をsubstringで分かち、
                        // その後、trimで空白をのぞく
                        val keyName =
                            keyDat.substring(0, keyDat.indexOf(",")).trim()
                        val keyTopSize = keyDat.substring(keyDat.indexOf(",") + 1).trim()
                        // An entry with a key but an empty value such as "A," adds no map entry,
                        // so the key later falls back to size 0.
                        if (keyTopSize != "") {
                            keytopSizes[keyName] = DebugLog.parseIntOr(
                                0,
                                keyTopSize
                            )
                        }
                    }
                }
            }
        }
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreateDialog ユーザ入力キー文字サイズ展開 out")
        }

        // ユーザ入力文字位置展開
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreateDialog ユーザ入力文字位置展開 in")
        }
        // Local to this method, unlike the two maps above. Positions are only copied into each
        // Parts and not kept on the fragment.
        val keyPosMap: MutableMap<String, Int> = LinkedHashMap()
        // Unlike the two preferences above, this string is trimmed as a whole before splitting.
        val ukStr2 = configActivity!!.pref.user_fonts_key_pos.trim()
        if (ukStr2 != "") {
            val array = ukStr2.split("/|")
            if (array.isNotEmpty()) {
                // 対応表がある場合の処理

                // 対応表のデータ分(いわゆる行数分) ループ
                for (value in array) {
                    val keyDat = value.trim()
                    if (keyDat != "") {
                        // キー名★カンマ★キートップ名をsubstringで分かち、
                        // その後、trimで空白をのぞく
                        val keyName =
                            keyDat.substring(0, keyDat.indexOf(",")).trim()
                        val keyPos = keyDat.substring(keyDat.indexOf(",") + 1).trim()
                        if (keyPos != "") {
                            keyPosMap[keyName] = DebugLog.parseIntOr(
                                0,
                                keyPos
                            )
                        }
                    }
                }
            }
        }
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreateDialog ユーザ入力文字位置展開 out")
        }

        // ListView展開
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreateDialog ListView展開 in")
        }
        // Receives column 3 of the row whose key name equals defaultKey. It decides below whether
        // the saved key-type filter applies.
        var histJson = ""
        val list: ArrayList<Parts> =
            ArrayList()
        var SIcons: TypedArray
        // まずカテゴリファイ（spinnerを流用）を読み込む、次にカテゴリマッピングファイル（desc_key）を読み込む
        SIcons = appContext.resources.obtainTypedArray(R.array.spinner_data_key)
        var end = SIcons.length()
        val dSIcons = appContext.resources.obtainTypedArray(R.array.desc_key)
        val iconMap: MutableMap<String, Int> = LinkedHashMap()

        // キー文字の隣の文字の間隔対応表
        var mapWK = "DOT,2/|"
        mapWK = mapWK.trim()
        if (mapWK != "") {
            val parts =
                mapWK.split("/|")
            if (parts.isNotEmpty()) {
                // 対応表があればループ
                for (value in parts) {
                    val keyStr = value.trim()
                    if (keyStr != "") {
                        // データは "a,aa" のような形式なので
                        // "," でキー(a)と値(aa)を分類する。
                        // trimは空白をのぞく
                        val key = keyStr.substring(0, keyStr.indexOf(",")).trim()
                        val btwKeyStr = keyStr.substring(keyStr.indexOf(",") + 1).trim()
                        if (btwKeyStr != "") {
                            iconMap[key] = DebugLog.parseIntOr(
                                0,
                                btwKeyStr
                            )
                        }
                    }
                }
            }
        }
        // Turns the length into the last index, so 0..end visits every entry. An empty array gives
        // end = -1 and an empty range.
        end--
        for (i in 0..end) {
            val id = SIcons.getResourceId(i, -1)
            // Entries that are not resource references return -1 and are skipped, so the list can
            // be shorter than the array.
            if (id != -1) {
                val th = appContext.resources.getStringArray(id)
                var label = ""
                // drawable resource names are lowercase ASCII, so lowercase independently of the locale
                val resName: String = th[2].lowercase(Locale.ROOT)
                val icons =
                    appContext.resources.getIdentifier(resName, "drawable", appContext.packageName)
                //    カテゴリマッピングファイルを読み込んでlabel等を設定する
                val end2 = dSIcons.length() - 1
                var humanLang = ""
                var label2 = ""
                // Linear scan of desc_key for each key, stopping at the first match. A key with no
                // description row keeps empty humanLang, label and label2.
                for (j in 0..end2) {
                    val id2 = dSIcons.getResourceId(j, -1)
                    if (id2 != -1) {
                        val dTh = appContext.resources.getStringArray(id2)
                        if (th[0].trim() == dTh[0].trim()) {
                            humanLang = dTh[1].trim()
                            label = dTh[2].trim()
                            label2 = dTh[3].trim()
                            break
                        }
                    }
                }
                // Exact, untrimmed comparison with column 0. Parts receives this flag so the
                // adapter can mark the default row.
                val isRegistered = defaultKey == th[0]
                if (isRegistered) {
                    histJson = th[3]
                }
                // ユーザキートップから
                var userKeytop = keytopLabels[th[0]]
                // Keys without user settings get "" and 0, so Parts never receives null for these
                // four values.
                if (userKeytop == null) {
                    userKeytop = ""
                }
                // ユーザキーサイズから
                var userKeytopSize: Int? = keytopSizes[th[0]]
                if (userKeytopSize == null) {
                    userKeytopSize = 0
                }
                // キー文字の隣にキートップ文字を表示する場合がある
                var key_btw: Int? = iconMap[th[0]]
                if (key_btw == null) {
                    key_btw = 0
                }
                // ユーザキー文字位置から
                var userKeyPos: Int? = keyPosMap[th[0]]
                if (userKeyPos == null) {
                    userKeyPos = 0
                }
                list.add(
                    Parts(
                        th[0],
                        label,
                        icons,
                        "",
                        th[3],
                        humanLang,
                        userKeytop,
                        label2,
                        isRegistered,
                        userKeytopSize,
                        key_btw,
                        userKeyPos
                    )
                )
            }
        }
        // Both typed arrays are recycled once the list is built. SIcons is then reassigned to a
        // new array for the key-type spinner, which is recycled separately.
        SIcons.recycle()
        dSIcons.recycle()
        keyAdapter = PartsKeyAdapter(appContext, list)
        var keyTypeFilter = ""
        // With an empty slot the saved filter always applies. Otherwise it applies only when the
        // default key's column 3 contains the saved filter text. An empty saved filter always
        // matches, because indexOf("") returns 0.
        if (defaultKey == "BLANK") {
            val filter = keyAdapter!!.filter
            filter.filter(configActivity!!.histJson, this) // 用字文字範囲で絞り込み
            // Remembered so the spinner below can start at the position of the filter actually
            // applied. It stays "" when no filter was applied.
            keyTypeFilter = configActivity!!.histJson
        } else if (histJson != "") {
            if (histJson.indexOf(configActivity!!.histJson) != -1) {
                val filter = keyAdapter!!.filter
                filter.filter(configActivity!!.histJson, this) // 用字文字範囲で絞り込み
                keyTypeFilter = configActivity!!.histJson
            }
        }
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreateDialog ListView展開 out")
        }
        listView = dialog.findViewById<View>(R.id.list_view) as ListView?
        listView?.adapter = keyAdapter
        // Scrolls the list so the pre-selected key is visible. -1 means no row is selected and the
        // list stays at the top.
        if (keyAdapter!!.findSelectedIndex() != -1) {
            listView?.setSelection(keyAdapter!!.findSelectedIndex())
        }
        filterSpinner = dialog.findViewById<View>(R.id.spFilter) as Spinner?
        filterSpinner!!.onItemSelectedListener = null

        // 文字用途の読み込み
        val keyDataList = arrayListOf<Triple<String, String, String>>()
        SIcons = appContext.resources.obtainTypedArray(R.array.spinner_data_keytype)
        end = SIcons.length() - 1
        for (i in 0..end) {
            val id = SIcons.getResourceId(i, -1)
            // 字列配列の0は、アクションキーであり1が表示名称、2は説明文。
            if (id != -1) {
                val th = appContext.resources.getStringArray(id)
                keyDataList.add(
                    Triple(
                        th[0],
                        th[1],
                        th[2]
                    )
                )
            }
        }
        SIcons.recycle()
        val keyTypeSpinnerAdapter = KeyTypeSpinnerAdapter(
            appContext,
            keyDataList, this
        )
        keyTypeSpinnerAdapter.setDropDownViewResource(R.layout.keytype_spinner_dropdown_item)
        filterSpinner!!.adapter =
            keyTypeSpinnerAdapter
        val pos = keyTypeSpinnerAdapter.findPositionByKey(keyTypeFilter)
        // animate=false sets the starting position silently, before the listener is attached
        // again.
        filterSpinner!!.setSelection(pos, false)
        filterSpinner!!.onItemSelectedListener = this
        notSelectedView = dialog.findViewById<View>(R.id.notselected) as TextView?
        updateNotSelectedState()
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onCreateDialog out")
        }
        return dialog
    }

    override fun onFilterComplete(p0: Int) {
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: onFilterComplete")
        }
    }

    override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, pos: Int, id: Long) {
        if (arg0 != null) {
            arg0.selectedItemPosition
            when (arg0.id) {
                // Only list_view selections are handled. The result just refreshes the hint and
                // the none button, because the chosen key is read from the adapter when OK is
                // pressed.
                R.id.list_view -> {
                    val selecteId = keyAdapter!!.selectedId
                    val key = if (selecteId != null) selecteId else "BLANK"
                    if (DebugLog.isDebugEnabled) {
                        DebugLog.log("$logTag: onItemSelected list_view [$key]")
                    }
                    updateNotSelectedState()
                }

                else -> Unit
            }
        }
    }

    /**
     * Called by KeyTypeSpinnerAdapter, which receives this fragment as its KeyTypeEvents, with the
     * key of the chosen type in selectedId.
     */
    override fun onKeyTypeSelected(
        arg0: AdapterView<*>,
        arg1: View?,
        pos: Int,
        selectedId: String
    ) {
        if (arg0 != null) {
            arg0.selectedItemPosition
            if (DebugLog.isDebugEnabled) {
                DebugLog.log("$logTag: onKeyTypeSelected position:[$pos:$selectedId]")
            }
            // ドロップダウンを閉じるため onDetachedFromWindow をリフレクションで呼ぶ
            try {
                // Calls Spinner's non-public onDetachedFromWindow to close the dropdown. Lookup
                // failures (outer catch) and invocation failures (inner catch) are only logged, so
                // filtering still happens either way.
                val method = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
                method.isAccessible = true
                try {
                    method.invoke(filterSpinner)
                } catch (ax: Exception) {
                    if (DebugLog.isDebugEnabled) {
                        DebugLog.log("$logTag: onKeyTypeSelected ex1: [$ax]")
                    }
                }
            } catch (ex: Exception) {
                if (DebugLog.isDebugEnabled) {
                    DebugLog.log("$logTag: onKeyTypeSelected ex2: [$ex]")
                }
            }
            // Posted so the position is applied after the current event and the dropdown teardown
            // have finished.
            filterSpinner?.post {
                filterSpinner?.setSelection(pos)
            }
            // Storing the filter on the activity makes it the starting filter the next time a
            // dialog is created.
            configActivity?.histJson = selectedId
            // Filtering runs asynchronously. onFilterComplete only logs, and the adapter refreshes
            // its rows itself.
            keyAdapter!!.filter.filter(configActivity!!.histJson, this)
            keyAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onNothingSelected(arg0: AdapterView<*>?) {}

    override fun onPause() {
        super.onPause()
        // The dialog does not survive a pause. It is closed without calling the listener, just
        // like cancel.
        dismiss()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
