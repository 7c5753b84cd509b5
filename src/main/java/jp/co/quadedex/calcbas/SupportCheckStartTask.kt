/*
 * Stores System.nanoTime in the shared startTime when the support check begins, which
 * SupportCheckEndTask later uses to compute the elapsed time.
 */
package jp.co.quadedex.calcbas

import app.ui.DebugLog as AppUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class SupportCheckStartTask(private val startTime: Ref.LongRef) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUtils.log("supportCheckTask 開始")
        startTime.element = System.nanoTime()
    }
}
