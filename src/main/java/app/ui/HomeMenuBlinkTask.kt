/*
 * Blinks the home menu text each time the timer fires. The text fades out over 300 ms and then
 * back in over 700 ms, so each blink takes one second.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.TextView
import app.dispatch2.ActionRunnable
import jp.co.quadedex.calcbas.MainActivity
import java.util.TimerTask

internal class HomeMenuBlinkTask(
	private val activity: MainActivity,
	private val textView: TextView,
) : TimerTask() {
	override fun run() {
		val menuText = textView
		val activity = activity

		val animationList = java.util.ArrayList<Animator>()
		val animationOn = ObjectAnimator.ofFloat(menuText, "alpha", 0f, 1f)
		animationOn.setDuration(700)
		val animationOf = ObjectAnimator.ofFloat(menuText, "alpha", 1f, 0f)
		animationOf.setDuration(300)
		animationList.add(animationOf)
		animationList.add(animationOn)

		val animatorSet = AnimatorSet()
		animatorSet.playSequentially(animationList)
		// The animator set is built on the timer thread, then passed to ActionRunnable to run on
		// the UI thread.
		activity.runOnUiThread(ActionRunnable(animatorSet, 29))
	}
}
