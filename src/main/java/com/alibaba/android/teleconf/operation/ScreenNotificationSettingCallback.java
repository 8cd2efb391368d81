/*
 * Receives the server's screen notification setting. A non-empty string value is stored from a
 * separate thread through ScreenNotificationSettingTask.
 */
package com.alibaba.android.teleconf.operation;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;

import unnamed.ActivityUtils2;

public final class ScreenNotificationSettingCallback implements Callback {
    final TeleConfPhoneHelper helper;

    public ScreenNotificationSettingCallback(TeleConfPhoneHelper helper) {
        this.helper = helper;
    }

    public final void onSuccess(Object o) {
        String value = (String) o;
        // An empty value starts no thread and keeps whatever screen_notification already holds.
        // Failures behave the same way.
        if (!TextUtils.isEmpty(value)) {
            com.alibaba.doraemon.threadpool.Thread getNotificationSettingThread = ActivityUtils2.newThread(TeleConfPhoneHelper.TAG);
            getNotificationSettingThread.start(new ScreenNotificationSettingTask(this, value));
        }
    }

    public final void onException(String errorCode, String reason) {
    }

    public final void onProgress(Object o, int progress) {
    }
}
