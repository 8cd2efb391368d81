package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** Sharing self's screen, and the device's sound with it, in a conference. */
public interface ScreencastService extends ApiService {

    interface AudioShareObserver {
        void onAudioShareChange(boolean on);
    }

    interface ScreencastObserver {
        void onScreencastChange(boolean on);
    }

    boolean isScreencasting();

    void addScreencastObserver(ScreencastObserver observer);

    void removeScreencastObserver(ScreencastObserver observer);

    void startScreenCast(ScreenCaster.ScreenCastParams screenCastParams, DDCallback callback);

    void stopScreencast();

    /** Asks the server whether self may share now. */
    void requestScreenSharing(DDCallback<Boolean> callback);

    boolean isAudioSharing();

    void addAudioShareObserver(AudioShareObserver observer);

    void removeAudioShareObserver(AudioShareObserver observer);

    void startAudioShare(DDCallback<Object> callback);

    void stopAudioShare();

    /** Keeps whether the shared sound is music, so a later share starts in the same mode. */
    void saveAudioMusicMode(boolean musicMode);
}
