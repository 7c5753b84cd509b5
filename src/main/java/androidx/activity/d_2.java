/*
 * Adapts two handlers to one context-available callback; the kind fixed at construction selects
 * which handler runs, and the context argument is not passed on.
 */
package androidx.activity;

import android.content.Context;

import androidx.fragment.app.c0_2;

import contextaware.ContextAvailableListener;

public final class d_2 implements ContextAvailableListener {
    public final int a;
    public final i_2 b;

    public d_2(c0_2 target, int i) {
        this.a = i;
        this.b = target;
    }

    @Override
    public final void a(Context context) {
        int i = this.a;
        i_2 obj = this.b;
        // The kind passed to the constructor selects which handler runs
        switch (i) {
            case 0:
                i_2.c(obj);
                break;
            // Any kind other than 0 casts the stored target back to c0_2.
            default:
                c0_2.f((c0_2) obj);
                break;
        }
    }
}
