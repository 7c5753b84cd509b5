/*
 * Four fixed-direction heuristics. LTR and RTL pass DirectionAlgorithm.DEFAULT as resolver, while
 * PLAIN_LTR and PLAIN_RTL have none, so they always answer their fixed direction.
 */
package app.ui3;

import textdir.DirectionAlgorithm;

public abstract class DirectionalityHeuristics {

    public static final FixedDirection LTR = new FixedDirection(DirectionAlgorithm.DEFAULT, false);

    public static final FixedDirection RTL = new FixedDirection(DirectionAlgorithm.DEFAULT, true);

    public static final FixedDirection PLAIN_LTR = new FixedDirection(null, false);

    public static final FixedDirection PLAIN_RTL = new FixedDirection(null, true);
}
