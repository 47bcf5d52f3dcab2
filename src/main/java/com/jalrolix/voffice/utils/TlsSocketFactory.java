/*
 * Apache HttpClient socket factory that builds its sockets from its own TLS SSLContext rather than
 * from the truststore passed to the superclass. The context is initialised with null key managers,
 * trust managers and random source, so the JSSE platform defaults apply. Only the superclass's
 * hostname verifier is reused.
 */
package com.jalrolix.voffice.utils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Created during field initialisation, before the constructor body calls init. getInstance may
     * throw NoSuchAlgorithmException, which the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        // An unconnected socket has no host yet, so no hostname check happens here.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // A layered socket is checked against the host name with the superclass's verifier. A
        // mismatch throws an IOException, and the socket is not returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
