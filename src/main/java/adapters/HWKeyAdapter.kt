/*
 * Feeds a RecyclerView of hardware key rows. Each HWParts row shows a zero-padded code and its
 * name, a calculator icon when IDs are assigned, and an edit icon, and taps on the title, shortcut
 * and edit icon go to KeyItemClickListener as actions 0, 1 and 2. The adapter registers itself as
 * each holder's SWKeyEvents listener. When an edit comes back through onSWKeyEdited, it stores the
 * IDs on the matching row, redraws, rewrites the btn_skey preference string in two places and
 * passes the event on to its own listener.
 */
package adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppState
import app.ui.DebugLog
import comparators.HwPartsComparator
import com.mikepenz.iconics.IconicsDrawable as ColorState
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.adapter.SWKeyEvents
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.HWParts
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon

class HWKeyAdapter(activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SWKeyEvents {
    // アイテム
    var items: MutableList<HWParts>? = null
    // HardWareKeyVHからの通知を受けるActivity
    var listener: SWKeyEvents? = null
    // サブクラス用(ConfigActivity)
    val activity = activity
    // ログタグ
    val logTag = "KeyAdapterHW"
    // 大元(ConfigActivity)
    val hostActivity: Activity? = activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(
            R.layout.listitem_keycodehw,
            parent, false)
        // ViewHolderを返す(iconはこのActivityが指定)
        val ret = HWKeyViewHolder(view)
        hostActivity?.let {
            ret.activity = it
        }
        return ret
    }

    override fun getItemCount(): Int {
        return this.items!!.size
    }
    // 各行の更新
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as HWKeyViewHolder

        if (DebugLog.isDebug()) {
            DebugLog.log("""$logTag: onBindViewHolder [$position] [${this.items!![position].keyCode}]""")
        }
        if (position < this.items!!.size) {
            // 行の読み込み
            val key = this.items!![position]
            // イベントリスナー
            vh.listener = this
            // Activity
            vh.activity = this.activity

            // キー名表示
            val code = "000" + key.keyCode
            // Prefixing "000" guarantees at least three characters before cutting from index
            // code.length - 3; keyCode 7 gives "0007" and a start index of 1.
            val codeName = "[${DebugLog.substringOf(code.length - 3, 3, code)}] ${key.name}"
            val titleView = vh.titleView
            titleView.text = codeName

            // クリックリスナー
            titleView.setOnClickListener(
                KeyItemClickListener(vh, key, 0)
            )

            // キー内容チェック
            if (key.ids.trim() != "") {
                vh.keyShortcutView?.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or
                // not IDs are assigned.
                vh.keyShortcutView?.visibility = View.INVISIBLE
            }

            // ショートカット行
            val shortViewKey = vh.keyShortcutView
            // アイコン表示(電卓)
            shortViewKey?.let {
                it.setImageDrawable(
                    ColorState(AppState.configActivity!!,
                        FontAwesomeIcon.faw_calculator
                    ).apply { applyStyle(androidx.lifecycle.q0_2.y) }
                )
            }
            // クリックリスナー
            shortViewKey?.setOnClickListener(
                KeyItemClickListener(vh, key, 1)
            )

            // 編集アイコン
            vh.imageIconView?.setImageDrawable(
                ColorState(
                    AppState.configActivity!!,
                    FontAwesomeIcon.faw_edit
                ).apply { applyStyle(androidx.lifecycle.q0_2.z) }
            )
            // クリックリスナー
            vh.imageIconView!!.setOnClickListener(
                KeyItemClickListener(vh, key, 2)
            )

        } else {
            if (DebugLog.isDebug()) {
                DebugLog.log("""$logTag: onBindViewHolder 欄外""")
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val vh = holder as HWKeyViewHolder

        if (DebugLog.isDebug()) {
            DebugLog.log("""$logTag: onViewRecycled""")
        }
    }

        /* ダイアログ用リスナー -------------------- */

    override fun onSWKeyEdited(keyCode: Int, ids: String) {
        // キーをIDに関連付け
        if (DebugLog.isDebug()) {
            DebugLog.log("""$logTag: onSWKeyEdited [$keyCode] [${ids}]""")
        }

        // Only the first row with this code is updated; when none matches, no row changes, but the
        // preference is still rebuilt and written below.
        val key: HWParts? = this.items?.firstOrNull {
            keyCode == it.keyCode
        } ?: null
        key?.ids = ids

        // リストに変更を通知
        this.notifyDataSetChanged()

        // PREFERENCEに書き戻し
        // 半角パイプ区切りに変換
        var temp = ""
        // Rows are serialized in HwPartsComparator(9) order as code/ids joined by "|", skipping
        // rows with blank IDs; rows 24 ("a,b"), 25 ("") and 151 ("NUM7"), in that sorted order,
        // give "24/a,b|151/NUM7". This is the same shape ResetConfirmFunc reads from btn_skey_std.
        val resKeyBinds: List<HWParts>? = this.items?.sortedWith(HwPartsComparator(9))
        if (resKeyBinds != null) {
            for (keyBind in resKeyBinds) {
                if (keyBind.ids.trim() != "") {
                    if (temp != "") {
                        temp = temp + "|"
                    }
                    temp = temp + keyBind.keyCode + "/" + keyBind.ids
                }
            }
        }
        // pipe結合
        val prefBtnStr = temp
        if (DebugLog.isDebug()) {
            DebugLog.log("""$logTag: onSWKeyEdited btn_skey [$prefBtnStr]""")
        }

        // The string is written both to the main activity's prefInfo and to the hosting
        // ConfigActivity's pref before the event is forwarded, so a listener sees both already
        // updated.
        AppState.activity!!.prefInfo.btn_skey = prefBtnStr
        (this.hostActivity as ConfigActivity).pref.btn_skey = prefBtnStr
        this.listener?.onSWKeyEdited(keyCode, ids)
    }
}
