// Stand-in for an IronSource SDK event value (adunit.events): a pair of numbers.
package com.ironsource.mediationsdk.adunit.events;
public class f_2 {
  public final int first, second;
  public f_2(int first, int second) { this.first = first; this.second = second; }
}
