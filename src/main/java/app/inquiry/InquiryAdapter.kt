/*
 * Supplies list rows for the Inquiry list given at construction, using a row's position as its
 * item id. Each row reuses the recycled view or inflates listinquiry_item. It shows the formatted
 * registration date and the status label from inqstat_items, and its background colour alternates
 * by position.
 */
package app.inquiry

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.inquiry.InquiryActivity
import jp.co.quadedex.calcbas.models.Inquiry

class InquiryAdapter : BaseAdapter {
    private val logTag = "InqAdapter"
    private val host: Activity
    private val activity: Activity
    private val inquiryList: List<Inquiry>
    private val inquiries: List<Inquiry>

    constructor(context: InquiryActivity, inqlist: List<Inquiry>) {
        host = context
        activity = context
        inquiryList = inqlist
        inquiries = inqlist
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return inquiries.size
    }

    /**
     * The result is returned as Any, so callers cast it to Inquiry, as CopyInquiryClickListener
     * does; an out-of-range position throws.
     */
    override fun getItem(position: Int): Any {
        return inquiries[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // Inflation happens only when no recycled view is given, and it is done with a null
        // parent.
        if (view == null) {
            view = activity.layoutInflater.inflate(R.layout.listinquiry_item, null)
        }
        val inquiry = inquiries[position]
        // The log string is built only when debug logging is enabled, which keeps scrolling cheap
        // otherwise.
        if (DebugLog.isDebugLogEnabled) {
            val sb = StringBuilder()
            sb.append(logTag).append(": getView [").append(position).append("]")
            DebugLog.debugLog(sb.toString())
        }
        // regdate is asserted non-null, so an inquiry without it fails when its row is drawn.
        var dispDateTime = inquiry.regdate!!
        run {
            val dd = DebugLog.convertDateFormat(dispDateTime)
            dispDateTime = dd
        }
        (view?.findViewById<View>(R.id.textDateTime) as TextView).setText(dispDateTime)
        (view?.findViewById<View>(R.id.textStat) as TextView).setText(DebugLog.lookupArrayValue(host, R.array.inqstat_items, inquiry.stat.toString()))
        // Odd rows get a light cyan (208,255,255) and even rows a light cream (255,255,231); for
        // example, position 3 is cyan and position 4 is cream.
        if (position % 2 == 1) {
            view!!.setBackgroundColor(Color.argb(255, 208, 255, 255))
        } else {
            view!!.setBackgroundColor(Color.argb(255, 255, 255, 231))
        }
        return view
    }
}
