package com.alibaba.android.dingtalkbase.models;

import com.alibaba.wukong.im.DeviceStatusListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which other devices of the signed-in person are online, as the messaging engine reports them.
 */
public class DeviceStatusModel {
    private static final DeviceStatusModel INSTANCE = new DeviceStatusModel();
    final Map<Integer, Boolean> online = new ConcurrentHashMap<Integer, Boolean>();
    /** The listener registered with the engine; null until the launch registers it. */
    public DeviceStatusListener deviceStatusListener;

    public static DeviceStatusModel getInstance() {
        return INSTANCE;
    }

    /** The types of the person's other devices that are online now. */
    public java.util.List<Integer> getOnlineDeviceTypes() {
        java.util.List<Integer> types = new java.util.ArrayList<Integer>();
        for (Map.Entry<Integer, Boolean> device : online.entrySet()) {
            if (Boolean.TRUE.equals(device.getValue())) {
                types.add(device.getKey());
            }
        }
        return types;
    }
}
