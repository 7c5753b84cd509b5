/*
 * Builds a dialog that fills the window, with labelled seek bars for rounding, decimal places,
 * days and a gtans setting, each seeded from stored preferences. A mode derived from the
 * fragment's tag picks the layout: mode 0 shows the round bar first, then the decimal bar, and
 * hides the gtans bar; any other mode swaps the two bars, adds an "F" entry and shows gtans. The
 * OK button hands the prefs to ActionClickListener, and cancel and close go to
 * DismissClickListener. All views are wired inside onCreateDialog.
 */
package app.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.history.CommonUtils
import app.ui.click.ActionClickListener
import util.MathStringUtils
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.seekbar.SignSeekBar

class SelectionDialogFragment : BaseDialogFragment() {

    val logTag = "SelSDialogFlagment"
    /**
     * These selection fields hold the preference values read in onCreateDialog; outside mode 0,
     * decimalSelection can be forced to 99 before the bars are built.
     */
    var daysSelection = 0
    var roundSelection = 0
    var decimalSelection = 0
    var gtansSelection = 0
    var selectionMode = 0
    var kMode = 0
    /**
     * These views are looked up in onCreateDialog and stay null until then; a missing id makes the
     * later !! calls throw.
     */
    var gtansSeekBar: SignSeekBar? = null
    var roundSeekBar: SignSeekBar? = null
    var decimalSeekBar: SignSeekBar? = null
    var daysSeekBar: SignSeekBar? = null
    var caption1: TextView? = null
    var caption2: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val tag = tag
        MathStringUtils.appendAndLog(StringBuilder(), logTag, ": onCreateDialog [", tag, "]")

        // selectionMode drives two separate checks below: the value 1 picks the short label
        // arrays, and any value other than 0 picks the swapped layout.
        selectionMode = DebugLog.toIntOr(DEFAULT_FLAG, tag.orEmpty())

        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        CalcUtils.setupDialogWindow(
            dialog,
            DEFAULT_FLAG + 1,
            1024,
            256,
            R.layout.fragment_sels
        )
            .setLayout(-1, -1)
        // ColorDrawable(0) is fully transparent, so only the layout's own drawing is visible
        // around the content.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

        // Without an attached activity the dialog is returned before preferences are read or any
        // view or button is set up.
        if (activity == null) return dialog

        val prefs = AppState.app!!.getPreferences()
        gtansSelection = CommonUtils.getIntPref(prefs, "pref_gtans_sel", "0")
        // Defaults are passed as strings; the decimal default of "5" is one of the values that add
        // the extra "other" entry below.
        decimalSelection = CommonUtils.getIntPref(prefs, "pref_dec_sel", "5")
        roundSelection = CommonUtils.getIntPref(prefs, "pref_round_sel", "0")
        daysSelection = CommonUtils.getIntPref(prefs, "pref_days_sel", "0")
        kMode = CommonUtils.getIntPref(prefs, "pref_k_mode", "0")

        dialog.findViewById<TextView>(androidx.core.R.id.title).text = getString(R.string.grpCaption01)

        gtansSeekBar = dialog.findViewById(R.id.ssb_gtans_sel)
        roundSeekBar = dialog.findViewById(R.id.ssb_1)
        decimalSeekBar = dialog.findViewById(R.id.ssb_2)
        daysSeekBar = dialog.findViewById(R.id.ssb_days_sel)
        caption1 = dialog.findViewById(R.id.cap_ssb_1)
        caption2 = dialog.findViewById(R.id.cap_ssb_2)

        // Set up days seekbar
        val daysEntries = resources.getStringArray(R.array.ssb_days)
        // The days bar is positional: daysSelection becomes the progress index directly, e.g. 2
        // selects the third entry of ssb_days.
        daysSeekBar!!.configBuilder.apply {
            min = 0.0f
            progress = 0.0f
            // max and sectionCount are both size minus 1, so each entry gets one stop; e.g. 4
            // entries give stops 0 to 3.
            max = daysEntries.size - 1
            sectionCount = daysEntries.size - 1
            sectionTexts = daysEntries
            progress = daysSelection.toFloat()
            labelStyle = 2
        }.build()

        // Set up decimal/round seekbars
        var decLabelsLocal = resources.getStringArray(R.array.ssb_dec).toMutableList()
        var decDescsLocal = resources.getStringArray(R.array.ssb_dec_desc).toMutableList()

        // Mode 1 changes only the labels and descriptions; both variants are paired by position
        // with the single ssb_dec_val list.
        if (selectionMode == 1) {
            decLabelsLocal = resources.getStringArray(R.array.ssb_dec_s).toMutableList()
            decDescsLocal = resources.getStringArray(R.array.ssb_dec_desc_s).toMutableList()
        }

        val decValuesLocal = resources.getIntArray(R.array.ssb_dec_val).toMutableList()

        // A stored value outside the standard list is offered as an extra "other" entry
        if (decimalSelection == 5 || decimalSelection == 11 || decimalSelection == 12 ||
            decimalSelection == 13 || decimalSelection == 14
        ) {
            decLabelsLocal.add(resources.getString(R.string.generic_msg_other))
            // The entry is appended to all three lists at the same position; e.g. 13 adds the
            // "other" label, the description 1000 and the value 13.
            when (decimalSelection) {
                5 -> { decDescsLocal.add("0.00001"); decValuesLocal.add(5) }
                11 -> { decDescsLocal.add("10"); decValuesLocal.add(11) }
                12 -> { decDescsLocal.add("100"); decValuesLocal.add(12) }
                13 -> { decDescsLocal.add("1000"); decValuesLocal.add(13) }
                14 -> { decDescsLocal.add("10000"); decValuesLocal.add(14) }
            }
        }

        // In mode 0 roundSeekBar carries the round lists and decimalSeekBar the decimal lists; the
        // gtans bar is disabled and it and its caption are hidden (8 is View.GONE).
        if (selectionMode == 0) {
            caption1!!.text = getString(R.string.pref_round_sel_caption)
            caption2!!.text = getString(R.string.pref_dec_sel_caption)

            val roundValues = resources.getStringArray(R.array.ssb_round_c)
            roundSeekBar!!.configBuilder.apply {
                min = 0.0f; progress = 0.0f
                max = roundValues.size - 1; sectionCount = roundValues.size - 1
                sectionTexts = roundValues
                sectionDescriptions = resources.getStringArray(R.array.ssb_round_c_desc)
                sectionValues = resources.getIntArray(R.array.ssb_round_c_val)
                // selectedValue takes the stored preference value itself, not a position,
                // alongside sectionValues and useSectionValues.
                selectedValue = roundSelection
                useSectionValues = true
                labelStyle = 2
            }.build()

            decimalSeekBar!!.configBuilder.apply {
                min = 0.0f; progress = 0.0f
                max = decLabelsLocal.size - 1; sectionCount = decLabelsLocal.size - 1
                sectionTexts = decLabelsLocal.toTypedArray()
                sectionDescriptions = decDescsLocal.toTypedArray()
                sectionValues = decValuesLocal.toIntArray()
                selectedValue = decimalSelection
                useSectionValues = true
                labelStyle = 2
            }.build()

            gtansSeekBar!!.setIsDisabled(true)
            gtansSeekBar!!.setVisibility(8)
            dialog.findViewById<TextView>(R.id.pref_gtans_sel_caption).setVisibility(8)
        } else {
            caption1!!.text = getString(R.string.pref_dec_sel_caption_S)
            caption2!!.text = getString(R.string.pref_round_sel_caption)

            // Inserting at index 0 in all three lists keeps label, description and value aligned;
            // e.g. with the "other" entry each list grows by two over ssb_dec_val.
            decLabelsLocal.add(0, "F")
            decDescsLocal.add(0, resources.getString(R.string.pref_dec_f))
            decValuesLocal.add(0, 99)

            // When the stored rounding is 0, decimalSelection becomes 99, the value of the "F"
            // entry just inserted.
            if (roundSelection == 0) {
                roundSelection = 0; decimalSelection = 99
            }

            // Here the first bar carries the decimal lists and the second the round lists, the
            // reverse of mode 0, matching the swapped captions.
            roundSeekBar!!.configBuilder.apply {
                min = 0.0f; progress = 0.0f
                max = decLabelsLocal.size - 1; sectionCount = decLabelsLocal.size - 1
                sectionTexts = decLabelsLocal.toTypedArray()
                sectionDescriptions = decDescsLocal.toTypedArray()
                sectionValues = decValuesLocal.toIntArray()
                selectedValue = decimalSelection
                useSectionValues = true
                labelStyle = 2
            }.build()

            val roundLabels = resources.getStringArray(R.array.ssb_round_s)
            decimalSeekBar!!.configBuilder.apply {
                min = 0.0f; progress = 0.0f
                max = roundLabels.size - 1; sectionCount = roundLabels.size - 1
                sectionTexts = roundLabels
                sectionDescriptions = resources.getStringArray(R.array.ssb_round_s_desc)
                sectionValues = resources.getIntArray(R.array.ssb_round_s_val)
                selectedValue = roundSelection
                useSectionValues = true
                labelStyle = 2
            }.build()

            val gtansLabels = resources.getStringArray(R.array.ssb_gtans)
            gtansSeekBar!!.configBuilder.apply {
                min = 0.0f; progress = 0.0f
                max = gtansLabels.size - 1; sectionCount = gtansLabels.size - 1
                sectionTexts = gtansLabels
                progress = gtansSelection.toFloat()
                labelStyle = 2
            }.build()

            // With kMode 0 the gtans bar stays visible but is disabled.
            if (kMode == 0) {
                gtansSeekBar!!.setIsDisabled(true)
            }
        }

        val okBtn = dialog.findViewById<Button>(R.id.button_positive)
        okBtn.text = getString(R.string.generic_msg_ok)
        // The three buttons get distinct flags: OK gets DEFAULT_FLAG + 5 with the prefs, cancel
        // DEFAULT_FLAG and close DEFAULT_FLAG + 1.
        okBtn.setOnClickListener(ActionClickListener(DEFAULT_FLAG + 5, this, prefs))

        val cancelBtn = dialog.findViewById<Button>(R.id.button_negative)
        cancelBtn.text = getString(R.string.generic_msg_cancel)
        cancelBtn.setOnClickListener(DismissClickListener(this, DEFAULT_FLAG))

        val closeBtn = dialog.findViewById<Button>(R.id.close_button)
        closeBtn.setOnClickListener(DismissClickListener(this, DEFAULT_FLAG + 1))

        return dialog
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * Logs only when debug logging is on, then falls through to the base back-key handling.
     */
    override fun handleBackKey() {
        if (DebugLog.isEnabled())
            MathStringUtils.appendAndLog(StringBuilder(), logTag, ": ProcessBackKey")
        super.handleBackKey()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isEnabled())
            MathStringUtils.appendAndLog(StringBuilder(), logTag, ": onCreate")
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * DEFAULT_FLAG is 0 and is the base for the flags passed to setupDialogWindow, toIntOr and
         * the button listeners.
         */
        const val DEFAULT_FLAG = 0
    }
}
