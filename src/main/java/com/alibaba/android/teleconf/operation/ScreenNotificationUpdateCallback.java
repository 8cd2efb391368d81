/*
 * Writes the enabled value chosen at construction to screen_notification once the server reports
 * success. An exception or a progress event changes nothing, so the stored flag keeps its previous
 * value.
 */
package com.alibaba.android.teleconf.operation;

import com.alibaba.wukong.Callback;

import unnamed.PreferenceUtils;

public final class ScreenNotificationUpdateCallback implements Callback {
    final TeleConfPhoneHelper helper;
    final boolean enabled;

    public ScreenNotificationUpdateCallback(TeleConfPhoneHelper helper, boolean enabled) {
        this.helper = helper;
        this.enabled = enabled;
    }

    public final void onSuccess(Object o) {
        PreferenceUtils.putBoolean("screen_notification", enabled);
    }

    public final void onException(String errorCode, String reason) {
    }

    public final void onProgress(Object o, int progress) {
    }
}
