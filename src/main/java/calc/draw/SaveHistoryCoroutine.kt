/*
 * Rebuilds view.lstHistP from the lstHistP_json key of the given preferences: a fresh empty list
 * replaces the old one first, then reloadHistoryList fills it, with logging before and after.
 */
package calc.draw

import android.content.SharedPreferences

import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog

import jp.co.quadedex.calcbas.calcview.CalcView

import kotlin.jvm.internal.Ref

internal suspend fun saveHistoryCoroutine(view: CalcView, prefsRef: Ref.ObjectRef<SharedPreferences>) {
    DebugLog.log("${view.CLASSNAME}: ReloadStatusAsyncWork lstHistP_json in")
    view.lstHistP = ArrayList()
    view.reloadHistoryList(prefsRef.element, "lstHistP_json", view.lstHistP!!)
    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork lstHistP_json out")
}
