// Stand-in for Firebase Performance OkHttp instrumentation: hands the call to OkHttp.
package com.google.firebase.perf.network;
import java.io.IOException;
import okhttp3.*;
public final class FirebasePerfOkHttpClient {
  public static Response execute(Call call) throws IOException { return call.execute(); }
}
