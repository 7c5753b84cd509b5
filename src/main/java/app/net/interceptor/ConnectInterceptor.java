/*
 * Performs one HTTP exchange over an ExchangeCodec. It writes the request headers, optionally the
 * body, finishes the request, reads the response headers and then attaches a response body. Before
 * each build it records on the ResponseBuilder the request, the handshake and the send and receive
 * times. It skips an interim 100 response by reading headers again. It stops new streams on the
 * allocation when either side sends Connection: close.
 */
package app.net.interceptor;

import app.concurrent.DeleteDialogButtonListener;
import app.connection.StreamAllocation;
import app.http.ActivityCoroutineBlock;
import app.http.DriveTaskSuccessHandler;
import app.http.HttpRequest;
import app.http.RequestBody;
import app.http.ResponseBuilder;
import app.io.BufferedSink;

import java.io.IOException;
import java.net.ProtocolException;

public final class ConnectInterceptor implements ActivityCoroutineBlock {
    public final boolean forWebSocket;

    public ConnectInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public final DriveTaskSuccessHandler intercept(TextJoin chain) throws IOException {
        // Taken before any write; stored as sentRequestAtMillis on every response built below.
        long sentRequestMillis = System.currentTimeMillis();
        chain.eventListener.getClass();
        ExchangeCodec exchangeCodec = chain.codec;
        HttpRequest request = chain.request;
        exchangeCodec.writeRequestHeaders(request);
        ResponseBuilder trailers = null;
        StreamAllocation streamAllocation = chain.streamAllocation;
        // The body step runs only when this check on the method passes; otherwise only the headers
        // are sent.
        if (com.bumptech.glide.d_2.l1(request.method)) {
            RequestBody body = request.body;
            if (body != null) {
                // With "Expect: 100-continue" the body is only sent if no response headers arrive first.
                if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
                    // Only flushed: the request stays open for the body.
                    exchangeCodec.flushRequest();
                    // A non-null builder here means the server answered before the body went out,
                    // so the body write below is skipped.
                    trailers = exchangeCodec.readResponseHeaders(true);
                }
                if (trailers == null) {
                    long contentLength = body.contentLength();
                    BufferedSink bufferedRequestBody = com.bumptech.glide.d_2.Q(new RequestBodySink(exchangeCodec.createRequestBody(request, contentLength)));
                    body.writeTo(bufferedRequestBody);
                    bufferedRequestBody.close();
                } else if (chain.connection.http2Connection == null) {
                    streamAllocation.noNewStreams();
                }
            }
        }
        // Finishes the request (headers and any body) before the response headers are read.
        exchangeCodec.finishRequest();
        if (trailers == null) {
            trailers = exchangeCodec.readResponseHeaders(false);
        }
        trailers.request = request;
        trailers.handshake = streamAllocation.connection().handshake;
        trailers.sentRequestAtMillis = sentRequestMillis;
        trailers.receivedResponseAtMillis = System.currentTimeMillis();
        DriveTaskSuccessHandler response = trailers.build();
        int code = response.code;
        // An interim 100 response is discarded: headers are read again, and the second response
        // and its code replace it.
        if (code == 100) {
            trailers = exchangeCodec.readResponseHeaders(false);
            trailers.request = request;
            trailers.handshake = streamAllocation.connection().handshake;
            trailers.sentRequestAtMillis = sentRequestMillis;
            trailers.receivedResponseAtMillis = System.currentTimeMillis();
            response = trailers.build();
            code = response.code;
        }
        // A 101 on a WebSocket gets an empty body, so openResponseBody is not called on the codec.
        if (forWebSocket && code == 101) {
            trailers = new ResponseBuilder(response);
            trailers.body = DeleteDialogButtonListener.EMPTY_BODY;
        } else {
            trailers = new ResponseBuilder(response);
            trailers.body = exchangeCodec.openResponseBody(response);
        }
        response = trailers.build();
        // Either the request's or the response's Connection header set to close stops new streams
        // on this allocation.
        if ("close".equalsIgnoreCase(response.request.header("Connection")) || "close".equalsIgnoreCase(response.header("Connection"))) {
            streamAllocation.noNewStreams();
        }
        // 204 and 205 must carry no body: a 204 with Content-Length 12 throws ProtocolException,
        // while a length of 0 or -1 passes.
        if ((code != 204 && code != 205) || response.body.contentLength() <= 0) {
            return response;
        }
        throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + response.body.contentLength());
    }
}
