/*
 * Maps each supported IronSource ad unit to a fixed integer code for load, show and report cases.
 * The three lookups share one fallback: for any other unit they log a warning and return 510.
 */
package ads.codes;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronLog;

public abstract class AdUnitCodes {
    /**
     * Units are compared by identity on enum constants, so a null unit matches no branch and takes
     * the warning path, which logs "null".
     */
    public static int getLoadCode(IronSource.AD_UNIT adUnit) {
        if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1021;
        }
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1020;
        }
        if (adUnit == IronSource.AD_UNIT.BANNER) {
            return 1019;
        }
        if (adUnit == IronSource.AD_UNIT.NATIVE_AD) {
            return 1018;
        }
        IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        return 510;
    }

    /**
     * Each of the four units gets its own code here, and the unsupported case falls back to the
     * same 510 as the other lookups.
     */
    public static int getShowCode(IronSource.AD_UNIT adUnit) {
        if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 1040;
        }
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 1041;
        }
        if (adUnit == IronSource.AD_UNIT.BANNER) {
            return 612;
        }
        if (adUnit == IronSource.AD_UNIT.NATIVE_AD) {
            return 712;
        }
        IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        return 510;
    }

    /**
     * Interstitial and rewarded video both yield 524 here, while the load and show lookups give
     * each unit a distinct code.
     */
    public static int getReportCode(IronSource.AD_UNIT adUnit) {
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            return 524;
        }
        if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            return 524;
        }
        if (adUnit == IronSource.AD_UNIT.BANNER) {
            return 604;
        }
        if (adUnit == IronSource.AD_UNIT.NATIVE_AD) {
            return 704;
        }
        IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        return 510;
    }
}
