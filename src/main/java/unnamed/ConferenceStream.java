package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.VideoSink;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import owt.base.MediaConstraints;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.conference.api.IRemoteStream;

/**
 * A stream published in the conference, as the server describes it: id, type, owner ("origin"),
 * attributes and media (each track active or inactive). No media arrives here: sinks attached are
 * kept, and the subscribe and receive states are what the client set.
 */
public class ConferenceStream extends RemoteStream implements IRemoteStream {

    private final String id;
    private final String type;
    private final String origin;
    public JSONObject detail;
    public long version;
    private HashMap<String, String> attributes = new HashMap<>();
    private boolean audioActive;
    private boolean videoActive;
    private final boolean hasAudio;
    private final boolean hasVideo;
    private boolean mirror;
    private RemoteStream.StreamStatus audioStatus = RemoteStream.StreamStatus.Idle;
    private RemoteStream.StreamStatus videoStatus = RemoteStream.StreamStatus.Idle;
    private RemoteStream.ReceivingState receivingState = RemoteStream.ReceivingState.Idle;
    private final RemoteStreamSettings.VideoSubscriptionConfig videoSubscriptionConfig =
            new RemoteStreamSettings.VideoSubscriptionConfig();
    final Set<VideoSink> sinks = new CopyOnWriteArraySet<>();
    /** The stream's subscription as the subscribers (ScheduledSubscriber, DirectSubscriber) keep it. */
    public final SubscriptionHolder subscriptionState = new SubscriptionHolder(this);
    private final List<RemoteStream.StreamObserver> observers = new CopyOnWriteArrayList<>();
    private final List<IRemoteStream.SubscribeObserver> subscribeObservers = new CopyOnWriteArrayList<>();

    ConferenceStream(JSONObject json) throws JSONException {
        this.id = json.getString("id");
        this.type = json.optString("type");
        JSONObject info = json.optJSONObject("info");
        this.origin = info == null ? "" : info.optString("owner");
        this.detail = json;
        this.version = json.optLong("version");
        JSONObject attrs = info == null ? null : info.optJSONObject("attributes");
        if (attrs != null) {
            for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                attributes.put(key, attrs.optString(key));
            }
        }
        JSONObject media = json.optJSONObject("media");
        JSONObject audio = media == null ? null : media.optJSONObject("audio");
        JSONObject video = media == null ? null : media.optJSONObject("video");
        this.hasAudio = audio != null;
        this.hasVideo = video != null;
        this.audioActive = audio != null && !"inactive".equals(audio.optString("status"));
        this.videoActive = video != null && !"inactive".equals(video.optString("status"));
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String origin() {
        return origin;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public boolean hasAudio() {
        return hasAudio;
    }

    @Override
    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean isAudioActive() {
        return audioActive;
    }

    public boolean isVideoActive() {
        return videoActive;
    }

    @Override
    public void attach(VideoSink sink) {
        attach(sink, mirror);
    }

    @Override
    public void attach(VideoSink sink, boolean isMirror) {
        if (sink != null) {
            sinks.add(sink);
        }
    }

    @Override
    public void attach(boolean isMirror, VideoSink sink, boolean displayId) {
        attach(sink, isMirror);
    }

    @Override
    public void detach(VideoSink sink) {
        sinks.remove(sink);
    }

    @Override
    public void disableVideo() {
        videoActive = false;
    }

    @Override
    public void enableVideo() {
        videoActive = hasVideo;
    }

    @Override
    public void enableAudio() {
        audioActive = hasAudio;
    }

    @Override
    public void disableAudio() {
        audioActive = false;
    }

    @Override
    public void removeVideoTracks() {
        sinks.clear();
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }

    @Override
    public void setMirror(boolean isMirror) {
        this.mirror = isMirror;
    }

    @Override
    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes == null ? new HashMap<String, String>() : attributes;
    }

    @Override
    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public Stream.StreamSourceInfo getStreamSourceInfo() {
        return new Stream.StreamSourceInfo(
                hasVideo ? ("mixed".equals(type) ? Stream.StreamSourceInfo.VideoSourceInfo.MIXED
                        : Stream.StreamSourceInfo.VideoSourceInfo.CAMERA) : null,
                hasAudio ? ("mixed".equals(type) ? Stream.StreamSourceInfo.AudioSourceInfo.MIXED
                        : Stream.StreamSourceInfo.AudioSourceInfo.MIC) : null);
    }

    @Override
    public RemoteStream.StreamStatus getAudioStatus() {
        return audioStatus;
    }

    @Override
    public RemoteStream.StreamStatus getVideoStatus() {
        return videoStatus;
    }

    final void setStatus(RemoteStream.StreamStatus status) {
        if (hasAudio) {
            audioStatus = status;
        }
        if (hasVideo) {
            videoStatus = status;
        }
        receivingState = status == RemoteStream.StreamStatus.Subscribed ? RemoteStream.ReceivingState.Receiving
                : status == RemoteStream.StreamStatus.Unsubscribed ? RemoteStream.ReceivingState.Stopped : receivingState;
    }

    @Override
    public RemoteStreamSettings.VideoSubscriptionConfig getVideoSubscriptionConfig() {
        return videoSubscriptionConfig;
    }

    @Override
    public boolean isVideoInStream(long videoParamsKey) {
        return hasVideo;
    }

    @Override
    public boolean isAudioInStream(long audioParamsKey) {
        return hasAudio;
    }

    @Override
    public RemoteStream.ReceivingState getReceivingState() {
        return receivingState;
    }

    @Override
    public void addObserver(RemoteStream.StreamObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(RemoteStream.StreamObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void addSubscribeObserver(IRemoteStream.SubscribeObserver observer) {
        if (observer != null && !subscribeObservers.contains(observer)) {
            subscribeObservers.add(observer);
        }
    }

    @Override
    public void removeSubscribeObserver(IRemoteStream.SubscribeObserver observer) {
        subscribeObservers.remove(observer);
    }

    final List<IRemoteStream.SubscribeObserver> subscribeObservers() {
        return subscribeObservers;
    }

    /** The server changed a field ("audio.status" or "video.status" to active/inactive). */
    final void onUpdate(String field, Object value) {
        boolean active = !"inactive".equals(String.valueOf(value));
        if ("audio.status".equals(field)) {
            audioActive = active;
        } else if ("video.status".equals(field)) {
            videoActive = active;
        }
        for (RemoteStream.StreamObserver observer : observers) {
            if (observer instanceof IRemoteStream.RemoteStreamObserver) {
                if ("audio.status".equals(field) || "video.status".equals(field)) {
                    ((IRemoteStream.RemoteStreamObserver) observer).onStreamMuteOrUnmute(id,
                            "audio.status".equals(field) ? MediaConstraints.TrackKind.AUDIO : MediaConstraints.TrackKind.VIDEO, !active);
                }
            }
            observer.onUpdated();
        }
    }

    final void onEnded() {
        setStatus(RemoteStream.StreamStatus.Unsubscribed);
        sinks.clear();
        for (RemoteStream.StreamObserver observer : observers) {
            observer.onEnded();
        }
    }

    /** The stream as the subscribe log names it. */
    public String describe() {
        return "stream " + id + " of " + origin + " (" + type + ")";
    }

    /** The media of the stream, once its subscription's connection receives it. */
    void setMediaStream(org.webrtc.mozi.MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }
}
