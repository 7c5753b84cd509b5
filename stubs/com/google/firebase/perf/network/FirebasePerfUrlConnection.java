// Stand-in for Firebase Performance URL instrumentation: hands the call to java.net.
package com.google.firebase.perf.network;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
public final class FirebasePerfUrlConnection {
  public static InputStream openStream(URL url) throws IOException { return url.openStream(); }
  public static Object instrument(Object connection) { return connection; }
}
