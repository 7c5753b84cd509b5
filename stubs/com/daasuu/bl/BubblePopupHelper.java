// Stand-in for BubbleLayout (com.daasuu.bl), not served by any registry: a balloon frame with an arrow.
package com.daasuu.bl;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
public final class BubblePopupHelper {
  public static PopupWindow create(Context c, BubbleLayout bubble) {
    PopupWindow p = new PopupWindow(c);
    p.setContentView(bubble);
    p.setOutsideTouchable(true);
    p.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    p.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    p.setAnimationStyle(android.R.style.Animation_Dialog);
    p.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return p;
  }
}
