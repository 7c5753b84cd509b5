package adapter.items;

import app.util.NullObject;

/**
 * Null-object tracker with no behaviour of its own.
 */
@SuppressWarnings({"CanBeFinal", "ConstantConditions", "EmptyMethod"})
public final class NullTracker implements NullObject {

}
