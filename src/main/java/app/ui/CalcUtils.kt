/*
 * Gathers stateless helpers for the calculator views and dialogs. They derive sizes from a
 * CalcView's vw and vh, read resource strings and typefaces, build strings and log them through
 * DebugLog, set up dialog windows, and map small integer codes to names. Each function takes
 * everything it works on as arguments and keeps nothing between calls. Several helpers change the
 * StringBuilder or list passed in, so callers see those changes after the call returns.
 */
package app.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.CancellationSignal
import android.view.View
import java.math.BigDecimal
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.CalcViewButton
import jp.co.quadedex.calcbas.models.IndicatorInfo
import androidx.room.RoomSQLiteQuery

/**
 * Small helper functions for calculator UI and utility operations.
 */
object CalcUtils {

    // CalcView scaling helpers
    fun scaleWidth(view: CalcView, ratio: Float, base: Float): Float = view.vw * ratio + base
    /**
     * Shifts value by base, scales it, then adds the last term: value 10, base 4, vhRatio 2 and
     * vwRatio 1 give (10 - 4) * 2 + 1 = 13.
     */
    fun scaleOffset(value: Float, base: Float, vhRatio: Float, vwRatio: Float): Float = (value - base) * vhRatio + vwRatio
    fun scaleHeight(view: CalcView, ratio: Float, base: Float): Float = view.vh * ratio + base
    /**
     * Measures from the right edge: maxW 500, vw 100 and ratio 0.2 give 500 - 20 = 480.
     */
    fun scaleWidthFromRight(view: CalcView, ratio: Float, maxW: Float): Float = maxW - view.vw * ratio
    fun getContextString(view: CalcView, resId: Int, default: String): String = view.context.getString(resId)
    fun getString(view: CalcView, resId: Int, default: String): String = getContextString(view, resId, default)
    fun getResourceString(view: CalcView, resId: Int, default: String): String = view.resources.getString(resId)
    fun loadTypeface(view: CalcView, name: String): Typeface = Typeface.createFromAsset(view.context.assets, name)
    /**
     * Text size follows view height, so vh 800 and ratio 0.05 give a size of 40.
     */
    fun setTextSizeByHeight(view: CalcView, ratio: Float, paint: Paint) { paint.textSize = view.vh * ratio }

    /**
     * For example, prefix "id=" and value 7 give "id=7".
     */
    fun concatLong(prefix: String, value: Long): String = StringBuilder(prefix).append(value).toString()
    /**
     * The BigDecimal is joined through its toString, in the order p, m, v, p2.
     */
    fun concatDecimal(p: String, m: String, v: BigDecimal, p2: String): String = p + m + v + p2

    /**
     * DebugLog.midString gets the length difference, which is negative when s is shorter than requested:
     * length 3 and requested 5 give -2.
     */
    fun padString(s: String, requested: Int, pad: Int, padChar: String): String = DebugLog.midString(pad, s.length - requested, padChar)
    /**
     * The Boolean is written as "true" or "false" between m and s.
     */
    fun concatBoolean(p: String, m: String, b: Boolean, s: String): String = p + m + b + s

    /**
     * Joins all five parts in order and makes one log call.
     */
    fun logConcatenated(prefix: String, part1: String, part2: String, part3: String, part4: String) { DebugLog.log(StringBuilder(prefix).append(part1).append(part2).append(part3).append(part4).toString()) }

    // CalcViewButton helpers
    fun getButtonTextPaint(button: CalcViewButton): Paint = button.calcview!!.textPaint
    fun getButtonString(button: CalcViewButton, resId: Int, default: String): String = button.resources.getString(resId)
    /**
     * Measures the fit against the CalcView's textPaint but writes the result into the paint
     * passed in, so that paint must be the one used for drawing.
     */
    fun fitTextSize(button: CalcViewButton, text: String, maxW: Float, maxH: Float, paint: Paint) { val p = button.calcview!!.textPaint; paint.textSize = DebugLog.fitTextSize(text, maxW, maxH, p) }

    fun startBuilder(prefix: String): StringBuilder = StringBuilder().append(prefix)
    fun startBuilderWith(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)
    /**
     * Changes the caller's builder and returns its whole contents: a builder holding "x", value 5
     * and suffix '%' give "x5%".
     */
    fun appendIntChar(builder: StringBuilder, value: Int, suffix: Char): String { builder.append(value); builder.append(suffix); return builder.toString() }
    /**
     * Paints the window background a solid colour, then returns the dialog's view with viewId, or
     * null if there is none.
     */
    fun setBackgroundAndFindView(color: Int, window: android.view.Window, dialog: android.app.Dialog, viewId: Int): View? { window.setBackgroundDrawable(ColorDrawable(color)); return dialog.findViewById(viewId) }

    /**
     * Returns nothing, so the caller reads the result from the builder.
     */
    fun appendFloats(builder: StringBuilder, l1: String, v1: Float, l2: String, v2: Float) { builder.append(l1); builder.append(v1); builder.append(l2); builder.append(v2) }

    /**
     * bindLong runs before the signal exists, and the new signal is never passed to query.
     */
    @JvmStatic fun newCancellationSignal(query: RoomSQLiteQuery, timeoutMs: Int, advertisingId: Long): CancellationSignal { query.bindLong(timeoutMs, advertisingId); return CancellationSignal() }


    /**
     * The new entry goes to the end of the list.
     */
    fun addIndicatorInfo(time: Int, type: Int, list: MutableList<IndicatorInfo>) { list.add(IndicatorInfo(time, type)) }

    /**
     * Everything already in the builder is logged too, not only the parts added here.
     */
    fun appendAndLog(builder: StringBuilder, prefix: String, label: String, value: Int, suffix: String) { builder.append(prefix); builder.append(label); builder.append(value); builder.append(suffix); DebugLog.log(builder.toString()) }

    fun setupDialogWindow(dialog: android.app.Dialog, featureId: Int, flags: Int, value: Int, layout: Int): android.view.Window {
        // Android only accepts requestFeature before any content is added, so this has to come
        // before setContentView.
        dialog.window!!.requestFeature(featureId)
        // The mask holds the flags themselves too, so that they are set.
        dialog.window!!.setFlags(flags, flags or value)
        // Content is set only after the feature and flags are in place.
        dialog.setContentView(layout)
        return dialog.window!!
    }
    /**
     * Without a separate JVM name this extension would compile to the same signature as the member
     * above, which also takes the Dialog first.
     */
    @JvmName("setupWindow")
    fun android.app.Dialog.setupDialogWindow(featureId: Int, flags: Int, value: Int, layout: Int) = setupDialogWindow(this, featureId, flags, value, layout)
    /**
     * setViewBg and findDialogView both hand their arguments to setBackgroundAndFindView
     * unchanged.
     */
    fun setViewBg(color: Int, window: android.view.Window, dialog: android.app.Dialog, viewId: Int) = setBackgroundAndFindView(color, window, dialog, viewId)
    fun findDialogView(color: Int, window: android.view.Window, dialog: android.app.Dialog, viewId: Int) = setBackgroundAndFindView(color, window, dialog, viewId)

    // Libs.ActivityStyle name <-> number (1 = LIGHT, 2 = DARK, 3 = LIGHT_DARK_TOOLBAR)
    fun activityStyleFromName(name: String?): Int = if (name == null) throw NullPointerException("Name is null")
        else if (name == "LIGHT") 1
        else if (name == "DARK") 2
        else if (name == "LIGHT_DARK_TOOLBAR") 3
        else throw IllegalArgumentException("No enum constant com.mikepenz.aboutlibraries.Libs.ActivityStyle.$name")

    /**
     * Reverses activityStyleFromName; an ordinal outside 1 to 3 throws NullPointerException.
     */
    fun activityStyleName(ordinal: Int): String = when(ordinal) { 1 -> "LIGHT"; 2 -> "DARK"; 3 -> "LIGHT_DARK_TOOLBAR"; else -> throw NullPointerException() }

    /**
     * Codes outside 1 to 4 return the text "null", for example 0 gives "null".
     */
    fun priorityName(priority: Int): String = when(priority) { 1 -> "LOW"; 2 -> "NORMAL"; 3 -> "HIGH"; 4 -> "IMMEDIATE"; else -> "null" }

    /**
     * Uses the same rule as priorityName: codes outside 1 to 4 return "null".
     */
    fun statusName(status: Int): String = when(status) { 1 -> "OK"; 2 -> "TRANSIENT_ERROR"; 3 -> "FATAL_ERROR"; 4 -> "INVALID_PAYLOAD"; else -> "null" }
}
