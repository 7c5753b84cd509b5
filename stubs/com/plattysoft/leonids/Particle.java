// Stand-in for Leonids particles (com.plattysoft.leonids), not served by any registry.
package com.plattysoft.leonids;
import android.graphics.*;
import java.util.List;
/** One particle: position from speed and acceleration (per ms), rotation in degrees, scale and alpha set by modifiers. */
public class Particle {
  public float mCurrentX, mCurrentY, mScale = 1f, mSpeedX, mSpeedY, mAccelerationX, mAccelerationY, mRotationSpeed, mInitialRotation, mRotation;
  public int mAlpha = 255;
  public long mTimeToLive, mStartingMilisecond;
  final Bitmap image;
  private float initX, initY;
  private List<ParticleModifier> modifiers;
  private final Matrix matrix = new Matrix();
  private final Paint paint = new Paint();
  Particle(Bitmap image) { this.image = image; }
  void activate(float x, float y, long start, long ttl, List<ParticleModifier> mods) {
    initX = x - image.getWidth() / 2f; initY = y - image.getHeight() / 2f; mCurrentX = initX; mCurrentY = initY;
    mStartingMilisecond = start; mTimeToLive = ttl; modifiers = mods;
  }
  /** Moves to the given time; false once its life is over. */
  boolean update(long ms) {
    long t = ms - mStartingMilisecond;
    if (t > mTimeToLive) return false;
    mCurrentX = initX + mSpeedX * t + mAccelerationX * t * t;
    mCurrentY = initY + mSpeedY * t + mAccelerationY * t * t;
    mRotation = mInitialRotation + mRotationSpeed * t / 1000f;
    for (ParticleModifier m : modifiers) m.apply(this, t);
    return true;
  }
  void draw(Canvas c) {
    matrix.reset();
    matrix.postRotate(mRotation, image.getWidth() / 2f, image.getHeight() / 2f);
    matrix.postScale(mScale, mScale, image.getWidth() / 2f, image.getHeight() / 2f);
    matrix.postTranslate(mCurrentX, mCurrentY);
    paint.setAlpha(mAlpha);
    c.drawBitmap(image, matrix, paint);
  }
}
