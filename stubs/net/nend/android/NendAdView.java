// Stand-in for the nend ad SDK (net.nend.android): no ad network here.
package net.nend.android;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
/** A banner is a plain view; a load answers onReceiveAd on the main thread. */
public class NendAdView extends View {
  private NendAdListener listener;
  /**
   * spotId and apiKey are ignored here, while nend uses them to request ads.
   */
  public NendAdView(Context c, int spotId, String apiKey) { super(c); }
  public void setListener(NendAdListener l) { listener = l; }
  public void removeListener() { listener = null; }
  /**
   * Always reports success without any request, unlike nend, which can fail.
   */
  public void loadAd() { new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onReceiveAd(this); }); }
  public NendError getNendError() { return null; }
  @Override protected void onMeasure(int w, int h) {
    int px = Math.round(50 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), w), resolveSize(px, h));
  }
  public enum NendError {
    AD_SIZE_TOO_LARGE(201, "Ad size is too large."), INVALID_RESPONSE_TYPE(202, "Response type is invalid."), FAILED_AD_REQUEST(203, "Failed to ad request."), FAILED_AD_DOWNLOAD(204, "Failed to ad download.");
    private final int code; private final String message;
    NendError(int c, String m) { code = c; message = m; }
    public int getCode() { return code; }
    public String getMessage() { return message; }
  }
}
