package app.ui

import android.view.View
import calc.draw.MakePasteAnsCoroutine
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MenuClickListener(val owner: CopyFragment, val which: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Codes 0 to 4 pick a menu action. Every branch, including unknown codes, dismisses the
        // dialog.
        when (which) {
            0 -> {
                val currCalcView = owner.activity?.findViewById<CalcView>(R.id.calcview)
                // If the activity is gone or has no calcview, no mode is applied, but the dialog
                // still closes.
                currCalcView?.applyMode(0, owner.mode)
                owner.dismiss()
            }
            1 -> {
                val currCalcView = owner.activity?.findViewById<CalcView>(R.id.calcview)
                currCalcView?.applyMode(1, owner.mode)
                owner.dismiss()
            }
            2 -> {
                val currCalcView = owner.activity?.findViewById<CalcView>(R.id.calcview)
                if (currCalcView != null) {
                    if (DebugLog.isDebugEnabled()) {
                        androidx.emoji2.text.p_2.e(currCalcView.logTag, ": MakePasteANS in")
                    }
                    // Ref holders let the coroutine write its result where this code can see it.
                    // pasted starts false.
                    val pasteValue = Ref.ObjectRef<Any?>()
                    pasteValue.element = DebugLog.initialPasteValue(0)
                    val pasted = Ref.BooleanRef()
                    // 貼り付け処理はバックグラウンドのコルーチンで行う
                    GlobalScope.launch { MakePasteAnsCoroutine(currCalcView, pasteValue, pasted).run() }
                }
                owner.dismiss()
            }
            3 -> {
                val currCalcView = owner.activity?.findViewById<CalcView>(R.id.calcview)
                currCalcView?.clearAll()
                owner.dismiss()
            }
            4 -> {
                val mainActivity = owner.mainActivity
                // Skipped when mainActivity is null.
                mainActivity?.launchConfig(0)
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }

}
