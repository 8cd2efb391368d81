package com.alibaba.lightapp.runtime.miniapp;

import com.alibaba.fastjson.JSONObject;

/** The host screen's handler of the native calls (module, action, params) a mini app's page makes. */
public interface IMiniAppCallExternalNativeListener {
    void onCallNative(String module, String action, JSONObject params, IMiniAppExternalNativeCallback callback);
}
