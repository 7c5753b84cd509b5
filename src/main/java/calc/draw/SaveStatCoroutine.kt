/*
 * Calls reloadStat for the stat_json key with a null target, unlike the stat_json1 and stat_json2
 * variants, which pass si1 and si2; logs before and after.
 */
package calc.draw

import android.content.SharedPreferences

import androidx.emoji2.text.DebugLogger

import jp.co.quadedex.calcbas.calcview.CalcView

import kotlin.jvm.internal.Ref

internal suspend fun saveStatCoroutine(view: CalcView, prefsRef: Ref.ObjectRef<SharedPreferences>) {
    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork stat_json in")
    view.reloadStat(prefsRef.element, "stat_json", null)
    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork stat_json out")
}
