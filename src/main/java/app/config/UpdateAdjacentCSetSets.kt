package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

// Saves the set before the position, then the set at the position
suspend fun updateAdjacentCSetSets(
        sets: Ref.ObjectRef<MutableList<CSetSet>>, adapterPosition: Ref.ObjectRef<Int>) {
        // adapterPosition must be at least 1 and a valid index, or the list lookups throw.
        AppState.app!!.cSetSetDao!!.update(sets.element[adapterPosition.element - 1])
        AppState.app!!.cSetSetDao!!.update(sets.element[adapterPosition.element])
    }
