/*
 * Service contract for controlling capture: turning beautify on or off, starting and stopping
 * capture by stream ID, and keeping capturers that are looked up by stream ID. A nested
 * ScreencastService adds screencast start and stop, a state query and observer registration.
 */
package com.alibaba.android.mcslive.services;

import android.content.Intent;

import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;

public interface CaptureService extends ApiService {

    /**
     * Set beautify being enabled.
     */
    void setBeautifyEnabled(boolean enabled);

    boolean isBeatifyEnabled();

    /**
     * Has no fields, so startCapture receives no options through it.
     */
    final class CaptureRequest {
    }

    void startCapture(CaptureRequest request);

    void stopCapture(String streamId);

    void addCapturer(MoziCapturer capturer);

    void removeCapturer(MoziCapturer capturer);

    MoziCapturer getCapturer(String streamId);

    interface ScreencastService extends ApiService {

        /**
         * Receives the new screencast on/off state.
         */
        interface ScreencastObserver {
            void onScreencastChange(boolean on);
        }

        boolean isScreencasting();

        void addScreencastObserver(ScreencastObserver observer);

        void removeScreencastObserver(ScreencastObserver observer);

        void startScreenCast(ScreenCaster.ScreenCastParams screenCastParams, DDCallback callback);

        @Deprecated
        void startScreencast(Intent data, DDCallback callback);

        void stopScreencast();

        void requestScreenSharing(DDCallback<Boolean> callback);
    }

}
