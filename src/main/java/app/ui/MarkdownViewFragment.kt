/*
 * Dialog fragment on the fragment_info layout, in which close and OK both dismiss. createMarkwon
 * supplies the renderer its markdown list uses.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import jp.co.quadedex.calcbas.R

/** Dialog whose recycler_view shows a markdown text rendered by DLHistApiCallback (kind 0). */
class MarkdownViewFragment : DialogFragment() {
    val logTag = "MarkdownViewFragment"
    var ownerActivity: Activity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the context is not an Activity; onCreateDialog needs it
        // non-null.
        ownerActivity = context as Activity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(ownerActivity!!, R.style.DialogAnimTheme)
        dialog.setContentView(R.layout.fragment_info)
        dialog.requireViewById<android.view.View>(R.id.close_button).setOnClickListener { dismiss() }
        dialog.requireViewById<android.view.View>(R.id.button_positive).setOnClickListener { dismiss() }
        return dialog
    }

    /**
     * Builds a new Markwon on each call, with table, task list and strikethrough support added to
     * core markdown.
     */
    fun createMarkwon(context: Context): Markwon = Markwon.builder(context)
        .usePlugin(TablePlugin.create(context))
        .usePlugin(TaskListPlugin.create(context))
        .usePlugin(StrikethroughPlugin.create())
        .build()
}
