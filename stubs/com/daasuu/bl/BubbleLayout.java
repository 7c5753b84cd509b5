// Stand-in for BubbleLayout (com.daasuu.bl), not served by any registry: a balloon frame with an arrow.
package com.daasuu.bl;
import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.widget.FrameLayout;
/** Draws a rounded balloon with its arrow on the chosen side; the arrow's room is kept as padding. */
public class BubbleLayout extends FrameLayout {
  private final float d = getResources().getDisplayMetrics().density;
  private final float arrow = 8 * d, radius = 8 * d;
  private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ArrowDirection dir = ArrowDirection.LEFT;
  private final int[] base = new int[4];
  public BubbleLayout(Context c) { this(c, null); }
  public BubbleLayout(Context c, AttributeSet a) {
    super(c, a);
    setWillNotDraw(false);
    fill.setColor(Color.WHITE);
    stroke.setColor(Color.GRAY); stroke.setStyle(Paint.Style.STROKE); stroke.setStrokeWidth(d);
    base[0] = getPaddingLeft(); base[1] = getPaddingTop(); base[2] = getPaddingRight(); base[3] = getPaddingBottom();
    // This stub reads none of the library's bubble attributes from XML, so direction stays LEFT,
    // colours white and gray, and arrow and corners 8dp until setters run.
    setArrowDirection(dir);
  }
  public ArrowDirection getArrowDirection() { return dir; }
  public BubbleLayout setArrowDirection(ArrowDirection a) {
    dir = a;
    int ar = Math.round(arrow), s = side();
    setPadding(base[0] + (s == 0 ? ar : 0), base[1] + (s == 1 ? ar : 0), base[2] + (s == 2 ? ar : 0), base[3] + (s == 3 ? ar : 0));
    invalidate();
    return this;
  }
  public BubbleLayout setBubbleColor(int color) { fill.setColor(color); invalidate(); return this; }
  public BubbleLayout setStrokeColor(int color) { stroke.setColor(color); invalidate(); return this; }
  private int side() {
    switch (dir) { case LEFT: case LEFT_CENTER: return 0; case TOP: case TOP_CENTER: case TOP_RIGHT: return 1; case RIGHT: case RIGHT_CENTER: return 2; default: return 3; }
  }
  @Override protected void onDraw(Canvas c) {
    float w = getWidth(), h = getHeight(); int s = side();
    RectF r = new RectF(s == 0 ? arrow : 0, s == 1 ? arrow : 0, w - (s == 2 ? arrow : 0), h - (s == 3 ? arrow : 0));
    Path p = new Path();
    p.addRoundRect(r, radius, radius, Path.Direction.CW);
    String n = dir.name();
    float along = n.endsWith("CENTER") ? (s % 2 == 0 ? h : w) / 2 : n.endsWith("RIGHT") && s % 2 == 1 ? w - radius - 2 * arrow : radius + arrow;
    Path t = new Path();
    if (s == 0) { t.moveTo(r.left, along - arrow); t.lineTo(0, along); t.lineTo(r.left, along + arrow); }
    else if (s == 2) { t.moveTo(r.right, along - arrow); t.lineTo(w, along); t.lineTo(r.right, along + arrow); }
    else if (s == 1) { t.moveTo(along - arrow, r.top); t.lineTo(along, 0); t.lineTo(along + arrow, r.top); }
    else { t.moveTo(along - arrow, r.bottom); t.lineTo(along, h); t.lineTo(along + arrow, r.bottom); }
    t.close();
    p.op(t, Path.Op.UNION);
    c.drawPath(p, fill);
    c.drawPath(p, stroke);
  }
}
