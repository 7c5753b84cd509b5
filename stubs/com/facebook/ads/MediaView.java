// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class MediaView extends FrameLayout {
  public MediaView(Context c) { super(c); }
  public MediaView(Context c, AttributeSet a) { super(c, a); }
}
