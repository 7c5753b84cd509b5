/*
 * Spinner adapter over string triples. The closed spinner shows each triple's second element, and
 * each dropdown row shows it with a colored ribbon picked from the third element. Dropdown rows
 * get a click listener that carries their position. findPositionByKey maps a first element back to
 * a position.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.battleent.ribbonviews.RibbonTagListView
import jp.co.quadedex.calcbas.KeyTypeEvents
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref

class KeyTypeSpinnerAdapter(context: Context, objects: ArrayList<Triple<String, String, String>>, events: KeyTypeEvents):
    ArrayAdapter<Triple<String, String, String>>(context, R.layout.keytype_spinner_item, objects), Filterable {
    val events: KeyTypeEvents = events
    companion object{
        const val DEFAULT_VIEW_TYPE: Int = 0
    }

    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val items: List<Triple<String, String, String>> = objects
    private val context: Context = context

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // ArrayAdapter's default getView already needs the item layout's root to be a TextView, so
        // this cast holds for that layout.
        val view: TextView = super.getView(position, convertView, parent) as TextView
        view.setText(getItem(position)!!.second)
        return view
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Recycled rows are reused as they are, so every field set below is set again on each
        // bind. Inflating with a null parent drops the root's layout params.
        val view: View = convertView?: let{inflater.inflate(R.layout.keytype_spinner_dropdown_item, null)}
        val checkedTextView: CheckedTextView = view.findViewById(R.id.text1)
        checkedTextView.setText( getItem(position)!!.second)
        var tagListView:RibbonTagListView = view.findViewById(R.id.ribbonTagListView)
        tagListView.l0()

        // Trimming lets padded values still match, e.g. " TAX " picks colorRibbon3.
        val key:String = getItem(position)!!.third.trim().toString()
        val keyStringColorResId:Int = when (key) {
            "OPE" -> {
                R.color.colorRibbon1
            }
            "DTTM" -> {
                R.color.colorRibbon2
            }
            "TAX" -> {
                R.color.colorRibbon3
            }
            "MEM" -> {
                R.color.colorRibbon4
            }
            "CLR" -> {
                R.color.colorRibbon5
            }
            "DSP" -> {
                R.color.colorRibbon6
            }
            "HST" -> {
                R.color.colorRibbon7
            }
            "DUAL" -> {
                R.color.colorRibbon8
            }
            "MEX" -> {
                R.color.colorRibbon9
            }
             "CHK" -> {
                R.color.colorRibbon10
            }
            "TALK" -> {
                R.color.colorRibbon11
            }
            else -> {
                R.color.colorRibbonCSS
            }
        }


        // A third element that is blank after trimming adds no ribbon, so the row shows only its
        // text.
        if (key != ""){
            var ribbon: com.battleent.ribbonviews.b_2 = com.battleent.ribbonviews.b_2(key, ContextCompat.getColor(context, keyStringColorResId))
            ribbon.c    = 10
            tagListView.k0(ribbon)}

        // ItemClickListener receives the itemLinear layout wrapped in a Ref.ObjectRef, together
        // with the row position.
        val linear = Ref.ObjectRef<LinearLayout>()
        linear.element = view.findViewById(R.id.itemLinear)
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it was first made for.
        view.setOnClickListener(ItemClickListener(this, linear,position,1))
        return view
    }

    // No filter is provided; calling this throws.
    override fun getFilter(): Filter {
        return null as Filter
    }

    /**
     * Linear scan comparing each triple's first element. Returns the first matching position, or
     * -1 when nothing matches, including for an empty adapter.
     */
    fun findPositionByKey(key: String): Int {
        for (i in 0 until count) {
            if (getItem(i)!!.first == key) return i
        }
        return -1
    }

}
