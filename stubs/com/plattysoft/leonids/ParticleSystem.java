// Stand-in for Leonids particles (com.plattysoft.leonids), not served by any registry.
package com.plattysoft.leonids;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import java.util.*;
/** Emits up to maxParticles copies of one drawable over the activity's content and animates them. */
public class ParticleSystem {
  public final ArrayList<ParticleInitializer> mInitializers = new ArrayList<>();
  public final ArrayList<ParticleModifier> mModifiers = new ArrayList<>();
  public final float mDpToPxScale;
  public final long mTimeToLive;
  private final ViewGroup parent;
  private final ArrayList<Particle> pool = new ArrayList<>(), active = new ArrayList<>();
  private final Random random = new Random();
  private View field;
  private float emitX, emitY, perMs; private long emitUntil; private int emitted;
  public ParticleSystem(Activity a, int maxParticles, int drawableRedId, long timeToLive) {
    parent = a.findViewById(android.R.id.content);
    mDpToPxScale = a.getResources().getDisplayMetrics().xdpi / 160f;
    mTimeToLive = timeToLive;
    Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    // A drawableRedId of 0 gives a blank 8x8 bitmap in this stub, whereas Android's
    // Resources.getDrawable throws Resources.NotFoundException for an id of 0.
    Drawable d = drawableRedId == 0 ? null : a.getResources().getDrawable(drawableRedId, a.getTheme());
    if (d != null) {
      b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
      d.setBounds(0, 0, b.getWidth(), b.getHeight());
      d.draw(new Canvas(b));
    }
    for (int i = 0; i < maxParticles; i++) pool.add(new Particle(b));
  }
  public ParticleSystem addModifier(ParticleModifier m) { mModifiers.add(m); return this; }
  /** Emits from the point, particlesPerSecond, for emittingTime ms. */
  public void emit(int x, int y, int particlesPerSecond, int emittingTime) {
    emitX = x; emitY = y; perMs = particlesPerSecond / 1000f; emitUntil = emittingTime; emitted = 0;
    start(emittingTime + mTimeToLive);
  }
  /** Emits numParticles at once from the centre of the view. */
  public void oneShot(View anchor, int numParticles) {
    int[] at = new int[2], base = new int[2];
    anchor.getLocationInWindow(at); parent.getLocationInWindow(base);
    perMs = 0; emitUntil = 0;
    for (int i = 0; i < numParticles; i++) spawn(at[0] - base[0] + anchor.getWidth() / 2f, at[1] - base[1] + anchor.getHeight() / 2f, 0);
    start(mTimeToLive);
  }
  private void spawn(float x, float y, long now) {
    if (pool.isEmpty()) return;
    Particle p = pool.remove(pool.size() - 1);
    p.mSpeedX = p.mSpeedY = p.mAccelerationX = p.mAccelerationY = p.mRotationSpeed = p.mInitialRotation = 0;
    p.mScale = 1f; p.mAlpha = 255;
    for (ParticleInitializer i : mInitializers) i.initParticle(p, random);
    p.activate(x, y, now, mTimeToLive, mModifiers);
    active.add(p);
  }
  private void start(long duration) {
    field = new View(parent.getContext()) {
      @Override protected void onDraw(Canvas c) { for (Particle p : active) p.draw(c); }
    };
    parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ValueAnimator anim = ValueAnimator.ofInt(0, (int) duration).setDuration(duration);
    anim.setInterpolator(new LinearInterpolator());
    anim.addUpdateListener(v -> tick(v.getCurrentPlayTime()));
    anim.addListener(new android.animation.AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(android.animation.Animator a) { parent.removeView(field); pool.addAll(active); active.clear(); }
    });
    anim.start();
  }
  private void tick(long now) {
    if (now < emitUntil) while (emitted < perMs * now) { spawn(emitX, emitY, now); emitted++; }
    for (Iterator<Particle> it = active.iterator(); it.hasNext(); ) { Particle p = it.next(); if (!p.update(now)) { it.remove(); pool.add(p); } }
    field.invalidate();
  }
}
