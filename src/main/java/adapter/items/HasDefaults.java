package adapter.items;

/**
 * Gives implementors access to the shared {@link ServiceDefaults} instance.
 */
public interface HasDefaults {

    /**
     * Interface fields are implicitly static and final, so every implementor sees this one
     * instance.
     */
    ServiceDefaults DEFAULTS = ServiceDefaults.INSTANCE;

}
