/*
 * Service contract for publishing local media streams, with every operation keyed by stream ID. It
 * covers start and stop, the publishing state, video bitrate limits, per-track mute, mixing and
 * publish listeners. Results of asynchronous operations come back through DDCallback.
 */
package com.alibaba.android.mcslive.services;

import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.mozi.client.publish.IPublishListener;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.base.MediaConstraints;

public interface PublishService extends ApiService {

    /**
     * Holds only the stream ID, and that field is mutable.
     */
    final class PublishParams {
        public String streamId;

        public PublishParams(String streamId) {
            this.streamId = streamId;
        }
    }

    <T> void startPublish(PublishParams params, DDCallback<T> callback);

    void stopPublish(String streamId);

    /**
     * Check if in publishing.
     */
    boolean isPublishing(String streamId);

    /**
     * Set video max bitrate
     */
    boolean setVideoMaxBitrate(String streamId, Integer maxBitrate);

    int getVideoPublishMaxBitrateConfig(String streamId);

    void setDefaultMixStreamView(String streamId);

    /**
     * The OWT track kind chooses which track the mute change applies to.
     */
    void mute(String streamId, MediaConstraints.TrackKind track, boolean on, DDCallback callback);

    void mixAudioStreamUpdate(String streamId, DDCallback<MoziConfCommonResult> callback);

    void addPublishListener(IPublishListener listener);

    void removePublishListener(IPublishListener listener);

    @Deprecated
    void requestScreenSharing(DDCallback<Boolean> callback);

}
