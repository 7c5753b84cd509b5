/*
 * Shows a gallery page of info entries and opens each entry as a markdown dialog. On every resume
 * the fragment requests the info list for the device language through a Retrofit service that uses
 * the app's shared HTTP client, and hands the response to DLHistApiCallback. Tapping a row
 * advances the stored info date stamp when the entry is newer. It then packs the entry's title,
 * description and action into arguments for InfoDialogFragment. The dialog renders the description
 * as markdown in a RecyclerView and shows an open button only for a non-zero action type.
 */
package app.gallery

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppState
import app.ui.CalcUtils
import app.ui.DLHistApiCallback
import app.ui.DebugLog
import logging.LogBuilder as LogUtils
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.IApiService
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.models.Info
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.jvm.internal.Ref
import io.noties.markwon.recycler.SimpleEntry
import io.noties.markwon.recycler.MarkwonAdapter as MultiTypeAdapter
import io.noties.markwon.ext.tasklist.TaskListPlugin as BinderPlugin
import io.noties.markwon.recycler.table.TableEntry as ViewBinderFactory
import org.commonmark.ext.gfm.tables.TableBlock as MarkdownCodeBlock
import io.noties.markwon.ext.tables.TablePlugin as ContextPlugin
import io.noties.markwon.Markwon as TextStyler
import io.noties.markwon.linkify.LinkifyPlugin as DefaultPlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin as ExtrasPlugin
import org.commonmark.node.FencedCodeBlock
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

class GalleryInfoFragment : Fragment(), AdapterView.OnItemClickListener, View.OnClickListener {
    private val tag = "GalleryFragment5"
    /**
     * onItemClick reads the row count and items from this; nothing in this class assigns it, and
     * while it is null every click is ignored.
     */
    var adapter: InfoAdapter? = null
    private lateinit var activity: GalleryActivity
    var galleryActivity: GalleryActivity get() = activity; set(v) { activity = v }
    var listView: ListView? = null
    val items = ArrayList<Any?>()
    val self = this
    var rootView: View? = null
    val getGalleryActivity: GalleryActivity
        get() = activity

    init {
        PrefInfo()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a GalleryActivity; any other context makes this cast throw
        // ClassCastException.
        activity = context as GalleryActivity
    }

    override fun onClick(view: View?) {
        view?.getId()
    }

    override fun onCreate(bundle: Bundle?) {
        if (DebugLog.isEnabled()) {
            LogUtils.appendLog(StringBuilder(), tag, ": onCreate")
        }
        super.onCreate(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        rootView = inflater.inflate(R.layout.gallerylayout5, viewGroup, false)
        return rootView
    }

    override fun onDestroy() {
        if (DebugLog.isEnabled()) {
            LogUtils.appendLog(StringBuilder(), tag, ": onDestroy")
        }
        // Calls clearFragment(5) on the activity's pager adapter before the base destroy;
        // pagerAdapter must be non-null or this throws.
        getGalleryActivity.pagerAdapter!!.clearFragment(5)
        super.onDestroy()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Rows at or past the adapter count are ignored, and so is every row while adapter is
        // null, since the count then falls back to 0.
        if (position < (adapter?.count ?: 0)) {
            val currentInfo = adapter?.getItem(position) as Info
            val prefInfo = AppState.getActivity()!!.prefInfo
            val newfence = prefInfo.infodate_stamp
            // The stamps are compared as strings, so the stored stamp moves forward only when this
            // entry's createdate sorts after it, and a blank createdate never changes it; the new
            // value is kept in memory and also persisted under infodate_stamp.
            if (currentInfo.createdate.trim() != "" && newfence.compareTo(currentInfo.createdate) < 0) {
                AppState.getActivity()!!.prefInfo.infodate_stamp = currentInfo.createdate
                AppState.getActivity()!!.updatePrefString("infodate_stamp", currentInfo.createdate, "data")
            }
            val title_string = currentInfo.title
            val msg_string = currentInfo.description
            val acttype = currentInfo.acttype
            val actvalue = currentInfo.actvalue
            val galact: GalleryActivity = getGalleryActivity
            // Every value goes into the bundle as a string, including the action type, which the
            // dialog parses back with toInt.
            val mbdl = Bundle()
            mbdl.putString("ARG_TITLE", title_string)
            mbdl.putString("ARG_MSG", msg_string)
            mbdl.putString("ARG_ACTTYPE", acttype.toString())
            mbdl.putString("ARG_ACTVALUE", actvalue)
            val dialg = InfoDialogFragment()
            dialg.galleryActivity = galact
            dialg.arguments = mbdl
            dialg.show(getGalleryActivity.supportFragmentManager, "")
        }
    }

    override fun onPause() {
        if (DebugLog.isEnabled()) {
            LogUtils.appendLog(StringBuilder(), tag, ": onPause")
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (DebugLog.isEnabled()) {
            LogUtils.appendLog(StringBuilder(), tag, ": onResume")
        }
        val galact: GalleryActivity = getGalleryActivity
        // Throws a NullPointerException if onCreateView has not produced a view.
        rootView!!
        val res = galact.resources
        val lang = Locale.getDefault().language
        // A new Retrofit instance is built on every resume, reusing the HTTP client held by
        // CalcbasApp and parsing responses with Gson.
        val builder = Retrofit.Builder()
        builder.baseUrl("https://api.example/calcbasapi/")
        builder.addConverterFactory(GsonConverterFactory.create())
        val app = galact.application as CalcbasApp
        val okHttpClient = app.httpClient
        builder.client(okHttpClient)

        val retrofit: Retrofit = builder.build()
        val service = retrofit.create(IApiService::class.java)
        // Requests the info list for the current language code; the call runs asynchronously, and
        // its result goes to DLHistApiCallback with this fragment and 1.
        val getReq = service.infoList(lang)
        (getReq as retrofit2.Call<Any>).enqueue(DLHistApiCallback(self, 1))
    }

    /**
     * Full-width dialog showing one entry's title and markdown body, plus an optional open button
     * driven by the action type and value.
     */
    class InfoDialogFragment : DialogFragment() {
        var galleryActivity: GalleryActivity? = null

        override fun onAttach(context: Context) {
            super.onAttach(context)
            galleryActivity = context as GalleryActivity
        }

        override fun onCreateDialog(bundle: Bundle?): Dialog {
            val title = arguments?.getString("ARG_TITLE") ?: ""
            val msg = arguments?.getString("ARG_MSG") ?: ""
            val acttype = Ref.IntRef()
            // ARG_ACTTYPE must hold an integer string; a missing value becomes an empty string,
            // and toInt then throws NumberFormatException.
            acttype.element = (arguments?.getString("ARG_ACTTYPE") ?: "").toInt()
            val actvaluestr = Ref.ObjectRef<String>()
            actvaluestr.element = arguments?.getString("ARG_ACTVALUE") ?: ""
            val win: Dialog = Dialog(this.galleryActivity!!, R.style.DialogAnimTheme)

            // The title feature has to be removed before setContentView, because requestFeature is
            // rejected once content has been set.
            win.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            win.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            win.setContentView(R.layout.fragment_info)
            val scale = this.galleryActivity!!.resources.displayMetrics.density
            // Width is the screen width minus 10 dp. On a 1080 px screen at density 3.0 that is
            // 1080 - 30 = 1050 px, and the height wraps the content.
            val dpWidth = this.galleryActivity!!.resources.displayMetrics.widthPixels - 10 * scale
            win.window!!.setLayout(dpWidth.toInt() ,WindowManager.LayoutParams.WRAP_CONTENT)
            win.window!!.setGravity(Gravity.CENTER)

            // Finds the view with id androidx.core.R.id.title in the dialog window, passing
            // defaultValue 0, and shows the entry title in it.
            var tv: TextView = CalcUtils.setBackgroundAndFindView(defaultValue, win.window!!, win, androidx.core.R.id.title) as TextView
            tv.text = title

            // The markdown is shown as a list of blocks. Ordinary nodes use the default
            // TextView-rooted entry, fenced code blocks get their own layout, and table blocks
            // (imported as MarkdownCodeBlock) get a table entry.
            val adapter = MultiTypeAdapter.builderTextViewIsRoot(R.layout.adapter_default_entry)
            adapter.include(FencedCodeBlock::class.java, SimpleEntry.createTextViewIsRoot(R.layout.adapter_fenced_code_block))
            adapter.include(MarkdownCodeBlock::class.java, ViewBinderFactory.create(com.applovin.exoplayer2.a.h_2(0)))
            val adapter1 = adapter.build()
            val recyclerView = win.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.layoutManager = LinearLayoutManager(win.context)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter1
            val activity123 = this.galleryActivity!!
            // Combines the linkify, table, task list and strikethrough plugins with
            // MarkdownPluginConfig, which routes fenced code and image destinations through this
            // package's classes.
            val builder = TextStyler.builder(activity123)
            builder.usePlugin(DefaultPlugin.create())
            builder.usePlugin(ContextPlugin.create(activity123))
            builder.usePlugin(BinderPlugin.create(activity123))
            builder.usePlugin(ExtrasPlugin.create())
            builder.usePlugin(MarkdownPluginConfig())
            val styler = builder.build()
            // setMarkdown parses msg into the block list, and notifyDataSetChanged makes the
            // RecyclerView draw it.
            adapter1.setMarkdown(styler, msg)
            adapter1.notifyDataSetChanged()

            val buttonContainer: LinearLayout = win.findViewById(R.id.button_container)
            val actType = acttype.element
            // Action type 0 hides the button row; any other value shows the open button.
            if (actType == 0) {
                buttonContainer.setVisibility(View.GONE)
            } else {
                buttonContainer.setVisibility(View.VISIBLE)
                val openButton: Button = win.findViewById(R.id.button_positive)
                val gal: Context? = this.galleryActivity
                openButton.setText(gal?.getString(R.string.gal_info_open))
                // The open button's listener receives this dialog together with the Ref-wrapped
                // action type and value.
                openButton.setOnClickListener(com.applovin.impl.adview.activity.b.m_2(2, this, acttype, actvaluestr))
            }
            win.findViewById<Button>(R.id.close_button).setOnClickListener(com.applovin.impl.a.a.c_2(this, 15))
            return win
        }

        override fun onPause() {
            super.onPause()
            // Dismissing here closes the dialog whenever the host pauses, so it does not stay open
            // across the pause.
            this.dismiss()
        }

        companion object {
            const val defaultValue: Int = 0
        }
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
