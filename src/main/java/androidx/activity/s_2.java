/*
 * Extends u_2 with a getter returning the q_2 back-pressed dispatcher.
 */
package androidx.activity;

import androidx.lifecycle.u_2;

public interface s_2 extends u_2 {
    q_2 getOnBackPressedDispatcher();
}
