// Stand-in routing for the app's .example hosts: when -Dcalcbas.server=http://127.0.0.1:PORT is set, their calls go to StubServer.
package stubserver;
import java.io.IOException;
import java.net.*;
import java.util.Arrays;
import okhttp3.*;
public final class ExampleHosts implements Interceptor {
  public static final String PROPERTY = "calcbas.server";
  /** Adds the rewrite to a client builder; with the property set, plain http is allowed too. */
  public static OkHttpClient.Builder install(OkHttpClient.Builder b) {
    if (System.getProperty(PROPERTY) != null) b.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
    return b.addInterceptor(new ExampleHosts());
  }
  /** The URL as the app wrote it, or its stand-in address for an .example host while the property is set. */
  public static HttpUrl rewrite(HttpUrl u) {
    String s = System.getProperty(PROPERTY);
    if (s == null || !u.host().endsWith(".example")) return u;
    HttpUrl to = HttpUrl.get(s);
    return u.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
  }
  /** java.net's own handlers, kept as URL contexts before the factory below replaces them. */
  private static final URL HTTP = parse("http://localhost/"), HTTPS = parse("https://localhost/");
  private static URL parse(String u) { try { return new URL(u); } catch (MalformedURLException e) { throw new IllegalStateException(e); } }
  /** Routes URL.openConnection/openStream the same way (the factory can be set once per JVM: a later call keeps the first). */
  static void routeUrlConnections() {
    try {
      URL.setURLStreamHandlerFactory(p -> !p.equals("http") && !p.equals("https") ? null : new URLStreamHandler() {
        @Override protected URLConnection openConnection(URL u) throws IOException { String r = url(u.toString()); return new URL(r.startsWith("https") ? HTTPS : HTTP, r).openConnection(); }
      });
    } catch (Error alreadySet) { }
  }
  public static String url(String u) { HttpUrl h = HttpUrl.parse(u); return h == null ? u : rewrite(h).toString(); }
  @Override public Response intercept(Chain c) throws IOException {
    Request r = c.request();
    return c.proceed(r.newBuilder().url(rewrite(r.url())).build());
  }
}
