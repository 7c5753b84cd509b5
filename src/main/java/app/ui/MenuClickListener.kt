/*
 * Dispatches a CopyFragment menu button by its which index: 0 and 1 copy the calc view value in
 * the fragment's mode, 2 launches a paste-answer coroutine, 3 pastes a value, and 4 opens
 * ConfigActivity through the activity's launcher. Branches 0 to 3 look up the CalcView afresh and
 * skip their action when it is absent, and every branch, including unknown indices, dismisses the
 * fragment.
 */
package app.ui

import android.view.View
import android.content.Intent
import calc.draw.makePasteAnsCoroutine
import java.math.BigDecimal
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.CalcViewActions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MenuClickListener(val owner: CopyFragment, val which: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                val currCalcView = owner.activity?.findViewById<CalcView>(R.id.calcview)
                currCalcView?.copyValue(0, owner.mode)
                owner.dismiss()
            }
            1 -> {
                val currCalcView = owner.activity?.findViewById<CalcView>(R.id.calcview)
                currCalcView?.copyValue(1, owner.mode)
                owner.dismiss()
            }
            2 -> {
                val currCalcView = owner.activity?.findViewById<CalcView>(R.id.calcview)
                if (currCalcView != null) {
                    if (DebugLog.isDebugEnabled()) {
                        androidx.emoji2.text.DebugLogger.e(currCalcView.logTag, ": MakePasteANS in")
                    }
                    // The paste value starts at zero and the flag unset, and both holders are
                    // handed to the coroutine.
                    val pasteValue = Ref.ObjectRef<BigDecimal>()
                    pasteValue.element = DebugLog.toDecimal(0)
                    val pasted = Ref.BooleanRef()
                    // 貼り付け処理はバックグラウンドのコルーチンで行う
                    GlobalScope.launch { makePasteAnsCoroutine(currCalcView, pasteValue, pasted) }
                }
                // Dismissal happens right after launch, without waiting for the coroutine to
                // finish.
                owner.dismiss()
            }
            3 -> {
                val currCalcView = owner.activity?.findViewById<CalcView>(R.id.calcview)
                currCalcView?.let { CalcViewActions.pasteValue(it) }
                owner.dismiss()
            }
            4 -> {
                val mainActivity = owner.mainActivity
                // cssHelp is taken from the current selection before the config screen launches.
                mainActivity?.let { it.cssHelp = it.prefInfo.setstr_sel; it.configLauncher.launch(Intent(it, ConfigActivity::class.java)) }
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }

}
