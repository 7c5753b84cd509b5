// Stand-in routing for the app's .example hosts: when -Dcalcbas.server=http://127.0.0.1:PORT is set, their calls go to StubServer.
package stubserver;
import java.io.IOException;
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
  public static String url(String u) { HttpUrl h = HttpUrl.parse(u); return h == null ? u : rewrite(h).toString(); }
  @Override public Response intercept(Chain c) throws IOException {
    Request r = c.request();
    return c.proceed(r.newBuilder().url(rewrite(r.url())).build());
  }
}
