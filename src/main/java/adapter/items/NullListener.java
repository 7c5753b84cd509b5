package adapter.items;

import app.util.NullObject;

/**
 * Null-object listener with no behaviour of its own.
 */
@SuppressWarnings({"CanBeFinal", "EmptyMethod"})
public final class NullListener implements NullObject {

}
