package com.alibaba.android.dingtalk.circle.miniapp;

/** Told whether a mini app embedded in a feed page came up. */
public interface CircleEmbeddedMiniAppListener {
    void onSuccess();

    void onFail(String errorCode, String errorMsg);
}
