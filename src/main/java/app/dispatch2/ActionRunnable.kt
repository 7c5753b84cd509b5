package app.dispatch2

import android.animation.AnimatorSet
import android.webkit.WebView

import app.lifecycle.UiLifeCycleListener

import app.settings.DbCallback

import app.tasks.PendingTask

import app.ui.DbConvertDialog

import com.inmobi.ads.InMobiAudio
import com.inmobi.ads.controllers.b_2
import com.inmobi.media.a7_2
import com.inmobi.media.ed_2
import com.inmobi.media.f2_2
import com.inmobi.media.g1_2
import com.inmobi.media.ja_2
import com.inmobi.media.k0_2
import com.inmobi.media.k4
import com.inmobi.media.q8
import com.inmobi.media.qc_2
import com.inmobi.media.r1_2
import com.inmobi.media.v2_2
import com.inmobi.media.wc_2
import com.inmobi.media.x0_2
import com.inmobi.media.yb_2
import com.inmobi.media.z1_2
import com.inmobi.media.z2_2
import com.inmobi.media.f_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.g0_2
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.mediationsdk.testSuite.a_2
import com.ironsource.mediationsdk.testSuite.webView.c.b
import com.ironsource.mediationsdk.testSuite.webView.c_2
import com.ironsource.mediationsdk.utils.ErrorBuilder
import com.journeyapps.barcodescanner.CameraPreview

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
      0 -> {
        InMobiAudio.a(target as InMobiAudio?)
      }
      1 -> {
        b_2.a(target as b_2?)
      }
      2 -> {
        a7_2.a(target as a7_2?)
      }
      3 -> {
        ed_2.a(target as ed_2?)
      }
      4 -> {
        f2_2.b_2.a.a(target as WebView?)
      }
      5 -> {
        g1_2.a(target as g1_2?)
      }
      6 -> {
        ja_2.a(target as ja_2?)
      }
      7 -> {
        k0_2.c.a(target as k0_2?)
      }
      8 -> {
        k4.a(target as k4?)
      }
      9 -> {
        q8.a(target as q8?)
      }
      10 -> {
        qc_2.a(target as qc_2?)
      }
      11 -> {
        r1_2.a(target as r1_2?)
      }
      12 -> {
        v2_2.a(target as v2_2?)
      }
      13 -> {
        wc_2.a(target as wc_2?)
      }
      14 -> {
        x0_2.c(target as String?)
      }
      15 -> {
        x0_2.b(target as f_2?)
      }
      16 -> {
        yb_2.a(target as Map<*, *>?)
      }
      17 -> {
        z2_2.b(target as z1_2?)
      }
      18 -> {
        InMobiUnifiedIdService.a(target as InMobiUserDataModel?)
      }
      19 -> {
        InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface?)
      }
      // The cast here is non-null, so a null target throws rather than counting down.
      20 -> {
        (target as CountDownLatch).countDown()
      }
      21 -> {
        val ad = target as LevelPlayNativeAd
        // compareAndSet lets only the first run for this ad do the lookup and assign ad.d and
        // ad.b. Later runs reuse whatever was stored then.
        if (ad.g.compareAndSet(false, true)) {
          val manager = g0_2.o().i()
          ad.d = manager
          if (manager != null) {
            manager.a(ad)
            val placement = g0_2.o().o(ad.a)
            ad.b = Placement(placement)
          }
        }
        // If the first run stored null in ad.d, every run ends here. The listener, if set, gets an
        // init failure instead of a load.
        val loader = ad.d
        if (loader != null) {
          loader.a(ad.b)
        } else {
          val listener = ad.c
          if (listener != null) {
            val error = ErrorBuilder.buildInitFailedError("init() has failed", "Native Ad")
            listener.onAdLoadFailed(ad, error)
          }
        }
      }
      22 -> {
        val adLabel = target as a_2
        val viewGroup = adLabel.c
        if (viewGroup != null) {
          viewGroup.removeAllViews()
        }
        // The activity may be gone, so a missing activity or container skips the removal quietly.
        val testSuiteActivity = adLabel.a.get() as TestSuiteActivity?
        val viewGroup1 = testSuiteActivity?.container
        viewGroup1?.removeView(adLabel.c)
        // Cleared after removal, so a repeated run finds nothing left to remove.
        adLabel.c = null
      }
      23 -> {
        val wv = target as c_2
        wv.f = true
      }
      24 -> {
        val d = target as UiLifeCycleListener
        d.onUIReady()
      }
      25 -> {
        val d = target as b
        d.onUIReady()
      }
      26 -> {
        val preview = (target as DbCallback).preview as CameraPreview?
        CameraPreview.a(preview)
      }
      27 -> {
        val runner = (target as PendingTask).runner
        runner.pending = false
        runner.process()
      }
      28 -> {
        val dialog = target as DbConvertDialog
        (dialog.activity as MainActivity).onDialogDone()
      }
      else -> {
        // Any kind outside 0 to 28 lands here, and its target must be an AnimatorSet.
        val set = target as AnimatorSet
        set.start()
      }
    }
  }
}
