/*
 * Creates threads that all share one fixed name and daemon setting given at construction.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String   threadName;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemonStatus) {
        threadName = name;
        daemon     = daemonStatus;
    }
    @Override
    public final Thread newThread(Runnable runnable) {
        // No counter is appended, so every thread from one factory gets the same name.
        final var thread = new Thread(runnable, threadName);
        thread.setDaemon(daemon);
        return thread;
    }
}
