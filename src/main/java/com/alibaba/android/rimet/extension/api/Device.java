/*
 * Exposes a device identifier to callers: the device id from WKManager is passed through
 * EncodeUtils.encode twice and returned as the response.
 */
package com.alibaba.android.rimet.extension.api;

import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.wukong.WKManager;

import unnamed.ApiContext;
import unnamed.ApiModule;
import unnamed.AppContextHolder3;
import unnamed.EncodeUtils;

public class Device extends ApiModule {

    /**
     * 获取设备标识
     */
    public ApiResponse getUUID(ApiContext context) {
        String uuid = EncodeUtils.encode(EncodeUtils.encode(WKManager.getDeviceId(AppContextHolder3.getInstance().getContext())));
        ApiResponse response = new ApiResponse(uuid);
        return response;
    }
}
