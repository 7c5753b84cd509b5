/*
 * Forwards AdMob banner load events to the owning config, history or inquiry activity. A
 * successful load sets the activity's adMode to 0 and refreshes its banners. A failed load asks
 * the activity for another banner, so retries go on for as long as loads keep failing.
 */
package app.ui

import com.google.android.gms.ads.LoadAdError
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.inquiry.InquiryActivity
import util.MathStringUtils

/**
 * One listener serves three screens (kinds 2, 4, 5). Each public constructor fixes kind, which picks the cast and
 * callback in every handler. The casts use as?, so a target of another type turns the callback
 * into a no-op.
 */
internal class AdLoadListener private constructor(
	private val kind: Int,
	private val logTag: String,
	private val target: Any,
) : com.google.android.gms.ads.AdListener() {

	constructor(c: ConfigActivity) : this(
		kind = 2,
		logTag = "admobAdListener",
		target = c,
	)

	constructor(c: HistActivity) : this(
		kind = 4,
		logTag = "admobAdListener",
		target = c,
	)

	constructor(c: InquiryActivity) : this(
		kind = 5,
		logTag = "admobAdListener",
		target = c,
	)

	override fun onAdLoaded() {
		// The else branch serves kind 5, the only other value the constructors set.
		when (kind) {
			2 -> {
				val target = target as? ConfigActivity
				if (DebugLog.isDebug()) androidx.emoji2.text.DebugLogger.e(logTag, ": Admob onAdLoaded")
				// Only the config screen hides its banners here; the other two screens call
				// updateAdVisibility instead.
				target?.adMode = 0
				target?.hideAdBanners()
			}

			4 -> {
				val target = target as? HistActivity
				if (DebugLog.isDebug()) androidx.emoji2.text.DebugLogger.e(logTag, ": Admob onAdLoaded")
				target?.adMode = 0
				target?.updateAdVisibility()
			}

			else -> {
				val target = target as? InquiryActivity
				if (DebugLog.isDebug()) androidx.emoji2.text.DebugLogger.e(logTag, ": Admob onAdLoaded")
				target?.adMode = 0
				target?.updateAdVisibility()
			}
		}
	}

	override fun onAdFailedToLoad(e: LoadAdError) {
		// Every branch calls the base handler before it logs and retries.
		when (kind) {
			2 -> {
				super.onAdFailedToLoad(e)
				if (DebugLog.isDebug()) {
					MathStringUtils.throwConcatenated(logTag, ": Admob onAdFailedToLoad {", e.message, "}")
				}
				(target as? ConfigActivity)?.loadAdBanner()
			}

			4 -> {
				super.onAdFailedToLoad(e)
				if (DebugLog.isDebug()) DebugLog.log(logTag + ": Admob onAdFailedToLoad {" + e + ".message}")
				(target as? HistActivity)?.loadAdBanner()
			}

			else -> {
				// The inquiry screen retries with loadNextAdBanner rather than loadAdBanner.
				super.onAdFailedToLoad(e)
				if (DebugLog.isDebug()) DebugLog.log(logTag + ": Admob onAdFailedToLoad {" + e + ".message}")
				(target as? InquiryActivity)?.loadNextAdBanner()
			}
		}
	}

	override fun onAdClosed() {
		// For kind 4 the event is dropped and the base handler is not called; onAdOpened below
		// does the same.
		when (kind) {
			4 -> {}
			else -> super.onAdClosed()
		}
	}

	override fun onAdOpened() {
		when (kind) {
			4 -> {}
			else -> super.onAdOpened()
		}
	}
}
