package app.net.interceptor;

import app.errors.GoogleAdViewHolder;
import app.http.DriveTaskSuccessHandler;
import app.http.HttpRequest;
import app.http.ResponseBuilder;
import app.io.AdView2;

import java.io.IOException;
import java.net.ProtocolException;

/**
 * ConnectInterceptor calls writeRequestHeaders, then the optional body, then finishRequest and
 * readResponseHeaders, in that order; with "Expect: 100-continue" it flushes the headers first.
 */
public interface ExchangeCodec {
    void writeRequestHeaders(HttpRequest request) throws IOException;

    void flushRequest();

    AdView2 createRequestBody(HttpRequest request, long contentLength);

    void cancel();

    /**
     * With expectContinue true, a null result tells the caller to go on and send the body.
     */
    ResponseBuilder readResponseHeaders(boolean expectContinue) throws GoogleAdViewHolder, ProtocolException;

    void finishRequest();

    DismissDialog openResponseBody(DriveTaskSuccessHandler response);
}
