// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads;
public final class VideoController {
  private VideoLifecycleCallbacks callbacks;
  public boolean hasVideoContent() { return false; }
  public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks c) { callbacks = c; }
  public VideoLifecycleCallbacks getVideoLifecycleCallbacks() { return callbacks; }
  public abstract static class VideoLifecycleCallbacks {
    public void onVideoStart() {}
    public void onVideoPlay() {}
    public void onVideoPause() {}
    public void onVideoEnd() {}
    public void onVideoMute(boolean muted) {}
  }
}
