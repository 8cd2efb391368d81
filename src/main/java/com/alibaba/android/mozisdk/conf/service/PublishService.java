package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.mozi.client.publish.IPublishListener;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.base.MediaConstraints;

/** Publishing self's streams (camera, screen) into the conference. */
public interface PublishService extends ApiService {

    /** What to publish: the track ("camera", "screen-cast") and how it starts. */
    class PublishRequest {
        public final String trackId;
        /** The stream is made when it is first published, not ahead. */
        public boolean lazyCreate;
        public boolean videoTrackEnabled = true;
        public boolean startMuted;

        public PublishRequest(String trackId) {
            this.trackId = trackId;
        }
    }

    /** How the sound of a published stream is treated by the device. */
    enum AudioStreamRole {
        COMMUNICATION, MULTIMEDIA
    }

    void startPublish(PublishRequest request, DDCallback callback);

    void stopPublish(String trackId);

    boolean isPublishing(String trackId);

    void mute(String publicationId, MediaConstraints.TrackKind trackKind, boolean mute, DDCallback callback);

    void setDefaultMixStreamView(String mixValue);

    void mixAudioStreamUpdate(String newMixValue, DDCallback<MoziConfCommonResult> callback);

    void requestScreenSharing(DDCallback<Boolean> callback);

    void setAudioStreamRole(String streamId, String roleName);

    boolean setVideoMaxBitrate(String publicationId, Integer videoMaxBitrate);

    int getVideoPublishMaxBitrateConfig(String trackId);

    void addPublishListener(IPublishListener listener);

    void removePublishListener(IPublishListener listener);
}
