/*
 * Handles SlideActivity03's Next and Finish buttons. Mode 0 pages forward; after the last slide
 * layout it applies the selected set, stores "true" under pref_guide_done and closes with
 * RESULT_OK. Other modes store the same flag and close without a result.
 */
package app.guide

import android.view.View
import jp.co.quadedex.calcbas.slide.SlideActivity03

/** Next / Finish クリックリスナ (SlideActivity03 用) */
class Slide03FinishClickListener(
    private val activity: SlideActivity03,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Next ボタン
                val nextPagerPosition    = (activity.viewPager?.currentItem ?: 0) + 1
                if (nextPagerPosition < activity.slideLayouts.size) {
                    activity.viewPager?.currentItem = nextPagerPosition
                } else {
                    // 最後のページ → 選択を保存して完了
                    activity.selectCSetSet(activity.selectedSet)
                    activity.savePrefString(
                        activity,
                        "pref_guide_done",
                        "true",
                    )
                    activity.setResult(android.app.Activity.RESULT_OK)
                    activity.finish()
                }
            }
            else -> {
                // Finish ボタン
                activity.savePrefString(
                    activity,
                    "pref_guide_done",
                    "true",
                )
                activity.finish()
            }
        }
    }
}
