package unnamed;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.concurrent.atomic.AtomicBoolean;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.CallSessionFileRotatingLogSink;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.WindowRotationContextHelper;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.socket.client.Ack;
import owt.base.ActionCallback;
import owt.base.AudioDeviceCtl;
import owt.base.AudioProcessingCtl;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.VideoCapturer;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.api.IStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.cache.OwtCachePoolCtl;
import owt.base.log.FileRotatingLogSinkWrap;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.LogItem;
import owt.conference.statistics.ConferenceEventTracker;
import owt.base.utils.Visitor;
import owt.conference.ConferenceInfoConsistencyProtector;
import owt.conference.ConferenceInfoConsistencyProtectorAsync;
import owt.conference.ConferenceInfoConsistencyProtectorSimple;
import owt.conference.PeerConnectionChannelVisitor;
import owt.conference.api.IParticipant;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClientInterface;
import owt.conference.api.SubscriptionParams;
import owt.conference.subscribe.OwtSubscriber;
import owt.conference.server.ConferenceServer;

/**
 * The OWT conference client: the signalling core. join logs in over a signalling channel to the
 * conference named by the token, keeps the room's participants and streams (ConferenceInfo) and
 * follows the server's pushes ("participant", "stream", "text"), telling its observers; publish,
 * subscribe, mute and leave are requests on the same channel. Media (peer connections, tracks) is
 * the engine's: none is made here, so no peer connection channel is ever visited.
 */
public abstract class ConferenceClient implements OwtClientInterface {

    private static final String TAG = "ConferenceClient";

    private final Context context;
    private final OwtSessionConfig config;
    private final ClientDependencies dependencies;
    private final List<OwtClientObserver> observers = new CopyOnWriteArrayList<>();
    private final List<ChannelEventInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private final Map<String, Participant> participants = new LinkedHashMap<>();
    private final Map<String, ConferenceStream> streams = new LinkedHashMap<>();
    final Map<String, Publication> publications = new LinkedHashMap<>();
    final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private final Map<IRenderTarget, IStream> bindings = new HashMap<>();
    private final Map<String, String> properties = new HashMap<>();
    private final Map<String, Float> volumeGains = new HashMap<>();
    private volatile RoomStates roomState = RoomStates.DISCONNECTED;
    ConferenceServer.Channel signalingChannel;
    private ConferenceInfo conferenceInfo;
    private String serverIp;
    private long statsInterval;
    private StatsCallback statsCallback;
    private WindowRotationContextHelper.WindowContext windowContext;
    private AudioDeviceCtl audioDeviceCtl;
    private AudioProcessingCtl audioProcessingCtl;
    private OwtCachePoolCtl cachePoolCtl;

    public ConferenceClient(Context context, OwtSessionConfig config, ClientDependencies dependencies) {
        this.context = context;
        this.config = config;
        this.dependencies = dependencies;
    }

    @Override
    public void addObserver(OwtClientObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(OwtClientObserver observer) {
        observers.remove(observer);
    }

    @Override
    public OwtSessionConfig getOwtSessionConfig() {
        return config;
    }

    @Override
    public void updateStatsInterval(long intervalInMS) {
        this.statsInterval = intervalInMS;
        restartQualityMonitor();
        ConferenceEventTracker tracker = eventTracker;
        if (tracker != null) {
            tracker.updateStatsInterval(intervalInMS);
        }
    }

    @Override
    public void setStatsCallback(StatsCallback callback) {
        this.statsCallback = callback;
    }

    /** Requests are answered one by one on the channel; there are no signal transactions. */
    @Override
    public boolean supportSignalTransaction() {
        return false;
    }

    @Override
    public int playTone(int toneID) {
        return getAudioDeviceCtl().playTone(toneID);
    }

    @Override
    public synchronized IAudioProcessCtl getAudioProcessingCtl() {
        if (audioProcessingCtl == null) {
            audioProcessingCtl = new AudioProcessingCtl();
        }
        return audioProcessingCtl;
    }

    @Override
    public synchronized IAudioDeviceCtl getAudioDeviceCtl() {
        if (audioDeviceCtl == null) {
            audioDeviceCtl = AudioDeviceCtl.create();
        }
        return audioDeviceCtl;
    }

    @Override
    public synchronized IOwtCachePoolCtl getOwtCachePoolCtl() {
        if (cachePoolCtl == null) {
            cachePoolCtl = new OwtCachePoolCtl();
        }
        return cachePoolCtl;
    }

    /** The engine's call log for this logger, in a folder of its name under the app's files. */
    @Override
    public IFileRotatingLogSink getFileRotatingLogSink(String loggerName, int maxLines, Logging.Severity level) {
        java.io.File dir = new java.io.File(context.getFilesDir(), loggerName);
        return new FileRotatingLogSinkWrap(new CallSessionFileRotatingLogSink(dir.getAbsolutePath(), maxLines, level));
    }

    @Override
    public ILocalStream createLocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioConstraints) {
        return new LocalStream(videoCapturer, audioConstraints, false);
    }

    @Override
    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    @Override
    public void updateMcsProperty(String key, boolean value) {
        properties.put(key, String.valueOf(value));
    }

    @Override
    public String getSelfPid() {
        ConferenceInfo info = conferenceInfo;
        return info == null ? null : info.getSelfId();
    }

    @Override
    public String getServerIp() {
        return serverIp;
    }

    @Override
    public String getConfId() {
        ConferenceInfo info = conferenceInfo;
        return info == null ? null : info.roomId;
    }

    @Override
    public boolean isConnected() {
        return roomState == RoomStates.CONNECTED;
    }

    public RoomStates getRoomState() {
        return roomState;
    }

    /**
     * Opens the signalling channel to the server named by tokenServer and logs in with the token
     * body (room, user, role). The callback gets the ConferenceInfo of the room.
     */
    @Override
    public void join(String tokenServer, String createTokenBody, final ActionCallback joinCallback) {
        synchronized (this) {
            if (roomState != RoomStates.DISCONNECTED) {
                fail(joinCallback, new OwtError("Wrong room status."));
                return;
            }
            roomState = RoomStates.CONNECTING;
        }
        final long joinStartedAt = SystemClock.elapsedRealtime();
        serverIp = hostOf(tokenServer);
        signalingChannel = ConferenceServer.get().open(tokenServer, createTokenBody, new ConferenceServer.PushListener() {
            @Override
            public void onPush(String event, JSONObject data) {
                onServerPush(event, data);
            }
        });
        final AtomicBoolean loginAnswered = new AtomicBoolean();
        final Reply loginReply = new Reply() {
            @Override
            void onOk(JSONObject data) {
                try {
                    ConferenceInfo info = new ConferenceInfo(data, true);
                    ConferenceInfoConsistencyProtector keeper = null;
                    ConferenceInfoConsistencyProtectorAsync asyncKeeper = null;
                    ConferenceInfoConsistencyProtectorSimple simpleKeeper = null;
                    if (config != null && config.getProperty(OwtSessionConfig.GrayKey.CONF_INFO_PROTECTOR_SIMPLE)) {
                        simpleKeeper = new ConferenceInfoConsistencyProtectorSimple(
                                SignalSenderAsync.create(ConferenceClient.this), new RoomSyncListener());
                        simpleKeeper.onJoined(data.optJSONObject("room"));
                    } else if (config != null && config.getProperty(OwtSessionConfig.GrayKey.IS_ASYNC_CONF_INFO_ENABLE)) {
                        asyncKeeper = new ConferenceInfoConsistencyProtectorAsync(
                                SignalSenderBackup.create(ConferenceClient.this), new RoomSyncListener());
                        asyncKeeper.onJoined(data.optJSONObject("room"));
                    } else {
                        keeper = new ConferenceInfoConsistencyProtector(
                                SyncSignalSender.create(ConferenceClient.this), new RoomSyncListener());
                        keeper.onJoined(data.optJSONObject("room"));
                    }
                    synchronized (ConferenceClient.this) {
                        protector = keeper;
                        asyncProtector = asyncKeeper;
                        simpleProtector = simpleKeeper;
                        conferenceInfo = info;
                        for (Participant p : info.getParticipants()) {
                            participants.put(p.getId(), p);
                        }
                        for (ConferenceStream s : info.getStreams()) {
                            streams.put(s.id(), s);
                        }
                        roomState = RoomStates.CONNECTED;
                    }
                    startEventTracker(info, SystemClock.elapsedRealtime() - joinStartedAt);
                    if (joinCallback != null) {
                        joinCallback.onSuccess(info);
                    }
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            void onError(String reason) {
                closeChannel();
                fail(joinCallback, new OwtError(reason));
            }
        };
        emit("login", new JSONObject(), FlagAckWrapper.create("login", loginAnswered, replyAck(loginReply)));
        scheduleTimeout(new Runnable() {
            @Override
            public void run() {
                if (loginAnswered.compareAndSet(false, true)) {
                    loginReply.onError("login timeout");
                }
            }
        }, signalTimeoutMs);
    }

    @Override
    public void publish(final ILocalStream publishStream, EncodingParams publishOptions,
                        final ActionCallback<IPublication> callback) {
        if (!isConnected() || publishStream == null) {
            fail(callback, new OwtError(publishStream == null ? "Invalid stream." : "Wrong room status."));
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            JSONObject media = new JSONObject();
            if (publishStream.hasAudio()) {
                media.put("audio", new JSONObject().put("source", "mic"));
            }
            if (publishStream.hasVideo()) {
                media.put("video", new JSONObject().put("source", "camera"));
            }
            msg.put("media", media);
            if (publishStream.getAttributes() != null) {
                msg.put("attributes", new JSONObject(publishStream.getAttributes()));
            }
        } catch (JSONException e) {
            fail(callback, new OwtError(e.getMessage()));
            return;
        }
        final Long sentAt = SystemClock.elapsedRealtime();
        if (publishStream instanceof LocalStream) {
            emit("publish", msg, StreamAckCallback.create(this, (LocalStream) publishStream, sentAt, callback, publishOptions));
            return;
        }
        final EncodingParams options = publishOptions;
        emit("publish", msg, new Ack() {
            @Override
            public void call(Object... args) {
                onStreamAck(ConferenceClient.this, publishStream, sentAt, callback, options, args);
            }
        });
    }

    /** The server's answer to a publish (StreamAckCallback): the publication, or why not. */
    static void onStreamAck(ConferenceClient client, ILocalStream stream, Long sentAt, ActionCallback callback,
                            EncodingParams options, Object[] args) {
        if (args == null || args.length == 0 || !"ok".equals(args[0])) {
            fail(callback, new OwtError(args != null && args.length > 1 ? String.valueOf(args[1]) : "Unknown error."));
            return;
        }
        JSONObject data = args.length > 1 && args[1] instanceof JSONObject ? (JSONObject) args[1] : new JSONObject();
        Publication publication = client.new Publication(data.optString("id"), stream);
        synchronized (client) {
            client.publications.put(publication.id(), publication);
        }
        client.openConnection(stream, publication.id());
        if (sentAt != null) {
            OwtLog.i(TAG, "published " + publication.id() + " in " + (SystemClock.elapsedRealtime() - sentAt) + " ms");
        }
        if (callback != null) {
            callback.onSuccess(publication);
        }
    }

    @Override
    public void subscribe(final IRemoteStream stream, SubscriptionOptions options,
                          final ActionCallback<ISubscription> callback) {
        final ConferenceStream remote = stream instanceof ConferenceStream ? (ConferenceStream) stream : findStream(stream);
        if (!isConnected() || remote == null) {
            fail(callback, new OwtError(remote == null ? "Invalid stream." : "Wrong room status."));
            return;
        }
        for (IRemoteStream.SubscribeObserver observer : remote.subscribeObservers()) {
            observer.onStartSubscribe();
        }
        remote.setStatus(RemoteStream.StreamStatus.Subscribing);
        JSONObject msg = new JSONObject();
        try {
            JSONObject media = new JSONObject();
            if (remote.hasAudio()) {
                media.put("audio", new JSONObject().put("from", remote.id()));
            }
            if (remote.hasVideo()) {
                media.put("video", new JSONObject().put("from", remote.id()));
            }
            msg.put("media", media);
        } catch (JSONException e) {
            fail(callback, new OwtError(e.getMessage()));
            return;
        }
        emit("subscribe", msg, PublishAckCallback.create(this, remote, SystemClock.elapsedRealtime(), callback,
                remote.hasAudio(), remote.hasVideo(), options));
    }

    /** The server's answer to a subscribe (PublishAckCallback): the subscription, or why not. */
    static void onPublishAck(ConferenceClient client, ConferenceStream remote, Long sentAt, ActionCallback callback,
                             boolean audioEnabled, boolean videoEnabled, SubscriptionOptions options, Object[] args) {
        if (args == null || args.length == 0 || !"ok".equals(args[0])) {
            remote.setStatus(RemoteStream.StreamStatus.Idle);
            for (IRemoteStream.SubscribeObserver observer : remote.subscribeObservers()) {
                observer.onSubscribeComplete(false);
            }
            fail(callback, new OwtError(args != null && args.length > 1 ? String.valueOf(args[1]) : "Unknown error."));
            return;
        }
        JSONObject data = args.length > 1 && args[1] instanceof JSONObject ? (JSONObject) args[1] : new JSONObject();
        Subscription subscription = new Subscription(client, data.optString("id"), remote);
        synchronized (client) {
            client.subscriptions.put(remote.id(), subscription);
        }
        client.openConnection(remote, subscription.id());
        remote.setStatus(RemoteStream.StreamStatus.Subscribed);
        for (IRemoteStream.SubscribeObserver observer : remote.subscribeObservers()) {
            observer.onSubscribeComplete(true);
        }
        if (sentAt != null) {
            OwtLog.i(TAG, "subscribed " + remote.id() + (audioEnabled ? " audio" : "") + (videoEnabled ? " video" : "")
                    + " in " + (SystemClock.elapsedRealtime() - sentAt) + " ms");
        }
        if (callback != null) {
            callback.onSuccess(subscription);
        }
    }

    @Override
    public void scheduleSubscribe(IRemoteStream stream, SubscriptionParams params, final ActionCallback<ISubscription> callback) {
        final ConferenceStream remote = stream instanceof ConferenceStream ? (ConferenceStream) stream : findStream(stream);
        if (remote != null && params != null) {
            // With params, the subscriber schedules it: mixed streams directly, the others queued,
            // delayed by params.delay, retried on timeout and kept in the stream's subscriptionState.
            subscriber().subscribe(remote, params, callback == null ? null : new ActionCallback<Subscription>() {
                @Override
                public void onSuccess(Subscription result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(OwtError error) {
                    callback.onFailure(error);
                }
            });
            return;
        }
        Subscription existing;
        synchronized (this) {
            existing = stream == null ? null : subscriptions.get(stream.id());
        }
        if (existing != null && !existing.isEnded()) {
            if (callback != null) {
                callback.onSuccess(existing);
            }
            return;
        }
        subscribe(stream, null, callback);
    }

    @Override
    public void scheduleUnSubscribe(IRemoteStream stream, boolean immediately) {
        ConferenceStream remote = stream instanceof ConferenceStream ? (ConferenceStream) stream : findStream(stream);
        OwtSubscriber scheduled;
        synchronized (this) {
            scheduled = subscriber;
        }
        if (remote != null && scheduled != null) {
            // Once the subscriber schedules subscriptions, it unsubscribes too (and drops a delayed subscribe).
            scheduled.unsubscribe(remote, immediately);
            return;
        }
        cancelSubscribe(stream);
    }

    @Override
    public void cancelSubscribe(IRemoteStream stream) {
        Subscription subscription;
        synchronized (this) {
            subscription = stream == null ? null : subscriptions.get(stream.id());
        }
        if (subscription != null) {
            subscription.stop();
        }
    }

    @Override
    public void bind(IRenderTarget target, IStream stream, BindOptions options, ActionCallback<Boolean> callback) {
        if (target == null || stream == null) {
            fail(callback, new OwtError("Invalid render target or stream."));
            return;
        }
        IStream previous;
        synchronized (this) {
            previous = bindings.put(target, stream);
        }
        if (previous != null && previous != stream) {
            target.detach(previous);
        }
        target.attach(stream, stream.isMirror());
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void unbind(IRenderTarget target, boolean clear) {
        IStream stream;
        synchronized (this) {
            stream = bindings.remove(target);
        }
        if (target != null && stream != null) {
            target.detach(stream);
        }
    }

    @Override
    public void addChannelEventInterceptor(ChannelEventInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    @Override
    public void setStreamVolumeGain(String streamId, float volume) {
        volumeGains.put(streamId, volume);
    }

    public Float getStreamVolumeGain(String streamId) {
        return volumeGains.get(streamId);
    }

    /** Asks the server for the named users; those not known yet join the participant list. */
    @Override
    public void queryParticipantInfo(List<String> userIds) {
        if (!isConnected()) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("users", new JSONArray(userIds == null ? new ArrayList<String>() : userIds));
        } catch (JSONException e) {
            return;
        }
        emit("query", msg, ListAckCallback.create(this, userIds));
    }

    /** Logs out; the observers hear that the server is disconnected. */
    @Override
    public void leave() {
        if (roomState == RoomStates.DISCONNECTED) {
            return;
        }
        synchronized (this) {
            logoutCompleted = false;
        }
        AtomicBoolean answered = new AtomicBoolean();
        emit("logout", new JSONObject(), FlagAckCallback.create(this, answered));
        scheduleTimeout(new LogoutScheduleTask(this, answered), signalTimeoutMs);
    }

    @Override
    public void close() {
        synchronized (this) {
            if (subscriber != null) {
                subscriber.destroy();
                subscriber = null;
            }
        }
        leave();
        executor.execute(ClientCleanupTask.create(this));
    }

    @Override
    public void visitParticipants(Visitor<IParticipant> visitor) {
        List<Participant> list;
        synchronized (this) {
            list = new ArrayList<>(participants.values());
        }
        for (Participant p : list) {
            visitor.visit(p);
        }
    }

    @Override
    public void visitRemoteStreams(Visitor<IRemoteStream> visitor) {
        List<ConferenceStream> list;
        synchronized (this) {
            list = new ArrayList<>(streams.values());
        }
        for (ConferenceStream s : list) {
            visitor.visit(s);
        }
    }

    @Override
    public void setWindowContext(WindowRotationContextHelper.WindowContext windowContext) {
        this.windowContext = windowContext;
        WindowRotationContextHelper.setWindowContext(windowContext);
    }

    @Override
    public void visitPeerConnectionChannel(PeerConnectionChannelVisitor visitor) {
        for (ChannelConnection connection : new ArrayList<>(connections.values())) {
            visitor.visit(connection, connection.stream);
        }
    }

    /** Sends a text message to one participant, or to all with "all". */
    public void send(String participantId, String message, final ActionCallback<Void> callback) {
        if (!isConnected()) {
            fail(callback, new OwtError("Wrong room status."));
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("to", participantId == null ? "all" : participantId).put("message", message);
        } catch (JSONException e) {
            fail(callback, new OwtError(e.getMessage()));
            return;
        }
        send("text", msg, new VoidReply(callback));
    }

    void onServerPush(String event, JSONObject data) {
        ConferenceInfoConsistencyProtector keeper = protector;
        ConferenceInfoConsistencyProtectorAsync asyncKeeper = asyncProtector;
        ConferenceInfoConsistencyProtectorSimple simpleKeeper = simpleProtector;
        if (("participant".equals(event) || "stream".equals(event))
                && (keeper != null && !keeper.accept(event, data) || asyncKeeper != null && !asyncKeeper.accept(event, data)
                || simpleKeeper != null && !simpleKeeper.accept(event, data))) {
            return;
        }
        try {
            if ("participant".equals(event)) {
                if ("join".equals(data.optString("action"))) {
                    executor.execute(MessageTask.create(this, data.getJSONObject("data")));
                } else if ("leave".equals(data.optString("action"))) {
                    executor.execute(ClientIdTask.create(this, data.optString("data")));
                }
            } else if ("stream".equals(event)) {
                String status = data.optString("status");
                if ("add".equals(status)) {
                    executor.execute(MessageTaskB.create(this, data.getJSONObject("data")));
                } else if ("remove".equals(status)) {
                    executor.execute(ClientStringTask.create(this, data.optString("id")));
                } else if ("update".equals(status)) {
                    JSONObject change = data.optJSONObject("data");
                    if (change != null) {
                        executor.execute(StringJsonTask.create(this, data.optString("id"), change));
                    }
                }
            } else if ("text".equals(event)) {
                executor.execute(ThreeStringTask.create(this, data.optString("from"), data.optString("to"), data.optString("message")));
            }
        } catch (JSONException e) {
            android.util.Log.w(TAG, "bad push " + event + ": " + e.getMessage());
        }
    }

    private void addParticipant(Participant participant) {
        synchronized (this) {
            if (participants.containsKey(participant.getId())) {
                return;
            }
            participants.put(participant.getId(), participant);
            if (conferenceInfo != null) {
                conferenceInfo.addParticipant(participant);
            }
        }
        for (OwtClientObserver observer : observers) {
            observer.onParticipantJoined(participant);
        }
    }

    private ConferenceStream findStream(IRemoteStream stream) {
        synchronized (this) {
            return stream == null ? null : streams.get(stream.id());
        }
    }

    private synchronized void closeChannel() {
        ConferenceServer.Channel current = signalingChannel;
        doCleanup();
        if (current != null) {
            current.close();
        }
    }

    /** Forgets the room once its signalling channel is closed. */
    synchronized void doCleanup() {
        signalingChannel = null;
        protector = null;
        asyncProtector = null;
        simpleProtector = null;
        roomState = RoomStates.DISCONNECTED;
        participants.clear();
        streams.clear();
        subscriptions.clear();
        publications.clear();
        conferenceInfo = null;
        closeConnections();
        stopEventTracker();
    }

    private void send(String type, JSONObject message, final Reply reply) {
        emit(type, message, reply == null ? null : replyAck(reply));
    }

    private static Ack replyAck(final Reply reply) {
        return new Ack() {
            @Override
            public void call(Object... args) {
                if (args.length > 0 && "ok".equals(args[0])) {
                    reply.onOk(args.length > 1 && args[1] instanceof JSONObject ? (JSONObject) args[1] : new JSONObject());
                } else {
                    reply.onError(args.length > 1 ? String.valueOf(args[1]) : "Unknown error.");
                }
            }
        };
    }

    /**
     * Sends a request on the signalling channel; its answer reaches the ack on the client's
     * executor, timed from now. With no channel the ack is answered "Not connected.".
     */
    void emit(String type, JSONObject message, Ack ack) {
        ConferenceServer.Channel current = signalingChannel;
        if (current == null) {
            if (ack != null) {
                ack.call("error", "Not connected.");
            }
            return;
        }
        current.sendMessage(type, message, TimedAckWrapper.create(this, System.currentTimeMillis(),
                ack == null ? null : ClientAckForwarder.create(this, ack)));
    }

    private static String hostOf(String server) {
        try {
            String host = server == null ? null : URI.create(server).getHost();
            return host == null ? server : host;
        } catch (IllegalArgumentException e) {
            return server;
        }
    }

    static void fail(ActionCallback<?> callback, OwtError error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    /** Ack of an action sent with a tag: answers the callback once, unless the flag says it was answered. */
    @SuppressWarnings("unchecked")
    static void onActionAck(ConferenceClient client, AtomicBoolean flag, ActionCallback callback, String tag, JSONObject payload, Object[] args) {
        if (flag != null && flag.getAndSet(true) || callback == null) {
            return;
        }
        if (args.length > 0 && "ok".equals(args[0])) {
            callback.onSuccess(args.length > 1 ? args[1] : null);
        } else {
            fail(callback, new OwtError(tag + ": " + (args.length > 1 ? String.valueOf(args[1]) : "Unknown error.")));
        }
    }

    /** Publishes a local stream when the work queue reaches it. */
    @SuppressWarnings("unchecked")
    void doPublish(LocalStream stream, EncodingParams options, ActionCallback callback) {
        publish(stream, options, callback);
    }

    /** Goes on publishing once the step before it succeeded. */
    void continuePublish(LocalStream stream, EncodingParams options, ActionCallback callback) {
        doPublish(stream, options, callback);
    }

    /** Stops every publication of the local stream. */
    void unpublish(LocalStream stream) {
        List<Publication> published = new ArrayList<>();
        synchronized (this) {
            for (Publication publication : publications.values()) {
                if (publication.stream == stream) {
                    published.add(publication);
                }
            }
        }
        for (Publication publication : published) {
            publication.stop();
        }
    }

    /** Tells the observers of an event code the client met. */
    void handleMcsCode(McsCode code) {
        McsEvent event = new McsEvent("conference", McsEvent.McsEventLevel.kMcsEventInfo.getCode(), code.getCode(), code.getMsg(), "");
        executor.execute(McsEventTask.create(this, event));
    }

    private abstract static class Reply {
        abstract void onOk(JSONObject data);

        abstract void onError(String reason);
    }

    private static final class VoidReply extends Reply {
        private final ActionCallback<Void> callback;

        VoidReply(ActionCallback<Void> callback) {
            this.callback = callback;
        }

        @Override
        void onOk(JSONObject data) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        }

        @Override
        void onError(String reason) {
            fail(callback, new OwtError(reason));
        }
    }

    void control(String type, String id, boolean pause, MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("id", id).put("operation", pause ? "pause" : "play").put("data", kind.kind);
        } catch (JSONException e) {
            fail(callback, new OwtError(e.getMessage()));
            return;
        }
        send(type, msg, new VoidReply(callback));
    }

    /** A stream this client published: stop unpublishes it, mute pauses a track for everyone. */
    final class Publication implements IPublication {
        private final String id;
        private final ILocalStream stream;
        private final List<PublicationObserver> observers = new CopyOnWriteArrayList<>();
        private volatile boolean ended;
        private Integer maxBitrateKbps;
        private String audioStreamRole;

        Publication(String id, ILocalStream stream) {
            this.id = id;
            this.stream = stream;
        }

        @Override
        public String id() {
            return id;
        }

        @Override
        public void addObserver(PublicationObserver observer) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }

        @Override
        public void removeObserver(PublicationObserver observer) {
            observers.remove(observer);
        }

        @Override
        public void stop() {
            if (ended) {
                return;
            }
            ended = true;
            JSONObject msg = new JSONObject();
            try {
                msg.put("id", id);
            } catch (JSONException ignored) {
            }
            emit("unpublish", msg, ClientAckCallback.create(ConferenceClient.this));
            synchronized (ConferenceClient.this) {
                publications.remove(id);
            }
            closeConnection(stream.id());
            for (PublicationObserver observer : observers) {
                observer.onEnded();
            }
        }

        @Override
        public void mute(final MediaConstraints.TrackKind trackKind, final ActionCallback<Void> callback) {
            mute(trackKind, true, callback);
        }

        @Override
        public void unmute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback) {
            mute(trackKind, false, callback);
        }

        private void mute(final MediaConstraints.TrackKind trackKind, final boolean mute, final ActionCallback<Void> callback) {
            if (ended) {
                fail(callback, new OwtError("Publication has ended."));
                return;
            }
            control("stream-control", id, mute, trackKind, new ActionCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    trackChannelEvent(id, TrackerConsumer.create((mute ? "mute_" : "unmute_") + trackKind));
                    for (PublicationObserver observer : observers) {
                        if (mute) {
                            observer.onMute(trackKind);
                        } else {
                            observer.onUnmute(trackKind);
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(OwtError error) {
                    fail(callback, error);
                }
            });
        }

        @Override
        public boolean setVideoMaxBitrate(Integer maxBitrateKbps) {
            if (ended || maxBitrateKbps == null || maxBitrateKbps <= 0) {
                return false;
            }
            this.maxBitrateKbps = maxBitrateKbps;
            return true;
        }

        @Override
        public void setAudioStreamRole(String role, ActionCallback<Void> callback) {
            if (ended) {
                fail(callback, new OwtError("Publication has ended."));
                return;
            }
            PeerConnectionChannel.AudioStreamRole value;
            try {
                value = PeerConnectionChannel.AudioStreamRole.valueOf(role);
            } catch (IllegalArgumentException | NullPointerException e) {
                fail(callback, new OwtError("Invalid audio stream role: " + role));
                return;
            }
            this.audioStreamRole = role;
            ConferenceClient.this.setAudioStreamRole(stream.id(), value, callback);
        }
    }

    // The original client's executor, acks and logout, with the tasks that run on it.

    /** How long a login or a logout waits for the server's answer before it ends on its own. */
    long signalTimeoutMs = 10000;

    /** Runs the client's signalling work (pushes, answers, event codes, cleanup) one task at a time. */
    final Executor executor = new SerialExecutor();

    private static final ThreadLocal<Boolean> IN_EXECUTOR = new ThreadLocal<>();

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "owt-signal-timer");
            thread.setDaemon(true);
            return thread;
        }
    });

    private boolean logoutCompleted = true;

    /** The logout's side that its timeout works on: the client that logs out. */
    abstract static class LogoutContext {
        final ConferenceClient client;

        LogoutContext(ConferenceClient client) {
            this.client = client;
        }
    }

    /** Whether the calling thread is running a task of a client's executor. */
    static boolean isInExecutor() {
        return Boolean.TRUE.equals(IN_EXECUTOR.get());
    }

    private void scheduleTimeout(Runnable task, long delayMs) {
        TIMER.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Runs an ack with the answer it was given. */
    static void onAckRun(Ack ack, Object[] args) {
        if (ack != null) {
            ack.call(args);
        }
    }

    /** Hands an answer to its ack on the client's executor. */
    void forwardAck(Ack ack, Object[] args) {
        executor.execute(AckRunTask.create(ack, args));
    }

    /** Notes how long the server took to answer a request sent at timestamp, then hands the answer on. */
    void forwardTimedAck(long timestamp, Ack ack, Object[] args) {
        OwtLog.d(TAG, "signal answered in " + (System.currentTimeMillis() - timestamp) + " ms");
        if (ack != null) {
            ack.call(args);
        }
    }

    /** Answer of an unpublish: nothing waits for it, a refusal is logged. */
    static void onClientAck(Object[] args) {
        if (!isOk(args)) {
            OwtLog.w(TAG, "unpublish refused: " + reasonOf(args));
        }
    }

    /** Answer of an unsubscribe: nothing waits for it, a refusal is logged. */
    static void onAckResponse(Object[] args) {
        if (!isOk(args)) {
            OwtLog.w(TAG, "unsubscribe refused: " + reasonOf(args));
        }
    }

    /** Answer of a participant query for the users listed: those found join the participant list. */
    static void onListAck(ConferenceClient client, List users, Object[] args) {
        if (!isOk(args)) {
            OwtLog.w(TAG, "query of " + users + " refused: " + reasonOf(args));
            return;
        }
        JSONArray found = args.length > 1 && args[1] instanceof JSONObject ? ((JSONObject) args[1]).optJSONArray("participants") : null;
        for (int i = 0; found != null && i < found.length(); i++) {
            try {
                client.addParticipant(new Participant(found.getJSONObject(i)));
            } catch (JSONException e) {
                OwtLog.w(TAG, "bad participant in query answer: " + e.getMessage());
            }
        }
    }

    /** Answer of a request that a timeout may end first: only the first of the two is let through. */
    static void onFlagAck(String id, AtomicBoolean flag, Ack ack, Object[] args) {
        if (!flag.compareAndSet(false, true)) {
            OwtLog.w(TAG, id + " answered after its timeout");
            return;
        }
        if (ack != null) {
            ack.call(args);
        }
    }

    /** Answer of the logout: unless the logout timeout came first, the signal is closed and the logout done. */
    static void onFlagAck(ConferenceClient client, AtomicBoolean flag, Object[] args) {
        if (!flag.compareAndSet(false, true)) {
            return;
        }
        if (!isOk(args)) {
            OwtLog.w(TAG, "logout refused: " + reasonOf(args));
        }
        disconnectSignal(client);
        client.completeLogout("logout ack");
    }

    static void logTimeoutWarning(ConferenceClient client, String message) {
        OwtLog.w(TAG, message + " (conference " + client.getConfId() + ")");
    }

    /** Closes the signalling channel; the room is forgotten with it. */
    static void disconnectSignal(ConferenceClient client) {
        client.closeChannel();
    }

    /** Ends a logout once: the room is forgotten and the observers hear that the signal is gone. */
    void completeLogout(String reason) {
        synchronized (this) {
            if (logoutCompleted) {
                return;
            }
            logoutCompleted = true;
        }
        OwtLog.i(TAG, "logout done: " + reason);
        doCleanup();
        for (OwtClientObserver observer : observers) {
            observer.onServerDisconnected(McsCode.kMcsSignalDisconnected);
        }
    }

    /** Lets go of what the closed client held: its render targets, volume gains, observers and interceptors. */
    void cleanup() {
        Map<IRenderTarget, IStream> bound;
        synchronized (this) {
            bound = new HashMap<>(bindings);
            bindings.clear();
            volumeGains.clear();
        }
        for (Map.Entry<IRenderTarget, IStream> e : bound.entrySet()) {
            e.getKey().detach(e.getValue());
        }
        observers.clear();
        interceptors.clear();
        statsInterval = 0;
        restartQualityMonitor();
    }

    void dispatchMcsEvent(McsEvent event) {
        for (OwtClientObserver observer : observers) {
            observer.onMcsEvent(event);
        }
    }

    /** A participant joined the room (the server's "participant" push). */
    static void onMessage(ConferenceClient client, JSONObject participant) {
        try {
            client.addParticipant(new Participant(participant));
        } catch (JSONException e) {
            OwtLog.w(TAG, "bad participant push: " + e.getMessage());
        }
    }

    /** The participant of this id left the room. */
    void handleIdEvent(String participantId) {
        Participant left;
        synchronized (this) {
            left = participants.remove(participantId);
        }
        if (left != null) {
            left.onLeft();
        }
    }

    /** A stream was published in the room (the server's "stream" push). */
    static void onMessageB(ConferenceClient client, JSONObject json) {
        ConferenceStream stream;
        try {
            stream = "mixed".equals(json.optString("type")) ? new MixedStreamInfo(json) : new ConferenceStream(json);
        } catch (JSONException e) {
            OwtLog.w(TAG, "bad stream push: " + e.getMessage());
            return;
        }
        synchronized (client) {
            client.streams.put(stream.id(), stream);
            if (client.conferenceInfo != null) {
                client.conferenceInfo.addStream(stream);
            }
        }
        for (OwtClientObserver observer : client.observers) {
            observer.onStreamAdded(stream);
        }
    }

    /** The stream of this id was unpublished: it ends, and so does its subscription. */
    void handleStringEvent(String streamId) {
        ConferenceStream stream;
        synchronized (this) {
            stream = streams.remove(streamId);
            subscriptions.remove(streamId);
        }
        closeConnection(streamId);
        if (stream != null) {
            stream.onEnded();
        }
    }

    /** A field of the stream of this id changed (a track muted or unmuted). */
    void handleStringJson(String streamId, JSONObject change) {
        ConferenceStream stream;
        synchronized (this) {
            stream = streams.get(streamId);
        }
        if (stream != null) {
            stream.onUpdate(change.optString("field"), change.opt("value"));
        }
    }

    /** A text message from a participant, to this one or to all. */
    void handleThreeStringEvent(String from, String to, String message) {
        for (OwtClientObserver observer : observers) {
            observer.onMessageReceived(from, to, message);
        }
    }

    private static boolean isOk(Object[] args) {
        return args != null && args.length > 0 && "ok".equals(args[0]);
    }

    private static String reasonOf(Object[] args) {
        return args != null && args.length > 1 ? String.valueOf(args[1]) : "Unknown error.";
    }

    /** Runs tasks one at a time in the order given, on the thread that finds it idle. */
    private static final class SerialExecutor implements Executor {
        private final java.util.ArrayDeque<Runnable> tasks = new java.util.ArrayDeque<>();
        private boolean draining;

        @Override
        public void execute(Runnable task) {
            synchronized (this) {
                tasks.add(task);
                if (draining) {
                    return;
                }
                draining = true;
            }
            Boolean outer = IN_EXECUTOR.get();
            IN_EXECUTOR.set(Boolean.TRUE);
            try {
                while (true) {
                    Runnable next;
                    synchronized (this) {
                        next = tasks.poll();
                        if (next == null) {
                            draining = false;
                            return;
                        }
                    }
                    next.run();
                }
            } catch (RuntimeException | java.lang.Error e) {
                synchronized (this) {
                    draining = false;
                }
                throw e;
            } finally {
                IN_EXECUTOR.set(outer);
            }
        }
    }

    /** Keeps the room this client sees the server's; made at login, dropped with the room. */
    private volatile ConferenceInfoConsistencyProtector protector;

    /** Answer of a request sent synchronously: kept for the sender, who waits on the latch. */
    static void onLatchAck(AtomicReference reference, CountDownLatch latch, Object[] args) {
        reference.set(args);
        latch.countDown();
    }

    /**
     * Sends a signal message and waits for its answer (the consistency protector's "sync"); the
     * answer's data, or null when the server refused it, none came in time or there is no channel.
     */
    @SuppressWarnings("unchecked")
    static JSONObject onSyncSignalSend(ConferenceClient client, String name, JSONObject message) {
        ConferenceServer.Channel current = client.signalingChannel;
        if (current == null) {
            return null;
        }
        AtomicReference<Object[]> answer = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        current.sendMessage(name, message, LatchAckCallback.create(answer, latch));
        try {
            if (!latch.await(client.signalTimeoutMs, TimeUnit.MILLISECONDS)) {
                logTimeoutWarning(client, name + " not answered");
                return null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        Object[] args = answer.get();
        if (!isOk(args)) {
            OwtLog.w(TAG, name + " refused: " + reasonOf(args));
            return null;
        }
        return args.length > 1 && args[1] instanceof JSONObject ? (JSONObject) args[1] : new JSONObject();
    }

    /** The protector when the conference info is kept asynchronously (the async conf info switch). */
    private volatile ConferenceInfoConsistencyProtectorAsync asyncProtector;

    /** Sends a signal message without waiting; the callback is answered once with its data or why it failed. */
    static void onSignalSendBackup(ConferenceClient client, String name, JSONObject message, ActionCallback callback) {
        client.emit(name, message, ActionAckCallback.create(client, new AtomicBoolean(), callback, name, message));
    }

    /** The protector when only the lists' ids and versions are kept (the simple protector switch). */
    private volatile ConferenceInfoConsistencyProtectorSimple simpleProtector;

    /** Sends a signal message of the simple protector without waiting; answered once, as onSignalSendBackup. */
    static void onSignalSend(ConferenceClient client, String name, JSONObject message, ActionCallback callback) {
        onSignalSendBackup(client, name, message, callback);
    }

    /** Applies what a sync found the client missed, as the pushes would have; its own streams are no remote streams. */
    private final class RoomSyncListener implements ConferenceInfoConsistencyProtector.Listener {
        @Override
        public void onMissed(List<JSONObject> joined, List<String> left, List<JSONObject> added, List<String> removed,
                             List<JSONObject> updated) {
            String self = getSelfPid();
            for (JSONObject participant : joined) {
                executor.execute(MessageTask.create(ConferenceClient.this, participant));
            }
            for (String id : left) {
                executor.execute(ClientIdTask.create(ConferenceClient.this, id));
            }
            for (JSONObject stream : added) {
                JSONObject info = stream.optJSONObject("info");
                if (self == null || info == null || !self.equals(info.optString("owner"))) {
                    executor.execute(MessageTaskB.create(ConferenceClient.this, stream));
                }
            }
            for (String id : removed) {
                executor.execute(ClientStringTask.create(ConferenceClient.this, id));
            }
            for (JSONObject stream : updated) {
                JSONObject media = stream.optJSONObject("media");
                for (String kind : new String[]{"audio", "video"}) {
                    JSONObject track = media == null ? null : media.optJSONObject(kind);
                    if (track != null && track.has("status")) {
                        try {
                            executor.execute(StringJsonTask.create(ConferenceClient.this, stream.optString("id"),
                                    new JSONObject().put("field", kind + ".status").put("value", track.optString("status"))));
                        } catch (JSONException e) {
                            OwtLog.w(TAG, "bad stream in sync: " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    // The subscribe side: the subscriber that schedules subscriptions, and the work executor it may run on.

    private OwtSubscriber subscriber;

    /** Where the subscribers run their work when FIX_SUBSCRIBE_THREAD is on: the client's executor. */
    final WorkContext workContext = new WorkContext();

    final class WorkContext {
        Executor getWorkExecutor() {
            return executor;
        }
    }

    synchronized OwtSubscriber subscriber() {
        if (subscriber == null) {
            subscriber = new RoutingSubscriber(this);
        }
        return subscriber;
    }

    /** Subscribes a stream for the subscribers (SubscribeSession), answering with the subscription. */
    final void subscribe(ConferenceStream stream, SubscriptionOptions options, final ActionCallback<Subscription> callback) {
        subscribe((IRemoteStream) stream, options, new ActionCallback<ISubscription>() {
            @Override
            public void onSuccess(ISubscription result) {
                if (callback != null) {
                    callback.onSuccess((Subscription) result);
                }
            }

            @Override
            public void onFailure(OwtError error) {
                fail(callback, error);
            }
        });
    }

    // The peer connections of the client's publications and subscriptions, by their stream's id.

    final Map<String, ChannelConnection> connections = new java.util.concurrent.ConcurrentHashMap<>();

    private java.util.concurrent.ScheduledFuture<?> qualityMonitor;

    /** Opens the connection of a publication or subscription the server accepted. */
    void openConnection(IStream stream, String signalingChannelId) {
        ChannelConnection connection = new ChannelConnection(this, stream, signalingChannelId);
        ChannelConnection old = connections.put(connection.key(), connection);
        if (old != null) {
            old.close();
        }
        connection.open();
        ConferenceEventTracker tracker = eventTracker;
        if (tracker != null) {
            tracker.track(new ChannelSetupEvent(signalingChannelId, stream instanceof ILocalStream ? "publish" : "subscribe",
                    stream instanceof ILocalStream ? null : stream.id()));
        }
    }

    /** Closes the connection of the stream of this id, if it has one. */
    void closeConnection(String streamId) {
        ChannelConnection connection = streamId == null ? null : connections.get(streamId);
        if (connection != null) {
            connection.close();
        }
    }

    ChannelConnection getConnection(String id) {
        return connections.get(id);
    }

    /** Forgets a closed connection. */
    void removeConnection(ChannelConnection connection) {
        if (connections.remove(connection.key(), connection)) {
            endChannel(connection);
        }
    }

    /** The connection went: its channel is closed and stopped at this time. */
    private void endChannel(ChannelConnection connection) {
        Long closedAt = System.currentTimeMillis();
        trackChannelEvent(connection.getSignalingChannelId(), TimedTrackerCallback.create(closedAt));
        trackChannelEvent(connection.getSignalingChannelId(), TimedTrackerConsumer.create(closedAt));
    }

    /** A connection failed: it is closed and forgotten. */
    void onConnectionFailed(ChannelConnection connection, String reason) {
        OwtLog.e(TAG, "connection " + connection.key() + " failed: " + reason);
        trackChannelEvent(connection.getSignalingChannelId(), TrackerConsumerB.create("connection_failed"));
        removeConnection(connection);
        connection.close();
    }

    static void notifyFailure(ActionCallback callback, OwtError error) {
        fail(callback, error);
    }

    void onMcsEvent(McsEvent event) {
        dispatchMcsEvent(event);
    }

    /** Sets the role of a published stream's audio on its connection (AudioRoleTask, on the executor). */
    public void setAudioStreamRole(String id, PeerConnectionChannel.AudioStreamRole role, ActionCallback callback) {
        executor.execute(new AudioRoleTask(this, id, role, callback));
    }

    /** The statistics of the connection of this stream id (ConnectionStatsTask, on the executor). */
    public void getConnectionStats(String id, ActionCallback callback) {
        executor.execute(new ConnectionStatsTask(this, id, callback));
    }

    /** Asks the server to treat the connection's audio in the role; its answer goes to onAudioStreamRoleAck. */
    void doSetAudioStreamRole(String id, PeerConnectionChannel.AudioStreamRole role, ActionCallback callback) {
        ChannelConnection connection = id == null || role == null ? null : connections.get(id);
        if (connection == null) {
            notifyFailure(callback, new OwtError(0, "Wrong state"));
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("id", connection.getSignalingChannelId()).put("operation", "audio-role").put("data", role.name());
        } catch (JSONException e) {
            notifyFailure(callback, new OwtError(e.getMessage()));
            return;
        }
        emit("stream-control", msg, ConnectionAckWrapper.create(connection, role, callback));
    }

    /** The server's answer to an audio role request: the connection takes the role, or the callback hears why not. */
    @SuppressWarnings("unchecked")
    static void onAudioStreamRoleAck(ChannelConnection connection, PeerConnectionChannel.AudioStreamRole role,
                                     ActionCallback callback, Object[] args) {
        if (!isOk(args)) {
            notifyFailure(callback, new OwtError(reasonOf(args)));
            return;
        }
        connection.setAudioStreamRole(role);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Runs the quality monitor (QualityMonitorTask, one event per connection) at the stats interval, while the
     * session config's quality monitor switch is on.
     */
    synchronized void restartQualityMonitor() {
        if (qualityMonitor != null) {
            qualityMonitor.cancel(false);
            qualityMonitor = null;
        }
        if (statsInterval <= 0 || config == null
                || !config.getProperty(OwtSessionConfig.GrayKey.QUALITY_MONITOR_PROCESS)) {
            return;
        }
        qualityMonitor = TIMER.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                executor.execute(new QualityMonitorTask(ConferenceClient.this));
            }
        }, statsInterval, statsInterval, TimeUnit.MILLISECONDS);
    }

    /** Closes every connection of the client. */
    void closeConnections() {
        List<ChannelConnection> open = new ArrayList<>(connections.values());
        connections.clear();
        for (ChannelConnection connection : open) {
            endChannel(connection);
            connection.close();
        }
    }

    /** The statistics tracker of the room joined (null outside a room), on its own executor. */
    private volatile ConferenceEventTracker eventTracker;
    private final Object trackLock = new Object();
    /** The log items of the room's tracker that have not been polled yet, kept after the room is left. */
    private final List<LogItem> pendingLogItems = new CopyOnWriteArrayList<>();

    /** Starts the room's statistics: the join is its first event; the client's interceptors see each channel's log. */
    private void startEventTracker(ConferenceInfo info, long elapse) {
        ScheduledExecutorService trackerExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "owt-event-tracker");
                thread.setDaemon(true);
                return thread;
            }
        });
        ConferenceEventTracker tracker = new DefaultEventTrackerFactory().buildConferenceEventTracker(trackerExecutor, trackLock, config, false);
        tracker.setChannelEventInterceptor(new ChannelEventInterceptor() {
            @Override
            public void onTrackEvent(LogItem log) {
                for (ChannelEventInterceptor interceptor : interceptors) {
                    interceptor.onTrackEvent(log);
                }
            }
        });
        tracker.track(new JoinSuccessEvent(info, elapse));
        if (statsInterval > 0) {
            tracker.updateStatsInterval(statsInterval);
        }
        tracker.startStats();
        ConferenceEventTracker old;
        synchronized (this) {
            old = eventTracker;
            eventTracker = tracker;
        }
        if (old != null) {
            old.stopStats();
            pendingLogItems.addAll(old.pollLogItems());
        }
    }

    /** Ends the room's statistics: the last report and the stopped channels' logs wait for pollLogItems. */
    private void stopEventTracker() {
        ConferenceEventTracker tracker = eventTracker;
        eventTracker = null;
        if (tracker != null) {
            tracker.stopStats();
            pendingLogItems.addAll(tracker.pollLogItems());
        }
    }

    /** Hands the tracker of the channel of this signalling id, if it has one, to the action. */
    void trackChannelEvent(String channelId, java8.util.function.Consumer<ChannelEventTracker> action) {
        ConferenceEventTracker tracker = eventTracker;
        if (tracker == null || channelId == null) {
            return;
        }
        NullableWrapper<ChannelEventTracker> channelTracker = tracker.getChannelEventTracker(channelId);
        if (channelTracker.isPresent()) {
            action.accept(channelTracker.get());
        }
    }

    /** The statistics log items gathered since the last poll (the room's reports and its channels' last logs). */
    public List<LogItem> pollLogItems() {
        List<LogItem> items = new ArrayList<>(pendingLogItems);
        pendingLogItems.removeAll(items);
        ConferenceEventTracker tracker = eventTracker;
        if (tracker != null) {
            items.addAll(tracker.pollLogItems());
        }
        return items;
    }

    /** Records a named event on the channel's tracker. */
    static void onTrackerEvent(String name, ChannelEventTracker tracker) {
        tracker.track(new ChannelStateEvent(name, 1L, null));
    }

    /** Records a named event on the channel's tracker as one of the important ones (a failure). */
    static void onTrackerEventB(String name, ChannelEventTracker tracker) {
        tracker.track(new ChannelStateEvent(name, 2L, null));
    }

    /** Ends the channel's tracking now. */
    static void stopTracker(ChannelEventTracker tracker) {
        stopTrackerAt(null, tracker);
    }

    /** Ends the channel's tracking at the time given (now when null): its last log goes to the room's. */
    static void stopTrackerAt(Long timestamp, ChannelEventTracker tracker) {
        tracker.track(new ChannelStateEvent(ChannelStateEvent.STOP, 1L, timestamp));
    }

    /** Records that the channel's connection closed now. */
    static void closeTracker(ChannelEventTracker tracker) {
        closeTrackerAt(null, tracker);
    }

    /** Records that the channel's connection closed at the time given (now when null); a channel closes once. */
    static void closeTrackerAt(Long timestamp, ChannelEventTracker tracker) {
        tracker.track(new ChannelStateEvent(ChannelStateEvent.CLOSE, 1L, timestamp));
    }
}
