// Stand-in for Play Billing internals (com.google.android.gms.internal.play_billing) that the app calls.
package com.google.android.gms.internal.play_billing;
import java.util.Collections;
import java.util.List;
/** Immutable lists: zzk() is the empty one. */
public final class zzu {
  public static <E> List<E> zzk() { return Collections.emptyList(); }
}
