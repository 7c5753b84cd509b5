/*
 * Passes the stat_json1 key of the given preferences and view.si1 to reloadStat, logging before
 * and after; the stat_json2 variant differs only in key and target.
 */
package calc.draw

import android.content.SharedPreferences

import androidx.emoji2.text.DebugLogger

import jp.co.quadedex.calcbas.calcview.CalcView

import kotlin.jvm.internal.Ref

internal suspend fun saveStat1Coroutine(view: CalcView, prefsRef: Ref.ObjectRef<SharedPreferences>) {
    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork stat_json1 in")
    view.reloadStat(prefsRef.element, "stat_json1", view.si1)
    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsyncWork stat_json1 out")
}
