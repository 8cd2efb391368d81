/*
 * Service contract for screen sharing and audio sharing, each with its own observer list and state
 * query. isSupportAudioShare lets callers check support before calling startAudioShare.
 * requestScreenSharing reports a Boolean through its callback.
 */
package com.alibaba.android.mcslive.services;

import android.content.Intent;

import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;

public interface ScreencastService extends ApiService {

    /**
     * Receives the new audio-share on/off state.
     */
    interface AudioShareObserver {
        void onAudioShareChange(boolean on);
    }

    interface ScreencastObserver {
        void onScreencastChange(boolean on);
    }

    boolean isScreencasting();

    void addScreencastObserver(ScreencastObserver observer);

    void removeScreencastObserver(ScreencastObserver observer);

    void addAudioShareObserver(AudioShareObserver observer);

    void removeAudioShareObserver(AudioShareObserver observer);

    boolean isAudioSharing();

    boolean isSupportAudioShare();

    /**
     * Takes ScreenCaster parameters; the Intent overload below is deprecated.
     */
    void startScreenCast(ScreenCaster.ScreenCastParams screenCastParams, DDCallback callback);

    @Deprecated
    void startScreencast(Intent data, DDCallback callback);

    void stopScreencast();

    void startAudioShare(DDCallback<Object> callback);

    void stopAudioShare();

    void requestScreenSharing(DDCallback<Boolean> callback);
}
