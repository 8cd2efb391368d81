/*
 * Lazily builds one SSLContext shared across the process and returns that same instance on later
 * calls.
 */
package unnamed;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import owt.base.OwtClientConfig;

public final class TlsContextProvider {

    private static SSLContext sslContext;

    static HostnameVerifier hostnameVerifier;
    
    public static SSLContext getSslContext() {
        if (null == sslContext) {
            try {
                // The SUPPORT_CONF_TLS_V12 gray key pins the protocol to TLSv1.2; otherwise the
                // generic TLS protocol is requested.
                if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.SUPPORT_CONF_TLS_V12)) {
                    sslContext = SSLContext.getInstance("TLSv1.2");
                } else {
                    sslContext = SSLContext.getInstance("TLS");
                }
                // Default trust managers: server certificates are checked against the system trust store
                sslContext.init(null, null, null);
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                // If getInstance throws, the field stays null, null is returned, and the next call
                // tries again.
                e.printStackTrace();
            }
        }
        return sslContext;
    }
}
