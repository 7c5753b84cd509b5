// Stand-in for Play Billing internals (com.google.android.gms.internal.play_billing) that the app calls.
package com.google.android.gms.internal.play_billing;
import java.util.Iterator;
public final class zzz {
  /** The first element, or the default when there is none. */
  public static <T> T zza(Iterable<? extends T> items, T dflt) { Iterator<? extends T> it = items.iterator(); return it.hasNext() ? it.next() : dflt; }
}
