// Stand-in for Google Play services Tasks (com.google.android.gms.tasks).
package com.google.android.gms.tasks;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
/** A result to come; listeners run on the main thread once it is set. */
public class Task<T> {
  private boolean complete; private T result; private Exception error;
  private final List<Runnable> pending = new ArrayList<>();
  public synchronized boolean isComplete() { return complete; }
  public synchronized boolean isSuccessful() { return complete && error == null; }
  /**
   * In this stub this returns null before completion and wraps a failure in IllegalStateException,
   * whereas Play services throws IllegalStateException while incomplete and
   * RuntimeExecutionException on failure.
   */
  public synchronized T getResult() { if (error != null) throw new IllegalStateException(error); return result; }
  public synchronized Exception getException() { return error; }
  public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { return on(() -> { if (error == null) l.onSuccess(result); }); }
  public Task<T> addOnFailureListener(OnFailureListener l) { return on(() -> { if (error != null) l.onFailure(error); }); }
  private synchronized Task<T> on(Runnable r) { if (complete) post(r); else pending.add(r); return this; }
  synchronized boolean finish(T value, Exception e) {
    if (complete) return false;
    complete = true; result = value; error = e;
    for (Runnable r : pending) post(r);
    pending.clear();
    return true;
  }
  private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
