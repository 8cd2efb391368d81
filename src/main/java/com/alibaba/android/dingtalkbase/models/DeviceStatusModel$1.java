package com.alibaba.android.dingtalkbase.models;

import com.alibaba.wukong.im.DeviceStatusListener;

/**
 * Keeps each device status the engine reports in the model.
 */
public class DeviceStatusModel$1 implements DeviceStatusListener {
    private final DeviceStatusModel model;

    public DeviceStatusModel$1(DeviceStatusModel model) {
        this.model = model;
    }

    @Override
    public void onDeviceStatusChanged(int deviceType, boolean online) {
        model.online.put(deviceType, online);
    }
}
