/*
 * Owns a four-thread fixed pool built with AppThreadFactory, plus a lock and a volatile
 * main-thread handler that MainThreadRunner fills in lazily. createHandler returns an asynchronous
 * Handler for a looper. On API 28 and up it uses HandlerApi28. Below that, it reaches Handler's
 * hidden (Looper, Callback, boolean) constructor by reflection and falls back to a plain Handler
 * when that fails.
 */
package app.threads;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutor extends com.bumptech.glide.d_2 {

    public final ExecutorService executor;
    public final Object lock = new Object();
    public volatile Handler mainHandler;

    // FixedThreadPool 4
    private static final int POOL_SIZE = 4;
    public AppExecutor() {
        this.executor = Executors.newFixedThreadPool(POOL_SIZE, new AppThreadFactory(this));
    }

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // If the constructor is found but can't be accessed or built, control falls through to
            // the plain Handler at the end. If the constructor itself throws, a plain Handler is
            // returned at once.
            try {
                // Hidden constructor: Handler(Looper, Handler.Callback, boolean async)
                Constructor<Handler> cr =
                        Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class,
                                boolean.class
                        );
                try {
                    // A null callback and true for the async flag make messages asynchronous, so
                    // sync barriers on the looper do not hold them back.
                    return cr.newInstance(looper, null, true);
                } catch (IllegalAccessException | InstantiationException ignore) {
                }
            } catch (NoSuchMethodException ignore) {
                // Hidden constructor absent. Fall back to non-async.
            } catch (InvocationTargetException e) {
                return new Handler(looper);
            }
        } else {
            return HandlerApi28.createAsync(looper);
        }
        return new Handler(looper);
    }

}
