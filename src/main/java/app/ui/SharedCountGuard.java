/*
 * Wraps CountLatch as a one-shot gate: acquire blocks until release has been called once, and
 * toString reports the count, 1 before and 0 after.
 */
package app.ui;

public final class SharedCountGuard {
    public final CountLatch sync = new CountLatch();
    public final void acquire(){
        // An interrupt escapes as the original InterruptedException, undeclared.
        try { sync.acquireSharedInterruptibly(1); }
        catch (InterruptedException e) { throw sneakyRethrow(e); }
    }
    public final void release(){ sync.releaseShared(1); }
    @Override
    public final String toString(){ return super.toString() + "[Count = " + sync.currentCount() + "]";}

    // チェック例外を宣言せずにそのまま投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
