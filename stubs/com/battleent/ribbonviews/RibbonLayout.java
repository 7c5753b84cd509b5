// Stand-in for RibbonViews (com.battleent.ribbonviews), not served by any registry; members carry the names the app calls.
package com.battleent.ribbonviews;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
/** A frame that lays a header ribbon over its top-left corner and a bottom ribbon across its foot. */
public class RibbonLayout extends FrameLayout {
  private final RibbonTag header;
  private final TextView bottom;
  public RibbonLayout(Context c) { this(c, null); }
  public RibbonLayout(Context c, AttributeSet a) {
    super(c, a);
    int p = Math.round(3 * getResources().getDisplayMetrics().density);
    header = new RibbonTag(c);
    header.setTextSize(9);
    bottom = new TextView(c);
    bottom.setTextColor(Color.WHITE); bottom.setTextSize(10); bottom.setGravity(Gravity.CENTER); bottom.setPadding(p, p, p, p);
    bottom.setBackgroundColor(0xCC000000);
    addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
  }
  /** The ribbons stay above the content added from layouts. */
  @Override public void onViewAdded(android.view.View child) { super.onViewAdded(child); if (header != null && child != header && child != bottom) { header.bringToFront(); bottom.bringToFront(); } }
  public void setShowHeader(boolean show) { header.setVisibility(show ? VISIBLE : GONE); }
  public void setHeaderText(String text) { header.setTagText(text); }
  public void setHeaderRibbonColor(int color) { header.setRibbonColor(color); }
  public void setShowBottom(boolean show) { bottom.setVisibility(show ? VISIBLE : GONE); }
  public void setBottomText(String text) { bottom.setText(text); }
  public void setBottomRibbonColor(int color) { bottom.setBackgroundColor(color); }
}
