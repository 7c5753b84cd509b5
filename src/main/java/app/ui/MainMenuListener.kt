/*
 * Dispatches a tap on a menu entry to one action chosen by the menuId given at construction,
 * reading and writing MainActivity state directly. Most branches first check
 * isDialogFragmentOpened and then proceed only when beginOnce returns false, so a tap while
 * another screen or dialog is starting does nothing. The quit branch uses neither guard, and the
 * settings branch skips the dialog check. Actions open a dialog fragment, start an activity, or
 * toggle a preference and persist it through updatePrefString before refreshing the menu.
 */
package app.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.WebViewActivity
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.inquiry.InquiryActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * menuId is fixed per instance; any value outside 0 to 13, including negatives, falls through to
 * the else branch that opens the set selection dialog.
 */
class MainMenuListener(
    private val menuId: Int,
    private val activity: MainActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (menuId) {
            0 -> {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("${activity.logTag}: home_menu0c.onClick [${activity.drawerBusy}]")
                }
                if (!activity.isDialogFragmentOpened()) {
                    // Both pref_thumb_cs branches show the same ThemeDialog; the preference only
                    // decides whether colorDirty is raised first.
                    if (!activity.beginOnce(true)) {
                        activity.expandCsList(true)
                        if (activity.prefInfo.pref_thumb_cs) {
                            activity.colorDirty = true
                            val dialog: ThemeDialog = ThemeDialog()
                            dialog.show(activity.supportFragmentManager, "")
                        } else {
                            val dialog: ThemeDialog = ThemeDialog()
                            dialog.show(activity.supportFragmentManager, "")
                        }
                    }
                }
            }

            1 -> {
                // The counter is reset and stored before the guards, so it is cleared even when
                // the gallery does not open.
                activity.prefInfo.pref_12menu_nocount = 0
                activity.updatePrefString(
                    "pref_12menu_nocount",
                    Integer.toString(activity.prefInfo.pref_12menu_nocount), "data"
                )
                if (!activity.isDialogFragmentOpened()) {
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebug("${activity.logTag}: home_menu12.onClick [${activity.drawerBusy}]")
                    }
                    if (!activity.beginOnce(true)) {
                        val galleryIntent: Intent = Intent(activity, GalleryActivity::class.java)
                        activity.startActivity(galleryIntent)
                        activity.prefInfo.pref_menu_done = true
                        activity.updatePrefString(
                            "pref_menu_done", java.lang.Boolean.toString(true), "data"
                        )
                    }
                }
            }

            2 -> {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("${activity.logTag}: home_menu19.onClick [${activity.drawerBusy}]")
                }
                if (!activity.isDialogFragmentOpened()) {
                    // Support code bit 2 opens the mediation test suite instead of the inquiry screen
                    if ((activity.prefInfo.pref_support_code and 2) != 0) {
                        MediationTestSuite.launch(activity)
                    } else {
                        // The early return skips the pref_menu_done update below, while the test
                        // suite path bypasses beginOnce entirely and still marks it.
                        if (activity.beginOnce(true)) {
                            return
                        }
                        val inquiryIntent: Intent = Intent(activity, InquiryActivity::class.java)
                        activity.startActivity(inquiryIntent)
                    }
                    activity.prefInfo.pref_menu_done = true
                    activity.updatePrefString(
                        "pref_menu_done", java.lang.Boolean.toString(true), "data"
                    )
                }
            }
            3 -> {
                if (!activity.isDialogFragmentOpened()) {
                    if (!activity.beginOnce(true)) {
                        // API level 23 is where Android introduced runtime permissions, so older
                        // versions go straight to the thumbnail dialog.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!activity.prefInfo.pref_perm_01) {
                                // First time: explain the permission before asking for it
                                activity.prefInfo.pref_perm_01 = true
                                activity.updatePrefString("pref_perm_01", "true", "data")
                                // The dialog gets page "0" as a string argument and a direct
                                // reference to the activity, both set before show is called.
                                val dialog: SharePermDialog = SharePermDialog()
                                val arg: Bundle = Bundle()
                                arg.putString("ARG_PAGE", Integer.toString(0))
                                dialog.setArguments(arg)
                                dialog.mainActivity = activity
                                dialog.show(activity.supportFragmentManager, "")
                            } else {
                                // Later taps run StoragePermissionTask on the main dispatcher in
                                // GlobalScope, so the task is not tied to the activity's own
                                // scope.
                                GlobalScope.launch(Dispatchers.Main) {
                                    StoragePermissionTask(activity).execute()
                                }
                            }
                        } else {
                            ThumbnailUtils.showThumbnailDialog(activity)
                        }
                    }
                }
            }
            4 -> {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("${activity.logTag}: home_menu1.onClick [${activity.drawerBusy}]")
                }
                // This branch does not check isDialogFragmentOpened, unlike the dialog branches
                // above.
                if (!activity.beginOnce(true)) {
                    if (activity.prefInfo.pref_exch_auto) {

                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebug("${activity.logTag}: home_menu1 GetRateAsyncTask calling ...")
                        }
                        // The refresh is launched in activity.scope and not awaited, so the
                        // settings screen below opens while it may still be running.
                        activity.scope.launch {
                            ActivityRefreshLambda(activity)()
                        }

                    }
                    // The current set name is copied to cssHelp before the settings screen is
                    // launched through configLauncher, so it holds the selection as it was when
                    // settings opened.
                    activity.cssHelp = activity.prefInfo.setstr_sel
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebug("${activity.logTag}: SetupDrawerMenu home_menu1 現在CSS名称:[${activity.cssHelp}]")
                    }
                    val prefsIntent: Intent = Intent(activity, ConfigActivity::class.java)
                    activity.configLauncher.launch(prefsIntent)
                }
            }

            5 -> {
                if (!activity.beginOnce(true)) {
                    // WebViewActivity receives the page address under "url" and a string resource
                    // id for its title under "titleid".
                    val webIntent: Intent = Intent(activity, WebViewActivity::class.java)
                    webIntent.putExtra("url", "https://www.vendor.example/faq/index.php?action=show&cat=6")
                    webIntent.putExtra("titleid", R.string.home_menu_item3)
                    activity.startActivity(webIntent)
                }
            }
            6 -> {
                if (!activity.beginOnce(true)) {
                    val webIntent: Intent = Intent(activity, WebViewActivity::class.java)
                    webIntent.putExtra("url", "https://www.vendor.example/faq/index.php?action=ask&category_id=6")
                    webIntent.putExtra("titleid", R.string.home_menu_item4)
                    activity.startActivity(webIntent)
                }
            }
            7 -> {
                if (!activity.beginOnce(true)) {
                    // The store page and channel branches hand a fixed address to
                    // DebugLog.logOpenUrl instead of starting an activity here.
                    DebugLog.logOpenUrl(activity, "https://market.android.com/details?id=jp.co.quadedex.calcbas")
                }
            }
            8 -> {
                if (!activity.beginOnce(true)) {
                    DebugLog.logOpenUrl(activity, "https://www.youtube.com/@example-channel")
                }
            }
            9 -> {
                if (!activity.beginOnce(true)) {
                    // The full-screen ad is requested before the shop dialog is shown.
                    activity.showFullScreenAd()
                    val dialog: ShopDialogFragment = ShopDialogFragment()
                    dialog.show(activity.supportFragmentManager, "")
                }
            }
            10 -> {
                if (!activity.beginOnce(true)) {
                    val dialog: RewardedVideoFragment = RewardedVideoFragment()
                    dialog.show(activity.supportFragmentManager, "")
                }
            }

            11 -> {
                // flag stays true only when no fragment tagged "quitFragment" exists, which keeps
                // a second tap from stacking another quit dialog; the dialog below is shown under
                // that tag, which is what lets this lookup find it.
                var flag: Boolean = true // no quit message found
                val fragment = activity.supportFragmentManager.findFragmentByTag("quitFragment")
                if (fragment != null) {
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebug("${activity.logTag}: img_qapp 終了フラグメント表示中")
                    }
                    flag = false
                }
                if (flag) {
                    // With quit_noconfirm set, the app quits at once through
                    // quitApplication(false) and no dialog is shown.
                    if (activity.prefInfo.quit_noconfirm) {
                        activity.quitApplication(false)
                    } else {
                        val dialog: AppQuitDialog = AppQuitDialog()
                        dialog.show(activity.supportFragmentManager, "quitFragment")
                    }
                }
            }
            12 -> {
                // beginOnce gets false for the two toggles, unlike the true used by the branches
                // that open screens.
                if (!activity.beginOnce(false)) {
                    if (activity.prefInfo.fsc_fullscreen) {
                        activity.prefInfo.fsc_fullscreen = false
                    } else {
                        activity.prefInfo.fsc_fullscreen = true
                    }
                    // The new value is persisted, then applied to the window's system UI and
                    // reflected in the on/off menu items.
                    activity.updatePrefString("fsc_fullscreen",
                        java.lang.Boolean.toString(activity.prefInfo.fsc_fullscreen), "data")
                    DebugLog.applySystemUiVisibility(activity.getWindow(), activity.prefInfo)
                    activity.updateOnOffMenu()
                    activity.enableMenuItem()
                }
            }

            13 -> {
                if (!activity.beginOnce(false)) {
                    if (activity.prefInfo.calc_prev) {
                        activity.prefInfo.calc_prev = false
                    } else {
                        activity.prefInfo.calc_prev = true
                    }
                    activity.updatePrefString(
                        "calc_prev",
                        java.lang.Boolean.toString(activity.prefInfo.calc_prev), "data"
                    )
                    // Ref.ObjectRef is a mutable holder; the same holder is passed to
                    // CSetSetSyncTask, so the task reads whatever element it holds when it runs.
                    val cssRef = Ref.ObjectRef<CSetSet?>()
                    // The set whose pref_cset_name equals setstr_sel is chosen; if none matches,
                    // only the preference changes and no database sync is started.
                    cssRef.element = activity.csetSetList.find { palet ->
                        palet.pref_cset_name == activity.prefInfo.setstr_sel
                    }
                    val css: CSetSet? = cssRef.element
                    if (css != null) {
                        css.calc_prev = activity.prefInfo.calc_prev
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebug("${activity.logTag}: DoCreate calc_prev CSS訂正 DB更新 in")
                        }
                        // The sync is launched in the application's scope without being awaited,
                        // so the two debug lines bracket the launch, not the write.
                        activity.app!!.scope.launch {
                            CSetSetSyncTask(activity, cssRef).sync()
                        }
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebug("${activity.logTag}: DoCreate calc_prev CSS訂正 DB更新 out")
                        }
                    }
                    activity.updateOnOffMenu()
                    activity.enableMenuItem()
                }
            }

            else -> {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("${activity.logTag}: home_menu0a.onClick [${activity.drawerBusy}]")
                }
                if (!activity.isDialogFragmentOpened()) {
                    // Same guard pattern as branch 0, but this path expands the set list and
                    // records pref_menu_done once the dialog is shown.
                    if (!activity.beginOnce(true)) {
                        activity.expandCssList(true)
                        if (activity.prefInfo.pref_thumb_cs) {
                            activity.colorDirty = true
                            val dialog: SetSelectDialogFragment = SetSelectDialogFragment()
                            dialog.show(activity.supportFragmentManager, "")
                        } else {
                            val dialog: SetSelectDialogFragment = SetSelectDialogFragment()
                            dialog.show(activity.supportFragmentManager, "")
                        }
                        activity.prefInfo.pref_menu_done = true
                        activity.updatePrefString("pref_menu_done",
                            java.lang.Boolean.toString(true), "data")
                    }
                }
            }
        }
    }
}
