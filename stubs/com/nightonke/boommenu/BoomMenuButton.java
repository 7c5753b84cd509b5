// Stand-in for BoomMenu (com.nightonke.boommenu), not served by any registry; members carry the names the app calls.
package com.nightonke.boommenu;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.*;
import java.util.ArrayList;
/** A button that opens its panels as a 3-column grid over the activity; a panel click goes to W. */
public class BoomMenuButton extends FrameLayout {
  /** 1 while the menu is open, 0 while closed. */
  public int e1;
  /** Index of the panel picked by hardware keys. */
  public int d1;
  /** Index of the panel last clicked. */
  public int pos = -1;
  /** Close the menu after a panel click. */
  public boolean g0 = true;
  /** The back key closes the menu. */
  public boolean f0 = true;
  public OnBoomListener W;
  private final ArrayList<BoomButton> panels = new ArrayList<>();
  private FrameLayout overlay;
  public BoomMenuButton(Context c) { this(c, null); }
  public BoomMenuButton(Context c, AttributeSet a) { super(c, a); setOnClickListener(v -> boom()); }
  /** Adds a panel; panelType is handed back through BoomButton.panelType. */
  public BoomButton addPanel(String text, Drawable image, int panelType) {
    BoomButton b = new BoomButton(getContext());
    b.text.setText(text); b.image.setImageDrawable(image); b.panelType = panelType;
    final int i = panels.size();
    b.setOnClickListener(v -> n(i, b));
    panels.add(b);
    return b;
  }
  public void clearPanels() { panels.clear(); }
  /** The panel at index i, or null. */
  public BoomButton g(int i) { return i >= 0 && i < panels.size() ? panels.get(i) : null; }
  /** Whether the menu is moving: it opens and closes at once, so never. */
  public boolean m() { return false; }
  /** Opens the menu. */
  public void boom() {
    if (e1 == 1 || panels.isEmpty()) return;
    ViewGroup root = getRootView().findViewById(android.R.id.content);
    if (root == null) return;
    overlay = new FrameLayout(getContext());
    overlay.setBackgroundColor(0x99000000);
    overlay.setOnClickListener(v -> q());
    GridLayout grid = new GridLayout(getContext());
    grid.setColumnCount(3);
    int side = Math.min(root.getWidth(), root.getHeight()) / 3;
    if (side <= 0) side = Math.round(100 * getResources().getDisplayMetrics().density);
    for (BoomButton b : panels) {
      if (b.getParent() != null) ((ViewGroup) b.getParent()).removeView(b);
      b.setSelected(panels.indexOf(b) == d1);
      grid.addView(b, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(side, side)));
    }
    overlay.addView(grid, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    e1 = 1;
  }
  /** Closes the menu. */
  public void q() {
    if (overlay != null && overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
    overlay = null; e1 = 0;
  }
  /** Clicks panel i: tells W, then closes when g0 is set. */
  public void n(int i, BoomButton b) {
    pos = i;
    if (W != null) W.onClicked(i, b);
    if (g0) q();
  }
}
