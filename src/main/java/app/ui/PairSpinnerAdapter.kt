/*
 * Spinner adapter over key/label pairs. Rows and drop-down entries show each pair's second value,
 * while removeByKey and indexOfKey look entries up by the first.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

class PairSpinnerAdapter(
    context: Context,
    objects: ArrayList<Pair<String, String>>
    )
    : ArrayAdapter<Pair<String, String>?>
        (context, android.R.layout.simple_spinner_item, objects),
    Filterable {

    private val items = objects
    private val textColor = Color.WHITE

    /**
     * Removes only the first entry with this key; an unknown key leaves the adapter unchanged.
     */
    fun removeByKey(key: String) {
        val index = indexOfKey(key)
        if (index != -1) {
            remove(getItem(index))
        }
    }

    fun indexOfKey(
        key: String): Int {
        // Scans the adapter's current entries in order through count and getItem, returning -1
        // when none matches.
        for (i in 0 until count) {
            val item = getItem(i)!!
            if (item.first == key) return i
        }
        return -1
    }

    override fun getDropDownView(
        position: Int, convertView: View?, parent: ViewGroup): View {
        val view =
            super.getDropDownView(position, convertView, parent) as TextView
        val item = getItem(position)!!
        view.text = item.second
        return view
    }

    override fun getFilter(): Filter {
        return null as Filter
    }

    override fun getView(
        position: Int, convertView: View?, parent: ViewGroup): View {
        // The base ArrayAdapter inflates or reuses simple_spinner_item, and only its text is then
        // replaced with the label.
        val view =
            super.getView(position, convertView, parent) as TextView
        val item = getItem(position)!!
        view.text = item.second
        if (textColor != -1) {
            view.setTextColor(textColor)
        }
        return view
    }


}
