/*
 * Builds an inquiry report and its send flow inside a screen hosted by InquiryActivity. onAttach
 * captures the activity and the shared PrefInfo. onResume then wires the buttons, switch and memo
 * box, gathers version and OS details, and starts an InfoTask for device data. It also renders the
 * calculator's two history lists, the app version and the settings into resultText as
 * pipe-delimited table rows. formatHistoryRow turns each History into one row, using formatNumber
 * for digit limits and rounding and groupDigits for separators, both driven by prefs. Button taps
 * show the report or a send confirmation, and showError, resetInput and saveInquiry finish the
 * send.
 */
package app.inquiry

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.device.DeviceInfoReader
import app.dispatch.DispatchHandler
import app.history.CommonUtils
import app.menu.InfoTask
import androidx.core.content.ContextCompat as ResourceHelper
import app.settings.SettingsCheckListener
import shared.SharedCallbacks
import app.ui.AppState
import app.ui.CalcUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.inquiry.InquiryActivity
import jp.co.quadedex.calcbas.models.History
import jp.co.quadedex.calcbas.models.Inquiry
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import ui.screen.ScreenFactory
import java.math.BigDecimal

class InquiryFragment : Fragment(), View.OnClickListener {

    @JvmField
    var rootView: View? = null
    /**
     * Assigned in onAttach from the host context. Nearly every other method reads it, so none of
     * them may run before the fragment is attached.
     */
    lateinit var ia: InquiryActivity
    /**
     * Reads and writes go straight through to the same lateinit ia field.
     */
    var inquiryActivity: InquiryActivity
        get() = ia
        set(value) { ia = value }
    /**
     * Reset to checked on every resume, and given a SettingsCheckListener built with this
     * fragment.
     */
    @JvmField
    var infoSwitch: Switch? = null
    @JvmField
    var memoInput: EditText? = null
    @JvmField
    var appButton: Button? = null
    /**
     * onResume disables it, a tap on it disables it again, and showError or resetInput turn it
     * back on.
     */
    @JvmField
    var positiveButton: Button? = null
    /**
     * saveInquiry does nothing while this is null.
     */
    @JvmField
    var inquiry: Inquiry? = null

    val logTag = "InquiryFragment0"
    /**
     * Replaced in onAttach with the activity's PrefInfo. The row formatter, the number formatter
     * and the settings table all read display format, digit count, rounding, decimals and day
     * settings from it.
     */
    var prefs = PrefInfo()
    /**
     * Stays empty when the package lookup in onResume fails.
     */
    var versionName = ""
    var versionCode = ""
    var extraA = ""
    var extraB = ""
    var extraC = ""
    var extraD = ""
    var osInfo = ""
    var androidInfo = ""
    var memoText = ""
    /**
     * "|||" stands for "no display text". onResume joins the two CalcView display strings with the
     * same "|||".
     */
    var calcKey = ""
    var settingsText = ""
    var extraE = ""
    /**
     * Holds the report shown by button_info. The "[inq_calc_msg1]" placeholder stays in the text
     * until the tap replaces it with the localized string.
     */
    var resultText = ""
    var qguid = ""
    /**
     * Shown by button_app after its "[inq_sys_msg1]" placeholder is replaced.
     */
    var appText = ""

    companion object {
        const val INIT_FLAG = 0
    }

    /**
     * Only logs whether the fragment is already added, then defers to the base class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isDebug()) {
            val isAdded = isAdded
            DebugLog.log("$logTag: onCreate [$isAdded]")
        }
        super.onCreate(savedInstanceState)
        return
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an InquiryActivity, or this cast throws ClassCastException.
        this.ia = context as InquiryActivity
        // Needs AppState.activity and its prefInfo to be non-null, otherwise the !! throws.
        prefs = AppState.activity?.prefInfo!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.inquirylayout0, container, false)
        return this.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * All control setup lives here rather than in onViewCreated. Every return to the fragment
     * therefore resets the switch, memo and buttons and rebuilds resultText from the calculator's
     * current state.
     */
    override fun onResume() {
        super.onResume()

        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: onResume")
        }

        val relativeLayout = ia

        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: InitControls in")
        }

        // onCreateView has already set rootView by the time onResume runs.
        val view = rootView!!
        val resources = relativeLayout.resources

        val appObj = AppState.instance

        // The info button is not kept in a field and stays enabled. The app and send buttons start
        // disabled below.
        val btn1 = view.findViewById<Button>(R.id.button_info)
        btn1?.setOnClickListener(this)
        appButton = view.findViewById<Button>(R.id.button_app)
        appButton?.setOnClickListener(this)
        positiveButton = view.findViewById<Button>(R.id.button_positive)
        positiveButton?.setOnClickListener(this)

        appButton!!.run {
            styleButton(this, false)
        }
        positiveButton!!.run {
            styleButton(this, false)
        }

        // Switches
        infoSwitch = view.findViewById<Switch>(R.id.switch_info)
        // Set before the listener is attached, so this programmatic change does not reach the new
        // SettingsCheckListener.
        infoSwitch?.isChecked = true
        infoSwitch?.setOnCheckedChangeListener(
            SettingsCheckListener(
                this,
                4
            )
        )

        // EditText
        memoInput = view.findViewById<EditText?>(R.id.inq_memo)
        // The memo is cleared on every resume, so a half-typed memo does not survive leaving the
        // screen.
        memoInput?.setText("", TextView.BufferType.NORMAL)

        context!!.applicationContext
        val packageManager: PackageManager? = context?.packageManager
        try {
            // A null PackageManager leaves packageInfo null. Any exception from the lookup is
            // swallowed, leaving the version strings unchanged, which is empty on the first run.
            val packageInfo: PackageInfo? = if (packageManager != null) {
                packageManager.getPackageInfo(context?.packageName!!, 0)
            } else {
                null
            }
            if (packageInfo != null) {
                versionName = packageInfo.versionName
                // longVersionCode exists from API 28 and is truncated to Int here. Older releases
                // use the deprecated versionCode.
                versionCode = if (Build.VERSION.SDK_INT >= 28) {
                    packageInfo.longVersionCode.toInt().toString()
                } else {
                    packageInfo.versionCode.toString()
                }
            }
        } catch (e32: Exception) {
        }
        // osInfo pairs the os.version system property with Build.VERSION.INCREMENTAL in
        // parentheses. androidInfo pairs the release string with the API level, e.g. "14 (34)".
        osInfo = System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")"
        androidInfo = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"

        val deviceInfoReader = DeviceInfoReader(context!!.applicationContext)
        val dispatchHandler = DispatchHandler(this, 27)
        // fall back to the build's device and model names
        if (deviceInfoReader.device == null && deviceInfoReader.model == null) {
            // The Build values are used only when the reader produced neither field. When just one
            // of them is null, neither is replaced.
            deviceInfoReader.device = Build.DEVICE
            deviceInfoReader.model = Build.MODEL
        }
        val infoTask = InfoTask(deviceInfoReader, dispatchHandler)
        // On the main thread the task gets its own Thread so reading device data does not block
        // the UI. On any other thread it runs inline on the caller.
        if (Looper.myLooper() === Looper.getMainLooper()) {
            val thread = Thread(infoTask)
            thread.start()
        } else {
            infoTask.run()
        }
        // Cleared on each resume so the rebuilt report does not append to the previous one.
        settingsText = ""
        calcKey = "|||"
        resultText = ""

        // Looked up in AppState.activity, not in this fragment's view. The result is null when
        // that activity or view is absent, which leaves calcKey at "|||".
        val constraintLayout = AppState.activity?.findViewById<CalcView>(R.id.calcview)

        if (constraintLayout != null) {
            // If both display strings are empty, calcKey equals "|||" again and the report says
            // there is no calculation.
            calcKey = constraintLayout.getDispStr(1, 0) + "|||" + constraintLayout.getDispStr(1, 1)
        }

        // A compact one-line summary:
        // versionName|versionCode|pref_disp_format:N|pref_nums:N|pref_round_sel:N|pref_dec_sel:N|pref_days_sel:N.
        val builder = StringBuilder()
        builder.append(versionName).append("|").append(versionCode)
        builder.append("|pref_disp_format:").append(prefs.pref_disp_format)
        builder.append("|pref_nums:").append(prefs.pref_nums)
            .append("|pref_round_sel:").append(prefs.pref_round_sel)
        builder.append("|pref_dec_sel:").append(prefs.pref_dec_sel)
            .append("|pref_days_sel:").append(prefs.pref_days_sel)

        settingsText = builder.toString()

        // A "####" heading line followed by CRLF line breaks. The placeholder is kept until the
        // info button is tapped.
        resultText = "#### [inq_calc_msg1] \r\n \r\n"

        if (calcKey == "|||") {
            resultText += getString(R.string.inq_inf_calcnone) + "<BR> \r\n"
        } else {
            val lstHistA = if (constraintLayout != null) constraintLayout.lstHistA else null
            // "No calculation" is reported only when both lists exist and are empty. If either
            // list is null, the table branch runs and prints rows from whichever list is non-null,
            // possibly just the header.
            val z2 = lstHistA != null && lstHistA.isEmpty()

            val flag2 = if (constraintLayout != null) {
                val lstHistB = constraintLayout.lstHistB
                lstHistB != null && lstHistB.isEmpty()
            } else {
                false
            }

            if (z2 and flag2) {
                resultText += getString(R.string.inq_inf_calcnone) + "<BR> \r\n"
            } else {
                resultText += getString(R.string.inq_inf_calc) + " \r\n \r\n"
                resultText += "| STEPS | TERM | Operator | \r\n"
                resultText += "| --- | --- | --- | \r\n"

                // The step counter is shared by both lists. With three rows in lstHistA, the first
                // lstHistB row is step 4, passed through padNumber with width 3.
                var i = 1

                val lstHistA1 = if (constraintLayout != null) constraintLayout.lstHistA else null

                if (lstHistA1 != null) {
                    for (hs in lstHistA1) {
                        resultText += "| " + DebugLog.padNumber(i, 3)
                        resultText += formatHistoryRow(hs)
                        i++
                    }
                }

                val list = if (constraintLayout != null) constraintLayout.lstHistB else null

                if (list != null) {
                    for (hs in list) {
                        resultText += "| " + DebugLog.padNumber(i, 3)
                        resultText += formatHistoryRow(hs)
                        i++
                    }
                }
            }
        }

        // The app table has a header row, a separator row and one version row in the form "name
        // (code)".
        resultText += " \r\n" + getString(R.string.inq_inf_app) + " \r\n \r\n"
        resultText += "| ${getString(R.string.inq_tab_title)} | ${getString(R.string.inq_tab_value)} |  \r\n"
        resultText += "| --- | --- | \r\n"
        resultText += "| ${getString(R.string.inq_version)} | $versionName ($versionCode) |  \r\n \r\n"
        resultText += " \r\n" + getString(R.string.inq_inf_setting) + " \r\n \r\n"
        resultText += "| ${getString(R.string.inq_tab_title)} | ${getString(R.string.inq_tab_value)} |  \r\n"
        resultText += "| --- | --- | \r\n"
        // lookupArrayValue maps the stored preference value, as a string, to its caption in the
        // matching spinner array. pref_nums is printed as is.
        resultText += "| ${getString(R.string.pref_disp_format_caption)} | ${
            DebugLog.lookupArrayValue(
                ia,
                R.array.spinner_data_disp_format,
                prefs.pref_disp_format.toString()
            )
        } |  \r\n"
        resultText += "| ${getString(R.string.pref_nums_caption)} | ${prefs.pref_nums} |  \r\n"
        resultText += "| ${getString(R.string.pref_round_sel_caption)} | ${
            DebugLog.lookupArrayValue(
                ia,
                R.array.spinner_data_round_sel,
                prefs.pref_round_sel.toString()
            )
        } |  \r\n"
        resultText += "| ${getString(R.string.pref_dec_sel_caption)} | ${
            DebugLog.lookupArrayValue(
                ia,
                R.array.spinner_data_dec_sel,
                prefs.pref_dec_sel.toString()
            )
        } |  \r\n"
        resultText += "| ${getString(R.string.pref_days_sel_caption)} | ${
            DebugLog.lookupArrayValue(
                ia,
                R.array.spinner_data_days_sel,
                prefs.pref_days_sel.toString()
            )
        } |  \r\n \r\n"

        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: InitControls out")
        }
        return
    }

    override fun onPause() {
        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: onPause")
        }
        // Starts SharedCallbacks.pauseTask on a new thread before super.onPause, and does not wait
        // for it.
        thread(block = SharedCallbacks.pauseTask)
        super.onPause()
        return
    }

    override fun onDestroy() {
        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: onDestroy")
        }
        super.onDestroy()
        return
    }

    /**
     * The inquiry is inserted at index 0, so the list is newest first. Persistence starts on a
     * background thread only after the insert. Page 1 of the pager must be an InquiryFragment2, or
     * the cast throws, before its refreshUi is called.
     */
    fun saveInquiry() {
        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: SaveInquiry in")
        }

        if (inquiry != null) {
            ia.inquiries.add(0, inquiry!!)
            val inquiryActivity = ia
            thread(block = InquiryPersistTask(inquiryActivity, 3))
            val o = ia.pagerAdapter?.getItemInstanced(1)
            (o as InquiryFragment2).refreshUi()
        }

        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: SaveInquiry out")
        }
        return
    }

    /**
     * The background is picked from the resulting isEnabled, so the look matches the state:
     * bt_dialog_positive when enabled, bt_dialog_negative2 when disabled.
     */
    fun styleButton(btn: Button, enabled: Boolean) {
        val cu = ia

        btn.apply {
            isEnabled = enabled
            background = if (isEnabled) {
                ResourceHelper.getDrawable(cu, R.drawable.bt_dialog_positive)
            } else {
                ResourceHelper.getDrawable(cu, R.drawable.bt_dialog_negative2)
            }
        }
    }

    /**
     * Re-enables the send button so the user can try again. strErr is passed only as the dialog's
     * fragment tag, since SendErrorDialog is created without arguments.
     */
    fun showError(strErr: String) {

        positiveButton!!.run {
            styleButton(this, true)
        }

        val errDialog = SendErrorDialog()
        errDialog.show(ia.supportFragmentManager, strErr)
        return
    }

    /**
     * Clears the memo, re-enables the send button, shows ResultDialog, then jumps the pager to
     * page 1 without a smooth scroll.
     */
    fun resetInput() {
        memoInput?.setText(
            "",
            TextView.BufferType.NORMAL
        )
        positiveButton!!.run {
            styleButton(this, true)
        }

        val resultDialog = ResultDialog()
        resultDialog.show(ia.supportFragmentManager, "")
        ia.findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
        return
    }

    /**
     * The !! on rootView throws if a click arrives before the view exists.
     */
    override fun onClick(view: View?) {
        rootView!!
        val relativeLayout = ia
        if (view != null) {
            when (view.id) {
                R.id.button_info -> {
                    // The placeholder is replaced with the localized inq_calc_msg1 only when the
                    // dialog is shown. inq_inf_calc is the dialog title.
                    val dlg = ScreenFactory.createInquiryDialog(
                        relativeLayout,
                        resultText.replace("[inq_calc_msg1]", getString(R.string.inq_calc_msg1)),
                        getString(R.string.inq_inf_calc)
                    )
                    dlg.show(relativeLayout.supportFragmentManager, "")
                }
                R.id.button_app -> {
                    val dlg = ScreenFactory.createInquiryDialog(
                        relativeLayout,
                        appText.replace("[inq_sys_msg1]", getString(R.string.inq_sys_msg1)),
                        getString(R.string.inq_inf_sys)
                    )
                    dlg.show(relativeLayout.supportFragmentManager, "")
                }
                R.id.button_positive -> {
                    val editText = memoInput
                    // The memo is copied before confirming. If memoInput is null, the safe call
                    // gives null and toString() yields the string "null".
                    this.memoText = editText?.text.toString()
                    infoSwitch!!.isChecked
                    // Disabled until showError or resetInput runs, so repeated taps cannot open
                    // more confirmation dialogs.
                    positiveButton!!.run {
                        styleButton(this, false)
                    }
                    val dlg = SendConfirmDialog()
                    dlg.show(ia.supportFragmentManager, "")
                    return
                }
            }
        }
        return
    }

    /**
     * Returns "| value | operator |  \r\n". The caller has already written "| step", so each call
     * completes one table row.
     */
    fun formatHistoryRow(hs: History): String {
        var ValA = ""
        var Operator: String

        // quotient and remainder are shown together
        var bHist1 = false

        // The value is chosen by colMemo2 and operator. colMemo2 other than 0 or 1 leaves it
        // blank, and a blank value later renders as "0.".
        if (hs.colMemo2 != 0 && hs.colMemo2 != 1) {
            ValA = ""
            bHist1 = false
        } else if (hs.strOperator.indexOf("|") != -1) {
            // Operators containing "|" use bDEC_MODE, which means five decimal places and no
            // rounding.
            ValA = formatNumber(hs.decValA, true, true)
            bHist1 = false
        } else if (hs.strOperator != "COST" && hs.strOperator != "SELL" && hs.strOperator != "MAR" &&
            hs.strOperator != "MAR1" && hs.strOperator != "MAR2" && hs.strOperator != "MAR3"
        ) {
            val CalcKey = hs.strOperator ?: ""

            // Bit 8 of nScreen marks a quotient-and-remainder row, whose value becomes QUO-REM,
            // e.g. "3-1".
            bHist1 = (hs.nScreen and 8) != 0

            if (CalcKey != "") {
                // Hours are shown as hours-minutes'seconds". For example, 1.5083333 gives 1 h,
                // 0.5083333×60 = 30.5 so 30 min, and 0.5×60 = 30 s, which yields 1-30'30".
                if (hs.bHMSA) {
                    val dec = hs.decValA
                    if (dec == null) {
                        ValA = ""
                    } else {
                        DebugLog.decimalOfInt(0)
                        var bHist = false
                        var bCalculated = false
                        var bFormatted = false
                        try {
                            bHist = dec.compareTo(DebugLog.decimalOfInt(0)) >= 0

                            val dec1 = dec.abs()
                            // Whole hours and whole minutes are truncated with ROUND_DOWN. Only
                            // the seconds use ROUND_HALF_UP, so carries can only come from the
                            // seconds.
                            var nHour = dec1.setScale(0, BigDecimal.ROUND_DOWN).toInt()
                            var m = dec.abs()
                            m = m.subtract(DebugLog.decimalOfInt(nHour))
                            m = m.multiply(DebugLog.decimalOfInt(60))
                            var nMin = m.setScale(0, BigDecimal.ROUND_DOWN).toInt()
                            m = m.subtract(DebugLog.decimalOfInt(nMin))
                            m = m.multiply(DebugLog.decimalOfInt(60))
                            var nSec = m.setScale(0, BigDecimal.ROUND_HALF_UP).toInt()

                            // A carry ripples upward. For 1.9999 h, the minutes are 59.994 so 59,
                            // and the seconds are 59.64, which rounds to 60. That gives 60 min,
                            // then 2 h 00 min 00 s.
                            if (nSec == 60) {
                                nMin += 1
                                if (nMin == 60) {
                                    nHour += 1
                                    nMin = 0
                                }
                                nSec = 0
                            }

                            ValA = "$nHour-${DebugLog.padNumber(nMin, 2)}'${DebugLog.padNumber(nSec, 2)}\""
                            bCalculated = true
                        } catch (e2: Exception) {
                            ValA = ""
                        }

                        if (bCalculated) {
                            try {
                                // The sign is taken from the original dec because the arithmetic
                                // above used abs().
                                if (bHist == false) {
                                    ValA = "-$ValA"
                                }
                                // Only the hour part is grouped, because the string contains '-',
                                // which groupDigits treats as the separator. For example, 12345
                                // hours 30 minutes becomes 12'345-30'00".
                                ValA = when (prefs.pref_disp_format) {
                                    4 -> groupDigits(ValA, 4, 4, false)
                                    5 -> groupDigits(ValA, 3, 2, false)
                                    6 -> groupDigits(ValA, 4, 4, true)
                                    7 -> groupDigits(ValA, 3, 2, false)
                                    else -> groupDigits(ValA, 3, 3, false)
                                }
                                bFormatted = true
                            } catch (e2: Exception) {
                            }
                        }

                        // When formatting fails in a debug build the value is forced to "0". In
                        // release builds it is kept as computed.
                        if (!bFormatted && DebugLog.isDebug()) {
                            ValA = "0"
                        }
                    }
                    ValA = DebugLog.formatBarSeparators(0, ValA)
                } else if (hs.bDATEA) {
                    // A date row treats decValA as a day of the year. It joins the first two and
                    // the next two characters of dayOfYearToMmdd's result with '-', then prefixes
                    // the value with the button_mmdd label in parentheses.
                    val list = resources.getString(R.string.button_mmdd)

                    val d = 0

                    val dec = hs.decValA
                    if (dec == null) {
                        ValA = ""
                    } else {
                        ValA = "0"

                        try {
                            // If the conversion throws, the value stays "0".
                            val s6 = DebugLog.dayOfYearToMmdd(dec.toInt())

                            ValA = DebugLog.midString(0, 2, s6) + "-" + DebugLog.midString(2, 2, s6)
                        } catch (e2: Exception) {
                        }
                    }
                    ValA = DebugLog.formatBarSeparators(d, ValA)

                    ValA = "(" + list + ") " + ValA

                } else {
                    if (bHist1) {
                        ValA = formatNumber(hs.devValQUO, true, false) + "-" + formatNumber(
                            hs.devValREM, true, false
                        )
                    } else {
                        ValA = formatNumber(hs.decValA, true, false)
                    }
                }
            } else {
                if (bHist1) {
                    ValA =
                        formatNumber(hs.devValQUO, true, false) + "-" + formatNumber(
                            hs.devValREM, true, false
                        )
                } else {
                    ValA = formatNumber(hs.decValA, true, false)
                }
            }
        } else {
            // COST, SELL and the MAR variants are formatted in decimal mode, the same as bar
            // operators.
            ValA = formatNumber(hs.decValA, true, true)
            bHist1 = false
        }

        // Operator
        if (hs.colMemo2 == 0 || hs.colMemo2 == 2) {
            // Only colMemo2 0 and 2 get an operator. So colMemo2 1 shows a value with no operator,
            // and colMemo2 2 shows an operator beside a blank ("0.") value.
            val CalcKey = hs.strOperator ?: ""

            if (CalcKey != "") {
                if (CalcKey.indexOf("|") != -1) {
                    // Only the text before the first bar is shown, e.g. "A|B" shows "A".
                    val list = CalcKey.split("|")
                    Operator = list[0]
                } else if (CalcKey == "MAR" || CalcKey == "COST" || CalcKey == "MAR1" || CalcKey == "MAR2" || CalcKey == "MAR3" || CalcKey == "SELL") {
                    Operator = ""
                    if (CalcKey == "COST") {
                        Operator = resources.getString(R.string.button_cost)
                    }
                    if (CalcKey == "SELL") {
                        Operator = resources.getString(R.string.button_sell)
                    }
                    if (CalcKey == "MAR") {
                        Operator = resources.getString(R.string.button_mar)
                    }
                    if (CalcKey == "MAR1") {
                        Operator = resources.getString(R.string.button_mar1)
                    }
                    if (CalcKey == "MAR2") {
                        Operator = resources.getString(R.string.button_mar2)
                    }
                    if (CalcKey == "MAR3") {
                        Operator = resources.getString(R.string.button_mar)
                    }
                } else {
                    // "-1" means "no exact match yet". The exact checks below set a label, "%" may
                    // override it, and a substring pass runs only while the sentinel remains.
                    Operator = "-1"
                    if (CalcKey == "W") {
                        Operator = resources.getString(R.string.button_woff)
                    }
                    if (CalcKey == "O") {
                        Operator = resources.getString(R.string.button_poff)
                    }
                    if (CalcKey == "M+") {
                        Operator = "M+"
                    }
                    if (CalcKey == "M-") {
                        Operator = "M-"
                    }
                    if (CalcKey == "MR") {
                        Operator = "MR"
                    }
                    if (CalcKey == "MC") {
                        Operator = "MC"
                    }
                    if (CalcKey == "G") {
                        Operator = "GT"
                    }
                    if (CalcKey == "GC") {
                        Operator = "GC"
                    }
                    if (CalcKey == "C") {
                        Operator = "C"
                    }

                    // Bit 1 of nScreen turns the equals label into "(=)".
                    if (CalcKey == "=") {
                        // for QR
                        if ((hs.nScreen and 1) != 0) {
                            Operator = "(=)"
                        } else {
                            Operator = "="
                        }
                    }

                    if (CalcKey == "BTW") {
                        Operator = "〜"
                    }

                    // "÷" becomes "〜" only in a date row. A plain "÷" keeps the sentinel and gets
                    // its label from the substring pass.
                    if (CalcKey == "÷" && hs.bDATEA) {
                        Operator = "〜"
                    }

                    if (CalcKey == "REM" || CalcKey == "R") {
                        Operator = "÷R"
                    }

                    if (CalcKey == "TAX ONLY") {
                        Operator = context!!.getString(R.string.button_taxonly)
                    }

                    if (CalcKey == "TAX ONLY2") {
                        Operator = context!!.getString(R.string.button_taxonly2)
                    }

                    if (CalcKey == "TAX+") {
                        Operator = context!!.getString(R.string.button_taxplus)
                    }
                    if (CalcKey == "TAX-") {
                        Operator = context!!.getString(R.string.button_taxminus)
                    }

                    if (CalcKey == "TAX2+") {
                        Operator = context!!.getString(R.string.button_taxplus2)
                    }
                    if (CalcKey == "TAX2-") {
                        Operator = context!!.getString(R.string.button_taxminus2)
                    }
                    if (CalcKey == "TAX3+") {
                        Operator = context!!.getString(R.string.button_taxplus3)
                    }
                    if (CalcKey == "TAX3-") {
                        Operator = context!!.getString(R.string.button_taxminus3)
                    }
                    if (CalcKey == "TAX4+") {
                        Operator = context!!.getString(R.string.button_taxplus4)
                    }
                    if (CalcKey == "TAX4-") {
                        Operator = context!!.getString(R.string.button_taxminus4)
                    }
                    if (CalcKey == "TAX5+") {
                        Operator = context!!.getString(R.string.button_taxplus5)
                    }
                    if (CalcKey == "TAX5-") {
                        Operator = context!!.getString(R.string.button_taxminus5)
                    }

                    if (CalcKey == "√") {
                        Operator = "√"
                    }

                    if (CalcKey == "REV") {
                        Operator = "1/x"
                    }

                    if (CalcKey == "SQ") {
                        Operator = "x²"
                    }

                    if (CalcKey.indexOf("K") >= 0 && Operator != "-1") {
                        Operator += "K"
                    }

                    // Any key containing "%" but not "%OFF" shows "%", replacing an earlier label,
                    // e.g. "×%" shows "%".
                    if (CalcKey.indexOf("%") >= 0 && CalcKey.indexOf("%OFF") == -1) {
                        Operator = "%"
                    }

                    // Later checks win over earlier ones. A key with both "+" and "-" shows "-",
                    // "×K" shows "×K", a key containing "D" shows "〜", and one containing "P"
                    // shows "x10".
                    if (Operator == "-1") {
                        if (CalcKey.indexOf("10%OFF") >= 0 || CalcKey == "W") {
                            Operator = context!!.getString(R.string.button_woff)
                        }
                        if (CalcKey.indexOf("%OFF") >= 0 && CalcKey.indexOf("10%OFF") == -1 || CalcKey == "O") {
                            Operator = context!!.getString(R.string.button_poff)
                        }
                        if (CalcKey.indexOf("+") >= 0) {
                            Operator = "+"
                        }
                        if (CalcKey.indexOf("-") >= 0) {
                            Operator = "-"
                        }
                        if (CalcKey.indexOf("×") >= 0) {
                            Operator = "×"
                        }
                        if (CalcKey.indexOf("÷") >= 0) {
                            Operator = "÷"
                        }
                        if (CalcKey.indexOf("D") >= 0) {
                            Operator = "〜"
                        }
                        if (CalcKey.indexOf("P") >= 0) {
                            Operator = "x10"
                        }
                        if (CalcKey.indexOf("K") >= 0) {
                            Operator += "K"
                        }

                        // Nothing matched, so the operator cell stays empty.
                        if (Operator == "-1") {
                            Operator = ""
                        }
                    }
                }
            } else {
                Operator = ""
            }
        } else {
            Operator = ""
        }

        val bDATEA = hs.bDATEA
        var CalcKeyLast: String = ValA
        // A blank value becomes "0" so groupDigits, which reads index 0, never gets an empty
        // string.
        if (CalcKeyLast.trim() == "") {
            CalcKeyLast = "0"
        }

        // plus-separated value
        val bHist = CalcKeyLast.indexOf("'") != -1 && CalcKeyLast.indexOf("|") != -1

        var textWK = when (prefs.pref_disp_format) {
            4 -> groupDigits(CalcKeyLast, 4, 4, false)
            5 -> groupDigits(CalcKeyLast, 3, 2, false)
            6 -> groupDigits(CalcKeyLast, 4, 4, true)
            7 -> groupDigits(CalcKeyLast, 3, 2, false)
            else -> groupDigits(CalcKeyLast, 3, 3, false)
        }

        // if decimal not exist, then suffix "."
        if (CalcKeyLast.indexOf(".") == -1 && bHist == false && !bDATEA && bHist1 == false) {
            // For example, "1'234" becomes "1'234.", so integers also end with a decimal mark.
            textWK += "."
        }

        val s3 = prefs.pref_disp_format
        // The decimal mark is replaced before the group marks. Format 3 thus goes "1'234.5" to
        // "1'234,5" to "1.234,5". Doing it the other way round would turn the new '.' group marks
        // into commas too.
        if ((s3 == 2 || s3 == 3 || s3 == 8) && bHist == false) {
            textWK = textWK.replace(".", ",")
        }

        when (prefs.pref_disp_format) {
            // Group mark per format: 1 and 7 use ',', 2 uses none, 3 uses '.'. Formats not listed
            // keep the apostrophe, and format 6 uses bracket marks.
            1, 7 -> {
                // the last 7 characters are kept as they are
                if (bHist) {
                    val keta = textWK.length
                    // Everything before the last 7 characters gets the format's group mark. The
                    // 7-character tail is left unchanged, so an apostrophe inside it survives.
                    val spaceWK = DebugLog.midString(0, keta - 7, textWK).replace("'", ",")
                    val kuriage = DebugLog.midString(keta - 7, 7, textWK)
                    textWK = spaceWK + kuriage
                } else {
                    textWK = textWK.replace("'", ",")
                }
            }
            2 -> {
                if (bHist) {
                    val keta = textWK.length
                    val spaceWK = DebugLog.midString(0, keta - 7, textWK).replace("'", "")
                    val kuriage = DebugLog.midString(keta - 7, 7, textWK)
                    textWK = spaceWK + kuriage
                } else {
                    textWK = textWK.replace("'", "")
                }
            }
            3 -> {
                if (bHist) {
                    val keta = textWK.length
                    val spaceWK = DebugLog.midString(0, keta - 7, textWK).replace("'", ".")
                    val kuriage = DebugLog.midString(keta - 7, 7, textWK)
                    textWK = spaceWK + kuriage
                } else {
                    textWK = textWK.replace("'", ".")
                }
            }
        }

        val tab = "| "
        // The row is closed with CRLF so it forms one line of the pipe table.
        val s = tab + textWK + tab + Operator + " |  \r\n"
        return s
    }

    /**
     * Returns "" for null. bKETA enables rounding to the preferences. bDEC_MODE forces five
     * decimal places without rounding. Values at or beyond ±10^pref_nums take the overflow path in
     * the else branch.
     */
    fun formatNumber(dec: BigDecimal?, bKETA: Boolean, bDEC_MODE: Boolean): String {
        if (dec == null) {
            return ""
        }

        // Local copies, so the bDEC_MODE override and pref_nums++ below never change prefs.
        var pref_nums = prefs.pref_nums
        var pref_dec_sel = prefs.pref_dec_sel
        var pref_round_sel = prefs.pref_round_sel

        // number of decimal places, 2 when not set
        val decPlaces = if (pref_dec_sel == -1) 2 else pref_dec_sel

        val pref_nums_WK = pref_nums.toDouble()
        var textWK: String
        var sRound = "0"

        // The range is strict on both sides. With pref_nums 10, 9999999999 takes the normal path
        // and 10000000000 takes the overflow path.
        if (dec < DebugLog.decimalOfDouble(Math.pow(10.0, pref_nums_WK)) &&
            dec > DebugLog.decimalOfDouble(Math.pow(10.0, pref_nums_WK))
                .multiply(DebugLog.decimalOfInt(1).negate())
        ) {
            var textNum = DebugLog.formatBigDecimal("0.###############", dec)
            val bPLUS = dec.compareTo(DebugLog.decimalOfInt(0)) >= 0                  // Not included "-"

            // The minus sign is dropped and remembered in bPLUS, and restored near the end.
            textNum = textNum.replace("-", "")   // erase "-"
            // The mark's position is recorded before removal, so the digit limit below counts
            // digits only.
            val decmarkPos = textNum.indexOf(".")    // decimal mark position

            textNum = textNum.replace(".", "")    // erase decimal mark

            // KETA over ?
            if (textNum.length > pref_nums) textNum = DebugLog.midString(0, pref_nums, textNum)

            // After the split, textWK holds the integer digits and textWK2 the fraction digits.
            var textWK2: String
            if (decmarkPos != -1) {
                textWK = DebugLog.midString(0, decmarkPos, textNum)
                textWK2 = CalcUtils.padString(textNum, decmarkPos, decmarkPos, textNum)
                textNum = if (textWK2 != "") {
                    CommonUtils.concat(textWK, ".", textWK2)
                } else {
                    textWK
                }
            } else {
                textWK2 = ""
                textWK = textNum
            }

            if (bDEC_MODE) {
                pref_dec_sel = 5
                pref_round_sel = 0
            }

            if (bKETA) {
                DebugLog.decimalOfInt(0)
                // pref_dec_sel above 10 selects rounding inside the integer part. nKeta =
                // pref_dec_sel - 10 trailing digits become zeros, the fraction is dropped, and the
                // result ends in '.'.
                if (pref_dec_sel > 10) {
                    // rounding of the integer part
                    val nKeta = pref_dec_sel - 10
                    when (pref_round_sel) {
                        1 -> {
                            // cut
                            if (textWK.length <= nKeta) {
                                // A cut with textWK "123456" and nKeta 2 gives "123400.". If there
                                // are no more digits than nKeta, the result is "0.".
                                textNum = "0."
                            } else {
                                val s6 = textWK.substring(0, textWK.length - nKeta)
                                textNum = s6 + DebugLog.zeroString(nKeta) + "."
                            }
                        }
                        2 -> {
                            // rounded up
                            if (textWK.length >= nKeta) {
                                // Only the highest dropped digit is examined. "123416" with nKeta
                                // 2 sees '1', which is above 0, so it rounds up to "123500.".
                                if (DebugLog.midString(textWK.length - nKeta, 1, textWK).toInt() > 0) {
                                    val textWK3 = CalcUtils.padString(textWK, nKeta, 0, textWK)
                                    if (textWK3 == "") {
                                        // When nothing is kept, the result is 1 followed by nKeta
                                        // zeros, e.g. "75" with nKeta 2 gives "100.".
                                        sRound = "1" + DebugLog.zeroString(nKeta)
                                    } else {
                                        val dec_round = BigDecimal(textWK3)
                                        val dec_roundUp = BigDecimal.valueOf(1.toLong())
                                        sRound = dec_round.add(dec_roundUp).toString() + DebugLog.zeroString(nKeta)
                                    }
                                } else {
                                    sRound = CalcUtils.padString(textWK, nKeta, 0, textWK) +
                                            DebugLog.zeroString(nKeta)
                                }
                            }
                            // If textWK is shorter than nKeta, sRound keeps its "0" and the result
                            // is "0.".
                            textNum = sRound + "."
                        }
                        3 -> {
                            // round
                            if (textWK.length >= nKeta) {
                                // With a threshold of 5, "123456" with nKeta 2 gives "123500." and
                                // "123449" gives "123400.".
                                if (DebugLog.midString(textWK.length - nKeta, 1, textWK).toInt() >= 5) {
                                    // next digit is 5 or more
                                    val textWK3 = CalcUtils.padString(textWK, nKeta, 0, textWK)
                                    if (textWK3 == "") {
                                        sRound = "1" + DebugLog.zeroString(nKeta)
                                    } else {
                                        val dec_round = BigDecimal(textWK3)
                                        val dec_roundUp = BigDecimal.valueOf(1.toLong())
                                        sRound = dec_round.add(dec_roundUp).toString() + DebugLog.zeroString(nKeta)
                                    }
                                } else {
                                    // next digit is less than 5
                                    sRound = CalcUtils.padString(textWK, nKeta, 0, textWK) +
                                            DebugLog.zeroString(nKeta)
                                }
                            }
                            textNum = sRound + "."
                        }
                    }
                    textWK = textNum
                } else if (decmarkPos != -1) {
                    // Rounds the fraction to decPlaces digits. d records how many zeros were
                    // padded so the result can be trimmed afterwards.
                    var d = 0
                    when (pref_round_sel) {
                        1 -> {
                            // cut
                            if (decPlaces > textWK2.length) {
                                // Pads the fraction with zeros so midString always finds enough
                                // digits. "1.5" cut to 2 places becomes "1.50" with d = 1.
                                d = decPlaces - textWK2.length
                                textWK2 = textWK2 + "00000"
                            }
                            // "1234.5678" cut to 2 places gives "1234.56".
                            val sHosei = DebugLog.midString(0, decPlaces, textWK2)
                            if (sHosei != "") {
                                textWK = CommonUtils.concat(textWK, ".", sHosei)
                            }
                            textNum = textWK
                        }
                        2 -> {
                            // round up
                            DebugLog.decimalOfInt(0)
                            if (decPlaces >= textWK2.length) {
                                d = decPlaces - textWK2.length
                                textWK2 = textWK2 + "00000"
                            }

                            // Only the digit right after the kept places decides a round-up. Any
                            // nonzero digit counts, so "1.231" at 2 places gives "1.24".
                            val s6 = DebugLog.midString(decPlaces, 1, textWK2)
                            var sHosei = DebugLog.midString(0, decPlaces, textWK2)
                            if (s6.toInt() > 0) {
                                if (sHosei != "") {
                                    var dec3 = DebugLog.decimalOfString(sHosei)
                                    dec3 = dec3.add(DebugLog.decimalOfInt(1))
                                    // A carry out of the fraction bumps the integer part. For
                                    // "1.999", "99"+1 = 100 is longer than "99", so the integer
                                    // becomes 2 and the fraction restarts at 0 through padDecimal.
                                    if (dec3.toPlainString().length > sHosei.length) {
                                        var decInt = DebugLog.decimalOfString(textWK)
                                        decInt = decInt.add(DebugLog.decimalOfInt(1))
                                        textWK = DebugLog.formatBigDecimal("0.###############", decInt)
                                        dec3 = DebugLog.decimalOfInt(0)
                                    }
                                    sHosei = DebugLog.padDecimal(sHosei.length, dec3)
                                } else {
                                    var dec3 = DebugLog.decimalOfString(textWK)
                                    dec3 = dec3.add(DebugLog.decimalOfInt(1))
                                    textWK = DebugLog.formatBigDecimal("0.###############", dec3)
                                }
                            }

                            textNum = if (sHosei != "") {
                                CommonUtils.concat(textWK, ".", sHosei)
                            } else {
                                textWK
                            }
                        }
                        3 -> {
                            // round
                            DebugLog.decimalOfInt(0)
                            if (decPlaces >= textWK2.length) {
                                d = decPlaces - textWK2.length
                                textWK2 = textWK2 + "00000"
                            }

                            val s6 = DebugLog.midString(decPlaces, 1, textWK2)
                            var sHosei = DebugLog.midString(0, decPlaces, textWK2)
                            // Digits 5 to 9 round up. "1234.5678" at 2 places gives "1234.57",
                            // while "1.994" stays "1.99".
                            if (s6.toInt() > 4) {
                                if (sHosei != "") {
                                    var dec3 = DebugLog.decimalOfString(sHosei)
                                    dec3 = dec3.add(DebugLog.decimalOfInt(1))
                                    if (dec3.toPlainString().length > sHosei.length) {
                                        var decInt = DebugLog.decimalOfString(textWK)
                                        decInt = decInt.add(DebugLog.decimalOfInt(1))
                                        textWK = DebugLog.formatBigDecimal("0.###############", decInt)
                                        dec3 = DebugLog.decimalOfInt(0)
                                    }
                                    sHosei = DebugLog.padDecimal(sHosei.length, dec3)
                                } else {
                                    var dec3 = DebugLog.decimalOfString(textWK)
                                    dec3 = dec3.add(DebugLog.decimalOfInt(1))
                                    textWK = DebugLog.formatBigDecimal("0.###############", dec3)
                                }
                            }

                            textNum = if (sHosei != "") {
                                CommonUtils.concat(textWK, ".", sHosei)
                            } else {
                                textWK
                            }
                        }
                    }

                    // When zero padding pushed the digit count past pref_nums, the text is trimmed
                    // using the pad count d, and a trailing decimal mark is then removed.
                    if (textNum.replace("-", "").replace(".", "").length > pref_nums && d != 0) {
                        textNum = CalcUtils.padString(textNum, d, 0, textNum)

                        // decimal place is last
                        if (DebugLog.midString(textNum.length - 1, 1, textNum) == ".") {
                            textNum = CalcUtils.padString(textNum, 1, 0, textNum)
                        }
                    }
                    textWK = textNum
                } else if (pref_round_sel != 0) {
                    // for the case of decimal places is less than o's of input
                    val sHosei = DebugLog.midString(0, decPlaces, textWK2 + "00000")

                    // An integer input with rounding enabled gets decPlaces zeros, e.g. "12" at 2
                    // places becomes "12.00". With 0 places, sHosei is empty and no mark is added.
                    if (sHosei != "") textWK = CommonUtils.concat(textWK, ".", sHosei)

                    // Keeps pref_nums digits plus the mark. With pref_nums 4, "1234.00" becomes
                    // "1234.", and then the trailing mark is removed.
                    if (textWK.replace("-", "").replace(".", "").length > pref_nums && decPlaces != 0) {
                        // pref_nums + 1(decimal mark) text
                        textWK = DebugLog.midString(0, pref_nums + 1, textWK)

                        // decimal place is last
                        if (DebugLog.midString(textWK.length - 1, 1, textWK) == ".") {
                            textWK = CalcUtils.padString(textWK, 1, 0, textWK)
                        }
                    }
                } else {
                    textWK = textNum
                }
            } else {
                textWK = textNum
            }

            // The minus sign returns only when the result is nonzero. So -0.004 rounded to 2
            // places shows "0.00", not "-0.00".
            if (!bPLUS && DebugLog.decimalOfString(textWK).compareTo(DebugLog.decimalOfInt(0)) != 0) {
                textWK = "-" + textWK
            }
        } else {
            // The overflow text puts a decimal mark after the digits beyond pref_nums. A 12-digit
            // value with pref_nums 10 gives pos 2, so "12.3456789012" is cut to the 11 characters
            // "12.34567890".
            textWK = DebugLog.formatBigDecimal("0", dec)

            var pos = textWK.length - pref_nums
            // Caps the mark position at pref_nums digits from the left.
            if (pos > pref_nums) {
                pos = pref_nums
            }

            val strMoji = DebugLog.midString(0, pos, textWK)
            val s4 = textWK.substring(pos)

            textWK = strMoji + "." + s4
            // Counts the inserted mark so that pref_nums digits are kept.
            pref_nums++
            textWK = DebugLog.midString(0, pref_nums, textWK)   // pref_nums + 1(decimal mark) text
        }

        // The same grouping and separator rules as the row formatter, without its 7-character tail
        // handling.
        textWK = when (prefs.pref_disp_format) {
            4 -> groupDigits(textWK, 4, 4, false)
            5 -> groupDigits(textWK, 3, 2, false)
            6 -> groupDigits(textWK, 4, 4, true)
            7 -> groupDigits(textWK, 3, 2, false)
            else -> groupDigits(textWK, 3, 3, false)
        }

        val s3 = prefs.pref_disp_format
        if (s3 == 2 || s3 == 3 || s3 == 8) {
            textWK = textWK.replace(".", ",") // decimal
        }
        when (prefs.pref_disp_format) {
            1, 7 -> {
                textWK = textWK.replace("'", ",")
            }
            2 -> {
                textWK = textWK.replace("'", "")
            }
            3 -> {
                textWK = textWK.replace("'", ".")
            }
        }
        return textWK
    }

    /**
     * Inserts group marks into the integer part from the right. The first group has
     * digitsPerGroup1 digits and later groups have digitsPerGroup2. In bracket mode the marks are
     * "]", "{", "}" in that order, and none after that. strFrom must be non-empty because index 0
     * is read.
     */
    fun groupDigits(strFrom: String, digitsPerGroup1: Int, digitsPerGroup2: Int, bracketMode: Boolean): String {
        var digitsPerGroup = digitsPerGroup1
        var a = strFrom
        var bMinus = false

        // The leading sign is set aside so it is neither grouped nor counted, and it is put back
        // on return.
        if (strFrom[0] == '-') {
            a = strFrom.substring(1)
            bMinus = true
        }

        // Text with no '.' is an integer and is grouped from its last character. Otherwise
        // grouping starts at the separator.
        var bInteger = a.indexOf(".") == -1
        var nSeparator = '-'.code

        // A '-' after the sign becomes the separator, so in "12345-30'00" only "12345" is grouped.
        // Otherwise the separator is '.'.
        if (a.indexOf("-") != -1) {
            bInteger = false
        } else {
            nSeparator = '.'.code
        }
        // The walk runs from the last character, and each character is prepended, so the output
        // comes out in the original order.
        val reversed = a.reversed()

        var str2 = ""
        var cnt = 0
        var nPosKoma = 0
        var bFirstGroup = true

        // walk from the last character; grouping starts after the separator
        for (check in reversed) {
            if (bInteger) {
                // Once cnt reaches the group size, a mark goes in before the next digit.
                // "1234567.89" with (3,3) gives "1'234'567.89".
                if (cnt == digitsPerGroup) {
                    if (bracketMode) {
                        // In bracket mode with (4,4), "123456789012." becomes "1234{5678]9012.". A
                        // further group would get "}".
                        val mark = when (nPosKoma) {
                            0 -> "]"
                            1 -> "{"
                            2 -> "}"
                            else -> ""
                        }
                        str2 = mark + str2
                        nPosKoma++
                    } else {
                        str2 = "'" + str2
                    }
                    cnt = 0
                    // The size switches after the first mark. "1234567." with (3,2) gives
                    // "12'34'567.".
                    if (bFirstGroup) {
                        bFirstGroup = false
                        digitsPerGroup = digitsPerGroup2
                    }
                }
                cnt++
            } else if (check.code == nSeparator) {
                bInteger = true
            }

            str2 = check.toString() + str2
        }

        return if (bMinus) "-" + str2 else str2
    }
}
