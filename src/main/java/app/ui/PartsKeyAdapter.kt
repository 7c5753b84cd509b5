/*
 * List adapter that draws each Parts entry as a row with a check image, an icon, key-type ribbons,
 * name and help text, and help and edit buttons. Each clickable view gets a listener carrying the
 * row position and a code number. Selection is single: selectItem clears every flag in parts, sets
 * one, and mirrors the choice into backupParts by id. onKeytopEdited applies an edited keytop to
 * both lists, then rebuilds three serialized preference strings from backupParts alone and writes
 * them to the activity's prefInfo and to the ConfigActivity pref. Filtering is handed to
 * AdapterFilter.
 */
package app.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.battleent.ribbonviews.RibbonTagListView
import com.battleent.ribbonviews.b_2
import jp.co.quadedex.calcbas.KeytopEditEvents
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.Parts

class PartsKeyAdapter(
    _context: Context,
    parts: ArrayList<Parts>
) : BaseAdapter(), Filterable, KeytopEditEvents {

    /**
     * Second list kept in step with parts by id; onKeytopEdited serializes preferences from this
     * list, so while it is null the strings written are empty.
     */
    var backupParts: List<Parts>? = null
    /**
     * List currently shown; every position passed to this adapter indexes into it.
     */
    var parts: List<Parts> = parts

    private val logTag = "KeyAdapterPicker"

    val context: Context
    private val inflater: LayoutInflater
    private val itemLayoutId = jp.co.quadedex.calcbas.R.layout.listkey_item

    /**
     * Holds the list passed to the constructor even if parts is later reassigned.
     */
    private val originalParts: List<Parts> = parts
    private val filter: AdapterFilter = AdapterFilter(this)

    /**
     * Id of the selected part; stays "" when no part is flagged.
     */
    var selectedId: String = ""

    // key type name map
    private val keyTypeNames = LinkedHashMap<String, String>()

    init {
        this.context = _context
        inflater = _context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // If several parts are flagged, the last one wins.
        for (p in this.parts) {
            if (p.sel) {
                selectedId = p.id
            }
        }

        // key type name map
        keyTypeNames.clear()
        // Each item is a string-array resource whose index 0 is a key-type code and index 2 its
        // display name; entries with a blank name are skipped, and each array needs at least three
        // elements or indexing throws.
        val typedArray = context.resources.obtainTypedArray(R.array.spinner_data_keytype)
        val endTypedArray = typedArray.length() - 1
        for (i in 0..endTypedArray) {
            val strEntryValuesArray = typedArray.getResourceId(i, -1)
            // getResourceId returns the -1 default for items that are not resource references, so
            // those items are skipped.
            if (strEntryValuesArray != -1) {
                val entryValues = context.resources.getStringArray(strEntryValuesArray)
                if (entryValues[2].trim() != "") {
                    keyTypeNames[entryValues[0].trim()] = entryValues[2].trim()
                }
            }
        }
        // The TypedArray must not be used after recycle, so every value is read first.
        typedArray.recycle()
    }

    /**
     * Linear scan returning the first flagged position, or -1 for an empty list or no selection.
     */
    fun findSelectedIndex(): Int {
        for (i in 0..parts.size-1) {
            if (parts[i].sel) {
                return i
            }
        }
        return -1
    }

    /**
     * position must be inside parts. Tapping the row that is already selected changes no data, but
     * the list is still redrawn.
     */
    fun selectItem(position : Int): Unit {
        // Update data
        if (parts[position].sel == false) {
            // All Clear
            for (item in parts) {
                // Clearing every flag first keeps at most one part selected.
                item.sel = false
            }
            // Set Flag
            parts[position].sel = true
            selectedId = parts[position].id

            // backupParts Flag Set
            backupParts?.forEach { it.sel = false }

            // find selected one again
            var selectedBackupParts = backupParts?.find { it.id == selectedId }
            // The match is by id rather than position, so the flag lands on the backupParts entry
            // with the same id; nothing changes there if no entry matches.
            selectedBackupParts?.sel = true

            if (DebugLog.isDebug()) DebugLog.log(
                    logTag + ": setOnClickListener [" + position + "] [" + selectedId + "]")
        }
        // Redraws the rows so the check images follow the new flags.
        notifyDataSetChanged()
    }

    // BaseAdapterを継承した場合は3つのメソッド（getCount、getItem、getItemId）を実装
    // ヴィジェットの数を調べるためのメソッド（必須）
    override fun getCount(): Int {
        return parts.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    // ListViewのアイテム単体を取得するためのメソッド（必須）
    override fun getItem(position: Int): Any? {
        return parts[position]
    }

    // ListViewのアイテム単体のIDを取得するためのメソッド（必須）
    override fun getItemId(position: Int): Long {
        // The id is only the position, so it points to a different part once parts changes.
        return position.toLong()
    }

    /**
     * Reuses convertView when given; otherwise it inflates without a parent. Every view state is
     * set again below, because a recycled row still shows the last part it drew.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var itemView = convertView
        if (itemView == null) {
            itemView = inflater.inflate(
                itemLayoutId,
                null
            )
        }

        // Both images start hidden; only ivSelect is shown again, so the key mark always stays
        // GONE.
        var ivSelect = itemView!!.findViewById<ImageView>(jp.co.quadedex.calcbas.R.id.select)
        var ivKeyMark = itemView!!.findViewById<ImageView>(jp.co.quadedex.calcbas.R.id.keymark)
        ivSelect.visibility = View.GONE
        ivKeyMark.visibility = View.GONE

        // 選択
        ivSelect.visibility = View.VISIBLE
        if (parts[position].sel) {
            ivSelect.setImageResource(jp.co.quadedex.calcbas.R.drawable.chk_on_b)
        } else {
            ivSelect.setImageResource(jp.co.quadedex.calcbas.R.drawable.chk_off_b)
        }
        // PartsClickListener gets codes 0 to 5 for the check, icon, ribbons, two text lines and
        // edit button; the help icon uses ItemClickListener with code 0.
        ivSelect.setOnClickListener(PartsClickListener(this, position,
            0
        ))

        // アイコン
        val ivIcon = itemView!!.findViewById<ImageView>(jp.co.quadedex.calcbas.R.id.imageIcon)
        // check exist picture
        if (parts[position].fnPicture == "") {
            // With no picture file the drawable resource idPicture is used. A failure is only
            // logged, so a recycled row keeps its earlier image.
            if (ivIcon != null) {
                try {
                    ivIcon.setImageDrawable(
                        ContextCompat.getDrawable(context,
                            parts[position].idPicture))
                } catch (e: Exception) {
                    if (DebugLog.isDebug()) DebugLog.log(logTag + ": setOnClickListener ERR [" + parts[position].id + "] [" + parts[position].idPicture + "]")
                }
            }
        } else {
            // decodeFile returns null for a missing or unreadable file, and setting a null bitmap
            // clears the icon.
            val bitmap = BitmapFactory.decodeFile(parts[position].fnPicture)
            ivIcon?.setImageBitmap(bitmap)
        }
        ivIcon.setOnClickListener(PartsClickListener(this, position,
            1
        ))

        // リボンリスト
        val ribbonTagListView = itemView!!.findViewById<RibbonTagListView>(jp.co.quadedex.calcbas.R.id.ribbonTagListView)
        // clear abandon ribbon.
        ribbonTagListView.l0()
        ribbonTagListView.setOnClickListener(PartsClickListener(this, position,
            2
        ))


        // type holds "|"-separated key-type codes: " A | B " yields "A" and "B" after trimming.
        // Codes missing from keyTypeNames add no ribbon, and an empty type gives one empty tag.
        val listTag = parts[position].type.trim().split("|")
        if (listTag.size > 0) {
            for (tag in listTag) {
                // ribbon color map
                val tag = tag.trim()
                val tagName = keyTypeNames[tag]
                if (tagName != null) {
                    // The color is chosen by display name, and names not listed get
                    // colorRibbonCSS.
                    val ribbonColor = when (tagName) {
                        "OPE" -> R.color.colorRibbon1
                        "DTTM" -> R.color.colorRibbon2
                        "TAX" -> R.color.colorRibbon3
                        "MEM" -> R.color.colorRibbon4
                        "CLR" -> R.color.colorRibbon5
                        "DSP" -> R.color.colorRibbon6
                        "HST" -> R.color.colorRibbon7
                        "DUAL" -> R.color.colorRibbon8
                        "MEX" -> R.color.colorRibbon9
                        "CHK" -> R.color.colorRibbon10
                        else -> R.color.colorRibbonCSS
                    }
                    var ribbon = b_2(
                        tagName,
                        ContextCompat.getColor(context, ribbonColor)
                    )
                    ribbon.c = 10
                    ribbonTagListView.k0(ribbon)
                }
            }
        }

        val textLine1 = itemView.findViewById<TextView>(jp.co.quadedex.calcbas.R.id.textLine1)
        val textLine2 = itemView.findViewById<TextView>(jp.co.quadedex.calcbas.R.id.textLine2)

        // ラベル名 & ヘルプ名
        textLine1.text = parts[position].name
        textLine2.text = parts[position].textpreset
        textLine2.setTextColor(app.ui.DebugLog.parseColor(Color.BLUE, "2C9102"))
        // カスタマイズされている
        if (parts[position].text != "" && parts[position].text != parts[position].textpreset) {
            // Text counts as customized only when it is non-empty and differs from the preset; it
            // is then shown in the second color.
            textLine2.text = parts[position].text
            parts[position].text = parts[position].text
            textLine2.setTextColor(app.ui.DebugLog.parseColor(Color.BLUE, "FF9102"))
        }
        textLine1.setOnClickListener(PartsClickListener(this, position,
            3
        ))
        textLine2.setOnClickListener(PartsClickListener(this, position,
            4
        ))

        val imageView01 = itemView!!.findViewById<ImageView>(jp.co.quadedex.calcbas.R.id.imgIcon1)
        val imageView02 = itemView!!.findViewById<ImageView>(jp.co.quadedex.calcbas.R.id.imgIcon2)

        // HELPと編集のイメージリソース
        imageView01.setImageResource(jp.co.quadedex.calcbas.R.drawable.hist_help_b)
        imageView02.setImageResource(jp.co.quadedex.calcbas.R.drawable.hist_edit_b)

        imageView01.setOnClickListener(ItemClickListener(this, ivIcon, position,
            0
        ))

        imageView02.setOnClickListener(PartsClickListener(this, position,
            5
        ))
        // Reset on every call, because a recycled row from BLANK would otherwise stay hidden.
        imageView02.visibility = View.VISIBLE

        // ベースキーは編集不可
        if (parts[position].id == "BLANK") {
            // INVISIBLE keeps the button's space, so the row layout does not shift.
            imageView02.visibility = View.INVISIBLE
        }

        return itemView
    }

    /**
     * Looks up strKey in both lists; a list with no match is left unchanged.
     */
    override fun onKeytopEdited(strKey: String, strText: String, size: Int, pos: Int) {
        if (DebugLog.isDebug()) DebugLog.log(logTag + ": onKeytopEdited [" + strKey + "] [" + strText + "] [" + size + "] [" + pos + "]")

        parts.find { it.id == strKey }?.text = strText
        parts.find { it.id == strKey }?.textSize = size
        parts.find { it.id == strKey }?.textPos = pos
        backupParts?.find { it.id == strKey }?.text = strText
        backupParts?.find { it.id == strKey }?.textSize = size
        backupParts?.find { it.id == strKey }?.textPos = pos

        var user_keytop = ""
        var user_keytopsize = ""
        var user_fonts_key_pos = ""
        // Each list is written as "id,value/|" pairs, and blank text or zero size or position is
        // skipped. For example, id K1 with text "X", size 12 and pos 0 adds "K1,X/|" and
        // "K1,12/|", but nothing to the position string.
        backupParts?.forEach { parts ->
            if (parts.text.trim() != "") {
                user_keytop += "${parts.id},${parts.text}/|"
            }
            if (parts.textSize != 0) {
                user_keytopsize += "${parts.id},${parts.textSize}/|"
            }
            if (parts.textPos != 0) {
                user_fonts_key_pos += "${parts.id},${parts.textPos}/|"
            }
        }

        // Needs a non-null AppState.activity and a ConfigActivity context, or this throws, and
        // both receive the same three strings.
        AppState.activity!!.prefInfo.user_keytop = user_keytop
        (context as ConfigActivity).pref.user_keytop = user_keytop
        AppState.activity!!.prefInfo.user_keytopsize = user_keytopsize
        (context as ConfigActivity).pref.user_keytopsize = user_keytopsize
        AppState.activity!!.prefInfo.user_fonts_key_pos = user_fonts_key_pos
        (context as ConfigActivity).pref.user_fonts_key_pos = user_fonts_key_pos

        // Redraws the rows so edited text and its color show at once.
        notifyDataSetChanged()

       if (DebugLog.isDebug()) {
           DebugLog.log(logTag + ": onKeytopEdited user_keytop [" + user_keytop + "]")
           DebugLog.log(logTag + ": onKeytopEdited user_keytopsize [" + user_keytopsize + "]")
           DebugLog.log(logTag + ": onKeytopEdited user_keypos [" + user_fonts_key_pos + "]")
       }
    }

}
