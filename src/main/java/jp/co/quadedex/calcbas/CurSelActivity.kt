/*
 * Shows a dialog listing entries built from the spinner_data_cur typed array, lets the user narrow
 * the list by typing in a search field, and reports the tapped entry's code to a SelectionListener
 * before closing. onCreate sizes and centres the window, builds (code, "code name") pairs, marks
 * the entry equal to the initial selection, and connects the list, close button and text watcher
 * back to this dialog. Typing runs the adapter's filter with this dialog as the completion
 * callback, which then refreshes the list. A tap passes the pair's first value and the mode to the
 * listener.
 */
package jp.co.quadedex.calcbas

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.ListView

import app.ui.AppState
import app.ui.DebugLog as AppUtils
import g9.CurSelAdapter
import g9.SelectionListener

/**
 * 選択リスト Dialog
 */
class CurSelActivity(_context: Context, mListener: SelectionListener, strSelect: String, mode: Int) :
        Dialog(_context), View.OnClickListener, Filter.FilterListener, AdapterView.OnItemClickListener {
    var listView: ListView? = null
    var adapter: CurSelAdapter? = null
    private var dialogContext: Context = _context
    private var listener: SelectionListener = mListener
    private var selection: String = strSelect
    /**
     * Mode 0 leaves out entries whose code starts with "UR"; any other value lists every entry,
     * and the mode is also sent back with each selection.
     */
    private var mode: Int = mode
    val tag: String = "CurSelActivity"

    /**
     * Only the close button is handled here, and it dismisses the dialog without calling the
     * listener.
     */
    override fun onClick(view: View?) {
        val clipboard: ClipboardManager
        if (view != null) {
            clipboard = dialogContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            when (view.id) {
                R.id.close_button -> dismiss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppUtils.isLoggable()) log9d(tag + ": onCreate")
        setTitle(R.string.grpCaption02a)

        val window: Window = window!!
        // The no-title feature has to be requested before setContentView on the next line, because
        // Android rejects feature requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_selectcur)
        val wm: WindowManager = dialogContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay

        val size = Point()
        display.getSize(size)

        getWindow()!!.getAttributes().width =
                (size.x.toDouble() * 1).toInt() // 画面の横幅をダイアログの横幅に設定 ,, * 0.8 のとき 80% の幅
        getWindow()!!.setAttributes(getWindow()!!.getAttributes())

        getWindow()!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // This call replaces the width set above: for example, widthPx 1080 at density 3.0 gives
        // 1080 - 30 = 1050 px, about 5 dp less than the screen, while the height wraps the
        // content.
        getWindow()!!.setLayout(
                (AppState.widthPx - 10 * AppState.density).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        getWindow()!!.setGravity(Gravity.CENTER)
        if (AppUtils.isLoggable()) log9d(
                tag + ": onCreate widthPx:" + AppState.widthPx + " density:" + AppState.density
        )

        val button = findViewById<Button>(R.id.close_button)
        button?.setOnClickListener(this)
        val dvals: ArrayList<Pair<String, String>> = ArrayList<Pair<String, String>>()
        var selPos = -1

        // リストに並べる名称の配列を作成する

        val ta: TypedArray =
            dialogContext.resources.obtainTypedArray(R.array.spinner_data_cur)
        // x counts only the entries actually added, so selPos is an index into dvals and not into
        // the typed array; in mode 0 a skipped code does not advance it.
        var x = 0
        try {
            var i = 0
            while (i < ta.length()) {
                // Each typed-array item refers to a string array whose element 0 is the code and
                // element 1 the name; items without a resource id are skipped.
                val id = ta.getResourceId(i, -1)
                if (id != -1) {
                    val strs: Array<String> = dialogContext.getResources().getStringArray(id)
                    run {
                        if (mode == 0) {
                            if (!strs.get(0).startsWith("UR")) {
                                // For example, strings ["AAA", "Name"] become Pair("AAA", "AAA
                                // Name"); the first value is returned on selection, and the second
                                // joins the code and the name.
                                dvals.add(Pair(strs.get(0).toString(), strs.get(0).toString()+ " " + strs.get(1).toString()))
                                if (strs.get(0).toString() == selection) selPos = x
                                x++
                            }
                        } else {
                            dvals.add(Pair(strs.get(0).toString(),strs.get(0).toString()+ " " + strs.get(1).toString()))
                            if (strs.get(0).toString() == selection) selPos = x
                            x++
                        }
                    }
                }
                i++
            }
            ta.recycle()
        } catch (e: Exception) {
            if (AppUtils.isLoggable()) log9d(tag + ": onCreateDialog [" + e + "]")
        }

        // The adapter receives selPos, which is still -1 when no code equals the initial
        // selection.
        adapter = CurSelAdapter(dialogContext, dvals, selPos)
        listView = findViewById<View?>(R.id.list_view) as ListView?
        if (listView != null) {
            listView?.setOnItemClickListener(this)
        }
        if (listView != null) {
            listView?.setAdapter(adapter)
        }
        if (selPos > 1) {
            if (listView != null) {
                listView?.setSelection(selPos)
            }
        }
        val editText = findViewById<EditText?>(R.id.txtSearch)

        editText!!.addTextChangedListener(object : TextWatcher {
            // Filtering runs asynchronously, and onFilterComplete is called with the number of
            // matches once it finishes.
            override fun afterTextChanged(s: Editable?) {
                if (AppUtils.isLoggable()) log9d(tag + ": onTextChanged [" + s + "]")
                val msg: String = s.toString()
                if (adapter != null) {
                    adapter!!.filter.filter(
                            msg,
                            this@CurSelActivity
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Filterの完了を受け取るコールバック
     * @param count アイテムの表示数
     */
    override fun onFilterComplete(count: Int) { // Filter 後のリストを更新
        if (AppUtils.isLoggable()) log9d(tag + ": onFilterComplete")
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * position is used directly as the index into adapter.items; the pair's first value and the
     * dialog's mode go to the listener, then the dialog closes.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val item =
            (if (adapter == null) null else adapter!!.items[position]) as Pair<String, String>
        listener.onSelected(item.component1(), mode)
        dismiss()
    }
}
