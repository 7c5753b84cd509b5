package app.ui

import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.inquiry.InquiryActivity

// プロセス全体で共有される状態（app/MainActivity/GalleryActivity/ConfigActivity/InquiryActivity参照・mode/scale/pageIndex 等）をまとめた単一オブジェクト。
object AppState {
    /** プロセス全体で共有される CalcbasApp。 */
    var app: CalcbasApp? = null
        /**
         * Only newApp can assign app from outside.
         */
        private set

    /** MainActivity 参照。 */
    var activity: MainActivity? = null

    /** GalleryActivity 参照。 */
    var galleryActivity: GalleryActivity? = null

    /** ConfigActivity 参照。 */
    var configActivity: ConfigActivity? = null

    /** InquiryActivity 参照。 */
    var inquiryActivity: InquiryActivity? = null

    var pageCount = 0

    var pageIndex = 0

    var scale = 0f

    var mode = 0

    /** 商品→価格のキャッシュ。 */
    val itemPrices = mutableMapOf<String, String>()

    /** CalcbasApp を登録する。 */
    fun newApp(appfrom: CalcbasApp) {
        // A second call replaces the previously registered app.
        app = appfrom
        if (DebugLog.isEnabled()) {
            DebugLog.log("$this: newApp in")
        }
    }
}
