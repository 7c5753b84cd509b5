/*
 * Renders the text in AppState.activity.lastValue as markdown inside a RecyclerView, with one row
 * per top-level block. On every resume it builds a Markwon recycler adapter with three kinds of
 * row: default text entries, fenced code blocks in their own layout, and tables through
 * TableEntry. It then builds a Markwon instance with link, HTML, table and task-list plugins plus
 * MarkwonConfigurer(1). Finally it feeds the text in and refreshes the list. The other lifecycle
 * methods only inflate the layout and write debug output.
 */
package app.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.commonmark.ext.gfm.tables.TableBlock as MarkdownCodeBlock
import org.commonmark.node.FencedCodeBlock
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.Markwon as TextStyler
import io.noties.markwon.recycler.SimpleEntry
import io.noties.markwon.recycler.table.TableEntry
import io.noties.markwon.recycler.MarkwonAdapter as MultiTypeAdapter
import app.ui.AppState
import app.ui.MarkwonConfigurer
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.models.PrefInfo
import util.MathStringUtils

class MarkdownFragment : Fragment() {

    private lateinit var rootView: View
    private val tag = "GalleryFragment9"

    init {
        // Constructed and discarded; the fragment keeps no reference to it.
        PrefInfo()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The result is discarded. The cast only makes attaching to any host other than
        // GalleryActivity fail with ClassCastException.
        val a = context as GalleryActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (app.ui.DebugLog.isEnabled()) {
            val sbj: StringBuilder = StringBuilder()
            MathStringUtils.appendAndThrowPair(sbj, tag, ": onCreate")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.gallerylayout9, container, false)
        return rootView
    }

    override fun onDestroy() {
        if (app.ui.DebugLog.isEnabled()) {
            val sbj: StringBuilder = StringBuilder()
            MathStringUtils.appendAndThrowPair(sbj, tag, ": onDestroy")
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (app.ui.DebugLog.isEnabled()) {
            val sbj: StringBuilder = StringBuilder()
            MathStringUtils.appendAndThrowPair(sbj, tag, ": onPause")
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (app.ui.DebugLog.isEnabled()) {
            val sbj: StringBuilder = StringBuilder()
            MathStringUtils.appendAndThrowPair(sbj, tag, ": onResume")
        }
        val rootView = this.rootView
        // Built anew on each resume, so the list always shows the current lastValue. Blocks with
        // no specific entry use the default layout, whose root is a TextView.
        val adapter: MultiTypeAdapter = MultiTypeAdapter.builderTextViewIsRoot(R.layout.adapter_default_entry)
            .include(
                FencedCodeBlock::class.java,
                SimpleEntry.createTextViewIsRoot(R.layout.adapter_fenced_code_block),
            )
            .include(
                MarkdownCodeBlock::class.java,
                TableEntry.create(com.applovin.exoplayer2.a.h_2(1)),
            )
            .build()
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The RecyclerView's own size is declared independent of its content, so adapter changes
        // do not trigger a relayout of the list itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        // Throws if the fragment is not attached to an activity at this point.
        val c = this.activity!!
        // The plugins decide which nodes the parser produces and how they render. Without
        // TablePlugin, tables would not become TableBlock nodes for the table entry.
        val textStyler = TextStyler.builder(c)
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(HtmlPlugin.create())
            .usePlugin(TablePlugin.create(c))
            .usePlugin(TaskListPlugin.create(c))
            .usePlugin(MarkwonConfigurer(1))
            .build()

        val a = AppState.activity
        // Throws if AppState.activity is null or lastValue is null. Otherwise the adapter parses
        // the text and splits it into block entries.
        adapter.setMarkdown(textStyler, a?.lastValue!!)
        // setMarkdown only replaces the entries, so the list redraws once this full refresh is
        // requested.
        adapter.notifyDataSetChanged()
    }
}
