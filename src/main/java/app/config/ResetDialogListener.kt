/*
 * Handles the clicks from a reset-confirmation dialog. Action 0 wipes and rebuilds the app's
 * stored settings, and any other action only dismisses the owning fragment. The reset rebuilds
 * three in-memory preset lists on AppState.activity from the DebugLog preset tables: tax and
 * exchange sets, color sets and button sets. It blanks their display names and serializes each
 * list with the config activity's mapper into the data preferences, then clears the widget and
 * history preferences. The steps depend on AppState.activity, AppState.app and
 * owner.configActivity being present, and on each DebugLog init call running before its fields are
 * read.
 */
package app.config

import logging.LogBuilder
import android.view.View
import android.widget.Toast
import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import app.ui.ThumbnailUtils
import coroutines.CoroutineLauncher
import java.math.BigDecimal
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.ColorSet
import logging.LogBuilder as Debug

/**
 * Each instance carries a fixed action set at construction. Only 0 triggers the reset, and every
 * other value, including negatives, dismisses owner.
 */
class ResetDialogListener(
    val owner: ConfigResetDialogFragment,
    val action: Int
) : View.OnClickListener {
    /**
     * The view argument is ignored, so the outcome depends only on action.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The confirmation toast is queued first, before any stored data is touched.
                Toast.makeText(owner.activity, owner.getString(R.string.cfg_reset_done), Toast.LENGTH_LONG).show()

                if (DebugLog.isEnabled()) DebugLogger.e(owner.logTag, ": Resetting preferences")

                // AppState.activity and AppState.app must both be set before a reset, or the `!!` throws
                // before anything has been cleared.
                AppState.activity!!.deleteStatListAll()
                // app holds the three preference stores this method touches: dataPrefs here, and
                // widgetPrefs and histPrefs after the first commit.
                val app = AppState.app!!

                val prefs = app.dataPrefs
                // If dataPrefs is null, editor is null and every clear, put and commit on it does
                // nothing, yet the in-memory lists are still rebuilt below.
                val editor = prefs?.edit()

                // CLear contents of preference entirely
                editor?.clear()

                // SharedPreferences.Editor applies a clear before all puts at commit time,
                // whatever the call order. So the strings put below survive while every other key
                // in dataPrefs is removed.
                val acx = AppState.activity
                // If acx is null this block is skipped, but the acx!! at the first serialization
                // then throws before anything is committed.
                if (acx != null) {
                    val TAG: String = acx.logTag
                    if (DebugLog.isEnabled()) DebugLogger.e(TAG, ": StorePresets in")
                    val res = acx.resources

                    // initCSetPresets must run before the fields below are read. The list is
                    // cleared in place rather than replaced, so any other holder of this same list
                    // object sees the new contents.
                    DebugLog.initCSetPresets(res)
                    // The list ends with 30 entries in this fixed order, and that order is what
                    // gets serialized under setstr_set.
                    acx.csetSetList.clear()
                    acx.csetSetList.add(DebugLog.cssSet00)
                    acx.csetSetList.add(DebugLog.cssSet01)
                    acx.csetSetList.add(DebugLog.cssSet02)
                    acx.csetSetList.add(DebugLog.cssSet03)
                    acx.csetSetList.add(DebugLog.cssSet04)
                    acx.csetSetList.add(DebugLog.cssSet05)
                    acx.csetSetList.add(DebugLog.cssSet06)
                    acx.csetSetList.add(DebugLog.cssSet07)
                    acx.csetSetList.add(DebugLog.cssSet00J)
                    acx.csetSetList.add(DebugLog.cssSet01J)
                    acx.csetSetList.add(DebugLog.cssSet08)
                    acx.csetSetList.add(DebugLog.cssSet09)
                    acx.csetSetList.add(DebugLog.cssSet10)
                    acx.csetSetList.add(DebugLog.css11)
                    acx.csetSetList.add(DebugLog.css12)
                    acx.csetSetList.add(DebugLog.css13)
                    acx.csetSetList.add(DebugLog.css14)
                    acx.csetSetList.add(DebugLog.css15)
                    acx.csetSetList.add(DebugLog.css16)
                    acx.csetSetList.add(DebugLog.css17)
                    acx.csetSetList.add(DebugLog.css18)
                    acx.csetSetList.add(DebugLog.css19)
                    acx.csetSetList.add(DebugLog.cssSet20)
                    acx.csetSetList.add(DebugLog.cssSet21)
                    acx.csetSetList.add(DebugLog.cssSet22)
                    acx.csetSetList.add(DebugLog.cssSet23)
                    acx.csetSetList.add(DebugLog.cssSet24)
                    acx.csetSetList.add(DebugLog.cssSet25)
                    acx.csetSetList.add(DebugLog.cssSet26)
                    acx.csetSetList.add(DebugLog.cssSet27)
                    // Every preset gets the same baseline: an empty display name, and four
                    // exchange factors with c1 at 1 and memo labels USD, EUR, GBP and JPY. It also
                    // gets exchange type 0 and all five tax rates at 99.
                    for (css in acx.csetSetList) {
                        css.pref_cset_dispname = ""
                        css.pref_exch_c1 = BigDecimal("1")
                        css.pref_exch_c2 = BigDecimal("0.894175")
                        css.pref_exch_c3 = BigDecimal("0.79090")
                        css.pref_exch_c4 = BigDecimal("108.1315")
                        css.pref_exch_memo1 = "USD"
                        css.pref_exch_memo2 = "EUR"
                        css.pref_exch_memo3 = "GBP"
                        css.pref_exch_memo4 = "JPY"
                        css.pref_exch_type = 0
                        // Default rates to 99
                        css.pref_tax_rate = BigDecimal.valueOf(99)
                        css.pref_tax_rate2 = BigDecimal.valueOf(99)
                        css.pref_tax_rate3 = BigDecimal.valueOf(99)
                        css.pref_tax_rate4 = BigDecimal.valueOf(99)
                        css.pref_tax_rate5 = BigDecimal.valueOf(99)
                        // Exceptions for rates
                        if (css.pref_cset_name == "EZSHOP10") {
                            // Vary defaults from 99
                            css.pref_tax_rate = BigDecimal.valueOf(10)
                        }
                        // Name checks are exact, case-sensitive string matches and run after the
                        // baseline, so only the listed rates change; for example, a set named
                        // *SET01 ends with rates 10, 8, 99, 99, 99.
                        if (css.pref_cset_name == "*SET01") {
                            // Vary defaults from 99
                            css.pref_tax_rate = BigDecimal.valueOf(10)
                            css.pref_tax_rate2 = BigDecimal.valueOf(8)
                        }
                        // GSTC overrides all five rates, giving 28, 18, 12, 5 and 0 from first to
                        // fifth.
                        if (css.pref_cset_name == "GSTC") {
                            // Vary defaults from 99
                            css.pref_tax_rate = BigDecimal.valueOf(28)
                            css.pref_tax_rate2 = BigDecimal.valueOf(18)
                            css.pref_tax_rate3 = BigDecimal.valueOf(12)
                            css.pref_tax_rate4 = BigDecimal.valueOf(5)
                            css.pref_tax_rate5 = BigDecimal.valueOf(0)
                        }
                    }


                    // initColorPresets must precede these reads, and each field is
                    // force-unwrapped, so any one it leaves null throws here. Unlike csetSetList,
                    // colorSets is replaced with a new list, so earlier references to the old list
                    // keep the old entries.
                    DebugLog.initColorPresets(res)
                    acx.colorSets = ArrayList<ColorSet>()
                    acx.colorSets.add(DebugLog.colorSetE!!)        // col
                    acx.colorSets.add(DebugLog.colorSetF!!)       // col 2
                    acx.colorSets.add(DebugLog.colorSetG!!)       // col 3
                    acx.colorSets.add(DebugLog.colorSetH!!)        // col 4
                    acx.colorSets.add(DebugLog.colorSetI!!)       // col 5
                    acx.colorSets.add(DebugLog.colorSetJ!!)       // col 6
                    acx.colorSets.add(DebugLog.colorSetP!!) // col 7
                    acx.colorSets.add(DebugLog.colorSetQ!!) // col 8
                    acx.colorSets.add(DebugLog.colorSetO!!)       // col 9
                    acx.colorSets.add(DebugLog.colorSetK!!) // col 10
                    acx.colorSets.add(DebugLog.colorSetL!!)       // col 11
                    acx.colorSets.add(DebugLog.colorSetM!!)       // col 12
                    acx.colorSets.add(DebugLog.colorSetN!!)       // col 13
                    acx.colorSets.add(DebugLog.colorSetR!!) // col 14
                    acx.colorSets.add(DebugLog.colorSetS!!) // col 15
                    acx.colorSets.add(DebugLog.colorSetT!!) // col 16
                    acx.colorSets.add(DebugLog.colorSetU!!); // col 17
                    acx.colorSets.add(DebugLog.colorSetV!!); // col 18
                    acx.colorSets.add(DebugLog.colorSetW!!); // col 19
                    acx.colorSets.add(DebugLog.colorSetX!!); // col 20
                    acx.colorSets.add(DebugLog.colorSetY!!); // col 21
                    acx.colorSets.add(DebugLog.colorSetZ!!); // col 22
                    acx.colorSets.add(DebugLog.colorSetA!!); // col 23
                    acx.colorSets.add(DebugLog.colorSetB!!); // col 24
                    acx.colorSets.add(DebugLog.colorSetC!!); // col 25
                    acx.colorSets.add(DebugLog.colorSetD!!); // col 26
                    acx.colorSets.add(DebugLog.calcColorSet!!); // col 27
                    acx.colorSets.add(DebugLog.colorSet05!!); // col 28
                    acx.colorSets.add(DebugLog.colorSetG2!!); // col 29
                    acx.colorSets.add(DebugLog.colorSet07!!); // col 30
                    acx.colorSets.add(DebugLog.colorSet02!!); // col 31
                    acx.colorSets.add(DebugLog.colorSet03!!); // col 32
                    // For color sets only the display name is reset; no other field is changed.
                    for (css in acx.colorSets) {
                        css.pref_color_dispname = ""
                    }

                    DebugLog.initButtonPresets()
                    // bsItems is also replaced with a fresh list, which ends with nine button
                    // sets. initButtonPresets needs no resources, unlike the other two init calls.
                    acx.bsItems = ArrayList<ButtonSet>()
                    acx.bsItems.add(DebugLog.buisiButtonSet)
                    if (acx.bsItems != null) acx.bsItems.add(DebugLog.presetButtonSet2)
                    if (acx.bsItems != null) acx.bsItems.add(DebugLog.buisi2ButtonSet)
                    if (acx.bsItems != null) acx.bsItems.add(DebugLog.buisi3ButtonSet)
                    if (acx.bsItems != null) acx.bsItems.add(DebugLog.ar7778ButtonSet)
                    if (acx.bsItems != null) acx.bsItems.add(DebugLog.presetButtonSet6)
                    if (acx.bsItems != null) acx.bsItems.add(DebugLog.presetButtonSet7)
                    if (acx.bsItems != null) acx.bsItems.add(DebugLog.presetButtonSet8)

                    if (acx.bsItems != null) acx.bsItems.add(DebugLog.az26sButtonSet)
                    for (bss in acx.bsItems) {
                        bss.pref_set_dispname = ""
                    }
                    // The sizes are computed only when logging is on; after this block they are
                    // 30, 32 and 9.
                    if (DebugLog.isEnabled()) {
                        val nset = acx.csetSetList.size
                        val nset2 = acx.colorSets.size
                        val nset3 = acx.bsItems.size
                        Debug.logJoined(
                            LogBuilder.buildMessage(
                                TAG, ": StorePresets out CSS:[", nset, "] CS:[", nset2
                            ),
                            "] BS:[", nset3, "] "
                        )
                    }
                }


                // If configActivity or its mapper is null, the !! throws after the lists were
                // rebuilt in memory but before any preference is committed.
                val act = owner.configActivity
                val mapper = act?.mapper!!
                var sz: Int

                // Each list is serialized to one string under its own key: setstr_set, colstr_set
                // or btnstr_set. Together with pref_item_01, these are the only keys written back
                // after the clear.
                val setstr = mapper.writeValueAsString(acx!!.csetSetList)
                editor?.putString("setstr_set", setstr)
                if (DebugLog.isEnabled()) {
                    sz = acx!!.csetSetList.size
                    DebugLog.log(owner.logTag + ": setstr_set [" + sz + "] " + setstr)
                }

                val setcolstr = mapper.writeValueAsString(acx!!.colorSets)
                editor?.putString("colstr_set", setcolstr)
                if (DebugLog.isEnabled()) {
                    sz = acx!!.colorSets.size
                    DebugLog.log(owner.logTag + ": colstr_set [" + sz + "] " + setcolstr)
                }

                val btnset = mapper.writeValueAsString(acx!!.bsItems)
                editor?.putString("btnstr_set", btnset)
                if (DebugLog.isEnabled()) {
                    sz = acx!!.bsItems.size
                    DebugLog.log(owner.logTag + ": btnstr_set [" + sz + "] " + btnset)
                }


                // pref_item_01 is read from act.pref in memory, which the clear does not affect.
                // It is written back as the string "true" only when it is true; when it is false
                // or unset, the key is simply gone after the commit.
                if (act != null) {
                    if (act.pref?.pref_item_01 == true) {
                        editor?.putString("pref_item_01", "true")
                        if (DebugLog.isEnabled()) DebugLogger.e(owner.logTag, ": pref_item_01")
                    }

                }

                // commit writes synchronously, so the rebuilt data is stored before the other two
                // stores are wiped and the coroutine is launched.
                editor?.commit()

                // The widget and history preferences are cleared outright, with nothing written
                // back.
                val resetStats = app.widgetPrefs
                val editStats = resetStats?.edit()
                editStats?.clear()
                editStats?.commit()

                val resetDB = app.histPrefs
                val editDB = resetDB?.edit()
                editDB?.clear()
                editDB?.commit()

                // The coroutine is launched on app.appScope only after all three stores have been
                // committed.
                CoroutineLauncher.launch(
                    app.appScope, null, DbConvertCoroutine(owner, null), 3
                )
                acx!!.interstitialLoaded = true
                if (acx != null) {
                    ThumbnailUtils.deleteAllThumbnailBitmaps(acx!!)
                }
                // act.disabled is set last, after every store and the thumbnails have been
                // cleared.
                act?.disabled = true

                if (DebugLog.isEnabled()) DebugLogger.e(owner.logTag, ": Resetting preferences restarting")
            }

            // Action 1 only dismisses the dialog and changes no data.
            1 -> owner.dismiss()
            else -> owner.dismiss()
        }
    }
}
