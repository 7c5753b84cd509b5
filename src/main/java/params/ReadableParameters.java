package params;

/**
 * Typed getters over get: a missing key returns the default, otherwise the value is cast, so a
 * value of another type throws ClassCastException.
 */
public abstract class ReadableParameters implements ParameterBag {

    public final boolean getBoolean(String key, boolean orElse) {
        var v = get(key);
        if (v == null) return orElse;
        return (boolean) v;
    }

    public final int getInt(int orElse, String key) {
        var v = get(key);
        if (v == null) return orElse;
        return (int) v;
    }
}
