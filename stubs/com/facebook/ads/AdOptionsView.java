// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
import android.content.Context;
import android.widget.LinearLayout;
public class AdOptionsView extends LinearLayout {
  public AdOptionsView(Context c, NativeAdBase ad, NativeAdLayout layout) { super(c); }
}
