// Stand-in for Google Play services Tasks (com.google.android.gms.tasks).
package com.google.android.gms.tasks;
/**
 * Completes its task once; a second setResult or setException throws IllegalStateException.
 */
public class TaskCompletionSource<T> {
  private final Task<T> task = new Task<>();
  public Task<T> getTask() { return task; }
  public void setResult(T r) { if (!task.finish(r, null)) throw new IllegalStateException("Task is already complete"); }
  public void setException(Exception e) { if (!task.finish(null, e)) throw new IllegalStateException("Task is already complete"); }
}
