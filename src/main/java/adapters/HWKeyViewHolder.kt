package adapters

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.adapter.SWKeyEvents

/** Row of listitem_keycodehw: key name, shortcut icon (shown when keys are assigned) and edit icon. */
class HWKeyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var listener: SWKeyEvents? = null
    var activity: Activity? = null
    val titleView: TextView = itemView.findViewById(R.id.textView)
    val keyShortcutView: ImageView? = itemView.findViewById(R.id.imgIcon1)
    val imageIconView: ImageView? = itemView.findViewById(R.id.imageIcon)
}

/** Clicks on a hardware-key row (0 name, 1 shortcut icon, 2 edit icon) open the editor of the keys that code presses. */
class KeyItemClickListener(private val vh: HWKeyViewHolder, private val key: jp.co.quadedex.calcbas.models.HWParts, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val d = SwKeyDialogFragment()
        d.swKeyEvents = vh.listener
        d.arguments = android.os.Bundle().apply { putInt("keycode", key.keyCode); putString("ids", key.ids); putString("name", key.name) }
        d.show((vh.activity as jp.co.quadedex.calcbas.config.ConfigActivity).supportFragmentManager, "")
    }
}
