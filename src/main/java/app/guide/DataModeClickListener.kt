/*
 * Handles the Next and Finish buttons of SlideActivity04's pager. Mode 0 moves one page forward;
 * past the last layout it stores the activity's data-mode value in the app preferences and closes
 * with RESULT_OK. Any other mode closes the activity without a result.
 */
package app.guide

import android.view.View
import app.config.CommonUtils
import app.ui.AppContainer
import app.ui.DebugLog
import jp.co.quadedex.calcbas.slide.SlideActivity04

/** Next / Finish クリックリスナ (SlideActivity04 用) */
class DataModeClickListener(
    private val activity: SlideActivity04,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Next ボタン
                val nextPagerPosition    = (activity.viewPager?.currentItem ?: 0) + 1
                if (nextPagerPosition < activity.layoutIds.size) {
                    activity.viewPager?.currentItem = nextPagerPosition
                } else {
                    // 最後のページ → データモードを保存して完了
                    val valueStr = activity.prefInfo?.pref_switch_datamode.toString()
                    if (DebugLog.isDebugEnabled()) {
                        CommonUtils.appendAndLog(StringBuilder(), activity.tag,
                            ": UpdatePrefStr pref_switch_datamode / ",
                            valueStr)
                    }
                    val editor = AppContainer.app!!.preferences.edit()
                    editor.putString("pref_switch_datamode", valueStr)
                    editor.commit()
                    activity.setResult(android.app.Activity.RESULT_OK)
                    activity.finish()
                }
            }
            else -> {
                // Finish ボタン
                activity.finish()
            }
        }
    }
}
