/*
 * Runs the calculator's settings screen, a ViewPager2 whose tab fragments are fetched from
 * pagerAdapter by fixed indexes 0 to 11 and all edit the shared PrefInfo held in pref, which
 * onCreate takes from the main activity. Tabs call back into this activity, often through the
 * alias members, to save color, calculator and button sets, commit preferences, write or read
 * zipped setting files, download the manual PDF and query the version and support-key services.
 * Document pickers and the barcode scanner report back through ConfigResultHandler instances told
 * apart by an integer code. On Back or Up the instantiated tabs are paused, preferences are
 * committed and a result code tells the caller whether the language (-99) or display settings
 * (-98) changed. The banner area tries the ad networks listed in adList one after another.
 */
package jp.co.quadedex.calcbas.config

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MenuItem
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.dispatch3.TaskRunnable as AdBannerTask
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.api.services.drive.Drive
import com.inmobi.ads.InMobiBanner
import com.ironsource.mediationsdk.IronSource
import app.ui.AdLoadListener as AdMobListener
import app.ui.DebugLog
import app.ui.AdListenerDispatcher as FanAdListener
import app.ui.RunnableDispatcher as FragmentUiTask
import app.ui.AppState as Globals
import ui.screen.ScreenFactory
import helper.ActivityHelper
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.History
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.nend.android.NendAdListener
import net.nend.android.NendAdView
import okhttp3.Request
import app.config.BackgroundFragment
import app.config.ThemeSyncRunnable as CSetSyncRunnable
import app.config.HistJsonCountLambda
import app.config.ConfigFragment
import app.config.ConfigFragment2
import app.config.KeypadFragment as ConfigFragment2a
import app.config.ConfigFragment3
import app.config.ConfigPageFragment as ConfigFragment4
import app.config.PagerAdapter as ConfigFragmentManager
import app.config.ConfigPrefsFragment
import app.config.ConfigResultHandler
import app.config.ConfigSoundFragment
import app.config.ConfigActivityMessageRunnable as ConfigUiTask
import app.config.ConfigDownloadResultTask as DownloadUiTask
import app.config.InMobiBannerListener as InMobiListener
import app.config.KeyConfigFragment
import app.config.SoundConfigFragment
import app.config.PagerTabSelectListener as TabSelectListener
import app.config.ThemeSyncRunnable
import app.config.TtsConfigFragment
import app.config.ExchangeRateConfigFragment
import app.config.UnsavedChangesDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Reader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread

/**
 * 設定画面
 */
class ConfigActivity
    : AppCompatActivity(),
    VerCheckedListener,
    NendAdListener
{

    // Prefix put on this activity's own DebugLog messages; the download, version and support tasks
    // log under their own names instead.
    val logTag = "ConfigActivity"

    /**
     * コルーチンのスコープ
     */
    val scope = CoroutineScope(Dispatchers.Default)

    /**
     * 終了されたかどうかのフラグ
     */
    var bDestroyed = false
    // Read-only view of bDestroyed, which onDestroy sets to true, so callers can test whether the
    // activity has already ended.
    val destroyed get() = bDestroyed

//region *** 選択状態の記憶 ***

    var lastSetIndex = -1

    private var lastSetName = ""

    private var lastColName = ""

    private var lastBtnName = ""

    var lastSetSel = ""

    // 前のPrefを記憶

    /**
     * 前の言語設定
     */
    var lang = ""

    /**
     * 前のスピード設定
     */
    var speedScale = 0.8f

    /**
     * 前のハードウェア高速化設定
     */
    var hwAccel = true

    /**
     * 前のキートップ設定
     */
    var keytop = ""

    /**
     * 前のキートップサイズ設定
     */
    var keytopSize = ""

    /**
     * 前のキーフォント位置設定
     */
    var userFontsKeyPos = ""

    /**
     * 前のキーフォント設定
     */
    var fontsKey = ""

    /**
     * 前のキーフォントサイズ設定
     */
    var pendingIndex = 0

    /**
     * 前のキーフォント位置設定
     */
    var fontsKeyPos = -1

    /**
     * 前のキーフォント文字間設定
     */
    var fontsKeyBtw = true

//endregion

//region *** シングルトン ***

    /**
     * マッパーのリファレンス
     */
    var mapper: ObjectMapper? = null //JSONシリアライザ・デシリアライザとして使用する

    /**
     * ページアダプタ
     */
    var pagerAdapter: ConfigFragmentManager? = null

    /**
     * 設定データ
     */
    var pref = PrefInfo()

    /**
     * ファイルから読み込まれた設定データ
     */
    var loadedPref: PrefInfo? = null

//endregion

//region *** その他フィールド ***

    /**
     * 広告表示モード（0=AdMob / 2=Nend / 3=FAN / 4=InMobi）
     */
    var adMode = 0

    /**
     * AdMob広告View
     */
    private var adMobBanner: AdView? = null

    /**
     * FAN広告View
     */
    private var fbBanner: com.facebook.ads.AdView? = null

    /// Nend広告ビュー
    var nendAdView: NendAdView? = null

    /**
     * InMobi広告ビュー
     */
    var inMobiBanner: InMobiBanner? = null

    /**
     * 広告リストの読込位置
     */
    private var adIndex = -1

    // Order in which loadAdBanner tries banner sources, using the codes of its when block: 0
    // AdMob, 3 FAN, 5 a UI task given the device language; adIndex starts at -1 so the first call
    // reads entry 0.
    private val adList = intArrayOf(0, 3, 5)

    // When true, updatePrefInfo and updatePrefInfoAll only add an extra log line; they still write
    // every value.
    var disabled = false

    var eventCount = 0

    /**
     * フラグメントの変更有無
     */
    var bChanged = false

    /**
     * GoogleAccountの認証オブジェクト
     */
    var signInClient: GoogleSignInClient? = null

    /**
     * 認証されたGoogleDriveクライアントAPI
     */
    var driveService: Drive? = null

    /**
     * バックアップファイル名
     */
    var backupName: String = "backup-latest.db"

    var histJson: String = ""

    var selectedIndex = 0

    /// キーID一覧
    val keyIdList = ArrayList<Pair<Int, String>>()

    val activityHelper = ActivityHelper(this)

//endregion

    //region Launcher ActivityResultLauncher

    private val saveSetLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConfigResultHandler(1, this))

    // Like saveSetLauncher above, it is registered as a property initializer because AndroidX
    // requires registerForActivityResult before the activity reaches STARTED; pickSetFile launches
    // it and its result goes to ConfigResultHandler with code 2, while saveSetFile's goes to code
    // 1.
    private val loadSetLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConfigResultHandler(2, this))

    // createManualPdf launches this one; the chosen PDF destination is delivered to
    // ConfigResultHandler with code 3.
    private val createPDFfileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConfigResultHandler(3, this))

    // Public, unlike its neighbours, and also returned by imagePickerLauncher(); its results go to
    // ConfigResultHandler with code 4.
    val savePdfLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConfigResultHandler(4, this))

    // Tabs reach this launcher as bgPickLauncher; results go to ConfigResultHandler with code 5.
    private val exportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConfigResultHandler(5, this))

    // Tabs reach this launcher as signInLauncher; results go to ConfigResultHandler with code 6.
    private val importLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConfigResultHandler(6, this))

    // Holds whatever integer was last passed to setPendingRequest.
    var tabIndex = 0

    // Names the tabs and dialogs use for the members above
    val imagePickLauncher get() = requestLauncher
    // qrScanLauncher and imagePickLauncher both return requestLauncher, which is declared further
    // down; this works because a getter or function body reads the property only when called, by
    // which time construction has finished.
    fun qrScanLauncher() = requestLauncher
    fun imagePickerLauncher() = savePdfLauncher
    // bgPickLauncher is exportLauncher (code 5) and signInLauncher is importLauncher (code 6), so
    // a tab using these names gets its result routed by that code, not by the name it used.
    val bgPickLauncher get() = exportLauncher
    val signInLauncher get() = importLauncher
    // Only stores n in tabIndex; no launcher is started here.
    fun setPendingRequest(n: Int) { tabIndex = n }
    // Mirrors bChanged, the flag that makes Back and Up open UnsavedChangesDialog instead of
    // saving and closing.
    val unsaved get() = bChanged
    var silentMode = false
    fun jsonMapper() = mapper
    // encodeConfig and decodeConfig form a gzip round trip over UTF-8 text; decodeConfig returns
    // an empty string for bytes it cannot inflate.
    fun encodeConfig(content: String) = compressGzip(content)
    fun decodeConfig(content: ByteArray) = decompressGzip(content)
    // Returns withWhiteBackground's result: a mutable copy of the same size painted entirely
    // white.
    fun dimBitmap(b: Bitmap) = withWhiteBackground(b)
    fun saveScreenImage(p: PrefInfo, path: String, fn: String, mode: Int) = saveSampleImageFile(p, path, fn, mode)
    // Resolves to the companion function of the same name, not to itself, because it passes an
    // argument; the effect is that tab 0 gets setstr_selalt set and its buttons refreshed.
    fun markSelectedSetDirty() = markSelectedSetDirty(this)
    // updatePreview refreshes every instantiated tab, while updateFragmentsIfNeeded only pushes
    // matching widget selections to tab 0.
    fun updatePreview() = refreshFragments()
    fun updateFragmentsIfNeeded() = refreshFirstTab()
    // Replaces the pref reference itself; later saves and the Back comparison read from the new
    // object.
    fun setSelectpref(p: PrefInfo) { pref = p }
    fun startSave() = saveSetFile()
    // These three suspend, so they must be called from a coroutine; work launched in scope is
    // cancelled by onPause, while the HTTP calls inside block the thread they run on.
    suspend fun requestPermistion() = app.config.savePermissionCoroutine(this)
    suspend fun checkVersion() = vercheckTask()
    suspend fun checkSupportKey(key: String) = supportCheckTask(key)

    // Uses the barcode ScanContract instead of StartActivityForResult, so the handler with code 7
    // receives a scan result rather than an ActivityResult.
    val requestLauncher =
        registerForActivityResult(com.journeyapps.barcodescanner.ScanContract(), ConfigResultHandler(7, this))

    //endregion

    /**
     * 選択されたセットの保存
     * @param nMode [3/5/6]
     * @param bOverwrite 上書き保存/別名保存
     */
    fun saveSelectedSets(nMode: Int, bOverwrite: Boolean) {
        // nMode selects the action: 3 saves a calculator set (overwrite or save-as), 5 overwrites
        // or adds a color set from the background tab at index 3, and 6 loads the button set named
        // by pref.btnstr_sel into the keypad tab at index 4; any other value only logs.
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveSelectedSets CSS/CS/BS保存処理 nMode:[$nMode] bOverwrite:[$bOverwrite]")
        when (nMode) {
            // Both save paths first copy the keypad tab's key list into pref.btn_key so that the
            // set being saved carries the current button layout.
            3 -> {
                if (bOverwrite) { //上書き保存
                    if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveSelectedSets CSS上書き")
                    //--選択ボタン配置セットをPrefに反映
                    val fragment2a = pagerAdapter?.getItemInstanced(4) as ConfigFragment2a?
                    if (fragment2a != null) {
                        if (fragment2a.keyList != null) {
                            // A list shorter than 47 keys is not copied, so with, say, 40 keys
                            // pref.btn_key keeps its previous value and only the size is logged.
                            if (fragment2a.keyList!!.size >= 47) {
                                pref.btn_key = fragment2a.buildKeyListString()
                            } else {
                                if (DebugLog.isEnabled()) DebugLog.log(logTag + ": SaveSelectedSets CSS上書き1 btn_key 数量相違 [" + fragment2a.keyList!!.size + "]")
                            }
                        }
                        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": SaveSelectedSets CSS上書き [" + pref.btn_key + "]")
                    } //if

                    //--セット上書き
                    val fragment = pagerAdapter?.getItemInstanced(0) as ConfigFragment?
                    fragment?.saveCSetAs("")
                } else { //上書きでなかったら、現在の設定内容をもとに新しい設定を作って追加
                    //--選択ボタン配置セットをPrefに反映
                    val fragment2a = pagerAdapter?.getItemInstanced(4) as ConfigFragment2a?
                    if (fragment2a != null) {
                        if (fragment2a.keyList != null) {
                            // Same 47-key guard as the overwrite path, so the new set starts from
                            // the stored layout when the list is short.
                            if (fragment2a.keyList!!.size >= 47) {
                                pref.btn_key = fragment2a.buildKeyListString()
                            } else {
                                if (DebugLog.isEnabled()) DebugLog.log(logTag + ": SaveSelectedSets CSS上書き2 btn_key 数量相違 [" + fragment2a.keyList!!.size + "]")
                            }
                        }
                        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": SaveSelectedSets CSS上書き [" + pref.btn_key + "]")
                    } //if
                    //----新名追加----

                    val sMax = 50
                    // A null main activity or list counts as 0 sets, so saving goes ahead; at 50
                    // or more the toast shows the limit with {0} replaced by 50 and no dialog
                    // opens.
                    if ((Globals.mainActivity?.csetSetList?.size ?: 0) >= sMax) {
                        // 最大50セットまで
                        val msg = getString(R.string.config_msg_themeSaveMax).replace("{0}", "" + sMax)
                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                    } else {
                        if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveSelectedSets CSS別名保存")
                        //セット名入力ダイアログ
                        val d = ScreenFactory.newConfigFragment(false, this)
                        // The false flag marks this as the save-as name dialog, as opposed to the
                        // true flag loadSavedFile passes after reading a set file.
                        d.show(supportFragmentManager, "")
                    }
                } //if
            } //case

            // The color-set save works on the background tab's own pref object, not on this
            // activity's pref, and ends by rebuilding that tab's color spinner.
            5 -> { //テーマの保存
                val fragment = pagerAdapter?.getItemInstanced(3) as BackgroundFragment?
                if (fragment != null) {
                    val tag = fragment.logTag
                    val sT = "".trim { it <= ' ' }
                    var colorSet: ColorSet? = null
                    try {
                        if (sT == "") { //上書き保存
                            // sD is the selected color set name; when it is blank no color set is
                            // selected, so the calculator set named by setstr_sel is overwritten
                            // instead.
                            val sD = fragment.pref.colstr_sel.trim { it <= ' ' }
                            if (DebugLog.isEnabled()) DebugLog.log("$tag: ThemeSaveAs 上書き保存 [$sD]")
                            if (sD == "") {
                                //--選択中の計算機セットを上書き--
                                val cSet = Globals.mainActivity?.csetSetList?.find { it.pref_cset_name == fragment.pref.setstr_sel }
                                if (cSet != null) {
                                    // pref_cset_alt becomes true only when the selected name is in
                                    // this bar-separated list and setstr_selalt is true; appending
                                    // a bar to the name prevents partial matches, so VL8 looks for
                                    // VL8| and does not match inside VL80|.
                                    cSet.pref_cset_alt = ("*SET01|*SET02|*SET03|*SET04|*SET05|*SET06|*SET07|*SET08|EZSHOP10|MULTITAX|AR7778|VL80|FOREXSHOP|JS40B|AZ26S|FOREX|GSTC|RECHECK|MJ12VC|*SET09|*SET10|IOSR|EL128C|ELG37|ELN431|ELN942|ELNA92|ELS952|ELVW31|JW200TC|"
                                        .indexOf(fragment.pref.setstr_sel + "|") != -1).and(fragment.pref.setstr_selalt)

                                    //Pref反映
                                    com.bumptech.glide.d_2.i(cSet, fragment.pref, 5)

                                    //DB反映
                                    Globals.app!!.appScope.launch {
                                        // The DAO update runs on the application scope rather than
                                        // this activity's scope, so cancelChildren in onPause
                                        // cannot interrupt it.
                                        Globals.app!!.cSetSetDao!!.update(cSet)
                                    }

                                    // Handler() with no argument binds to the calling thread's
                                    // Looper and throws on a thread without one, so this method
                                    // has to run on the main thread or another Looper thread.
                                    val handler = Handler()
                                    // The calculator-set path passes mode 4 to ThemeSyncRunnable;
                                    // the color-set paths below pass 0 once per affected
                                    // calculator set and 5 after the save.
                                    val thread = Thread(ThemeSyncRunnable(handler, cSet, 4))
                                    thread.start()
                                } //if
                            } else {
                                //--選択中の色セットを上書き--
                                val set = Globals.mainActivity?.colorSets?.find { it.pref_color_name == sD }
                                // colorSet keeps the match, possibly null, for the
                                // ThemeSyncRunnable started after the try block.
                                colorSet = set
                                if (set != null) {
                                    // Same membership test as for calculator sets, against the
                                    // list of color set names and colstr_selalt.
                                    set.pref_color_alt = ("*Orange|*Yellow|*Green|*Pink|*Purple|*Blue|*MP-12R(JP)|*MP-12R(INT)|*CleanOfs|*Sakura|*MS120BM|*JF120GT|*JS10TV|*Stainless|*Carbon|*Leather|*MetalPlate|*Wood|*Rattan|*Leafs|*Seawater|*Fur|*Leopard|*ArgylePink|*TartanRed|*TartanBeige|*Classic1|*StainLKey|*FancyKey|*LeafKey|*Nixie|*IOSR|"
                                        .indexOf(fragment.pref.colstr_sel + "|") != -1).and(fragment.pref.colstr_selalt)

                                    //Pref反映
                                    com.bumptech.glide.d_2.h(set, fragment.pref)

                                    //--この色セットを使う計算機セットに反映--
                                    val csetSetList = Globals.mainActivity?.csetSetList
                                    if (csetSetList != null) {
                                        // Every calculator set whose colstr_sel equals the
                                        // overwritten color name receives the same pref values,
                                        // its own DB update and its own sync thread, so one
                                        // overwrite can start several threads.
                                        for (v in csetSetList.filter { it.colstr_sel == sD }) {
                                            com.bumptech.glide.d_2.i(v, fragment.pref, 5)
                                            Globals.app!!.appScope.launch {
                                                Globals.app!!.cSetSetDao!!.update(v)
                                            }
                                            if (DebugLog.isEnabled()) DebugLog.log(tag + ": ThemeSaveAs CSをCSSに反映 [" + v.pref_cset_dispname + "]")

                                            //---DB反映---
                                            val handler = Handler()
                                            // CSetSyncRunnable is an import alias of the same
                                            // ThemeSyncRunnable class, here used with mode 0.
                                            val thread = Thread(CSetSyncRunnable(handler, v, 0))
                                            thread.start()
                                        }
                                    }
                                }
                            }
                        } else { //別名保存
                            // Save-as path: the new set is keyed and shown by sT, inserted into
                            // the DB asynchronously, added to the in-memory list at once and made
                            // the selected color set.
                            val set = ColorSet()
                            colorSet = set
                            set.pref_color_name = sT
                            set.pref_color_dispname = sT
                            set.pref_color_alt = false

                            //Pref反映
                            com.bumptech.glide.d_2.h(set, fragment.pref)

                            //---DB反映---
                            Globals.app!!.appScope.launch {
                                Globals.app!!.colorSetDao!!.insert(set)
                            }
                            Globals.mainActivity?.colorSets?.add(set)
                            fragment.pref.colstr_sel = sT
                            fragment.pref.setstr_selalt = true
                        } //if
                    } catch (e: Exception) {
                        if (DebugLog.isEnabled())
                            DebugLog.log(tag + ": ThemeSaveAs: [" + e.toString() + "]")
                        // Any exception aborts after logging, so the spinner rebuild and the final
                        // sync run only when the save succeeded.
                        return
                    } //try
                    // After every successful save the color selection is marked unchanged again.
                    fragment.pref.colstr_selalt = false

                    // The spinner list is rebuilt with a blank first entry followed by each color
                    // set as (key, display name), so position 0 means no color set selected.
                    fragment.adapter?.clear()
                    fragment.adapter?.add(Pair("", ""))
                    Globals.mainActivity?.colorSets?.forEach { v ->
                        fragment.adapter?.add(Pair(v.pref_color_name, v.pref_color_dispname))
                    }
                    fragment.adapter?.notifyDataSetChanged()

                    val handler = Handler()
                    // Started even when colorSet is null, which is the case on the calculator-set
                    // overwrite path.
                    val thread2 = Thread(ThemeSyncRunnable(handler, colorSet, 5))
                    thread2.start()

                    //setSelectionはリスナ処理を再度呼び込むので、一旦外す
                    fragment.colorSpinner?.onItemSelectedListener = null
                    // With the listener detached, setSelection cannot call back into the
                    // fragment's onItemSelected; colorSpinner!! is outside the try, so a missing
                    // spinner makes the exception leave this method.
                    fragment.setPartsSelection(fragment.colorSpinner!!, fragment.pref.colstr_sel)

                    //選択状態をスピナにセットしたうえで、スピナリスナを再付与
                    fragment.colorSpinner?.onItemSelectedListener = fragment
                    // Refreshes the tab's buttons after the listener is restored.
                    fragment.updateButtonStates()
                }
            } //case

            6 -> { //ボタン配置セットの読み込み
                // Reloads the keypad tab from the button set name currently stored in
                // pref.btnstr_sel; nothing happens if that tab is not instantiated.
                val fragment2a = pagerAdapter?.getItemInstanced(4) as ConfigFragment2a?
                fragment2a?.loadButtonSet(pref.btnstr_sel)
            } //case
        } //when
    } //method

    /**
     * 文字列を圧縮しバイト列で返却
     * @param content 文字列入力
     * @return
     */
    fun compressGzip(content: String): ByteArray {
        // use closes the buffered writer, which closes the GZIP stream and writes its trailer; bos
        // is read only after that, so even an empty string yields gzip header and trailer bytes.
        val bos = ByteArrayOutputStream()
        OutputStreamWriter(GZIPOutputStream(bos), Charsets.UTF_8).buffered().use { writer ->
            writer.write(content)
        }
        return bos.toByteArray()
    }

    /**
     * バイナリ解凍しText取得
     * @param content
     * @return
     */
    fun decompressGzip(content: ByteArray): String {
        try {
            // Any failure, such as input that is not gzip data, is logged and turns into an empty
            // string, so callers cannot tell corrupt input from empty text.
            return InputStreamReader(GZIPInputStream(ByteArrayInputStream(content)), Charsets.UTF_8).buffered().use { reader -> reader.readText() }
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: Unzip [$e]")
        }
        return ""
    }

    /**
     * DBのセット一覧をJSON化してPrefに保存
     */
    fun updateListsToPref() {
        // Makes blocking DAO listSync calls, so it must run off the main thread; updatePrefInfoAll
        // launches it on the application scope, and mapper must already have been set by onCreate.
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateListsToPref in")
        Globals.mainActivity!!.expandCssList(false)
        Globals.mainActivity!!.expandCsList(false)
        Globals.mainActivity!!.expandBsList(false)
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateListsToPref Expand done")
        val listCSS = Globals.app!!.cSetSetDao!!.listSync()
        val listCS = Globals.app!!.colorSetDao!!.listSync()
        val listBS = Globals.app!!.buttonSetDao!!.listSync()
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateListsToPref ListSync done CSS:[$listCSS.count()] CS:[$listCS.count()] BS:[$listBS.count()]")
        // Each list becomes one JSON array string stored both in pref and in the data preferences
        // under the same key names.
        val strCSS = mapper!!.writeValueAsString(listCSS)
        pref.setstr_set = strCSS
        val strCS = mapper!!.writeValueAsString(listCS)
        pref.colstr_set = strCS
        val strBS = mapper!!.writeValueAsString(listBS)
        pref.btnstr_set = strBS
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateListsToPref Write done")
        val editor = Globals.app!!.dataPrefs().edit()
        editor.putString("setstr_set", pref.setstr_set)
        editor.putString("colstr_set", pref.colstr_set)
        editor.putString("btnstr_set", pref.btnstr_set)
        // commit writes synchronously, which is acceptable here because this method runs in a
        // background coroutine.
        editor.commit()
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateListsToPref out")
    } //method

    /**
     * 設定内容の保存（明示的更新）
     */
    fun updatePrefInfo(bUseSampleShowed: Boolean) {
        // Writes pref_lang to both the app and data preferences, then hands the data editor and
        // pref to p1 with 1 when bUseSampleShowed is true and 2 otherwise, commits, and finally
        // pushes widget selections to tab 0.
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdatePrefInfo in")
        if (disabled && DebugLog.isEnabled()) DebugLog.log("$logTag: UpdatePrefInfo in [DISABLED]")
        var prefCalc: SharedPreferences = Globals.app!!.dataPrefs()
        val prefCalc2: SharedPreferences = Globals.app!!.appPrefs()
        val sharedPrefsName = "data"
        if (sharedPrefsName != "data") {
            prefCalc = createPackageContext("jp.co.quadedex.calcbas", Context.CONTEXT_RESTRICTED).getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
        } //if
        val editor = prefCalc.edit()
        val editor2 = prefCalc2.edit()
        editor2.putString("pref_lang", pref.pref_lang.toString())
        // The app preferences are committed at once, so pref_lang is stored there even if a later
        // step throws.
        editor2.commit()
        editor.putString("pref_lang", pref.pref_lang.toString())

        if (bUseSampleShowed) {
            com.bumptech.glide.d_2.p1(editor, pref, 1)
        } else {
            com.bumptech.glide.d_2.p1(editor, pref, 2)
        }
        editor.commit()

        // refreshFirstTab reads setstr_sel and colstr_sel back from the data preferences, so it
        // has to come after the commit to see the values just saved.
        refreshFirstTab()
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdatePrefInfo out")
    } //method

    /**
     * 設定内容の保存（明示的更新・全保存アクション）
     */
    fun updatePrefInfoAll() {
        // Unlike updatePrefInfo it always passes 1 to p1 and commits both editors together, then
        // asks the main activity to expand its three set lists and rebuilds their JSON in the
        // background.
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdatePrefInfoAll in")
        if (disabled && DebugLog.isEnabled()) DebugLog.log("$logTag: UpdatePrefInfoAll in [DISABLED]")
        val prefCalc = Globals.app!!.dataPrefs()
        val prefCalc2 = Globals.app!!.appPrefs()
        val editor = prefCalc.edit()
        val editor2 = prefCalc2.edit()
        editor2.putString("pref_lang", pref.pref_lang.toString())
        if (DebugLog.isEnabled()) {
            DebugLog.log(logTag + ": UpdatePrefInfoAll [" + pref.setstr_set + "]")
            DebugLog.log(logTag + ": UpdatePrefInfoAll [" + pref.colstr_set + "]")
            DebugLog.log(logTag + ": UpdatePrefInfoAll [" + pref.btnstr_set + "]")
        }
        com.bumptech.glide.d_2.p1(editor, pref, 1)
        editor.commit()
        editor2.commit()

        // Each counter on the main activity is reset just before the matching expand call with
        // true.
        Globals.mainActivity!!.cssLatchState = 0
        Globals.mainActivity!!.expandCssList(true)
        Globals.mainActivity!!.retryCount = 0
        Globals.mainActivity!!.expandCsList(true)
        Globals.mainActivity!!.adIndex = 0
        Globals.mainActivity!!.expandBsList(true)

        // Runs on the application scope, so pref.setstr_set, colstr_set and btnstr_set change
        // after this method returns; the values logged above are the ones from before.
        Globals.app!!.appScope.launch {
            updateListsToPref()
        }
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdatePrefInfoAll out")
    } //method

    /**
     * 設定内容文字列の保存（明示的更新）
     * @param configKey preferenceキー
     * @param strValue 保存文字列
     */
    fun putPrefString(configKey: String, strValue: String) {
        // Commits one string to the data preferences synchronously and is also called from
        // background coroutines; numbers and booleans are stored as text, for example
        // pref_video_done as "0" and pref_item_01 as "true".
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": UpdatePrefStr " + configKey + " / " + strValue)
        val prefCalc = Globals.app!!.dataPrefs()
        val editor = prefCalc.edit()
        editor.putString(configKey, strValue)
        editor.commit()
    } //method

    /**
     * 設定内容文字列の保存（明示的更新・共有プリファレンス名の判定あり）
     * @param configKey preferenceキー
     * @param strValue 保存文字列
     */
    fun putPrefStringShared(configKey: String, strValue: String) {
        // Writes to the same data preferences as putPrefString.
        if (DebugLog.isEnabled()) DebugLog.log(logTag + ": UpdatePrefStr " + configKey + " / " + strValue)
        var prefCalc: SharedPreferences = Globals.app!!.dataPrefs()
        val sharedPrefsName = "data"
        if (sharedPrefsName != "data") {
            prefCalc = createPackageContext("jp.co.quadedex.calcbas", Context.CONTEXT_RESTRICTED).getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
        } //if
        val editor = prefCalc.edit()
        editor.putString(configKey, strValue)
        editor.commit()
    } //method

    /**
     * ウィジェットの選択状態を最初のタブに反映
     */
    fun refreshFirstTab() {
        // Compares each selection in the data preferences with the widget's copy: a matching
        // non-blank calculator set is applied to the widget by tab 0, and a matching non-blank
        // color set is looked up by name and applied too.
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateWidgetContents in")
        val prefCalc = Globals.app!!.dataPrefs()
        val prefCast = Globals.app!!.widgetPrefs()
        val sC = prefCalc?.getString("setstr_sel", "")!!.trim { it <= ' ' } //計算設定
        val sW = prefCast?.getString("setstr_sel", "")!!.trim { it <= ' ' } //計算設定W
        val sS = prefCalc?.getString("colstr_sel", "")!!.trim { it <= ' ' } //色設定
        val sT = prefCalc?.getString("colstr_selw", "")!!.trim { it <= ' ' } //色設定W

        if (DebugLog.isEnabled()) {
            DebugLog.log(logTag + ": UpdateWidgetContents 計算機セット [" + sC + "] " + "W:[" + sW + "]")
            DebugLog.log(logTag + ": UpdateWidgetContents 色セット [" + sS + "] " + "W:[" + sT + "]")
        }
        val fragment0 = pagerAdapter?.getItemInstanced(0) as ConfigFragment?
        if (fragment0 != null) {
            // Example: setstr_sel A in both stores with colstr_selw blank calls
            // applyCSetSetToWidget(A, false); a non-blank colstr_selw passes true instead.
            if ((sC == sW) and (sC != "")) { //ウィジェットの設定セット選択状態が同じ
                if (sT == "") {
                    fragment0.applyCSetSetToWidget(sC, false)
                    if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateWidgetContents 計算機セットをウィジェットに反映 テーマも反映")
                } else {
                    fragment0.applyCSetSetToWidget(sC, true)
                    if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateWidgetContents 計算機セットをウィジェットに反映 テーマは反映しない")
                }
            }
            // The color set is applied only when the data and widget color keys are equal and not
            // blank; a name missing from colorSets is skipped silently.
            if ((sS == sT) and (sS != "")) {
                val listT = Globals.mainActivity?.colorSets!!
                val cset = listT.find { it.pref_color_name == sS }
                if (cset != null) fragment0.applyColorSet(cset)
                if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateWidgetContents 色セットをウィジェットに反映")
            }
        } else {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateWidgetContents ConfigFragment0a が破棄されていた")
        }
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: UpdateWidgetContents out")
    } //method

    /**
     * 各Fragmentの表示を更新する
     */
    fun refreshFragments() {
        // Tabs are cast with as T?, so a tab not yet instantiated is null and skipped, while a
        // different type at an index throws ClassCastException; the catch logs it and the
        // remaining refreshes in the list do not run.
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: RefreshFlagments in")
        try {
            val fragment0 = pagerAdapter?.getItemInstanced(0) as ConfigFragment?
            val fragment1 = pagerAdapter?.getItemInstanced(1) as ConfigFragment3?
            val ttsFragment = pagerAdapter?.getItemInstanced(2) as ExchangeRateConfigFragment?
            val backFragment = pagerAdapter?.getItemInstanced(3) as BackgroundFragment?
            val fragment2 = pagerAdapter?.getItemInstanced(4) as ConfigFragment2a?
            val fragment5 = pagerAdapter?.getItemInstanced(5) as KeyConfigFragment?
            val fragment6 = pagerAdapter?.getItemInstanced(6) as SoundConfigFragment?
            val fragment7 = pagerAdapter?.getItemInstanced(7) as ConfigSoundFragment?
            val ttsFragmentPrefs = pagerAdapter?.getItemInstanced(8) as TtsConfigFragment?
            val fragment9 = pagerAdapter?.getItemInstanced(9) as ConfigFragment2?
            val configPrefsFragment = pagerAdapter?.getItemInstanced(10) as ConfigPrefsFragment?
            val ioFragment = pagerAdapter?.getItemInstanced(11) as ConfigFragment4?
            fragment0?.updateFragment()
            // Refresh order does not follow the indexes exactly: tab 9 is refreshed before tab 8.
            fragment1?.refreshViews()
            ttsFragment?.refreshFragment()
            backFragment?.refreshFragment()
            fragment2?.refreshViews()
            fragment5?.updateFromConfig()
            fragment6?.reloadPrefs()
            fragment7?.reload()
            fragment9?.refresh()
            ttsFragmentPrefs?.updateFragment()
            configPrefsFragment?.refreshSettings()
            ioFragment?.refresh()
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: RefreshFlagments Error: [$e]")
        }
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: RefreshFlagments out")
    } //method

    /**
     * 最初のタブの変更状態表示を更新
     */
    fun refreshConfigFragment() {
        // Refreshes only tab 0's button state; a missing tab makes this a no-op.
        val fragment = pagerAdapter?.getItemInstanced(0) as ConfigFragment?
        fragment?.updateButtonState()
    } //method

//region *** ライフサイクル ***

    override fun attachBaseContext(newBase: Context) {
        // Uses the context DebugLog.localizedContext returns when it is non-null and falls back to
        // newBase; it has to be done here because a base context can be attached only once, before
        // onCreate.
        val context = DebugLog.localizedContext(newBase)
        if (context != null) {
            super.attachBaseContext(context)
            return
        }
        super.attachBaseContext(newBase)
    } //method

    /**
     * 画面の準備
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: pref and mapper come first, then the baselines for the Back
        // comparison, the key ID list, the layout, the pager and tabs, and the ads last.
        super.onCreate(savedInstanceState)
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: onCreate")
        DebugLog.prepare()
        // Globals.mainActivity!! throws if no main activity is registered, so this screen depends
        // on the main activity already existing.
        pref = Globals.mainActivity!!.prefInfo
        setTitle(R.string.activity_config)
        // Registers this instance in Globals.configActivity so other components can reach it.
        Globals.configActivity = this
        //======マッパーの処理======
        if (Globals.mainActivity!!.jsonMapper == null) {
            // A new mapper matches JSON property names case-insensitively, so a key written as
            // Pref_Lang still binds to pref_lang; otherwise the main activity's mapper is reused.
            mapper = jacksonObjectMapper()
            mapper!!.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: onCreate parent mapper null")
        } else { //if
            mapper = Globals.mainActivity!!.jsonMapper
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: onCreate parent mapper available")
        } //if

        //コンフィグを読み込む
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: ReadPreferences in")
        val prefHist = Globals.app!!.histPrefs()
        val strHist = prefHist.getString("hist_json", "") ?: ""
        // A non-empty saved history string is handed to HistJsonCountLambda on a new thread,
        // inside a Ref.ObjectRef holder, so onCreate does not wait for it.
        if (strHist != "") {
            thread(block = HistJsonCountLambda(this, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = strHist }))
        } //if
        var prefCalc: SharedPreferences = Globals.app!!.dataPrefs()
        val prefCast: SharedPreferences = Globals.app!!.appPrefs()
        val sharedPrefsName = "data"
        if (sharedPrefsName != "data") {
            prefCalc = createPackageContext("jp.co.quadedex.calcbas", Context.CONTEXT_RESTRICTED).getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
        } //if

        // pref_lang falls back to "default" when missing; lang keeps this value so that Back can
        // compare against it and return -99 after a change.
        pref.pref_lang = prefCast.getString("pref_lang", "default")!!
        lang = pref.pref_lang

        // With the *WIDGET marker the data preferences and pref are passed to u1 before the
        // baselines are taken; the other branch takes the main activity's prefInfo again without
        // reloading.
        if (prefCalc.getString("setstr_sel", "") == "*WIDGET") {
            //ウィジェットからの呼び出しの場合は独立して読み直す
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: ReadPreferences MainActivity (アプリウェジェット) と独立読み直し")
            com.bumptech.glide.d_2.u1(this, prefCalc, pref, 0)

            // These nine values are the baseline that onKeyDown and onOptionsItemSelected compare
            // against to decide on -98; pendingIndex holds pref_fonts_key_size.
            speedScale = pref.speedscale
            hwAccel = pref.pref_hw_accel
            keytop = pref.user_keytop
            keytopSize = pref.user_keytopsize
            userFontsKeyPos = pref.user_fonts_key_pos
            fontsKey = pref.pref_fonts_key
            pendingIndex = pref.pref_fonts_key_size
            fontsKeyPos = pref.pref_fonts_key_pos
            fontsKeyBtw = pref.pref_fonts_key_btw
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: ReadPreferences out")
        } else { //if
            pref = Globals.mainActivity?.prefInfo!!
            speedScale = pref.speedscale
            hwAccel = pref.pref_hw_accel
            keytop = pref.user_keytop
            keytopSize = pref.user_keytopsize
            userFontsKeyPos = pref.user_fonts_key_pos
            fontsKey = pref.pref_fonts_key
            pendingIndex = pref.pref_fonts_key_size
            fontsKeyPos = pref.pref_fonts_key_pos
            fontsKeyBtw = pref.pref_fonts_key_btw
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: ReadPreferences MainActivity と共有 out")
        } //if

        // Parses key_id_list as bar-separated "code,name" entries and skips blank ones; for
        // example "12,AC|13,M+" gives (12, "AC") and (13, "M+").
        keyIdList.clear()
        val sKey = getString(R.string.key_id_list)
        for (sT in sKey.split("|")) {
            val sC = sT.trim { it <= ' ' }
            if (sC == "") continue
            // An entry without a comma makes substring throw, and a non-numeric code makes toInt
            // throw; neither is caught in onCreate.
            val nCode = sC.substring(0, sC.indexOf(",", 0)).toInt()
            // Only the first comma splits, so a name may itself contain commas.
            val sName = sC.substring(sC.indexOf(",", 0) + 1)
            keyIdList.add(Pair(nCode, sName))
        }

        val bar = supportActionBar
        bar?.setDisplayHomeAsUpEnabled(true)

        // The layout must be set before findViewById can find the tab strip, pager and ad
        // container.
        setContentView(R.layout.configlayout_tab)

        // Both latches on the main activity are awaited before the pager and its tabs are created.
        Globals.mainActivity!!.awaitLatch(2, "ConfigActivity")
        Globals.mainActivity!!.awaitLatch(3, "ConfigActivity")

        val fixTabLayout = findViewById<TabLayout>(R.id.sliding_tabs)
        val mViewPager = findViewById<ViewPager2>(R.id.pager)
        // Swiping is turned off, so pages change only through the tab strip.
        mViewPager.isUserInputEnabled = false // swipe

        val fragmentManager = supportFragmentManager
        // pagerAdapter is set here; methods that call getItemInstanced earlier go through ?. and
        // simply skip the tabs.
        pagerAdapter = ConfigFragmentManager(this, fragmentManager)
        mViewPager.adapter = pagerAdapter

        // ConfigResultHandler with code 0 serves as the TabConfigurationStrategy that sets up each
        // tab for its page.
        TabLayoutMediator(fixTabLayout, mViewPager, ConfigResultHandler<Any>(0, this)).attach()

        //タブ選択時のリスナ
        fixTabLayout.addOnTabSelectedListener(TabSelectListener(this, mViewPager, 0))

        // advertisement
        if (pref.pref_item_01) {
            // pref_item_01 true hides the ad container; supportCheckTask sets it from bit 1 of the
            // support code and clears it with bit 2.
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onCreate pref.pref_item_01:[" + pref.pref_item_01 + "]広告なし")
            findViewById<LinearLayout>(R.id.adContainer).visibility = View.GONE
        } else {
            if (DebugLog.isEnabled()) DebugLog.log(logTag + ": onCreate pref.pref_item_01:[" + pref.pref_item_01 + "] 広告あり")
            var bIsActioned = false
            // A video-viewing timestamp from the last 30 minutes (1 to 1,799,999 ms ago) hides the
            // ads; an older or future timestamp is reset to 0 and saved. Example: viewed 10
            // minutes ago gives lMore 600000, so no ads.
            if (pref.pref_video_done != 0L) {
                //動画視聴から30分以内なら広告を出さない
                val nCurrent = System.currentTimeMillis()
                val lMore = nCurrent - pref.pref_video_done
                if (lMore in 1 until 1800000L) {
                    bIsActioned = true
                } else {
                    pref.pref_video_done = 0L
                    putPrefString("pref_video_done", "0")
                } //if
            } //if

            if (bIsActioned) {
                if (DebugLog.isEnabled()) DebugLog.log("$logTag: onCreate ビデオ参照記録あり 広告除去")
                findViewById<LinearLayout>(R.id.adContainer).visibility = View.GONE
            } else {
                if (DebugLog.isEnabled()) DebugLog.log("$logTag: onCreate 広告読込開始")
                DebugLog.configureTestDevices()
                // Starts the rotation at adList[0]; later entries are tried only when loadAdBanner
                // is called again, as Nend's failure callback does.
                loadAdBanner()
            } //if
        } //if
    } //method

    /**
     * アクティビティ終了の準備
     */
    override fun onDestroy() {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: onDestroy")
        // Set before super.onDestroy so code checking destroyed sees the flag while teardown
        // continues.
        bDestroyed = true
        // The FAN view is destroyed and the Nend listener is detached when the activity ends.
        fbBanner?.destroy()
        nendAdView?.removeListener()
        super.onDestroy()
    } //method

    override fun onPause() {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: onPause")
        // Cancels only the children of scope, not the scope itself, so it can launch again after
        // resume; coroutines on the application scope keep running.
        scope.coroutineContext.cancelChildren()
        super.onPause()
        // IronSource is told about pause and resume so that it follows the activity lifecycle.
        IronSource.onPause(this)
    } //method

    override fun onResume() {
        super.onResume()
        // ironSource
        IronSource.onResume(this)
    } //method

    override fun onStop() {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: onStop")
        super.onStop()
    } //method

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: onWindowFocusChanged: [$hasFocus]")
        super.onWindowFocusChanged(hasFocus)
    } //method

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        try {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: onKeyDown in [$keyCode]")
            // Every key other than Back is reported as handled and does nothing further here.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return true
            }
            // With unsaved changes only the dialog is shown; nothing is saved and the activity
            // stays open.
            if (bChanged) {
                UnsavedChangesDialog().show(supportFragmentManager, "")
                return false
            }
            // Calls each instantiated tab's onPause directly as a plain method, before
            // updatePrefInfo(true) writes pref, so anything those calls put into pref is saved.
            val fragment0 = pagerAdapter?.getItemInstanced(0) as ConfigFragment?
            val fragment1 = pagerAdapter?.getItemInstanced(1) as ConfigFragment3?
            val ttsFragment = pagerAdapter?.getItemInstanced(2) as ExchangeRateConfigFragment?
            val backFragment = pagerAdapter?.getItemInstanced(3) as BackgroundFragment?
            val fragment2 = pagerAdapter?.getItemInstanced(4) as ConfigFragment2a?
            val fragment5 = pagerAdapter?.getItemInstanced(5) as KeyConfigFragment?
            val fragment6 = pagerAdapter?.getItemInstanced(6) as SoundConfigFragment?
            val fragment7 = pagerAdapter?.getItemInstanced(7) as ConfigSoundFragment?
            val ttsFragmentPrefs = pagerAdapter?.getItemInstanced(8) as TtsConfigFragment?
            val fragment9 = pagerAdapter?.getItemInstanced(9) as ConfigFragment2?
            val configPrefsFragment = pagerAdapter?.getItemInstanced(10) as ConfigPrefsFragment?
            val ioFragment = pagerAdapter?.getItemInstanced(11) as ConfigFragment4?
            fragment0?.onPause()
            fragment1?.onPause()
            ttsFragment?.onPause()
            backFragment?.onPause()
            fragment2?.onPause()
            fragment5?.onPause()
            fragment6?.onPause()
            fragment7?.onPause()
            fragment9?.onPause()
            ttsFragmentPrefs?.onPause()
            configPrefsFragment?.onPause()
            ioFragment?.onPause()
            updatePrefInfo(true)
            // -99 takes priority over -98: a language change returns -99 even if display values
            // also changed; -98 means one of the nine baselines differs, otherwise RESULT_OK.
            // Example: only speedScale going from 0.8 to 1.0 gives -98.
            if (lang != pref.pref_lang) {
                setResult(-99)
            } else if ((speedScale != pref.speedscale) || (hwAccel != pref.pref_hw_accel)
                || (keytop != pref.user_keytop) || (keytopSize != pref.user_keytopsize)
                || (userFontsKeyPos != pref.user_fonts_key_pos) || (fontsKey != pref.pref_fonts_key)
                || (pendingIndex != pref.pref_fonts_key_size) || (fontsKeyPos != pref.pref_fonts_key_pos)
                || (fontsKeyBtw != pref.pref_fonts_key_btw)) {
                setResult(-98)
            } else {
                setResult(RESULT_OK)
            }
            // finish follows setResult so the caller receives the code chosen above.
            finish()
            return true
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: onKeyDown: ERR [$e]")
            // Any exception on the Back path falls back to the default key handling.
            return super.onKeyDown(keyCode, event)
        }
    } //method

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        try {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: onKeyUp in [$keyCode]")
            // On page 5 with the bottom bar's item 1 active, a key release is passed to
            // scrollToHwKey and consumed; in every other case the default handling runs.
            if (findViewById<ViewPager2>(R.id.pager).currentItem == 5) {
                val fragment = pagerAdapter?.getItemInstanced(5) as KeyConfigFragment?
                if (fragment?.bottomBar?.itemActiveIndex == 1) {
                    fragment?.scrollToHwKey(keyCode)
                    return true
                }
            }
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: onKeyUp: ERR [$e]")
        }
        return super.onKeyUp(keyCode, event)
    } //method

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button follows the same path as Back in onKeyDown: unsaved check, direct tab
        // pauses, save, result code and finish.
        if (item.itemId == android.R.id.home) {
            if (bChanged) {
                UnsavedChangesDialog().show(supportFragmentManager, "")
                return false
            }
            val fragment0 = pagerAdapter?.getItemInstanced(0) as ConfigFragment?
            val fragment1 = pagerAdapter?.getItemInstanced(1) as ConfigFragment3?
            val ttsFragment = pagerAdapter?.getItemInstanced(2) as ExchangeRateConfigFragment?
            val backFragment = pagerAdapter?.getItemInstanced(3) as BackgroundFragment?
            val fragment2 = pagerAdapter?.getItemInstanced(4) as ConfigFragment2a?
            val fragment5 = pagerAdapter?.getItemInstanced(5) as KeyConfigFragment?
            val fragment6 = pagerAdapter?.getItemInstanced(6) as SoundConfigFragment?
            val fragment7 = pagerAdapter?.getItemInstanced(7) as ConfigSoundFragment?
            val ttsFragmentPrefs = pagerAdapter?.getItemInstanced(8) as TtsConfigFragment?
            val fragment9 = pagerAdapter?.getItemInstanced(9) as ConfigFragment2?
            val configPrefsFragment = pagerAdapter?.getItemInstanced(10) as ConfigPrefsFragment?
            val ioFragment = pagerAdapter?.getItemInstanced(11) as ConfigFragment4?
            fragment0?.onPause()
            fragment1?.onPause()
            ttsFragment?.onPause()
            backFragment?.onPause()
            fragment2?.onPause()
            fragment5?.onPause()
            fragment6?.onPause()
            fragment7?.onPause()
            fragment9?.onPause()
            ttsFragmentPrefs?.onPause()
            configPrefsFragment?.onPause()
            ioFragment?.onPause()
            updatePrefInfo(true)
            if (lang != pref.pref_lang) {
                setResult(-99)
            } else if ((speedScale != pref.speedscale) || (hwAccel != pref.pref_hw_accel)
                || (keytop != pref.user_keytop) || (keytopSize != pref.user_keytopsize)
                || (userFontsKeyPos != pref.user_fonts_key_pos) || (fontsKey != pref.pref_fonts_key)
                || (pendingIndex != pref.pref_fonts_key_size) || (fontsKeyPos != pref.pref_fonts_key_pos)
                || (fontsKeyBtw != pref.pref_fonts_key_btw)) {
                setResult(-98)
            } else {
                setResult(RESULT_OK)
            }
            finish()
            return true
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item)
    } //method

//endregion

//region *** 広告 ***

    fun hideAdBanners() {
        // Shows the banner for adMode (0 AdMob, 2 Nend, 3 FAN, 4 InMobi) and hides the other
        // three; for any other value all four end up hidden.
        if (DebugLog.isEnabled()) {
            DebugLog.log(logTag + ": CleanAdBanner: nAdMode[" + adMode + "}")
        }
        var bIsAdMob = false
        var bIsFan = false
        var bIsNend = false
        var bIsInMobi = false
        when (adMode) {
            0 -> {
                adMobBanner?.visibility = View.VISIBLE
                bIsAdMob = true
            }
            2 -> {
                nendAdView?.visibility = View.VISIBLE
                bIsNend = true
            }
            3 -> {
                fbBanner?.visibility = View.VISIBLE
                bIsFan = true
            }
            4 -> {
                inMobiBanner?.visibility = View.VISIBLE
                bIsInMobi = true
            }
            5 -> {
                if (adMode == 2) {
                    nendAdView?.visibility = View.VISIBLE
                    bIsNend = true
                }
                if (adMode == 4) {
                    inMobiBanner?.visibility = View.VISIBLE
                    bIsInMobi = true
                }
            }
        }
        if (!bIsAdMob) {
            adMobBanner?.visibility = View.GONE
        }
        if (!bIsFan) {
            fbBanner?.visibility = View.GONE
        }
        if (!bIsNend) {
            nendAdView?.visibility = View.GONE
        }
        if (!bIsInMobi) {
            inMobiBanner?.visibility = View.GONE
        }
    } //method

    /**
     * 広告リストの次の広告を読み込む
     */
    fun loadAdBanner() {
        // adIndex is advanced first, so a call starting from -1 loads adList[0]; past the end it
        // is parked at size+1, so each later call moves even further past the end and returns.
        // Example: the fourth call sets adIndex to 3, then to 4, and exits.
        adIndex++
        if (adList.size - 1 < adIndex) {
            adIndex = adList.size + 1
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: LoadAdBanner: exit")
            return
        }
        if (DebugLog.isEnabled()) {
            val s = adList[adIndex].toString()
            DebugLog.log("$logTag: LoadAdBanner: adIndex:[$adIndex] adList[$adIndex]:[$s]")
        }
        when (adList[adIndex]) {
            0 -> { //AdMob
                // Each AdMob attempt creates a new AdView, makes the container visible and adds
                // the view to it.
                val layout = findViewById<LinearLayout>(R.id.adContainer)
                layout.visibility = View.VISIBLE
                val view = AdView(this)
                adMobBanner = view
                view.setAdSize(DebugLog.getAdSize(this, adMobBanner!!, false))
                adMobBanner!!.adUnitId = "ca-app-pub-0000000000000000/0000000000"
                val listener = AdMobListener(this)
                val builder = AdRequest.Builder()
                // ad_personalized equal to 1 adds the npa=1 network extra, AdMob's flag for
                // non-personalized ads; an unset value (-1) or any other value sends a normal
                // request.
                if (Globals.app!!.dataPrefs().getInt("ad_personalized", -1) == 1) {
                    val bundle = Bundle()
                    bundle.putString("npa", "1")
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                }
                adMobBanner?.adListener = listener
                adMobBanner?.loadAd(builder.build())
                layout.addView(adMobBanner!!)
                if (DebugLog.isEnabled()) DebugLog.log("$logTag: LoadAdBanner: Admob LoadAd")
            }
            3 -> { //FAN
                // The FAN view is created and added to the container only once; later attempts
                // load again into the same view.
                if (fbBanner == null) {
                    fbBanner = com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
                    findViewById<LinearLayout>(R.id.adContainer)
                        .addView(fbBanner, LinearLayout.LayoutParams(-2, -2))
                }
                try {
                    val testDevices = ArrayList<String>()
                    testDevices.add("TEST_DEVICE_HASH_1")
                    testDevices.add("TEST_DEVICE_HASH_2")
                    testDevices.add("TEST_DEVICE_HASH_3")
                    AdSettings.addTestDevices(testDevices)
                    if (DebugLog.isEnabled()) DebugLog.log("$logTag: LoadAdBanner: FAN LoadAd")
                    // The listener gets this activity and code 3, the FAN value used by adMode.
                    val listener = FanAdListener(this, 3)
                    val config = fbBanner!!.buildLoadAdConfig().withAdListener(listener).build()
                    fbBanner?.loadAd(config)
                } catch (e: Exception) {
                }
            }
            4 -> { //InMobi
                val group = findViewById<LinearLayout>(R.id.adContainer)
                val banner = InMobiBanner(this, 0L) // InMobiプレースメントID
                inMobiBanner = banner
                banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS)
                inMobiBanner!!.setListener(InMobiListener(0, this))
                // The 320 x 50 dp banner size is converted to pixels; with density 2.75 this gives
                // 880 x 138, since 137.5 rounds up.
                val density = resources.displayMetrics.density
                val width = Math.round(320 * density)
                val height = Math.round(50 * density)
                val params = LinearLayout.LayoutParams(width, height)
                // Anchors the InMobi banner to the bottom center of the container.
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                inMobiBanner!!.layoutParams = params
                group.addView(inMobiBanner)
                inMobiBanner!!.load()
            }
            5 -> {
                val language = Locale.getDefault().language
                // Entry 5 posts AdBannerTask with 12, the device language and this activity to the
                // UI thread.
                runOnUiThread(AdBannerTask(12, language, this))
            }
        }
    } //method

    override fun onReceiveAd(nendAdView: NendAdView) {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: Nend onReceiveAd()")
        // Records Nend as the active network so hideAdBanners leaves only its view visible.
        adMode = 2
        hideAdBanners()
    } //method

    override fun onFailedToReceiveAd(nendAdView: NendAdView) {
        // Hides the failed Nend view, logs the error code and message when logging is on, and
        // moves on to the next adList entry.
        val nendError = nendAdView.nendError as NendAdView.NendError
        nendAdView.visibility = View.GONE
        if (DebugLog.isEnabled()) {
            val s = nendError.code.toString() + " " + nendError.message
            DebugLog.log("$logTag: Nend onFailedToReceiveAd $s")
        }
        loadAdBanner()
    } //method

    // onClick and onDismissScreen exist only to satisfy NendAdListener and do nothing.
    override fun onClick(nendAdView: NendAdView) {
    } //method

    override fun onDismissScreen(nendAdView: NendAdView) {
    } //method

//endregion

//region *** 設定セットファイル ***

    /**
     * 現在の設定からCSSを作りだし返す
     * @return
     */
    fun buildCurrentCSet(): CSetSet {
        // The set is filled from pref via i with 3, then the fields below are overwritten, so
        // these assignments win over anything i set: an empty key, setstr_sel as display name, alt
        // false and the menu shown.
        val cset = CSetSet()

        //Pref反映
        com.bumptech.glide.d_2.i(cset, pref, 3)

        cset.pref_cset_name = ""     //セットキー
        cset.pref_cset_dispname = pref.setstr_sel //表示名
        cset.pref_cset_alt = false //変更なし
        cset.pref_showmenu = true //メニュー表示

        return cset
    }

    /**
     * 設定セットファイルの選択画面を起動する
     */
    fun pickSetFile() {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: CSetLoadFromFile")
        // The Storage Access Framework picker is limited to the octet-stream type; the chosen
        // document arrives at ConfigResultHandler with code 2.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/octet-stream"
        intent.putExtra(Intent.EXTRA_TITLE, "calcset.rcz")
        loadSetLauncher.launch(intent)
    } //method

    /**
     * 名前を付けて設定セットをファイルに保存する画面を起動する
     */
    fun saveSetFile() {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: CSetSaveAsFile")
        // Suggests calcset.rcz as the file name; the chosen location is delivered to
        // ConfigResultHandler with code 1.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/octet-stream"
        intent.putExtra(Intent.EXTRA_TITLE, "calcset.rcz")
        saveSetLauncher.launch(intent)
    } //method

    /**
     * 設定セットファイル（ZIP）を読み込み、セット名入力ダイアログを開く
     */
    fun loadSavedFile(uri: Uri) {
        // Copies the document to temp.zip, hands it and filesDir to N1, reads ver.txt and
        // setting.json from filesDir, keeps any image.png under a unique name, stores the parsed
        // PrefInfo in loadedPref and opens the name dialog; any failure shows the load error
        // toast.
        try {
            val files = arrayOf("setting.json", "ver.txt", "image.png", "sample.png", "temp.zip")
            // Deletes the five fixed names first, so a file left over from an earlier import or
            // export cannot be mistaken for this archive's content.
            for (i in 0 until 5) {
                val file = getFileStreamPath(files[i])
                if (file.exists()) {
                    file.delete()
                }
            }
            val absolutePath = filesDir.absolutePath
            val strZip = "$absolutePath/temp.zip"
            // A null stream from the resolver throws here and ends in the load error toast.
            val input = contentResolver.openInputStream(uri)!!
            input.use {
                val output = FileOutputStream(strZip)
                output.use {
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = input.read(buffer)
                        // Copies in 1 KB chunks until read returns -1; use closes both streams
                        // even on failure.
                        if (read <= 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                }
            }
            com.bumptech.glide.d_2.N1(File(absolutePath, "temp.zip"), File(absolutePath))
            val strVerPath = "$absolutePath/ver.txt"
            var strVer = ""
            // forEachLine throws if ver.txt is missing, so an archive without it fails with the
            // load error; strVer ends up holding the last line.
            File(strVerPath).forEachLine { strVer = it }
            val verFile = getFileStreamPath("ver.txt")
            if (verFile.exists()) {
                verFile.delete()
            }
            val zipFile = getFileStreamPath("temp.zip")
            if (zipFile.exists()) {
                zipFile.delete()
            }
            val sampleFile = getFileStreamPath("sample.png")
            if (sampleFile.exists()) {
                sampleFile.delete()
            }
            //背景画像は一意の名前に変更して残す
            val strBg = "BG-" + UUID.randomUUID() + ".png"
            val imageFile = getFileStreamPath("image.png")
            val bgFile = getFileStreamPath(strBg)
            val bgUri: Uri?
            if (imageFile.exists()) {
                imageFile.renameTo(bgFile)
                bgUri = Uri.fromFile(bgFile)
            } else {
                bgUri = null
            }
            val settingFile = getFileStreamPath("setting.json")
            val reader: Reader = FileReader(settingFile)
            // Reads setting.json one char at a time through FileReader, which uses the platform
            // default charset, UTF-8 on Android.
            var read = reader.read()
            var strJson = ""
            while (read != -1) {
                strJson = strJson + read.toChar()
                read = reader.read()
            }
            reader.close()
            // Malformed JSON makes readValue throw, which ends in the load error toast with
            // loadedPref left unchanged.
            val info: PrefInfo? = mapper!!.readValue<PrefInfo>(strJson)
            loadedPref = info
            // The imported pref_bg_uri is replaced by the file URI of the renamed image when the
            // archive had one and by an empty string otherwise, so a path from the exporting
            // device is not kept.
            if (bgUri != null) {
                if (info != null) {
                    info.pref_bg_uri = bgUri.toString()
                }
            } else if (info != null) {
                info.pref_bg_uri = ""
            }
            val settingFile2 = getFileStreamPath("setting.json")
            if (settingFile2.exists()) {
                settingFile2.delete()
            }
            // The true flag opens the name dialog for a set read from a file, which works from
            // loadedPref.
            ScreenFactory.newConfigFragment(true, this).show(supportFragmentManager, "")
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.config_msg_csetLoadFileErr), Toast.LENGTH_LONG).show()
            if (DebugLog.isEnabled()) {
                DebugLog.log("$logTag: LoadSavedFile [$e]")
            }
        }
    } //method

    /**
     * 一時ファイルをZIPにまとめて指定先に保存する
     */
    fun exportSettingsZip(uri: Uri): Boolean {
        // Zips setting.json and ver.txt, which saveSettingJsonFile must have written first or the
        // open fails, together with image.png and sample.png, copies temp.zip to uri and deletes
        // the temporary files; each failure shows the save error toast and returns false.
        val absolutePath = filesDir.absolutePath
        var strImage = ""
        // A background image is included only for background type BG00 with a non-empty URI; it is
        // re-encoded as PNG at its original pixel size because inScaled is false.
        if (pref.pref_bg_type == "BG00" && pref.pref_bg_uri != "") {
            try {
                val options = BitmapFactory.Options()
                options.inScaled = false
                val bgUri = Uri.parse(pref.pref_bg_uri)
                val input = contentResolver.openInputStream(bgUri)
                val bitmap = BitmapFactory.decodeStream(input, null, options)
                input!!.close()
                strImage = "image.png"
                val file = File(absolutePath, "image.png")
                val output = FileOutputStream(file)
                bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, output)
                output.close()
                bitmap.recycle()
            } catch (e: Exception) {
                if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveCurrentImgToTmpFile (BG) [$e]")
                Toast.makeText(this, getString(R.string.config_msg_csetSaveFileErr), Toast.LENGTH_LONG).show()
                return false
            }
        }
        // The sample is rendered with mode 0, so bEXT is left as CalcView set it.
        if (!saveSampleImageFile(pref, absolutePath, "sample.png", 0)) {
            return false
        }
        try {
            val strZip = "$absolutePath/temp.zip"
            // strImage is empty when no background was written, and the trim check below skips
            // that entry, so the archive holds three or four files.
            val files = arrayOf("setting.json", "ver.txt", strImage, "sample.png")
            val zipFile = File(strZip)
            if (zipFile.exists()) {
                zipFile.delete()
            }
            val fos = FileOutputStream(strZip)
            val zos = ZipOutputStream(fos)
            for (i in 0 until 4) {
                val strFN = files[i]
                if (strFN.trim { it <= ' ' } != "") {
                    val fis = FileInputStream("$absolutePath/$strFN")
                    zos.putNextEntry(ZipEntry(strFN))
                    fis.copyTo(zos, 1024)
                    zos.closeEntry()
                    fis.close()
                    // Each temporary file is deleted right after it has been added to the archive.
                    val tmpFile = getFileStreamPath(strFN)
                    if (tmpFile.exists()) {
                        tmpFile.delete()
                    }
                }
            }
            // The ZipOutputStream must be closed before temp.zip is read back, because closing
            // writes the central directory that makes the archive readable.
            zos.close()
            val zipInput = FileInputStream(strZip)
            // A null stream from the resolver throws and is reported through the save error toast.
            val output = contentResolver.openOutputStream(uri)!!
            val buffer = ByteArray(1024)
            while (true) {
                val read = zipInput.read(buffer)
                if (read <= 0) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            zipInput.close()
            val zipFile2 = File(strZip)
            if (zipFile2.exists()) {
                zipFile2.delete()
            }
            return true
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveCurrentImgToTmpFile [$e]")
            Toast.makeText(this, getString(R.string.config_msg_csetSaveFileErr), Toast.LENGTH_LONG).show()
            return false
        }
    } //method

    /**
     * 現在の設定を一時ファイル（setting.json / ver.txt）に書き出す
     */
    fun saveSettingJsonFile(): Boolean {
        try {
            // Serializes pref.copy() with the shared mapper into setting.json and writes the fixed
            // text 1.0.0 to ver.txt, both in UTF-8 in filesDir.
            val info = pref.copy()
            val strJSON = mapper!!.writeValueAsString(info)
            val settingFile = getFileStreamPath("setting.json")
            if (settingFile.exists()) {
                settingFile.delete()
            }
            val absolutePath = filesDir.absolutePath
            FileOutputStream(File(absolutePath, "setting.json")).use { stream ->
                stream.write(strJSON.toByteArray(Charsets.UTF_8))
            }
            FileOutputStream(File(absolutePath, "ver.txt")).use { stream ->
                stream.write("1.0.0".toByteArray(Charsets.UTF_8))
            }
            return true
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveCurrentSetToTmpFile [$e]")
            Toast.makeText(this, getString(R.string.config_msg_csetSaveFileErr), Toast.LENGTH_LONG).show()
            return false
        }
    } //method

    /**
     * 指定の設定で計算機のサンプル画像を描画しPNGで保存する
     */
    fun saveSampleImageFile(pref: PrefInfo, strPath: String, strFN: String, nMode: Int): Boolean {
        try {
            // Builds an off-screen CalcView with id -97 in a neutral state: status and tax flags
            // off, fully opaque, no grid, then fills in the sample values.
            val calcView = CalcView(this, -97)
            calcView.calcViewMode = 0
            calcView.bHMSin = false
            calcView.calcStatK = false
            calcView.calcStatGT = false
            calcView.calcStatE = false
            calcView.calcMem = DebugLog.toCalcValue(0)
            calcView.bTaxIn = false
            calcView.bTaxOut = false
            calcView.lastOperation = ""
            calcView.bCSM = false
            calcView.pref.wid_alpha = 255
            calcView.pref.wid_grid = false
            // For non-zero modes bEXT is switched off unless the view uses DUAL.
            if (nMode != 0 && !calcView.bUseDUAL) {
                calcView.bEXT = false
            }
            val history = History()
            // pref_nums 8, 10, 12 or 14 selects a sample input of that many digits; any other
            // value leaves textInput as CalcView set it.
            when (pref.pref_nums) {
                8 -> calcView.textInput = "12345678"
                10 -> calcView.textInput = "1234567890"
                12 -> calcView.textInput = "123456789012"
                14 -> calcView.textInput = "12345678901234"
            }
            // The sample shows 1234 + 5678 as the last history entry, and memory is replaced by
            // 123 after the earlier 0.
            history.decValA = DebugLog.toCalcValue(1234)
            history.decValB = DebugLog.toCalcValue(5678)
            history.strOperator = "+"
            calcView.hist = history
            calcView.calcMem = DebugLog.toCalcValue(123)
            // The caller's values are copied field by field into the view's own pref rather than
            // replacing it, so wid_alpha 255 and wid_grid false set above stay in effect.
            calcView.pref.user_keytop = pref.user_keytop
            calcView.pref.user_keytopsize = pref.user_keytopsize
            calcView.pref.user_fonts_key_pos = pref.user_fonts_key_pos
            calcView.pref.pref_exch_hist = pref.pref_exch_hist
            calcView.pref.pref_exch_c1 = pref.pref_exch_c1
            calcView.pref.pref_exch_c2 = pref.pref_exch_c2
            calcView.pref.pref_exch_c3 = pref.pref_exch_c3
            calcView.pref.pref_exch_c4 = pref.pref_exch_c4
            calcView.pref.pref_exch_memo1 = pref.pref_exch_memo1
            calcView.pref.pref_exch_memo2 = pref.pref_exch_memo2
            calcView.pref.pref_exch_memo3 = pref.pref_exch_memo3
            calcView.pref.pref_exch_memo4 = pref.pref_exch_memo4
            calcView.pref.pref_exch_type = pref.pref_exch_type
            calcView.pref.pref_music = pref.pref_music
            calcView.pref.pref_music_mode = pref.pref_music_mode
            calcView.pref.pref_music_arr = pref.pref_music_arr
            calcView.pref.pref_music_next = pref.pref_music_next
            calcView.pref.pref_music_sharp = pref.pref_music_sharp
            calcView.pref.pref_tax_disp = pref.pref_tax_disp
            calcView.pref.pref_tax_country = pref.pref_tax_country
            calcView.pref.pref_tax_rate = pref.pref_tax_rate
            calcView.pref.pref_tax_rate2 = pref.pref_tax_rate2
            calcView.pref.pref_tax_rate3 = pref.pref_tax_rate3
            calcView.pref.pref_tax_rate4 = pref.pref_tax_rate4
            calcView.pref.pref_tax_rate5 = pref.pref_tax_rate5
            calcView.pref.pref_hist_use = pref.pref_hist_use
            calcView.pref.pref_dual_clear = pref.pref_dual_clear
            calcView.pref.pref_dual_mode = pref.pref_dual_mode
            calcView.pref.pref_disp_brace = pref.pref_disp_brace
            calcView.pref.pref_use_count = pref.pref_use_count
            calcView.pref.pref_use_memdisp = pref.pref_use_memdisp
            calcView.pref.pref_use_formdisp = pref.pref_use_formdisp
            calcView.pref.calc_prev = pref.calc_prev
            calcView.pref.show_count_mem = pref.show_count_mem
            calcView.pref.pref_disp_format = pref.pref_disp_format
            calcView.pref.pref_nums = pref.pref_nums
            calcView.pref.pref_nModMode = pref.pref_nModMode
            calcView.pref.pref_nModGT = pref.pref_nModGT
            calcView.pref.pref_pct_mode = pref.pref_pct_mode
            calcView.pref.pref_k_mode = pref.pref_k_mode
            calcView.pref.pref_line_mode = pref.pref_line_mode
            calcView.pref.pref_csm_mode = pref.pref_csm_mode
            calcView.pref.pref_days_sel = pref.pref_days_sel
            calcView.pref.pref_round_sel = pref.pref_round_sel
            calcView.pref.pref_dec_sel = pref.pref_dec_sel
            calcView.pref.pref_gtans_sel = pref.pref_gtans_sel
            calcView.pref.btn_numkey = pref.btn_numkey
            calcView.pref.btn_key = pref.btn_key
            calcView.pref.btn_numpos = pref.btn_numpos
            calcView.pref.btn_minrows = pref.btn_minrows
            calcView.pref.pref_button_mode = pref.pref_button_mode
            calcView.pref.pref_button_space = pref.pref_button_space
            calcView.pref.pref_keybg_type = pref.pref_keybg_type
            calcView.pref.pref_keybg_uri = pref.pref_keybg_uri
            calcView.pref.pref_bg_type = pref.pref_bg_type
            calcView.pref.pref_bg_uri = pref.pref_bg_uri
            calcView.pref.pref_bg_mode = pref.pref_bg_mode
            calcView.pref.pref_bg_size = pref.pref_bg_size
            calcView.pref.btn_downstep = pref.btn_downstep
            calcView.pref.btn_upstep = pref.btn_upstep
            calcView.pref.btn_stepbreak = pref.btn_stepbreak
            calcView.pref.pref_logotext = pref.pref_logotext
            calcView.pref.pref_fonts = pref.pref_fonts
            calcView.pref.pref_fonts_key = pref.pref_fonts_key
            calcView.pref.pref_fonts_key_size = pref.pref_fonts_key_size
            calcView.pref.pref_fonts_key_pos = pref.pref_fonts_key_pos
            calcView.pref.pref_fonts_key_btw = pref.pref_fonts_key_btw
            calcView.pref.pref_color_bg = pref.pref_color_bg
            calcView.pref.pref_grow = pref.pref_grow
            calcView.pref.pref_italic = pref.pref_italic
            calcView.pref.pref_color_lcd1 = pref.pref_color_lcd1
            calcView.pref.pref_color_lcd2 = pref.pref_color_lcd2
            calcView.pref.pref_color_lcd3 = pref.pref_color_lcd3
            calcView.pref.pref_color_lcd4 = pref.pref_color_lcd4
            calcView.pref.pref_color_lcd5 = pref.pref_color_lcd5
            calcView.pref.pref_color_lcd6 = pref.pref_color_lcd6
            calcView.pref.pref_border_lcd6 = pref.pref_border_lcd6
            calcView.pref.pref_blur_lcd6 = pref.pref_blur_lcd6
            calcView.pref.pref_color_btn11 = pref.pref_color_btn11
            calcView.pref.pref_color_btn12 = pref.pref_color_btn12
            calcView.pref.pref_color_btn13 = pref.pref_color_btn13
            calcView.pref.pref_color_btn21 = pref.pref_color_btn21
            calcView.pref.pref_color_btn22 = pref.pref_color_btn22
            calcView.pref.pref_color_btn23 = pref.pref_color_btn23
            calcView.pref.pref_color_btn31 = pref.pref_color_btn31
            calcView.pref.pref_color_btn32 = pref.pref_color_btn32
            calcView.pref.pref_color_btn33 = pref.pref_color_btn33
            calcView.pref.pref_color_btn41 = pref.pref_color_btn41
            calcView.pref.pref_color_btn42 = pref.pref_color_btn42
            calcView.pref.pref_color_btn43 = pref.pref_color_btn43
            calcView.pref.pref_color_btn51 = pref.pref_color_btn51
            calcView.pref.pref_color_btn52 = pref.pref_color_btn52
            calcView.pref.pref_color_btn53 = pref.pref_color_btn53
            calcView.pref.pref_color_btn61 = pref.pref_color_btn61
            calcView.pref.pref_color_btn62 = pref.pref_color_btn62
            calcView.pref.pref_color_btn63 = pref.pref_color_btn63
            calcView.pref.pref_color_btn71 = pref.pref_color_btn71
            calcView.pref.pref_color_btn72 = pref.pref_color_btn72
            calcView.pref.pref_color_btn73 = pref.pref_color_btn73
            calcView.pref.pref_color_btn81 = pref.pref_color_btn81
            calcView.pref.pref_color_btn82 = pref.pref_color_btn82
            calcView.pref.pref_color_btn83 = pref.pref_color_btn83
            calcView.pref.pref_color_btn14 = pref.pref_color_btn14
            calcView.pref.pref_color_btn24 = pref.pref_color_btn24
            calcView.pref.pref_color_btn34 = pref.pref_color_btn34
            calcView.pref.pref_color_btn44 = pref.pref_color_btn44
            calcView.pref.pref_color_btn54 = pref.pref_color_btn54
            calcView.pref.pref_color_btn64 = pref.pref_color_btn64
            calcView.pref.pref_color_btn74 = pref.pref_color_btn74
            calcView.pref.pref_color_btn84 = pref.pref_color_btn84
            calcView.pref.pref_border_btn14 = pref.pref_border_btn14
            calcView.pref.pref_border_btn24 = pref.pref_border_btn24
            calcView.pref.pref_border_btn34 = pref.pref_border_btn34
            calcView.pref.pref_border_btn44 = pref.pref_border_btn44
            calcView.pref.pref_border_btn54 = pref.pref_border_btn54
            calcView.pref.pref_border_btn64 = pref.pref_border_btn64
            calcView.pref.pref_border_btn74 = pref.pref_border_btn74
            calcView.pref.pref_border_btn84 = pref.pref_border_btn84
            calcView.pref.pref_blur_btn14 = pref.pref_blur_btn14
            calcView.pref.pref_blur_btn24 = pref.pref_blur_btn24
            calcView.pref.pref_blur_btn34 = pref.pref_blur_btn34
            calcView.pref.pref_blur_btn44 = pref.pref_blur_btn44
            calcView.pref.pref_blur_btn54 = pref.pref_blur_btn54
            calcView.pref.pref_blur_btn64 = pref.pref_blur_btn64
            calcView.pref.pref_blur_btn74 = pref.pref_blur_btn74
            calcView.pref.pref_blur_btn84 = pref.pref_blur_btn84
            calcView.pref.pref_pic_btn1 = pref.pref_pic_btn1
            calcView.pref.pref_pic_btn2 = pref.pref_pic_btn2
            calcView.pref.pref_pic_btn3 = pref.pref_pic_btn3
            calcView.pref.pref_pic_btn4 = pref.pref_pic_btn4
            calcView.pref.pref_pic_btn5 = pref.pref_pic_btn5
            calcView.pref.pref_pic_btn6 = pref.pref_pic_btn6
            calcView.pref.pref_pic_btn7 = pref.pref_pic_btn7
            calcView.pref.pref_pic_btn8 = pref.pref_pic_btn8
            calcView.pref.pref_color_lcd_ng = pref.pref_color_lcd_ng
            calcView.pref.pref_bcolor_lcd_ng = pref.pref_bcolor_lcd_ng
            calcView.pref.pref_border_lcd_ng = pref.pref_border_lcd_ng
            calcView.pref.pref_blur_lcd_ng = pref.pref_blur_lcd_ng
            calcView.pref.pref_color_lcd_ed = pref.pref_color_lcd_ed
            calcView.pref.pref_bcolor_lcd_ed = pref.pref_bcolor_lcd_ed
            calcView.pref.pref_border_lcd_ed = pref.pref_border_lcd_ed
            calcView.pref.pref_blur_lcd_ed = pref.pref_blur_lcd_ed
            calcView.pref.pref_color_lcd_pr = pref.pref_color_lcd_pr
            calcView.pref.pref_bcolor_lcd_pr = pref.pref_bcolor_lcd_pr
            calcView.pref.pref_border_lcd_pr = pref.pref_border_lcd_pr
            calcView.pref.pref_blur_lcd_pr = pref.pref_blur_lcd_pr
            calcView.pref.fsc_stat_color = pref.fsc_stat_color
            calcView.pref.fsc_navi_color = pref.fsc_navi_color
            calcView.pref.led_bg_alpha = pref.led_bg_alpha
            // applyPrefs, initKeys, initializeViews and initLayout run in this order before
            // layout, and bInit is set only after all four.
            calcView.applyPrefs()
            calcView.initKeys()
            calcView.initializeViews()
            calcView.initLayout()
            calcView.bInit = true
            // The sample is always 450 x 800 pixels, matching the layout bounds given to the view.
            val bitmap = Bitmap.createBitmap(450, 800, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            calcView.layout(0, 0, 450, 800)
            // runOnUiThread runs the block immediately when already on the main thread, so in that
            // case the canvas is drawn before compress reads the bitmap.
            runOnUiThread {
                calcView.draw(canvas)
            }
            val file = File(strPath, strFN)
            val output = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            output.close()
            bitmap.recycle()
            return true
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) DebugLog.log("$logTag: SaveSampleImageFile [$e]")
            Toast.makeText(this, getString(R.string.config_msg_csetSaveFileErr), Toast.LENGTH_LONG).show()
            return false
        }
    } //method

//endregion

//region *** PDF ***

    /**
     * マニュアルPDFの保存先を選択する画面を起動する
     */
    fun createManualPdf() {
        // The chosen PDF location arrives at ConfigResultHandler with code 3, separately from the
        // download itself.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_TITLE, "manual.pdf")
        createPDFfileLauncher.launch(intent)
    } //method

    /**
     * マニュアルPDFをダウンロードして指定先に保存する
     */
    suspend fun manualPdfDownloadTask(strUrl: String, uri: Uri, button: Button?) {
        // Streams strUrl into the document at uri in 1 KB chunks and after each chunk shows
        // progress on the button from the main dispatcher, for example 1.50MB/3.00MB (512.00KB/s);
        // on success the button shows the done text.
        try {
            var startTime = System.nanoTime()
            var elapsed = 0L
            withContext(Dispatchers.Main) {
                startTime = System.nanoTime()
            }
            var conn: HttpURLConnection? = null
            var inStream: InputStream? = null
            var outStream: OutputStream? = null
            try {
                var offset = 0L
                val connection = URL(strUrl).openConnection() as HttpURLConnection
                conn = connection
                if (offset > 0L) {
                    connection.setRequestProperty("Range", "byte=$offset")
                }
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.connect()
                connection.responseCode
                val input = connection.inputStream
                inStream = input
                val contentLength = connection.contentLength
                // With no Content-Length (contentLength -1) or an empty body, the done text
                // appears before copying starts, and the loop stops only when the stream ends.
                if (contentLength <= offset) {
                    withContext(Dispatchers.Main) {
                        button?.text = getString(R.string.generic_msg_dled)
                    }
                }
                val buffer = ByteArray(1024)
                var bytesRead: Int
                val output = contentResolver.openOutputStream(uri)!!
                outStream = output
                val startMillis = System.currentTimeMillis()
                var sessionBytes = 0L
                while (true) {
                    bytesRead = input.read(buffer)
                    if (bytesRead <= 0) break
                    output.write(buffer, 0, bytesRead)
                    offset += bytesRead
                    sessionBytes += bytesRead
                    // offset and contentLength are shown through formatSize; the speed is bytes of
                    // this session per elapsed second, from bytes times 1000 divided by the
                    // milliseconds elapsed.
                    val strProgress = formatSize(offset.toFloat()) + "/" + formatSize(contentLength.toFloat()) +
                        " (" + formatSize(sessionBytes * 1000.0f / (System.currentTimeMillis() - startMillis)) + "/s)"
                    withContext(Dispatchers.Main) {
                        button?.text = strProgress
                    }
                    // When the length is known, reading stops once offset reaches contentLength,
                    // even if the stream has more data.
                    if (contentLength > 0 && offset >= contentLength) break
                }
                output.close()
                withContext(Dispatchers.Main) {
                    button?.text = getString(R.string.generic_msg_dled)
                    // Clearing the tag happens on both the success and the error path.
                    button?.tag = ""
                }
            } catch (e: Exception) {
                if (DebugLog.isEnabled()) DebugLog.log("manualPDFDownloadTask ERR:[$e]")
                withContext(Dispatchers.Main) {
                    button?.tag = ""
                }
            } finally {
                // Each close runs in its own runCatching, so one failing close does not skip the
                // others; on success the output stream is closed a second time here.
                runCatching { outStream?.close() }
                runCatching { inStream?.close() }
                runCatching { conn?.disconnect() }
            }
            withContext(Dispatchers.Main) {
                elapsed = System.nanoTime() - startTime
            }
        } catch (e: Exception) {
            // Receives what is thrown outside the inner try, such as the CancellationException a
            // withContext call raises after cancellation; it logs even with logging off and posts
            // DownloadUiTask with mode 0.
            DebugLog.log("manualPDFDownloadTask キャンセルされた : $e")
            runOnUiThread(DownloadUiTask(this, button, 0))
        }
    } //method

//endregion

//region *** バージョン・サポート確認 ***

    /**
     * 公開されている最新バージョンを確認する
     */
    @Suppress("DEPRECATION")
    suspend fun vercheckTask() {
        // Fetches a version number as text with the shared OkHttp client, whose execute blocks the
        // current thread, compares it with this app's version code and reports the result through
        // OnVerChecked.
        try {
            var startTime = System.nanoTime()
            var elapsed = 0L
            withContext(Dispatchers.Main) {
                startTime = System.nanoTime()
            }
            try {
                val client = Globals.app!!.httpClient!!
                val request = Request.Builder().url("https://www.vendor.example/app/ver2.txt").build()
                val strRes = client.newCall(request).execute().body?.string()
                val strTrim = (strRes ?: "").trim { it <= ' ' }
                // A blank reply counts as "1", so no newer version is reported for any installed
                // version code of 1 or more.
                val strVer = if (strTrim != "") strTrim else "1"
                if (DebugLog.isEnabled()) DebugLog.log("VercheckAsyncTask: ver.txt [$strVer]")
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                // longVersionCode is used from API 28 and truncated to Int; for example a reply of
                // 120 against an installed 118 gives true, and non-numeric text gives false.
                val nVer = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
                val bNew = try {
                    nVer < strVer.toInt()
                } catch (e: Exception) {
                    if (DebugLog.isEnabled()) DebugLog.log("VercheckAsyncTask: toInt [$e]")
                    false
                }
                // OnVerChecked runs on this coroutine's thread, which is why it posts its UI work
                // through runOnUiThread.
                OnVerChecked(bNew)
            } catch (e: Exception) {
                if (DebugLog.isEnabled()) DebugLog.log("vercheckTask ERR:[$e]")
            }
            withContext(Dispatchers.Main) {
                elapsed = System.nanoTime() - startTime
            }
        } catch (e: Exception) {
            DebugLog.log("vercheckTask キャンセルされた : $e")
        }
    } //method

    // Records the current date in pref and the data preferences on every check, whether or not a
    // newer version exists, then posts work with the date to the tab at index 10 and ConfigUiTask
    // with 0 for a newer version or 1 otherwise.
    override fun OnVerChecked(bNewVersion: Boolean) {
        if (DebugLog.isEnabled()) DebugLog.log("$logTag: OnVerChecked $bNewVersion")
        val s = DebugLog.formatDateWithLocale(Date(System.currentTimeMillis())).toString()
        pref.vercheck_date = s
        putPrefString("vercheck_date", s)
        val fragment = pagerAdapter?.getItemInstanced(10) as ConfigPrefsFragment?
        if (fragment != null) {
            runOnUiThread(androidx.emoji2.text.o_2(28, fragment, s, this))
        }
        if (bNewVersion) {
            runOnUiThread(ConfigUiTask(0, this))
        } else {
            runOnUiThread(ConfigUiTask(1, this))
        }
    } //method

    /**
     * サポートキーを確認し、結果を設定に反映する
     */
    suspend fun supportCheckTask(strKey: String) {
        // Sends the trimmed, URL-encoded key, lowercases the reply, strips single quotes and
        // expects code|name|ver; for example 5|abc|2 stores code 5, name abc and version 2.
        try {
            var startTime = System.nanoTime()
            var elapsed = 0L
            withContext(Dispatchers.Main) {
                startTime = System.nanoTime()
            }
            try {
                val client = Globals.app!!.httpClient!!
                val strUrl = "https://www.vendor.example/app/supportkey.php?tokenKey=" +
                    URLEncoder.encode(strKey.trim { it <= ' ' }, "UTF-8")
                val request = Request.Builder().url(strUrl).build()
                val strBody = client.newCall(request).execute().body?.string()
                val strRes = (strBody ?: "").trim { it <= ' ' }.lowercase(Locale.getDefault())
                if (DebugLog.isEnabled()) DebugLog.log("SupportCheckAsyncTask: client.get [$strRes]")
                val strRep = strRes.replace("'", "")
                // A reply without a bar posts ConfigUiTask 2; a reply with only one or two fields
                // makes list[1] or list[2] throw, which the inner catch only logs.
                if (strRep.indexOf("|") == -1) {
                    runOnUiThread(ConfigUiTask(2, this))
                } else {
                    val list = strRep.split("|")
                    val nCode = DebugLog.parseIntOr(0, list[0].trim { it <= ' ' })
                    val strName = list[1].trim { it <= ' ' }
                    val nVer = DebugLog.parseIntOr(0, list[2].trim { it <= ' ' })
                    // Code 0 means the key was rejected: ConfigUiTask 3 is posted and nothing is
                    // stored.
                    if (nCode == 0) {
                        runOnUiThread(ConfigUiTask(3, this))
                    } else {
                        // The untrimmed strKey is stored even though the request used the trimmed
                        // key, and strName is stored lowercased because the whole reply was
                        // lowercased.
                        putPrefString("pref_support_key", strKey)
                        putPrefString("pref_support_name", strName)
                        putPrefString("pref_support_code", nCode.toString())
                        putPrefString("pref_support_ver", nVer.toString())
                        pref.pref_support_key = strKey
                        pref.pref_support_name = strName
                        pref.pref_support_code = nCode
                        pref.pref_support_ver = nVer
                        // Bit 1 turns pref_item_01 on and bit 2 turns it off; bit 2 is checked
                        // second, so code 3 ends as false, while code 5 (bits 1 and 4) ends as
                        // true.
                        if ((pref.pref_support_code and 1) != 0) {
                            pref.pref_item_01 = true
                            putPrefString("pref_item_01", "true")
                        }
                        if ((pref.pref_support_code and 2) != 0) {
                            pref.pref_item_01 = false
                            putPrefString("pref_item_01", "false")
                        }
                        // Non-null cast: if tab 11 is not instantiated this throws into the inner
                        // catch, so ConfigUiTask 4 is not posted although the preferences above
                        // are already written.
                        val ioFragment = pagerAdapter?.getItemInstanced(11) as ConfigFragment4
                        // The fragment's refresh is posted with FragmentUiTask code 5 through its
                        // host activity, which is this one.
                        ioFragment.requireActivity().runOnUiThread(FragmentUiTask(ioFragment, 5))
                        runOnUiThread(ConfigUiTask(4, this))
                    }
                }
            } catch (e: Exception) {
                if (DebugLog.isEnabled()) DebugLog.log("supportCheckTask ERR:[$e]")
            }
            withContext(Dispatchers.Main) {
                elapsed = System.nanoTime() - startTime
            }
        } catch (e: Exception) {
            DebugLog.log("supportCheckTask キャンセルされた : $e")
        }
    } //method

//endregion

//region *** 画像 ***

    /**
     * ベース画像の中心にオーバーレイ画像を重ねる
     */
    fun overlayBitmap(
        baseBitmap: Bitmap,
        overlayBitmap: Bitmap
    ): Bitmap {
        // Draws onto a mutable copy, so baseBitmap is unchanged; integer division centers the
        // overlay, so base 100x100 with overlay 30x31 gives x 35 and y 34, and a larger overlay
        // gets negative offsets and is clipped.
        val resultBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true) //変更可能なBitmapへコピー
        val canvas = Canvas(resultBitmap)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        //オーバーレイするBitmapを、ベースとなるBitmapの中心位置に重ねる
        val x = (baseBitmap.width - overlayBitmap.width) / 2
        val y = (baseBitmap.height - overlayBitmap.height) / 2
        canvas.drawBitmap(overlayBitmap, x.toFloat(), y.toFloat(), paint)
        return resultBitmap
    } //method

    /**
     * 画像全体を白で塗りつぶす
     */
    fun withWhiteBackground(baseBitmap: Bitmap): Bitmap {
        // Fills the whole copy with opaque white, so nothing of the source pixels remains, only
        // its size; baseBitmap itself is unchanged.
        val resultBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(resultBitmap)
        val paint = Paint()
        paint.color = Color.WHITE //色を白にする
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawRect(
            0f, 0f, baseBitmap.width
                .toFloat(), baseBitmap.height.toFloat(), paint
        ) // Bitmap全体の大きさで四角を描画
        return resultBitmap
    } //method

    /**
     * バイト数を B / KB / MB 表記の文字列にする（1GB以上は空文字）
     */
    fun formatSize(size: Float): String {
        // Cuts to two decimals instead of rounding; appending "000" ensures enough characters
        // after the point. Examples: 1536f gives 1.5000 and then 1.50KB, and 1000f gives 1000.00B.
        // Values of 1 GiB or more return an empty string.
        var strConverted = ""
        val s = 1024f
        if (size < s) {
            strConverted = size.toString() + "000"
            strConverted = strConverted.substring(0, strConverted.indexOf('.', 0) + 3)

            strConverted = strConverted + "B"
        } else {
            if (size < s * s) {
                strConverted = (size / s).toString() + "000"
                strConverted = strConverted.substring(0, strConverted.indexOf('.', 0) + 3)

                strConverted = strConverted + "KB"
            } else {
                if (size < s * s * s) {
                    strConverted = (size / s / s).toString() + "000"
                    strConverted = strConverted.substring(0, strConverted.indexOf('.', 0) + 3)

                    strConverted = strConverted + "MB"
                }
            }
        }
        return strConverted
    }

//endregion

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * フラグメント0に変更を通知する
         */
        fun markSelectedSetDirty(activity: ConfigActivity) {
            // Marks tab 0's prefInfo as changed through setstr_selalt and refreshes its buttons; a
            // missing tab 0 makes this a no-op.
            val fragment = activity.pagerAdapter?.getItemInstanced(0) as ConfigFragment?
            if (fragment != null) {
                fragment.prefInfo.setstr_selalt = true
                fragment.updateButtonState()
            }
        }
    }

}

/**
 * Gives AppState, imported as Globals, a mainActivity name for its activity member; being private,
 * it is visible only inside this file.
 */
private val Globals.mainActivity get() = activity
