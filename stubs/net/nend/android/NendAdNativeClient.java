// Stand-in for the nend ad SDK (net.nend.android): no ad network here.
package net.nend.android;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
/** Has no ads to give: every load answers failure on the main thread. */
public class NendAdNativeClient {
  public NendAdNativeClient(Context c, int spotId, String apiKey) {}
  public void loadAd(Callback cb) { new Handler(Looper.getMainLooper()).post(() -> cb.onFailure(NendError.FAILED_AD_REQUEST)); }
  public interface Callback { void onSuccess(NendAdNative ad); void onFailure(NendError error); }
  public enum NendError {
    INVALID_RESPONSE_TYPE(340, "Response type is invalid."), FAILED_AD_REQUEST(341, "Failed to Ad request."), INVALID_INTERVAL_MILLIS(342, "Interval is invalid.");
    private final int code; private final String message;
    NendError(int c, String m) { code = c; message = m; }
    public int getCode() { return code; }
    public String getMessage() { return message; }
  }
}
