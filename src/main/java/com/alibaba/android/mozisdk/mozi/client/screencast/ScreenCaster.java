/*
 * Contract for starting and stopping a screen cast from a permission intent and notification
 * factory, with separate calls to enable, disable and probe device-audio sharing.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.content.Intent;

import com.alibaba.android.mozisdk.utils.DDCallback;

public interface ScreenCaster {

    void startScreenCast(ScreenCastParams params, DDCallback callback);

    void stopScreenCast();

    void enableAudioShare(DDCallback callback);

    void disableAudioShare();

    boolean isSupportScreenCastAudio();

    final class ScreenCastParams {
        public Intent intent;
        public NotificationFactory notificationFactory;
    }
}
