package app.ui

import androidx.emoji2.text.DebugLogger
import app.config.CommonUtils
import com.bumptech.glide.c_2
import jp.co.quadedex.calcbas.MainActivity

internal class UpdateCssJsonTask(val activity: MainActivity) {
    suspend fun invoke() {
        // Renumber each row's `vorder` counting from the end of
        // [activity.csetSetList], then persist the rows through the database
        // with [UpdateCSetSetsCoroutine].

        var css_order: Int = 1
        (activity.csetSetList.asReversed()).forEach {
            // The last list item gets vorder 1. For three items the first-to-last order becomes 3,
            // 2, 1.
            it.vorder = css_order
            css_order++
        }

        // A database failure is only logged in debug builds. The new vorder values stay set in
        // memory.
        try {
            c_2.g1(
                activity.app!!.calcDB!!,
                UpdateCSetSetsCoroutine(activity)::run
            )

        } catch (e: Exception) {
            if(DebugLog.isDebug()) {
                val out = e.toString()
                util.MathStringUtils.logJoin("updateCSSJson: ERROR [", out, "]")
            }
        }
        if (DebugLog.isDebug()) DebugLogger.e(activity.logTag,": updateCSSJson out")
    }
}
