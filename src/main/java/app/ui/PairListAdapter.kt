package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import jp.co.quadedex.calcbas.R

/**
 * Fills listpv_item rows from items that are each a Pair, showing the first element as underlined
 * text. Each text view gets a ClickActionListener carrying the row position.
 */
class PairListAdapter(

    context: Activity,
    objects: ArrayList<Any>

) : ArrayAdapter<Any>(context, R.layout.listpv_item, objects) {

    /**
     * This is the same list handed to the superclass, kept for direct access.
     */
    val items: List<Any> = objects

    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var v = convertView
        if (v == null) {
            // The row is inflated with a null parent, so the layout root's params are not applied.
            v = inflater.inflate(R.layout.listpv_item, null)
        }
        val textView = v!!.findViewById<View>(R.id.textName) as TextView
        // Every item must be a Pair whose first element is a CharSequence or null, otherwise the
        // cast throws.
        val pair = getItem(position)!! as Pair<*, *>
        textView.text = pair.first as CharSequence?
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // クリックイベントにポジション情報を渡す
        textView.setOnClickListener(ClickActionListener(this, position, 0))
        // The text view itself is returned as the row view.
        return textView
    }

}
