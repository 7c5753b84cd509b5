// Stand-in for RibbonViews (com.battleent.ribbonviews), not served by any registry; members carry the names the app calls.
package com.battleent.ribbonviews;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
/** A row of ribbon tags. */
public class RibbonTagListView extends LinearLayout {
  public RibbonTagListView(Context c) { this(c, null); }
  public RibbonTagListView(Context c, AttributeSet a) { super(c, a); setOrientation(HORIZONTAL); }
  /** Adds a tag. */
  public void k0(b_2 item) {
    RibbonTag t = new RibbonTag(getContext());
    t.setTagText(item.text); t.setTagTextColor(item.textColor); t.setRibbonColor(item.color);
    t.setRadius(item.c * getResources().getDisplayMetrics().density);
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    if (getChildCount() > 0) lp.leftMargin = Math.round(5 * getResources().getDisplayMetrics().density);
    addView(t, lp);
  }
  /** Removes every tag. */
  public void l0() { removeAllViews(); }
}
