/*
 * Draws a CalcView onto a Canvas, reading both from shared Ref holders only when run, so the
 * caller can fill them after construction. Kind 1 requires a view, while other kinds skip drawing
 * when the view is null.
 */
package app.ui

import android.graphics.Canvas
import android.view.View
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.jvm.internal.Ref

internal class CalcViewDrawRunnable(
	private val calcViewRef: Ref.ObjectRef<*>,
	private val canvasRef: Ref.ObjectRef<*>,
	private val kind: Int,
) : Runnable {
	override fun run() {
		when (kind) {
			1 -> {
				(calcViewRef.element as CalcView).draw(canvasRef.element as Canvas)
			}

			else -> {
				val element: View? = calcViewRef.element as CalcView?
				element?.draw(canvasRef.element as Canvas)
			}
		}
	}
}
