/*
 * Edits exchange-rate settings for four currency slots, each with a currency code (memo1–4) and a
 * rate (c1–c4), all held in prefInfo, which comes from the hosting ConfigActivity. initViews fills
 * the rate boxes, builds the code-to-label currencyList and sets up the type spinner; it runs on
 * view creation, on every resume and from refreshFragment. Currency buttons open CurSelDialog,
 * which reports back through CurChanged, and the type spinner (onItemSelected) replaces all four
 * codes at once. applyExchangeRates asks RateUpdater for rates for the current codes and writes
 * them into the boxes. validateRates copies the box values back into prefInfo, and onPause runs it
 * before handing prefInfo back to the activity.
 */
package app.config

import dialogs.DialogFactory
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
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import shared.SharedCallbacks
import app.colorpicker.CurSelDialog
import logging.LogBuilder as LogText
import app.settings.SettingsCheckListener
import app.ui.AppState
import app.ui.PairSpinnerAdapter
import app.ui.RateUpdater
import app.ui.DebugLog.getKeyValue as currencyLabel
import app.ui.DebugLog.decimalOf
import app.ui.DebugLog.parseDecimalOrDefault as decimalOrDefault
import app.ui.DebugLog.formatDecimal
import app.ui.DebugLog.isDebug
import app.ui.DebugLog.parseDecimal
import app.ui.DebugLog.formatDateTime as stamp2ymdhm
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnChangedListener
import jp.co.quadedex.calcbas.models.PrefInfo
import java.math.BigDecimal
import kotlin.concurrent.thread

/**
 * Serves as the listener for the type spinner, for the currency-selection dialog (CurChanged) and
 * for every button in this layout, so each callback dispatches on the view id or on the slot
 * index.
 */
class ExchangeRateConfigFragment : Fragment(), AdapterView.OnItemSelectedListener, OnChangedListener,
    View.OnClickListener {
    /**
     * Assigned in onAttach; onCreate, onDestroy and every click read it, so any use before
     * attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: ConfigActivity
    fun getConfigActivity() = activity
    private var rootView: View? = null
    /**
     * Replaced in onCreate by the activity's own pref object, so every edit made here lands in the
     * object that onPause later passes to setSelectpref.
     */
    var prefInfo: PrefInfo = PrefInfo()
    private val logTag = "ConfigFragment2e"
    /**
     * Pairs of currency key and display label, cleared and refilled on each initViews call; the
     * lookups in CurChanged and onItemSelected force the match non-null, so every code placed into
     * a memo slot must have a key here.
     */
    private val currencyList = ArrayList<Pair<String, String>>()

    /**
     * The four views stay null until initViews finds them; slot 1 is shown but disabled, and
     * validateRates always resets its value to 1.
     */
    private var rateEdit1: EditText? = null
    private var rateEdit2: EditText? = null
    private var rateEdit3: EditText? = null
    private var rateEdit4: EditText? = null
    private var memoLabel1: TextView? = null
    private var memoLabel2: TextView? = null
    private var memoLabel3: TextView? = null
    private var memoLabel4: TextView? = null
    private var buttonC1: Button? = null
    private var buttonC2: Button? = null
    private var buttonC3: Button? = null
    private var buttonC4: Button? = null
    private var historySwitch: Switch? = null
    private var autoSwitch: Switch? = null
    private var typeAdapter: PairSpinnerAdapter? = null
    /**
     * Holds the last-update date text; initViews sets it from pref_exch_date.
     */
    var rateDateView: TextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a ConfigActivity; attaching to any other activity throws
        // ClassCastException here.
        activity = context as ConfigActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isDebug()) LogText.appendLog(StringBuilder(), logTag, ": onCreate")
        super.onCreate(savedInstanceState)
        // Relies on onAttach having run first, which the fragment lifecycle ensures before
        // onCreate.
        prefInfo = activity.pref
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching to the container; rootView is stored before initViews because
        // initViews returns at once while rootView is null.
        val view = inflater.inflate(R.layout.configlayout2e, container, false)
        rootView = view
        initViews(activity)
        if (isDebug()) LogText.appendLog(StringBuilder(), logTag, ": onCreateView out")
        return view
    }

    override fun onDestroy() {
        if (isDebug()) LogText.appendLog(StringBuilder(), logTag, ": onDestroy [2]x")
        // The activity's pagerAdapter must be non-null or this throws; clearFragment(2) tells it
        // to drop its entry at index 2.
        val adapter = activity.pagerAdapter!!
        adapter.clearFragment(2)
        super.onDestroy()
    }

    /**
     * Called by CurSelDialog with the slot index that onClick passed to it (0–3); any other index
     * changes no slot but still runs the two steps after the when.
     */
    override fun CurChanged(strCUR: String?, btnIndex: Int) {
        // A null code from the dialog is stored as an empty string, and an empty memo is what
        // updateInputsEnabled treats as a freely editable slot.
        val strCUR = strCUR ?: ""
        if (isDebug()) LogText.appendLog(
            StringBuilder().append(logTag).append(": CurChanged [").append(btnIndex).append("]["),
            strCUR,
            "]"
        )
        val list = currencyList
        when (btnIndex) {
            0 -> {
                prefInfo.pref_exch_memo1 = strCUR
                if (memoLabel1 != null) {
                    // Finds the label for the new code; the non-null assertion below throws unless
                    // currencyList holds that exact key.
                    val match = list.firstOrNull { it.first == prefInfo.pref_exch_memo1 }
                    match!!
                    memoLabel1!!.text = match.second
                }
            }

            1 -> {
                prefInfo.pref_exch_memo2 = strCUR
                if (memoLabel2 != null) {
                    val match = list.firstOrNull { it.first == prefInfo.pref_exch_memo2 }
                    match!!
                    memoLabel2!!.text = match.second
                }
            }

            2 -> {
                prefInfo.pref_exch_memo3 = strCUR
                if (memoLabel3 != null) {
                    val match = list.firstOrNull { it.first == prefInfo.pref_exch_memo3 }
                    match!!
                    memoLabel3!!.text = match.second
                }
            }

            3 -> {
                prefInfo.pref_exch_memo4 = strCUR
                if (memoLabel4 != null) {
                    val match = list.firstOrNull { it.first == prefInfo.pref_exch_memo4 }
                    match!!
                    memoLabel4!!.text = match.second
                }
            }
        }
        // Re-evaluates which rate boxes are editable, since the memo of this slot may have changed
        // between empty and non-empty.
        updateInputsEnabled()
        // Fetches fresh rates for the new code only when the auto switch is on; otherwise the box
        // keeps its old value until Refresh is pressed.
        if (prefInfo.pref_exch_auto) applyExchangeRates()
    }

    /**
     * Ignores a null view; every view id not handled in the when is ignored as well.
     */
    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            // Currency buttons work only while the type is 0; any other type, whose codes come
            // from the spinner_data_cur1–8 arrays in onItemSelected, shows the msg_exch_lock toast
            // instead of the dialog.
            R.id.button_c1 -> if (prefInfo.pref_exch_type != 0) {
                Toast.makeText(activity, activity.getString(R.string.msg_exch_lock), Toast.LENGTH_SHORT).show()
            } else {
                // Passes the slot's current code and slot index 0; the dialog returns the index as
                // btnIndex to CurChanged.
                CurSelDialog(activity, this, prefInfo.pref_exch_memo1, 0).show()
            }

            R.id.button_c2 -> if (prefInfo.pref_exch_type != 0) {
                Toast.makeText(activity, activity.getString(R.string.msg_exch_lock), Toast.LENGTH_SHORT).show()
            } else {
                CurSelDialog(activity, this, prefInfo.pref_exch_memo2, 1).show()
            }

            R.id.button_c3 -> if (prefInfo.pref_exch_type != 0) {
                Toast.makeText(activity, activity.getString(R.string.msg_exch_lock), Toast.LENGTH_SHORT).show()
            } else {
                CurSelDialog(activity, this, prefInfo.pref_exch_memo3, 2).show()
            }

            R.id.button_c4 -> if (prefInfo.pref_exch_type != 0) {
                Toast.makeText(activity, activity.getString(R.string.msg_exch_lock), Toast.LENGTH_SHORT).show()
            } else {
                CurSelDialog(activity, this, prefInfo.pref_exch_memo4, 3).show()
            }

            // Opens the apply dialog only when all rates pass validation; validateRates has
            // already stored every in-range value in prefInfo, even when it returns false.
            R.id.pref_exch_apply -> if (validateRates()) {
                RateApplyDialog().apply {
                    this.configActivity = this@ExchangeRateConfigFragment.activity
                    show(this@ExchangeRateConfigFragment.activity.supportFragmentManager,  "")
                }
            }

            R.id.pref_exch_ref -> {
                // Fetches rates whether or not the auto switch is on, and the done toast shows
                // even when RateUpdater returned -1 for some slots and those boxes were left
                // unchanged.
                applyExchangeRates()
                Toast.makeText(activity, activity.getString(R.string.pref_exch_refdone),Toast.LENGTH_SHORT).show()
            }

            R.id.pref_exch_update -> {
                // Opens the update dialog and gives it the activity reference before showing it
                // with an empty tag.
                UpdateDialogFragment().apply {
                    this.configActivity = this@ExchangeRateConfigFragment.activity
                    show(this@ExchangeRateConfigFragment.activity.supportFragmentManager, "")
                }
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        parent ?: return
        val selectedItemPosition = parent.selectedItemPosition
        if (parent.id == R.id.pref_exch_memo1) {
            val prevMemo1 = prefInfo.pref_exch_memo1
            // The selected memo value is always null for these views
            val memo1: String? = null
            if (prevMemo1 != memo1!!) ConfigActivity.markSelectedSetDirty(activity)
            prefInfo.pref_exch_memo1 = memo1!!
        }
        if (parent.id == R.id.pref_exch_memo2) {
            val prevMemo2 = prefInfo.pref_exch_memo2
            val memo2: String? = null
            if (prevMemo2 != memo2!!) ConfigActivity.markSelectedSetDirty(activity)
            prefInfo.pref_exch_memo2 = memo2!!
        }
        if (parent.id == R.id.pref_exch_memo3) {
            val prevMemo3 = prefInfo.pref_exch_memo3
            val memo3: String? = null
            if (prevMemo3 != memo3!!) ConfigActivity.markSelectedSetDirty(activity)
            prefInfo.pref_exch_memo3 = memo3!!
        }
        if (parent.id == R.id.pref_exch_memo4) {
            val prevMemo4 = prefInfo.pref_exch_memo4
            val memo4: String? = null
            if (prevMemo4 != memo4!!) ConfigActivity.markSelectedSetDirty(activity)
            prefInfo.pref_exch_memo4 = memo4!!
        }
        val pairItem: Pair<String, String>?
        if (parent.id == R.id.pref_exch_type) {
            // The adapter item at the spinner position is a pair whose first element is the type
            // number as a string, matching the keys that initViews loaded from
            // spinner_data_curtype.
            pairItem = typeAdapter?.getItem(parent.selectedItemPosition) as Pair<String, String>?
            val selectedItemId = prefInfo.pref_exch_type
            val originalType = pairItem?.first
            originalType!!
            var hasTypeChanged = false
            // Marks the settings dirty only when the chosen type differs from the stored one, and
            // only a real change lets the codes and rates below be replaced.
            if (selectedItemId != originalType.toInt()) {
                ConfigActivity.markSelectedSetDirty(activity)
                hasTypeChanged = true
            }
            val newType = pairItem?.first
            newType!!
            prefInfo.pref_exch_type = newType.toInt()
            if (!hasTypeChanged) {
                // No change in type, skip adjusting
            } else {
                // Type 0 fills all four slots from two "|"-separated specs, rates and codes
                // together; every other type takes its four codes from a resource array.
                if (prefInfo.pref_exch_type == 0) {
                    val primaryCode = AppState.app!!.lang
                    val secondaryCode = AppState.app!!.country
                    var memoSpec: String
                    var rateSpec: String
                    if (primaryCode == "") {
                        memoSpec = ""
                        rateSpec = ""
                    } else {
                        memoSpec = ""
                        rateSpec = ""
                    }
                    if (primaryCode == "") {
                        memoSpec = ""
                        rateSpec = ""
                    }
                    if (primaryCode == "" || primaryCode == "") {
                        memoSpec = ""
                        rateSpec = ""
                    }
                    if (primaryCode == "") {
                        if (secondaryCode == "") {
                            memoSpec = ""
                            rateSpec = ""
                        } else {
                            memoSpec = ""
                            rateSpec = ""
                        }
                    }
                    if (memoSpec == "") {
                        memoSpec = ""
                        rateSpec = ""
                    }
                    // Each spec is read as four "|"-separated fields in slot order, so "A|B|C|D"
                    // gives memo1 = "A" through memo4 = "D"; the indexing below needs at least
                    // four fields in both arrays.
                    val memoArray = memoSpec.split("|").toTypedArray()
                    val rateList = rateSpec.split("|").toTypedArray()
                    val prefs = prefInfo
                    val startVal = rateList[0]
                    var parsedValue = parseDecimal(startVal)
                    prefs.pref_exch_c1 = parsedValue
                    val prefs2 = prefInfo
                    val nextVal = rateList[1]
                    parsedValue = parseDecimal(nextVal)
                    prefs2.pref_exch_c2 = parsedValue
                    val prefs3 = prefInfo
                    val anotherNextVal = rateList[2]
                    parsedValue = parseDecimal(anotherNextVal)
                    prefs3.pref_exch_c3 = parsedValue
                    val prefs4 = prefInfo
                    val finalValStr = rateList[3]
                    parsedValue = parseDecimal(finalValStr)
                    prefs4.pref_exch_c4 = parsedValue
                    prefInfo.pref_exch_memo1 = memoArray[0]
                    prefInfo.pref_exch_memo2 = memoArray[1]
                    prefInfo.pref_exch_memo3 = memoArray[2]
                    prefInfo.pref_exch_memo4 = memoArray[3]
                    // Fetches rates for the new codes whether or not auto is on, then shows the
                    // labels of the new codes.
                    applyExchangeRates()
                    if (memoLabel1 != null) {
                        val pairItem3 = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo1 }
                        pairItem3!!
                        memoLabel1!!.text = pairItem3.second
                    }
                    if (memoLabel2 != null) {
                        val pairOfCountryAndCur2 = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo2 }
                        pairOfCountryAndCur2!!
                        memoLabel2!!.text = pairOfCountryAndCur2.second
                    }
                    if (memoLabel3 != null) {
                        val pairItem4 = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo3 }
                        pairItem4!!
                        memoLabel3!!.text = pairItem4.second
                    }
                    if (memoLabel4 != null) {
                        val pair5 = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo4 }
                        pair5!!
                        memoLabel4!!.text = pair5.second
                    }
                } else {
                    // Maps types 1–8 to their currency arrays; any other value yields 0, which is
                    // not a valid resource id for obtainTypedArray.
                    val spinnerDataCur1to8 = when (prefInfo.pref_exch_type) {
                        1 -> R.array.spinner_data_cur1
                        2 -> R.array.spinner_data_cur2
                        3 -> R.array.spinner_data_cur3
                        4 -> R.array.spinner_data_cur4
                        5 -> R.array.spinner_data_cur5
                        6 -> R.array.spinner_data_cur6
                        7 -> R.array.spinner_data_cur7
                        8 -> R.array.spinner_data_cur8
                        else -> 0
                    }
                    // 1) Build the list of Pair<String,String> from XML
                    val pairList = mutableListOf<Pair<String, String>>()
                    // Each item of the typed array points to a string array whose element 0 is the
                    // currency key and element 1 its display name.
                    val typedA = activity!!.resources.obtainTypedArray(spinnerDataCur1to8)
                    val lenA = typedA.length()
                    for (i in 0 until lenA) {
                        // Items with no resource id (-1) are skipped, so pairList can have fewer
                        // entries than the typed array.
                        val resId = typedA.getResourceId(i, -1)
                        if (resId != -1) {
                            val subArray = resources.getStringArray(resId)
                            val key = subArray[0]
                            val displayName = subArray[1]
                            pairList.add(Pair(key, displayName))
                        }
                    }
                    // Recycle the TypedArray
                    typedA.recycle()
                    // The first four entries fill slots 1–4 in order, so each of these arrays must
                    // yield at least four valid entries.
                    prefInfo.pref_exch_memo1 = pairList[0].first
                    prefInfo.pref_exch_memo2 = pairList[1].first
                    prefInfo.pref_exch_memo3 = pairList[2].first
                    prefInfo.pref_exch_memo4 = pairList[3].first
                    applyExchangeRates()
                    if (memoLabel1 != null) {
                        val pairOfCountryAndCur1 = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo1 }
                        pairOfCountryAndCur1!!
                        memoLabel1!!.text = pairOfCountryAndCur1.second
                    }
                    if (memoLabel2 != null) {
                        val pairItem5 = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo2 }
                        pairItem5!!
                        memoLabel2!!.text = pairItem5.second
                    }
                    if (memoLabel3 != null) {
                        val pairItem5 = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo3 }
                        pairItem5!!
                        memoLabel3!!.text = pairItem5.second
                    }
                    if (memoLabel4 != null) {
                        val pairOfCountryAndCur4 = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo4 }
                        pairOfCountryAndCur4!!
                        memoLabel4!!.text = pairOfCountryAndCur4.second
                    }
                }
            }
        }

        // 5) If auto-fetch, update the rates
        if (prefInfo.pref_exch_auto) {
            // Runs after every handled selection, not only after type changes, so with auto on a
            // type change fetches rates twice.
            applyExchangeRates()
        }

        // 6) Enable/disable the input boxes
        updateInputsEnabled()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
    /**
     * Joins the four codes as "A|B|C|D", asks RateUpdater for rates through AppState.activity,
     * which must be non-null, and splits the reply on "|"; the reply needs at least four fields.
     */
    fun applyExchangeRates() {
        val memo1 = prefInfo.pref_exch_memo1.toString()
        val memo2 = prefInfo.pref_exch_memo2.toString()
        val memo3 = prefInfo.pref_exch_memo3.toString()
        val memo4 = prefInfo.pref_exch_memo4.toString()
        val allCurrencies = memo1 + "|" + memo2 + "|" + memo3 + "|" + memo4
        val mainActivity = AppState.activity!!
        val rateStrings = RateUpdater.getRateList(allCurrencies, mainActivity).split("|").toTypedArray()
        // rate2
        if (rateStrings[1] != "-1" && rateEdit2 != null) {
            // Field 0 is never used because slot 1 stays fixed at 1; a field of exactly "-1"
            // leaves that box unchanged, and text that parseDecimal cannot read is shown as 0.
            rateEdit2!!.setText(
                formatDecimal(18, parseDecimal(rateStrings[1]) ?: BigDecimal.valueOf(0L)),
                TextView.BufferType.NORMAL
            )
        }

        // rate3
        if (rateStrings[2] != "-1" && rateEdit3 != null) {
            // Only the edit box changes; prefInfo.pref_exch_c3 is updated later, when
            // validateRates reads the box.
            rateEdit3!!.setText(
                formatDecimal(18, parseDecimal(rateStrings[2]) ?: BigDecimal.valueOf(0L)),
                TextView.BufferType.NORMAL
            )
        }

        // rate4
        if (rateStrings[3] != "-1" && rateEdit4 != null) {
            // Same rule for slot 4: "-1" skips the box and any other field is parsed and formatted
            // with 18 as its first argument.
            rateEdit4!!.setText(
                formatDecimal(18, parseDecimal(rateStrings[3]) ?: BigDecimal.valueOf(0L)),
                TextView.BufferType.NORMAL
            )
        }

    }


    /**
     * Returns true only when the rates of slots 2, 3 and 4 are all within 0..9999999999; each
     * in-range value is stored at once, and each failing slot shows its own toast, so up to three
     * can appear.
     */
    private fun validateRates(): Boolean {

        // rate1 is fixed
        prefInfo.pref_exch_c1 = decimalOf(1)
        // Slot 1 has just been reset to 1; a missing slot-2 box returns false before slots 3 and 4
        // are checked.
        val edit2 = rateEdit2
        var validAll = false
        if (edit2 == null) {
            return false
        }

        // rate2 must be in [0..9999999999]
        val text2 = edit2.text.toString()
        // The -1 fallback lies below the accepted range, so it always fails the check and triggers
        // the error toast.
        val minus1 = decimalOf(1).negate()
        val parsed2 = decimalOrDefault(text2, minus1)
        var validOne: Boolean
        // The bounds are inclusive: 0 and 9999999999 pass, while -0.5 and 10000000000 fail.
        if (parsed2.compareTo(decimalOf(0)) >= 0
            && parsed2.compareTo(parseDecimal("9999999999")) <= 0
        ) {
            // Sets validOne to true only here, so a failure in slot 2 can't be undone by later
            // slots.
            prefInfo.pref_exch_c2 = parsed2
            validOne = true
        } else {
            Toast.makeText(activity,
                activity.getString(R.string.err_exch_rate), Toast.LENGTH_LONG
            ).show()
            validOne = false
        }

        // rate3 in [0..9999999999]
        val text3 = rateEdit3?.text.toString()
        val negativeOne3 = decimalOf(1).negate()
        val parsed3 = decimalOrDefault(text3, negativeOne3)
        if (parsed3.compareTo(decimalOf(0)) >= 0
            && parsed3.compareTo(parseDecimal("9999999999")) <= 0
        ) {
            prefInfo.pref_exch_c3 = parsed3
        } else {
            Toast.makeText(activity,
                activity.getString(R.string.err_exch_rate), Toast.LENGTH_LONG
            )
                .show()
            // Clears validOne so the slot-4 step can't report success; prefInfo.pref_exch_c3 keeps
            // its previous value.
            validOne = false
        }

        // rate4 in [0..9999999999]
        val text4 = rateEdit4?.text.toString()
        val negativeOne4 = decimalOf(1).negate()
        val parsed4 = decimalOrDefault(text4, negativeOne4)
        if (parsed4.compareTo(decimalOf(0)) >= 0
            && parsed4.compareTo(parseDecimal("9999999999")) <= 0
        ) {
            prefInfo.pref_exch_c4 = parsed4
            // Only a valid slot 4 can set the result, and it copies validOne: slot 2 valid, slot 3
            // invalid and slot 4 valid returns false.
            validAll = validOne
        } else {
            Toast.makeText(activity,
                activity.getString(R.string.err_exch_rate), Toast.LENGTH_LONG
            )
                .show()
        }

        // Returns false by default, which covers a failing slot 4.
        return validAll
    }

    /**
     * Rebuilds every view binding from prefInfo each time it runs, which overwrites what the boxes
     * show with the stored values, and reattaches all listeners.
     */
    fun initViews(configActivity: ConfigActivity) {
        if (rootView == null) return
        val res = configActivity.resources

        // An exception while binding a rate box is caught and ignored, which leaves that box and
        // the ones after it unassigned.
        try {
            // Rate1
            rateEdit1 = rootView!!.findViewById<EditText>(R.id.pref_exch_c1)
            // Caps the typed text at 24 characters; text set from code is capped the same way,
            // since length filters also apply to setText.
            rateEdit1?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(24))
            rateEdit1?.setText(
                formatDecimal(18, prefInfo.pref_exch_c1 ?: BigDecimal.valueOf(0L)),
                TextView.BufferType.NORMAL
            )
            // Slot 1 stays disabled, and updateInputsEnabled never changes it.
            rateEdit1?.isEnabled = false
            // Rate2
            rateEdit2 = rootView!!.findViewById<EditText>(R.id.pref_exch_c2)
            rateEdit2?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(24))
            rateEdit2?.setText(
                formatDecimal(18, prefInfo.pref_exch_c2 ?: BigDecimal.valueOf(0L)),
                TextView.BufferType.NORMAL
            )
            // Rate3
            rateEdit3 = rootView!!.findViewById<EditText>(R.id.pref_exch_c3)
            rateEdit3?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(24))
            rateEdit3?.setText(
                formatDecimal(18, prefInfo.pref_exch_c3 ?: BigDecimal.valueOf(0L)),
                TextView.BufferType.NORMAL
            )
            // Rate4
            rateEdit4 = rootView!!.findViewById<EditText>(R.id.pref_exch_c4)
            rateEdit4?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(24))
            rateEdit4?.setText(
                formatDecimal(18, prefInfo.pref_exch_c4 ?: BigDecimal.valueOf(0L)),
                TextView.BufferType.NORMAL
            )
        } catch (_: Exception) {
        }


        // Apply, Refresh and Update all route to onClick, which tells them apart by view id.
        rootView!!.findViewById<Button>(R.id.pref_exch_apply)?.apply { setOnClickListener(this@ExchangeRateConfigFragment) } // "Apply" button
        rootView!!.findViewById<Button>(R.id.pref_exch_ref)?.apply {
            setOnClickListener(this@ExchangeRateConfigFragment)
        } // "Refresh" button
        rootView!!.findViewById<Button>(R.id.pref_exch_update)?.apply {
            setOnClickListener(this@ExchangeRateConfigFragment)
        } // "Update" button


        // The four currency buttons share one listener; onClick maps each id to slot index 0–3.
        buttonC1 = rootView!!.findViewById(R.id.button_c1)
        buttonC2 = rootView!!.findViewById(R.id.button_c2)
        buttonC3 = rootView!!.findViewById(R.id.button_c3)
        buttonC4 = rootView!!.findViewById(R.id.button_c4)
        buttonC1?.setOnClickListener(this@ExchangeRateConfigFragment)
        buttonC2?.setOnClickListener(this@ExchangeRateConfigFragment)
        buttonC3?.setOnClickListener(this@ExchangeRateConfigFragment)
        buttonC4?.setOnClickListener(this@ExchangeRateConfigFragment)

        // The "exrate history" switch

        historySwitch = rootView!!.findViewById(R.id.pref_exch_hist)
        // Sets the state before attaching the listener, so restoring the stored value doesn't fire
        // a change callback.
        historySwitch?.isChecked = prefInfo.pref_exch_hist
        historySwitch?.setOnCheckedChangeListener(
            SwitchCheckedListener(
                this@ExchangeRateConfigFragment,
               configActivity, 2
            )
        )

        // The "auto update" switch
        autoSwitch = rootView!!.findViewById(R.id.pref_exch_auto)
        // Same order for the auto switch, which uses SettingsCheckListener with 3 where the
        // history switch uses SwitchCheckedListener with 2.
        autoSwitch?.isChecked = prefInfo.pref_exch_auto
        autoSwitch?.setOnCheckedChangeListener(
            SettingsCheckListener(
                this@ExchangeRateConfigFragment,
                3
            )
        )

        // A stored date of 0 means no rates have been fetched yet, and the msg_rate_datenone text
        // is shown.
        val dateText = if (prefInfo.pref_exch_date == 0) {
            configActivity.getString(R.string.msg_rate_datenone)
        } else {
            // Multiplying by 1000L makes the product a Long, so a large stored value such as
            // 2,000,000,000 scales to 2,000,000,000,000 without Int overflow.
            stamp2ymdhm(prefInfo.pref_exch_date * 1000L)
        }
        rateDateView = rootView!!.findViewById(R.id.msg_rate_date)
        rateDateView?.text = dateText

        // ------------------------------------------------------------------
        // Build a list of currency string arrays from the typed arrays
        // ------------------------------------------------------------------
        val allTypeResIds = intArrayOf(
            R.array.spinner_data_cur,
            R.array.spinner_data_cur1,
            R.array.spinner_data_cur2,
            R.array.spinner_data_cur3,
            R.array.spinner_data_cur8,
            R.array.spinner_data_cur4,
            R.array.spinner_data_cur5,
            R.array.spinner_data_cur6,
            R.array.spinner_data_cur7
        )
        // Convert each typed array to Pair<String, String>
        currencyList.clear()
        // Reads nine arrays in the order shown, with cur8 before cur4; firstOrNull takes the first
        // match, so when a key appears in several arrays the label from the earlier array wins.
        for (atA in allTypeResIds.indices) {
            val atyped = configActivity.resources.obtainTypedArray(allTypeResIds[atA])
            val len = atyped.length()
            for (i in 0 until len) {
                val resId = atyped.getResourceId(i, -1)
                if (resId != -1) {
                    val subArray = res.getStringArray(resId)
                    val key = subArray[0]
                    // Key, values and code are all element 0; the label is currencyLabel applied
                    // to that key, a space, then element 1.
                    val values = subArray[0]
                    val code = subArray[0]
                    val suffix = currencyLabel("", values, code)
                    val sign = subArray[1]
                    val displayName = suffix + " " + sign
                    currencyList.add(Pair(key, displayName))
                }
            }
            atyped.recycle()
        }
        // Now set the country/currency memo labels in the UI
        memoLabel1 = rootView!!.findViewById(R.id.pref_exch_memo1)
        // Unlike the callback lookups, an unknown code here shows an empty label instead of
        // throwing.
        if (memoLabel1 != null) {
            val found = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo1 }
            memoLabel1!!.text = found?.second ?: ""
        }

        memoLabel2 = rootView!!.findViewById(R.id.pref_exch_memo2)
        if (memoLabel2 != null) {
            val found = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo2 }
            memoLabel2!!.text = found?.second ?: ""
        }

        memoLabel3 = rootView!!.findViewById(R.id.pref_exch_memo3)
        if (memoLabel3 != null) {
            val found = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo3 }
            memoLabel3!!.text = found?.second ?: ""
        }

        memoLabel4 = rootView!!.findViewById(R.id.pref_exch_memo4)
        if (memoLabel4 != null) {
            val found = currencyList.firstOrNull { it.first == prefInfo.pref_exch_memo4 }
            memoLabel4!!.text = found?.second ?: ""
        }

        // ------------------------------------------------------------------
        // The "pref_exch_type" spinner referencing spinner_data_curtype
        // ------------------------------------------------------------------

        val savedType = prefInfo.pref_exch_type.toString()

        // 1) Build the list of Pair<String,String> from XML
        val pairList = arrayListOf<Pair<String, String>>()
        // Loads the type list from spinner_data_curtype, with element 0 of each sub-array as the
        // key and element 1 as the label, skipping items with no resource id.
        val resId = R.array.spinner_data_curtype
        val typedA = res.obtainTypedArray(resId)
        val lenA = typedA.length()
        for (i in 0 until lenA) {
            val subArrayId = typedA.getResourceId(i, -1)
            if (subArrayId != -1) {
                val subArray = res.getStringArray(subArrayId)
                // subArray[0] = key, subArray[1] = label
                pairList.add(Pair(subArray[0], subArray[1]))
            }
        }
        typedA.recycle()

        // 2) findViewById as a Spinner
        val spinner = rootView?.findViewById<Spinner>(R.id.pref_exch_type)
        // The layout must contain the type spinner; the listener is removed before the adapter and
        // the saved selection are set, so restoring the stored type is not taken as a user choice.
        spinner!!
        // 3) Temporarily unset the listener so we don't trigger onItemSelected immediately
        spinner.onItemSelectedListener = null

        // 4) Create the PairSpinnerAdapter
        val adapter = PairSpinnerAdapter(configActivity, pairList)
        // The selection is restored through adapter.indexOfKey with the stored type as a string,
        // so it depends on the stored number matching a key in spinner_data_curtype.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        // 5) Use our custom indexOfKey(...) to see where "savedType" is in the spinner
        val savedIndex = adapter.indexOfKey(savedType)

        // Now set the selection; the onItemSelected callback is currently disabled
        spinner.setSelection(savedIndex, false)

        // 6) Restore the listener so future changes call onItemSelected
        spinner.onItemSelectedListener = this
        // Kept so onItemSelected can read the chosen pair; it is replaced by a new adapter on
        // every initViews call.
        typeAdapter = adapter
        updateInputsEnabled()
    }

    // Enables or disables the rate inputs based on pref_exch_auto.

    fun updateInputsEnabled() {
        // An empty memo slot is always editable; a slot with a code is editable only while auto is
        // off, so with auto on a box with code "X" is disabled and a box with "" is enabled.
        val lockState = !prefInfo.pref_exch_auto
        if (rateEdit2 != null) {
            if ("" == prefInfo.pref_exch_memo2) {
                rateEdit2!!.isEnabled = true
            } else {
                rateEdit2!!.isEnabled = lockState
            }
        }
        if (rateEdit3 != null) {
            if ("" == prefInfo.pref_exch_memo3) {
                rateEdit3!!.isEnabled = true
            } else {
                rateEdit3!!.isEnabled = lockState
            }
        }
        if (rateEdit4 != null) {
            if ("" == prefInfo.pref_exch_memo4) {
                rateEdit4!!.isEnabled = true
            } else {
                rateEdit4!!.isEnabled = lockState
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isDebug()) LogText.appendLog(StringBuilder(), logTag, ": onResume")

        // Rebuilding on every resume reloads the boxes from prefInfo; values that failed
        // validation during the last onPause are replaced by the stored ones.
        initViews(activity)
    }

    override fun onPause() {
        if (isDebug()) LogText.appendLog(
            StringBuilder(),
            logTag,
            ": onPause"
        )
        // The result is ignored; in-range values are saved and any out-of-range slot only produces
        // a toast.
        validateRates()
        // Runs SharedCallbacks.pauseTask on a new background thread and doesn't wait for it to
        // finish.
        thread(block = SharedCallbacks.pauseTask)
        // Passes the edited prefInfo back to the activity after validation has copied the box
        // values into it.
        activity.setSelectpref(prefInfo)
        super.onPause()
    }


    /**
     * Public entry point for rebuilding the page from the current prefInfo, with debug logging
     * around the same initViews call used by onResume.
     */
    fun refreshFragment() {
        if (isDebug()) androidx.emoji2.text.DebugLogger.e(logTag, ": UpdateFragment in")
        initViews(activity)
        if (isDebug()) androidx.emoji2.text.DebugLogger.e(logTag, ": UpdateFragment out")
    }

    companion object { @JvmField val DEFAULT_PRECISION = DialogFactory(2, 0) }
}
