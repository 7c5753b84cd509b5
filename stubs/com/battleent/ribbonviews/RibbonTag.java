// Stand-in for RibbonViews (com.battleent.ribbonviews), not served by any registry; members carry the names the app calls.
package com.battleent.ribbonviews;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;
/** A text label on a rounded coloured ribbon. */
public class RibbonTag extends TextView {
  private final GradientDrawable bg = new GradientDrawable();
  public RibbonTag(Context c) { this(c, null); }
  public RibbonTag(Context c, AttributeSet a) {
    super(c, a);
    float d = getResources().getDisplayMetrics().density;
    bg.setCornerRadius(5 * d);
    bg.setColor(0xFFB57EDC);
    setBackground(bg);
    setTextColor(Color.WHITE);
    setTextSize(11);
    setPadding(Math.round(6 * d), Math.round(2 * d), Math.round(6 * d), Math.round(2 * d));
  }
  public void setTagText(String text) { setText(text); }
  public void setTagTextColor(int color) { setTextColor(color); }
  public void setRibbonColor(int color) { bg.setColor(color); }
  void setRadius(float px) { bg.setCornerRadius(px); }
}
