/*
 * List adapter for shop entries. Each row shows a product's title and either its description or,
 * once bought, a message with the formatted purchase time. Rows are inflated from listview_item,
 * and their two TextViews are kept in a NameCodeViewHolder tagged on the view, so recycled rows
 * skip findViewById.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.quadedex.calcbas.R

class ProductAdapter( private val context: FragmentActivity, products: List<PurchaseHolder> ) : BaseAdapter() {
    private val items = products
    private val products = products
    private val inflater: LayoutInflater
    init { inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater }
    override fun getCount(): Int = items.size
    override fun getItem(position: Int): Any = items[position]
    /**
     * Ids are simply the row positions.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun  getView(position: Int, contentView: View?, parent: ViewGroup?): View {
        var convertView = contentView
        var holder: NameCodeViewHolder? = null
        // A recycled row brings its holder back through its tag, while a new row creates and tags
        // one below.
        if (convertView != null)
            holder = convertView.getTag() as NameCodeViewHolder?
        if (null == convertView ) {
            convertView = inflater.inflate(R.layout.listview_item, null)
            val text1 = convertView.findViewById<TextView>(R.id.textName)
            val text2 = convertView.findViewById<TextView>(R.id.textCode)
            holder = NameCodeViewHolder(text1, text2, convertView)
            convertView.tag = holder
        }
        holder?.let { holder ->
            val skuDetails = items[position].skuDetails
            val purchase = items[position].purchase
            holder.textName.text = skuDetails?.title
            holder.textCode.text =
                when (purchase) { null -> skuDetails?.description
                    else -> String.format(context.getString(R.string.msg_shop_hist),
                            DebugLog.formatDateTime(purchase.purchaseTime) )
                }
        }
        return convertView as View
    }
}
