/*
 * Maps the server string to the screen_notification preference.
 */
package com.alibaba.android.teleconf.operation;

import unnamed.PreferenceUtils;

final class ScreenNotificationSettingTask implements Runnable {
    final ScreenNotificationSettingCallback callback;
    final String value;

    ScreenNotificationSettingTask(ScreenNotificationSettingCallback callback, String getSetting) {
        this.callback = callback;
        this.value = getSetting;
    }

    public final void run() {
        // Only the exact, case-sensitive string TRUE enables it. FALSE, true, or any other text
        // stores false.
        boolean enabled;
        if (value.equals("FALSE")) {
            enabled = false;
        } else if (value.equals("TRUE")) {
            enabled = true;
        } else {
            enabled = false;
        }
        PreferenceUtils.putBoolean("screen_notification", enabled);
    }
}
