/*
 * Handles clicks for four unrelated screens from one listener class: `kind` picks the action, and
 * the three `Any` slots are cast to whatever that action needs. Kind 1 toggles a calculator
 * drawing mode and snapshots its preferences. Kind 2 carries out an action chosen in a gallery
 * info dialog. Kind 3 saves a memo into a history entry. Every other kind runs a history search.
 * Several slots hold `Ref` holders rather than plain values, so each branch reads or writes the
 * current `element` at click time.
 */
package com.applovin.impl.adview.activity.b

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Toast

import androidx.drawerlayout.widget.DrawerLayout

import com.applovin.exoplayer2.common.base.e_2

import com.google.android.material.tabs.TabLayout

import app.ui.AppContainer
import app.ui.DebugLog

import calc.draw.ButtonRenderer

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.History

import kotlin.jvm.internal.Ref

import app.gallery.GalleryFragment
import app.gallery.GalleryInfoFragment
import app.gallery.UrlDialogFragment

import app.history.EditMemoDialog
import app.history.HistSearchDialogFragment
import app.history.UpdateHistorySuspend

import coroutines.CoroutineLauncher
import util.MathStringUtils

/**
 * The slots must match the types cast in the branch that `kind` selects, or the click throws
 * ClassCastException. Kinds 1, 2 and 3 have their own branches, and any other value falls through
 * to the history search.
 */
class m_2(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val calcViewRef = first as Ref.ObjectRef<View?>
                val activity = second as MainActivity
                val drawerLayout = third as DrawerLayout
                // The view is looked up when the click happens. If `R.id.calcview` is not found,
                // the branch does nothing, so the mode is not toggled, the caches are kept and the
                // drawer stays open.
                calcViewRef.element = activity.findViewById<View>(R.id.calcview)
                val foundView = calcViewRef.element
                if (foundView != null) {
                    val calcView = foundView as CalcView
                    calcView.BEZ = !calcView.BEZ
                    // The snapshot is taken only when BEZ has just become true. Turning BEZ off
                    // leaves savedPrefs as they were, so they keep the values from the most recent
                    // switch-on.
                    if ((calcViewRef.element as CalcView).BEZ != false) {
                        // copy the current preferences into the saved set
                        val target = calcViewRef.element as CalcView
                        // The copy goes field by field. A preference added to `pref` but not
                        // listed here is left out of the snapshot.
                        target.savedPrefs.btn_key = target.pref.btn_key
                        target.savedPrefs.btn_numkey = target.pref.btn_numkey
                        target.savedPrefs.btn_numpos = target.pref.btn_numpos
                        target.savedPrefs.btn_minrows = target.pref.btn_minrows
                        target.savedPrefs.pref_keybg_type = target.pref.pref_keybg_type
                        target.savedPrefs.pref_keybg_uri = target.pref.pref_keybg_uri
                        target.savedPrefs.pref_bg_type = target.pref.pref_bg_type
                        target.savedPrefs.pref_bg_mode = target.pref.pref_bg_mode
                        target.savedPrefs.pref_bg_size = target.pref.pref_bg_size
                        target.savedPrefs.btn_downstep = target.pref.btn_downstep
                        target.savedPrefs.btn_upstep = target.pref.btn_upstep
                        target.savedPrefs.btn_stepbreak = target.pref.btn_stepbreak
                        target.savedPrefs.pref_button_mode = target.pref.pref_button_mode
                        target.savedPrefs.pref_button_space = target.pref.pref_button_space
                        target.savedPrefs.pref_grow = target.pref.pref_grow
                        target.savedPrefs.pref_italic = target.pref.pref_italic
                        target.savedPrefs.pref_color_bg = target.pref.pref_color_bg
                        target.savedPrefs.pref_color_btn11 = target.pref.pref_color_btn11
                        target.savedPrefs.pref_color_btn12 = target.pref.pref_color_btn12
                        target.savedPrefs.pref_color_btn13 = target.pref.pref_color_btn13
                        target.savedPrefs.pref_color_btn21 = target.pref.pref_color_btn21
                        target.savedPrefs.pref_color_btn22 = target.pref.pref_color_btn22
                        target.savedPrefs.pref_color_btn23 = target.pref.pref_color_btn23
                        target.savedPrefs.pref_color_btn31 = target.pref.pref_color_btn31
                        target.savedPrefs.pref_color_btn32 = target.pref.pref_color_btn32
                        target.savedPrefs.pref_color_btn33 = target.pref.pref_color_btn33
                        target.savedPrefs.pref_color_btn51 = target.pref.pref_color_btn51
                        target.savedPrefs.pref_color_btn52 = target.pref.pref_color_btn52
                        target.savedPrefs.pref_color_btn53 = target.pref.pref_color_btn53
                        target.savedPrefs.pref_color_btn61 = target.pref.pref_color_btn61
                        target.savedPrefs.pref_color_btn62 = target.pref.pref_color_btn62
                        target.savedPrefs.pref_color_btn63 = target.pref.pref_color_btn63
                        target.savedPrefs.pref_color_btn71 = target.pref.pref_color_btn71
                        target.savedPrefs.pref_color_btn72 = target.pref.pref_color_btn72
                        target.savedPrefs.pref_color_btn73 = target.pref.pref_color_btn73
                        target.savedPrefs.pref_color_btn81 = target.pref.pref_color_btn81
                        target.savedPrefs.pref_color_btn82 = target.pref.pref_color_btn82
                        target.savedPrefs.pref_color_btn83 = target.pref.pref_color_btn83
                        target.savedPrefs.pref_color_lcd1 = target.pref.pref_color_lcd1
                        target.savedPrefs.pref_color_lcd2 = target.pref.pref_color_lcd2
                        target.savedPrefs.pref_color_lcd3 = target.pref.pref_color_lcd3
                        target.savedPrefs.pref_color_lcd4 = target.pref.pref_color_lcd4
                        target.savedPrefs.pref_color_lcd5 = target.pref.pref_color_lcd5
                        target.savedPrefs.pref_color_btn14 = target.pref.pref_color_btn14
                        target.savedPrefs.pref_color_btn24 = target.pref.pref_color_btn24
                        target.savedPrefs.pref_color_btn34 = target.pref.pref_color_btn34
                        target.savedPrefs.pref_color_btn44 = target.pref.pref_color_btn44
                        target.savedPrefs.pref_color_btn54 = target.pref.pref_color_btn54
                        target.savedPrefs.pref_color_btn64 = target.pref.pref_color_btn64
                        target.savedPrefs.pref_color_btn74 = target.pref.pref_color_btn74
                        target.savedPrefs.pref_color_btn84 = target.pref.pref_color_btn84
                        target.savedPrefs.pref_border_btn14 = target.pref.pref_border_btn14
                        target.savedPrefs.pref_border_btn24 = target.pref.pref_border_btn24
                        target.savedPrefs.pref_border_btn34 = target.pref.pref_border_btn34
                        target.savedPrefs.pref_border_btn44 = target.pref.pref_border_btn44
                        target.savedPrefs.pref_border_btn54 = target.pref.pref_border_btn54
                        target.savedPrefs.pref_border_btn64 = target.pref.pref_border_btn64
                        target.savedPrefs.pref_border_btn74 = target.pref.pref_border_btn74
                        target.savedPrefs.pref_border_btn84 = target.pref.pref_border_btn84
                        target.savedPrefs.pref_blur_btn14 = target.pref.pref_blur_btn14
                        target.savedPrefs.pref_blur_btn24 = target.pref.pref_blur_btn24
                        target.savedPrefs.pref_blur_btn34 = target.pref.pref_blur_btn34
                        target.savedPrefs.pref_blur_btn44 = target.pref.pref_blur_btn44
                        target.savedPrefs.pref_blur_btn54 = target.pref.pref_blur_btn54
                        target.savedPrefs.pref_blur_btn64 = target.pref.pref_blur_btn64
                        target.savedPrefs.pref_blur_btn74 = target.pref.pref_blur_btn74
                        target.savedPrefs.pref_blur_btn84 = target.pref.pref_blur_btn84
                        target.savedPrefs.pref_pic_btn1 = target.pref.pref_pic_btn1
                        target.savedPrefs.pref_pic_btn2 = target.pref.pref_pic_btn2
                        target.savedPrefs.pref_pic_btn3 = target.pref.pref_pic_btn3
                        target.savedPrefs.pref_pic_btn4 = target.pref.pref_pic_btn4
                        target.savedPrefs.pref_pic_btn5 = target.pref.pref_pic_btn5
                        target.savedPrefs.pref_pic_btn6 = target.pref.pref_pic_btn6
                        target.savedPrefs.pref_pic_btn7 = target.pref.pref_pic_btn7
                        target.savedPrefs.pref_pic_btn8 = target.pref.pref_pic_btn8
                        target.savedPrefs.pref_color_lcd_ng = target.pref.pref_color_lcd_ng
                        target.savedPrefs.pref_bcolor_lcd_ng = target.pref.pref_bcolor_lcd_ng
                        target.savedPrefs.pref_border_lcd_ng = target.pref.pref_border_lcd_ng
                        target.savedPrefs.pref_blur_lcd_ng = target.pref.pref_blur_lcd_ng
                        target.savedPrefs.pref_color_lcd_ed = target.pref.pref_color_lcd_ed
                        target.savedPrefs.pref_bcolor_lcd_ed = target.pref.pref_bcolor_lcd_ed
                        target.savedPrefs.pref_border_lcd_ed = target.pref.pref_border_lcd_ed
                        target.savedPrefs.pref_blur_lcd_ed = target.pref.pref_blur_lcd_ed
                        target.savedPrefs.pref_color_lcd_pr = target.pref.pref_color_lcd_pr
                        target.savedPrefs.pref_bcolor_lcd_pr = target.pref.pref_bcolor_lcd_pr
                        target.savedPrefs.pref_border_lcd_pr = target.pref.pref_border_lcd_pr
                        target.savedPrefs.pref_blur_lcd_pr = target.pref.pref_blur_lcd_pr
                    }
                    // This runs after every toggle, on or off, and only when the view was found,
                    // with the second argument fixed at false.
                    ButtonRenderer.deleteCachedBitmaps(
                        calcViewRef.element as CalcView,
                        false
                    )
                    // Closing the drawers is the last step, after the toggle and the cache call.
                    drawerLayout.closeDrawers()
                }
            }

            2 -> {
                val infoDialog = first as GalleryInfoFragment.InfoDialogFragment
                // The codes 50, 40 and 10 each have an action. Any other code, and a null
                // galleryActivity, skips straight to the dismiss at the end.
                val actType = second as Ref.IntRef
                val actValue = third as Ref.ObjectRef<String?>
                val galleryActivity = infoDialog.galleryActivity
                if (galleryActivity != null) {
                    when (actType.element) {
                        // Code 50 opens pager page 2 in view mode 1, filtered by the category
                        // number in actValue, then selects tab 2. A null or non-integer actValue
                        // throws on the cast or on toInt().
                        50 -> {
                            val adapter = galleryActivity.pagerAdapter
                            // If the adapter is missing or page 2 has not been created yet, the
                            // category is not applied. Tab 2 is still selected.
                            val pagerFragment = adapter?.getItemInstanced(2)
                            if (pagerFragment != null) {
                                val galleryFragment = pagerFragment as GalleryFragment
                                galleryFragment.viewMode = 1
                                galleryFragment.categoryId = (actValue.element as String).toInt()
                                galleryFragment.buildRecycleViewItem()
                            }
                            val tab = galleryActivity.findViewById<TabLayout>(R.id.sliding_tabs)
                                .getTabAt(2)
                            tab?.select()
                        }

                        // This does exactly what code 50 does, using an explicit null check in
                        // place of `?.`. A change to one of the two branches needs the same change
                        // in the other.
                        40 -> {
                            val adapter = galleryActivity.pagerAdapter
                            val pagerFragment = adapter?.getItemInstanced(2)
                            if (pagerFragment != null) {
                                val galleryFragment = pagerFragment as GalleryFragment
                                galleryFragment.viewMode = 1
                                galleryFragment.categoryId = (actValue.element as String).toInt()
                                galleryFragment.buildRecycleViewItem()
                            }
                            val tab = galleryActivity.findViewById<TabLayout>(R.id.sliding_tabs)
                                .getTabAt(2)
                            if (tab != null) {
                                tab.select()
                            }
                        }

                        // Opens a URL dialog over the gallery activity with actValue as its URL.
                        // The info dialog is still dismissed afterwards.
                        10 -> {
                            val urlDialog = UrlDialogFragment()
                            urlDialog.galleryActivity = galleryActivity
                            urlDialog.url = actValue.element as String
                            urlDialog.show(galleryActivity.supportFragmentManager, "")
                        }
                    }
                }
                // The info dialog is dismissed whatever the code was and whether or not
                // galleryActivity was set.
                infoDialog.dismiss()
            }

            3 -> {
                val dialog = first as Dialog
                val autoText = second as Ref.ObjectRef<AutoCompleteTextView?>
                val memoDialog = third as EditMemoDialog
                dialog.findViewById<EditText>(R.id.edit)
                var strMemo =
                    (autoText.element as AutoCompleteTextView)
                        .text.toString()
                if (strMemo == null) {
                    strMemo = ""
                }
                // The entry is wrapped in an ObjectRef so the coroutine below receives the same
                // holder this code just changed.
                val history = Ref.ObjectRef<History?>()
                val histActivity = memoDialog.histActivity
                // The entry is taken at memoDialog.position in the history adapter. The cast to a
                // non-null History throws if histActivity or its adapter is null, or if that item
                // is not a History.
                history.element = histActivity?.adapter?.getItem(memoDialog.position) as History
                // The memo is set on the in-memory entry before the save is launched. That is why
                // the adapter refresh below can already show the new text.
                history.element!!.strMemo1 = strMemo
                val app = AppContainer.app!!
                // The save is launched on the application-wide scope rather than a dialog scope,
                // so it is not tied to the dialog that is closed a few lines later.
                CoroutineLauncher.launch(
                    app.appScope,
                    null,
                    { UpdateHistorySuspend(history).invokeSuspend() },
                    3
                )
                // The refresh, toast and dismiss run straight away. They do not wait for the
                // launched update to finish.
                val currentActivity = memoDialog.histActivity
                currentActivity?.adapter?.notifyDataSetChanged()
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(memoDialog.histActivity, memoDialog.getString(R.string.hist_msg_memo_done), 0).show()
                memoDialog.dismiss()
            }

            else -> {
                // This is the history search, used for every kind other than 1, 2 and 3. `names`
                // holds the previously stored search words.
                val autoText = first as Ref.ObjectRef<AutoCompleteTextView?>
                val searchDialog = second as HistSearchDialogFragment
                val names = third as Ref.ObjectRef<List<*>?>
                var strSearch =
                    (autoText.element as AutoCompleteTextView)
                        .text.toString()
                if (strSearch == null) {
                    strSearch = ""
                }
                // Only a non-empty search builds and stores a new word list. An empty search skips
                // that and goes straight to filtering.
                if (strSearch != "") {
                    DebugLog.log("SearchFragment: strSearch:[$strSearch]")
                    // the search word first, then the other stored words, joined by '|'
                    var strWords: String = strSearch
                    // If the stored list is null, only the new search word is stored.
                    val list = names.element
                    if (list != null) {
                        var count = 0
                        for (obj in list) {
                            val str = obj as String
                            // Stored words equal to the new search after trimming are skipped, so
                            // a repeated search is not stored twice. Blank entries are skipped
                            // too, and skipped words do not add to the count.
                            if (MathStringUtils.isTrimmedEqual(str, strSearch)) {
                                continue
                            }
                            if (MathStringUtils.isTrimmedEqual(str, "")) {
                                continue
                            }
                            // The separator is passed only when the text built so far is not blank
                            // after trimming. A search of only spaces therefore gets no separator
                            // before the first stored word.
                            if (!MathStringUtils.isTrimmedEqual(strWords, "")) {
                                strWords = e_2.i(strWords, "|")
                            }
                            strWords = e_2.i(strWords, str.trim())
                            // The count is incremented before the test. For example, after the
                            // 21st stored word is added the count reaches 21 and the loop ends, so
                            // at most 21 old words follow the search word.
                            if (++count > 20) {
                                break
                            }
                        }
                    }
                    val histActivity = searchDialog.histActivity
                    // The same string is shown as the category text and saved under
                    // "pref_hist_list", which is presumably where `names` is read from on a later
                    // search.
                    histActivity?.categoryText = strWords
                    histActivity?.putPrefString("pref_hist_list", strWords)
                }
                // The activity is read again here because this part runs for empty searches too,
                // outside the block above.
                val histActivity = searchDialog.histActivity
                if (histActivity != null) {
                    // A null date becomes "", so filterHistory always gets two non-null strings.
                    var dateStr = histActivity.dateText
                    if (dateStr == null) {
                        dateStr = ""
                    }
                    // Filtering uses the raw search text, not the joined word list. It runs for an
                    // empty search as well.
                    histActivity.filterHistory(dateStr, strSearch)
                }
                // The search dialog is dismissed even when histActivity is null and no filtering
                // happened.
                searchDialog.dismiss()
            }
        }
    }
}
