/*
 * MeasureTaskBase whose fallback direction is the constructor's rtl flag, used when no resolver is
 * set or the resolver is undecided.
 */
package app.ui3;

import textdir.DirectionAlgorithm;

public final class FixedDirection extends MeasureTaskBase {

    public final boolean rtl;

    public FixedDirection(DirectionAlgorithm pool, boolean rtl) {
        super(pool);
        this.rtl = rtl;
    }

    @Override
    public final boolean isRtl() {
        return rtl;
    }
}
