/*
 * Supplies the history screen's options menu: it inflates menu_order, closes the activity on Home,
 * clears the filter and switches between two sort orders. The activity's adSlotD holds the current
 * order, 0 or 1. Each sort item saves that order under pref_hist_order, re-sorts histories through
 * sortPinnedFirst, points the adapter at the sorted list and redraws it.
 */
package app.history

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.core.view.MenuProvider
import androidx.emoji2.text.DebugLogger

import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity

/**
 * MenuProvider インターフェース実装（onPrepareMenu/onMenuClosed は no-op）。
 */
class HistMenuProvider(private val activity: HistActivity) : MenuProvider {

                /**
                 * オプションメニューアイテム選択ハンドラ。
                 */
                override fun onMenuItemSelected(item: MenuItem): Boolean {
                    // Logs only when debug logging is on, using the activity's tag.
                    if (DebugLog.isEnabled()) DebugLogger.e(activity.logTag, ": onOptionsItemSelected")

                    // Every branch, including unknown items, returns true, so the event always
                    // counts as handled.
                    return when (item.itemId) {
                        android.R.id.home -> {
                            activity.finish()
                            true
                        }
                        R.id.menu_hist_clearfilter -> {
                            // フィルタをクリア
                            activity.filterHistory("", "")
                            true
                        }
                        // 並び順 0 を選択 → "pref_hist_order" = "0" を保存して並べ替え
                        R.id.menuitem_hist_sort1 -> {
                            // Acts only when switching away from order 1. Choosing order 0 while
                            // already on it changes nothing, so the preference is not rewritten
                            // and the list is not redrawn.
                            if (activity.adSlotD == 1) {
                                activity.adSlotD = 0
                                activity.putPrefString("pref_hist_order", 0.toString ())

                                activity.sortPinnedFirst()

                                // The adapter's shown list and source list both become the freshly
                                // sorted histories, and notifyDataSetChanged then rebinds every
                                // row.
                                activity.adapter?.let { it.displayedItems = activity.histories }
                                activity.adapter?.let { it.items = activity.histories }
                                activity.adapter?.notifyDataSetChanged ()
                            }
                            true
                        }
                        // 並び順 1 を選択 → "pref_hist_order" = "1" を保存して並べ替え
                        R.id.menuitem_hist_sort2 -> {
                            // Mirror of the branch above, which runs only when the current order
                            // is 0.
                            if(activity.adSlotD == 0) {
                                activity.adSlotD = 1
                                activity.putPrefString("pref_hist_order", 1.toString ())

                                activity.sortPinnedFirst()

                                activity.adapter?.let { it.displayedItems = activity.histories }
                                activity.adapter?.let { it.items = activity.histories }
                                activity.adapter?.notifyDataSetChanged ()
                            }
                            true
                        }
                        else -> true
                    }
                }

                /**
                 * メニュー作成。R.menu.menu_order をインフレートして ActionBarメニューに追加。
                 */
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_order, menu)
                }

                /**
                 * 処理なし。
                 */
                override fun onPrepareMenu(menu: Menu) {}
                override fun onMenuClosed(menu: Menu) {}

            }
