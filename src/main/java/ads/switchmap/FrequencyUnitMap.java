/*
 * Maps s_2 enum ordinals to switch case numbers 1 and 2, leaving other constants at 0. Any
 * constant missing at run time is skipped through NoSuchFieldError.
 */
package ads.switchmap;

import com.ironsource.mediationsdk.model.s_2;

/**
 * Switch indices for the {@link s_2} constants.
 */
public abstract class FrequencyUnitMap {

    public static final int[] SWITCH_MAP = new int[s_2.values().length];

    static {
        try {
            SWITCH_MAP[s_2.PER_DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[s_2.PER_HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
