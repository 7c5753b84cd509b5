package params;

/**
 * Keyed value store whose put takes the value before the key and returns a bag.
 */
public interface ParameterBag {

    Object get(String key);

    ParameterBag put(Object value, String key);

}
