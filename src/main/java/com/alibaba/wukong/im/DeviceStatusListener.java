package com.alibaba.wukong.im;

/**
 * Told when another device of the signed-in person (desktop, web, pad) comes online or goes off.
 */
public interface DeviceStatusListener {

    void onDeviceStatusChanged(int deviceType, boolean online);
}
