/*
 * Adapts three kinds of target to one bundle-providing callback. The integer kind fixed at
 * construction picks which target method a() calls, so the kind must match the target's runtime
 * type or the cast throws ClassCastException.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.y0_2;

import savedstate.BundleProvider;

public final class c_2 implements BundleProvider {
    public final int a;
    public final Object b;

    public c_2(Object target, int i) {
        this.a = i;
        this.b = target;
    }

    @Override
    public final Bundle a() {
        int i = this.a;
        Object obj = this.b;
        // The kind passed to the constructor selects how the target supplies its bundle
        switch (i) {
            case 0:
                return i_2.d((i_2) obj);
            case 1:
                return c0_2.g((c0_2) obj);
            // Any kind other than 0 or 1 lands here, including negative values.
            default:
                return ((y0_2) obj).W();
        }
    }
}
