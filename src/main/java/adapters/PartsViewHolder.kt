/*
 * Holds the views of one part row in a RecyclerView and opens the dialogs that edit that part.
 * Each show method copies Parts fields into a Bundle under short keys, hands the holder's listener
 * to the dialog as its event callback, and shows it through the activity's support fragment
 * manager. listener and activity start null and must be assigned before either method runs, and
 * activity must be a ConfigActivity or the cast throws.
 */
package adapters

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.KeytopEditDialogFragment
import com.battleent.ribbonviews.RibbonTagListView
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.Parts

class PartsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var listener: KeyAdapter? = null
    var activity: Activity? = null
    /**
     * Views are looked up once per holder, so rebinding reuses them.
     */
    val selectIcon: ImageView = itemView.findViewById<ImageView>(R.id.select) as ImageView
    val keyMarkIcon: ImageView = itemView.findViewById<ImageView>(R.id.keymark) as ImageView
    val imageIcon: ImageView = itemView.findViewById<ImageView>(R.id.imageIcon) as ImageView
    val ribbonTagList: RibbonTagListView = itemView.findViewById<RibbonTagListView>(R.id.ribbonTagListView) as RibbonTagListView
    val textLine1: TextView = itemView.findViewById<TextView>(R.id.textLine1) as TextView
    val textLine2: TextView = itemView.findViewById<TextView>(R.id.textLine2) as TextView
    val imgIcon1: ImageView = itemView.findViewById<ImageView>(R.id.imgIcon1) as ImageView
    val imgIcon2: ImageView = itemView.findViewById<ImageView>(R.id.imgIcon2) as ImageView
    fun showKeyCodeDialog(pt: Parts) {
        val txt = HWKeyDialogFragment()
        txt.hwKeyEvents = listener!!
        val bd = Bundle()
        bd.putString("id", pt.id)
        bd.putInt("idp", pt.idPicture)
        bd.putString("keycode", pt.keyCode)
        txt.setArguments(bd)
        txt.show((activity!! as ConfigActivity).supportFragmentManager, "")
    }

    /**
     * Sends text, preset, size, default size and position so the dialog can open on the part's
     * current values.
     */
    fun showTextDialog(pt: Parts) {
        val txt = KeytopEditDialogFragment()
        txt.keytopEvents = listener!!
        val bd = Bundle()
        bd.putString("id", pt.id)
        bd.putString("txt", pt.text)
        bd.putString("pre", pt.textpreset)
        bd.putInt("idp", pt.idPicture)
        bd.putInt("siz", pt.textSize)
        bd.putInt("sizdef", pt.textSizeDef)
        bd.putInt("pos", pt.textPos)
        txt.setArguments(bd)
        txt.show((activity!! as ConfigActivity).supportFragmentManager, "")
    }
}
