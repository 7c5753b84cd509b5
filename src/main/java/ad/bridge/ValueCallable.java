/*
 * Defers AdUtils.valueFor with the stored timestamp until call runs, for example on an executor.
 */
package ad.bridge;

import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {
   public final long timestamp;

   public ValueCallable(long timestamp) {
      this.timestamp = timestamp;
   }

   @Override
   public final Object call() {
      return AdUtils.valueFor(this.timestamp);
   }
}
