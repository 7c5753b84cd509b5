/*
 * Dialog fragment for editing the memo of one history row in HistActivity. The row index arrives
 * as the "POS" string argument, and the matching History is read from the activity's adapter. Its
 * memo prefills an AutoCompleteTextView whose suggestions are the distinct non-blank memos of all
 * the activity's histories. The text view and its SearchHistoryAdapter sit in Ref.ObjectRef boxes
 * so the listeners share them. OK passes them to m_2 with code 3, while Cancel and close only
 * dismiss.
 */
package app.history

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import adapters.HistoryEntry
import adapters.SearchHistoryAdapter
import app.ui.CalcUtils
import com.applovin.impl.adview.activity.b.m_2
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.models.History
import kotlin.jvm.internal.Ref

class EditMemoDialog : DialogFragment() {

    var histActivity : HistActivity? = null
    var position: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.histActivity = context as HistActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // arguments must be set before the dialog is shown, or the !! throws. A blank or missing
        // POS leaves position at 0, and non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        val strPos = arguments!!.getString("POS")
        val strPosition = strPos?.trim() ?: ""
        if (strPosition != "") {
            position = Integer.valueOf(strPosition)!!.toInt()
        }
        val dialog = Dialog(histActivity!!, R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_edit)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // If the activity or adapter is null, item is null and the cast below throws.
        val item = this.histActivity?.adapter?.getItem(position)
        val history = item as History
        val title = dialog.findViewById<TextView>(R.id.title)
        title.text = getString(R.string.hist_msg_memo_title)
        val autoComplete = Ref.ObjectRef<AutoCompleteTextView>()
        autoComplete.element = dialog.findViewById(R.id.autocomp)
        val list: MutableList<HistoryEntry> = ArrayList()
        val listStr: MutableList<String> = ArrayList()
        this.histActivity?.histories?.forEach { memo ->
            val strMemo = memo.strMemo1.trim()
            // Duplicates are judged on trimmed text, so "a" and " a " give one suggestion, which
            // keeps the first occurrence's untrimmed text.
            if ((strMemo != "") && (!listStr.contains(strMemo))) {
                list.add(HistoryEntry(memo.strMemo1, 1))
                listStr.add(memo.strMemo1.trim())
            }
         }
        val adapter = Ref.ObjectRef<SearchHistoryAdapter>()
        adapter.element =  SearchHistoryAdapter(this.histActivity!!, list)
        autoComplete.element?.setAdapter(adapter.element)
        // A threshold of 1 makes suggestions appear after a single typed character.
        autoComplete.element?.threshold = 1
        autoComplete.element?.setText(this.histActivity?.filterText ?: "", TextView.BufferType.NORMAL)
        autoComplete.element!!.setText(history.strMemo1.toString(), TextView.BufferType.NORMAL)
        // Tapping the field lists all suggestions without any typing.
        autoComplete.element?.setOnClickListener(AutoCompleteClickListener(adapter, autoComplete, 0))
        val button_positive: Button = dialog.findViewById(R.id.button_positive)
        button_positive.text = getString(R.string.generic_msg_ok)
        button_positive.setOnClickListener(m_2(3, dialog, autoComplete, this))
        val button_negative: Button = dialog.findViewById(R.id.button_negative)
        button_negative.text = getString(R.string.generic_msg_cancel)
        button_negative.setOnClickListener(DismissClickListener(this, 0))
        val button_close: Button = dialog.findViewById(R.id.close_button)
        button_close.setOnClickListener(DismissClickListener(this, 1))
        return dialog
    }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

}
