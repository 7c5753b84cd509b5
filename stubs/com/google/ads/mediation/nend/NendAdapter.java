// Stand-in for the nend AdMob mediation adapter, used as the key of network extras.
package com.google.ads.mediation.nend;
public final class NendAdapter {
  public enum InterstitialType { TYPE_NORMAL, TYPE_VIDEO }
}
