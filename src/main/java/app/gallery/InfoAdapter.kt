/*
 * Fills a list of Info entries for GalleryActivity, one row per entry showing the date, the title
 * and up to two ribbon tags. Rows are recycled, so getView resets both ribbons before deciding
 * them. A NEW ribbon appears when createdate sorts after the stored infodate_stamp, and a flag
 * ribbon is built from the comma-separated flags field. Row backgrounds alternate by position.
 */
package app.gallery

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.ui.AppState
import app.ui.CalcUtils
import app.ui.DebugLog
import com.battleent.ribbonviews.RibbonTag
import androidx.core.content.ContextCompat as ColorUtils
import java.util.Locale
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.models.Info

class InfoAdapter(private val context: GalleryActivity, hist: List<Info>) : BaseAdapter() {
    private val logTag ="InfoAdapter"
    private val activity: Activity
    private val infos :List<Info>
    private val history: List<Info>
    override fun getCount(): Int {
        return history.size
    }

    override fun getItem(i: Int): Any {
        return history[i]
    }

    /**
     * Ids are simply positions, so an entry's id changes if the list order changes.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView: View? = convertView
        if (convertView == null) {
            convertView = activity.layoutInflater.inflate(R.layout.listinfo_item, null)
        }
        val info = history[position]

        if (DebugLog.isDebug()) logging.LogBuilder.appendLog(StringBuilder(), logTag, ": getView [", position, "]")
        // If createdate does not match this pattern, d is null and the date text is set to null.
        val d = DebugLog.parseDate(info.createdate, "yyyy-MM-dd HH:mm")
        val s = if (d != null) DebugLog.formatDateWithLocale(d, "yyyy/MM/dd HH:mm", Locale.getDefault()) else null
        val textView = convertView?.findViewById<View>(R.id.textDateTime) as TextView
        textView.text = s

        // Read through AppState.activity, which must be set or the !! throws.
        val stmp = AppState.activity!!.prefInfo.infodate_stamp
        var ribbonTag: RibbonTag = convertView?.findViewById<View>(R.id.ribbonTagListView2) as RibbonTag
        ribbonTag.visibility = View.GONE
        ribbonTag.setTagText("")

        // A blank createdate never gets NEW. The test compares plain strings, so it follows time
        // order only while both values share one fixed-width layout. A negative result means
        // createdate sorts later.
        if (info.createdate.trim() != "") {

            if (stmp.compareTo(info.createdate) < 0) {

                ribbonTag.visibility = View.VISIBLE
                ribbonTag.setTagText("NEW")
                ribbonTag.setRibbonColor(ColorUtils.getColor(context, R.color.colorRibbon1))
                ribbonTag.setTextSize(16f)
            }
        }

        val flagTag = convertView?.findViewById<View>(R.id.ribbonTagListView) as RibbonTag
        flagTag.setTagText("")
        // INVISIBLE rather than GONE keeps the tag's space in the row when there are no flags.
        flagTag.visibility = if (info.flags.trim() != "") View.VISIBLE else View.INVISIBLE
        if (info.flags.trim() != "") {

            ribbonTag = convertView?.findViewById<View>(R.id.ribbonTagListView) as RibbonTag
            ribbonTag.setTagText("")

            val chunks = info.flags.trim().split(",")

            // Every chunk writes to the same tag, so only the last one stays. For example, flags
            // "info, Error" end with text ERROR in colorAccent.
            for (chunk in chunks) {

                var color =  R.color.primary_light
                val f = chunk.trim().lowercase(Locale.getDefault())
                when (f) {
                    "verup" -> color =  R.color.colorPrimary
                    "theme" -> color = R.color.primary
                    "info" -> color =  R.color.accent
                    "error" -> color = R.color.colorAccent
                    else -> color =  R.color.primary_light
                }

                ribbonTag.setTagText(chunk.trim().uppercase(Locale.getDefault()))
                ribbonTag.setRibbonColor(ColorUtils.getColor(context, color))
                ribbonTag.setTextSize(16f)
            }
        }

        val textView2 = convertView?.findViewById<View>(R.id.textTitle) as TextView
        textView2.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
        textView2.text = info.title

        // Odd positions get one background and even positions the other; for example, position 3
        // gets the first.
        if (position % 2 == 1) {
            convertView?.setBackgroundColor(Color.argb(0xff, 0xd0, 0xff, 0xff))
        } else {
            convertView?.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xE7))
        }
        return convertView!!
    }

    init {
        infos = hist
        history = hist
        activity =  context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


}
