package adapters

import android.view.View
import app.ui.DebugLog
import jp.co.quadedex.calcbas.MainActivity

/**
 * スタイル選択メイン画面（Category/Style選択）でのstyle一覧へのitemクリック処理。
 *
 * ViewHolder作成時に選択アイテムを確定しClick時にはViewHolder自身の情報は使用しない
 */
internal class FlexItemClickListener(activity: MainActivity, private val adapter: CSItemAdapter, position: Int): View.OnClickListener {
    private val logTag = "FlexItemClickListener"
    private var name: String = ""
    private var dispName: String = ""

    override fun onClick(v: View) {
        if (DebugLog.isDebugEnabled)
        DebugLog.log("$logTag: onClick [$name][$dispName]")
        // The receiving clickListener reads the item name from the view's tag. clickListener must
        // be set before any click.
        v.tag = name
        adapter.clickListener!!.onClick(v)
    }

    init {
        // 広告枠を除いた一覧上の位置
        val pos = if (activity.adSlotId == -1) {
            position
        } else {
            // Integer division: with adSlotId 5, position 12 maps to 12 - 2 = 10, but no more ad
            // rows are taken off than the adapter counts. A value of -1 means there are no ad slots.
            position - adapter.adRowsBefore(position)
        }
        if (DebugLog.isDebugEnabled)
        DebugLog.log("FlexItemClickListener: init [" + position + "][" + pos + "]")
        // Positions past the list leave name and dispName empty, and the click still fires with an
        // empty tag.
        if (pos >= adapter.visibleItems.size) {
            name = ""
            dispName = ""
        } else {
            val data = adapter.visibleItems[pos] as CSItemModel
            if (DebugLog.isDebugEnabled)
            DebugLog.log("$logTag: init [${data.dispname}]")
            name = data.name
            dispName = data.dispname
        }
    }
}
