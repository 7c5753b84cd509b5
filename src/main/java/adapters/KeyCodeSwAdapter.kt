/*
 * Shows an ordered list of string key ids in a RecyclerView that supports drag reordering.
 * onBindViewHolder takes each row's name and picture from the part lists held by the key config
 * fragment on pager page 5. The picture comes from a file path or from a drawable resource.
 * onItemMove swaps entries in place and tells the view which rows changed. joinIds turns the
 * current order into a comma-separated string, so it reflects every move made so far.
 */
package adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.emoji2.text.DebugLogger
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.q0_2
import androidx.recyclerview.widget.RecyclerView

import app.ui.AppState
import app.ui.DebugLog

import com.applovin.exoplayer2.common.base.e_2

import androidx.core.content.ContextCompat as ColorUtils

import app.config.KeyConfigFragment

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon

import com.mikepenz.iconics.IconicsDrawable as ColorState

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.adapter.KeyCodeSWEvents
import jp.co.quadedex.calcbas.helper.ItemTouchHelperAdapter

import app.ui.click.ActionClickListener as HolderClickListener

import util.MathStringUtils

import java.util.Collections

class KeyCodeSwAdapter(context: FragmentActivity, items: ArrayList<String>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * This list is reordered in place by onItemMove, and joinIds and every bind read its current
     * order.
     */
    var items: MutableList<String> = items
    var keyEvents: KeyCodeSWEvents? = null

    val logTag = "KeyCodeAdapterSW"

    private val context: Context

    /**
     * A comma goes before each id after the first, so ["3", "7", "12"] gives "3,7,12" and an empty
     * list gives "".
     */
    fun joinIds(): String {
        var result = ""
        items.forEach { id ->
            if (result != "") {
                result += ","
            }
            result += id
        }

        return result
    }

init {
    val inflater: LayoutInflater? = context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // The context kept here is later read through holder.adapter to build the trash icon.
    this.context = context
}

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder = holder as KeyCodeSwViewHolder

        if (DebugLog.isEnabled()) {
            e_2.t(logTag, ": onBindViewHolder [", position, "]")
        }

        // A position past the end binds nothing, so the holder keeps whatever it last showed.
        if (position < items.size) {

            // ビューホルダに自身のアダプタを設定
            val keyId = items[position]!!

            // Giving the holder this adapter lets the bind code below reach its context through
            // the holder.
            holder.adapter = this

            // キーのアダプタからキー名一覧を取得
            val activity = AppState.configActivity
            // Page 5 is cast to KeyConfigFragment, and the !! calls throw if that page or its key
            // list adapter is absent.
            val keyDetailFragment =
                activity?.pagerAdapter?.getItemInstanced(5) as KeyConfigFragment?

            val adapter = keyDetailFragment!!.keyListAdapter!!
            val p = adapter.allParts?.firstOrNull { it.id ==  keyId}

            // When no part matches, the label and the icon view are cleared.
            var label = ""
            if (p != null) {
                label = p.name
                val idPic = p.idPicture

                // A non-empty file path wins, and the bitmap is decoded from that file on every
                // bind. Otherwise idPicture is loaded as a drawable resource.
                if (p.fnPicture != "") {
                    val imgView = holder.iconView
                    imgView.setImageBitmap(BitmapFactory.decodeFile(p.fnPicture))
                } else {
                    val imgView = holder.iconView
                    imgView.setImageDrawable(
                        ColorUtils.getDrawable(
                            AppState.configActivity!!,
                            idPic
                        )
                    )
                }
            } else {
                // This matters because a recycled holder would otherwise still show the icon of
                // the row it last held.
                holder.iconView.setImageDrawable(null)
            }

            holder.labelView.setText(label)

            val img = ColorState(holder.adapter!!.context, FontAwesomeIcon.faw_trash)
            img.applyStyle(q0_2.w)

            val extraIconView = holder!!.extraIconView
            extraIconView.setImageDrawable(img)

            // The listener gets the holder and the key id instead of the position, so it names the
            // item even after rows move.
            extraIconView.setOnClickListener(
                    HolderClickListener(
                    10, holder, keyId
                )
            )
        }
        else {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(logTag, ": onBindViewHolder 欄外")
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.listkey_item_ez, parent, false)

        return KeyCodeSwViewHolder(
            view
        )
    }

    /**
     * A swipe dismissal changes nothing in items; it only makes a logging call when debug logging
     * is on.
     */
    override fun onItemDismiss(position: Int) {
        if (DebugLog.isEnabled()) {
            MathStringUtils.throwAppendedPair(StringBuilder(), logTag, ": onItemDismiss 何もしていない")
        }
    }

    /**
     * Only the two entries are exchanged, with no shift of the rows between them. Moving 2 to 5
     * swaps items 2 and 5, reports the move, then marks 4 rows, positions 2 through 5, as changed
     * so they rebind.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val i1 = items[fromPosition]
        val i2 = items[toPosition]

        if (DebugLog.isEnabled()) {

            MathStringUtils.throwAppended(e_2.m(logTag, ": onItemMove [", fromPosition, " (", i1)
                .append(") → ").append(toPosition).append(" (").append(i2), ")]")

        }

        if (i1 != null && i2 != null) {
            Collections.swap(items, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)

            if (toPosition > fromPosition) {
                notifyItemRangeChanged(fromPosition, toPosition - fromPosition + 1)
            } else {
                notifyItemRangeChanged(toPosition, fromPosition - toPosition + 1)
            }
        }
        else {
            DebugLogger.e(logTag, ": onItemMove 取得できず")
            // false reports that no move was made.
            return false
        }

        return true
    }

}
