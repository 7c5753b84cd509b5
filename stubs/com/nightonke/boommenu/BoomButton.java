// Stand-in for BoomMenu (com.nightonke.boommenu), not served by any registry; members carry the names the app calls.
package com.nightonke.boommenu;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.*;
/** One panel of the menu: an image over a text; panelType is the caller's tag for it (-1: none). */
public class BoomButton extends LinearLayout {
  public int panelType = -1;
  public final ImageView image;
  public final TextView text;
  public BoomButton(Context c) {
    super(c);
    setOrientation(VERTICAL); setGravity(Gravity.CENTER);
    image = new ImageView(c); text = new TextView(c);
    text.setGravity(Gravity.CENTER);
    addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
    addView(text);
  }
  @Override public void setSelected(boolean s) { super.setSelected(s); setAlpha(s ? 1f : 0.8f); }
}
