// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here.
package com.google.android.gms.ads;
import android.os.Bundle;
import java.util.*;
public final class AdRequest {
  private final Map<Class<?>, Bundle> extras;
  AdRequest(Map<Class<?>, Bundle> e) { extras = e; }
  public static final class Builder {
    private final Map<Class<?>, Bundle> extras = new HashMap<>();
    public Builder addNetworkExtrasBundle(Class<?> c, Bundle b) { extras.put(c, b); return this; }
    public AdRequest build() { return new AdRequest(new HashMap<>(extras)); }
  }
}
