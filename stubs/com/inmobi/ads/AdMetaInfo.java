// Stand-in for the InMobi SDK (com.inmobi): no ad network here.
package com.inmobi.ads;
public final class AdMetaInfo {
  private final String creativeId; private final double bid;
  public AdMetaInfo(String creativeId, double bid) { this.creativeId = creativeId; this.bid = bid; }
  public double getBid() { return bid; }
}
