/*
 * Cancellation handle linking a callback to its dispatcher: cancel() removes the callback from the
 * dispatcher's list and drops this handle from the callback's list.
 */
package androidx.activity;

import compat.BuildSupport;

public final class p_2 implements a_2 {
    public final l_2 a;
    public final q_2 b;

    public p_2(q_2 dispatcher, l_2 callback) {
        this.b = dispatcher;
        this.a = callback;
    }

    @Override
    public final void cancel() {
        q_2 dispatcher = this.b;
        l_2 callback = this.a;
        dispatcher.b.remove(callback);
        callback.b.remove(this);
        // Only with back-invoked support does it also clear the callback's c field and call
        // dispatcher.c(), after both removals.
        if (BuildSupport.isBackInvokedSupported()) {
            callback.c = null;
            dispatcher.c();
        }
    }
}
