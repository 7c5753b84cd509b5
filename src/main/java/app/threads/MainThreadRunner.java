/*
 * Process-wide singleton that posts runnables to the main thread. getInstance creates the one
 * instance with double-checked locking on the class. postToMainThread makes the AppExecutor's
 * main-thread handler once under that executor's lock and then posts to it. Both rely on volatile
 * fields, so other threads see fully built objects.
 */
package app.threads;

import android.os.Looper;

public final class MainThreadRunner extends com.bumptech.glide.d_2 {

    public final AppExecutor appExecutor;

    public static final WorkerPool sharedPool = new WorkerPool(1);

    public MainThreadRunner() {
        appExecutor = new AppExecutor();
    }

    // Creates the main-thread handler lazily (double-checked) and posts to it
    public final void postToMainThread(Runnable runnable) {
        AppExecutor executor = this.appExecutor;
        if (executor.mainHandler == null) {
            synchronized (executor.lock) {
                if (executor.mainHandler == null) {
                    executor.mainHandler = AppExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        // post only queues the runnable; it runs later on the main looper, even when the caller is
        // already on the main thread.
        executor.mainHandler.post(runnable);
    }

    public static volatile MainThreadRunner instance;

    public static MainThreadRunner getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadRunner.class) {
            if (instance == null) {
                instance = new MainThreadRunner();
            }
        }
        return instance;
    }
}
