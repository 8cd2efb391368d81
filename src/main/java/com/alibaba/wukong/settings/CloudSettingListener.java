package com.alibaba.wukong.settings;

import java.util.List;

/** Told of the cloud settings that changed. */
public interface CloudSettingListener {
    void onChanged(List<CloudSetting> settings);
}
