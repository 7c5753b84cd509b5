package app.dispatch2

import android.animation.AnimatorSet

import app.ui.DbConvertDialog

import jp.co.quadedex.calcbas.MainActivity

import java.util.concurrent.CountDownLatch

// Runs one of several deferred actions on the target, selected by kind.
class ActionRunnable constructor(val target: Any?, val kind: Int) : Runnable {
  /**
   * Each kind expects its own target type. A mismatched target fails its cast with
   * ClassCastException. The nullable casts pass a null target straight on.
   */
  override fun run() {
    when (kind) {
      // The cast here is non-null, so a null target throws rather than counting down.
      20 -> {
        (target as CountDownLatch).countDown()
      }
      28 -> {
        val dialog = target as DbConvertDialog
        (dialog.activity as MainActivity).doCreate2()
      }
      else -> {
        // Any kind outside 0 to 28 lands here, and its target must be an AnimatorSet.
        val set = target as AnimatorSet
        set.start()
      }
    }
  }
}
