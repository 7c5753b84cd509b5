// Stand-in for the InMobi SDK's internal logger (com.inmobi.media): the members the app's helpers call.
package com.inmobi.media;
public interface c5_2 {
  void a(String tag, String message);
  void b(String tag, String message);
  void e(String tag, String message);
}
