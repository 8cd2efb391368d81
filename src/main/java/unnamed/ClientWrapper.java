package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.CellularStrategy;
import com.alibaba.android.mozisdk.mozi.client.ClientSwitchProvider;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.McsEvent;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.api.ILocalStream;
import owt.conference.api.IPublication;

/**
 * The session's RtcClient on the Mcs engine: the MCS client it wraps ({@link #client}) does the
 * room and its streams; this keeps what the session publishes, by stream id, and its devices.
 */
public final class ClientWrapper extends BaseRtcClient {
    public final McsClientInterface client;
    private final Map<ClientObserver, McsClientInterface.McsClientObserver> observers = new ConcurrentHashMap<>();
    private final Map<String, MoziLocalStream> localStreams = new ConcurrentHashMap<>();

    public ClientWrapper(McsClientInterface client) {
        this.client = client;
    }

    public ClientWrapper(Context context, ClientOptions options, ClientSwitchProvider switchProvider) {
        this(new MoziClient(context, options, switchProvider));
    }

    @Override
    public void addObserver(final ClientObserver observer) {
        if (observer == null || observers.containsKey(observer)) {
            return;
        }
        McsClientInterface.McsClientObserver adapter = new McsClientInterface.McsClientObserver() {
            @Override
            public void onMcsEvent(McsEvent ev) {
                Event event = new Event(getConfId(), ev.msg);
                event.level = Event.EventLevel.parse(ev.level);
                observer.onEvent(event);
            }

            @Override
            public void onParticipantJoin(RemoteParticipant participant) {
                observer.onParticipantJoin(participant);
            }

            @Override
            public void onParticipantLeave(RemoteParticipant participant) {
                observer.onParticipantLeave(participant);
            }

            @Override
            public void onStreamAdded(MoziRemoteStream stream) {
                observer.onStreamAdded(stream);
            }

            @Override
            public void onStreamRemoved(MoziRemoteStream stream) {
                observer.onStreamRemoved(stream);
            }

            @Override
            public void onSignalDisconnected(int reason) {
                observer.onSignalDisconnected(reason);
            }
        };
        observers.put(observer, adapter);
        client.addObserver(adapter);
    }

    @Override
    public void removeObserver(ClientObserver observer) {
        McsClientInterface.McsClientObserver adapter = observer == null ? null : observers.remove(observer);
        if (adapter != null) {
            client.removeObserver(adapter);
        }
    }

    /** Speakers are told by the client's speaker detector module, when it has one. */
    @Override
    public void addSpeakerObserver(final SpeakerObserver observer) {
        com.alibaba.android.mozisdk.mozi.client.MoziSpeakerDetector detector = client.getComponentManager()
                .getComponent(com.alibaba.android.mozisdk.mozi.client.MoziSpeakerDetector.class);
        if (detector != null && observer != null) {
            detector.addSpeakListener(new com.alibaba.android.mozisdk.mozi.client.MoziSpeakerDetector.SpeakListener() {
                @Override
                public void onSpeakChange(List<String> newSpeaker) {
                    observer.onSpeakerChange(newSpeaker);
                }
            });
        }
    }

    @Override
    public void removeSpeakerObserver(SpeakerObserver observer) {
    }

    @Override
    public void connect(AccessInfo accessInfo, DDCallback callback) {
        if (!(accessInfo instanceof AccessInfoData)) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("invalid access info"));
            return;
        }
        AccessInfoData info = (AccessInfoData) accessInfo;
        client.connect(info.token, info.endpoint, callback);
    }

    @Override
    public void disconnect() {
        for (String streamId : new ArrayList<>(publications.keySet())) {
            stopPublish(streamId);
        }
        client.disconnect();
    }

    @Override
    public void ready() {
        client.ready();
    }

    @Override
    public RtcRender createRender(Context context) {
        return new McsRenderImpl(context, client, client.getEglContext(), client.getEglPool(), new RemoteStreamLoader(client),
                client.getClient().getVideoRenderFactory(), client.getOptions().renderPolicy);
    }

    @Override
    public boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public boolean isDisconnected() {
        return client.isDisconnected();
    }

    @Override
    public long timeSinceDisconnect() {
        return client.timeSinceDisconnect();
    }

    @Override
    public boolean isFirstPacketReceived() {
        return client.isFirstPacketReceived();
    }

    @Override
    public boolean hasMultiClient() {
        return client.hasMultiClient();
    }

    @Override
    public String getConfId() {
        return client.getConfId();
    }

    @Override
    public String getSelfPid() {
        return client.getSelfPid();
    }

    @Override
    public <T> T toClient(Class<T> clientClass) {
        if (clientClass.isInstance(client)) {
            return clientClass.cast(client);
        }
        return clientClass.isInstance(this) ? clientClass.cast(this) : null;
    }

    // The room

    @Override
    public RtcParticipant getParticipant(String participantId) {
        return client.getParticipant(participantId);
    }

    @Override
    @Deprecated
    public List<RtcParticipant> getRemoteParticipants() {
        return new ArrayList<RtcParticipant>(client.getRemoteParticipants());
    }

    @Override
    public List<RtcStream> getParticipantStreams(String participantId) {
        return new ArrayList<RtcStream>(client.getParticipantStreams(participantId));
    }

    @Override
    public StreamProvider<RtcStream> getRemoteStreamProvider(String participantId) {
        RemoteParticipant participant = client.getParticipant(participantId);
        return participant == null ? null : participant.getStreamProvider();
    }

    @Override
    public RtcStream getStream(String streamId) {
        return client.getStream(streamId);
    }

    @Override
    public RtcStream getSelfRemoteStream() {
        return client.getSelfStream();
    }

    @Override
    public String getMcuStreamId() {
        MoziRemoteStream mcu = client.getMcuStream();
        return mcu == null ? null : mcu.getStreamId();
    }

    @Override
    public void queryParticipantInfo(List<String> participantIds) {
        client.queryParticipantInfo(participantIds);
    }

    @Override
    public void subscribe(RtcStream stream, SubscribeOption option, DDCallback callback) {
        if (!(stream instanceof MoziRemoteStream)) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("not a remote stream"));
            return;
        }
        client.getSubscriber().subscribe((MoziRemoteStream) stream, option);
        CallbackUtils3.notifySuccess(callback, null);
    }

    @Override
    public void unsubscribe(RtcStream stream, boolean force) {
        if (stream instanceof MoziRemoteStream) {
            for (ToggleControl track : ((MoziRemoteStream) stream).tracks) {
                track.onToggle(false);
            }
            ((MoziRemoteStream) stream).tracks.clear();
        }
    }

    @Override
    public void unsubscribeParticipant(String participantId) {
        for (RtcStream stream : getParticipantStreams(participantId)) {
            unsubscribe(stream, true);
        }
    }

    @Override
    public void subscribeAudio(DDCallback callback) {
        client.subscribeAudio(callback);
    }

    @Override
    public void unSubscribeAudio() {
        client.unsubscribeAudio();
    }

    @Override
    public boolean isAudioSubscribeRequested() {
        return client.isAudioSubscribeRequested();
    }

    @Override
    public boolean isAudioSubscribed() {
        return client.isAudioSubscribed();
    }

    @Override
    public void applyAudioForwardMode(ForwardMode mode) {
        client.applyAudioForwardMode(mode);
    }

    @Override
    public ForwardMode getAudioForwardMode() {
        return client.getAudioForwardMode();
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
        // A stream the client has a capturer for (the camera) is the capturer's: its device opens
        // when the video is published.
        com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer capturer = client.getComponentManager().findCapturer(streamId);
        MoziLocalStream captured = null;
        if (capturer != null) {
            if (video) {
                capturer.startVideoCapture();
            } else {
                capturer.prepareCapture();
            }
            captured = capturer.getMoziLocalStream();
        }
        final MoziLocalStream local = captured != null ? captured : client.getStreamFactory().createLocalStream(null,
                audio ? new MediaConstraints.AudioTrackConstraints() : null);
        if (!video) {
            local.getStream().disableVideo();
        }
        localStreams.put(streamId, local);
        client.getClient().publish((ILocalStream) local.getStream(), null, new ActionCallback<IPublication>() {
            @Override
            public void onSuccess(IPublication publication) {
                publications.put(streamId, publication);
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
        localStreams.remove(streamId);
        if (publication != null) {
            publication.stop();
            for (PublishObserver observer : publishObservers) {
                observer.onPublishStop(streamId);
            }
        }
    }

    @Override
    public boolean isPublishing(String streamId, TrackType trackType) {
        MoziLocalStream local = localStreams.get(streamId);
        if (local == null || !publications.containsKey(streamId)) {
            return false;
        }
        return trackType == TrackType.Audio ? local.hasAudio() : local.hasVideo();
    }

    @Override
    public boolean isAudioPublished() {
        return client.isAudioPublished();
    }

    @Override
    public StreamProvider<RtcStream> getLocalStreamProvider() {
        return client.getLocalStreamProvider();
    }

    @Override
    public void enableVideoTrack(String streamId, boolean enable) {
        MoziLocalStream local = localStreams.get(streamId);
        if (local == null) {
            return;
        }
        if (enable) {
            local.getStream().enableVideo();
        } else {
            local.getStream().disableVideo();
        }
    }

    // Devices

    @Override
    public void toggleMic(boolean open) {
        micOpen = open;
        MoziLocalStream local = localStreams.get("camera");
        if (local != null) {
            local.setAudioEnabled(open);
        }
    }

    @Override
    public void setCameraOrientation(int orientation) {
    }

    @Override
    public int getLocalAudioVolume() {
        MoziLocalStream local = localStreams.get("camera");
        return local == null || !micOpen ? 0 : ((ILocalStream) local.getStream()).getVolume();
    }

    @Override
    public void enableAudioPlay(boolean enable) {
        client.enableAudioPlay(enable);
    }

    @Override
    public boolean isAudioPlayEnabled() {
        return client.isAudioPlayEnabled();
    }

    @Override
    public void enableAudioRecord(boolean enable) {
        client.enableAudioRecord(enable);
    }

    @Override
    public void grantAudioRecordPermission() {
        client.grantAudioRecordPermission();
    }

    @Override
    public void triggerPlayTone(int tone) {
        client.triggerPlayTone(tone);
    }

    @Override
    public void setCellularStrategy(CellularStrategy strategy) {
        client.setCellularStrategy(strategy);
    }

    @Override
    public CellularStrategy getCellularStrategy() {
        return client.getCellularStrategy();
    }

    @Override
    public void startScreenCast(Intent data, DDCallback callback) {
        ScreenCaster caster = client.getScreenCaster();
        if (caster == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("no screen caster"));
            return;
        }
        ScreenCaster.ScreenCastParams params = new ScreenCaster.ScreenCastParams();
        params.intent = data;
        caster.startScreenCast(params, callback);
    }

    @Override
    public void stopScreenCast() {
        ScreenCaster caster = client.getScreenCaster();
        if (caster != null) {
            caster.stopScreenCast();
        }
    }
}
