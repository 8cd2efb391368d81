/*
 * Declares the client-facing contract for a real-time conference. It covers connecting and
 * disconnecting, publishing and subscribing to streams, camera, mic, audio-play and screen-cast
 * control, and lookups of participants and streams by id. Asynchronous operations take a
 * DDCallback. Events arrive through ClientObserver, PublishObserver and SpeakerObserver, and each
 * of these has matching add and remove methods. Streams and participants are exposed as the
 * RtcStream and RtcParticipant views.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.conf.config.ClientConfig;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;

public interface RtcClient {
    void addObserver(ClientObserver observer);

    void addPublishObserver(PublishObserver observer);

    void addSpeakerObserver(SpeakerObserver observer);

    void applyAudioForwardMode(ForwardMode mode);

    boolean applyPublishVideoMaxBitrate(String streamId, int maxBitrate);

    void connect(AccessInfo accessInfo, DDCallback callback);

    RtcRender createRender(Context context);

    void disconnect();

    void enableAudioPlay(boolean enable);

    void enableAudioRecord(boolean enable);

    void enableVideoTrack(String streamId, boolean enable);

    ForwardMode getAudioForwardMode();

    CellularStrategy getCellularStrategy();

    ClientConfig getClientConfig();

    String getConfId();

    int getLocalAudioVolume();

    /**
     * Local streams come from one provider; remote streams come from a provider per participant
     * id.
     */
    StreamProvider<RtcStream> getLocalStreamProvider();

    String getMcuStreamId();

    RtcParticipant getParticipant(String participantId);

    List<RtcStream> getParticipantStreams(String participantId);

    String getPublicationId(String streamId);

    int getPublishVideoMaxBitrate(String streamId);

    /**
     * Deprecated; getParticipant and getParticipantStreams look up a single participant by id.
     */
    @Deprecated
    List<RtcParticipant> getRemoteParticipants();

    StreamProvider<RtcStream> getRemoteStreamProvider(String participantId);

    String getSelfPid();

    RtcStream getSelfRemoteStream();

    RtcStream getStream(String streamId);

    void grantAudioRecordPermission();

    boolean hasMultiClient();

    boolean isAudioPlayControlEnabled();

    boolean isAudioPlayEnabled();

    boolean isAudioPublished();

    boolean isAudioRecordControlEnabled();

    boolean isAudioSubscribeRequested();

    boolean isAudioSubscribed();

    boolean isBeautifyEnabled();

    boolean isCameraOpen();

    boolean isConnected();

    boolean isDisconnected();

    boolean isFacingFront();

    boolean isFirstPacketReceived();

    boolean isMicOpen();

    boolean isPublishing(String streamId);

    /**
     * Narrows the publishing check to one track type of the stream.
     */
    boolean isPublishing(String streamId, TrackType trackType);

    /**
     * trackType selects which track of the stream the mute applies to, and the result comes
     * through the callback.
     */
    void mute(String streamId, boolean mute, TrackType trackType, DDCallback callback);

    void queryParticipantInfo(List<String> participantIds);

    void ready();

    void removeObserver(ClientObserver observer);

    void removePublishObserver(PublishObserver observer);

    void removeSpeakerObserver(SpeakerObserver observer);

    void setAudioStreamRole(String streamId, String role, DDCallback callback);

    void setBeautifyEnabled(boolean enabled);

    void setCameraDefaultFacing(boolean front);

    void setCameraOrientation(int orientation);

    void setCellularStrategy(CellularStrategy strategy);

    /**
     * The two flags choose whether audio and video are published for the stream.
     */
    void startPublish(String streamId, boolean audio, boolean video, DDCallback callback);

    void startScreenCast(Intent data, DDCallback callback);

    void stopPublish(String streamId);

    void stopScreenCast();

    void subscribe(RtcStream stream, SubscribeOption option, DDCallback callback);

    void subscribeAudio(DDCallback callback);

    void switchCamera(boolean front, DDCallback callback);

    long timeSinceDisconnect();

    <T> T toClient(Class<T> clientClass);

    void toggleCamera(boolean open, DDCallback callback);

    void toggleMic(boolean open);

    void triggerPlayTone(int tone);

    void unSubscribeAudio();

    void unsubscribe(RtcStream stream, boolean force);

    void unsubscribeParticipant(String participantId);

    /**
     * Each callback names the published stream by its id, covering the start, success, failure and
     * stop of a publication.
     */
    interface PublishObserver {
        void onPublishFailed(String streamId);

        void onPublishStart(String streamId);

        void onPublishStop(String streamId);

        void onPublishSuccess(String streamId);
    }

    /**
     * Receives the list of current speaker ids.
     */
    interface SpeakerObserver {
        void onSpeakerChange(List<String> speakers);
    }

    /**
     * Conference-level events: participants joining or leaving, streams appearing or disappearing,
     * signalling loss with a code, and statistic events.
     */
    interface ClientObserver {
        void onEvent(Event event);

        void onParticipantJoin(RtcParticipant participant);

        void onParticipantLeave(RtcParticipant participant);

        void onSignalDisconnected(int code);

        void onStreamAdded(RtcStream stream);

        void onStreamRemoved(RtcStream stream);
    }
}
