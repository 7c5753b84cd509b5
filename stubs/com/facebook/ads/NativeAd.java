// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
import android.content.Context;
import android.view.View;
import java.util.List;
public class NativeAd extends NativeAdBase {
  public NativeAd(Context c, String placementId) { super(c, placementId); }
  public void registerViewForInteraction(View view, MediaView media, MediaView icon, List<View> clickable) {}
}
