package unnamed;

import org.webrtc.mozi.SignalTransportAdapter;
import org.webrtc.mozi.SignalTransportFactory;

import owt.base.OwtSessionConfig;
import owt.conference.statistics.ConferenceEventTracker;
import owt.conference.statistics.ISignQualityTracker;

/**
 * This class implements the factory for SignalTransport. Basically, it acts as a factory
 * for SignalTransportAdapter, by creating a SignalTransportImpl and
 * wrapping it in an adapter.
 */
public final class SignalTransportFactoryImpl
    implements SignalTransportFactory {
    /**
     * Session configuration
     */
    private OwtSessionConfig sessionConfig;

    /**
     * Transport dependencies
     */
    private ClientDependencies transportConfig;
    /**
     * Retry count passed to the transport
     */
    private int maxRetries;
    /**
     * Flag passed to the transport
     */
    private boolean useSsl;
    /**
     * Tracker for tracking connection quality
     */
    private ISignQualityTracker qualityTracker;
    /**
     * Tracker for tracking connection events
     */
    private ConferenceEventTracker eventTracker;
    /**
     * Monitors passed to the transport
     */
    private MonitorSet statusListener;
    /**
     * The socket option builder
     */
    private SocketOptionsBuilder socketOptions;

    /**
     * Constructor
     *
     * @param sessionConfig             Session configuration
     * @param transportConfig           Transport dependencies
     * @param useSsl                        Flag passed to the transport
     * @param connectionQualityTracker  Tracker for tracking connection quality
     * @param connectionEventTracker    Tracker for tracking connection event
     * @param connectionStatusMonitorSet Monitors passed to the transport
     */
    public SignalTransportFactoryImpl(
            OwtSessionConfig sessionConfig,
            ClientDependencies transportConfig,
            boolean useSsl,
            ISignQualityTracker connectionQualityTracker,
            ConferenceEventTracker connectionEventTracker,
            MonitorSet connectionStatusMonitorSet) {
        this.sessionConfig = sessionConfig;
        this.transportConfig = transportConfig;
        // The retry count is fixed at 10. Callers of this constructor cannot change it, so every
        // created transport gets the same value.
        this.maxRetries = 10;
        this.useSsl = useSsl;
        this.qualityTracker = connectionQualityTracker;
        this.eventTracker = connectionEventTracker;
        this.statusListener = connectionStatusMonitorSet;
        // One options builder is made per factory and handed to every transport it creates, so all
        // of them share these socket settings.
        this.socketOptions = new SocketOptionsBuilder();
        // transportConfig must not be null, since it is dereferenced here. If it has no SSL
        // context or hostname verifier, the builder keeps its own defaults for that setting.
        if (null != transportConfig.sslContext) {
            this.socketOptions.setSslSocketFactory(transportConfig.sslContext.getSocketFactory());
        }
        if (null != transportConfig.hostnameVerifier) {
            this.socketOptions.setHostnameVerifier(transportConfig.hostnameVerifier);
        }
    }

    /**
     * Creates a new signal transport
     *
     * @return Adapter wrapping the created transport
     */
    @Override
    public final SignalTransportAdapter createTransport() {
        // Each call builds a new transport. All of them share this factory's configuration,
        // trackers, monitors and socket options.
        final SignalTransportImpl signTransport = new SignalTransportImpl(
                this.sessionConfig,
                this.transportConfig,
                this.maxRetries,
                this.useSsl,
                this.qualityTracker,
                this.eventTracker,
                this.statusListener,
                this.socketOptions);
        return new SignalTransportAdapter(signTransport);
    }
}
