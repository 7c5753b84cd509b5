/*
 * Holds the one shared ServiceDefaults instance and a shared default ServiceProvider.
 */
package adapter.items;

import service.ServiceProvider;

/**
 * Shared default instances.
 */
public final class ServiceDefaults {

    public static final ServiceDefaults INSTANCE = new ServiceDefaults();

    public static final ServiceProvider DEFAULT_FACTORY = new ServiceProvider();
}
