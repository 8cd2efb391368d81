/*
 * Turns cloud-setting changes into debounced contact saves. In module dt_function, values for the
 * keys dt_phones and dt_save_phones are stored on the helper, and the matching helper task is
 * rescheduled five seconds later on the main handler.
 */
package com.alibaba.android.teleconf.operation;

import android.text.TextUtils;

import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingListener;

import java.util.List;

import unnamed.MainHandler6;

public final class PhoneCloudSettingListener implements CloudSettingListener {
    final TeleConfPhoneHelper helper;

    public PhoneCloudSettingListener(TeleConfPhoneHelper helper) {
        this.helper = helper;
    }

    public final void onChanged(List<CloudSetting> cloudSettings) {
        if (null == cloudSettings || cloudSettings.isEmpty()) {
            return;
        }
        for (CloudSetting setting : cloudSettings) {
            // Settings with an empty value are skipped, so they never replace a pending value.
            if (setting == null || TextUtils.isEmpty(setting.getValue())) {
                continue;
            }
            if ("dt_function".equals(setting.getModuleName())) {
                if ("dt_phones".equals(setting.getKey())) {
                    helper.pendingPhones = setting.getValue();
                    // Removing before posting makes the last value win. Two changes 2 s apart
                    // produce one run, 5 s after the second, and that run reads whatever
                    // pendingPhones holds then.
                    MainHandler6.getHandler().removeCallbacks(helper.pendingPhonesTask);
                    MainHandler6.getHandler().postDelayed(helper.pendingPhonesTask, 5000);
                } else if ("dt_save_phones".equals(setting.getKey())) {
                    helper.pendingSavePhones = setting.getValue();
                    MainHandler6.getHandler().removeCallbacks(helper.pendingSavePhonesTask);
                    MainHandler6.getHandler().postDelayed(helper.pendingSavePhonesTask, 5000);
                }
            }
        }
    }
}
