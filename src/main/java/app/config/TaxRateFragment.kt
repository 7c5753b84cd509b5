/*
 * Shows a settings page of spinners, switches and tax-rate fields, fills it from a PrefInfo object
 * and writes the user's choices back into that object. onAttach stores the host ConfigActivity,
 * onCreate takes prefs from it, and onCreateView and onResume both rebuild every widget through
 * initViews. Spinner picks arrive in onItemSelected, which updates prefs and calls
 * ConfigActivity.markSelectedSetDirty when a value differs. The k_mode choice also locks or resets
 * the pct_mode and gtans spinners. Buttons open dialogs, and onPause hands prefs back to the
 * activity with setSelectpref.
 */
package app.config

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import dialogs.DialogFactory
import util.StringUtil as StringConcat
import app.ui.DebugLog as CommonUtils
import app.ui.PairSpinnerAdapter
import java.math.BigDecimal
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.PrefInfo
import ui.screen.ScreenFactory
import util.MathStringUtils

/**
 * The fragment is its own spinner listener and click listener, so every spinner and button it
 * wires up reports back to onItemSelected or onClick here, and those methods tell the sources
 * apart by view id.
 */
class TaxRateFragment : Fragment(), AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Used only as the tag for the debug-only log lines in the lifecycle methods.
     */
    val logTag = "ConfigFragment1"
    /**
     * Assigned in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configActivity: ConfigActivity
    /**
     * This placeholder instance is replaced in onCreate by the activity's pref object, and that is
     * the object all widgets read and onItemSelected writes.
     */
    var prefs = PrefInfo()
    /**
     * Stays null until onCreateView inflates the layout; initViews does nothing while it is null.
     */
    var rootView: View? = null

    companion object {
        /**
         * Shared ScreenFactory instance that newInstance builds fragments through.
         */
        @JvmField val DEFAULT_ARGS = ScreenFactory(27)
        /**
         * The result comes from DEFAULT_ARGS.newListFragment rather than a direct TaxRateFragment
         * constructor call.
         */
        fun newInstance(activity: ConfigActivity) = DEFAULT_ARGS.newListFragment(activity)
    }


    /**
     * Widget references are filled by initViews and stay null until it has run against an inflated
     * rootView; the k_mode logic dereferences several of them with !!.
     */
    private var pctModeSpinner: Spinner? = null
    /**
     * Each adapter is kept so that onItemSelected can map the selected position back to its pair;
     * initViews replaces all of them on every call.
     */
    private var daysAdapter: PairSpinnerAdapter? = null
    private var roundAdapter: PairSpinnerAdapter? = null
    private var decAdapter: PairSpinnerAdapter? = null
    private var dispFormatAdapter: PairSpinnerAdapter? = null
    private var numsAdapter: PairSpinnerAdapter? = null
    private var nModModeAdapter: PairSpinnerAdapter? = null
    private var pctModeAdapter: PairSpinnerAdapter? = null
    private var kModeAdapter: PairSpinnerAdapter? = null
    private var lineModeAdapter: PairSpinnerAdapter? = null
    private var csmModeAdapter: PairSpinnerAdapter? = null
    private var showCountAdapter: PairSpinnerAdapter? = null
    private var gtAnsSpinner: Spinner? = null
    private var gtAnsAdapter: PairSpinnerAdapter? = null
    private var taxOptAdapter: PairSpinnerAdapter? = null
    private var lotdModeSwitch: SwitchCompat? = null
    private var taxRate2Edit: EditText? = null
    private var taxDispSwitch: SwitchCompat? = null
    private var nModGtSwitch: SwitchCompat? = null
    private var taxRateEdit: EditText? = null
    private var useCountSwitch: SwitchCompat? = null
    private var useMemDispSwitch: SwitchCompat? = null
    private var useFormDispSwitch: SwitchCompat? = null
    private var calcPrevSwitch: SwitchCompat? = null
    private var dualClearSwitch: SwitchCompat? = null
    private var dispBraceSwitch: SwitchCompat? = null
    private var taxDigestView: TextView? = null
    private var histUseSwitch: SwitchCompat? = null
    private var kModeMsgView: TextView? = null
    private var gtAnsMsgView: TextView? = null


    /**
     * Binds every widget in rootView to the current prefs values, builds a new adapter for each
     * spinner and attaches fresh listeners. It runs from onCreateView, onResume and refreshViews,
     * so it must tolerate being called repeatedly on the same views. Every spinner lookup uses !!,
     * so the layout must contain each id or this throws.
     */
    fun initViews(ca: ConfigActivity) {
        ca.resources
        rootView?.let { rv ->
            val days_spinner = rv.findViewById<Spinner>(R.id.pref_days_sel)
            // setupSpinner preselects the entry whose key matches the pref value converted with
            // toString, so an Int pref of 2 selects the entry keyed "2".
            daysAdapter = setupSpinner(ca, days_spinner!!, R.array.spinner_data_days_sel, prefs.pref_days_sel.toString())
            var round_spinner = rv.findViewById<Spinner>(R.id.pref_round_sel)
            roundAdapter = setupSpinner(ca, round_spinner!!, R.array.spinner_data_round_sel, prefs.pref_round_sel.toString())
            val dec_spinner = rv.findViewById<Spinner>(R.id.pref_dec_sel)
            decAdapter = setupSpinner(ca, dec_spinner!!, R.array.spinner_data_dec_sel, prefs.pref_dec_sel.toString())
            gtAnsSpinner = rv.findViewById<Spinner>(R.id.pref_gtans_sel)
            gtAnsAdapter = setupSpinner(ca, gtAnsSpinner!!, R.array.spinner_data_gtans_sel, prefs.pref_gtans_sel.toString())
            var tax_spinner = rv.findViewById<Spinner>(R.id.tax_opt_code)
            taxOptAdapter = setupSpinner(ca, tax_spinner!!, R.array.spinner_taxopt, prefs.tax_opt_code.toString())
            val dispformat_spinner = rv.findViewById<Spinner>(R.id.pref_disp_format)
            dispFormatAdapter = setupSpinner(ca, dispformat_spinner!!, R.array.spinner_data_disp_format, prefs.pref_disp_format.toString())

            lotdModeSwitch = rv.findViewById(R.id.lotd_mode)
            // The checked state is set before this call's listener is attached, so the new
            // listener is not invoked for the initial state.
            lotdModeSwitch?.setChecked(prefs.lotd_mode == 1)
            // Each switch gets its own ToggleChangeListener index, 0 through 9 in the order they
            // are wired here, and that index is the only thing that tells the listeners apart.
            lotdModeSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 0))

            var nums = rv.findViewById<Spinner>(R.id.pref_nums)
            numsAdapter = setupSpinner(ca, nums!!, R.array.spinner_data_nums, prefs.pref_nums.toString())
            var n_modmode = rv.findViewById<Spinner>(R.id.pref_nModMode)
            nModModeAdapter = setupSpinner(ca, n_modmode!!, R.array.spinner_data_nModMode, prefs.pref_nModMode.toString())
            nModGtSwitch = rv.findViewById<SwitchCompat>(R.id.pref_nModGT)
            nModGtSwitch?.setChecked(prefs.pref_nModGT)
            nModGtSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 1))
            // 消費税率

            taxRateEdit = rv.findViewById(R.id.pref_tax_rate)
            // Limits input to 10 characters. No text listener is attached here, so edits to this
            // field do not reach prefs through this fragment.
            taxRateEdit?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
            // A null stored rate is shown as BigDecimal zero passed through the same formatter.
            taxRateEdit?.setText(CommonUtils.formatDecimal(2, prefs.pref_tax_rate
                ?: BigDecimal.valueOf(0L)), TextView.BufferType.NORMAL)

            // 消費税率2
            taxRate2Edit = rv.findViewById(R.id.pref_tax_rate2)
            taxRate2Edit?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
            taxRate2Edit?.setText(CommonUtils.formatDecimal(2, prefs.pref_tax_rate2
                ?: BigDecimal.valueOf(0L)), TextView.BufferType.NORMAL)
            // 消費税表示
            taxDispSwitch = rv.findViewById<SwitchCompat>(R.id.pref_tax_disp)
            taxDispSwitch?.setChecked(prefs.pref_tax_disp)
            taxDispSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 2))
            useCountSwitch = rv.findViewById<SwitchCompat>(R.id.pref_use_count)
            useCountSwitch?.setChecked(prefs.pref_use_count)
            useCountSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 3))
            // Mの表示
            useMemDispSwitch = rv.findViewById<SwitchCompat>(R.id.pref_use_memdisp)
            useMemDispSwitch?.setChecked(prefs.pref_use_memdisp)
            useMemDispSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 4))
            // 数式表示
            useFormDispSwitch = rv.findViewById<SwitchCompat>(R.id.pref_use_formdisp)
            useFormDispSwitch?.setChecked(prefs.pref_use_formdisp)
            useFormDispSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 5))
            // 履歴　１つ前計算
            calcPrevSwitch = rv.findViewById<SwitchCompat>(R.id.calc_prev)
            calcPrevSwitch?.setChecked(prefs.calc_prev)
            calcPrevSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 6))
            // 二度押しで全消去
            dualClearSwitch = rv.findViewById<SwitchCompat>(R.id.pref_dual_clear)
            dualClearSwitch?.setChecked(prefs.pref_dual_clear)
            dualClearSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 7))
            // 括弧数表示
            dispBraceSwitch = rv.findViewById<SwitchCompat>(R.id.pref_disp_brace)
            dispBraceSwitch?.setChecked(prefs.pref_disp_brace)
            dispBraceSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 8))
            // 消費税, 消費税テキスト
            rv.findViewById<Button>(R.id.button_tax_caption)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.button_tax2_caption)?.setOnClickListener(this)
            taxDigestView = rv.findViewById<TextView>(R.id.pref_tax_digest)
            rv.findViewById<Button>(R.id.button_tax_apply)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.button_tax)?.setOnClickListener(this)
            // Called after taxDigestView has been looked up; run any earlier and updateTaxDigest
            // would skip the view while it is still null.
            updateTaxDigest()
            pctModeSpinner = rv.findViewById<Spinner>(R.id.pref_pct_mode)
            // The pct_mode spinner is stored in a field because the k_mode code below and in
            // onItemSelected enables, disables and reselects it.
            pctModeAdapter = setupSpinner(ca, pctModeSpinner!!, R.array.spinner_pctmode, prefs.pref_pct_mode.toString())
            kModeMsgView = rv.findViewById<TextView>(R.id.pref_kmode_msg)
            gtAnsMsgView = rv.findViewById<TextView>(R.id.pref_gtans_msg)
            val k_mode = rv.findViewById<Spinner>(R.id.pref_k_mode)
            kModeAdapter = setupSpinner(ca, k_mode!!, R.array.spinner_kmode, prefs.pref_k_mode.toString())
            // Sets the same enabled and visible states that onItemSelected applies for k_mode, but
            // does not force pct_mode or gtans values the way that handler does.
            if (prefs.pref_k_mode == 1) {
                kModeMsgView!!.setVisibility(View.VISIBLE)
                pctModeSpinner!!.setEnabled(false)
                gtAnsMsgView!!.setVisibility(View.GONE)
                gtAnsSpinner!!.setEnabled(true)
            } else {
                kModeMsgView!!.setVisibility(View.GONE)
                pctModeSpinner!!.setEnabled(true)
                gtAnsMsgView!!.setVisibility(View.VISIBLE)
                gtAnsSpinner!!.setEnabled(false)
            }
            // Line表示テキストの有無
            var line_mode = rv.findViewById<Spinner>(R.id.pref_line_mode)
            lineModeAdapter = setupSpinner(ca, line_mode!!, R.array.spinner_linemode, prefs.pref_line_mode.toString())
            var csm_mode = rv.findViewById<Spinner>(R.id.pref_csmmode)
            csmModeAdapter = setupSpinner(ca, csm_mode!!, R.array.spinner_csmmode, prefs.pref_csm_mode.toString())
            // 履歴機能
            histUseSwitch = rv.findViewById<SwitchCompat>(R.id.pref_hist_use)
            histUseSwitch?.setChecked(prefs.pref_hist_use)
            histUseSwitch?.setOnCheckedChangeListener(ToggleChangeListener(this, ca, 9))
            var show_count_spinner = rv.findViewById<Spinner>(R.id.show_count_mem)
            showCountAdapter = setupSpinner(ca, show_count_spinner!!, R.array.spinner_scmode, prefs.show_count_mem.toString())
            // ヘルプボタン
            rv.findViewById<Button>(R.id.help_button_01)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.help_button_02)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.help_button_03)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.help_button_04)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.help_button_05)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.help_button_06)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.help_button_07)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.help_button_08)?.setOnClickListener(this)
            rv.findViewById<Button>(R.id.help_button_09)?.setOnClickListener(this)

        }
    }

    /**
     * Changes a spinner's selection in code without running onItemSelected: the listener is
     * removed, the entry whose key matches item is selected, and the listener is put back. The
     * k_mode handler uses it to move the pct_mode and gtans spinners without re-entering its own
     * logic. The spinner's adapter must be a PairSpinnerAdapter or the cast throws.
     */
    fun selectItem(spinner: Spinner, item: String) {
        spinner.setOnItemSelectedListener(null)
        val myAdapter = spinner.adapter as PairSpinnerAdapter
        spinner.setSelection(myAdapter.indexOfKey(item), false)
        spinner.setOnItemSelectedListener(this)
    }

    /**
     * Builds a PairSpinnerAdapter from a typed array whose items are themselves string-array
     * resource ids, installs it on the spinner, selects the entry matching defKey and returns the
     * adapter for later lookups in onItemSelected.
     */
    fun setupSpinner(context: Context, spinner: Spinner, arrayId: Int, defKey: String): PairSpinnerAdapter {
        val res = context.resources
        // The listener is detached while the adapter and initial selection are installed, then
        // reattached at the end.
        spinner.setOnItemSelectedListener(null)
        val dataList = ArrayList<Pair<String, String>>()

        val typedArray = context.resources.obtainTypedArray(arrayId)

        // Each element of the outer array names an inner string array, and each inner array
        // becomes one spinner entry.
        for (i in 0 until typedArray.length()) {
            val resId = typedArray.getResourceId(i, -1)
            // Elements that are not resource references come back as -1 and are skipped, so they
            // add no entry.
            if (resId != -1) {
                val lines = res.getStringArray(resId)
                // Each inner array must hold at least two strings or this indexing throws.
                // onItemSelected later parses the pair's first element as an Int.
                val displayValue: String = lines[0]
                val storedValue: String = lines[1]
                dataList.add(Pair(displayValue, storedValue))
            }
        }
        // A TypedArray has to be recycled once it has been read; this comes after the loop because
        // the loop still reads from it.
        typedArray.recycle()
        val adapter =
            PairSpinnerAdapter(context, dataList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        // The position comes from adapter.indexOfKey(defKey), and passing false selects it without
        // animation.
        spinner.setSelection(adapter.indexOfKey(defKey), false)
        spinner.setOnItemSelectedListener(this)
        return adapter
    }

    /**
     * Rebuilds every widget from prefs by calling initViews with the stored activity, with
     * debug-only log lines around the call.
     */
    fun refreshViews() {
        if (CommonUtils.isDebug()) androidx.emoji2.text.DebugLogger.e(logTag, ": UpdateFragment in")
        initViews(configActivity)
        if (CommonUtils.isDebug()) androidx.emoji2.text.DebugLogger.e(logTag, ": UpdateFragment out")
    }

    /**
     * Builds the one-line tax summary from prefs.pref_tax_country and the five tax rates and puts
     * it in taxDigestView. Each rate is tested on its own, so any subset of the five can appear.
     */
    fun updateTaxDigest() {
        var ds = ""
        // The country part is added only when pref_tax_country is non-empty; otherwise ds starts
        // from the empty string.
        if (prefs.pref_tax_country != "") {
            ds = androidx.emoji2.text.DebugLogger.b("", prefs.pref_tax_country, "")
        }
        // As written, a rate is included whenever it is not equal to bigDecimalOf(99); the == 0
        // test adds no further case. A stored rate of 0 is shown, and one equal to 99 is left out.
        if (prefs.pref_tax_rate != CommonUtils.bigDecimalOf(99) || prefs.pref_tax_rate == CommonUtils.bigDecimalOf(0)) {
            ds = StringConcat.join(ds, CommonUtils.formatDecimal(2, prefs.pref_tax_rate), "%")
        }
        if (prefs.pref_tax_rate2 != CommonUtils.bigDecimalOf(99) || prefs.pref_tax_rate2 == CommonUtils.bigDecimalOf(0)) {
            // Rates two to five are passed to the helper together with a ", " separator, while the
            // first rate goes through StringConcat.join without one.
            ds = com.applovin.exoplayer2.common.base.e_2.k(ds, ", ", CommonUtils.formatDecimal(2, prefs.pref_tax_rate2), "%")
        }
        if (prefs.pref_tax_rate3 != CommonUtils.bigDecimalOf(99) || prefs.pref_tax_rate3 == CommonUtils.bigDecimalOf(0)) {
            ds = com.applovin.exoplayer2.common.base.e_2.k(ds, ", ", CommonUtils.formatDecimal(2, prefs.pref_tax_rate3), "%")
        }
        if (prefs.pref_tax_rate4 != CommonUtils.bigDecimalOf(99) || prefs.pref_tax_rate4 == CommonUtils.bigDecimalOf(0)) {
            ds = com.applovin.exoplayer2.common.base.e_2.k(ds, ", ", CommonUtils.formatDecimal(2, prefs.pref_tax_rate4), "%")
        }
        if (prefs.pref_tax_rate5 != CommonUtils.bigDecimalOf(99) || prefs.pref_tax_rate5 == CommonUtils.bigDecimalOf(0)) {
            ds = com.applovin.exoplayer2.common.base.e_2.k(ds, ", ", CommonUtils.formatDecimal(2, prefs.pref_tax_rate5), "%")
        }
        // Nothing is displayed if initViews has not yet found the digest view.
        if (taxDigestView != null) taxDigestView?.setText(ds)
    }

    /**
     * The cast requires a ConfigActivity host; any other context throws ClassCastException.
     * Because onAttach runs before onCreate, configActivity is set by the time onCreate reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        configActivity = context as ConfigActivity
    }

    /**
     * Dispatches on the clicked view id. Caption and apply buttons open DialogFactory spec
     * dialogs, button_tax opens a TaxRateDialog, and help buttons open ScreenFactory dialogs. Ids
     * not listed do nothing.
     */
    override fun onClick(v: View?) {
        v?.let { v ->
            var dialogFragment: DialogFragment
            when (v.id) {
                R.id.button_tax_caption -> {
                    // The numbers passed to create_spec and createErrorDialog are the only thing
                    // that tells the dialogs apart.
                    dialogFragment = DialogFactory.create_spec(1, configActivity)
                    dialogFragment.show(configActivity.supportFragmentManager, "")
                }
                R.id.button_tax2_caption -> {
                    dialogFragment = DialogFactory.create_spec(2, configActivity)
                    dialogFragment.show(configActivity.supportFragmentManager, "")
                }
                R.id.button_tax_apply -> {
                    dialogFragment = DialogFactory.create_spec(9, configActivity)
                    dialogFragment.show(configActivity.supportFragmentManager, "")
                }
                R.id.button_tax -> {
                    // Joins all five stored rates into a single comma-separated string, rate one
                    // to rate five in order, which TaxRateDialog receives as its "ARG_DATA"
                    // argument.
                    val ds = MathStringUtils.buildTwoDecimals(prefs.pref_tax_rate.toString(), ",", prefs.pref_tax_rate2, ",", prefs.pref_tax_rate3)
                        .append(",").append(prefs.pref_tax_rate4).append(",").append(prefs.pref_tax_rate5).toString()
                    val parActivity = configActivity
                    val newFragment = TaxRateDialog()
                    // configActivity is set as a field on the dialog rather than put into the
                    // arguments bundle; only the rate string travels in the Bundle.
                    newFragment.configActivity = parActivity
                    val args = Bundle()
                    args.putString("ARG_DATA", ds)
                    newFragment.arguments = args
                    newFragment.show(requireActivity().supportFragmentManager, "")
                }
                // Each help button shows a ScreenFactory.createErrorDialog with its own code: 5,
                // 9, 10, 15, 16, 17, 18, 22 and 23 for buttons 01 to 09.
                R.id.help_button_01 -> {
                    var dialogFragment =
                        ScreenFactory.createErrorDialog(configActivity, 5)
                    // activity!! throws if the fragment is not attached when the click arrives.
                    dialogFragment.show(activity?.supportFragmentManager!!, "")
                }
                R.id.help_button_02 -> {
                    var dialogFragment =
                        ScreenFactory.createErrorDialog(configActivity, 9)
                    dialogFragment.show(activity?.supportFragmentManager!!, "")
                }
                R.id.help_button_03 -> {
                    var dialogFragment =
                        ScreenFactory.createErrorDialog(configActivity, 10)
                    dialogFragment.show(activity?.supportFragmentManager!!, "")
                }
                R.id.help_button_04 -> {
                    var dialogFragment =
                        ScreenFactory.createErrorDialog(configActivity, 15)
                    dialogFragment.show(activity?.supportFragmentManager!!, "")
                }
                R.id.help_button_05 -> {
                    var dialogFragment =
                        ScreenFactory.createErrorDialog(configActivity, 16)
                    dialogFragment.show(activity?.supportFragmentManager!!, "")
                }
                R.id.help_button_06 -> {
                    var dialogFragment =
                        ScreenFactory.createErrorDialog(configActivity, 17)
                    dialogFragment.show(activity?.supportFragmentManager!!, "")
                }
                R.id.help_button_07 -> {
                    var dialogFragment =
                        ScreenFactory.createErrorDialog(configActivity, 18)
                    dialogFragment.show(activity?.supportFragmentManager!!, "")
                }
                R.id.help_button_08 -> {
                    var dialogFragment =
                        ScreenFactory.createErrorDialog(configActivity, 22)
                    dialogFragment.show(activity?.supportFragmentManager!!, "")
                }
                R.id.help_button_09 -> {
                    var dialogFragment =
                        ScreenFactory.createErrorDialog(configActivity, 23)
                    dialogFragment.show(activity?.supportFragmentManager!!, "")
                }
            }
        }
    }

    /**
     * Replaces the placeholder prefs with the activity's pref object before any view is built,
     * because onCreateView fills the widgets from prefs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (CommonUtils.isDebug()) MathStringUtils.logConcat(StringBuilder(), logTag, ": onCreate")
        super.onCreate(savedInstanceState)
        prefs = configActivity.pref
    }

    /**
     * Inflates the layout without attaching it to the container, since the fragment framework adds
     * the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.configlayout1, container, false)
        // rootView has to be set before initViews, because initViews does nothing while rootView
        // is null.
        rootView = view
        initViews(configActivity)
        if (CommonUtils.isDebug()) MathStringUtils.logConcat(StringBuilder(), logTag, ": onCreateView out")
        return view
    }

    /**
     * Tells the activity's pager adapter to clear its fragment at index 1. pagerAdapter must be
     * non-null here or !! throws.
     */
    override fun onDestroy() {
        if (CommonUtils.isDebug()) MathStringUtils.logConcat(StringBuilder(), logTag, ": onDestroy [1]x")
        val viewAdapter = configActivity.pagerAdapter!!
        viewAdapter.clearFragment(1)
        super.onDestroy()
    }

    /**
     * Runs once per spinner selection and matches parent.id against each known spinner id. A
     * matching branch reads the pair at the selected position, parses its first element as an Int
     * and stores it in the matching prefs field. A non-numeric first element throws
     * NumberFormatException, and a missing item stores 0.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        parent?.let {
            val selected = it.selectedItemPosition
            var changed: Boolean
            if (parent.id == R.id.pref_pct_mode) {
                pctModeAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    // Despite its name, changed is true when the value is unchanged. With
                    // pref_pct_mode = 0 and an entry whose first element is "1", changed is false,
                    // so the set is marked dirty and 1 is stored; choosing "0" again marks
                    // nothing.
                    changed = (prefs.pref_pct_mode == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_pct_mode = item?.first?.toInt() ?: 0
                }
            }
            // Besides storing k_mode, this branch keeps the dependent spinners consistent and uses
            // selectItem so the forced selections do not call back into this method.
            if (parent.id == R.id.pref_k_mode) {
                kModeAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)

                    changed = (prefs.pref_k_mode == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_k_mode = item?.first?.toInt() ?: 0
                    // With k_mode 1, pct_mode is forced to 1 both in prefs and on its spinner,
                    // that spinner is locked, and gtans is enabled.
                    if (prefs.pref_k_mode == 1) {
                        kModeMsgView!!.setVisibility(View.VISIBLE)
                        prefs.pref_pct_mode = 1
                        selectItem(pctModeSpinner!!, "1")
                        pctModeSpinner!!.setEnabled(false)
                        gtAnsMsgView!!.setVisibility(View.GONE)
                        gtAnsSpinner!!.setEnabled(true)
                    } else {
                        kModeMsgView!!.setVisibility(View.GONE)
                        pctModeSpinner!!.setEnabled(true)
                        gtAnsMsgView!!.setVisibility(View.VISIBLE)
                        // With any other k_mode, gtans is reset to 0 in prefs and on its spinner
                        // and then locked, while pct_mode becomes editable again.
                        prefs.pref_gtans_sel = 0
                        selectItem(gtAnsSpinner!!, "0")
                        gtAnsSpinner!!.setEnabled(false)
                    }
                }
            }
            // This branch stores the parsed value directly, with no comparison and no
            // markSelectedSetDirty call.
            if (parent.id == R.id.pref_csmmode) {
                csmModeAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    val myValue = item?.first?.toInt() ?: 0
                    prefs.pref_csm_mode = myValue
                }
            }
            if (parent.id == R.id.show_count_mem) {
                showCountAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.show_count_mem == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.show_count_mem = item?.first?.toInt() ?: 0
                }
            }
            if (parent.id == R.id.pref_line_mode) {
                lineModeAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.pref_line_mode == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_line_mode = item?.first?.toInt() ?: 0
                }
            }
            // The remaining branches follow the pct_mode pattern: compare with the stored value,
            // mark the set dirty on a difference, then store the parsed value or 0.
            if (parent.id == R.id.pref_days_sel) {
                daysAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.pref_days_sel == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_days_sel = item?.first?.toInt() ?: 0
                }
            }
            if (parent.id == R.id.pref_round_sel) {
                roundAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.pref_round_sel == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_round_sel = item?.first?.toInt() ?: 0
                }
            }
            if (parent.id == R.id.pref_dec_sel) {
                decAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.pref_dec_sel == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_dec_sel = item?.first?.toInt() ?: 0
                }
            }
            if (parent.id == R.id.pref_gtans_sel) {
                gtAnsAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.pref_gtans_sel == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_gtans_sel = item?.first?.toInt() ?: 0
                }
            }
            if (parent.id == R.id.tax_opt_code) {
                taxOptAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.tax_opt_code == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.tax_opt_code = item?.first?.toInt() ?: 0
                }
            }
            if (parent.id == R.id.pref_disp_format) {
                dispFormatAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.pref_disp_format == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_disp_format = item?.first?.toInt() ?: 0
                }
            }
            if (parent.id == R.id.pref_nums) {
                numsAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.pref_nums == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_nums = item?.first?.toInt() ?: 0
                }
            }
            if (parent.id == R.id.pref_nModMode) {
                nModModeAdapter.let { adapter ->
                    val item = adapter?.getItem(parent.selectedItemPosition)
                    changed = (prefs.pref_nModMode == item?.first?.toInt())
                    if (!changed) ConfigActivity.markSelectedSetDirty(configActivity)
                    prefs.pref_nModMode = item?.first?.toInt() ?: 0
                }
            }
        }
    }

    /**
     * Leaves prefs unchanged when a spinner loses its selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
    override fun onPause() {
        if (CommonUtils.isDebug()) MathStringUtils.logConcat(StringBuilder(), logTag, ": onPause")
        // Hands the edited prefs back to the activity before the fragment leaves the foreground.
        configActivity.setSelectpref(prefs)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (CommonUtils.isDebug()) MathStringUtils.logConcat(StringBuilder(), logTag, ": onResume")
        // Every resume rebuilds all adapters and listeners from the current prefs, even though
        // onCreateView has already done so on first display.
        initViews(configActivity)
    }

}

/**
 * ConfigFragment3 names the same class, so code using either name gets this fragment.
 */
typealias ConfigFragment3 = TaxRateFragment
