/*
 * Handles the result of a Retrofit call for one target and fills its view from the response body.
 * For kind 0 the body is read as a String of markdown and rendered in a RecyclerView inside the
 * fragment's dialog. For kind 1 the body is read as a List of Info, which is copied into the
 * fragment's items and shown in its ListView. On failure, kind 0 renders the communication error
 * text in the same RecyclerView setup. Kind 1 falls back to a JSON list cached under
 * "gal_json_info", or shows a toast when no cache exists. Both kind 1 paths wire the same fragment
 * fields, listView and adapter, with the fragment as the item click handler.
 */
package app.ui

import android.widget.ListView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.core.type.TypeReference

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.Info

import app.history.CommonUtils
import app.gallery.GalleryInfoFragment
import app.gallery.InfoAdapter
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import org.commonmark.ext.gfm.tables.TableBlock
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.SimpleEntry
import io.noties.markwon.recycler.table.TableEntry
import org.commonmark.node.FencedCodeBlock
import util.MathStringUtils

import kotlin.concurrent.thread

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback with three behaviours chosen by kind. Kind 0 renders markdown into a
 * MarkdownViewFragment dialog. Kind 1 fills a GalleryInfoFragment list. The no-argument
 * constructor gives kind 2, which only logs.
 */
class DLHistApiCallback : Callback<Any> {
    /**
     * Fixed at construction; both callbacks branch on it.
     */
    private val kind: Int
    /**
     * Holds the fragment for kinds 0 and 1, or a log tag string for kind 2. The else branches cast
     * it to String.
     */
    private val target: Any

    /**
     * fragment must match kind: a MarkdownViewFragment for 0, a GalleryInfoFragment for 1.
     * Otherwise the casts in both handlers throw.
     */
    constructor(fragment: Fragment, kind: Int) {
        this.kind = kind
        target = fragment
    }

    constructor() {
        kind = 2
        target = "ApiDataCallbackDLHist"
    }

    override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
        when (kind) {
            0 -> {
                val fragment = target as MarkdownViewFragment
                if (DebugLog.isDebugEnabled()) {
                    androidx.emoji2.text.DebugLogger.e(fragment.logTag, ": onResponse")
                }
                // A null body or an empty string renders nothing and leaves the dialog as it was.
                val filename: String? = response?.body() as String?
                if (filename != null && filename.isNotEmpty()) {
                    val message = filename
                    if (DebugLog.isDebugEnabled()) {
                        CommonUtils.logConcat(fragment.logTag, ": ", message)
                    }
                    // The fragment's dialog must still exist when the response arrives, or this
                    // throws.
                    val dialog = fragment.dialog!!
                    dialog.findViewById<RecyclerView>(R.id.recycler_view).apply {
                        // Ordinary nodes use the default entry layout. Fenced code blocks and
                        // tables get their own entry types.
                        val adapter = MarkwonAdapter.builderTextViewIsRoot(R.layout.adapter_default_entry)
                        .include(FencedCodeBlock::class.java, SimpleEntry.createTextViewIsRoot(R.layout.adapter_fenced_code_block))
                        .include(TableBlock::class.java, TableEntry.create(com.applovin.exoplayer2.m.t_2(27))).build()
                        layoutManager = LinearLayoutManager(context)
                        setHasFixedSize(true)
                        setAdapter(adapter)
                        // The message is parsed with the Markwon instance built from the
                        // fragment's owner activity, then the list is refreshed.
                        adapter.setMarkdown(fragment.createMarkwon(fragment.ownerActivity!!), message)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            1 -> {
                val fragment = target as GalleryInfoFragment
                if (DebugLog.isDebugEnabled()) {
                    androidx.emoji2.text.DebugLogger.e(fragment.javaClass.simpleName, ": onResponse")
                }
                // A null or empty list leaves the current items and list view untouched.
                val infos = response?.body() as List<*>?
                if (infos != null && infos.size > 0) {
                    // Clearing first keeps repeated responses from adding duplicates.
                    fragment.items.clear()
                    for (item in infos) {
                        val info = item as Info
                        // Each element must be an Info, or the cast above throws. items receives a
                        // new copy of each element, not the object from the response.
                        val copy = Info()
                        copy.id = info.id
                        copy.lcid = info.lcid
                        copy.createdate = info.createdate
                        copy.disabled = info.disabled
                        copy.name = info.name
                        copy.title = info.title
                        copy.description = info.description
                        copy.flags = info.flags
                        copy.acttype = info.acttype
                        copy.actvalue = info.actvalue
                        copy.popup = info.popup
                        copy.picture1 = info.picture1
                        copy.picture2 = info.picture2
                        copy.picture3 = info.picture3
                        copy.picture4 = info.picture4
                        fragment.items.add(copy)
                    }
                    // The ListView is looked up again from rootView each time and stored on the
                    // fragment for later use.
                    val view = fragment.rootView!!.findViewById<ListView>(R.id.list_view)
                    fragment.listView = view
                    val handler = fragment
                    view?.setOnItemClickListener(handler)
                    // The thread starts before the adapter is set, so its work runs at the same
                    // time as the rest of this method.
                    thread(block = androidx.lifecycle.r0_2(fragment, 11))
                    // filterIsInstance returns a new list, so later changes to fragment.items are
                    // not seen by this adapter.
                    val adapter = InfoAdapter(handler.getGalleryActivity, fragment.items.filterIsInstance<Info>())
                    fragment.adapter = adapter
                    fragment.listView?.setAdapter(adapter)
                }
            }
            else -> {
                if (DebugLog.isDebugEnabled()) {
                    androidx.emoji2.text.DebugLogger.e(target as String, ": onResponse")
                }
            }
        }
    }

    override fun onFailure(call: Call<Any>, err: Throwable) {
        when (kind) {
            0 -> {
                val fragment = target as MarkdownViewFragment
                if (DebugLog.isDebugEnabled()) {
                    MathStringUtils.logJoined(fragment.logTag, ": onFailure [", err.toString(), "]")
                }
                // The same RecyclerView setup as in onResponse is used, with the error string as
                // the markdown content.
                val dialog = fragment.dialog!!
                dialog.findViewById<RecyclerView>(R.id.recycler_view).apply {
                    val adapter = MarkwonAdapter.builderTextViewIsRoot(R.layout.adapter_default_entry)
                    .include(FencedCodeBlock::class.java, SimpleEntry.createTextViewIsRoot(R.layout.adapter_fenced_code_block))
                    .include(TableBlock::class.java, TableEntry.create(com.applovin.exoplayer2.m.t_2(28))).build()
                    layoutManager = LinearLayoutManager(context)
                    setHasFixedSize(true)
                    setAdapter(adapter)
                    adapter.setMarkdown(
                        fragment.createMarkwon(fragment.ownerActivity!!),
                        dialog.context.getString(R.string.gall_msg_comm_err)
                    )
                    adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val fragment = target as GalleryInfoFragment
                if (DebugLog.isDebugEnabled()) {
                    MathStringUtils.logJoined(fragment.javaClass.simpleName, ": onFailure [", err.toString(), "]")
                }
                // Fall back to the list cached in preferences; without one, report the error.
                val cached = AppState.app!!.prefs().getString("gal_json_info", "")!!.trim()
                // trim makes a cache that holds only whitespace count as absent.
                if (cached != "") {
                    // The activity's mapper is used when there is one, otherwise a new
                    // Kotlin-aware Jackson mapper. Malformed cached JSON makes readValue throw,
                    // and nothing here catches it.
                    val mapper = AppState.activity?.jsonMapper ?: jacksonObjectMapper()
                    val list = mapper.readValue(cached, object : TypeReference<List<Info>>() {})
                    val view = fragment.rootView!!.findViewById<ListView>(R.id.list_view)
                    fragment.listView = view
                    val handler = fragment
                    view?.setOnItemClickListener(handler)
                    // The cached list goes straight to the adapter, and fragment.items is not
                    // changed.
                    val adapter = InfoAdapter(handler.getGalleryActivity, list)
                    fragment.adapter = adapter
                    fragment.listView?.setAdapter(adapter)
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.logAppended(StringBuilder(), fragment.javaClass.simpleName, ": onFailure Read fron cache")
                    }
                } else {
                    // The gallery activity provides both the toast's context and its message
                    // string.
                    Toast.makeText(
                        fragment.getGalleryActivity,
                        fragment.getGalleryActivity.getString(R.string.gall_msg_comm_err),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                if (DebugLog.isDebugEnabled()) {
                    MathStringUtils.logJoined(target as String, ": onFailure [", err.toString(), "]")
                }
            }
        }
    }
}
