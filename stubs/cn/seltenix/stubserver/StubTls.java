/*
 * Stand-in for the app's backend servers: the TLS side of the https hosts (*.mainsite.example). At start it makes a
 * self-signed certificate for those names with the JDK's keytool, serves it inside CONNECT tunnels and writes a trust
 * store holding it, for the client that is meant to trust the stand-in.
 */
package cn.seltenix.stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class StubTls {
    private static final char[] PASS = "changeit".toCharArray();

    final String trustStorePath;
    private final SSLContext context;

    private StubTls(String trustStorePath, SSLContext context) {
        this.trustStorePath = trustStorePath;
        this.context = context;
    }

    static StubTls create() throws IOException {
        try {
            File dir = Files.createTempDirectory("stubserver-tls").toFile();
            File keys = new File(dir, "server.p12");
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=mainsite.example",
                    "-ext", "SAN=dns:*.mainsite.example,dns:mainsite.example",
                    "-keystore", keys.getPath(), "-storetype", "PKCS12",
                    "-storepass", new String(PASS), "-keypass", new String(PASS))
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                ks.load(in, PASS);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, PASS);
            trust.setCertificateEntry("stub", ks.getCertificate("stub"));
            File trustFile = new File(dir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trustFile)) {
                trust.store(out, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return new StubTls(trustFile.getPath(), ctx);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    SSLSocket wrap(Socket tunnel) throws IOException {
        SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(tunnel,
                tunnel.getInetAddress().getHostAddress(), tunnel.getPort(), false);
        ssl.setUseClientMode(false);
        return ssl;
    }
}
