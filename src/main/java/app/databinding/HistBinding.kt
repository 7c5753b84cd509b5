/*
 * Looks up the history screen's views once, from the activity's current content, and throws on any
 * missing id. It holds the list, the spinner and a sum panel of eleven rows, each row paired by
 * its two-digit number with a value text.
 */
package app.databinding

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import jp.co.quadedex.calcbas.R

/** View binding of R.layout.activity_hist. */
class HistBinding(a: Activity) {
    /**
     * Root of the whole history layout, held apart from the list and the panel.
     */
    val root: View = a.requireViewById(R.id.hist_root)
    val listView: ListView = a.requireViewById(R.id.list_view)
    val spCSS: Spinner = a.requireViewById(R.id.spCSS)
    val sumPanel: View = a.requireViewById(R.id.sumPanel)
    val sumArrow: ImageView = a.requireViewById(R.id.sumArrow)
    /**
     * Row views 00 to 10; sumValueNN below is the text inside sumRowNN.
     */
    val sumRow00: View = a.requireViewById(R.id.sumRow00)
    val sumRow01: View = a.requireViewById(R.id.sumRow01)
    val sumRow02: View = a.requireViewById(R.id.sumRow02)
    val sumRow03: View = a.requireViewById(R.id.sumRow03)
    val sumRow04: View = a.requireViewById(R.id.sumRow04)
    val sumRow05: View = a.requireViewById(R.id.sumRow05)
    val sumRow06: View = a.requireViewById(R.id.sumRow06)
    val sumRow07: View = a.requireViewById(R.id.sumRow07)
    val sumRow08: View = a.requireViewById(R.id.sumRow08)
    val sumRow09: View = a.requireViewById(R.id.sumRow09)
    val sumRow10: View = a.requireViewById(R.id.sumRow10)
    val sumValue00: TextView = a.requireViewById(R.id.sumValue00)
    val sumValue01: TextView = a.requireViewById(R.id.sumValue01)
    val sumValue02: TextView = a.requireViewById(R.id.sumValue02)
    val sumValue03: TextView = a.requireViewById(R.id.sumValue03)
    val sumValue04: TextView = a.requireViewById(R.id.sumValue04)
    val sumValue05: TextView = a.requireViewById(R.id.sumValue05)
    val sumValue06: TextView = a.requireViewById(R.id.sumValue06)
    val sumValue07: TextView = a.requireViewById(R.id.sumValue07)
    val sumValue08: TextView = a.requireViewById(R.id.sumValue08)
    val sumValue09: TextView = a.requireViewById(R.id.sumValue09)
    val sumValue10: TextView = a.requireViewById(R.id.sumValue10)
    /**
     * Builds a fresh list on each read, in row order 00 to 10, so callers can loop over every row
     * to show or hide them together.
     */
    val sumRows get() = listOf(sumRow00, sumRow01, sumRow02, sumRow03, sumRow04, sumRow05, sumRow06, sumRow07, sumRow08, sumRow09, sumRow10)
}
