/*
 * Moves SlideActivity12's pager one page on Next (mode 0) and finishes the activity when no layout
 * is left. Any other mode finishes immediately. No result code or preference is written on either
 * path.
 */
package app.guide

import android.view.View
import jp.co.quadedex.calcbas.slide.SlideActivity12

/** Next / Finish クリックリスナ (SlideActivity12 用) */
class Slide12NextClickListener(
    private val activity: SlideActivity12,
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
