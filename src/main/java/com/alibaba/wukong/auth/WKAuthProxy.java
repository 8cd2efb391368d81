package com.alibaba.wukong.auth;

import com.alibaba.wukong.WKManager;

import unnamed.ResourceUtils4;

/**
 * The sign-in facts other modules ask for: the device's id.
 */
public final class WKAuthProxy {

    public static String getDeviceId() {
        return WKManager.getDeviceId(ResourceUtils4.getContext());
    }
}
