/*
 * Routes each overridden callback by the integer `type`, which is fixed when the object is built,
 * so one instance keeps the same routing for its whole life. Type 0 sends some callbacks to
 * `q_2.a()`, type 2 to `b0_2.a()` and type 3 to `y0_2.a()`. Any case with no matching branch falls
 * through to the `CsetDeleteDialog(5)` implementation. Type 1 drops most callbacks, but `j`, `r`
 * and `s` still reach the superclass for it. `l` has no routing of its own and reuses `d`.
 */
package ads

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.b0_2
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.q_2
import com.ironsource.mediationsdk.y0_2
import dialog.CsetDeleteDialog

/**
 * Forwards ad callbacks to the mediation listener selected by [type]; type 1 only consumes them.
 */
class NativeAdAdapter(@JvmField val type: Int)
    : CsetDeleteDialog(5){

    /**
     * Only type 3 is redirected here; types 0, 2 and any unknown value keep the inherited
     * behaviour.
     */
    override fun a() {
        when (type) {
            1 -> {}
            3 -> y0_2.a().b()
            else -> super.a()
        }
    }

    override fun b(adapterNativeAdData: AdapterNativeAdData?, nativeAdViewBinder: AdapterNativeAdViewBinder?, adInfo: AdInfo?) {
        when (type) {
            1 -> {}
            else -> super.b(adapterNativeAdData, nativeAdViewBinder, adInfo)
        }
    }

    /**
     * Types 2 and 3 pass the `AdInfo` to their own targets, while type 0 and unknown values use
     * the superclass.
     */
    override fun c(adInfo: AdInfo?) {
        when (type) {
            1 -> {}
            2 -> b0_2.a().c(adInfo)
            3 -> y0_2.a().b(adInfo)
            else -> super.c(adInfo)
        }
    }

    /**
     * No branch calls `super`, so any type other than 0, 1 or 2, including unexpected values,
     * reaches `y0_2.a().d`. The Boolean is passed on only for type 0.
     */
    override fun d(adInfo: AdInfo?, p1: Boolean) {
        when (type) {
            0 -> q_2.a().a(adInfo, p1)
            1 -> {}
            2 -> b0_2.a().e(adInfo)
            else -> y0_2.a().d(adInfo)
        }

    }

    override fun e(error: IronSourceError?) {
        when (type) {
            1 -> {}
            else -> super.e(error)
        }
    }

    override fun f(error: IronSourceError?, adInfo: AdInfo?) {
        when (type) {
            1 -> {}
            2 -> b0_2.a().a(error, adInfo)
            3 -> y0_2.a().a(error, adInfo)
            else -> super.f(error, adInfo)
        }
    }

    /**
     * As in `d`, the else branch targets `y0_2` rather than `super`, and only that branch receives
     * the placement.
     */
    override fun g(placement: Placement?, adInfo: AdInfo?) {
        when (type) {
            0 -> q_2.a().b(adInfo)
            1 -> {}
            2 -> b0_2.a().b(adInfo)
            else -> y0_2.a().a(placement, adInfo)
        }
    }

    override fun h(p0: Boolean, p1: AdInfo?) {
        when (type) {
            1 -> {}
            3 -> y0_2.a().a(p0, p1)
            else -> super.h(p0, p1)
        }

    }

    override fun i() {
        when (type) {
            1 -> {}
            3 -> y0_2.a().c()
            else -> super.i()
        }
    }

    /**
     * There is no type-1 case here, so type 1 and every type except 0 use the superclass
     * implementation; `r` and `s` follow the same pattern.
     */
    override fun j(adInfo: AdInfo?) {
        when (type) {
            0 -> q_2.a().c(adInfo)
            else -> super.j(adInfo)
        }
    }

    override fun k(placement: Placement?, adInfo: AdInfo?) {
        when (type) {
            1 -> {}
            3 -> y0_2.a().b(placement, adInfo)
            else -> super.k(placement, adInfo)
        }
    }

    /**
     * Always calls `d` with `false`, so routing follows `d`: type 0 gets the flag as `false`, type
     * 1 does nothing, and types 2 and up go to `b0_2` or `y0_2`.
     */
    override fun l(adInfo: AdInfo?) {
        when {
            else -> {
                d(adInfo, false)
            }
        }
    }

    override fun q(adInfo: AdInfo?) {
        when (type) {
            1 -> {}
            2 -> b0_2.a().d(adInfo)
            3 -> y0_2.a().c(adInfo)
            else -> super.q(adInfo)
        }
    }

    override fun r(adInfo: AdInfo?) {
        when (type) {
            0 -> q_2.a().d(adInfo)
            else -> super.r(adInfo)
        }

    }

    override fun s(adInfo: AdInfo?) {
        when (type) {
            0 -> q_2.a().e(adInfo)
            else -> super.s(adInfo)
        }
    }

    /**
     * Type 3 is not redirected here, so it takes the superclass path like type 0.
     */
    override fun t(adInfo: AdInfo?) {
        when (type) {
            1 -> {}
            2 -> b0_2.a().f(adInfo)
            else -> super.t(adInfo)
        }
    }
}
