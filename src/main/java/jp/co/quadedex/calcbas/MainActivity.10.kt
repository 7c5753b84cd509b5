package jp.co.quadedex.calcbas

import android.content.Context
import android.content.SharedPreferences
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import billing.BillingCallback
import billing.TextJoin
import callback.ActivityCallback
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.ads.AdLoader
import com.google.android.material.snackbar.Snackbar
import concurrency.CoroutineLauncher
import calc.draw.CalcSurface
import draw.HollyView
import jp.co.quadedex.calcbas.calcview.BGView
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.DebugView
import jp.co.quadedex.calcbas.calcview.SizeView
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import net.nend.android.NendAdInterstitial
import net.nend.android.NendAdListener
import ui.AdMessage
import app.ui.CSetUpdateCoroutine
import app.ui.DebugLog
import app.ui.MainStartupTask
import app.ui.TutorialDialogFragment3

class MainActivity : AppCompatActivity(), ActivityCallback, View.OnClickListener, BillingCallback,
    NendAdListener,
    NendAdInterstitial.OnCompletionListener, TextJoin {

    var app: CalcbasApp? = null
    lateinit var tts: TextToSpeech

    /**
     * This is dereferenced only when calcViewHelperEnabled is true, and those call sites expect it
     * to be set.
     */
    var billingListener: CalcSurface? = null
    var calcViewHelperEnabled = false

    var jsonMapper: ObjectMapper? = null
    var cssHelp: String? = null
    val logTag: String = ""

    var lastValue: String? = null
    var lastKey: String? = null

    var adLoader: AdLoader? = null

    var inMobiInterstitialLoaded = false
    var interstitialLoaded2 = false
    var adLoaded = false
    var adShown = false
    var calcViewReady = false
    var drawerBusy = false

    val prefInfo: PrefInfo = PrefInfo()

    var csetSetList: List<CSetSet> = emptyList()
    var particleSystem: com.plattysoft.leonids.d_2? = null

    fun applyColorSet(
        cs: ColorSet,                 // 色設定
        bWidget: Boolean,             // 色設定：ウイジェット用
        PREF_KEEP_FONT: Boolean   // 色設定：フォント設定・文字サイズ等を維持する
    ) {
        val pref: PrefInfo = prefInfo
        val TAG: String = logTag

        if (DebugLog.isDebug()) DebugLog.log(
            TAG + ": ApplyCS:[" + cs.pref_color_name + "] bWidget:[" + bWidget + "] keep_font:[" + PREF_KEEP_FONT + "]"
        )

        try {
            com.bumptech.glide.d_2.f(pref, cs, PREF_KEEP_FONT)
            // Widget colour sets go to the "widget" preferences file, read through this package's
            // context. All others go to the app's own preferences.
            val PSFNAME = if (bWidget) "widget" else "data"
            var mPref2: SharedPreferences = app!!.getPrefs()
            if (PSFNAME != "data") {
                mPref2 = createPackageContext("jp.co.quadedex.calcbas", Context.CONTEXT_RESTRICTED)
                    .getSharedPreferences(PSFNAME, Context.MODE_PRIVATE)
            }
            val prefEditor = mPref2.edit()
            com.bumptech.glide.d_2.p1(prefEditor, pref, 5)
            // This commit finishes before the DB update below is queued, so the preferences never
            // trail the database.
            prefEditor.commit()

            // カラー設定データのDBへの更新
            val prefCS = Ref.ObjectRef<CSetSet?>()
            // The DB is updated only if the selected set name is in csetSetList. With no match,
            // only the preferences change.
            prefCS.element = csetSetList.firstOrNull { it.pref_cset_name == pref.setstr_sel }
            if (prefCS.element != null) {
                com.bumptech.glide.d_2.i(prefCS.element!!, pref, 5)
                if (DebugLog.isDebug()) DebugLog.log("$TAG: ApplyCS CSS反映 DB更新 in")
                // This runs on app!!.appScope rather than inline, so the DB write may finish after
                // this method has returned.
                CoroutineLauncher.launch(
                    app!!.appScope,
                    null,
                    CSetUpdateCoroutine(this, null, prefCS),
                    3
                )
                if (DebugLog.isDebug()) DebugLog.log("$TAG: ApplyCS CSS反映 DB更新 out")
            }
        } catch (e: Exception) {
            // Any failure, including a missing package context, is only logged. Preferences
            // already committed stay changed.
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCS: [" + e.toString() + "]")
        }

    }

    fun markNativeAdsReady() {
        val TAG = logTag
        if (DebugLog.isDebug()) DebugLog.log(TAG + ": ReadyAds Native")
        inMobiInterstitialLoaded = true
    }

    // 色セット名を指定して、計算画面の色セットを切り替える。
    fun applyColorSetByName(
        nAnimType: Int,       // 0:指定無し（通常） 2:右からスライド 3:左からスライド
        strName: String,      // 新しく設定する色セット名（*WIDGETも可）
        bqPersisted: Boolean
    ) {
        val TAG = logTag
        var strNameCtrl = strName
        val calcView = Ref.ObjectRef<View>()
        calcView.element = findViewById(R.id.calcview)
        // Returns before any state is touched if the calculator view is not in the layout.
        if (calcView.element == null) {
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: calcView is null")
            return
        }

        (calcView.element as CalcView).lstKeycodeStat.clear()

        app!!.getPrefs()
        val setstrSel = prefInfo.setstr_sel
        val mode: Int

        // If the current selection is already "*WIDGET", mode stays 0 even when strName is
        // "*WIDGET". Only a switch from a normal set to "*WIDGET" gives mode 1, and the set is
        // then looked up by the name saved in setstr_selw.
        if (setstrSel == "*WIDGET") {
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: [*WIDGET]>[" + strName + "]")
            mode = 0
        } else if (strNameCtrl == "*WIDGET") {
            strNameCtrl = prefInfo.setstr_selw
            if (DebugLog.isDebug()) DebugLog.log(
                TAG + ": ApplyCSetByName: [" + setstrSel +
                        "]>[" + strName + "\$](" + strNameCtrl + "\$) WIDGET"
            )
            mode = 1
        } else {
            if (DebugLog.isDebug()) DebugLog.log(
                TAG + ": ApplyCSetByName: [" + setstrSel + "]>[" + strName + "]"
            )
            mode = 0
        }

        // An unknown name returns here. The key code status is already cleared, but prefInfo,
        // drawing and the view are left as they were.
        val setBook = csetSetList.firstOrNull { it.pref_cset_name == strNameCtrl } ?: return

        // Holds the selection that was active before this switch.
        cssHelp = setstrSel

        // 色セット名の情報登録
        prefInfo.setstr_sel = strName

        // Drawing is paused before the state save and the view rebuild, and resumed further down.
        // Any early return added after this line must also resume it.
        if (calcViewHelperEnabled) billingListener!!.pauseDrawing(true)
        saveAndRestoreState()

        // Only mode 0 writes the chosen set through applyCSetSet. Mode 1 changes only how the view
        // is set up and shows a toast.
        if (mode == 0) {
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: ApplyCSetSet in")
            applyCSetSet(setBook, bqPersisted)
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: ApplyCSetSet out")
            val snackbarName =
                DebugLog.stringFormat(setBook.pref_cset_dispname, getString(R.string.button_set_done))
            Snackbar.make(calcView.element, snackbarName as CharSequence, Snackbar.LENGTH_SHORT).show()
        } else {
            val warning = getString(R.string.button_set_done)
            val warningTitle = getString(R.string.grpCaptionWID)
            val dlg =
                DebugLog.stringFormat(warningTitle, warning)
            Toast.makeText(this, dlg, Toast.LENGTH_SHORT).show()
        }

        System.gc()

        if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: ApplyCSetSet CalcView 切り替え開始")
        // prefName picks the preferences file the view uses. "widget" and "data" are the same file
        // names that applyColorSet writes to.
        if (mode != 0) {
            (calcView.element as CalcView).bWidget = false
            (calcView.element as CalcView).bWidgetAPP = true
            (calcView.element as CalcView).CLASSNAME = "CalcView [APPW]"
            (calcView.element as CalcView).prefName = "widget"
        } else {
            (calcView.element as CalcView).bWidget = false
            (calcView.element as CalcView).bWidgetAPP = false
            (calcView.element as CalcView).CLASSNAME = "CalcView"
            (calcView.element as CalcView).prefName = "data"
        }
        // Cached bitmaps are dropped and bInit stays false while the view reloads its settings,
        // buttons, colours, fonts and layout. It goes back to true only after nInitLayout is reset
        // to 0.
        HollyView.deleteCachedBitmaps(calcView.element as CalcView, false)
        (calcView.element as CalcView).bInit = false
        thread(block = AdMessage(calcView))
        (calcView.element as CalcView).loadSetting(false)
        (calcView.element as CalcView).initButtons()
        (calcView.element as CalcView).initColors()
        (calcView.element as CalcView).initFonts()
        (calcView.element as CalcView).initLayout()
        (calcView.element as CalcView).nInitLayout = 0
        (calcView.element as CalcView).bInit = true
        onCalcViewReset()
        if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: ApplyCSetSet CalcView 切り替え完了")

        onCalcSetApplied()

        if (calcViewHelperEnabled) {
            billingListener!!.pauseDrawing(false)
        } else {
            (calcView.element as CalcView).invalidate()
            val bgView: BGView? = findViewById(R.id.linearLayoutMainBG)
            if (bgView != null) {
                if (DebugLog.isDebug()) DebugLog.log(
                    TAG + ": launcher_ACT_COMP_CONFIG bgView!!.invalidate()"
                )
                bgView!!.invalidate()
            }

            // スライドアニメーション
            var anim: Animation
            var nAnimType = nAnimType
            // With pref_thumb_anim off, every call runs with no animation, whatever type the
            // caller asked for.
            if (!prefInfo.pref_thumb_anim) nAnimType = 0

            // Type 2 slides in from 100 px to the right and type 3 from 100 px to the left, each
            // growing vertically from 0.6 to 1. Any other nonzero type grows evenly from 0.6 to 1.
            // Every type fades from 0.5 to 1 alpha over 600 ms.
            if (nAnimType != 0) {
                // false lets each animation keep its own interpolator, so only the slides
                // accelerate.
                val animationSet = AnimationSet(false)

                if (nAnimType == 2) {
                    anim = TranslateAnimation(100f, 0f, 0f, 0f)
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    anim.interpolator = AccelerateInterpolator()
                    animationSet.addAnimation(anim)
                    anim = ScaleAnimation(
                        1.0f, 1.0f,  // Start and end values for the X axis scaling
                        0.6f, 1.0f,  // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )  // Pivot point of Y scaling
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    animationSet.addAnimation(anim)
                }
                if (nAnimType == 3) {
                    anim = TranslateAnimation(-100f, 0f, 0f, 0f)
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    anim.interpolator = AccelerateInterpolator()
                    animationSet.addAnimation(anim)
                    anim = ScaleAnimation(
                        1.0f, 1.0f,  // Start and end values for the X axis scaling
                        0.6f, 1.0f,  // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )  // Pivot point of Y scaling
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    animationSet.addAnimation(anim)
                }
                if (nAnimType != 2 && nAnimType != 3) {
                    anim = ScaleAnimation(
                        0.6f, 1.0f,  // Start and end values for the X axis scaling
                        0.6f, 1.0f,  // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )  // Pivot point of Y scaling
                    anim.duration = 600
                    anim.repeatCount = 0
                    anim.fillAfter = true
                    animationSet.addAnimation(anim)
                }
                anim = AlphaAnimation(0.5f, 1.0f)
                anim.duration = 600
                anim.repeatCount = 0
                anim.fillAfter = true
                animationSet.addAnimation(anim)
                // 第1引数　始まりの透明度（0:透明 1:デフォルトの透明度）
                // 第2引数　終わりの透明度

                (calcView.element as CalcView).startAnimation(animationSet) // 数式エリア

                //　背景画像
                bgView!!.startAnimation(animationSet)
            }
        }

        if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetByName: added CalcView")

        if (prefInfo.pref_switch_menuclose) {
            val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
            drawer.c()
        }

        val strInfos = strName
        // This checks strName as passed in, not the resolved widget set name.
        if (strInfos == "IOSR" && !prefInfo.pref_update_24_done) {
            if (!prefInfo.pref_swipe_bs) {
                val dialog = TutorialDialogFragment3()
                dialog.mainActivity = this
                dialog.show(supportFragmentManager, "")
            }
        }

        if (!prefInfo.pref_item_01) {
            thread(block = MainStartupTask(0, this))
        }
    }

    // 計算画面の状態を保存し、CalcViewを作り直す
    fun refreshCalcView() {
        val TAG = logTag
        DebugLog.log(TAG + ": ★RefreshCalcView in")
        val calcView: CalcView = findViewById(R.id.calcview)
        // The state is saved to the view's current preferences file before the view is removed:
        // three status slots, three indicator states, the HS status and five history lists.
        updatePrefString("stat_json", calcView.getStatJson(0), calcView.prefName)
        updatePrefString("stat_json1", calcView.getStatJson(1), calcView.prefName)
        updatePrefString("stat_json2", calcView.getStatJson(2), calcView.prefName)
        updatePrefString("indState_json", calcView.getIndStateJson(0), calcView.prefName)
        updatePrefString("indState1_json", calcView.getIndStateJson(1), calcView.prefName)
        updatePrefString("indState2_json", calcView.getIndStateJson(2), calcView.prefName)
        updatePrefString("stat_jsonHS", calcView.getStatJsonHS(), calcView.prefName)
        updatePrefString("lstHistA_json", calcView.getHistJson(0), calcView.prefName)
        updatePrefString("lstHistB_json", calcView.getHistJson(1), calcView.prefName)
        updatePrefString("lstHistA1_json", calcView.getHistJson(2), calcView.prefName)
        updatePrefString("lstHistB1_json", calcView.getHistJson(3), calcView.prefName)
        updatePrefString("lstHistP_json", calcView.getHistJson(4), calcView.prefName)
        onCalcStateSaved()
        HollyView.deleteCachedBitmaps(calcView, false)
        val linearLayoutMain =
            findViewById<View>(R.id.linearLayoutMain) as LinearLayout
        linearLayoutMain.removeAllViews()
        // The new view gets the same id, so later findViewById(R.id.calcview) calls find it.
        val cv = CalcView(this, 0)
        cv.setId(R.id.calcview)
        linearLayoutMain.addView(cv)

        // The links run both ways. The background, size and debug views are optional and are
        // linked only when present.
        val bgview: BGView? = findViewById(R.id.linearLayoutMainBG)
        cv.bgview = bgview
        if (bgview != null) bgview.calcview = cv
        val sizeview: SizeView? = findViewById(R.id.sizeView)
        cv.sizeview = sizeview
        if (sizeview != null) sizeview.calcview = cv
        val debugView: DebugView? = findViewById(R.id.debugView)
        cv.debugview = debugView
        if (debugView != null) debugView.calcview = cv
        // The drawing surface must point at the new view, or it keeps drawing the removed one.
        if (calcViewHelperEnabled) billingListener!!.calcView = cv
        DebugLog.log(TAG + ": ★RefreshCalcView out")
    }

    fun applyCSetSet(css: CSetSet, keepTheme: Boolean) {
        val pref = prefInfo
        val TAG = logTag
        if (DebugLog.isDebug()) DebugLog.log(
            TAG + ": ApplyCSetSet: [" + css.pref_cset_name + "] keepTheme:[" + keepTheme + "]"
        )
        try {
            // In widget mode setstr_sel stays "*WIDGET" and the chosen set is stored in
            // setstr_selw. Callers rely on this marker surviving.
            if (pref.setstr_sel == "*WIDGET") {
                pref.setstr_sel = "*WIDGET"
                pref.setstr_selw = css.pref_cset_name
            } else {
                pref.setstr_sel = css.pref_cset_name
            }
            com.bumptech.glide.d_2.d(pref, css, keepTheme)
            // With music on, sound is always stored as off.
            if (pref.pref_music) {
                pref.pref_sound = false
            }
            pref.setstr_selalt = false
            pref.setstr_selalt = false
            pref.colstr_selalt = false
            // PSFNAME is fixed, so this method always writes to the app's own preferences.
            val PSFNAME = "data"
            var mPref: SharedPreferences = app!!.getPrefs()
            if (PSFNAME != "data") {
                mPref = createPackageContext("jp.co.quadedex.calcbas", Context.CONTEXT_RESTRICTED)
                    .getSharedPreferences(PSFNAME, Context.MODE_PRIVATE)
            }
            val editor = mPref.edit()
            if (keepTheme) {
                com.bumptech.glide.d_2.p1(editor, pref, 4)
            } else {
                com.bumptech.glide.d_2.p1(editor, pref, 3)
            }
            // Values are stored as strings, so booleans are saved as "true" or "false" and readers
            // must parse them back.
            editor.putString("pref_sound", pref.pref_sound.toString())
            editor.putString("setstr_sel", pref.setstr_sel.toString())
            editor.putString("setstr_selw", pref.setstr_selw.toString())
            editor.putString("setstr_selalt", pref.setstr_selalt.toString())
            editor.putString("colstr_sel", pref.colstr_sel.toString())
            editor.putString("btnstr_sel", pref.btnstr_sel.toString())
            // commit writes synchronously, so the values are on disk before this method returns.
            editor.commit()
        } catch (e: Exception) {
            if (DebugLog.isDebug()) DebugLog.log(TAG + ": ApplyCSetSet: [" + e.toString() + "]")
        }
    }

    /**
     * This resumes drawing paused by applyColorSetByName. It does nothing if the helper is off or
     * no surface is set.
     */
    fun endCalcViewUpdate() {
        if (calcViewHelperEnabled) {
            val surface = billingListener
            if (surface != null) {
                surface.pauseDrawing(false)
            }
        }
    }
}
