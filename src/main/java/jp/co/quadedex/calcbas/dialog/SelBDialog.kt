/*
 * Shows a settings screen with two spinners for the round and decimal selections, starting each
 * from an integer preference (pref_round_sel defaults to 0, pref_dec_sel to 5). setupSpinner fills
 * each spinner from a typed array of string-array resources, using the first string of each as the
 * key and the second as the paired value. It then selects the entry whose key matches the stored
 * number. onItemSelected turns the chosen key back into an Int and keeps it in roundDigits or
 * decimalDigits. The three buttons hand off to SelBDialogClickListener with codes 0, 1 and 2.
 */
package jp.co.quadedex.calcbas.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.colorpicker.SelBDialogClickListener
import logging.LogBuilder as LogUtil
import app.history.CommonUtils
import app.ui.AppContainer
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import jp.co.quadedex.calcbas.R

class SelBDialog : AppCompatActivity(), AdapterView.OnItemSelectedListener ,View.OnClickListener{
    /**
     * Holds the key of the selected round item as an Int: it is loaded from preferences in
     * onCreate and replaced on every selection.
     */
    var roundDigits: Int = 0
    var decimalDigits: Int = 0
    var roundAdapter: PairSpinnerAdapter? = null
    var decimalAdapter: PairSpinnerAdapter? = null

    val logTag = "SelBDialog"

    /**
     * Uses the context from DebugLog.localizedContext when it returns one, and otherwise falls
     * back to the unchanged base.
     */
    override fun attachBaseContext(base: Context?) {
        val baseContext = DebugLog.localizedContext(base)
        if (baseContext != null) {
            super.attachBaseContext(baseContext)
            return
        }
        super.attachBaseContext(base)
    }

    /**
     * The listener is cleared while the adapter and the starting selection are set, and is
     * reattached as the last step.
     */
    fun setupSpinner(
        context: Context,
        spinner: Spinner,
        resourceId: Int,
        defaultValue: String
    ): PairSpinnerAdapter {
        val resources = context.resources
        spinner.onItemSelectedListener = null
        val spinnerItems = arrayListOf<Pair<String, String>>()
        val datasource = context.resources.obtainTypedArray(resourceId)
        val length = datasource.length()
        // Each entry must refer to a string array with at least two items, or item[1] throws;
        // entries that are not references give -1 and are skipped.
        for (i in 0..length - 1) {
            val id = datasource.getResourceId(i, -1)
            if (id != -1) {
                val item: Array<String> = resources.getStringArray(id)
                val key: String = item[0]
                val `val`: String = item[1]
                spinnerItems.add(Pair(key, `val`))
            }
        }
        // TypedArray instances must be recycled once read; every index has already been read by
        // this point.
        datasource.recycle()
        val mAdapter = PairSpinnerAdapter(context, spinnerItems)
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = mAdapter
        // The stored number is matched as text, so pref_dec_sel 5 looks up the key "5" among the
        // pairs.
        val defaultPosition: Int = mAdapter.indexOfKey(defaultValue)
        spinner.setSelection(defaultPosition, false)
        spinner.onItemSelectedListener = this
        return mAdapter
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.close_button -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DebugLog.isDebug()) {
            LogUtil.logConcat(StringBuilder(), logTag, ": onCreate")
        }

        setContentView(R.layout.fragment_selb)
        supportActionBar?.hide()
// プリファレンス値の読み出しと復元
        val realPref = (AppContainer.app!!.getPrefs())

        val pref_round_sel: Int =
            CommonUtils.getIntPref(realPref, "pref_round_sel", "0")
        this.roundDigits = pref_round_sel

        val pref_dec_sel:Int =
            CommonUtils.getIntPref(realPref, "pref_dec_sel", "5")
        this.decimalDigits = pref_dec_sel

        findViewById<TextView>(R.id.title).text =
            getString(R.string.grpCaption01)
        val pref_spinner: Spinner = findViewById<Spinner>(R.id.pref_round_sel)
        this.roundAdapter = setupSpinner(
            this,
            pref_spinner,
            R.array.spinner_data_round_sel,
            pref_round_sel.toString()
        )

        val pref_spinner2: Spinner = findViewById<Spinner>(R.id.pref_dec_sel)
        this.decimalAdapter = setupSpinner(
            this,
            pref_spinner2,
            R.array.spinner_data_dec_sel,
            pref_dec_sel.toString()
        )

        // Each button gets its own listener instance, told apart only by the code 0, 1 or 2.
        findViewById<Button>(R.id.button_positive).setOnClickListener(SelBDialogClickListener(this, 0))
        findViewById<Button>(R.id.button_negative).setOnClickListener(SelBDialogClickListener(this, 1))
        findViewById<Button>(R.id.close_button).setOnClickListener(SelBDialogClickListener(this, 2))
    }

    /**
     * Ignores the position argument and rereads parent.selectedItemPosition, then chooses the
     * adapter by the spinner's view id. A null item or null key gives 0; a key that is not numeric
     * makes toInt throw NumberFormatException.
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (parent != null) {
            val position = parent.selectedItemPosition
            if (parent.id == R.id.pref_round_sel) {
                val item = this.roundAdapter?.getItem(parent.selectedItemPosition) as Pair<*, *>?
                val round = item?.first as String?
                this.roundDigits = round?.toInt() ?: 0
            }

            if (parent.id == R.id.pref_dec_sel) {
                val item = this.decimalAdapter?.getItem(parent.selectedItemPosition) as Pair<*,*>?
                this.decimalDigits = if(item!=null)(item.first as String?)?.toInt() ?: 0 else 0
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
