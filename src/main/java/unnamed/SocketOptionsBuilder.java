package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * The options of the signalling socket: the SSL socket factory and hostname verifier it is opened
 * with; a value not set keeps the platform's default (null here).
 */
public final class SocketOptionsBuilder {
    public SSLSocketFactory sslSocketFactory;
    public HostnameVerifier hostnameVerifier;

    public SocketOptionsBuilder setSslSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
        return this;
    }

    public SocketOptionsBuilder setHostnameVerifier(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
        return this;
    }
}
