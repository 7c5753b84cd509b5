/*
 * Handles clicks for two adapters, choosing by kind: 0 shows a bubble popup with the picture and
 * description of a PartsKeyAdapter part, and any other value forwards a key-type selection from
 * KeyTypeSpinnerAdapter to its events object. Both branches cast adapter and item without checks,
 * so kind must match the adapter and item types or onClick throws ClassCastException.
 */
package app.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref

class ItemClickListener(val adapter: BaseAdapter, val item: Any?, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val perAdapter = adapter as PartsKeyAdapter
                val per = item as ImageView
                // position indexes the adapter's parts list, so it must be within its bounds.
                val strMsg = perAdapter.parts[position].desc
                val imgPic = perAdapter.parts[position].idPicture

                val inflater = LayoutInflater.from(perAdapter.context)
                val root = inflater.inflate(R.layout.layout_eye_popup, null)
                val layout = root as BubbleLayout
                val popupWindow = BubblePopupHelper.create(perAdapter.context, layout)

                val img = layout.findViewById<ImageView>(R.id.msg_img)
                img.setImageResource(imgPic)

                val text = layout.findViewById<TextView>(R.id.msg_text)
                text.text = strMsg

                // Window coordinates of the tapped image, so the popup can anchor to it.
                val per_xy: IntArray = IntArray(2)
                per.getLocationInWindow(per_xy)

                layout.setArrowDirection(ArrowDirection.TOP)
                // The anchor is the image's center, e.g. an image at (40, 300) sized 80x60 gives
                // (80, 330).
                val x1 = per_xy[0] + per.width / 2
                val y1 = per_xy[1] + (per.height * 0.5).toInt()
                // With NO_GRAVITY, x1 and y1 act as offsets from the window's top-left corner.
                popupWindow.showAtLocation(per, Gravity.NO_GRAVITY, x1, y1)
            }
            else -> {
                val hintKeyAdapter = adapter as KeyTypeSpinnerAdapter
                val radKeyObj = item as Ref.ObjectRef<LinearLayout>
                val mainActivity = hintKeyAdapter.events
                // The row layout's parent must be an AdapterView, and the row itself is reported
                // as the selected view.
                val parent = radKeyObj.element.parent as AdapterView<*>
                val dummyView = radKeyObj.element as View
                val radKey = hintKeyAdapter.getItem(position) as Triple<*, *, *>
                // The first element of the selected triple is trimmed before being reported.
                mainActivity.onKeyTypeSelected(parent, dummyView, position, (radKey.first as String).trim())
            }
        }

    }

}
