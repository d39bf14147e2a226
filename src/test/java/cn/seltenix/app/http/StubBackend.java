package cn.seltenix.app.http;

import cn.seltenix.stubserver.StubServer;

import java.io.IOException;

/**
 * Starts the backend stand-in (stubs/cn/seltenix/stubserver) on a free local port, once per JVM, and points the
 * JVM's standard proxy properties at it, so the app's own OkHttp calls to its production hosts reach it: http
 * directly, https through a CONNECT tunnel whose certificate the JVM is told to trust (javax.net.ssl.trustStore).
 */
public final class StubBackend {

    private static StubServer server;

    private StubBackend() {
    }

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        String port = String.valueOf(server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", server.trustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }
}
