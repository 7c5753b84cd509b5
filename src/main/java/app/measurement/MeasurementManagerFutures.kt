/*
 * Exposes measurement calls as methods and a getter that return FutureResult. Each one builds a
 * fresh scope from CoroutineDispatchers.io and hands CoroutineLauncher.launch a block. That block
 * forwards the arguments to a single call on measurementManager. Whatever launch returns is passed
 * to com.bumptech.glide.e_2.i, which produces the FutureResult. The only state shared across the
 * class is measurementManager, assigned once in init from the constructor argument, and no call
 * here relies on another having run first.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent
import coroutines.CoroutineDispatchers
import coroutines.CoroutineLauncher
import coroutines.CoroutineScopes
import future.FutureResult
import measurement.DeletionRequest
import measurement.MeasurementManager
import measurement.SourcesRequest
import measurement.WebSourcesRequest

class MeasurementManagerFutures(mMeasurementManager: MeasurementManager) :
    MeasurementFutures() {
    val measurementManager: com.bumptech.glide.e_2
    init {
        measurementManager = mMeasurementManager
    }

    override fun registerSource(
        attributionSource: Uri, inputEvent: InputEvent?
    ): FutureResult {
        return com.bumptech.glide.e_2.i(
            CoroutineLauncher.launch(CoroutineScopes.of(CoroutineDispatchers.io)) {
                // inputEvent may be null and is forwarded unchanged.
                measurementManager.i0(attributionSource, inputEvent)
            })
    }

    fun deleteRegistrations(
        deletionRequest: DeletionRequest
    ): FutureResult {
        return com.bumptech.glide.e_2.i(
            CoroutineLauncher.launch(CoroutineScopes.of(CoroutineDispatchers.io)) {
                measurementManager.A(deletionRequest)
            })
    }

    /**
     * This is a getter, so every read starts a new launch instead of returning a stored status.
     */
    val measurementApiStatus: FutureResult
        get() = com.bumptech.glide.e_2.i(
            CoroutineLauncher.launch(CoroutineScopes.of(CoroutineDispatchers.io)) {
                measurementManager.K()
            })

    fun registerTrigger(trigger: Uri): FutureResult {
        return com.bumptech.glide.e_2.i(
            CoroutineLauncher.launch(CoroutineScopes.of(CoroutineDispatchers.io)) {
                measurementManager.j0(trigger)
            })
    }

    fun registerSources(
        request: SourcesRequest
    ): FutureResult {
        return com.bumptech.glide.e_2.i(
            CoroutineLauncher.launch(CoroutineScopes.of(CoroutineDispatchers.io)) {
                measurementManager.k0(request)
            })
    }

    fun registerWebSources(
        request: WebSourcesRequest
    ): FutureResult {
        return com.bumptech.glide.e_2.i(
            CoroutineLauncher.launch(CoroutineScopes.of(CoroutineDispatchers.io)) {
                measurementManager.l0(request)
            })
    }
}
