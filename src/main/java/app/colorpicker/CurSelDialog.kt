/*
 * Shows a full-width dialog listing code-and-label entries read from a resource array of string
 * arrays, with a search box that filters the list. onCreate builds the pairs, finds the one whose
 * code equals strSelect, and hands them to a SelectItemAdapter. Typing runs the adapter's filter
 * with this dialog as its listener, so onFilterComplete refreshes the list. A click sends the
 * chosen code and mode to the OnChangedListener and closes the dialog; the close button only
 * closes it.
 */
package app.colorpicker

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.ListView
import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import app.ui.SelectItemAdapter
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnChangedListener

class CurSelDialog(
    _context: ConfigActivity,
    private val mListener: OnChangedListener,
    private val strSelect: String,
    private val mode: Int,
) : Dialog(_context), View.OnClickListener, Filter.FilterListener, AdapterView.OnItemClickListener {
    private val context : Context = _context
    private val tag = "CurSelActivity"
    private var listView: ListView? = null
    private var adapter: SelectItemAdapter? = null

    override fun onClick(view: View?) {
        if (view == null) return
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        when (view.id) {
            R.id.close_button -> {
                dismiss()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DebugLog.isEnabled) {
            DebugLogger.e(tag, ": onCreate")
        }
        setTitle(R.string.grpCaption02a)

        // requestFeature must run before setContentView; Android rejects window features requested
        // after content has been added.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_selectcur)

        val wm =  context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        var params = window!!.attributes
        params.width = (size.x * 1.0).toInt()
        this.window!!.attributes = params

        this.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Final size: the width is AppState.mode minus 10 × AppState.scale, so 1080 and 2.625 give
        // 1053.75, truncated to 1053; the height wraps the content. This replaces the full display
        // width set just above.
        window!!.setLayout(((AppState.mode - (10 * AppState.scale)).toInt()), WindowManager.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.CENTER)

        if (DebugLog.isEnabled) {
            DebugLog.log("${tag}: onCreate widthPx:${AppState.mode} density:${AppState.scale}")
        }

        (findViewById(R.id.close_button) as Button?)?.let {
            it.setOnClickListener(this)
        }
        val li = arrayListOf<Pair<String, String>>()
        var index = -1
        val arrays = context.resources.obtainTypedArray(R.array.spinner_data_cur)
        try {
            if (0 <= arrays.length() - 1) {
                for (j in 0..arrays.length() - 1) {
                    // Entries that are not resource references return the default -1 and are
                    // skipped.
                    val res = arrays.getResourceId(j, -1)
                    if(res != -1) {
                        val ky = context.resources.getStringArray(res)
                        // Each referenced array needs at least two items, code then label; a
                        // shorter one throws, the catch below logs it, and the list keeps only the
                        // entries added before it. Mode 0 also drops codes starting with UR.
                        if( (mode == 0) && ky[0].startsWith("UR")) continue

                        if(mode == 0) {
                            li.add(Pair(ky[0], ky[0] + " " + ky[1]))
                        } else {
                            li.add(Pair(ky[0], ky[0] + " " + ky[1]))
                        }
                        // position in the list, not in the resource array
                        if (ky[0].toString() == strSelect) index = li.size - 1
                    }
                }
            }
            arrays.recycle()
        } catch (e: Exception) {
            if (DebugLog.isEnabled) {
                DebugLogger.f(tag, ": onCreateDialog [", e, "]")
            }
        }
        // index stays -1 when no code matches strSelect; with duplicate codes, the last match
        // wins.
        adapter = SelectItemAdapter(index, context, li)
        listView = findViewById(R.id.list_view) as ListView?
        if (listView != null) {
            listView!!.onItemClickListener = this
            listView!!.adapter = adapter
        }
        // Scrolls only for positions 2 and up; 0 and 1 leave the list at its top.
        if (index > 1) {
            listView?.setSelection(index)
        }

        (findViewById(R.id.txtSearch) as EditText?)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filter work runs on a worker thread; this dialog's onFilterComplete is called
                // once the results are published.
                adapter!!.filter.filter(s.toString(), this@CurSelDialog)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onFilterComplete(count: Int) {
        if (DebugLog.isEnabled) {
            DebugLog.log("$tag: onFilterComplete")
        }
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast assumes the adapter returns the Pair<String, String> items built in onCreate;
        // only the code, the pair's first element, is reported, together with mode.
        @Suppress("UNCHECKED_CAST")
        mListener.CurChanged((adapter?.getItem(position) as Pair<String, String>).first, mode)
        dismiss()
    }
}
