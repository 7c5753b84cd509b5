package app.ui

import com.google.android.gms.ads.MobileAds
import jp.co.quadedex.calcbas.CalcbasApp

// Ad SDK start-up on a plain thread: step 0 initializes Mobile Ads, step 1 registers the test devices.
class AdsInitTask(private val app: CalcbasApp, private val step: Int) : () -> Unit {
    override fun invoke() {
        if (step == 0) MobileAds.initialize(app, AdInitListener(0)) else DebugLog.configureTestDevices()
    }
}
