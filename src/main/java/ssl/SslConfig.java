package ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * TLS settings of the app's OkHttp clients: a socket factory over the platform trust store and
 * OkHttp's default hostname check.
 */
public final class SslConfig {

    /** OkHttp's default HostnameVerifier (checks the certificate's names against the host). */
    public static final HostnameVerifier hostnameVerifier = OkHostnameVerifier.INSTANCE;

    /** A socket factory and the trust manager it checks server certificates with. */
    public static final class Params {
        public final SSLSocketFactory socketFactory;
        public final X509TrustManager trustManager;

        public Params(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
            this.socketFactory = socketFactory;
            this.trustManager = trustManager;
        }
    }

    /** Trusts what the platform trust store trusts (TrustManagerFactory with a null KeyStore). */
    public static Params params() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The default factory holds one X509TrustManager.
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            return new Params(context.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
