// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
public enum AdSize {
  BANNER_320_50(320, 50), BANNER_HEIGHT_50(-1, 50), BANNER_HEIGHT_90(-1, 90), RECTANGLE_HEIGHT_250(-1, 250);
  private final int width, height;
  AdSize(int w, int h) { width = w; height = h; }
  public int getWidth() { return width; }
  public int getHeight() { return height; }
}
