/*
 * Builds an Apache HttpClient SSL socket factory whose sockets come from a TLS context with one
 * combined trust manager. The constructor hands the key store to the superclass and then
 * initialises the context with a trust manager holding the platform's default X509 trust managers
 * followed by those built from the given key store. Both createSocket overrides draw from that
 * context's socket factory, so every socket they return has its server chain checked by the
 * combined manager, which accepts a chain when any one of its managers does.
 */
package org.welvinia.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory whose sockets trust a server when the default trust accepts it or, in addition,
 * when its chain is trusted by the given key store.
 */
public class AdditionalKeyStoresSSLSocketFactory extends SSLSocketFactory {

    /**
     * Created during field initialisation, before the constructor body runs; it is not usable
     * until init in the constructor, so sockets can only be made from a fully built factory.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public AdditionalKeyStoresSSLSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(keyStore);
        // The null key managers and null random source make the context fall back to the installed
        // defaults for both.
        sslContext.init(null, new TrustManager[] { new AdditionalKeyStoresTrustManager(keyStore) }, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Uses the TLS context's socket factory rather than the superclass's, so the combined
        // trust manager decides once the socket connects.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the one underneath.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    /**
     * Asks the default trust managers first, then those of the additional key store.
     */
    static class AdditionalKeyStoresTrustManager implements X509TrustManager {

        /**
         * Order matters: the defaults go in first, so index 0 is a default manager and server
         * checks try the default trust before the additional store.
         */
        private final List<X509TrustManager> trustManagers = new ArrayList<X509TrustManager>();

        AdditionalKeyStoresTrustManager(KeyStore additionalKeyStore) throws NoSuchAlgorithmException, KeyStoreException {
            // A null key store makes the factory build its managers from the platform's default
            // trust store.
            addTrustManagers(null);
            addTrustManagers(additionalKeyStore);
        }

        private void addTrustManagers(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
            // A new factory per call, so each key store yields its own managers; only X509
            // managers are kept, since only they can check certificate chains.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    trustManagers.add((X509TrustManager) trustManager);
                }
            }
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Client checks consult only the first default manager; the additional key store plays
            // no part here.
            trustManagers.get(0).checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Keeps only the first error, which comes from the default trust, so a chain rejected
            // by every manager reports the default's reason.
            CertificateException firstFailure = null;
            for (X509TrustManager trustManager : trustManagers) {
                try {
                    trustManager.checkServerTrusted(chain, authType);
                    // The first manager that accepts ends the check; later ones are not asked.
                    return;
                } catch (CertificateException e) {
                    if (firstFailure == null) {
                        firstFailure = e;
                    }
                }
            }
            throw firstFailure;
        }

        public X509Certificate[] getAcceptedIssuers() {
            List<X509Certificate> issuers = new ArrayList<X509Certificate>();
            for (X509TrustManager trustManager : trustManagers) {
                for (X509Certificate issuer : trustManager.getAcceptedIssuers()) {
                    issuers.add(issuer);
                }
            }
            // The union of all issuers, defaults first; nothing is removed, so an issuer present
            // in both stores appears twice.
            return issuers.toArray(new X509Certificate[issuers.size()]);
        }
    }
}
