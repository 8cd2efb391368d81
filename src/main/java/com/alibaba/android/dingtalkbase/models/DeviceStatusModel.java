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
}
