/*
 * Wraps another SSLSocketFactory: each createSocket overload forwards to the delegate and then
 * limits the returned socket's enabled protocols to TLSv1.2 and TLSv1.3, while cipher-suite
 * queries pass straight through. Sockets the delegate returns that are not SSLSockets come back
 * unchanged.
 */
package app.ui;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// 生成するソケットの有効プロトコルを TLSv1.2 / TLSv1.3 に設定する SSLSocketFactory
public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Does the actual socket creation and supplies cipher-suite lists; set once at construction.
     */
    public final SSLSocketFactory delegate;
    public TlsSocketFactory(final SSLSocketFactory delegate) { this.delegate = delegate; }

    // TLSv1.2 / TLSv1.3 を有効化する
    public static void enableTls(final Socket socket) {
        // If the platform does not support one of the two names, setEnabledProtocols throws
        // IllegalArgumentException, which then escapes from every createSocket overload.
        if (socket instanceof SSLSocket) ((SSLSocket) socket)
                .setEnabledProtocols(new String[]{"TLSv1.2", "TLSv1.3"});
    }

    @Override
    public final String[] getDefaultCipherSuites() { return delegate.getDefaultCipherSuites(); }

    @Override
    public final String[] getSupportedCipherSuites() { return delegate.getSupportedCipherSuites(); }

    @Override
    public final Socket createSocket(final Socket s,
                               final String host,
                               final int port,
                               final boolean autoClose) throws IOException {
        // Layers TLS over an existing connected socket s; with autoClose true, closing the result
        // also closes s.
        final Socket socket = delegate.createSocket(s, host, port, autoClose);
        enableTls(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(final String host,
                               final int port) throws IOException {
        final Socket socket = delegate.createSocket(host, port);
        enableTls(socket); return socket;
    }

    @Override
    public final Socket createSocket(final String host,
                               final int port,
                               final InetAddress localHost,
                               final int localPort) throws IOException {
        // localHost and localPort bind the local end before connecting; they pass to the delegate
        // as given.
        final Socket socket = delegate.createSocket(host, port, localHost, localPort);
        enableTls(socket); return socket;
    }

    @Override
    public final Socket createSocket(final InetAddress host,
                               final int port) throws IOException {
        final Socket socket = delegate.createSocket(host, port);
        enableTls(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(final InetAddress address,
                               final int port,
                               final InetAddress localAddress,
                               final int localPort) throws IOException {
        final Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        enableTls(socket);
        return socket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        // The socket is unconnected here, so the protocol limit is in place before any later
        // connect and handshake.
        final Socket socket = delegate.createSocket();
        enableTls(socket);
        return socket;
    }
}
