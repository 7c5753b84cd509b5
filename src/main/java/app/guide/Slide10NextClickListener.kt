/*
 * Pages SlideActivity10's pager forward on Next (mode 0) and closes the activity once past the
 * last layout. Any other mode closes it at once. Neither path sets a result or saves a preference.
 */
package app.guide

import android.view.View
import jp.co.quadedex.calcbas.slide.SlideActivity10

/** Next / Finish クリックリスナ (SlideActivity10 用) */
class Slide10NextClickListener(
    private val activity: SlideActivity10,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Next ボタン: 次のページへ
                val nextPagerPosition    = (activity.viewPager?.currentItem ?: 0) + 1
                if (nextPagerPosition < activity.layoutIds.size) {
                    activity.viewPager?.currentItem = nextPagerPosition
                } else {
                    // 最後のページ: 画面を閉じる
                    activity.finish()
                }
            }
            else -> {
                // Finish ボタン: 完了として画面を閉じる
                activity.finish()
            }
        }
    }
}
