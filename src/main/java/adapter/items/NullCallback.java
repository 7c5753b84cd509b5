package adapter.items;

import app.util.NullObject;

/**
 * Null-object callback with no behaviour of its own.
 */
@SuppressWarnings({"ConstantConditions", "CanBeFinal", "EmptyMethod"})
public final class NullCallback implements NullObject {

}
