/*
 * Wraps the codec's request-body sink in a ForwardingSink whose write passes each call straight to
 * the delegate; ConnectInterceptor buffers it before the body writes.
 */
package app.net.interceptor;

import app.io.AdView2;
import app.io.Buffer;
import app.io.ForwardingSink;

public final class RequestBodySink extends ForwardingSink {
    public RequestBodySink(AdView2 delegate) {
        super(delegate);
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        super.write(source, byteCount);
    }
}
