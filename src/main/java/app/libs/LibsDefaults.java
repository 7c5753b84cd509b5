/*
 * Holds one shared TrackerHolder and a Kotlin lazy value that a shared initializer builds on first
 * access.
 */
package app.libs;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LibsDefaults {
    public static final TrackerHolder defaultConfig = new TrackerHolder();
    public static final Lazy configLazy = LazyKt.lazy(app.callbacks.SharedCallbacks.libsDefaultsInitializer);
}
