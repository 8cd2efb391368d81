/*
 * Conference client service that runs in a separate process and is exposed to the host over IPC.
 * createBinder sets up the remote IPC context, registers a private instance and returns its stub;
 * the constructor initialises OWT and starts the device performance monitor thread. init must run
 * before the other methods: it looks up the host service and builds the conference client that
 * almost every method delegates to. It also relays client events to the host and opens the stats
 * and log channels. leave stops the monitor thread and records that leave has run, which the
 * dead-request handler returns.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.VideoSink;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.AudioProcessAndDeviceCtlWrapImpl;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OWT;
import owt.base.OwtClientConfig;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;
import owt.base.api.IAudioProcessAndDeviceCtlWrap;
import owt.base.api.IAudioRecordThread;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.api.IStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.ipc.Configuration;
import owt.base.ipc.IPCContext;
import owt.base.ipc.IPCEngine;
import owt.base.ipc.IPCRemoteContext;
import owt.base.ipc.IPCRequest;
import owt.base.ipc.JSONSerializer;
import owt.base.log.OwtLog;
import owt.base.utils.OwtCheck;
import owt.conference.PeerConnectionChannelVisitor;
import owt.conference.api.BeautifyEffect;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.IParticipant;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IScreenVideoCapture;
import owt.conference.api.ISubscription;
import owt.conference.api.IYuvVideoCapturer;
import owt.conference.api.OwtClient;
import owt.conference.api.OwtClientInterface;
import owt.conference.api.SubscriptionParams;
import owt.conference.api.VirtualBgEffect;
import owt.conference.egl.EglPool;
import owt.conference.ipc.interfaces.ConfConfigIPC;
import owt.conference.ipc.interfaces.ConfInfo;
import owt.conference.ipc.interfaces.IRemoteVideoEglRender;
import owt.conference.ipc.interfaces.OwtClientHost;
import owt.conference.ipc.interfaces.OwtClientRemote;
import owt.conference.ipc.remote.OwtClientConfigIPCWrap;
import owt.conference.ipc.remote.OwtSessionConfigIPCWrap;

public final class RemoteClientImpl implements OwtClientRemote {

    private final static String TAG = "OwtClientRemoteImpl";
    /**
     * The order of steps matters. The host is fetched first, because the config wrappers and the
     * observer forward to it. The client must exist before the stats channel connects, because
     * StatsChannelCallback installs its listener on client. init returns the id of the webrtc_log_
     * channel and the process launch time.
     */
    @Override
    public final InitResponse init(ConfConfigIPC config,
                                   OwtSessionConfig owtSessionConfig,
                                   OwtClientConfig owtClientConfig,
                                   WindowRotationContextHelper.WindowContext windowContext) {
        host = remoteContext.getService(OwtClientHost.class);
        // The global client config reads through a wrapper that holds the host, and the session
        // config passed to the client is wrapped the same way.
        OwtClientConfig.set(new OwtClientConfigIPCWrap(host, owtClientConfig));
        client = new ConferenceClientImpl(
                context,
                new OwtSessionConfigIPCWrap(host, owtSessionConfig),
                ClientDependencies.createDefault());
        // Without a channel config, neither the stats channel nor the log channel is connected,
        // and init still completes.
        if (null != config) {
            remoteContext.connectChannel(config.statsDataChannelId, new StatsChannelCallback(this));
        }
        // Each client event is relayed to the host. onStreamAdded passes the stream's fields
        // separately alongside the stream itself, and it is the only relay that checks the host
        // for null.
        client.addObserver(new OwtClientInterface.OwtClientObserver(){
            public void onStreamAdded(IRemoteStream stream){
                if (host != null) {
                    host.onStreamAdded(
                            stream,
                            stream.id(),
                            stream.origin(),
                            stream.type(),
                            stream.getStreamSourceInfo(),
                            stream.getVideoSubscriptionConfig());
                }
            }
            public void onParticipantJoined(IParticipant participant){
                host.onParticipantJoined(participant, participant.getId());
            }
            public void onMessageReceived(String from, String to, String message){
                host.onMessageReceived(from, to, message);
            }
            public void onServerDisconnected(McsCode code) {
                host.onServerDisconnected(code);
            }
            public void onServerReconnecting() {
                host.onServerReconnecting();
            }

            @Override
            public void onMcsEvent(McsEvent mcsEvent) {
                host.onMcsEvent(mcsEvent);
            }
        });
        client.setWindowContext(windowContext);

        if (null != config) {
            // Once this channel connects, every later OwtLog call in this process is also
            // forwarded to the host over it.
            remoteContext.connectChannel(config.owtLogChannelId, new LogChannelCallback(this));
        }
        // Thread model policy built with true and the session's FIX_OWT_THREAD_MODEL property;
        // every renderer from createEglRender shares it.
        eglPool = new ThreadModelPolicy(true, owtSessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_OWT_THREAD_MODEL));

        InitResponse res = new InitResponse();
        // Registered with a 1 MiB capacity; LogPacketSink prints whatever arrives. The id is
        // returned so the host knows which channel to open.
        res.webrtcLogChannelId = remoteContext.registerChannel("webrtc_log_", new LogPacketSink(this), 1024 * 1024, true);

        res.remoteProcessLaunchTime = OWT.getInstance().getProcessStartupTime();
        return res;
    }

    /**
     * On success, replays the room's existing participants and streams to the host before
     * completing, so the host already holds the room state when its callback fires; failures pass
     * straight through.
     */
    @Override
    public final void join(
            String s,
            String s1,
            ActionCallback<ConfInfo> actionCallback) {
        client.join(s, s1, new ActionCallback() {
            @Override
            public void onSuccess(Object result) {
                ConferenceInfo conferenceInfo = (ConferenceInfo) result;
                for (Participant participant : conferenceInfo.getParticipants()) {
                    host.onParticipantJoined(participant, participant.getId());
                }
                for (ConferenceStream stream : conferenceInfo.getStreams()) {
                    host.onStreamAdded(stream, stream.id(), stream.origin(), stream.type(), stream.getStreamSourceInfo(), stream.getVideoSubscriptionConfig());
                }

                // ConfInfo carries only the room id, this client's own participant id and the
                // server IP across IPC.
                ConfInfo info = new ConfInfo();
                info.id = conferenceInfo.roomId;
                info.selfPid = conferenceInfo.getSelfId();
                // The server IP is read from the client at the time join succeeds, not from the
                // join result.
                info.serverIp = client.getServerIp();

                ActionCallbackUtil.onSuccess(actionCallback, info);
            }

            @Override
            public void onFailure(OwtError owtError) {
                ActionCallbackUtil.onFail(actionCallback, owtError);
            }
        });
    }

    @Override
    public final boolean supportSignalTransaction() {
        return client.supportSignalTransaction();
    }

    @Override
    public final void subscribe(IRemoteStream iRemoteStream,
                                SubscriptionOptions subscriptionOptions,
                                ActionCallback<ISubscription> actionCallback) {
        client.subscribe(iRemoteStream, subscriptionOptions, actionCallback);
    }

    @Override
    public final void cancelSubscribe(IRemoteStream iRemoteStream) {
        client.cancelSubscribe(iRemoteStream);
    }

    @Override
    public final void scheduleSubscribe(IRemoteStream iRemoteStream,
                                        SubscriptionParams subscriptionParams,
                                        ActionCallback<ISubscription> actionCallback) {
        client.scheduleSubscribe(iRemoteStream, subscriptionParams, actionCallback);
    }

    @Override
    public final void scheduleUnSubscribe(
            IRemoteStream iRemoteStream,
            boolean autoEnable) {
        client.scheduleUnSubscribe(iRemoteStream, autoEnable);
    }

    @Override
    public final void bind(IRenderTarget iRenderTarget,
                           IStream iStream,
                           BindOptions bindOptions,
                           ActionCallback<Boolean> actionCallback) {
        client.bind(iRenderTarget, iStream, bindOptions, actionCallback);
    }

    @Override
    public final void unbind(IRenderTarget iRenderTarget, boolean releaseSurface) {
        client.unbind(iRenderTarget, releaseSurface);
    }

    @Override
    public final void publish(
            ILocalStream iLocalStream,
            EncodingParams publicationOptions,
            ActionCallback<IPublication> actionCallback) {
        // Attributes from the encoding options are set on the stream before publishing; null
        // options publish without changing the attributes.
        if (publicationOptions != null) {
            iLocalStream.setAttributes(publicationOptions.attributes);
        }
        client.publish(iLocalStream, publicationOptions, actionCallback);
    }

    @Override
    public final ILocalStream createLocalStream(MediaConstraints.AudioTrackConstraints audioTrackConstraints,
                                                VideoCapturer videoCapturer) {
        // The client's method takes the capturer first, the reverse of this method's parameter
        // order.
        return client.createLocalStream(videoCapturer, audioTrackConstraints);
    }

    @Override
    public final IRemoteVideoEglRender createEglRender() {
        // Each call builds a new renderer that shares eglPool, the root EGL context and the
        // client's session config; eglPool is set in init, so this needs init first.
        return new RemoteEglRenderer(
                "RemoteEglRender",
                eglPool,
                OWT.getInstance().getRootEgl().getEglBaseContext(),
                client.getOwtSessionConfig());
    }

    @Override
    public final ICameraVideoCapture createCameraVideoCapture(ICameraVideoCapture.CameraCaptureOptions cameraCaptureOptions, CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {
        // Capture factories receive this service's Context, not a Context from the host.
        return client.getVideoCaptureFactory().createCameraVideoCapture(context, cameraCaptureOptions, cameraEventsHandler);
    }

    @Override
    public final IScreenVideoCapture createScreenVideoCapture(Intent data, int width, int height, int fps) {
        return client.getVideoCaptureFactory().createScreenVideoCapture(context, data, width, height, fps);
    }

    @Override
    public final IAudioRecordThread getScreenAudioRecordThread(Intent data, String packageName, int audioSource, int bytesPerSample, ActionCallback callback) {
        return client.getVideoCaptureFactory().getScreenAudioRecordThread(context, data, packageName, audioSource, bytesPerSample, callback);
    }

    @Override
    public final IYuvVideoCapturer.IYuvVideoCapturerWrap createYuvVideoCapture(int width, int height, int fps) {
        // Each wrapper registers its own channel for YUV frames pushed from the host.
        return new YuvCapturerWrap(remoteContext, client, width, height, fps);
    }

    @Override
    public final void setStreamVolumeGain(String streamId, float gain) {
        client.setStreamVolumeGain(streamId, gain);
    }

    @Override
    public final IAudioProcessAndDeviceCtlWrap getAudioProcessAndDeviceCtlWrap() {
        // Built lazily on the first call from the client's audio device and audio processing
        // controls; every later call returns the same instance.
        if (null == this.audioControl) {
            this.audioControl = new AudioProcessAndDeviceCtlWrapImpl(client.getAudioDeviceCtl(), client.getAudioProcessingCtl());
        }
        return this.audioControl;
    }

    @Override
    public final IOwtCachePoolCtl getOwtCachePoolControl() {
        return client.getOwtCachePoolCtl();
    }

    @Override
    public final IFileRotatingLogSink getFileRotatingLogSink(String s, int i, Logging.Severity severity) {
        return client.getFileRotatingLogSink(s, i, severity);
    }

    @Override
    public final void leave() {
        // Sets left before leaving, so dead requests after this point make the handler return
        // true. It then quits the monitor thread; stopping its looper drops the pending repost. A
        // second call skips the quit, because thread is then null.
        OwtLog.i(TAG, "OwtClientRemoteImpl leave");
        left = true;
        client.leave();
        // Stop the device performance tracking thread
        DevicePerformanceMonitor monitor = this.performanceMonitor;
        if (null != monitor.thread) {
            monitor.thread.quit();
        }
        monitor.thread = null;
    }

    @Override
    public final void close() {
        client.close();
    }

    @Override
    public final boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public final int playTone(int toneType){
        return client.playTone(toneType);
    }

    @Override
    public final void updateMcsProperty(String propertyName, boolean boolValue) {
        client.updateMcsProperty(propertyName, boolValue);
    }

    @Override
    public final void setProperty(String propertyName, String value) {
        client.setProperty(propertyName, value);
    }

    @Override
    public final void updateStatsInterval(long millLSeconds) {
        client.updateStatsInterval(millLSeconds);
    }

    @Override
    public final void visitPeerConnectionChannel(PeerConnectionChannelVisitor visitor) {
        client.visitPeerConnectionChannel(visitor);
    }

    @Override
    public final BeautifyEffect createBeautifyEffect(BeautifyStrategy strategy) {
        return client.createBeautifyEffect(strategy);
    }

    @Override
    public final VirtualBgEffect createVirtualBgEffect(VirtualBgEffect.VirtualBgOptions options) {
        return client.createVirtualBgEffect(options);
    }

    /**
     * A new sender connects to channelId and is attached to the stream; it is returned so the
     * caller can detach it later. Frames are dropped until the channel connects.
     */
    @Override
    public final VideoSink attachVideoSink(IStream stream, String channelId, boolean convertToI420, boolean stopPrevious) {
        VideoFrameSender frameSender = new VideoFrameSender(remoteContext, channelId, convertToI420);
        stream.attach(frameSender, stopPrevious);

        return frameSender;
    }

    @Override
    public final void queryParticipantInfo(List<String> participantIds) {
        client.queryParticipantInfo(participantIds);
    }

    /**
     * Only createBinder constructs this instance, before init runs, so device performance tracking
     * starts before any join.
     */
    private RemoteClientImpl(Context context, IPCRemoteContext remoteContext) {
        this.context = context;
        this.remoteContext = remoteContext;

        // Requests that reach a released host are logged, and the handler returns whether leave
        // has already run.
        this.remoteContext.setDeadRequestHandler(new IPCContext.DeadRequestHandler() {
            @Override
            public boolean onDeadRequest(IPCRequest request) {
                Log.e(TAG, "invalid ipc request after host process released: " + request.getDesc());
                return left;
            }
        });
        // Initialised here, before init and createEglRender read from OWT.getInstance().
        OWT.getInstance().initialise(context);
        performanceMonitor = new DevicePerformanceMonitor();
        // Start the device performance tracking thread
        DevicePerformanceMonitor monitor = this.performanceMonitor;
        // The monitor has just been created, so thread is always null here. The first run is
        // delayed 30000 ms, the same as the monitor's repost interval.
        if (null == monitor.thread) {
            monitor.thread = new HandlerThread("mcs_device_performance_tracker");
            monitor.thread.start();
            monitor.handler = new Handler(monitor.thread.getLooper());
            monitor.handler.postDelayed(monitor, 30000L);
        }
    }

    /**
     * Sets up the remote IPC context, registers stats, registers a new instance as the
     * OwtClientRemote service, installs a checker, and returns the stub the host binds to.
     */
    public static IBinder createBinder(Context context, Configuration config) {
        OwtLog.i(TAG, "OwtClientRemoteImpl setup");
        IPCRemoteContext remoteContext = IPCEngine.setupRemote(config);
        IpcStatsRegistry.setUp(remoteContext);
        remoteContext.registerService(OwtClientRemote.class, new RemoteClientImpl(context, remoteContext), true);
        OwtCheck.setChecker(new OwtCheck.Checker() {
            @Override
            public void check(boolean expression, String errorMessage) {
                // A failed check throws only when the IPC configuration is in debug mode;
                // otherwise it is ignored.
                if (!expression && config.debug) {
                    throw new RuntimeException(errorMessage);
                }
            }
        });
        return remoteContext.createRemoteStub();
    }

    private Context context;
    private IPCRemoteContext remoteContext;
    private OwtClientHost host;
    /**
     * Package-visible so that StatsChannelCallback can install its stats listener on it.
     */
    OwtClient client;
    private EglPool eglPool;
    private DevicePerformanceMonitor performanceMonitor;
    private IAudioProcessAndDeviceCtlWrap audioControl;
    /**
     * Shared with StatsListener, which uses it to serialize stats payloads.
     */
    JSONSerializer serializer = new JSONSerializer();
    /**
     * Set by leave and read by the dead-request handler.
     */
    private boolean left;
}
