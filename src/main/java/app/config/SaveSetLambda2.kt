package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

class SaveSetLambda2 (set: CSetSet) {
    private val set = set

    /**
     * Throws if AppState.app or its csetSetDao is null before update runs.
     */
    suspend operator fun invoke() {
        AppState.app!!.cSetSetDao!!.update(set)
    }
}
