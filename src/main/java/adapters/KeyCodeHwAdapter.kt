/*
 * Backs a list of integer key ids with rows of a label and a trash icon. getView reuses the holder
 * stored in a recycled row's tag, or inflates a new row and tags it. It then looks up the label in
 * the key id pairs of the current config activity. The icon's click listener gets this adapter and
 * the row position, and odd rows get a tinted background.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.q0_2

import app.ui.AppState
import app.ui.ClickActionListener

import jp.co.quadedex.calcbas.R

import com.mikepenz.iconics.IconicsDrawable as ColorState

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon

/**
 * items is stored as given, not copied, and every count, item and row read goes straight to it.
 */
class KeyCodeHwAdapter(context: FragmentActivity, val items: ArrayList<Int>) : BaseAdapter() {
    private val inflater: LayoutInflater

    private val logTag = "KeyCodeAdapterHW"

    private val context: Context

    companion object {
        const val defaultValue = 0

    }

    /**
     * The inflater is fetched once here, and context is kept so getView can build icon drawables.
     */
    init {
        this.context = context
        inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return this.items.size
    }

    override fun getItem(position: Int): Any? {
        return this.items[position]
    }

    /**
     * The id is just the position, so ids shift when items are removed or reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        lateinit var view: View
        var holder: KeyLabelHolder? = null

        // A recycled row already carries its holder in its tag, so its child views need no new
        // lookup.
        if (convertView != null) {
            holder = convertView!!.tag as KeyLabelHolder?
            view = convertView!!
        }
        else {
            // Passing null as the parent means the row root's own layout params from XML are not
            // applied.
            view = this.inflater.inflate(
                R.layout.listitem_keycode,
                null
            )

            val textView = view!!.findViewById<TextView>(com.applovin.mediation.R.id.textView)
            val imageIcon = view!!.findViewById<ImageView>(R.id.imageIcon)
            holder = KeyLabelHolder(
                textView,
                imageIcon,
                view
            )

            // Tagging the row with its holder lets later calls for the same recycled view skip
            // findViewById.
            view!!.tag = holder
        }

        if (holder != null) {
            val keyId = items[position] as Int

            val activity = AppState.configActivity
            val keyList = activity?.keyIdList

            // The label stays empty when there is no config activity, no key list or no matching
            // id, and the first pair with that id wins.
            var label = ""
            if (keyList != null) {
                val pair = keyList.firstOrNull { e -> e.first == keyId }
                if (pair != null) {
                    label = pair.second
                }
            }

            holder.textView.setText(label)

            val img = ColorState(context, FontAwesomeIcon.faw_trash)
            img.applyStyle(q0_2.v)

            holder.imageIcon.setImageDrawable(img)

            // A new listener is set on every bind, so a recycled row never keeps an earlier
            // position.
            holder.imageIcon.setOnClickListener(ClickActionListener(this, position, 1))

            // Odd positions get a pale tint and even ones white, so position 3 (3 % 2 == 1) is
            // tinted and 0 and 2 are white.
            holder.view.setBackgroundColor(if (position % 2 == 1) Color.argb(255, 247, 248, 224) else Color.WHITE)

        }

        return view
    }
}
