// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
/** The load configuration of an ad: the listener its load answers to. */
public final class LoadConfig {
  final AdListener listener;
  LoadConfig(AdListener l) { listener = l; }
  public static final class Builder {
    private AdListener listener;
    public Builder withAdListener(AdListener l) { listener = l; return this; }
    public LoadConfig build() { return new LoadConfig(listener); }
  }
}
