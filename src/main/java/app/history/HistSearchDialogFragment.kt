/*
 * Shows a search dialog whose text field suggests category and memo texts taken from the host
 * HistActivity. onCreateDialog builds the suggestion list, attaches it through
 * SearchHistoryAdapter and fills the field with the activity's current filterText. It also wires
 * the OK button to a handler that is given the field, this fragment and the category list. The
 * values the listeners need are held in Ref.ObjectRef holders, so the listeners share the same
 * references this method fills. Cancel, close and pausing all dismiss the dialog.
 */
package app.history

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import adapters.HistoryEntry
import adapters.SearchHistoryAdapter
import app.ui.CalcUtils
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity
import kotlin.jvm.internal.Ref
import util.MathStringUtils

class HistSearchDialogFragment : DialogFragment() {
    var histActivity: HistActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        histActivity = context as HistActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(histActivity!!, R.style.DialogAnimTheme)
        val view: android.view.Window = CalcUtils.setupDialogWindow(dialog, 1, 1024,
            256, R.layout.fragment_search)

        val alertTitle: TextView =
            CalcUtils.setBackgroundAndFindView(0, view, dialog, androidx.core.R.id.title) as TextView
        alertTitle.text = getString(R.string.hist_msg_search_title)
        val mess: TextView = dialog.findViewById(com.daasuu.bl.R.id.message)
        mess.text = getString(R.string.hist_msg_search_main)

        val autocomp = Ref.ObjectRef<AutoCompleteTextView>()
        autocomp.element = dialog.findViewById(R.id.autocomp)

        val adapterItems = ArrayList<HistoryEntry>()
        val myCategoryList = Ref.ObjectRef<List<String>>()
        // Categories come from categoryText split on '|'. A piece that
        // MathStringUtils.isTrimmedEqual matches to empty text is dropped; the rest are added
        // untrimmed with type 0.
        myCategoryList.element = histActivity?.categoryText?.split('|')
        myCategoryList.element
            ?.filter { !MathStringUtils.isTrimmedEqual(it, "") }
            ?.forEach { adapterItems.add(HistoryEntry(it, 0)) }
        val myMem1List: MutableList<String> = ArrayList()

        // A memo is added with type 1 when its trimmed text is not blank, is not one of the split
        // category pieces and has not already been added. The check uses the trimmed text, but the
        // entry keeps the original, so the memos " x" and "x" give one entry, " x".
        val hists = histActivity?.histories
        if (hists != null) {
            for (hist in hists) {
                if (hist.strMemo1.trim() != "") {
                    if (!myCategoryList.element!!.contains(
                            hist.strMemo1
                                .trim())
                    ) {
                        if (!myMem1List.contains(
                                hist.strMemo1
                                    .trim())
                        ) {
                            adapterItems.add(HistoryEntry(hist.strMemo1, 1))
                            myMem1List.add(hist.strMemo1.trim())
                        }
                    }
                }
            }
        }

        val myAdapter = Ref.ObjectRef<SearchHistoryAdapter>()

        myAdapter.element = SearchHistoryAdapter(histActivity as Context, adapterItems)

        if (autocomp.element != null) {
            autocomp.element!!.setAdapter(myAdapter.element)
        }

        if (autocomp.element != null) {
            // A threshold of 1 makes suggestions appear after the first typed character.
            autocomp.element!!.threshold = 1
        }

        if (autocomp.element != null) {
            // The field starts with the activity's filterText, or with empty text when there is no
            // activity or no filter.
            autocomp.element!!.setText(
                if (this.histActivity != null)
                    (if (this.histActivity!!.filterText != null)
                        this.histActivity!!.filterText else "")
                else ""
                , TextView.BufferType.NORMAL)
        }

        // ADJUST_RESIZE shrinks the window for the soft keyboard, so the keyboard does not cover
        // the field and buttons.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        if (autocomp.element != null) {
            autocomp.element!!.setOnClickListener(
                AutoCompleteClickListener(myAdapter, autocomp, 1))
        }

        val button: Button = dialog.findViewById(R.id.button_positive)
        button.text = this.getString(R.string.generic_msg_ok)
        // The OK handler is given the shared field and category holders along with this fragment.
        button.setOnClickListener(
            com.applovin.impl.adview.activity.b.m_2(
                4, autocomp, this, myCategoryList
            )
        )

        val buttonN: Button = dialog.findViewById(R.id.button_negative)
        buttonN.text = this.getString(R.string.generic_msg_cancel)
        // Cancel and the close button only dismiss; codes 0 and 1 behave the same in
        // DialogDismissListener.
        buttonN.setOnClickListener(
            DialogDismissListener(this, 0)
        )

        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(
            DialogDismissListener(this, 1)
        )

        return dialog
    }

    /**
     * Pausing dismisses the dialog, so it closes whenever the host activity pauses.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }
}
