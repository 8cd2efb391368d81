// Stand-in for the maker's device security SDK (device fingerprint). No fingerprint is made here;
// the start answers with no token and code 0.
package com.taobao.dp;

import android.content.Context;

import com.taobao.dp.client.IInitResultListener;

public class DeviceSecuritySDK {
    private static final DeviceSecuritySDK INSTANCE = new DeviceSecuritySDK();

    public static DeviceSecuritySDK getInstance(Context context) {
        return INSTANCE;
    }

    public void initAsync(String appKey, int env, String authCode, IInitResultListener listener) {
        if (listener != null) {
            listener.onInitFinished(null, 0);
        }
    }

    /** The device's security token: none without the SDK. */
    public String getSecurityToken() {
        return "";
    }
}
