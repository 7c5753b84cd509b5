/*
 * Shows a dialog for editing up to five tax rates, seeded from a comma-separated ARG_DATA
 * argument, with a country picker filled from a bundled asset table. Picking a country sets the
 * label and copies that entry's first rate into the first field. Save runs TaxDialogClickListener
 * and then posts the first field's raw text plus "|0" as a fragment result under the dialog's tag.
 * Cancel and close post RESULT_CANCELED with empty params. A file-private bundleOf builds those
 * result bundles, storing Int values as ints and everything else as strings.
 */
package app.config

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui.AppState
import app.ui.ConfigDialogFragment
import app.ui.decimal
import app.ui.DebugLog.formatDecimal
import app.ui.CalcUtils.setBackgroundAndFindView
import app.ui.CalcUtils.setupDialogWindow
import app.ui.toBigDecimalOrDefault
import app.ui.DebugLog.toDecimal
import jp.co.quadedex.calcbas.R
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigDecimal
import `in`.galaxyofandroid.spinerdialog.OnSpinerItemClick
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

class TaxRateDialog : ConfigDialogFragment() {
    /**
     * Used as the fragment-result request key, so the listener on the parent fragment manager must
     * be registered under this same text.
     */
    private val tag: String = "TaxEditDialogFragment"
    var rateEdit1: EditText? = null
    var rateEdit2: EditText? = null
    var rateEdit3: EditText? = null
    var rateEdit4: EditText? = null
    var rateEdit5: EditText? = null
    /**
     * Nullable because each is set from toBigDecimalOrNull on an ARG_DATA part; a null rate is
     * shown as 0 when the fields are filled.
     */
    private var rate1: BigDecimal? = 0.decimal
    private var rate2: BigDecimal? = 0.decimal
    private var rate3: BigDecimal? = 0.decimal
    private var rate4: BigDecimal? = 0.decimal
    private var rate5: BigDecimal? = 0.decimal
    var country: String = ""
    /**
     * Filled in parallel from the asset table: the names feed the picker, and the pairs map each
     * name to its raw rate text.
     */
    private val countryNames = arrayListOf<String>()
    private val countryRates = arrayListOf<Pair<String, String>>()



    /**
     * Maps field text to a rate. Blank text gives 99, the value that the field-filling code turns
     * back into an empty field. A number from 0 to 40 inclusive is returned as is. Anything else,
     * including text that toBigDecimalOrDefault maps to its -1 default, gives -1; for example
     * "8.5" gives 8.5, "45" gives -1 and "" gives 99.
     */
    fun parseRate(txtEdit: TextView): BigDecimal {

        return if (txtEdit.text.toString().trim() == "") {
            99.decimal
        } else {
            val rate = txtEdit.text.toString().toBigDecimalOrDefault(-1.decimal)
            when (rate >= 0.decimal && rate <= 40.decimal) {
                true -> rate
                false -> -1.decimal
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val str = arguments?.getString("ARG_DATA") ?: ""

        // Parts fill rate1 to rate5 in order; extra parts are ignored, and missing ones keep the
        // default of 0. For example "10,8" sets rate1 to 10 and rate2 to 8. An empty argument
        // splits to one empty part, so rate1 becomes null and shows as 0.
        val l1 = str.split(",")
        if (l1.isNotEmpty()) {
            rate1 = l1[0].toBigDecimalOrNull()
        }
        if (l1.size > 1) {
            rate2 = l1[1].toBigDecimalOrNull()
        }
        if (l1.size > 2) {
            rate3 = l1[2].toBigDecimalOrNull()
        }
        if (l1.size > 3) {
            rate4 = l1[3].toBigDecimalOrNull()
        }
        if (l1.size > 4) {
            rate5 = l1[4].toBigDecimalOrNull()
        }

        val d = Dialog(activity!!, R.style.DialogAnimTheme)

        val window = setupDialogWindow(d, 1, 1024, 256, R.layout.fragment_taxedit)




        rateEdit1 = setBackgroundAndFindView(0, window, d, R.id.pref_tax_rate) as EditText?
        rateEdit2 = d.findViewById<EditText>(R.id.pref_tax_rate2)
        rateEdit3 = d.findViewById<EditText>(R.id.pref_tax_rate3)
        rateEdit4 = d.findViewById<EditText>(R.id.pref_tax_rate4)
        rateEdit5 = d.findViewById<EditText>(R.id.pref_tax_rate5)

        val pref = AppState.app!!.getPreferences()!!
        // The country label starts from the saved preference, or is empty when none is stored.
        country = pref.getString("pref_tax_country", "") ?: ""
        d.findViewById<TextView>(R.id.txtCountry)?.let{
            it.text = country
        }

        try {

            var inStream: InputStream? = null
            activity?.run {
                inStream = assets?.open("taxrate.txt")
            }
            // With no activity, inStream stays null and building the reader fails; the catch below
            // then leaves both country lists empty, so the picker has no items.
            val bReader = BufferedReader((InputStreamReader(inStream)))

            // Entries are separated by "|", each entry is "key#name#rate"
            val strs = bReader.use { it.readLine() }.toString().split("|")

            // Only the first line of taxrate.txt is read; for example a#Alpha#10,8|b#Beta#5 yields
            // names Alpha and Beta with rate texts 10,8 and 5. Entries without exactly three #
            // fields are dropped, and the key field is not used. An empty file gives a null line
            // whose text "null" is a single field and is skipped.
            strs.forEach {
                val item = it.trim()
                if (item != "") {
                    val kv = item.split("#")
                    if (kv.size == 3) {
                        val key = kv[0].trim()
                        val name = kv[1].trim()
                        val rate = kv[2].trim()
                        countryNames.add(name)
                        countryRates.add(Pair(name, rate))
                    }
                }
            }

        } catch (exception: Exception) {
            /*ignore*/
        }

        val spinner = SpinnerDialog(
            activity!!,
            countryNames,
            getString(R.string.taxedit_seltitle),
            getString(R.string.generic_msg_cancel)
        )
        spinner.l = Color.BLUE
        spinner.m = Color.BLUE
        spinner.h = true
        spinner.i = false
// Item click event
        spinner.e = OnSpinerItemClick { item, _ ->
            country = item
            // Selecting updates only country, the label and the first field; rate fields 2 to 5
            // are left as they were.
            d.findViewById<TextView>(R.id.txtCountry)?.text = item
            // With duplicate names, the first entry's rate wins. Only the first rate field is
            // filled from the table, with the entry's first rate (the text before its first comma).
            countryRates.firstOrNull { it.first == item }?.let {
                rateEdit1?.setText(it.second.substringBefore(','), TextView.BufferType.NORMAL)
            }
        }




        // rate1 has no blank case, so it always shows a formatted value, which is 0 when the rate
        // is null.
        rateEdit1?.setText(formatDecimal(2, rate1?:BigDecimal.valueOf(0)), TextView.BufferType.NORMAL)
        // Kotlin == calls BigDecimal.equals, which also compares scale, so only a rate equal to
        // 99.decimal in both value and scale shows as an empty field. Other rates are formatted,
        // with null shown as 0.
        if (rate2 == 99.decimal && rate2 != 0.decimal) {
            rateEdit2?.setText("")
        } else {
            rateEdit2?.setText(formatDecimal(2, rate2?:BigDecimal.valueOf(0)), TextView.BufferType.NORMAL)
        }
        if (rate3 == 99.decimal && rate3 != 0.decimal) {
            rateEdit3?.setText("")
        } else {
            rateEdit3?.setText(formatDecimal(2, rate3?:BigDecimal.valueOf(0)), TextView.BufferType.NORMAL)
        }
        if (rate4 == 99.decimal && rate4 != 0.decimal) {
            rateEdit4?.setText("")
        } else {
            rateEdit4?.setText(formatDecimal(2, rate4?:BigDecimal.valueOf(0)), TextView.BufferType.NORMAL)
        }
        if (rate5 == 99.decimal && rate5 != 0.decimal) {
            rateEdit5?.setText("")
        } else {
            rateEdit5?.setText(formatDecimal(2, rate5?:BigDecimal.valueOf(0)), TextView.BufferType.NORMAL)
        }


        d.findViewById<Button>(R.id.button_search)!!.setOnClickListener {
            spinner.showSpinerDialog()
        }





        // The click listener runs before the result is posted. The posted value is the first
        // field's raw text, not checked by parseRate, with |0 appended; for example 10.00 gives
        // 10.00|0, or 95.00|0 if the field is missing.
        d.findViewById<Button>(R.id.button_save).setOnClickListener {
            TaxDialogClickListener(0, this).onClick(it)
            val param = (rateEdit1?.text ?: "95.00").toString()
            parentFragmentManager.setFragmentResult(
                tag!!, bundleOf(
                    "FRAGMENT_RESULT_KEY" to Activity.RESULT_OK, "PARAMS_KEY" to (param + "|0")
                )
            )

            dismiss()
        }
        // Cancel and close post the same RESULT_CANCELED with empty params, so the listener cannot
        // tell them apart.
        d.findViewById<Button>(R.id.button_cancel).setOnClickListener {
            val param = ""
            parentFragmentManager.setFragmentResult(
                tag!!, bundleOf(
                    "FRAGMENT_RESULT_KEY" to Activity.RESULT_CANCELED, "PARAMS_KEY" to (param)
                )
            )

            dismiss()
        }
        d.findViewById<Button>(R.id.close_button).setOnClickListener {
            val param = ""
            parentFragmentManager.setFragmentResult(
                tag!!, bundleOf(
                    "FRAGMENT_RESULT_KEY" to Activity.RESULT_CANCELED, "PARAMS_KEY" to (param)
                )
            )

            dismiss()
        }

        return d
    }
}

/**
 * Int values go in with putInt and everything else as its toString text, so a receiver must read
 * FRAGMENT_RESULT_KEY with getInt and PARAMS_KEY with getString. Because it is private to this
 * file, it is the bundleOf that these calls use.
 */
private fun bundleOf(vararg kv: Pair<String, Any>) = Bundle().apply { kv.forEach { (k, v) -> if (v is Int) putInt(k, v) else putString(k, v.toString()) } }
