package params;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.util.Map;

/**
 * Parameter store backed by a concurrent map. A null key makes put do nothing, and a null value
 * removes the key, so the map never holds null. clone fills a fresh map through put, so the copy
 * and the original change independently while still sharing the value objects.
 */
public class ParameterMap extends ReadableParameters implements Serializable, Cloneable {

    public ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public ParameterBag put(Object entity, String key) {
        // A null key leaves the map unchanged and still returns this.
        if (key == null) return this;
        if (entity != null) {
            values.put(key, entity);
        } else {
            // A null value deletes the key, since the concurrent map can't store null; for
            // example, put(null, "a") removes "a".
            values.remove(key);
        }
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() is shallow, so the copy is given its own map
        ParameterMap clone = (ParameterMap) super.clone();
        // Without a new map, the copy would share the original's map, and changes to either would
        // show in both.
        clone.values = new ConcurrentHashMap<>();

        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            Object parameter = entry.getValue();
            clone.put(parameter, key);
        }
        return clone;
    }

    @Override
    public final String toString() {
        return "[parameters=" + values + "]";
    }
}
