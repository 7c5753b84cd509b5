/*
 * Shows the server help text, or a communication error on failure, in the help dialog's
 * recycler_view as markdown. Each call to show builds a new MarkwonAdapter.
 */
package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.SimpleEntry
import io.noties.markwon.recycler.table.TableEntry
import jp.co.quadedex.calcbas.R
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.node.FencedCodeBlock
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Retrofit callback of a HelpDialogFragment's server help: the text, or the communication error, is shown as markdown. */
class CalcViewHelper(private val owner: HelpDialogFragment, private val kind: Int) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val md = response.body()
        // An empty or null body shows nothing and leaves the dialog as it was.
        if (!md.isNullOrEmpty()) show(md)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        if (DebugLog.isDebug()) DebugLog.log(owner.tag + ": onFailure [" + t + "]")
        // On failure, the error message string is rendered as markdown in place of the help.
        show(owner.getString(R.string.gall_msg_comm_err))
    }

    private fun show(md: String) = owner.activity?.runOnUiThread { // as the app's other callbacks: views on the UI thread
        // Does nothing if the dialog or its list is already gone.
        val rv = owner.dialog?.findViewById<RecyclerView>(R.id.recycler_view) ?: return@runOnUiThread
        val adapter = MarkwonAdapter.builderTextViewIsRoot(R.layout.adapter_default_entry)
            .include(FencedCodeBlock::class.java, SimpleEntry.createTextViewIsRoot(R.layout.adapter_fenced_code_block))
            .include(TableBlock::class.java, TableEntry.create(com.applovin.exoplayer2.m.t_2(26))).build()
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.setHasFixedSize(true)
        rv.adapter = adapter
        adapter.setMarkdown(owner.createMarkwon(owner.activity!!), md)
        adapter.notifyDataSetChanged()
    }
}
