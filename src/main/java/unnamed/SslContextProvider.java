package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

/**
 * The TLS settings of the signalling connection: the platform's default SSL context, made once,
 * and the host name verifier that ClientDependencies keeps here on first use.
 */
public final class SslContextProvider {

    public static HostnameVerifier hostnameVerifier;

    private static SSLContext sslContext;

    private SslContextProvider() {
    }

    public static synchronized SSLContext getSslContext() {
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getDefault();
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        return sslContext;
    }
}
