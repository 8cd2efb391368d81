/*
 * Handles the server's device compatibility setting. On success the string result is logged,
 * parsed into the helper's deviceCompatSettings field and stored raw under the preference key
 * device_compat_settings. On failure it only logs, and the previous settings stay in place.
 */
package com.alibaba.android.teleconf.operation;

import com.alibaba.wukong.Callback;

import unnamed.PreferenceUtils;
import unnamed.StringUtils2;
import unnamed.AppLogger;
import unnamed.DeviceCompatSettings;

public final class DeviceCompatCallback implements Callback {
    final TeleConfPhoneHelper helper;

    public DeviceCompatCallback(TeleConfPhoneHelper helper) {
        this.helper = helper;
    }

    public final void onSuccess(Object settingValue) {
        // The result is cast to String, so a result of any other type throws here before anything
        // is parsed or stored.
        String value = (String) settingValue;
        AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, StringUtils2.concat(new String[]{"updateDeviceCompatSettingFromServer: ", value}));
        helper.deviceCompatSettings = DeviceCompatSettings.parse(value);
        PreferenceUtils.putString("device_compat_settings", value);
    }

    public final void onException(String errorCode, String reason) {
        AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, StringUtils2.concat(new String[]{"updateDeviceCompatSettingFromServer failed"}));
    }

    public final void onProgress(Object o, int progress) {
    }
}
