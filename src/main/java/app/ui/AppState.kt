/*
 * Holds process-wide state in one Kotlin object: the registered CalcbasApp, references to the
 * screens, page and display values, and a string-to-string price cache. Every field is a plain
 * mutable property with no locking, so readers get whatever the last writer stored, and the
 * references stay null until some caller assigns them.
 */
package app.ui

import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.inquiry.InquiryActivity

// プロセス全体で共有される状態（app/MainActivity/GalleryActivity/ConfigActivity/InquiryActivity参照・mode/scale/pageIndex 等）をまとめた単一オブジェクト。
object AppState {
    /** プロセス全体で共有される CalcbasApp。 */
    @get:JvmName("appRef")
    var app: CalcbasApp? = null
        /**
         * The app can only be assigned through newApp.
         */
        private set

    /** MainActivity 参照。 */
    @get:JvmName("activityRef") @set:JvmName("setActivityRef")
    var activity: MainActivity? = null

    /** GalleryActivity 参照。 */
    var galleryActivity: GalleryActivity? = null

    /** ConfigActivity 参照。 */
    @get:JvmName("configActivityRef") @set:JvmName("setConfigActivityRef")
    var configActivity: ConfigActivity? = null

    /** InquiryActivity 参照。 */
    var inquiryActivity: InquiryActivity? = null

    /**
     * These values start at 0 and nothing in this object changes them; callers assign them.
     */
    var pageCount = 0

    var pageIndex = 0

    var scale = 0f

    var mode = 0

    /** 商品→価格のキャッシュ。 */
    val itemPrices = mutableMapOf<String, String>()

    /** CalcbasApp を登録する。 */
    fun newApp(appfrom: CalcbasApp) {
        // Replaces any app registered earlier; the debug log runs after the assignment.
        app = appfrom
        if (DebugLog.isEnabled()) {
            DebugLog.log("$this: newApp in")
        }
    }

    // The same references under the other names the callers use.
    var ma: MainActivity? get() = activity; set(v) { activity = v }
    /**
     * instance returns the object itself, so it is never null despite its nullable type;
     * application, Capp and getApp all return app.
     */
    val instance: AppState? get() = this
    val application: CalcbasApp? get() = app
    val Capp: CalcbasApp? get() = app
    fun getActivity() = activity
    fun mainActivity() = activity
    /**
     * Like ma and the getters around it, this reads and writes the single activity field.
     */
    var mainActivity: MainActivity? get() = activity; set(v) { activity = v }
    fun getMainAct() = activity
    fun getConfigActivity() = configActivity
    fun getConfigAct() = configActivity
    fun getApp() = app

    // Screen size and density, set by MainActivity.onCreate.
    var realWidth = 0
    var realHeight = 0
    var widthPixels = 0
    var density = 0f
    /**
     * widthPx has no storage of its own and always reads widthPixels.
     */
    val widthPx get() = widthPixels
}

/**
 * Both aliases name the same object, so MainHelper and AppContainer reach the same state as
 * AppState.
 */
typealias MainHelper = AppState
typealias AppContainer = AppState
