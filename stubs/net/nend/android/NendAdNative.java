// Stand-in for the nend ad SDK (net.nend.android): no ad network here.
package net.nend.android;
import android.view.View;
/** A native ad; the stand-in's client never gives one. */
public class NendAdNative {
  private OnClickListener clickListener;
  public void intoView(View view, NendAdNativeViewBinder binder) {}
  public void setOnClickListener(OnClickListener l) { clickListener = l; }
  public interface OnClickListener { void onClick(NendAdNative ad); }
  public interface Callback { void onSuccess(android.graphics.Bitmap bitmap); void onFailure(Exception e); }
  public enum AdvertisingExplicitly { PR, SPONSORED, AD, PROMOTION }
}
