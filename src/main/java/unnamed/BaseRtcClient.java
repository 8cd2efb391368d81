package unnamed;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.config.ClientConfig;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.conference.api.IPublication;

/** What the session's two RtcClients (ClientImpl, ClientWrapper) keep alike: publications by stream id and the device switches. */
abstract class BaseRtcClient implements RtcClient {
    final ClientConfig clientConfig = new ClientConfig();
    final List<PublishObserver> publishObservers = new CopyOnWriteArrayList<>();
    final Map<String, IPublication> publications = new ConcurrentHashMap<>();
    final Map<String, Integer> videoMaxBitrates = new ConcurrentHashMap<>();
    boolean micOpen;
    boolean cameraOpen;
    boolean facingFront = true;
    boolean beautifyEnabled;

    static ErrorInfo error(OwtError error) {
        return ErrorInfo.create(error == null ? "owt error" : error.errorMessage);
    }

    @Override
    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    @Override
    public void addPublishObserver(PublishObserver observer) {
        if (observer != null && !publishObservers.contains(observer)) {
            publishObservers.add(observer);
        }
    }

    @Override
    public void removePublishObserver(PublishObserver observer) {
        publishObservers.remove(observer);
    }

    @Override
    public boolean isPublishing(String streamId) {
        return publications.containsKey(streamId);
    }

    @Override
    public String getPublicationId(String streamId) {
        IPublication publication = publications.get(streamId);
        return publication == null ? null : publication.id();
    }

    @Override
    public void mute(String streamId, boolean mute, TrackType trackType, final DDCallback callback) {
        IPublication publication = publications.get(streamId);
        if (publication == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("not publishing " + streamId));
            return;
        }
        MediaConstraints.TrackKind kind = trackType == TrackType.Audio
                ? MediaConstraints.TrackKind.AUDIO : MediaConstraints.TrackKind.VIDEO;
        ActionCallback<Void> done = new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                CallbackUtils3.notifySuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError owtError) {
                CallbackUtils3.notifyFail(callback, error(owtError));
            }
        };
        if (mute) {
            publication.mute(kind, done);
        } else {
            publication.unmute(kind, done);
        }
    }

    @Override
    public void setAudioStreamRole(String streamId, String role, final DDCallback callback) {
        IPublication publication = publications.get(streamId);
        if (publication == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("not publishing " + streamId));
            return;
        }
        publication.setAudioStreamRole(role, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                CallbackUtils3.notifySuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError owtError) {
                CallbackUtils3.notifyFail(callback, error(owtError));
            }
        });
    }

    @Override
    public boolean applyPublishVideoMaxBitrate(String streamId, int maxBitrate) {
        videoMaxBitrates.put(streamId, maxBitrate);
        IPublication publication = publications.get(streamId);
        return publication == null || publication.setVideoMaxBitrate(maxBitrate);
    }

    @Override
    public int getPublishVideoMaxBitrate(String streamId) {
        Integer bitrate = videoMaxBitrates.get(streamId);
        return bitrate == null ? 0 : bitrate;
    }

    @Override
    public boolean isMicOpen() {
        return micOpen;
    }

    @Override
    public boolean isCameraOpen() {
        return cameraOpen;
    }

    @Override
    public void toggleCamera(boolean open, DDCallback callback) {
        cameraOpen = open;
        enableVideoTrack("camera", open);
        CallbackUtils3.notifySuccess(callback, null);
    }

    @Override
    public void switchCamera(boolean front, DDCallback callback) {
        facingFront = front;
        CallbackUtils3.notifySuccess(callback, null);
    }

    @Override
    public boolean isFacingFront() {
        return facingFront;
    }

    @Override
    public void setCameraDefaultFacing(boolean front) {
        facingFront = front;
    }

    @Override
    public boolean isBeautifyEnabled() {
        return beautifyEnabled;
    }

    @Override
    public void setBeautifyEnabled(boolean enabled) {
        beautifyEnabled = enabled;
    }

    @Override
    public boolean isAudioPlayControlEnabled() {
        return true;
    }

    @Override
    public boolean isAudioRecordControlEnabled() {
        return true;
    }
}
