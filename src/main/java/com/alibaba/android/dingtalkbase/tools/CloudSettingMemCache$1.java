package com.alibaba.android.dingtalkbase.tools;

import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingListener;

import java.util.List;

/**
 * Keeps each changed cloud setting in the memory cache.
 */
public class CloudSettingMemCache$1 implements CloudSettingListener {
    private final CloudSettingMemCache cache;

    public CloudSettingMemCache$1(CloudSettingMemCache cache) {
        this.cache = cache;
    }

    @Override
    public void onChanged(List<CloudSetting> settings) {
        if (settings == null) {
            return;
        }
        for (CloudSetting setting : settings) {
            if (setting != null && setting.getModuleName() != null && setting.getKey() != null) {
                cache.putValue(setting.getModuleName(), setting.getKey(), setting.getValue());
            }
        }
    }
}
