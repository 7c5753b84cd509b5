/*
 * Binds a list of Parts into RecyclerView rows and keeps those parts in step with key edits. The
 * constructor builds typeColorMap from resources, and onBindViewHolder uses it to draw category
 * ribbons and to wire each row view to a click listener. KeyFilter swaps items for a filtered
 * slice of allParts. The two edit callbacks write changes into both lists, and onKeytopEdited also
 * saves every part's keytop settings to preferences and then redraws.
 */
package adapters

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppState
import app.ui.DebugLog.parseColorOrDefault as colorFromHex
import app.ui.DebugLog.debugLog
import app.ui.DebugLog.isDebugLogEnabled as isDebugMode
import comparators.HwPartsComparator
import androidx.core.content.ContextCompat as ColorUtils
import com.mikepenz.iconics.IconicsDrawable as ColorState
import jp.co.quadedex.calcbas.KeytopEditEvents
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.adapter.HWKeyEvents
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.Parts
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon

class KeyAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable,
    KeytopEditEvents, HWKeyEvents {
    private val tag = "KeyAdapterSW"
    val hostActivity : Activity
    /**
     * Rows currently shown. KeyFilter replaces this list with its results, and getItemCount needs
     * it set before layout.
     */
    var items: MutableList<Parts>? = null
    /**
     * Unfiltered list. KeyFilter fills it from items on its first run, so later filters start from
     * the full set.
     */
    var allParts: MutableList<Parts>? = null
    /**
     * Receives row clicks from KeyClickListener, with the clicked part's id in the view's tag.
     */
    var itemClickListener: View.OnClickListener? = null
    /**
     * Gets each hardware key edit after the adapter's own lists are updated.
     */
    var hwKeyListener: HWKeyEvents? = null
    /**
     * Maps a trimmed key type name to its type code, and onBindViewHolder looks up ribbon colors
     * through it.
     */
    val typeColorMap = mutableMapOf<String, String>()

    private val filter = KeyFilter(this)

    init {
        this.hostActivity = activity

        guard@do {
            typeColorMap.clear()

            // 種別名と種別コードの対応表を作成
            val arrayID = hostActivity.resources.obtainTypedArray(R.array.spinner_data_keytype)
            // Each entry of the typed array is the resource ID of a string array: element 0 is the
            // type name and element 2 is the code. An array with fewer than three elements would
            // throw.
            for (i in 0 until arrayID.length()) {
                val resID = arrayID.getResourceId(i, -1)
                // Entries that are not resource references come back as -1 and are skipped.
                if (-1 == resID) {
                    continue
                }
                val strList = hostActivity.resources.getStringArray(resID)
                // Types with a blank code get no map entry, so they get no ribbon.
                if ("" != strList[2].trim()) {
                    typeColorMap[strList[0].trim()] = strList[2].trim()
                }
            }
            arrayID.recycle()
        } while (false)
    }

    override fun getFilter(): Filter {
        return this.filter
    }

    override fun getItemCount(): Int {
        return this.items!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder1 = viewHolder as PartsViewHolder
        if (isDebugMode()) {
            debugLog(tag + ": onBindViewHolder [" + position + "] [" + this.items!![position].id + "]")
        }
        // The click listener uses the same position as the rest of binding.
        val position1 = position
        viewHolder1.itemView.setOnClickListener(KeyClickListener(hostActivity, this, position1))

        if (position>=items!!.size) {
            if (isDebugMode()) {
                androidx.emoji2.text.DebugLogger.e(tag, ": onBindViewHolder 欄外")
            }
            return
        }
        val part = this.items!![position]

        // The holder reaches typeColorMap through listener when ribbons are drawn, so this must be
        // set before that step.
        viewHolder1.listener = this
        viewHolder1.activity = activity

        // Row views are recycled, so each visibility is reset before it is set from the part.
        viewHolder1.selectIcon.visibility = View.GONE

        viewHolder1.keyMarkIcon.apply {
            this.visibility = View.GONE
            // The keyboard mark appears only for parts with a non-blank hardware key code.
            if ("" != part.keyCode.trim() ) {
                this.visibility = View.VISIBLE
                this.setImageDrawable(
                    ColorState(
                        AppState.configActivity!!,
                        FontAwesomeIcon.faw_keyboard
                    ).also { it.applyStyle(androidx.lifecycle.q0_2.x) }
                )
                // The last argument tells which view was clicked: 0 key mark, 1 picture, 2
                // ribbons, 3 name, 4 keytop text, 5 help icon, 6 edit icon.
                this.setOnClickListener(PartsClickListener(viewHolder1, part, 0))
            }
        }

        // A non-empty fnPicture is read as a file path. Otherwise the drawable resource idPicture
        // is shown.
        when (part.fnPicture == "") {
            false -> {
                val bmp = BitmapFactory.decodeFile(part.fnPicture)
                viewHolder1.imageIcon?.setImageBitmap(bmp)
            }
            true -> {
                viewHolder1.imageIcon?.setImageDrawable(ColorUtils.getDrawable(viewHolder1.activity!!, part.idPicture))
            }
        }

        viewHolder1.imageIcon!!.setOnClickListener(PartsClickListener(viewHolder1, part, 1))

        // ユーザーキーボードのカテゴリを表す種別Ribbonを表示。
        val tagList = viewHolder1.ribbonTagList
        tagList.l0()
        tagList.setOnClickListener(PartsClickListener(viewHolder1, part, 2))

        // type may list several names separated by '|'. For example, 'A | B' gives ribbons for A
        // and B if both are in typeColorMap, and names with no entry are skipped.
        part.type.trim().split("|").apply {
            if (0 < this.size) {
                this.forEach {
                    val type = it.trim()
                    // Known codes pick one of ten ribbon colors, and any other code falls back to
                    // colorRibbonCSS. The code string and its resolved color are passed to each
                    // new ribbon.
                    viewHolder1.listener!!.typeColorMap[type]?.also { code ->
                        when (code) {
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
                        }.let { id ->
                            ColorUtils.getColor(viewHolder1.activity!!, id)
                        }.also { color ->
                            com.battleent.ribbonviews.b_2(code, color).also {
                                it.c = 10
                                tagList.k0(it)
                            }
                        }
                    }
                }

            }
        }

        val name = part.name
        viewHolder1.textLine1.apply {
            setText(name)
        }

        val textPreset = part.textpreset
        viewHolder1.textLine2.apply {
            text = textPreset
            setTextColor(colorFromHex(Color.BLUE, "2C9102"))
        }

        val textStr = part.text
        // User keytop text that is non-empty and differs from the preset replaces it and gets a
        // second color. Text equal to the preset keeps the preset look.
        if ((textStr != "") && (textStr != textPreset)) {
            viewHolder1.textLine2.text = textStr
            part.text = textStr
            viewHolder1.textLine2.setTextColor(colorFromHex(Color.BLUE, "FF9102"))
        }

        viewHolder1.textLine1.setOnClickListener(PartsClickListener(viewHolder1, part, 3))
        viewHolder1.textLine2.setOnClickListener(PartsClickListener(viewHolder1, part, 4))

        viewHolder1.imgIcon1.apply {
            setImageResource(R.drawable.hist_help_b)
        }

        viewHolder1.imgIcon2.apply {
            setImageResource(R.drawable.hist_edit_b)
        }

        viewHolder1.imgIcon1.setOnClickListener(PartsClickListener(viewHolder1, part, 5))

        viewHolder1.imgIcon2.setOnClickListener(PartsClickListener(viewHolder1, part, 6))

        viewHolder1.imgIcon2.apply {
            // For the BLANK part the edit icon is INVISIBLE rather than GONE, so the row keeps its
            // layout.
            visibility = View.VISIBLE
            if (part.id == "BLANK") {
                visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.listkey_item, viewGroup, false)
        val partsViewHolder = PartsViewHolder(view)
        this.hostActivity?.also {
            partsViewHolder.activity = it
        }

        return partsViewHolder
    }

    // HW配列変更
    override fun onHWKeyEdited(strKey: String, strKeyCode: String) {
        if (isDebugMode()) {
            debugLog(tag + ": onHWKeyEdited [" + strKey + "] [" + strKeyCode + "]")
        }

        // アダプタデータ更新
        items?.firstOrNull { e -> e.id == strKey }?.also { e ->
            e.keyCode = strKeyCode
        }

        // フルデータ更新
        allParts?.firstOrNull { e -> e.id == strKey }?.also { e ->
            e.keyCode = strKeyCode
        }

        // Joins 'id/keyCode' for parts that have a key code, in HwPartsComparator(10) order. For
        // example, P1→K1 and P2→K2 give 'P1/K1|P2/K2'. The result goes only to the debug log.
        var btn_skey = ""
        allParts?.sortedWith(HwPartsComparator(10))?.forEach {
            if ("" != it.keyCode.trim()) {
                if ("" != btn_skey) {
                    btn_skey += "|"
                }
                btn_skey += it.id + "/" + it.keyCode
            }
        }

        // Forwarded after both lists change, so the listener sees the updated data.
        hwKeyListener?.onHWKeyEdited(strKey, strKeyCode)
        if (isDebugMode()) {
            debugLog(tag + ": onHWKeyEdited btn_skey [" + btn_skey + "]")
        }
    }

    // キートップ文字列編集
    override fun onKeytopEdited(strKey: String, strText: String, textSizeValue: Int, textPosValue: Int) {

        if (isDebugMode()) {
            debugLog(tag + ": onKeytopEdited [" + strKey + "] [" + strText + "] [" + textSizeValue + "] [" + textPosValue + "]")
        }

        // アダプタデータ更新
        items?.firstOrNull { e -> e.id == strKey }?.also { e ->
            e.text = strText
        }
        items?.firstOrNull { e -> e.id == strKey }?.also { e ->
            e.textSize = textSizeValue
        }
        items?.firstOrNull { e -> e.id == strKey }?.also { e ->
            e.textPos = textPosValue
        }

        // フルデータ更新
        allParts?.firstOrNull { e -> e.id == strKey }?.also { e ->
            e.text = strText
        }
        allParts?.firstOrNull { e -> e.id == strKey }?.also { e ->
            e.textSize = textSizeValue
        }
        allParts?.firstOrNull { e -> e.id == strKey }?.also { e ->
            e.textPos = textPosValue
        }

        // Each setting is saved as 'id,value/|' per part, skipping blank text and zero size or
        // position. For example, P1 with text 'AB', size 0 and position 2 adds 'P1,AB/|' to
        // user_keytop and 'P1,2/|' to user_keypos.
        var user_keytop = ""
        var user_keypos = ""
        var user_keytopsize = ""
        allParts?.forEach {
            if (it.text.trim() != "") {
                user_keytop += it.id + "," + it.text + "/|"
            }
            if (it.textSize != 0) {
                user_keytopsize += it.id + "," + it.textSize + "/|"
            }
            if (it.textPos != 0) {
                user_keypos += it.id + "," + it.textPos + "/|"
            }
        }

        // The same strings go to AppState.activity's prefInfo and to the host's pref. hostActivity
        // must be a ConfigActivity, or the casts throw ClassCastException.
        AppState.apply {
            AppState.activity!!.prefInfo.user_keytop = user_keytop
            (hostActivity as ConfigActivity).pref.user_keytop = user_keytop
        }
        AppState.activity!!.prefInfo.user_keytopsize = user_keytopsize
        (hostActivity as ConfigActivity).pref.user_keytopsize = user_keytopsize
        AppState.activity!!.prefInfo.user_fonts_key_pos = user_keypos
        (hostActivity as ConfigActivity).pref.user_fonts_key_pos = user_keypos
        notifyDataSetChanged()

        if (isDebugMode()) {
            debugLog(tag + ": onKeytopEdited user_keytop [" + user_keytop + "]")
            debugLog(tag + ": onKeytopEdited user_keytopsize [" + user_keytopsize + "]")
            debugLog(tag + ": onKeytopEdited user_keypos [" + user_keypos + "]")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (isDebugMode()) {
            debugLog(tag + ": onViewRecycled")
        }
    }

}
