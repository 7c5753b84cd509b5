// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads;
import java.util.*;
public final class RequestConfiguration {
  private final List<String> ids;
  RequestConfiguration(List<String> ids) { this.ids = ids; }
  public static final class Builder {
    private final List<String> ids = new ArrayList<>();
    public Builder setTestDeviceIds(List<String> l) { ids.clear(); if (l != null) ids.addAll(l); return this; }
    public RequestConfiguration build() { return new RequestConfiguration(new ArrayList<>(ids)); }
  }
}
