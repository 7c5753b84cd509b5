package calc.draw

import jp.co.quadedex.calcbas.calcview.CalcView

/** After the saved state is read back, the display is rebuilt on the UI thread. */
object ReloadStatusFinisher {
    fun refreshAfterReload(view: CalcView) {
        view.post { view.refreshDisplay() }
    }
}
