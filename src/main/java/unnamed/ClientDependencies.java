/*
 * Holds the SSLContext and HostnameVerifier that a client uses for secure connections, on top of a
 * ClientConfiguration built with a null argument. createDefault takes both values from
 * SslContextProvider and routes them through a Builder. It then copies them into a fresh instance.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.webrtc.mozi.PeerConnection;

import owt.base.ClientConfiguration;

public final class ClientDependencies extends ClientConfiguration
{
    public SSLContext sslContext;
    public HostnameVerifier hostnameVerifier;

    private ClientDependencies()
    {
        // The byte argument only selects the private constructor, which sets both fields to null.
        this((byte) 0);
    }

    private ClientDependencies(byte marker)
    {
        super(null);
        this.sslContext = null;
        this.hostnameVerifier = null;
    }

    /**
     * SslContextProvider.hostnameVerifier is static and shared. If other code has already set it,
     * that verifier is used; otherwise the platform default is stored there and reused on later
     * calls.
     */
    public static ClientDependencies createDefault()
    {
        Builder builder = new Builder();

        if (SslContextProvider.hostnameVerifier == null)
        {
            SslContextProvider.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        }

        builder.hostnameVerifier = SslContextProvider.hostnameVerifier;
        builder.sslContext = SslContextProvider.getSslContext();

        ClientDependencies deps = new ClientDependencies();
        deps.sslContext = builder.sslContext;
        deps.hostnameVerifier = builder.hostnameVerifier;

        return deps;
    }

    public static final class Builder
    {
        SSLContext sslContext;
        HostnameVerifier hostnameVerifier;
        private PeerConnection.RTCConfiguration rtcConfiguration;

        Builder()
        {
            this.sslContext = null;
            this.hostnameVerifier = null;
            this.rtcConfiguration = null;
        }
    }
}
