package jp.co.quadedex.calcbas

import scopes.AppCoroutineScope
import kotlin.jvm.internal.Ref

class NormalDownloadStartLambda(private val startNanos: Ref.LongRef) {
    suspend operator fun invoke(scope: AppCoroutineScope) {
        // Trace text only; it is not output
        val trace = "normalDownloadTask 開始"
        // Nanosecond start stamp. NormalDownloadEndLambda treats zero as never started.
        startNanos.element = System.nanoTime()
    }
}
