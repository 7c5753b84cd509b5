/*
 * Passes the stat_json2 key of the given preferences and view.si2 to reloadStat, logging before
 * and after; it mirrors the stat_json1 variant apart from key and target.
 */
package calc.draw

import android.content.SharedPreferences

import androidx.emoji2.text.DebugLogger

import jp.co.quadedex.calcbas.calcview.CalcView

import kotlin.jvm.internal.Ref

internal suspend fun saveStat2Coroutine(view: CalcView, prefsRef: Ref.ObjectRef<SharedPreferences>) {
    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork stat_json2 in")
    view.reloadStat(prefsRef.element, "stat_json2", view.si2)
    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork stat_json2 out")
}
