/*
 * Shows the inquiries held by the hosting InquiryActivity in a ListView and opens a full-width
 * dialog with the details of a tapped row. onResume wires the clear button and the list listener
 * and builds an InquiryAdapter from the activity's list. onItemClick reads that adapter's row,
 * assembles a text of headings, dates, reply, memo and formula, and hands it to
 * InquiryDialogFragment through its arguments bundle. The dialog renders that text with Markwon
 * into a RecyclerView whose rows are split by block type. The activity reference comes from
 * onAttach, so every method that calls requireInquiryActivity needs the fragment to be attached
 * first.
 */
package app.inquiry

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
import shared.SharedCallbacks
import io.noties.markwon.linkify.LinkifyPlugin as BaseMarkdownPlugin
import org.commonmark.ext.gfm.tables.TableBlock as MarkdownCodeBlock
import io.noties.markwon.Markwon as TextStyler
import io.noties.markwon.ext.tasklist.TaskListPlugin as LinkPlugin
import io.noties.markwon.recycler.table.TableEntry as ViewBinderFactory
import io.noties.markwon.html.HtmlPlugin
import org.commonmark.node.FencedCodeBlock
import io.noties.markwon.recycler.SimpleEntry
import io.noties.markwon.recycler.MarkwonAdapter as MultiTypeAdapter
import io.noties.markwon.recycler.table.TableEntryPlugin as TablePlugin
import app.ui.AppState
import app.ui.CalcUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.inquiry.InquiryActivity
import jp.co.quadedex.calcbas.models.Inquiry
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * Acts as its own listener for both the clear button and list row taps; both are registered in
 * onResume, so no clicks arrive before the first resume.
 */
class InquiryFragment2 : Fragment(), AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Prefix for every debug log line written by this class.
     */
    private val TAG = "InquiryFragment1"
    /**
     * Set in onCreateView; onClick and onResume dereference it with !!, so they throw if the view
     * was never inflated.
     */
    private var rootView: View? = null
    /**
     * Assigned in onAttach by casting the context, so attaching this fragment to any other
     * activity throws ClassCastException there.
     */
    lateinit var inquiryActivity: InquiryActivity
    private val prefInfo = PrefInfo()
    private var listView: ListView? = null
    /**
     * Rebuilt in onResume and in refreshUi; onItemClick reads its count and rows, so while it is
     * null, taps open nothing.
     */
    var adapter: InquiryAdapter? = null

    companion object {
        /**
         * Row count used when no adapter exists, so the bounds check in onItemClick fails for
         * every position.
         */
        const val NO_VALUE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inquiryActivity = context as InquiryActivity
    }

    /**
     * onClick
     *
     * @param vw View?
     */
    override fun onClick(vw: View?) {
        rootView!!
        val appState = AppState

        // Only the clear button is handled here; it opens a DeleteConfirmDialog and removes
        // nothing by itself.
        if (vw?.id == R.id.button_clear) {
            //削除確認
            val deleteConfirmDialog = DeleteConfirmDialog()
            deleteConfirmDialog.show(requireInquiryActivity().supportFragmentManager, "-1")
        }
    }

    /**
     * onItemClick
     *
     * @param parent AdapterView<*>?
     * @param view View?
     * @param position Int
     * @param id Long
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var txtmsg: String               //調査状況(string)

        // With 3 rows, positions 0 to 2 pass and build a dialog; any higher position is ignored.
        if (position < (adapter?.count ?: NO_VALUE)) {
            // 選択されたデータを取得
            val inqowk = adapter?.getItem(position) as Inquiry
            val txttitle = DebugLog.convertDateFormat(inqowk.regdate!!)

            txtmsg = "" + getString(R.string.inq_table_title) + ""
            txtmsg = txtmsg + "| " + getString(R.string.inq_table_guid) + ""
            txtmsg = txtmsg + ""
            txtmsg = txtmsg + "| " + inqowk.qguid + ""

            txtmsg = txtmsg + "| " + getString(R.string.inq_table_stat) + "" +
                    DebugLog.lookupArrayValue(activity!!, R.array.inqstat_items, inqowk.stat.toString()) + ""
            txtmsg = txtmsg + ""

            val regdate = DebugLog.convertDateFormat(inqowk.regdate!!)
            txtmsg = txtmsg + "| " + getString(R.string.inq_table_regdate) + " | " + regdate + ""

            // Read and reply dates add a row only when present; null and an empty string both
            // count as absent through the elvis fallback.
            if ((inqowk.readdate ?: "") != "")
            {
                val readdate = DebugLog.convertDateFormat(inqowk.readdate!!)
                txtmsg = txtmsg + "| " + getString(R.string.inq_table_readdate) + " | " + readdate + ""
            }
            if ((inqowk.repdate ?: "") != "")
            {
                val repdate = DebugLog.convertDateFormat(inqowk.repdate!!)
                txtmsg = txtmsg + "| " + getString(R.string.inq_table_repdate) + " | " + repdate + ""
            }

            txtmsg = txtmsg + "\r\n"
            var markMemo = "" //Memo2_MarkDown
            // memo2 and memo3 are trimmed and joined into one reply, and only memo3 gets a
            // trailing CRLF. With memo2 " ok " and memo3 null, markMemo is "ok" and the reply
            // heading is added.
            if ((inqowk.memo2 ?: "") != "") {
                markMemo = "" + (inqowk.memo2 ?: "").trim() + ""
            }
            if ((inqowk.memo3 ?: "") != "") {
                markMemo = markMemo + (inqowk.memo3 ?: "").trim() + "\r\n"
            }
            if (markMemo != "") {
                // 回答があるなら回答をセットする
                txtmsg = txtmsg + "" + getString(R.string.inq_table_reply) + ""
                txtmsg = txtmsg + markMemo
                txtmsg = txtmsg + ""
            }
            // The memo and calculation sections are always appended, even when memo1 or appinfo2
            // is blank.
            txtmsg = txtmsg + "" + getString(R.string.inq_table_memo) + "\r\n\r\n"
            txtmsg = txtmsg + inqowk.memo1.trim() + "\r\n\r\n"

            txtmsg = txtmsg + ""

            //検索計算式
            txtmsg = txtmsg + "" + getString(R.string.inq_table_calc) + " "
            txtmsg = txtmsg + inqowk.appinfo2.trim() + "\r\n\r\n"

            // デバッグ ログ出力
            if (DebugLog.isDebug()) {
                DebugLog.log("$TAG: onItemClick [$txtmsg]")
            }

            // メッセージボックスを表示
            val activity = requireInquiryActivity()

            // DialogFragmentのインスタンス化
            val inquiryDialogFragment = InquiryDialogFragment()

            // タイトル、メッセージ、位置をfragmentに渡す
            inquiryDialogFragment.inquiryActivity = activity
            val bundle = Bundle().apply {
                putString(InquiryDialogFragment.ARG_TITLE, txttitle)
                putString(InquiryDialogFragment.ARG_MSG, txtmsg)
                // The row position travels as a string and is parsed back to an Int in
                // onCreateDialog; ARG_ACTVALUE is always empty from this caller.
                putString(InquiryDialogFragment.ARG_ACTTYPE, position.toString())
                putString(InquiryDialogFragment.ARG_ACTVALUE, "")
            }
            inquiryDialogFragment.arguments = bundle
            inquiryDialogFragment.show(requireInquiryActivity().supportFragmentManager, "")
        }
    }

    /**
     * Full-width dialog that renders the Markdown text passed in its arguments, with copy, delete
     * and close controls.
     */
    class InquiryDialogFragment : DialogFragment(){
        companion object {
            const val ARG_TITLE = "ARG_TITLE"
            const val ARG_MSG = "ARG_MSG"
            const val ARG_ACTTYPE = "ARG_ACTTYPE"
            const val ARG_ACTVALUE = "ARG_ACTVALUE"
            const val NO_VALUE = 0
        }

        var inquiryActivity: InquiryActivity? = null
        override fun onAttach(context: Context) {
            super.onAttach(context)
            this.inquiryActivity = context as InquiryActivity
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val title = arguments?.getString(ARG_TITLE) ?: ""
            val message = arguments?.getString(ARG_MSG) ?: ""
            val actType = Ref.IntRef()
            // Needs an integer string: a missing or empty argument makes toInt throw
            // NumberFormatException. The IntRef lets the copy and delete listeners below share one
            // mutable holder.
            actType.element = (arguments?.getString(ARG_ACTTYPE) ?: "").toInt()
            val actValue = arguments?.getString(ARG_ACTVALUE)

            // ダイアログのレイアウトを作成します
            val dialog = Dialog(inquiryActivity!!, R.style.DialogAnimTheme)
            // Window features must be requested before setContentView, or the platform throws.
            dialog.window!!.requestFeature (Window.FEATURE_NO_TITLE)
            dialog.window!!.setFlags (
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )

            dialog.setContentView(R.layout.fragment_inq)

            val density = inquiryActivity!!.resources.displayMetrics.density
            // For example, a screen 1080 px wide at density 3.0 gives 1080 - 30 = 1050 px.
            val dialogWidth =
                (inquiryActivity!!.resources.displayMetrics.widthPixels - 10 * density).toInt() // 画面幅から10DP分を引いた値
            dialog.window!!.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(Gravity.CENTER)

            var dstr = title
            // The view found by CalcUtils is cast to TextView, so the cast fails if that id
            // resolves to another view type.
            val textView = CalcUtils.setBackgroundAndFindView(
                NO_VALUE,
                dialog.window!!,
                dialog,
                androidx.core.R.id.title
            ) as TextView
            textView.text = dstr

            dstr = message
            val multiTypeAdapter: MultiTypeAdapter

            // 用意したタイプを登録
            val builder = MultiTypeAdapter.builderTextViewIsRoot(R.layout.adapter_default_entry)
            builder.include(FencedCodeBlock::class.java, SimpleEntry.createTextViewIsRoot(R.layout.adapter_fenced_code_block))
            builder.include(MarkdownCodeBlock::class.java, ViewBinderFactory.create(com.applovin.exoplayer2.a.h_2(2)))
            multiTypeAdapter = builder.build()
            // Markdown表示の準備
            val recyclerView = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.layoutManager = LinearLayoutManager(dialog.context)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = multiTypeAdapter
            val markwon = inquiryActivity!!
            // Markwon builder, imported as TextStyler, with linkify, HTML, task-list and
            // table-entry plugins plus MarkdownPlugin, all built on the activity as context.
            val markwon2 = TextStyler.builder(markwon)
            markwon2.usePlugin(BaseMarkdownPlugin.create())
            markwon2.usePlugin(HtmlPlugin.create())
            markwon2.usePlugin(LinkPlugin.create(markwon))
            markwon2.usePlugin(TablePlugin.create(markwon))
            markwon2.usePlugin(MarkdownPlugin())

            val markwon3 = markwon2.build()
            // setMarkdown parses the message into per-block entries; notifyDataSetChanged then
            // makes the RecyclerView bind them.
            multiTypeAdapter.setMarkdown(markwon3, dstr)
            multiTypeAdapter.notifyDataSetChanged()
            var copyButton = dialog.findViewById<Button>(R.id.button_copy)
            // Copy and delete use one listener class, told apart by the last argument (0 or 1),
            // and both hold the same actType holder.
            copyButton.setOnClickListener(CopyInquiryClickListener(this, actType, 0))
            var deleteButton = dialog.findViewById<Button>(R.id.button_delete)
            deleteButton.setOnClickListener(CopyInquiryClickListener(this, actType, 1))
            val linearLayout = dialog.findViewById<LinearLayout>(R.id.button_container)
            linearLayout.visibility = View.VISIBLE
            var closeButton = dialog.findViewById<Button>(R.id.button_negative)
            // Both close controls use DismissClickListener, told apart by 0 and 1.
            closeButton.setOnClickListener(DismissClickListener(this, 0))
            closeButton = dialog.findViewById(R.id.close_button)
            closeButton.setOnClickListener(DismissClickListener(this, 1))
            return dialog
        }

        override fun onPause() {
            super.onPause()
            // Leaving the screen therefore closes the dialog instead of keeping it open.
            dismiss()  // ダイアログを閉じる
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // デバッグ ログ出力
        if (DebugLog.isDebug()) {
            DebugLog.log("$TAG: onCreate [" + isAdded + "]")
        }
        super.onCreate(savedInstanceState)
    }

    /*
	 * onCreateView
	 */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.inquirylayout1, container, false)
        // リターン
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        // デバッグ ログ出力
        if (DebugLog.isDebug()) {
            DebugLog.log("$TAG: onDestroy")
        }
        super.onDestroy()
    }

    override fun onPause() {
        // デバッグ ログ出力
        if (DebugLog.isDebug()) {
            DebugLog.log("$TAG: onPause")
        }
        // pauseTask runs on a new thread that starts at once; onPause does not wait for it to
        // finish.
        thread (
            block = SharedCallbacks.pauseTask//work to do
        )
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // デバッグ ログ出力
        if (DebugLog.isDebug()) {
            DebugLog.log(TAG + ": onResume")
        }

        // インスタンス取得
        val activity = requireInquiryActivity()

        /*
		 *              Debug Print
		 */
        // デバッグ ログ出力
        if (DebugLog.isDebug()) {
            DebugLog.log("$TAG: InitControls in")
        }
        // Requires onCreateView to have stored the root view.
        val root = rootView!!
        // 自身のリソースを取得する
        val myResources = activity.resources
        val mainactivity = AppState.activity
        // Listeners and the adapter are set only when AppState holds an activity; otherwise this
        // resume leaves the list as it was.
        if (mainactivity != null) {
            // ボタン イベント ハンドラ セット
            var worker: Button? = root.findViewById(R.id.button_clear)
            worker?.setOnClickListener(this)

            listView = root.findViewById(R.id.list_view)
            listView?.onItemClickListener = this

            /*
			 * アダプター
			 */
            val inqlist = activity.inquiries

            // A null or empty list leaves any existing adapter untouched.
            if (inqlist != null && inqlist.size != 0) {
                // Adapterを作成
                adapter = InquiryAdapter(activity, inqlist)
                // ビューにアダプター オブジェクトをセット
                listView?.adapter = adapter
                // アダプター情報を更新
                adapter?.notifyDataSetChanged()
            }
        }
        // デバッグ ログ出力
        if (DebugLog.isDebug()) {
            DebugLog.log("$TAG: InitControls out")
        }
    }

    /**
     * 引数用のACTIVITYを取得
     * @return InquiryActivity
     */
    fun requireInquiryActivity() :InquiryActivity {
        // Throws UninitializedPropertyAccessException if called before onAttach has set the field.
        return inquiryActivity
    }

    fun refreshUi() {
        // the list shows the activity's current inquiries
        requireInquiryActivity().runOnUiThread { val a = requireInquiryActivity(); adapter = InquiryAdapter(a, a.inquiries); listView?.adapter = adapter }
    }
}
