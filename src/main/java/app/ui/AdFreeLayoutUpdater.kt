/*
 * Hides or shows the ad container, depending on which constructor built this Runnable. The two
 * public constructors take the same three arguments and differ only in their order: activity first
 * hides the ads, adContainer first shows them. When the container's visibility really changes and
 * a CalcView exists, run() saves that view's stats, indicator states and history lists to
 * preferences, then puts a new CalcView(activity, 0) in place of the old one and links it to the
 * other views. The view is held in a Ref.ObjectRef, so the caller sees the new instance through
 * the same holder.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import androidx.emoji2.text.DebugLogger
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.BGView
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.DebugView
import jp.co.quadedex.calcbas.calcview.SizeView
import calc.draw.ButtonRenderer
import logging.LogBuilder as LogUtils
import kotlin.jvm.internal.Ref

/**
 * Switches the main layout between the variant without ads and the variant with ads,
 * saving the state of the calculator view and rebuilding it afterwards.
 */
internal class AdFreeLayoutUpdater private constructor(
        private val showAds: Boolean,
        private val activity: MainActivity,
        private val adContainer: Ref.ObjectRef<LinearLayout>,
        private val calcView: Ref.ObjectRef<CalcView>
) : Runnable {

    /** Hides the ad container. */
    constructor(
            activity: MainActivity,
            adContainer: Ref.ObjectRef<LinearLayout>,
            calcView: Ref.ObjectRef<CalcView>
    ) : this(false, activity, adContainer, calcView)

    /** Shows the ad container again. */
    constructor(
            adContainer: Ref.ObjectRef<LinearLayout>,
            activity: MainActivity,
            calcView: Ref.ObjectRef<CalcView>
    ) : this(true, activity, adContainer, calcView)

    /**
     * Both branches rebuild the view in the same way. They differ only in the container's target
     * visibility and in how the menu weightSum is chosen.
     */
    override fun run() {
        // Hide branch. It sets the weightSum to 8 every time it runs, even when the container is
        // already GONE.
        if (!showAds) {
            // If the home_menu2alayout view is missing, the safe call skips the change instead of
            // failing.
            val hml: LinearLayout? = activity.findViewById(R.id.home_menu2alayout)
            hml?.visibility = View.GONE
            val flipper: LinearLayout? = activity.findViewById(R.id.menu_item_layout)
            flipper?.weightSum = 8f
            LogUtils.logConcat(StringBuilder(), activity.logTag, ": UpdateAdFree: weightSum [8]")
            // The save-and-rebuild steps run only on a real change from visible to GONE, so
            // calling this runnable twice does not rebuild the view twice.
            if (adContainer.element!!.visibility != View.GONE) {
                adContainer.element!!.visibility = View.GONE
                // If no CalcView has been created yet, only the visibility and weightSum change.
                calcView.element?.let {
                    // Every value is stored under the old view's prefName. Up to the point where
                    // the holder is reassigned, calcView.element!! is the same object as it.
                    activity.updatePrefString(
                            "stat_json",
                            it.getStatJson(0),
                            strKey = it.prefName
                    )
                    // The stat slots 0, 1 and 2 map to the keys stat_json, stat_json1 and
                    // stat_json2.
                    activity.updatePrefString(
                            "stat_json1",
                            calcView.element!!.getStatJson(1),
                            strKey = calcView.element!!.prefName
                    )
                    activity.updatePrefString(
                            "stat_json2",
                            calcView.element!!.getStatJson(2),
                            strKey = calcView.element!!.prefName
                    )
                    // The indicator state slots 0 to 2 map to the keys indState_json,
                    // indState1_json and indState2_json.
                    activity.updatePrefString(
                            "indState_json",
                            calcView.element!!.getIndStateJson(0),
                            strKey = calcView.element!!.prefName
                    )
                    activity.updatePrefString(
                            "indState1_json",
                            calcView.element!!.getIndStateJson(1),
                            strKey = calcView.element!!.prefName
                    )
                    activity.updatePrefString(
                            "indState2_json",
                            calcView.element!!.getIndStateJson(2),
                            strKey = calcView.element!!.prefName
                    )
                    activity.updatePrefString(
                            "stat_jsonHS",
                            calcView.element!!.getStatJsonHS(),
                            strKey = calcView.element!!.prefName
                    )
                    // The history lists 0 to 4 map to the keys lstHistA, lstHistB, lstHistA1,
                    // lstHistB1 and lstHistP, in that order.
                    activity.updatePrefString(
                            "lstHistA_json",
                            calcView.element!!.getHistJson(0),
                            strKey = calcView.element!!.prefName
                    )
                    activity.updatePrefString(
                            "lstHistB_json",
                            calcView.element!!.getHistJson(1),
                            strKey = calcView.element!!.prefName
                    )
                    activity.updatePrefString(
                            "lstHistA1_json",
                            calcView.element!!.getHistJson(2),
                            strKey = calcView.element!!.prefName
                    )
                    activity.updatePrefString(
                            "lstHistB1_json",
                            calcView.element!!.getHistJson(3),
                            strKey = calcView.element!!.prefName
                    )
                    activity.updatePrefString(
                            "lstHistP_json",
                            calcView.element!!.getHistJson(4),
                            strKey = calcView.element!!.prefName
                    )
                    activity.forceCalcViewFocus()
                    // The cached bitmaps are cleared for the old view, before it is replaced.
                    ButtonRenderer.deleteCachedBitmaps(it, false)
                    val parentLayout = activity.findViewById<LinearLayout>(R.id.linearLayoutMain)
                    // This removes every child of the main layout, not only the calculator view.
                    parentLayout?.removeAllViews()
                    // From here on, calcView.element refers to the new view. Nothing read after
                    // this point comes from the old one.
                    calcView.element = CalcView(activity, 0)
                    // The new view gets the same id as before, so findViewById(R.id.calcview)
                    // still finds it.
                    calcView.element!!.id = R.id.calcview
                    // The background view and the view hold references to each other. The SizeView
                    // and DebugView below are linked the same way, and a missing view is skipped.
                    val bgView: BGView? = activity.findViewById(R.id.linearLayoutMainBG)
                    calcView.element?.bgview = bgView
                    bgView?.calcview = calcView.element
                    val sizeview: SizeView? = activity.findViewById(R.id.sizeView)
                    calcView.element?.sizeview = sizeview
                    sizeview?.calcview = calcView.element

                    val debugview: DebugView? = activity.findViewById(R.id.debugView)
                    calcView.element?.debugview = debugview
                    debugview?.calcview = calcView.element
                    // The billing listener is given the new view only when the helper is enabled.
                    // Otherwise it may still hold the old one.
                    if (activity.calcViewHelperEnabled) {
                        activity.billingListener!!.setCalcView(calcView.element!!)
                    }
                    // The new view is added only after every link is set.
                    calcView.element?.let { newView -> parentLayout.addView(newView) }
                }
            }
            // This return keeps the hide branch from falling into the show logic below.
            return
        }
        // Show branch. It does nothing if the container is already visible.
        if (adContainer.element!!.visibility == View.GONE) {
            if (DebugLog.isDebug()) {
                DebugLogger.e(activity.logTag, ": UpdateAdFree: bNotPro adContainer Visible")
            }
            // Unlike the hide branch, the weightSum is changed here only when the visibility
            // actually changes.
            adContainer.element!!.visibility = View.VISIBLE
            val flipper: LinearLayout? = activity.findViewById(R.id.menu_item_layout)
            val hml: LinearLayout? = activity.findViewById(R.id.home_menu2alayout)
            // The weightSum depends on the home menu: 9 when it is visible, 8 when it is hidden.
            // If the home menu view is absent, the weightSum is left as it was.
            if (hml != null) {
                if (hml.visibility == View.VISIBLE) {
                    flipper!!.weightSum = 9f
                    DebugLog.log("${activity.logTag}: UpdateAdFree: weightSum [9] A")
                } else {
                    flipper!!.weightSum = 8f
                    DebugLog.log("${activity.logTag}: UpdateAdFree: weightSum [8] A")
                }
            }
            // The same sequence as in the hide branch: save under the old prefName, clear its
            // bitmaps, replace it, link the new view to the others, add it.
            calcView.element?.let {
                activity.updatePrefString(
                        "stat_json",
                        it.getStatJson(0),
                        strKey = it.prefName
                )
                activity.updatePrefString(
                        "stat_json1",
                        calcView.element!!.getStatJson(1),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "stat_json2",
                        calcView.element!!.getStatJson(2),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "indState_json",
                        calcView.element!!.getIndStateJson(0),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "indState1_json",
                        calcView.element!!.getIndStateJson(1),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "indState2_json",
                        calcView.element!!.getIndStateJson(2),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "stat_jsonHS",
                        calcView.element!!.getStatJsonHS(),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "lstHistA_json",
                        calcView.element!!.getHistJson(0),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "lstHistB_json",
                        calcView.element!!.getHistJson(1),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "lstHistA1_json",
                        calcView.element!!.getHistJson(2),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "lstHistB1_json",
                        calcView.element!!.getHistJson(3),
                        strKey = calcView.element!!.prefName
                )
                activity.updatePrefString(
                        "lstHistP_json",
                        calcView.element!!.getHistJson(4),
                        strKey = calcView.element!!.prefName
                )
                activity.forceCalcViewFocus()
                ButtonRenderer.deleteCachedBitmaps(it, false)
                val parentLayout = activity.findViewById<LinearLayout>(R.id.linearLayoutMain)
                parentLayout.removeAllViews()
                // The holder now points to the new view, so the following links and the addView
                // call use the replacement.
                calcView.element = CalcView(activity, 0)
                calcView.element!!.id = R.id.calcview
                val bgView: BGView? = activity.findViewById(R.id.linearLayoutMainBG)
                calcView.element?.bgview = bgView
                bgView?.calcview = calcView.element
                val sizeview: SizeView? = activity.findViewById(R.id.sizeView)
                calcView.element?.sizeview = sizeview
                sizeview?.calcview = calcView.element

                val debugview: DebugView? = activity.findViewById(R.id.debugView)
                calcView.element?.debugview = debugview
                debugview?.calcview = calcView.element
                if (activity.calcViewHelperEnabled) {
                    activity.billingListener!!.setCalcView(calcView.element!!)
                }
                // The new view is added last, after all its links are in place.
                parentLayout.addView(calcView.element)
            }
        }
    }
}
