/*
 * Pushes the aggregate fields held on HistActivity into the eleven summary labels, attaches a
 * click listener to each summary row, then builds two text blocks, expenseText and balanceText,
 * from what the labels finally show. Everything runs inside activity.run, so the bare names
 * resolve to the activity's binding, adapter, fields and getString. The label writes must come
 * before the text building, because both text blocks read back from the labels rather than from
 * the numeric fields.
 */
package app.history

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.models.CSetSet


/** Apply loaded aggregates to UI labels and wire summary interactions. */
internal class ConfigFragmentManager(private val activity: HistActivity) {

    /**
     * When adapter is null, each formatForDisplay call yields null, so every label gets null text
     * instead of a formatted number.
     */
    suspend fun run() {
        activity.run {
            binding.sumValue00.text = adapter?.formatForDisplay(itemValue00, true, triad = false)
            binding.sumValue01.text = adapter?.formatForDisplay(adjustedSum, true, triad = false)
            binding.sumValue02.text = adapter?.formatForDisplay(average, true, triad = false)
            binding.sumValue03.text = adapter?.formatForDisplay(itemValue03, true, triad = false)
            binding.sumValue04.text = adapter?.formatForDisplay(itemValue04, true, triad = false)
            binding.sumValue05.text = adapter?.formatForDisplay(countValue, true, triad = false)
            binding.sumValue06.text = adapter?.formatForDisplay(itemValue06, true, triad = false)
            binding.sumValue07.text = adapter?.formatForDisplay(itemValue07, true, triad = false)
            binding.sumValue08.text = adapter?.formatForDisplay(itemValue08, true, triad = false)
            binding.sumValue09.text = adapter?.formatForDisplay(itemValue09, true, triad = false)
            binding.sumValue10.text = adapter?.formatForDisplay(itemValue10, true, triad = false)
            // The indices passed to HistSummaryClickListener are not in row order: rows 00 through
            // 09 get 5, then 7 through 15, and row 10 gets 6.
            binding.sumRow00.setOnClickListener(HistSummaryClickListener(activity, 5))
            binding.sumRow01.setOnClickListener(HistSummaryClickListener(activity, 7))
            binding.sumRow02.setOnClickListener(HistSummaryClickListener(activity, 8))
            binding.sumRow03.setOnClickListener(HistSummaryClickListener(activity, 9))
            binding.sumRow04.setOnClickListener(HistSummaryClickListener(activity, 10))
            binding.sumRow05.setOnClickListener(HistSummaryClickListener(activity, 11))
            binding.sumRow06.setOnClickListener(HistSummaryClickListener(activity, 12))
            binding.sumRow07.setOnClickListener(HistSummaryClickListener(activity, 13))
            binding.sumRow08.setOnClickListener(HistSummaryClickListener(activity, 14))
            binding.sumRow09.setOnClickListener(HistSummaryClickListener(activity, 15))
            binding.sumRow10.setOnClickListener(HistSummaryClickListener(activity, 6))
            // Overwrites the adjustedSum text set above, so sumValue01 ends up showing
            // averageAmount.
            binding.sumValue01.text = adapter?.formatForDisplay(averageAmount, true, triad = false)
            refreshSelection()
            // When bhmsrSeen holds, label 02 switches from the average to formatDms(bhmsrSum), and
            // expenseText is replaced rather than appended to, so it starts with a fresh caption
            // line.
            if (bhmsrSeen) {
                binding.sumValue02.text = adapter?.formatDms(bhmsrSum)
                expenseText = "\n" + getString(R.string.sum02_caption) +
                    ": " + binding.sumValue02.text
            }
            // Labels 03 and 04 are overwritten with balance and remSum, and += appends to
            // expenseText; if bhmsrSeen was false, this extends whatever expenseText already held.
            if (extraRowsShown) {
                binding.sumValue03.text = adapter?.formatForDisplay(balance, true, triad = false)
                binding.sumValue04.text = adapter?.formatForDisplay(remSum, true, triad = false)
                expenseText += "\n" + getString(R.string.sum03_caption) +
                    ": " + binding.sumValue03.text +
                    "\n" + getString(R.string.sum04_caption) +
                    ": " + binding.sumValue04.text
            }
            // Built last so that each line carries the label text after all the overrides above;
            // for example, with bhmsrSeen set, the item02 line shows the formatDms output, not the
            // average.
            balanceText = "\n\n" + getString(R.string.sumtypess_item00) +
                ": " + binding.sumValue00.text +
                "\n" + getString(R.string.sumtypess_item01) +
                ": " + binding.sumValue01.text +
                "\n" + getString(R.string.sumtypess_item02) +
                ": " + binding.sumValue02.text +
                "\n" + getString(R.string.sumtypess_item03) +
                ": " + binding.sumValue03.text +
                "\n" + getString(R.string.sumtypess_item04) +
                ": " + binding.sumValue04.text +
                "\n" + getString(R.string.sumtypess_item05) +
                ": " + binding.sumValue05.text +
                "\n" + getString(R.string.sumtypess_item06) +
                ": " + binding.sumValue06.text +
                "\n" + getString(R.string.sumtypess_item07) +
                ": " + binding.sumValue07.text +
                "\n" + getString(R.string.sumtypess_item08) +
                ": " + binding.sumValue08.text +
                "\n" + getString(R.string.sumtypess_item09) +
                ": " + binding.sumValue09.text +
                "\n" + getString(R.string.sumtypess_item10) +
                ": " + binding.sumValue10.text
        }
    }
}
