/*
 * Builds the tax-rate editing dialog for one of five stored rates, picked by the "ARG_TYPE"
 * argument. onCreateDialog creates the Dialog, lays it out full screen over a transparent
 * background and wires the close, cancel and save buttons. It then reads the chosen rate and
 * caption from the activity's CalcView preferences and fills the input field. Everything happens
 * in onCreateDialog: dialog1 is assigned there and then read back through getTaxRateDialog.
 */
package app.colorpicker

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.ui.AppState
import app.ui.ClickActionListener
import app.ui.DebugLog
import com.applovin.exoplayer2.common.base.e_2
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import logging.LogBuilder as LogUtils
import java.math.BigDecimal

class TaxRateDialog : DialogFragment() {
    val logTag = "TaxrateDialog"
    /**
     * Assigned only in onCreateDialog; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog1: Dialog
    var mainActivity: MainActivity? = null
    var loaded: Boolean = false

    companion object {
        const val DEFAULT_TYPE = 0
    }

    var calcView: CalcView? = null
    /**
     * Rate shown in the input: it is overwritten only when nType is 1 to 5 and a CalcView was
     * found; otherwise it keeps its earlier value.
     */
    var taxRate: BigDecimal? = BigDecimal.ZERO
    var taxRateCaption: TextView? = null
    var taxRateInput: EditText? = null

    /**
     * Every dialog call in onCreateDialog goes through this accessor, so it must not run before
     * dialog1 is assigned at the top of that method.
     */
    private fun getTaxRateDialog(): Dialog {
        return this.dialog1
    }


    /**
     * Adds nothing beyond a debug-only log line before the standard fragment setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isDebugEnabled()) {
            LogUtils.appendAndLog(StringBuilder(), logTag, ": onCreate")
        }
        super.onCreate(savedInstanceState)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog the system rebuilds (after a rotation, say) has no mainActivity handed in; it
        // takes the hosting activity.
        if (mainActivity == null) mainActivity = requireActivity() as MainActivity
        // A new Dialog is built on each call, so a rebuilt fragment never reuses the previous
        // window.
        this.dialog1 = Dialog(mainActivity!!, R.style.DialogAnimTheme)

        val stringType = arguments?.getString("ARG_TYPE")
        // With no arguments or no "ARG_TYPE" key the type falls back to 1, the first rate; toInt
        // throws NumberFormatException on a non-numeric string.
        val nType = (stringType ?: "1").toInt()

        if (DebugLog.isDebugEnabled()) {
            e_2.t(logTag, ": onCreateDialog nType:[", nType, "]")
        }

        val parentInstance = AppState.activity
        if (parentInstance == null) {
            val mapper: ObjectMapper = jacksonObjectMapper()
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            if (DebugLog.isDebugEnabled()) {
                androidx.emoji2.text.DebugLogger.e(logTag, ": onCreate parent mapper null")
            }
        } else {
            if (DebugLog.isDebugEnabled()) {
                androidx.emoji2.text.DebugLogger.e(logTag, ": onCreate parent mapper available")
            }
        }

        // requestFeature must run before setContentView; Android rejects window features requested
        // after content has been added.
        getTaxRateDialog().window?.requestFeature(Window.FEATURE_NO_TITLE)
        getTaxRateDialog().setContentView(R.layout.fragment_taxrate)
        // Stretches the window to the full parent size in both directions.
        getTaxRateDialog().window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The window's default background is swapped for a transparent one, so only what the
        // layout itself draws is visible.
        getTaxRateDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The layout may not contain this id, so the lookup can return null and the caption is
        // then left alone.
        val textView = getTaxRateDialog().findViewById<TextView>(androidx.core.R.id.title)
        if (textView != null) {
            textView?.text = this.getString(R.string.grpCaption02)
        }

        getTaxRateDialog().findViewById<Button>(R.id.close_button)
            .setOnClickListener(DismissClickListener(this, 0))

        getTaxRateDialog().findViewById<Button>(R.id.button_cancel)
            .setOnClickListener(DismissClickListener(this, 1))

        // Only the save listener gets nType, so it receives which of the five rates the dialog is
        // editing; close and cancel are told apart only by their indexes 0 and 1.
        getTaxRateDialog().findViewById<Button>(R.id.button_save)
            .setOnClickListener(ClickActionListener(this, nType, 2))

        taxRateInput = getTaxRateDialog().findViewById<EditText>(R.id.pref_tax_rate)
        taxRateCaption = getTaxRateDialog().findViewById<TextView>(R.id.pref_tax_rate_caption)

        // The CalcView is looked up in the activity, not in the dialog; when it is missing, the
        // caption and input keep whatever the layout holds.
        calcView = mainActivity?.findViewById<CalcView>(R.id.calcview)

        if (this.calcView != null) {

            @StringRes var id = 0
            // Each type reads its own preference field and caption string; for example, nType 3
            // loads pref_tax_rate3 and R.string.pref_tax_rate3_caption.
            id = when (nType) {
                1 -> {
                    taxRate = this.calcView!!.pref.pref_tax_rate
                    R.string.pref_tax_rate_caption
                }
                2 -> {
                    taxRate = this.calcView!!.pref.pref_tax_rate2
                    R.string.pref_tax_rate2_caption
                }
                3 -> {
                    taxRate = this.calcView!!.pref.pref_tax_rate3
                    R.string.pref_tax_rate3_caption
                }
                4 -> {
                    taxRate = this.calcView!!.pref.pref_tax_rate4
                    R.string.pref_tax_rate4_caption
                }
                5 -> {
                    taxRate = this.calcView!!.pref.pref_tax_rate5
                    R.string.pref_tax_rate5_caption
                }
                else -> {
                    // Any type outside 1..5 keeps id at 0 and leaves taxRate unchanged.
                    id
                }
            }

            if (this.taxRateCaption != null) {
                this.taxRateCaption?.setText(getString(id))
            }

            // When the stored rate equals 99 the input is cleared instead of showing a number.
            // Kotlin == here is BigDecimal.equals, which also compares scale.
            if(this.taxRate == DebugLog.bigDecimalOf(99) && this.taxRate != DebugLog.bigDecimalOf(0)) {
                if(this.taxRateInput != null) {
                    this.taxRateInput?.setText("")
                }
            } else {
                if(this.taxRateInput != null) {
                    // A null rate is shown as zero.
                    this.taxRateInput?.setText(DebugLog.formatDecimal(2, this.taxRate ?: 0.toBigDecimal()), TextView.BufferType.NORMAL)
                }
            }
        }

        return getTaxRateDialog()
    }
}
