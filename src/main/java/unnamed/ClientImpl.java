package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.CellularStrategy;
import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.McsEvent;

import owt.base.ActionCallback;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.RemoteStream;
import owt.base.api.ILocalStream;
import owt.base.utils.Visitor;
import owt.conference.api.IParticipant;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteStream;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClient;
import owt.conference.api.OwtClientInterface;

/**
 * The media client of a session on the Rtc engine, for one account: the room's participants and
 * streams, what this device publishes (by stream id: "camera", "screen-cast"), and the audio it
 * takes, over the OWT conference client.
 */
public final class ClientImpl extends BaseRtcClient implements OwtClientInterface.OwtClientObserver {
    private static final String TAG = "ClientImpl";

    private final Context context;
    private final String uid;
    private final OwtClient client;
    private final List<ClientObserver> observers = new CopyOnWriteArrayList<>();
    private final List<SpeakerObserver> speakerObservers = new CopyOnWriteArrayList<>();
    private final Map<String, RemoteParticipant> participants = new ConcurrentHashMap<>();
    private final Map<String, MoziRemoteStream> streams = new ConcurrentHashMap<>();
    private final Map<String, ILocalStream> localStreams = new ConcurrentHashMap<>();
    private final BaseStreamProvider<RtcStream> localStreamProvider = new BaseStreamProvider<>();
    /** Events that came before ready(); told to the observers then. */
    private final List<Runnable> pendingEvents = new ArrayList<>();
    private boolean ready;
    private volatile boolean connected;
    private long disconnectTime;
    private boolean firstPacketReceived;
    private boolean audioPlayEnabled = true;
    private boolean audioRecordEnabled = true;
    private boolean audioSubscribeRequested;
    private boolean audioSubscribed;
    private int cameraOrientation;
    private ForwardMode forwardMode = ForwardMode.SFU;
    private CellularStrategy cellularStrategy = CellularStrategy.EnableAllInWifi;
    private Intent screenCastData;

    public ClientImpl(Context context, String uid) {
        this.context = context;
        this.uid = uid;
        this.client = new ConferenceClientImpl(context, MCS.Holder.getInstance().createSessionConfig(),
                ClientDependencies.createDefault());
        client.addObserver(this);
    }

    private synchronized void tell(Runnable event) {
        if (ready) {
            event.run();
        } else {
            pendingEvents.add(event);
        }
    }

    @Override
    public void ready() {
        List<Runnable> events;
        synchronized (this) {
            ready = true;
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    /** The token's server and body name the media room and this account in it. */
    @Override
    public void connect(AccessInfo accessInfo, final DDCallback callback) {
        if (!(accessInfo instanceof AccessInfoData)) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("invalid access info"));
            return;
        }
        AccessInfoData info = (AccessInfoData) accessInfo;
        DDLog.d(TAG, "connect " + info.endpoint + " as " + uid);
        client.join(info.endpoint, info.token, new ActionCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                connected = true;
                firstPacketReceived = true;
                // Those already in the room, and their streams, are told as if they came now.
                client.visitParticipants(new Visitor<IParticipant>() {
                    @Override
                    public void visit(IParticipant participant) {
                        onParticipantJoined(participant);
                    }
                });
                client.visitRemoteStreams(new Visitor<IRemoteStream>() {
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
        for (String streamId : new ArrayList<>(publications.keySet())) {
            stopPublish(streamId);
        }
        client.leave();
        connected = false;
        disconnectTime = SystemClock.elapsedRealtime();
        participants.clear();
        streams.clear();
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
    public boolean hasMultiClient() {
        return false;
    }

    @Override
    public String getConfId() {
        return client.getConfId();
    }

    @Override
    public String getSelfPid() {
        return client.getSelfPid();
    }

    // Observers

    @Override
    public void addObserver(ClientObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(ClientObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void addSpeakerObserver(SpeakerObserver observer) {
        if (observer != null && !speakerObservers.contains(observer)) {
            speakerObservers.add(observer);
        }
    }

    @Override
    public void removeSpeakerObserver(SpeakerObserver observer) {
        speakerObservers.remove(observer);
    }

    // Events of the OWT client

    @Override
    public void onParticipantJoined(final IParticipant participant) {
        final RemoteParticipant remote = new RemoteParticipant(participant);
        participants.put(remote.getParticipantId(), remote);
        participant.addObserver(new IParticipant.ParticipantObserver() {
            @Override
            public void onLeft() {
                participants.remove(remote.getParticipantId());
                tell(new Runnable() {
                    @Override
                    public void run() {
                        for (ClientObserver observer : observers) {
                            observer.onParticipantLeave(remote);
                        }
                    }
                });
            }
        });
        tell(new Runnable() {
            @Override
            public void run() {
                for (ClientObserver observer : observers) {
                    observer.onParticipantJoin(remote);
                }
            }
        });
    }

    @Override
    public void onStreamAdded(final IRemoteStream stream) {
        final MoziRemoteStream remote = new MoziRemoteStream(stream);
        streams.put(stream.id(), remote);
        RemoteParticipant owner = participants.get(stream.origin() == null ? "" : stream.origin());
        if (owner != null) {
            owner.publishStream(remote);
        }
        stream.addObserver(new RemoteStream.StreamObserver() {
            @Override
            public void onEnded() {
                streams.remove(stream.id());
                RemoteParticipant owner = participants.get(stream.origin() == null ? "" : stream.origin());
                if (owner != null) {
                    owner.streams.removeStream(remote);
                }
                tell(new Runnable() {
                    @Override
                    public void run() {
                        for (ClientObserver observer : observers) {
                            observer.onStreamRemoved(remote);
                        }
                    }
                });
            }

            @Override
            public void onUpdated() {
            }
        });
        if (audioSubscribeRequested && stream.hasAudio() && !isSelf(stream)) {
            client.scheduleSubscribe(stream, null, null);
        }
        tell(new Runnable() {
            @Override
            public void run() {
                for (ClientObserver observer : observers) {
                    observer.onStreamAdded(remote);
                }
            }
        });
    }

    @Override
    public void onServerDisconnected(final McsCode code) {
        connected = false;
        disconnectTime = SystemClock.elapsedRealtime();
        tell(new Runnable() {
            @Override
            public void run() {
                for (ClientObserver observer : observers) {
                    observer.onSignalDisconnected(code == null ? 0 : code.getCode());
                }
            }
        });
    }

    @Override
    public void onServerReconnecting() {
    }

    @Override
    public void onMessageReceived(String senderId, String targetId, String message) {
    }

    @Override
    public void onMcsEvent(McsEvent mcsEvent) {
        final Event event = new Event(getConfId(), mcsEvent.msg);
        event.level = Event.EventLevel.parse(mcsEvent.level);
        tell(new Runnable() {
            @Override
            public void run() {
                for (ClientObserver observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }

    // Participants and streams of the room

    private boolean isSelf(IRemoteStream stream) {
        String self = getSelfPid();
        return self != null && self.equals(stream.origin());
    }

    @Override
    public RtcParticipant getParticipant(String participantId) {
        return participantId == null ? null : participants.get(participantId);
    }

    @Override
    @Deprecated
    public List<RtcParticipant> getRemoteParticipants() {
        return new ArrayList<RtcParticipant>(participants.values());
    }

    @Override
    public List<RtcStream> getParticipantStreams(String participantId) {
        List<RtcStream> list = new ArrayList<>();
        for (MoziRemoteStream stream : streams.values()) {
            if (participantId != null && participantId.equals(stream.getOrigin())) {
                list.add(stream);
            }
        }
        return list;
    }

    @Override
    public StreamProvider<RtcStream> getRemoteStreamProvider(String participantId) {
        RemoteParticipant participant = participantId == null ? null : participants.get(participantId);
        return participant == null ? null : participant.getStreamProvider();
    }

    @Override
    public RtcStream getStream(String streamId) {
        return streamId == null ? null : streams.get(streamId);
    }

    @Override
    public RtcStream getSelfRemoteStream() {
        for (MoziRemoteStream stream : streams.values()) {
            if (isSelf(stream.remoteStream)) {
                return stream;
            }
        }
        return null;
    }

    /** The room's mixed stream; none while the room forwards each stream. */
    @Override
    public String getMcuStreamId() {
        for (MoziRemoteStream stream : streams.values()) {
            if ("mixed".equals(stream.remoteStream.type())) {
                return stream.getStreamId();
            }
        }
        return null;
    }

    @Override
    public void queryParticipantInfo(List<String> participantIds) {
        client.queryParticipantInfo(participantIds);
    }

    // Subscribing

    @Override
    public void subscribe(RtcStream stream, SubscribeOption option, final DDCallback callback) {
        if (!(stream instanceof MoziRemoteStream)) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("not a remote stream"));
            return;
        }
        final MoziRemoteStream remote = (MoziRemoteStream) stream;
        remote.subscribeOption = option;
        client.scheduleSubscribe(remote.remoteStream, remote.subscriptionParams, new ActionCallback<ISubscription>() {
            @Override
            public void onSuccess(ISubscription subscription) {
                remote.subscription = subscription;
                CallbackUtils3.notifySuccess(callback, (Object) subscription);
            }

            @Override
            public void onFailure(OwtError owtError) {
                CallbackUtils3.notifyFail(callback, error(owtError));
            }
        });
    }

    @Override
    public void unsubscribe(RtcStream stream, boolean force) {
        if (stream instanceof MoziRemoteStream) {
            MoziRemoteStream remote = (MoziRemoteStream) stream;
            client.scheduleUnSubscribe(remote.remoteStream, force);
            remote.subscription = null;
        }
    }

    @Override
    public void unsubscribeParticipant(String participantId) {
        for (RtcStream stream : getParticipantStreams(participantId)) {
            unsubscribe(stream, true);
        }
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
        final boolean[] failed = {false};
        for (IRemoteStream stream : toTake) {
            client.scheduleSubscribe(stream, null, new ActionCallback<ISubscription>() {
                @Override
                public void onSuccess(ISubscription subscription) {
                    synchronized (left) {
                        if (--left[0] > 0 || failed[0]) {
                            return;
                        }
                    }
                    audioSubscribed = true;
                    CallbackUtils3.notifySuccess(callback, null);
                }

                @Override
                public void onFailure(OwtError owtError) {
                    synchronized (left) {
                        if (failed[0]) {
                            return;
                        }
                        failed[0] = true;
                    }
                    CallbackUtils3.notifyFail(callback, error(owtError));
                }
            });
        }
    }

    @Override
    public void unSubscribeAudio() {
        audioSubscribeRequested = false;
        audioSubscribed = false;
        for (MoziRemoteStream stream : streams.values()) {
            if (stream.hasAudio() && !stream.hasVideo()) {
                client.scheduleUnSubscribe(stream.remoteStream, true);
            }
        }
    }

    @Override
    public boolean isAudioSubscribeRequested() {
        return audioSubscribeRequested;
    }

    @Override
    public boolean isAudioSubscribed() {
        return audioSubscribed;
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

    // Publishing

    @Override
    public void startPublish(final String streamId, boolean audio, boolean video, final DDCallback callback) {
        if (publications.containsKey(streamId)) {
            CallbackUtils3.notifySuccess(callback, null);
            return;
        }
        for (PublishObserver observer : publishObservers) {
            observer.onPublishStart(streamId);
        }
        final ILocalStream local = client.createLocalStream(null,
                audio ? new MediaConstraints.AudioTrackConstraints() : null);
        if (!video) {
            local.disableVideo();
        }
        localStreams.put(streamId, local);
        client.publish(local, null, new ActionCallback<IPublication>() {
            @Override
            public void onSuccess(IPublication publication) {
                publications.put(streamId, publication);
                localStreamProvider.addStream(new McsStream(local));
                Integer bitrate = videoMaxBitrates.get(streamId);
                if (bitrate != null) {
                    publication.setVideoMaxBitrate(bitrate);
                }
                for (PublishObserver observer : publishObservers) {
                    observer.onPublishSuccess(streamId);
                }
                CallbackUtils3.notifySuccess(callback, (Object) publication);
            }

            @Override
            public void onFailure(OwtError owtError) {
                localStreams.remove(streamId);
                local.dispose();
                for (PublishObserver observer : publishObservers) {
                    observer.onPublishFailed(streamId);
                }
                CallbackUtils3.notifyFail(callback, error(owtError));
            }
        });
    }

    @Override
    public void stopPublish(String streamId) {
        IPublication publication = publications.remove(streamId);
        ILocalStream local = localStreams.remove(streamId);
        if (publication != null) {
            publication.stop();
        }
        if (local != null) {
            for (RtcStream stream : new ArrayList<>(localStreamProvider.getStreamList())) {
                if (local.id().equals(stream.getStreamId())) {
                    localStreamProvider.removeStream(stream);
                }
            }
            local.dispose();
        }
        if (publication != null) {
            for (PublishObserver observer : publishObservers) {
                observer.onPublishStop(streamId);
            }
        }
    }

    @Override
    public boolean isPublishing(String streamId, TrackType trackType) {
        ILocalStream local = localStreams.get(streamId);
        if (local == null || !publications.containsKey(streamId)) {
            return false;
        }
        return trackType == TrackType.Audio ? local.hasAudio() : local.hasVideo();
    }

    @Override
    public boolean isAudioPublished() {
        return isPublishing("camera", TrackType.Audio);
    }

    @Override
    public StreamProvider<RtcStream> getLocalStreamProvider() {
        return localStreamProvider;
    }

    @Override
    public void enableVideoTrack(String streamId, boolean enable) {
        ILocalStream local = localStreams.get(streamId);
        if (local == null) {
            return;
        }
        if (enable) {
            local.enableVideo();
        } else {
            local.disableVideo();
        }
    }

    // Local devices

    @Override
    public void toggleMic(boolean open) {
        micOpen = open;
        ILocalStream local = localStreams.get("camera");
        if (local != null) {
            if (open) {
                local.enableAudio();
            } else {
                local.disableAudio();
            }
        }
    }

    @Override
    public void setCameraOrientation(int orientation) {
        cameraOrientation = orientation;
    }

    @Override
    public int getLocalAudioVolume() {
        ILocalStream local = localStreams.get("camera");
        return local == null || !micOpen ? 0 : local.getVolume();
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
        for (ILocalStream local : localStreams.values()) {
            if (enable && micOpen) {
                local.enableAudio();
            } else if (!enable) {
                local.disableAudio();
            }
        }
    }

    @Override
    public void grantAudioRecordPermission() {
        enableAudioRecord(true);
    }

    @Override
    public void triggerPlayTone(int tone) {
        client.playTone(tone);
    }

    @Override
    public void setCellularStrategy(CellularStrategy strategy) {
        if (strategy != null) {
            cellularStrategy = strategy;
        }
    }

    @Override
    public CellularStrategy getCellularStrategy() {
        return cellularStrategy;
    }

    /** The capture permission's result; the screen is then published as "screen-cast". */
    @Override
    public void startScreenCast(Intent data, DDCallback callback) {
        screenCastData = data;
        CallbackUtils3.notifySuccess(callback, null);
    }

    @Override
    public void stopScreenCast() {
        screenCastData = null;
        stopPublish("screen-cast");
    }

    /** Renders of this client are made by the session's render service over the MCS client. */
    @Override
    public RtcRender createRender(Context context) {
        return null;
    }

    @Override
    public <T> T toClient(Class<T> clientClass) {
        return clientClass.isInstance(this) ? clientClass.cast(this) : null;
    }
}
