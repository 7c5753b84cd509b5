package params;

/**
 * ParameterMap whose get, put and clone all lock on the instance, so these calls never interleave
 * on the same map.
 */
public final class SynchronizedParameterMap extends ParameterMap {

    @Override
    public final synchronized Object get(String key) {
        return super.get(key);
    }

    @Override
    public final synchronized ParameterBag put(Object entity, String key) {
        super.put(entity, key);
        return this;
    }

    @Override
    public final synchronized Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
