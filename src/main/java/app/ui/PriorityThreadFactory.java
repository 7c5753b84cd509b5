/*
 * Creates threads at Thread.MAX_PRIORITY; their names and daemon status follow Thread's defaults.
 */
package app.ui;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final int priority = Thread.MAX_PRIORITY;
    @Override
    public final Thread newThread(final Runnable r) {
        final var t = new Thread(r); t.setPriority(priority); return t;
    }
}
