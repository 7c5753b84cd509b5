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
import gallery.GalleryListFragment
import gallery.InfoListAdapter
import util.MathStringUtils

import kotlin.concurrent.thread

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback with three behaviours chosen by kind. Kind 0 renders markdown into a
 * MarkdownViewFragment dialog. Kind 1 fills a GalleryListFragment list. The no-argument
 * constructor gives kind 2, which only logs.
 */
class DLHistApiCallback : Callback<Any> {
    private val kind: Int
    private val target: Any

    /**
     * fragment must match kind: a MarkdownViewFragment for 0, a GalleryListFragment for 1.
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
                    androidx.emoji2.text.p_2.e(fragment.logTag, ": onResponse")
                }
                // A null or empty body leaves the dialog unchanged.
                val filename: String? = response?.body() as String?
                if (filename != null && filename.isNotEmpty()) {
                    val message = filename
                    if (DebugLog.isDebugEnabled()) {
                        CommonUtils.logConcat(fragment.logTag, ": ", message)
                    }
                    val dialog = fragment.dialog!!
                    dialog.findViewById<RecyclerView>(R.id.recycler_view).apply {
                        // Same adapter setup as in onFailure; only the rendered text differs.
                        val builder = yb.d_2.a()
                        builder.c(ue.h_2::class.java, yb.f_2(R.layout.adapter_fenced_code_block))
                        builder.c(pe.a_2::class.java, zb.d_2.d(com.applovin.exoplayer2.m.t_2(27)))
                        val adapter = builder.a()
                        layoutManager = LinearLayoutManager(1)
                        setHasFixedSize(true)
                        setAdapter(adapter)
                        adapter.c(fragment.createMarkwon(fragment.ownerActivity!!), message)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            1 -> {
                val fragment = target as GalleryListFragment
                if (DebugLog.isDebugEnabled()) {
                    androidx.emoji2.text.p_2.e(fragment.logTag, ": onResponse")
                }
                val infos = response?.body() as List<*>?
                if (infos != null && infos.size > 0) {
                    fragment.infoList.clear()
                    for (item in infos) {
                        val info = item as Info
                        // Each item is copied field by field into a new Info, so infoList holds
                        // its own objects rather than the response's.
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
                        fragment.infoList.add(copy)
                    }
                    val view = fragment.rootView!!.findViewById<ListView>(R.id.list_view)
                    fragment.listView = view
                    val handler = fragment.itemClickHandler
                    // If the list view is missing, the handler and adapter are not attached,
                    // though the adapter is still created and stored.
                    view?.setOnItemClickListener(handler)
                    thread(block = androidx.lifecycle.r0_2(fragment, 11))
                    val adapter = InfoListAdapter(handler.hostActivity(), fragment.infoList)
                    fragment.listAdapter = adapter
                    fragment.listView?.setAdapter(adapter)
                }
            }
            else -> {
                if (DebugLog.isDebugEnabled()) {
                    androidx.emoji2.text.p_2.e(target as String, ": onResponse")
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
                val dialog = fragment.dialog!!
                dialog.findViewById<RecyclerView>(R.id.recycler_view).apply {
                    val builder = yb.d_2.a()
                    builder.c(ue.h_2::class.java, yb.f_2(R.layout.adapter_fenced_code_block))
                    builder.c(pe.a_2::class.java, zb.d_2.d(com.applovin.exoplayer2.m.t_2(28)))
                    val adapter = builder.a()
                    layoutManager = LinearLayoutManager(1)
                    setHasFixedSize(true)
                    setAdapter(adapter)
                    adapter.c(
                        fragment.createMarkwon(fragment.ownerActivity!!),
                        dialog.context.getString(R.string.gall_msg_comm_err)
                    )
                    adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val fragment = target as GalleryListFragment
                if (DebugLog.isDebugEnabled()) {
                    MathStringUtils.logJoined(fragment.logTag, ": onFailure [", err.toString(), "]")
                }
                // Fall back to the list cached in preferences; without one, report the error.
                val cached = AppState.app!!.prefs().getString("gal_json_info", "")!!.trim()
                if (cached != "") {
                    val mapper = fragment.hostActivity().mapper!!
                    // Malformed JSON makes readValue throw out of onFailure.
                    val list = mapper.readValue(cached, object : TypeReference<List<Info>>() {})
                    val view = fragment.rootView!!.findViewById<ListView>(R.id.list_view)
                    fragment.listView = view
                    val handler = fragment.itemClickHandler
                    view?.setOnItemClickListener(handler)
                    // Unlike onResponse, the cached list is shown directly and infoList is left
                    // unchanged.
                    val adapter = InfoListAdapter(handler.hostActivity(), list)
                    fragment.listAdapter = adapter
                    fragment.listView?.setAdapter(adapter)
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.logAppended(StringBuilder(), fragment.logTag, ": onFailure Read fron cache")
                    }
                } else {
                    Toast.makeText(
                        fragment.hostActivity(),
                        fragment.hostActivity().getString(R.string.gall_msg_comm_err),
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
