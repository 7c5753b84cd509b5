// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
import java.util.*;
public final class AdSettings {
  private static final Set<String> testDevices = new HashSet<>();
  public static void addTestDevices(Collection<String> ids) { testDevices.addAll(ids); }
}
