package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.publish.Publisher;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameDispatcher;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.mozi.client.subscribe.Subscriber;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.mozi.client.capture.ScreenCapture;
import com.alibaba.android.mozisdk.mozi.client.screencast.McsScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.mozisdk.utils.Visitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.McsEvent;
import com.alibaba.android.mozisdk.mozi.client.monitor.AudioEnergyControl;
import owt.base.api.IAudioDeviceCtl;
import unnamed.AudioDeviceHub;
import unnamed.CommonMixedStreamFilter;
import unnamed.StreamManager2;
import org.webrtc.mozi.cache.CachePool;

import owt.base.ActionCallback;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.RemoteStream;
import owt.base.api.ILocalStream;
import owt.conference.api.IPublication;
import owt.base.utils.SdkStatsList;
import owt.conference.api.IParticipant;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClient;
import owt.conference.api.OwtClientInterface;
import owt.conference.egl.EglPool;

import unnamed.BaseStreamProvider;
import unnamed.CallbackUtils3;
import unnamed.CameraAudioController;
import unnamed.ClientConfig2;
import unnamed.ClientDependencies;
import unnamed.ClientOptions;
import unnamed.ComponentManager;
import unnamed.ConfModule;
import unnamed.ConfRtcSession;
import unnamed.ConferenceClientImpl;
import unnamed.EglControllerPool;
import unnamed.ErrorInfo;
import unnamed.FrameCache;
import unnamed.RemoteParticipant;
import unnamed.MoziStreamSubscriber;
import unnamed.ToggleControl;

/**
 * The MCS media client of one conference connection, over the OWT conference client: the room's
 * participants and streams (told to the observers and the client's modules), subscribing, the
 * local streams it makes, audio play and record, and the EGL resources renders share.
 */
public class MoziClient implements McsClientInterface, OwtClientInterface.OwtClientObserver, OwtClientInterface.StatsCallback {
    private final Context context;
    private final ClientOptions options;
    private final OwtClient client;
    private final OwtSessionConfig config;
    private final ClientConfig2 clientConfig = new ClientConfig2();
    private final ComponentManager componentManager;
    private final CameraAudioController mediaControl;
    private final FrameCache frameQueue = new FrameCache();
    private final McsVideoFrameDispatcher frameDispatcher;
    private final List<McsClientObserver> observers = new CopyOnWriteArrayList<>();
    /** The room's participants and remote streams are the stream manager's maps (it looks them up by map). */
    private final StreamManager2 streamManager;
    private final Map<String, RemoteParticipant> participants;
    private final Map<String, MoziRemoteStream> streams;
    private final BaseStreamProvider<MoziLocalStream> localStreams = new BaseStreamProvider<>();
    private McsScreenCaster screenCaster;
    private ClientSwitchProvider switchProvider;
    private EglBase eglBase;
    private CachePool cachePool;
    private AudioSwitchStrategy audioSwitchStrategy;
    private CellularStrategy cellularStrategy = CellularStrategy.EnableAllInWifi;
    private ForwardMode forwardMode = ForwardMode.SFU;
    private String token;
    private volatile boolean connected;
    private long disconnectTime;
    private boolean firstPacketReceived;
    private boolean ready;
    private boolean audioSubscribeRequested;
    private boolean audioSubscribed;
    private boolean audioPlayEnabled = true;
    private boolean audioRecordEnabled = true;
    private boolean audioVolumeMonitorEnabled;
    private boolean publishMediaParallel;
    private MoziStreamSubscriber subscriber;
    private unnamed.MoziPublisher publisher;
    private volatile AudioEnergyControl audioEnergyControl;

    /**
     * A live's client: its session hands it the options its gray switches ask for, or none (then the
     * options' defaults stand), and its switches are the media SDK's gray ones, read as a meeting's are.
     */
    public MoziClient(Context context, ClientOptions options) {
        this(context, options == null ? new ClientOptions() : options, new ConfRtcSession().createClientSwitchProvider(grayConfig()));
    }

    private static SessionConfig grayConfig() {
        SessionConfig sessionConfig = new SessionConfig();
        sessionConfig.setGrayConfigProvider(MCS.Holder.getInstance().grayConfigProvider);
        return sessionConfig;
    }

    public MoziClient(Context context, ClientOptions options, ClientSwitchProvider switchProvider) {
        this(context, options, switchProvider, new ConferenceClientImpl(context,
                MCS.Holder.getInstance().createSessionConfig(), ClientDependencies.createDefault()));
    }

    /** Over a client made ahead: in this process, or the proxy of the remote media process. */
    public MoziClient(Context context, ClientOptions options, ClientSwitchProvider switchProvider, OwtClient client) {
        this.context = context;
        this.options = options;
        this.switchProvider = switchProvider;
        this.config = client.getOwtSessionConfig();
        this.client = client;
        this.streamManager = new StreamManager2(client);
        this.streamManager.useMap = true;
        this.participants = streamManager.participantMap;
        this.streams = streamManager.remoteStreamMap;
        this.componentManager = new ComponentManager(this);
        // The camera capture is the client's first module: the media control takes it at once.
        this.componentManager.addComponent(new unnamed.CameraCapture(context, this, options));
        this.mediaControl = new CameraAudioController(this, client.getAudioDeviceCtl());
        this.frameDispatcher = new McsVideoFrameDispatcher(frameQueue, 66);
        client.addObserver(this);
        client.setStatsCallback(this);
    }

    private static ErrorInfo error(OwtError error) {
        return ErrorInfo.create(error == null ? "owt error" : error.errorMessage);
    }

    /** The client's stats; the live session and stats forwarding hand them on. */
    @Override
    public void onStats(SdkStatsList stats) {
    }

    // Connection

    /** The token body names the room and this account in it; confId is the room's server address. */
    @Override
    public void connect(String token, String confId, final DDCallback callback) {
        this.token = token;
        startAudioEnergyControl();
        client.join(confId, token, new ActionCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                connected = true;
                firstPacketReceived = true;
                client.visitParticipants(new owt.base.utils.Visitor<IParticipant>() {
                    @Override
                    public void visit(IParticipant participant) {
                        onParticipantJoined(participant);
                    }
                });
                client.visitRemoteStreams(new owt.base.utils.Visitor<IRemoteStream>() {
                    @Override
                    public void visit(IRemoteStream stream) {
                        onStreamAdded(stream);
                    }
                });
                CallbackUtils3.notifySuccess(callback, result);
            }

            @Override
            public void onFailure(OwtError owtError) {
                CallbackUtils3.notifyFail(callback, error(owtError));
            }
        });
    }

    @Override
    public void disconnect() {
        for (MoziLocalStream local : new ArrayList<>(localStreams.getStreamList())) {
            localStreams.removeStream(local);
        }
        streamManager.localStreams.clear();
        client.leave();
        connected = false;
        AudioEnergyControl energyControl = audioEnergyControl;
        if (energyControl != null) {
            energyControl.release();
            audioEnergyControl = null;
        }
        disconnectTime = SystemClock.elapsedRealtime();
        participants.clear();
        streams.clear();
        for (ConfModule module : componentManager.components) {
            module.stop();
            // A capturer closes its device and drops its stream.
            if (module instanceof MoziCapturer) {
                module.release();
            }
        }
        synchronized (this) {
            // The publisher's start() is its release too: its channels stop.
            if (publisher != null) {
                publisher.start();
                publisher = null;
            }
            // The module's start() is its release: the waiting subscribes are dropped.
            if (subscriber != null) {
                subscriber.start();
                subscriber = null;
            }
        }
    }

    /** The modules start once the session is ready for the client's events. */
    @Override
    public void ready() {
        ready = true;
        for (ConfModule module : componentManager.components) {
            // A capturer's start() is its release (MoziCapturer): its stream stays until the client leaves.
            if (!(module instanceof MoziCapturer)) {
                module.start();
            }
        }
    }

    @Override
    public boolean hasMultiClient() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return connected && client.isConnected();
    }

    @Override
    public boolean isDisconnected() {
        return !connected && disconnectTime > 0;
    }

    @Override
    public long timeSinceDisconnect() {
        return disconnectTime == 0 ? 0 : SystemClock.elapsedRealtime() - disconnectTime;
    }

    @Override
    public boolean isFirstPacketReceived() {
        return firstPacketReceived;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getConfId() {
        return client.getConfId();
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getSelfPid() {
        return client.getSelfPid();
    }

    @Override
    public OwtClient getClient() {
        return client;
    }

    @Override
    public OwtSessionConfig getConfig() {
        return config;
    }

    @Override
    public ClientConfig2 getClientConfig() {
        return clientConfig;
    }

    @Override
    public ClientOptions getOptions() {
        return options;
    }

    @Override
    public ComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public ClientSwitchProvider getSwitchProvider() {
        return switchProvider;
    }

    @Override
    public Object getBean(Class<?> type) {
        return type.isInstance(this) ? this : componentManager.getComponent((Class) type);
    }

    @Override
    public void setCachePool(CachePool cachePool) {
        this.cachePool = cachePool;
    }

    @Override
    public FrameCache getFrameQueue() {
        return frameQueue;
    }

    @Override
    public AudioSwitchStrategy getAudioSwitchStrategy() {
        return audioSwitchStrategy;
    }

    @Override
    public void setAudioSwitchStrategy(AudioSwitchStrategy audioSwitchStrategy) {
        this.audioSwitchStrategy = audioSwitchStrategy;
        AudioEnergyControl energyControl = audioEnergyControl;
        if (energyControl != null) {
            energyControl.setSwitchStrategy(audioSwitchStrategy);
        }
    }

    @Override
    public CellularStrategy getCellularStrategy() {
        return cellularStrategy;
    }

    @Override
    public void setCellularStrategy(CellularStrategy cellularStrategy) {
        if (cellularStrategy != null) {
            this.cellularStrategy = cellularStrategy;
        }
    }

    // Subscribing

    /**
     * The client's subscriber module (made on first use): mixed streams go through the scheduled
     * stream subscriber, the others through the scheduled subscriber with its task queue.
     */
    @Override
    public synchronized Subscriber getSubscriber() {
        if (subscriber == null) {
            subscriber = new MoziStreamSubscriber();
            subscriber.setClient(this);
            subscriber.onClientAttached(this);
        }
        return subscriber;
    }

    @Override
    public boolean isAudioSubscribeRequested() {
        return audioSubscribeRequested;
    }

    @Override
    public boolean isAudioSubscribed() {
        return audioSubscribed;
    }

    /** Takes the audio of every stream of the others, and of those that come later. */
    @Override
    public void subscribeAudio(final DDCallback callback) {
        audioSubscribeRequested = true;
        final List<IRemoteStream> toTake = new ArrayList<>();
        for (MoziRemoteStream stream : streams.values()) {
            if (stream.hasAudio() && !isSelf(stream.remoteStream)) {
                toTake.add(stream.remoteStream);
            }
        }
        if (toTake.isEmpty()) {
            audioSubscribed = true;
            CallbackUtils3.notifySuccess(callback, null);
            return;
        }
        final int[] left = {toTake.size()};
        for (IRemoteStream stream : toTake) {
            client.scheduleSubscribe(stream, null, new ActionCallback<ISubscription>() {
                @Override
                public void onSuccess(ISubscription subscription) {
                    synchronized (left) {
                        if (--left[0] != 0) {
                            return;
                        }
                    }
                    audioSubscribed = true;
                    CallbackUtils3.notifySuccess(callback, null);
                }

                @Override
                public void onFailure(OwtError owtError) {
                    synchronized (left) {
                        left[0] = -1;
                    }
                    CallbackUtils3.notifyFail(callback, error(owtError));
                }
            });
        }
    }

    @Override
    public void unsubscribeAudio() {
        audioSubscribeRequested = false;
        audioSubscribed = false;
        for (MoziRemoteStream stream : streams.values()) {
            if (stream.hasAudio() && !stream.hasVideo()) {
                client.scheduleUnSubscribe(stream.remoteStream, true);
            }
        }
    }

    @Override
    public void applyAudioForwardMode(ForwardMode mode) {
        if (mode != null) {
            forwardMode = mode;
        }
    }

    @Override
    public ForwardMode getAudioForwardMode() {
        return forwardMode;
    }

    // Publishing and local media

    /**
     * The client's publisher module (made on first use): each stream type publishes through a
     * channel over the client's capturer of that name.
     */
    @Override
    public synchronized Publisher getPublisher() {
        if (publisher == null) {
            publisher = new unnamed.MoziPublisher(this);
            publisher.setClient(this);
        }
        return publisher;
    }

    @Override
    public void enablePublishMediaParallel(boolean enable) {
        publishMediaParallel = enable;
    }

    /** The screen is cast by McsScreenCaster over the client's screen capturer, both made on first use. */
    @Override
    public synchronized ScreenCaster getScreenCaster() {
        if (screenCaster == null) {
            componentManager.addComponent(new ScreenCapture(context));
            screenCaster = new McsScreenCaster(context);
            componentManager.addComponent(screenCaster);
        }
        return screenCaster;
    }

    @Override
    public McsStreamFactory getStreamFactory() {
        return new McsStreamFactory() {
            @Override
            public MoziLocalStream createLocalStream(owt.base.VideoCapturer videoSource, MediaConstraints.AudioTrackConstraints audioConstraint) {
                MoziLocalStream stream = streamManager.createLocalStream(videoSource, audioConstraint);
                localStreams.addStream(stream);
                return stream;
            }
        };
    }

    @Override
    public StreamProvider getLocalStreamProvider() {
        return localStreams;
    }

    @Override
    public boolean isAudioPublished() {
        for (MoziLocalStream local : localStreams.getStreamList()) {
            if (local.hasAudio()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void enableAudioPlay(boolean enable) {
        audioPlayEnabled = enable;
        for (MoziRemoteStream stream : streams.values()) {
            stream.setAudioEnabled(enable);
        }
    }

    @Override
    public boolean isAudioPlayEnabled() {
        return audioPlayEnabled;
    }

    @Override
    public void enableAudioRecord(boolean enable) {
        audioRecordEnabled = enable;
        for (MoziLocalStream local : localStreams.getStreamList()) {
            local.setAudioEnabled(enable);
        }
    }

    @Override
    public boolean isAudioRecordEnabled() {
        return audioRecordEnabled;
    }

    @Override
    public void grantAudioRecordPermission() {
        enableAudioRecord(true);
    }

    @Override
    public void enableAudioVolumeMonitor(boolean enable) {
        audioVolumeMonitorEnabled = enable;
    }

    @Override
    public void enableVideoTrack(String streamId, boolean enable) {
        for (MoziLocalStream local : localStreams.getStreamList()) {
            if (local.getStreamId().equals(streamId)) {
                if (enable) {
                    local.getStream().enableVideo();
                } else {
                    local.getStream().disableVideo();
                }
            }
        }
    }

    @Override
    public void triggerPlayTone(int tone) {
        client.playTone(tone);
    }

    @Override
    public CameraAudioController getMediaControl() {
        return mediaControl;
    }

    /** The EGL context the client's renders share, made when first asked for. */
    @Override
    public synchronized EglBase.Context getEglContext() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase.getEglBaseContext();
    }

    @Override
    public EglPool getEglPool() {
        return EglControllerPool.getInstance();
    }

    // Observers and the room's streams

    @Override
    public void addObserver(McsClientObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(McsClientObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onParticipantJoined(IParticipant participant) {
        final RemoteParticipant remote = new RemoteParticipant(participant);
        participants.put(remote.getParticipantId(), remote);
        participant.addObserver(new IParticipant.ParticipantObserver() {
            @Override
            public void onLeft() {
                participants.remove(remote.getParticipantId());
                for (McsClientObserver observer : observers) {
                    observer.onParticipantLeave(remote);
                }
            }
        });
        for (McsClientObserver observer : observers) {
            observer.onParticipantJoin(remote);
        }
    }

    @Override
    public void onStreamAdded(final IRemoteStream stream) {
        final MoziRemoteStream remote = new MoziRemoteStream(stream);
        streams.put(stream.id(), remote);
        RemoteParticipant owner = stream.origin() == null ? null : participants.get(stream.origin());
        if (owner != null) {
            owner.publishStream(remote);
        }
        stream.addObserver(new RemoteStream.StreamObserver() {
            @Override
            public void onEnded() {
                streams.remove(stream.id());
                for (McsClientObserver observer : observers) {
                    observer.onStreamRemoved(remote);
                }
            }

            @Override
            public void onUpdated() {
            }
        });
        if (audioSubscribeRequested && stream.hasAudio() && !isSelf(stream)) {
            client.scheduleSubscribe(stream, null, null);
        }
        for (ConfModule module : componentManager.components) {
            module.onRemoteStreamAdded(remote);
        }
        for (McsClientObserver observer : observers) {
            observer.onStreamAdded(remote);
        }
    }

    @Override
    public void onServerDisconnected(McsCode code) {
        connected = false;
        disconnectTime = SystemClock.elapsedRealtime();
        for (McsClientObserver observer : observers) {
            observer.onSignalDisconnected(code == null ? 0 : code.getCode());
        }
    }

    @Override
    public void onServerReconnecting() {
    }

    @Override
    public void onMessageReceived(String senderId, String targetId, String message) {
    }

    @Override
    public void onMcsEvent(McsEvent mcsEvent) {
        // The audio control reads (and may tag) the engine's audio events before the observers hear them.
        AudioEnergyControl energyControl = audioEnergyControl;
        if (energyControl != null) {
            energyControl.handleMcsEvent(mcsEvent);
        }
        fireMcsEvent(mcsEvent);
    }

    @Override
    public void fireMcsEvent(McsEvent ev) {
        for (McsClientObserver observer : observers) {
            observer.onMcsEvent(ev);
        }
    }

    private boolean isSelf(IRemoteStream stream) {
        String self = getSelfPid();
        return self != null && self.equals(stream.origin());
    }

    @Override
    public MoziRemoteStream getStream(String streamId) {
        return streamManager.getRemoteStream(streamId);
    }

    @Override
    public MoziRemoteStream getRemoteStream(Filter<MoziRemoteStream> filter) {
        if (filter == null) {
            return streams.isEmpty() ? null : streams.values().iterator().next();
        }
        return streamManager.findRemoteStream(filter);
    }

    @Override
    public void visitRemoteStreams(Visitor<MoziRemoteStream> visitor) {
        for (MoziRemoteStream stream : streams.values()) {
            if (visitor.visit(stream)) {
                return;
            }
        }
    }

    @Override
    public List<MoziRemoteStream> getRemoteStreams(Filter<MoziRemoteStream> filter) {
        return streamManager.getRemoteStreams(filter);
    }

    @Override
    public List<MoziRemoteStream> getRemoteStreams() {
        return getRemoteStreams(null);
    }

    @Override
    public MoziRemoteStream getSelfStream() {
        for (MoziRemoteStream stream : streams.values()) {
            if (isSelf(stream.remoteStream)) {
                return stream;
            }
        }
        return null;
    }

    /** The room's common mixed stream; none while the room forwards each stream. */
    @Override
    public MoziRemoteStream getMcuStream() {
        return streamManager.findRemoteStream(new CommonMixedStreamFilter(streamManager));
    }

    @Override
    public McsVideoFrameDispatcher getFrameDispatcher() {
        return frameDispatcher;
    }

    @Override
    public void visitRemoteParticipants(Visitor<RemoteParticipant> visitor) {
        for (RemoteParticipant participant : participants.values()) {
            if (visitor.visit(participant)) {
                return;
            }
        }
    }

    @Override
    @Deprecated
    public List<RemoteParticipant> getRemoteParticipants() {
        return new ArrayList<>(participants.values());
    }

    @Override
    public RemoteParticipant getParticipant(String pid) {
        return streamManager.getParticipant(pid);
    }

    @Override
    public List<MoziRemoteStream> getParticipantStreams(final String pid) {
        return getRemoteStreams(new Filter<MoziRemoteStream>() {
            @Override
            public boolean filter(MoziRemoteStream input) {
                return pid != null && pid.equals(input.getOrigin());
            }
        });
    }

    @Override
    public void queryParticipantInfo(List<String> pids) {
        client.queryParticipantInfo(pids);
    }

    @Override
    public void collectStats(Map<String, String> data, Map<String, Double> stats) {
        data.put("mcs_conf_id", String.valueOf(getConfId()));
        AudioEnergyControl energyControl = audioEnergyControl;
        if (energyControl != null) {
            energyControl.appendExtras(data);
        }
        stats.put("mcs_remote_streams", (double) streams.size());
        stats.put("mcs_participants", (double) participants.size());
        for (ConfModule module : componentManager.components) {
            module.onStats(data, stats);
        }
    }

    @Override
    public void setStreamVolumeGain(String streamId, float gain) {
        client.setStreamVolumeGain(streamId, gain);
    }

    /**
     * The connection's audio health control: it follows the engine's audio events, switches the
     * record option by the client's switch strategy and restarts a stalled recorder.
     */
    private void startAudioEnergyControl() {
        final IAudioDeviceCtl deviceCtl = client.getAudioDeviceCtl();
        if (audioEnergyControl != null || deviceCtl == null) {
            return;
        }
        AudioEnergyControl energyControl = new AudioEnergyControl(context, deviceCtl, new AudioEnergyControl.AudioEnergyCallback() {
            @Override
            public String getConfId() {
                return MoziClient.this.getConfId();
            }

            @Override
            public void enableAudioRecord(boolean enable) {
                MoziClient.this.enableAudioRecord(enable);
            }

            @Override
            public void outputEvent(McsEvent event) {
                fireMcsEvent(event);
            }
        }, config);
        if (energyControl.deviceChangeListener != null) {
            AudioDeviceHub.Holder.getInstance().addListener(energyControl.deviceChangeListener);
        }
        if (audioSwitchStrategy != null) {
            energyControl.setSwitchStrategy(audioSwitchStrategy);
        }
        audioEnergyControl = energyControl;
    }
}
