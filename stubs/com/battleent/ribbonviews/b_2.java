// Stand-in for RibbonViews (com.battleent.ribbonviews), not served by any registry; members carry the names the app calls.
package com.battleent.ribbonviews;
import android.graphics.Color;
/** One tag of a RibbonTagListView: its text, ribbon colour and corner radius c (dp). */
public class b_2 {
  final String text; final int color; final int textColor = Color.WHITE;
  public int c = 5;
  public b_2(String text, int color) { this.text = text; this.color = color; }
}
