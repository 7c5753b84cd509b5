/*
 * Drives SlideActivity02's pager buttons. Mode 0 steps to the next page; past the last layout it
 * marks the tutorial done and finishes with RESULT_OK. Other modes mark it done and finish without
 * setting a result.
 */
package app.guide

import android.view.View
import jp.co.quadedex.calcbas.slide.SlideActivity02

/** Next / Finish クリックリスナ (SlideActivity02 用) */
class GuideNextClickListener(
    private val activity: SlideActivity02,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // A null pager is treated as page 0.
                val nextPagerPosition    = (activity.viewPager?.currentItem ?: 0) + 1
                if (nextPagerPosition < activity.layoutIds.size) {
                    activity.viewPager?.currentItem = nextPagerPosition
                } else {
                    activity.markTutorialDone()
                    activity.setResult(android.app.Activity.RESULT_OK)
                    activity.finish()
                }
            }
            else -> {
                activity.markTutorialDone()
                activity.finish()
            }
        }
    }
}
